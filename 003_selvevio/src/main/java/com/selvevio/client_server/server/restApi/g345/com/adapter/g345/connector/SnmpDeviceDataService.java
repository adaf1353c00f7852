/*
 * Reads a device's SNMP configuration from three raw frames (P, T and G) and turns it into a
 * DeviceData named "snmp" with three Segments: basic settings, trap destinations, and a table of
 * trap events by destination. The read path fetches every frame from FramesServiceImpl first. It
 * then hands the byte arrays to the matching connectors, which decode them into booleans, strings
 * and lists that become SegmentData, Column and row-map objects. The write path runs the other
 * way: for each frame it fetches the current bytes, lets the matching writer merge a DeviceChanges
 * into them, and sends the result through UdpDatagramWriter. The class holds only its injected
 * collaborators.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.GFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.PFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.TFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.g.GFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.p.PFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.t.TFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.g.GFrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.p.PFrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.t.TFrameWriter;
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

/**
 * Spring service bean. All eight collaborators arrive through the single constructor and are
 * final, so they are set once and never reassigned.
 */
@Service
public class SnmpDeviceDataService {
    private final static Logger log = LoggerFactory.getLogger(SnmpDeviceDataService.class);

    /**
     * Source of raw frames by device address. Both the read and the write paths ask it for the
     * frames on each call; nothing is cached in this class.
     */
    private final FramesServiceImpl framesService;
    private final PFrameConnectorImpl pFrameConnector;
    private final TFrameConnectorImpl tFrameConnector;
    private final GFrameConnectorImpl gFrameConnector;
    /**
     * Does the actual sending for all three writers below; the writers only compose the frame
     * bytes.
     */
    private final UdpDatagramWriter udpDatagramWriter;
    private final TFrameWriter tFrameWriter;
    private final GFrameWriter gFrameWriter;
    private final PFrameWriter pFrameWriter;

    /**
     * Fetches all three frames before decoding any of them, so a fetch IOException reaches the
     * caller before any segment is built. The segment list always has this order: basic settings,
     * trap destinations, trap events.
     */
    public DeviceData getSnmpDeviceData(String ipAddress) throws IOException {

        byte[] pFrame = this.framesService.getPFrame(ipAddress);
        byte[] tFrame = this.framesService.getTFrame(ipAddress);
        byte[] gFrame = this.framesService.getGFrame(ipAddress);
        // These checks run only when assertions are enabled with -ea; otherwise a null frame is
        // passed on to the connectors.
        assert pFrame != null;
        assert tFrame != null;
        assert gFrame != null;

        // The basic settings need two frames: the version switches come from the G frame and the
        // community strings from the P frame.
        Segment basicSettings = getSnmpBasicSettings(gFrame, pFrame);
        // Both trap segments decode the same T frame array.
        Segment snmpTrapsDestinationSettings = getSnmpTrapDestinationSettings(tFrame);
        Segment snmpTrapEventsSettings = getTrapEventsSettings(tFrame);


        return DeviceData.builder()
                .dataName("snmp")
                .segmentList(Arrays.asList(basicSettings, snmpTrapsDestinationSettings, snmpTrapEventsSettings))
                .build();
    }

    /**
     * Builds four editable entries. Each key is the toString of a frame-field enum constant, which
     * is the name the client sees.
     */
    private Segment getSnmpBasicSettings(byte[] gFrame, byte[] pFrame) {

        // ENABLE BUTTONS
        SegmentData snmpV1Enabled = SegmentData.builder()
                .key(GFrameFields.SNMP_V1.toString())
                .dataType(DataType.BOOLEAN)
                .value(gFrameConnector.isSnmpV1Enabled(gFrame))
                .editable(true)
                .build();

        SegmentData snmpV2cEnabled = SegmentData.builder()
                .key(GFrameFields.SNMP_V2c.toString())
                .dataType(DataType.BOOLEAN)
                .value(gFrameConnector.isSnmpV2cEnabled(gFrame))
                .editable(true)
                .build();


        // The GET and SET community strings are read from the P frame by two separate connector
        // calls.
        SegmentData getCommunityString = SegmentData.builder()
                .key(PFrameFields.GET_COMMUNITY_STRING.toString())
                .dataType(DataType.STRING)
                .value(pFrameConnector.getCommunityString(pFrame))
                .editable(true)
                .build();

        SegmentData setCommunityString = SegmentData.builder()
                .key(PFrameFields.SET_COMMUNITY_STRING.toString())
                .dataType(DataType.STRING)
                .value(pFrameConnector.getSetCommunityString(pFrame))
                .editable(true)
                .build();

        return Segment.builder()
                .key("snmpBasicSettings")
                .segmentDataList(Arrays.asList(snmpV1Enabled, snmpV2cEnabled, getCommunityString, setCommunityString))
                .build();
    }

    /**
     * Builds one row per trap destination, plus the global trap switch as a separate SegmentData.
     */
    private Segment getSnmpTrapDestinationSettings(byte[] tFrame) {

        // A label column with no editable flag. Its cells hold the one-based destination number
        // set in the loop below.
        Column destinationColumn = Column.builder()
                .dataType(DataType.LABEL)
                .key(TFrameFields.DESTINATION.toString())
                .build();

        Column aliasColumn = Column.builder()
                .dataType(DataType.STRING)
                .key(TFrameFields.ALIAS.toString())
                .editable(true)
                .build();

        // The version is stored as an integer code. The integers from getVersionList are displayed
        // through these keys: 0 disabled, 1 v1, 2 v2c.
        Column versionColumn = Column.builder()
                .key(TFrameFields.VERSION.toString())
                .dataType(DataType.SELECT)
                .options(Map.ofEntries(
                        Map.entry(0, "disabled"),
                        Map.entry(1, "v1"),
                        Map.entry(2, "v2c")
                ))
                .editable(true)
                .build();

        Column ipAddressColumn = Column.builder()
                .dataType(DataType.STRING)
                .key(TFrameFields.IP_ADDRESS.toString())
                .editable(true)
                .build();

        Column communityColumn = Column.builder()
                .dataType(DataType.STRING)
                .key(TFrameFields.COMMUNITY.toString())
                .editable(true)
                .build();

        // The lists are indexed by destination position. Each must hold at least destinationCount
        // entries, or get(i) in the loop throws IndexOutOfBoundsException.
        List<String> aliases = tFrameConnector.getAliasList(tFrame);
        List<String> ipAddresses = tFrameConnector.getIpAddressList(tFrame);
        List<String> communityList = tFrameConnector.getCommunityList(tFrame);
        List<Integer> versionList = tFrameConnector.getVersionList(tFrame);
        List<Map<String, Object>> rows = new ArrayList<>();
        int destinationCount = tFrameConnector.getTrapDestinationCount(tFrame);

        // Example: with destinationCount 3 the loop yields three rows. Their DESTINATION values
        // are 1, 2 and 3, and their ids are 0, 1 and 2.
        for (int i = 0; i < destinationCount; i++) {

            List<RowValue<Object, Object>> rowValues = new ArrayList<>();
            rowValues.add(RowValue.builder().key(TFrameFields.DESTINATION.toString()).value(i + 1).build());
            rowValues.add(RowValue.builder().key(TFrameFields.ALIAS.toString()).value(aliases.get(i)).build());
            rowValues.add(RowValue.builder().key(TFrameFields.VERSION.toString()).value(versionList.get(i)).build());
            rowValues.add(RowValue.builder().key(TFrameFields.IP_ADDRESS.toString()).value(ipAddresses.get(i)).build());
            rowValues.add(RowValue.builder().key(TFrameFields.COMMUNITY.toString()).value(communityList.get(i)).build());

            // Collectors.toMap throws IllegalStateException on a duplicate key and
            // NullPointerException on a null value. So no connector list may return null at
            // position i.
            Map<String, Object> map = rowValues.stream().collect(Collectors.toMap(
                    kv -> kv.getKey().toString(),
                    RowValue::getValue
            ));
            // "id" is the zero-based position, unlike the one-based DESTINATION label. It is added
            // after the collect, so it is not one of the row's RowValues.
            map.put("id", i);

            rows.add(map);
        }

        Table destinationSettingsTable = Table.builder()
                .key(TFrameFields.DESTINATION_SETTINGS_TABLE.toString())
                .columns(Arrays.asList(destinationColumn, aliasColumn, versionColumn, ipAddressColumn, communityColumn))
                .rows(rows)
                .numerated(false)
                .build();

        // The global trap enable flag sits beside the table as segment data, not as a table row.
        SegmentData snmpTrapsEnabled = SegmentData.builder()
                .key(TFrameFields.SNMP_TRAPS.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .value(tFrameConnector.isSnmpTrapsEnabled(tFrame))
                .build();


        return Segment.builder()
                .key("destinationSettings")
                .tableList(Arrays.asList(destinationSettingsTable))
                .segmentDataList(Collections.singletonList(snmpTrapsEnabled))
                .build();
    }

    /**
     * Builds an event-by-destination matrix. Rows are the events the T frame reports as supported.
     * Columns are one label column followed by one boolean column per destination. Example: with
     * two destinations the column keys are the EVENTS name, then the DESTINATION name with "1"
     * appended, then with "2" appended.
     */
    private Segment getTrapEventsSettings(byte[] tFrame) {

        List<TFrameFields> rowNames = tFrameConnector.getSupportedEvents(tFrame);

        List<Column> columns = new ArrayList<>();

        columns.add(Column.builder()
                .key(TFrameFields.EVENTS.toString())
                .dataType(DataType.LABEL)
                .build()
        );

        // The destination count is read from the same frame as in the destination table, so both
        // tables agree on how many destinations exist.
        int destinationCount = tFrameConnector.getTrapDestinationCount(tFrame);
        for (int i = 0; i < destinationCount; i++) {

            columns.add(Column.builder()
                    .key(TFrameFields.DESTINATION.toString() + (i + 1))
                    .dataType(DataType.BOOLEAN)
                    .editable(true)
                    .build()
            );

        }

        List<Map<String, Object>> rows = new ArrayList<>();

        // Indexed by destination position, with each map keyed by event. It must hold
        // destinationCount maps, or get(i) below throws IndexOutOfBoundsException.
        List<Map<TFrameFields, Boolean>> eventsSettings = tFrameConnector.getEventsSettings(tFrame);

        for (TFrameFields tf : rowNames) {

            List<RowValue<Object, Object>> rowValues = new ArrayList<>();
            rowValues.add(RowValue.builder().key(TFrameFields.EVENTS.toString()).value(tf.toString()).build());
            // The cell key is built exactly like the column key above, so each value lines up with
            // its column. Map.get returns null for an event absent from a destination's map, and
            // toMap would then throw NullPointerException.
            for (int i = 0; i < destinationCount; i++) {
                rowValues.add(RowValue.builder()
                        .key(TFrameFields.DESTINATION.toString() + (i + 1))
                        .value(eventsSettings.get(i).get(tf))
                        .build()
                );
            }

            Map<String, Object> map = rowValues.stream().collect(Collectors.toMap(
                    kv -> kv.getKey().toString(),
                    RowValue::getValue
            ));
            // Here the row id is the event name, not an index. It is unique per row as long as
            // getSupportedEvents lists each event only once.
            map.put("id", tf.toString());

            rows.add(map);
        }

        // Unlike the destination table, no numerated value is set here, so the builder's default
        // applies.
        Table table = Table.builder()
                .key(TFrameFields.SNMP_EVENTS_SETTINGS_TABLE.toString())
                .columns(columns)
                .rows(rows)
                .build();

        return Segment.builder()
                .key("snmpEventsSettings")
                .tableList(Arrays.asList(table))
                .build();
    }

    /**
     * Spring injects all collaborators through this single constructor.
     */
    public SnmpDeviceDataService(FramesServiceImpl framesService,
                                 PFrameConnectorImpl pFrameConnector,
                                 TFrameConnectorImpl tFrameConnector,
                                 GFrameConnectorImpl gFrameConnector,
                                 UdpDatagramWriter udpDatagramWriter,
                                 TFrameWriter tFrameWriter,
                                 GFrameWriter gFrameWriter,
                                 PFrameWriter pFrameWriter) {
        this.framesService = framesService;
        this.pFrameConnector = pFrameConnector;
        this.tFrameConnector = tFrameConnector;
        this.gFrameConnector = gFrameConnector;
        this.udpDatagramWriter = udpDatagramWriter;
        this.tFrameWriter = tFrameWriter;
        this.gFrameWriter = gFrameWriter;
        this.pFrameWriter = pFrameWriter;
    }

    /**
     * Sends three datagrams in the order T, G, P. Each writer gets the current frame and the full
     * change set. An IOException stops the remaining sends, so earlier frames may already be
     * applied, and the error is logged and passed to the caller as an UncheckedIOException.
     */
    public void updateSnmpDeviceData(String ipAddress, DeviceChanges deviceChanges) {

        try {
            byte[] tFrame = this.framesService.getTFrame(ipAddress);
            this.udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, this.tFrameWriter.composeFrame(tFrame, deviceChanges));

            byte[] gFrame = this.framesService.getGFrame(ipAddress);
            this.udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, this.gFrameWriter.composeFrame(gFrame, deviceChanges));

            byte[] pFrame = this.framesService.getPFrame(ipAddress);
            this.udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, this.pFrameWriter.composeFrame(pFrame, deviceChanges));
        } catch (IOException e) {
            // Only the message is logged. The full stack trace travels with the
            // UncheckedIOException thrown next.
            log.error(e.getMessage());
            throw new UncheckedIOException(e);
        }

    }

}
