package com.selvevio.device.xmlG6Switches.utilities;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.ServerDevice;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.device.xmlG6Switches.gui.G6ActionProgressTester;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class to fire actions on a G6 device, either directly over HTTP or
 * through the server when running in client mode.
 *
 */
public class G6Actions {

    /** The device. */
    private DeviceObject device = null;

    /**
     * Instantiates a new g6 actions.
     * 
     * @param device
     *            the device
     */
    public G6Actions(DeviceObject device) {
        this.device = device;
    }

    /* Some specific actions used by the software */

    /**
     * Fire nmp action_reset_to_factory_defaults in a reboot mode, without
     * keeping the IP settings.
     * 
     * @param factory_folder
     *            the factory_folder
     * @return true, if successful
     */
    public boolean fireNmpAction_reset_to_factory_defaults_without_ip(String factory_folder) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        // bidx selects the reset variant: 2 here, 3 in the with-IP method. Everything else in the
        // request is identical.
        parameters.put("bidx", "2");
        parameters.put("p1", "reboot");
        parameters.put("p2", factory_folder);
        // Every boolean wrapper only reports whether the device accepted the request. For
        // long-running actions the work may still be in progress when this returns true.
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Fire nmp action_reset_to_factory_defaults in a reboot mode, keeping the
     * IP settings.
     * 
     * @param factory_folder
     *            the factory_folder
     * @return true, if successful
     */
    public boolean fireNmpAction_reset_to_factory_defaults_with_ip(String factory_folder) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("bidx", "3");
        parameters.put("p1", "reboot");
        parameters.put("p2", factory_folder);
        return fireAction(parameters).isPositiveResponse();
    }

    /* Device actions */

    /**
     * System.reboot_device.
     * 
     * @return true, if successful
     */
    public boolean fireAction_reboot_device() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "system.reboot_device");
        // The reboot is only carried out when p3 is the literal CONFIRM.
        parameters.put("p3", "CONFIRM");
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Ntp.sync_now.
     * 
     * @return true, if successful
     */
    public boolean fireAction_ntp_sync() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "ntp.sync_now");
        parameters.put("p3", "0");
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * System.set_date.
     * 
     * @param date
     *            the date
     * @return true, if successful
     */
    public boolean fireAction_system_set_date(String date) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "system.set_date");
        parameters.put("p3", date);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * System.set_time.
     * 
     * @param time
     *            the time
     * @return true, if successful
     */
    public boolean fireAction_system_set_time(String time) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "system.set_time");
        parameters.put("p3", time);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Hardware.led_test.
     * 
     * @return true, if successful
     */
    public boolean fireAction_led_test() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "hardware.led_test");
        parameters.put("p3", "1");
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.firmware.install_software_update.
     * 
     * @param firmware_file_name
     *            the firmware_file_name
     * @return true, if successful
     */
    public boolean fireAction_install_software_update(String firmware_file_name) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.firmware.install_software_update");
        parameters.put("p3", firmware_file_name);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.configuration.restore_from_folder.
     * 
     * @param folderName
     *            the folderName
     * @return true, if successful
     */
    public boolean fireAction_restore_from_folder(String folderName) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.configuration.restore_from_folder");
        parameters.put("p3", folderName);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Poe.restart_poe_port.
     * 
     * @param portIndex
     *            the portIndex
     * @return true, if successful
     */
    public boolean fireAction_restart_poe(int portIndex) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "poe.restart_poe_port");
        parameters.put("p3", "" + portIndex);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Logging.send_test_event.
     * 
     * @return true, if successful
     */
    public boolean fireAction_logging_test() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "logging.send_test_event");
        parameters.put("p3", "1");
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Stp.protocol_migration.
     * 
     * @param portIndex
     *            the portIndex
     * @return true, if successful
     */
    public boolean fireAction_stp_protocol_migration(int portIndex) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        // "iaction" requests carry a port or user index in p3 and the value in p4. Plain "action"
        // requests put everything in p3.
        parameters.put("p1", "iaction");
        parameters.put("p2", "stp.protocol_migration");
        parameters.put("p3", "" + portIndex);
        parameters.put("p4", "y");
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Access.user.enter_password.
     * 
     * @param index
     *            the index
     * @param passwd
     *            the passwd
     * @return true, if successful
     */
    public boolean fireAction_enter_password(int index, String passwd) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "iaction");
        parameters.put("p2", "access.user.enter_password");
        parameters.put("p3", index + "");
        parameters.put("p4", passwd);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Pacc.port_config.learn_mac_now.
     * 
     * @param portIndex
     *            the portIndex
     * @param macCount
     *            the macCount
     * @return true, if successful
     */
    public boolean fireAction_learn_mac_now(int portIndex, int macCount) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "iaction");
        parameters.put("p2", "pacc.port_config.learn_mac_now");
        parameters.put("p3", "" + portIndex);
        parameters.put("p4", "" + macCount);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Access.user.enter_snmp_v3_privacy_password.
     * 
     * @param index
     *            the index
     * @param passwd
     *            the passwd
     * @return true, if successful
     */
    public boolean fireAction_enter_snmp_v3_privacy_password(int index, String passwd) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "iaction");
        parameters.put("p2", "access.user.enter_snmp_v3_privacy_password");
        parameters.put("p3", index + "");
        parameters.put("p4", passwd);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Rmon.clear_all_counter.
     * 
     * @return true, if successful
     */
    public boolean fireAction_clear_all_counters() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "rmon.clear_all_counter");
        parameters.put("p3", "1");
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Mac.filter_user_ports.
     * 
     * @param port
     *            the port
     * @return true, if successful
     */
    public boolean fireAction_filter_port(String port) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "mac.filter_user_ports");
        parameters.put("p3", port);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.firmware.delete_file.
     * 
     * @param fileName
     *            the fileName
     * @return true, if successful
     */
    public boolean fireAction_delete_firmware_file(String fileName) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.firmware.delete_file");
        parameters.put("p3", fileName);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.configuration.backup_to_folder.
     * 
     * @param folder
     *            the folder
     * @return true, if successful
     */
    public boolean fireAction_backup_to_folder(String folder) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.configuration.backup_to_folder");
        parameters.put("p3", folder);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.configuration.copy_folder.
     * 
     * @param folder
     *            the folder
     * @return true, if successful
     */
    public boolean fireAction_copy_folder(String folder) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.configuration.copy_folder");
        parameters.put("p3", folder);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.configuration.delete_folder.
     * 
     * @param folder
     *            the folder
     * @return true, if successful
     */
    public boolean fireAction_delete_folder(String folder) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.configuration.delete_folder");
        parameters.put("p3", folder);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.configuration.factory_default_folder.
     *
     * @param folder
     *            the folder
     * @return true, if successful
     */
    public boolean fireAction_factory_default_folder(String folder) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.configuration.factory_default_folder");
        parameters.put("p3", folder);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.configuration.compare_configuration.
     * 
     * @param configuration1
     *            the configuration1
     * @param configuration2
     *            the configuration2
     * @return true, if successful
     */
    public boolean fireAction_compare_configuration(String configuration1, String configuration2) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.configuration.compare_configuration");
        // Both configuration names go in p3 separated by one space, so a name that itself contains
        // a space shifts how the parameter is split.
        parameters.put("p3", configuration1 + " " + configuration2);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * List firmware files names.
     * 
     * @return the array list<hash map<string, string>>
     */
    public ArrayList<HashMap<String, String>> fireAction_list_firmwares() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "upldir");
        G6XmlResponse g6XmlResponse = this.fireAction(parameters);
        // This returns null rather than an empty list when the device rejects the request. Callers
        // must tell that apart from an empty list.
        if (g6XmlResponse.isPositiveResponse()) {
            return g6XmlResponse.getValues();
        } else {
            return null;
        }
    }

    /**
     * List cfg folders names.
     * 
     * @return the array list<hash map<string, string>>
     */
    public ArrayList<HashMap<String, String>> fireAction_list_cfg_folders() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "fldlst");
        G6XmlResponse g6XmlResponse = this.fireAction(parameters);
        if (g6XmlResponse.isPositiveResponse()) {
            return g6XmlResponse.getValues();
        } else {
            return null;
        }
    }

    /**
     * List cli scripts.
     * 
     * @return the array list<hash map<string, string>>
     */
    public ArrayList<HashMap<String, String>> fireAction_list_cli_scripts() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        // bidx 1 on "uscr" lists the scripts, while bidx 4 on the same p1 deletes one (see
        // fireAction_delete_cli_script).
        parameters.put("bidx", "1");
        parameters.put("p1", "uscr");
        G6XmlResponse g6XmlResponse = this.fireAction(parameters);
        if (g6XmlResponse.isPositiveResponse()) {
            return g6XmlResponse.getValues();
        } else {
            return null;
        }
    }

    /**
     * List application app files.
     * 
     * @return the values of the response, or null if the response is not
     *         positive
     */

    public ArrayList<HashMap<String, String>> fireAction_list_app_files() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("bidx", "1");
        parameters.put("p1", "msa");
        G6XmlResponse g6XmlResponse = this.fireAction(parameters);
        if (g6XmlResponse.isPositiveResponse()) {
            // The raw response message is written to standard output before the values are
            // returned.
            System.out.println(g6XmlResponse.getResponseMessage());
            return g6XmlResponse.getValues();
        } else {
            return null;
        }
    }

    /**
     * Files.history.list_files.
     * 
     * @return true, if successful
     */
    public boolean fireAction_list_log_history_files() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.history.list_files");
        parameters.put("p3", "0");
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Delete cli script with a specified name.
     * 
     * @param script
     *            the script
     * @return true, if successful
     */
    public boolean fireAction_delete_cli_script(String script) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("bidx", "4");
        parameters.put("p1", "uscr");
        parameters.put("p2", script);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.scripts.copy_file.
     * 
     * @param script
     *            the script
     * @param new_name
     *            the new_name
     * @return true, if successful
     */
    public boolean fireAction_copy_cli_script(String script, String new_name) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.scripts.copy_file");
        // The source and target names are joined with one space into p3, as in
        // compare_configuration.
        parameters.put("p3", script + " " + new_name);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.scripts.execute.
     * 
     * @param script
     *            the script
     * @return true, if successful
     */
    public boolean fireAction_execute_cli_script(String script) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.scripts.execute");
        parameters.put("p3", script);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.apps.install.
     * 
     * @param app_file
     *            the app_file
     * @return true, if successful
     */
    public boolean fireAction_install_app(String app_file) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.apps.install");
        parameters.put("p3", app_file);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.apps.deinstall.
     * 
     * @param app_name
     *            the app_name
     * @return true, if successful
     */
    public boolean fireAction_deinstall_app(String app_name) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.apps.deinstall");
        parameters.put("p3", app_name);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Upload a cli script to the server.
     * 
     * @param parameter
     *            the parameter
     * @return true, if successful
     */
    public boolean fireAction_script_upload_to_server(String parameter) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.scripts.upload_to_server");
        parameters.put("p3", parameter);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Download a cli script from the server.
     * 
     * @param parameter
     *            the parameter
     * @return true, if successful
     */
    public boolean fireAction_script_download_from_server(String parameter) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.scripts.download_from_server");
        parameters.put("p3", parameter);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Files.configuration.commit_config.
     * 
     * @param folder
     *            the folder
     * @return true, if successful
     */
    public boolean fireAction_commit_config(String folder) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "files.configuration.commit_config");
        parameters.put("p3", folder);
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Hardware.cable_test_config.start_test_now.
     * 
     * @param portIndex
     *            the portIndex
     * @return true, if successful
     */
    public boolean fireAction_cable_test_config_start_test_now(int portIndex) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "iaction");
        parameters.put("p2", "hardware.cable_test_config.start_test_now");
        parameters.put("p3", "" + portIndex);
        // The cable test on the given port only starts when p4 is CONFIRM.
        parameters.put("p4", "CONFIRM");
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * System.show_utilization.
     * 
     * @return true, if successful
     */
    public boolean fireAction_show_system_utilization() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("p1", "action");
        parameters.put("p2", "system.show_utilization");
        parameters.put("p3", "0");
        return fireAction(parameters).isPositiveResponse();
    }

    /**
     * Fire action.
     * 
     * @param parameters
     *            the parameters
     * @return the g6 xml response
     */
    public G6XmlResponse fireAction(HashMap<String, String> parameters) {
        G6XmlResponse g6XmlResponse = new G6XmlResponse();
        // In client mode the request goes through the server, which reaches the device on the
        // client's behalf. Otherwise it goes straight to the device over HTTPS, using the session
        // user and login level held on the device object.
        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            try {
                ServerDevice serverDeviceBean = ClientCommands.getClientCommands().getRemoteDevice();
                if (serverDeviceBean != null) {
                    g6XmlResponse = serverDeviceBean.fireG6DeviceAction(device.getDeviceAddress(), parameters);
                } else {
                    // No remote device bean means the server link is down. The default response is
                    // returned with only this message set, so callers see a negative response.
                    g6XmlResponse.setResponseMessage("Client-Server communication error!");
                }
            } catch (Exception e) {
                // Any exception from the remote call is reported in the response message instead
                // of being thrown. The message can be null if the exception has none.
                g6XmlResponse.setResponseMessage(e.getMessage());
            }
        } else {
            g6XmlResponse = (HttpClient.getHttpClientInstace()).startAction(device.getSecuredSessionUserNameG6(),
                    device.getDeviceAddress(), device.getHttpsCommunicationPort(), parameters,
                    device.loginLevel);
        }
        // This method never throws in client mode. Every public fireAction_* wrapper relies on
        // getting a response object back to call isPositiveResponse() on.
        return g6XmlResponse;
    }

    /**
     * Fire action_cgiprgeti.
     * 
     * @param parameters
     *            the parameters
     * @return the g6 xml response
     */
    public G6XmlResponse fireAction_cgiprgeti(HashMap<String, String> parameters) {
        // This is the same client and direct routing as fireAction, but it uses the cgiprgeti
        // request variant on both the server and the HTTP path.
        G6XmlResponse g6XmlResponse = new G6XmlResponse();
        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            try {
                ServerDevice serverDeviceBean = ClientCommands.getClientCommands().getRemoteDevice();
                if (serverDeviceBean != null) {
                    g6XmlResponse = serverDeviceBean.fireG6DeviceAction_cgiprgeti(device.getDeviceAddress(),
                            parameters);
                } else {
                    g6XmlResponse.setResponseMessage("Client-Server communication error!");
                }
            } catch (Exception e) {
                g6XmlResponse.setResponseMessage(e.getMessage());
            }
        } else {
            g6XmlResponse = (HttpClient.getHttpClientInstace()).startAction_cgiprgeti(device.getSecuredSessionUserNameG6(),
                    device.getDeviceAddress(), device.getHttpsCommunicationPort(), parameters,
                    device.loginLevel);
        }
        return g6XmlResponse;
    }

    /**
     * returns map with device names and available memory in MB.
     *
     * @return the HashMap<String, Double>
     */
    public HashMap<String, Double> fireAction_get_available_memory() {
        // Keys are the matched device names, one of /dev/root, /dev/ram0 or /dev/ram1. Values are
        // in MB, scaled from the unit suffix. The map is empty if any step fails, and a device
        // whose line cannot be parsed is simply absent.
        HashMap<String, Double> freeMemoryMap = new HashMap<>();

        try {
            boolean status = fireAction_show_system_utilization();
            if (status) {
                DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(device);
                // The action only starts the utilization report on the device. This wait must
                // finish before the log is downloaded, or the file may be missing or incomplete.
                status = new G6ActionProgressTester(null, device, "system.show_utilization")
                        .waitForEndOfAction(deviceHttpGetSetData, false);
                if (status) {
                    // The log file is looked up under the same action name that was fired above.
                    byte[] data = deviceHttpGetSetData.downloadScriptLogsTextFile_short_timeout(device.getDeviceAddress(),
                            "system.show_utilization");
                    if (data != null) {
                        String log = new String(data);
                        // Lines are split on CRLF, LF or a lone CR, so the log parses the same
                        // whatever line ending the device uses.
                        String[] lines = log.split("\r?\n|\r");
                        for (String line : lines) {
                            String regExp_dev = "/dev/root|/dev/ram0|/dev/ram1";
                            Pattern pattern = Pattern.compile(regExp_dev);
                            Matcher matcher = pattern.matcher(line);
                            // find() matches anywhere in the line, so any line that mentions one
                            // of the device paths is a candidate.
                            if (matcher.find()) {
                                Pattern patternSpaces = Pattern.compile("\\s+");
                                String[] line_elements = patternSpaces.split(line);
                                // Only lines that split into exactly six whitespace-separated
                                // fields are used, and the fourth field is read as the free
                                // amount. A line with leading whitespace gives an empty first
                                // field and a seventh element, so it is skipped.
                                if (line_elements.length == 6) {
                                    String freeMemStr = line_elements[3];
                                    Pattern patternFloat = Pattern.compile("[+-]?([0-9]*[.])?[0-9]+");
                                    Matcher matcherFloat = patternFloat.matcher(freeMemStr);
                                    if (matcherFloat.find()) {
                                        try {
                                            // Only the leading number is kept and the unit letter
                                            // is dropped. For example "1.5G" gives 1.5, which is
                                            // then scaled below.
                                            double val = Double.valueOf(matcherFloat.group());
                                            // A G suffix is multiplied by 1000 and a K suffix by
                                            // 0.001, so "1.5G" becomes 1500.0 and "512K" becomes
                                            // 0.512. Any other suffix, including M or none, is
                                            // used unscaled as MB.
                                            if (freeMemStr.endsWith("G")) {
                                                val = val * 1000;
                                            }
                                            if (freeMemStr.endsWith("K")) {
                                                val = val * 0.001;
                                            }
                                            // If two matching lines name the same device, the
                                            // later line overwrites the earlier value.
                                            freeMemoryMap.put(matcher.group(), val);
                                        } catch (Exception e) {
                                            NmpLogManager.getLogManager().debugLog(e);
                                        }
                                    }
                                }
                            }
                        }
                        return freeMemoryMap;

                    }
                }
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        return freeMemoryMap;
    }

    /**
     * Sends a request to the device's CGI JSON API and parses the response.
     *
     * @return the parsed response, or null if there was none or it could not
     *         be parsed
     */
    public JsonNode fireCgiJsonApiAction(String dotString, String jsonValue) {
        // Unlike fireAction, this always talks to the device directly over HTTPS, even in client
        // mode.
        String jsonResponse= HttpClient.getHttpClientInstace().g6CgiJsonApi(
                device.getDeviceAddress(),
                device.getHttpsCommunicationPort(),
                dotString,
                jsonValue);

        JsonNode jsonNode = null;
        if (jsonResponse != null) {
            ObjectMapper jacksonObjMapper = new ObjectMapper();
            try {
                // A response that is not valid JSON is logged and yields null, the same as no
                // response at all.
                jsonNode = jacksonObjMapper.readTree(jsonResponse);
            } catch (IOException e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        }

        return jsonNode;
    }
}
