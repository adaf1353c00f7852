/*
 * Rebuilds a K frame from an 81-byte input. The leading fields are copied out by offset and
 * written back in order, followed by a password section. The result is 1+4+4+4+4+4+1+15 = 37
 * bytes.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.k;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class KFrameWriter implements FrameWriter{

    private static final Logger log = LoggerFactory.getLogger(KFrameWriter.class);

    @Override
    public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {
        // Only an 81-byte frame passes this check; any other length raises
        // IllegalArgumentException.
        if(frame!=null && frame.length !=81){
            throw  new IllegalArgumentException("Invalid K Frame");
        }
        //composing frame
        byte id =frame[0];
        // Ranges are half-open: bytes 1 to 4 are the request id, and four-byte fields follow back
        // to back up to offset 21.
        byte reqId[] = Arrays.copyOfRange(frame, 1,5);
        byte cdpGlobalFlags[] = Arrays.copyOfRange(frame, 5,9);
        byte portEnabledMask[] = Arrays.copyOfRange(frame, 9,13);
        byte messagePeriod[] = Arrays.copyOfRange(frame, 13,17);
        byte timeToLive[]= Arrays.copyOfRange(frame, 17, 21);
        // The encryption byte and the 15-byte password field are new zero-filled values, not taken
        // from the input.
        byte passwordEncryption=0;
        byte[] devicePassword = new byte[15];
        ByteArrayOutputStream outputStream =  new ByteArrayOutputStream();
        outputStream.write(id);
        outputStream.write(reqId);
        outputStream.write(cdpGlobalFlags);
        outputStream.write(portEnabledMask);
        outputStream.write(messagePeriod);
        outputStream.write(timeToLive);
        outputStream.write(passwordEncryption);
        outputStream.write(devicePassword);
        return outputStream.toByteArray();
    }

}
