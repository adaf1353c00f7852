/*
 * Builds and applies the "userInterfaces" view of a device addressed by IP. Reading fetches the
 * device's G and M frames from the frames service, decodes fields from them through the two
 * connectors and assembles three segments: a table of interface rows and two lists of single
 * settings. Updating fetches both frames again, has each frame writer compose a new frame from the
 * current bytes and the requested changes, and sends the M frame, then the G frame, as UDP
 * datagrams to the same address. The service keeps only its injected collaborators, so no state is
 * shared between requests.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.GFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.MFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.g.GFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.m.MFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.g.GFrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.m.MFrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.udp.UdpDatagramWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.Column;
import com.selvevio.client_server.server.restApi.g345.com.dto.DataType;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceData;
import com.selvevio.client_server.server.restApi.g345.com.dto.RowValue;
import com.selvevio.client_server.server.restApi.g345.com.dto.Segment;
import com.selvevio.client_server.server.restApi.g345.com.dto.SegmentData;
import com.selvevio.client_server.server.restApi.g345.com.dto.Table;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UserInterfacesDataService {
    private final static Logger log = LoggerFactory.getLogger(UserInterfacesDataService.class);

    private final FramesServiceImpl framesService;
    private final MFrameConnectorImpl mFrameConnector;
    private final GFrameConnectorImpl gFrameConnector;
    private final UdpDatagramWriter udpDatagramWriter;
    private final MFrameWriter mFrameWriter;
    private final GFrameWriter gFrameWriter;

    /**
     * The single constructor lets Spring supply every collaborator; the fields are final and set
     * only here.
     */
    public UserInterfacesDataService(
            FramesServiceImpl framesService,
            MFrameConnectorImpl mFrameConnector,
            GFrameConnectorImpl gFrameConnector, UdpDatagramWriter udpDatagramWriter,
            MFrameWriter mFrameWriter,
            GFrameWriter gFrameWriter) {
        this.framesService = framesService;
        this.mFrameConnector = mFrameConnector;
        this.gFrameConnector = gFrameConnector;
        this.udpDatagramWriter = udpDatagramWriter;
        this.mFrameWriter = mFrameWriter;
        this.gFrameWriter = gFrameWriter;
    }

    /**
     * Any IOException from fetching a frame reaches the caller unchanged, unlike the update path,
     * which wraps it.
     */
    public DeviceData getUserInterfaceData(String ipAddress) throws IOException {
        byte[] gFrame = framesService.getGFrame(ipAddress);
        byte[] mFrame = framesService.getMFrame(ipAddress);
        // These checks run only when the JVM is started with assertions enabled; otherwise a null
        // frame goes straight on to the connectors.
        assert gFrame != null;
        assert mFrame != null;

        Segment basicSettings = getBasicSettings(gFrame);
        Segment consoleSettings = getConsoleSpecificSettings(mFrame);
        Segment browserSettings = getBrowserSpecificSettings(gFrame);

        // The list order fixes the order of the segments in the response: basic settings first,
        // then console settings, then browser settings.
        DeviceData deviceData = DeviceData.builder()
                .dataName("userInterfaces")
                .segmentList(Arrays.asList(basicSettings, consoleSettings, browserSettings))
                .build();

        return deviceData;
    }

    /**
     * Builds a three-column table with one row per interface, in the order of rowNames; only the
     * enabled column is marked editable, so type and support are display-only.
     */
    private Segment getBasicSettings(byte[] gFrame) {
        Column typeColumn = Column.builder()
                .key(GFrameFields.TYPE.toString())
                .editable(false)
                .dataType(DataType.LABEL)
                .build();

        Column supportedColumn = Column.builder()
                .key(GFrameFields.SUPPORTED.toString())
                .editable(false)
                .dataType(DataType.BOOLEAN)
                .build();

        Column enabledColumn = Column.builder()
                .key(GFrameFields.ENABLED.toString())
                .editable(true)
                .dataType(DataType.BOOLEAN)
                .build();

        List<GFrameFields> rowNames = Arrays.asList(
                GFrameFields.HTTP,
                GFrameFields.TELNET,
                GFrameFields.DEVICE_MANAGER,
                GFrameFields.SNMP_V1,
                GFrameFields.SNMP_V2c,
                GFrameFields.SNMP_V3,
                GFrameFields.SSH
        );

        List<Map<String, Object>> rows = new ArrayList<>();

        // Both maps are looked up with the GFrameFields constant of each row, so an interface
        // missing from a map gives a null value for that cell.
        var supportedInterfacesMap = gFrameConnector.getSupportedInterfacesMap(gFrame);
        var enabledInterfacesMap = gFrameConnector.getEnabledInterfacesMap(gFrame);

        // Row ids follow list order: HTTP gets 0, TELNET 1, and so on up to SSH with 6.
        int id = 0;

        for (GFrameFields uif : rowNames) {
            List<RowValue<Object, Object>> rowValues = new ArrayList<>();
            rowValues.add(RowValue.builder()
                    .key(GFrameFields.TYPE.toString())
                    .value(uif.toString())
                    .build());
            rowValues.add(RowValue.builder()
                    .key(GFrameFields.SUPPORTED.toString())
                    .value(supportedInterfacesMap.get(uif))
                    .build());
            rowValues.add(RowValue.builder()
                    .key(GFrameFields.ENABLED.toString())
                    .value(enabledInterfacesMap.get(uif))
                    .build());

            // The three keys are distinct, so toMap never meets a duplicate key; it does throw
            // NullPointerException if any value is null, such as a missing map entry.
            Map<String, Object> map = rowValues
                    .stream()
                    .collect(Collectors.toMap((kv) -> kv.getKey().toString(), RowValue::getValue));
            // The "id" entry is added after collecting, so it sits beside the column keys in each
            // row map.
            map.put("id", id++);
            rows.add(map);
        }

        Table basicSettingsTable = Table.builder()
                .key("basicSettingsTable")
                .columns(Arrays.asList(typeColumn, supportedColumn, enabledColumn))
                .rows(rows)
                .build();

        return Segment.builder()
                .tableList(Arrays.asList(basicSettingsTable))
                .key("userInterfacesSettings")
                .build();
    }

    /**
     * Both console values are read from the M frame and offered as editable strings.
     */
    private Segment getConsoleSpecificSettings(byte[] mFrame) {
        SegmentData consolePrompt = SegmentData.builder()
                .key(MFrameFields.CONSOLE_PROMPT.toString())
                .editable(true)
                .dataType(DataType.STRING)
                .value(mFrameConnector.getConsolePrompt(mFrame))
                .build();

        SegmentData consoleTimeout = SegmentData.builder()
                .key(MFrameFields.CONSOLE_TIMEOUT.toString())
                .editable(true)
                .dataType(DataType.STRING)
                .value(mFrameConnector.getConsoleTimeout(mFrame))
                .build();

        return Segment.builder()
                .key("consoleSpecificSettings")
                .segmentDataList(Arrays.asList(consolePrompt, consoleTimeout))
                .build();
    }

    /**
     * The single browser setting is a select whose options map the numeric codes 0, 1 and 2 to
     * labels; the value read from the G frame is expected to be one of those keys.
     */
    private Segment getBrowserSpecificSettings(byte[] gFrame) {
        SegmentData displayOnLogout = SegmentData.builder()
                .key(GFrameFields.DISPLAY_ON_LOGOUT.toString())
                .editable(true)
                .dataType(DataType.SELECT)
                .options(Map.ofEntries(
                        Map.entry(0, "none"),
                        Map.entry(1, "info"),
                        Map.entry(2, "visualization")))
                .value(gFrameConnector.getDisplayOnLogout(gFrame))
                .build();

        return Segment.builder()
                .key("browserSpecificSettings")
                .segmentDataList(Collections.singletonList(displayOnLogout))
                .build();
    }

    /**
     * Both frames are fetched fresh so each writer composes its output from the device's current
     * bytes; the same DeviceChanges object goes to both writers. The M frame is sent first, so if
     * fetching, composing or sending fails partway, the G frame is not sent.
     */
    public void updateUserInterfacesDeviceData(String ipAddress,
                                               DeviceChanges deviceChanges) {
        try {
            byte[] mFrame = framesService.getMFrame(ipAddress);
            byte[] gFrame = framesService.getGFrame(ipAddress);

            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress,
                    mFrameWriter.composeFrame(mFrame, deviceChanges));
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress,
                    gFrameWriter.composeFrame(gFrame, deviceChanges));
        } catch (IOException e) {
            // Wrapping lets the method keep a signature without checked exceptions while still
            // passing the failure up to the caller.
            throw new UncheckedIOException(e);
        }
    }
}
