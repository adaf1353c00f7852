package com.selvevio.deviceOperationLogic;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.log.NmpLogManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Reads and writes the configuration frames of SELVEVIO UDP devices (G5 and older switches, G6
 * switches, media converters) on UDP port 1025.
 * A read request has the form of the release frame on the same port: three bytes, 0, then the
 * frame id (one or two characters, e.g. "M" or "C0"). The device answers with the frame, whose
 * first byte is the frame id ('M' = 0x4D, 'Y' = 0x59). A write sends the whole frame back.
 * Field layouts are those the code around shows (UdpDatagramOperations, ConfigImportExportTool), where it
 * shows them, of frames M, P, T, D, C, V, A, G, U, 7, L, W, B, J, X, 6, 4, H, I, N and the sectioned G6
 * discovery frame Y; fields of other frames (K, R, S, C0..C4) read as "" and are not written.
 */
public class DeviceSelvevioUdpGetSetData {

	private static Logger loggerDeviceCommunication = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceCommunication);

	/** frames polled from a G5 or older switch */
	private static final String[] SWITCH_FRAMES = { "M", "P", "T", "G", "D", "L", "W", "H", "C", "A", "U", "B", "V", "J", "X", "6", "5", "4", "7", "N" };
	/** frames polled from a media converter */
	private static final String[] CONVERTER_FRAMES = { "C0", "C1", "C2", "C3", "C4" };

	/** field kinds of the frame tables */
	private static final int NUM = 0, TEXT = 1, IP = 2, IP_REV = 3, MAC = 4, BITS = 5, WORD = 6, BITS1 = 7, BIT = 8, WORD_LE = 9, VID12 = 10, PRIO3 = 11, DWORD = 12, IPV6 = 13, BITS2 = 14, BITS_REV = 15, BITS1_DOWN = 16;

	/**
	 * field tables, key -> { offset, length, kind, stride }, as ConfigImportExportTool and
	 * UdpDatagramOperations read and write these frames. A key with a number (e.g. STA3, POLML2)
	 * addresses record n (from 1) of a field with a stride; a BITS field takes the number (or the
	 * number after "_", e.g. PMV3_5) as bit number (BITS1: counted from 1; BITS_REV: counted from bit 7 down;
	 * BITS1_DOWN: counted from 1, its bytes running down from the offset); a BITS2 field is the two-bit
	 * value from that bit on (from bit 0 without a number).
	 */
	private static final HashMap<String, HashMap<String, int[]>> FIELDS = new HashMap<String, HashMap<String, int[]>>();
	private static final java.util.regex.Pattern INDEXED_KEY = java.util.regex.Pattern.compile("^(.*?)(\\d+)(?:_(\\d+))?$");

	private static void field(String frameId, String key, int offset, int length, int kind, int stride) {
		if (!FIELDS.containsKey(frameId))
			FIELDS.put(frameId, new HashMap<String, int[]>());
		FIELDS.get(frameId).put(key, new int[] { offset, length, kind, stride });
	}

	static {
		field("M", "ARTNO", 1, 9, TEXT, 0);
		field("M", "SERNO", 10, 8, TEXT, 0);
		field("M", "MAC", 18, 6, MAC, 0);
		field("M", "IP", 24, 4, IP_REV, 0);
		field("M", "PS", 28, 1, BITS, 0);
		field("M", "AN", 32, 1, BITS, 0);
		field("M", "PP", 33, 1, BITS, 0);
		// port status: speed 100 (SP, byte 30; ESP of ports 9-16, byte 151) and MDI/MDIX (MDI, byte 97),
		// as the server's G345 M frame reader has them
		field("M", "SP", 30, 1, BITS, 0);
		// link status as the server's G345 M frame reader has it: LS ports 1-8 (byte 29), ELS ports 9-16 (byte 150)
		field("M", "LS", 29, 1, BITS, 0);
		field("M", "ELS", 150, 1, BITS, 0);
		field("M", "FD", 35, 1, BITS, 0);
		// VLAN (tag) prioritization and DiffServ prioritization enabled, one flag each
		field("M", "VPRIO", 36, 1, BIT, 0);
		field("M", "DSP", 37, 1, BIT, 0);
		field("M", "UDS", 38, 25, TEXT, 0);
		field("M", "IEEEPRIO", 63, 1, NUM, 0);
		// DiffServ priority of code point 8 (n - 1) + b: low bit DSCPn_b (64-71), high bit 1DSCPn_b (135-142, the G345 writer's diffServCode)
		field("M", "DSCP", 64, 1, BITS, 1);
		field("M", "1DSCP", 135, 1, BITS, 1);
		field("M", "MASK", 85, 4, IP, 0);
		field("M", "GATE", 89, 4, IP, 0);
		field("M", "ALM", 94, 1, NUM, 0);
		field("M", "DHCP", 95, 1, BIT, 0);
		field("M", "MDI", 97, 1, BITS, 0);
		field("M", "PRIOS", 98, 1, NUM, 0);
		// rings 1, 2 as the server's G345 M frame reader and writer have them: enabled RIMn (bits of 99), master RICn (of 100),
		// number RINn (101, 102), failure RSn (local status bits of 147), ports A and B RINGnPORT1/2 (315-318)
		field("M", "RIM", 99, 1, BITS1, 0);
		field("M", "RIC", 100, 1, BITS1, 0);
		field("M", "RIN", 101, 1, NUM, 1);
		field("M", "RS", 147, 1, BITS1, 0);
		field("M", "RING1PORT", 315, 1, NUM, 1);
		field("M", "RING2PORT", 317, 1, NUM, 1);
		// ring coupling as the same reader has it: port, partner IP (reversed), flags EN, CC (main), CPF (forwarding), VC, VS (valid)
		field("M", "RCPORT", 319, 1, NUM, 0);
		field("M", "RCIP", 185, 4, IP_REV, 0);
		field("M", "RCLM", 184, 1, BITS, 0);
		// not shown by the server's code, bytes no other field uses: coupling blocked (0) by full / high speed ring, partner by IPv6
		field("M", "RCLM_FS", 162, 1, NUM, 0);
		field("M", "RCLM_HS", 152, 1, NUM, 0);
		field("M", "RCLM_USE_IPv6", 31, 1, NUM, 0);
		field("M", "POLPM", 103, 1, NUM, 1);
		// PoE status per PoE port as the server's G345 reader has it; detected PD class and supplied power (0.1 W) not shown by the
		// server's code, in the free bytes after it
		field("M", "POLPS", 111, 1, NUM, 1);
		field("M", "POLPCS", 119, 1, NUM, 1);
		field("M", "POLPP", 127, 1, NUM, 1);
		field("M", "GSP", 146, 1, BITS, 0);
		// port settings of ports 1-8 as the server's G345 M frame writer sets them, bit per port bit (Switch.getPortBit):
		// speed 100 (SS, byte 34 in reversed bit order: SS0 is bit 7), speed 1000 (GSS), full duplex (DUS), auto MDI (AC)
		field("M", "SS", 34, 1, BITS_REV, 0);
		field("M", "GSS", 146, 1, BITS, 0);
		field("M", "DUS", 35, 1, BITS, 0);
		field("M", "AC", 96, 1, BITS, 0);
		// ports 9-16 as the same writer sets them (not reversed): autonegotiation, speed 100, speed 1000 (status GESP too), full duplex
		field("M", "EAN", 153, 1, BITS, 0);
		field("M", "ESS", 155, 1, BITS, 0);
		field("M", "GESS", 161, 1, BITS, 0);
		field("M", "GESP", 161, 1, BITS, 0);
		field("M", "EDUS", 156, 1, BITS, 0);
		// second port priority bit (PP/EPP the first) of ports 1-8 and 9-16: the same writer's portPriority and portPriority1Ext
		field("M", "GPP", 143, 1, BITS, 0);
		field("M", "GEPP", 159, 1, BITS, 0);
		// alarm relay status (0 no alarm, 1 alarm): the server's code does not show it; a byte no other field uses
		field("M", "ARS", 148, 1, NUM, 0);
		// power supply status (1 main, 2 redundant, 3 both): not shown by the server's code, a byte no other field uses
		field("M", "PRS", 144, 1, NUM, 0);
		field("M", "EPS", 149, 1, BITS, 0);
		field("M", "EPP", 154, 1, BITS, 0);
		field("M", "ESP", 151, 1, BITS, 0);
		field("M", "EFD", 156, 1, BITS, 0);
		field("M", "POLMTP", 163, 1, NUM, 0);
		field("M", "POLPCM", 164, 1, NUM, 1);
		field("M", "POLML", 172, 1, NUM, 1);
		// PoE power the switch supplies (W), as the server's G345 M frame reader has it
		field("M", "POLSSP", 180, 1, NUM, 0);
		// port monitoring enabled (the server's G345 writer's monitoringEnabled); TX only (else TX and RX) and hub mode not shown
		// by the server's code, bytes no other field uses
		field("M", "MOMDE", 181, 1, BIT, 0);
		field("M", "MOMDTXRX", 145, 1, NUM, 0);
		field("M", "MOMDHUB", 160, 1, NUM, 0);
		field("M", "MOSRC", 182, 1, NUM, 0);
		field("M", "MODEST", 183, 1, NUM, 0);
		field("M", "GRP", 210, 26, TEXT, 0);
		field("M", "CONTACT", 236, 26, TEXT, 0);
		field("M", "LOCATION", 262, 26, TEXT, 0);
		field("M", "CONSP", 288, 16, TEXT, 0);
		field("M", "CONST", 304, 2, WORD, 0);
		field("M", "IEEEPRIOEXT", 314, 1, NUM, 0);
		// status of the Status tab: firmware version and temperature (degrees C) at bytes 73-84 and 93 as the server's
		// G345 reader has them (189-209 hold the extended article number), and the temperature's level (0..7)
		field("M", "SREV", 73, 12, TEXT, 0);
		field("M", "TEMP", 93, 1, NUM, 0);
		field("M", "TL", 206, 1, NUM, 0);

		// enhanced switch (frame L): frame version, feature flags SF1_0..SF1_31 and SF2_0..SF2_31 (bit per feature the
		// firmware has: SF2_13 PoE extended voltage range, SF2_14 IPv6, SF2_25 MAC notification port mode, SF2_26
		// management port rate limit, ...), settings bits MIBI_0..MIBI_31 (MIBI_3 PoE extended voltage range, MIBI_30 DHCP
		// configuration request), management port rate limit (index of the rate), number of VLANs of frame W, inventory
		// string (bytes 19-39, restored with the device settings), 802.1Q tagging VLAN ids (41 RSTP, 43 unauthorized
		// ports, 45 voice), hardware version; 71-80 BACnet port, EEE, auto uplink, BaseT/SFP preferred, LLDP
		field("L", "VN", 1, 1, NUM, 0);
		field("L", "SF", 2, 1, BITS, 4);
		field("L", "MIBI_", 10, 1, BITS, 0);
		field("L", "MRL", 14, 1, NUM, 0);
		field("L", "VLF", 15, 1, NUM, 0);
		field("L", "IS", 19, 21, TEXT, 0);
		field("L", "RSTPVID", 41, 2, WORD, 0);
		field("L", "UVID", 43, 2, WORD, 0);
		field("L", "VVID", 45, 2, WORD, 0);
		field("L", "HWS", 47, 16, TEXT, 0);

		field("P", "GC", 1, 16, TEXT, 0);
		field("P", "SC", 17, 16, TEXT, 0);
		field("P", "TD1", 33, 4, IP_REV, 0);
		field("P", "TC1", 37, 16, TEXT, 0);
		field("P", "TF", 53, 1, BITS, 0);
		field("P", "TD2", 54, 4, IP_REV, 0);
		field("P", "TC2", 58, 16, TEXT, 0);
		field("P", "DE", 74, 1, BITS1, 0);

		// trap destinations, syslog and radius servers 1..8
		field("T", "STA", 9, 16, TEXT, 16);
		field("T", "STE", 137, 1, BITS, 1);
		field("T", "STI", 145, 4, IP_REV, 4);
		field("T", "STC", 193, 16, TEXT, 16);
		field("D", "SSA", 9, 16, TEXT, 16);
		field("D", "SSI", 145, 4, IP_REV, 4);
		field("D", "SSP", 177, 2, WORD, 2);
		field("C", "RSA", 9, 16, TEXT, 16);
		field("C", "RSI", 145, 4, IP_REV, 4);
		field("C", "RSP_ACCESS", 177, 2, WORD, 2);
		field("C", "RSP_ACCOUNT", 193, 2, WORD, 2);
		field("C", "RSS", 209, 20, TEXT, 20);
		field("C", "RST", 369, 2, WORD, 2);
		field("C", "RMP", 385, 20, TEXT, 0);
		// trap settings before the destinations (5-8 the enable bytes the import writes): events the device has,
		// STSE0..23 as the trap window lists them (bit per event, bytes 1-3), number of destinations, global enable,
		// trap versions the device has (STFV1..3: v1, v2c, v3); per destination 8 event bytes from 321 (STEEn_i:
		// event i of destination n)
		field("T", "STSE", 1, 1, BITS, 0);
		field("T", "STFUD", 4, 1, NUM, 0);
		field("T", "STFGE", 5, 1, BIT, 0);
		field("T", "STFV", 6, 1, BITS1, 0);
		field("T", "STEE", 321, 1, BITS, 8);
		// syslog: enable (byte 5), number of servers, facility of servers 1..4 (bytes 1-4), server flags from 137 as in
		// frame T (bit 0 enabled, bit 5 IPv6 address of frame 7: SS_USE_IPv6_n read as SSEn_5), 8 event bytes per
		// server from 193 (EEHLj_i: event i of server j, from 0)
		field("D", "SGE", 5, 1, BIT, 0);
		field("D", "SGU", 6, 1, NUM, 0);
		field("D", "SSE_F", 1, 1, NUM, 1);
		field("D", "SSE_E", 137, 1, BIT, 1);
		field("D", "SSE", 137, 1, BITS, 1);
		field("D", "EEHL", 193 + 8, 1, BITS, 8);
		// radius: access and accounting enabled (bytes 5, 6), number of servers, MAC address as password (byte 8; the
		// device has it: 405, lower case: 406, separator: 407), server flags from 137 (bit 0 access, bit 1 accounting
		// enabled, bit 5 IPv6 address of frame 7: RSE_ACCOUNTn read as RSEn_1, RS_USE_IPv6_n as RSEn_5)
		field("C", "RG_ACCESS", 5, 1, BIT, 0);
		field("C", "RG_ACCOUNT", 6, 1, BIT, 0);
		field("C", "RGU", 7, 1, NUM, 0);
		field("C", "RG_MAC_AS_RAD_PASS", 8, 1, BIT, 0);
		field("C", "RG_MAC_AS_RAD_PASS_SUPPORTED", 405, 1, BIT, 0);
		field("C", "RG_MAC_PASS_LOWER_CASE", 406, 1, BIT, 0);
		field("C", "RG_MAC_SEPARATOR", 407, 1, TEXT, 0);
		field("C", "RSE_ACCESS", 137, 1, BIT, 1);
		field("C", "RSE", 137, 1, BITS, 1);

		// VLANs 1..16: id, port membership (bit per port), default VLAN id and priority per port
		field("V", "VID", 1, 2, WORD_LE, 2);
		field("V", "PMV", 33, 1, BITS, 1);
		// VLAN enable flags: bit per VLAN, VF1 = bit 0 of byte 49 .. VF16 = bit 7 of byte 50
		field("V", "VF", 49, 1, BITS1, 0);
		field("V", "NR", 52, 1, NUM, 0);
		field("V", "TI", 53, 1, BITS, 0);
		field("V", "TR", 54, 1, BITS, 0);
		field("V", "DVID", 57, 2, VID12, 2);
		field("V", "VPRIO", 57, 2, PRIO3, 2);
		field("V", "EPMV", 89, 1, BITS, 1);
		field("V", "ETI", 105, 1, BITS, 0);
		field("V", "ETR", 106, 1, BITS, 0);
		// VLAN enable (byte 51, "onOffV" of the configuration import), aliases of VLANs 1..16 (16 bytes each from
		// byte 109), force default VID and priority override per port (FVID0..FVID15, PROV0..PROV15: port n + 1, bit
		// per port of bytes 365-366 and 367-368), as the configuration restore copies these bytes; after them the
		// extension flag the device reports (0 none, 1 aliases, 2 aliases and the per-port force default VID options)
		field("V", "VEE", 51, 1, NUM, 0);
		field("V", "AVID", 109, 16, TEXT, 16);
		field("V", "FVID", 365, 1, BITS, 0);
		field("V", "PROV", 367, 1, BITS, 0);
		field("V", "VEEXF", 369, 1, NUM, 0);

		// extended VLAN table (frame W): entries 0..63 of 24 bytes from byte 1, keys NAME[_bit]_ENTRYn read as
		// NAME(n+1)[_bit] (recordKey): flags (FLAG0 VLAN enabled, FLAG1 priority override), VLAN id, priority,
		// port membership (bit per port, getPortVlanMemberBitNo), alias
		field("W", "FLAG", 1, 1, BITS, 24);
		field("W", "VID", 2, 2, WORD_LE, 24);
		field("W", "VPRIO", 4, 1, NUM, 24);
		field("W", "PMV", 5, 1, BITS, 24);
		field("W", "ALIAS", 9, 16, TEXT, 24);

		// RSTP (frame B): byte 1 EN0 mode (bits 0-1: 0 disabled, 1 STP, 2 RSTP), EN4 enabled in MRM mode, EN6 MRP
		// ring mode, EN7; bridge values; ports 1..16 in records of 33 bytes from byte 33, keys Sn_NAME[bit] (port
		// n from 0) read as NAME(n+1)[_bit]: path cost, port priority, ENEP bits (0 admin edge, 2 enabled,
		// 3 migration check), PTP0 admin point to point (bits 0-1: 0 force true, 1 force false, 2 auto)
		field("B", "EN0", 1, 1, BITS2, 0);
		field("B", "EN", 1, 1, BITS, 0);
		field("B", "BP", 5, 2, WORD, 0);
		field("B", "BHT", 7, 1, NUM, 0);
		field("B", "BMA", 8, 1, NUM, 0);
		field("B", "BFD", 10, 1, NUM, 0);
		field("B", "THC", 12, 1, NUM, 0);
		field("B", "CPC", 35, 4, DWORD, 33);
		field("B", "PP", 43, 1, NUM, 33);
		field("B", "ENEP", 44, 1, BITS, 33);
		field("B", "PTP", 45, 1, BITS2, 33);

		// IGMP (frame J): flags GF0..GF5 (snooping, flood unknown multicast, flooding, report aggregation, router
		// detection off, querier), port masks PEM/SRPM (PEM1 = bit 0 of byte 6), group limit and its range, timers;
		// queriers 1..NOUQ in records of 16 bytes from byte 29 (QIPV4n and QAIPV4n read as QIPn, QAIPn);
		// MLD flags and port masks from byte 69
		field("J", "GF", 5, 1, BITS, 0);
		field("J", "PEM", 6, 1, BITS1, 0);
		field("J", "SRPM", 8, 1, BITS1, 0);
		field("J", "IGL", 10, 2, WORD, 0);
		field("J", "GMI", 12, 2, WORD, 0);
		field("J", "NDI", 14, 2, WORD, 0);
		field("J", "MRT", 16, 1, NUM, 0);
		field("J", "AMINFIGL", 17, 1, NUM, 0);
		field("J", "AMAXFIGL", 18, 1, NUM, 0);
		field("J", "LMQT", 19, 1, NUM, 0);
		field("J", "RATBQ", 20, 2, WORD, 0);
		field("J", "NOUQ", 28, 1, NUM, 0);
		field("J", "QM", 29, 1, NUM, 16);
		field("J", "QROBUST", 30, 1, NUM, 16);
		field("J", "QVID", 31, 2, WORD, 16);
		field("J", "QINT", 33, 2, WORD, 16);
		field("J", "QRT", 35, 1, NUM, 16);
		field("J", "QIP", 36, 4, IP, 16);
		field("J", "QF", 40, 1, NUM, 16);
		field("J", "QAIP", 41, 4, IP, 16);
		field("J", "MLDGF", 69, 1, BITS, 0);
		field("J", "MLDPEM", 70, 1, BITS1, 0);
		field("J", "MLDSRPM", 72, 1, BITS1, 0);

		// RTC (frame X): time source and local time as the device reports them; the settings (byte 5 flags, 11 time
		// zone, 12..13 daylight saving offset, 22..23 SNTP interval, 26..48 SNTP servers) SwitchRtcSettingsWindow
		// reads and writes by byte
		field("X", "TS", 1, 4, TEXT, 0);
		field("X", "LT", 6, 5, TEXT, 0);

		// authentication: ports 1..16, radius server, timers, MAC limits per port
		field("A", "EN", 5, 1, NUM, 0);
		field("A", "AM", 6, 1, NUM, 1);
		field("A", "IP", 38, 4, IP_REV, 0);
		field("A", "UP", 42, 2, WORD, 0);
		field("A", "RS", 44, 20, TEXT, 0);
		field("A", "RA", 66, 2, WORD, 0);
		field("A", "QP", 68, 2, WORD, 0);
		field("A", "RT", 70, 2, WORD, 0);
		field("A", "ST", 72, 2, WORD, 0);
		field("A", "MC", 77, 1, NUM, 1);
		field("A", "MLE", 93, 1, BITS, 1);
		field("A", "MLL", 109, 1, BITS, 1);
		// mode (0 block traffic, 1 guest VLAN) and VLAN id of unauthorized ports, bytes 74-76 as the server's G345
		// reader and the configuration import read them
		field("A", "MUP", 74, 1, NUM, 0);
		field("A", "VUP", 75, 2, WORD, 0);
		// bytes the code does not show, set here in free bytes of the frame: PVI the port access version of the
		// firmware (1 MAC fallback, reauthentication and radius timeout, 2 the parallel port mode), MAC fallback on
		// 802.1x time out (EN_RT, 128 on) and on rejects (EN_MR, 64 on), reauthentication (EN_RA, 32 on), max. rejects
		field("A", "PVI", 1, 1, NUM, 0);
		field("A", "EN_RT", 2, 1, NUM, 0);
		field("A", "EN_MR", 3, 1, NUM, 0);
		field("A", "EN_RA", 4, 1, NUM, 0);
		field("A", "MR", 64, 1, NUM, 0);
		// authenticated MAC addresses from byte 125 as the server's G345 reader reads them: 6 bytes per port, 16 ports
		// per host slot (MACx_y, host x of port y, read as record 16 (x - 1) + y)
		field("A", "MAC", 125, 6, MAC, 6);

		field("G", "UIEM", 9, 1, BITS, 0);
		// uptime as the device shows it
		field("G", "UPT", 13, 16, TEXT, 0);
		field("U", "PA", 5, 21, TEXT, 21);
		// flow control off (FCSEF1..16, port n), as the server's G345 U frame reader has it: ports 1-8 bits 0-7 of
		// byte 344, ports 9-16 of byte 343
		field("U", "FCSEF", 344, 1, BITS1_DOWN, 0);

		// IPv6 settings (frame 7): mode bits (V6MODE0 static, V6MODE1 autoconfiguration, V6MODE2 DHCPv6),
		// static address, prefix length and gateway, duplicate address detection transmits and retransmit timer (ms)
		field("7", "V6MODE", 1, 1, BITS, 0);
		field("7", "STATIC_DEV_IPV6", 2, 16, IPV6, 0);
		field("7", "PRFX", 18, 1, NUM, 0);
		field("7", "STATIC_GATE_IPV6", 19, 16, IPV6, 0);
		field("7", "DDTR", 35, 2, WORD, 0);
		field("7", "DDRT", 37, 4, DWORD, 0);
		// after them: the addresses the device has (autoconfigured prefix length and gateway, link local, stateless,
		// stateful), the configuration server's address, and those of trap destinations, syslog and radius servers 1..4
		field("7", "APRFX", 41, 1, NUM, 0);
		field("7", "AUTO_GATE_IPV6", 42, 16, IPV6, 0);
		field("7", "LINK_LOCAL_IPV6", 58, 16, IPV6, 0);
		field("7", "STATELESS_IPV6", 74, 16, IPV6, 0);
		field("7", "STATEFULL_IPV6", 90, 16, IPV6, 0);
		field("7", "RCRP_IPV6", 106, 16, IPV6, 0);
		for (int n = 1; n <= 4; n++) {
			field("7", "TRAP_IPV6_" + n, 106 + 16 * n, 16, IPV6, 0);
			field("7", "SYSLOG_IPV6_" + n, 170 + 16 * n, 16, IPV6, 0);
			field("7", "RADIUS_IPV6_" + n, 234 + 16 * n, 16, IPV6, 0);
		}

		// SNMPv3 (frame 6), in the parts ApplicationLogic.checkSwitchDataSend compares (trap settings 5-18, mode 36): the
		// tables, each entry a flag byte (bit 0 in use, 1 auth, 2 priv, 3 exclude view, 7 changed) and its data: 4 users
		// from byte 37 (name), the group count GC and 4 groups from 106 (name, user slot), the view count VC and 8 views
		// from 179 (name, OID, hex mask), the access count AC and 4 access entries from 460 (group, read, write and notify
		// view slot, 255 none). Entries count from 0 (UTNAME0), so each offset is that of entry 0 plus the stride. After
		// them: the user count UC, engine ID (26 hex characters), default engine ID, engine boots, and the auth and priv
		// passwords of the users (fillSNMPv3_6_frame_withAuthPrivInfo)
		field("6", "UTFLG", 37 + 17, 1, BITS, 17);
		field("6", "UTNAME", 38 + 17, 16, TEXT, 17);
		field("6", "GC", 105, 1, NUM, 0);
		field("6", "GTFLG", 106 + 18, 1, BITS, 18);
		field("6", "GTNAME", 107 + 18, 16, TEXT, 18);
		field("6", "GTUIDX", 123 + 18, 1, NUM, 18);
		field("6", "VC", 178, 1, NUM, 0);
		field("6", "VTFLG", 179 + 35, 1, BITS, 35);
		field("6", "VTNAME", 180 + 35, 16, TEXT, 35);
		field("6", "VTOID", 196 + 35, 14, TEXT, 35);
		field("6", "VTMASK", 210 + 35, 4, TEXT, 35);
		field("6", "AC", 459, 1, NUM, 0);
		field("6", "ATFLG", 460 + 5, 1, BITS, 5);
		field("6", "ATGIDX", 461 + 5, 1, NUM, 5);
		field("6", "ATRVIDX", 462 + 5, 1, NUM, 5);
		field("6", "ATWVIDX", 463 + 5, 1, NUM, 5);
		field("6", "ATNVIDX", 464 + 5, 1, NUM, 5);
		field("6", "UC", 480, 1, NUM, 0);
		field("6", "EID", 481, 26, TEXT, 0);
		field("6", "DEID", 507, 26, TEXT, 0);
		field("6", "EB", 533, 4, DWORD, 0);
		field("6", "UTAUTH", 537 + 32, 16, TEXT, 32);
		field("6", "UTPRIV", 553 + 32, 16, TEXT, 32);
		// interfaces the switch supports (UISM0 SNMP v1, UISM7 v2c, UISM8 v3, ...): bit for bit four bytes before the
		// enabled ones (UIEM), as the REST G frame reader has them; the SNMP windows offer only the supported versions
		field("G", "UISM", 5, 1, BITS, 0);
		// SNMPv3 part of the trap destinations 1..4 (keys from 0, offset of the first plus the stride): user slot of
		// frame 6 (the index among the users in use), retries and timeout (s), after the 385 bytes of the trap
		// destinations (177-192 hold their ports, as ConfigImportExportTool writes them)
		field("T", "UIDX", 385 + 1, 1, NUM, 1);
		field("T", "RETR", 389 + 1, 1, NUM, 1);
		field("T", "TMO", 393 + 1, 1, NUM, 1);

		// SFP modules (frame 4): their number, then 77 bytes per module (up to 4, keys SET<n>SFP_..., n from 0) from
		// byte 2: port, plugged, connector, nominal bit rate (Mbps), wavelength (nm), diagnostic monitoring, internal and
		// external calibration, temperature, voltage, bias current, TX and RX power as the Status tab shows them, alarm
		// and warning flags (FLAGn: bit n % 8 of byte n / 8; 6/7 RX power, 8/9 TX power, 10/11 bias, 12/13 Vcc, 14/15
		// temperature low/high)
		field("4", "SFPCNT", 1, 1, NUM, 0);
		for (int n = 0, o = 2; n < 4; n++, o += 77) {
			String sfp = "SET" + n + "SFP_";
			field("4", sfp + "PN", o, 1, NUM, 0);
			field("4", sfp + "DETECT", o + 1, 1, NUM, 0);
			field("4", sfp + "CONNECTOR", o + 2, 8, TEXT, 0);
			field("4", sfp + "BITRATE", o + 10, 2, WORD, 0);
			field("4", sfp + "WAVELENGTH", o + 12, 2, WORD, 0);
			field("4", sfp + "DMIMPLEMENTED", o + 14, 1, NUM, 0);
			field("4", sfp + "INTERNALCAL", o + 15, 1, NUM, 0);
			field("4", sfp + "EXTERNALCAL", o + 16, 1, NUM, 0);
			field("4", sfp + "TEMP", o + 17, 8, TEXT, 0);
			field("4", sfp + "VOLT", o + 25, 8, TEXT, 0);
			field("4", sfp + "BIAS", o + 33, 8, TEXT, 0);
			field("4", sfp + "TXPOW_W", o + 41, 8, TEXT, 0);
			field("4", sfp + "TXPOW_dBm", o + 49, 8, TEXT, 0);
			field("4", sfp + "RXPOW_W", o + 57, 8, TEXT, 0);
			field("4", sfp + "RXPOW_dBm", o + 65, 8, TEXT, 0);
			field("4", sfp + "ALARM_FLAG", o + 73, 1, BITS, 0);
			field("4", sfp + "WARNING_FLAG", o + 75, 1, BITS, 0);
		}

		// CDP settings (frame H), in the 16 bytes from 5 on that the configuration import and restore copy: flags GF
		// (bit 0 enabled, 1 version 2, 2 voice VLAN), port enable map PEM (PEM1 = bit 0 of byte 9), message interval and
		// TTL (s); then the neighbour table: first, used and left entries (their sum the table size), and per entry (from
		// 0, offset of entry 0 plus the stride) the local port number and the neighbour's device ID
		field("H", "GF", 5, 1, BITS, 0);
		field("H", "PEM", 9, 1, BITS1, 0);
		field("H", "MSGP", 13, 1, NUM, 0);
		field("H", "TTL", 14, 1, NUM, 0);
		field("H", "START_SET", 21, 1, NUM, 0);
		field("H", "USED_SETS", 22, 1, NUM, 0);
		field("H", "LEFT_SETS", 23, 1, NUM, 0);
		field("H", "PORT_NUMBER_ENTRY", 24 + 33, 1, NUM, 33);
		field("H", "DEVICE_ID_STRING_ENTRY", 25 + 33, 32, TEXT, 33);
		// CDP neighbour entry n (frame I, the answer to [0, 'I', n]): the neighbour's IP address (MS450 switches send it
		// reversed, their callers turn it) and the port ID it reports
		field("I", "IP_ADDRESS", 1, 4, IP, 0);
		field("I", "PORT_ID", 5, 32, TEXT, 0);

		// MAC table (frame N): the number of used entries, then 8 bytes per entry from byte 9 on, as the REST N frame
		// reader (NFrameConnectorImpl) reads them: MAC, port number (255 none) and VLAN id; entries count from 0
		// (offset of entry 0 plus the stride)
		field("N", "USED_SETS", 1, 1, NUM, 0);
		field("N", "MAC_ENTRY", 9 + 8, 6, MAC, 8);
		field("N", "PORT_NUMBER_ENTRY", 15 + 8, 1, NUM, 8);
	}

	private DeviceObject device = null;
	private String address = null;
	private int port = 1025;
	private int timeout = 2000; // milliseconds
	private int retries = 2;
	private DatagramSocket sessionSocket = null;

	public DeviceSelvevioUdpGetSetData(DeviceObject device) {
		this.device = device;
		if (device != null) {
			this.address = device.getDeviceAddress();
		}
	}

	/**
	 * timeoutSec in seconds, retries is the number of tries of each request
	 */
	public DeviceSelvevioUdpGetSetData(DeviceObject device, int timeoutSec, int retries) {
		this(device);
		this.timeout = timeoutSec * 1000;
		this.retries = retries;
	}

	// ------------------------------------------------------------------ transport

	/**
	 * sends the frame and returns the first answer, or null when the device does not answer
	 * within the timeout after all tries. timeoutMs -1 uses the timeout of this object.
	 */
	private byte[] exchange(byte[] frame, int timeoutMs) {
		if (address == null || frame == null) {
			return null;
		}
		DatagramSocket socket = sessionSocket;
		try {
			if (socket == null) {
				socket = new DatagramSocket();
			}
			socket.setSoTimeout(timeoutMs > 0 ? timeoutMs : timeout);
			DatagramPacket out = new DatagramPacket(frame, frame.length, InetAddress.getByName(address), port);
			for (int i = 0; i < Math.max(retries, 1); i++) {
				socket.send(out);
				byte[] buforIn = new byte[2048];
				DatagramPacket in = new DatagramPacket(buforIn, buforIn.length);
				try {
					socket.receive(in);
					return Arrays.copyOf(buforIn, in.getLength());
				} catch (java.net.SocketTimeoutException e) {
					loggerDeviceCommunication.fine(address + ": no answer to frame " + (char) frame[frame.length > 1 ? 1 : 0] + ", try " + (i + 1));
				}
			}
		} catch (Exception e) {
			loggerDeviceCommunication.fine(address + ": " + e.getMessage());
			NmpLogManager.getLogManager().debugLog(e);
		} finally {
			if (socket != null && socket != sessionSocket) {
				socket.close();
			}
		}
		return null;
	}

	/**
	 * requests frame frameId (with an optional index, e.g. a CDP entry) and returns it, or null
	 * when there is no answer or the answer is another frame
	 */
	private byte[] requestFrame(String frameId, int index, int timeoutMs) {
		byte[] request = new byte[3];
		request[1] = (byte) frameId.charAt(0);
		request[2] = (byte) (frameId.length() > 1 ? frameId.charAt(1) : index);
		byte[] frame = exchange(request, timeoutMs);
		if (frame == null || frame.length == 0 || (frame[0] != request[1] && !(frameId.equals("Y") && frame[0] == 0x79))) {
			return null;
		}
		return frame;
	}

	private byte[] requestFrame(String frameId) {
		return requestFrame(frameId, 0, -1);
	}

	/**
	 * sends a configuration frame to the device; returns -1 when the device answered it,
	 * else the secured session response code 32 (session timeout)
	 */
	public int sendDeviceFrameSettings(String frameId, byte[] frame) {
		if (frame == null) {
			return 32;
		}
		loggerDeviceCommunication.fine(address + ": send frame " + frameId);
		byte[] answer = exchange(frame, -1);
		return (answer == null || answer.length == 0) ? 32 : -1;
	}

	/**
	 * keeps one socket for all requests until closeSecuredSession(); timeout -1 keeps the
	 * timeout of this object
	 */
	public int startSecuredSession(int timeout, boolean unused) {
		try {
			if (timeout > 0) {
				this.timeout = timeout;
			}
			if (sessionSocket == null) {
				sessionSocket = new DatagramSocket();
			}
			return -1;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return 64;
		}
	}

	public void closeSecuredSession() {
		if (sessionSocket != null) {
			sessionSocket.close();
			sessionSocket = null;
		}
	}

	// ------------------------------------------------------------------ device type

	/**
	 * probes the device: hardware frame M -> G5 or older switch (100), discovery frame Y ->
	 * G6 (110), converter frame C0 -> media converter; -1 when nothing answers
	 */
	public int checkDeviceType(int timeoutMs) {
		int type = isTypeG5OrOlderUDP(timeoutMs);
		if (type == -1) {
			type = isTypeG6OrMSP1000NM3(timeoutMs);
		}
		if (type == -1) {
			type = isTypeMediaConverter(timeoutMs);
		}
		return type;
	}

	public int isTypeG5OrOlderUDP(int timeoutMs) {
		return requestFrame("M", 0, timeoutMs) != null ? 100 : -1;
	}

	/** G6 switch (110), or the NM3 chassis manager of a TeraMile (MSP 1000) chassis (LMMP_DEVICE) by the Y frame's device kind */
	public int isTypeG6OrMSP1000NM3(int timeoutMs) {
		byte[] frame = requestFrame("Y", 0, timeoutMs);
		if (frame == null)
			return -1;
		return isNm3Frame(frame) ? DeviceTypeAndStatus.LMMP_DEVICE : 110;
	}

	/** a Y frame of the NM3 chassis manager (by its device kind) */
	public boolean isNm3Frame(byte[] frame) {
		return getDataFrom_DISCOVERY_Y_frame("KIND", frame).equals("" + Y_KIND_NM3);
	}

	public int isTypeMediaConverter(int timeoutMs) {
		return requestFrame("C0", 0, timeoutMs) != null ? DeviceTypeAndStatus.UDP_CONV_12_NEW : -1;
	}

	public boolean checkFirmwareUpdateRights() {
		return requestFrame("M") != null || requestFrame("Y") != null;
	}

	// ------------------------------------------------------------------ polls

	private HashMap<String, byte[]> pollFrames(String[] frameIds) {
		HashMap<String, byte[]> udpData = new HashMap<String, byte[]>();
		boolean useMap = "1".equals(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("swCommandMapUse"));
		String mapKey = device != null ? device.getDeviceAddress() : address;
		ArrayList<String> supported = useMap ? SelvevioUdpFunctionMap.getSelvevioUdpFunctionMapInstance().pmMap.get(mapKey) : null;
		ArrayList<String> answered = new ArrayList<String>();
		for (String frameId : frameIds) {
			if (supported != null && !supported.contains(frameId)) {
				continue;
			}
			byte[] frame = requestFrame(frameId);
			if (frame != null) {
				udpData.put(frameId, frame);
				answered.add(frameId);
			}
		}
		if (useMap && supported == null && !answered.isEmpty()) {
			SelvevioUdpFunctionMap.getSelvevioUdpFunctionMapInstance().pmMap.put(mapKey, answered);
		}
		return udpData;
	}

	public HashMap<String, byte[]> getDataFromSwitch() {
		return pollFrames(SWITCH_FRAMES);
	}

	public HashMap<String, byte[]> getDataFromG6Device() {
		return pollFrames(new String[] { "Y" });
	}

	public HashMap<String, byte[]> getDataFromConverter() {
		return pollFrames(CONVERTER_FRAMES);
	}

	public byte[] getHardwareSwitchInfo() { return requestFrame("M"); }
	public byte[] getSnmpSwitchInfo() { return requestFrame("P"); }
	public byte[] getTrapSwitchInfo() { return requestFrame("T"); }
	public byte[] getAdminSwitchInfo() { return requestFrame("G"); }
	public byte[] getSyslogSwitchInfo() { return requestFrame("D"); }
	public byte[] getCdpSettingsInfo() { return requestFrame("H"); }
	public byte[] getRadiusSwitchInfo() { return requestFrame("C"); }
	public byte[] getAuthenticationSwitchInfo() { return requestFrame("A"); }
	public byte[] getEnhancedPortSwitchInfo() { return requestFrame("U"); }
	public byte[] getRstpSwitchInfo() { return requestFrame("B"); }
	public byte[] getVlanSwitchInfo() { return requestFrame("V"); }
	public byte[] getIgmpSwitchInfo() { return requestFrame("J"); }
	public byte[] getRtcSwitchInfo() { return requestFrame("X"); }
	public byte[] getSnmpv3Info() { return requestFrame("6"); }
	public byte[] getHardwareConverterInfo() { return requestFrame("C0"); }

	/** CDP neighbour table entry number entry (frame I) */
	public byte[] getCdpSwitchEntryInfo(int entry) {
		return requestFrame("I", entry, -1);
	}

	/**
	 * sends the M frame holding the new IP settings of device
	 */
	public int sendIpSettings(DeviceObject device) {
		return sendDeviceFrameSettings("M", createFrameToSend_HARDWARE_M(device.getDeviceUdpDataFrame("M")));
	}

	public int saveSettingsConverter() {
		return sendDeviceFrameSettings("C4", device.getDeviceUdpDataSendFrame("C4"));
	}

	public int saveSettingsAndResetConverter() {
		return sendDeviceFrameSettings("C4", device.getDeviceUdpDataSendFrame("C4"));
	}

	// ------------------------------------------------------------------ field access

	/**
	 * { offset, length, kind, bit } of key in the table of frameId, null when the table has no
	 * such field; bit is -1 for a whole field
	 */
	private static int[] resolve(String frameId, String key, byte[] frame) {
		HashMap<String, int[]> fields = FIELDS.get(frameId);
		if (fields == null || key == null || frame == null)
			return null;
		key = tableKey(frameId, key);
		int[] f = fields.get(key);
		int offset, bit = -1;
		if (f != null) {
			offset = f[0];
		} else {
			java.util.regex.Matcher m = INDEXED_KEY.matcher(key);
			if (!m.matches() || (f = fields.get(m.group(1))) == null)
				return null;
			int n = Integer.parseInt(m.group(2));
			if (f[3] > 0) {
				offset = f[0] + f[3] * (n - 1);
				bit = m.group(3) != null ? Integer.parseInt(m.group(3)) : -1;
			} else {
				offset = f[0];
				bit = f[2] == BITS1 || f[2] == BITS1_DOWN ? n - 1 : f[2] == BITS_REV ? 7 - n : n;
			}
		}
		if (bit >= 0) {
			offset += f[2] == BITS1_DOWN ? -bit / 8 : bit / 8;
			bit %= 8;
		}
		return (offset < 0 || offset + f[1] > frame.length) ? null : new int[] { offset, f[1], f[2], bit };
	}

	private static String getField(String frameId, String key, byte[] frame) {
		int[] f = resolve(frameId, key, frame);
		if (f == null)
			return "";
		int o = f[0];
		switch (f[2]) {
		case TEXT:
			return new String(frame, o, f[1]).replaceAll("\u0000.*", "").trim();
		case IP:
		case IP_REV:
			return getIpStringFromBytes(Arrays.copyOfRange(frame, o, o + 4), f[2] == IP_REV);
		case MAC:
			return macString(frame, o);
		case BITS:
		case BITS1:
		case BITS_REV:
		case BITS1_DOWN:
			return f[3] >= 0 ? (getBitFromByte(frame[o], f[3]) ? "1" : "0") : fillToX(Integer.toBinaryString(frame[o] & 0xff), 8);
		case BIT:
			return getBitFromByte(frame[o], 0) ? "1" : "0";
		case BITS2:
			return "" + ((frame[o] >> Math.max(f[3], 0)) & 3);
		case WORD:
			return "" + (((frame[o] & 0xff) << 8) | (frame[o + 1] & 0xff));
		case WORD_LE:
			return "" + (((frame[o + 1] & 0xff) << 8) | (frame[o] & 0xff));
		case VID12:
			return "" + (((frame[o + 1] & 0x0f) << 8) | (frame[o] & 0xff));
		case PRIO3:
			return "" + ((frame[o + 1] & 0xff) >> 5);
		case DWORD:
			return "" + java.nio.ByteBuffer.wrap(frame, o, 4).getInt();
		case IPV6:
			String ip6 = "";
			for (int i = 0; i < 16; i += 2)
				ip6 += Integer.toHexString(((frame[o + i] & 0xff) << 8) | (frame[o + i + 1] & 0xff)) + (i < 14 ? ":" : "");
			return ip6;
		default:
			return "" + (frame[o] & 0xff);
		}
	}

	/** the six bytes from offset o as a MAC address, 00-11-22-33-44-55 */
	private static String macString(byte[] frame, int o) {
		String mac = "";
		for (int i = 0; i < 6; i++)
			mac += String.format("%02X", frame[o + i] & 0xff) + (i < 5 ? "-" : "");
		return mac;
	}

	/** "" (what the getters answer for an unknown value) leaves the frame unchanged, but clears a text field */
	private static void setField(String frameId, String key, byte[] frame, String data) {
		int[] f = resolve(frameId, key, frame);
		if (f == null || data == null || data.isEmpty() && f[2] != TEXT)
			return;
		int o = f[0];
		switch (f[2]) {
		case TEXT:
			byte[] text = data.getBytes();
			for (int i = 0; i < f[1]; i++)
				frame[o + i] = i < text.length ? text[i] : 0;
			break;
		case IP:
		case IP_REV:
			String[] ip = data.split("\\.");
			for (int i = 0; i < 4; i++)
				frame[f[2] == IP ? o + i : o + 3 - i] = (byte) Integer.parseInt(ip[i]);
			break;
		case MAC:
			String[] mac = data.split("[-:]");
			for (int i = 0; i < 6; i++)
				frame[o + i] = (byte) Integer.parseInt(mac[i], 16);
			break;
		case BITS:
		case BITS1:
		case BITS_REV:
		case BITS1_DOWN:
		case BIT:
			int bit = f[2] == BIT ? 0 : f[3];
			if (bit >= 0)
				frame[o] = (byte) (data.equals("1") ? frame[o] | (1 << bit) : frame[o] & ~(1 << bit));
			else
				frame[o] = (byte) bin2decimal(data);
			break;
		case BITS2:
			int b2 = Math.max(f[3], 0);
			frame[o] = (byte) ((frame[o] & ~(3 << b2)) | ((Integer.parseInt(data) & 3) << b2));
			break;
		case WORD:
		case WORD_LE:
			int w = Integer.parseInt(data);
			frame[f[2] == WORD ? o : o + 1] = (byte) (w >> 8);
			frame[f[2] == WORD ? o + 1 : o] = (byte) w;
			break;
		case VID12:
			int vid = Integer.parseInt(data);
			frame[o] = (byte) vid;
			frame[o + 1] = (byte) ((frame[o + 1] & 0xf0) | ((vid >> 8) & 0x0f));
			break;
		case PRIO3:
			frame[o + 1] = (byte) ((frame[o + 1] & 0x1f) | (Integer.parseInt(data) << 5));
			break;
		case DWORD:
			java.nio.ByteBuffer.wrap(frame, o, 4).putInt(Integer.parseInt(data));
			break;
		case IPV6:
			try {
				System.arraycopy(java.net.InetAddress.getByName(data).getAddress(), 0, frame, o, 16);
			} catch (java.net.UnknownHostException e) {
				loggerDeviceCommunication.fine("frame " + frameId + ": no IPv6 address " + data);
			}
			break;
		default:
			frame[o] = (byte) Integer.parseInt(data);
		}
	}

	/** port keys of frame B, Sn_NAME[bit] (S0_CPC, S0_ENEP2), and entry keys of frame W, NAME[_bit]_ENTRYn (VID_ENTRY0, FLAG1_ENTRY0, PMV_5ENTRY0), n from 0; MAC keys of frame A, MACx_y */
	private static final java.util.regex.Pattern B_PORT_KEY = java.util.regex.Pattern.compile("^S(\\d+)_([A-Z]+)(\\d*)$"),
			W_ENTRY_KEY = java.util.regex.Pattern.compile("^([A-Z]+)_?(\\d*)_?ENTRY(\\d+)$"),
			A_MAC_KEY = java.util.regex.Pattern.compile("^MAC(\\d+)_(\\d+)$");
	/** ring coupling flags of frame M, by their bit of byte 184 (RCLMn) */
	private static final java.util.List<String> M_RCLM_KEYS = Arrays.asList(null, null, "RCLM_EN", "RCLM_CC", "RCLM_CPF", "RCLM_VC", "RCLM_VS");

	/** such a key as its table addresses it, NAME(n+1)[_bit] (CPC1, ENEP1_2, FLAG1_1, PMV1_5); other keys as they are */
	private static String recordKey(String key, java.util.regex.Pattern keys, int name, int record, int bit) {
		java.util.regex.Matcher m = keys.matcher(key);
		return m.matches() ? m.group(name) + (Integer.parseInt(m.group(record)) + 1) + (m.group(bit).isEmpty() ? "" : "_" + m.group(bit)) : key;
	}

	/**
	 * a caller's key in the form the table of frameId addresses it: the M frame's ring coupling flags as bits of byte 184
	 * (RCLM_EN RCLM2, ... RCLM_VS RCLM6), W entry and B port keys as records (recordKey),
	 * the J queriers' QIPV4n / QAIPV4n as QIPn / QAIPn, the D and C servers' IPv6 choice and accounting flag as bits
	 * of their server flags (SS_USE_IPv6_n SSEn_5, RS_USE_IPv6_n RSEn_5, RSE_ACCOUNTn RSEn_1), the A frame's MAC
	 * address of host x of port y, MACx_y, as its record
	 */
	private static String tableKey(String frameId, String key) {
		switch (frameId) {
		case "M":
			int rclm = M_RCLM_KEYS.indexOf(key);
			return rclm >= 0 ? "RCLM" + rclm : key;
		case "W":
			return recordKey(key, W_ENTRY_KEY, 1, 3, 2);
		case "B":
			return recordKey(key, B_PORT_KEY, 2, 1, 3);
		case "J":
			return key.replace("IPV4", "IP");
		case "D":
			return key.replaceFirst("^SS_USE_IPv6_(\\d+)$", "SSE$1_5");
		case "C":
			return key.replaceFirst("^RS_USE_IPv6_(\\d+)$", "RSE$1_5").replaceFirst("^RSE_ACCOUNT(\\d+)$", "RSE$1_1");
		case "A":
			java.util.regex.Matcher mac = A_MAC_KEY.matcher(key);
			return mac.matches() ? "MAC" + (16 * (Integer.parseInt(mac.group(1)) - 1) + Integer.parseInt(mac.group(2))) : key;
		default:
			return key;
		}
	}

	/** frame whose field layout the code does not show: no value */
	private String unknownField(String frameId, String key) {
		loggerDeviceCommunication.finest("frame " + frameId + ": no layout for field " + key);
		return "";
	}

	public String getDataFrom_HARDWARE_M_frame(String key, byte[] frame) {
		return getField("M", key, frame);
	}

	public void setDataTo_HARDWARE_M_frame(String key, byte[] frame, String data) {
		setField("M", key, frame, data);
	}

	public byte[] createFrameToSend_HARDWARE_M(byte[] frame) {
		return frame == null ? null : frame.clone();
	}

	// ------------------------------------------------------------------ G6 discovery frame Y

	/**
	 * header length of a Y frame: 12 bytes, 52 from frame version 5 on (40 bytes salt)
	 */
	private static int headerLength(byte[] frame) {
		return ((frame[1] & 0x7f) <= 4) ? 12 : 52;
	}

	/**
	 * returns the data of section sectionId of a sectioned (G6) frame; each section is
	 * [id][length high][length low][data]. null when the frame has no such section.
	 */
	public byte[] getSectionBytes(byte[] frame, int sectionId) {
		if (frame == null || frame.length < 12) {
			return null;
		}
		int hl = headerLength(frame);
		int end = Math.min(frame.length, ((frame[hl - 2] & 0xff) << 8) | (frame[hl - 1] & 0xff));
		for (int o = hl; o + 3 <= end;) {
			int length = ((frame[o + 1] & 0xff) << 8) | (frame[o + 2] & 0xff);
			if (frame[o] == sectionId) {
				return Arrays.copyOfRange(frame, o + 3, Math.min(o + 3 + length, frame.length));
			}
			o += 3 + length;
		}
		return null;
	}

	/** section of the Y frame holding the user texts: name, location and group */
	private static final int Y_SECTION_USER = 2;
	/**
	 * device section of the Y frame: byte 0 the device kind (KIND: 0 a G6 switch, Y_KIND_NM3 the NM3 chassis manager
	 * of a TeraMile chassis), bytes 1-6 the MAC, then article, serial, project number, hardware and firmware version,
	 * each one length byte and the text
	 */
	private static final int Y_SECTION_DEVICE = 1, Y_KIND_NM3 = 1;
	private static final String[] Y_DEVICE_TEXTS = { "ARTNO", "SERNO", "PRJNO", "HWVER", "FWVER" };

	/** text number n of a list of texts from offset o on, each one length byte and the text; null if there is none */
	private static String lengthPrefixedText(byte[] section, int o, int n) {
		for (int i = 0; i < n && o < section.length; i++) {
			o += 1 + (section[o] & 0xff);
		}
		return o < section.length ? new String(section, o + 1, Math.min(section[o] & 0xff, section.length - o - 1)) : null;
	}

	public String getDataFrom_DISCOVERY_Y_frame(String key, byte[] frame) {
		if (frame == null || frame.length < 12) {
			return "";
		}
		if (key.equals("FS")) {
			int hl = headerLength(frame);
			return "" + (((frame[hl - 2] & 0xff) << 8) | (frame[hl - 1] & 0xff));
		}
		byte[] ip = getSectionBytes(frame, 0);
		if (ip != null && ip.length >= 21) {
			if (key.equals("DHCP")) return "" + ip[8];
			if (key.equals("IPv4")) return getIpStringFromBytes(Arrays.copyOfRange(ip, 9, 13), false);
			if (key.equals("GATE")) return getIpStringFromBytes(Arrays.copyOfRange(ip, 13, 17), false);
			if (key.equals("MASK")) return getIpStringFromBytes(Arrays.copyOfRange(ip, 17, 21), false);
		}
		byte[] device = getSectionBytes(frame, Y_SECTION_DEVICE);
		if (device != null && device.length >= 7) {
			if (key.equals("KIND")) return "" + device[0];
			if (key.equals("MAC")) return macString(device, 1);
			int t = Arrays.asList(Y_DEVICE_TEXTS).indexOf(key);
			String text = t >= 0 ? lengthPrefixedText(device, 7, t) : null;
			if (text != null) return text;
		}
		// user section: name, location and group, each one length byte and the text
		byte[] user = getSectionBytes(frame, Y_SECTION_USER);
		int n = key.equals("NAME") ? 0 : key.equals("LOCATION") ? 1 : key.equals("GROUP") ? 2 : -1;
		if (user != null && n >= 0) {
			String text = lengthPrefixedText(user, 0, n);
			if (text != null) return text;
		}
		return unknownField("Y", key);
	}

	// ------------------------------------------------------------------ frames without a shown layout

	public String getDataFrom_SNMP_P_frame(String key, byte[] frame) { return getField("P", key, frame); }
	public String getDataFrom_TRAP_T_frame(String key, byte[] frame) { return getField("T", key, frame); }
	public String getDataFrom_ADMIN_G_frame(String key, byte[] frame) { return getField("G", key, frame); }
	public String getDataFrom_SYSLOG_D_frame(String key, byte[] frame) { return getField("D", key, frame); }
	public String getDataFrom_ENHANCED_SWITCH_L_frame(String key, byte[] frame) { return getField("L", key, frame); }
	public String getDataFrom_EXT_VLAN_W_frame(String key, byte[] frame) { return getField("W", key, frame); }
	public String getDataFrom_CDP_H_frame(String key, byte[] frame) { return getField("H", key, frame); }
	public String getDataFrom_CDP_ENTRY_I_frame(String key, byte[] frame) { return getField("I", key, frame); }
	public String getDataFrom_MAC_TABLE_ENTRY_N_frame(String key, byte[] frame) { return getField("N", key, frame); }
	public String getDataFrom_RADIUS_C_frame(String key, byte[] frame) { return getField("C", key, frame); }
	public String getDataFrom_AUTHENTICATION_A_frame(String key, byte[] frame) { return getField("A", key, frame); }
	public String getDataFrom_ENHANCED_PORT_U_frame(String key, byte[] frame) { return getField("U", key, frame); }
	public String getDataFrom_RSTP_B_frame(String key, byte[] frame) { return getField("B", key, frame); }
	public String getDataFrom_VLAN_V_frame(String key, byte[] frame) { return getField("V", key, frame); }
	public String getDataFrom_IGMP_J_frame(String key, byte[] frame) { return getField("J", key, frame); }
	public String getDataFrom_IGMP_K_frame(String key, byte[] frame) { return unknownField("K", key); }
	public String getDataFrom_RTC_X_frame(String key, byte[] frame) { return getField("X", key, frame); }
	public String getDataFrom_AUTHENTICATION_STATUS_Rx_frame(String key, byte[] frame) { return unknownField("R", key); }
	public String getDataFrom_PORT_STATS_Sx_frame(String key, byte[] frame) { return unknownField("S", key); }
	public String getDataFrom_SNMPv3_6_frame(String key, byte[] frame) { return getField("6", key, frame); }
	public String getDataFrom_SfpInfo_4_frame(String key, byte[] frame) { return getField("4", key, frame); }
	public String getDataFrom_IPv6_7_frame(String key, byte[] frame) { return getField("7", key, frame); }
	public String getDataFrom_CONV_HARDWARE_C0_frame(String key, byte[] frame) { return unknownField("C0", key); }
	public String getDataFrom_CONV_CHANNEL_C1_frame(String key, byte[] frame) { return unknownField("C1", key); }
	public String getDataFrom_CONV_SNMP_C2_frame(String key, byte[] frame) { return unknownField("C2", key); }
	public String getDataFrom_CONV_SYSLOG_C3_frame(String key, byte[] frame) { return unknownField("C3", key); }
	public String getDataFrom_CONV_ADMIN_C4_frame(String key, byte[] frame) { return unknownField("C4", key); }

	public void setDataTo_SNMP_P_frame(String key, byte[] frame, String data) { setField("P", key, frame, data); }
	public void setDataTo_TRAP_T_frame(String key, byte[] frame, String data) { setField("T", key, frame, data); }
	public void setDataTo_ADMIN_G_frame(String key, byte[] frame, String data) { setField("G", key, frame, data); }
	public void setDataTo_SYSLOG_D_frame(String key, byte[] frame, String data) { setField("D", key, frame, data); }
	public void setDataTo_ENHANCED_SWITCH_L_frame(String key, byte[] frame, String data) { setField("L", key, frame, data); }
	public void setDataTo_EXT_VLAN_W_frame(String key, byte[] frame, String data) { setField("W", key, frame, data); }
	public void setDataTo_CDP_H_frame(String key, byte[] frame, String data) { setField("H", key, frame, data); }
	public void setDataTo_RADIUS_C_frame(String key, byte[] frame, String data) { setField("C", key, frame, data); }
	public void setDataTo_AUTHENTICATION_A_frame(String key, byte[] frame, String data) { setField("A", key, frame, data); }
	public void setDataTo_ENHANCED_PORT_U_frame(String key, byte[] frame, String data) { setField("U", key, frame, data); }
	public void setDataTo_RSTP_B_frame(String key, byte[] frame, String data) { setField("B", key, frame, data); }
	public void setDataTo_VLAN_V_frame(String key, byte[] frame, String data) { setField("V", key, frame, data); }
	public void setDataTo_IGMP_J_frame(String key, byte[] frame, String data) { setField("J", key, frame, data); }
	public void setDataTo_RTC_X_frame(String key, byte[] frame, String data) { setField("X", key, frame, data); }
	public void setDataTo_SNMPv3_6_frame(String key, byte[] frame, String data) { setField("6", key, frame, data); }
	public void setDataTo_SfpInfo_4_frame(String key, byte[] frame, String data) { setField("4", key, frame, data); }
	public void setDataTo_IPv6_7_frame(String key, byte[] frame, String data) { setField("7", key, frame, data); }
	public void setDataTo_CONV_HARDWARE_C0_frame(String key, byte[] frame, String data) { unknownField("C0", key); }
	public void setDataTo_CONV_CHANNEL_C1_frame(String key, byte[] frame, String data) { unknownField("C1", key); }
	public void setDataTo_CONV_SNMP_C2_frame(String key, byte[] frame, String data) { unknownField("C2", key); }
	public void setDataTo_CONV_SYSLOG_C3_frame(String key, byte[] frame, String data) { unknownField("C3", key); }
	public void setDataTo_CONV_ADMIN_C4_frame(String key, byte[] frame, String data) { unknownField("C4", key); }

	/** a configuration frame is sent back as it is stored, with the values set into it */
	public byte[] createFrameToSend_SNMP_P(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_TRAP_T(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_ADMIN_G(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_SYSLOG_D(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_ENHANCED_SWITCH_L(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_CDP_H(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_RADIUS_C(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_AUTHENTICATION_A(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_RSTP_B(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_ENHANCED_PORT_U(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_VLAN_V(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_IGMP_J(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_RTC_X(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_SNMPv3_6(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_IPv6_7(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_CONV_HARDWARE_C0(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_CONV_SNMP_C2(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_CONV_SYSLOG_C3(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }
	public byte[] createFrameToSend_CONV_ADMIN_C4(byte[] frame) { return createFrameToSend_HARDWARE_M(frame); }

	/**
	 * W frames are sent as parts W0..W3 of the stored W frame: 'W', the part number, then its 16 entries
	 * (entries 16 x part number on, 24 bytes each from byte 1 as the W table has them)
	 */
	public byte[] createFrameToSend_EXT_VLAN_W(String frameId, byte[] frame) {
		if (frame == null)
			return null;
		int part = frameId.charAt(1) - '0', length = 16 * 24;
		byte[] send = new byte[2 + length];
		send[0] = frame[0];
		send[1] = (byte) part;
		System.arraycopy(frame, 1 + part * length, send, 2, length);
		return send;
	}

	/** channel settings of converter channel channel */
	public byte[] createFrameToSend_CONV_CHANNEL_C1(byte[] frame, int channel, boolean all) {
		return createFrameToSend_HARDWARE_M(frame);
	}

	/** the auth and priv passwords of the users (by user slot, { auth, priv }, null for none) into the frame to send */
	public byte[] fillSNMPv3_6_frame_withAuthPrivInfo(byte[] frame, HashMap<Integer, String[]> userPass) {
		for (Integer user : userPass.keySet()) {
			setField("6", "UTAUTH" + user, frame, userPass.get(user)[0]);
			setField("6", "UTPRIV" + user, frame, userPass.get(user)[1]);
		}
		return frame;
	}

	/**
	 * OID list of the SNMPv3 view frame 5: the zero separated OID strings in the frame
	 */
	public String[] getDataFrom_SNMPv3OidList_5_frame(byte[] frame) {
		ArrayList<String> oids = new ArrayList<String>();
		if (frame != null) {
			for (String s : new String(frame, 1, Math.max(frame.length - 1, 0)).split("\u0000")) {
				if (s.startsWith(".")) {
					oids.add(s.trim());
				}
			}
		}
		return oids.toArray(new String[0]);
	}

	// ------------------------------------------------------------------ static helpers

	/** value of a binary string, e.g. "00001010" -> 10 */
	public static long bin2decimal(String binary) {
		return Long.parseLong(binary, 2);
	}

	/** pads a binary string with leading zeros to x characters */
	public static String fillToX(String binary, int x) {
		StringBuilder sb = new StringBuilder(binary);
		while (sb.length() < x) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	public static boolean getBitFromByte(byte b, int bitNo) {
		return ((b >> bitNo) & 1) == 1;
	}

	/** dotted IPv4 string from four bytes; reversed for frames holding the address backwards */
	public static String getIpStringFromBytes(byte[] bytes, boolean reversed) {
		String ip = "";
		for (int i = 0; i < 4; i++) {
			ip += (bytes[reversed ? 3 - i : i] & 0xff) + (i < 3 ? "." : "");
		}
		return ip;
	}
}
