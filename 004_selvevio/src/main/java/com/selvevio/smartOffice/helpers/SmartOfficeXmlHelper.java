package com.selvevio.smartOffice.helpers;

import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensor;

import java.util.ArrayList;

/**
 * Operational states reported in the smartoffice_status frame of a Smart Director (devices,
 * actors, sensors and groups): the known state codes, their names and their severity (0 = ok,
 * 1 = warning, 2 = alarm). Each state list is ordered by rising severity, so the state found
 * furthest along the list is the worst one.
 */
public class SmartOfficeXmlHelper {

	private static SmartOfficeXmlHelper smartOfficeXmlHelper = null;

	// Severity per state code (index = code)
	private static final int[] DEVICE_SEVERITY = { 1, 2, 0, 1, 2, 1, 1, 0, 1, 2 };
	private static final int[] ACTOR_SEVERITY = { 1, 0, 0, 0, 0, 2, 2, 0, 0 };
	private static final int[] SENSOR_SEVERITY = { 1, 0, 1, 1, 1, 2, 2 };
	private static final int[] GROUP_SEVERITY = { 1, 0, 0, 1 };

	private static final String[] SEVERITY_NAMES = { "OK", "WARNING", "ALARM" };

	private SmartOfficeXmlHelper() {
	}

	public static SmartOfficeXmlHelper getSmartOfficeXmlHelper() {
		if (smartOfficeXmlHelper == null) {
			smartOfficeXmlHelper = new SmartOfficeXmlHelper();
		}
		return smartOfficeXmlHelper;
	}

	/**
	 * The codes sorted by severity (stable, so codes of the same severity keep their order).
	 */
	private static ArrayList<String> states(int[] severity) {
		ArrayList<String> states = new ArrayList<>();
		for (int s = 0; s <= 2; s++) {
			for (int code = 0; code < severity.length; code++) {
				if (severity[code] == s) {
					states.add(Integer.toString(code));
				}
			}
		}
		return states;
	}

	/**
	 * -1 for a state that is not a known code.
	 */
	private static int severity(int[] severity, String state) {
		try {
			int code = Integer.parseInt(state);
			return code >= 0 && code < severity.length ? severity[code] : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	public ArrayList<String> getDeviceOperationalStates() {
		return states(DEVICE_SEVERITY);
	}

	public ArrayList<String> getActorStates() {
		return states(ACTOR_SEVERITY);
	}

	public ArrayList<String> getSensorStates() {
		return states(SENSOR_SEVERITY);
	}

	public ArrayList<String> getGroupStates() {
		return states(GROUP_SEVERITY);
	}

	public int getDeviceOperationalStateSeverity(String state) {
		return severity(DEVICE_SEVERITY, state);
	}

	public int getActorOperationalStateSeverity(String state) {
		return severity(ACTOR_SEVERITY, state);
	}

	public int getSensorOperationalStateSeverity(String state) {
		return severity(SENSOR_SEVERITY, state);
	}

	public int getGroupOperationalStateSeverity(String state) {
		return severity(GROUP_SEVERITY, state);
	}

	/**
	 * Devices have no named states: the text is the severity with the code, e.g. "ALARM (4)".
	 */
	public String getDeviceOperationalStateString(String state) {
		int severity = getDeviceOperationalStateSeverity(state);
		return (severity >= 0 ? SEVERITY_NAMES[severity] : "UNKNOWN") + " (" + state + ")";
	}

	public String getActorStateString(String state) {
		return DataPointSmartDirectorActor.ActorState.fromString(state).name();
	}

	public String getSensorStateString(String state) {
		return DataPointSmartDirectorSensor.SensorState.fromString(state).name();
	}

	public String getGroupStateString(String state) {
		return DataPointSmartDirectorActorGroup.ActorGroupState.fromString(state).name();
	}

	/**
	 * Text of a device_type of the device_information list, used as the problem attribute; the
	 * frame carries no names for the types, so it is the type code, e.g. "type 3".
	 */
	public String getDeviceTypeString(String deviceType) {
		return "type " + deviceType;
	}
}
