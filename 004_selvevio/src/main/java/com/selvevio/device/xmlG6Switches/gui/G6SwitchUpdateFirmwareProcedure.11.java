package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateMethods;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.client_server.client.ServerConfigurations;
import com.selvevio.device.xmlG6Switches.utilities.FirmwareVersion;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.FtpsOperations;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.eclipse.swt.widgets.Shell;

public class G6SwitchUpdateFirmwareProcedure {

	  /**
	   * Used as the monitor for upload notifications and as the holder of the firmware file.
	   */
	  private G6SwitchUpdateFirmwareProcedure this_obj;

	  /**
     * Transfer the firmware over HTTPS (true) or FTP (false).
     */
    private boolean https = true;
    
    /**
     * Enables the debug log messages.
     */
    private boolean debug = true;
    
    /**
     * Reboot devices with an old firmware before the update.
     */
    private boolean reboot = true;
    
    
    /**
     * Addresses of the devices waiting for the update.
     */
    private ArrayList<String> ipList;
    
    /**
     * An address moves from ipList to this list, then to exactly one of the finished lists.
     */
    private ArrayList<String> ipListInProgress;
    
    /**
     * Addresses whose update and post-update check both succeeded.
     */
    private ArrayList<String> ipListFinishedOk;
    
    /**
     * Addresses that failed at any stage, listed in the notification summary.
     */
    private ArrayList<String> ipListFinishedError;
    
    /**
     * Update state per device address.
     */
    private HashMap<String, SwitchUpdateInfo> updateInfo;
    
    /**
     * All log output is skipped while this is null.
     */
    private Logger logger;
    
    /**
     * Keeps state of the uploading process. 
     */
    private Boolean uploadInProgress = false;
    
    
      
    /**
     * Application logic.
     */
    private ApplicationLogic al;
    
    /**
     * The log link is enabled only when a shell is set.
     */
    private Shell parentShell;
    
    
    /**
     * For Upload file transfer.
     */
    private CopyStreamAdapter cpLis = null;
    
    /**
     * Max progress bar steps
     */
    private int bar_max = 5;
    
    /**
     * Client - Server Bean.
     */
    private DeviceFirmwareUpdateMethods deviceFirmwareUpdateMethodsBean = null;
    
    /**
	 * Server file name.
	 */
	private String serverFileName = null;
    
	
    
    /**
     * Returns false if the file is missing, no login succeeds, the server refuses the store
     * command, or any FTP call throws.
     */
    private boolean uploadFirmwareFile(File firmwareFile, String serverFileName){
        if (firmwareFile.exists()){
            FtpsOperations ftp = null;
            try{
            	ftp = new FtpsOperations(true);
            }
            catch (Exception e){}
            
            boolean connectionTest = false;
            int tryCount = 0;
            // A failed constructor leaves ftp null; connectionTest then stays false and the method
            // returns false.
            if (ftp != null)
                do {
                    connectionTest = ftp.connectAndLogin(
                    		ClientCommands.getClientCommands().getNmps_ip_address(), 
                    		ServerConfigurations.ftpPort,
                    		ServerConfigurations.ftpUser,
                    		ServerConfigurations.ftpPass);
                    
                    try {Thread.sleep(500);} catch (InterruptedException e) {}
                    tryCount++;
                } while (!connectionTest && tryCount <= 2);

                if (connectionTest) {
                    try{
                        // Transfer buffer of 1024 * 1024 = 1,048,576 bytes.
                        ftp.setBufferSize(1024 * 1024);
                        ftp.setPassiveMode(true);
                        ftp.enterLocalPassiveMode();
                        ftp.setPassiveMode(true);
                        ftp.binary();
                        OutputStream out = ftp.storeFileStream(serverFileName);
                        
                        boolean uploadTest = false;

                        // The data stream may be written only after a 1xx (positive preliminary)
                        // reply to the store command; any other reply counts as failure.
                        if (!FTPReply.isPositivePreliminary(ftp.getReplyCode())) {
                            uploadTest = false;
                        } else {

                            uploadTest = ftp.uploadFile(firmwareFile.getAbsolutePath(), out, cpLis);
                        }

                        ftp.logout();
                        ftp.disconnect();
                        return uploadTest;
                    } catch (Exception ftpe) {
                        NmpLogManager.getLogManager().debugLog(ftpe);
                        return false;
                    }
                }

            return false;
        }

        return false;

    }
    
    
    
    	//Update firmware on one device
    	private void updateRemote(String deviceAddress){
    		DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
    		
    		// Every failure path below reports event code 14, and success reports 13.
    		EventManager.getEventManager().deviceEvent(deviceObject, 12, al.bundle.getString("msg.txt20"), false);

    		 
            SwitchUpdateInfo switchUpdateInfo = null;
            
            // One SwitchUpdateInfo per address, created on first use and reused on later runs for
            // the same address.
            if(updateInfo.containsKey(deviceAddress)){
            	switchUpdateInfo = updateInfo.get(deviceAddress);         	
            }
            else{
            	switchUpdateInfo = new SwitchUpdateInfo();
            	updateInfo.put(deviceAddress, switchUpdateInfo);
            }
            

    		//Controll the state of a current device.
    		// No actions are allowed to be used against READ_ONLY or UNMANAGED devices
    		if (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)){
    				    			    			
    			//Update progress bar   			
     			switchUpdateInfo.updateProgressBar(1L);
    				    		
	    			//Get initial device state and add it to IP in Progress
	    			//First check if the device is in READY state and add this device state to IP in Progress.
	                boolean deviceStatus = checkRemoteDeviceStatus(deviceObject);
	                //Remove it from IPs
	                ipList.remove(deviceAddress);
	                //Add it to the IP in progress
	                ipListInProgress.add(deviceAddress);
                
	                // -1 marks in progress, 0 finished OK, 1 finished with error.
	                switchUpdateInfo.setSwitchUpdateStatus(-1);
                
	                if (deviceStatus) {
	                	
	                	//Update progress bar    			
		    			switchUpdateInfo.updateProgressBar(2L);
		    	
		    			//Get current device Firmware Version
		                //Fire remote client to get the running firmware version.
		                String firmware_running_version = getRunningFirmareVersion(deviceObject);
		                switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);

		                //If selected, reboot devices running firmware 10.4.2 or older before the update
		                try{
		                	// Devices at firmware 10.4.2 or lower are rebooted first, and the code
		                	// then waits for them to come back. A version string that fails to
		                	// parse throws into the empty catch, which skips the reboot and lets
		                	// the update go on.
		                	if(reboot && FirmwareVersion.parse(firmware_running_version).compareTo(FirmwareVersion.parse("10.4.2")) <= 0 ){
		                		switchUpdateInfo.setSwitchUpdateAdditionalMessage("Rebooting....");
		                		
		                		//Reboot device
		                		new G6Actions(deviceObject).fireAction_reboot_device();
		                		
		                		// The availability result is ignored; the update goes on even if
		                		// the device did not answer after the reboot.
		                		checkRemoteDeviceAvailiability(deviceObject, false, true);
		                		
		                	}
		                }
		                catch(Exception e){}

		                deviceObject.setDeviceStatus(5, true);

					// --- PART ONE -- Start the Server and Send the file using FTP
					// or HTTPS client
					boolean serverStart = true;
					// HTTPS needs no server on the device. In FTP mode, the current server state
					// is saved so it can be restored at the end.
					if (!https) {
						switchUpdateInfo.setSwitchUpdateAdditionalMessage("Starting FTP Server");
						//Get FTP server status, e.g. start or stop
						switchUpdateInfo.setPreviousFtpServerStatus(getCurrentFtpServerStatus(deviceObject));
						
						//Set FTP server status
		                serverStart = setRemoteFtpServerStatus(deviceObject, true, switchUpdateInfo.isPreviousFtpServerStatus());
					}					
					// serverStart is always true for HTTPS; only a failed FTP server start leads
					// to the else branch.
					if (serverStart) {

		                //Update progress bar    			
		    			switchUpdateInfo.updateProgressBar(3L);
		    			switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
		    			String messageCode = "";
		    			
		    			if(https){
		    				messageCode = httpsRemoteClient_SendFile(deviceObject, this_obj.firmware, switchUpdateInfo);
				            uploadInProgress = false;
				                        
				            // Only the HTTPS path wakes threads waiting on this_obj's monitor, and
				            // uploadInProgress is cleared just before that notify.
				            synchronized(this_obj){
				                this_obj.notify();
				            }
		    				           
		    			}
		    			else{
		    				messageCode = ftpRemoteClient_SendFile(deviceObject, this_obj.firmware, switchUpdateInfo);
		    				uploadInProgress = false;
		    			}
        
				        //Set message and if the message is correct - start the timer counter
				        switchUpdateInfo.setTftpClientMessage(messageCode);
				                        

				        boolean firmareFileUploaded = false;
				                        
					    // An upload counts as successful only when the message equals the bundle
					    // text "info.txt691" or the literal "File transfer completed."; the checks
					    // at the later branches repeat this test and must stay in step with it.
					    if(!messageCode.equals(al.bundle.getString("info.txt691")) && !messageCode.equals("File transfer completed.")){
					    	//Error info Message
					        switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt15"));
					    } else {
					    	//Message
					        switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt13"));
					        // The install action is sent only after a successful transfer.
					        // firmareFileUploaded then tells the availability check to wait for
					        // the end of the upload action.
					        new G6Actions(deviceObject).fireAction_install_software_update(this_obj.firmware.getName());						       
					        if(parentShell != null){
					        	//Show "LOG Link up"
					        	switchUpdateInfo.enableLogLink();
					        }

					        firmareFileUploaded = true;
					     }

			             //Update progress bar    			
    					switchUpdateInfo.updateProgressBar(4L);
					                        
					    //B: Check after upload availability
			            boolean afterUpdateTest = checkRemoteDeviceAvailiability(deviceObject, firmareFileUploaded, true);

			            // Three outcomes. Reachable and transferred goes to the OK list with
			            // status 0. Reachable but not transferred ends with info.txt697.
			            // Unreachable ends with info.txt698. Both failures set status 1.
			            if (afterUpdateTest && (messageCode.equals(al.bundle.getString("info.txt691")) || messageCode.equals("File transfer completed."))){
			                //Wait for firmware update closure
			                waitForFirmwareUpdate(deviceObject, switchUpdateInfo);

			            	switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
			            	EventManager.getEventManager().deviceEvent(deviceObject, 13, al.bundle.getString("msg.txt18"), false);	                                	
			            	ipListInProgress.remove(deviceAddress);
			            	this.ipListFinishedOk.add(deviceAddress);
			            	switchUpdateInfo.setSwitchUpdateStatus(0);
					                        
					     } else if (afterUpdateTest && !messageCode.equals(al.bundle.getString("info.txt691")) && !messageCode.equals("File transfer completed.")){
					        	switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt697"));
					        	EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt697"), false);
					        	ipListInProgress.remove(deviceAddress);
					        	this.ipListFinishedError.add(deviceAddress);
					        	switchUpdateInfo.setSwitchUpdateStatus(1);
					     } else {
					        	switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
					        	EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt698"), false);
					        	ipListInProgress.remove(deviceAddress);
					        	this.ipListFinishedError.add(deviceAddress);
					        	switchUpdateInfo.setSwitchUpdateStatus(1);
	
					     }
					                        
					                      
		                        
					     // In FTP mode, the device's FTP server is reset using the state saved
					     // before the update, whatever the outcome.
					     if(!https){
					        	setRemoteFtpServerStatus(deviceObject, false, switchUpdateInfo.isPreviousFtpServerStatus());
					     }
					                        
					     switchUpdateInfo.fillProgressBar();
                    
				    } else {
				        	switchUpdateInfo.setSwitchUpdateAdditionalMessage("FTP Server not started");
				        	EventManager.getEventManager().deviceEvent(deviceObject, 14, "FTP Server not started", false);
				        	ipListInProgress.remove(deviceAddress);
				        	this.ipListFinishedError.add(deviceAddress);
				        	switchUpdateInfo.setSwitchUpdateStatus(1);
				        	// Error paths jump the device bar to bar_max and also update the total
				        	// bar.
				        	switchUpdateInfo.updateProgressBar((long) bar_max);
				        	switchUpdateInfo.updateTotalProgressBarOnError();
				     }

			       } else {
			        	switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
			        	EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt859"), false);
			        	ipListInProgress.remove(deviceAddress);
			        	this.ipListFinishedError.add(deviceAddress);
			        	switchUpdateInfo.setSwitchUpdateStatus(1);
			        	switchUpdateInfo.updateProgressBar((long) bar_max);
			        	switchUpdateInfo.updateTotalProgressBarOnError();
			        }
            
            	} else {
            		// Read-only devices get their own text; null or any other mode gets
            		// info.txt860.
            		switchUpdateInfo.setSwitchUpdateAdditionalMessage((deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860")));
		        	EventManager.getEventManager().deviceEvent(deviceObject, 14, (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860")), false);
		        	ipListInProgress.remove(deviceAddress);
		        	this.ipListFinishedError.add(deviceAddress);
		        	switchUpdateInfo.setSwitchUpdateStatus(1);
		        	switchUpdateInfo.updateProgressBar((long) bar_max);
		        	switchUpdateInfo.updateTotalProgressBarOnError();
    		}
    		
    		// setSwitchUpdateEndTime is evaluated inside this statement, so the end time is set
    		// only when a logger is present. The record is one semicolon-separated line: address,
    		// start, end, old firmware, new firmware, transfer message, last status text.
    		if(logger != null)
    			logger.info(deviceAddress + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";"
    				+ switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";"
    					+ switchUpdateInfo.getTftpClientMessage() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());

    	}
    
    	
    	
    	/**
    	 * Helping method to check the remote device ready state through the client-server bean.
    	 * @param device
    	 * @return true if the device is ready, false otherwise or on error
    	 */
    	private boolean checkRemoteDeviceStatus(DeviceObject device){
    		if(debug && logger != null)
    			logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceStatus");
    		
    		try{

    			// A missing client-server bean counts as not ready.
    			if(deviceFirmwareUpdateMethodsBean != null){
    				boolean status = deviceFirmwareUpdateMethodsBean.checkUpdatedDeviceStatus(device.getDeviceAddress());
    				if(debug && logger != null){
    					logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceStatus: " + status);
            		}
    				
    				return status;
    			}
    			else{
    				if(debug && logger != null){
    					logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceStatus: client-server connection error");
            		}
    				return false;
    			}
    		}
    		catch(Exception e){
    			if(debug && logger != null){
					logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceStatus: " + e.getMessage());
        		}
    			
    			return false;
    		}
    	}
    	
    	
    	
    	/**
    	 * Helping method to change the remote device FTP Server status through the client-server bean.
    	 * @param device
    	 * @param start - boolean true|false
    	 * @param previousStatus - FTP server status before the update
    	 */
    	private boolean setRemoteFtpServerStatus(DeviceObject device, boolean start, boolean previousStatus){

    		// Stays false if the bean is null or the call throws.
    		boolean ftpServerTest = false;

    		try{
    			
    			if(deviceFirmwareUpdateMethodsBean != null){
    				ftpServerTest = deviceFirmwareUpdateMethodsBean.changeG6DeviceFtpServerStatus(device.getDeviceAddress(), start, previousStatus);
    			}
    			else{
    				ftpServerTest = false;
    			}
    		}
    		catch(Exception e){}
    		return ftpServerTest;
    	
    	}
    	
    	
    	
    	/**
    	 * Marks the device as status 4 before polling. After a call that returns, it resets the
    	 * status to 0 and refreshes the device in the GUI. Returns false when the bean is null or
    	 * both attempts throw.
    	 */
    	private boolean checkRemoteDeviceAvailiability(DeviceObject device, boolean testEndOfUploadAction, boolean applyResetStatus){
    		if(debug && logger != null)
    			logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceAvailiability");
    		
    		//Set Device status to Updating Firmware Stage Two
    		device.setDeviceStatus(4, true);
    		
    		boolean testSwitch = false;
    		
    		int cnt = 2;
    		// At most 2 attempts. When the bean is null, both attempts only log and fall through
    		// to false.
    		for(int i = 0; i < cnt; i++){
	    		try{
	    			if(deviceFirmwareUpdateMethodsBean != null){
	    				testSwitch = deviceFirmwareUpdateMethodsBean.checkAfterUpdateAvailability(device.getDeviceAddress(), testEndOfUploadAction);
	    				
	    				//Reset the device status
	    				device.setDeviceStatus(0, true);
	    				
	    				//Make refresh
	    				GuiActions.getGuiActionsInstance().remoteDeviceRefreshAction_NoThreaded(device);
	    				
	    				// Leaves after the first call that returns without an exception, whatever
	    				// its result; only exceptions lead to the second attempt.
	    				break;
	    			}
	    			else{
	    				if(debug && logger != null)
		        			logger.info("DEBUG: " + device.getDeviceAddress() + " => AfterUpdateTest: client-server connection error (" + i +")");				
	    				
	    				testSwitch = false;
		    		}
	    		}
		    	catch(Exception e){
	    			if(debug && logger != null)
	        			logger.info("DEBUG: " + device.getDeviceAddress() + " => AfterUpdateTest: " + e.getMessage() + " (" + i +")");
		    		
		    	}
    		}
    		if(debug && logger != null)
    			logger.info("DEBUG: " + device.getDeviceAddress() + " => AfterUpdateTest: " + (testSwitch ? " available" : " not available"));
	    	
    		return testSwitch;
    	}
    	
    	
    	
    	private String ftpRemoteClient_SendFile(DeviceObject device, File firmwareFile, SwitchUpdateInfo switchUpdateInfo){
    		if(debug && logger != null)
    			logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpRemoteClient_SendFile");
    		
    		//Customize status to uploading firmware
    		device.setDeviceStatus(5, true);
    		switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
    		try{ 			
    			if(deviceFirmwareUpdateMethodsBean != null){
    				// The last argument selects the transport: false here for FTP, true in the
    				// HTTPS variant.
    				String message = deviceFirmwareUpdateMethodsBean.uploadG6DeviceFirmwareFile(device.getDeviceAddress(), serverFileName, firmwareFile.getName(), false);
    				
    				if(debug && logger != null)
    	    			logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpRemoteClient_SendFile: " + message);
    				
    				return message;
    			}
    			else{
    				if(debug && logger != null)
    	    			logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpRemoteClient_SendFile: client-server connection error");
    	    		
    				// Without a client-server bean, a fixed bundle error text is returned; it
    				// never matches the success texts.
    				return ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt695");
    			}
    		}
    		catch(Exception e){
    			NmpLogManager.getLogManager().debugLog(e);
    			
    			if(debug && logger != null)
	    			logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpRemoteClient_SendFile: " + e.getMessage());
	    		
    			// Exception messages are returned as they are, so the caller treats them as a
    			// failed transfer.
    			return e.getMessage(); 
    		}
    	}

    	private String httpsRemoteClient_SendFile(DeviceObject device, File firmwareFile, SwitchUpdateInfo switchUpdateInfo){
    		if(debug && logger != null)
    			logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile");
    		
    		//Customize status to uploading firmware
    		device.setDeviceStatus(5, true);
    		switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
    		
    		try{ 			
    			if(deviceFirmwareUpdateMethodsBean != null){
    				String message = deviceFirmwareUpdateMethodsBean.uploadG6DeviceFirmwareFile(device.getDeviceAddress(), serverFileName, firmwareFile.getName(), true);
    				
    				if(debug && logger != null)
    	    			logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile: " + message);
    				
    				return message;
    			}
    			else{
    				if(debug && logger != null)
    	    			logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile: client-server connection error");
    	    		
    				return ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt695");
    			}
    		}
    		catch(Exception e){
    			NmpLogManager.getLogManager().debugLog(e);
    			if(debug && logger != null)
	    			logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile: " + e.getMessage());
	    		
    			return e.getMessage(); 
    		}
    	}
	
	
	/*------------------------------------------------------------------------------------------------*/
    
	
	public String getNotification(){
		try{
		
			String statInfo = "Scheduled firmware update task has been finished.\n\n"
					//Devices updated successfully
					+ (ipListFinishedOk.size() != 0 ? ipListFinishedOk.size() + " devices were updated successfully.\n\n" : "")
					//Devices not updated
					+ (ipListFinishedError.size() != 0 ? ipListFinishedError.size() + " devices were not updated or NMP Server could not check the device status after the firmware update.\n\nPlease check the "
							+ " following devices:\n" : "");
	
			//Print devices, which were not updated		
			if(ipListFinishedError.size() != 0){
				// Each failed address is listed, with name and location when the device is still
				// in the device list.
				for(int i = 0; i < ipListFinishedError.size(); i++){
					DeviceObject tmp_dev = DevicesList.getDevicesListInstance().getDeviceObject(ipListFinishedError.get(i));
					statInfo += " - " + ipListFinishedError.get(i) 
							+ (tmp_dev != null ? "(Name: " + tmp_dev.getDeviceName() + ", Location: " + tmp_dev.getDeviceLocation() + ")" : "")
							+ "\n";
				}
				
				return statInfo;
			}
			
			return statInfo;
		}
		catch(Exception e){
			// Any exception while building the summary gives null, not a partial text.
			return null;
		}
	}
    
}
