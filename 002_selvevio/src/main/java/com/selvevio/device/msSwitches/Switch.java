package com.selvevio.device.msSwitches;
import com.selvevio.applicationLogic.Versionization;

/**
 * Holds the switch-type codes 1 to 17 that getSwitchType returns. -1 is reserved for "no match",
 * so no type may be given that value.
 */
public class Switch {
	/**
	 * These fields are not final, so a reassignment anywhere in this class would change what
	 * getSwitchType returns. Each code must stay distinct from the others.
	 */
	private static int	ST_IND_GBE_8_1		= 1;
	private static int	ST_IND_GBE_8_2		= 2;
	private static int	ST_IND_FE_4_1		= 3;
	private static int	ST_IND_FE_4_2		= 4;
	private static int	ST_FTTO_FE_4_1		= 5;
	private static int	ST_FTTO_FE_4_2		= 6;
	private static int	ST_FTTO_GBE_4_1		= 7;
	private static int	ST_FTTO_GBE_4_2		= 8;
	private static int	ST_FTTO_FE_GBE_4_1	= 9;
	private static int	ST_FTTO_FE_GBE_4_2	= 10;
	private static int	ST_DESKTOP_6_1		= 11;
	private static int	ST_DESKTOP_6_2		= 12;
	private static int	ST_BM_7				= 13;
	private static int	ST_BM_5				= 14;
	private static int	ST_BM_7_NEW			= 15;
	private static int	ST_BM_6_NEW			= 16;
	private static int	ST_BM_5_NEW			= 17;

	/*
	 * Maps an article number to a switch type, limited to the device families the
	 * branding's "supported_devices" setting enables. Returns -1 if nothing matches.
	 */
	public static int getSwitchType(String sCommand) {
		// This block runs when supported_devices is "1", "3", "5" or "15". Only "1" and "15"
		// enable all three blocks. "3" skips the third block and "5" skips the second. An
		// unmatched string falls through to the later blocks instead of returning here. If the
		// setting has none of these values, sCommand is never read, so even a null sCommand gets
		// -1 rather than an exception.
		if (Versionization.getBrandingData("supported_devices").equals("1") ||
			Versionization.getBrandingData("supported_devices").equals("3") ||
			Versionization.getBrandingData("supported_devices").equals("5") ||
			Versionization.getBrandingData("supported_devices").equals("15")) {
			// Tests run top to bottom and the first match wins. A new prefix has to go below any
			// shorter prefix it would shadow, or it never matches. For example, "MS4507" and
			// "MS4509" further down catch every MS4507... and MS4509... number not handled above.
			// Matching is case-sensitive, and sCommand must be non-null once a block is entered.
			if (sCommand.startsWith("MS450850") || sCommand.startsWith("MS450851") || sCommand.startsWith("MS450852"))
				return ST_FTTO_FE_GBE_4_1;
			else if (sCommand.startsWith("MS450859"))
				return ST_FTTO_FE_GBE_4_1;

			else if (sCommand.startsWith("MS450230") || sCommand.startsWith("MS450231") || sCommand.startsWith("MS450232") || sCommand.startsWith("MS450233") ||
					sCommand.startsWith("MS450240") || sCommand.startsWith("MS450241") || sCommand.startsWith("MS450242") || sCommand.startsWith("MS450243") ||
					sCommand.startsWith("MS450270") || sCommand.startsWith("MS450271") || sCommand.startsWith("MS450272") || sCommand.startsWith("MS450273"))
				return ST_FTTO_FE_4_1;
			else if (sCommand.startsWith("MS440220") || sCommand.startsWith("MS440221") || sCommand.startsWith("MS440222") ||
					sCommand.startsWith("MS440230") || sCommand.startsWith("MS440231") || sCommand.startsWith("MS440232"))
				return ST_FTTO_FE_4_1;
			else if (sCommand.startsWith("MS440229") || sCommand.startsWith("MS440239"))
				return ST_FTTO_FE_4_1;

			else if (sCommand.startsWith("MS450860") || sCommand.startsWith("MS450861") || sCommand.startsWith("MS450862") || sCommand.startsWith("MS450863") ||
					sCommand.startsWith("MS450870") || sCommand.startsWith("MS450871") || sCommand.startsWith("MS450872") || sCommand.startsWith("MS450873"))
				return ST_FTTO_GBE_4_1;
			else if (sCommand.startsWith("MS450869") || sCommand.startsWith("MS450879"))
				return ST_FTTO_GBE_4_1;

			else if (sCommand.startsWith("MS440260") || sCommand.startsWith("MS440261") || sCommand.startsWith("MS440262") ||
				sCommand.startsWith("MS440270") || sCommand.startsWith("MS440271") || sCommand.startsWith("MS440272"))
				return ST_FTTO_FE_GBE_4_1;
			else if (sCommand.startsWith("MS440269") || sCommand.startsWith("MS440279"))
				return ST_FTTO_FE_GBE_4_1;

			else if (sCommand.startsWith("MS450150") || sCommand.startsWith("MS450152") || sCommand.startsWith("MS450154") || sCommand.startsWith("MS450155"))
				return ST_FTTO_FE_4_1;
			else if (sCommand.startsWith("MS450184") || sCommand.startsWith("MS450185"))
				return ST_FTTO_GBE_4_1;
			else if (sCommand.startsWith("MS450194") || sCommand.startsWith("MS450195"))
				return ST_FTTO_FE_GBE_4_1;

			else if (sCommand.startsWith("MS450330") || sCommand.startsWith("MS450331") || sCommand.startsWith("MS450332") || sCommand.startsWith("MS450333") ||
					sCommand.startsWith("MS450340") || sCommand.startsWith("MS450341") || sCommand.startsWith("MS450342") || sCommand.startsWith("MS450343"))
				return ST_FTTO_FE_4_2;
			else if (sCommand.startsWith("MS440249") || sCommand.startsWith("MS440259"))
				return ST_FTTO_FE_4_2;

			else if (sCommand.startsWith("MS440240") || sCommand.startsWith("MS440241") || sCommand.startsWith("MS440242") ||
				sCommand.startsWith("MS440250") || sCommand.startsWith("MS440251") || sCommand.startsWith("MS440252"))
				return ST_FTTO_FE_4_2;

			else if (sCommand.startsWith("MS440200") || sCommand.startsWith("MS440201") || sCommand.startsWith("MS440202") || sCommand.startsWith("MS440203") || sCommand.startsWith("MS440209") ||
				sCommand.startsWith("MS440210") || sCommand.startsWith("MS440211") || sCommand.startsWith("MS440212") || sCommand.startsWith("MS440213") || sCommand.startsWith("MS440219"))
				return ST_FTTO_GBE_4_2;

			else if (sCommand.startsWith("MS440280") || sCommand.startsWith("MS440281") || sCommand.startsWith("MS440282") ||
				sCommand.startsWith("MS440290") || sCommand.startsWith("MS440291") || sCommand.startsWith("MS440292"))
				return ST_FTTO_FE_GBE_4_2;

			else if (sCommand.startsWith("MS450156") || sCommand.startsWith("MS450157"))
				return ST_FTTO_FE_4_2;
			else if (sCommand.startsWith("MS450192") || sCommand.startsWith("MS450193"))
				return ST_FTTO_FE_4_2;
			else if (sCommand.startsWith("MS450186") || sCommand.startsWith("MS450187"))
				return ST_FTTO_GBE_4_2;
			else if (sCommand.startsWith("MS450196") || sCommand.startsWith("MS450197"))
				return ST_FTTO_FE_GBE_4_2;

			else if (sCommand.startsWith("MS4507") || sCommand.startsWith("MS4509"))
				return ST_FTTO_FE_4_1;

			else if (sCommand.startsWith("MS650840"))
				return ST_IND_GBE_8_1;
			else if (sCommand.startsWith("MS650841") || sCommand.startsWith("MS650842") || sCommand.startsWith("MS650843") || sCommand.startsWith("MS650844") || sCommand.startsWith("MS650845"))
				return ST_IND_GBE_8_1;

			else if (sCommand.startsWith("MS650850") || sCommand.startsWith("MS650851") || sCommand.startsWith("MS650852") || sCommand.startsWith("MS650853") || sCommand.startsWith("MS650854") || sCommand.startsWith("MS650855"))
				return ST_IND_GBE_8_2;
			else if (sCommand.startsWith("MS650861") || sCommand.startsWith("MS650862") || sCommand.startsWith("MS650863") || sCommand.startsWith("MS650864") || sCommand.startsWith("MS650865") ||
				sCommand.startsWith("MS650873") || sCommand.startsWith("MS650878") || sCommand.startsWith("MS650879") || sCommand.startsWith("MS650880"))
				return ST_IND_GBE_8_2;
			else if (sCommand.startsWith("MS650869") || sCommand.startsWith("PT735869"))
				return ST_IND_GBE_8_2;
			else if (sCommand.startsWith("MS415259"))
				return ST_IND_GBE_8_2;

			else if (sCommand.startsWith("MS650501") || sCommand.startsWith("MS650502") || sCommand.startsWith("MS650504") || sCommand.startsWith("MS650505") || sCommand.startsWith("MS650506") ||
					sCommand.startsWith("MS650507") || sCommand.startsWith("MS650508") || sCommand.startsWith("MS650509") || sCommand.startsWith("MS650510") || sCommand.startsWith("MS650514") ||
					sCommand.startsWith("MS650525") || sCommand.startsWith("MS650526") ||
					sCommand.startsWith("MS650830") || sCommand.startsWith("MS650831") || sCommand.startsWith("MS650832") || sCommand.startsWith("MS650833") || sCommand.startsWith("MS650836"))
				return ST_IND_FE_4_2;

			else if (sCommand.startsWith("MS650461") || sCommand.startsWith("MS650462") || sCommand.startsWith("MS650464") || sCommand.startsWith("MS650465") ||
					sCommand.startsWith("MS650467") || sCommand.startsWith("MS650468") || sCommand.startsWith("MS650469") ||
					sCommand.startsWith("MS415221") || sCommand.startsWith("MS415222") || sCommand.startsWith("MS415224") || sCommand.startsWith("MS415225"))
				return ST_IND_FE_4_1;

			else if (sCommand.startsWith("MS453081") || sCommand.startsWith("MS453082") || sCommand.startsWith("MS453083") || sCommand.startsWith("MS453084") || sCommand.startsWith("MS453085"))
				return ST_FTTO_FE_4_2;

			else if (sCommand.startsWith("MS453091") || sCommand.startsWith("MS453092") || sCommand.startsWith("MS453093") || sCommand.startsWith("MS453094") || sCommand.startsWith("MS453095"))
				return ST_FTTO_FE_4_2;

			else if (sCommand.startsWith("MS453501"))
				return ST_FTTO_GBE_4_2;

			else if (sCommand.startsWith("MS453510"))
				return ST_FTTO_GBE_4_1;

			else if (sCommand.startsWith("MS453080"))
				return ST_FTTO_FE_4_1;

		// Desktop types
			else if (sCommand.startsWith("MS453100"))
				return ST_DESKTOP_6_1;
			else if (sCommand.startsWith("MS453150") || sCommand.startsWith("MS453151") || sCommand.startsWith("MS453153") ||
				sCommand.startsWith("MS453140") || sCommand.startsWith("MS453141") || sCommand.startsWith("MS453143") || sCommand.startsWith("MS453144"))
				return ST_DESKTOP_6_1;
			else if (sCommand.startsWith("MS453120") || sCommand.startsWith("MS453121") || sCommand.startsWith("MS453122") || sCommand.startsWith("MS453129") ||
				sCommand.startsWith("MS453131" ))
				return ST_DESKTOP_6_2;
			else if (sCommand.startsWith("MS453110") || sCommand.startsWith("MS453111") || sCommand.startsWith("MS453113") || sCommand.startsWith("MS453114") ||
				sCommand.startsWith("MS453115") || sCommand.startsWith("MS453116") || sCommand.startsWith("MS453117") )
				return ST_DESKTOP_6_2;
		}

		// This block is reached when supported_devices is "1", "3" or "15", or when "5" is set and
		// nothing above matched.
		if (Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("3") ||
				Versionization.getBrandingData("supported_devices").equals("15")) {
			// "IPC087.2" and "IPC087.1x" share no prefix, so their order here does not matter. A
			// prefix such as "IPC087.1" added above them would, however, swallow both ST_BM_5
			// entries.
			if (sCommand.startsWith("IPC087.2"))
				return ST_BM_7;
			else if (sCommand.startsWith("IPC087.11"))
				return ST_BM_5;
			else if (sCommand.startsWith("IPC087.12"))
				return ST_BM_5;

			else if (sCommand.startsWith("BCOM004.1A") || sCommand.startsWith("MOBM-RSW2TX3FXSM40"))
				return ST_BM_5_NEW;
			else if (sCommand.startsWith("BCOM014.1A") || sCommand.startsWith("MOBM-GRSW3TX4FXSM40"))
				return ST_BM_7_NEW;
			else if (sCommand.startsWith("BCOM014.1B"))
				return ST_BM_6_NEW;
		}

		// This block is reached when supported_devices is "1", "5" or "15". With "3", these
		// numbers always give -1. Any MS or IPC string that matched nothing earlier is tested here
		// as well.
		if (Versionization.getBrandingData("supported_devices").equals("1") ||
				Versionization.getBrandingData("supported_devices").equals("5") ||
				Versionization.getBrandingData("supported_devices").equals("15")) {
			// contains() matches the digits anywhere in the string, not only at the start. For
			// example, a string such as "X-1028453-Y" yields ST_FTTO_FE_4_1. A string that holds
			// several listed numbers gets the type of whichever test comes first.
			if (sCommand.contains("1028453") || sCommand.contains("1022098"))
				return ST_FTTO_FE_4_1;
			else if (sCommand.startsWith("G015-100-4RJV300"))
				return ST_FTTO_FE_4_1;
			else if (sCommand.contains("1028454"))
				return ST_FTTO_FE_GBE_4_1;
			else if (sCommand.contains("1045332"))
				return ST_FTTO_GBE_4_1;
			else if (sCommand.contains("1028454"))
				return ST_FTTO_FE_GBE_4_1;
			else if (sCommand.contains("1045337"))
				return ST_FTTO_GBE_4_1;

			else if (sCommand.startsWith("G012-100-4RJV300"))
				return ST_FTTO_FE_4_1;

			else if (sCommand.contains("1032970") || sCommand.contains("1032981") || sCommand.contains("1032982") || sCommand.contains("1040791"))
				return ST_IND_FE_4_2;
			else if (sCommand.contains("1032983") || sCommand.contains("1041192") || sCommand.contains("1040941") || sCommand.contains("1041431"))
				return ST_IND_GBE_8_2;
			else if (sCommand.contains("1041191") || sCommand.contains("1041430"))
				return ST_IND_GBE_8_2;

			else if (sCommand.contains("1041174") || sCommand.contains("1041173"))
				return ST_FTTO_FE_4_2;

			else if (sCommand.contains("1022100"))
				return ST_DESKTOP_6_2;
		}

		// This is the "no match" result. It is reached when the branding enables no family, or
		// when no prefix or number fits. It is also reached for an empty sCommand, since an empty
		// string neither starts with nor contains any listed value.
		return -1;
	}
}
