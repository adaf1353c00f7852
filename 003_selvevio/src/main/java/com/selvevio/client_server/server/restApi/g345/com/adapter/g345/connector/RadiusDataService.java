/*
 * Reads and writes the RADIUS settings of a device found by its IP address. getRadiusData fetches
 * the C and A frames through framesService and hands them to cFrameConnector and aFrameConnector,
 * which pull out single values and per-server lists. These are packed into two segments: one of
 * key/value fields and one holding a table of servers. updateRadiusDeviceData fetches the same two
 * frames again, lets the two writers merge the requested changes into each, and sends each result
 * back by UDP, C frame first. No state is kept between calls besides the injected collaborators.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.AFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.CFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.a.AFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.c.CFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.a.AFrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.c.CFrameWriter;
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

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

import static java.util.Map.entry;

/**
 * Spring bean whose dependencies all arrive through the single constructor at the end, so each
 * field is final and set once.
 */
@Service
@Slf4j
public class RadiusDataService {
    /**
     * Source of the raw frame bytes for a given IP; both the read and the update call it for their
     * frames.
     */
    private final FramesServiceImpl framesService;
    /**
     * Decodes the C frame, which supplies every basic field except the timeout and every column of
     * the server table.
     */
    private final CFrameConnectorImpl cFrameConnector;
    /**
     * Decodes the A frame; in this class it is used only for the server timeout.
     */
    private final AFrameConnectorImpl aFrameConnector;
    /**
     * Turns the current C frame and a DeviceChanges into the bytes to send; the A-frame writer
     * below does the same for the A frame.
     */
    private final CFrameWriter cFrameWriter;
    private final AFrameWriter aFrameWriter;
    /**
     * Sends a composed frame to the device at the given IP.
     */
    private final UdpDatagramWriter udpDatagramWriter;

    /**
     * Fetches both frames and builds the response with the basic-settings segment before the
     * server-table segment; an IOException from either fetch propagates to the caller.
     */
    public DeviceData getRadiusData(String ipAddress) throws IOException {
        byte[] cFrame = framesService.getCFrame(ipAddress);
        byte[] aFrame = framesService.getAFrame(ipAddress);
        // These asserts run only when the JVM is started with assertions enabled; otherwise a null
        // frame reaches the connectors unchecked.
        assert cFrame != null;
        assert aFrame != null;

        Segment radiusBasicSettings = getRadiusBasicSettings(cFrame, aFrame);
        Segment radiusServerSettings = getRadiusServerSettings(cFrame);
        return DeviceData.builder()
                .segmentList(
                        Arrays.asList(
                                radiusBasicSettings,
                                radiusServerSettings
                        )
                )
                .build();
    }

    /**
     * Builds the 'radiusBasic' segment of seven editable fields: six are read from the C frame and
     * the timeout from the A frame. The segment keeps them in the order of the list below.
     */
    private Segment getRadiusBasicSettings(byte[] cFrame, byte[] aFrame) {
        SegmentData radiusAccessService = SegmentData.builder()
                .key(CFrameFields.RADIUS_ACCESS_SERVICE.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .value(cFrameConnector.isGlobalRadiusEnabled(cFrame))
                .build();

        SegmentData radiusAccountService = SegmentData.builder()
                .key(CFrameFields.RADIUS_ACCOUNT_SERVICE.toString())
                .dataType(DataType.BOOLEAN)
                .editable(true)
                .value(cFrameConnector.isRadiusAccountServiceEnabled(cFrame))
                .build();

        SegmentData radiusServerTimeout = SegmentData.builder()
                .key(AFrameFields.RADIUS_SERVER_TIMEOUT.toString())
                .dataType(DataType.NUMBER)
                .editable(true)
                .value(aFrameConnector.getRadiusTimeout(aFrame))
                .build();

        // A SELECT value is an index into options: a mode of 0 shows as useStaticPassword and 1 as
        // useMacAddressAsPassword. Map.ofEntries gives an unmodifiable map.
        SegmentData radiusMacAuthPassword = SegmentData.builder()
                .key(CFrameFields.RADIUS_MAC_AUTH_PASSWORD.toString())
                .dataType(DataType.SELECT)
                .editable(true)
                .options(Map.ofEntries(
                        entry(0,"useStaticPassword"),
                        entry(1,"useMacAddressAsPassword")
                ))
                .value(cFrameConnector.getRadiusMacAuthPasswordMode(cFrame))
                .build();

        SegmentData staticPassword = SegmentData.builder()
                .key(CFrameFields.STATIC_PASSWORD.toString())
                .dataType(DataType.STRING)
                .editable(true)
                .value(cFrameConnector.getRadiusStaticPassword(cFrame))
                .build();

        SegmentData macAddressSeparator = SegmentData.builder()
                .key(CFrameFields.MAC_ADDRESS_SEPARATOR.toString())
                .dataType(DataType.STRING)
                .editable(true)
                .value(cFrameConnector.getMacAddressSeparator(cFrame))
                .build();

        // Same index scheme: 0 shows upper, 1 shows lower.
        SegmentData macAddressLetterCase = SegmentData.builder()
                .key(CFrameFields.MAC_ADDRESS_LETTER_CASE.toString())
                .dataType(DataType.SELECT)
                .options(Map.ofEntries(
                        entry(0,"upper"),
                        entry(1,"lower")
                ))
                .editable(true)
                .value(cFrameConnector.getMacAddressLetterCase(cFrame))
                .build();

        return Segment.builder()
                .key("radiusBasic")
                .segmentDataList(Arrays.asList(
                        radiusAccessService,
                        radiusAccountService,
                        radiusServerTimeout,
                        radiusMacAuthPassword,
                        staticPassword,
                        macAddressSeparator,
                        macAddressLetterCase
                ))
                .build();
    }
    /**
     * Builds the 'radiusServer' segment, which has no plain fields and one numbered table with one
     * row per server in use.
     */
    private Segment getRadiusServerSettings(byte[] cFrame) {

        // Each column key matches the key of the row value that fills it, so column keys and row
        // keys must change together.
        Column radiusAliasColumn = Column.builder()
                .key(CFrameFields.ALIAS.toString())
                .editable(true)
                .dataType(DataType.STRING)
                .build();

        Column ipAddressColumn = Column.builder()
                .key(CFrameFields.IP_ADDRESS.toString())
                .editable(true)
                .dataType(DataType.IP_ADDRESS)
                .build();

        Column accountServiceColumn = Column.builder()
                .key(CFrameFields.ACCOUNT_SERVICE.toString())
                .editable(true)
                .dataType(DataType.BOOLEAN)
                .build();

        Column accessServiceColumn = Column.builder()
                .key(CFrameFields.ACCESS_SERVICE.toString())
                .editable(true)
                .dataType(DataType.BOOLEAN)
                .build();

        Column udpPortAccessColumn = Column.builder()
                .key(CFrameFields.UDP_ACCESS.toString())
                .editable(true)
                .dataType(DataType.NUMBER)
                .build();

        Column udpPortAmountColumn = Column.builder()
                .key(CFrameFields.UDP_ACCOUNT.toString())
                .editable(true)
                .dataType(DataType.NUMBER)
                .build();

        Column secretColumn = Column.builder()
                .key(CFrameFields.SECRET.toString())
                .editable(true)
                .dataType(DataType.STRING)
                .build();

        // Each list is indexed by server position; row i takes element i of every list.
        List<String> aliasList = cFrameConnector.getRadiusAliasList(cFrame);
        List<String> ipAddressList = cFrameConnector.getRadiusIpAddressList(cFrame);
        List<Boolean> accountServiceList = cFrameConnector.getRadiusAccountServiceList(cFrame);
        List<Boolean> accessServiceList = cFrameConnector.getRadiusAccessServiceList(cFrame);
        List<Integer> udpAccessPortList = cFrameConnector.getRadiusUdpPortAccessList(cFrame);
        List<Integer> udpAccountPortList = cFrameConnector.getRadiusUdpPortAccountList(cFrame);
        List<String> secretList = cFrameConnector.getRadiusSecretList(cFrame);

        List<Map<String, Object>> rows = new ArrayList<>();

        // The loop bound comes from the frame, not from the list sizes, so each list must have at
        // least this many elements or get(i) throws IndexOutOfBoundsException. With a count of 0
        // the table has its columns and no rows.
        int numberOfUsedRadius = cFrameConnector.getNumberOfUsedRadius(cFrame);
        for (int i = 0; i < numberOfUsedRadius; i++) {
            List<RowValue<Object, Object>> rowValues = new ArrayList<>();
            rowValues.add(RowValue.builder().key(CFrameFields.ALIAS.toString()).value(aliasList.get(i)).build());
            rowValues.add(RowValue.builder().key(CFrameFields.IP_ADDRESS.toString()).value(ipAddressList.get(i)).build());
            rowValues.add(RowValue.builder().key(CFrameFields.ACCOUNT_SERVICE.toString()).value(accountServiceList.get(i)).build());
            rowValues.add(RowValue.builder().key(CFrameFields.ACCESS_SERVICE.toString()).value(accessServiceList.get(i)).build());
            rowValues.add(RowValue.builder().key(CFrameFields.UDP_ACCESS.toString()).value(udpAccessPortList.get(i)).build());
            rowValues.add(RowValue.builder().key(CFrameFields.UDP_ACCOUNT.toString()).value(udpAccountPortList.get(i)).build());
            rowValues.add(RowValue.builder().key(CFrameFields.SECRET.toString()).value(secretList.get(i)).build());

            // Collectors.toMap throws IllegalStateException on a duplicate key and
            // NullPointerException on a null value, so every list must hold a non-null element for
            // each used server.
            Map<String, Object> map = rowValues.stream()
                    .collect(Collectors.toMap(kv -> kv.getKey().toString(), RowValue::getValue));
            // id is the zero-based server position: the third server's row gets id 2.
            map.put("id", i);
            rows.add(map);
        }

        Table radiusServerTable = Table.builder()
                .key(CFrameFields.RADIUS_SERVER_TABLE.toString())
                .columns(Arrays.asList(
                        radiusAliasColumn,
                        ipAddressColumn,
                        accountServiceColumn,
                        accessServiceColumn,
                        udpPortAccessColumn,
                        udpPortAmountColumn,
                        secretColumn))
                .rows(rows)
                .numerated(true)
                .build();

        // segmentDataList is set to null rather than an empty list, so consumers of this segment
        // must accept a null field list.
        return Segment.builder()
                .key("radiusServer")
                .segmentDataList(null)
                .tableList(Arrays.asList(radiusServerTable))
                .build();
    }

    /**
     * Reads the C and A frames, merges the same DeviceChanges into each and sends them as two
     * separate datagrams. The C datagram goes first. If it fails, or anything before it fails, the
     * A frame is not sent. If only the A send fails, the C changes have already gone out.
     */
    public void updateRadiusDeviceData(String ipAddress, DeviceChanges deviceChanges) {
        try {
            byte[] cFrame = framesService.getCFrame(ipAddress);
            byte[] aFrame = framesService.getAFrame(ipAddress);
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, cFrameWriter.composeFrame(cFrame, deviceChanges));
            udpDatagramWriter.sendDeviceDatagramFrame(ipAddress, aFrameWriter.composeFrame(aFrame, deviceChanges));
        } catch (IOException e) {
            // Errors are printed and then passed on unchecked, so callers can tell that the update
            // failed.
            e.printStackTrace();
            throw new UncheckedIOException(e);
        }

    }

    /**
     * This is the only constructor, so Spring injects all six collaborators through it.
     */
    public RadiusDataService(FramesServiceImpl framesService, CFrameConnectorImpl cFrameConnector, AFrameConnectorImpl aFrameConnector, CFrameWriter cFrameWriter, AFrameWriter aFrameWriter, UdpDatagramWriter udpDatagramWriter) {
        this.framesService = framesService;
        this.cFrameConnector = cFrameConnector;
        this.aFrameConnector = aFrameConnector;
        this.cFrameWriter = cFrameWriter;
        this.aFrameWriter = aFrameWriter;
        this.udpDatagramWriter = udpDatagramWriter;
    }

}
