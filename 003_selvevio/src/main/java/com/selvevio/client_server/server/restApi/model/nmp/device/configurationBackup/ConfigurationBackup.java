/*
 * Lombok @Data generates the getters, setters, equals, hashCode and toString for every field. The
 * no-argument constructor leaves the strings and time null and both ints at 0.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One stored device configuration (a row of device_config) with the device's settings at backup
 * time. backupName is the stored config id.
 */
@Data
@NoArgsConstructor
public class ConfigurationBackup {
    private int id;
    private String backupName;
    private Date time;
    private String dhcp;
    private String subnetMask;
    private String gateway;
    private String macAddress;
    private String articleNumber;
    private String deviceName;
    private String ipAddress;
    private String serialNumber;
    private String firmwareVersion;
    /**
     * The only field that the twelve-argument constructor doesn't take; it has to be set through
     * setDeviceType.
     */
    private int deviceType;

    /**
     * Copies each argument into the field of the same name. deviceType keeps its default of 0.
     */
    public ConfigurationBackup(int id, String backupName, Date time, String dhcp, String subnetMask, String gateway, String macAddress,
                               String articleNumber, String deviceName, String ipAddress, String serialNumber, String firmwareVersion) {
        this.id = id;
        this.backupName = backupName;
        this.time = time;
        this.dhcp = dhcp;
        this.subnetMask = subnetMask;
        this.gateway = gateway;
        this.macAddress = macAddress;
        this.articleNumber = articleNumber;
        this.deviceName = deviceName;
        this.ipAddress = ipAddress;
        this.serialNumber = serialNumber;
        this.firmwareVersion = firmwareVersion;
    }
}
