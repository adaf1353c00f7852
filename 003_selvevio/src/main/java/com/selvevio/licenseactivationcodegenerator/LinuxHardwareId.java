package com.selvevio.licenseactivationcodegenerator;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads the machine id of the Linux installation. It is readable by every user, unlike the DMI
 * product uuid and serial (root only), so the key is the same whichever user runs the program.
 */
public class LinuxHardwareId {
	
	// The dbus copy is kept where systemd is absent.
	private static final String[] MACHINE_ID_FILES = { "/etc/machine-id", "/var/lib/dbus/machine-id" };
	
	public String getHardwareId() {
		LicenseActivationCodeGeneratorLogger.logger.finest("LinuxHardwareId.getHardwareId");
		String result = null;
		// the first readable, non-blank file wins
		for (String path : MACHINE_ID_FILES) {
			result = readFile(path);
			if (result != null) {
				result = "{\"type\":\"MACHINE_ID\", \"value\":\"" + result + "\"}";
				break;
			}
		}
		LicenseActivationCodeGeneratorLogger.logger.finest("LinuxHardwareId.getHardwareId = " + (result != null ? result : "null"));
		return result;
	}
	
	private String readFile(String path) {
		LicenseActivationCodeGeneratorLogger.logger.finest("LinuxHardwareId.readFile: " + path);
		String result = null;
		try {
			result = new String(Files.readAllBytes(Paths.get(path))).trim();
		} catch (Exception e) {
			LicenseActivationCodeGeneratorLogger.logException(e);
		}
		return result == null || result.isEmpty() ? null : result;
	}

}
