/*
 * Talks to a managed device over its HTTPS JSON API, either directly through a shared HTTP client
 * that holds a login token or, in client mode, by forwarding each request through ClientCommands
 * to a remote server. Each instance serves one DeviceObject. Outside client mode the constructor
 * logs in, and every get, post, put, delete and upload call checks for a token, builds a full
 * https URI with getURI and returns the JsonApiResponseData, or null. pollData walks the API tree
 * from the root url by following _links.items hrefs and stores each response on the device, and
 * getApiRootItems lists top-level urls from what was stored. checkDeviceType probes the HTTPS
 * port, logs in and maps a detection reply to a numeric device type.
 */
package com.selvevio.deviceOperationLogic;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.jsonApiSwitches.StaticJsonApiUrls;
import com.selvevio.device.jsonApiSwitches.g6s.G6sStaticJsonApiUrls;
import com.selvevio.device.jsonApiSwitches.g7.G7StaticJsonApiUrls;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.JsonApiHttpClient;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Consumer;
import java.util.logging.Logger;

/**
 * Holds per-device state: the device, its url set, the HTTP client and the token. The static
 * helpers build their own instance when they need a login.
 */
public class JsonApiCommunicationController {
    /**
     * Messages from walking the poll tree go to the DevicePoll logger, and messages and failures
     * from single requests go to the DeviceCommunication logger.
     */
    private static Logger loggerDevicePoll = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DevicePoll);
    private static Logger loggerDeviceCommunication = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceCommunication);

    /**
     * Both urls are public, static and not final. api_url_root_item is where each poll starts and
     * the prefix that getApiRootItems joins hrefs onto, and login uses api_url_login for every
     * device.
     */
    public static String api_url_login = "/api/v1/login";
    public static String api_url_root_item = "/api/v1";

    private DeviceObject device = null;
    /**
     * Holds the device-specific urls and keys, chosen from the device in the constructor. pollJson
     * and the post and put methods compare request urls against them.
     */
    public StaticJsonApiUrls staticJsonApiUrls = null;
    /**
     * Set only outside client mode. In client mode requests go through ClientCommands and this
     * stays null.
     */
    private JsonApiHttpClient httpClient = null;
    /**
     * Session token from the last successful login. It is null until then and never reset here, so
     * isLoggedIn only tells whether some login has succeeded.
     */
    private String token = null;

    /**
     * The static url set is chosen first. Outside client mode the shared HTTP client is fetched
     * and a login is tried right away. A failed login raises no error; it only leaves token null,
     * so later calls log 'no login' and return null. In client mode nothing is sent.
     */
    public JsonApiCommunicationController(DeviceObject device) {
        this.device = device;
        this.staticJsonApiUrls = StaticJsonApiUrls.getStaticJsonApiUrls(device);

        if (!ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            httpClient = JsonApiHttpClient.getHttpClientInstace();
            login();
        }
    }

    /**
     * Returns the top-level API urls for a device. They come from the root resource's _links.items
     * when the device's check for the root url passes. Otherwise they are derived from the keys
     * already in the device's JSON data map. The result is an empty array when nothing qualifies.
     */
    public static String[] getApiRootItems(DeviceObject device) {
        if (device.checkDeviceJsonDataFrame(api_url_root_item)) {
            ArrayList<String> apiRootItemsList = new ArrayList<>();
            JsonNode api_root_element_json = JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_url_root_item);
            if ((api_root_element_json != null) && (api_root_element_json.has("_links"))) {
                JsonNode api_root_element_links_json = api_root_element_json.get("_links");
                if ((api_root_element_links_json != null) && (api_root_element_links_json.has("items"))) {
                    JsonNode api_root_element_links_items_json = api_root_element_links_json.get("items");
                    if ((api_root_element_links_items_json != null) && (api_root_element_links_items_json.isArray())) {
                        Consumer<JsonNode> hrefItemsConsumer = hrefNode -> {
                            if ((hrefNode != null) && (hrefNode.has("href"))) {
                                String href = hrefNode.get("href").asText();
                                // Hrefs are joined onto the root url with exactly one slash, so
                                // 'system' and '/system' both give '/api/v1/system'. Elements
                                // without an href are skipped, and duplicate hrefs are kept as
                                // they come.
                                apiRootItemsList.add(api_url_root_item + (href.startsWith("/") ? "" : "/") + href);
                            }
                        };

                        api_root_element_links_items_json.forEach(hrefItemsConsumer);
                    }
                }
            }
            String[] apiRootItems = new String[apiRootItemsList.size()];
            apiRootItemsList.toArray(apiRootItems);
            return apiRootItems;
        }
        else {
            ArrayList<String> apiRootItemsList = new ArrayList<>();
            // Keys are copied and sorted so that a parent path, being a prefix of its children,
            // sorts before them and is already listed when they are checked.
            String[] apiItemsArray = new String[device.getDeviceJsonDataMap().size()];
            device.getDeviceJsonDataMap().keySet().toArray(apiItemsArray);
            Arrays.sort(apiItemsArray);
            for (String apiItem : apiItemsArray) {
                if (!apiItem.equals(api_url_root_item)) {
                    // Splitting '/api/v1/system' on '/' gives four parts, the first one empty, so
                    // a length of 4 marks a direct child of the root url.
                    if ((apiItem.split("/").length == 4) && (!apiRootItemsList.contains(apiItem))) {
                        apiRootItemsList.add(apiItem);
                    }
                    else {
                        // add the item only if none of its parent paths is already listed
                        String apiRootItem = apiItem.substring(0, apiItem.lastIndexOf("/"));
                        // Walks up one path segment per pass. For '/api/v1/system/info' with
                        // '/api/v1/system' listed, the first check matches and the item is
                        // dropped. For '/api/v1/a/b' with no parent listed, the checks run on
                        // '/api/v1/a', '/api/v1', '/api' and then the empty string. The root url
                        // itself is never listed. The empty string has lastIndexOf -1, which ends
                        // the loop, so the item itself is added.
                        boolean rootAdded = false;
                        do {
                            rootAdded = apiRootItemsList.contains(apiRootItem);
                            if (apiRootItem.lastIndexOf("/") != -1) {
                                apiRootItem = apiRootItem.substring(0, apiRootItem.lastIndexOf("/"));
                            } else {
                                break;
                            }
                        } while (!rootAdded);
                        if (!rootAdded) {
                            apiRootItemsList.add(apiItem);
                        }
                    }
                }
            }
            String[] apiRootItems = new String[apiRootItemsList.size()];
            apiRootItemsList.toArray(apiRootItems);
            return apiRootItems;
        }
    }

    // counts requests per api url in one poll; an url already seen in it is not polled again
    HashMap<String, Integer> data = new HashMap<>();
    /**
     * Runs one full walk of the device's API tree from the root url and logs how long it took.
     * When no token is held it only logs 'no login' and returns.
     */
    public void pollData() {
        loggerDevicePoll.fine(device.getDeviceAddressx() + ": poll data start");
        long pollStart = System.currentTimeMillis();

        if (!isLoggedIn()) {
            loggerDevicePoll.severe(device.getDeviceAddressx() + ": no login");
            return;
        }

        // The map is shared with pollJson and is only cleared here. A pollJson called directly
        // between polls therefore also skips urls counted in the last poll.
        data.clear();
        pollJson(api_url_root_item);

        long pollEnd = System.currentTimeMillis();
        // Elapsed time is logged in whole seconds, truncated by integer division, so a poll of
        // 1900 ms logs 1 sec.
        loggerDevicePoll.fine(device.getDeviceAddressx() + ": poll data end in " + ((pollEnd - pollStart)/1000) + " sec.");
    }

    /**
     * Fetches one url, stores its body on the device under that url, then recurses depth-first
     * into each href under _links.items of the parsed body. Each child is walked to the end before
     * its next sibling starts.
     */
    public void pollJson(String api_url) {
        // Stops a link that points back to an already visited url from recursing forever. Entries
        // are cleared at the start of each pollData, so every poll fetches again.
        if (data.containsKey(api_url)) {
            // A repeat visit only raises the count for that url, for example from 1 to 2; nothing
            // is fetched or stored.
            int cnt = data.get(api_url);
            cnt++;
            data.put(api_url, cnt);
            return;
        }
        // The url is marked before the fetch so that links in its own response that point back to
        // it count as already seen.
        data.put(api_url, 1);

        // Metadata is requested only for device type 112, and getURI then appends
        // '?providemeta=true'.
        JsonApiResponseData api_url_resource_data = getData(api_url, device.getDeviceType() == 112);
        if (api_url_resource_data.isValid()) {
            loggerDevicePoll.fine(device.getDeviceAddressx() + ": api_url = " + api_url + ", json data = " + (api_url_resource_data.getData() != null ? new String(api_url_resource_data.getData()) : "none"));

            JsonNode api_root_element_json = JsonHandler.getJsonHandler().resourceToJson(api_url_resource_data.getData());
            // Only for the system config url: one configured key is removed from the top level
            // and, if present, from the _meta object. The trimmed node is then stored, serialized
            // back to JSON. The instanceof check is what allows the cast, and the link walk below
            // also sees the trimmed node.
            if ((api_url.equals(staticJsonApiUrls.api_url_maintenance_systemconfig_show)) &&
                (api_root_element_json != null) && (api_root_element_json instanceof ObjectNode) &&
                (api_root_element_json.has(staticJsonApiUrls.key_maintenance_systemconfig_show_data))) {
                ((ObjectNode)api_root_element_json).remove(staticJsonApiUrls.key_maintenance_systemconfig_show_data);
                if (api_root_element_json.has("_meta")) {
                    JsonNode meta = api_root_element_json.get("_meta");
                    if (meta.has(staticJsonApiUrls.key_maintenance_systemconfig_show_data)) {
                        ((ObjectNode)meta).remove(staticJsonApiUrls.key_maintenance_systemconfig_show_data);
                    }
                }
                device.setDeviceJsonByteDataFrame(api_url, api_root_element_json.toString().getBytes(), false);
            }
            else {
                // Every other url is stored as the raw response bytes, without the
                // re-serialization used above.
                device.setDeviceJsonByteDataFrame(api_url, api_url_resource_data.getData(), false);
            }

            if ((api_root_element_json != null) && (api_root_element_json.has("_links"))) {
                JsonNode api_root_element_links_json = api_root_element_json.get("_links");
                if ((api_root_element_links_json != null) && (api_root_element_links_json.has("items"))) {
                    JsonNode api_root_element_links_items_json = api_root_element_links_json.get("items");
                    if ((api_root_element_links_items_json != null) && (api_root_element_links_items_json.isArray())) {

                        Consumer<JsonNode> hrefItemsConsumer = hrefNode -> {
                            if ((hrefNode != null) && (hrefNode.has("href"))) {
                                String href = hrefNode.get("href").asText();
                                // Hrefs are joined onto the current url, not the root. At
                                // '/api/v1/port' an href of '1' or '/1' leads to '/api/v1/port/1'.
                                String this_api_url = api_url + (href.startsWith("/") ? "" : "/") + href;

                                // The recursion runs inside forEach, so the call stack grows one
                                // level for each level of the link tree.
                                pollJson(this_api_url);
                            }
                        };

                        api_root_element_links_items_json.forEach(hrefItemsConsumer);
                    }
                }
            }
        } else {
            // An invalid response is only logged. Nothing is stored for the url, and its links are
            // not visited in this poll, though the url stays counted in the visit map.
            loggerDevicePoll.fine(device.getDeviceAddressx() + ": no valid response (response code = " + api_url_resource_data.getResponseCode() + ", json data = " + (api_url_resource_data.getData() != null ? new String(api_url_resource_data.getData()) : "none") + ")");
        }
    }

    /**
     * Sends a JSON body by POST. In client mode the url and serialized body are forwarded through
     * ClientCommands, and any exception gives null. Otherwise a token is required, and the
     * firmware FTP upgrade url gets a last argument of 30000 instead of the -1 every other url
     * passes to the HTTP client.
     */
    public JsonApiResponseData postData(String api_url, JsonNode jsonData) {
        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": api url = " + api_url + ", data = " + (jsonData != null ? jsonData.toString() : "null"));

        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            try {
                return ClientCommands.getClientCommands().getRemoteDevice().postJsonApiData(device.getDeviceAddressx(), api_url, jsonData.toString());
            } catch (Exception e) {
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": " + e.getMessage());
                return null;
            }
        }
        if (!isLoggedIn()) {
            loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": no login");
            return null;
        }

        JsonApiResponseData responseData = httpClient.postData(getURI(device, api_url, false), token, jsonData.toString(), (api_url.equals(staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp) ? 30000 : -1));

        return responseData;
    }

    /**
     * Same flow as the JsonNode overload, for a body that is already a string. The string is
     * passed on as given, null included.
     */
    public JsonApiResponseData postData(String api_url, String postData) {
        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": api url = " + api_url + ", data = " + (postData != null ? postData : "null"));

        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            try {
                return ClientCommands.getClientCommands().getRemoteDevice().postJsonApiData(device.getDeviceAddressx(), api_url, postData);
            } catch (Exception e) {
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": " + e.getMessage());
                return null;
            }
        }

        if (!isLoggedIn()) {
            loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": no login");
            return null;
        }

        JsonApiResponseData responseData = httpClient.postData(getURI(device, api_url, false), token, postData, (api_url.equals(staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp) ? 30000 : -1));

        return responseData;
    }

    /**
     * Uploads a file with the given HTTP method, form field key, file name and extra params. In
     * client mode the whole file is read into memory and sent as bytes through ClientCommands, so
     * a read failure also ends in null. Outside client mode the File object itself goes to the
     * HTTP client.
     */
    public JsonApiResponseData uploadFile(String api_url, JsonApiHttpClient.HttpMethod method, File file, String formDataKey, String fileName, HashMap<String, String> params) {
        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": api url = " + api_url +", method = " + method.name() + ", fileName = " + fileName);

        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                return ClientCommands.getClientCommands().getRemoteDevice().uploadJsonApiFile(device.getDeviceAddressx(), api_url, method, bytes, formDataKey, fileName, params);
            } catch (Exception e) {
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": " + e.getMessage());
                return null;
            }
        }

        if (!isLoggedIn()) {
            loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": no login");
            return null;
        }

        JsonApiResponseData responseData = httpClient.uploadFile(getURI(device, api_url, false), method, token, file, formDataKey, fileName, params);

        return responseData;
    }

    /**
     * Options are appended as a query string: '/x' with options 'a=1' and 'b=2' becomes
     * '/x?a=1&b=2'. This composed url is what gets logged, forwarded in client mode and compared
     * against the firmware FTP upgrade url, where a match selects 90000 instead of -1.
     */
    public JsonApiResponseData putData(String api_url, JsonNode jsonData, String... options) {
        if ((options != null) && (options.length > 0)) {
            for (int i = 0; i < options.length; i++) {
                api_url += (i == 0 ? "?" : "&") + options[i];
            }
        }

        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": api url = " + api_url + ", data = " + (jsonData != null ? jsonData.toString() : "null"));

        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            try {
                return ClientCommands.getClientCommands().getRemoteDevice().putJsonApiData(device.getDeviceAddressx(), api_url, jsonData.toString());
            } catch (Exception e) {
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": " + e.getMessage());
                return null;
            }
        }

        if (!isLoggedIn()) {
            loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": no login");
            return null;
        }

        JsonApiResponseData responseData = httpClient.putData(getURI(device, api_url, false), token, jsonData.toString(), (api_url.equals(staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp) ? 90000 : -1));

        return responseData;
    }

    /**
     * PUT with a string body. It takes no options, so any query must already be part of api_url,
     * and it uses the same 90000 value for the firmware FTP upgrade url.
     */
    public JsonApiResponseData putData(String api_url, String putData) {
        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": api url = " + api_url + ", data = " + (putData != null ? putData : "null"));

        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            try {
                return ClientCommands.getClientCommands().getRemoteDevice().putJsonApiData(device.getDeviceAddressx(), api_url, putData);
            } catch (Exception e) {
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": " + e.getMessage());
                return null;
            }
        }

        if (!isLoggedIn()) {
            loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": no login");
            return null;
        }

        JsonApiResponseData responseData = httpClient.putData(getURI(device, api_url, false), token, putData, (api_url.equals(staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp) ? 90000 : -1));

        return responseData;
    }

    /**
     * DELETE with a JSON body and the same option handling as putData. Unlike post and put, no
     * timeout-like argument is passed to the HTTP client.
     */
    public JsonApiResponseData deleteData(String api_url, JsonNode jsonData, String... options) {
        if ((options != null) && (options.length > 0)) {
            for (int i = 0; i < options.length; i++) {
                api_url += (i == 0 ? "?" : "&") + options[i];
            }
        }

        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": api url = " + api_url + ", data = " + (jsonData != null ? jsonData.toString() : "null"));

        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            try {
                return ClientCommands.getClientCommands().getRemoteDevice().deleteJsonApiData(device.getDeviceAddressx(), api_url, jsonData.toString());
            } catch (Exception e) {
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": " + e.getMessage());
                return null;
            }
        }

        if (!isLoggedIn()) {
            loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": no login");
            return null;
        }

        JsonApiResponseData responseData = httpClient.deleteData(getURI(device, api_url, false), token, jsonData.toString());

        return responseData;
    }

    /**
     * DELETE with a body already in string form. api_url is sent unchanged apart from what getURI
     * adds.
     */
    public JsonApiResponseData deleteData(String api_url, String putData) {
        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": api url = " + api_url + ", data = " + (putData != null ? putData : "null"));

        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            try {
                return ClientCommands.getClientCommands().getRemoteDevice().deleteJsonApiData(device.getDeviceAddressx(), api_url, putData);
            } catch (Exception e) {
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": " + e.getMessage());
                return null;
            }
        }

        if (!isLoggedIn()) {
            loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": no login");
            return null;
        }

        JsonApiResponseData responseData = httpClient.deleteData(getURI(device, api_url, false), token, putData);

        return responseData;
    }

    /**
     * Fetches one url by GET. In client mode withMeta is forwarded to the remote device; otherwise
     * getURI turns it into a providemeta query. Returns null on a client-mode exception or when no
     * token is held, and checkDeviceType handles that null case.
     */
    public JsonApiResponseData getData(String api_url, boolean withMeta) {
        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": api url = " + api_url);

        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
            try {
                return ClientCommands.getClientCommands().getRemoteDevice().getJsonApiData(device.getDeviceAddressx(), api_url, withMeta);
            } catch (Exception e) {
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": " + e.getMessage());
                return null;
            }
        }

        if (!isLoggedIn()) {
            loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": no login");
            return null;
        }

        JsonApiResponseData api_url_resource_data = httpClient.getData(getURI(device, api_url, withMeta), token);

        return api_url_resource_data;
    }

    /**
     * Posts the account and password as JSON to the login url and keeps the 'token' field of a
     * valid reply. Since token is only assigned on success, a failed re-login leaves an earlier
     * token in place and still returns true.
     */
    public boolean login() {
        loggerDeviceCommunication.fine(device.getDeviceAddressx());

        ObjectNode jsonData = JsonNodeFactory.instance.objectNode();
        jsonData.put("account", device.getSecuredSessionUserNameG6());
        jsonData.put("password", device.getSecuredSessionUserPasswordG6());

        // The current token is sent along, and it is null on the first login. The 2000 value goes
        // in the same argument where the other requests pass 30000, 90000 or -1.
        JsonApiResponseData responseData = httpClient.postData(getURI(device, api_url_login, false), token, jsonData.toString(), 2000);
        if (responseData.isValid()) {
            JsonNode tokenJsonNode = JsonHandler.getJsonHandler().resourceToJson(responseData.getData());
            if ((tokenJsonNode != null) && (tokenJsonNode.has("token"))) {
                token = tokenJsonNode.get("token").asText();
            }
        }

        loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": login status = " + (token != null));

        if (token != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks only that a token is held, not that the device still accepts it.
     */
    private boolean isLoggedIn() {
        if (token != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the full https URI from the device address and its detected HTTPS port. An IPv6
     * address is bracketed so its colons are not read as the port separator. Any query is split
     * off so that, for device types 113, 114, 116 and 117, a slash goes between path and query:
     * '/api/v1/x?a=1' becomes '/api/v1/x/?a=1'. withMeta appends '?providemeta=true' at the very
     * end.
     */
    private String getURI(DeviceObject device, String url, boolean withMeta) {
        boolean ipV6 = ApplicationLogic.getApplicationLogicInstance().isValidIPv6(device.getDeviceAddressx());

        int queryIndex = url.indexOf('?');
        String path = (queryIndex == -1 ? url : url.substring(0, queryIndex));
        String query = (queryIndex == -1 ? "" : url.substring(queryIndex));

        String uri = "https://" + (ipV6 ? "[" : "") + device.getDeviceAddressx() + (ipV6 ? "]" : "") + ":" + device.getHttpsCommunicationPort() +
                     path + ((device.getDeviceType() == 113) ||
                            (device.getDeviceType() == 114) ||
                            (device.getDeviceType() == 116) ||
                            (device.getDeviceType() == 117)    ? "/" : "") + query +
                     (withMeta ? "?providemeta=true" : "");

        return uri;
    }

    /**
     * Finds the device's HTTPS port, stores it on the device, logs in through a new controller and
     * returns a device type code: 112, 113, 114, 116 or 117, or -1 when detection fails. The port
     * must be set before the controller is built, because the constructor logs in through getURI,
     * which reads it.
     */
    public static int checkDeviceType(DeviceObject device) {
        int httpsCommunicationPort = checkRemotePort(device.getDeviceAddressx());
        device.setHttpsCommunicationPort(httpsCommunicationPort);

        JsonApiCommunicationController communicationController = new JsonApiCommunicationController(device);
        JsonApiResponseData resourceData = null;

        // Without a successful login, including in client mode where the constructor does not log
        // in, no request is sent, resourceData stays null and the result is -1.
        if (communicationController.isLoggedIn()) {
            loggerDeviceCommunication.fine("try if G7 " + device.getDeviceAddressx());
            // The G7 detection url is tried first, with metadata. On a null or invalid reply the
            // G6s detection url is tried, without metadata.
            resourceData = communicationController.getData(G7StaticJsonApiUrls.api_url_detection, true);
            if ((resourceData == null) || (!resourceData.isValid())) {
                loggerDeviceCommunication.fine("try if G6s " + device.getDeviceAddressx());
                resourceData = communicationController.getData(G6sStaticJsonApiUrls.api_url_detection, false);
            }
        }

        if ((resourceData != null) && (resourceData.isValid())) {
            try {
                JsonNode jsonNode = JsonHandler.getJsonHandler().resourceToJson(resourceData.getData());
                // A projectNumber field gives 112 only on an exact match with one of two strings;
                // any other value gives -1.
                if (jsonNode.has("projectNumber")) {
                    String project_number = jsonNode.get("projectNumber").asText();

                    loggerDeviceCommunication.fine("isG7X " + device.getDeviceAddressx() + ": project number = " + project_number);

                    return ((project_number.equals("MS440507PM-48G7")) ||
                            (project_number.equals("MS440507PM")       ) ? 112 : -1);
                }
                else if (jsonNode.has("article")) {
                    String project_number = jsonNode.get("article").asText();

                    loggerDeviceCommunication.fine("isG7Combo/G7MacSec/G710G/G78P " + device.getDeviceAddressx() + ": article = " + project_number);

                    // An article field is matched by prefix, with two prefixes for each type,
                    // checked in the order 113, 114, 117, 116. An article that matches none gives
                    // -1.
                    return (project_number.startsWith("MS440307")   ||
                            project_number.startsWith("MS440317")      ? 113 :
                           (project_number.startsWith("MS440407")   ||
                            project_number.startsWith("MS440417")      ? 114 :
                           (project_number.startsWith("MS440408")   ||
                            project_number.startsWith("MS440418")      ? 117 :
                           (project_number.startsWith("MS440507")   ||
                            project_number.startsWith("MS440517")      ? 116 : -1))));
                }
                else {
                    loggerDeviceCommunication.fine(device.getDeviceAddressx() + ": device type could not be detected");
                    return -1;
                }
            } catch (Exception e) {
                // Any exception while parsing or reading the fields is logged with the response
                // code and body, and detection returns -1.
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": (response code = " + resourceData.getResponseCode() + ", json data = " + (resourceData.getData() != null ? new String(resourceData.getData()) : "none") + e.getMessage());
                return -1;
            }
        } else {
            if (resourceData != null) {
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": no valid response (response code = " + resourceData.getResponseCode() + ", json data = " + (resourceData.getData() != null ? new String(resourceData.getData()) : "none"));
            }
            else {
                loggerDeviceCommunication.severe(device.getDeviceAddressx() + ": no valid response (response data = null");
            }
            return -1;
        }
    }

    /**
     * Probes port 1025 first and then port 443, each with a 500 ms connect timeout, and returns
     * the first that accepts a TCP connection. Only a plain connect is tried, with no TLS
     * handshake. When neither connects, 443 is still returned, so the result is always 1025 or
     * 443.
     */
    private static int checkRemotePort(String deviceIpAddress) {
        int detectedPort = 443;

        loggerDeviceCommunication.fine(deviceIpAddress);

        boolean port_1025_ok = false;
        try {
            loggerDeviceCommunication.fine(deviceIpAddress + ": testing port https/1025");
            Socket serverSok = new Socket();
            serverSok.setSoTimeout(500);
            // connect throws on refusal or when the 500 ms timeout runs out, which skips the lines
            // that select 1025.
            serverSok.connect(new InetSocketAddress(deviceIpAddress, 1025), 500);
            serverSok.close();

            detectedPort = 1025;
            port_1025_ok = true;

            loggerDeviceCommunication.fine(deviceIpAddress + ": communication @ port https/1025");
        }
        catch (Exception e) {
            port_1025_ok = false;
        }

        boolean port_443_ok = false;
        // Port 443 is probed only when 1025 failed, so a device open on both ports is reached on
        // 1025.
        if (!port_1025_ok) {
            try {
                loggerDeviceCommunication.fine(deviceIpAddress + ": testing port https/443");
                Socket serverSok = new Socket();
                serverSok.setSoTimeout(500);
                serverSok.connect(new InetSocketAddress(deviceIpAddress, 443), 500);
                serverSok.close();

                detectedPort = 443;
                port_443_ok = true;

                loggerDeviceCommunication.fine(deviceIpAddress + ": communication @ port https/443");
            }
            catch (Exception e) {
                port_443_ok = false;
            }
        }

        // only if test on ports 1025 and 443 was not successful
        if (!port_1025_ok && !port_443_ok) {
            // detectedPort already holds 443 here from its initial value, so this block mostly
            // logs the fallback.
            detectedPort = 443;

            loggerDeviceCommunication.fine(deviceIpAddress + ": communication set to default https/443");
        }

        return detectedPort;
    }
}
