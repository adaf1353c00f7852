/*
 * Holds one shared application object that carries the run-mode flags, the string-keyed
 * configuration map and the current locale and resource bundle, and offers address, number and
 * path helpers used elsewhere. The constructor seeds every default into the map. Callers fetch the
 * instance, set the mode flags and call initApplicationPath. loadApplicationConfigData then
 * overlays the saved serialized map, or the config.xml tag file if no map exists, and save, export
 * and import write that map back through config.nmpcfg and a _tmp staging copy. Discovery,
 * switch-frame checking and the device-image builders all take their credentials and defaults from
 * the same map.
 */
package com.selvevio.applicationLogic;

import com.ghgande.j2mod.modbus.io.BytesInputStream;
import com.selvevio.ReleaseInfo;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.device.xmlG6Switches.utilities.ConfigHandler;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.UdpDatagramOperations;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Timer;

import org.apache.commons.validator.routines.InetAddressValidator;

import resources.Localization;

/**
 * Only getApplicationLogicInstance creates an instance, because the constructor is private, so
 * every caller shares the same flags, paths, map and timers.
 */
public class ApplicationLogic implements ApplicationConfigKeysAndErrors
{   
	/**
	 * Two operating modes. currentNmpMode starts as NETMGNT and nothing in this class changes it.
	 */
	public static enum NmpMode {NETMGNT,SMARTOFFICE};
	
	//Singleton initialization (class instance)
    private static ApplicationLogic al = null; // this is the instance of application logic (singleton pattern - singleton class instance)
    
    //Application states and application modes
    public boolean nmpClientMode = false; // app client StandAlone or client EJB mode: true - client mode (EJB), false - stand alone (processing locally)
    /**
     * Server mode changes several things here: the folder name chosen in initApplicationPath,
     * whether app_path is written, whether autoDiscoverySnmp first imports the server's device
     * defaults, and where the IPv6 switches are read from.
     */
    public boolean nmpServerMode = false; // app server (nmp server / enterprise server mode): true - server mode, false - client or standalone mode
    public boolean nmpServerServiceMode = false; // app running as service mode: true - running as service, false - running in window mode
    public NmpMode currentNmpMode = NmpMode.NETMGNT; //indicates currently used mode of nmp server/client
    /**
     * Written only through setCurrentApplicationStatus; no method here sets it on its own account.
     */
    private boolean currentApplicationStatus = false; // application mode indicator: true - ready for use, false - not ready (data mining, settings import/export, etc.)
    /**
     * Changed only by a successful checkLogin: true for "admin", false for "user". A failed login
     * leaves the previous value in place.
     */
    private boolean adminLogged = false; // true - admin user is logged, false - user user logged
  
    //Application data
    private DesEncrypter encrypter;
    /**
     * Directory that holds config.nmpcfg, config.nmpcfg_tmp and config.xml. initApplicationPath
     * replaces it, and checkAppDataPath falls back to it when the data path is missing.
     */
    private String staticAppPath = System.getProperty("user.home"); // variable with static application path for application configuration or other data not common in use for all client->server NMP coop (only server use)
    /**
     * Kept in step with the "app_path" map entry by initApplicationPath, checkAppDataPath and both
     * loaders. setAppDataPath alone does not touch the map.
     */
    private String dataPath = System.getProperty("user.home"); // variable with current application configuration and application data path for client (common in use for all client->server NMP coop)
    /**
     * All values are strings. Most switches use "0"/"1", but some keys such as tabbedLog and
     * vlanManagerDataOnPoll use "true"/"false", so readers must compare against the form used for
     * that key.
     */
    private HashMap<String, String> config; // variable with current application configuration hashmap file
    
    
    //Threads/Timers/Loops
    public HashMap<String, Timer> loopsTimers_10G; //Map of Engine10G Timers used in Multiple connection Loops
    
    //localization
    public Locale locale;
    /**
     * Replaced whenever the language changes, always from the same base name and the current
     * locale, so locale and bundle stay matched.
     */
    public ResourceBundle bundle = null;
    
    //Comparator for methods sorting lists of IP Address.
    public Comparator<Object> ipComparator = new Comparator<Object>()
    {
    	public int compare(Object a, Object b) 
    	{
    		// Any argument that is not a String or fails isValidIPv4 yields -1, whichever side it
    		// is on, so such entries end up wherever the sort algorithm puts them.
    		if (!(a instanceof String) || !isValidIPv4((String)a) || !(b instanceof String) || !isValidIPv4((String)b))
    		{
    			return -1;
    		}
    		else
    		{
	    		try
				{
	    			// isValidIPv4 has already guaranteed exactly four numeric parts, so indexes 0
	    			// to 3 exist.
	    			String[] ipBytesA = ((String)a).split("\\.");
		    		String[] ipBytesB = ((String)b).split("\\.");
		    		
		    		long aa = 0;
		    		long bb = 0;
		    		
	    			// Walks from the last octet (weight 256^0) to the first (weight 256^3).
	    			for ( int i = 3; i >= 0; i--)
	    			{
	    				aa += (Integer.parseInt(ipBytesA[i]) % 256) * Math.pow(256, 3 - i);
	    				bb += (Integer.parseInt(ipBytesB[i]) % 256) * Math.pow(256, 3 - i);
	    			}

	    			if (aa > bb) return 1;
	    			if (aa < bb) return -1;
    				return 0;
				}
	    		catch (NumberFormatException e)
	    		{
	    			// Parsing already passed validation, so reaching this needs input the regex
	    			// accepted but parseInt rejects. It is answered like an invalid address.
	    			return -1;
	    		}
    		}
    	}
    };
    
  //Constants
    public static final String SHORTENER_ELLIPSE = "...";
    // the classes a devices list or a device image holds: the program's own, Java collections and SWT points
    public static final String DEVICES_LIST_CLASSES = "com.selvevio.**;java.lang.*;java.util.*;java.util.concurrent.*;java.util.concurrent.locks.*;org.eclipse.swt.graphics.*;!*";
    
    /**
     * Sets English as the JVM default, loads the bundle and fills config with every default.
     * Values loaded later are overlaid with putAll, so any key missing from a saved file keeps the
     * value set here.
     */
    private ApplicationLogic()
    {
        //application localization
        Locale.setDefault(Locale.ENGLISH);
        // Read back from the default just set, so locale is English until a language is loaded.
        this.locale = Locale.getDefault();
        // If resources.ApplicationResources cannot be found for the locale, getBundle throws and
        // the singleton is never created.
        this.bundle = ResourceBundle.getBundle("resources.ApplicationResources", this.locale);
        
        // Used only by the config.xml loader, to decrypt the password and community values stored
        // in that file.
        encrypter = new DesEncrypter("CHANGE_ME_PASSPHRASE");
        // Must exist before the puts below. getApplicationConfigData hands out this same map
        // object.
        config = new HashMap<String, String>();
    	
        /* Default Snmp */
        
        config.put("defSnmpVer","1");
        // These SNMPv3 defaults are passed to the discovery scanner and stamped onto loaded device
        // images. They are also exported and imported under the defaultDeviceSnmpV3* property
        // names.
        config.put("defSnmpUsmUser","user");
        config.put("defSnmpAuthAlg","MD5");
        config.put("defSnmpAuthPass","password");
        config.put("defSnmpPrivAlg","DES");
        config.put("defSnmpPrivPass","password");
        config.put("defSnmpContext","context");
        config.put("defSnmpGet","public");
        config.put("defSnmpSet","private");
        config.put("defTrapComm","public");
        // Retries and timeout are kept as decimal strings. The config.xml loader falls back to "2"
        // for both when parsing fails.
        config.put("defSnmpRet","2");
        config.put("defSnmpTO","3");
        // "1" starts the trap listener. The XML loader accepts only "0" or "1" here and uses "1"
        // otherwise.
        config.put("defSnmpTrapStart","1");
        config.put("defSnmpTrapInterface","0.0.0.0");
        config.put("defBootpListenerStart","0");
        // Read by isIPv6ForDeviceCommunicationUsed only outside server mode. In server mode the
        // server settings decide, using "true"/"false".
        config.put("ipv6Enabled", "0"); // application supports IPv6 addresses used in device-NMP communication
        config.put("ipv6Interface", "0:0:0:0:0:0:0:0");
        config.put("ipv4DiscoveryInterface", "0.0.0.0");
        // Same split for discovery: this "0"/"1" value matters only when nmpServerMode is false.
        config.put("ipv6DiscoveryEnabled", "0"); // application supports IPv6 addresses used in device discovery/autodiscovery network communication
        config.put("ipv6DiscoveryInterface", "0:0:0:0:0:0:0:0");
        
        /* Default Ftp */
        
        config.put("defFtpLog","admin");
        // Overwritten by importServerDefaultNewDeviceSettings when the defaultDeviceFtpPassword
        // property is present.
        config.put("defFtpPass","password");
        
        /* Secured Session*/
        
        config.put("ssUname","local");
        // The four secured-session values make the same round trip through the
        // defaultDeviceSecuredSession* properties, including the G6 pair.
        config.put("ssPass","admin");
        config.put("ssUnameG6","admin");
        config.put("ssPassG6","administrator");
        
        /* Pooling */
        
        config.put("poolAuto","1");
        // Poll interval kept as a string. The XML loader uses "10" when the tag value is not an
        // integer.
        config.put("poolAutoInt","10");
        
        /* Access Configuration */
        
        config.put("admPass",Versionization.getBrandingData("admin_pass"));
        // checkLogin compares passwords with this entry and with admPass by exact, case-sensitive
        // string equality.
        config.put("usrPass","user");
        
        /* Tree Configuration */
        
        config.put("expTreeOnDragOver","1");
        // The XML loader accepts "1", "2" or "3" and uses "3" for anything else.
        config.put("displayTree","1");
        config.put("autoLockDeviceList","1"); // if device is locked (=true) then updating device information is not possible for device
        
        /* Fonts */
        
        config.put("treeFontName","Arial");
        config.put("textFontName","Arial");
        config.put("logFontName","Arial");
        
        config.put("treeFontStyle","Reg"); // Reg - SwtStyle.NORMAL, Bold - SwtStyle.BOLD, Ital - SwtStyle.ITALIC, BoldItal - SwtStyle.BOLD | SwtStyle.ITALIC
        config.put("textFontStyle","Reg");
        config.put("logFontStyle","Reg");
        
        // Font sizes are plain integer strings. The XML loader falls back to "8" for each.
        config.put("treeFontSize","8");
        config.put("textFontSize","8");
        config.put("logFontSize","8");
        
        /* Log */
        
        config.put("logEnabled","1");
        config.put("logSize","50"); //size in kB
        // Number of log files. The XML loader reads it only when both tags are present and
        // otherwise uses "20".
        config.put("logFileCount","20");
        config.put("logBigAction","1");
        config.put("logType","1"); //1 -css, 2 - html
        
        /* Smtp */
        
        config.put("smtpEnable","0");
        // SMTP server address. It stays empty until loaded from a file.
        config.put("smtpAddr","");
        config.put("smtpUser","");
        config.put("smtpPass","");
        config.put("smtpAuthReq","0"); // 0 - no authentication is needed, 1 - authentication is needed
        config.put("smtpEncrypt","0"); // 0 - not encrypted connection, 1 - ssl encryption, 2 - tls encryption
        config.put("smtpPort","25"); // 25 is a default non-encrypted port
        // Sender address used by default. The XML loader replaces it with the <smtpMail> tag
        // content.
        config.put("smtpMail","NMP@your_domain.com");
        config.put("smtpRec1","");
        config.put("smtpRec2","");
        config.put("smtpRec3","");
        
        /* Filtr */
        config.put("logFilter","0"); //filtr logow domyslnie wszystkie
        
        /* Selected Language */
        config.put("lang","");
        
        /* Application path */
        config.put("app_path",dataPath);
        
        /*Check for updates on startup*/
        config.put("startupUpdateCheck","0"); //0 - false, 1 - true
        
        /*Auto update check period (in hours)*/
        config.put("autoUpdateCheckPeriod","0"); // 0 - disabled, every > 0 will be automatically changed to timer period in hours.
        
        /*Focus on Log table change information*/
        config.put("focusLogTable", "0"); // 0 - false, 1 - true
        
        /*Blinking alarm*/
        config.put("blinkAlarm", "0"); // 0 - false, 1 - true
        
        /*Alarm list*/
        config.put("autoAlarmList", "0"); // 0 - false, 1 - true
        config.put("autoRemoveAlarmList", "1"); // 0 - false, 1 - true
        
        /*Proxy*/
        config.put("proxyUse", "0"); // 0 - false, 1 - true
        // Proxy defaults point at the local host on port 8080 and take effect only when proxyUse
        // is "1".
        config.put("proxyHost", "127.0.0.1");
        config.put("proxyPort", "8080");
        config.put("proxyAuth", "0"); // 0 - no authentication, 1 - basic, 2 - digest, 3-ntml
        config.put("proxyUser", "user");
        config.put("proxyPass", "password");
        
        /*Sound alarm*/
        config.put("soundAlarm", "0"); // 0 - false, 1 - true
        config.put("soundAlarmPath", ""); // path to alarm sound
        config.put("soundErrorPath", ""); // path to error sound
        
        /*Windows positions, size and devided areas prc sizes*/
        
        config.put("mainWinLocX", "20"); // 0-9999
        config.put("mainWinLocY", "20"); // 0-9999
        config.put("mainWinSizX", "800"); // 0-9999
        config.put("mainWinSizY", "600"); // 0-9999
        // The tree and data pane percentages add up to 100 (20 + 80). The XML loader accepts any
        // integer for each without checking the sum.
        config.put("mainWinTreePrc", "20"); // 0-99
        config.put("mainWinDataPrc", "80"); // 0-99
        config.put("mainWinTxtPrc", "50"); // 0-99
        config.put("mainWinVisPrc", "50"); // 0-99
        config.put("sashLogAPrc", "80"); // 0 - 99
        config.put("sashLogBPrc", "20"); // 0 - 99
        // Only the four listed words are accepted by the XML loader. Any other value resets both
        // this key and mainWinTxtPrc.
        config.put("mainWinTxtLoc", "together"); // top - topSashForm, bottom - down sashForm, position - sashForms, together - no division
        
        config.put("logWinLocX", "20"); // 0-9999
        config.put("logWinLocY", "20"); // 0-9999
        config.put("logWinSizX", "700"); // 0-9999
        config.put("logWinSizY", "400"); // 0-9999
        config.put("tabbedLog", "false"); // true - tabbed log, false - separate windows log
        config.put("mainWinVisLoc", "together"); // top - topSashForm, bottom - down sashForm, position - sashForms, together - no division
        
        config.put("visWinLocX", "20"); // 0-9999
        config.put("visWinLocY", "20"); // 0-9999
        config.put("mainWinTopologyLoc", "together"); // top - topSashForm, bottom - down sashForm, position - sashForms, together - no division
        
        config.put("tmWinLocX", "20"); // 0-9999
        config.put("tmWinLocY", "20"); // 0-9999
        config.put("tmWinSizX", "700"); // 0-9999
        config.put("tmWinSizY", "400"); // 0-9999
        
        /* Defaults for other options */
        config.put("swCommandMapUse", "1"); // Use maps by default
        // The XML loader clamps this by mode: 1..10 in client mode (default 5), 1..200 otherwise
        // (default 150). The map itself has no limit when other code writes to it.
        config.put("maxPollThread","150"); // number of concurrent poll threads
        config.put("dlAutosave","1"); // autosave settings for ddlab dialog
        config.put("eventSeverityStyle","SYSLOG");// SYSLOG - linux style, WINDOWS - windows style
        // Uses "false"/"true" rather than "0"/"1"; readers must compare against this form.
        config.put("vlanManagerDataOnPoll","false");
        config.put("iprsStartIp","0.0.0.0");
        config.put("iprsEndIp","0.0.0.0");
        config.put("disoverNonMsSnmpDevices", "false");
        config.put("showLogFilter", "true");
        
        //EJB only values
		config.put("nmps_host","127.0.0.1");
		// In client mode loadApplicationConfigData may replace the host and port from the server
		// properties file after the saved map is applied.
		config.put("nmps_ejb_port","4000");
		config.put("nmps_replication_mode","0"); // 0 - false, 1 - true
		config.put("nmps_slave_host","127.0.0.1");
		config.put("nmps_slave_ejb_port","4000");
		
        // Remembered firmware and FTP values start empty. lastFtpClientsNo starts at "10".
        config.put("lastFirmwarePath","");
        config.put("lastFirmwareName","");
        config.put("lastDevCfgPath","");
		config.put("lastFtpFirmwarePath","");
		config.put("lastFtpFirmwareName","");
		config.put("lastFtpAdress","");
		config.put("lastFtpPort","");
		config.put("lastFtpUser","");
		config.put("lastFtpPass","");
		config.put("lastFtpClientsNo","10");
		config.put("deleteFwFile","true");
		
        // Dash-terminated list of ten column indexes, "0-" to "9-".
        config.put("columnsSequence", "0-1-2-3-4-5-6-7-8-9-");
        
      //ddLab custom maps
        config.put("tmMapPath", "");
    }
    
    //Instance
    /**
     * Returns the application logic singleton instance, creating it if it doesn't exist yet.
     */
    public static ApplicationLogic getApplicationLogicInstance()
    {	
    	// The first call runs the constructor, with its locale change and default seeding. Later
    	// calls return that same object.
    	if (al == null)
    	{
    		al = new ApplicationLogic();
    	}
    	return al;
    }
    
    //Application path
    public boolean initApplicationPath()
    {
    	// The release type picks the folder name, and for one release type nmpServerMode also
    	// picks between two names. The mode flag must therefore be set before this is called.
    	String folder = ReleaseInfo.getReleaseInfo().isSBM() ? nmpServerMode ? "SBM Server" : "SBM Client" : "NMP WebPlus";
    	// The folder lives directly under the user's home directory.
    	File dir = new File(System.getProperty("user.home")+"/"+folder+"/");
    	
    	// mkdirs can fail, for example without write permission, so existence is checked again
    	// rather than trusting the call.
    	if (!dir.exists()) dir.mkdirs();
    	
    	// Success: both paths point at the created folder and the method returns true.
    	if (dir.exists())
    	{
    		this.staticAppPath = dir.getAbsolutePath();
    		this.dataPath = dir.getAbsolutePath();
    		if (!this.nmpServerMode)
        	{
        		// In server mode app_path keeps whatever value it already holds.
        		this.config.put("app_path",this.dataPath);
        	}
    	    	
    		return true; //application dir exists
    	}
    	else
    	{
    		// On failure the static path still names the uncreated folder while data falls back to
    		// the home directory, so the two paths differ from here on.
    		this.staticAppPath = dir.getAbsolutePath();
    		this.dataPath = System.getProperty("user.home");
    		if (!this.nmpServerMode)
        	{
        		this.config.put("app_path",this.dataPath);
        	}
    		// The false result tells the caller that the home directory will be used for data.
    		return false; //application dir doesn't exists, user home will be used
    	}
    }
    
    /**
     * Base directory for the configuration files. Unlike dataPath, it is never written to
     * "app_path" by this accessor.
     */
    public String getStaticAppPath()
    {
    	return this.staticAppPath;
    }
    
    public void setStaticAppPath(String staticAppPath)
    {
    	this.staticAppPath = staticAppPath;
    }
    
    public String getAppDataPath()
    {
    	return this.dataPath;
    }
    
    /**
     * Changes only the field. checkAppDataPath and the loaders are the methods that keep
     * "app_path" in step.
     */
    public void setAppDataPath(String path)
    {
    	this.dataPath = path;
    }
    
    public boolean checkAppDataPath()
    {
        // Only existence is tested; the path could be a plain file and still pass.
        File dir = new File(this.dataPath);
        if( dir.exists() )
        {
        	return true;
        }
        else
        {
        	// A missing data directory falls back to staticAppPath and the map is updated to
        	// match, so the false result means "reset done".
        	this.dataPath = this.staticAppPath;
        	this.config.put("app_path",this.dataPath);
        	return false;
        }
    }
    
    //Data Validation
    // checking if ip address is correct
    public boolean isValidIPv4( String ip )
    {
      // Null input is rejected before the regex runs.
      if (ip == null) return false;
      // Four groups of one to three digits with nothing around them, so spaces, signs and
      // five-part addresses fail here.
      boolean correctFormat = ip.matches( "^[\\d]{1,3}\\.[\\d]{1,3}\\.[\\d]{1,3}\\.[\\d]{1,3}$" );
      if ( correctFormat )
      {
        boolean validIp = true;

        String[] values = ip.split( "\\." );
        for ( int k = 0; k < values.length; k++ ) 
        {
          // At most three digits cannot overflow a short. Values such as 256 or 999 are caught by
          // the range test below.
          short v = Short.valueOf( values[k] ).shortValue();
          if ( v < 0 || v > 255 ) 
          {
            validIp = false;
            break;
          }
        }
        if ( validIp )
        {
            //only 0.0.0.0 can be using first octet as 0
            if ( ip.startsWith( "0." ) && !ip.equals("0.0.0.0") ) validIp = false;
        }
        return validIp;
      }
      return false;
    }
    
    public String longToIp(long i)
    {
        return ((i >> 24 ) & 0xFF) + 
               "." + 
               ((i >> 16 ) & 0xFF) + 
               "." +
               ((i >> 8 ) & 0xFF) +
               "." +
               (i & 0xFF);
    }
    
    public long ipToLong(String addr)
    {
        // Invalid text is caught before splitting, so the loop always sees four numeric parts.
        if (this.isValidIPv4(addr))
        {
            String ipar[] = addr.split("\\.");

            long num = 0;
            for (int i=0;i<ipar.length;i++)
            {    
                int power = 3-i;
                num += ((Integer.parseInt(ipar[i])%256 * Math.pow(256,power)));
            }
            return num;
        }
        else
        {
            // -255 marks invalid input. Valid addresses always map to 0..4294967295, so the marker
            // cannot collide with a real result.
            return -255;
        }
    }

    public boolean isValidIPv6( String ip )
    {
        try
        {
            // Apache Commons Validator's shared instance performs the IPv6 syntax check.
            InetAddressValidator ipv6Validator = InetAddressValidator.getInstance();
            return ipv6Validator.isValidInet6Address(ip);
        }
        catch(Exception e)
        {
            // Any exception from the validator is reported as an invalid address.
            return false;
        }
    }
    
    // checking if mac address is correct
    public boolean isValidMac( String mac, String separator )
    {
      // separator is placed inside a character class, so a single character such as ":" or "-"
      // fits. The two alternatives accept all-lowercase or all-uppercase hex only, so
      // "00:1a:2B:3c:4d:5e" fails. A null mac throws before matching.
      boolean correctFormat = mac.matches( "[0-9a-f][0-9a-f]["+separator+"][0-9a-f][0-9a-f]["+separator+"][0-9a-f][0-9a-f]["+separator+"][0-9a-f][0-9a-f]["+separator+"][0-9a-f][0-9a-f]["+separator+"][0-9a-f][0-9a-f]|[0-9A-F][0-9A-F]["+separator+"][0-9A-F][0-9A-F]["+separator+"][0-9A-F][0-9A-F]["+separator+"][0-9A-F][0-9A-F]["+separator+"][0-9A-F][0-9A-F]["+separator+"][0-9A-F][0-9A-F]" );
      return correctFormat;
    }
    
    // checking if string number is correct
    public boolean isValidNumber( String number )
    {
        try
        {
            // Accepts only text that fits a signed 32-bit int. "3000000000", "", " 12" and null
            // all return false through the catch.
            Integer.parseInt(number);
            return true;
        }
        catch ( Exception e ) 
        {
            return false;
        }
    }
    
    /**
     * Returns byte count as human readable string, using SI (1000) or binary (1024) units.
     * On any error only the raw byte count is returned.
     */
    public static String humanReadableByteCount(long bytes, boolean si)
    {
    	try
    	{
    		// si picks decimal (1000) or binary (1024) steps.
    		int unit = si ? 1000 : 1024;
    		// Values below one unit, including zero and all negative counts, come back as raw
    		// bytes.
    		if (bytes < unit) return bytes + " B";
    		// exp is the unit tier. Example, binary: 1536 bytes gives log(1536)/log(1024) ≈ 1.06,
    		// so exp = 1.
    		int exp = (int) (Math.log(bytes) / Math.log(unit));
    		// Tier letters are taken from the table; binary adds "i". With exp = 1 this gives "Ki"
    		// in binary or "k" in SI.
    		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
    		// 1536/1024 = 1.5, giving "1.5 KiB". String.format uses the default locale, so after
    		// switching to pl, fr or de the decimal mark may be a comma.
    		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    	}
    	catch (Exception e)
    	{
    		// Reached if exp points past the prefix table; the raw byte count is returned instead.
    		return bytes + " B";
    	}
    }
    
    /**
     * This function returns uptime as string representation of long type value (result in milliseconds) in unified format
     * Return string format: number of days, number of hours, number of minutes, number of seconds and milliseconds.
     * Result format is just like the example: 0 days 2 hours 30 minutes 30 seconds 0 ms.
     * When uptime exception occurs during function operation, function return only raw uptime type value in miliseconds.
     * @param 		uptime counted in milliseconds
     * @return 		result of conversion as string representation of type long value to human readable uptime string representation.
     */
    public static String milisecondsToHumanReadableUptime(long uptime)
    {
    	  // The unit sizes are ints. A day is 86,400,000 ms, which still fits. ms itself is a
    	  // long, so large uptimes divide correctly.
    	  int SECOND = 1000; //1000ms
    	  int MINUTE = 60 * SECOND; //60s * SECOND
    	  int HOUR = 60 * MINUTE; //60m *MINUTE
    	  int DAY = 24 * HOUR; //24h * HOUR

    	  try 
    	  {
    		  long ms = uptime;
    		  StringBuffer text = new StringBuffer("");
    		  // Each unit is used only when the remainder is strictly greater than it. Exactly
    		  // 86,400,000 ms therefore gives "24 hours 0 ms", and 3,600,500 ms gives "1 hours 500
    		  // ms" (zero minutes and seconds are left out).
    		  if (ms > DAY)
    		  {
    		    text.append(ms / DAY).append(" days ");
    		    ms %= DAY;
    		  }
    		  if (ms > HOUR) 
    		  {
    		    text.append(ms / HOUR).append(" hours ");
    		    ms %= HOUR;
    		  }
    		  if (ms > MINUTE) 
    		  {
    		    text.append(ms / MINUTE).append(" minutes ");
    		    ms %= MINUTE;
    		  }
    		  if (ms > SECOND) 
    		  {
    		    text.append(ms / SECOND).append(" seconds ");
    		    ms %= SECOND;
    		  }
    		  // The millisecond part is always appended, so 0 gives "0 ms".
    		  text.append(ms + " ms");
    		  
    		  return text.toString();
		  }
    	  catch (Exception e) 
    	  {
    		  return uptime + " ms";
		  }
    }
    
    /**
     * This function returns algorithmically shortened path
     * @param 		path is absolute or local path with file name which will be shortened, limit is upper limit of number of characters of representation of shortened path (see return)
     * @return 		shortened path string representation to number of characters specified in limit, if path length is shorter or equal to value of limit return value of path
     */
    
    public String pathLengthShortener(String path, int limit)
    {
    	// Paths at or under the limit are returned unchanged, without copying.
    	if (path.length() <= limit)
    	{
    		return path;
    	}
    	
    	// The result always has exactly limit characters; the two steps below fill it from both
    	// ends.
    	char[] shortPathArray = new char[limit];
    	char[] pathArray = path.toCharArray();
    	char[] ellipseArray = SHORTENER_ELLIPSE.toCharArray();
    	
    	// Both indexes start at the last character so the tail of the path lines up with the tail
    	// of the result.
    	int pathindex = pathArray.length - 1;
    	int shortpathindex = limit - 1;
    	int i;
    	
    	//copies data from the end of pathArray to the end of shortPathArray until limit of characters or a path separator is reached.
    	for (i = 0; i < limit; i++) 
    	{
    		// Stops at the first "/" or "\" from the right, so only the file name is kept whole.
    		// When no separator appears within limit characters, i reaches limit.
    		if (pathArray[pathindex - i] == '/' || pathArray[pathindex - i] == '\\')
    		{
    			break;
    		}

			// Fills the result from the right, one character per step.
			shortPathArray[shortpathindex - i] = pathArray[pathindex - i];
		}
    	
    	//copies ellipse to table, cut or move data to provide ellipse place in table
    	int free = limit - i;
    	// With fewer than three free slots the ellipsis overwrites the first three result
    	// characters, cutting into the copied file name.
    	if ( free < SHORTENER_ELLIPSE.length() ) 
    	{
    		for (int j = 0; j < ellipseArray.length; j++)  
    		{
				shortPathArray[j] = ellipseArray[j];
			}
		}
    	else
    	{
    		int j;
    		
    		// Copies leading path characters until leading part plus ellipsis exactly fill the
    		// free slots. Example: "C:/data/projects/report.txt" with limit 20 keeps "report.txt"
    		// (i = 10, free = 10), copies "C:/data" (j = 7) and yields "C:/data...report.txt".
    		for (j = 0; j + ellipseArray.length < free; j++) 
    		{
				shortPathArray[j] = pathArray[j];
			}
    		
    		// The ellipsis takes slots j to free-1, which is always three slots in this branch.
    		for (int k = 0; j + k < free; k++)
    		{
    			shortPathArray[j + k] = ellipseArray[k];
			}
    	}
    	
    	// The char array is always fully written here, since the tail, lead and ellipsis together
    	// cover limit slots.
    	return new String(shortPathArray);
    }
    
    //Timers
    public void stopAllPlannedTasks()
    {
    	// Does nothing before the first addNew10GLoopTimer, while the map is still null.
    	if ( this.loopsTimers_10G != null )
    	{
    		// Keys are copied to an array first so the map can be cleared after every timer is
    		// cancelled.
    		Object[] keySet = this.loopsTimers_10G.keySet().toArray();
    		for ( int i = 0; i < keySet.length; i++ )
    		{
    			// Each Timer is cancelled before the map is emptied, so no scheduled loop keeps
    			// running unreferenced.
    			loopsTimers_10G.get(keySet[i]).cancel();
    		}
    		// The emptied map is kept and reused by later addNew10GLoopTimer calls.
    		loopsTimers_10G.clear();
    	}
    }
    
    public void addNew10GLoopTimer(String loopID, Timer timer)
    {
    	//if this is the first loop in the application create new timers hash map
    	if ( this.loopsTimers_10G == null )
    	{
    		// The map is created lazily, so code that reads loopsTimers_10G directly must allow
    		// for null.
    		this.loopsTimers_10G = new HashMap<String, Timer>();
    	}
    	
    	//if loop is not running in app add new loop
    	if (!this.loopsTimers_10G.containsKey(loopID))
    	{
    		// A new loop ID is simply stored.
    		this.loopsTimers_10G.put(loopID, timer);
    	}
    	else
    	{
    		//if loop is running in app stop it and replace with the next loop
    		this.loopsTimers_10G.get(loopID).cancel();
    		// For an existing ID the old Timer is cancelled before being replaced, so at most one
    		// Timer runs per loop ID.
    		this.loopsTimers_10G.put(loopID, timer);
    	}
    }
    
    //remove 10G Loop from array
    public void remove10GLoopTimer(String loopID)
    {
    	// Unknown IDs and a not-yet-created map are ignored without error.
    	if ( this.loopsTimers_10G != null && this.loopsTimers_10G.containsKey(loopID) )
    	{
    		this.loopsTimers_10G.get(loopID).cancel();
    		this.loopsTimers_10G.remove(loopID);
    	}
    }
    
    //checking if there are Unfinished 10G loop tasks in the application. 
    public boolean anyUnfinishedLoopTimer()
    {
    	// Entries leave the map only through remove10GLoopTimer or stopAllPlannedTasks in this
    	// class. A Timer whose task has ended still counts until it is removed.
    	if (this.loopsTimers_10G != null && this.loopsTimers_10G.size() > 0)
    	{
    		return true; //unfinished loops in status true
    	}
    	else
    	{
    		return false; //all loops are finished false
    	}
    }
    
    //Configuration fields returning
    public boolean saveApplicationConfigData()
    {	
    	boolean test = false;
    	// The file is written under staticAppPath, the same place loadApplicationConfigData reads
    	// from.
    	File dir = new File(this.staticAppPath);
    	
    	// The folder is created if missing. Existence is checked again below because mkdirs can
    	// fail.
    	if ( !dir.exists() && !dir.mkdirs() )
    	{
    		test = false;
    	}
    	
    	if ( dir.exists() )
    	{
    		// Java serialization of the whole map goes to config.nmpcfg, the format the loader's
    		// instanceof HashMap check expects.
    		File file = new File(dir.getAbsolutePath()+"/config.nmpcfg");
    		try 
    		{
	    		// The existing file is overwritten in place. Staging through config.nmpcfg_tmp
	    		// happens only for imports.
	    		FileOutputStream fos = new FileOutputStream(file);
	    		ObjectOutputStream oos = new ObjectOutputStream(fos);
	    		oos.writeObject(this.config);
	    		oos.close();
	    		fos.close();
    		}
    		catch(Exception e) 
    		{
			}
    	}
	
    	return test;
    }
    
    @SuppressWarnings("unchecked")
	public int loadApplicationConfigData()
    {   
    	// importCfgFile copies an imported file to this _tmp name. Promoting it here means an
    	// import takes effect only on the next load, and it wins over the previous config.nmpcfg.
    	File cfgFileTmp =  new File(this.staticAppPath+"/config.nmpcfg_tmp");
    	if ( cfgFileTmp.exists() )
    	{
    		// The staged file replaces config.nmpcfg, then is deleted so it is not applied twice.
    		FileOperations.copyFile(this.staticAppPath+"/config.nmpcfg_tmp", this.staticAppPath+"/config.nmpcfg");
    		cfgFileTmp.delete();
    	}
    	
    	//check if any application data file in static application path 
    	File cfgFile = new File(this.staticAppPath+"/config.nmpcfg");
    	// If no serialized map exists, the method falls through to the config.xml reader at the
    	// end.
    	if( cfgFile.exists() )
    	{
    		//get data
			try
			{
				FileInputStream fis = new FileInputStream(cfgFile);
				ObjectInputStream ois = new ObjectInputStream(fis);
				// Reads a single object. The instanceof test below rejects anything that is not a
				// map.
				Object o = ois.readObject();
				if (o instanceof HashMap<?, ?>) 
				{
					// The cast is unchecked, so non-String entries inside the map would only fail
					// later, where they are read.
					HashMap<String,String> tmpConfig = (HashMap<String,String>)o;
					
					// putAll keeps constructor defaults for keys absent from the file and replaces
					// the rest, so new keys gain defaults when older saved maps are loaded.
					this.config.putAll(tmpConfig);
					// The saved app_path becomes the data path. checkAppDataPath can later reset
					// it if that directory is gone.
					this.setAppDataPath(this.config.get("app_path"));
					
					//application localization
					String tempStr = this.config.get("lang");
					// Only pl, en, fr and de switch the language. An empty "lang" keeps the
					// English default set in the constructor.
					if ( tempStr.equals("pl") || tempStr.equals("en") || tempStr.equals("fr") || tempStr.equals("de") )
			    	{
						// The default locale is changed JVM-wide, then the bundle and the
						// Localization tables are rebuilt from it.
						Locale.setDefault(new Locale(tempStr, ""));
			        	this.locale = Locale.getDefault();
			        	this.bundle = ResourceBundle.getBundle("resources.ApplicationResources", this.locale);
			        	//reload Localization class and maps 
			        	Localization.reloadLocalization();
			    	}
					
					//collect nmp server address from file
					if ( this.nmpClientMode ) 
					{
						// A relative name, so it is looked up in the process working directory.
						// The release type decides which file name is used.
						String file_name = ReleaseInfo.getReleaseInfo().isSBM() ? "sbm_server.properties" : "enterprise_server.properties";
						
						// A missing file is not an error; the values from the saved map stay.
						if ( new File(file_name).exists() )
						{
							FileInputStream fis_srv_props = new FileInputStream(file_name);
							if ( fis_srv_props != null )
							{
								//load property
								Properties srv_props = new Properties();
								// The stream is closed right after loading. If load throws, the
								// IOException return below is taken.
								srv_props.load(fis_srv_props);
								fis_srv_props.close();
								
								if ( srv_props.containsKey("server_address") )
								{
									// Applied after putAll, so the properties file overrides host
									// and port values stored in the saved map.
									this.config.put("nmps_host",srv_props.getProperty("server_address"));
								}
								
								if ( srv_props.containsKey("server_port") )
								{
									this.config.put("nmps_ejb_port",srv_props.getProperty("server_port"));
								}
								
								if ( srv_props.containsKey("replication_mode") )
								{
									// Only the exact value "enable" turns replication on ("1");
									// any other value stores "0".
									this.config.put("nmps_replication_mode",srv_props.getProperty("replication_mode").equals("enable") ? "1" : "0");
								}
								
								if ( srv_props.containsKey("replication_slave_server_address") )
								{
									this.config.put("nmps_slave_host",srv_props.getProperty("replication_slave_server_address"));
								}
								
								if ( srv_props.containsKey("replication_slave_server_port") )
								{
									this.config.put("nmps_slave_ejb_port",srv_props.getProperty("replication_slave_server_port"));
								}
							}
						}
					}
					
					// Closing the ObjectInputStream also closes the underlying FileInputStream.
					ois.close();
					
					// Return codes shared with the XML reader: 0 loaded, 1 not found, 2 corrupted,
					// 3 I/O error.
					return 0; //successfully loaded
				}
				else
				{
					ois.close();
					// A readable file holding something other than a map counts as corrupted. The
					// defaults stay in place.
					return 2; //file data corrupted
				}
			}
			catch(FileNotFoundException e)
			{				
				// Each failure is logged at debug level and mapped to its code. Exceptions of
				// other types are not caught here.
				NmpLogManager.getLogManager().debugLog(e);
				return 1; //file not found
			}
			catch(IOException e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				return 3; //io error
			}
			catch (ClassNotFoundException e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				return 2; //file data corrupted
			}
    	}
    	
    	//fall back to old xml configuration file
    	return this.loadOldApplicationConfigData();
    }
    
    /**
     * Reads config.xml as plain text and cuts each value out with indexOf and substring, without
     * an XML parser. The first occurrence of each tag wins. Deprecation is suppressed for the
     * Locale(String, String) constructor. It returns the same 0 to 3 codes as
     * loadApplicationConfigData.
     */
    @SuppressWarnings("deprecation")
	private int loadOldApplicationConfigData()
    {    
    	//checking and loading user settings from config file
    	File cfgFile =  new File(this.staticAppPath+"/config.xml");
    	
    	try
    	{	
    		InputStream in = null;
    		byte[] buf = null;
    		// One large reusable read buffer of about 20 MB. Each read is copied into an
    		// exact-size chunk so the buffer can be reused.
    		int bufLen = 20480000;
    		in = new BufferedInputStream(new FileInputStream(cfgFile));
    		buf = new byte[bufLen];
    		byte[] tmp = null;
    		int len = 0;
    		// Chunks are collected first because the total size is known only after the stream
    		// ends.
    		List<byte[]> data = new ArrayList<byte[]>(24);
    		
    		// read returns -1 at end of stream. Each chunk holds exactly len bytes.
    		while ((len = in.read(buf, 0, bufLen)) != -1)
    		{
    			tmp = new byte[len];
    			System.arraycopy(buf, 0, tmp, 0, len);
    			data.add(tmp);
    		}

    		in.close();
    		
    		len = 0;
    		// The first pass sums chunk lengths, the second copies chunks back to back into one
    		// array of that size.
    		for (int i = 0; i < data.size(); i++) 
    		{
    			len += data.get(i).length;
			}
    		buf = new byte[len];
    		
    		len = 0;
    		for (int i = 0; i < data.size(); i++) 
    		{
    			tmp = data.get(i);
    			System.arraycopy(tmp, 0, buf, len, tmp.length);
    			len += tmp.length;
			}
    		// Decoded with the platform default charset, so non-ASCII tag values depend on the
    		// machine's encoding.
    		String cfgFileData = new String(buf);
    		
			// checkCfgFile requires every mandatory tag pair. If any is missing nothing is applied
			// and 2 is returned.
			if ( this.checkCfgFile(cfgFileData) )
			{
				
	    		String tempStr;
	    		int temp;
	    		
				/***********************Snmp********************************/
				
				if( cfgFileData.indexOf("<defaultSnmpVersion>") != -1 && cfgFileData.indexOf("</defaultSnmpVersion>") != -1 )
				{
					// The offset 20 is the length of "<defaultSnmpVersion>" (18 letters plus the
					// two brackets). Every offset below must equal its opening tag's length, or
					// values gain or lose characters. Without the tag this value falls back to
					// "2c", not the constructor's "1".
					tempStr = cfgFileData.substring(cfgFileData.indexOf("<defaultSnmpVersion>")+20, cfgFileData.indexOf("</defaultSnmpVersion>"));
					this.config.put("defSnmpVer",tempStr);
				}
				else this.config.put("defSnmpVer","2c");
				
				if( cfgFileData.indexOf("<defaultSnmpUsmUser>") != -1 && cfgFileData.indexOf("</defaultSnmpUsmUser>") != -1 )
				{
					tempStr = cfgFileData.substring(cfgFileData.indexOf("<defaultSnmpUsmUser>")+20, cfgFileData.indexOf("</defaultSnmpUsmUser>"));
					this.config.put("defSnmpUsmUser",tempStr);
				}
				else this.config.put("defSnmpUsmUser","user");
				
				if( cfgFileData.indexOf("<defaultSnmpAuthAlg>") != -1 && cfgFileData.indexOf("</defaultSnmpAuthAlg>") != -1 )
				{
					tempStr = cfgFileData.substring(cfgFileData.indexOf("<defaultSnmpAuthAlg>")+20, cfgFileData.indexOf("</defaultSnmpAuthAlg>"));
					this.config.put("defSnmpAuthAlg",tempStr);
				}
				else this.config.put("defSnmpAuthAlg","MD5");
				
				if( cfgFileData.indexOf("<defaultSnmpAuthPass>") != -1 && cfgFileData.indexOf("</defaultSnmpAuthPass>") != -1 )
				{
					tempStr = cfgFileData.substring(cfgFileData.indexOf("<defaultSnmpAuthPass>")+21, cfgFileData.indexOf("</defaultSnmpAuthPass>"));
					// Password-like values are stored encrypted in the file and pass through
					// encrypter.decrypt before entering the map. Non-secret values are stored as
					// found.
					this.config.put("defSnmpAuthPass",encrypter.decrypt(tempStr));
				}
				else this.config.put("defSnmpAuthPass","password");
				
				if( cfgFileData.indexOf("<defaultSnmpPrivAlg>") != -1 && cfgFileData.indexOf("</defaultSnmpPrivAlg>") != -1 )
				{
					tempStr = cfgFileData.substring(cfgFileData.indexOf("<defaultSnmpPrivAlg>")+20, cfgFileData.indexOf("</defaultSnmpPrivAlg>"));
					this.config.put("defSnmpPrivAlg",tempStr);
				}
				else this.config.put("defSnmpPrivAlg","DES");
				
				if( cfgFileData.indexOf("<defaultSnmpPrivPass>") != -1 && cfgFileData.indexOf("</defaultSnmpPrivPass>") != -1 )
				{
					tempStr = cfgFileData.substring(cfgFileData.indexOf("<defaultSnmpPrivPass>")+21, cfgFileData.indexOf("</defaultSnmpPrivPass>"));
					this.config.put("defSnmpPrivPass",encrypter.decrypt(tempStr));
				}
				else this.config.put("defSnmpPrivPass","password");
				
				if( cfgFileData.indexOf("<defaultSnmpContext>") != -1 && cfgFileData.indexOf("</defaultSnmpContext>") != -1 )
				{
					tempStr = cfgFileData.substring(cfgFileData.indexOf("<defaultSnmpContext>")+20, cfgFileData.indexOf("</defaultSnmpContext>"));
					this.config.put("defSnmpContext",tempStr);
				}
				else this.config.put("defSnmpContext","password");
				
				// Community tags are among those checkCfgFile requires, so they are read without a
				// presence check.
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<defaultSnmpGetComm>")+20, cfgFileData.indexOf("</defaultSnmpGetComm>"));
				this.config.put("defSnmpGet",encrypter.decrypt(tempStr));
							
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<defaultSnmpSetComm>")+20, cfgFileData.indexOf("</defaultSnmpSetComm>"));
				this.config.put("defSnmpSet",encrypter.decrypt(tempStr));
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<defaultSnmpTrapComm>")+21, cfgFileData.indexOf("</defaultSnmpTrapComm>"));
				this.config.put("defTrapComm",encrypter.decrypt(tempStr));
				
				// The SMTP password is decrypted the same way as the SNMP communities.
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<smtpPass>")+10, cfgFileData.indexOf("</smtpPass>"));
				this.config.put("smtpPass",encrypter.decrypt(tempStr));
				
				try
				{
					// A non-numeric value falls back in the catch. The parsed int is turned back
					// into a string, so "05" is stored as "5".
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<defaultSnmpRetries>")+20, cfgFileData.indexOf("</defaultSnmpRetries>")) );
					this.config.put("defSnmpRet", temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("defSnmpRet", "2");
				}
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<defaultSnmpTimeOut>")+20, cfgFileData.indexOf("</defaultSnmpTimeOut>")) );
					this.config.put("defSnmpTO", temp+"");
				}
				catch (NumberFormatException e)
				{
					// The timeout fallback here is "2", while the constructor default is "3".
					this.config.put("defSnmpTO", "2");
				}
				
				/***********************Log*********************************/
				
				try
				{
					// The log size fallback here is "512", while the constructor default is "50".
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<logSize>")+9, cfgFileData.indexOf("</logSize>")) );
					this.config.put("logSize", temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("logSize", "512");
				}
				
				// logFileCount is optional: it falls back to "20" both when the tag pair is
				// missing and when its value is not numeric.
				if( cfgFileData.indexOf("<logFileCount>") != -1 && cfgFileData.indexOf("</logFileCount>") != -1 )
				{
					try
					{
						temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<logFileCount>")+14, cfgFileData.indexOf("</logFileCount>")) );
						this.config.put("logFileCount", temp+"");
					}
					catch (NumberFormatException e)
					{
						this.config.put("logFileCount", "20");
					}
				}
				else this.config.put("logFileCount", "20");
		
				
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<logEnable>")+11, cfgFileData.indexOf("</logEnable>")) );
					// Only 0 or 1 is accepted; any other integer becomes "1".
					if (temp != 1 && temp != 0) this.config.put("logEnabled", "1");
					else this.config.put("logEnabled", temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("logEnabled", "1");
				}
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<smtpEnable>")+12, cfgFileData.indexOf("</smtpEnable>")) );
					if (temp != 1 && temp != 0) this.config.put("smtpEnable", "0");
					else this.config.put("smtpEnable", temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("smtpEnable", "0");
				}
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<logFilter>")+11, cfgFileData.indexOf("</logFilter>")) );
					// Filter values 0 to 3 are accepted; anything else becomes "0".
					if (temp != 1 && temp != 0 && temp != 2 && temp != 3) this.config.put("logFilter", "0");
					else this.config.put("logFilter", temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("logFilter", "0");
				}
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<logAction>")+11, cfgFileData.indexOf("</logAction>")) );
					// Only 0 or 1 is kept as logBigAction; other values become "1".
					if (temp != 1 && temp != 0) this.config.put("logBigAction", "1");
					else this.config.put("logBigAction", temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("logBigAction", "1");
				}
				
				/***********************Trap Listener***********************/
				
				try
				{
					// The tag name must match the file's spelling exactly, including "Listner".
					// Values other than 0 or 1 become "1".
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<startSnmpTrapListner>")+22, cfgFileData.indexOf("</startSnmpTrapListner>")) );
					if (temp != 1 && temp != 0) this.config.put("defSnmpTrapStart", "1");
					else this.config.put("defSnmpTrapStart", temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("defSnmpTrapStart", "1");
				}
				
				/***********************Font Size***************************/
				
				try
				{
					// Each font size is parsed separately and falls back to "8" on its own.
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<fontTreeSize>")+14, cfgFileData.indexOf("</fontTreeSize>")) );
					this.config.put("treeFontSize", temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("treeFontSize", "8");
				}
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<fontTextSize>")+14, cfgFileData.indexOf("</fontTextSize>")) );
					this.config.put("textFontSize", temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("textFontSize", "8");
				}
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<fontLogSize>")+13, cfgFileData.indexOf("</fontLogSize>")) );
					this.config.put("logFontSize", temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("logFontSize", "8");
				}
				
				/***********************Ftp*********************************/
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<defaultFtpLogin>")+17, cfgFileData.indexOf("</defaultFtpLogin>"));
				// The FTP login is stored as found, while the FTP password on the next line is
				// decrypted.
				this.config.put("defFtpLog", tempStr);
								
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<defaultFtpPass>")+16, cfgFileData.indexOf("</defaultFtpPass>"));
				this.config.put("defFtpPass", encrypter.decrypt(tempStr));
				
				/***********************Smtp********************************/
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<smtpUser>")+10, cfgFileData.indexOf("</smtpUser>"));
				// The SMTP user, address, sender and three recipients are copied verbatim, empty
				// values included.
				this.config.put("smtpUser", tempStr);
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<smtpAddress>")+13, cfgFileData.indexOf("</smtpAddress>"));
				this.config.put("smtpAddr", tempStr);
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<smtpMail>")+10, cfgFileData.indexOf("</smtpMail>"));
				this.config.put("smtpMail", tempStr);
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<smtpRec1>")+10, cfgFileData.indexOf("</smtpRec1>"));
				this.config.put("smtpRec1", tempStr);
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<smtpRec2>")+10, cfgFileData.indexOf("</smtpRec2>"));
				this.config.put("smtpRec2", tempStr);
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<smtpRec3>")+10, cfgFileData.indexOf("</smtpRec3>"));
				this.config.put("smtpRec3", tempStr);
				
				/***********************LogType*****************************/
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<logType>")+9, cfgFileData.indexOf("</logType>"));
				// Only "1" or "2" is kept. Anything else falls back to "1".
				if( tempStr.equals("1") || tempStr.equals("2") ) this.config.put("logType",tempStr);
				else this.config.put("logType","1");
				
				/***********************IP Trap Interface********************/
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<snmpTrapInterface>")+19, cfgFileData.indexOf("</snmpTrapInterface>"));
				if( this.isValidIPv4(tempStr) ) this.config.put("defSnmpTrapInterface",tempStr);
				else this.config.put("defSnmpTrapInterface","0.0.0.0");
				
				/***********************poolDataAuto*************************/
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<poolDataAuto>")+14, cfgFileData.indexOf("</poolDataAuto>"));
				// An invalid value becomes "0" here, while the constructor default is "1".
				if( tempStr.equals("0") || tempStr.equals("1") ) this.config.put("poolAuto",tempStr);
				else this.config.put("poolAuto","0");
				
				/***********************poolDataAutoInterwal*****************/
				
				try
				{
					// The poll interval falls back to "10" if the value is not an integer.
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<poolDataAutoInterwal>")+22, cfgFileData.indexOf("</poolDataAutoInterwal>")) );
					this.config.put("poolAutoInt", temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("poolAutoInt", "10");
				}
				
				/**********************Passwords*****************************/
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<adminPass>")+11, cfgFileData.indexOf("</adminPass>"));
				// The admin and user passwords are decrypted before storage because checkLogin
				// compares against the plain values.
				this.config.put("admPass", encrypter.decrypt(tempStr));
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<userPass>")+10, cfgFileData.indexOf("</userPass>"));
				this.config.put("usrPass", encrypter.decrypt(tempStr));
				
				/*********************WindowSizeX****************************/
				
				try
				{
					// Window size and location each fall back to their constructor default
					// independently.
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winSizeX>")+10, cfgFileData.indexOf("</winSizeX>")) );
					this.config.put("mainWinSizX",temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("mainWinSizX", "800");
				}
				
				/*********************WindowSizeY****************************/
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winSizeY>")+10, cfgFileData.indexOf("</winSizeY>")) );
					this.config.put("mainWinSizY",temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("mainWinSizY", "600");
				}
				
				/***********************WindowLocX***************************/
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winLocationX>")+14, cfgFileData.indexOf("</winLocationX>")) );
					this.config.put("mainWinLocX",temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("mainWinLocX", "20");
				}
				
				/***********************WindowLocY***************************/
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winLocationY>")+14, cfgFileData.indexOf("</winLocationY>")) );
					this.config.put("mainWinLocY",temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("mainWinLocY", "20");
				}
				
				/***********************TmWindowLocX***************************/
				
				if( cfgFileData.indexOf("<winTmLocationX>") != -1 && cfgFileData.indexOf("</winTmLocationX>") != -1 )
				{
					// Topology window tags are optional. When the pair is absent the constructor
					// default stays, and a non-numeric value falls back as shown.
					try
					{
						temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winTmLocationX>")+16, cfgFileData.indexOf("</winTmLocationX>")) );
						this.config.put("tmWinLocX",temp+"");
					}
					catch (NumberFormatException e)
					{
						this.config.put("tmWinLocX", "20");
					}
				}
				
				/***********************TmWindowLocY***************************/
				
				if( cfgFileData.indexOf("<winTmLocationY>") != -1 && cfgFileData.indexOf("</winTmLocationY>") != -1 )
				{
					try
					{
						temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winTmLocationY>")+16, cfgFileData.indexOf("</winTmLocationY>")) );
						this.config.put("tmWinLocY",temp+"");
					}
					catch (NumberFormatException e)
					{
						this.config.put("tmWinLocY", "20");
					}
				}
				
				/*********************TmWindowSizeX****************************/
				
				if( cfgFileData.indexOf("<winTmSizeX>") != -1 && cfgFileData.indexOf("</winTmSizeX>") != -1 )
				{
					try
					{
						temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winTmSizeX>")+12, cfgFileData.indexOf("</winTmSizeX>")) );
						this.config.put("tmWinSizX",temp+"");
					}
					catch (NumberFormatException e)
					{
						this.config.put("tmWinSizX", "800");
					}
				}
				
				/*********************TmWindowSizeY****************************/
				
				if( cfgFileData.indexOf("<winTmSizeY>") != -1 && cfgFileData.indexOf("</winTmSizeY>") != -1 )
				{
					try
					{
						temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winTmSizeY>")+12, cfgFileData.indexOf("</winTmSizeY>")) );
						this.config.put("tmWinSizY",temp+"");
					}
					catch (NumberFormatException e)
					{
						this.config.put("tmWinSizY", "600");
					}
				}
				
				/*****************Last map for Topology Mapper*****************/
				
				if( cfgFileData.indexOf("<tmLastMapPath>") != -1 && cfgFileData.indexOf("</tmLastMapPath>") != -1 )
				{
					try
					{
						// The last map path is stored verbatim, empty string included.
						tempStr = cfgFileData.substring(cfgFileData.indexOf("<tmLastMapPath>")+15, cfgFileData.indexOf("</tmLastMapPath>"));
						this.config.put("tmMapPath",tempStr+"");
					}
					catch (NumberFormatException e)
					{
						this.config.put("tmMapPath", "");
					}
				}
				
				/*********************Main Window breaks size******************/
				
				try
				{
					// The pane percentages are parsed as integers without a range check.
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winTreeSize>")+13, cfgFileData.indexOf("</winTreeSize>")) );
					this.config.put("mainWinTreePrc",temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("mainWinTreePrc", "20");
				}
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winDataSize>")+13, cfgFileData.indexOf("</winDataSize>")) );
					this.config.put("mainWinDataPrc",temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("mainWinDataPrc", "80");
				}
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winDataTxtSize>")+16, cfgFileData.indexOf("</winDataTxtSize>")) );
					this.config.put("mainWinTxtPrc",temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("mainWinTxtPrc", "50");
				}
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<winDataTxtLocation>")+20, cfgFileData.indexOf("</winDataTxtLocation>"));
				
				// Only the four layout words are accepted. An unknown word also resets the
				// text-pane percentage to "50".
				if( tempStr.equals("bottom") || tempStr.equals("position") || tempStr.equals("together") || tempStr.equals("top") )
				{ 
					this.config.put("mainWinTxtLoc",tempStr);
				}
				else
				{
					this.config.put("mainWinTxtLoc","together");
					this.config.put("mainWinTxtPrc","50");
				}
	
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<displayTree>")+13, cfgFileData.indexOf("</displayTree>"));
				// Display tree modes 1 to 3 are kept; anything else becomes "3".
				if( tempStr.equals("3") || tempStr.equals("2") || tempStr.equals("1") )
				{ 
					this.config.put("displayTree",tempStr);
				}
				else this.config.put("displayTree","3");
				
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winDataVisSize>")+16, cfgFileData.indexOf("</winDataVisSize>")) );
					this.config.put("mainWinVisPrc",temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("mainWinVisPrc", "50");
				}

				tempStr = cfgFileData.substring(cfgFileData.indexOf("<winDataVisLocation>")+20, cfgFileData.indexOf("</winDataVisLocation>"));
				// Same rule as the text pane: an unknown location resets both location and
				// percentage.
				if( tempStr.equals("bottom") || tempStr.equals("position") || tempStr.equals("together") || tempStr.equals("top") )
				{ 
					this.config.put("mainWinVisLoc",tempStr);
				}
				else
				{
					this.config.put("mainWinVisLoc","together");
					this.config.put("mainWinVisPrc","50");
				}
	
				/*******************Fonts**************************************/
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<fontTreeName>")+14, cfgFileData.indexOf("</fontTreeName>"));
				// Font names are stored as found, with no check that the font exists.
				this.config.put("treeFontName",tempStr);
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<fontTextName>")+14, cfgFileData.indexOf("</fontTextName>"));
				this.config.put("textFontName",tempStr);
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<fontLogName>")+13, cfgFileData.indexOf("</fontLogName>"));
				this.config.put("logFontName",tempStr);
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<fontTreeStyle>")+15, cfgFileData.indexOf("</fontTreeStyle>"));
				// Only the four style names listed with the constructor defaults are kept;
				// anything else becomes "Reg".
				if( tempStr.equals("Bold") || tempStr.equals("BoldItal") || tempStr.equals("Ital") || tempStr.equals("Reg") ) this.config.put("treeFontStyle",tempStr);
				else this.config.put("treeFontStyle","Reg");
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<fontTextStyle>")+15, cfgFileData.indexOf("</fontTextStyle>"));
				if( tempStr.equals("Bold") || tempStr.equals("BoldItal") || tempStr.equals("Ital") || tempStr.equals("Reg") ) this.config.put("textFontStyle",tempStr);
				else this.config.put("textFontStyle","Reg");
				
				tempStr = cfgFileData.substring(cfgFileData.indexOf("<fontLogStyle>")+14, cfgFileData.indexOf("</fontLogStyle>"));
				if( tempStr.equals("Bold") || tempStr.equals("BoldItal") || tempStr.equals("Ital") || tempStr.equals("Reg") ) this.config.put("logFontStyle",tempStr);
				else this.config.put("logFontStyle","Reg");
				
				/*******************WinPin**************************************/
				
				try
				{
					// pinVis and pinLog are set only by this reader. The constructor seeds no
					// default for them.
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winVisPin>")+11, cfgFileData.indexOf("</winVisPin>")) );
					this.config.put("pinVis",temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("pinVis", "0");
				}
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<winLogPin>")+11, cfgFileData.indexOf("</winLogPin>")) );
					this.config.put("pinLog",temp+"");
				}
				catch (NumberFormatException e)
				{
					this.config.put("pinLog", "0");
				}
				
				/*******************Sw. Command Map Use*************************/
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<swCommandMapUse>")+17, cfgFileData.indexOf("</swCommandMapUse>")) );
					// Only 0 or 1 is kept. The broader catch also turns other parsing failures
					// into "1".
					if ( temp == 0 || temp == 1 ) this.config.put("swCommandMapUse",temp+"");
					else this.config.put("swCommandMapUse", "1");
				}
				catch (Exception e)
				{
					this.config.put("swCommandMapUse", "1");
				}
				
				try
				{
					temp = Integer.parseInt( cfgFileData.substring(cfgFileData.indexOf("<maxPollThread>")+15, cfgFileData.indexOf("</maxPollThread>")) );
					// The range depends on the mode. Example: 50 is stored as "50" in standalone
					// mode but replaced by "5" in client mode.
					if ( this.nmpClientMode ) 
					{
						if ( temp >= 1 && temp <= 10 ) this.config.put("maxPollThread",temp+""); 
						else this.config.put("maxPollThread", "5");
					}
					else
					{
						if ( temp >= 1 && temp <= 200 ) this.config.put("maxPollThread",temp+""); 
						else this.config.put("maxPollThread", "150");
					}
				}
				catch ( Exception e )
				{
					// Any failure picks the mode's default: 5 for client mode, 150 otherwise.
					this.config.put("maxPollThread", (this.nmpClientMode ? 5+"" : 150+""));
				}
				
				/**************************Language*****************************/
				
				if( cfgFileData.indexOf("<language>") != -1 && cfgFileData.indexOf("</language>") != -1 )
				{
                    tempStr = cfgFileData.substring(cfgFileData.indexOf("<language>")+10, cfgFileData.indexOf("</language>"));
				
					// A supported code changes both the stored "lang" and the JVM default locale.
					// Unlike the serialized-map path, Localization is not reloaded here.
					if ( tempStr.equals("pl") || tempStr.equals("en") || tempStr.equals("fr") || tempStr.equals("de") )
					{
						this.config.put("lang",tempStr);
						Locale loc = new Locale(tempStr, "");
						Locale.setDefault(loc);
			        	this.locale = Locale.getDefault();
			        	this.bundle = ResourceBundle.getBundle("resources.ApplicationResources", this.locale);
					}
					else
					{
						// An unsupported or missing language stores "" and rebuilds the bundle for
						// the current default locale.
						this.config.put("lang","");
						this.locale = Locale.getDefault();
			        	this.bundle = ResourceBundle.getBundle("resources.ApplicationResources", this.locale);
					}
				}
				else
				{
					this.config.put("lang","");
					this.locale = Locale.getDefault();
		        	this.bundle = ResourceBundle.getBundle("resources.ApplicationResources", this.locale);
				}
		
				/****************************************************************/
				
				if( cfgFileData.indexOf("<app_path>") != -1 && cfgFileData.indexOf("</app_path>") != -1 )
				{
                    // The <app_path> tag updates both the map and the dataPath field so they stay
                    // equal.
                    tempStr = cfgFileData.substring(cfgFileData.indexOf("<app_path>")+10, cfgFileData.indexOf("</app_path>"));
                    this.config.put("app_path",tempStr);
                    this.setAppDataPath(tempStr);
				}
				else
				{
					// Without the tag, the data path chosen earlier is written into the map.
					this.config.put("app_path",this.getAppDataPath());
				}

				// Success is reported only after every tag above has been applied.
				return 0; //successfully loaded
			}
			else
			{
				return 2; //file data corrupted
			}	
		}
		catch(FileNotFoundException e)
		{	
			// With no config.xml, the language is cleared and the admin password reset to the
			// branding value before returning 1. All other keys keep their current values.
			this.config.put("lang","");
			this.config.put("admPass",Versionization.getBrandingData("admin_pass"));
			this.locale = Locale.getDefault();
        	this.bundle = ResourceBundle.getBundle("resources.ApplicationResources", this.locale);
				
        	return 1; //file not found
		}
		catch(IOException e)
		{
			// Read errors take the same reset as the not-found case but return 3.
			this.config.put("lang","");
			this.config.put("admPass",Versionization.getBrandingData("admin_pass"));
			this.locale = Locale.getDefault();
        	this.bundle = ResourceBundle.getBundle("resources.ApplicationResources", this.locale);
				
        	return 3; //io error
		}
    }

    /**
     * Returns hashmap with stored application preferences values.
     * @return  null or HashMap<String, String> - hash map containing application configuration entries for application preferences.
     */
    public HashMap<String, String> getApplicationConfigData()
    {
    	// Returns the live map, not a copy, so callers that modify it change application settings
    	// directly.
    	if (config != null) return config;
    	else return null;
    }
    
    //Util
    private boolean checkCfgFile(String cfgFileData)
    {
    	// Checks only that each opening and closing text is present, not their order or nesting.
    	// Tags read later under a presence test, such as <language> or <app_path>, are not
    	// required here.
    	if( cfgFileData.indexOf("<defaultSnmpGetComm>") != -1 && cfgFileData.indexOf("</defaultSnmpGetComm>") != -1 &&
    			cfgFileData.indexOf("<defaultSnmpSetComm>") != -1 && cfgFileData.indexOf("</defaultSnmpSetComm>") != -1 &&
    			cfgFileData.indexOf("<defaultSnmpTrapComm>") != -1 && cfgFileData.indexOf("</defaultSnmpTrapComm>") != -1 &&
    			cfgFileData.indexOf("<defaultSnmpRetries>") != -1 && cfgFileData.indexOf("</defaultSnmpRetries>") != -1 &&
    			cfgFileData.indexOf("<defaultSnmpTimeOut>") != -1 && cfgFileData.indexOf("</defaultSnmpTimeOut>") != -1 &&
    			cfgFileData.indexOf("<startSnmpTrapListner>") != -1 && cfgFileData.indexOf("</startSnmpTrapListner>") != -1 &&
    			cfgFileData.indexOf("<defaultFtpLogin>") != -1 && cfgFileData.indexOf("</defaultFtpLogin>") != -1 &&
    			cfgFileData.indexOf("<defaultFtpPass>") != -1 && cfgFileData.indexOf("</defaultFtpPass>") != -1 &&
    			cfgFileData.indexOf("<poolDataAuto>") != -1 && cfgFileData.indexOf("</poolDataAuto>") != -1 &&
    			cfgFileData.indexOf("<poolDataAutoInterwal>") != -1 && cfgFileData.indexOf("</poolDataAutoInterwal>") != -1 &&
    			cfgFileData.indexOf("<adminPass>") != -1 && cfgFileData.indexOf("</adminPass>") != -1 &&
    			cfgFileData.indexOf("<userPass>") != -1 && cfgFileData.indexOf("</userPass>") != -1 &&
    			cfgFileData.indexOf("<winSizeX>") != -1 && cfgFileData.indexOf("</winSizeX>") != -1 &&
    			cfgFileData.indexOf("<winSizeY>") != -1 && cfgFileData.indexOf("</winSizeY>") != -1 &&
    			cfgFileData.indexOf("<winLocationX>") != -1 && cfgFileData.indexOf("</winLocationX>") != -1 &&
    			cfgFileData.indexOf("<winLocationY>") != -1 && cfgFileData.indexOf("</winLocationY>") != -1 &&
    			cfgFileData.indexOf("<winTreeSize>") != -1 && cfgFileData.indexOf("</winTreeSize>") != -1 &&
    			cfgFileData.indexOf("<winDataSize>") != -1 && cfgFileData.indexOf("</winDataSize>") != -1 &&
    			cfgFileData.indexOf("<winDataTxtSize>") != -1 && cfgFileData.indexOf("</winDataTxtSize>") != -1 &&
    			cfgFileData.indexOf("<winDataTxtLocation>") != -1 && cfgFileData.indexOf("</winDataTxtLocation>") != -1 &&
    			cfgFileData.indexOf("<winDataVisSize>") != -1 && cfgFileData.indexOf("</winDataVisSize>") != -1 &&
    			cfgFileData.indexOf("<winDataVisLocation>") != -1 && cfgFileData.indexOf("</winDataVisLocation>") != -1 &&
    			cfgFileData.indexOf("<winVisPin>") != -1 && cfgFileData.indexOf("</winVisPin>") != -1 &&
    			cfgFileData.indexOf("<winLogPin>") != -1 && cfgFileData.indexOf("</winLogPin>") != -1 &&
    			cfgFileData.indexOf("<snmpTrapInterface>") != -1 && cfgFileData.indexOf("</snmpTrapInterface>") != -1 &&
    			cfgFileData.indexOf("<expandTree>") != -1 && cfgFileData.indexOf("</expandTree>") != -1 &&
    			cfgFileData.indexOf("<displayTree>") != -1 && cfgFileData.indexOf("</displayTree>") != -1 &&
    			cfgFileData.indexOf("<fontTreeName>") != -1 && cfgFileData.indexOf("</fontTreeName>") != -1 &&
    			cfgFileData.indexOf("<fontTextName>") != -1 && cfgFileData.indexOf("</fontTextName>") != -1 &&
    			cfgFileData.indexOf("<fontLogName>") != -1 && cfgFileData.indexOf("</fontLogName>") != -1 &&
    			cfgFileData.indexOf("<fontTreeSize>") != -1 && cfgFileData.indexOf("</fontTreeSize>") != -1 &&
    			cfgFileData.indexOf("<fontTextSize>") != -1 && cfgFileData.indexOf("</fontTextSize>") != -1 &&
    			cfgFileData.indexOf("<fontLogSize>") != -1 && cfgFileData.indexOf("</fontLogSize>") != -1 &&
    			cfgFileData.indexOf("<fontTreeStyle>") != -1 && cfgFileData.indexOf("</fontTreeStyle") != -1 &&
    			cfgFileData.indexOf("<fontTextStyle>") != -1 && cfgFileData.indexOf("</fontTextStyle>") != -1 &&
    			cfgFileData.indexOf("<fontLogStyle>") != -1 && cfgFileData.indexOf("</fontLogStyle>") != -1 &&
    			cfgFileData.indexOf("<logEnable>") != -1 && cfgFileData.indexOf("</logEnable>") != -1 &&
    			cfgFileData.indexOf("<logSize>") != -1 && cfgFileData.indexOf("</logSize>") != -1 &&
    			cfgFileData.indexOf("<logAction>") != -1 && cfgFileData.indexOf("</logAction>") != -1 &&
    			cfgFileData.indexOf("<logType>") != -1 && cfgFileData.indexOf("</logType>") != -1 &&
    			cfgFileData.indexOf("<smtpEnable>") != -1 && cfgFileData.indexOf("</smtpEnable>") != -1 &&
    			cfgFileData.indexOf("<smtpAddress>") != -1 && cfgFileData.indexOf("</smtpAddress>") != -1 &&
    			cfgFileData.indexOf("<smtpUser>") != -1 && cfgFileData.indexOf("</smtpUser>") != -1 &&
    			cfgFileData.indexOf("<smtpPass>") != -1 && cfgFileData.indexOf("</smtpPass>") != -1 &&
    			cfgFileData.indexOf("<smtpMail>") != -1 && cfgFileData.indexOf("</smtpMail>") != -1 &&
    			cfgFileData.indexOf("<smtpRec1>") != -1 && cfgFileData.indexOf("</smtpRec1>") != -1 &&
    			cfgFileData.indexOf("<smtpRec2>") != -1 && cfgFileData.indexOf("</smtpRec2>") != -1 &&
    			cfgFileData.indexOf("<smtpRec3>") != -1 && cfgFileData.indexOf("</smtpRec3>") != -1 &&
    			cfgFileData.indexOf("<logFilter>") != -1 && cfgFileData.indexOf("</logFilter>") != -1    
    			)
    				return true;
    		else return false;
    }
    
    //Commands
    public boolean exportCfgFile(String path, String fileName)
    {
    	// The map is saved first so the exported copy reflects current settings rather than the
    	// last save.
    	this.saveApplicationConfigData();
		// The first character of the platform file.separator joins the target directory and file
		// name.
		char fileSeparator = System.getProperty("file.separator").toCharArray()[0];
		// The result is true only if FileOperations.copyFile succeeds.
		return FileOperations.copyFile(this.staticAppPath+"/config.nmpcfg", path+fileSeparator+fileName);
    }
    
    public boolean importCfgFile(String path, String fileName)
    {	
    	// The source path is built with the platform separator. The staged copy always uses "/",
    	// which Java accepts on common platforms.
    	char fileSeparator = System.getProperty("file.separator").toCharArray()[0];
    	
    	boolean test = false;
    	File dir = new File(this.staticAppPath);
    	
    	// The configuration folder is created if needed so the staged file has somewhere to go.
    	if ( !dir.exists() && !dir.mkdirs() )
    	{
    		System.out.println("Unable to crate directory");
    		test = false;
    	}
    	
    	if ( dir.exists() )
    	{
    		// Only staging happens here. The copied file replaces config.nmpcfg on the next
    		// loadApplicationConfigData.
    		test = FileOperations.copyFile(path+fileSeparator+fileName, dir.getAbsolutePath()+"/config.nmpcfg_tmp");
    	}
    	else
    	{
    		test = false;
    	}

    	return test;

    }
    
    public void importServerDefaultNewDeviceSettings(Properties properties)
    {
    	// Each value is copied only when its key is present, so a partial Properties object leaves
    	// the other defaults as they are.
    	if ( properties.containsKey("defaultDeviceSnmpV3UsmUser") ) this.config.put("defSnmpUsmUser",properties.getProperty("defaultDeviceSnmpV3UsmUser","user"));
    	if ( properties.containsKey("defaultDeviceSnmpV3AuthAlgorithm") ) this.config.put("defSnmpAuthAlg",properties.getProperty("defaultDeviceSnmpV3AuthAlgorithm","MD5"));
    	if ( properties.containsKey("defaultDeviceSnmpV3AuthPassword") ) this.config.put("defSnmpAuthPass",properties.getProperty("defaultDeviceSnmpV3AuthPassword","password"));
    	if ( properties.containsKey("defaultDeviceSnmpV3PrivAlgorithm") ) this.config.put("defSnmpPrivAlg",properties.getProperty("defaultDeviceSnmpV3PrivAlgorithm","DES"));
    	if ( properties.containsKey("defaultDeviceSnmpV3PrivPassword") ) this.config.put("defSnmpPrivPass",properties.getProperty("defaultDeviceSnmpV3PrivPassword","password"));
    	if ( properties.containsKey("defaultDeviceSnmpV3Context") ) this.config.put("defSnmpContext",properties.getProperty("defaultDeviceSnmpV3Context","context"));
    	
    	// Community strings are copied as given, with no validation.
    	if ( properties.containsKey("defaultDeviceSnmpGetCommunity") ) this.config.put("defSnmpGet",properties.getProperty("defaultDeviceSnmpGetCommunity","public"));
    	if ( properties.containsKey("defaultDeviceSnmpSetCommunity") ) this.config.put("defSnmpSet",properties.getProperty("defaultDeviceSnmpSetCommunity","private"));
    	
    	if ( properties.containsKey("defaultDeviceFtpLogin") ) this.config.put("defFtpLog",properties.getProperty("defaultDeviceFtpLogin","admin"));
    	if ( properties.containsKey("defaultDeviceFtpPassword") ) this.config.put("defFtpPass",properties.getProperty("defaultDeviceFtpPassword","selvevio"));
    	
    	if ( properties.containsKey("defaultDeviceSecuredSessionUser") ) this.config.put("ssUname",properties.getProperty("defaultDeviceSecuredSessionUser","local"));
    	if ( properties.containsKey("defaultDeviceSecuredSessionPassword") ) this.config.put("ssPass",properties.getProperty("defaultDeviceSecuredSessionPassword","admin"));
    	if ( properties.containsKey("defaultDeviceSecuredSessionUserG6") ) this.config.put("ssUnameG6",properties.getProperty("defaultDeviceSecuredSessionUserG6","admin"));
    	if ( properties.containsKey("defaultDeviceSecuredSessionPasswordG6") ) this.config.put("ssPassG6",properties.getProperty("defaultDeviceSecuredSessionPasswordG6","administrator"));

    	// Retries and timeout are stored without checking that they are numeric.
    	if ( properties.containsKey("defaultDeviceConnectionRetries") ) this.config.put("defSnmpRet",properties.getProperty("defaultDeviceConnectionRetries","2"));
    	if ( properties.containsKey("defaultDeviceConnectionTimeout") ) this.config.put("defSnmpTO",properties.getProperty("defaultDeviceConnectionTimeout","3"));
    	
    	if ( properties.containsKey("defaultDeviceAutoPoll") )
    	{
	    	String string = properties.getProperty("defaultDeviceAutoPoll","true");
	    	// Only the exact strings "true" and "false" change poolAuto; other values are ignored.
	    	if ( string.equals("true") ) this.config.put("poolAuto", "1");
	    	else if ( string.equals("false") ) this.config.put("poolAuto", "0");		
    	}
    	
    	// The interval is copied as a string with no range check.
    	if ( properties.containsKey("defaultDeviceAutoPollInterval") ) this.config.put("poolAutoInt",properties.getProperty("defaultDeviceAutoPollInterval","30"));
    }
    
    public Properties exportDefaultNewDeviceSettingsToProperties()
    {
    	Properties properties = new Properties();
    	
    	// Properties extends Hashtable, which rejects null values, so each key read here must
    	// exist in the map. The constructor seeds all of them. The property names match those read
    	// by importServerDefaultNewDeviceSettings, so export and import round-trip.
    	properties.put("defaultDeviceSnmpV3UsmUser",this.config.get("defSnmpUsmUser"));
    	properties.put("defaultDeviceSnmpV3AuthAlgorithm",this.config.get("defSnmpAuthAlg"));
    	properties.put("defaultDeviceSnmpV3AuthPassword",this.config.get("defSnmpAuthPass"));
    	properties.put("defaultDeviceSnmpV3PrivAlgorithm",this.config.get("defSnmpPrivAlg"));
    	properties.put("defaultDeviceSnmpV3PrivPassword",this.config.get("defSnmpPrivPass"));
    	properties.put("defaultDeviceSnmpV3Context",this.config.get("defSnmpContext"));
    	
    	properties.put("defaultDeviceSnmpGetCommunity",this.config.get("defSnmpGet"));
    	properties.put("defaultDeviceSnmpSetCommunity",this.config.get("defSnmpSet"));
    	
    	properties.put("defaultDeviceFtpLogin",this.config.get("defFtpLog"));
    	properties.put("defaultDeviceFtpPassword",this.config.get("defFtpPass"));
    	
    	properties.put("defaultDeviceSecuredSessionUser",this.config.get("ssUname"));
    	properties.put("defaultDeviceSecuredSessionPassword",this.config.get("ssPass"));
    	properties.put("defaultDeviceSecuredSessionUserG6",this.config.get("ssUnameG6"));
    	properties.put("defaultDeviceSecuredSessionPasswordG6",this.config.get("ssPassG6"));

    	properties.put("defaultDeviceConnectionRetries",this.config.get("defSnmpRet"));
    	properties.put("defaultDeviceConnectionTimeout",this.config.get("defSnmpTO"));
    	
    	String string = this.config.get("poolAuto");
    	// "1" becomes "true" and any other value "false", the reverse of the import mapping.
    	properties.put("defaultDeviceAutoPoll", string.equals("1") ? "true" : "false");
    	
    	// The poll interval string is exported unchanged.
    	properties.put("defaultDeviceAutoPollInterval",this.config.get("poolAutoInt"));
    	
    	return properties;
    }
    
    public void reloadApplicationTranslation(String countryCode)
    {
    	// Unsupported codes are ignored. The chosen code is not written to "lang", so it is not
    	// saved unless the caller stores it.
    	if ( countryCode.equals("pl") || countryCode.equals("en") || countryCode.equals("fr") || countryCode.equals("de") )
    	{
    		Locale.setDefault(new Locale(countryCode, ""));
        	this.locale = Locale.getDefault();
        	this.bundle = ResourceBundle.getBundle("resources.ApplicationResources", this.locale);
        	//reload Localization class and maps 
        	Localization.reloadLocalization();
    	}
    }
    
    public boolean checkLogin(String userName, String userPass)
    {
    	// Only the fixed names "admin" and "user" can log in, each matched to its own password
    	// key. Comparison is exact and case-sensitive.
    	if ( (userName.equals("admin") && userPass.equals(this.config.get("admPass"))) || (userName.equals("user") && userPass.equals(this.config.get("usrPass"))) )
    	{
    		// On success the admin flag records which account logged in.
    		if ( userName.equals("admin") )
    		{
    			this.adminLogged = true;
    		}
    		else
    		{
    			this.adminLogged = false;
    		}

    		return true;
    	}
    	
    	// A failed login returns false and leaves adminLogged unchanged.
    	return false;
    }
    
    //set true if application is completelly initialized
	public void setCurrentApplicationStatus(boolean status)
	{
		// The class itself never calls this, so the status reflects only what callers report.
		this.currentApplicationStatus = status;
	}


		
	//remember what mode application is playing: true - ready to work, false - waiting for data collecting (importing stored data, settings), or processing (non-client like) data
	public boolean getCurrentApplicationStatus()
	{
		return this.currentApplicationStatus;
	}
	
	public boolean getAdminLoggedStatus()
	{
		// Reflects the last successful checkLogin; false before any login.
		return this.adminLogged;
	}
    
    //Threads
	public HashMap<String, HashMap<String,DeviceObject>> autoDiscoverySnmp(boolean searchForNonMsSnmp)
	{
		// In server mode the server's device defaults are copied into the map first. The change
		// persists after discovery ends.
		if ( this.nmpServerMode )
    	{
	    	Properties defaultPollingSettings = ServerSettings.getServerSettingsInstance().getConfiguration();
	    	this.importServerDefaultNewDeviceSettings(defaultPollingSettings);
    	}
    	
    	// The scanner gets no target address and the current default communities and SNMPv3
    	// credentials, so the map values at this moment decide which devices answer.
    	DeviceGetSetDataSNMP snmp = new DeviceGetSetDataSNMP(
    			null,
    			this.config.get("defSnmpGet"),
    			this.config.get("defSnmpSet"),
    			this.config.get("defSnmpUsmUser"),
    			this.config.get("defSnmpAuthAlg"),
    			this.config.get("defSnmpAuthPass"),
    			this.config.get("defSnmpPrivAlg"),
    			this.config.get("defSnmpPrivPass"),
    			this.config.get("defSnmpContext"),
    			1,
    			20,
    			this);
    	
    	//var for select only non used devices
    	HashMap<String,DeviceObject> foundedDevicesAll = snmp.scanForSnmpDevices(null,searchForNonMsSnmp);
    	
    	//collect all found devices in new and old devices
    	HashMap<String,DeviceObject> foundedDevicesNew = new HashMap<String, DeviceObject>();
    	HashMap<String,DeviceObject> foundedDevicesOld = new HashMap<String, DeviceObject>();
    	
    	// A null scan result leaves both maps empty, but the "new" and "old" keys are still
    	// returned.
    	if ( foundedDevicesAll != null )
    	{
    		Object[] keySet = foundedDevicesAll.keySet().toArray();
    		for ( int i = 0; i < keySet.length; i++ )
    		{
    			// A device counts as old when DevicesList already holds its address and new
    			// otherwise, so each found device lands in exactly one map.
    			if ( !DevicesList.getDevicesListInstance().containsDevice(keySet[i].toString()) )
    			{
    				foundedDevicesNew.put(keySet[i].toString(), foundedDevicesAll.get(keySet[i].toString()));
    			}
    			else
    			{
    				foundedDevicesOld.put(keySet[i].toString(), foundedDevicesAll.get(keySet[i].toString()));
    			}
    		}
    		
    		// The combined scan map is emptied once its entries have been moved.
    		foundedDevicesAll.clear();
    		foundedDevicesAll = null;
    	}
    	
    	// The result always contains the keys "new" and "old", even when nothing was found.
    	HashMap<String, HashMap<String,DeviceObject>> foundedDevices = new HashMap<String, HashMap<String,DeviceObject>>();
    	foundedDevices.put("new", foundedDevicesNew);
    	foundedDevices.put("old", foundedDevicesOld);
    	
    	return foundedDevices;
	}
    
	public HashMap<String, HashMap<String,DeviceObject>> autoDiscoverySelvevioSwitch()
   	{
   		UdpDatagramOperations net = new UdpDatagramOperations();
   		// UDP discovery returns an address-to-array map. Element 0 of each array is used as the
   		// device description.
   		HashMap<String, String[]> results = net.autoDiscovery(null);
   		
   		HashMap<String, HashMap<String,DeviceObject>> newOldDevicesMap = new HashMap<String,HashMap<String,DeviceObject>>();
   		
   		// With no results the returned map is empty, without "new"/"old" keys, unlike
   		// autoDiscoverySnmp. Callers must allow for missing keys.
   		if ( results != null && results.size() > 0 )
   		{
   			HashMap<String,DeviceObject> foundedDevices = new HashMap<String,DeviceObject>();
   			
   			Object[] keySet = results.keySet().toArray();

   			for ( int i = 0; i < keySet.length; i++ )
   			{	
   				// Each found address becomes a new DeviceObject tied to this instance.
   				DeviceObject device = new DeviceObject(keySet[i].toString(),this);
   				device.setDeviceDescription(results.get(keySet[i])[0]);
   				
   				// Tree nodes are built before the device is returned so it can be shown right
   				// away.
   				device.refreshTreeNodes(false,true);
   				
   				foundedDevices.put(keySet[i].toString(), device);
   			}
   			
   			//var for select only non used devices
            HashMap<String,DeviceObject> newDevices = new HashMap<String,DeviceObject>();
            HashMap<String,DeviceObject> oldDevices = new HashMap<String,DeviceObject>();
            
            keySet = foundedDevices.keySet().toArray();
            for ( int i = 0; i < keySet.length; i++ )
            {
            	// The new/old split is the same as in the SNMP discovery: it depends on whether
            	// DevicesList already holds the address.
            	if ( !DevicesList.getDevicesListInstance().containsDevice(keySet[i].toString()) )
            	{
            		newDevices.put(keySet[i].toString(), foundedDevices.get(keySet[i].toString()));
            	}
            	else
            	{
            		oldDevices.put(keySet[i].toString(), foundedDevices.get(keySet[i].toString()));
            	}
            }
            foundedDevices.clear();
            foundedDevices = null;
            
            newOldDevicesMap.put("new", newDevices);
            newOldDevicesMap.put("old", oldDevices);
            
            // Found devices are returned under "new" and "old" once the split is done.
            return newOldDevicesMap;
   		}
   		
   		return newOldDevicesMap;
   	}
	
	//SELVEVIO Switch data check function. Reads data frame of given type (what 0-14 values) from the switch over udp and compares it with stored frame.
	//returns false if data cannot be received, or send data is not equal with receive data, and true if receive data is equal with send data. 
	public boolean checkSwitchDataSend(DeviceObject device, int what, boolean replaceFrame)
	{	
		//check data send
		boolean test = true;
		
		// Outside client mode the switch is queried locally over UDP. In client mode the check is
		// done remotely.
		if ( !this.nmpClientMode )
		{
			try
			{
				// A reader for this device. The two numeric arguments are passed through
				// unchanged.
				DeviceSelvevioUdpGetSetData check = new DeviceSelvevioUdpGetSetData(device,4,4);
			
				// A secured session is opened before any read and closed after the selected branch
				// finishes.
				check.startSecuredSession(-1,false);
				
				byte[] nmpMemory = null;
				byte[] switchData = null;
				
				// Selectors 0 to 3 all compare the main "M" frame. Each higher selector has its
				// own frame letter.
				if ( what == 0 || what == 1 || what == 2 || what == 3)
				{
					nmpMemory = device.getDeviceUdpDataFrame("M");
					
					switchData = check.getHardwareSwitchInfo();
	
					/************** Checking main hardware and firmware settings *******************/
					
					//Check data table chunks
					int checkBytes[][] = {
							{28,1},{32,1},{34,1},{33,1},{36,1},{37,1},
							{38,25},
							{63,1},
							{64,8},
							{94,1},
							{96,1},{97,1},{98,1},{99,1},{100,1},{101,1},{102,1},{103,8},{164,8},
							{135,8}, //NTP Server
							{143,1},{146,1},{149,1},
							{153,1},{155,1},{154,1},{157,1},{158,1},{159,1},{161,1},{163,1},
							{181,1},{182,1},{183,1},{184,1} //SPEED AUTO NEG
					};
					
					// Each pair is {offset, length}, so {38,25} compares bytes 38 to 62 of both
					// frames. A mismatch sets test to false and it never returns to true. The
					// break leaves only the current pair, so later pairs are still compared.
					for ( int i = 0; i < checkBytes.length; i++ )
					{
						for ( int x = checkBytes[i][0]; x < checkBytes[i][0]+checkBytes[i][1]; x++ )
						{
							if ( nmpMemory[x] != switchData[x] )
							{	
								System.out.println(checkBytes[i][0]+" : "+checkBytes[i][1]+" -> "+nmpMemory[x]+" : "+switchData[x]+" -> "+x);
								test = false;
								break;
							}
						}
					}
					
					// With replaceFrame the switch's frame replaces the stored one whether or not
					// the comparison matched.
					if ( replaceFrame ) device.setDeviceUdpDataFrame("M",switchData,false); 
				}
				else if ( what == 5 )
				{
					/************** Checking SNMP Application settings ****************/
					
					nmpMemory = device.getDeviceUdpDataFrame("P");
					switchData = check.getSnmpSwitchInfo();
					
					boolean testSnmp = Arrays.equals(nmpMemory, switchData);
					if ( replaceFrame ) device.setDeviceUdpDataFrame("P", switchData, false);
					testSnmp = true;
					
					/************** Checking Trap Application related settings ****************/
					
					boolean testTrap = true;
					// The trap and SNMPv3 comparisons run only when the device already stores that
					// frame.
					if ( device.checkDeviceUdpDataFrame("T") ) // if not trap blok existing skip this data check
					{
						nmpMemory = device.getDeviceUdpDataFrame("T");
						switchData = check.getTrapSwitchInfo();
						
						// Trap data is compared over bytes 5 to 384.
						int checkBytes[][] = { {5,380} };
						for ( int i = 0; i < checkBytes.length; i++ )
						{
							for ( int x = checkBytes[i][0]; x < checkBytes[i][0]+checkBytes[i][1]; x++ )
							{
								if ( nmpMemory[x] != switchData[x] )
								{
									testTrap = false;
									break;
								}
							}
						}
						
						if ( replaceFrame ) device.setDeviceUdpDataFrame("T",switchData,false);
					}
					
					/************** Checking SNMPV3 Related Application settings ****************/
					
					boolean testSnmpv3 = true;
					if ( device.checkDeviceUdpDataFrame("6") ) // if not snmp blok existing skip this data check
					{
						nmpMemory = device.getDeviceUdpDataFrame("6");
						switchData = check.getSnmpv3Info();
						
						// Each pair lists an {offset, length} block. Mode is byte 36 and the trap
						// settings span bytes 5 to 18.
						int checkBytes[][] = 
							{
								{5,14}, //trap config
								{36,1}, //mode
								{38,16},{55,16},{72,16},{89,16},{105,1},{107,17},{125,17},{143,17},{161,17},{178,1},{180,34},{215,34},{250,34},{285,34},{320,34},{355,34},{390,34},{425,34},{459,1},{461,4},{466,4},{471,4},{476,4} //snmpv3
							};
						for ( int i = 0; i < checkBytes.length; i++ )
						{
							for ( int x = checkBytes[i][0]; x < checkBytes[i][0]+checkBytes[i][1]; x++ )
							{
								if ( nmpMemory[x] != switchData[x] )
								{
									testTrap = false;
									break;
								}
							}
						}
						
						if ( replaceFrame ) device.setDeviceUdpDataFrame("6",switchData,false);
					}
					
					// The SNMP application result is true only when all three sub-results are
					// true.
					if ( testSnmp && testTrap && testSnmpv3 )
					{
						test = true;
					}
					else 
					{
						test = false;
					}
				
				}
				else if ( what == 4 )
				{
					
					/************** Checking Vlan settings settings ****************/
					
					nmpMemory = device.getDeviceUdpDataFrame("V");		
					// VLAN data is fetched but not compared. The branch reports a match and only
					// refreshes the stored frame when asked.
					switchData = check.getVlanSwitchInfo();
					
					test = true;
					
					if ( replaceFrame ) device.setDeviceUdpDataFrame("V",switchData,false);
				}
				else if ( what == 6 )
				{
					nmpMemory = device.getDeviceUdpDataFrame("A");
					switchData = check.getAuthenticationSwitchInfo();
					
					// Authentication data is compared over three blocks: 5 to 21, 38 to 73 and 75
					// to 895.
					int checkBytes[][] = {
							{5,17},
							{38,36},
							{75,821}
					};
					
					for ( int i = 0; i < checkBytes.length; i++ )
					{
						for ( int x = checkBytes[i][0]; x < checkBytes[i][0]+checkBytes[i][1]; x++ )
						{
							if ( nmpMemory[x] != switchData[x] )
							{
								test = false;
								break;
							}
						}
					}
					
					if ( replaceFrame ) device.setDeviceUdpDataFrame("A",switchData,false); 
				}
				else if ( what == 7 )
				{
					/************** Checking Radius settings settings ****************/
					
					nmpMemory = device.getDeviceUdpDataFrame("C");
					switchData = check.getRadiusSwitchInfo();
					
					// RADIUS data is compared over bytes 5 to 384, the same range as the trap
					// frame.
					int checkBytes[][] = {
							{5,380}
					};
					
					for ( int i = 0; i < checkBytes.length; i++ )
					{
						for ( int x = checkBytes[i][0]; x < checkBytes[i][0]+checkBytes[i][1]; x++ )
						{
							if ( nmpMemory[x] != switchData[x] )
							{
								test = false;
								break;
							}
						}
					}
					
					if ( replaceFrame ) device.setDeviceUdpDataFrame("C",switchData,false); 
				}
				else if ( what == 8 )
				{	
				
					/************** Checking Sys Log  settings settings ****************/
					
					nmpMemory = device.getDeviceUdpDataFrame("D");
					switchData = check.getSyslogSwitchInfo();
					
					// Syslog data is compared over bytes 5 to 256.
					int checkBytes[][] = {
							{5,252} //sylog config only
					};
					
					for ( int i = 0; i < checkBytes.length; i++ )
					{
						for ( int x = checkBytes[i][0]; x < checkBytes[i][0]+checkBytes[i][1]; x++ )
						{
							if ( nmpMemory[x] != switchData[x] )
							{
								test = false;
								break;
							}
						}
					}
					
					if ( replaceFrame ) device.setDeviceUdpDataFrame("D",switchData,false);
				}
				else if ( what == 9 )
				{	
					//Check admin settings
					
					nmpMemory = device.getDeviceUdpDataFrame("G");
	
					switchData = check.getAdminSwitchInfo();
					
					// Only bytes 9 to 12 of the admin frame are compared.
					int checkBytes[][] = {
							{9,4}
					};
					
					for ( int i = 0; i < checkBytes.length; i++ )
					{
						for ( int x = checkBytes[i][0]; x < checkBytes[i][0]+checkBytes[i][1]; x++ )
						{
							if ( nmpMemory[x] != switchData[x] )
							{
								test = false;
								break;
							}
						}
					}
					
					if ( replaceFrame ) device.setDeviceUdpDataFrame("G",switchData,false);
	
				}
				else if ( what == 10 )
				{
					//Check enhanced port settings
					
					nmpMemory = device.getDeviceUdpDataFrame("U");
	
					switchData = check.getEnhancedPortSwitchInfo();
					
					// Enhanced port data is compared over bytes 5 to 340, 343 to 344 and 347 to
					// 350.
					int checkBytes[][] = {
							{5,336},
							{343,2},
							{347,4}
					};
					
					for ( int i = 0; i < checkBytes.length; i++ )
					{
						for ( int x = checkBytes[i][0]; x < checkBytes[i][0]+checkBytes[i][1]; x++ )
						{
							if ( nmpMemory[x] != switchData[x] )
							{
								test = false;
								break;
							}
						}
					}
					
					if ( replaceFrame ) device.setDeviceUdpDataFrame("U",switchData,false);
				}
				else if ( what == 11 )
				{
					//Check rstp settings
					
					nmpMemory = device.getDeviceUdpDataFrame("B");
	
					switchData = check.getRstpSwitchInfo();
					
					// After the first five entries, both rows step by 33 bytes: 4-byte blocks at
					// 35, 68, 101 … 530 and single bytes at 43, 76, 109 … 538, sixteen of each.
					int checkBytes[][] = {
							{5,4},{10,1},{12,1},{14,2},{35,4},{68,4},{101,4},{134,4},{167,4},{200,4},{233,4},{266,4},{299,4},{332,4},{365,4},{398,4},{431,4},{464,4},{497,4},{530,4},
							{43,1},{76,1},{109,1},{142,1},{175,1},{208,1},{241,1},{274,1},{307,1},{340,1},{373,1},{406,1},{439,1},{472,1},{505,1},{538,1}
					};
					
					for ( int i = 0; i < checkBytes.length; i++ )
					{
						for ( int x = checkBytes[i][0]; x < checkBytes[i][0]+checkBytes[i][1]; x++ )
						{
							if ( nmpMemory[x] != switchData[x] )
							{
								System.out.println("wrong: "+i+" : "+x);
								test = false;
								break;
							}
						}
					}
					
					if ( replaceFrame ) device.setDeviceUdpDataFrame("B",switchData,false);
				}
				else if ( what == 12 )
				{
					//Check igmp settings
					
					nmpMemory = device.getDeviceUdpDataFrame("J");
	
					switchData = check.getIgmpSwitchInfo();
					
					int checkBytes[][] = null;
					
					//compare igmp on ip interfaces only when the L frame flag is set and both frames are long enough
					if ( device.checkDeviceUdpDataFrame("L") && device.getUdpData("L","SF2_17").equals("1") && nmpMemory.length >= 121 && switchData.length >= 121 )
					{
						// Bytes 69 to 84 are added only under the stated condition. The 121-byte
						// length test means reading those offsets stays inside both arrays.
						checkBytes = new int[][]
						{
							{5,12},{19,9},
							{69,16} //compare Igmp IPinterfaces config
						};
					}
					else
					{
						// Without the extended condition only bytes 5 to 16 and 19 to 27 are
						// compared.
						checkBytes = new int[][]
						{
							{5,12},{19,9}
						};
					}
					
					for ( int i = 0; i < checkBytes.length; i++ )
					{
						for ( int x = checkBytes[i][0]; x < checkBytes[i][0]+checkBytes[i][1]; x++ )
						{
							if ( nmpMemory[x] != switchData[x] )
							{
								test = false;
								break;
							}
						}
					}
					
					if ( replaceFrame ) device.setDeviceUdpDataFrame("J",switchData,false);
				}
				else if ( what == 13 )
				{
					//Check cdp settings
					
					nmpMemory = device.getDeviceUdpDataFrame("H");
	
					switchData = check.getCdpSettingsInfo();
	
					
					// CDP data is compared over bytes 5 to 20.
					int checkBytes[][] = 
					{
						{5,16}	
					};
					
					for ( int i = 0; i < checkBytes.length; i++ )
					{
						for ( int x = checkBytes[i][0]; x < checkBytes[i][0]+checkBytes[i][1]; x++ )
						{
							if ( nmpMemory[x] != switchData[x] )
							{
								test = false;
								break;
							}
						}
					}
					
					if ( replaceFrame ) device.setDeviceUdpDataFrame("H",switchData,false);
				}
				else if ( what == 14 )
				{
					//Check rtc settings
					
					nmpMemory = device.getDeviceUdpDataFrame("X");
					
					switchData = check.getRtcSwitchInfo();
					
					// RTC data is compared over six blocks, the first a single byte at offset 5.
					int checkBytes[][] = 
					{
						{5,1},{11,13},{26,5},{32,5},{38,5},{44,5}
					};
					
					for ( int i = 0; i < checkBytes.length; i++ )
					{
						for ( int x = checkBytes[i][0]; x < checkBytes[i][0]+checkBytes[i][1]; x++ )
						{
							if ( nmpMemory[x] != switchData[x] )
							{
								test = false;
								break;
							}
						}
					}
					
					if ( replaceFrame ) device.setDeviceUdpDataFrame("X",switchData,false);
				}
	
				// Closing is reached only after the selected branch completes. Selectors outside 0
				// to 14 just open and close the session and leave test true.
				check.closeSecuredSession();	
			}
			catch(NullPointerException e)
			{
				// A null frame or null reply surfaces as NullPointerException and is reported as a
				// mismatch. Other runtime exceptions propagate to the caller.
				test = false;
			}
		}
		else
		{
			try
			{
				// Client mode sends the device address, selector and replace flag to the server
				// and returns its answer. Any failure counts as false.
				test = ClientCommands.getClientCommands().getRemoteDevice().checkDeviceUdpDataSend(device.getDeviceAddress(),what,replaceFrame);
			}
			catch (Exception e)
			{
				test = false;
			}
		}
		
		return test;
	}
    
    /**
     * The whole DeviceObject graph is written with Java serialization, the format both
     * loadDeviceImage overloads read back.
     */
    public void saveDeviceImage(String path, DeviceObject device)
    {
    	//serialize device object to file
    	try
    	{
    		FileOutputStream fos = new FileOutputStream(path);
    		ObjectOutputStream oos = new ObjectOutputStream(fos);
    		oos.writeObject(device);
    		oos.close();
    		fos.close();
    	}
    	catch(Exception e) 
    	{
		}
    }
    
    /**
     * Reads the image file and accepts it only if the object is a DeviceObject.
     */
    public DeviceObject loadDeviceImage(String path)
    {	
    	try
    	{	
    		FileInputStream fis = new FileInputStream(path);
    		ObjectInputStream ois = new ObjectInputStream(fis);
    		Object o = ois.readObject();
			// A loaded image is marked virtual, and its SNMP version and credentials are replaced
			// by the current defaults, so values stored in the file are not used.
			if (o instanceof DeviceObject) 
			{
				((DeviceObject)o).virtualDevice = true;
				((DeviceObject)o).setSnmpVersion(config.get("defSnmpVer"));
				((DeviceObject)o).setSnmpUsmUser(config.get("defSnmpUsmUser"));
				((DeviceObject)o).setSnmpAuthAlgorithm(config.get("defSnmpAuthAlg"));
				((DeviceObject)o).setSnmpAuthPass(config.get("defSnmpAuthPass"));
				((DeviceObject)o).setSnmpPrivAlgorithm(config.get("defSnmpPrivAlg"));
				((DeviceObject)o).setSnmpPrivPass(config.get("defSnmpPrivPass"));
				((DeviceObject)o).setSnmpContext(config.get("defSnmpContext"));
				// These are the two virtual types that createG6DeviceImageFromSnapshot assigns.
				// Such images get XML access rights set again after loading.
				if ( ((DeviceObject)o).getDeviceType() == 110 || ((DeviceObject)o).getDeviceType() == 115 )
				{
					((DeviceObject)o).setXmlAccessRights();
				}
				fis.close();
				ois.close();
				// Both streams are closed before returning. Any other object type yields null.
				return (DeviceObject)o;
			}
			else
			{
				fis.close();
				ois.close();
				return null;
			}
		}
		catch(FileNotFoundException e)
		{	
			NmpLogManager.getLogManager().debugLog(e);
			// Missing files, read errors and unknown classes are logged and answered with null.
			return null;
		}
		catch(IOException e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
		catch (ClassNotFoundException e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
    }
    
    /**
     * The same post-processing as the file version, but for an in-memory image.
     */
    public DeviceObject loadDeviceImage(byte[] file)
    {	
    	try
    	{	
    		// An in-memory stream over the supplied array feeds the ObjectInputStream.
    		BytesInputStream bis = new BytesInputStream(file);
    		ObjectInputStream ois = new ObjectInputStream(bis);
    		// The filter is installed before readObject. Only classes matching
    		// DEVICES_LIST_CLASSES are accepted: "**" allows a package and its subpackages, "*"
    		// one package level, and the final "!*" rejects everything else. A rejected class
    		// raises InvalidClassException, which the IOException handler turns into null.
    		ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(DEVICES_LIST_CLASSES));
    		Object o = ois.readObject();
			if (o instanceof DeviceObject) 
			{
				((DeviceObject)o).virtualDevice = true;
				((DeviceObject)o).setSnmpVersion(config.get("defSnmpVer"));
				((DeviceObject)o).setSnmpUsmUser(config.get("defSnmpUsmUser"));
				((DeviceObject)o).setSnmpAuthAlgorithm(config.get("defSnmpAuthAlg"));
				((DeviceObject)o).setSnmpAuthPass(config.get("defSnmpAuthPass"));
				((DeviceObject)o).setSnmpPrivAlgorithm(config.get("defSnmpPrivAlg"));
				((DeviceObject)o).setSnmpPrivPass(config.get("defSnmpPrivPass"));
				((DeviceObject)o).setSnmpContext(config.get("defSnmpContext"));
				// The same two virtual types get their XML access rights set here as in the file
				// overload.
				if ( ((DeviceObject)o).getDeviceType() == 110 || ((DeviceObject)o).getDeviceType() == 115 )
				{
					((DeviceObject)o).setXmlAccessRights();
				}
				bis.close();
				ois.close();
				return (DeviceObject)o;
			}
			else
			{
				bis.close();
				ois.close();
				return null;
			}
		}
		catch(IOException e)
		{
			// The byte-array source cannot be missing, so only read and class errors are handled,
			// each logged and answered with null.
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
		catch (ClassNotFoundException e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
    }
    
    /**
     * Builds a virtual G6 device from a snapshot file, then fakes the "Y" reply frame a live
     * device would send, using the snapshot's MAC, gateway, mask and factory strings. Any
     * exception, for example from a missing XML value or a bad number, is logged and gives null.
     */
    public DeviceObject createG6DeviceImageFromSnapshot(String deviceAddress, String snapshotPath)
    {
    	try
    	{
    		DeviceObject o = new DeviceObject(deviceAddress);
    		o.virtualDevice = true;
    		o.setAutoRefresh(false);
    		// The device starts as virtual type 110 and is switched to 115 below when the hardware
    		// version starts with "2".
    		o.setVirtualDeviceType(110);
    		o.setDeviceStatus(3, false);
    		o.setSnmpVersion(this.config.get("defSnmpVer"));
			o.setSnmpUsmUser(this.config.get("defSnmpUsmUser"));
			o.setSnmpAuthAlgorithm(this.config.get("defSnmpAuthAlg"));
			o.setSnmpAuthPass(this.config.get("defSnmpAuthPass"));
			o.setSnmpPrivAlgorithm(this.config.get("defSnmpPrivAlg"));
			o.setSnmpPrivPass(this.config.get("defSnmpPrivPass"));
			o.setSnmpContext(this.config.get("defSnmpContext"));
			
			//here is xml data init from snapshot
			ConfigHandler.loadG6XmlSnapshot(o, snapshotPath);
			
			//emulate network y frame response (mac, ip)
			//parse mac
			String used_mac_adddress = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "factory_config", XmlHandler.xpath_config_factory_device_mac);
			// The MAC separator is "-" when present, otherwise ":".
			String[] used_mac_adddress_split = used_mac_adddress.split(used_mac_adddress.indexOf("-") != -1 ? "-" : ":");
			// The first three MAC bytes are fixed. Only the last three come from the snapshot, so
			// "aa:bb:cc:01:02:0f" fills in 0x01, 0x02 and 0x0F.
			byte[] mac = new byte[]{0, 0x60, (byte)0xA7, 0, 0, 0};
			if ( used_mac_adddress_split.length == 6 )
			{
				mac[3] = Integer.valueOf(used_mac_adddress_split[3],16).byteValue();
				mac[4] = Integer.valueOf(used_mac_adddress_split[4],16).byteValue();
				mac[5] = Integer.valueOf(used_mac_adddress_split[5],16).byteValue();
			}
			//parse default gat
			String used_gateway = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "ip_status", XmlHandler.xpath_status_ip_v4_status_dynamic_gateway);
			// A gateway that does not split into four parts leaves all four bytes zero. byteValue
			// keeps the low 8 bits, so 254 is stored as -2, the same bits as 0xFE.
			String[] used_gateway_split = used_gateway.split("\\.");
			byte[] gate = new byte[4];
			if ( used_gateway_split.length == 4 )
			{
				gate[0] = Integer.valueOf(used_gateway_split[0]).byteValue();
				gate[1] = Integer.valueOf(used_gateway_split[1]).byteValue();
				gate[2] = Integer.valueOf(used_gateway_split[2]).byteValue();
				gate[3] = Integer.valueOf(used_gateway_split[3]).byteValue();
			}
			//parse ip mask
			String used_mask = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "ip_status", XmlHandler.xpath_status_ip_v4_status_dynamic_subnet_mask);
			// The mask follows the same rule: wrong shape gives zeros, otherwise one byte per
			// octet.
			String[] used_mask_split = used_mask.split("\\.");
			byte[] mask = new byte[4];
			if ( used_mask_split.length == 4 )
			{
				mask[0] = Integer.valueOf(used_mask_split[0]).byteValue();
				mask[1] = Integer.valueOf(used_mask_split[1]).byteValue();
				mask[2] = Integer.valueOf(used_mask_split[2]).byteValue();
				mask[3] = Integer.valueOf(used_mask_split[3]).byteValue();
			}
			
			// Fixed 12-byte frame header. Its last two bytes, indexes 10 and 11, are overwritten
			// below with the total frame length.
			byte[] section_header = new byte[]{0x59, 3, (byte)0xA7, 0 ,0, (byte)0xFC, 0, 0, 0, 0, 0, 0x7B};
			// A 25-byte IP section: the MAC tail at indexes 8 to 10, the gateway at 16 to 19 and
			// the mask at 20 to 23.
			byte[] section_ip = new byte[]{0, 0, 0x16, 4, 1, 0, 0x60, (byte)0xA7, mac[3], mac[4], mac[5], 0, 0, 0, 0, 0, gate[0], gate[1], gate[2], gate[3], mask[0], mask[1], mask[2], mask[3], 0};
			// A fixed 25-byte section copied into every generated frame unchanged.
			byte[] section_user = new byte[]{2, 0, 0x16, 0x13, (byte)0x4D, (byte)0x49, (byte)0x43, (byte)0x52, (byte)0x4F, (byte)0x53, (byte)0x45, (byte)0x4E, (byte)0x53, (byte)0x20, (byte)0x47, (byte)0x36, (byte)0x20, (byte)0x53, (byte)0x77, (byte)0x69, (byte)0x74, (byte)0x63, (byte)0x68, 0, 0};
			// A 19-byte credentials section, zero except bytes 0 and 2. The 16-byte md5 block that
			// follows stays all zero.
			byte[] section_credentials = new byte[19];
			section_credentials[0] = 3;
			section_credentials[2] = 0x10;
			byte[] md5 = new byte[16];
			//create device section
			//here is project number
			String project_number = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "factory_config", XmlHandler.xpath_config_factory_project_number);
			byte[] prjNo = project_number.getBytes();
			// The project number is used only when it encodes to exactly 4 bytes. Otherwise a
			// fixed 4-byte value takes its place.
			prjNo = prjNo.length == 4 ? prjNo : new byte[]{0x35, 0x33, 0x33, 0x35};
			//here is snss
			String article_number = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "factory_config", XmlHandler.xpath_config_factory_article_number);
			byte[] artNo = article_number.getBytes();
			//here is serial number
			String serial_number = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "factory_config", XmlHandler.xpath_config_factory_serial_number);
			byte[] serNo = serial_number.getBytes();
			//here is firmware version
			String firmware_running_version = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "system_status", XmlHandler.xpath_status_system_firmware_running_version);
			byte[] firm = firmware_running_version.getBytes();
			//here is hardware version
			String hardware_version = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(o, "hardware_status", XmlHandler.xpath_status_hardware_module_info_hardware_version, 0);
			byte[] hw = hardware_version.getBytes();
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(); 
			//here is fixed part
			byte[] deviceBuf = new byte[11];
			// The fixed part of the device section: id byte, two length placeholders, four
			// project-number bytes and four constant bytes, 11 in total.
			deviceBuf[0] = 0x01;//id
			deviceBuf[1] = 0;//size - later calculated
			deviceBuf[2] = 0;//size - later calculated
			deviceBuf[3] = prjNo[0];
			deviceBuf[4] = prjNo[1];
			deviceBuf[5] = prjNo[2];
			deviceBuf[6] = prjNo[3];
			deviceBuf[7] = (byte)0x34;
			deviceBuf[8] = (byte)0x33;
			deviceBuf[9] = (byte)0x39;
			deviceBuf[10] = (byte)0x38;
			outputStream.write(deviceBuf);
			//here is array part snss/art.no
			outputStream.write(new byte[]{(byte)artNo.length});
			outputStream.write(artNo);
			//here is array part serial number
			outputStream.write(new byte[]{(byte)serNo.length});
			outputStream.write(serNo);
			//here is array part hardware version
			outputStream.write(new byte[]{(byte)hw.length});
			outputStream.write(hw);
			//here is array part firmware version
			outputStream.write(new byte[]{(byte)firm.length});
			outputStream.write(firm);
			//here is creation of byte arr
			byte[] section_device = outputStream.toByteArray();
			//here is creation massage from part
			ByteBuffer buffer = ByteBuffer.allocate(4);
			// ByteBuffer writes big-endian, so bytes 2 and 3 are the low 16 bits. A 50-byte
			// section stores 0x00, 0x32 at indexes 1 and 2.
			buffer.putInt(section_device.length);
			byte[] result = buffer.array();
			//here is size
			section_device[1] = result[2];
			section_device[2] = result[3];
			//merge osctet frame
			outputStream = new ByteArrayOutputStream();
			outputStream.write(section_header);
			outputStream.write(section_ip);
			outputStream.write(section_device);
			outputStream.write(section_user);
			outputStream.write(section_credentials);
			outputStream.write(md5);
			byte[] y_frame = outputStream.toByteArray();
			//here is creation massage from part 
			buffer = ByteBuffer.allocate(4);
			// The frame is 12 + 25 + device + 25 + 19 + 16 bytes. With a 50-byte device section
			// that is 147, written as 0x00, 0x93 into header bytes 10 and 11.
			buffer.putInt(y_frame.length);
			result = buffer.array();
			//here is size
			y_frame[10] = result[2];
			y_frame[11] = result[3];
			
			HashMap<String, byte[]> udpDataMap = new HashMap<String, byte[]>();
			// The device's UDP data map is replaced by a new one holding only the "Y" frame.
			udpDataMap.put("Y",y_frame);
			o.setDeviceUdpDataMap(udpDataMap);
			// Access rights are set after the frame is installed and the snapshot loaded.
			o.setXmlAccessRights();
			//set virtual type
			String hw_version = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "factory_config", XmlHandler.xpath_config_factory_hardware_version);
			// A hardware version beginning with "2" switches the type to 115. Anything else keeps
			// 110.
			if ( hw_version.startsWith("2") )
			{
				o.setVirtualDeviceType(115);
			}
			
    		return o;
    	} 
    	catch(Exception e)
    	{
			NmpLogManager.getLogManager().debugLog(e);
    		return null;
    	}
    }
    
    /**
     * The same construction as the path overload, taking the snapshot from a byte array. Frame
     * layout, defaults and the null-on-exception rule are identical.
     */
    public DeviceObject createG6DeviceImageFromSnapshot(String deviceAddress, byte[] file)
    {
    	try
    	{
    		DeviceObject o = new DeviceObject(deviceAddress);
    		o.virtualDevice = true;
    		o.setAutoRefresh(false);
    		o.setVirtualDeviceType(110);
    		o.setDeviceStatus(3, false);
    		o.setSnmpVersion(this.config.get("defSnmpVer"));
			o.setSnmpUsmUser(this.config.get("defSnmpUsmUser"));
			o.setSnmpAuthAlgorithm(this.config.get("defSnmpAuthAlg"));
			o.setSnmpAuthPass(this.config.get("defSnmpAuthPass"));
			o.setSnmpPrivAlgorithm(this.config.get("defSnmpPrivAlg"));
			o.setSnmpPrivPass(this.config.get("defSnmpPrivPass"));
			o.setSnmpContext(this.config.get("defSnmpContext"));
			
			//here is xml data init from snapshot
			ConfigHandler.loadG6XmlSnapshot(o, file);
			
			//emulate network y frame response (mac, ip)
			//parse mac
			String used_mac_adddress = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "factory_config", XmlHandler.xpath_config_factory_device_mac);
			// The same MAC separator choice as the path overload.
			String[] used_mac_adddress_split = used_mac_adddress.split(used_mac_adddress.indexOf("-") != -1 ? "-" : ":");
			byte[] mac = new byte[]{0, 0x60, (byte)0xA7, 0, 0, 0};
			if ( used_mac_adddress_split.length == 6 )
			{
				mac[3] = Integer.valueOf(used_mac_adddress_split[3],16).byteValue();
				mac[4] = Integer.valueOf(used_mac_adddress_split[4],16).byteValue();
				mac[5] = Integer.valueOf(used_mac_adddress_split[5],16).byteValue();
			}
			//parse default gat
			String used_gateway = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "ip_status", XmlHandler.xpath_status_ip_v4_status_dynamic_gateway);
			String[] used_gateway_split = used_gateway.split("\\.");
			byte[] gate = new byte[4];
			if ( used_gateway_split.length == 4 )
			{
				gate[0] = Integer.valueOf(used_gateway_split[0]).byteValue();
				gate[1] = Integer.valueOf(used_gateway_split[1]).byteValue();
				gate[2] = Integer.valueOf(used_gateway_split[2]).byteValue();
				gate[3] = Integer.valueOf(used_gateway_split[3]).byteValue();
			}
			//parse ip mask
			String used_mask = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "ip_status", XmlHandler.xpath_status_ip_v4_status_dynamic_subnet_mask);
			String[] used_mask_split = used_mask.split("\\.");
			byte[] mask = new byte[4];
			if ( used_mask_split.length == 4 )
			{
				mask[0] = Integer.valueOf(used_mask_split[0]).byteValue();
				mask[1] = Integer.valueOf(used_mask_split[1]).byteValue();
				mask[2] = Integer.valueOf(used_mask_split[2]).byteValue();
				mask[3] = Integer.valueOf(used_mask_split[3]).byteValue();
			}
			
			// The same fixed header, with bytes 10 and 11 later set to the frame length.
			byte[] section_header = new byte[]{0x59, 3, (byte)0xA7, 0 ,0, (byte)0xFC, 0, 0, 0, 0, 0, 0x7B};
			byte[] section_ip = new byte[]{0, 0, 0x16, 4, 1, 0, 0x60, (byte)0xA7, mac[3], mac[4], mac[5], 0, 0, 0, 0, 0, gate[0], gate[1], gate[2], gate[3], mask[0], mask[1], mask[2], mask[3], 0};
			byte[] section_user = new byte[]{2, 0, 0x16, 0x13, (byte)0x4D, (byte)0x49, (byte)0x43, (byte)0x52, (byte)0x4F, (byte)0x53, (byte)0x45, (byte)0x4E, (byte)0x53, (byte)0x20, (byte)0x47, (byte)0x36, (byte)0x20, (byte)0x53, (byte)0x77, (byte)0x69, (byte)0x74, (byte)0x63, (byte)0x68, 0, 0};
			byte[] section_credentials = new byte[19];
			section_credentials[0] = 3;
			section_credentials[2] = 0x10;
			byte[] md5 = new byte[16];
			//create device section
			//here is project number
			String project_number = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "factory_config", XmlHandler.xpath_config_factory_project_number);
			byte[] prjNo = project_number.getBytes();
			prjNo = prjNo.length == 4 ? prjNo : new byte[]{0x35, 0x33, 0x33, 0x35};
			//here is snss
			String article_number = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "factory_config", XmlHandler.xpath_config_factory_article_number);
			byte[] artNo = article_number.getBytes();
			//here is serial number
			String serial_number = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "factory_config", XmlHandler.xpath_config_factory_serial_number);
			byte[] serNo = serial_number.getBytes();
			//here is firmware version
			String firmware_running_version = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "system_status", XmlHandler.xpath_status_system_firmware_running_version);
			byte[] firm = firmware_running_version.getBytes();
			//here is hardware version
			String hardware_version = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(o, "hardware_status", XmlHandler.xpath_status_hardware_module_info_hardware_version, 0);
			byte[] hw = hardware_version.getBytes();
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(); 
			//here is fixed part
			byte[] deviceBuf = new byte[11];
			deviceBuf[0] = 0x01;//id
			deviceBuf[1] = 0;//size - later calculated
			deviceBuf[2] = 0;//size - later calculated
			deviceBuf[3] = prjNo[0];
			deviceBuf[4] = prjNo[1];
			deviceBuf[5] = prjNo[2];
			deviceBuf[6] = prjNo[3];
			deviceBuf[7] = (byte)0x34;
			deviceBuf[8] = (byte)0x33;
			deviceBuf[9] = (byte)0x39;
			deviceBuf[10] = (byte)0x38;
			outputStream.write(deviceBuf);
			//here is array part snss/art.no
			outputStream.write(new byte[]{(byte)artNo.length});
			outputStream.write(artNo);
			//here is array part serial number
			outputStream.write(new byte[]{(byte)serNo.length});
			outputStream.write(serNo);
			//here is array part hardware version
			outputStream.write(new byte[]{(byte)hw.length});
			outputStream.write(hw);
			//here is array part firmware version
			outputStream.write(new byte[]{(byte)firm.length});
			outputStream.write(firm);
			//here is creation of byte arr
			byte[] section_device = outputStream.toByteArray();
			//here is creation massage from part
			ByteBuffer buffer = ByteBuffer.allocate(4);
			// The device section length goes into indexes 1 and 2, big-endian, as in the path
			// overload.
			buffer.putInt(section_device.length);
			byte[] result = buffer.array();
			//here is size
			section_device[1] = result[2];
			section_device[2] = result[3];
			//merge osctet frame
			outputStream = new ByteArrayOutputStream();
			outputStream.write(section_header);
			outputStream.write(section_ip);
			outputStream.write(section_device);
			outputStream.write(section_user);
			outputStream.write(section_credentials);
			outputStream.write(md5);
			byte[] y_frame = outputStream.toByteArray();
			//here is creation massage from part 
			buffer = ByteBuffer.allocate(4);
			// The total frame length goes into header bytes 10 and 11, exactly as in the path
			// overload.
			buffer.putInt(y_frame.length);
			result = buffer.array();
			//here is size
			y_frame[10] = result[2];
			y_frame[11] = result[3];
			
			HashMap<String, byte[]> udpDataMap = new HashMap<String, byte[]>();
			udpDataMap.put("Y",y_frame);
			o.setDeviceUdpDataMap(udpDataMap);
			o.setXmlAccessRights();
			//set virtual type
			String hw_version = XmlHandler.getXmlHandlerInstance().getValue_stax(o, "factory_config", XmlHandler.xpath_config_factory_hardware_version);
			// The same type switch to 115 for hardware versions starting with "2".
			if ( hw_version.startsWith("2") )
			{
				o.setVirtualDeviceType(115);
			}
			
    		return o;
    	}
    	catch(Exception e)
    	{
			NmpLogManager.getLogManager().debugLog(e);
    		return null;
    	}
    }
	
    /**
     * Copies one file, creating the destination's parent folders first. It returns false if they
     * cannot be created or an IOException occurs.
     */
    public boolean copyFile(File in, File out)
    {
    	try
    	{
    		
    		boolean dirExist = true;
    		File dir = out.getParentFile();
    		// A destination without a parent, such as a bare relative name, skips folder creation.
    		if ( dir != null && !dir.exists() )
    		{
    			dirExist = dir.mkdirs();
    		}
    		
    		if ( !dirExist )
    		{
    			return false;
    		}
    		
    		FileInputStream fis = new FileInputStream(in);
    		FileOutputStream fos = new FileOutputStream(out);

            FileChannel inChannel = fis.getChannel();
            FileChannel outChannel = fos.getChannel();

            // Copies from position 0 for the source's current size, channel to channel.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            
            // Channels are closed before their streams.
            if ( inChannel != null )
            {
            	inChannel.close();
            }
            if ( outChannel != null )
            {
            	outChannel.close();
            }
            
            fis.close();
            fos.close();
    		
    	}
    	catch (IOException e)
    	{
    		// Any I/O failure is reported as false.
    		return false;
    	}
        
        return true;
    }
    
    public boolean copyDirectory(File srcPath, File dstPath) 
    {

        // For directories the method copies entries recursively and returns true, whatever the
        // children's results.
        if (srcPath.isDirectory()) 
        {
            if (!dstPath.exists()) 
            {
                // mkdir creates one level only, so the destination's parent must already exist.
                dstPath.mkdir();
            }

            String files[] = srcPath.list();
            for(int i = 0; i < files.length; i++) 
            {
                // Each entry keeps its name under the destination, so the tree shape is preserved.
                copyDirectory(new File(srcPath, files[i]), new File(dstPath, files[i]));
            }
            
            return true;
        } 
        else 
        {
            // A missing source returns false without touching the destination.
            if (!srcPath.exists()) 
            {
                return false;
            } 
            else 
            {
                try 
                {
                    InputStream in = new FileInputStream(srcPath);
                    OutputStream out = new FileOutputStream(dstPath);

                    // Copies in 1 KB blocks until read returns no more bytes.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) 
                    {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                    return true;
                }
                catch (Exception e) 
                {
                	return false;
                }
            }
        }
    }
    
    //formats seconds as days and HH:MM:SS
    public static String formatSecondsIntoHHMMSS(long secondsIn)
    {
    	// Example: 93784 s gives 26 hours with 184 s left over, so 3 minutes and 4 seconds.
    	long hours = secondsIn / 3600;
	    long remainder = secondsIn % 3600;
	    long minutes = remainder / 60;
	    long seconds = remainder % 60;
	    // Whole days are split from the hours, and the remainder printed as HH, so 26 hours
	    // becomes "1 days, 02:03:04".
	    long days = hours / 24;
	    hours = hours % 24;

	    // Hours, minutes and seconds are zero-padded to two digits. Days are not padded.
	    return (days + " days, " + ((hours<10)?"0":"") + hours + ":" + ((minutes<10)?"0":"") + minutes + ":" + ((seconds<10)?"0":"") + seconds);
    }
    
    public boolean isIPv6ForDeviceCommunicationUsed()
    {
    	boolean ipv6_used = false;
    	
    	if ( this.nmpServerMode ) 
    	{
    		// In server mode the server's "true"/"false" property decides, with a missing key
    		// counting as false.
    		ipv6_used = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("ipv6Enabled","false").equals("true");
    	}
    	else
    	{
    		// Otherwise the local map's "0"/"1" value decides.
    		ipv6_used = this.getApplicationConfigData().get("ipv6Enabled").equals("1");
    	}
    	
    	return ipv6_used;
    }
    
    public boolean isIPv6ForDeviceDiscoveryUsed()
    {
    	boolean ipv6_used = false;
    	
    	if ( this.nmpServerMode ) 
    	{
    		// The discovery switch follows the same split: server property "true"/"false", else
    		// the local "0"/"1".
    		ipv6_used = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("ipv6DiscoveryEnabled","false").equals("true");
    	}
    	else
    	{
    		ipv6_used = this.getApplicationConfigData().get("ipv6DiscoveryEnabled").equals("1");
    	}
    	
    	return ipv6_used;
    }
    
    
}
