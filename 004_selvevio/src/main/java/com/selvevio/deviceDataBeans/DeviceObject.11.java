package com.selvevio.deviceDataBeans;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.log.NmpLogManager;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This is the serializable state of one managed device. The management mode and HTTPS port are
 * transient, so they are not stored and are reset on deserialization.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

	private int deviceType;
	private int downloadDeviceType;
	private int deviceStatus;

	public enum DEVICE_MGNT_MODE {
		RW(0), RO(1), NONE(2);

		private int id;

		DEVICE_MGNT_MODE(int id) {
			this.id = id;
		}

		/**
		 * This maps a stored id back to a mode, the reverse of getId(). Any id other than 0 or 1
		 * gives NONE, so an unknown id is treated as unmanaged.
		 */
		public static final DEVICE_MGNT_MODE valueOf(int value) {
			switch (value) {
				case 0 : {
					return RW;
				}
				case 1 : {
					return RO;
				}
				case 2 : {
					return NONE;
				}
				default : {
					return NONE;
				}
			}
		}

		public int getId() {
			return this.id;
		}
	}

	/**
	 * New objects start at 0. Deserialized objects get 443 from readObject.
	 */
	public transient int httpsPort = 0;

	// Preparing list of LLDPCDPNeighbour for the devices.
	public List<DeviceLldpCdpNeigbour> getLldpCdpNeighbors() {

		// A new list is built on every call. It is never null, and it is empty when the device
		// type matches no branch or no data is available.
		List<DeviceLldpCdpNeigbour> neighbors = new ArrayList<DeviceLldpCdpNeigbour>();

		// Device types 110 and 115 and LMMP devices answering over UDP only use the XML handling below.
		if (getDeviceType() != 110 && getDeviceType() != 115
				&& (getDeviceType() != DeviceTypeAndStatus.LMMP_DEVICE || !checkDeviceUdpDataFrame("Y"))) {
			// Type 112 reads both the CDP and the LLDP endpoint as long as either frame is
			// present. CDP neighbours are added first, then LLDP ones, and a peer seen by both
			// protocols appears twice.
			if (getDeviceType() == 112) {
				try {
					if (checkDeviceJsonDataFrame("/api/v1/discovery/cdp/neighbor-information")
							|| checkDeviceJsonDataFrame("/api/v1/discovery/lldp/neighbor-information")) {
						JsonNode cdpNeighborInformationJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(this,
								"/api/v1/discovery/cdp/neighbor-information");
						if (cdpNeighborInformationJsonNode != null && cdpNeighborInformationJsonNode.has("list")) {
							JsonNode cdpNeighborInformationListJsonNode = cdpNeighborInformationJsonNode.get("list");
							if (cdpNeighborInformationListJsonNode != null && cdpNeighborInformationListJsonNode.isArray()) {
								Iterator<JsonNode> elementsList = cdpNeighborInformationListJsonNode.elements();
								while (elementsList.hasNext()) {
									JsonNode neighborInformationJsonNode = elementsList.next();
									if (!neighborInformationJsonNode.has("address")
											|| !neighborInformationJsonNode.has("portNo")
											|| !neighborInformationJsonNode.has("portThroughInterface"))
										continue;
									JsonNode remoteAddressJsonNode = neighborInformationJsonNode.get("address");
									if (remoteAddressJsonNode == null || !remoteAddressJsonNode.has("ip")
											|| !remoteAddressJsonNode.get("ip").isArray())
										continue;
									// Only the first address in the ip array is used. An empty
									// array makes next() throw, and the catch below stops parsing
									// for this device while keeping the neighbours already added.
									JsonNode remoteAddressIpJsonNode = remoteAddressJsonNode.get("ip").elements().next();
									if (!remoteAddressIpJsonNode.has("addr")
											|| (!ApplicationLogic.getApplicationLogicInstance()
													.isValidIPv4(remoteAddressIpJsonNode.get("addr").asText())
													&& !ApplicationLogic.getApplicationLogicInstance()
															.isValidIPv6(remoteAddressIpJsonNode.get("addr").asText())))
										continue;

									String remoteIp = remoteAddressIpJsonNode.get("addr").asText();
									// asInt() gives 0 for a non-numeric portNo, whereas the
									// 113/114 path uses -1. The description keeps the raw text.
									int localPortNo = neighborInformationJsonNode.get("portNo").asInt();
									String localPortDesc = neighborInformationJsonNode.get("portNo").asText();
									String remoteSysName = (neighborInformationJsonNode.has("systemName"))
											? neighborInformationJsonNode.get("systemName").asText("")
											: "";
									// The CDP data read here has no system description or chassis
									// id, so both stay empty.
									String remoteSysDesc = "";
									String remoteChassisId = "";
									// Port identification and port description both come from
									// portThroughInterface.
									String remotePortId = neighborInformationJsonNode.get("portThroughInterface").asText();
									String remotePortDesc = neighborInformationJsonNode.get("portThroughInterface").asText("");
									JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode.get("capability");

									// Preparing LldpCdpNeigbour Object.
									DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
									neighbor.setLocalPortId(localPortNo);
									neighbor.setLocalPortDescription(localPortDesc);

									neighbor.setRemoteMgmtAddress(remoteIp);
									neighbor.setRemoteSysName(remoteSysName);
									neighbor.setRemoteSysDesc(remoteSysDesc);
									neighbor.setRemoteChassisId(remoteChassisId);

									// Making list of all the enabled capabilities
									List<String> remoteCapabilitiesEnabled = new ArrayList<String>();
									if (remoteCapabilitiesEnabledRaw != null) {
										Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements();
										while (iter.hasNext()) {
											JsonNode element = iter.next();
											String remoteCapabilityEnabledRaw = element.asText();
											// Transparent bridge, source-route bridge and switch
											// all map to BRIDGE. A peer reporting more than one of
											// them gets BRIDGE more than once, since the list
											// keeps duplicates. Unknown strings become OTHER.
											if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_REPEATER")) {
												remoteCapabilitiesEnabled.add("REPEATER");
											} else if (remoteCapabilityEnabledRaw
													.equals("CDP_CAPABILITY_OPTIONS_TRANSPARENT_BRIDGE")
													|| remoteCapabilityEnabledRaw
															.equals("CDP_CAPABILITY_OPTIONS_SOURCE_ROUTE_BRIDGE")
													|| remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_SWITCH")) {
												remoteCapabilitiesEnabled.add("BRIDGE");
											} else if (remoteCapabilityEnabledRaw
													.equals("CDP_CAPABILITY_OPTIONS_ROUTER")) {
												remoteCapabilitiesEnabled.add("ROUTER");
											} else if (remoteCapabilityEnabledRaw
													.equals("CDP_CAPABILITY_OPTIONS_VOIP_PHONE")) {
												remoteCapabilitiesEnabled.add("TELEPHONE");
											} else if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_HOST")) {
												remoteCapabilitiesEnabled.add("STATION");
											} else {
												remoteCapabilitiesEnabled.add("OTHER");
											}
										}
									}
									neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
									neighbor.setRemotePortIdentification(remotePortId);
									neighbor.setRemotePortDescription(remotePortDesc);

									neighbors.add(neighbor);
								}
							}
						}

						JsonNode lldpNeighborInformationJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(this,
								"/api/v1/discovery/lldp/neighbor-information");
						if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("remote")) {
							JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("remote");
							if (lldpNeighborInformationListJsonNode != null
									&& lldpNeighborInformationListJsonNode.isArray()) {
								Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements();
								while (elementsList.hasNext()) {
									JsonNode neighborInformationJsonNode = elementsList.next();
									if (!neighborInformationJsonNode.has("mgmtIP")
											|| !neighborInformationJsonNode.has("portNo")
											|| !neighborInformationJsonNode.has("portIdentification"))
										continue;
									JsonNode remoteAddressJsonNode = neighborInformationJsonNode.get("mgmtIP");
									if (remoteAddressJsonNode == null || !remoteAddressJsonNode.isArray())
										continue;
									// Only the first entry of the mgmtIP array is used. An empty
									// array throws and ends parsing, as described at the catch
									// below.
									JsonNode remoteAddressIpJsonNode = remoteAddressJsonNode.elements().next();
									if (remoteAddressIpJsonNode == null || (!ApplicationLogic.getApplicationLogicInstance()
											.isValidIPv4(remoteAddressIpJsonNode.asText())
											&& !ApplicationLogic.getApplicationLogicInstance()
													.isValidIPv6(remoteAddressIpJsonNode.asText())))
										continue;

									String remoteIp = remoteAddressIpJsonNode.asText();
									int localPortNo = neighborInformationJsonNode.get("portNo").asInt();
									String localPortDesc = neighborInformationJsonNode.get("portNo").asText();
									String remoteSysName = (neighborInformationJsonNode.has("sysName"))
											? neighborInformationJsonNode.get("sysName").asText("")
											: "";
									String remoteSysDesc = (neighborInformationJsonNode.has("sysDesc"))
											? neighborInformationJsonNode.get("sysDesc").asText("")
											: "";
									String remoteChassisId = (neighborInformationJsonNode.has("chassisID"))
											? neighborInformationJsonNode.get("chassisID").asText("")
											: "";
									String remotePortId = neighborInformationJsonNode.get("portIdentification").asText();
									String remotePortDesc = (neighborInformationJsonNode.has("portDescription"))
											? neighborInformationJsonNode.get("portDescription").asText("")
											: "";
									JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode
											.get("capabilitiesEnabled");

									// Preparing LldpCdpNeigbour Object.
									DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
									neighbor.setLocalPortId(localPortNo);
									neighbor.setLocalPortDescription(localPortDesc);

									neighbor.setRemoteMgmtAddress(remoteIp);
									neighbor.setRemoteSysName(remoteSysName);
									neighbor.setRemoteSysDesc(remoteSysDesc);
									neighbor.setRemoteChassisId(remoteChassisId);

									// Making list of all the enabled capabilities
									List<String> remoteCapabilitiesEnabled = new ArrayList<String>();
									if (remoteCapabilitiesEnabledRaw != null) {
										Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements();
										while (iter.hasNext()) {
											JsonNode element = iter.next();
											String remoteCapabilityEnabledRaw = element.asText();
											if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_OTHER")) {
												remoteCapabilitiesEnabled.add("OTHER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_REPEATER")) {
												remoteCapabilitiesEnabled.add("REPEATER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_BRIDGE")) {
												remoteCapabilitiesEnabled.add("BRIDGE");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_WLAN")) {
												remoteCapabilitiesEnabled.add("WLAN");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_ROUTER")) {
												remoteCapabilitiesEnabled.add("ROUTER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_TELEPHONE")) {
												remoteCapabilitiesEnabled.add("TELEPHONE");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_DOCSIS")) {
												remoteCapabilitiesEnabled.add("DOCSIS");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_STATION")) {
												remoteCapabilitiesEnabled.add("STATION");
											} else {
												remoteCapabilitiesEnabled.add("OTHER");
											}
										}
									}
									neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
									neighbor.setRemotePortIdentification(remotePortId);
									neighbor.setRemotePortDescription(remotePortDesc);

									neighbors.add(neighbor);
								}
							}
						}
					}
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			} else if (getDeviceType() == 113 || getDeviceType() == 114) {
				try {
					// Types 113 and 114 read a single endpoint that comes in two layouts. The
					// "ports" layout is used when present, and the "remote" layout only when
					// "ports" is absent.
					if (checkDeviceJsonDataFrame("/api/v1/discovery/lldp/neighbors")) {
						JsonNode lldpNeighborInformationJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(this,
								"/api/v1/discovery/lldp/neighbors");
						if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("ports")) {
							JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("ports");
							if (lldpNeighborInformationListJsonNode != null
									&& lldpNeighborInformationListJsonNode.isArray()) {
								Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements();
								while (elementsList.hasNext()) {
									JsonNode neighborInformationJsonNode = elementsList.next();
									if (!neighborInformationJsonNode.has("port")
											|| !neighborInformationJsonNode.has("neighbourInfo"))
										continue;
									JsonNode neighbourInfo = null;
									neighbourInfo = neighborInformationJsonNode.get("neighbourInfo");
									// The field is named manageIpv4, but an IPv6 address also
									// passes the check that follows.
									if (null == neighbourInfo || !neighbourInfo.has("manageIpv4"))
										continue;
									if ((!ApplicationLogic.getApplicationLogicInstance()
											.isValidIPv4(neighbourInfo.get("manageIpv4").asText(""))
											&& !ApplicationLogic.getApplicationLogicInstance()
													.isValidIPv6(neighbourInfo.get("manageIpv4").asText("")))
											|| !neighbourInfo.has("portID"))
										continue;

									String remoteIp = neighbourInfo.get("manageIpv4").asText();
									// A non-numeric port gives -1 rather than 0.
									int localPortNo = neighborInformationJsonNode.get("port").asInt(-1);
									String localPortDesc = neighborInformationJsonNode.get("port").asText();
									String remoteSysName = (neighborInformationJsonNode.has("sysName"))
											? neighborInformationJsonNode.get("sysName").asText("")
											: "";
									String remoteSysDesc = (neighborInformationJsonNode.has("sysDesc"))
											? neighborInformationJsonNode.get("sysDesc").asText("")
											: "";
									String remoteChassisId = (neighborInformationJsonNode.has("chassisID"))
											? neighborInformationJsonNode.get("chassisID").asText("")
											: "";
									String remotePortId = (neighborInformationJsonNode.has("portID"))
											? neighborInformationJsonNode.get("portID").asText("")
											: "";
									String remotePortDesc = (neighborInformationJsonNode.has("portDescription"))
											? neighborInformationJsonNode.get("portDescription").asText("")
											: "";
									JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode
											.get("capabilitiesEnabled");

									// Preparing LldpCdpNeigbour Object.
									DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
									neighbor.setLocalPortId(localPortNo);
									neighbor.setLocalPortDescription(localPortDesc);

									neighbor.setRemoteMgmtAddress(remoteIp);
									neighbor.setRemoteSysName(remoteSysName);
									neighbor.setRemoteSysDesc(remoteSysDesc);
									neighbor.setRemoteChassisId(remoteChassisId);

									// Making list of all the enabled capabilities
									List<String> remoteCapabilitiesEnabled = new ArrayList<String>();
									if (remoteCapabilitiesEnabledRaw != null) {
										Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements();
										while (iter.hasNext()) {
											JsonNode element = iter.next();
											String remoteCapabilityEnabledRaw = element.asText();
											if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_OTHER")) {
												remoteCapabilitiesEnabled.add("OTHER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_REPEATER")) {
												remoteCapabilitiesEnabled.add("REPEATER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_BRIDGE")) {
												remoteCapabilitiesEnabled.add("BRIDGE");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_WLAN")) {
												remoteCapabilitiesEnabled.add("WLAN");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_ROUTER")) {
												remoteCapabilitiesEnabled.add("ROUTER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_TELEPHONE")) {
												remoteCapabilitiesEnabled.add("TELEPHONE");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_DOCSIS")) {
												remoteCapabilitiesEnabled.add("DOCSIS");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_STATION")) {
												remoteCapabilitiesEnabled.add("STATION");
											} else {
												remoteCapabilitiesEnabled.add("OTHER");
											}
										}
									}
									neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
									neighbor.setRemotePortIdentification(remotePortId);
									neighbor.setRemotePortDescription(remotePortDesc);

									neighbors.add(neighbor);
								}
							}
						} else if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("remote")) {
							JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("remote");
							if (lldpNeighborInformationListJsonNode != null
									&& lldpNeighborInformationListJsonNode.isArray()) {
								Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements();
								while (elementsList.hasNext()) {
									JsonNode neighborInformationJsonNode = elementsList.next();
									if (!neighborInformationJsonNode.has("portNo")
											|| !neighborInformationJsonNode.has("mgmtIP")
											|| (!ApplicationLogic.getApplicationLogicInstance()
													.isValidIPv4(neighborInformationJsonNode.get("mgmtIP").asText(""))
													&& !ApplicationLogic.getApplicationLogicInstance().isValidIPv6(
															neighborInformationJsonNode.get("mgmtIP").asText("")))
											|| !neighborInformationJsonNode.has("portIdentification"))
										continue;

									String remoteIp = neighborInformationJsonNode.get("mgmtIP").asText();
									int localPortNo = neighborInformationJsonNode.get("portNo").asInt(-1);
									String localPortDesc = neighborInformationJsonNode.get("portNo").asText();
									String remoteSysName = (neighborInformationJsonNode.has("sysName"))
											? neighborInformationJsonNode.get("sysName").asText("")
											: "";
									String remoteSysDesc = (neighborInformationJsonNode.has("sysDesc"))
											? neighborInformationJsonNode.get("sysDesc").asText("")
											: "";
									String remoteChassisId = (neighborInformationJsonNode.has("chassisID"))
											? neighborInformationJsonNode.get("chassisID").asText("")
											: "";
									String remotePortId = (neighborInformationJsonNode.has("portIdentification"))
											? neighborInformationJsonNode.get("portIdentification").asText("")
											: "";
									String remotePortDesc = (neighborInformationJsonNode.has("portDescription"))
											? neighborInformationJsonNode.get("portDescription").asText("")
											: "";
									JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode
											.get("capabilitiesEnabled");

									// Preparing LldpCdpNeigbour Object.
									DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
									neighbor.setLocalPortId(localPortNo);
									neighbor.setLocalPortDescription(localPortDesc);

									neighbor.setRemoteMgmtAddress(remoteIp);
									neighbor.setRemoteSysName(remoteSysName);
									neighbor.setRemoteSysDesc(remoteSysDesc);
									neighbor.setRemoteChassisId(remoteChassisId);

									// Making list of all the enabled capabilities
									List<String> remoteCapabilitiesEnabled = new ArrayList<String>();
									if (remoteCapabilitiesEnabledRaw != null) {
										Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements();
										while (iter.hasNext()) {
											JsonNode element = iter.next();
											String remoteCapabilityEnabledRaw = element.asText();
											if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_OTHER")) {
												remoteCapabilitiesEnabled.add("OTHER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_REPEATER")) {
												remoteCapabilitiesEnabled.add("REPEATER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_BRIDGE")) {
												remoteCapabilitiesEnabled.add("BRIDGE");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_WLAN")) {
												remoteCapabilitiesEnabled.add("WLAN");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_ROUTER")) {
												remoteCapabilitiesEnabled.add("ROUTER");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_TELEPHONE")) {
												remoteCapabilitiesEnabled.add("TELEPHONE");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_DOCSIS")) {
												remoteCapabilitiesEnabled.add("DOCSIS");
											} else if (remoteCapabilityEnabledRaw
													.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_STATION")) {
												remoteCapabilitiesEnabled.add("STATION");
											} else {
												remoteCapabilitiesEnabled.add("OTHER");
											}
										}
									}
									neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
									neighbor.setRemotePortIdentification(remotePortId);
									neighbor.setRemotePortDescription(remotePortDesc);

									neighbors.add(neighbor);
								}
							}
						}

					}
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}

			else if (getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX
					|| getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
					|| getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
					|| getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M
					|| getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M
					|| getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M
					|| getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M) {

				// SNMP Handling started
				if (getDeviceHashMapDataSNMP() == null) {
					// Without SNMP data an empty list is returned.
					return neighbors;
				}

				// Getting keys of the HashMap.
				Iterator<String> keysIterator = getDeviceHashMapDataSNMP().keySet().iterator();

				// Every LLDP remote table entry yields one neighbour.
				while (keysIterator.hasNext()) {
					String oid = keysIterator.next();

					// Each key under this prefix yields exactly one neighbour. The other columns
					// for that entry are optional and default to empty or -1.
					if (oid.startsWith(".1.0.8802.1.1.2.1.4.1.1.4.")) {
						try {
							// This leaves only the index suffix after the prefix. For example,
							// ".1.0.8802.1.1.2.1.4.1.1.4.0.3.1" gives "0.3.1", and every other
							// column is then looked up with the same suffix.
							String index = oid.replaceAll(".1.0.8802.1.1.2.1.4.1.1.4.", "");
							String remoteIp = getDeviceHashMapDataSNMP()
									.getOrDefault(".1.0.8802.1.1.2.1.4.2.1.2." + index, "")
									.replaceAll("\n", "");
							// The port stays -1 when the local port column is absent or not a
							// number.
							int localPortNo = -1;
							try {
								localPortNo = Integer.parseInt(
										getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.2."
												+ index) ? getDeviceHashMapDataSNMP()
														.get(".1.0.8802.1.1.2.1.4.1.1.2." + index) : "-1");

							} catch (Exception e) {
							}
							String localPortDesc = getDeviceHashMapDataSNMP()
									.containsKey(".1.0.8802.1.1.2.1.3.7.1.3." + index)
											? (String) getDeviceHashMapDataSNMP()
													.get(".1.0.8802.1.1.2.1.3.7.1.3." + index)
											: "";
							String remoteSysName = getDeviceHashMapDataSNMP()
									.containsKey(".1.0.8802.1.1.2.1.4.1.1.9." + index)
											? (String) getDeviceHashMapDataSNMP()
													.get(".1.0.8802.1.1.2.1.4.1.1.9." + index)
											: "";
							String remoteSysDesc = getDeviceHashMapDataSNMP()
									.containsKey(".1.0.8802.1.1.2.1.4.1.1.10." + index)
											? (String) getDeviceHashMapDataSNMP()
													.get(".1.0.8802.1.1.2.1.4.1.1.10." + index)
											: "";
							String remoteChassisId = getDeviceHashMapDataSNMP()
									.containsKey(".1.0.8802.1.1.2.1.4.1.1.5." + index)
											? (String) getDeviceHashMapDataSNMP()
													.get(".1.0.8802.1.1.2.1.4.1.1.5." + index)
											: "";
							String remotePortId = getDeviceHashMapDataSNMP()
									.containsKey(".1.0.8802.1.1.2.1.4.1.1.7." + index)
											? (String) getDeviceHashMapDataSNMP()
													.get(".1.0.8802.1.1.2.1.4.1.1.7." + index)
											: "";
							String remotePortDesc = getDeviceHashMapDataSNMP()
									.containsKey(".1.0.8802.1.1.2.1.4.1.1.8." + index)
											? (String) getDeviceHashMapDataSNMP()
													.get(".1.0.8802.1.1.2.1.4.1.1.8." + index)
											: "";

							// Preparing LldpCdpNeigbour Object.
							DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
							neighbor.setLocalPortId(localPortNo);
							neighbor.setLocalPortDescription(localPortDesc);

							neighbor.setRemoteMgmtAddress(remoteIp);
							neighbor.setRemoteSysName(remoteSysName);
							neighbor.setRemoteSysDesc(remoteSysDesc);
							neighbor.setRemoteChassisId(remoteChassisId);

							// Making list of all the enabled capabilities
							List<String> remoteCapabilitiesEnabled = new ArrayList<String>();
							// This path never decodes capabilities, so every SNMP neighbour
							// reports only "OTHER".
							remoteCapabilitiesEnabled.add("OTHER");
							neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
							neighbor.setRemotePortIdentification(remotePortId);
							neighbor.setRemotePortDescription(remotePortDesc);

							neighbors.add(neighbor);
						} catch (Exception e) {
							NmpLogManager.getLogManager().debugLog(e);
						}
					}
				}
			}
		}

		else// Handling XML Devices.
		if (this.checkDeviceXmlDataFrame("lldp_config")
				&& (XmlHandler.getXmlHandlerInstance()
						.getValue_stax(this, "lldp_config",
								XmlHandler.xpath_config_lldp_config_enable_lldp)
						.equals("1")
						|| XmlHandler.getXmlHandlerInstance().getValue_stax(this,
								"lldp_config", XmlHandler.xpath_config_lldp_config_enable_cdp)
								.equals("1"))
				&& this.checkDeviceXmlDataFrame("lldp_status")) {

			// Getting Number of Ports for the Device.
			int portCount = 0;
			// If the port count is missing or not a number it stays 0, the loop below does not
			// run, and the result is empty.
			try {
				portCount = Integer
						.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(this,
								"hardware_status", XmlHandler.xpath_status_hardware_num_of_ports));
			} catch (Exception ignore) {
			}

			// Indexed Values of the Port Neighbours HashMap
			for (int i = 0; i < portCount; i++) {
				String remoteIp = null;
				// The overview list holds one address per port index when present. Otherwise the
				// address comes from the remote management table, where each entry's local_port
				// value is a port bitmask.
				if (XmlHandler.getXmlHandlerInstance().isXmlNodeExists(this, "lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_mgmt_ip)) {
					remoteIp = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
							"lldp_status", XmlHandler.xpath_status_lldp_received_overview_mgmt_ip,
							i);
				} else {
					// else fetching from Local port and Mgmt ip
					HashMap<String/* prefix */, HashMap<Integer, String>> lldpRemoteMgntData = XmlHandler
							.getXmlHandlerInstance().getIndexStructureMap_stax(this, "lldp_status",
									XmlHandler.xpath_status_lldp_received_remote_mgmt);
					if (lldpRemoteMgntData.containsKey("local_port")
							&& lldpRemoteMgntData.containsKey("mgmt_address")) {
						HashMap<Integer, String> lldpRemoteMgntData_localPort = lldpRemoteMgntData
								.get("local_port");
						Iterator<Integer> iter = lldpRemoteMgntData_localPort.keySet().iterator();
						while (iter.hasNext()) {
							int idx = iter.next();

							// get the bitmap value for the port.
							String val = lldpRemoteMgntData_localPort.get(idx);
							// The mask may be hex with an "0x" prefix or plain decimal. For
							// example, "0x0C" and "12" both give 12. A null value gives 0, which
							// matches no port.
							long longVal = (val != null) ? ((val.indexOf("0x") != -1)
									? Long.parseLong(val.substring(2), 16)
									: Long.parseLong(val)) : 0;

							// check whether the device port is mapped to this management agent address.
							boolean portIsIncludedAtPortMask = ((longVal & ((int) Math.pow(2, i))) != 0);

							if(portIsIncludedAtPortMask) {
								HashMap<Integer, String> lldpRemoteMgntData_mgmtAddress = lldpRemoteMgntData
										.get("mgmt_address");
								remoteIp = lldpRemoteMgntData_mgmtAddress.get(idx);
								// The first management entry whose mask contains port i supplies
								// the address; later matches are not looked at.
								break;
							}
						}
					}
				}

				// IPv4 neighbours are always taken, IPv6 neighbours only if not yet in the device list.
				if (remoteIp == null
						|| (!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteIp)
								&& (!ApplicationLogic.getApplicationLogicInstance().isValidIPv6(remoteIp)
										|| DevicesList.getDevicesListInstance().containsDevice(remoteIp)))) {
					continue;
				}

				String remoteSysName = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
						"lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_sys_name, i);
				String remoteSysDesc = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
						"lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_sys_desc, i);
				String remoteChassisId = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
						"lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_chassis_id, i);
				String remoteCapabilitiesEnabledRaw = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
						"lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_capabilities_enabled, i);
				String remotePortId = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
						"lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_port_identification, i);
				String remotePortDesc = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
						"lldp_status",
						XmlHandler.xpath_status_lldp_received_overview_port_description, i);

				// Preparing LldpCdpNeigbour Object.
				DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
				// The local port id is the zero-based loop index. The description is resolved
				// separately from that index.
				neighbor.setLocalPortId(i);
				neighbor.setLocalPortDescription(
						XmlHandler.getXmlHandlerInstance().getPortIndex(this, Integer.toString(i)));

				neighbor.setRemoteMgmtAddress(remoteIp);
				neighbor.setRemoteSysName(remoteSysName);
				neighbor.setRemoteSysDesc(remoteSysDesc);
				neighbor.setRemoteChassisId(remoteChassisId);

				// Making list of all the enabled capabilities
				List<String> remoteCapabilitiesEnabled = new ArrayList<String>();
				if (remoteCapabilitiesEnabledRaw != null) {
					// The raw value is a comma-separated list of single-bit codes. For example,
					// "4,16" yields BRIDGE and ROUTER. Code 64 is reported as DOCSIS, and anything
					// unlisted as OTHER.
					String[] remoteCapabilitiesEnabledArray = remoteCapabilitiesEnabledRaw.split(",");
					if (remoteCapabilitiesEnabledArray != null) {
						for (String remoteCapabilityEnabledRaw : remoteCapabilitiesEnabledArray) {
							// Convert the Capabilities to Text.
							// "1":"other", "2":"repeater", "4":"bridge",
							// "8":"WLAN",
							// "16":"router","32":"telephone", "64":"cable",
							// "128":"station"
							if (remoteCapabilityEnabledRaw.equals("1")) {
								remoteCapabilitiesEnabled.add("OTHER");
							} else if (remoteCapabilityEnabledRaw.equals("2")) {
								remoteCapabilitiesEnabled.add("REPEATER");
							} else if (remoteCapabilityEnabledRaw.equals("4")) {
								remoteCapabilitiesEnabled.add("BRIDGE");
							} else if (remoteCapabilityEnabledRaw.equals("8")) {
								remoteCapabilitiesEnabled.add("WLAN");
							} else if (remoteCapabilityEnabledRaw.equals("16")) {
								remoteCapabilitiesEnabled.add("ROUTER");
							} else if (remoteCapabilityEnabledRaw.equals("32")) {
								remoteCapabilitiesEnabled.add("TELEPHONE");
							} else if (remoteCapabilityEnabledRaw.equals("64")) {
								remoteCapabilitiesEnabled.add("DOCSIS");
							} else if (remoteCapabilityEnabledRaw.equals("128")) {
								remoteCapabilitiesEnabled.add("STATION");
							} else {
								remoteCapabilitiesEnabled.add("OTHER");
							}
						}
					}
				}
				neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
				neighbor.setRemotePortIdentification(remotePortId);
				neighbor.setRemotePortDescription(remotePortDesc);

				neighbors.add(neighbor);
			}
		}
		return neighbors;
	}

	/**
	 * Being transient, this field is not serialized. Every deserialized device comes back in RW
	 * regardless of the mode it had before.
	 */
	private transient DEVICE_MGNT_MODE mgntMode = DEVICE_MGNT_MODE.RW;

	public DEVICE_MGNT_MODE getMgntMode() {
		return this.mgntMode;
	}

	/**
	 * Setting NONE clears the type to -1 and the status to 0. Switching back to RW or RO does not
	 * restore them. A null mode throws NullPointerException on the check below.
	 */
	public void setMgntMode(DEVICE_MGNT_MODE mgntMode) {
		this.mgntMode = mgntMode;

		// An unmanaged device loses its detected type and status.
		if (this.mgntMode.equals(DEVICE_MGNT_MODE.NONE)) {
			this.deviceType = -1;
			this.downloadDeviceType = -1;
			this.deviceStatus = 0;
		}
	}

	/**
	 * Transient fields come back as Java defaults (null or 0), so they are given their working
	 * values after the default fields are read.
	 */
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The default read has to come first. Otherwise the serialized fields would not be
		// populated yet.
		in.defaultReadObject();
		this.mgntMode = DEVICE_MGNT_MODE.RW;
		this.httpsPort = 443;
	}

	/**
	 * Unlike the management mode and HTTPS port, this field is not transient and is kept across
	 * serialization.
	 */
	private String customMibName;

	public String getCustomMibName() {
		return this.customMibName;
	}

	public void setCustomMibName(String customMibName) {
		this.customMibName = customMibName;
	}

}
