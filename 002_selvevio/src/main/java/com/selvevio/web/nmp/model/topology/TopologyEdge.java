/*
 * Describes one link between two endpoints: the endpoint ids, their addresses, the port numbers
 * and names, the status of each port, a type string and an alarm flag. It is a plain serializable
 * bean. The no-argument constructor leaves every field at its default, and the full constructor
 * fills everything except type and the alarm flag.
 */
package com.selvevio.web.nmp.model.topology;

import java.io.Serializable;

public class TopologyEdge implements Serializable {

    /**
     * Fixes the version of the serialized form. If fields change while this value stays the same,
     * older serialized edges may fail to load or may load with default values.
     */
    private static final long serialVersionUID = -3366668250267231266L;


    private String id;
    
    private String to;
    private String type;
    private String from;
    private String ipAddressTo;
    private String ipAddressFrom;
    private String portToName;
    private String portFromName;
    /**
     * Both port numbers are zero after the no-argument constructor, and both status flags are
     * false, so an unset port cannot be told apart from port 0.
     */
    private int portTo;
    private int portFrom;
    private boolean portFromStatus;
    private boolean portToStatus;
    /**
     * Set when a device at either end is in alarm.
     */
    private boolean deviceAlarm;

    public TopologyEdge() {
    }

    /**
     * Arguments run from-side before to-side in each pair. Because each pair shares a type,
     * swapping them still compiles but silently reverses the edge. For example, passing ("e1",
     * "A", "B", ...) makes A the from node and B the to node. Type is left null and deviceAlarm
     * false.
     */
    public TopologyEdge(String id, String from, String to, String portFromName, String portToName, int portFrom, int portTo, String ipAddressFrom, String ipAddressTo, boolean portFromStatus, boolean portToStatus) {
        this.id = id;
        this.to = to;
        this.from = from;
        this.portTo = portTo;
        this.portFrom = portFrom;
        setPortToName(portToName);
        setPortFromName(portFromName);
        this.ipAddressTo = ipAddressTo;
        this.ipAddressFrom = ipAddressFrom;
        this.portToStatus = portToStatus;
        this.portFromStatus = portFromStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPortFrom() {
		return portFrom;
	}

	public void setPortFrom(int portFrom) {
		this.portFrom = portFrom;
	}

	public int getPortTo() {
		return portTo;
	}

	public void setPortTo(int portTo) {
		this.portTo = portTo;
	}

	public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getIpAddressFrom() {
        return ipAddressFrom;
    }

    public void setIpAddressFrom(String ipAddressFrom) {
        this.ipAddressFrom = ipAddressFrom;
    }

    public String getIpAddressTo() {
        return ipAddressTo;
    }

    public void setIpAddressTo(String ipAddressTo) {
        this.ipAddressTo = ipAddressTo;
    }

    public boolean isPortFromStatus() {
        return portFromStatus;
    }

    public void setPortFromStatus(boolean portFromStatus) {
        this.portFromStatus = portFromStatus;
    }

    public boolean isPortToStatus() {
        return portToStatus;
    }

    public void setPortToStatus(boolean portToStatus) {
        this.portToStatus = portToStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPortToName() {
		return portToName;
	}

	public void setPortToName(String portToName) {
		this.portToName = portToName;
	}

	public String getPortFromName() {
		return portFromName;
	}

	public void setPortFromName(String portFromName) {
		this.portFromName = portFromName;
	}
    public boolean isDeviceAlarm() {
        return deviceAlarm;
    }

    public void setDeviceAlarm(boolean deviceAlarm) {
        this.deviceAlarm = deviceAlarm;
    }
}
