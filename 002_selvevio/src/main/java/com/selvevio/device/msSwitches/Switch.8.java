package com.selvevio.device.msSwitches;
import com.selvevio.deviceDataBeans.DeviceObject;

public class Switch {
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

}
