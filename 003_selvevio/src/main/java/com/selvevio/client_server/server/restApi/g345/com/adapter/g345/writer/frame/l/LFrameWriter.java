/*
 * Builds an outgoing L frame from an 81-byte input frame and a map of requested device changes.
 * Most fields are copied from the input by offset. Inventory, loop protection flag, loop
 * protection interval and management rate limit come from the map when their LFrameFields key is
 * present, and from the input otherwise. Fields are written in a fixed order into a 70-byte result
 * whose first byte is 'W'.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.l;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.LFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LFrameWriter implements FrameWriter {

    private static final Logger log = LoggerFactory.getLogger(LFrameWriter.class);

    /**
     * Set through the constructor and used only to encode the loop protection interval.
     */
    private final CommonUtils commonUtils;
    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {
        if (frame != null && frame.length != 81) {
            throw new IllegalArgumentException("Invalid L Frame");
        }
        // The map is looked up with each LFrameFields constant's toString, so deviceChanges must
        // be non-null here.
        Map<String, Object> values = deviceChanges.getDeviceComponentsChanges();
        byte id = 'W';
        byte reqId[] = Arrays.copyOfRange(frame, 1, 5);
        byte versionNumber[] = Arrays.copyOfRange(frame, 5, 7);
        byte supportedFeaturesFlags1[] = Arrays.copyOfRange(frame, 7, 11);
        byte supportedFeaturesFlags2[] = Arrays.copyOfRange(frame, 11,15);
        byte supportedFeaturesFlags3[] = Arrays.copyOfRange(frame, 15, 19);
        // The string's bytes are cut or zero-padded to exactly 21, so "ABC" gives 3 bytes then 18
        // zeros, keeping the field length fixed.
        byte[] inventoryString = values.containsKey(LFrameFields.INVENTORY.toString()) ?  Arrays.copyOfRange(
                (values.get(LFrameFields.INVENTORY.toString()).toString()).getBytes()
                , 0, 21) : Arrays.copyOfRange(frame, 19, 40); //modifications
        byte voiceVlan[]= Arrays.copyOfRange(frame, 41, 43);
        byte[] rstpVlanId = Arrays.copyOfRange(frame, 43, 45);
        byte[] unauthorisedVlanId= Arrays.copyOfRange(frame, 45, 47);
        // Input offsets 40, 47, 48 and 63 to 70 are not copied, which is why the output is 70
        // bytes rather than 81.
        byte smcConfig = frame[49];
        byte hardwareVersionString[] = Arrays.copyOfRange(frame, 50, 63);
        byte misBits[] = Arrays.copyOfRange(frame, 71, 75);
        // The map value must be a Boolean: true is written as 1 and false as 0.
        byte loopProtectionGlobalFlags = values.containsKey(LFrameFields.LOOP_PROTECTION.toString()) ? (byte) ((Boolean) values.get(LFrameFields.LOOP_PROTECTION.toString()) ? 1 : 0) : frame[75];
        byte [] loopProtectionPortEnabledFlags = Arrays.copyOfRange(frame, 76,78);
        // The interval arrives as a decimal String and is encoded into two bytes; a non-numeric
        // value throws NumberFormatException.
        byte [] loopProtectionInterval = values.containsKey(LFrameFields.LOOP_PROTECTION_INTERVAL.toString()) ? commonUtils.intTo2Bytes(Integer.parseInt((String) values.get(LFrameFields.LOOP_PROTECTION_INTERVAL.toString()))) : Arrays.copyOfRange(frame, 78, 80);
        // byteValue keeps only the low 8 bits, so "300" is written as 44.
        byte managementRateLimit = values.containsKey(LFrameFields.MANAGEMENT_PORT_RATE_LIMITING.toString()) ? Integer.valueOf ((String) values.get(LFrameFields.MANAGEMENT_PORT_RATE_LIMITING.toString())).byteValue() : frame[80];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        outputStream.write(id);
        outputStream.write(reqId);
        outputStream.write(versionNumber);
        outputStream.write(supportedFeaturesFlags1);
        outputStream.write(supportedFeaturesFlags2);
        outputStream.write(supportedFeaturesFlags3);
        outputStream.write(inventoryString);
        outputStream.write(voiceVlan);
        outputStream.write(rstpVlanId);
        outputStream.write(unauthorisedVlanId);
        outputStream.write(smcConfig);
        outputStream.write(hardwareVersionString);
        outputStream.write(misBits);
        outputStream.write(loopProtectionGlobalFlags);
        outputStream.write(loopProtectionPortEnabledFlags);
        outputStream.write(loopProtectionInterval);
        outputStream.write(managementRateLimit);

        return outputStream.toByteArray();
    }

    public LFrameWriter(CommonUtils commonUtils) {
        this.commonUtils = commonUtils;
    }
}
