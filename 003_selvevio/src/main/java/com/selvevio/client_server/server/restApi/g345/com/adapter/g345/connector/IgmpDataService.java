/*
 * Builds the IGMP snooping view of a device and pushes edits back to it. getIgmpData fetches the
 * device's raw J frame once through framesService. Four private builders then read their fields
 * from that same byte array through jFrameConnector, wrap them as typed SegmentData entries or a
 * Table, and the results are returned together under the name "igmpSnooping". updateIgmpDeviceData
 * runs the other way: it fetches the current frame, hands it with the requested changes to
 * jFrameWriter, and sends the composed bytes to the device over UDP. The service keeps no state of
 * its own besides its four final collaborators.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.JFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.j.JFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.j.JFrameWriter;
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
 * Registered as a Spring bean; because it has a single constructor, Spring supplies the four
 * collaborators through it.
 */
@Service
public class IgmpDataService {
    /**
     * SLF4J logger, used only by updateIgmpDeviceData to record a failed update.
     */
    private static final Logger log = LoggerFactory.getLogger(IgmpDataService.class);
    /**
     * Source of raw frame bytes per IP address; both the read path and the update path fetch a
     * fresh frame from it on every call instead of caching one.
     */
    private final FramesServiceImpl framesService;
    /**
     * Decodes individual fields out of a frame's byte array; every getter call in this class
     * passes it the same array fetched at the start of the request.
     */
    private final JFrameConnectorImpl jFrameConnector;
    private final JFrameWriter jFrameWriter;
    /**
     * Sends a composed frame to the device; only the update path uses it.
     */
    private final UdpDatagramWriter udpDatagramWriter;

    /**
     * Builds the full IGMP snooping data for one device. The frame is fetched once and shared by
     * all four segment builders, so every value comes from the same snapshot of the device. An
     * IOException from the fetch reaches the caller unchanged, unlike in updateIgmpDeviceData,
     * which wraps it.
     */
    public DeviceData getIgmpData(String ipAddress) throws IOException {
        byte[] jFrame = framesService.getJFrame(ipAddress);
        Segment igmpDeviceStatus = getIgmpDeviceStatus(jFrame);
        Segment igmpMessageCounter = getIgmpMessageCounter(jFrame);
        Segment igmpSnoopingTimeoutVariablesConfiguration = getIgmpSnoopingTimeoutVariablesConfiguration(jFrame);
        Segment querierConfig = getQuerierConfig(jFrame);

        // Segment order in this list is the order callers receive: device status, message
        // counters, timeout variables, then querier configuration.
        return DeviceData.builder()
                .dataName("igmpSnooping")
                .segmentList(Arrays.asList(igmpDeviceStatus,igmpMessageCounter,igmpSnoopingTimeoutVariablesConfiguration, querierConfig))
                .build();
    }

    /**
     * Device-level switches and limits. Each entry pairs a JFrameFields key with a DataType and a
     * value read from the frame. All of them are flagged editable except the multicast group
     * count.
     */
    private Segment getIgmpDeviceStatus(byte[] jFrame) {
        SegmentData igmpEnabled = SegmentData.builder()
                .dataType(DataType.BOOLEAN)
                .key(JFrameFields.IGMP_ENABLED.toString())
                .editable(true)
                .value(jFrameConnector.isIgmpSnoopingEnabled(jFrame))
                .build();

        SegmentData fastLeaveEnabled = SegmentData.builder()
                .dataType(DataType.BOOLEAN)
                .key(JFrameFields.FAST_LEAVE_ENABLED.toString())
                .editable(true)
                .value(jFrameConnector.isFastLeaveEnabled(jFrame))
                .build();

        SegmentData reportAggregationEnabled = SegmentData.builder()
                .dataType(DataType.BOOLEAN)
                .key(JFrameFields.REPORT_AGGREGATION.toString())
                .editable(true)
                .value(jFrameConnector.isReportAggregationEnable(jFrame))
                .build();

        SegmentData floodingUnregisterEnabled = SegmentData.builder()
                .dataType(DataType.BOOLEAN)
                .key(JFrameFields.FLOODING_UNREGISTER.toString())
                .editable(true)
                .value(jFrameConnector.isFloodingUnregisterEnable(jFrame))
                .build();

        SegmentData groupLimit = SegmentData.builder()
                .dataType(DataType.NUMBER)
                .key(JFrameFields.GROUP_LIMIT.toString())
                .editable(true)
                .value(jFrameConnector.getGroupLimit(jFrame))
                .build();

        SegmentData numberOfMulticastGroups = SegmentData.builder()
                .dataType(DataType.NUMBER)
                .key(JFrameFields.NUMBER_OF_MULTICAST_GROUPS.toString())
                .editable(false)
                .value(jFrameConnector.getNumberOfMulticastGroups(jFrame))
                .build();

        // The options map the numeric value read from the frame to a label: a stored 1 pairs with
        // "byQueryMessage" and 0 with "multicastRouterDiscovery". Map.ofEntries builds an
        // immutable map and rejects duplicate keys or null entries when it is created.
        SegmentData routerDetection = SegmentData.builder()
                .dataType(DataType.SELECT)
                .key(JFrameFields.ROUTER_DETECTION.toString())
                .options(
                        Map.ofEntries(
                                Map.entry(0, "multicastRouterDiscovery"),
                                Map.entry(1, "byQueryMessage")
                        )
                )
                .editable(true)
                .value(jFrameConnector.getRouterDetection(jFrame))
                .build();

        // List order fixes the order of entries within the segment. The key string identifies this
        // segment inside the returned DeviceData.
        return Segment.builder()
                .segmentDataList(Arrays.asList(igmpEnabled,
                        fastLeaveEnabled,
                        reportAggregationEnabled,
                        floodingUnregisterEnabled,
                        groupLimit,
                        numberOfMulticastGroups,
                        routerDetection))
                .key("igmpDeviceStatus")
                .build();
    }

    /**
     * Message statistics read from the frame. Every entry here is of LABEL type and none sets
     * editable, so its editability is whatever the SegmentData builder leaves by default.
     */
    private Segment getIgmpMessageCounter(byte[] jFrame) {
        SegmentData generalQueryCount = SegmentData.builder()
                .dataType(DataType.LABEL)
                .key(JFrameFields.GENERAL_QUERY.toString())
                .value(jFrameConnector.getCountOfReceivedGeneralQuery(jFrame))
                .build();

        SegmentData groupSpecificQueryCount = SegmentData.builder()
                .dataType(DataType.LABEL)
                .key(JFrameFields.GROUP_SPECIFIC_QUERY.toString())
                .value(jFrameConnector.getCountOfSpecificQuery(jFrame))
                .build();

        SegmentData reportQueryCount = SegmentData.builder()
                .dataType(DataType.LABEL)
                .key(JFrameFields.REPORT_QUERY.toString())
                .value(jFrameConnector.getReceivedIgmpCount(jFrame))
                .build();

        SegmentData leaveQueryCount = SegmentData.builder()
                .dataType(DataType.LABEL)
                .key(JFrameFields.LEAVE_QUERY.toString())
                .value(jFrameConnector.getIgmpLeaveCount(jFrame))
                .build();

        SegmentData advertisementQueryCount = SegmentData.builder()
                .dataType(DataType.LABEL)
                .key(JFrameFields.ADVERTISEMENT_QUERY.toString())
                .value(jFrameConnector.getAdvertisementCount(jFrame))
                .build();

        SegmentData terminationQueryCount = SegmentData.builder()
                .dataType(DataType.LABEL)
                .key(JFrameFields.TERMINATION_QUERY.toString())
                .value(jFrameConnector.getTerminationCount(jFrame))
                .build();

        SegmentData unsupportedQueryCount = SegmentData.builder()
                .dataType(DataType.LABEL)
                .key(JFrameFields.UNSUPPORTED_QUERY.toString())
                .value(jFrameConnector.getUnsupportedCount(jFrame))
                .build();

        SegmentData errorQueryCount = SegmentData.builder()
                .dataType(DataType.LABEL)
                .key(JFrameFields.ERROR_QUERY.toString())
                .value(jFrameConnector.getErrorCount(jFrame))
                .build();

        SegmentData transmittedSolicitationMessages = SegmentData.builder()
                .dataType(DataType.LABEL)
                .key(JFrameFields.TRANSMITTED_SOLICITATION_MESSAGES.toString())
                .value(jFrameConnector.getTransmittedSolicitationMessages(jFrame))
                .build();

        return Segment.builder()
                .segmentDataList(Arrays.asList(
                        generalQueryCount,
                        groupSpecificQueryCount,
                        reportQueryCount,
                        leaveQueryCount,
                        advertisementQueryCount,
                        terminationQueryCount,
                        unsupportedQueryCount,
                        errorQueryCount,
                        transmittedSolicitationMessages
                ))
                .key("igmpMessageCounter")
                .build();
    }

    private Segment getMulticastGroupsOverview(byte[] jFrame) {
        return null;
    }

    private Segment getIgmpSnoopingPortConfiguration(byte[] jFrame) {
        return null;
    }

    /**
     * Timing values, all NUMBER and all flagged editable. Each is passed through as
     * jFrameConnector returns it, with no unit conversion in this method.
     */
    private Segment getIgmpSnoopingTimeoutVariablesConfiguration(byte[] jFrame) {
        SegmentData groupMembershipInterval = SegmentData.builder()
                .dataType(DataType.NUMBER)
                .key(JFrameFields.GROUP_MEMBERSHIP_INTERVAL.toString())
                .editable(true)
                .value(jFrameConnector.getGroupMembershipInterval(jFrame))
                .build();
        SegmentData maximumResponseTime = SegmentData.builder()
                .dataType(DataType.NUMBER)
                .key(JFrameFields.MAXIMUM_RESPONSE_TIME.toString())
                .editable(true)
                .value(jFrameConnector.getMaximumResponseTime(jFrame))
                .build();
        SegmentData lastMemberQueryTime = SegmentData.builder()
                .dataType(DataType.NUMBER)
                .key(JFrameFields.LAST_MEMBER_QUERY_TIME.toString())
                .editable(true)
                .value(jFrameConnector.getLastMemberQueryTime(jFrame))
                .build();
        SegmentData multicastRouterNeighbourDeadInterval = SegmentData.builder()
                .dataType(DataType.NUMBER)
                .key(JFrameFields.MULTICAST_ROUTER_NEIGHBOUR_DEAD_INTERVAL.toString())
                .editable(true)
                .value(jFrameConnector.getMulticastRouterNeighbourDeadInterval(jFrame))
                .build();
        SegmentData multicastRouterAgingTime = SegmentData.builder()
                .dataType(DataType.NUMBER)
                .key(JFrameFields.MULTICAST_ROUTER_AGING_TIME.toString())
                .editable(true)
                .value(jFrameConnector.getMulticastRouterAgingTime(jFrame))
                .build();
        return Segment.builder()
                .segmentDataList(Arrays.asList(
                        groupMembershipInterval,
                        maximumResponseTime,
                        lastMemberQueryTime,
                        multicastRouterNeighbourDeadInterval,
                        multicastRouterAgingTime
                ))
                .key("igmpSnoopingTimeoutVariablesConfiguration")
                .build();
    }

    /**
     * Querier settings: one global switch held as a SegmentData, plus a table with one row per
     * used querier entry. The Column objects describe each field's key, type and select options,
     * and the rows carry the values.
     */
    private Segment getQuerierConfig(byte[] jFrame){
        SegmentData igmpQuerierEnabled = SegmentData.builder()
                .dataType(DataType.BOOLEAN)
                .key(JFrameFields.IGMP_QUERIER.toString())
                .editable(true)
                .value(jFrameConnector.isIgmpQuerierEnabled(jFrame))
                .build();

        // Mode values 0 to 3 pair with the labels in the options. The same Map.ofEntries rules
        // apply as for routerDetection.
        Column modeColumn = Column.builder()
                .key(JFrameFields.MODE.toString())
                .dataType(DataType.SELECT)
                .options(
                        Map.ofEntries(
                                Map.entry(0, "disabled"),
                                Map.entry(1, "v1"),
                                Map.entry(2, "v2c"),
                                Map.entry(3, "v3")
                        )
                )
                .editable(true)
                .build();

        Column robustnessColumn = Column.builder()
                .key(JFrameFields.ROBUSTNESS.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .build();

        Column vlanIdColumn = Column.builder()
                .key(JFrameFields.VLAN_ID.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .build();

        Column intervalColumn = Column.builder()
                .key(JFrameFields.INTERVAL.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .build();

        Column responseColumn = Column.builder()
                .key(JFrameFields.RESPONSE.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .build();

        Column queryIpv4Column = Column.builder()
                .key(JFrameFields.QUERY_IP_V4.toString())
                .dataType(DataType.IP_ADDRESS)
                .editable(true)
                .build();

        // ACTIVE and ACTIVE_IP are LABEL columns without editable set; they are the only columns
        // in this table not flagged editable.
        Column activeColumn = Column.builder()
                .key(JFrameFields.ACTIVE.toString())
                .dataType(DataType.LABEL)
                .build();

        Column activeIpColumn = Column.builder()
                .key(JFrameFields.ACTIVE_IP.toString())
                .dataType(DataType.LABEL)
                .build();

        // Each list holds one value per querier entry, aligned by index: row i takes element i
        // from every list.
        List<Integer> modeList = jFrameConnector.getModeList(jFrame);
        List<Integer> robustnessList = jFrameConnector.getRobustnessList(jFrame);
        List<Integer> vlanIdList = jFrameConnector.getVlanIdList(jFrame);
        List<Integer> intervalList = jFrameConnector.getIntervalTimeList(jFrame);
        List<Integer> responseList = jFrameConnector.getResponseTimeList(jFrame);
        List<String> queryIpv4List = jFrameConnector.getQueryIpv4List(jFrame);
        List<Boolean> activeList = jFrameConnector.getActiveList(jFrame);
        List<String> activeIpList = jFrameConnector.getActiveIpList(jFrame);

        // Sets how many rows are built. Each of the eight lists must hold at least this many
        // elements, or get(i) throws IndexOutOfBoundsException. A count of zero or less skips the
        // loop and yields a table with columns but no rows.
        int numberOfUsedQueries = jFrameConnector.getNumberOfUsedQueries(jFrame);

        List<Map<String, Object>> rows = new ArrayList<>();

        for (int i = 0; i < numberOfUsedQueries; i++) {
            // Key/value pairs for this row, added in the same order as the columns.
            List<RowValue<Object, Object>> rowValues = new ArrayList<>();

            rowValues.add(RowValue.builder()
                    .key(JFrameFields.MODE.toString())
                    .value(modeList.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(JFrameFields.ROBUSTNESS.toString())
                    .value(robustnessList.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(JFrameFields.VLAN_ID.toString())
                    .value(vlanIdList.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(JFrameFields.INTERVAL.toString())
                    .value(intervalList.get(i))
                    .build());
            rowValues.add(RowValue.builder()
                    .key(JFrameFields.RESPONSE.toString())
                    .value(responseList.get(i))
                    .build());
            rowValues.add(RowValue.builder()
                    .key(JFrameFields.QUERY_IP_V4.toString())
                    .value(queryIpv4List.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(JFrameFields.ACTIVE.toString())
                    .value(activeList.get(i))
                    .build());
            rowValues.add(RowValue.builder()
                    .key(JFrameFields.ACTIVE_IP.toString())
                    .value(activeIpList.get(i))
                    .build());

            // Flattens the pairs into a map keyed by each field's string form. Collectors.toMap
            // throws IllegalStateException on a duplicate key and NullPointerException on a null
            // value. For example, a null address from queryIpv4List would abort the whole call.
            Map<String, Object> map = rowValues.stream().collect(
                    Collectors.toMap(
                            kv -> kv.getKey().toString(),
                            RowValue::getValue
                    )
            );

            // Stores the zero-based loop index under "id". With numberOfUsedQueries = 3, the rows
            // get ids 0, 1 and 2.
            map.put("id", i);

            rows.add(map);
        }

        // The column list follows the same order in which values are added to each row.
        Table querierConfigTable = Table.builder()
                .columns(Arrays.asList(
                        modeColumn,
                        robustnessColumn,
                        vlanIdColumn,
                        intervalColumn,
                        responseColumn,
                        queryIpv4Column,
                        activeColumn,
                        activeIpColumn
                ))
                .rows(rows)
                .numerated(true)
                .key(JFrameFields.QUERIER_CONFIG_TABLE.toString())
                .build();

        // Unlike the other segments, this one carries both a table list and a one-element data
        // list holding the querier switch.
        return Segment.builder()
                .tableList(Arrays.asList(querierConfigTable))
                .segmentDataList(Collections.singletonList(igmpQuerierEnabled))
                .key("querierConfig")
                .build();
    }

    /**
     * Applies changes to one device. It reads the device's current frame, lets
     * jFrameWriter.composeFrame build a new frame from that frame and deviceChanges, and sends the
     * result to the same address over UDP. Fetching first means the composed frame starts from the
     * device's present state rather than from an earlier read.
     */
    public void updateIgmpDeviceData(String ipAddress, DeviceChanges deviceChanges) {
        try {
            byte[] jFrame = framesService.getJFrame(ipAddress);
            // The frame is composed before anything is sent, so if the fetch fails nothing reaches
            // the device.
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, jFrameWriter.composeFrame(jFrame, deviceChanges));
        } catch (IOException e) {
            // SLF4J treats the trailing exception argument as the throwable, so the stack trace is
            // logged along with the device address.
            log.error("Failed to update IGMP data for device {}", ipAddress, e);
            // Rethrown unchecked so the method needs no throws clause; callers still see the
            // failure, with the original IOException as its cause.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Constructor injection; all four fields are final and set only here.
     */
    public IgmpDataService(FramesServiceImpl framesService, JFrameConnectorImpl jFrameConnector, JFrameWriter jFrameWriter, UdpDatagramWriter udpDatagramWriter) {
        this.framesService = framesService;
        this.jFrameConnector = jFrameConnector;
        this.jFrameWriter = jFrameWriter;
        this.udpDatagramWriter = udpDatagramWriter;
    }
}
