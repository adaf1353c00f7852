/*
 * Declares readers that decode syslog settings from a raw D frame byte array. The per-destination
 * getters return eight entries each, and each event getter reads one flag bit per destination.
 * getDestinationMap gathers those flags into one event map for each of the first four
 * destinations.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.d;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.DFrameFields;

import java.util.List;
import java.util.Map;

public interface DFrameConnector {

    int getSyslogPortsCount(byte[] dFrame);

    boolean isSyslogEnabled(byte[] dFrame);

    List<String> getSyslogAliasList(byte[] dFrame);

    List<Boolean> getEnabledSyslogList(byte[] dFrame);

    List<String> getIpAddressList(byte[] dFrame);

    List<Integer> getUdpPortList(byte[] dFrame);

    /**
     * The facility is the top five bits of each destination's flag byte: 0x58 gives 11.
     */
    List<Integer> getFacilityList(byte[] dFrame);

    List<Boolean> getResetList(byte[] dFrame);

    List<Boolean> getLinkChangeList(byte[] dFrame);

    List<Boolean> getConfigChangeList(byte[] dFrame);

    List<Boolean> getLoginLogoutList(byte[] dFrame);

    List<Boolean> getFirmwareUpgradeList(byte[] dFrame);

    List<Boolean> getPowerRedundancyList(byte[] dFrame);

    List<Boolean> getPortAccessControlList(byte[] dFrame);

    List<Boolean> getTemperatureList(byte[] dFrame);

    List<Boolean> getRingList(byte[] dFrame);

    List<Boolean> getSfpList(byte[] dFrame);

    List<Boolean> getPoeList(byte[] dFrame);

    List<Boolean> getRtcList(byte[] dFrame);

    List<Boolean> getLoopProtectionList(byte[] dFrame);

    Map<DFrameFields, Map<DFrameFields, Boolean>> getDestinationMap(byte[] dFrame);
}
