/*
 * Reads port settings out of a raw frame byte array at fixed offsets, with no length checks. Each
 * method takes the frame and works on its own, except getPortAliasList, which asks
 * getProtocolVersion whether to append an extended alias part. The bit-level decoding of the flag
 * bytes is delegated to the injected CommonUtils, which Lombok's constructor supplies from the
 * final field. The frame must be long enough for the furthest offset read: getPortRoleList touches
 * index 822.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.u;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class UFrameConnectorImpl implements UFrameConnector {

    /**
     * Matches the first NUL character and everything after it, so replaceAll cuts a zero-padded
     * fixed-width field at its first NUL.
     */
    static final String whiteSpacesRegex = "\0.*";
    private final CommonUtils commonUtils;

    @Override
    public List<String> getPortAliasList(byte[] frame) {
        List<String> aliases = new ArrayList<>();
        // Sixteen 21-byte alias slots start at offset 5, so port 0 uses bytes 5 to 25 and port 15
        // uses bytes 320 to 340. Bytes are turned into text with the platform default charset.
        for (int i = 0; i < 16; i++) {
            aliases.add(new String(Arrays.copyOfRange(frame, i * 21 + 5, (i + 1) * 21 + 5)).replaceAll(whiteSpacesRegex, ""));
        }
        // Any nonzero version appends a 23-byte slot starting at offset 359, so port 0 adds bytes
        // 359 to 381 and port 15 adds bytes 704 to 726. Each part is cut at its own NUL before the
        // two are joined.
        if(getProtocolVersion(frame) != 0) {
            for (int i = 0; i < 16; i++) {
                String alias = aliases.get(i);
                aliases.set(i, alias.concat(new String(Arrays.copyOfRange(frame, i * 23 + 359, (i + 1) * 23 + 359)).replaceAll(whiteSpacesRegex, "")));
            }
            return aliases;
        }
        return aliases;
    }

    public int getProtocolVersion(byte[] frame){
        // The byte is signed, so values above 127 come back negative, yet still count as nonzero
        // for the alias check.
        return frame[357];
    }

    public List<Boolean> getAdvertiseGigabit(byte[] uFrame){
        // The list for byte 350 comes first, followed by the list for byte 349. How many flags
        // each byte yields depends on CommonUtils.
        byte portPriority = uFrame[350];
        byte portPriorityExt = uFrame[349];
        return Stream.concat(commonUtils.convertByteToBooleanList(portPriority).stream(),
                        commonUtils.convertByteToBooleanList(portPriorityExt).stream())
                .collect(Collectors.toList());
    }

    public List<Integer> getFlowControlList(byte[] uFrame){
        // Like the gigabit flags, the list for the higher offset, 344, comes before the one for
        // 343.
        byte flowControl8Bit = uFrame[344];
        byte flowControl16Bit = uFrame[343];
        return Stream.concat(commonUtils.convertByteToIntegerList(flowControl8Bit).stream(),
                        commonUtils.convertByteToIntegerList(flowControl16Bit).stream())
                .collect(Collectors.toList());
    }

    @Override
    public List<Integer> getPortRoleList(byte[] uFrame) {
        List<Integer> roleList = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Roles are single signed bytes spaced 4 apart from offset 762: port 0 at 762, port 15
            // at 822. The three bytes between each role are skipped.
            roleList.add((int) uFrame[762+i*4]);
        }
        return roleList;
    }
}
