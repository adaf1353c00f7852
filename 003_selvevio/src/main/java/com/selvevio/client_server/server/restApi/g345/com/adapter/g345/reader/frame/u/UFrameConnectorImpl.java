/*
 * Decodes a U frame from fixed byte offsets. getPortAliasList calls getProtocolVersion to decide
 * whether each alias gets an extension. The gigabit and flow-control readers join per-bit lists
 * that CommonUtils builds from two bytes. No method modifies the frame.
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

@Slf4j
@Service
@RequiredArgsConstructor
public class UFrameConnectorImpl implements UFrameConnector {
    /**
     * Replacing this NUL-then-anything pattern with "" keeps only the text before the first NUL in
     * a padded field.
     */
    final static String whiteSpacesRegex = "\0.*";
    private final CommonUtils commonUtils;

    public List<String> getPortAliasList(byte[] frame) {

        int bytesPerAlias = 21;
        int bytesPerExtendedAlias = 23;

        List<String> aliases = new ArrayList<>();

        // The 16 base aliases take 21 bytes each from offset 5, so alias 15 ends at byte 340.
        for (int i = 0; i < 16; i++) {
            aliases.add(new String(Arrays.copyOfRange(frame, 5 + i * bytesPerAlias, 5 + (i + 1) * bytesPerAlias)).replaceAll(whiteSpacesRegex, ""));
        }

        // Any non-zero version byte appends a 23-byte extension from 359+23i. Each part is trimmed
        // at its own NUL before joining, so one alias can reach 44 characters.
        if (getProtocolVersion(frame) != 0) {
            for (int i = 0; i < 16; i++) {
                String alias = aliases.get(i);
                aliases.set(i, alias.concat(new String(Arrays.copyOfRange(frame, 359 + i * bytesPerExtendedAlias, 359 + (i + 1) * bytesPerExtendedAlias)).replaceAll(whiteSpacesRegex, "")));
            }
            return aliases;
        }
        return aliases;
    }

    public int getProtocolVersion(byte[] frame) {
        // The raw signed byte is returned, so values above 0x7F come back negative.
        return frame[357];
    }

    /**
     * This method returns List of Booleans, which is one of the parameters of
     * Gigabit Port Mappings. If Boolean is true, then it can
     * advertise gigabit-speed
     *
     * @param uFrame - u frame, which was read from device
     */
    public List<Boolean> getAdvertiseGigabit(byte[] uFrame) {

        byte portPriority = uFrame[350];
        byte portPriorityExt = uFrame[349];

        // Byte 350's list comes before byte 349's.
        return Stream.concat(commonUtils.convertByteToBooleanList(portPriority).stream(),
                        commonUtils.convertByteToBooleanList(portPriorityExt).stream())
                .collect(Collectors.toList());
    }

    public List<Integer> getFlowControlList(byte[] uFrame) {
        byte flowControl8Bit = uFrame[344];
        byte flowControl16Bit = uFrame[343];

        // Byte 344's list comes before byte 343's.
        return Stream.concat(commonUtils.convertByteToIntegerList(flowControl8Bit).stream(),
                commonUtils.convertByteToIntegerList(flowControl16Bit).stream()).collect(Collectors.toList());
    }

    public List<Integer> getPortRoleList(byte[] uFrame) {
        List<Integer> roleList = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Only the first byte of each 4-byte slot is read (762, 766, …, 822). The signed cast
            // makes values above 127 negative.
            roleList.add((int) uFrame[762 + i * 4]);
        }
        return roleList;
    }

}
