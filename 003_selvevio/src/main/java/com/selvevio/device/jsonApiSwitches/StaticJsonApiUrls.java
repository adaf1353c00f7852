/*
 * Holds the JSON API paths, action names, JSON keys and file-upload settings that device
 * operations use, as public mutable fields. The static factory chooses the G7 or G6s subclass from
 * the device type. Callers such as the CLI script executor read these fields directly when they
 * build a request.
 */
package com.selvevio.device.jsonApiSwitches;

import com.selvevio.device.jsonApiSwitches.g6s.G6sStaticJsonApiUrls;
import com.selvevio.device.jsonApiSwitches.g7.G7StaticJsonApiUrls;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.network.JsonApiHttpClient;

public class StaticJsonApiUrls {

    public String api_url_login;
    public String api_url_root_item;
    public String action_reboot_device;
    public String api_url_reboot_device;
    public String action_config_save;
    public String api_url_config_save;
    public String action_configuration_reset;
    public String mode_configuration_reset_keep_all;
    public String mode_configuration_reset_keep_user;
    public String mode_configuration_reset_keep_network;
    public String mode_configuration_reset_reset_all;
    public String api_url_maintenance_configuration_reset;
    public String action_led_test;
    public String api_url_led_test;
    public String action_maintenance_systemconfig_show_configuration;
    public String api_url_maintenance_systemconfig_show;
    public String key_maintenance_systemconfig_show_data;
    public String api_url_maintenance_systemconfig_import_local;
    public String api_url_maintenance_cliscript_run_scriptFile_local;
    public String actions_with_long_response[];
    public String api_url_maintenance_firmware_upgrade_ftp;
    public String api_url_maintenance_firmware_upgrade_local;
    public String api_url_system_firmware_data;
    public String key_system_firmware_data_runningVersion;
    public String api_action_key_auto_reboot;
    public String mode_no_dhcp;
    public String api_url_sys_name;

    public String api_key_sys_name_json_body;

    /**
     * This HTTP method and this form field key are passed to uploadFile together with the file
     * when a CLI script is sent.
     */
    public JsonApiHttpClient.HttpMethod file_upload_http_method;
    public String file_upload_form_data_key;

    public String api_url_user_password_change;
    public String action_user_password_json_body;

    /**
     * Type 112 gives G7StaticJsonApiUrls, and types 113, 114, 116 and 117 give
     * G6sStaticJsonApiUrls; for example, type 116 gets the G6s set. Any other type returns null,
     * so callers must check first, and a null device throws a NullPointerException.
     */
    public static StaticJsonApiUrls getStaticJsonApiUrls(DeviceObject device) {
        StaticJsonApiUrls staticJsonApiUrls = null;
        if (device.getDeviceType() == 112) {
            staticJsonApiUrls = new G7StaticJsonApiUrls();
        }
        else if (device.getDeviceType() == 113
                || device.getDeviceType() == 114
                || device.getDeviceType() == 116
                || device.getDeviceType() == 117) {
            staticJsonApiUrls = new G6sStaticJsonApiUrls();
        }

        return staticJsonApiUrls;
    }
}
