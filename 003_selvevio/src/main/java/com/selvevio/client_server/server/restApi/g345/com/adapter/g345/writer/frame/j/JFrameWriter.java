/*
 * Rebuilds a 'J' configuration frame from a 366-byte device frame and a set of pending changes,
 * and returns the bytes to send back. composeFrame copies each field out of the incoming frame at
 * a fixed offset. It replaces a field when DeviceChanges holds a matching scalar value or
 * querier-table cell, then writes all fields in order into a fresh buffer. Scalar settings come
 * from getDeviceComponentsChanges, keyed by JFrameFields names. Per-row querier settings come from
 * the table view that CommonUtils builds from the same DeviceChanges. CommonUtils also packs
 * integers into two-byte fields and turns IPv4 strings into the four bytes copied per row.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.j;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.JFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChangesKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * Spring bean; the Lombok constructor injects commonUtils, which the method uses for table lookups
 * and byte conversions.
 */
@Service
@Slf4j
@RequiredArgsConstructor
public class JFrameWriter implements FrameWriter {
    private final CommonUtils commonUtils;

    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {
        // Every offset below is fixed, so a frame of any length other than 366 is rejected before
        // any field is read.
        if (frame != null && frame.length != 366)
            throw new IllegalArgumentException("Invalid 'J' Frame");
        // The casts below need specific value types: on/off flags must be Boolean objects and
        // numeric settings Strings, otherwise a ClassCastException ends the call.
        Map<String, Object> values = deviceChanges.getDeviceComponentsChanges();
        Map<DeviceChangesKey, Object> tableChanges = commonUtils.getTableChanges(deviceChanges);

        // The first output byte is always the character J, whatever frame[0] holds.
        byte id = "J".getBytes()[0];
        // The request id in bytes 1-4 passes through unchanged.
        byte[] reqId = Arrays.copyOfRange(frame, 1, 5);
        // The flags word sits in bytes 5-8, and only its last byte is edited, one bit per setting:
        // 1 IGMP, 2 fast leave, 4 flooding unregister, 8 report aggregation, 16 router detection,
        // 32 querier. For example, 0x05 with fast leave true becomes 0x07, and then IGMP false
        // masks it with 0xFE to give 0x06. Bits without a change keep their frame value.
        byte[] igmpGlobalFlags = Arrays.copyOfRange(frame, 5, 9);
        if (values.containsKey(JFrameFields.IGMP_ENABLED.toString())) {
            boolean isIgmpEnabled = (boolean) values.get(JFrameFields.IGMP_ENABLED.toString());
            igmpGlobalFlags[3] = isIgmpEnabled ? (byte) (igmpGlobalFlags[3] | 1) : (byte) (igmpGlobalFlags[3] & 0xFE);
        }
        if (values.containsKey(JFrameFields.FAST_LEAVE_ENABLED.toString())) {
            boolean isFastLeaveEnabled = (boolean) values.get(JFrameFields.FAST_LEAVE_ENABLED.toString());
            igmpGlobalFlags[3] = isFastLeaveEnabled ? (byte) (igmpGlobalFlags[3] | 2) : (byte) (igmpGlobalFlags[3] & 0xFD);
        }
        if (values.containsKey(JFrameFields.FLOODING_UNREGISTER.toString())) {
            boolean isFloodingUnregisterEnabled = (boolean) values.get(JFrameFields.FLOODING_UNREGISTER.toString());
            igmpGlobalFlags[3] = isFloodingUnregisterEnabled ? (byte) (igmpGlobalFlags[3] | 4) : (byte) (igmpGlobalFlags[3] & 0xFB);
        }
        if (values.containsKey(JFrameFields.REPORT_AGGREGATION.toString())) {
            boolean isReportAggregationEnabled = (boolean) values.get(JFrameFields.REPORT_AGGREGATION.toString());
            igmpGlobalFlags[3] = isReportAggregationEnabled ? (byte) (igmpGlobalFlags[3] | 8) : (byte) (igmpGlobalFlags[3] & 0xF7);
        }
        if (values.containsKey(JFrameFields.ROUTER_DETECTION.toString())) {
            // Router detection arrives as a numeric String rather than a Boolean; any value above
            // zero sets bit 16, and zero or a negative value clears it.
            int isRouterDetectionEnabled = Integer.parseInt((String) values.get(JFrameFields.ROUTER_DETECTION.toString()));
            igmpGlobalFlags[3] = isRouterDetectionEnabled > 0 ? (byte) (igmpGlobalFlags[3] | 16) : (byte) (igmpGlobalFlags[3] & 0xEF);
        }
        if (values.containsKey(JFrameFields.IGMP_QUERIER.toString())) {
            boolean isIgmpQuerierEnabled = (boolean) values.get(JFrameFields.IGMP_QUERIER.toString());
            igmpGlobalFlags[3] = isIgmpQuerierEnabled ? (byte) (igmpGlobalFlags[3] | 32) : (byte) (igmpGlobalFlags[3] & 0xDF);
        }
        // Both IGMP port masks are copied unchanged from bytes 9-16.
        byte[] igmpsPortEnabledMask = Arrays.copyOfRange(frame, 9, 13);
        byte[] igmpsStaticRouterPortMask = Arrays.copyOfRange(frame, 13, 17);
        // An override is parsed as an int and narrowed to a byte, so only its low 8 bits survive:
        // 200 is written as 0xC8 and 300 as 0x2C. Without an override, the value is taken from
        // frame[19].
        byte igmpGroupLimit = values.containsKey(JFrameFields.GROUP_LIMIT.toString()) ? (byte) Integer.parseInt((String) values.get(JFrameFields.GROUP_LIMIT.toString())) : frame[19];
        // Each two-byte timer uses intTo2Bytes on its parsed override, or otherwise the original
        // frame bytes (20-21, 24-25, 26-27).
        byte[] groupMembershipInterval = values.containsKey(JFrameFields.GROUP_MEMBERSHIP_INTERVAL.toString()) ? commonUtils.intTo2Bytes(Integer.parseInt((String) values.get(JFrameFields.GROUP_MEMBERSHIP_INTERVAL.toString()))) : Arrays.copyOfRange(frame, 20, 22);
        byte maximumResponseTime = values.containsKey(JFrameFields.MAXIMUM_RESPONSE_TIME.toString()) ? (byte) Integer.parseInt((String) values.get(JFrameFields.MAXIMUM_RESPONSE_TIME.toString())) : frame[22];
        byte lastMemberQueryTIme = values.containsKey(JFrameFields.LAST_MEMBER_QUERY_TIME.toString()) ? (byte) Integer.parseInt((String) values.get(JFrameFields.LAST_MEMBER_QUERY_TIME.toString())) : frame[23];
        byte[] neighbourDeadInterval = values.containsKey(JFrameFields.MULTICAST_ROUTER_NEIGHBOUR_DEAD_INTERVAL.toString()) ? commonUtils.intTo2Bytes(Integer.parseInt((String) values.get(JFrameFields.MULTICAST_ROUTER_NEIGHBOUR_DEAD_INTERVAL.toString()))) : Arrays.copyOfRange(frame, 24, 26);
        byte[] routerAgingTimeByQuery = values.containsKey(JFrameFields.MULTICAST_ROUTER_AGING_TIME.toString()) ? commonUtils.intTo2Bytes(Integer.parseInt((String) values.get(JFrameFields.MULTICAST_ROUTER_AGING_TIME.toString()))) : Arrays.copyOfRange(frame, 26, 28);

        // The encryption flag and the 15 password bytes are always written as zeros, never copied
        // from the frame.
        byte passwordEncryptionFlag = 0;
        byte[] optionalDevicePassword = new byte[15];

        // The MLD flags and port masks in bytes 69-80 pass through unchanged.
        byte[] mldsGlobalFlags = Arrays.copyOfRange(frame, 69, 73);
        byte[] mldsPortEnabledMask = Arrays.copyOfRange(frame, 73, 77);
        byte[] mldsStaticRouterPortMask = Arrays.copyOfRange(frame, 77, 81);

        // The querier count at frame[121] is passed through as is, even when querier rows below
        // are edited.
        byte numberOfUsedQueries = frame[121];
        // The table has 16 rows with one byte each: the low nibble holds the mode and the high
        // nibble the robustness. For example, 0x23 with mode 5 becomes 0x25.
        byte[] querierMode = Arrays.copyOfRange(frame, 122, 138);
        // The anyMatch scan skips the filterMap call and the loop when no cell of this column
        // changed.
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(JFrameFields.QUERIER_CONFIG_TABLE.toString()) && d.getColumnKey().equals(JFrameFields.MODE.toString()))) {
            Map<DeviceChangesKey, Object> modeChanges = commonUtils.filterMap(tableChanges, JFrameFields.QUERIER_CONFIG_TABLE.toString(), JFrameFields.MODE.toString());
            for (Map.Entry<DeviceChangesKey, Object> entry : modeChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                byte newMode = (byte) Integer.parseInt(String.valueOf(entry.getValue()));
                // Row ids outside 0-15 are dropped without error, because the table has only 16
                // rows.
                if (rowId >= 0 && rowId <= 15)
                    querierMode[rowId] = (byte) ((querierMode[rowId] & 0xF0) | newMode);
            }
        }

        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(JFrameFields.QUERIER_CONFIG_TABLE.toString()) && d.getColumnKey().equals(JFrameFields.ROBUSTNESS.toString()))) {
            Map<DeviceChangesKey, Object> robustnessChanges = commonUtils.filterMap(tableChanges, JFrameFields.QUERIER_CONFIG_TABLE.toString(), JFrameFields.ROBUSTNESS.toString());
            for (Map.Entry<DeviceChangesKey, Object> entry : robustnessChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                byte newRobustness = (byte) Integer.parseInt(String.valueOf(entry.getValue()));
                // The low nibble (mode) is kept and the new robustness is shifted into the high
                // nibble, so 0x25 with robustness 3 becomes 0x35.
                if (rowId >= 0 && rowId <= 15)
                    querierMode[rowId] = (byte) ((querierMode[rowId] & 0xF) | (newRobustness << 4));
            }
        }

        // Each row has two VLAN bytes at rowId*2, so row 3 lands at indexes 6-7, which are frame
        // bytes 144-145.
        byte[] querierVlanId = Arrays.copyOfRange(frame, 138, 170);
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(JFrameFields.QUERIER_CONFIG_TABLE.toString()) && d.getColumnKey().equals(JFrameFields.VLAN_ID.toString()))) {
            Map<DeviceChangesKey, Object> vlanIdsChanges = commonUtils.filterMap(tableChanges, JFrameFields.QUERIER_CONFIG_TABLE.toString(), JFrameFields.VLAN_ID.toString());
            for (Map.Entry<DeviceChangesKey, Object> entry : vlanIdsChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                byte[] newVlanId = commonUtils.intTo2Bytes(Integer.parseInt(String.valueOf(entry.getValue())));
                // Only the first two bytes of the converted value are copied into the row's slot.
                if (rowId >= 0 && rowId <= 15)
                    System.arraycopy(newVlanId, 0, querierVlanId, rowId * 2, 2);
            }
        }

        // Uses the same two-bytes-per-row layout as the VLAN ids, covering frame bytes 170-201.
        byte[] querierIntervalInSeconds = Arrays.copyOfRange(frame, 170, 202);
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(JFrameFields.QUERIER_CONFIG_TABLE.toString()) && d.getColumnKey().equals(JFrameFields.INTERVAL.toString()))) {
            Map<DeviceChangesKey, Object> querierIntervalInSecondsChanges = commonUtils.filterMap(tableChanges, JFrameFields.QUERIER_CONFIG_TABLE.toString(), JFrameFields.INTERVAL.toString());
            for (Map.Entry<DeviceChangesKey, Object> entry : querierIntervalInSecondsChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                byte[] newQuerierIntervalInSeconds = commonUtils.intTo2Bytes(Integer.parseInt(String.valueOf(entry.getValue())));
                if (rowId >= 0 && rowId <= 15)
                    System.arraycopy(newQuerierIntervalInSeconds, 0, querierIntervalInSeconds, rowId * 2, 2);
            }
        }

        byte[] querierResponseTime = Arrays.copyOfRange(frame, 202, 218);
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(JFrameFields.QUERIER_CONFIG_TABLE.toString()) && d.getColumnKey().equals(JFrameFields.RESPONSE.toString()))) {
            Map<DeviceChangesKey, Object> querierResponseTimeChanges = commonUtils.filterMap(tableChanges, JFrameFields.QUERIER_CONFIG_TABLE.toString(), JFrameFields.RESPONSE.toString());
            for (Map.Entry<DeviceChangesKey, Object> entry : querierResponseTimeChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // Unlike the other columns, which go through String.valueOf, this one casts
                // straight to String, so an Integer value here throws a ClassCastException.
                byte newQuerierResponseTime = Integer.valueOf((String) entry.getValue()).byteValue();
                if (rowId >= 0 && rowId <= 15)
                    querierResponseTime[rowId] = newQuerierResponseTime;
            }
        }

        // Each row has four address bytes at rowId*4, so row 2 occupies indexes 8-11, which are
        // frame bytes 226-229.
        byte[] querierIpV4 = Arrays.copyOfRange(frame, 218, 282);
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(JFrameFields.QUERIER_CONFIG_TABLE.toString()) && d.getColumnKey().equals(JFrameFields.QUERY_IP_V4.toString()))) {
            Map<DeviceChangesKey, Object> querierIpV4Changes = commonUtils.filterMap(tableChanges, JFrameFields.QUERIER_CONFIG_TABLE.toString(), JFrameFields.QUERY_IP_V4.toString());
            for (Map.Entry<DeviceChangesKey, Object> entry : querierIpV4Changes.entrySet()) {
                int rowId = entry.getKey().getRowId();
                byte[] newQuerierIpV4 = commonUtils.getIpV4FromString((String) entry.getValue());
                if (rowId >= 0 && rowId <= 15)
                    System.arraycopy(newQuerierIpV4, 0, querierIpV4, rowId * 4, 4);
            }
        }

        // The order of these writes defines the outgoing layout, and moving one shifts every later
        // field. Frame bytes 17-18, 28-68, 81-120 and 282-365 are not carried over. With no
        // two-byte overrides, the result is 215 bytes long.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // write(int) keeps only the low 8 bits of its argument. write(byte[]) is declared to throw
        // IOException, which is why the method declares it too.
        outputStream.write(id);
        outputStream.write(reqId);
        outputStream.write(igmpGlobalFlags);
        outputStream.write(igmpsPortEnabledMask);
        outputStream.write(igmpsStaticRouterPortMask);
        outputStream.write(igmpGroupLimit);
        outputStream.write(groupMembershipInterval);
        outputStream.write(maximumResponseTime);
        outputStream.write(lastMemberQueryTIme);
        outputStream.write(neighbourDeadInterval);
        outputStream.write(routerAgingTimeByQuery);
        outputStream.write(passwordEncryptionFlag);
        outputStream.write(optionalDevicePassword);
        outputStream.write(mldsGlobalFlags);
        outputStream.write(mldsPortEnabledMask);
        outputStream.write(mldsStaticRouterPortMask);
        outputStream.write(numberOfUsedQueries);
        outputStream.write(querierMode);
        outputStream.write(querierVlanId);
        outputStream.write(querierIntervalInSeconds);
        outputStream.write(querierResponseTime);
        outputStream.write(querierIpV4);
        return outputStream.toByteArray();
    }
}
