package com.selvevio.deviceOperationLogic;

import java.util.ArrayList;

public class DeviceGetSetDataSNMP {    
    private String address;
    private String port = "161";
    private String debug = "OFF";
    private String version = "2c";
    private String getCommunity = "public";
    private String retries = "2";
    private String timeout = "5000";
    
    // Appends the SNMP request argument lists below the given enterprise OID.
    private void msXTPO6006MP_commands(String entOid, ArrayList<String[]> commands) {
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "3", address + "/" + port,
            "1.3.6.1.4.1." + entOid + "." + "70.2.1.3.0"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.2.2.2.88.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.2.2.3.8.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.2.3.2.152.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.2.3.3.24.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.4.2.64.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.4.2.96.1"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.2.16.1"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.2.32.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.2.48.1"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.2.64.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.4.3.192.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.4.3.200.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.4.3.208.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.3.80.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.3.96.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.3.112.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.3.3.128.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.6.2.16.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.6.2.17.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.6.3.64.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
            "1.3.6.1.4.1." + entOid + ".70.6.3.66.1"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.2.1.1.3"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.1.1.1.3"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.1.1.1.4"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.4.1.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.4.1.1.5"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.6.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.7.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.9.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.10.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.2.2.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.1.2.1.3"});
          
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.1.2.1.14"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.1.3.1.7"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.5.1.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.5.1.1.5"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.5.1.1.6"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.12.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.13.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.15.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.9.16.1.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.7.1.1.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.7.1.2.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GET", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.7.3.0"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GET", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.7.5.0"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.16.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.16.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.16.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.32.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.32.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.32.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.48.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.48.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.48.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.64.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.64.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.64.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.80.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.80.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.80.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.96.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.96.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.96.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.224.1.2"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.224.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.224.1.4"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.240.1.2"});
        
        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.240.1.3"});

        commands.add(new String[]{
            "-d", debug, "-r", retries, "-t", timeout, "-v", version,
            "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, 
            "1.3.6.1.4.1." + entOid + "." + "70.11.2.4.240.1.4"});
    }    
}
