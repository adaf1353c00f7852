package com.selvevio.deviceOperationLogic;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds SNMP GET argument arrays from the address, port and credential fields, and sends them to
 * a device to detect its type.
 */
public class DeviceGetSetDataSNMP {


    private String address;
    private String port = "161";
    private String debug = "OFF";
    /**
     * Community used for every v1 and v2c request, including the follow-up probes.
     */
    private String getCommunity = "public";
    /**
     * Passed to SnmpRequest as the "-r" argument of every request.
     */
    private String retries = "2";
    /**
     * The v3 credentials below are only sent in commands built with "-v" "3".
     */
    private String usmUser = "user";
    private String authAlg = "MD5";
    private String authPass = "";
    private String privAlg = "DES";
    private String privPass = "";
    private String context = "context";

    /**
     * Receives the SNMP version string that produced a usable answer during detection.
     */
    private DeviceObject device = null;

    /**
     * DEVICES WITH MAIN TYPES SMART_EXPERT_16, EXPERT, MODULAR
     *
     * @param timeout         request timeout
     * @param snmpVersionXarg SNMP version to use, -1 to try all versions
     * @return int CODE
     */
    public int checkSELVEVIODeviceMainType(long timeout, int snmpVersionXarg) {
        int returnType = -1;
        // The timeout is passed to SnmpRequest as a string argument, e.g. 3000 becomes "3000".
        String timeOut = "" + timeout;
        String snmpVersion = "";
        String value = "";
        SnmpRequest requestX;
        HashMap<String, String> responseX;

        /**
         * this array will contain all the snmp get commands that
         * need to be performed on an device (auto detection)
         */
        ArrayList<String[]> typeCommands = new ArrayList<>();
        // With -1 the versions are tried in the order 3, 2c, 1. The loop returns on the first
        // usable answer, so the earliest version that answers decides the type and is the one
        // stored on the device.
        if (snmpVersionXarg == -1 || snmpVersionXarg == 3) {
            typeCommands.add(new String[]{"-d", debug, "-r", retries, "-t",
                    timeOut, "-v", "3", "-u", usmUser, "-a", authAlg, "-A",
                    authPass, "-x", privAlg, "-X", privPass, "-n", context,
                    "-p", "GET", address + "/" + port,
                    "1.3.6.1.2.1.1.2.0"});
        }
        if (snmpVersionXarg == -1 || snmpVersionXarg == 2) {
            typeCommands.add(new String[]{"-d", debug, "-r", retries, "-t",
                    timeOut, "-v", "2c", "-c", getCommunity, "-p", "GET",
                    address + "/" + port, "1.3.6.1.2.1.1.2.0"});
        }
        if (snmpVersionXarg == -1 || snmpVersionXarg == 1) {
            typeCommands.add(new String[]{"-d", debug, "-r", retries, "-t",
                    timeOut, "-v", "1", "-c", getCommunity, "-p", "GET",
                    address + "/" + port, "1.3.6.1.2.1.1.2.0"});
        }


        /**
         * testing all the commands to determine the type
         */
        for (int i = 0; i < typeCommands.size(); i++) {
            // Every command array starts with the same six elements ("-d", debug, "-r", retries,
            // "-t", timeOut), so "-v" is always at index 6 and the version string ("3", "2c" or
            // "1") at index 7. Reordering or adding leading arguments breaks this lookup.
            snmpVersion = typeCommands.get(i)[7];
            requestX = new SnmpRequest(typeCommands.get(i));
            responseX = requestX.performSnmpOperation(null);
            // A null response, an empty map, or a map with more than one entry is skipped, and the
            // next version is tried.
            if (responseX != null) {
                if (responseX.size() == 1) {
                    Object[] temp = responseX.keySet().toArray();
                    value = responseX.get(temp[0]);
                    if (value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject")) {
                        /**
                         * SNMP Stack couldn't determine the result
                         * try with next command
                         */

                    } else {
                        /**
                         * check what type the result is equal to
                         */
                        if (value.equals("1.3.6.1.4.1.20044")) {
                            returnType = DeviceTypeAndStatus.GIGA10_SMALL;
                            // The device must be assigned before this method is called. Each
                            // recognised answer writes the working version to it, and a null
                            // device throws a NullPointerException here.
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.22468.1") || value.equals("1.3.6.1.4.1.22468.10")) {
                            returnType = DeviceTypeAndStatus.RAMAN;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.3181.3.10")) {
                            /**Converter headless device**/
                            returnType = DeviceTypeAndStatus.SNMP_CONV_12_NEW;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.10.14.1")) {
                            /**Standard Switch MS453522M (SESAM5)**/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_MS453522M;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.10.14.2")) {
                            /**no selvevio device**/
                            returnType = DeviceTypeAndStatus.SNMP_NON_SELVEVIO;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.16.5")) {
                            /**Expert Switch MS400834M**/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_MS400834M;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.3181.1.20")) {
                            /**Switch MS653410MX**/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.17.1.1")) {
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.17.1.3")) {
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.17.1.2")) {
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.303.1.64")) {
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        }
                        else if (value.equals("1.3.6.1.4.1.3181.16.1")) {
                            /**Switch MS653103MX (Modular Switch) **/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        }
                        else if (value.equals("1.3.6.1.4.1.3181.8.2")) {
                            /**gtdm_mux_2**/
                            returnType = DeviceTypeAndStatus.GTDM_MUX_2;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.3181.8.3")) {
                            /**ip_mux_1*/
                            returnType = DeviceTypeAndStatus.IP_MUX_1;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.17491.2.1.3")) {
                            /**smart I/O modul 8 Ports digital**/
                            returnType = DeviceTypeAndStatus.SMART_IO_MODULE;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.27418.1.1")) {
                            /**FISEC FM 100 / FM 700**/
                            returnType = DeviceTypeAndStatus.FISEC_FM_100;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.6339.1.1.3.397")) {
                            /**utp switch 8 ports **/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.3181.1.1.10.1.740")) {
                            /**utp switch 16 ports **/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400995M;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.0.1.1.10.1.516")) {
                            /**utp switch 16 ports **/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400996M;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.6089.1") || value.equals("1.3.6.1.4.1.3181.30")) {
                            /**LMMP Device get System Config set System Config**/
                            returnType = DeviceTypeAndStatus.LMMP_DEVICE;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.startsWith("1.3.6.1.4.1.3181.10.120")) {
                            /**UTP module devices
                             *  3181.10.120.1 			"DesktopSwitchtype1OIDs"
                             *  3181.10.120.2 			"IndustrialSwitchtype1OIDs"
                             *  3181.10.120.5 			"IndustrialmanageableSwitchtype1OIDs"

                             */
                            returnType = -1;
                            device.setSnmpVersion(snmpVersion);
                            if (value.equals("1.3.6.1.4.1.3181.10.120.1.2")) {
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M;
                                device.setSnmpVersion(snmpVersion);
                            } else if (value.equals("1.3.6.1.4.1.3181.10.120.9.2")) {
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M;
                                device.setSnmpVersion(snmpVersion);
                            } else if (value.equals("1.3.6.1.4.1.3181.10.120.2.2")) {
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M;
                                device.setSnmpVersion(snmpVersion);
                            } else if (value.equals("1.3.6.1.4.1.3181.10.120.5.2")) {
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX;
                                device.setSnmpVersion(snmpVersion);
                            } else if (value.equals("1.3.6.1.4.1.3181.10.120.3.2")) {
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M;
                                device.setSnmpVersion(snmpVersion);
                            } else if (value.equals("1.3.6.1.4.1.3181.10.120.4.1")) {
                                /**UTP Station 10 Desktop Switch**/
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP;
                                device.setSnmpVersion(snmpVersion);
                            } else if (value.equals("1.3.6.1.4.1.3181.10.120.6.1")) {
                                /**UTP industrial switch**/
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP;
                                device.setSnmpVersion(snmpVersion);
                            }
                            // This OID is first mapped to MS657308PMX, then refined by reading a
                            // hex-encoded model string. If that read fails, returns a null marker,
                            // or names neither model, the earlier mapping is kept.
                            if (value.equals("1.3.6.1.4.1.3181.10.120.5.2")) {
                                String[] subTypeCommand = null;
                                // The follow-up GET reuses the version that answered the first
                                // probe. Any version other than "3" or "1" falls back to 2c.
                                if (snmpVersion.equals("3")) {
                                    subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t",
                                            timeOut, "-v", "3", "-u", usmUser, "-a", authAlg, "-A",
                                            authPass, "-x", privAlg, "-X", privPass, "-n", context,
                                            "-p", "GET", address + "/" + port,
                                            "1.3.6.1.4.1.3181.10.120.5.2.1.1.0"};
                                } else if (snmpVersion.equals("1")) {
                                    subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t",
                                            timeOut, "-v", "1", "-c", getCommunity, "-p", "GET",
                                            address + "/" + port, "1.3.6.1.4.1.3181.10.120.5.2.1.1.0"};
                                } else {
                                    subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t",
                                            timeOut, "-v", "2c", "-c", getCommunity, "-p", "GET",
                                            address + "/" + port, "1.3.6.1.4.1.3181.10.120.5.2.1.1.0"};
                                }

                                SnmpRequest request = new SnmpRequest(subTypeCommand);
                                HashMap<String, String> response = request.performSnmpOperation(null);
                                if (response != null) {
                                    // Only a single-entry answer is read; anything else keeps the
                                    // type chosen from the first OID.
                                    if (response.size() == 1) {
                                        Object[] tempX = response.keySet().toArray();
                                        String valueX = response.get(tempX[0]);
                                        if (valueX.equals("Null") || valueX.equals("null") || valueX.equals("noSuchInstance") || valueX.equals("noSuchObject")) {
                                        } else {
                                            // The value arrives as hex bytes separated by ":", so
                                            // it is converted to text before the model names are
                                            // searched.
                                            String convertedValue = UtepoHelper.convertHexToString(valueX, ":");
                                            if (convertedValue.contains("MS657308PMX")) {
                                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX;
                                            } else if (convertedValue.contains("MS400990M")) {
                                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M;
                                            }
                                        }
                                    }
                                }
                            }

                            // Returns the refined type or -1; the SNMP version has already been
                            // stored for any OID in this range.
                            return returnType;
                        } else if (value.startsWith("1.3.6.1.4.1.3181")) {
                            returnType = -1;
                            // Over v3 no extra probes are sent, so a v3 answer in this range
                            // always ends as SNMP_NON_SELVEVIO. The probes below use fixed
                            // versions (2c, 2c, 1) whatever version answered first.
                            if (!snmpVersion.equals("3")) {
                                ArrayList<String[]> commands = new ArrayList<>();
                                /**get commands to determine if we have an SNMPcard, Old Switch, CWDM**/
                                commands.add(new String[]{"-d", debug, "-r", retries, "-t",
                                        timeOut, "-v", "2c", "-c", getCommunity, "-p", "GET",
                                        address + "/" + port, "1.3.6.1.4.1.3181.3.4.100.0"});

                                /**check if we have a CWDM device**/
                                commands.add(new String[]{"-d", debug, "-r", retries, "-t",
                                        timeOut, "-v", "2c", "-c", getCommunity, "-p", "GET",
                                        address + "/" + port, "1.3.6.1.4.1.3181.6.4.100.0"});

                                /**check if we have an Old Converter device**/
                                commands.add(new String[]{"-d", debug, "-r", retries, "-t",
                                        timeOut, "-v", "1", "-c", getCommunity, "-p", "GET",
                                        address + "/" + port, "1.3.6.1.4.1.3181.3.6.1.1.6.1"});
                                // All three probes run, and a usable answer to a later probe
                                // replaces the result of an earlier one. For example, if probe 0
                                // yields a type and probe 1 also answers, CWDM_8 is returned. A
                                // port count other than 24 from probe 2 resets the result to -1.
                                for (int x = 0; x < commands.size(); x++) {
                                    SnmpRequest request = new SnmpRequest(commands.get(x));
                                    HashMap<String, String> response = request.performSnmpOperation(null);
                                    if (response != null) {
                                        if (response.size() == 1) {
                                            Object[] tempX = response.keySet().toArray();
                                            String valueX = response.get(tempX[0]);
                                            // The version is stored as soon as any single-entry
                                            // answer arrives, even when that answer is a null
                                            // marker.
                                            device.setSnmpVersion(snmpVersion);
                                            if (valueX.equals("Null") || valueX.equals("null") || valueX.equals("noSuchInstance") || valueX.equals("noSuchObject")) {
                                            } else {
                                                if (x == 0) {
                                                    /**SMART EXPERT 16**/
                                                    try {
                                                        returnType = Integer.parseInt(valueX);
                                                    } catch (NumberFormatException e) {
                                                        returnType = -1;
                                                    }
                                                } else if (x == 1) {
                                                    returnType = DeviceTypeAndStatus.CWDM_8;
                                                } else if (x == 2) {
                                                    try {
                                                        // Only 24 ports maps to a type; 12 or any other
                                                        // count leaves -1, which becomes SNMP_NON_SELVEVIO
                                                        // below.
                                                        int portCount = Integer.parseInt(valueX);
                                                        if (portCount == 24)
                                                            returnType = DeviceTypeAndStatus.SNMP_CONV_24_OLD;
                                                        else if (portCount == 12)
                                                            returnType = -1;
                                                        else
                                                            returnType = -1;
                                                    } catch (NumberFormatException e) {
                                                        returnType = -1;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                device.setSnmpVersion(snmpVersion);
                            }
                            // This mapping means the generic 3181 branch never returns -1.
                            if (returnType == -1)
                                returnType = DeviceTypeAndStatus.SNMP_NON_SELVEVIO;

                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.4329.6.1.2.1.4")) {
                            /**SIEMENS SCALANCE*/
                            returnType = -1;
                            device.setSnmpVersion(snmpVersion);
                            String[] subTypeCommand = null;
                            if (snmpVersion.equals("3")) {
                                subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t",
                                        timeOut, "-v", "3", "-u", usmUser, "-a", authAlg, "-A",
                                        authPass, "-x", privAlg, "-X", privPass, "-n", context,
                                        "-p", "GET", address + "/" + port,
                                        "1.3.6.1.4.1.4329.20.1.1.1.1.2.5.0"};
                            } else if (snmpVersion.equals("1")) {
                                subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t",
                                        timeOut, "-v", "1", "-c", getCommunity, "-p", "GET",
                                        address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.2.5.0"};
                            } else {
                                subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t",
                                        timeOut, "-v", "2c", "-c", getCommunity, "-p", "GET",
                                        address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.2.5.0"};
                            }
                            SnmpRequest request = new SnmpRequest(subTypeCommand);
                            HashMap<String, String> response = request.performSnmpOperation(null);
                            if (response != null) {
                                if (response.size() == 1) {
                                    Object[] tempX = response.keySet().toArray();
                                    String valueX = response.get(tempX[0]);
                                    if (valueX.equals("Null") || valueX.equals("null") || valueX.equals("noSuchInstance") || valueX.equals("noSuchObject")) {
                                    } else {
                                        // Each L3 variant must be tested before its plain variant,
                                        // because the L3 description also contains the plain model
                                        // name ("XM408-4C").
                                        if (valueX.contains("XM408-4C") && valueX.contains("L3")) {
                                            returnType = DeviceTypeAndStatus.SCALANCE_XM408_4C_L3;
                                        } else if (valueX.contains("XM408-4C")) {
                                            returnType = DeviceTypeAndStatus.SCALANCE_XM408_4C;
                                        } else if (valueX.contains("XM408-8C") && valueX.contains("L3")) {
                                            returnType = DeviceTypeAndStatus.SCALANCE_XM408_8C_L3;
                                        } else if (valueX.contains("XM408-8C")) {
                                            returnType = DeviceTypeAndStatus.SCALANCE_XM408_8C;
                                        }

                                    }
                                }
                            }
                            // Returns -1 if the description GET fails or no known model name is
                            // found.
                            return returnType;
                        } else {
                            // Any other OID that answered is treated as a non-SELVEVIO device,
                            // and its version is still stored.
                            device.setSnmpVersion(snmpVersion);
                            returnType = DeviceTypeAndStatus.SNMP_NON_SELVEVIO;
                            return returnType;
                        }
                    }
                }//else check with next snmp command
            }//else check with next snmp command
        }//check with next snmp command
        // Reached only when no version gave a usable single-entry answer: -1 is returned and the
        // device's SNMP version is left unchanged.
        return returnType;
    }
}
