/*
 * Decodes a frame by fixed offsets: bytes 5-32 hold bridge-wide fields. From byte 33 comes a table
 * of 16 per-port records of 33 bytes each; port i's record starts at 33*i + 33. Record-relative
 * offsets are 0 status, 1 role, 2-5 and 6-9 four-byte values, 10 priority, 11-12 flag bytes, 19-22
 * designated cost, 23-30 bridge id and 31-32 port id. Methods read only the array they are given.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.b;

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
public class BFrameConnectorImpl implements BFrameConnector {

    /**
     * Injected through the Lombok-generated constructor; only getOperEdgePort uses it, for its bit
     * test.
     */
    final CommonUtils commonUtils;

    public boolean isStpEnabled(byte[] bFrame) {
        // Bit 4 (0x10) of byte 5 is the flag; getStpMode reads the low two bits of the same byte.
        if ((bFrame[5] & 0x10) > 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getStpMode(byte[] bFrame) {
        // Masking keeps the result to 0-3.
        return bFrame[5] & 0x03;
    }

    public int getStpVersion(byte[] bFrame) {
        return 0;
    }

    public int getBridgePriority(byte[] bFrame) {
        // Unsigned big-endian 16-bit value: 0x80 0x00 gives 32768. The 0xFF masks stop sign
        // extension, which would make it negative.
        return ((bFrame[6] & 0xFF) << 8) | (bFrame[7] & 0xFF);
    }

    public int getHelloTime(byte[] bFrame) {
        // A single signed byte, so only 0-127 come back non-negative.
        return bFrame[8];
    }

    public int getBridgeMaxAge(byte[] bFrame) {
        return bFrame[10];
    }

    public int getForwardDelay(byte[] bFrame) {
        return bFrame[12];
    }

    public int getTxHold(byte[] bFrame) {
        return ((bFrame[14] & 0xFF) << 8) | (bFrame[15] & 0xFF);
    }

    public String getMacDesignatedRoot(byte[] bFrame) {
        return Hex.encodeHexString(Arrays.copyOfRange(bFrame, 16, 22)).toUpperCase(Locale.ROOT).replaceAll(".{2}(?=.)", "$0:");
    }

    public String getDesignatedPriority(byte[] bFrame) {
        // Unsigned 16-bit value from bytes 22-23 returned as text, e.g. 0x10 0x00 gives "4096"; <<
        // binds tighter than |.
        return String.valueOf((bFrame[22] & 0xFF) << 8 | (bFrame[23] & 0xFF));
    }

    public int getRootPort(byte[] bFrame) {
        return bFrame[24];
    }

    public int getRootCost(byte[] bFrame) {
        // Bytes 25-28 as a signed four-byte value; 0xFF 0xFF 0xFF 0xFF yields -1.
        BigInteger b = new BigInteger(Arrays.copyOfRange(bFrame, 25, 29));
        return b.intValue();
    }

    public int getStpTopologyChanges(byte[] bFrame) {
        // Bytes 29-30, signed, unlike the masked reads: 0x80 0x00 gives -32768.
        BigInteger b = new BigInteger(Arrays.copyOfRange(bFrame, 29, 31));
        return b.intValue();
    }

    public int getTimeSinceTopologyChange(byte[] bFrame) {
        BigInteger b = new BigInteger(Arrays.copyOfRange(bFrame, 31, 33));
        return b.intValue();
    }

    public List<Integer> getPortStatusList(byte[] bFrame) {
        List<Integer> portStatus = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            // Port 0 reads byte 33 and port 15 reads byte 528; masking returns 0-255.
            portStatus.add(bFrame[33 * i + 33] & 0xFF);
        }

        return portStatus;
    }

    public List<Integer> getPortRoleList(byte[] bFrame) {
        List<Integer> portStatus = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            portStatus.add(bFrame[33 * i + 34] & 0xFF);
        }

        return portStatus;
    }

    public List<Integer> getPortPathCost(byte[] bFrame) {
        List<Integer> portRole = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            // Record bytes 6-9; for example, port 2 reads bytes 105-108.
            BigInteger b = new BigInteger(Arrays.copyOfRange(bFrame, 33 * i + 39, 33 * i + 43));
            portRole.add(b.intValue());
        }

        return portRole;
    }

    public List<Integer> getDesignatedCost(byte[] bFrame) {
        List<Integer> portRole = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            BigInteger b = new BigInteger(Arrays.copyOfRange(bFrame, 33 * i + 52, 33 * i + 56));
            portRole.add(b.intValue());
        }

        return portRole;
    }

    public List<String> getDesignatedBridgeId(byte[] bFrame) {
        List<String> portRole = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            // Priority from record bytes 23-24 (signed) and MAC from 25-30, joined as
            // priority.MAC, e.g. "4096.00:11:22:33:44:55".
            int portPriority = new BigInteger(Arrays.copyOfRange(bFrame, 33 * i + 56, 33 * i + 58)).intValue();
            String macAddress = Hex.encodeHexString(Arrays.copyOfRange(bFrame, 33 * i + 58, 33 * i + 64)).toUpperCase(Locale.ROOT).replaceAll(".{2}(?=.)", "$0:");
            portRole.add(portPriority + "." + macAddress);
        }

        return portRole;
    }

    public List<String> getDesignatedPortId(byte[] bFrame) {
        List<String> designatedPortList = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            // Both bytes are signed; 0x20 and 0x03 give "32.3".
            int priority = bFrame[33 * i + 64];
            int portNumber = bFrame[33 * i + 65];
            designatedPortList.add(priority + "." + portNumber);
        }

        return designatedPortList;
    }

    public List<Integer> getOperEdgePort(byte[] bFrame) {
        List<Integer> operEdgePortList = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            // Asks isSet for bit position 7 of record byte 12; getOperPointToPoint and
            // getAdminPointToPointList read other bits of that byte.
            operEdgePortList.add(commonUtils.isSet(bFrame[33 * i + 45], 7) ? 1 : 0);
        }

        return operEdgePortList;
    }

    public List<Integer> getOperPointToPoint(byte[] bFrame) {
        List<Integer> operPointToPointList = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            // Mask 12 keeps bits 2-3 and the shift brings them down to 0-3; e.g. 0x0D gives 3.
            operPointToPointList.add((bFrame[33 * i + 45] & 12) >> 2);
        }

        return operPointToPointList;
    }

    public List<Boolean> getEnabledPortList(byte[] bFrame) {
        List<Boolean> enabledSfpPorts = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            // Bit 2 (mask 4) of record byte 11; getAdminEdgePortList reads bit 0 of the same byte.
            boolean isEnabled = (bFrame[33 * i + 44] & 4) > 0;
            enabledSfpPorts.add(isEnabled);
        }

        return enabledSfpPorts;
    }

    public List<Integer> getPortPriorityList(byte[] bFrame) {
        List<Integer> portPriorityList = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            // Record byte 10, masked to 0-255.
            portPriorityList.add(bFrame[33 * i + 43] & 0xFF);
        }

        return portPriorityList;
    }

    public List<Integer> getPortPathCostList(byte[] bFrame) {
        List<Integer> portPathCostList = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            // Record bytes 2-5, separate from the bytes 6-9 read by getPortPathCost.
            BigInteger b = new BigInteger(Arrays.copyOfRange(bFrame, 33 * i + 35, 33 * i + 39));
            portPathCostList.add(b.intValue());
        }

        return portPathCostList;
    }

    public List<Integer> getAdminPointToPointList(byte[] bFrame) {
        List<Integer> portPathCostList = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            // The low two bits of record byte 12, giving 0-3.
            portPathCostList.add(bFrame[33 * i + 45] & 0x03);
        }

        return portPathCostList;
    }

    public List<Boolean> getAdminEdgePortList(byte[] bFrame) {
        List<Boolean> adminEdgePortList = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            // Bit 0 of record byte 11.
            adminEdgePortList.add((bFrame[33 * i + 44] & 1) > 0);
        }

        return adminEdgePortList;
    }
}
