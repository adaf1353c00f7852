/*
 * Spring service with one lookup that takes a device IP address and returns a DeviceData result.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceData;

import org.springframework.stereotype.Service;

@Service
public class CdpDataService {
    public DeviceData getCdpData(String deviceIpAddress) {
        return null;
    }
}
