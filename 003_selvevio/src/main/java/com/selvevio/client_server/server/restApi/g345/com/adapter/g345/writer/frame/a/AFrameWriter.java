/*
 * Rebuilds an 896-byte 'A' configuration frame from a device's current frame plus pending changes.
 * composeFrame slices the input into fields at fixed offsets and overrides each field that has a
 * matching change. A change is either a scalar from the device's component changes map or a
 * per-port cell from the port access table changes that CommonUtils extracts. The fields are then
 * written back out in a fixed order through a ByteArrayOutputStream, and fields without a change
 * keep their input bytes. Only port rows 0 to 15 are updated; other rows are dropped without
 * error.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.a;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.AFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChangesKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * Spring service implementing FrameWriter for the 'A' frame; it keeps no state between calls apart
 * from the injected helper.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class AFrameWriter implements FrameWriter {

    /**
     * Helper used to extract table changes, filter them by table and column, convert integers to
     * two bytes, and validate and convert MAC addresses.
     */
    private final CommonUtils commonUtils;

    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {
        // Any length other than 896 is rejected before an offset is read, because every slice
        // below uses fixed offsets up to 896.
        if (frame != null && frame.length != 896) {
            throw new IllegalArgumentException("Invalid A Frame");
        }

        // Scalar changes are looked up by field name, while table changes are keyed by table,
        // column and row; both are matched through the AFrameFields names.
        Map<String, Object> values = deviceChanges.getDeviceComponentsChanges();
        Map<DeviceChangesKey, Object> tableChanges = commonUtils.getTableChanges(deviceChanges);

        // The first output byte is the frame letter, written before every other field.
        byte id = 'A';

        // port enable value
        byte enableAuth = frame[5];
        // The value must be a Boolean: true becomes 1 and false 0. Without a change, the input
        // byte at offset 5 is kept.
        if (values.containsKey(AFrameFields.AUTH_PORT_ENABLED.toString())) {
            boolean isAuthEnabled = (boolean) values.get(AFrameFields.AUTH_PORT_ENABLED.toString());
            enableAuth = (byte) (isAuthEnabled ? 1 : 0);
        }

        // One mode byte per port, with ports 0 to 15 at input offsets 6 to 21.
        byte[] authPortMode = Arrays.copyOfRange(frame, 6, 22);
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(AFrameFields.PORT_ACCESS_TABLE.toString()) &&
                d.getColumnKey().equals(AFrameFields.MODE.toString()))) {

            Map<DeviceChangesKey, Object> portModeChanges = commonUtils.filterMap(tableChanges, AFrameFields.PORT_ACCESS_TABLE.toString(),
                    AFrameFields.MODE.toString());
            for (Map.Entry<DeviceChangesKey, Object> entry : portModeChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // Table values arrive as strings, so non-numeric input throws
                // NumberFormatException. The byte cast keeps only the low 8 bits, so 300 is stored
                // as 44.
                int newPortMode = Integer.parseInt((String) entry.getValue());
                // Rows outside 0 to 15 are skipped rather than raising an index error.
                if (rowId >= 0 && rowId <= 15) {
                    authPortMode[rowId] = (byte) newPortMode;
                }
            }
        }

        byte[] radiusServerIpAddress = Arrays.copyOfRange(frame, 38, 42);
        byte[] radiusServerUdpPort = Arrays.copyOfRange(frame, 42, 44);
        byte[] radiusSharedSecret = Arrays.copyOfRange(frame, 44, 64);

        byte protocolVersionIndex = frame[64];
        byte maxNoOfAllowedHostsPerPort = frame[65];
        byte[] timeReAuthentication = Arrays.copyOfRange(frame, 66, 68);
        byte[] timeQuietPeriod = Arrays.copyOfRange(frame, 68, 70);
        byte[] timeRetransmitRequest = Arrays.copyOfRange(frame, 70, 72);
        // When present, the value is parsed from a string and converted by intTo2Bytes; otherwise
        // the two bytes at offsets 72 and 73 are copied.
        byte[] radiusServerTimeout = values.containsKey(AFrameFields.RADIUS_SERVER_TIMEOUT.toString()) ?
                commonUtils.intTo2Bytes(Integer.parseInt((String) values.get(AFrameFields.RADIUS_SERVER_TIMEOUT.toString()))) :
                Arrays.copyOfRange(frame, 72, 74);

        // On every call these are written as zero encryption followed by 15 zero bytes; nothing
        // from the input frame is carried into them.
        byte passwordEncryption = 0;
        byte[] password = new byte[15];

        // mode for unauthorized ports
        byte modeForUnauthorizedPorts = frame[74];
        // The value is parsed from a string and narrowed to one byte, so only its low 8 bits
        // survive.
        if (values.containsKey(AFrameFields.MODE_FOT_UNAUTHORIZED_PORTS.toString())) {
            int newModeForUnauthorizedPorts = Integer.parseInt((String) values.get(AFrameFields.MODE_FOT_UNAUTHORIZED_PORTS.toString()));
            modeForUnauthorizedPorts = (byte) newModeForUnauthorizedPorts;
        }

        byte[] defaultVlanForUnauthorizedPorts = Arrays.copyOfRange(frame, 75, 77);

        // vlan assigned to unauthorized ports
        if (values.containsKey(AFrameFields.DEFAULT_VLAN_FOR_UNAUTHORIZED_PORTS.toString())) {
            // The VLAN is parsed from a string and turned into two bytes by intTo2Bytes.
            defaultVlanForUnauthorizedPorts = commonUtils.intTo2Bytes(Integer.parseInt(
                    (String) values.get(AFrameFields.DEFAULT_VLAN_FOR_UNAUTHORIZED_PORTS.toString())));
        }

        // 16 bytes, one maximum MAC count per port, updated with the same parsing, narrowing and
        // row range as the port modes.
        byte[] portMaxMacCount = Arrays.copyOfRange(frame, 77, 93);

        // max mac addresses per port
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(AFrameFields.PORT_ACCESS_TABLE.toString()) &&
                d.getColumnKey().equals(AFrameFields.MAX_MAC_COUNT.toString()))) {

            Map<DeviceChangesKey, Object> maxMacCountChanges = commonUtils.filterMap(tableChanges, AFrameFields.PORT_ACCESS_TABLE.toString(),
                    AFrameFields.MAX_MAC_COUNT.toString());
            for (Map.Entry<DeviceChangesKey, Object> entry : maxMacCountChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                int newMaxMacCount = Integer.parseInt((String) entry.getValue());
                if (rowId >= 0 && rowId <= 15) {
                    portMaxMacCount[rowId] = (byte) newMaxMacCount;
                }
            }
        }

        // enable MAC locking
        byte[] macLockingEnableMacEntry = Arrays.copyOfRange(frame, 93, 109);
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(AFrameFields.PORT_ACCESS_TABLE.toString()) &&
                d.getColumnKey().equals(AFrameFields.ENABLED.toString()))) {

            Map<DeviceChangesKey, Object> enableChanges = commonUtils.filterMap(tableChanges, AFrameFields.PORT_ACCESS_TABLE.toString(),
                    AFrameFields.ENABLED.toString());
            for(Map.Entry<DeviceChangesKey, Object> entry : enableChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // Each cell maps an entry index "0" to "7" to a Boolean, and a missing or null key
                // counts as false. A value of another map type fails this cast.
                LinkedHashMap<String, Boolean> newValues = (LinkedHashMap<String, Boolean>) entry.getValue();
                byte enabled = 0;
                for (int i = 0; i < 8; i++) {
                    if (newValues.get(String.valueOf(i)) != null && newValues.get(String.valueOf(i))) {
                        // Sets bit i for each true entry; for example, entries "0" and "2" true
                        // give 1 + 4 = 5. The compound assignment narrows the double back to a
                        // byte, so with entry "7" true the byte becomes negative but keeps the
                        // same bit pattern as 128 plus the lower bits.
                        enabled += Math.pow(2.0, i);
                    }
                }
                if (rowId >= 0 && rowId <= 15) {
                    macLockingEnableMacEntry[rowId] = enabled;
                }
            }
        }

        // mac learning
        byte[] macLockingLearnMacEntry = Arrays.copyOfRange(frame, 109, 125);
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(AFrameFields.PORT_ACCESS_TABLE.toString()) &&
                d.getColumnKey().equals(AFrameFields.LEARN.toString()))) {

            Map<DeviceChangesKey, Object> enableChanges = commonUtils.filterMap(tableChanges, AFrameFields.PORT_ACCESS_TABLE.toString(),
                    AFrameFields.LEARN.toString());
            for(Map.Entry<DeviceChangesKey, Object> entry : enableChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // Same bitmask encoding as the enable column: bit i stands for MAC entry i of the
                // port.
                LinkedHashMap<String, Boolean> newValues = (LinkedHashMap<String, Boolean>) entry.getValue();
                byte enabled = 0;
                for (int i = 0; i < 8; i++) {
                    if (newValues.get(String.valueOf(i)) != null && newValues.get(String.valueOf(i))) {
                        enabled += Math.pow(2.0, i);
                    }
                }
                if (rowId >= 0 && rowId <= 15) {
                    macLockingLearnMacEntry[rowId] = enabled;
                }
            }
        }

        // static mac addresses
        byte[] macLockingAddresses = Arrays.copyOfRange(frame, 125, 893);
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(AFrameFields.PORT_ACCESS_TABLE.toString()) &&
                d.getColumnKey().equals(AFrameFields.MAC_ADDRESS.toString()))) {

            Map<DeviceChangesKey, Object> macChanges = commonUtils.filterMap(tableChanges, AFrameFields.PORT_ACCESS_TABLE.toString(),
                    AFrameFields.MAC_ADDRESS.toString());
            for(Map.Entry<DeviceChangesKey, Object> entry : macChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                if (rowId < 0 || rowId > 15) {
                    continue;
                }
                LinkedHashMap<String, String> newValues = (LinkedHashMap<String, String>) entry.getValue();
                byte enabled = macLockingLearnMacEntry[rowId];
                for (int i = 0; i < 8; i++) {
                    String idx = String.valueOf(i);
                    // Only strings that pass isValidMACAddress are written, so invalid or absent
                    // entries leave the existing 6 bytes untouched.
                    if (newValues.get(idx) != null && commonUtils.isValidMACAddress(newValues.get(idx))) {
                        byte[] newMacAddress = commonUtils.macToBinary(newValues.get(idx));
                        // The block is grouped by entry index, then by port, so entry i of port
                        // rowId starts at i*96 + rowId*6; entry 2 of port 3 lands at 192 + 18 =
                        // 210.
                        System.arraycopy(newMacAddress, 0, macLockingAddresses, (i * 96) +(rowId * 6), 6);
                    }
                }
                // This writes back the learn byte of every port with a MAC change, keeping any
                // learn change made above.
                if (rowId >= 0 && rowId <= 15) {
                    macLockingLearnMacEntry[rowId] = enabled;
                }
            }
        }

        // The trailing fallback fields are copied unchanged from offsets 893 to 895.
        byte[] authFallbackRequestTimeoutInSeconds = Arrays.copyOfRange(frame, 893, 895);
        byte authFallbackMaxRejects = frame[895];

        // Writes to a ByteArrayOutputStream do not fail; the declared IOException comes only from
        // the inherited OutputStream.write(byte[]) signature.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream( );

        // The call order below defines the output layout, so reordering these writes or changing
        // any slice length shifts every later field.
        outputStream.write(id);
        outputStream.write(enableAuth);
        outputStream.write(authPortMode);
        outputStream.write(radiusServerIpAddress);
        outputStream.write(radiusServerUdpPort);
        outputStream.write(radiusSharedSecret);
        outputStream.write(protocolVersionIndex);
        outputStream.write(maxNoOfAllowedHostsPerPort);
        outputStream.write(timeReAuthentication);
        outputStream.write(timeQuietPeriod);
        outputStream.write(timeRetransmitRequest);
        outputStream.write(radiusServerTimeout);
        outputStream.write(passwordEncryption);
        outputStream.write(password);
        outputStream.write(modeForUnauthorizedPorts);
        outputStream.write(defaultVlanForUnauthorizedPorts);
        outputStream.write(portMaxMacCount);
        outputStream.write(macLockingEnableMacEntry);
        outputStream.write(macLockingLearnMacEntry);
        outputStream.write(macLockingAddresses);
        outputStream.write(authFallbackRequestTimeoutInSeconds);
        outputStream.write(authFallbackMaxRejects);

        return outputStream.toByteArray();
    }
}
