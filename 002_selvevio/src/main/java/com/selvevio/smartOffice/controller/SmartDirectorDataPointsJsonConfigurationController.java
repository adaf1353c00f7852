/*
 * Keeps one shared instance that tunes data points from JSON files and maps device attribute names
 * to data point classes. Per-point settings come from ./data/DataPointsConfiguration.json. The
 * attribute map merges a default file in ./data with a custom file in the app's config folder, and
 * custom entries win on equal keys. The custom file is watched, and each change to it rebuilds the
 * merged map through onModified, so callers of the lookup methods see edits without a restart.
 */
package com.selvevio.smartOffice.controller;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.FileObserver;
import com.selvevio.applicationLogic.FileWatcher;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class SmartDirectorDataPointsJsonConfigurationController implements FileObserver {

	/**
	 * Parameters that a point's configuration entry may carry; configureDataPoint walks them in
	 * declaration order and applies only those the entry contains.
	 */
	public enum DataPointConfigurationParameterId {
		SAVE_HISTORY, NAME, MAIN_VALUE_KEY, UNIT;
	}

	private static SmartDirectorDataPointsJsonConfigurationController smartDirectorDataPointsJsonConfigurationControllerInstance = null;

	private DataPointsConfiguration dataPointsConfiguration = null;
	private HashMap<String, String> defaultAttributeMap = null;
	/**
	 * Last parsed custom map; it is kept here even when a later reload fails to parse the file.
	 */
	private HashMap<String, String> customAttributeMap = null;
	/**
	 * Merged lookup map used by mapDataPointAttribute and isKnownAttribute; it is rebuilt in place
	 * and never replaced after init.
	 */
	private HashMap<String, String> attributeMap = null;

	private SmartDirectorDataPointsJsonConfigurationController() {
		try {
			File customConfigFolder = new File(ApplicationLogic.getApplicationLogicInstance().getStaticAppPath() + File.separator + "config");
			if (!customConfigFolder.exists())
				customConfigFolder.mkdir();
			File customAttributeMapFile = new File(ApplicationLogic.getApplicationLogicInstance().getStaticAppPath() + File.separator + "config" + File.separator
					+ "SmartDirectorAttributeMap.json");
			// A new custom file gets "{}" so it parses to an empty map and the watcher has a file
			// to observe.
			if (!customAttributeMapFile.exists()) {
				customAttributeMapFile.createNewFile();
				FileUtils.writeStringToFile(customAttributeMapFile, "{}", "UTF-8");
			}
			FileWatcher.getFileWatcherInstance().watchFile(this,
					ApplicationLogic.getApplicationLogicInstance().getStaticAppPath() + File.separator + "config" + File.separator + "SmartDirectorAttributeMap.json");
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}

		// Runs even if folder, file or watcher setup failed, since those errors are only logged.
		init();
	}

	private void init() {
		attributeMap = new HashMap<>();
		// read the configuration file
		try {
			File dataPointsConfigurationFile = new File("./data/DataPointsConfiguration.json");
			if (dataPointsConfigurationFile.exists()) {
				ObjectMapper mapper = new ObjectMapper();
				dataPointsConfiguration = mapper.readValue(dataPointsConfigurationFile, DataPointsConfiguration.class);
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		// Read the attribute map file
		try {
			File attributeMapFile = new File("./data/SmartDirectorAttributeMap.json");
			if (attributeMapFile.exists()) {
				ObjectMapper mapper = new ObjectMapper();
				// A missing or unreadable default file leaves defaultAttributeMap null, and the
				// merge then holds only custom entries.
				defaultAttributeMap = (HashMap<String, String>) mapper.readValue(attributeMapFile, new TypeReference<Map<String, String>>() {
				});

				if (defaultAttributeMap != null)
					attributeMap.putAll(defaultAttributeMap);
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}

		loadCustomAttributeMapFile();
	}

	private void loadCustomAttributeMapFile() {
		try {
			// Clearing and re-adding the defaults before the custom entries lets putAll override
			// defaults, and drops custom keys removed from the file. If parsing fails, the map
			// keeps only the defaults.
			attributeMap.clear();

			if (defaultAttributeMap != null)
				attributeMap.putAll(defaultAttributeMap);

			File attributeMapFile = new File(ApplicationLogic.getApplicationLogicInstance().getStaticAppPath() + File.separator + "config" + File.separator
					+ "SmartDirectorAttributeMap.json");
			if (attributeMapFile.exists()) {
				ObjectMapper mapper = new ObjectMapper();
				customAttributeMap = (HashMap<String, String>) mapper.readValue(attributeMapFile, new TypeReference<Map<String, String>>() {
				});

				if (customAttributeMap != null)
					attributeMap.putAll(customAttributeMap);
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Created lazily on the first call; that call does the file setup, the watcher registration
	 * and the first load.
	 */
	public static SmartDirectorDataPointsJsonConfigurationController getDataPointsJsonConfigurationController() {
		if (smartDirectorDataPointsJsonConfigurationControllerInstance == null)
			smartDirectorDataPointsJsonConfigurationControllerInstance = new SmartDirectorDataPointsJsonConfigurationController();
		return smartDirectorDataPointsJsonConfigurationControllerInstance;
	}

	/**
	 * Sensors and actors are keyed as device:instance:attribute, e.g. device "d1", instance 2,
	 * attribute TEMP gives "d1:2:TEMP"; every other point uses its name. With no matching entry
	 * the point is left unchanged.
	 */
	public void configureDataPoint(DataPoint dp) {
		if (dp != null) {
			// determine the data point id
			String dpName = dp.getName();

			// SmartDirector sensor and actor
			if (dp instanceof DataPointSmartDirectorSensor || dp instanceof DataPointSmartDirectorActor) {
				if (dp instanceof DataPointSmartDirectorSensor) {
					dpName = ((DataPointSmartDirectorSensor) dp).getDevice();
					dpName = dpName + ":" + ((DataPointSmartDirectorSensor) dp).getInstance();
					dpName = dpName + ":" + ((DataPointSmartDirectorSensor) dp).getAttribute().toString();
				} else if (dp instanceof DataPointSmartDirectorActor) {
					dpName = ((DataPointSmartDirectorActor) dp).getDevice();
					dpName = dpName + ":" + ((DataPointSmartDirectorActor) dp).getInstance();
					dpName = dpName + ":" + ((DataPointSmartDirectorActor) dp).getAttribute().toString();
				}
			}

			// get the data point configuration from file
			DataPointConfiguration dpCfg = getDataPointConfiguration(dpName);
			if (dpCfg != null) {
				for (DataPointConfigurationParameterId dataPointConfigurationParameterId : DataPointConfigurationParameterId.values()) {
					if (dpCfg.containsConfigurationParameter(dataPointConfigurationParameterId)) {
						if (dataPointConfigurationParameterId == DataPointConfigurationParameterId.SAVE_HISTORY) {
							dp.setSaveHistory(dpCfg.isSaveHistory());
						} else if (dataPointConfigurationParameterId == DataPointConfigurationParameterId.UNIT) {
							dp.setUnit(dpCfg.getUnit());
						} else if (dp instanceof DataPointSmartDirectorSensorGroup) {
							if (dataPointConfigurationParameterId == DataPointConfigurationParameterId.MAIN_VALUE_KEY)
								((DataPointSmartDirectorSensorGroup) dp).setMainValueKey(dpCfg.getMainValueKey());
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null when no configuration file was loaded or the key is absent.
	 */
	private DataPointConfiguration getDataPointConfiguration(String dataPointName) {
		if (this.containsDataPointConfiguration(dataPointName))
			return dataPointsConfiguration.getDataPoints().get(dataPointName);
		else {
			return null;
		}
	}

	private boolean containsDataPointConfiguration(String dataPointName) {
		if (dataPointsConfiguration != null && dataPointsConfiguration.getDataPoints() != null && dataPointsConfiguration.getDataPoints().containsKey(dataPointName)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Lookup is case-sensitive; unmapped attributes fall back to Other.
	 */
	public DataPointClass.DataPointClassName mapDataPointAttribute(String attribute) {
		if (attributeMap != null && attributeMap.containsKey(attribute)) {
			return DataPointClass.DataPointClassName.fromString(attributeMap.get(attribute));
		} else {
			return DataPointClass.DataPointClassName.Other;
		}
	}

	/**
	 * Compares case-insensitively over the merged keys, so "Temp" matches a key "temp".
	 */
	public boolean isKnownAttribute(String attribute) {
		if (attribute != null) {
			// check the attribute
			long attrCnt = attributeMap.keySet().stream().filter(u -> u.toLowerCase().equals(attribute.toLowerCase())).count();
			// Exactly one match is required, so keys that differ only in case, such as "Temp" and
			// "temp", make the attribute count as unknown.
			if (attrCnt == 1L)
				return true;
		}
		return false;
	}

	@Override
	public void onModified(String fileName) {
		// Matches on the bare file name, so fileName must not be null.
		if (fileName.equals("SmartDirectorAttributeMap.json")) {
			loadCustomAttributeMapFile();
		}
	}
}
