package com.selvevio.deviceOperationLogic;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceGetSetDataSNMP {

    private String address;
    private String port = "161";
    private String debug = "OFF";
    private String version = "2c";

    private String getCommunity = "public";

    private String retries = "2"; // Number of retries after failure
    private String timeout = "5000"; // Timeout in ms


    // SNMPv3 attributes
    private String usmUser = "user";
    private String authAlg = "MD5";
    private String authPass = "";
    private String privAlg = "DES";
    private String privPass = "";
    private String context = "context";

    private DeviceObject device = null;

    /**
     * Return values = device type from DeviceTypeAndStatus, or -1 if no SNMP version got an answer
     */
    public int checkSELVEVIODeviceMainType(long timeout, int forceSnmpVersion){
            String timeoutStr = "" + timeout;
            ArrayList<String[]> typeCommands = new ArrayList<String[]>();

            if(forceSnmpVersion == -1 || forceSnmpVersion == 3) {
                typeCommands.add(new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "3", "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.2.0"});
            }
            if(forceSnmpVersion == -1 || forceSnmpVersion == 2) {
                typeCommands.add(new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "2c", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.2.0"});
            }
            if(forceSnmpVersion == -1 || forceSnmpVersion == 1) {
                typeCommands.add(new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "1", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.2.0"});
            }
            for(int i = 0 ; i < typeCommands.size(); i++){

                String snmpVersion = typeCommands.get(i)[7]; // get snmpVersion

                SnmpRequest requestX = new SnmpRequest(typeCommands.get(i));
                HashMap<String, String> responseX = requestX.performSnmpOperation(null);
                if (responseX != null && responseX.size() == 1) {
                    Object temp[] = responseX.keySet().toArray();
                    String value = responseX.get(temp[0]);
                    if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
                        if(value.equals("1.3.6.1.4.1.20044")){ //GIGA10 Enterprise ID
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.GIGA10_SMALL;
                        }else if(value.equals("1.3.6.1.4.1.22468.1") || value.equals("1.3.6.1.4.1.22468.10")){ //RAMAN Enterprise ID
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.RAMAN;
                        }else if(value.equals("1.3.6.1.4.1.3181.3.10")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_CONV_12_NEW;
                        }else if(value.equals("1.3.6.1.4.1.3181.10.14.1")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_MS453522M;
                        }else if(value.equals("1.3.6.1.4.1.3181.10.14.2")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_NON_SELVEVIO;
                        }else if(value.equals("1.3.6.1.4.1.3181.16.5")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_MS400834M;
                        }else if(value.equals("1.3.6.1.4.1.3181.1.20")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX;
                        }else if(value.equals("1.3.6.1.4.1.3181.17.1.1")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX;
                        }else if(value.equals("1.3.6.1.4.1.3181.17.1.3")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX;
                        }else if(value.equals("1.3.6.1.4.1.3181.17.1.2")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX;
                        }else if(value.equals("1.3.6.1.4.1.3181.303.1.64")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD;
                        }else if(value.equals("1.3.6.1.4.1.3181.16.1")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3;
                        }else if(value.equals("1.3.6.1.4.1.3181.8.2")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.GTDM_MUX_2;
                        }else if(value.equals("1.3.6.1.4.1.3181.8.3")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.IP_MUX_1;
                        }else if(value.equals("1.3.6.1.4.1.17491.2.1.3")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SMART_IO_MODULE;
                        }else if(value.equals("1.3.6.1.4.1.27418.1.1")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.FISEC_FM_100;
                        }else if(value.equals("1.3.6.1.4.1.6339.1.1.3.397")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M;
                        }else if(value.equals("1.3.6.1.4.1.3181.1.1.10.1.740")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400995M;
                        }else if(value.equals("1.3.6.1.4.1.0.1.1.10.1.516")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400996M;
                        }else if(value.equals("1.3.6.1.4.1.6089.1") || value.equals("1.3.6.1.4.1.3181.30")){
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.LMMP_DEVICE;
                        }else if (value.startsWith("1.3.6.1.4.1.3181.10.120"))
                            //SELVEVIO Model ID for: MS400980M | MS400970M | MS657308PMX | MS400981M | MS400990M
                        {
                            device.setSnmpVersion(snmpVersion);
                            int returnType=-1;
                            if(value.equals("1.3.6.1.4.1.3181.10.120.1.2"))
                            {
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M;
                            }else if(value.equals("1.3.6.1.4.1.3181.10.120.9.2")){
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M;
                            }else if(value.equals("1.3.6.1.4.1.3181.10.120.2.2")){
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M;
                            }else if(value.equals("1.3.6.1.4.1.3181.10.120.5.2")){
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX;
                            }else if(value.equals("1.3.6.1.4.1.3181.10.120.3.2")){
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M;
                            }else if(value.equals("1.3.6.1.4.1.3181.10.120.4.1")){
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP;
                            }else if(value.equals("1.3.6.1.4.1.3181.10.120.6.1")){
                                device.setSnmpVersion(snmpVersion);
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP;
                            }

                            if(value.equals("1.3.6.1.4.1.3181.10.120.5.2")){
                                String[] subTypeCommand = null;
                                // Send extra SNMP get for special switch of type MS657308PMX / MS400990M
                                if(snmpVersion.equals("3")){
                                    subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "3", "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.10.120.5.2.1.1.0"};
                                }else if(snmpVersion.equals("1")){
                                    subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "1", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.10.120.5.2.1.1.0"};
                                }else{
                                    subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "2c", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.10.120.5.2.1.1.0"};
                                }

                                SnmpRequest request = new SnmpRequest(subTypeCommand);
                                HashMap<String, String> response = null;
                                response = request.performSnmpOperation(null);
                                if (response != null && response.size() == 1) {
                                    Object tempX[] = response.keySet().toArray();
                                    String valueX = response.get(tempX[0]);

                                    // Analyze model string
                                    if (!valueX.equals("Null") && !valueX.equals("null") && !valueX.equals("noSuchInstance") && !valueX.equals("noSuchObject")) {
                                        String value2 = UtepoHelper.convertHexToString(valueX, ":");
                                        if (value2.contains("MS657308PMX")) {
                                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX;
                                        } else if (value2.contains("MS400990M")) {
                                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M;
                                        }
                                    }
                                }
                            }
                            return returnType;
                        }else if (value.startsWith("1.3.6.1.4.1.3181")) //SNMP CONV24, CWDM, special version of SNMP CONV24
                        {
                            int returnType=-1;
                            if(snmpVersion.equals("3")){
                                device.setSnmpVersion(snmpVersion);
                            }else {
                                ArrayList<String[]> commands = new ArrayList<String[]>();
                                commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "2c", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.4.100.0"});
                                commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "2c", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.6.4.100.0"});
                                commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "1", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.6.1.1.6.1"});
                                // All three requests are sent; a later valid answer overrides an earlier result
                                for (int x = 0; x < commands.size(); x++) {
                                    SnmpRequest request = new SnmpRequest(commands.get(x));
                                    HashMap<String, String> response = null;
                                    response = request.performSnmpOperation(null);
                                    if (response != null && response.size() == 1) {
                                        Object tempX[] = response.keySet().toArray();
                                        String valueX = response.get(tempX[0]);
                                        device.setSnmpVersion(snmpVersion);
                                        // skip if read was not ok
                                        if (valueX.equals("Null") || valueX.equals("null") || valueX.equals("noSuchInstance") || valueX.equals("noSuchObject")) {
                                            continue;
                                        }
                                        if (x == 0) {
                                            try {
                                                returnType = Integer.parseInt(valueX);
                                            } catch (NumberFormatException e) {
                                                returnType = -1;
                                            }
                                        } else if (x == 1) {
                                            returnType = DeviceTypeAndStatus.CWDM_8;
                                        } else if (x == 2) {
                                            try {
                                                int portCount = Integer.parseInt(valueX);
                                                if (portCount == 24) {
                                                    returnType = DeviceTypeAndStatus.SNMP_CONV_24_OLD;
                                                } else if (portCount == 12) {
                                                    returnType = -1;
                                                } else {
                                                    returnType = -1;
                                                }
                                            } catch (NumberFormatException e) {
                                                returnType = -1;
                                            }
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                            }
                            if(returnType==-1){
                                returnType=DeviceTypeAndStatus.SNMP_NON_SELVEVIO;
                            }
                            return returnType;
                        }else if(value.equals("1.3.6.1.4.1.4329.6.1.2.1.4")) //check for SCALANCE XM408-4C | XM408-8C | XM408-4C L3 | XM408-8C L3
                        {
                            device.setSnmpVersion(snmpVersion);

                            int returnType=-1;
                            String[] subTypeCommand = null;
                            // Send extra SNMP get
                            if(snmpVersion.equals("3")){
                                subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "3", "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.2.5.0"};
                            }else if(snmpVersion.equals("1")){
                                subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "1", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.2.5.0"};
                            }else{
                                subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t", timeoutStr, "-v", "2c", "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.2.5.0"};
                            }

                            SnmpRequest request = new SnmpRequest(subTypeCommand);
                            HashMap<String, String> response = null;
                            response = request.performSnmpOperation(null);
                            if (response != null && response.size() == 1) {
                                Object tempX[] = response.keySet().toArray();
                                String valueX = response.get(tempX[0]);

                                // Analyze model string
                                if (!valueX.equals("Null") && !valueX.equals("null") && !valueX.equals("noSuchInstance") && !valueX.equals("noSuchObject")) {

                                    if(valueX.contains("XM408-4C") && valueX.contains("L3")){
                                        returnType=DeviceTypeAndStatus.SCALANCE_XM408_4C_L3;
                                    }else if(valueX.contains("XM408-4C")) {
                                        returnType=DeviceTypeAndStatus.SCALANCE_XM408_4C;
                                    }else if(valueX.contains("XM408-8C") && valueX.contains("L3")){
                                        returnType=DeviceTypeAndStatus.SCALANCE_XM408_8C_L3;
                                    }else if(valueX.contains("XM408-8C")) {
                                        returnType=DeviceTypeAndStatus.SCALANCE_XM408_8C;
                                    }

                                }
                            }
                            return returnType;
                        }else{
                            device.setSnmpVersion(snmpVersion);
                            return DeviceTypeAndStatus.SNMP_NON_SELVEVIO;
                        }
                    }
                }
            }
        return -1;
    }
    /**
     * return String array with two elements - hardware/software version strings, or null for unsupported device types
     */
    public String[] checkSELVEVIOAgentUpdateStatus(int deviceType) {
        String[] response = new String[2];
        if (deviceType == DeviceTypeAndStatus.SNMP_2 || deviceType == DeviceTypeAndStatus.SNMP_3 || deviceType == DeviceTypeAndStatus.SNMP_14 || deviceType == DeviceTypeAndStatus.SNMP_28) {
            SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.4.10.4.0"});


            do {
                HashMap<String, String> tmp;
                tmp = request.performSnmpOperation(null);
                if (tmp != null && tmp.size() == 1) {
                    Object temp[] = tmp.keySet().toArray();
                    response[0] = tmp.get(temp[0]);
                } else {
                    response[0] = null;
                }

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                }
            } while (response[0] == null || response[0].equals("noSuchObject"));
            HashMap<String, String> tmp;
            tmp = request.performSnmpOperation(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.1.0"}, null);
            if (tmp != null && tmp.size() == 1) {
                Object temp[] = tmp.keySet().toArray();
                response[1] = tmp.get(temp[0]);
            } else {
                response[1] = null;
            }
            return response;
        } else if (deviceType == DeviceTypeAndStatus.SNMP_CONV_24_OLD || deviceType == DeviceTypeAndStatus.SNMP_CONV_12_OLD) {

            do {
                SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.6.10.4.0"});
                HashMap<String, String> tmp;
                tmp = request.performSnmpOperation(null);
                if (tmp != null && tmp.size() == 1) {
                    Object temp[] = tmp.keySet().toArray();
                    response[0] = tmp.get(temp[0]);
                } else {
                    response[0] = null;
                }

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                }
            } while (response[0] == null || response[0].equals("noSuchObject"));
            SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.1.0"});
            HashMap<String, String> tmp;
            tmp = request.performSnmpOperation(null);
            if (tmp != null && tmp.size() == 1) {
                Object temp[] = tmp.keySet().toArray();
                response[1] = tmp.get(temp[0]);
            } else {
                response[1] = null;
            }
            return response;

        } else if (deviceType == DeviceTypeAndStatus.SNMP_CONV_24_NEW || deviceType == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
            SnmpRequest request;
            do {
                request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.10.2.1.0",});
                HashMap<String, String> tmp;
                tmp = request.performSnmpOperation(null);
                if (tmp != null && tmp.size() == 1) {
                    Object temp[] = tmp.keySet().toArray();
                    response[0] = tmp.get(temp[0]);
                } else {
                    response[0] = null;
                }

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                }

            } while (response[0] == null || response[0].equals("noSuchObject"));
            request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.10.1.4.0",});
            HashMap<String, String> tmp;
            tmp = request.performSnmpOperation(null);
            if (tmp != null && tmp.size() == 1) {
                Object temp[] = tmp.keySet().toArray();
                response[1] = tmp.get(temp[0]);
            } else {
                response[1] = null;
            }
            return response;
        }
        return null;
    }




}
