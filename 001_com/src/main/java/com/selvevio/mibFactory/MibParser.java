package com.selvevio.mibFactory;

import com.selvevio.log.NmpLogManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snmp4j.smi.OID;

/**
 * Names of the objects of one MIB module, read from the resource /mibs/NAME (or /mibs/NAME.mib):
 * every "name OBJECT-TYPE ... ::= { parent n }" and alike. Used to store SNMP results under
 * "objectName.index" (e.g. "artNo.1") instead of the numeric OID.
 */
public class MibParser {

	private static final Pattern DEFINITION = Pattern.compile(
			"([a-z][\\w-]*)\\s+(?:OBJECT-TYPE|OBJECT-IDENTITY|MODULE-IDENTITY|OBJECT\\s+IDENTIFIER)\\b.*?::=\\s*\\{([^}]*)\\}",
			Pattern.DOTALL);

	private final HashMap<String, String> oidByName = new HashMap<String, String>();
	private final HashMap<String, String> nameByOid = new HashMap<String, String>();

	public MibParser(String mibName) {
		oidByName.put("iso", "1");
		oidByName.put("org", "1.3");
		oidByName.put("dod", "1.3.6");
		oidByName.put("internet", "1.3.6.1");
		oidByName.put("mgmt", "1.3.6.1.2");
		oidByName.put("mib-2", "1.3.6.1.2.1");
		oidByName.put("private", "1.3.6.1.4");
		oidByName.put("enterprises", "1.3.6.1.4.1");
		String text = read(mibName);
		if (text != null) {
			parse(text);
		}
	}

	private String read(String mibName) {
		for (String path : new String[] {"/mibs/" + mibName, "/mibs/" + mibName + ".mib"}) {
			try (InputStream is = MibParser.class.getResourceAsStream(path)) {
				if (is != null) {
					return new String(is.readAllBytes(), StandardCharsets.ISO_8859_1);
				}
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		return null;
	}

	void parse(String text) {
		text = text.replaceAll("--[^\n]*", "");
		HashMap<String, String[]> pending = new HashMap<String, String[]>();
		Matcher m = DEFINITION.matcher(text);
		while (m.find()) {
			pending.put(m.group(1), m.group(2).trim().split("\\s+"));
		}
		// resolve the definitions whose parent is known until none is left to resolve
		boolean progress = true;
		while (progress && !pending.isEmpty()) {
			progress = false;
			for (String name : pending.keySet().toArray(new String[0])) {
				String[] parts = pending.get(name);
				String oid = oidByName.get(parts[0].replaceAll("\\(.*", ""));
				if (oid == null) {
					continue;
				}
				for (int i = 1; i < parts.length; i++) {
					oid += "." + parts[i].replaceAll(".*\\((\\d+)\\)", "$1");
				}
				oidByName.put(name, oid);
				nameByOid.put(oid, name);
				pending.remove(name);
				progress = true;
			}
		}
	}

	/**
	 * Returns "name.index" for the MIB object that holds the OID, or null if the MIB has none.
	 */
	public String getObjectName(OID oid) {
		int[] value = oid.getValue();
		for (int len = value.length; len > 0; len--) {
			String name = nameByOid.get(new OID(value, 0, len).toDottedString());
			if (name != null) {
				return len == value.length ? name : name + "." + new OID(value, len, value.length - len).toDottedString();
			}
		}
		return null;
	}
}
