/*
 * Composes a 'G' frame for a device's user-interface and SNMP settings from an 18-byte reported
 * frame and pending changes. Only input bytes 9 to 12, the enable map, are carried over. They are
 * patched for the logout display setting and the SNMP v1 and v2c bits. They are then written after
 * the id, followed by zero-filled password, flag, device-password and time sections.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.g;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.GFrameFields.DISPLAY_ON_LOGOUT;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.GFrameFields.SNMP_V1;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.GFrameFields.SNMP_V2c;

@Service
@Slf4j
public class GFrameWriter implements FrameWriter {
    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {

        // Both a null frame and any length other than 18 are rejected before slicing.
        if (frame == null || frame.length != 18)
            throw new IllegalArgumentException("Invalid 'G' Frame");

        Map<String, Object> values = deviceChanges.getDeviceComponentsChanges();

        byte id = 'G';
        byte[] userInterfacesEnableMap = Arrays.copyOfRange(frame, 9, 13);// 4 bytes
        // The three password sections are never filled from the input or the changes, so they are
        // always sent as zeros.
        byte[] encryptedPublicPassword = new byte[30];// 30 bytes
        byte[] encryptedUserPassword = new byte[30];// 30 bytes
        byte[] encryptedAdminPassword = new byte[30];// 30 bytes
        byte[] administrativeFlags = new byte[4]; // (not used)
        byte passwordEncryptionFlag = 0;
        byte[] optionalDevicePassword = new byte[15];
        byte[] localTimeInSeconds = new byte[4]; // null bytes

        /***** 1st byte *****/
        // (not used)

        /***** 2nd byte ****/
        // (not used)

        /***** 3rd byte *****/
        if (values.containsKey(DISPLAY_ON_LOGOUT.toString())) {
            // The value must be a String holding a decimal integer. The mask 0xCF clears bits 4
            // and 5 before the value is shifted into them, so a value of 2 turns 0x0F into 0x2F.
            byte displayOnLogout = (byte) Integer.parseInt((String) values.get(DISPLAY_ON_LOGOUT.toString()));
            userInterfacesEnableMap[2] = (byte) ((userInterfacesEnableMap[2] & 0xCF) | (displayOnLogout << 4));
        }

        /***** 4th byte *****/
        // 1st bit
        if (values.containsKey(SNMP_V1.toString())) {
            // Bit 0 of the fourth map byte holds SNMP v1; the value must be a Boolean or the cast
            // throws.
            boolean isSnmpV1Enabled = (boolean) values.get(SNMP_V1.toString());
            userInterfacesEnableMap[3] = isSnmpV1Enabled ? (byte) (userInterfacesEnableMap[3] | 0x01) : (byte) (userInterfacesEnableMap[3] & 0xFE);
        }
        // 8th bit
        if (values.containsKey(SNMP_V2c.toString())) {
            // Bit 7 (0x80) holds SNMP v2c and is set apart from the v1 bit, so enabling both turns
            // 0x00 into 0x81.
            boolean isSnmpV2cEnabled = (boolean) values.get(SNMP_V2c.toString());
            userInterfacesEnableMap[3] = isSnmpV2cEnabled ? (byte) (userInterfacesEnableMap[3] | 0x80) : (byte) (userInterfacesEnableMap[3] & 0x7F);
        }

        /***** Administrative Flags *****/
        // (not used)

        /***** Optional Device password *****/
        // (not used)

        /***** Local time in seconds *****/
        // (not used)

        /******** Write Changes **********/
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The layout is 1 + 4 + 30 + 30 + 30 + 4 + 1 + 15 + 4 = 119 bytes, always in this order.
        outputStream.write(id);
        outputStream.write(userInterfacesEnableMap);
        outputStream.write(encryptedPublicPassword);
        outputStream.write(encryptedUserPassword);
        outputStream.write(encryptedAdminPassword);
        outputStream.write(administrativeFlags);
        outputStream.write(passwordEncryptionFlag);
        outputStream.write(optionalDevicePassword);
        outputStream.write(localTimeInSeconds);

        return outputStream.toByteArray();

    }
}
