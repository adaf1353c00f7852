package com.selvevio.device.xmlG6Switches.utilities;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.log.NmpLogManager;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Saves and loads the XML documents of a G6 switch: a backup file holds the documents one after
 * another in a {@code <g6_configuration>} element; a snapshot of the switch is a .tar.gz of its
 * documents. A document's key ("port_config", "hardware_status") comes from its own content: the
 * name of its group and whether it is a config or a status document.
 */
public class ConfigHandler {

	/** "group_config" or "group_status" of an {@code <xml>} element, null when it isn't one. */
	static String documentKey(Element xml) {
		for (String type : new String[] { "config", "status" }) {
			Element part = xml.getChild(type);
			if (part != null && part.getChild("group") != null)
				return part.getChild("group").getAttributeValue("name") + "_" + type;
		}
		return null;
	}

	/**
	 * Writes the device's config documents (all documents with allDocuments) into the file.
	 */
	public static boolean backupXmlConfiguration(DeviceObject device, String path, boolean allDocuments) {
		try (OutputStream out = new FileOutputStream(path)) {
			Element root = new Element("g6_configuration");
			for (Map.Entry<String, byte[]> entry : device.getDeviceXmlDataMap().entrySet())
				if (allDocuments || entry.getKey().endsWith("_config"))
					root.addContent(XmlHandler.parse(device.getDeviceXmlByteArray(entry.getKey())).detachRootElement());
			new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
			return true;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/**
	 * Puts the documents of the backup file named in groups ("port_config" ...) on the device,
	 * locked until the caller unlocks them; false when the file can't be read.
	 */
	public static boolean restoreXmlConfiguration(DeviceObject device, String path, List<String> groups) {
		try (InputStream in = new FileInputStream(path)) {
			XMLOutputter outputter = new XMLOutputter(Format.getRawFormat());
			for (Element xml : XmlHandler.parse(in.readAllBytes()).getRootElement().getChildren("xml")) {
				String key = documentKey(xml);
				if (key != null && groups.contains(key))
					device.setDeviceXmlByteDataFrame(key, outputter.outputString(new Document(xml.clone())).getBytes("UTF-8"), true);
			}
			return true;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	public static boolean loadG6XmlSnapshot(DeviceObject device, String snapshotPath) {
		try (InputStream in = new FileInputStream(snapshotPath)) {
			return loadG6XmlSnapshot(device, in.readAllBytes());
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/** Puts every XML document of the .tar.gz snapshot on the device. */
	public static boolean loadG6XmlSnapshot(DeviceObject device, byte[] snapshot) {
		try (TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(new ByteArrayInputStream(snapshot)))) {
			HashMap<String, byte[]> documents = new HashMap<String, byte[]>();
			TarArchiveEntry entry;
			while ((entry = tar.getNextTarEntry()) != null) {
				if (entry.isDirectory() || !entry.getName().endsWith(".xml"))
					continue;
				byte[] data = tar.readAllBytes();
				try {
					String key = documentKey(XmlHandler.parse(data).getRootElement());
					if (key != null)
						documents.put(key, data);
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
			for (Map.Entry<String, byte[]> document : documents.entrySet())
				device.setDeviceXmlByteDataFrame(document.getKey(), document.getValue(), false);
			return !documents.isEmpty();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}
}
