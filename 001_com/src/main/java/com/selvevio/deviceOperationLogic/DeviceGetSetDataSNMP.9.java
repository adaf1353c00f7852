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

    // Appends the SNMP query argument arrays for the device's enterprise OID to the list.
    private void msXTP200FRS02_commands(String entOid, ArrayList<String[]> veccomlist) {

        String[] command = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "4", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.2.1.3.0",
        };
        veccomlist.add(command);

        String[] com2 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.2.2.2.152.1",
        };
        veccomlist.add(com2);

        String[] com3 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.2.2.3.8.1",
        };
        veccomlist.add(com3);

        String[] com4 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "13", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.2.1.3.78",
        };
        veccomlist.add(com4);

        String[] com5 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.2.3.2.196.1",
        };
        veccomlist.add(com5);

        String[] com6 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.2.3.3.40.1",
        };
        veccomlist.add(com6);

        String[] com7 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.4.2.112.1",
        };
        veccomlist.add(com7);

        String[] com8 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.4.2.144.1",
        };
        veccomlist.add(com8);

        String[] com9 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.2.16.1",
        };
        veccomlist.add(com9);

        String[] com10 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.2.48.1",
        };
        veccomlist.add(com10);

        String[] com12 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.2.80.1",
        };
        veccomlist.add(com12);

        String[] com13 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.2.112.1",
        };
        veccomlist.add(com13);

        String[] com14 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.2.256.1",
        };
        veccomlist.add(com14);

        String[] com15 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.2.288.1",
        };
        veccomlist.add(com15);

        String[] com21 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.4.3.192.1",
        };
        veccomlist.add(com21);

        String[] com22 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.4.3.196.1",
        };
        veccomlist.add(com22);

        String[] com23 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.3.144.1",
        };
        veccomlist.add(com23);

        String[] com24 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.3.148.1",
        };
        veccomlist.add(com24);

        String[] com25 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.3.156.1",
        };
        veccomlist.add(com25);

        String[] com26 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.3.160.1",
        };
        veccomlist.add(com26);

        String[] com27 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.3.164.1",
        };
        veccomlist.add(com27);

        String[] com28 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GET", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.3.12.0",
        };
        veccomlist.add(com28);

        String[] com29 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GET", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.1.252.0",
        };
        veccomlist.add(com29);

        String[] com30 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GET", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.3.1.253.0",
        };
        veccomlist.add(com30);

        String[] com31 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.6.2.16.1",
        };
        veccomlist.add(com31);

        String[] com32 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.6.2.17.1",
        };
        veccomlist.add(com32);

        String[] com33 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.6.3.64.1",
        };
        veccomlist.add(com33);

        String[] com34 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.6.3.66.1",
        };
        veccomlist.add(com34);

        String[] com35 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.6.3.210.1",
        };
        veccomlist.add(com35);

        String[] com41 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.3.1.1.3",
        };
        veccomlist.add(com41);

        String[] com46 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.2.1.1.3",
        };
        veccomlist.add(com46);

        String[] com47 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.2.1.1.4",
        };
        veccomlist.add(com47);

        String[] com48 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "1", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.3.2.1.3",
        };
        veccomlist.add(com48);


        String[] com50 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "1", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.2.2.1.3",
        };
        veccomlist.add(com50);

        String[] com51 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "1", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.2.2.1.14",
        };
        veccomlist.add(com51);

        String[] com52 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "1", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.2.3.1.3",
        };
        veccomlist.add(com52);

        String[] com53 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "1", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.4.1.1.7",
        };
        veccomlist.add(com53);


        String[] com54 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "4", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.9.5.1",
        };
        veccomlist.add(com54);

        String[] com54a = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.48.1.2",
        };
        veccomlist.add(com54a);

        String[] com54b = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.48.1.3",
        };
        veccomlist.add(com54b);

        String[] com54c = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.48.1.4",
        };
        veccomlist.add(com54c);


        String[] com55 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.80.1.2",
        };
        veccomlist.add(com55);

        String[] com56 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.80.1.3",
        };
        veccomlist.add(com56);

        String[] com57 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.80.1.4",
        };
        veccomlist.add(com57);

        String[] com58 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.432.1.2",
        };
        veccomlist.add(com58);

        String[] com59 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.432.1.3",
        };
        veccomlist.add(com59);

        String[] com60 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.432.1.4",
        };
        veccomlist.add(com60);


        String[] com61 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.464.1.2",
        };
        veccomlist.add(com61);

        String[] com62 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.464.1.3",
        };
        veccomlist.add(com62);

        String[] com63 = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.11.2.4.464.1.4",
        };
        veccomlist.add(com63);

        String[] arpIpIndex = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.7.1.1.1.2",
        };
        veccomlist.add(arpIpIndex);

        String[] arpMacIndex = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.7.1.2.1.2",
        };
        veccomlist.add(arpMacIndex);

        String[] arpIpStartIndex = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GET", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.7.3.0",
        };
        veccomlist.add(arpIpStartIndex);

        String[] macStartIndex = {
                "-d", debug,
                "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity,
                "-p", "GET", address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".90.7.5.0",
        };
        veccomlist.add(macStartIndex);
    }
}
