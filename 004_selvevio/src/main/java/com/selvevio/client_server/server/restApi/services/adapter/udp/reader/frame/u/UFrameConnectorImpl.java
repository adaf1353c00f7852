package com.selvevio.client_server.server.restApi.services.adapter.udp.reader.frame.u;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.u.UFrameConnector;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UFrameConnectorImpl implements UFrameConnector {

    private static final Logger log = LoggerFactory.getLogger(UFrameConnectorImpl.class);

    static final String whiteSpacesRegex = "\u0000.*";

    private final CommonUtils commonUtils;

    /**
     * Get the list of device port aliases present in uDPFrame
     *
     * @param frame - uDPFrame
     * @return List of device port alias
     */
    @Override
    public List<String> getPortAliasList(byte[] frame) {
        int bytesPerAlias = 21;
        int bytesPerExtendedAlias = 23;
        List<String> aliases = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            aliases.add(new String(Arrays.copyOfRange(frame, 5 + (i) * bytesPerAlias, 5 + (i + 1) * bytesPerAlias)).replaceAll(whiteSpacesRegex, ""));
        }
        if (getProtocolVersion(frame) != 0) {
            for (int i = 0; i < 16; i++) {
                String alias = aliases.get(i);
                aliases.set(i, alias.concat(new String(Arrays.copyOfRange(frame, 359 + i * bytesPerExtendedAlias, 359 + (i + 1) * bytesPerExtendedAlias)).replaceAll(whiteSpacesRegex, "")));
            }
        }
        return aliases;
    }

    @Override
    public int getProtocolVersion(byte[] frame) {
        return frame[357];
    }

    @Override
    public List<Boolean> getAdvertiseGigabit(byte[] uFrame) {
        byte portPriority = uFrame[354 - 4];
        byte portPriorityExt = uFrame[353 - 4];
        return Stream.concat(commonUtils.convertByteToBooleanList(portPriority).stream(), commonUtils.convertByteToBooleanList(portPriorityExt).stream()).collect(Collectors.toList());
    }

    @Override
    public List<Integer> getFlowControlList(byte[] uFrame) {
        byte flowControl8Bit = uFrame[348 - 4];
        byte flowControl16Bit = uFrame[347 - 4];
        return Stream.concat(commonUtils.convertByteToIntegerList(flowControl8Bit).stream(), commonUtils.convertByteToIntegerList(flowControl16Bit).stream()).collect(Collectors.toList());
    }

    @Override
    public List<Integer> getPortRoleList(byte[] uFrame) {
        List<Integer> roleList = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            roleList.add((int) uFrame[762 + i * 4]);
        }
        return roleList;
    }

    public UFrameConnectorImpl(CommonUtils commonUtils) {
        this.commonUtils = commonUtils;
    }
}
