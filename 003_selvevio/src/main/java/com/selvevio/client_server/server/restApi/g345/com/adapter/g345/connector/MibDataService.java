/*
 * Builds a read-only table of per-port traffic counters for the device at a given IP address.
 * getMibData fetches the device's M frame only to learn its article number, and maps that number
 * to a port count. It then fetches one S frame per port plus one more, by index starting at 0.
 * getMibCounterTable passes the whole frame list to the S frame connector once per counter, gets
 * back one list per counter indexed like the frames, and zips those lists into one row per frame.
 * The result is a DeviceData named "mibCounter" that holds a single Segment with a single Table.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.SFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.m.MFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.s.SFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.dto.Column;
import com.selvevio.client_server.server.restApi.g345.com.dto.DataType;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceData;
import com.selvevio.client_server.server.restApi.g345.com.dto.RowValue;
import com.selvevio.client_server.server.restApi.g345.com.dto.Segment;
import com.selvevio.client_server.server.restApi.g345.com.dto.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * All four collaborators are final fields that Spring injects through the Lombok all-args
 * constructor, so the service keeps no mutable state of its own between calls.
 */
@Service
@Slf4j
@AllArgsConstructor
public class MibDataService {
    /**
     * Fetches the raw M and S frame byte arrays from the device by IP address.
     */
    private final FramesServiceImpl framesService;
    /**
     * Maps an article number to the device's port count.
     */
    private final CommonUtils commonUtils;
    /**
     * Used here only to read the article number out of the M frame.
     */
    private final MFrameConnectorImpl mFrameConnector;
    /**
     * Decodes each counter from the list of S frames, giving one value per frame.
     */
    private final SFrameConnectorImpl sFrameConnector;

    /**
     * Frames are fetched in index order, and the last one becomes the manager row. For example, an
     * article number that maps to 8 ports gives 9 S frame requests, for indices 0 to 8. An
     * IOException from any fetch propagates to the caller, and no partial table is returned.
     */
    public DeviceData getMibData(String ipAddress) throws IOException {
        //getting mFrame byte array from device
        final byte[] mFrame = framesService.getMFrame(ipAddress);
        //getting ports count by article number
        final int portsNo = commonUtils.getPortsCountByArticleNo(mFrameConnector.getArticleNumber(mFrame));
        //getting sFrames from device, one per port plus one for the manager
        List<byte[]> framesList = new ArrayList<>();
        // The bound portsNo + 1 adds the extra manager frame. If portsNo is 0, only the manager
        // frame is fetched.
        for (int i = 0; i < portsNo + 1; i++) {
            framesList.add(framesService.getSFrame(ipAddress, i));
        }
        // The frame list's order is kept all the way through, so list position decides which row
        // each frame becomes.
        final Segment mibTable = getMibCounterTable(framesList);
        return DeviceData.builder().dataName("mibCounter").segmentList(Collections.singletonList(mibTable)).build();
    }

    /**
     * Every column is a non-editable LABEL. Each column key is the same SFrameFields string that
     * is used as a row key, which is what lines a row value up with its column.
     */
    private Segment getMibCounterTable(List<byte[]> framesList) {
        final Column portColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.PORT.toString()).build();
        final Column ifInOctetsColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IN_OCTETS.toString()).build();
        final Column ifInUcastPktsColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IN_UCAST_PKTS.toString()).build();
        final Column ifInNUcastPktsColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IN_NUCAST_PKTS.toString()).build();
        final Column ifInErrorsColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IF_IN_ERRORS.toString()).build();
        final Column ifInDiscardsColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IF_IN_DISCARDS.toString()).build();
        final Column ifOutOctetsColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IF_OUT_OCTETS.toString()).build();
        final Column ifOutUcastPktsColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IF_OUT_UCAST_PKTS.toString()).build();
        final Column ifOutNUcastPktsColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IF_OUT_NUCAST_PKTS.toString()).build();
        final Column ifOutErrorsColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IF_OUT_ERRORS.toString()).build();
        final Column ifOutDiscardsColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IF_OUT_DISCARDS.toString()).build();
        final Column ifInPausePktsColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IF_IN_PAUSE_PKTS.toString()).build();
        final Column ifOutPausePktsColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IF_OUT_PAUSE_PKTS.toString()).build();
        final Column ifInLoadPercentageColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IF_IN_LOAD_PERCENTAGE.toString()).build();
        final Column ifOutLoadPercentageColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IF_OUT_LOAD_PERCENTAGE.toString()).build();
        final Column errorRateColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.ERROR_RATE.toString()).build();
        final Column inMulticastColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IN_MULTICAST.toString()).build();
        final Column inBroadcastColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IN_BROADCAST.toString()).build();
        final Column inOctets64Column = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.IN_OCTETS_64.toString()).build();
        final Column outMulticastColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.OUT_MULTICAST.toString()).build();
        final Column outBroadcastColumn = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.OUT_BROADCAST.toString()).build();
        final Column outOctets64Column = Column.builder().dataType(DataType.LABEL).editable(false).key(SFrameFields.OUT_OCTETS_64.toString()).build();
        List<Map<String, Object>> rows = new ArrayList<>();

        // Each connector call parses all frames for one counter. The octet and load-percentage
        // counters come back as Strings, the two 64-bit octet counters as Longs, and the rest as
        // Integers, so a row holds values of mixed types.
        final List<String> ifInOctets = sFrameConnector.getPortsIfInOctets(framesList);
        final List<Integer> ifInUcastPkts = sFrameConnector.getPortsIfInUcastPkts(framesList);
        final List<Integer> ifInNUcastPkts = sFrameConnector.getPortsIfInNUcastPkts(framesList);
        final List<Integer> ifInErrors = sFrameConnector.getPortsIfInErrors(framesList);
        final List<Integer> ifInDiscards = sFrameConnector.getPortsIfInDiscards(framesList);
        final List<String> ifOutOctets = sFrameConnector.getPortsIfOutOctets(framesList);
        final List<Integer> ifOutUcastPkts = sFrameConnector.getPortsIfOutUcastPkts(framesList);
        final List<Integer> ifOutNUcastPkts = sFrameConnector.getPortsIfOutNUcastPkts(framesList);
        final List<Integer> ifOutErrors = sFrameConnector.getPortsIfOutErrors(framesList);
        final List<Integer> ifOutDiscards = sFrameConnector.getPortsIfOutDiscards(framesList);
        final List<Integer> ifInPausePkts = sFrameConnector.getPortsIfInPausePkts(framesList);
        final List<Integer> ifOutPausePkts = sFrameConnector.getPortsIfOutPausePkts(framesList);
        final List<String> ifInLoadPercentage = sFrameConnector.getPortsIfInLoadPercentage(framesList);
        final List<String> ifOutLoadPercentage = sFrameConnector.getPortsIfOutLoadPercentage(framesList);
        final List<Integer> errorRate = sFrameConnector.getPortsErrorRate(framesList);
        final List<Integer> inMulticast = sFrameConnector.getPortsInMulticast(framesList);
        final List<Integer> inBroadcast = sFrameConnector.getPortsInBroadcast(framesList);
        final List<Long> inOctets64 = sFrameConnector.getPortsInOctets64(framesList);
        final List<Integer> outMulticast = sFrameConnector.getPortsOutMulticast(framesList);
        final List<Integer> outBroadcast = sFrameConnector.getPortsOutBroadcast(framesList);
        final List<Long> outOctets64 = sFrameConnector.getPortsOutOctets64(framesList);

        // Each counter list above is read at index i. Each must therefore have at least
        // framesList.size() entries, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < framesList.size(); i++) {
            List<RowValue<Object, Object>> rowValues = new ArrayList<>();
            // The test i > size - 2 is true only for the last index. With 9 frames, indices 0 to 7
            // become "Port 1" to "Port 8" and index 8 becomes "Manager". With a single frame,
            // index 0 is the manager row.
            rowValues.add(RowValue.builder().key(SFrameFields.PORT.toString()).value(i > framesList.size() - 2 ? "Manager" : "Port " + (i + 1)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IN_OCTETS.toString()).value(ifInOctets.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IN_UCAST_PKTS.toString()).value(ifInUcastPkts.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IN_NUCAST_PKTS.toString()).value(ifInNUcastPkts.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IF_IN_ERRORS.toString()).value(ifInErrors.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IF_IN_DISCARDS.toString()).value(ifInDiscards.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IF_OUT_OCTETS.toString()).value(ifOutOctets.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IF_OUT_UCAST_PKTS.toString()).value(ifOutUcastPkts.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IF_OUT_NUCAST_PKTS.toString()).value(ifOutNUcastPkts.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IF_OUT_ERRORS.toString()).value(ifOutErrors.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IF_OUT_DISCARDS.toString()).value(ifOutDiscards.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IF_IN_PAUSE_PKTS.toString()).value(ifInPausePkts.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IF_OUT_PAUSE_PKTS.toString()).value(ifOutPausePkts.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IF_IN_LOAD_PERCENTAGE.toString()).value(ifInLoadPercentage.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IF_OUT_LOAD_PERCENTAGE.toString()).value(ifOutLoadPercentage.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.ERROR_RATE.toString()).value(errorRate.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IN_MULTICAST.toString()).value(inMulticast.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IN_BROADCAST.toString()).value(inBroadcast.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.IN_OCTETS_64.toString()).value(inOctets64.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.OUT_MULTICAST.toString()).value(outMulticast.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.OUT_BROADCAST.toString()).value(outBroadcast.get(i)).build());
            rowValues.add(RowValue.builder().key(SFrameFields.OUT_OCTETS_64.toString()).value(outOctets64.get(i)).build());

            // Collectors.toMap throws IllegalStateException if a key repeats, and
            // NullPointerException if any counter value is null. The map does not keep insertion
            // order; the order shown comes from the column list.
            Map<String, Object> map = rowValues.stream().collect(Collectors.toMap(kv -> kv.getKey().toString(), RowValue::getValue));
            // The row id is the frame index, the same index used to build the port label.
            map.put("id", i);
            rows.add(map);
        }

        // This column list fixes the order shown. It holds 22 columns, matching the 22 field keys
        // put into each row; "id" is extra and has no column.
        final Table table = Table.builder()
                .key("mibTable")
                .columns(Arrays.asList(portColumn,
                        ifInOctetsColumn,
                        ifInUcastPktsColumn,
                        ifInNUcastPktsColumn,
                        ifInErrorsColumn,
                        ifInDiscardsColumn,
                        ifOutOctetsColumn,
                        ifOutUcastPktsColumn,
                        ifOutNUcastPktsColumn,
                        ifOutErrorsColumn,
                        ifOutDiscardsColumn,
                        ifInPausePktsColumn,
                        ifOutPausePktsColumn,
                        ifInLoadPercentageColumn,
                        ifOutLoadPercentageColumn,
                        errorRateColumn,
                        inMulticastColumn,
                        inBroadcastColumn,
                        inOctets64Column,
                        outMulticastColumn,
                        outBroadcastColumn,
                        outOctets64Column))
                .rows(rows)
                .numerated(false)
                .build();
        // This segment gets no key and wraps exactly one table.
        return Segment.builder()
                .tableList(Arrays.asList(table))
                .build();
    }

}
