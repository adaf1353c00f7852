/*
 * Edits the building topology tree held by SmartOfficeModelController: it adds, removes and
 * renames nodes, generates a whole building of floors and rooms under a location, lists discovered
 * smart devices with a drag flag, and places device nodes under rooms or folders. Each mutating
 * method first validates its input and rejects bad input with a CustomException carrying an
 * exception code and an HTTP status. It then changes the model through SmartOfficeModelController
 * and notifies websocket clients through TreeServletController with an action prefix followed by a
 * node id. Callers reach the class through one lazily created instance, and it keeps no other
 * state.
 */
package com.selvevio.smartOfficeWeb.controller.buildingCustomization;

import com.selvevio.client_server.server.launcher.websockets.tree.TreeServletController;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.smartOffice.controller.SmartDevicesController;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartDevices.SmartDevice;
import com.selvevio.smartOffice.model.smartDevices.SmartDevice.SmartDeviceType;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNodeProperties;
import com.selvevio.smartOffice.model.smartOfficeModel.FloorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderBuildingRoomAutomationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderBuildingTechnicsNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderNode;
import com.selvevio.smartOffice.model.smartOfficeModel.LocationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.ModbusControllerNode;
import com.selvevio.smartOffice.model.smartOfficeModel.NodeProperties;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNodeProperties;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartDirectorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.controller.chart.GlobalChartHistoryController;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.LocalizationNodeRename;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

import org.springframework.http.HttpStatus;

import resources.Localization;

/**
 * Klasse zur verwaltung aller Gebäudeinformationen. Verwaltet z.B. das
 * hinzufügen oder löschen von Knoten.
 *
 *
 */
public class SmartOfficeWebTopologyController
{

	/**
	 * Holds the one instance, created on the first call to the getter and reused after that.
	 */
	private static SmartOfficeWebTopologyController smartOfficeWebTopologyController = null;


	/**
	 * Private, so the only way to get an instance is the static getter.
	 */
	private SmartOfficeWebTopologyController()
	{

	}


	/**
	 * Gibt Instanz zurück
	 * 
	 * @return
	 */
	public static SmartOfficeWebTopologyController getSmartOfficeWebTopologyController()
	{
		if (smartOfficeWebTopologyController == null)
		{
			smartOfficeWebTopologyController = new SmartOfficeWebTopologyController();
		}
		return smartOfficeWebTopologyController;
	}


	/**
	 * Fügt einen neuen Knoten unter dem angegebenen übergeordneten Knoten ein.
	 * Ist parentNode null, wird die Wurzel verwendet.
	 * 
	 * @param nodeType
	 *            Typ des Knotens
	 * @param nodeName
	 *            Name
	 * @param parentNode
	 *            Übergeordneter Node
	 * @return Eingefügten Knoten
	 */
	public SmartOfficeNode addTreeNode(String nodeType, String nodeName, SmartOfficeNode parentNode)
	{
		// Every path either assigns this from addNode or throws, so a null return can only come
		// from addNode itself.
		SmartOfficeNode newNode = null;

		if (nodeName != null)
		{
			// A null parent means the node is inserted directly under the tree root.
			if (parentNode == null)
			{
				parentNode = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
			}

			// Labels must be unique among siblings, so a duplicate label or a missing root gives
			// BC001 with status 400.
			if (parentNode != null && parentNode.findChildByLabel(nodeName) == null)
			{
				newNode = SmartOfficeModelController.getSmartOfficeModelController().addNode(parentNode, nodeType, nodeName);
				// The message names the parent, so clients can reload that parent's children.
				TreeServletController.getInstance().updateWebSocketClients("Add" + parentNode.getId());
			}
			else
			{
				throw new CustomException(ExceptionCode.BC001, HttpStatus.BAD_REQUEST);
			}
		}
		else
		{
			// A null name is rejected with BC002 and status 409, unlike the other validation
			// errors, which use 400.
			throw new CustomException(ExceptionCode.BC002, HttpStatus.CONFLICT);
		}
		return newNode;
	}


	/**
	 * Löscht einen im Baum enthalteden Knoten.
	 * 
	 * @param node
	 *            Zu löschender Knoren
	 */
	public void removeTreeNode(SmartOfficeNode node)
	{
		if (node != null)
		{
			// The node decides for itself whether it may be removed; refused nodes give BC003 and
			// the model is left untouched.
			if (node.canBeDeleted())
			{
				SmartOfficeModelController.getSmartOfficeModelController().removeNode(node);
				// The id is read from the node object after removal, so clients get the id of the
				// node that has just disappeared.
				TreeServletController.getInstance().updateWebSocketClients("Remove" + node.getId());
			}
			else
			{
				throw new CustomException(ExceptionCode.BC003, HttpStatus.BAD_REQUEST);
			}
		}
		else
		{
			throw new CustomException(ExceptionCode.BC005, HttpStatus.BAD_REQUEST);
		}
	}


	/**
	 * benennt einen Knoten um. Kontrolle findet statt, dass nicht alle
	 * Übersetzungen leer sind
	 * 
	 * @param node
	 * @param renameNode
	 */
	public void renameTreeNode(SmartOfficeNode node, LocalizationNodeRename renameNode)
	{
		if (node != null)
		{
			String enTxt = renameNode.getEnTxt();
			String plTxt = renameNode.getPlTxt();
			String deTxt = renameNode.getDeTxt();
			// Only the user translation is replaced by an empty string when it is null; the three
			// language texts are used as given.
			String UserTxt = renameNode.getUserTranslation() != null ? renameNode.getUserTranslation() : "";
			String UserLocation = renameNode.getUserLocale();

			// A text counts as empty when nothing is left after removing space characters, so "
			// " is empty but a text holding a tab is not.
			boolean emptyEN = enTxt.replaceAll(" ", "").equals("");
			boolean emptyPL = plTxt.replaceAll(" ", "").equals("");
			boolean emptyDE = deTxt.replaceAll(" ", "").equals("");
			boolean emptyUser = UserTxt.replaceAll(" ", "").equals("");

			if (emptyEN && emptyPL && emptyDE && emptyUser)
			{
				throw new CustomException(ExceptionCode.BC004, HttpStatus.BAD_REQUEST);
			}

			// The label is chosen in priority order: user text, then EN, PL, DE. For example, an
			// empty user text with EN "Lab" and DE "Labor" gives the label "Lab".
			if (!emptyUser)
			{
				node.setLabel(UserTxt);
			}
			else if (!emptyEN)
			{
				node.setLabel(enTxt);
			}
			else if (!emptyPL)
			{
				node.setLabel(plTxt);
			}
			else if (!emptyDE)
			{
				node.setLabel(deTxt);
			}

			// Missing properties are created to match the node type, so a DeviceNode or RoomNode
			// gets its specialised properties class.
			NodeProperties props = node.getNodeProperties();
			if (props == null)
			{
				if (node instanceof DeviceNode)
				{
					props = new DeviceNodeProperties();
				}
				else if (node instanceof RoomNode)
				{
					props = new RoomNodeProperties();
				}
				else
				{
					props = new NodeProperties();
				}
				node.setNodeProperties(props);
			}

			// A fresh map replaces the previous localization, so any language left empty is
			// dropped. The user entry is put last, so if the user locale is "EN" the user text
			// overwrites the EN entry.
			Map<String, String> localization = new HashMap<String, String>();
			if (!emptyEN)
				localization.put("EN", enTxt);
			if (!emptyPL)
				localization.put("PL", plTxt);
			if (!emptyDE)
				localization.put("DE", deTxt);
			if (!emptyUser)
				localization.put(UserLocation, UserTxt);
			props.setLocalization(localization);
			// The node is persisted before clients are told to reload it.
			SmartOfficeModelController.getSmartOfficeModelController().persistNode(node);

			TreeServletController.getInstance().updateWebSocketClients("Rename" + node.getId());
		}
		else
		{
			throw new CustomException(ExceptionCode.BC005, HttpStatus.BAD_REQUEST);
		}
	}


	/**
	 * Erstellt automatisch ein Gebäude mit Etagen und Räumen und fügt es unter
	 * dem angegebenen Standortknoten ein.
	 * 
	 * @param locationNode
	 *            Standortknoten
	 * @param buildingName
	 *            Name des Gebäudes
	 * @param noFloors
	 *            Anzahl der Etagen
	 * @param noRoomsOnFloor
	 *            Anzahl der Räume pro Etage
	 * @param roomType
	 *            Raumtyp der erzeugten Räume
	 */
	@SuppressWarnings("SpellCheckingInspection")
	public void buildingCreatorAutomatically(SmartOfficeNode locationNode, String buildingName, int noFloors, int noRoomsOnFloor, String roomType)
	{
		// All conditions must hold; otherwise a CustomException with status 400 and no exception
		// code is thrown. Zero floors is allowed and yields a building that holds only its two
		// folders.
		if (locationNode != null && (locationNode instanceof LocationNode) && !buildingName.replaceAll(" ", "").equals("") && noFloors >= 0 && noRoomsOnFloor >= 0 && roomType != null)
		{
			// The whole subtree is built in memory and attached in one addNode call, so clients
			// get a single update.
			BuildingNode building = new BuildingNode();
			building.setLabel(buildingName);

			FolderBuildingRoomAutomationNode folderRoomAutomation = new FolderBuildingRoomAutomationNode();
			folderRoomAutomation.setLabel(Localization.SmartOfficeModelController_13);
			building.addChild(folderRoomAutomation);

			FolderBuildingTechnicsNode folderTechnics = new FolderBuildingTechnicsNode();
			folderTechnics.setLabel(Localization.SmartOfficeModelController_14);
			building.addChild(folderTechnics);

			// The doubled percent signs survive the first format, which leaves the localized
			// prefix followed by "%d%0Nd", where N is the digit count of noFloors. With noFloors
			// 12, N is 2, so floor 3, room 5 becomes prefix plus "305".
			String roomFormat = String.format(Localization.SmartOfficeBuildingGenerator_15 + " %%d%%0%dd", Integer.toString(noFloors).length());

			for (int i = 0; i < noFloors; ++i)
			{
				String floorName;
				// Floor index 0 gets a fixed localized label; every later floor gets a localized
				// prefix plus its index.
				if (i == 0)
				{
					floorName = Localization.SmartOfficeBuildingGenerator_17;
				}
				else
				{
					floorName = String.format(Localization.SmartOfficeBuildingGenerator_18 + " %d", i);
				}
				FloorNode floorObj = new FloorNode();
				floorObj.setLabel(floorName);
				folderRoomAutomation.addChild(floorObj);

				// Rooms are numbered from 1, so each floor gets exactly noRoomsOnFloor rooms.
				for (int j = 1; j <= noRoomsOnFloor; ++j)
				{
					RoomNode room = new RoomNode();

					// Rooms on floor 0 use their own localized prefix plus the room index, instead
					// of the padded floor-room number.
					if (i == 0)
					{
						room.setLabel(String.format(Localization.SmartOfficeBuildingGenerator_20 + " %d", j));
					}
					else
					{
						room.setLabel(String.format(roomFormat, i, j));
					}
					RoomNodeProperties roomProperties = new RoomNodeProperties();
					// The room number is floor times 100 plus the room index, so floor 2, room 7
					// gets "207".
					roomProperties.setRoomNumber("" + (i * 100 + j));
					roomProperties.setRoomType(SmartOfficeModelController.getSmartOfficeModelController().getRoomType(roomType));
					room.setRoomNodeProperties(roomProperties);
					floorObj.addChild(room);
				}
			}

			// The building label must be unused among the location's children; otherwise BC001 is
			// thrown and the generated subtree is discarded.
			if (locationNode != null && locationNode.findChildByLabel(building.getLabel()) == null)
			{
				SmartOfficeModelController.getSmartOfficeModelController().addNode(locationNode, building);
				// The global chart is created from the building's id and label only after the
				// building is attached to the model.
				GlobalChartHistoryController.getHistoryInstance().createGlobalChartForNewBuilding(building.getId(), building.getLabel());
				TreeServletController.getInstance().updateWebSocketClients("Creator" + building.getId());
			}
			else
			{
				throw new CustomException(ExceptionCode.BC001, HttpStatus.BAD_REQUEST);
			}
		}
		else
		{
			throw new CustomException(HttpStatus.BAD_REQUEST);
		}
	}


	/**
	 * Findet alle Smart Devices des angegebenen Typs und liefert diese als
	 * JSON Response zurück. Zwischen ziehbaren und nicht ziehbaren Devices
	 * wird unterschieden.
	 */
	public String findDevices(SmartDeviceType deviceType)
	{
		SmartDevicesController controller = SmartDevicesController.getSmartDevicesController();
		List<SmartDevice> devices = controller.getModel().getSmartDevices();

		// A null or empty device list gives BC006 with status 404. A non-empty list with no device
		// of the requested type returns "[]".
		if (devices != null && devices.isEmpty() == false)
		{
			JsonArrayBuilder jab = Json.createArrayBuilder();
			for (SmartDevice smartDevice : devices)
			{
				// Topology membership is checked by IP address; null list entries count as not
				// contained.
				boolean modelContainsDeviceNode = smartDevice != null ? SmartOfficeModelController.getSmartOfficeModelController().containsSmartDeviceNode(smartDevice.getIpAddress()) : false;
				boolean isDragPossible = false;

				// isDragPossible: Provide easier logic for drag behaviour and
				// pass to client
				if ((smartDevice != null && ((smartDevice.getType() != SmartDeviceType.UNKNOWN && smartDevice.getType() != SmartDeviceType.SMART_DIRECTOR && smartDevice.getType() != SmartDeviceType.MODBUS_CONTROLLER) || !modelContainsDeviceNode)))
				{
					/*
					 * - If it is a Device with Type other than Unknown,
					 * SmartDirector or Modbus controller or it is not
					 * contained in Topology. - Otherwise Drag is not Possible
					 * Note: Drag also possible for device nodes located
					 * directly below the root
					 */
					isDragPossible = true;
				}
				// Only direct children of the root are compared by IP, so a SmartDirector already
				// placed inside a room stays not draggable.
				if (!isDragPossible && modelContainsDeviceNode)
				{
					List<SmartOfficeNode> children = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getChildren();
					for (SmartOfficeNode smartOfficeNode : children)
					{
						if ((smartOfficeNode instanceof DeviceNode) && ((DeviceNode) smartOfficeNode).getDeviceIpAddress().equals(smartDevice.getIpAddress()))
						{
							isDragPossible = true;
							break;
						}
					}
				}

				// The type filter is applied after the drag flag is computed, so devices of other
				// types are skipped without being output. deviceType must be non-null here.
				if (smartDevice != null && deviceType.equals(smartDevice.getType()))
				{
					JsonObjectBuilder jsonObjectBuilder = smartDevice.getJsonObjectBuilder();

					// The drag flag is added to the builder the device supplies, next to the
					// device's own fields.
					jsonObjectBuilder.add("isDragPossible", isDragPossible);
					jab.add(jsonObjectBuilder);
				}
			}
			return jab.build().toString();
		}
		else
			throw new CustomException(ExceptionCode.BC006, HttpStatus.NOT_FOUND);
	}


	/**
	 * Places the network device with the given IP under the room or folder node with id roomId. It
	 * returns the newly created DeviceNode, or null when an existing node was moved or nothing was
	 * done.
	 */
	public DeviceNode addOrChangeParentDevice(String deviceIpAddress, int roomId)
	{
		SmartDevicesController controller = SmartDevicesController.getSmartDevicesController();
		SmartDevice device = controller.getModel().getSmartDevice(deviceIpAddress);

		// check device available in network
		if (device == null)
		{
			// The IP must belong to a currently known network device; otherwise BC009 is thrown.
			throw new CustomException(ExceptionCode.BC009, HttpStatus.BAD_REQUEST);
		}
		SmartOfficeNode node = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(roomId);

		// Only RoomNode and FolderNode targets are accepted. A missing node gives BC007, and a
		// node of any other type gives BC008.
		if (node != null && (node instanceof RoomNode || node instanceof FolderNode))
		{
			// existing nodes
			if (node instanceof FolderNode)
			{
				// If the folder already has a ModbusControllerNode assigned, that node is returned
				// unchanged and clients are not notified.
				DeviceNode alreadyExistsDeviceNode = ((FolderNode) node).getAssignedDeviceNode();
				if (alreadyExistsDeviceNode != null && alreadyExistsDeviceNode instanceof ModbusControllerNode)
				{
					return alreadyExistsDeviceNode;
				}
			}

			DeviceNode deviceToAdd = null;

			// A SmartDirector already in the topology is moved rather than duplicated: the first
			// node with its IP is placed at index 0 under the target. If no node comes back,
			// nothing happens and the method returns null.
			if (device.getType() == SmartDeviceType.SMART_DIRECTOR && SmartOfficeModelController.getSmartOfficeModelController().containsSmartDeviceNode(deviceIpAddress))
			{
				List<DeviceNode> deviceNodes = SmartOfficeModelController.getSmartOfficeModelController().getSmartDeviceNodesByIp(deviceIpAddress);
				if (deviceNodes != null && deviceNodes.isEmpty() == false)
				{

					DeviceNode deviceNode = deviceNodes.get(0);
					SmartOfficeModelController.getSmartOfficeModelController().changeParent(node, deviceNode, 0);
					TreeServletController.getInstance().updateWebSocketClients("Device" + node.getId());
				}
			}
			else if (device.getType() == SmartDeviceType.MODBUS_CONTROLLER)
			{
				// For a Modbus controller, an existing node with this IP is moved to index 0; only
				// when none exists is a new node created.
				List<DeviceNode> deviceNodes = SmartOfficeModelController.getSmartOfficeModelController().getSmartDeviceNodesByIp(deviceIpAddress);
				if (deviceNodes != null && deviceNodes.isEmpty() == false)
				{
					DeviceNode deviceNode = deviceNodes.get(0);
					SmartOfficeModelController.getSmartOfficeModelController().changeParent(node, deviceNode, 0);
					TreeServletController.getInstance().updateWebSocketClients("Device" + node.getId());
				}
				else
				{
					deviceToAdd = new ModbusControllerNode();
				}
			}
			else
			{
				// Every other device type, including a SmartDirector not yet in the topology and
				// UNKNOWN devices, gets a new SmartDirectorNode whose span of control is the
				// target node.
				deviceToAdd = new SmartDirectorNode();
				DeviceNodeProperties props = new DeviceNodeProperties();
				props.setSpan_of_control_node(node);
				deviceToAdd.setNodeProperties(props);
			}

			// New nodes take the device's name as label and its IP address, which later lookups by
			// IP rely on.
			if (deviceToAdd != null)
			{
				// new not existing node
				deviceToAdd.setLabel(device.getName());
				deviceToAdd.setDeviceIpAddress(device.getIpAddress());
				SmartOfficeModelController.getSmartOfficeModelController().addNode(node, deviceToAdd);
				TreeServletController.getInstance().updateWebSocketClients("Device" + node.getId());
			}

			// A moved node is not returned; the caller only gets a non-null result when a node was
			// created.
			return deviceToAdd;
		}
		else
		{
			if (node == null)
			{
				throw new CustomException(ExceptionCode.BC007, HttpStatus.BAD_REQUEST);
			}
			else
			{
				throw new CustomException(ExceptionCode.BC008, HttpStatus.BAD_REQUEST);
			}
		}
	}

}
