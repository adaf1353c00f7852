/*
 * Declares readers that each decode one RADIUS setting from the same raw C frame bytes; none keeps
 * state, so calls can run in any order, and the per-server getters return eight entries.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.c;

import java.util.List;

public interface CFrameConnector {
    int getNumberOfUsedRadius(byte[] cFrame);
    boolean isGlobalRadiusEnabled(byte[] cFrame);
    boolean isRadiusAccountServiceEnabled(byte[] cFrame);
    int getRadiusMacAuthPasswordMode(byte[] cFrame);
    String getRadiusStaticPassword(byte[] cFrame);
    String getMacAddressSeparator(byte[] cFrame);
    int getMacAddressLetterCase(byte[] cFrame);
    List<String> getRadiusAliasList (byte[] cFrame);
    List<String> getRadiusIpAddressList (byte[] cFrame);
    List<Boolean> getRadiusAccountServiceList(byte[] cFrame);
    List<Boolean> getRadiusAccessServiceList(byte[] cFrame);
    /**
     * Each port comes from two bytes, high byte first: 0x07 0x14 gives 1812.
     */
    List<Integer> getRadiusUdpPortAccessList(byte[] cFrame);
    List<Integer> getRadiusUdpPortAccountList(byte[] cFrame);
    List<String> getRadiusSecretList(byte[] cFrame);
}
