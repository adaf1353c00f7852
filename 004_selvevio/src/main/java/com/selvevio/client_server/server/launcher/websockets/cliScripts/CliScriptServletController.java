/*
 * Keeps the state of a CLI script run and mirrors each change to connected CliScriptSocket clients
 * as small JSON messages. That state is a started flag, a progress counter and an ActionResult
 * entry for each IP address. A new client first gets a full snapshot from addClient; later calls
 * send changes tagged isTableStatusUpdate true for table cells, and false for the started flag and
 * the progress. State changes are applied even outside server mode; only the sending is skipped.
 * updateCliScriptFinished clears everything for the next run.
 */
package com.selvevio.client_server.server.launcher.websockets.cliScripts;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.restApi.services.cliScripts.ActionResult;
import com.selvevio.client_server.server.restApi.services.cliScripts.CliActionStates;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CliScriptServletController {
    private List<CliScriptSocket> clients;
    private static CliScriptServletController instance;

    /**
     * Keyed by device IP address. An entry is created on its first update and lives until
     * updateCliScriptFinished replaces the map.
     */
    private HashMap<String, ActionResult> actionMap;
    private boolean isProcessStarted = false;
    private int progress = 0;

    ObjectMapper mapper = new ObjectMapper();

    private CliScriptServletController(){
        clients = new CopyOnWriteArrayList<>();
        actionMap = new HashMap<>();
    }

    public static CliScriptServletController getInstance(){
        if (instance == null)
            instance = new CliScriptServletController();
        return instance;
    }

    public List<CliScriptSocket> getClients() {
        return clients;
    }

    /**
     * The snapshot is sent only to the joining client; with nothing run yet it is
     * {"isInitialUpdate":true,"applyDataTable":[],"isProcessStarted":false,"progress":0}.
     */
    public void addClient(CliScriptSocket client){
        clients.add(client);
        ObjectNode msgBuilder = mapper.createObjectNode();
        msgBuilder.put("isInitialUpdate", true);
        ArrayNode dataTableBuilder = mapper.createArrayNode();
        for (Map.Entry<String, ActionResult> entry : actionMap.entrySet()) {
            String key = entry.getKey();
            ActionResult val = entry.getValue();
            ObjectNode builderMap = mapper.createObjectNode();
            builderMap.put("ipAddress",key);
            builderMap.set("data",val.getAsJsonNodeObject());
            dataTableBuilder.add(builderMap);
        }
        msgBuilder.set("applyDataTable",dataTableBuilder);
        msgBuilder.put("isProcessStarted",isProcessStarted);
        msgBuilder.put("progress",progress);
        String message = msgBuilder.toString();
        updateClient(client,message);
    }

    public void removeClient(CliScriptSocket client){
        if(clients.contains(client))
            clients.remove(client);
    }

    /**
     * The flag is set before the server-mode check, so a later addClient snapshot reflects it even
     * when this broadcast was skipped.
     */
    public void updateCliScriptStart(boolean value){
        isProcessStarted = value;
        ObjectNode msgBuilder = mapper.createObjectNode();
        msgBuilder.put("isTableStatusUpdate",false);
        msgBuilder.put("key","isProcessStarted");
        msgBuilder.put("value",value);
        String message = msgBuilder.toString();
        if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            return;
        clients.forEach(client -> updateClient(client, message));
    }

    public void updateCliScriptFinished(){
        isProcessStarted = false;
        progress = 0;
        // Dropping the table means clients joining afterwards get an empty applyDataTable and
        // progress 0.
        actionMap = new HashMap<>();
        ObjectNode msgBuilder = mapper.createObjectNode();
        msgBuilder.put("isTableStatusUpdate",false);
        msgBuilder.put("key","isProcessStarted");
        msgBuilder.put("value",false);
        String message = msgBuilder.toString();
        if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            return;
        clients.forEach(client -> updateClient(client, message));
    }

    /**
     * Keys other than these four are ignored and leave the entry unchanged. A value of the wrong
     * type for its key makes the cast throw ClassCastException before anything is sent.
     */
    private void handleUpdateMap(ActionResult actionRes, String key, Object value){
        switch (key){
            case "actionState":
                actionRes.setActionState((CliActionStates) value);
                break;
            case "actionResult":
                actionRes.setActionResult((Boolean)value);
                break;
            case "actionMessage":
                actionRes.setActionMessage((String) value);
                break;
            case "executionLog":
                actionRes.setExecutionLog((String) value);
                break;
        }
    }

    /**
     * An unknown IP address gets a fresh ActionResult(false, "") stored in the map before the
     * change is applied, so the addClient snapshot includes it.
     */
    public void updateCliScriptTableStatus(String ipAddress, String key, Object value){
        ActionResult actionResCopy = null;

        if(this.actionMap.containsKey(ipAddress)){
            actionResCopy = this.actionMap.get(ipAddress);
        }else{
            actionResCopy = new ActionResult(false,"");
            actionMap.put(ipAddress,actionResCopy);
        }
        handleUpdateMap(actionResCopy,key,value);
        ObjectNode msgBuilder = mapper.createObjectNode();
        msgBuilder.put("isTableStatusUpdate",true);
        msgBuilder.put("ipAddress",ipAddress);
        msgBuilder.put("key",key);
        // CliActionStates values are sent through getValue() rather than as the enum, giving for
        // example {"isTableStatusUpdate":true,"ipAddress":...,"key":"actionState","value":...}.
        if(value instanceof String)
            msgBuilder.put("value",(String)value);
        else if(value instanceof Boolean)
            msgBuilder.put("value",(Boolean)value);
        else if(value instanceof CliActionStates)
            msgBuilder.put("value",((CliActionStates)value).getValue());
        else
            msgBuilder.put("value",(String)value);

        String message = msgBuilder.toString();
        if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            return;

        clients.forEach(client -> updateClient(client, message));
    }

    /**
     * Any value other than -1 sets the progress directly: with progress at 4, -1 gives 5 while 10
     * gives 10. The stored value is kept even when the broadcast is skipped.
     */
    public void updateCliScriptProgress(int value){
        int newProgress = 0;

        // -1 means advance the current progress by one step
        if(value == -1){
            newProgress = this.progress + 1;
        }else{
            newProgress = value;
        }
        this.progress = newProgress;

        ObjectNode msgBuilder = mapper.createObjectNode();
        msgBuilder.put("isTableStatusUpdate",false);
        msgBuilder.put("key","progress");
        msgBuilder.put("value",newProgress);
        String message = msgBuilder.toString();

        if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            return;
        clients.forEach(client -> updateClient(client, message));
    }

    public void updateClientMemoryData(CliScriptSocket client){
        clients.forEach(cl -> {
            if(cl == client)
                cl = client;
        });
    }

    /**
     * Sends only to sessions that exist and are open; the send is asynchronous and its outcome is
     * not checked.
     */
    public void updateClient(CliScriptSocket client, String message){
        if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            return;
        if(client.getSession() != null && client.getSession().isOpen())
            client.getSession().getRemote().sendStringByFuture(message);
    }

    public boolean isProcessStarted() {
        return isProcessStarted;
    }

    /**
     * Changes the flag without notifying clients, unlike updateCliScriptStart.
     */
    public void setProcessStarted(boolean isProcessStarted) {
        this.isProcessStarted = isProcessStarted;
    }
}
