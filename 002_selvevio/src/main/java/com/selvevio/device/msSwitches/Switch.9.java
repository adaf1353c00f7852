package com.selvevio.device.msSwitches;

/**
 * Holds per-device tables for which port status buttons are enabled. The tables are keyed by
 * article-number prefixes.
 */
public class Switch {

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
}
