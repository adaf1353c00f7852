/*
 * Reads a device's real-time-clock and time-sync settings over the network and turns them into a
 * display model, and also writes changes back to the device. The read path fetches the raw X frame
 * for an IP address through framesService, then has xFrameConnector decode each field into a
 * labelled, typed entry. The entries are grouped into three segments: clock status, local
 * time-zone settings and SNTP settings. The update path fetches the current frame again, has
 * xFrameWriter compose a new frame from it plus the requested changes, and sends that frame by
 * UDP.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.XFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.x.XFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.x.XFrameWriter;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import static java.util.Map.entry;

/**
 * Spring registers this class as a bean. It keeps only final references to its collaborators and
 * no per-call state, so one instance can serve concurrent calls.
 */
@Service
public class RtcDataService {
    private static final Logger log = LoggerFactory.getLogger(RtcDataService.class);
    /**
     * Fetches the raw X frame bytes for a device address; both the read and the update paths start
     * here.
     */
    private final FramesServiceImpl framesService;
    /**
     * Decodes individual field values out of a raw X frame byte array.
     */
    private final XFrameConnectorImpl xFrameConnector;
    /**
     * Sends a composed frame to the device at a given address.
     */
    private final UdpDatagramWriter udpDatagramWriter;
    /**
     * Builds the outgoing frame from a current frame and a DeviceChanges set.
     */
    private final XFrameWriter xFrameWriter;






    /**
     * Fetches the frame and then decodes it; an IOException from the fetch propagates to the
     * caller unchanged.
     */
    public DeviceData getRtcData(final String ipAddress) throws IOException {
        byte[] xFrameByteArray = framesService.getXFrame(ipAddress);
        // The assert is evaluated only when the JVM runs with assertions enabled (-ea).
        assert xFrameByteArray != null;
        return getRtcData(xFrameByteArray);
    }

    /**
     * Every field becomes a SegmentData. Its key is an XFrameFields name, its dataType tells the
     * client how to render the value, and its editable flag says whether the client may change it.
     * Its value is decoded from the frame by the connector.
     */
    private DeviceData getRtcData(byte[] xFrame) {

        // The device's local time is shown as a date and marked read-only.
        SegmentData localTime = SegmentData.builder()
                .key(XFrameFields.LOCAL_TIME.toString())
                .editable(false)
                .dataType(DataType.DATE)
                .value(xFrameConnector.getLocalTime(xFrame))
                .build();
        // The editable flag is not set here, so it keeps the builder's default. The options map
        // raw status codes to labels, and a code outside 0 to 4 has no label.
        SegmentData timeStatus = SegmentData.builder()
                .key(XFrameFields.TIME_STATUS.toString())
                .dataType(DataType.LABEL)
                .options(Map.ofEntries(
                        entry(0, "unset"),
                        entry(1, "manually"),
                        entry(2, "synchronized with server"),
                        entry(3, "synchronized with server, resync failed"),
                        entry(4, "dst")
                ))
                .value(xFrameConnector.getTimeStatus(xFrame))
                .build();
        Segment rtcStatus = Segment.builder()
                .key("rtcStatus")
                .segmentDataList(Arrays.asList(
                        localTime,
                        timeStatus
                ))
                .build();

        // Index n stands for UTC -12:00 plus n half-hours, which gives 49 entries. For example, 24
        // gives -720 + 24*30 = 0 minutes (UTC 0:00), 35 gives -720 + 1050 = +330 minutes (+5:30),
        // and 48 gives +12:00.
        SegmentData timezoneOffset = SegmentData.builder()
                .key(XFrameFields.TIMEZONE_OFFSET.toString())
                .editable(true)
                .dataType(DataType.SELECT)
                .options(Map.ofEntries(
                        entry(0, "UTC -12:00"),
                        entry(1, "UTC -11:30"),
                        entry(2, "UTC -11:00"),
                        entry(3, "UTC -10:30"),
                        entry(4, "UTC -10:00"),
                        entry(5, "UTC -9:30"),
                        entry(6, "UTC -9:00"),
                        entry(7, "UTC -8:30"),
                        entry(8, "UTC -8:00"),
                        entry(9, "UTC -7:30"),
                        entry(10, "UTC -7:00"),
                        entry(11, "UTC -6:30"),
                        entry(12, "UTC -6:00"),
                        entry(13, "UTC -5:30"),
                        entry(14, "UTC -5:00"),
                        entry(15, "UTC -4:30"),
                        entry(16, "UTC -4:00"),
                        entry(17, "UTC -3:30"),
                        entry(18, "UTC -3:00"),
                        entry(19, "UTC -2:30"),
                        entry(20, "UTC -2:00"),
                        entry(21, "UTC -1:30"),
                        entry(22, "UTC -1:00"),
                        entry(23, "UTC -0:30"),
                        entry(24, "UTC  0:00"),
                        entry(25, "UTC +0:30"),
                        entry(26, "UTC +1:00"),
                        entry(27, "UTC +1:30"),
                        entry(28, "UTC +2:00"),
                        entry(29, "UTC +2:30"),
                        entry(30, "UTC +3:00"),
                        entry(31, "UTC +3:30"),
                        entry(32, "UTC +4:00"),
                        entry(33, "UTC +4:30"),
                        entry(34, "UTC +5:00"),
                        entry(35, "UTC +5:30"),
                        entry(36, "UTC +6:00"),
                        entry(37, "UTC +6:30"),
                        entry(38, "UTC +7:00"),
                        entry(39, "UTC +7:30"),
                        entry(40, "UTC +8:00"),
                        entry(41, "UTC +8:30"),
                        entry(42, "UTC +9:00"),
                        entry(43, "UTC +9:30"),
                        entry(44, "UTC +10:00"),
                        entry(45, "UTC +10:30"),
                        entry(46, "UTC +11:00"),
                        entry(47, "UTC +11:30"),
                        entry(48, "UTC +12:00")
                ))
                .value(xFrameConnector.getTimezoneOffset(xFrame))
                .build();
        // The daylight-saving support flag and the offset below are both editable. This code does
        // not set the unit of the offset number.
        SegmentData daylightSavingTimeSupport = SegmentData.builder()
                .key(XFrameFields.DAYLIGHT_SAVING_TIME_SUPPORT.toString())
                .editable(true)
                .dataType(DataType.BOOLEAN)
                .value(xFrameConnector.isDstSupported(xFrame))
                .build();
        SegmentData daylightSavingTimeOffset = SegmentData.builder()
                .key(XFrameFields.DAYLIGHT_SAVING_TIME_OFFSET.toString())
                .editable(true)
                .dataType(DataType.NUMBER)
                .value(xFrameConnector.getDaylightSavingTimeOffset(xFrame))
                .build();
        Segment localSettings = Segment.builder()
                .key("localSettings")
                .segmentDataList(Arrays.asList(
                        timezoneOffset,
                        daylightSavingTimeSupport,
                        daylightSavingTimeOffset
                ))
                .build();

        // The value comes from getSntpSupportMode and is presented to the client as a boolean
        // toggle.
        SegmentData sntpSupport = SegmentData.builder()
                .key(XFrameFields.SNTP_SUPPORT.toString())
                .editable(true)
                .dataType(DataType.BOOLEAN)
                .value(xFrameConnector.getSntpSupportMode(xFrame))
                .build();
        SegmentData sntpSyncInterval = SegmentData.builder()
                .key(XFrameFields.SNTP_SYNC_INTERVAL.toString())
                .editable(true)
                .dataType(DataType.NUMBER)
                .value(xFrameConnector.getSntpSyncInterval(xFrame))
                .build();
        // Typed IP_ADDRESS so the client can render and edit it as an address.
        SegmentData sntpIpAddress = SegmentData.builder()
                .key(XFrameFields.SNTP_IP_ADDRESS.toString())
                .editable(true)
                .dataType(DataType.IP_ADDRESS)
                .value(xFrameConnector.getSntpIpAddress(xFrame))
                .build();
        // Read-only status of the last SNTP sync, with labels for codes 0 to 5.
        SegmentData sntpServerStatus = SegmentData.builder()
                .key(XFrameFields.SNTP_SERVER_STATUS.toString())
                .dataType(DataType.LABEL)
                .value(xFrameConnector.getSntpServerStatus(xFrame))
                .options(Map.ofEntries(
                        entry(0, "ok"),
                        entry(1, "errorBusy"),
                        entry(2, "errorTimeout"),
                        entry(3, "errorNoMemory"),
                        entry(4, "errorPortBusy"),
                        entry(5, "errorAlarm")
                ))
                .build();
        // The four SNTP entries appear in the list in the order given here.
        Segment sntpSettings = Segment.builder()
                .key("sntpSettings")
                .segmentDataList(Arrays.asList(
                        sntpSupport,
                        sntpSyncInterval,
                        sntpIpAddress,
                        sntpServerStatus
                ))
                .build();

        // The segments appear in the list in the order given here. The segment and data names are
        // fixed strings, not XFrameFields names.
        return DeviceData.builder()
                .dataName("rtcData")
                .segmentList(Arrays.asList(
                        rtcStatus,
                        localSettings,
                        sntpSettings
                ))
                .build();
    }

    /**
     * The current frame is read again on every call, so the changes are applied on top of the
     * device's present frame. This method sends the frame but does not check any reply from the
     * device.
     */
    public void updateRtcData(String ipAddress, DeviceChanges deviceChanges) {
        byte[] xFrame;
        // An IOException from the read or the send is logged and passed on to the caller as an
        // UncheckedIOException, so a failed update is not taken for a successful one.
        try {
            // This fetch has to come first because composeFrame takes the current frame as its
            // base, together with the changes.
            xFrame = framesService.getXFrame(ipAddress);
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, xFrameWriter.composeFrame(xFrame, deviceChanges));
        } catch (IOException e) {
            log.error("RTC data update failed for {}", ipAddress, e);
            throw new UncheckedIOException(e);
        }
    }


    /**
     * As the only constructor, Spring uses it to inject the four collaborators.
     */
    public RtcDataService(FramesServiceImpl framesService,
                          XFrameConnectorImpl xFrameConnector,
                          UdpDatagramWriter udpDatagramWriter,
                          XFrameWriter xFrameWriter) {
        this.framesService = framesService;
        this.xFrameConnector = xFrameConnector;
        this.udpDatagramWriter = udpDatagramWriter;
        this.xFrameWriter = xFrameWriter;
    }
}
