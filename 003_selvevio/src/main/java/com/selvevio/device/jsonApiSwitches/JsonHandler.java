package com.selvevio.device.jsonApiSwitches;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.log.NmpLogManager;

/**
 * Turns the JSON API resources stored for a device into Jackson trees and reads their "_meta"
 * descriptions.
 */
public class JsonHandler {
    private static JsonHandler jsonHandler = null;

    private final ObjectMapper mapper = new ObjectMapper();

    public static synchronized JsonHandler getJsonHandler() {
        if (jsonHandler == null) {
            jsonHandler = new JsonHandler();
        }
        return jsonHandler;
    }

    /**
     * Returns null for no data or data that is not JSON.
     */
    public JsonNode resourceToJson(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return mapper.readTree(data);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return null;
        }
    }

    /**
     * The resource polled from the device under the given api url, or null if none is stored.
     */
    public JsonNode getDeviceJsonNode(DeviceObject device, String apiUrl) {
        return resourceToJson(device.getDeviceJsonByteArray(apiUrl));
    }

    public JsonNode getMetaJsonNode(JsonNode jsonNode) {
        return jsonNode.path("_meta");
    }

    /**
     * Follows a JSON pointer ("/ports/3/enabled") through the meta info; array elements are
     * described once under "_child". A missing description gives a missing node.
     */
    public JsonNode getMetaJsonNode(JsonNode metaJsonNode, String keyPath) {
        JsonNode node = metaJsonNode;
        for (String key : keyPath.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (key.matches("\\d+") || !node.has(key)) {
                node = node.path("_child");
            }
            if (!key.matches("\\d+")) {
                node = node.path(key);
            }
        }
        return node;
    }

    /**
     * "/api/v1/ports/basic/status" gives "ports/basic/status".
     */
    public static String getNameFromApiUrl(String apiUrl) {
        String root = JsonApiCommunicationController.api_url_root_item + "/";
        return apiUrl.startsWith(root) ? apiUrl.substring(root.length()) : apiUrl;
    }
}
