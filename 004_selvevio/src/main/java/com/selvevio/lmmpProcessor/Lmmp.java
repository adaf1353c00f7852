package com.selvevio.lmmpProcessor;

import com.selvevio.device.teraMileChassis.utilities.ModulesDescriptor_LMMP;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

/**
 * LMMP entry point: one LmmpProcessor (one LMMP connection) per device address, and the names of
 * the LMMP module type codes.
 */
public class Lmmp implements LmmpCodes {

	/** prints the LMMP connections and frames to the console */
	public static boolean debugMode = false;

	private static Lmmp lmmp = null;

	private final HashMap<String, LmmpProcessor> processors = new HashMap<String, LmmpProcessor>();

	public static synchronized Lmmp lmmpInstance() {
		if (lmmp == null)
			lmmp = new Lmmp();
		return lmmp;
	}

	/**
	 * The running processor of the device. A device without one (or whose connection has ended)
	 * is connected first; null if it does not accept the connection.
	 */
	public LmmpProcessor getLmmpProcessor(DeviceObject device) {
		String address = device.getDeviceAddress();
		synchronized (processors) {
			LmmpProcessor processor = processors.get(address);
			if (processor != null && processor.isRunning())
				return processor;
		}
		// connected outside the lock, so an unreachable device does not hold up the others
		LmmpProcessor processor = new LmmpProcessor(device);
		if (!processor.isRunning())
			return null;
		synchronized (processors) {
			LmmpProcessor other = processors.get(address);
			if (other != null && other.isRunning()) {
				processor.stop();
				return other;
			}
			processors.put(address, processor);
		}
		return processor;
	}

	/**
	 * Name of an LMMP module type code (byte 1 of the LED status frame 26), "unknown" for a code
	 * without a descriptor. With withTypeCode the code follows in brackets, e.g. "NM3 (101)", so
	 * modules of different codes never get the same name.
	 */
	public static String resolveModuleName(int moduleType, boolean withTypeCode) {
		String name = ModulesDescriptor_LMMP.getModuleName(moduleType);
		if (name == null)
			name = "unknown";
		return withTypeCode ? name + " (" + moduleType + ")" : name;
	}
}
