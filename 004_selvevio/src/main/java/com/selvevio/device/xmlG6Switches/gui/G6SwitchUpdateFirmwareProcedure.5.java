package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;
import org.eclipse.swt.widgets.Shell;

/**
 * Firmware update procedure for G6 switches: the per-device steps that check,
 * pull, install and verify a firmware image.
 */
public class G6SwitchUpdateFirmwareProcedure {
	
	private String releaseVersion;
	private ArrayList<String> ipList;
	private ArrayList<String> ipListInProgress;
	private ArrayList<String> ipListFinishedOk;
	private ArrayList<String> ipListFinishedError;
	private Logger logger;
	/**
	 * Debug logging also needs a non-null logger. Every log call checks both.
	 */
	private boolean debug=true;
	private ApplicationLogic al;
	
	/**
	 * Upper value of the per-device progress bar, one past the last step value (4).
	 */
	private int bar_max=5;
	
	
	/**
	 * Initial step: checks management mode, device status, free memory and
	 * whether the firmware fits the device hardware.
	 * 
	 * @param switchUpdateInfo
	 * @param ipAddress
	 * @param firmwareName
	 */
	private boolean command_Init(SwitchUpdateInfo switchUpdateInfo,String ipAddress,String firmwareName)
	{
		boolean init_test=false;
		DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),deviceObject,12,al.bundle.getString("msg.txt20"),false);
		
		if (deviceObject!=null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && deviceObject.checkDeviceXmlDataFrame("factory_config"))
		{
			boolean deviceStatus = checkDeviceStatus(deviceObject);
			// The address moves to the in-progress list before any check that can fail. Every
			// error path below removes it from there again.
			ipList.remove(ipAddress);
			ipListInProgress.add(ipAddress);
			switchUpdateInfo.setSwitchUpdateStatus(-1);
			
			boolean memoryStatus=true;
			if (deviceStatus)
			{
				if (debug && logger!=null)
				{
					logger.info("DEBUG: "+ipAddress+" => Checking available memory");
				}
				HashMap<String, Double> memTestMap = new G6Actions(deviceObject).fireAction_get_available_memory();
				if (memTestMap!=null && memTestMap.containsKey("/dev/root") && memTestMap.containsKey("/dev/ram1"))
				{
					Double freeRoot = memTestMap.get("/dev/root");
					Double freeRam1 = memTestMap.get("/dev/ram1");
					// Thresholds are in MB, per the log text: at least 200 on /dev/root and 5 on
					// /dev/ram1. If either key is missing, memoryStatus stays true and the update
					// goes on.
					if (freeRoot>=200.0 && freeRam1>=5.0)
					{
						if (debug && logger!=null)
						{
							logger.info("INFO: "+ipAddress+" => memory test OK. Available Flash = "+freeRoot+"MB, available RAM = "+freeRam1+" MB");
						}
						memoryStatus=true;
					}
					else
					{
						if (debug && logger!=null)
						{
							logger.info("ERROR: "+ipAddress+" => not enough memory. Available Flash = "+freeRoot+"MB, available RAM = "+freeRam1+" MB");
						}
						memoryStatus=false;
					}
				}
				else if (debug && logger!=null)
				{
					logger.info("WARNING: "+ipAddress+" => Could not check available memory, assume it is OK");
				}
			}
			
			if (deviceStatus && memoryStatus)
			{
				String firmware_running_version = getRunningFirmareVersion(deviceObject);
				switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);
				
				boolean testFirmwareVersion=true;
				// Any exception in this block leaves testFirmwareVersion at its last assigned
				// value, which starts as true. This covers a null hardware version, a null
				// releaseVersion or an unparsable number.
				try
				{
					String hw_version = deviceObject.getDeviceHardwareVersion();
					// hardware version 2.x needs a 12.x release, others a 10.x release
					if (hw_version.startsWith("2"))
					{
						testFirmwareVersion = releaseVersion.startsWith("12");
						if (debug && logger!=null)
						{
							logger.info("DEBUG: "+ipAddress+" => testFirmware for G6Neo result = "+testFirmwareVersion);
						}
					}
					else
					{
						testFirmwareVersion = releaseVersion.startsWith("10");
						if (testFirmwareVersion)
						{
							String mechanical_features = XmlHandler.getXmlHandlerInstance().getValue_stax(deviceObject, "factory_config", XmlHandler.xpath_config_factory_mechanical_features);
							// devices with this mechanical feature bit need a minimum firmware version
							if ((XmlHandler.converter_toLongValue(mechanical_features) & 0x80000L)==524288L)
							{
								if (firmwareName.indexOf("mf5916v")!=-1)
								{
									// Replacing the prefix with "x" keeps its digits 5916 out of
									// the number; every other non-digit is then dropped. A name
									// "mf5916v100303.bin" gives 100303, which passes the check
									// below. A name with no other digits gives an empty string, so
									// parseInt throws.
									String versionNumber = firmwareName.replaceAll("mf5916v", "x").replaceAll("\\D+", "");
									int fv = Integer.parseInt(versionNumber);
									if (fv>=100303)
									{
										testFirmwareVersion=true;
									}
									else
									{
										testFirmwareVersion=false;
									}
								}
								else if (firmwareName.indexOf("u")!=-1 && firmwareName.indexOf("_rc")!=-1 && firmwareName.indexOf("u")<firmwareName.indexOf("_rc"))
								{
									// The first "u" in the name up to "_rc" is cut out and only
									// its digits are kept. A name "fw_u10.3.3_rc1" gives
									// "u10.3.3", so 1033, which just passes. If that first "u"
									// comes after "_rc", this branch is skipped.
									String versionNumber = firmwareName.substring(firmwareName.indexOf("u"), firmwareName.indexOf("_rc")).replaceAll("\\D+", "");
									int fv = Integer.parseInt(versionNumber);
									if (fv>=1033)
									{
										testFirmwareVersion=true;
									}
									else
									{
										testFirmwareVersion=false;
									}
								}
							}
						}
					}
				}
				catch (Exception e)
				{
				}
				
				if (!testFirmwareVersion)
				{
					switchUpdateInfo.setSwitchUpdateAdditionalMessage("Wrong firmware version for selected device");
					EventManager.getEventManager().deviceEvent(deviceObject,14,"Wrong firmware version for selected device",false);
					ipListInProgress.remove(ipAddress);
					ipListFinishedError.add(ipAddress);
					// Every error path follows the same sequence: count the error in the total
					// bar, fill this device's bar to bar_max and set status 1.
					switchUpdateInfo.updateTotalProgressBarOnError();
					switchUpdateInfo.updateProgressBar(bar_max);
					switchUpdateInfo.setSwitchUpdateStatus(1);
				}
				else
				{
					// Progress steps run 1 to 4 across init, pull, check and install. bar_max
					// fills the bar on error.
					switchUpdateInfo.updateProgressBar(1);
				}
				init_test=testFirmwareVersion;
			}
			else
			{
				if (debug && logger!=null)
				{
					if (!deviceStatus)
					{
						logger.info("DEBUG: "+ipAddress+" => DeviceStatus ERROR");
					}
					if (!memoryStatus)
					{
						logger.info("DEBUG: "+ipAddress+" => DeviceFreeMemory ERROR");
					}
				}
				if (!deviceStatus)
				{
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
					EventManager.getEventManager().deviceEvent(deviceObject,14,al.bundle.getString("info.txt859"),false);
				}
				if (!memoryStatus)
				{
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.not_enough_memory"));
					EventManager.getEventManager().deviceEvent(deviceObject,14,al.bundle.getString("info.not_enough_memory"),false);
				}
				ipListInProgress.remove(ipAddress);
				ipListFinishedError.add(ipAddress);
				switchUpdateInfo.updateTotalProgressBarOnError();
				switchUpdateInfo.updateProgressBar(bar_max);
				switchUpdateInfo.setSwitchUpdateStatus(1);
			}
		}
		else
		{
			// Only a device known to be in RO mode gets the read-only message. A null device or
			// any other mode gets info.txt860. The address was never moved to the in-progress list
			// on this path, so that removal does nothing.
			switchUpdateInfo.setSwitchUpdateAdditionalMessage(deviceObject!=null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860"));
			EventManager.getEventManager().deviceEvent(deviceObject,14,deviceObject!=null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860"),false);
			ipListInProgress.remove(ipAddress);
			ipListFinishedError.add(ipAddress);
			switchUpdateInfo.updateTotalProgressBarOnError();
			switchUpdateInfo.updateProgressBar(bar_max);
			switchUpdateInfo.setSwitchUpdateStatus(1);
		}
		return init_test;
	}
    
    /**
     * steps to reboot the devices
     * @param switchUpdateInfo
     * @param ip
     */
    private void command_Reboot(SwitchUpdateInfo switchUpdateInfo,String ip)
    {
        DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ip);
		if (deviceObject!=null)
		{
			// The device status is set before the reboot action is sent. A null device is skipped
			// with no message.
			deviceObject.setDeviceStatus(4, true);
			switchUpdateInfo.setSwitchUpdateAdditionalMessage("Rebooting...");
			new G6Actions(deviceObject).fireAction_reboot_device();
		}
    }
    
    /**
     * Executes the Check if Available command:
     * 
     * If device is accessible, or can retrieve device status after http access, return ok, otherwize error.
     * 
     * @param switchUpdateInfo
     * @param deviceIpAddress
     * @param attempt (errors are only reported when attempt is 0)
     */
    private boolean command_CheckIfAvailable(SwitchUpdateInfo switchUpdateInfo,String deviceIpAddress, int attempt)
    {
        boolean available=false;
        DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
		if (deviceObject!=null)
		{
			// In client mode the direct reachability test is skipped, and only the HTTP status
			// read decides.
			if (al.nmpClientMode==false)
			{
				available = deviceObject.isAccesible(5);
			}
			
			// second check done through HTTP get status
			if (available==false)
			{
				try
				{
					DeviceHttpGetSetData httpsClient = new DeviceHttpGetSetData(deviceObject);
		        	byte[] data = httpsClient.downloadDeviceStatusResource(deviceIpAddress, "system_status"); 
		        	// Any non-null status resource counts as reachable. Exceptions leave available
		        	// false.
		        	available = (data!=null);
				}
				catch (Exception e)
				{
				}
			}
		}
        
        
        // check error
        if (available==false && attempt==0)
        {
        	EventManager.getEventManager().deviceEvent(deviceObject,14 ,"Device not accessible",false);
        	ipListInProgress.remove(deviceIpAddress);
            ipListFinishedError.add(deviceIpAddress);
            switchUpdateInfo.setSwitchUpdateAdditionalMessage("Device not accessible");
            switchUpdateInfo.setSwitchUpdateStatus(1);
            switchUpdateInfo.updateProgressBar(bar_max);
            switchUpdateInfo.updateTotalProgressBarOnError();
        }
        return available;
    }
    
    
    /**
     * Execute Pull Firmware command through Nmp in url address
     * 
     * if return is positive response, move to next status. Otherwize, show error message.
     * 
     * @param switchUpdateInfo
     * @param deviceIpAddress
     * @param ftpUrl
     */
    private boolean command_PullFirmware(SwitchUpdateInfo switchUpdateInfo,String deviceIpAddress,String ftpUrl)
    {
    	
    	boolean pull_status=false;
    	
    	
    	HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("p1", "action");
		parameters.put("p2", "files.firmware.download");
		parameters.put("p3", ftpUrl);
		
		
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
		
		if (device!=null)
		{
			G6Actions tmp = new G6Actions(device);
			// Parameters p1 to p3 name the action and its argument, here the firmware URL.
			G6XmlResponse response= tmp.fireAction(parameters);
			
			
			// check if the download action was accepted
	    	if (response.isPositiveResponse())
	    	{
	    		switchUpdateInfo.setSwitchUpdateAdditionalMessage("Downloading firmware file");
	    		// Status 5 is set only once the device accepts the download action.
	    		device.setDeviceStatus(5, true);
	    		switchUpdateInfo.setSwitchUpdateStatus(-1);
	    		
	    		switchUpdateInfo.updateProgressBar(2);
	    		
	    		pull_status=true;
	    	}
	    	else
	    	{
	    		EventManager.getEventManager().deviceEvent(device,14 ,"Could not download firmware file ("+response.getResponseMessage()+")",false);
	    		ipListInProgress.remove(deviceIpAddress);
	            ipListFinishedError.add(deviceIpAddress);
	    		switchUpdateInfo.setSwitchUpdateAdditionalMessage("Could not download firmware file ("+response.getResponseMessage()+")");
	    		switchUpdateInfo.setSwitchUpdateStatus(1);
	    		
	    		switchUpdateInfo.updateProgressBar(bar_max);
	    		switchUpdateInfo.updateTotalProgressBarOnError();
	    	}
		}
		return pull_status;
    }

    
    
    
    /**
     * Waits for the download action to end, then lists the firmware files
     * and checks that the file is there.
     * 
     * @param switchUpdateInfo
     * @param deviceIpAddress
     * @param ftpUrl
     * @param attempt
     * @param command_true
     */
    private boolean command_CheckFirmwarePull(SwitchUpdateInfo switchUpdateInfo,String deviceIpAddress,String ftpUrl,int attempt, boolean command_true)
    {
    	boolean command_status=false;
    	switchUpdateInfo.setSwitchUpdateAdditionalMessage("Checking firmware file");
    	switchUpdateInfo.updateProgressBar(3);
    	DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
    	
    	if (device!=null)
    	{
			
	    	DeviceHttpGetSetData httpClient = new DeviceHttpGetSetData(device);
	    	byte[] data=null;
	    	
	    	// This counter is not reset before the listing loop, so both loops together allow five
	    	// empty reads. The first loop polls every 2 s and the second every 1 s. A read that
	    	// returns a log without an end marker does not count down.
	    	int noDataCounter=5;
			boolean endOfDownloadAction=false;
			boolean endOfActionTesting=false;
			
			
			do 
			{
				try	
				{ 
					Thread.sleep(2000); 
					data = httpClient.downloadScriptLogsTextFile(device.getDeviceAddress(), "files.firmware.download");
				}
				catch(Exception ex)
				{
					data=null;
				}
				if (data!=null)
				{
					// check if ok or error...
					String log = new String(data);
					if (log.toLowerCase().indexOf("end of action command")!=-1 || log.toLowerCase().indexOf("end of action response")!=-1)
					{
						endOfActionTesting=true;
						endOfDownloadAction=true;
					}
				}
				else
				{
					noDataCounter--;
				}
				if (noDataCounter==0 && endOfActionTesting==false)
				{
					endOfActionTesting=true;
				}
			}
	    	while (endOfActionTesting==false);
			
	    	
	    	// The file listing runs only when the download log showed an end marker. If the loop
	    	// ended because reads ran out, command_status stays false.
	    	if (endOfDownloadAction==true)
	    	{
	    		// now send a list files command and check if firmware is there!!
		    	HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("p1", "action");
				parameters.put("p2", "files.firmware.display_files");
				parameters.put("p3", "0");
				
				
				G6Actions tmp = new G6Actions(device);
				G6XmlResponse response= tmp.fireAction(parameters);
				
				
				// check if the list files action was accepted
		    	if (response.isPositiveResponse())
		    	{
		    		// endOfActionTesting is reused for the listing loop, so it must be cleared
		    		// first.
		    		endOfActionTesting=false;
		        	data=null;
		        	
		        	do 
		        	{
		        		try	{ 
		        			Thread.sleep(1000); 
		        			data = httpClient.downloadScriptLogsTextFile(device.getDeviceAddress(), "files.firmware.display_files");
		        		}
		        		catch(Exception ex)
		        		{
		        			data=null;
		        		}
		        		if (data!=null)
		        		{
		        			// check if ok or error...
		        			String log = new String(data);
		        			if (log.toLowerCase().indexOf("end of action command")!=-1 || log.toLowerCase().indexOf("end of action response")!=-1)
		        			{
		        				endOfActionTesting=true;
		        			}
		        		}
		        		else
		        		{
		        			noDataCounter--;
		        		}
		        		if (noDataCounter==0 && endOfActionTesting==false)
		        		{
		        			endOfActionTesting=true;
		        		}
		        	}
		        	while(endOfActionTesting==false);
		        	
		        	
		        	// data is the last read. It is null when the loop ended on the counter, and
		        	// then the result is false.
		        	if (data!=null)
		        	{
		        		String log = new String(data);
		        		// The listing must contain the whole ftpUrl string, not only the file
		        		// name.
		        		command_status = (log.indexOf(ftpUrl)!=-1);
		        	}
		    	}
		    	else
		    	{
		    		switchUpdateInfo.setSwitchUpdateAdditionalMessage("List Files: Action error");
		    	}
	    	}
	    	
		}
    	else
    	{
    		switchUpdateInfo.setSwitchUpdateAdditionalMessage("Internal error, null device");
    	}
    	 
        // check error
        if (command_status==false && attempt==0 && command_true==true)
        {
        	EventManager.getEventManager().deviceEvent(device,14 ,"Firmware file was not downloaded from FTP server",false);
        	ipListInProgress.remove(deviceIpAddress);
            ipListFinishedError.add(deviceIpAddress);
            switchUpdateInfo.setSwitchUpdateAdditionalMessage("Firmware file was not downloaded from FTP server");
            switchUpdateInfo.updateProgressBar(bar_max);
            switchUpdateInfo.updateTotalProgressBarOnError();
            switchUpdateInfo.setSwitchUpdateStatus(1);
        }
        
    	return command_status;
    }
    
    
    
    
    
    
    /**
     * Installs the Firmware...
     * 
     * 
     * @param switchUpdateInfo
     * @param deviceIpAddress
     * @param fileName
     */
    private boolean command_InstallFirmware(SwitchUpdateInfo switchUpdateInfo,String deviceIpAddress,String fileName)
    {
    	DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
		boolean command_status=false;
		
		switchUpdateInfo.setSwitchUpdateAdditionalMessage("Installing new firmware file ("+fileName+")");
		switchUpdateInfo.updateProgressBar(4);
		
		// The device must be in the devices list. A null lookup throws here.
		device.setDeviceStatus(4, true);
		
		
		G6Actions tmp = new G6Actions(device);
		tmp.fireAction_install_software_update(fileName);
		
		if (parentShell!=null)
		{
			switchUpdateInfo.enableLogLink();
		}
		
		// This method always returns false. It only fires the install action.
		return command_status;
    }
    
    
    
    /**
     * Check if is installed
     * 
     * 
     * @param switchUpdateInfo
     * @param deviceIpAddress
     * @param attempt
     */
    private boolean command_CheckIfInstalled(SwitchUpdateInfo switchUpdateInfo,String deviceIpAddress,int attempt)
    {
    	byte[] data=null;
    	
    	DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
    	
	    boolean installed=false;
    	DeviceHttpGetSetData tmp = new DeviceHttpGetSetData(device);
		try	
		{
			
			// try 5 times...
			data = tmp.downloadScriptLogsTextFile(device.getDeviceAddress(), "files.firmware.install_software_update");
			// The first read plus five retries 500 ms apart. Only when all five retries are also
			// null is the update taken as installed. A retry that returns a log does not end the
			// loop, and its text is not checked, so installed stays false.
			if (data==null)
			{
				int nullCounter=0;
				for (int i=0;i<5;i++)
				{
					data = tmp.downloadScriptLogsTextFile(device.getDeviceAddress(), "files.firmware.install_software_update");
					if (data==null)
					{
						nullCounter++;
						Thread.sleep(500);
					}
				}
				// no log at all: device is assumed to be rebooting with the new firmware
				if (nullCounter==5)
				{
					installed = true;
				}
			}
			else
			{
				String log = new String(data);
				// Any of these markers counts as installed, including the "legacy updates not
				// supported" message.
				if (log.toLowerCase().indexOf("rebooting the device now")!=-1 || log.toLowerCase().indexOf("end of action command")!=-1 
						|| log.toLowerCase().indexOf("legacy updates not supported")!=-1 
						|| log.toLowerCase().indexOf("end of action response")!=-1)
				{
					installed=true;
				}
			}
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
    	
		
		 // check error
        if (installed==false && attempt==0)
        {
        	EventManager.getEventManager().deviceEvent(device,14 ,al.bundle.getString("info.txt698"),false);
        	ipListInProgress.remove(deviceIpAddress);
            ipListFinishedError.add(deviceIpAddress);
            switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
            switchUpdateInfo.updateProgressBar(bar_max);
            switchUpdateInfo.updateTotalProgressBarOnError();
            switchUpdateInfo.setSwitchUpdateStatus(1);
        }
    	
		return installed;
    }
    
 

    /**
     * End command, check if firmware install OK...
     * 
     * 
     * @param switchUpdateInfo
     * @param deviceIpAddress
     * @param fileName
     * @param deleteFwFile
     * @param attempt
     */
    private boolean command_CheckFirmwareInstallStatus(SwitchUpdateInfo switchUpdateInfo,String deviceIpAddress,String fileName,boolean deleteFwFile,int attempt)
    {
    	boolean update_status=false;
    	byte[] data=null;
    	String currentFirmwareString = null;
    	DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
    	
    	DeviceHttpGetSetData httpClient = new DeviceHttpGetSetData(device);
    	
    	
    	
		try
		{
			data = httpClient.downloadDeviceStatusResource(device.getDeviceAddress(), "system_status");
			if (data!=null)
			{
		    	// The fresh status frame must be stored before reading the running version.
		    	// Otherwise the version read is the one from before the update.
		    	device.setDeviceXmlByteDataFrame("system_status", data, false);
		    	currentFirmwareString = getRunningFirmareVersion(device);
				switchUpdateInfo.setSwitchNewFirmware(currentFirmwareString);
				
				// ok, old and current are ok and not equal
				// if old and current equal, warning event
				if (switchUpdateInfo.getSwitchOldFirmware().equals(switchUpdateInfo.getSwitchNewFirmware())==false)
				{
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
					EventManager.getEventManager().deviceEvent(device,13 ,al.bundle.getString("msg.txt18")+" ("+al.bundle.getString("info.txt870")+" = "+switchUpdateInfo.switchOldFirmware+", "+al.bundle.getString("info.txt871")+" = "+switchUpdateInfo.switchNewFirmware+")",false);
					
					// Status 0 and the OK list are used only when the version actually changed.
					switchUpdateInfo.setSwitchUpdateStatus(0);
					ipListInProgress.remove(deviceIpAddress);
        			ipListFinishedOk.add(deviceIpAddress);
				}
				else
				{
					// Equal versions still return true, so no error is reported below. The address
					// goes to the error list with status -1, and the total error bar is not
					// advanced.
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("firmwareUpdate.oldEqualsNew"));
					EventManager.getEventManager().deviceEvent(device,12 ,al.bundle.getString("firmwareUpdate.oldEqualsNew"),false);
					
					switchUpdateInfo.setSwitchUpdateStatus(-1);
					ipListInProgress.remove(deviceIpAddress);
        			ipListFinishedError.add(deviceIpAddress);
				}
				
				
				// The firmware file is deleted only after a status read succeeded, whether or not
				// the version changed.
				if (deleteFwFile==true)
				{
					new G6Actions(device).fireAction_delete_firmware_file(fileName);
				}
				
				switchUpdateInfo.fillProgressBar();
				update_status=true;
			}
		}
		catch (Exception e)
		{
			update_status=false;
		}
        
        
        
		
		 // check error
        if (update_status==false && attempt==0)
        {
        	EventManager.getEventManager().deviceEvent(device,14 ,al.bundle.getString("info.txt698"),false);
        	ipListInProgress.remove(deviceIpAddress);
            ipListFinishedError.add(deviceIpAddress);
            switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
            switchUpdateInfo.updateProgressBar(bar_max);
            switchUpdateInfo.updateTotalProgressBarOnError();
            switchUpdateInfo.setSwitchUpdateStatus(1);
        }
        // Runs on every path, including failure. It puts the device back into status 3, a status
        // that checkDeviceStatus accepts.
        device.setDeviceStatus(3, true);
        return update_status;
    }
    
	
    
	private boolean checkDeviceStatus(DeviceObject deviceObject) 
	{
		boolean deviceStatusOK=false;
		// Only device types 110 and 115, or LMMP devices with a "Y" UDP frame, pass. Among those,
		// only device status 3 or 1 is accepted.
		if (deviceObject.getDeviceType()==110 || 
			deviceObject.getDeviceType()==115 || 
			(deviceObject.getDeviceType()==DeviceTypeAndStatus.LMMP_DEVICE && deviceObject.checkDeviceUdpDataFrame("Y")==true))
		{
			if (deviceObject.getDeviceStatus()==3 || deviceObject.getDeviceStatus()==1)
			{
				deviceStatusOK=true;
			}
			 
		}
		if (debug==true && logger!=null)
		{
			String ipAddress = deviceObject.getDeviceAddress();
			logger.info("DEBUG: "+ipAddress+" => checkDeviceStatus = "+deviceStatusOK);
		}
		return deviceStatusOK;
	}
    
	
    private Shell parentShell=null;
    
    
}
