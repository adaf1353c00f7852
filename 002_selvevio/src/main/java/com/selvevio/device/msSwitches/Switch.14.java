package com.selvevio.device.msSwitches;

import com.selvevio.deviceDataBeans.DeviceObject;

public class Switch {

	/**
	 * Checks if the port represented by portNo can use the FEF button.
	 * Uses getPortConnector to determine the port connector: SFP ports can use it, FO ports only
	 * if the udp data M SREV includes one of the following (7018), (5313), (9135).
	 * The udp data frame 'U' must be present.
	 * @param device
	 * @param articleNumber
	 * @param portNo
	 * @return torf
	 */
	public static boolean enablePortFefButton(DeviceObject device, String articleNumber, int portNo) {

		// Read before the frame check but used only inside the FO branch. indexOf on a null value
		// would throw there, so FO ports assume SREV is present once frame 'U' exists.
		String firmwareVersion = device.getUdpData("M", "SREV");

		// Short-circuiting matters here: SREV is only searched when frame 'U' is present and the
		// connector is FO, so a missing SREV only matters on that path. getPortConnector is called
		// up to twice for the same arguments and must return the same value both times.
		if(device.checkDeviceUdpDataFrame("U") && (getPortConnector(articleNumber,portNo).equals("SFP") || (getPortConnector(articleNumber,portNo).equals("FO") &&
				(firmwareVersion.indexOf("7018") != -1 || firmwareVersion.indexOf("5313") != -1 || firmwareVersion.indexOf("9135") != -1)))) {
			// SFP ports qualify whatever the firmware. FO ports qualify if SREV contains any one
			// of the three substrings anywhere, for example "x7018y".
			return true;
		}

		// Also reached when frame 'U' is missing, so an absent frame disables the button for every
		// port type.
		return false;
	}

	/**
	 * Determines whether the switch model supports DiffServ.
	 * @param articleNumber
	 * @param firmwareVersion
	 * @return torf
	 */
	public static boolean isDiffServPrioritizationCombo(String articleNumber, String firmwareVersion) {

		// map order numbers to article numbers
		if (articleNumber.contains("1028453") || (articleNumber.contains("1022098"))) { articleNumber = "MS450231"; if(articleNumber.contains("1028453")) { articleNumber = "MS450231P";}}
		else if (articleNumber.contains("1045332")) { articleNumber = "MS450861P"; }
		else if (articleNumber.contains("1028454")) { articleNumber = "MS450851P"; }
		else if (articleNumber.contains("1045337")) { articleNumber = "MS450871P"; }
		else if (articleNumber.contains("1032970") || articleNumber.contains("1032981")) { articleNumber = "MS650501"; }
		else if (articleNumber.contains("1032982") || articleNumber.contains("1040791")) { articleNumber = "MS650830"; }
		else if (articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431")){ articleNumber = "MS650850"; if(articleNumber.contains("1041192") || articleNumber.contains("1041431")) { articleNumber = "MS650851P";} }
		else if (articleNumber.contains("1041191")) { articleNumber = "MS650861";}
		else if (articleNumber.contains("1041430")) { articleNumber = "MS650862";}
		else if (articleNumber.contains("1041174")) { articleNumber = "MS453082P"; }
		else if (articleNumber.contains("1041173")) { articleNumber = "MS453082"; }
		else if (articleNumber.contains("1022100")) { articleNumber = "MS453110"; }
		else if (articleNumber.contains("1028454")) { articleNumber = "MS450850P"; }
		else if (articleNumber.startsWith("G015-100-4RJV300")) { articleNumber = "MS450230"; }
		else if (articleNumber.startsWith("G012-100-4RJV300")) { articleNumber = "MS4509"; }

		// The order-number mapping above only changes the local copy of the parameter. The first
		// branch that matches decides the result. Matching is by prefix, so "MS4507" also catches
		// any longer article number that starts with it.
		if(articleNumber.startsWith("MS4507") || articleNumber.startsWith("MS4509")) {
			return false; }

		else if(firmwareVersion.indexOf("7018") == -1 && //no support if firmware version not 7018
				(articleNumber.startsWith("MS650501")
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
				|| articleNumber.startsWith("MS650836")
				)) {
			// These models are refused only when SREV lacks "7018". With "7018" present they match
			// no later branch and fall to the final true.
			return false;
		}

		else if(firmwareVersion.indexOf("7018") == -1 && //no support if firmware version not 7018
		(articleNumber.startsWith("MS650461")
			|| articleNumber.startsWith("MS650462")
			|| articleNumber.startsWith("MS650464")
			|| articleNumber.startsWith("MS650465")
			|| articleNumber.startsWith("MS650467")
			|| articleNumber.startsWith("MS650468")
			|| articleNumber.startsWith("MS650469")
			|| articleNumber.startsWith("MS415221")
			|| articleNumber.startsWith("MS415222")
			|| articleNumber.startsWith("MS415224")
			|| articleNumber.startsWith("MS415225")
		))
		{ return false;
		}
		else if(articleNumber.startsWith("MS453100")) {
			// The model groups from here on are refused regardless of firmware version.
			return false;
		}
		else if(articleNumber.startsWith("MS453150")
				|| articleNumber.startsWith("MS453151")
				|| articleNumber.startsWith("MS453153")
				|| articleNumber.startsWith("MS453140")
				|| articleNumber.startsWith("MS453141")
				|| articleNumber.startsWith("MS453143")
				|| articleNumber.startsWith("MS453144")) {
			return false;
		}
		else if(articleNumber.startsWith("MS453120")
				|| articleNumber.startsWith("MS453121")
				|| articleNumber.startsWith("MS453122")
				|| articleNumber.startsWith("MS453129")
				|| articleNumber.startsWith("MS453131")) {
			return false;
		}
		else if(articleNumber.startsWith("MS453110")
				|| articleNumber.startsWith("MS453111")
				|| articleNumber.startsWith("MS453113")
				|| articleNumber.startsWith("MS453114")
				|| articleNumber.startsWith("MS453115")
				|| articleNumber.startsWith("MS453116")
				|| articleNumber.startsWith("MS453117")) {
			return false;
		}
		else if(articleNumber.startsWith("IPC087.2")) {
			// "IPC087.2" is a prefix test, so it also matches strings such as "IPC087.21".
			return false;
		}
		else if(articleNumber.startsWith("IPC087.11")) {
			return false;
		}
		else if(articleNumber.startsWith("IPC087.12")) {
			return false;
		}
		else {
			// Any article number not listed, including unmapped order numbers and an empty string,
			// counts as supporting DiffServ.
			return true;
		}
	}

	/**
	 * Returns an array of strings that contains possible priority values
	 * @param articleNumber
	 * @param firmwareVersion
	 * @return priorityValues
	 */
	public static String[] getPortPrioritizationValues(String articleNumber, String firmwareVersion) {

		// map order numbers to article numbers
		if (articleNumber.contains("1028453") || (articleNumber.contains("1022098"))) { articleNumber = "MS450231"; if(articleNumber.contains("1028453")) { articleNumber = "MS450231P";}}
		else if (articleNumber.contains("1045332")) { articleNumber = "MS450861P"; }
		else if (articleNumber.contains("1028454")) { articleNumber = "MS450851P"; }
		else if (articleNumber.contains("1045337")) { articleNumber = "MS450871P"; }
		else if (articleNumber.contains("1032970") || articleNumber.contains("1032981")) { articleNumber = "MS650501"; }
		else if (articleNumber.contains("1032982") || articleNumber.contains("1040791")) { articleNumber = "MS650830"; }
		else if (articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431")){ articleNumber = "MS650850"; if(articleNumber.contains("1041192") || articleNumber.contains("1041431")) { articleNumber = "MS650851P";} }
		else if (articleNumber.contains("1041191")) { articleNumber = "MS650861";}
		else if (articleNumber.contains("1041430")) { articleNumber = "MS650862";}
		else if (articleNumber.contains("1041174")) { articleNumber = "MS453082P"; }
		else if (articleNumber.contains("1041173")) { articleNumber = "MS453082"; }
		else if (articleNumber.contains("1022100")) { articleNumber = "MS453110"; }
		else if (articleNumber.contains("1028454")) { articleNumber = "MS450850P"; }
		else if (articleNumber.startsWith("G015-100-4RJV300")) { articleNumber = "MS450230"; }
		else if (articleNumber.startsWith("G012-100-4RJV300")) { articleNumber = "MS4509"; }

		// This method repeats the mapping and branch order of isDiffServPrioritizationCombo. Each
		// refused group there returns the two-level set here, so edits to one list must be copied
		// to the other two methods.
		if(articleNumber.startsWith("MS4507") || articleNumber.startsWith("MS4509")) {
			// A new array is built on every call, so callers may modify the result without
			// affecting later calls.
			return new String[] {"LOW", "HIGH"}; }

		else if(firmwareVersion.indexOf("7018") == -1 &&
				(articleNumber.startsWith("MS650501")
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
				|| articleNumber.startsWith("MS650836")
				)) {
			// Two levels apply only while SREV lacks "7018". Otherwise these models fall through
			// to the four-level default.
			return new String[] {"LOW", "HIGH"};
		}

		else if(firmwareVersion.indexOf("7018") == -1 &&
		(articleNumber.startsWith("MS650461")
			|| articleNumber.startsWith("MS650462")
			|| articleNumber.startsWith("MS650464")
			|| articleNumber.startsWith("MS650465")
			|| articleNumber.startsWith("MS650467")
			|| articleNumber.startsWith("MS650468")
			|| articleNumber.startsWith("MS650469")
			|| articleNumber.startsWith("MS415221")
			|| articleNumber.startsWith("MS415222")
			|| articleNumber.startsWith("MS415224")
			|| articleNumber.startsWith("MS415225")
		))
		{ return new String[] {"LOW", "HIGH"}; }

		else if(articleNumber.startsWith("MS453100")) {
			// From here on the two-level set applies to every firmware version.
			return new String[] {"LOW", "HIGH"}; }
		else if(articleNumber.startsWith("MS453150")
				|| articleNumber.startsWith("MS453151")
				|| articleNumber.startsWith("MS453153")
				|| articleNumber.startsWith("MS453140")
				|| articleNumber.startsWith("MS453141")
				|| articleNumber.startsWith("MS453143")
				|| articleNumber.startsWith("MS453144")) {
			return new String[] {"LOW", "HIGH"}; }
		else if(articleNumber.startsWith("MS453120")
				|| articleNumber.startsWith("MS453121")
				|| articleNumber.startsWith("MS453122")
				|| articleNumber.startsWith("MS453129")
				|| articleNumber.startsWith("MS453131")) {
			return new String[] {"LOW", "HIGH"}; }
		else if(articleNumber.startsWith("MS453110")
				|| articleNumber.startsWith("MS453111")
				|| articleNumber.startsWith("MS453113")
				|| articleNumber.startsWith("MS453114")
				|| articleNumber.startsWith("MS453115")
				|| articleNumber.startsWith("MS453116")
				|| articleNumber.startsWith("MS453117")) {
			return new String[] {"LOW", "HIGH"}; }
		else if(articleNumber.startsWith("IPC087.2")) {
			return new String[] {"LOW", "HIGH"};
		}

		else if(articleNumber.startsWith("IPC087.11")) {
			return new String[] {"LOW", "HIGH"};
		}

		else if(articleNumber.startsWith("IPC087.12")) {
			return new String[] {"LOW", "HIGH"};
		}


		else {
			// The four-level set is the fallback for every article number not matched above,
			// including models in the "7018" groups when the firmware contains it.
			return new String[] {"0", "1", "2", "3"};
		}
	}

	/**
	 * Returns the type of a port tag
	 * @param articleNumber
	 * @param firmwareVersion
	 * @return type 1, 2 or 3
	 */
	public static int getTagPrioritizationType(String articleNumber, String firmwareVersion) {

		// map order numbers to article numbers
		if (articleNumber.contains("1028453") || (articleNumber.contains("1022098"))) { articleNumber = "MS450231"; if(articleNumber.contains("1028453")) { articleNumber = "MS450231P";}}
		else if (articleNumber.contains("1045332")) { articleNumber = "MS450861P"; }
		else if (articleNumber.contains("1028454")) { articleNumber = "MS450851P"; }
		else if (articleNumber.contains("1045337")) { articleNumber = "MS450871P"; }
		else if (articleNumber.contains("1032970") || articleNumber.contains("1032981")) { articleNumber = "MS650501"; }
		else if (articleNumber.contains("1032982") || articleNumber.contains("1040791")) { articleNumber = "MS650830"; }
		else if (articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431")){ articleNumber = "MS650850"; if(articleNumber.contains("1041192") || articleNumber.contains("1041431")) { articleNumber = "MS650851P";} }
		else if (articleNumber.contains("1041191")) { articleNumber = "MS650861";}
		else if (articleNumber.contains("1041430")) { articleNumber = "MS650862";}
		else if (articleNumber.contains("1041174")) { articleNumber = "MS453082P"; }
		else if (articleNumber.contains("1041173")) { articleNumber = "MS453082"; }
		else if (articleNumber.contains("1022100")) { articleNumber = "MS453110"; }
		else if (articleNumber.contains("1028454")) { articleNumber = "MS450850P"; }
		else if (articleNumber.startsWith("G015-100-4RJV300")) { articleNumber = "MS450230"; }
		else if (articleNumber.startsWith("G012-100-4RJV300")) { articleNumber = "MS4509"; }

		// This uses the same mapping and branch order as the two methods above. Only the returned
		// type differs per group, so the groups must stay aligned across all three.
		if(articleNumber.startsWith("MS4507") || articleNumber.startsWith("MS4509")) {
			// Type 2 is returned here for any firmware.
			return 2; }

		else if(firmwareVersion.indexOf("7018") == -1 &&
				(articleNumber.startsWith("MS650501")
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
				|| articleNumber.startsWith("MS650836")
				)) {
			// Type 2 applies only without "7018". With it, these models reach the default and get
			// type 1.
			return 2;
		}

		else if(firmwareVersion.indexOf("7018") == -1 &&
		(articleNumber.startsWith("MS650461")
			|| articleNumber.startsWith("MS650462")
			|| articleNumber.startsWith("MS650464")
			|| articleNumber.startsWith("MS650465")
			|| articleNumber.startsWith("MS650467")
			|| articleNumber.startsWith("MS650468")
			|| articleNumber.startsWith("MS650469")
			|| articleNumber.startsWith("MS415221")
			|| articleNumber.startsWith("MS415222")
			|| articleNumber.startsWith("MS415224")
			|| articleNumber.startsWith("MS415225")
		))
		{ return 1;
		}
		else if(articleNumber.startsWith("MS453100")) {
			// Type 3 groups do not depend on firmware. They are MS453100, the
			// MS45312x/MS453129/MS453131 group and the MS45311x group.
			return 3; }
		else if(articleNumber.startsWith("MS453150")
				|| articleNumber.startsWith("MS453151")
				|| articleNumber.startsWith("MS453153")
				|| articleNumber.startsWith("MS453140")
				|| articleNumber.startsWith("MS453141")
				|| articleNumber.startsWith("MS453143")
				|| articleNumber.startsWith("MS453144")) {
			// This group gets type 2 while its neighbours in the MS453 range get type 3. Because
			// matching is by prefix, moving a number between lists changes its type.
			return 2; }
		else if(articleNumber.startsWith("MS453120")
				|| articleNumber.startsWith("MS453121")
				|| articleNumber.startsWith("MS453122")
				|| articleNumber.startsWith("MS453129")
				|| articleNumber.startsWith("MS453131")) {
			return 3; }
		else if(articleNumber.startsWith("MS453110")
				|| articleNumber.startsWith("MS453111")
				|| articleNumber.startsWith("MS453113")
				|| articleNumber.startsWith("MS453114")
				|| articleNumber.startsWith("MS453115")
				|| articleNumber.startsWith("MS453116")
				|| articleNumber.startsWith("MS453117")) {
			return 3; }
		else if(articleNumber.startsWith("IPC087.2")) {
			return 2;
		}

		else if(articleNumber.startsWith("IPC087.11")) {
			return 2;
		}

		else if(articleNumber.startsWith("IPC087.12")) {
			return 2;
		}

		else {
			// Type 1 is the fallback for every unlisted article number. The MS650461/MS415221
			// group also ends with type 1 whether or not SREV contains "7018", because its own
			// branch returns the same value.
			return 1;
		}
	}

}
