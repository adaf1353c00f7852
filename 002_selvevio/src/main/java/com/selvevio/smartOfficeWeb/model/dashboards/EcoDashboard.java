package com.selvevio.smartOfficeWeb.model.dashboards;

import javax.json.Json;
import javax.json.JsonObject;

/**
 * Figures of the eco dashboard of a building or location over a time range: power consumption,
 * average electrical power and the CO2 and trees saved against the assumed consumption.
 */
public class EcoDashboard {

	private double powerConsumption;
	private double electricPower;
	private double CO2Saving;
	private double treesPlanted;

	public double getPowerConsumption() {
		return powerConsumption;
	}

	public void setPowerConsumption(double powerConsumption) {
		this.powerConsumption = powerConsumption;
	}

	public double getElectricPower() {
		return electricPower;
	}

	public void setElectricPower(double electricPower) {
		this.electricPower = electricPower;
	}

	public double getCO2Saving() {
		return CO2Saving;
	}

	public void setCO2Saving(double CO2Saving) {
		this.CO2Saving = CO2Saving;
	}

	public double getTreesPlanted() {
		return treesPlanted;
	}

	public void setTreesPlanted(double treesPlanted) {
		this.treesPlanted = treesPlanted;
	}

	/**
	 * The figures keyed by their dashboard label.
	 */
	public JsonObject getLabelsData() {
		return Json.createObjectBuilder()
				.add("powerConsumption", powerConsumption)
				.add("electricPower", electricPower)
				.add("co2Saving", CO2Saving)
				.add("treesPlanted", treesPlanted)
				.build();
	}
}
