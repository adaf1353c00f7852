/*
 * Static helpers that turn bytes into bit lists, ints into fixed-width byte arrays, and IPv4 and
 * MAC strings into bytes and back. They also look up port counts through Switch and split flat
 * table-change keys into DeviceChangesKey maps. The class holds no state, so the methods can be
 * called in any order.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils;

import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChangesKey;
import com.selvevio.device.msSwitches.Switch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * Byte, bit and address helpers shared by the G345 frame readers and writers. Bit lists are
 * ordered from bit 0 upwards; multi-byte numbers and IPv4 addresses are big-endian.
 */
@Component
public class CommonUtils {

    public static boolean isSet(byte value, int bit) {
        // The byte is sign-extended to int before the mask, so for bits 0 to 7 this is a plain bit
        // test, while for a negative byte bits 8 to 31 also read as set.
        return (value & (1 << bit)) != 0;
    }

    public static List<Boolean> convertByteToBooleanList(byte value) {
        List<Boolean> list = new ArrayList<>();
        for (int i = 0; i < 8; i++)
            list.add(isSet(value, i));
        return list;
    }

    public static List<Integer> convertByteToIntegerList(byte value) {
        // Maps true to 1 and false to 0, so 0x05 gives [1, 0, 1, 0, 0, 0, 0, 0].
        return convertByteToBooleanList(value).stream().map(b -> b ? 1 : 0).collect(Collectors.toList());
    }

    public static byte reverseBitsByte(byte value) {
        // Masking with 0xff stops sign extension; Integer.reverse moves bit 0 to bit 31, and
        // shifting right by 24 brings the byte back, so 0x0D (00001101) becomes 0xB0 (10110000).
        return (byte) (Integer.reverse(value & 0xff) >>> 24);
    }

    public static byte[] reverse(byte[] bytes) {
        // Fills a new array, so the input is left as it was.
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++)
            reversed[i] = bytes[bytes.length - 1 - i];
        return reversed;
    }

    public static byte[] intTo2Bytes(int value) {
        // Keeps only the low 16 bits: 258 gives {0x01, 0x02} and 65536 gives {0x00, 0x00}.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] intTo4Bytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static String getIpAddressFromBytes(byte[] bytes) {
        // Reads only the first four bytes and throws ArrayIndexOutOfBoundsException if there are
        // fewer; & 0xff prints each byte as 0 to 255, so byte -64 prints as 192.
        StringBuilder ip = new StringBuilder();
        for (int i = 0; i < 4; i++)
            ip.append(i > 0 ? "." : "").append(bytes[i] & 0xff);
        return ip.toString();
    }

    public static byte[] getIpV4FromString(String ip) {
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4)
            throw new IllegalArgumentException("Invalid IPv4 address: " + ip);
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            int part = Integer.parseInt(parts[i]);
            if (part < 0 || part > 255)
                throw new IllegalArgumentException("Invalid IPv4 address: " + ip);
            bytes[i] = (byte) part;
        }
        return bytes;
    }

    public static byte[] ip2bytes(String ip) {
        return getIpV4FromString(ip);
    }

    public static boolean isValidMACAddress(String mac) {
        // Six two-digit hex groups; each separator may be a colon or a hyphen independently, so
        // mixed separators also match.
        return mac.matches("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}");
    }

    public static byte[] macToBinary(String mac) {
        // Does no validation: the array is as long as the number of groups, and a group that isn't
        // hex throws NumberFormatException.
        String[] parts = mac.split("[:-]");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++)
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        return bytes;
    }

    public static int getPortsCountByArticleNo(String articleNo) {
        return Switch.getPortCount(articleNo);
    }

    public static int getPoePortCount(String articleNo) {
        return Switch.getPoePortCount(articleNo);
    }

    /**
     * Table changes arrive keyed "table~column~row".
     */
    public static Map<DeviceChangesKey, Object> getTableChanges(DeviceChanges deviceChanges) {
        Map<DeviceChangesKey, Object> tableChanges = new HashMap<>();
        for (Map.Entry<String, Object> entry : deviceChanges.getDeviceTableChanges().entrySet()) {
            String[] keys = entry.getKey().split("~");
            // "ports~speed~3" gives key "ports", columnKey "speed" and rowId 3; a key with fewer
            // than three parts throws ArrayIndexOutOfBoundsException.
            tableChanges.put(DeviceChangesKey.builder()
                    .key(keys[0]).columnKey(keys[1]).rowId(Integer.parseInt(keys[2])).build(), entry.getValue());
        }
        return tableChanges;
    }

    public static Map<DeviceChangesKey, Object> filterMap(Map<DeviceChangesKey, Object> tableChanges, String tableKey, String columnKey) {
        // Keeps only the entries whose key matches both the table key and the column key,
        // collected into a new map.
        return tableChanges.entrySet().stream()
                .filter(e -> e.getKey().getKey().equals(tableKey) && e.getKey().getColumnKey().equals(columnKey))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
}
