/*
 * Serves one device's port access settings as a generic segment and table, and writes edits back.
 * Reading fetches the device's A and M frames through the frames service. The M frame gives the
 * article number, which fixes the port count. The A frame supplies the global authentication
 * settings and every per-port and per-host value. getPortAccessTable turns those values into one
 * Segment: three editable scalars plus a port table. Updating rereads the A frame, lets the A
 * frame writer merge the changes into it, and sends the result by UDP.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.AFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.a.AFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.m.MFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.a.AFrameWriter;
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
import java.util.stream.IntStream;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import static java.util.Map.entry;

@Service
@RequiredArgsConstructor
public class PortAccessDataService {
    private static final Logger log = LoggerFactory.getLogger(PortAccessDataService.class);
    /**
     * Raw frames for a device address come from framesService. The two connectors decode fields
     * from those byte arrays, and the writer pair composes and sends the frame on update.
     */
    private final FramesServiceImpl framesService;
    private final AFrameConnectorImpl aFrameConnector;
    private final MFrameConnectorImpl mFrameConnector;
    private final AFrameWriter aFrameWriter;
    private final UdpDatagramWriter udpDatagramWriter;
    private final CommonUtils commonUtils;

    /**
     * Both frames are fetched for the given address on every call, and an IOException from either
     * fetch reaches the caller unchanged.
     */
    public DeviceData getPortAccessDeviceData(String ipAddress) throws IOException {
        byte[] aFrame = framesService.getAFrame(ipAddress);
        byte[] mFrame = framesService.getMFrame(ipAddress);
        // These asserts state the precondition that both frames were obtained. They are checked
        // only when the JVM runs with assertions enabled.
        assert aFrame != null;
        assert mFrame != null;
        // The port count comes from the article number in the M frame, not from the A frame. For
        // an 8-port model, only the first 8 entries of each per-port list from the A frame are
        // read.
        int portsNo = commonUtils.getPortsCountByArticleNo(mFrameConnector.getArticleNumber(mFrame));
        Segment portAccessSegment = getPortAccessTable(aFrame, portsNo);
        return DeviceData.builder()
                .dataName("portAccess")
                .segmentList(Collections.singletonList(portAccessSegment))
                .build();
    }
    /**
     * Every per-port list from the connector must hold at least portsNo entries, and each inner
     * per-host list at least maxAllowedHosts entries. Otherwise get throws
     * IndexOutOfBoundsException while building rows.
     */
    private Segment getPortAccessTable(byte[] aFrame, int portsNo) {
        SegmentData authPortEnabled = SegmentData.builder()
                .key(AFrameFields.AUTH_PORT_ENABLED.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .value(aFrameConnector.isAuthenticationEnabled(aFrame))
                .build();

        SegmentData modeForUnauthorizedPorts = SegmentData.builder()
                .key(AFrameFields.MODE_FOT_UNAUTHORIZED_PORTS.toString())
                .dataType(DataType.SELECT)
                .editable(true)
                .options(Map.ofEntries(entry(0, "block"), entry(1, "useDefaultVlan")))
                .value(aFrameConnector.getModeForUnauthorizedPorts(aFrame))
                .build();
        SegmentData defaultVlanForUnauthorizedPorts = SegmentData.builder()
                .key(AFrameFields.DEFAULT_VLAN_FOR_UNAUTHORIZED_PORTS.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .value(aFrameConnector.getDefaultVlanForUnauthorizedPorts(aFrame))
                .build();

        // This one limit read from the A frame drives three things below. It decides which MAC
        // counts are offered, how many host labels each row gets, and how many per-host entries
        // are read for each port.
        int maxAllowedHosts = aFrameConnector.getMaxAllowedHosts(aFrame);

        // Table Columns
        Column portNoColumn = Column.builder()
                .key(AFrameFields.PORT_NO.toString())
                .dataType(DataType.LABEL)
                .build();
        Column modeColumn = Column.builder()
                .key(AFrameFields.MODE.toString())
                .dataType(DataType.SELECT)
                .editable(true)
                .options(Map.ofEntries(
                        entry(0, "ieee802.1xAuthentication"),
                        entry(1, "forceUnauthorized"),
                        entry(2, "forceAuthorized"),
                        entry(3, "radiusMacAuthentication"),
                        entry(4, "macLocking"),
                        entry(5, "parallel802.1XMacAuth"),
                        entry(6, "macNotification")
                ))
                .build();
        // Fixed candidates 1 to 8 for the MAC count select. The stream below keeps only keys up to
        // maxAllowedHosts, so a limit of 4 leaves keys 1 to 4 and a limit of 0 leaves an empty
        // option map.
        Map<Object, Object> entries = Map.ofEntries(
                entry(1, "1"),
                entry(2, "2"),
                entry(3, "3"),
                entry(4, "4"),
                entry(5, "5"),
                entry(6, "6"),
                entry(7, "7"),
                entry(8, "8")
        );
        // Only offer MAC counts up to the device's host limit
        Column maxMacCountColumn = Column.builder()
                .key(AFrameFields.MAX_MAC_COUNT.toString())
                .dataType(DataType.SELECT)
                .editable(true)
                .options(entries.entrySet().stream()
                        .filter(d -> (Integer) d.getKey() <= maxAllowedHosts)
                        .collect(Collectors.toMap(Map.Entry::getKey,
                                Map.Entry::getValue)))
                .build();

        // The per-host columns hold collections rather than scalars, one entry per host slot, as
        // filled in by the row loop.
        Column hostNoColumn = Column.builder()
                .key("hostNo")
                .dataType(DataType.LABEL_LIST)
                .editable(true)
                .build();
        Column enabledColumn = Column.builder()
                .key("enabled")
                .dataType(DataType.BOOLEAN_LIST)
                .editable(true)
                .build();
        Column learnColumn = Column.builder()
                .key("learn")
                .dataType(DataType.BOOLEAN_LIST)
                .editable(true)
                .build();
        Column macAddressColumn = Column.builder()
                .key("macAddress")
                .dataType(DataType.MAC_LIST)
                .editable(true)
                .build();

        // ADD ROWS
        List<Map<String, Object>> rows = new ArrayList<>();

        // Per-port lists are indexed by zero-based port position. The nested lists are indexed
        // first by port, then by host slot.
        List<Integer> modeList = aFrameConnector.getAuthPortMode(aFrame);
        List<Integer> maxMacCountList = aFrameConnector.getMaxMacCount(aFrame);
        List<List<Boolean>> portEnabledMacList = aFrameConnector.getPortEnabledMacList(aFrame);
        List<List<Boolean>> learnMacList = aFrameConnector.getPortLearnMacList(aFrame);
        List<List<String>> macList = aFrameConnector.getPortMacList(aFrame);

        // Row i describes port i + 1, so i = 0 gives the label Port 1 and the id 0.
        for(int i = 0; i < portsNo; i++) {
            // Add row data for G345 device with a correct port number
            List<RowValue<Object, Object>> rowValues = new ArrayList<>();
            rowValues.add(RowValue.builder()
                    .key(AFrameFields.PORT_NO.toString())
                    .value("Port " + (i + 1))
                    .build()
            );
            // Add row Mode to the table

            rowValues.add(RowValue.builder()
                    .key(AFrameFields.MODE.toString())
                    .value(modeList.get(i))
                    .build());
            // Add row Max Mac count
            rowValues.add(RowValue.builder()
                    .key(AFrameFields.MAX_MAC_COUNT.toString())
                    .value(maxMacCountList.get(i))
                    .build());

            // Add row with Host numbers (Max available)
            rowValues.add(RowValue.builder()
                    .key(AFrameFields.HOST_NO.toString())
                    .value(IntStream.range(1, maxAllowedHosts + 1).mapToObj(String::valueOf).collect(Collectors.toList()))
                    .build()
            );

            // Add row Enable by Hosts
            List<RowValue<Object, Object>> enabledValues = new ArrayList<>();
            // Host labels above are 1-based strings, while the per-host maps built here are keyed
            // by the zero-based slot as a string. With maxAllowedHosts = 2, a port gets hostNo
            // ["1", "2"] and an enabled map with keys "0" and "1".
            for(int j = 0; j < maxAllowedHosts; j++) {
                enabledValues.add(RowValue.builder()
                        .key(j)
                        .value(portEnabledMacList.get(i).get(j))
                        .build()
                );
            }
            // toMap keys each entry by j.toString(). These keys are distinct, so no merge clash
            // occurs, but a null flag from the connector would make the collector throw
            // NullPointerException.
            rowValues.add(RowValue.builder()
                    .key(AFrameFields.ENABLED.toString())
                    .value(enabledValues.stream().collect(Collectors.toMap(kv -> kv.getKey().toString(), RowValue::getValue)))
                    .build());

            // Add row Learn MAC
            List<RowValue<Object, Object>> learnMacValues = new ArrayList<>();
            for(int j = 0; j < maxAllowedHosts; j++) {
                learnMacValues.add(RowValue.builder()
                        .key(j)
                        .value(learnMacList.get(i).get(j))
                        .build()
                );
            }
            rowValues.add(RowValue.builder()
                    .key(AFrameFields.LEARN.toString())
                    .value(learnMacValues.stream().collect(Collectors.toMap(kv -> kv.getKey().toString(), RowValue::getValue)))
                    .build());
            // Add row MAC Addresses by Hosts
            List<RowValue<Object, Object>> macAddressesValues = new ArrayList<>();
            for(int j = 0; j < maxAllowedHosts; j++) {
                macAddressesValues.add(RowValue.builder()
                        .key(j)
                        .value(macList.get(i).get(j))
                        .build()
                );
            }
            rowValues.add(RowValue.builder()
                    .key(AFrameFields.MAC_ADDRESS.toString())
                    .value(macAddressesValues.stream().collect(Collectors.toMap(kv -> kv.getKey().toString(), RowValue::getValue)))
                    .build());


            // All seven cells are flattened into one map keyed by field name. The row keys are
            // distinct, so toMap does not clash. The added id entry carries the zero-based port
            // index.
            Map<String, Object> map = rowValues.stream()
                    .collect(Collectors.toMap(kv -> kv.getKey().toString(), RowValue::getValue));
            map.put("id", i);
            rows.add(map);
        }

        // The column list, not the row maps, fixes the layout order. This table has its own port
        // label column and is built with numerated(false).
        Table portAccessTable = Table.builder()
                .columns(Arrays.asList(portNoColumn, modeColumn, maxMacCountColumn, hostNoColumn, enabledColumn, learnColumn, macAddressColumn))
                .rows(rows)
                .key(AFrameFields.PORT_ACCESS_TABLE.toString())
                .numerated(false)
                .build();

        // The three global settings sit in segmentDataList beside the single table, so one segment
        // carries both.
        return Segment.builder()
                .tableList(Arrays.asList(portAccessTable))
                .key(AFrameFields.PORT_ACCESS_AND_BASIC_SETTINGS.toString())
                .segmentDataList(Arrays.asList(authPortEnabled, modeForUnauthorizedPorts, defaultVlanForUnauthorizedPorts))
                .build();
    }

    /**
     * Reads the current A frame again and lets the writer merge the changes into it, so fields
     * that were not edited are sent back unchanged. An IOException on read or send is rethrown
     * to the caller as UncheckedIOException.
     */
    public void updatePortAccessDeviceData(String ipAddress, DeviceChanges deviceChanges) {
        try {
            byte[] aFrame = framesService.getAFrame(ipAddress);
            // The writer receives the frame exactly as just read, not one kept from an earlier
            // getPortAccessDeviceData call.
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, aFrameWriter.composeFrame(aFrame, deviceChanges));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
