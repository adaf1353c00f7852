package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateMethods;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

public class G6SwitchUpdateFirmwareProcedure {    
    
    private G6SwitchUpdateFirmwareProcedure  this_obj;
    private boolean closeAllowed = true;
    private boolean g6NeoHardware = true;
    private boolean externalFtp = false;
    private File firmware;
    private String releaseVersion;
    /**
     * ipList and the three lists below supply the counts in the status label built by
     * setSwitchUpdateStatus.
     */
    private ArrayList<String> ipList;
    private ArrayList<String> ipListInProgress;
    private ArrayList<String> ipListFinishedOk;
    private ArrayList<String> ipListFinishedError;
    private ApplicationLogic al;
    private Shell shell;
    private ProgressBar totalBar;
    private Button btStartUpdate;
    private Button btFileSelect;
    private Button btLogFile;
    private Button btReboot;
    private Button btScheduleUpdate;
    private Button btClose;
    private Label lUpdateStatus;
    private Label lName; 
    private Label lReleaseVer;
    private Label lStatus;
    
    private ProgressBar              fileUploadBar;   
    
    private CopyStreamAdapter 		 cpLis            = null;
           
    
    /**
     * Per-switch update state. Each setter stores the value first, then posts the matching table
     * change with asyncExec. The widget is checked again inside the Runnable because it can be
     * disposed between posting and running.
     */
    final class SwitchUpdateInfo {
        private String switchUpdateStartTime;
        private String switchUpdateEndTime;
        private String switchOldFirmware;
        private String switchNewFirmware;
        private int    switchUpdateStatus;
        private String switchUpdateAdditionalMessage;
        private String tftpClientMessage;
        private TableItem tableItem;
        private ProgressBar progressBar;
        private Link logLink;

        public SwitchUpdateInfo() {            
            // Get the current time and store as string.
            Calendar now = Calendar.getInstance();
            SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
            String time = formatterTime.format(now.getTime());
            String date = formatterDate.format(now.getTime());
            // Stored as "dd.MM.yyyy HH:mm:ss". Both parts are formatted from the same Calendar
            // instant, so date and time always agree.
            switchUpdateStartTime = date + " " + time;
            // Both firmware columns start with the info.txt67 text until the real versions are
            // set.
            switchOldFirmware = al.bundle.getString("info.txt67");
            switchNewFirmware = al.bundle.getString("info.txt67");
            // -1 is the initial status and is drawn in black.
            switchUpdateStatus = -1;
            switchUpdateAdditionalMessage = "";
            tftpClientMessage = "";
        }

        public int getSwitchUpdateStatus() {
            return switchUpdateStatus;
        }

        public void setSwitchUpdateStatus(int switchUpdateStatus) {
            this.switchUpdateStatus = switchUpdateStatus;
            if(tableItem != null && !tableItem.isDisposed()) {
	            tableItem.getDisplay().asyncExec(new Runnable() {
	            	public void run() {
	            		// Status codes map to row colours: -1 black, 0 dark green, 1 red, 2 dark
	            		// yellow. Any other value leaves the colour unchanged.
	            		if(switchUpdateStatus == -1) {
	            			if(tableItem != null && !tableItem.isDisposed()) {
		            			tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_BLACK));
	            			}
		                } else if(switchUpdateStatus == 1) {
		                	if(tableItem != null && !tableItem.isDisposed()) {
		                		tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_RED));
		                	}
		                } else if(switchUpdateStatus == 0) {
		                	if(tableItem != null && !tableItem.isDisposed()) {
		                		tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
		                	}
		                } else if(switchUpdateStatus == 2) {
		                	if(tableItem != null && !tableItem.isDisposed()) {
		                		tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW));
		                	}
		                }
	            		// Reads the four lists through this_obj, so this_obj and the lists must be
	            		// set before a status is set on a row that has a table item.
	            		lUpdateStatus.setText(al.bundle.getString("info.txt868") + ": " + (this_obj.ipList.size() + " " + al.bundle.getString("info.txt873") + ", " + (this_obj.ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " + this_obj.ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + this_obj.ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".")));	            		
	            	}
	            });
            }
        }

        public String getSwitchOldFirmware() {
            return switchOldFirmware;
        }

        public void setSwitchOldFirmware(String switchOldFirmwareTmp) {
            // Null becomes the text "null" because TableItem.setText rejects a null string.
            if(switchOldFirmwareTmp == null) {
                switchOldFirmware = "null";
            } else {
                switchOldFirmware = switchOldFirmwareTmp;
            }
            if(tableItem != null && !tableItem.isDisposed()) {
	            tableItem.getDisplay().asyncExec(new Runnable() {
	            	public void run() {
	            		if(tableItem != null && !tableItem.isDisposed())
	            			tableItem.setText(2, switchOldFirmware);
	            	}
	            });
            }
        }

        public String getSwitchNewFirmware() {
            return switchNewFirmware;
        }

        public void setSwitchNewFirmware(String switchNewFirmwareTmp) {
            if(switchNewFirmwareTmp == null) {
                switchNewFirmware = "null";
            } else {
                switchNewFirmware = switchNewFirmwareTmp;
            }
            if(tableItem != null && !tableItem.isDisposed()) {
	            tableItem.getDisplay().asyncExec(new Runnable() {
	            	public void run() {
	            		if(tableItem != null && !tableItem.isDisposed())
	            			tableItem.setText(3, switchNewFirmware);
	            	}
	            });
            }
        }

        public String getSwitchUpdateAdditionalMessage() {
            return switchUpdateAdditionalMessage;
        }

        public void setSwitchUpdateAdditionalMessage(
                final String switchUpdateAdditionalMessage) {
            this.switchUpdateAdditionalMessage = switchUpdateAdditionalMessage;
            if(tableItem != null && !tableItem.isDisposed()) {
	            tableItem.getDisplay().asyncExec(new Runnable() {
	            	public void run() {
	            		if(tableItem != null && !tableItem.isDisposed())
	            			tableItem.setText(externalFtp?4:5, switchUpdateAdditionalMessage);
	            	}
	            });
            }
        }

        public String getSwitchUpdateStartTime() {
            return switchUpdateStartTime;
        }

        /**
         * Stamps the current time in the same format as the start time and returns it.
         */
        public String setSwitchUpdateEndTime() {
            // Get the current time and store as string.
            Calendar now = Calendar.getInstance();
            SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
            String time = formatterTime.format(now.getTime());
            String date = formatterDate.format(now.getTime());
            switchUpdateEndTime = date + " " + time;
            return switchUpdateEndTime;
        }

        public String getSwitchUpdateEndTime() {
            // Returns "not available" until setSwitchUpdateEndTime has been called.
            if(switchUpdateEndTime != null)
                return switchUpdateEndTime;
            else    
                return "not available";
        }
        
        public String getTftpClientMessage() {
            return tftpClientMessage;
        }
        
        public void setTftpClientMessage(String tftpClientMessage) {
            this.tftpClientMessage = tftpClientMessage;
            if(tableItem != null && !tableItem.isDisposed()) {
	            tableItem.getDisplay().asyncExec(new Runnable() {
	            	public void run() {
	            		if(tableItem != null && !tableItem.isDisposed())
	            			tableItem.setText(4, tftpClientMessage);
	            	}
	            });
            }
        }

        public Link getLogLink() {
            return logLink;
        }

        public void setLogLink(Link logLink) {
            this.logLink = logLink;
        }

        /**
         * Enabling is posted to the UI thread. A null or disposed link is ignored.
         */
        public void enableLogLink() {
            if(logLink != null && !logLink.isDisposed()) {
	        	logLink.getDisplay().asyncExec(new Runnable() {
	        		public void run() {
	        			if(logLink != null && !logLink.isDisposed())
	        				logLink.setEnabled(true);
	        		}
	        	});
            }
        }

		public TableItem getTableItem() {
			return tableItem;
		}

		public void setTableItem(TableItem tableItem) {
			this.tableItem = tableItem;
		}

		public ProgressBar getProgressBar() {
			return progressBar;
		}

		public void setProgressBar(ProgressBar progressBar) {
			this.progressBar = progressBar;
		}		

		/**
		 * sent is narrowed to int, so the bar's maximum must use the same scale as the reported
		 * count.
		 */
		public void updateProgressBar(final Long sent) {
			if(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.isDisposed()) {
	        	G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.getDisplay().asyncExec(new Runnable() {
	        		public void run() {
	        			if(progressBar != null && !progressBar.isDisposed()) {
	        				progressBar.setSelection(sent.intValue());
	        			}
	        		}
	        	});
			}
		}
		
		/**
		 * Completes this switch's bar and advances the total bar by one.
		 */
		public void fillProgressBar() {
			if(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.isDisposed()) {
	        	G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.getDisplay().asyncExec(new Runnable() {
	        		public void run() {
	        			if(progressBar != null && !progressBar.isDisposed()) {
	        				progressBar.setSelection(progressBar.getMaximum());
	        			}
	        			if(G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.isDisposed()) {
	        				G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.setSelection(G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.getSelection() + 1);
	        			}
	        		}
	        	});
			}
		}
		
		/**
		 * Advances the total bar by one without touching the row bar. A switch should take either
		 * this or fillProgressBar, never both, or it is counted twice.
		 */
		public void updateTotalProgressBarOnError() {
			if(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.isDisposed()) {
	        	G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.getDisplay().asyncExec(new Runnable() {
	        		public void run() {
	        			if(G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.isDisposed()) {
	        				G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.setSelection(G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.getSelection() + 1);
	        			}
	        		}
	        	});
			}
		}
        
        private boolean previousFtpServerStatus = false;
		public boolean isPreviousFtpServerStatus() {
			return previousFtpServerStatus;
		}

		public void setPreviousFtpServerStatus(boolean previousFtpServerStatus) {
			this.previousFtpServerStatus = previousFtpServerStatus;
		}
    }
	    
    public G6SwitchUpdateFirmwareProcedure() {
        // The application-wide instance also supplies the bundle texts used by SwitchUpdateInfo.
        al = ApplicationLogic.getApplicationLogicInstance();
    }
    
    // Client/Server variables
    private DeviceFirmwareUpdateProcedure deviceFirmwareUpdateProcedureBean = null;
    private DeviceFirmwareUpdateMethods deviceFirmwareUpdateMethodsBean = null;     
    private String serverFileName = null;
	    
	/**
	 * Init of client-server update procedure: Uploading file to server and prepare server update bundles for procedure.
	 */
	private void startClientServerUpdateProcedure() {
		
		// File upload process.
		if(cpLis == null) {
			cpLis = new CopyStreamAdapter() {
				public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, final long streamSize) {
					if(fileUploadBar != null) {
						// syncExec holds the transfer thread until the bar is redrawn. The casts
						// to int wrap for sizes above Integer.MAX_VALUE, so maximum and selection
						// must stay in the same units.
						GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							public void run() {
								fileUploadBar.setMaximum((int) streamSize);
								fileUploadBar.setMinimum(0);
								fileUploadBar.setSelection((int) totalBytesTransferred);
							}
						});
					}
				}
			};
		}
		
		Runnable longJob = new Runnable() {
			boolean done = false;
			
			public void run() {
					// Kept false while the upload runs, so the dialog's close handling can refuse
					// to close mid-transfer.
					closeAllowed = false;
					
					btFileSelect.setEnabled(false);
					btClose.setEnabled(false); 					
					
					btStartUpdate.setEnabled(false);
					btScheduleUpdate.setEnabled(false);
					btLogFile.setEnabled(false);
					btReboot.setEnabled(false);    
					
					lStatus.setText(al.bundle.getString("firmwareUpload.uploading"));
					fileUploadBar.setSelection(0);  
					
					Thread thread = new Thread(new Runnable() {
						public void run() {
							// The dialog may have been closed before the thread got started.
							if(shell.isDisposed()) return;							

							// The millisecond prefix gives each upload its own server name, of the
							// form "<millis>_<local file name>".
							serverFileName = System.currentTimeMillis()+"_"+this_obj.firmware.getName();
							
							boolean uploadTest = uploadFirmwareFile(this_obj.firmware, serverFileName);
							
							if(uploadTest) {
								
								// Upload done, then prepare the procedure on the server. Update lStatus
			            		shell.getDisplay().syncExec(new Runnable() {
					            	public void run() {
					            		lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
					            		lStatus.setText(al.bundle.getString("firmwareUpload.uploaded"));		                		
					            	}
					            });
						        
						        // Single-element array so the anonymous Runnable below can read a
						        // result set in this thread. An exception thrown before
						        // initUpdateProcedure returns leaves it false, which takes the
						        // failure branch.
						        boolean[] procedureInitStatus = new boolean[1];
					            try {
                                    if(deviceFirmwareUpdateProcedureBean == null) {
                                        deviceFirmwareUpdateProcedureBean = ClientCommands.getClientCommands().getDeviceFirmwareUpdateProcedureBean();
                                    }
                                
                                    // initUpdateProcedure prepares the server side for the file
                                    // uploaded under serverFileName. Its result decides the green
                                    // or red outcome below.
                                    procedureInitStatus[0] = deviceFirmwareUpdateProcedureBean.initUpdateProcedure(serverFileName);
                                
                                    if(procedureInitStatus[0]) {
                                        if(deviceFirmwareUpdateMethodsBean == null) {
                                            deviceFirmwareUpdateMethodsBean = ClientCommands.getClientCommands().getDeviceFirmwareUpdateMethodsBean();
                                            if(deviceFirmwareUpdateMethodsBean != null) {
                                                procedureInitStatus[0] = true;
                                            }
                                        }
                                    }
    					        } catch(Exception ex) {
    					        }
					            
					            shell.getDisplay().syncExec(new Runnable() {
					            	public void run() {
					                    if(procedureInitStatus[0]) {
					                        lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
					                        lStatus.setText(al.bundle.getString("firmwareUpdate.clientServer.procedureReady"));                                
					                        lStatus.pack();
					                        lName.setText(this_obj.firmware.getName());
			                                lReleaseVer.setText(releaseVersion != null ? releaseVersion : "-");
			                                // Only warns. A release not starting with "12" (2.x
			                                // hardware) or "10" (1.x hardware) still enables the
			                                // update buttons. A null release version skips the
			                                // check.
			                                if(g6NeoHardware && this_obj.releaseVersion != null && !this_obj.releaseVersion.startsWith("12")) {
			                                	MessageBox mb = new MessageBox(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.ICON_ERROR);
					            	            mb.setMessage("Wrong firmware file for G6 devices with hardware 2.x");
					            	            mb.open();
					                        } else if(!g6NeoHardware && this_obj.releaseVersion != null && !this_obj.releaseVersion.startsWith("10")) {
					                        	MessageBox mb = new MessageBox(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.ICON_ERROR);
					            	            mb.setMessage("Wrong firmware file for G6 devices with hardware 1.x");
					            	            mb.open();
					                        }
					                        btStartUpdate.setEnabled(true);
					                        // Scheduling is offered only for licences that are not
					                        // the standard variant.
					                        if(!Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
					                        	btScheduleUpdate.setEnabled(true);
					                        }
			                                btLogFile.setEnabled(true);
					                        btReboot.setEnabled(true);
					                    } else {
					                        lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_RED));
					                        lStatus.setText(al.bundle.getString("firmwareUpdate.updateFailed"));
					                        MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, "NMP Client", "Update procedure failed...");
					                    }
					            	}
					            });
							} else {
								// Upload failed
								shell.getDisplay().syncExec(new Runnable() {
									public void run() {
										lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_RED));
										lStatus.setText(al.bundle.getString("firmwareUpload.uploadError"));
					                	fileUploadBar.setSelection(0);
									}
								});
								// Shown after the status label has already switched to the upload
								// error text.
								MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, "NMP Client", "Firmware file upload error!");
							}
							done = true;
							// Wakes the UI thread from sleep() so it sees done without waiting for
							// the next event.
							shell.getDisplay().wake();
						}
					});
					thread.start();
					
					// Pump the SWT event loop on this thread until the worker sets done. The
					// worker's syncExec calls can only run while events are dispatched here, so
					// blocking instead would deadlock. The loop also ends if the shell is
					// disposed.
					while (!done && !shell.isDisposed()) {
						if(!shell.getDisplay().readAndDispatch()) {
							shell.getDisplay().sleep();
						}
					}
					
					// Only file selection and closing come back here. After a failed upload or
					// init, the update, schedule, log and reboot buttons stay disabled.
					btFileSelect.setEnabled(true);
					btClose.setEnabled(true);						
					closeAllowed = true;			
			}
		};
		// Runs longJob on the UI thread with a busy cursor. The real work happens on the worker
		// thread started inside it.
		BusyIndicator.showWhile(shell.getDisplay(), longJob);
	}
}
