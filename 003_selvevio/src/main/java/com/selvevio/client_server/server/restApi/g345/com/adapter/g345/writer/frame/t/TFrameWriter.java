/*
 * Builds a 'T' frame from a received 417-byte one by copying fixed-offset blocks and patching the
 * trap settings named in the changes. Scalar changes come from getDeviceComponentsChanges, while
 * per-row changes come through CommonUtils.getTableChanges and are narrowed with filterMap to one
 * column of the destination settings table. Each column is a block of eight rows at a fixed
 * stride: 16 bytes for aliases and communities, 4 for IP addresses and 1 for enable flags. A row
 * id outside 0–7 is skipped, and the blocks are written out behind the 'T' id byte.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.t;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.TFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChangesKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@AllArgsConstructor
public class TFrameWriter implements FrameWriter {
    /**
     * Supplies table-change extraction, column filtering and IP conversion, and is injected
     * through the Lombok-generated constructor.
     */
    private final CommonUtils commonUtils;

    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {
        // A null frame or any length other than 417 is rejected, so every fixed offset below stays
        // in range.
        if (frame == null || frame.length != 417) throw new IllegalArgumentException();

        Map<String, Object> values = deviceChanges.getDeviceComponentsChanges();
        Map<DeviceChangesKey, Object> tableChanges = commonUtils.getTableChanges(deviceChanges);

        byte id = 'T';

        // Frame bytes 1–4 are not carried into the output, because the global flags are read
        // starting at offset 5.
        byte[] snmpTrapGlobalFlags = Arrays.copyOfRange(frame, 5, 9);
        if (values.containsKey(TFrameFields.SNMP_TRAPS.toString())) {
            // Bit 0 of the last flags byte (frame[8]) holds the trap switch, and the other bits
            // are untouched: enabling 0x02 gives 0x03, and disabling 0x03 gives 0x02. The value
            // must be a Boolean or the cast throws.
            boolean isSnmpTrapsEnabled = (boolean) values.get(TFrameFields.SNMP_TRAPS.toString());

            snmpTrapGlobalFlags[3] = isSnmpTrapsEnabled ? (byte) (snmpTrapGlobalFlags[3] | 0x01) : (byte) (snmpTrapGlobalFlags[3] & 0xfe);
        }

        byte[] snmpTrapDestinationAliases = Arrays.copyOfRange(frame, 9, 137);
        // The anyMatch test only decides whether any alias change exists; filterMap then yields
        // the changes for that column.
        if (tableChanges.keySet().stream().anyMatch(d ->
                d.getKey().equals(TFrameFields.DESTINATION_SETTINGS_TABLE.toString()) && d.getColumnKey().equals(TFrameFields.ALIAS.toString()))) {
            Map<DeviceChangesKey, Object> aliasChanges = commonUtils.filterMap(tableChanges,
                    TFrameFields.DESTINATION_SETTINGS_TABLE.toString(), TFrameFields.ALIAS.toString());

            for (Map.Entry<DeviceChangesKey, Object> entry : aliasChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // Each alias is UTF-8 encoded and truncated or zero-padded to 16 bytes. Row 3
                // therefore lands at block offsets 48–63, which are frame bytes 57–72.
                byte[] newAlias = Arrays.copyOfRange(
                        String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8),
                        0, 16);

                if (rowId >= 0 && rowId <= 7)
                    System.arraycopy(newAlias, 0, snmpTrapDestinationAliases, 16 * rowId, 16);
            }
        }

        byte[] snmpTrapEnableFlags = Arrays.copyOfRange(frame, 137, 145);
        if (tableChanges.keySet().stream().anyMatch(d ->
                d.getKey().equals(TFrameFields.DESTINATION_SETTINGS_TABLE.toString()) && d.getColumnKey().equals(TFrameFields.VERSION.toString()))) {
            Map<DeviceChangesKey, Object> versionChanges = commonUtils.filterMap(tableChanges,
                    TFrameFields.DESTINATION_SETTINGS_TABLE.toString(), TFrameFields.VERSION.toString());

            for (Map.Entry<DeviceChangesKey, Object> entry : versionChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // The version must arrive as a numeric String, otherwise the cast or parseInt
                // throws.
                byte newVersion = (byte) Integer.parseInt((String) entry.getValue());

                if (rowId >= 0 && rowId <= 7)
                    snmpTrapEnableFlags[rowId] = (byte) ((snmpTrapEnableFlags[rowId] & 0xfc) | newVersion);
            }
        }

        byte[] snmpTrapIpAddresses = Arrays.copyOfRange(frame, 145, 177);
        if (tableChanges.keySet().stream().anyMatch(d ->
                d.getKey().equals(TFrameFields.DESTINATION_SETTINGS_TABLE.toString()) && d.getColumnKey().equals(TFrameFields.IP_ADDRESS.toString()))) {
            Map<DeviceChangesKey, Object> ipAddressChanges = commonUtils.filterMap(tableChanges,
                    TFrameFields.DESTINATION_SETTINGS_TABLE.toString(), TFrameFields.IP_ADDRESS.toString());

            for (Map.Entry<DeviceChangesKey, Object> entry : ipAddressChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // Row r's four address bytes go to block offsets 4r to 4r+3, so row 2 fills
                // offsets 8–11.
                byte[] newIpAddress = commonUtils.ip2bytes((String) entry.getValue());

                if (rowId >= 0 && rowId <= 7)
                    System.arraycopy(newIpAddress, 0, snmpTrapIpAddresses, 4 * rowId, 4);
            }
        }

        // UDP ports are copied unchanged.
        byte[] snmpTrapUdpPorts = Arrays.copyOfRange(frame, 177, 193);

        byte[] snmpTrapDestinationCommunity = Arrays.copyOfRange(frame, 193, 321);
        if (tableChanges.keySet().stream().anyMatch(d ->
                d.getKey().equals(TFrameFields.DESTINATION_SETTINGS_TABLE.toString()) && d.getColumnKey().equals(TFrameFields.COMMUNITY.toString()))) {
            Map<DeviceChangesKey, Object> destinationCommunityChanges = commonUtils.filterMap(tableChanges,
                    TFrameFields.DESTINATION_SETTINGS_TABLE.toString(), TFrameFields.COMMUNITY.toString());

            for (Map.Entry<DeviceChangesKey, Object> entry : destinationCommunityChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // Community strings follow the same 16-bytes-per-row rule as aliases.
                byte[] newDestinationCommunity = Arrays.copyOfRange(
                        String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8),
                        0, 16);

                if (rowId >= 0 && rowId <= 7)
                    System.arraycopy(newDestinationCommunity, 0, snmpTrapDestinationCommunity, 16 * rowId, 16);
            }
        }

        byte[] snmpTrapDestinationEnabledEvents = Arrays.copyOfRange(frame, 321, 385);
        // Password encryption and the 15-byte password are written as zeros and are not copied
        // from frame bytes 385–392.
        byte passwordEncryption = 0x00;
        byte[] password = new byte[15];
        byte[] userIndexForSnmpv3Traps = Arrays.copyOfRange(frame, 393, 401);
        byte[] retriesForSnmpv3Informs = Arrays.copyOfRange(frame, 401, 409);
        byte[] timeoutsInSec = Arrays.copyOfRange(frame, 409, 417);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // Output order follows the input offsets, so reordering these writes would shift every
        // later field.
        outputStream.write(id);
        outputStream.write(snmpTrapGlobalFlags);
        outputStream.write(snmpTrapDestinationAliases);
        outputStream.write(snmpTrapEnableFlags);
        outputStream.write(snmpTrapIpAddresses);
        outputStream.write(snmpTrapUdpPorts);
        outputStream.write(snmpTrapDestinationCommunity);
        outputStream.write(snmpTrapDestinationEnabledEvents);
        outputStream.write(passwordEncryption);
        outputStream.write(password);
        outputStream.write(userIndexForSnmpv3Traps);
        outputStream.write(retriesForSnmpv3Informs);
        outputStream.write(timeoutsInSec);

        return outputStream.toByteArray();
    }
}
