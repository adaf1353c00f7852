package com.selvevio.device.xmlG6Switches.firmwareUpdate;

import com.selvevio.log.NmpLogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/**
 * Reads the release of a G6 firmware file: the "Release:" line of its "firmware.ver" entry.
 */
public class G6FirmwareInfoHelper {

	/** The release, e.g. "10.5.1"; "-" when the file has none. */
	public String getNewFirmwareReleaseInfo(File firmware) {
		try (TarArchiveInputStream tar = new TarArchiveInputStream(new FileInputStream(firmware))) {
			TarArchiveEntry entry;
			while ((entry = tar.getNextTarEntry()) != null) {
				if (!entry.isDirectory() && entry.getName().equals("firmware.ver")) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(tar));
					for (String line = reader.readLine(); line != null; line = reader.readLine())
						if (line.startsWith("Release:"))
							return line.replace("Release:", "").replace(" ", "");
					break;
				}
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return "-";
	}
}
