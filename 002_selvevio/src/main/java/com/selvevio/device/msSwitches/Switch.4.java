package com.selvevio.device.msSwitches;

/**
 * Maps a device article number to the internal switch port index used for each front port number.
 */
public class Switch {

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
	
}
