/*
 * Fills the info tab folder of a modular chassis with the general tab, a modules tab listing each
 * module's fields by slot, and a details tab that holds a nested folder with one tab per occupied
 * slot. The modules tab reads the Utilities module map, whose keys carry the slot as their third
 * colon-separated part. The details tab walks the polled module table in the device's SNMP map.
 * createTextInfo hands each slot to createModuleDetails, which picks a per-module class by article
 * or board OID and returns false when none matches, so the caller builds a plain tab instead.
 */
package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.DeviceInfoTab;
import com.selvevio.device.Utilities;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.log.NmpLogManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;

/**
 * Info tabs of the modular 10G and 100G systems: the general data, the modules and, third (the
 * visualisation selects it by its title info.txt4 when a module is clicked), the module details:
 * one tab per occupied slot, "<family> in slot <n>", built by the module's own class.
 */
public class Modular10GSystemCTabInfo {

	/**
	 * Label f is shown with the module map's value under integer key f, so this order must follow
	 * that map's field numbering.
	 */
	static final String[] MODULE_FIELDS = { "Article number", "Serial number", "Firmware version", "Hardware version",
			"Temperature", "Status" };

	/**
	 * A column key is TABLE + column + "." + row index, e.g. TABLE + "3.5" for the article of row
	 * 5.
	 */
	static final String TABLE = ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.";

	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, Font textInfoFont) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		DeviceInfoTab.createGeneralTab(device, cTabFolder, textInfoFont);

		Composite c = DeviceInfoTab.createTab(cTabFolder, al.bundle.getString("info.txt3"));
		// The TreeMap sorts modules by slot, e.g. key "a:b:4" goes to slot 4; a non-numeric third
		// part throws out of the method, and two keys with the same slot keep only the later.
		TreeMap<Integer, HashMap<Integer, String>> modules = new TreeMap<Integer, HashMap<Integer, String>>();
		for (Map.Entry<String, HashMap<Integer, String>> module : new Utilities(device).getModulesData().entrySet())
			modules.put(Integer.parseInt(module.getKey().split(":")[2]), module.getValue());
		for (Map.Entry<Integer, HashMap<Integer, String>> module : modules.entrySet()) {
			DeviceInfoTab.addRow(c, textInfoFont, "Slot " + module.getKey(), "");
			for (int f = 0; f < MODULE_FIELDS.length; f++)
				DeviceInfoTab.addRow(c, textInfoFont, "    " + MODULE_FIELDS[f], module.getValue().get(f));
		}
		DeviceInfoTab.pack(c);

		CTabItem tiDetails = new CTabItem(cTabFolder, SWT.NONE);
		tiDetails.setText(al.bundle.getString("info.txt4"));
		// The nested folder becomes the details item's control; the module classes add their tabs
		// to it.
		CTabFolder moduleTabFolder = new CTabFolder(cTabFolder, SWT.BORDER);
		moduleTabFolder.setSimple(true);
		if (textInfoFont != null)
			moduleTabFolder.setFont(textInfoFont);
		moduleTabFolder.setSelectionForeground(cTabFolder.getDisplay().getSystemColor(SWT.COLOR_BLUE));
		tiDetails.setControl(moduleTabFolder);

		// the polled module table, as the poll reads it: index column .1, slot .2, article .3, board OID .7
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
		TreeMap<Integer, String[]> slots = new TreeMap<Integer, String[]>();
		// Without polled data no slot is found, and the details folder stays empty and unselected.
		if (data != null)
			for (String key : data.keySet()) {
				// Each entry of column .1 gives a row index. The row is kept only with both a slot
				// (.2) and an article (.3) that is not "empty".
				String index = data.get(key);
				if (!key.startsWith(TABLE + "1.") || data.get(TABLE + "2." + index) == null || data.get(TABLE + "3." + index) == null
						|| data.get(TABLE + "3." + index).equals("empty"))
					continue;
				try {
					// A non-numeric slot drops just this row.
					int slot = Integer.parseInt(data.get(TABLE + "2." + index));
					String art = data.get(TABLE + "3." + index);
					// the 5 slot chassis shows its passive modules in another slot (see its visualisation)
					if (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL && (art.equals("PM-AC")
							|| art.equals("pmpassive") || art.equals("msXTPAC") || art.equals("MS430516M")))
						slot = slot == 6 || slot == 4 ? slot - 1 : slot == 5 ? 2 : slot;
					// Before this, passive articles on the five slot chassis are moved: 6 to 5, 4
					// to 3, 5 to 2, e.g. a PM-AC reported in slot 6 is keyed 5. The reported slot
					// stays third for the details, and a later row for the same key replaces an
					// earlier one.
					slots.put(slot, new String[] { art, data.get(TABLE + "7." + index), data.get(TABLE + "2." + index) });
				} catch (NumberFormatException e) {
				}
			}

		for (Map.Entry<Integer, String[]> slot : slots.entrySet()) {
			String art = slot.getValue()[0];
			// The two big chassis types name families with getBigSystemModuleFamily, all others
			// with getModuleFamily.
			String family = device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_6HU || device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU
					? Modular10GSystemVisualisation.getBigSystemModuleFamily(art) : Modular10GSystemVisualisation.getModuleFamily(art);
			String title = family + " in slot " + slot.getKey();
			CTabItem tiModule = new CTabItem(moduleTabFolder, SWT.NONE);
			tiModule.setText(title);
			// The reported slot is parsed, not the remapped key, and a row without a board OID
			// passes "" so the OID tests never see null. An exception is only logged, and the item
			// stays as created.
			try {
				// the module's own data is polled under "slot<n>_" of the slot the table reports
				if (!createModuleDetails(moduleTabFolder, tiModule, device, Integer.parseInt(slot.getValue()[2]), art,
						slot.getValue()[1] != null ? slot.getValue()[1] : "")) {
					// a module without a details class: its table entry
					Composite m = DeviceInfoTab.createTab(moduleTabFolder, title);
					// createTab makes its own tab with this title, so the item made above is
					// disposed.
					tiModule.dispose();
					DeviceInfoTab.addRow(m, textInfoFont, "Article number", art);
					DeviceInfoTab.pack(m);
				}
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		if (moduleTabFolder.getItemCount() > 0)
			moduleTabFolder.setSelection(0);
	}

	/**
	 * Builds the details of one module with the class of its family, chosen by article or board OID
	 * as the poll chooses the module's objects; false for a module without such a class.
	 */
	boolean createModuleDetails(CTabFolder f, CTabItem ti, DeviceObject device, int slotNo, String art, String oid) {
		// Board OIDs are matched as this prefix plus a family number and ".7".
		String ent = "1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".";
		// The first match wins, so a board OID match takes effect even for another article, and
		// startsWith tests catch article variants.
		if (art.equals("msXTP10GTDM2"))
			new Modular10GSystemCTabModule_msXTP10GTDM2().createModuleDetails(f, ti, device, slotNo);
		else if (art.equals("msXTP10GTDM4V"))
			new Modular10GSystemCTabModule_msXTP10GTDM4V().createModuleDetails(f, ti, device, slotNo);
		else if (art.equals("msXTP20020E40MA"))
			new Modular10GSystemCTabModule_msXTP20020E40MA().createModuleDetails(f, ti, device, slotNo);
		else if (oid.equals(ent + "87.7") || art.equals("msXTP200G20MPF-PM"))
			new Modular10GSystemCTabModule_msXTP200G20MPF_PM().createModuleDetails(f, ti, device, slotNo);
		else if (art.equals("msXTP600FRS06-SF"))
			new Modular10GSystemCTabModule_msXTP600FRS06_SF().createModuleDetails(f, ti, device, slotNo);
		else if (art.equals("msXTPAPC"))
			new Modular10GSystemCTabModule_msXTPAPC().createModuleDetails(f, ti, device, slotNo);
		else if (oid.equals(ent + "71.7") || art.equals("msXTPLPM1") || art.equals("PM_OPS2"))
			new Modular10GSystemCTabModule_msXTPLPM1().createModuleDetails(f, ti, device, slotNo);
		else if (art.equals("msXTPO6006MP"))
			new Modular10GSystemCTabModule_msXTPO6006MP().createModuleDetails(f, ti, device, slotNo);
		else if (oid.equals(ent + "61.7") || art.equals("msXTPOAB-17") || art.equals("PM_OABP-HCS"))
			new Modular10GSystemCTabModule_msXTPOAB_17().createModuleDetails(f, ti, device, slotNo);
		else if (oid.equals(ent + "95.7") || art.equals("PM_OTDR") || art.equals("msXTPOTDR-PM"))
			new Modular10GSystemCTabModule_msXTPOTDR().createModuleDetails(f, ti, device, slotNo);
		else if (oid.equals(ent + "47.7"))
			new Modular10GSystemCTabModule_pm1008pc().createModuleDetails(f, ti, device, slotNo);
		else if (art.equals("pm1001lh") || art.equals("msXTP10GLH") || art.equals("pm1001vlh") || art.equals("msXTP10GVLH")
				|| art.equals("msXTPC10G") || art.equals("msXTPC10GHC"))
			new Modular10GSystemCTabModule_pm1001lh().createModuleDetails(f, ti, art, device, slotNo);
		else if (art.equals("pm1001rr") || art.equals("msXTP10GRR") || art.equals("msXTP10GRRT"))
			new Modular10GSystemCTabModule_pm1001rr().createModuleDetails(f, ti, device, slotNo);
		else if (art.equals("pm801rr") || art.equals("msXTP8GRR"))
			new Modular10GSystemCTabModule_pm801rr().createModuleDetails(f, ti, device, slotNo);
		else if (art.equals("pm253") || art.equals("msXTP2G5TDM3"))
			new Modular10GSystemCTabModule_pm253().createModuleDetails(f, ti, device, slotNo);
		else if (art.equals("pm1008") || art.equals("msXTP10GTDM8") || art.equals("msXTP10GD") || art.equals("msXTP10GTDMXC")
				|| art.equals("pm1005") || art.equals("msXTP10GTDM5") || art.equals("pm1004") || art.equals("msXTP10GTDM4")
				|| art.equals("msXTP10GTD"))
			new Modular10GSystemCTabModule_pm1008_5_4().createModuleDetails(f, ti, device, slotNo, art, false);
		else if (art.startsWith("msXTP100G10MP") || art.startsWith("RM_10010MP"))
			new Modular100GSystemCTabModule_msXTP100G10MP().createModuleDetails(f, ti, device, slotNo);
		else if (art.startsWith("msXTP100GE40"))
			new Modular100GSystemCTabModule_msXTP100GE40().createModuleDetails(f, ti, device, slotNo);
		else if (art.equals("msXTP100GEMUX"))
			new Modular100GSystemCTabModule_msXTP100GEMUX().createModuleDetails(f, ti, device, slotNo);
		else if (oid.equals(ent + "90.7") || art.equals("PM_200FRS02") || art.equals("msXTP200FRS02"))
			new Modular100GSystemCTabModule_msXTP200FRS02().createModuleDetails(f, ti, device, slotNo);
		else
			return false;
		return true;
	}
}
