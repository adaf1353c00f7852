package com.selvevio.deviceDataBeans;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.modularSystem.ModulesDescriptor_MsCwdm;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.teraMileChassis.utilities.ModulesDescriptor_LMMP;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.lmmpProcessor.LmmpMsg;
import com.selvevio.log.NmpLogManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import org.snmp4j.smi.VariableBinding;

public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {
	private String deviceAddress;
	private String deviceGroup;
	/* Device data of a specific device */
	private int deviceType;
	private int downloadDeviceType;
	private int deviceStatus;
	private int deviceWebServerStatus = -1;

	public long advancedCounter = -1;

	public boolean globalAlarmConfirmed = false;

	private long messageId = -1;

	/**
	 * Transient, so it is false after deserialization.
	 */
	public transient boolean previousAlarmStatus = false;

	/* Data storage variables */
	private HashMap<String, String> deviceHashMapDataSNMP;
	private HashMap<String, byte[]> udpData;
	private HashMap<String, byte[]> xmlData;
	private HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> teraMileDeviceData = null;

	protected String mask = "";
	protected String gateway = "";
	protected String dhcp_mode = "";
	protected String mac = "";
	protected String article_no = "";
	protected String serial_no = "";
	protected String hw_ver = "";
	protected String inv_str = "";
	protected String firmware_ver = "";
	protected String contact = "";
	protected String location = "";
	/**
	 * Transient fields are null after deserialization, which is why their getters check for null.
	 */
	protected transient String uptime = "";
	protected transient String temperature = "";
	protected transient String total_poe_power_consumed = "";

	public String getDeviceLocation() {
		return (location != null) ? location : "";
	}

	public String getDeviceContact() {
		return (contact != null) ? contact : "";
	}

	public String getDeviceInventoryString() {
		return (inv_str != null) ? inv_str : "";
	}

	public String getDeviceMac() {
		return (mac != null) ? mac : "";
	}

	public String getDeviceHardwareVersion() {
		return (hw_ver != null) ? hw_ver : "";
	}

	public String getDeviceFirmwareVersion() {
		return (firmware_ver != null) ? firmware_ver : "";
	}

	public String getDeviceArticleNo() {
		return (article_no != null) ? article_no : "";
	}

	public String getDeviceSerialNo() {
		return (serial_no != null) ? serial_no : "";
	}

	public String getDeviceGatewayAddress() {
		return (gateway != null) ? gateway : "";
	}

	public String getDeviceSubnetMask() {
		return (mask != null) ? mask : "";
	}

	public String getDeviceUptime() {
		return (uptime != null) ? uptime : "";
	}

	public String getDeviceDhcpMode() {
		return (dhcp_mode != null) ? dhcp_mode : "";
	}

	public String getDeviceTemperature() {
		return ((temperature != null) ? (temperature + " " + "\u2103") : ""); // celsius
	}

	public String getPoeTotalPowerConsumed() {
		// Blank or null values give "". For example, "12.5" gives "12.5 W".
		return ((total_poe_power_consumed != null) && (!total_poe_power_consumed.trim().equals("")) ? (total_poe_power_consumed + " W") : "");
	}

	/**
	 * return modules list e.g. <slot_no, art_no>
	 * 
	 * */
	public HashMap<Integer, String> getModulesList() {
		HashMap<Integer, String> deviceModules = null;
		// The module map is read from the storage entry for deviceAddress, not from this object's
		// own deviceHashMapDataSNMP field.
		HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();

		switch (deviceType) {
		case DeviceTypeAndStatus.SNMP_2:
		case DeviceTypeAndStatus.SNMP_3:
		case DeviceTypeAndStatus.SNMP_14:
		case DeviceTypeAndStatus.SNMP_28:
			if (deviceHashMapDataSNMP != null) {
				deviceModules = new HashMap<Integer, String>();

				// Slots 1 to deviceType are probed as "artNo.<n>". Missing or "unknown" entries
				// are skipped, so the map can come back empty.
				for (int i = 1; i <= deviceType; i++) {
					if ((deviceHashMapDataSNMP.get("artNo." + i) != null) && (!deviceHashMapDataSNMP.get("artNo." + i).equals("unknown"))) {
						deviceModules.put(i, deviceHashMapDataSNMP.get("artNo." + i));
					}
				}
			}
			break;
		case 100:
			deviceModules = new HashMap<Integer, String>();
			deviceModules.put(0, getUdpData("M", "ARTNO"));
			break;
		case 110:
		case 115:
			deviceModules = new HashMap<Integer, String>();
			deviceModules.put(0, getUdpData("Y", "ARTNO"));
			break;
		case 112:
			deviceModules = new HashMap<Integer, String>();
			deviceModules.put(0, getDeviceArticleNo());
			break;
		case 113:
		case 114:
			deviceModules = new HashMap<Integer, String>();
			deviceModules.put(0, getDeviceArticleNo());
			break;
		}

		// Null for device types not listed above, or when the stored SNMP map is null.
		return deviceModules;
	}

	/**
	 * return ports list e.g. "1 [RJ45]"
	 * 
	 * */
	public String[] getModulePorts(String artNo) {

		String[] ports = null;
		switch (deviceType) {
		case DeviceTypeAndStatus.SNMP_2:
		case DeviceTypeAndStatus.SNMP_3:
		case DeviceTypeAndStatus.SNMP_14:
		case DeviceTypeAndStatus.SNMP_28:
			return ModulesDescriptor_MsCwdm.getModulePortList(artNo);
		case 110:
		case 115:
			// e.g. "1 / 1 [SFP]"

			try {
				// Without a "hardware_status" frame, ports stays null.
				if (checkDeviceXmlDataFrame("hardware_status")) {
					String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_num_of_ports);

					int num_of_ports = 0;
					try {
						num_of_ports = Integer.parseInt(value);
					} catch (Exception e) {

					}

					// A missing or non-numeric port count leaves 0, which gives an empty array
					// rather than null.
					ports = new String[num_of_ports];

					for (int i = 1; i <= ports.length; i++) {
						long portProperties = 0;
						short userSlot = -1;
						short userPort = -1;
						// If any of the three values fails to parse, the later ones keep their
						// defaults, so a port can read "-1 / -1" with no connector.
						try {
							value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_port_info_properties,
									(i - 1));
							portProperties = Long.parseLong(value);

							value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_slot, (i - 1));
							userSlot = Short.parseShort(value);

							value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_port, (i - 1));
							userPort = Short.parseShort(value);
						} catch (Exception e) {

						}

						// The first set bit wins, checked in order 4, 5, 6. For example,
						// properties 32 (bit 5) with slot 1 and port 3 give "1 / 3 [SFP]".
						String connector = "";
						if ((portProperties & (1 << 4)) != 0) {
							connector = " [RJ45]";
						} else if ((portProperties & (1 << 5)) != 0) {
							connector = " [SFP]";
						} else if ((portProperties & (1 << 6)) != 0) {
							connector = " [SC]";
						}

						ports[i - 1] = userSlot + " / " + userPort + connector;
					}

				}
			} catch (Exception e1) {
				NmpLogManager.getLogManager().debugLog(e1);
			}

			break;
		case 100:
			// A port count of zero or less leaves ports null.
			if (Switch.getPortCount(artNo) > 0) {
				ports = new String[Switch.getPortCount(artNo)];
				for (int i = 1; i <= ports.length; i++) {
					ports[i - 1] = i + " [" + Switch.getPortConnector(artNo, i) + "]";
				}
			}
			break;

		case 112:
			ports = new String[7];
			ports[0] = "1 [RJ45]";
			ports[1] = "2 [RJ45]";
			ports[2] = "3 [RJ45]";
			ports[3] = "4 [RJ45]";
			ports[4] = "5 [SFP]";
			ports[5] = "6 [SFP]";
			ports[6] = "7 [RJ45]";
			break;
		case 113:
			ports = new String[6];
			ports[0] = "1 [RJ45]";
			ports[1] = "2 [RJ45]";
			ports[2] = "3 [RJ45]";
			ports[3] = "4 [RJ45]";
			ports[4] = "5 [RJ45/SFP]";
			ports[5] = "6 [RJ45/SFP]";

			break;
		case 114:
			ports = new String[8];
			ports[0] = "1 [RJ45]";
			ports[1] = "2 [RJ45]";
			ports[2] = "3 [RJ45]";
			ports[3] = "4 [RJ45]";
			ports[4] = "5 [RJ45]";
			ports[5] = "6 [RJ45]";
			ports[6] = "7 [SFP]";
			ports[7] = "8 [SFP]";
			break;
		case DeviceTypeAndStatus.LMMP_DEVICE:
			return ModulesDescriptor_LMMP.getModulePortList(artNo);
		}

		return ports;
	}

	public HashMap<String, String> getModulePortMonitorParameters(String artNo, int slotNo, int portNo) {
		return null;
	}

	private transient boolean deviceAlarmIndicator = false;

	public void setAlarmIndicator(boolean alarmIndicator) {
		// Once the global alarm is confirmed, the indicator stays false whatever is passed in.
		if (globalAlarmConfirmed) {
			this.deviceAlarmIndicator = false;
		} else {
			this.deviceAlarmIndicator = alarmIndicator;
		}
	}

	public boolean getAlarmIndicator() {
		return deviceAlarmIndicator;
	}

	/**
	 * Import data from snmp trap
	 * */
	public void importDataFromTrap(boolean v1Trap, String enterprise, int generic, int specific, VariableBinding[] vbsTab) {
		// Any exception, such as a non-numeric binding value in parseInt, ends processing without
		// notice. Flags set so far are lost and no UDP data is written.
		try {
			// Traps are dropped while deviceStatus is 2 or 0. Only device type 100 is acted on.
			if ((deviceStatus == 2) || (deviceStatus == 0)) {
				return;
			} else {
				boolean linkChange_event = false;
				boolean linkChange_activate = false;
				int interfaceNo = -1;

				boolean sfpStatusChange_event = false;
				int sfpNo = -1;
				boolean sfpDetect = false;

				switch (deviceType) {
				case 100:
					String articleNo = this.getUdpData("M", "ARTNO");
					// Flags build up across all bindings, so a later binding can override an
					// earlier one. The v1 generic/specific checks sit inside this loop, so a trap
					// with no bindings changes nothing.
					for (int i = 0; i < vbsTab.length; i++) {
						// snmpTrapOID.0 carries the trap identity. The standard linkDown (5.3) and
						// linkUp (5.4) set the direction directly.
						if (vbsTab[i].getOid().toString().equals("1.3.6.1.6.3.1.1.4.1.0")) {
							if (vbsTab[i].toValueString().equals("1.3.6.1.6.3.1.1.5.3")) {
								linkChange_event = true;
								linkChange_activate = false;
							} else if (vbsTab[i].toValueString().equals("1.3.6.1.6.3.1.1.5.4")) {
								linkChange_event = true;
								linkChange_activate = true;
							}
							else if (vbsTab[i].toValueString().equals("1.3.6.1.4.1.3181.10.3.100.1")) {
								linkChange_event = true;
							} else if (vbsTab[i].toValueString().equals("1.3.6.1.4.1.3181.10.3.100.9")) {
								sfpStatusChange_event = true;
							}
						}
						if (vbsTab[i].getOid().toString().equals("1.3.6.1.2.1.2.2.1.1.1")
								|| vbsTab[i].getOid().toString().startsWith("1.3.6.1.4.1.3181.10.3.3.10.1.1.")) {
							interfaceNo = Integer.parseInt(vbsTab[i].toValueString());
						}
						if (vbsTab[i].getOid().toString().startsWith("1.3.6.1.4.1.3181.10.3.3.10.1.3.")) {
							linkChange_activate = (Integer.parseInt(vbsTab[i].toValueString()) == 1) ? true : false;
						}
						if (vbsTab[i].getOid().toString().startsWith("1.3.6.1.4.1.3181.10.3.9.10.1.2.")) {
							sfpNo = Integer.parseInt(vbsTab[i].toValueString());
						}
						if (vbsTab[i].getOid().toString().startsWith("1.3.6.1.4.1.3181.10.3.9.10.1.3.")) {
							sfpDetect = (Integer.parseInt(vbsTab[i].toValueString()) == 1) ? true : false;
						}

						if (v1Trap) {
							// SNMPv1 generic 2 is linkDown and 3 is linkUp. Generic 6 with the
							// enterprise prefix is enterprise-specific.
							if (specific == 0 && (generic == 2 || generic == 3)) // linkDown / linkUp
							{
								linkChange_event = true;
								if (generic == 2) {
									linkChange_activate = false;
								} else if (generic == 3) {
									linkChange_activate = true;
								}
							}
							if (enterprise.startsWith("1.3.6.1.4.1.3181.10.3")) {
								if (generic == 6 && specific == 1) // enterprise specific link change
								{
									linkChange_event = true;
								} else if (generic == 6 && specific == 9) {
									sfpStatusChange_event = true;
								}
							}
						}
					}

					// set UDP LinkState bit and update UDP Frame
					if (linkChange_event && interfaceNo != -1 && Switch.getPortBit(articleNo, interfaceNo) != -1 && this.checkDeviceUdpDataFrame("M")) {
						String key = "LS" + Switch.getPortBit(articleNo, interfaceNo);
						// Interfaces up to 8 use the "LS" key and higher ones use "ELS". For
						// example, port bit 3 on interface 10 gives "ELS3".
						if (interfaceNo <= 8) {
							key = "LS" + Switch.getPortBit(articleNo, interfaceNo);
						} else {
							key = "ELS" + Switch.getPortBit(articleNo, interfaceNo);
						}

						this.setDeviceUdpData("M", key, (linkChange_activate) ? "1" : "0");
					}

					else if (sfpStatusChange_event && sfpNo != -1 && this.checkDeviceUdpDataFrame("4")) {
						this.setDeviceUdpData("4", "SET0SFP_DETECT", (sfpDetect) ? "1" : "0");
					}

					// Refreshes names and looks only. Alarm counters are left unchanged.
					refreshTreeNodes(false, true);

					// update in the selected tree too
					DevicesGuiTree.getDevicesTreeInstance().notifySelectedDeviceTreeItem(this);
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	// STORAGE STUFF /////////////////////////////////////////////////////

	private ArrayList<Object> treeNodes = null;
	private ArrayList<DevicesLogicTree.ChannelConnection> channelConnections;

	/**
	 * Duplicate nodes are ignored, so each node appears at most once.
	 */
	public void addTreeNode(Object treeNode) {
		if (treeNodes == null) {
			treeNodes = new ArrayList<Object>();
		}

		if (!treeNodes.contains(treeNode)) {
			treeNodes.add(treeNode);
		}
	}

	/**
	 * The first node added counts as the primary node.
	 */
	public Object getTreeNode() {
		if ((treeNodes != null) && (treeNodes.size() > 0)) {
			return treeNodes.get(0);
		}
		return null;
	}

	/**
	 * With a single node, it is returned without checking its parent. With several, the one under
	 * parentNode is returned, or null if none matches. Every entry is cast to TreeNode.
	 */
	public Object getTreeNodeOfParentNode(DevicesLogicTree.TreeNode parentNode) {
		if ((treeNodes != null) && treeNodes.size() == 1) {
			return treeNodes.get(0);
		} else if ((treeNodes != null) && treeNodes.size() > 1) {
			DevicesLogicTree.TreeNode selected = null;
			for (Object treeNode : treeNodes) {
				if ((treeNode != null) && ((DevicesLogicTree.TreeNode) treeNode).getParentTreeNode().equals(parentNode)) {
					selected = (DevicesLogicTree.TreeNode) treeNode;
					break;
				}
			}
			return selected;
		}
		return null;
	}

	/**
	 * True, if there is more than 1 node of the same device.
	 * */
	public boolean hasNodeCopies() {
		if (treeNodes != null && treeNodes.size() > 1) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the live list, which may be null.
	 */
	public ArrayList<Object> getAllNodeCopies() {
		return treeNodes;
	}

	/**
	 * Counters change only on a transition judged against previousAlarmStatus. Status 3 or 8
	 * decrements if the device was alarmed before, and status 2 increments if it was not. This
	 * method never updates previousAlarmStatus.
	 */
	public void refreshTreeNodes(boolean changeAlarmCountr, boolean sync) {
		if (treeNodes != null) {
			if (changeAlarmCountr) {
				if ((deviceStatus == 3) || (deviceStatus == 8)) {
					if (previousAlarmStatus) {
						for (int i = 0; i < treeNodes.size(); i++) {
							((DevicesLogicTree.TreeNode) treeNodes.get(i)).decreaseAlarmCounter();
							if (sync) {
								((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshParentTreeNodesGroupAlarmCounter();
							} else {
								((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshParentTreeNodesGroupAlarmCounter_noSync();
							}
						}
					}
				} else if (deviceStatus == 2) {
					if (!previousAlarmStatus) {
						for (int i = 0; i < treeNodes.size(); i++) {
							((DevicesLogicTree.TreeNode) treeNodes.get(i)).increaseAlarmCounter();
							if (sync) {
								((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshParentTreeNodesGroupAlarmCounter();
							} else {
								((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshParentTreeNodesGroupAlarmCounter_noSync();
							}
						}
					}
				}
			}

			// Names and looks are refreshed for every copy, whatever changeAlarmCountr is.
			for (int i = 0; i < treeNodes.size(); i++) {
				((DevicesLogicTree.TreeNode) treeNodes.get(i)).changeTreeNodeName(this.deviceAddress);
				if (sync) {
					((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshNodeTreeItemLook(false);
				} else {
					((DevicesLogicTree.TreeNode) treeNodes.get(i)).refreshNodeTreeItemLook_noSync(false);
				}
			}
		}
	}

	public void removeTreeNode(Object treeNode) {
		if ((treeNodes != null) && treeNodes.contains(treeNode)) {
			treeNodes.remove(treeNode);
		}
	}

	public void removeAllNodes() {
		if (treeNodes != null) {
			treeNodes.clear();
		}
	}

	/**
	 * Outside client mode, a device is always visible. In client mode, at least one node copy must
	 * be visible on the tree.
	 */
	public boolean isDeviceTreeNodeVisible() {
		boolean visible = !ApplicationLogic.getApplicationLogicInstance().nmpClientMode;
		if ((!visible) && (getAllNodeCopies() != null)) {
			for (Object treeNode : getAllNodeCopies()) {
				if ((treeNode != null) && (treeNode instanceof DevicesLogicTree.TreeNode) && ((DevicesLogicTree.TreeNode) treeNode).isVisibleOnTree()) {
					visible = true;
					break;
				}
			}
		}

		return visible;
	}

	/**
	 * Resets runtime state before saving. The address and inventory strings are kept. messageId is
	 * also kept in server or client mode.
	 */
	public void clearToSaveObject() {
		deviceType = -1;
		downloadDeviceType = -1;
		deviceGroup = "";
		deviceStatus = 0;
		previousAlarmStatus = false;
		deviceWebServerStatus = -1;
		advancedCounter = -1;

		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode && !ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
			messageId = -1;
		}
	}

	/**
	 * Shallow copies: the byte arrays and nested LMMP maps are shared with the returned map. The
	 * originals are then cleared and set to null. Only non-null stores get a key, and the method
	 * returns null if an exception occurs.
	 */
	public HashMap<String, HashMap<?, ?>> copyDataBeforeClearing() {
		try {
			HashMap<String, HashMap<?, ?>> dataMaps = new HashMap<String, HashMap<?, ?>>();
			if (deviceHashMapDataSNMP != null) {
				dataMaps.put("snmp", new HashMap<String, String>(deviceHashMapDataSNMP));
				deviceHashMapDataSNMP.clear();
				deviceHashMapDataSNMP = null;
			}
			if (udpData != null) {
				dataMaps.put("udp", new HashMap<String, byte[]>(udpData));
				udpData.clear();
				udpData = null;
			}
			if (xmlData != null) {
				dataMaps.put("xml", new HashMap<String, byte[]>(xmlData));
				xmlData.clear();
				xmlData = null;
			}
			if (teraMileDeviceData != null) {
				dataMaps.put("lmmp", new HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>>(teraMileDeviceData));
				teraMileDeviceData.clear();
				teraMileDeviceData = null;
			}

			return dataMaps;

		} catch (Exception e) {

		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public void restoreDataAfterClearing(HashMap<String, HashMap<?, ?>> dataMaps) {
		try {
			if (dataMaps != null) {
				if (dataMaps.containsKey("snmp")) {
					HashMap<String, String> tmp = (HashMap<String, String>) dataMaps.get("snmp");
					deviceHashMapDataSNMP = new HashMap<String, String>(tmp);
				}
				if (dataMaps.containsKey("udp")) {
					HashMap<String, byte[]> tmp = (HashMap<String, byte[]>) dataMaps.get("udp");
					udpData = new HashMap<String, byte[]>(tmp);
				}
				if (dataMaps.containsKey("xml")) {
					HashMap<String, byte[]> tmp = (HashMap<String, byte[]>) dataMaps.get("xml");
					xmlData = new HashMap<String, byte[]>(tmp);
				}
				if (dataMaps.containsKey("lmmp")) {
					HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> tmp = (HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>>) dataMaps
							.get("lmmp");
					teraMileDeviceData = new HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>>(tmp);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The list is created even when connection is null, but a null connection is never added. The
	 * device type is stamped on the connection at the time it is added.
	 */
	public void addChannelConnection(DevicesLogicTree.ChannelConnection connection) {
		if (channelConnections == null) {
			channelConnections = new ArrayList<DevicesLogicTree.ChannelConnection>();
		}

		if (connection != null) {
			connection.setDeviceType(this.deviceType);
			channelConnections.add(connection);
		}
	}

	/**
	 * The list goes back to null when it becomes empty, so getChannelConnections returns null
	 * rather than an empty list.
	 */
	public void removeChannelConnection(DevicesLogicTree.ChannelConnection connection) {
		if (channelConnections != null) {
			channelConnections.remove(connection);
			if (channelConnections.size() == 0) {
				channelConnections = null;
			}
		}
	}

	public ArrayList<DevicesLogicTree.ChannelConnection> getChannelConnections() {
		return channelConnections;
	}

	/**
	 * Transient, so it is null after deserialization until it is set again.
	 */
	private transient HashMap<Integer, Long> portUsageMap = null;

	public HashMap<Integer, Long> getPortUsageMap() {
		return portUsageMap;
	}

	public void setPortUsageMap(HashMap<Integer, Long> portUsageMap) {
		this.portUsageMap = portUsageMap;
	}
}
