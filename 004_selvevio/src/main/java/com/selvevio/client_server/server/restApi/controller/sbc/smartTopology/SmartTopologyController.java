/*
 * Exposes HTTP endpoints for discovering a device's LLDP neighbours and for reading and changing
 * stored smart topologies. The discovery endpoint decodes Basic auth credentials into
 * user/password pairs and tries them in turn until one downloads both the LLDP and the hardware
 * status documents from the device. It parses both with the injected XmlService, joins their rows
 * by the idx attribute and returns a single tree node named after the IP address. The CRUD
 * endpoints each create a fresh SmartTopologyDataController per request and pass the call through.
 * Failures inside each endpoint's try block are logged and become an empty 422 response.
 */
package com.selvevio.client_server.server.restApi.controller.sbc.smartTopology;

import com.selvevio.client_server.server.restApi.model.smartTopology.LLDPSmartDevice;
import com.selvevio.client_server.server.restApi.model.smartTopology.LLDPSmartDeviceWrapper;
import com.selvevio.client_server.server.restApi.xmlparser.XmlService;
import com.selvevio.client_server.server.restApi.xmlparser.data.Array;
import com.selvevio.client_server.server.restApi.xmlparser.data.Par;
import com.selvevio.client_server.server.restApi.xmlparser.data.Val;
import com.selvevio.client_server.server.restApi.xmlparser.data.Xml;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.HttpClient;
import com.selvevio.smartOfficeWeb.controller.smartTopology.SmartTopologyDataController;
import com.selvevio.smartOfficeWeb.model.smartTopology.SmartTopology;

import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/smart-topology/")
public class SmartTopologyController {

  /**
   * Parses the raw device payloads into Xml trees; it is set once by the constructor.
   */
  private final XmlService xmlService;


  /**
   * Tries each credential in list order against port 1025 and returns the first result where both
   * lldp_status and hardware_status came back non-null. A credential that yields a null client, or
   * only one of the two documents, is skipped. Returns null when the list is empty or no
   * credential succeeds, and the caller turns that into 422.
   */
  HttpClientResponse getHttpClient(String ipAddress, List<Credential> credentials) throws Exception {

    for(Credential credential : credentials) {
      HttpClient client = HttpClient.getNewHttpClient(credential.getUsername(), credential.getPassword());
      if (client != null) {
        byte[] xmlData_Status = client.downloadResource(ipAddress, 1025, "lldp_status", true);
        byte[] xmlData_hardwareStatus = client.downloadResource(ipAddress, 1025, "hardware_status", true);
        if (xmlData_Status != null && xmlData_hardwareStatus != null) {
          return new HttpClientResponse(xmlData_Status, xmlData_hardwareStatus);
        }
      }
    }
    return null;
  }


  @ApiOperation(value = "Get smart devices via LLDP", notes = "Possible error codes: []")
  @GetMapping("smart-devices")
  public ResponseEntity<List<LLDPSmartDeviceWrapper>> getTasksAmounts(@RequestParam(name = "ipAddress", required = true) String ipAddress, HttpServletRequest request) {

    String authHeader = request.getHeader("Authorization");
    // Strips the "Basic" scheme prefix and decodes the rest as Base64; the decoded text is then
    // split on every colon, not only the first.
    String encodedCredentials = authHeader.substring("Basic".length()).trim();
    byte[] decodedBytes = Base64.getDecoder().decode(encodedCredentials);
    String credentialsString = new String(decodedBytes);
    String[] loginAndPassword = credentialsString.split(":");
    List<Credential> credentials = new ArrayList<>();

    // Pairs consecutive tokens as user and password, so "a:x:b:y" yields (a,x) and (b,y). An odd
    // trailing token, such as the "c" in "a:x:c", has no partner and is dropped.
    for(int i = 0; i < loginAndPassword.length; i+=2) {
      if(i+1 < loginAndPassword.length) {
        String user = loginAndPassword[i];
        String password =  loginAndPassword[i+1];
        credentials.add(new Credential(user, password));
      }
    }

    try {


      HttpClientResponse xmlResponse = getHttpClient(ipAddress, credentials);

      List<LLDPSmartDeviceWrapper> smartDevicesWrapper = new ArrayList<>();

      // A null result means no credential worked; control then falls through to the 422 response.
      if (xmlResponse != null) {

        byte[] xmlData_Status = xmlResponse.getXmlData_Status();
        byte[] xmlData_hardwareStatus = xmlResponse.getXmlData_hardwareStatus();

        if (xmlData_Status != null && xmlData_hardwareStatus != null) {
          //the xml file for each rest request - from device
          Xml documentLldpXml = xmlService.getXmlFromData(new ByteArrayInputStream(xmlData_Status));
          Xml documentHardwareXml = xmlService.getXmlFromData(new ByteArrayInputStream(xmlData_hardwareStatus));

          // Keeps only the three per-neighbour columns of the first LLDP array. The filter
          // preserves document order, so the get(0..2) calls below assume the device lists
          // sys_name, sys_desc and chassis_id in that order.
          List<Par> pars = documentLldpXml.getStatus().getGroup().getArray().get(0).getStruct().getPar().stream().
                  filter(f -> f.getName().equals("sys_name") || f.getName().equals("sys_desc") || f.getName().equals("chassis_id")).
                  collect(Collectors.toList());

          // Selects the hardware array named DEVICE_NO_OF_PORTS. If the device sends no such
          // array, get(0) throws and the request ends in 422.
          List<Par> userportList = documentHardwareXml.getStatus().getGroup().getArray().stream().filter(a -> a.getName().equals("DEVICE_NO_OF_PORTS")).collect(Collectors.toList()).get(0).getStruct().getPar();
          // As with the LLDP columns, user_port is expected to appear before user_slot in the
          // document.
          List<Par> portPars = userportList.stream().filter(p -> p.getName().equals("user_port") || p.getName().equals("user_slot")).collect(Collectors.toList());

          Par sysName = pars.get(0);
          Par sysDesc = pars.get(1);
          Par chassisId = pars.get(2);

          Iterator<Val> sysNameIterator = sysName.getVal().iterator();
          Iterator<Val> sysDescIterator = sysDesc.getVal().iterator();
          Iterator<Val> chassisIdIterator = chassisId.getVal().iterator();
          Iterator<Val> userPortIterator = portPars.get(0).getVal().iterator();
          Iterator<Val> userSlotIterator = portPars.get(1).getVal().iterator();

          List<LLDPSmartDevice> objList = new ArrayList<>();

          HashMap<String, String> portsMap = new HashMap<>();

          // Builds a map from idx to "port/slot": a user_port value 5 and a user_slot value 2 at
          // idx 3 give "3" -> "5/2". The two lists are walked in step and the loop stops at the
          // shorter one.
          while (userPortIterator.hasNext() && userSlotIterator.hasNext()) {
            Val portInfo = userPortIterator.next();
            String idx = portInfo.getIdx();
            String port = portInfo.getText() + "/" + userSlotIterator.next().getText();
            portsMap.put(idx, port);
          }

          // Walks the three LLDP columns in step and stops at the shortest; the n-th value of each
          // column is taken to describe the same neighbour.
          while (sysNameIterator.hasNext() && chassisIdIterator.hasNext() && sysDescIterator.hasNext()) {

            Val sysNameIteratorValue = sysNameIterator.next();
            String idx = sysNameIteratorValue.getIdx(); // need to get the same idx to bind the port to the row
            String sysnameValue = sysNameIteratorValue.getText();
            String sysDescValue = sysDescIterator.next().getText();
            String chassisIdValue = chassisIdIterator.next().getText();
            // This is null when the hardware status has no port row with this idx, and the device
            // is then built with a null port.
            String portValue = portsMap.get(idx);

            // keep only SLC and SIO devices, recognised by their sys name
            if (!sysnameValue.isEmpty() && (sysnameValue.contains("SLC") || sysnameValue.contains("SIO")) && !sysDescValue.isEmpty() && !chassisIdValue.isEmpty()) {
              objList.add(LLDPSmartDevice.builder().id(idx).label(sysnameValue).sysName(sysnameValue)
                      .sysDesc(sysDescValue).chassisId(chassisIdValue).devicePort(portValue).build());
            }
          }

          // All accepted neighbours become children of one root node identified and labelled by
          // the queried IP address, so on success the list holds exactly one element, possibly
          // with no children.
          smartDevicesWrapper.add(LLDPSmartDeviceWrapper.builder()
                  .id(ipAddress)
                  .label(ipAddress)
                  .children(objList)
                  .build());
          return new ResponseEntity<>(smartDevicesWrapper, HttpStatus.OK);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      NmpLogManager.getLogManager().debugLog(e);
    }

    return new ResponseEntity<>(HttpStatus.UNPROCESSABLE_ENTITY);
  }


  @GetMapping("/smart-topologies")
  public ResponseEntity<List<SmartTopology>> getSmartTopologies() {
    try {
      // A new data controller is built per request, so no instance is shared between calls.
      SmartTopologyDataController controller = new SmartTopologyDataController();

      return new ResponseEntity<>(controller.getSmartTopologies(), HttpStatus.OK);

    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
    }

    return new ResponseEntity<>(HttpStatus.UNPROCESSABLE_ENTITY);
  }


  @GetMapping("/smart-topology")
  public ResponseEntity<SmartTopology> getSmartTopology(@RequestParam(name = "id", required = true) long id) {
    try {
      SmartTopologyDataController controller = new SmartTopologyDataController();

      return new ResponseEntity<>(controller.getSmartTopology(id), HttpStatus.OK);

    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
    }
    return new ResponseEntity<>(HttpStatus.UNPROCESSABLE_ENTITY);
  }

  @PostMapping("/smart-topology")
  public ResponseEntity<SmartTopology> addSmartTopology(@RequestBody SmartTopology smartTopology) {
    try {
      SmartTopologyDataController controller = new SmartTopologyDataController();
      SmartTopology created = controller.addNewSmartTopology(smartTopology);
      return new ResponseEntity<>(created, HttpStatus.OK);
    } catch (Exception e) {
      e.printStackTrace();
      NmpLogManager.getLogManager().debugLog(e);
    }

    return new ResponseEntity<>(HttpStatus.UNPROCESSABLE_ENTITY);

  }

  /**
   * The id from the query string is passed along with the body, and the data controller decides
   * how the two are combined.
   */
  @PutMapping("/smart-topology")
  public ResponseEntity<SmartTopology> updateSmartTopology(@RequestParam(name = "id", required = true) long id, @RequestBody SmartTopology smartTopology) {
    try {
      SmartTopologyDataController controller = new SmartTopologyDataController();
      SmartTopology updated = controller.updateSmartTopology(id, smartTopology);
      return new ResponseEntity<>(updated, HttpStatus.OK);
    } catch (Exception e) {
      e.printStackTrace();
      NmpLogManager.getLogManager().debugLog(e);
    }
    return new ResponseEntity<>(HttpStatus.UNPROCESSABLE_ENTITY);
  }

  @DeleteMapping("/smart-topology")
  public ResponseEntity<String> deleteSmartTopology(@RequestParam(name = "id", required = true) long id) {
    try {
      SmartTopologyDataController controller = new SmartTopologyDataController();
      controller.removeSmartTopology(id);

      // Success returns an empty string body rather than the removed topology.
      return new ResponseEntity<>("", HttpStatus.OK);
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
    }

    return new ResponseEntity<>(HttpStatus.UNPROCESSABLE_ENTITY);
  }

  /**
   * Spring supplies the XmlService through this single constructor when it creates the controller.
   */
  public SmartTopologyController(XmlService xmlService) {
    this.xmlService = xmlService;
  }

  /**
   * Carries the two raw XML payloads from one successful download attempt, so getHttpClient can
   * return them together. It is a non-static inner class, tied to an instance of this controller.
   */
  private class HttpClientResponse {

    private byte [] xmlData_Status;
    private byte [] xmlData_hardwareStatus;

    public HttpClientResponse(byte[] xmlData_Status, byte [] xmlData_hardwareStatus) {
      this.xmlData_Status = xmlData_Status;
      this.xmlData_hardwareStatus = xmlData_hardwareStatus;
    }

    public byte[] getXmlData_Status() {
      return xmlData_Status;
    }

    public byte[] getXmlData_hardwareStatus() {
      return xmlData_hardwareStatus;
    }
  }

  /**
   * Holds one user/password pair parsed from the Authorization header; getHttpClient tries these
   * pairs in list order.
   */
  private class Credential {

    private String username;
    private String password;

    public Credential(String username, String password) {
      this.username = username;
      this.password = password;
    }

    public String getUsername() {
      return username;
    }

    public String getPassword() {
      return password;
    }
  }
}
