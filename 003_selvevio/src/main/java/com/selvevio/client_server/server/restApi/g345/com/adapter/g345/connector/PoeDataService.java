/*
 * Reads and writes the power-over-Ethernet settings of the device at a given IP address, using
 * only its M frame. getPoeDeviceData fetches that frame once and passes the same bytes to two
 * builders. One builds the switch power budget, and the other a per-port table whose port count
 * comes from the article number. updatePoeDeviceData fetches the current frame again, has the
 * frame writer merge the requested changes into it, and sends the result to the device as a UDP
 * datagram.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.MFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.m.MFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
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
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * The service holds only final collaborators injected through the Lombok constructor. Each read or
 * update works on a freshly fetched frame.
 */
@Service
@Slf4j
@AllArgsConstructor
public class PoeDataService {
    private final CommonUtils commonUtils;
    private final FramesServiceImpl framesService;
    private final MFrameConnectorImpl mFrameConnector;
    private final UdpDatagramWriter udpDatagramWriter;
    private final MFrameWriter mFrameWriter;

    /**
     * Both segments read the same byte array, so all values come from one snapshot of the device.
     * The list is returned in the order power limit first, then port information.
     */
    public DeviceData getPoeDeviceData(String ipAddress) throws IOException {
        //getting mFrame byte array from device
        final byte[] mFrame = framesService.getMFrame(ipAddress);
        assert mFrame != null;

        // Both builders take the unchanged frame, so the order of these two calls does not matter.
        final Segment switchPowerLimit = getSwitchPowerLimit(mFrame);
        final Segment poeInformation = getSwitchPoeInformation(mFrame);

        return DeviceData.builder().dataName(MFrameFields.POE.toString())
                .segmentList(Arrays.asList(switchPowerLimit, poeInformation))
                .build();
    }

    /**
     * Of the three values, only the maximum total input power is marked editable. Available power
     * is the maximum input minus the supply power: 120 and 30 give 90. This is plain int
     * subtraction, so it turns negative when the supply exceeds the maximum.
     */
    private Segment getSwitchPowerLimit(byte[] mFrame) {
        // MAX TOTAL INPUT POWER
        final int maxInputPower = mFrameConnector.getMaxInputTotalPower(mFrame);
        final SegmentData maxTotalInputPower = SegmentData.builder()
                .key(MFrameFields.MAX_TOTAL_INPUT_POWER.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .value(maxInputPower)
                .build();
        // SWITCH SUPPLY POWER
        final int supplyPower = mFrameConnector.getSwitchSupplyPower(mFrame);
        final SegmentData switchSupplyPower = SegmentData.builder()
                .key(MFrameFields.SWITCH_SUPPLY_POWER.toString())
                .dataType(DataType.NUMBER)
                .editable(false)
                .value(supplyPower)
                .build();
        // AVAILABLE POE POWER
        final SegmentData availablePoePower = SegmentData.builder()
                .key(MFrameFields.AVAILABLE_POE_POWER.toString())
                .dataType(DataType.NUMBER)
                .editable(false)
                .value(maxInputPower - supplyPower)
                .build();
        return Segment.builder()
                .key(MFrameFields.SWITCH_POWER_LIMIT.toString())
                .segmentDataList(Arrays.asList(maxTotalInputPower, switchSupplyPower, availablePoePower))
                .build();
    }

    /**
     * Rows come from the PoE port count for the article number, not the total port count. Each
     * list read from the frame must have at least that many entries, or get throws
     * IndexOutOfBoundsException.
     */
    private Segment getSwitchPoeInformation(byte[] mFrame) {
        // Get port count by article number
        final int poePortNo = commonUtils.getPoePortCount(mFrameConnector.getArticleNumber(mFrame));
        // Create table columns
        final Column portNoColumn = Column.builder()
                .key(MFrameFields.PORT_NO.toString())
                .editable(false)
                .dataType(DataType.LABEL)
                .build();
        // The option keys are Integer codes, the same type as the mode values put into the rows,
        // so a row's code can be looked up in these options.
        final Column poeMode = Column.builder()
                .key(MFrameFields.POE_MODE.toString())
                .editable(true)
                .options(Map.ofEntries(
                        Map.entry(0, "disabled"),
                        Map.entry(1, "803.2af"),
                        Map.entry(2, "forced")
                ))
                .dataType(DataType.SELECT)
                .build();
        // editable is not set on this column. Codes 5 to 7 have no label in its options.
        final Column poeStatus = Column.builder()
                .key(MFrameFields.POE_STATUS.toString())
                .options(Map.ofEntries(
                        Map.entry(0, "off"),
                        Map.entry(1, "discovering"),
                        Map.entry(2, "powered"),
                        Map.entry(3, "fault"),
                        Map.entry(4, "disabled"),
                        Map.entry(8, "overCurrent")
                ))
                .dataType(DataType.LABEL)
                .build();
        // The column is filled from the port power list, whose Double values match the DOUBLE
        // type.
        final Column permittedPower = Column.builder()
                .key(MFrameFields.PERMITTED_POWER.toString())
                .editable(true)
                .dataType(DataType.DOUBLE)
                .build();
        // The key -1 is the "unknown" entry; codes 0 and 3 share the same label. Map.ofEntries
        // builds an unmodifiable map and would reject a repeated key.
        final Column maximumPDClass = Column.builder()
                .key(MFrameFields.MAXIMUM_PD_CLASS.toString())
                .editable(true)
                .options(Map.ofEntries(
                        Map.entry(0, "max. 15.4 W"),
                        Map.entry(1, "max. 4.0 W"),
                        Map.entry(2, "max. 7.0 W"),
                        Map.entry(3, "max. 15.4 W"),
                        Map.entry(4, "for future use"),
                        Map.entry(-1, "unknown")
                ))
                .dataType(DataType.SELECT)
                .build();
        // The four lists are read once, before the loop, and then indexed per port.
        final List<Integer> poeModeList = mFrameConnector.getPoeModeList(mFrame);
        final List<Integer> poeStatusList = mFrameConnector.getPoeStatusList(mFrame);
        final List<Double> poePortPower = mFrameConnector.getPoePortPowerList(mFrame);
        final List<Integer> maximumPdClass = mFrameConnector.getPoeClassStatusList(mFrame);
        // Create table rows
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < poePortNo; i++) {
            List<RowValue<Object, Object>> rowValues = new ArrayList<>();
            // Port labels are numbered from 1, so index 0 is "Port 1"; this table has no manager
            // row.
            rowValues.add(RowValue.builder().key(MFrameFields.PORT_NO.toString()).value("Port " + (i + 1)).build());
            rowValues.add(RowValue.builder().key(MFrameFields.POE_MODE.toString()).value(poeModeList.get(i)).build());
            rowValues.add(RowValue.builder().key(MFrameFields.POE_STATUS.toString()).value(poeStatusList.get(i)).build());
            rowValues.add(RowValue.builder().key(MFrameFields.PERMITTED_POWER.toString()).value(poePortPower.get(i)).build());
            rowValues.add(RowValue.builder().key(MFrameFields.MAXIMUM_PD_CLASS.toString()).value(maximumPdClass.get(i)).build());

            // Collectors.toMap throws IllegalStateException if a key repeats, and
            // NullPointerException if a value is null. The row id added next is the zero-based
            // port index.
            Map<String, Object> map = rowValues.stream().collect(Collectors.toMap(kv -> kv.getKey().toString(), RowValue::getValue));
            map.put("id", i);
            rows.add(map);
        }
        // Create POE information table with columns and rows
        final Table poeInformationTable = Table.builder()
                .key(MFrameFields.POE_INFORMATION_TABLE.toString())
                .columns(Arrays.asList(portNoColumn, poeMode, poeStatus, permittedPower, maximumPDClass))
                .rows(rows)
                .numerated(false)
                .build();
        // Unlike the power limit segment, this one carries a table list and no segment data list.
        return Segment.builder().key(MFrameFields.POE_INFORMATION.toString()).tableList(Arrays.asList(poeInformationTable)).build();
    }

    /**
     * The current M frame is read first, so that composeFrame can apply the changes on top of the
     * device's existing values before sending. An IOException is passed on to the caller as an
     * UncheckedIOException.
     */
    public void updatePoeDeviceData(String ipAddress, DeviceChanges deviceChanges) {
        //getting mFrame byte array from device
        try {
            final byte[] mFrame = framesService.getMFrame(ipAddress);
            // Nothing is read back after the datagram is sent, so the method returns without
            // checking that the device applied the changes.
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, mFrameWriter.composeFrame(mFrame, deviceChanges));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
