package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.p;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Reads the information out of a received P frame.
 */
@Service
public class PFrameConnectorImpl implements PFrameConnector {

    private static final Logger log = LoggerFactory.getLogger(PFrameConnectorImpl.class);

    /**
     * Extracts $velocity_Community from the frame.
     */
    @Override
    public String getCommunityString(byte pFrames[]) {

        // Bytes 1..16 hold the community field; decoding uses the platform default charset, so
        // non-ASCII content may read differently on other hosts.
        return new String(Arrays.copyOfRange(pFrames, 1, 17)).replaceAll("\0.*", "");
        // removing everything from the first NUL character on strips the padding
    }

    /**
     * Extracts $velocity_SetCommunity from the frame.
     */
    @Override
    public String getSetCommunityString(byte pFrames[]) {

        // Bytes 17..32 hold the set-community field, directly after the community field.
        return new String(Arrays.copyOfRange(pFrames, 17, 33)).replaceAll("\0.*", "");
        // removing everything from the first NUL character on strips the padding
    }


}
