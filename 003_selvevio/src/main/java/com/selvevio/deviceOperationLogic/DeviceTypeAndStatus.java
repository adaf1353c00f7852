/*
 * Defines the integer codes that identify device types and device states, and an enum that turns a
 * type code into a type object and a display family name. Most type codes are decided once, when
 * the interface is initialized: each reads the "supported_devices" branding value from
 * Versionization and keeps its number only when that value is "1" or "15", otherwise it becomes
 * noType. The LMMP_TYPE_*, SWITCH_SELVEVIO_* and STATUS_* codes are plain literals and never
 * depend on branding. The nested DeviceType enum carries fixed ids regardless of branding, and
 * DeviceType.valueOf(int) finds a constant by id through a map filled when the enum is
 * initialized.
 */
package com.selvevio.deviceOperationLogic;

import com.selvevio.applicationLogic.Versionization;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only constants and the nested enum, so callers either implement it or qualify the names;
 * it declares no methods of its own.
 */
public interface DeviceTypeAndStatus
{
	/**
	 * -1 is both the result of every branded field under an unsupported branding and the id of
	 * DeviceType.NO_TYPE, so DeviceType.valueOf on a field that resolved to noType returns NO_TYPE
	 * rather than null.
	 */
	public static final int noType = -1;

	// The branded type ids are only valid if the branding supports these devices, otherwise noType
	public static final int SNMP_NON_SELVEVIO = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 1 : noType;
	/**
	 * Because the value comes from a method call, this is not a compile-time constant: the first
	 * read of any such field initializes the interface, which evaluates every branded field in
	 * declaration order. Each one calls getBrandingData once or twice, since the || skips the
	 * second test when the first matches. The result is then fixed for the life of the class.
	 */
	public static final int SNMP_2  = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 2 : noType;
	/**
	 * Worked example: with branding "15" the first equals is false, the second true, so the field
	 * is 3; with branding "2" both are false and the field is -1.
	 */
	public static final int SNMP_3  = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 3 : noType;
	// ---------------------------------------------------------------------------

	//--- type classification values range 10 - 30 -------------------------------
	public static final int SNMP_14 = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 14 : noType;
	public static final int SNMP_28 = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 28 : noType;

	// ---------------------------------------------------------------------------

	//--- type classification Cwdm Systems ------------------------------
	public static final int CWDM_8 = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 8 : noType;
	/**
	 * Ids 30 to 33 all report the family name "MediaConverter" through DeviceType.getTypeName.
	 */
	public static final int SNMP_CONV_24_OLD =  (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 30 : noType;
	public static final int SNMP_CONV_12_OLD =  (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 31 : noType;
	public static final int SNMP_CONV_24_NEW =  (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 32 : noType;
	public static final int SNMP_CONV_12_NEW =  (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 33 : noType;
	/**
	 * Both branches yield -1, so this field equals noType whatever the branding, and
	 * DeviceType.valueOf on it returns NO_TYPE.
	 */
	public static final int UDP_CONV_24_NEW =  (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? -1 : noType;
	public static final int UDP_CONV_12_NEW =  (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? -1 : noType;

	// ---------------------------------------------------------------------------

	//--- type classification switch -------------------------
	public static final int SNMP_SWITCH_MS453522M = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 40 : noType;
	public static final int SNMP_SWITCH_MS453490M = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 41 : noType;
	public static final int SNMP_SWITCH_MS400834M = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 42 : noType;
	public static final int SNMP_SWITCH_MS653410MX = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 43 : noType;

	/**
	 * A negative id that is still distinct from noType; getTypeName maps it to "MS-OS6".
	 */
	public static final int SNMP_SWITCH_MODULAR_3 = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
					Versionization.getBrandingData("supported_devices").equals("15")
	) ? -100 : noType;
	// ---------------------------------------------------------------------------

	//--- type classification Aggregators ------------------------------
	public static final int GIGA10_SMALL = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 50 : noType;
	public static final int GIGA10_BIG_6HU = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 51 : noType;
	public static final int RAMAN = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 52 : noType;
	public static final int GIGA10_BIG_7HU = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 53 : noType;
	public static final int GIGA100_1HU = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 54 : noType;
	public static final int GIGA10_SMALL_8SLOT =  (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 55 : noType;
	// ---------------------------------------------------------------------------

	//--- type classification IP Mux -------------------------
	public static final int IP_MUX_1 =  (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 60 : noType;
	public static final int IP_MUX_4 =  (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 61 : noType;
	// ---------------------------------------------------------------------------

	//--- type GbTdmMux -------------------------
	public static final int GTDM_MUX_2 = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 64 : noType;
	public static final int GTDM_MUX_4 = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 65 : noType;
	public static final int GTDM_MUX_8 = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 66 : noType;
	// ---------------------------------------------------------------------------

	public static final int SNMP_SWITCH_EXPERT_6TX = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 70 : noType;
	public static final int SNMP_SWITCH_EXPERT_8TX = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 71 : noType;
	public static final int SNMP_SWITCH_EXPERT_16TX = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 72 : noType;
	public static final int SNMP_SWITCH_EXPERT_8TX_OLD = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 73 : noType;
	// ---------------------------------------------------------------------------

	//--- type classification LMMP Devices ------------------------------
	public static final int LMMP_DEVICE =  (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 80 : noType;
	/**
	 * These three are literals, so they are compile-time constants and stay 81 to 83 even when
	 * LMMP_DEVICE resolves to noType under an unsupported branding.
	 */
	public static final int LMMP_TYPE_3HU_WAVE_FIBER_PILOT = 81;
	public static final int LMMP_TYPE_7HU_WAVE_PILOT_II = 82;
	public static final int LMMP_TYPE_1HU_BASE_PILOT_II = 83;
	// ---------------------------------------------------------------------------



	public static final int SNMP_SWITCH_UTP_MS400996M =  (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 92 : noType;
	public static final int SNMP_SWITCH_UTP_MS400995M = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 93 : noType;
	public static final int SNMP_SWITCH_UTP_MS400991M =  (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 94 : noType;
	public static final int SNMP_SWITCH_UTP_MS657308PMX = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 95 : noType;
	/**
	 * The ids in this block do not follow declaration order (99, 98, 96 and 97 come after 95), but
	 * each is unique within 90 to 99 and equals the id of the DeviceType constant with the same
	 * name.
	 */
	public static final int SNMP_SWITCH_UTP_MS400970M = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 99 : noType;
	public static final int SNMP_SWITCH_UTP_MS400980M = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 98 : noType;
	public static final int SNMP_SWITCH_UTP_MS400981M = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 96 : noType;
	public static final int SNMP_SWITCH_UTP_MS400990M = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 97 : noType;
	public static final int SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 90 : noType;
	public static final int SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 91 : noType;
	// The UTEPO switch windows (device.switch_UTEPO) name the same types SNMP_SWITCH_UTEPO_*
	public static final int SNMP_SWITCH_UTEPO_MS657308PMX = SNMP_SWITCH_UTP_MS657308PMX;
	/**
	 * Each alias copies the already resolved value, so it also becomes noType under an unsupported
	 * branding. When the value is 99, DeviceType.valueOf returns SNMP_SWITCH_UTP_MS400970M, since
	 * the enum holds only the UTP names.
	 */
	public static final int SNMP_SWITCH_UTEPO_MS400970M = SNMP_SWITCH_UTP_MS400970M;
	public static final int SNMP_SWITCH_UTEPO_MS400980M = SNMP_SWITCH_UTP_MS400980M;
	public static final int SNMP_SWITCH_UTEPO_MS400981M = SNMP_SWITCH_UTP_MS400981M;
	public static final int SNMP_SWITCH_UTEPO_MS400990M = SNMP_SWITCH_UTP_MS400990M;
	public static final int SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP = SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP;
	public static final int SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP = SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP;
	//--- type classification G-Series -----------------------------
	public static final int SWITCH_SELVEVIO_UDP = 100;
	/**
	 * The G-Series ids are literals independent of branding; 110 and 111 share the family name
	 * "MS-G6", while 115 gets "MS-G6-NEO".
	 */
	public static final int SWITCH_SELVEVIO_XML = 110;
	public static final int SWITCH_SELVEVIO_XML_NEO = 115;
	public static final int SWITCH_SELVEVIO_XML_UNAUTHORIZED = 111;
	public static final int SWITCH_SELVEVIO_G7X = 112;
	public static final int SWITCH_SELVEVIO_G7Combo = 113;
	public static final int SWITCH_SELVEVIO_G7MACsec = 114;
	public static final int SWITCH_SELVEVIO_G710G = 116;
	public static final int SWITCH_SELVEVIO_G78P = 117;
	// ---------------------------------------------------------------------------


	//--- type classification SmartIOModule --------------------------
	public static final int SMART_IO_MODULE = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 120 : noType;
	//--- type FM Serie ----------------------------------
	public static final int FISEC_FM_100 = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 121 : noType;
	//--- type WiFi-Access Point ASKEY --------------------------
	public static final int WIFI_ACCESS_POINT_ASKEY = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 122 : noType;
	//--- type classification Siemens Scalance ---------------------
	public static final int SCALANCE = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 150 : noType;
	/**
	 * Ids 150 to 154 all report the family name "MS-OS8", the same as the generic SCALANCE id.
	 */
	public static final int SCALANCE_XM408_4C_L3 = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 151 : noType;
	public static final int SCALANCE_XM408_8C_L3 = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 152 : noType;
	public static final int SCALANCE_XM408_4C = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 153 : noType;
	public static final int SCALANCE_XM408_8C = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 154 : noType;

	// ---------------------------------------------------------------------------

	//--- type classification Modbus Devices ------------------------------
	public static final int MODBUS_DEVICE = (
			Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("15")
		) ? 500 : noType;
	// ---------------------------------------------------------------------------
	// Status Section -----------------------------------------------------------
	public static final int STATUS_NO_STATUS          = 0;
	/**
	 * The status codes run from 0 to 8 as literal constants, independent of branding and of the
	 * type ids; no enum or lookup in this file maps them to names.
	 */
	public static final int STATUS_DOWNLOADING        = 1;
	public static final int STATUS_UNAVAILABLE        = 2;
	public static final int STATUS_OK                 = 3;
	public static final int STATUS_RESSETING          = 4;
	public static final int STATUS_FIRMWARE_UPDATE    = 5;
	public static final int STATUS_CHECKING           = 6;
	public static final int STATUS_USER_ALARM         = 7;
	public static final int STATUS_OK_UNAUTHORIZED    = 8;
	// --------------------------------------------------------------------------

	public enum DeviceType
	{
		/**
		 * Only NO_TYPE falls to the default branch of getTypeName, so its type name is the enum
		 * name "NO_TYPE".
		 */
		NO_TYPE(DeviceTypeAndStatus.noType),
		/**
		 * The enum ids are literals, not the branded fields, so they never change with branding:
		 * under branding "2", DeviceType.SNMP_2.getId() is 2 while DeviceTypeAndStatus.SNMP_2 is
		 * -1, and a comparison between the two fails.
		 */
		SNMP_NON_SELVEVIO(1),
		SNMP_2(2),
		SNMP_3(3),
		SNMP_14(14),
		SNMP_28(28),
		CWDM_8(8),
		SNMP_CONV_24_OLD(30),
		SNMP_CONV_12_OLD(31),
		SNMP_CONV_24_NEW(32),
		SNMP_CONV_12_NEW(33),
		SNMP_SWITCH_MS453522M(40),
		SNMP_SWITCH_MS453490M(41),
		SNMP_SWITCH_MS400834M(42),
		SNMP_SWITCH_MS653410MX(43),
		/**
		 * Matches SNMP_SWITCH_MODULAR_3 under a supporting branding; valueOf(-100) returns this
		 * constant.
		 */
		SNMP_SWITCH_MODULAR_3(-100),
		GIGA10_SMALL(50),
		GIGA10_BIG_6HU(51),
		RAMAN(52),
		GIGA10_BIG_7HU(53),
		GIGA100_1HU(54),
		GIGA10_SMALL_8SLOT(55),
		IP_MUX_1(60),
		IP_MUX_4(61),
		GTDM_MUX_2(64),
		GTDM_MUX_4(65),
		GTDM_MUX_8(66),
		SNMP_SWITCH_EXPERT_6TX(70),
		SNMP_SWITCH_EXPERT_8TX(71),
		SNMP_SWITCH_EXPERT_16TX(72),
		SNMP_SWITCH_EXPERT_8TX_OLD(73),
		LMMP_DEVICE(80),
		/**
		 * These refer to interface fields that are compile-time constants, so their values are
		 * inlined, and initializing the enum does not call getBrandingData.
		 */
		LMMP_TYPE_3HU_WAVE_FIBER_PILOT(DeviceTypeAndStatus.LMMP_TYPE_3HU_WAVE_FIBER_PILOT),
		LMMP_TYPE_7HU_WAVE_PILOT_II(DeviceTypeAndStatus.LMMP_TYPE_7HU_WAVE_PILOT_II),
		LMMP_TYPE_1HU_BASE_PILOT_II(DeviceTypeAndStatus.LMMP_TYPE_1HU_BASE_PILOT_II),
		SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP(90),
		SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP(91),
		SNMP_SWITCH_UTP_MS400996M(92),
		SNMP_SWITCH_UTP_MS400995M(93),
		SNMP_SWITCH_UTP_MS400991M(94),
		SNMP_SWITCH_UTP_MS657308PMX(95),
		SNMP_SWITCH_UTP_MS400981M(96),
		SNMP_SWITCH_UTP_MS400990M(97),
		SNMP_SWITCH_UTP_MS400980M(98),
		SNMP_SWITCH_UTP_MS400970M(99),
		SWITCH_SELVEVIO_UDP(DeviceTypeAndStatus.SWITCH_SELVEVIO_UDP),
		SWITCH_SELVEVIO_XML(DeviceTypeAndStatus.SWITCH_SELVEVIO_XML),
		SWITCH_SELVEVIO_XML_NEO(DeviceTypeAndStatus.SWITCH_SELVEVIO_XML_NEO),
		SWITCH_SELVEVIO_XML_UNAUTHORIZED(DeviceTypeAndStatus.SWITCH_SELVEVIO_XML_UNAUTHORIZED),
		SWITCH_SELVEVIO_G7X(DeviceTypeAndStatus.SWITCH_SELVEVIO_G7X),
		SWITCH_SELVEVIO_G7COMBO(DeviceTypeAndStatus.SWITCH_SELVEVIO_G7Combo),
		SWITCH_SELVEVIO_G7MACSEC(DeviceTypeAndStatus.SWITCH_SELVEVIO_G7MACsec),
		SWITCH_SELVEVIO_G710G(DeviceTypeAndStatus.SWITCH_SELVEVIO_G710G),
		SWITCH_SELVEVIO_G78P(DeviceTypeAndStatus.SWITCH_SELVEVIO_G78P),
		SMART_IO_MODULE(120),
		FISEC_FM_100(121),
		/**
		 * Carries the same id 122 as the interface field WIFI_ACCESS_POINT_ASKEY, under a
		 * differently ordered name.
		 */
		ASKEY_WIFI_ACCESS_POINT(122),
		SCALANCE(150),
		SCALANCE_XM408_4C_L3(151),
		SCALANCE_XM408_8C_L3(152),
		SCALANCE_XM408_4C(153),
		SCALANCE_XM408_8C(154),
		MODBUS_DEVICE(500);

		/**
		 * Set once by the constructor; it is both the key in the lookup map and the value that
		 * getTypeName switches on.
		 */
		private final int id;
		DeviceType(int id) { this.id = id; }

		public int getId() { return id; }

		/**
		 * Returns a family name rather than a unique name, and several ids share one: 2, 3, 14 and
		 * 28 all give "AccessPlatform", while 95 gives "MS657308PMX" and 500 gives
		 * "ModbusController".
		 */
		public String getTypeName()
		{
			String Value;
			// Switching on the numeric id, not on the constant, means a new constant needs a new
			// case with its id here, or it falls to the default branch.
			switch ( id )
			{
				// Id 1, the non-branded SNMP type, is reported as "OEM".
				case 1: Value = "OEM"; break;
				case 2: Value = "AccessPlatform"; break;
				case 3: Value = "AccessPlatform"; break;
				case 14: Value = "AccessPlatform"; break;
				case 28: Value = "AccessPlatform"; break;
				case 31 : Value = "MediaConverter"; break;
				case 30 : Value = "MediaConverter"; break;
				case 33 : Value = "MediaConverter"; break;
				case 32 : Value = "MediaConverter"; break;
				case 8 : Value = "CwdmSystem"; break;
				case 60 : Value = "IPMux"; break;
				case 61 : Value = "IPMux"; break;
				case 64 : Value = "GbTdmMux"; break;
				case 65 : Value = "GbTdmMux"; break;
				case 66 : Value = "GbTdmMux"; break;
				case 50 : Value = "MSP3000"; break;
				case 51 : Value = "MSP3000"; break;
				case 53 : Value = "MSP3000"; break;
				case 54 : Value = "MSP3000"; break;
				case 55 : Value = "MSP3000"; break;
				case 52 : Value = "RAMAN"; break;
				// Ids 40 to 43 each get their own "MS-OS" number, unlike the Expert and Scalance
				// groups, where every id in the group shares one name.
				case 40 : Value = "MS-OS1"; break;
				case 41 : Value = "MS-OS2"; break;
				case 42 : Value = "MS-OS3"; break;
				case 43 : Value = "MS-OS4"; break;
				case -100 : Value = "MS-OS6"; break;
				case 70: Value = "MS-OS7"; break;
				case 71: Value = "MS-OS7"; break;
				case 72: Value = "MS-OS7"; break;
				case 73: Value = "MS-OS7"; break;
				// Ids 80 to 83, the generic LMMP type and its three literal subtypes, all report
				// "MSP1000".
				case 80: Value = "MSP1000"; break;
				case 81: Value = "MSP1000"; break;
				case 82: Value = "MSP1000"; break;
				case 83: Value = "MSP1000"; break;
				// Ids 90 and 91, the two L2 8x1G switches, share "MS-OS5", while 92 to 99 each get
				// the bare model name.
				case 90: Value = "MS-OS5"; break;
				case 91: Value = "MS-OS5"; break;
				case 92: Value = "MS400996M"; break;
				case 93: Value = "MS400995M"; break;
				case 94: Value = "MS400991M"; break;
				case 95: Value = "MS657308PMX"; break;
				case 96: Value = "MS400981M"; break;
				case 97: Value = "MS400990M"; break;
				case 98: Value = "MS400980M"; break;
				case 99: Value = "MS400970M"; break;
				case 100: Value = "MS-GL"; break;
				case 110: Value = "MS-G6"; break;
				case 111: Value = "MS-G6"; break;
				case 112: Value = "MS-G7X"; break;
				case 113: Value = "MS-G7Combo"; break;
				case 114: Value = "MS-G7MacSec"; break;
				case 115: Value = "MS-G6-NEO"; break;
				case 116: Value = "MS-G7-10G"; break;
				case 117: Value = "MS-G7-8P"; break;
				case 120: Value = "SmartIOModule"; break;
				case 121: Value = "FM100"; break;
				case 122: Value = "WiFi-AP"; break;
				case 150: Value = "MS-OS8"; break;
				case 151: Value = "MS-OS8"; break;
				case 152: Value = "MS-OS8"; break;
				case 153: Value = "MS-OS8"; break;
				case 154: Value = "MS-OS8"; break;
				case 500: Value = "ModbusController"; break;
				// Every id of the declared constants has a case above except -1, so in practice
				// only NO_TYPE reaches this branch.
				default: Value = name();
			}
			return Value;
		}

		/**
		 * In an enum, the constants are built before static fields are initialized, so this map
		 * does not exist while the constructor runs and is filled only by the static block below.
		 */
		private static Map<Integer, DeviceType> map = new HashMap<Integer, DeviceType>();

		static
		{
			// Keys are the ids, so they must stay unique; a duplicate id would make the later
			// declared constant overwrite the earlier one in the map.
			for (DeviceType devType : DeviceType.values()) {map.put(devType.id, devType);}
		}

		/**
		 * Overloads the implicit valueOf(String) with a lookup by id. It returns null for an id
		 * that no constant carries, such as 7 or 200, while -1 returns NO_TYPE and 95 returns
		 * SNMP_SWITCH_UTP_MS657308PMX. Callers must check for null before calling getTypeName.
		 */
		public static final DeviceType valueOf(int deviceID) { return map.get( deviceID); }
	}
}
