package com.selvevio.device.modularSystem;

import com.selvevio.gui.GuiLogicAndAdditionalWindows;

import java.util.HashMap;

/**
 * Describes the ports of the modules of the MS modular (CWDM) systems by their module image, as
 * the module drawing of GuiLogicAndAdditionalWindows lays out their link LEDs.
 */
public class ModulesDescriptor_MsCwdm {

	/**
	 * Port layout per module image, one letter per port index: T = twisted pair (tpLink),
	 * F = fibre optic (fbLink). Modules of other images (also q, a1 and a2, whose ports are
	 * tpLink1 and fbLink1) have the plain order tpLink1, fbLink1, tpLink2, fbLink2 that
	 * checkDeviceLinkStatus uses without a list, and are not listed.
	 */
	static final HashMap<String, String> portLayouts = new HashMap<String, String>();
	static {
		for (String image : new String[] { "p.jpg", "n.jpg", "n1.jpg", "s.jpg", "s1.jpg", "q1.jpg", "m.jpg" })
			portLayouts.put(image, "FF");
		for (String image : new String[] { "f1.jpg", "f2.jpg", "f3.jpg" })
			portLayouts.put(image, "TFTF");
		portLayouts.put("q2.jpg", "T");
	}

	/**
	 * Returns the names of the module's ports by port index, e.g. "1 [TP]" or "2 [FO]", or null
	 * for a module of unknown layout.
	 */
	public static String[] getModulePortList(String artNo) {
		if (artNo == null) return null;
		String layout = portLayouts.get(GuiLogicAndAdditionalWindows.getInstance().getModuleImage(artNo));
		if (layout == null) return null;
		String[] ports = new String[layout.length()];
		for (int i = 0; i < ports.length; i++)
			ports[i] = (i + 1) + (layout.charAt(i) == 'T' ? " [TP]" : " [FO]");
		return ports;
	}
}
