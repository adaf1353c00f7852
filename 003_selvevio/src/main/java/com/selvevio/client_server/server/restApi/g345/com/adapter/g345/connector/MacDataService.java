/*
 * Builds a read-only table of MAC address, port number and VLAN id for one device, using a
 * different frame type fetched by IP address. Three parallel lists are decoded from that frame,
 * turned row by row into maps, and wrapped in a table, a segment keyed "macData" and a DeviceData
 * named "mac". No column sets an editable flag, and the class has no write path.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.NFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.n.NFrameConnectorImpl;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MacDataService {
    private static final Logger log = LoggerFactory.getLogger(MacDataService.class);
    private final FramesServiceImpl framesService;
    private final NFrameConnectorImpl nFrameConnector;
    /**
     * The frame is fetched on every call, and an IOException from fetching propagates to the
     * caller before anything is built.
     */
    public DeviceData getMacData(String ipAddress) throws IOException {
        byte[] nFrame = framesService.getNFrame(ipAddress);

        Column macAddressColumn = Column.builder()
                .dataType(DataType.LABEL)
                .key(NFrameFields.MAC_ADDRESS.toString())
                .build();

        Column portNo = Column.builder()
                .dataType(DataType.LABEL)
                .key(NFrameFields.PORT_NO.toString())
                .build();

        Column vlanId = Column.builder()
                .dataType(DataType.LABEL)
                .key(NFrameFields.VLAN_ID.toString())
                .build();

        // The three lists are parallel: index i in each one describes the same table entry.
        List<String> macAddressList = nFrameConnector.getMacAddressList(nFrame);
        List<String> portNoList = nFrameConnector.getPortNoList(nFrame);
        List<Integer> vlanIdList = nFrameConnector.getVlanIdList(nFrame);

        List<Map<String, Object>> rows = new ArrayList<>();

        // The loop reads indexes 0 through 48, so the result always has 49 rows no matter what the
        // frame reports. Each list must hold at least 49 elements or get throws
        // IndexOutOfBoundsException, and any further elements are ignored.
        for (int i = 0; i < 49; i++) {
            List<RowValue<Object, Object>> rowValues = new ArrayList<>();

            rowValues.add(RowValue.builder()
                    .key(NFrameFields.MAC_ADDRESS.toString())
                    .value(macAddressList.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(NFrameFields.PORT_NO.toString())
                    .value(portNoList.get(i))
                    .build());

            rowValues.add(RowValue.builder()
                    .key(NFrameFields.VLAN_ID.toString())
                    .value(vlanIdList.get(i))
                    .build());

            // Keys are the three distinct field names. A null value in any list would make toMap
            // throw NullPointerException.
            Map<String, Object> map = rowValues.stream().collect(
                    Collectors.toMap(
                            kv -> kv.getKey().toString(),
                            RowValue::getValue
                    )
            );

            // The zero-based index goes in as "id", so the first row has id 0 and the last has id
            // 48.
            map.put("id", i);
            rows.add(map);
        }

        Table macTable = Table.builder()
                .key("macTable")
                .columns(Arrays.asList(macAddressColumn, portNo, vlanId))
                .rows(rows)
                .numerated(true)
                .build();

        Segment macData = Segment.builder()
                .key("macData")
                .tableList(Arrays.asList(macTable))
                .build();

        return DeviceData.builder()
                .dataName("mac")
                .segmentList(Collections.singletonList(macData))
                .build();
    }

    /**
     * Both collaborators are injected once through this constructor and stored in final fields.
     */
    public MacDataService(FramesServiceImpl framesService, NFrameConnectorImpl nFrameConnector) {
        this.framesService = framesService;
        this.nFrameConnector = nFrameConnector;
    }
}
