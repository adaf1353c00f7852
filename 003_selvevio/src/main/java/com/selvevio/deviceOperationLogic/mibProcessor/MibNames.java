/*
 * Shared constants: MIB module names, file suffixes, and the directories that MIB files are
 * compiled from. The two store paths are built once, when the class is initialised. The custom
 * store comes from the server's "dataDir" setting and the predefined store from the working
 * directory. For example, with user.dir "/opt/app" on Unix, PATH_MS400990M_FILES is
 * "/opt/app/resources/mibsStore/MS400990M".
 */
package com.selvevio.deviceOperationLogic.mibProcessor;

import com.selvevio.client_server.server.ServerSettings;

import java.io.File;

public class MibNames {
    public static final String SNMP_LICENCE_KEY = "YOUR_SNMP_LICENCE_KEY";
    public static final String MS_COMPANY_ID = "1.3.6.1.4.1.3181.10.120.3.1";


    public static final String MIB_SUFIX = ".mib", TXT_SUFIX = ".txt";

    /**
     * These library modules are loaded before a device module in MibFilesController.
     */
    public static final String MIB_LIBRARY_SNMP_TC = "NET-SNMP-TC";
    public static final String MIB_LIBRARY_SNMP = "NET-SNMP-MIB";
    public static final String MIB_LIBRARY_SNMPV2 = "SNMPv2-MIB";

    /**
     * Reading this constant initialises the class, which calls ServerSettings; the settings must
     * therefore be available by then.
     */
    public static final String CUSTOM_MIB_STORE = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir")  + File.separator + "custom" + File.separator + "mibs_store";
    public static final String PREDEFINED_MIB_STORE = System.getProperty("user.dir")+File.separator+"resources"+File.separator+"mibsStore";

    /**
     * Each device name serves both as a module name and as a directory name under the predefined
     * store.
     */
    public static final String NAME_MS400990M = "MS400990M";
    public static final String NAME_MS657308PMX = "MS657308PMX";

    public static final String PATH_MS400990M_FILES = PREDEFINED_MIB_STORE+File.separator + NAME_MS400990M;
    public static final String PATH_MS657308PMX_FILES = PREDEFINED_MIB_STORE+File.separator +NAME_MS657308PMX;

}
