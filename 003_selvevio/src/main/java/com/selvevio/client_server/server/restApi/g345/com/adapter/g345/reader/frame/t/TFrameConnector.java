/*
 * Declares readers that each take a raw T frame byte array and return one decoded setting: an
 * enable flag, per-slot alias, address, community and version lists, a destination count and event
 * flags.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.t;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.TFrameFields;

import java.util.List;
import java.util.Map;

public interface TFrameConnector {

    boolean isSnmpTrapsEnabled(byte[] tFrame);

    List<String> getAliasList(byte[] tFrame);

    List<String> getIpAddressList(byte[] tFrame);

    List<String> getCommunityList(byte[] tFrame);

    List<Integer> getVersionList(byte[] tFrame);

    int getTrapDestinationCount(byte[] tFrame);

    List<Map<TFrameFields, Boolean>> getEventsSettings(byte[] tFrame);

    List<TFrameFields> getSupportedEvents(byte[] tFrame);
}
