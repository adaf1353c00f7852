package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.s;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Reads the port statistics out of received S frames, one frame per port.
 */
@Service
public class SFrameConnectorImpl implements SFrameConnector {

    private static final Logger log = LoggerFactory.getLogger(SFrameConnectorImpl.class);

    /**
     * Extracts ifInOctets from each frame.
     * @return List of ifInOctets by frames.
     */
    @Override
    public List<String> getPortsIfInOctets(List<byte[]> sFrames) {

        List<String> valueList = new ArrayList<String>();
        for (byte[] sFrames1 : sFrames) {
            // Reads a 4-byte big-endian unsigned counter at bytes 2..5 and formats it as a size
            // such as "1 KB".
            long number = new BigInteger(1, Arrays.copyOfRange(sFrames1, 2, 6)).longValue();

            // byteCountToDisplaySize rounds down to whole units, so 1500 becomes "1 KB" rather
            // than a fractional value.
            valueList.add(FileUtils.byteCountToDisplaySize(number));
        }
        return valueList;
    }

    /**
     * Extracts ifInUcastPkts from each frame.
     * @return List of IfInUcastPkts by frames.
     */
    @Override
    public List<Integer> getPortsIfInUcastPkts(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            // Like the other 4-byte counters, this is read as a signed big-endian int, so a
            // counter with its top bit set shows as negative.
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 6, 10)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts ifInNUcastPkts from each frame.
     * @return List of ifInNUcastPkts by frames.
     */
    @Override
    public List<Integer> getPortsIfInNUcastPkts(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 10, 14)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts ifInErrors from each frame.
     * @return List of IfInErrors by frames.
     */
    @Override
    public List<Integer> getPortsIfInErrors(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 14, 18)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts ifInDiscards from each frame.
     * @return List of ifInDiscards by frames.
     */
    @Override
    public List<Integer> getPortsIfInDiscards(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 18, 22)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts ifOutOctets from each frame.
     * @return List of ifOutOctets by frames.
     */
    @Override
    public List<String> getPortsIfOutOctets(List<byte[]> sFrames) {

        List<String> valueList = new ArrayList<String>();
        for (byte[] sFrames1 : sFrames) {
            // Out octets sit at bytes 22..25 and are formatted the same way as in octets at bytes
            // 2..5.
            long number = new BigInteger(1, Arrays.copyOfRange(sFrames1, 22, 26)).longValue();

            valueList.add(FileUtils.byteCountToDisplaySize(number));
        }
        return valueList;
    }

    /**
     * Extracts ifOutUcastPkts from each frame.
     * @return List of ifOutUcastPkts by frames.
     */
    @Override
    public List<Integer> getPortsIfOutUcastPkts(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 26, 30)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts ifOutNUcastPkts from each frame.
     * @return List of ifOutNUcastPkts by frames.
     */
    @Override
    public List<Integer> getPortsIfOutNUcastPkts(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 30, 34)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts ifOutErrors from each frame.
     * @return List of ifOutErrors by frames.
     */
    @Override
    public List<Integer> getPortsIfOutErrors(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 34, 38)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts ifOutDiscards from each frame.
     * @return List of ifOutDiscards by frames.
     */
    @Override
    public List<Integer> getPortsIfOutDiscards(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 38, 42)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts ifInPausePkts from each frame.
     * @return List of ifInPausePkts by frames.
     */
    @Override
    public List<Integer> getPortsIfInPausePkts(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 42, 46)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts ifOutPausePkts from each frame.
     * @return List of ifOutPausePkts by frames.
     */
    @Override
    public List<Integer> getPortsIfOutPausePkts(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 46, 50)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts ifInLoadPercentage from each frame.
     * @return List of ifInLoadPercentage by frames.
     */
    @Override
    public List<String> getPortsIfInLoadPercentage(List<byte[]> sFrames) {

        List<String> valueList = new ArrayList<String>();

        for (byte[] sFrames1 : sFrames) {
            // The load byte is a whole-number percentage; any value read as negative is shown as
            // "<1 %", so a raw 0xFF gives "<1 %" and 0 gives "0 %".
            int value = sFrames1[50];  //signed byte: values above 127 become negative
            valueList.add((value >=0 ? value +" %": "<1 %"));
            // negative values are shown as "<1 %"
        }
        return valueList;
    }

    /**
     * Extracts ifOutLoadPercentage from each frame.
     * @return List of ifOutLoadPercentage by frames.
     */
    @Override
    public List<String> getPortsIfOutLoadPercentage(List<byte[]> sFrames) {

        List<String> valueList = new ArrayList<String>();
        for (byte[] sFrames1 : sFrames) {
            // The out load sits at byte 51, directly after the in load at byte 50, and uses the
            // same "<1 %" rule.
            int value = sFrames1[51];  //signed byte: values above 127 become negative
            valueList.add((value >=0 ? value +" %": "<1 %"));
        }
        return valueList;
    }

    /**
     * Extracts errorRate from each frame.
     * @return List of errorRate by frames.
     */
    @Override
    public List<Integer> getPortsErrorRate(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            // The error rate is a 2-byte signed field at bytes 52..53, e.g. 0x01 0x02 gives 258.
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 52, 54)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts InMulticast from each frame.
     * @return List of InMulticast by frames.
     */
    @Override
    public List<Integer> getPortsInMulticast(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 54, 58)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts InBroadcast from each frame.
     * @return List of InBroadcast by frames.
     */
    @Override
    public List<Integer> getPortsInBroadcast(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 58, 62)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts InOCTETS64 from each frame.
     * @return List of InOCTETS64 by frames.
     */
    @Override
    public List<Long> getPortsInOctets64(List<byte[]> sFrames) {

        List<Long> valueList = new ArrayList<Long>();
        for (byte[] sFrames1 : sFrames) {
            // This field is 8 bytes at 62..69, kept whole as a long.
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 62, 70)).longValue());
        }
        return valueList;
    }

    /**
     * Extracts ifOutMulticast from each frame.
     * @return List of ifOutMulticast by frames.
     */
    @Override
    public List<Integer> getPortsOutMulticast(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 70, 74)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts OutBroadcast from each frame.
     * @return List of OutBroadcast by frames.
     */
    @Override
    public List<Integer> getPortsOutBroadcast(List<byte[]> sFrames) {

        List<Integer> valueList = new ArrayList<Integer>();
        for (byte[] sFrames1 : sFrames) {
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 74, 78)).intValue());
        }
        return valueList;
    }

    /**
     * Extracts OutOctets64 from each frame.
     * @return List of OutOctets64 by frames.
     */
    @Override
    public List<Long> getPortsOutOctets64(List<byte[]> sFrames) {

        List<Long> valueList = new ArrayList<Long>();
        for (byte[] sFrames1 : sFrames) {
            // The last field in the frame ends at byte 85, so every S frame must be at least 86
            // bytes long; a shorter frame makes copyOfRange pad the read with zeros. As with the
            // in counter, the 8-byte value is kept whole as a long.
            valueList.add(new BigInteger(Arrays.copyOfRange(sFrames1, 78, 86)).longValue());
        }
        return valueList;
    }
}
