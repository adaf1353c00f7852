/*
 * Reads a switch's spanning-tree state from three raw frames fetched by IP address (B, M and U)
 * and turns it into a DeviceData of three segments: general bridge settings, a per-port status
 * table and a per-port configuration table. Reading goes through the public getStpDeviceData,
 * which fetches the frames once and hands the same byte arrays to the three private segment
 * builders. Most values come from the B frame. The M frame supplies the switch MAC and the article
 * number that fixes the port count, and the U frame supplies port aliases. Writing goes the other
 * way: updateStpDeviceData re-fetches each frame, lets the matching writer merge the requested
 * changes into it, and sends the result to the device over UDP in the order M, U, B. The class
 * keeps no state between calls beyond its injected collaborators.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.BFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.MFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.UFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.b.BFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.m.MFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.u.UFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.b.BFrameWriter;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring service whose nine collaborators are all final and set once through the constructor, so
 * concurrent requests share only these beans and never any per-call data.
 */
@Service
public class STPDeviceDataService {
    private static final Logger log = LoggerFactory.getLogger(STPDeviceDataService.class);
    private final CommonUtils commonUtils;
    /**
     * Source of the raw frames. Each getXFrame call takes an IP address and may throw IOException,
     * so every read or update depends on the device answering.
     */
    private final FramesServiceImpl framesService;
    /**
     * Connectors decode values out of raw frame bytes for the read path. They are only ever handed
     * frames that framesService returned.
     */
    private final BFrameConnectorImpl bFrameConnector;
    private final MFrameConnectorImpl mFrameConnector;
    private final UFrameConnectorImpl uFrameConnector;
    /**
     * Writers build outgoing frames for the update path. Each receives the current frame bytes
     * plus the requested changes, and its result goes straight to udpDatagramWriter.
     */
    private final BFrameWriter bFrameWriter;
    private final MFrameWriter mFrameWriter;
    private final UFrameWriter uFrameWriter;
    private final UdpDatagramWriter udpDatagramWriter;

    /**
     * Fetches the frames in the order B, M, U, with one framesService call each. An IOException
     * from any fetch propagates unchanged and nothing is built. All three segments read from this
     * single set of arrays, so they describe the same snapshot of each frame.
     */
    public DeviceData getStpDeviceData(String ipAddress) throws IOException {
        byte[] bFrame = framesService.getBFrame(ipAddress);
        byte[] mFrame = framesService.getMFrame(ipAddress);
        byte[] uFrame = framesService.getUFrame(ipAddress);
        return getStpDeviceData(bFrame, mFrame, uFrame);
    }

    /**
     * The asserts are checked only when the JVM runs with assertions enabled. Otherwise a null
     * frame is not caught here and fails later inside a connector call. The list order fixes the
     * segment order in the result: general settings, then port status, then port configuration.
     */
    private DeviceData getStpDeviceData(byte[] bFrame, byte[] mFrame, byte[] uFrame) {
        assert bFrame != null;
        assert mFrame != null;
        assert uFrame != null;

        Segment stpGeneral = getStpGeneralData(bFrame, mFrame);
        Segment stpPortsStatus = getStpStatusPorts(bFrame, mFrame, uFrame);
        Segment stpPortsConfig = getStpConfigPorts(bFrame, mFrame, uFrame);

        return DeviceData.builder()
                .dataName(MFrameFields.GENERAL_INFORMATION.toString())
                .segmentList(Arrays.asList(stpGeneral, stpPortsStatus, stpPortsConfig))
                .build();
    }

    /**
     * Builds one SegmentData per bridge-level field and returns them as the STP_SETTINGS segment.
     * Only fields given editable(true) are marked editable; the rest leave the builder's default.
     * The order of the returned list, not the order the items are built in, decides how they are
     * listed.
     */
    private Segment getStpGeneralData(byte[] bFrame, byte[] mFrame) {
        SegmentData spanningTreeFunction = SegmentData.builder()
                .key(BFrameFields.SPANNING_TREE_FUNCTION.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .value(bFrameConnector.isStpEnabled(bFrame))
                .build();
        // The version is a fixed string and is not read from any frame, so it stays the same
        // whatever mode the device reports and is not editable.
        SegmentData stpVersion = SegmentData.builder()
                .key(BFrameFields.STP_VERSION.toString())
                .dataType(DataType.STRING)
                .editable(false)
                .value("IEEE 802.1D")
                .build();
        // The value is the numeric mode code read from the B frame, and the options map that code
        // to its label. For example, a frame value of 2 is shown as "RSTP".
        SegmentData stpMode = SegmentData.builder()
                .key(BFrameFields.STP_MODE.toString())
                .dataType(DataType.SELECT)
                .options(Map.ofEntries(
                        Map.entry(0, "off"),
                        Map.entry(1, "STP"),
                        Map.entry(2, "RSTP")))
                .value(bFrameConnector.getStpMode(bFrame))
                .editable(true)
                .build();
        // The bridge ID is this switch's bridge priority and MAC address (from the M frame). For
        // example, a priority of 32768 gives "32768." followed by the switch MAC.
        SegmentData bridgeId = SegmentData.builder()
                .key(BFrameFields.BRIDGE_ID.toString())
                .dataType(DataType.STRING)
                .value(bFrameConnector.getBridgePriority(bFrame) + "."
                        + mFrameConnector.getMacAddress(mFrame))
                .build();
        // The options are the sixteen multiples of 4096 from 0 to 61440, each mapping to itself. A
        // priority read from the frame that falls outside this set has no matching option.
        // getBridgePriority is called a second time here, separately from the bridge ID string
        // above.
        SegmentData bridgePriority = SegmentData.builder()
                .key(BFrameFields.BRIDGE_PRIORITY.toString())
                .dataType(DataType.SELECT)
                .options(Map.ofEntries(
                        Map.entry(0, 0),
                        Map.entry(4096, 4096),
                        Map.entry(8192, 8192),
                        Map.entry(12288, 12288),
                        Map.entry(16384, 16384),
                        Map.entry(20480, 20480),
                        Map.entry(24576, 24576),
                        Map.entry(28672, 28672),
                        Map.entry(32768, 32768),
                        Map.entry(36864, 36864),
                        Map.entry(40960, 40960),
                        Map.entry(45056, 45056),
                        Map.entry(49152, 49152),
                        Map.entry(53248, 53248),
                        Map.entry(57344, 57344),
                        Map.entry(61440, 61440)))
                .value(bFrameConnector.getBridgePriority(bFrame))
                .editable(true)
                .build();
        // The three STP timers and the TX hold count are plain editable numbers taken straight
        // from the B frame, with no range limits set here.
        SegmentData helloTime = SegmentData.builder()
                .key(BFrameFields.HELLO_TIME.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .value(bFrameConnector.getHelloTime(bFrame))
                .build();
        SegmentData bridgeMaxAge = SegmentData.builder()
                .key(BFrameFields.MAX_AGE.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .value(bFrameConnector.getBridgeMaxAge(bFrame))
                .build();
        SegmentData forwardDelayAge = SegmentData.builder()
                .key(BFrameFields.FORWARD_DELAY.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .value(bFrameConnector.getForwardDelay(bFrame))
                .build();
        SegmentData txHoldCount = SegmentData.builder()
                .key(BFrameFields.TX_HOLD_COUNT.toString())
                .dataType(DataType.NUMBER)
                .value(bFrameConnector.getTxHold(bFrame))
                .editable(true)
                .build();
        // Uses the same "priority.MAC" format as the bridge ID, but both parts come from the B
        // frame because they describe the root bridge rather than this switch.
        SegmentData designatedRoot = SegmentData.builder()
                .key(BFrameFields.DESIGNATED_ROOT_ID.toString())
                .dataType(DataType.STRING)
                .value(bFrameConnector.getDesignatedPriority(bFrame) + "."
                        + bFrameConnector.getMacDesignatedRoot(bFrame))
                .build();
        // Root port, root path cost and the topology-change counters are read-only: none of them
        // calls editable(true).
        SegmentData rootPort = SegmentData.builder()
                .key(BFrameFields.ROOT_PORT.toString())
                .dataType(DataType.NUMBER)
                .value(bFrameConnector.getRootPort(bFrame))
                .build();
        SegmentData rootCost = SegmentData.builder()
                .key(BFrameFields.ROOT_PATH_COST.toString())
                .dataType(DataType.NUMBER)
                .value(bFrameConnector.getRootCost(bFrame))
                .build();
        SegmentData stpTopologyChanges = SegmentData.builder()
                .key(BFrameFields.STP_TOPOLOGY_CHANGES.toString())
                .dataType(DataType.NUMBER)
                .value(bFrameConnector.getStpTopologyChanges(bFrame))
                .build();
        // Typed UP_TIME rather than NUMBER, so the client receives this value with its own data
        // type and not as a plain count.
        SegmentData timeSinceTopologyChange = SegmentData.builder()
                .key(BFrameFields.TIME_SINCE_TOPOLOGY_CHANGE.toString())
                .dataType(DataType.UP_TIME)
                .value(bFrameConnector.getTimeSinceTopologyChange(bFrame))
                .build();

        // In the list, stpMode comes before stpVersion and bridgePriority comes before bridgeId,
        // which differs from the order they were built in above.
        return Segment.builder()
                .key(MFrameFields.STP_SETTINGS.toString())
                .segmentDataList(Arrays.asList(
                        spanningTreeFunction,
                        stpMode,
                        stpVersion,
                        bridgePriority,
                        bridgeId,
                        helloTime,
                        bridgeMaxAge,
                        forwardDelayAge,
                        txHoldCount,
                        designatedRoot,
                        rootPort,
                        rootCost,
                        stpTopologyChanges,
                        timeSinceTopologyChange))
                .build();
    }

    /**
     * The port count comes from the article number in the M frame, not from the sizes of the
     * lists. Every per-port list read below must therefore have at least portNo entries, or
     * List.get throws IndexOutOfBoundsException. All columns are LABEL, so this table is
     * read-only.
     */
    private Segment getStpStatusPorts(byte[] bFrame, byte[] mFrame, byte[] uFrame) {
        int portNo = commonUtils.getPortsCountByArticleNo(mFrameConnector.getArticleNumber(mFrame));

        Column portNoColumn = Column.builder().key(UFrameFields.PORT_NO.toString()).dataType(DataType.LABEL).build();
        // Status codes 0 to 6 map to port state names. For example, a port whose status value is 5
        // is shown as "forwarding".
        Column statusColumn = Column.builder()
                .key(BFrameFields.STATUS.toString())
                .dataType(DataType.LABEL)
                .options(Map.ofEntries(
                        Map.entry(0, "discarding"),
                        Map.entry(1, "disabled"),
                        Map.entry(2, "blocking"),
                        Map.entry(3, "listening"),
                        Map.entry(4, "learning"),
                        Map.entry(5, "forwarding"),
                        Map.entry(6, "broken")))
                .build();
        Column designatedCost = Column.builder().key(BFrameFields.DESIGNATED_COST.toString()).dataType(DataType.LABEL).build();
        Column designatedBridgeId = Column.builder().key(BFrameFields.DESIGNATED_BRIDGE_ID.toString()).dataType(DataType.LABEL).build(); // string
        Column designatedPortId = Column.builder().key(BFrameFields.DESIGNATED_PORT_ID.toString()).dataType(DataType.LABEL).build(); // string
        Column portPathCost = Column.builder().key(BFrameFields.PORT_PATH_COST.toString()).dataType(DataType.LABEL).build();
        Column operPointToPoint = Column.builder()
                .key(BFrameFields.OPER_POINT_TO_POINT.toString())
                .dataType(DataType.LABEL)
                .options(Map.ofEntries(
                        Map.entry(0, "shared"),
                        Map.entry(1, "point-to-point")))
                .build();
        Column operEdgePort = Column.builder()
                .key(BFrameFields.OPER_EDGE_PORT.toString())
                .dataType(DataType.LABEL)
                .options(Map.ofEntries(
                        Map.entry(0, "disabled"),
                        Map.entry(1, "enabled")))
                .build();
        // Role codes 0 to 5 map to role names. For example, a value of 2 marks the port as "Root".
        Column role = Column.builder().key(BFrameFields.ROLE.toString())
                .dataType(DataType.LABEL)
                .options(Map.ofEntries(
                        Map.entry(0, "Unknown"),
                        Map.entry(1, "Alternate"),
                        Map.entry(2, "Root"),
                        Map.entry(3, "Designated"),
                        Map.entry(4, "Disabled"),
                        Map.entry(5, "Backup")))
                .build();

        // Each list is read once before the loop. Index i in every list refers to the same port,
        // and the alias at that index becomes the port's visible label.
        List<String> aliases = uFrameConnector.getPortAliasList(uFrame);
        List<Integer> portStatus = bFrameConnector.getPortStatusList(bFrame);
        List<Integer> portRoleList = bFrameConnector.getPortRoleList(bFrame);
        List<Integer> portPathCostList = bFrameConnector.getPortPathCost(bFrame);
        List<Integer> designatedCostList = bFrameConnector.getDesignatedCost(bFrame);
        List<String> designatedBridgeIdList = bFrameConnector.getDesignatedBridgeId(bFrame);
        List<String> designatedPortIdList = bFrameConnector.getDesignatedPortId(bFrame);
        List<Integer> operPointToPointList = bFrameConnector.getOperPointToPoint(bFrame);
        List<Integer> operEdgePortList = bFrameConnector.getOperEdgePort(bFrame);

        // Each row is a map from field-name key to value, so one port's values are matched to
        // columns by key, not by position.
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < portNo; i++) {
            List<RowValue<Object, Object>> rowValues = new ArrayList<>();
            rowValues.add(RowValue.builder().key(UFrameFields.PORT_NO.toString()).value(aliases.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.STATUS.toString()).value(portStatus.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.ROLE.toString()).value(portRoleList.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.PORT_PATH_COST.toString()).value(portPathCostList.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.DESIGNATED_COST.toString()).value(designatedCostList.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.DESIGNATED_BRIDGE_ID.toString()).value(designatedBridgeIdList.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.DESIGNATED_PORT_ID.toString()).value(designatedPortIdList.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.OPER_POINT_TO_POINT.toString()).value(operPointToPointList.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.OPER_EDGE_PORT.toString()).value(operEdgePortList.get(i)).build());

            // Collectors.toMap throws IllegalStateException on duplicate keys and
            // NullPointerException on a null value. A connector that returns a null entry for any
            // port therefore fails the whole read.
            Map<String, Object> map = rowValues.stream()
                    .collect(Collectors.toMap(kv -> kv.getKey().toString(), RowValue::getValue));
            // "id" is the zero-based row index, kept separate from the alias. For example, the
            // third port gets id 2 whatever its alias is.
            map.put("id", i);

            rows.add(map);
        }

        // The column order here, not the key order inside the row maps, decides the display order.
        // It differs from the order in which row values were added, which is fine because rows are
        // matched by key.
        Table stpTable = Table.builder()
                .columns(Arrays.asList(
                        portNoColumn,
                        statusColumn,
                        designatedCost,
                        designatedBridgeId,
                        designatedPortId,
                        portPathCost,
                        operPointToPoint,
                        operEdgePort,
                        role))
                .rows(rows)
                .numerated(false)
                .build();

        return Segment.builder()
                .key(MFrameFields.PORT_STATUS.toString())
                .tableList(Arrays.asList(stpTable))
                .build();
    }

    /**
     * Builds the editable per-port configuration table in the same way as the status table: the
     * port count comes from the M frame's article number, aliases come from the U frame and the
     * values from the B frame. The same IndexOutOfBoundsException rule applies to every list
     * shorter than portNo.
     */
    private Segment getStpConfigPorts(byte[] bFrame, byte[] mFrame, byte[] uFrame) {
        int portNo = commonUtils.getPortsCountByArticleNo(mFrameConnector.getArticleNumber(mFrame));

        Column portNoColumn = Column.builder()
                .key(UFrameFields.PORT_NO.toString())
                .dataType(DataType.LABEL)
                .build(); // string
        Column modeColumn = Column.builder()
                .key(BFrameFields.ENABLED.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .build(); // boolean
        // The port priority options are the sixteen multiples of 16 from 0 to 240, each mapping to
        // itself.
        Column priorityColumn = Column.builder()
                .key(BFrameFields.PRIORITY.toString())
                .dataType(DataType.SELECT)
                .editable(true)
                .options(Map.ofEntries(
                        Map.entry(0, 0),
                        Map.entry(16, 16),
                        Map.entry(32, 32),
                        Map.entry(48, 48),
                        Map.entry(64, 64),
                        Map.entry(80, 80),
                        Map.entry(96, 96),
                        Map.entry(112, 112),
                        Map.entry(128, 128),
                        Map.entry(144, 144),
                        Map.entry(160, 160),
                        Map.entry(176, 176),
                        Map.entry(192, 192),
                        Map.entry(208, 208),
                        Map.entry(224, 224),
                        Map.entry(240, 240)))
                .build(); // number
        Column adminPathCostColumn = Column.builder()
                .key(BFrameFields.ADMIN_PATH_COST.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .build(); // number
        // Admin point-to-point codes 0 to 3 map to the labels "false", "true", "auto" and
        // "undefined", shown as a select.
        Column adminPointToPointColumn = Column.builder()
                .key(BFrameFields.ADMIN_POINT_TO_POINT.toString())
                .dataType(DataType.SELECT)
                .editable(true)
                .options(Map.ofEntries(
                        Map.entry(0, "false"),
                        Map.entry(1, "true"),
                        Map.entry(2, "auto"),
                        Map.entry(3, "undefined")))
                .build();
        Column adminEdgePort = Column.builder()
                .key(BFrameFields.ADMIN_EDGE_PORT.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .build(); // boolean

        List<String> aliases = uFrameConnector.getPortAliasList(uFrame);
        // Values come from getEnabledPortList and fill the boolean ENABLED column. The list is
        // indexed by port position in the same way as the aliases.
        List<Boolean> enabledSfpPorts = bFrameConnector.getEnabledPortList(bFrame);
        List<Integer> portPriorityList = bFrameConnector.getPortPriorityList(bFrame);
        // getPortPathCostList is a separate connector call from getPortPathCost used in the status
        // table, and its values fill the ADMIN_PATH_COST column.
        List<Integer> portPathCostList = bFrameConnector.getPortPathCostList(bFrame);
        List<Integer> adminPointToPointList = bFrameConnector.getAdminPointToPointList(bFrame);
        List<Boolean> adminEdgePortList = bFrameConnector.getAdminEdgePortList(bFrame);

        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < portNo; i++) {
            List<RowValue<Object, Object>> rowValues = new ArrayList<>();
            rowValues.add(RowValue.builder().key(UFrameFields.PORT_NO.toString()).value(aliases.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.ENABLED.toString()).value(enabledSfpPorts.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.PRIORITY.toString()).value(portPriorityList.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.ADMIN_PATH_COST.toString()).value(portPathCostList.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.ADMIN_POINT_TO_POINT.toString()).value(adminPointToPointList.get(i)).build());
            rowValues.add(RowValue.builder().key(BFrameFields.ADMIN_EDGE_PORT.toString()).value(adminEdgePortList.get(i)).build());

            // The same toMap rules apply here: a null value for any port throws
            // NullPointerException, and any duplicate key throws IllegalStateException.
            Map<String, Object> map = rowValues.stream().collect(Collectors.toMap(kv -> kv.getKey().toString(), RowValue::getValue));
            map.put("id", i);

            rows.add(map);
        }

        // Unlike the status table, this table sets a key of its own and leaves numerated unset, so
        // it takes whatever default the Table builder has.
        Table stpTable = Table.builder()
                .columns(Arrays.asList(
                        portNoColumn,
                        modeColumn,
                        priorityColumn,
                        adminPathCostColumn,
                        adminPointToPointColumn,
                        adminEdgePort
                ))
                .rows(rows)
                .key(BFrameFields.STP_PORT_SETTINGS_TABLE.toString())
                .build();

        return Segment.builder()
                .tableList(Arrays.asList(stpTable))
                .key(BFrameFields.STP_PORT_SETTINGS.toString())
                .build();
    }

    /**
     * Applies the changes by rewriting each frame in the order M, U, B. Each frame is fetched just
     * before it is composed, so its writer works from the device's current bytes. The whole
     * DeviceChanges object goes to all three writers, and each send happens only after its own
     * frame has been fetched and composed.
     */
    public void updateStpDeviceData(String ipAddress, DeviceChanges deviceChanges) {
        try {
            byte[] mFrame = framesService.getMFrame(ipAddress);
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, mFrameWriter.composeFrame(mFrame, deviceChanges));
            byte[] uFrame = framesService.getUFrame(ipAddress);
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, uFrameWriter.composeFrame(uFrame, deviceChanges));
            byte[] bFrame = framesService.getBFrame(ipAddress);
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, bFrameWriter.composeFrame(bFrame, deviceChanges));
        } catch (IOException e) {
            // Any IOException ends the update at that point and is logged and rethrown unchecked.
            // Frames already sent stay applied on the device, so a failure on the U or B step
            // leaves a partial update, which the caller learns of through the exception.
            log.error("STP settings update failed for {}", ipAddress, e);
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Constructor injection. Spring supplies all nine collaborators, and each is stored in a final
     * field.
     */
    public STPDeviceDataService(CommonUtils commonUtils, FramesServiceImpl framesService, BFrameConnectorImpl bFrameConnector, MFrameConnectorImpl mFrameConnector, UFrameConnectorImpl uFrameConnector, BFrameWriter bFrameWriter, MFrameWriter mFrameWriter, UFrameWriter uFrameWriter, UdpDatagramWriter udpDatagramWriter) {
        this.commonUtils = commonUtils;
        this.framesService = framesService;
        this.bFrameConnector = bFrameConnector;
        this.mFrameConnector = mFrameConnector;
        this.uFrameConnector = uFrameConnector;
        this.bFrameWriter = bFrameWriter;
        this.mFrameWriter = mFrameWriter;
        this.uFrameWriter = uFrameWriter;
        this.udpDatagramWriter = udpDatagramWriter;
    }
}
