/*
 * Rebuilds a device's syslog settings frame, tagged 'D', from the 257-byte frame the device last
 * reported plus a set of pending changes. composeFrame slices the old frame into sections, then
 * patches the global syslog flag. It also patches the alias, enabled, IP and UDP port columns of
 * up to eight destination rows. Finally it joins the sections with a zero password-encryption byte
 * and a zeroed 15-byte password. Sections with no matching change are copied through as reported.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.d;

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

import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.DFrameFields.ALIAS;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.DFrameFields.ENABLED;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.DFrameFields.IP_ADDRESS;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.DFrameFields.SYSLOG_DESTINATION_TABLE;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.DFrameFields.SYSLOG_ENABLED;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.DFrameFields.UDP_PORT;

@Service
@Slf4j
@RequiredArgsConstructor
public class DFrameWriter implements FrameWriter {

    /**
     * Supplies the table-change extraction, per-column filtering and the IP and port byte
     * conversions used below.
     */
    private final CommonUtils commonUtils;

    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {

        // A non-null frame must be exactly 257 bytes: the id byte plus the sections sliced below,
        // whose last range ends at 257.
        if (frame != null && frame.length != 257)
            throw new IllegalArgumentException("Invalid 'D' Frame!");

        Map<String, Object> values = deviceChanges.getDeviceComponentsChanges();
        // Table changes are keyed by table, column and row; each section below first checks that
        // its column has any change before filtering for it.
        Map<DeviceChangesKey, Object> tableChanges = commonUtils.getTableChanges(deviceChanges);

        byte id = 'D';
        // Input bytes 5 to 8 fall between this slice and the next and are not carried into the
        // output.
        byte[] globalFlags = Arrays.copyOfRange(frame, 1, 5);// 4 bytes
        byte[] portAlias = Arrays.copyOfRange(frame, 9, 137);// 8*16 = 128 bytes
        byte[] enabledServers = Arrays.copyOfRange(frame, 137, 145);// 8 bytes
        byte[] ipAddresses = Arrays.copyOfRange(frame, 145, 177);// 8*4 = 32 bytes
        byte[] udpPorts = Arrays.copyOfRange(frame, 177, 193);// (8*2 = 16) bytes
        byte[] facilities = Arrays.copyOfRange(frame, 193, 257);// (8*8 = 64) bytes
        // The output always ends with a zero encryption byte and 15 zero password bytes, so the
        // composed frame is 1 + 4 + 128 + 8 + 32 + 16 + 64 + 1 + 15 = 269 bytes long.
        byte passwordEncryption = 0;
        byte[] password = new byte[15];

        /***** 1st byte *****/
        // nothing to modify

        /***** 2nd byte *****/
        // nothing to modify

        /***** 3rd byte *****/
        // nothing to modify

        /***** 4th byte *****/
        // 1st bit
        if (values.containsKey(SYSLOG_ENABLED.toString())){
            // The cast needs a Boolean, otherwise it throws ClassCastException. Only bit 0 of the
            // fourth flag byte changes, so 0x06 becomes 0x07 when enabled and 0x07 becomes 0x06
            // when disabled.
            boolean isEnabled = (boolean) values.get(SYSLOG_ENABLED.toString());
            globalFlags[3] = isEnabled ? (byte) (globalFlags[3] | 0x01) : (byte) (globalFlags[3] & 0xFE);
        }

        /******** Port Alias **********/
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(SYSLOG_DESTINATION_TABLE.toString()) && d.getColumnKey().equals(ALIAS.toString()))) {
            Map<DeviceChangesKey, Object> aliasChanges = commonUtils.filterMap(tableChanges, SYSLOG_DESTINATION_TABLE.toString(), ALIAS.toString());
            for (Map.Entry<DeviceChangesKey, Object> entry : aliasChanges.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // getBytes uses the platform default charset, and copyOfRange pads with zero bytes
                // or truncates to exactly 16, so "srv1" becomes 4 text bytes followed by 12 zeros.
                byte[] newAlias = Arrays.copyOfRange(String.valueOf(entry.getValue()).getBytes(),0,16);
                // Rows outside 0 to 7 are skipped without error; each row owns 16 bytes, so row 3
                // is written at alias offset 48.
                if (rowId >= 0 && rowId <= 7)
                    System.arraycopy(newAlias,0,portAlias,rowId * 16,16);
            }
        }

        /******** Enabled Servers **********/
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(SYSLOG_DESTINATION_TABLE.toString()) && d.getColumnKey().equals(ENABLED.toString()))) {
            Map<DeviceChangesKey, Object> enabled = commonUtils.filterMap(tableChanges, SYSLOG_DESTINATION_TABLE.toString(), ENABLED.toString());
            for (Map.Entry<DeviceChangesKey, Object> entry : enabled.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // Each destination has its own byte; only its top bit (0x80) is set or cleared,
                // and the lower seven bits keep their reported values.
                boolean isEnabled = (boolean) entry.getValue();
                if (rowId >= 0 && rowId <= 7)
                    enabledServers[rowId] = isEnabled ? (byte) (enabledServers[rowId] | 0x80) : (byte) (enabledServers[rowId] & 0x7F);
            }
        }

        /******** IP Address **********/
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(SYSLOG_DESTINATION_TABLE.toString()) && d.getColumnKey().equals(IP_ADDRESS.toString()))) {
            Map<DeviceChangesKey, Object> newIpAddresses = commonUtils.filterMap(tableChanges, SYSLOG_DESTINATION_TABLE.toString(), IP_ADDRESS.toString());
            for (Map.Entry<DeviceChangesKey, Object> entry : newIpAddresses.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // Each row owns four bytes of the address section, so row 2 is written to offsets
                // 8 to 11.
                byte[] newIpAddress = commonUtils.ip2bytes((String) entry.getValue());
                if (rowId >= 0 && rowId <= 7)
                    System.arraycopy(newIpAddress,0,ipAddresses, rowId *4,4);
            }
        }

        /******** UDP Port **********/
        if (tableChanges.keySet().stream().anyMatch(d -> d.getKey().equals(SYSLOG_DESTINATION_TABLE.toString()) && d.getColumnKey().equals(UDP_PORT.toString()))) {
            Map<DeviceChangesKey, Object> newUdpPorts = commonUtils.filterMap(tableChanges, SYSLOG_DESTINATION_TABLE.toString(), UDP_PORT.toString());
            for (Map.Entry<DeviceChangesKey, Object> entry : newUdpPorts.entrySet()) {
                int rowId = entry.getKey().getRowId();
                // The value must be a String holding a decimal integer, otherwise the cast or
                // Integer.parseInt throws. Each row owns two bytes, so row 5 goes to offsets 10
                // and 11.
                byte[] newUdpPort = commonUtils.intTo2Bytes(Integer.parseInt((String) entry.getValue()));
                if (rowId >= 0 && rowId <= 7)
                    System.arraycopy(newUdpPort,0,udpPorts, rowId *2,2);
            }
        }

        /******** Facility **********/
        // nothing to modify

        /******** Write Changes **********/
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Sections are written in their input order. Because bytes 5 to 8 are dropped, each later
        // section sits four bytes earlier than in the input; for example, aliases start at offset
        // 5 instead of 9.
        outputStream.write(id);
        outputStream.write(globalFlags);
        outputStream.write(portAlias);
        outputStream.write(enabledServers);
        outputStream.write(ipAddresses);
        outputStream.write(udpPorts);
        outputStream.write(facilities);
        outputStream.write(passwordEncryption);
        outputStream.write(password);

        return outputStream.toByteArray();

    }
}
