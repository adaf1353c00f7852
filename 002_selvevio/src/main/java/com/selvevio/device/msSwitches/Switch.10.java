package com.selvevio.device.msSwitches;
import com.selvevio.deviceDataBeans.DeviceObject;
import java.util.Arrays;

public class Switch {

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

	

	
}
