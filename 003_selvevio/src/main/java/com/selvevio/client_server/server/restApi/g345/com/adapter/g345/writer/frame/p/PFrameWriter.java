/*
 * Rebuilds a 77-byte 'P' configuration frame from a received one. It replaces only the get and set
 * community strings, and only when the change map holds them; every other field is copied byte for
 * byte. The method slices the input at fixed offsets, optionally swaps the two 16-byte string
 * blocks, then writes the blocks back in the same order. The output therefore keeps the 77-byte
 * layout, with byte 0 set to 'P'.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.p;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.PFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class PFrameWriter implements FrameWriter {
    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {
        // The fixed length guards every copyOfRange and index below, so a null frame or any other
        // size is rejected before the changes are read.
        if (frame == null || frame.length != 77)
            throw new IllegalArgumentException("Invalid 'P' frame");

        Map<String, Object> values = deviceChanges.getDeviceComponentsChanges();

        byte id = 'P';

        // Offsets 1–16 hold the get community string. A replacement is encoded as UTF-8 and cut or
        // zero-padded to exactly 16 bytes: "abc" becomes 3 bytes followed by 13 zeros, and a
        // 20-byte value keeps only its first 16.
        byte[] getCommunityString = Arrays.copyOfRange(frame, 1, 17);
        if (values.containsKey(PFrameFields.GET_COMMUNITY_STRING.toString())) {
            byte[] newCommunityString = String.valueOf(values.get(PFrameFields.GET_COMMUNITY_STRING.toString())).getBytes(StandardCharsets.UTF_8);
            getCommunityString = Arrays.copyOfRange(newCommunityString, 0, 16);
        }

        // The set community string at offsets 17–32 follows the same 16-byte rule.
        byte[] setCommunityString = Arrays.copyOfRange(frame, 17, 33);
        if (values.containsKey(PFrameFields.SET_COMMUNITY_STRING.toString())) {
            byte[] newCommunityString = String.valueOf(values.get(PFrameFields.SET_COMMUNITY_STRING.toString())).getBytes(StandardCharsets.UTF_8);
            setCommunityString = Arrays.copyOfRange(newCommunityString, 0, 16);
        }

        // The trap destinations, filter and trailing flags at offsets 33–76 are copied unchanged.
        byte[] trapDestinationIp = Arrays.copyOfRange(frame, 33, 37);
        byte[] trapCommunityString = Arrays.copyOfRange(frame, 37, 53);
        byte trapFilter = frame[53];
        byte[] trapDestinationIp2 = Arrays.copyOfRange(frame, 54, 58);
        byte[] trapCommunityString2 = Arrays.copyOfRange(frame, 58, 74);
        byte trapDestinationEnable = frame[74];
        byte protocolVersion = frame[75];
        byte enableMacFiltering = frame[76];

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // The write order mirrors the read offsets, 1+16+16+4+16+1+4+16+1+1+1 = 77 bytes, so
        // reordering these writes would shift every later field.
        outputStream.write(id);
        outputStream.write(getCommunityString);
        outputStream.write(setCommunityString);
        outputStream.write(trapDestinationIp);
        outputStream.write(trapCommunityString);
        outputStream.write(trapFilter);
        outputStream.write(trapDestinationIp2);
        outputStream.write(trapCommunityString2);
        outputStream.write(trapDestinationEnable);
        outputStream.write(protocolVersion);
        outputStream.write(enableMacFiltering);

        return outputStream.toByteArray();
    }
}
