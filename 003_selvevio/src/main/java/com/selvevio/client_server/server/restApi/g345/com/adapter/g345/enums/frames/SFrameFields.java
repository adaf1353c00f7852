/*
 * Attaches a fixed string key to each constant, and toString returns that key, so printing or
 * concatenating IN_OCTETS yields ifInOctets. name() and valueOf still work on the constant
 * identifiers, so valueOf("ifInOctets") throws IllegalArgumentException and only
 * valueOf("IN_OCTETS") resolves.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum SFrameFields {
    PORT("port"),
    IN_OCTETS("ifInOctets"),
    IN_UCAST_PKTS("ifInUcastPkts"),
    IN_NUCAST_PKTS("ifInNUcastPkts"),
    IF_IN_ERRORS("ifInErrors"),
    IF_IN_DISCARDS("ifInDiscards"),
    IF_OUT_OCTETS("ifOutOctets"),
    IF_OUT_UCAST_PKTS("ifOutUcastPkts"),
    IF_OUT_NUCAST_PKTS("ifOutNUcastPkts"),
    IF_OUT_ERRORS("ifOutErrors"),
    IF_OUT_DISCARDS("ifOutDiscards"),
    IF_IN_PAUSE_PKTS("ifInPausePkts"),
    IF_OUT_PAUSE_PKTS("IfOutPausePkts"),
    IF_IN_LOAD_PERCENTAGE("IfInLoadPercentage ") ,
    IF_OUT_LOAD_PERCENTAGE( "IfOutLoadPercentage ") ,
    ERROR_RATE("errorRate"),
    IN_MULTICAST("inMulticast"),
    IN_BROADCAST("inBroadcast"),
    IN_OCTETS_64("inOctets64"),
    OUT_MULTICAST("outMulticast"),
    OUT_BROADCAST("outBroadcast"),
    OUT_OCTETS_64("outOctets64");

    private final String name;

    SFrameFields(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
