/*
 * Serializable holder of one device's place on a topology map: the device id and its x and y
 * coordinates, read and written through plain accessors.
 */
package com.selvevio.web.nmp.model.topology;

import java.io.Serializable;

/**
 * Position of one device on a topology map; stored with the NodeTopology that holds it.
 */
public class TopologyDeviceData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deviceId;
    private int x;
    private int y;

    /**
     * Leaves deviceId null and both coordinates at 0; the one-argument constructor sets only the
     * id.
     */
    public TopologyDeviceData() {
    }

    public TopologyDeviceData(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
