/*
 * Reads and writes a device's syslog settings, all of which are held in its D frame.
 * getSyslogDeviceData fetches that frame once and decodes it with DFrameConnectorImpl into two
 * Segments. The first is a destination table with a global enable switch. The second is a fixed
 * table of event types against four destinations. Both are returned as a DeviceData named
 * "syslog". updateDeviceSyslogData fetches the current D frame, lets DFrameWriter fold a
 * DeviceChanges into it, and sends the result with UdpDatagramWriter.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.DFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.d.DFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.d.DFrameWriter;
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
 * Spring service bean. Its collaborators come in through the single constructor and are never
 * reassigned.
 */
@Service
public class SyslogDataService {

    private final static Logger log = LoggerFactory.getLogger(SyslogDataService.class);
    private final DFrameConnectorImpl dFrameConnector;
    private final FramesServiceImpl framesService;
    private final UdpDatagramWriter udpDatagramWriter;
    private final DFrameWriter dFrameWriter;

    /**
     * A fetch IOException is passed straight to the caller. Both segments are decoded from the
     * same frame array, in this order: destinations, then events.
     */
    public DeviceData getSyslogDeviceData(String ipAddress) throws IOException {

        byte[] dFrame = this.framesService.getDFrame(ipAddress);

        // Checked only when assertions are enabled with -ea; otherwise a null frame reaches the
        // connector.
        assert dFrame != null;

        Segment syslogDestination = getSyslogDestination(dFrame);
        Segment syslogEvents = getSyslogEvents(dFrame);


        return DeviceData.builder()
                .dataName("syslog")
                .segmentList(Arrays.asList(syslogDestination, syslogEvents))
                .build();
    }


    /**
     * Builds one row per syslog destination port, plus the global syslog switch as a separate
     * SegmentData.
     */
    private Segment getSyslogDestination(byte[] dFrame) {

        SegmentData syslogEnabled = SegmentData.builder()
                .key(DFrameFields.SYSLOG_ENABLED.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .value(dFrameConnector.isSyslogEnabled(dFrame))
                .build();


        Column aliasColumn = Column.builder()
                .key(DFrameFields.ALIAS.toString())
                .dataType(DataType.STRING)
                .editable(true)
                .build();

        Column enabledColumn = Column.builder()
                .key(DFrameFields.ENABLED.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .build();

        // The address column is typed IP_ADDRESS and the port column NUMBER, not STRING, so the
        // client gets the stricter types for these two fields.
        Column ipAddressColumn = Column.builder()
                .key(DFrameFields.IP_ADDRESS.toString())
                .dataType(DataType.IP_ADDRESS)
                .editable(true)
                .build();

        Column udpPortColumn = Column.builder()
                .key(DFrameFields.UDP_PORT.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .build();

        // The facility is stored as an integer code from 0 to 23, and values from getFacilityList
        // are displayed through these keys. Map.ofEntries builds an immutable map with no defined
        // iteration order.
        Column facility = Column.builder()
                .key(DFrameFields.FACILITY.toString())
                .options(Map.ofEntries(
                        Map.entry(0, "kernelMessage"),
                        Map.entry(1, "userLevelMessage"),
                        Map.entry(2, "mailSystem"),
                        Map.entry(3, "systemDaemon"),
                        Map.entry(4, "securityMessage"),
                        Map.entry(5, "syslogMessage"),
                        Map.entry(6, "linePrinterSubsystem"),
                        Map.entry(7, "networkNewsSubsystem"),
                        Map.entry(8, "uucpSubsystem"),
                        Map.entry(9, "clockDaemon"),
                        Map.entry(10, "securityMessage"),
                        Map.entry(11, "ftpDaemon"),
                        Map.entry(12, "ntpSubsystem"),
                        Map.entry(13, "logAudit"),
                        Map.entry(14, "logAlert"),
                        Map.entry(15, "clockDaemon"),
                        Map.entry(16, "localUse0"),
                        Map.entry(17, "localUse1"),
                        Map.entry(18, "localUse2"),
                        Map.entry(19, "localUse3"),
                        Map.entry(20, "localUse4"),
                        Map.entry(21, "localUse5"),
                        Map.entry(22, "localUse6"),
                        Map.entry(23, "localUse7")
                )).dataType(DataType.SELECT)
                .editable(true)
                .build();

        // The five lists are indexed by port position. Each needs at least syslogPortsCount
        // entries, or get(i) throws IndexOutOfBoundsException.
        List<String> aliasList = dFrameConnector.getSyslogAliasList(dFrame);
        List<Boolean> enabledList = dFrameConnector.getEnabledSyslogList(dFrame);
        List<String> ipAddressList = dFrameConnector.getIpAddressList(dFrame);
        List<Integer> udpPortList = dFrameConnector.getUdpPortList(dFrame);
        List<Integer> facilityList = dFrameConnector.getFacilityList(dFrame);
        List<Map<String, Object>> rows = new ArrayList<>();

        int syslogPortsCount = dFrameConnector.getSyslogPortsCount(dFrame);

        // Example: with syslogPortsCount 2 the loop yields two rows with ids 0 and 1. Unlike the
        // SNMP destination table, these rows carry no number column of their own.
        for (int i = 0; i < syslogPortsCount; i++) {

            List<RowValue<Object, Object>> rowValues = new ArrayList<>();
            rowValues.add(RowValue.builder().key(DFrameFields.ALIAS.toString()).value(aliasList.get(i)).build());
            rowValues.add(RowValue.builder().key(DFrameFields.ENABLED.toString()).value(enabledList.get(i)).build());
            rowValues.add(RowValue.builder().key(DFrameFields.IP_ADDRESS.toString()).value(ipAddressList.get(i)).build());
            rowValues.add(RowValue.builder().key(DFrameFields.UDP_PORT.toString()).value(udpPortList.get(i)).build());
            rowValues.add(RowValue.builder().key(DFrameFields.FACILITY.toString()).value(facilityList.get(i)).build());

            // toMap throws NullPointerException if any connector list holds null at position i,
            // and IllegalStateException on a repeated key.
            Map<String, Object> map = rowValues.stream().collect(Collectors.toMap(
                    kv -> kv.getKey().toString(),
                    RowValue::getValue
            ));
            map.put("id", i);

            rows.add(map);
        }


        Table syslogDestinationSettings = Table.builder().key(DFrameFields.SYSLOG_DESTINATION_TABLE.toString())
                .columns(Arrays.asList(aliasColumn, enabledColumn, ipAddressColumn, udpPortColumn, facility))
                .rows(rows)
                .numerated(true)
                .build();


        return Segment.builder()
                .key("syslogSettings")
                .tableList(Arrays.asList(syslogDestinationSettings))
                .segmentDataList(Collections.singletonList(syslogEnabled))
                .build();
    }

    /**
     * The event rows and the four destination columns are fixed here, not read from the frame.
     * Every row gets a cell for each of the four destinations.
     */
    private Segment getSyslogEvents(byte[] dFrame) {

        Column typeColumn = Column.builder()
                .key(DFrameFields.TYPE.toString())
                .dataType(DataType.LABEL)
                .editable(false)
                .build();

        Column destination1 = Column.builder()
                .key(DFrameFields.DESTINATION_1.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .build();

        Column destination2 = Column.builder()
                .key(DFrameFields.DESTINATION_2.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .build();

        Column destination3 = Column.builder()
                .key(DFrameFields.DESTINATION_3.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .build();

        Column destination4 = Column.builder()
                .key(DFrameFields.DESTINATION_4.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .build();

        // The order of this list sets the order of the rows in the table: thirteen event types.
        List<DFrameFields> rowNames = Arrays.asList(
                DFrameFields.RESET, DFrameFields.LINK_CHANGE, DFrameFields.CONFIG_CHANGE,
                DFrameFields.LOGIN_LOGOUT, DFrameFields.FIRMWARE_UPGRADE, DFrameFields.POWER_REDUNDANCY,
                DFrameFields.PORT_ACCESS_CONTROL, DFrameFields.TEMPERATURE, DFrameFields.RING, DFrameFields.SFP,
                DFrameFields.POE, DFrameFields.RTC, DFrameFields.LOOP_PROTECTION);

        // Keyed first by destination, then by event. All four destination keys must be present, or
        // get(destination) returns null and the chained get throws NullPointerException.
        Map<DFrameFields, Map<DFrameFields, Boolean>> destinationsMap = dFrameConnector.getDestinationMap(dFrame);
        List<DFrameFields> destinations =
                Arrays.asList(DFrameFields.DESTINATION_1, DFrameFields.DESTINATION_2, DFrameFields.DESTINATION_3, DFrameFields.DESTINATION_4);
        List<Map<String, Object>> rows = new ArrayList<>();

        for (DFrameFields sf : rowNames) {

            List<RowValue<Object, Object>> rowValues = new ArrayList<>();

            rowValues.add(RowValue.builder().key(DFrameFields.TYPE.toString()).value(sf.toString()).build());

            // The cell key is the destination's toString, which matches the key of its column
            // above.
            for (DFrameFields destination : destinations) {
                rowValues.add(RowValue.builder()
                        .key(destination.toString())
                        .value(destinationsMap.get(destination).get(sf))
                        .build());
            }

            // These rows get no "id" entry, unlike the rows of the destination table.
            rows.add(rowValues.stream().collect(Collectors.toMap(
                    kv -> kv.getKey().toString(),
                    RowValue::getValue
            )));
        }

        Table syslogEventTable = Table.builder().key(DFrameFields.SYSLOG_EVENT_TABLE.toString())
                .columns(Arrays.asList(typeColumn, destination1, destination2, destination3, destination4))
                .rows(rows)
                .numerated(true)
                .build();

        return Segment.builder()
                .key("destination")
                .tableList(Arrays.asList(syslogEventTable))
                .build();
    }

    /**
     * Spring injects the four collaborators through this single constructor.
     */
    public SyslogDataService(DFrameConnectorImpl dFrameConnector,
                             FramesServiceImpl framesService,
                             UdpDatagramWriter udpDatagramWriter,
                             DFrameWriter dFrameWriter) {
        this.dFrameConnector = dFrameConnector;
        this.framesService = framesService;
        this.udpDatagramWriter = udpDatagramWriter;
        this.dFrameWriter = dFrameWriter;
    }

    /**
     * Sends a single frame built from the current D frame and the changes. An IOException is
     * rethrown to the caller as an UncheckedIOException.
     */
    public void updateDeviceSyslogData(String ipAddress, DeviceChanges deviceChanges) {

        byte[] dFrame = null;
        try {
            dFrame = this.framesService.getDFrame(ipAddress);
            // A failure in either the fetch or the send is wrapped without being logged here. The
            // SNMP update, by contrast, logs the message before wrapping.
            this.udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, this.dFrameWriter.composeFrame(dFrame, deviceChanges));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

    }
}
