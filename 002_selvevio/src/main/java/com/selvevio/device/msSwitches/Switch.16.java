package com.selvevio.device.msSwitches;
import com.selvevio.deviceDataBeans.DeviceObject;

public class Switch {

	
	/**
	 * Checks whether the port monitor settings are available for a switch.
	 * <br> <br>
	 * If the parameter 'SF1_4' within the "L" UDP data of the deviceObject is 1, true is returned.
	 * <br> <br>
	 * Internal item numbers are first mapped to MS article numbers (e.g. 1028453/1022098 -> MS450231).
	 * If the firmware version contains 5324, true is returned.
	 * <br> <br>
	 * @param deviceObject device whose UDP data is checked
	 * @param artikelNumber article number including suffix
	 * @param fwStatus firmware version
	 * @return true if the port monitor settings are enabled
	 */
	public static boolean enablePortMonitorSettings(DeviceObject deviceObject, String artikelNumber, String fwStatus) {
		// The mapping below is repeated in each settings method. Changing one copy alone makes the
		// methods disagree about the same article.
		String aN = "";

		boolean portMon;
		// The UDP flag is checked before any article mapping and can only return true early. If
		// the "L" frame is missing or SF1_4 is not "1", the decision falls through to the article
		// and firmware checks.
		if(deviceObject.checkDeviceUdpDataFrame("L")) {
			if (deviceObject.getUdpData("L", "SF1_4").equals("1")) {
				return true;
			}
		}

		// map internal item numbers to MS article numbers
		if (artikelNumber.contains("1028453") || artikelNumber.contains("1022098")) {
			aN = "MS450231";
			// Item 1028453 gets the "P" variant, while 1022098 keeps "MS450231". Both still match
			// the same "MS450231" prefix checks.
			if (artikelNumber.contains("1028453")) {
				aN = "MS450231P";
			}

		}
		else if (artikelNumber.contains("1045332")) {
			aN = "MS450861P";
		}

		else if (artikelNumber.contains("1028454")) {
			aN = "MS450851P";
		}

		else if (artikelNumber.contains("1045337")) {
			aN = "MS450871P";
		}

		else if (artikelNumber.contains("1032970") || artikelNumber.contains("1032981")) {
			aN = "MS650501";
		}

		else if (artikelNumber.contains("1032982") || artikelNumber.contains("1040791")) {
			aN = "MS650830";
		}

		else if (artikelNumber.contains("1032983") || artikelNumber.contains("1041192") ||
				artikelNumber.contains("1040941") || artikelNumber.contains("1041431")) {
			aN = "MS650850";
			// Items 1041192 and 1041431 get the "MS650851P" variant, and the other two items in
			// this branch get "MS650850". Both results pass the MS65085x checks in
			// enablePortMonitorSettings.
			if (artikelNumber.contains("1041192") || artikelNumber.contains("1041431"))
				aN = "MS650851P";
		}
		else if (artikelNumber.contains("1041191")) {
			aN = "MS650861";
		}

		else if (artikelNumber.contains("1041430")) {
			aN = "MS650862";
		}

		else if (artikelNumber.contains("1041174")) {
			aN = "MS453082P";
		}

		else if (artikelNumber.contains("1041173")) {
			aN = "MS453082";
		}

		else if (artikelNumber.contains("1022100")) {
			aN = "MS453110";
		}

		else if (artikelNumber.contains("1028454")) {
			aN = "MS450850P";
		}
		else if (artikelNumber.startsWith("G015-100-4RJV300")){
			aN = "MS450230";
		}
		else if (artikelNumber.startsWith("G012-100-4RJV300")){
			// The mapped "MS4509" is only a prefix. Here it matches none of the port monitor
			// lists, but it makes enableAlmSettings and smallSnmpSettings return true.
			aN = "MS4509";
		}
		else
			aN = artikelNumber;

		// This is a substring test, not a version comparison, so it matches "5324" anywhere in
		// fwStatus. For example, "V5.324" does not match, while "15324" does. When it matches,
		// portMon is true for every article number.
		if (fwStatus.indexOf("5324") != -1) {
			portMon = true;
		}
		else {
			// All checks use startsWith, so suffixed numbers still match their base number. For
			// example, the mapped "MS450861P" matches "MS450861" and "MS650851P" matches
			// "MS650851".
			if ( (aN.startsWith("MS450869") || (aN.startsWith("MS450879")))){
				portMon = true;
			}
			else if ((aN.startsWith("MS450860")) || (aN.startsWith("MS450861"))
					|| (aN.startsWith("MS450862")) ||  (aN.startsWith("MS450863"))
					|| (aN.startsWith("MS450870")) || (aN.startsWith("MS450871"))
					|| (aN.startsWith("MS450872")) ||  (aN.startsWith("MS450873"))) {
				portMon = true;
			}

			else  if (aN.startsWith("MS440260") || aN.startsWith("MS440261")
					|| aN.startsWith("MS440262") || aN.startsWith("MS440270")
					|| aN.startsWith("MS440271") || aN.startsWith("MS440272")) {
				portMon = true;
			}
			else if ((aN.startsWith("MS440269")) || (aN.startsWith("MS440279"))) {
				portMon = true;
			}
			else if ((aN.startsWith("MS440280")) || (aN.startsWith("MS440281")) || (aN.startsWith("MS440282"))
					|| (aN.startsWith("MS440290")) || (aN.startsWith("MS440291")) || (aN.startsWith("MS440292"))) {
				portMon = true;
			}
			else  if ((aN.startsWith("MS450194")) || (aN.startsWith("MS450195"))
					|| (aN.startsWith("MS450196")) || (aN.startsWith("MS450197"))) {
				portMon = true;
			}
			else if ((aN.startsWith("MS650850")) || (aN.startsWith("MS650851")) || (aN.startsWith("MS650852")) ||
					(aN.startsWith("MS650853")) || (aN.startsWith("MS650854"))||  (aN.startsWith("MS650855"))) {
				portMon = true;
			}
			else if ((aN.startsWith("MS650861")) || (aN.startsWith("MS650862")) || (aN.startsWith("MS650863")) ||
					(aN.startsWith("MS650864")) || (aN.startsWith("MS650865")) || (aN.startsWith("MS650873")) ||
					(aN.startsWith("MS650878")) || (aN.startsWith("MS650879")) || (aN.startsWith("MS650880")))
				portMon = true;
			else if ((aN.startsWith("MS650869")) || (aN.startsWith("PT735869"))) {
				portMon = true;
			}

			else if (aN.startsWith("MS415259"))
				portMon = true;
			// these article numbers only from firmware version 7018 on
			else if (fwStatus.indexOf("7018") != -1 && ((aN.startsWith("MS650501")) || (aN.startsWith("MS650502")) || (aN.startsWith("MS650504")) || (aN.startsWith("MS650505"))
						|| (aN.startsWith("MS650506")) || (aN.startsWith("MS650507")) || (aN.startsWith("MS650508"))
						|| (aN.startsWith("MS650509")) || (aN.startsWith("MS650510")) || (aN.startsWith("MS650514"))
						|| (aN.startsWith("MS650525")) || (aN.startsWith("MS650526")) || (aN.startsWith("MS650830"))
						|| (aN.startsWith("MS650831")) || (aN.startsWith("MS650832")) || (aN.startsWith("MS650833"))
						|| (aN.startsWith("MS650836")))) {
				portMon = true;
			}
			else {
				// Third-party article numbers are checked last. Any article that reaches this
				// point without a match means portMon is false.
				if ((aN.startsWith("BCOM004.1A")) || (aN.startsWith("MOBM-RSW2TX3FXSM40")) || (aN.startsWith("BCOM014.1B")) ||
						(aN.startsWith("BCOM014.1A")) || (aN.startsWith("MOBM-GRSW3TX4FXSM40")))
					portMon = true;
				else portMon = false;
			}

		}
		// portMon is assigned on every path above before this return.
		return portMon;
	}

	/**
	 * Checks whether the FDD settings are available for a switch.
	 * <br> <br>
	 * True if the deviceObject contains the "L" UDP data and the "SF1_27" parameter within this data is set to '1'.
	 * <br> <br>
	 * @param deviceObject device whose UDP data is checked
	 * @return true if the FDD settings are enabled
	 */
	public static boolean enableFddSettings(DeviceObject deviceObject) {
		// Stays false when the "L" frame is missing, so a device without that frame never shows
		// the FDD settings.
		boolean fdd_test = false;
		if(deviceObject.checkDeviceUdpDataFrame("L")) {

			// Only the exact string "1" enables the settings. Any other value, such as "0" or
			// "true", leaves them off.
			if (deviceObject.getUdpData("L", "SF1_27").equals("1")) {
				fdd_test = true;
			}
		}
		return fdd_test;
	}

	/**
	 * Checks whether the FEF settings are available for a switch.
	 * <br> <br>
	 * True if the article number fits the article numbers within this method.
	 * <br> <br>
	 * @param artikelNumber article number including suffix
	 * @param fwStatus firmware version
	 * @return true if the FEF settings are enabled
	 */
	public static boolean enableFefSettings(String artikelNumber, String fwStatus) {
		// The mapping must match the one in enablePortMonitorSettings. Otherwise one article
		// number could yield a different aN for different settings.
		String aN = "";

		if (artikelNumber.contains("1028453") || artikelNumber.contains("1022098")) {
			aN = "MS450231";
			if (artikelNumber.contains("1028453")) {
				aN = "MS450231P";
			}

		}
		else if (artikelNumber.contains("1045332")) {
			aN = "MS450861P";
		}

		else if (artikelNumber.contains("1028454")) {
			aN = "MS450851P";
		}

		else if (artikelNumber.contains("1045337")) {
			aN = "MS450871P";
		}

		else if (artikelNumber.contains("1032970") || artikelNumber.contains("1032981")) {
			aN = "MS650501";
		}

		else if (artikelNumber.contains("1032982") || artikelNumber.contains("1040791")) {
			aN = "MS650830";
		}

		else if (artikelNumber.contains("1032983") || artikelNumber.contains("1041192") ||
				artikelNumber.contains("1040941") || artikelNumber.contains("1041431")) {
			aN = "MS650850";
			if (artikelNumber.contains("1041192") || artikelNumber.contains("1041431"))
				aN = "MS650851P";
		}
		else if (artikelNumber.contains("1041191")) {
			aN = "MS650861";
		}

		else if (artikelNumber.contains("1041430")) {
			aN = "MS650862";
		}

		else if (artikelNumber.contains("1041174")) {
			aN = "MS453082P";
		}

		else if (artikelNumber.contains("1041173")) {
			aN = "MS453082";

		}

		else if (artikelNumber.contains("1022100")) {
			aN = "MS453110";
		}

		else if (artikelNumber.contains("1028454")) {
			aN = "MS450850P";
		}
		else if (artikelNumber.startsWith("G015-100-4RJV300")){
			// G015 devices map to "MS450230", which the second prefix list below accepts. FEF is
			// therefore enabled for them.
			aN = "MS450230";
		}
		else if (artikelNumber.startsWith("G012-100-4RJV300")){
			aN = "MS4509";
		}
		else
			aN = artikelNumber;

		// Any match returns true at once, so the order of these lists does not change the result.
		if ((aN.startsWith("MS440249")) || (aN.startsWith("MS440259")) ||
				(aN.startsWith("MS440209")) || (aN.startsWith("MS440219")) ||
				(aN.startsWith("MS440229")) || (aN.startsWith("MS440239")))
			return true;
		else if ((aN.startsWith("MS450230")) || (aN.startsWith("MS450231")) || (aN.startsWith("MS450232")) || (aN.startsWith("MS450233")) ||
				(aN.startsWith("MS450240")) || (aN.startsWith("MS450241")) || (aN.startsWith("MS450242")) || (aN.startsWith("MS450243")) ||
				(aN.startsWith("MS450270")) || (aN.startsWith("MS450271")) || (aN.startsWith("MS450272")) || (aN.startsWith("MS450273")) ||
				(aN.startsWith("MS450330")) || (aN.startsWith("MS450331")) || (aN.startsWith("MS450332")) || (aN.startsWith("MS450333")) ||
				(aN.startsWith("MS450340")) || (aN.startsWith("MS450341")) || (aN.startsWith("MS450342")) || (aN.startsWith("MS450343")))
			return true;
		else if ((aN.startsWith("MS440240")) || (aN.startsWith("MS440241")) || (aN.startsWith("MS440242")) || (aN.startsWith("MS440250")) || (aN.startsWith("MS440251")) ||
				(aN.startsWith("MS440252")))
			return true;
		else if ((aN.startsWith("MS440200")) || (aN.startsWith("MS440201")) || (aN.startsWith("MS440202")) || (aN.startsWith("MS440203")) || (aN.startsWith("MS440210")) ||
				(aN.startsWith("MS440211")) || (aN.startsWith("MS440212")) || (aN.startsWith("MS440213")))
			return true;
		else if ((aN.startsWith("MS450869")) || (aN.startsWith("MS450879")))
			return true;
		else if ((aN.startsWith("MS650461")) || (aN.startsWith("MS650462")) || (aN.startsWith("MS650464")) || (aN.startsWith("MS650465")) || (aN.startsWith("MS650467")) ||
				(aN.startsWith("MS650468")) || (aN.startsWith("MS650469")) ||
				(aN.startsWith("MS415221")) || (aN.startsWith("MS415222")) || (aN.startsWith("MS415224")) || (aN.startsWith("MS415225")))
			return true;
		else if ((aN.startsWith("MS453081")) || (aN.startsWith("MS453082")) || (aN.startsWith("MS453083")) || (aN.startsWith("MS453084")) || (aN.startsWith("MS453085")))
			return true;
		else if ((aN.startsWith("MS453091")) || (aN.startsWith("MS453092")) || (aN.startsWith("MS453093")) || (aN.startsWith("MS453094")) || (aN.startsWith("MS453095")))
			return true;
		else if ((aN.startsWith("MS453501")))
			return true;
		else if (aN.startsWith("MS453510"))
			return true;
		else if ((aN.startsWith("BCOM004.1A")) || (aN.startsWith("MOBM-RSW2TX3FXSM40")) || (aN.startsWith("BCOM014.1B")) ||
				(aN.startsWith("BCOM014.1A")) || (aN.startsWith("MOBM-GRSW3TX4FXSM40")))
			return true;
		else return false;

	}

	/**
	 * Checks whether the ALM settings are available for a switch.
	 * <br> <br>
	 * True if the article number fits the article numbers within this method.
	 * <br> <br>
	 * @param artikelNumber article number including suffix
	 * @param fwStatus firmware version
	 * @return true if the ALM settings are enabled
	 */
	public static boolean enableAlmSettings(String artikelNumber, String fwStatus) {
		String aN = "";

		if (artikelNumber.contains("1028453") || artikelNumber.contains("1022098")) {
			aN = "MS450231";
			if (artikelNumber.contains("1028453")) {
				aN = "MS450231P";
			}

		}
		else if (artikelNumber.contains("1045332")) {
			aN = "MS450861P";
		}

		else if (artikelNumber.contains("1028454")) {
			aN = "MS450851P";
		}

		else if (artikelNumber.contains("1045337")) {
			aN = "MS450871P";
		}

		else if (artikelNumber.contains("1032970") || artikelNumber.contains("1032981")) {
			aN = "MS650501";
		}

		else if (artikelNumber.contains("1032982") || artikelNumber.contains("1040791")) {
			aN = "MS650830";
		}

		else if (artikelNumber.contains("1032983") || artikelNumber.contains("1041192") ||
				artikelNumber.contains("1040941") || artikelNumber.contains("1041431")) {
			aN = "MS650850";
			if (artikelNumber.contains("1041192") || artikelNumber.contains("1041431"))
				aN = "MS650851P";
		}
		else if (artikelNumber.contains("1041191")) {
			aN = "MS650861";
		}

		else if (artikelNumber.contains("1041430")) {
			aN = "MS650862";
		}

		else if (artikelNumber.contains("1041174")) {
			aN = "MS453082P";
		}

		else if (artikelNumber.contains("1041173")) {
			aN = "MS453082";

		}

		else if (artikelNumber.contains("1022100")) {
			aN = "MS453110";
		}

		else if (artikelNumber.contains("1028454")) {
			aN = "MS450850P";
		}
		else if (artikelNumber.startsWith("G015-100-4RJV300")){
			aN = "MS450230";
		}
		else if (artikelNumber.startsWith("G012-100-4RJV300")){
			aN = "MS4509";
		}
		else
			aN = artikelNumber;

		// "MS4507" and "MS4509" are short prefixes and accept every article number starting with
		// them, including the mapped G012 devices.
		if ((aN.startsWith("MS4507")) || (aN.startsWith("MS4509")))
			return true;
		else if ((aN.startsWith("MS650461")) || (aN.startsWith("MS650462")) || (aN.startsWith("MS650464")) || (aN.startsWith("MS650465")) || (aN.startsWith("MS650467")) ||
				(aN.startsWith("MS650468")) || (aN.startsWith("MS650469")) ||
				(aN.startsWith("MS415221")) || (aN.startsWith("MS415222")) || (aN.startsWith("MS415224")) || (aN.startsWith("MS415225")))
			return true;
		else return false;
	}

	/**
	 * Checks whether only the reduced SNMP settings are available for a switch. It maps internal
	 * item numbers the same way as the other methods, then matches prefixes. Some lists apply only
	 * when fwStatus does not contain "7018". artikelNumber and fwStatus must not be null, because
	 * both are dereferenced without a check.
	 */
	public static boolean smallSnmpSettings(String artikelNumber, String fwStatus) {

		String aN = "";

		if (artikelNumber.contains("1028453") || artikelNumber.contains("1022098")) {
			aN = "MS450231";
			if (artikelNumber.contains("1028453")) {
				aN = "MS450231P";
			}

		}
		else if (artikelNumber.contains("1045332")) {
			aN = "MS450861P";
		}

		else if (artikelNumber.contains("1028454")) {
			aN = "MS450851P";
		}

		else if (artikelNumber.contains("1045337")) {
			aN = "MS450871P";
		}

		else if (artikelNumber.contains("1032970") || artikelNumber.contains("1032981")) {
			aN = "MS650501";
		}

		else if (artikelNumber.contains("1032982") || artikelNumber.contains("1040791")) {
			aN = "MS650830";
		}

		else if (artikelNumber.contains("1032983") || artikelNumber.contains("1041192") ||
				artikelNumber.contains("1040941") || artikelNumber.contains("1041431")) {
			aN = "MS650850";
			if (artikelNumber.contains("1041192") || artikelNumber.contains("1041431"))
				aN = "MS650851P";
		}
		else if (artikelNumber.contains("1041191")) {
			aN = "MS650861";
		}

		else if (artikelNumber.contains("1041430")) {
			aN = "MS650862";
		}

		else if (artikelNumber.contains("1041174")) {
			aN = "MS453082P";
		}

		else if (artikelNumber.contains("1041173")) {
			aN = "MS453082";

		}

		else if (artikelNumber.contains("1022100")) {
			aN = "MS453110";
		}

		else if (artikelNumber.contains("1028454")) {
			aN = "MS450850P";
		}
		else if (artikelNumber.startsWith("G015-100-4RJV300")){
			aN = "MS450230";
		}
		else if (artikelNumber.startsWith("G012-100-4RJV300")){
			aN = "MS4509";
		}
		else
			aN = artikelNumber;

		if ((aN.startsWith("MS4507")) || (aN.startsWith("MS4509")))
			return true;
		// only below firmware version 7018
		else if  (fwStatus.indexOf("7018") == -1 &&  ((aN.startsWith("MS650501")) || (aN.startsWith("MS650502")) || (aN.startsWith("MS650504")) || (aN.startsWith("MS650505")) ||
				(aN.startsWith("MS650506")) || (aN.startsWith("MS650507")) || (aN.startsWith("MS650508")) ||
				(aN.startsWith("MS650509")) || (aN.startsWith("MS650510")) || (aN.startsWith("MS650514")) ||
				(aN.startsWith("MS650525")) || (aN.startsWith("MS650526")) ||
				(aN.startsWith("MS650830")) || (aN.startsWith("MS650831")) || (aN.startsWith("MS650832")) || (aN.startsWith("MS650833")) ||
				(aN.startsWith("MS650836"))))
			return true;
		else if  (fwStatus.indexOf("7018") == -1 && ((aN.startsWith("MS650461")) || (aN.startsWith("MS650462")) || (aN.startsWith("MS650464")) ||
				(aN.startsWith("MS650465")) || (aN.startsWith("MS650467")) || (aN.startsWith("MS650468")) ||
				(aN.startsWith("MS650469")) ||
				(aN.startsWith("MS415221")) || (aN.startsWith("MS415222")) || (aN.startsWith("MS415224")) || (aN.startsWith("MS415225"))))
			return true;

		else if ((aN.startsWith("MS453150")) || (aN.startsWith("MS453151")) || (aN.startsWith("MS453153")))
			return true;

		else if ((aN.startsWith("MS453140")) || (aN.startsWith("MS453141")) ||
				(aN.startsWith("MS453143")) || (aN.startsWith("MS453144")))
			return true;
		else if  (aN.startsWith("IPC087.2"))
			return true;
		else if  (aN.startsWith("IPC087.11"))
			return true;
		else if (aN.startsWith("IPC087.12"))
			return true;
		else return false;

	}

}
