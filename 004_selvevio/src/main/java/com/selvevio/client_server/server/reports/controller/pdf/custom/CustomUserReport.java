/*
 * Builds the data and the Jasper parameter map for a PDF report that compares one data-point class
 * in a building across two time frames. createBuildingReport walks the building tree: the
 * building, the floors under its first child, and the rooms under each floor. For each node,
 * initNodesDps collects that class's history-saving data points. getDpsValues then runs one
 * buildQuery statement per time frame to get an average (numeric and unsigned types) or a count
 * (other types) for every node. The results are stored as NodeData in a BuildingReportData, which
 * the fill methods read to put texts, chart sources and table rows into the params map.
 */
package com.selvevio.client_server.server.reports.controller.pdf.custom;

import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.reports.controller.helpers.ReportsDataController;
import com.selvevio.client_server.server.reports.enums.ReportType;
import com.selvevio.client_server.server.reports.model.BuildingReport;
import com.selvevio.client_server.server.reports.model.BuildingReportData;
import com.selvevio.client_server.server.reports.model.NodeData;
import com.selvevio.client_server.server.reports.model.NodeDataPdfWrapper;
import com.selvevio.client_server.server.reports.model.ReportChartData;
import com.selvevio.client_server.server.reports.model.customDpClass.CustomReportDataWrapper;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Keeps no state of its own: every method works on the BuildingReportData, node lists or maps
 * passed in, and tree lookups go through the SmartOfficeModelController singleton.
 */
public class CustomUserReport {

    /**
     * Treats the root's children as locations and their children as buildings, flattening those
     * two levels into one list; a null root or a root without children gives an empty list.
     */
    protected List<SmartOfficeNode> getBuildings() {
        SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        if (root == null || root.getChildren() == null || root.getChildren().isEmpty()) {
            return new ArrayList<>();
        }
        List<SmartOfficeNode> locations = root.getChildren();
        List<SmartOfficeNode> allBuildings = new ArrayList<>();

        locations.forEach(loc -> allBuildings.addAll(loc.getChildren()));

        return allBuildings.isEmpty() ? new ArrayList<>():
                allBuildings;
    }

    /***
     * generate pdf data
     * @param rd
     * @return
     */
    public List<NodeDataPdfWrapper> generatePdfData(BuildingReportData rd) {
        // Produces one table row wrapper per node, in the order getAllNodes returns them, carrying
        // the node's values for both time frames.
        List<NodeData> allNodes = ReportsDataController.getAllNodes(rd);

        List<NodeDataPdfWrapper> pdfDataList = new ArrayList<>();
        allNodes.forEach(node -> pdfDataList.add(new NodeDataPdfWrapper(node, node.getPowerConsumptionValue(), node.getPowerConsumptionValue2(), true)));
        return pdfDataList;
    }

    /***
     * init building power consumption chart data
     * @param bd
     * @return
     */
    public List<ReportChartData> initBuildingPowerConsChartData(BuildingReportData bd){
        List<ReportChartData> chartsData = new ArrayList<>();
        // Each label is built from the "from" and "to" entries of a time frame map, so each bar is
        // named by its date range.
        String date1 = ReportsDataController.createDateRangeString(bd.getCustomReportData().getTimeFrame1().get("from"),bd.getCustomReportData().getTimeFrame1().get("to"), true);
        String date2 = ReportsDataController.createDateRangeString(bd.getCustomReportData().getTimeFrame2().get("from"),bd.getCustomReportData().getTimeFrame2().get("to"), true);

        // Reads the entry stored under "building" by createBuildingReport; for example, values
        // 12.5 and 0 leave only the "bmonth1" bar after the zero filter.
        chartsData.add(new ReportChartData(
                date1,
                bd.getBuildingData().get("building").getPowerConsumptionValue(),
                "bmonth1")
        );

        chartsData.add(new ReportChartData(
                date2,
                bd.getBuildingData().get("building").getPowerConsumptionValue2(),
                "bmonth2")
        );

        // filter zero values
        return chartsData.stream().filter(cd -> cd.getValue() > 0).collect(Collectors.toList());
    }

    /**
     * An unnamed node gets a fresh random UUID on each call, so distinct unnamed nodes never share
     * a chart category; since label and key call this separately, they differ too.
     */
    private String getName(NodeData nd) {
        return nd.getName()!= null && !nd.getName().equals("")? nd.getName(): UUID.randomUUID().toString();
    }

    /***
     * init nodes consumption chart data
     * @param top10Nodes
     * @param nodeType
     * @return
     */
    public List<ReportChartData> initNodesConsumptionChartData(List<NodeData> top10Nodes, String nodeType) {
        // One entry per node in list order, with the name as both label and key; nodes whose value
        // is 0 or below are dropped, so a chart can show fewer than ten bars.
        List<ReportChartData> chartsData = new ArrayList<>();
        top10Nodes.forEach(nd -> chartsData.add(new ReportChartData(
                getName(nd),
                nd.getPowerConsumptionValue(),
                getName(nd))));

        // filter zero values
        return chartsData.stream().filter(cd -> cd.getValue() > 0).collect(Collectors.toList());
    }

    private String getClassName(BuildingReportData bd) {
        return bd.getCustomReportData().getClassName().name();
    }

    /**
     * The type test matches buildQuery's choice of AVG versus COUNT. With lower true, a numeric
     * class gives "average " plus the lower-cased enum name; any other type gives the enum name
     * unchanged plus " changes count". The flag only changes the case of "average".
     */
    private String getClassInfoText(BuildingReportData bd, boolean lower){
        String className = getClassName(bd);
        DataPointClass.DataType dataType = bd.getCustomReportData().getDataType();
        String avg = lower?"average":"Average";
        String info  = !dataType.equals(DataPointClass.DataType.NUMERIC) && !dataType.equals(DataPointClass.DataType.UNSIGNED_INTEGER)? className+" changes count":
                avg +" "+className.toLowerCase();

        return info;
    }

    /**
     * Returns the unit wrapped as " [unit]" with a leading space so it can be appended straight
     * after a heading; a null or empty unit gives an empty string.
     */
    private String getUnit(BuildingReportData bd) {
        return bd.getCustomReportData().getUnit() != null && !bd.getCustomReportData().getUnit().equals("") ? " [" + bd.getCustomReportData().getUnit() + "]" : "";
    }

    /**
     * Uses only the first time frame's value of the building entry.
     */
    private String getBuildingConsumptionText(BuildingReportData bd) {
        NodeData data = bd.getBuildingData().get("building");
        String text  = "Building "+getClassInfoText(bd, true)+" value: " + data.getPowerConsumptionValue() + bd.getCustomReportData().getUnit();
        return text;
    }

    /**
     * A valueType of "lowest" takes the min1/min2 entries from findExtremeValues' map, and any
     * other value takes max1/max2. Only the first time frame's node goes into the text; the second
     * only has to be present, otherwise the line is empty. For example, FLOOR and "highest" give
     * "The floor highest average ...: <name>: <value> <unit>".
     */
    private String getNodeConsumptionText(HashMap<String, NodeData> extremeValues, String nodeType, String valueType, BuildingReportData bd) {
        NodeData month1;
        NodeData month2;
        if (valueType.equals("lowest")) {
            month1 = extremeValues.get("min1");
            month2 = extremeValues.get("min2");
        } else {
            month1 = extremeValues.get("max1");
            month2 = extremeValues.get("max2");
        }

        if (month2 != null && month1 != null) {
            String text = "The " + nodeType.toLowerCase() + " " + valueType + " " +getClassInfoText(bd, true)+": "
                    + month1.getName() + ": " + month1.getPowerConsumptionValue() + " " + bd.getCustomReportData().getUnit();
            return text;
        }

        return "";
    }

    /***
     * fill report facility descriptions data
     * @param params
     * @param bd
     */
    protected void fillDescriptionData(Map<String, Object> params, BuildingReportData bd) {
        // The title line in reportDetails uses only the first time frame's range.
        String className = bd.getCustomReportData().getClassName().name();
        params.put("buildingName", bd.getCustomReportData().getBuildingNode().getLabel());

        params.put("dpClassValue", bd.getCustomReportData().getClassName().name());
        params.put("dpClassValue2", bd.getCustomReportData().getClassName().name());
        params.put("reportDetails", className+" Report " + ReportsDataController.createDateRangeString(bd.getCustomReportData().getTimeFrame1().get("from"),
                bd.getCustomReportData().getTimeFrame1().get("to"),false));

        params.put("textInfo1", className+" extreme values from the building in selected time frame");
        params.put("textInfo2", getBuildingConsumptionText(bd));
        // The extreme values are found once per node group and shared by the highest and lowest
        // lines.
        HashMap<String, NodeData> floorsExtremeValues = ReportsDataController.findExtremeValues(bd.getFloorsData());
        params.put("textInfo3", getNodeConsumptionText(floorsExtremeValues, "FLOOR", "highest", bd));
        params.put("textInfo4", getNodeConsumptionText(floorsExtremeValues, "FLOOR", "lowest", bd));
        HashMap<String, NodeData> roomsExtremeValues = ReportsDataController.findExtremeValues(bd.getRoomsData());
        params.put("textInfo5", getNodeConsumptionText(roomsExtremeValues, "ROOM", "highest", bd));
        params.put("textInfo6", getNodeConsumptionText(roomsExtremeValues, "ROOM", "lowest", bd));
    }

    /***
     * fill report charts data
     * @param params
     * @param bd
     */
    protected void fillChartsData(Map<String, Object> params, BuildingReportData bd) {
        // Each chart data source is put only when it has at least one positive value, so for an
        // empty chart its key is absent from params; the caption texts below are always put.
        String className = bd.getCustomReportData().getClassName().name();
        params.put("chartsHeader", className + " data visualization");

        // Building Power Consumption Chart Data
        List<ReportChartData> bdata = initBuildingPowerConsChartData(bd);
        if (!bdata.isEmpty())
            params.put("buildingConsumptionDataList", new JRBeanCollectionDataSource(bdata));

        // Both rankings come from the node maps stored by createBuildingReport.
        List<ReportChartData> roomsTop10Data = initNodesConsumptionChartData(ReportsDataController.getTop10Nodes(bd.getRoomsData()), "ROOM");
        if (!roomsTop10Data.isEmpty())
            params.put("roomsConsumptionDataList", new JRBeanCollectionDataSource(roomsTop10Data));

        List<ReportChartData> floorsTop10Data = initNodesConsumptionChartData(ReportsDataController.getTop10Nodes(bd.getFloorsData()), "FLOOR");
        if (!floorsTop10Data.isEmpty())
            params.put("floorsConsumptionDataList", new JRBeanCollectionDataSource(floorsTop10Data));

        params.put("buildingChart", "Chart 1. Comparison of "+getClassInfoText(bd, true) +" data between two periods from the building");
        params.put("floorsChart", "Chart 2. Top 10 floor highest "+getClassInfoText(bd, true));
        params.put("roomsChart", "Chart 3. Top 10 room highest "+getClassInfoText(bd, true));
    }

    /***
     * fill report table data
     * @param params
     * @param bd
     */
    protected void fillTableData(Map<String, Object> params, BuildingReportData bd) {
        // The table rows go in as a plain list, unlike the chart parameters, which are wrapped in
        // JRBeanCollectionDataSource.
        String className = getClassName(bd);
        List<NodeDataPdfWrapper> pdfList = generatePdfData(bd);
        params.put("pdfDataList", pdfList);
        params.put("tableTimeFrame1", ReportsDataController.createDateRangeString(bd.getCustomReportData().getTimeFrame1().get("from"),
                bd.getCustomReportData().getTimeFrame1().get("to"),false));
        params.put("tableTimeFrame2", ReportsDataController.createDateRangeString(bd.getCustomReportData().getTimeFrame2().get("from"),
                bd.getCustomReportData().getTimeFrame2().get("to"),false));
        params.put("tableHeader", "Detailed "+className.toLowerCase()+" data from the building");
        params.put("tableInfo", "Table 1. Presentation of data from individual parts of the building in two time intervals");
        params.put("tableChangeUnit", "[%]");
        params.put("tableChangeCol", "Change");
        // The column heading joins the class text and the unit, e.g. "Average <class> [kWh]" for a
        // numeric class with unit kWh.
        params.put("tableColDpClassName", getClassInfoText(bd, false) +getUnit(bd));
    }

    /***
     * get building data based on created building report
     * @param building
     * @param dataWrapper
     * @return
     */
    public BuildingReport createBuildingReport(SmartOfficeNode building, CustomReportDataWrapper dataWrapper) {
        BuildingReportData data = new BuildingReportData();
        // the values are those of the class's data points: without a unit given, the texts and the table show the class's unit
        if (dataWrapper.getUnit() == null)
            dataWrapper.setUnit(SmartOfficeModelController.getSmartOfficeModelController().getDataPointClass(dataWrapper.getClassName()).getUnit());
        data.setCustomReportData(dataWrapper);
        // Floors are taken only from the building's first child. If that lookup throws, the
        // building is never added to allNodes, so nothing is queried and every value becomes 0.
        List<SmartOfficeNode> allNodes = new ArrayList<>();
        List<SmartOfficeNode> floors = new ArrayList<>();
        List<SmartOfficeNode> rooms = new ArrayList<>();
        try {
            floors.addAll(building.getChildren().get(0).getChildren());
            floors.forEach(floor -> rooms.addAll(floor.getChildren()));
            allNodes.add(building);
            allNodes.addAll(floors);
            allNodes.addAll(rooms);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        HashMap<String, NodeData> buildingData = new HashMap<>();
        List<Long> allDpsList = new ArrayList<>();
        // initNodesDps also fills allDpsList, which both queries below need for their WHERE
        // clause, so it must run first.
        HashMap<Integer, List<Long>> nodesDps = initNodesDps(allNodes, data.getCustomReportData().getClassName(), allDpsList);
        // true selects time frame 1 and false time frame 2; each call runs its own query over the
        // same data points.
        HashMap<Integer, Double> nodesValues = getDpsValues(data,nodesDps, allDpsList, true);
        HashMap<Integer, Double> nodesValuesTimeFrame2 = getDpsValues(data,nodesDps, allDpsList, false);

        // A node is missing from the value map when it has no positive result, and such nodes
        // count as 0 here and for floors and rooms.
        double valTimeFrame1 = nodesValues.containsKey(building.getId())?nodesValues.get(building.getId()):0;
        double valTimeFrame2 = nodesValuesTimeFrame2.containsKey(building.getId())?nodesValuesTimeFrame2.get(building.getId()):0;

        buildingData.put("building", new NodeData(
                        building.getLabel(),
                        "BUILDING",
                        building.getNodeLocationPath(),
                        valTimeFrame1,
                        valTimeFrame2,
                        ReportsDataController.calculatePercentageDifference(valTimeFrame1, valTimeFrame2))
        );
        HashMap<String, NodeData> floorsData = new HashMap<>();
        floors.forEach(floor -> {
            List<Integer> floorNodesIds = new ArrayList<>();
            SmartOfficeModelController.getSmartOfficeModelController().getChildsIds(floor, floorNodesIds);
            // Floors and rooms are keyed by their id as a string, with the change between the two
            // values computed by calculatePercentageDifference.
            double nodeValueMonth1 = nodesValues.containsKey(floor.getId())?nodesValues.get(floor.getId()):0;
            double nodeValueMonth2 = nodesValuesTimeFrame2.containsKey(floor.getId())?nodesValuesTimeFrame2.get(floor.getId()):0;
            double monthsChangeFactor = ReportsDataController.calculatePercentageDifference(nodeValueMonth1, nodeValueMonth2);
            floorsData.put(""+floor.getId(), new NodeData(floor.getLabel(), "FLOOR", floor.getNodeLocationPath(), nodeValueMonth1, nodeValueMonth2, monthsChangeFactor));
        });
        HashMap<String, NodeData> roomsData = new HashMap<>();
        rooms.forEach(room -> {
            List<Integer> roomNodesIds = new ArrayList<>();
            SmartOfficeModelController.getSmartOfficeModelController().getChildsIds(room, roomNodesIds);
            double nodeValueMonth1 = nodesValues.containsKey(room.getId())?nodesValues.get(room.getId()):0;
            double nodeValueMonth2 = nodesValuesTimeFrame2.containsKey(room.getId())?nodesValuesTimeFrame2.get(room.getId()):0;
            double monthsChangeFactor = ReportsDataController.calculatePercentageDifference(nodeValueMonth1, nodeValueMonth2);
            roomsData.put(""+room.getId(), new NodeData(room.getLabel(), "ROOM", room.getNodeLocationPath(), nodeValueMonth1, nodeValueMonth2, monthsChangeFactor));
        });
        data.setBuildingData(buildingData);
        data.setFloorsData(floorsData);
        data.setRoomsData(roomsData);
        BuildingReport report = new BuildingReport();
        report.setBuildingData(data);
        // The report type is set to PowerConsumptionReport whatever data-point class was chosen.
        report.setReportType(ReportType.PowerConsumptionReport);
        return report;
    }

    /***
     * build query for obtaining data
     * @param nodesDps
     * @param allDpsList
     * @param timeRange
     * @param dataType
     * @return
     */
    public static String buildQuery(HashMap<Integer, List<Long>> nodesDps, List<Long> allDpsList, String timeRange, DataPointClass.DataType dataType) {
        // Builds one aggregate column per node, named "node<id>", so a single table scan computes
        // every node. Because of the CASE, rows from other data points become NULL, which AVG and
        // COUNT both skip. For example, {5:[10,11], 7:[11]} numeric gives "SELECT AVG(CASE WHEN
        // DP_ID IN (10, 11) THEN Value ELSE NULL END) AS node5, AVG(CASE WHEN DP_ID IN (11) ...)
        // AS node7 FROM ...".
        StringBuilder query = new StringBuilder("SELECT ");

        for (Integer nodeId : nodesDps.keySet()) {
            List<Long> dpsIdsList = nodesDps.get(nodeId);

            if(dataType.equals(DataPointClass.DataType.NUMERIC) || dataType.equals(DataPointClass.DataType.UNSIGNED_INTEGER)){
                query.append("AVG(CASE WHEN DP_ID IN (");
            }else{
                query.append("COUNT(CASE WHEN DP_ID IN (");
            }

            // Lists from initNodesDps are never empty, so each IN list gets at least one id.
            for (int i = 0; i < dpsIdsList.size(); i++) {
                query.append(dpsIdsList.get(i));
                if (i != dpsIdsList.size() - 1) {
                    query.append(", ");
                }
            }

            query.append(") THEN Value ELSE NULL END) AS ").append("node" + nodeId).append(", ");
        }

        // Remove the last comma and space
        query.setLength(query.length() - 2);

        query.append(" FROM DATAPOINTHISTORY WHERE DP_ID IN (");

        // allDpsList can hold the same id several times, since a room's data points also belong to
        // its floor and building; repeats in an IN list do not change the result.
        for (int i = 0; i < allDpsList.size(); i++) {
            query.append(allDpsList.get(i));
            if (i != allDpsList.size() - 1) {
                query.append(", ");
            }
        }
        // Only positive entries are averaged or counted. The timeRange text is appended directly,
        // so it must begin with a space, as createRangeTimeString's " AND ..." does.
        query.append(") AND Value > 0 "+timeRange);

        return query.toString();
    }

    private String createRangeTimeString(HashMap<String, Date> range) {
        // SQL condition limiting the entries to the given Date range
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both bounds are inclusive and formatted in the JVM's default time zone; getTime() gives
        // milliseconds, which DateFormat.format accepts as a Number. The map must hold both "from"
        // and "to".
        String rangeTimeString = " AND Entry_time >= '" + sdf.format(range.get("from").getTime()) + "' AND Entry_time <= '" + sdf.format(range.get("to").getTime()) + "'";
        return rangeTimeString;
    }

    /***
     * get all dps values
     * @param bd
     * @param nodesDps
     * @param allDpsList
     * @param firstTimeFrame
     * @return
     */
    private HashMap<Integer, Double> getDpsValues(BuildingReportData bd, HashMap<Integer, List<Long>> nodesDps, List<Long> allDpsList, boolean firstTimeFrame) {
        // Returns node id to rounded value, with only nodes whose aggregate is above 0.
        HashMap<Integer, Double> nodesValues = new HashMap<>();
        DataPointClass.DataType dataType = bd.getCustomReportData().getDataType();
        // Skipping the query when no node has data points keeps buildQuery from receiving an empty
        // map.
        if(nodesDps.isEmpty())
            return new HashMap<>();

        try {
            Connection dbConnect = DbConnector.getDbConnectorInstance().getDbConnection();
            if (dbConnect != null) {
                // add time frame condition
                String rangeTime = createRangeTimeString(firstTimeFrame?bd.getCustomReportData().getTimeFrame1(): bd.getCustomReportData().getTimeFrame2());
                Statement statement = dbConnect.createStatement();
                String query = buildQuery(nodesDps, allDpsList, rangeTime, dataType);
                ResultSet resultSet = statement.executeQuery(query);
                // "#.##" with Locale.ROOT rounds to at most two decimals using '.', so parseDouble
                // can read it back: 21.456 becomes "21.46" and then 21.46.
                DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

                // The query has aggregates without GROUP BY, so it yields one row. A NULL
                // aggregate reads as 0 through getDouble and is skipped, leaving that node out of
                // the map.
                while (resultSet.next()) {
                    nodesDps.keySet().forEach(nodeId -> {
                        try {
                            double nodeValue = resultSet.getDouble("node" + nodeId);
                            if (nodeValue > 0) {
                                nodeValue = Double.parseDouble(decimalFormat.format(nodeValue));
                                nodesValues.put(nodeId, nodeValue);
                            }
                        } catch (SQLException e) {
                            NmpLogManager.getLogManager().debugLog(e);
                        }
                    });
                }
                statement.close();
                return nodesValues;
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }

        return nodesValues;
    }

    /***
     * init nodes dps list
     * @param allNodes : building, floors and rooms
     * @param className
     * @param allDpsList
     * @return
     */
    public HashMap<Integer, List<Long>> initNodesDps(List<SmartOfficeNode> allNodes, DataPointClass.DataPointClassName className, List<Long> allDpsList) {
        // For each node, looks up the ids returned by getChildsIds and keeps only data points of
        // the class whose isSaveHistory is true. Nodes without any are left out of the map and so
        // get no query column. Every kept id is also appended to allDpsList, repeats included.
        HashMap<Integer, List<Long>> nodesDps = new HashMap<>();
        allNodes.forEach(node -> {
            List<Integer> nodesSubItemsIds = new ArrayList<>();
            SmartOfficeModelController.getSmartOfficeModelController().getChildsIds(node, nodesSubItemsIds);

            List<DataPoint> foundDps = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsAssignedToSmartOfficeNodesSpecificClass(nodesSubItemsIds, className);
            List<Long> filteredDpsIds = foundDps.stream()
                    .filter(DataPoint::isSaveHistory)
                    .map(DataPoint::getId)
            .collect(Collectors.toList());
            if (!filteredDpsIds.isEmpty()) {
                nodesDps.put(node.getId(), filteredDpsIds);
                allDpsList.addAll(filteredDpsIds);
            }

        });

        return nodesDps;
    }
}
