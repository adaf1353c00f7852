package com.selvevio.tools;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.launcher.websockets.deviceSearchTool.DeviceSearchToolSocketController;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.log.NmpLogManager;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.math.NumberUtils;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

/**
 * Searches the device list from DevicesList on a background thread and reports each hit as a row
 * of address, name and info text. Set criteria are combined with AND, where every one must hit, or
 * with OR, where any single hit suffices. A criterion counts as set only when its input is
 * non-blank.
 */
public class DeviceSearchTool {

	

	/**
	 * Selects which device field a text filter applies to. search() tells filters apart by
	 * constant, not by this id.
	 */
	public enum TextSearchID {
		DEVICE_NAME(0), HOST_NAME(1), INVENTORY_STRING(2), SERIAL_NO(3), FIRMWARE_VERSIONS(4), PORT_ALIAS(5), LOCATION(6), VLAN_ALIAS(7);

		private final int id;

		TextSearchID(int id) {
			this.id = id;
		}

		public int getTextSearchID() {
			return id;
		}
	}

	/**
	 * How a text filter compares the device value with the search text: whole-string equality,
	 * prefix or substring. Whether case is ignored is decided by the caller.
	 */
	public enum TextComparisionMethod {
		EQUALS(0), STARTS_WITH(1), CONTAINS(2);

		private final int id;

		TextComparisionMethod(int id) {
			this.id = id;
		}

		public int getTextComparisionMethodID() {
			return id;
		}

		/**
		 * Maps a stored id back to a constant. Any id other than 0, 1 or 2 falls back to EQUALS
		 * instead of failing, e.g. fromID(7) gives EQUALS.
		 */
		public static TextComparisionMethod fromID(int id) {
			for (TextComparisionMethod textComparisionMethod : values()) {
				if (textComparisionMethod.getTextComparisionMethodID() == id) {
					return textComparisionMethod;
				}
			}
			return EQUALS;
		}
	}
	
	/**
	 * When set, progress and results are tied to a web session. The local GUI is then not reset on
	 * cancel or when nothing is searched.
	 */
	private boolean webClientMode = false;
	/**
	 * Fetched by the search thread on the first device it checks.
	 */
	private ApplicationLogic al;


	private Thread searchThread = null;

	private Text authUserName = null;
	private Button[] btAuthUserType = null;


	/**
	 * Cleared by cancelSearch() to stop the thread. The thread reads it once per device, so the
	 * device already being checked still finishes.
	 */
	private boolean searching = false;

	/**
	 * Collects the criteria and, if at least one is set, starts a thread that walks every device.
	 * Each IPv4 array entry stands for the octet at the same index of the device's dotted address,
	 * and each MAC array entry for the group at its index. Blank entries are simply not compared.
	 * Every array element, string, filter text and comparison method must be non-null, since each
	 * is stripped of spaces or read without a null check. The method returns at once, and results
	 * arrive from the thread through updateResultsTable.
	 */
	public void search(String[] deviceIPv4, String deviceIPv6, String[] deviceMAC, ArrayList<DeviceSearchToolTextSearchFilter> textSearchFilterList, String[] authenticatedIPv4, String[] authenticatedMAC, String authenticatedUserName,
			TextComparisionMethod authenticatedUserNameTextComparisionMethod, String[] macTableEntry, boolean macTableSearchSkipUplinks, boolean macTableSearchSkipPortWithMacNumberHigherThan,
			int macTableSearchNoOfMacs, boolean checkRmonPortForErrors, boolean orSearchCriteriaMode, boolean caseSensitivitySearchMode, String webSessionId) {

		// Becomes true as soon as any criterion is set. If it stays false, no thread is started.
		boolean search = false;

		// One-element arrays give the anonymous Runnable below a final reference whose content is
		// filled in after declaration. A plain local assigned inside a loop could not be captured.
		boolean checkIp[] = new boolean[1];
		ArrayList<Integer> ipIndexes = new ArrayList<Integer>();
		// Holds every entry, blank ones too, so an index taken from ipIndexes picks the matching
		// text directly.
		ArrayList<String> ipTextArray = new ArrayList<String>();
		for (int i = 0; i < deviceIPv4.length; i++) {
			ipTextArray.add(deviceIPv4[i]);
			// Only octets made of digits alone enable the check. Blank or mixed input is left out
			// of ipIndexes, and that octet is not compared. Example: {"192", "", "1x", "5"} checks
			// octets 0 and 3 only.
			if (!deviceIPv4[i].replaceAll(" ", "").equals("") && NumberUtils.isDigits(deviceIPv4[i])) {
				checkIp[0] = true;
				search = true;
				ipIndexes.add(i);
			}
		}

		boolean checkIpv6[] = new boolean[1];
		final String ipv6Txt = deviceIPv6;
		// Any non-blank text enables the IPv6 check. Its syntax is only tested later, against each
		// device.
		if (!ipv6Txt.replaceAll(" ", "").equals("")) {
			checkIpv6[0] = true;
			search = true;
		}

		boolean checkMac[] = new boolean[1];
		ArrayList<Integer> macIndexes = new ArrayList<Integer>();
		ArrayList<String> macTextArray = new ArrayList<String>();
		// Only entries from index 3 on are read, so groups 0 to 2 of a device MAC are never
		// searched. macTextArray starts at that offset, which is why lookups subtract 3 while
		// macIndexes keeps the group position. Example: deviceMAC[4] = "AB" gives macIndexes [4]
		// and compares group 4 of the device with macTextArray[1].
		for (int i = 3; i < deviceMAC.length; i++) {
			macTextArray.add(deviceMAC[i]);
			if (!deviceMAC[i].replaceAll(" ", "").equals("")) {
				checkMac[0] = true;
				search = true;
				macIndexes.add(i);
			}
		}

		boolean checkName[] = new boolean[1];
		String deviceNameText[]=new String[1];
		int deviceNameType[]=new int[] { -1 };

		boolean checkInvStr[] = new boolean[1];
		String inventoryStringText[]=new String[1];
		int inventoryStringType[]=new int[] { -1 };

		boolean checkHostname[] = new boolean[1];
		String hostnameText[]=new String[1];
		int hostnameType[]=new int[] { -1 };

		boolean checkLocation[] = new boolean[1];
		String locationText[]=new String[1];
		int locationType[]=new int[] { -1 };

		boolean checkSerial[] = new boolean[1];
		String deviceSerialText[]=new String[1];
		int deviceSerialType[]=new int[] { -1 };

		boolean checkFirm[] = new boolean[1];
		String deviceFirmText[]=new String[1];
		int deviceFirmType[]=new int[] { -1 };

		boolean checkPortAlias[] = new boolean[1];
		String portAliasText[]=new String[1];
		int portAliasType[]=new int[] { -1 };

		boolean checkVlanAlias[] = new boolean[1];
		String vlanAliasText[]=new String[1];
		int vlanAliasType[]=new int[] { -1 };

		boolean checkFullText[] = new boolean[1];
		String fullTextText[]=new String[1];
		int fullTextType[]=new int[] { -1 };

		// When several filters name the same field, the last one's text and method win. The check
		// flag stays set once any of them was non-blank.
		for (DeviceSearchToolTextSearchFilter textSearchFilter : textSearchFilterList) {
			if (textSearchFilter.getTextSearchID() == TextSearchID.DEVICE_NAME) {
				deviceNameText[0] = textSearchFilter.getTextToSeach();
				// Stored as the numeric id, which the thread compares with the enum ids. A null
				// comparison method throws here.
				deviceNameType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!deviceNameText[0].replaceAll(" ", "").equals("")) {
					checkName[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.INVENTORY_STRING) {
				inventoryStringText[0] = textSearchFilter.getTextToSeach();
				inventoryStringType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!inventoryStringText[0].replaceAll(" ", "").equals("")) {
					checkInvStr[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.HOST_NAME) {
				hostnameText[0] = textSearchFilter.getTextToSeach();
				hostnameType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!hostnameText[0].replaceAll(" ", "").equals("")) {
					checkHostname[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.LOCATION) {
				locationText[0] = textSearchFilter.getTextToSeach();
				locationType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!locationText[0].replaceAll(" ", "").equals("")) {
					checkLocation[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.SERIAL_NO) {
				deviceSerialText[0] = textSearchFilter.getTextToSeach();
				deviceSerialType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!deviceSerialText[0].replaceAll(" ", "").equals("")) {
					checkSerial[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.FIRMWARE_VERSIONS) {
				deviceFirmText[0] = textSearchFilter.getTextToSeach();
				deviceFirmType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!deviceFirmText[0].replaceAll(" ", "").equals("")) {
					checkFirm[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.PORT_ALIAS) {
				portAliasText[0] = textSearchFilter.getTextToSeach();
				portAliasType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!portAliasText[0].replaceAll(" ", "").equals("")) {
					checkPortAlias[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.VLAN_ALIAS) {
				vlanAliasText[0] = textSearchFilter.getTextToSeach();
				vlanAliasType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!vlanAliasText[0].replaceAll(" ", "").equals("")) {
					checkVlanAlias[0] = true;
					search = true;
				}
			}

		}

		boolean checkAuthIp[] = new boolean[1];
		ArrayList<Integer> ipAuthIndexes = new ArrayList<Integer>();
		ArrayList<String> authIpTextArray = new ArrayList<String>();
		// Same octet rules as the device IPv4 fields, but matched against the addresses of
		// authenticated users.
		for (int i = 0; i < authenticatedIPv4.length; i++) {
			authIpTextArray.add(authenticatedIPv4[i]);
			if (!authenticatedIPv4[i].replaceAll(" ", "").equals("") && NumberUtils.isDigits(authenticatedIPv4[i])) {
				checkAuthIp[0] = true;
				search = true;
				ipAuthIndexes.add(i);
			}
		}

		boolean checkAuthMac[] = new boolean[1];
		ArrayList<Integer> macAuthIndexes = new ArrayList<Integer>();
		ArrayList<String> authMacTextArray = new ArrayList<String>();
		// Unlike the device MAC fields, all six groups can be searched here, with index i compared
		// against group i.
		for (int i = 0; i < authenticatedMAC.length; i++) {
			authMacTextArray.add(authenticatedMAC[i]);
			if (!authenticatedMAC[i].replaceAll(" ", "").equals("")) {
				checkAuthMac[0] = true;
				search = true;
				macAuthIndexes.add(i);
			}
		}

		boolean checkAuthUser[] = new boolean[1];
		final String authUserNameText = authenticatedUserName;
		// The user-name filter is set by non-blank text. Its comparison method is read even when
		// the filter is not set, so it must not be null.
		if (!authenticatedUserName.replaceAll(" ", "").equals("")) {
			checkAuthUser[0] = true;
			search = true;
		}
		// Local copy read by the thread. It shadows the field of the same name.
		final int btAuthUserType = authenticatedUserNameTextComparisionMethod.getTextComparisionMethodID();


		boolean checkMacTable[] = new boolean[1];
		ArrayList<Integer> macTableIndexes = new ArrayList<Integer>();
		ArrayList<String> macTableTextArray = new ArrayList<String>();
		// Each entry matches one group of a MAC found in a device's address table, with position i
		// compared against group i.
		for (int i = 0; i < macTableEntry.length; i++) {
			macTableTextArray.add(macTableEntry[i]);
			if (!macTableEntry[i].replaceAll(" ", "").equals("")) {
				checkMacTable[0] = true;
				search = true;
				macTableIndexes.add(i);
			}
		}
		// skipUplinks drops table entries on ports excluded by each device type's rule below.
		// skipMacNoUplinks drops entries on ports holding more than numberofMacsPerPort addresses.
		final boolean skipUplinks = macTableSearchSkipUplinks;
		final boolean skipMacNoUplinks = macTableSearchSkipPortWithMacNumberHigherThan;
		final int numberofMacsPerPort = macTableSearchNoOfMacs;

		boolean checkRmonPortErrors[] = new boolean[1];
		// Port-error checking needs no input text, so the flag alone makes a search.
		if (checkRmonPortForErrors) {
			checkRmonPortErrors[0] = true;
			search = true;
		}
		

		// or_option switches to OR mode, where a failed criterion no longer skips the device and
		// test_or collects hits instead. case_sens turns off upper-casing of both sides in text
		// comparisons, except for serial number and firmware.
		final boolean or_option = orSearchCriteriaMode;
		final boolean case_sens = caseSensitivitySearchMode;
		
		
		
		if (search) {
			searching = true;

			searchThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// elements() of a ConcurrentHashMap is weakly consistent. Devices added or
					// removed during the search may or may not be visited, and no
					// ConcurrentModificationException is thrown.
					ConcurrentHashMap<String, DeviceObject> devicesList = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
					Enumeration<DeviceObject> devListEnum = devicesList.elements();

					if (webClientMode) {
						// Called with the total device count before the first progress update.
						DeviceSearchToolSocketController.getInstance().initializeClientData(webSessionId, devicesList.size());
					}

					int idx = 0;
					while (devListEnum.hasMoreElements()) {
						DeviceObject tmpDevObj = devListEnum.nextElement();

						// Cancellation is checked before each device, so a cancel takes effect at
						// a device boundary. No row is produced for the device fetched here.
						if (!searching) {
							if (!webClientMode) {
								updateGui(false);
							}
							searchThread = null;
							break;
						}
						// idx counts devices visited, not hits, and is reported before the device
						// is tested.
						idx++;
						updateProgressBar(idx, webSessionId);

						// in OR mode, records whether any criterion matched this device
						boolean test_or = false;
						
						if (tmpDevObj != null) {
							if (al == null)
								al = ApplicationLogic.getApplicationLogicInstance();

							// The IPv4 criterion is applied only to devices whose address is valid
							// IPv4.
							if (checkIp[0] && al.isValidIPv4(tmpDevObj.getDeviceAddress())) {
								// split() takes a regular expression, so the dot must be escaped.
								String ipDev[] = tmpDevObj.getDeviceAddress().split("\\.");
								boolean testIp = true;
								// In AND mode every filled octet must match, and the first miss
								// ends the loop. In OR mode a single matching octet counts as a
								// hit for the device.
								for (int x = 0; x < ipIndexes.size(); x++) {
									if (!or_option) {										
										if (!ipDev[ipIndexes.get(x)].matches(getIpSearchPattern(ipTextArray.get(ipIndexes.get(x))))) {
											testIp = false;
											break;
										}
									} else {
										if (ipDev[ipIndexes.get(x)].matches(getIpSearchPattern(ipTextArray.get(ipIndexes.get(x)))))
												test_or |= true;
										else
												test_or |= false;			
									}
								}
								// This continue, like the others at this level, drops the device
								// and moves on to the next one. OR mode never drops a device here
								// and decides at the end.
								if (!testIp && !or_option) {									
									continue;
								}
							}

							if (checkIpv6[0]) {
								boolean testIp = false;
								// Types 110 and 115 may carry several IPv6 addresses in their XML
								// status, so each one is compared. Other types are compared by
								// their single device address.
								if (tmpDevObj.getDeviceType() == 110 || tmpDevObj.getDeviceType() == 115) {
									ArrayList<String> ipv6 = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "ip_status", XmlHandler.xpath_status_ip_v6_status_ip);
									boolean foundIp = false;
									for (int x = 0; x < ipv6.size(); x++) {
										// Strips a prefix length, e.g. "fe80::1/64" becomes
										// "fe80::1".
										String ipDev = ipv6.get(x).indexOf("/") == -1 ? ipv6.get(x) : ipv6.get(x).substring(0, ipv6.get(x).indexOf("/"));
										try {
											// Comparing InetAddress objects instead of strings
											// lets different spellings of one address match, e.g.
											// "fe80::1" and "fe80:0:0:0:0:0:0:1".
											InetAddress searchFor = Inet6Address.getByName(ipv6Txt);
											InetAddress testWith = Inet6Address.getByName(ipDev);
										
											if (!or_option) {
												if (searchFor.equals(testWith)) {
														foundIp = true;
												}
											} else {
												if (searchFor.equals(testWith)) 
													test_or |= true;
												else
													test_or |= false;												
											}
										} catch (UnknownHostException e) {
											if (!or_option) {
												foundIp = false;
											} else {
												test_or |= false;
											}
										}
										// Stops at the first address that matches. In OR mode a
										// hit from an earlier criterion also stops it.
										if ((foundIp && !or_option) || (or_option && test_or)) {
											testIp = true;
											break;
										}
									}
								} else {
									String ipDev = tmpDevObj.getDeviceAddress();
									// A device address or search text that is not IPv6 counts as
									// no match.
									if (al.isValidIPv6(ipDev) && al.isValidIPv6(ipv6Txt)) {
										try {
											InetAddress searchFor = Inet6Address.getByName(ipv6Txt);
											InetAddress testWith = Inet6Address.getByName(ipDev);
											
											if (!or_option) {
												if (searchFor.equals(testWith)) 
														testIp = true;
											} else {
												if (searchFor.equals(testWith)) 
													test_or |= true;
												else
													test_or |= false;												
											}
										} catch (UnknownHostException e) {
											if (!or_option) {
												testIp = false;
											} else {
												test_or |= false;
											}
										}
									} else {
										if (!or_option) {
											testIp = false;
										} else {
											test_or |= false;
										}
									}
								}
								if (!testIp && !or_option) {	
									continue;
								}
							} else {
								if (checkIpv6[0] && !or_option) {
									continue;
								}
							}

							if (checkMac[0]) {
								String macAddress = tmpDevObj.getDeviceMac();
								String macDev[] = null;

								// Accepts either "-" or ":" as separator. Whether the text
								// contains "-" decides how it is split.
								if (ApplicationLogic.getApplicationLogicInstance().isValidMac(macAddress, "-") || ApplicationLogic.getApplicationLogicInstance().isValidMac(macAddress, ":"))
									macDev = macAddress.contains("-") ? macAddress.split("-") : macAddress.split(":");

								// A device whose MAC does not split into six groups is dropped
								// from the results in both modes.
								if (macDev == null || macDev.length != 6) {
									continue;
								}

								boolean testMac = true;

								for (int x = 0; x < macIndexes.size(); x++) {
									if (!or_option) {
										// matches() must cover the whole group, so the pattern
										// from getMacSearchPattern acts on the entire group.
										if (!macDev[macIndexes.get(x)].matches(getMacSearchPattern(macTextArray.get(macIndexes.get(x) - 3).toUpperCase(Locale.ENGLISH)))) {
											testMac = false;
											break;
										}
									} else {
										if (macDev[macIndexes.get(x)].matches(getMacSearchPattern(macTextArray.get(macIndexes.get(x) - 3).toUpperCase(Locale.ENGLISH))))
												test_or = true;
										else
												test_or |= false;
									}
								}								
								if (!testMac && !or_option) {								
									continue;
								}
							}

							if (checkName[0]) {
								// Without case_sens, both sides are upper-cased with the same
								// default locale, so the comparison ignores case.
								String softwareName = case_sens ? tmpDevObj.getDeviceName() : tmpDevObj.getDeviceName().toUpperCase(Locale.getDefault());
								String checkString = case_sens ? deviceNameText[0] : deviceNameText[0].toUpperCase(Locale.getDefault());

								if (deviceNameType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
									if (!or_option) {
										// In AND mode a failed comparison drops the device at
										// once.
										if (!softwareName.equals(checkString)) 
											continue;
									} else {
										if (softwareName.equals(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
										
								} else if (deviceNameType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!softwareName.startsWith(checkString)) 
											continue;
									} else {
										if (softwareName.startsWith(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (deviceNameType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!softwareName.contains(checkString)) 
											continue;
									} else {
										if (softwareName.contains(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								}
							}

							if (checkInvStr[0]) {
								String inventory = case_sens ? tmpDevObj.getDeviceInventoryString() : tmpDevObj.getDeviceInventoryString().toUpperCase(Locale.getDefault());
								String checkString = case_sens ? inventoryStringText[0] : inventoryStringText[0].toUpperCase(Locale.getDefault());

								if (inventoryStringType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!inventory.equals(checkString)) 
											continue;
									} else {
										if (inventory.equals(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (inventoryStringType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!inventory.startsWith(checkString)) 
											continue;
									} else {
										if (inventory.startsWith(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (inventoryStringType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!inventory.contains(checkString)) 
											continue;
									} else {
										if (inventory.contains(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
									
								}
							}

							if (checkLocation[0]) {
								String location = case_sens ? tmpDevObj.getDeviceLocation() : tmpDevObj.getDeviceLocation().toUpperCase(Locale.getDefault()); 
								String checkString = case_sens ? locationText[0] : locationText[0].toUpperCase(Locale.getDefault());

								if (locationType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!location.equals(checkString)) 
											continue;
									} else {
										if (location.equals(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (locationType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!location.startsWith(checkString)) 
											continue;
									} else {
										if (location.startsWith(checkString))
											test_or |= true;
										else
											test_or |= false;
									}									
								} else if (locationType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!location.contains(checkString)) 
											continue;
									} else {
										if (location.contains(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
									
								}
							}

							if (checkHostname[0]) {
								String hostname = case_sens ? tmpDevObj.getDeviceHostname() : tmpDevObj.getDeviceHostname().toUpperCase(Locale.getDefault());
								String checkString = case_sens ? hostnameText[0] : hostnameText[0].toUpperCase(Locale.getDefault());

								if (hostnameType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!hostname.equals(checkString)) 
											continue;
									} else {
										if (hostname.equals(checkString))
											test_or |= true;
										else
											test_or |= false;
									}									
								} else if (hostnameType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!hostname.startsWith(checkString)) 
											continue;
									} else {
										if (hostname.startsWith(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (hostnameType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!hostname.contains(checkString)) 
											continue;
									} else {
										if (hostname.contains(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								}
							}

							if (checkSerial[0]) {
								// Serial numbers are upper-cased regardless of case_sens.
								String serial = tmpDevObj.getDeviceSerialNo().toUpperCase(Locale.getDefault());
								String checkString = deviceSerialText[0].toUpperCase(Locale.getDefault());

								if (deviceSerialType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!serial.equals(checkString)) 
											continue;
									} else {
										if (serial.equals(checkString))
											test_or |= true;
										else
											test_or |= false;
									}									
								} else if (deviceSerialType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!serial.startsWith(checkString)) 
											continue;
									} else {
										if (serial.startsWith(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (deviceSerialType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!serial.contains(checkString)) 
											continue;
									} else {
										if (serial.contains(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								}
							}

							if (checkFirm[0]) {
								// Firmware versions are upper-cased regardless of case_sens.
								String firm = tmpDevObj.getDeviceFirmwareVersion().toUpperCase(Locale.getDefault());
								String checkString = deviceFirmText[0].toUpperCase(Locale.getDefault());

								if (deviceFirmType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!firm.equals(checkString)) 
											continue;
									} else {
										if (firm.equals(checkString))
											test_or |= true;
										else
											test_or |= false;
									}									
								} else if (deviceFirmType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!firm.startsWith(checkString)) 
											continue;
									} else {
										if (firm.startsWith(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (deviceFirmType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!firm.contains(checkString)) 
											continue;
									} else {
										if (firm.contains(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								}
							}

							// Port aliases are searched only when the data frame that belongs to
							// the device's type is loaded. Each type keeps its aliases in a
							// different source.
							if (checkPortAlias[0] && (tmpDevObj.getDeviceType() == 100 && tmpDevObj.checkDeviceUdpDataFrame("U")
												|| tmpDevObj.getDeviceType() == 110 && tmpDevObj.checkDeviceXmlDataFrame("port_config")
												|| tmpDevObj.getDeviceType() == 115 && tmpDevObj.checkDeviceXmlDataFrame("port_config")
												|| tmpDevObj.getDeviceType() == 112 && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/port/basic/configuration")
												|| (tmpDevObj.getDeviceType() == 113 || tmpDevObj.getDeviceType() == 114) && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/ports/basic/configuration"))) {
 
								String checkString = case_sens ? portAliasText[0] : portAliasText[0].toUpperCase(Locale.getDefault());

								boolean found = false;
								ArrayList<String> portAliases = new ArrayList<String>();
								if (tmpDevObj.getDeviceType() == 100) {
									// Type 100 always yields 16 aliases, PA1 to PA16.
									for (int x = 1; x <= 16; x++) {
										String hardwarePortAliasString = case_sens ? tmpDevObj.getUdpData("U", "PA" + x) : tmpDevObj.getUdpData("U", "PA" + x).toUpperCase(Locale.getDefault());
										portAliases.add(hardwarePortAliasString);
									}
								} else if (tmpDevObj.getDeviceType() == 110 || tmpDevObj.getDeviceType() == 115) {
									String value = XmlHandler.getXmlHandlerInstance().getValue_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_num_of_ports);
									// A port count that is absent or does not parse stays 0. No
									// aliases are then read, and the criterion cannot hit.
									int num_of_ports = 0;
									try {
										num_of_ports = Integer.parseInt(value);
									} catch (Exception e) {
									}
									for (int x = 0; x < num_of_ports; x++) {
										value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "port_config", XmlHandler.xpath_config_port_config_alias, x);
										String hardwarePortAliasString = case_sens ? value : value.toUpperCase(Locale.getDefault());
										portAliases.add(hardwarePortAliasString);
									}
								} else if (tmpDevObj.getDeviceType() == 112) {
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/port/basic/configuration");
									if (jsonNode != null && jsonNode.has("list")) {
									}
									JsonNode list = jsonNode.get("list");
									if (list.isArray()) {
										Iterator<JsonNode> itr = list.iterator();
										while (itr.hasNext()) {
											JsonNode item = itr.next();
											if (item.has("alias"))
												portAliases.add(case_sens ? item.get("alias").asText() : item.get("alias").asText().toUpperCase(Locale.getDefault()));
										}
									}									
								} else if (tmpDevObj.getDeviceType() == 113 || tmpDevObj.getDeviceType() == 114) {
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/ports/basic/configuration");
									if (jsonNode != null && jsonNode.has("ports")) {
									}
									JsonNode list = jsonNode.get("ports");
									if (list.isArray()) {
										Iterator<JsonNode> itr = list.iterator();
										while (itr.hasNext()) {
											JsonNode item = itr.next();
											if (item.has("description"))
												portAliases.add(case_sens ? item.get("description").asText() : item.get("description").asText().toUpperCase(Locale.getDefault()));
										}
									}									
								}
								// One matching alias is enough. In AND mode the continue
								// statements below move to the next alias, not the next device.
								// The device is dropped after the loop only when no alias matched.
								for (String portAlias : portAliases) {
									if (portAliasType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
										if (!or_option) {
											if (!portAlias.equals(checkString)) {	
												continue;
											} else {
												found = true;
												break;
											}
										} else {
											if (portAlias.equals(checkString))
												test_or |= true;
											else
												test_or |= false;
										}										
									} else if (portAliasType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
										if (!or_option) {
											if (!portAlias.startsWith(checkString)) {	
												continue;
											} else {
												found = true;
												break;
											}
										} else {
											if (portAlias.startsWith(checkString))
												test_or |= true;
											else
												test_or |= false;
										}
									} else if (portAliasType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
										if (!or_option) {
											if (!portAlias.contains(checkString)) {	
												continue;
											} else {
												found = true;
												break;
											}
										} else {
											if (portAlias.contains(checkString))
												test_or |= true;
											else
												test_or |= false;
										}											
									}
								}
								if (!found && !or_option) {
									continue;
								}
							} else {								
								// Reached when the criterion is set but no alias source fits the
								// type. In AND mode the device is dropped only when it has none of
								// the four frames at all.
								if (checkPortAlias[0] && !tmpDevObj.checkDeviceUdpDataFrame("U")
											&& !tmpDevObj.checkDeviceXmlDataFrame("port_config")
											&& !tmpDevObj.checkDeviceJsonDataFrame("/api/v1/port/basic/configuration")
											&& !tmpDevObj.checkDeviceJsonDataFrame("/api/v1/ports/basic/configuration")) {
									if (!or_option) {
										continue;
									} else {
										test_or |= false;										
									}
								}								
							}

							if (checkVlanAlias[0] && (tmpDevObj.getDeviceType() == 100 && (tmpDevObj.checkDeviceUdpDataFrame("V") || tmpDevObj.checkDeviceUdpDataFrame("W")) 
												|| tmpDevObj.getDeviceType() == 110 && tmpDevObj.checkDeviceXmlDataFrame("vlan_config")
												|| tmpDevObj.getDeviceType() == 115 && tmpDevObj.checkDeviceXmlDataFrame("vlan_config")
												|| tmpDevObj.getDeviceType() == 112 && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/vlan/basic/vlan-table")
												|| (tmpDevObj.getDeviceType() == 113 || tmpDevObj.getDeviceType() == 114) && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/vlan/802_1q/vlanTable"))) {
								boolean found = false;
								String checkString = case_sens ? vlanAliasText[0] : vlanAliasText[0].toUpperCase(Locale.getDefault());

								ArrayList<String> vlanAliases = new ArrayList<String>();
								if (tmpDevObj.getDeviceType() == 100) {
									// Type 100 assumes 16 VLANs unless frames L and W are both
									// loaded. In that case L's VLF value gives the count, and a
									// value that does not parse keeps 16.
									int vlanNo = 16;
									if (tmpDevObj.checkDeviceUdpDataFrame("L") && tmpDevObj.checkDeviceUdpDataFrame("W")) {
										try {
											vlanNo = Integer.parseInt(tmpDevObj.getUdpData("L", "VLF"));
										} catch (Exception e) {
										}
									}
									for (int x = 1; x <= vlanNo; x++) {
										String tmp = null;
										// Without frame W, aliases come from V's AVID1..AVIDn
										// keys, which are 1-based. With W they come from
										// ALIAS_ENTRY0..n-1, which are 0-based, hence x - 1. For n
										// = 3 that reads AVID1..AVID3 or
										// ALIAS_ENTRY0..ALIAS_ENTRY2. Unless V's VEEXF is "1" or
										// "2", an empty alias is stored, which never matches a
										// non-blank search text.
										if (!tmpDevObj.checkDeviceUdpDataFrame("W")) {
											tmp = !tmpDevObj.getUdpData("V", "VEEXF").equals("1") && !tmpDevObj.getUdpData("V", "VEEXF").equals("2") ? "" : tmpDevObj.getUdpData("V", "AVID" + x);
										} else {
											tmp = !tmpDevObj.getUdpData("V", "VEEXF").equals("1") && !tmpDevObj.getUdpData("V", "VEEXF").equals("2") ? "" : tmpDevObj.getUdpData("W", "ALIAS_ENTRY" + (x - 1));
										}
										if (tmp != null)
											vlanAliases.add(tmp);
									}
								} else if (tmpDevObj.getDeviceType() == 110 || tmpDevObj.getDeviceType() == 115) {
									// The XML list replaces the empty list. Aliases are
									// upper-cased in the loop below, not when they are collected.
									vlanAliases = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "vlan_config", XmlHandler.xpath_config_vlan_filter_config_alias);
								} else if (tmpDevObj.getDeviceType() == 112) {
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/vlan/basic/vlan-table");
									if (jsonNode != null && jsonNode.has("list")) {
									}
									JsonNode list = jsonNode.get("list");
									if (list.isArray()) {
										Iterator<JsonNode> itr = list.iterator();
										while (itr.hasNext()) {
											JsonNode item = itr.next();
											if (item.has("name"))
												vlanAliases.add(item.get("name").asText());
										}
									}									
								} else if (tmpDevObj.getDeviceType() == 113 || tmpDevObj.getDeviceType() == 114) {
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/vlan/802_1q/vlanTable");
									if (jsonNode != null && jsonNode.has("vlanTable")) {
									}
									JsonNode list = jsonNode.get("vlanTable");
									if (list.isArray()) {
										Iterator<JsonNode> itr = list.iterator();
										while (itr.hasNext()) {
											JsonNode item = itr.next();
											if (item.has("name"))
												vlanAliases.add(item.get("name").asText());
										}
									}									
								}
								// As with port aliases, continue here moves to the next alias. The
								// device is dropped after the loop only if no alias matched in AND
								// mode.
								for (String vlanAlias : vlanAliases) {
									String hardwareVlanAliasString = case_sens ? vlanAlias : vlanAlias.toUpperCase(Locale.getDefault());
									if (vlanAliasType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
										if (!or_option) {
											if (!hardwareVlanAliasString.equals(checkString)) 
												continue;
											 else {													
												found = true;
												break;												
											} 
										} else {
											if (hardwareVlanAliasString.equals(checkString))
												test_or |= true;
											else
												test_or |= false;													
										}
									} else if (vlanAliasType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
										if (!or_option) {
											if (!hardwareVlanAliasString.startsWith(checkString)) 
												continue;
											 else {													
												found = true;
												break;												
											}
										} else {
											if (hardwareVlanAliasString.startsWith(checkString))
												test_or |= true;
											else
												test_or |= false;													
										}
									} else if (vlanAliasType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
										if (!or_option) {
											if (!hardwareVlanAliasString.contains(checkString)) 
												continue;
											 else {													
												found = true;
												break;												
											}
										} else {
											if (hardwareVlanAliasString.contains(checkString))
												test_or |= true;
											else
												test_or |= false;													
										}
									}
								}
								if (!found && !or_option) {
									continue;
								}
							} else {								
								if (checkVlanAlias[0] && !tmpDevObj.checkDeviceUdpDataFrame("V")
											&& !tmpDevObj.checkDeviceUdpDataFrame("W")
											&& !tmpDevObj.checkDeviceXmlDataFrame("vlan_config")
											&& !tmpDevObj.checkDeviceJsonDataFrame("/api/v1/vlan/basic/vlan-table")
											&& !tmpDevObj.checkDeviceJsonDataFrame("/api/v1/vlan/802_1q/vlanTable")) {
									if (!or_option) {
										continue;
									} else {
										test_or |= false;										
									}
								}								
							}

							if (checkFullText[0] && tmpDevObj.checkDeviceUdpDataFrame("M")) {
								String checkString = case_sens ? fullTextText[0] : fullTextText[0].toUpperCase(Locale.getDefault());

								String articleNumber = tmpDevObj.getUdpData("M", "ARTNO");
								int portCount = Switch.getPortCount(articleNumber);

								int trapDestSrvCount = 4;
								int radiusSrvCount = 4;
								int syslogSrvCount = 4;

								try {
									if (tmpDevObj.checkDeviceUdpDataFrame("T")) {
										trapDestSrvCount = Integer.parseInt(tmpDevObj.getUdpData("T", "STFUD"));
									}
									if (tmpDevObj.checkDeviceUdpDataFrame("C")) {
										radiusSrvCount = Integer.parseInt(tmpDevObj.getUdpData("C", "RGU"));
									}
									if (tmpDevObj.checkDeviceUdpDataFrame("D")) {
										syslogSrvCount = Integer.parseInt(tmpDevObj.getUdpData("D", "SGU"));
									}
								} catch (NumberFormatException e) {
								}

								String[] frame = new String[] { "M", "M", "M", "M", "M", "M", "M", "M", "M", "M", "M", "M", "L", "L", "P", "P", "U:" + portCount, "V:16", "W:64", "T:" + trapDestSrvCount, "T:" + trapDestSrvCount, "T:" + trapDestSrvCount, "C:" + radiusSrvCount, "C:" + radiusSrvCount, "C:" + radiusSrvCount, "D:" + syslogSrvCount, "D:" + syslogSrvCount };

								String[] key = new String[] { "CONSP", "GATE", "MASK", "IP", "MAC", "SERNO", "UDS", "ARTNO", "SREV", "GRP", "CONTACT", "LOCATION", "IS", "HWS", "GC", "SC", "PA", "AVID", "ALIAS_ENTRY", "STA",
										"STI", "STC", "RSA", "RSI", "RSS", "SSA", "SSI" };

								boolean found = false;
								for (int x = 0; x < frame.length; x++) {
									String frameId = frame[x].indexOf(":") != -1 ? frame[x].substring(0, frame[x].indexOf(":")) : frame[x];
									int repeat = frame[x].indexOf(":") != -1 ? Integer.parseInt(frame[x].substring(frame[x].indexOf(":") + 1)) : 1;

									for (int y = 1; y <= repeat; y++) {
										String keyId = repeat == 1 ? key[x] : key[x] + (key[x].equals("ALIAS_ENTRY") ? y - 1 : y);

										if (tmpDevObj.checkDeviceUdpDataFrame(frameId)) {
											String searchString = case_sens ? tmpDevObj.getUdpData(frameId, keyId) : tmpDevObj.getUdpData(frameId, keyId).toUpperCase(Locale.getDefault());
											if (fullTextType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
												if (!or_option) {
													if (!searchString.equals(checkString)) 
														continue;
													 else {														
														found = true;
														break;														
													} 
												} else {
													if (searchString.equals(checkString))
														test_or |= true;
													else
														test_or |= false;													
												}
											} else if (fullTextType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
												if (!or_option) {
													if (!searchString.startsWith(checkString)) 
														continue;
													 else {														
														found = true;
														break;														
													}
												} else {
													if (searchString.startsWith(checkString))
														test_or |= true;
													else
														test_or |= false;													
												}												
											} else if (fullTextType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
												if (!or_option) {
													if (!searchString.contains(checkString)) 
														continue;
													 else {														
														found = true;
														break;														
													}
												} else {
													if (searchString.contains(checkString))
														test_or |= true;
													else
														test_or |= false;													
												}
												
											}
										}
									}
									if (found)
										break;
								}

								if (!found && !or_option) {	
									continue;
								}
							} else {								
								if (checkFullText[0] && (!tmpDevObj.checkDeviceUdpDataFrame("M"))) {
									if (!or_option) {
										continue;
									} else {
										test_or |= false;										
									}
								}								
							}

							// The authenticated-user criteria are applied only when the
							// access-control status data of the device's type is loaded and at
							// least one of them is set. Type 112 needs both its port-status and
							// its user-status data.
							if (((tmpDevObj.getDeviceType() == 100 && tmpDevObj.checkDeviceUdpDataFrame("R1")) || (tmpDevObj.getDeviceType() == 110 && tmpDevObj.checkDeviceXmlDataFrame("pacc_status")) || (tmpDevObj.getDeviceType() == 115 && tmpDevObj.checkDeviceXmlDataFrame("pacc_status")) || (tmpDevObj.getDeviceType() == 112 && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/pacc/port-status")&& tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/pacc/user-status"))) && (checkAuthIp[0] || checkAuthMac[0]
									|| checkAuthUser[0])) {

								if (tmpDevObj.getDeviceType() == 100) {
									int counter = 0;
									// Counts how many of the frames R1 to R19 are present. The
									// loops below then walk R1 up to that count.
									for (int x = 1; x < 20; x++) {
										if (tmpDevObj.checkDeviceUdpDataFrame("R" + x)) {
											counter++;
										}
									}
									// Each R frame holds au_count user slots. R1's AU value sets
									// this for all frames, falling back to 4 when it does not
									// parse.
									int au_count = 4;
									try {
										au_count = Integer.parseInt(tmpDevObj.getUdpData("R1", "AU"));
									} catch (NumberFormatException e) {
									}

									if (checkAuthIp[0]) {
										boolean foundIp = false;
										for (int x = 1; x <= counter; x++) {
											if (tmpDevObj.checkDeviceUdpDataFrame("R" + x)) {
												for (int y = 1; y <= au_count; y++) {
													// UIP keys are 1-based. Each slot's address is split
													// into octets and matched like the device IPv4
													// criterion.
													String ipDev[] = tmpDevObj.getUdpData("R" + x, "UIP" + y).split("\\.");
													boolean testIp = true;
													 
													for (int z = 0; z < ipAuthIndexes.size(); z++) {
														if (!or_option) {
															if (!ipDev[ipAuthIndexes.get(z)].matches(getIpSearchPattern(authIpTextArray.get(ipAuthIndexes.get(z))))) {
																testIp = false;
																break;
															}
														} else {
															if (ipDev[ipAuthIndexes.get(z)].matches(getIpSearchPattern(authIpTextArray.get(ipAuthIndexes.get(z)))))
																	test_or |= true;
															else
																	test_or |= false;
														}
													}
													// The first slot that matches ends the search over
													// all frames.
													if (testIp && !or_option) {
														foundIp = true;
														break;
													} else {
														if (or_option && test_or) {
															foundIp = true;
															break;
														}														
													}
												}
											}
											if (foundIp)
												break;
										}
										if (!foundIp && !or_option) {
											continue;
										}
									}

									if (checkAuthMac[0]) {
										boolean foundMac = false;

										for (int x = 1; x <= counter; x++) {
											if (tmpDevObj.checkDeviceUdpDataFrame("R" + x)) {
												for (int y = 1; y <= au_count; y++) {
													String macDev[] = tmpDevObj.getUdpData("R" + x, "UMAC" + y).split("-");
																										
													// Only "-" separated MACs are accepted from these
													// frames. Any other slot value is skipped.
													if (macDev.length != 6 || !ApplicationLogic.getApplicationLogicInstance().isValidMac(tmpDevObj.getUdpData("R" + x, "UMAC" + y), "-"))
														continue;
													boolean testMac = true;
													for (int z = 0; z < macAuthIndexes.size(); z++) {
														if (!or_option) {
															if (!macDev[macAuthIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(authMacTextArray.get(macAuthIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
																testMac = false;							
																break;
															}
														} else {
															if (macDev[macAuthIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(authMacTextArray.get(macAuthIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
																test_or |= true;
															else
																test_or |= false;															
														}
													}
													if (testMac && !or_option) {
														foundMac = true;
														break;
													} else {
														if (or_option && test_or) {
															foundMac = true;
															break;
														}														
													}
												}
												
											}
											if (foundMac)
												break;
										}

										if (!foundMac && !or_option) {
											continue;
										}
									}

									if (checkAuthUser[0]) {
										boolean foundUser = false;

										for (int x = 1; x <= counter; x++) {
											if (tmpDevObj.checkDeviceUdpDataFrame("R" + x)) {
												for (int y = 1; y <= au_count; y++) {
													String checkString = case_sens ? authUserNameText : authUserNameText.toUpperCase(Locale.getDefault());
													String hardwareString = case_sens ? tmpDevObj.getUdpData("R" + x, "UN" + y) : tmpDevObj.getUdpData("R" + x, "UN" + y).toUpperCase(Locale.getDefault());

													// A name hit in AND mode stops the slot loop at
													// once. The device is dropped after all frames only
													// if no name matched.
													if (btAuthUserType == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
														if (!or_option) {
															if (hardwareString.equals(checkString)) {															
																foundUser = true;
																break;
															}
														} else {
															if (hardwareString.equals(checkString))
																test_or |= true;
															else
																test_or |= false;															
														}
													} else if (btAuthUserType == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
														if (!or_option) {
															if (hardwareString.startsWith(checkString)) {															
																foundUser = true;
																break;
															}
														} else {
															if (hardwareString.startsWith(checkString))
																test_or |= true;
															else
																test_or |= false;															
														}
													} else if (btAuthUserType == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
														if (!or_option) {
															if (hardwareString.contains(checkString)) {															
																foundUser = true;
																break;
															}
														} else {
															if (hardwareString.contains(checkString))
																test_or |= true;
															else
																test_or |= false;															
														}
													}
												}
											}
											if (foundUser && !or_option)
												break;
										}
										if (!foundUser && !or_option) {
											continue;
										}
									}
								} else if (tmpDevObj.getDeviceType() == 110 || tmpDevObj.getDeviceType() == 115) {
									if (checkAuthIp[0]) {
										boolean foundIp = false;

										if (!foundIp && !or_option) {
											continue;
										}
									}

									if (checkAuthMac[0]) {
										// Authenticated MACs may appear in three status lists.
										// They are merged, and a null list is skipped.
										ArrayList<String> port_mac = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "pacc_status", XmlHandler.xpath_status_pacc_port_mac_status_user_mac);
										ArrayList<String> port_802 = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "pacc_status", XmlHandler.xpath_status_pacc_port_802_1x_status_user_mac);
										ArrayList<String> user = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "pacc_status", XmlHandler.xpath_status_pacc_user_status_user_mac);

										ArrayList<String> combined = new ArrayList<>();

										if (port_mac != null)
											combined.addAll(port_mac);
										if (port_802 != null)
											combined.addAll(port_802);
										if (user != null)
											combined.addAll(user);

										boolean foundMac = false;

										for (int x = 0; x < combined.size(); x++) {
											// Splits on ":" when present, otherwise on "-".
											// Entries that are not six valid groups are skipped.
											String macDev[] = combined.get(x).contains(":") ? combined.get(x).split(":") : combined.get(x).split("-");
											if (macDev.length != 6 || !(ApplicationLogic.getApplicationLogicInstance().isValidMac(combined.get(x), "-") || ApplicationLogic.getApplicationLogicInstance().isValidMac(combined.get(x), ":")))
												continue;

											boolean testMac = true;
											for (int z = 0; z < macAuthIndexes.size(); z++) {
												if (!or_option) {
													if (!macDev[macAuthIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(authMacTextArray.get(macAuthIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
														testMac = false;
														break;
													}
												} else {
													if (macDev[macAuthIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(authMacTextArray.get(macAuthIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
														test_or |= true;
													else
														test_or |= false;
												}
											}
											if (testMac && !or_option) {
												foundMac = true;
												break;
											} else {
												if (or_option && test_or) {
													foundMac = true;
													break;
												}												
											}
										}										

										if (!foundMac && !or_option) {
											continue;
										}
									}
									if (checkAuthUser[0]) {
										ArrayList<String> port_mac = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "pacc_status", XmlHandler.xpath_status_pacc_port_mac_status_user_name);
										ArrayList<String> port_802 = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "pacc_status", XmlHandler.xpath_status_pacc_port_802_1x_status_user_name);
										ArrayList<String> user = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "pacc_status", XmlHandler.xpath_status_pacc_user_status_user_name);

										ArrayList<String> combined = new ArrayList<>();

										if (port_mac != null)
											combined.addAll(port_mac);
										if (port_802 != null)
											combined.addAll(port_802);
										if (user != null)
											combined.addAll(user);

										boolean foundUser = false;

										for (int x = 0; x < combined.size(); x++) {
											String checkString = case_sens ? authUserNameText : authUserNameText.toUpperCase(Locale.getDefault());
											String hardwareString = case_sens ? combined.get(x) : combined.get(x).toUpperCase(Locale.getDefault());

											if (btAuthUserType == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
												if (!or_option) {
													if (hardwareString.equals(checkString)) {
														foundUser = true;
														break;
													}
												} else {
													if (hardwareString.equals(checkString))
														test_or |=true;
													else
														test_or |=false;													
												}												
											} else if (btAuthUserType == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
												if (!or_option) {
													if (hardwareString.startsWith(checkString)) {														
														foundUser = true;
														break;
													}
												} else {
													if (hardwareString.startsWith(checkString))
														test_or |=true;
													else
														test_or |=false;													
												}
											} else if (btAuthUserType == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
												if (!or_option) {
													if (hardwareString.contains(checkString)) {														
														foundUser = true;
														break;
													}
												} else {
													if (hardwareString.contains(checkString))
														test_or |=true;
													else
														test_or |=false;													
												}
												
											}
										}
										if (!foundUser && !or_option) {	
											continue;
										}
									}
								} else if (tmpDevObj.getDeviceType() == 112) {
									// Names and MACs from port status and user status are merged
									// into one list each before matching.
									ArrayList<String> authUserName = new ArrayList<String>();
									ArrayList<String> authUserMAC = new ArrayList<String>();
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/security/pacc/port-status");
									if (jsonNode != null && jsonNode.has("list")) {
									}
									JsonNode list = jsonNode.get("list");
									if (list.isArray()) {
										Iterator<JsonNode> itr = list.iterator();
										while (itr.hasNext()) {
											JsonNode item = itr.next();
											if (item.has("userName"))
												authUserName.add(item.get("userName").asText());
											if (item.has("userMAC"))
												authUserMAC.add(item.get("userMAC").asText());													
										}
									}
									jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/security/pacc/user-status");
									if (jsonNode != null && jsonNode.has("list")) {
									}
									JsonNode list1 = jsonNode.get("list");
									if (list1.isArray()) {
										Iterator<JsonNode> itr = list1.iterator();
										while (itr.hasNext()) {
											JsonNode item = itr.next();
											if (item.has("userName"))
												authUserName.add(item.get("userName").asText());
											if (item.has("userMAC"))
												authUserMAC.add(item.get("userMAC").asText());													
										}
									}
									if (checkAuthMac[0]) {
										boolean foundMac = false;
										for (int x = 0; x < authUserMAC.size(); x++) {
											String macDev[] = authUserMAC.get(x).contains(":") ? authUserMAC.get(x).split(":") : authUserMAC.get(x).split("-");
											if (macDev.length != 6 || !(ApplicationLogic.getApplicationLogicInstance().isValidMac(authUserMAC.get(x), "-") || ApplicationLogic.getApplicationLogicInstance().isValidMac(authUserMAC.get(x), ":")))
												continue;
											boolean testMac = true;
											for (int z = 0; z < macAuthIndexes.size(); z++) {
												if (!or_option) {
													if (!macDev[macAuthIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(authMacTextArray.get(macAuthIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
														testMac = false;
														break;
													}
												} else {
													if (macDev[macAuthIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(authMacTextArray.get(macAuthIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
														test_or |= true;
													else
														test_or |= false;														
												}
											} 
											if (testMac && !or_option) {
												foundMac = true;
												break;
											} else {
												if (or_option && test_or) {
													foundMac = true;
													break;
												}
											}
										}
										if (!foundMac && !or_option) {
											continue;
										}
									} 
									if (checkAuthUser[0]) {
										boolean foundUser = false;
										for (int x = 0; x < authUserName.size(); x++) {
											String checkString = case_sens ? authUserNameText : authUserNameText.toUpperCase(Locale.getDefault());
											String hardwareString = case_sens ? authUserName.get(x) : authUserName.get(x).toUpperCase(Locale.getDefault());
											if (btAuthUserType == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
												if (!or_option) {
													if (hardwareString.equals(checkString)) {
														foundUser = true;
														break;
													}
												} else {
													if (hardwareString.equals(checkString))
														test_or |= true;
													else
														test_or |= false;														
												}													
											} else if (btAuthUserType == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
												if (!or_option) {
													if (hardwareString.startsWith(checkString)) {
														foundUser = true;
														break;
													}
												} else {
													if (hardwareString.startsWith(checkString))
														test_or |= true;
													else
														test_or |= false;														
												}
											} else if (btAuthUserType == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
												if (!or_option) {
													if (hardwareString.contains(checkString)) {
														foundUser = true;
														break;
													}
												} else {
													if (hardwareString.contains(checkString))
														test_or |= true;
													else
														test_or |= false;														
												}
											}
										}
										if (!foundUser && !or_option) {
											continue;
										}
									}
								}
								
							} else {								
								// In AND mode the device is dropped only when none of the
								// access-control sources of any type is loaded.
								if ((!tmpDevObj.checkDeviceUdpDataFrame("R1")) 
										&& (!tmpDevObj.checkDeviceXmlDataFrame("pacc_status")) 
										&& (!tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/pacc/port-status")) 
										&& (!tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/pacc/user-status")) 
										&& (checkAuthIp[0] || checkAuthMac[0] || checkAuthUser[0])) {
									if (!or_option) {
										continue;
									} else {
										test_or |= false;										
									}
								}
							}

							// These are fresh for each device, so the info text never carries a
							// MAC or port from an earlier device. They hold the table entry last
							// examined, and after a break they name the matching one, which ends
							// up in the result row.
							final String[] macPortNumber = new String[1];
							final String[] foundedMac = new String[1];

							// Type 100 keeps its MAC table in frame N. Entry i is stored under
							// MAC_ENTRYi and PORT_NUMBER_ENTRYi counted from 0, hence x - 1.
							if (tmpDevObj.getDeviceType() == 100 && tmpDevObj.checkDeviceUdpDataFrame("N") && checkMacTable[0]) {
								int counter = 0;
								try {
									// A USED_SETS value that does not parse leaves 0 entries, so
									// the table cannot match.
									counter = Integer.parseInt(tmpDevObj.getUdpData("N", "USED_SETS"));
								} catch (Exception e) {
								}
								boolean foundMac = false;
								HashMap<Integer, Integer> macCounter = new HashMap<Integer, Integer>();

								for (int x = 1; x <= counter; x++) {
									String macDev[] = tmpDevObj.getUdpData("N", "MAC_ENTRY" + (x - 1)).split("-");
									String articleNo = tmpDevObj.getUdpData("M", "ARTNO");
									int portMask = Switch.getNoUplinkPortMask(articleNo);
									foundedMac[0] = tmpDevObj.getUdpData("N", "MAC_ENTRY" + (x - 1));
									macPortNumber[0] = tmpDevObj.getUdpData("N", "PORT_NUMBER_ENTRY" + (x - 1));
									try {
										int tmp = Integer.parseInt(macPortNumber[0]);
										// Raw port numbers are shifted around managerIndex for
										// display. With managerIndex 8, raw 9 shows as "M", raw 10
										// as "9" and raw 5 as "5". Raw port 255 is neither renamed
										// nor counted.
										int managerIndex = Switch.getPortVlanMemberBitNo(articleNo, 0);
										if (tmp != 255) {
											if (tmp - 1 == managerIndex) {
												macPortNumber[0] = "M";
											} else if (tmp - 1 > managerIndex) {
												macPortNumber[0] = "" + (tmp - 1);
											} else {
												macPortNumber[0] = "" + tmp;
											}
											if (macCounter.containsKey(tmp)) {
												int cnt = macCounter.get(tmp);
												cnt++;
												macCounter.put(tmp, cnt);
											} else {
												macCounter.put(tmp, 1);
											}
										}
									} catch (Exception ex) {
										macPortNumber[0] = (macPortNumber[0].equals("255") ? null : macPortNumber[0]);
									}
									// Entries on port 255 are cleared and not matched.
									if (macPortNumber[0].equals("255")) {
										macPortNumber[0] = null;
										foundedMac[0] = null;
									} else {
										if (skipUplinks) {
											try {
												int macPorNumberInt = Integer.parseInt(macPortNumber[0]);
												// The mask is tested with the displayed port number,
												// bit n - 1 standing for port n. For example, a mask
												// of 0x3 skips ports 1 and 2. An entry shown as "M"
												// fails to parse and is skipped as well.
												if ((portMask & (1 << (macPorNumberInt - 1))) != 0) {
													macPortNumber[0] = null;
													foundedMac[0] = null;
													continue;
												}
											} catch (Exception e) {
												macPortNumber[0] = null;
												foundedMac[0] = null;
												continue;
											}
										}
										
										// Only "-" separated entries are matched for type 100.
										if (macDev.length == 6 && ApplicationLogic.getApplicationLogicInstance().isValidMac(tmpDevObj.getUdpData("N", "MAC_ENTRY" + (x - 1)), "-")) {
											boolean testMac = true;
											for (int z = 0; z < macTableIndexes.size(); z++) {
												if (!or_option) {
													if (!macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
														testMac = false;
														break;
													}
												} else {
													if (macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
														test_or |= true;
													else
														test_or |= false;	
												}
											}
											if (testMac && !or_option) {
												foundMac = true;
												// With the per-port limit on, the loop does not stop
												// at a hit, and the limit check below may clear
												// foundMac again.
												if (!skipMacNoUplinks)
													break;
											} else {
												if (or_option && test_or) {
													foundMac = true;
													if (!skipMacNoUplinks)
														break;
												}												
											}
										} else {
											// A malformed entry is skipped in AND mode.
											if (!or_option)	{
												continue;
											}
										}										
										if (foundMac && !skipMacNoUplinks) {
											break;
										}
										if (skipMacNoUplinks) {
											try {
												int noOfMacs = macCounter.get(Integer.parseInt(macPortNumber[0]));
												if (noOfMacs > numberofMacsPerPort) {
													foundMac = false;
												}
											} catch (Exception e) {
											}
										}
									}
								}
								if (!foundMac && !or_option) {
									continue;
								}
							} else if ((tmpDevObj.getDeviceType() == 110 || tmpDevObj.getDeviceType() == 115) && tmpDevObj.checkDeviceXmlDataFrame("mac_status") && checkMacTable[0]) {
								// macs and ports are parallel lists: entry x of one belongs to
								// entry x of the other.
								ArrayList<String> macs = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "mac_status", XmlHandler.xpath_status_mac_mac_table_mac);
								ArrayList<String> ports = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "mac_status", XmlHandler.xpath_status_mac_mac_table_port);

								boolean foundMac = false;
								if (macs != null) {
									for (int x = 0; x < macs.size(); x++) {
										foundedMac[0] = macs.get(x).toUpperCase();
										String macDev[] = foundedMac[0].contains("-") ? foundedMac[0].split("-") : foundedMac[0].split(":");
										macPortNumber[0] = ports.get(x);
										try {
											// The port index is shown as "slot/port" taken from
											// the hardware status. If that lookup fails, no port
											// is kept, and the result row then gets no MAC text.
											String slot = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_slot,
													Short.parseShort(ports.get(x)));
											String port = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_port,
													Short.parseShort(ports.get(x)));
											macPortNumber[0] = slot + "/" + port;
										} catch (Exception ex) {
											macPortNumber[0] = null;
										}

										if (skipUplinks) {
											try {
												// Ports whose configured role is "2" or "3" are
												// skipped. A failed role lookup skips the entry as
												// well.
												String role = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "port_config", XmlHandler.xpath_config_port_config_role, Short.parseShort(ports.get(x)));
												if (role.equals("2") || role.equals("3")) {
													macPortNumber[0] = null;
													foundedMac[0] = null;
													continue;
												}
											} catch (Exception e) {
												NmpLogManager.getLogManager().debugLog(e);
												macPortNumber[0] = null;
												foundedMac[0] = null;
												continue;
											}
										}

										if (skipMacNoUplinks) {
											// Counts entries on the same port over the whole
											// table. Example: with a limit of 1 and port "5"
											// listed three times, all three entries are skipped.
											int noOfMac = Collections.frequency(ports, ports.get(x));
											if (noOfMac > numberofMacsPerPort) {
												continue;
											}
										}

										// Either separator is accepted, matching how foundedMac
										// was split above.
										if (macDev.length == 6 && (ApplicationLogic.getApplicationLogicInstance().isValidMac(macs.get(x), "-") || ApplicationLogic.getApplicationLogicInstance().isValidMac(macs.get(x), ":"))) {
											boolean testMac = true;

											for (int z = 0; z < macTableIndexes.size(); z++) {
												if (!or_option) {
													if (!macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
														testMac = false;
														break;
													}
												} else {
													if (macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
														test_or |= true;
													else
														test_or |= false;													
												}
											}
											if (testMac && !or_option) {
												foundMac = true;
												break;
											} else {
												if (or_option && test_or) {
													foundMac = true;
													break;
												}												
											}
										} else {
											if (!or_option)
												continue;
										}
										if (foundMac)
											break;
									}

								}

								if (!foundMac && !or_option) {
									continue;
								}
							} else if (checkMacTable[0] && tmpDevObj.getDeviceType() == 112 && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/mactable/mac-table")) {
										// Only items with both a MAC and a port are kept, so the
										// two lists stay aligned.
										ArrayList<String> macs= new ArrayList<String>();
										ArrayList<String> ports= new ArrayList<String>();
										JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/security/mactable/mac-table");
										if (jsonNode != null && jsonNode.has("list")) {
										}
										JsonNode list = jsonNode.get("list");
										if (list.isArray()) {
											Iterator<JsonNode> itr = list.iterator();
											while (itr.hasNext()) {
												JsonNode item = itr.next();
												if (item.has("macAddress") && item.has("portNo")) {
													macs.add(item.get("macAddress").asText());
													ports.add(item.get("portNo").asText());
												}
											}
										}
										
										// Maps each port number to its configured role. Ports
										// absent from this map are never skipped by role.
										HashMap<String,String> portRoles = new HashMap<String,String>();
										jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/port/basic/configuration");
										if (jsonNode != null && jsonNode.has("list")) {
										}
										JsonNode list1 = jsonNode.get("list");
										if (list1.isArray()) {
											Iterator<JsonNode> itr = list1.iterator();
											while (itr.hasNext()) {
												JsonNode item = itr.next();
												if (item.has("portNo") && item.has("role")) {
													portRoles.put(item.get("portNo").asText(),item.get("role").asText());
												}
											}
										}
										
										boolean foundMac = false;
										if (macs != null) {
											for (int x = 0; x < macs.size(); x++) {
												foundedMac[0] = macs.get(x).toUpperCase();
												String macDev[] = foundedMac[0].contains("-") ? foundedMac[0].split("-") : foundedMac[0].split(":");
												macPortNumber[0] = ports.get(x);												

												if (skipUplinks) {
													try {
														// Uplink and downlink roles are skipped, and every
														// other role is kept.
														if (portRoles.containsKey(ports.get(x)) && (portRoles.get(ports.get(x)).equals("PORT_CONFIG_ROLE_UPLINK") || portRoles.get(ports.get(x)).equals("PORT_CONFIG_ROLE_DOWNLINK"))) {
															macPortNumber[0] = null;
															foundedMac[0] = null;
															continue;
														}
													} catch (Exception e) {
														NmpLogManager.getLogManager().debugLog(e);
														macPortNumber[0] = null;
														foundedMac[0] = null;
														continue;
													}
												}

												if (skipMacNoUplinks) {
													int noOfMac = Collections.frequency(ports, ports.get(x));
													if (noOfMac > numberofMacsPerPort) {
														continue;
													}
												}

												if (macDev.length == 6 && (ApplicationLogic.getApplicationLogicInstance().isValidMac(macs.get(x), "-") || ApplicationLogic.getApplicationLogicInstance().isValidMac(macs.get(x), ":"))) {
													boolean testMac = true;	
													for (int z = 0; z < macTableIndexes.size(); z++) {
														if (!or_option) {
															if (!macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
																testMac = false;
																break;
															}
														} else {
															if (macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
																test_or |= true;
															else
																test_or |= false;															
														}
													}
													if (testMac && !or_option) {
														foundMac = true;
														break;
													} else {
														if (or_option && test_or) {
															foundMac = true;
															break;
														}														
													}
												} else {
													if (!or_option)
														continue;
												}
												if (foundMac)
													break;
											}

										}

										if (!foundMac && !or_option) {
											continue;
										}
										
							} else if (checkMacTable[0] && (tmpDevObj.getDeviceType() == 113 || tmpDevObj.getDeviceType() == 114) && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/mac/macEntry")) {
								ArrayList<String> macs= new ArrayList<String>();
								ArrayList<String> ports= new ArrayList<String>();
								JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/security/mac/macEntry");
								if (jsonNode != null && jsonNode.has("macList")) {
								}
								JsonNode list = jsonNode.get("macList");
								if (list.isArray()) {
									Iterator<JsonNode> itr = list.iterator();
									while (itr.hasNext()) {
										JsonNode item = itr.next();
										if (item.has("mac") && item.has("port")) {
											macs.add(item.get("mac").asText());
											ports.add(item.get("port").asText());
										}
									}
								}
								
								HashMap<String,String> portRoles = new HashMap<String,String>();
								jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/ports/basic/configuration");
								if (jsonNode != null && jsonNode.has("ports")) {
								}
								JsonNode list1 = jsonNode.get("ports");
								if (list1.isArray()) {
									Iterator<JsonNode> itr = list1.iterator();
									while (itr.hasNext()) {
										JsonNode item = itr.next();
										if (item.has("port") && item.has("role")) {
											portRoles.put(item.get("port").asText(),item.get("role").asText());
										}
									}
								}
								
								boolean foundMac = false;
								if (macs != null) {
									for (int x = 0; x < macs.size(); x++) {
										foundedMac[0] = macs.get(x).toUpperCase();
										String macDev[] = foundedMac[0].contains("-") ? foundedMac[0].split("-") : foundedMac[0].split(":");
										macPortNumber[0] = ports.get(x);												

										if (skipUplinks) {
											try {
												// Here every role except PORTS_CONFIG_ROLE_LOCAL is
												// skipped, the reverse of the rule for type 112.
												if (portRoles.containsKey(ports.get(x)) && !portRoles.get(ports.get(x)).equals("PORTS_CONFIG_ROLE_LOCAL")) {
													macPortNumber[0] = null;
													foundedMac[0] = null;
													continue;
												}
											} catch (Exception e) {
												NmpLogManager.getLogManager().debugLog(e);
												macPortNumber[0] = null;
												foundedMac[0] = null;
												continue;
											}
										}

										if (skipMacNoUplinks) {
											int noOfMac = Collections.frequency(ports, ports.get(x));
											if (noOfMac > numberofMacsPerPort) {
												continue;
											}
										}

										if (macDev.length == 6 && (ApplicationLogic.getApplicationLogicInstance().isValidMac(macs.get(x), "-") || ApplicationLogic.getApplicationLogicInstance().isValidMac(macs.get(x), ":"))) {
											boolean testMac = true;	
											for (int z = 0; z < macTableIndexes.size(); z++) {
												if (!or_option) {
													if (!macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
														testMac = false;
														break;
													}
												} else {
													if (macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
														test_or |= true;
													else
														test_or |= false;															
												}
											}
											if (testMac && !or_option) {
												foundMac = true;
												break;
											} else {
												if (or_option && test_or) {
													foundMac = true;
													break;
												}														
											}
										} else {
											if (!or_option)
												continue;
										}
										if (foundMac)
											break;
									}

								}

								if (!foundMac && !or_option) {
									continue;
								}
										
							} else {								
								// In AND mode the device is dropped only when it has none of the
								// MAC-table sources.
								if ((!tmpDevObj.checkDeviceUdpDataFrame("N")) 
										&& (!tmpDevObj.checkDeviceXmlDataFrame("mac_status"))
										&& (!tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/mactable/mac-table"))
										&& (!tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/mac/macEntry"))
										&& checkMacTable[0]) {
									if (!or_option) {
										continue;
									} else {
										test_or |= false;										
									}
								}
							}

							final String[] rmonPortNumber = new String[1];

							if (tmpDevObj.getDeviceType() == 100 && tmpDevObj.checkDeviceUdpDataFrame("S1") && checkRmonPortErrors[0]) {

								String articleNumber = tmpDevObj.getUdpData("M", "ARTNO");
								// One more than the port count, since the last S frame is labelled
								// "Manager". Example: 8 ports reads S1..S8 as "Port 1".."Port 8"
								// and S9 as "Manager".
								int portCount = Switch.getPortCount(articleNumber) + 1; 

								boolean foundPort = false;
								for (int j = 1; j <= portCount; j++) {
									String port = j < portCount ? "Port " + j : "Manager";
									if (tmpDevObj.checkDeviceUdpDataFrame("S" + j)) {
										long inErrors = 0;
										long outErrors = 0;
										try {
											// Keys "3" and "8" are read as the in and out error
											// counts. A value that does not parse leaves its count
											// at 0, and a failure on the first one skips the
											// second.
											inErrors = Long.parseLong(tmpDevObj.getUdpData("S" + j, "3"));
											outErrors = Long.parseLong(tmpDevObj.getUdpData("S" + j, "8"));
										} catch (NumberFormatException e) {
										}
										if (inErrors != 0 || outErrors != 0) {
											// Ports with errors are joined with commas, e.g. "Port
											// 2, Manager".
											rmonPortNumber[0] = (rmonPortNumber[0] != null ? rmonPortNumber[0] + ", " : "") + port;
											foundPort = true;
										}
									}
								}

								if (!or_option) {
									if (!foundPort) {									
										continue;
									}
								} else {
									if (foundPort)
										test_or |= true;
									else
										test_or |= false;									
								}
							} else if ((tmpDevObj.getDeviceType() == 110 || tmpDevObj.getDeviceType() == 115) && tmpDevObj.checkDeviceXmlDataFrame("rmon_status")
									&& checkRmonPortErrors[0]) {
								ArrayList<String> in = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "rmon_status", XmlHandler.xpath_status_rmon_ingress_in_total_receive_errors);
								boolean foundPort = false;
								if (in != null) {
									for (int x = 0; x < in.size(); x++) {
										// Any value other than exactly "0" counts as an error. A
										// port therefore appears once for each list in which it
										// has errors, and may be listed twice.
										boolean errors = !in.get(x).equals("0") ? true : false;
										if (errors) {
											String tmpPortNo = "" + x;
											try {
												// Index x is shown as "slot/port". When that lookup
												// fails, the bare index is shown instead.
												String slot = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_slot, x);
												String port = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_port, x);
												tmpPortNo = slot + "/" + port;
											} catch (Exception ex) {
												tmpPortNo = "" + x;
											}
											rmonPortNumber[0] = (rmonPortNumber[0] != null ? rmonPortNumber[0] + ", " : "") + tmpPortNo;
											foundPort = true;
										}
									}
								}
								ArrayList<String> out = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "rmon_status", XmlHandler.xpath_status_rmon_egress_out_fcs_errors);
								if (out != null) {
									for (int x = 0; x < out.size(); x++) {

										boolean errors = !out.get(x).equals("0") ? true : false;
										if (errors) {
											String tmpPortNo = "" + x;
											try {
												String slot = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_slot, x);
												String port = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_port, x);
												tmpPortNo = slot + "/" + port;
											} catch (Exception ex) {
												tmpPortNo = "" + x;
											}
											rmonPortNumber[0] = (rmonPortNumber[0] != null ? rmonPortNumber[0] + ", " : "") + tmpPortNo;
											foundPort = true;
										}
									}
								}

								if (!or_option) {
									if (!foundPort) {									
										continue;
									}
								} else {
									if (foundPort)
										test_or |= true;
									else
										test_or |= false;									
								}
							} else {								
								if (tmpDevObj.getDeviceType() == 112 && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/port/counter") && checkRmonPortErrors[0]) {
									boolean foundPort = false;
									HashMap<String,String> inRcvErrors = new HashMap<String,String>();
									HashMap<String,String> outFcsErrors = new HashMap<String,String>();
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/port/counter");
									if (jsonNode != null && jsonNode.has("list")) {
									}
									JsonNode list = jsonNode.get("list");
									if (list.isArray()) {
										Iterator<JsonNode> itr = list.iterator();
										while (itr.hasNext()) {
											JsonNode item = itr.next();
											if (item.has("portNo") && item.has("inTotalReceiveErrors") && item.has("outFcsErrors")) {
												inRcvErrors.put(item.get("portNo").asText(),item.get("inTotalReceiveErrors").asText());
												outFcsErrors.put(item.get("portNo").asText(),item.get("outFcsErrors").asText());
											}
										}
									}
									// HashMap key order is unspecified, so the port order in the
									// text may vary between runs. A port with both kinds of error
									// is listed twice.
									Iterator<String> portsInRcvErr = inRcvErrors.keySet().iterator();
									while (portsInRcvErr.hasNext()) {
										String port = portsInRcvErr.next();
										String portErr = inRcvErrors.get(port);
										boolean errors = !portErr.equals("0") ? true : false;
										if (errors) {
											rmonPortNumber[0] = (rmonPortNumber[0] != null ? rmonPortNumber[0] + ", " : "") + port;
											foundPort = true;
										}
									}
									Iterator<String> portsOutFcsErr = outFcsErrors.keySet().iterator();
									while (portsOutFcsErr.hasNext()) {
										String port = portsOutFcsErr.next();
										String portErr = outFcsErrors.get(port);
										boolean errors = !portErr.equals("0") ? true : false;
										if (errors) {
											rmonPortNumber[0] = (rmonPortNumber[0] != null ? rmonPortNumber[0] + ", " : "") + port;
											foundPort = true;
										}
									}

									if (!or_option) {
										if (!foundPort) {									
											continue;
										}
									} else {
										if (foundPort)
											test_or |= true;
										else
											test_or |= false;									
									}
													
								} else if (((tmpDevObj.getDeviceType() == 113 || tmpDevObj.getDeviceType() == 114) && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/ports/counter") && checkRmonPortErrors[0])) {
									boolean foundPort = false;
									HashMap<String,String> inRcvErrors = new HashMap<String,String>();
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/ports/counter");
									if (jsonNode != null && jsonNode.has("ports")) {
									}
									JsonNode list = jsonNode.get("ports");
									if (list.isArray()) {
										Iterator<JsonNode> itr = list.iterator();
										while (itr.hasNext()) {
											JsonNode item = itr.next();
											if (item.has("port") && item.has("rxFcsErr")) {
												inRcvErrors.put(item.get("port").asText(),item.get("rxFcsErr").asText());
											}
										}
									}
									Iterator<String> portsInRcvErr = inRcvErrors.keySet().iterator();
									while (portsInRcvErr.hasNext()) {
										String port = portsInRcvErr.next();
										String portErr = inRcvErrors.get(port);
										boolean errors = !portErr.equals("0") ? true : false;
										if (errors) {
											rmonPortNumber[0] = (rmonPortNumber[0] != null ? rmonPortNumber[0] + ", " : "") + port;
											foundPort = true;
										}
									}

									if (!or_option) {
										if (!foundPort) {									
											continue;
										}
									} else {
										if (foundPort)
											test_or |= true;
										else
											test_or |= false;									
									}
									
								} else if (((!tmpDevObj.checkDeviceUdpDataFrame("S1")) 
										&& (!tmpDevObj.checkDeviceXmlDataFrame("rmon_status"))
										&& (!tmpDevObj.checkDeviceJsonDataFrame("/api/v1/port/counter"))
										&& (!tmpDevObj.checkDeviceJsonDataFrame("/api/v1/ports/counter")))
										&& checkRmonPortErrors[0]) {
									// In AND mode the device is dropped only when none of the
									// counter sources is loaded.
									if (!or_option) {
										continue;
									}  else {
										test_or |= false;										
									}
								}
							}

							// In OR mode this is the only place a device is dropped, namely when
							// no criterion hit.
							if (or_option) {
								if (!test_or)
									continue;
							}
									
							// Third-column text, e.g. "00-11-22-33-44-55 on port 3, Errors on
							// port: Port 1". It stays empty when neither part applies.
							String thirdColumnInfo = "";

							if (macPortNumber[0] != null && foundedMac[0] != null) {
								thirdColumnInfo = foundedMac[0] + " on port " + macPortNumber[0];
							}

							if (rmonPortNumber[0] != null) {
								thirdColumnInfo = thirdColumnInfo + (thirdColumnInfo.equals("") ? "" : ", ") + "Errors on port: " + rmonPortNumber[0];
							}

							updateResultsTable(tmpDevObj.getDeviceAddress(), tmpDevObj.getDeviceName(), thirdColumnInfo, webSessionId);

						}
					}

					// Reached after the last device and also after a cancel.
					updateGui(false);
					searchThread = null;
					searching = false;

				}
			});
			searchThread.start();
		} else {
			// No criterion is set, so nothing is searched and the local GUI is reset at once.
			searching = false;

			if (!webClientMode) {
				updateGui(false);
			}
		}
	}

	/**
	 * Only clears the flag. The thread stops before its next device, and rows already reported
	 * stay.
	 */
	public void cancelSearch() {
		searching = false;
	}
	
	/**
	 * Turns one octet of search text into a regular expression for String.matches, where "*"
	 * stands for digits. Each rule tests the collapsed search text but edits pattern, so two stars
	 * can both expand. Examples: "*" gives [\d]{1,3}, any octet. "1*" gives 1[\d]{1,2}, matching
	 * 10 to 19 and 100 to 199. "*5" gives [\d]{1,2}5. "2*5" gives 2[\d]{1}5, matching 205 to 295.
	 * "*1*" gives [\d]{1}1[\d]{1}. Text without a star is returned as is and must equal the octet.
	 */
	private String getIpSearchPattern(String number) {
		String search = number;
		// Collapses "***" and then "**", so a run of up to four stars ends as a single one before
		// the rules below are applied.
		search = search.replaceAll("\\*\\*\\*", "\\*");
		search = search.replaceAll("\\*\\*", "\\*");
		String pattern = search;
		if (search.startsWith("*")) {
			if (search.length() == 1) {
				pattern = "[\\d]{1,3}";
			} else if (search.length() == 2) {
				// replaceFirst reads its replacement as a template, so the backslash is doubled in
				// the string to come out single. The replace() calls below are literal and need
				// only one.
				pattern = pattern.replaceFirst("\\*", "[\\\\d]{1,2}");
			} else if (search.length() == 3) {
				pattern = pattern.replaceFirst("\\*", "[\\\\d]{1}");
			}
		}
		// A star in the middle of a three-character text stands for exactly one digit, e.g. "1*5"
		// matches 105 to 195.
		if (search.indexOf("*") == 1 && search.length() == 3) {
			pattern = pattern.replace("*", "[\\d]{1}");
		}
		// A trailing star fills the rest of the octet: one or two digits after one leading
		// character, one digit after two, e.g. "12*" matches 120 to 129.
		if (search.endsWith("*") && search.length() > 1) {
			if (search.length() == 2) {
				pattern = pattern.replace("*", "[\\d]{1,2}");
			} else if (search.length() == 3) {
				pattern = pattern.replace("*", "[\\d]{1}");
			}
		}
		return pattern;
	}

	/**
	 * Same idea for one MAC group, with "*" standing for hex digits in either case. "**" collapses
	 * to "*". "*" gives [0-9a-fA-F]{1,2}. "*A" gives [0-9a-fA-F]{1}A, matching any two-digit group
	 * ending in A. "A*" gives A[0-9a-fA-F]{1}. Any other text is used unchanged as the expression.
	 */
	private String getMacSearchPattern(String number) {
		String search = number;
		search = search.replaceAll("\\*\\*", "\\*");
		String pattern = search;
		if (search.startsWith("*")) {
			if (search.length() == 1) {
				pattern = "[0-9a-fA-F]{1,2}";
			} else if (search.length() == 2) {
				pattern = pattern.replaceFirst("\\*", "[0-9a-fA-F]{1}");
			}
		}
		if (search.endsWith("*") && search.length() == 2) {
			pattern = pattern.replace("*", "[0-9a-fA-F]{1}");
		}
		return pattern;
	}

}
