/*
 * Finds a hardware identifier on Windows by running wmic and reading its output. getHardwareId
 * tries the machine UUID, then the BIOS serial, then the disk serial, in the enum's declaration
 * order. The first value found is wrapped in a small JSON-style string that names its type.
 * processCommand launches one command and picks out the token that follows the property name.
 */
package com.selvevio.licenseactivationcodegenerator;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Scanner;

public class WindowsHardwareId {
	
	public enum HwIdType{
		/**
		 * BIOS_SN and HDD_SN share the key "SerialNumber" because each wmic query prints its own
		 * header; the key is the header token to look for.
		 */
		UUID("UUID"), BIOS_SN("SerialNumber"), HDD_SN("SerialNumber");
		
		private String key = null;
		
		HwIdType(String key){
			this.key = key;
		}
		
		public String getKey(){
			return key != null ? key : this.name();
		}
	}
	
	public String getHardwareId() {
		LicenseActivationCodeGeneratorLogger.logger.finest("WindowsHardwareId.getHardwareId");
		HashMap<HwIdType, String[]> hwIdCommands = new HashMap<>();
		hwIdCommands.put(HwIdType.UUID, new String[] { "wmic", "csproduct", "get", "uuid" });
        hwIdCommands.put(HwIdType.BIOS_SN, new String[] { "wmic", "bios", "get", "serialnumber" });
        hwIdCommands.put(HwIdType.HDD_SN, new String[] { "wmic", "DISKDRIVE", "get", "SerialNumber" });
        String result = null;
        // values() keeps declaration order, so UUID wins whenever it is available, and null is
        // returned if all three fail.
        for (HwIdType hwIdType : HwIdType.values()) {
	        result = processCommand(hwIdType.getKey(), hwIdCommands.get(hwIdType));
	        if (result != null) {
	        	result = "{\"type\":\"" + hwIdType.name() + "\", \"value\":\"" + result + "\"}";
	        	break;
	        }
        }
		LicenseActivationCodeGeneratorLogger.logger.finest("WindowsHardwareId.getHardwareId = " + (result != null ? result : "null"));
        return result;
    }

    /**
     * Tokens are split on whitespace and compared case-sensitively, so for output "UUID  4C4C-..."
     * it returns "4C4C-...", and only the first word of a multi-word value is kept.
     */
    private String processCommand(String determinant, String[] command) {
    	LicenseActivationCodeGeneratorLogger.logger.finest("WindowsHardwareId.processCommand: [" + determinant + " -> " + Arrays.toString(command) + "]");
        String result = null;
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        OutputStream os = null;
        InputStream is = null;
        Scanner sc = null;
        try {
            process = runtime.exec(command);
            os = process.getOutputStream();
            is = process.getInputStream();
            // Closing stdin keeps wmic from waiting for console input.
            os.close();
            sc = new Scanner(is);
            String propertyName;
            // the value follows the token that names the property
            while (sc.hasNext()) {
                propertyName = sc.next();
                if (determinant.equals(propertyName)) {
                    // If the property name is the last token, next() throws, and the catch block
                    // leaves the result null.
                    result = sc.next().trim();
                    break;
                }
            }
        } catch (Exception e) {
			LicenseActivationCodeGeneratorLogger.logException(e);
        } finally {
        	try {
	            if (sc != null)
	                sc.close();
	            if (is != null)
	                is.close();
        	} catch (Exception e) {
    			LicenseActivationCodeGeneratorLogger.logException(e);
        	}
        }
        // A non-null result made up only of spaces becomes null, so the caller moves on to the
        // next identifier type.
        return result == null || !result.replaceAll(" ", "").isEmpty() ? result : null;
    }

}
