/*
 * Holds the settings read from JSON for one data point, keyed by parameter id, and answers which
 * were given and what their values are.
 */
package com.selvevio.smartOffice.controller;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.selvevio.smartOffice.controller.SmartDirectorDataPointsJsonConfigurationController.DataPointConfigurationParameterId;

import java.util.EnumMap;

/**
 * The settings given for one data point; only the parameters present are applied. Keys are the
 * parameter ids (any case), other keys are ignored.
 */
public class DataPointConfiguration {

	private final EnumMap<DataPointConfigurationParameterId, String> parameters = new EnumMap<>(DataPointConfigurationParameterId.class);

	/**
	 * Jackson calls this for each JSON property without its own setter; a key matching a parameter
	 * id name in any case is stored as the value's toString, so true becomes "true", while unknown
	 * keys and null values are dropped and a repeated key keeps the last value.
	 */
	@JsonAnySetter
	public void setParameter(String key, Object value) {
		for (DataPointConfigurationParameterId id : DataPointConfigurationParameterId.values()) {
			if (id.name().equalsIgnoreCase(key) && value != null) {
				parameters.put(id, value.toString());
			}
		}
	}

	public boolean containsConfigurationParameter(DataPointConfigurationParameterId id) {
		return parameters.containsKey(id);
	}

	/**
	 * False when SAVE_HISTORY was not given, since parseBoolean(null) is false; only a
	 * case-insensitive "true" gives true.
	 */
	public boolean isSaveHistory() {
		return Boolean.parseBoolean(parameters.get(DataPointConfigurationParameterId.SAVE_HISTORY));
	}

	public String getUnit() {
		return parameters.get(DataPointConfigurationParameterId.UNIT);
	}

	public String getMainValueKey() {
		return parameters.get(DataPointConfigurationParameterId.MAIN_VALUE_KEY);
	}
}
