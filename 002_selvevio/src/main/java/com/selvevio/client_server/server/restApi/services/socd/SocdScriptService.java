/*
 * Builds and fills the smart office model tree from SOCD payloads. It creates a building with its
 * floors and rooms, then assigns one smart director's data points to rooms or to new area nodes
 * and reports per-area match counts. It also switches on history saving for chosen data point
 * classes, generates canvas visualization templates, and creates density plots. Every method after
 * the first finds floors by label across all buildings, and rooms and areas by label under them,
 * so the structure must exist first. Density plots only use data points flagged by
 * saveDatapointsHistory, and canvas templates look up the area nodes that addDatapoints created.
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
import com.selvevio.smartOffice.controller.SmartOfficeTreeController;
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
import com.selvevio.smartOffice.views.smartOfficeTree.SmartOfficeTreeView;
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

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

import resources.Localization;

/**
 * Spring service whose only instance state is the JSON mapper; all model access goes through the
 * singleton controllers.
 */
@Service
public class SocdScriptService {

    /**
     * Used only to build the JSON objects and arrays that report assignment results.
     */
    private ObjectMapper mapper = new ObjectMapper();

    /**
     * Adds a building from a two-level wrapper tree and returns the whole model tree as JSON.
     * Wrapper children become floors and grandchildren become rooms; deeper levels are never read.
     * The JSON is filtered for the authenticated user.
     */
    public String createBuildingStructure(SOCDBuildingStructureWrapper socdWrapper) {
        RootNode rootNode = (RootNode) SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        SmartOfficeNode location = null;
        // An existing location is reused only when the root's first child is a SmartDirectorNode.
        // For example, children [SmartDirectorNode, LocationNode] reuse that LocationNode, while
        // [LocationNode] alone leaves location null and a new one is created below.
        if (rootNode != null && rootNode.getChildren() != null && rootNode.getChildren().size() > 0 && rootNode.getChildren().get(0) instanceof SmartDirectorNode) {
            for (SmartOfficeNode son : rootNode.getChildren()) {
                if (son instanceof LocationNode) {
                    location = son;
                    break;
                }
            }
        }
        if (location == null) {
            location = SmartOfficeWebTopologyController.getSmartOfficeWebTopologyController().addTreeNode("LOCATION", "Location", null);
        }
        // Runs before the room loop, which requests the "AUTOCONFIGURED" room type for every room
        // it creates.
        SmartOfficeModelController.getSmartOfficeModelController().initAutoconfiguredType();
        String buildingLabel = socdWrapper.getLabel();
        BuildingNode building = new BuildingNode();
        building.setLabel(buildingLabel);
        // The tree controller's change listener is attached before any children are added, so
        // later additions pass through it.
        building.addTopologyModelChangeListener(SmartOfficeTreeController.getSmartOfficeTreeController().getModelChangeListener());
        // Floors go under the room automation folder, and later lookups reach floors through
        // getRoomAutomationNode. The technics folder is created but stays empty here.
        FolderBuildingRoomAutomationNode folderRoomAutomation = new FolderBuildingRoomAutomationNode();
        folderRoomAutomation.setLabel(Localization.SmartOfficeModelController_13);
        building.addChild(folderRoomAutomation);
        FolderBuildingTechnicsNode folderTechnics = new FolderBuildingTechnicsNode();
        folderTechnics.setLabel(Localization.SmartOfficeModelController_14);
        building.addChild(folderTechnics);

        List<SOCDBuildingStructureWrapper> socdFloors = socdWrapper.getChildren();
        // Each floor and room gets only its wrapper label; every room gets a new properties object
        // with the auto-configured room type.
        for (int i = 0; i < socdFloors.size(); i++) {
            SOCDBuildingStructureWrapper socdFloor = socdFloors.get(i);
            FloorNode floorObj = new FloorNode();
            floorObj.setLabel(socdFloor.getLabel());
            folderRoomAutomation.addChild(floorObj);
            for (SOCDBuildingStructureWrapper socdBuildingStructureWrapper : socdFloor.getChildren()) {
                RoomNode room = new RoomNode();
                room.setLabel(socdBuildingStructureWrapper.getLabel());
                RoomNodeProperties roomProperties = new RoomNodeProperties();
                roomProperties.setRoomType(SmartOfficeModelController.getSmartOfficeModelController().getRoomType("AUTOCONFIGURED"));
                room.setRoomNodeProperties(roomProperties);
                floorObj.addChild(room);
            }
        }

        if (location != null) {
            // A building whose label already exists under the location is dropped. No node, chart
            // or client update is made, but the current tree is still returned.
            if (location.findChildByLabel(building.getLabel()) == null) {
                SmartOfficeModelController.getSmartOfficeModelController().addNode(location, building);
                // The global chart and the websocket notification both use the id the building
                // carries after addNode; the message is "Creator" followed by that id.
                GlobalChartHistoryController.getHistoryInstance().createGlobalChartForNewBuilding(building.getId(), building.getLabel());
                TreeServletController.getInstance().updateWebSocketClients("Creator" + building.getId());
            }
        }
        // Needs an authenticated security context; the user name scopes the returned tree.
        String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
        SmartOfficeJsonTreeController sm = new SmartOfficeJsonTreeController(contextUser);
        return sm.getFilteredJSONTree(NodeType.All, SbmTreeType.BOTH).toString();
    }

    /**
     * Matches requested actors, actor groups, sensor groups and scenes against the data points of
     * the first device in the list, assigns every match to the node, and returns counts. Callers
     * pass a list that holds exactly one smart director.
     */
    private ObjectNode assignDpsToNode(SmartOfficeNode node, List<DeviceNode> smartDevices, AreaDpsWrapper dpsWrapper, List<SceneWrapper> scenes) {
        ObjectNode areaErrors = mapper.createObjectNode();
        List<DataPoint> actorsToAssign = SmartOfficeModelController.getSmartOfficeModelController().findMatchedDps(smartDevices.get(0).getDataPoints(), dpsWrapper.getActors());
        List<DataPoint> actorGroupsToAssign = SmartOfficeModelController.getSmartOfficeModelController().findMatchedDps(smartDevices.get(0).getDataPoints(), dpsWrapper.getActorGroups());
        List<DataPoint> sensorGroupsToAssign = SmartOfficeModelController.getSmartOfficeModelController().findMatchedDps(smartDevices.get(0).getDataPoints(), dpsWrapper.getSensorGroups());
        List<DataPoint> scenesToAssign = SmartOfficeModelController.getSmartOfficeModelController().findMatchedScenes(smartDevices.get(0).getDataPoints(), scenes);
        // Each category is assigned only when matching gave a non-empty list.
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
        // Errors are requested minus matched. For example, 5 requested actors with 3 matches give
        // actorsError 2 and actorsSuccess 3.
        int actorsErrorCount = dpsWrapper.getActors().size() - actorsToAssign.size();
        int actorsSuccessCount = actorsToAssign.size();
        int actorGroupsErrorCount = dpsWrapper.getActorGroups().size() - actorGroupsToAssign.size();
        int actorGroupsSuccessCount = actorGroupsToAssign.size();
        int sensorGroupsErrorCount = dpsWrapper.getSensorGroups().size() - sensorGroupsToAssign.size();
        int sensorGroupsSuccessCount = sensorGroupsToAssign.size();
        int scenesErrorCount = scenes.size() - scenesToAssign.size();
        int scenesSuccessCount = scenesToAssign.size();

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
     * For each device payload it finds the single smart director with that IP address. It then
     * assigns data points to matching rooms, or to new area nodes under them. It returns a JSON
     * array with one result object per room or area it handled.
     */
    public String addDatapoints(DeviceDpsWrapper[] deviceDps) {
        ArrayNode errorOutputArray = mapper.createArrayNode();
        RootNode rootNode = (RootNode) SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        // Collects every child of every root child. That can include non-building nodes, so the
        // floor search checks for BuildingNode.
        List<SmartOfficeNode> locations = rootNode.getChildren();
        List<SmartOfficeNode> buildings = new ArrayList<>();
        locations.forEach(location -> buildings.addAll(location.getChildren()));

        deviceLoop:
        for (DeviceDpsWrapper deviceDpsWrapper : deviceDps) {
            String ipAddress = deviceDpsWrapper.getIpAddress();
            List<DeviceNode> smartDevices = SmartOfficeModelController.getSmartOfficeModelController().getSmartDeviceNodesByIp(ipAddress);

            // A device that does not resolve to exactly one SmartDirectorNode stops the whole loop
            // with break, not continue. Later devices are skipped, and results already collected
            // are still returned.
            if (smartDevices == null || smartDevices.size() != 1 || smartDevices.get(0) == null || !(smartDevices.get(0) instanceof SmartDirectorNode)) {
                break deviceLoop;
            }
            List<RoomDpsWrapper> roomDps = deviceDpsWrapper.getRoomDps();
            for (RoomDpsWrapper roomDpWrapper : roomDps) {
                String roomLabel = roomDpWrapper.getRoomLabel();
                String floorLabel = roomDpWrapper.getFloorLabel();
                List<AreaWrapper> areas = roomDpWrapper.getAreas();
                SmartOfficeNode floorNode = null;
                // The labelled continue moves on to the next building after a match, so the floor
                // from the last matching building wins. If buildings A and B both have floor "1",
                // B's floor is used.
                blackheader:
                for (SmartOfficeNode buildingNode : buildings) {
                    if (buildingNode instanceof BuildingNode) {
                        for (SmartOfficeNode floorn : ((BuildingNode) buildingNode).getRoomAutomationNode().getChildren()) {
                            if (floorn != null && floorn.getLabel().equals(floorLabel)) {
                                floorNode = floorn;
                                continue blackheader;
                            }
                        }
                    }
                }
                // If no floor or room matches the labels, the room entry is skipped and adds
                // nothing to the output.
                if (floorNode != null && floorNode instanceof FloorNode) {
                    SmartOfficeNode roomNode = floorNode.findChildByLabel(roomLabel);
                    if (roomNode != null && roomNode instanceof RoomNode) {
                        // A room without areas takes the data points directly. It is persisted and
                        // refreshed, and continue skips area creation for it.
                        if (roomDpWrapper.getIsNoAreaRoom()) {
                            ObjectNode areaErrors = assignDpsToNode(roomNode, smartDevices, roomDpWrapper.getDps(), roomDpWrapper.getScenes());
                            areaErrors.put("areaName", roomNode.getLabel());
                            areaErrors.put("ipAddress", ipAddress);
                            areaErrors.put("areaId", roomNode.getId());
                            errorOutputArray.add(areaErrors);
                            SmartOfficeModelController.getSmartOfficeModelController().persistNode(roomNode);
                            SmartOfficeModelController.getSmartOfficeModelController().refreshNode(roomNode);
                            continue;
                        }
                        // A new AREA node is added under the room for every area entry, labelled
                        // "Area" when the name is null. Its data points are then assigned.
                        if (areas != null && areas.size() > 0) {
                            areas.forEach(area -> {
                                String areaName = area.getAreaName() != null ? area.getAreaName() : "Area";
                                SmartOfficeNode areaNode = SmartOfficeWebTopologyController.getSmartOfficeWebTopologyController().addTreeNode("AREA", areaName, roomNode);
                                AreaDpsWrapper dpsWrapper = area.getDps();
                                List<SceneWrapper> scenes = area.getScenes();

                                ObjectNode areaErrors = assignDpsToNode(areaNode, smartDevices, dpsWrapper, scenes);
                                // The reported areaName is the raw value from the request, which
                                // may be null even though the node was labelled "Area".
                                areaErrors.put("areaName", area.getAreaName());
                                areaErrors.put("ipAddress", ipAddress);
                                // These node ids are what saveDatapointsHistory later receives as
                                // area ids.
                                areaErrors.put("areaId", areaNode.getId());
                                errorOutputArray.add(areaErrors);
                                SmartOfficeModelController.getSmartOfficeModelController().persistNode(areaNode);
                            });
                        }
                    }
                }
            }
        }
        // Returns an empty array "[]" when nothing matched.
        return errorOutputArray.toString();
    }

    /**
     * For each node id, turns on history saving for the node's data points whose class is in the
     * requested list, then persists them. Class names go through fromString, and ids must parse as
     * long.
     */
    public void saveDatapointsHistory(SocdSaveDpHistoryWrapper saveHistoryData) {
        String[] ids = saveHistoryData.getAreaIds();
        ArrayList<DataPointClass.DataPointClassName> dpClasses = new ArrayList<>();
        for (String className : saveHistoryData.getClassNames()) {
            dpClasses.add(DataPointClass.DataPointClassName.fromString(className));
        }
        for (String id : ids) {
            SmartOfficeNode areaNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(Long.parseLong(id));
            // Filters getDataPoints of the node, not its assigned data points, by class
            // membership.
            List<DataPoint> dpToSaveHistory = areaNode.getDataPoints().stream().filter(d -> dpClasses.contains(d.getDataPointClassName())).collect(Collectors.toList());
            dpToSaveHistory.forEach(dp -> dp.setSaveHistory(true));
            SmartOfficeModelController.getSmartOfficeModelController().persistDatapoints(dpToSaveHistory);
        }
    }

    /**
     * Builds one visualization template per room or area listed in each device payload. It copies
     * the canvas elements into it, persists it, and links it to the node. The authenticated user
     * is recorded as the template owner.
     */
    public void createCanvasTemplates(VisualTemplateWrapper[] visualTemplateWrappers) {
        String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
        RootNode rootNode = (RootNode) SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        List<SmartOfficeNode> locations = rootNode.getChildren();
        List<SmartOfficeNode> buildings = new ArrayList<>();
        locations.forEach(location -> buildings.addAll(location.getChildren()));

        deviceLoop:
        for (VisualTemplateWrapper visualTemplateWrapper : visualTemplateWrappers) {
            String ipAddress = visualTemplateWrapper.getIpAddress();
            List<DeviceNode> smartDevices = SmartOfficeModelController.getSmartOfficeModelController().getSmartDeviceNodesByIp(ipAddress);
            // Same rule as addDatapoints: a device that does not resolve to exactly one smart
            // director ends processing of it and all later payloads.
            if (smartDevices == null || smartDevices.size() != 1 || smartDevices.get(0) == null || !(smartDevices.get(0) instanceof SmartDirectorNode)) {
                break deviceLoop;
            }
            List<VisualTemplateArea> areaVisualTemplates = visualTemplateWrapper.getRoomAreas();
            for (VisualTemplateArea areaVisualTemplate : areaVisualTemplates) {
                String roomLabel = areaVisualTemplate.getRoomLabel();
                String floorLabel = areaVisualTemplate.getFloorLabel();
                List<TemplateAreaWrapper> areas = areaVisualTemplate.getAreas();
                SmartOfficeNode floorNode = null;
                // Same floor search as addDatapoints; the last building with a matching floor
                // label wins.
                blackheader:
                for (SmartOfficeNode buildingNode : buildings) {
                    if (buildingNode instanceof BuildingNode) {
                        for (SmartOfficeNode floorn : ((BuildingNode) buildingNode).getRoomAutomationNode().getChildren()) {
                            if (floorn != null && floorn.getLabel().equals(floorLabel)) {
                                floorNode = floorn;
                                continue blackheader;
                            }
                        }
                    }
                }
                if (floorNode != null && floorNode instanceof FloorNode) {
                    SmartOfficeNode roomNode = floorNode.findChildByLabel(roomLabel);
                    if (roomNode != null && roomNode instanceof RoomNode) {
                        areas.forEach(area -> {
                            SmartOfficeNode areaNode = null;
                            // A no-area entry attaches the template to the room itself. Otherwise
                            // the area is found by label, falling back to "Area", the same default
                            // addDatapoints uses when naming new area nodes. Entries whose area is
                            // not found are skipped.
                            if (area.getIsNoAreaRoom()) {
                                areaNode = roomNode;
                            } else {
                                String areaName = area.getAreaName() != null ? area.getAreaName() : "Area";
                                areaNode = roomNode.findChildByLabel(areaName);
                            }
                            if (areaNode != null) {
                                NodeVisualizationTemplate areaTemplate = new NodeVisualizationTemplate();
                                String templateName = "Area generated for " + areaNode.getLabel();
                                Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                                areaTemplate.setName(templateName);
                                areaTemplate.setFileName(area.getLayerBackgroundName());
                                // Node type and template type both follow the no-area flag: ROOM
                                // with INDIVIDUALROOM, or AREA with INDIVIDUALAREA.
                                areaTemplate.setNodeType(area.getIsNoAreaRoom() ? TreeNodeType.ROOM : TreeNodeType.AREA);
                                areaTemplate.setUserName(contextUser);
                                areaTemplate.setLastUpdate(timestamp);
                                areaTemplate.setExtension(area.getLayerBackgroundExtenstion());
                                areaTemplate.setTemplateType(area.getIsNoAreaRoom() ? VisualizationTemplateType.INDIVIDUALROOM : VisualizationTemplateType.INDIVIDUALAREA);
                                areaTemplate.setIndividualNodeId(areaNode.getId());

                                // A one-element array lets the lambda increment the counter.
                                // Numbering restarts for each template, so three elements get
                                // source ids editor_group_c1, editor_group_c2 and editor_group_c3.
                                final int[] canvasElementCounter = new int[1];
                                area.getCanvasElements().forEach(element -> {
                                    canvasElementCounter[0] = canvasElementCounter[0] + 1;
                                    CanvasElement canvasEl = new CanvasElement();
                                    canvasEl.setDefinitionsDps(element.getDefinitionDps());
                                    canvasEl.setHeight(element.getHeight());
                                    canvasEl.setWidth(element.getWidth());
                                    canvasEl.setX(element.getX());
                                    canvasEl.setY(element.getY());
                                    canvasEl.setSourceType(element.getSourceType());
                                    canvasEl.setSourceId("editor_group_c" + canvasElementCounter[0]);
                                    canvasEl.setName(element.getName());
                                    canvasEl.setStates(element.getStates());
                                    // Each element points back to its template and is added to
                                    // that template's element list before the template is
                                    // persisted.
                                    canvasEl.setParentTemplate(areaTemplate);
                                    areaTemplate.getCanvasElements().add(canvasEl);
                                });
                                // The instance returned by persistence, not the local object, is
                                // set on the node. The node is then persisted and the tree view
                                // refreshed.
                                NodeVisualizationTemplate areaTemplatePersist = NodeVisualizationController.getNodeVisualizationController().persistNodeVisualizationTemplate(areaTemplate);
                                areaNode.setVisualizationTemplate(areaTemplatePersist);
                                SmartOfficeModelController.getSmartOfficeModelController().persistNode(areaNode);
                                SmartOfficeTreeView.getSmartOfficeTreeView().refresh(areaNode);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * For each template it finds the floor by name. It then creates one density plot per class
     * name, with one point per matched room or area that has a suitable data point.
     */
    public void createDensityPlots(DensityPlotTemplateWrapper[] densityPlotWrapper) {
        RootNode rootNode = (RootNode) SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        List<SmartOfficeNode> locations = rootNode.getChildren();
        List<SmartOfficeNode> buildings = new ArrayList<>();
        locations.forEach(location -> buildings.addAll(location.getChildren()));
        // Floor search matches against the template's floor name; the last building with that
        // floor wins.
        for (DensityPlotTemplateWrapper densityPlotTemplate : densityPlotWrapper) {
            SmartOfficeNode floorNode = null;
            blackheader:
            for (SmartOfficeNode buildingNode : buildings) {
                if (buildingNode instanceof BuildingNode) {
                    for (SmartOfficeNode floorn : ((BuildingNode) buildingNode).getRoomAutomationNode().getChildren()) {
                        if (floorn != null && floorn.getLabel().equals(densityPlotTemplate.getFloorName())) {
                            floorNode = floorn;
                            continue blackheader;
                        }
                    }
                }
            }
            if (floorNode != null && floorNode instanceof FloorNode) {
                String backgroundName = densityPlotTemplate.getBackgroundName();
                // One configuration object is shared by every plot created from this template. It
                // defines three gradient stops at offsets 0.9, 0.5 and 0.1, each with its own
                // colour, and fills the full width and height.
                DensityPlotPointConfiguration plotPointConfig = new DensityPlotPointConfiguration();
                plotPointConfig.setfGradientOffset(0.9f);
                plotPointConfig.setsGradientOffset(0.5f);
                plotPointConfig.settGradientOffset(0.1f);
                plotPointConfig.setfColor("#D32F2F");
                plotPointConfig.setsColor("#76FF03");
                plotPointConfig.settColor("#1E88E5");
                // The radius is set to its own current value, so whatever the new configuration
                // holds by default is kept.
                plotPointConfig.setRadius(plotPointConfig.getRadius());
                plotPointConfig.setWidth("100%");
                plotPointConfig.setHeight("100%");
                for (String className : densityPlotTemplate.getClassNames()) {
                    // For example, floor "1" and class "X" give the name "Heatmap-1-X".
                    String densityPlotName = "Heatmap-" + floorNode.getLabel() + "-" + className;
                    List<PolyPoint> polyPoints = densityPlotTemplate.getPolyPoints();
                    List<DensityPlotPoint> points = new ArrayList<>();
                    DensityPlot densityPlot = new DensityPlot();
                    boolean areaMatched = false;

                    for (PolyPoint polyPoint : polyPoints) {
                        String areaName = polyPoint.getAreaName();
                        String roomName = polyPoint.getRoomName();
                        // Rooms are looked up directly under the floor; a no-area point uses the
                        // room, otherwise the named child area.
                        SmartOfficeNode roomNode = floorNode.findChildByLabel(roomName);
                        if (roomNode != null && roomNode instanceof RoomNode) {
                            SmartOfficeNode areaNode = null;
                            if (polyPoint.getIsNoAreaRoom()) {
                                areaNode = roomNode;
                            } else {
                                areaNode = roomNode.findChildByLabel(areaName);
                            }
                            if (areaNode != null) {
                                List<DataPoint> areaDps = areaNode.getAssignedDataPoints();
                                // A data point qualifies only if its class name string equals the
                                // requested one, it has history saving on, and it is an actor
                                // group or sensor group. Only the first qualifying one becomes the
                                // point's data source.
                                List<DataPoint> classDps = areaDps.stream().filter(dp -> dp.getDataPointClassName().toString().equals(className) && dp.isSaveHistory()
                                        && (dp instanceof DataPointSmartDirectorActorGroup || dp instanceof DataPointSmartDirectorSensorGroup)).collect(Collectors.toList());
                                if (classDps != null && !classDps.isEmpty()) {
                                    long dpId = classDps.get(0).getId();
                                    DensityPlotPoint densityPoint = new DensityPlotPoint();
                                    densityPoint.setDpId(dpId);
                                    // Coordinates are stored as strings built from the polygon
                                    // point values.
                                    densityPoint.setPx(String.valueOf(polyPoint.getX()));
                                    densityPoint.setPy(String.valueOf(polyPoint.getY()));
                                    densityPoint.setParentDensityPlot(densityPlot);
                                    points.add(densityPoint);
                                }
                                // Set once any room or area resolves, even when no data point
                                // qualified, so a plot can be saved with fewer points than polygon
                                // points, or with none.
                                areaMatched = true;
                            }
                        }
                    }
                    // Plots are stored only when at least one room or area resolved; otherwise the
                    // class produces nothing.
                    if (areaMatched) {
                        densityPlot.setLocation(backgroundName);
                        densityPlot.setName(densityPlotName);
                        densityPlot.setPoints(points);
                        densityPlot.setDensityPlotPointConfiguration(plotPointConfig);
                        DensityPlotsEntityController.getDensityPlotsController().addDensityPlotModel(densityPlot);
                    }
                }
            }
        }
    }
}
