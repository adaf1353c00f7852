package com.selvevio.device.msSwitches;
import com.selvevio.applicationLogic.Versionization;
import com.selvevio.deviceDataBeans.DeviceObject;
import java.util.Arrays;
import com.selvevio.applicationLogic.ApplicationLogic;
import java.util.ArrayList;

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


    // The first matching article number group decides the port count; -1 if none matches.
    public static int getPortCount(String articleNo) {
        // This group is checked for branding values 1, 3, 5 and 15, and it is checked before the
        // other groups, so a number matching here never reaches them. A null articleNo throws
        // NullPointerException at the first startsWith, but only when a gate is open; otherwise -1
        // is returned.
        if (Versionization.getBrandingData("supported_devices").equals("1") || Versionization.getBrandingData("supported_devices").equals("3") ||
                Versionization.getBrandingData("supported_devices").equals("5")  || Versionization.getBrandingData("supported_devices").equals("15")) {

            //MS45....850
            if (articleNo.startsWith("MS450850") || articleNo.startsWith("MS450851") || articleNo.startsWith("MS450852"))
                return 5;
            // Matching is by prefix only, so any suffix after these eight characters, such as a
            // variant code, still selects this count.
            if (articleNo.startsWith("MS450859"))
                return 5;

            //MSE2....230
            if (articleNo.startsWith("MS450230") || articleNo.startsWith("MS450231") || articleNo.startsWith("MS450232") || articleNo.startsWith("MS450233") ||
                    articleNo.startsWith("MS450240") || articleNo.startsWith("MS450241") || articleNo.startsWith("MS450242") || articleNo.startsWith("MS450243") ||
                    articleNo.startsWith("MS450270") || articleNo.startsWith("MS450271") || articleNo.startsWith("MS450272") || articleNo.startsWith("MS450273"))
                return 5;
            //MS4402...20
            if (articleNo.startsWith("MS440220") || articleNo.startsWith("MS440221") || articleNo.startsWith("MS440222") ||
                    articleNo.startsWith("MS440230") || articleNo.startsWith("MS440231") || articleNo.startsWith("MS440232"))
                return 5;
            // Numbers ending in 9 sit apart from their 0..2 siblings but give the same count, so a
            // new variant can be added to either line.
            if (articleNo.startsWith("MS440229") || articleNo.startsWith("MS440239"))
                return 5;


            //MS45....860
            if (articleNo.startsWith("MS450860") || articleNo.startsWith("MS450861") || articleNo.startsWith("MS450862") || articleNo.startsWith("MS450863") ||
                    articleNo.startsWith("MS450870") || articleNo.startsWith("MS450871") || articleNo.startsWith("MS450872") || articleNo.startsWith("MS450873"))
                return 5;
            if (articleNo.startsWith("MS450869") || articleNo.startsWith("MS450879"))
                return 5;

            //MS4402...60
            if (articleNo.startsWith("MS440260") || articleNo.startsWith("MS440261") || articleNo.startsWith("MS440262") ||
                    articleNo.startsWith("MS440270") || articleNo.startsWith("MS440271") || articleNo.startsWith("MS440272"))
                return 5;
            if (articleNo.startsWith("MS440269") || articleNo.startsWith("MS440279"))
                return 5;


            // These prefixes skip some codes (for example 151 and 153), and a skipped code falls
            // through to later checks, possibly ending at -1.
            if (articleNo.startsWith("MS450150") || articleNo.startsWith("MS450152") || articleNo.startsWith("MS450154") || articleNo.startsWith("MS450155"))
                return 5;

            if (articleNo.startsWith("MS450184") || articleNo.startsWith("MS450185"))
                return 5;

            if (articleNo.startsWith("MS450194") || articleNo.startsWith("MS450195"))
                return 5;

            // From here, some MS45/MS44 families return 6 instead of 5; the count follows the
            // exact prefix, not the family.
            if (articleNo.startsWith("MS450330") || articleNo.startsWith("MS450331") || articleNo.startsWith("MS450332") || articleNo.startsWith("MS450333") ||
                    articleNo.startsWith("MS450340") || articleNo.startsWith("MS450341") || articleNo.startsWith("MS450342") || articleNo.startsWith("MS450343"))
                return 6;
            if (articleNo.startsWith("MS440249") || articleNo.startsWith("MS440259"))
                return 6;

            if (articleNo.startsWith("MS440240") || articleNo.startsWith("MS440241") || articleNo.startsWith("MS440242") ||
                    articleNo.startsWith("MS440250") || articleNo.startsWith("MS440251") || articleNo.startsWith("MS440252"))
                return 6;

            if (articleNo.startsWith("MS440200") || articleNo.startsWith("MS440201") || articleNo.startsWith("MS440202") || articleNo.startsWith("MS440203") || articleNo.startsWith("MS440209") ||
                    articleNo.startsWith("MS440210") || articleNo.startsWith("MS440211") || articleNo.startsWith("MS440212") || articleNo.startsWith("MS440213") || articleNo.startsWith("MS440219"))
                return 6;

            if (articleNo.startsWith("MS440280") || articleNo.startsWith("MS440281") || articleNo.startsWith("MS440282") ||
                    articleNo.startsWith("MS440290") || articleNo.startsWith("MS440291") || articleNo.startsWith("MS440292"))
                return 6;


            if (articleNo.startsWith("MS450156") || articleNo.startsWith("MS450157"))
                return 6;

            if (articleNo.startsWith("MS450192") || articleNo.startsWith("MS450193"))
                return 6;

            if (articleNo.startsWith("MS450186") || articleNo.startsWith("MS450187"))
                return 6;

            if (articleNo.startsWith("MS450196") || articleNo.startsWith("MS450197"))
                return 6;


            // This broad six-character test comes after the longer MS4507/MS4509-free prefixes
            // above, but it would capture any later, more specific MS4507... or MS4509... entry
            // placed below it. Longer prefixes in this range must go above this line.
            if (articleNo.startsWith("MS4507") || articleNo.startsWith("MS4509"))
                return 5;

            // MS650840 returns 9 while MS650850 returns 10; the sixth and seventh digits, not the
            // series, decide the count.
            if (articleNo.startsWith("MS650840"))
                return 9;

            if (articleNo.startsWith("MS650841") || articleNo.startsWith("MS650842") || articleNo.startsWith("MS650843") || articleNo.startsWith("MS650844") || articleNo.startsWith("MS650845"))
                return 9;

            if (articleNo.startsWith("MS650850") || articleNo.startsWith("MS650851") || articleNo.startsWith("MS650852") || articleNo.startsWith("MS650853") || articleNo.startsWith("MS650854") || articleNo.startsWith("MS650855"))
                return 10;

            if (articleNo.startsWith("MS650861") || articleNo.startsWith("MS650862") || articleNo.startsWith("MS650863") || articleNo.startsWith("MS650864") || articleNo.startsWith("MS650865") ||
                    articleNo.startsWith("MS650873") || articleNo.startsWith("MS650878") || articleNo.startsWith("MS650879") || articleNo.startsWith("MS650880"))
                return 10;

            // A PT-prefixed number shares this count with MS650869 despite its different prefix.
            if (articleNo.startsWith("MS650869") || articleNo.startsWith("PT735869"))
                return 10;

            if (articleNo.startsWith("MS415259"))
                return 10;

            // In this MS6505.. list some codes are absent, such as 503 and 511, and those fall
            // through to -1.
            if (articleNo.startsWith("MS650501") || articleNo.startsWith("MS650502") || articleNo.startsWith("MS650504") || articleNo.startsWith("MS650505") || articleNo.startsWith("MS650506") ||
                    articleNo.startsWith("MS650507") || articleNo.startsWith("MS650508") || articleNo.startsWith("MS650509") || articleNo.startsWith("MS650510") || articleNo.startsWith("MS650514") ||
                    articleNo.startsWith("MS650525") || articleNo.startsWith("MS650526") ||
                    articleNo.startsWith("MS650830") || articleNo.startsWith("MS650831") || articleNo.startsWith("MS650832") || articleNo.startsWith("MS650833") || articleNo.startsWith("MS650836"))
                return 6;

            // MS415 numbers are mixed in with MS6504.., and MS415259 above returns 10, so the same
            // MS415 prefix can lead to different counts.
            if (articleNo.startsWith("MS650461") || articleNo.startsWith("MS650462") || articleNo.startsWith("MS650464") || articleNo.startsWith("MS650465") || articleNo.startsWith("MS650467") || articleNo.startsWith("MS650468") || articleNo.startsWith("MS650469") || articleNo.startsWith("MS415221") || articleNo.startsWith("MS415222") || articleNo.startsWith("MS415224") || articleNo.startsWith("MS415225"))
                return 5;

            if (articleNo.startsWith("MS453081") || articleNo.startsWith("MS453082") || articleNo.startsWith("MS453083") || articleNo.startsWith("MS453084") || articleNo.startsWith("MS453085"))
                return 6;

            if (articleNo.startsWith("MS453091") || articleNo.startsWith("MS453092") || articleNo.startsWith("MS453093") || articleNo.startsWith("MS453094") || articleNo.startsWith("MS453095"))
                return 6;

            if (articleNo.startsWith("MS453501"))
                return 6;

            // Single-code MS453 checks use different counts (5, 6, 7, 8) per code. Because each
            // prefix has eight characters they cannot shadow one another, so their order among
            // themselves has no effect.
            if (articleNo.startsWith("MS453510"))
                return 5;

            if (articleNo.startsWith("MS453080"))
                return 5;

            if (articleNo.startsWith("MS453100"))
                return 7;

            if (articleNo.startsWith("MS453150") || articleNo.startsWith("MS453151") || articleNo.startsWith("MS453153") || articleNo.startsWith("MS453140") || articleNo.startsWith("MS453141") || articleNo.startsWith("MS453143") || articleNo.startsWith("MS453144"))
                return 7;

            if (articleNo.startsWith("MS453120") || articleNo.startsWith("MS453121") || articleNo.startsWith("MS453122") || articleNo.startsWith("MS453129") || articleNo.startsWith("MS453131"))
                return 8;

            if (articleNo.startsWith("MS453110") || articleNo.startsWith("MS453111") || articleNo.startsWith("MS453113") || articleNo.startsWith("MS453114") || articleNo.startsWith("MS453115") || articleNo.startsWith("MS453116") || articleNo.startsWith("MS453117"))
                return 8;
        }

        // This group runs only for branding values 1, 3 and 15. With branding 5 these numbers give
        // -1 unless they also match the later group.
        if (Versionization.getBrandingData("supported_devices").equals("1") || Versionization.getBrandingData("supported_devices").equals("3") || Versionization.getBrandingData("supported_devices").equals("15")) {
            // IPC087.2 is also a prefix of IPC087.20 and similar, so any such longer number
            // returns 7 too.
            if (articleNo.startsWith("IPC087.2"))
                return 7;
            // IPC087.11 and IPC087.12 are distinct prefixes; neither is a prefix of IPC087.2, so
            // the three checks do not interfere.
            if (articleNo.startsWith("IPC087.11"))
                return 5;
            if (articleNo.startsWith("IPC087.12"))
                return 5;

            // Two naming schemes, BCOM and MOBM, give the same count; either form of the article
            // number is accepted.
            if (articleNo.startsWith("BCOM004.1A") || articleNo.startsWith("MOBM-RSW2TX3FXSM40"))
                return 5;
            if (articleNo.startsWith("BCOM014.1A") || articleNo.startsWith("MOBM-GRSW3TX4FXSM40"))
                return 7;
            if (articleNo.startsWith("BCOM014.1B"))
                return 6;
        }

        // This group runs only for branding values 1, 5 and 15. Most checks here use contains, so
        // the seven-digit number may appear anywhere in articleNo, for example after a vendor
        // prefix.
        if (Versionization.getBrandingData("supported_devices").equals("1") || Versionization.getBrandingData("supported_devices").equals("5") || Versionization.getBrandingData("supported_devices").equals("15")) {
            // contains can also match these digits inside a longer, unrelated number, and the
            // first such match wins.
            if (articleNo.contains("1028453") || articleNo.contains("1022098"))
                return 5;
            if (articleNo.startsWith("G015-100-4RJV300"))
                return 5;

            // 1028454 is checked again below with the same result, so the second check can never
            // change the outcome.
            if (articleNo.contains("1028454"))
                return 5;
            if (articleNo.contains("1045332"))
                return 5;

            if (articleNo.contains("1028454"))
                return 5;
            if (articleNo.contains("1045337"))
                return 5;

            if (articleNo.startsWith("G012-100-4RJV300"))
                return 5;

            // Because contains is used, an articleNo holding two of these numbers takes the count
            // of whichever check comes first in this list.
            if (articleNo.contains("1032970") || articleNo.contains("1032981") ||
                    articleNo.contains("1032982") || articleNo.contains("1040791"))
                return 6;

            if (articleNo.contains("1032983") || articleNo.contains("1041192") ||
                    articleNo.contains("1040941") || articleNo.contains("1041431"))
                return 10;

            if (articleNo.contains("1041191") || articleNo.contains("1041430"))
                return 10;

            if (articleNo.contains("1041174") || articleNo.contains("1041173"))
                return 6;

            if (articleNo.contains("1022100"))
                return 8;
        }

        // -1 means no group matched for the current branding, which includes every input when no
        // gate was open.
        return -1;
    }



    //TODO: find a better solution
    /**
     * This function tries to identify the number of POE ports from the given article number
     * @param articleNumber article number of the switch
     * @return 0 if none are found
     */
    public static int getPoePortCount(String articleNumber)
    {
        // Vendor or customer article numbers are first rewritten to an internal "MS" code, so both
        // lookups below only ever test "MS" prefixes. The checks use contains, not equals, so the
        // number may sit anywhere inside a longer string. The first matching branch wins.
        if(articleNumber.contains("1028453") || articleNumber.contains("1022098"))
        {
            // Both numbers map to the same base model. Only the first one is treated as the PoE
            // variant, so it must be checked before articleNumber is overwritten.
            boolean isPoe = articleNumber.contains("1028453");
            articleNumber = "MS450231";
            if(isPoe)
                articleNumber = "MS450231P";
        }
        else if(articleNumber.contains("1045332"))
        {
            articleNumber = "MS450861P";
        }
        else if(articleNumber.contains("1028454"))
        {
            articleNumber = "MS450851P";
        }
        else if(articleNumber.contains("1045337"))
        {
            articleNumber = "MS450871P";
        }
        else if(articleNumber.contains("1032970") || articleNumber.contains("1032981"))
        {
            articleNumber = "MS650501";
        }
        else if(articleNumber.contains("1032982") || articleNumber.contains("1040791"))
        {
            articleNumber = "MS650830";
        }
        else if(articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431"))
        {
            // isPoe is taken before the overwrite, because after it the string no longer holds the
            // original digits.
            boolean isPoe = articleNumber.contains("1041192") || articleNumber.contains("1041431");
            articleNumber = "MS650850";
            if(isPoe)
                articleNumber = "MS650850P";
        }
        else if(articleNumber.contains("1041191"))
        {
            articleNumber = "MS650861";
        }
        else if(articleNumber.contains("1041430"))
        {
            articleNumber = "MS650862";
        }
        else if(articleNumber.contains("1041173"))
        {
            articleNumber = "MS453082";
        }
        else if(articleNumber.contains("1041174"))
        {
            articleNumber = "MS453082P";
        }
        else if(articleNumber.contains("1028454"))
        {
            articleNumber = "MS450850P";
        }
        else if(articleNumber.startsWith("G015-100-4RJV300"))
        {
            articleNumber = "MS450230";
        }
        else if(articleNumber.startsWith("G012-100-4RJV300"))
        {
            // "MS4509" is shorter than the other codes, so after a "P" check it falls into the
            // broad "MS4509" prefix branch further down.
            articleNumber = "MS4509";
        }
        // only article numbers containing a "P" have PoE ports
        if(articleNumber.indexOf("P") != -1)
        {
            // Every test is a prefix test, so anything after the eight-character model code is
            // ignored. For example, "MS450851P-xx" matches here. Branch order only matters if
            // prefixes overlap, as "MS4507" and "MS4509" could with longer codes. Those two are
            // tested after all longer "MS450..." prefixes, so the more specific codes win.
            if(articleNumber.startsWith("MS450850") || articleNumber.startsWith("MS450851") || articleNumber.startsWith("MS450852")){
                return 2;
            }
            else if(articleNumber.startsWith("MS450859")) {
                return 2;
            }
            else if(articleNumber.startsWith("MS440260")
                    || articleNumber.startsWith("MS440261")
                    || articleNumber.startsWith("MS440262")
                    || articleNumber.startsWith("MS440270")
                    || articleNumber.startsWith("MS440271")
                    || articleNumber.startsWith("MS440272")){
                return 4;
            }
            else if(articleNumber.startsWith("MS450194")
                    || articleNumber.startsWith("MS450195")){
                return 4;
            }
            else if(articleNumber.startsWith("MS440269")
                    || articleNumber.startsWith("MS440279")){
                return 4;
            }
            else if(articleNumber.startsWith("MS450150")
                    || articleNumber.startsWith("MS450152")
                    || articleNumber.startsWith("MS450154")
                    || articleNumber.startsWith("MS450155")){
                return 4;
            }
            else if(articleNumber.startsWith("MS450869")
                    || articleNumber.startsWith("MS450879")){
                return 4;
            }
            else if(articleNumber.startsWith("MS450860")
                    || articleNumber.startsWith("MS450861")
                    || articleNumber.startsWith("MS450862")
                    || articleNumber.startsWith("MS450863")
                    || articleNumber.startsWith("MS450870")
                    || articleNumber.startsWith("MS450871")
                    || articleNumber.startsWith("MS450872")
                    || articleNumber.startsWith("MS450873")){
                return 4;
            }
            else if(articleNumber.startsWith("MS450184")
                    || articleNumber.startsWith("MS450185")){
                return 4;
            }
            else if(articleNumber.startsWith("MS440280")
                    || articleNumber.startsWith("MS440281")
                    || articleNumber.startsWith("MS440282")
                    || articleNumber.startsWith("MS440290")
                    || articleNumber.startsWith("MS440291")
                    || articleNumber.startsWith("MS440292")
            ){
                return 5;
            }
            else if(articleNumber.startsWith("MS450196")
                    || articleNumber.startsWith("MS450197")){
                return 5;
            }
            else if(articleNumber.startsWith("MS450192")
                    || articleNumber.startsWith("MS450193")){
                return 5;
            }

            else if(articleNumber.startsWith("MS440249")
                    || articleNumber.startsWith("MS440259")){
                return 5;
            }
            else if(articleNumber.startsWith("MS450156")
               || articleNumber.startsWith("MS450157")) {
                return 5;
            }
            else if(articleNumber.startsWith("MS450186")
                    || articleNumber.startsWith("MS450187")) {
                return 5;
            }
            else if(articleNumber.startsWith("MS450330")
                    || articleNumber.startsWith("MS450331")
                    || articleNumber.startsWith("MS450332")
                    || articleNumber.startsWith("MS450333")
                    || articleNumber.startsWith("MS450340")
                    || articleNumber.startsWith("MS450341")
                    || articleNumber.startsWith("MS450342")
                    || articleNumber.startsWith("MS450343")){
                return 5;
            }
            else if(articleNumber.startsWith("MS440200")
                    || articleNumber.startsWith("MS440201")
                    || articleNumber.startsWith("MS440202")
                    || articleNumber.startsWith("MS440203")

                    || articleNumber.startsWith("MS440209")

                    || articleNumber.startsWith("MS440210")
                    || articleNumber.startsWith("MS440211")
                    || articleNumber.startsWith("MS440212")
                    || articleNumber.startsWith("MS440213")

                    || articleNumber.startsWith("MS440219")){
                return 5;
            }
            else if(articleNumber.startsWith("MS440240")
                    || articleNumber.startsWith("MS440241")
                    || articleNumber.startsWith("MS440242")

                    || articleNumber.startsWith("MS440250")
                    || articleNumber.startsWith("MS440251")
                    || articleNumber.startsWith("MS440252")){
                return 5;
            }
            else if(articleNumber.startsWith("MS450230")
                    || articleNumber.startsWith("MS450231")
                    || articleNumber.startsWith("MS450232")
                    || articleNumber.startsWith("MS450233")

                    || articleNumber.startsWith("MS450240")
                    || articleNumber.startsWith("MS450241")
                    || articleNumber.startsWith("MS450242")
                    || articleNumber.startsWith("MS450243")

                    || articleNumber.startsWith("MS450270")
                    || articleNumber.startsWith("MS450271")
                    || articleNumber.startsWith("MS450272")
                    || articleNumber.startsWith("MS450273")){
                return 4;
            }
            else if(articleNumber.startsWith("MS440220")

                    || articleNumber.startsWith("MS440221")

                    || articleNumber.startsWith("MS440222")

                    || articleNumber.startsWith("MS440230")

                    || articleNumber.startsWith("MS440231")

                    || articleNumber.startsWith("MS440232")){
                return 4;
            }
            else if(articleNumber.startsWith("MS440229")
                    || articleNumber.startsWith("MS440239")){
                return 4;
            }
            else if(articleNumber.startsWith("MS4507") || articleNumber.startsWith("MS4509")){
                return 4;
            }
            else if(articleNumber.startsWith("MS650840")){
                return 8;
            }
            else if(articleNumber.startsWith("MS650841")
                    || articleNumber.startsWith("MS650842")
                    || articleNumber.startsWith("MS650843")
                    || articleNumber.startsWith("MS650844")
                    || articleNumber.startsWith("MS650845")){
                return 8;
            }
            else if(articleNumber.startsWith("MS650850")
                    || articleNumber.startsWith("MS650851")
                    || articleNumber.startsWith("MS650852")
                    || articleNumber.startsWith("MS650853")
                    || articleNumber.startsWith("MS650854")
                    || articleNumber.startsWith("MS650855")){
                return 8;
            }
            else if(articleNumber.startsWith("MS650861")
                    || articleNumber.startsWith("MS650862")
                    || articleNumber.startsWith("MS650863")
                    || articleNumber.startsWith("MS650864")
                    || articleNumber.startsWith("MS650865")
                    || articleNumber.startsWith("MS650873")
                    || articleNumber.startsWith("MS650878")
                    || articleNumber.startsWith("MS650879")
                    || articleNumber.startsWith("MS650880")) {
                return 8;
            }
            else if(articleNumber.startsWith("MS650869")){
                return 8;
            }
            else if(articleNumber.startsWith("MS415259")){
                return 8;
            }
            else if(articleNumber.startsWith("MS650501")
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
                    || articleNumber.startsWith("MS650833") ) {
                return 4;
            }
            else if(articleNumber.startsWith("MS650836")) {
                return 4;
            }
            else if(articleNumber.startsWith("MS650461")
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
            ){
                return 4;
            }
            else if(articleNumber.startsWith("MS453081")
                    || articleNumber.startsWith("MS453082")
                    || articleNumber.startsWith("MS453083")
                    || articleNumber.startsWith("MS453084")
                    || articleNumber.startsWith("MS453085")
            ){
                return 4;
            }
            else if(articleNumber.startsWith("MS453091")
                || articleNumber.startsWith("MS453092")
                || articleNumber.startsWith("MS453093")
                || articleNumber.startsWith("MS453094")
                || articleNumber.startsWith("MS453095")
            ){
                return 4;
            }
            else if(articleNumber.startsWith("MS453501")) {
                return 5;
            }
            else if(articleNumber.startsWith("MS453080")) {
                return 4;
            }
            else if(articleNumber.startsWith("PT735869")
                    ){
                // This prefix is explicitly listed as having no PoE ports, with the same result as
                // the fallback.
                return 0;
            }
            else
                return 0;
        }
        // Reached when no "P" is present. articleNumber must not be null, or the first contains
        // call throws NullPointerException.
        return 0;
    }

    //TODO: find a better solution
    /**
     * This function returns the POE port number used in the database based on the article number and the port number on the switch
     * @param articleNumber article number of the switch
     * @param portNo port number on the switch
     * @return the port number used in the database, or portNo if the article number has no mapping
     */
    public static int getPoePortNumber(String articleNumber, int portNo)
    {
        // This uses the same vendor-number rewriting as getPoePortCount, so both methods see the
        // same internal code for a given input.
        if(articleNumber.contains("1028453") || articleNumber.contains("1022098"))
        {
            articleNumber = "MS450231";
            if(articleNumber.contains("1028453"))
                articleNumber = "MS450231P";
        }
        else if(articleNumber.contains("1045332"))
        {
            articleNumber = "MS450861P";
        }
        else if(articleNumber.contains("1028454"))
        {
            articleNumber = "MS450851P";
        }
        else if(articleNumber.contains("1045337"))
        {
            articleNumber = "MS450871P";
        }
        else if(articleNumber.contains("1032970") || articleNumber.contains("1032981"))
        {
            articleNumber = "MS650501";
        }
        else if(articleNumber.contains("1032982") || articleNumber.contains("1040791"))
        {
            articleNumber = "MS650830";
        }
        else if(articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431"))
        {
            articleNumber = "MS650850";
            if(articleNumber.contains("1041192") || articleNumber.contains("1041431"))
                articleNumber = "MS650851P";
        }
        else if(articleNumber.contains("1041191"))
        {
            articleNumber = "MS650861";
        }
        else if(articleNumber.contains("1041430"))
        {
            articleNumber = "MS650862";
        }
        else if(articleNumber.contains("1041174"))
        {
            articleNumber = "MS453082P";
        }
        else if(articleNumber.contains("1041173"))
        {
            articleNumber = "MS453082";
        }
        else if(articleNumber.contains("1028454"))
        {
            articleNumber = "MS450850P";
        }
        else if(articleNumber.startsWith("G015-100-4RJV300"))
        {
            articleNumber = "MS450230";
        }
        else if(articleNumber.startsWith("G012-100-4RJV300"))
        {
            articleNumber = "MS4509";
        }
        // Only models whose database numbering differs from, or is a subset of, the physical
        // numbering are listed. For any other code, including unknown ones, portNo is returned as
        // is. Unlike getPoePortCount, no "P" is required here.
        if(articleNumber.startsWith("MS450156")
                || articleNumber.startsWith("MS450157")) {
            // On these models the fifth PoE port is switch port 6. Table index i holds the
            // database port for the (i+1)-th switch port, so portNo 5 maps to 6 and ports 1 to 4
            // map to themselves.
            int[] poePortNum = {1, 2, 3, 4, 6};
            // portNo is 1-based, so portNo - 1 is the index into the table. If portNo is above the
            // table length, it is returned unchanged: portNo 5 gives 6, and portNo 6 gives 6.
            // portNo of 0 or less gives a negative index and throws
            // ArrayIndexOutOfBoundsException, so callers must pass at least 1.
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS450186")
                || articleNumber.startsWith("MS450187")) {
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS440280")
                || articleNumber.startsWith("MS440281")
                || articleNumber.startsWith("MS440282")

                || articleNumber.startsWith("MS440290")
                || articleNumber.startsWith("MS440291")
                || articleNumber.startsWith("MS440292")
        ) {
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS450192")
                || articleNumber.startsWith("MS450193")) {
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS450196")
                || articleNumber.startsWith("MS450197")) {
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS440249")
                || articleNumber.startsWith("MS440259")) {
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS450330")
                || articleNumber.startsWith("MS450331")
                || articleNumber.startsWith("MS450332")
                || articleNumber.startsWith("MS450333")

                || articleNumber.startsWith("MS450340")
                || articleNumber.startsWith("MS450341")
                || articleNumber.startsWith("MS450342")
                || articleNumber.startsWith("MS450343")
        ) {
            //Port Number    1, 2, 3, 4, 6
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS440240")
                || articleNumber.startsWith("MS440241")
                || articleNumber.startsWith("MS440242")

                || articleNumber.startsWith("MS440250")
                || articleNumber.startsWith("MS440251")
                || articleNumber.startsWith("MS440252") ) {
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }

        else if(articleNumber.startsWith("MS440200")
                || articleNumber.startsWith("MS440201")
                || articleNumber.startsWith("MS440202")
                || articleNumber.startsWith("MS440203")

                || articleNumber.startsWith("MS440209")

                || articleNumber.startsWith("MS440210")
                || articleNumber.startsWith("MS440211")
                || articleNumber.startsWith("MS440212")
                || articleNumber.startsWith("MS440213")

                || articleNumber.startsWith("MS440219")
        ) {
            //Port Number    1, 2, 3, 4, 6
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS453081")
                || articleNumber.startsWith("MS453082")
                || articleNumber.startsWith("MS453083")
                || articleNumber.startsWith("MS453084")
                || articleNumber.startsWith("MS453085")
        ) {
            //Port Number   1, 2, 3, 4
            int[] poePortNum = {1, 2, 3, 4};
            // On these four-port models the mapping is the identity for ports 1 to 4. Higher ports
            // fall through unchanged.
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS453091")
                || articleNumber.startsWith("MS453092")
                || articleNumber.startsWith("MS453093")
                || articleNumber.startsWith("MS453094")
                || articleNumber.startsWith("MS453095")
        ) {
            //Port Number   1, 2, 3, 4
            int[] poePortNum = {1, 2, 3, 4};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS453080")
        ) {
            //Port Number   1, 2, 3, 4
            int[] poePortNum = {1, 2, 3, 4};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else
            return  portNo;
    }


	/**
	 * Returns the internal switch port for the given port number of the article,
	 * or -1 if the article or the port is not known.
	 */
	public static int getPortBit(String articleNumber, int portNo) {
		
		// map order numbers and alternative names to the base article number
		if( articleNumber.contains("1028453") || articleNumber.contains("1022098"))
			articleNumber = "MS450231";
		// This chain runs after the first check, so an article containing one of those two order
		// numbers can still be renamed here. Only the first matching order number in this chain is
		// applied, so the order of these branches decides the outcome when a string contains more
		// than one number.
		if( articleNumber.contains("1028453"))
			articleNumber = "MS450231P";
		else if( articleNumber.contains("1045332"))
			articleNumber = "MS450861P";
		else if( articleNumber.contains("1028454"))
			articleNumber = "MS450851P";
		else if( articleNumber.contains("1045337"))
			articleNumber = "MS450871P";
		else if( articleNumber.contains("1032970") || articleNumber.contains("1032981"))
			articleNumber = "MS650501";
		else if( articleNumber.contains("1032982") || articleNumber.contains("1040791"))
			articleNumber = "MS650830";
		else if( articleNumber.contains("1032983") ||
				articleNumber.contains("1041192") || articleNumber.contains("1040941") ||
				articleNumber.contains("1041431")) {
			// The base name is assigned before the nested check, so the nested test looks at the
			// new value rather than the incoming order number.
			articleNumber = "MS650850";
			if(articleNumber.contains("1041192") || articleNumber.contains("1041431") )
				articleNumber = "MS650851P";
		}
		else if( articleNumber.contains("1041191"))
			articleNumber = "MS650861";
		else if( articleNumber.contains("1041430"))
			articleNumber = "MS650862";
		else if( articleNumber.contains("1041174"))
			articleNumber = "MS453082P";
		else if( articleNumber.contains("1041173"))
			articleNumber = "MS453082";
		else if( articleNumber.contains("1022100"))
			articleNumber = "MS453110";
		else if( articleNumber.contains("1028454"))
			articleNumber = "MS450850P";
		else if( articleNumber.startsWith("G015-100-4RJV300") )
			articleNumber = "MS450230";
		else if( articleNumber.startsWith("G012-100-4RJV300") )
			articleNumber = "MS4509";
		
		// Every branch matches by prefix, so suffixes such as "P" after the base article number
		// select the same table. The first matching branch wins, and several branches return
		// identical tables, so regrouping them changes nothing as long as each prefix still
		// resolves to the same array.
		if (articleNumber.startsWith("MS450850") ||
				articleNumber.startsWith("MS450851") ||
				articleNumber.startsWith("MS450852")) {

			final int[] ports = new int[] { 0, 1, 2, 3, 4 };
			// The check only guards the upper end: portNo must be 1 or more, because portNo 0 or
			// below indexes before the array and throws ArrayIndexOutOfBoundsException instead of
			// returning -1. For portNo 5 the result is ports[4] = 4, and for portNo 6 it is -1.
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS450859")) {

			final int[] ports = new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
		
		} else if (articleNumber.startsWith("MS450230") ||
				articleNumber.startsWith("MS450231") ||
				articleNumber.startsWith("MS450232") ||
				articleNumber.startsWith("MS450233") ||
				articleNumber.startsWith("MS450240") ||
				articleNumber.startsWith("MS450241") ||
				articleNumber.startsWith("MS450242") ||
				articleNumber.startsWith("MS450243") ||
				articleNumber.startsWith("MS450270") ||
				articleNumber.startsWith("MS450271") ||
				articleNumber.startsWith("MS450272") ||
				articleNumber.startsWith("MS450273")) {
			
			int[] ports =  new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
			
		} else if (articleNumber.startsWith("MS440220") ||
				articleNumber.startsWith("MS440221") ||
				articleNumber.startsWith("MS440222") ||
				articleNumber.startsWith("MS440230") ||
				articleNumber.startsWith("MS440231") ||
				articleNumber.startsWith("MS440232")) {
			
			final int[] ports =  new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
			
		} else if (articleNumber.startsWith("MS440229") ||
				articleNumber.startsWith("MS440239")) {
			
			final int[] ports =  new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS450860") ||
				articleNumber.startsWith("MS450861") ||
				articleNumber.startsWith("MS450862") ||
				articleNumber.startsWith("MS450863") ||
				articleNumber.startsWith("MS450870") ||
				articleNumber.startsWith("MS450871") ||
				articleNumber.startsWith("MS450872") ||
				articleNumber.startsWith("MS450873")) {
			
			final int[] ports =  new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS450869") ||
				articleNumber.startsWith("MS450879")) {

			final int[] ports =  new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
		
		} else if (articleNumber.startsWith("MS440260") ||
				articleNumber.startsWith("MS440261") ||
				articleNumber.startsWith("MS440262") ||
				articleNumber.startsWith("MS440270") ||
				articleNumber.startsWith("MS440271") ||
				articleNumber.startsWith("MS440272")) {
			
			final int[] ports =  new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
		
		} else if (articleNumber.startsWith("MS440269") ||
				articleNumber.startsWith("MS440279")) {
			
			final int[] ports =  new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS450150") ||
				articleNumber.startsWith("MS450152") ||
				articleNumber.startsWith("MS450154") ||
				articleNumber.startsWith("MS450155")) {

			final int[] ports =  new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS450184") ||
				articleNumber.startsWith("MS450185")) {

			final int[] ports =  new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS450194") ||
				articleNumber.startsWith("MS450195")) {

			final int[] ports =  new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
		
		} else if (articleNumber.startsWith("MS450330") ||
				articleNumber.startsWith("MS450331") ||
				articleNumber.startsWith("MS450332") ||
				articleNumber.startsWith("MS450333") || 
				articleNumber.startsWith("MS450340") || 
				articleNumber.startsWith("MS450341") || 
				articleNumber.startsWith("MS450342") || 
				articleNumber.startsWith("MS450343")) {
			
			// Six front ports map to 0 to 5 for this group. The guard rejects portNo 7 and above
			// with -1.
			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
		
		} else if (articleNumber.startsWith("MS440249") ||
				articleNumber.startsWith("MS440259")) {
		
			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
		
		} else if (articleNumber.startsWith("MS440240") ||
				articleNumber.startsWith("MS440241") ||
				articleNumber.startsWith("MS440242") ||
				articleNumber.startsWith("MS440250") ||
				articleNumber.startsWith("MS440251") ||
				articleNumber.startsWith("MS440252")) {
			
			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
		
		} else if (articleNumber.startsWith("MS440200") ||
				articleNumber.startsWith("MS440201") ||
				articleNumber.startsWith("MS440202") ||
				articleNumber.startsWith("MS440203") ||
				articleNumber.startsWith("MS440209") ||
				articleNumber.startsWith("MS440210") ||
				articleNumber.startsWith("MS440211") ||
				articleNumber.startsWith("MS440212") ||
				articleNumber.startsWith("MS440213") ||
				articleNumber.startsWith("MS440219")) {
			
			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
		
		} else if (articleNumber.startsWith("MS440280") ||
				articleNumber.startsWith("MS440281") ||
				articleNumber.startsWith("MS440282") ||
				articleNumber.startsWith("MS440290") ||
				articleNumber.startsWith("MS440291") ||
				articleNumber.startsWith("MS440292")) {
			
			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
		
		} else if (articleNumber.startsWith("MS450156") ||
				articleNumber.startsWith("MS450157")) {

			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS450192") ||
				articleNumber.startsWith("MS450193")) {

			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS450186") ||
				articleNumber.startsWith("MS450187")) {

			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS450196") ||
				articleNumber.startsWith("MS450197")) {

			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS4507") ||
				articleNumber.startsWith("MS4509")) {
			
			// These two short prefixes cover every article starting with them that no earlier
			// branch matched. Earlier, more specific MS450 prefixes take precedence because they
			// are tested first, so this branch should stay below them.
			final int[] ports =  new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS650840")) {
			
			// Front ports 1 to 8 map to internal ports 0 to 7, and the ninth front port maps back
			// to 0. So portNo 9 returns 0, and it cannot be told apart from portNo 1 by the return
			// value alone.
			final int[] ports =  new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 0 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS650841") ||
				articleNumber.startsWith("MS650842") ||
				articleNumber.startsWith("MS650843") ||
				articleNumber.startsWith("MS650844") ||
				articleNumber.startsWith("MS650845")) {
			
			final int[] ports =  new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 0 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
		
		} else if (articleNumber.startsWith("MS650850") ||
				articleNumber.startsWith("MS650851") ||
				articleNumber.startsWith("MS650852") ||
				articleNumber.startsWith("MS650853") ||
				articleNumber.startsWith("MS650854") ||
				articleNumber.startsWith("MS650855")) {
			
			// Ten front ports are mapped here. Numbering restarts after the eighth, so portNo 9
			// returns 0 and portNo 10 returns 1, the same values as portNo 1 and 2.
			final int[] ports =  new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 0, 1 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS650861") ||
				articleNumber.startsWith("MS650862") ||
				articleNumber.startsWith("MS650863") ||
				articleNumber.startsWith("MS650864") ||
				articleNumber.startsWith("MS650865") ||
				articleNumber.startsWith("MS650873") ||
				articleNumber.startsWith("MS650878") ||
				articleNumber.startsWith("MS650879") ||
				articleNumber.startsWith("MS650880")) {
			
			// This is the same ten-entry layout as the previous group, with the repeat after the
			// eighth port: portNo 10 returns 1.
			final int[] portArray = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 0, 1 };
			return (portArray.length >= portNo) ? portArray[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS650869") ||
				articleNumber.startsWith("PT735869")) {
			
			final int[] portArray = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 0, 1 };
			return (portArray.length >= portNo) ? portArray[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS415259")) {
			
			final int[] portArray = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 0, 1 };
			return (portArray.length >= portNo) ? portArray[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS650501") ||
				articleNumber.startsWith("MS650502") ||
				articleNumber.startsWith("MS650504") ||
				articleNumber.startsWith("MS650505") ||
				articleNumber.startsWith("MS650506") ||
				articleNumber.startsWith("MS650507") ||
				articleNumber.startsWith("MS650508") ||
				articleNumber.startsWith("MS650509") ||
				articleNumber.startsWith("MS650510") ||
				articleNumber.startsWith("MS650514") ||
				articleNumber.startsWith("MS650525") ||
				articleNumber.startsWith("MS650526") ||
				articleNumber.startsWith("MS650830") ||
				articleNumber.startsWith("MS650831") ||
				articleNumber.startsWith("MS650832") ||
				articleNumber.startsWith("MS650833") ||
				articleNumber.startsWith("MS650836")) {

			// These article numbers, including the base numbers that order numbers were rewritten
			// to above, share a six-port table: portNo 6 returns 5.
			final int[] portArray = new int[] { 0, 1, 2, 3, 4, 5 };
			return (portArray.length >= portNo) ? portArray[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS650461") ||
				articleNumber.startsWith("MS650462") ||
				articleNumber.startsWith("MS650464") ||
				articleNumber.startsWith("MS650465") ||
				articleNumber.startsWith("MS650467") ||
				articleNumber.startsWith("MS650468") ||
				articleNumber.startsWith("MS650469") ||
				articleNumber.startsWith("MS415221") ||
				articleNumber.startsWith("MS415222") ||
				articleNumber.startsWith("MS415224") ||
				articleNumber.startsWith("MS415225")) {

			// This is a five-port table, and the same result comes from the MS450 and MS440
			// five-port groups: portNo 5 returns 4, portNo 6 returns -1.
			final int[] portArray = new int[] { 0, 1, 2, 3, 4 };
			return (portArray.length >= portNo) ? portArray[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS453081") ||
				articleNumber.startsWith("MS453082") ||
				articleNumber.startsWith("MS453083") ||
				articleNumber.startsWith("MS453084") ||
				articleNumber.startsWith("MS453085")) {

			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
			
		} else if (articleNumber.startsWith("MS453091") ||
				articleNumber.startsWith("MS453092") ||
				articleNumber.startsWith("MS453093") ||
				articleNumber.startsWith("MS453094") ||
				articleNumber.startsWith("MS453095")) {

			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS453501")) {
			
			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS453510")) {
			
			final int[] ports = new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS453080")) {
			
			final int[] ports = new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
			
		} else if (articleNumber.startsWith("MS453100")) {
			
			// Internal numbering starts at 1 here rather than 0, so portNo 1 returns 1 and portNo
			// 7 returns 7. portNo 8 returns -1.
			final int[] ports = new int[] { 1, 2, 3, 4, 5, 6, 7 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS453150") ||
				articleNumber.startsWith("MS453151") ||
				articleNumber.startsWith("MS453153") ||
				articleNumber.startsWith("MS453140") ||
				articleNumber.startsWith("MS453141") ||
				articleNumber.startsWith("MS453143") ||
				articleNumber.startsWith("MS453144")) {
			
			// This group has the same 1-based layout as MS453100: front port n maps to internal
			// port n for n from 1 to 7.
			final int[] ports = new int[] { 1, 2, 3, 4, 5, 6, 7 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS453120") ||
				articleNumber.startsWith("MS453121") ||
				articleNumber.startsWith("MS453122") ||
				articleNumber.startsWith("MS453129") ||
				articleNumber.startsWith("MS453131")) {
			
			// Nine front ports map directly to 0 to 8, so internal port = portNo - 1. For portNo 9
			// the result is 8.
			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("MS453110") ||
				articleNumber.startsWith("MS453111") ||
				articleNumber.startsWith("MS453113") ||
				articleNumber.startsWith("MS453114") ||
				articleNumber.startsWith("MS453115") ||
				articleNumber.startsWith("MS453116") ||
				articleNumber.startsWith("MS453117")) {
			
			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("IPC087.2")) {
			
			// The prefix "IPC087.2" does not match "IPC087.11" or "IPC087.12", because startsWith
			// compares character by character. Those two articles therefore reach their own
			// branches below.
			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5, 6 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
			
		} else if (articleNumber.startsWith("IPC087.11")) {
			
			// Internal ports 2 and 3 are skipped. portNo 1 and 2 return 0 and 1, then portNo 3
			// returns 4 and portNo 5 returns 6.
			final int[] ports = new int[] { 0, 1, 4, 5, 6 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("IPC087.12")) {
			
			// This uses the same gapped layout as IPC087.11: portNo 4 returns 5.
			final int[] ports = new int[] { 0, 1, 4, 5, 6 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if ( articleNumber.startsWith("BCOM004.1A") || articleNumber.startsWith("MOBM-RSW2TX3FXSM40") ) {
			
			// A second product name shares this branch, so both spellings give the five-port table
			// 0 to 4.
			final int[] ports = new int[] { 0, 1, 2, 3, 4 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("BCOM014.1A") ||articleNumber.startsWith("MOBM-GRSW3TX4FXSM40")) {
			
			// Both spellings map seven front ports straight to 0 to 6.
			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5, 6 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;

		} else if (articleNumber.startsWith("BCOM014.1B")) {
			
			final int[] ports = new int[] { 0, 1, 2, 3, 4, 5 };
			return (ports.length >= portNo) ? ports[portNo - 1] : -1;
		}
		// This is reached only when no prefix matched, either directly or after the order-number
		// rewrite above. An unknown article therefore returns -1 for every port number, including
		// ones that would be out of range.
		return -1;
	}
	


  /**
   * Returns the no-uplink port mask for the given article or order number.
   */
  public static int getNoUplinkPortMask(String articleNumber) {
    // order numbers are first mapped to an article number
    if (articleNumber.contains("1028453") || articleNumber.contains("1022098")) {
      articleNumber = "MS450231";
      if (articleNumber.contains("1028453")) {
        articleNumber = "MS450231P";
      }
    }
    else if (articleNumber.contains("1045332")) {
      articleNumber = "MS450861P";
    }
    else if (articleNumber.contains("1028454")) {
      articleNumber = "MS450851P";
    }
    else if (articleNumber.contains("1045337")) {
      articleNumber = "MS450871P";
    }
    else if (articleNumber.contains("1032970") || articleNumber.contains("1032981")) {
      articleNumber = "MS650501";
    }
    else if (articleNumber.contains("1032982") || articleNumber.contains("1040791")) {
      articleNumber = "MS650830";
    }
    else if (articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431")) {
      articleNumber = "MS650850";
      if (articleNumber.contains("1041192") || articleNumber.contains("1041431")) {
        articleNumber = "MS650851P";
      }
    }
    else if (articleNumber.contains("1041191")) {
      articleNumber = "MS650861";
    }
    else if (articleNumber.contains("1041430")) {
      articleNumber = "MS650862";
    }
    else if (articleNumber.contains("1041174")) {
      articleNumber = "MS453082P";
    }
    else if (articleNumber.contains("1041173")) {
      articleNumber = "MS453082";
    }
    else if (articleNumber.contains("1022100")) {
      articleNumber = "MS453110";
    }
    else if (articleNumber.contains("1028454")) {
      articleNumber = "MS450850P";
    }
    else if (articleNumber.startsWith("G015-100-4RJV300")) {
      articleNumber = "MS450230";
    }
    else if (articleNumber.startsWith("G012-100-4RJV300")) {
      // Rewriting to the short prefix "MS4509" means only the broad MS4507/MS4509 test further
      // down can match it.
      articleNumber = "MS4509";
    }

    // Branches are tested top to bottom and the first prefix hit wins. The broad prefixes "MS4507"
    // and "MS4509" come after the longer MS450xxx prefixes, so a longer, more specific prefix
    // added later must stay above them. Otherwise it would be claimed by the wrong branch.
    if (articleNumber.startsWith("MS450850") || articleNumber.startsWith("MS450851") || articleNumber.startsWith("MS450852")) {
      // 0xF0 sets bits 4 to 7 and leaves bits 0 to 3 clear.
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450859")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450230") || articleNumber.startsWith("MS450231") || articleNumber.startsWith("MS450232") || articleNumber.startsWith("MS450233") ||
             articleNumber.startsWith("MS450240") || articleNumber.startsWith("MS450241") || articleNumber.startsWith("MS450242") || articleNumber.startsWith("MS450243") ||
             articleNumber.startsWith("MS450270") || articleNumber.startsWith("MS450271") || articleNumber.startsWith("MS450272") || articleNumber.startsWith("MS450273")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440220") || articleNumber.startsWith("MS440221") || articleNumber.startsWith("MS440222") ||
             articleNumber.startsWith("MS440230") || articleNumber.startsWith("MS440231") || articleNumber.startsWith("MS440232")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440229") || articleNumber.startsWith("MS440239")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450860") || articleNumber.startsWith("MS450861") || articleNumber.startsWith("MS450862") || articleNumber.startsWith("MS450863") ||
             articleNumber.startsWith("MS450870") || articleNumber.startsWith("MS450871") || articleNumber.startsWith("MS450872") || articleNumber.startsWith("MS450873")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450869") || articleNumber.startsWith("MS450879")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440260") || articleNumber.startsWith("MS440261") || articleNumber.startsWith("MS440262") ||
             articleNumber.startsWith("MS440270") || articleNumber.startsWith("MS440271") || articleNumber.startsWith("MS440272")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440269") || articleNumber.startsWith("MS440279")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450150") || articleNumber.startsWith("MS450152") || articleNumber.startsWith("MS450154") || articleNumber.startsWith("MS450155")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450184") || articleNumber.startsWith("MS450185")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450194") || articleNumber.startsWith("MS450195")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450330") || articleNumber.startsWith("MS450331") || articleNumber.startsWith("MS450332") || articleNumber.startsWith("MS450333") ||
             articleNumber.startsWith("MS450340") || articleNumber.startsWith("MS450341") || articleNumber.startsWith("MS450342") || articleNumber.startsWith("MS450343")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440249") || articleNumber.startsWith("MS440259")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440240") || articleNumber.startsWith("MS440241") || articleNumber.startsWith("MS440242") ||
             articleNumber.startsWith("MS440250") || articleNumber.startsWith("MS440251") || articleNumber.startsWith("MS440252")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440200") || articleNumber.startsWith("MS440201") || articleNumber.startsWith("MS440202") || articleNumber.startsWith("MS440203") || articleNumber.startsWith("MS440209") ||
             articleNumber.startsWith("MS440210") || articleNumber.startsWith("MS440211") || articleNumber.startsWith("MS440212") || articleNumber.startsWith("MS440213") || articleNumber.startsWith("MS440219")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440280") || articleNumber.startsWith("MS440281") || articleNumber.startsWith("MS440282") ||
             articleNumber.startsWith("MS440290") || articleNumber.startsWith("MS440291") || articleNumber.startsWith("MS440292")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450156") || articleNumber.startsWith("MS450157")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450192") || articleNumber.startsWith("MS450193")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450186") || articleNumber.startsWith("MS450187")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450196") || articleNumber.startsWith("MS450197")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS4507") || articleNumber.startsWith("MS4509")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS650840")) {
      // 0x300 sets only bits 8 and 9, so it lies outside the low byte used by the other masks.
      return 0x300;
    }
    else if (articleNumber.startsWith("MS650841") || articleNumber.startsWith("MS650842") || articleNumber.startsWith("MS650843") || articleNumber.startsWith("MS650844") || articleNumber.startsWith("MS650845")) {
      return 0x300;
    }   
    else if (articleNumber.startsWith("MS650850") || articleNumber.startsWith("MS650851") || articleNumber.startsWith("MS650852") || articleNumber.startsWith("MS650853") || articleNumber.startsWith("MS650854") || articleNumber.startsWith("MS650855")) {
      return 0x300;
    }   
    else if (articleNumber.startsWith("MS650861") || articleNumber.startsWith("MS650862") || articleNumber.startsWith("MS650863") || articleNumber.startsWith("MS650864")  || articleNumber.startsWith("MS650865")  ||
             articleNumber.startsWith("MS650873") || articleNumber.startsWith("MS650878")  || articleNumber.startsWith("MS650879")  || articleNumber.startsWith("MS650880")) {
      return 0x300;
    }
    else if (articleNumber.startsWith("MS650869") || articleNumber.startsWith("PT735869")) {
      return 0x300;
    }   
    else if (articleNumber.startsWith("MS415259")) {
      return 0x300;
    }   
    else if (articleNumber.startsWith("MS650501") || articleNumber.startsWith("MS650502") || articleNumber.startsWith("MS650504") || articleNumber.startsWith("MS650505") || articleNumber.startsWith("MS650506") ||
             articleNumber.startsWith("MS650507") || articleNumber.startsWith("MS650508") || articleNumber.startsWith("MS650509") || articleNumber.startsWith("MS650510") || articleNumber.startsWith("MS650514") ||
             articleNumber.startsWith("MS650525") || articleNumber.startsWith("MS650526") ||
             articleNumber.startsWith("MS650830") || articleNumber.startsWith("MS650831") || articleNumber.startsWith("MS650832") ||
             articleNumber.startsWith("MS650833") || articleNumber.startsWith("MS650836")) {
      // The MS6505xx and MS6508xx numbers listed here return 0xF0, unlike the MS65084x to MS65088x
      // numbers above, which return 0x300.
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS650461") || articleNumber.startsWith("MS650462") || articleNumber.startsWith("MS650464") || articleNumber.startsWith("MS650465") || articleNumber.startsWith("MS650467")
             || articleNumber.startsWith("MS650468")|| articleNumber.startsWith("MS650469") || articleNumber.startsWith("MS415221") || articleNumber.startsWith("MS415222") || articleNumber.startsWith("MS415224")
             || articleNumber.startsWith("MS415225")
             ) {
      return 0xF0;    
    }
    else if (articleNumber.startsWith("MS453081") || articleNumber.startsWith("MS453082") || articleNumber.startsWith("MS453083") || articleNumber.startsWith("MS453084") || articleNumber.startsWith("MS453085")) {
      return 0xF0;    
    }
    else if (articleNumber.startsWith("MS453091") || articleNumber.startsWith("MS453092") || articleNumber.startsWith("MS453093") || articleNumber.startsWith("MS453094") || articleNumber.startsWith("MS453095")) {
      return 0xF0;    
    }
    else if (articleNumber.startsWith("MS453501")) {
      return 0xF0;    
    }
    else if (articleNumber.startsWith("MS453510")) {
      return 0xF0;    
    }
    else if (articleNumber.startsWith("MS453080")) {
      return 0xF0;    
    }
    else if (articleNumber.startsWith("MS453100")) {
      // 0xC0 sets only bits 6 and 7.
      return 0xC0;    
    }
    else if (articleNumber.startsWith("MS453150") || articleNumber.startsWith("MS453151") || articleNumber.startsWith("MS453153") ||
             articleNumber.startsWith("MS453140") || articleNumber.startsWith("MS453141") || articleNumber.startsWith("MS453143") || articleNumber.startsWith("MS453144")) {
      return 0xC0;    
    }
    else if (articleNumber.startsWith("MS453120") || articleNumber.startsWith("MS453121") || articleNumber.startsWith("MS453122") || articleNumber.startsWith("MS453129") || articleNumber.startsWith("MS453131")) {
      // 0x81 sets bit 0 and bit 7.
      return 0x81;    
    }
    else if (articleNumber.startsWith("MS453110") || articleNumber.startsWith("MS453111") || articleNumber.startsWith("MS453113") || articleNumber.startsWith("MS453114") || articleNumber.startsWith("MS453115") ||
             articleNumber.startsWith("MS453116") || articleNumber.startsWith("MS453117")) {
      return 0x81;    
    }
    else if (articleNumber.startsWith("IPC087.2")) {
      // 0x8F sets bits 0 to 3 and bit 7. "IPC087.2" does not share a prefix with "IPC087.11" or
      // "IPC087.12", so the order of these three tests does not change any result.
      return 0x8F;     
    }
    else if (articleNumber.startsWith("IPC087.11")) {
      // 0xE3 sets bits 0, 1, 5, 6 and 7.
      return 0xE3;     
    }
    else if (articleNumber.startsWith("IPC087.12")) {
      return 0xE3;     
    }
    else if (articleNumber.startsWith("BCOM004.1A") || articleNumber.startsWith("MOBM-RSW2TX3FXSM40") ) {
      // 0xFF sets all of bits 0 to 7, the same value as the default below.
      return 0xFF;     
    }
    else if (articleNumber.startsWith("BCOM014.1A") || articleNumber.startsWith("MOBM-GRSW3TX4FXSM40") ) {
      return 0xFF;     
    }
    else if (articleNumber.startsWith("BCOM014.1B")) {
      return 0xFF;     
    }
    // Any number not matched above, including the empty string, gets all eight low bits set.
    return 0xFF;  
  }


    // Maps a port number to its VLAN member bit number; the mapping is chosen by the
    // article number prefix. Order numbers are first translated to article numbers.
    public static int getPortVlanMemberBitNo(String articleNumber, int port) {

        // Order numbers are matched with contains(), so they may appear anywhere in the string.
        // Only the first matching branch rewrites articleNumber, and the prefix table below then
        // sees only the rewritten value. A null articleNumber throws NullPointerException here.
        if (articleNumber.contains("1028453")
                || articleNumber.contains("1022098")) {
            // This rewrite replaces the whole string, so any suffix or extra text in the order
            // number is dropped before the prefix table runs.
            articleNumber = "MS450231";
            if (articleNumber.contains("1028453")) {
                articleNumber += "P";
            }
        } else if (articleNumber.contains("1045332")) {
            articleNumber = "MS450861P";
        } else if (articleNumber.contains("1028454")) {
            articleNumber = "MS450851P";
        } else if (articleNumber.contains("1045337")) {
            articleNumber = "MS450871P";
        } else if (articleNumber.contains("1032970")
                || articleNumber.contains("1032981")) {
            articleNumber = "MS650501";
        } else if (articleNumber.contains("1032982")
                || articleNumber.contains("1040791")) {
            articleNumber = "MS650830";
        } else if (articleNumber.contains("1032983")
                || articleNumber.contains("1041192")
                || articleNumber.contains("1040941")
                || articleNumber.contains("1041431")) {
            articleNumber = "MS650850";
            if (articleNumber.contains("1041192")
                    || articleNumber.contains("1041431")) {
                articleNumber = "MS650851P";
            }
        } else if (articleNumber.contains("1041191")) {
            articleNumber = "MS650861";
        } else if (articleNumber.contains("1041430")) {
            articleNumber = "MS650862";
        } else if (articleNumber.contains("1041174")) {
            articleNumber = "MS453082P";
        } else if (articleNumber.contains("1041173")) {
            articleNumber = "MS453082";
        } else if (articleNumber.contains("1022100")) {
            articleNumber = "MS453110";
        } else if (articleNumber.contains("1028454")) {
            articleNumber = "MS450850P";
        } else if (articleNumber.startsWith("G015-100-4RJV300")) {
            articleNumber = "MS450230";
        } else if (articleNumber.startsWith("G012-100-4RJV300")) {
            // "MS4509" is a shortened article number. It is only picked up by the
            // "MS4507"/"MS4509" branch further down, which returns { 5, 0, 1, 2, 3, 4 }.
            articleNumber = "MS4509";
        }
        
        // From here on every branch uses startsWith(), and the first matching branch wins. When
        // two prefixes overlap, the more specific or earlier branch decides. A branch should only
        // move if every article number it covers still ends up with the same table.
        if (articleNumber.startsWith("MS440269")
                || articleNumber.startsWith("MS440279")) {
            // Index = port number, value = member bit. Port 0 maps to bit 5 and ports 1..5 map to
            // bits 0..4. For example, port 2 gives 1 and port 6 gives -1. A negative port passes
            // the length test and throws ArrayIndexOutOfBoundsException, so callers must pass port
            // >= 0.
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            // -1 marks a port beyond this model's table. Callers must treat it as "no bit" rather
            // than as an index.
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440260")
                || articleNumber.startsWith("MS440261")
                || articleNumber.startsWith("MS440262")
                || articleNumber.startsWith("MS440270")
                || articleNumber.startsWith("MS440271")
                || articleNumber.startsWith("MS440272")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450194")
                || articleNumber.startsWith("MS450195")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440229")
                || articleNumber.startsWith("MS440239")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440220")
                || articleNumber.startsWith("MS440221")
                || articleNumber.startsWith("MS440222")
                || articleNumber.startsWith("MS440230")
                || articleNumber.startsWith("MS440231")
                || articleNumber.startsWith("MS440232")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450184")
                || articleNumber.startsWith("MS450185")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450860")
                || articleNumber.startsWith("MS450861")
                || articleNumber.startsWith("MS450862")
                || articleNumber.startsWith("MS450863")
                || articleNumber.startsWith("MS450870")
                || articleNumber.startsWith("MS450871")
                || articleNumber.startsWith("MS450872")
                || articleNumber.startsWith("MS450873")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450869")
                || articleNumber.startsWith("MS450879")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450850")
                || articleNumber.startsWith("MS450851")
                || articleNumber.startsWith("MS450852")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450859")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port]
                    : -1;

        } else if (articleNumber.startsWith("MS450230")
                || articleNumber.startsWith("MS450231")
                || articleNumber.startsWith("MS450232")
                || articleNumber.startsWith("MS450233")
                || articleNumber.startsWith("MS450240")
                || articleNumber.startsWith("MS450241")
                || articleNumber.startsWith("MS450242")
                || articleNumber.startsWith("MS450243")
                || articleNumber.startsWith("MS450270")
                || articleNumber.startsWith("MS450271")
                || articleNumber.startsWith("MS450272")
                || articleNumber.startsWith("MS450273")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;
            
        } else if (articleNumber.startsWith("MS450150")
                || articleNumber.startsWith("MS450152")
                || articleNumber.startsWith("MS450154")
                || articleNumber.startsWith("MS450155")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450196")
                || articleNumber.startsWith("MS450197")) {
            // Same as the six-entry table plus one more port. Port 6 keeps its own bit 6, so the
            // valid ports here are 0..6.
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450192")
                || articleNumber.startsWith("MS450193")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450156")
                || articleNumber.startsWith("MS450157")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450186")
                || articleNumber.startsWith("MS450187")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440280")
                || articleNumber.startsWith("MS440281")
                || articleNumber.startsWith("MS440282")
                || articleNumber.startsWith("MS440290")
                || articleNumber.startsWith("MS440291")
                || articleNumber.startsWith("MS440292")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440249")
                || articleNumber.startsWith("MS440259")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450330")
                || articleNumber.startsWith("MS450331")
                || articleNumber.startsWith("MS450332")
                || articleNumber.startsWith("MS450333")
                || articleNumber.startsWith("MS450340")
                || articleNumber.startsWith("MS450341")
                || articleNumber.startsWith("MS450342")
                || articleNumber.startsWith("MS450343")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440240")
                || articleNumber.startsWith("MS440241")
                || articleNumber.startsWith("MS440242")
                || articleNumber.startsWith("MS440250")
                || articleNumber.startsWith("MS440251")
                || articleNumber.startsWith("MS440252")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440200")
                || articleNumber.startsWith("MS440201")
                || articleNumber.startsWith("MS440202")
                || articleNumber.startsWith("MS440203")
                || articleNumber.startsWith("MS440209")
                || articleNumber.startsWith("MS440210")
                || articleNumber.startsWith("MS440211")
                || articleNumber.startsWith("MS440212")
                || articleNumber.startsWith("MS440213")
                || articleNumber.startsWith("MS440219")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS4507")
                || articleNumber.startsWith("MS4509")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650840")) {
            // Ten-entry layout. Port 0 maps to bit 9 and ports 1..9 map to bits 0..8. For example,
            // port 9 gives 8 and port 10 gives -1.
            int[] ports = new int[] { 9, 0, 1, 2, 3, 4, 5, 6, 7, 8 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650841")
                || articleNumber.startsWith("MS650842")
                || articleNumber.startsWith("MS650843")
                || articleNumber.startsWith("MS650844")
                || articleNumber.startsWith("MS650845")) {
            int[] ports = new int[] { 9, 0, 1, 2, 3, 4, 5, 6, 7, 8 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650850")
                || articleNumber.startsWith("MS650851")
                || articleNumber.startsWith("MS650852")
                || articleNumber.startsWith("MS650853")
                || articleNumber.startsWith("MS650854")
                || articleNumber.startsWith("MS650855")) {
            // Eleven-entry layout. Port 0 maps to bit 10 and ports 1..10 map to bits 0..9.
            int[] ports = new int[] { 10, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650861")
                || articleNumber.startsWith("MS650862")
                || articleNumber.startsWith("MS650863")
                || articleNumber.startsWith("MS650864")
                || articleNumber.startsWith("MS650865")
                || articleNumber.startsWith("MS650873")
                || articleNumber.startsWith("MS650878")
                || articleNumber.startsWith("MS650879")
                || articleNumber.startsWith("MS650880")) {
            int[] ports = new int[] { 10, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650869")
                || articleNumber.startsWith("PT735869")) {
            int[] ports = new int[] { 10, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS415259")) {
            int[] ports = new int[] { 10, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650501")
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
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650461")
                || articleNumber.startsWith("MS650462")
                || articleNumber.startsWith("MS650464")
                || articleNumber.startsWith("MS650465")
                || articleNumber.startsWith("MS650467")
                || articleNumber.startsWith("MS650468")
                || articleNumber.startsWith("MS650469")
                || articleNumber.startsWith("MS415221")
                || articleNumber.startsWith("MS415222")
                || articleNumber.startsWith("MS415224")
                || articleNumber.startsWith("MS415225")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS453150")
                || articleNumber.startsWith("MS453151")
                || articleNumber.startsWith("MS453153")
                || articleNumber.startsWith("MS453140")
                || articleNumber.startsWith("MS453141")
                || articleNumber.startsWith("MS453143")
                || articleNumber.startsWith("MS453144")) {
            // Identity layout: port n maps to bit n for ports 0..7, and port 8 or higher gives -1.
            int[] ports = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS453100")) {
            
            int[] ports = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS453091")
                || articleNumber.startsWith("MS453092")
                || articleNumber.startsWith("MS453093")
                || articleNumber.startsWith("MS453094")
                || articleNumber.startsWith("MS453095")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS453081")
                || articleNumber.startsWith("MS453082")
                || articleNumber.startsWith("MS453083")
                || articleNumber.startsWith("MS453084")
                || articleNumber.startsWith("MS453085")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS453501")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("MS453510")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("MS453080")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("MS453120")
                || articleNumber.startsWith("MS453121")
                || articleNumber.startsWith("MS453122")
                || articleNumber.startsWith("MS453129")
                || articleNumber.startsWith("MS453131")) {
            // These models always return -1, whatever port is passed, so no port of theirs yields
            // a member bit from this method.
            return -1;
        } else if (articleNumber.startsWith("MS453110")
                || articleNumber.startsWith("MS453111")
                || articleNumber.startsWith("MS453113")
                || articleNumber.startsWith("MS453114")
                || articleNumber.startsWith("MS453115")
                || articleNumber.startsWith("MS453116")
                || articleNumber.startsWith("MS453117")) {
            // Same as above: always -1 for every port. "MS453110" also covers order number
            // 1022100, because it is rewritten to this prefix in the first step.
            return -1;
            
        } else if (articleNumber.startsWith("BCOM004.1A")
                || articleNumber.startsWith("MOBM-RSW2TX3FXSM40")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("BCOM014.1A")
                || articleNumber.startsWith("MOBM-GRSW3TX4FXSM40")) {
            // Eight-entry layout. Port 0 maps to bit 5, ports 1..5 map to bits 0..4, and ports 6
            // and 7 keep bits 6 and 7.
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6, 7 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("BCOM014.1B")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("IPC087.2")) {
            // Port 0 maps to bit 7 and ports 1..7 map to bits 0..6.
            int[] ports = new int[] { 7, 0, 1, 2, 3, 4, 5, 6 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("IPC087.11")) {
            // Bits 2 and 3 are skipped. Ports 0..5 map to 7, 0, 1, 4, 5 and 6, so for example port
            // 3 gives 4. Valid ports are 0..5.
            int[] ports = new int[] { 7, 0, 1, 4, 5, 6 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("IPC087.12")) {
            int[] ports = new int[] { 7, 0, 1, 4, 5, 6 };
            return ports.length > port ? ports[port] : -1;
        }

        // Article numbers that no branch recognises return -1 for every port, the same value as an
        // out-of-range port.
        return -1;
    }


    /**
     * Maps an article number and a 1-based port number to the label of that port's connector,
     * using prefix checks on the article number. Order numbers are first translated to the
     * matching model article number. Returns an empty string for unknown models and for port
     * numbers beyond the model's port count.
     */
    public static String getPortConnector(String articleNumber, int portNo) {
        // Order numbers are matched with contains, so they are found anywhere in the string, while
        // model numbers below are matched with startsWith. A null articleNumber throws
        // NullPointerException here. Only the first matching branch rewrites the value, so an
        // input holding two order numbers maps by whichever branch comes first.
        if (articleNumber.contains("1028453") || articleNumber.contains("1022098")) {
            articleNumber = "MS450231";
            if (articleNumber.contains("1028453")) {
                articleNumber = "MS450231P";
            }
        } else if (articleNumber.contains("1045332")) {
            // The translated value must still pass the prefix checks below. For example, "1045332"
            // becomes "MS450861P", which matches the MS450861 branch and yields five ports.
            articleNumber = "MS450861P";
        } else if (articleNumber.contains("1028454")) {
            articleNumber = "MS450851P";
        } else if (articleNumber.contains("1045337")) {
            articleNumber = "MS450871P";
        } else if (articleNumber.contains("1032970") || articleNumber.contains("1032981")) {
            articleNumber = "MS650501";
        } else if (articleNumber.contains("1032982") || articleNumber.contains("1040791")) {
            articleNumber = "MS650830";
        } else if (articleNumber.contains("1032983") || articleNumber.contains("1041192")
                || articleNumber.contains("1040941") || articleNumber.contains("1041431")) {
            articleNumber = "MS650850";
            if (articleNumber.contains("1041192") || articleNumber.contains("1041431")) {
                articleNumber = "MS650851P";
            }
        } else if (articleNumber.contains("1041191")) {
            articleNumber = "MS650861";
        } else if (articleNumber.contains("1041430")) {
            articleNumber = "MS650862";
        } else if (articleNumber.contains("1041174")) {
            articleNumber = "MS453082P";
        } else if (articleNumber.contains("1041173")) {
            articleNumber = "MS453082";
        } else if (articleNumber.contains("1022100")) {
            articleNumber = "MS453110";
        } else if (articleNumber.contains("1028454")) {
            articleNumber = "MS450850P";
        } else if (articleNumber.startsWith("G015-100-4RJV300")) {
            articleNumber = "MS450230";
        } else if (articleNumber.startsWith("G012-100-4RJV300")) {
            articleNumber = "MS4509";
        }

        // The checks below are tried top to bottom and the first matching prefix wins. A new model
        // must go above any broader prefix that would also match it.
        if (articleNumber.startsWith("MS450850") || articleNumber.startsWith("MS450851")
                || articleNumber.startsWith("MS450852")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            // The guard allows portNo from 1 to ports.length. A larger port number gives "", but 0
            // or a negative portNo reaches ports[-1] or lower and throws
            // ArrayIndexOutOfBoundsException. For example, a five-entry table returns "FO" for
            // port 5 and "" for port 6.
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450859")) {
            String[] ports = {"TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450230") || articleNumber.startsWith("MS450231")
                || articleNumber.startsWith("MS450232") || articleNumber.startsWith("MS450233")
                || articleNumber.startsWith("MS450240") || articleNumber.startsWith("MS450241")
                || articleNumber.startsWith("MS450242") || articleNumber.startsWith("MS450243")
                || articleNumber.startsWith("MS450270") || articleNumber.startsWith("MS450271")
                || articleNumber.startsWith("MS450272") || articleNumber.startsWith("MS450273")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440220") || articleNumber.startsWith("MS440221")
                || articleNumber.startsWith("MS440222") || articleNumber.startsWith("MS440230")
                || articleNumber.startsWith("MS440231") || articleNumber.startsWith("MS440232")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440229") || articleNumber.startsWith("MS440239")) {
            String[] ports = {"TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450860") || articleNumber.startsWith("MS450861")
                || articleNumber.startsWith("MS450862") || articleNumber.startsWith("MS450863")
                || articleNumber.startsWith("MS450870") || articleNumber.startsWith("MS450871")
                || articleNumber.startsWith("MS450872") || articleNumber.startsWith("MS450873")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450869") || articleNumber.startsWith("MS450879")) {
            String[] ports = {"TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440260") || articleNumber.startsWith("MS440261")
                || articleNumber.startsWith("MS440262") || articleNumber.startsWith("MS440270")
                || articleNumber.startsWith("MS440271") || articleNumber.startsWith("MS440272")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440269") || articleNumber.startsWith("MS440279")) {
            String[] ports = {"TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450150") || articleNumber.startsWith("MS450152")
                || articleNumber.startsWith("MS450154") || articleNumber.startsWith("MS450155")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450184") || articleNumber.startsWith("MS450185")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450194") || articleNumber.startsWith("MS450195")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450330") || articleNumber.startsWith("MS450331")
                || articleNumber.startsWith("MS450332") || articleNumber.startsWith("MS450333")
                || articleNumber.startsWith("MS450340") || articleNumber.startsWith("MS450341")
                || articleNumber.startsWith("MS450342") || articleNumber.startsWith("MS450343")) {
            // On these models the fibre connector is port 5 and port 6 is twisted pair again, so
            // the fibre port is not the last entry.
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440249") || articleNumber.startsWith("MS440259")
                || articleNumber.startsWith("MS440209") || articleNumber.startsWith("MS440219")) {
            String[] ports = {"TP", "TP", "TP", "TP", "SFP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440240") || articleNumber.startsWith("MS440241")
                || articleNumber.startsWith("MS440242") || articleNumber.startsWith("MS440250")
                || articleNumber.startsWith("MS440251") || articleNumber.startsWith("MS440252")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440200") || articleNumber.startsWith("MS440201")
                || articleNumber.startsWith("MS440202") || articleNumber.startsWith("MS440203")
                || articleNumber.startsWith("MS440210") || articleNumber.startsWith("MS440211")
                || articleNumber.startsWith("MS440212") || articleNumber.startsWith("MS440213")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440280") || articleNumber.startsWith("MS440281")
                || articleNumber.startsWith("MS440282") || articleNumber.startsWith("MS440290")
                || articleNumber.startsWith("MS440291") || articleNumber.startsWith("MS440292")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450156") || articleNumber.startsWith("MS450157")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450192") || articleNumber.startsWith("MS450193")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450186") || articleNumber.startsWith("MS450187")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450196") || articleNumber.startsWith("MS450197")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // These six-character prefixes match every article number beginning with MS4507 or MS4509
        // that no earlier branch caught. A more specific model starting with these digits must be
        // placed above this check.
        if (articleNumber.startsWith("MS4507") || articleNumber.startsWith("MS4509")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS650840")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS650841") || articleNumber.startsWith("MS650842")
                || articleNumber.startsWith("MS650843") || articleNumber.startsWith("MS650844")
                || articleNumber.startsWith("MS650845")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS650850") || articleNumber.startsWith("MS650851")
                || articleNumber.startsWith("MS650852") || articleNumber.startsWith("MS650853")
                || articleNumber.startsWith("MS650854") || articleNumber.startsWith("MS650855")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP", "TP", "TP", "FO", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS650861") || articleNumber.startsWith("MS650862")
                || articleNumber.startsWith("MS650863") || articleNumber.startsWith("MS650864")
                || articleNumber.startsWith("MS650865") || articleNumber.startsWith("MS650873")
                || articleNumber.startsWith("MS650878") || articleNumber.startsWith("MS650879")
                || articleNumber.startsWith("MS650880")) {
            // Port 1 carries the combined "TP/FO" label, and the last two of the ten ports are
            // fibre.
            String[] ports = {"TP/FO", "TP", "TP", "TP", "TP", "TP", "TP", "TP", "FO", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // This branch also accepts a number outside the MS family, and it returns the same
        // ten-port table as the MS650869 model.
        if (articleNumber.startsWith("MS650869") || articleNumber.startsWith("PT735869")) {
            String[] ports = {"TP/SFP", "TP", "TP", "TP", "TP", "TP", "TP", "TP", "SFP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS415259")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP", "TP", "TP", "SFP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS650501") || articleNumber.startsWith("MS650502")
                || articleNumber.startsWith("MS650504") || articleNumber.startsWith("MS650505")
                || articleNumber.startsWith("MS650506") || articleNumber.startsWith("MS650507")
                || articleNumber.startsWith("MS650508") || articleNumber.startsWith("MS650509")
                || articleNumber.startsWith("MS650510") || articleNumber.startsWith("MS650514")
                || articleNumber.startsWith("MS650525") || articleNumber.startsWith("MS650526")
                || articleNumber.startsWith("MS650830") || articleNumber.startsWith("MS650831")
                || articleNumber.startsWith("MS650832") || articleNumber.startsWith("MS650833")
                || articleNumber.startsWith("MS650836")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS650461") || articleNumber.startsWith("MS650462")
                || articleNumber.startsWith("MS650464") || articleNumber.startsWith("MS650465")
                || articleNumber.startsWith("MS650467") || articleNumber.startsWith("MS650468")
                || articleNumber.startsWith("MS650469") || articleNumber.startsWith("MS415221")
                || articleNumber.startsWith("MS415222") || articleNumber.startsWith("MS415224")
                || articleNumber.startsWith("MS415225")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453081") || articleNumber.startsWith("MS453082")
                || articleNumber.startsWith("MS453083") || articleNumber.startsWith("MS453084")
                || articleNumber.startsWith("MS453085")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453091") || articleNumber.startsWith("MS453092")
                || articleNumber.startsWith("MS453093") || articleNumber.startsWith("MS453094")
                || articleNumber.startsWith("MS453095")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453501")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453510")) {
            String[] ports = {"TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453080")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453100")) {
            // From here on, the labels include each port's own index, so callers get strings such
            // as "TP 3" rather than bare connector types. This table has seven entries, so portNo
            // 7 returns "TP Uplink 1".
            String[] ports = {"TP 1", "TP 2", "TP 3", "TP 4", "TP 5", "TP 6", "TP Uplink 1"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453150") || articleNumber.startsWith("MS453151")
                || articleNumber.startsWith("MS453153") || articleNumber.startsWith("MS453140")
                || articleNumber.startsWith("MS453141") || articleNumber.startsWith("MS453143")
                || articleNumber.startsWith("MS453144")) {
            String[] ports = {"TP 1", "TP 2", "TP 3", "TP 4", "TP 5", "TP 6", "FO Uplink 1"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453120") || articleNumber.startsWith("MS453121")
                || articleNumber.startsWith("MS453122") || articleNumber.startsWith("MS453129")
                || articleNumber.startsWith("MS453131")) {
            // Here the array order differs from the label numbering. Port 1 is "FO Uplink 1", TP 1
            // through TP 6 are ports 2 to 7, and the second uplink is port 8.
            String[] ports = {"FO Uplink 1", "TP 1", "TP 2", "TP 3", "TP 4", "TP 5", "TP 6",
                    "FO Uplink 2"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453110") || articleNumber.startsWith("MS453111")
                || articleNumber.startsWith("MS453113") || articleNumber.startsWith("MS453114")
                || articleNumber.startsWith("MS453115") || articleNumber.startsWith("MS453116")
                || articleNumber.startsWith("MS453117")) {
            String[] ports = {"FO Uplink 1", "TP 1", "TP 2", "TP 3", "TP 4", "TP 5", "TP 6",
                    "TP Uplink 2"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // Fibre ports come first in this family. Port 4 returns "TP 1", and port 6 or higher
        // returns "".
        if (articleNumber.startsWith("BCOM004.1A") || articleNumber.startsWith("MOBM-RSW2TX3FXSM40")) {
            String[] ports = {"FO 1", "FO 2", "FO 3", "TP 1", "TP 2"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // This family has seven ports: FO 1 to FO 4 are ports 1 to 4, and TP 1 to TP 3 are ports 5
        // to 7.
        if (articleNumber.startsWith("BCOM014.1A") || articleNumber.startsWith("MOBM-GRSW3TX4FXSM40")) {
            String[] ports = {"FO 1", "FO 2", "FO 3", "FO 4", "TP 1", "TP 2", "TP 3"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // The B variant is checked by its full prefix, so it never falls into the BCOM014.1A
        // table. It has one fibre port fewer and six ports in total.
        if (articleNumber.startsWith("BCOM014.1B")) {
            String[] ports = {"FO 1", "FO 2", "FO 3", "TP 1", "TP 2", "TP 3"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("IPC087.2")) {
            // In this table the labels keep the device's own numbering, so port 5 returns "TP 5".
            // For IPC087.2, label numbers and array positions match.
            String[] ports = {"FO 1", "FO 2", "FO 3", "FO 4", "TP 5", "TP 6", "TP 7"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // "IPC087.2" does not share a prefix with "IPC087.11" or "IPC087.12", so the order of
        // these three checks does not change the result. For IPC087.11, port 3 returns "TP 5"
        // because the device numbering skips 3 and 4.
        if (articleNumber.startsWith("IPC087.11")) {
            String[] ports = {"FO 1", "FO 2", "TP 5", "TP 6", "TP 7"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("IPC087.12")) {
            String[] ports = {"FO 1", "FO 2", "TP 5", "TP 6", "TP 7"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // No prefix matched, so the model is unknown, and unknown models get the same empty result
        // as out-of-range ports.
        return "";
    }

	/**
	 * Gets supported port speed ranges for multi port modules. For unknown article numbers or ports
	 * the response is an array with one empty entry.
	 * 
	 * @param articleNumber article or order number of the device
	 * @param portNo port number, starting at 1
	 * @param device device used to check for reduced port speed
	 * @return supported speeds of the port
	 */
	public static String[] getPortSpeed(String articleNumber, int portNo, DeviceObject device) {
		// map order numbers to article numbers
		if (articleNumber.contains("1028453")|| articleNumber.contains("1022098")){
			articleNumber = "MS450231";
			if (articleNumber.contains("1028453")) {
				articleNumber = "MS450231P";
			}
		}
		
		
		
		else if (articleNumber.contains("1045332")) {
			articleNumber = "MS450861P";
		}
		else if (articleNumber.contains("1028454")) {
			articleNumber = "MS450851P";
		}
		else if (articleNumber.contains("1045337")) {
			articleNumber = "MS450871P";
		}
		else if (articleNumber.contains("1032970") || articleNumber.contains("1032981")) {
			articleNumber = "MS650501";
		}
		else if (articleNumber.contains("1032982")|| articleNumber.contains("1040791")) {
			articleNumber = "MS650830";
		}
		else if (articleNumber.contains("1032983")|| articleNumber.contains("1041192")|| articleNumber.contains("1040941") || articleNumber.contains("1041431")) {
			articleNumber = "MS650850";
			if (articleNumber.contains("1041192") || articleNumber.contains("1041431") ) {
				articleNumber = "MS650851P";
			}
		}			
		else if (articleNumber.contains("1041191")) {
			articleNumber = "MS650861";
		}
		else if (articleNumber.contains("1041430")) {
			articleNumber = "MS650862";
		}
		else if (articleNumber.contains("1041174")) {
			articleNumber = "MS453082P";
		}
		else if (articleNumber.contains("1041173")) {
			articleNumber = "MS453082";
		}
		else if (articleNumber.contains("1022100")) {
			articleNumber = "MS453110";
		}
		else if (articleNumber.contains("1028454")) {
			articleNumber = "MS450850P";
		}
		
		else if (articleNumber.startsWith("G015-100-4RJV300")) {
			articleNumber = "MS450230";
		}
		else if (articleNumber.startsWith("G012-100-4RJV300")) {
			// This maps to the short prefix "MS4509", which is handled by the "MS4507"/"MS4509"
			// branch further down.
			articleNumber = "MS4509";
		}	
	
		  // Each branch below owns one fixed table, indexed by portNo - 1. For example, portNo 5
		  // reads row 4, the fifth row. A portNo above the row count returns a new array holding
		  // one empty string. A portNo of 0 or below is not caught and throws
		  // ArrayIndexOutOfBoundsException, so callers must pass 1 or more. A fresh table is built
		  // on every call, so callers may change the returned array without affecting later calls.
		  if (articleNumber.startsWith("MS450850")||articleNumber.startsWith("MS450851") || articleNumber.startsWith("MS450852") ) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100","1000" },
					{ "10", "100","1000" },
					{ "1000" }
					};		
			// For a five-row table, portNo 6 gives {""} and portNo 0 throws.
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		} 
		else if (articleNumber.startsWith("MS450859") ) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100","1000" },
					{ "10", "100","1000" },
					{ "100", "1000"}
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS450230") || articleNumber.startsWith("MS450231") || articleNumber.startsWith("MS450232") || articleNumber.startsWith("MS450233") || articleNumber.startsWith("MS450240") || articleNumber.startsWith("MS450241") || articleNumber.startsWith("MS450242") || articleNumber.startsWith("MS450243") || articleNumber.startsWith("MS450270") || articleNumber.startsWith("MS450271") || articleNumber.startsWith("MS450272") || articleNumber.startsWith("MS450273")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "100" }					
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		
		else if (articleNumber.startsWith("MS440220") || articleNumber.startsWith("MS440221") || articleNumber.startsWith("MS440222")|| articleNumber.startsWith("MS440230") || articleNumber.startsWith("MS440231") || articleNumber.startsWith("MS440232")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "1000"}					
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS440229") || articleNumber.startsWith("MS440239")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "100", "1000"}										
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		
		else if (articleNumber.startsWith("MS450860") || articleNumber.startsWith("MS450861") || articleNumber.startsWith("MS450862") || articleNumber.startsWith("MS450863")|| articleNumber.startsWith("MS450870") || articleNumber.startsWith("MS450871") || articleNumber.startsWith("MS450872") || articleNumber.startsWith("MS450873")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100","1000"}, 
					{ "10", "100","1000"},
					{ "10", "100","1000"},
					{ "10", "100","1000"},
					{ "1000"}					
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}	
		else if (articleNumber.startsWith("MS450869") || articleNumber.startsWith("MS450879")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100","1000"}, 
					{ "10", "100","1000"},
					{ "10", "100","1000"},
					{ "10", "100","1000"},
					{ "100", "1000"}										
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		
		else if (articleNumber.startsWith("MS440260") || articleNumber.startsWith("MS440261") || articleNumber.startsWith("MS440262")|| articleNumber.startsWith("MS440270") || articleNumber.startsWith("MS440271") || articleNumber.startsWith("MS440272")) {
			// The reduced-speed variant lets ports 3 and 4 also run at 1000. That table has only
			// four rows, so port 5 returns the one-empty-entry array instead of a speed list. The
			// normal variant keeps five ports.
			if (isPortReducedSpeedDevice(device)){
				String[][] portSpeed = new String[][] {
						{ "10", "100", "1000"}, 
						{ "10", "100", "1000"},
						{ "10", "100", "1000"},
						{ "10", "100", "1000"}
						};		
				return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
			}
			else {
				String[][] portSpeed = new String[][] {
						{ "10", "100", "1000"}, 
						{ "10", "100", "1000"},
						{ "10", "100"},
						{ "10", "100"},
						{ "1000"}
						};		
				return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
			}
		}
		else if (articleNumber.startsWith("MS440269") || articleNumber.startsWith("MS440279")) {
			// The reduced variant keeps port 5 at "100"/"1000" and widens ports 3 and 4. The
			// normal variant limits ports 3 and 4 to 10 and 100.
			if (isPortReducedSpeedDevice(device)){
				String[][] portSpeed = new String[][] {				
						{ "10", "100", "1000"}, 
						{ "10", "100", "1000"},
						{ "10", "100", "1000"},
						{ "10", "100", "1000"},
						{ "100", "1000"}
						};		
				return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
			}
			else {
				String[][] portSpeed = new String[][] {				
						{ "10", "100", "1000"}, 
						{ "10", "100", "1000"},
						{ "10", "100"},
						{ "10", "100"},
						{ "100", "1000"}
						};		
				return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
			}
		}
		
		else if (articleNumber.startsWith("MS450150") || articleNumber.startsWith("MS450152") || articleNumber.startsWith("MS450154")|| articleNumber.startsWith("MS450155") ) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS450184") || articleNumber.startsWith("MS450185")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100", "1000"}, 
					{ "10", "100", "1000"},
					{ "10", "100", "1000"},
					{ "10", "100", "1000"},
					{ "10", "100", "1000"}					
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS450194") || articleNumber.startsWith("MS450195")) {
			// As with the other reduced-speed families, the reduced variant widens ports 3 and 4
			// to include 1000. Both variants of this family keep five rows.
			if (isPortReducedSpeedDevice(device)){
				String[][] portSpeed = new String[][] {
						{ "10", "100", "1000"}, 
						{ "10", "100", "1000"},
						{ "10", "100", "1000"},
						{ "10", "100", "1000"},
						{ "10", "100", "1000"}												
						};		
				return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
			}
			else {
				String[][] portSpeed = new String[][] {
						{ "10", "100", "1000"}, 
						{ "10", "100", "1000"},
						{ "10", "100"},
						{ "10", "100"},
						{ "10", "100", "1000"}												
						};		
				return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
			}
			
		}
		
		
		
		else if (articleNumber.startsWith("MS450330") || articleNumber.startsWith("MS450331") || articleNumber.startsWith("MS450332")|| articleNumber.startsWith("MS450333") || articleNumber.startsWith("MS450340") || articleNumber.startsWith("MS450341") || articleNumber.startsWith("MS450342")|| articleNumber.startsWith("MS450343") ) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "100"},
					{ "10", "100"}					
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		
		
		else if (articleNumber.startsWith("MS440249") || articleNumber.startsWith("MS440259") ) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "100" ,"1000"},
					{ "10", "100", "1000"}												
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS440209") || articleNumber.startsWith("MS440219") ) {
			String[][] portSpeed = new String[][] {					
					{ "10", "100","1000"}, 
					{ "10", "100","1000"},
					{ "10", "100","1000"},
					{ "10", "100","1000"},
					{ "100" ,"1000"},
					{ "10", "100","1000"}					
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}			
		else if (articleNumber.startsWith("MS440240") || articleNumber.startsWith("MS440241") || articleNumber.startsWith("MS440242") || articleNumber.startsWith("MS440250")|| articleNumber.startsWith("MS440251") || articleNumber.startsWith("MS440252")) {
			String[][] portSpeed = new String[][] {					
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "1000"},
					{ "10", "100", "1000"}					
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS440200") || articleNumber.startsWith("MS440201") || articleNumber.startsWith("MS440202") || articleNumber.startsWith("MS440203") || articleNumber.startsWith("MS440210") || articleNumber.startsWith("MS440211") || articleNumber.startsWith("MS440212") || articleNumber.startsWith("MS440213") ) {
			String[][] portSpeed = new String[][] {
					{ "10", "100", "1000"}, 
					{ "10", "100", "1000"},
					{ "10", "100", "1000"},
					{ "10", "100", "1000"},
					{ "1000"},
					{ "10", "100", "1000"}					
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}	
		
		else if (articleNumber.startsWith("MS440280") || articleNumber.startsWith("MS440281") || articleNumber.startsWith("MS440282") || articleNumber.startsWith("MS440290")|| articleNumber.startsWith("MS440291") || articleNumber.startsWith("MS440292")) {
			// This family has six ports. The reduced variant only widens ports 3 and 4, and port 5
			// stays at 1000 in both variants.
			if (isPortReducedSpeedDevice(device)){
				String[][] portSpeed = new String[][] {					
						{ "10", "100", "1000"}, 
						{ "10", "100", "1000"},
						{ "10", "100", "1000"},
						{ "10", "100", "1000"},
						{ "1000"},
						{ "10", "100", "1000"}					
						};		
				return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
			}
			else {
				String[][] portSpeed = new String[][] {					
						{ "10", "100", "1000"}, 
						{ "10", "100", "1000"},
						{ "10", "100"},
						{ "10", "100"},					
						{ "1000"},
						{ "10", "100", "1000"}					
						};		
				return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
			}
		}
		else if (articleNumber.startsWith("MS450156") || articleNumber.startsWith("MS450157") ) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"}					
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS450192") || articleNumber.startsWith("MS450193") ) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100","1000"},
					{ "10", "100","1000"}					
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS450186") || articleNumber.startsWith("MS450187")) {			
			String[][] portSpeed = new String[][] {
					{ "10", "100","1000"}, 
					{ "10", "100","1000"},
					{ "10", "100","1000"},
					{ "10", "100","1000"},
					{ "10", "100","1000"},
					{ "10", "100","1000"}					
					};		
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};	
		}	
		else if (articleNumber.startsWith("MS450196") || articleNumber.startsWith("MS450197")) {		
			// Here, too, only ports 3 and 4 differ between the reduced and the normal table.
			if (isPortReducedSpeedDevice(device)){
				String[][] portSpeed = new String[][] {
						{ "10", "100","1000"}, 
						{ "10", "100","1000"},
						{ "10", "100","1000"},
						{ "10", "100","1000"},																		
						{ "10", "100","1000"},
						{ "10", "100","1000"}
					};		
				return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
			}
			else {
				String[][] portSpeed = new String[][] {
						{ "10", "100","1000"}, 
						{ "10", "100","1000"},
						{ "10", "100"},
						{ "10", "100"},
						{ "10", "100","1000"},
						{ "10", "100","1000"}					
						};		
				return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
			}
		}		
			
		
		else if (articleNumber.startsWith("MS4507") || articleNumber.startsWith("MS4509")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"}
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS650840")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100", "1000"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "1000"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS650841") || articleNumber.startsWith("MS650842")
				|| articleNumber.startsWith("MS650843") || articleNumber.startsWith("MS650844")
				|| articleNumber.startsWith("MS650845")
						) {
			String[][] portSpeed = new String[][] {
					{ "10", "100", "1000"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "1000"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}	
		else if (articleNumber.startsWith("MS650850") || articleNumber.startsWith("MS650851")
				|| articleNumber.startsWith("MS650852") || articleNumber.startsWith("MS650853")
				|| articleNumber.startsWith("MS650854") || articleNumber.startsWith("MS650855")) {
			// This ten-port table differs from the nine-port "MS65084x" tables only by having a
			// second 1000-only port at position 10.
			String[][] portSpeed = new String[][] {
					{ "10", "100", "1000"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "1000"},
					{ "1000"}
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS650861") || articleNumber.startsWith("MS650862")
				|| articleNumber.startsWith("MS650863") || articleNumber.startsWith("MS650864")
				|| articleNumber.startsWith("MS650865") || articleNumber.startsWith("MS650873")
				|| articleNumber.startsWith("MS650878") || articleNumber.startsWith("MS650879")
				|| articleNumber.startsWith("MS650880")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100", "1000"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "1000"},
					{ "1000"}
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS650869") || articleNumber.startsWith("PT735869")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100", "1000"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "100", "1000"},
					{ "100", "1000"}
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS415259")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100","1000"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "100" ,"1000"},
					{ "100" ,"1000"}					
				};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS650501") || articleNumber.startsWith("MS650502")
				|| articleNumber.startsWith("MS650504") || articleNumber.startsWith("MS650505")
				|| articleNumber.startsWith("MS650506") || articleNumber.startsWith("MS650507")
				|| articleNumber.startsWith("MS650508") || articleNumber.startsWith("MS650509")
				|| articleNumber.startsWith("MS650510") || articleNumber.startsWith("MS650514")
				|| articleNumber.startsWith("MS650525") || articleNumber.startsWith("MS650526")) {
			// Ports 5 and 6 support only 100 in this family.
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "100"},
					{ "100"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS650830") || articleNumber.startsWith("MS650831")
				|| articleNumber.startsWith("MS650832") || articleNumber.startsWith("MS650833")
				|| articleNumber.startsWith("MS650836")) {
			// In this family, ports 5 and 6 support only 1000, while ports 1 to 4 allow 10 and
			// 100.
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "1000"},
					{ "1000"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS650461") || articleNumber.startsWith("MS650462")
				|| articleNumber.startsWith("MS650464") || articleNumber.startsWith("MS650465")
				|| articleNumber.startsWith("MS650467") || articleNumber.startsWith("MS650468")
				|| articleNumber.startsWith("MS650469")
				|| articleNumber.startsWith("MS415221") || articleNumber.startsWith("MS415222")
				|| articleNumber.startsWith("MS415224") || articleNumber.startsWith("MS415225")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "100"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS453081") || articleNumber.startsWith("MS453082")
				|| articleNumber.startsWith("MS453083") || articleNumber.startsWith("MS453084")
				|| articleNumber.startsWith("MS453085")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "100"},
					{ "10", "100"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS453091") || articleNumber.startsWith("MS453092")
				|| articleNumber.startsWith("MS453093") || articleNumber.startsWith("MS453094")
				|| articleNumber.startsWith("MS453095")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "100"},
					{ "100"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		
		else if (articleNumber.startsWith("MS453501")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100", "1000"}, 
					{ "10", "100", "1000"},
					{ "10", "100", "1000"},
					{ "10", "100", "1000"},
					{ "10", "100", "1000"},
					{ "100", "1000"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS453510")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100", "1000"}, 
					{ "10", "100", "1000"},
					{ "10", "100", "1000"},
					{ "10", "100", "1000"},
					{ "100", "1000"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS453080")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS453100")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},					
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"}				
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS453150") || articleNumber.startsWith("MS453151") || articleNumber.startsWith("MS453153")
				 || articleNumber.startsWith("MS453140") || articleNumber.startsWith("MS453141") || articleNumber.startsWith("MS453143")
						|| articleNumber.startsWith("MS453144")) {
			String[][] portSpeed = new String[][] {
					{ "10", "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "100"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS453120") || articleNumber.startsWith("MS453121") || articleNumber.startsWith("MS453122")
				 || articleNumber.startsWith("MS453129") || articleNumber.startsWith("MS453131") ) {
			// In these tables port 1 supports only 100, unlike the other ports.
			String[][] portSpeed = new String[][] {
					{ "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "100"}					
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("MS453110") || articleNumber.startsWith("MS453111") 
				|| articleNumber.startsWith("MS453113") || articleNumber.startsWith("MS453114") 
				|| articleNumber.startsWith("MS453115") || articleNumber.startsWith("MS453116") 
				|| articleNumber.startsWith("MS453117")) {
			String[][] portSpeed = new String[][] {
					{ "100"}, 
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"}
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("BCOM004.1A")|| articleNumber.startsWith("MOBM-RSW2TX3FXSM40")) {
			String[][] portSpeed = new String[][] {
					{ "100"}, 
					{ "100"},
					{ "100"},
					{ "10", "100"},
					{ "10", "100"}
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}	
		else if (articleNumber.startsWith("BCOM014.1A")|| articleNumber.startsWith("MOBM-GRSW3TX4FXSM40")) {
			String[][] portSpeed = new String[][] {
					{ "100"}, 
					{ "100"},
					{ "100"},
					{ "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"}
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("BCOM014.1B")) {
			String[][] portSpeed = new String[][] {
					{ "100"}, 
					{ "100"},
					{ "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"}
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}				
		else if (articleNumber.startsWith("IPC087.2")) {
			String[][] portSpeed = new String[][] {
					{ "100"}, 
					{ "100"},
					{ "100"},
					{ "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"}
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}	
		else if (articleNumber.startsWith("IPC087.11")) {
			String[][] portSpeed = new String[][] {
					{ "100"}, 
					{ "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"}
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		else if (articleNumber.startsWith("IPC087.12")) {
			String[][] portSpeed = new String[][] {
					{ "100"}, 
					{ "100"},
					{ "10", "100"},
					{ "10", "100"},
					{ "10", "100"}
					};	
			return portSpeed.length >= portNo ? portSpeed[portNo - 1] : new String[]{""};
		}
		
		// This is reached for any article number that no branch above matched, including one left
		// unmapped by the order-number checks. It has the same shape as the out-of-range port
		// result, so callers cannot tell the two cases apart.
		return new String[] {""};
	}
	
	/**
	 * Reports reduced port speed only when frame "L" is present, its "SF2_6" field equals "1", and
	 * the article number from frame "M" starts with "MS450" or "MS440". All three must hold. The
	 * article number here is read from the device itself, not from the argument passed to
	 * getPortSpeed, so the two can differ. A null device fails on the first getUdpData call.
	 */
	public static boolean isPortReducedSpeedDevice(DeviceObject device) {
		String artNo = device.getUdpData("M", "ARTNO");
		// Frame "L" is checked before its field is read, so a device without that frame goes
		// straight to false. The equals call compares the field text exactly, so " 1" or "01" do
		// not count.
		if (device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_6").equals("1")) {
			if(artNo.startsWith("MS450") || artNo.startsWith("MS440")) {
				return true;
			}				
		}
		return false;
	}
	
	
	/**
	 * Returns true exactly when the device has data frame "U". No other field is consulted.
	 */
	public static boolean enablePortAliasText (DeviceObject device) {
		if (device.checkDeviceUdpDataFrame("U")) {
			return true;
		} 
		return false;
	}



	// Tells whether the status button of the given port (counted from 1) is enabled
	// for the device with the given article number.
	public static boolean  enablePortStatusButton(String artNo, int port){
		// map order numbers onto the matching MS article numbers
		if (artNo.contains("1028453") || artNo.contains("1022098")){
			// Order numbers are found with contains, so they may sit anywhere in the given string.
			// Only the first matching branch of this chain rewrites artNo. The tables below then
			// see only the rewritten MS article number.
			artNo="MS450231";
			if (artNo.contains("1028453"))artNo+="P";
	 }
	 else if (artNo.contains("1045332"))artNo="MS450861P";
	 else if (artNo.contains("1028454"))artNo="MS450851P";
	 else if (artNo.contains("1045337"))artNo="MS450871P";
	 else if (artNo.contains("1032970") || artNo.contains("1032981"))artNo="MS650501";
	 else if (artNo.contains("1032982") || artNo.contains("1040791"))artNo="MS650830";
	 else if (artNo.contains("1032983") ||  artNo.contains("1041192")|| artNo.contains("1040941") ||  artNo.contains("1041431"))
	 {
		 // From here on artNo holds the MS number, not the order number it was mapped from.
		 artNo="MS650850";
		  if (artNo.contains("1041192") ||  artNo.contains("1041431") )artNo="MS650851P";
	 }
	 else if (artNo.contains("1041191"))artNo="MS650861";
	 else if (artNo.contains("1041430"))artNo="MS650862";
	 else if (artNo.contains("1041174"))artNo="MS453082P";
	 else if (artNo.contains("1041173"))artNo="MS453082";
	 else if (artNo.contains("1022100"))artNo="MS453110";
	 else if (artNo.contains("1028454"))artNo="MS450850P";
	 else if (artNo.startsWith("G015-100-4RJV300"))artNo="MS450230";
	 else if (artNo.startsWith("G012-100-4RJV300"))artNo="MS4509";

	// Each table is indexed by port - 1, so entry 0 belongs to port 1. The prefix checks run in
	// order and the first one that matches returns. A prefix placed after a shorter prefix that
	// also matches it is never reached.
	boolean [] actived;
	// array index = port number - 1
 if (artNo.startsWith("MS450850") || artNo.startsWith("MS450851")  || artNo.startsWith("MS450852") )
 {
		 // Five entries cover ports 1 to 5. Ports 1 to 4 are enabled and port 5 is not.
		 actived = new boolean[] {true, true,true, true, false};
		 // A port beyond the table returns false through the length test. On this 5-entry table,
		 // port 5 reads index 4 and gives false, and port 6 fails the test and gives false. A port
		 // of 0 or less passes the test and indexes below 0, which throws
		 // ArrayIndexOutOfBoundsException. Callers must pass ports from 1 upward.
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450859"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450230") || artNo.startsWith("MS450231")  ||
				  artNo.startsWith("MS450232") || artNo.startsWith("MS450233"))
 {
		 actived = new boolean[] {true,true,true, true, false};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450240") || artNo.startsWith("MS450241")  ||
				  artNo.startsWith("MS450242") || artNo.startsWith("MS450243"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450270") || artNo.startsWith("MS450271")  ||
					artNo.startsWith("MS450272") || artNo.startsWith("MS450273"))
 {
		 actived = new boolean[] {true,true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS440220") || artNo.startsWith("MS440221")  ||
				  artNo.startsWith("MS440222"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS440230") || artNo.startsWith("MS440231")  ||
				  artNo.startsWith("MS440232"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS440229") || artNo.startsWith("MS440239"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450860") || artNo.startsWith("MS450861")  ||
				  artNo.startsWith("MS450862") || artNo.startsWith("MS450863"))
 {
		 actived = new boolean[] {true,true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450870") || artNo.startsWith("MS450871")  ||
				  artNo.startsWith("MS450872") || artNo.startsWith("MS450873"))
 {
		 actived = new boolean[] {true,true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450869") || artNo.startsWith("MS450879"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS440260") || artNo.startsWith("MS440261")  ||
				  artNo.startsWith("MS440262"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS440270") || artNo.startsWith("MS440271")  ||
				  artNo.startsWith("MS440272"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS440269") || artNo.startsWith("MS440279"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450150") || artNo.startsWith("MS450152")  ||
				  artNo.startsWith("MS450154") || artNo.startsWith("MS450155"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450184") || artNo.startsWith("MS450185"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450194") || artNo.startsWith("MS450195"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450330") || artNo.startsWith("MS450331")  ||
				  artNo.startsWith("MS450332") || artNo.startsWith("MS450333"))
 {
		 // Six entries cover ports 1 to 6. Ports 1 to 4 are enabled and ports 5 and 6 are not. For
		 // any port above 6 the method returns false all the same, so the trailing false entries
		 // only make the table length explicit.
		 actived = new boolean[] {true, true,true, true, false, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450340") || artNo.startsWith("MS450341")  ||
				  artNo.startsWith("MS450342") || artNo.startsWith("MS450343"))
 {
		 actived = new boolean[] {true, true, true,true, false, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS440249") || artNo.startsWith("MS440259") || artNo.startsWith("MS440209") || artNo.startsWith("MS440219"))
 {
		 actived = new boolean[] {true, true,true, true, false, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS440240") || artNo.startsWith("MS440241")  ||
				  artNo.startsWith("MS440242") || artNo.startsWith("MS440250") || artNo.startsWith("MS440251") || artNo.startsWith("MS440252"))
 {
		 actived = new boolean[] {true, true,true, true, false, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS440200") || artNo.startsWith("MS440201")  ||
				  artNo.startsWith("MS440202") || artNo.startsWith("MS440203") ||
					artNo.startsWith("MS440210") || artNo.startsWith("MS440211")  ||
					artNo.startsWith("MS440212") || artNo.startsWith("MS440213"))
 {
		 actived = new boolean[] {true, true,true, true, false, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS440280") || artNo.startsWith("MS440281")  ||
				  artNo.startsWith("MS440282") || artNo.startsWith("MS440290") || artNo.startsWith("MS440291") || artNo.startsWith("MS440292"))
 {
		 actived = new boolean[] {true, true,true, true, false, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450156") || artNo.startsWith("MS450157"))
 {
		 actived = new boolean[] {true, true,true, true, false, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450192") || artNo.startsWith("MS450193"))
 {
 			 actived = new boolean[] {true, true,true, true, false, false};
			 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS450186") || artNo.startsWith("MS450187"))
 {
			 actived = new boolean[] {true, true,true, true, false, false};
			 return actived.length>=port? actived[port-1]:false;
 }
  else if (artNo.startsWith("MS450196") || artNo.startsWith("MS450197"))
 {
		 actived = new boolean[] {true, true,true, true, false, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS4507") || artNo.startsWith("MS4509"))
 {
		 actived = new boolean[] {true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS650840") )
 {
			 // Nine entries: ports 1 to 8 are enabled and port 9 is not.
			 actived = new boolean[] {true, true,true, true,true, true,true, true, false};
		 return actived.length>=port? actived[port-1]:false;
		 }
 else if (artNo.startsWith("MS650841") || artNo.startsWith("MS650842") || artNo.startsWith("MS650843")||
				 artNo.startsWith("MS650844") || artNo.startsWith("MS650845") )
 {
		 actived = new boolean[] {true, true,true, true,true, true,true, true,false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS650850") || artNo.startsWith("MS650851")  ||
				  artNo.startsWith("MS650852") || artNo.startsWith("MS650853") ||
					artNo.startsWith("MS650854") || artNo.startsWith("MS650855"))
 {
		  // Ten entries: ports 1 to 8 are enabled and ports 9 and 10 are not.
		  actived = new boolean[] {true, true,true, true,true, true,true, true,false,false};
		 return actived.length>=port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS650861") || artNo.startsWith("MS650862")  ||
				  artNo.startsWith("MS650863")|| artNo.startsWith("MS650864")  ||
				  artNo.startsWith("MS650865")|| artNo.startsWith("MS650873")  ||
				   artNo.startsWith("MS650878")|| artNo.startsWith("MS650879")  ||
				   artNo.startsWith("MS650880"))
 {
	 actived = new boolean[] {true, true,true, true,true, true,true, true,false,false};
		 return actived.length >= port? actived[port-1]:false;
 }
 // This is a plain if rather than else if. Every earlier branch returns, so this test is reached
 // only when none of them matched, and the chain behaves as one.
 if (artNo.startsWith("MS650869") || artNo.startsWith("PT735869"))
 {
		 actived = new boolean[] {true, true,true, true,true, true,true, true,false,false};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS415259"))
 {
		 actived = new boolean[] {true, true,true, true,true, true,true, true,false,false};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS650501") || artNo.startsWith("MS650502")  ||
				   artNo.startsWith("MS650504")|| artNo.startsWith("MS650505")  ||
				   artNo.startsWith("MS650506")|| artNo.startsWith("MS650507")  ||
					 artNo.startsWith("MS650508")|| artNo.startsWith("MS650509")  ||
					 artNo.startsWith("MS650510")|| artNo.startsWith("MS650514")  ||
					 artNo.startsWith("MS650525")|| artNo.startsWith("MS650526")  ||
					 artNo.startsWith("MS650830")|| artNo.startsWith("MS650831")	||
					 artNo.startsWith("MS650832")|| artNo.startsWith("MS650833")	||
					 artNo.startsWith("MS650836"))
 {
		 actived = new boolean[] {true, true,true, true,false, false};
	 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS650461") || artNo.startsWith("MS650462")  ||
				  artNo.startsWith("MS650464")|| artNo.startsWith("MS650465")  ||
				  artNo.startsWith("MS650467")|| artNo.startsWith("MS650468")  ||
				  artNo.startsWith("MS650469")|| artNo.startsWith("MS415221")  ||
					artNo.startsWith("MS415222")|| artNo.startsWith("MS415224")  ||
					artNo.startsWith("MS415225"))
 {
		 actived = new boolean[] {true, true,true, true,false};
	   return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS453081") || artNo.startsWith("MS453082")  ||
				  artNo.startsWith("MS453083")|| artNo.startsWith("MS453084")||
					artNo.startsWith("MS453085"))
 {
		 actived = new boolean[] {true, true,true, true,false, false};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS453091") || artNo.startsWith("MS453092")  ||
				  artNo.startsWith("MS453093")|| artNo.startsWith("MS453094")||
					artNo.startsWith("MS453095"))
 {
		 actived = new boolean[] {true, true,true, true,false, false};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS453501"))
 {
		 actived = new boolean[] {true, true,true, true,false, false};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS453510"))
 {
		 actived = new boolean[] {true, true,true, true,false};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS453080"))
 {
		 actived = new boolean[] {true, true,true, true,false};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS453100"))
 {
		 // Seven entries: ports 1 to 6 are enabled and port 7 is not.
		 actived = new boolean[] {true, true,true, true,true,true,false};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS453150") || artNo.startsWith("MS453151")  ||
				  artNo.startsWith("MS453153")|| artNo.startsWith("MS453140")  ||
					artNo.startsWith("MS453141")|| artNo.startsWith("MS453143")  ||
					artNo.startsWith("MS453144"))
 {
		 actived = new boolean[] {true, true,true, true,true, true,false};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS453120") || artNo.startsWith("MS453121")  ||
				  artNo.startsWith("MS453122")|| artNo.startsWith("MS453129")||
					artNo.startsWith("MS453131"))
 {
		 // Port 1 is disabled here, so port 1 returns false even though it is inside the table.
		 // Ports 2 to 7 are enabled and port 8 is not.
		 actived = new boolean[] {false, true,true, true,true, true,true, false};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("MS453110") || artNo.startsWith("MS453111")  ||
				  artNo.startsWith("MS453113")|| artNo.startsWith("MS453114")  ||
					artNo.startsWith("MS453115")|| artNo.startsWith("MS453116")  ||
					artNo.startsWith("MS453117"))
 {
		 actived = new boolean[] {false, true,true, true,true, true,true, false};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("BCOM004.1A") ||  artNo.startsWith("MOBM-RSW2TX3FXSM40"))
 {
		 // Every entry is true, so each of ports 1 to 5 is enabled. Port 6 and above return false
		 // only through the length test.
		 actived = new boolean[] {true, true,true, true,true};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("BCOM014.1A") ||  artNo.startsWith("MOBM-GRSW3TX4FXSM40"))
 {
		 // Seven entries, all true: ports 1 to 7 are enabled.
		 actived = new boolean[] {true, true,true, true,true, true,true};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("BCOM014.1B"))
 {
		 actived = new boolean[] {true, true,true, true,true, true};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("IPC087.2"))
 {
		 // Ports 1 to 4 are disabled and ports 5 to 7 are enabled. Port 8 and above return false.
		 actived = new boolean[] {false,false,false, false,true,true,true};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("IPC087.11"))
 {
		 // Ports 1 and 2 are disabled and ports 3 to 5 are enabled.
		 actived = new boolean[] {false, false,true, true,true};
		 return actived.length >= port? actived[port-1]:false;
 }
 else if (artNo.startsWith("IPC087.12"))
 {
		 actived = new boolean[] {false, false,true, true,true};
		 return actived.length >= port? actived[port-1]:false;
 }
	 // An article number matching no prefix enables no port. An empty string also ends here,
	 // because no contains or startsWith test above matches it. A null artNo never reaches this
	 // line: the first contains call throws NullPointerException.
	 return false;
	 }


	    /**
	     * Returns whether the autonegotiation button is enabled for a 1-based port on the device
	     * with this article number. Unknown article numbers and ports past the end of the matched
	     * table give false. A port number of 0 or less is not guarded and makes the array index
	     * negative, which throws. A null article number throws on the first contains call.
	     */
	    public static boolean enablePortAutonegotiationButton(String articleNumber,int portNo){

		// Map order numbers to the matching article number
		if (articleNumber.contains("1028453")||articleNumber.contains("1022098")){
	    	// After this assignment the string holds only the article number, so later contains
	    	// checks run against the new value.
	    	articleNumber="MS450231";
	    	if (articleNumber.contains("1028453")) articleNumber="MS450231P";
		} else if (articleNumber.contains("1045332")){
    		articleNumber="MS450861P";
    	} else if (articleNumber.contains("1028454")){
        	articleNumber="MS450851P";
        } else if (articleNumber.contains("1045337")){
        	articleNumber="MS450871P";
        } else if (articleNumber.contains("1032970")||articleNumber.contains("1032981")){
        	articleNumber="MS650501";
        } else if (articleNumber.contains("1032982")||(articleNumber.contains("1040791"))) {
        	articleNumber="MS650830";
        } else if (articleNumber.contains("1032983")||articleNumber.contains("1041192")||articleNumber.contains("1040941")||articleNumber.contains("1041431")) {
        	articleNumber="MS650850";
        	if (articleNumber.contains("1041192")|| articleNumber.contains("1041431")) articleNumber="MS650851P";
        } else if (articleNumber.contains("1041191")){
        	articleNumber="MS650861";
        } else if (articleNumber.contains("1041430")){
        	articleNumber="MS650862";
        } else if (articleNumber.contains("1041174")){
            	articleNumber="MS453082P";
        } else if (articleNumber.contains("1041173")){
        	articleNumber="MS453082";
        } else if (articleNumber.contains("1022100")){
        	articleNumber="MS453110";
        } else if (articleNumber.contains("1028454")){
        	articleNumber="MS450850P";
        } else if(articleNumber.startsWith("G015-100-4RJV300")) {
    		articleNumber = "MS450230";
    	} else if(articleNumber.startsWith("G012-100-4RJV300")) {
    		articleNumber = "MS4509";
    	} 

		// Each branch holds one table per product family. Index i is port i+1, and true enables
		// the button on that port. The first matching prefix wins, so a short prefix placed above
		// a longer one would capture it. For example, "MS4507" and "MS4509" further down match any
		// number with those leading digits.
		if (articleNumber.startsWith("MS450850")||articleNumber.startsWith("MS450851")||articleNumber.startsWith("MS450852")){
				boolean[] PoEPortsArray = {true,true,true,true,false};
				// The length check keeps ports beyond the table at false instead of throwing. With
				// five entries, port 5 reads index 4 and gives false, and port 6 fails 5 >= 6 and
				// gives false.
				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
      	} else if (articleNumber.startsWith("MS450859")){	            		
				boolean[] PoEPortsArray = {true,true,true,true,false};
				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	        } else if (articleNumber.startsWith("MS450230")
      	                ||articleNumber.startsWith("MS450231")
      	                ||articleNumber.startsWith("MS450232")
      	                ||articleNumber.startsWith("MS450233")
      	                ||articleNumber.startsWith("MS450240")
      	                ||articleNumber.startsWith("MS450241")
      	                ||articleNumber.startsWith("MS450242")
      	                ||articleNumber.startsWith("MS450243")
      	                ||articleNumber.startsWith("MS450270")
      	                ||articleNumber.startsWith("MS450271")
      	                ||articleNumber.startsWith("MS450272")
      	                ||articleNumber.startsWith("MS450273")){
      	    
	        	boolean[] PoEPortsArray = {true,true,true,true,false};
				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;

			} else if (articleNumber.startsWith("MS440220")||articleNumber.startsWith("MS440221")
               	      	  ||articleNumber.startsWith("MS440222")||articleNumber.startsWith("MS440230")
               	      	  ||articleNumber.startsWith("MS440231")||articleNumber.startsWith("MS440232")){
	    
	        	boolean[] PoEPortsArray = {true,true,true,true,false};
				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;

			} else if (articleNumber.startsWith("MS440229")||articleNumber.startsWith("MS440239")){
				
				// Families ending in 9 here enable all five ports, unlike the related families
				// above, whose fifth entry is false.
				boolean[] PoEPortsArray = {true,true,true,true,true};
				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
				
	      } else if (articleNumber.startsWith("MS450860")||articleNumber.startsWith("MS450861")||articleNumber.startsWith("MS450862")||articleNumber.startsWith("MS450863")|| 
                    (articleNumber.startsWith("MS450870")||articleNumber.startsWith("MS450871")||articleNumber.startsWith("MS450872")||articleNumber.startsWith("MS450873"))){
	    
	        	boolean[] PoEPortsArray = {true,true,true,true,false};
				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
				
	  	 } else if (articleNumber.startsWith("MS450869")||articleNumber.startsWith("MS450879")){
	    
	        	boolean[] PoEPortsArray = {true,true,true,true,true};
				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		
		} else if (articleNumber.startsWith("MS440260")
      	    	       ||articleNumber.startsWith("MS440261")
      	    	       ||articleNumber.startsWith("MS440262")
      	    	       ||articleNumber.startsWith("MS440270")
      	    	       ||articleNumber.startsWith("MS440271")
      	    	       ||articleNumber.startsWith("MS440272")){
	    
	        	boolean[] PoEPortsArray = {true,true,true,true,false};
				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	 
		} else if (articleNumber.startsWith("MS440269")||articleNumber.startsWith("MS440279")){
	    
	        	boolean[] PoEPortsArray = {true,true,true,true,true};
				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		
      	} else if (articleNumber.startsWith("MS450150")||articleNumber.startsWith("MS450152")
    	  ||articleNumber.startsWith("MS450154")||articleNumber.startsWith("MS450155")){
	    
	        	boolean[] PoEPortsArray = {true,true,true,true,true};
				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	 
		} else if (articleNumber.startsWith("MS450184")||articleNumber.startsWith("MS450185")){
	    
	        	boolean[] PoEPortsArray = {true,true,true,true,true};
				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	
        } else if (articleNumber.startsWith("MS450194")||articleNumber.startsWith("MS450195")){
    	    
        	boolean[] PoEPortsArray = {true,true,true,true,true};
			return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		
		} else if (articleNumber.startsWith("MS450330")||articleNumber.startsWith("MS450331")||articleNumber.startsWith("MS450332")||
            articleNumber.startsWith("MS450333")||articleNumber.startsWith("MS450340")||articleNumber.startsWith("MS450341")||articleNumber.startsWith("MS450342")||
            articleNumber.startsWith("MS450343")){
	    
        	// Six-entry tables can leave a gap in the middle. Here port 5 is false while port 6 is
        	// true.
        	boolean[] PoEPortsArray = {true,true,true,true,false,true};
			return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	
		} else if (articleNumber.startsWith("MS440249")||articleNumber.startsWith("MS440259")
 	    		   ||articleNumber.startsWith("MS440209")||articleNumber.startsWith("MS440219")){
		     
      	    	boolean[] PoEPortsArray = {true,true,true,true,true,true};
  				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
			
		} else if (articleNumber.startsWith("MS440240")||articleNumber.startsWith("MS440241")||articleNumber.startsWith("MS440242")||
              articleNumber.startsWith("MS440250")||articleNumber.startsWith("MS440251")||articleNumber.startsWith("MS440252")){
		     
      	    	boolean[] PoEPortsArray = {true,true,true,true,false,true};
  				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	   
	   } else if (articleNumber.startsWith("MS440200")||articleNumber.startsWith("MS440201")||articleNumber.startsWith("MS440202")||articleNumber.startsWith("MS440203")||
	              articleNumber.startsWith("MS440210")||articleNumber.startsWith("MS440211")||articleNumber.startsWith("MS440212")||articleNumber.startsWith("MS440213")){
		     
      	    	boolean[] PoEPortsArray = {true,true,true,true,false,true};
  				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	   
	   } else if (articleNumber.startsWith("MS440280")||articleNumber.startsWith("MS440281")||articleNumber.startsWith("MS440282")||
              articleNumber.startsWith("MS440290")||articleNumber.startsWith("MS440291")||articleNumber.startsWith("MS440292")){
		     
     	    	boolean[] PoEPortsArray = {true,true,true,true,false,true};
 				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		
	    } else if (articleNumber.startsWith("MS450156")||articleNumber.startsWith("MS450157")){
	     
       	    	boolean[] PoEPortsArray = {true,true,true,true,true,true};
   				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		
	    } else if (articleNumber.startsWith("MS450192")||articleNumber.startsWith("MS450193")){
	     
       	    	boolean[] PoEPortsArray = {true,true,true,true,true,true};
   				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		
	    } else if (articleNumber.startsWith("MS450186")||articleNumber.startsWith("MS450187")){
	     
       	    	boolean[] PoEPortsArray = {true,true,true,true,true,true};
   				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		
	    } else if (articleNumber.startsWith("MS450196")||articleNumber.startsWith("MS450197")){
	     
       	    	boolean[] PoEPortsArray = {true,true,true,true,true,true};
   				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	   } else if (articleNumber.startsWith("MS4507")||articleNumber.startsWith("MS4509")){
		     
      	    	boolean[] PoEPortsArray = {true,true,true,true,false};
  				return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	    
	    } else if (articleNumber.startsWith("MS650840")){	    
        
			      	boolean[] PoEPortsArray = {true,true,true,true,true,true,true,true,false};
				    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		
		} else if (articleNumber.startsWith("MS650841")||articleNumber.startsWith("MS650842")||articleNumber.startsWith("MS650843")||
        	articleNumber.startsWith("MS650844")||articleNumber.startsWith("MS650845") ){
        	                                              
			                    boolean[] PoEPortsArray = {true,true,true,true,true,true,true,true,false};
			                    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		
		} else if (articleNumber.startsWith("MS650850")||articleNumber.startsWith("MS650851")||articleNumber.startsWith("MS650852")||
        		articleNumber.startsWith("MS650853")||articleNumber.startsWith("MS650854")||articleNumber.startsWith("MS650855") ){
			
				// Ten ports: ports 1 to 8 are enabled and ports 9 and 10 are not.
				boolean[] PoEPortsArray = {true,true,true,true,true,true,true,true,
						                  false,false};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
      
	    } else if (articleNumber.startsWith("MS650861")||articleNumber.startsWith("MS650862")||articleNumber.startsWith("MS650863")||
	    	articleNumber.startsWith("MS650864")||articleNumber.startsWith("MS650865")||articleNumber.startsWith("MS650873")||
	    	(articleNumber.startsWith("MS650878")||articleNumber.startsWith("MS650879")||articleNumber.startsWith("MS650880"))){
				
				boolean[] PoEPortsArray = {true,true,true,true,true,true,true,true,false,false};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
           
	    } else if (articleNumber.startsWith("MS650869") || articleNumber.startsWith("PT735869")){
				
				boolean[] PoEPortsArray = {true,true,true,true,true,true,true,true,true,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
             
        } else if (articleNumber.startsWith("MS415259")){
				
				boolean[] PoEPortsArray = {true,true,true,true,true,true,true,true,true,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	    } else if (articleNumber.startsWith("MS650501")||articleNumber.startsWith("MS650502")||articleNumber.startsWith("MS650504")||
        		   articleNumber.startsWith("MS650505")||articleNumber.startsWith("MS650506")||articleNumber.startsWith("MS650507")||
        		   articleNumber.startsWith("MS650508")||articleNumber.startsWith("MS650509")||articleNumber.startsWith("MS650510")||
        		   articleNumber.startsWith("MS650514")||articleNumber.startsWith("MS650525")||articleNumber.startsWith("MS650526")||
        		   articleNumber.startsWith("MS650830")||articleNumber.startsWith("MS650831")||articleNumber.startsWith("MS650832")||
        		   articleNumber.startsWith("MS650833")||articleNumber.startsWith("MS650836")){
				
				boolean[] PoEPortsArray = {true,true,true,true,false,false};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		
        } else if (articleNumber.startsWith("MS650461")||articleNumber.startsWith("MS650462")||articleNumber.startsWith("MS650464")||
        		articleNumber.startsWith("MS650465")||articleNumber.startsWith("MS650467")||articleNumber.startsWith("MS650468")||
        		articleNumber.startsWith("MS650469")||articleNumber.startsWith("MS415221")||articleNumber.startsWith("MS415222")||
        		articleNumber.startsWith("MS415224")||articleNumber.startsWith("MS415225")){
        	
				boolean[] PoEPortsArray = {true,true,true,true,false};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		
		} else if (articleNumber.startsWith("MS453081")||articleNumber.startsWith("MS453082")||articleNumber.startsWith("MS453083")||
        		articleNumber.startsWith("MS453084")||articleNumber.startsWith("MS453085")){
				
				boolean[] PoEPortsArray = {true,true,true,true,false,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	    
	    } else if (articleNumber.startsWith("MS453091")||articleNumber.startsWith("MS453092")||articleNumber.startsWith("MS453093")||
        		articleNumber.startsWith("MS453094")||articleNumber.startsWith("MS453095")){
				
				boolean[] PoEPortsArray = {true,true,true,true,false,false};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
        
		} else if (articleNumber.startsWith("MS453501")){
				
				boolean[] PoEPortsArray = {true,true,true,true,true,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;

        } else if (articleNumber.startsWith("MS453510")){
			
			boolean[] PoEPortsArray = {true,true,true,true,true};
		    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;

	    } else if (articleNumber.startsWith("MS453080")){
				
				boolean[] PoEPortsArray = {true,true,true,true,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
         
		} else if (articleNumber.startsWith("MS453100")){
				
				boolean[] PoEPortsArray = {true,true,true,true,true,true,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	   
	   } else if (articleNumber.startsWith("MS453150")||articleNumber.startsWith("MS453151")||articleNumber.startsWith("MS453153")||
                   articleNumber.startsWith("MS453140")||articleNumber.startsWith("MS453141")||articleNumber.startsWith("MS453143")||
                   articleNumber.startsWith("MS453144")){
				
				boolean[] PoEPortsArray = {true,true,true,true,true,true,false};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
         
		} else if (articleNumber.startsWith("MS453120")||articleNumber.startsWith("MS453121")||articleNumber.startsWith("MS453122")||
                   articleNumber.startsWith("MS453129")||articleNumber.startsWith("MS453131")){
				
				// In this table and the next, port 1 is disabled and the ports after it are
				// enabled, apart from the last entry here.
				boolean[] PoEPortsArray = {false,true,true,true,true,true,true,false};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
       
	    } else if (articleNumber.startsWith("MS453110")||articleNumber.startsWith("MS453111")||articleNumber.startsWith("MS453113")||
	    	       articleNumber.startsWith("MS453114")||articleNumber.startsWith("MS453115")||articleNumber.startsWith("MS453116")||
                   articleNumber.startsWith("MS453117")){
				
				boolean[] PoEPortsArray = {false,true,true,true,true,true,true,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
	    
	    } else if (articleNumber.startsWith("BCOM004.1A")||articleNumber.startsWith("MOBM-RSW2TX3FXSM40")){
				
				boolean[] PoEPortsArray = {false,false,false,true,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
       
	    } else if (articleNumber.startsWith("BCOM014.1A")||articleNumber.startsWith("MOBM-GRSW3TX4FXSM40")){
				
				boolean[] PoEPortsArray = {false,false,false,false,true,true,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		
		} else if (articleNumber.startsWith("BCOM014.1B")){
				
				boolean[] PoEPortsArray = {false,false,false,true,true,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
        
		} else if (articleNumber.startsWith("IPC087.2")){
				
				boolean[] PoEPortsArray = {false,false,false,false,true,true,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
         
		} else if (articleNumber.startsWith("IPC087.11")){
				
				boolean[] PoEPortsArray = {false,false,true,true,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
         
		} else if (articleNumber.startsWith("IPC087.12")){
				
				boolean[] PoEPortsArray = {false,false,true,true,true};
			    return (PoEPortsArray.length >= portNo) ? PoEPortsArray[portNo - 1] : false;
		}
        
	    // No prefix matched, so the button stays disabled.
	    return false;
	}
	
	/**
	 * Returns whether the gigabit-advertise button is enabled for a port. All four conditions must
	 * hold. The device frame check comes first, so when it fails, the speed list is not searched
	 * and the connector is not looked up. The firmware argument is not read here.
	 */
	public static boolean enablePortAdvertiseGigabitButton(DeviceObject device,String articleNumber,int port,String firmware) {
		String[] supportedSpeedType = getPortSpeed( articleNumber, port, device);
		// Arrays.binarySearch only gives a defined result when the speed array is sorted in
		// natural String order, so getPortSpeed must return it sorted. The length check requires
		// at least one speed besides "1000". Ports whose connector is "SFP" never get the button,
		// even when they list 1000.
		if(device.checkDeviceUdpDataFrame("U") && Arrays.binarySearch(supportedSpeedType, "1000") >= 0  && supportedSpeedType.length > 1 && !(getPortConnector( articleNumber, port).equals("SFP"))){
			return true;
	     }
	     return false;
	}

	

	


    // Maps an article number to whether the port-speed combo is enabled for the given port (1-based).
    public static boolean enablePortSpeedCombo(String articleNumber, int i) {

        // Numeric article numbers are first rewritten to an "MS" model string so the prefix table
        // below can match them; an input matching none of these passes through unchanged.
        if (articleNumber.contains("1028453") || articleNumber.contains("1022098")) {
            // After this assignment the variable already holds "MS450231", so the "1028453" test
            // on the next line can never succeed and both numbers end up as "MS450231".
            articleNumber = "MS450231";
            if (articleNumber.contains("1028453"))
                articleNumber = "MS450231P";
        }else if (articleNumber.contains("1045332")) {
            articleNumber = "MS450861P";
        }else if (articleNumber.contains("1028454")) {
            articleNumber = "MS450851P";
        }else if (articleNumber.contains("1045337")) {
            articleNumber = "MS450871P";
        }else if (articleNumber.contains("1032970") || articleNumber.contains("1032981")) {
            articleNumber = "MS650501";
        }else if (articleNumber.contains("1032982") || articleNumber.contains("1040791")) {
            articleNumber = "MS650830";
        }else if (articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431")) {
            articleNumber = "MS650850";
            // The variable was just set to "MS650850", so this test can never succeed and all four
            // numbers map to "MS650850".
            if (articleNumber.contains("1041192") || articleNumber.contains("1041431"))
                articleNumber = "MS650851P";
        }else if (articleNumber.contains("1041191")) {
            articleNumber = "MS650861";
        }else if (articleNumber.contains("1041430")) {
            articleNumber = "MS650862";
        }else if (articleNumber.contains("1041174")) {
            articleNumber = "MS453082P";
        }else if (articleNumber.contains("1041173")) {
            articleNumber = "MS453082";
        }else if (articleNumber.contains("1022100")) {
            articleNumber = "MS453110";
        }else if (articleNumber.contains("1028454")) {
            articleNumber = "MS450850P";
        }else if (articleNumber.startsWith("G015-100-4RJV300")) {
            articleNumber = "MS450230";
        }else if (articleNumber.startsWith("G012-100-4RJV300")) {
            articleNumber = "MS4509";
        }
        // Branches are tested in order and the first matching prefix wins, so a broader prefix
        // placed earlier hides any more specific one below it.
        if (articleNumber.startsWith("MS450850") || articleNumber.startsWith("MS450851") || articleNumber.startsWith("MS450852")) {
            boolean ports[] = {true, true, true, true, false};
            // The port number i is 1-based: i = 1 reads ports[0]. Any i above the array length
            // returns false, for example i = 6 here. Because only the upper bound is checked, i =
            // 0 or a negative i throws ArrayIndexOutOfBoundsException.
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450859")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450230") || articleNumber.startsWith("MS450231") || articleNumber.startsWith("MS450232") || articleNumber.startsWith("MS450233") || articleNumber.startsWith("MS450240") ||
                 articleNumber.startsWith("MS450241") || articleNumber.startsWith("MS450242") || articleNumber.startsWith("MS450243") || articleNumber.startsWith("MS450270") || articleNumber.startsWith("MS450271") ||
                 articleNumber.startsWith("MS450272") || articleNumber.startsWith("MS450273")) {
            boolean ports[] = {true, true, true, true, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440220") || articleNumber.startsWith("MS440221") || articleNumber.startsWith("MS440222") || articleNumber.startsWith("MS440230") || articleNumber.startsWith("MS440231") ||
                 articleNumber.startsWith("MS440232")) {
            boolean ports[] = {true, true, true, true, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440229") || articleNumber.startsWith("MS440239")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450860") || articleNumber.startsWith("MS450861") || articleNumber.startsWith("MS450862") || articleNumber.startsWith("MS450863") || articleNumber.startsWith("MS450870") ||
                 articleNumber.startsWith("MS450871") || articleNumber.startsWith("MS450872") || articleNumber.startsWith("MS450873")) {
            boolean ports[] = {true, true, true, true, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450869") || articleNumber.startsWith("MS450879")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440260") || articleNumber.startsWith("MS440261") || articleNumber.startsWith("MS440262") || articleNumber.startsWith("MS440270") || articleNumber.startsWith("MS440271") ||
                 articleNumber.startsWith("MS440272")) {
            boolean ports[] = {true, true, true, true, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440269") || articleNumber.startsWith("MS440279")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450150") || articleNumber.startsWith("MS450152") || articleNumber.startsWith("MS450154") || articleNumber.startsWith("MS450155")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450184") || articleNumber.startsWith("MS450185")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450194") || articleNumber.startsWith("MS450195")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450330") || articleNumber.startsWith("MS450331") || articleNumber.startsWith("MS450332") || articleNumber.startsWith("MS450333") || articleNumber.startsWith("MS450340") ||
                 articleNumber.startsWith("MS450341") || articleNumber.startsWith("MS450342") || articleNumber.startsWith("MS450343")) {
            // The fifth port is off while the sixth is on, so a port's result cannot be inferred
            // from its neighbours.
            boolean ports[] = {true, true, true, true, false, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440249") || articleNumber.startsWith("MS440259") || articleNumber.startsWith("MS440209") || articleNumber.startsWith("MS440219")) {
            boolean ports[] = {true, true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440240") || articleNumber.startsWith("MS440241") || articleNumber.startsWith("MS440242") || articleNumber.startsWith("MS440250") || articleNumber.startsWith("MS440251") ||
                 articleNumber.startsWith("MS440252")) {
            boolean ports[] = {true, true, true, true, false, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440200") || articleNumber.startsWith("MS440201") || articleNumber.startsWith("MS440202") || articleNumber.startsWith("MS440203") || articleNumber.startsWith("MS440210") ||
                 articleNumber.startsWith("MS440211") || articleNumber.startsWith("MS440212") || articleNumber.startsWith("MS440213")) {
            boolean ports[] = {true, true, true, true, false, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440280") || articleNumber.startsWith("MS440281") || articleNumber.startsWith("MS440282") || articleNumber.startsWith("MS440290") || articleNumber.startsWith("MS440291") ||
                 articleNumber.startsWith("MS440292")) {
            boolean ports[] = {true, true, true, true, false, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450156") || articleNumber.startsWith("MS450157")) {
            boolean ports[] = {true, true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450192") || articleNumber.startsWith("MS450193")) {
            boolean ports[] = {true, true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450186") || articleNumber.startsWith("MS450187")) {
            boolean ports[] = {true, true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450196") || articleNumber.startsWith("MS450197")) {
            boolean ports[] = {true, true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS4507") || articleNumber.startsWith("MS4509")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650840")) {
            // Nine entries; ports 1 to 8 are enabled and port 9 is not.
            boolean ports[] = {true, true, true, true, true, true, true, true, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650841") || articleNumber.startsWith("MS650842") || articleNumber.startsWith("MS650843") || articleNumber.startsWith("MS650844") || articleNumber.startsWith("MS650845")) {
            boolean ports[] = {true, true, true, true, true, true, true, true, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650850") || articleNumber.startsWith("MS650851") || articleNumber.startsWith("MS650852") || articleNumber.startsWith("MS650853") || articleNumber.startsWith("MS650854") ||
                 articleNumber.startsWith("MS650855")) {
           // Ports 9 and 10 are listed explicitly as false. This returns the same result as
           // leaving them out of the array, since out-of-range ports also return false.
           boolean ports[] = {true, true, true, true, true, true, true, true, false, false};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650861") || articleNumber.startsWith("MS650862") || articleNumber.startsWith("MS650863") || articleNumber.startsWith("MS650864") || articleNumber.startsWith("MS650865") ||
                 articleNumber.startsWith("MS650873") || articleNumber.startsWith("MS650878") || articleNumber.startsWith("MS650879") || articleNumber.startsWith("MS650880")) {
           boolean ports[] = {true, true, true, true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650869") || articleNumber.startsWith("PT735869")) {
           boolean ports[] = {true, true, true, true, true, true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }
		 // A new if chain starts here. It is reached only when no branch above returned, so it
		 // cannot override any earlier match.
		 if(articleNumber.startsWith("MS415259")) {
            boolean ports[] = {true, true, true, true, true, true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650501") || articleNumber.startsWith("MS650502") || articleNumber.startsWith("MS650504") || articleNumber.startsWith("MS650505") || articleNumber.startsWith("MS650506") ||
                 articleNumber.startsWith("MS650507") || articleNumber.startsWith("MS650508") || articleNumber.startsWith("MS650509") || articleNumber.startsWith("MS650510") || articleNumber.startsWith("MS650514") ||
                 articleNumber.startsWith("MS650525") || articleNumber.startsWith("MS650526") || articleNumber.startsWith("MS650830") || articleNumber.startsWith("MS650831") || articleNumber.startsWith("MS650832") ||
                 articleNumber.startsWith("MS650833") || articleNumber.startsWith("MS650836")) {
            boolean ports[] = {true, true, true, true, false, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650461") || articleNumber.startsWith("MS650462") || articleNumber.startsWith("MS650464") || articleNumber.startsWith("MS650465") || articleNumber.startsWith("MS650467") ||
                 articleNumber.startsWith("MS650468") || articleNumber.startsWith("MS650469") || articleNumber.startsWith("MS415221") || articleNumber.startsWith("MS415222") || articleNumber.startsWith("MS415224") ||
                 articleNumber.startsWith("MS415225")) {
           boolean ports[] = {true, true, true, true, false};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453081") || articleNumber.startsWith("MS453082") || articleNumber.startsWith("MS453083") || articleNumber.startsWith("MS453084") || articleNumber.startsWith("MS453085")) {
           boolean ports[] = {true, true, true, true, false, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453091") || articleNumber.startsWith("MS453092") || articleNumber.startsWith("MS453093") || articleNumber.startsWith("MS453094") || articleNumber.startsWith("MS453095")) {
           boolean ports[] = {true, true, true, true, false, false};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453501")) {
           boolean ports[] = {true, true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453510")) {
           boolean ports[] = {true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453080")) {
           boolean ports[] = {true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453100")) {
           boolean ports[] = {true, true, true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453150") || articleNumber.startsWith("MS453151") || articleNumber.startsWith("MS453153") || articleNumber.startsWith("MS453140") || articleNumber.startsWith("MS453141") ||
                 articleNumber.startsWith("MS453143") || articleNumber.startsWith("MS453144")) {
           boolean ports[] = {true, true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453120") || articleNumber.startsWith("MS453121") || articleNumber.startsWith("MS453122") || articleNumber.startsWith("MS453129") || articleNumber.startsWith("MS453131")) {
           // Port 1 and port 8 are disabled; only ports 2 to 7 have the combo.
           boolean ports[] = {false, true, true, true, true, true, true, false};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453110") || articleNumber.startsWith("MS453111") || articleNumber.startsWith("MS453113") || articleNumber.startsWith("MS453114") || articleNumber.startsWith("MS453115") ||
                 articleNumber.startsWith("MS453116") || articleNumber.startsWith("MS453117")) {
           // Port 1 is disabled; ports 2 to 8 are enabled.
           boolean ports[] = {false, true, true, true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("BCOM004.1A") || articleNumber.startsWith("MOBM-RSW2TX3FXSM40")) {
            boolean ports[] = {false, false, false, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("BCOM014.1A") || articleNumber.startsWith("MOBM-GRSW3TX4FXSM40")) {
            boolean ports[] = {false, false, false, false, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("BCOM014.1B")) {
            boolean ports[] = {false, false, false, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("IPC087.2")) {
            boolean ports[] = {false, false, false, false, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("IPC087.11")) {
            boolean ports[] = {false, false, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("IPC087.12")) {
            boolean ports[] = {false, false, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }

        // An article number with no matching prefix gets false for every port. A null article
        // number throws NullPointerException at the first contains call instead.
        return false;
    }



    /**
     * Returns whether the duplex setting for the given 1-based port can be changed on the device
     * with this article or order number. The string must not be null, and portNumber must be at
     * least 1: a port of 0 or less indexes below the array and throws. Unknown article numbers,
     * and ports above the table length, give false.
     */
    public static boolean enablePortDuplexCombo(String articelnumber, int portNumber) {

        // map order codes to article numbers
        if (articelnumber.contains("1028453") || articelnumber.contains("1022098")) {
            articelnumber = "MS450231";
            if (articelnumber.contains("1028453")) {
                articelnumber = "MS450231P";
            }
        } else if (articelnumber.contains("1045332")) {
            articelnumber = "MS450861P";
        } else if (articelnumber.contains("1028454")) {
            articelnumber = "MS450851P";
        } else if (articelnumber.contains("1045337")) {
            articelnumber = "MS450871P";
        } else if (articelnumber.contains("1032970") || articelnumber.contains("1032981")) {
            articelnumber = "MS650501";
        } else if (articelnumber.contains("1032982") || articelnumber.contains("1040791")) {
            articelnumber = "MS650830";
        } else if (articelnumber.contains("1032983") || articelnumber.contains("1041192") || articelnumber.contains("1040941") || articelnumber.contains("1041431")) {
            articelnumber = "MS650850";
            if (articelnumber.contains("1041192") || articelnumber.contains("1041431")) {
                articelnumber = "MS650851P";
            }
        } else if (articelnumber.contains("1041191")) {
            articelnumber = "MS650861";
        } else if (articelnumber.contains("1041430")) {
            articelnumber = "MS650862";
        } else if (articelnumber.contains("1041174")) {
            articelnumber = "MS453082P";
        } else if (articelnumber.contains("1041173")) {
            articelnumber = "MS453082";
        } else if (articelnumber.contains("1022100")) {
            articelnumber = "MS453110";
        } else if (articelnumber.contains("1028454")) {
            articelnumber = "MS450850P";
        } else if (articelnumber.startsWith("G015-100-4RJV300")) {
            articelnumber = "MS450230";
        } else if (articelnumber.startsWith("G012-100-4RJV300")) {
            articelnumber = "MS4509";
        }

        // per-port flags, indexed from port 1; ports beyond the table are disabled
        if (articelnumber.startsWith("MS450850") || articelnumber.startsWith("MS450851") || articelnumber.startsWith("MS450852")) {
            boolean[] enaPort = {true, true, true, true, true};
            // The length test is what keeps port numbers above the table out of the array: with
            // five flags, port 5 reads index 4 and port 6 returns false without indexing.
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450859")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450230") || articelnumber.startsWith("MS450231") || articelnumber.startsWith("MS450232") || articelnumber.startsWith("MS450233") || articelnumber.startsWith("MS450240")
                || articelnumber.startsWith("MS450241") || articelnumber.startsWith("MS450242") || articelnumber.startsWith("MS450243") || articelnumber.startsWith("MS450270") || articelnumber.startsWith("MS450271")
                || articelnumber.startsWith("MS450272") || articelnumber.startsWith("MS450273")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440220") || articelnumber.startsWith("MS440221") || articelnumber.startsWith("MS440222") || articelnumber.startsWith("MS440230") || articelnumber.startsWith("MS440231")
                || articelnumber.startsWith("MS440232")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440229") || articelnumber.startsWith("MS440239")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450860") || articelnumber.startsWith("MS450861") || articelnumber.startsWith("MS450862") || articelnumber.startsWith("MS450863") || articelnumber.startsWith("MS450870")
                || articelnumber.startsWith("MS450871") || articelnumber.startsWith("MS450872") || articelnumber.startsWith("MS450873")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450869") || articelnumber.startsWith("MS450879")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440260") || articelnumber.startsWith("MS440261") || articelnumber.startsWith("MS440262") || articelnumber.startsWith("MS440270") || articelnumber.startsWith("MS440271")
                || articelnumber.startsWith("MS440272")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440269") || articelnumber.startsWith("MS440279")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450150") || articelnumber.startsWith("MS450152") || articelnumber.startsWith("MS450154") || articelnumber.startsWith("MS450155")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450184") || articelnumber.startsWith("MS450185")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450194") || articelnumber.startsWith("MS450195")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450330") || articelnumber.startsWith("MS450331") || articelnumber.startsWith("MS450332") || articelnumber.startsWith("MS450333") || articelnumber.startsWith("MS450340")
                || articelnumber.startsWith("MS450341") || articelnumber.startsWith("MS450342") || articelnumber.startsWith("MS450343")) {
            // These families have six flags, so port 6 is also enabled here, unlike the five-flag
            // rows above.
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440249") || articelnumber.startsWith("MS440259") || articelnumber.startsWith("MS440209") || articelnumber.startsWith("MS440219")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440240") || articelnumber.startsWith("MS440241") || articelnumber.startsWith("MS440242") || articelnumber.startsWith("MS440250") || articelnumber.startsWith("MS440251")
                || articelnumber.startsWith("MS440252")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440200") || articelnumber.startsWith("MS440201") || articelnumber.startsWith("MS440202") || articelnumber.startsWith("MS440203") || articelnumber.startsWith("MS440210")
                || articelnumber.startsWith("MS440211") || articelnumber.startsWith("MS440212") || articelnumber.startsWith("MS440213")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440280") || articelnumber.startsWith("MS440281") || articelnumber.startsWith("MS440282") || articelnumber.startsWith("MS440290") || articelnumber.startsWith("MS440291")
                || articelnumber.startsWith("MS440292")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450156") || articelnumber.startsWith("MS450157")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450192") || articelnumber.startsWith("MS450193")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450186") || articelnumber.startsWith("MS450187")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450196") || articelnumber.startsWith("MS450197")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS4507") || articelnumber.startsWith("MS4509")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650840")) {
            // Nine ports for the MS65084x family; ports 10 and above give false.
            boolean[] enaPort = {true, true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650841") || articelnumber.startsWith("MS650842") || articelnumber.startsWith("MS650843") || articelnumber.startsWith("MS650844") || articelnumber.startsWith("MS650845")) {
            boolean[] enaPort = {true, true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650850") || articelnumber.startsWith("MS650851") || articelnumber.startsWith("MS650852") || articelnumber.startsWith("MS650853") || articelnumber.startsWith("MS650854")
                || articelnumber.startsWith("MS650855")) {
            // Ten-port rows. They are the longest tables here, so port 10 is the highest port that
            // can return true anywhere in this method.
            boolean[] enaPort = {true, true, true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650861") || articelnumber.startsWith("MS650862") || articelnumber.startsWith("MS650863") || articelnumber.startsWith("MS650864") || articelnumber.startsWith("MS650865")
                || articelnumber.startsWith("MS650873") || articelnumber.startsWith("MS650878") || articelnumber.startsWith("MS650879") || articelnumber.startsWith("MS650880")) {
            boolean[] enaPort = {true, true, true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650869") || articelnumber.startsWith("PT735869")) {
            boolean[] enaPort = {true, true, true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS415259")) {
            boolean[] enaPort = {true, true, true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650501") || articelnumber.startsWith("MS650502") || articelnumber.startsWith("MS650504") || articelnumber.startsWith("MS650505") || articelnumber.startsWith("MS650506")
                || articelnumber.startsWith("MS650507") || articelnumber.startsWith("MS650508") || articelnumber.startsWith("MS650509") || articelnumber.startsWith("MS650510") || articelnumber.startsWith("MS650514")
                || articelnumber.startsWith("MS650525") || articelnumber.startsWith("MS650526")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650830") || articelnumber.startsWith("MS650831") || articelnumber.startsWith("MS650832") || articelnumber.startsWith("MS650833") || articelnumber.startsWith("MS650836")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650461") || articelnumber.startsWith("MS650462") || articelnumber.startsWith("MS650464") || articelnumber.startsWith("MS650465") || articelnumber.startsWith("MS650467")
                || articelnumber.startsWith("MS650468") || articelnumber.startsWith("MS650469") || articelnumber.startsWith("MS415221") || articelnumber.startsWith("MS415222") || articelnumber.startsWith("MS415224")
                || articelnumber.startsWith("MS415225")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453081") || articelnumber.startsWith("MS453082") || articelnumber.startsWith("MS453083") || articelnumber.startsWith("MS453084") || articelnumber.startsWith("MS453085")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453091") || articelnumber.startsWith("MS453092") || articelnumber.startsWith("MS453093") || articelnumber.startsWith("MS453094") || articelnumber.startsWith("MS453095")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453501")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453510")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453080")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453100")) {
            boolean[] enaPort = {true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453150") || articelnumber.startsWith("MS453151") || articelnumber.startsWith("MS453153") || articelnumber.startsWith("MS453140") || articelnumber.startsWith("MS453141")
                || articelnumber.startsWith("MS453143") || articelnumber.startsWith("MS453144")) {
            boolean[] enaPort = {true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453120") || articelnumber.startsWith("MS453121") || articelnumber.startsWith("MS453122") || articelnumber.startsWith("MS453129") || articelnumber.startsWith("MS453131")) {
            boolean[] enaPort = {true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453110") || articelnumber.startsWith("MS453111") || articelnumber.startsWith("MS453113") || articelnumber.startsWith("MS453114") || articelnumber.startsWith("MS453115")
                || articelnumber.startsWith("MS453116") || articelnumber.startsWith("MS453117")) {
            boolean[] enaPort = {true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("BCOM004.1A") || articelnumber.startsWith("MOBM-RSW2TX3FXSM40")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("BCOM014.1A") || articelnumber.startsWith("MOBM-GRSW3TX4FXSM40")) {
            boolean[] enaPort = {true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("BCOM014.1B")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("IPC087.2")) {
            // Unlike every other row, this table is not all true: ports 1 to 4 give false, and
            // only ports 5 to 7 allow a duplex change.
            boolean[] enaPort = {false, false, false, false, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("IPC087.11")) {
            boolean[] enaPort = {false, false, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("IPC087.12")) {
            boolean[] enaPort = {false, false, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        }
        // Reached only when neither the order-code mapping nor any prefix row matched. Every
        // matched row returns from inside its branch.
        return false;
    }

    /**
     * Returns whether flow control can be set on this device. It is true exactly when
     * checkDeviceUdpDataFrame("U") reports true for the given object, and false otherwise. A null
     * argument throws before the check runs.
     */
    public static boolean enablePortFlowCtrlCombo(DeviceObject DeviceObject) {
        if (DeviceObject.checkDeviceUdpDataFrame("U")) {
            return true;
        }
        return false;
    }



    /**
     * This method determines whether the given port supports auto mdi info it will use the combo box/button
     * @param articleNumber
     * @param portNo
     * @return boolean
     */
    public static boolean enablePortAutoMdiButtonAndCombo(String articleNumber, int portNo) {
        // Stays false, so it is only the fallback for unmatched articles.
        boolean enableButton = false;
        //ensure that we use the correct Article number here
        if (articleNumber.contains("1028453") || articleNumber.contains("1022098")) {
            articleNumber = "MS450231";
            // Runs after articleNumber has already been set to "MS450231", so it tests the new
            // value.
            if (articleNumber.contains("1028453")) articleNumber = "MS450231P";
        }
        else if (articleNumber.contains("1045332")){
            articleNumber = "MS450861P";
        }
        else if (articleNumber.contains("1028454")){
            articleNumber = "MS450851P";
        }
        else if (articleNumber.contains("1045337")){
            articleNumber = "MS450871P";
        }
        else if (articleNumber.contains("1032970")||articleNumber.contains("1032981")){
            articleNumber = "MS650501";
        }
        else if (articleNumber.contains("1032982")||articleNumber.contains("1040791")){
            articleNumber = "MS650830";
        }
        else if (articleNumber.contains("1032983")||articleNumber.contains("1041192")||articleNumber.contains("1040941")||articleNumber.contains("1041431")){
            articleNumber = "MS650850";
            // Like the check above, this sees the value just assigned, not the incoming article.
            if (articleNumber.contains("1041192")||articleNumber.contains("1041431")){
                articleNumber = "MS650851P";
            }
        }
        else if (articleNumber.contains("1041191")){
            articleNumber = "MS650861";
        }
        else if (articleNumber.contains("1041430")){
            articleNumber = "MS650862";
        }
        else if (articleNumber.contains("1041174")){
            articleNumber = "MS453082P";
        }
        else if (articleNumber.contains("1041173")){
            articleNumber = "MS453082";
        }
        else if (articleNumber.contains("1022100")){
            articleNumber = "MS453110";
        }
        else if (articleNumber.contains("1028454")){
            articleNumber = "MS450850P";
        }
        else if (articleNumber.startsWith("G015-100-4RJV300")){
            articleNumber = "MS450230";
        }
        else if (articleNumber.startsWith("G012-100-4RJV300")){
            // Maps to the short prefix "MS4509", which the MS4507/MS4509 branch below picks up.
            articleNumber = "MS4509";
        }

        // From here on, each branch returns at once, so the first matching prefix decides the
        // answer. A broad prefix placed above a narrower one would hide it. Each table lists ports
        // in order, with index portNo-1. The check length >= portNo keeps ports past the end at
        // false. Example: a five-entry table gives true for ports 1 to 4, false for port 5 and
        // false for port 6.
        if (articleNumber.startsWith("MS450850")||articleNumber.startsWith("MS450851")||articleNumber.startsWith("MS450852"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS450859")) return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS450230")||articleNumber.startsWith("MS450231")||articleNumber.startsWith("MS450232")||articleNumber.startsWith("MS450233")||
            articleNumber.startsWith("MS450240")||articleNumber.startsWith("MS450241")||articleNumber.startsWith("MS450242")||articleNumber.startsWith("MS450243")||
            articleNumber.startsWith("MS450270")||articleNumber.startsWith("MS450271")||articleNumber.startsWith("MS450272")||articleNumber.startsWith("MS450273"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS440220")||articleNumber.startsWith("MS440221")||articleNumber.startsWith("MS440222")||articleNumber.startsWith("MS440230")||
            articleNumber.startsWith("MS440231")||articleNumber.startsWith("MS440232")||articleNumber.startsWith("MS440229")||articleNumber.startsWith("MS440239"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS450860")||articleNumber.startsWith("MS450861")||articleNumber.startsWith("MS450862")||articleNumber.startsWith("MS450863")||
            articleNumber.startsWith("MS450870")||articleNumber.startsWith("MS450871")||articleNumber.startsWith("MS450872")||articleNumber.startsWith("MS450873"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS450869")||articleNumber.startsWith("MS450879"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS440260")||articleNumber.startsWith("MS440261")||articleNumber.startsWith("MS440262")||articleNumber.startsWith("MS440270")||
            articleNumber.startsWith("MS440271")||articleNumber.startsWith("MS440272")||articleNumber.startsWith("MS440269")||articleNumber.startsWith("MS440279"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS450150")||articleNumber.startsWith("MS450152")||articleNumber.startsWith("MS450154")||articleNumber.startsWith("MS450155")||
            articleNumber.startsWith("MS450184")||articleNumber.startsWith("MS450185")||articleNumber.startsWith("MS450194")||articleNumber.startsWith("MS450195"))
            return new boolean[]{true, true, true, true, true}.length >= portNo? new boolean[]{true, true, true, true, true}[portNo-1] : false;
        // Six-port table where only port 5 lacks auto MDI. Example: MS450330 with port 6 gives
        // true, port 5 gives false, and port 7 gives false because 6 < 7.
        if (articleNumber.startsWith("MS450330")||articleNumber.startsWith("MS450331")||articleNumber.startsWith("MS450332")||articleNumber.startsWith("MS450333")||
            articleNumber.startsWith("MS450340")||articleNumber.startsWith("MS450341")||articleNumber.startsWith("MS450342")||articleNumber.startsWith("MS450343"))
            return new boolean[]{true, true, true, true, false, true}.length >= portNo? new boolean[]{true, true, true, true, false, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS440249")||articleNumber.startsWith("MS440259")||articleNumber.startsWith("MS440209")||articleNumber.startsWith("MS440219"))
            return new boolean[]{true, true, true, true, false, true}.length >= portNo? new boolean[]{true, true, true, true, false, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS440240")||articleNumber.startsWith("MS440241")||articleNumber.startsWith("MS440242")||articleNumber.startsWith("MS440250")||
            articleNumber.startsWith("MS440251")||articleNumber.startsWith("MS440252"))
            return new boolean[]{true, true, true, true, false, true}.length >= portNo? new boolean[]{true, true, true, true, false, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS440200")||articleNumber.startsWith("MS440201")||articleNumber.startsWith("MS440202")||articleNumber.startsWith("MS440203")||
            articleNumber.startsWith("MS440210")||articleNumber.startsWith("MS440211")||articleNumber.startsWith("MS440212")||articleNumber.startsWith("MS440213"))
            return new boolean[]{true, true, true, true, false, true}.length >= portNo? new boolean[]{true, true, true, true, false, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS440280")||articleNumber.startsWith("MS440281")||articleNumber.startsWith("MS440282")||articleNumber.startsWith("MS440290")||
            articleNumber.startsWith("MS440291")||articleNumber.startsWith("MS440292"))
            return new boolean[]{true, true, true, true, false, true}.length >= portNo? new boolean[]{true, true, true, true, false, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS450156")||articleNumber.startsWith("MS450157"))
            return new boolean[]{true, true, true, true, true, true}.length >= portNo? new boolean[]{true, true, true, true, true, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS450192")||articleNumber.startsWith("MS450193"))
            return new boolean[]{true, true, true, true, true, true}.length >= portNo? new boolean[]{true, true, true, true, true, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS450186")||articleNumber.startsWith("MS450187"))
            return new boolean[]{true, true, true, true, true, true}.length >= portNo? new boolean[]{true, true, true, true, true, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS450196")||articleNumber.startsWith("MS450197"))
            return new boolean[]{true, true, true, true, true, true}.length >= portNo? new boolean[]{true, true, true, true, true, true}[portNo-1] : false;
        // These are short prefixes, so they match any article beginning "MS4507" or "MS4509" that
        // no earlier branch caught. Any new, more specific MS4507x or MS4509x entry has to go
        // above this line.
        if (articleNumber.startsWith("MS4507")||articleNumber.startsWith("MS4509"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        // Nine-port table: ports 1 to 8 are true and port 9 is false.
        if (articleNumber.startsWith("MS650840"))
            return new boolean[]{true, true, true, true, true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS650841")||articleNumber.startsWith("MS650842")||articleNumber.startsWith("MS650843")||articleNumber.startsWith("MS650844")||
            articleNumber.startsWith("MS650845"))
            return new boolean[]{true, true, true, true, true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, true, true, false}[portNo-1] : false;
        // Ten-port table: ports 1 to 8 are true, and ports 9 and 10 are false.
        if (articleNumber.startsWith("MS650850")||articleNumber.startsWith("MS650851")||articleNumber.startsWith("MS650852")||articleNumber.startsWith("MS650853")||
                articleNumber.startsWith("MS650854")||articleNumber.startsWith("MS650855"))
            return new boolean[]{true, true, true, true, true, true, true, true, false, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, true, true, false, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS650861")||articleNumber.startsWith("MS650862")||articleNumber.startsWith("MS650863")||articleNumber.startsWith("MS650864")||
                articleNumber.startsWith("MS650865")||articleNumber.startsWith("MS650873")||articleNumber.startsWith("MS650878")||articleNumber.startsWith("MS650879")||
                articleNumber.startsWith("MS650880"))
            return new boolean[]{true, true, true, true, true, true, true, true, false, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, true, true, false, false}[portNo-1] : false;
        // Shares the ten-port layout even though one prefix is not an MS article number.
        if (articleNumber.startsWith("MS650869")||articleNumber.startsWith("PT735869"))
            return new boolean[]{true, true, true, true, true, true, true, true, false, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, true, true, false, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS415259"))
            return new boolean[]{true, true, true, true, true, true, true, true, false, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, true, true, false, false}[portNo-1] : false;
        // MS650501 and MS650830, produced by the mapping above, land here. Ports 1 to 4 are true,
        // and ports 5 and 6 are false.
        if (articleNumber.startsWith("MS650501")||articleNumber.startsWith("MS650502")||articleNumber.startsWith("MS650504")||articleNumber.startsWith("MS650505")||
                articleNumber.startsWith("MS650506")||articleNumber.startsWith("MS650507")||articleNumber.startsWith("MS650508")||articleNumber.startsWith("MS650509")||
                articleNumber.startsWith("MS650510")||articleNumber.startsWith("MS650514")||articleNumber.startsWith("MS650525")||articleNumber.startsWith("MS650526")||
                articleNumber.startsWith("MS650830")||articleNumber.startsWith("MS650831")||articleNumber.startsWith("MS650832")||articleNumber.startsWith("MS650833")||
                articleNumber.startsWith("MS650836"))
            return new boolean[]{true, true, true, true, false, false}.length >= portNo? new boolean[]{true, true, true, true, false, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS650461")||articleNumber.startsWith("MS650462")||articleNumber.startsWith("MS650464")||articleNumber.startsWith("MS650465")||
                articleNumber.startsWith("MS650467")||articleNumber.startsWith("MS650468")||articleNumber.startsWith("MS650469")||articleNumber.startsWith("MS415221")||
                articleNumber.startsWith("MS415222")||articleNumber.startsWith("MS415224")||articleNumber.startsWith("MS415225"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        // MS453082, produced by the mapping from 1041174 and 1041173, lands here. Port 5 is the
        // only port without auto MDI.
        if (articleNumber.startsWith("MS453081")||articleNumber.startsWith("MS453082")||articleNumber.startsWith("MS453083")||articleNumber.startsWith("MS453084")||
                articleNumber.startsWith("MS453085"))
            return new boolean[]{true, true, true, true, false, true}.length >= portNo? new boolean[]{true, true, true, true, false, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS453091")||articleNumber.startsWith("MS453092")||articleNumber.startsWith("MS453093")||articleNumber.startsWith("MS453094")||
                articleNumber.startsWith("MS453095"))
            return new boolean[]{true, true, true, true, false, false}.length >= portNo? new boolean[]{true, true, true, true, false, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS453501"))
            return new boolean[]{true, true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS453510"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS453080"))
            return new boolean[]{true, true, true, true, true}.length >= portNo? new boolean[]{true, true, true, true, true}[portNo-1] : false;
        // The table has all false entries, so every port of this article is false. Listing seven
        // entries still gives the same result as falling through.
        if (articleNumber.startsWith("MS453100"))
            return new boolean[]{false, false, false, false, false, false, false}.length >= portNo? new boolean[]{false, false, false, false, false, false, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS453150")||articleNumber.startsWith("MS453151")||articleNumber.startsWith("MS453153")||articleNumber.startsWith("MS453140")||
                articleNumber.startsWith("MS453141")||articleNumber.startsWith("MS453143")||articleNumber.startsWith("MS453144"))
            return new boolean[]{true, true, true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, false}[portNo-1] : false;
        // The eight false entries make every port false for these articles.
        if (articleNumber.startsWith("MS453120")||articleNumber.startsWith("MS453121")||articleNumber.startsWith("MS453122")||articleNumber.startsWith("MS453129")||
                articleNumber.startsWith("MS453131"))
            return new boolean[]{false, false, false, false, false, false, false, false}.length >= portNo? new boolean[]{false, false, false, false, false, false, false, false}[portNo-1] : false;
        // MS453110, produced by the mapping from 1022100, lands here. Port 1 is the only port that
        // is false, and ports 2 to 8 are true.
        if (articleNumber.startsWith("MS453110")||articleNumber.startsWith("MS453111")||articleNumber.startsWith("MS453113")||articleNumber.startsWith("MS453114")||
                articleNumber.startsWith("MS453115")||articleNumber.startsWith("MS453116")||articleNumber.startsWith("MS453117"))
            return new boolean[]{false, true, true, true, true, true, true, true}.length >= portNo? new boolean[]{false, true, true, true, true, true, true, true}[portNo-1] : false;
        // For these article strings, the leading ports are false and the trailing ones are true.
        // Here, ports 4 and 5 are true.
        if (articleNumber.startsWith("BCOM004.1A")||articleNumber.startsWith("MOBM-RSW2TX3FXSM40"))
            return new boolean[]{false, false, false, true, true}.length >= portNo? new boolean[]{false, false, false, true, true}[portNo-1] : false;
        // Ports 5 to 7 are true.
        if (articleNumber.startsWith("BCOM014.1A")||articleNumber.startsWith("MOBM-GRSW3TX4FXSM40"))
            return new boolean[]{false, false, false, false, true, true, true}.length >= portNo? new boolean[]{false, false, false, false, true, true, true}[portNo-1] : false;
        // Ports 4 to 6 are true. This must stay separate from BCOM014.1A because the table is
        // shorter and offset by one port.
        if (articleNumber.startsWith("BCOM014.1B"))
            return new boolean[]{false, false, false, true, true, true}.length >= portNo? new boolean[]{false, false, false, true, true, true}[portNo-1] : false;
        // "IPC087.2" is also a prefix of strings like "IPC087.21", so such articles would take
        // this table too.
        if (articleNumber.startsWith("IPC087.2"))
            return new boolean[]{false, false, false, false, true, true, true}.length >= portNo? new boolean[]{false, false, false, false, true, true, true}[portNo-1] : false;
        // "IPC087.11" and "IPC087.12" share the same table, with ports 3 to 5 true. They do not
        // start with "IPC087.2", so the branch above never catches them.
        if (articleNumber.startsWith("IPC087.11"))
            return new boolean[]{false, false, true, true, true}.length >= portNo? new boolean[]{false, false, true, true, true}[portNo-1] : false;
        if (articleNumber.startsWith("IPC087.12"))
            return new boolean[]{false, false, true, true, true}.length >= portNo? new boolean[]{false, false, true, true, true}[portNo-1] : false;
        // Reached only when no prefix matched, and always returns false.
        return enableButton;
    }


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



    /**
     * Picks the resource key for the force-default-VLAN text. "info.txt195" is used for the listed
     * article families and "info.txt196" for everything else. Both arguments must be non-null,
     * since contains, startsWith and indexOf are called on them directly.
     */
    public static String getForceDefaultVlanString(final String articleNo, final String firmwareVersion) {
        String usedArticleNo = articleNo;

        /* map order numbers to the matching article number */
        if (usedArticleNo.contains("1028453") || usedArticleNo.contains("1022098")) {
            usedArticleNo = "MS450231";
            // This re-tests the original argument, not usedArticleNo, because usedArticleNo was
            // just overwritten. So "1028453" gives "MS450231P" and "1022098" gives "MS450231".
            if (articleNo.contains("1028453")) {
                usedArticleNo = "MS450231P";
            }
        } else if (usedArticleNo.contains("1045332")) {
            usedArticleNo = "MS450861P";
        } else if (usedArticleNo.contains("1028454")) {
            usedArticleNo = "MS450851P";
        } else if (usedArticleNo.contains("1045337")) {
            usedArticleNo = "MS450871P";
        } else if (usedArticleNo.contains("1032970") || usedArticleNo.contains("1032981")) {
            usedArticleNo = "MS650501";
        } else if (usedArticleNo.contains("1032982") || usedArticleNo.contains("1040791")) {
            usedArticleNo = "MS650830";
        } else if (usedArticleNo.contains("1032983") || usedArticleNo.contains("1041192")
                || usedArticleNo.contains("1040941") || usedArticleNo.contains("1041431")) {
            usedArticleNo = "MS650850";
            // As above, this tests the original string. Only "1041192" and "1041431" get the P
            // variant; "1032983" and "1040941" stay "MS650850".
            if (articleNo.contains("1041192") || articleNo.contains("1041431")) {
                usedArticleNo = "MS650851P";
            }
        } else if (usedArticleNo.contains("1041191")) {
            usedArticleNo = "MS650861";
        } else if (usedArticleNo.contains("1041430")) {
            usedArticleNo = "MS650862";
        } else if (usedArticleNo.contains("1041174")) {
            usedArticleNo = "MS453082P";
        } else if (usedArticleNo.contains("1041173")) {
            usedArticleNo = "MS453082";
        } else if (usedArticleNo.contains("1022100")) {
            usedArticleNo = "MS453110";
        } else if (usedArticleNo.contains("1028454")) {
            usedArticleNo = "MS450850P";
        } else if (usedArticleNo.startsWith("G015-100-4RJV300")) {
            usedArticleNo = "MS450230";
        } else if (usedArticleNo.startsWith("G012-100-4RJV300")) {
            usedArticleNo = "MS4509";
        }

        if (usedArticleNo.startsWith("MS4507") || usedArticleNo.startsWith("MS4509")) {
            return "info.txt195";
        }else if ( (firmwareVersion.indexOf("7018") == -1) &&
                (usedArticleNo.startsWith("MS650501") || usedArticleNo.startsWith("MS650502")
                || usedArticleNo.startsWith("MS650504") || usedArticleNo.startsWith("MS650505")
                || usedArticleNo.startsWith("MS650506") || usedArticleNo.startsWith("MS650507")
                || usedArticleNo.startsWith("MS650508") || usedArticleNo.startsWith("MS650509")
                || usedArticleNo.startsWith("MS650510") || usedArticleNo.startsWith("MS650514")
                || usedArticleNo.startsWith("MS650525") || usedArticleNo.startsWith("MS650526")
                || usedArticleNo.startsWith("MS650830") || usedArticleNo.startsWith("MS650831")
                || usedArticleNo.startsWith("MS650832") || usedArticleNo.startsWith("MS650833")
                || usedArticleNo.startsWith("MS650836")) ){
            return "info.txt195";
        }else if (  (firmwareVersion.indexOf("7018") == -1) &&
                (usedArticleNo.startsWith("MS650461") || usedArticleNo.startsWith("MS650462")
                || usedArticleNo.startsWith("MS650464") || usedArticleNo.startsWith("MS650465")
                || usedArticleNo.startsWith("MS650467") || usedArticleNo.startsWith("MS650468")
                || usedArticleNo.startsWith("MS650469") || usedArticleNo.startsWith("MS415221")
                || usedArticleNo.startsWith("MS415222") || usedArticleNo.startsWith("MS415224")
                || usedArticleNo.startsWith("MS415225")) ){
            return "info.txt195";
        }else if (usedArticleNo.startsWith("MS453150") || usedArticleNo.startsWith("MS453151")
                || usedArticleNo.startsWith("MS453153") || usedArticleNo.startsWith("MS453140")
                || usedArticleNo.startsWith("MS453141") || usedArticleNo.startsWith("MS453143")
                || usedArticleNo.startsWith("MS453144") ){
            return "info.txt195";

        }else if (usedArticleNo.startsWith("IPC087.2")){
            return "info.txt195";
        }else if (usedArticleNo.startsWith("IPC087.11")){
            return "info.txt195";
        }else if (usedArticleNo.startsWith("IPC087.12")){
            return "info.txt195";
        }else {
            return "info.txt196";
        }
    }

    /**
     * Returns true for exactly the same inputs for which getForceDefaultVlanString returns
     * "info.txt195", because the mapping and the prefix lists are copied. Any article or firmware
     * rule changed in one method has to be changed in the other, or the button and its text will
     * disagree.
     */
    public static boolean isVlanTrunkButton(final String articleNo, final String firmwareVersion) {
        String usedArticleNo = articleNo;

        /* map order numbers to the matching article number */
        if (usedArticleNo.contains("1028453") || usedArticleNo.contains("1022098")) {
            usedArticleNo = "MS450231";
            if (articleNo.contains("1028453")) {
                usedArticleNo = "MS450231P";
            }
        } else if (usedArticleNo.contains("1045332")) {
            usedArticleNo = "MS450861P";
        } else if (usedArticleNo.contains("1028454")) {
            usedArticleNo = "MS450851P";
        } else if (usedArticleNo.contains("1045337")) {
            usedArticleNo = "MS450871P";
        } else if (usedArticleNo.contains("1032970") || usedArticleNo.contains("1032981")) {
            usedArticleNo = "MS650501";
        } else if (usedArticleNo.contains("1032982") || usedArticleNo.contains("1040791")) {
            usedArticleNo = "MS650830";
        } else if (usedArticleNo.contains("1032983") || usedArticleNo.contains("1041192")
                || usedArticleNo.contains("1040941") || usedArticleNo.contains("1041431")) {
            usedArticleNo = "MS650850";
            if (articleNo.contains("1041192") || articleNo.contains("1041431")) {
                usedArticleNo = "MS650851P";
            }
        } else if (usedArticleNo.contains("1041191")) {
            usedArticleNo = "MS650861";
        } else if (usedArticleNo.contains("1041430")) {
            usedArticleNo = "MS650862";
        } else if (usedArticleNo.contains("1041174")) {
            usedArticleNo = "MS453082P";
        } else if (usedArticleNo.contains("1041173")) {
            usedArticleNo = "MS453082";
        } else if (usedArticleNo.contains("1022100")) {
            usedArticleNo = "MS453110";
        } else if (usedArticleNo.contains("1028454")) {
            usedArticleNo = "MS450850P";
        } else if (usedArticleNo.startsWith("G015-100-4RJV300")) {
            usedArticleNo = "MS450230";
        } else if (usedArticleNo.startsWith("G012-100-4RJV300")) {
            usedArticleNo = "MS4509";
        }


        // The firmware-independent MS4507/MS4509 check comes first, so those articles return true
        // whatever the firmware version is.
        if (usedArticleNo.startsWith("MS4507") || usedArticleNo.startsWith("MS4509")) {
            return true;
       }else if ( (firmwareVersion.indexOf("7018") == -1) &&
                (usedArticleNo.startsWith("MS650501") || usedArticleNo.startsWith("MS650502")
                        || usedArticleNo.startsWith("MS650504") || usedArticleNo.startsWith("MS650505")
                        || usedArticleNo.startsWith("MS650506") || usedArticleNo.startsWith("MS650507")
                        || usedArticleNo.startsWith("MS650508") || usedArticleNo.startsWith("MS650509")
                        || usedArticleNo.startsWith("MS650510") || usedArticleNo.startsWith("MS650514")
                        || usedArticleNo.startsWith("MS650525") || usedArticleNo.startsWith("MS650526")
                        || usedArticleNo.startsWith("MS650830") || usedArticleNo.startsWith("MS650831")
                        || usedArticleNo.startsWith("MS650832") || usedArticleNo.startsWith("MS650833")
                        || usedArticleNo.startsWith("MS650836")) ){
            return true;
        }else if (  (firmwareVersion.indexOf("7018") == -1) &&
                (usedArticleNo.startsWith("MS650461") || usedArticleNo.startsWith("MS650462")
                        || usedArticleNo.startsWith("MS650464") || usedArticleNo.startsWith("MS650465")
                        || usedArticleNo.startsWith("MS650467") || usedArticleNo.startsWith("MS650468")
                        || usedArticleNo.startsWith("MS650469") || usedArticleNo.startsWith("MS415221")
                        || usedArticleNo.startsWith("MS415222") || usedArticleNo.startsWith("MS415224")
                        || usedArticleNo.startsWith("MS415225")) ){
            return true;
        }else if (usedArticleNo.startsWith("MS453150") || usedArticleNo.startsWith("MS453151")
                || usedArticleNo.startsWith("MS453153") || usedArticleNo.startsWith("MS453140")
                || usedArticleNo.startsWith("MS453141") || usedArticleNo.startsWith("MS453143")
                || usedArticleNo.startsWith("MS453144") ){
            return true;

        }else if (usedArticleNo.startsWith("IPC087.2")){
            return true;
        }else if (usedArticleNo.startsWith("IPC087.11")){
            return true;
        }else if (usedArticleNo.startsWith("IPC087.12")){
            return true;
        }else {
            return false;
        }
    }



	/**
	 * Builds the status columns for a switch model. It returns a list with exactly two entries:
	 * element 0 holds the display labels and element 1 the UDP field keys in the same order. For
	 * an unrecognised model both entries are null, so callers must check element 0 before using
	 * it. The branches are tested in order and the first prefix match wins, so a more specific
	 * prefix must stay ahead of a broader one.
	 */
	public static ArrayList<String[]> getSwitchStatusLabels(DeviceObject d, String articleNumber, String ifwv){
		// label of the IEEE802.1X mode column
		String IEEE802_1XMode = "IEEE802.1X-Mode";
		// map order numbers to the matching article numbers
		if (articleNumber.contains("1028453") || articleNumber.contains("1022098")) {
			// Order numbers are rewritten to an article number before the prefix tests, so a
			// numeric order code and its MS article number end up in the same branch. contains()
			// is used, so the order number may appear anywhere in the string.
			articleNumber = "MS450231";
			if (articleNumber.contains("1028453")) articleNumber = "MS450231P";
		} else if (articleNumber.contains("1045332")) {
			articleNumber = "MS450861P";
		} else if  (articleNumber.contains("1028454")) {
			articleNumber = "MS450851P";
		} else if (articleNumber.contains("1045337")) {
			articleNumber = "MS450871P";
		} else if (articleNumber.contains("1032970") || articleNumber.contains("1032981")) {
			articleNumber = "MS650501";
		}else if (articleNumber.contains("1032982") || articleNumber.contains("1040791")) {
			articleNumber = "MS650830";
		} else if (articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431")) {
			articleNumber = "MS650850";
			if (articleNumber.contains("1041192") || articleNumber.contains("1041431")) articleNumber = "MS650851P";
		} else if (articleNumber.contains("1041191")) {
			articleNumber = "MS650861";
		} else if (articleNumber.contains("1041430")) {
			articleNumber = "MS650862";
		}  else if (articleNumber.contains("1041174")) {
			articleNumber = "MS453082P";
		}  else if (articleNumber.contains("1041173")) {
			articleNumber = "MS453082";
		}  else if (articleNumber.contains("1022100")) {
			articleNumber = "MS453110";
		}  else if  (articleNumber.contains("1028454")) {
			articleNumber = "MS450850P";
		}  else if (articleNumber.startsWith("G015-100-4RJV300")) {
			articleNumber = "MS450230";
		}  else if (articleNumber.startsWith("G012-100-4RJV300")) {
			articleNumber = "MS4509";
		}
		
		// Labels come from the shared application resource bundle, so the column headers follow
		// the UI locale while the value keys stay fixed.
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		
		ArrayList<String[]> list = new ArrayList<String []>();
		String labels[] = null;
		String values[] = null;

		// Each branch adds labels and values pairwise. Index i of the labels belongs to index i of
		// the values, so an entry added to one array must be added at the same position in the
		// other.
		if(articleNumber.startsWith("MS450150") ||
			articleNumber.startsWith("MS450152") ||
			articleNumber.startsWith("MS450154") ||
			articleNumber.startsWith("MS450155") ||
			articleNumber.startsWith("MS450156") ||
			articleNumber.startsWith("MS450157")){
					// The 802.1X column is shown only when the device has sent an "A" frame,
					// because the "enAuth" value is read from that frame.
					if(d.checkDeviceUdpDataFrame("A")) {
						labels = new String[] { al.bundle.getString("info.txt38"),
								al.bundle.getString("info.txt39"),
								IEEE802_1XMode,al.bundle.getString("info.txt40")					
						};
						// These strings are UDP field keys, not display text. "enAuth" sits
						// between "DSP" and "TEMP" to match the label order above.
						values = new String[] { "VPRIO",
								"DSP",
								"enAuth",
								"TEMP"
									
						};
						
						list.add(labels);
						list.add(values);
					} else {
						labels = new String[] { al.bundle.getString("info.txt38"),
								al.bundle.getString("info.txt39"),
								al.bundle.getString("info.txt40")					
						};
						values = new String[] { "VPRIO",
								"DSP",
								"TEMP"						
						};
						
						list.add(labels);
						list.add(values);
					}
	
		}else if(articleNumber.startsWith("MS440249") ||
				articleNumber.startsWith("MS440259") ||
				articleNumber.startsWith("MS440209") ||
				articleNumber.startsWith("MS440219") ||
				articleNumber.startsWith("MS440229") ||
				articleNumber.startsWith("MS440239") ||
				articleNumber.startsWith("MS440220") ||
				articleNumber.startsWith("MS440221") ||
				articleNumber.startsWith("MS440222") ||
				articleNumber.startsWith("MS440230") ||
				articleNumber.startsWith("MS440231") ||
				articleNumber.startsWith("MS440232") ||
				articleNumber.startsWith("MS453091") ||
				articleNumber.startsWith("MS453092") ||
				articleNumber.startsWith("MS453093") ||
				articleNumber.startsWith("MS453094") ||
				articleNumber.startsWith("MS453095") ||
				articleNumber.startsWith("MS450230") ||
				articleNumber.startsWith("MS450231") ||
				articleNumber.startsWith("MS450232") ||
				articleNumber.startsWith("MS450233") ||
				articleNumber.startsWith("MS450240") ||
				articleNumber.startsWith("MS450241") ||
				articleNumber.startsWith("MS450242") ||
				articleNumber.startsWith("MS450243") ||
				articleNumber.startsWith("MS450270") ||
				articleNumber.startsWith("MS450271") ||
				articleNumber.startsWith("MS450272") ||
				articleNumber.startsWith("MS450273") ||
				articleNumber.startsWith("MS450330") ||
				articleNumber.startsWith("MS450331") ||
				articleNumber.startsWith("MS450332") ||
				articleNumber.startsWith("MS450333") ||
				articleNumber.startsWith("MS450340") ||
				articleNumber.startsWith("MS450341") ||
				articleNumber.startsWith("MS450342") ||
				articleNumber.startsWith("MS450343") ||
				articleNumber.startsWith("MS440240") ||
				articleNumber.startsWith("MS440241") ||
				articleNumber.startsWith("MS440242") ||
				articleNumber.startsWith("MS440250") ||
				articleNumber.startsWith("MS440251") ||
				articleNumber.startsWith("MS440252") ||
				articleNumber.startsWith("MS440200") ||
				articleNumber.startsWith("MS440201") ||
				articleNumber.startsWith("MS440202") ||
				articleNumber.startsWith("MS440203") ||
				articleNumber.startsWith("MS440210") ||
				articleNumber.startsWith("MS440211") ||
				articleNumber.startsWith("MS440212") ||
				articleNumber.startsWith("MS440213") ||
				articleNumber.startsWith("MS453501") ||
				articleNumber.startsWith("MS453510") ||
				articleNumber.startsWith("MS453080") ||
				articleNumber.startsWith("MS453081") ||
				articleNumber.startsWith("MS453082") ||
				articleNumber.startsWith("MS453083") ||
				articleNumber.startsWith("MS453084") ||
				articleNumber.startsWith("MS453085") ||
				articleNumber.startsWith("MS453091") ||
				articleNumber.startsWith("MS453092") ||
				articleNumber.startsWith("MS453093") ||
				articleNumber.startsWith("MS453094") ||
				articleNumber.startsWith("MS453095") 
				) {
			// This family also shows the 100Base-FX FEFI column, read from "ALM", between the DSP
			// and 802.1X/temperature columns.
			if(d.checkDeviceUdpDataFrame("A")) {
				labels = new String[] { al.bundle.getString("info.txt38"),
						al.bundle.getString("info.txt39"),
						"100Base-FX FEFI",
						IEEE802_1XMode,al.bundle.getString("info.txt40")		
				};
				values = new String[] { "VPRIO",
						"DSP",
						"ALM",
						"enAuth",
						"TEMP"
						
				};
				
				list.add(labels);
				list.add(values);
			} else {
				labels = new String[] { al.bundle.getString("info.txt38"),
						al.bundle.getString("info.txt39"),
						"100Base-FX FEFI",
						al.bundle.getString("info.txt40")				
				};
				values = new String[] { "VPRIO",
						"DSP",
						"ALM",
						"TEMP"						
				};
				
				list.add(labels);
				list.add(values);						
			}

			
		}  else if(articleNumber.startsWith("MS440280") ||
				articleNumber.startsWith("MS440281") ||
				articleNumber.startsWith("MS440282") ||
				articleNumber.startsWith("MS440290") ||
				articleNumber.startsWith("MS440291") ||
				articleNumber.startsWith("MS440292") ||
				articleNumber.startsWith("MS440269") ||
				articleNumber.startsWith("MS440279") ||
				articleNumber.startsWith("MS440260") ||
				articleNumber.startsWith("MS440261") ||
				articleNumber.startsWith("MS440262") ||
				articleNumber.startsWith("MS440270") ||
				articleNumber.startsWith("MS440271") ||
				articleNumber.startsWith("MS440272") ||
				articleNumber.startsWith("MS450196") ||
				articleNumber.startsWith("MS450197") ||
				articleNumber.startsWith("MS450194") ||
				articleNumber.startsWith("MS450195") ||
				articleNumber.startsWith("MS450192") ||
				articleNumber.startsWith("MS450193") ||
				articleNumber.startsWith("MS450850") ||
				articleNumber.startsWith("MS450851") ||
				articleNumber.startsWith("MS450852") ||
				articleNumber.startsWith("MS450859") ||
				articleNumber.startsWith("MS450860") ||
				articleNumber.startsWith("MS450861") ||
				articleNumber.startsWith("MS450862") ||
				articleNumber.startsWith("MS450863") ||
				articleNumber.startsWith("MS450870") ||
				articleNumber.startsWith("MS450871") ||
				articleNumber.startsWith("MS450872") ||
				articleNumber.startsWith("MS450873") ||
				articleNumber.startsWith("MS450869") ||
				articleNumber.startsWith("MS450879") || 
				articleNumber.startsWith("MS450184") ||
				articleNumber.startsWith("MS450185") ||
				articleNumber.startsWith("MS450186") ||
				articleNumber.startsWith("MS450187")
				) {
			// These models follow the same column layout as the MS45015x group above.
			if(d.checkDeviceUdpDataFrame("A")) {
				labels = new String[] { al.bundle.getString("info.txt38"),
						al.bundle.getString("info.txt39"),
						IEEE802_1XMode,al.bundle.getString("info.txt40")					
				};
				values = new String[] { "VPRIO",
						"DSP",
						"enAuth",
						"TEMP"
							
				};
				
				list.add(labels);
				list.add(values);
			} else {
				labels = new String[] { al.bundle.getString("info.txt38"),
						al.bundle.getString("info.txt39"),
						al.bundle.getString("info.txt40")					
				};
				values = new String[] { "VPRIO",
						"DSP",
						"TEMP"						
				};
				
				list.add(labels);
				list.add(values);
			}
		} else if(articleNumber.startsWith("MS650840") ||
					articleNumber.startsWith("MS650841") ||
					articleNumber.startsWith("MS650842") ||
					articleNumber.startsWith("MS650843") ||
					articleNumber.startsWith("MS650844") ||
					articleNumber.startsWith("MS650845")
		){
			// The MS65084x models add the three columns labelled by info.txt41 to 43, read from
			// "PRS", "MOMDE" and "ARS".
			if(d.checkDeviceUdpDataFrame("A")) {
				labels = new String[] { al.bundle.getString("info.txt38"),
						al.bundle.getString("info.txt39"),
						IEEE802_1XMode,al.bundle.getString("info.txt40"),
						al.bundle.getString("info.txt41"),
						al.bundle.getString("info.txt42"),
						al.bundle.getString("info.txt43")
				};
				values = new String[] { "VPRIO",
						"DSP",
						"enAuth",
						"TEMP",
						"PRS",
						"MOMDE",
						"ARS"
				};
				
				list.add(labels);
				list.add(values);
			} else {
				labels = new String[] { al.bundle.getString("info.txt38"),
						al.bundle.getString("info.txt39"),
						al.bundle.getString("info.txt40"),
						al.bundle.getString("info.txt41"),
						al.bundle.getString("info.txt42"),
						al.bundle.getString("info.txt43")
				};
				values = new String[] { "VPRIO",
						"DSP",
						"TEMP",
						"PRS",
						"MOMDE",
						"ARS"
				};
				
				list.add(labels);
				list.add(values);
			}


		} else if (ifwv.indexOf("7018")!=-1 && (articleNumber.startsWith("MS650501") ||	
								articleNumber.startsWith("MS650502") ||
								articleNumber.startsWith("MS650504") ||
								articleNumber.startsWith("MS650505") ||
								articleNumber.startsWith("MS650506") ||
								articleNumber.startsWith("MS650507") ||
								articleNumber.startsWith("MS650508") ||
								articleNumber.startsWith("MS650509") ||
								articleNumber.startsWith("MS650510") ||
								articleNumber.startsWith("MS650514") ||
								articleNumber.startsWith("MS650525") ||
								articleNumber.startsWith("MS650526") ||
								articleNumber.startsWith("MS650830") ||
								articleNumber.startsWith("MS650831") ||
								articleNumber.startsWith("MS650832") ||
								articleNumber.startsWith("MS650833") ||
								articleNumber.startsWith("MS650836"))
								|| 
				(articleNumber.startsWith("MS415259")) ||
										articleNumber.startsWith("MS650850") ||
										articleNumber.startsWith("MS650851") ||
										articleNumber.startsWith("MS650852") ||
										articleNumber.startsWith("MS650853") ||
										articleNumber.startsWith("MS650854") ||
										articleNumber.startsWith("MS650855") ||
										articleNumber.startsWith("MS650861") ||
										articleNumber.startsWith("MS650862") ||
										articleNumber.startsWith("MS650863") ||
										articleNumber.startsWith("MS650864") ||
										articleNumber.startsWith("MS650865") ||
										articleNumber.startsWith("MS650873") ||
										articleNumber.startsWith("MS650878") ||
										articleNumber.startsWith("MS650879") ||
										articleNumber.startsWith("MS650880") ||
										articleNumber.startsWith("MS650869") ||
										articleNumber.startsWith("PT735869")
										) {
			// This branch is reached for MS415259 and MS650850 to PT735869 whatever the firmware
			// string holds, because && binds tighter than ||, so only the MS6505xx and MS6508[3x]x
			// group above depends on ifwv containing "7018".
			if(d.checkDeviceUdpDataFrame("A")) {
				labels = new String[] { al.bundle.getString("info.txt38"),
						al.bundle.getString("info.txt39"),
						IEEE802_1XMode,al.bundle.getString("info.txt40"),
						al.bundle.getString("info.txt41"),
						al.bundle.getString("info.txt42"),
						al.bundle.getString("info.txt43")						
				};
				values = new String[] { "VPRIO",
						"DSP",
						"enAuth",
						"TEMP",
						"PRS", 
						"MOMDE",
						"ARS"
					
				};
				
				list.add(labels);
				list.add(values);
			} else {
				// With no "A" frame, the "M" frame is checked next. Both RIM branches currently
				// produce the same six columns, so RIM1/RIM2 do not change the result.
				if (d.checkDeviceUdpDataFrame("M")) {
					// getUdpData is called only after the "M" frame is confirmed present.
					if (d.getUdpData("M", "RIM1").equals("0") && d.getUdpData("M", "RIM2").equals("0")) {
						labels = new String[] { al.bundle.getString("info.txt38"),
								al.bundle.getString("info.txt39"),
								al.bundle.getString("info.txt40"),
								al.bundle.getString("info.txt41"),
								al.bundle.getString("info.txt42"),
								al.bundle.getString("info.txt43")						
						};
						values = new String[] { "VPRIO",
								"DSP",
								"TEMP",
								"PRS", 
								"MOMDE",
								"ARS"
							
						};
						
						list.add(labels);
						list.add(values);						
					} else {
						labels = new String[] { al.bundle.getString("info.txt38"),
								al.bundle.getString("info.txt39"),
								al.bundle.getString("info.txt40"),
								al.bundle.getString("info.txt41"),
								al.bundle.getString("info.txt42"),
								al.bundle.getString("info.txt43")						
						};
						values = new String[] { "VPRIO",
								"DSP",
								"TEMP",
								"PRS", 
								"MOMDE",
								"ARS"
							
						};
						
						list.add(labels);
						list.add(values);							
					}
				} else {
					labels = new String[] { al.bundle.getString("info.txt38"),
							al.bundle.getString("info.txt39"),
							al.bundle.getString("info.txt40"),
							al.bundle.getString("info.txt41"),
							al.bundle.getString("info.txt42"),
							al.bundle.getString("info.txt43")						
					};
					values = new String[] { "VPRIO",
							"DSP",
							"TEMP",
							"PRS", 
							"MOMDE",
							"ARS"
						
					};
					
					list.add(labels);
					list.add(values);					
				}
			}
		
		} else if (ifwv.indexOf("7018")==-1 && (articleNumber.startsWith("MS650501") ||	
											articleNumber.startsWith("MS650502") ||
											articleNumber.startsWith("MS650504") ||
											articleNumber.startsWith("MS650505") ||
											articleNumber.startsWith("MS650506") ||
											articleNumber.startsWith("MS650507") ||
											articleNumber.startsWith("MS650508") ||
											articleNumber.startsWith("MS650509") ||
											articleNumber.startsWith("MS650510") ||
											articleNumber.startsWith("MS650514") ||
											articleNumber.startsWith("MS650525") ||
											articleNumber.startsWith("MS650526") ||
											articleNumber.startsWith("MS650830") ||
											articleNumber.startsWith("MS650831") ||
											articleNumber.startsWith("MS650832") ||
											articleNumber.startsWith("MS650833") ||
											articleNumber.startsWith("MS650836"))
											|| 
						(articleNumber.startsWith("MS650461") ||
										articleNumber.startsWith("MS650462") ||
										articleNumber.startsWith("MS650464") ||
										articleNumber.startsWith("MS650465") ||
										articleNumber.startsWith("MS650467") ||
										articleNumber.startsWith("MS650468") ||
										articleNumber.startsWith("MS650469")
										)
						) {
		// Reached when ifwv lacks "7018" for the MS6505xx/MS65083x group, or for MS65046x with any
		// firmware. A "7018" firmware on those first models was already taken by the branch above,
		// so here only ARS is added to the base columns.
		if(d.checkDeviceUdpDataFrame("A")) {
			labels = new String[] { al.bundle.getString("info.txt38"),
					al.bundle.getString("info.txt39"),
					IEEE802_1XMode,al.bundle.getString("info.txt40"),
					al.bundle.getString("info.txt43")						
			};
			values = new String[] { "VPRIO",
					"DSP",
					"enAuth",
					"TEMP",
					"ARS"
				
			};
			
			list.add(labels);
			list.add(values);
		} else {
			labels = new String[] { al.bundle.getString("info.txt38"),
					al.bundle.getString("info.txt39"),
					al.bundle.getString("info.txt40"),
					al.bundle.getString("info.txt43")						
			};
			values = new String[] { "VPRIO",
					"DSP",
					"TEMP",
					"ARS"
				
			};
			
			list.add(labels);
			list.add(values);					
		}
	} else if (articleNumber.startsWith("MS415221") ||
						articleNumber.startsWith("MS415222") ||
						articleNumber.startsWith("MS415224") ||
						articleNumber.startsWith("MS415225")
						 ){
			// No "A" frame check is made here, so these models never get the 802.1X column. FEFI
			// is the last column here, unlike the FX family above.
			labels = new String[] { al.bundle.getString("info.txt38"),
					al.bundle.getString("info.txt39"),
					al.bundle.getString("info.txt40"),
					al.bundle.getString("info.txt43"),
					"100Base-FX FEFI"
			};
			values = new String[] { "VPRIO",
					"DSP",
					"TEMP",
					"ARS",
					"ALM"
			};
			
			list.add(labels);
			list.add(values);
		 } else if (articleNumber.startsWith("MS453150") ||		
				articleNumber.startsWith("MS453151") ||
				articleNumber.startsWith("MS453153") ||
				articleNumber.startsWith("MS453140") ||
				articleNumber.startsWith("MS453141") ||
				articleNumber.startsWith("MS453143") ||
				articleNumber.startsWith("MS453144")
				) {
				// The 802.1X column is not offered for these models.
				labels = new String[] { al.bundle.getString("info.txt38"),
					al.bundle.getString("info.txt39"),
					al.bundle.getString("info.txt40")
				};
				values = new String[] { "VPRIO",
					"DSP",
					"TEMP"
				};
				
				list.add(labels);
				list.add(values);
		 }  else if (articleNumber.startsWith("MS453120") ||		
									articleNumber.startsWith("MS453121") ||
									articleNumber.startsWith("MS453122") ||
									articleNumber.startsWith("MS453129") ||
									articleNumber.startsWith("MS453131") ||
									articleNumber.startsWith("MS453100")
									) {
							// Only the priority and DSP columns are shown; temperature is not
							// reported for these models.
							labels = new String[] { al.bundle.getString("info.txt38"),
								al.bundle.getString("info.txt39")
							};
							values = new String[] { "VPRIO",
								"DSP"
							};
							
							list.add(labels);
							list.add(values);
		} else if (articleNumber.startsWith("IPC087.") || articleNumber.startsWith("BCOM")) {
			if(d.checkDeviceUdpDataFrame("A")) {
				labels = new String[] { al.bundle.getString("info.txt38"),
						al.bundle.getString("info.txt39"),
						IEEE802_1XMode,al.bundle.getString("info.txt40")			
				};
				values = new String[] { "VPRIO",
						"DSP",
						"enAuth",
						"TEMP"
				};
				
				list.add(labels);
				list.add(values);
			} else {
				labels = new String[] { al.bundle.getString("info.txt38"),
						al.bundle.getString("info.txt39"),
						al.bundle.getString("info.txt40")			
				};
				values = new String[] { "VPRIO",
						"DSP",
						"TEMP"
				};
				
				list.add(labels);
				list.add(values);
			}
		}
		else {
			// Two nulls are added rather than an empty list, so callers can always read indexes 0
			// and 1.
			list.add(null);
			list.add(null);
		}
		return list;
	}

	/**
	 * Port aliases are read from the "U" frame under the key "PA" plus the port number, for
	 * example "PA3" for port 3.
	 */
	public static String getPortAlias_Settings(DeviceObject d, int port) {
		/*
		 *  returns the alias of a port, or an empty string
		 *  if the device has no U frame
		 */
		String alias = "";
		if (d.checkDeviceUdpDataFrame("U")) {
			alias = d.getUdpData("U", "PA" + port);
		}
		return alias;
	}
	
	/**
	 * Returns false when getPortBit yields -1, that is, when the port has no mapping for the
	 * article number. In that case the "M" frame is never read.
	 */
	public static boolean getPortStatus_Settings(DeviceObject device,String an, int port) {
		boolean b = false;
		// The field index is the mapped bit, not the port number itself.
		int bit = getPortBit(an, port);
		if (bit!=-1) {
			// Ports 1 to 8 use the base keys and higher ports use the "E"-prefixed extension keys,
			// for example port 10 with bit 2 reads "EPS2". Only the string "1" counts as true.
			if (port<=8) {
				b = device.getUdpData("M", "PS" + bit).equals("1");
			} else {
				b = device.getUdpData("M", "EPS" + bit).equals("1");
			}
		}
		
		return b;
	}

	/**
	 * Link state follows the same port-to-bit mapping and the same split at port 8 as the port
	 * status above, using the LS/ELS keys.
	 */
	public static boolean getPortLink_Status(DeviceObject device, String an, int port) {
		boolean b = false;
		int bit = getPortBit(an, port);
		if (bit!=-1) {
			if (port<=8) {
				b = device.getUdpData("M", "LS" + bit).equals("1");
			} else {
				b = device.getUdpData("M", "ELS" + bit).equals("1");
			}
		}
		return b;
	}
	
	/**
	 * Autonegotiation follows the same mapping and split at port 8, using the AN/EAN keys.
	 */
	public static boolean getPortAutoNegotiation_Settings(DeviceObject device,String an, int port) {
		boolean b = false;
		int bit = getPortBit(an, port);
		if (bit!=-1) {
			if (port<=8) {
				b = device.getUdpData("M", "AN" + bit).equals("1");
			} else {
				b = device.getUdpData("M", "EAN" + bit).equals("1");
			}
		}
		return b;
	}
	
	/**
	 * The key uses the port number directly with no bit mapping, for example "AGF5". The method
	 * returns false when the device has no "U" frame.
	 */
	public static boolean getPortAdvertiseGigabit_Settings(DeviceObject device,int port) {
		boolean b = false;
		if (device.checkDeviceUdpDataFrame("U")) b = device.getUdpData("U", "AGF" + port).equals("1");
		return b;
	}
	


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
