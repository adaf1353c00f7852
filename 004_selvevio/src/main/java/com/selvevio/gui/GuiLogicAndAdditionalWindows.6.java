package com.selvevio.gui;

public class GuiLogicAndAdditionalWindows {

	// Maps an article number to the LED schematic label used for the LED panel.
	// Returns an empty string for null or unknown article numbers.
	// lots of "if"
	// some with "startsWith"
	private String ledsSchematCheck(String articleNumberIn) {
		// This stays empty when no branch matches, including for padded or lower-case input, since
		// nothing is trimmed or case-folded.
		String ledsSchemat = "";
		// Every test calls a method on the input, so a null would throw without this guard. Null
		// instead falls through to the empty result.
		if (articleNumberIn != null) {

			// Branches are tried top to bottom, and the first match wins. An equals entry matches
			// only that exact, case-sensitive string, so every suffix variant (such as -L2, A/B or
			// a trailing 2) needs its own entry. A startsWith entry covers any suffix, e.g.
			// "MS416228M-L3" gives "2x3". A prefix check added above another branch can take over
			// article numbers that the later branch lists.
			if (articleNumberIn.equals("MS416304MA") || articleNumberIn.equals("MS416304MB")
					|| articleNumberIn.equals("MS416181MB") || articleNumberIn.equals("MS416181MA")
					|| articleNumberIn.equals("MS416181MB-L2") || articleNumberIn.equals("MS416181MA-L2")
					|| articleNumberIn.equals("MS416181MB-L3") || articleNumberIn.equals("MS416181MA-L3")
					|| articleNumberIn.equals("MS416181MB-L4") || articleNumberIn.equals("MS416181MA-L4")
					|| articleNumberIn.equals("MS416162MA")
					|| articleNumberIn.equals("MS416162MA2") || articleNumberIn.equals("MS416162MB")
					|| articleNumberIn.equals("MS416162MB2")
					|| articleNumberIn.equals("MS416110M")
					|| articleNumberIn.equals("MS416171M")
					|| articleNumberIn.equals("MS416514M")
					|| articleNumberIn.equals("MS416229M")
					|| articleNumberIn.startsWith("MS416228M")
					|| articleNumberIn.equals("MS416223M")
					|| articleNumberIn.startsWith("MS416224M")
					|| articleNumberIn.equals("MS416226M")
					|| articleNumberIn.equals("MS416305M") || articleNumberIn.equals("MS416304M")
					|| articleNumberIn.equals("MS416303M")
					|| articleNumberIn.equals("MS416301M")
					|| articleNumberIn.equals("MS416300M")
					|| articleNumberIn.equals("MS416184M")
					|| articleNumberIn.equals("MS416183M")
					|| articleNumberIn.equals("MS416182M")
					|| articleNumberIn.equals("MS416170M")
					|| articleNumberIn.equals("MS415170M")
					|| articleNumberIn.equals("MS415171M") || articleNumberIn.equals("MS415190M")
					|| articleNumberIn.equals("MS415199M")
					|| articleNumberIn.equals("MS416166M")
					|| articleNumberIn.equals("MS416166M2")
					|| articleNumberIn.equals("MS416165M")
					|| articleNumberIn.equals("MS416165M2")
					|| articleNumberIn.equals("MS416164M")
					|| articleNumberIn.equals("MS416164M2")
					|| articleNumberIn.equals("MS416162M")
					|| articleNumberIn.equals("MS416162M2")
					|| articleNumberIn.equals("MS416163M")
					|| articleNumberIn.equals("MS416163M2")
					|| articleNumberIn.equals("MS416161M")
					|| articleNumberIn.equals("MS416161M2")
					|| articleNumberIn.equals("MS416519M")
					|| articleNumberIn.equals("MS416150M")
					|| articleNumberIn.equals("MS415180MR") || articleNumberIn.equals("MS415181MR")
					|| articleNumberIn.equals("MS416105M")
					|| articleNumberIn.startsWith("MS416107M")
					|| articleNumberIn.startsWith("MS416108M")
					|| articleNumberIn.equals("MS416111M") || articleNumberIn.equals("MS416111M-L1")
					|| articleNumberIn.equals("MS416111M-L2")
					|| articleNumberIn.equals("MS416180M")
					|| articleNumberIn.equals("MS416181M")
					|| articleNumberIn.equals("MS416180MR")
					|| articleNumberIn.equals("MS416181MR") || articleNumberIn.startsWith("MS416206M")
					|| articleNumberIn.startsWith("MS416208M")
					|| articleNumberIn.equals("MS416518M")
					|| articleNumberIn.equals("MS416206MA") || articleNumberIn.equals("MS416206MB")
					|| articleNumberIn.startsWith("MS416207M")

			) {
				ledsSchemat = "2x3"; // 2 x 3 LED schematics for LED-panel

			} else if (articleNumberIn.equals("MS416362MA") || articleNumberIn.equals("MS416362MB")
					|| articleNumberIn.equals("MS416235MB") || articleNumberIn.equals("MS416235MA")
					|| articleNumberIn.equals("MS416242M")
					|| articleNumberIn.equals("MS416239M")
					|| articleNumberIn.equals("MS416238M")
					|| articleNumberIn.equals("MS416217M")
					|| articleNumberIn.equals("MS416160M")
					|| articleNumberIn.equals("MS416160M2") || articleNumberIn.startsWith("MS416236M")
					|| articleNumberIn.equals("MS416234M")
					|| articleNumberIn.equals("MS416216M")
					|| articleNumberIn.equals("MS416215M") || articleNumberIn.startsWith("MS416230M")
					|| articleNumberIn.startsWith("MS416231M")
					|| articleNumberIn.equals("MS416205M")
					|| articleNumberIn.startsWith("MS416361M")
					|| articleNumberIn.equals("MS416362M")
					|| articleNumberIn.startsWith("MS416363M")
					|| articleNumberIn.startsWith("MS416364M")
					|| articleNumberIn.equals("MS416360M")
					|| articleNumberIn.startsWith("MS416235M")
					|| articleNumberIn.equals("MS416270M")
					|| articleNumberIn.equals("MS416271M")
					|| articleNumberIn.equals("MS416274M")
			) {
				ledsSchemat = "3i2"; // LED schematics for LED-panel

			} else if (articleNumberIn.equals("MS416460MR") || articleNumberIn.equals("MS416461MR")
			) {
				ledsSchemat = "3x2"; // 3 x 2 LED schematics for LED-panel

			} else if (articleNumberIn.equals("MS416651M")
			) {
				ledsSchemat = "2x2"; // 2 x 2 LED schematics for LED-panel

			} else if (articleNumberIn.startsWith("MS416453M")
			) {
				// This is a prefix match, so "MS416453M" with any suffix gives "2d".
				ledsSchemat = "2d";

			} else if (articleNumberIn.startsWith("MS41522")
			) {
				// This is the broadest prefix in the method and needs no "M" after the digits,
				// e.g. "MS415220M" and "MS415229MR" both give "5Ps".
				ledsSchemat = "5Ps"; // LED schematics for LED-panel

			} else if (articleNumberIn.startsWith("MS416590MB-L")
					|| articleNumberIn.startsWith("MS416590MA-L") || articleNumberIn.equals("MS416574MA")
					|| articleNumberIn.equals("MS416574MB") || articleNumberIn.equals("MS416595MR")
					|| articleNumberIn.equals("MS416594MR")
					|| articleNumberIn.equals("MS416592MR")
					|| articleNumberIn.equals("MS416591MR") || articleNumberIn.equals("MS416590MR")
					|| articleNumberIn.equals("MS416599M")
					|| articleNumberIn.equals("MS416598M")
					|| articleNumberIn.equals("MS416592M")
					|| articleNumberIn.equals("MS416499MR") || articleNumberIn.equals("MS416498MR")
					|| articleNumberIn.equals("MS416497MR") || articleNumberIn.equals("MS416489MR")
					|| articleNumberIn.equals("MS416497MR") || articleNumberIn.equals("MS416498MR")
					|| articleNumberIn.equals("MS416499MR") || articleNumberIn.equals("MS416488MR")
					|| articleNumberIn.equals("MS416486MR") || articleNumberIn.equals("MS416552M")
					|| articleNumberIn.equals("MS416399M") || articleNumberIn.equals("MS416390M")
					|| articleNumberIn.equals("MS416386M") || articleNumberIn.equals("MS416387M")
					|| articleNumberIn.equals("MS416388M") || articleNumberIn.equals("MS416389M")
					|| articleNumberIn.equals("MS416504M")
					|| articleNumberIn.equals("MS416104M")
					|| articleNumberIn.equals("MS416563M")
					|| articleNumberIn.equals("MS416568M")
					|| articleNumberIn.equals("MS416592M")
					|| articleNumberIn.equals("MS416484MR")
					|| articleNumberIn.equals("MS416483MR")
					|| articleNumberIn.equals("MS416482MR")
					|| articleNumberIn.equals("MS416480MR")
					|| articleNumberIn.equals("MS416570MB") || articleNumberIn.equals("MS416570MA")
					|| articleNumberIn.equals("MS416595M") || articleNumberIn.equals("MS416594M")
					|| articleNumberIn.equals("MS416591M")
					|| articleNumberIn.equals("MS416590M")
					|| articleNumberIn.equals("MS416554M")
					|| articleNumberIn.equals("MS416550M")
					|| articleNumberIn.equals("MS416586M")
					|| articleNumberIn.equals("MS416585M")
					|| articleNumberIn.equals("MS416584M")
					|| articleNumberIn.equals("MS416587M")
					|| articleNumberIn.equals("MS416589M")
					|| articleNumberIn.equals("MS416561M")
					|| articleNumberIn.equals("MS416562M")
					|| articleNumberIn.equals("MS416564M")
					|| articleNumberIn.equals("MS416566M") || articleNumberIn.equals("MS416590M")
					|| articleNumberIn.equals("MS416481MR") || articleNumberIn.equals("MS416557M")
					|| articleNumberIn.equals("MS416567M")
					|| articleNumberIn.equals("MS416565M")
					|| articleNumberIn.equals("MS416567MA-L2")
					|| articleNumberIn.equals("MS416567MB-L2")
					|| articleNumberIn.equals("MS416575MA")
					|| articleNumberIn.equals("MS416575MB")
					|| articleNumberIn.equals("MS416575MA-L4")
					|| articleNumberIn.equals("MS416575MB-L4") || articleNumberIn.equals("MS416576MA")
					|| articleNumberIn.equals("MS416576MB")
			) {
				// The two "-L" prefixes match numbers like "MS416590MA-L2" or "MS416590MB-L4".
				// Plain "MS416590MA" matches none of the tests and returns empty.
				ledsSchemat = "2i1"; // LED schematics for LED-panel
			} else if (articleNumberIn.equals("MS416004M")
			// Redundant Power Supply
			) {
				ledsSchemat = "power";

			} else if (articleNumberIn.equals("MS416005M") || articleNumberIn.equals("MS416005M-24")
			// Redundant Power Supply
			) {
				// The "-24" variant is listed on its own because equals does not match suffixes;
				// "MS416005M-48" would return empty.
				ledsSchemat = "power1";

			} else if (articleNumberIn.equals("MS416020") || articleNumberIn.equals("MS416020-B")
			// SNMP Agent
			) {
				// These two numbers have no trailing "M", so "MS416020M" would not match here.
				ledsSchemat = "agent"; // agent
			} else if (articleNumberIn.equals("MS416040M")
			// Fan Cassette
			) {
				ledsSchemat = "fan";
			} else if (articleNumberIn.equals("MS416050") || articleNumberIn.equals("MS416051")
			// GSM Primary / Backup
			) {
				ledsSchemat = "gsm";
			}
		}
		return ledsSchemat;
	}

}
