/*
 * Exposes REST endpoints that read and change the shared device logic tree held by the DevicesList
 * singleton, and that ask the DataCollector to poll a device or a group. Lock, unlock, read and
 * the single-group add, delete and update calls are forwarded to the injected TreeLogicService,
 * while the bulk update, polling and clear endpoints work on the singleton tree directly. The bulk
 * update runs in a fixed order: clone the tree and apply the caller's access rules to the clone,
 * collect nodes to remove against both trees, delete them, then add and move nodes from the posted
 * list, and finally call setDeviceListId. Failures are logged through NmpLogManager; some
 * endpoints turn them into a CustomException, others return null or nothing.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.client_server.server.DataCollector;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.model.sbm.tree.TreeNodeModel;
import com.selvevio.client_server.server.restApi.services.TreeLogicService;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.log.NmpLogManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/server/v1.0/logic-tree")
public class TreeLogicController {

    /**
     * Set once by constructor injection and shared by every endpoint that delegates to the
     * service, including the bulk update.
     */
    private TreeLogicService treeLogicService;

    @Autowired
    public TreeLogicController(TreeLogicService treeLogicService){
        this.treeLogicService = treeLogicService;
    }
    
    @GetMapping(value = "/lock")
    public boolean lockTopologyByUser() {
    	// Returns true whenever lockTopology returns normally; an exception from it is not caught
    	// here and reaches Spring.
    	this.treeLogicService.lockTopology();
    	return true;
    }
    
    @GetMapping(value = "/unlock")
    public boolean unlockTopologyByUser() {
    	this.treeLogicService.unlockTopology();
    	return true;
    }

    @GetMapping
    @ResponseBody
    public List<TreeNodeModel> getLogicTree() {
        // A CloneNotSupportedException from the service is only logged, and the method then
        // returns null instead of signalling an error to the client.
        try {
            return this.treeLogicService.getTreeTopology();
        } catch (CloneNotSupportedException e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        return null;
    }


    @PostMapping
    public void updateLogicTreeNodes(@RequestBody List<TreeNodeModel> newTree)  {
        try {
            DevicesLogicTree deviceLogicTreeCopy = (DevicesLogicTree) DevicesList.getDevicesListInstance().getLogicTree().clone();

            // getAuthentication() is used without a check, so the request needs an authenticated
            // principal; a missing one, or a login that getUserByLogin cannot resolve to a user,
            // ends in the generic handler below as HTTP 500.
            String contextUserLogin = SecurityContextHolder.getContext().getAuthentication().getName();
            deviceLogicTreeCopy.applyAclListRules(contextUserLogin, UsersController.getUserByLogin(contextUserLogin).getRights());
            DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
            ArrayList<DevicesLogicTree.TreeNode> treeRootNodes = deviceLogicTree.getAllTreeRootNodesList();

            // The list is passed into each call and replaced by the returned value, so results
            // from every root accumulate; with no root nodes nothing is removed.
            List<DevicesLogicTree.TreeNode> treeNodesToRemove = new ArrayList<>();
            for(DevicesLogicTree.TreeNode rootNode : treeRootNodes){
                treeNodesToRemove = treeLogicService.findTreeNodesToRemove(rootNode,newTree, deviceLogicTree, deviceLogicTreeCopy, treeNodesToRemove);
            }

            for (Iterator<DevicesLogicTree.TreeNode> iterator = treeNodesToRemove.iterator(); iterator.hasNext(); ) {
                DevicesLogicTree.TreeNode rootNode = iterator.next();
                // Nodes with flag 0 set are kept; only the others collected above are deleted.
                if(!rootNode.getFlag(0))
                    rootNode.deleteTreeNode();
            }

            // Additions and moves run only after the deletions, one call per posted model, each
            // call also given the whole posted list.
            for (TreeNodeModel tn : newTree) {
                System.out.println(tn);
                treeLogicService.addAndMoveTreeNodes(newTree, tn, deviceLogicTree);
            }

            DevicesList.getDevicesListInstance().setDeviceListId(); // tree was updated

        } catch (CloneNotSupportedException e) {
            NmpLogManager.getLogManager().debugLog(e);
            throw new CustomException(HttpStatus.INTERNAL_SERVER_ERROR);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            throw new CustomException(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }


    /**
     * Any failure here, such as an id that findTreeNodeById cannot resolve, is only logged, and
     * the caller still gets an empty success response.
     */
    @GetMapping(value = "/device-pool-data")
    public void pollDeviceData(@RequestParam String deviceId) {
        try {
            DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
            DevicesLogicTree.TreeNode tn = deviceLogicTree.findTreeNodeById(deviceId);
            DataCollector dc = DataCollector.getDataCollector();
            dc.pollRequest(tn.getDeviceObject());
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }


    @GetMapping(value = "/group-pool-data")
    public void pollGroupData(@RequestParam String groupId) {
        // There is no try block here, unlike the device endpoint, so an unknown groupId or a
        // polling failure reaches Spring as an exception.
        DataCollector dc = DataCollector.getDataCollector();

        DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
        DevicesLogicTree.TreeNode groupNode = deviceLogicTree.findTreeNodeById(groupId);
        // getWholeChildrenOfTreeNode is called on the group node with that same node as its
        // argument, and its result is handed to startGroupPolling.
        dc.startGroupPolling(groupNode.getWholeChildrenOfTreeNode(groupNode));
    }


    @PostMapping(value = "/group")
    public TreeNodeModel addTreeNode(@RequestBody TreeNodeModel group) throws CustomException {
        // A CustomException raised by the service is declared and passed on to Spring unchanged.
        return this.treeLogicService.addTreeNode(group);
    }

    @DeleteMapping(value = "/group")
    public void deleteTreeNode(@RequestParam String treeNodeId) throws CustomException {
        this.treeLogicService.deleteTreeNode(treeNodeId);
    }

    @PutMapping(value = "/group")
    public TreeNodeModel updateTreeNode(@RequestBody TreeNodeModel treeNode) {
        try {
            // Any exception from the service is logged and null is returned in place of the
            // updated model.
            return this.treeLogicService.updateTreeNode(treeNode);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return null;
        }
    }

    @PutMapping(value = "/clear")
    public ResponseEntity<Void> clearTree() {
        try {
            DevicesList devicesList = DevicesList.getDevicesListInstance();
            // All three clear flags are true; any failure becomes a FORBIDDEN CustomException, and
            // on success the client gets 202 ACCEPTED with no body.
            devicesList.clearDevicesList(true, true, true);

            devicesList.setDeviceListId(); // tree was updated
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            throw new CustomException(HttpStatus.FORBIDDEN);
        }

        return new ResponseEntity(HttpStatus.ACCEPTED);
    }

}
