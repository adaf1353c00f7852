/*
 * Reads a device's M frame by IP address and turns its queue scheme setting into a DeviceData
 * named "prioritization" that holds a single "basicSettings" segment. getPrioritizationData
 * fetches the raw frame through the frames service. getBasicSettings then asks the M frame
 * connector for the scheme value and wraps it as an editable select field.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.MFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.m.MFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.dto.DataType;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceData;
import com.selvevio.client_server.server.restApi.g345.com.dto.Segment;
import com.selvevio.client_server.server.restApi.g345.com.dto.SegmentData;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

import static java.util.Map.entry;

@Service
@Slf4j
public class PrioritizationDataService {
    private final FramesServiceImpl framesService;
    private final MFrameConnectorImpl mFrameConnector;

    public DeviceData getPrioritizationData(String ipAddress) throws IOException {
        // An IOException from the fetch propagates to the caller, and no DeviceData is built.
        byte[] mFrame = framesService.getMFrame(ipAddress);
        // The assert is evaluated only when the JVM runs with assertions enabled; otherwise a null
        // frame goes straight on to the connector.
        assert mFrame != null;

        Segment basicSettingsSegment = getBasicSettings(mFrame);

        return DeviceData.builder()
                .dataName("prioritization")
                .segmentList(Collections.singletonList(basicSettingsSegment))
                .build();
    }

    private Segment getBasicSettings(byte[] mFrame) {
        // The options pair codes 0 and 1 with their label keys, so the numeric scheme value read
        // from the frame is shown as one of these two choices.
        SegmentData globalPriorityScheme = SegmentData.builder()
                .key(MFrameFields.GLOBAL_SECURITY_SCHEME.toString())
                .dataType(DataType.SELECT)
                .editable(true)
                .value(mFrameConnector.getQueueScheme(mFrame))
                .options(Map.ofEntries(entry(0,"higherPriorityAlwaysFirst"),entry(1,"8-4-2-1 weighted")))
                .build();

        return Segment.builder()
                .key("basicSettings")
                .segmentDataList(Collections.singletonList(globalPriorityScheme))
                .build();
    }

    private Segment getPortPrioritization(byte[] mFrame) {
        return null;
    }

    /**
     * Spring injects both collaborators through this sole constructor, and the final fields are
     * set only here.
     */
    public PrioritizationDataService(FramesServiceImpl framesService, MFrameConnectorImpl mFrameConnector) {
        this.framesService = framesService;
        this.mFrameConnector = mFrameConnector;
    }
}
