/*
 * Turns request wrappers into changes to the smart-office model: it builds a building tree of
 * floors and rooms, assigns a SmartDirector device's data points to rooms or new area nodes, flags
 * data points to keep history, and creates canvas visualization templates and density plots. Every
 * method reaches the model through the SmartOfficeModelController singleton. Floors are found by
 * label in the room-automation folders of all buildings under the root's locations, and rooms and
 * areas are then found by label beneath them. Later methods look up, by label, nodes that earlier
 * ones create. createDensityPlots only uses data points whose history flag is set, which
 * saveDatapointsHistory sets.
 */
package com.selvevio.client_server.server.restApi.services.socd;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.launcher.websockets.tree.TreeServletController;
import com.selvevio.client_server.server.restApi.model.sbc.socd.SOCDBuildingStructureWrapper;
import com.selvevio.client_server.server.restApi.model.sbc.socd.SocdSaveDpHistoryWrapper;
import com.selvevio.client_server.server.restApi.model.sbc.socd.areaVisualTemplates.TemplateAreaWrapper;
import com.selvevio.client_server.server.restApi.model.sbc.socd.areaVisualTemplates.VisualTemplateArea;
import com.selvevio.client_server.server.restApi.model.sbc.socd.areaVisualTemplates.VisualTemplateWrapper;
import com.selvevio.client_server.server.restApi.model.sbc.socd.buildingDpWrappers.AreaDpsWrapper;
import com.selvevio.client_server.server.restApi.model.sbc.socd.buildingDpWrappers.AreaWrapper;
import com.selvevio.client_server.server.restApi.model.sbc.socd.buildingDpWrappers.DeviceDpsWrapper;
import com.selvevio.client_server.server.restApi.model.sbc.socd.buildingDpWrappers.RoomDpsWrapper;
import com.selvevio.client_server.server.restApi.model.sbc.socd.buildingDpWrappers.SceneWrapper;
import com.selvevio.client_server.server.restApi.model.sbc.socd.densityPlots.DensityPlotTemplateWrapper;
import com.selvevio.client_server.server.restApi.model.sbc.socd.densityPlots.PolyPoint;
import com.selvevio.client_server.server.restApi.model.sbm.tree.NodeType;
import com.selvevio.client_server.server.restApi.model.sbm.tree.SbmTreeType;
import com.selvevio.client_server.server.restApi.model.sbm.tree.TreeNodeType;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FloorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderBuildingRoomAutomationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderBuildingTechnicsNode;
import com.selvevio.smartOffice.model.smartOfficeModel.LocationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNodeProperties;
import com.selvevio.smartOffice.model.smartOfficeModel.RootNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartDirectorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOfficeWeb.content.controller.SmartOfficeJsonTreeController;
import com.selvevio.smartOfficeWeb.controller.buildingCustomization.SmartOfficeWebTopologyController;
import com.selvevio.smartOfficeWeb.controller.buildingStatus.NodeVisualizationController;
import com.selvevio.smartOfficeWeb.controller.chart.GlobalChartHistoryController;
import com.selvevio.smartOfficeWeb.controller.densityPlots.DensityPlotsEntityController;
import com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization.CanvasElement;
import com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization.NodeVisualizationTemplate;
import com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization.VisualizationTemplateType;
import com.selvevio.smartOfficeWeb.model.densityPlots.DensityPlot;
import com.selvevio.smartOfficeWeb.model.densityPlots.DensityPlotPoint;
import com.selvevio.smartOfficeWeb.model.densityPlots.DensityPlotPointConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

import resources.Localization;

/**
 * Spring creates this as a bean; the only field is the mapper, so calls share no other state
 * between requests.
 */
@Service
public class SocdScriptService {

    /**
     * Shared by every method to build the JSON report objects; here it only creates nodes and
     * never reads or writes JSON text.
     */
    private ObjectMapper mapper = new ObjectMapper();

    /**
     * Builds a new BuildingNode from the wrapper tree, whose children are floors and whose
     * grandchildren are rooms, and attaches it under a location node. It then returns the whole
     * filtered JSON tree as a string. If a building with the same label already sits under that
     * location, the new tree is dropped and nothing is added, but the JSON is still returned.
     */
    public String createBuildingStructure(SOCDBuildingStructureWrapper socdWrapper) {
        SmartOfficeModelController sm = SmartOfficeModelController.getSmartOfficeModelController();
        SmartOfficeNode buildingsUiRoot = null;
        RootNode rootUiObj = (RootNode) sm.getRoot();

        // A location is reused only when the root's first child is a SmartDirectorNode; then the
        // first LocationNode among the root's children is taken. In any other case, or if none is
        // found, a new location is added below.
        if (
            rootUiObj != null
                && rootUiObj.getChildren() != null
                && rootUiObj.getChildren().size() > 0
                && rootUiObj.getChildren().get(0) instanceof SmartDirectorNode
        ) {
            for (SmartOfficeNode son : rootUiObj.getChildren()) {
                if (son instanceof LocationNode) {
                    buildingsUiRoot = son;
                    break;
                }
            }
        }

        if (buildingsUiRoot == null) {
            SmartOfficeWebTopologyController smwt = SmartOfficeWebTopologyController.getSmartOfficeWebTopologyController();
            // Passes null as parent; the returned node becomes the parent of the new building.
            buildingsUiRoot = smwt.addTreeNode("LOCATION", "Location", null);
        }

        // Runs before any room asks, in the floor loop below, for the room type named
        // AUTOCONFIGURED.
        sm.initAutoconfiguredType();

        String buildingLabel = socdWrapper.getLabel();
        BuildingNode buildingNodeObj = new BuildingNode();
        buildingNodeObj.setLabel(buildingLabel);

        // Each building gets two folders; floors go only into the room-automation folder, which is
        // where the other methods look for them through getRoomAutomationNode.
        FolderBuildingRoomAutomationNode folderRoomAutomation = new FolderBuildingRoomAutomationNode();
        folderRoomAutomation.setLabel(Localization.SmartOfficeModelController_13);
        buildingNodeObj.addChild(folderRoomAutomation);

        FolderBuildingTechnicsNode folderTechnics = new FolderBuildingTechnicsNode();
        folderTechnics.setLabel(Localization.SmartOfficeModelController_14);
        buildingNodeObj.addChild(folderTechnics);

        List<SOCDBuildingStructureWrapper> socdFloors = socdWrapper.getChildren();
        // Example: a wrapper with two floors of three rooms each yields two FloorNodes under the
        // room-automation folder and six RoomNodes, each with its own properties object set to the
        // AUTOCONFIGURED type.
        for (int i = 0; i < socdFloors.size(); i++) {
            SOCDBuildingStructureWrapper socdFloor = socdFloors.get(i);

            FloorNode floorObj = new FloorNode();
            floorObj.setLabel(socdFloor.getLabel());

            folderRoomAutomation.addChild(floorObj);

            for (SOCDBuildingStructureWrapper socdBuildingStructureWrapper : socdFloor.getChildren()) {
                String roomLabel = socdBuildingStructureWrapper.getLabel();
                RoomNode roomObj = new RoomNode();
                roomObj.setLabel(roomLabel);

                RoomNodeProperties roomProperties = new RoomNodeProperties();
                roomProperties.setRoomType(sm.getRoomType("AUTOCONFIGURED"));

                roomObj.setRoomNodeProperties(roomProperties);
                floorObj.addChild(roomObj);
            }
        }

        // The duplicate check compares labels only with direct children of this location, so the
        // same building label under another location is not seen.
        if (
            buildingsUiRoot != null && buildingsUiRoot.findChildByLabel(buildingNodeObj.getLabel()) == null
        ) {  //check if building node exist
            sm.addNode(buildingsUiRoot, buildingNodeObj);
            // Both calls come after addNode and read the building's id from it; chart history and
            // websocket clients are only touched when a building was actually added.
            GlobalChartHistoryController.getHistoryInstance()
                .createGlobalChartForNewBuilding(buildingNodeObj.getId(), buildingNodeObj.getLabel());
            TreeServletController.getInstance()
                .updateWebSocketClients("Creator" + buildingNodeObj.getId());
        }

        // Needs an authenticated request: the user name from the security context is what the
        // returned tree is built for.
        String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
        SmartOfficeJsonTreeController smartJsonTreeController = new SmartOfficeJsonTreeController(contextUser);

        return smartJsonTreeController.getFilteredJSONTree(NodeType.All, SbmTreeType.BOTH).toString();
    }

    /**
     * Matches the wrapper's requested actors, actor groups and sensor groups, plus the given
     * scenes, against the data points of the first device in the list. It assigns every match to
     * the node and returns an object of counts per kind. The callers only get here after checking
     * that the list holds exactly one SmartDirectorNode.
     */
    private ObjectNode assignDpsToNode(SmartOfficeNode node, List<DeviceNode> smartDevices, AreaDpsWrapper dpsWrapper, List<SceneWrapper> scenes) {
        ObjectNode areaErrors = mapper.createObjectNode();

        List<DataPoint> actorsToAssign = SmartOfficeModelController.getSmartOfficeModelController().findMatchedDps(
                smartDevices.get(0).getDataPoints()
                , dpsWrapper.getActors()
        );

        List<DataPoint> actorGroupsToAssign = SmartOfficeModelController.getSmartOfficeModelController().findMatchedDps(
            smartDevices.get(0).getDataPoints()
            , dpsWrapper.getActorGroups()
        );

        List<DataPoint> sensorGroupsToAssign = SmartOfficeModelController.getSmartOfficeModelController().findMatchedDps(
            smartDevices.get(0).getDataPoints()
            , dpsWrapper.getSensorGroups()
        );

        List<DataPoint> scenesToAssign = SmartOfficeModelController.getSmartOfficeModelController().findMatchedScenes(
            smartDevices.get(0).getDataPoints()
            , scenes
        );

        // Matches are assigned in the order actors, actor groups, sensor groups, scenes; nothing
        // here persists the node, which the callers do afterwards.
        if (actorsToAssign != null && !actorsToAssign.isEmpty()) {
            actorsToAssign.forEach(dp -> node.assignDataPoint(dp));
        }

        if (actorGroupsToAssign != null && !actorGroupsToAssign.isEmpty()) {
            actorGroupsToAssign.forEach(dp -> node.assignDataPoint(dp));
        }

        if (sensorGroupsToAssign != null && !sensorGroupsToAssign.isEmpty()) {
            sensorGroupsToAssign.forEach(dp -> node.assignDataPoint(dp));
        }

        if (scenesToAssign != null && !scenesToAssign.isEmpty()) {
            scenesToAssign.forEach(dp -> node.assignDataPoint(dp));
        }

        // Error counts are requested minus matched. Example: 5 actors requested and 3 matched
        // gives actorsError 2 and actorsSuccess 3. Scenes use the size of the scenes list in place
        // of a wrapper list.
        int actorsErrorCount = dpsWrapper.getActors().size() - actorsToAssign.size();
        int actorsSuccessCount = actorsToAssign.size();

        int actorGroupsErrorCount = dpsWrapper.getActorGroups().size() - actorGroupsToAssign.size();
        int actorGroupsSuccessCount = actorGroupsToAssign.size();

        int sensorGroupsErrorCount = dpsWrapper.getSensorGroups().size() - sensorGroupsToAssign.size();
        int sensorGroupsSuccessCount = sensorGroupsToAssign.size();

        int scenesErrorCount = scenes.size() - scenesToAssign.size();
        int scenesSuccessCount = scenesToAssign.size();

        // These eight keys form the report for one room or area; the caller adds areaName,
        // ipAddress and areaId.
        areaErrors.put("actorsError", actorsErrorCount);
        areaErrors.put("actorsSuccess", actorsSuccessCount);
        areaErrors.put("actorGroupsError", actorGroupsErrorCount);
        areaErrors.put("actorGroupsSuccess", actorGroupsSuccessCount);
        areaErrors.put("sensorGroupsError", sensorGroupsErrorCount);
        areaErrors.put("sensorGroupsSuccess", sensorGroupsSuccessCount);
        areaErrors.put("scenesError", scenesErrorCount);
        areaErrors.put("scenesSuccess", scenesSuccessCount);

        return areaErrors;
    }

    /**
     * For each device entry, finds the SmartDirector by IP address. For each room entry it
     * resolves floor and room by label, then assigns data points either to the room itself or to
     * new area nodes created under it. Returns a JSON array string with one count object for each
     * room or area processed; rooms whose floor or room label is not found are skipped without a
     * report entry.
     */
    public String addDatapoints(DeviceDpsWrapper[] deviceDps) {
        ArrayNode errorOutputArray = mapper.createArrayNode();
        RootNode rootNode = (RootNode) SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        List<SmartOfficeNode> locations = rootNode.getChildren();
        List<SmartOfficeNode> buildings = new ArrayList<>();
        // Collects every child of every location; this may include nodes that are not buildings,
        // which the floor search filters with instanceof.
        locations.forEach(location -> buildings.addAll(location.getChildren()));

        for (DeviceDpsWrapper deviceDpsWrapper : deviceDps) {
            String ipAddress = deviceDpsWrapper.getIpAddress();

            List<DeviceNode> smartDevices = SmartOfficeModelController.getSmartOfficeModelController()
                    .getSmartDeviceNodesByIp(ipAddress);

            // An IP that does not resolve to exactly one SmartDirectorNode ends the loop over
            // device entries, so the entries after it are not handled either.
            if (
                smartDevices == null
                    || smartDevices.size() != 1
                    || smartDevices.get(0) == null
                    || !(smartDevices.get(0) instanceof SmartDirectorNode)
            ) {
                break;
            }

            List<RoomDpsWrapper> roomDps = deviceDpsWrapper.getRoomDps();
            for (RoomDpsWrapper roomDpWrapper : roomDps) {
                String roomLabel = roomDpWrapper.getRoomLabel();
                String floorLabel = roomDpWrapper.getFloorLabel();
                List<AreaWrapper> areas = roomDpWrapper.getAreas();
                SmartOfficeNode floorNode = null;

                // the last building containing a floor with this label wins
                for (SmartOfficeNode buildingNode : buildings) {
                    if (buildingNode instanceof BuildingNode) {
                        for (SmartOfficeNode floorn : ((BuildingNode) buildingNode).getRoomAutomationNode().getChildren()) {
                            if (floorn != null && floorn.getLabel().equals(floorLabel)) {
                                floorNode = floorn;
                                break;
                            }
                        }
                    }
                }

                // A matching label on a child that is not a FloorNode is treated like no match,
                // and the room entry is skipped.
                if (floorNode == null || !(floorNode instanceof FloorNode)) {
                    continue;
                }

                SmartOfficeNode roomNode = floorNode.findChildByLabel(roomLabel);
                if (roomNode == null || !(roomNode instanceof RoomNode)) {
                    continue;
                }

                // A no-area room takes the data points directly, using the room entry's own dps
                // and scenes, and is persisted and refreshed here. The continue keeps that room's
                // areas list from being used.
                if (roomDpWrapper.getIsNoAreaRoom()) {
                    ObjectNode areaErrors = assignDpsToNode(
                            roomNode,
                            smartDevices,
                            roomDpWrapper.getDps(),
                            roomDpWrapper.getScenes()
                    );
                    areaErrors.put("areaName", roomNode.getLabel());
                    areaErrors.put("ipAddress", ipAddress);
                    areaErrors.put("areaId", roomNode.getId());
                    errorOutputArray.add(areaErrors);
                    SmartOfficeModelController.getSmartOfficeModelController().persistNode(roomNode);
                    SmartOfficeModelController.getSmartOfficeModelController().refreshNode(roomNode);
                    continue;
                }

                // A room that is neither a no-area room nor has any areas gets no report entry.
                if (areas == null || areas.size() <= 0) {
                    continue;
                }

                // Each area entry asks the topology controller to add an AREA node under the room,
                // so sending the same payload again requests new areas each time. roomNode can be
                // captured by the lambda because it is assigned only once.
                areas.forEach(area -> {
                    String areaName = area.getAreaName() != null ? area.getAreaName() : "Area";
                    SmartOfficeNode areaNode = SmartOfficeWebTopologyController.getSmartOfficeWebTopologyController()
                            .addTreeNode("AREA", areaName, roomNode);

                    AreaDpsWrapper dpsWrapper = area.getDps();
                    List<SceneWrapper> scenes = area.getScenes();
                    ObjectNode areaErrors = assignDpsToNode(areaNode, smartDevices, dpsWrapper, scenes);
                    // The report keeps the name as sent, so an area given the default label Area
                    // reports a null areaName while its node is labelled Area.
                    areaErrors.put("areaName", area.getAreaName());
                    areaErrors.put("ipAddress", ipAddress);
                    areaErrors.put("areaId", areaNode.getId());
                    errorOutputArray.add(areaErrors);
                    // Area nodes are persisted but, unlike the no-area room case, not refreshed.
                    SmartOfficeModelController.getSmartOfficeModelController().persistNode(areaNode);
                });
            }
        }

        return errorOutputArray.toString();
    }

    /**
     * Sets the saveHistory flag on those data points of each listed node whose class is among the
     * given class names, then saves them. createDensityPlots only picks data points with this flag
     * set.
     */
    public void saveDatapointsHistory(SocdSaveDpHistoryWrapper saveHistoryData) {
        String[] ids = saveHistoryData.getAreaIds();
        ArrayList<DataPointClass.DataPointClassName> dpClasses = new ArrayList<>();
        String[] classNameArray = saveHistoryData.getClassNames();
        // Every name is converted once, before any node is touched; how an unknown name is handled
        // depends on fromString.
        for (String className : classNameArray) {
            dpClasses.add(DataPointClass.DataPointClassName.fromString(className));
        }

        for (String id : ids) {
            SmartOfficeNode areaNode = SmartOfficeModelController.getSmartOfficeModelController()
                    .findNodeById(Long.parseLong(id));
            // Filters the node's getDataPoints list, and saveDatapoints is called once per node
            // even when the filtered list is empty.
            List<DataPoint> dpToSaveHistory = areaNode.getDataPoints().stream()
                    .filter(d -> dpClasses.contains(d.getDataPointClassName())).collect(Collectors.toList());
            dpToSaveHistory.forEach(dp -> dp.setSaveHistory(true));
            SmartOfficeModelController.getSmartOfficeModelController().saveDatapoints(dpToSaveHistory);
        }
    }

    /**
     * For each room entry of a confirmed SmartDirector, finds the room or its named area and gives
     * it a newly persisted visualization template with the sent canvas elements. Areas are looked
     * up by label, not created, so they must already exist, for example from addDatapoints. An
     * area whose node is not found is skipped.
     */
    public void createCanvasTemplates(VisualTemplateWrapper[] visualTemplateWrappers) {
        String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();

        RootNode rootNode = (RootNode) SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        List<SmartOfficeNode> locations = rootNode.getChildren();
        List<SmartOfficeNode> buildings = new ArrayList<>();
        locations.forEach(location -> {
            buildings.addAll(location.getChildren());
        });

        for (VisualTemplateWrapper visualTemplateWrapper : visualTemplateWrappers) {
            String ipAddress = visualTemplateWrapper.getIpAddress();

            List<DeviceNode> smartDevices = SmartOfficeModelController.getSmartOfficeModelController()
                    .getSmartDeviceNodesByIp(ipAddress);

            // Same rule as in addDatapoints: the first IP that does not resolve to a single
            // SmartDirectorNode stops all remaining entries.
            if (
                smartDevices == null
                    || smartDevices.size() != 1
                    || smartDevices.get(0) == null
                    || !(smartDevices.get(0) instanceof SmartDirectorNode)
            ) {
                break;
            }

            List<VisualTemplateArea> areaVisualTemplates = visualTemplateWrapper.getRoomAreas();
            for (VisualTemplateArea areaVisualTemplate : areaVisualTemplates) {
                String roomLabel = areaVisualTemplate.getRoomLabel();
                String floorLabel = areaVisualTemplate.getFloorLabel();
                List<TemplateAreaWrapper> areas = areaVisualTemplate.getAreas();
                SmartOfficeNode floorNode = null;

                // Floors are searched only in each building's room-automation folder and matched
                // by exact label.
                for (SmartOfficeNode buildingNode : buildings) {
                    if (buildingNode instanceof BuildingNode) {
                        for (SmartOfficeNode floorn : ((BuildingNode) buildingNode).getRoomAutomationNode().getChildren()) {
                            if (floorn != null && floorn.getLabel().equals(floorLabel)) {
                                floorNode = floorn;
                                break;
                            }
                        }
                    }
                }

                if (floorNode == null || !(floorNode instanceof FloorNode)) {
                    continue;
                }

                SmartOfficeNode roomNode = floorNode.findChildByLabel(roomLabel);
                if (roomNode == null || !(roomNode instanceof RoomNode)) {
                    continue;
                }

                // For a no-area room the template goes on the room itself. Otherwise the area is
                // found by name, with Area as the default, the same default label addDatapoints
                // gives unnamed areas.
                areas.forEach(area -> {
                    SmartOfficeNode areaNode = null;
                    if (area.getIsNoAreaRoom()) {
                        areaNode = roomNode;
                    } else {
                        String areaName = area.getAreaName() != null ? area.getAreaName() : "Area";
                        areaNode = roomNode.findChildByLabel(areaName);
                    }

                    if (areaNode != null) {
                        NodeVisualizationTemplate areaTemplate = new NodeVisualizationTemplate();
                        // The name is built from the node label, so a room template also gets a
                        // name starting with Area generated for.
                        String templateName = "Area generated for " + areaNode.getLabel();
                        java.sql.Timestamp timestamp = new java.sql.Timestamp(System.currentTimeMillis());

                        areaTemplate.setName(templateName);
                        areaTemplate.setFileName(area.getLayerBackgroundName());
                        // Room and area templates differ in both node type and template type, and
                        // both follow getIsNoAreaRoom.
                        areaTemplate.setNodeType(area.getIsNoAreaRoom() ? TreeNodeType.ROOM : TreeNodeType.AREA);
                        areaTemplate.setUserName(contextUser);
                        areaTemplate.setLastUpdate(timestamp);
                        areaTemplate.setExtension(area.getLayerBackgroundExtenstion());
                        areaTemplate.setTemplateType(
                                area.getIsNoAreaRoom() ? VisualizationTemplateType.INDIVIDUALROOM
                                        : VisualizationTemplateType.INDIVIDUALAREA
                        );
                        areaTemplate.setIndividualNodeId(areaNode.getId());

                        // A one-element array lets the lambda increment the counter. SourceIds run
                        // from editor_group_c1 upward in the order of the sent elements and
                        // restart at 1 for each template.
                        int[] elementIndex = {0};
                        area.getCanvasElements().forEach(e -> {
                            elementIndex[0] += 1;
                            CanvasElement canvasEl = new CanvasElement();
                            canvasEl.setDefinitionsDps(e.getDefinitionDps());
                            canvasEl.setHeight(e.getHeight());
                            canvasEl.setWidth(e.getWidth());
                            canvasEl.setX(e.getX());
                            canvasEl.setY(e.getY());
                            canvasEl.setSourceType(e.getSourceType());
                            canvasEl.setSourceId("editor_group_c" + elementIndex[0]);
                            canvasEl.setName(e.getName());
                            canvasEl.setStates(e.getStates());
                            // Each element points back to its template and is added to the
                            // template's own list, so both directions are set before persisting.
                            canvasEl.setParentTemplate(areaTemplate);

                            areaTemplate.getCanvasElements().add(canvasEl);
                        });

                        // The template is persisted first, and the returned instance, not the
                        // local one, is attached to the node before the node is persisted.
                        NodeVisualizationTemplate areaTemplatePersist = NodeVisualizationController.getNodeVisualizationController().persistNodeVisualizationTemplate(areaTemplate);
                        areaNode.setVisualizationTemplate(areaTemplatePersist);
                        SmartOfficeModelController.getSmartOfficeModelController().persistNode(areaNode);
                    }
                });
            }
        }
    }

    /**
     * For each template, finds its floor by name and creates one density plot per class name, with
     * one point per poly point whose room or area has a matching history-enabled group data point.
     * Unlike the other methods there is no IP lookup, and rooms are taken only from the floor
     * named in the template.
     */
    public void createDensityPlots(DensityPlotTemplateWrapper[] densityPlotWrapper) {
        RootNode rootNode = (RootNode) SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        List<SmartOfficeNode> locations = rootNode.getChildren();
        List<SmartOfficeNode> buildings = new ArrayList<>();
        locations.forEach(location -> {
            buildings.addAll(location.getChildren());
        });

        for (DensityPlotTemplateWrapper densityPlotTemplate : densityPlotWrapper) {
            SmartOfficeNode floorNode = null;

            for (SmartOfficeNode buildingNode : buildings) {
                if (buildingNode instanceof BuildingNode) {
                    for (SmartOfficeNode floorn : ((BuildingNode) buildingNode).getRoomAutomationNode()
                            .getChildren()) {
                        if (floorn != null && floorn.getLabel().equals(densityPlotTemplate.getFloorName())) {
                            floorNode = floorn;
                            break;
                        }
                    }
                }
            }

            if (floorNode == null || !(floorNode instanceof FloorNode)) {
                continue;
            }

            String location = densityPlotTemplate.getBackgroundName();
            DensityPlotPointConfiguration plotPointConfig = new DensityPlotPointConfiguration();
            // Three gradient stops with fixed offsets 0.9, 0.5 and 0.1, each paired with one of
            // the colors below; only the radius comes from the template. This single configuration
            // object is set on every plot made for this template.
            float fG = 0.9f;
            float sG = 0.5f;
            float tG = 0.1f;
            plotPointConfig.setfGradientOffset(fG);
            plotPointConfig.setsGradientOffset(sG);
            plotPointConfig.settGradientOffset(tG);
            plotPointConfig.setfColor("#D32F2F"); //red
            plotPointConfig.setsColor("#76FF03"); //green
            plotPointConfig.settColor("#1E88E5"); //blue
            plotPointConfig.setRadius(densityPlotTemplate.getRadius());
            plotPointConfig.setScalePoint(30);

            // Example: floor F1 and class names A and B give two plots named Heatmap-F1-A and
            // Heatmap-F1-B, both built from the same poly points.
            String[] classNames = densityPlotTemplate.getClassNames();
            for (String className : classNames) {

                String densityPlotName = "Heatmap-" + floorNode.getLabel() + "-" + className;
                List<PolyPoint> polyPoints = densityPlotTemplate.getPolyPoints();
                List<DensityPlotPoint> points = new ArrayList<>();
                DensityPlot densityPlot = new DensityPlot();
                boolean areaMatched = false;

                for (PolyPoint polyPoint : polyPoints) {
                    String areaName = polyPoint.getAreaName();
                    String roomName = polyPoint.getRoomName();
                    // Rooms are looked up on this floor only; a poly point naming an unknown room
                    // is skipped.
                    SmartOfficeNode roomNode = floorNode.findChildByLabel(roomName);

                    if (roomNode == null || !(roomNode instanceof RoomNode)) {
                        continue;
                    }

                    SmartOfficeNode areaNode = null;
                    if (polyPoint.getIsNoAreaRoom()) {
                        areaNode = roomNode;
                    } else {
                        areaNode = roomNode.findChildByLabel(areaName);
                    }

                    // A plot is only handed over if at least one poly point resolves to an area,
                    // once, after all its points are collected.
                    if (areaNode != null) {
                        // Uses the node's assigned data points and keeps only those whose class
                        // name string equals the class, whose history flag is set, and that are
                        // actor or sensor groups.
                        List<DataPoint> areaDps = areaNode.getAssignedDataPoints();
                        List<DataPoint> classDps = areaDps.stream().filter(
                                dp -> dp.getDataPointClassName().toString().equals(className)
                                        && dp.isSaveHistory()
                                        && (
                                        dp instanceof DataPointSmartDirectorActorGroup
                                                || dp instanceof DataPointSmartDirectorSensorGroup
                                )
                        ).collect(Collectors.toList());

                        // Only the first matching data point's id goes into the point, and the
                        // coordinates are stored as strings.
                        if (classDps != null && !classDps.isEmpty()) {
                            DensityPlotPoint densityPoint = new DensityPlotPoint();
                            densityPoint.setDpId(classDps.get(0).getId());
                            densityPoint.setPx(String.valueOf(polyPoint.getX()));
                            densityPoint.setPy(String.valueOf(polyPoint.getY()));
                            densityPoint.setParentDensityPlot(densityPlot);
                            densityPoint.setPointRadius(polyPoint.getPointRadius());
                            points.add(densityPoint);
                        }
                        // areaMatched is set even when no data point matched, so a plot can be
                        // handed over with an empty point list.
                        areaMatched = true;
                    }
                }
                if (areaMatched) {
                    densityPlot.setFileName(location);
                    // The version is always 1.0.1 and the creator a fixed string; the image size
                    // comes from the template and is stored as strings.
                    densityPlot.setVersion("1.0." + "1");
                    densityPlot.setCreatedBy("socd-config-guide");
                    densityPlot.setName(densityPlotName);
                    densityPlot.setExtension(densityPlotTemplate.getExtension());
                    densityPlot.setPoints(points);
                    densityPlot.setDensityPlotPointConfiguration(plotPointConfig);
                    densityPlot.setImageWidth(String.valueOf(densityPlotTemplate.getWidth()));
                    densityPlot.setImageHeight(String.valueOf(densityPlotTemplate.getHeight()));
                    DensityPlotsEntityController densityPlotController = DensityPlotsEntityController.getDensityPlotsController();
                    // Each plot is handed to the density plot controller on its own, inside the
                    // class-name loop.
                    densityPlotController.addDensityPlotModel(densityPlot);
                }
            }
        }
    }
}
