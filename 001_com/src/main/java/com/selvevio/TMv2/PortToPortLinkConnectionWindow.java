package com.selvevio.TMv2;

import com.selvevio.log.NmpLogManager;

import java.io.InputStream;
import java.util.Properties;

/**
 * Port-to-port link connections of the topology manager. Gives the port openings drawn on the
 * device images.
 */
public class PortToPortLinkConnectionWindow {

	private static Properties imagePortMaps = null;

	/**
	 * Returns the port openings of a module/device image, one {x, y, width, height} per port
	 * index, or null for an image without a port map. The maps come with the images, in
	 * /images/giga_system/portmap.properties as "image.jpg=x,y,w,h;x,y,w,h;...".
	 */
	public static synchronized Integer[][] getDeviceImagePortMap(String imageKey) {
		if (imagePortMaps == null) {
			imagePortMaps = new Properties();
			try (InputStream is = PortToPortLinkConnectionWindow.class.getResourceAsStream("/images/giga_system/portmap.properties")) {
				if (is != null) imagePortMaps.load(is);
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		String map = imagePortMaps.getProperty(imageKey);
		if (map == null || map.trim().isEmpty()) return null;
		String[] ports = map.trim().split(";");
		Integer[][] rectangles = new Integer[ports.length][];
		for (int i = 0; i < ports.length; i++) {
			String[] values = ports[i].trim().split(",");
			rectangles[i] = new Integer[values.length];
			for (int j = 0; j < values.length; j++) rectangles[i][j] = Integer.valueOf(values[j].trim());
		}
		return rectangles;
	}
}
