/*
 * Reads a G frame at fixed byte offsets: a four-byte counter at 14–17, a two-bit choice in byte
 * 11, and interface flags, with supported flags in bytes 8 and 7 and enabled flags in bytes 12 and
 * 11. Single-flag methods either pass a byte and a bit index to commonUtils.isSet or mask the byte
 * inline. The two map methods call all seven methods of one group and collect the answers. The
 * only field besides the logger is the injected CommonUtils, so calls need no order.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.g;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.GFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.GFrameFields.*;

@Service
@AllArgsConstructor
public class GFrameConnectorImpl implements GFrameConnector {

    private static final Logger log = LoggerFactory.getLogger(GFrameConnectorImpl.class);
    private final CommonUtils commonUtils;

    @Override
    public Integer getUpTime(byte[] gFrame) {
        // The four bytes are read as a big-endian two's-complement number, so {0,0,1,0} gives 256
        // and a first byte of 0x80 or above gives a negative value; if the range runs past the end
        // of the frame, copyOfRange pads it with zeros.
        return new BigInteger(Arrays.copyOfRange(gFrame, 14, 18))
                .intValue();
    }

    /**
     * Auswahl für die Darstellung nach dem Logout (Bits 4-5 von Byte 11).
     */
    @Override
    public int getDisplayOnLogout(byte[] gFrame) {
        // 0x30 keeps bits 4 and 5, and the shift brings them down to 0–3: byte 0x25 masks to 0x20
        // and shifts to 2; the sign extension of the byte is dropped by the mask.
        int mask = 0x30;
        return (gFrame[11] & mask) >> 4;
    }

    @Override
    public boolean isHttpEnabled(byte[] gFrame) {
        return commonUtils.isSet(gFrame[12], 3);
    }

    @Override
    public boolean isUdpEnabled(byte[] gFrame) {
        return commonUtils.isSet(gFrame[12], 1);
    }

    @Override
    public boolean isTelnetConsoleEnabled(byte[] gFrame) {
        return commonUtils.isSet(gFrame[12], 2);
    }

    @Override
    public boolean isSnmpV1Enabled(byte[] gFrame) {
        if ((gFrame[12] & 0x01) > 0) return true;
        else return false;
    }

    @Override
    public boolean isSnmpV2cEnabled(byte[] gFrame) {
        // The byte widens to int with sign extension, but the mask still leaves only 0 or 128, so
        // the test holds for negative bytes too.
        if ((gFrame[12] & 0x80) > 0) return true;
        else return false;
    }

    @Override
    public boolean isSnmpV3Enabled(byte[] gFrame) {
        return commonUtils.isSet(gFrame[11], 0);
    }

    @Override
    public boolean isSshConsoleEnabled(byte[] gFrame) {
        return commonUtils.isSet(gFrame[11], 2);
    }

    @Override
    public boolean isHttpSupported(byte[] gFrame) {
        return commonUtils.isSet(gFrame[8], 3);
    }

    @Override
    public boolean isUdpSupported(byte[] gFrame) {
        return commonUtils.isSet(gFrame[8], 1);
    }

    @Override
    public boolean isTelnetConsoleSupported(byte[] gFrame) {
        return commonUtils.isSet(gFrame[8], 2);
    }

    @Override
    public boolean isSnmpV1Supported(byte[] gFrame) {
        return commonUtils.isSet(gFrame[8], 0);
    }

    @Override
    public boolean isSnmpV2cSupported(byte[] gFrame) {
        return commonUtils.isSet(gFrame[8], 7);
    }

    @Override
    public boolean isSnmpV3Supported(byte[] gFrame) {
        return commonUtils.isSet(gFrame[7], 0);
    }

    @Override
    public boolean isSshConsoleSupported(byte[] gFrame) {
        return commonUtils.isSet(gFrame[7], 2);
    }

    @Override
    public Map<GFrameFields, Boolean> getSupportedInterfacesMap(byte[] gFrame) {
        // A new HashMap with seven entries is built on each call.
        Map<GFrameFields, Boolean> supportedInterfacesMap = new HashMap<>();

        supportedInterfacesMap.put(HTTP, isHttpSupported(gFrame));
        supportedInterfacesMap.put(TELNET, isTelnetConsoleSupported(gFrame));
        // The DEVICE_MANAGER entry takes the UDP flag; the enabled map below pairs them the same
        // way.
        supportedInterfacesMap.put(DEVICE_MANAGER, isUdpSupported(gFrame));
        supportedInterfacesMap.put(SNMP_V1, isSnmpV1Supported(gFrame));
        supportedInterfacesMap.put(SNMP_V2c, isSnmpV2cSupported(gFrame));
        supportedInterfacesMap.put(SNMP_V3, isSnmpV3Supported(gFrame));
        supportedInterfacesMap.put(SSH, isSshConsoleSupported(gFrame));

        return supportedInterfacesMap;
    }

    @Override
    public Map<GFrameFields, Boolean> getEnabledInterfacesMap(byte[] gFrame) {

        Map<GFrameFields, Boolean> enabledInterfacesMap = new HashMap<>();

        enabledInterfacesMap.put(HTTP, isHttpEnabled(gFrame));
        enabledInterfacesMap.put(TELNET, isTelnetConsoleEnabled(gFrame));
        enabledInterfacesMap.put(DEVICE_MANAGER, isUdpEnabled(gFrame));
        enabledInterfacesMap.put(SNMP_V1, isSnmpV1Enabled(gFrame));
        enabledInterfacesMap.put(SNMP_V2c, isSnmpV2cEnabled(gFrame));
        enabledInterfacesMap.put(SNMP_V3, isSnmpV3Enabled(gFrame));
        enabledInterfacesMap.put(SSH, isSshConsoleEnabled(gFrame));

        return enabledInterfacesMap;
    }
}
