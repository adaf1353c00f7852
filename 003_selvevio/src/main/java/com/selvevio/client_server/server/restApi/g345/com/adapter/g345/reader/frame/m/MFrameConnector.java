/*
 * Declares the getters that read device identity, network settings, per-port state, PoE values,
 * ring settings and coupling settings out of one raw M frame. Every method takes the whole frame
 * and returns a single decoded value, so a caller passes the same array to each getter it needs.
 * MFrameConnectorImpl below finds each value at a fixed byte offset or bit.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.m;

import java.util.List;

/**
 * Interface for byte array through which generic device configurations
 * get interpreted.
 *
 */
public interface MFrameConnector {
    public String getArticleNumber(byte[] mFrame);

    public String getSerialNumber(byte[] mFrame);

    public String getMacAddress(byte[] mFrame);

    public String getIpAddress(byte[] mFrame);

    public String getSubnetMask(byte[] mFrame);

    public String getDeviceName(byte[] mFrame);

    public String getLocation(byte[] mFrame);

    public String getGroupName(byte[] mFrame);

    public String getContact(byte[] mFrame);

    public String getSoftwareVersion(byte[] mFrame);

    public Boolean getDhcp(byte[] mFrame);

    public String getDefaultGateway(byte[] mFrame);

    public Integer getTemperature(byte[] mFrame);

    /**
     * In MFrameConnectorImpl these per-port lists join a base byte and an extension byte, so the
     * entries for the extension byte come after the base entries.
     */
    public List<Boolean> getPortStatusList(byte[] mFrame);

    public List<Boolean> getPortLinkStatusList(byte[] mFrame);

    public List<Integer> getPortSpeedList(byte[] mFrame);

    public List<Integer> getPortDuplexList(byte[] mFrame);

    public List<Boolean> getPortAutoNegList(byte[] mFrame);

    public List<Integer> getPortPriority(byte[] mFrame);

    public List<Integer> getAutoMdiXList(byte[] mFrame);

    public List<Integer> getMdiMdixList(byte[] mFrame);

    public Integer getSwitchSupplyPower(byte[] mFrame);

    public Integer getMaxInputTotalPower(byte[] mFrame);

    /**
     * In MFrameConnectorImpl each PoE list has eight entries, one per byte in a run of consecutive
     * bytes.
     */
    public List<Integer> getPoeModeList(byte[] mFrame);

    public List<Integer> getPoeStatusList(byte[] mFrame);

    public List<Integer> getPoeClassStatusList(byte[] mFrame);

    public List<Double> getPoePortPowerList(byte[] mFrame);

    /**
     * In MFrameConnectorImpl ring 1 and ring 2 take bits 0 and 1 of shared config, mode and status
     * bytes.
     */
    public int getRing1Config(byte[] mFrame);

    public int getRing2Config(byte[] mFrame);

    public int getRing1Number(byte[] mFrame);

    public int getRing2Number(byte[] mFrame);

    public boolean getRing1Mode(byte[] mFrame);

    public boolean getRing2Mode(byte[] mFrame);

    public int getRing1PortA(byte[] mFrame);

    public int getRing1PortB(byte[] mFrame);

    public int getRing2PortA(byte[] mFrame);

    public int getRing2PortB(byte[] mFrame);

    public String getCouplingPartnerIp(byte[] mFrame);

    public int getCouplingPort(byte[] mFrame);

    public boolean getRing1LocalStatus(byte[] mFrame);

    public boolean getRing1GlobalStatus(byte[] mFrame);

    public boolean getRing2LocalStatus(byte[] mFrame);

    public boolean getRing2GlobalStatus(byte[] mFrame);

    public String getConsolePrompt(byte[] mFrame);

    public int getConsoleTimeout(byte[] mFrame);

    public int getQueueScheme(byte[] mFrame);

    /**
     * In MFrameConnectorImpl these coupling flags are bits 2 to 6 of byte 184.
     */
    public boolean isCouplingRedundancyEnabled(byte[] mFrame);

    public int getCouplingRedundancyMode(byte[] mFrame);

    public boolean isCouplingPortForwarding(byte[] mFrame);

    public boolean isCouplingValidConfig(byte[] mFrame);

    public boolean isCouplingValidStatus(byte[] mFrame);
}
