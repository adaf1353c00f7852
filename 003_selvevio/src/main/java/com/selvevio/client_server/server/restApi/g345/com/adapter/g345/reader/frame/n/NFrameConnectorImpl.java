package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.n;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Reads the information out of a received N frame.
 */
@Service
public class NFrameConnectorImpl implements NFrameConnector {

    private static final Logger log = LoggerFactory.getLogger(NFrameConnectorImpl.class);

    /**
     * Extracts the MAC addresses from the frame.
     * @return List of MAC addresses.
     */
    @Override
    public List<String> getMacAddressList(byte nFrames[]) {

        List<String> macAddressList = new ArrayList<>();       // initialize macAddressList
        // copyOfRange(array, from, to) excludes the element at "to"
        // each of the 49 entries is 8 bytes long: MAC address (6 bytes), port number, VLAN id
        for (int j = 0; j < 49; j++) {

            // Entry j starts at byte 9 + j * 8, so entry 0 covers bytes 9..14 and entry 48 covers
            // bytes 393..398; the regex puts a colon after every byte pair except the last, giving
            // e.g. "00:1A:2B:3C:4D:5E".
            macAddressList.add(Hex.encodeHexString(Arrays.copyOfRange(nFrames, 9 + j * 8, 15 + j * 8)).toUpperCase(Locale.ROOT).
                    replaceAll(".{2}(?=.)", "$0:"));
            // converts data type and inserts ":"

        }

        return macAddressList;     //return list of MAC addresses as String

    }

    @Override
    public List<String> getPortNoList(byte nFrames[]) {

        List<String> portNoList = new ArrayList<>();
        for (int j = 0; j < 49; j++) {
            // The port byte directly follows the 6-byte MAC; a raw value of 11 is reported as "M"
            // instead of a number, and any other value is kept as its signed decimal text.
            if (String.valueOf(nFrames[15 + j * 8]).equals("11")) {
                portNoList.add("M");
            } else portNoList.add(String.valueOf(nFrames[15 + j * 8]));
        }
        return portNoList;
    }

    @Override
    public List<Integer> getVlanIdList(byte nFrames[]) {

        List<Integer> vlanIdList = new ArrayList<>();
        for (int j = 0; j < 49; j++) {
            // The VLAN byte follows the port byte and is widened as a signed byte, so raw values
            // above 127 come out negative and only ids up to 127 fit.
            vlanIdList.add((int) nFrames[16 + j * 8]);
        }
        return vlanIdList;
    }
}
