package com.selvevio.client_server.server.restApi.xmlparser;

import com.selvevio.client_server.server.restApi.xmlparser.data.Xml;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.springframework.stereotype.Service;

/**
 * Reads G6 switch XML documents into {@link Xml} objects (which the REST api hands out as JSON) and
 * writes such objects back to XML for upload to the switch.
 */
@Service
public class XmlService {

	private static JAXBContext context;

	private static synchronized JAXBContext getContext() throws JAXBException {
		if (context == null) {
			context = JAXBContext.newInstance(Xml.class);
		}
		return context;
	}

	public Xml getXmlFromData(InputStream in) throws JAXBException {
		return (Xml) getContext().createUnmarshaller().unmarshal(in);
	}

	public byte[] getDataFromJson(Xml xml) throws JAXBException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		getContext().createMarshaller().marshal(xml, out);
		return out.toByteArray();
	}
}
