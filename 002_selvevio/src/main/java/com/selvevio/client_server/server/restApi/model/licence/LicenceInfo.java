/*
 * Plain licence bean whose accessors Lombok generates; it holds values only and applies no checks.
 */
package com.selvevio.client_server.server.restApi.model.licence;

import lombok.Getter;
import lombok.Setter;

/**
 * Licence state of the server as shown in the web client.
 */
@Getter
@Setter
public class LicenceInfo {
    private String softwareClass;
    private String softwareVariant;
    /**
     * Being a Boolean wrapper, Lombok names its getter getIsSoftwareUpdatePossible and it stays
     * null until set.
     */
    private Boolean isSoftwareUpdatePossible;
    private String endOfSoftwareMaintenance;
    private int maxPossibleNumberOfManagedDevices;
    private int maxDevicesForMaintenance;
    private int currentNumberOfManagedDevices;
    private int maxPossibleNumberOfManagedDatapoints;
    private int maxDatapointsForMaintenance;
    private int currentNumberOfManagedDatapoints;
    private String usbKeyId;
    private String systemKeyId;
    /**
     * A primitive boolean, so its getter is isLifeTime and it defaults to false.
     */
    private boolean lifeTime;
}
