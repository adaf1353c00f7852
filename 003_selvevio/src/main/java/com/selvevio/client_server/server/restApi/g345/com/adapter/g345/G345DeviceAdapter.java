/*
 * Routes G345 device data requests, keyed by a data-name string, to one of sixteen injected
 * connector services. Lombok generates the constructor that Spring uses to inject the final
 * service fields, and it also supplies the logger. getDeviceDataNames lists the names that clients
 * are offered. getDeviceData compares the requested name with each G345DataName's getName() in
 * turn and returns the first matching service's result, or null if none matches. updateDevice runs
 * a similar chain with no return value. Comparisons are exact and case-sensitive, and a null data
 * name throws NullPointerException at the first check.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345;

import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.CDP;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.GENERAL_INFORMATION;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.IGMP;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.MAC;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.MIB;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.POE;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.PORT;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.PORT_AUTH;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.PRIORITIZATION;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.RADIUS;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.RING;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.RTC;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.SNMP;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.STP;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.SYSLOG;
import static com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName.USER_INTERFACES;

import com.selvevio.client_server.server.restApi.g345.com.adapter.DeviceAdapter;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.CdpDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.GeneralDeviceDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.IgmpDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.MacDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.MibDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.PoeDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.PortAccessDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.PortDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.PrioritizationDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.RadiusDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.RingDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.RtcDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.STPDeviceDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.SnmpDeviceDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.SyslogDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector.UserInterfacesDataService;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.G345DataName;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceData;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class G345DeviceAdapter implements DeviceAdapter {

	/**
	 * Each field holds one connector service; all are final, so the Lombok constructor needs every
	 * one of them before the bean can be created.
	 */
	private final GeneralDeviceDataService generalDeviceDataService;
	private final PortDataService portDataService;
	private final PortAccessDataService portAccessDataService;
	private final RingDataService ringDataService;
	private final PoeDataService poeDataService;
	private final STPDeviceDataService stpDeviceDataService;
	private final RtcDataService rtcDataService;
	private final RadiusDataService radiusDataService;
	private final MibDataService mibDataService;
	private final UserInterfacesDataService userInterfacesDataService;
	private final SyslogDataService syslogDataService;
	private final MacDataService macDataService;
	private final SnmpDeviceDataService snmpDeviceDataService;
	private final IgmpDataService igmpDataService;
	private final CdpDataService cdpDataService;
	private final PrioritizationDataService prioritizationDataService;

	/**
	 * Keeps the enum's declaration order and drops only VLAN and CDP; the list is rebuilt on each
	 * call.
	 */
	@Override
	public List<String> getDeviceDataNames() {
		return Stream.of(G345DataName.values())
				.filter(c -> !c.equals(G345DataName.VLAN) && !c.equals(G345DataName.CDP))
				.map(G345DataName::getName)
				.collect(Collectors.toList());
	}

	@Override
	public DeviceData getDeviceData(String ipAddress, String dataName) throws IOException {
		// Logs every request at info level, including names that match no branch.
		log.info("Get device data: " + dataName + ", for device with ip address: " + ipAddress);

		// Each check returns on the first match, so the order only affects how many comparisons
		// run; a name that differs only in case from a getName() value matches nothing.
		if (dataName.equals(GENERAL_INFORMATION.getName())) {
			return generalDeviceDataService.getGeneralDeviceData(ipAddress);
		}

		if (dataName.equals(PORT.getName())) {
			return portDataService.getPortDeviceData(ipAddress);
		}

		if (dataName.equals(PORT_AUTH.getName())) {
			return portAccessDataService.getPortAccessDeviceData(ipAddress);
		}

		if (dataName.equals(RING.getName())) {
			return ringDataService.getRingDeviceData(ipAddress);
		}

		// MIB data can be read here but has no branch in updateDevice, so changes sent for it are
		// ignored.
		if (dataName.equals(MIB.getName())) {
			return mibDataService.getMibData(ipAddress);
		}

		if (dataName.equals(POE.getName())) {
			return poeDataService.getPoeDeviceData(ipAddress);
		}

		if (dataName.equals(STP.getName())) {
			return stpDeviceDataService.getStpDeviceData(ipAddress);
		}

		if (dataName.equals(IGMP.getName())) {
			return igmpDataService.getIgmpData(ipAddress);
		}

		// CDP is served although getDeviceDataNames omits it, so only callers that already know
		// its name can reach it.
		if (dataName.equals(CDP.getName())) {
			return cdpDataService.getCdpData(ipAddress);
		}

		// MAC and prioritization, like MIB, can only be read through this adapter, because
		// updateDevice has no branch for them.
		if (dataName.equals(MAC.getName())) {
			return macDataService.getMacData(ipAddress);
		}

		if (dataName.equals(PRIORITIZATION.getName())) {
			return prioritizationDataService.getPrioritizationData(ipAddress);
		}

		if (dataName.equals(SNMP.getName())) {
			return snmpDeviceDataService.getSnmpDeviceData(ipAddress);
		}

		if (dataName.equals(RADIUS.getName())) {
			return radiusDataService.getRadiusData(ipAddress);
		}

		if (dataName.equals(SYSLOG.getName())) {
			return syslogDataService.getSyslogDeviceData(ipAddress);
		}

		if (dataName.equals(USER_INTERFACES.getName())) {
			return userInterfacesDataService.getUserInterfaceData(ipAddress);
		}

		if (dataName.equals(RTC.getName())) {
			return rtcDataService.getRtcData(ipAddress);
		}

		// Reached for VLAN, for any unrecognised name and for case mismatches; callers get null
		// rather than an exception and must check for it. An IOException from a service is not
		// caught here and reaches the caller.
		return null;
	}

	/**
	 * Each check is a separate if with no else, so every branch whose name matches runs. A name
	 * with no branch (MIB, CDP, MAC, PRIORITIZATION, VLAN or an unknown one) returns silently,
	 * with no change and no error. Unlike getDeviceData, this method writes no log line.
	 */
	@Override
	public void updateDevice(String ipAddress, String dataName, DeviceChanges deviceChanges) {

		if (dataName.equals(GENERAL_INFORMATION.getName())) {
			generalDeviceDataService.updateGeneralDeviceData(ipAddress, deviceChanges);
		}

		if (dataName.equals(PORT.getName())) {
			portDataService.updateDevicePortData(ipAddress, deviceChanges);
		}

		if (dataName.equals(PORT_AUTH.getName())) {
			portAccessDataService.updatePortAccessDeviceData(ipAddress, deviceChanges);
		}

		if (dataName.equals(RING.getName())) {
			ringDataService.updateRingDeviceData(ipAddress, deviceChanges);
		}

		if (dataName.equals(POE.getName())) {
			poeDataService.updatePoeDeviceData(ipAddress, deviceChanges);
		}

		if (dataName.equals(STP.getName())) {
			stpDeviceDataService.updateStpDeviceData(ipAddress, deviceChanges);
		}

		if (dataName.equals(IGMP.getName())) {
			igmpDataService.updateIgmpDeviceData(ipAddress, deviceChanges);
		}

		if (dataName.equals(RADIUS.getName())) {
			radiusDataService.updateRadiusDeviceData(ipAddress, deviceChanges);
		}

		// The branch order here differs from getDeviceData; because the ifs are independent, the
		// order would matter only if two constants returned the same name.
		if (dataName.equals(RTC.getName())) {
			rtcDataService.updateRtcData(ipAddress, deviceChanges);
		}

		if (dataName.equals(USER_INTERFACES.getName())) {
			userInterfacesDataService.updateUserInterfacesDeviceData(ipAddress, deviceChanges);
		}

		if (dataName.equals(SYSLOG.getName())) {
			syslogDataService.updateDeviceSyslogData(ipAddress, deviceChanges);
		}

		if (dataName.equals(SNMP.getName())) {
			snmpDeviceDataService.updateSnmpDeviceData(ipAddress, deviceChanges);
		}
	}
}
