/*
 * Reads a device's configuration frames by IP address and turns them into a DeviceData tree of
 * three keyed segments for display, and writes edits back by patching freshly read frames. Reading
 * fetches raw M, L, G and U frames through framesService, then each segment builder decodes single
 * fields with the frame connectors. Every SegmentData entry carries its key, an editable flag, a
 * data type and, for choice fields, an options map. Writing reads a frame, has a frame writer
 * merge the DeviceChanges into it, and sends the result through udpDatagramWriter.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.GFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.LFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.MFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.g.GFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.l.LFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.m.MFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.u.UFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.ipsettings.IpSettingsWriter;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.l.LFrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.m.MFrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.udp.UdpDatagramWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DataType;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceData;
import com.selvevio.client_server.server.restApi.g345.com.dto.Segment;
import com.selvevio.client_server.server.restApi.g345.com.dto.SegmentData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

import static java.util.Map.entry;

/**
 * Lombok's RequiredArgsConstructor generates a constructor taking every final field, which Spring
 * uses to inject the collaborators when it creates this service bean.
 */
@Service
@Slf4j
@RequiredArgsConstructor
public class GeneralDeviceDataService {

    /**
     * Supplies the raw byte frames for a device address, and is called once per frame on both the
     * read and the write path.
     */
    private final FramesServiceImpl framesService;

    private final CommonUtils commonUtils;

    /**
     * Connectors decode individual field values out of a raw frame of the matching letter; they
     * are only handed byte arrays, never an address.
     */
    private final MFrameConnectorImpl mFrameConnector;
    private final LFrameConnectorImpl lFrameConnector;
    private final GFrameConnectorImpl gFrameConnector;
    private final UFrameConnectorImpl uFrameConnector;

    /**
     * Writers build an outgoing frame from a current frame plus DeviceChanges; udpDatagramWriter
     * is the only member here that sends anything to the device.
     */
    private final MFrameWriter mFrameWriter;
    private final LFrameWriter lFrameWriter;
    private final IpSettingsWriter ipSettingsWriter;
    private final UdpDatagramWriter udpDatagramWriter;

    /**
     * Fetches the four frames one after another in M, L, G, U order, so a failure on any of them
     * stops the call before decoding. Unlike the update path, the IOException propagates
     * unwrapped.
     */
    public DeviceData getGeneralDeviceData(String deviceIpAddress) throws IOException {
        byte[] mFrame = framesService.getMFrame(deviceIpAddress);
        byte[] lFrame = framesService.getLFrame(deviceIpAddress);
        byte[] gFrame = framesService.getGFrame(deviceIpAddress);
        byte[] uFrame = framesService.getUFrame(deviceIpAddress);
        return getGeneralDeviceData(mFrame, lFrame, gFrame, uFrame);
    }

    /**
     * The assert statements are checked only when the JVM runs with assertions enabled; otherwise
     * a null frame passes through to the connector calls.
     */
    private DeviceData getGeneralDeviceData(byte[] mFrame, byte[] lFrame, byte[] gFrame, byte[] uFrame) {
        assert mFrame != null;
        assert lFrame!= null;
        assert gFrame != null;
        assert uFrame != null;
        // Each helper takes only the frames it decodes from, so the three segments can be built in
        // any order without sharing state.
        Segment deviceInformationSegment = getDeviceInformationSegment(mFrame, lFrame);
        Segment ipSettingsSegment = getIpSettingsSegment(mFrame);
        Segment deviceStatusSegment = getDeviceStatusSegment(mFrame, gFrame, lFrame);
        // The segment list order is fixed: device information, then IP settings, then status.
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove segments from it.
        return DeviceData.builder()
                .dataName(MFrameFields.GENERAL_INFORMATION.toString())
                .segmentList(Arrays.asList(deviceInformationSegment,
                        ipSettingsSegment,
                        deviceStatusSegment))
                .build();
    }

    /**
     * Builds ten entries, mostly from the M frame; inventory and hardware version come from the L
     * frame instead. The five entries the user can change are device name, location, group name,
     * contact and inventory, matching fields that the M and L frame writers receive changes for.
     */
    private Segment getDeviceInformationSegment(byte[] mFrame, byte[] lFrame) {
        SegmentData deviceName = SegmentData.builder()
                .key(MFrameFields.DEVICE_NAME.toString())
                .editable(true)
                .dataType(DataType.STRING)
                .value(mFrameConnector.getDeviceName(mFrame))
                .build();
        SegmentData location = SegmentData.builder()
                .key(MFrameFields.LOCATION.toString())
                .editable(true)
                .dataType(DataType.STRING)
                .value(mFrameConnector.getLocation(mFrame))
                .build();
        SegmentData groupName = SegmentData.builder()
                .key(MFrameFields.GROUP_NAME.toString())
                .editable(true)
                .dataType(DataType.STRING)
                .value(mFrameConnector.getGroupName(mFrame))
                .build();
        SegmentData contact = SegmentData.builder()
                .key(MFrameFields.CONTACT.toString())
                .editable(true)
                .dataType(DataType.STRING)
                .value(mFrameConnector.getContact(mFrame))
                .build();
        SegmentData articleNumber = SegmentData.builder()
                .key(MFrameFields.ARTICLE_NUMBER.toString())
                .editable(false)
                .dataType(DataType.STRING)
                .value(mFrameConnector.getArticleNumber(mFrame))
                .build();
        SegmentData inventory = SegmentData.builder()
                .key(LFrameFields.INVENTORY.toString())
                .editable(true)
                .dataType(DataType.STRING)
                .value(lFrameConnector.getInventoryString(lFrame))
                .build();
        // Serial number is the only entry in this segment typed NUMBER; the rest are strings apart
        // from the MAC address.
        SegmentData serialNumber = SegmentData.builder()
                .key(MFrameFields.SERIAL_NUMBER.toString())
                .editable(false)
                .dataType(DataType.NUMBER)
                .value(mFrameConnector.getSerialNumber(mFrame))
                .build();
        SegmentData softwareVersion = SegmentData.builder()
                .key(MFrameFields.SOFTWARE_VERSION.toString())
                .editable(false)
                .dataType(DataType.STRING)
                .value(mFrameConnector.getSoftwareVersion(mFrame))
                .build();
        SegmentData hardwareVersion = SegmentData.builder()
                .key(LFrameFields.HARDWARE_VERSION.toString())
                .editable(false)
                .dataType(DataType.STRING)
                .value(lFrameConnector.getHardwareVersion(lFrame))
                .build();
        SegmentData macAddress = SegmentData.builder()
                .key(MFrameFields.MAC_ADDRESS.toString())
                .editable(false)
                .dataType(DataType.MAC)
                .value(mFrameConnector.getMacAddress(mFrame))
                .build();
        return Segment.builder()
                .key(MFrameFields.DEVICE_INFORMATION.toString())
                .segmentDataList(Arrays.asList(deviceName, location, groupName, contact, articleNumber, inventory,
                        serialNumber, softwareVersion, hardwareVersion, macAddress))
                .build();
    }


    /**
     * All four keys built here are the same keys checkValuesContainsAnyChangesInIp looks for, so
     * editing any of them triggers the extra IP settings frame on update.
     */
    private Segment getIpSettingsSegment(byte[] mFrame) {
        // The options map pairs display labels with the boolean values a client can choose;
        // Map.ofEntries yields an immutable map with no defined iteration order.
        SegmentData dhcp = SegmentData.builder()
                .key(MFrameFields.DHCP.toString())
                .editable(true)
                .options(Map.ofEntries(
                        entry("disabled", false),
                        entry("enabled", true)
                ))
                .dataType(DataType.BOOLEAN)
                .value(mFrameConnector.getDhcp(mFrame))
                .build();
        SegmentData ipAddressSegmentData = SegmentData.builder()
                .key(MFrameFields.IP_ADDRESS.toString())
                .editable(true)
                .dataType(DataType.IP_ADDRESS)
                .value(mFrameConnector.getIpAddress(mFrame))
                .build();
        SegmentData subnetMask = SegmentData.builder()
                .key(MFrameFields.SUBNET_MASK.toString())
                .editable(true)
                .dataType(DataType.IP_ADDRESS)
                .value(mFrameConnector.getSubnetMask(mFrame))
                .build();
        SegmentData defaultGateway = SegmentData.builder()
                .key(MFrameFields.DEFAULT_GATEWAY.toString())
                .editable(true)
                .dataType(DataType.IP_ADDRESS)
                .value(mFrameConnector.getDefaultGateway(mFrame))
                .build();
        return Segment.builder()
                .key(MFrameFields.IP_SETTINGS.toString())
                .segmentDataList(Arrays.asList(dhcp, ipAddressSegmentData, subnetMask, defaultGateway))
                .build();
    }

    /**
     * Combines values from three frames under the DEVICE_SETTINGS key; only the rate limit entry
     * is editable, uptime and temperature are read-only.
     */
    private Segment getDeviceStatusSegment(byte[] mFrame, byte[] gFrame, byte[] lFrame) {
        SegmentData upTime = SegmentData.builder()
                .key(GFrameFields.UP_TIME.toString())
                .editable(false)
                .dataType(DataType.UP_TIME)
                .value(gFrameConnector.getUpTime(gFrame))
                .build();
        SegmentData temperature = SegmentData.builder()
                .key(MFrameFields.TEMPERATURE.toString())
                .editable(false)
                .dataType(DataType.TEMPERATURE)
                .value(mFrameConnector.getTemperature(mFrame))
                .build();
        // The option keys are the integer codes 0 to 7, each mapped to a label running from
        // unlimited up to 8 Mbps. Map.ofEntries would throw at runtime on a duplicate key, so any
        // new code must be distinct.
        SegmentData managementPortRateLimiting = SegmentData.builder()
                .key(LFrameFields.MANAGEMENT_PORT_RATE_LIMITING.toString())
                .editable(true)
                .dataType(DataType.SELECT)
                .options(Map.ofEntries(
                        entry(0, "unlimited"),
                        entry(1, "128 kbps"),
                        entry(2, "256 kbps"),
                        entry(3, "512 kbps"),
                        entry(4, "1 Mbps"),
                        entry(5, "2 Mbps"),
                        entry(6, "4 Mbps"),
                        entry(7, "8 Mbps")
                ))
                .value(lFrameConnector.getManagementPortRateLimiting(lFrame))
                .build();
        return Segment.builder()
                .key(MFrameFields.DEVICE_SETTINGS.toString())
                .segmentDataList(Arrays.asList(upTime, temperature, managementPortRateLimiting))
                .build();
    }

    /**
     * Each frame is fetched from the device just before its write, so unchanged fields keep their
     * current values. The M frame goes out before the L frame is read. A failed fetch or send
     * aborts the remaining writes and is rethrown to the caller as UncheckedIOException.
     */
    public void updateGeneralDeviceData(String deviceIpAddress, DeviceChanges deviceChanges) {
        // The IP settings frame is composed from the same mFrame read before the M write, not from
        // a re-read copy. For example, changes holding only DEVICE_NAME cause two sends (M then
        // L), while adding SUBNET_MASK causes three (M, IP settings, L).
        try {
            byte[] mFrame = framesService.getMFrame(deviceIpAddress);
            udpDatagramWriter.sendDeviceDatagramFrame(deviceIpAddress, mFrameWriter.composeFrame(mFrame, deviceChanges));
            // A null change map would throw NullPointerException in the key checks, after the M
            // frame has already been sent.
            if (checkValuesContainsAnyChangesInIp(deviceChanges.getDeviceComponentsChanges())) {
                udpDatagramWriter.sendDeviceDatagramFrame(deviceIpAddress, ipSettingsWriter.composeFrame(mFrame, deviceChanges));
            }
            // Read only after the M and IP frames are out, so the L frame reflects the device
            // state following those writes.
            byte[] lFrame = framesService.getLFrame(deviceIpAddress);
            udpDatagramWriter.sendDeviceDatagramFrame(deviceIpAddress, lFrameWriter.composeFrame(lFrame, deviceChanges));
        } catch (IOException ioException) {
            // Frames sent before the failure are not undone, so the device can be left with only
            // part of the changes applied.
            throw new UncheckedIOException(ioException);
        }
    }

    /**
     * Tests only for the presence of keys, not their values: a key mapped to null or to the
     * device's current value still counts. For example, a map holding just LOCATION gives false,
     * while one holding DHCP gives true.
     */
    private boolean checkValuesContainsAnyChangesInIp(Map<String, Object> values) {
        if (!values.containsKey(MFrameFields.IP_ADDRESS.toString()) &&
        !values.containsKey(MFrameFields.DEFAULT_GATEWAY.toString()) &&
        !values.containsKey(MFrameFields.SUBNET_MASK.toString()) &&
        !values.containsKey(MFrameFields.DHCP.toString())) {
            return false;
        }
        return true;
    }

}
