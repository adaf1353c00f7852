package com.selvevio.smartOfficeWeb.controller.chart;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.restApi.model.sbm.tree.FolderCategory;
import com.selvevio.client_server.server.restApi.model.sbm.tree.RoomAutomationPallett;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOfficeWeb.model.chart.global.GlobalSummaryChart;
import com.selvevio.taskExecutorService.globalData.GlobalDataScheduler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.EntityTransaction;

/**
 * Controller class for handling the database logic of global chart history table.
 */
public class GlobalChartHistoryController {

    /**
     * Instance of this controller class.
     */
    private static GlobalChartHistoryController globalChartHistoryController = null;

    /**
     * Returns the instance of this class.
     *
     * @return the instance of this class.
     */
    public static GlobalChartHistoryController getHistoryInstance() {
        // The lazy creation is not synchronized, so concurrent first calls could build more than
        // one instance.
        if (globalChartHistoryController == null) {
            globalChartHistoryController = new GlobalChartHistoryController();
        }
        return globalChartHistoryController;
    }

    /**
     * Inserts min, max, avg and sum values to the database.
     *
     * @param id     ID of current global chart (building)
     * @param minVal min value to be inserted in the database.
     * @param maxVal max value to be inserted in the database.
     * @param avgVal avg value to be inserted in the database.
     * @param sumVal sum value to be inserted in the database.
     */
    public void insertHistoryValues(long id, double minVal, double maxVal, double avgVal, double sumVal) {
        Connection dbConnection = this.openDBConnection();
        Statement s;
        try
        {
            if (dbConnection != null)
            {
                // Every value column is NOT NULL double, and NaN becomes 0. For example, an
                // average over zero samples arrives as NaN and is stored as 0.0.
                double minValue = Double.isNaN(minVal) ? 0 : minVal;
                double maxValue = Double.isNaN(maxVal) ? 0 : maxVal;
                double avgValue = Double.isNaN(avgVal) ? 0 : avgVal;
                double sumValue = Double.isNaN(sumVal) ? 0 : sumVal;
                s = dbConnection.createStatement();
                // Numbers and the timestamp are joined into the SQL text. Timestamp.toString gives
                // "yyyy-mm-dd hh:mm:ss.fffffffff" in the JVM's default time zone.
                String query = "INSERT INTO GlobalHistory (GLOBAL_CHART_ID, ENTRY_TIME, MIN_VALUE, MAX_VALUE, AVG_VALUE, SUM_VALUE) VALUES "
                        + "("
                        + id
                        + ",'"
                        + new Timestamp(System.currentTimeMillis())
                        + "',"
                        + minValue
                        + ","
                        + maxValue
                        + ","
                        + avgValue
                        + ","
                        + sumValue
                        + ")";
                s.executeUpdate(query);
                s.close();
            }
        } catch (Exception e)
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
        // This runs after the catch, so the connection is released even when the insert fails.
        // When the insert fails, the statement is left unclosed.
        closeDBConnection(dbConnection);
    }

    /**
     * Deletes all previous min, max, avg and sum values from the database.
     *
     * @param id ID of current global chart (building)
     */
    public void deleteHistory(long id) {
        Connection dbConnection = this.openDBConnection();
        Statement s;
        if (dbConnection != null)
        {
            try
            {
                s = dbConnection.createStatement();
                // This targets the GlobalHistory table that insertHistoryValues writes to and the
                // getters read from.
                String query = "DELETE FROM GlobalHistory WHERE GLOBAL_CHART_ID = " + id;
                s.executeUpdate(query);
                s.close();
            } catch (Exception e)
            {
                NmpLogManager.getLogManager().debugLog(e);
            }
            // This only runs when a connection was opened. A failed delete is logged and the
            // connection is still closed.
            closeDBConnection(dbConnection);
        }
    }


    /**
     * Opens database connection.
     *
     * @return the instance of database connection.
     */
    private Connection openDBConnection() {
        // Server mode uses the local connection, and any other mode uses the remote one. Either
        // may be null, and every caller checks for that.
        if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
        {
            return DbConnector.getDbConnectorInstance().getDbConnection();
        } else
        {
            return DbConnector.getDbConnectorInstance().getRemoteDbConnection();
        }
    }

    /**
     * Closes database connection.
     *
     * @param dbConnection instance of database connection
     */
    private void closeDBConnection(Connection dbConnection) {
        try
        {
            if (dbConnection != null)
            {
                dbConnection.close();
                // This only clears the local parameter and has no effect on the caller's
                // reference.
                dbConnection = null;
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Creates Global Chart when a new building is created/added to smart office model.
     *
     * @param palletId     New Building ID
     * @param buildingName New Building Name
     */
    public void createGlobalChartForNewBuilding(int palletId, String buildingName) {
        // Every building gets two predefined charts, PowerConsumption and ElectricalPower.
        // createInitialGlobalChartsIfNeeded and the rename prefixes depend on exactly these class
        // names and name prefixes.
        GlobalSummaryChart gsc = new GlobalSummaryChart();
        gsc.setVersion("1.0.1");
        gsc.setChartClass("PowerConsumption");
        gsc.setChartType("BAR");
        gsc.setFolderCategory(FolderCategory.FolderBuildingRoomAutomationNode);
        gsc.setName("Global Power Consumption - " + buildingName);
        gsc.setPallett(RoomAutomationPallett.BuildingNode);
        gsc.setUserName("Super Admin");
        gsc.setPallettDataId(palletId);
        gsc.setPredefinedChart(true);
        // The chart is stored first, so its ID is presumably set before the scheduler job is
        // created from it.
        ChartsEntityController.getChartsController().addGlobalSummaryChartModel(gsc);
        //Create a global schedule job
        GlobalDataScheduler.getScheduleInstance().addGlobalChartJob(gsc);

        GlobalSummaryChart gscep = new GlobalSummaryChart();
        gscep.setVersion("1.0.1");
        gscep.setChartClass("ElectricalPower");
        gscep.setChartType("BAR");
        gscep.setFolderCategory(FolderCategory.FolderBuildingRoomAutomationNode);
        gscep.setName("Global Electrical Power - " + buildingName);
        gscep.setPallett(RoomAutomationPallett.BuildingNode);
        gscep.setUserName("Super Admin");
        gscep.setPallettDataId(palletId);
        gscep.setPredefinedChart(true);
        ChartsEntityController.getChartsController().addGlobalSummaryChartModel(gscep);
        //Create a global schedule job
        GlobalDataScheduler.getScheduleInstance().addGlobalChartJob(gscep);
    }


    /**
     * Renames the global chart associated with the building.
     *
     * @param palletId        ID of the building associated to the global chart.
     * @param newBuildingName new name of the building associated with the global chart.
     */
    public void renameGlobalChartIfBuildingNameChanged(int palletId, String newBuildingName) {
        List<GlobalSummaryChart> globalChartModels = ChartsEntityController.getChartsController().getAllGlobalSummaryChartModels();
        // This matches every chart whose PallettDataId equals the building ID, whatever its chart
        // class.
        List<GlobalSummaryChart> gscList = globalChartModels.stream().filter(gc -> gc.getPallettDataId() == palletId).collect(Collectors.toList());
        // One transaction is shared by every chart update in this rename.
        EntityTransaction entityTransaction = ChartsEntityController.getChartsController().getEntityTransaction();
        gscList.forEach(gsc -> {
            GlobalSummaryChart chart = ChartsEntityController.getChartsController().getGlobalSummaryChartModel(gsc.getGlobalSummaryChartID());
            // When the chart is not found, the update and reschedule below still run, with null.
            if (chart != null)
            {
                // Keep the name prefix matching the chart class
                String namePrefix = "ElectricalPower".equals(chart.getChartClass())
                        ? "Global Electrical Power - " : "Global Power Consumption - ";
                chart.setName(namePrefix + newBuildingName);
                // These self-assignments leave the fields unchanged. Only the name and the
                // predefined flag actually change.
                chart.setFolderCategory(chart.getFolderCategory());
                chart.setPallett(chart.getPallett());
                chart.setPallettDataId(chart.getPallettDataId());
                chart.setPredefinedChart(true);
                chart.setChartClass(chart.getChartClass());
                chart.setUserName(chart.getUserName());
                chart.setChartType(chart.getChartType());
                chart.setDefinitionsDps(chart.getDefinitionsDps());
            }
            ChartsEntityController.getChartsController().updateGlobalSummaryChartModel(chart, entityTransaction);
            //Reschedule the global chart job
            GlobalDataScheduler.getScheduleInstance().updateScheduleTaskJob(chart);
        });
    }

    /**
     * Creates the missing global charts and their schedule jobs for all buildings in smart office model
     * and upgrades charts of version 1.0.0 to predefined charts.
     */
    public void createInitialGlobalChartsIfNeeded() {
        List<GlobalSummaryChart> globalChartModels = ChartsEntityController.getChartsController().getAllGlobalSummaryChartModels();

        SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        if (root != null)
        {
            if (root.getChildren() != null && !root.getChildren().isEmpty())
            {
                List<SmartOfficeNode> locations = root.getChildren();
                if (locations != null && !locations.isEmpty())
                {
                    if (globalChartModels != null)
                    {
                        List<SmartOfficeNode> buildings = new ArrayList<>();
                        // Buildings are expected to be the grandchildren of the root: root, then
                        // locations, then buildings. A location with a null child list would throw
                        // here.
                        locations.forEach(location -> {
                            buildings.addAll(location.getChildren());
                        });

                        buildings.forEach(building -> {
                            Optional<GlobalSummaryChart> foundPowerConsumption = null;
                            Optional<GlobalSummaryChart> foundElectricalPower = null;
                            int buildingID = building.getId();
                            // Each building is checked separately for both chart classes, so
                            // running this again only creates the charts that are missing and
                            // never duplicates them.
                            foundPowerConsumption = globalChartModels.stream().filter(globalChart -> (globalChart.getPallettDataId() == buildingID) && globalChart.getChartClass().equals(DataPointClass.DataPointClassName.PowerConsumption.toString())).findAny();
                            foundElectricalPower = globalChartModels.stream().filter(globalChart -> (globalChart.getPallettDataId() == buildingID) && globalChart.getChartClass().equals(DataPointClass.DataPointClassName.ElectricalPower.toString())).findAny();
                            if (!foundPowerConsumption.isPresent())
                            {
                                GlobalSummaryChart gsc1 = new GlobalSummaryChart();
                                gsc1.setVersion("1.0.1");
                                gsc1.setChartClass("PowerConsumption");
                                gsc1.setChartType("BAR");
                                gsc1.setFolderCategory(FolderCategory.FolderBuildingRoomAutomationNode);
                                gsc1.setName("Global Power Consumption - " + building.getLabel());
                                gsc1.setPallett(RoomAutomationPallett.BuildingNode);
                                gsc1.setUserName("Super Admin");
                                gsc1.setPallettDataId(buildingID);
                                gsc1.setPredefinedChart(true);
                                ChartsEntityController.getChartsController().addGlobalSummaryChartModel(gsc1);
                                GlobalDataScheduler.getScheduleInstance().addGlobalChartJob(gsc1);
                            }
                            if(!foundElectricalPower.isPresent()) {
                                GlobalSummaryChart gsc1 = new GlobalSummaryChart();
                                gsc1.setVersion("1.0.1");
                                gsc1.setChartClass("ElectricalPower");
                                gsc1.setChartType("BAR");
                                gsc1.setFolderCategory(FolderCategory.FolderBuildingRoomAutomationNode);
                                gsc1.setName("Global Electrical Power - " + building.getLabel());
                                gsc1.setPallett(RoomAutomationPallett.BuildingNode);
                                gsc1.setUserName("Super Admin");
                                gsc1.setPallettDataId(buildingID);
                                gsc1.setPredefinedChart(true);
                                ChartsEntityController.getChartsController().addGlobalSummaryChartModel(gsc1);
                                //Create a global schedule job
                                GlobalDataScheduler.getScheduleInstance().addGlobalChartJob(gsc1);
                            }
                        });
                        // The upgrade step only looks at charts that existed before this call,
                        // because globalChartModels was fetched before any charts were created.
                        for (GlobalSummaryChart gsc : globalChartModels)
                        {
                            // Only charts at version 1.0.0 that are not yet predefined are marked
                            // predefined and raised to 1.0.1. Charts already at 1.0.1 are left as
                            // they are.
                            if (gsc.getVersion().equals("1.0.0"))
                            {
                                if (!gsc.isPredefinedChart())
                                {
                                    gsc.setPredefinedChart(true);
                                    gsc.setVersion("1.0.1");
                                    // A null transaction is passed here, unlike the rename, which
                                    // shares one transaction.
                                    ChartsEntityController.getChartsController().updateGlobalSummaryChartModel(gsc, null);
                                    GlobalDataScheduler.getScheduleInstance().updateScheduleTaskJob(gsc);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a SQL query for the creation of 'GlobalHistory' table in the database.
     *
     * @param dpQuery list containing the SQL query for the creation of all the tables in the database.
     */
    public void addCreateTable(List<String> dpQuery) {
        // ID is generated by the database, so INSERT statements leave it out. Every value column
        // rejects NULL, which is why NaN is replaced by 0 on insert.
        String queryDataPointHistory = "CREATE TABLE GlobalHistory "
                + "(ID bigint NOT NULL GENERATED ALWAYS AS IDENTITY,"
                + "GLOBAL_CHART_ID bigint NOT NULL,"
                + "ENTRY_TIME timestamp NOT NULL,"
                + "MIN_VALUE double NOT NULL,"
                + "MAX_VALUE double NOT NULL,"
                + "AVG_VALUE double NOT NULL,"
                + "SUM_VALUE double NOT NULL,"
                + "PRIMARY KEY (ID))";
        dpQuery.add(queryDataPointHistory);
    }

    /**
     * Fetches the first sum value at or after a given date from the database.
     *
     * @param globalChartId id of current global chart.
     * @param start         start date.
     * @return the first sum value at or after a given date from the database.
     */
    public double getFirstValueAfterDateFromGlobalHistory(long globalChartId, Date start) {
        Connection dbConnection = this.openDBConnection();
        double value = 0.0;
        Statement s;
        ResultSet rs;
        String rangeTime;
        try
        {
            if (dbConnection != null)
            {
                // The text is compared with ENTRY_TIME at second precision and in the JVM's
                // default time zone, the same zone the Timestamp in insertHistoryValues is written
                // in.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rangeTime = " AND Entry_time >= '" + sdf.format(start.getTime()) + "'";
                s = dbConnection.createStatement();
                String query = "SELECT Entry_time, Sum_value FROM GlobalHistory WHERE GLOBAL_CHART_ID = "
                        + globalChartId
                        + rangeTime
                        + " ORDER BY ENTRY_TIME ASC fetch first 1 rows only";
                rs = s.executeQuery(query);

                if (rs != null)
                {
                    // The query limits the result to one row, so this loop runs at most once and
                    // value holds that row's SUM_VALUE, column 2 of the select list.
                    while (rs.next())
                    {
                        value =  rs.getDouble(2);
                    }
                    rs.close();
                }
                s.close();
            }
        } catch (Exception e)
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
        // This runs after the catch, so the connection is released even when the query fails.
        closeDBConnection(dbConnection);
        return value;
    }


    /**
     * Fetches the last sum value at or before a given date from the database.
     *
     * @param globalChartId id of current global chart.
     * @param end           end date, the current date if null.
     * @return the last sum value at or before a given date from the database.
     */
    public double getLastValueBeforeDateFromGlobalHistory(long globalChartId, Date end) {
        Connection dbConnection = this.openDBConnection();
        Statement s;
        ResultSet rs;
        String rangeTime;
        double value = 0.0;
        try
        {
            if (dbConnection != null)
            {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = end != null ? sdf.format(end.getTime()) : sdf.format(new Date().getTime());
                rangeTime = " AND Entry_time <= '" + formattedDate + "'";
                s = dbConnection.createStatement();
                String query = "SELECT Entry_time, Sum_value FROM GlobalHistory WHERE GLOBAL_CHART_ID = "
                        + globalChartId
                        + rangeTime
                        + " ORDER BY ENTRY_TIME DESC fetch first 1 rows only";
                rs = s.executeQuery(query);

                if (rs != null)
                {
                    // At most one row comes back, ordered newest first, so this reads the latest
                    // SUM_VALUE at or before the end date.
                    while (rs.next())
                    {
                        value=  rs.getDouble(2);
                    }
                    rs.close();
                }
                s.close();
            }
        } catch (Exception e)
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
        // This runs after the catch, so the connection is released even when the query fails.
        closeDBConnection(dbConnection);
        return value;
    }


}
