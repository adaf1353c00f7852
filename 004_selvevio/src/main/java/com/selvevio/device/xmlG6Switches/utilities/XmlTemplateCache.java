package com.selvevio.device.xmlG6Switches.utilities;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.ServerDevice;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.log.NmpLogManager;

import java.util.concurrent.ConcurrentHashMap;

import org.jdom2.Element;

/**
 * Templates of the G6 XML documents (the same documents with the defines, ranges and descriptions
 * of every par), kept per group and version, since all switches with one firmware share them.
 * A template not yet held is fetched from the switch, or from the server in client mode.
 */
public class XmlTemplateCache {

	private static XmlTemplateCache xmlTemplateCache = null;

	private final ConcurrentHashMap<String, byte[]> templates = new ConcurrentHashMap<String, byte[]>();

	public static synchronized XmlTemplateCache getXmlTemplateCache() {
		if (xmlTemplateCache == null)
			xmlTemplateCache = new XmlTemplateCache();
		return xmlTemplateCache;
	}

	private static String statusKey(String group_name, String version) {
		return "status/" + group_name + "/" + version;
	}

	private static String configKey(String group_name, String version_tool, String version_group) {
		return "config/" + group_name + "/" + version_tool + "/" + version_group;
	}

	/** @param askServer in client mode, fetch a template missing here from the server */
	public boolean containsStatusTemplate(String group_name, String version, boolean askServer) {
		String key = statusKey(group_name, version);
		if (!templates.containsKey(key) && askServer && ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
			try {
				ServerDevice serverDevice = ClientCommands.getClientCommands().getRemoteDevice();
				byte[] template = serverDevice != null ? serverDevice.getXmlStatusTemplate(group_name, version) : null;
				if (template != null)
					templates.put(key, template);
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		return templates.containsKey(key);
	}

	/** @param askServer in client mode, fetch a template missing here from the server */
	public boolean containsConfigTemplate(String group_name, String version_tool, String version_group, boolean askServer) {
		String key = configKey(group_name, version_tool, version_group);
		if (!templates.containsKey(key) && askServer && ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
			try {
				ServerDevice serverDevice = ClientCommands.getClientCommands().getRemoteDevice();
				byte[] template = serverDevice != null ? serverDevice.getXmlConfigurationTemplate(group_name, version_tool, version_group) : null;
				if (template != null)
					templates.put(key, template);
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		return templates.containsKey(key);
	}

	public byte[] getStatusTemplate(String group_name, String version) {
		return templates.get(statusKey(group_name, version));
	}

	public byte[] getConfigTemplate(String group_name, String version_tool, String version_group) {
		return templates.get(configKey(group_name, version_tool, version_group));
	}

	private static String header(Element header, String name) {
		return header == null ? null : header.getAttributeValue(name, header.getChildTextTrim(name));
	}

	/**
	 * Template of the device document xml_name ("port_config", "hardware_status" ...), for the
	 * version its header names; fetched and kept when not held yet. Null when it can't be had.
	 */
	public byte[] getTemplate(DeviceObject device, String xml_name) {
		try {
			if (!device.checkDeviceXmlDataFrame(xml_name))
				return null;
			boolean status = xml_name.endsWith("_status");
			String group_name = xml_name.substring(0, xml_name.lastIndexOf('_'));
			Element header = XmlHandler.parse(device.getDeviceXmlByteArray(xml_name)).getRootElement().getChild("header");
			String key = status ? statusKey(group_name, header(header, "version"))
					: configKey(group_name, header(header, "version_tool"), header(header, "version_group"));
			if (status ? containsStatusTemplate(group_name, header(header, "version"), true)
					: containsConfigTemplate(group_name, header(header, "version_tool"), header(header, "version_group"), true))
				return templates.get(key);
			if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
				return null;
			DeviceHttpGetSetData http = new DeviceHttpGetSetData(device);
			byte[] template = status ? http.downloadDeviceStatusTemplate(device.getDeviceAddress(), group_name)
					: http.downloadDeviceConfigTemplate(device.getDeviceAddress(), group_name);
			if (template != null)
				templates.put(key, template);
			return template;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}
}
