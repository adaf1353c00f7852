package com.selvevio.smartOffice.model.smartOfficeModel;

import com.selvevio.client_server.server.launcher.websockets.tree.TreeServletController;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.eventManager.EventManager;

import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonObject;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Transient;

/**
 * Node of a physical smart device (smart director, modbus controller). The device itself is found
 * in the device list by its IP address; the data points read from it are owned by this node
 * (parentDeviceNode), whatever node they are assigned to.
 */
@Entity
@NamedQueries({
		@NamedQuery(name = "getDevicesIPList", query = "select n from DeviceNode n"),
		@NamedQuery(name = "containsSmartDeviceNodeWithIp", query = "select count(n) from DeviceNode n where n.deviceIpAddress = :ip"),
		@NamedQuery(name = "getSmartDeviceNodeByCustomId", query = "select n from DeviceNode n where n.custom_id = :custom_id") })
public abstract class DeviceNode extends SmartOfficeNode {

	protected String deviceIpAddress;

	@OneToMany(mappedBy = "parentDeviceNode", fetch = FetchType.EAGER)
	protected List<DataPoint> dataPoints = new ArrayList<>();

	@Transient
	protected List<SmartOfficeProblem> problems = new ArrayList<>();

	// Status aggregated from the last status frame of the device; -255 means no data.
	@Transient
	protected boolean device_node_status = false;
	@Transient
	protected GeneralNodeStatus generalNodeStatus = GeneralNodeStatus.UNKNOWN;
	@Transient
	protected GeneralNodeStatus reportedGeneralNodeStatus = GeneralNodeStatus.UNKNOWN;
	@Transient
	protected boolean anyDevices, anyActors, anySensors, anyActorGroups, anySensorGroups, motionDetected;
	@Transient
	protected int devicesStatus = -255, actorsStatus = -255, sensorsStatus = -255, actorGroupsStatus = -255, sensorGroupsStatus = -255;
	@Transient
	protected int maxDimLevel = -255, poeTotalPowerConsumed = -255, poeTotalPowerConsumedMin = -255, poeTotalPowerConsumedMax = -255;
	@Transient
	protected double minTemperature = -255, maxTemperature = -255, avgTemperature = -255, minHumidity = -255, maxHumidity = -255, avgHumidity = -255;
	@Transient
	protected long lastMotionDetectTimestamp = -255;
	@Transient
	protected LightStatus lightStatus = LightStatus.UNKNOWN;

	public String getDeviceIpAddress() {
		return deviceIpAddress;
	}

	public void setDeviceIpAddress(String deviceIpAddress) {
		this.deviceIpAddress = deviceIpAddress;
	}

	public DeviceObject getDeviceObject() {
		return deviceIpAddress != null ? DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress) : null;
	}

	public abstract boolean isDeviceAvailable();

	/**
	 * Reads the device state into the node; returns the new device node status.
	 */
	public abstract boolean updateStatus();

	protected abstract void updateDataPoints();

	public boolean status() {
		return device_node_status;
	}

	public GeneralNodeStatus getGeneralNodeStatus() {
		return generalNodeStatus;
	}

	@Override
	public List<DataPoint> getDataPoints() {
		return dataPoints;
	}

	@Override
	public List<DataPoint> getDataPoints(boolean directChildOnly) {
		List<DataPoint> dps = new ArrayList<>(dataPoints);
		for (DataPoint dp : super.getDataPoints(directChildOnly)) {
			if (!dps.contains(dp)) {
				dps.add(dp);
			}
		}
		return dps;
	}

	/**
	 * Adds a data point read from the device; it is stored by the caller (persistDatapoints). Until it is
	 * assigned to another node it is assigned to this one, so its changes reach the watchers of the device's room.
	 */
	public void addDataPoint(DataPoint dataPoint) {
		dataPoint.setParentDeviceNode(this);
		if (dataPoint.getParentNode() == null) {
			assignDataPoint(dataPoint);
		}
		if (!dataPoints.contains(dataPoint)) {
			dataPoints.add(dataPoint);
		}
	}

	public void removeDataPoint(DataPoint dataPoint) {
		dataPoints.remove(dataPoint);
	}

	/**
	 * Returns the data point of this device that describes the same resource (isEqual), or null.
	 */
	public DataPoint containsDataPoint(DataPoint dataPoint) {
		for (DataPoint dp : dataPoints) {
			if (dataPoint.isEqual(dp)) {
				return dp;
			}
		}
		return null;
	}

	protected void setDataPointsState(DataPoint.State state) {
		for (DataPoint dp : dataPoints) {
			dp.setState(state);
		}
	}

	public void addProblem(int resourceType, int problemType) {
		addProblem(new SmartOfficeProblem(this, resourceType, problemType));
	}

	/**
	 * A problem is logged once when it appears; the same problem found again is ignored.
	 */
	public void addProblem(SmartOfficeProblem problem) {
		for (SmartOfficeProblem p : problems) {
			if (p.isEqual(problem)) {
				return;
			}
		}
		problems.add(problem);
		EventManager.getEventManager().deviceEvent(getDeviceObject(), 24, problem.getProblemLogMessage(SmartOfficeProblem.PROBLEM_APPEAR), true);
	}

	public void removeProblem(int resourceType, int problemType) {
		removeProblem(this, resourceType, problemType, null, null);
	}

	/**
	 * Removes (and logs as gone) the problems of the device node with this resource, type, name
	 * and attribute, whatever their operational state.
	 */
	public void removeProblem(DeviceNode deviceNode, int resourceType, int problemType, String resourceName, String resourceAttribute) {
		for (SmartOfficeProblem p : new ArrayList<>(problems)) {
			SmartOfficeProblem same = new SmartOfficeProblem(deviceNode, resourceType, problemType, resourceName,
					Integer.toString(p.getProblemResourceState()), resourceAttribute);
			if (p.isEqual(same)) {
				problems.remove(p);
				EventManager.getEventManager().deviceEvent(getDeviceObject(), 24, p.getProblemLogMessage(SmartOfficeProblem.PROBLEM_DISAPPEAR), true);
			}
		}
	}

	/**
	 * Tells the web clients that the status shown for the parent node changed.
	 */
	protected void updateParentStatus() {
		if (getParent() != null) {
			TreeServletController.getInstance().updateWebSocketClients("Status" + getParent().getId());
		}
	}

	/**
	 * Like updateParentStatus, but only when the general status differs from the one reported
	 * last.
	 */
	protected void updateParentGeneralNodeStatus() {
		if (generalNodeStatus != reportedGeneralNodeStatus) {
			reportedGeneralNodeStatus = generalNodeStatus;
			updateParentStatus();
		}
	}

	@Override
	public JsonObject getAsJsonObject() {
		JsonObject json = super.getAsJsonObject();
		return json != null ? Json.createObjectBuilder(json).add("ip_address", deviceIpAddress != null ? deviceIpAddress : "").build() : null;
	}

	@Override
	protected String getRestApiNodeUrlPath() {
		return getParent() != null ? getParent().getRestApiNodeUrlPath() : super.getRestApiNodeUrlPath();
	}

	@Override
	public String getRestApiNodeUrl() {
		return getParent() != null ? getParent().getRestApiNodeUrl() : super.getRestApiNodeUrl();
	}
}
