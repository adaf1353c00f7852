package com.selvevio.device.msSwitches;
import com.selvevio.deviceDataBeans.DeviceObject;

/*
 * This file is a portion of the Switch class. It holds static helpers that read
 * device data and turn it into port speed, duplex, flow control, MDI/MDIX, PoE,
 * priority, STP and other status texts or codes.
 * Members used here but declared in other parts of the class:
 * public static int getPoePortNumber(String articleNumber, int portNo)
 * public static int getPortBit(String articleNumber, int portNo)
 */
public class Switch
{

	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method returns the speed information of a given port as a string
	 *	Parameters:
	 *	@param  int portNo		- is the port number e.g. 1 or 13(for eth13)... (for PoE Portnumbers use getPoePortNumber(portID))
	 *	Returns:
	 *	@return String	10, 100 or 1000, else "" (empty string)
	 */
	public static String getPortSpeed_Settings(DeviceObject device, String articleNumber, int portNo)
	{
		// getPortBit returns -1 when the port does not exist on this article; every branch below
		// then falls through to the empty result.
		int bitNo = getPortBit(articleNumber, portNo);

		if (bitNo != -1)
		{	// bitNo != -1 -> port available
			// Ports up to 8 are read from the copper keys. Any higher number is treated as fiber
			// and uses the same key names with an "E" prefix, so a new port layout must keep this
			// split.
			if (portNo <= 8)	// copper port
			{
				// Speed is coded in two one-bit flags, base and "G". 0/0 gives 10, 1/0 gives 100
				// and 0/1 gives 1000. 1/1, or any value that is not "0" or "1", gives "".
				if (device.getUdpData("M","SS" + bitNo).equals("0") && device.getUdpData("M","GSS" + bitNo).equals("0"))
					return "10";
				else if (device.getUdpData("M","SS" + bitNo).equals("1") && device.getUdpData("M","GSS" + bitNo).equals("0"))
						return "100";
				else if (device.getUdpData("M","SS" + bitNo).equals("0") && device.getUdpData("M","GSS" + bitNo).equals("1"))
						return "1000";
				else
					return "";
			}
			else	// Fiber Optic port
			{
				if (device.getUdpData("M", "ESS" + bitNo).equals("0") && device.getUdpData("M", "GESS" + bitNo).equals("0"))
					return "10";
				else if (device.getUdpData("M", "ESS" + bitNo).equals("1") && device.getUdpData("M", "GESS" + bitNo).equals("0"))
						return "100";
				else if ( device.getUdpData("M", "ESS" + bitNo).equals("0") && device.getUdpData("M", "GESS" + bitNo).equals("1"))
						return "1000";
				else
					return "";
			}
		}
			// Unknown port: the same empty string as an unreadable speed, so callers cannot tell
			// the two apart.
			return "";
	}

	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method returns the speed information of a given port as a string
	 *	Parameters:
	 *	@param  int portNo		- is the port number e.g. 1 or 13(for eth13)... (for PoE Portnumbers use getPoePortNumber(portID))
	 *	Returns:
	 *	@return String	10, 100 or 1000, else "" (empty string)
	 */
	public static String getPortSpeed_Status(DeviceObject device, String articleNumber, int portNo)
	{
		// Same coding as getPortSpeed_Settings, but this reads the live status keys (SP/GSP,
		// ESP/GESP) instead of the configured ones.
		int bitNo = getPortBit(articleNumber, portNo);

		if (bitNo != -1)
		{	// bitNo != -1 -> port available
			if (portNo <= 8)	// copper port
			{
				// Only these three flag pairs map to a speed. 1/1 and missing data give "".
				if (device.getUdpData("M","SP" + bitNo).equals("0") && device.getUdpData("M","GSP" + bitNo).equals("0"))
					return "10";
				else if (device.getUdpData("M","SP" + bitNo).equals("1") && device.getUdpData("M","GSP" + bitNo).equals("0"))
						return "100";
				else if (device.getUdpData("M","SP" + bitNo).equals("0") && device.getUdpData("M","GSP" + bitNo).equals("1"))
						return "1000";
				else
					return "";
			}
			else	// Fiber Optic port
			{
				if (device.getUdpData("M", "ESP" + bitNo).equals("0") && device.getUdpData("M", "GESP" + bitNo).equals("0"))
					return "10";
				else if (device.getUdpData("M", "ESP" + bitNo).equals("1") && device.getUdpData("M", "GESP" + bitNo).equals("0"))
						return "100";
				else if ( device.getUdpData("M", "ESP" + bitNo).equals("0") && device.getUdpData("M", "GESP" + bitNo).equals("1"))
						return "1000";
				else
					return "";
			}
		}
			return "";
	}

	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method returns the duplex information of a given port as a string
	 *	Parameters:
	 *	@param  int portNo		- is the port number e.g. 1 or 13 (for eth13)... (for PoE Portnumbers use getPoePortNumber(portID))
	 *	Returns:
	 *	@return String	"HDX" or "FDX", else ""
	 */
	public static String getPortDuplex_Settings(DeviceObject device, String articleNumber, int portNo)
	{
		// Duplex is a single flag: "1" means full duplex and "0" means half. Anything else,
		// including a missing value, gives "".
		int bitNo = getPortBit(articleNumber, portNo);

		if (bitNo != -1)
		{	// bitNo != -1 -> port available
			if (portNo <= 8)	// copper port
			{
				if (device.getUdpData("M", "DUS" + bitNo).equals("1"))
					return "FDX";
				else if (device.getUdpData("M", "DUS" + bitNo).equals("0"))
					return "HDX";
				else
					return "";
			}
			else	// Fiber Optic port
			{
				// Fiber ports use the EDUS key with the same bit number.
				if (device.getUdpData("M", "EDUS" + bitNo).equals("1"))
					return "FDX";
				else if (device.getUdpData("M", "EDUS" + bitNo).equals("0"))
					return "HDX";
				else
					return "";
			}
		}
		return "";
	}



	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method returns the duplex information of a given port as a string
	 *	Parameters:
	 *	@param  int portNo		- is the port number e.g. 1 or 13 (for eth13)... (for PoE Portnumbers use getPoePortNumber(portID))
	 *	Returns:
	 *	@return String	"HDX" or "FDX", else ""
	 */
	public static String getPortDuplex_Status(DeviceObject device, String articleNumber, int portNo)
	{
		// Status counterpart of getPortDuplex_Settings. It reads FD/EFD, which hold the duplex
		// actually in use.
		int bitNo = getPortBit(articleNumber, portNo);

		if (bitNo != -1)
		{	// bitNo != -1 -> port available
			if (portNo <= 8)	// copper port
			{
				if (device.getUdpData("M", "FD" + bitNo).equals("1"))
					return "FDX";
				else if (device.getUdpData("M", "FD" + bitNo).equals("0"))
					return "HDX";
				else
					return "";
			}
			else	// Fiber Optic port
			{
				if (device.getUdpData("M", "EFD" + bitNo).equals("1"))
					return "FDX";
				else if (device.getUdpData("M", "EFD" + bitNo).equals("0"))
					return "HDX";
				else
					return "";
			}
		}
		return "";
	}

	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method returns if Flow Control is switched on or off for a given port
	 *	Parameters:
	 *	@param  int portNo		- is the port number e.g. 1 or 13 (for eth13)... (for PoE Portnumbers use getPoePortNumber(portID))
	 *	Returns:
	 *	@return int	1 -> enabled (FCSEF == 0), else 0
	 */
	public static int getPortFlowCtrl_Settings(DeviceObject device, String articleNumber, int portNo)
	{
		// The flag is inverted: "0" means flow control is on. The key uses portNo directly, not
		// the port bit, and the result is 0 whenever the "U" frame is absent.
		return device.checkDeviceUdpDataFrame("U") && device.getUdpData("U", "FCSEF" + portNo).equals("0") ? 1 : 0;
	}

	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method returns if Auto MDI is switched on or off for a given port
	 *	Parameters:
	 *	@param  int portNo		- is the port number e.g. 1 or 13 (for eth13)... (for PoE Portnumbers use getPoePortNumber(portID))
	 *	Returns:
	 *	@return boolean
	 */
	public static boolean getPortAutoMdi_Settings(DeviceObject device, String articleNumber, int portNo)
	{
		// Auto MDI exists only on copper ports. Fiber ports and unknown ports always report false.
		int bitNo = getPortBit(articleNumber, portNo);

		if (bitNo != -1)
		{	// bitNo != -1 -> port available
			if (portNo <= 8)	// copper port
				return device.getUdpData("M", "AC" + bitNo).equals("1");
		}
		return false;
	}


	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method returns the mdi/mdix state of a given port as a string
	 *	Parameters:
	 *	@param  int portNo		- is the port number e.g. 1 or 13 (for eth13)...
	 *	Returns:
	 *	@return String	"MDI" if port works in MDI mode, "MDIX" if port works in MDIX mode, else ""
	 */
	public static String getPortMdiMdix_Settings(DeviceObject device, String articleNumber, int portNo)
	{
		// "1" maps to MDI and "0" to MDIX. Fiber ports have no MDI setting and always give "".
		int bitNo = getPortBit(articleNumber, portNo);

		if (bitNo != -1)
		{	// bitNo != -1 -> port available
			if (portNo <= 8)	// copper port
			{
				if (device.getUdpData("M", "MDI" + bitNo).equals("1"))
					return "MDI";
				else if (device.getUdpData("M", "MDI" + bitNo).equals("0"))
					return "MDIX";
				else
					return "";
			}
			else	// Fiber Optic port
				return "";
		}
		return "";
	}

	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method returns if FEF (Far End Fault) is activated or deactivated on a given port
	 *	Parameters:
	 *	@param  int portNo		- is the port number e.g. 1 or 13 (for eth13)... (for PoE Portnumbers use getPoePortNumber(portID))
	 *	Returns:
	 *	@return boolean			- true, if the fef ist set on the given port
	 */
	public static boolean getPortFef_Settings(DeviceObject device, int portNo)
	{
		// Needs the "U" frame. Without it the result is false, the same as FEF off. Like flow
		// control, the key is built from portNo and not from the port bit.
		return device.checkDeviceUdpDataFrame("U") && device.getUdpData("U", "FEFSEF" + portNo).equals("1");
	}

	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method returns if FDD is activated or deactivated on a given port
	 *	Parameters:
	 *	@param  int portNo		- is the port number e.g. 1 or 13 (for eth13)... (for PoE Portnumbers use getPoePortNumber(portID))
	 *	Returns:
	 *	@return boolean			- true, if the fdd ist set on the given port
	 */
	public static boolean getPortFdd_Settings(DeviceObject device, int portNo)
	{
		// Same pattern as getPortFef_Settings: false if the "U" frame is missing, otherwise true
		// only for "1".
		return device.checkDeviceUdpDataFrame("U") && device.getUdpData("U", "FDD" + portNo).equals("1");
	}

	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method returns the state of the Port Priority Settings for a given port
	 *	Parameters:
	 *	@param  int portNo		- is the port number e.g. 1 or 13 (for eth13)... (for PoE Portnumbers use getPoePortNumber(portID))
	 *	Returns:
	 *	@return int				- 0, if low priority, 1 if mny priority, 2 if high priority, 3 if very high priority
	 */
	public static int getPortPrioritySelectionIndex(DeviceObject device, String articleNumber, int portNo)
	{
		// The priority index is built from two flags, base and "G": 0/0 is 0, 1/0 is 1, 0/1 is 2
		// and 1/1 is 3. Unreadable values and unknown ports also return 0, which looks the same as
		// the lowest priority.
		int bitNo = getPortBit(articleNumber, portNo);

		if (bitNo != -1)
		{	// bitNo != -1 -> port available
			if (portNo <= 8)	// copper port
			{
				if (device.getUdpData("M", "PP" + bitNo).equals("0") && (device.getUdpData("M", "GPP" + bitNo).equals("0")))
					return 0;
				else if (device.getUdpData("M", "PP" + bitNo).equals("1") && (device.getUdpData("M", "GPP" + bitNo).equals("0")))
					return 1;
				else if (device.getUdpData("M", "PP" + bitNo).equals("0") && (device.getUdpData("M", "GPP" + bitNo).equals("1")))
					return 2;
				else if (device.getUdpData("M", "PP" + bitNo).equals("1") && (device.getUdpData("M", "GPP" + bitNo).equals("1")))
					return 3;
				else
					return 0;
			}
			else	// Fiber Optic port
			{
				// Fiber ports read EPP/GEPP with the same two-flag coding.
				if (device.getUdpData("M", "EPP" + bitNo).equals("0") && (device.getUdpData("M", "GEPP" + bitNo).equals("0")))
					return 0;
				else if (device.getUdpData("M", "EPP" + bitNo).equals("1") && (device.getUdpData("M", "GEPP" + bitNo).equals("0")))
					return 1;
				else if (device.getUdpData("M", "EPP" + bitNo).equals("0") && (device.getUdpData("M", "GEPP" + bitNo).equals("1")))
					return 2;
				else if (device.getUdpData("M", "EPP" + bitNo).equals("1") && (device.getUdpData("M", "GEPP" + bitNo).equals("1")))
					return 3;
				else
					return 0;
			}
		}
		return 0;
	}


	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method returns the power class which should be supplied at a PoE Port
	 *	Parameters:
	 *	@param  int portNo		- is the port number (converted with getPoePortNumber)
	 *	Returns:
	 *	@return String			- the power class (i.e. "15.4" or "30.0")
	 */
	public static String getPortPoePsePower_Settings(DeviceObject device, String articleNumber, int portNo)
	{
		// PoE keys are indexed by the PoE port number, not by the port bit.
		int portPoeNum = getPoePortNumber(articleNumber, portNo);

		// The device sends watts times ten with no decimal point, and the point is put back here.
		// "154" gives "15.4", "55" gives "5.5" and "7" gives "0.7". Any other length, including an
		// empty value, gives "?".
		if (device.getUdpData("M","POLML" + portPoeNum).length() == 3)
			return device.getUdpData("M","POLML" + portPoeNum).substring(0, 2) + "." + device.getUdpData("M","POLML" + portPoeNum).substring(2);
		else if (device.getUdpData("M","POLML" + portPoeNum).length() == 2)
				return device.getUdpData("M","POLML" + portPoeNum).substring(0, 1) + "." + device.getUdpData("M","POLML" + portPoeNum).substring(1);
		else if (device.getUdpData("M","POLML" + portPoeNum).length() == 1)
				return "0." + device.getUdpData("M","POLML" + portPoeNum);

		return "?";
	}

	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method returns the power class which is supplied at a PoE Port
	 *	Parameters:
	 *	@param  int portNo		- is the port number (converted with getPoePortNumber)
	 *	Returns:
	 *	@return String			- the power class (i.e. "15.4" or "30.0")
	 */
	public static String getPortPoePsePower_Status(DeviceObject device, String articleNumber, int portNo)
	{
		// Same tenths-of-a-watt formatting as getPortPoePsePower_Settings, applied to the supplied
		// power (POLPP).
		int portPoeNum = getPoePortNumber(articleNumber, portNo);

		// Three digits become "NN.N", two become "N.N" and one becomes "0.N". Everything else
		// becomes "?".
		if (device.getUdpData("M","POLPP" + portPoeNum).length() == 3)
			return device.getUdpData("M","POLPP" + portPoeNum).substring(0, 2) + "." + device.getUdpData("M","POLPP" + portPoeNum).substring(2);
		else if (device.getUdpData("M","POLPP" + portPoeNum).length() == 2)
				return device.getUdpData("M","POLPP" + portPoeNum).substring(0, 1) + "." + device.getUdpData("M","POLPP" + portPoeNum).substring(1);
		else if (device.getUdpData("M","POLPP" + portPoeNum).length() == 1)
				return "0." + device.getUdpData("M","POLPP" + portPoeNum);

		return "?";
	}

	/*************************************************************************************/
	/* device data resolvers                                                             */
	/*************************************************************************************/

	/*----------------------------------------------------------------------------------------------------------------*/
	/**
	 * This method resolves the given spanning tree data (user data 'B')
	 *	Parameters:
	 *	@param  DeviceObject device				- the device to ask
	 *	@param  String key						- the id of the spanning tree data (i.e. 'EN0', 'TTC', or a key starting with 'S' and ending with '_ST', ...)
	 *	Returns:
	 *	@return String 							- the spanning tree data as a string (i.e. spanning tree state, 'disabled', ...) or ""
	 */
	public static String stpDataResolver(DeviceObject device, String key)
	{
		// Keys that match none of the branches below return "".
		String data = "";

		if (key.equals("EN0"))			// rstp enabled
		{
			// When EN6 is "0", EN0 alone gives the mode. Otherwise EN4 "0" means disabled before
			// EN0 is looked at.
			if (device.getUdpData("B","EN6").equals("0"))
			{
				if (device.getUdpData("B","EN0").equals("0"))
					data = "disabled";
				else if (device.getUdpData("B","EN0").equals("1"))
						data = "STP";
				else if (device.getUdpData("B","EN0").equals("2"))
						data = "RSTP";
				else
					data = "unknown";
			}
			else
			{
				if ( device.getUdpData("B","EN4").equals("0"))
					data = "disabled";
				else if (device.getUdpData("B","EN0").equals("1"))
						data = "STP";
				else if (device.getUdpData("B","EN0").equals("2"))
						data = "RSTP";
				else
					data = "unknown";
			}
		}
		else if (key.equals("TTC"))		// time value in seconds, shown as days and h:m:s
		{
				try
				{
					// TTC holds a number of seconds. A non-numeric value is caught below and shown
					// raw.
					int sec = Integer.parseInt(device.getUdpData("B","TTC"));
					int min = sec / 60;
					int h = 0;
					int d = 0;

					// Each unit is reduced only when a larger unit exists. For example, 90061 s
					// gives min 1501, sec 1, then h 25, min 1, then d 1, h 1, which prints as "1
					// days, 1:1:1".
					if (min > 0)
					{
						sec = sec % 60;
						h = min / 60;

						if (h > 0)
						{
							min = min % 60;
							d = h / 24;

							if (d > 0)
								h = h % 24;
						}
					}
					// Fields are not zero-padded, so 3725 s prints as "0 days, 1:2:5".
					data = d + " days, " + h + ":" + min + ":" + sec;
				}

				catch(NumberFormatException e)
				{
					// Fall back to the raw device text, for example when the value is empty or not
					// a number.
					data = device.getUdpData("B","TTC");
				}
		}
		else if (key.startsWith("S"))	// state varibales of site
		{
			// The suffix after the first "_" selects the table. A key without "_" is compared as a
			// whole, because indexOf returns -1 and substring(0) is the full key. An "S" key with
			// an unlisted suffix returns "".
			if (key.substring(key.indexOf("_") + 1).equals("ST"))
			{
				// Port state codes 0 to 6. Any other value is "unknown".
				if (device.getUdpData("B",key).equals("0"))
					data = "discarding";
				else if (device.getUdpData("B",key).equals("1"))
						data = "disabled";
				else if (device.getUdpData("B",key).equals("2"))
						data = "blocking";
				else if (device.getUdpData("B",key).equals("3"))
						data = "listening";
				else if (device.getUdpData("B",key).equals("4"))
						data = "learning";
				else if (device.getUdpData("B",key).equals("5"))
						data = "forwarding";
				else if (device.getUdpData("B",key).equals("6"))
						data = "broken";
				else
					data = "unknown";
			}
			else if (key.substring(key.indexOf("_") + 1).equals("PR"))
			{
				// Port role codes. Both 0 and any unlisted value give "unknown".
				if (device.getUdpData("B",key).equals("0"))
					data = "unknown";
				else if (device.getUdpData("B",key).equals("1"))
						data = "alternate";
				else if (device.getUdpData("B",key).equals("2"))
						data = "root";
				else if (device.getUdpData("B",key).equals("3"))
						data = "designated";
				else if (device.getUdpData("B",key).equals("4"))
						data = "disabled";
				else if (device.getUdpData("B",key).equals("5"))
						data = "backup";
				else
					data = "unknown";
			}
			else if (key.substring(key.indexOf("_") + 1).equals("PTP2"))
			{
				// "undefined" here, not "unknown", for unlisted values.
				if (device.getUdpData("B",key).equals("0"))
					data = "shared";
				else if (device.getUdpData("B",key).equals("1"))
						data = "point to point";
				else
					data = "undefined";
			}
			else if (key.substring(key.indexOf("_") + 1).equals("ENEP1"))
			{
				if (device.getUdpData("B",key).equals("0"))
					data = "disabled";
				else if (device.getUdpData("B",key).equals("1"))
						data = "enabled";
				else
					data = "unknown";
			}
		}

		return data;
	}

	/*----------------------------------------------------------------------------------------------------------------*/
	public static String dhcpModeResolver(String data)
	{
		// Only "0" and "1" are known codes. Anything else, including "", is "unknown".
		if (data.equals("0"))
			return "disabled";
		else if (data.equals("1"))
				return "enabled";
		else
			return "unknown";
	}

	/*----------------------------------------------------------------------------------------------------------------*/
	public static String vlanPrioResolver(String data)
	{
		// Any value other than "0", including an empty string, counts as ON.
		if (data.equals("0"))
			return "OFF";
		else
			return "ON";

	}

	/*----------------------------------------------------------------------------------------------------------------*/
	public static String diffSrvPrioResolver(String data)
	{
		// Any value other than "0" counts as enabled.
		if (data.equals("0"))
			return "disabled";
		else
			return "enabled";
	}

	/*----------------------------------------------------------------------------------------------------------------*/
	/*******************************************************************************************************************/
	public static String fefiResolver(String data)
	{
		// Any value other than "0" counts as ON.
		if (data.equals("0"))
			return "OFF";
		else
			return "ON";
	}


	/*----------------------------------------------------------------------------------------------------------------*/
	/*******************************************************************************************************************/
	/**
	 * This method resolves the device data for coupling to text
	 *	Parameters:
	 *	@param  DeviceObject device			- the device to ask
	 *	@param  String key					- the coupling key to get (RCLM_EN, RCLM_CC, RCLM_CPF, RCLM_VS)
	 *	Returns:
	 *	@return String						- the coupling data as text resolved from the udp data, "" if no data defined
	 */
	public static String couplingDataResolver(DeviceObject device, String key)
	{
		String data = "";
		// The article number sent by the device is turned into a design number, and only the
		// design-number prefixes listed below support coupling data.
		String articleNumber = device.getUdpData("M", "ARTNO");

		// map the article number to the design number
		if(articleNumber.contains("1028453") || articleNumber.contains("1022098"))
		{
			articleNumber = "MS450231";

			if(articleNumber.contains("1028453"))
				articleNumber = "MS450231P";
		}
		else if(articleNumber.contains("1045332"))
			articleNumber = "MS450861P";
		else if(articleNumber.contains("1028454"))
			articleNumber = "MS450851P";
		else if(articleNumber.contains("1045337"))
			articleNumber = "MS450871P";
		else if(articleNumber.contains("1032970") || articleNumber.contains("1032981"))
			articleNumber = "MS650501";
		else if(articleNumber.contains("1032982") || articleNumber.contains("1040791"))
			articleNumber = "MS650830";
		else if(articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431"))
		{
			articleNumber = "MS650850";
			if(articleNumber.contains("1041192") || articleNumber.contains("1041431"))
				articleNumber = "MS650851P";
		}
		else if(articleNumber.contains("1041191"))
			articleNumber = "MS650861";
		else if(articleNumber.contains("1041430"))
			articleNumber = "MS650862";
		else if(articleNumber.contains("1041174"))
			articleNumber = "MS453082P";
		else if(articleNumber.contains("1041173"))
			articleNumber = "MS453082";
		else if(articleNumber.contains("1022100"))
			articleNumber = "MS453110";
		else if(articleNumber.contains("1028454"))
			articleNumber = "MS450850P";
		else if(articleNumber.startsWith("G015-100-4RJV300"))
			articleNumber = "MS450230";
		else if(articleNumber.startsWith("G012-100-4RJV300"))
			articleNumber = "MS4509";

		// Devices outside this list return "" for every key, and so do keys that are not listed.
		if (articleNumber.startsWith("MS650850") || articleNumber.startsWith("MS650851") ||
			articleNumber.startsWith("MS650852") || articleNumber.startsWith("MS650853") ||
			articleNumber.startsWith("MS650854") || articleNumber.startsWith("MS650855") ||
			articleNumber.startsWith("MS650861") || articleNumber.startsWith("MS650862") ||
			articleNumber.startsWith("MS650863") || articleNumber.startsWith("MS650864") ||
			articleNumber.startsWith("MS650865") || articleNumber.startsWith("MS650873") ||
			articleNumber.startsWith("MS650878") || articleNumber.startsWith("MS650879") ||
			articleNumber.startsWith("MS650880") || articleNumber.startsWith("MS650869") ||
			articleNumber.startsWith("PT735869") || articleNumber.startsWith("MS415259"))
		{
			if (key.equals("RCLM_EN"))
			{
				// Each coupling key is a one-bit flag. "1" and "0" have fixed texts and any other
				// value is "unknown".
				if (device.getUdpData("M", "RCLM_EN").equals("1"))
					data = "enabled";
				else if (device.getUdpData("M", "RCLM_EN").equals("0"))
					data = "disabled";
				else
					data = "unknown";
			}
			else if (key.equals("RCLM_CC"))
			{
				if (device.getUdpData("M", "RCLM_CC").equals("1"))
					data = "main";
				else if (device.getUdpData("M", "RCLM_CC").equals("0"))
					data = "backup";
				else
					data = "unknown";
			}
			else if (key.equals("RCLM_CPF"))
			{
				if (device.getUdpData("M", "RCLM_CPF").equals("1"))
					data = "forwarding";
				else if (device.getUdpData("M", "RCLM_CPF").equals("0"))
					data = "not forwarding";
				else
					data = "unknown";
			}
			else if (key.equals("RCLM_VS"))
			{
				if (device.getUdpData("M", "RCLM_VS").equals("1"))
					data = "valid";
				else if (device.getUdpData("M", "RCLM_VS").equals("0"))
					data = "invalid";
				else
					data = "unknown";
			}
		}

		return data;
	}

	/**
	 * Only "0" is OFF. Every other value is ON.
	 */
	public static String authorizationEnabledResolver(String data)
	{
		if (data.equals("0"))
			return "OFF";
		else
			return "ON";

	}

	/**
	 * Codes 1 to 3 name the powered supplies. Anything else, including "0", gives "".
	 */
	public static String powerSuppResolver(String data)
	{
		if (data.equals("1"))
			return "main";
		else if (data.equals("2"))
				return "redundant";
		else if (data.equals("3"))
				return "main + redundant";
		else
			return "";

	}


	/*----------------------------------------------------------------------------------------------------------------*/
	/*******************************************************************************************************************/
	public static String portMonitorignModeResolver(String data)
	{
		// Only "0" and "1" are known codes. Anything else is "unknown".
		if (data.equals("0"))
			return "disabled";
		else if (data.equals("1"))
				return "enabled";
		else
			return "unknown";
	}

	/**
	 * Only "0" and "1" are known codes. Anything else is "unknown".
	 */
	public static String alarmRelaisResolver(String data)
	{
		if (data.equals("0"))
			return "no alarm";
		else if (data.equals("1"))
				return "alarm";
		else
			return "unknown";
	}

	/**
	 * Only "0" and "1" are known codes. Anything else is "unknown".
	 */
	public static String ringModeResolver(String data)
	{
		if (data.equals("0"))
			return "disabled";
		else if (data.equals("1"))
				return "enabled";
		else
			return "unknown";
	}

	/**
	 * "1" is master and "0" is slave. Anything else is "unknown".
	 */
	public static String ringCfgResolver(String data)
	{
		if (data.equals("0"))
			return "slave";
		else if (data.equals("1"))
				return "master";
		else
			return "unknown";
	}

	/**
	 * "0" is ok and "1" is failure. Anything else is "unknown".
	 */
	public static String ringStatResolver(String data)
	{
		if (data.equals("0"))
			return "ok";
		else if (data.equals("1"))
				return "failure";
		else
			return "unknown";
	}
}
