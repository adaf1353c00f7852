package com.selvevio.deviceOperationLogic;

import java.util.ArrayList;

/**
 * Helper methods that add SNMP command argument arrays to a list for the
 * msXTPOAB_17 and msXTP10GTDM4V device families.
 */
public class DeviceGetSetDataSNMP {
  private String address;
  private String port = "161";
  private String debug = "OFF";
  private String version = "2c";
  private String getCommunity = "public";
  private String retries = "2";
  private String timeout = "5000";

  private void msXTPOAB_17_commands(
    String entOid,
    ArrayList<String[]> commands
  ) {
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.3.43"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "5",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.3.7"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.2.40"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.1.41"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.2.3.35"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "5",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.2.3.8"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.2.2.32"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.2.1.33"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.3.48.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.3.49.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.3.3.50.1"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.2.1.3.0"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.4.3.16.1"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "11",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.3.3"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "11",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.3.2"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.3.3.64.1.2.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.3.3.65.1.2.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.3.1.80.0"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.6.3.53.1.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.6.2.34.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.6.2.37.1.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.6.2.33.1.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.6.1.76.1.0"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.9.2.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.9.4.2.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "8",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.9.1.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.9.4.1.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.9.3.1.1"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.7.3.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.7.4.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + ".61.7.5.0"
      }
    );
  }

  private void msXTP10GTDM4V_commands(
    String entOid,
    ArrayList<String[]> commands
  ) {
    int moduleOid;
    moduleOid = 32;

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "3",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.1.3.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.1.1.2.5.0"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.2.3.112.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.2.3.72.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.2.3.16.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.2.3.8.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.2.1.56.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.3.3.211.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.3.3.133.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.3.3.128.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.3.3.7.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".2.3.2.210.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.2.16.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.2.24.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.2.32.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.2.40.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.2.48.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.3.208.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.3.210.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.3.211.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".3.3.212.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.2.16.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.3.209.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.3.210.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "2",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.3.73.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.1.1.1.3"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.2.1.1.3"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.4.1.1.20"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "2",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.3.73.1"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "2",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.4.2.1.20"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "2",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.2.3.1.3"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.2.2"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.3.1.1.3"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".9.3.2.1.3"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".7.3.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".7.5.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETBULK",
        "-Cr",
        "6",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".7.1.1.1.2"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GETNEXT",
        "-Ow",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".7.1.2.1"
      }
    );

    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.3.73.1.0"
      }
    );
    commands.add(
      new String[] {
        "-d",
        debug,
        "-r",
        retries,
        "-t",
        timeout,
        "-v",
        version,
        "-c",
        getCommunity,
        "-p",
        "GET",
        address + "/" + port,
        "1.3.6.1.4.1." + entOid + "." + moduleOid + ".6.3.73.2.0"
      }
    );
  }
}
