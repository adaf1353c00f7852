/*
 * Static helpers that turn a selection of smart office tree nodes into a list of room nodes and
 * then filter that list by access rules. Both public entry points first replace the caller's
 * LinkedList contents with the rooms found below the given nodes, in place. getListForRooms then
 * filters by group mode, and getRoomsListWithDirectors filters by the logged-in user's rights and
 * groups. The user's data comes from ClientLoginManager and UsersController. isParent is a
 * separate ancestor check on the same tree.
 */
package com.selvevio.smartOffice.controller;

import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.smartOffice.model.smartAccess.SmartAdminGroup;
import com.selvevio.smartOffice.model.smartAccess.SmartUserGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RootNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartDirectorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class SmartOfficeStructureController {
	
	/**
	 * SOGROUP keeps rooms that list the logged-in user's admin group; TENANT keeps only rooms that
	 * have no admin groups at all.
	 */
	public enum GROUP_MODE {
		TENANT,SOGROUP
	}
	
	//private Constructor to hide instance
	private SmartOfficeStructureController() {
		// Throwing here means even a reflective call cannot create an instance.
		throw new IllegalStateException("Utility class");
	}
		
	/**
	 * The node is appended to whatever the list already holds, and every entry is then expanded to
	 * rooms. Example: a floor node holding two rooms yields those two rooms, which are then
	 * filtered by grpMode.
	 */
	public static void getListForRooms(SmartOfficeNode smartOfficeNode, LinkedList<SmartOfficeNode> listOfRooms, GROUP_MODE grpMode) {		
		listOfRooms.add(smartOfficeNode);		
		selectRooms(listOfRooms);	
		removeRoomsNotAvalibleForGrpMode(listOfRooms, grpMode);
	}
	
	public static void getRoomsListWithDirectors(LinkedList<SmartOfficeNode> selectedList) {
		selectRooms(selectedList);
		removeRoomsNotAvalibleForUser(selectedList);
	}
	
	/**
	 * Returns true when parent is element itself or any ancestor of it. The walk climbs parent
	 * links and stops at a RootNode or a null parent, so a root passed as parent still matches its
	 * descendants.
	 */
	public static boolean isParent(SmartOfficeNode element, SmartOfficeNode parent) {
				
		if (element == parent) {
			return true;
		} else {
			if (element.getParent() != null && !(element instanceof RootNode)) {
				return isParent(element.getParent(), parent);
			} else {
				return false;
			}
		}
	}
	
	private static void removeRoomsNotAvalibleForGrpMode(LinkedList<SmartOfficeNode> selectedList, GROUP_MODE grpMode) {
			
		if (grpMode == GROUP_MODE.SOGROUP) {
			
			// Admin group of the logged-in user; rooms whose admin group collection does not
			// contain it are removed.
			SmartAdminGroup saGroup = ClientLoginManager.getInstance().getUserObject().getSmartAdminGroup();
			
			for(Iterator<SmartOfficeNode> it = selectedList.iterator(); it.hasNext(); ) {
				SmartOfficeNode node = it.next();
			    if (! node.getSmartAdminGroups().contains(saGroup)) {
			        it.remove();
			    }
			}
			
		} else if (grpMode == GROUP_MODE.TENANT) {
			
			for(Iterator<SmartOfficeNode> it = selectedList.iterator(); it.hasNext(); ) {
				SmartOfficeNode node = it.next();
				
			    if (! node.getSmartAdminGroups().isEmpty()) {
			        it.remove();
			    }
			}
			
		}
		
	}
	
	private static void removeRoomsNotAvalibleForUser(LinkedList<SmartOfficeNode> selectedList) {
		// Rights of the logged-in session, tested below with UsersController.isActivityPermitted
		// for each activity.
		int userRights = ClientLoginManager.getInstance().getRights();
        int userId = ClientLoginManager.getInstance().getUserDbId();
        Users userObj = UsersController.getUserById(userId);
		
        // Without a user record or the ACCOUNT_SMART right, the else branch empties the whole
        // list.
        if(userObj !=null && UsersController.isActivityPermitted(userRights,UsersController.ActivityDefinitions.ACCOUNT_SMART)) {
                 
	        if(UsersController.isActivityPermitted(userRights,UsersController.ActivityDefinitions.SO_USER) || 
	        		UsersController.isActivityPermitted(userRights,UsersController.ActivityDefinitions.SO_ADMIN)
	        		|| UsersController.isActivityPermitted(userRights,UsersController.ActivityDefinitions.SO_WEB_USER)) {
	        	
	        	SmartAdminGroup saGroup = userObj.getSmartAdminGroup();		
				
				for(Iterator<SmartOfficeNode> it = selectedList.iterator(); it.hasNext(); ) {
					SmartOfficeNode node = it.next();				
				    if (! node.getSmartAdminGroups().contains(saGroup)) {
				        it.remove();
				    }
				}
				
	        }
	        
	        // SO_USER and SO_WEB_USER must also share at least one user group with the room; a
	        // user with no groups therefore loses every room. A user holding only SO_ADMIN skips
	        // this filter.
	        if (UsersController.isActivityPermitted(userRights,UsersController.ActivityDefinitions.SO_USER) ||
	        		UsersController.isActivityPermitted(userRights,UsersController.ActivityDefinitions.SO_WEB_USER)) {
	        	
	        	 List<SmartUserGroup> suGroups = userObj.getUserGroups();
		       
	        	 for(Iterator<SmartOfficeNode> it = selectedList.iterator(); it.hasNext(); ) {
					SmartOfficeNode node = it.next();				
		         boolean notContainGroups = true;
		         for (SmartUserGroup suGroup : suGroups) {
		        	if (node.getSmartUserGroups().contains(suGroup)) {
		        		notContainGroups = false;
		        		break;
		        	}
		         }
	        	
		         if (notContainGroups) {
		        	 it.remove();
		         }
					
	        	 }
	        }
	        
	     // remove rooms without a SmartDirector
	        for(Iterator<SmartOfficeNode> it = selectedList.iterator(); it.hasNext(); ) {
				SmartOfficeNode node = it.next();
				
			    // After selectRooms every entry is a RoomNode, so this keeps only rooms that have
			    // a SmartDirector assigned.
			    if (! (node instanceof RoomNode) || ! ((RoomNode)node).isSmartDirectorAssigned()) {
			        it.remove();
			    }
			}
	        
	              
        } else {
        	selectedList.clear();
        }
	}
	
	/**
	 * Rooms are gathered into a separate list and copied back afterwards, because
	 * addOnlyRoomChildren iterates selectedList itself; changing the list during that loop would
	 * throw ConcurrentModificationException.
	 */
	private static void selectRooms(LinkedList<SmartOfficeNode> selectedList) {
		ArrayList<SmartOfficeNode> extendedToRooms = new ArrayList<SmartOfficeNode>();
		addOnlyRoomChildren(extendedToRooms, selectedList);	
		selectedList.clear();
		selectedList.addAll(extendedToRooms);
	}
	
	/**
	 * Depth-first walk: room nodes are added without descending into them, other nodes are
	 * descended into, and SmartDirector nodes are dropped together with their subtrees. A room
	 * reachable from two listed nodes is added twice.
	 */
	private static void addOnlyRoomChildren(ArrayList<SmartOfficeNode> extendedToRooms, List<SmartOfficeNode> children) {
		for(SmartOfficeNode soNode:children){
			if (!(soNode instanceof SmartDirectorNode)) {
		        if(soNode instanceof RoomNode){
		            extendedToRooms.add(soNode);
		        }
		        else {
		        	addOnlyRoomChildren(extendedToRooms,soNode.getChildren());
		        }
			}
		}	
	}
}
