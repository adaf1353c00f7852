package com.selvevio.applicationLogic;

import java.util.HashMap;

/**
 * Branding data of the build: company name, contact, toolbar logo, default admin password and the
 * supported device families ("1": all Selvevio devices).
 */
public class Versionization
{
	private static final HashMap<String, String> brandingData = new HashMap<String, String>();

	static
	{
		brandingData.put("company", "SELVEVIO");
		brandingData.put("short_contact", "www.selvevio.com");
		brandingData.put("toolbar_logo", "");
		brandingData.put("admin_pass", "admin");
		brandingData.put("supported_devices", "1");
	}

	/**
	 * Returns the branding value of the key, "" for an unknown key.
	 */
	public static String getBrandingData(String key)
	{
		String value = brandingData.get(key);
		return value == null ? "" : value;
	}
}
