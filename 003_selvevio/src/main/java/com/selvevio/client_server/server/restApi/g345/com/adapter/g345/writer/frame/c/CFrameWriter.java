/*
 * Rebuilds a 'C' frame from a 405-byte device frame, applying the requested RADIUS changes before
 * the frame is written back. composeFrame slices the input into fields: four global flag bytes and
 * eight-row server tables for alias, flags, IP address, access and accounting ports, secret and
 * timeout, plus a trailing MAC-auth value. Scalar changes from deviceChanges edit the global flags
 * and that trailing value. Table-cell changes, filtered through CommonUtils, overwrite single
 * rows. The fields are then written in a fixed order with a zero encryption byte and a 15-byte
 * device password inserted before the last field.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.c;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChangesKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.CFrameFields.*;

/**
 * Spring service whose only injected dependency is commonUtils, supplied through the
 * Lombok-generated constructor.
 */
@Service
@RequiredArgsConstructor
public class CFrameWriter implements FrameWriter {

    private static final Logger log = LoggerFactory.getLogger(CFrameWriter.class);
    private final CommonUtils commonUtils;

    /**
     * The output is 417 bytes: id 1, global flags 4, aliases 128, server flags 8, IPs 32, access
     * ports 16, accounting ports 16, secrets 160, timeouts 16, encryption 1, device password 15,
     * MAC-auth value 20.
     */
    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {
        // Every slice below assumes the 405-byte layout; an input array of another length is
        // rejected by the else branch.
        if (frame == null || frame.length == 405) {
            final Map<String, Object> deviceComponentsChanges = deviceChanges.getDeviceComponentsChanges();
            final Map<DeviceChangesKey, Object> tableChanges = commonUtils.getTableChanges(deviceChanges);
            byte[] radiusServerGlobalFlags;
            byte[] radiusServerAlias;
            byte[] radiusServerFlags;
            byte[] radiusServerIpAddress;
            byte[] radiusServerAccessPort;
            byte[] radiusServerAccountingPort;
            byte[] radiusServerSecret;
            byte[] radiusServerTimeout;
            byte[] radiusMacAuthPapPassword;
            byte[] devicePassword;
            byte passwordEncryption;

            byte id = 'C';

            // Offsets 5..8 hold the global flags; the switch-wide options below edit bits of byte
            // 3 and the whole of byte 1.
            radiusServerGlobalFlags = Arrays.copyOfRange(frame, 5, 9);
            if (deviceComponentsChanges.containsKey(RADIUS_ACCESS_SERVICE.toString())) {
                boolean isEnabled = (boolean) deviceComponentsChanges.get(RADIUS_ACCESS_SERVICE.toString());
                // Bit 0 of byte 3 carries the access service setting and bit 1 the accounting
                // service setting; other bits are preserved.
                radiusServerGlobalFlags[3] = isEnabled ?
                        (byte) (radiusServerGlobalFlags[3] | (1 << 0)) :
                        (byte) (radiusServerGlobalFlags[3] & ~(1 << 0));
            }
            if (deviceComponentsChanges.containsKey(RADIUS_ACCOUNT_SERVICE.toString())) {
                boolean isEnabled = (boolean) deviceComponentsChanges.get(RADIUS_ACCOUNT_SERVICE.toString());
                radiusServerGlobalFlags[3] = isEnabled ?
                        (byte) (radiusServerGlobalFlags[3] | (1 << 1)) :
                        (byte) (radiusServerGlobalFlags[3] & ~(1 << 1));
            }
            if (deviceComponentsChanges.containsKey(RADIUS_MAC_AUTH_PASSWORD.toString())) {
                // The value must be a numeric String: anything above zero sets bit 3, and "0" or a
                // negative value clears it.
                boolean radiusMacAuthPassword = Integer.parseInt((String) deviceComponentsChanges.get(RADIUS_MAC_AUTH_PASSWORD.toString())) > 0;
                radiusServerGlobalFlags[3] = radiusMacAuthPassword ?
                        (byte) (radiusServerGlobalFlags[3] | (1 << 3)) :
                        (byte) (radiusServerGlobalFlags[3] & ~(1 << 3));
            }
            if (deviceComponentsChanges.containsKey(MAC_ADDRESS_LETTER_CASE.toString())) {
                // Bit 4 of byte 3 follows the same rule, where a positive number sets it and zero
                // clears it.
                boolean macAddressLetterCase = Integer.parseInt((String) deviceComponentsChanges.get(MAC_ADDRESS_LETTER_CASE.toString())) > 0;
                radiusServerGlobalFlags[3] = macAddressLetterCase ?
                        (byte) (radiusServerGlobalFlags[3] | (1 << 4)) :
                        (byte) (radiusServerGlobalFlags[3] & ~(1 << 4));
            }
            if (deviceComponentsChanges.containsKey(MAC_ADDRESS_SEPARATOR.toString())) {
                // Only the first character is used, narrowed to its low 8 bits, so "-" stores
                // 0x2D; an empty string throws StringIndexOutOfBoundsException.
                byte macAddressSeparator = (byte) ((String) deviceComponentsChanges.get(MAC_ADDRESS_SEPARATOR.toString())).charAt(0);
                radiusServerGlobalFlags[1] = macAddressSeparator;
            }

            // Eight aliases of 16 bytes each, so row r starts at r * 16.
            radiusServerAlias = Arrays.copyOfRange(frame, 9, 137);
            if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(RADIUS_SERVER_TABLE.toString()) && d.getColumnKey().equals(ALIAS.toString()))) {
                final Map<DeviceChangesKey, Object> aliasChanges = commonUtils.filterMap(tableChanges, RADIUS_SERVER_TABLE.toString(), ALIAS.toString());
                for (Map.Entry<DeviceChangesKey, Object> entry : aliasChanges.entrySet()) {
                    final int rowId = entry.getKey().getRowId();
                    // copyOfRange truncates the UTF-8 bytes to 16 or pads them with zeros, e.g.
                    // "srv" gives 3 bytes followed by 13 zeros, so the arraycopy below always has
                    // 16 bytes.
                    final byte[] newAlias = Arrays.copyOfRange(String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8), 0, 16);
                    // Rows outside 0..7 are skipped without error, here and in every table block
                    // below.
                    if (rowId >= 0 && rowId <= 7) {
                        System.arraycopy(newAlias, 0, radiusServerAlias, rowId * 16, 16);
                    }
                }
            }

            // One flag byte per server row: bit 1 holds accounting and bit 0 holds access, and
            // each block edits only its own bit.
            radiusServerFlags = Arrays.copyOfRange(frame, 137, 145);
            if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(RADIUS_SERVER_TABLE.toString()) && d.getColumnKey().equals(ACCOUNT_SERVICE.toString()))) {
                final Map<DeviceChangesKey, Object> accountServiceChanges = commonUtils.filterMap(tableChanges, RADIUS_SERVER_TABLE.toString(), ACCOUNT_SERVICE.toString());
                for (Map.Entry<DeviceChangesKey, Object> entry : accountServiceChanges.entrySet()) {
                    final int rowId = entry.getKey().getRowId();
                    final boolean isAccountServiceEnabled = (boolean) entry.getValue();
                    if (rowId >= 0 && rowId <= 7) {
                        radiusServerFlags[rowId] = isAccountServiceEnabled ?
                                (byte) (radiusServerFlags[rowId] | (1 << 1)) :
                                (byte) (radiusServerFlags[rowId] & ~(1 << 1));
                    }
                }
            }
            if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(RADIUS_SERVER_TABLE.toString()) && d.getColumnKey().equals(ACCESS_SERVICE.toString()))) {
                final Map<DeviceChangesKey, Object> accessServiceChanges = commonUtils.filterMap(tableChanges, RADIUS_SERVER_TABLE.toString(), ACCESS_SERVICE.toString());
                for (Map.Entry<DeviceChangesKey, Object> entry : accessServiceChanges.entrySet()) {
                    final int rowId = entry.getKey().getRowId();
                    final boolean isAccessServiceEnabled = (boolean) entry.getValue();
                    if (rowId >= 0 && rowId <= 7) {
                        radiusServerFlags[rowId] = isAccessServiceEnabled ?
                                (byte) (radiusServerFlags[rowId] | (1 << 0)) :
                                (byte) (radiusServerFlags[rowId] & ~(1 << 0));
                    }
                }
            }

            // The 32 address bytes are eight 4-byte groups. Each stored group is passed through
            // commonUtils.reverse before being placed at i * 4, so row 2 lands at 8..11.
            radiusServerIpAddress = new byte[32];
            final byte[] radiusServerIpAddressTmp = Arrays.copyOfRange(frame, 145, 177);
            for (int i = 0; i < 8; i++) {
                System.arraycopy(
                        commonUtils.reverse(Arrays.copyOfRange(radiusServerIpAddressTmp, i * 4, (i * 4) + 4)),
                        0, radiusServerIpAddress, i * 4, 4);
            }

            if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(RADIUS_SERVER_TABLE.toString()) && d.getColumnKey().equals(IP_ADDRESS.toString()))) {
                final Map<DeviceChangesKey, Object> ipAddressChanges = commonUtils.filterMap(tableChanges, RADIUS_SERVER_TABLE.toString(), IP_ADDRESS.toString());
                for (Map.Entry<DeviceChangesKey, Object> entry : ipAddressChanges.entrySet()) {
                    final int rowId = entry.getKey().getRowId();
                    // New addresses from ip2bytes are copied in as returned without going through
                    // reverse; at least 4 bytes are needed or arraycopy throws.
                    final byte[] newIpAddress = commonUtils.ip2bytes(String.valueOf(entry.getValue()));
                    if (rowId >= 0 && rowId <= 7) {
                        System.arraycopy(newIpAddress, 0, radiusServerIpAddress, rowId * 4, 4);
                    }
                }
            }

            // Two bytes per row, e.g. row 5 occupies 10..11; the accounting-port block below uses
            // the same layout.
            radiusServerAccessPort = Arrays.copyOfRange(frame, 177, 193);
            if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(RADIUS_SERVER_TABLE.toString()) && d.getColumnKey().equals(UDP_ACCESS.toString()))) {
                final Map<DeviceChangesKey, Object> udpAccessPortChanges = commonUtils.filterMap(tableChanges, RADIUS_SERVER_TABLE.toString(), UDP_ACCESS.toString());
                for (Map.Entry<DeviceChangesKey, Object> entry : udpAccessPortChanges.entrySet()) {
                    final int rowId = entry.getKey().getRowId();
                    // String.valueOf accepts any value type, but the text must parse as an int for
                    // intTo2Bytes.
                    final byte[] newUdpAccessPort = commonUtils.intTo2Bytes(Integer.parseInt(String.valueOf(entry.getValue())));
                    if (rowId >= 0 && rowId <= 7) {
                        System.arraycopy(newUdpAccessPort, 0, radiusServerAccessPort, rowId * 2, 2);
                    }
                }
            }

            radiusServerAccountingPort = Arrays.copyOfRange(frame, 193, 209);
            if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(RADIUS_SERVER_TABLE.toString()) && d.getColumnKey().equals(UDP_ACCOUNT.toString()))) {
                final Map<DeviceChangesKey, Object> udpAccountPortChanges = commonUtils.filterMap(tableChanges, RADIUS_SERVER_TABLE.toString(), UDP_ACCOUNT.toString());
                for (Map.Entry<DeviceChangesKey, Object> entry : udpAccountPortChanges.entrySet()) {
                    final int rowId = entry.getKey().getRowId();
                    final byte[] newUdpAccountingPort = commonUtils.intTo2Bytes(Integer.parseInt(String.valueOf(entry.getValue())));
                    if (rowId >= 0 && rowId <= 7) {
                        System.arraycopy(newUdpAccountingPort, 0, radiusServerAccountingPort, rowId * 2, 2);
                    }
                }
            }


            // Eight secrets of 20 bytes each, so row 7 occupies 140..159.
            radiusServerSecret = Arrays.copyOfRange(frame, 209, 369);
            if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(RADIUS_SERVER_TABLE.toString()) && d.getColumnKey().equals(SECRET.toString()))) {
                final Map<DeviceChangesKey, Object> serverSecretChanges = commonUtils.filterMap(tableChanges, RADIUS_SERVER_TABLE.toString(), SECRET.toString());
                for (Map.Entry<DeviceChangesKey, Object> entry : serverSecretChanges.entrySet()) {
                    final int rowId = entry.getKey().getRowId();
                    // The UTF-8 bytes are truncated or zero-padded to exactly 20 before being
                    // copied into the row.
                    final byte[] newServerSecret = Arrays.copyOfRange(String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8), 0, 20);
                    if (rowId >= 0 && rowId <= 7) {
                        System.arraycopy(newServerSecret, 0, radiusServerSecret, rowId * 20, 20);
                    }
                }
            }

            // Timeouts have no change handling and are copied through unchanged.
            radiusServerTimeout = Arrays.copyOfRange(frame, 369, 385);

            passwordEncryption = 0;

            devicePassword = new byte[15];

            // The trailing 20 bytes are kept unless RADIUS_MAC_AUTH_PASSWORD is present. In that
            // case the same value that set bit 3 above replaces them, e.g. "5" becomes the byte
            // for '5' followed by 19 zeros.
            radiusMacAuthPapPassword = Arrays.copyOfRange(frame, 385, 405);
            if (deviceComponentsChanges.containsKey(RADIUS_MAC_AUTH_PASSWORD.toString())) {
                radiusMacAuthPapPassword = Arrays.copyOfRange(String.valueOf(deviceComponentsChanges.get(RADIUS_MAC_AUTH_PASSWORD.toString())).getBytes(StandardCharsets.UTF_8), 0, 20);
            }

            // The write order defines the output layout; the encryption byte and 15-byte password
            // are placed between the timeouts and the MAC-auth value.
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(id);
            outputStream.write(radiusServerGlobalFlags);
            outputStream.write(radiusServerAlias);
            outputStream.write(radiusServerFlags);
            outputStream.write(radiusServerIpAddress);
            outputStream.write(radiusServerAccessPort);
            outputStream.write(radiusServerAccountingPort);
            outputStream.write(radiusServerSecret);
            outputStream.write(radiusServerTimeout);
            outputStream.write(passwordEncryption);
            outputStream.write(devicePassword);
            outputStream.write(radiusMacAuthPapPassword);
            return outputStream.toByteArray();
        } else {
            // Reached only for a non-null frame whose length is not 405.
            throw new IllegalArgumentException("Invalid C Frame");
        }
    }
}
