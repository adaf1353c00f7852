/*
 * Builds an 'I' frame holding a device's IPv4 settings. The IP address, gateway, subnet mask and
 * DHCP mode each come from the requested changes when their key is present. Otherwise they come
 * from a 320-byte 'M' frame, where the addresses are read at fixed offsets and put through
 * CommonUtils.reverse. The parts are then written one after another into a new byte array.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.ipsettings;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.MFrameFields.DEFAULT_GATEWAY;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.MFrameFields.DHCP;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.MFrameFields.IP_ADDRESS;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.MFrameFields.SUBNET_MASK;

@Service
@Slf4j
@RequiredArgsConstructor
public class IpSettingsWriter implements FrameWriter {

    /**
     * Parses address strings into bytes and reverses the byte ranges copied from the old frame.
     */
    private final CommonUtils commonUtils;

    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {

        // A non-null frame must be exactly 320 bytes long.
        if (frame != null && frame.length != 320)
            throw new IllegalArgumentException("Invalid 'M' Frame!");

        // Keys are the toString() names of MFrameFields constants.
        Map<String, Object> values = deviceChanges.getDeviceComponentsChanges();

        byte id = 'I';
        byte[] ip; // (reverse order)
        byte[] gateway; // (reverse order)
        byte[] subnetMask; // (reverse order)
        // A Boolean DHCP value maps true to 1 and false to 0. Any other value is parsed as an
        // integer, so "1" gives 1. With no DHCP key, byte 95 of the old frame is kept.
        byte dhcpMode;
        // The encryption flag is always 0 and the password is always 15 zero bytes, because
        // neither is read from the changes.
        byte passwordEncryption = 0;
        byte[] password = new byte[15];

        /******** IP Address **********/
        if (values.containsKey(IP_ADDRESS.toString()))
            ip = commonUtils.getIpV4FromString(values.get(IP_ADDRESS.toString()).toString());
        else
            ip = commonUtils.reverse(Arrays.copyOfRange(frame, 24, 28));

        /******** Gateway *************/
        if (values.containsKey(DEFAULT_GATEWAY.toString()))
            gateway = commonUtils.getIpV4FromString(values.get(DEFAULT_GATEWAY.toString()).toString());
        else
            gateway = commonUtils.reverse(Arrays.copyOfRange(frame, 89, 93));

        /********* Subnet Mask **********/
        if (values.containsKey(SUBNET_MASK.toString()))
            subnetMask = commonUtils.getIpV4FromString(values.get(SUBNET_MASK.toString()).toString());
        else
            subnetMask = commonUtils.reverse(Arrays.copyOfRange(frame, 85, 89));

        /********* DHCP *********/
        if (values.get(DHCP.toString()) instanceof Boolean)
            dhcpMode = (byte) ((Boolean) values.get(DHCP.toString()) ? 1 : 0);
        else if (values.containsKey(DHCP.toString()))
            dhcpMode = (byte) Integer.parseInt(values.get(DHCP.toString()).toString());
        else
            dhcpMode = frame[95];

        /******** Write Changes **********/
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The write order fixes the layout. With 4-byte addresses the frame is 1+4+4+4+1+1+15 = 30
        // bytes.
        outputStream.write(id);
        outputStream.write(ip);
        outputStream.write(gateway);
        outputStream.write(subnetMask);
        outputStream.write(dhcpMode);
        outputStream.write(passwordEncryption);
        outputStream.write(password);

        return outputStream.toByteArray();

    }
}
