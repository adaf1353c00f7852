/*
 * Models one Smart Director actor group as a writable data point. Setters fill the persisted
 * identifier and table indexes and the transient status-frame fields. setState turns the frame's
 * numeric group_state string into an ActorGroupState and also sets the base State, and
 * getStateName merges the two back into one name. writeValue pushes a value to the device over
 * HTTP and logs the attempt, and getAssignedActorDataPoints finds member actors among the parent
 * device's data points. isEqual lets DeviceNode.containsDataPoint match a freshly read group to
 * its stored counterpart.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.eventManager.EventManager;
import com.selvevio.network.HttpClient;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.json.JsonObjectBuilder;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

/**
 * SmartOfficeModel DataPoint class, extends {@link DataPoint}.
 * Represents an actor group (actor_group_status) of a Smart Director; writable: a write sets the
 * group's remote control, an empty value releases it.
 */
@Entity
@DiscriminatorValue("SD_ACTOR_GRP")
public class DataPointSmartDirectorActorGroup extends DataPoint {

	/**
	 * The numeric ids match the group_state strings of the status frame.
	 */
	public static enum ActorGroupState {
		/**
		 * fromString matches on the id as text, so "-1" gives ORPHAN and "3" gives FAILED.
		 */
		ORPHAN(-1), UNKNOWN(0), OK(1), ACTIVE(2), FAILED(3);

		private final int id;

		ActorGroupState(int id) {
			this.id = id;
		}

		public int getValue() {
			return id;
		}

		/**
		 * Any string that is not exactly one of the ids, including null, " 2" or "ACTIVE", falls
		 * through to UNKNOWN instead of throwing.
		 */
		public static ActorGroupState fromString(String value) {
			for (ActorGroupState state : ActorGroupState.values()) {
				if (Integer.toString(state.getValue()).equals(value)) {
					return state;
				}
			}
			return UNKNOWN;
		}
	}

	private String identifier;

	// Index of the group in the status table and in the configuration table.
	private int idx = -1;
	/**
	 * Both idx and idx_cfg stay -1 until their setters are called, and that -1 is also what the
	 * JSON shows.
	 */
	private int idx_cfg = -1;

	/**
	 * These are not persisted: they hold the latest status frame and are lost on reload, and null
	 * ones are written to JSON as empty strings.
	 */
	@Transient
	private String active_priority, num_assigned_actors, num_failed_actors;

	@Transient
	public ActorGroupState groupState;

	public void setAttribute(String attributeString) {
		attribute = Attribute.fromString(attributeString);
	}

	public void forceDataPointClassName(DataPointClass.DataPointClassName dpClassName) {
		this.dpClassName = dpClassName;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setIdx_cfg(int idx_cfg) {
		this.idx_cfg = idx_cfg;
	}

	public void setActive_priority(String active_priority) {
		this.active_priority = active_priority;
	}

	public void setNum_assigned_actors(String num_assigned_actors) {
		this.num_assigned_actors = num_assigned_actors;
	}

	public void setNum_failed_actors(String num_failed_actors) {
		this.num_failed_actors = num_failed_actors;
	}

	/**
	 * Only ORPHAN sets the base state to ORPHAN; every other group state, FAILED included, sets it
	 * to OK, so the detail lives only in groupState.
	 */
	public void setState(String stateString) {
		groupState = ActorGroupState.fromString(stateString);
		super.setState(groupState == ActorGroupState.ORPHAN ? State.ORPHAN : State.OK);
	}

	@Override
	public String getStateName() {
		// A base ALARM, ORPHAN or DEVICE_ERROR state wins over the group state; otherwise the
		// detailed name is returned, or UNKNOWN before setState has run.
		if (getState() == State.ALARM || getState() == State.ORPHAN || getState() == State.DEVICE_ERROR)
			return getState().name();
		return groupState != null ? groupState.name() : ActorGroupState.UNKNOWN.name();
	}

	/**
	 * @param value The timestamp in seconds as String; invalid values are ignored
	 */
	public void setLast_update_timestamp(String value) {
		try {
			// Seconds become milliseconds, so "12" gives 12000; null or non-numeric text leaves
			// the earlier timestamp in place.
			super.setLast_update_timestamp(Long.parseLong(value) * 1000);
		} catch (Exception e) {
			// ignore
		}
	}

	@Override
	public boolean isReadWrite() {
		return true;
	}

	/**
	 * The actors of the same device that name this group among their associated groups.
	 */
	public List<DataPoint> getAssignedActorDataPoints() {
		List<DataPoint> actors = new ArrayList<>();
		if (getParentDeviceNode() != null) {
			for (DataPoint dp : getParentDeviceNode().getDataPoints()) {
				// Membership is an exact match of this group's getName against the actor's
				// associated_groups, and actors without that array are skipped; without a parent
				// device node the list is empty.
				if (dp instanceof DataPointSmartDirectorActor && ((DataPointSmartDirectorActor) dp).associated_groups != null
						&& Arrays.asList(((DataPointSmartDirectorActor) dp).associated_groups).contains(getName())) {
					actors.add(dp);
				}
			}
		}
		return actors;
	}

	/**
	 * Sends the value to the group's remote control of the director (the group name is the control
	 * name); "" releases the remote control. The local value follows only a confirmed write.
	 */
	@Override
	public boolean writeValue(String value, boolean log_write_status, String user) {
		DeviceObject device = getParentDeviceNode() != null ? getParentDeviceNode().getDeviceObject() : null;
		// Without a resolvable device nothing is sent and nothing is logged.
		if (device == null) {
			return false;
		}
		// The group name is passed as the control name; value must not be null, because isEmpty is
		// called on it next.
		boolean status = HttpClient.getHttpClientInstace().smartOfficeRemoteAccess(device.getDeviceAddress(), device.getHttpsCommunicationPort(), true, getName(), value);
		// An empty value releases the remote control, so the cached value stays as it was even
		// when the call succeeds.
		if (status && !value.isEmpty()) {
			setValue(value);
		}
		if (log_write_status) {
			// Event 8 records a confirmed change and event 9 a refused one, with text taken from
			// the application's resource bundle.
			EventManager.getEventManager().userDeviceEvent(user, device, status ? 8 : 9,
					ApplicationLogic.getApplicationLogicInstance().bundle.getString(status ? "value_changed" : "value_not_changed") + ": " + getName() + ", "
							+ ApplicationLogic.getApplicationLogicInstance().bundle.getString("value") + " = " + value, true);
		}
		return status;
	}

	@Override
	public String getDataPath() {
		return super.getDataPath() + "/smartoffice/actor_group/" + getName();
	}

	@Override
	public boolean isEqual(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof DataPointSmartDirectorActorGroup) || !super.isEqual(o))
			return false;
		// A null identifier never matches, so such a group is equal only to itself.
		return identifier != null && identifier.equals(((DataPointSmartDirectorActorGroup) o).identifier)
				&& attribute == ((DataPointSmartDirectorActorGroup) o).attribute;
	}

	@Override
	public ObjectNode getAsJsonNodeObject(ObjectMapper mapper) {
		ObjectNode json = super.getAsJsonNodeObject(mapper);
		json.put("type", "actor_group");
		json.put("idx", idx);
		json.put("idx_cfg", idx_cfg);
		// -255 is passed to getStringValue; it is the same number DeviceNode uses as its no-data
		// marker.
		json.put("value", getStringValue("-255"));
		json.put("value_range_min", getMinValue());
		json.put("value_range_max", getMaxValue());
		json.put("active_priority", active_priority != null ? active_priority : "");
		json.put("num_assigned_actors", num_assigned_actors != null ? num_assigned_actors : "");
		json.put("num_failed_actors", num_failed_actors != null ? num_failed_actors : "");
		return json;
	}

	@Override
	public JsonObjectBuilder getAsJsonObjectBuilder() {
		// Emits the same keys as getAsJsonNodeObject, so a field added to one serializer must also
		// be added to the other.
		JsonObjectBuilder json = super.getAsJsonObjectBuilder();
		json.add("type", "actor_group");
		json.add("idx", idx);
		json.add("idx_cfg", idx_cfg);
		json.add("value", getStringValue("-255"));
		json.add("value_range_min", getMinValue());
		json.add("value_range_max", getMaxValue());
		json.add("active_priority", active_priority != null ? active_priority : "");
		json.add("num_assigned_actors", num_assigned_actors != null ? num_assigned_actors : "");
		json.add("num_failed_actors", num_failed_actors != null ? num_failed_actors : "");
		return json;
	}
}
