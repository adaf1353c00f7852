/*
 * Persists a room as a node of the smart office tree, tagged ROOM, holding an optional checked-in
 * guest and child nodes such as areas or a smart director. Room state queries (MUR, DND, overall
 * status) and the data point exports all go through the first SmartDirectorNode found among the
 * children. Two JSON forms, Jackson and javax.json, carry the same room_type and room_no
 * properties, falling back to UNDEFINED and an empty string. Before the entity is removed, device
 * properties whose span of control points at this room have that reference cleared.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartDevices.SmartDevice;

import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.PreRemove;

/**
 * Room static information
 */
@Entity
@DiscriminatorValue("ROOM")
@NamedQueries({
		// TREAT plus the TYPE check restrict matches to rooms whose polymorphic properties are
		// RoomNodeProperties with the given roomNumber.
		@NamedQuery(name = RoomNode.FIND_BY_ROOM_NO, query = "select n from RoomNode n join TREAT(n.nodeProperties AS RoomNodeProperties) rp WHERE TYPE(rp) = RoomNodeProperties AND rp.roomNumber = :roomNumber"),
		@NamedQuery(name = RoomNode.FIND_ALL_RESERVED, query = "select n from RoomNode n WHERE n.roomGuest != null") })
public class RoomNode extends SmartOfficeNode {

	/**
	 * Select nodes by room number property.
	 */
	public static final String FIND_BY_ROOM_NO = "RoomNode.findByRoomNo";

	/**
	 * Get all nodes which are reserved by a guest.
	 */
	public static final String FIND_ALL_RESERVED = "RoomNode.findAllReserved";

	// Cascade ALL carries persist and remove through to the guest, while orphanRemoval false means
	// guestCheckOut only drops the link; eager fetch loads the guest together with the room.
	@OneToOne(cascade = CascadeType.ALL, orphanRemoval = false, fetch = FetchType.EAGER)
	@JoinColumn(name = "guest_id")
	private RoomGuest roomGuest;

	public RoomNode() {
		super();
	}

	public boolean isSmartDirectorAssigned() {
		// Returns on the first SmartDirectorNode child; a room with no children yields false.
		if (hasChildren() && getChildren().size() != 0) {
			for (SmartOfficeNode node : getChildren()) {
				if (node instanceof SmartDirectorNode) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean anyDevices() {
		return getChildren().stream().anyMatch(node -> node instanceof DeviceNode);
	}

	// Gives the first SmartDirectorNode child or null; canBeChild admits a director only into a
	// childless room.
	public SmartDirectorNode getAssignedSmartDirector() {
		for (SmartOfficeNode node : getChildren()) {
			if (node instanceof SmartDirectorNode) {
				return (SmartDirectorNode) node;
			}
		}
		return null;
	}

	public RoomNodeProperties getRoomNodeProperties() {
		// Null both when no properties are set and when they are of another properties subtype.
		return this.nodeProperties != null && this.nodeProperties instanceof RoomNodeProperties ? (RoomNodeProperties) this.nodeProperties
				: null;
	}

	public void setRoomNodeProperties(RoomNodeProperties roomNodeProperties) {
		this.nodeProperties = roomNodeProperties;
	}

	@Override
	public boolean elementCanBeAdd(Object obj) {
		// Smart devices other than SMART_DIRECTOR are rejected here; every other object is judged
		// by canBeChild on its runtime class.
		if (obj instanceof SmartDevice) {
			if (((SmartDevice) obj).getType() != SmartDevice.SmartDeviceType.SMART_DIRECTOR) {
				return false;
			}
		}
		return canBeChild(obj.getClass());
	}

	@Override
	public boolean canBeChild(Class<? extends Object> contentClass) {
		// A director is accepted only while the room has no children, areas always, all other
		// classes never; a room already holding one area therefore rejects a director.
		if ((contentClass == SmartDevice.class || contentClass == SmartDirectorNode.class) && getChildren().isEmpty()) {
			return true;
		}

		if (contentClass == AreaNode.class) {
			return true;
		}
		return false;
	}

	@Override
	public List<DataPoint> getAssignedDataPoints() {
		// Builds a new list from this node's own data points followed by each child's result, so
		// changing it leaves the node's lists untouched.
		List<DataPoint> allDps = new ArrayList<>();
		allDps.addAll(this.assignedDataPoints);
		for (SmartOfficeNode child : getChildren()) {
			allDps.addAll(child.getAssignedDataPoints());
		}
		return allDps;
	}

	public void guestCheckIn(RoomGuest roomGuest) {
		// Replaces any guest already set; there is no check for an existing check-in.
		setRoomGuest(roomGuest);
	}

	public void guestCheckOut() {
		setRoomGuest(null);
	}

	public boolean isGuestCheckedIn() {
		if (this.roomGuest != null) {
			return true;
		}

		return false;
	}

	public RoomGuest.CheckInOrigin getGuestCheckInOrigin() {
		// NONE stands in for the origin when no guest is checked in.
		return this.roomGuest != null ? this.roomGuest.getCheck_in_origin() : RoomGuest.CheckInOrigin.NONE;
	}

	private void setRoomGuest(RoomGuest roomGuest) {
		this.roomGuest = roomGuest;
	}

	public RoomGuest getRoomGuest() {
		return this.roomGuest;
	}

	public boolean isMur() {
		// Stays false when there is no director or the director has no hotel room status data
		// point.
		boolean mur_dp = false;

		if (isSmartDirectorAssigned()) {
			SmartDirectorNode director = getAssignedSmartDirector();
			if (director != null) {
				DataPointSmartDirectorHotelRoomStatus dp = director.getDataPointHotelRoomStatus();
				if (dp != null) {
					mur_dp = dp.isMur();
				}
			}
		}
		return mur_dp;
	}

	public boolean isDnd() {
		boolean dnd_dp = false;

		if (isSmartDirectorAssigned()) {
			SmartDirectorNode director = getAssignedSmartDirector();
			if (director != null) {
				DataPointSmartDirectorHotelRoomStatus dp = director.getDataPointHotelRoomStatus();
				if (dp != null) {
					dnd_dp = dp.isDnd();
				}
			}
		}

		return dnd_dp;
	}

	@Override
	public ObjectNode getAsJsonNodeObject(ObjectMapper mapper) {
		ObjectNode jsonObjectBuilder = super.getAsJsonNodeObject(mapper);
		// Overwrites the base "object" field with the runtime simple class name, for example
		// RoomNode.
		jsonObjectBuilder.put("object", this.getClass().getSimpleName());
		if (getRoomNodeProperties() != null) {
			ObjectNode propertiesJsonObjectBuilder = mapper.createObjectNode();
			propertiesJsonObjectBuilder.put("room_type", getRoomNodeProperties().getRoomType() != null
					? getRoomNodeProperties().getRoomType().getLabel() : "UNDEFINED");
			propertiesJsonObjectBuilder.put("room_no",
					getRoomNodeProperties().getRoomNumber() != null ? getRoomNodeProperties().getRoomNumber() : "");
			jsonObjectBuilder.set("properties", propertiesJsonObjectBuilder);
		}

		return jsonObjectBuilder;
	}

	@Override
	public JsonObject getAsJsonObject() {
		// Any exception while building is logged at debug level and the method returns null, so
		// callers must handle a null result.
		try {
			JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
			jsonObjectBuilder.add("id", this.getId());
			jsonObjectBuilder.add("custom_id", this.getCustom_id() != null ? this.getCustom_id() : "unknown");
			jsonObjectBuilder.add("object", this.getClass().getSimpleName());
			// javax.json builders throw on a null value, so a null label ends in the catch and a
			// null result.
			jsonObjectBuilder.add("label", this.getLabel());

			if (getRoomNodeProperties() != null) {
				JsonObjectBuilder propertiesJsonObjectBuilder = Json.createObjectBuilder();
				propertiesJsonObjectBuilder.add("room_type", getRoomNodeProperties().getRoomType() != null
						? getRoomNodeProperties().getRoomType().getLabel() : "UNDEFINED");
				propertiesJsonObjectBuilder.add("room_no",
						getRoomNodeProperties().getRoomNumber() != null ? getRoomNodeProperties().getRoomNumber()
								: "");
				JsonObject propertiesJsonObject = propertiesJsonObjectBuilder.build();
				jsonObjectBuilder.add("properties", propertiesJsonObject);
			}
			return jsonObjectBuilder.build();

		}

		catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}

		return null;
	}

	public JsonArray getDataPointsAsJsonObject() {
		JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();

		// Only the director's data points are exported, not those of this room or its other
		// children.
		SmartDirectorNode smartDirectorNode = getAssignedSmartDirector();
		if (smartDirectorNode != null) {
			if (smartDirectorNode.getDataPoints() != null) {
				for (DataPoint dataPoint : smartDirectorNode.getDataPoints()) {
					JsonObject jsonObject = dataPoint.getAsJsonObject();
					if (jsonObject != null) {
						jsonArrayBuilder.add(jsonObject);
					}
				}
			}
		}

		return jsonArrayBuilder.build();
	}

	/**
	 * The sensor and actor data points of the room's smart director with the given device,
	 * instance and attribute.
	 */
	public JsonArray getDataPointsByDeviceInstanceAttributeAsJsonObject(String device, String instance, String attribute) {
		JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
		SmartDirectorNode smartDirectorNode = getAssignedSmartDirector();
		if (smartDirectorNode != null && smartDirectorNode.getDataPoints() != null) {
			for (DataPoint dataPoint : smartDirectorNode.getDataPoints()) {
				// Device and instance exist only on director sensor and actor data points; any
				// other type gets null and is skipped by the dpDevice check.
				String dpDevice = dataPoint instanceof DataPointSmartDirectorSensor ? ((DataPointSmartDirectorSensor) dataPoint).getDevice()
						: dataPoint instanceof DataPointSmartDirectorActor ? ((DataPointSmartDirectorActor) dataPoint).getDevice() : null;
				String dpInstance = dataPoint instanceof DataPointSmartDirectorSensor ? ((DataPointSmartDirectorSensor) dataPoint).getInstance()
						: dataPoint instanceof DataPointSmartDirectorActor ? ((DataPointSmartDirectorActor) dataPoint).getInstance() : null;
				// String.valueOf turns a null instance into "null", so such a point matches only
				// an instance argument of "null"; the attribute is compared as the enum parsed
				// from the argument.
				if (dpDevice != null && dpDevice.equals(device) && String.valueOf(dpInstance).equals(instance)
						&& dataPoint.getAttribute() == DataPoint.Attribute.fromString(attribute)) {
					JsonObject jsonObject = dataPoint.getAsJsonObject();
					if (jsonObject != null) jsonArrayBuilder.add(jsonObject);
				}
			}
		}
		return jsonArrayBuilder.build();
	}

	@Override
	protected String getRestApiNodeUrlPath() {
		// Nests under the parent's path, for example parentPath + "/room/42"; a parent is
		// required.
		return this.getParent().getRestApiNodeUrlPath() + "/room/" + this.getId();
	}

	@Override
	public String getRestApiNodeUrl() {
		// Uses the parent's path with a query parameter, giving parentPath + "/room?id=42".
		return this.getParent().getRestApiNodeUrlPath() + "/room?id=" + this.getId();
	}

	public String getRestApiNodeDataPointsUrl() {
		// Extends the nested path, for example parentPath + "/room/42/dps".
		return this.getRestApiNodeUrlPath() + "/dps";
	}

	@PreRemove
	void onPreRemove() {
		// The controller supplies properties linked to this room; the loop re-checks the link
		// before clearing it.
		List<DeviceNodeProperties> properties = SmartOfficeModelController.getSmartOfficeModelController()
				.getDeviceNodePropertiesBySpanOfControl(this);
		for (DeviceNodeProperties deviceNodeProperty : properties) {
			if (deviceNodeProperty.getSpan_of_control_node() != null
					&& deviceNodeProperty.getSpan_of_control_node().equals(this)) {
				deviceNodeProperty.setSpan_of_control_node(null);
			}
		}
	}

	// Works on the node argument, not on this instance.
	public String getRoomStatus(RoomNode node) {
		String status = "";

		final SmartDirectorNode snode = node.getAssignedSmartDirector();
		if (snode != null && snode.getDeviceObject() != null) {
			// Device status 2 and 0 set error and nostatus, but the availability check below
			// always overwrites them: available gives ok or warning by status(), unavailable gives
			// error.
			if (snode.getDeviceObject().getDeviceStatus() == 2) {
				status = "status_error";
			}
			if (snode.getDeviceObject().getDeviceStatus() == 0) {
				status = "status_nostatus";
			}
			if (snode.isDeviceAvailable()) {
				if (snode.status()) {
					status = "status_ok";
				} else {
					status = "status_warning";
				}
			} else {
				status = "status_error";
			}
		} else if (node != null && node.getDataPoints().size() > 0) {
			status = "status_nostatus";
		} else {
			status = "status_error";
		}
		return status;

	}
}
