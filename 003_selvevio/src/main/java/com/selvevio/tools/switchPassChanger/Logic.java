package com.selvevio.tools.switchPassChanger;

import com.selvevio.log.NmpLogManager;

import java.io.FileWriter;

/**
 * File logging of the switch password changer.
 */
public class Logic {

	/**
	 * Appends the line to the file at filePath.
	 */
	public static synchronized void WriteToFile(String line, String filePath)
	{
		try (FileWriter w = new FileWriter(filePath, true)) {
			w.write(line + System.lineSeparator());
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
}
