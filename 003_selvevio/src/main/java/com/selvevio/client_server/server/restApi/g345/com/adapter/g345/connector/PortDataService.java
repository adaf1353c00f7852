/*
 * Serves a device's port settings and loop protection settings as table and scalar DTOs, and
 * writes edits back. The public reader fetches the M, U and L frames for an address and hands them
 * to a private overload that does the mapping. getPortsData combines per-port lists decoded from
 * the M and U frames into one table, sized by the port count taken from the M frame's article
 * number. getLoopProtectionData reads global loop protection values from the L frame. The update
 * path rereads all three frames, lets each frame's writer merge the same DeviceChanges into it,
 * and sends the three results by UDP.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.LFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.MFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.UFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.l.LFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.m.MFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.u.UFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.l.LFrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.m.MFrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.u.UFrameWriter;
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
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import static java.util.Map.entry;

@Service
@RequiredArgsConstructor
public class PortDataService {
    private final static Logger log = LoggerFactory.getLogger(PortDataService.class);
    private final CommonUtils commonUtils;
    /**
     * Frames come from framesService and are decoded by one connector per frame type. Updates use
     * one writer per frame type plus the shared UDP writer.
     */
    private final FramesServiceImpl framesService;
    private final UFrameConnectorImpl uFrameConnector;
    private final MFrameConnectorImpl mFrameConnector;
    private final LFrameConnectorImpl lFrameConnector;

    private final LFrameWriter lFrameWriter;
    private final MFrameWriter mFrameWriter;
    private final UFrameWriter uFrameWriter;
    private final UdpDatagramWriter udpDatagramWriter;

    /**
     * All three frames are fetched before any mapping starts, so an IOException from any fetch
     * aborts the read.
     */
    public DeviceData getPortDeviceData(String ipAddress) throws IOException {
        byte[] mFrame = framesService.getMFrame(ipAddress);
        byte[] uFrame = framesService.getUFrame(ipAddress);
        byte[] lFrame = framesService.getLFrame(ipAddress);
        // These asserts record that each fetch returned a frame. They are checked only when
        // assertions are enabled.
        assert mFrame != null;
        assert uFrame != null;
        assert lFrame != null;
        return getPortDeviceData(mFrame, uFrame, lFrame);
    }

    /**
     * Takes the frames as bytes only, so mapping stays separate from fetching. The port segment is
     * placed before the loop protection segment in the result.
     */
    private DeviceData getPortDeviceData(byte[] mFrame, byte[] uFrame, byte[] lFrame) {
        Segment portSegment = getPortsData(mFrame, uFrame);
        Segment loopProtectionSegment = getLoopProtectionData(lFrame);
        return DeviceData.builder()
                .dataName("portData")
                .segmentList(Arrays.asList(portSegment, loopProtectionSegment))
                .build();
    }

    private Segment getPortsData(byte[] mFrame, byte[] uFrame) {
        // The port count derived from the M frame's article number bounds the row loop. Every list
        // read below from the M and U frames must hold at least that many entries, or get throws
        // IndexOutOfBoundsException.
        int portsNo = commonUtils.getPortsCountByArticleNo(mFrameConnector.getArticleNumber(mFrame));
        // PORT:
        //    Alias:
        //      columnKey -> UFrameFields.ALIAS
        //      dataType: String
        //      editable: true
        Column aliasColumn = Column.builder()
                .key(UFrameFields.ALIAS.toString())
                .editable(true)
                .dataType(DataType.STRING)
                .build();

        //    Enabled:
        //      columnKey -> MFrameFields.PORT_ENABLED
        //      dataType: Boolean
        //      editable: true
        Column isPortEnabledColumn = Column.builder()
                .key(MFrameFields.PORT_ENABLED.toString())
                .editable(true)
                .dataType(DataType.BOOLEAN)
                .build();

        // Role codes start at 1: 1 is user and 2 is network, and no option is offered for 0.
        Column portRoleColumn = Column.builder()
                .key(UFrameFields.PORT_ROLE.toString())
                .editable(true)
                .dataType(DataType.SELECT)
                .options(Map.ofEntries(
                        entry(1, "user"),
                        entry(2, "network")
                ))
                .build();

        // Auto-negotiation, gigabit advertising and the port enabled flag are plain boolean
        // columns, filled straight from boolean lists.
        Column autoNegColumn = Column.builder()
                .key(MFrameFields.AUTO_NEG.toString())
                .editable(true)
                .dataType(DataType.BOOLEAN)
                .build();

        Column advertiseGigabitColumn = Column.builder()
                .key(UFrameFields.ADVERTISE_GIGABIT.toString())
                .editable(true)
                .dataType(DataType.BOOLEAN)
                .build();

        // Speed is offered as a coded select: 0, 1 and 2 stand for the 10, 100 and 1000 Mb labels.
        Column speedColumn = Column.builder()
                .key(MFrameFields.SPEED.toString())
                .editable(true)
                .dataType(DataType.SELECT)
                .options(Map.ofEntries(
                        entry(0, "10Mb"),
                        entry(1, "100Mb"),
                        entry(2, "1000Mb")
                ))
                .build();

        Column duplexColumn = Column.builder()
                .key(MFrameFields.DUPLEX.toString())
                .editable(true)
                .dataType(DataType.SELECT)
                .options(Map.ofEntries(
                        entry(0, "HDX"),
                        entry(1, "FDX")
                ))
                .build();

        // Priority is a LABEL column and is not marked editable here. It still carries options
        // that map 0 to low and 1 to high.
        Column portPriorityColumn = Column.builder()
                .key(MFrameFields.PORT_PRIORITY.toString())
                .dataType(DataType.LABEL)
                .options(Map.ofEntries(
                        entry(0, "low"),
                        entry(1, "high")
                ))
                .build();

        Column autoMdiMdix = Column.builder()
                .key(MFrameFields.AUTO_MDI_MDIX.toString())
                .editable(true)
                .dataType(DataType.BOOLEAN)
                .build();

        Column mdiMdix = Column.builder()
                .key(MFrameFields.MDI_MDIX.toString())
                .editable(true)
                .dataType(DataType.SELECT)
                .options(Map.ofEntries(
                        entry(0, "MDIX"),
                        entry(1, "MDI")
                ))
                .build();

        // Link status is explicitly marked not editable, unlike most columns here, which set
        // editable(true).
        Column linkStatusColumn = Column.builder()
                .key(MFrameFields.LINK_STATUS.toString())
                .editable(false)
                .dataType(DataType.BOOLEAN)
                .build();

        Column flowControlColumn = Column.builder()
                .key(UFrameFields.FLOW_CONTROL.toString())
                .editable(true)
                .dataType(DataType.SELECT)
                .options(Map.ofEntries(
                        entry(0, "avoid"),
                        entry(1, "advertise")
                ))
                .build();

        // PORT's ROWS
        List<String> aliases = uFrameConnector.getPortAliasList(uFrame);
        // Each list is indexed by zero-based port position. The U frame supplies alias, gigabit
        // advertising, flow control and role, and the M frame supplies the rest.
        List<Boolean> enabledPorts = mFrameConnector.getPortStatusList(mFrame);
        List<Boolean> autoNegPorts = mFrameConnector.getPortAutoNegList(mFrame);
        List<Boolean> advertiseGigabitPorts = uFrameConnector.getAdvertiseGigabit(uFrame);
        List<Integer> portPriorityList = mFrameConnector.getPortPriority(mFrame);
        List<Integer> autoMdiMdixList = mFrameConnector.getAutoMdiXList(mFrame);
        List<Integer> mdiMdixList = mFrameConnector.getMdiMdixList(mFrame);
        List<Boolean> linkStatusList = mFrameConnector.getPortLinkStatusList(mFrame);
        List<Integer> speedList = mFrameConnector.getPortSpeedList(mFrame);
        List<Integer> duplexList = mFrameConnector.getPortDuplexList(mFrame);
        List<Integer> flowControlList = uFrameConnector.getFlowControlList(uFrame);
        List<Integer> portRole = uFrameConnector.getPortRoleList(uFrame);

        List<Map<String, Object>> rows = new ArrayList<>();
        // Row i takes entry i from every list, so only the first portsNo entries of each list are
        // read.
        for(int i=0; i<portsNo; i++) {
            // Add row data for G345 device with correct port number
            List<RowValue<Object, Object>> rowValues = new ArrayList<>();
            rowValues.add(RowValue.builder()
                    .key(UFrameFields.ALIAS.toString())
                    .value(aliases.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(MFrameFields.PORT_ENABLED.toString())
                    .value(enabledPorts.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(MFrameFields.AUTO_NEG.toString())
                    .value(autoNegPorts.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(UFrameFields.ADVERTISE_GIGABIT.toString())
                    .value(advertiseGigabitPorts.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(MFrameFields.PORT_PRIORITY.toString())
                    .value(portPriorityList.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(MFrameFields.AUTO_MDI_MDIX.toString())
                    .value(autoMdiMdixList.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(MFrameFields.MDI_MDIX.toString())
                    .value(mdiMdixList.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(MFrameFields.LINK_STATUS.toString())
                    .value(linkStatusList.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(MFrameFields.SPEED.toString())
                    .value(speedList.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(MFrameFields.DUPLEX.toString())
                    .value(duplexList.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(UFrameFields.FLOW_CONTROL.toString())
                    .value(flowControlList.get(i))
                    .build());
            rowValues.add(RowValue.builder()
                    .key(UFrameFields.PORT_ROLE.toString())
                    .value(portRole.get(i))
                    .build());

            // Twelve cells collapse into a map keyed by field name. Keys are distinct, so toMap
            // cannot clash, but a null value from any connector list makes it throw
            // NullPointerException.
            Map<String, Object> map = rowValues.stream()
                    .collect(Collectors.toMap(kv -> kv.getKey().toString(), RowValue::getValue));
            // id is the zero-based port index, so the first port gets id 0.
            map.put("id", i);
            rows.add(map);
        }
        // Columns are listed in a different order from the row cells. This does no harm because
        // rows are maps and the column list alone sets the order. This table has no port label
        // column and sets numerated(true).
        Table portTable = Table.builder()
                .key(UFrameFields.PORT_TABLE.toString())
                .columns(Arrays.asList(aliasColumn, isPortEnabledColumn, portRoleColumn, autoNegColumn, speedColumn, duplexColumn, advertiseGigabitColumn, portPriorityColumn, autoMdiMdix, mdiMdix, linkStatusColumn, flowControlColumn))
                .rows(rows)
                .numerated(true)
                .build();

        // Port settings form a segment with one table and no scalar settings.
        return Segment.builder()
                .key("portSettings")
                .tableList(Arrays.asList(portTable))
                .build();
    }

    /**
     * Reads loop protection settings from the L frame only. These are global values, not per-port
     * rows.
     */
    private Segment getLoopProtectionData(byte[] lFrame) {
        SegmentData loopProtectionEnabled = SegmentData.builder()
                .key(LFrameFields.LOOP_PROTECTION.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .value(lFrameConnector.isLoopProtectionEnabled(lFrame))
                .build();

        // The interval is offered as a free NUMBER, and no range is applied to it in this class.
        SegmentData loopProtectionInterval = SegmentData.builder()
                .key(LFrameFields.LOOP_PROTECTION_INTERVAL.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .value(lFrameConnector.getLoopProtectionInterval(lFrame))
                .build();

        SegmentData loopProtectionPortMask = SegmentData.builder()
                .key(LFrameFields.LOOP_PROTECTION.toString())
                .dataType(DataType.PORT_MASK)
                .editable(true)
                .value(lFrameConnector.getLoopProtectionEnabledPorts(lFrame))
                .build();

        // The returned segment carries scalar settings only and has no table.
        return Segment.builder()
                .key("loopProtection")
                .segmentDataList(Arrays.asList(loopProtectionEnabled, loopProtectionInterval))
                .build();
    }

    /**
     * Each frame is recomposed from its own current state plus the shared changes, then sent L, M,
     * U in turn. If one send fails, the frames after it are not sent, the earlier ones stay
     * applied, and the IOException is rethrown as an UncheckedIOException.
     */
    public void updateDevicePortData(String ipAddress, DeviceChanges deviceChanges) {
        try {
            // All three frames are read before any send, so a failed read sends nothing. Only a
            // failed send can leave earlier frames applied.
            byte[] lFrame = framesService.getLFrame(ipAddress);
            byte[] mFrame = framesService.getMFrame(ipAddress);
            byte[] uFrame = framesService.getUFrame(ipAddress);

            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, lFrameWriter.composeFrame(lFrame, deviceChanges));
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, mFrameWriter.composeFrame(mFrame, deviceChanges));
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, uFrameWriter.composeFrame(uFrame, deviceChanges));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
