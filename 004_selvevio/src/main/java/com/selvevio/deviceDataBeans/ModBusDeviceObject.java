/*
 * Holds the Modbus connection settings of a device, its register blocks and its data point
 * definitions, and polls and writes values with j2mod. devicePoolData reads each block into an int
 * array stored under blockKey; setModBusRegistersRawData then has each definition take its value
 * from the block of its type that covers its register. Definitions turn raw values into shown
 * values through their transformations, test them against alarm conditions, and map them to texts.
 * writeModbusRegister undoes the transformations and writes to the device. checkDeviceType,
 * devicePoolData and writeModbusRegister each open their own connection and close it in a finally
 * block.
 */
package com.selvevio.deviceDataBeans;

import com.ghgande.j2mod.modbus.facade.ModbusTCPMaster;
import com.ghgande.j2mod.modbus.procimg.InputRegister;
import com.ghgande.j2mod.modbus.procimg.Register;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.util.BitVector;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A Modbus TCP (or RTU over TCP) device: the register blocks to poll and the data points defined
 * on them. A poll reads every block with j2mod; the data points take their values from the
 * polled raw data.
 */
public class ModBusDeviceObject extends DeviceObject {

	private static final long serialVersionUID = 1L;

	/** the four Modbus tables */
	public enum ModBusType {
		/**
		 * Coil and input status blocks are read as bits (0 or 1 per entry), the register types as
		 * 16-bit values; a definition reads only blocks of its own type.
		 */
		COIL_STATUS, INPUT_STATUS, HOLDING_REGISTER, INPUT_REGISTER
	}

	/** how register values are read; the 32 bit formats use two registers, high word first */
	public enum ModBusDataFormat {
		/**
		 * getValue is the ordinal, so UINT16 is 0 and FLOAT32 is 4; reordering the constants
		 * changes these numbers.
		 */
		UINT16, INT16, UINT32, INT32, FLOAT32;

		public int getValue() {
			return ordinal();
		}
	}

	public enum AlarmConditionType {
		EQUAL("="), NOT_EQUAL("!="), GREATER(">"), GREATER_OR_EQUAL(">="), LESS("<"), LESS_OR_EQUAL("<=");

		private final String text;

		AlarmConditionType(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		/**
		 * Exact double comparison; LESS_OR_EQUAL is handled by the default branch.
		 */
		boolean test(double value, double limit) {
			switch (this) {
			case EQUAL: return value == limit;
			case NOT_EQUAL: return value != limit;
			case GREATER: return value > limit;
			case GREATER_OR_EQUAL: return value >= limit;
			case LESS: return value < limit;
			default: return value <= limit;
			}
		}
	}

	/** in the order of the GUI combo: "/", "*", "+", "-" */
	public enum ValueTranformationOperationType {
		DIVIDE, MULTIPLY, ADD, SUBTRACT;

		double apply(double value, double operand, boolean inverse) {
			// The inverse flips the lowest bit of the ordinal, swapping DIVIDE with MULTIPLY and
			// ADD with SUBTRACT, so the constant order must keep each pair together.
			switch (inverse ? values()[ordinal() ^ 1] : this) {
			case DIVIDE: return value / operand;
			case MULTIPLY: return value * operand;
			case ADD: return value + operand;
			default: return value - operand;
			}
		}
	}

	private int port = 502;
	private int unitId = 1;
	private boolean modbusRtuOverTcp = false;
	private ArrayList<ModBusRegisters> modBusRegistersList = new ArrayList<ModBusRegisters>();
	private ArrayList<ModBusDataPointDefinition> modBusDataPointDefinitionList = new ArrayList<ModBusDataPointDefinition>();
	/** polled values per block ("<type>:<start register>"), one int per register or bit */
	private transient HashMap<String, int[]> modBusRegistersRawData = null;

	public ModBusDeviceObject(String deviceAddress, int port, int deviceType, String name) {
		super(deviceAddress);
		this.port = port;
		setDeviceType(deviceType);
		setDeviceDescription(name);
	}

	/** a device of the building model, as the smart directors: its status gives it a ModbusControllerNode */
	@Override
	public boolean isSmartOfficeDeviceType() {
		return true;
	}

	/** a block of registers read by one request */
	public class ModBusRegisters implements Serializable {
		private static final long serialVersionUID = 1L;
		private ModBusType modBusType = ModBusType.HOLDING_REGISTER;
		private int startRegisterAddress = 0;
		private int numberOfRegistersToRead = 1;

		public ModBusRegisters() {
		}

		public ModBusRegisters(ModBusType modBusType, int startRegisterAddress, int numberOfRegistersToRead) {
			this.modBusType = modBusType;
			this.startRegisterAddress = startRegisterAddress;
			this.numberOfRegistersToRead = numberOfRegistersToRead;
		}

		public ModBusType getModBusType() { return modBusType; }
		public void setModBusType(ModBusType modBusType) { this.modBusType = modBusType; }
		public int getStartRegisterAddress() { return startRegisterAddress; }
		public void setStartRegisterAddress(int startRegisterAddress) { this.startRegisterAddress = startRegisterAddress; }
		public int getNumberOfRegistersToRead() { return numberOfRegistersToRead; }
		public void setNumberOfRegistersToRead(int numberOfRegistersToRead) { this.numberOfRegistersToRead = numberOfRegistersToRead; }
	}

	/** a named value on one register (two for the 32 bit formats) */
	public class ModBusDataPointDefinition implements Serializable {
		private static final long serialVersionUID = 1L;
		private ModBusType type = ModBusType.HOLDING_REGISTER;
		private ModBusDataFormat dataFormat = ModBusDataFormat.UINT16;
		private int register_no = 0;
		private String name = "";
		private String description = "";
		private LinkedHashMap<Double, String> valueMap = null;
		private double minValue = -255;
		private double maxValue = -255;
		private String unit = "";
		private ArrayList<ValueTransformation> transformations = new ArrayList<ValueTransformation>();
		private ArrayList<AlarmCondition> alarmConditions = new ArrayList<AlarmCondition>();
		private boolean editable = false;
		/**
		 * Transient and null until raw data covering the register is set; the getters treat null
		 * as "no value".
		 */
		private transient Double value = null;

		/** an operation applied to the raw value, in order */
		public class ValueTransformation implements Serializable {
			private static final long serialVersionUID = 1L;
			private final ValueTranformationOperationType operation;
			private final double value;

			ValueTransformation(ValueTranformationOperationType operation, double value) {
				this.operation = operation;
				this.value = value;
			}

			public ValueTranformationOperationType getOperation() { return operation; }
			public double getValue() { return value; }
		}

		/** the data point is in alarm while its value meets a condition */
		public class AlarmCondition implements Serializable {
			private static final long serialVersionUID = 1L;
			private AlarmConditionType operator = AlarmConditionType.EQUAL;
			private double value;

			public AlarmConditionType getOperator() { return operator; }
			public void setOperator(AlarmConditionType operator) { this.operator = operator; }
			public double getValue() { return value; }
			public void setValue(double value) { this.value = value; }
		}

		public ModBusDataPointDefinition() {
		}

		public ModBusDataPointDefinition(ModBusType type, ModBusDataFormat dataFormat, int register_no, String name, String description,
				LinkedHashMap<Double, String> valueMap, double minValue, double maxValue, String unit,
				ArrayList<ValueTransformation> transformations, ArrayList<AlarmCondition> alarmConditions) {
			this.type = type;
			this.dataFormat = dataFormat;
			this.register_no = register_no;
			this.name = name;
			this.description = description;
			this.valueMap = valueMap;
			this.minValue = minValue;
			this.maxValue = maxValue;
			this.unit = unit;
			if (transformations != null)
				this.transformations = new ArrayList<ValueTransformation>(transformations);
			if (alarmConditions != null)
				this.alarmConditions = new ArrayList<AlarmCondition>(alarmConditions);
		}

		public ModBusType getType() { return type; }
		public void setType(ModBusType type) { this.type = type; }
		public ModBusDataFormat getDataFormat() { return dataFormat; }
		public void setDataFormat(ModBusDataFormat dataFormat) { this.dataFormat = dataFormat; }
		public int getRegister_no() { return register_no; }
		public void setRegister_no(int register_no) { this.register_no = register_no; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getDescription() { return description; }
		public void setDescription(String description) { this.description = description; }
		public LinkedHashMap<Double, String> getValueMap() { return valueMap; }
		public void setValueMap(LinkedHashMap<Double, String> valueMap) { this.valueMap = valueMap; }
		public double getMinValue() { return minValue; }
		public void setMinValue(double minValue) { this.minValue = minValue; }
		public double getMaxValue() { return maxValue; }
		public void setMaxValue(double maxValue) { this.maxValue = maxValue; }
		public String getUnit() { return unit; }
		public void setUnit(String unit) { this.unit = unit; }
		public ArrayList<ValueTransformation> getTransformations() { return transformations; }
		public ArrayList<AlarmCondition> getAlarmConditions() { return alarmConditions; }
		public void setAlarmConditions(ArrayList<AlarmCondition> alarmConditions) { this.alarmConditions = alarmConditions; }
		public boolean isEditable() { return editable; }
		public void setEditable(boolean editable) { this.editable = editable; }

		/**
		 * Transformations run in the order they were added; getRawValue undoes them in reverse.
		 */
		public void addTransformationOperation(ValueTranformationOperationType operation, double value) {
			transformations.add(new ValueTransformation(operation, value));
		}

		public boolean isTransformation() {
			return transformations != null && !transformations.isEmpty();
		}

		public boolean isAlarmGeneration() {
			return alarmConditions != null && !alarmConditions.isEmpty();
		}

		public boolean isDoubleWord() {
			return dataFormat == ModBusDataFormat.UINT32 || dataFormat == ModBusDataFormat.INT32 || dataFormat == ModBusDataFormat.FLOAT32;
		}

		public boolean isValueSet() {
			return value != null;
		}

		/** the polled value after the transformations, 0 before the first poll */
		public double getTransformedValue() {
			// Applies each transformation in list order: with divide by 10 then add 5, raw 200
			// gives 200 / 10 + 5 = 25.
			double v = value != null ? value : 0;
			if (transformations != null)
				for (ValueTransformation t : transformations)
					v = t.getOperation().apply(v, t.getValue(), false);
			return v;
		}

		/** register value for a transformed value (the transformations undone, last first) */
		double getRawValue(double transformedValue) {
			// Undoes the transformations from last to first with the inverse operation: 25 - 5 =
			// 20, then 20 * 10 = 200 for the example above.
			double v = transformedValue;
			for (int i = transformations == null ? -1 : transformations.size() - 1; i >= 0; i--)
				v = transformations.get(i).getOperation().apply(v, transformations.get(i).getValue(), true);
			return v;
		}

		public boolean isAlarmState() {
			// In alarm when any condition holds for the transformed value; no value or no
			// conditions means no alarm.
			if (value == null || !isAlarmGeneration())
				return false;
			double v = getTransformedValue();
			for (AlarmCondition c : alarmConditions)
				if (c.getOperator().test(v, c.getValue()))
					return true;
			return false;
		}

		/** the text of the value map for the current value, null when there is none */
		public String getValueDescription() {
			return value != null ? getValueDescription(getTransformedValue()) : null;
		}

		public String getValueDescription(double value) {
			// Lookup by exact Double key, so a key of 1.0 matches only a value of exactly 1.0.
			return valueMap != null ? valueMap.get(value) : null;
		}

		/** takes the value from the raw data of the block holding the register */
		private void setRawData(HashMap<String, int[]> rawData) {
			// Cleared first, so a register no longer covered by any block reads as unset after a
			// poll.
			value = null;
			for (ModBusRegisters block : modBusRegistersList) {
				int[] data = rawData.get(blockKey(block));
				int i = register_no - block.getStartRegisterAddress();
				// Skips blocks of another type, unpolled blocks, and registers outside the block;
				// a 32-bit value also needs the next register: for start 100 with 4 registers,
				// register 103 double word gives i = 3, and 3 + 1 >= 4 skips it.
				if (block.getModBusType() != type || data == null || i < 0 || i + (isDoubleWord() ? 1 : 0) >= data.length)
					continue;
				// High word first: registers 0x0001 and 0x0002 give 65538.
				int raw32 = isDoubleWord() ? (data[i] << 16) | (data[i + 1] & 0xffff) : 0;
				// A null format is read as UINT16. INT16 sign-extends via short (0xFFFF gives -1);
				// UINT32 masks to unsigned (raw32 -1 gives 4294967295).
				switch (dataFormat == null ? ModBusDataFormat.UINT16 : dataFormat) {
				case INT16: value = (double) (short) data[i]; break;
				case UINT32: value = (double) (raw32 & 0xffffffffL); break;
				case INT32: value = (double) raw32; break;
				case FLOAT32: value = (double) Float.intBitsToFloat(raw32); break;
				default: value = (double) (data[i] & 0xffff);
				}
				// The first block that covers the register wins; later overlapping blocks are
				// ignored.
				return;
			}
		}
	}

	private static String blockKey(ModBusRegisters block) {
		// E.g. "HOLDING_REGISTER:100"; two blocks of the same type and start share a key, and the
		// later read overwrites the earlier one.
		return block.getModBusType() + ":" + block.getStartRegisterAddress();
	}

	public int getPort() { return port; }
	public void setPort(int port) { this.port = port; }
	public int getUnitId() { return unitId; }
	public void setUnitId(int unitId) { this.unitId = unitId; }
	public boolean isModbusRtuOverTcp() { return modbusRtuOverTcp; }
	public void setModbusRtuOverTcp(boolean modbusRtuOverTcp) { this.modbusRtuOverTcp = modbusRtuOverTcp; }
	public ArrayList<ModBusRegisters> getModBusRegistersList() { return modBusRegistersList; }
	public ArrayList<ModBusDataPointDefinition> getModBusDataPointDefinitionList() { return modBusDataPointDefinitionList; }

	public void addModBusRegister(ModBusType type, int startRegisterAddress, int numberOfRegistersToRead) {
		modBusRegistersList.add(new ModBusRegisters(type, startRegisterAddress, numberOfRegistersToRead));
	}

	public void clearModBusRegistersList() {
		modBusRegistersList.clear();
	}

	public void addModBusDataPointDefinition(ModBusType type, ModBusDataFormat dataFormat, int register_no, String name, String description,
			LinkedHashMap<Double, String> valueMap, double minValue, double maxValue, String unit,
			ArrayList<ModBusDataPointDefinition.ValueTransformation> transformations,
			ArrayList<ModBusDataPointDefinition.AlarmCondition> alarmConditions, boolean editable) {
		ModBusDataPointDefinition def = new ModBusDataPointDefinition(type, dataFormat, register_no, name, description, valueMap, minValue,
				maxValue, unit, transformations, alarmConditions);
		def.setEditable(editable);
		modBusDataPointDefinitionList.add(def);
	}

	public void clearModBusDataPointDefinitionList() {
		modBusDataPointDefinitionList.clear();
	}

	public void deleteModbusDataPointDefinition(ModBusDataPointDefinition def) {
		modBusDataPointDefinitionList.remove(def);
	}

	public HashMap<String, int[]> getModBusRegistersRawData() {
		return modBusRegistersRawData;
	}

	/** keeps the polled raw data (a poll here or at the server) and sets the data point values */
	public void setModBusRegistersRawData(HashMap<String, int[]> rawData) {
		// Null is stored but leaves the definitions' values as they were.
		modBusRegistersRawData = rawData;
		if (rawData != null)
			for (ModBusDataPointDefinition def : modBusDataPointDefinitionList)
				def.setRawData(rawData);
	}

	private ModbusTCPMaster connect() throws Exception {
		// Uses a 5000 ms timeout; modbusRtuOverTcp is passed through to j2mod.
		ModbusTCPMaster master = new ModbusTCPMaster(getDeviceAddress(), port, 5000, false, modbusRtuOverTcp);
		master.connect();
		return master;
	}

	/**
	 * a Modbus device keeps its type: the poll only confirms that it takes a connection (status
	 * 0), else it is unavailable (status 2)
	 */
	@Override
	public void checkDeviceType() {
		// Only tests that a connection can be opened; no registers are read.
		ModbusTCPMaster master = null;
		try {
			master = connect();
			deviceAccessible = true;
			setDeviceStatus(0, false);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			deviceAccessible = false;
			setDeviceStatus(2, true);
		} finally {
			if (master != null)
				master.disconnect();
		}
	}

	/**
	 * reads all register blocks; status 3 when all were read, 2 when the device did not answer
	 */
	@Override
	public void devicePoolData() {
		// Status 1 is set before connecting.
		setDeviceStatus(1, true);
		ModbusTCPMaster master = null;
		try {
			master = connect();
			HashMap<String, int[]> rawData = new HashMap<String, int[]>();
			for (ModBusRegisters block : modBusRegistersList) {
				int start = block.getStartRegisterAddress();
				int count = block.getNumberOfRegistersToRead();
				// One int per register or bit, count entries, indexed from the block's start
				// address.
				int[] data = new int[count];
				if (block.getModBusType() == ModBusType.COIL_STATUS || block.getModBusType() == ModBusType.INPUT_STATUS) {
					BitVector bits = block.getModBusType() == ModBusType.COIL_STATUS ? master.readCoils(unitId, start, count)
							: master.readInputDiscretes(unitId, start, count);
					for (int i = 0; i < count; i++)
						data[i] = bits.getBit(i) ? 1 : 0;
				} else {
					InputRegister[] registers = block.getModBusType() == ModBusType.HOLDING_REGISTER ? master.readMultipleRegisters(unitId, start, count)
							: master.readInputRegisters(unitId, start, count);
					for (int i = 0; i < count; i++)
						data[i] = registers[i].getValue();
				}
				rawData.put(blockKey(block), data);
			}
			// Reached only after every block was read; an exception on any block drops the whole
			// poll, and the previous raw data and values remain.
			setModBusRegistersRawData(rawData);
			setDeviceStatus(3, true);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			setDeviceStatus(2, true);
		} finally {
			if (master != null)
				master.disconnect();
		}
	}

	/**
	 * writes value (as shown, the transformations are undone) to the coil or holding register(s) of
	 * def; the write is logged as an event of user
	 */
	public boolean writeModbusRegister(String user, ModBusDataPointDefinition def, double value) {
		ModbusTCPMaster master = null;
		try {
			master = connect();
			// The value is taken as a shown value and turned back into the register value before
			// it is written.
			double raw = def.getRawValue(value);
			if (def.getType() == ModBusType.COIL_STATUS) {
				// Any nonzero raw value switches the coil on.
				master.writeCoil(unitId, def.getRegister_no(), raw != 0);
			} else if (def.isDoubleWord()) {
				// FLOAT32 writes the float's bits, the other 32-bit formats the rounded integer;
				// written high word first like setRawData reads it, so 65538 gives registers 1 and
				// 2.
				int raw32 = def.getDataFormat() == ModBusDataFormat.FLOAT32 ? Float.floatToIntBits((float) raw) : (int) Math.round(raw);
				master.writeMultipleRegisters(unitId, def.getRegister_no(),
						new Register[] { new SimpleRegister(raw32 >>> 16), new SimpleRegister(raw32 & 0xffff) });
			} else {
				// Rounded and cut to 16 bits, so -1 is written as 65535.
				master.writeSingleRegister(unitId, def.getRegister_no(), new SimpleRegister((int) Math.round(raw) & 0xffff));
			}
			// Logged only after the write succeeded, with the shown value rather than the raw one.
			EventManager.getEventManager().userDeviceEvent(user, this, 7, "Modbus write [" + def.getType() + " " + def.getRegister_no() + " (" + def.getName() + ") = " + value + "]", false);
			return true;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		} finally {
			if (master != null)
				master.disconnect();
		}
	}

	/** as writeModbusRegister, for the data point at index dataPointId of the definition list */
	public boolean writeModbusDataPointRegister(String user, long dataPointId, double value) {
		// The bounds check runs before the cast, so an out-of-range long returns false instead of
		// being truncated to an index.
		return dataPointId >= 0 && dataPointId < modBusDataPointDefinitionList.size()
				&& writeModbusRegister(user, modBusDataPointDefinitionList.get((int) dataPointId), value);
	}
}
