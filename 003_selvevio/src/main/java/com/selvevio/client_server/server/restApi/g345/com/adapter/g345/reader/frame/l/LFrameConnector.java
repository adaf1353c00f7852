package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.l;

import java.util.List;

/**
 * Interface for byte array through which generic device configurations
 * and some special ones get interpreted.
 *
 */
public interface LFrameConnector {

    /**
     * Returns the device hardware version.
     *
     * @param lFrame The received byte frame.
     * @return The hardware version as String object.
     */
    String getHardwareVersion(byte[] lFrame);

    /**
     * Returns the device inventory string.
     *
     * @param lFrame The received byte frame.
     * @return The inventory as String object.
     */
    String getInventoryString(byte[] lFrame);

    /**
     * Returns the global flag for loop protection.
     *
     * @param lFrame The received byte frame.
     * @return Boolean whether loop protection is enabled or not.
     */
    boolean isLoopProtectionEnabled(byte[] lFrame);

    /**
     * Returns the loop protection interval.
     *
     * @param lFrame The received byte frame.
     * @return The frame interval value as Integer object.
     */
    int getLoopProtectionInterval(byte[] lFrame);

    /**
     * Returns for each port whether the loop protection is activated or not.
     *
     * @param lFrame The received byte frame.
     * @return The port configurations as List of Booleans.
     */
    List<Boolean> getLoopProtectionEnabledPorts(byte[] lFrame);

    /**
     * Returns the admin port rate limit setting.
     *
     * @param lFrame The received byte frame.
     * @return The admin port rate limit setting as int value.
     */
    int getManagementPortRateLimiting(byte[] lFrame);
}
