/*
 * Handles one WebSocket client that is viewing a dashboard. On connect it stores its session and
 * adds itself to the DashboardsServletController singleton, and on close or error it removes
 * itself again. Each text message may name a dashboardId, a refreshInterval and, for the
 * predefined eco dashboard, a nodeId. These values are stored on the socket along with the
 * Dashboard and SmartOfficeNode they resolve to. The socket then passes itself to the controller's
 * data point id setters, which work from this per-client state.
 */
package com.selvevio.client_server.server.launcher.websockets.dashboards;

import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.controller.dashboards.DashboardController;
import com.selvevio.smartOfficeWeb.model.dashboards.Dashboard;

import java.io.StringReader;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonStructure;
import javax.json.JsonValue;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

public class DashboardsSocket extends WebSocketAdapter{
    private Session session;
    private Long dashboardId;
    private Dashboard dashboard;
    private int refreshInterval;
    private SmartOfficeNode soNode;
    private List<Long> usedDataPointsIds;
    /**
     * The map is created with the socket, so getExecutionCounter returns a non-null map unless
     * setExecutionCounter replaces it; nothing in this class writes to it.
     */
    private ConcurrentHashMap<String,Integer> executionCounter = new ConcurrentHashMap<String, Integer>();

    public Session getSession() {
        return session;
    }
    public void setSession(Session session) {
        this.session = session;
    }

    public Long getSelectedDashboardId() {
        return dashboardId;
    }
    public void setSelectedDashboardId(Long dashboardId) {
        this.dashboardId = dashboardId;
    }

    public List<Long> getUsedDataPointsIds() {
        return usedDataPointsIds;
    }
    public void setUsedDataPointsIds(List<Long> usedDataPointsIds) {
        this.usedDataPointsIds = usedDataPointsIds;
    }

    public Dashboard getDashboard() {
        return dashboard;
    }
    public void setDashboard(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    public SmartOfficeNode getSoNode() {
        return soNode;
    }
    public void setSoNode(SmartOfficeNode soNode) {
        this.soNode = soNode;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }
    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public ConcurrentHashMap<String, Integer> getExecutionCounter() {
        return executionCounter;
    }
    public void setExecutionCounter(ConcurrentHashMap<String, Integer> executionCounter) {
        this.executionCounter = executionCounter;
    }



    public void onWebSocketConnect(Session sess)
    {
        super.onWebSocketConnect(sess);
        setSession(sess);
        DashboardsServletController.getInstance().addClient(this);
    }


    @Override
    public void onWebSocketClose(int statusCode, String reason)
    {
        super.onWebSocketClose(statusCode, reason);
        DashboardsServletController.getInstance().removeClient(this);
    }

    @Override
    public void onWebSocketError(Throwable cause)
    {
        super.onWebSocketError(cause);
        DashboardsServletController.getInstance().removeClient(this);
        NmpLogManager.getLogManager().debugLog(cause);
    }


    @Override
    public void onWebSocketText(String message)
    {
        try {
            JsonReader jsonReader = Json.createReader(new StringReader(message));
            JsonStructure o = jsonReader.read();
            // A top-level JSON array makes this cast throw, and the catch below only logs it.
            JsonObject json = (JsonObject) o;
            JsonValue dashboardProperty = json.get("dashboardId");
            JsonValue refreshInterval = json.get("refreshInterval");
            if(dashboardProperty != null){
                // JsonValue.toString gives a JSON number's digits, so {"dashboardId":5} yields 5;
                // a quoted value such as "5" keeps its quotes, parseLong throws, and nothing is
                // changed.
                Long selectedDashboardId = Long.parseLong(dashboardProperty.toString());
                if(refreshInterval != null){
                    // Set only when present, so a message without refreshInterval keeps the
                    // previous value, which starts at 0.
                    setRefreshInterval(Integer.parseInt(refreshInterval.toString()));
                }
                if(selectedDashboardId != null){
                    setSelectedDashboardId(selectedDashboardId);
                    Dashboard dd = DashboardController.getDashboardController().getDashboardById(selectedDashboardId);
                    // Stored even when null, so an unknown id clears any previously selected
                    // dashboard.
                    this.setDashboard(dd);
                    if(dd != null){
                        // Eco dashboards need nodeId; if it is absent, the toString call throws
                        // and is logged after the dashboard is already stored. Custom
                        // (non-predefined) dashboards skip nodeId and go to the custom id setter.
                        if(dd.isPredefined() && dd.getPredefinedId() == DashboardController.getDashboardController().ECO_DASHBOARD){
                            JsonValue nodeProperty = json.get("nodeId");
                            long  nodeId = Long.parseLong(nodeProperty.toString());
                            SmartOfficeNode soNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(nodeId);
                            if(soNode != null){
                                this.setSoNode(soNode);
                                DashboardsServletController.getInstance().setDpsIdsForEcoDashboard(dd, this);
                            }
                            // Runs whether or not the node was found, but the node and ids are
                            // only updated for a found node.
                            ChartsUpdateScheduler.getScheduleInstance().launchSchedulerToUpdateEcoDashboardCharts();
                        }else if(!dd.isPredefined()){
                            //get dashboard charts dps ids
                            DashboardsServletController.getInstance().setDpsIdsOfCustomDashboard(dd, this);
                        }
                    }

                }

            }
        }catch (Exception e){
            NmpLogManager.getLogManager().debugLog(e);
        }
        // Reached after parsing whether or not it succeeded, since the catch does not return.
        super.onWebSocketText(message);
    }
}
