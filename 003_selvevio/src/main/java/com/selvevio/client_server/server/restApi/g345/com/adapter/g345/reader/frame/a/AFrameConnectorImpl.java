/*
 * Reads port-authentication settings out of a raw byte frame at fixed offsets, with no state kept
 * between calls, so the methods can be called in any order. Scalar fields come from single bytes
 * or two-byte big-endian values. Per-port data covers sixteen ports, and each port has eight
 * address slots holding flags and MAC strings.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.a;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.codec.binary.Hex;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class AFrameConnectorImpl implements AFrameConnector{

    CommonUtils commonUtils;

    public int getRadiusTimeout(byte[] aFrame) {
        // The two bytes at offsets 72 and 73 are read as a signed big-endian number, so 0x01 0x2C
        // gives 300, but a high byte of 0x80 or above gives a negative timeout.
        BigInteger b = new BigInteger(Arrays.copyOfRange(aFrame, 72, 74));
        return b.intValue();
    }

    public boolean isAuthenticationEnabled(byte[] aFrame) {
        // Java bytes are signed, so raw values 0x80 to 0xFF count as negative here and report
        // authentication as disabled.
        if (aFrame[5] > 0) {
            return true;
        } else {
            return false;
        }
    }


    public int getModeForUnauthorizedPorts(byte[] aFrame){
        // The sign-extended byte is returned, so 0xFF comes back as -1.
        return aFrame[74];
    }

    public int getDefaultVlanForUnauthorizedPorts(byte[] aFrame){
        // Bytes 75 and 76 are read the same way as the RADIUS timeout, so VLAN 4095 (0x0F 0xFF)
        // stays positive.
        return new BigInteger(Arrays.copyOfRange(aFrame, 75, 77)).intValue();
    }

    public List<Integer> getAuthPortMode(byte[] aFrame){
        List<Integer> portModeList = new ArrayList<>();

        for(int i = 0; i<16; i++){
            // Offsets 6 through 21 hold one signed mode byte per port.
            portModeList.add((int)aFrame[i + 6]);
        }

        return portModeList;
    }

    public List<Integer> getMaxMacCount(byte[] aFrame){
        List<Integer> portModeList = new ArrayList<>();

        for(int i = 0; i<16; i++){
            // Offsets 77 through 92 hold one signed count byte per port.
            portModeList.add((int)aFrame[i + 77]);
        }

        return portModeList;
    }

    public int getMaxAllowedHosts(byte[] aFrame){
        return aFrame[65];
    }

    public List<List<Boolean>> getPortEnabledMacList(byte[] aFrame){
        List<List<Boolean>> enabledPortsMacs = new ArrayList<>();

        // Sixteen ports, one flag byte each, at offsets 93 through 108.
        for(int port=0; port<16; port++ ){
            List<Boolean> enabledMacs = new ArrayList<>();
                for(int address=0; address<8; address++ ){
                    // Bit n of the port byte is the flag for address slot n, so 0x05 enables slots
                    // 0 and 2.
                    int mask = (int)Math.pow(2, address);
                    enabledMacs.add((aFrame[93 + port] & mask)  > 0);
                }
           enabledPortsMacs.add(enabledMacs);
        }

        return enabledPortsMacs;
    }

    public List<List<Boolean>> getPortLearnMacList(byte[] aFrame){
        List<List<Boolean>> learnPortMacs = new ArrayList<>();

        for(int port=0; port<16; port++){
            List<Boolean> learnMacs = new ArrayList<>();
                for(int address=0; address<8; address++ ){
                    int mask = (int)Math.pow(2, address);
                    // This uses the same bit layout as the enabled flags, but the bytes sit at
                    // offsets 109 through 124.
                    learnMacs.add((aFrame[109 + port] & mask)  > 0);
                }
            learnPortMacs.add(learnMacs);
        }

        return learnPortMacs;
    }

    public List<List<String>> getPortMacList(byte[] aFrame){

        List<List<String>> portMacs = new ArrayList<>();

        for(int port = 0; port<16; port++){
            List<String>macs = new ArrayList<>();
            // Port 1, slot 2 starts at 125 + 192 + 6 = 323. The last MAC (port 15, slot 7) ends at
            // byte 892, so a full read needs 893 bytes.
            for(int address = 0; address<8; address++){
                // MACs are grouped by address slot, each slot holding 6 bytes per port
                int index = port * 6 + address * 96 + 125;
                // The bytes become upper-case hex with a colon after every pair except the last,
                // for example 00:1A:2B:3C:4D:5E.
                String encodedMac = Hex.encodeHexString(Arrays.copyOfRange(aFrame, index, index + 6)).toUpperCase(Locale.ROOT).replaceAll(".{2}(?=.)", "$0:");
                macs.add(encodedMac);
            }
            portMacs.add(macs);
        }

        return portMacs;
    }
}
