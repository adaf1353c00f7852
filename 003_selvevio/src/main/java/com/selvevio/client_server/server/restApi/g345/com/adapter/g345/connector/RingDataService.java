/*
 * Reads and writes the ring redundancy and coupling settings of a device found by its IP address,
 * all held in one M frame. getRingDeviceData fetches the frame once and passes it to three
 * builders, which use mFrameConnector to decode values into segments for ring 1, ring 2 and
 * coupling. updateRingDeviceData fetches the frame again, merges the changes with mFrameWriter and
 * sends the result in one UDP datagram. The two status strings held in fields are shared option
 * labels; no other state is kept between calls.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.MFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.m.MFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.m.MFrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.udp.UdpDatagramWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DataType;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceData;
import com.selvevio.client_server.server.restApi.g345.com.dto.Segment;
import com.selvevio.client_server.server.restApi.g345.com.dto.SegmentData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

import static java.util.Map.entry;

/**
 * Spring bean built through its single constructor; the four collaborators are final and set once.
 */
@Service
@Slf4j
public class RingDataService {
    /**
     * Source of the M frame bytes; the read and the update each fetch the frame on every call.
     */
    private final FramesServiceImpl framesService;
    /**
     * Decodes every ring and coupling value shown by this class from the M frame.
     */
    private final MFrameConnectorImpl mFrameConnector;
    private final UdpDatagramWriter udpDatagramWriter;
    private final MFrameWriter mFrameWriter;

    /**
     * Builds the response with segments in the order ring 1, ring 2, coupling; an IOException from
     * the fetch propagates to the caller.
     */
    public DeviceData getRingDeviceData(String ipAddress) throws IOException {
        byte[] mFrame = framesService.getMFrame(ipAddress);
        // Checked only when assertions are enabled; otherwise a null frame goes straight to the
        // connector.
        assert mFrame != null;

        Segment ring1Data = getRing1Data(mFrame);
        Segment ring2Data = getRing2Data(mFrame);
        Segment couplingStatus = getCouplingStatus(mFrame);
        return DeviceData.builder()
                .segmentList(Arrays.asList(
                        ring1Data,
                        ring2Data,
                        couplingStatus
                ))
                .build();

    }

    /**
     * Labels for the 0/1 status values used by both rings: index 0 shows ok and index 1 shows
     * failure.
     */
    private final String failure = "failure";
    private final String ok = "ok";

    /**
     * Builds the 'ring1' segment of five editable settings and two read-only status labels.
     * ringMode is listed first in the segment although it is built third, so the list below, not
     * the build order, sets the order consumers see.
     */
    private Segment getRing1Data(byte[] mFrame) {
        // A SELECT value is an index into options: 0 shows slave, 1 shows master.
        SegmentData ringConfig = SegmentData.builder()
                .key(MFrameFields.RING_1_CONFIG.toString())
                .editable(true)
                .value(mFrameConnector.getRing1Config(mFrame))
                .options(Map.ofEntries(entry(0,"slave"), entry(1,"master")))
                .dataType(DataType.SELECT)
                .build();

        SegmentData ringNumber = SegmentData.builder()
                .key(MFrameFields.RING_1_NUMBER.toString())
                .editable(true)
                .value(mFrameConnector.getRing1Number(mFrame))
                .dataType(DataType.NUMBER)
                .build();

        SegmentData ringMode = SegmentData.builder()
                .key(MFrameFields.RING_1_MODE.toString())
                .editable(true)
                .value(mFrameConnector.getRing1Mode(mFrame))
                .dataType(DataType.BOOLEAN)
                .build();

        SegmentData ringPortA = SegmentData.builder()
                .key(MFrameFields.RING_1_PORT_A.toString())
                .editable(true)
                .value(mFrameConnector.getRing1PortA(mFrame))
                .dataType(DataType.NUMBER)
                .build();

        SegmentData ringPortB = SegmentData.builder()
                .key(MFrameFields.RING_1_PORT_B.toString())
                .editable(true)
                .value(mFrameConnector.getRing1PortB(mFrame))
                .dataType(DataType.NUMBER)
                .build();

        // The connector returns a boolean, mapped so that true becomes 1 and shows failure, while
        // false becomes 0 and shows ok.
        SegmentData ringLocalStatus = SegmentData.builder()
                .key(MFrameFields.RING_1_LOCAL_STATUS.toString())
                .editable(false)
                .value(mFrameConnector.getRing1LocalStatus(mFrame) ? 1 : 0)
                .options(Map.ofEntries(entry(0,ok), entry(1,failure)))
                .dataType(DataType.LABEL)
                .build();

        // Global status uses the same mapping: true from the connector is shown as failure.
        SegmentData ringGlobalStatus = SegmentData.builder()
                .key(MFrameFields.RING_1_GLOBAL_STATUS.toString())
                .editable(false)
                .value(mFrameConnector.getRing1GlobalStatus(mFrame) ? 1 : 0)
                .options(Map.ofEntries(entry(0,ok), entry(1, failure)))
                .dataType(DataType.LABEL)
                .build();

        return Segment.builder()
                .key("ring1")
                .segmentDataList(Arrays.asList(ringMode,
                        ringConfig,
                        ringNumber,
                        ringPortA,
                        ringPortB,
                        ringLocalStatus,
                        ringGlobalStatus))
                .build();
    }

    /**
     * Same layout as getRing1Data but with the ring 2 fields. The two builders are kept parallel,
     * so a layout change in one must be repeated in the other to keep the segments alike.
     */
    private Segment getRing2Data(byte[] mFrame) {
        SegmentData ringConfig = SegmentData.builder()
                .key(MFrameFields.RING_2_CONFIG.toString())
                .editable(true)
                .value(mFrameConnector.getRing2Config(mFrame))
                .options(Map.ofEntries(entry(0,"slave"), entry(1,"master")))
                .dataType(DataType.SELECT)
                .build();

        SegmentData ringNumber = SegmentData.builder()
                .key(MFrameFields.RING_2_NUMBER.toString())
                .editable(true)
                .value(mFrameConnector.getRing2Number(mFrame))
                .dataType(DataType.NUMBER)
                .build();

        SegmentData ringMode = SegmentData.builder()
                .key(MFrameFields.RING_2_MODE.toString())
                .editable(true)
                .value(mFrameConnector.getRing2Mode(mFrame))
                .dataType(DataType.BOOLEAN)
                .build();

        SegmentData ringPortA = SegmentData.builder()
                .key(MFrameFields.RING_2_PORT_A.toString())
                .editable(true)
                .value(mFrameConnector.getRing2PortA(mFrame))
                .dataType(DataType.NUMBER)
                .build();

        SegmentData ringPortB = SegmentData.builder()
                .key(MFrameFields.RING_2_PORT_B.toString())
                .editable(true)
                .value(mFrameConnector.getRing2PortB(mFrame))
                .dataType(DataType.NUMBER)
                .build();

        // As for ring 1, true maps to 1 and shows failure.
        SegmentData ringLocalStatus = SegmentData.builder()
                .key(MFrameFields.RING_2_LOCAL_STATUS.toString())
                .editable(false)
                .value(mFrameConnector.getRing2LocalStatus(mFrame) ? 1 : 0)
                .options(Map.ofEntries(entry(0, ok), entry(1,failure)))
                .dataType(DataType.LABEL)
                .build();

        SegmentData ringGlobalStatus = SegmentData.builder()
                .key(MFrameFields.RING_2_GLOBAL_STATUS.toString())
                .editable(false)
                .value(mFrameConnector.getRing2GlobalStatus(mFrame) ? 1 : 0)
                .options(Map.ofEntries(entry(0,ok), entry(1,failure)))
                .dataType(DataType.LABEL)
                .build();

        return Segment.builder()
                .key("ring2")
                .segmentDataList(Arrays.asList(ringMode,
                        ringConfig,
                        ringNumber,
                        ringPortA,
                        ringPortB,
                        ringLocalStatus,
                        ringGlobalStatus))
                .build();
    }

    /**
     * Builds the 'coupling' segment: four editable settings, then three labels. The label values
     * are text from MFrameFields constants, not option indexes.
     */
    private Segment getCouplingStatus(byte[] mFrame) {
        SegmentData enableCouplingRedundancy = SegmentData.builder()
                .key(MFrameFields.COUPLING_REDUNDANCY.toString())
                .editable(true)
                .value(mFrameConnector.isCouplingRedundancyEnabled(mFrame))
                .dataType(DataType.BOOLEAN)
                .build();

        // A SELECT value is an index into options: 0 shows backup, 1 shows main.
        SegmentData couplingRedundancyMode = SegmentData.builder()
                .key(MFrameFields.COUPLING_REDUNDANCY_MODE.toString())
                .editable(true)
                .value(mFrameConnector.getCouplingRedundancyMode(mFrame))
                .options(Map.ofEntries(entry(0, "backup"), entry(1, "main")))
                .dataType(DataType.SELECT)
                .build();

        SegmentData couplingPartnerIP = SegmentData.builder()
                .key(MFrameFields.PARTNER_IP.toString())
                .editable(true)
                .value(mFrameConnector.getCouplingPartnerIp(mFrame))
                .dataType(DataType.STRING)
                .build();

        SegmentData couplingPort = SegmentData.builder()
                .key(MFrameFields.COUPLING_PORT.toString())
                .editable(true)
                .value(mFrameConnector.getCouplingPort(mFrame))
                .dataType(DataType.NUMBER)
                .build();

        // editable is not set on this field or the next two, so they keep the builder's default.
        // The value is the toString of FORWARDING or NOT_FORWARDING, chosen by the boolean.
        SegmentData couplingPortStatus = SegmentData.builder()
                .key(MFrameFields.COUPLING_PORT_STATUS.toString())
                .value(mFrameConnector.isCouplingPortForwarding(mFrame) ?
                        MFrameFields.FORWARDING.toString() :
                        MFrameFields.NOT_FORWARDING.toString())
                .dataType(DataType.LABEL)
                .build();

        // Config validity and status validity both map true to VALID and false to INVALID.
        SegmentData configValidation = SegmentData.builder()
                .key(MFrameFields.CONFIG_VALIDATION.toString())
                .value(mFrameConnector.isCouplingValidConfig(mFrame) ?
                        MFrameFields.VALID.toString() :
                        MFrameFields.INVALID.toString())
                .dataType(DataType.LABEL)
                .build();

        SegmentData statusValidation = SegmentData.builder()
                .key(MFrameFields.STATUS_VALIDATION.toString())
                .value(mFrameConnector.isCouplingValidStatus(mFrame) ?
                        MFrameFields.VALID.toString() :
                        MFrameFields.INVALID.toString())
                .dataType(DataType.LABEL)
                .build();

        return Segment.builder()
                .key("coupling")
                .segmentDataList(Arrays.asList(
                        enableCouplingRedundancy,
                        couplingRedundancyMode,
                        couplingPartnerIP,
                        couplingPort,
                        couplingPortStatus,
                        configValidation,
                        statusValidation
                ))
                .build();

    }

    /**
     * Sends the whole M frame with the changes applied, so ring and coupling fields change in one
     * datagram. An IOException is rethrown as an UncheckedIOException.
     */
    public void updateRingDeviceData(String ipAddress, DeviceChanges deviceChanges) {
        // The M frame is fetched on each call and serves as the base that the changes are merged
        // into.
        try {
            byte[] mFrame = framesService.getMFrame(ipAddress);
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, mFrameWriter.composeFrame(mFrame, deviceChanges));
        } catch (IOException e) {
            // Unlike the RADIUS update, the exception is only wrapped, not printed first.
            throw new UncheckedIOException(e);
        }

    }

    /**
     * This is the only constructor, so Spring injects the four collaborators through it.
     */
    public RingDataService(FramesServiceImpl framesService, MFrameConnectorImpl mFrameConnector, UdpDatagramWriter udpDatagramWriter, MFrameWriter mFrameWriter) {
        this.framesService = framesService;
        this.mFrameConnector = mFrameConnector;
        this.udpDatagramWriter = udpDatagramWriter;
        this.mFrameWriter = mFrameWriter;
    }

}
