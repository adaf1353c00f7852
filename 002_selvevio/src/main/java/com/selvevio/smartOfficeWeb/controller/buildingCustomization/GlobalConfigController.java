/*
 * Reads and writes eco settings as rows of the SOConfig table, keyed by node id and key. Node 0
 * holds the currency, the energy price and the two conversion factors, and each building's node id
 * holds its annual consumption. Updates go through writeValues, which replaces each non-null value
 * with a delete and an insert. Reads go through readValues and fill in defaults for keys that have
 * no row. buildGlobalConfiguration walks the smart office tree to gather every building's value
 * into one JSON string.
 */
package com.selvevio.smartOfficeWeb.controller.buildingCustomization;

import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.BuildingConfigurationBuildingConfigModel;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.BuildingConfigurationGlobalConfigModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonObjectBuilder;

import org.springframework.http.HttpStatus;

/**
 * Global (node 0) and per building configuration of the eco figures, kept as key/value rows of the
 * SOConfig table. Values not set yet read as "0".
 */
public class GlobalConfigController {

	/**
	 * Node id under which the global keys are stored, alongside the buildings' own node ids.
	 */
	private static final int GLOBAL_NODE_ID = 0;

	/**
	 * The global configuration together with the one of a building.
	 */
	public static class ConfigWrapper {
		private final BuildingConfigurationGlobalConfigModel ncGlobal;
		private final BuildingConfigurationBuildingConfigModel ncBuilding;

		public ConfigWrapper(BuildingConfigurationGlobalConfigModel ncGlobal, BuildingConfigurationBuildingConfigModel ncBuilding) {
			this.ncGlobal = ncGlobal;
			this.ncBuilding = ncBuilding;
		}

		public BuildingConfigurationGlobalConfigModel getNcGlobal() {
			return ncGlobal;
		}

		public BuildingConfigurationBuildingConfigModel getNcBuilding() {
			return ncBuilding;
		}
	}

	/**
	 * Runs two separate reads, one per node; building must not be null.
	 */
	public ConfigWrapper getGlobalAndBuildingConfig(SmartOfficeNode building) {
		return new ConfigWrapper(getGlobalConfig(), getBuildingConfig(building.getId()));
	}

	/**
	 * A null field is skipped by writeValues, so it keeps its stored value rather than being
	 * cleared.
	 */
	public void updateGlobalConfig(BuildingConfigurationGlobalConfigModel config) {
		Map<String, String> values = new HashMap<>();
		values.put("currency", config.getCurrency());
		values.put("energyPriceMWh", config.getEnergyPriceMWh());
		values.put("triesConversion", config.getTriesConversion());
		values.put("carbonConversion", config.getCarbonConversion());
		writeValues(GLOBAL_NODE_ID, values);
	}

	public void updateBuildingConfig(BuildingConfigurationBuildingConfigModel config) {
		// A missing node gives null, which also fails instanceof, so unknown ids and non-building
		// nodes are both refused with BC010 before anything is written.
		if (!(SmartOfficeModelController.getSmartOfficeModelController().findNodeById(config.getBuildingId()) instanceof BuildingNode)) {
			throw new CustomException(ExceptionCode.BC010, HttpStatus.NOT_ACCEPTABLE);
		}
		Map<String, String> values = new HashMap<>();
		values.put("annualConsumption", config.getAnnualConsumption());
		writeValues(config.getBuildingId(), values);
	}

	/**
	 * The global configuration and that of every building, as JSON.
	 */
	public String buildGlobalConfiguration(String contextUser) {
		BuildingConfigurationGlobalConfigModel global = getGlobalConfig();
		JsonObjectBuilder job = Json.createObjectBuilder()
				.add("currency", global.getCurrency())
				.add("energyPriceMWh", global.getEnergyPriceMWh())
				.add("triesConversion", global.getTriesConversion())
				.add("carbonConversion", global.getCarbonConversion());
		JsonObjectBuilder buildings = Json.createObjectBuilder();
		SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
		if (root != null) {
			// Buildings are looked for only two levels down, as children of the root's children; a
			// building placed elsewhere in the tree is not listed.
			for (SmartOfficeNode location : root.getChildren()) {
				for (SmartOfficeNode building : location.getChildren()) {
					if (building instanceof BuildingNode) {
						// Keyed by the building id as text, e.g. {"7":{"annualConsumption":"0"}}
						// for building 7 with no row yet; each building costs one query.
						buildings.add(Integer.toString(building.getId()), Json.createObjectBuilder()
								.add("annualConsumption", getBuildingConfig(building.getId()).getAnnualConsumption()));
					}
				}
			}
		}
		job.add("buildings", buildings);
		return job.build().toString();
	}

	private BuildingConfigurationGlobalConfigModel getGlobalConfig() {
		Map<String, String> values = readValues(GLOBAL_NODE_ID);
		BuildingConfigurationGlobalConfigModel global = new BuildingConfigurationGlobalConfigModel();
		global.setCurrency(values.getOrDefault("currency", ""));
		// A missing key gives "0" for the numbers and an empty string for the currency.
		global.setEnergyPriceMWh(values.getOrDefault("energyPriceMWh", "0"));
		global.setTriesConversion(values.getOrDefault("triesConversion", "0"));
		global.setCarbonConversion(values.getOrDefault("carbonConversion", "0"));
		return global;
	}

	private BuildingConfigurationBuildingConfigModel getBuildingConfig(int buildingId) {
		BuildingConfigurationBuildingConfigModel building = new BuildingConfigurationBuildingConfigModel();
		building.setBuildingId(buildingId);
		building.setAnnualConsumption(readValues(buildingId).getOrDefault("annualConsumption", "0"));
		return building;
	}

	/**
	 * Duplicate keys for a node keep the last row read. A database error is only logged, and the
	 * method returns what was read so far, possibly nothing, so callers see defaults.
	 */
	private Map<String, String> readValues(int nodeId) {
		Map<String, String> values = new HashMap<>();
		try (Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
				PreparedStatement ps = connection.prepareStatement("SELECT n_key, n_value FROM SOConfig WHERE NODE_ID = ?")) {
			ps.setInt(1, nodeId);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					values.put(rs.getString(1), rs.getString(2));
				}
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return values;
	}

	private void writeValues(int nodeId, Map<String, String> values) {
		try (Connection connection = DbConnector.getDbConnectorInstance().getDbConnection()) {
			for (Map.Entry<String, String> entry : values.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				// Deleting then inserting each key leaves one row for the node and key as long as
				// both statements succeed; keys are visited in HashMap order.
				try (PreparedStatement delete = connection.prepareStatement("DELETE FROM SOConfig WHERE NODE_ID = ? AND n_key = ?");
						PreparedStatement insert = connection.prepareStatement("INSERT INTO SOConfig (NODE_ID, n_key, n_value) VALUES (?, ?, ?)")) {
					delete.setInt(1, nodeId);
					delete.setString(2, entry.getKey());
					delete.executeUpdate();
					insert.setInt(1, nodeId);
					insert.setString(2, entry.getKey());
					insert.setString(3, entry.getValue());
					insert.executeUpdate();
				}
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			// Unlike reads, a failed write reaches the caller, wrapped with the original exception
			// as its cause.
			throw new IllegalStateException("Configuration could not be saved", e);
		}
	}
}
