/*
 * Runs maintenance actions on a JSON API device: reboot, save config, factory reset, LED test,
 * config export and config import, plus PUTs of edited values. Most actions take two steps: a GET
 * of the action's resource, then a look-up of the action's description under its "_meta" object,
 * which is passed to executeAction. In client mode executeAction forwards the call to the remote
 * server; otherwise it builds a PUT, POST or DELETE from the meta's "method", "url" and "body".
 * Config import rewrites a given config so that device-specific fields keep the device's current
 * values, then uploads it from a temporary file. Instances hold only the device, and each network
 * step builds a fresh JsonApiCommunicationController for it.
 */
package com.selvevio.device.jsonApiSwitches;

import com.fasterxml.jackson.core.JsonPointer;
import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.device.jsonApiSwitches.g6s.G6sJsonApiActions;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;

/**
 * For JsonApi Actions. Action are methods, which are defined inside _meta info for specific actions at JSON API URls.
 *
 */
public class JsonApiActions {
    /**
     * Target device for every call. Methods read its address for logging and requests, and its
     * type for choosing the import format. It is protected, so subclasses can reach it.
     */
    protected DeviceObject device = null;
    /**
     * Shared by all instances. Progress goes out at fine or finest level, and failures at severe,
     * so a failed action shows up even with fine logging turned off.
     */
    public static Logger loggerDeviceCommunication = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceCommunication);

    /**
     * Chooses the implementation by device type. Type 112 gets this class, and types 113, 114, 116
     * and 117 get G6sJsonApiActions. Every other type returns null, so callers must check the
     * result. The device must be non-null because its type is read at once.
     */
    public static JsonApiActions getJsonApiActions(DeviceObject device) {
        if (device.getDeviceType() == 112) {
            return new JsonApiActions(device);
        } else if (device.getDeviceType() == 113
                || device.getDeviceType() == 114
                || device.getDeviceType() == 116
                || device.getDeviceType() == 117) {
            return new G6sJsonApiActions(device);
        }
        return null;
    }

    /**
     * Stores the device without checking it. A null device fails only later, at the first method
     * call that reads its address.
     */
    public JsonApiActions(DeviceObject device) {
        this.device = device;
    }

    /**
     * Reboot Device
     *
     * @return true, if reboot has been done (default is {link @return = false ~ fail or device has not rebooted})
     */
    public boolean rebootDevice() {
        // Stays false unless the action call comes back with a valid response. A missing resource,
        // a missing meta entry or a parse error all leave it false.
        boolean status = false;
        loggerDeviceCommunication.fine(device.getDeviceAddressx());
        JsonApiCommunicationController jsonApiCommunicationController = new JsonApiCommunicationController(device);
        // The reboot resource is fetched first only to read its "_meta" entry, which tells
        // executeAction which method, URL and default body trigger the reboot.
        JsonApiResponseData responseDataGet = jsonApiCommunicationController.getData(
                jsonApiCommunicationController.staticJsonApiUrls.api_url_reboot_device,
                true
        );
        if (responseDataGet != null && responseDataGet.isValid()) {
            try {
                JsonNode jsonNode = JsonHandler.getJsonHandler().resourceToJson(responseDataGet.getData());
                // Only the presence of "_meta" is checked here, not the action key. If the action
                // entry is absent, metaJsonNode is null and executeAction returns null, either by
                // logging "no sufficient meta info" or by failing on the null in client mode.
                // Either way status stays false.
                if (jsonNode != null && jsonNode.has("_meta")) {
                    JsonNode metaJsonNode = jsonNode.get("_meta").get(jsonApiCommunicationController.staticJsonApiUrls.action_reboot_device);
                    // The explicit body replaces the meta's default body, so the confirmation
                    // value sent is always the one written here.
                    JsonApiResponseData responseData = executeAction(
                            jsonApiCommunicationController.staticJsonApiUrls.api_url_reboot_device,
                            jsonApiCommunicationController.staticJsonApiUrls.action_reboot_device,
                            metaJsonNode,
                            "{\"rebootDevice\":\"CONFIRM\"}"
                    );
                    // Validity is left to JsonApiResponseData.isValid. A null response from
                    // executeAction counts as not executed.
                    status = responseData != null && responseData.isValid();
                    if (status) {
                        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": executed");
                    } else {
                        loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": not executed");
                    }
                }
            } catch (Exception e) {
                // Parse and action errors are only debug-logged, so the caller sees nothing but
                // the false return.
                NmpLogManager.getLogManager().debugLog(e);
            }
        }
        return status;
    }

    /**
     * Save Config
     *
     * @return true, if save config has been done (default is {link @return = false ~ fail or device has not new config data}
     */
    public boolean saveConfig() {
        // Same flow as rebootDevice, but for the config save resource. It is also called by
        // putConfig after a successful PUT.
        boolean status = false;
        loggerDeviceCommunication.fine(device.getDeviceAddressx());
        JsonApiCommunicationController jsonApiCommunicationController = new JsonApiCommunicationController(device);
        JsonApiResponseData responseDataGet = jsonApiCommunicationController.getData(
                jsonApiCommunicationController.staticJsonApiUrls.api_url_config_save,
                true
        );
        if (responseDataGet != null && responseDataGet.isValid()) {
            try {
                JsonNode jsonNode = JsonHandler.getJsonHandler().resourceToJson(responseDataGet.getData());
                // Both "_meta" and the save action entry must exist. If either is missing, the
                // method returns false without a severe log.
                if (jsonNode != null && jsonNode.has("_meta") && jsonNode.get("_meta").has(jsonApiCommunicationController.staticJsonApiUrls.action_config_save)) {
                    JsonNode metaJsonNode = jsonNode.get("_meta").get(jsonApiCommunicationController.staticJsonApiUrls.action_config_save);
                    // Passing "{}" rather than null means the meta's own default body is never
                    // used. An empty JSON object is sent instead.
                    JsonApiResponseData responseData = executeAction(
                            jsonApiCommunicationController.staticJsonApiUrls.api_url_config_save,
                            jsonApiCommunicationController.staticJsonApiUrls.action_config_save,
                            metaJsonNode,
                            "{}"
                    );
                    status = responseData != null && responseData.isValid();
                    if (status) {
                        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": executed");
                    } else {
                        loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": not executed");
                    }
                }
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        }
        return status;
    }


    /**
     * Factory Reset Device
     *
     * @param mode type of factory reset
     * @return true, if factory reset has been done (default is {link @return = false ~ fail or device has not rebooted})
     */
    public boolean factoryResetDevice(String mode) {
        // Stays false on every failure path, including a missing meta entry, which unlike reboot
        // and save is logged as severe below.
        boolean status = false;
        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": mode = " + mode);
        JsonApiCommunicationController jsonApiCommunicationController = new JsonApiCommunicationController(device);
        JsonApiResponseData responseDataGet = jsonApiCommunicationController.getData(
                jsonApiCommunicationController.staticJsonApiUrls.api_url_maintenance_configuration_reset,
                true
        );
        // A null or invalid GET response skips the action entirely. Nothing is logged here for
        // that case.
        if (responseDataGet != null && responseDataGet.isValid()) {
            try {
                JsonNode jsonNode = JsonHandler.getJsonHandler().resourceToJson(responseDataGet.getData());
                if (jsonNode != null && jsonNode.has("_meta") && jsonNode.get("_meta")
                        .has(jsonApiCommunicationController.staticJsonApiUrls.action_configuration_reset)) {
                    JsonNode metaJsonNode = jsonNode.get("_meta")
                            .get(jsonApiCommunicationController.staticJsonApiUrls.action_configuration_reset);
                    // mode is placed verbatim between quotes with no escaping, so it must be plain
                    // text without quotes or backslashes. Otherwise the body does not parse in
                    // executeAction, no request is made and the result is false.
                    JsonApiResponseData responseData = executeAction(
                            jsonApiCommunicationController.staticJsonApiUrls.api_url_maintenance_configuration_reset,
                            jsonApiCommunicationController.staticJsonApiUrls.action_configuration_reset,
                            metaJsonNode,
                            "{\"mode\": \"" + mode + "\"}"
                    );
                    status = responseData != null && responseData.isValid();
                    if (status) {
                        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": executed");
                    } else {
                        loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": not executed");
                    }
                } else {
                    // Logged when either "_meta" or the configuration-reset action key is absent
                    // from the GET response.
                    loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": not executed, no meta or missin action entry " + jsonApiCommunicationController.staticJsonApiUrls.action_configuration_reset);
                }
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        }
        return status;
    }

    /**
     * Start Led Test
     *
     * @return true, if test has been started (default is {link @return = false ~ fail })
     */
    public boolean ledTest() {
        // Stays false unless the LED test action is accepted by the device.
        boolean status = false;
        loggerDeviceCommunication.fine(device.getDeviceAddressx());
        JsonApiCommunicationController jsonApiCommunicationController = new JsonApiCommunicationController(device);
        JsonApiResponseData responseDataGet = jsonApiCommunicationController.getData(
                jsonApiCommunicationController.staticJsonApiUrls.api_url_led_test,
                true
        );
        if (responseDataGet != null && responseDataGet.isValid()) {
            try {
                JsonNode jsonNode = JsonHandler.getJsonHandler().resourceToJson(responseDataGet.getData());
                if (jsonNode != null && jsonNode.has("_meta") && jsonNode.get("_meta").has(jsonApiCommunicationController.staticJsonApiUrls.action_led_test)) {
                    JsonNode metaJsonNode = jsonNode.get("_meta").get(jsonApiCommunicationController.staticJsonApiUrls.action_led_test);
                    // The three-argument overload passes a null body, so the device receives the
                    // default body described in the action's meta.
                    JsonApiResponseData responseData = executeAction(
                            jsonApiCommunicationController.staticJsonApiUrls.api_url_led_test,
                            jsonApiCommunicationController.staticJsonApiUrls.action_led_test,
                            metaJsonNode
                    );
                    status = responseData != null && responseData.isValid();
                    if (status) {
                        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": executed");
                    } else {
                        loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": not executed");
                    }
                }
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        }
        return status;
    }

    /**
     * Export Yaml Configuration
     *
     * @return YAML Configuration Data (return null, if no data available)
     */
    public byte[] configExport() {
        // Stays null on every failure path, which is how callers such as configExportToFile detect
        // that no data is available.
        byte[] config = null;
        loggerDeviceCommunication.fine(device.getDeviceAddressx());
        JsonApiCommunicationController jsonApiCommunicationController = new JsonApiCommunicationController(device);
        // Fetches the system config show resource to find the action that returns configuration
        // text.
        JsonApiResponseData responseDataGet = jsonApiCommunicationController.getData(
                jsonApiCommunicationController.staticJsonApiUrls.api_url_maintenance_systemconfig_show,
                true
        );
        if (responseDataGet != null && responseDataGet.isValid()) {
            try {
                JsonNode jsonNode = JsonHandler.getJsonHandler().resourceToJson(responseDataGet.getData());
                if (jsonNode != null && jsonNode.has("_meta") && jsonNode.get("_meta")
                        .has(jsonApiCommunicationController.staticJsonApiUrls.action_maintenance_systemconfig_show_configuration)) {
                    JsonNode metaJsonNode =
                            jsonNode.get("_meta")
                                    .get(jsonApiCommunicationController.staticJsonApiUrls.action_maintenance_systemconfig_show_configuration);
                    JsonApiResponseData responseData = executeAction(
                            jsonApiCommunicationController.staticJsonApiUrls.api_url_maintenance_systemconfig_show,
                            jsonApiCommunicationController.staticJsonApiUrls.action_maintenance_systemconfig_show_configuration,
                            metaJsonNode,
                            "{\"type\": \"SYSTEM_ALL_CONFIG_RUNNING\"}"
                    );
                    // If executeAction returned null, this call throws, the catch below logs the
                    // exception message and config stays null.
                    if (responseData.isValid()) {
                        JsonNode configDataJsonNode = JsonHandler.getJsonHandler().resourceToJson(responseData.getData());
                        // A valid response that lacks the data key leaves config null without any
                        // log line.
                        if (configDataJsonNode != null && configDataJsonNode.has(jsonApiCommunicationController.staticJsonApiUrls.key_maintenance_systemconfig_show_data)) {
                            // The configuration text is a single string field of the response.
                            // getBytes encodes it with the platform default charset.
                            String data = configDataJsonNode.get(jsonApiCommunicationController.staticJsonApiUrls.key_maintenance_systemconfig_show_data).asText();
                            config = data.getBytes();
                            if (config == null) {
                                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": response code = " + responseData.getResponseCode() + ", data length = " + (responseData.getData() != null ? responseData.getData().length : "null"));
                            } else {
                                loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": config data length = " + config.length);
                            }
                        }
                    } else {
                        loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": response code = " + responseData.getResponseCode() + ", data length = " + (responseData.getData() != null ? responseData.getData().length : "null"));
                    }
                } else {
                    // Logs the GET response details when the meta or its show-configuration action
                    // entry is missing.
                    loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": no action meta info" + " : response code = " + responseDataGet.getResponseCode() + ", data length = " + (responseDataGet.getData() != null ? responseDataGet.getData().length : "null"));
                }
            } catch (Exception e) {
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": " + e.getMessage());
            }
        } else {
            // Both the response and its data may be null here, so each is checked before it is put
            // into the message.
            loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": response code = " + (responseDataGet != null ? responseDataGet.getResponseCode() : "null") + ", data length = " + (responseDataGet != null && responseDataGet.getData() != null ? responseDataGet.getData().length : "null"));
        }
        return config;
    }

    /**
     * Export Yaml Configuration to File
     *
     * @param path path to store the config
     * @return true if file has been exported
     */
    public boolean configExportToFile(String path) {
        // True only after the exported bytes have been written and the stream closed.
        boolean test = false;
        try {
            // A null export means no file is created or changed and false is returned.
            byte[] yaml_config = configExport();
            if (yaml_config != null) {
                // Creates the file, or overwrites it if it already exists, at the given path.
                FileOutputStream outputWriter = new FileOutputStream(path);
                outputWriter.write(yaml_config);
                outputWriter.flush();
                outputWriter.close();
                test = true;
            }
        } catch (Exception e) {
            // I/O errors, such as an unwritable path, are debug-logged and give false.
            NmpLogManager.getLogManager().debugLog(e);
        }
        return test;
    }

    /**
     * Import Yml configuration
     *
     * @param config_bytes configuration bytes
     * @return true if configuration has been uploaded to the device
     */
    public boolean configImport(byte[] config_bytes, boolean autoReboot) {
        // Result of the upload. Every failure branch leaves it false, and the final log line
        // reports it either way.
        loggerDeviceCommunication.fine("import configuration for device = " + device.getDeviceAddressx());
        boolean test = false;
        // In client mode the raw bytes and the reboot flag go to the remote server as they are.
        // None of the local value replacement below runs.
        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            try {
                test = ClientCommands.getClientCommands().getRemoteDevice().jsonApiConfigImport(device.getDeviceAddressx(), config_bytes, autoReboot);
            } catch (Exception e) {
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": " + e.getMessage());
            }
        } else {
            // device types handled by G6sJsonApiActions
            if (device.getDeviceType() == 113
                    || device.getDeviceType() == 114
                    || device.getDeviceType() == 116
                    || device.getDeviceType() == 117) {
                // These device types use a line-based "key=value" config. Other types use YAML,
                // handled in the else branch.
                try {
                    // Logged before any value is replaced. The same message is logged again at
                    // upload time.
                    loggerDeviceCommunication.fine("send configuration to device = " + device.getDeviceAddressx());
                    // config key to api_url_json file
                    String[] paths = new String[]{
                            "network.lan.cnproto",
                            "network.lan.ipaddr",
                            "network.lan.netmask",
                            "network.lan.gateway",
                            "network.lan.dns",
                            "network.lan.macaddr",
                            "network.@alias[0].ipaddr",
                            "network.@alias[0].netmask",
                            "network.@alias[0].gateway",
                            "network.@alias[0].dns",
                            "network.globals.ula_prefix",
                            "network.lan6.proto",
                            "network.lan6.en",
                            "network.lan6.raen",
                            "network.lan.ip6addr",
                            "system.system.hostname",
                            "system.custom.info",
                            "snmpd.@system[0].sysDescr",
                            "snmpd.@system[0].sysName",
                            "snmpd.@system[0].sysLocation",
                    };
                    // paths, api_json_paths and api_key_path are parallel arrays, so they must
                    // keep the same length and order. For each setting, index i gives the config
                    // key, the API resource holding its current value, and the JSON Pointer into
                    // that resource. For example, index 5 maps "network.lan.macaddr" to
                    // "/api/v1/system/hardware/configuration" at "/macAddress".
                    String[] api_json_paths = new String[]{
                            "/api/v1/system/ipaddress/ipv4/configuration",
                            "/api/v1/system/ipaddress/ipv4/configuration",
                            "/api/v1/system/ipaddress/ipv4/configuration",
                            "/api/v1/system/ipaddress/ipv4/configuration",
                            "/api/v1/system/ipaddress/ipv4/configuration",
                            "/api/v1/system/hardware/configuration",
                            "/api/v1/system/ipaddress/ipv4/configuration",
                            "/api/v1/system/ipaddress/ipv4/configuration",
                            "/api/v1/system/ipaddress/ipv4/configuration",
                            "/api/v1/system/ipaddress/ipv4/configuration",
                            "/api/v1/system/ipaddress/ipv6/configuration",
                            "/api/v1/system/ipaddress/ipv6/configuration",
                            "/api/v1/system/ipaddress/ipv6/configuration",
                            "/api/v1/system/ipaddress/ipv6/configuration",
                            "/api/v1/system/ipaddress/ipv6/configuration",
                            "/api/v1/system/ipaddress/hostname",
                            "/api/v1/system/configuration",
                            "/api/v1/userinterface/snmp/configuration",
                            "/api/v1/userinterface/snmp/configuration",
                            "/api/v1/userinterface/snmp/configuration",
                    };
                    // JSON Pointers into the resource named at the same index. "/mainip/address"
                    // reaches the address field inside the mainip object.
                    String[] api_key_path = new String[]{
                            "/mainip/dhcpClient",
                            "/mainip/address",
                            "/mainip/mask",
                            "/mainip/gw",
                            "/mainip/dns",
                            "/macAddress",
                            "/secondip/address",
                            "/secondip/mask",
                            "/secondip/gw",
                            "/secondip/dns",
                            "/ipv6Prefix",
                            "/dhcpv6Client",
                            "/ipV6En",
                            "/icmpAddrEn",
                            "/staticIpv6",
                            "/hostname",
                            "/customInfo",
                            "/sysDescr",
                            "/sysName",
                            "/sysLocation",
                    };
                    // Set to false when any listed key cannot be resolved on the device. In that
                    // case the rewritten config is discarded and nothing is uploaded.
                    boolean valueReplaceTest = true;
                    ByteArrayInputStream bais = new ByteArrayInputStream(config_bytes);
                    // The bytes are decoded with the platform default charset. Lines are rebuilt
                    // into buffer in their original order.
                    Scanner scanner = new Scanner(bais);
                    StringBuilder buffer = new StringBuilder();
                    // The loop tests hasNext rather than hasNextLine. Trailing lines holding only
                    // whitespace are therefore dropped, while blank lines between content lines
                    // are kept. Newlines are appended only when more content follows, so the
                    // output has no trailing newline.
                    while (scanner.hasNext()) {
                        String line = scanner.nextLine();
                        // The line is split on every "=". A value that contains "=" gives more
                        // than two parts, and "key=" gives one part because trailing empty strings
                        // are removed. Both cases are copied through unchanged, even when the key
                        // is listed.
                        String[] keyVal = line.split("=");
                        // Exact, case-sensitive match on the text before "=". Spaces around "="
                        // therefore stop a key from being recognised.
                        int pathIdx = ArrayUtils.indexOf(paths, keyVal[0]);
                        if (!(keyVal.length == 2 && pathIdx != -1)) {
                            buffer.append(line);
                            if (scanner.hasNext()) {
                                buffer.append("\n");
                            }
                            continue;
                        }
                        // Looks up the device's current JSON for this key's resource on each
                        // matched line. Several keys can share one resource path.
                        JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_json_paths[pathIdx]);
                        if (jsonNode == null) {
                            loggerDeviceCommunication.severe("JSON Node not found: device = " + device.getDeviceAddressx() + ", api_path = " + api_json_paths[pathIdx]);
                            valueReplaceTest = false;
                            // The unresolved line is left out of buffer. That does no harm,
                            // because valueReplaceTest now blocks the upload.
                            continue;
                        }
                        boolean quotes = keyVal[1].startsWith("'") && keyVal[1].endsWith("'");
                        String oldValue = quotes ? keyVal[1].substring(1, keyVal[1].length() - 1) : keyVal[1];
                        String newValue = oldValue;
                        JsonNode metaJsonNode = JsonHandler.getJsonHandler().getMetaJsonNode(jsonNode);
                        // Meta description of this one field, consulted below for enum types.
                        JsonNode keyMetaJsonNode = JsonHandler.getJsonHandler().getMetaJsonNode(metaJsonNode, api_key_path[pathIdx]);
                        JsonPointer pointer = JsonPointer.compile(api_key_path[pathIdx]);
                        // Jackson's at never returns null. An absent path yields a missing node,
                        // so the isMissingNode test is what detects a field the device lacks.
                        JsonNode jsonNodeAtPointer = jsonNode.at(pointer);
                        if (jsonNodeAtPointer != null && !jsonNodeAtPointer.isMissingNode()) {
                            // asText turns numbers and booleans into their text, and a JSON null
                            // into the text "null".
                            String currentValue = jsonNodeAtPointer.asText();
                            //TODO: check enum types
                            if (keyMetaJsonNode.has("type")
                                    && keyMetaJsonNode.get("type").asText().equals("enum")
                                    && keyMetaJsonNode.has("enumOptions")) {
                                // For enum fields, the device's raw value is used as a key into
                                // enumOptions, and the mapped text is written instead. For
                                // example, a current value "A" with enumOptions {"A":"x"} writes
                                // "x". If the raw value has no entry, the raw value is kept.
                                JsonPointer enumOptionPointer = JsonPointer.compile("/enumOptions/" + currentValue);
                                JsonNode enumOptionJsonNodeAtPointer = keyMetaJsonNode.at(enumOptionPointer);
                                if (enumOptionJsonNodeAtPointer != null && !enumOptionJsonNodeAtPointer.isMissingNode()) {
                                    currentValue = enumOptionJsonNodeAtPointer.asText();
                                }
                            }
                            // The device's value wins. The file's value survives only when the
                            // device reports the text "null".
                            newValue = (currentValue != null && !currentValue.equals("null")) ? currentValue : oldValue;
                            loggerDeviceCommunication.finest("replacing " + keyVal[0] + " value at config for device = " + device.getDeviceAddressx() + ", config value = " + oldValue + " replaced with current device vlaue = " + newValue + ((currentValue != null && !currentValue.equals("null")) ? "" : " (current was empty or null)") + " @ " + pointer);
                        } else {
                            // A field missing on the device fails the whole import rather than
                            // silently keeping the file's value.
                            loggerDeviceCommunication.severe("JSON Node not found at pointer: device = " + device.getDeviceAddressx() + ", api_path = " + api_json_paths[pathIdx] + ", pointer = " + pointer.toString());
                            valueReplaceTest = false;
                        }
                        // Rebuilds the line in "key=value" form, restoring the surrounding single
                        // quotes only if the original had them.
                        line = keyVal[0] + "=" + (quotes ? "'" : "") + newValue + (quotes ? "'" : "");
                        buffer.append(line);
                        if (scanner.hasNext()) {
                            buffer.append("\n");
                        }
                    }
                    scanner.close();
                    bais.close();
                    if (valueReplaceTest) {
                        loggerDeviceCommunication.fine("send configuration to device = " + device.getDeviceAddressx());
                        // Created in the default temp directory. The timestamp in the prefix only
                        // helps tell files apart, because createTempFile already makes the name
                        // unique.
                        File tempCfgFile = File.createTempFile("config_" + System.currentTimeMillis(), ".g6s");
                        PrintWriter printer = new PrintWriter(tempCfgFile);
                        printer.print(buffer);
                        printer.close();
                        JsonApiCommunicationController controller = new JsonApiCommunicationController(device);
                        HashMap<String, String> params = new HashMap<>();
                        // Auto-reboot is passed as the string "true" or "false" under the
                        // parameter name that StaticJsonApiUrls gives for this device.
                        params.put(StaticJsonApiUrls.getStaticJsonApiUrls(device).api_action_key_auto_reboot, autoReboot ? "true" : "false");
                        // Uploads the rewritten file as form data under the name "startup-config"
                        // to the local import URL, using the upload method configured for the
                        // device.
                        JsonApiResponseData responseData = controller.uploadFile(
                                controller.staticJsonApiUrls.api_url_maintenance_systemconfig_import_local,
                                controller.staticJsonApiUrls.file_upload_http_method,
                                tempCfgFile,
                                controller.staticJsonApiUrls.file_upload_form_data_key,
                                "startup-config",
                                params
                        );
                        test = responseData != null && responseData.isValid();
                        // The temporary file is removed after the upload returns, whether it
                        // succeeded or not.
                        tempCfgFile.delete();
                    } else {
                        test = false;
                        loggerDeviceCommunication.severe("could not replace some values at config for device = " + device.getDeviceAddressx());
                    }
                } catch (Exception e) {
                    NmpLogManager.getLogManager().debugLog(e);
                    loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": error = " + e.getMessage());
                }
            } else {
                try {
                    // The same mapper reads the input and writes the result. Its settings only
                    // affect the output: no "---" start marker and quotes only where needed.
                    ObjectMapper objectMapper = new YAMLMapper()
                            .disable(YAMLGenerator.Feature.WRITE_DOC_START_MARKER)
                            .enable(YAMLGenerator.Feature.MINIMIZE_QUOTES);
                    // The whole file is read as nested maps, so the top level must be a YAML
                    // mapping. Anything else throws and is caught below as a failed import.
                    Map<String, Object> configYmlAll = objectMapper.readValue(config_bytes, new TypeReference<Map<String, Object>>() {
                    });
                    // path yaml file to api_url_json file
                    String[] paths = new String[]{
                            "/device/ip/config/v4/dhcpMode",
                            "/device/ip/config/v4/static/",
                            "/device/ip/config/v6/autoConfigurationEnabled",
                            "/device/ip/config/v6/icmpAutoAddressEnabled",
                            "/device/ip/config/v6/static/ipAddress",
                            "/device/ip/config/v6/static/ipAddresses",
                            "/device/ip/config/v6/v6Enabled",
                            "/device/ip/hostname",
                            "/device/ip/domainName",
                            "/device/system/",
                            "/device/factory/customInfo",
                            "/management/snmp/snmpEngineID",
                            "/management/snmp/sysLocation",
                            "/management/snmp/sysName",
                            "/management/snmp/trapEngineID"
                    };
                    // paths and api_paths are parallel. A path ending in "/" copies every key
                    // found under that YAML mapping from the device resource. Otherwise the last
                    // segment names a single key. For example, "/device/ip/config/v4/static/"
                    // takes all keys under device.ip.config.v4.static from
                    // "/api/v1/ip/v4/configuration". "/device/ip/hostname" takes only hostname,
                    // under device.ip, from "/api/v1/ip/basic".
                    String[] api_paths = new String[]{
                            "/api/v1/ip/v4/configuration",
                            "/api/v1/ip/v4/configuration",
                            "/api/v1/ip/v6/configuration",
                            "/api/v1/ip/v6/configuration",
                            "/api/v1/ip/v6/configuration",
                            "/api/v1/ip/v6/configuration",
                            "/api/v1/ip/v6/configuration",
                            "/api/v1/ip/basic",
                            "/api/v1/ip/basic",
                            "/api/v1/system/information/factory",
                            "/api/v1/system/information/factory",
                            "/api/v1/ui/snmp/configuration",
                            "/api/v1/ui/snmp/configuration",
                            "/api/v1/ui/snmp/configuration",
                            "/api/v1/ui/snmp/configuration"
                    };
                    // Cleared by any setting that cannot be matched. That stops the upload,
                    // although every remaining setting is still processed and logged.
                    boolean valueReplaceTest = true;
                    for (int id = 0; id < paths.length; id++) {
                        String path = paths[id];
                        String api_path = api_paths[id];
                        JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_path);
                        if (jsonNode != null) {
                            // The trailing slash is the only marker of whole-section mode.
                            boolean singleValue = !path.endsWith("/");
                            String calculatedPath = null;
                            if (singleValue) {
                                // Single key: strip the last segment, so "/device/ip/hostname"
                                // becomes "/device/ip".
                                calculatedPath = path.substring(0, path.lastIndexOf("/"));
                            } else {
                                // Whole section: strip only the slash, so "/device/system/"
                                // becomes "/device/system".
                                calculatedPath = path.substring(0, path.length() - 1);
                            }
                            // The leading "/" produces an empty first element, which is why the
                            // walk below starts at index 1.
                            String[] pathArray = calculatedPath.split("/");
                            Map<String, Object> configYml = configYmlAll;
                            String[] keys = new String[0];
                            // Walks down the YAML maps. A missing segment is skipped and the walk
                            // stays at the current level, so keys may then be read from and
                            // written to a parent mapping. A segment whose value is not a mapping
                            // makes the cast throw, which fails the whole import.
                            for (int i = 1; i < pathArray.length; i++) {
                                if (configYml.containsKey(pathArray[i])) {
                                    configYml = (Map<String, Object>) configYml.get(pathArray[i]);
                                }
                            }
                            // Null only when a segment exists but holds a null value. That case is
                            // reported as a missing YAML node.
                            if (configYml != null) {
                                if (singleValue) {
                                    keys = new String[]{path.substring(path.lastIndexOf("/") + 1)};
                                } else {
                                    // In section mode the keys come from the YAML file, not from
                                    // the device, so every key in the file's section must also
                                    // exist at the top level of the device resource.
                                    keys = configYml.keySet().toArray(keys);
                                }
                                for (String key : keys) {
                                    // Each key is looked up as a direct child of the resource
                                    // root, whatever YAML depth it came from.
                                    JsonPointer pointer = JsonPointer.compile("/" + key);
                                    JsonNode jsonNodeAtPointer = jsonNode.at(pointer);
                                    // at returns a missing node rather than null for an absent
                                    // key. Such a node is neither boolean, text nor array, so it
                                    // reaches the warning below.
                                    if (jsonNodeAtPointer != null) {
                                        // Booleans are written back as booleans, so the YAML keeps
                                        // an unquoted true or false.
                                        if (jsonNodeAtPointer.isBoolean()) {
                                            boolean currentValue = jsonNodeAtPointer.asBoolean();
                                            loggerDeviceCommunication.finest("replacing " + key + " value at YAML for device = " + device.getDeviceAddressx() + ", yaml value = " + configYml.get(key) + " replaced with current device vlaue = " + currentValue + " @ " + pointer);
                                            configYml.put(key, currentValue);
                                            continue;
                                        }
                                        if (jsonNodeAtPointer.isTextual()) {
                                            String currentValue = jsonNodeAtPointer.asText();
                                            // Unlike the line-based branch, the text "null" here
                                            // becomes an empty string instead of keeping the
                                            // file's value.
                                            String newValue = (currentValue != null && !currentValue.equals("null")) ? currentValue : "";
                                            loggerDeviceCommunication.finest("replacing " + key + " value at YAML for device = " + device.getDeviceAddressx() + ", yaml value = " + configYml.get(key) + " replaced with current device vlaue = " + newValue + ((currentValue != null && !currentValue.equals("null")) ? "" : " (current was empty or null)") + " @ " + pointer);
                                            configYml.put(key, newValue);
                                            continue;
                                        }
                                        if (jsonNodeAtPointer.isArray()) {
                                            // Used only in the log line. Text produced from an
                                            // array node is not an element list.
                                            String currentValue = jsonNodeAtPointer.asText();
                                            Iterator<JsonNode> currentValueIterator = jsonNodeAtPointer.elements();
                                            ArrayList<String> newValue = new ArrayList<>();
                                            while (currentValueIterator.hasNext()) {
                                                // Each element is stored as text, so numeric
                                                // elements become strings in the written YAML.
                                                String val = currentValueIterator.next().asText();
                                                newValue.add(val);
                                            }
                                            loggerDeviceCommunication.finest("replacing " + key + " value at YAML for device = " + device.getDeviceAddressx() + ", yaml value = " + configYml.get(key) + " replaced with current device vlaue = " + newValue + ((currentValue != null && !currentValue.equals("null")) ? "" : " (current was empty or null)") + " @ " + pointer);
                                            // Replaces the YAML value with a list of strings. An
                                            // empty device array writes an empty list.
                                            configYml.put(key, newValue);
                                            continue;
                                        }
                                        // Numbers, objects, JSON nulls and missing fields land
                                        // here, and the YAML value is left as in the file.
                                        loggerDeviceCommunication.warning("could not replace " + key + " value at YAML for device = " + device.getDeviceAddressx() + ", yaml value = " + configYml.get(key) + ", json pointer = " + pointer.toString() + ", node at pointer = " + jsonNodeAtPointer.toString());
                                        // Only the two IPv6 static address settings may stay
                                        // unmatched without failing the import.
                                        if (!(path.equals("/device/ip/config/v6/static/ipAddress") || path.equals("/device/ip/config/v6/static/ipAddresses"))) {
                                            valueReplaceTest = false;
                                        }
                                        continue;
                                    }
                                    // Logged when the device JSON lacks the field named by the
                                    // pointer.
                                    loggerDeviceCommunication.severe("JSON Node not found at pointer: device = " + device.getDeviceAddressx() + ", api_path = " + api_path + ", pointer = " + (pointer.toString()));
                                    valueReplaceTest = false;
                                }
                                continue;
                            }
                            // The section or key's parent resolved to a null YAML value.
                            loggerDeviceCommunication.severe("YAML Node not found: device = " + device.getDeviceAddressx() + ", yaml_path = " + calculatedPath);
                            valueReplaceTest = false;
                            continue;
                        }
                        // The device resource for this setting could not be obtained, so the
                        // import is marked as failed.
                        loggerDeviceCommunication.severe("JSON Node not found: device = " + device.getDeviceAddressx() + ", api_path = " + api_path);
                        valueReplaceTest = false;
                    }
                    if (valueReplaceTest) {
                        loggerDeviceCommunication.fine("send YAML configuration to device = " + device.getDeviceAddressx());
                        // The whole tree is written out, including sections that no setting
                        // touched, with the mapper options set above.
                        File tempYamlFile = File.createTempFile("config_" + System.currentTimeMillis(), ".cfg");
                        objectMapper.writeValue(tempYamlFile, configYmlAll);
                        JsonApiCommunicationController controller = new JsonApiCommunicationController(device);
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StaticJsonApiUrls.getStaticJsonApiUrls(device).api_action_key_auto_reboot, autoReboot ? "true" : "false");
                        JsonApiResponseData responseData = controller.uploadFile(
                                controller.staticJsonApiUrls.api_url_maintenance_systemconfig_import_local,
                                controller.staticJsonApiUrls.file_upload_http_method,
                                tempYamlFile,
                                controller.staticJsonApiUrls.file_upload_form_data_key,
                                device.getDeviceAddressx() + ".yml",
                                params
                        );
                        test = responseData != null && responseData.isValid();
                        // The temporary file is deleted once the upload call returns.
                        tempYamlFile.delete();
                    } else {
                        test = false;
                        loggerDeviceCommunication.severe("could not replace some values at YAML config for device = " + device.getDeviceAddressx());
                    }
                } catch (Exception e) {
                    NmpLogManager.getLogManager().debugLog(e);
                    loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": error = " + e.getMessage());
                }
            }
        }
        // Reports the outcome for both formats and for client mode.
        if (test) {
            loggerDeviceCommunication.fine("Configuration has been sent to device = " + device.getDeviceAddressx());
        } else {
            loggerDeviceCommunication.severe("Configuration has not been sent to device = " + device.getDeviceAddressx());
        }
        return test;
    }


    /**
     * Import Yml configuration from file
     *
     * @param path path from file
     * @return true if configuration has been uploaded to the device
     */
    public boolean configImportFromFile(String path, boolean autoReboot) {
        // Devices in read-only management mode are refused before the file is read, and no log is
        // written.
        if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) {
            return false;
        }
        boolean test = false;
        try {
            // Reads the whole file into memory. A missing or unreadable file is logged and gives
            // false.
            byte[] yaml_config = FileUtils.readFileToByteArray(new File(path));
            loggerDeviceCommunication.fine("load configuration file for device = " + device.getDeviceAddressx() + ", file = " + path);
            test = configImport(yaml_config, autoReboot);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": path = " + path + ", error = " + e.getMessage());
        }
        return test;
    }

    /**
     * Execute Json API Action from Meta JsonNode
     */

    public JsonApiResponseData executeAction(String action_url, String action, JsonNode actionMetaJsonNode) {
        // A null body means the device receives the default body from the action's meta.
        return executeAction(action_url, action, actionMetaJsonNode, null);

    }

    /**
     * Execute Json API Action from Meta JsonNode
     */
    public JsonApiResponseData executeAction(String action_url, String action, JsonNode actionMetaJsonNode, String body) {
        // Stays null on every failure path. Callers treat null as "not executed".
        JsonApiResponseData responseDataAction = null;
        // In client mode the action is executed by the remote server. The meta node is serialized
        // to a string for the transfer, so it must be non-null here.
        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            try {
                responseDataAction = ClientCommands.getClientCommands().getRemoteDevice().executeJsonApiAction(
                        device.getDeviceAddressx(),
                        action_url,
                        action,
                        actionMetaJsonNode.toString(),
                        body
                );
            } catch (Exception e) {
                loggerDeviceCommunication.severe("(" + action_url + ":" + action + ((body != null) ? ":" + body : "") + ") " + device.getDeviceAddressx() + ": " + e.getMessage());
            }
        } else {
            // Local execution. action_url and action are used only in log lines from here on,
            // because the request URL comes from the meta.
            loggerDeviceCommunication.fine("(" + action_url + ":" + action + ((body != null) ? ":" + body : "") + ") " + device.getDeviceAddressx());

            JsonApiCommunicationController g7CommunicationController = new JsonApiCommunicationController(device);
            try {
                // The meta must describe an action with an object "body", a "method" and a "url".
                // Otherwise nothing is sent and null is returned.
                if (actionMetaJsonNode != null
                        && actionMetaJsonNode.has("type")
                        && actionMetaJsonNode.get("type").asText().equals("action")
                        && actionMetaJsonNode.has("body")
                        && actionMetaJsonNode.get("body").isObject()
                        && actionMetaJsonNode.has("method")
                        && actionMetaJsonNode.has("url")) {
                    JsonNode bodyObjectNode = null;
                    // A caller body replaces the meta's default completely. It is not merged with
                    // it.
                    if (body == null) {
                        bodyObjectNode = actionMetaJsonNode.get("body");
                    } else {
                        // The caller's string is parsed as JSON. Text that does not parse either
                        // throws, which is caught and logged below, or leads to the "no body to
                        // send" branch.
                        bodyObjectNode = JsonHandler.getJsonHandler().resourceToJson(body.getBytes());
                    }
                    if (bodyObjectNode != null) {
                        String method = actionMetaJsonNode.get("method").asText();
                        // The request goes to the URL given in the meta, which may differ from the
                        // resource URL used to find the action.
                        String url = actionMetaJsonNode.get("url").asText();
                        // The method name is matched case-insensitively. Anything other than put,
                        // post or delete, GET included, is logged as unsupported and null is
                        // returned.
                        if (method.equalsIgnoreCase("put")) {
                            responseDataAction = g7CommunicationController.putData(url, bodyObjectNode);
                        } else if (method.equalsIgnoreCase("post")) {
                            responseDataAction = g7CommunicationController.postData(url, bodyObjectNode);
                        } else if (method.equalsIgnoreCase("delete")) {
                            responseDataAction = g7CommunicationController.deleteData(url, bodyObjectNode);
                        } else {
                            loggerDeviceCommunication.severe("(" + action_url + ":" + action + ((body != null) ? ":" + body : "") + ") " + device.getDeviceAddressx() + ": unsupported method");
                        }
                    } else {
                        loggerDeviceCommunication.severe("(" + action_url + ":" + action + ((body != null) ? ":" + body : "") + ") " + device.getDeviceAddressx() + ": no body to send");
                    }
                } else {
                    loggerDeviceCommunication.severe("(" + action_url + ":" + action + ((body != null) ? ":" + body : "") + ") " + device.getDeviceAddressx() + ": no sufficient meta info");
                }
            } catch (Exception e) {
                loggerDeviceCommunication.severe("(" + action_url + ":" + action + ((body != null) ? ":" + body : "") + ") " + device.getDeviceAddressx() + e.getMessage());
            }
        }
        // Null unless one of the three request methods ran. The response's validity is left for
        // the caller to check.
        return responseDataAction;
    }

    /**
     * PUT new values api and save config
     */
    public boolean putAndSaveConfig(String apiUrl, String json, String... newValues) {
        // PUTs the values and then triggers the device's config save. The result is true only if
        // both succeed.
        return putConfig(apiUrl, true, json, newValues);
    }

    /**
     * change password
     */
    public boolean changePassword(String apiUrl, String json, String... newValues) {
        // The same PUT without the following config save.
        return putConfig(apiUrl, false, json, newValues);
    }

    /**
     * PUT new values to api
     */
    private boolean putConfig(String apiUrl, boolean saveConfig, String json, String... newValues) {
        int idx = 0;
        for (String newValue : newValues) {
            // Placeholders are numbered from zero in argument order: "$value0" is replaced by the
            // first value, "$value1" by the second, and so on. Every occurrence of a placeholder
            // is replaced. The placeholders stand inside JSON strings, so the value is escaped
            // as string content (a quote or backslash stays part of the value).
            json = json.replace("$value" + (idx++), new String(JsonStringEncoder.getInstance().quoteAsString(newValue)));
        }
        // Built after the placeholders are replaced, so the PUT sends the finished JSON text.
        JsonApiCommunicationController g7CommunicationController = new JsonApiCommunicationController(device);
        JsonApiResponseData responseData = g7CommunicationController.putData(apiUrl, json);
        // A null response counts as failure, like an invalid one.
        boolean applyTest = responseData != null && responseData.isValid();
        // The save runs only after a successful PUT. A failed save turns the whole result false,
        // even though the new values were applied.
        if (saveConfig && applyTest ) {
            applyTest = saveConfig();
        }
        if (applyTest) {
            // Success and failure raise device events with different codes and message keys. The
            // text joins localized bundle strings with a resource name taken from the API URL.
            EventManager.getEventManager().deviceEvent(
                    device,
                    8,
                    (ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")
                            + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40")
                            + " [" + JsonHandler.getNameFromApiUrl(apiUrl) + "]"),
                    false
            );
            // After a successful change, the changed resource is polled again through the
            // controller.
            g7CommunicationController.pollJson(apiUrl);
        } else {
            EventManager.getEventManager().deviceEvent(
                    device,
                    9,
                    (ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")
                            + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41")
                            + " [" + JsonHandler.getNameFromApiUrl(apiUrl) + "]"),
                    false
            );
        }
        // Reflects the PUT and, when requested, the save.
        return applyTest;
    }
}
