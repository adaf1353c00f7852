package com.selvevio.tools;

import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.teraMileChassis.LmmpConfigurationManager;
import com.selvevio.device.xmlG6Switches.utilities.ConfigHandler;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.log.NmpLogManager;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.HashMap;

public class ConfigImportExportTool
{
	/**
	 * Builds the list of XML config groups from the flags and restores them from the file at path.
	 * Read-only devices are refused with false before anything is read.
	 */
	public boolean importXMLSwitchConfiguration(boolean backup, boolean edit, DeviceObject device, String path,
			boolean port, boolean devi, boolean poE, boolean qoS,
			boolean vlan, boolean snmp, boolean pacc, boolean radius, boolean syslog,
			boolean stp, boolean igmp, boolean mng, boolean cdp,
			boolean rtc, boolean lacp, boolean msp, boolean forceSnmp)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		boolean test = true;
		try
		{
			ArrayList<String> groups = new ArrayList<String>();
			if (port)
			{
				groups.add("port_config");
			}
			if (devi)
			{
				if (!groups.contains("snmp_config"))
					groups.add("snmp_config");
				groups.add("system_config");
				groups.add("sfp_config");
				groups.add("ring_config");
				groups.add("scriptdata_config");
			}
			if (mng)
			{
				groups.add("access_config");
				groups.add("cli_config");
				groups.add("web_config");
				groups.add("files_config");
				groups.add("acl_config");
			}
			if (poE)
			{
				groups.add("poe_config");
			}

			if (qoS)
			{
				groups.add("qos_config");
			}
			if (vlan)
			{
				groups.add("vlan_config");
			}
			// When devi already added snmp_config, this check keeps the group from being listed
			// twice.
			if (snmp && !groups.contains("snmp_config"))
			{
				groups.add("snmp_config");
			}
			if (pacc)
			{
				groups.add("pacc_config");
			}
			if (radius)
			{
				groups.add("radius_config");
			}
			if (syslog)
			{
				groups.add("event_config");
				groups.add("logging_config");
			}
			if (stp)
			{
				groups.add("stp_config");
			}
			if (igmp)
			{
				groups.add("igmp_config");
			}
			if (cdp)
			{
				groups.add("lldp_config");
			}
			if (rtc)
			{
				groups.add("ntp_config");
			}
			if (lacp)
			{
				groups.add("lacp_config");
			}
			if (msp)
			{
				groups.add("msp1000_config");
			}

			// Only the groups selected by the flags are restored; if none are set the list is
			// empty.
			test = ConfigHandler.restoreXmlConfiguration(device, path, groups);
			// derive the SNMP engine id from the device MAC address
			if (snmp && forceSnmp)
			{
				XmlHandler.getXmlHandlerInstance().setValue(device, "snmp_config",
						XmlHandler.xpath_config_snmp_v3_config_snmp_engine_id,
						device.getDeviceMac().replaceAll(":", "").replaceAll("-", ""));
			}
			// Reached only when the restore and the engine id update threw nothing.
			device.unlockAllFrames();
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			test = false;
		}
		return test;
	}

	/**
	 * Reads a serialized HashMap<String, byte[]> written by exportBinaryUdpDeviceConfiguration and
	 * merges selected C0 bytes into the device frame.
	 */
	public boolean importBinaryMpcConfiguration(boolean backup, boolean edit, DeviceObject device, String path) {
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) {
			return false;
		}
		boolean test = true;
		try {
			FileInputStream fis = new FileInputStream(path);
			// Deserialization is limited to HashMap, String and byte[]; any other class in the
			// file throws InvalidClassException, which is caught below and makes the import return
			// false.
			ObjectInputStream ois = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String name = desc.getName();
					if (!name.equals(HashMap.class.getName()) && !name.equals(String.class.getName())
							&& !name.equals(byte[].class.getName())) {
						throw new InvalidClassException(name, "Unexpected class in configuration file");
					}
					return super.resolveClass(desc);
				}
			};
			Object o = ois.readObject();
			fis.close();
			ois.close();
			if (o instanceof HashMap<?, ?>) {
				@SuppressWarnings("unchecked")
				HashMap<String, byte[]> deviceConfig = (HashMap<String, byte[]>) o;
				if (deviceConfig.containsKey("C0") && device.checkDeviceUdpDataFrame("C0")) {
					byte[] frame_config = deviceConfig.get("C0");
					byte[] frame_device = device
							.getDeviceUdpDataFrame("C0");
					// copy only the configuration bytes (offset, length) from the stored frame
					int[][] config_bytes = {{28, 1},{149, 1},{32, 1},{153, 1},{34, 1},{155, 1},{146, 1},{161, 1},{35, 1},{156, 1},{96, 1},{97, 1}};
					for (int i = 0; i < config_bytes.length; i++)
						System.arraycopy(frame_config, config_bytes[i][0], frame_device, config_bytes[i][0], config_bytes[i][1]);
					// The merged C0 bytes are written back under the "M" key.
					device.setDeviceUdpDataFrame("M", frame_device, true);
					return test;
				}
			} else {
				test = false;
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			test = false;
		}
		return test;
	}

	/**
	 * Errors from the JSON API are not logged and only show as false.
	 */
	public boolean importG7DeviceConfiguration(DeviceObject device, String path)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			boolean test = JsonApiActions.getJsonApiActions(device).configImportFromFile(path, true);
			return test;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean importG6sDeviceConfiguration(DeviceObject device, String path)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			boolean test = JsonApiActions.getJsonApiActions(device).configImportFromFile(path, true);
			return test;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Writes the device UDP data map with Java serialization. I/O errors are swallowed and only
	 * show as false.
	 */
	public boolean exportBinaryUdpDeviceConfiguration(DeviceObject device, String path)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			FileOutputStream fos = new FileOutputStream(path);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(device.getDeviceUdpDataMap());
			oos.close();
			fos.close();
			return true;
		}
		catch (Exception e)
		{
		}
		return false;
	}

	public boolean exportXMLDeviceConfiguration(DeviceObject device, String path)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			boolean test = ConfigHandler.backupXmlConfiguration(device, path, false);
			return test;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean exportG7DeviceConfiguration(DeviceObject device, String path)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			boolean test = JsonApiActions.getJsonApiActions(device).configExportToFile(path);
			return test;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean exportG6sDeviceConfiguration(DeviceObject device, String path)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			boolean test = JsonApiActions.getJsonApiActions(device).configExportToFile(path);
			return test;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean exportLmmpDeviceConfiguration(DeviceObject device, String path, String fileName)
	{
		if (device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO))
		{
			return false;
		}
		try
		{
			LmmpConfigurationManager manager = new LmmpConfigurationManager(device, path, fileName);
			boolean test = manager.backupConfiguration(false);
			return test;
		}
		catch (Exception e)
		{
			return false;
		}
	}

}
