package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.xmlG6Switches.utilities.FirmwareVersion;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.eventManager.EventManager;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;
import org.eclipse.swt.widgets.Shell;

public class G6SwitchUpdateFirmwareProcedure {


	private G6SwitchUpdateFirmwareProcedure this_obj;
	
	private boolean https = true;
	
	private File firmware; 	
	private String releaseVersion;
	
	private boolean deleteFirmware;
	
	private ArrayList<String> ipList;	

	private ArrayList<String> ipListInProgress;
	
	private ArrayList<String> ipListFinishedOk;
	
	private ArrayList<String> ipListFinishedError;
	
	private HashMap<String, SwitchUpdateInfo> updateInfo; 
	
	private Logger logger;
	
	// set to TRUE if DEBUG mode is needed
	private boolean debug = true;
	
	private boolean reboot = true;
	
	private Boolean uploadInProgress = false;
	
	private ApplicationLogic al;
	
	private Shell parentShell;
	
	private int bar_max = 5;
	
	// Runs the complete firmware update for one switch: device and memory checks, firmware
	// compatibility check, optional reboot, upload, install and the final result bookkeeping.
	private void update(String deviceAddress){
		DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), deviceObject, 12, al.bundle.getString("msg.txt20"), false);
		SwitchUpdateInfo switchUpdateInfo = null;
		// Reuses the record of an earlier run for the same address, so repeated calls for one
		// device update a single SwitchUpdateInfo.
		if(updateInfo.containsKey(deviceAddress)){
			switchUpdateInfo = updateInfo.get(deviceAddress);
		}else{
			switchUpdateInfo = new SwitchUpdateInfo();
			updateInfo.put(deviceAddress, switchUpdateInfo);
		}
		// Only devices managed read-write that already hold factory_config data are updated. A
		// null device, a read-only device or missing factory_config goes to the error branch at
		// the end.
		if(deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && deviceObject.checkDeviceXmlDataFrame("factory_config")){
			if(debug && logger != null)
				logger.info("DEBUG: "+deviceAddress+" => DeviceObject OK, factory_config OK");
			boolean deviceStatus = checkDeviceStatus(deviceObject);
			// The address moves from ipList to the in-progress list only after the device passes
			// the first check.
			ipList.remove(deviceAddress);
			ipListInProgress.add(deviceAddress);
			// -1 is set while the update runs. The outcomes set 0 for success and 1 for error, and
			// a same-version result stays at -1.
			switchUpdateInfo.setSwitchUpdateStatus(-1);
			// Stays true when the device check fails or memory cannot be read, so the update then
			// depends on the device check alone.
			boolean memoryStatus = true;
			if(deviceStatus){
				if(debug && logger != null)
					logger.info("DEBUG: "+deviceAddress+" => Checking available memory");
				HashMap<String, Double> memTestMap = new G6Actions(deviceObject).fireAction_get_available_memory();
				if(memTestMap != null && memTestMap.containsKey("/dev/root") && memTestMap.containsKey("/dev/ram1")){
					Double freeRoot = memTestMap.get("/dev/root");
					Double freeRam1 = memTestMap.get("/dev/ram1");
					// at least 200 MB flash and 5 MB RAM are needed for the update
					if(freeRoot >= 200.0 && freeRam1 >= 5.0){
						if(debug && logger != null)
							logger.info("INFO: "+deviceAddress+" => memory test OK. Available Flash = "+freeRoot+"MB, available RAM = "+freeRam1+" MB");
						memoryStatus = true;
					}else{
						if(debug && logger != null)
							logger.info("ERROR: "+deviceAddress+" => not enough memory. Available Flash = "+freeRoot+"MB, available RAM = "+freeRam1+" MB");
						memoryStatus = false;
					}
				}else if(debug && logger != null){
					logger.info("WARNING: "+deviceAddress+" => Could not check available memory, assume it is OK");
				}
			}
			if(deviceStatus && memoryStatus){
				if(debug && logger != null)
					logger.info("DEBUG: "+deviceAddress+" => DeviceStatus OK");
				switchUpdateInfo.updateProgressBar(1L);
				boolean testFirmwareVersion = true;
				try {
					String hw_version = deviceObject.getDeviceHardwareVersion();
					if(hw_version.startsWith("2")){
						// G6Neo hardware needs a 12.x release
						testFirmwareVersion = releaseVersion.startsWith("12");
						if(debug && logger != null)
							logger.info("DEBUG: "+deviceAddress+" => testFirmware for G6Neo result = "+testFirmwareVersion);
					}else{
						testFirmwareVersion = releaseVersion.startsWith("10");
						if(testFirmwareVersion){
							String mechanical_features = XmlHandler.getXmlHandlerInstance().getValue_stax(deviceObject, "factory_config", XmlHandler.xpath_config_factory_mechanical_features);
							// devices with this mechanical feature bit need a minimum firmware build
							if((XmlHandler.converter_toLongValue(mechanical_features) & 0x80000L) == 524288L){
								String firmwareName = firmware.getName();
								if(firmwareName.indexOf("mf5916v") != -1){
									// The prefix becomes "x" so its own digits do not join the
									// number. For example "mf5916v100303.bin" gives "100303". Any
									// other digits in the name would be appended too.
									String versionNumber = firmwareName.replaceAll("mf5916v", "x").replaceAll("\\D+", "");
									int fv = Integer.parseInt(versionNumber);
									if(fv >= 100303)
										testFirmwareVersion = true;
									else
										testFirmwareVersion = false;
								}else if(firmwareName.indexOf("u") != -1 && firmwareName.indexOf("_rc") != -1 && firmwareName.indexOf("u") < firmwareName.indexOf("_rc")){
									// Keeps the digits between the first "u" and "_rc". For
									// example a name containing "u1.0.33_rc" gives 1033.
									String versionNumber = firmwareName.substring(firmwareName.indexOf("u"), firmwareName.indexOf("_rc")).replaceAll("\\D+", "");
									int fv = Integer.parseInt(versionNumber);
									if(fv >= 1033)
										testFirmwareVersion = true;
									else
										testFirmwareVersion = false;
								}
							}
						}
					}
				} catch (Exception e) {
					if(debug && logger != null)
						logger.info("DEBUG: "+deviceAddress+" => CheckFirmwareFile "+e.getMessage());
				}
				if(debug && logger != null)
					logger.info("DEBUG: "+deviceAddress+" => testFirmware result = "+testFirmwareVersion);
				if(testFirmwareVersion){
					switchUpdateInfo.updateProgressBar(2L);
					String firmware_running_version = getRunningFirmareVersion(deviceObject);
					switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);
					try {
						// older firmware versions are rebooted before the update
						if(reboot && FirmwareVersion.parse(firmware_running_version).compareTo(FirmwareVersion.parse("10.4.2")) <= 0){
							switchUpdateInfo.setSwitchUpdateAdditionalMessage("Rebooting...");
							boolean test = new G6Actions(deviceObject).fireAction_reboot_device();
							test = checkDeviceAvailiability(deviceObject, false, true);
							if(debug && logger != null)
								logger.info("DEBUG: "+deviceAddress+" => device reboot result = "+test);
						}
					} catch (Exception e) {
						if(debug && logger != null)
							logger.info("DEBUG: "+deviceAddress+" => device reboot = "+e.getMessage());
					}
					deviceObject.setDeviceStatus(5, true);
					boolean serverStart = true;
					// FTP is used only when https is off. The server's previous state is saved so
					// it can be restored after the transfer.
					if(!https){
						switchUpdateInfo.setSwitchUpdateAdditionalMessage("Starting FTP Server");
						switchUpdateInfo.setPreviousFtpServerStatus(getCurrentFtpServerStatus(deviceObject));
						serverStart = setFtpServerStatus(deviceObject, true, switchUpdateInfo.isPreviousFtpServerStatus());
						if(debug && logger != null)
							logger.info("DEBUG: "+deviceAddress+" => Device FTP Server start status  = "+serverStart);
					}
					if(serverStart){
						switchUpdateInfo.updateProgressBar(3L);
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
						String messageCode = "";
						if(!https){
							messageCode = ftpClient_SendFile(deviceObject, this_obj.firmware, this_obj.originalFileName, switchUpdateInfo);
							if(debug && logger != null)
								logger.info("DEBUG: "+deviceAddress+" => FTP File Transfer msgCode = "+messageCode);
							// Only the HTTPS branch below wakes a thread waiting on this_obj.
							uploadInProgress = false;
						}else{
							messageCode = httpsClient_SendFile(deviceObject, this_obj.firmware, this_obj.originalFileName, switchUpdateInfo);
							if(debug && logger != null)
								logger.info("DEBUG: "+deviceAddress+" => HTTPS File Transfer msgCode = "+messageCode);
							uploadInProgress = false;
							synchronized (this_obj) {
								this_obj.notify();
							}
						}
						switchUpdateInfo.setTftpClientMessage(messageCode);
						boolean testEndOfUpload = false;
						// Success is recognised by the transfer message matching the localized
						// text info.txt691. Changing that bundle entry changes the outcome.
						if(messageCode.equals(al.bundle.getString("info.txt691"))){
							switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt13"));
							if(debug && logger != null)
								logger.info("DEBUG: "+deviceAddress+" => Install software update ACTION");
							new G6Actions(deviceObject).fireAction_install_software_update(this_obj.originalFileName);
							if(parentShell != null)
								switchUpdateInfo.enableLogLink();
							testEndOfUpload = true;
							// give the device time to install the update
							try {
								// 300000 ms is five minutes. An interrupt ends the wait early and
								// is ignored.
								Thread.sleep(300000L);
							} catch (Exception e) {}
						}else{
							if(debug && logger != null)
								logger.info("DEBUG: "+deviceAddress+" => Firmware file not uploaded???");
							switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt15"));
							testEndOfUpload = false;
						}
						switchUpdateInfo.updateProgressBar(4L);
						// Runs even after a failed upload, so the error branch can tell a
						// reachable device from an unreachable one.
						boolean afterUpdateTest = checkDeviceAvailiability(deviceObject, testEndOfUpload, true);
						if(debug && logger != null)
							logger.info("DEBUG: "+deviceAddress+" => AfterUpdateTest (check device availability) = "+afterUpdateTest);
						// Counts as finished OK only when the device is reachable and the upload
						// succeeded. A new firmware equal to the old one is still listed as OK,
						// with status -1.
						if(afterUpdateTest && messageCode.equals(al.bundle.getString("info.txt691"))){
							waitForFirmwareUpdate(deviceObject, switchUpdateInfo);
							if(!switchUpdateInfo.getSwitchOldFirmware().equals(switchUpdateInfo.getSwitchNewFirmware())){
								if(debug && logger != null)
									logger.info("DEBUG: "+deviceAddress+" => Firmware file updated");
								switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
								EventManager.getEventManager().deviceEvent(deviceObject, 13, al.bundle.getString("msg.txt18"), false);
								switchUpdateInfo.setSwitchUpdateStatus(0);
							}else{
								if(debug && logger != null)
									logger.info("DEBUG: "+deviceAddress+" => Firmware file updated (the same version)");
								switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("firmwareUpdate.oldEqualsNew"));
								EventManager.getEventManager().deviceEvent(deviceObject, 12, al.bundle.getString("firmwareUpdate.oldEqualsNew"), false);
								switchUpdateInfo.setSwitchUpdateStatus(-1);
							}
							ipListInProgress.remove(deviceAddress);
							ipListFinishedOk.add(deviceAddress);
						}else if(afterUpdateTest && !messageCode.equals(al.bundle.getString("info.txt691"))){
							switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt697"));
							EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt697"), false);
							ipListInProgress.remove(deviceAddress);
							ipListFinishedError.add(deviceAddress);
							switchUpdateInfo.setSwitchUpdateStatus(1);
						}else{
							switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
							EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt698"), false);
							ipListInProgress.remove(deviceAddress);
							ipListFinishedError.add(deviceAddress);
							switchUpdateInfo.setSwitchUpdateStatus(1);
						}
						// The FTP server is set back to its saved state whatever the outcome.
						if(!https)
							setFtpServerStatus(deviceObject, false, switchUpdateInfo.isPreviousFtpServerStatus());
						// The uploaded file is deleted from the device after both success and
						// failure.
						if(deleteFirmware)
							new G6Actions(deviceObject).fireAction_delete_firmware_file(this_obj.originalFileName);
						switchUpdateInfo.fillProgressBar();
					}else{
						switchUpdateInfo.setSwitchUpdateAdditionalMessage("Remote device not ready");
						EventManager.getEventManager().deviceEvent(deviceObject, 14, "FTP Server not started", false);
						ipListInProgress.remove(deviceAddress);
						ipListFinishedError.add(deviceAddress);
						switchUpdateInfo.setSwitchUpdateStatus(1);
						// Error paths jump straight to bar_max (5), past steps 1 to 4, and also
						// advance the overall progress.
						switchUpdateInfo.updateProgressBar((long) bar_max);
						switchUpdateInfo.updateTotalProgressBarOnError();
					}
				}else{
					switchUpdateInfo.setSwitchUpdateAdditionalMessage("Wrong firmware version for selected device");
					EventManager.getEventManager().deviceEvent(deviceObject, 14, "Wrong firmware version for selected device", false);
					ipListInProgress.remove(deviceAddress);
					ipListFinishedError.add(deviceAddress);
					switchUpdateInfo.setSwitchUpdateStatus(1);
					switchUpdateInfo.updateProgressBar((long) bar_max);
					switchUpdateInfo.updateTotalProgressBarOnError();
				}
			}else{
				if(debug && logger != null){
					if(!deviceStatus)
						logger.info("DEBUG: "+deviceAddress+" => DeviceStatus ERROR");
					if(!memoryStatus)
						logger.info("DEBUG: "+deviceAddress+" => DeviceFreeMemory ERROR");
				}
				if(!deviceStatus){
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
					EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt859"), false);
				}
				if(!memoryStatus){
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.not_enough_memory"));
					EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.not_enough_memory"), false);
				}
				ipListInProgress.remove(deviceAddress);
				ipListFinishedError.add(deviceAddress);
				switchUpdateInfo.setSwitchUpdateStatus(1);
				switchUpdateInfo.updateProgressBar((long) bar_max);
				switchUpdateInfo.updateTotalProgressBarOnError();
			}
		}else{
			if(debug && logger != null)
				logger.info("DEBUG: "+deviceAddress+(deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? " => READ-ONLY device" : " => DeviceObject ERROR or factory_config ERROR"));
			// Read-only devices get their own message; a null device or missing factory_config
			// shares info.txt860.
			switchUpdateInfo.setSwitchUpdateAdditionalMessage(deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860"));
			EventManager.getEventManager().deviceEvent(deviceObject, 14, deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860"), false);
			ipListInProgress.remove(deviceAddress);
			ipListFinishedError.add(deviceAddress);
			switchUpdateInfo.setSwitchUpdateStatus(1);
			switchUpdateInfo.updateProgressBar((long) bar_max);
			switchUpdateInfo.updateTotalProgressBarOnError();
		}
		// one result line per device: address;start;end;old firmware;new firmware;transfer message;additional message
		if(logger != null)
			logger.info(deviceAddress+";"+switchUpdateInfo.getSwitchUpdateStartTime()+";"+switchUpdateInfo.setSwitchUpdateEndTime()+";"+switchUpdateInfo.getSwitchOldFirmware()+";"+switchUpdateInfo.getSwitchNewFirmware()+";"+switchUpdateInfo.getTftpClientMessage().replaceAll("\n", "")+";"+switchUpdateInfo.getSwitchUpdateAdditionalMessage());
	}

}
