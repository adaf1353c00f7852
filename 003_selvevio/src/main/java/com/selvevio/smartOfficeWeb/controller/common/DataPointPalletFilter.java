/*
 * Collects the data points for a pallet selection. The pallet kind decides what palletID means: a
 * building, floor or room node id, or a room type id. For node kinds, the ancestors are looked up
 * in the model tree and the building, floor and room ids are passed by position to
 * getNodeDatapoints, with 0 for levels that do not apply. For a room type, the data points of
 * every matching room are merged.
 */
package com.selvevio.smartOfficeWeb.controller.common;

import com.selvevio.client_server.server.restApi.model.sbm.tree.NodeType;
import com.selvevio.client_server.server.restApi.model.sbm.tree.RoomAutomationPallett;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.FloorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.content.controller.SmartOfficeJsonTreeController;
import com.selvevio.smartOfficeWeb.content.controller.SmartOfficeTreeController;

import java.util.ArrayList;
import java.util.List;

public class DataPointPalletFilter {

    /**
     * The fields are set once in the constructor and read by findPalletDps.
     */
    private RoomAutomationPallett pallet;
    private int palletID;
    private String userName;

    public DataPointPalletFilter(RoomAutomationPallett pallet, int palletID, String userName){
        this.pallet = pallet;
        this.palletID = palletID;
        this.userName = userName;

    }


    /**
     * Returns a new list that may be empty but is never null; lookups that find nothing simply add
     * nothing.
     */
    public List<DataPoint> findPalletDps(){

        List<DataPoint> allDps = new ArrayList<>();
        SmartOfficeTreeController sm = new SmartOfficeTreeController(userName);
        switch (pallet){

            case BuildingNode:
                List<DataPoint> dps = sm.getNodeDatapoints(NodeType.BuildingNode, palletID, 0, 0);
                if (dps!= null && !dps.isEmpty())
                    allDps.addAll(dps);
                break;
            case FloorNode:
                SmartOfficeNode floorNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(palletID);
                if (floorNode != null && floorNode instanceof FloorNode) {
                    // The building is taken as the floor's grandparent, so the level directly
                    // above the floor is skipped, and it must be a BuildingNode.
                    SmartOfficeNode buildingNode = floorNode.getParent().getParent();
                    if (buildingNode != null && buildingNode instanceof BuildingNode) {
                        List<DataPoint> dpsFloor = sm.getNodeDatapoints(NodeType.FloorNode, buildingNode.getId(), palletID, 0);
                        if(dpsFloor!= null && !dpsFloor.isEmpty())
                            allDps.addAll(dpsFloor);
                    }
                }
                    break;
            case RoomNode:
                // The room node itself is not type-checked; only its parent has to be a FloorNode.
                SmartOfficeNode roomNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(palletID);
                if (roomNode != null) {
                    SmartOfficeNode floorParentNode = roomNode.getParent();
                    if (floorParentNode != null && floorParentNode instanceof FloorNode) {
                        SmartOfficeNode buildingNode = floorParentNode.getParent().getParent();
                        if (buildingNode != null && buildingNode instanceof BuildingNode) {
                            // For example, room 42 on floor 7 in building 3 becomes
                            // getNodeDatapoints(RoomNode, 3, 7, 42).
                            List<DataPoint> dpsRoom = sm.getNodeDatapoints(NodeType.RoomNode, buildingNode.getId(), floorParentNode.getId(), palletID);
                            if (dpsRoom!= null && !dpsRoom.isEmpty())
                                allDps.addAll(dpsRoom);
                        }
                    }
                }
                break;
            // Here palletID is a room type id. Data points are read directly from each room that
            // findRoomsByRoomType returns, not through getNodeDatapoints.
            case RoomType:
                SmartOfficeJsonTreeController stc = new SmartOfficeJsonTreeController(userName);
                List<RoomNode> roomNodes = stc.findRoomsByRoomType(palletID);
                for (RoomNode rNode: roomNodes){
                    List<DataPoint> rDps = rNode.getDataPoints();
                    if (rDps!=null && !rDps.isEmpty())
                        allDps.addAll(rDps);
                }

        }
        return allDps;
    }
}
