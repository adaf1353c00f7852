package devices;

import com.ghgande.j2mod.modbus.procimg.SimpleDigitalIn;
import com.ghgande.j2mod.modbus.procimg.SimpleDigitalOut;
import com.ghgande.j2mod.modbus.procimg.SimpleInputRegister;
import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for a Modbus TCP device (the devices ModBusDeviceObject polls and writes): a j2mod
 * slave on ADDRESS:PORT (502 by default) whose four tables are filled from a data file, lines
 * "TABLE ADDRESS VALUE" (TABLE: coil, input, holding or inputreg) and "unit ID". The program's
 * writes (coils, holding registers) change the tables, so a later poll reads the new value; they
 * are not written back to the file.
 *
 * Start: java -cp target/classes:$(cat target/cp.txt) devices.ModbusDevice ADDRESS DATAFILE [PORT]
 */
public class ModbusDevice {

	private ModbusSlave slave;

	public ModbusDevice(String address, String dataFile, int port) throws Exception {
		SimpleProcessImage image = null;
		int unitId = 1;
		for (String line : Files.readAllLines(Paths.get(dataFile))) {
			String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
			if (f.length == 2 && f[0].equals("unit")) {
				unitId = Integer.parseInt(f[1]);
				continue;
			}
			if (f.length != 3)
				continue;
			if (image == null)
				image = new SimpleProcessImage(unitId);
			int ref = Integer.parseInt(f[1]);
			int value = Integer.parseInt(f[2]);
			switch (f[0]) {
			case "coil": image.addDigitalOut(ref, new SimpleDigitalOut(value != 0)); break;
			case "input": image.addDigitalIn(ref, new SimpleDigitalIn(value != 0)); break;
			case "holding": image.addRegister(ref, new SimpleRegister(value)); break;
			case "inputreg": image.addInputRegister(ref, new SimpleInputRegister(value)); break;
			default: throw new IllegalArgumentException("unknown table in " + dataFile + ": " + line);
			}
		}
		if (image == null)
			image = new SimpleProcessImage(unitId);
		slave = ModbusSlaveFactory.createTCPSlave(InetAddress.getByName(address), port, 5, false);
		slave.addProcessImage(unitId, image);
		slave.open();
	}

	public void close() {
		ModbusSlaveFactory.close(slave);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: devices.ModbusDevice ADDRESS DATAFILE [PORT]");
			System.exit(1);
		}
		new ModbusDevice(args[0], args[1], args.length > 2 ? Integer.parseInt(args[2]) : 502);
		System.out.println("Modbus TCP device on " + args[0] + ":" + (args.length > 2 ? args[2] : "502") + " from " + args[1]);
	}
}
