package com.selvevio.device.msSwitches;
import com.selvevio.deviceDataBeans.DeviceObject;

/*
 * Hier wird die Switch Info erstellt
 */

public class Switch {

	/**
	 * Used to convert the temperature and temperature level as values into a
	 * descriptive String using the information from the parsed UDP Data Frames M
	 * (especially the fields TEMP and TL)
	 * 
	 * @return String describing the current temperature and its level
	 */
	public static String temperatureLevelResolver(DeviceObject device) {
		// examples: ( NORMAL [38 C] )

		if (!device.checkDeviceUdpDataFrame("M")) {

			// The M frame is missing, so no temperature text can be built from TEMP or TL.
			return "unknown";
		}

		// This stays empty when TL is empty or outside "0" to "7", so the caller then gets ""
		// rather than "unknown".
		String finalString = "";
		String add = "";
		String addLvl = "";

		// This stays 0 if TEMP is empty or fails to parse, which sends TL "0" into the DANGER LOW
		// branch below.
		int tmp = 0;

		// Checks if the TEMP field exists and contains valid data
		if (!device.getUdpData("M", "TEMP").equals("")) {

			// Tries to resolve TEMP as Int (again an indicator for validity)
			try {
				// A value like "38.5" or " 38" throws NumberFormatException, which leaves tmp at 0
				// and add and addLvl empty.
				tmp = Integer.parseInt(device.getUdpData("M", "TEMP"));

				// A reading of 0 adds no degree suffix, so the text for TL "0" with TEMP "0" is
				// only "DANGER LOW".
				if (tmp != 0) {

					add = " [" + tmp + " C]";
				}

				if (tmp < 1) {

					addLvl = "DANGER LOW";
				}

				else if (tmp < 20) {
					
					// Readings from 1 to 19 return here without the degree suffix, and the TL
					// field is never consulted for them.
					return "LOW";
				}

				else if ((tmp > 20) && (tmp < 70)) {

					addLvl = "NORMAL";
				}

				else if ((tmp > 70) && (tmp < 80)) {

					addLvl = "HIGH";
				}

				else if (tmp > 80) {

					addLvl = "CRITICAL HIGH";
				}
			}

			// Must be caught because Integer.parseInt can throw an exception
			catch (NumberFormatException e) {
			}
		}

		// Checks if the TL field exists and contains valid data
		if (!device.getUdpData("M", "TL").equals("")) {

			// TL "0" together with a reading above 1 uses the level derived from TEMP. For
			// example, TEMP "38" and TL "0" give "NORMAL [38 C]".
			if (device.getUdpData("M", "TL").equals("0") && (tmp > 1)) {
				finalString = addLvl + add;
			}

			else if (device.getUdpData("M", "TL").equals("0")) {
				// TL "0" with a reading of 1 or less, or with an empty or non-numeric TEMP, is
				// reported as DANGER LOW.
				finalString = "DANGER LOW" + add;
			}

			else if (device.getUdpData("M", "TL").equals("1")) {
				finalString = "CRITICAL LOW" + add;
			}

			else if (device.getUdpData("M", "TL").equals("2")) {
				finalString = "LOW" + add;
			}

			else if (device.getUdpData("M", "TL").equals("3")) {
				finalString = "NORMAL" + add;
			}

			else if (device.getUdpData("M", "TL").equals("4")) {
				finalString = "INCREASED" + add;
			}

			else if (device.getUdpData("M", "TL").equals("5")) {
				finalString = "HIGH" + add;
			}

			else if (device.getUdpData("M", "TL").equals("6")) {
				finalString = "CRITICAL HIGH" + add;
			}

			else if (device.getUdpData("M", "TL").equals("7")) {
				finalString = "SHUTDOWN" + add;
			}
		}

		return finalString;
	}// ./temperatureLevelResolver(final DeviceObject device)

	
	/**
	 * Checks the links of the ring ports of the device.
	 * 
	 * @return false if an enabled ring has a port without link, otherwise true
	 */
	public static boolean ringPortLinksChecker(final DeviceObject device,
			String articleNumber) {

		// MS450231
		if (articleNumber.contains("1028453")
				|| articleNumber.contains("1022098")) {

			// Numeric article numbers are first mapped to model names so that the prefix checks
			// further down can recognise them.
			articleNumber = "MS450231";
			if (articleNumber.contains("1028453")) {

				articleNumber = "MS450231P";
			}
		}

		// MS450861P
		else if (articleNumber.contains("1045332")) {

			articleNumber = "MS450861P";
		}
		
		// MS450851P
		else if (articleNumber.contains("1028454")) {

			articleNumber = "MS450851P";
		}
		
		// MS450871P
		else if (articleNumber.contains("1045337")) {

			articleNumber = "MS450871P";
		}

		// MS650501
		else if (articleNumber.contains("1032970")
				|| articleNumber.contains("1032981")) {

			articleNumber = "MS650501";
		}

		// MS650830
		else if (articleNumber.contains("1032982")
				|| articleNumber.contains("1040791")) {

			articleNumber = "MS650830";
		}

		// MS650850
		else if (articleNumber.contains("1032983")
				|| articleNumber.contains("1041192")
				|| articleNumber.contains("1040941")
				|| articleNumber.contains("1041431")) {

			articleNumber = "MS650850";
			if (articleNumber.contains("1041192")
					|| articleNumber.contains("1041431")) {

				articleNumber = "MS650851P";
			}
		}

		// MS650861
		else if (articleNumber.contains("1041191")) {

			articleNumber = "MS650861";
		}

		// MS650862
		else if (articleNumber.contains("1041430")) {

			articleNumber = "MS650862";
		}

		// MS453082P
		else if (articleNumber.contains("1041174")) {

			articleNumber = "MS453082P";
		}

		// MS453082
		else if (articleNumber.contains("1041173")) {

			articleNumber = "MS453082";
		}

		// MS453110
		else if (articleNumber.contains("1022100")) {

			articleNumber = "MS453110";
		}

		// MS450850P
		else if (articleNumber.contains("1028454")) {

			articleNumber = "MS450850P";
		}

		// MS450230
		else if (articleNumber.startsWith("G015-100-4RJV300")) {

			articleNumber = "MS450230";
		}

		// FS
		else if (articleNumber.startsWith("G012-100-4RJV300")) {

			articleNumber = "MS4509";
		}

		// The method only returns false from a recognised model family, so any article number not
		// matched below returns true.
		boolean test = true;
		// These LS defaults take effect only when no family below overwrites them.
		String ring1Port1 = "LS0";
		String ring1Port2 = "LS1";
		String ring2Port1 = "LS2";
		String ring2Port2 = "LS3";
		int ring1PortNo1;
		int ring1PortNo2;
		int ring2PortNo1;
		int ring2PortNo2;

		// MS650850
		if (articleNumber.startsWith("MS650850")
				|| articleNumber.startsWith("MS650851")
				|| articleNumber.startsWith("MS650852")
				|| articleNumber.startsWith("MS650853")
				|| articleNumber.startsWith("MS650854")
				|| articleNumber.startsWith("MS650855")

				|| articleNumber.startsWith("MS650861")
				|| articleNumber.startsWith("MS650862")
				|| articleNumber.startsWith("MS650863")
				|| articleNumber.startsWith("MS650864")
				|| articleNumber.startsWith("MS650865")
				|| articleNumber.startsWith("MS650873")
				|| articleNumber.startsWith("MS650878")
				|| articleNumber.startsWith("MS650879")
				|| articleNumber.startsWith("MS650880")
				|| articleNumber.startsWith("MS650869")
				|| articleNumber.startsWith("PT735869")
				|| articleNumber.startsWith("MS415259")) {

			// Both rings default to the same ELS0/ELS1 pair and keep it whenever the L frame or
			// its SF flags are absent.
			ring1Port1 = "ELS0";
			ring1Port2 = "ELS1";
			ring2Port1 = "ELS0";
			ring2Port2 = "ELS1";

			// Configured ring ports are read only when the L frame exists. Otherwise the family
			// defaults above are checked.
			if (device.checkDeviceUdpDataFrame("L")) {

				// The ring 1 ports from the M frame are used only when SF2_7 is "1".
				if (device.getUdpData("L", "SF2_7").equals("1")) {

					ring1PortNo1 = 9;
					try {
						// An empty or non-numeric RING1PORT1 falls back to port 9, which maps to
						// ELS0.
						ring1PortNo1 = Integer.parseInt(device.getUdpData("M",
								"RING1PORT1"));
					} catch (NumberFormatException e) {
						ring1PortNo1 = 9;
					}

					ring1PortNo2 = 10;
					try {
						ring1PortNo2 = Integer.parseInt(device.getUdpData("M",
								"RING1PORT2"));
					} catch (NumberFormatException e) {
						ring1PortNo2 = 10;
					}

					// Port numbers 1 to 8 map to LS indexes 0 to 7 and higher numbers to ELS
					// indexes starting at 0. For example, port 9 becomes ELS0, port 10 becomes
					// ELS1 and port 3 becomes LS2.
					if (ring1PortNo1 <= 8) {
						ring1Port1 = "LS" + String.valueOf(ring1PortNo1 - 1);
					} else {
						ring1Port1 = "ELS" + String.valueOf(ring1PortNo1 - 9);
					}

					if (ring1PortNo2 <= 8) {
						ring1Port2 = "LS" + String.valueOf(ring1PortNo2 - 1);
					} else {
						ring1Port2 = "ELS" + String.valueOf(ring1PortNo2 - 9);
					}

					// Ring 2 ports are resolved only inside the ring 1 branch, so SF1_31 has no
					// effect unless SF2_7 is also "1".
					if (device.getUdpData("L", "SF1_31").equals("1")) {
						ring2PortNo1 = 9;
						try {
							ring2PortNo1 = Integer.parseInt(device.getUdpData(
									"M", "RING2PORT1"));
						} catch (NumberFormatException e) {
							ring2PortNo1 = 9;
						}

						ring2PortNo2 = 10;
						try {
							ring2PortNo2 = Integer.parseInt(device.getUdpData(
									"M", "RING2PORT2"));
						} catch (NumberFormatException e) {
							ring2PortNo2 = 10;
						}

						if (ring2PortNo1 <= 8) {
							ring2Port1 = "LS"
									+ String.valueOf(ring2PortNo1 - 1);
						} else {
							ring2Port1 = "ELS"
									+ String.valueOf(ring2PortNo1 - 9);
						}

						if (ring2PortNo2 <= 8) {
							ring2Port2 = "LS"
									+ String.valueOf(ring2PortNo2 - 1);
						} else {
							ring2Port2 = "ELS"
									+ String.valueOf(ring2PortNo2 - 9);
						}
					}
				}
			}

			// The check fails when an enabled ring (RIM "1") reports "0" for either of its two
			// ports. An empty value is not "0", so a port with no data does not cause a failure.
			if (((device.getUdpData("M", "RIM1").equals("1")) && ((device
					.getUdpData("M", ring1Port1).equals("0") || (device
					.getUdpData("M", ring1Port2).equals("0"))))
					|| ((device.getUdpData("M", "RIM2").equals("1")) && ((device
							.getUdpData("M", ring2Port1).equals("0") || (device
							.getUdpData("M", ring2Port2).equals("0"))))))) {

				return false;
			}
		}

		// MS650501
		else if (articleNumber.startsWith("MS650501")
				|| articleNumber.startsWith("MS650502")
				|| articleNumber.startsWith("MS650504")
				|| articleNumber.startsWith("MS650505")
				|| articleNumber.startsWith("MS650506")
				|| articleNumber.startsWith("MS650507")
				|| articleNumber.startsWith("MS650508")
				|| articleNumber.startsWith("MS650509")
				|| articleNumber.startsWith("MS650510")
				|| articleNumber.startsWith("MS650514")
				|| articleNumber.startsWith("MS650525")
				|| articleNumber.startsWith("MS650526")
				|| articleNumber.startsWith("MS650830")
				|| articleNumber.startsWith("MS650831")
				|| articleNumber.startsWith("MS650832")
				|| articleNumber.startsWith("MS650833")
				|| articleNumber.startsWith("MS650836")) {

			// In this family both rings default to LS4/LS5, which are ports 5 and 6.
			ring1Port1 = "LS4";
			ring1Port2 = "LS5";
			ring2Port1 = "LS4";
			ring2Port2 = "LS5";

			if (device.checkDeviceUdpDataFrame("L")) {

				if (device.getUdpData("L", "SF2_7").equals("1")) {

					ring1PortNo1 = 5;
					try {
						ring1PortNo1 = Integer.parseInt(device.getUdpData("M",
								"RING1PORT1"));
					} catch (NumberFormatException e) {
						ring1PortNo1 = 5;
					}

					ring1PortNo2 = 6;
					try {
						ring1PortNo2 = Integer.parseInt(device.getUdpData("M",
								"RING1PORT2"));
					} catch (NumberFormatException e) {
						ring1PortNo2 = 6;
					}

					// In this family ring 1 ports always map into the LS range. For example, port
					// 5 becomes LS4.
					ring1Port1 = "LS" + String.valueOf(ring1PortNo1 - 1);
					ring1Port2 = "LS" + String.valueOf(ring1PortNo2 - 1);

					if (device.getUdpData("L", "SF1_31").equals("1")) {
						ring2PortNo1 = 9;
						try {
							ring2PortNo1 = Integer.parseInt(device.getUdpData(
									"M", "RING2PORT1"));
						} catch (NumberFormatException e) {
							ring2PortNo1 = 9;
						}

						ring2PortNo2 = 10;
						try {
							ring2PortNo2 = Integer.parseInt(device.getUdpData(
									"M", "RING2PORT2"));
						} catch (NumberFormatException e) {
							ring2PortNo2 = 10;
						}

						// Ring 2 ports can still map into the ELS range here. For example, the
						// default 9 becomes ELS0.
						if (ring2PortNo1 <= 8) {
							ring2Port1 = "LS"
									+ String.valueOf(ring2PortNo1 - 1);
						} else {
							ring2Port1 = "ELS"
									+ String.valueOf(ring2PortNo1 - 9);
						}

						if (ring2PortNo2 <= 8) {
							ring2Port2 = "LS"
									+ String.valueOf(ring2PortNo2 - 1);
						} else {
							ring2Port2 = "ELS"
									+ String.valueOf(ring2PortNo2 - 9);
						}
					}
				}
			}

			if (((device.getUdpData("M", "RIM1").equals("1")) && ((device
					.getUdpData("M", ring1Port1).equals("0") || (device
					.getUdpData("M", ring1Port2).equals("0"))))
					|| ((device.getUdpData("M", "RIM2").equals("1")) && ((device
							.getUdpData("M", ring2Port1).equals("0") || (device
							.getUdpData("M", ring2Port2).equals("0"))))))) {

				return false;
			}
		}

		else if (articleNumber.startsWith("IPC087.12")
				|| articleNumber.startsWith("IPC087.2")
				|| articleNumber.startsWith("BCOM004.1A")
				|| articleNumber.startsWith("MOBM-RSW2TX3FXSM40")
				|| articleNumber.startsWith("BCOM014.1A")
				|| articleNumber.startsWith("MOBM-GRSW3TX4FXSM40")
				|| articleNumber.startsWith("BCOM014.1B")) {

			// In this family ring 1 defaults to LS0/LS1 and ring 2 to LS2/LS3, which are ports 1
			// to 4.
			ring1Port1 = "LS0";
			ring1Port2 = "LS1";
			ring2Port1 = "LS2";
			ring2Port2 = "LS3";

			if (device.checkDeviceUdpDataFrame("L")) {

				if (device.getUdpData("L", "SF2_7").equals("1")) {

					ring1PortNo1 = 1;
					try {
						ring1PortNo1 = Integer.parseInt(device.getUdpData("M",
								"RING1PORT1"));
					} catch (NumberFormatException e) {
						ring1PortNo1 = 1;
					}

					ring1PortNo2 = 2;
					try {
						ring1PortNo2 = Integer.parseInt(device.getUdpData("M",
								"RING1PORT2"));
					} catch (NumberFormatException e) {
						ring1PortNo2 = 2;
					}

					// Ports map only into the LS range here. For example, the default ports 1 and
					// 2 become LS0 and LS1.
					ring1Port1 = "LS" + String.valueOf(ring1PortNo1 - 1);
					ring1Port2 = "LS" + String.valueOf(ring1PortNo2 - 1);

					if (device.getUdpData("L", "SF1_31").equals("1")) {
						ring2PortNo1 = 3;
						try {
							ring2PortNo1 = Integer.parseInt(device.getUdpData(
									"M", "RING2PORT1"));
						} catch (NumberFormatException e) {
							ring2PortNo1 = 3;
						}

						ring2PortNo2 = 4;
						try {
							ring2PortNo2 = Integer.parseInt(device.getUdpData(
									"M", "RING2PORT2"));
						} catch (NumberFormatException e) {
							ring2PortNo2 = 4;
						}

						ring2Port1 = "LS" + String.valueOf(ring2PortNo1 - 1);
						ring2Port2 = "LS" + String.valueOf(ring2PortNo2 - 1);
					}
				}
			}

			if (((device.getUdpData("M", "RIM1").equals("1")) && ((device
					.getUdpData("M", ring1Port1).equals("0") || (device
					.getUdpData("M", ring1Port2).equals("0"))))
					|| ((device.getUdpData("M", "RIM2").equals("1")) && ((device
							.getUdpData("M", ring2Port1).equals("0") || (device
							.getUdpData("M", ring2Port2).equals("0"))))))) {

				return false;
			}
		}

		// This is still true at this point, because every failing case has already returned false.
		return test;
	}
	
	
	/**
	 * @return A text marker which image to use for the device
	 */
	public static String getSwitchImage(String articleNumber,
			String firmwareVersion) {

		// An article number with no match below yields "", not a default image name.
		String temp = "";

		// MS453110
		if (articleNumber.contains("1022100")) {

			// The numeric article number is first rewritten to its model name so that it reaches
			// the o1s.jpg branch below.
			articleNumber = "MS453110";
		}

		// FS
		else if (articleNumber.startsWith("G012-100-4RJV300")) {

			articleNumber = "MS4509";
		}

		// Prefix order matters: the first matching startsWith branch decides the image.
		if (articleNumber.startsWith("MS4509")) {
			// This is the only branch that returns immediately; every other branch falls through
			// to the single return at the end.
			return "fs.jpg";
		}

		else if (articleNumber.startsWith("MS415259")) {
			temp = "qs.jpg";
		}

		else if (articleNumber.startsWith("MS415221")
				|| articleNumber.startsWith("MS415222")
				|| articleNumber.startsWith("MS415224")
				|| articleNumber.startsWith("MS415225")) {
			temp = "ps.jpg";
		}

		else if (articleNumber.startsWith("MS453080")) {
			temp = "ts.jpg";
		}

		else if (articleNumber.startsWith("MS453081")
				|| articleNumber.startsWith("MS453082")
				|| articleNumber.startsWith("MS453083")
				|| articleNumber.startsWith("MS453084")
				|| articleNumber.startsWith("MS453085")) {
			temp = "rs.jpg";
		}

		else if (articleNumber.startsWith("MS453091")
				|| articleNumber.startsWith("MS453092")
				|| articleNumber.startsWith("MS453093")
				|| articleNumber.startsWith("MS453094")
				|| articleNumber.startsWith("MS453095")) {
			temp = "ss.jpg";
		}

		else if (articleNumber.startsWith("MS453510")) {
			temp = "t2s.jpg";
		}

		else if (articleNumber.startsWith("MS453100")) {
			temp = "os.jpg";
		}

		else if (articleNumber.startsWith("MS453150")
				|| articleNumber.startsWith("MS453151")
				|| articleNumber.startsWith("MS453153")
				|| articleNumber.startsWith("MS453140")
				|| articleNumber.startsWith("MS453141")
				|| articleNumber.startsWith("MS453143")
				|| articleNumber.startsWith("MS453144")) {
			temp = "as.jpg";
		}

		else if (articleNumber.startsWith("MS453120")
				|| articleNumber.startsWith("MS453121")
				|| articleNumber.startsWith("MS453122")
				|| articleNumber.startsWith("MS453129")
				|| articleNumber.startsWith("MS453131")) {
			temp = "ns.jpg";
		}

		else if (articleNumber.startsWith("MS453110")
				|| articleNumber.startsWith("MS453111")
				|| articleNumber.startsWith("MS453113")
				|| articleNumber.startsWith("MS453114")
				|| articleNumber.startsWith("MS453115")
				|| articleNumber.startsWith("MS453116")
				|| articleNumber.startsWith("MS453117")) {

			temp = "o1s.jpg";
		}

		return temp;
	}
	
	
	/**
	 * Maps a response code of a secured session to a human readable text
	 * 
	 * @param code response code of the secured session
	 * @return the session message
	 */
	public static String resolveSecuredSessionResponseCode(final int code) {
		// The prefix is always present, so an unlisted code returns just "Secured Session".
		String sessionMessage = "Secured Session";

		// Codes in the 32 to 65 range describe timeouts, rejections and resource limits, while 1,
		// 2 and 17 to 19 describe session states and access levels.
		switch (code) {
		case 32:
			sessionMessage += ": session timeout";
			break;
		case 33:
			sessionMessage += ": session rejected due to radius timeout";
			break;
		case 48:
			sessionMessage += ": session rejected, authentication mismatch";
			break;
		case 49:
			sessionMessage += ": session rejected, user level mismatch";
			break;
		case 50:
			sessionMessage += ": session rejected, session ID mismatch";
			break;
		case 51:
			sessionMessage += ": session rejected, user interface mismatch";
			break;
		case 52:
			sessionMessage += ": session rejected, remote address mismatch";
			break;
		case 53:
			sessionMessage += ": session rejected, protocol mismatch";
			break;
		case 64:
			sessionMessage += ": no session available (resource restriction)";
			break;
		case 65:
			sessionMessage += ": no session available (response to close trial if invalid)";
			break;
		case 1:
			sessionMessage += ": session busy, authentication in progress";
			break;
		case 2:
			sessionMessage += ": session closed";
			break;
		case 17:
			sessionMessage += ": read only";
			break;
		case 18:
			sessionMessage += ": read/write without administrative settings";
			break;
		case 19:
			sessionMessage += ": read/write";
			break;
		default:
			break;

		}
		return sessionMessage;
	}
}
