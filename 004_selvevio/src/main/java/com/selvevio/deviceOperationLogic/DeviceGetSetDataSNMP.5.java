package com.selvevio.deviceOperationLogic;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collects SNMP data from switches by building argument arrays for SnmpRequest. Every request
 * repeats the same option prefix built from these fields, so changing a field changes every query
 * in every method below.
 */
public class DeviceGetSetDataSNMP {

    /**
     * Joined with port into the single "address/port" target token of each request, e.g. "host"
     * and "161" give "host/161".
     */
    private String address;
    private String port = "161";
    /**
     * Options are kept as strings because they go straight into the argument arrays. The user,
     * auth, priv and context options are sent with every request, whatever version is set.
     */
    private String debug = "OFF";
    private String version = "2c";
    private String getCommunity = "public";
    private String retries = "2";
    private String timeout = "5000";
    private String usmUser = "user";
    private String authAlg = "MD5";
    private String authPass = "";
    private String privAlg = "DES";
    private String privPass = "";
    private String context = "context";

    /**
     * Reads one device into a flat map merged from all commands below. Returns null if any command
     * yields null, so a caller gets either every command's result or nothing.
     */
    private HashMap<String,String> getOemSnmpSwitch_UTEPO_Data(int deviceType){


        HashMap<String, String> deviceHashMap = null;
        // Stays -1 unless the agent answers the dot1qNumVlans scalar (Q-BRIDGE-MIB) with exactly
        // one integer value.
        int numVlans = -1;
        /* get numVlans */
        String [] command = new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.1.4.0",
        };

        SnmpRequest requestTmp = new SnmpRequest(command);
        // Sends the command given to the constructor. A null result leaves numVlans at -1.
        HashMap<String, String> response = requestTmp.performSnmpOperation(null);

        // An empty response or one with several entries also leaves numVlans at -1. Only a single
        // returned value is read.
        if (response != null && response.size() == 1) {
            // The key is the returned OID, which is not known in advance, so the only entry is
            // taken by position.
            Object[] tempResponse = response.keySet().toArray();
            String value = response.get(tempResponse[0]);
            // These placeholder strings for an absent object map to -1 and never reach parseInt.
            if (value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject")) {
                numVlans = -1;
            } else {
                int vlans = -1;
                // Any non-integer text, such as "12 vlans" or a value above 2147483647, falls back
                // to -1. "24" gives 24.
                try {
                    vlans = Integer.parseInt(value);
                    numVlans = vlans;
                } catch (Exception e) {
                    vlans = -1;
                    numVlans = vlans;
                }
            }
        }

        /* End vlans */

        ArrayList<String[]> commands = new ArrayList<String[]>();
        // The first command also seeds the shared request object built after the list. It starts
        // at the root of the system group (1.3.6.1.2.1.1).
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETBULK", "-Cr", "6", address+"/"+port,
                "1.3.6.1.2.1.1",
        });

        // 1

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.2.1.0",
        });

        // 2

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.2.2.1",
        });

        // 3
        commands.add(new String[]{
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.2.1.16.1.1",
        });

        //4

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETBULK", "-Cr", "5", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.1"

        });

        // 5

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.4.2"
        });

        // 6
        // vlan member port
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.4.3"
        });
        // 7
        // port pvid
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.4.5"
        });
        //Lldp
        // 8.1
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.1"
        });
        // 8.2
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.3.7"
        });
        // 8.3
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.1"
        });
        // LLDP remote management address table (lldpRemManAddrTable), following the remote table
        // in 8.3.
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.2"
        });
        // Device Enterprise info
                commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.4.1.3181"
                });


        // Results from all commands are merged here. The order of the list matters only for
        // duplicate keys: with putAll, a later command overwrites an OID that an earlier one
        // returned.
        deviceHashMap = new HashMap<>();
        // Built from the first command, but the loop passes each command explicitly, so command 0
        // is still sent inside the loop.
        SnmpRequest request = new SnmpRequest(commands.get(0));

        // Commands run one after another on the same request object. A null result stops the loop
        // before any later command is sent.
        for(int i = 0; i<commands.size(); i++){

            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null);
            if (temp == null) {

                // Discards everything collected so far, so partial data is never returned. An
                // empty map from a command is not a failure and simply adds nothing.
                deviceHashMap = null;
                break;
            }
            else
            {

                // putAll copies the entries, so clearing temp afterwards leaves deviceHashMap
                // intact.
                deviceHashMap.putAll(temp);
                temp.clear();
            }
        }

        // Null means a command failed. Otherwise the map can still be empty if every command
        // returned no entries.
        return  deviceHashMap;
    }

    /**
     * Same flow as getOemSnmpSwitch_UTEPO_Data, but it queries only the system group, interface
     * count and table, the LLDP tables and an enterprise subtree. There are no RMON or VLAN table
     * commands.
     */
    private HashMap<String,String> getOemSnmpSwitch_UTPRUJ_MS400991_Data(int deviceType){

        HashMap<String, String> deviceHashMap = null;
        // Computed as in getOemSnmpSwitch_UTEPO_Data: -1 unless exactly one integer value comes
        // back.
        int numVlans = -1;
        /* get numVlans */
        String [] command = new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.1.4.0",
        };

        SnmpRequest requestTmp = new SnmpRequest(command);
        HashMap<String, String> response = requestTmp.performSnmpOperation(null);

        if (response != null && response.size() == 1) {
            Object[] tempResponse = response.keySet().toArray();
            String value = response.get(tempResponse[0]);
            if (value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject")) {
                numVlans = -1;
            } else {
                int vlans = -1;
                try {
                    vlans = Integer.parseInt(value);
                    numVlans = vlans;
                } catch (Exception e) {
                    vlans = -1;
                    numVlans = vlans;
                }
            }
        }

        /* End vlans */

        ArrayList<String[]> commands = new ArrayList<String[]>();
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETBULK", "-Cr", "6", address+"/"+port,
                "1.3.6.1.2.1.1",
        });

        // 1

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.2.1.0",
        });

        // 2

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.2.2.1",
        });


        //Lldp
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.1"
        });
        // LLDP local port table (lldpLocPortTable).
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.3.7"
        });
        // LLDP remote systems table (lldpRemTable).
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.1"
        });
        // LLDP remote management address table (lldpRemManAddrTable).
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.2"
        });
        // Device Enterprise info
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.4.1.6339.100"
        });


        // Same merge rule as above: any null result makes the whole result null, and later
        // commands win on duplicate OIDs.
        deviceHashMap = new HashMap<>();
        SnmpRequest request = new SnmpRequest(commands.get(0));

        for(int i = 0; i<commands.size(); i++){

            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null);
            if (temp == null) {

                deviceHashMap = null;
                break;
            }
            else
            {

                deviceHashMap.putAll(temp);
                temp.clear();
            }
        }

        return  deviceHashMap;
    }

    /**
     * Same command set and flow as getOemSnmpSwitch_UTPRUJ_MS400991_Data. Only the enterprise
     * subtree at the end of the list differs.
     */
    private HashMap<String,String> getOemSnmpSwitch_UTPRUJ_MS400995_Data(int deviceType){

        HashMap<String, String> deviceHashMap = null;
        // -1 unless exactly one integer value comes back for dot1qNumVlans.
        int numVlans = -1;
        /* get numVlans */
        String [] command = new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.1.4.0",
        };

        SnmpRequest requestTmp = new SnmpRequest(command);
        HashMap<String, String> response = requestTmp.performSnmpOperation(null);

        if (response != null && response.size() == 1) {
            Object[] tempResponse = response.keySet().toArray();
            String value = response.get(tempResponse[0]);
            if (value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject")) {
                numVlans = -1;
            } else {
                int vlans = -1;
                try {
                    vlans = Integer.parseInt(value);
                    numVlans = vlans;
                } catch (Exception e) {
                    vlans = -1;
                    numVlans = vlans;
                }
            }
        }

        /* End vlans */

        ArrayList<String[]> commands = new ArrayList<String[]>();
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETBULK", "-Cr", "6", address+"/"+port,
                "1.3.6.1.2.1.1",
        });

        // 1

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.2.1.0",
        });

        // 2

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.2.2.1",
        });


        //Lldp
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.1"
        });
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.3.7"
        });
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.1"
        });
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.2"
        });
        // Device Enterprise info
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.4.1.3181.1.1.10"
        });


        // Any null result makes the whole result null, and later commands win on duplicate OIDs.
        deviceHashMap = new HashMap<>();
        SnmpRequest request = new SnmpRequest(commands.get(0));

        for(int i = 0; i<commands.size(); i++){

            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null);
            if (temp == null) {

                deviceHashMap = null;
                break;
            }
            else
            {

                deviceHashMap.putAll(temp);
                temp.clear();
            }
        }

        return  deviceHashMap;
    }

    /**
     * Same command set and flow as getOemSnmpSwitch_UTPRUJ_MS400991_Data. Only the enterprise
     * subtree at the end of the list differs.
     */
    private HashMap<String,String> getOemSnmpSwitch_UTPRUJ_MS400996_Data(int deviceType){

        HashMap<String, String> deviceHashMap = null;
        // -1 unless exactly one integer value comes back for dot1qNumVlans.
        int numVlans = -1;
        /* get numVlans */
        String [] command = new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.1.4.0",
        };

        SnmpRequest requestTmp = new SnmpRequest(command);
        HashMap<String, String> response = requestTmp.performSnmpOperation(null);

        if (response != null && response.size() == 1) {
            Object[] tempResponse = response.keySet().toArray();
            String value = response.get(tempResponse[0]);
            if (value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject")) {
                numVlans = -1;
            } else {
                int vlans = -1;
                try {
                    vlans = Integer.parseInt(value);
                    numVlans = vlans;
                } catch (Exception e) {
                    vlans = -1;
                    numVlans = vlans;
                }
            }
        }

        /* End vlans */

        ArrayList<String[]> commands = new ArrayList<String[]>();
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETBULK", "-Cr", "6", address+"/"+port,
                "1.3.6.1.2.1.1",
        });

        // 1

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.2.1.0",
        });

        // 2

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.2.2.1",
        });


        //Lldp
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.1"
        });
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.3.7"
        });
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.1"
        });
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.2"
        });
        // Device Enterprise info
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.4.1.0.1.1.10"
        });


        // Any null result makes the whole result null, and later commands win on duplicate OIDs.
        deviceHashMap = new HashMap<>();
        SnmpRequest request = new SnmpRequest(commands.get(0));

        for(int i = 0; i<commands.size(); i++){

            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null);
            if (temp == null) {

                deviceHashMap = null;
                break;
            }
            else
            {

                deviceHashMap.putAll(temp);
                temp.clear();
            }
        }

        return  deviceHashMap;
    }

}
