package com.selvevio.client_server.server.restApi.controller.nmp;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.UserDto;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.launcher.websockets.wholeApp.AppName;
import com.selvevio.client_server.server.restApi.model.sbm.tree.TreeNodeModel;
import com.selvevio.deviceList.AclView;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.log.NmpLogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping(value = "/server/v1.0" )
@RestController
public class NetworkPermissionsController {

	/**
	 * 
	 * <p>
	 * This method returns the list of all configurated views.
	 * 
	 * 
	 * 
	 * 
	 * <p>
	 * 
	 * @return - JsonObject - list of all existing views
	 * @throws JsonProcessingException
	 * 
	 */
	@GetMapping("/views")
	public List<AclView> getViews() throws JsonProcessingException {

		try {
			HashMap<String, AclView> views = DevicesList.getDevicesListInstance().getLogicTree().getAclViews();
			return new ArrayList<AclView>(views.values());
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	/**
	 * 
	 * <p>
	 * This method returns the list of string which is the 'path' to the root node
	 * for specific view
	 * <p>
	 * For example if parameter viewName will have "ExampleView" - this method
	 * returns the list of node's from the root node to the associated node of
	 * specific view
	 * 
	 * 
	 * 
	 * 
	 * 
	 * @param viewName - String - name of a view
	 * @return - List<String> - list of node id's from root node to associated node
	 *         of specific view
	 * @throws CloneNotSupportedException
	 * @throws JsonProcessingException
	 */
	@GetMapping("/views/{viewName}")
	public List<String> getViews(@PathVariable String viewName) throws JsonProcessingException, CloneNotSupportedException {

		try {
			HashMap<String, AclView> views = DevicesList.getDevicesListInstance().getLogicTree().getAclViews();
			AclView view = views.get(viewName);
			boolean applyToSubGroups = view.isApplyToSubGroups();
			List<String> treeNodesIds = new ArrayList<String>();
			DevicesLogicTree.TreeNode childNode = view.getTreeNode();
			DevicesLogicTree.TreeNode parentNode = null;

			// a view without a tree node (SHOW_ALL) covers the whole tree: there is no path to a node
			if (childNode == null) {
				if (applyToSubGroups) {
					treeNodesIds.add("-1");
				}
				return treeNodesIds;
			}

			if (childNode.getParentTreeNode() != null)
				parentNode = childNode.getParentTreeNode();

			// if root treenodes list stay there, if root node is macSwitch
			DevicesLogicTree.TreeNode rootNode = (TreeNode) childNode.clone();

			if (parentNode != null) {
				// find root treennode - fill the list of ids from root node to last child
				while (parentNode != null) {
					for (TreeNode tn : parentNode.getChildNodes()) {
						if (tn.equals(childNode)) {
							treeNodesIds.add(tn.getId());
							rootNode = (TreeNode) parentNode.clone();
							childNode = parentNode;
						}
					}
					parentNode = parentNode.getParentTreeNode();
				}
			}

			ArrayList<DevicesLogicTree.TreeNode> treeRootNodes = DevicesList.getDevicesListInstance().getLogicTree()
					.getAllTreeRootNodesList();

			// add root node to list response
			for (TreeNode tn : treeRootNodes) {
				if (tn.compareTo(rootNode) == 0) {
					treeNodesIds.add(tn.getId());
				}
			}
			
			// reverse to set proper order for generating 'paths'
			Collections.reverse(treeNodesIds);
			if (applyToSubGroups) {
				treeNodesIds.add("-1");
			}
			return treeNodesIds;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	
	/**
	 * 
	 * <p>
	 * This method deletes the view from the tree and from all associated users to
	 * this view.
	 * 
	 * 
	 * 
	 * 
	 * 
	 * @param view - String - name of the view to delete from tree
	 * 
	 * 
	 */

	@DeleteMapping("/views/{view}")
	public void deleteAclView(@PathVariable String view) {
		try {
			DevicesList.getDevicesListInstance().getLogicTree().deleteAclView(view);

			// delete deleted view from associated users
			HashMap<String, ArrayList<String>> views = DevicesList.getDevicesListInstance().getLogicTree()
					.getUserViews();
			for (HashMap.Entry<String, ArrayList<String>> set : views.entrySet()) {
				if (set.getValue().contains(view)) {
					set.getValue().remove(view);
				}
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}

	}

	/**
	 * 
	 * <p>
	 * This method updates the network views by proper addition/replace value in the
	 * map.
	 * <p>
	 * Import thing in this method is the fact that NMP needs an id of tree node
	 * instead of
	 * an instance of that tree node - so the id is the first parameter and then
	 * instance of AclView with downside "@JsonIgnore(treeNode)" annotation.
	 * 
	 * 
	 * 
	 * 
	 * @param nodeId - ID of the tree node
	 * @param aclView    - instance of AclView
	 * 
	 * 
	 */
	@PutMapping("/views")
	public void updateAclView(@RequestParam String nodeId, @RequestBody AclView aclView) {

		try {
			HashMap<String, AclView> views = DevicesList.getDevicesListInstance().getLogicTree().getAclViews();
			AclView view = views.get(aclView.getViewName());

			TreeNode treeNode = DevicesList.getDevicesListInstance().getLogicTree().findTreeNodeById(nodeId);
			view.setTreeNode(treeNode);
			view.setAccessMode(aclView.getAccessMode());
			view.setApplyToSubGroups(aclView.isApplyToSubGroups());
			views.put(aclView.getViewName(), view);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * 
	 * <p>
	 * This method adds a new network view to the tree.
	 * <p>
	 * Import thing in this method is the fact that NMP needs an id of tree node
	 * instead of
	 * an instance of that tree node - so the id is the first parameter and then
	 * instance of AclView with downside "@JsonIgnore(treeNode)" annotation.
	 * 
	 * 
	 * 
	 * 
	 * @param nodeId - String -id of the tree node
	 * @param aclView    - instance of AclView without node data
	 * 
	 * 
	 */
	@PostMapping("/views")
	public void addNewAclView(@RequestParam String nodeId, @RequestBody AclView aclView) {
		try {
			TreeNode treeNode = DevicesList.getDevicesListInstance().getLogicTree().findTreeNodeById(nodeId);
			aclView.setTreeNode(treeNode);
			DevicesList.getDevicesListInstance().getLogicTree().addAclView(aclView.getViewName(), aclView);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * 
	 * <p>
	 * Method to download the list of root nodes - root nodes are network agents
	 * (MacSwitches,
	 * wireless devices) or top of the tree - groups which haven't got parent node.
	 * 
	 * 
	 * @return - list of TreeNodeModel - one model per root tree node.
	 */

	@GetMapping("/view/all-tree-root-nodes")
	public List<TreeNodeModel> getAllTreeRootNodeList() {
		try {
			ArrayList<TreeNode> treeNodes = DevicesList.getDevicesListInstance().getLogicTree().getAllTreeRootNodesList();
			ArrayList<TreeNodeModel> tnmList = new ArrayList<TreeNodeModel>();
			for (TreeNode tn : treeNodes) {
				tnmList.add(new TreeNodeModel(tn));
			}
			return tnmList;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	/**
	 * 
	 * <p>
	 * One of the major methods for getting 'tree node childs' - basing on given id
	 * returns the list of its childs.
	 * <p>
	 * 
	 * <p>
	 * Returns the list of tree nodes childs which are not devices, by parent ID.
	 * 
	 * @param nodeId - id of parent tree node
	 * @return List<TreeNodeModel> list of sub groups and nodes
	 * 
	 */
	@GetMapping("/view/tree-node-childs")
	public List<TreeNodeModel> getViewChilds(@RequestParam String nodeId) {
		try {
			TreeNode parentTreeNode = DevicesList.getDevicesListInstance().getLogicTree().findTreeNodeById(nodeId);
			ArrayList<TreeNode> treeNodes = parentTreeNode.getChildNodes();
			ArrayList<TreeNodeModel> tnmList = new ArrayList<TreeNodeModel>();
			for (TreeNode tn : treeNodes) {
				if (!tn.isDevice()) {
					tnmList.add(new TreeNodeModel(tn));
				}
			}
			return tnmList;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	/**
	 * 
	 * <p>
	 * Method to download the list of associations between users and views.
	 * <p>
	 * Example:
	 * <p>
	 * 1. User1 - [View1, View2]
	 * <p>
	 * 2. User2 - [View2]
	 * <p>
	 * 
	 * 
	 * @return List<UserDto> - NMP users with their assigned views
	 * 
	 */

	@GetMapping("/users-views")
	public List<UserDto> getUsersAndViews() {

		try {
			List<Users> list = UsersController.getUsers();
			List<UserDto> dtoUsers = new ArrayList();

			HashMap<String, ArrayList<String>> views = DevicesList.getDevicesListInstance().getLogicTree()
					.getUserViews();

			List<Users> nmpUsers = list.stream()
					.filter(user -> user.getUserAccessLevel() != null
							&& user.getUserAccessLevel().getUseByProduct() != null
							&& user.getUserAccessLevel().getUseByProduct().contains(AppName.NMP))
					.collect(Collectors.toList());
			for (Users usr : nmpUsers) {
				UserDto dtoUsr = new UserDto();
				dtoUsr.setId(usr.getId());
				dtoUsr.setEmail(usr.getEmail());
				dtoUsr.setLogin(usr.getLogin());
				dtoUsr.setName(usr.getName());
				dtoUsr.setSurname(usr.getSurname());
				dtoUsers.add(dtoUsr);
			}

			for (HashMap.Entry<String, ArrayList<String>> view : views.entrySet()) {
				for (UserDto usr : dtoUsers) {
					if (usr.getLogin().equals(view.getKey())) {
						usr.setViews(view.getValue());
					}
				}
			}
			return dtoUsers;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	/**
	 * 
	 * <p>
	 * Method to add view to user
	 * <p>
	 * If there no such user in the map - new one will be added.
	 * <p>
	 * If there already exits user in the map - new view will be added to the list
	 * of
	 * existing views
	 * <p>
	 * The name of the view is passed as a request parameter.
	 * 
	 * 
	 * 
	 * <p>
	 * 
	 * @param userLogin  - String - login (email/email...) of the user to make
	 *                   modifications
	 * @param viewName - String - n- name of the view which will be added to the
	 *                   user
	 * 
	 */

	@PutMapping("/users-views/{userLogin}")
	public void addViewToUser(@PathVariable String userLogin, @RequestParam(name = "viewName") String viewName) {

		try {
			HashMap<String, ArrayList<String>> views = DevicesList.getDevicesListInstance().getLogicTree()
					.getUserViews();
			ArrayList<String> userViews = views.get(userLogin);
			if (userViews == null) {
				userViews = new ArrayList<String>();
			}
			if (!userViews.contains(viewName)) {
				userViews.add(viewName);
			}
			views.put(userLogin, userViews);
			DevicesList.getDevicesListInstance().getLogicTree().setUserViews(views);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * 
	 * <p>
	 * Method to remove a view from user
	 * <p>
	 * The view is removed from the list of views of an existing user.
	 * <p>
	 * The name of the view to remove is passed as a request parameter.
	 * 
	 * 
	 * 
	 * <p>
	 * 
	 * @param userLogin  - String - login (email/email...) of the user to make
	 *                   modifications
	 * @param viewName - String - n- name of the view which will be removed from the
	 *                   user
	 * 
	 */

	@DeleteMapping("/users-views/{userLogin}")
	public void removeViewFromUser(@PathVariable String userLogin,
			@RequestParam(name = "viewName") String viewName) {
		try {
			HashMap<String, ArrayList<String>> views = DevicesList.getDevicesListInstance().getLogicTree()
					.getUserViews();
			ArrayList<String> userViews = views.get(userLogin);
			if (userViews.contains(viewName)) {
				userViews.remove(viewName);
			}
			views.put(userLogin, userViews);
			DevicesList.getDevicesListInstance().getLogicTree().setUserViews(views);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

}
