/*
 * Rebuilds a 'B' frame from a 561-byte frame read from a device, applying the requested
 * spanning-tree changes before the frame is written back. composeFrame reads the bridge-wide
 * values and 16 per-port records from fixed offsets in the input. It then overrides them with
 * scalar changes from deviceChanges and table-cell changes obtained through CommonUtils. Finally
 * it packs everything into a shorter output layout in a fixed order. Nothing is kept between calls
 * apart from the injected CommonUtils.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.b;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChangesKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.BFrameFields.*;

/**
 * Spring service; Lombok generates the constructor that receives the final commonUtils field.
 */
@Service
@RequiredArgsConstructor
public class BFrameWriter implements FrameWriter {

    private static final Logger log = LoggerFactory.getLogger(BFrameWriter.class);

    /**
     * Used to extract and filter table changes and to turn parsed integers into 2- or 4-byte
     * arrays.
     */
    private final CommonUtils commonUtils;

    /**
     * The output is 137 bytes: id, mode, 2 bytes of priority, hello time, max age, forward delay,
     * 2 bytes of TX hold count, 16 ports of 7 bytes each (112 bytes), then a 16-byte tail.
     */
    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {
        // The offsets read below assume the 561-byte input layout; an input array of any other
        // length is rejected by the else branch.
        if (frame == null || frame.length == 561) {
            final Map<String, Object> deviceComponentsChanges = deviceChanges.getDeviceComponentsChanges();
            final Map<DeviceChangesKey, Object> tableChanges = commonUtils.getTableChanges(deviceChanges);
            byte id = 'B';
            // The mode byte starts from the device's current value so that bits not touched below
            // are kept.
            byte stpMode = frame[5];
            byte[] bridgePriority;
            byte helloTime;
            byte maxAge;
            byte forwardDelay;
            byte[] txHoldCount;
            byte[] stpPortsSettings;

            if (deviceComponentsChanges.containsKey(SPANNING_TREE_FUNCTION.toString())) {
                boolean isEnabled = (boolean) deviceComponentsChanges.get(SPANNING_TREE_FUNCTION.toString());
                // Only bit 4 is changed: with stpMode 0x02, enabling gives 0x12 and disabling
                // leaves 0x02.
                stpMode = isEnabled ? (byte) (stpMode | (1 << 4)) : (byte) (stpMode & ~(1 << 4));
            }

            if (deviceComponentsChanges.containsKey(STP_MODE.toString())) {
                int selectedStpMode = Integer.parseInt((String) deviceComponentsChanges.get(STP_MODE.toString()));
                // Clears the low two bits and ORs in the selected mode, e.g. stpMode 0x13 with "2"
                // gives 0x10 | 0x02 = 0x12; a value that is not a numeric String fails the cast or
                // parseInt.
                stpMode = (byte) ((stpMode & 0xFC) | selectedStpMode);
            }

            if (deviceComponentsChanges.containsKey(BRIDGE_PRIORITY.toString())) {
                bridgePriority = commonUtils.intTo2Bytes(Integer.parseInt((String) deviceComponentsChanges.get(BRIDGE_PRIORITY.toString())));
            } else {
                // Without a change, the two bytes at offsets 6 and 7 are copied unchanged.
                bridgePriority = Arrays.copyOfRange(frame, 6, 8);
            }

            if (deviceComponentsChanges.containsKey(HELLO_TIME.toString())) {
                // byteValue keeps only the low 8 bits of the parsed int, so "2" becomes 2 but
                // "258" also becomes 2; max age and forward delay use the same conversion.
                helloTime = Integer.valueOf((String) deviceComponentsChanges.get(HELLO_TIME.toString())).byteValue();
            } else {
                helloTime = frame[9];
            }

            if (deviceComponentsChanges.containsKey(MAX_AGE.toString())) {
                maxAge = Integer.valueOf((String) deviceComponentsChanges.get(MAX_AGE.toString())).byteValue();
            } else {
                maxAge = frame[11];
            }

            if (deviceComponentsChanges.containsKey(FORWARD_DELAY.toString())) {
                forwardDelay = Integer.valueOf((String) deviceComponentsChanges.get(FORWARD_DELAY.toString())).byteValue();
            } else {
                forwardDelay = frame[13];
            }

            if (deviceComponentsChanges.containsKey(TX_HOLD_COUNT.toString())) {
                // The value is parsed as a short, so text outside -32768..32767 throws
                // NumberFormatException before intTo2Bytes runs.
                txHoldCount = commonUtils.intTo2Bytes(Short.parseShort((String) deviceComponentsChanges.get(TX_HOLD_COUNT.toString())));
            } else {
                txHoldCount = Arrays.copyOfRange(frame, 14, 16);
            }

            final ByteArrayOutputStream stpPortsSettingsArrayOutputStream = new ByteArrayOutputStream();
            // Each input port record is 33 bytes wide, starting at offset 35, and is packed into 7
            // output bytes. For port 1 the path cost is read from 68..71, and priority, edge and
            // point-to-point from 76, 77 and 78.
            for (int i = 0; i < 16; i++) {
                final byte[] configuredPortPathCost = Arrays.copyOfRange(frame, (33 * i) + 35, (33 * i) + 39);
                final byte portPriority = frame[(33 * i) + 43];
                final byte stpEdgeSettings = frame[(33 * i) + 44];
                final byte pointToPoint = frame[(33 * i) + 45];
                stpPortsSettingsArrayOutputStream.write(configuredPortPathCost);
                stpPortsSettingsArrayOutputStream.write(portPriority);
                stpPortsSettingsArrayOutputStream.write(stpEdgeSettings);
                stpPortsSettingsArrayOutputStream.write(pointToPoint);
            }
            stpPortsSettings = stpPortsSettingsArrayOutputStream.toByteArray();

            // filterMap runs only when at least one change targets this table and column; the same
            // guard-then-filter pattern repeats for each column below.
            if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(STP_PORT_SETTINGS_TABLE.toString()) && d.getColumnKey().equals(ADMIN_PATH_COST.toString()))) {
                final Map<DeviceChangesKey, Object> portPriorityChanges = commonUtils.filterMap(tableChanges, STP_PORT_SETTINGS_TABLE.toString(), ADMIN_PATH_COST.toString());
                for (Map.Entry<DeviceChangesKey, Object> entry : portPriorityChanges.entrySet()) {
                    final int rowId = entry.getKey().getRowId();
                    final byte[] newPortAdminPathCost = commonUtils.intTo4Bytes(Integer.parseInt((String) entry.getValue()));
                    // Row ids outside 0..15 are skipped without error, so they change nothing.
                    if (rowId >= 0 && rowId <= 15) {
                        // Path cost fills bytes 0..3 of the port's 7-byte record, e.g. row 3
                        // writes offsets 21..24.
                        System.arraycopy(newPortAdminPathCost, 0, stpPortsSettings, rowId * 7, 4);
                    }
                }
            }

            if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(STP_PORT_SETTINGS_TABLE.toString()) && d.getColumnKey().equals(PRIORITY.toString()))) {
                final Map<DeviceChangesKey, Object> portPriorityChanges = commonUtils.filterMap(tableChanges, STP_PORT_SETTINGS_TABLE.toString(), PRIORITY.toString());
                for (Map.Entry<DeviceChangesKey, Object> entry : portPriorityChanges.entrySet()) {
                    final int rowId = entry.getKey().getRowId();
                    final byte newPortPriority = Integer.valueOf((String) entry.getValue()).byteValue();
                    if (rowId >= 0 && rowId <= 15) {
                        // Offset 4 of the record is the priority, e.g. row 3 writes index 25.
                        stpPortsSettings[(rowId * 7) + 4] = newPortPriority;
                    }
                }
            }
            if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(STP_PORT_SETTINGS_TABLE.toString()) && d.getColumnKey().equals(ENABLED.toString()))) {
                final Map<DeviceChangesKey, Object> portEnabledChanges = commonUtils.filterMap(tableChanges, STP_PORT_SETTINGS_TABLE.toString(), ENABLED.toString());
                for (Map.Entry<DeviceChangesKey, Object> entry : portEnabledChanges.entrySet()) {
                    final int rowId = entry.getKey().getRowId();
                    final boolean isRstpEnabled = (boolean) entry.getValue();
                    if (rowId >= 0 && rowId <= 15) {
                        // Bit 2 of record byte 5 is set or cleared, leaving the edge bit 0 that
                        // the next block edits in the same byte.
                        stpPortsSettings[(rowId * 7) + 5] = isRstpEnabled ?
                                (byte) (stpPortsSettings[(rowId * 7) + 5] | (1 << 2)) :
                                (byte) (stpPortsSettings[(rowId * 7) + 5] & ~(1 << 2));
                    }
                }
            }
            if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(STP_PORT_SETTINGS_TABLE.toString()) && d.getColumnKey().equals(ADMIN_EDGE_PORT.toString()))) {
                final Map<DeviceChangesKey, Object> adminEdgeChanges = commonUtils.filterMap(tableChanges, STP_PORT_SETTINGS_TABLE.toString(), ADMIN_EDGE_PORT.toString());
                for (Map.Entry<DeviceChangesKey, Object> entry : adminEdgeChanges.entrySet()) {
                    final int rowId = entry.getKey().getRowId();
                    final boolean isAdminEdgeEnabled = (boolean) entry.getValue();
                    if (rowId >= 0 && rowId <= 15) {
                        // Only bit 0 of record byte 5 is changed, so with stored value 0x04,
                        // enabling gives 0x05.
                        stpPortsSettings[(rowId * 7) + 5] = isAdminEdgeEnabled ?
                                (byte) (stpPortsSettings[(rowId * 7) + 5] | (1)) :
                                (byte) (stpPortsSettings[(rowId * 7) + 5] & ~(1));
                    }
                }
            }

            if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(STP_PORT_SETTINGS_TABLE.toString()) && d.getColumnKey().equals(ADMIN_POINT_TO_POINT.toString()))) {
                final Map<DeviceChangesKey, Object> portPointToPointChanges = commonUtils.filterMap(tableChanges, STP_PORT_SETTINGS_TABLE.toString(), ADMIN_POINT_TO_POINT.toString());
                for (Map.Entry<DeviceChangesKey, Object> entry : portPointToPointChanges.entrySet()) {
                    final int rowId = entry.getKey().getRowId();
                    final byte pointToPoint = Integer.valueOf((String) entry.getValue()).byteValue();
                    if (rowId >= 0 && rowId <= 15) {
                        // The point-to-point value replaces the whole byte at record offset 6,
                        // truncated to its low 8 bits.
                        stpPortsSettings[(rowId * 7) + 6] = pointToPoint;
                    }
                }
            }

            // The tail is always a zero byte followed by a newly allocated 15-byte array, so no
            // password bytes from the input frame are carried over.
            byte passwordEncryption = 0;
            byte[] password = new byte[15];

            // The write order here defines the output layout, so it must match what the device
            // expects for a 'B' frame.
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(id);
            outputStream.write(stpMode);
            outputStream.write(bridgePriority);
            outputStream.write(helloTime);
            outputStream.write(maxAge);
            outputStream.write(forwardDelay);
            outputStream.write(txHoldCount);
            outputStream.write(stpPortsSettings);
            outputStream.write(passwordEncryption);
            outputStream.write(password);
            return outputStream.toByteArray();
        } else {
            throw new IllegalArgumentException("Invalid 'B' Frame!");
        }
    }

}
