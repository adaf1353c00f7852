/*
 * Builds a 'U' frame from a received 855-byte one, patching per-port settings for up to sixteen
 * ports from the port table changes. Table change keys arrive as "key~column~row" strings and are
 * first parsed into DeviceChangesKey objects. Each setting then checks for its column, filters the
 * changes with CommonUtils.filterMap and writes each row into its block. Aliases are split over
 * two separate regions, flow control and gigabit advertising are 16-bit per-port masks, and port
 * roles take four bytes per port.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.u;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.UFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChangesKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@AllArgsConstructor
public class UFrameWriter implements FrameWriter {
    /**
     * Provides filterMap and intTo4Bytes, and is injected through the Lombok-generated
     * constructor.
     */
    private final CommonUtils commonUtils;

    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {
        // Only a non-null 855-byte frame passes, which keeps every fixed offset below in range.
        if (frame == null || frame.length != 855) throw new IllegalArgumentException("Invalid U Frame");

        Map<DeviceChangesKey, Object> tableChanges = new HashMap<>();
        for (Map.Entry<?, Object> entry : deviceChanges.getDeviceTableChanges().entrySet()) {
            // A key "a~b~3" becomes key a, column b and rowId 3. A key with fewer than three
            // parts, or with a non-numeric row, throws before any byte is changed.
            String[] keys = String.valueOf(entry.getKey()).split("~");
            tableChanges.put(DeviceChangesKey.builder()
                            .key(keys[0]).columnKey(keys[1]).rowId(Integer.parseInt(keys[2])).build(),
                    entry.getValue());
        }

        byte id = 'U';

        byte[] portAlias = Arrays.copyOfRange(frame, 5, 341);
        byte[] extendedPortAlias = Arrays.copyOfRange(frame, 359, 727);
        if (tableChanges.keySet().stream().anyMatch(d ->
                d.getKey().equals(UFrameFields.PORT_TABLE.toString()) && d.getColumnKey().equals(UFrameFields.ALIAS.toString()))) {
            Map<DeviceChangesKey, Object> aliasChanges = commonUtils.filterMap(tableChanges,
                    UFrameFields.PORT_TABLE.toString(), UFrameFields.ALIAS.toString());

            for (Map.Entry<DeviceChangesKey, Object> entry : aliasChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // Uses the platform default charset, and the encoded alias is truncated or
                // zero-padded to 44 bytes, which is 21 + 23.
                byte[] newAlias = Arrays.copyOfRange(String.valueOf(entry.getValue()).getBytes(), 0, 44);

                // first 21 bytes go to the port alias block, the remaining 23 to the extended block
                if (rowId >= 0 && rowId <= 15) {
                    // Row r fills portAlias bytes 21r to 21r+20 and extendedPortAlias bytes 23r to
                    // 23r+22, so row 2 goes to 42–62 and 46–68. Sixteen rows give 16 × 21 = 336
                    // and 16 × 23 = 368, matching the sizes of the two blocks.
                    System.arraycopy(newAlias, 0, portAlias, rowId * 21, 21);
                    System.arraycopy(newAlias, 21, extendedPortAlias, rowId * 23, 23);
                }
            }
        }


        byte[] flowControlSettings = Arrays.copyOfRange(frame, 343, 345); // key = port table, column key = flow control
        if (tableChanges.keySet().stream().anyMatch(d ->
                d.getKey().equals(UFrameFields.PORT_TABLE.toString()) && d.getColumnKey().equals(UFrameFields.FLOW_CONTROL.toString()))) {
            Map<DeviceChangesKey, Object> advertiseGigabitChanges = commonUtils.filterMap(tableChanges,
                    UFrameFields.PORT_TABLE.toString(), UFrameFields.FLOW_CONTROL.toString());

            for (Map.Entry<DeviceChangesKey, Object> entry : advertiseGigabitChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // Any value above zero turns flow control on, and the value must be a numeric
                // String.
                int newFlowControl = Integer.parseInt((String) entry.getValue());

                if (rowId >= 0 && rowId <= 15) {
                    // Rows 0–7 are bits of the second byte and rows 8–15 are bits of the first, so
                    // the pair reads as a big-endian 16-bit mask with bit r for port r. For
                    // example, row 10 uses mask 2^(10-8) = 4 in byte 0. Clearing ANDs the byte
                    // with the inverted mask limited to 8 bits.
                    if (rowId <= 7) {
                        int mask = (int) Math.pow(2, rowId);
                        flowControlSettings[1] = newFlowControl > 0 ? (byte) (flowControlSettings[1] | mask) : (byte) (flowControlSettings[1] & ((~mask) & 0xff));
                    } else {
                        int mask = (int) Math.pow(2, rowId - 8);
                        flowControlSettings[0] = newFlowControl > 0 ? (byte) (flowControlSettings[0] | mask) : (byte) (flowControlSettings[0] & ((~mask) & 0xff));
                    }
                }
            }
        }

        // Far-end fault flags are copied unchanged.
        byte[] farEndFaultSettingFlag = Arrays.copyOfRange(frame, 347, 349);
        byte[] advertiseGigaFlagForEachPort = Arrays.copyOfRange(frame, 349, 351); // key = port table, column key = advertise gigabit
        if (tableChanges.keySet().stream().anyMatch(d ->
                d.getKey().equals(UFrameFields.PORT_TABLE.toString()) && d.getColumnKey().equals(UFrameFields.ADVERTISE_GIGABIT.toString()))) {
            Map<DeviceChangesKey, Object> advertiseGigabitChanges = commonUtils.filterMap(tableChanges,
                    UFrameFields.PORT_TABLE.toString(), UFrameFields.ADVERTISE_GIGABIT.toString());

            for (Map.Entry<DeviceChangesKey, Object> entry : advertiseGigabitChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // The value must be a Boolean or the cast throws, and the bit placement is the
                // same as for flow control.
                boolean isAdvEnabled = (boolean) entry.getValue();

                if (rowId >= 0 && rowId <= 15) {
                    if (rowId <= 7) {
                        int mask = (int) Math.pow(2, rowId);
                        advertiseGigaFlagForEachPort[1] = isAdvEnabled ?
                                (byte) (advertiseGigaFlagForEachPort[1] | mask) :
                                (byte) (advertiseGigaFlagForEachPort[1] & ((~mask) & 0xff));
                    } else {
                        int mask = (int) Math.pow(2, rowId - 8);
                        advertiseGigaFlagForEachPort[0] = isAdvEnabled ?
                                (byte) (advertiseGigaFlagForEachPort[0] | mask) :
                                (byte) (advertiseGigaFlagForEachPort[0] & ((~mask) & 0xff));
                    }
                }
            }
        }

        // Password encryption and password are written as zeros and are not read from the frame.
        byte passwordEncryption = 0x00;
        byte[] password = new byte[15];
        byte protocolVersionIndex = frame[357];
        byte fibreDownDetect = frame[358];
        // The segmentation port mask at offsets 727–758 is copied unchanged.
        byte[] segmentationPortMask = Arrays.copyOfRange(frame, 727, 759);
        byte[] portRoleFlags = Arrays.copyOfRange(frame, 759, 823); // key = port table, column key = port role
        if (tableChanges.keySet().stream().anyMatch(d ->
                d.getKey().equals(UFrameFields.PORT_TABLE.toString()) && d.getColumnKey().equals(UFrameFields.PORT_ROLE.toString()))) {
            Map<DeviceChangesKey, Object> portRoleChanges = commonUtils.filterMap(tableChanges,
                    UFrameFields.PORT_TABLE.toString(), UFrameFields.PORT_ROLE.toString());

            for (Map.Entry<DeviceChangesKey, Object> entry : portRoleChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // The role must be a numeric String. intTo4Bytes turns it into four bytes stored
                // at offset 4r, so sixteen rows fill the 64-byte block.
                byte[] newPortRole = commonUtils.intTo4Bytes(Integer.parseInt((String) entry.getValue()));

                if (rowId >= 0 && rowId <= 15)
                    System.arraycopy(newPortRole, 0, portRoleFlags, rowId * 4, 4);
            }
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // Input bytes 1–4, 341–342, 345–346, 351–356 and 823–854 are not written back, so only the
        // blocks listed here reach the output.
        outputStream.write(id);
        outputStream.write(portAlias);
        outputStream.write(flowControlSettings);
        outputStream.write(farEndFaultSettingFlag);
        outputStream.write(advertiseGigaFlagForEachPort);
        outputStream.write(passwordEncryption);
        outputStream.write(password);
        outputStream.write(protocolVersionIndex);
        outputStream.write(fibreDownDetect);
        outputStream.write(extendedPortAlias);
        outputStream.write(segmentationPortMask);
        outputStream.write(portRoleFlags);

        return outputStream.toByteArray();
    }
}
