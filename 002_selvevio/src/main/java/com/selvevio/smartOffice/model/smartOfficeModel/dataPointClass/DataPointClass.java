/*
 * Abstract JPA root of the data point classes, all kept in one table with the subclass told apart
 * by the OBJECT_TYPE column. Each row stores a class name, a data type and a unit, while the
 * allowed values are transient and exist only as set by a constructor. DataPointClassName maps
 * both constant names and display names back to constants, and getAsJsonObjectBuilder turns an
 * instance into a Jackson node, adding a numeric range when the subclass implements
 * InterfaceDataPointNumericClass.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.stream.Stream;

import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Common settings of all data points of one class (temperature, power consumption...): its data type,
 * its unit and, for enumerated classes, the values it may take. One row per class name.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "OBJECT_TYPE")
@Table(schema = "APP", name = "DataPointClass")
@NamedQuery(name = "GetAllDataPointClasses", query = "select c from DataPointClass c")
public abstract class DataPointClass {

	/**
	 * Each constant carries a display name; the className column stores the constant name, not the
	 * display name.
	 */
	public static enum DataPointClassName {
		Other("Other"), Temperature("Temperature"), Humidity("Humidity"), MotionDetected("Motion detected"),
		BlindPosition("Blind position"), WindowState("Window state"), DoorState("Door state"),
		LightBrightness("Light brightness"), LightColourTemp("Light colour temperature"), LightRGB("Light RGB"),
		LightStatus("Light status"), LightDimLevel("Light dim level"), WallMoisture("Wall moisture"),
		Co2Content("CO2 content"), DewPointDetected("Dew point detected"), PowerConsumption("Power consumption"),
		WaterConsumption("Water consumption"), GasConsumption("Gas consumption"), ElectricalPower("Electrical power"),
		ElectricalCurrent("Electrical current"), FanState("Fan state"), ValveState("Valve state"),
		ValvePosition("Valve position"), WaterPressure("Water pressure"), IsPressState("Is press state"),
		SwitchedDevice("Switched device"), Voltage("Voltage"), Frequency("Frequency"), Co2Saving("CO2 saving"),
		TreeSaving("Tree saving"), CardReader("Card reader"), RoomStatus("Room status"), WindSpeed("Wind speed"),
		Counter("Counter"), Scene("Scene");

		private final String name;

		DataPointClassName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		/**
		 * Matches the enum name or the display name, case-insensitive; anything else is Other.
		 */
		public static DataPointClassName fromString(final String value) {
			if (value != null) {
				for (final DataPointClassName className : values()) {
					// Tries the constant name and then the display name, e.g. "co2 content"
					// matches Co2Content by its display name and "CO2CONTENT" by its constant
					// name.
					if (className.name().equalsIgnoreCase(value) || className.name.equalsIgnoreCase(value)) {
						return className;
					}
				}
			}
			// Null, empty or unknown input falls back to Other rather than failing, so a
			// misspelled name becomes Other.
			return Other;
		}

		/**
		 * Constant names in declaration order, not the display names.
		 */
		public static String[] getNames() {
			return Stream.of(values()).map(DataPointClassName::name).toArray(String[]::new);
		}
	}

	public static enum DataType {
		NUMERIC, UNSIGNED_INTEGER, BOOLEAN, ENUM, STRING
	}

	/**
	 * Integer identity, null until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	protected Integer id;

	@Enumerated(EnumType.STRING)
	protected DataPointClassName className;

	@Enumerated(EnumType.STRING)
	protected DataType dataType;

	/**
	 * Starts empty; getUnit also turns a stored null into an empty string.
	 */
	protected String unit = "";

	// Enumerated classes name their allowed values in their constructor
	@Transient
	protected String[] values;

	/**
	 * No-argument constructor for JPA; it leaves className and dataType null.
	 */
	protected DataPointClass() {
	}

	/**
	 * values holds the varargs array itself, so a caller passing an explicit array shares it with
	 * this object.
	 */
	protected DataPointClass(DataPointClassName className, DataType dataType, String unit, String... values) {
		this.className = className;
		this.dataType = dataType;
		this.unit = unit;
		this.values = values;
	}

	public DataPointClassName getClassName() {
		return className;
	}

	public DataType getDataType() {
		return dataType;
	}

	public String getUnit() {
		return unit != null ? unit : "";
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String[] getValues() {
		return values;
	}

	/**
	 * Builds a new Jackson object with className as the constant name, name as the display name,
	 * dataType and unit as text, and values as an array that is empty when none were given;
	 * className must be non-null or this throws NullPointerException.
	 */
	public ObjectNode getAsJsonObjectBuilder() {
		final ObjectNode node = new ObjectMapper().createObjectNode();
		node.put("className", className.name());
		node.put("name", className.getName());
		node.put("dataType", dataType != null ? dataType.name() : "");
		node.put("unit", getUnit());
		final ArrayNode valuesNode = node.putArray("values");
		if (values != null) {
			for (String value : values) {
				valuesNode.add(value);
			}
		}
		// Numeric subclasses add minValue and maxValue as numbers; for power consumption that is 0
		// and Double.MAX_VALUE.
		if (this instanceof InterfaceDataPointNumericClass) {
			node.put("minValue", ((InterfaceDataPointNumericClass) this).getMinValue());
			node.put("maxValue", ((InterfaceDataPointNumericClass) this).getMaxValue());
		}
		return node;
	}
}
