package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.launcher.InfluxDbClient;
import com.selvevio.client_server.server.launcher.websockets.dashboards.DashboardsServletController;
import com.selvevio.client_server.server.launcher.websockets.dataPoints.DataPointsServletController;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DatapointDTO;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.DataPointHistoryController;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.InterfaceDataPointBaseUnitNumericValue;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.InterfaceDataPointNumericClass;
import com.selvevio.smartOfficeWeb.controller.rules.EventRules;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PreRemove;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * This class represents the basic functions and attributes for DataPoints.
 * It is a close interaction between sensors or actuators and their state values (that comes from the smartOffice devices like the smartOffice lights for example). 
 */
@Entity
@DiscriminatorColumn(name = "OBJECT_TYPE")
@Table(schema = "APP", name="DataPoint")
@NamedQueries({
@NamedQuery(name = "getDataPointsCount", query = "select count(n) from DataPoint n"),
@NamedQuery(name = "getDataPointsAll", query = "select n from DataPoint n"),
@NamedQuery(name = "getDataPointsAllAssigned", query = "select n from DataPoint n where n.parentNode is not null"),
@NamedQuery(name = "getDataPointsAllUnassigned", query = "select n from DataPoint n where n.parentNode is null"),
@NamedQuery(name = "getDataPointsOfSmartOfficeNode", query = "select n from DataPoint n where n.parentNode = :parentNode"),
@NamedQuery(name = "getDataPointById", query = "select n from DataPoint n where n.id = :id"),
@NamedQuery(name = "getDataPointsByIds", query = "select n from DataPoint n where n.id IN :dpsIds"),
@NamedQuery(name = "getDataPointsByClassNames", query = "select n from DataPoint n where n.dpClassName IN :dpClassNames"),
@NamedQuery(name = "getDataPointsWithoutCreationTimestamp", query = "select n from DataPoint n where n.creationTimestamp is null or n.creationTimestamp = 0")
})
public class DataPoint {
	
// The ids are the numeric codes returned by getStateId. ORPHAN is the only negative one.
public static enum State{
    	
        ORPHAN(-1),
    	UNKNOWN(0),
    	OK(1),
    	ALARM(2),
    	NO_DATA(3),
    	DEVICE_ERROR(4);
    	
    	private final int id;
        
        State(int id){
            this.id = id;
        }

		public int getStateId() {
			return id;
		}
    }
	
	/**
	 * Datapoint may have an attribute that describes it
	 */
	public static enum Attribute{
    	
    	OTHER(0),
    	TEMPERATURE(1),
    	HUMIDITY(2),
    	MOTION(3),
    	BRIGHTNESS(4),
    	POWER(5),
    	LED_PANEL(6),
    	RGB_LIGHT(7),
    	POSITION(8),
    	DIRECTION(9),
    	DESIRED_TEMPERATURE(10),
    	CLIMATE_CONFIG(11),
    	TABLET_STATUS(12),
    	ROOM_STATUS(13),
    	FLOOR_TEMP(14),
    	SETPOINT(15),
    	DEW_POINT_DETECTION(16),
    	PUSH_BUTTON(17),
    	WINDOW_CONTACT(18),
    	DOOR_CONTACT(19),
    	GUEST_CARDHOLDER(20),
    	COOLING_VALVE(21),
    	HEATING_VALVE(22),
    	SETPOINT_ACTOR(23),
    	DEW_POINT(24),
    	ROOM_TEMP(25),
    	COOLING_RETURN_TEMP(26),
    	HEATING_RETURN_TEMP(27),
    	STAFF_CARDHOLDER(28),
    	DESIRED_POSITION(29),
		MOTION_SENSOR(30),
		EXTERNAL(31),
		VIRTUAL(32),
		ONOFF_SWITCH(33),
		OVERRIDE(34),
		SLIDER(35),
    	LIGHT(36),
    	HUMAN_CENTRIC_LIGHTING(37),
    	ONOFF_SWITCH_ACTOR(38),
    	VALUE(39),
    	INPUT(40),
    	CO2_CONTENT(41),
    	MODE(42),
    	WINDOW(43),
		VALVE_WARM(44),
		VALVE_COLD(45),
		SCENE(46),
		VOLTAGE(47),
		CURRENT(48),
		FREQUENCY(49),
		ACTIVE_POWER(50),
		CONSUMED_ENERGY(51);
		
	    private final int id;
	    
	    Attribute(int id){
	        this.id = id;
	    }
    	
		public int getValue() {
			return id;
		}
	    
	    /**
	     * The match is case-insensitive, and null or unmatched names map to OTHER rather than
	     * failing.
	     */
	    public static Attribute fromString(final String value) {
	    	if (value != null) {
	    		for (final Attribute attribute : values()) {
	    			if (attribute.name().toLowerCase().equals(value.toLowerCase())){
	    				return attribute;
	    			}
	    		}
	    	}
	    	return OTHER;
	    }
	    
	    public static String[] getNames() {
	        return Stream.of(Attribute.values()).map(Attribute::name).toArray(String[]::new);
	    }
    }
	
	/**
	 * Whether the data point is covered by the maintenance licence (see
	 * SmartOfficeModelController.setManagedDataPoints).
	 */
	public static enum ManagementMode {
		MANAGED(0), UNMANAGED(1);

		private final int id;

		ManagementMode(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}
	}

	//Different data point types sent over MQTT from the node to the platform or vice versa (used for mqttNode simulations and such):
	@Transient
	public static final String DATA_POINT_MQTT_TOPIC = "MQTT_TOPIC";
	@Transient
	public static final String DATA_POINT_SD_SENSOR = "SD_SENSOR";
	@Transient
	public static final String DATA_POINT_SD_SENSOR_GRP = "SD_SENSOR_GRP";
	@Transient
    public static final String DATA_POINT_SD_ACTOR = "SD_ACTOR";
	@Transient
    public static final String DATA_POINT_SD_ACTOR_GRP = "SD_ACTOR_GRP";
	@Transient
    public static final String DATA_POINT_SD_CLIMATE_CONFIG = "SD_CLIMATE_CONFIG";
	@Transient
    public static final String DATA_POINT_SD_TABLET_STATUS = "SD_TABLET_STATUS";
	@Transient
    public static final String DATA_POINT_SD_HOTEL_ROOM_STATUS = "SD_ROOM_STATUS";
	@Transient
    public static final String DATA_POINT_SD_HUMAN_CENTRIC_LIGHTING = "SD_HCL";
	@Transient
	public static final String DATA_POINT_SD_SCENE = "SD_SCENE";
	@Transient
	public static final String DATA_POINT_MODBUS = "MODBUS";
	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	protected Long id;
		
	protected String name;

	@ManyToOne(fetch = javax.persistence.FetchType.EAGER)
	@JoinColumn(name="parent_node")
	protected SmartOfficeNode parentNode;
	
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name="parent_device_node")
	protected DeviceNode parentDeviceNode;
		
	protected Attribute attribute = Attribute.OTHER; 
	
	@Enumerated(EnumType.STRING)
	protected DataPointClass.DataPointClassName dpClassName = DataPointClass.DataPointClassName.Other;
		
	//Attribute to mark that saving all changing values in the influx database is wanted
	protected boolean saveHistory;
	
	//Time of the last value update
	@Transient
	protected long last_update_timestamp;
	
	//Current value of the data point
	@Transient
	protected String value = null;
	@Transient
	protected double baseUnitValue = -255;
	
	//Label for specific state of a data point - like ALARM, OK, UNKNOWN
	@Transient
	public State state;
	
	//Information about the range of the current value - required for value display / sliders
	protected double minValue = -255;
	protected double maxValue = -255;
	protected String unit = null;
	
	protected String customId;
	
	protected boolean logOnValueChange;
	
	//Creation order (microseconds since the epoch), set when the data point is first stored
	protected Long creationTimestamp;
	
	@Enumerated(EnumType.STRING)
	protected ManagementMode managementMode = ManagementMode.MANAGED;
	
	//Attribute that is used to detected that DP is read-only (used only for use in Dashboard)
	protected boolean isReadWrite = false;
	//Attribute to hold info about DP alarm - is it state alarm too 	
	@Transient
	private boolean activeAlarm = false;

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	public long getCreationTimestamp() {
		return creationTimestamp != null ? creationTimestamp : 0;
	}

	public void setCreationTimestamp(long creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	public ManagementMode getManagementMode() {
		return managementMode != null ? managementMode : ManagementMode.MANAGED;
	}

	public void setManagementMode(ManagementMode managementMode) {
		this.managementMode = managementMode;
	}

	// A null name is returned as an empty string, so callers never receive null.
	public String getName(){
		return name != null ? name : "";
	}

	public void setName(final String name){
		this.name = name;
	}
	
	public void setParentNode(final SmartOfficeNode parentNode){
		this.parentNode = parentNode;
	}
	
	public SmartOfficeNode getParentNode(){
		return parentNode;
	}

	public void setParentDeviceNode(final DeviceNode parentDeviceNode){
		this.parentDeviceNode = parentDeviceNode;
	}
	
	// An explicit device parent wins. Otherwise parentNode is used when it is itself a DeviceNode,
	// and null when neither applies.
	public DeviceNode getParentDeviceNode(){
		return parentDeviceNode != null ? parentDeviceNode :
			(parentNode != null && parentNode instanceof DeviceNode) 
			? (DeviceNode)parentNode : null;
		}
	
	public String getContextPath(){
		if(parentNode!=null){
			return parentNode.getNodeLocationPath() + "/" + parentNode.getLabel();
		}
		else{
			return "/";
		}
		
	}
	
	public String getDataPath(){
		return "/" + (parentDeviceNode != null ? parentDeviceNode.getLabel() +
						(parentDeviceNode.getDeviceObject() != null ? " ("+(parentDeviceNode.getDeviceObject().getDeviceAddress())+")" : "") : "");	
	}
	
	// This requires parentNode to be set.
	public String getRestApiUrl(){
		return parentNode.getRestApiNodeUrlPath() + "/dp?id=" + getId();
	}
	
	public Attribute getAttribute(){
		return attribute;
	}
	
	public void setAttribute(final Attribute attribute){
		this.attribute = attribute; 
	}
	
	public DataPointClass.DataPointClassName getDataPointClassName(){
		return dpClassName != null ? dpClassName : DataPointClass.DataPointClassName.Other; 
	}
	
	public void setDataPointClassName(final DataPointClass.DataPointClassName dpClassName){
		this.dpClassName = dpClassName;
	}

	public String getUnit(){
		// An explicit unit overrides the class unit. An empty string is returned when the class
		// cannot be resolved.
		if(unit == null){//If not set directly, get the generic one
			final DataPointClass dpClass = SmartOfficeModelController.getSmartOfficeModelController().getDataPointClass(getDataPointClassName());
			return dpClass != null ? dpClass.getUnit() : "";
		}
		else{
			return unit;
		}
	}
	
	public void setUnit(final String unit){
		this.unit = unit;
	}
	
	public String getLastUpdateDateTime(){
		// The date uses the server's default time zone. A timestamp of 0, meaning never updated,
		// formats as the epoch.
		final SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		final Date result = new Date(last_update_timestamp);
		return formatter.format(result);
	}
	
	public long getLastUpdateTimestamp(){
		return last_update_timestamp;
	}
	public void setLast_update_timestamp(long last_update_timestamp) {
		this.last_update_timestamp = last_update_timestamp;
	}

	// Numeric classes may rewrite a non-numeric string into a number before comparing. The change
	// check uses the converted value, so "on" converted to "1" counts as unchanged when the old
	// value was already "1". Every call stamps the update time, even for invalid or repeated
	// values.
	public void setValue(String value){
		// "-255" is the shared "no value" marker. It is used here and in getNumericValue,
		// baseUnitValue, minValue and maxValue, so a real reading of exactly -255 cannot be told
		// apart from an absent one.
		final boolean new_value_valid = value != null && !value.equals("-255");//Min invalid value
		
		final DataPointClass dpClass = SmartOfficeModelController.getSmartOfficeModelController().getDataPointClass(getDataPointClassName());
		//If is numeric value, then first try to convert string value from node to number
		//according to the default configuration for this data point class (be very careful, this changes value that came from node)
		if(new_value_valid && dpClass != null && dpClass instanceof InterfaceDataPointNumericClass && !isNumeric()){
			value = ((InterfaceDataPointNumericClass)dpClass).tryConvertToNumber(value);
		}

		// A previous value is counted as set only if it was neither null nor "-255". Change
		// logging is skipped for the first real value after startup or after an invalid reading.
		final boolean value_was_set = this.value != null && !this.value.equals("-255");//Min invalid value
		final boolean value_changed = (this.value == null && value != null) || (this.value != null && !this.value.equals(value));
		
		this.value = value;
		setLast_update_timestamp(System.currentTimeMillis());
		
		// Broadcasts, rule checks, history and change logging run only when the value differs and
		// is valid. Storing "-255" or null never reaches any listener.
		if(value_changed && new_value_valid){
			//Calculate base unit value
			if(dpClass != null && dpClass instanceof InterfaceDataPointBaseUnitNumericValue){
				baseUnitValue = ((InterfaceDataPointBaseUnitNumericValue)dpClass).calculateBaseUnitValue(getUnit(), getNumericValue());
			}
			
			if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode){
				//Broadcast change to a WebSocket task
				broadcastChangeInDataPoint();
				broadcastValueChangeToDashboards();
				
				//Check rules of all eventrules based on this datapoint
				checkEventRules();
				
				//If history saving is wanted, add a new value into the history immediately
				if(isSaveHistory() && isNumeric() && id != null){
					try{
						//Update value
						DataPointHistoryController.getHistoryInstance().insertHistoryValues(id, baseUnitValue != -255 ? baseUnitValue : Double.parseDouble(value));
					}
					catch(Exception e){NmpLogManager.getLogManager().debugLog(e);}
				}
				
				//Try to log new value
				if(value_was_set && isLogOnValueChange())
					logOnValueChange();
			}
		}
		else{
			
			// When the same valid value arrives again, the rules are re-checked only while no
			// alarm is active. Once an alarm is active, repeats do not re-trigger the rule engine
			// until setActiveAlarm(false) clears it.
			if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode
					&& !value_changed && new_value_valid){
				//Even if the same value came in, check the event rules again unless the data point is already in alarm
				if(!isActiveAlarm())
					checkEventRules();
			}
		}
		
		//If history saving is wanted in influxDB, add a new value into the DB immediately
		if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode
				&& isSaveHistory() && new_value_valid && isNumeric()){
			
			if(InfluxDbClient.getInfluxDbClient().isInfluxDbUsed()){
				//Storing data immediately
				InfluxDbClient.getInfluxDbClient().write(this);
			}
		}
	}
	
	/**
	 * Is data point value a number?
	 * 
	 */
	public boolean isNumeric(){
		return value != null && NumberUtils.isCreatable(value) ? true : false;
	}
	
	// This only replaces the cached value. None of setValue's conversion, timestamp, broadcast or
	// history steps run, and it always reports success.
	public boolean writeValue(final String value, boolean log_write_status, final String user){
		this.value = value;
		return true;
	}
	
	public String getValue(){
		return value;
	}
	
	/**
	 * Return numeric value
	 *  
	 * @return double
	 */
	public double getNumericValue(){
		
		// Both null and unparsable strings return the -255 marker instead of throwing.
		try{
			//Try to parse it to Double or if value is null return -255:
			return value != null ? Double.parseDouble(value) : -255;
		}
		catch(Exception e){
			return -255;
		}
		
	}
	
	public double getBaseUnitNumericValue(){
		return baseUnitValue;
	}
	
	/**
	 * Return boolean value
	 *  
	 * @return true or false
	 */
	public boolean getBooleanValue(){
		
		try{
			// For numeric values, anything other than the exact string "0" is true, so "0.0" and
			// "-1" both read as true. Non-numeric strings are true only for a case-insensitive
			// "true".
			if(isNumeric()){
				return value.equals("0") ? false : true;
			}
			else{
				return value != null ? Boolean.parseBoolean(value) : false;
			}
		}
		catch(Exception e){
			return false;
		}
		
	}
	
	public String getStringValue(final String value_if_null){
		return value != null ? value : value_if_null;
	}
	
	public String getEnumStringValue() {
		final DataPointClass dpClass = SmartOfficeModelController.getSmartOfficeModelController().getDataPointClass(getDataPointClassName());
		
		// Values outside the class's allowed list collapse to "unknown", as do null values and
		// classes that define no list.
		if(value!=null && dpClass.getValues()!=null && dpClass.getValues().length > 0){
			return ArrayUtils.contains(dpClass.getValues(), value) ? value : "unknown";
		}
		else {
			return "unknown";
		}
	}
	
	/**
	 * @return the minValue
	 */
	public double getMinValue() {
		// -255 means unset, so the class default applies. When both bounds are set, the smaller is
		// returned as the minimum even if the two were stored swapped. For example, min 100 and
		// max 0 gives 0.
		if(minValue == -255){
			final DataPointClass dpClass = SmartOfficeModelController.getSmartOfficeModelController().getDataPointClass(getDataPointClassName());
			if(dpClass != null && dpClass instanceof InterfaceDataPointNumericClass){
				return ((InterfaceDataPointNumericClass)dpClass).getMinValue();
			}
			else{
				return -255;
			}
		}
		else if(maxValue == -255){
			return minValue;
		}
		else{
			return minValue <= maxValue ? minValue : maxValue;
		}
	}
	
	// Non-numeric classes report no range, except boolean classes, which report "0". Once a min is
	// set, its number is shown through getMinValue, so swapped bounds still display in order.
	public String getMinValuePrettyDisplayString(){
		if(minValue == -255){
			final DataPointClass dpClass = SmartOfficeModelController.getSmartOfficeModelController().getDataPointClass(getDataPointClassName());
			if(dpClass != null && dpClass instanceof InterfaceDataPointNumericClass){
				return ((InterfaceDataPointNumericClass)dpClass).getMinValuePrettyDisplayString();
			}
			else if(dpClass != null && dpClass.getDataType() == DataPointClass.DataType.BOOLEAN){
				return "0";
			}
			else{
				return "no_range";
			}
		}
		else{
			return Double.toString(getMinValue());
		}
	}

	/**
	 * @param minValue the minValue to set
	 */
	public void setMinValue(final double minValue) {
		this.minValue = minValue;
	}

	/**
	 * @return the maxValue
	 */
	public double getMaxValue() {
		// This mirrors getMinValue. For example, min 100 and max 0 makes the max 100. The class
		// default is used only when maxValue is the -255 marker.
		if(maxValue == -255){
			final DataPointClass dpClass = SmartOfficeModelController.getSmartOfficeModelController().getDataPointClass(getDataPointClassName());
			if(dpClass != null && dpClass instanceof InterfaceDataPointNumericClass){
				return ((InterfaceDataPointNumericClass)dpClass).getMaxValue();
			}
			else{
				return -255;
			}
		}
		else if(minValue == -255){
			return maxValue;
		}
		else{
			return maxValue >= minValue ? maxValue : minValue;
		}
	}
	
	public String getMaxValuePrettyDisplayString(){
		if(maxValue == -255){
			final DataPointClass dpClass = SmartOfficeModelController.getSmartOfficeModelController().getDataPointClass(getDataPointClassName());
			if(dpClass != null && dpClass instanceof InterfaceDataPointNumericClass){
				return ((InterfaceDataPointNumericClass)dpClass).getMaxValuePrettyDisplayString();
			}
			else if(dpClass != null && dpClass.getDataType() == DataPointClass.DataType.BOOLEAN){
				return "1";
			}
			else{
				return "no_range";
			}
		}
		else{
			return Double.toString(getMaxValue());
		}
	}
	
	/**
	 * @param maxValue the maxValue to set
	 */
	public void setMaxValue(final double maxValue) {
		this.maxValue = maxValue;
	}

	public String getStateName(){
		return state !=null ? state.name() : State.UNKNOWN.name();
	}
	
	public State getState(){
		return state;
	}

	public void setState(final State state){
		this.state = state;
	}

	/**
	 * @return the saveHistory
	 */
	public boolean isSaveHistory() {
		return saveHistory;
	}

	/**
	 * @param saveHistory the saveHistory to set
	 */
	public void setSaveHistory(boolean saveHistory) {
		// Only a true-to-false transition deletes the stored history. Enabling the flag, or
		// setting it to false again, leaves existing rows untouched.
		if(this.saveHistory && !saveHistory){
			//Removing history of this DP, since save history is disabled
			DataPointHistoryController.getHistoryInstance().deleteHistory(id);
		}
		this.saveHistory = saveHistory;
	}
	
	public String getCustomId(){
		return customId != null ? customId : "";
	}
	
	public void setCustomId(final String customId){
		this.customId = customId;
	}
	
	public boolean isLogOnValueChange(){
		return logOnValueChange;
	}
	
	public void setLogOnValueChange(boolean logOnValueChange){
		this.logOnValueChange = logOnValueChange;
	}
	
	protected void logOnValueChange(){
			// The name is followed by one extra space when present, so a named data point produces
			// two spaces before the bracket. An empty name leaves a single leading space.
			final String identifier = getName() + (name != null && !name.equals("") ? " " : "") + " [" + getDataPointClassName().getName() + "]";
			
			final String additionalInfo = getDataPath();
			final String message = identifier + " = " + getValue() + 
					(additionalInfo != null ? " (" + additionalInfo + ")" : "");
			
			if(getParentDeviceNode() != null){
				//Log device event for DataPoint related logging
				EventManager.getEventManager().deviceEvent(getParentDeviceNode().getDeviceObject(), 23, message, true);
			}
	}
	
	/**
	 * Check all event rules for this DP if something actually happened (alarm)
	 * 
	 */
	public void checkEventRules(){
		if(id != null){
			EventRules.getEventRules().checkEventRules(this);
		}
	}
	
	/**
	 * Returns true if DP has to be read only in dashboard cases
	 * 
	 * @return boolean
	 */
	public boolean isForceReadOnly(){
		return false;
	}
	
	/**
	 * Sets to the datapoint attribute if it is read/write
	 */
	public void setReadWrite(boolean isReadWrite){
		this.isReadWrite = isReadWrite;
	}
	
	/**
	 * Get value from datapoint attribute if it is read/write
	 * 
	 * @return boolean
	 */
	public boolean isReadWrite(){
		return this.isReadWrite;
	}
	
	// JPA calls this before the entity is deleted. History is dropped first, then the parent's
	// reference is removed so the parent does not keep pointing at a deleted data point.
	@PreRemove
    void onPreRemove() {
		if(isSaveHistory()){
			//Removing history of this DP before it is deleted
			DataPointHistoryController.getHistoryInstance().deleteHistory(id);
		}
		if(parentNode != null){
	    	parentNode.unassignDataPoint(this);
	    }
    }

	/**
	 * Compare DP class names and determine if DP is equal type to the other one
	 * 
	 * @return boolean
	 */
	public boolean isEqual(Object o) {
		 if (this == o)
	            return true;
		 if (!(o instanceof DataPoint))
	            return false;
		 // Two null class names count as equal, and so do a null here and Other on the other side.
		 // The reverse, Other here and null on the other side, is not equal.
		 if ((this.dpClassName == null && ((DataPoint) o).dpClassName == null) 
		    	     || (this.dpClassName != null && ((DataPoint) o).dpClassName != null && this.dpClassName.equals(((DataPoint) o).dpClassName)) 
		    	     || (DataPointClass.DataPointClassName.Other.equals(((DataPoint) o).dpClassName) && this.dpClassName == null)) {
		    	    return true;
		    	 }
		    	    return false;
	}
	
	/**
	 * Return datapoint in the form of json
	 * 
	 * @return JsonObject
	 */
	public JsonObject getAsJsonObject(){

		try{
			final JsonObjectBuilder builder = getAsJsonObjectBuilder();
			if(builder == null){
				return null;
			}
			else{
				return getAsJsonObjectBuilder().build();
			}
		}
		catch(Exception e){NmpLogManager.getLogManager().debugLog(e);return null;}
	}
	
	/**
	 * Get parent room node id of current datapoint 
	 * 
	 * @return int
	 */
	public int getParentRoomNodeId(){
		// Resolution order matters. First a device whose own node is the parent and sits in a
		// room, then an area inside a room, then a room parent directly. -1 means no room was
		// found.
		if(parentNode!=null){
			if(getParentDeviceNode() != null){
				if(parentNode.getId()==getParentDeviceNode().getId() && getParentDeviceNode().getParent()!=null
						&& getParentDeviceNode().getParent() instanceof RoomNode){
					return getParentDeviceNode().getParent().getId();
				}
			}
			
			if(parentNode instanceof AreaNode && parentNode.getParent()!=null && parentNode.getParent() instanceof RoomNode){
				return parentNode.getParent().getId();
			}
			
			if(parentNode instanceof RoomNode){
				return parentNode.getId();
			}
		}
		
		return -1;
	}
	
	/**
	 * Return datapoint in the form of json builder
	 * 
	 * @return JsonObjectBuilder
	 */
	public JsonObjectBuilder getAsJsonObjectBuilder(){

		try{
			if(id != null){
				// The key set must stay in step with getAsJsonNodeObject, since websocket clients
				// and REST consumers read both shapes. An unsaved data point with no id yields an
				// empty object.
				final JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();

				jsonObjectBuilder.add("id", id);
				jsonObjectBuilder.add("dpClassName", getDataPointClassName().name());
				jsonObjectBuilder.add("attribute", attribute.name());
				jsonObjectBuilder.add("unit",getUnit());
				jsonObjectBuilder.add("value", getStringValue(""));
				jsonObjectBuilder.add("value_range_min_pretty", getMinValuePrettyDisplayString());
				jsonObjectBuilder.add("value_range_max_pretty", getMaxValuePrettyDisplayString());
				jsonObjectBuilder.add("last_update_timestamp", last_update_timestamp);
				jsonObjectBuilder.add("name", getName());
				jsonObjectBuilder.add("contextPath", getContextPath());
				jsonObjectBuilder.add("dataPath", getDataPath());
				jsonObjectBuilder.add("history", saveHistory);
				jsonObjectBuilder.add("state", state != null ? state.name() : "unknown");
				jsonObjectBuilder.add("mode", isReadWrite() ? "RW" : "R");
				jsonObjectBuilder.add("logOnValueChange", logOnValueChange);
				jsonObjectBuilder.add("baseUnitValue", getBaseUnitNumericValue());
				jsonObjectBuilder.add("custom_id", getCustomId());
				jsonObjectBuilder.add("custom_name", getName());
				return jsonObjectBuilder;
			}
			else{
				return Json.createObjectBuilder();
			}
		}
		catch(Exception e){NmpLogManager.getLogManager().debugLog(e);return Json.createObjectBuilder();}
	}
	
	/**
	 * Convert to JsonNode
	 * 
	 * @return ObjectNode
	 */
	public ObjectNode getAsJsonNodeObject(ObjectMapper mapper){
		if (mapper == null) { // then have to create
	        mapper = new ObjectMapper();
	    }
		try{
			if(id != null){
				final ObjectNode jsonObjectBuilder = mapper.createObjectNode();

				jsonObjectBuilder.put("id", id);
				jsonObjectBuilder.put("dpClassName", getDataPointClassName().name());
				jsonObjectBuilder.put("attribute", attribute.name());
				jsonObjectBuilder.put("unit",getUnit());
				jsonObjectBuilder.put("value", getStringValue(""));
				jsonObjectBuilder.put("value_range_min_pretty", getMinValuePrettyDisplayString());
				jsonObjectBuilder.put("value_range_max_pretty", getMaxValuePrettyDisplayString());
				jsonObjectBuilder.put("last_update_timestamp", last_update_timestamp);
				jsonObjectBuilder.put("name", getName());
				jsonObjectBuilder.put("contextPath", getContextPath());
				jsonObjectBuilder.put("dataPath", getDataPath());
				jsonObjectBuilder.put("history", saveHistory);
				jsonObjectBuilder.put("state", state != null ? state.name() : "unknown");
				jsonObjectBuilder.put("mode", isReadWrite() ? "RW" : "R");
				jsonObjectBuilder.put("logOnValueChange", logOnValueChange);
				jsonObjectBuilder.put("baseUnitValue", getBaseUnitNumericValue());
				jsonObjectBuilder.put("custom_id", getCustomId());
				jsonObjectBuilder.put("custom_name", getName());
				return jsonObjectBuilder;
			}
			else{
				return mapper.createObjectNode();
			}
		}
		catch(Exception e){NmpLogManager.getLogManager().debugLog(e);return mapper.createObjectNode();}
	}
	
	
	/**
	 * The data point for the web client with the keys of getAsJsonNodeObject; the short form
	 * (miniDataAmount) holds only id, name, class, value, unit, state and mode.
	 */
	public DatapointDTO getDatapointDTO(boolean miniDataAmount){
		final DatapointDTO dto = new DatapointDTO();
		dto.setId(id);
		dto.setName(getName());
		dto.setDpClassName(getDataPointClassName());
		dto.setValue(getStringValue(""));
		dto.setUnit(getUnit());
		dto.setState(state != null ? state.name() : "unknown");
		dto.setMode(isReadWrite() ? "RW" : "R");
		if(!miniDataAmount){
			dto.setAttribute(attribute.name());
			dto.setValueRangeMinPretty(getMinValuePrettyDisplayString());
			dto.setValueRangeMaxPretty(getMaxValuePrettyDisplayString());
			dto.setLastUpdateTimestamp(last_update_timestamp);
			dto.setContextPath(getContextPath());
			dto.setDataPath(getDataPath());
			dto.setHistory(saveHistory);
			dto.setLogOnValueChange(logOnValueChange);
			dto.setBaseUnitValue(getBaseUnitNumericValue());
			dto.setCustomId(getCustomId());
		}
		return dto;
	}
	
	/**
	 * Broadcast change to clients
	 * 
	 */
	public void broadcastChangeInDataPoint(){
		// Room and area children are routed by their room id. Every other case is keyed by the
		// parent id, or null when unassigned.
		if(this != null && id != null){//Websocket clients always want the information if this DP is valid or not
			//Notify web socket server (if possible - should be possible, singleton ensures it is loaded):
			if(parentNode!=null && parentNode.getParent() instanceof RoomNode){
				JsonObject jsonOb = getAsJsonObject();
				if(jsonOb!= null){
					DataPointsServletController.getInstance().updateWebSocketClients(jsonOb.toString(), getParentRoomNodeId(), getId());
				}
			}
			else if(parentNode!=null && parentNode.getParent() instanceof AreaNode){
				JsonObject jsonOb = getAsJsonObject();
				if(jsonOb!= null){
					DataPointsServletController.getInstance().updateWebSocketClients(jsonOb.toString(), getParentRoomNodeId(), getId());
				}
			}else{
				DataPointsServletController.getInstance().updateWebSocketClients(getAsJsonObject().toString(), 
					parentNode != null ? parentNode.getId() : null, getId());
			}
		}
	}
	
	/**
	 * Broadcast change to dashboards data
	 * 
	 */
	protected void broadcastValueChangeToDashboards(){
		if(this != null && id != null){//Websocket clients always want the information if this DP is valid or not
			DashboardsServletController.getInstance().updateWebSocketClientsAboutInDpChange(getAsJsonObject().toString(), id);
		}
	}
	
	/**
	 * Return datapoint class
	 * 
	 * @return Class<?> datapoint class
	 */
	public Class<?> getDataPointJavaClass(){
		return DataPointClass.class;
	}
	
	/**
	 * Returns activeAlarm State
	 * 
	 * @return True or false
	 */
	public boolean isActiveAlarm() {
		return activeAlarm;
	}

	/**
	 * Sets activeAlarm flag value and sets state accordingly
	 * 
	 */
	public void setActiveAlarm(boolean activeAlarm) {
		// Clearing the alarm sets the state to OK rather than restoring any earlier state.
		this.activeAlarm = activeAlarm;
		this.setState(activeAlarm ? State.ALARM: State.OK);
	}
	
	/**
	 * Return true if DP is co2 related
	 * 
	 * @return boolean
	 */
	public boolean isCO2Related(DataPoint dp) {
	    if (dp.getDataPointClassName().equals(DataPointClass.DataPointClassName.TreeSaving)
	        || dp.getDataPointClassName().equals(DataPointClass.DataPointClassName.Co2Saving))
	      return true; 
	    return false;
	  }
}
