package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.ArrayList;

public class Switch {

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
	
}
