/*
 * Declares readers that each take a list of raw S frames and return one value per frame, in list
 * order in the implementing class. Octet sizes and load percentages come back as display text,
 * while the other counters come back as Integer or Long, so each caller must handle the element
 * type of the method it calls.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.s;

import java.util.List;

public interface SFrameConnector {

    /**
     * Text, not a number: the implementation reads an unsigned 4-byte field and formats it as a
     * size such as "1 KB".
     */
    List<String> getPortsIfInOctets(List<byte[]> sFrames);

    List<Integer> getPortsIfInUcastPkts(List<byte[]> sFrames);

    List<Integer> getPortsIfInNUcastPkts(List<byte[]> sFrames);

    List<Integer> getPortsIfInErrors(List<byte[]> sFrames);

    List<Integer> getPortsIfInDiscards(List<byte[]> sFrames);

    List<String> getPortsIfOutOctets(List<byte[]> sFrames);

    List<Integer> getPortsIfOutUcastPkts(List<byte[]> sFrames);

    List<Integer> getPortsIfOutNUcastPkts(List<byte[]> sFrames);

    List<Integer> getPortsIfOutErrors(List<byte[]> sFrames);

    List<Integer> getPortsIfOutDiscards(List<byte[]> sFrames);

    List<Integer> getPortsIfInPausePkts(List<byte[]> sFrames);

    List<Integer> getPortsIfOutPausePkts(List<byte[]> sFrames);

    /**
     * Text such as "5 %", or "<1 %" when the stored byte is negative.
     */
    List<String> getPortsIfInLoadPercentage(List<byte[]> sFrames);

    List<String> getPortsIfOutLoadPercentage(List<byte[]> sFrames);

    List<Integer> getPortsErrorRate(List<byte[]> sFrames);

    List<Integer> getPortsInMulticast(List<byte[]> sFrames);

    List<Integer> getPortsInBroadcast(List<byte[]> sFrames);

    /**
     * Long because this field is 8 bytes wide.
     */
    List<Long> getPortsInOctets64(List<byte[]> sFrames);

    List<Integer> getPortsOutMulticast(List<byte[]> sFrames);

    List<Integer> getPortsOutBroadcast(List<byte[]> sFrames);

    List<Long> getPortsOutOctets64(List<byte[]> sFrames);
}
