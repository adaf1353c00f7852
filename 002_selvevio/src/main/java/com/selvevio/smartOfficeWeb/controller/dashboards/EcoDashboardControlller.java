/*
 * Computes the eco-dashboard figures for a building or for every building under a location:
 * electric power, energy consumed, CO2 saved and tree equivalent. Energy consumed for a building
 * comes from the difference between two readings of its global summary chart history. The savings
 * figures compare that energy with a per-day share of the configured annual consumption, then
 * apply the global carbon or tree factor. addBuildingData adds one building's figures onto a
 * shared EcoDashboard, so getEcoDashboardData can call it once per building and get totals for a
 * location.
 */
package com.selvevio.smartOfficeWeb.controller.dashboards;

import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.LocationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassPowerConsumption;
import com.selvevio.smartOfficeWeb.controller.buildingCustomization.GlobalConfigController;
import com.selvevio.smartOfficeWeb.controller.chart.ChartsEntityController;
import com.selvevio.smartOfficeWeb.controller.chart.GlobalChartHistoryController;
import com.selvevio.smartOfficeWeb.model.chart.global.GlobalSummaryChart;
import com.selvevio.smartOfficeWeb.model.dashboards.DataPointHistory;
import com.selvevio.smartOfficeWeb.model.dashboards.EcoDashboard;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.joda.time.Interval;

/**
 * Stateless holder of static helpers; every method takes what it needs as arguments.
 */
public class EcoDashboardControlller {

	/**
	 * Calculates the power consumed in Watt/h from the power in W and the elapsed time in mS
	 * 
	 * @param powerValue
	 * @param durationInMilis
	 *            - the time elapsed in mS
	 * @return
	 */
	public static double calculatePowerConsumed(double powerValue, double durationInMilis) {
		// One hour is 3,600,000 ms, so 100 W over 1,800,000 ms gives 0.5 h and 50 Wh.
		double durationH = durationInMilis / 3600000;
		return powerValue * durationH;
	}

	/**
	 * Calculates the elapsed time between the start and end dates in mS
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public static double calculateTimeElapsed(Date start, Date end) {

		// Joda's Interval throws IllegalArgumentException when end is before start, so callers
		// must pass dates in order.
		Interval interval = new Interval(start.getTime(), end.getTime());

		return interval.toDurationMillis();
	}

	/**
	 * Calculates the power consumed based on the power consumption from global chart between the start and end dates
	 * 
	 * @param bNode
	 * @param start
	 * @param end
	 * @return
	 */
	public static double getPowerConsumptionFromGlobalHistory(BuildingNode bNode, Date start, Date end, long globalChartId) {

		// The history is read as a cumulative meter: consumption is the last reading before end
		// minus the first reading after start.
		double firstValue = GlobalChartHistoryController.getHistoryInstance().getFirstValueAfterDateFromGlobalHistory(globalChartId, start);

		double lastValue = GlobalChartHistoryController.getHistoryInstance().getLastValueBeforeDateFromGlobalHistory(globalChartId, end);

		double result = lastValue - firstValue;

		// A negative difference is reported as zero consumption rather than as a negative figure.
		if (isNegative(result)) {
			return 0;
		}
		return result;
	}

	/**
	 * Method that checks if numeric value is negative
	 * 
	 * @param d
	 * @return
	 */
	public static boolean isNegative(double d) {
		// Double.compare orders -0.0 below 0.0, so -0.0 counts as negative, while NaN sorts above
		// zero and does not.
		if (Double.compare(d, 0d) < 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Calculates the elapsed time length in days
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public static long calculateDaysElapsed(Date start, Date end) {

		long diff = end.getTime() - start.getTime();
		// TimeUnit.convert truncates, so 36 hours gives 1 day and anything under 24 hours gives 0.
		long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

		return diffDays;
	}

	/**
	 * Calculates the sum off power consumption in W/h
	 * 
	 * @param dpsHistory
	 * @return
	 */
	public static double calculateTotalPowerConsumption(List<DataPointHistory> dpsHistory) {
		// A one-element array lets the lambdas below add to the running total.
		final double[] totalPowerConsumption = { 0 };
		// groupingBy keeps the list's order within each data point, so each sample's next element
		// is the following sample of the same data point.
		Map<Long, List<DataPointHistory>> historyGroupedById = dpsHistory.stream().collect(Collectors.groupingBy(DataPointHistory::getDpId));

		historyGroupedById.forEach((dpId, dpHistory) -> {
			// Each sample's value is taken as constant until the next sample of the same data
			// point, and power times that span gives its energy.
			dpHistory.forEach((actual) -> {
				// Zero samples add no energy, so they are skipped.
				if (actual.getValue() != 0.0) {
					double powerConsumed = 0;
					try {
						DataPointHistory nextPointInHistory = dpHistory.get(dpHistory.indexOf(actual) + 1);
						double durationTime = calculateTimeElapsed(actual.getDate(), nextPointInHistory.getDate());
						powerConsumed = calculatePowerConsumed(actual.getValue(), durationTime);
						totalPowerConsumption[0] += powerConsumed;

					} catch (IndexOutOfBoundsException e) {
						// last entry of the data point: count up to now
						double durationTime = calculateTimeElapsed(actual.getDate(), new Date());
						// The last sample has no successor, so its span runs to the current time.
						powerConsumed = calculatePowerConsumed(actual.getValue(), durationTime);
						totalPowerConsumption[0] += powerConsumed;
					}

				}
			});

		});
		return totalPowerConsumption[0];
	}

	/**
	 * Calculates the energy saved in W/h
	 * 
	 * @param powerConsumptionValue
	 * @param unit
	 * @param config
	 * @param start
	 * @param end
	 * @return
	 */
	public static double calculateApproxEnergySavings(double powerConsumptionValue, DataPointClassPowerConsumption.Units unit, GlobalConfigController.ConfigWrapper config, Date start, Date end) {

		// The configured annual figure is parsed as MWh; a non-numeric string throws
		// NumberFormatException.
		double annualAssumptedConsumptionInMWh = Double.parseDouble(config.getNcBuilding().getAnnualConsumption());

		double powerSaved = 0;

		// Units other than W and kW fall through and give a saving of 0.
		if (unit.equals(DataPointClassPowerConsumption.Units.W)) {
			double eachDayValue = (annualAssumptedConsumptionInMWh * 1000 * 1000) / 365;
			double powerThatShouldBeConsumed = (calculateDaysElapsed(start, end) * eachDayValue);
			// Example: 365 MWh a year gives 1,000,000 Wh a day; over 2 whole days with 500,000 Wh
			// used, the saving is 1,500,000 Wh.
			powerSaved = powerThatShouldBeConsumed - powerConsumptionValue;

		} else if (unit.equals(DataPointClassPowerConsumption.Units.kW)) {
			double eachDayValue = (annualAssumptedConsumptionInMWh * 1000) / 365;
			double assumptionForTodayInKWh = calculateDaysElapsed(start, end) * eachDayValue;
			powerSaved = assumptionForTodayInKWh - powerConsumptionValue;
		}

		return powerSaved;
	}

	/**
	 * Calculates the carbon dioxide saving in tons
	 * 
	 * @param powerConsumptionValue
	 * @param unit
	 * @return
	 */
	public static double calculateCO2Savings(double powerConsumptionValue, DataPointClassPowerConsumption.Units unit, GlobalConfigController.ConfigWrapper config, Date start, Date end) {

		// The saving can be negative when more was consumed than the daily share allows, and then
		// the CO2 figure is negative too.
		double energySaving = calculateApproxEnergySavings(powerConsumptionValue, unit, config, start, end);

		Double emissionFactorInMWh = Double.parseDouble(config.getNcGlobal().getCarbonConversion());
		double CO2SavingsInTones = 0;

		if (unit.equals(DataPointClassPowerConsumption.Units.W)) {
			// Dividing Wh by 1,000,000 gives MWh, the unit the emission factor is applied per.
			CO2SavingsInTones = ((energySaving / 1000000) * emissionFactorInMWh);
		} else if (unit.equals(DataPointClassPowerConsumption.Units.kW)) {
			CO2SavingsInTones = (energySaving / 1000) * emissionFactorInMWh;
		}
		return CO2SavingsInTones;
	}

	/**
	 * Calculates the tree equivalent of the energy saved based on the trees conversion 
	 * 
	 * @param powerConsumptionValue
	 * @param unit
	 * @param config
	 * @param start
	 * @param end
	 * @return
	 */
	public static double calculateTreeSavings(double powerConsumptionValue, DataPointClassPowerConsumption.Units unit, GlobalConfigController.ConfigWrapper config, Date start, Date end) {
		
		// The savings are recomputed here from the same inputs as in calculateCO2Savings.
		double energySaving = calculateApproxEnergySavings(powerConsumptionValue, unit, config, start, end);

		Double treesConversion = Double.parseDouble(config.getNcGlobal().getTriesConversion());
		double treeSavings = 0;

		if (unit.equals(DataPointClassPowerConsumption.Units.W)) {
			// As for CO2, the factor is applied per MWh saved.
			treeSavings = ((energySaving / 1000000) * treesConversion);
		} else if (unit.equals(DataPointClassPowerConsumption.Units.kW)) {
			treeSavings = (energySaving / 1000) * treesConversion;
		}
		return treeSavings;
	}

	/**
	 * Calculates the average of all electric power datapoints values of a buliding
	 * @param bNode
	 * @return
	 */
	public static double calculateElectricsPower(BuildingNode bNode) {
		// Only electrical power data points that save history are counted; a null class name is
		// excluded.
		List<DataPoint> dpsElectricPower = bNode.getDataPoints().stream()
				.filter(dp -> dp.isSaveHistory() && (dp.getDataPointClassName() != null && dp.getDataPointClassName().equals(DataPointClass.DataPointClassName.ElectricalPower))).collect(Collectors.toList());
		
		
		List<Double> values = new ArrayList<>();
		dpsElectricPower.stream().forEach(dp -> {
			double value = dp.getBaseUnitNumericValue();
			// Negative readings are dropped before averaging.
			if(value >= 0){
				values.add(value);
			}
		});
		
		DoubleSummaryStatistics stats	=  values.stream().mapToDouble(x -> x).summaryStatistics();
		
		// With no qualifying values the average is 0.
		return stats.getAverage();
	}

	public static void addBuildingData(BuildingNode bNode, Date start, Date end, EcoDashboard ecoDashboard, long chartId) {

		// The config holds both global factors and building settings, and the savings calculations
		// read both.
		GlobalConfigController gcc = new GlobalConfigController();
		GlobalConfigController.ConfigWrapper config = gcc.getGlobalAndBuildingConfig(bNode);

		double power = getPowerConsumptionFromGlobalHistory(bNode, start, end, chartId);

		// Each figure is added onto the dashboard's current value, so repeated calls for several
		// buildings sum up.
		ecoDashboard.setElectricPower(ecoDashboard.getElectricPower() + calculateElectricsPower(bNode));

		ecoDashboard.setPowerConsumption(ecoDashboard.getPowerConsumption() + power);

		// The consumption from the history is passed as W, so the savings treat it as Wh.
		ecoDashboard.setCO2Saving(ecoDashboard.getCO2Saving() + calculateCO2Savings(power, DataPointClassPowerConsumption.Units.W, config, start, end));

		ecoDashboard.setTreesPlanted(ecoDashboard.getTreesPlanted() + calculateTreeSavings(power, DataPointClassPowerConsumption.Units.W, config, start, end));

	}

	@SuppressWarnings("unused")
	public static EcoDashboard getEcoDashboardData(SmartOfficeNode foundNode, Date start, Date end) throws SQLException {

		List<GlobalSummaryChart> globalCharts = ChartsEntityController.getChartsController().getAllGlobalSummaryChartModels();
		EcoDashboard ecoDashboard = new EcoDashboard();

		if (foundNode instanceof BuildingNode) {
			// A building's chart is the global summary chart whose pallett data id equals the node
			// id; without one, the building adds nothing.
			GlobalSummaryChart chart = globalCharts.stream().filter(gc -> gc.getPallettDataId() == foundNode.getId()).findFirst().orElse(null);

			if (chart != null) {
				addBuildingData((BuildingNode) foundNode, start, end, ecoDashboard, chart.getGlobalSummaryChartID());
			}
		} else if (foundNode instanceof LocationNode && foundNode.getChildren() != null && !foundNode.getChildren().isEmpty()) {

			if (foundNode.getChildren() == null || foundNode.getChildren().isEmpty()) {
				return null;
			}
			// Each child is cast to BuildingNode, so a child of any other type throws
			// ClassCastException.
			List<SmartOfficeNode> buildings = foundNode.getChildren();

			buildings.forEach(building -> {

				GlobalSummaryChart chart = globalCharts.stream().filter(gc -> gc.getPallettDataId() == building.getId()).findFirst().orElse(null);

				if (chart != null) {
					addBuildingData((BuildingNode) building, start, end, ecoDashboard, chart.getGlobalSummaryChartID());
				}
			});

		}


		// Nodes that are neither buildings nor locations with children get a dashboard with its
		// default values.
		return ecoDashboard;
	}

}
