package com.selvevio.device.jsonApiSwitches.g6s;

import com.selvevio.device.jsonApiSwitches.StaticJsonApiUrls;
import com.selvevio.network.JsonApiHttpClient;

/**
 * JSON API paths, actions and keys of the G6s family (device types 113, 114, 116, 117; the
 * controller adds a trailing "/" to each path). Login, root, detection (the system information
 * with "article"), firmware data and sysName resource are the ones the rest of the code reads;
 * uploads use PUT like this family's FTP firmware upgrade. The others are derived from the
 * field names as in G7StaticJsonApiUrls.
 */
public class G6sStaticJsonApiUrls extends StaticJsonApiUrls {

    public static final String api_url_detection = "/api/v1/system/information";

    public G6sStaticJsonApiUrls() {
        api_url_login = "/api/v1/login";
        api_url_root_item = "/api/v1";
        action_reboot_device = "rebootDevice";
        api_url_reboot_device = "/api/v1/reboot/device";
        action_config_save = "configSave";
        api_url_config_save = "/api/v1/config/save";
        action_configuration_reset = "configurationReset";
        mode_configuration_reset_keep_all = "KEEP_ALL";
        mode_configuration_reset_keep_user = "KEEP_USER";
        mode_configuration_reset_keep_network = "KEEP_NETWORK";
        mode_configuration_reset_reset_all = "RESET_ALL";
        api_url_maintenance_configuration_reset = "/api/v1/maintenance/configuration/reset";
        action_led_test = "ledTest";
        api_url_led_test = "/api/v1/led/test";
        action_maintenance_systemconfig_show_configuration = "maintenanceSystemconfigShowConfiguration";
        api_url_maintenance_systemconfig_show = "/api/v1/maintenance/systemconfig/show";
        key_maintenance_systemconfig_show_data = "data";
        api_url_maintenance_systemconfig_import_local = "/api/v1/maintenance/systemconfig/import/local";
        api_url_maintenance_cliscript_run_scriptFile_local = "/api/v1/maintenance/cliscript/run/scriptFile/local";
        actions_with_long_response = new String[]{api_url_maintenance_systemconfig_show, api_url_maintenance_cliscript_run_scriptFile_local};
        api_url_maintenance_firmware_upgrade_ftp = "/api/v1/maintenance/firmware/upgrade/ftp";
        api_url_maintenance_firmware_upgrade_local = "/api/v1/maintenance/firmware/upgrade/local";
        api_url_system_firmware_data = "/api/v1/system/information";
        key_system_firmware_data_runningVersion = "softwareVersion";
        api_action_key_auto_reboot = "autoReboot";
        mode_no_dhcp = "NO_DHCP";
        api_url_sys_name = "/api/v1/userinterface/snmp/configuration";
        api_key_sys_name_json_body = "{\"sysName\":\"$value0\"}";
        file_upload_http_method = JsonApiHttpClient.HttpMethod.PUT;
        file_upload_form_data_key = "file";
        api_url_user_password_change = "/api/v1/user/password/change";
        action_user_password_json_body = "{\"user\":\"$value0\",\"password\":\"$value1\"}";
    }
}
