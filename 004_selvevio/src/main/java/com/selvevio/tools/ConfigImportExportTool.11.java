package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.userManager.UserData;
import com.selvevio.device.xmlG6Switches.gui.G6ActionProgressTester;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;

/**
 * Restores selected XML configuration frames held by a DeviceObject onto a G6 device. The device
 * first backs up into a folder, each chosen frame is uploaded into that folder, and on most
 * firmware the folder is then committed and restored.
 */
public class ConfigImportExportTool {

	private ApplicationLogic al = null;

	/**
	 * Does the import and apply it to the target device
	 *
	 * @param g6Device   target g6 device
	 * @param userData   user who started the import, or null for the current user
	 * @param port       restore the port configuration
	 * @param device     restore the snmp, system, scriptdata, sfp, ring and dhcp configuration
	 * @param poe        restore the poe configuration
	 * @param prio       restore the qos configuration
	 * @param vlan       restore the vlan configuration
	 * @param snmp       restore the snmp configuration
	 * @param pac        restore the pacc configuration
	 * @param radius     restore the radius configuration
	 * @param syslog     restore the event and logging configuration
	 * @param stp        restore the stp configuration
	 * @param igmp       restore the igmp configuration
	 * @param adminGui   restore the access, acl, web, files and cli configuration
	 * @param cdp        restore the lldp configuration
	 * @param rtc        restore the ntp configuration
	 * @param lacp       restore the lacp configuration
	 * @param msp1000    restore the msp1000 configuration
	 * @return true if the configuration was restored
	 */
	public boolean applyXmlConfiguration(DeviceObject g6Device, UserData userData, boolean port, boolean device, boolean poe, boolean prio, boolean vlan,
                                         boolean snmp, boolean pac, boolean radius, boolean syslog, boolean stp, boolean igmp, boolean adminGui, boolean cdp, boolean rtc, boolean lacp, boolean msp1000) {
        // Starts false, so a failed backup, or an exception before the uploads begin, returns
        // false.
        boolean testFlag = false;
        try {
            G6XmlResponse g6XmlResponse;
            // One DeviceHttpGetSetData serves all progress waits and all uploads for this device.
            final DeviceHttpGetSetData httpGetSetData = new DeviceHttpGetSetData(g6Device);
            boolean actionTest;
            // The uploads are written into this folder and the restore reads it back, so the
            // backup, every upload and the commit and restore calls all use this one value.
            String backup_dir_path = "nmp_restore";

            // The backup must succeed before anything is uploaded. If it fails, no frame is sent,
            // no event is raised and the method returns false.
            actionTest = new G6Actions(g6Device).fireAction_backup_to_folder(backup_dir_path);
            if (actionTest) {
            	// A null firmware version throws on the next line. The catch below logs it and the
            	// method returns false, since testFlag is still false at that point.
            	String fw_version = g6Device.getDeviceFirmwareVersion();
            	// Firmware whose version string begins with "10.3" skips the progress wait, so the
            	// result of firing the backup alone decides whether to continue. For example
            	// "10.3.1" and "10.30" both match, "10.4" does not. The same prefix test later
            	// skips commit and restore.
            	if(!fw_version.startsWith("10.3")){
	                // Progress is tracked by the action path of the backup; the commit and restore
	                // waits below use their own matching paths.
	                G6ActionProgressTester g6ActionProgressTester = new G6ActionProgressTester(null, g6Device, "files.configuration.backup_to_folder");
	                // Blocks until the device reports the backup action finished. A false result
	                // stops the restore before any upload.
	                actionTest = g6ActionProgressTester.waitForEndOfAction(httpGetSetData, false);
            	}
                if (actionTest) {
                    // Set true before the uploads so the &= results below start from a positive
                    // value. With every option false, or with none of the selected frames stored,
                    // nothing is ANDed in and the method still goes on to commit and restore.
                    testFlag = true;
                    // upload the selected config frames again

                    // "port"
                    if (port) {
                    	// A frame not stored on the DeviceObject is skipped without an event and
                    	// without touching testFlag, so an absent section does not fail the
                    	// restore. Every frame block below follows this same pattern.
                    	if (g6Device.checkDeviceXmlDataFrame("port_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("port_config");
            				// Event code 7 is raised before each upload, 8 after a success and 9
            				// after a failure. The user field is the current user name when
            				// userData is null, otherwise the user's name and surname joined by
            				// one space.
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [port_config]", false);
            				// The resource name is the frame key without its "_config" suffix, for
            				// example "pacc_config" is sent as "pacc" and "event_config" as
            				// "event". Each upload goes into the backup folder.
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "port", xmlByteArray, backup_dir_path);
                            // The &= makes one failure sticky. Later frames are still uploaded,
                            // but testFlag stays false, so the commit and restore step below is
                            // skipped and the method returns false.
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [port_config]", false);
                            } else {
                            	// The failure event appends the device's response message in
                            	// parentheses after the frame name.
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [port_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}

                    }

                    // "poe"
                    if (poe) {
                    	if (g6Device.checkDeviceXmlDataFrame("poe_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("poe_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [poe_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "poe", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [poe_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [poe_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "prio"
                    if (prio) {
                    	// The prio option restores the qos_config frame, sent as the "qos"
                    	// resource.
                    	if (g6Device.checkDeviceXmlDataFrame("qos_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("qos_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [qos_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "qos", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [qos_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [qos_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "stp"
                    if (stp) {
                    	if (g6Device.checkDeviceXmlDataFrame("stp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("stp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [stp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "stp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [stp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [stp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "pac"
                    if (pac) {
                    	if (g6Device.checkDeviceXmlDataFrame("pacc_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("pacc_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [pacc_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "pacc", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [pacc_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [pacc_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "igmp"
                    if (igmp) {
                    	if (g6Device.checkDeviceXmlDataFrame("igmp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("igmp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [igmp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "igmp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [igmp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [igmp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "ntp"
                    if (rtc) {
                    	// The rtc option restores the ntp_config frame.
                    	if (g6Device.checkDeviceXmlDataFrame("ntp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("ntp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [ntp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "ntp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [ntp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [ntp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "aggregation"
                    if (lacp) {
                    	// The lacp option restores the lacp_config frame.
                    	if (g6Device.checkDeviceXmlDataFrame("lacp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("lacp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [lacp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "lacp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [lacp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [lacp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "msp1000"
                    if (msp1000) {
                    	if (g6Device.checkDeviceXmlDataFrame("msp1000_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("msp1000_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [msp1000_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "msp1000", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [msp1000_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [msp1000_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "cdp" or LLDP
                    if (cdp) {
                    	// The cdp option restores the lldp_config frame, sent as the "lldp"
                    	// resource.
                    	if (g6Device.checkDeviceXmlDataFrame("lldp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("lldp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [lldp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "lldp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [lldp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [lldp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "snmp" or "device"
                    if (snmp || device) {
                    	// Sent once when either snmp or device is set, so selecting both does not
                    	// upload the frame twice. The device block further down does not send it
                    	// again.
                    	if (g6Device.checkDeviceXmlDataFrame("snmp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("snmp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [snmp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "snmp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [snmp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [snmp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "radius"
                    if (radius) {
                    	if (g6Device.checkDeviceXmlDataFrame("radius_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("radius_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [radius_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "radius", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [radius_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [radius_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }

                    // "syslog"
                    if (syslog) {
                    	// The syslog option sends two frames, event and then logging. Each is
                    	// checked and reported on its own, and a failed event upload does not stop
                    	// the logging upload.
                    	if (g6Device.checkDeviceXmlDataFrame("event_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("event_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [event_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "event", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [event_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [event_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    	if (g6Device.checkDeviceXmlDataFrame("logging_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("logging_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [logging_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "logging", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [logging_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [logging_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }
                    
                    // "device"
                    if (device) {
                    	// The device option sends system, scriptdata, sfp, ring and dhcp in that
                    	// order, each only if stored. Its snmp_config frame was already sent in
                    	// the snmp block above.
                    	if (g6Device.checkDeviceXmlDataFrame("system_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("system_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [system_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "system", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [system_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [system_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    	if (g6Device.checkDeviceXmlDataFrame("scriptdata_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("scriptdata_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [scriptdata_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "scriptdata", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [scriptdata_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [scriptdata_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    	if (g6Device.checkDeviceXmlDataFrame("sfp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("sfp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [sfp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "sfp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [sfp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [sfp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    	if (g6Device.checkDeviceXmlDataFrame("ring_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("ring_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [ring_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "ring", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [ring_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [ring_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    	if (g6Device.checkDeviceXmlDataFrame("dhcp_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("dhcp_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [dhcp_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "dhcp", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [dhcp_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [dhcp_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }    
                    // The adminGui frames are split across two blocks. Access, acl, web and files
                    // are sent here, before vlan, and cli_config is sent in a second adminGui
                    // block after vlan. The order of the blocks in this method is the order of the
                    // uploads to the device.
                    if (adminGui) {
                    	if (g6Device.checkDeviceXmlDataFrame("access_config")) {
                    		byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("access_config");
                    		EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [access_config]", false);
                    		g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "access", xmlByteArray, backup_dir_path);
                    		testFlag &= g6XmlResponse.isPositiveResponse();
                    		if (testFlag) {
                    			EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [access_config]", false);
                    		} else {
                    			EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [access_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                    		}
                    	}
                    	if (g6Device.checkDeviceXmlDataFrame("acl_config")) {
                    		byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("acl_config");
                    		EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [acl_config]", false);
                    		g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "acl", xmlByteArray, backup_dir_path);
                    		testFlag &= g6XmlResponse.isPositiveResponse();
                    		if (testFlag) {
                    			EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [acl_config]", false);
                    		} else {
                    			EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [acl_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                    		}
                    	}
                    	if (g6Device.checkDeviceXmlDataFrame("web_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("web_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [web_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "web", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [web_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [web_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    	if (g6Device.checkDeviceXmlDataFrame("files_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("files_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [files_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "files", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [files_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [files_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }
                    
                    // "vlan"
                    if (vlan) {
                    	// The vlan frame goes after the access, acl, web and files frames and
                    	// before cli_config.
                    	if (g6Device.checkDeviceXmlDataFrame("vlan_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("vlan_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [vlan_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "vlan", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [vlan_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [vlan_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }
                    
                    // "cli"
                    if (adminGui) {
                    	// Second adminGui block: cli_config is the last frame uploaded.
                    	if (g6Device.checkDeviceXmlDataFrame("cli_config")) {
            				byte[] xmlByteArray = g6Device.getDeviceXmlByteArray("cli_config");
            				EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 7, al.bundle.getString("msg.txt10") + " [cli_config]", false);
            				g6XmlResponse = httpGetSetData.uploadResource(g6Device.getDeviceAddress(), "cli", xmlByteArray, backup_dir_path);
                            testFlag &= g6XmlResponse.isPositiveResponse();
                            if (testFlag) {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [cli_config]", false);
                            } else {
                            	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [cli_config]" + " (" + g6XmlResponse.getResponseMessage() + ")", false);
                            }
            			}
                    }
                    
                    // Commit and restore run only when every attempted upload succeeded and the
                    // firmware version does not begin with "10.3". On "10.3" firmware the uploaded
                    // frames are neither committed nor restored here, so the return value reflects
                    // only the backup and the uploads.
                    if (testFlag && !fw_version.startsWith("10.3")) {
                    	// commit config
                        testFlag = new G6Actions(g6Device).fireAction_commit_config(backup_dir_path);
                        // The commit's progress wait blocks until the action ends, but its result
                        // is not checked.
                        G6ActionProgressTester g6ActionProgressTester = new G6ActionProgressTester(null, g6Device, "files.configuration.commit_config");
                        g6ActionProgressTester.waitForEndOfAction(httpGetSetData, false);

                        // restore from folder
                        testFlag = new G6Actions(g6Device).fireAction_restore_from_folder(backup_dir_path);
                        if (testFlag) {
                            g6ActionProgressTester = new G6ActionProgressTester(null, g6Device, "files.configuration.restore_from_folder");
                            testFlag = g6ActionProgressTester.waitForEndOfAction(httpGetSetData, false);
                        }
                    }
                    	
                    // The closing event uses fixed English text rather than bundle strings, with
                    // code 8 or 9 like the per-frame events.
                    if(testFlag) {
                    	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 8, "Configuration restored!", false);
                    } else {
                    	EventManager.getEventManager().userDeviceEvent((userData == null ? EventManager.getCurrentUserName() : userData.getUserName() + " " + userData.getUserSurname()), g6Device, 9, "Configuration not restored!", false);
                    }
                }
            }
		
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        // True only when the backup finished, every attempted upload got a positive response and,
        // except on "10.3" firmware, the restore from the folder was fired and finished.
        return testFlag;
    }
}
