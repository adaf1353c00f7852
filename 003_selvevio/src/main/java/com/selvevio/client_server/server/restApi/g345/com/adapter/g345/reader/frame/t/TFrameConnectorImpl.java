/*
 * Decodes a T frame by reading fixed byte offsets and never writing to the array. Byte 8 holds an
 * enable bit and byte 5's high nibble holds a destination count. Eight slots each of aliases
 * (9–136), versions (137–144), four-byte addresses (145–176) and communities (193–320) follow.
 * Eight-byte event blocks start at 321, one per counted destination, and a supported-events block
 * sits at 385. Both event readers share the private decoder getEventsConfig.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.t;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.TFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.TFrameFields.*;
import static java.lang.Boolean.TRUE;

@Slf4j
@Service
@RequiredArgsConstructor
public class TFrameConnectorImpl implements TFrameConnector {

    private final CommonUtils commonUtils;
    /**
     * Holds a NUL character followed by .*, so replaceAll cuts a NUL-padded fixed-width field at
     * its first NUL, e.g. "abc\0\0\0" becomes "abc".
     */
    private final String whiteSpacesRegex = "\0.*";

    public boolean isSnmpTrapsEnabled(byte[] tFrame){
        // Only bit 0 of byte 8 counts, so 0x01 and 0x03 both give true.
        if ((tFrame[8] & 0x01) > 0) {
            return true;
        }
        return false;
    }

    public List<String> getAliasList(byte[] tFrame) {
        List<String> aliasList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Slot i spans bytes 9+16i to 24+16i, so slot 7 is 121–136. The bytes are decoded with
            // the platform default charset before trimming.
            aliasList.add(new String(Arrays.copyOfRange(tFrame, 9 + i*16, 25 + i*16)).replaceAll(whiteSpacesRegex, ""));
        }
        return aliasList;
    }

    public List<String> getIpAddressList(byte[] tFrame) {
        List<String> ipAddressList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            ipAddressList.add(commonUtils.getIpAddressFromBytes(Arrays.copyOfRange(tFrame, 145 + i*4, 149 + i*4)));
        }
        return ipAddressList;
    }

    public List<String> getCommunityList(byte[] tFrame) {
        List<String> communityList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // These are the same 16-byte NUL-trimmed slots as the aliases, starting at 193, so
            // slot 7 ends at byte 320, just before the first event block.
            communityList.add(new String(Arrays.copyOfRange(tFrame, 193 + i*16, 209 + i*16)).replaceAll(whiteSpacesRegex, ""));
        }
        return communityList;
    }

    public List<Integer> getVersionList(byte[] tFrame) {
        List<Integer> versionList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Only the low two bits of each byte are kept, so every version is 0–3, e.g. 0x06
            // gives 2.
            versionList.add(tFrame[137 + i] & 0x03);
        }
        return versionList;
    }

    public int getTrapDestinationCount(byte[] tFrame) {
        // Masking with 0xf0 clears the byte's sign extension before the shift, so the result is
        // 0–15. For example, byte 0xA3 gives 160 >> 4 = 10.
        return (tFrame[5] & 0xf0) >> 4;
    }

    public List<Map<TFrameFields, Boolean>> getEventsSettings(byte[] tFrame) {
        List<Map<TFrameFields, Boolean>> eventsSettings = new ArrayList<>();
        // The count is re-read on each pass. Only the first count destinations get a map, so the
        // list is empty when the count is 0.
        for (int i = 0; i < getTrapDestinationCount(tFrame); i++) {
            byte[] destinationSettings = Arrays.copyOfRange(tFrame, 321 + i*8, 329 + i*8);
            Map<TFrameFields, Boolean> destinationEventSettings = getEventsConfig(destinationSettings);
            eventsSettings.add(destinationEventSettings);
        }
        return eventsSettings;
    }

    public List<TFrameFields> getSupportedEvents(byte[] tFrame) {
        List<TFrameFields> supportedEvents = new ArrayList<>();
        // This block is decoded like a destination block and reduced to the events whose flag is
        // set. The result keeps the decoder's insertion order.
        byte[] supportedDestinationSettings = Arrays.copyOfRange(tFrame, 385, 393);
        Map<TFrameFields, Boolean> destinationEventSettings = getEventsConfig(supportedDestinationSettings);
        for (Map.Entry<TFrameFields, Boolean> entry : destinationEventSettings.entrySet()) {
            if (TRUE.equals(entry.getValue())) {
                supportedEvents.add(entry.getKey());
            }
        }
        return supportedEvents;
    }

    /**
     * Only bytes 7, 6 and 5 of the block are read, low bit first, giving 24 flags. Bytes 0–4 are
     * ignored. The LinkedHashMap fixes the order that getSupportedEvents returns.
     */
    private Map<TFrameFields, Boolean> getEventsConfig(byte[] destinationSettings) {

        Map<TFrameFields, Boolean> destinationEventSettings = new LinkedHashMap<>();

        destinationEventSettings.put(GENERIC_COLD_START, (destinationSettings[7] & 0x01) > 0);
        destinationEventSettings.put(GENERIC_WARM_START, (destinationSettings[7] & 0x02) > 0);
        destinationEventSettings.put(GENERIC_LINK_DOWN, (destinationSettings[7] & 0x04) > 0);
        destinationEventSettings.put(GENERIC_LINKUP, (destinationSettings[7] & 0x08) > 0);
        destinationEventSettings.put(GENERIC_AUTH_FAILURE, (destinationSettings[7] & 0x10) > 0);
        destinationEventSettings.put(GENERIC_EGP_NEIGHBOR_LOSS, (destinationSettings[7] & 0x20) > 0);
        destinationEventSettings.put(ENTERPRISE_LINK_CHANGE, (destinationSettings[7] & 0x40) > 0);
        // Masking yields a non-negative int, so the top bit works despite signed bytes: (byte)0x80
        // is -128, and -128 & 0x80 is 128, which is > 0.
        destinationEventSettings.put(ENTERPRISE_FACTORY_RESET, (destinationSettings[7] & 0x80) > 0);

        destinationEventSettings.put(ENTERPRISE_TEMPERATURE, (destinationSettings[6] & 0x01) > 0);
        destinationEventSettings.put(ENTERPRISE_ERROR_COUNTER, (destinationSettings[6] & 0x02) > 0);
        destinationEventSettings.put(ENTERPRISE_OVUV, (destinationSettings[6] & 0x04) > 0);
        destinationEventSettings.put(ENTERPRISE_SHUTDOWN, (destinationSettings[6] & 0x08) > 0);
        destinationEventSettings.put(ENTERPRISE_POE_LIMIT_EXCEEDED, (destinationSettings[6] & 0x10) > 0);
        destinationEventSettings.put(ENTERPRISE_SUPPLY_STATUS_CHANGE, (destinationSettings[6] & 0x20) > 0);
        destinationEventSettings.put(ENTERPRISE_SFP_PLUG_CHANGE, (destinationSettings[6] & 0x40) > 0);
        destinationEventSettings.put(ENTERPRISE_LOGIN_FAILURE, (destinationSettings[6] & 0x80) > 0);

        destinationEventSettings.put(ENTERPRISE_RING_BROKEN, (destinationSettings[5] & 0x01) > 0);
        destinationEventSettings.put(ENTERPRISE_RING_ALARM, (destinationSettings[5] & 0x02) > 0);
        destinationEventSettings.put(ENTERPRISE_SV3_AUTH_PW_FAIL, (destinationSettings[5] & 0x04) > 0);
        destinationEventSettings.put(ENTERPRISE_SV3_PRIV_PW_FAIL, (destinationSettings[5] & 0x08) > 0);
        destinationEventSettings.put(ENTERPRISE_SV3_ACCESS_PERMISSION, (destinationSettings[5] & 0x10) > 0);
        destinationEventSettings.put(ENTERPRISE_SV3_SEC_LEVEL, (destinationSettings[5] & 0x20) > 0);
        destinationEventSettings.put(ENTERPRISE_LOOP_PROTECTION, (destinationSettings[5] & 0x40) > 0);
        destinationEventSettings.put(ENTERPRISE_MAC_TABLE_CHANGE, (destinationSettings[5] & 0x80) > 0);

        return destinationEventSettings;
    }

}
