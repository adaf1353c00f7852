/*
 * Tracks open dashboard sockets and decides, socket by socket, which server-side changes each one
 * receives. Each socket carries its selected dashboard, a smart office node and a list of used
 * data point IDs. The setDps methods fill that list from the node tree for the eco dashboard, or
 * from the widgets of a custom dashboard. updateWebSocketClientsAboutInDpChange then uses the list
 * to forward a data point change only to sockets that show it. Eco and schedules dashboards are
 * recognized by predefined ID and get their own broadcasts, and all sending is skipped outside
 * server mode.
 */
package com.selvevio.client_server.server.launcher.websockets.dashboards;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.repository.model.Events;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.LocationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOfficeWeb.model.dashboards.Dashboard;
import com.selvevio.smartOfficeWeb.model.dashboards.Widget;
import com.selvevio.smartOfficeWeb.model.dashboards.widgets.WidgetChart;
import com.selvevio.smartOfficeWeb.model.dashboards.widgets.WidgetIconValue;
import com.selvevio.smartOfficeWeb.model.dashboards.widgets.WidgetLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

//Eco dashboard
		//->Calc values
		//->Update values
		//Schedules dashboard
		//->EvntsDpesInRealTime
public class DashboardsServletController {


    /**
     * The type tags that updateEcoDashboardGlobalCharts accepts; any other type sends nothing.
     */
    public final String GLOBAL_DATA_CALCULATION = "GLOBAL_DATA_CALCULATION";
    public final String GLOBAL_DATA_CALCULATION_UPDATE = "GLOBAL_DATA_CALCULATION_UPDATE";

    /**
     * Sent as the whole message body, with no payload.
     */
    private final String NEW_EVENT_SCHEDULES = "NEW_EVENT_SCHEDULES";

    private static DashboardsServletController instance;
    /**
     * Copy-on-write, so the forEach and stream passes iterate a snapshot while sockets are added
     * or removed.
     */
    private List<DashboardsSocket> clients;

    private DashboardsServletController(){
        clients = new CopyOnWriteArrayList<>();
    }

    public static DashboardsServletController getInstance() {
        if (instance == null)
            instance = new DashboardsServletController();
        return instance;
    }

    public List<DashboardsSocket> getClients() {
        return clients;
    }

    public void addClient(DashboardsSocket client) {
        clients.add(client);
    }

    public void removeClient(DashboardsSocket client) {
        if (clients.contains(client))
            clients.remove(client);
    }

    /**
     * A socket gets the message only if it has a selected dashboard ID and its used IDs contain
     * dataPointId. With used IDs [5, 7], dataPointId 7 matches, while a socket whose list was
     * cleared gets nothing.
     */
    public void updateWebSocketClientsAboutInDpChange(String message, Long dataPointId) {
        if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            return;


        clients.forEach(client -> {
            Long dashboardId = client.getSelectedDashboardId();
            if (dashboardId != null) {
                List<Long> dpsIds = client.getUsedDataPointsIds();
                if (dpsIds != null && dpsIds.contains(dataPointId))
                    updateClient(client, message);
            }
        });
    }


    /**
     * Sends only to eco dashboard sockets, prefixing the message with the type and an underscore:
     * type GLOBAL_DATA_CALCULATION with message "{...}" becomes "GLOBAL_DATA_CALCULATION_{...}".
     */
    public void updateEcoDashboardGlobalCharts(String type,String message) {
        if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            return;

        clients.forEach(client -> {
            if(type.equals(GLOBAL_DATA_CALCULATION) || type.equals(GLOBAL_DATA_CALCULATION_UPDATE)){
                if(isEcoDashboardClient(client))
                    updateClient(client, type+"_"+message);
            }
        });

    }



    /**
     * Skips sockets with no session or a closed one; the send is asynchronous and its outcome is
     * not checked.
     */
    public void updateClient(DashboardsSocket client, String message) {
        if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            return;

        if (client.getSession() != null && client.getSession().isOpen())
            client.getSession().getRemote().sendStringByFuture(message);
    }

    public void updateAboutNewEvent(Events event) {
        if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            return;

        // The event-source test does not depend on the socket, so an event from any source other
        // than SCHEDULE reaches no one. A schedule event reaches every socket showing the
        // schedules dashboard.
        List<DashboardsSocket> schedulesClients = clients.stream().filter(client -> {
            return client.getDashboard() != null
                    && isSchedulesDashboardClient(client) && event.getEVENT_SRC() == EventsConfig.Source.SCHEDULE.getId();
        }).collect(Collectors.toList());

        schedulesClients.forEach(client -> updateClient(client, NEW_EVENT_SCHEDULES));
    }


    public boolean isEcoDashboardClient(DashboardsSocket client) {
        // 1 is the predefined id of the eco dashboard
        if (client.getDashboard() != null && client.getDashboard().isPredefined()
                && client.getDashboard().getPredefinedId() == 1) {
            return true;
        }
        return false;
    }


    public boolean isSchedulesDashboardClient(DashboardsSocket client) {
        // 3 is the predefined id of the schedules dashboard
        if (client.getDashboard() != null && client.getDashboard().isPredefined()
                && client.getDashboard().getPredefinedId() == 3) {
            return true;
        }
        return false;
    }

    /**
     * True when chartNodeId is the socket's own node or one of its direct children; deeper
     * descendants do not count. With node 10 and children 11 and 12, chart node 12 gives true and
     * 13 gives false.
     */
    public boolean isNodeOfChartEcoDashboard(DashboardsSocket client, int chartNodeId) {
        if (client.getSoNode() == null)
            return false;

        List<Integer> ids = client.getSoNode().getChildren().stream().map(el -> el.getId()).collect(Collectors.toList());
        if (client.getSoNode().getId() != chartNodeId && (ids.isEmpty() || !ids.contains(chartNodeId))) {
            return false;
        }
        return true;
    }

    /**
     * Gathers node IDs under found through getChildsIds, then returns the IDs of the data points
     * of the given class that are assigned to those nodes.
     */
    private List<Long> getDatapointsByClass(SmartOfficeNode found , DataPointClass.DataPointClassName className){
        List<Integer> nodesIds = new ArrayList<>();
        SmartOfficeModelController.getSmartOfficeModelController().getChildsIds(found, nodesIds);

        List<DataPoint> dps = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsAssignedToSmartOfficeNodesSpecificClass(
                nodesIds, className);

        List<Long> ids = dps.stream().map(dp -> dp.getId()).collect(Collectors.toList());
        return ids;
    }

    /**
     * Requires client.getSoNode() to be non-null. The node is looked up again by ID in the current
     * model rather than taken from the socket.
     */
    public void setDpsIdsForEcoDashboard(Dashboard dd, DashboardsSocket client){
        if(client.getUsedDataPointsIds() != null){
            // The list is cleared in place first, so when the node is not found the socket keeps
            // an empty list and receives no data point updates.
            client.getUsedDataPointsIds().clear();
        }
        SmartOfficeNode found = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(client.getSoNode().getId());
        if(found == null)
            return;

        List<Long> dpsIds = new ArrayList<>();
        // A building passes itself to getDatapointsByClass, a location passes each of its direct
        // children, and any other node type ends with an empty list. For each node,
        // ElectricalPower IDs come before PowerConsumption IDs.
        if(found instanceof BuildingNode){
            dpsIds.addAll(getDatapointsByClass(found, DataPointClass.DataPointClassName.ElectricalPower));
            dpsIds.addAll(getDatapointsByClass(found, DataPointClass.DataPointClassName.PowerConsumption));
        }
        else if(found instanceof LocationNode){
            if(found.getChildren() != null && !found.getChildren().isEmpty()){
                found.getChildren().forEach(node -> {
                    dpsIds.addAll(getDatapointsByClass(node, DataPointClass.DataPointClassName.ElectricalPower));
					dpsIds.addAll(getDatapointsByClass(node, DataPointClass.DataPointClassName.PowerConsumption));
                });
            }
        }

        client.setUsedDataPointsIds(dpsIds);

    }

    /**
     * Collects data point IDs from every card's widgets of three kinds, chosen by widget key. Icon
     * value widgets give their value and title IDs, labels give their label value IDs and charts
     * give their own IDs. Duplicates are kept, which does not affect the contains test in
     * updateWebSocketClientsAboutInDpChange.
     */
    public void setDpsIdsOfCustomDashboard(Dashboard dashboard, DashboardsSocket client){
        if(client.getUsedDataPointsIds() != null){
            client.getUsedDataPointsIds().clear();
        }
        List<Long> dpsIds = new ArrayList<>();
        // getCards() and each card's getWidgets() must not be null; an empty one just adds
        // nothing.
        if(!dashboard.getCards().isEmpty()){
            dashboard.getCards().forEach(card -> {
                if(!card.getWidgets().isEmpty()){
                    List<Widget> iconValues = card.getWidgets().stream().filter(w -> w.getWidgetKey().equals("dd_wdg_icon_value"))
                            .collect(Collectors.toList());
                    if(!iconValues.isEmpty()){
                        iconValues.stream().forEach(widget -> {
                            // The cast relies on the widget key matching the widget class. A
                            // mismatch throws ClassCastException, and the socket's list is left
                            // cleared but not replaced.
                            WidgetIconValue iconValue = (WidgetIconValue) widget;
                            if(iconValue.getValueData() != null && iconValue.getValueData().getDpsIds() != null
                                    && !iconValue.getValueData().getDpsIds().isEmpty()){
                                dpsIds.addAll(iconValue.getValueData().getDpsIds());
                            }
                            if(iconValue.getTitleData() != null && iconValue.getTitleData().getDpsIds() != null
                                    && !iconValue.getTitleData().getDpsIds().isEmpty()){
                                dpsIds.addAll(iconValue.getTitleData().getDpsIds());
                            }
                        });
                    }

                    List<Widget> labels = card.getWidgets().stream().filter(w -> w.getWidgetKey().equals("dd_wdg_label"))
                            .collect(Collectors.toList());
                    if(!labels.isEmpty()){
                        labels.stream().forEach(widget -> {
                            WidgetLabel label = (WidgetLabel) widget;
                            if(label.getLabelValueData() != null && label.getLabelValueData().getDpsIds() != null
                                    && !label.getLabelValueData().getDpsIds().isEmpty()){
                                dpsIds.addAll(label.getLabelValueData().getDpsIds());
                            }
                        });
                    }

                    List<Widget> charts = card.getWidgets().stream().filter(w -> w.getWidgetKey().equals("dd_wdg_chart"))
                            .collect(Collectors.toList());
                    if(!charts.isEmpty()){
                        charts.stream().forEach(widget -> {
                            WidgetChart chart = (WidgetChart) widget;
                            if(chart != null && chart.getDpsIds() != null
                                    && !chart.getDpsIds().isEmpty()){
                                dpsIds.addAll(chart.getDpsIds());
                            }
                        });
                    }

                }
            });
        }

        client.setUsedDataPointsIds(dpsIds);
    }






}
