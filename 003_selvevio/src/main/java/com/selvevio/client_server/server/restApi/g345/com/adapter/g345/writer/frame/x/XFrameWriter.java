/*
 * Rebuilds a 49-byte device time-settings frame into a 55-byte response frame, replacing SNTP and
 * daylight-saving fields with values from the change map. Fields that have no change are copied
 * from the incoming frame at fixed offsets. Each output field is written in frame order to a byte
 * stream, and the password area is filled with zeros. Input bytes 0, 6 to 10, 24 to 25, 31, 37 and
 * 43 are not carried over.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.x;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.XFrameFields.DAYLIGHT_SAVING_TIME_OFFSET;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.XFrameFields.DAYLIGHT_SAVING_TIME_SUPPORT;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.XFrameFields.SNTP_IP_ADDRESS;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.XFrameFields.SNTP_SUPPORT;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.XFrameFields.SNTP_SYNC_INTERVAL;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.XFrameFields.TIMEZONE_OFFSET;

@Service
@RequiredArgsConstructor
public class XFrameWriter implements FrameWriter {
    private static final Logger log = LoggerFactory.getLogger(XFrameWriter.class);
    private final CommonUtils commonUtils;

    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {
        // A non-null frame must be exactly 49 bytes, because the highest offset read below is 48.
        if (frame != null && frame.length != 49) {
            throw new IllegalArgumentException("Invalid X Frame");
        }
        // Keys are XFrameFields constants in string form. The map must be non-null, since every
        // field below looks it up.
        Map<String, Object> values = deviceChanges.getDeviceComponentsChanges();
        byte id = 0x5a;                                                             // id Response
        byte[] reqId = Arrays.copyOfRange(frame, 1, 5);                            // request id copy
        byte globalFlags = frame[5];                                                // global flags
        if (values.containsKey(SNTP_SUPPORT.toString())) {                             // check sntp support
            boolean isSntpEnabled = (boolean)values.get(SNTP_SUPPORT.toString());
            // Bit 0 holds SNTP support and the value must be a Boolean. For example, flags 0x06
            // become 0x07 with true, and stay 0x06 with false (0x06 & 0xFE).
            globalFlags = isSntpEnabled ? (byte)(globalFlags | 1) : (byte)(globalFlags & 0xFE);
        }
        if (values.containsKey(DAYLIGHT_SAVING_TIME_SUPPORT.toString())) {            // check daylight saving time support
            boolean isDstEnabled = (boolean)values.get(DAYLIGHT_SAVING_TIME_SUPPORT.toString());
            // Bit 1 holds DST support. For example, flags 0x07 become 0x05 with false (0x07 &
            // 0xFD), and stay 0x07 with true.
            globalFlags = isDstEnabled ? (byte)(globalFlags | 2) : (byte)(globalFlags & 0xFD);
        }
        // The value can be of any type whose string form parses as an integer. byteValue keeps
        // only the low 8 bits, so -2 becomes 0xFE and 300 becomes 0x2C.
        byte timezoneOffset = values.containsKey(TIMEZONE_OFFSET.toString()) ?      // timezone offset
                Integer.valueOf(String.valueOf(values.get(TIMEZONE_OFFSET.toString()))).byteValue() : frame[11];
        // Unlike the timezone, this value must arrive as a String or the cast throws
        // ClassCastException. A non-numeric string throws NumberFormatException. The same holds
        // for the sync interval below.
        byte[] dstOffsetImMinutes = values.containsKey(DAYLIGHT_SAVING_TIME_OFFSET.toString()) ? // dst offset
                commonUtils.intTo2Bytes(Integer.parseInt(
                        (String)values.get(DAYLIGHT_SAVING_TIME_OFFSET.toString()))) : Arrays.copyOfRange(frame, 12, 14);
        byte[] dstBeginTime = Arrays.copyOfRange(frame, 14, 18);                    // dst begin time copy
        byte[] dstEndTime = Arrays.copyOfRange(frame, 18, 22);                      // dst end time copy
        byte[] sntpSyncIntervalInMinutes = values.containsKey(SNTP_SYNC_INTERVAL.toString()) ?  // sntp sync interval
                commonUtils.intTo2Bytes(Integer.parseInt(
                        (String) values.get(SNTP_SYNC_INTERVAL.toString()))) : Arrays.copyOfRange(frame, 22, 24);
        // Each server slot is 5 bytes. A new IP replaces slot bytes 1 to 4 (input bytes 27 to 30),
        // while slot byte 0 is kept from frame[26].
        byte[] valuesForSnmpServer1 = Arrays.copyOfRange(frame, 26, 31);            // server 1
        if (values.containsKey(SNTP_IP_ADDRESS.toString())) {                          // sntp ip address
            byte[] newIp = commonUtils.ip2bytes(values.get(SNTP_IP_ADDRESS.toString()).toString());
            // arraycopy reads exactly 4 bytes, so ip2bytes must return at least 4.
            System.arraycopy(newIp, 0, valuesForSnmpServer1, 1, 4);
        }
        byte[] valuesForSnmpServer2 = Arrays.copyOfRange(frame, 32, 37);            // server 2
        byte[] valuesForSnmpServer3 = Arrays.copyOfRange(frame, 38, 43);            // server 3
        byte[] valuesForSnmpServer4 = Arrays.copyOfRange(frame, 44, 49);            // server 4
        byte passwordEncryption = 0;                                                // password encryption is presented but without any logic
        byte[] devicePassword = new byte[15];                                       //  password not present device doesn't return password
        // The write order fixes the output layout: 0 id, 1-4 request id, 5 flags, 6 timezone, 7-8
        // DST offset, 9-12 DST begin, 13-16 DST end, 17-18 sync interval, 19-38 four server slots,
        // 39 encryption, 40-54 password. This layout holds if intTo2Bytes returns 2 bytes.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        output.write(id);                                                           // id response byte
        output.write(reqId);                                                        // request id
        output.write(globalFlags);                                                  // global flags
        output.write(timezoneOffset);                                               // timezone offset
        output.write(dstOffsetImMinutes);                                           // dst time offset in minutes
        output.write(dstBeginTime);                                                 // dst begin time
        output.write(dstEndTime);                                                   // dst end time
        output.write(sntpSyncIntervalInMinutes);                                    // sntp sync interval
        output.write(valuesForSnmpServer1);                                         // server 1
        output.write(valuesForSnmpServer2);                                         // server 2
        output.write(valuesForSnmpServer3);                                         // server 3
        output.write(valuesForSnmpServer4);                                         // server 4
        output.write(passwordEncryption);                                           // password encryption
        output.write(devicePassword);                                               // password
        return output.toByteArray();
    }
}
