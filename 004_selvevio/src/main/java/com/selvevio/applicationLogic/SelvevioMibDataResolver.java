/*
 * Translates raw values read from device MIBs, passed in as strings, into the text the application
 * shows, and derives a per-slot module alarm code. Each resolver is a static lookup that picks a
 * table by the key (a name with an index suffix, or a numeric OID prefix) and then maps the value,
 * keeping no state between calls. Every resolver returns "unknown" for a null value. For a value
 * outside its table, some resolvers return "unknown" and others return the value unchanged.
 * setSelvevioDeviceNewAlarmStatus instead writes into the caller's map, storing a moduleAlarm code
 * in the 0/1/2 scheme that alarmResolver turns into text. The only outside state read is the
 * resource bundle of the ApplicationLogic instance, used for one interface-type label.
 */
package com.selvevio.applicationLogic;

import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Holds only static methods, so callers use it without an instance. Values and keys are compared
 * with exact, case-sensitive equals or startsWith, so a value padded with spaces or a key in
 * another case falls through to the default. The one exception is G10DataResolver, which trims a
 * numeric value before parsing it.
 */
public class SelvevioMibDataResolver
{

	/**
	 * Maps a link code: "0" gives "off", "1" gives "on", and anything else, null included, gives
	 * "unknown".
	 */
	public static String linkStatusResolver(String fromMib){
		// The null test must come first because equals is called on the value itself.
		if (fromMib != null){
			if (fromMib.equals("0"))
				return "off";
			// The first if returns on its own. The else belongs to this second if, so any value
			// other than "0" and "1" reaches "unknown".
			if (fromMib.equals("1"))
				return "on";
			else
				return "unknown";
		}else
			return "unknown";
	}

	/**
	 * Maps a port-type code to a connector name, and tpPort chooses which reading applies. In the
	 * twisted-pair reading only "0" (none), "1" (RJ-45) and "33" (sfp) resolve. The fibre reading
	 * covers "0" to "37". For example, "5" with tpPort false gives "scMultimode850nm", but with
	 * tpPort true the same "5" matches no branch and gives "unknown".
	 */
	public static String portResolver(String fromMib, boolean tpPort){
		if (fromMib == null)
			return "unknown";

		// "0" and "1" are tested once per port kind because "1" names a different connector for
		// each: RJ-45 on a twisted-pair port, an ST multimode 850nm connector on a fibre port.
		if (fromMib.equals("0") && tpPort)
			return "none";
		if (fromMib.equals("1") && tpPort)
			return "RJ-45";
		if (fromMib.equals("0") && !tpPort)
			return "none";
		if (fromMib.equals("1") && !tpPort)
			return "stMultimode850nm";
		if (fromMib.equals("2") && !tpPort)
			return "stMonomode850nm";
		if (fromMib.equals("3") && !tpPort)
			return "stMultimode1300nm";
		if (fromMib.equals("4") && !tpPort)
			return "stMonomode1300nm";
		if (fromMib.equals("5") && !tpPort)
			return "scMultimode850nm";
		if (fromMib.equals("6") && !tpPort)
			return "scMonomode850nm";
		if (fromMib.equals("7") && !tpPort)
			return "scMultimode1300nm";
		if (fromMib.equals("8") && !tpPort)
			return "scMonomode1300nm";
		if (fromMib.equals("9") && !tpPort)
			return "e2000Multimode850nm";
		if (fromMib.equals("10") && !tpPort)
			return "e2000Monomode850nm";
		if (fromMib.equals("11") && !tpPort)
			return "e2000Multimode1300nm";
		if (fromMib.equals("12") && !tpPort)
			return "e2000Monomode1300nm";
		if (fromMib.equals("13") && !tpPort)
			return "mtrjMultimode850nm";
		if (fromMib.equals("14") && !tpPort)
			return "mtrjMonomode850nm";
		if (fromMib.equals("15") && !tpPort)
			return "mtrjMultimode1300nm";
		if (fromMib.equals("16") && !tpPort)
			return "mtrjMonomode1300nm";
		if (fromMib.equals("17") && !tpPort)
			return "vf45Multimode850nm";
		if (fromMib.equals("18") && !tpPort)
			return "vf45Monomode850nm";
		if (fromMib.equals("19") && !tpPort)
			return "vf45Multimode1300nm";
		if (fromMib.equals("20") && !tpPort)
			return "vf45Monomode1300nm";
		if (fromMib.equals("21") && !tpPort)
			return "fcMultimode850nm";
		if (fromMib.equals("22") && !tpPort)
			return "fcMonomode850nm";
		if (fromMib.equals("23") && !tpPort)
			return "fcMultimode1300nm";
		if (fromMib.equals("24") && !tpPort)
			return "fcMonomode1300nm";
		if (fromMib.equals("25") && !tpPort)
			return "lcMultimode850nm";
		if (fromMib.equals("26") && !tpPort)
			return "lcMonomode850nm";
		if (fromMib.equals("27") && !tpPort)
			return "lcMultimode1300nm";
		if (fromMib.equals("28") && !tpPort)
			return "lcMonomode1300nm";
		if (fromMib.equals("29") && !tpPort)
			return "scMonomode1550nm";
		if (fromMib.equals("30") && !tpPort)
			return "scMonomodeTX1550RX1300nm";
		if (fromMib.equals("31") && !tpPort)
			return "scMonomodeTX1300RX1550nm";
		if (fromMib.equals("32") && !tpPort)
			return "gbic";
		// Unlike its neighbours this test ignores tpPort, so "33" gives "sfp" for both port kinds.
		if (fromMib.equals("33"))
			return "sfp";
		if (fromMib.equals("34") && !tpPort)
			return "scMonomodeCwdm";
		if (fromMib.equals("35") && !tpPort)
			return "scMonomodeTX1590RX1510nm";
		if (fromMib.equals("36") && !tpPort)
			return "scMonomodeTX1510RX1590nm";
		// The trailing else belongs only to this last if. Every earlier if returns on a match, so
		// any code that no branch matched, such as "38" or "-1", ends here as "unknown".
		if (fromMib.equals("37") && !tpPort)
			return "dwdmPluggableTransceive";
		else
			return "unknown";

	}

	/**
	 * Maps a power status code: "0" is "not active", "1" is "active", and anything else or null is
	 * "unknown". compactCwdmDataResolver repeats the same mapping for its powerStatus and
	 * powerFanStatus keys.
	 */
	public static String powerStatusResolver(String fromMib){
		if (fromMib == null)
			return "unknown";

		if (fromMib.equals("0"))
			return "not active";
		if (fromMib.equals("1"))
			return "active";
		else
			return "unknown";
	}

	/**
	 * Maps a two-state mode flag, "0" to "disabled" and "1" to "enabled". Other values and null
	 * give "unknown".
	 */
	public static String gsmModeResolver(String fromMib){
		if (fromMib == null)
			return "unknown";

		if (fromMib.equals("0"))
			return "disabled";
		if (fromMib.equals("1"))
			return "enabled";
		else
			return "unknown";
	}

	/**
	 * Turns a moduleAlarm code into text: "0" is noError, "1" is error, "2" is inactive. These are
	 * the three codes setSelvevioDeviceNewAlarmStatus writes, so what it stores can be passed here
	 * directly.
	 */
	public static String alarmResolver(String fromMib){
		if (fromMib == null)
			return "unknown";

		if (fromMib.equals("0"))
			return "noError";
		if (fromMib.equals("1"))
			return "error";
		if (fromMib.equals("2"))
			return "inactive";
		else
			return "unknown";
	}

	/**
	 * Maps connection state codes "1" to "12" to state names, in the order closed, listen, synSent
	 * through deleteTCB. Its fallback differs from the other resolvers: any unmatched non-null
	 * value, "0" or "13" for instance, gives "disabled", and only null gives "unknown".
	 */
	public static String portStatusResolver(String fromMib){
		if (fromMib == null)
			return "unknown";

		if (fromMib.equals("1"))
			return "closed";
		if (fromMib.equals("2"))
			return "listen";
		if (fromMib.equals("3"))
			return "synSent";
		if (fromMib.equals("4"))
			return "synReceived";
		if (fromMib.equals("5"))
			return "established";
		if (fromMib.equals("6"))
			return "finWait1";
		if (fromMib.equals("7"))
			return "finWait2";
		if (fromMib.equals("8"))
			return "closeWait";
		if (fromMib.equals("9"))
			return "lastAck";
		if (fromMib.equals("10"))
			return "closing";
		if (fromMib.equals("11"))
			return "timeWait";
		if (fromMib.equals("12"))
			return "deleteTCB";
		else
			return "disabled";
	}
	
	
	/**
	 * Derives the alarm code for one module slot and stores it as "moduleAlarm.<slotNo>" in
	 * deviceData, changing the map in place. The rules run in a fixed order. Excluded article
	 * numbers leave the map untouched. Two article prefixes take the alarm from the power status.
	 * A list of article numbers is always set to no alarm. Every other module is judged from its
	 * four link values, which can also leave the entry unchanged. Each rule returns once it has
	 * decided, so a later rule never overrides an earlier one.
	 */
	public static void setSelvevioDeviceNewAlarmStatus(HashMap<String, String> deviceData, int slotNo){
		// A null map, or a slot with no artNo entry, returns without writing anything, so any
		// moduleAlarm value already stored for the slot is kept.
		if (deviceData == null)
        	return;
        
        // All keys are a field name, a dot and the slot number. For example, slot 3 reads
        // "artNo.3" and writes "moduleAlarm.3".
        if (deviceData.get("artNo." + slotNo) == null)
        	return;
        
        // no alarm evaluation for unknown modules and these article numbers
        if (deviceData.get("artNo." + slotNo).equals("unknown"))
        	return;
        
        if (deviceData.get("artNo." + slotNo).equals("MS416040M") )
			return;
		
		if (deviceData.get("artNo." + slotNo).equals("MS416453MR"))
			return;
        
        // alarm derived from the module power status
		if ((deviceData.get("artNo." + slotNo) != null && deviceData.get("artNo." + slotNo).startsWith("MS416004M"))
				|| (deviceData.get("artNo." + slotNo) != null && deviceData.get("artNo." + slotNo).startsWith("MS416005M"))) {

			// Power status "0" becomes alarm "1" (error) and "1" becomes "0" (noError). A missing
			// or other status leaves the slot's alarm entry as it was, and the return below still
			// skips the link evaluation.
			if (deviceData.get("modulePowerStat." + slotNo) != null && deviceData.get("modulePowerStat." + slotNo).equals("0")) {
				deviceData.put("moduleAlarm." + slotNo, "1");
			} else if (deviceData.get("modulePowerStat." + slotNo) != null && deviceData.get("modulePowerStat." + slotNo).equals("1")) {
				deviceData.put("moduleAlarm." + slotNo, "0");
			}
			// Returning here keeps these two article families out of the link evaluation even when
			// no power status was available.
			return;
		}
        
        // these modules never report an alarm
        if (deviceData.get("artNo." + slotNo) != null && (deviceData.get("artNo." + slotNo).equals("MS416020") ||
        		deviceData.get("artNo." + slotNo).equals("MS416020-B") || 
        		deviceData.get("artNo." + slotNo).equals("MS416050") ||
        		deviceData.get("artNo." + slotNo).equals("MS416410M-22") ||
        		deviceData.get("artNo." + slotNo).equals("MS416411M-22") ||
        		deviceData.get("artNo." + slotNo).equals("MS416412M-22") ||
        		deviceData.get("artNo." + slotNo).equals("MS416412MU22") ||
        		deviceData.get("artNo." + slotNo).equals("MS416413MU22") ||
        		deviceData.get("artNo." + slotNo).equals("MS416413M-22") ||
                deviceData.get("artNo." + slotNo).equals("MS418360M"))){
        	
        	// Writing "0" instead of just returning replaces any alarm value already stored for
        	// the slot.
        	deviceData.put("moduleAlarm." + slotNo, "0");

        	return;
        }
        
        // alarm derived from the link states of the TP and fibre ports
        int unknown_link = 0;
        // Each of the four link keys adds to at most one counter. A key that is absent or holds
        // another value adds to none, so the three counters can sum to less than four.
        int off_link = 0;
        int on_link = 0;
        
        // The two twisted-pair and two fibre link keys are read for the slot, for example
        // "tpLink1.3" to "fbLink2.3" for slot 3. "-255" counts as unknown, "0" as off and "1" as
        // on.
        String [] keysLink = {"tpLink1.", "tpLink2.", "fbLink1.", "fbLink2."};
        
        for (int j = 0; j < keysLink.length; j++) {
        	if (deviceData.get(keysLink[j] + slotNo) != null && deviceData.get(keysLink[j] + slotNo).equals("-255"))
        		unknown_link++;
        	if (deviceData.get(keysLink[j] + slotNo) != null && deviceData.get(keysLink[j] + slotNo).equals("0"))
        		off_link++;
        	if (deviceData.get(keysLink[j] + slotNo) != null && deviceData.get(keysLink[j] + slotNo).equals("1"))
        		on_link++;
        }
        
        // The tests run top to bottom and the first match wins. Two unknown and two off, or four
        // off, give "2" (inactive). Two or more on give "0", for example on 2 and off 2. One on
        // with two unknown, or one on with three off, gives "1". Combinations none of these
        // covers, such as one on and one off with two keys absent, or four unknown, write nothing
        // and keep the previous value.
        if ((unknown_link == 2 && off_link == 2) || off_link == 4)    //not reporting
        	deviceData.put("moduleAlarm." + slotNo, "2");
        else if ((unknown_link == 2 && on_link == 2) || on_link >= 2)    //no alarm
        	deviceData.put("moduleAlarm." + slotNo, "0");
        else if ((unknown_link == 2 && on_link == 1) || ((on_link == 1 && off_link == 3))){    //alarm
        	deviceData.put("moduleAlarm." + slotNo, "1");
        }
        
      //for AlarmState unknow if all ports are "0"
        if(deviceData.get("artNo." + slotNo) != null && deviceData.get("artNo." + slotNo).equals("MS416453MR")) {
			if(deviceData.get("moduleAlarm."+ slotNo) != null && deviceData.get("moduleAlarm."+ slotNo).equals("1")) {
				deviceData.put("moduleAlarm."+ slotNo, "1");
			} else {
				if(off_link == 4) {
					deviceData.put("moduleAlarm."+ slotNo, "2");
				} else {
					deviceData.put("moduleAlarm."+ slotNo, "0");
				}
				
			}
			
		}
		
	}

	/**
	 * Modular 10G/100G system values (keys "slotN_.1.3.6.1.4.1.20044.module...."). Measured
	 * values (module.3....) and the line transceiver output power and power thresholds
	 * (module.9.4.1.1.6, module.9.2.3.1.6 to .14) are 16 bit two's complement tenths and are shown
	 * as plain numbers, the form the module tabs parse back: "65501" gives "-3.5". Other values
	 * are shown as read.
	 */
	public static String G10DataResolver(String fromMib, String key){
		// A null value becomes "unknown" before the key is looked at. The key itself must not be
		// null, since matches is called on it.
		if (fromMib == null)
			return "unknown";
		// The pattern needs ".20044." followed by a numeric field and a dot. After that it needs
		// "3.", or "9.4.1.1.6.", or "9.2.3.1." with a sub-field from 6 to 14 and a dot. A key
		// containing ".20044.2.9.2.3.1.11." matches, while sub-field 5 or 15 does not and is
		// returned as read. The leading and trailing ".*" let the match sit anywhere in the key,
		// so a slot prefix in front does not matter.
		if (key.matches(".*\\.20044\\.\\d+\\.(3\\.|9\\.4\\.1\\.1\\.6\\.|9\\.2\\.3\\.1\\.([6-9]|1[0-4])\\.).*")) {
			try {
				// Trimming lets a value with surrounding spaces still parse. A value beyond the
				// int range throws, and the method then returns it unchanged.
				int value = Integer.parseInt(fromMib.trim());
				// Values from 32768 to 65535 are the negative half of a 16-bit two's complement
				// number: 65436 becomes 65436 - 65536 = -100, shown as "-10.0". An input that is
				// already negative, such as "-35", is kept as it is and gives "-3.5".
				if (value >= 32768)
					value -= 65536;
				// Locale.ROOT fixes the decimal point as '.', whatever the default locale, so the
				// text stays parseable where a comma is the local separator. "%.1f" always prints
				// one decimal, so 250 gives "25.0".
				return String.format(java.util.Locale.ROOT, "%.1f", value / 10.0);
			} catch (NumberFormatException e) {
				//not a number, shown as read
			}
		}
		return fromMib;
	}

	/**
	 * Selects the table by key prefix, tested in order, and maps the value within it. Inside a
	 * matched table any unlisted value gives "unknown", while a key that no prefix matches returns
	 * the value as read. Each prefix ends in a dot, so "portLocalLink." cannot match a longer name
	 * such as "portLocalLinkX.3".
	 */
	public static String compactCwdmDataResolver(String fromMib, String key){
		if (fromMib == null)
			return "unknown";

		if (key.startsWith("deviceTempAlarm.") || key.startsWith("deviceTempShutdown.")
				|| key.startsWith("deviceMajorAlarm.") || key.startsWith("deviceMinorAlarm.")){
			if (fromMib.equals("0"))
				return "no alarm";
			if (fromMib.equals("1"))
				return "alarm";
			else
				return "unknown";
		}
		else if (key.startsWith("deviceTrPowerFailureAlarm.")){
			// The power failure code reports which channel group is in alarm: "1" is channels 1 to
			// 4, "2" is channels 5 to 8, "3" is both groups.
			if (fromMib.equals("0"))
				return "no alarm";
			if (fromMib.equals("1"))
				return "alarm channel 1_4";
			if (fromMib.equals("2"))
				return "alarm channel 5_8";
			if (fromMib.equals("3"))
				return "alarm channel 1_8";
			else
				return "unknown";
		}
		else if (key.startsWith("portRateSelect.")){
			if (fromMib.equals("0"))
				return "reduced";
			if (fromMib.equals("1"))
				return "full";
			else
				return "unknown";}
		else if (key.startsWith("portChannelEnabled.") || key.startsWith("portLinkThroughLocalLine.")
				|| key.startsWith("portLinkThroughLineLocal.")){
			if (fromMib.equals("0"))
				return "disabled";
			if (fromMib.equals("1"))
				return "enabled";
			else
				return "unknown";
		}
		else if (key.startsWith("portLocalModuleInstalled.") || key.startsWith("portLineModuleInstalled.")){
			if (fromMib.equals("0"))
				return "not installed";
			if (fromMib.equals("1"))
				return "installed";
			else
				return "unknown";
		}
		else if (key.startsWith("portLocalLink.") || key.startsWith("portLineLink.")
				|| key.startsWith("lineIfWestLinkStatus.") || key.startsWith("lineIfEastLinkStatus.")){
			if (fromMib.equals("0"))
				return "off";
			if (fromMib.equals("1"))
				return "on";
			else
				return "unknown";
		}
		else if (key.startsWith("portLocalTxFault.") || key.startsWith("portLineTxFault.")
				|| key.startsWith("portLocalPowerFault.") || key.startsWith("portLinePowerFault.")){
			if (fromMib.equals("0"))
				return "no alarm";
			if (fromMib.equals("1"))
				return "alarm";
			else
				return "unknown";
		}
		else if (key.startsWith("localModuleConnector.") || key.startsWith("lineModuleConnector.")){
			// "0" is listed explicitly but gives the same "unknown" as an unlisted code. Codes 12
			// to 31 have no entry and also give "unknown".
			if (fromMib.equals("0"))
				return "unknown";
			if (fromMib.equals("1"))
				return "sc";
			if (fromMib.equals("2"))
				return "style1 copper";
			if (fromMib.equals("3"))
				return "style2 copper";
			if (fromMib.equals("4"))
				return "bnc tnc";
			if (fromMib.equals("5"))
				return "coaxial headers";
			if (fromMib.equals("6"))
				return "fiber jack";
			if (fromMib.equals("7"))
				return "lc";
			if (fromMib.equals("8"))
				return "mtrj";
			if (fromMib.equals("9"))
				return "mu";
			if (fromMib.equals("10"))
				return "sg";
			if (fromMib.equals("11"))
				return "optical pigtail";
			if (fromMib.equals("32"))
				return "hssdc2";
			if (fromMib.equals("33"))
				return "copper pigtail";
			else
				return "unknown";
		}
		else if (key.startsWith("localModuleTrCodeSonet.") || key.startsWith("lineModuleTrCodeSonet.")){
			// The SONET, Gigabit, link length, technology, media and speed tables list single-bit
			// codes (1, 2, 4, 8 and so on). Each is matched as one exact string, so a value with
			// two bits set, such as "3" or "6", gives "unknown" rather than two names.
			if (fromMib.equals("0"))
				return "unknown";
			if (fromMib.equals("1"))
				return "oc3 multi-mode short-reach";
			if (fromMib.equals("2"))
				return "oc3 single-mode intermediate-reach";
			if (fromMib.equals("4"))
				return "oc3 single-mode long-reach";
			if (fromMib.equals("16"))
				return "oc12 multi-mode short-reach";
			if (fromMib.equals("32"))
				return "oc12 single-mode intermediate-reach";
			if (fromMib.equals("64"))
				return "oc12 single-mode long-reach";
			if (fromMib.equals("128"))
				return "oc48 short-reach";
			if (fromMib.equals("256"))
				return "oc48 intermediate-reach";
			if (fromMib.equals("512"))
				return "oc48 long-reach";
			else
				return "unknown";
		}
		else if (key.startsWith("localModuleTrCodeGigabit.") || key.startsWith("lineModuleTrCodeGigabit.")){
			if (fromMib.equals("0"))
				return "unknown";
			if (fromMib.equals("1"))
				return "local 1000BASE-SX";
			if (fromMib.equals("2"))
				return "local 1000BASE-LXh";
			if (fromMib.equals("4"))
				return "local 1000BASE-CX";
			if (fromMib.equals("8"))
				return "local 1000BASE-T";
			else
				return "unknown";
		}
		else if (key.startsWith("localModuleTrCodeFbLinkLength.") || key.startsWith("lineModuleTrCodeFbLinkLength.")){
			if (fromMib.equals("0"))
				return "unknown";
			if (fromMib.equals("1"))
				return "long distance";
			if (fromMib.equals("2"))
				return "intermediate distance";
			if (fromMib.equals("4"))
				return "short distance";
			else
				return "unknown";
		}
		else if (key.startsWith("localModuleTrCodeFbTrTech.") || key.startsWith("lineModuleTrCodeFbTrTech.")){
			if (fromMib.equals("0"))
				return "unknown";
			if (fromMib.equals("1"))
				return "longwave laser LL";
			if (fromMib.equals("2"))
				return "shortwave laser OFC";
			if (fromMib.equals("4"))
				return "shortwave laser no OFC";
			if (fromMib.equals("8"))
				return "electrical intra-enclosure";
			if (fromMib.equals("16"))
				return "electrical inter-enclosure";
			if (fromMib.equals("32"))
				return "longwave laser LC";
			else
				return "unknown";
		}
		else if (key.startsWith("localModuleTrCodeFbTrMedia.") || key.startsWith("lineModuleTrCodeFbTrMedia.")){
			if (fromMib.equals("0"))
				return "unknown";
			if (fromMib.equals("1"))
				return "single_mode";
			if (fromMib.equals("4"))
				return "multi mode 50";
			if (fromMib.equals("8"))
				return "multi mode 62,5";
			if (fromMib.equals("16"))
				return "video coax";
			if (fromMib.equals("32"))
				return "miniature coax";
			if (fromMib.equals("64"))
				return "shielded twisted pair";
			if (fromMib.equals("128"))
				return "twin axial pair";
			else
				return "unknown";
		}
		else if (key.startsWith("localModuleTrCodeFbSpeed.") || key.startsWith("lineModuleTrCodeFbSpeed.")){
			if (fromMib.equals("0"))
				return "unknown";
			if (fromMib.equals("1"))
				return "local 100MBytes per sec";
			if (fromMib.equals("4"))
				return "local 200MBytes per sec";
			if (fromMib.equals("16"))
				return "local 400MBytes per sec";
			else
				return "unknown";
		}
		else if (key.startsWith("localModuleBrNominal.") || key.startsWith("lineModuleBrNominal.")){
			// The nominal bit rate is in units of 100 MBit/s, so "00" is appended to the digits:
			// "25" becomes "2500 MBit/s". Only the exact "-255" is shown as "unknown".
			if (fromMib.equals("-255"))
				return "unknown";
			else
				return fromMib + "00 MBit/s";
		}
		else if (key.startsWith("localModuleLength9km.") || key.startsWith("lineModuleLength9km.")){
			// 255 is shown as an open upper bound. Below it the value is returned without a unit,
			// and here 0 stays "0", while the multimode and copper tables further down give 0 its
			// own text.
			if (fromMib.equals("-255"))
				return "unknown";
			if (fromMib.equals("255"))
				return " > 254km";
			else
				return fromMib;
		}
		else if (key.startsWith("localModuleLength9m.") || key.startsWith("lineModuleLength9m.")){
			if (fromMib.equals("-255"))
				return "unknown";
			if (fromMib.equals("255"))
				return " > 25,4km";
			else
				return fromMib;
		}
		else if (key.startsWith("localModuleLength50.") || key.startsWith("lineModuleLength50.")){
			if (fromMib.equals("-255"))
				return "unknown";
			if (fromMib.equals("255"))
				return " > 2,54km";
			if (fromMib.equals("0"))
				return "50 micron multi-mode fibers not supported";
			else
				return fromMib;
		}
		else if (key.startsWith("localModuleLength62.") || key.startsWith("lineModuleLength62.")){
			if (fromMib.equals("-255"))
				return "unknown";
			if (fromMib.equals("255"))
				return " > 2,54km";
			if (fromMib.equals("0"))
				return "62,5 micron multi-mode fibers not supported";
			else
				return fromMib;
		}
		else if (key.startsWith("localModuleLengthCopper.") || key.startsWith("lineModuleLengthCopper.")){
			// Only the copper length table appends a unit: "5" becomes "5 [m]". The other length
			// tables return the bare number.
			if (fromMib.equals("-255"))
				return "unknown";
			if (fromMib.equals("255"))
				return " > 254km";
			if (fromMib.equals("0"))
				return "copper cables not supported";
			else
				return fromMib + " [m]";
		}
		else if (key.startsWith("localModuleLaserCurrent.") || key.startsWith("lineModuleLaserCurrent.")){
			if (fromMib.equals("-255"))
				return "unknown";
			else
				return fromMib + " [mA]";
		}
		else if (key.startsWith("localModuleTransmittedPower.") || key.startsWith("localModuleReceivedPower.")
				|| key.startsWith("lineModuleTransmittedPower.") || key.startsWith("lineModuleReceivedPower.")
				|| key.startsWith("lineIfWestLinkRcvPower.") || key.startsWith("lineIfEastLinkRcvPower.")){
			// Measured readings pass through with a unit suffix, so "-3" becomes "-3 [dBm]". Only
			// the exact "-255" is replaced. A differently formatted sentinel such as "-255.0"
			// would be shown as a reading.
			if (fromMib.equals("-255"))
				return "unknown";
			else
				return fromMib + " [dBm]";
		}
		else if (key.startsWith("localModuleVoltage.") || key.startsWith("lineModuleVoltage.")){
			if (fromMib.equals("-255"))
				return "unknown";
			else
				return fromMib + " [mV]";
		}
		else if (key.startsWith("localModuleLaserTemperature.") || key.startsWith("lineModuleLaserTemperature.")){
			if (fromMib.equals("-255"))
				return "unknown";
			else
				return fromMib + " [C]";
		}
		else if (key.startsWith("powerStatus.") || key.startsWith("powerFanStatus.")){
			if (fromMib.equals("0"))
				return "not active";
			if (fromMib.equals("1"))
				return "active";
			else
				return "unknown";
		}
		else if (key.startsWith("lineIfWestChannelStatus.") || key.startsWith("lineIfEastChannelStatus.")){
			if (fromMib.equals("0"))
				return "not in use";
			if (fromMib.equals("1"))
				return "in use";
			else
				return "unknown";
		}
		else if (key.startsWith("channelProtectionCoupling.")){
			// Codes 1 to 4 pair channel n with channel n+4, so "2" gives "channel: 2+6". Codes 5
			// to 12 give master and slave n, where n is the code minus 4, so "9" gives "master 5 -
			// slave 5".
			if (fromMib.equals("1"))
				return "channel: 1+5";
			if (fromMib.equals("2"))
				return "channel: 2+6";
			if (fromMib.equals("3"))
				return "channel: 3+7";
			if (fromMib.equals("4"))
				return "channel: 4+8";
			if (fromMib.equals("5"))
				return "master 1 - slave 1";
			if (fromMib.equals("6"))
				return "master 2 - slave 2";
			if (fromMib.equals("7"))
				return "master 3 - slave 3";
			if (fromMib.equals("8"))
				return "master 4 - slave 4";
			if (fromMib.equals("9"))
				return "master 5 - slave 5";
			if (fromMib.equals("10"))
				return "master 6 - slave 6";
			if (fromMib.equals("11"))
				return "master 7 - slave 7";
			if (fromMib.equals("12"))
				return "master 8 - slave 8";
			else
				return "unknown";
		}
		else if (key.startsWith("channelProtectionStatus.")){
			if (fromMib.equals("0"))
				return "disabled";
			if (fromMib.equals("1"))
				return "enabled";
			else
				return "unknown";
		}
		else if (key.startsWith("channelProtectionActivationFlag.")){
			if (fromMib.equals("0"))
				return "not active";
			if (fromMib.equals("1"))
				return "active";
			else
				return "unknown";
		}else
			return fromMib;
	}

	
	/**
	 * Maps values for the multiplexer devices. data starts as the raw value and each matched table
	 * overwrites it, so, unlike compactCwdmDataResolver, an unlisted value comes back unchanged
	 * rather than as "unknown". devType matters only for ifType and ifEmulation, whose tables
	 * differ between the IP_MUX and GTDM_MUX groups of DeviceTypeAndStatus. For any other device
	 * type those two keys return the value as read.
	 */
	public static String ipMuxTdmMuxDataResolver(String fromMib, String key, int devType){
		
		if (fromMib == null)
			return "unknown";
		String data = fromMib;
		
		// The value is normalised through an int parse, so "007" becomes "7". A non-numeric value
		// is replaced by an empty string instead of being passed through.
		if (key.equals("deviceDiffServ.0")){
			try {
				int x = Integer.parseInt(fromMib);
				data = "" + x;
			} catch (NumberFormatException e) {
				data = "";
			}
		}else if (key.startsWith("vlanValid.")){
			if (fromMib.equals("0"))
				data = "delete";
			else if (fromMib.equals("1"))
				data = "valid";
		}else if (key.startsWith("vlanPort1EgressMode.") || key.startsWith("vlanPort2EgressMode.")
				|| key.startsWith("vlanPort3EgressMode.") || key.startsWith("vlanPort4EgressMode.")
				|| key.startsWith("vlanUplinkEgressMode.")){

			if (fromMib.equals("0"))
				data = "no";
			else if (fromMib.equals("1"))
				data = "tag-if-untagged";
			else if (fromMib.equals("2"))
				data = "untag-if-tagged";
			else if (fromMib.equals("2"))
				data = "plain";
		}else if (key.startsWith("vlanPrio.")){
			if (fromMib.equals("-1"))
				data = "frame";
			else if (fromMib.equals("0"))
				data = "prio-0";
			else if (fromMib.equals("1"))
				data = "prio-1";
			else if (fromMib.equals("2"))
				data = "prio-2";
			else if (fromMib.equals("3"))
				data = "prio-3";
			else if (fromMib.equals("4"))
				data = "prio-4";
			else if (fromMib.equals("5"))
				data = "prio-5";
			else if (fromMib.equals("6"))
				data = "prio-6";
			else if (fromMib.equals("7"))
				data = "prio-7";
		}else if (key.startsWith("ethRateLimitMb.")){
			// For the rate limit only "0" is replaced, by "disabled". Every other value is
			// returned as read.
			if (fromMib.equals("0"))
				data = "disabled";
		}else if (key.equals("deviceVlanMode.0")){
			if (fromMib.equals("0"))
				data = "disabled";
			else if (fromMib.equals("1"))
				data = "payload-only";
			else if (fromMib.equals("2"))
				data = "mgmt-only";
			else if (fromMib.equals("3"))
				data = "all-traffic";
		}else if (key.startsWith("uplConnector.") || key.startsWith("ifConnector.")){
			// The connector codes jump from "11" to "32", and 32 to 37 are the fibre variants. A
			// code in the gap is returned unchanged.
			if (fromMib.equals("0"))
				data = "other";
			else if (fromMib.equals("1"))
				data = "rj-45";
			else if (fromMib.equals("2"))
				data = "dsub9-m";
			else if (fromMib.equals("3"))
				data = "dsub9-f"; 
			else if (fromMib.equals("4"))
				data = "dsub15-m";
			else if (fromMib.equals("5"))
				data = "dsub15-f";
			else if (fromMib.equals("6"))
				data = "dsub25-m";
			else if (fromMib.equals("7"))
				data = "dsub25-f";
			else if (fromMib.equals("8"))
				data = "winch-m";
			else if (fromMib.equals("9"))
				data = "winch-f";
			else if (fromMib.equals("10"))
				data = "bnc"; 
			else if (fromMib.equals("11"))
				data = "rj-11";
			else if (fromMib.equals("32"))
				data = "fo-sc-1300nm-mm";
			else if (fromMib.equals("33"))
				data = "fo-st-1300nm-mm";
			else if (fromMib.equals("34"))
				data = "fo-sc-1300nm-sm";
			else if (fromMib.equals("35"))
				data = "fo-st-1300nm-sm";
			else if (fromMib.equals("36"))
				data = "fo-sc-wdm-mm";
			else if (fromMib.equals("37"))
				data = "fo-sc-p1300nm-sm";
		}else if (key.startsWith("ifLineType.")){
			// Only 0, 75, 100 and 120 are listed. They are matched as exact strings, so any other
			// number is returned as read.
			if (fromMib.equals("0"))
				data = "other";
			else if (fromMib.equals("75"))
				data = "bnc-75r";
			else if (fromMib.equals("100"))
				data = "rj45-100r";
			else if (fromMib.equals("120"))
				data = "rj45-120r";
		}else if (key.startsWith("ifLineCoding.")){
			if (fromMib.equals("0"))
				data = "hdb3"; 
			else if (fromMib.equals("1"))
				data = "b8zs";
			else if (fromMib.equals("2"))
				data = "ami";
			else if (fromMib.equals("3"))
				data = "b3zs";
		}else if (key.startsWith("ifLineBuildout.")){
			if (fromMib.equals("0"))
				data = "n-a"; 
			else if (fromMib.equals("1"))
				data = "dsx1-0-133ft"; 
			else if (fromMib.equals("2"))
				data = "dsx1-133-266ft"; 
			else if (fromMib.equals("3"))
				data = "dsx1-266-399ft"; 
			else if (fromMib.equals("4"))
				data = "dsx1-399-533ft"; 
			else if (fromMib.equals("5"))
				data = "dsx1-533-655ft"; 
			else if (fromMib.equals("6"))
				data = "csu-0db";
			else if (fromMib.equals("7"))
				data = "csu-7-5db"; 
			else if (fromMib.equals("8"))
				data = "csu-15-0db";
			else if (fromMib.equals("9"))
				data = "csu-22-5db"; 
		}else if (key.startsWith("uplMode.")){
			if (fromMib.equals("0"))
				data = "other"; 
			else if (fromMib.equals("1"))
				data = "auto"; 
			else if (fromMib.equals("2"))
				data = "halfd-10base-t"; 
			else if (fromMib.equals("3"))
				data = "fulld-10base-t"; 
			else if (fromMib.equals("4"))
				data = "halfd-100base-tx"; 
			else if (fromMib.equals("5"))
				data = "fulld-100base-tx";
			else if (fromMib.equals("6"))
				data = "fulld-100base-fx"; 
		}else if (key.startsWith("uplsignalType.") || key.startsWith("ifsignalType.")){
			// Code "0" depends on the key: it is "other" for uplsignalType and "ip-link" for
			// ifsignalType. From "1" up, both keys share one table.
			if (fromMib.equals("0") && key.startsWith("uplsignalType."))
				data = "other";
			else if (fromMib.equals("0") && key.startsWith("ifsignalType."))
				data = "ip-link"; 
			else if (fromMib.equals("1"))
				data = "link";
			else if (fromMib.equals("2"))
				data = "c";
			else if (fromMib.equals("3"))
				data = "i";
			else if (fromMib.equals("4"))
				data = "cts";
			else if (fromMib.equals("5"))
				data = "dsr";
			else if (fromMib.equals("6"))
				data = "dcd";
			else if (fromMib.equals("7"))
				data = "rts";
			else if (fromMib.equals("8"))
				data = "dtr";
			else if (fromMib.equals("17"))
				data = "sync";
			else if (fromMib.equals("18"))
				data = "fsync";
			else if (fromMib.equals("25"))
				data = "laser status";
			else if (fromMib.equals("33"))
				data = "ais";
			else if (fromMib.equals("34"))
				data = "rai";
			else if (fromMib.equals("35"))
				data = "rebe";
		}else if (key.startsWith("ifAISStatus.") || key.startsWith("ifLinkStatus.")
				|| key.startsWith("uplsignalStatus.") || key.startsWith("uplLinkStatus.")
				|| key.startsWith("ethLinkStatus.") || key.startsWith("ifsignalStatus.")){
			if (fromMib.equals("0"))
				data = "other";
			else if (fromMib.equals("1"))
				data = "up";
			else if (fromMib.equals("2"))
				data = "down";
		}else if (key.startsWith("ifAISTraps.") || key.startsWith("ifLinkTraps.")
				|| key.startsWith("uplsignalTrap.") || key.startsWith("uplStatusTrap.")
				|| key.startsWith("uplDetectTrap.") || key.startsWith("sfpTrapsEnable.")
				|| key.startsWith("ethFlowCtrlEn.") || key.startsWith("ethLinkTrap.")
				|| key.startsWith("ifsignalTrap.")){
			// These flags use "0" for not available, "1" for enabled and "2" for disabled. The
			// flow-control key and the SFP trap key share this table with the trap flags.
			if (fromMib.equals("0"))
				data = "not-available";
			else if (fromMib.equals("1"))
				data = "enabled"; 
			else if (fromMib.equals("2"))
				data = "disabled";
			else if (fromMib.equals("3"))
				data = "other";
		}else if (key.startsWith("ifType.")){
			// The IP_MUX table runs from "0" to "14". The GTDM_MUX table stops at "4". It gives
			// codes 1 and 2 the same names but codes 3 and 4 other meanings: e3 and t3 instead of
			// e1-framed and e1-framed-crc.
			if ( devType == DeviceTypeAndStatus.IP_MUX_1 || devType == DeviceTypeAndStatus.IP_MUX_4){
				if (fromMib.equals("0"))
					data = "other"; 
				else if (fromMib.equals("1"))
					data = "e1-unframed"; 
				else if (fromMib.equals("2"))
					data = "t1-unframed"; 
				else if (fromMib.equals("3"))
					data = "e1-framed";
				else if (fromMib.equals("4"))
					data = "e1-framed-crc";
				else if (fromMib.equals("5"))
					data = "t1-framed-d4"; 
				else if (fromMib.equals("6"))
					data = "t1-framed-esf"; 
				else if (fromMib.equals("7"))
					data = "s0-isdn"; 
				else if (fromMib.equals("8"))
					data = "x-21"; 
				else if (fromMib.equals("9"))
					data = "v-35"; 
				else if (fromMib.equals("10"))
					data = "rs-530"; 
				else if (fromMib.equals("11"))
					data = "v-24"; 
				else if (fromMib.equals("12"))
					data = "v-36"; 
				else if (fromMib.equals("13"))
					data = "rs-423"; 
				else if (fromMib.equals("14"))
					data = "v-24-async";
			}else if ( devType == DeviceTypeAndStatus.GTDM_MUX_2 || devType == DeviceTypeAndStatus.GTDM_MUX_4 || devType == DeviceTypeAndStatus.GTDM_MUX_8 ){
				if (fromMib.equals("0"))
					data = "other";
				else if (fromMib.equals("1"))
					data = "e1-unframed"; 
				else if (fromMib.equals("2"))
					data = "t1-unframed";
				else if (fromMib.equals("3"))
					data = "e3-unframed";
				else if (fromMib.equals("4"))
					data = "t3-unframed";
			}
		}else if (key.startsWith("sfpConnType.")){
			if (fromMib.equals("0"))
				data = "unspecified"; 
			else if (fromMib.equals("1"))
				data = "sc"; 
			else if (fromMib.equals("2"))
				data = "fibrechannel-1"; 
			else if (fromMib.equals("3"))
				data = "fibrechannel-2"; 
			else if (fromMib.equals("4"))
				data = "bnc-tnc"; 
			else if (fromMib.equals("5"))
				data = "fibrechannel-coax"; 
			else if (fromMib.equals("6"))
				data = "fiber-jack"; 
			else if (fromMib.equals("7"))
				data = "lc";
			else if (fromMib.equals("8"))
				data = "mt-rj";
			else if (fromMib.equals("9"))
				data = "mu";
			else if (fromMib.equals("10"))
				data = "sg";
			else if (fromMib.equals("11"))
				data = "optical-pictail";
			else if (fromMib.equals("32"))
				data = "hssdc2";
			else if (fromMib.equals("33"))
				data = "copper-pigtail";
		}else if (key.startsWith("ifEmulation.")){
			if ( devType == DeviceTypeAndStatus.IP_MUX_1 || devType == DeviceTypeAndStatus.IP_MUX_4){
				if (fromMib.equals("0"))
					data = "other"; 
				else if (fromMib.equals("1"))
					data = "dte"; 
				else if (fromMib.equals("2"))
					data = "dce"; 
				else if (fromMib.equals("3"))
					data = "te"; 
				else if (fromMib.equals("4"))
					data = "nt"; 
			}else if ( devType == DeviceTypeAndStatus.GTDM_MUX_2 || devType == DeviceTypeAndStatus.GTDM_MUX_4 || devType == DeviceTypeAndStatus.GTDM_MUX_8 ){
				// For GTDM devices "1" and "2" mean "te" and "nt", whereas for IP_MUX devices the
				// same codes mean "dte" and "dce". Code "0" has no GTDM entry and comes back
				// unchanged.
				if (fromMib.equals("1"))
					data = "te";
				else if (fromMib.equals("2"))
					data = "nt";
			}
		}else if (key.startsWith("ifClock.")){
			// Clock codes 3 and 7 have no entry and come back unchanged.
			if (fromMib.equals("1"))
				data = "intern-single"; 
			else if (fromMib.equals("2"))
				data = "extern-single"; 
			else if (fromMib.equals("4"))
				data = "adaptive"; 
			else if (fromMib.equals("5"))
				data = "intern-dual"; 
			else if (fromMib.equals("6"))
				data = "extern-dual"; 
			else if (fromMib.equals("8"))
				data = "async";
		}else if (key.startsWith("gtdmInterfacesMode.")){
			if (fromMib.equals("1"))
				data = "e1";
			else if (fromMib.equals("2"))
				data = "t1";
			else if (fromMib.equals("3"))
				data = "e3";
			else if (fromMib.equals("4"))
				data = "t3";
		}else if (key.startsWith("ifDataMode.")){
			// Codes 4 to 6 have no entry, so only 1 to 3, 7 and 8 are replaced.
			if (fromMib.equals("1"))
				data = "payload" ;
			else if (fromMib.equals("2"))
				data = "local-loop";
			else if (fromMib.equals("3"))
				data = "line-loop";
			else if (fromMib.equals("7"))
				data = "local-bert";
			else if (fromMib.equals("8"))
				data = "line-bert";
		}else if (key.startsWith("ifTransmissionMode.")){
			if (fromMib.equals("0"))
				data = "normal";
			else if (fromMib.equals("1"))
				data = "double";
			else if (fromMib.equals("2"))
				data = "triple";
			else if (fromMib.equals("3"))
				data = "quad";
		}else if (key.startsWith("unitPowerSupply1Status.") || key.startsWith("unitPowerSupply2Status.")){
			if (fromMib.equals("0"))
				data = "down";
			else if (fromMib.equals("1"))
				data = "up";
		}else if (key.startsWith("gtdmActiveUplink.")){
			if (fromMib.equals("0"))
				data = "none";
			else if (fromMib.equals("1"))
				data = "line-1";
			else if (fromMib.equals("2"))
				data = "line-2";

		}else if (key.startsWith("gtdmEthernetMode.")){
			if (fromMib.equals("1"))
				data = "enterprise-mode";
			else if (fromMib.equals("2"))
				data = "carrier-mode";
		}else if (key.startsWith("uplSFPDetStatus.")){
			if (fromMib.equals("1"))
				data = "detected";
			else if (fromMib.equals("2"))
				data = "none";
		}else if (key.startsWith("sfpTemperatureStatus.") || key.startsWith("sfpSupplyVccStatus.")
				|| key.startsWith("sfpTxBiasStatus.") || key.startsWith("sfpTxPowerStatus.")
				|| key.startsWith("sfpRxPowerStatus.")){
			// The status codes are signed, running from "-2" (loAlarm) through "0" (good) to "2"
			// (hiAlarm). They are matched as strings, so the minus sign must be part of the value.
			if (fromMib.equals("-2"))
				data = "loAlarm";
			else if (fromMib.equals("-1"))
				data = "loWarning";
			else if (fromMib.equals("0"))
				data = "good";
			else if (fromMib.equals("1"))
				data = "hiWarning";
			else if (fromMib.equals("2"))
				data = "hiAlarm";
		}else if (key.startsWith("ethVlanMode.")){
			if (fromMib.equals("1"))
				data = "disabled";
			else if (fromMib.equals("2"))
				data = "loose";
			else if (fromMib.equals("3"))
				data = "strict";
		}else if (key.startsWith("ethDuplex.")){
			if (fromMib.equals("0"))
				data = "n-a";
			else if (fromMib.equals("1"))
				data = "half";
			else if (fromMib.equals("2"))
				data = "full";
		}else if (key.startsWith("ethSpeedmode.")){
			if (fromMib.equals("1"))
				data = "auto";
			else if (fromMib.equals("2"))
				data = "halfd-10base-t";
			else if (fromMib.equals("3"))
				data = "fulld-10base-t";
			else if (fromMib.equals("4"))
				data = "halfd-100base-tx";
			else if (fromMib.equals("5"))
				data = "fulld-100base-tx";
			else if (fromMib.equals("6"))
				data = "fulld-1000base-t";
		}else if (key.startsWith("mdlType.")){
			if (fromMib.equals("0"))
				data = "other";
			else if (fromMib.equals("1"))
				data = "interface-module";
			else if (fromMib.equals("2"))
				data = "uplink-module";
		}
		// Every branch only assigns data, so control always reaches this single return.
		return data;
	}

	/**
	 * Maps four scalar keys, matched exactly including their ".0" suffix. Any other key, or an
	 * unlisted value, returns the value as read.
	 */
	public static String switchDesktop8DataResolver(String fromMib, String key, int devType){
		if (fromMib == null)
			return "unknown";
		
		String data = fromMib;
		
		if (key.equals("ms453522mDhcpSetting.0")){
			if (fromMib.equals("0"))
				data = "disabled";
			else if (fromMib.equals("1"))
				data = "enabled";
		}else if (key.equals("ms453522mDnsSetting.0")){
			if (fromMib.equals("0"))
				data = "manual";
			else if (fromMib.equals("1"))
				data = "auto";
		}else if (key.equals("ms453522mNTPTimeZone.0")){
			// The time zone text is built by repeating the value, with no lookup: "5" becomes
			// "5-GMT 5:0" and "-3" becomes "-3-GMT -3:0".
			data = fromMib + "-GMT " + fromMib + ":0";
		}else if (key.equals("ms453522mNTPTimeSync.0")){
			if (fromMib.equals("0"))
				data = "sync";
			else if (fromMib.equals("1"))
				data = "do nothing";
		}
		return data;
	}
	
	//MS453490M
	public static String switchDesktopMS453490MDataResolver(String fromMib, String key) {
		// Keys are matched by numeric OID prefix, not by name, so a key must carry the leading dot
		// to match. Unlisted values pass through unchanged.
		if (fromMib == null)
			return "unknown";
		String data = fromMib;
		if (key.startsWith(".1.3.6.1.4.1.3181.10.14.2.1.1.3.1.8.1")) {
			if (fromMib.equals("1"))
				data = "internalPower";
			else if (fromMib.equals("2"))
				data = "redundantPower";
			else if (fromMib.equals("3"))
				data = "internalPower and redundantPower";
		} else if (key.startsWith(".1.3.6.1.4.1.3181.10.14.2.1.2.1.1.3")) {
			// Code "1" is the only label taken from the localized bundle of the ApplicationLogic
			// singleton. That instance and its bundle must exist before this branch runs, and a
			// missing "info.txt80" entry makes getString throw a MissingResourceException.
			if (fromMib.equals("1"))
				data = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt80");
			else if (fromMib.equals("2"))
				data = "100Base-TX";
			else if (fromMib.equals("3"))
				data = "100Base-FX";
			else if (fromMib.equals("4"))
				data = "1000Base-SX";
			else if (fromMib.equals("5"))
				data = "1000Base-LX";
			else if (fromMib.equals("6"))
				data = "1000Base-TX";
			else if (fromMib.equals("7"))
				data = "1000Base-GBIC";
			else if (fromMib.equals("8"))
				data = "1000Base-SFP";
			else if (fromMib.equals("9"))
				data = "100Base-FX-SC-SingleMode";
			else if (fromMib.equals("10"))
				data = "100Base-FX-SC-MultiMode";
			else if (fromMib.equals("11"))
				data = "100Base-CX";
			else if (fromMib.equals("12"))
				data = "10G";
		}

		return data;
	}

	/**
	 * Maps values of one device by OID prefix. The first key group holds readings in tenths, shown
	 * as degrees Celsius. The next groups hold action, result, severity and state codes. One group
	 * holds notification OIDs, and two keys carry a date and time that is rebuilt into a Date
	 * string. data starts as the raw value, and every parse failure is swallowed, so the raw value
	 * is returned instead.
	 */
	public static String fisecFm100DataResolver(String fromMib, String key){
		if (fromMib == null)
			return "unknown";
		String data = fromMib;
		// FISEC FM100
		if (key.startsWith(".1.3.6.1.4.1.27418.1.1.2.1.11.0") || key.startsWith(".1.3.6.1.4.1.27418.1.1.2.1.13.0")
				|| key.startsWith(".1.3.6.1.4.1.27418.1.1.2.1.15.0") || key.startsWith(".1.3.6.1.4.1.27418.1.1.2.1.18.0")) {
			int value;
			try {
				value = Integer.parseInt(fromMib);
				// The value is read in tenths: "235" gives "23.5 °C" and "-50" gives "-5.0 °C".
				// The double is printed by string concatenation, so no fixed number of decimals is
				// enforced.
				data = (value / 10.0) + " \u00b0C";
			} catch (Exception ex) {
				//ignore
			}
		} else if (key.startsWith(".1.3.6.1.4.1.27418.1.1.5.3.2.0")) {
			// The action codes are not consecutive: only 1, 2, 3, 6 and 8 are listed, so "4", "5"
			// or "7" come back unchanged.
			if (fromMib.equals("1"))
				data = "none";
			else if (fromMib.equals("2"))
				data = "download";
			else if (fromMib.equals("3"))
				data = "installActivate";
			else if (fromMib.equals("8"))
				data = "downloadInstallActivate";
			else if (fromMib.equals("6"))
				data = "reboot";
		}else if (key.startsWith(".1.3.6.1.4.1.27418.1.1.5.3.4.0")){
			// The two result tables share codes 1 and 8 to 11 with the same names. They differ for
			// 2 to 7, which are download and installation results here and transfer and backup
			// results in the later table. Only this table goes on to 14.
			if (fromMib.equals("1"))
				data = "noError";
			else if (fromMib.equals("2"))
				data = "downloadLoginFailed";
			else if (fromMib.equals("3"))
				data = "downloadFileNotFound";
			else if (fromMib.equals("4"))
				data = "downloadFileNoAccess";
			else if (fromMib.equals("5"))
				data = "downloadServerUnreachable";
			else if (fromMib.equals("6"))
				data = "downloadFailed";
			else if (fromMib.equals("7"))
				data = "installationFailed";
			else if (fromMib.equals("8"))
				data = "restoreFailed";
			else if (fromMib.equals("9"))
				data = "noSpaceLeft";
			else if (fromMib.equals("10"))
				data = "internalError";
			else if (fromMib.equals("11"))
				data = "invalidBackupFile";
			else if (fromMib.equals("12"))
				data = "installationVersionMismatch";
			else if (fromMib.equals("13"))
				data = "installationFileNotExist";
			else if (fromMib.equals("14"))
				data = "installationChecksumError";
		}else if (key.startsWith(".1.3.6.1.4.1.27418.1.1.5.4.2.0")){
			if (fromMib.equals("1"))
				data = "none";
			else if (fromMib.equals("2"))
				data = "download";
			else if (fromMib.equals("3"))
				data = "upload";
			else if (fromMib.equals("4"))
				data = "runBackup";
			else if (fromMib.equals("5"))
				data = "runBackupUpload";
			else if (fromMib.equals("6"))
				data = "runRestore";
			else if (fromMib.equals("7"))
				data = "runDownloadRestore";
			else if (fromMib.equals("8"))
				data = "resetToFactory";
		}else if (key.startsWith(".1.3.6.1.4.1.27418.1.1.5.4.4.0")){
			if (fromMib.equals("1"))
				data = "noError";
			else if (fromMib.equals("2"))
				data = "transferLoginFailed";
			else if (fromMib.equals("3"))
				data = "transferFileNotFound";
			else if (fromMib.equals("4"))
				data = "transferFileNoAccess";
			else if (fromMib.equals("5"))
				data = "transferServerUnreachable";
			else if (fromMib.equals("6"))
				data = "transferFailed";
			else if (fromMib.equals("7"))
				data = "backupFailed";
			else if (fromMib.equals("8"))
				data = "restoreFailed";
			else if (fromMib.equals("9"))
				data = "noSpaceLeft";
			else if (fromMib.equals("10"))
				data = "internalError";
			else if (fromMib.equals("11"))
				data = "invalidBackupFile";
		}else if (key.startsWith(".1.3.6.1.4.1.27418.1.1.1.1.1.3") || key.startsWith(".1.3.6.1.4.1.27418.1.1.1.2.1.3")){
			// The severity scale runs from 1 (indeterminate) to 7 (notReported). Two table
			// prefixes share it.
			if (fromMib.equals("1"))
					data = "indeterminate";
				else if (fromMib.equals("2"))
					data = "critical";
				else if (fromMib.equals("3"))
					data = "major";
				else if (fromMib.equals("4"))
					data = "minor";
				else if (fromMib.equals("5"))
					data = "warning";
				else if (fromMib.equals("6"))
					data = "cleared";
				else if (fromMib.equals("7"))
					data = "notReported";
		}else if (key.startsWith(".1.3.6.1.4.1.27418.1.1.2.2.1.2")){
			// Code "0" is listed here as "undefined". The names keep their mixed case, such as
			// "InService" and "Management".
			if (fromMib.equals("0"))
				data = "undefined";
			else if (fromMib.equals("1"))
				data = "uas";
			else if (fromMib.equals("2"))
				data = "InService";
			else if (fromMib.equals("3"))
				data = "ains";
			else if (fromMib.equals("4"))
				data = "Management";
			else if (fromMib.equals("5"))
				data = "mt";
			else if (fromMib.equals("6"))
				data = "Disabled";
			else if (fromMib.equals("7"))
				data = "pps";
		}else if (key.startsWith(".1.3.6.1.4.1.27418.1.1.4.2.1.3")){
			// Here the value is itself an OID string, compared whole and without a leading dot,
			// and mapped to a notification name. An OID with a leading dot, or one whose last
			// field is outside 1 to 46, passes through unchanged.
			if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.1"))
				data = "alarmTempCPU";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.2"))
				data = "alarmTempBoard1";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.3"))
				data = "alarmTempBoard2Low";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.4"))
				data = "alarmTempBoard2High";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.5"))
				data = "alarmTempLaserLow";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.6"))
				data = "alarmTempLaserHigh";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.7"))
				data = "alarmMonNotRunning";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.8"))
				data = "alarmFpRunning";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.9"))
				data = "alarmFaRunning";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.10"))
				data = "alarmFpMissing";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.11"))
				data = "alarmLinkChanged";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.12"))
				data = "alarmManagementState";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.13"))
				data = "alarmDisabledState";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.14"))
				data = "stateChangedTrap";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.15"))
				data = "objectChangedTrap";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.16"))
				data = "trapsinkCreatedTrap";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.17"))
				data = "trapsinkDeletedTrap";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.18"))
				data = "transientMonStarted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.19"))
				data = "transientMonStopped";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.20"))
				data = "transientFpStarted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.21"))
				data = "transientFpCompleted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.22"))
				data = "transientFpFailed";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.23"))
				data = "transientFpSaved";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.24"))
				data = "transientFaStarted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.25"))
				data = "transientFaCompleted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.26"))
				data = "transientFaFailed";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.27"))
				data = "transientFaSaved";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.28"))
				data = "transientFaDeleted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.29"))
				data = "transientOtdrMeasurementStarted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.30"))
				data = "transientOtdrMeasurementCompleted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.31"))
				data = "transientOtdrMeasurementFailed";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.32"))
				data = "transientOtdrMeasurementSaved";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.33"))
				data = "transientOtdrMeasurementDeleted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.34"))
				data = "transientSwMgmtActionStarted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.35"))
				data = "transientSwMgmtActionCompleted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.36"))
				data = "transientSwMgmtActionFailed";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.37"))
				data = "transientDbMgmtActionStarted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.38"))
				data = "transientDbMgmtActionCompleted";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.39"))
				data = "transientDbMgmtActionFailed";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.40"))
				data = "transientInternalError";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.41"))
				data = "alarmNtpServerUnreachable";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.42"))
				data = "alarmRebootRunning";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.43"))
				data = "alarmWarmupRunning";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.44"))
				data = "alarmBadSysStat";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.45"))
				data = "alarmWrongFWVersion";
			else if (fromMib.equals("1.3.6.1.4.1.27418.1.1.0.46"))
				data = "alarmMonProcNotRunning";

		}else if (key.startsWith(".1.3.6.1.4.1.27418.1.1.4.2.1.2") || key.startsWith(".1.3.6.1.4.1.27418.1.1.1.1.1.4")){
			// date and time given as hex bytes separated by ':'
			try {
				// The split must yield at least eight fields. The first two hex fields together
				// form the year, and fields 2 to 6 give month, day, hour, minute and second. For
				// example, "7:E4:3:F:A:1E:0:0" gives year 0x7E4 = 2020, month 3, day 15, 10:30:00.
				String[] tmp = fromMib.split(":");
				if (tmp != null && tmp.length >= 8){
					Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					// The fields are set as UTC. The month is reduced by one because Calendar
					// counts months from 0. Any field that is not hex throws, and the catch keeps
					// the raw value.
					cal.set(Integer.parseInt(tmp[0] + tmp[1], 16),Integer.parseInt(tmp[2], 16) -1,Integer.parseInt(tmp[3], 16),
							Integer.parseInt(tmp[4], 16),Integer.parseInt(tmp[5], 16),Integer.parseInt(tmp[6], 16));
					// Date.toString renders the instant in the JVM's default time zone, so the
					// hour shown differs from the UTC fields unless that default is UTC.
					data = cal.getTime().toString();
				}

			} catch (Exception ex){

			}
		}
		return data;
	}

	/**
	 * Maps values of standard interface and bridge MIB objects by OID prefix. Each prefix ends in
	 * a dot, so the ifType prefix ".1.3.6.1.2.1.2.2.1.3." does not also catch column 30 and
	 * beyond. Unlisted values and failed parses return the value as read.
	 */
	public static String rfcMibDataResolver(String fromMib, String key){
		if (fromMib == null)
			return "unknown";

		String data = fromMib;

		//RFC 1213
		if (key.startsWith(".1.3.6.1.2.1.2.2.1.7.") || key.startsWith(".1.3.6.1.2.1.2.2.1.8.")) { //ifAdminStatus, ifOperStatus
			// Code "4" is mapped to the text "unknown", the same word the method returns for null,
			// so the output alone cannot tell the two apart.
			if (fromMib.equals("1"))
				data = "up";
			else if (fromMib.equals("2"))
				data = "down";
			else if (fromMib.equals("3"))
				data = "testing";
			else if (fromMib.equals("4"))
				data = "unknown";
			else if (fromMib.equals("5"))
				data = "dormant";
			else if (fromMib.equals("6"))
				data = "notPresent";
			else if (fromMib.equals("7"))
				data = "lowerLayerDown";
		}else if (key.startsWith(".1.3.6.1.2.1.2.2.1.5.")) { //ifSpeed
			try {
				// Speed is tested against the largest unit first, so a value gets the coarsest
				// unit that divides it exactly. 1000000000 gives "1 Gbps", 100000000 gives "100
				// Mbps", 1544000 gives "1544 kbps", and 1500 stays "1500". Values above 2147483647
				// fail the int parse and are returned as read, and zero is returned unchanged.
				int speed = Integer.parseInt(fromMib);
				if (speed == 0)
					data = fromMib;
				else if (speed % 1000000000 == 0)
					data = (speed / 1000000000) + " Gbps";
				else if (speed % 1000000 == 0)
					data = (speed / 1000000) +" Mbps";
				else if ( speed % 1000 == 0)
					data = (speed / 1000) + " kbps";
				else
					data = fromMib;

			}catch(Exception ex){
				data = fromMib;
			}
		}else if (key.startsWith(".1.3.6.1.2.1.2.2.1.3.")) { //ifType
			// Codes 1 to 241 each map to an interface type name. A higher or unlisted code is
			// returned unchanged.
			if (fromMib.equals("1"))
				data = "other";
			else if (fromMib.equals("2"))
				data = "regular1822";
			else if (fromMib.equals("3"))
				data = "hdh1822";
			else if (fromMib.equals("4"))
				data = "ddnX25";
			else if (fromMib.equals("5"))
				data = "rfc877x25";
			else if (fromMib.equals("6"))
				data = "ethernetCsmacd";
			else if (fromMib.equals("7"))
				data = "iso88023Csmacd";
			else if (fromMib.equals("8"))
				data = "iso88024TokenBus";
			else if (fromMib.equals("9"))
				data = "iso88025TokenRing";
			else if (fromMib.equals("10"))
				data = "iso88026Man";
			else if (fromMib.equals("11"))
				data = "starLan";
			else if (fromMib.equals("12"))
				data = "proteon10Mbit";
			else if (fromMib.equals("13"))
				data = "proteon80Mbit";
			else if (fromMib.equals("14"))
				data = "hyperchannel";
			else if (fromMib.equals("15"))
				data = "fddi";
			else if (fromMib.equals("16"))
				data = "lapb";
			else if (fromMib.equals("17"))
				data = "sdlc";
			else if (fromMib.equals("18"))
				data = "ds1";
			else if (fromMib.equals("19"))
				data = "e1";
			else if (fromMib.equals("20"))
				data = "basicISDN";
			else if (fromMib.equals("21"))
				data = "primaryISDN";
			else if (fromMib.equals("22"))
				data = "propPointToPointSerial";
			else if (fromMib.equals("23"))
				data = "ppp";
			else if (fromMib.equals("24"))
				data = "softwareLoopback";
			else if (fromMib.equals("25"))
				data = "eon";
			else if (fromMib.equals("26"))
				data = "ethernet3Mbit";
			else if (fromMib.equals("27"))
				data = "nsip";
			else if (fromMib.equals("28"))
				data = "slip";
			else if (fromMib.equals("29"))
				data = "ultra";
			else if (fromMib.equals("30"))
				data = "ds3";
			else if (fromMib.equals("31"))
				data = "sip";
			else if (fromMib.equals("32"))
				data = "frameRelay"; 
			else if (fromMib.equals("33"))
				data = "rs232";
			else if (fromMib.equals("34"))
				data = "para";
			else if (fromMib.equals("35"))
				data = "arcnet";
			else if (fromMib.equals("36"))
				data = "arcnetPlus";
			else if (fromMib.equals("37"))
				data = "atm";
			else if (fromMib.equals("38"))
				data = "miox25";
			else if (fromMib.equals("39"))
				data = "sonet";
			else if (fromMib.equals("40"))
				data = "x25ple";
			else if (fromMib.equals("41"))
				data = "iso88022llc";
			else if (fromMib.equals("42"))
				data = "localTalk";
			else if (fromMib.equals("43"))
				data = "smdsDxi";
			else if (fromMib.equals("44"))
				data = "frameRelayService";
			else if (fromMib.equals("45"))
				data = "v35";
			else if (fromMib.equals("46"))
				data = "hssi";
			else if (fromMib.equals("47"))
				data = "hippi";
			else if (fromMib.equals("48"))
				data = "modem";
			else if (fromMib.equals("49"))
				data = "aal5";
			else if (fromMib.equals("50"))
				data = "sonetPath";
			else if (fromMib.equals("51"))
				data = "sonetVT";
			else if (fromMib.equals("52"))
				data = "smdsIcip";
			else if (fromMib.equals("53"))
				data = "propVirtual";
			else if (fromMib.equals("54"))
				data = "propMultiplexor";
			else if (fromMib.equals("55"))
				data = "ieee80212";
			else if (fromMib.equals("56"))
				data = "fibreChannel";
			else if (fromMib.equals("57"))
				data = "hippiInterface";
			else if (fromMib.equals("58"))
				data = "frameRelayInterconnect";
			else if (fromMib.equals("59"))
				data = "aflane8023";
			else if (fromMib.equals("60"))
				data = "aflane8025";
			else if (fromMib.equals("61"))
				data = "cctEmul";
			else if (fromMib.equals("62"))
				data = "fastEther";
			else if (fromMib.equals("63"))
				data = "isdn";
			else if (fromMib.equals("64"))
				data = "v11";
			else if (fromMib.equals("65"))
				data = "v36";
			else if (fromMib.equals("66"))
				data = "g703at64k";
			else if (fromMib.equals("67"))
				data = "g703at2mb"; 
			else if (fromMib.equals("68"))
				data = "qllc";
			else if (fromMib.equals("69"))
				data = "fastEtherFX";
			else if (fromMib.equals("70"))
				data = "channel"; 
			else if (fromMib.equals("71"))
				data = "ieee80211";
			else if (fromMib.equals("72"))
				data = "ibm370parChan";
			else if (fromMib.equals("73"))
				data = "escon";
			else if (fromMib.equals("74"))
				data = "dlsw";
			else if (fromMib.equals("75"))
				data = "isdns";
			else if (fromMib.equals("76"))
				data = "isdnu";
			else if (fromMib.equals("77"))
				data = "lapd";
			else if (fromMib.equals("78"))
				data = "ipSwitch";
			else if (fromMib.equals("79"))
				data = "rsrb";
			else if (fromMib.equals("80"))
				data = "atmLogical";
			else if (fromMib.equals("81"))
				data = "ds0";
			else if (fromMib.equals("82"))
				data = "ds0Bundle";
			else if (fromMib.equals("83"))
				data = "bsc";
			else if (fromMib.equals("84"))
				data = "async";
			else if (fromMib.equals("85"))
				data = "cnr";
			else if (fromMib.equals("86"))
				data = "iso88025Dtr";
			else if (fromMib.equals("87"))
				data = "eplrs";
			else if (fromMib.equals("88"))
				data = "arap";
			else if (fromMib.equals("89"))
				data = "propCnls";
			else if (fromMib.equals("90"))
				data = "hostPad";
			else if (fromMib.equals("91"))
				data = "termPad";
			else if (fromMib.equals("92"))
				data = "frameRelayMPI";
			else if (fromMib.equals("93"))
				data = "x213";
			else if (fromMib.equals("94"))
				data = "adsl";
			else if (fromMib.equals("95"))
				data = "radsl";
			else if (fromMib.equals("96"))
				data = "sdsl";
			else if (fromMib.equals("97"))
				data = "vdsl";
			else if (fromMib.equals("98"))
				data = "iso88025CRFPInt";
			else if (fromMib.equals("99"))
				data = "myrinet";
			else if (fromMib.equals("100"))
				data = "voiceEM";
			else if (fromMib.equals("101"))
				data = "voiceFXO";
			else if (fromMib.equals("102"))
				data = "voiceFXS";
			else if (fromMib.equals("103"))
				data = "voiceEncap";
			else if (fromMib.equals("104"))
				data = "voiceOverIp";
			else if (fromMib.equals("105"))
				data = "atmDxi";
			else if (fromMib.equals("106"))
				data = "atmFuni";
			else if (fromMib.equals("107"))
				data = "atmIma";
			else if (fromMib.equals("108"))
				data = "pppMultilinkBundle";
			else if (fromMib.equals("109"))
				data = "ipOverCdlc";
			else if (fromMib.equals("110"))
				data = "ipOverClaw";
			else if (fromMib.equals("111"))
				data = "stackToStack";
			else if (fromMib.equals("112"))
				data = "virtualIpAddress";
			else if (fromMib.equals("113"))
				data = "mpc";
			else if (fromMib.equals("114"))
				data = "ipOverAtm";
			else if (fromMib.equals("115"))
				data = "iso88025Fiber";
			else if (fromMib.equals("116"))
				data = "tdlc";
			else if (fromMib.equals("117"))
				data = "gigabitEthernet";
			else if (fromMib.equals("118"))
				data = "hdlc";
			else if (fromMib.equals("119"))
				data = "lapf";
			else if (fromMib.equals("120"))
				data = "v37";
			else if (fromMib.equals("121"))
				data = "x25mlp";
			else if (fromMib.equals("122"))
				data = "x25huntGroup";
			else if (fromMib.equals("123"))
				data = "trasnpHdlc";
			else if (fromMib.equals("124"))
				data = "interleave";
			else if (fromMib.equals("125"))
				data = "fast";
			else if (fromMib.equals("126"))
				data = "ip";
			else if (fromMib.equals("127"))
				data = "docsCableMaclayer";
			else if (fromMib.equals("128"))
				data = "docsCableDownstream";
			else if (fromMib.equals("129"))
				data = "docsCableUpstream";
			else if (fromMib.equals("130"))
				data = "a12MppSwitch";
			else if (fromMib.equals("131"))
				data = "tunnel";
			else if (fromMib.equals("132"))
				data = "coffee";
			else if (fromMib.equals("133"))
				data = "ces";
			else if (fromMib.equals("134"))
				data = "atmSubInterface";
			else if (fromMib.equals("135"))
				data = "l2vlan";
			else if (fromMib.equals("136"))
				data = "l3ipvlan";
			else if (fromMib.equals("137"))
				data = "l3ipxvlan";
			else if (fromMib.equals("138"))
				data = "digitalPowerline";
			else if (fromMib.equals("139"))
				data = "mediaMailOverIp";
			else if (fromMib.equals("140"))
				data = "dtm";
			else if (fromMib.equals("141"))
				data = "dcn";
			else if (fromMib.equals("142"))
				data = "ipForward";
			else if (fromMib.equals("143"))
				data = "msdsl";
			else if (fromMib.equals("144"))
				data = "ieee1394";
			else if (fromMib.equals("145"))
				data = "if-gsn";
			else if (fromMib.equals("146"))
				data = "dvbRccMacLayerv";
			else if (fromMib.equals("147"))
				data = "dvbRccDownstream";
			else if (fromMib.equals("148"))
				data = "dvbRccUpstream";
			else if (fromMib.equals("149"))
				data = "atmVirtual";
			else if (fromMib.equals("150"))
				data = "mplsTunnel";
			else if (fromMib.equals("151"))
				data = "srp";
			else if (fromMib.equals("152"))
				data = "voiceOverAtm";
			else if (fromMib.equals("153"))
				data = "voiceOverFrameRelay";
			else if (fromMib.equals("154"))
				data = "idsl";
			else if (fromMib.equals("155"))
				data = "compositeLink";
			else if (fromMib.equals("156"))
				data = "ss7SigLink";
			else if (fromMib.equals("157"))
				data = "propWirelessP2P";
			else if (fromMib.equals("158"))
				data = "frForward";
			else if (fromMib.equals("159"))
				data = "rfc1483";
			else if (fromMib.equals("160"))
				data = "usb";
			else if (fromMib.equals("161"))
				data = "ieee8023adLag";
			else if (fromMib.equals("162"))
				data = "bgppolicyaccounting";
			else if (fromMib.equals("163"))
				data = "frf16MfrBundle";
			else if (fromMib.equals("164"))
				data = "h323Gatekeeper";
			else if (fromMib.equals("165"))
				data = "h323Proxy";
			else if (fromMib.equals("166"))
				data = "mpls";
			else if (fromMib.equals("167"))
				data = "mfSigLink";
			else if (fromMib.equals("168"))
				data = "hdsl2";
			else if (fromMib.equals("169"))
				data = "shdsl";
			else if (fromMib.equals("170"))
				data = "ds1FDL";
			else if (fromMib.equals("171"))
				data = "pos";
			else if (fromMib.equals("172"))
				data = "dvbAsiIn";
			else if (fromMib.equals("173"))
				data = "dvbAsiOut";
			else if (fromMib.equals("174"))
				data = "plc";
			else if (fromMib.equals("175"))
				data = "nfas";
			else if (fromMib.equals("176"))
				data = "tr008";
			else if (fromMib.equals("177"))
				data = "gr303RDT";
			else if (fromMib.equals("178"))
				data = "gr303IDT";
			else if (fromMib.equals("179"))
				data = "isup";
			else if (fromMib.equals("180"))
				data = "propDocsWirelessMaclayer";
			else if (fromMib.equals("181"))
				data = "propDocsWirelessDownstream";
			else if (fromMib.equals("182"))
				data = "propDocsWirelessUpstream";
			else if (fromMib.equals("183"))
				data = "hiperlan2";
			else if (fromMib.equals("184"))
				data = "propBWAp2Mp";
			else if (fromMib.equals("185"))
				data = "sonetOverheadChannel";
			else if (fromMib.equals("186"))
				data = "digitalWrapperOverheadChannel";
			else if (fromMib.equals("187"))
				data = "aal2";
			else if (fromMib.equals("188"))
				data = "radioMAC";
			else if (fromMib.equals("189"))
				data = "atmRadio";
			else if (fromMib.equals("190"))
				data = "imt";
			else if (fromMib.equals("191"))
				data = "mvl";
			else if (fromMib.equals("192"))
				data = "reachDSL";
			else if (fromMib.equals("193"))
				data = "frDlciEndPt";
			else if (fromMib.equals("194"))
				data = "atmVciEndPt";
			else if (fromMib.equals("195"))
				data = "opticalChannel";
			else if (fromMib.equals("196"))
				data = "opticalTransport";
			else if (fromMib.equals("197"))
				data = "propAtm";
			else if (fromMib.equals("198"))
				data = "voiceOverCable";
			else if (fromMib.equals("199"))
				data = "infiniband";
			else if (fromMib.equals("200"))
				data = "teLink";
			else if (fromMib.equals("201"))
				data = "q2931";
			else if (fromMib.equals("202"))
				data = "virtualTg";
			else if (fromMib.equals("203"))
				data = "sipTg";
			else if (fromMib.equals("204"))
				data = "sipSig";
			else if (fromMib.equals("205"))
				data = "docsCableUpstreamChannel";
			else if (fromMib.equals("206"))
				data = "econet";
			else if (fromMib.equals("207"))
				data = "pon155";
			else if (fromMib.equals("208"))
				data = "pon622";
			else if (fromMib.equals("209"))
				data = "bridge";
			else if (fromMib.equals("210"))
				data = "linegroup";
			else if (fromMib.equals("211"))
				data = "voiceEMFGD";
			else if (fromMib.equals("212"))
				data = "voiceFGDEANA";
			else if (fromMib.equals("213"))
				data = "voiceDID";
			else if (fromMib.equals("214"))
				data = "mpegTransport";
			else if (fromMib.equals("215"))
				data = "sixToFour";
			else if (fromMib.equals("216"))
				data = "gtp";
			else if (fromMib.equals("217"))
				data = "pdnEtherLoop1";
			else if (fromMib.equals("218"))
				data = "pdnEtherLoop2";
			else if (fromMib.equals("219"))
				data = "opticalChannelGroup";
			else if (fromMib.equals("220"))
				data = "homepna";
			else if (fromMib.equals("221"))
				data = "gfp";
			else if (fromMib.equals("222"))
				data = "ciscoISLvlan";
			else if (fromMib.equals("223"))
				data = "actelisMetaLOOP";
			else if (fromMib.equals("224"))
				data = "fcipLink";
			else if (fromMib.equals("225"))
				data = "rpr";
			else if (fromMib.equals("226"))
				data = "qam";
			else if (fromMib.equals("227"))
				data = "lmp";
			else if (fromMib.equals("228"))
				data = "cblVectaStar";
			else if (fromMib.equals("229"))
				data = "docsCableMCmtsDownstream";
			else if (fromMib.equals("230"))
				data = "adsl2";
			else if (fromMib.equals("231"))
				data = "macSecControlledIF";
			else if (fromMib.equals("232"))
				data = "macSecUncontrolledIF";
			else if (fromMib.equals("233"))
				data = "aviciOpticalEther";
			else if (fromMib.equals("234"))
				data = "atmbond";
			else if (fromMib.equals("235"))
				data = "voiceFGDOS";
			else if (fromMib.equals("236"))
				data = "mocaVersion1";
			else if (fromMib.equals("237"))
				data = "ieee80216WMAN";
			else if (fromMib.equals("238"))
				data = "adsl2plus";
			else if (fromMib.equals("239"))
				data = "dvbRcsMacLayer";
			else if (fromMib.equals("240"))
				data = "dvbTdm";
			else if (fromMib.equals("241"))
				data = "dvbRcsTdma"; 
		}else if (key.startsWith(".1.0.8802.1.1.2.1.4.1.1.4.")){
			// This table and the next have the same shape but different numbering. Here "2" is
			// interfaceAlias and "7" is local. In the next table "1" is interfaceAlias and "6" is
			// agentCircuitId.
			if (fromMib.equals("1"))
				data ="chassisComponent";
			else if (fromMib.equals("2"))
				data ="interfaceAlias";
			else if (fromMib.equals("3"))
				data ="portComponent";
			else if (fromMib.equals("4"))
				data ="macAddress"; 
			else if (fromMib.equals("5"))
				data ="networkAddress";
			else if (fromMib.equals("6"))
				data ="interfaceName";
			else if (fromMib.equals("7"))
				data ="local"; 
		}else if (key.startsWith(".1.0.8802.1.1.2.1.4.1.1.6.")){
			if (fromMib.equals("1"))
				data ="interfaceAlias";
			else if (fromMib.equals("2"))
				data ="portComponent";
			else if (fromMib.equals("3"))
				data ="macAddress"; 
			else if (fromMib.equals("4"))
				data ="networkAddress";
			else if (fromMib.equals("5"))
				data ="interfaceName";
			else if (fromMib.equals("6"))
				data ="agentCircuitId";
			else if (fromMib.equals("7"))
				data ="local"; 
		}else if (key.startsWith(".1.0.8802.1.1.2.1.4.1.1.11.") || key.startsWith(".1.0.8802.1.1.2.1.4.1.1.12.")){
			try {
				//0:0:0:8:0:0:0:8:  &&  20 00 20 00
				String valueStr = "";
				// Colons are removed so a colon-separated value becomes one hex number, for
				// example "28:00" becomes "2800". A value with spaces, or one too large for an
				// int, fails to parse, and the catch below returns it as read.
				String hex = fromMib.contains(":")? fromMib.replace(":", ""): fromMib;
				int value = Integer.valueOf(hex,16);
				String[] capMap = { "other", "repeater", "bridge", "wlanAccessPoint", "router",
						"telephone", "docsisCableDevices", "stationOnly" };

				// Bit positions count down from the most significant bit of the hex width. With 4
				// digits there are 16 bits, and capability i uses bit 15 - i. For "2800" (0010
				// 1000 0000 0000), bit 13 (i = 2, bridge) and bit 11 (i = 4, router) are set,
				// giving " bridge router" with a leading space. Index 0, "other", is never tested
				// because the loop starts at 1.
				for( int i = 1; i <= 7; i++ ){
					// The first bit ("other") is the most significant bit of the reported value.
					int mask = 1 << (hex.length() * 4 - 1 - i);
					if ( (value & mask) == mask )
						valueStr += " " + capMap[i];
				}
				// When no tested bit is set, the raw value is kept instead of an empty result.
				data = (valueStr.equals("")) ? fromMib : valueStr;
			} catch (Exception ex){
				data = fromMib;
			}
		}else if (key.startsWith(".1.3.6.1.2.1.17.7.1.4.5.1.2.")){
			if(fromMib.equals("1"))
				data = "admitAll";
			else if(fromMib.equals("2"))
				data = "admitOnlyVlanTagged";
		}else if (key.startsWith(".1.3.6.1.2.1.17.7.1.4.5.1.3.")){
			// The value "1" is returned as the word "true" and "2" as "false", as text rather than
			// a boolean.
			if(fromMib.equals("1"))
				data = "true";
			else if(fromMib.equals("2"))
				data = "false";
		}else if (key.startsWith(".1.3.6.1.2.1.17.7.1.4.5.1.4.")){
			if(fromMib.equals("1"))
				data = "enabled";
			else if(fromMib.equals("2"))
				data = "disabled";
		}else if (key.startsWith(".1.3.6.1.2.1.17.7.1.4.3.1.5.")){
			// Codes 1 to 6 map to the six row-status names. Any other value stays as read.
			if(fromMib.equals("1"))
				data = "active";
			else if(fromMib.equals("2"))
				data = "notInService";
			else if(fromMib.equals("3"))
				data = "notReady";
			else if(fromMib.equals("4"))
				data = "createAndGo";
			else if(fromMib.equals("5"))
				data = "createAndWait";
			else if(fromMib.equals("6"))
				data = "destroy";
		}

		// Each branch only assigns data, so every path ends at this return with either a mapped
		// name or the value as read.
		return data;
	}

}
