/*
 * Keeps the smart office topology as one table of nodes, each row typed by its NODE_TYPE value,
 * and keeps the parent and child links in memory matched to what JPA stores. Tree edits go through
 * addChild and removeChild, which set the child's parent together with the ordered children list
 * that child_idx persists. Data point assignment likewise sets the data point's parentNode, the
 * side that is stored. Lookups and JSON output walk the children recursively: getDataPoints
 * gathers a subtree's data points without duplicates, while the location path and REST URL helpers
 * climb the parent chain.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartAccess.SmartAdminGroup;
import com.selvevio.smartOffice.model.smartAccess.SmartUserGroup;
import com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization.NodeVisualizationTemplate;
import com.selvevio.web.common.model.technics.TechnicCard;

import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

/**
 * Base of every node of the smart office topology tree (root, location, building, floor, room,
 * folder, device ...). A node owns its children, the data points assigned to it and its position
 * on the topology map of its parent.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "NODE_TYPE")
@Table(schema = "APP", name = "SmartOfficeNode")
@NamedQueries({
		// containsNodeWithCustomId counts nodes other than nodeId that carry the new custom_id, so
		// a node being edited does not clash with its own value; any count above zero means the id
		// is taken.
		@NamedQuery(name = "getTree", query = "select n from SmartOfficeNode n"),
		@NamedQuery(name = "findNodeById", query = "select n from SmartOfficeNode n where n.id = :nodeId"),
		@NamedQuery(name = "findNodesByIds", query = "select n from SmartOfficeNode n where n.id IN :nodesIds"),
		@NamedQuery(name = "containsNodeWithCustomId", query = "select count(n) from SmartOfficeNode n where n.custom_id = :newCustomId and n.id <> :nodeId") })
public abstract class SmartOfficeNode {

	// Overall state of a node; the Modbus controller node sets OK or ALARM depending on whether
	// its device is listed and answering.
	public static enum GeneralNodeStatus {
		UNKNOWN, OK, WARNING, ALARM
	}

	// The order matters: when several lights are aggregated, the constant declared later wins.
	public static enum LightStatus {
		UNKNOWN, LIGHT_OFF, LIGHT_ON, LIGHT_ERROR
	}

	// Generated by the database on insert (identity column), so it stays 0 until the node has been
	// persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	protected int id;

	protected String label;

	// Optional; both JSON outputs write "unknown" when it is null.
	protected String custom_id;

	// Owning side of the parent and child relation: the stored parent_id comes from this field,
	// which is why addChild and removeChild set it and not only the list.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "parent_id")
	protected SmartOfficeNode parent;

	// Cascade ALL makes persisting, merging or removing a node do the same to its whole subtree;
	// child_idx stores each child's list position so the order survives reloading.
	@OneToMany(mappedBy = "parent", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@OrderColumn(name = "child_idx")
	protected List<SmartOfficeNode> children = new ArrayList<>();

	// Persisting a node also stores the data points newly assigned to it.
	@OneToMany(mappedBy = "parentNode", cascade = { CascadeType.PERSIST, CascadeType.MERGE }, fetch = FetchType.EAGER)
	protected List<DataPoint> assignedDataPoints = new ArrayList<>();

	// Owned one to one: with cascade ALL the properties row is stored, merged and removed together
	// with the node.
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@JoinColumn(name = "node_properties_id")
	protected NodeProperties nodeProperties;

	// No cascade, so storing or removing the node leaves the card row as it is.
	@OneToOne
	@JoinColumn(name = "technic_card_id")
	protected TechnicCard technicCard;

	// Several nodes may share one template; without cascade, deleting a node leaves the template
	// in place.
	@ManyToOne
	@JoinColumn(name = "visualization_template_id")
	protected NodeVisualizationTemplate visualizationTemplate;

	// Inverse side: the groups own the join, so editing only this list changes nothing that is
	// stored.
	@ManyToMany(mappedBy = "smartOfficeNodes")
	protected List<SmartAdminGroup> smartAdminGroups = new ArrayList<>();

	@ManyToMany(mappedBy = "smartOfficeNodes")
	protected List<SmartUserGroup> smartUserGroups = new ArrayList<>();

	// Topology map data: the background shown for this node and the position (or region) of this
	// node on the map of its parent. -1 means not placed.
	protected long backgroundId = -1;
	protected int xPosition = -1;
	protected int yPosition = -1;
	// Null while no region is set; clearMapPosition resets it together with the two coordinates.
	protected int[] region;

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCustom_id() {
		return custom_id;
	}

	public void setCustom_id(String custom_id) {
		this.custom_id = custom_id;
	}

	public SmartOfficeNode getParent() {
		return parent;
	}

	// Returns the live list; adding to it directly skips setting the child's parent, which
	// addChild does.
	public List<SmartOfficeNode> getChildren() {
		return children;
	}

	public boolean hasChildren() {
		return children != null && !children.isEmpty();
	}

	public void addChild(SmartOfficeNode child) {
		addChild(child, -1);
	}

	/**
	 * An index outside the list (e.g. -1) appends the child at the end.
	 */
	public void addChild(SmartOfficeNode child, int index) {
		// Setting parent first matters because parent is the field JPA stores for this link.
		child.parent = this;
		// Removing first turns re-adding an existing child into a move: children [a, b, c] with
		// addChild(a, 2) become [b, c] and then [b, c, a], since the index applies to the list
		// after removal.
		children.remove(child);
		// An index equal to the size goes to the second branch and appends; an index above the
		// size also appends instead of throwing.
		if (index < 0 || index > children.size()) {
			children.add(child);
		} else {
			children.add(index, child);
		}
	}

	public void removeChild(SmartOfficeNode child) {
		// The parent is cleared only when the child really was in this list, so a node that
		// belongs elsewhere keeps its parent.
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	/**
	 * Looks among the direct children only.
	 */
	public SmartOfficeNode findChildById(long id) {
		for (SmartOfficeNode child : children) {
			// The long id is compared with the int getId, so before persisting, a child with id 0
			// matches findChildById(0).
			if (child.getId() == id) {
				return child;
			}
		}
		return null;
	}

	public SmartOfficeNode findChildByLabel(String label) {
		for (SmartOfficeNode child : children) {
			// A child with a null label never matches, so findChildByLabel(null) returns null.
			if (child.getLabel() != null && child.getLabel().equals(label)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Which node classes may be put below this node; every node type answers for itself.
	 */
	public boolean canBeChild(Class<? extends Object> contentClass) {
		return false;
	}

	public boolean elementCanBeAdd(Object obj) {
		// Decides by the runtime class of obj; a null obj throws NullPointerException.
		return canBeChild(obj.getClass());
	}

	public boolean canBeDeleted() {
		return true;
	}

	public boolean canBeMoved() {
		return true;
	}

	public void assignDataPoint(DataPoint dataPoint) {
		// The data point's parentNode, the stored side, is set even when it is already listed; the
		// contains check keeps the list free of duplicates.
		dataPoint.setParentNode(this);
		if (!assignedDataPoints.contains(dataPoint)) {
			assignedDataPoints.add(dataPoint);
		}
	}

	public void unassignDataPoint(DataPoint dataPoint) {
		assignedDataPoints.remove(dataPoint);
		// The link is cleared only if it still points here, so unassigning from a node the data
		// point has since left does not detach it from its new node.
		if (dataPoint.getParentNode() == this) {
			dataPoint.setParentNode(null);
		}
	}

	public void unassignAllDataPoints() {
		// Iterates over a copy because unassignDataPoint removes from assignedDataPoints, which
		// would otherwise throw ConcurrentModificationException.
		for (DataPoint dataPoint : new ArrayList<>(assignedDataPoints)) {
			unassignDataPoint(dataPoint);
		}
	}

	// Live list, unlike getDataPoints, which returns a fresh copy.
	public List<DataPoint> getAssignedDataPoints() {
		return assignedDataPoints;
	}

	public List<DataPoint> getDataPoints() {
		return getDataPoints(false);
	}

	/**
	 * The data points assigned to this node, followed (unless directChildOnly) by those of the
	 * whole subtree.
	 */
	public List<DataPoint> getDataPoints(boolean directChildOnly) {
		// A new list, so callers adding to the result do not change the assignments.
		List<DataPoint> dps = new ArrayList<>(getAssignedDataPoints());
		if (!directChildOnly) {
			for (SmartOfficeNode child : children) {
				for (DataPoint dp : child.getDataPoints(false)) {
					// Order is this node's own data points, then each child's subtree depth first
					// in child order; a data point reached twice is listed once.
					if (!dps.contains(dp)) {
						dps.add(dp);
					}
				}
			}
		}
		return dps;
	}

	public DataPoint getDataPointById(long id) {
		// Searches the whole subtree and returns the first match in getDataPoints order.
		for (DataPoint dp : getDataPoints(false)) {
			if (dp.getId() == id) {
				return dp;
			}
		}
		return null;
	}

	public DataPoint getDataPointByName(String name) {
		for (DataPoint dp : getDataPoints(false)) {
			// The first match wins, so a name on this node hides the same name deeper in the
			// subtree.
			if (dp.getName().equals(name)) {
				return dp;
			}
		}
		return null;
	}

	public JsonArray getDataPointsAsJsonObject(boolean directChildOnly) {
		return getFilteredDataPointsAsJsonObject(directChildOnly, null);
	}

	/**
	 * dataType is a data point class name (e.g. "Temperature"), compared ignoring case; null keeps
	 * all data points.
	 */
	public JsonArray getFilteredDataPointsAsJsonObject(boolean directChildOnly, String dataType) {
		JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
		for (DataPoint dp : getDataPoints(directChildOnly)) {
			// Compares against the enum constant's name() ignoring case; data points whose
			// getAsJsonObject returns null are left out.
			if (dataType == null || dp.getDataPointClassName().name().equalsIgnoreCase(dataType)) {
				JsonObject jsonObject = dp.getAsJsonObject();
				if (jsonObject != null) {
					jsonArrayBuilder.add(jsonObject);
				}
			}
		}
		return jsonArrayBuilder.build();
	}

	/**
	 * Path of the labels above this node, without the root, e.g. "/Site/Building A/Floor 1" for a
	 * room.
	 */
	public String getNodeLocationPath() {
		// Stopping at the root's children drops the root's label: for root, Site, Building A,
		// Floor 1 and a room, the room recurses up to Site, whose parent has no parent, giving ""
		// + "/Site" + "/Building A" + "/Floor 1". The root and its direct children get "".
		if (parent == null || parent.getParent() == null) {
			return "";
		}
		return parent.getNodeLocationPath() + "/" + parent.getLabel();
	}

	protected String getRestApiNodeUrlPath() {
		// Climbs the parent chain; unless a class overrides it, every node resolves to the base
		// path returned by the node that has no parent.
		return parent != null ? parent.getRestApiNodeUrlPath() : "/sbm/v1.0";
	}

	public String getRestApiNodeUrl() {
		return getRestApiNodeUrlPath();
	}

	public NodeProperties getNodeProperties() {
		return nodeProperties;
	}

	public void setNodeProperties(NodeProperties nodeProperties) {
		this.nodeProperties = nodeProperties;
	}

	public TechnicCard getTechnicCard() {
		return technicCard;
	}

	public void setTechnicCard(TechnicCard technicCard) {
		this.technicCard = technicCard;
	}

	public NodeVisualizationTemplate getVisualizationTemplate() {
		return visualizationTemplate;
	}

	public void setVisualizationTemplate(NodeVisualizationTemplate visualizationTemplate) {
		this.visualizationTemplate = visualizationTemplate;
	}

	public List<SmartAdminGroup> getSmartAdminGroups() {
		return smartAdminGroups;
	}

	public List<SmartUserGroup> getSmartUserGroups() {
		return smartUserGroups;
	}

	public void setBackgroundId(long backgroundId) {
		this.backgroundId = backgroundId;
	}

	public void setxPosition(int xPosition) {
		this.xPosition = xPosition;
	}

	public void setyPosition(int yPosition) {
		this.yPosition = yPosition;
	}

	public void setRegion(int[] region) {
		this.region = region;
	}

	/**
	 * Called when the background of this node changes: the children placed on the old map lose
	 * their positions.
	 */
	public void clearMapData() {
		// Only direct children are reset, since only they are placed on this node's map;
		// grandchildren sit on their own parent's map.
		for (SmartOfficeNode child : children) {
			child.clearMapPosition();
		}
	}

	public void clearMapPosition() {
		// The node's own backgroundId is kept; only its place on the parent's map is cleared.
		xPosition = -1;
		yPosition = -1;
		region = null;
	}

	public ObjectNode getAsJsonNodeObject(ObjectMapper mapper) {
		if (mapper == null) {
			// A null mapper gets a new ObjectMapper, so callers building many nodes can pass one
			// mapper and reuse it.
			mapper = new ObjectMapper();
		}
		ObjectNode node = mapper.createObjectNode();
		node.put("id", id);
		node.put("custom_id", custom_id != null ? custom_id : "unknown");
		node.put("object", getClass().getSimpleName());
		node.put("label", label);
		node.put("backgroundId", backgroundId);
		node.put("xPosition", xPosition);
		node.put("yPosition", yPosition);
		return node;
	}

	public JsonObject getAsJsonObject() {
		// Any exception while building, such as JSON-P rejecting a null label, is logged at debug
		// level and yields null, which the array builders below skip.
		try {
			JsonObjectBuilder builder = Json.createObjectBuilder();
			builder.add("id", id);
			builder.add("custom_id", custom_id != null ? custom_id : "unknown");
			builder.add("object", getClass().getSimpleName());
			builder.add("label", label);
			return builder.build();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	public JsonArray getChildrenAsJsonObject() {
		JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
		for (SmartOfficeNode child : children) {
			JsonObject jsonObject = child.getAsJsonObject();
			if (jsonObject != null) {
				jsonArrayBuilder.add(jsonObject);
			}
		}
		return jsonArrayBuilder.build();
	}

	/**
	 * The device nodes (controllers) anywhere below this node.
	 */
	public JsonArray getChildrenDevicesAsJsonObject() {
		JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
		for (SmartOfficeNode child : children) {
			// The search stops at each device node: its own children are not searched, while any
			// other node is searched recursively.
			if (child instanceof DeviceNode) {
				JsonObject jsonObject = child.getAsJsonObject();
				if (jsonObject != null) {
					jsonArrayBuilder.add(jsonObject);
				}
			} else {
				// A JsonArray is a List of JsonValue, so forEach adds each device object found
				// below the child.
				child.getChildrenDevicesAsJsonObject().forEach(jsonArrayBuilder::add);
			}
		}
		return jsonArrayBuilder.build();
	}

	@Override
	public String toString() {
		// Null when the node has no label.
		return label;
	}
}
