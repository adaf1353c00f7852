package com.selvevio.deviceDataBeans;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.log.NmpLogManager;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Serializable device bean. Only non-transient fields are serialized; mgntMode and httpsPort are
 * rebuilt by readObject.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {
   public enum DEVICE_MGNT_MODE {
      RW(0),

      RO(1),

      NONE(2);

      /**
       * This is the inverse of getId for 0, 1 and 2. Every other value, such as -1 or 3, falls
       * back to NONE instead of failing.
       */
      public final static DEVICE_MGNT_MODE valueOf (int i) {
         switch (i) {
            case 0:
               return RW;
            case 1:
               return RO;
            case 2:
               return NONE;
            default:
               return NONE;
         }
      }

      private int id;

      DEVICE_MGNT_MODE (int id) {
         this.id = id;
      }

      /**
       * valueOf(int) maps this number back to the same constant.
       */
      public int getId() {
         return id;
      }
   }

   private int downloadDeviceType;

   private int deviceType;

   private int deviceStatus;

   /**
    * This field is not serialized. A newly constructed object starts at 0, but a deserialized one
    * starts at 443 because readObject sets it.
    */
   public transient int httpsPort = 0;

   /**
    * This field is not serialized. readObject sets it back to RW, so any mode set before
    * serialization is lost after a round trip.
    */
   private transient DEVICE_MGNT_MODE mgntMode = DEVICE_MGNT_MODE.RW;

   public DEVICE_MGNT_MODE getMgntMode() {
      return mgntMode;
   }

   /**
    * Choosing NONE clears both type fields to -1 and the status to 0. Choosing RW or RO afterwards
    * does not restore them. The argument must not be null: the field is assigned first, and the
    * equals call then throws.
    */
   public void setMgntMode (DEVICE_MGNT_MODE mgntMode) {
      this.mgntMode = mgntMode;
      if (this.mgntMode.equals(DEVICE_MGNT_MODE.NONE)) {
         deviceType = -1;
         downloadDeviceType = -1;
         deviceStatus = 0;
      }
   }

   /**
    * Java does not run this class's field initializers when it deserializes a Serializable object,
    * so this method sets the transient fields instead. Without it, mgntMode would come back null
    * and httpsPort would come back 0. defaultReadObject must run first so the stream is read in
    * order; after that, the transient fields are reset to RW and 443.
    */
   private void readObject (java.io.ObjectInputStream in)
   throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      mgntMode = DEVICE_MGNT_MODE.RW;
      httpsPort = 443;
   }

   /**
    * Collects LLDP and CDP neighbours from the data source that matches the device type: XML
    * frames, one of two JSON API layouts, or an SNMP value map. It always returns a list, which is
    * empty when no branch matches the type or the needed data is missing. The remote address is
    * validated only in the XML and JSON paths; the SNMP path takes entries as found.
    */
   public List<DeviceLldpCdpNeigbour> getLldpCdpNeighbors() {
      List<DeviceLldpCdpNeigbour> neighbors = new ArrayList<>();

      // The LMMP device type takes this path only when its UDP frame passes the check for "Y".
      if (getDeviceType() == 110 ||
            getDeviceType() == 115 ||
            (getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && checkDeviceUdpDataFrame("Y"))) {
         // LLDP or CDP has to be enabled in the device configuration
         if (checkDeviceXmlDataFrame("lldp_config")) {
            // Neighbours are read only when LLDP or CDP is switched on, meaning either flag reads
            // exactly "1".
            if (XmlHandler.getXmlHandlerInstance().getValue_stax(this, "lldp_config",
                  XmlHandler.xpath_config_lldp_config_enable_lldp).equals("1") ||
                  XmlHandler.getXmlHandlerInstance().getValue_stax(this, "lldp_config",
                        XmlHandler.xpath_config_lldp_config_enable_cdp).equals("1")) {
               // To process LLDP received update from hardware
               if (checkDeviceXmlDataFrame("lldp_status")) {
                  // Now that we have some status data fetched from hardware, we can process them
                  // to get the LLPD neighbors
                  int portCount = 0;
                  // A missing or unparsable port count leaves portCount at 0, so the loop below
                  // does not run and the list stays empty.
                  try {
                     portCount = Integer.parseInt(
                           XmlHandler.getXmlHandlerInstance().getValue_stax(this, "hardware_status",
                                 XmlHandler.xpath_status_hardware_num_of_ports));
                  } catch (Exception e) {
                  }
                  // i is the zero-based local port index. It serves both as the row index for the
                  // overview reads and as the bit position in the port masks.
                  for (int i = 0; i < portCount; i++) {
                     // Reading the remote MGMT IP address of the device the local port is connected to
                     String remoteIp = null;
                     // Two status layouts are handled. One is an overview holding a management IP
                     // per port. The other is a remote management table whose rows carry a local
                     // port mask and an address.
                     if (XmlHandler.getXmlHandlerInstance().isXmlNodeExists(this, "lldp_status",
                           XmlHandler.xpath_status_lldp_received_overview_mgmt_ip)) {
                        remoteIp = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_mgmt_ip, i);
                     } else {
                        // Reading the remote MGMT IP addresses information
                        HashMap<String, HashMap<Integer, String>> lldpRemoteMgntData = XmlHandler.getXmlHandlerInstance().
                              getIndexStructureMap_stax(this, "lldp_status", XmlHandler.xpath_status_lldp_received_remote_mgmt);
                        if (lldpRemoteMgntData.containsKey("local_port") && lldpRemoteMgntData.containsKey("mgmt_address")) {
                           HashMap<Integer, String> lldpRemoteMgntData_localPort = lldpRemoteMgntData.get("local_port");
                           // The first row whose mask contains port i supplies the address. Later
                           // rows for the same port are ignored.
                           for (int idx : lldpRemoteMgntData_localPort.keySet()) {
                              String val = lldpRemoteMgntData_localPort.get(idx);
                              boolean portIsIncludedAtPortMask = false;
                              if (val != null) {
                                 // Converting to "long"
                                 long portMask = val.indexOf("0x") != -1 ? Long.parseLong(val.substring(2), 16) : Long.parseLong(val);
                                 // Example: mask 5 selects ports 0 and 2, because for i = 2 the
                                 // test is 5 & 4 = 4.
                                 portIsIncludedAtPortMask = (portMask & (int) Math.pow(2, i)) != 0;
                              }
                              if (portIsIncludedAtPortMask) {
                                 HashMap<Integer, String> lldpRemoteMgntData_mgmtAddress = lldpRemoteMgntData.get("mgmt_address");
                                 remoteIp = lldpRemoteMgntData_mgmtAddress.get(idx);
                                 break;
                              }
                           }
                        }
                     }

                     // An IPv4 address is accepted as it is. An IPv6 address is accepted only if
                     // the device list does not already contain it. A port with no readable
                     // address produces no neighbour.
                     if (remoteIp != null &&
                           (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteIp) ||
                                 (ApplicationLogic.getApplicationLogicInstance().isValidIPv6(remoteIp) &&
                                       !DevicesList.getDevicesListInstance().containsDevice(remoteIp)))) {
                        // At least the remote MGMT IP address is valid so we can go ahead and process the rest
                        // of the information as well. First reading the System Name and System Description
                        String remoteSysName = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_sys_name, i);
                        String remoteSysDesc = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_sys_desc, i);
                        String remoteChassisId = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_chassis_id, i);

                        String remoteCapabilitiesEnabledRaw = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_capabilities_enabled, i);

                        String remotePortId = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_port_identification, i);

                        String remotePortDesc = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this, "lldp_status",
                              XmlHandler.xpath_status_lldp_received_overview_port_description, i);

                        DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
                        neighbor.setLocalPortId(i);
                        // The local description comes from the port index lookup for i, not from
                        // the status frame.
                        neighbor.setLocalPortDescription(XmlHandler.getXmlHandlerInstance().getPortIndex(this, Integer.toString(i)));
                        neighbor.setRemoteMgmtAddress(remoteIp);
                        neighbor.setRemoteSysName(remoteSysName);
                        neighbor.setRemoteSysDesc(remoteSysDesc);
                        neighbor.setRemoteChassisId(remoteChassisId);

                        List<String> remoteCapabilitiesEnabled = new ArrayList<>();
                        // Each comma-separated token is matched exactly against the single-bit
                        // values. For example, "4,16" gives BRIDGE and ROUTER, while a combined
                        // value such as "20", or a token with surrounding spaces, becomes OTHER. A
                        // null raw value leaves the list empty.
                        if (remoteCapabilitiesEnabledRaw != null) {
                           String[] remoteCapabilitiesEnabledArray = remoteCapabilitiesEnabledRaw.split(",");
                           if (remoteCapabilitiesEnabledArray != null) {
                              for (String remoteCapabilityEnabledRaw : remoteCapabilitiesEnabledArray) {
                                 if (remoteCapabilityEnabledRaw.equals("1")) {
                                    remoteCapabilitiesEnabled.add("OTHER");
                                 } else if (remoteCapabilityEnabledRaw.equals("2")) {
                                    remoteCapabilitiesEnabled.add("REPEATER");
                                 } else if (remoteCapabilityEnabledRaw.equals("4")) {
                                    remoteCapabilitiesEnabled.add("BRIDGE");
                                 } else if (remoteCapabilityEnabledRaw.equals("8")) {
                                    remoteCapabilitiesEnabled.add("WLAN");
                                 } else if (remoteCapabilityEnabledRaw.equals("16")) {
                                    remoteCapabilitiesEnabled.add("ROUTER");
                                 } else if (remoteCapabilityEnabledRaw.equals("32")) {
                                    remoteCapabilitiesEnabled.add("TELEPHONE");
                                 } else if (remoteCapabilityEnabledRaw.equals("64")) {
                                    remoteCapabilitiesEnabled.add("DOCSIS");
                                 } else if (remoteCapabilityEnabledRaw.equals("128")) {
                                    remoteCapabilitiesEnabled.add("STATION");
                                 } else {
                                    remoteCapabilitiesEnabled.add("OTHER");
                                 }
                              }
                           }
                        }
                        neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
                        neighbor.setRemotePortIdentification(remotePortId);
                        neighbor.setRemotePortDescription(remotePortDesc);

                        neighbors.add(neighbor);
                     }
                  }
               }
            }
         }
      } else if (getDeviceType() == 112) {
         // Any exception stops collection for this device and is logged at debug level. Neighbours
         // added before the exception are still returned.
         try {
            if (checkDeviceJsonDataFrame("/api/v1/discovery/cdp/neighbor-information")
                  || checkDeviceJsonDataFrame("/api/v1/discovery/lldp/neighbor-information")) {
               // If we end up with having non-null CDP Neighbor Information, we have to check
               // & validate a series of non-null & non-empty values
               JsonNode cdpNeighborInformationJsonNode = JsonHandler.getJsonHandler().
                     getDeviceJsonNode(this, "/api/v1/discovery/cdp/neighbor-information");
               if (cdpNeighborInformationJsonNode != null && cdpNeighborInformationJsonNode.has("list")) {
                  JsonNode cdpNeighborInformationListJsonNode = cdpNeighborInformationJsonNode.get("list");
                  if (cdpNeighborInformationListJsonNode != null && cdpNeighborInformationListJsonNode.isArray()) {
                     for (Iterator<JsonNode> elementsList = cdpNeighborInformationListJsonNode.elements(); elementsList.hasNext(); ) {
                        JsonNode neighborInformationJsonNode = elementsList.next();
                        // First we should make sure all the required information is present
                        if (neighborInformationJsonNode.has("address") &&
                              neighborInformationJsonNode.has("portNo") &&
                              neighborInformationJsonNode.has("portThroughInterface")) {
                           // Fetching the Remote IP Address
                           JsonNode remoteAddressJsonNode = neighborInformationJsonNode.get("address");
                           if (remoteAddressJsonNode != null && remoteAddressJsonNode.has("ip") &&
                                 remoteAddressJsonNode.get("ip").isArray()) {
                              // Only the first entry of the ip array is used.
                              JsonNode remoteAddressIpJsonNode = remoteAddressJsonNode.get("ip").elements().next();
                              if (remoteAddressIpJsonNode.has("addr") &&
                                    (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteAddressIpJsonNode.get("addr").asText()) ||
                                          ApplicationLogic.getApplicationLogicInstance().isValidIPv6(remoteAddressIpJsonNode.get("addr").asText()))) {
                                 // At this point, the remote IP address is not empty or null so
                                 // we can go ahead & parse the rest of the information
                                 String remoteIp = remoteAddressIpJsonNode.get("addr").asText();
                                 // Jackson's asInt() returns 0 for a port number that is not
                                 // numeric. The same field also provides the text description.
                                 int localPortNo = neighborInformationJsonNode.get("portNo").asInt();
                                 String localPortDesc = neighborInformationJsonNode.get("portNo").asText();
                                 String remoteSysName = neighborInformationJsonNode.has("systemName") ?
                                       neighborInformationJsonNode.get("systemName").asText("") : "";
                                 // These stay empty for CDP entries; the only descriptive field
                                 // taken from the CDP data is the system name.
                                 String remoteSysDesc = "";
                                 String remoteChassisId = "";
                                 // portThroughInterface fills both the remote port id and the
                                 // remote port description. If the field holds JSON null, the id
                                 // becomes the text "null" while the description becomes "".
                                 String remotePortId = neighborInformationJsonNode.get("portThroughInterface").asText();
                                 String remotePortDesc = neighborInformationJsonNode.get("portThroughInterface").asText("");

                                 JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode.get("capability");

                                 DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
                                 neighbor.setLocalPortId(localPortNo);
                                 neighbor.setLocalPortDescription(localPortDesc);
                                 neighbor.setRemoteMgmtAddress(remoteIp);
                                 neighbor.setRemoteSysName(remoteSysName);
                                 neighbor.setRemoteSysDesc(remoteSysDesc);
                                 neighbor.setRemoteChassisId(remoteChassisId);

                                 List<String> remoteCapabilitiesEnabled = new ArrayList<>();
                                 if (remoteCapabilitiesEnabledRaw != null) {
                                    for (Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements(); iter.hasNext(); ) {
                                       JsonNode element = iter.next();
                                       String remoteCapabilityEnabledRaw = element.asText();
                                       // All three bridge-like CDP values map to BRIDGE, so a
                                       // neighbour reporting more than one of them gets BRIDGE
                                       // more than once. Any value not listed becomes OTHER.
                                       if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_REPEATER")) {
                                          remoteCapabilitiesEnabled.add("REPEATER");
                                       } else if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_TRANSPARENT_BRIDGE") ||
                                             remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_SOURCE_ROUTE_BRIDGE") ||
                                             remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_SWITCH")) {
                                          remoteCapabilitiesEnabled.add("BRIDGE");
                                       } else if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_ROUTER")) {
                                          remoteCapabilitiesEnabled.add("ROUTER");
                                       } else if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_VOIP_PHONE")) {
                                          remoteCapabilitiesEnabled.add("TELEPHONE");
                                       } else if (remoteCapabilityEnabledRaw.equals("CDP_CAPABILITY_OPTIONS_HOST")) {
                                          remoteCapabilitiesEnabled.add("STATION");
                                       } else {
                                          remoteCapabilitiesEnabled.add("OTHER");
                                       }
                                    }
                                 }
                                 neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
                                 neighbor.setRemotePortIdentification(remotePortId);
                                 neighbor.setRemotePortDescription(remotePortDesc);

                                 neighbors.add(neighbor);
                              }
                           }
                        }
                     }
                  }
               }

               JsonNode lldpNeighborInformationJsonNode = JsonHandler.getJsonHandler().
                     getDeviceJsonNode(this, "/api/v1/discovery/lldp/neighbor-information");
               if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("remote")) {
                  JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("remote");
                  if (lldpNeighborInformationListJsonNode != null && lldpNeighborInformationListJsonNode.isArray()) {
                     for (Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements(); elementsList.hasNext(); ) {
                        JsonNode neighborInformationJsonNode = elementsList.next();
                        // First we should make sure all the required information is present
                        if (neighborInformationJsonNode.has("mgmtIP") &&
                              neighborInformationJsonNode.has("portNo") &&
                              neighborInformationJsonNode.has("portIdentification")) {
                           JsonNode remoteAddressJsonNode = neighborInformationJsonNode.get("mgmtIP");
                           if (remoteAddressJsonNode != null && remoteAddressJsonNode.isArray()) {
                              // Only the first mgmtIP entry is used.
                              JsonNode remoteAddressIpJsonNode = remoteAddressJsonNode.elements().next();
                              if (remoteAddressIpJsonNode != null &&
                                    (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteAddressIpJsonNode.asText()) ||
                                          ApplicationLogic.getApplicationLogicInstance().isValidIPv6(remoteAddressIpJsonNode.asText()))) {
                                 // Parsing the corresponding LLDP Neighbor
                                 String remoteIp = remoteAddressIpJsonNode.asText();
                                 int localPortNo = neighborInformationJsonNode.get("portNo").asInt();
                                 String localPortDesc = neighborInformationJsonNode.get("portNo").asText();
                                 // Optional fields default to "" when they are absent or JSON
                                 // null. The required portIdentification uses plain asText(), so a
                                 // JSON null there becomes "null".
                                 String remoteSysName = neighborInformationJsonNode.has("sysName") ? neighborInformationJsonNode.get("sysName").asText("") : "";
                                 String remoteSysDesc = neighborInformationJsonNode.has("sysDesc") ? neighborInformationJsonNode.get("sysDesc").asText("") : "";
                                 String remoteChassisId = neighborInformationJsonNode.has("chassisID") ? neighborInformationJsonNode.get("chassisID").asText("") : "";
                                 String remotePortId = neighborInformationJsonNode.get("portIdentification").asText();
                                 String remotePortDesc = neighborInformationJsonNode.has("portDescription") ? neighborInformationJsonNode.get("portDescription").asText("") : "";

                                 JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode.get("capabilitiesEnabled");

                                 DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
                                 neighbor.setLocalPortId(localPortNo);
                                 neighbor.setLocalPortDescription(localPortDesc);
                                 neighbor.setRemoteMgmtAddress(remoteIp);
                                 neighbor.setRemoteSysName(remoteSysName);
                                 neighbor.setRemoteSysDesc(remoteSysDesc);
                                 neighbor.setRemoteChassisId(remoteChassisId);

                                 List<String> remoteCapabilitiesEnabled = new ArrayList<>();
                                 if (remoteCapabilitiesEnabledRaw != null) {
                                    for (Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements(); iter.hasNext(); ) {
                                       JsonNode element = iter.next();
                                       String remoteCapabilityEnabledRaw = element.asText();
                                       if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_OTHER")) {
                                          remoteCapabilitiesEnabled.add("OTHER");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_REPEATER")) {
                                          remoteCapabilitiesEnabled.add("REPEATER");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_BRIDGE")) {
                                          remoteCapabilitiesEnabled.add("BRIDGE");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_WLAN")) {
                                          remoteCapabilitiesEnabled.add("WLAN");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_ROUTER")) {
                                          remoteCapabilitiesEnabled.add("ROUTER");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_TELEPHONE")) {
                                          remoteCapabilitiesEnabled.add("TELEPHONE");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_DOCSIS")) {
                                          remoteCapabilitiesEnabled.add("DOCSIS");
                                       } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_STATION")) {
                                          remoteCapabilitiesEnabled.add("STATION");
                                       } else {
                                          remoteCapabilitiesEnabled.add("OTHER");
                                       }
                                    }
                                 }
                                 neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
                                 neighbor.setRemotePortIdentification(remotePortId);
                                 neighbor.setRemotePortDescription(remotePortDesc);

                                 neighbors.add(neighbor);
                              }
                           }
                        }
                     }
                  }
               }
            }
         } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
         }
      } else if (getDeviceType() == 113 || getDeviceType() == 114 ||
            getDeviceType() == 116 || getDeviceType() == 117) {
         try {
            if (checkDeviceJsonDataFrame("/api/v1/discovery/lldp/neighbors")) {
               // If we end up with having non-null LLDP Neighbor Information, we have to check
               // & validate a series of non-null & non-empty values
               JsonNode lldpNeighborInformationJsonNode = JsonHandler.getJsonHandler().
                     getDeviceJsonNode(this, "/api/v1/discovery/lldp/neighbors");
               if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("ports")) {
                  JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("ports");
                  if (lldpNeighborInformationListJsonNode != null && lldpNeighborInformationListJsonNode.isArray()) {
                     for (Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements(); elementsList.hasNext(); ) {
                        JsonNode neighborInformationJsonNode = elementsList.next();
                        // First we should make sure all the required information is present
                        if (neighborInformationJsonNode.has("port") &&
                              neighborInformationJsonNode.has("neighbourInfo")) {
                           JsonNode neighbourInfo = neighborInformationJsonNode.get("neighbourInfo");
                           // A field named manageIpv4 is also accepted when it holds IPv6 text.
                           // Entries without a valid address, or without portID, are skipped.
                           if (neighbourInfo != null && neighbourInfo.has("manageIpv4") &&
                                 (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(neighbourInfo.get("manageIpv4").asText("")) ||
                                       ApplicationLogic.getApplicationLogicInstance().isValidIPv6(neighbourInfo.get("manageIpv4").asText(""))) &&
                                 neighbourInfo.has("portID")) {
                              // Parsing the corresponding LLDP Neighbor
                              String remoteIp = neighbourInfo.get("manageIpv4").asText();
                              // A port number that is not numeric gives -1 here, unlike the 0 that
                              // asInt() gives in the branch above.
                              int localPortNo = neighborInformationJsonNode.get("port").asInt(-1);
                              String localPortDesc = neighborInformationJsonNode.get("port").asText();
                              String remoteSysName = neighborInformationJsonNode.has("sysName") ? neighborInformationJsonNode.get("sysName").asText("") : "";
                              String remoteSysDesc = neighborInformationJsonNode.has("sysDesc") ? neighborInformationJsonNode.get("sysDesc").asText("") : "";
                              String remoteChassisId = neighborInformationJsonNode.has("chassisID") ? neighborInformationJsonNode.get("chassisID").asText("") : "";
                              String remotePortId = neighborInformationJsonNode.has("portID") ? neighborInformationJsonNode.get("portID").asText("") : "";
                              String remotePortDesc = neighborInformationJsonNode.has("portDescription") ? neighborInformationJsonNode.get("portDescription").asText("") : "";

                              JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode.get("capabilitiesEnabled");

                              DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
                              neighbor.setLocalPortId(localPortNo);
                              neighbor.setLocalPortDescription(localPortDesc);
                              neighbor.setRemoteMgmtAddress(remoteIp);
                              neighbor.setRemoteSysName(remoteSysName);
                              neighbor.setRemoteSysDesc(remoteSysDesc);
                              neighbor.setRemoteChassisId(remoteChassisId);

                              List<String> remoteCapabilitiesEnabled = new ArrayList<>();
                              if (remoteCapabilitiesEnabledRaw != null) {
                                 for (Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements(); iter.hasNext(); ) {
                                    JsonNode element = iter.next();
                                    String remoteCapabilityEnabledRaw = element.asText();
                                    if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_OTHER")) {
                                       remoteCapabilitiesEnabled.add("OTHER");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_REPEATER")) {
                                       remoteCapabilitiesEnabled.add("REPEATER");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_BRIDGE")) {
                                       remoteCapabilitiesEnabled.add("BRIDGE");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_WLAN")) {
                                       remoteCapabilitiesEnabled.add("WLAN");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_ROUTER")) {
                                       remoteCapabilitiesEnabled.add("ROUTER");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_TELEPHONE")) {
                                       remoteCapabilitiesEnabled.add("TELEPHONE");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_DOCSIS")) {
                                       remoteCapabilitiesEnabled.add("DOCSIS");
                                    } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_STATION")) {
                                       remoteCapabilitiesEnabled.add("STATION");
                                    } else {
                                       remoteCapabilitiesEnabled.add("OTHER");
                                    }
                                 }
                              }
                              neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
                              neighbor.setRemotePortIdentification(remotePortId);
                              neighbor.setRemotePortDescription(remotePortDesc);

                              neighbors.add(neighbor);
                           }
                        }
                     }
                  }

               } else if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("remote")) {
                  JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("remote");
                  if (lldpNeighborInformationListJsonNode != null && lldpNeighborInformationListJsonNode.isArray()) {
                     for (Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements(); elementsList.hasNext(); ) {
                        JsonNode neighborInformationJsonNode = elementsList.next();
                        // First we should make sure all the required information is present
                        if (neighborInformationJsonNode.has("portNo") &&
                              neighborInformationJsonNode.has("mgmtIP") &&
                              (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(neighborInformationJsonNode.get("mgmtIP").asText("")) ||
                                    ApplicationLogic.getApplicationLogicInstance().isValidIPv6(neighborInformationJsonNode.get("mgmtIP").asText(""))) &&
                              neighborInformationJsonNode.has("portIdentification")) {
                           // Parsing the corresponding LLDP Neighbor
                           String remoteIp = neighborInformationJsonNode.get("mgmtIP").asText();
                           int localPortNo = neighborInformationJsonNode.get("portNo").asInt(-1);
                           String localPortDesc = neighborInformationJsonNode.get("portNo").asText();
                           String remoteSysName = neighborInformationJsonNode.has("sysName") ? neighborInformationJsonNode.get("sysName").asText("") : "";
                           String remoteSysDesc = neighborInformationJsonNode.has("sysDesc") ? neighborInformationJsonNode.get("sysDesc").asText("") : "";
                           String remoteChassisId = neighborInformationJsonNode.has("chassisID") ? neighborInformationJsonNode.get("chassisID").asText("") : "";
                           String remotePortId = neighborInformationJsonNode.has("portIdentification") ? neighborInformationJsonNode.get("portIdentification").asText("") : "";
                           String remotePortDesc = neighborInformationJsonNode.has("portDescription") ? neighborInformationJsonNode.get("portDescription").asText("") : "";

                           JsonNode remoteCapabilitiesEnabledRaw = neighborInformationJsonNode.get("capabilitiesEnabled");

                           DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
                           neighbor.setLocalPortId(localPortNo);
                           neighbor.setLocalPortDescription(localPortDesc);
                           neighbor.setRemoteMgmtAddress(remoteIp);
                           neighbor.setRemoteSysName(remoteSysName);
                           neighbor.setRemoteSysDesc(remoteSysDesc);
                           neighbor.setRemoteChassisId(remoteChassisId);

                           List<String> remoteCapabilitiesEnabled = new ArrayList<>();
                           if (remoteCapabilitiesEnabledRaw != null) {
                              for (Iterator<JsonNode> iter = remoteCapabilitiesEnabledRaw.elements(); iter.hasNext(); ) {
                                 JsonNode element = iter.next();
                                 String remoteCapabilityEnabledRaw = element.asText();
                                 if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_OTHER")) {
                                    remoteCapabilitiesEnabled.add("OTHER");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_REPEATER")) {
                                    remoteCapabilitiesEnabled.add("REPEATER");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_BRIDGE")) {
                                    remoteCapabilitiesEnabled.add("BRIDGE");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_WLAN")) {
                                    remoteCapabilitiesEnabled.add("WLAN");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_ROUTER")) {
                                    remoteCapabilitiesEnabled.add("ROUTER");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_TELEPHONE")) {
                                    remoteCapabilitiesEnabled.add("TELEPHONE");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_DOCSIS")) {
                                    remoteCapabilitiesEnabled.add("DOCSIS");
                                 } else if (remoteCapabilityEnabledRaw.equals("LLDP_RECEIVED_OVERVIEW_CAPABILITIES_STATION")) {
                                    remoteCapabilitiesEnabled.add("STATION");
                                 } else {
                                    remoteCapabilitiesEnabled.add("OTHER");
                                 }
                              }
                           }
                           neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
                           neighbor.setRemotePortIdentification(remotePortId);
                           neighbor.setRemotePortDescription(remotePortDesc);

                           neighbors.add(neighbor);
                        }
                     }
                  }
               }
            }
         } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
         }
      } else if (getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX ||
            getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M ||
            getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M ||
            getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M ||
            getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M ||
            getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP ||
            getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
         // Without an SNMP value map the list stays empty.
         if (getDeviceHashMapDataSNMP() != null) {
            // The idea is to search for all the remote entries available in the LLDP remote table of the SNMP data
            Iterator<String> keysIterator = getDeviceHashMapDataSNMP().keySet().iterator();
            while (keysIterator.hasNext()) {
               String oid = keysIterator.next();
               if (oid.startsWith(".1.0.8802.1.1.2.1.4.1.1.4.")) {
                  try {
                     // Example: for the key prefix + "12.3.1" the index is "12.3.1", and the
                     // address is read from ".1.0.8802.1.1.2.1.4.2.1.2.12.3.1".
                     String index = oid.replaceAll(".1.0.8802.1.1.2.1.4.1.1.4.", "");
                     // A missing address gives "", and newlines in the value are removed. The
                     // address is not validated here.
                     String remoteIp = getDeviceHashMapDataSNMP().getOrDefault(".1.0.8802.1.1.2.1.4.2.1.2." + index, "").replaceAll("\n", "");
                     int localPortNo = -1;
                     String localPortDesc;
                     try {
                        // A missing key parses as "-1". An unparsable value is swallowed, which
                        // also leaves -1.
                        localPortNo = Integer.parseInt(getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.2." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.2." + index) : "-1");
                     } catch (Exception e) {
                     }
                     // This is read from a key with a different prefix but the same index suffix,
                     // and is "" when absent.
                     localPortDesc = getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.3.7.1.3." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.3.7.1.3." + index) : "";

                     String remoteSysName = getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.9." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.9." + index) : "";
                     String remoteSysDesc = getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.10." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.10." + index) : "";
                     String remoteChassisId = getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.5." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.5." + index) : "";
                     String remotePortId = getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.7." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.7." + index) : "";
                     String remotePortDesc = getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.8." + index) ? getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.8." + index) : "";

                     DeviceLldpCdpNeigbour neighbor = new DeviceLldpCdpNeigbour();
                     neighbor.setLocalPortId(localPortNo);
                     neighbor.setLocalPortDescription(localPortDesc);
                     neighbor.setRemoteMgmtAddress(remoteIp);
                     neighbor.setRemoteSysName(remoteSysName);
                     neighbor.setRemoteSysDesc(remoteSysDesc);
                     neighbor.setRemoteChassisId(remoteChassisId);

                     List<String> remoteCapabilitiesEnabled = new ArrayList<>();
                     // Capabilities are not read from the SNMP data, so every entry gets OTHER.
                     remoteCapabilitiesEnabled.add("OTHER");

                     neighbor.setRemoteCapabilitiesEnabled(remoteCapabilitiesEnabled);
                     neighbor.setRemotePortIdentification(remotePortId);
                     neighbor.setRemotePortDescription(remotePortDesc);

                     neighbors.add(neighbor);
                  } catch (Exception e) {
                     NmpLogManager.getLogManager().debugLog(e);
                  }
               }
            }
         }
      }
      // Never null; it may be empty.
      return neighbors;
   }

   private String customMibName;

   public String getCustomMibName() {
      return customMibName;
   }

   public void setCustomMibName (String customMibName) {
      this.customMibName = customMibName;
   }

}
