/*
 * Round-trips a small status document through XmlService. The bytes are parsed into the Xml object
 * tree and checked, then written back with getDataFromJson, parsed again and checked once more.
 * assertDocument holds the expectations for both passes, so a field that survives parsing but is
 * lost on writing fails only the second call.
 */
package com.selvevio.client_server.server.restApi.xmlparser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.client_server.server.restApi.xmlparser.data.Array;
import com.selvevio.client_server.server.restApi.xmlparser.data.Par;
import com.selvevio.client_server.server.restApi.xmlparser.data.Xml;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class XmlServiceTest {

	/**
	 * Covers a plain par, an array holding a struct whose par has several indexed val elements,
	 * and a par holding a define that carries attributes.
	 */
	private static final String STATUS = "<xml><header version=\"3.1\"/><status><group name=\"hardware\">"
			+ "<par name=\"num_of_ports\"><val idx=\"0\">2</val></par>"
			+ "<array name=\"DEVICE_NO_OF_PORTS\"><struct name=\"port\"><par name=\"user_port\"><val idx=\"0\">1</val><val idx=\"1\">2</val></par>"
			+ "<par name=\"color\"><define name=\"green\" mask=\"1\" color=\"#00ff00\"/></par></struct></array>"
			+ "</group></status></xml>";

	// the web client gets the switch's status document as objects and sends a changed one back as XML
	@Test
	void readsSwitchDocumentAndWritesItBack() throws Exception {
		XmlService service = new XmlService();
		Xml xml = service.getXmlFromData(new ByteArrayInputStream(STATUS.getBytes(StandardCharsets.UTF_8)));
		assertDocument(xml);
		// Re-reading the written bytes shows that getDataFromJson keeps the header version, the
		// val texts, the idx attributes and the define colour.
		assertDocument(service.getXmlFromData(new ByteArrayInputStream(service.getDataFromJson(xml))));
	}

	private static void assertDocument(Xml xml) {
		assertEquals("3.1", xml.getHeader().getVersion());
		assertEquals("2", xml.getStatus().getGroup().getPar().get(0).getVal().get(0).getText());
		Array ports = xml.getStatus().getGroup().getArray().get(0);
		Par userPort = ports.getStruct().getPar().get(0);
		// Index 1 picks the second val, so both its idx attribute "1" and its text "2" must come
		// through the parser.
		assertEquals("1", userPort.getVal().get(1).getIdx());
		assertEquals("2", userPort.getVal().get(1).getText());
		assertEquals("#00ff00", ports.getStruct().getPar().get(1).getDefine().get(0).getColor());
	}
}
