/*
 * Keeps the application's single device tree (a DevicesLogicTree of folder and device nodes plus a
 * device map keyed by address) and the code that fills, regroups, saves and loads it. Scan,
 * search, SOCD, auto-registration, Modbus and web-scan results are attached as child nodes under
 * group node chains. Imports from serialized .nmpdl files (optionally zipped with map background
 * images), tagged text lists inside zip archives, semicolon-separated Device Manager files and CSV
 * are first parsed into a temporary tree and then grafted in with copyNodeListToNewLocalNode. Most
 * add and import paths stop once the device map reaches the license manager's maximum and then ask
 * the license manager to recompute management modes; setManagedDevices assigns NONE, RW and RO
 * modes by creation time. Saving uses Java serialization with a ten-slot rotating backup, and
 * loaded or imported .nmpdl trees pass through checkDevicesList, which reattaches stray device
 * nodes and migrates version 0 layouts.
 */
package com.selvevio.deviceList;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.client_server.server.restApi.services.TreeLockingComponent;
import com.selvevio.client_server.server.restApi.services.TreeLockingService;
import com.selvevio.client_server.server.restApi.services.TreeLogicService;
import com.selvevio.client_server.server.userManager.UserData;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceDataStorage;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.DeviceObject.DEVICE_MGNT_MODE;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceList.DevicesLogicTree.MapLink;
import com.selvevio.deviceList.DevicesLogicTree.OffMapConnection;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.SnmpTrapReceiver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.io.FileUtils;
import org.eclipse.swt.graphics.Point;

/**
 * This class handles the list of devices of which the application tries to manage. Objects from this class store the device tree e.g. the devices and
 * folders that contain devices; From this class you can read/write the devices list from/to a file or import the list from other devices list
 * containers. You can also add results from network scan to the current devices list tree, clear devices list tree, get if devices list tree contains
 * particular folder/device or close all device sockets that are store in devices list etc.
 *
 */
public class DevicesList {
	/**
	 * Column titles that importCsvDeviceList looks up by header name, so the first row of an
	 * imported CSV file must carry exactly these texts.
	 */
	private enum CsvDeviceListHeaders {
		IP_ADDRESS("IP address"), DEVICE_NAME("Device name"), GROUP("Group");
		private final String header;

		CsvDeviceListHeaders(String header) {
			this.header = header;
		}

		public String getHeader() {
			return header;
		}
	}

	/**
	 * Shared instance created lazily by getDevicesListInstance; all callers of that method work on
	 * this same object and therefore on the same tree.
	 */
	private static DevicesList devicesList = null;

	/**
	 * The live tree and its address-keyed device map. setLogicTree, loadDevicesList and
	 * importDevicesList can replace this reference outright, so callers should fetch it through
	 * getLogicTree each time rather than keep an old reference.
	 */
	private DevicesLogicTree devicesLogicTree = null;
	/**
	 * Gate for saveDevicesList(String): outside server mode nothing is written unless this is
	 * true. A non-test run of importDevicesList sets it to true.
	 */
	private boolean saveDevicesList = false;

	/**
	 * User currently holding the list lock; null means nobody. lockDeviceList(UserData) only
	 * succeeds while this is null.
	 */
	private UserData deviceListLocker = null;

	// boolean flag which represents if application is currently using device list tree object
	private boolean deviceListLock = false;

	/**
	 * Used by both setDeviceListId overloads to notify tree clients before the tree id is changed.
	 */
	private TreeLogicService treeLogicService = null;

	/**
	 * Builds the tree locking and logic service chain and an empty tree. In client mode the list
	 * starts locked, so isDeviceListLocked returns true until unlockDeviceList is called.
	 */
	private DevicesList() {
		treeLogicService = new TreeLogicService(new TreeLockingComponent(new TreeLockingService()));

		devicesLogicTree = new DevicesLogicTree();
		if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
			deviceListLock = true;
		}
	}

	/**
	 * Get the devices list tree instance, if not yet established then create new one and return it
	 *
	 * @return devices list tree instance
	 */
	public static DevicesList getDevicesListInstance() {
		// On the first call the instance is created; later calls return that same object.
		if (devicesList == null) {
			devicesList = new DevicesList();
		}
		return devicesList;
	}

	/**
	 * Get whether the devices list tree should be saved
	 *
	 * @return true if the devices list tree should be saved
	 */
	public boolean isSaveDevicesList() {
		return saveDevicesList;
	}

	/**
	 * Set whether the devices list tree should be saved
	 */
	public void setSaveDevicesList(boolean saveDevicesList) {
		this.saveDevicesList = saveDevicesList;
	}

	/**
	 * Counts entries in the address-keyed device map, not tree nodes, so a device that appears in
	 * several folders is counted once.
	 */
	public int getDevicesListSize() {
		return devicesLogicTree.getDevicesList().size();
	}

	/**
	 * Same figure as getDevicesListSize: every device in the map counts as managed here, whatever
	 * its management mode.
	 */
	public int getNumberOfManagedDevices() {
		return getDevicesListSize();
	}

	/**
	 * Counts the devices whose isAddedWithinLast24h reports true.
	 */
	public long getNumberOfManagedDevicesAddedInLast24h() {
		Collection<DeviceObject> deviceObjects = devicesLogicTree.getDevicesList().values();
		return deviceObjects.stream().filter(DeviceObject::isAddedWithinLast24h).count();
	}

	/**
	 * Inputs seen by the last rebalancing in setManagedDevices. The value -255 means it has not
	 * run yet, so the first call with a non-negative managed limit always rebalances.
	 */
	private int lastNoOfDeviceListObjects = -255;
	private int lastNumberOfManagedObjects = -255;

	/**
	 * Sorts every device by creation timestamp, oldest first. The first
	 * allowedNoOfDeviceListObjects devices stay manageable and each later one is set to NONE, so
	 * with 5 devices and a limit of 3 the two newest get NONE. When allowedNoOfManagedObjects is
	 * non-negative and either the device count or that limit differs from the previous run, RW and
	 * RO modes among the manageable devices are rebalanced.
	 */
	public void setManagedDevices(int allowedNoOfDeviceListObjects, int allowedNoOfManagedObjects) {
		ArrayList<DeviceObject> allDeviceObjectsList = new ArrayList<DeviceObject>();
		ArrayList<DeviceObject> manageableDeviceObjectsList = new ArrayList<DeviceObject>();
		// A parallelism threshold of Long.MAX_VALUE makes ConcurrentHashMap.forEachValue run
		// sequentially in the calling thread, so adding to a plain ArrayList here is not done
		// concurrently.
		devicesLogicTree.getDevicesList().forEachValue(Long.MAX_VALUE, deviceObject -> allDeviceObjectsList.add(deviceObject));
		// Ascending creation time decides which devices win the limited slots: the oldest ones.
		allDeviceObjectsList.sort((o1, o2) -> Long.compare(o1.getCreationTimestamp(), o2.getCreationTimestamp()));

		// A zero or negative allowedNoOfDeviceListObjects leaves the manageable list empty and
		// sets every device to NONE.
		for (int i = 0; i < allDeviceObjectsList.size(); i++) {
			boolean manageable = false;
			if (i < allowedNoOfDeviceListObjects) {
				manageable = true;
			}
			if (manageable) {
				manageableDeviceObjectsList.add(allDeviceObjectsList.get(i));
			} else {
				allDeviceObjectsList.get(i).setMgntMode(DEVICE_MGNT_MODE.NONE);
			}
		}

		// A negative managed limit skips all RW and RO rebalancing. Devices past the list limit
		// have still been set to NONE above.
		if (allowedNoOfManagedObjects >= 0) {
			// check if anything related to number of devices to be managed has been changed
			if (lastNoOfDeviceListObjects == -255 || lastNoOfDeviceListObjects != allDeviceObjectsList.size() || lastNumberOfManagedObjects == -255
					|| lastNumberOfManagedObjects != allowedNoOfManagedObjects) {

				// Only RW and RO devices are collected; devices in any other mode, including those
				// just set to NONE, take no part in the rebalancing.
				ArrayList<DeviceObject> rwDeviceObjectsList = new ArrayList<DeviceObject>();
				ArrayList<DeviceObject> roDeviceObjectsList = new ArrayList<DeviceObject>();
				manageableDeviceObjectsList.forEach(deviceObject -> {
					if (deviceObject.getMgntMode().equals(DEVICE_MGNT_MODE.RW)) {
						rwDeviceObjectsList.add(deviceObject);
					} else if (deviceObject.getMgntMode().equals(DEVICE_MGNT_MODE.RO)) {
						roDeviceObjectsList.add(deviceObject);
					}
				});

				// Both lists are ordered oldest first, so promotions start with the longest-known
				// devices.
				rwDeviceObjectsList.sort((o1, o2) -> Long.compare(o1.getCreationTimestamp(), o2.getCreationTimestamp()));
				roDeviceObjectsList.sort((o1, o2) -> Long.compare(o1.getCreationTimestamp(), o2.getCreationTimestamp()));

				if (rwDeviceObjectsList.size() > allowedNoOfManagedObjects) {
					// too many managed objects, set some of them to read-only mode
					int totalMaxToReadOnly = manageableDeviceObjectsList.size() - allowedNoOfManagedObjects;
					int cnt = 0;
					for (DeviceObject deviceObject : manageableDeviceObjectsList) {
						deviceObject.setMgntMode(DEVICE_MGNT_MODE.RO);
						cnt++;
						if (cnt == totalMaxToReadOnly) {
							break;
						}
					}
				} else if (rwDeviceObjectsList.size() < allowedNoOfManagedObjects) {
					// Promotion only happens while some RO devices exist. Example: with a limit of
					// 10, 7 RW and 5 RO devices, totalMaxToReadWrite is 3, so the three oldest RO
					// devices become RW and the other two stay RO.
					if (roDeviceObjectsList.size() > 0) {
						// get some of the read-only devices to read-write mode
						int totalMaxToReadWrite = allowedNoOfManagedObjects - rwDeviceObjectsList.size();
						int cnt = 0;
						for (DeviceObject deviceObject : roDeviceObjectsList) {
							deviceObject.setMgntMode(DEVICE_MGNT_MODE.RW);
							cnt++;
							if (cnt == totalMaxToReadWrite) {
								break;
							}
						}
					}
				}

				// Records the device count and limit, so repeated calls with the same inputs skip
				// rebalancing. The count stored is that of all devices, not only the manageable
				// ones.
				lastNoOfDeviceListObjects = allDeviceObjectsList.size();
				lastNumberOfManagedObjects = allowedNoOfManagedObjects;
			}
		}
	}

	/**
	 * Returns null when no tree is set or the address is not a key in the map. The lookup is an
	 * exact string match on the stored address.
	 */
	public DeviceObject getDeviceObject(String ipAddress) {
		if (devicesLogicTree != null) {
			return devicesLogicTree.getDevicesList().get(ipAddress);
		} else {
			return null;
		}
	}

	/**
	 * Only the map entry is removed here; this method does not touch any tree node that shows the
	 * device.
	 */
	public void removeDeviceObject(String ipAddress) {
		if (devicesLogicTree.getDevicesList().containsKey(ipAddress)) {
			devicesLogicTree.getDevicesList().remove(ipAddress);
		}
	}

	public DevicesLogicTree getLogicTree() {
		return devicesLogicTree;
	}

	/**
	 * Replaces the whole tree and has it assign unique ids through setUniqeIds. A null argument
	 * fails at that call with a NullPointerException.
	 */
	public void setLogicTree(DevicesLogicTree logicTree) {
		this.devicesLogicTree = logicTree;
		devicesLogicTree.setUniqeIds();
	}

	public boolean containsDevice(String deviceAddress) {
		return devicesLogicTree.containsDevice(deviceAddress);
	}

	public boolean containsAnyMSP1000_NM3OrG6DeviceType() {
		// Returns true at the first non-null device with type code 110, 115 or 111, or at the
		// first LMMP device whose checkDeviceUdpDataFrame("Y") is true; returns false if none
		// matches or the map is empty.
		for (Iterator<DeviceObject> iterator = devicesLogicTree.getDevicesList().values().iterator(); iterator.hasNext() ? true : false;) {
			DeviceObject device = iterator.next();
			if (device != null) {
				if (device.getDeviceType() == 110 || device.getDeviceType() == 115 || device.getDeviceType() == 111
						|| (device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y"))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Add the map of devices to the current devices list tree group node object and return top root node object
	 */
	public TreeNode addScanResultsToList(HashMap<String, DeviceObject> scanResults, int scanType) {
		// Returns null for a null or empty map. Otherwise scanType 1 to 7 picks the group chain
		// name, and any other value uses the plain scan results chain; for example scanType 4
		// places the devices under the IP range scan chain.
		if (scanResults != null && scanResults.size() > 0) {
			String nodeChain = "Scan results";
			if (scanType == 1) {
				nodeChain = "Scan results.SNMP-based Disovery";
			} else if (scanType == 2) {
				nodeChain = "Scan results.IP-based discovery";
			} else if (scanType == 3) {
				nodeChain = "Scan results.Device auto-discovery";
			} else if (scanType == 4) {
				nodeChain = "Scan results.IP range scan";
			} else if (scanType == 5) {
				nodeChain = "Device images";
			} else if (scanType == 6) {
				nodeChain = "DHCP Autoconfig";
			} else if (scanType == 7) {
				nodeChain = "Scan results.MSP 1000 Platform";
			}
			TreeNode scanRootNode = devicesLogicTree.addTreeGroupNodeChain(nodeChain);
			// The group node receives a new random UUID on each call.
			scanRootNode.setId(UUID.randomUUID().toString());
			Object keySet[] = scanResults.keySet().toArray();
			// The license limit is re-evaluated before each result; once the device map size
			// reaches getMaxPossibleNumberOfManagedDevices, the remaining results are skipped
			// without notice.
			for (int i = 0; i < keySet.length && getDevicesListSize() < Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices(); i++) {
				DeviceObject tmpDev = scanResults.get(keySet[i]);
				// SNMP USM credentials of each device are registered with the trap receiver only
				// when getTrapReceiverInstance(false) returns an instance.
				if (SnmpTrapReceiver.getTrapReceiverInstance(false) != null) {
					SnmpTrapReceiver.getTrapReceiverInstance(false).addUSMUser(tmpDev.getDeviceAddress(), tmpDev.getSnmpUsmUser(), tmpDev.getSnmpAuthPass(), tmpDev.getSnmpAuthAlgorithm(), tmpDev.getSnmpPrivPass(),
							tmpDev.getSnmpPrivAlgorithm());
				}
				// Map keys are cast to String and become the names of the new device nodes.
				TreeNode childNode = scanRootNode.addChildNode((String) keySet[i], true);

				childNode.setDeviceObject(tmpDev, true);
				childNode.setId(UUID.randomUUID().toString());
			}
			scanRootNode.setExpanded(true);
			if (scanRootNode.getTopRootNode() != null) {
				scanRootNode.getTopRootNode().setExpanded(true);
			}

			// Run after the nodes exist, so the license manager sees the enlarged device list when
			// it sets management modes.
			Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();

			// The caller receives the top root of the group chain, not the group node itself.
			return scanRootNode.getTopRootNode();
		} else {
			return null;
		}
	}

	/**
	 * Same steps as addScanResultsToList but always under the fixed SOCD auto-import group;
	 * returns that group's top root, or null for a null or empty map.
	 */
	public TreeNode addSocdResultsToList(HashMap<String, DeviceObject> devices) {
		if (devices != null && devices.size() > 0) {
			String nodeChain = "SOCD-auto-import";
			TreeNode socdRootNode = devicesLogicTree.addTreeGroupNodeChain(nodeChain);
			socdRootNode.setId(UUID.randomUUID().toString());

			Object keySet[] = devices.keySet().toArray();
			for (int i = 0; i < keySet.length && getDevicesListSize() < Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices(); i++) {
				DeviceObject tmpDev = devices.get(keySet[i]);
				if (SnmpTrapReceiver.getTrapReceiverInstance(false) != null) {
					SnmpTrapReceiver.getTrapReceiverInstance(false).addUSMUser(tmpDev.getDeviceAddress(), tmpDev.getSnmpUsmUser(), tmpDev.getSnmpAuthPass(), tmpDev.getSnmpAuthAlgorithm(), tmpDev.getSnmpPrivPass(),
							tmpDev.getSnmpPrivAlgorithm());
				}
				TreeNode childNode = socdRootNode.addChildNode((String) keySet[i], true);
				childNode.setDeviceObject(tmpDev, true);
				childNode.setId(UUID.randomUUID().toString());
			}

			socdRootNode.setExpanded(true);
			if (socdRootNode.getTopRootNode() != null) {
				socdRootNode.getTopRootNode().setExpanded(true);
			}

			Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();

			return socdRootNode.getTopRootNode();
		} else {
			return null;
		}
	}

	/**
	 * Add the map of devices to the current devices list tree group node object and return top root node object
	 */
	public TreeNode addSearchResultsToList(HashMap<String, DeviceObject> searchResults, String searchResultsGrpName) {
		// Returns null for a null or empty map. A null group name falls back to the default search
		// results chain.
		if (searchResults != null && searchResults.size() > 0) {
			String nodeChain = "Search results";
			if (searchResultsGrpName != null) {
				nodeChain = searchResultsGrpName;
			}
			TreeNode searchRootNode = devicesLogicTree.addTreeGroupNodeChain(nodeChain);
			try {
				// check for already added devices in this group node
				ArrayList<TreeNode> childDeviceNodesList = new ArrayList<TreeNode>();
				// Device nodes already under the target group are collected; any exception in this
				// duplicate check is swallowed, so the check can be skipped silently.
				searchRootNode.getChildDeviceNodesList(childDeviceNodesList);
				for (TreeNode treeNode : childDeviceNodesList) {
					if (treeNode.isDevice()) {
						if (treeNode.getDeviceObject() != null) {
							DeviceObject tmp = treeNode.getDeviceObject();
							if (searchResults.containsKey(tmp.getDeviceAddress())) {
								// The caller's map is modified: addresses already present under
								// this group are removed from it, so they are not added twice.
								searchResults.remove(tmp.getDeviceAddress());
							}
						}
					}
				}
			} catch (Exception e) {
			}

			// This path assigns no UUIDs and does not touch the trap receiver or the license
			// manager, unlike addScanResultsToList.
			Object keySet[] = searchResults.keySet().toArray();
			for (int i = 0; i < keySet.length && getDevicesListSize() < Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices(); i++) {
				DeviceObject tmpDev = searchResults.get(keySet[i]);
				TreeNode childNode = searchRootNode.addChildNode((String) keySet[i], true);
				searchRootNode.setExpanded(true);
				if (searchRootNode.getTopRootNode() != null) {
					searchRootNode.getTopRootNode().setExpanded(true);
				}
				childNode.setDeviceObject(tmpDev, true);
			}

			// The top root is returned even when every result was filtered out as a duplicate and
			// nothing was added.
			return searchRootNode.getTopRootNode();
		} else {
			return null;
		}
	}

	/**
	 * Add the specified auto registered devices to list of devices
	 */
	public TreeNode addAutoRegisteredDeviceToList(String deviceAddress) {
		// Returns the new device node, or null when the address is already listed, the license
		// limit is reached, or the group chain could not be created. The new DeviceObject is built
		// from the address alone.
		if (!containsDevice(deviceAddress)) {
			if (getDevicesListSize() < Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices()) {
				String nodeChain = "Auto registration";
				TreeNode autoRegisteredGroup = devicesLogicTree.addTreeGroupNodeChain(nodeChain);
				if (autoRegisteredGroup != null) {
					DeviceObject tmpDev = new DeviceObject(deviceAddress);
					TreeNode autoRegistredDeviceNodeNode = autoRegisteredGroup.addChildNode(deviceAddress, true);
					autoRegistredDeviceNodeNode.setDeviceObject(tmpDev, true);
					autoRegisteredGroup.setExpanded(true);

					Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();

					return autoRegistredDeviceNodeNode;
				}
			}
		}
		return null;
	}

	/**
	 * Add the specified Modbus controller to list of devices
	 */
	public TreeNode addModbusDeviceToList(ModBusDeviceObject modbusController) {
		// Same pattern as addAutoRegisteredDeviceToList for a ready-made Modbus device object, but
		// no management mode recalculation follows. A null controller fails at getDeviceAddress.
		if (!containsDevice(modbusController.getDeviceAddress())) {
			if (getDevicesListSize() < Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices()) {
				String nodeChain = "Modbus";
				TreeNode modbusGroup = devicesLogicTree.addTreeGroupNodeChain(nodeChain);
				if (modbusGroup != null) {
					TreeNode modbusDeviceNode = modbusGroup.addChildNode(modbusController.getDeviceAddress(), true);
					modbusDeviceNode.setDeviceObject(modbusController, true);
					modbusGroup.setExpanded(true);

					return modbusDeviceNode;
				}
			}
		}
		return null;
	}

	/**
	 * Clear devices list tree object, the map device data storage instance and delete background map images that are stored in the application directory
	 */
	public void clearDevicesList(boolean initRootNode, boolean cleanDataStorage, boolean cleanMapsBg) {
		// The tree is always emptied; the three flags select the extra steps.
		devicesLogicTree.clearDevicesLogicTree();

		if (initRootNode) {
			// Root flag 0 marks the device list root, the node that rebuildDevicesList finds with
			// getRootNodeWithFlag(0) and that checkDevicesList creates when roots are missing.
			TreeNode rootNode = devicesLogicTree.addTreeRootNode("Device List", false);
			rootNode.setFlag(0, true);
			rootNode.setExpanded(true);
			rootNode.setId(UUID.randomUUID().toString());
		}
		if (cleanDataStorage) {
			DeviceDataStorage.getDeviceDataContainer().clearDeviceDataStorage();
		}
		if (cleanMapsBg) {
			// erase the map background images that are in the application data folder
			File tmpMaps = new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/MapsBg");
			if (tmpMaps.exists()) {
				// Only files directly inside MapsBg are deleted. Deleting the folder itself fails
				// while it still holds subfolders, because File.delete does not remove non-empty
				// directories.
				File[] files = tmpMaps.listFiles();
				for (File file : files) {
					file.delete();
				}
				tmpMaps.delete();
			}
		}
	}

	/**
	 * Close all the devices list datagram sockets that are currently stored in the devices map
	 */
	public void closeDeviceSockets() {
		// Keys are copied to an array first, so the loop does not iterate the live map while
		// sockets are closed.
		Object keySet[] = devicesLogicTree.getDevicesList().keySet().toArray();
		for (int i = 0; i < keySet.length; i++) {
			devicesLogicTree.getDevicesList().get(keySet[i]).closeDatagramSocket();
		}
	}

	/**
	 * Copy the device types and device statuses from the existing list to the new list to avoid re-polling the devices to get the original statuses
	 */
	public void copyExistingDeviceDataToNewLogicTree(DevicesLogicTree newLogicTree) {
		// Must be called while devicesLogicTree is still the old list and newLogicTree has not yet
		// replaced it, since the old list is read from the field. In neither server nor client
		// mode nothing happens.
		if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			// check all devices in current devices list
			ConcurrentHashMap<String, DeviceObject> devices = devicesLogicTree.getDevicesList();
			Iterator<String> device_keys = devices.keySet().iterator();
			// init new logic tree objects
			newLogicTree.initDeviceObjects();
			while (device_keys.hasNext()) {
				String device_key = device_keys.next();
				DeviceObject oldDevice = getDeviceObject(device_key);
				// Storage entries of devices dropped from the new list are deleted, so no stale
				// status data is kept for them.
				if (!newLogicTree.containsDevice(device_key)) {
					// remove stored data for the deleted device
					DeviceDataStorage.getDeviceDataContainer().deleteDeviceDataStorageEntry(device_key);
				} else {
					// device is still in list
					if (newLogicTree.containsDevice(device_key)) {
						// check if the old device has status 3
						if (oldDevice != null && oldDevice.getDeviceStatus() == 3) {
							DeviceObject newDevice = newLogicTree.getDevicesList().get(device_key);
							if (newDevice != null) {
								// copy statuses from the old device object to the new one
								newDevice.setDeviceType(oldDevice.getDeviceType());
								newDevice.setDeviceStatus(oldDevice.getDeviceStatus(), oldDevice.lastPollTimestamp, oldDevice.lastResponseTimestamp, true);
								newDevice.advancedCounter = oldDevice.advancedCounter;
								newDevice.setActiveAlarmsList(oldDevice.getActiveAlarmsList());
							}
						}
					}
				}
			}
		} else if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
			// remove stored data for all devices which are not in new device list
			ConcurrentHashMap<String, DeviceObject> devices = devicesLogicTree.getDevicesList();
			Iterator<String> device_keys = devices.keySet().iterator();
			while (device_keys.hasNext()) {
				String device_key = device_keys.next();
				// Client mode first deletes storage entries of devices absent from the new list,
				// mirroring the server branch.
				if (!newLogicTree.containsDevice(device_key)) {
					// remove stored data for the deleted device
					DeviceDataStorage.getDeviceDataContainer().deleteDeviceDataStorageEntry(device_key);
				}
			}

			// reset the status of all devices which are new, have no stored data or do not have status 3
			devices = newLogicTree.getDevicesList();
			device_keys = devices.keySet().iterator();
			while (device_keys.hasNext()) {
				String device_key = device_keys.next();
				DeviceObject newDevice = newLogicTree.getDevicesList().get(device_key);
				// A new device is reset when it is not in the current list, has no storage entry,
				// or its own status in the new tree is not 3. Example: a device in both lists with
				// a storage entry keeps its data only if its new status is 3; with status 2 it is
				// reset to type -1, status 0 and timestamps -1.
				if (newDevice != null && (!containsDevice(device_key) || !DeviceDataStorage.getDeviceDataContainer().containsDeviceDataStorageEntry(device_key)
						|| newDevice.getDeviceStatus() != 3)) {
					newDevice.setDeviceType(-1);
					newDevice.setDeviceStatus(0, -1L, -1L, false);
					newDevice.previousAlarmStatus = false;
					newDevice.advancedCounter = -1L;
				}
			}
		}
	}

	/**
	 * Search for the first tree node whose name contains the specified string, starting from the tree root nodes
	 */
	public TreeNode searchForFirstTreeNodeWithName(String searchFor) {
		// Depth-first search over the root list from getTreeRootNodesList, returning the first
		// node whose name contains searchFor; the match is case-sensitive. An empty search string
		// matches the first root, because String.contains("") is true. Progress lines are printed
		// to standard output.
		ArrayList<TreeNode> roots = getLogicTree().getTreeRootNodesList();
		TreeNode node = null;
		for (TreeNode root : roots) {
			node = searchForFirstTreeNodeWithName(root, searchFor);
			System.out.println("search " + root.getTreeNodeName() + " found: " + (node != null ? node.getTreeNodeName() : "null"));
			if (node != null) {
				break;
			}
		}
		return node;
	}

	/**
	 * Tests the node itself, then each child in list order, descending fully into a child's
	 * subtree before trying the next sibling. A null child list ends the search below that node.
	 */
	private TreeNode searchForFirstTreeNodeWithName(TreeNode treeNode, String searchFor) {
		System.out.println("search deeper " + treeNode.getTreeNodeName());
		TreeNode found = null;
		if (treeNode.getTreeNodeName().contains(searchFor)) {
			found = treeNode;
		} else {
			ArrayList<TreeNode> children = treeNode.getChildNodes();
			if (children != null) {
				loop: for (TreeNode child : children) {
					if (child.getTreeNodeName().contains(searchFor)) {
						found = child;
						break loop;
					} else {
						TreeNode tmpFound = searchForFirstTreeNodeWithName(child, searchFor);
						if (tmpFound != null) {
							found = tmpFound;
							break loop;
						}
					}
				}
			}
		}
		return found;
	}

	public long getDeviceListId() {
		// Returns -1 when no tree is set.
		return devicesLogicTree != null ? devicesLogicTree.getId() : -1;
	}

	/**
	 * Tree clients are notified first, then the tree id becomes the current time in milliseconds.
	 * A CloneNotSupportedException from the notification is only logged and the id still changes.
	 */
	public void setDeviceListId() {
		try {
			treeLogicService.notifyTreeClients();
		} catch (CloneNotSupportedException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		if (devicesLogicTree != null) {
			devicesLogicTree.setId(System.currentTimeMillis());
		}
	}

	/**
	 * Same as setDeviceListId() but with the caller's id; nothing happens to the id when no tree
	 * is set.
	 */
	public void setDeviceListId(long newId) {
		try {
			treeLogicService.notifyTreeClients();
		} catch (CloneNotSupportedException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		if (devicesLogicTree != null) {
			devicesLogicTree.setId(newId);
		}
	}

	/**
	 * Sets the flag without recording a locker, so a later lockDeviceList(UserData) still succeeds
	 * because deviceListLocker stays null.
	 */
	public void lockDeviceList() {
		deviceListLock = true;
	}

	public boolean isDeviceListLocked() {
		return deviceListLock;
	}

	public UserData getDeviceListLocker() {
		return deviceListLocker;
	}

	/**
	 * The first user to call wins; any further call, even by that same user, returns false until
	 * unlockDeviceList runs.
	 */
	public boolean lockDeviceList(UserData user) {
		if (deviceListLocker == null) {
			deviceListLocker = user;
			deviceListLock = true;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clears the lock no matter which user holds it.
	 */
	public void unlockDeviceList() {
		deviceListLocker = null;
		deviceListLock = false;
	}

	/**
	 * Delete alarm confirmed attributes from all tree nodes where devices are stored
	 */
	public void deleteConfirmedAlarms() {
		// Every device loses its confirmed flag; only devices that had it set get their tree nodes
		// refreshed.
		Object keySet[] = devicesLogicTree.getDevicesList().keySet().toArray();
		for (int i = 0; i < keySet.length; i++) {
			boolean before = devicesLogicTree.getDevicesList().get(keySet[i]).isGlobalAlarmConfirmed();
			devicesLogicTree.getDevicesList().get(keySet[i]).setGlobalAlarmConfirmed(false);
			if (before) {
				devicesLogicTree.getDevicesList().get(keySet[i]).refreshTreeNodes(false, true);
			}
		}
	}

	/**
	 * Logout G6 users from web server
	 */
	public void logoutG6Devices() {
		// For each device with type code 110 or 115 an HTTP helper is built and logout is called.
		// Exceptions for one device are ignored, so the loop goes on with the rest.
		Object keySet[] = devicesLogicTree.getDevicesList().keySet().toArray();
		for (int i = 0; i < keySet.length; i++) {
			try {
				if (devicesLogicTree.getDevicesList().get(keySet[i]).getDeviceType() == 110
						|| devicesLogicTree.getDevicesList().get(keySet[i]).getDeviceType() == 115) {
					new DeviceHttpGetSetData(devicesLogicTree.getDevicesList().get(keySet[i])).logout();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Save the current devices list tree into devices list tree container file
	 */
	public boolean saveDevicesList(String path) {
		// the server's list is changed over its API only, and every change is kept
		if (saveDevicesList || ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			// Outside server mode the write only happens when saveDevicesList is true. The steps
			// below change the live tree before serializing it: version set to 1, device objects
			// reinitialized and dynamic groups removed.
			try {
				// Version 1 tells checkDevicesList on the next load to skip the version 0 root
				// migration.
				devicesLogicTree.setVersionNumber(1);
				devicesLogicTree.initDeviceObjects();
				devicesLogicTree.removeDynamicGroups();
				// With no path, the file is serverList.nmpdl in client mode and devicesList.nmpdl
				// otherwise; loadDevicesList with no path reads only devicesList.nmpdl.
				File file = (path == null) ? new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/" + (ApplicationLogic.getApplicationLogicInstance().nmpClientMode ? "serverList.nmpdl" : "devicesList.nmpdl"))
						: new File(path);
				FileOutputStream fos = new FileOutputStream(file);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				// The whole tree is written with Java serialization; any reachable object that is
				// not Serializable makes the write throw, which is logged and returns false.
				oos.writeObject(devicesLogicTree);
				oos.flush();
				oos.close();
				fos.flush();
				fos.close();
				// Only saves to the default file feed the rotating backups.
				if (path == null) {
					backupDeviceList(file);
				}
				return true;
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				return false;
			}
		} else {
			return false;
		}
	}

	private void backupDeviceList(File dl_file) {
		// Nothing is backed up while the device map is empty, so saving an empty list never shifts
		// out existing backups. The name prefix is server_dl in server mode, client_dl in client
		// mode and nmp_dl otherwise.
		if (devicesLogicTree.getDevicesList() != null && devicesLogicTree.getDevicesList().size() > 0) {
			String backup_dir = null;
			String backupName_pattern = "nmp_dl";
			if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
				backup_dir = ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/device_list_backup";
				backupName_pattern = "server_dl";
			} else {
				backup_dir = ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/device_list_backup";
				if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
					backupName_pattern = "client_dl";
				}
			}
			if (backup_dir != null) {
				try {
					File dir = new File(backup_dir);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// Rotation runs from slot 10 down to 1: slot 10 is deleted and each slot i is
					// renamed to i+1. Going downward frees each target before it is used; going
					// upward would rename slot 1 onto an existing slot 2.
					for (int i = 10; i >= 1; i--) {
						File f = new File(backup_dir + "/" + backupName_pattern + i + ".nmpdl");
						if (f.exists()) {
							if (i == 10) {
								f.delete();
							} else {
								f.renameTo(new File(backup_dir + "/" + backupName_pattern + (i + 1) + ".nmpdl"));
							}
						}
					}
					// The file is copied in under its own name and then renamed to slot 1, so at
					// most ten backups remain after each save.
					FileUtils.copyFileToDirectory(dl_file, dir);
					File f = new File(backup_dir + "/" + dl_file.getName());
					f.renameTo(new File(backup_dir + "/" + backupName_pattern + "1.nmpdl"));
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
		}
	}

	/**
	 * Load the devices list tree from the devices list tree container file
	 */
	public boolean loadDevicesList(String path) {
		try {
			// With no path, devicesList.nmpdl in the application data folder is read.
			File file = (path == null) ? new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/devicesList.nmpdl") : new File(path);
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);
				// After deserialization the object type is checked; a file holding another object
				// type returns false without falling back to the old format.
				Object o = ois.readObject();
				fis.close();
				ois.close();
				if (o != null && o instanceof DevicesLogicTree) {
					devicesLogicTree = (DevicesLogicTree) o;
					// Repairs the tree before dynamic groups are removed and ACL rules are
					// applied, so those steps see a consistent structure. In client mode the
					// logged-in user and rights drive the ACL; otherwise a null user with the
					// fixed rights value is used.
					checkDevicesList(devicesLogicTree);

					devicesLogicTree.removeDynamicGroups();
					devicesLogicTree.applyAclListRules(ApplicationLogic.getApplicationLogicInstance().nmpClientMode ? ClientLoginManager.getInstance().getUser() : null,
							ApplicationLogic.getApplicationLogicInstance().nmpClientMode ? ClientLoginManager.getInstance().getRights() : 0xFFFFFF01);

					// move an existing old backup file into the backup folder and delete it
					try {
						// An old .backup file next to the list is moved once into the rotating
						// backups and then deleted.
						String backup_path = ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/devicesList.nmpdl.backup";
						File old_backup = new File(backup_path);
						if (old_backup.exists()) {
							backupDeviceList(old_backup);
							old_backup.delete();
						}
					} catch (Exception e) {
						NmpLogManager.getLogManager().debugLog(e);
					}

					// assign a new devices list ID
					setDeviceListId();

					// Management modes are recalculated after a new list id has been assigned.
					Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();
					return true;
				} else {
					return false;
				}
			} else {
				// A missing file, or any exception above, falls back to the old tagged-text format
				// with the same path; with no path that loader reads devicesList.xml instead.
				return loadOldDeviceList(path, null);
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return loadOldDeviceList(path, null);
		}
	}

	/**
	 * Load the devices list tree from the devices list tree container file (old *.xml format)
	 *
	 * @param path
	 *            full path to devices list file
	 */
	private boolean loadOldDeviceList(String path, DevicesLogicTree tmpLogicTree) {
		// Reads the whole file into memory, cuts out one device block after another, and adds each
		// valid device to tmpLogicTree when given, else to the live tree. It returns true when the
		// file existed and no exception occurred, even if no device was added. checkDevicesList
		// always runs on the live tree, also when tmpLogicTree is used.
		DesEncrypter encrypter = new DesEncrypter("PLACEHOLDER_PASSPHRASE");
		try {
			File file = (path == null) ? new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/devicesList.xml") : new File(path);
			if (file.exists()) {
				int bufLen = 20480000;
				FileInputStream fis = new FileInputStream(file);
				InputStream in = new BufferedInputStream(fis);
				byte[] buf = new byte[bufLen];
				byte[] tmp = null;
				int len = 0;
				List<byte[]> data = new ArrayList<byte[]>(24);
				// read may return fewer bytes than requested, so each chunk is copied into an
				// array of exactly len bytes before buf is reused; the chunks are then summed and
				// joined into one array.
				while ((len = in.read(buf, 0, bufLen)) != -1) {
					tmp = new byte[len];
					System.arraycopy(buf, 0, tmp, 0, len);
					data.add(tmp);
				}
				fis.close();
				in.close();
				len = 0;
				for (int i = 0; i < data.size(); i++) {
					len += data.get(i).length;
				}
				buf = new byte[len];
				len = 0;
				for (int i = 0; i < data.size(); i++) {
					tmp = data.get(i);
					System.arraycopy(tmp, 0, buf, len, tmp.length);
					len += tmp.length;
					tmp = null;
				}
				data.clear();
				data = null;

				// Bytes are decoded with the platform default charset.
				String deviceFileData = new String(buf);
				buf = new byte[0];
				buf = null;

				int startIndex = 0;
				int endIndex = 1;

				// The license limit is checked before each block is parsed, so parsing stops as
				// soon as the map is full.
				while (getDevicesListSize() < Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices()) {
					startIndex = deviceFileData.indexOf("<device>");
					// endIndex is never -1: with no closing tag it becomes -1 + 9 = 8, because the
					// closing tag is 9 characters long. The endIndex > startIndex test and the
					// break below end the loop in that case.
					endIndex = deviceFileData.indexOf("</device>") + "</device>".length();
					if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
						String singleDevice = deviceFileData.substring(startIndex, endIndex);
						if (checkDevData(singleDevice)) {
							DeviceObject deviceObj = createDeviceObject(singleDevice, encrypter);
							if (deviceObj != null) {
								if (tmpLogicTree == null) {
									devicesLogicTree.addTreeDeviceNode(deviceObj);
								} else {
									tmpLogicTree.addTreeDeviceNode(deviceObj);
								}
							}
						}
						singleDevice = "";
						singleDevice = null;
						// Drops everything up to the end of the consumed block so the next indexOf
						// finds the following device.
						deviceFileData = deviceFileData.substring(endIndex);
					}
					// stop when no further device entry can be parsed
					if (startIndex == -1 || endIndex <= startIndex) {
						break;
					}
				}

				deviceFileData = "";
				deviceFileData = null;
				encrypter = null;

				checkDevicesList(devicesLogicTree);

				Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();

				return true;
			} else {
				encrypter = null;
				checkDevicesList(devicesLogicTree);

				return false;
			}
		} catch (Exception e) {
			encrypter = null;
			NmpLogManager.getLogManager().debugLog(e);

			checkDevicesList(devicesLogicTree);

			return false;
		}
	}

	/**
	 * Only checks that each listed opening and closing tag occurs somewhere in the block, in any
	 * order; content and nesting are not checked.
	 */
	private boolean checkDevData(String devFileData) {
		if (devFileData.indexOf("<device>") == -1 || devFileData.indexOf("</device>") == -1) {
			return false;
		}
		if (devFileData.indexOf("<deviceAddress>") == -1 || devFileData.indexOf("</deviceAddress>") == -1) {
			return false;
		}
		if (devFileData.indexOf("<deviceSnmpGetCommunity>") == -1 || devFileData.indexOf("</deviceSnmpGetCommunity>") == -1) {
			return false;
		}
		if (devFileData.indexOf("<deviceSnmpSetCommunity>") == -1 || devFileData.indexOf("</deviceSnmpSetCommunity>") == -1) {
			return false;
		}

		if (devFileData.indexOf("<deviceSnmpRetries>") == -1 || devFileData.indexOf("</deviceSnmpRetries>") == -1) {
			return false;
		}
		if (devFileData.indexOf("<deviceSnmpTimeOut>") == -1 || devFileData.indexOf("</deviceSnmpTimeOut>") == -1) {
			return false;
		}
		if (devFileData.indexOf("<deviceFtpLogin>") == -1 || devFileData.indexOf("</deviceFtpLogin>") == -1) {
			return false;
		}
		if (devFileData.indexOf("<deviceFtpPass>") == -1 || devFileData.indexOf("</deviceFtpPass>") == -1) {
			return false;
		}

		if (devFileData.indexOf("<autoRefresh>") == -1 || devFileData.indexOf("</autoRefresh>") == -1) {
			return false;
		}
		if (devFileData.indexOf("<autoRefreshInterval>") == -1 || devFileData.indexOf("</autoRefreshInterval>") == -1) {
			return false;
		}
		if (devFileData.indexOf("<autoRefreshInterval>") == -1 || devFileData.indexOf("</autoRefreshInterval>") == -1) {
			return false;
		}

		if (devFileData.indexOf("<deviceGroup>") == -1 || devFileData.indexOf("</deviceGroup>") == -1) {
			return false;
		}

		return true;
	}

	private DeviceObject createDeviceObject(String deviceFileData, DesEncrypter encrypter) {
		// Tag values are cut out with indexOf offsets, where each added number is the length of
		// the opening tag; "<deviceAddress>" is 15 characters. Anything that is not a valid IPv4
		// address returns null and the block is skipped.
		String devAddress = deviceFileData.substring(deviceFileData.indexOf("<deviceAddress>") + 15, deviceFileData.indexOf("</deviceAddress>"));
		if (!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(devAddress)) {
			return null;
		}
		String devDescription = deviceFileData.substring(deviceFileData.indexOf("<deviceDescription>") + 19, deviceFileData.indexOf("</deviceDescription>"));
		// Community strings, the FTP password and the SNMP auth and priv passwords are stored
		// encrypted and decrypted with the passed DesEncrypter; other fields are plain text.
		String devSnmpGetCommunity = encrypter.decrypt(deviceFileData.substring(deviceFileData.indexOf("<deviceSnmpGetCommunity>") + 24, deviceFileData.indexOf("</deviceSnmpGetCommunity>")));
		String devSnmpSetCommunity = encrypter.decrypt(deviceFileData.substring(deviceFileData.indexOf("<deviceSnmpSetCommunity>") + 24, deviceFileData.indexOf("</deviceSnmpSetCommunity>")));
		int devSnmpRetries;
		int devSnmpTimeOut;
		try {
			devSnmpRetries = Integer.parseInt(deviceFileData.substring(deviceFileData.indexOf("<deviceSnmpRetries>") + 19, deviceFileData.indexOf("</deviceSnmpRetries>")));
		} catch (NumberFormatException e) {
			devSnmpRetries = 2;
		}
		try {
			devSnmpTimeOut = Integer.parseInt(deviceFileData.substring(deviceFileData.indexOf("<deviceSnmpTimeOut>") + 19, deviceFileData.indexOf("</deviceSnmpTimeOut>")));
		} catch (NumberFormatException e) {
			devSnmpTimeOut = 2;
		}
		String devFtpLogin = deviceFileData.substring(deviceFileData.indexOf("<deviceFtpLogin>") + 16, deviceFileData.indexOf("</deviceFtpLogin>"));
		String devFtpPass = encrypter.decrypt(deviceFileData.substring(deviceFileData.indexOf("<deviceFtpPass>") + 15, deviceFileData.indexOf("</deviceFtpPass>")));
		String devGroup = deviceFileData.substring(deviceFileData.indexOf("<deviceGroup>") + 13, deviceFileData.indexOf("</deviceGroup>"));
		// String.replace rewrites every occurrence, not just the prefix: "No Devices.Hall" becomes
		// "Devices.Hall".
		if (devGroup.startsWith("No Devices")) {
			devGroup = devGroup.replace("No Devices", "Devices");
		}
		if (devGroup.startsWith("Devcies")) {
			devGroup = devGroup.replace("Devcies", "Devices");
		}
		int devAutoRefInt;
		try {
			devAutoRefInt = Integer.parseInt(deviceFileData.substring(deviceFileData.indexOf("<autoRefreshInterval>") + 21, deviceFileData.indexOf("</autoRefreshInterval>")));
		} catch (NumberFormatException e) {
			devAutoRefInt = 5;
		}
		boolean autoRefresh = true;
		// Auto refresh is on only when the stored text is exactly "1"; values such as "true" or "
		// 1" turn it off.
		if (deviceFileData.substring(deviceFileData.indexOf("<autoRefresh>") + 13, deviceFileData.indexOf("</autoRefresh>")).equals("1")) {
			autoRefresh = true;
		} else {
			autoRefresh = false;
		}
		DeviceObject devObj = new DeviceObject(devAddress, devSnmpGetCommunity, devSnmpSetCommunity, devSnmpRetries, devSnmpTimeOut, devFtpLogin, devFtpPass, devGroup, devDescription, autoRefresh, devAutoRefInt);
		// Secured session credentials come from the application configuration, not from the file;
		// the plain user name is always "local".
		devObj.setSecuredSessionUserName("local");
		devObj.setSecuredSessionUserPassword(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ssPass"));
		devObj.setSecuredSessionUserNameG6(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ssUnameG6"));
		devObj.setSecuredSessionUserPasswordG6(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ssPassG6"));
		// The presence test looks for the tag name without brackets, while extraction uses the
		// bracketed tags. Only "1", "2c" and "3" are kept; any other value, or a missing tag,
		// takes defSnmpVer from the configuration.
		if (deviceFileData.indexOf("deviceSnmpVersion") != -1 && deviceFileData.indexOf("/deviceSnmpVersion") != -1) {
			String tmp = deviceFileData.substring(deviceFileData.indexOf("<deviceSnmpVersion>") + 19, deviceFileData.indexOf("</deviceSnmpVersion>"));
			if (tmp.equals("1") || tmp.equals("2c") || tmp.equals("3")) {
				devObj.setSnmpVersion(tmp);
			} else {
				devObj.setSnmpVersion(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpVer"));
			}
		} else {
			devObj.setSnmpVersion(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpVer"));
		}
		if (deviceFileData.indexOf("deviceSnmpUsmUser") != -1 && deviceFileData.indexOf("/deviceSnmpUsmUser") != -1) {
			String tmp = deviceFileData.substring(deviceFileData.indexOf("<deviceSnmpUsmUser>") + 19, deviceFileData.indexOf("</deviceSnmpUsmUser>"));
			devObj.setSnmpUsmUser(tmp);
		} else {
			devObj.setSnmpUsmUser(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpUsmUser"));
		}
		if (deviceFileData.indexOf("deviceSnmpAuthAlg") != -1 && deviceFileData.indexOf("/deviceSnmpAuthAlg") != -1) {
			String tmp = deviceFileData.substring(deviceFileData.indexOf("<deviceSnmpAuthAlg>") + 19, deviceFileData.indexOf("</deviceSnmpAuthAlg>"));
			// Accepted auth algorithms are MD5 and SHA; other values and a missing tag take the
			// configured default.
			if (tmp.equals("MD5") || tmp.equals("SHA")) {
				devObj.setSnmpAuthAlgorithm(tmp);
			} else {
				devObj.setSnmpAuthAlgorithm(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpAuthAlg"));
			}
		} else {
			devObj.setSnmpAuthAlgorithm(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpAuthAlg"));
		}
		if (deviceFileData.indexOf("deviceSnmpAuthPass") != -1 && deviceFileData.indexOf("/deviceSnmpAuthPass") != -1) {
			String tmp = deviceFileData.substring(deviceFileData.indexOf("<deviceSnmpAuthPass>") + 20, deviceFileData.indexOf("</deviceSnmpAuthPass>"));
			devObj.setSnmpAuthPass(encrypter.decrypt(tmp));
		} else {
			devObj.setSnmpAuthPass(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpAuthPass"));
		}
		if (deviceFileData.indexOf("deviceSnmpPrivAlg") != -1 && deviceFileData.indexOf("/deviceSnmpPrivAlg") != -1) {
			String tmp = deviceFileData.substring(deviceFileData.indexOf("<deviceSnmpPrivAlg>") + 19, deviceFileData.indexOf("</deviceSnmpPrivAlg>"));
			// Accepted privacy algorithms are DES, AES, AES192, AES256 and 3DES; other values and
			// a missing tag take the configured default.
			if (tmp.equals("DES") || tmp.equals("AES") || tmp.equals("AES192") || tmp.equals("AES256") || tmp.equals("3DES")) {
				devObj.setSnmpPrivAlgorithm(tmp);
			} else {
				devObj.setSnmpPrivAlgorithm(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpPrivAlg"));
			}
		} else {
			devObj.setSnmpPrivAlgorithm(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpPrivAlg"));
		}
		if (deviceFileData.indexOf("deviceSnmpPrivPass") != -1 && deviceFileData.indexOf("/deviceSnmpPrivPass") != -1) {
			String tmp = deviceFileData.substring(deviceFileData.indexOf("<deviceSnmpPrivPass>") + 20, deviceFileData.indexOf("</deviceSnmpPrivPass>"));
			devObj.setSnmpPrivPass(encrypter.decrypt(tmp));
		} else {
			devObj.setSnmpPrivPass(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpAuthPass"));
		}

		if (deviceFileData.indexOf("deviceSnmpContext") != -1 && deviceFileData.indexOf("/deviceSnmpContext") != -1) {
			String tmp = deviceFileData.substring(deviceFileData.indexOf("<deviceSnmpContext>") + 19, deviceFileData.indexOf("</deviceSnmpContext>"));
			devObj.setSnmpContext(tmp);
		} else {
			devObj.setSnmpContext(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpContext"));
		}

		// Collects each portDescription block holding both a portKey and a description into a map
		// keyed by port. A repeated key keeps the description of the later block, so two blocks
		// for key "1" leave only the second.
		if (deviceFileData.indexOf("<portDescription>") != -1 && deviceFileData.indexOf("</portDescription>") != -1) {
			HashMap<String, String> portDesc = new HashMap<String, String>();
			String portDescTemp = deviceFileData.substring(deviceFileData.indexOf("<portDescription>"));
			do {
				String tempData = portDescTemp.substring(0, portDescTemp.indexOf("</portDescription>"));
				if (tempData.indexOf("<portKey>") != -1 && tempData.indexOf("</portKey>") != -1 && tempData.indexOf("<description>") != -1 && tempData.indexOf("</description>") != -1) {
					String key = tempData.substring(tempData.indexOf("<portKey>") + 9, tempData.indexOf("</portKey>"));
					String desc = tempData.substring(tempData.indexOf("<description>") + 13, tempData.indexOf("</description>"));
					portDesc.put(key, desc);
				}
				if (portDescTemp.indexOf("</portDescription>") != -1) {
					// Moves past the closing tag, which is 18 characters long, so the loop stops
					// when no further opening tag follows.
					portDescTemp = portDescTemp.substring(portDescTemp.indexOf("</portDescription>") + 18);
				}
			} while (portDescTemp.indexOf("<portDescription>") != -1);
			devObj.setDevicePortDescHashMapDataSNMP(portDesc);
		}
		deviceFileData = "";
		deviceFileData = null;

		return devObj;
	}

	/**
	 * Export the current devices list tree instance in the new file specified by the provided path
	 */
	public boolean exportDevicesList(String path) {
		// Serializes the live tree to a temporary file and reads it back to get a detached copy;
		// initDeviceObjects and removeDynamicGroups then run on the copy only, so unlike
		// saveDevicesList the live tree is not changed. The result is copyFile's outcome, and any
		// exception returns false.
		try {
			String tmp_path = ApplicationLogic.getApplicationLogicInstance().getAppDataPath();
			// Temporary names start with the current time in milliseconds, keeping several exports
			// in the same folder apart.
			String tmp_file = System.currentTimeMillis() + "_devicesList.nmpdl_tmp";

			File file = new File(tmp_path, tmp_file);
			FileOutputStream fos = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(devicesLogicTree);
			oos.close();
			fos.close();
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);
				Object o = ois.readObject();
				fis.close();
				ois.close();
				file.delete();

				tmp_file = System.currentTimeMillis() + "_devicesList.nmpdl_tmp";

				if (o != null && o instanceof DevicesLogicTree) {
					DevicesLogicTree devicesLogicTreeTmp = (DevicesLogicTree) o;
					devicesLogicTreeTmp.initDeviceObjects();
					devicesLogicTreeTmp.removeDynamicGroups();

					// check if any map background images should be copied into the final devices list container
					File mapBgDir = new File(tmp_path + "/MapsBg");
					String[] bgList = mapBgDir.list();
					// When MapsBg holds files, the export becomes a zip of all background images
					// plus the serialized list; otherwise the plain serialized file is copied to
					// the target path.
					if (bgList != null && bgList.length != 0) {
						tmp_file = System.currentTimeMillis() + "_devicesList.nmpdl_tmp";
						File tmpFile = new File(tmp_path, tmp_file);
						fos = new FileOutputStream(tmpFile);
						oos = new ObjectOutputStream(fos);
						oos.writeObject(devicesLogicTreeTmp);
						devicesLogicTreeTmp = null;
						oos.close();
						fos.close();

						try {
							File tmpZippedList = new File(tmp_path + "/zipped" + tmp_file);
							ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(tmpZippedList));
							byte readBuffer[] = new byte[2156];
							int bytesIn = 0;
							for (int i = 0; i < bgList.length; i++) {
								File f = new File(mapBgDir, bgList[i]);
								fis = new FileInputStream(f);

								// Entry names are absolute paths. unzipDeviceListWithMapBgFiles
								// later finds the parts by searching these names for MapsBg and
								// devicesList.nmpdl_tmp, which the temp file name below contains.
								ZipEntry anEntry = new ZipEntry(f.getAbsolutePath());
								zos.putNextEntry(anEntry);

								while ((bytesIn = fis.read(readBuffer)) != -1) {
									zos.write(readBuffer, 0, bytesIn);
								}
								fis.close();
							}
							fis = new FileInputStream(tmpFile);

							ZipEntry anEntry = new ZipEntry(tmpFile.getAbsolutePath());
							zos.putNextEntry(anEntry);
							while ((bytesIn = fis.read(readBuffer)) != -1) {
								zos.write(readBuffer, 0, bytesIn);
							}
							fis.close();
							zos.close();

							File outFile = new File(path);
							boolean copyTest = ApplicationLogic.getApplicationLogicInstance().copyFile(tmpZippedList, outFile);
							tmpZippedList.delete();
							tmpFile.delete();
							System.gc();
							return copyTest;
						} catch (Exception e) {
							tmpFile.delete();
							NmpLogManager.getLogManager().debugLog(e);
						}
						System.gc();
						return false;
					} else {
						tmp_file = System.currentTimeMillis() + "_devicesList.nmpdl_tmp";
						File tmpFile = new File(tmp_path, tmp_file);
						fos = new FileOutputStream(tmpFile);
						oos = new ObjectOutputStream(fos);
						oos.writeObject(devicesLogicTreeTmp);
						devicesLogicTreeTmp = null;
						oos.close();
						fos.close();

						File outFile = new File(path);
						boolean copyTest = ApplicationLogic.getApplicationLogicInstance().copyFile(tmpFile, outFile);
						tmpFile.delete();
						System.gc();
						return copyTest;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/**
	 * Import a devices list container file (*.nmpdl or zipped old *.xml list) into this devices list tree container
	 */
	public boolean importDevicesList(String path, String fileName, TreeNode rootNode, boolean testMode) {
		// Only the first character of the platform separator is used to join path and fileName.
		char fileSeparator = System.getProperty("file.separator").toCharArray()[0];
		String tmp_path = ApplicationLogic.getApplicationLogicInstance().getAppDataPath();
		String tmp_localFile = System.currentTimeMillis() + ".tmp";
		File dir = new File(tmp_path);
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return false;
			}
		}
		if (dir.exists()) {
			File remoteFile = new File(path + fileSeparator + fileName);
			// Branches on substrings of fileName: a name containing .nmpdl takes this branch even
			// if it also contains .zip, and other names must contain .zip for the second branch.
			if (remoteFile.exists() && fileName.indexOf(".nmpdl") != -1) {
				try {
					boolean copyTest = false;
					File localFile = new File(tmp_path, tmp_localFile);
					// The source is copied to a time-stamped temp file first, so the original is
					// never read or changed after this point.
					copyTest = ApplicationLogic.getApplicationLogicInstance().copyFile(remoteFile, localFile);
					if (copyTest) {
						if (localFile.exists()) {
							File nmpdlFile = null;
							boolean zipTest = false;
							// A file that java.util.zip can open is treated as an export with map
							// backgrounds; if unzipping fails, the copy is read as a plain
							// serialized list.
							if (isValid(localFile)) {
								zipTest = unzipDeviceListWithMapBgFiles(localFile);
							}
							if (zipTest) {
								// the zipped container was extracted, the devices list is located in *.nmpdl_tmp
								nmpdlFile = new File(tmp_path + "/devicesList.nmpdl_tmp");
							} else {
								// plain devices list file without map background images
								nmpdlFile = localFile;
							}
							// After unzipping, the list is read from devicesList.nmpdl_tmp in the
							// application data folder, while the background images stay in MapsBg
							// there.
							if (nmpdlFile.exists()) {
								// read the existing devices list data from file and parse it to the new temporary local devices list object
								FileInputStream fis;
								ObjectInputStream ois;
								Object o;
								fis = new FileInputStream(nmpdlFile);
								ois = new ObjectInputStream(fis);
								o = ois.readObject();
								fis.close();
								ois.close();
								if (o != null && o instanceof DevicesLogicTree) {
									DevicesLogicTree tmpTreeInstance = (DevicesLogicTree) o;

									// The imported tree is repaired before any use. In test mode
									// nothing is merged, but the temporary files are still deleted
									// and management modes are still recalculated.
									checkDevicesList(tmpTreeInstance);

									if (!testMode) {
										saveDevicesList = true;
										// get all root nodes from the existing devices list instance
										ArrayList<TreeNode> roots = devicesLogicTree.getAllTreeRootNodesList();

										// The live tree is replaced only when it has exactly one
										// root with no children, such as the empty root made by
										// clearDevicesList(true, ...). Otherwise the import is
										// grafted under rootNode, or under a new container root
										// when rootNode is null.
										if (roots == null || roots.size() != 1 || roots.get(0) == null || roots.get(0).getAllChildNodesCount() != 0) {
											// import into a container node unless there is a single empty root node
											if (roots != null && roots.size() > 0) {
												// create container node for the imported list of devices
												TreeNode importedLocalRootNode = rootNode == null ? devicesLogicTree.addTreeRootNode("Imported devices lists", false) : rootNode;
												// Grafting gives each copied node a new UUID and
												// stops at the license limit.
												copyNodeListToNewLocalNode(importedLocalRootNode, tmpTreeInstance.getAllTreeRootNodesList());
												if (DevicesGuiTree.getDevicesTreeInstance() != null) {
													DevicesGuiTree.getDevicesTreeInstance().addImportedItems(importedLocalRootNode);
												}
												devicesLogicTree.applyAclListRules(ClientLoginManager.getInstance().getUser(), ClientLoginManager.getInstance().getRights());
											} else {
												// the existing list of devices was not containing any root nodes
												devicesLogicTree = tmpTreeInstance;

												devicesLogicTree.applyAclListRules(ClientLoginManager.getInstance().getUser(), ClientLoginManager.getInstance().getRights());
												if (DevicesGuiTree.getDevicesTreeInstance() != null) {
													// refresh the tree structure with all the existing from this devices list instance
													DevicesGuiTree.getDevicesTreeInstance().setTreeData(devicesLogicTree);
													DevicesGuiTree.getDevicesTreeInstance().refreshTree(null);
												}
											}
										} else {
											// Kept so the list id can survive the replacement
											// below.
											long oldDevListId = devicesLogicTree.getId();
											// replace the original devices list data with the new one from the imported file
											devicesLogicTree = tmpTreeInstance;
											// The old id is kept when the imported tree has id 0,
											// or in client mode when the old id is non-zero and
											// differs. Example: client mode, old 500, imported 900
											// keeps 500; server mode, imported 900 keeps 900.
											if (devicesLogicTree.getId() == 0 || (ApplicationLogic.getApplicationLogicInstance().nmpClientMode == true && oldDevListId != devicesLogicTree.getId() && oldDevListId != 0)) {
												devicesLogicTree.setId(oldDevListId);
											}
											devicesLogicTree.applyAclListRules(
													ApplicationLogic.getApplicationLogicInstance().nmpClientMode ? ClientLoginManager.getInstance().getUser() : null,
															ApplicationLogic.getApplicationLogicInstance().nmpClientMode ? ClientLoginManager
																	.getInstance().getRights() : 0xFFFFFF01);
											if (DevicesGuiTree.getDevicesTreeInstance() != null) {
												// refresh the tree structure with all the existing from this devices list instance
												DevicesGuiTree.getDevicesTreeInstance().setTreeData(devicesLogicTree);
												DevicesGuiTree.getDevicesTreeInstance().refreshTree(null);
											}
										}
									}

									tmpTreeInstance = null;

									if (localFile.exists()) {
										localFile.delete();
									}
									if (nmpdlFile.exists()) {
										nmpdlFile.delete();
									}

									Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();

									return true;
								} else {
									return false;
								}
							} else {
								return false;
							}
						} else {
							return false;
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
					return false;
				}
			} else if (remoteFile.exists() && fileName.indexOf(".zip") != -1) {
				// The zip branch extracts each entry into the application data folder under its
				// entry name, then parses the old tagged-text format.
				fileSeparator = System.getProperty("file.separator").toCharArray()[0];
				boolean test = false;
				try {
					FileInputStream fi = new FileInputStream(path + fileSeparator + fileName);
					CheckedInputStream csumi = new CheckedInputStream(fi, new CRC32());
					ZipInputStream in = new ZipInputStream(new BufferedInputStream(csumi));
					ZipEntry zi = null;
					ArrayList<File> tmpFiles = new ArrayList<File>();
					while ((zi = in.getNextEntry()) != null) {
						File tmpFile = new File(dir.getAbsolutePath() + "/" + zi.getName());
						// The name is wrapped in slashes with backslashes turned into slashes, so
						// a ".." segment at the start, middle or end is found; such entries are
						// not written.
						if (("/" + zi.getName().replace('\\', '/') + "/").contains("/../")) {
							continue;
						}
						tmpFiles.add(tmpFile);
						FileOutputStream file_output = new FileOutputStream(tmpFile);
						DataOutputStream data_out = new DataOutputStream(file_output);
						int bufLen = 20480000;
						byte[] buf = new byte[bufLen];
						byte[] tmp = null;
						int len = 0;
						while ((len = in.read(buf, 0, bufLen)) != -1) {
							tmp = new byte[len];
							System.arraycopy(buf, 0, tmp, 0, len);
							data_out.writeBytes(new String(tmp));
						}
						file_output.close();
						data_out.close();
					}
					in.close();
					fi.close();
					csumi.close();

					// create temp object
					DevicesLogicTree tmpTreeInstance = new DevicesLogicTree();
					// read and parse the devices list data from file
					test = loadOldDeviceList(null, tmpTreeInstance);
					// loadOldDeviceList(null, ...) reads devicesList.xml from the application data
					// folder, so the archive needs a top-level entry with exactly that name; its
					// devices go into the temporary tree and are grafted only outside test mode.
					if (test && !testMode) {
						TreeNode importedLocalRootNode = devicesLogicTree.addTreeRootNode("Imported devices list", false);
						copyNodeListToNewLocalNode(importedLocalRootNode, tmpTreeInstance.getAllTreeRootNodesList());
						DevicesGuiTree.getDevicesTreeInstance().addImportedItems(importedLocalRootNode);
					}

					tmpTreeInstance = null;
					// Every extracted file is deleted afterwards, whether parsing succeeded or
					// not.
					for (int i = 0; i < tmpFiles.size(); i++) {
						if (tmpFiles.get(i).exists()) {
							tmpFiles.get(i).delete();
						}
					}

					Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();

					return test;
				} catch (FileNotFoundException e) {
					NmpLogManager.getLogManager().debugLog(e);
					return false;
				} catch (IOException e) {
					NmpLogManager.getLogManager().debugLog(e);
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void copyNodeListToNewLocalNode(TreeNode localParentNode, ArrayList<TreeNode> importedNodeList) {
		// Deep-copies imported nodes under localParentNode. Each copy gets a new UUID, map
		// attributes are carried over, device nodes reuse the imported DeviceObject, folder nodes
		// take their off-map connections, and children are copied recursively before map links are
		// remapped. Null arguments do nothing.
		if (localParentNode != null && importedNodeList != null) {
			// The license limit is checked before each sibling at every level; once reached, no
			// further node is copied anywhere in the recursion.
			for (int i = 0; i < importedNodeList.size() && getDevicesListSize() < Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices(); i++) {
				TreeNode importedNode = importedNodeList.get(i);
				if (importedNode != null) {
					// each copy its own id, as the imported root node (an imported file may hold this list's ids)
					TreeNode localNode = localParentNode.addChildNode(importedNode.getTreeNodeName(), importedNode.isDevice(), UUID.randomUUID().toString());
					if (localNode != null) {
						// copy map data attributes
						localNode.setTreeNodeHasMap(importedNode.isTreeNodeHasMap());
						localNode.setMapBackgroundFieName(importedNode.getMapBackgroundFieName());
						localNode.setMapElementLocation(importedNode.getMapElementLocation());
						localNode.setBlackAndWhiteImage(importedNode.getBlackAndWhiteImage());
						localNode.setVisibleImage(importedNode.getVisibleImage());
						localNode.setMapSettings(importedNode.getMapSettings());
						localNode.setLastImageSize(importedNode.getLastImageSize());
						localNode.setOpenUnallocatedElementsWindow(importedNode.isOpenUnallocatedElementsWindow());

						if (importedNode.isDevice()) {
							if (importedNode.getDeviceObject() != null) {
								// detach the device object from its imported tree nodes before reusing it
								importedNode.getDeviceObject().removeAllNodes();
							}
							localNode.setDeviceObject(importedNode.getDeviceObject(), true);
							// Status 2 devices raise the node's alarm counter and redraw it, so
							// the alarm shows in the new location right away.
							if (localNode.getDeviceObject().getDeviceStatus() == 2) {
								localNode.increaseAlarmCounter();
								localNode.refreshNodeTreeItemLook(true);
							}
						} else {
							if (importedNode.getOffMapConnections() != null && importedNode.getOffMapConnections().size() > 0) {
								localNode.setOffMapConnections(importedNode.getOffMapConnections());
							}
						}
						// copy imported folder child nodes
						if (importedNode.getAllChildNodesCount() > 0) {
							// Children are copied before map links are handled, because link
							// remapping searches localNode's new children.
							copyNodeListToNewLocalNode(localNode, importedNode.getAllChildNodes());
						}
						// copy also all the map link data from the imported folder with the copied folder childrens
						if (importedNode.getMapLinks() != null && importedNode.getMapLinks().size() > 0) {
							// Map link keys are Object[] arrays, which hash by identity;
							// importedMapLinks.get(key) works only with the very array taken from
							// keySet, as done here.
							HashMap<Object[], MapLink> importedMapLinks = importedNode.getMapLinks();
							HashMap<Object[], MapLink> localMapLinks = new HashMap<Object[], MapLink>();
							ArrayList<TreeNode> localChildrens = localNode.getAllChildNodes();
							ArrayList<OffMapConnection> localOffMapConnections = localNode.getOffMapConnections();
							Object keySet[] = importedMapLinks.keySet().toArray();
							for (Object key : keySet) {
								Object startEndLink[] = (Object[]) key;
								if (startEndLink.length == 2) {
									Object startNode = startEndLink[0];
									Object endNode = startEndLink[1];
									Object newStartNode = null;
									Object newEndNode = null;
									try {
										if (startNode instanceof TreeNode) {
											// Endpoints are matched by map position: the first
											// local child, or off-map connection, whose location
											// has the same x and y as the imported endpoint. A
											// link is dropped when either end finds no match, and
											// an exception drops just that link.
											Point importedLocaltion = ((TreeNode) startNode).getMapElementLocation();

											for (TreeNode localChild : localChildrens) {
												Point localChildLocation = localChild.getMapElementLocation();
												if (importedLocaltion.x == localChildLocation.x && importedLocaltion.y == localChildLocation.y) {
													newStartNode = localChild;
													break;
												}
											}
										} else if (startNode instanceof OffMapConnection) {
											Point importedLocaltion = ((OffMapConnection) startNode).getPosition();
											for (OffMapConnection localOffMapConnection : localOffMapConnections) {
												Point localChildLocation = localOffMapConnection.getPosition();
												if (importedLocaltion.x == localChildLocation.x && importedLocaltion.y == localChildLocation.y) {
													newStartNode = localOffMapConnection;
													break;
												}
											}
										}
										if (endNode instanceof TreeNode) {
											Point importedLocaltion = ((TreeNode) endNode).getMapElementLocation();
											for (TreeNode localChild : localChildrens) {
												Point localChildLocation = localChild.getMapElementLocation();
												if (importedLocaltion.x == localChildLocation.x && importedLocaltion.y == localChildLocation.y) {
													newEndNode = localChild;
													break;
												}
											}
										} else if (endNode instanceof OffMapConnection) {
											Point importedLocaltion = ((OffMapConnection) endNode).getPosition();
											for (OffMapConnection localOffMapConnection : localOffMapConnections) {
												Point localChildLocation = localOffMapConnection.getPosition();
												if (importedLocaltion.x == localChildLocation.x && importedLocaltion.y == localChildLocation.y) {
													newEndNode = localOffMapConnection;
													break;
												}
											}
										}
										if (newStartNode != null && newEndNode != null) {
											MapLink mapLink = importedMapLinks.get(key);
											// The imported MapLink object itself is reused with
											// its endpoints rewritten to the local nodes.
											mapLink.setStart(newStartNode);
											mapLink.setEnd(newEndNode);
											localMapLinks.put(new Object[] { newStartNode, newEndNode }, mapLink);
										}
									} catch (Exception e) {
									}
								}
							}
							localNode.setMapLinks(localMapLinks);
						}
					}
				}
			}
		}
	}

	/**
	 * Import a Device Manager device list file
	 *
	 */
	public boolean importDevManDeviceList(String path) {
		File ip_scan = new File(path);
		try {
			String line;
			FileReader input = new FileReader(ip_scan);
			BufferedReader bufRead = new BufferedReader(input);
			String devManGrp = "Device Manager Devices";

			line = bufRead.readLine();
			DevicesLogicTree tmpTreeInstance = new DevicesLogicTree();
			while (line != null && getDevicesListSize() < Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices()) {
				if (line.equals("NAME;;")) {
					line = bufRead.readLine();
					// If "NAME;;" is the last line, readLine returns null and equals throws; the
					// catch then returns false.
					if (!line.equals("")) {
						devManGrp = line.replaceAll(";", "");
					}
				}
				// The group-name line is also split and checked as a data line; it only becomes a
				// device if its first field is a valid IPv4 address.
				String data[] = line.split(";");
				if (data.length >= 3) {
					if (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(data[0])) {
						DeviceObject tmpDev = new DeviceObject(data[0], ApplicationLogic.getApplicationLogicInstance());
						tmpDev.setDeviceDescription(data[1]);
						tmpDev.refreshTreeNodes(false, true);
						tmpDev.setDeviceGroup("Devices." + devManGrp + "." + data[2]);
						tmpTreeInstance.addTreeDeviceNode(tmpDev);
					}
				}
				line = bufRead.readLine();
			}
			// Devices are grafted only when the temporary tree has roots, under a new container
			// root.
			if (tmpTreeInstance.getAllTreeRootNodesList().size() > 0) {
				TreeNode importedLocalRootNode = devicesLogicTree.addTreeRootNode("Imported devices list", false);
				copyNodeListToNewLocalNode(importedLocalRootNode, tmpTreeInstance.getAllTreeRootNodesList());
				DevicesGuiTree.getDevicesTreeInstance().addImportedItems(importedLocalRootNode);
			}
			tmpTreeInstance = null;
			bufRead.close();
			input.close();

			Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();

			return true;
		} catch (Exception e) {
			// Any failure returns false without logging.
			return false;
		}
	}

	/**
	 * Reads the whole file and passes the bytes on; failures are only logged and nothing is
	 * returned to the caller.
	 */
	public void importCsvDeviceList(String csvFilePath) {
		FileInputStream fis = null;
		try {
			File f = new File(csvFilePath);
			fis = new FileInputStream(f);
			byte[] csvFile = fis.readAllBytes();
			importCsvDeviceList(csvFile);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
		}
	}

	/**
	 * Parses the bytes, decoded with the platform default charset, as Excel-style CSV with ';' as
	 * delimiter and the first row as header. Records with an IPv4 or IPv6 address become devices
	 * with name as description and the group column as device group.
	 */
	public void importCsvDeviceList(byte[] csvFile) {
		Reader in = null;
		try {
			in = new StringReader(new String(csvFile));
			Iterable<CSVRecord> records = CSVFormat.EXCEL.withDelimiter(';').withFirstRecordAsHeader().parse(in);

			DevicesLogicTree tmpTreeInstance = new DevicesLogicTree();
			for (CSVRecord record : records) {
				// A bad record, such as one missing a header column, throws inside this try and is
				// logged and skipped; later records are still read.
				try {
					String ip_address = record.get(CsvDeviceListHeaders.IP_ADDRESS.getHeader());
					String device_name = record.get(CsvDeviceListHeaders.DEVICE_NAME.getHeader());
					String group = record.get(CsvDeviceListHeaders.GROUP.getHeader());
					if (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(ip_address) || ApplicationLogic.getApplicationLogicInstance().isValidIPv6(ip_address)) {
						DeviceObject tmpDev = new DeviceObject(ip_address, ApplicationLogic.getApplicationLogicInstance());
						tmpDev.setDeviceDescription(device_name);
						tmpDev.refreshTreeNodes(false, true);
						tmpDev.setDeviceGroup(group);
						tmpTreeInstance.addTreeDeviceNode(tmpDev);
					}
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
			// Management modes are recalculated only when at least one device was imported.
			if (tmpTreeInstance.getAllTreeRootNodesList().size() > 0) {
				TreeNode importedLocalRootNode = devicesLogicTree.addTreeRootNode("Imported devices list", false);
				copyNodeListToNewLocalNode(importedLocalRootNode, tmpTreeInstance.getAllTreeRootNodesList());
				DevicesGuiTree.getDevicesTreeInstance().addImportedItems(importedLocalRootNode);

				Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();
			}

			tmpTreeInstance = null;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
		}
	}

	/**
	 * Save a selection devices list tree container file from all the devices that are stored in this list, a path to save the file has to be specified
	 */
	public boolean saveDeviceList(String path, ArrayList<String> ipList) {
		// Returns false for a null or empty list. Addresses not in the device map are skipped, so
		// a list of only unknown addresses still writes a file with one empty root.
		if (ipList != null) {
			if (ipList.size() > 0) {
				DevicesLogicTree tmpTreeInstance = new DevicesLogicTree();
				DevicesLogicTree devicesLogicTreeCopy = null;

				TreeNode searchResultNode = tmpTreeInstance.addTreeRootNode("Search results", false);
				for (int i = 0; i < ipList.size(); i++) {
					if (getDeviceObject(ipList.get(i)) != null) {
						TreeNode devNode = searchResultNode.addChildNode(ipList.get(i), true);
						devNode.setDeviceObject(getDeviceObject(ipList.get(i)), true);
					}
				}
				try {
					// A round trip through an in-memory serialized stream yields a copy, so
					// initDeviceObjects and removeDynamicGroups below change only the copy, not
					// the live device objects.
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					ObjectOutputStream oos = new ObjectOutputStream(baos);
					oos.writeObject(tmpTreeInstance);
					ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
					ObjectInputStream ois = new ObjectInputStream(bais);
					devicesLogicTreeCopy = (DevicesLogicTree) ois.readObject();
					baos.close();
					oos.close();
					bais.close();

					devicesLogicTreeCopy.initDeviceObjects();
					devicesLogicTreeCopy.removeDynamicGroups();

					File file = new File(path);
					FileOutputStream fos = new FileOutputStream(file);
					oos = new ObjectOutputStream(fos);
					oos.writeObject(devicesLogicTreeCopy);
					devicesLogicTreeCopy = null;
					tmpTreeInstance = null;
					oos.close();
					fos.close();
					return true;
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
				devicesLogicTreeCopy = null;
				tmpTreeInstance = null;
				return false;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private void deleteDevicesWhenLimitReached() {
		while (getDevicesListSize() > Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices()) {
			Object[] keySet = devicesLogicTree.getDevicesList().keySet().toArray();
			if (keySet != null) {
				if (keySet.length > 0) {
					DeviceObject dev = devicesLogicTree.getDevicesList().get(keySet[0]);
					if (dev.getTreeNode() != null) {
						((TreeNode) dev.getTreeNode()).deleteTreeNode();
					}
				}
			}
		}
	}

	/**
	 * Check if devices list contains all necessary data structures and no corrupted (no elements in corresponding dev list, some elements in dev list
	 * but no corresponding tree nodes, no root nodes) or old structures (first root node appeared on second root level)
	 *
	 * @param devicesLogicTree
	 */
	public void checkDevicesList(DevicesLogicTree devicesLogicTree) {
		// Repairs a tree in three steps: reconcile each device's node copies with the device nodes
		// under the roots, migrate version 0 root layouts, and make sure a root node and the
		// SHOW_ALL ACL view exist.
		boolean printToConsole = false;
		// create list of device for easy checking
		ArrayList<TreeNode> rootDeviceNodes = new ArrayList<TreeNode>();
		// The node lists of all roots are gathered once, so each device's node copies can be
		// tested by membership.
		if (devicesLogicTree.getAllTreeRootNodesList() != null) {
			for (TreeNode rootNode : devicesLogicTree.getAllTreeRootNodesList()) {
				ArrayList<TreeNode> tmpRootDeviceNodes = new ArrayList<TreeNode>();
				rootNode.getChildDeviceNodesList(tmpRootDeviceNodes);
				rootDeviceNodes.addAll(tmpRootDeviceNodes);
			}
		}

		// go through list of devices, remove all nodes that are not in root nodes
		Object keySet[] = devicesLogicTree.getDevicesList().keySet().toArray();
		l1: for (int x = 0; x < keySet.length; x++) {
			DeviceObject device = devicesLogicTree.getDevicesList().get(keySet[x]);
			if (device != null) {
				if (device.getAllNodeCopies() != null && device.getAllNodeCopies().size() > 0) {
					boolean isInAnyRootNode = false;
					ArrayList<TreeNode> outOfRootNodes = new ArrayList<TreeNode>();
					for (Object devTreeNode : device.getAllNodeCopies()) {
						boolean isNodeInAnyRoot = rootDeviceNodes.contains(devTreeNode);
						isInAnyRootNode |= isNodeInAnyRoot;
						if (!isNodeInAnyRoot) {
							outOfRootNodes.add((TreeNode) devTreeNode);
						}
					}
					// When none of a device's nodes sits under a root, each node is renamed to the
					// device address, empty ancestor folders are deleted, and the node goes to
					// lost and found.
					if (!isInAnyRootNode) {
						// none of its nodes is in any root list -> move the device nodes to lost and found
						if (printToConsole)
							System.out.println("not in any root -> add to lostFound " + device.getDeviceAddress() + " : " + device.getAllNodeCopies());
						// clear folders where device was
						for (Object devTreeNode : device.getAllNodeCopies()) {
							if (printToConsole)
								System.out.println("\tdev node: " + (TreeNode) devTreeNode + " : " + ((TreeNode) devTreeNode).getTreeNodeName() + " : " + ((TreeNode) devTreeNode).getTreeNodePath());
							if (!((TreeNode) devTreeNode).getTreeNodeName().equals(device.getDeviceAddress())) {
								((TreeNode) devTreeNode).setTreeNodeName(device.getDeviceAddress());
							}
							TreeNode parentNode = ((TreeNode) devTreeNode).getParentTreeNode();
							while (parentNode != null) {
								// The grandparent is read before deleteTreeNode, which can detach
								// the parent, so the walk up still continues; each ancestor whose
								// getChildNodesCount is zero is deleted.
								TreeNode upperLevelParentNode = parentNode.getParentTreeNode();
								if (parentNode.getChildNodesCount() == 0) {
									// delete unused folder
									if (printToConsole)
										System.out.println("\t\tabout to delete unused parent " + parentNode.getTreeNodePath());
									parentNode.deleteTreeNode();
								}
								parentNode = upperLevelParentNode;
							}
							devicesLogicTree.addToLostAndFound((TreeNode) devTreeNode);
						}
						continue l1;
					} else if (isInAnyRootNode) {
						// is at some root -> delete nodes which are not in root
						if (outOfRootNodes.size() > 0) {
							if (printToConsole)
								System.out.println("is at some root -> delete nodes which are not in root " + device.getDeviceAddress() + " : " + outOfRootNodes + " : " + device.getAllNodeCopies().size());
							for (TreeNode devTreeNode : outOfRootNodes) {
								if (printToConsole)
									System.out.println("\tdev node: " + devTreeNode + " : " + devTreeNode.getTreeNodeName() + " : " + devTreeNode.getTreeNodePath());
								TreeNode parentNode = devTreeNode.getParentTreeNode();
								while (parentNode != null) {
									TreeNode upperLevelParentNode = parentNode.getParentTreeNode();
									if (parentNode.getChildNodesCount() == 0) {
										// delete unused folder
										if (printToConsole)
											System.out.println("\t\tabout to delete unused parent " + parentNode.getTreeNodePath());
										parentNode.deleteTreeNode();
									}
									parentNode = upperLevelParentNode;
								}
								device.removeTreeNode(devTreeNode);
							}
							for (Object devTreeNode : device.getAllNodeCopies()) {
								if (!((TreeNode) devTreeNode).getTreeNodeName().equals(device.getDeviceAddress())) {
									if (printToConsole)
										System.out.println("\tupdate node name");
									((TreeNode) devTreeNode).setTreeNodeName(device.getDeviceAddress());
								}
							}
						}
						continue l1;
					}
				} else {
					// there are no nodes with this device -> add it to lost and found
					devicesLogicTree.addToLostAndFound(device);
					if (printToConsole)
						System.out.println("add to lostFound - no nodes" + device.getDeviceAddress());
				}
			}
		}

		// old list structure: make sure there is a single device list root node holding the other old root nodes
		if (devicesLogicTree.getVersionNumber() == 0) {
			if (devicesLogicTree.getAllTreeRootNodesList() != null) {
				ArrayList<TreeNode> oldRootNodes = devicesLogicTree.getAllTreeRootNodesList();
				ArrayList<TreeNode> oldRoots = new ArrayList<TreeNode>();
				ArrayList<TreeNode> oldSpecialGroups = new ArrayList<TreeNode>();
				for (TreeNode treeNode : oldRootNodes) {
					if (!treeNode.getFlag(0) && !treeNode.getFlag(1)) {
						oldRoots.add(treeNode);
					} else {
						oldSpecialGroups.add(treeNode);
					}
				}
				if (oldRoots.size() != 1 || oldRoots.get(0) == null) {
					TreeNode newRootNode = devicesLogicTree.addTreeRootNode("Device List", false);
					newRootNode.setFlag(0, true);
					newRootNode.setExpanded(true);
					for (int x = 0; x < oldRoots.size(); x++) {
						TreeNode oldRootNode = oldRoots.get(x);
						oldRootNode.moveNodeToNewParentNode(newRootNode);
					}
				} else {
					TreeNode newRootNode = oldRoots.get(0);
					newRootNode.setFlag(0, true);
					newRootNode.setExpanded(true);
				}
				// shift the flags of the old special group root nodes
				for (int x = 0; x < oldSpecialGroups.size(); x++) {
					TreeNode oldRootNode = oldSpecialGroups.get(x);
					if (oldRootNode.getFlag(1)) {
						oldRootNode.setFlag(1, false);
						oldRootNode.setFlag(2, true);
					}
					if (oldRootNode.getFlag(0)) {
						oldRootNode.setFlag(0, false);
						oldRootNode.setFlag(1, true);
					}
				}
			}
		}
		// Runs for every version, so a tree with no roots always gets a flag 0 device list root.
		if (devicesLogicTree.getAllTreeRootNodesList() == null || devicesLogicTree.getAllTreeRootNodesList().size() == 0) {
			// no root nodes, create one
			TreeNode newRootNode = devicesLogicTree.addTreeRootNode("Device List", false);
			newRootNode.setFlag(0, true);
			newRootNode.setExpanded(true);
		}

		// Adds a read-write SHOW_ALL view when the views are missing, empty or lack that key.
		if (devicesLogicTree.getAclViews() == null || devicesLogicTree.getAclViews().size() == 0 || !devicesLogicTree.getAclViews().containsKey("SHOW_ALL")) {
			devicesLogicTree.addAclView("SHOW_ALL", new AclView("SHOW_ALL", AclView.ACCESS_MODE_READ_WRITE, null, true));
		}
	}

	private boolean unzipDeviceListWithMapBgFiles(File zipFile) {
		// Extracts the export zip into the application data folder and returns false on any
		// exception. Entry names must contain NMP or SBM; the list entry becomes
		// devicesList.nmpdl_tmp and map background entries keep the path from MapsBg onward.
		String tmp_path = ApplicationLogic.getApplicationLogicInstance().getAppDataPath();
		BufferedOutputStream dest = null;
		FileInputStream fis = null;
		int BUFFER = 2048;
		try {
			fis = new FileInputStream(zipFile);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
			ZipEntry entry;
			String file;
			String separator;
			String file_path;
			while ((entry = zis.getNextEntry()) != null) {
				file = null;
				separator = null;
				file_path = null;
				if ((entry.getName().indexOf("NMP") != -1 || entry.getName().indexOf("SBM") != -1) && entry.getName().indexOf("devicesList.nmpdl_tmp") != -1) {
					// devices list data located in *.nmpdl_tmp
					file = "devicesList.nmpdl_tmp";
					separator = entry.getName().substring(entry.getName().indexOf("devicesList.nmpdl_tmp") - 1, entry.getName().indexOf("devicesList.nmpdl_tmp"));
					file_path = "";
				} else if ((entry.getName().indexOf("NMP") != -1 || entry.getName().indexOf("SBM") != -1) && entry.getName().indexOf("MapsBg") != -1) {
					// map background file
					file = entry.getName().substring(entry.getName().indexOf("MapsBg"));
					// The separator is the character just before MapsBg in the entry name and is
					// replaced by the local one. Example: an entry ending in \MapsBg\a.png on a
					// system using '/' is written as MapsBg/a.png, with folder MapsBg created
					// first.
					separator = entry.getName().substring(entry.getName().indexOf("MapsBg") - 1, entry.getName().indexOf("MapsBg"));
					file_path = file.substring(0, file.lastIndexOf(separator));
					file = file.replace(separator, File.separator);
					file_path = file_path.replace(separator, File.separator);
					// A background path holding a ".." segment after normalization is skipped.
					if (("/" + file.replace('\\', '/') + "/").contains("/../")) {
						continue;
					}
				}
				int count;
				byte data[] = new byte[BUFFER];
				File f = new File(tmp_path + "/" + file_path);
				f.mkdirs();
				f = new File(tmp_path + "/" + file);
				f.createNewFile();
				FileOutputStream fos = new FileOutputStream(tmp_path + "/" + file);
				dest = new BufferedOutputStream(fos, BUFFER);
				while ((count = zis.read(data, 0, BUFFER)) != -1) {
					dest.write(data, 0, count);
				}
				dest.flush();
				dest.close();
			}

			zis.close();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
		return true;
	}

	private boolean isValid(File file) {
		// Returns true only when java.util.zip.ZipFile can open the file; any ZipException or
		// other IOException returns false. importDevicesList uses this to tell zipped exports from
		// plain serialized lists.
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(file);
			zipfile.close();
			zipfile = null;
		} catch (ZipException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public HashMap<String, TreeNode> addWebScanResultsToList(HashMap<String, DeviceObject> scanResults, TreeNode scanRootNode) {
		// Adds results as device nodes directly under the given node and returns a map from
		// address to new node, or null for a null or empty map. No UUIDs, trap receiver or license
		// recalculation are involved; a null scanRootNode fails on first use.
		if (scanResults != null && scanResults.size() > 0) {
			HashMap<String, TreeNode> new_nodes = new HashMap<String, TreeNode>();
			Object keySet[] = scanResults.keySet().toArray();
			for (int i = 0; i < keySet.length && getDevicesListSize() < Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices(); i++) {
				DeviceObject tmpDev = scanResults.get(keySet[i]);
				TreeNode childNode = scanRootNode.addChildNode((String) keySet[i], true);
				scanRootNode.setExpanded(true);
				if (scanRootNode.getTopRootNode() != null) {
					scanRootNode.getTopRootNode().setExpanded(true);
				}
				childNode.setDeviceObject(tmpDev, true);
				new_nodes.put((String) keySet[i], childNode);
			}
			return new_nodes;
		} else {
			return null;
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void rebuildTreeStrusture(TreeNode treeGroupNode) {
		if (treeGroupNode != null) {
			String separator = ";";
			HashMap<String, Object> tree = new HashMap<String, Object>();
			ArrayList<TreeNode> childDeviceNodesList = new ArrayList<TreeNode>();
			treeGroupNode.getChildDeviceNodesList(childDeviceNodesList);
			// fill tree structure map with hash maps & device objects for all locations and groups
			for (int i = 0; i < childDeviceNodesList.size(); i++) {
				DeviceObject devObject = childDeviceNodesList.get(i).getDeviceObject();
				if (devObject != null) {
					// An empty location becomes "unknown location". Groups come from UDP data GRP
					// for type 100, from the SNMP system group for types 110 and 115, and are
					// "unknown group" otherwise or when lookup fails.
					String locations[] = devObject.getDeviceLocation().equals("") ? new String[] { "unknown location" } : devObject.getDeviceLocation().split(separator);
					String groups[] = new String[] { "unknown group" };
					if (devObject.getDeviceType() == 100) {
						groups = devObject.getUdpData("M", "GRP").equals("") ? new String[] { "unknown group" } : devObject.getUdpData("M", "GRP").split(separator);
					} else if (devObject.getDeviceType() == 110 || devObject.getDeviceType() == 115) {
						try {
							String value = XmlHandler.getXmlHandlerInstance().getValue_stax(devObject, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_group);
							groups = value.equals("") ? new String[] { "unknown group" } : value.split(separator);
						} catch (Exception e) {
							NmpLogManager.getLogManager().debugLog(e);
						}
					}
					// A fresh list is needed per device, because addToTreeStructure removes
					// elements from the chain it receives.
					ArrayList<String> chain = new ArrayList(Arrays.asList(locations));
					chain.addAll(Arrays.asList(groups));
					addToTreeStructure(tree, chain, devObject);
				}
			}
			if (childDeviceNodesList.size() > 0) {
				// clear existing folder structure
				treeGroupNode.clearNode();

				// create new tree structure according to tree map structure
				createTreeNodeStructure(treeGroupNode, tree);
			}
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void addToTreeStructure(HashMap<String, Object> tree, ArrayList<String> chain, DeviceObject device) {
		// Consumes the chain head as a nested map key, creating the map when missing; when the
		// chain is empty the device is stored under its address. The same address on the same path
		// keeps only the last device.
		if (chain.size() > 0) {
			String firstChainElement = chain.get(0);
			chain.remove(0);
			if (!tree.containsKey(firstChainElement)) {
				// location/group is not in tree
				HashMap<String, Object> subtree = new HashMap<String, Object>();
				tree.put(firstChainElement, subtree);
				addToTreeStructure(subtree, chain, device);
			} else {
				// location/group is already in tree
				HashMap<String, Object> subtree = (HashMap<String, Object>) tree.get(firstChainElement);
				addToTreeStructure(subtree, chain, device);
			}
		} else {
			tree.put(device.getDeviceAddress(), device);
		}
	}

	@SuppressWarnings("unchecked")
	private void createTreeNodeStructure(TreeNode treeGroupNode, HashMap<String, Object> tree) {
		// Siblings follow HashMap key order, not alphabetical or insertion order. removeAllNodes
		// runs before each device is given its new node.
		Object keySet[] = tree.keySet().toArray();
		for (Object key : keySet) {
			Object value = tree.get(key);
			if (value instanceof DeviceObject) {
				DeviceObject device = (DeviceObject) value;
				device.removeAllNodes();
				TreeNode deviceNode = treeGroupNode.addChildNode(device.getDeviceAddress(), true);
				deviceNode.setDeviceObject(device, true);
			} else {
				TreeNode childNode = treeGroupNode.addChildNode((String) key, false);
				createTreeNodeStructure(childNode, (HashMap<String, Object>) value);
			}
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void rebuildDevicesList(TreeNode treeGroupNode) {
		// Builds a location, group, address map from UDP data LOCATION and GRP for every device
		// type, with no ';' splitting. The group node is deleted and recreated empty under its old
		// parent; with no parent, the new folders go under the flag 0 root, created if missing.
		HashMap<String, HashMap<String, HashMap<String, DeviceObject>>> locationsMap = new HashMap<String, HashMap<String, HashMap<String, DeviceObject>>>();
		ArrayList<TreeNode> childDeviceNodesList = new ArrayList<TreeNode>();
		treeGroupNode.getChildDeviceNodesList(childDeviceNodesList);
		for (int i = 0; i < childDeviceNodesList.size(); i++) {
			DeviceObject devObject = childDeviceNodesList.get(i).getDeviceObject();
			if (devObject != null) {
				String location = devObject.getUdpData("M", "LOCATION").equals("") ? "unknown location" : devObject.getUdpData("M", "LOCATION");
				String group = devObject.getUdpData("M", "GRP").equals("") ? "unknown" : devObject.getUdpData("M", "GRP");
				String address = devObject.getDeviceAddress();
				// put location
				if (!locationsMap.containsKey(location)) {
					HashMap<String, HashMap<String, DeviceObject>> locationMap = new HashMap<String, HashMap<String, DeviceObject>>();
					locationsMap.put(location, locationMap);
				}
				HashMap<String, HashMap<String, DeviceObject>> groupsMap = locationsMap.get(location);
				// put group
				if (!groupsMap.containsKey(group)) {
					HashMap<String, DeviceObject> groupMap = new HashMap<String, DeviceObject>();
					groupsMap.put(group, groupMap);
				}
				HashMap<String, DeviceObject> devicesMap = groupsMap.get(group);
				// put device
				if (!devicesMap.containsKey(address)) {
					// The first device seen for an address is kept and later ones are ignored,
					// unlike addToTreeStructure, where the last one wins.
					devicesMap.put(address, devObject);
				}
			}
		}
		TreeNode parentNode = treeGroupNode.getParentTreeNode();
		String groupName = treeGroupNode.getTreeNodeName();
		if (parentNode != null) {
			// delete node under which we will create new subtree
			treeGroupNode.deleteTreeNode();
			// create new node under the same parent to which old "group node" belongs
			parentNode = parentNode.addChildNode(groupName, false);
		} else {
			// there is no parent node for group which is going to be re-build
			parentNode = getLogicTree().getRootNodeWithFlag(0);
			if (parentNode == null) {
				// create if there is no device list root node for new root-level subtree
				TreeNode rootNode = getLogicTree().addTreeRootNode("Device List", false);
				rootNode.setFlag(0, true);
				rootNode.setExpanded(true);
				parentNode = rootNode;
			}
		}
		// create folder structure
		Object locationsKeySet[] = locationsMap.keySet().toArray();
		for (int i = 0; i < locationsKeySet.length; i++) {
			String location = locationsKeySet[i].toString();
			// create node for location which contains devices
			TreeNode newLocationGroupNode = parentNode.addChildNode(location, false);
			HashMap<String, HashMap<String, DeviceObject>> groupsMap = locationsMap.get(locationsKeySet[i]);
			Object groupsKeySet[] = groupsMap.keySet().toArray();
			for (int z = 0; z < groupsKeySet.length; z++) {
				String group = groupsKeySet[z].toString();
				// create node for group in this location
				TreeNode newGroupGroupNode = newLocationGroupNode.addChildNode(group, false);
				HashMap<String, DeviceObject> devicesMap = groupsMap.get(groupsKeySet[z]);
				Object devicesKeySet[] = devicesMap.keySet().toArray();
				for (int h = 0; h < devicesKeySet.length; h++) {
					// put device into group
					DeviceObject device = devicesMap.get((String) devicesKeySet[h]);
					// As in createTreeNodeStructure, the device's existing nodes are removed
					// before its new node is attached.
					device.removeAllNodes();
					TreeNode deviceNode = newGroupGroupNode.addChildNode(device.getDeviceAddress(), true);
					deviceNode.setDeviceObject(device, true);
				}
			}
		}
	}

	public void fillDeviceList() {
		long firstIp = ApplicationLogic.getApplicationLogicInstance().ipToLong("192.168.1.1");
		int counter = 0;
		for (long i = firstIp; i <= firstIp + 12000; i++) {
			String ip = ApplicationLogic.getApplicationLogicInstance().longToIp(i);
			DeviceObject newDevice = new DeviceObject(ip);
			newDevice.setAutoRefresh(false);
			TreeNode parentDeviceNode = getDevicesListInstance().getLogicTree().getTreeRootNodesList().get(0);
			TreeNode deviceTreeNode = parentDeviceNode.addChildNode(newDevice.getDeviceAddress(), true);
			deviceTreeNode.setDeviceObject(newDevice, true);
			counter++;
			if (counter % 100 == 0) {
				System.out.println("added: " + counter);
			}
		}
	}

}
