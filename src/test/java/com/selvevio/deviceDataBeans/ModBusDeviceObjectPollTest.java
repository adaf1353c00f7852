/*
 * Runs a ModBusDeviceObject against the ModbusDevice that serves stubs/devices/modbus-device.txt
 * on a loopback address and a free port. Each test first declares register blocks with
 * addModBusRegister and then data point definitions over those blocks. It attaches a
 * transformation to the set point and polls with devicePoolData. A write through
 * writeModbusRegister must come back unchanged on the next poll, after the transformation is
 * undone on the way out and applied again on the way in.
 */
package com.selvevio.deviceDataBeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.deviceDataBeans.ModBusDeviceObject.ModBusDataFormat;
import com.selvevio.deviceDataBeans.ModBusDeviceObject.ModBusDataPointDefinition;
import com.selvevio.deviceDataBeans.ModBusDeviceObject.ModBusType;
import com.selvevio.deviceDataBeans.ModBusDeviceObject.ValueTranformationOperationType;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import devices.ModbusDevice;

class ModBusDeviceObjectPollTest {

	// a poll reads the register blocks of the Modbus device (stand-in from
	// stubs/devices/modbus-device.txt) into the data points; a value written to a data point reads
	// back on the next poll
	@Test
	void pollFillsTheDataPointsAndAWrittenValueReadsBack() throws Exception {
		// Each test uses its own loopback address, so the two devices and their objects never
		// share an address.
		String address = "127.0.0.64";
		int port;
		// Binding port 0 lets the system pick a free port. The socket is closed at once, so the
		// ModbusDevice on the next line can bind that port number.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		ModbusDevice stand_in = new ModbusDevice(address, "stubs/devices/modbus-device.txt", port);
		try {
			ModBusDeviceObject device = new ModBusDeviceObject(address, port, DeviceTypeAndStatus.MODBUS_DEVICE, "room controller");
			// The register blocks must exist before the data point definitions that point into
			// them. Holding registers 0..3 give room for the 16-bit set point at 0 and the 32-bit
			// energy value at 2..3.
			device.addModBusRegister(ModBusType.HOLDING_REGISTER, 0, 4);
			device.addModBusRegister(ModBusType.INPUT_STATUS, 0, 2);
			device.addModBusDataPointDefinition(ModBusType.HOLDING_REGISTER, ModBusDataFormat.UINT16, 0, "set point", "", null, 5, 30, "degC", null, null, true);
			device.addModBusDataPointDefinition(ModBusType.HOLDING_REGISTER, ModBusDataFormat.UINT32, 2, "energy", "", null, -255, -255, "Wh", null, null, false);
			device.addModBusDataPointDefinition(ModBusType.INPUT_STATUS, ModBusDataFormat.UINT16, 0, "presence", "", null, 0, 1, "", null, null, false);
			// The definitions list keeps insertion order, which the asserts at indexes 1 and 2
			// below also rely on.
			ModBusDataPointDefinition setPoint = device.getModBusDataPointDefinitionList().get(0);
			// With DIVIDE 10 a register value of 215 reads as 21.5, as the first assert after the
			// poll expects.
			setPoint.addTransformationOperation(ValueTranformationOperationType.DIVIDE, 10);

			// the poll's type check keeps the type of a device that takes a connection
			device.checkDeviceType();
			assertEquals(DeviceTypeAndStatus.MODBUS_DEVICE, device.getDeviceType());
			device.devicePoolData();
			assertEquals(3, device.getDeviceStatus());
			assertEquals(21.5, setPoint.getTransformedValue(), 1e-9);
			// The expected value treats registers 2 and 3 as one unsigned 32-bit number, high word
			// first: 16880 * 65536 + 4096 = 1106251776.
			assertEquals(16880L * 65536 + 4096, (long) device.getModBusDataPointDefinitionList().get(1).getTransformedValue());
			assertEquals(1.0, device.getModBusDataPointDefinitionList().get(2).getTransformedValue(), 1e-9);

			// Undoing DIVIDE 10 turns 23.0 into the register value 230. The next poll reads 230
			// and divides it back to 23.0.
			assertTrue(device.writeModbusRegister("tester", setPoint, 23.0));
			device.devicePoolData();
			assertEquals(23.0, setPoint.getTransformedValue(), 1e-9);
		} finally {
			// Closing in finally releases the port even when an assert fails.
			stand_in.close();
		}
	}

	// a value written through a "*" transformation: undoing it (16.2 / 0.1 = 161.99999999999997) rounds to the
	// register value 162 instead of cutting it to 161
	@Test
	void aWrittenValueIsRoundedToTheRegisterValue() throws Exception {
		String address = "127.0.0.65";
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		ModbusDevice stand_in = new ModbusDevice(address, "stubs/devices/modbus-device.txt", port);
		try {
			ModBusDeviceObject device = new ModBusDeviceObject(address, port, DeviceTypeAndStatus.MODBUS_DEVICE, "room controller");
			device.addModBusRegister(ModBusType.HOLDING_REGISTER, 0, 1);
			device.addModBusDataPointDefinition(ModBusType.HOLDING_REGISTER, ModBusDataFormat.UINT16, 0, "set point", "", null, 5, 30, "degC", null, null, true);
			ModBusDataPointDefinition setPoint = device.getModBusDataPointDefinitionList().get(0);
			setPoint.addTransformationOperation(ValueTranformationOperationType.MULTIPLY, 0.1);

			// 16.2 / 0.1 gives 161.99999999999997, which rounds to 162. The poll then reads 162 *
			// 0.1, which lies within 1e-9 of 16.2.
			assertTrue(device.writeModbusRegister("tester", setPoint, 16.2));
			device.devicePoolData();
			assertEquals(16.2, setPoint.getTransformedValue(), 1e-9);
		} finally {
			stand_in.close();
		}
	}
}
