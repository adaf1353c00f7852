/*
 * Declares read accessors over a raw G frame byte array: an uptime number, a logout display
 * choice, one supported flag and one enabled flag per management interface, and two methods that
 * gather each flag group into a map keyed by GFrameFields. Each method takes the whole frame
 * array.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.g;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.GFrameFields;

import java.util.Map;

public interface GFrameConnector {

    Integer getUpTime(byte[] gFrame);

    int getDisplayOnLogout(byte[] gFrame);

    boolean isHttpEnabled(byte[] gFrame);

    boolean isUdpEnabled(byte[] gFrame);

    boolean isTelnetConsoleEnabled(byte[] gFrame);

    boolean isSnmpV1Enabled(byte[] gFrame);

    boolean isSnmpV2cEnabled(byte[] gFrame);

    boolean isSnmpV3Enabled(byte[] gFrame);

    boolean isSshConsoleEnabled(byte[] gFrame);

    boolean isHttpSupported(byte[] gFrame);

    boolean isUdpSupported(byte[] gFrame);

    boolean isTelnetConsoleSupported(byte[] gFrame);

    boolean isSnmpV1Supported(byte[] gFrame);

    boolean isSnmpV2cSupported(byte[] gFrame);

    boolean isSnmpV3Supported(byte[] gFrame);

    boolean isSshConsoleSupported(byte[] gFrame);

    Map<GFrameFields, Boolean> getSupportedInterfacesMap(byte[] gFrame);

    Map<GFrameFields, Boolean> getEnabledInterfacesMap(byte[] gFrame);
}
