/*
 * Builds DeviceVisualization results (LED states, port states and a project number) for several
 * device families. The G6 methods read parsed Xml status and config trees. Each raw value there is
 * decoded through a template tree of the same kind and header version, taken from XmlTemplateCache
 * and parsed by XmlService, in which Define entries map a mask to a color or a name. The G7, G6s
 * and G6s_PLUS methods instead read device JSON through JsonHandler and pair the n-th element of
 * several arrays to describe one port. No state is kept between calls apart from the two injected
 * services.
 */
package com.selvevio.client_server.server.restApi.services;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceVisualization;
import com.selvevio.client_server.server.restApi.model.nmp.device.LedData;
import com.selvevio.client_server.server.restApi.model.nmp.device.PortData;
import com.selvevio.client_server.server.restApi.xmlparser.XmlService;
import com.selvevio.client_server.server.restApi.xmlparser.data.Array;
import com.selvevio.client_server.server.restApi.xmlparser.data.Define;
import com.selvevio.client_server.server.restApi.xmlparser.data.Par;
import com.selvevio.client_server.server.restApi.xmlparser.data.Struct;
import com.selvevio.client_server.server.restApi.xmlparser.data.Val;
import com.selvevio.client_server.server.restApi.xmlparser.data.Xml;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.xmlG6Switches.utilities.XmlTemplateCache;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;

import org.springframework.stereotype.Service;

/**
 * Spring builds this bean through its only constructor, so both services come from the container.
 */
@Service
public class DeviceVisualizationService {

	/**
	 * Parses cached template bytes into Xml trees for both G6 decoding methods.
	 */
	private XmlService xmlService;
	/**
	 * Supplies the G6 port names; their order fixes which index of every per-port value list
	 * belongs to which port.
	 */
	private DeviceService deviceService;


	public DeviceVisualizationService(XmlService xmlService, DeviceService deviceService) {
		this.xmlService = xmlService;
		this.deviceService = deviceService;
	}

	/**
	 * Requires a "device_leds" struct in both the status tree and its template, or Optional.get
	 * throws NoSuchElementException. The result follows HashSet iteration order, not document
	 * order.
	 */
	public List<LedData> getG6DeviceProjectLedStatus(Xml hardwareStatusXml) throws JAXBException {

		// The template is chosen by the status header's version, so masks are decoded with the
		// table of that same version.
		byte[] xmlTemplate = XmlTemplateCache.getXmlTemplateCache().getStatusTemplate("hardware",
				hardwareStatusXml.getHeader().getVersion());
		final InputStream xml = new ByteArrayInputStream(xmlTemplate);
		Xml hardwareTemplate = xmlService.getXmlFromData(xml);	

		Optional<Struct> deviceLeds = hardwareStatusXml.getStatus().getGroup().getStruct()
				.stream().filter(s -> s.getName().equals("device_leds")).findFirst();

		Optional<Struct> deviceLedsTemplate = hardwareTemplate.getStatus().getGroup().getStruct().stream()
				.filter(s -> s.getName().equals("device_leds")).findFirst();

		// Takes any template par whose name contains "color" and uses its Define list for every
		// LED, so all LED colors are decoded with one table.
		List<Define> ledDefineColorTemplate = deviceLedsTemplate.get().getPar().stream()
				.filter(d -> d.getName().contains("color")).findAny().get().getDefine();

		List<Par> ledPars = deviceLeds.get().getPar();
		// Strips the suffixes so that both pars of one LED collapse to one key, e.g. "power_color"
		// and "power_blinking" both give "power", and the set keeps it once.
		Set<String> ledNames = ledPars.stream().map(d -> d.getName()
				.replaceAll("_color|_blinking", "")).collect(Collectors.toSet());

		ArrayList<LedData> leds = new ArrayList<>();
		for(String ledName : ledNames) {
			// Every key needs both a "<name>_color" and a "<name>_blinking" par, else get throws;
			// only the first Val of each is read.
			final String colorValue = ledPars.stream().filter(d -> d.getName().equals(ledName.concat("_color")))
					.findFirst().get().getVal().get(0).getText();
	
			final String blinkingValue = ledPars.stream().filter(d -> d.getName().equals(ledName.concat("_blinking")))
					.findFirst().get().getVal().get(0).getText();
			
			LedData ledData = new LedData();
			
			ledData.setLedName(ledName);
			// The raw color text must equal some Define mask; that Define's color becomes the LED
			// color, and no match throws NoSuchElementException.
			ledData.setColor(ledDefineColorTemplate.stream().filter(c -> c.getMask().equals(colorValue)).findFirst().get().getColor());
			// Only the text "1" counts as blinking; "0" or any other text gives false.
			ledData.setBlinking(blinkingValue.equals("1") ? true : false);
			
			leds.add(ledData);
		}
		
		return leds;
	}

	/**
	 * Builds one PortData per name from deviceService, reading entry i of every per-port Val list
	 * for port i.
	 */
	public List<PortData> getG6DevicePortStatus(Xml portsStatusXml, Xml portsConfigXml,
			Xml hardwareStatusXml) throws JAXBException {
		// The port_operation values of the config's DEVICE_NO_OF_PORTS array hold one enabled flag
		// per port.
		List<Par> availablePortsPars = portsConfigXml.getConfig().getGroup().getArray().stream().filter(d 
				-> d.getName().equals("DEVICE_NO_OF_PORTS")).findFirst().get().getStruct().getPar();
		
		// This array is matched by its struct's name, not by the array name as in the lookups
		// below.
		List<Par> portLeds = hardwareStatusXml.getStatus().getGroup().getArray().stream().filter(d 
				-> d.getStruct().getName().equals("port_leds")).findFirst().get().getStruct().getPar();
		byte[] portTemplate = XmlTemplateCache.getXmlTemplateCache().getStatusTemplate("port",
				portsStatusXml.getHeader().getVersion());
		
		InputStream xmlPort = new ByteArrayInputStream(portTemplate);
		Xml portXmlTemplate = xmlService.getXmlFromData(xmlPort);
		
		// Raw per-port speed_used masks from the status tree; the template par read next holds the
		// Define table that turns each mask into a name.
		Par portCapacity = portsStatusXml.getStatus().getGroup().getArray().stream().filter(a 
				-> a.getName().equals("MAX_NO_OF_PORTS")).findFirst().get().getStruct().
				getPar().stream().filter(d -> d.getName().equals("speed_used")).findFirst().get();
		
		Par portCapacityTemplate = portXmlTemplate.getStatus().getGroup().getArray().stream().filter(a 
				-> a.getName().equals("MAX_NO_OF_PORTS")).findFirst().get().getStruct().
				getPar().stream().filter(d -> d.getName().equals("speed_used")).findFirst().get();
		
		// Media lookup follows the same pattern as speed: template Defines decode the raw
		// media_used values of the status tree.
		Par mediaUsedTemplate = portXmlTemplate.getStatus().getGroup().getArray().stream().filter(a 
				-> a.getName().equals("MAX_NO_OF_PORTS")).findFirst().get().getStruct().
				getPar().stream().filter(d -> d.getName().equals("media_used")).findFirst().get();
		
		Par mediaUsed = portsStatusXml.getStatus().getGroup().getArray().stream().filter(a 
				-> a.getName().equals("MAX_NO_OF_PORTS")).findFirst().get().getStruct().
				getPar().stream().filter(d -> d.getName().equals("media_used")).findFirst().get();
		
		
		// The hardware template is parsed again here, independently of the LED method, to get the
		// port LED color tables.
		byte[] xmlTemplate = XmlTemplateCache.getXmlTemplateCache().getStatusTemplate("hardware",
				hardwareStatusXml.getHeader().getVersion());
		final InputStream xml = new ByteArrayInputStream(xmlTemplate);
		Xml hardwareTemplate = xmlService.getXmlFromData(xml);
		
		// One template par per LED kind; its Define list decodes that kind's raw color masks.
		List<Par> colorPars = hardwareTemplate.getStatus().getGroup().getArray().stream().filter(d 
				-> d.getStruct().getName().equals("port_leds")).findFirst().get().getStruct().getPar();

		List<Val> ethernetColor = portLeds.stream().filter(p -> p.getName()
				.equals("ethernet_color")).findFirst().get().getVal();
		
		List<Val> poeColor = portLeds.stream().filter(p -> p.getName()
				.equals("poe_color")).findFirst().get().getVal();
		
		List<Val> ethernetBlinking = portLeds.stream().filter(p -> p.getName()
				.equals("ethernet_blinking")).findFirst().get().getVal();
		
		List<Val> poeBlinking = portLeds.stream().filter(p -> p.getName()
				.equals("poe_blinking")).findFirst().get().getVal();
		
		List<Val> availablePorts = availablePortsPars.stream().filter(p -> p.getName()
				.equals("port_operation")).findFirst().get().getVal();
		
		// Every Val list above must hold at least ports.size() entries, else get(i) throws
		// IndexOutOfBoundsException.
		List<String> ports = deviceService.getDevicePorts(hardwareStatusXml);
		List<PortData> portDataList = new ArrayList<>();
		
		for(int i = 0; i < ports.size(); i++) {
			PortData pd = new PortData();
			
			pd.setPortName(ports.get(i));
			pd.setEnabled(availablePorts.get(i).getText().equals("1") ? true : false);
			
			String ethernetColorValue = ethernetColor.get(i).getText();
			// Example: if ethernetColor.get(2) holds a text equal to a Define mask under template
			// par "ethernet_color", that Define's color becomes port 2's link color.
			pd.setLinkColor(colorPars.stream().filter(d -> d.getName()
					.equals("ethernet_color")).findFirst().get().getDefine().stream().
					filter(d -> d.getMask().equals(ethernetColorValue)).findFirst().get().getColor());
			
			String poeColorValue = poeColor.get(i).getText();
			pd.setPoeColor(colorPars.stream().filter(d -> d.getName()
					.equals("poe_color")).findFirst().get().getDefine().stream().
					filter(d -> d.getMask().equals(poeColorValue)).findFirst().get().getColor());
			
			pd.setLinkBlinking(ethernetBlinking.get(i).getText().equals("1") ? true : false);
			pd.setPoeBlinking(poeBlinking.get(i).getText().equals("1") ? true : false);
			
			pd.setEnabled(availablePorts.get(i).getText().equals("1") ? true : false);
			
			Val portCapacityValue = portCapacity.getVal().get(i);
			// Capacity and media take the matching Define's name, whereas the colors above take
			// its color attribute.
			pd.setPortCapacity(portCapacityTemplate.getDefine().stream().
					filter(d -> d.getMask().equals(portCapacityValue.getText())).findFirst().get().getName());
			
			Val mediaUsedValue = mediaUsed.getVal().get(i);
			
			pd.setMediaUsed(mediaUsedTemplate.getDefine().stream().
					filter(d -> d.getMask().equals(mediaUsedValue.getText())).findFirst().get().getName());
			
			portDataList.add(pd);
		}
		return portDataList;
	}

	/**
	 * Returns the project_number values of the MAX_NUM_MODULES array in document order, dropping
	 * null and empty entries; values "A", "", "B" give ["A", "B"].
	 */
	public List<String> getDeviceProjectNumbers(Xml hardwareStatusXml) {
		List<Val> deviceModules = hardwareStatusXml.getStatus().getGroup().getArray().stream().filter(d
				-> d.getName().equals("MAX_NUM_MODULES")).findFirst().get().getStruct().getPar().stream().
				filter(d -> d.getName().equals("project_number")).findFirst().get().getVal();
		return deviceModules.stream().filter(d -> d.getText() != null && !d.getText().equals(""))
				.map(d -> d.getText()).collect(Collectors.toList());
	}
	
	/**
	 * Calls the project-number, port and LED methods in that order; an exception from any of them
	 * ends the call with no result.
	 */
	public DeviceVisualization getG6DeviceVisualizationData(Xml hardwareStatusXml, Xml portsStatusXml,
			Xml portsConfigXml) throws JAXBException {
		List<String> deviceProjectNumbers = getDeviceProjectNumbers(hardwareStatusXml);
		final List<PortData> allPorts = getG6DevicePortStatus(portsStatusXml, portsConfigXml, hardwareStatusXml);
		final List<LedData> allLeds = getG6DeviceProjectLedStatus(hardwareStatusXml);
		
		DeviceVisualization deviceVisualizationData = new DeviceVisualization();
		
		deviceVisualizationData.setLeds(allLeds);
		deviceVisualizationData.setPorts(allPorts);
		// first project number is the base device, the rest are extension modules
		deviceVisualizationData.setProjectNumber(deviceProjectNumbers.get(0));
		// subList returns a view of the list; one project number gives empty extensions, and none
		// makes get(0) throw IndexOutOfBoundsException.
		deviceVisualizationData.setExtensions(deviceProjectNumbers.subList(1, deviceProjectNumbers.size()));
		
		return deviceVisualizationData;
	}

	/**
	 * Reads G7 state from device JSON; LED colors are raw enum values turned into display text
	 * through enumOptions objects in the "_meta" subtrees.
	 */
	public DeviceVisualization getG7DeviceVisualizationData(DeviceObject device) {
		
		DeviceVisualization deviceData = new DeviceVisualization();
		// The same ports endpoint is read four times for different subtrees: LED values, per-port
		// data, and the _meta "_child" descriptions of each.
		JsonNode ports = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/system/hardware/ports").get("portLeds"); //poeColor, poeBlinking, ethernetColor, ethernetBlinking
		JsonNode portsMeta = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/system/hardware/ports").get("_meta").get("portLeds").get("_child");
		JsonNode portLeds = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/system/hardware/ports").get("ports"); //interfaceType
		JsonNode portLedsMeta = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/system/hardware/ports").get("_meta").get("ports").get("_child");
		JsonNode hardwareLeds = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/system/hardware/leds"); //powerOnBlinking, powerOnColor, system1Blinking, system1Color
		JsonNode hardwareLedsMeta = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/system/hardware/leds").get("_meta");
		// The port configuration list gives portOperation, and the status list gives
		// speedDuplexUsed; both are paired with the LED data by position.
		JsonNode portsMediaUsed = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/port/basic/configuration").get("list");//"portOperation" : true,
		JsonNode portsCapacity =  JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/port/basic/status").get("list"); //"speedDuplexUsed" : "PORT_STATUS_SPEED_DUPLEX_AUTO",
		
		// Every G7 device gets this fixed project number.
		deviceData.setProjectNumber("G7_FTTO");
		
		// Four iterators advance together, so element n of each array is assumed to describe the
		// same port.
		Iterator<JsonNode> portsIterator = ports.elements();
		Iterator<JsonNode> plIterator = portLeds.elements();
		Iterator<JsonNode> psIterator = portsMediaUsed.elements();
		Iterator<JsonNode> pcIterator = portsCapacity.elements();
		
		List<LedData> leds = new ArrayList<>();
		List<PortData> portsData = new ArrayList<>();
		
		// Blinking comes straight from the boolean field; the color looks up the raw system1Color
		// text as a key in the meta enumOptions and uses that entry's text.
		leds.add(new LedData("system", hardwareLeds.get("system1Blinking").asBoolean(), 
				hardwareLedsMeta.get("system1Color").get("enumOptions").get(hardwareLeds.get("system1Color").asText()).asText()));
		leds.add(new LedData("power", hardwareLeds.get("powerOnBlinking").asBoolean(), 
				hardwareLedsMeta.get("powerOnColor").get("enumOptions").get(hardwareLeds.get("powerOnColor").asText()).asText()));
		
		// The loop ends as soon as any array runs out, so surplus elements of longer arrays are
		// dropped.
		while (portsIterator.hasNext() && plIterator.hasNext() && psIterator.hasNext() && pcIterator.hasNext()) {
			PortData portData = new PortData();
			
			JsonNode portNode = portsIterator.next();
			JsonNode portLedNode = plIterator.next();
			JsonNode portStatus = psIterator.next();
			JsonNode portCapacity = pcIterator.next();

			portData.setPortName(portNode.get("portNo").asText());
			portData.setEnabled(portStatus.get("portOperation").asBoolean());
			portData.setLinkBlinking(portNode.get("ethernetBlinking").asBoolean());
			portData.setPoeBlinking(portNode.get("poeBlinking").asBoolean());
			portData.setPoeColor(portsMeta.get("poeColor").get("enumOptions").get(portNode.get("poeColor").asText()).asText());
			portData.setLinkColor(portsMeta.get("ethernetColor").get("enumOptions").get(portNode.get("ethernetColor").asText()).asText());
			// Media type decodes interfaceType from the "ports" array through that array's own
			// meta enumOptions.
			portData.setMediaUsed(portLedsMeta.get("interfaceType").get("enumOptions").get(portLedNode.get("interfaceType").asText()).asText());
			// Capacity is the raw speedDuplexUsed text with no enum decoding.
			portData.setPortCapacity(portCapacity.get("speedDuplexUsed").asText());
		
			portsData.add(portData);
		}
		
		deviceData.setLeds(leds);
		deviceData.setPorts(portsData);
		
		return deviceData;
	}


	/**
	 * Unlike G7, colors here are set in code from port states instead of being read from the
	 * device.
	 */
	public DeviceVisualization getG6sPlusDeviceVisualizationData(DeviceObject device) {
		
		// The article-number prefix alone chooses between the horizontal and vertical project
		// numbers.
		final boolean isHorizontal = device.getDeviceArticleNo().startsWith("MS440407"); 
		DeviceVisualization deviceData = new DeviceVisualization();
		
		deviceData.setProjectNumber(isHorizontal ? "G6s_PLUS_FTTO_HORIZONTAL" : "G6s_PLUS_FTTO_VERTICAL");

		// Static LED mode means no blinking; any other ledMode lets each lit LED blink.
		final boolean isDiodeBlinking = !JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/system/hardware/configuration").get("ledMode").asText().
				equals("SYSTEM_HARDWARE_CONFIG_MODE_STATIC"); //ledMode
		JsonNode enabledPorts = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/ports/basic/configuration").get("ports"); //enabled
		JsonNode portsStatus = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/ports/basic/status").get("ports");  //status(PORTS_STATUS_STATUS_UP), speed
		JsonNode poePorts = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/poe/status").get("ports"); //status(on), enabled
		JsonNode sfpStatus =  JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/ports/basic/sfp_status").get("ports"); //status(SFP_STATUS_ONLINE), port
		
		Iterator<JsonNode> enabledPortsIterator = enabledPorts.elements();
		Iterator<JsonNode> portsStatusIterator = portsStatus.elements();
		Iterator<JsonNode> poePortsIterator = poePorts.elements();
		Iterator<JsonNode> sfpStatusIterator = sfpStatus.elements();
		
		List<LedData> leds = new ArrayList<>();
		List<PortData> portsData = new ArrayList<>();
		
		// System and power LEDs are fixed as green and not blinking; the device is not queried for
		// them.
		leds.add(new LedData("system", false, "green"));
		leds.add(new LedData("power", false, "green"));
		
		// The SFP iterator is left out here; SFP ports are added after all copper ports in a
		// separate loop.
		while (enabledPortsIterator.hasNext() && poePortsIterator.hasNext() && portsStatusIterator.hasNext()) {
			PortData portData = new PortData();
			
			JsonNode enabledPortNode = enabledPortsIterator.next();
			JsonNode portStatus = portsStatusIterator.next();
			JsonNode poePortNode = poePortsIterator.next();

			portData.setEnabled(enabledPortNode.get("enabled").asBoolean());
			portData.setPortName(enabledPortNode.get("port").asText());
			// Link is lit only when the port is enabled and its status is PORTS_STATUS_STATUS_UP.
			// A port that is enabled but down gets an empty color and no blinking.
			portData.setLinkBlinking(enabledPortNode.get("enabled").asBoolean() && portStatus.get("status").asText().equals("PORTS_STATUS_STATUS_UP") ? isDiodeBlinking : false);
			portData.setLinkColor(enabledPortNode.get("enabled").asBoolean() && portStatus.get("status").asText().equals("PORTS_STATUS_STATUS_UP") ? "green" : "");
			// PoE is lit only when PoE is enabled and its status text is "on"; then it blinks
			// exactly when isDiodeBlinking is true.
			portData.setPoeBlinking(poePortNode.get("enabled").asBoolean() && poePortNode.get("status").asText().equals("on") ? isDiodeBlinking : false);
			portData.setPoeColor(poePortNode.get("enabled").asBoolean() && poePortNode.get("status").asText().equals("on") ? "green" : "");
			portData.setMediaUsed("ETH");
			portData.setPortCapacity(portStatus.get("speed").asText());
			
			portsData.add(portData);
		}
		
		// SFP ports always count as enabled and never have PoE; media and capacity stay unset, and
		// the link is lit only while the status is SFP_STATUS_ONLINE.
		while (sfpStatusIterator.hasNext() ) {
			PortData portData = new PortData();
			JsonNode sfpPortNode = sfpStatusIterator.next();
			portData.setPortName(sfpPortNode.get("port").asText());
			portData.setLinkBlinking(sfpPortNode.get("status").asText().equals("SFP_STATUS_ONLINE") ? isDiodeBlinking : false);
			portData.setLinkColor(sfpPortNode.get("status").asText().equals("SFP_STATUS_ONLINE") ? "green" : "");
			portData.setEnabled(true);
			portData.setPoeBlinking(false);
			portData.setPoeColor("");
		
			portsData.add(portData);
		}
		
		deviceData.setLeds(leds);
		deviceData.setPorts(portsData);
		
		return deviceData;
	}


	/**
	 * Builds the same result as the G6s_PLUS method except for the fixed project number and the
	 * SFP port names.
	 */
	public DeviceVisualization getG6sDeviceVisualizationData(DeviceObject device) {
		DeviceVisualization deviceData = new DeviceVisualization();
		
		deviceData.setProjectNumber("G6s_FTTO");
		final boolean isDiodeBlinking = !JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/system/hardware/configuration").get("ledMode").asText().
				equals("SYSTEM_HARDWARE_CONFIG_MODE_STATIC"); //ledMode
		
		JsonNode enabledPorts = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/ports/basic/configuration").get("ports"); //enabled
		JsonNode portsStatus = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/ports/basic/status").get("ports");  //status(PORTS_STATUS_STATUS_UP), speed
		JsonNode poePorts = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/poe/status").get("ports"); //status(on), enabled
		JsonNode sfpStatus =  JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/ports/basic/sfp_status").get("ports"); //status(SFP_STATUS_ONLINE), port
		
		Iterator<JsonNode> enabledPortsIterator = enabledPorts.elements();
		Iterator<JsonNode> portsStatusIterator = portsStatus.elements();
		Iterator<JsonNode> poePortsIterator = poePorts.elements();
		Iterator<JsonNode> sfpStatusIterator = sfpStatus.elements();
		
		List<LedData> leds = new ArrayList<>();
		List<PortData> portsData = new ArrayList<>();
		
		leds.add(new LedData("system", false, "green"));
		leds.add(new LedData("power", false, "green"));
		
		while (enabledPortsIterator.hasNext() && poePortsIterator.hasNext() && portsStatusIterator.hasNext()) {
			PortData portData = new PortData();
			
			JsonNode enabledPortNode = enabledPortsIterator.next();
			JsonNode portStatus = portsStatusIterator.next();
			JsonNode poePortNode = poePortsIterator.next();

			portData.setEnabled(enabledPortNode.get("enabled").asBoolean());
			portData.setPortName(enabledPortNode.get("port").asText());
			portData.setLinkBlinking(enabledPortNode.get("enabled").asBoolean() && portStatus.get("status").asText().equals("PORTS_STATUS_STATUS_UP") ? isDiodeBlinking : false);
			portData.setLinkColor(enabledPortNode.get("enabled").asBoolean() && portStatus.get("status").asText().equals("PORTS_STATUS_STATUS_UP") ? "green" : "");
			portData.setPoeBlinking(poePortNode.get("enabled").asBoolean() && poePortNode.get("status").asText().equals("on") ? isDiodeBlinking : false);
			portData.setPoeColor(poePortNode.get("enabled").asBoolean() && poePortNode.get("status").asText().equals("on") ? "green" : "");
			portData.setMediaUsed("ETH");
			portData.setPortCapacity(portStatus.get("speed").asText());
			
			portsData.add(portData);
		}
		
		while (sfpStatusIterator.hasNext() ) {
			PortData portData = new PortData();
			JsonNode sfpPortNode = sfpStatusIterator.next();
			// An "o" is appended to SFP port names, so port "9" is shown as "9o".
			portData.setPortName(sfpPortNode.get("port").asText().concat("o"));
			portData.setLinkBlinking(sfpPortNode.get("status").asText().equals("SFP_STATUS_ONLINE") ? isDiodeBlinking : false);
			portData.setLinkColor(sfpPortNode.get("status").asText().equals("SFP_STATUS_ONLINE") ? "green" : "");
			portData.setEnabled(true);
			portData.setPoeBlinking(false);
			portData.setPoeColor("");
		
			portsData.add(portData);
		}
		
		deviceData.setLeds(leds);
		deviceData.setPorts(portsData);
		
		return deviceData;
	}


	/**
	 * Only the project number is set; LEDs and ports stay at whatever DeviceVisualization holds by
	 * default.
	 */
	public DeviceVisualization getG345DeviceVisualizationData(DeviceObject device) {
		DeviceVisualization deviceData = new DeviceVisualization();
		deviceData.setProjectNumber("G345_Industrial");
		
		return deviceData;
	}
}
