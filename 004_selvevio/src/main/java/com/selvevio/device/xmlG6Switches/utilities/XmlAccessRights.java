package com.selvevio.device.xmlG6Switches.utilities;

import com.selvevio.deviceDataBeans.DeviceObject;

/**
 * Rights of the switch users on its XML groups, from the "access_config" document: the struct
 * "user" lists the users (par "user_name", one val per user index), the structs "config_rights"
 * and "status_rights" hold one par per group with the right of each user index
 * (0 no access, 1 read only, 2 read/write). A group with no entry there is read/write.
 */
public class XmlAccessRights {

	public static final int NO_ACCESS = 0;
	public static final int READ_ONLY = 1;
	public static final int READ_WRITE = 2;

	private final DeviceObject device;

	public XmlAccessRights(DeviceObject device) {
		this.device = device;
	}

	public int checkConfigGroupAccessRights(String user, String group) {
		return checkRights(user, "config_rights", group);
	}

	public int checkStatusGroupAccessRights(String user, String group) {
		return checkRights(user, "status_rights", group);
	}

	private int checkRights(String user, String rights, String group) {
		XmlHandler xh = XmlHandler.getXmlHandlerInstance();
		int idx = xh.getValueList_stax(device, "access_config", "//xml//config//struct[@name='user']/par[@name='user_name']").indexOf(user);
		// an unknown user may look, not change
		if (idx < 0)
			return READ_ONLY;
		String value = xh.getValueIndexed_stax(device, "access_config",
				"//xml//config//struct[@name='" + rights + "']/par[@name='" + group + "']", idx);
		return value.isEmpty() ? READ_WRITE : (int) XmlHandler.converter_toLongValue(value);
	}
}
