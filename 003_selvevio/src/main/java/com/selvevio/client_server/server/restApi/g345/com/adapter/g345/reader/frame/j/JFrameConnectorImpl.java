/*
 * Decodes a J frame at fixed byte offsets: flags from bits 7 down to 2 of byte 8, single bytes
 * read as signed Java bytes, counters and times built by BigInteger from four- or two-byte
 * big-endian runs, and a sixteen-slot table whose columns sit in consecutive blocks from offset
 * 122 to 361. Each method reads only its own bytes and the only field besides the logger is the
 * injected CommonUtils, so calls are independent and can come in any order.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.j;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class JFrameConnectorImpl implements JFrameConnector {

    private static final Logger log = LoggerFactory.getLogger(JFrameConnectorImpl.class);
    private final CommonUtils commonUtils;

    @Override
    public boolean isIgmpSnoopingEnabled(byte[] jFrame) {
        return commonUtils.isSet(jFrame[8], 7);
    }

    @Override
    public boolean isFastLeaveEnabled(byte[] jFrame) {
        return commonUtils.isSet(jFrame[8], 6);
    }

    @Override
    public boolean isFloodingUnregisterEnable(byte[] jFrame) {
        return commonUtils.isSet(jFrame[8], 5);
    }

    @Override
    public boolean isReportAggregationEnable(byte[] jFrame) {
        return commonUtils.isSet(jFrame[8], 4);
    }

    @Override
    public int getGroupLimit(byte[] jFrame) {
        // The byte is returned signed, so stored values 0x80–0xFF come back as -128 to -1; the
        // other single-byte getters behave the same way.
        return jFrame[19];
    }

    @Override
    public int getNumberOfMulticastGroups(byte[] jFrame) {
        return jFrame[32];
    }

    @Override
    public int getCountOfReceivedGeneralQuery(byte[] jFrame) {
        // Counters fill consecutive four-byte slots from 33 to 68: general query, specific query,
        // received, leave, advertisement, termination, then solicitation at 57, unsupported at 61
        // and error at 65, so the methods below are not in offset order. Bytes {0,0,0x01,0x2C}
        // give 300.
        return new BigInteger(Arrays.copyOfRange(jFrame, 33, 37))
                .intValue();
    }

    @Override
    public int getCountOfSpecificQuery(byte[] jFrame) {
        return new BigInteger(Arrays.copyOfRange(jFrame, 37, 41))
                .intValue();
    }

    @Override
    public int getReceivedIgmpCount(byte[] jFrame) {
        return new BigInteger(Arrays.copyOfRange(jFrame, 41, 45))
                .intValue();
    }

    @Override
    public int getIgmpLeaveCount(byte[] jFrame) {
        return new BigInteger(Arrays.copyOfRange(jFrame, 45, 49))
                .intValue();
    }

    @Override
    public int getAdvertisementCount(byte[] jFrame) {
        return new BigInteger(Arrays.copyOfRange(jFrame, 49, 53))
                .intValue();
    }

    @Override
    public int getTerminationCount(byte[] jFrame) {
        return new BigInteger(Arrays.copyOfRange(jFrame, 53, 57))
                .intValue();
    }

    @Override
    public int getUnsupportedCount(byte[] jFrame) {
        return new BigInteger(Arrays.copyOfRange(jFrame, 61, 65))
                .intValue();
    }

    @Override
    public int getErrorCount(byte[] jFrame) {
        return new BigInteger(Arrays.copyOfRange(jFrame, 65, 69))
                .intValue();
    }

    @Override
    public int getTransmittedSolicitationMessages(byte[] jFrame) {
        return new BigInteger(Arrays.copyOfRange(jFrame, 57, 61))
                .intValue();
    }

    @Override
    public int getRouterDetection(byte[] jFrame) {
        return commonUtils.isSet(jFrame[8], 3) ? 1 : 0;
    }

    @Override
    public int getGroupMembershipInterval(byte[] jFrame) {
        // Two bytes read as signed big-endian: {0x00,0x7D} gives 125, but {0xFF,0xFF} gives -1,
        // not 65535.
        return new BigInteger(Arrays.copyOfRange(jFrame, 20, 22))
                .intValue();
    }

    @Override
    public int getMaximumResponseTime(byte[] jFrame) {
        return jFrame[22];
    }

    @Override
    public int getLastMemberQueryTime(byte[] jFrame) {
        return jFrame[23];
    }

    @Override
    public int getMulticastRouterNeighbourDeadInterval(byte[] jFrame) {
        return new BigInteger(Arrays.copyOfRange(jFrame, 24, 26))
                .intValue();
    }

    @Override
    public int getMulticastRouterAgingTime(byte[] jFrame) {
        return new BigInteger(Arrays.copyOfRange(jFrame, 26, 28))
                .intValue();
    }

    @Override
    public boolean isIgmpQuerierEnabled(byte[] jFrame) {
        return commonUtils.isSet(jFrame[8], 2);
    }

    @Override
    public int getNumberOfUsedQueries(byte[] jFrame) {
        return jFrame[121];
    }

    @Override
    public List<Integer> getModeList(byte[] jFrame) {
        List<Integer> modeList = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Low nibble of table bytes 122–137; getRobustnessList reads the high nibble of the
            // same bytes, so both lists line up by slot.
            modeList.add(jFrame[122 + i] & 0xF);
        }
        return modeList;
    }

    @Override
    public List<Integer> getRobustnessList(byte[] jFrame) {
        List<Integer> robustnessList = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // The widened byte is sign-extended, but masking with 0xF0 before the shift keeps the
            // result in 0–15; 0xA3 gives 10.
            robustnessList.add(((jFrame[122 + i] & 0xF0) >> 4));
        }
        return robustnessList;
    }

    @Override
    public List<Integer> getVlanIdList(byte[] jFrame) {
        List<Integer> vlanIdList = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Slot i reads bytes 138+2i and 139+2i, covering 138–169; slot 3 holding 0x00,0x64
            // gives 100, and a first byte of 0x80 or above gives a negative number.
            // getIntervalTimeList reads the next block, 170–201, the same way.
            vlanIdList.add(new BigInteger(Arrays.copyOfRange(jFrame, 138 + i * 2, 140 + i * 2)).intValue());
        }
        return vlanIdList;
    }

    @Override
    public List<Integer> getResponseTimeList(byte[] jFrame) {
        List<Integer> responseList = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Each one-byte range goes through BigInteger, so the value is signed, as with direct
            // byte reads.
            responseList.add(new BigInteger(Arrays.copyOfRange(jFrame, 202 + i, 203 + i)).intValue());
        }
        return responseList;
    }

    @Override
    public List<String> getQueryIpv4List(byte[] jFrame) {
        List<String> queryIpV4List = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Four bytes per slot over 218–281, handed to commonUtils.getIpAddressFromBytes;
            // getActiveIpList reads 298–361 the same way.
            queryIpV4List.add(commonUtils.getIpAddressFromBytes(Arrays.copyOfRange(jFrame, 218 + i * 4, 222 + i * 4)));
        }
        return queryIpV4List;
    }

    @Override
    public List<Boolean> getActiveList(byte[] jFrame) {
        List<Boolean> activeList = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Only bytes 1–127 count as active; zero and any byte of 0x80 or above, being
            // negative, count as inactive. This direct indexing throws on a frame shorter than 298
            // bytes, while copyOfRange in the other methods pads ranges that run past the end.
            activeList.add(jFrame[282 + i] > 0);
        }
        return activeList;
    }

    @Override
    public List<String> getActiveIpList(byte[] jFrame) {
        List<String> queryIpV4List = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            queryIpV4List.add(commonUtils.getIpAddressFromBytes(Arrays.copyOfRange(jFrame, 298 + i * 4, 302 + i * 4)));
        }
        return queryIpV4List;
    }

    @Override
    public List<Integer> getIntervalTimeList(byte[] jFrame) {
        List<Integer> intervalList = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            intervalList.add(new BigInteger(Arrays.copyOfRange(jFrame, 170 + i * 2, 172 + i * 2)).intValue());
        }
        return intervalList;
    }
}
