/*
 * Carries the edits sent in a PUT request as two string-keyed maps. XFrameWriter reads the
 * component map using XFrameFields names as keys.
 */
package com.selvevio.client_server.server.restApi.g345.com.dto;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceChanges {
    private Map<String, Object> deviceComponentsChanges;
    private Map<String, Object> deviceTableChanges;

    public Map<String, Object> getDeviceComponentsChanges() {
        return deviceComponentsChanges;
    }

    public Map<String, Object> getDeviceTableChanges() {
        return deviceTableChanges;
    }
}
