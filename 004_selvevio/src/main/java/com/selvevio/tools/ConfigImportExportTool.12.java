package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.widgets.Button;

public class ConfigImportExportTool {

	private ApplicationLogic al = null;
	private ArrayList<String> childDeviceIpsList = null;
	private Button selectAllCategoriesBt = null;
	private Button categoryPortSettingsBt = null;
	private Button categoryDeviceSettingsBt = null;
	private Button categoryPoeBt = null;
	private Button categoryQosBt = null;
	private Button categoryVlanBt = null;
	private Button categorySnmpBt = null;
	private Button categoryPortAccessControlBt = null;
	private Button categoryRadiusBt = null;
	private Button categorySyslogBt = null;
	private Button categoryStpBt = null;
	private Button categoryIgmpBt = null;
	private Button categoryUserInterfacesBt = null;
	private Button categoryCdpBt = null;
	private Button categoryRtcBt = null;
	private Button categoryLacpBt = null;
	private Button categoryMsp1000Bt = null;
	
	
	
	/**
	 * Applies configuration to a single device and removes it from the list of pending devices.
	 * 
	 * @param device The device to be configured.
	 * @param portSet Whether port settings are to be configured.
	 * @param deviceSet Whether general device settings are to be configured.
	 * @param poeSet Whether PoE settings are to be configured.
	 * @param prioSet Whether priority settings are to be configured.
	 * @param vlanSet Whether VLAN settings are to be configured.
	 * @return the session status, or -1 if no status has been set.
	 */
	public int applyConfiguration(
			DeviceObject device, 
			boolean portSet, 
			boolean deviceSet, 
			boolean poeSet, 
			boolean prioSet, 
			boolean vlanSet, 
			boolean snmpSet, 
			boolean pacSet, 
			boolean radiusSet, 
			boolean syslogSet, 
			boolean stpSet, 
			boolean igmpSet, 
			boolean userInterfacesSet, 
			boolean cdpSet, 
			boolean rtcSet) {
		
		// The address is removed from the pending list before any frame is sent. It stays removed
		// even when the device is no longer in DevicesList or a send fails.
		childDeviceIpsList.remove(device.getDeviceAddress());
		int sessionStatus = applyConfigurationAction(device, portSet, deviceSet, poeSet, prioSet, vlanSet, snmpSet, pacSet, radiusSet, syslogSet, stpSet, igmpSet, userInterfacesSet, cdpSet, rtcSet);
		return sessionStatus;
	}
	
	
	
	/*
	 * Sends the selected configuration categories to the device and reports a set session status as a device event.
	 */
	public int applyConfigurationAction(
			DeviceObject device, 
			boolean portSet, 
			boolean deviceSet, 
			boolean poeSet, 
			boolean prioSet, 
			boolean vlanSet, 
			boolean snmpSet,
			boolean pacSet,
			boolean radiusSet,
			boolean syslogSet,
			boolean stpSet,
			boolean igmpSet,
			boolean userInterfacesSet,
			boolean cdpSet,
			boolean rtcSet) {
		
		int sessionStatus = -1; // -1 no status has been set yet.
		// A device that is absent from DevicesList gets no frames and no event, and the method
		// returns -1.
		if(DevicesList.getDevicesListInstance().getDeviceObject(device.getDeviceAddress()) != null) {
			DeviceSelvevioUdpGetSetData deviceAction = new DeviceSelvevioUdpGetSetData(device);
			// SNMP
			if(snmpSet) {
				// The events below read al.bundle, so al must be set before any category flag is
				// true.
				if(device.checkDeviceUdpDataFrame("P") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [SNMP]", false);
					// Once any send returns a status other than -1, every later send in this
					// method is skipped, so the first reported status is the one returned. The
					// take-over events before each block are still logged after that point.
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("P", device.getDeviceUdpDataSendFrame("P")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
				// A T frame is always followed by the G frame in the same step, so with both SNMP
				// and user interfaces selected, G can be sent twice.
				if(device.checkDeviceUdpDataFrame("T") == true) {
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("T", device.getDeviceUdpDataSendFrame("T")) : sessionStatus;
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("G", device.getDeviceUdpDataSendFrame("G")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// Port Access Control
			if(pacSet) {
				if(device.checkDeviceUdpDataFrame("A") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [Port Access Control]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("A", device.getDeviceUdpDataSendFrame("A")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// RADIUS
			if(radiusSet) {
				if(device.checkDeviceUdpDataFrame("C") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [RADIUS]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("C", device.getDeviceUdpDataSendFrame("C")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// Syslog
			if(syslogSet) {
				if(device.checkDeviceUdpDataFrame("D") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [Syslog]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("D", device.getDeviceUdpDataSendFrame("D")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// User interfaces
			if(userInterfacesSet) {
				if(device.checkDeviceUdpDataFrame("G") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [User Interfaces]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("G", device.getDeviceUdpDataSendFrame("G")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// Device, Port
			if(portSet) {
				if(device.checkDeviceUdpDataFrame("U") == true) { 
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [Device, Port]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("U", device.getDeviceUdpDataSendFrame("U")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// Multicast Snooping
			if(igmpSet) {
				if(device.checkDeviceUdpDataFrame("J") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [Multicast Snooping]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("J", device.getDeviceUdpDataSendFrame("J")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// CDP
			if(cdpSet) {
				if(device.checkDeviceUdpDataFrame("H") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [CDP]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("H", device.getDeviceUdpDataSendFrame("H")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// RTC
			if(rtcSet) {
				if(device.checkDeviceUdpDataFrame("X") == true) {
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [RTC]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("X", device.getDeviceUdpDataSendFrame("X")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// VLAN
			if(vlanSet) {
				if(device.checkDeviceUdpDataFrame("V") == true) { 
					// send take over
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [VLAN]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("V", device.getDeviceUdpDataSendFrame("V")) : sessionStatus;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					// VLAN mapping of ports, sent in four frames, only together with the VLAN settings
					if(device.checkDeviceUdpDataFrame("W") == true) {
						// The mapping goes out as frames W0 to W3, all under the frame type "W".
						// There is no pause between them, only one after the fourth.
						for(int x=0; x<4; x++) {
							sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("W", device.getDeviceUdpDataSendFrame("W"+x)) : sessionStatus;
						}
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}					
					}
				}
			}
			// L is sent whether or not deviceSet is true. The flag only controls the [Device]
			// event below.
			sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("L", device.getDeviceUdpDataSendFrame("L")) : sessionStatus;
			if(deviceSet) {
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [Device]", false);
			}

			// PoE
			if(poeSet) {
				// PoE is only reported when the M frame is present and the article number has at
				// least one PoE port. No frame is sent in this block.
				if(device.checkDeviceUdpDataFrame("M") == true && Switch.getPoePortCount(device.getUdpData("M", "ARTNO")) > 0) { 
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [PoE]", false);
				}
			}
			// Priority
			if(prioSet) {
				// Priority only logs an event here and sends no frame of its own.
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [L2 QoS, L3 QoS]", false);
			}
			// STP
			if(stpSet) {
				if(device.checkDeviceUdpDataFrame("B") == true) {
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10")+" [STP]", false);
					sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("B", device.getDeviceUdpDataSendFrame("B")) : sessionStatus;
					try {
						// This pause is 30 s (1000 * 30 = 30000 ms), unlike the 1 s pauses after
						// the other categories.
						Thread.sleep(1000*30);
					} catch (InterruptedException e) {
					}
				}
			}
			// send hardware frame M last
			sessionStatus = (sessionStatus == -1) ? deviceAction.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : sessionStatus;
		}
		// Event 6 is only raised when a send produced a status. A run with nothing sent raises
		// none.
		if(sessionStatus != -1) {
			EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(sessionStatus), false);
		}
		return sessionStatus;

	}
	
	
	
	/**
	 * Returns the switch type of the configuration in the specified file, read from the article number in its M frame.
	 * @param filePath The configuration file path, the program tries to load
	 * @return The switch type, or -1 if the file can't be read or holds no M frame.
	 */
	public int getMsSwitchConfigurationFileType(String filePath) {
		// Any failure, whether a missing file, a rejected class or a corrupt stream, ends in the
		// catch and returns -1.
		try {
			FileInputStream fis = new FileInputStream(filePath);
			ObjectInputStream ois = openConfigurationStream(fis);
			Object currentObject = ois.readObject();
			fis.close();
			ois.close();
			int type = -1;
			// A file whose top object is not a HashMap, or whose map has no "M" key, returns -1.
			if(currentObject instanceof HashMap) {
				@SuppressWarnings("unchecked")
				HashMap<String, byte[]> deviceConfig = (HashMap<String, byte[]>) currentObject;
				if(deviceConfig.containsKey("M") == true) {
					byte[] mFrame = deviceConfig.get("M");
					// The helper is built without a device and is only used to parse the stored M
					// frame bytes.
					DeviceSelvevioUdpGetSetData frameHelper = new DeviceSelvevioUdpGetSetData(null);
					String artNo = frameHelper.getDataFrom_HARDWARE_M_frame("ARTNO", mFrame);
					type = Switch.getSwitchType(artNo);
				}
			}
			return type;
		} catch (Exception e) {
			return -1;
		}
	}
	
	
	
	/**
	 * Returns the configuration read from a specified file.
	 * @param filePath The path of the file, the program tries to load.
	 * @return A Hash table of raw byte arrays containing the device configuration, or null on failure.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, byte[]> getBinaryConfiguration(String filePath) {
		// read configuration file
		try {
			FileInputStream fis = new FileInputStream(filePath);
			ObjectInputStream ois = openConfigurationStream(fis);
			Object currentObject = ois.readObject();
			fis.close();
			ois.close();
			// The filter admits only HashMap, String and byte[], but it does not tie keys to
			// String or values to byte[]. A value of the wrong type fails later, when it is read
			// as byte[].
			if(currentObject instanceof HashMap<?,?> == false) 
				return null;
			return (HashMap<String, byte[]>) currentObject;
		} catch (Exception e) {
			return null;
		}
		
	}
	
	
	
	/*
	 * Opens an object stream on a configuration file that only accepts the classes of a stored configuration map.
	 */
	private static ObjectInputStream openConfigurationStream(FileInputStream fis) throws IOException {
		// Every configuration read goes through this stream, so the class filter applies before
		// readObject builds any object.
		ObjectInputStream ois = new ObjectInputStream(fis);
		// "!*" rejects every class not listed. If the stream holds another class, readObject
		// throws InvalidClassException, and the callers turn that into -1 or null.
		ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.util.HashMap;java.lang.String;[B;!*"));
		return ois;
	}

	
	
	//-------------------------- GUI Source------------------------------- 
	private boolean anyImportCategorySelected() {
		boolean categorySelected = false;
		// This is true if any single category is selected, including "select all". All the buttons
		// must already be created, because a null field here throws NullPointerException.
		if(selectAllCategoriesBt.getSelection() || 
		   categoryPortSettingsBt.getSelection() ||
		   categoryDeviceSettingsBt.getSelection() ||
		   categoryPoeBt.getSelection() ||
		   categoryQosBt.getSelection() ||
		   categoryVlanBt.getSelection() ||
			categorySnmpBt.getSelection() ||
			categoryPortAccessControlBt.getSelection() ||
			categoryRadiusBt.getSelection() ||
			categorySyslogBt.getSelection() ||
			categoryStpBt.getSelection() ||
			categoryIgmpBt.getSelection() ||
			categoryUserInterfacesBt.getSelection() ||
			categoryCdpBt.getSelection() ||
			categoryRtcBt.getSelection() ||
			categoryLacpBt.getSelection() ||
		   categoryMsp1000Bt.getSelection()) {
			categorySelected = true;
		}		
		return categorySelected;
	}
	
	
	
}
