/*
 * Derives a machine-bound activation code by reading a hardware identifier for the detected
 * operating system and storing the Base64 text of its SHA-512 digest. A single lazily created
 * instance runs init() on construction, and calling init() again recomputes both values. On an OS
 * that is neither Windows nor Linux, the hardware id is null and the activation code keeps its
 * previous value, which is null on first use.
 */
package com.selvevio.licenseactivationcodegenerator;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;

public class LicenseActivationCode {
	
	private static LicenseActivationCode licenseActivationCodeInstance = null;
	private String activationCode = null;
	private String hardwareId = null;

	private LicenseActivationCode() {
		init();
	}
	
	public static LicenseActivationCode getlicenseActivationCodeInstance() {
		if (licenseActivationCodeInstance == null) {
			licenseActivationCodeInstance = new LicenseActivationCode();
		}
		return licenseActivationCodeInstance;
	}
	
	public void init() {
		generateHardwareId();
		generateActivationCode();
	}
	
	public String getActivationCode() {
		return activationCode;
	}
	
	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}
	
	private void generateActivationCode() {
		LicenseActivationCodeGeneratorLogger.logger.info("LicenseActivationCode.generateLicenseActivationCode");
		try {
			if (hardwareId != null) {
				// SHA-512 yields 64 bytes, which Base64 turns into an 88-character string ending
				// in "==", so every generated code has that length.
				MessageDigest md = MessageDigest.getInstance("SHA-512");
				byte[] licenseActivationCodeHashBytes = md.digest(hardwareId.getBytes());
				activationCode = Base64.getEncoder().encodeToString(licenseActivationCodeHashBytes);
			} else {
				LicenseActivationCodeGeneratorLogger.logger.severe("LicenseActivationCode.generateLicenseActivationCode -> hardwareId is null");
			}
		} catch(Exception e) {
			LicenseActivationCodeGeneratorLogger.logException(e);
	    }
		LicenseActivationCodeGeneratorLogger.logger.info("LicenseActivationCode.generateLicenseActivationCode = " + 
				(activationCode != null ? activationCode : "null"));
	}
	
	private void generateHardwareId() {
		WindowsHardwareId winHwId;
		LinuxHardwareId linHwId;
		// Windows is tested first, and the OS name only has to contain "win" or "nux". A name
		// matched only by isMac falls to the else branch.
		if (OperatingSystem.isWindows()) {
			LicenseActivationCodeGeneratorLogger.logger.info("LicenseActivationCode.generateHardwareId -> detected OS = Windows");
			winHwId = new WindowsHardwareId();
			hardwareId = winHwId.getHardwareId();
		}else if (OperatingSystem.isUnix()) {
			LicenseActivationCodeGeneratorLogger.logger.info("LicenseActivationCode.generateHardwareId -> detected OS = Linux/Unix");
			linHwId = new LinuxHardwareId();
			hardwareId = linHwId.getHardwareId();
		}else {
			LicenseActivationCodeGeneratorLogger.logger.severe("LicenseActivationCode.generateHardwareId -> not supported OD type");
			hardwareId = null;
		}
		LicenseActivationCodeGeneratorLogger.logger.info("LicenseActivationCode.generateHardwareId = " + 
				(hardwareId != null ? hardwareId : "null"));
	}
	
	public static class OperatingSystem {
	    /**
	     * Read once when the class loads and lowercased with Locale.ROOT, so matching does not
	     * depend on the default locale. A missing property becomes "unknown", which matches none
	     * of the checks.
	     */
	    private static String OS = System.getProperty("os.name", "unknown").toLowerCase(Locale.ROOT);
	    public static boolean isWindows() {
	        return OS.contains("win");
	    }
	    public static boolean isMac() {
	        return OS.contains("mac");
	    }
	    public static boolean isUnix() {
	        return OS.contains("nux");
	    }
	}
}
