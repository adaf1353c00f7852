package com.selvevio.tools;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.network.UdpDatagramOperations;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigImportExportTool {

    /* accepts configuration files named after the device ip address with a known extension */
    private class FileNameFilter implements FilenameFilter {

        private String oldMsSwitchCfgFormatExtension = ".mscf";
        private String newMsSwitchCfgFormatExtension = ".bmscf";
        private String mpcCfgExtension = ".mpccf";
        private String newMpcCfgExtension = ".bmpccf";
        private String xmlG6Devices = ".xml";
        private String ymlG7Devices = ".yml";
        private String cfgG6sDevices = ".g6s";
        private String ipAddress = "0.0.0.0";

        public FileNameFilter() {
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        @Override
        public boolean accept(File dir, String name) {
            if ((name.startsWith(ipAddress + ".") || name.startsWith(ipAddress + "_") || name.contains("_" + ipAddress + "."))
                    && (name.endsWith(cfgG6sDevices)
                            || name.endsWith(ymlG7Devices)
                            || name.endsWith(xmlG6Devices)
                            || name.endsWith(oldMsSwitchCfgFormatExtension)
                            || name.endsWith(newMsSwitchCfgFormatExtension)
                            || name.endsWith(mpcCfgExtension) || name
                                .endsWith(newMpcCfgExtension))) {
                return true;
            }
            return false;
        }
    }

    /**
     * Imports device configuration
     *
     * @param device
     * Specifies the device the configuration is imported into
     * @param path
     * Specifies the path to the device configuration file
     * @param portSet
     * Specifies the partition of the configuration for ports
     * @param deviceSet
     * Specifies the partition of the configuration for devices
     * @param poeSet
     * Specifies the partition of the configuration for POE
     * @param prioSet
     * Specifies the partition of the configuration for priority
     * @param vlanSet
     * Specifies the partition of the configuration for VLANs
     * @param snmpSet
     * Specifies the partition of the configuration for SNMP
     * @param pacSet
     * Specifies the partition of the configuration for PAC
     * @param radiusSet
     * Specifies the partition of the configuration for RADIUS
     * @param syslogSet
     * Specifies the partition of the configuration for SYSLOG
     * @param stpSet
     * Specifies the partition of the configuration for STP
     * @param igmpSet
     * Specifies the partition of the configuration for IGMP
     * @param userInterfacesSet
     * Specifies the partition of the configuration for user interfaces
     * @param cdpSet
     * Specifies the partition of the configuration for CDP
     * @param rtcSet
     * not used
     * @return true on success, otherwise false
     */
    public boolean importSwitchConfiguration(DeviceObject device, String path,
            boolean portSet, boolean deviceSet,
            boolean poeSet, boolean prioSet,
            boolean vlanSet, boolean snmpSet,
            boolean pacSet, boolean radiusSet,
            boolean syslogSet, boolean stpSet,
            boolean igmpSet, boolean userInterfacesSet,
            boolean cdpSet, boolean rtcSet) {
        // if its ro device there is no permitions to save configuration
        if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) {
            // Read-only devices are refused before the file is opened, so nothing in the device
            // data is touched.
            return false;
        }
        /* Trying open device configuration file */
        File configFile = new File(path);
        String cfgFileData = null;
        // If the path does not exist, cfgFileData stays null and the check below returns false.
        if (configFile.exists()) {
            // 1. open the file
            try {
                InputStream in = null;
                byte buf[] = null;
                // The chunk buffer holds 1024*20000, which is 20,480,000 bytes, and is allocated
                // in full for every import whatever the file's size.
                int bufLen = 1024 * 20000;
                in = new BufferedInputStream(new FileInputStream(configFile));
                // 2. going thought the file with buffor
                buf = new byte[bufLen];
                byte[] tmp = null;
                int len = 0;
                List<byte[]> data = new ArrayList<byte[]>(24);
                // Each read may return fewer bytes than requested. The copy into tmp keeps exactly
                // len bytes, so the concatenation below gets no stale bytes from buf.
                while ((len = in.read(buf, 0, bufLen)) != -1) {
                    tmp = new byte[len];
                    System.arraycopy(buf, 0, tmp, 0, len);
                    data.add(tmp);
                }
                in.close();
                // get length of data
                len = 0;
                for (int i = 0; i < data.size(); i++) {
                    len = len + data.get(i).length;
                }
                // The pieces are joined in read order into a single array whose size is the sum of
                // their lengths.
                buf = new byte[len];
                len = 0;
                for (int i = 0; i < data.size(); i++) {
                    tmp = data.get(i);
                    System.arraycopy(tmp, 0, buf, len, tmp.length);
                    len = len + tmp.length;
                }
                // The bytes are decoded with the platform default charset, so any non-ASCII text
                // in the file depends on the host settings.
                cfgFileData = new String(buf);
            } catch (Exception e) {
                // 3. file is corupted
                // nothing need to do
            }
        }
        /* if config file not exists */
        if (cfgFileData == null || cfgFileData.equals(null)) {
            // A missing file, or any exception while reading, leaves cfgFileData null and ends the
            // import with nothing written. An empty file yields "", which continues on and matches
            // no tags.
            return false;
        }
        /* prepare import list */
        HashMap<String, String[]> importList = new HashMap<String, String[]>();
        /* add variables from hardware to import list */
        if (portSet || deviceSet) {
            // Hardware keys are imported when either the port part or the device part is chosen.
            // This means port-level bytes in frame M can change even when only deviceSet is true.
            String[] keys = new String[]{
                "portStat", "portAutoNegSett", "portPrio",
                "portSpeedSett", "portFdxSett", "desc",
                "alarmSett", "autoMdiSett", "autoMdiStat",
                "prioSchem", "ringMode", "ringCfg",
                "ringNo1", "ringNo2", "portPrio4q",
                "portSpeedSettG", "portStatExt", "portAutoNegSettExt",
                "portSpeedSettExt", "portFdxSettExt", "portPrioExt",
                "autoMdiSettExt", "autoMdiStatExt", "portPrio4qExt",
                "portSpeedSettExtG",
                "monitoringMode", "monitorFromPort", "monitoringPort",
                "grpName", "contact", "location", "prompt",
                "consoleTime",
                "redUplinkMode",
                "redUplinkIp",
                "inventory_string"
            };
            // Section names must match the names tested in the dispatch below. A name with no
            // matching branch is read but applies nothing.
            importList.put("hardware", keys);
        }
        /* add variables from port to import list */
        if (portSet) {
            String[] keys = new String[]{
                "portAlias1", "portAlias2", "portAlias3",
                "portAlias4", "portAlias5", "portAlias6",
                "portAlias7", "portAlias8", "portAlias9",
                "portAlias10", "portAlias11", "portAlias12",
                "portAlias13", "portAlias14", "portAlias15",
                "portAlias16", "flowCntSett", "farEndSett",
                "advGigaFlags"
            };
            importList.put("port", keys);
        }
        /* add variables from poe to import list */
        if (poeSet) {
            String[] keys = new String[]{
                "poeTotalPow",
                // power limits in different power modes
                "maxPowLoad1", "maxPowLoad2", "maxPowLoad3", "maxPowLoad4",
                "maxPowLoad5", "maxPowLoad6", "maxPowLoad7", "maxPowLoad8",
                // poe modes
                "poePortMode1", "poePortMode2", "poePortMode3", "poePortMode4",
                "poePortMode5", "poePortMode6", "poePortMode7", "poePortMode8",
                // power classes
                "maxPowClass1", "maxPowClass2", "maxPowClass3", "maxPowClass4",
                "maxPowClass5", "maxPowClass6", "maxPowClass7", "maxPowClass8"
            };
            importList.put("poe", keys);
        }
        /* add variables from priority to import list */
        if (prioSet) {
            String[] keys = new String[]{
                "vlanPrio", "prioIeee", "prioIeeeExt", "diffSrvPrio",
                "diffSrvCode1", "diffSrvCode2",
                "diffSrvCode3", "diffSrvCode4", "diffSrvCode5",
                "diffSrvCode6", "diffSrvCode7", "diffSrvCode8",
                "45x45DiffSrvCode1", "45x45DiffSrvCode2",
                "45x45DiffSrvCode3", "45x45DiffSrvCode4",
                "45x45DiffSrvCode5", "45x45DiffSrvCode6",
                "45x45DiffSrvCode7", "45x45DiffSrvCode8"
            };
            // The priority section is named qosl3, and is handled with the hardware keys in frame
            // M.
            importList.put("qosl3", keys);
        }
        /* add variables from vlan to import list */
        if (vlanSet) {
            // The W entry is removed whenever the VLAN part is selected. This happens before any
            // tag is read, so it also happens when the file holds no VLAN tags.
            device.getDeviceUdpDataMap().remove("W");
            String[] keys = new String[]{
                "vid1", "vid2", "vid3", "vid4", "vid5",
                "vid6", "vid7", "vid8", "vid9", "vid10",
                "vid11", "vid12", "vid13", "vid14", "vid15",
                "vid16", "pm1", "pm2", "pm3", "pm4", "pm5", "pm6",
                "pm7", "pm8", "pm9", "pm10", "pm11", "pm12",
                "pm13", "pm14", "pm15", "pm16", "flag1", "flag2",
                "onOffV", "repNullVid",
                "tagIns", "tagRem", "ingFilt",
                "nonPvidDis", "defVidPort1", "defVidPort2",
                "defVidPort3", "defVidPort4", "defVidPort5",
                "defVidPort6", "defVidPort7", "defVidPort8",
                "defVidPort9", "defVidPort10", "defVidPort11",
                "defVidPort12", "defVidPort13", "defVidPort14",
                "defVidPort15", "defVidPort16", "pmExt1", "pmExt2",
                "pmExt3", "pmExt4", "pmExt5", "pmExt6",
                "pmExt7", "pmExt8", "pmExt9", "pmExt10",
                "pmExt11", "pmExt12", "pmExt13", "pmExt14",
                "pmExt15", "pmExt16",
                "tagInsExt", "tagRemExt",
                "ingFiltExt",
                "nonPvidDisExt",
                "avid1", "avid2", "avid3", "avid4", "avid5",
                "avid6", "avid7", "avid8", "avid9", "avid10",
                "avid11", "avid12", "avid13", "avid14",
                "avid15", "avid16",
                "voice_vlan",
                "rstp_vlan",
                "unauthorized_vlan"
            };
            importList.put("vlan", keys);
        }
        /* add variables from snmp to import list */
        if (snmpSet) {
            /* add snmp */
            String[] keys = new String[]{
                "getComm", "setComm", "trapDest1",
                "trapComm1", "trapFilt", "trapDest2",
                "trapComm2", "trapDestEn"
            };
            importList.put("snmp", keys);
            String[] keysTrap = new String[]{
                "trapEn1", "trapEn2", "trapEn3", "trapEn4",
                "trapDestAlias1", "trapDestAlias2", "trapDestAlias3", "trapDestAlias4",
                "trapDestAlias5", "trapDestAlias6", "trapDestAlias7", "trapDestAlias8",
                "trapFlags1", "trapFlags2", "trapFlags3", "trapFlags4",
                "trapFlags5", "trapFlags6", "trapFlags7", "trapFlags8",
                "trapDestIP1", "trapDestIP2", "trapDestIP3", "trapDestIP4",
                "trapDestIP5", "trapDestIP6", "trapDestIP7", "trapDestIP8",
                "trapDestPort1", "trapDestPort2", "trapDestPort3", "trapDestPort4",
                "trapDestPort5", "trapDestPort6", "trapDestPort7", "trapDestPort8",
                "trapCommunity1", "trapCommunity2", "trapCommunity3", "trapCommunity4",
                "trapCommunity5", "trapCommunity6", "trapCommunity7", "trapCommunity8",
                "trapEvent1", "trapEvent2", "trapEvent3", "trapEvent4",
                "trapEvent5", "trapEvent6", "trapEvent7", "trapEvent8",
                "trapSuppEvent"};
            // SNMP settings are split into two sections. The snmp section goes to frame P and the
            // trap section to frame T, and each is skipped on its own if its frame is missing.
            importList.put("trap", keysTrap);
        }
        /* add variables from pac to import list */
        if (pacSet) {
            String[] keys = new String[]{
                "enAuth", "authPortMode1",
                "authPortMode2", "authPortMode3", "authPortMode4", "authPortMode5",
                "authPortMode6", "authPortMode7", "authPortMode8", "authPortMode9",
                "authPortMode10", "authPortMode11", "authPortMode12", "authPortMode13",
                "authPortMode14", "authPortMode15", "authPortMode16",
                "radiusIp", "radiusPort", "radiusSecret",
                "authFlags", "authReAuth",
                "authQuietPer",
                "authReTrans",
                "authRadTimeout", "authModUnauth",
                "authDefUnauthVlan",
                "portMaxMac1",
                "portMaxMac2", "portMaxMac3", "portMaxMac4",
                "portMaxMac5", "portMaxMac6", "portMaxMac7",
                "portMaxMac8", "portMaxMac9", "portMaxMac10",
                "portMaxMac11", "portMaxMac12", "portMaxMac13",
                "portMaxMac14", "portMaxMac15", "portMaxMac16",
                "portMacLocEn1", "portMacLocEn2", "portMacLocEn3",
                "portMacLocEn4", "portMacLocEn5", "portMacLocEn6",
                "portMacLocEn7", "portMacLocEn8", "portMacLocEn9",
                "portMacLocEn10", "portMacLocEn11", "portMacLocEn12",
                "portMacLocEn13", "portMacLocEn14", "portMacLocEn15",
                "portMacLocEn16", "portMacLocLe1", "portMacLocLe2",
                "portMacLocLe3", "portMacLocLe4", "portMacLocLe5",
                "portMacLocLe6", "portMacLocLe7", "portMacLocLe8",
                "portMacLocLe9", "portMacLocLe10", "portMacLocLe11",
                "portMacLocLe12", "portMacLocLe13", "portMacLocLe14",
                "portMacLocLe15", "portMacLocLe16", "macLoc1port1",
                "macLoc1port2", "macLoc1port3", "macLoc1port4",
                "macLoc1port5", "macLoc1port6", "macLoc1port7",
                "macLoc1port8", "macLoc1port9", "macLoc1port10",
                "macLoc1port11", "macLoc1port12", "macLoc1port13",
                "macLoc1port14", "macLoc1port15", "macLoc1port16",
                "macLoc2port1", "macLoc2port2", "macLoc2port3",
                "macLoc2port4", "macLoc2port5", "macLoc2port6",
                "macLoc2port7", "macLoc2port8", "macLoc2port9",
                "macLoc2port10", "macLoc2port11", "macLoc2port12",
                "macLoc2port13", "macLoc2port14", "macLoc2port15",
                "macLoc2port16", "macLoc3port1", "macLoc3port2",
                "macLoc3port3", "macLoc3port4", "macLoc3port5",
                "macLoc3port6", "macLoc3port7", "macLoc3port8",
                "macLoc3port9", "macLoc3port10", "macLoc3port11",
                "macLoc3port12", "macLoc3port13", "macLoc3port14",
                "macLoc3port15", "macLoc3port16", "macLoc4port1",
                "macLoc4port2", "macLoc4port3", "macLoc4port4",
                "macLoc4port5", "macLoc4port6", "macLoc4port7",
                "macLoc4port8", "macLoc4port9", "macLoc4port10",
                "macLoc4port11", "macLoc4port12", "macLoc4port13",
                "macLoc4port14", "macLoc4port15", "macLoc4port16",
                "macLoc5port1", "macLoc5port2", "macLoc5port3",
                "macLoc5port4", "macLoc5port5", "macLoc5port6",
                "macLoc5port7", "macLoc5port8", "macLoc5port9",
                "macLoc5port10", "macLoc5port11", "macLoc5port12",
                "macLoc5port13", "macLoc5port14", "macLoc5port15",
                "macLoc5port16", "macLoc6port1", "macLoc6port2",
                "macLoc6port3", "macLoc6port4", "macLoc6port5",
                "macLoc6port6", "macLoc6port7", "macLoc6port8",
                "macLoc6port9", "macLoc6port10", "macLoc6port11",
                "macLoc6port12", "macLoc6port13", "macLoc6port14",
                "macLoc6port15", "macLoc6port16", "macLoc7port1",
                "macLoc7port2", "macLoc7port3", "macLoc7port4",
                "macLoc7port5", "macLoc7port6", "macLoc7port7",
                "macLoc7port8", "macLoc7port9", "macLoc7port10",
                "macLoc7port11", "macLoc7port12", "macLoc7port13",
                "macLoc7port14", "macLoc7port15", "macLoc7port16",
                "macLoc8port1", "macLoc8port2", "macLoc8port3",
                "macLoc8port4", "macLoc8port5", "macLoc8port6",
                "macLoc8port7", "macLoc8port8", "macLoc8port9",
                "macLoc8port10", "macLoc8port11", "macLoc8port12",
                "macLoc8port13", "macLoc8port14", "macLoc8port15",
                "macLoc8port16"
            };
            importList.put("auth", keys);
        }
        /* add variables from radius to import list */
        if (radiusSet) {
            String[] keys = new String[]{
                "radEn1", "radEn2", "radEn3", "radEn4",
                "radSrvAlias1", "radSrvAlias2", "radSrvAlias3", "radSrvAlias4",
                "radSrvAlias5", "radSrvAlias6", "radSrvAlias7", "radSrvAlias8",
                "radSrvFlags1", "radSrvFlags2", "radSrvFlags3", "radSrvFlags4",
                "radSrvFlags5", "radSrvFlags6", "radSrvFlags7", "radSrvFlags8",
                "radSrvIP1", "radSrvIP2", "radSrvIP3", "radSrvIP4",
                "radSrvIP5", "radSrvIP6", "radSrvIP7", "radSrvIP8",
                "radPortAccess1", "radPortAccess2", "radPortAccess3", "radPortAccess4",
                "radPortAccess5", "radPortAccess6", "radPortAccess7", "radPortAccess8",
                "radPortAccount1", "radPortAccount2", "radPortAccount3", "radPortAccount4",
                "radPortAccount5", "radPortAccount6", "radPortAccount7", "radPortAccount8",
                "radSecret1", "radSecret2", "radSecret3", "radSecret4",
                "radSecret5", "radSecret6", "radSecret7", "radSecret8",
                "radTimeout1", "radTimeout2", "radTimeout3", "radTimeout4",
                "radTimeout5", "radTimeout6", "radTimeout7", "radTimeout8",
                "radMacPass"
            };
            importList.put("radius", keys);
        }
        /* add variables from syslog to import list */
        if (syslogSet) {
            String[] keys = new String[]{
                "syslogEn1", "syslogEn2", "syslogEn3", "syslogEn4",
                "syslogSrvAlias1", "syslogSrvAlias2", "syslogSrvAlias3", "syslogSrvAlias4",
                "syslogSrvAlias5", "syslogSrvAlias6", "syslogSrvAlias7", "syslogSrvAlias8",
                "syslogSrvFlags1", "syslogSrvFlags2", "syslogSrvFlags3", "syslogSrvFlags4",
                "syslogSrvFlags5", "syslogSrvFlags6", "syslogSrvFlags7", "syslogSrvFlags8",
                "syslogSrvIP1", "syslogSrvIP2", "syslogSrvIP3", "syslogSrvIP4",
                "syslogSrvIP5", "syslogSrvIP6", "syslogSrvIP7", "syslogSrvIP8",
                "syslogPort1", "syslogPort2", "syslogPort3", "syslogPort4",
                "syslogPort5", "syslogPort6", "syslogPort7", "syslogPort8",
                "syslogEvent1", "syslogEvent2", "syslogEvent3", "syslogEvent4",
                "syslogEvent5", "syslogEvent6", "syslogEvent7", "syslogEvent8"
            };
            importList.put("syslog", keys);
        }
        /* add variables from user interfaces to import list */
        if (userInterfacesSet) {
            String[] keys = new String[]{
                "uiEn1", "uiEn2", "uiEn3", "uiEn4"
            };
            importList.put("admin", keys);
        }
        /* add variables from rstp to import list */
        if (stpSet) {
            // There are 7 bridge keys plus 5 keys for each of 16 ports, giving 87 in total.
            String[] keys = new String[87];
            keys[0] = "STPMode";
            keys[1] = "STPEn";
            keys[2] = "BridgePrio";
            keys[3] = "HelloTime";
            keys[4] = "MaxAge";
            keys[5] = "ForwardDelay";
            keys[6] = "TxHoldCount";
            // Port n (counted from 0) fills slots 7+5n to 11+5n. For example, n=2 fills slots 17
            // to 21.
            for (int xxx = 0; xxx < 16; xxx++) {
                keys[7 + xxx * 5] = "Port" + (xxx + 1) + "_PathCost";
                keys[8 + xxx * 5] = "Port" + (xxx + 1) + "_Prio";
                keys[9 + xxx * 5] = "Port" + (xxx + 1) + "_EnableStp";
                keys[10 + xxx * 5] = "Port" + (xxx + 1) + "_EdgePort";
                keys[11 + xxx * 5] = "Port" + (xxx + 1) + "_PtoP";
            }
            importList.put("rstp", keys);
        }
        /* add variables from igmp to import list */
        if (igmpSet) {
            // There are 11 global keys plus 2 keys for each of 16 ports, giving 43 in total.
            String[] keys = new String[43];
            keys[0] = "IGMPEnable";
            keys[1] = "FastLeave";
            keys[2] = "FloodingUnregPkts";
            keys[3] = "ReportAggregation";
            keys[4] = "RouterDetection";
            keys[5] = "GroupLimit";
            keys[6] = "GroupMembershipInt";
            keys[7] = "MaxResponseTime";
            keys[8] = "LastMemberQueryTime";
            keys[9] = "NeighbourDeadInt";
            keys[10] = "RouterAgingTime";
            // Port n (counted from 0) fills slots 11+2n and 12+2n, so Port16 ends at slot 42.
            for (int xxx = 0; xxx < 16; xxx++) {
                keys[11 + xxx * 2] = "PortEnable" + (xxx + 1);
                keys[12 + xxx * 2] = "StaticRouterPort" + (xxx + 1);
            }
            importList.put("igmp", keys);
        }
        /* add variables from CDP to import list */
        if (cdpSet) {
            String[] keys = new String[10];
            keys[0] = "CDPF1";
            keys[1] = "CDPF2";
            keys[2] = "CDPF3";
            keys[3] = "CDPF4";
            keys[4] = "CDPPM1";
            keys[5] = "CDPPM2";
            keys[6] = "CDPPM3";
            keys[7] = "CDPPM4";
            keys[8] = "CDPMP";
            keys[9] = "CDPTTL";
            importList.put("cdp", keys);
        }
        /* import config form array list to device data structure */
        Object[] keySet = importList.keySet().toArray();
        // importList is a HashMap, so the order of sections is unspecified. Each section writes
        // its own frame or keys, so the result does not depend on that order.
        for (int j = 0; j < keySet.length; j++) {
            String[] keys = importList.get(keySet[j]);
            for (int i = 0; i < keys.length; i++) {
                String keyStart = "<" + keys[i] + ">";
                String keyStop = "</" + keys[i] + ">";
                // Only the first start tag and the first end tag in the whole file are used. A key
                // with no tags leaves its bytes unchanged. An end tag placed before its start tag
                // makes substring throw, and the exception leaves the method.
                if (cfgFileData.indexOf(keyStart) != -1 && cfgFileData.indexOf(keyStop) != -1) {
                    // Tags include the angle brackets, so "<portPrio>" does not match inside
                    // "<portPrio4q>" and each key reads only its own element.
                    String cfgData = cfgFileData.substring(cfgFileData.indexOf(keyStart) + keyStart.length(), cfgFileData.indexOf(keyStop));
                    // if key is hardware port data
                    if ((keySet[j].toString().equals("hardware")
                            || keySet[j].toString().equals("poe")
                            || keySet[j].toString().equals("qosl2")
                            || keySet[j].toString().equals("qosl3"))
                            && device.checkDeviceUdpDataFrame("M")) {
                        byte[] buforOut = device.getDeviceUdpDataFrame("M");
                        /* if we want to change port status */
                        if (keys[i].equals("portStat")) {
                            buforOut[28] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change port autoneg */
                        if (keys[i].equals("portAutoNegSett")) {
                            buforOut[32] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change port speed */
                        if (keys[i].equals("portSpeedSett")) {
                            buforOut[34] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change duplex mode */
                        if (keys[i].equals("portFdxSett")) {
                            buforOut[35] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change port priority */
                        if (keys[i].equals("portPrio")) {
                            buforOut[33] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change vlan priority */
                        if (keys[i].equals("vlanPrio")) {
                            buforOut[36] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change diffserv priority */
                        if (keys[i].equals("diffSrvPrio")) {
                            buforOut[37] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change description */
                        if (keys[i].equals("desc")) {
                            // The description field covers bytes 38 to 62. It is cleared first so
                            // that a shorter new text leaves no old bytes behind. Text longer than
                            // 25 bytes is cut, and text of exactly 25 bytes leaves no zero after
                            // it. getBytes uses the platform default charset.
                            byte[] buf = cfgData.getBytes();
                            for (int x = 0; x < 25; x++) {
                                buforOut[38 + x] = 0;
                            }
                            for (int x = 38; x < Math.min(buf.length, 25) + 38; x++) {
                                buforOut[x] = buf[x - 38];
                            }
                        }
                        /* if we want to change ieee priority */
                        if (keys[i].equals("prioIeee")) {
                            // The (byte) cast keeps only the low eight bits: 200 is stored as -56
                            // (the same bits, 0xC8), and 300 becomes 44. Non-numeric text throws
                            // NumberFormatException, which is caught only for consoleTime.
                            buforOut[63] = (byte) Integer.parseInt(cfgData);
                        }
                        if (keys[i].equals("prioIeeeExt")) {
                            // The extended IEEE priority lies at byte 314, well past the text
                            // fields that end at 305.
                            buforOut[314] = (byte) Integer.parseInt(cfgData);
                        }
                        /* if we want to change diffserv code */
                        for (int x = 0; x < 8; x++) {
                            if (keys[i].equals("diffSrvCode" + (x + 1))) {
                                buforOut[64 + x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* if we want to change status of alarm */
                        if (keys[i].equals("alarmSett")) {
                            buforOut[94] = (byte) Integer.parseInt(cfgData);
                        }
                        /* if we want to change mdi-1 and mdi-2 setting */
                        if (keys[i].equals("autoMdiSett")) {
                            buforOut[96] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change mdi-1 and mdi-2 status */
                        if (keys[i].equals("autoMdiStat")) {
                            buforOut[97] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change prioritization scheme */
                        if (keys[i].equals("prioSchem")) {
                            buforOut[98] = (byte) Integer.parseInt(cfgData);
                        }
                        /* if we want to change ring mode */
                        if (keys[i].equals("ringMode")) {
                            buforOut[99] = (byte) Integer.parseInt(cfgData);
                        }
                        /* if we want to change ring configuration */
                        if (keys[i].equals("ringCfg")) {
                            buforOut[100] = (byte) Integer.parseInt(cfgData);
                        }
                        /* if we want to change ring number of first port */
                        if (keys[i].equals("ringNo1")) {
                            buforOut[101] = (byte) Integer.parseInt(cfgData);
                        }
                        /* if we want to change ring number of second port */
                        if (keys[i].equals("ringNo2")) {
                            buforOut[102] = (byte) Integer.parseInt(cfgData);
                        }
                        /* getting port modes */
                        for (int x = 0; x < 8; x++) {
                            if (keys[i].equals("poePortMode" + (x + 1))) {
                                // PoE port mode x goes to byte 103+x-1. Power class x goes to
                                // 164+x-1, and power limit x goes to 172+x-1.
                                buforOut[103 + x] = (byte) Integer.parseInt(cfgData);
                            }
                        }
                        /* getting power classes */
                        for (int x = 0; x < 8; x++) {
                            if (keys[i].equals("maxPowClass" + (x + 1))) {
                                buforOut[164 + x] = (byte) Integer.parseInt(cfgData);
                            }
                        }
                        /* getting 45x45 diff serv codes */
                        for (int x = 0; x < 8; x++) {
                            if (keys[i].equals("45x45DiffSrvCode" + (x + 1))) {
                                // The 45x45 DiffServ codes take bytes 135 to 142. The plain
                                // DiffServ codes take 64 to 71.
                                buforOut[135 + x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* if we want to change port prio for 4 queue */
                        if (keys[i].equals("portPrio4q")) {
                            buforOut[143] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* if we want to change port speed gig */
                        if (keys[i].equals("portSpeedSettG")) {
                            buforOut[146] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portStatExt")) {
                            buforOut[149] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portAutoNegSettExt")) {
                            buforOut[153] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portSpeedSettExt")) {
                            buforOut[155] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portFdxSettExt")) {
                            buforOut[156] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portPrioExt")) {
                            buforOut[154] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("autoMdiSettExt")) {
                            buforOut[157] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("autoMdiStatExt")) {
                            buforOut[158] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portPrio4qExt")) {
                            buforOut[159] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("portSpeedSettExtG")) {
                            buforOut[161] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* POE SECTION */
                        /* get total power limit */
                        if (keys[i].equals("poeTotalPow")) {
                            buforOut[163] = (byte) Integer.parseInt(cfgData);
                        }
                        /* getting power limits in different power modes */
                        for (int x = 0; x < 8; x++) {
                            if (keys[i].equals("maxPowLoad" + (x + 1))) {
                                buforOut[172 + x] = (byte) Integer.parseInt(cfgData);
                            }
                        }
                        /* monitoring mode */
                        if (keys[i].equals("monitoringMode")) {
                            buforOut[181] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* monitor from port */
                        if (keys[i].equals("monitorFromPort")) {
                            buforOut[182] = (byte) Integer.parseInt(cfgData);
                        }
                        /* port to monitoring */
                        if (keys[i].equals("monitoringPort")) {
                            buforOut[183] = (byte) Integer.parseInt(cfgData);
                        }
                        /* red uplink mode */
                        if (keys[i].equals("redUplinkMode")) {
                            buforOut[184] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* red uplink ip */
                        String tmp2 = "";
                        String tmp1 = "0.0.0.0";
                        if (keys[i].equals("redUplinkIp")) {
                            tmp1 = cfgData;
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            // The red uplink address is stored in written order, first octet at
                            // byte 185 and last at 188. This is unlike the reversed addresses in
                            // the other frames.
                            buforOut[185] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[186] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[187] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            buforOut[188] = (byte) Integer.parseInt(tmp1);
                        }
                        // The group name takes bytes 210 to 235, contact 236 to 261 and location
                        // 262 to 287, each 26 bytes. The prompt takes 288 to 303, which is 16
                        // bytes. All follow the same clear-then-copy rule as the description.
                        if (keys[i].equals("grpName")) {
                            byte[] buf = cfgData.getBytes();
                            for (int x = 0; x < 26; x++) {
                                buforOut[210 + x] = 0;
                            }
                            for (int x = 210; x < Math.min(buf.length, 26) + 210; x++) {
                                buforOut[x] = buf[x - 210];
                            }
                        }
                        if (keys[i].equals("contact")) {
                            byte[] buf = cfgData.getBytes();
                            for (int x = 0; x < 26; x++) {
                                buforOut[236 + x] = 0;
                            }
                            for (int x = 236; x < Math.min(buf.length, 26) + 236; x++) {
                                buforOut[x] = buf[x - 236];
                            }
                        }
                        if (keys[i].equals("location")) {
                            byte[] buf = cfgData.getBytes();
                            for (int x = 0; x < 26; x++) {
                                buforOut[262 + x] = 0;
                            }
                            for (int x = 262; x < Math.min(buf.length, 26) + 262; x++) {
                                buforOut[x] = buf[x - 262];
                            }
                        }
                        if (keys[i].equals("prompt")) {
                            byte[] buf = cfgData.getBytes();
                            for (int x = 0; x < 16; x++) {
                                buforOut[288 + x] = 0;
                            }
                            for (int x = 288; x < Math.min(buf.length, 16) + 288; x++) {
                                buforOut[x] = buf[x - 288];
                            }
                        }
                        if (keys[i].equals("consoleTime")) {
                            String tmp = cfgData;
                            try {
                                // The console time is written high byte first into bytes 304 and
                                // 305. For example, 300 becomes 0000000100101100, which gives 1
                                // and 44. A value that is not a number is the only parse failure
                                // caught in this method, and it leaves both bytes unchanged.
                                tmp = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString(Integer.parseInt(tmp)), 16);
                                buforOut[304] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(0, 8));
                                buforOut[305] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(8));
                            } catch (NumberFormatException formatException) {
                                // a console time that is not a number is ignored
                            }
                        }
                        // The inventory string is written only when the device has both an M frame
                        // and an L frame, because this branch sits inside the M frame block.
                        if (device.checkDeviceUdpDataFrame("L") && keys[i].equals("inventory_string")) {
                            device.setDeviceUdpData("L", "IS", cfgData);
                        }
                    } else if (keySet[j].toString().equals("vlan") && device.checkDeviceUdpDataFrame("V")) {
                        /* if key is vlan */
                        byte[] buforOut = device.getDeviceUdpDataFrame("V");
                        String tmp0 = "", tmp1 = "", tmp2 = "";
                        /* getting vlans */
                        for (int x = 1; x <= 16; x++) {
                            if (keys[i].equals("vid" + x)) {
                                // VLAN x uses bytes 2x-1 and 2x, so vid1 uses 1 and 2 and vid16
                                // uses 31 and 32. The low byte is written first. For example, 4095
                                // gives 0000111111111111, so byte 2x-1 gets 11111111 and byte 2x
                                // gets 00001111. This is the opposite order from the two-byte port
                                // and timeout fields in the trap, syslog, radius and auth frames,
                                // which put the high byte first.
                                int[][] tab = {{1, 2}, {3, 4}, {5, 6}, {7, 8}, {9, 10}, {11, 12}, {13, 14}, {15, 16}, {17, 18}, {19, 20}, {21, 22}, {23, 24}, {25, 26}, {27, 28}, {29, 30}, {31, 32}};
                                tmp0 = cfgData;
                                tmp0 = Integer.toBinaryString(Integer.parseInt(tmp0));
                                tmp0 = DeviceSelvevioUdpGetSetData.fillToX(tmp0, 16);
                                tmp2 = tmp0.substring(0, 8);
                                tmp1 = tmp0.substring(8);
                                buforOut[tab[x - 1][0]] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp1);
                                buforOut[tab[x - 1][1]] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2);
                            }
                        }
                        /* get port membership */
                        for (int x = 33; x <= 48; x++) {
                            if (keys[i].equals("pm" + (x - 32))) {
                                // Port membership x goes to byte 32+x (33 to 48). Extended
                                // membership x goes to 88+x (89 to 104).
                                buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* get adm vlan flag */
                        for (int x = 49; x <= 50; x++) {
                            if (keys[i].equals("flag" + (x - 48))) {
                                buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* get miscellaneous */
                        for (int x = 51; x <= 52; x++) {
                            // Each pass of the loop tests only the key that belongs to its byte,
                            // so a key writes at most one of bytes 51 and 52.
                            if (x == 51) {
                                if (keys[i].equals("onOffV")) {
                                    buforOut[x] = (byte) Integer.parseInt(cfgData);
                                }
                                continue;
                            } else if (x == 52) {
                                if (keys[i].equals("repNullVid")) {
                                    buforOut[x] = (byte) Integer.parseInt(cfgData);
                                }
                                continue;
                            }
                        }
                        /* get miscellaneous2 */
                        for (int x = 53; x <= 56; x++) {
                            if (x == 53) {
                                if (keys[i].equals("tagIns")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                                continue;
                            } else if (x == 54) {
                                if (keys[i].equals("tagRem")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                                continue;
                            } else if (x == 55) {
                                if (keys[i].equals("ingFilt")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                                continue;
                            } else if (x == 56) {
                                if (keys[i].equals("nonPvidDis")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                                continue;
                            }
                        }
                        /* get default vlan id on ports */
                        for (int x = 1; x <= 16; x++) {
                            String x1 = "", x2 = "";
                            if (keys[i].equals("defVidPort" + x)) {
                                int[][] tab = {{57, 58}, {59, 60}, {61, 62}, {63, 64}, {65, 66}, {67, 68}, {69, 70}, {71, 72}, {73, 74}, {75, 76}, {77, 78}, {79, 80}, {81, 82}, {83, 84}, {85, 86}, {87, 88}};
                                tmp0 = cfgData;
                                // The default VLAN text has the form "vid+prio", for example
                                // "100+5". VID 100 becomes the 12-digit binary string 000001100100
                                // and priority 5 becomes 101. The first byte takes the low eight
                                // VID digits (01100100, which is 100). The second byte is
                                // priority, a 0, then the top four VID digits: 10100000, which is
                                // 160. An empty VID before the "+" counts as 0. Text with no "+"
                                // makes substring throw, and the exception leaves the method.
                                tmp2 = tmp0.substring(0, tmp0.indexOf("+"));
                                tmp1 = tmp0.substring(tmp0.indexOf("+") + 1);
                                if (tmp2.equals("")) {
                                    tmp2 = "0";
                                }
                                tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString(Integer.parseInt(tmp2)), 12);
                                tmp1 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString(Integer.parseInt(tmp1)), 3);
                                /* x1 first byte */
                                /* x2 second byte */
                                x1 = tmp2.substring(4);
                                x2 = tmp2.substring(0, 4);
                                x2 = tmp1 + "0" + x2;
                                buforOut[tab[x - 1][0]] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(x1);
                                buforOut[tab[x - 1][1]] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(x2);
                            }
                        }
                        /* getting extended port membership */
                        for (int x = 89; x <= 104; x++) {
                            if (keys[i].equals("pmExt" + (x - 88))) {
                                buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* getting extended vlan miscelaneous */
                        for (int x = 105; x <= 108; x++) {
                            if (x == 105) {
                                if (keys[i].equals("tagInsExt")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                            } else if (x == 106) {
                                if (keys[i].equals("tagRemExt")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                            } else if (x == 107) {
                                if (keys[i].equals("ingFiltExt")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                            } else if (x == 108) {
                                if (keys[i].equals("nonPvidDisExt")) {
                                    buforOut[x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                                }
                            }
                        }
                        /* getting admin vlans */
                        for (int x = 1; x <= 16; x++) {
                            if (keys[i].equals("avid" + x)) {
                                // Admin VLANs are stored as text keys AVID1 to AVID16 through
                                // setDeviceUdpData, not as raw bytes.
                                device.setDeviceUdpData("V", "AVID" + x, cfgData);
                            }
                        }
                        /* getting voice, rstp and unauthorized vlan */
                        if (device.checkDeviceUdpDataFrame("L") && (keys[i].equals("voice_vlan") || keys[i].equals("rstp_vlan") || keys[i].equals("unauthorized_vlan"))) {
                            if (keys[i].equals("voice_vlan")) {
                                device.setDeviceUdpData("L", "VVID", cfgData);
                            }
                            if (keys[i].equals("rstp_vlan")) {
                                device.setDeviceUdpData("L", "RSTPVID", cfgData);
                            }
                            if (keys[i].equals("unauthorized_vlan")) {
                                device.setDeviceUdpData("L", "UVID", cfgData);
                            }
                        }
                    } else if (keySet[j].toString().equals("snmp") && device.checkDeviceUdpDataFrame("P")) {
                        /* get snmp data and insert to device udp data structure */
                        byte[] buf = null;
                        byte[] buforOut = device.getDeviceUdpDataFrame("P");
                        // Communities are cut to 16 bytes. getComm starts at byte 1, setComm at
                        // 17, trapComm1 at 37 and trapComm2 at 58.
                        if (keys[i].equals("getComm")) {
                            buf = cfgData.getBytes();
                            if (buf != null) {
                                for (int x = 1; x < 16; x++) {
                                    buforOut[x] = 0;
                                }
                                for (int x = 1; x < Math.min(buf.length, 16) + 1; x++) {
                                    buforOut[x] = buf[x - 1];
                                }
                            }
                        }
                        if (keys[i].equals("setComm")) {
                            buf = cfgData.getBytes();
                            if (buf != null) {
                                for (int x = 17; x < 33; x++) {
                                    buforOut[x] = 0;
                                }
                                for (int x = 17; x < Math.min(buf.length, 16) + 17; x++) {
                                    buforOut[x] = buf[x - 17];
                                }
                            }
                        }
                        if (keys[i].equals("trapDest1")) {
                            String tmp1 = "0.0.0.0";
                            tmp1 = cfgData.toString();
                            String tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[36] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[35] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[34] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            buforOut[33] = (byte) Integer.parseInt(tmp1);
                        }
                        if (keys[i].equals("trapComm1")) {
                            buf = cfgData.getBytes();
                            if (buf != null) {
                                for (int x = 37; x < 53; x++) {
                                    buforOut[x] = 0;
                                }
                                for (int x = 37; x < Math.min(buf.length, 16) + 37; x++) {
                                    buforOut[x] = buf[x - 37];
                                }
                            }
                        }
                        if (keys[i].equals("trapFilt")) {
                            // The trap filter is applied only when the text is exactly 8
                            // characters long. Any other length leaves byte 53 unchanged.
                            if (cfgData.length() == 8) {
                                buforOut[53] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        if (keys[i].equals("trapDest2")) {
                            String tmp2 = "";
                            String tmp1 = "0.0.0.0";
                            tmp1 = cfgData;
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[57] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[56] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[55] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            buforOut[54] = (byte) Integer.parseInt(tmp1);
                        }
                        if (keys[i].equals("trapComm2")) {
                            buf = cfgData.getBytes();
                            if (buf != null) {
                                for (int x = 58; x < 74; x++) {
                                    buforOut[x] = 0;
                                }
                                for (int x = 58; x < Math.min(buf.length, 16) + 58; x++) {
                                    buforOut[x] = buf[x - 58];
                                }
                            }
                        }
                        if (keys[i].equals("trapDestEn")) {
                            buforOut[74] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                    } else if (keySet[j].toString().equals("trap") && device.checkDeviceUdpDataFrame("T")) {
                        /* get trap data and insert to device udp data structure */
                        byte[] buf = null;
                        byte[] buforOut = device.getDeviceUdpDataFrame("T");
                        /* trap enable program */
                        if (keys[i].equals("trapEn1")) {
                            buforOut[5] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("trapEn2")) {
                            buforOut[6] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("trapEn3")) {
                            buforOut[7] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("trapEn4")) {
                            buforOut[8] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* trap destination alias */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("trapDestAlias" + x)) {
                                buf = cfgData.getBytes();
                                // Alias x takes 16 bytes starting at 9 + 16*(x-1), so alias 8 ends
                                // at byte 136, just before the flags at 137 to 144. The syslog and
                                // radius frames use the same layout.
                                for (int y = 9 + 16 * (x - 1); y < 25 + 16 * (x - 1); y++) {
                                    buforOut[y] = 0;
                                }
                                for (int y = 9 + 16 * (x - 1); y < Math.min(buf.length, 16) + (9 + 16 * (x - 1)); y++) {
                                    buforOut[y] = buf[y - (9 + 16 * (x - 1))];
                                }
                            }
                        }
                        /* trap destination flags */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("trapFlags" + x)) {
                                buforOut[137 + (x - 1)] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* trap destination IP */
                        for (int x = 1; x <= 8; x++) {
                            String tmp1 = "0.0.0.0";
                            if (keys[i].equals("trapDestIP" + x)) {
                                tmp1 = cfgData;
                                String tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                // Destination x's address takes bytes 145+4(x-1) to 148+4(x-1),
                                // written in reverse. The first octet goes to the highest byte,
                                // and destination 8 ends at byte 176.
                                buforOut[148 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[147 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[146 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                buforOut[145 + (x - 1) * 4] = (byte) Integer.parseInt(tmp1);
                            }
                        }
                        /* trap destination port */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("trapDestPort" + x)) {
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((int) (Integer.parseInt(cfgData))), 16);
                                // Port x takes two bytes at 177 + 2*(x-1), high byte first. For
                                // example, 162 becomes 0 and 162, and 1812 becomes 7 and 20.
                                buforOut[177 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8));
                                buforOut[178 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8));
                            }
                        }
                        /* trap destination community */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("trapCommunity" + x)) {
                                buf = cfgData.getBytes();
                                // Community x takes 16 bytes from 193 + 16*(x-1), so these fields
                                // end at byte 320, and the events follow from 321.
                                for (int y = 193 + 16 * (x - 1); y < 209 + 16 * (x - 1); y++) {
                                    buforOut[y] = 0;
                                }
                                for (int y = 193 + 16 * (x - 1); y < Math.min(buf.length, 16) + (193 + 16 * (x - 1)); y++) {
                                    buforOut[y] = buf[y - (193 + 16 * (x - 1))];
                                }
                            }
                        }
                        /* trap destination events */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("trapEvent" + x)) {
                                // The event mask is parsed as an int here, so text outside the int
                                // range throws NumberFormatException. A non-negative int fills at
                                // most the lower four of the eight bytes, and the first four stay
                                // zero. The matching syslog code parses a long.
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((int) (Integer.parseInt(cfgData))), 64);
                                buforOut[321 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                                buforOut[322 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8, 16)));
                                buforOut[323 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(16, 24)));
                                buforOut[324 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(24, 32)));
                                buforOut[325 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(32, 40)));
                                buforOut[326 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(40, 48)));
                                buforOut[327 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(48, 56)));
                                buforOut[328 + (x - 1) * 8] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(56)));
                            }
                        }
                    } else if (keySet[j].toString().equals("syslog") && device.checkDeviceUdpDataFrame("D")) {
                        /* get syslog data and insert to device udp data structure */
                        byte[] buf = null;
                        byte[] buforOut = device.getDeviceUdpDataFrame("D");
                        /* syslog enable program */
                        if (keys[i].equals("syslogEn1")) {
                            buforOut[5] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("syslogEn2")) {
                            buforOut[6] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("syslogEn3")) {
                            buforOut[7] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("syslogEn4")) {
                            buforOut[8] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* syslog destination alias */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("syslogSrvAlias" + x)) {
                                buf = cfgData.getBytes();
                                for (int y = 9 + 16 * (x - 1); y < 25 + 16 * (x - 1); y++) {
                                    buforOut[y] = 0;
                                }
                                for (int y = 9 + 16 * (x - 1); y < Math.min(buf.length, 16) + (9 + 16 * (x - 1)); y++) {
                                    buforOut[y] = buf[y - (9 + 16 * (x - 1))];
                                }
                            }
                        }
                        /* syslog destination flags */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("syslogSrvFlags" + x)) {
                                buforOut[137 + (x - 1)] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* syslog destination IP */
                        for (int x = 1; x <= 8; x++) {
                            String tmp1 = "0.0.0.0";
                            if (keys[i].equals("syslogSrvIP" + x)) {
                                tmp1 = cfgData;
                                String tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[148 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[147 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[146 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                buforOut[145 + (x - 1) * 4] = (byte) Integer.parseInt(tmp1);
                            }
                        }
                        /* syslog destination port */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("syslogPort" + x)) {
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((int) (Integer.parseInt(cfgData))), 16);
                                buforOut[177 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8));
                                buforOut[178 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8));
                            }
                        }
                        /* syslog destination events */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("syslogEvent" + x)) {
                                // Syslog event masks are parsed as long, so the full 64-digit form
                                // can use all eight bytes, from 193 + 8*(x-1) onward.
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Long.toBinaryString((long) (Long.parseLong(cfgData))), 64);
                                buforOut[193 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                                buforOut[194 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8, 16)));
                                buforOut[195 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(16, 24)));
                                buforOut[196 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(24, 32)));
                                buforOut[197 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(32, 40)));
                                buforOut[198 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(40, 48)));
                                buforOut[199 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(48, 56)));
                                buforOut[200 + (x - 1) * 8] = (byte) Long.parseLong("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(56)));
                            }
                        }
                    } else if (keySet[j].toString().equals("radius") && device.checkDeviceUdpDataFrame("C")) {
                        /* get radius data and insert to device udp data structure */
                        byte[] buf = null;
                        byte[] buforOut = device.getDeviceUdpDataFrame("C");
                        /* radius enable program */
                        if (keys[i].equals("radEn1")) {
                            buforOut[5] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("radEn2")) {
                            buforOut[6] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("radEn3")) {
                            buforOut[7] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("radEn4")) {
                            buforOut[8] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        /* radius destination alias */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("radSrvAlias" + x)) {
                                buf = cfgData.getBytes();
                                for (int y = 9 + 16 * (x - 1); y < 25 + 16 * (x - 1); y++) {
                                    buforOut[y] = 0;
                                }
                                for (int y = 9 + 16 * (x - 1); y < Math.min(buf.length, 16) + (9 + 16 * (x - 1)); y++) {
                                    buforOut[y] = buf[y - (9 + 16 * (x - 1))];
                                }
                            }
                        }
                        /* radius destination flags */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("radSrvFlags" + x)) {
                                buforOut[137 + (x - 1)] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* radius destination IP */
                        for (int x = 1; x <= 8; x++) {
                            String tmp1 = "0.0.0.0";
                            if (keys[i].equals("radSrvIP" + x)) {
                                tmp1 = cfgData;
                                String tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[148 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[147 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                                buforOut[146 + (x - 1) * 4] = (byte) Integer.parseInt(tmp2);
                                tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                                buforOut[145 + (x - 1) * 4] = (byte) Integer.parseInt(tmp1);
                            }
                        }
                        /* radius destination port access */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("radPortAccess" + x)) {
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((int) (Integer.parseInt(cfgData))), 16);
                                buforOut[177 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8));
                                buforOut[178 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8));
                            }
                        }
                        /* radius destination port account */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("radPortAccount" + x)) {
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((int) (Integer.parseInt(cfgData))), 16);
                                // Accounting ports sit at 193 to 208, directly after the access
                                // ports at 177 to 192. Both are written high byte first.
                                buforOut[193 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8));
                                buforOut[194 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8));
                            }
                        }
                        /* radius destination secret */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("radSecret" + x)) {
                                buf = cfgData.getBytes();
                                // Secret x takes 20 bytes from 209 + 20*(x-1), ending at 368 for
                                // server 8. The timeouts follow at 369 to 384, and the MAC pass
                                // field at 385 to 404.
                                for (int y = 209 + (x - 1) * 20; y < 229 + (x - 1) * 20; y++) {
                                    buforOut[y] = 0;
                                }
                                for (int y = 209 + (x - 1) * 20; y < Math.min(buf.length, 20) + (209 + (x - 1) * 20); y++) {
                                    buforOut[y] = buf[y - (209 + (x - 1) * 20)];
                                }
                            }
                        }
                        /* radius destination timeout */
                        for (int x = 1; x <= 8; x++) {
                            if (keys[i].equals("radTimeout" + x)) {
                                String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((int) (Integer.parseInt(cfgData))), 16);
                                buforOut[369 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8));
                                buforOut[370 + (x - 1) * 2] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8));
                            }
                        }
                        /* radius mac pass secret */
                        if (keys[i].equals("radMacPass")) {
                            buf = cfgData.getBytes();
                            for (int y = 385; y < 405; y++) {
                                buforOut[y] = 0;
                            }
                            for (int y = 385; y < 385 + Math.min(buf.length, 20); y++) {
                                buforOut[y] = buf[y - 385];
                            }
                        }
                    } else if (keySet[j].toString().equals("auth") && device.checkDeviceUdpDataFrame("A")) {
                        /* setting pac data */
                        byte[] buf = null;
                        byte[] buforOut = device.getDeviceUdpDataFrame("A");
                        /* enable auth */
                        if (keys[i].equals("enAuth")) {
                            // enAuth and authPortMode are decimal text. The lock enable and lock
                            // level keys are passed to bin2decimal instead.
                            buforOut[5] = (byte) Integer.parseInt(cfgData);
                        }
                        /* authority mode */
                        for (int x = 2; x <= 17; x++) {
                            if (keys[i].equals("authPortMode" + (x - 1))) {
                                // The loop index is one ahead of the port number, so authPortMode
                                // n lands at byte n+5. Port 1 goes to byte 6 and port 16 to byte
                                // 21.
                                buforOut[x + 4] = (byte) Integer.parseInt(cfgData);
                            }
                        }
                        String tmp1 = "0.0.0.0";
                        if (keys[i].equals("radiusIp")) {
                            tmp1 = cfgData;
                            String tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            // The RADIUS address in frame A takes bytes 38 to 41 in reverse, then
                            // the port takes 42 and 43 high byte first, and the secret takes 44 to
                            // 63.
                            buforOut[41] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[40] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            tmp2 = tmp1.substring(0, tmp1.indexOf("."));
                            buforOut[39] = (byte) Integer.parseInt(tmp2);
                            tmp1 = tmp1.substring(tmp1.indexOf(".") + 1);
                            buforOut[38] = (byte) Integer.parseInt(tmp1);
                        }
                        /* radius server port */
                        if (keys[i].equals("radiusPort")) {
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((int) (Integer.parseInt(cfgData))), 16);
                            buforOut[42] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[43] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* radius secret key */
                        if (keys[i].equals("radiusSecret")) {
                            buf = cfgData.getBytes();
                            for (int x = 44; x < 64; x++) {
                                buforOut[x] = 0;
                            }
                            for (int x = 44; x < Math.min(buf.length, 20) + 44; x++) {
                                buforOut[x] = buf[x - 44];
                            }
                        }
                        /* pac flags */
                        if (keys[i].equals("authFlags")) {
                            // authFlags, authReAuth, authQuietPer and authReTrans take the tag
                            // text as binary digits directly. authRadTimeout and
                            // authDefUnauthVlan, by contrast, hold decimal text and are converted
                            // with toBinaryString first.
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(cfgData, 16);
                            buforOut[64] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[65] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* re auth */
                        if (keys[i].equals("authReAuth")) {
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(cfgData, 16);
                            buforOut[66] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[67] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* quiet period */
                        if (keys[i].equals("authQuietPer")) {
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(cfgData, 16);
                            buforOut[68] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[69] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* re transmission */
                        if (keys[i].equals("authReTrans")) {
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(cfgData, 16);
                            buforOut[70] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[71] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* radius timeout */
                        if (keys[i].equals("authRadTimeout")) {
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((int) (Integer.parseInt(cfgData))), 16);
                            buforOut[72] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[73] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* mode unauth */
                        if (keys[i].equals("authModUnauth")) {
                            buforOut[74] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(cfgData));
                        }
                        /* default unauth vlan */
                        if (keys[i].equals("authDefUnauthVlan")) {
                            // The default unauthorized VLAN is written high byte first into bytes
                            // 75 and 76.
                            String tmp2 = DeviceSelvevioUdpGetSetData.fillToX(Integer.toBinaryString((int) (Integer.parseInt(cfgData))), 16);
                            buforOut[75] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(0, 8)));
                            buforOut[76] = (byte) Integer.parseInt("" + DeviceSelvevioUdpGetSetData.bin2decimal(tmp2.substring(8)));
                        }
                        /* Port MaxMac */
                        for (int x = 1; x <= 16; x++) {
                            if (keys[i].equals("portMaxMac" + x)) {
                                // The per-port bytes start at 76+x for max MAC (77 to 92), 92+x
                                // for lock enable (93 to 108) and 108+x for lock level (109 to
                                // 124). The MAC tables start at 125.
                                buforOut[76 + x] = (byte) Integer.parseInt(cfgData);
                            }
                        }
                        /* port mac lock enable */
                        for (int x = 1; x <= 16; x++) {
                            if (keys[i].equals("portMacLocEn" + x)) {
                                buforOut[92 + x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* port mac lock settings */
                        for (int x = 1; x <= 16; x++) {
                            if (keys[i].equals("portMacLocLe" + x)) {
                                buforOut[108 + x] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                            }
                        }
                        /* macloc mac address */
                        for (int x = 1; x <= 8; x++) {
                            for (int y = 1; y <= 16; y++) {
                                if (keys[i].equals("macLoc" + x + "port" + y)) {
                                    byte[] mac = UdpDatagramOperations.getBytesFromMac(cfgData);
                                    for (int k = 0; k < 6; k++) {
                                        // Each MAC entry takes 6 bytes. Its offset is 125 +
                                        // 6*(port-1) + 96*(table-1). For example, macLoc2port3
                                        // fills bytes 233 to 238, and macLoc8port16 ends at byte
                                        // 892. The code always reads six bytes from the result of
                                        // getBytesFromMac.
                                        buforOut[125 + k + (y - 1) * 6 + (x - 1) * 96] = mac[k];
                                    }
                                }
                            }
                        }
                    } else if (keySet[j].toString().equals("admin") && device.checkDeviceUdpDataFrame("G")) {
                        // The four user interface enable values go to bytes 9 to 12 of frame G.
                        byte[] buforOut = device.getDeviceUdpDataFrame("G");
                        /* getting enabled user interfaces */
                        if (keys[i].equals("uiEn1")) {
                            buforOut[9] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("uiEn2")) {
                            buforOut[10] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("uiEn3")) {
                            buforOut[11] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                        if (keys[i].equals("uiEn4")) {
                            buforOut[12] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        }
                    } else if (keySet[j].toString().equals("port")
                            && device.checkDeviceUdpDataFrame("U")) {
                        /* if key is port */
                        byte[] buforOut = device.getDeviceUdpDataFrame("U");
                        /* getting port aliases */
                        for (int x = 1; x <= 16; x++) {
                            if (keys[i].equals("portAlias" + x)) {
                                byte[] buf = cfgData.getBytes();
                                // Port alias x takes 21 bytes starting at 5 + 21*(x-1), so alias
                                // 16 ends at byte 340. The field is cleared, then up to 21 bytes
                                // are copied.
                                for (int y = 5 + 21 * (x - 1); y < 26 + 21 * (x - 1); y++) {
                                    buforOut[y] = 0;
                                }
                                for (int y = 5 + 21 * (x - 1); y < Math.min(buf.length, 21) + (5 + 21 * (x - 1)); y++) {
                                    buforOut[y] = buf[y - (5 + 21 * (x - 1))];
                                }
                            }
                        }
                        /* getting flow control settings */
                        if (keys[i].equals("flowCntSett")) {
                            String tmp = cfgData;
                            // Flow control, far end and gigabit flags are applied only when the
                            // text is exactly 16 characters long. The first 8 go to the lower byte
                            // index.
                            if (tmp.length() == 16) {
                                buforOut[343] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(0, 8));
                                buforOut[344] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(8));
                            }
                        }
                        /* getting farEnd settings */
                        if (keys[i].equals("farEndSett")) {
                            String tmp = cfgData;
                            if (tmp.length() == 16) {
                                buforOut[347] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(0, 8));
                                buforOut[348] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(8));
                            }
                        }
                        /* getting advance gigabit settings */
                        if (keys[i].equals("advGigaFlags")) {
                            String tmp = cfgData;
                            if (tmp.length() == 16) {
                                buforOut[349] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(0, 8));
                                buforOut[350] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(tmp.substring(8));
                            }
                        }
                    } else if (keySet[j].toString().equals("rstp") && device.checkDeviceUdpDataFrame("B")) {
                        if (keys[i].equals("STPMode")) {
                            // When EN6 reads "0", STPMode is copied to EN0 unchanged. Otherwise
                            // mode "0" is stored as EN0="1" with EN4="0", and any other mode is
                            // copied to EN0 with EN4="1". A null EN6 would throw here, because
                            // equals is called on the value that is read.
                            if (device.getUdpData("B", "EN6").equals("0")) {
                                device.setDeviceUdpData("B", "EN0", cfgData);
                            } else {
                                if (cfgData.equals("0")) {
                                    device.setDeviceUdpData("B", "EN0", "1");
                                    device.setDeviceUdpData("B", "EN4", "0");
                                } else {
                                    device.setDeviceUdpData("B", "EN0", cfgData);
                                    device.setDeviceUdpData("B", "EN4", "1");
                                }
                            }
                        } else if (keys[i].equals("STPEn")) {
                            // STPEn comes after STPMode in the rstp key array, so when both tags
                            // are present this value replaces whatever EN4 the STPMode branch just
                            // set.
                            device.setDeviceUdpData("B", "EN4", cfgData);
                        } else if (keys[i].equals("BridgePrio")) {
                            device.setDeviceUdpData("B", "BP", cfgData);
                        } else if (keys[i].equals("HelloTime")) {
                            device.setDeviceUdpData("B", "BHT", cfgData);
                        } else if (keys[i].equals("MaxAge")) {
                            device.setDeviceUdpData("B", "BMA", cfgData);
                        } else if (keys[i].equals("ForwardDelay")) {
                            device.setDeviceUdpData("B", "BFD", cfgData);
                        } else if (keys[i].equals("TxHoldCount")) {
                            device.setDeviceUdpData("B", "THC", cfgData);
                        } else if (keys[i].startsWith("Port")) {
                            for (int xxx = 0; xxx < 16; xxx++) {
                                if (keys[i].equals("Port" + (xxx + 1) + "_PathCost")) {
                                    // File ports are numbered from 1 and device keys from 0.
                                    // Port3_PathCost goes to S2_CPC, and Port16 maps to S15.
                                    device.setDeviceUdpData("B", "S" + xxx + "_CPC", cfgData);
                                } else if (keys[i].equals("Port" + (xxx + 1) + "_Prio")) {
                                    device.setDeviceUdpData("B", "S" + xxx + "_PP", cfgData);
                                } else if (keys[i].equals("Port" + (xxx + 1) + "_EnableStp")) {
                                    device.setDeviceUdpData("B", "S" + xxx + "_ENEP2", cfgData);
                                } else if (keys[i].equals("Port" + (xxx + 1) + "_EdgePort")) {
                                    device.setDeviceUdpData("B", "S" + xxx + "_ENEP0", cfgData);
                                } else if (keys[i].equals("Port" + (xxx + 1) + "_PtoP")) {
                                    device.setDeviceUdpData("B", "S" + xxx + "_PTP0", cfgData);
                                }
                            }
                        }
                    } else if (keySet[j].toString().equals("igmp") && device.checkDeviceUdpDataFrame("J")) {
                        // IGMP values are passed through as text to keys in frame J, with no
                        // parsing done here.
                        if (keys[i].equals("IGMPEnable")) {
                            device.setDeviceUdpData("J", "GF0", cfgData);
                        } else if (keys[i].equals("FastLeave")) {
                            device.setDeviceUdpData("J", "GF1", cfgData);
                        } else if (keys[i].equals("FloodingUnregPkts")) {
                            device.setDeviceUdpData("J", "GF2", cfgData);
                        } else if (keys[i].equals("ReportAggregation")) {
                            device.setDeviceUdpData("J", "GF3", cfgData);
                        } else if (keys[i].equals("RouterDetection")) {
                            device.setDeviceUdpData("J", "GF4", cfgData);
                        } else if (keys[i].equals("GroupLimit")) {
                            device.setDeviceUdpData("J", "IGL", cfgData);
                        } else if (keys[i].equals("GroupMembershipInt")) {
                            device.setDeviceUdpData("J", "GMI", cfgData);
                        } else if (keys[i].equals("MaxResponseTime")) {
                            device.setDeviceUdpData("J", "MRT", cfgData);
                        } else if (keys[i].equals("LastMemberQueryTime")) {
                            device.setDeviceUdpData("J", "LMQT", cfgData);
                        } else if (keys[i].equals("NeighbourDeadInt")) {
                            device.setDeviceUdpData("J", "NDI", cfgData);
                        } else if (keys[i].equals("RouterAgingTime")) {
                            device.setDeviceUdpData("J", "RATBQ", cfgData);
                        } else if (keys[i].startsWith("PortEnable") || keys[i].startsWith("StaticRouterPort")) {
                            for (int xxx = 0; xxx < 16; xxx++) {
                                if (keys[i].equals("PortEnable" + (xxx + 1))) {
                                    // Unlike the rstp keys, the IGMP port keys stay numbered from
                                    // 1, so PortEnable3 goes to PEM3.
                                    device.setDeviceUdpData("J", "PEM" + (xxx + 1), cfgData);
                                } else if (keys[i].equals("StaticRouterPort" + (xxx + 1))) {
                                    device.setDeviceUdpData("J", "SRPM" + (xxx + 1), cfgData);
                                }
                            }
                        }
                    } else if (keySet[j].toString().equals("cdp") && device.checkDeviceUdpDataFrame("H")) {
                        byte[] buforOut = device.getDeviceUdpDataFrame("H");
                        // CDP flags go to bytes 5 to 8 and port masks to 9 to 12. MSGP and TTL are
                        // set as text keys.
                        if (keys[i].equals("CDPF1")) buforOut[5] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPF2")) buforOut[6] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPF3")) buforOut[7] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPF4")) buforOut[8] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPPM1")) buforOut[9] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPPM2")) buforOut[10] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPPM3")) buforOut[11] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPPM4")) buforOut[12] = (byte) DeviceSelvevioUdpGetSetData.bin2decimal(cfgData);
                        if (keys[i].equals("CDPMP")) device.setDeviceUdpData("H", "MSGP", cfgData);
                        /* ttl set */
                        if (keys[i].equals("CDPTTL")) device.setDeviceUdpData("H", "TTL", cfgData);
                    }
                }
            }
        }
        // A return value of true only means the file was read. Sections whose frame is missing,
        // and keys whose tags are absent, change nothing. If any parse error throws part way
        // through, the bytes written before it stay in the frames.
        return true;
    }
}
