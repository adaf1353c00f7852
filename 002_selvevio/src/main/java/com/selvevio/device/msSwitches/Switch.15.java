package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

/**
 * Static helpers that decide which prioritization, ring and ring coupling options the application
 * offers for a device. Each decision is keyed on the device's article number and, in some cases,
 * its firmware version string.
 */
public class Switch {

	/**
	 * Gets the basic prioritization types for this device. Some devices are
	 * different from the normal Devices, we check for them first
	 * 
	 * @return A string array with the available prioritization types for this
	 *         device. Will return null if no prioritization type is available.
	 */
	public static String[] getBasicPrioritizationType(
			String articleNumberFromDevice, String firmwareVersion) {
		
		// texts of the prioritization types, taken from the application's resource bundle
		String prio_1 = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt145");
		// The three weighted entries reuse one bundle text and differ only by the ratio appended,
		// e.g. " 10/1", " 5/1" and " 2/1".
		String prio_2 = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt146") + " 10/1";
		String prio_3 = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt146") + " 5/1";
		String prio_4 = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt146") + " 2/1";
		// Used only by the fallback at the end, which offers the first entry plus this one instead
		// of the four-entry list.
		String noPrio = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt147");

		// some devices have "special" Article Numbers. So we just use the get
		// the closest article number and start from there
		if (articleNumberFromDevice.contains("1028453")
				|| articleNumberFromDevice.contains("1022098")) {
			// The article number is first normalized. Numeric codes found anywhere in the string
			// (contains), or the two G0xx prefixes, are replaced by an MS article number. The
			// first matching branch wins, so where two codes could both appear, the order of the
			// branches decides the result. A null article number throws NullPointerException here.
			articleNumberFromDevice = "MS450231";
			if ( articleNumberFromDevice.contains("1028453")) {
				articleNumberFromDevice +="P";
			}
		} else if (articleNumberFromDevice.contains("1045332")) {
			// Special support, since no article number available 
			articleNumberFromDevice = "MS450861P";
		} else if (articleNumberFromDevice.contains("1028454")) {
			articleNumberFromDevice = "MS450851P";  
		} else if (articleNumberFromDevice.contains("1045337")) {
            // MS450871P  Special support without Article Number
			articleNumberFromDevice = "MS450871P";
		} else if (articleNumberFromDevice.contains("1032970")
				|| articleNumberFromDevice.contains("1032981")) {
			articleNumberFromDevice = "MS650501";
		} else if (articleNumberFromDevice.contains("1032982")
				|| articleNumberFromDevice.contains("1040791")) {
			articleNumberFromDevice = "MS650830";
		} else if (articleNumberFromDevice.contains("1032983")
				|| articleNumberFromDevice.contains("1041192")
				|| articleNumberFromDevice.contains("1040941")
				|| articleNumberFromDevice.contains("1041431")) {
			articleNumberFromDevice = "MS650850";
			if (articleNumberFromDevice.contains("1041192")
					|| articleNumberFromDevice.contains("1041431")) {
				articleNumberFromDevice = "MS650851P";
			}
		} else if (articleNumberFromDevice.contains("1041191")) {
			articleNumberFromDevice = "MS650861";
		} else if (articleNumberFromDevice.contains("1041430")) {
			articleNumberFromDevice = "MS650862";
		} else if (articleNumberFromDevice.contains("1041174")) {
			articleNumberFromDevice = "MS453082P";
		} else if (articleNumberFromDevice.contains("1041173")) {
			articleNumberFromDevice = "MS453082";
		} else if (articleNumberFromDevice.contains("1022100")) {
			articleNumberFromDevice = "MS453110";
		} else if (articleNumberFromDevice.contains("1028454")) {
			articleNumberFromDevice = "MS450850P";
		} else if (articleNumberFromDevice.startsWith("G015-100-4RJV300")) {
			// Devices reporting this prefix are handled from here on exactly like an MS450230.
			articleNumberFromDevice = "MS450230";
		} else if (articleNumberFromDevice.startsWith("G012-100-4RJV300")) {
			// This is mapped to the bare prefix "MS4509", so it matches the MS4507/MS4509 family
			// check below, which returns four entries.
			articleNumberFromDevice = "MS4509";
		}


		// ################ MS4507XX Devices ################
		if (articleNumberFromDevice.startsWith("MS4507")
				||articleNumberFromDevice.startsWith("MS4509")) {
			// The MS4507 and MS4509 families get the four prioritization entries regardless of
			// firmware.
			return new String[] { prio_1,prio_2,prio_3,prio_4};
		} else
		// ################ MS650501, MS650502 and MS650504 devices
		// ################
		if (firmwareVersion.indexOf("7018") == -1
				&& (articleNumberFromDevice.startsWith("MS650501")
						|| articleNumberFromDevice.startsWith("MS650502")
						|| articleNumberFromDevice.startsWith("MS650504")
						|| articleNumberFromDevice.startsWith("MS650505")
						|| articleNumberFromDevice.startsWith("MS650506")
						|| articleNumberFromDevice.startsWith("MS650507")
						|| articleNumberFromDevice.startsWith("MS650508")
						|| articleNumberFromDevice.startsWith("MS650509")
						|| articleNumberFromDevice.startsWith("MS650510")
						|| articleNumberFromDevice.startsWith("MS650514")
						|| articleNumberFromDevice.startsWith("MS650525")
						|| articleNumberFromDevice.startsWith("MS650526")
						|| articleNumberFromDevice.startsWith("MS650830")
						|| articleNumberFromDevice.startsWith("MS650831")
						|| articleNumberFromDevice.startsWith("MS650832")
						|| articleNumberFromDevice.startsWith("MS650833")
						|| articleNumberFromDevice.startsWith("MS650836"))) {
			// Any firmware string containing "7018" skips this group and the next one. Those
			// devices then fall through to the two-entry default. enableRingCouplingSettings uses
			// the inverse firmware test for the same MS6505xx/MS6508xx list. A null
			// firmwareVersion throws NullPointerException once evaluation reaches this check.
			return new String[] { prio_1,prio_2,prio_3,prio_4};
		} else
		// ################ MS415221, MS415222, MS415224, MS415225 Devices
		// ################
		if (firmwareVersion.indexOf("7018") == -1
				&& (articleNumberFromDevice.startsWith("MS650461")
						|| articleNumberFromDevice.startsWith("MS650462")
						|| articleNumberFromDevice.startsWith("MS650464")
						|| articleNumberFromDevice.startsWith("MS650465")
						|| articleNumberFromDevice.startsWith("MS650467")
						|| articleNumberFromDevice.startsWith("MS650468")
						|| articleNumberFromDevice.startsWith("MS650469")
						|| articleNumberFromDevice.startsWith("MS415221")
						|| articleNumberFromDevice.startsWith("MS415222")
						|| articleNumberFromDevice.startsWith("MS415224") || articleNumberFromDevice
						.startsWith("MS415225"))) {
			return new String[] { prio_1,prio_2,prio_3,prio_4};
		} else
		// ################ MS453100 devices ################
		if (articleNumberFromDevice.startsWith("MS453100")) {
			// A null return means no prioritization type is offered. Callers must handle null as
			// well as an array.
			return null;
		} else
		if (articleNumberFromDevice.startsWith("MS453150")
				|| articleNumberFromDevice.startsWith("MS453151")
				|| articleNumberFromDevice.startsWith("MS453153")
				|| articleNumberFromDevice.startsWith("MS453140")
				|| articleNumberFromDevice.startsWith("MS453141")
				|| articleNumberFromDevice.startsWith("MS453143")
				|| articleNumberFromDevice.startsWith("MS453144")) {
			return new String[] { prio_1,prio_2,prio_3,prio_4};
		} else
		// ################ MS453129 devices ################
		if (articleNumberFromDevice.startsWith("MS453120")
				|| articleNumberFromDevice.startsWith("MS453121")
				|| articleNumberFromDevice.startsWith("MS453122")
				|| articleNumberFromDevice.startsWith("MS453129")
				|| articleNumberFromDevice.startsWith("MS453131")) {
			// This MS45312x group also returns null, not the two-entry default.
			return null;
		} else
		// ################ MS453110 devices ################
		if (articleNumberFromDevice.startsWith("MS453110")
				|| articleNumberFromDevice.startsWith("MS453111")
				|| articleNumberFromDevice.startsWith("MS453113")
				|| articleNumberFromDevice.startsWith("MS453114")
				|| articleNumberFromDevice.startsWith("MS453115")
				|| articleNumberFromDevice.startsWith("MS453116")
				|| articleNumberFromDevice.startsWith("MS453117")) {
			return new String[] { prio_1,prio_2,prio_3,prio_4};
		} else
		// ################ IPC087.2 devices ################
		if (articleNumberFromDevice.startsWith("IPC087.2")) {
			return new String[] { prio_1,prio_2,prio_3,prio_4};
		} else
		// ################ IPC087.11 devices ################
		if (articleNumberFromDevice.startsWith("IPC087.11")) {
			return new String[] { prio_1,prio_2,prio_3,prio_4};
		} else
		// ################ IPC087.12 devices ################
		if (articleNumberFromDevice.startsWith("IPC087.12")) {
			return new String[] { prio_1,prio_2,prio_3,prio_4};
		} else
		// ################ All Other Devices ################
		
			return new String[] { prio_1,noPrio};
	}

	/**
	 * Returns whether ring settings should be shown. Known article families return true directly.
	 * For any other device, the answer comes from the "L" UDP data frame. firmwareVersion is
	 * accepted but not read in this method.
	 */
	public static boolean enableRingSettings(DeviceObject device,
			String articleNumberFromDevice, String firmwareVersion) {
		// some devices have "special" Article Numbers. So we just use the get
		// the closest article number and start from there
		if (articleNumberFromDevice.contains("1028453")
				|| articleNumberFromDevice.contains("1022098")) {
			articleNumberFromDevice = "MS450231";
			if ( articleNumberFromDevice.contains("1028453")) {
				articleNumberFromDevice +="P";
			}
		} else if (articleNumberFromDevice.contains("1045332")) {
			// Special support, since no article number available 
			articleNumberFromDevice = "MS450861P";
		} else if (articleNumberFromDevice.contains("1028454")) {
			articleNumberFromDevice = "MS450851P";  
		} else if (articleNumberFromDevice.contains("1045337")) {
            // MS450871P  Special support without Article Number
			articleNumberFromDevice = "MS450871P";
		} else if (articleNumberFromDevice.contains("1032970")
				|| articleNumberFromDevice.contains("1032981")) {
			articleNumberFromDevice = "MS650501";
		} else if (articleNumberFromDevice.contains("1032982")
				|| articleNumberFromDevice.contains("1040791")) {
			articleNumberFromDevice = "MS650830";
		} else if (articleNumberFromDevice.contains("1032983")
				|| articleNumberFromDevice.contains("1041192")
				|| articleNumberFromDevice.contains("1040941")
				|| articleNumberFromDevice.contains("1041431")) {
			articleNumberFromDevice = "MS650850";
			if (articleNumberFromDevice.contains("1041192")
					|| articleNumberFromDevice.contains("1041431")) {
				articleNumberFromDevice = "MS650851P";
			}
		} else if (articleNumberFromDevice.contains("1041191")) {
			articleNumberFromDevice = "MS650861";
		} else if (articleNumberFromDevice.contains("1041430")) {
			articleNumberFromDevice = "MS650862";
		} else if (articleNumberFromDevice.contains("1041174")) {
			articleNumberFromDevice = "MS453082P";
		} else if (articleNumberFromDevice.contains("1041173")) {
			articleNumberFromDevice = "MS453082";
		} else if (articleNumberFromDevice.contains("1022100")) {
			articleNumberFromDevice = "MS453110";
		} else if (articleNumberFromDevice.contains("1028454")) {
			articleNumberFromDevice = "MS450850P";
		} else if (articleNumberFromDevice.startsWith("G015-100-4RJV300")) {
			articleNumberFromDevice = "MS450230";
		} else if (articleNumberFromDevice.startsWith("G012-100-4RJV300")) {
			articleNumberFromDevice = "MS4509";
		}

		// ################ MS650850 & MS650851 Devices ################
		if (articleNumberFromDevice.startsWith("MS650850")
				|| articleNumberFromDevice.startsWith("MS650851")
				|| articleNumberFromDevice.startsWith("MS650852")
				|| articleNumberFromDevice.startsWith("MS650853")
				|| articleNumberFromDevice.startsWith("MS650854")
				|| articleNumberFromDevice.startsWith("MS650855")) {
			// The same normalization as in getBasicPrioritizationType is applied first. The lists
			// below therefore also cover the numeric codes mapped above, e.g. "...1041191..."
			// becomes MS650861 and returns true.
			return true;
		} else
		// ################ MS650861 & MS650862 Devices ################
		if (articleNumberFromDevice.startsWith("MS650861")
				|| articleNumberFromDevice.startsWith("MS650862")
				|| articleNumberFromDevice.startsWith("MS650863")
				|| articleNumberFromDevice.startsWith("MS650864")
				|| articleNumberFromDevice.startsWith("MS650865")
				|| articleNumberFromDevice.startsWith("MS650873")
				|| articleNumberFromDevice.startsWith("MS650878")
				|| articleNumberFromDevice.startsWith("MS650879")
				|| articleNumberFromDevice.startsWith("MS650880")) {
			return true;
		} else
		// ################ MS650869 && PT735869 ################
		if (articleNumberFromDevice.startsWith("MS650869") 
				|| articleNumberFromDevice.startsWith("PT735869")) {
			return true;
		} else
		// ################ MS415259 Devices ################
		if (articleNumberFromDevice.startsWith("MS415259")) {
			return true;
		} else
		// ################ MS650501, MS650502 and MS650504 devices
		// ################
		if (articleNumberFromDevice.startsWith("MS650501")
				|| articleNumberFromDevice.startsWith("MS650502")
				|| articleNumberFromDevice.startsWith("MS650504")
				|| articleNumberFromDevice.startsWith("MS650505")
				|| articleNumberFromDevice.startsWith("MS650506")
				|| articleNumberFromDevice.startsWith("MS650507")
				|| articleNumberFromDevice.startsWith("MS650508")
				|| articleNumberFromDevice.startsWith("MS650509")
				|| articleNumberFromDevice.startsWith("MS650510")
				|| articleNumberFromDevice.startsWith("MS650514")
				|| articleNumberFromDevice.startsWith("MS650525")
				|| articleNumberFromDevice.startsWith("MS650526")
				|| articleNumberFromDevice.startsWith("MS650830")
				|| articleNumberFromDevice.startsWith("MS650831")
				|| articleNumberFromDevice.startsWith("MS650832")
				|| articleNumberFromDevice.startsWith("MS650833")
				|| articleNumberFromDevice.startsWith("MS650836")) {
			// Unlike the prioritization check, this list is matched without any firmware
			// condition.
			return true;
		} else
		// ################ IPC087.12 Devices ################
		if (articleNumberFromDevice.startsWith("IPC087.12")) {
			return true;
		} else
		// ################ IPC087.2 Devices ################
		if (articleNumberFromDevice.startsWith("IPC087.2")) {
			return true;
		} else
		// ################ BCOM004.1A Devices ################
		if (articleNumberFromDevice.startsWith("BCOM004.1A") 
				|| articleNumberFromDevice.startsWith("MOBM-RSW2TX3FXSM40")) {
			return true;
		} else
		// ################ BCOM014.1A Devices ################
		if (articleNumberFromDevice.startsWith("BCOM014.1A")
				|| articleNumberFromDevice.startsWith("BCOM014.1B") 
				|| articleNumberFromDevice.startsWith("MOBM-GRSW3TX4FXSM40")) {
			return true;
		} else
		// ################ All Other Devices ################
		{
			// For devices not listed above, ring support is read from the device. Either flag
			// SF1_5 or SF1_31 equal to "1" enables it. Without an "L" frame the result is false.
			boolean ring_test = false;
			if (device.checkDeviceUdpDataFrame("L")) {
				if (device.getUdpData("L","SF1_5").equals("1")) {
					ring_test = true;
				}
				if (device.getUdpData("L","SF1_31").equals("1")) {
					ring_test = true;
				}
			}
			return ring_test;
		}
	}

	/**
	 * Returns how many rings the device supports. The article number is used as passed in, with no
	 * normalization first. Only the BCOM, MOBM and IPC087 prefixes below are recognized here, and
	 * numeric codes fall through to the device-data check.
	 */
	public static int getRingNumber(DeviceObject device,
			String articleNumberFromDevice) {

		// ################ BCOM004.1A Devices ################
		if (articleNumberFromDevice.startsWith("BCOM004.1A") 
				|| articleNumberFromDevice.startsWith("MOBM-RSW2TX3FXSM40")
				|| articleNumberFromDevice.startsWith("BCOM014.1B")) {
			// BCOM014.1B is grouped with the single-ring devices here. In enableRingSettings it is
			// grouped with BCOM014.1A instead.
			return 1;
		} else
		// ################ BCOM014.1A Devices ################
		if (articleNumberFromDevice.startsWith("BCOM014.1A") 
				|| articleNumberFromDevice.startsWith("MOBM-GRSW3TX4FXSM40")) {
			return 2;
		} else
		// ################ IPC087.12 Devices ################
		if (articleNumberFromDevice.startsWith("IPC087.12")) {
			return 1;
		} else
		// ################ IPC087.2 Devices ################
		if (articleNumberFromDevice.startsWith("IPC087.2")) {
			// "IPC087.12" is tested before "IPC087.2". The two prefixes do not overlap, so either
			// order gives the same result.
			return 2;
		} else
		// ################ All Other Devices ################
		{
			// The count is the number of the flags SF1_5 and SF1_31 that equal "1", so the range
			// is 0 to 2. For example, only SF1_31 set gives 1, and both set gives 2.
			int ring_test = 0;
			if (device.checkDeviceUdpDataFrame("L")) {
				if (device.getUdpData("L","SF1_5").equals("1")) {
					ring_test += 1;
				}
				if (device.getUdpData("L","SF1_31").equals("1")) {
					ring_test += 1;
				}
			} else {
				// Without an "L" frame, one ring is assumed. This differs from enableRingSettings,
				// which returns false in the same situation.
				ring_test = 1;
			}
			return ring_test;
		}
	}

	/**
	 * Returns whether ring coupling settings should be shown. It uses the same normalization and
	 * family lists as enableRingSettings, except for the firmware condition on the
	 * MS6505xx/MS6508xx group. The BCOM, MOBM and IPC087 devices are not listed here, so they
	 * always return false.
	 */
	public static boolean enableRingCouplingSettings(
			String articleNumberFromDevice, String firmwareVersion) {
		// some devices have "special" Article Numbers. So we just use the get
		// the closest article number and start from there
		if (articleNumberFromDevice.contains("1028453")
				|| articleNumberFromDevice.contains("1022098")) {
			articleNumberFromDevice = "MS450231";
			if ( articleNumberFromDevice.contains("1028453")) {
				articleNumberFromDevice +="P";
			}
		} else if (articleNumberFromDevice.contains("1045332")) {
			// Special support, since no article number available 
			articleNumberFromDevice = "MS450861P";
		} else if (articleNumberFromDevice.contains("1028454")) {
			articleNumberFromDevice = "MS450851P";  
		} else if (articleNumberFromDevice.contains("1045337")) {
            // MS450871P  Special support without Article Number
			articleNumberFromDevice = "MS450871P";
		} else if (articleNumberFromDevice.contains("1032970")
				|| articleNumberFromDevice.contains("1032981")) {
			articleNumberFromDevice = "MS650501";
		} else if (articleNumberFromDevice.contains("1032982")
				|| articleNumberFromDevice.contains("1040791")) {
			articleNumberFromDevice = "MS650830";
		} else if (articleNumberFromDevice.contains("1032983")
				|| articleNumberFromDevice.contains("1041192")
				|| articleNumberFromDevice.contains("1040941")
				|| articleNumberFromDevice.contains("1041431")) {
			articleNumberFromDevice = "MS650850";
			if (articleNumberFromDevice.contains("1041192")
					|| articleNumberFromDevice.contains("1041431")) {
				articleNumberFromDevice = "MS650851P";
			}
		} else if (articleNumberFromDevice.contains("1041191")) {
			articleNumberFromDevice = "MS650861";
		} else if (articleNumberFromDevice.contains("1041430")) {
			articleNumberFromDevice = "MS650862";
		} else if (articleNumberFromDevice.contains("1041174")) {
			articleNumberFromDevice = "MS453082P";
		} else if (articleNumberFromDevice.contains("1041173")) {
			articleNumberFromDevice = "MS453082";
		} else if (articleNumberFromDevice.contains("1022100")) {
			articleNumberFromDevice = "MS453110";
		} else if (articleNumberFromDevice.contains("1028454")) {
			articleNumberFromDevice = "MS450850P";
		} else if (articleNumberFromDevice.startsWith("G015-100-4RJV300")) {
			articleNumberFromDevice = "MS450230";
		} else if (articleNumberFromDevice.startsWith("G012-100-4RJV300")) {
			articleNumberFromDevice = "MS4509";
		}

		// ################ MS650850 & MS650851 Devices ################
		if (articleNumberFromDevice.startsWith("MS650850")
				|| articleNumberFromDevice.startsWith("MS650851")
				|| articleNumberFromDevice.startsWith("MS650852")
				|| articleNumberFromDevice.startsWith("MS650853")
				|| articleNumberFromDevice.startsWith("MS650854")
				|| articleNumberFromDevice.startsWith("MS650855")) {
			return true;
		} else
		// ################ MS650861 & MS650862 devices ################
		if (articleNumberFromDevice.startsWith("MS650861")
				|| articleNumberFromDevice.startsWith("MS650862")
				|| articleNumberFromDevice.startsWith("MS650863")
				|| articleNumberFromDevice.startsWith("MS650864")
				|| articleNumberFromDevice.startsWith("MS650865")
				|| articleNumberFromDevice.startsWith("MS650873")
				|| articleNumberFromDevice.startsWith("MS650878")
				|| articleNumberFromDevice.startsWith("MS650879")
				|| articleNumberFromDevice.startsWith("MS650880")) {
			return true;
		} else
		// ################ MS650869 && PT735869 ################
		if (articleNumberFromDevice.startsWith("MS650869") 
				|| articleNumberFromDevice.startsWith("PT735869")) {
			return true;
		} else
		// ################ MS415259 Devices ################
		if (articleNumberFromDevice.startsWith("MS415259")) {
			return true;
		} else
		// ################ MS650501, MS650502 and MS650504 devices
		// ################
		if (firmwareVersion.indexOf("7018") != -1
				&& (articleNumberFromDevice.startsWith("MS650501")
						|| articleNumberFromDevice.startsWith("MS650502")
						|| articleNumberFromDevice.startsWith("MS650504")
						|| articleNumberFromDevice.startsWith("MS650505")
						|| articleNumberFromDevice.startsWith("MS650506")
						|| articleNumberFromDevice.startsWith("MS650507")
						|| articleNumberFromDevice.startsWith("MS650508")
						|| articleNumberFromDevice.startsWith("MS650509")
						|| articleNumberFromDevice.startsWith("MS650510")
						|| articleNumberFromDevice.startsWith("MS650514")
						|| articleNumberFromDevice.startsWith("MS650525")
						|| articleNumberFromDevice.startsWith("MS650526")
						|| articleNumberFromDevice.startsWith("MS650830")
						|| articleNumberFromDevice.startsWith("MS650831")
						|| articleNumberFromDevice.startsWith("MS650832")
						|| articleNumberFromDevice.startsWith("MS650833")
						|| articleNumberFromDevice.startsWith("MS650836"))) {
			// Here the MS6505xx/MS6508xx group needs firmware containing "7018". For example, an
			// MS650501 with firmware containing "7018" gets ring coupling but only the two-entry
			// prioritization list. Without it, the device gets the four-entry list and no ring
			// coupling.
			return true;
		} else {
			// Every article number not matched above, including an unrecognized or empty one,
			// disables ring coupling.
			return false;
		}
	}
	
}
