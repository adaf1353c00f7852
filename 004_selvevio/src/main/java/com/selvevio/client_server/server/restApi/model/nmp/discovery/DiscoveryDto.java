package com.selvevio.client_server.server.restApi.model.nmp.discovery;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Represents a discovered device. It contains the attributes of a discovered device and additionally
 * tells whether the device is on the device list or not.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DiscoveryDto {

    /**
     * Int fields left unset by the builder stay 0.
     */
    private int dhcpMode;

    private String ipAddress;

    private String subnetMask;

    private String gateway;

    private String deviceName;

    private String macAddress;

    private String articleNo;

    private String serialNo;

    private String adminPassword;

    private int tid1;

    private int tid2;

    private int tid3;

    private int tid4;

    private String extendedArtNo;

    private byte[] tmp;

    /**
     * Lombok drops the "is" prefix for this boolean, so accessors are isDeviceOnList() and
     * setDeviceOnList().
     */
    private boolean isDeviceOnList;

}
