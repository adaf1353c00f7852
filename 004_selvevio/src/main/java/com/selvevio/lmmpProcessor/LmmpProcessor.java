package com.selvevio.lmmpProcessor;

import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.log.NmpLogManager;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * The LMMP connection of one device: a TCP connection to LMMP_PORT of the device carrying SLIP
 * framed LmmpMsg frames (see LmmpNetReceiver for the receive side). Frames sent are the LmmpMsg
 * bytes plus a checksum byte, the low 8 bits of the sum of all bytes before it; received frames
 * with a wrong checksum are dropped.
 */
public class LmmpProcessor implements LmmpCodes {

	/** TCP port of the LMMP service of the device */
	public static final int LMMP_PORT = 4010;
	static final int CONNECT_TIMEOUT = 3000;
	static final int SLIP_END = 0xC0, SLIP_ESC = 0xDB, SLIP_ESC_END = 0xDC, SLIP_ESC_ESC = 0xDD;
	/** slots of a rack unit, numbered from 1 as in the tree (see updateLmmpDeviceRackUnitModules_xml) */
	static final int SLOTS = 12;
	/** frames a discover asks every slot for: 3 identification, 14 status info, 26 LED status */
	static final int[] DISCOVER_FRAMES = { 3, 14, 26 };
	/** node id and rack of a chassis that has no msp1000_status XML (no NM3): the first node, its first rack */
	static final int DEFAULT_NODE_ID = 1, DEFAULT_RACK = 1;

	private final DeviceObject device;
	private Socket socket = null;
	private OutputStream out = null;
	private volatile boolean running = false;
	private int usedNodeId = -1;
	private int localRackId = -1;

	LmmpProcessor(DeviceObject device) {
		this.device = device;
		// A read that fails or finds the end of the stream ends the processor, which stops
		// LmmpNetReceiver; the next poll connects again.
		socket = new Socket() {
			public InputStream getInputStream() throws IOException {
				return new FilterInputStream(super.getInputStream()) {
					public int read() throws IOException {
						try {
							int in = super.read();
							if (in == -1)
								stop();
							return in;
						} catch (IOException e) {
							stop();
							throw e;
						}
					}
				};
			}
		};
		try {
			socket.connect(new InetSocketAddress(device.getDeviceAddress(), LMMP_PORT), CONNECT_TIMEOUT);
			out = socket.getOutputStream();
			running = true;
			LmmpNetReceiver receiver = new LmmpNetReceiver(this, socket);
			receiver.setDaemon(true);
			receiver.start();
			if (Lmmp.debugMode)
				System.out.println("LMMP connected to " + device.getDeviceAddress());
		} catch (Exception e) {
			if (Lmmp.debugMode)
				System.out.println("LMMP connection to " + device.getDeviceAddress() + " failed: " + e);
			stop();
		}
	}

	public boolean isRunning() {
		return running;
	}

	void stop() {
		running = false;
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Takes the node id the device uses and its local rack from the device's msp1000_status XML
	 * (without it DEFAULT_NODE_ID and DEFAULT_RACK); discover() asks that rack for its modules.
	 */
	public void setUsedNodeId() {
		usedNodeId = DEFAULT_NODE_ID;
		localRackId = DEFAULT_RACK;
		if (!device.checkDeviceXmlDataFrame("msp1000_status"))
			return;
		try {
			usedNodeId = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "msp1000_status", XmlHandler.xpath_status_msp1000_system_status_used_node_id));
			localRackId = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "msp1000_status", XmlHandler.xpath_status_msp1000_system_status_local_rack));
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Asks every slot of the local rack and of every rack already known for its DISCOVER_FRAMES.
	 * A request is a frame of the wanted type with an empty data field, sent to the front module
	 * of the slot; the module answers with that frame. Passive modules are cleared first, so
	 * that only those still reported stay.
	 */
	public void discover() {
		LinkedHashSet<String> racks = new LinkedHashSet<String>();
		if (usedNodeId >= 0 && localRackId >= 0)
			racks.add(usedNodeId + ":" + localRackId);
		Iterator<Integer> nodeIds = device.getLmmpDeviceNodeIds();
		while (nodeIds != null && nodeIds.hasNext()) {
			int nodeId = nodeIds.next();
			Iterator<Integer> unitIds = device.getLmmpDeviceUnitIds(nodeId);
			while (nodeId != -1 && unitIds != null && unitIds.hasNext()) {
				int unitId = unitIds.next();
				if (unitId != -1)
					racks.add(nodeId + ":" + unitId);
			}
		}
		device.clearPassiveModulesData();
		for (String rack : racks) {
			String[] id = rack.split(":");
			for (int slot = 1; slot <= SLOTS; slot++) {
				for (int type : DISCOVER_FRAMES) {
					LmmpMsg msg = new LmmpMsg(Integer.parseInt(id[0]), Integer.parseInt(id[1]), slot, true);
					msg.setMessageType(type, 0, false);
					msg.setDataFieldLength(0);
					sendLmmpMessage(msg);
				}
			}
		}
	}

	/**
	 * A received frame: a trap (15) updates the module's LED status, any other frame is stored
	 * with the device data.
	 */
	public void handleLmmpMessage(LmmpMsg msg) {
		int[] frame = msg.getMsg();
		if (frame.length < 2 || checksum(frame, frame.length - 1) != frame[frame.length - 1]) {
			if (Lmmp.debugMode)
				System.out.println("LMMP frame with wrong checksum dropped");
			return;
		}
		if (Lmmp.debugMode)
			System.out.println("LMMP frame " + msg.getMessageType() + " from " + msg.getSourceNodeId() + ":" + msg.getSourceRackId() + ":" + msg.getSourceSlotId());
		// a failure here must not end LmmpNetReceiver, which calls this
		try {
			if (msg.getMessageType() == 15)
				device.setTeraMileDeviceModuleLedStatus(msg);
			else
				device.addTeraMileModuleData(msg);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	public void sendLmmpMessage(LmmpMsg msg) {
		byte[] data = encodeFrame(msg.getMsg());
		synchronized (this) {
			if (!running)
				return;
			try {
				out.write(data);
				out.flush();
			} catch (IOException e) {
				NmpLogManager.getLogManager().debugLog(e);
				stop();
			}
		}
	}

	static int checksum(int[] frame, int length) {
		int sum = 0;
		for (int i = 0; i < length; i++)
			sum += frame[i];
		return sum & 0xFF;
	}

	/** SLIP frame of the bytes and their checksum, opened and closed by END. */
	static byte[] encodeFrame(int[] frame) {
		ByteArrayOutputStream slip = new ByteArrayOutputStream();
		slip.write(SLIP_END);
		for (int i = 0; i <= frame.length; i++) {
			int b = i < frame.length ? frame[i] & 0xFF : checksum(frame, frame.length);
			if (b == SLIP_END) {
				slip.write(SLIP_ESC);
				b = SLIP_ESC_END;
			} else if (b == SLIP_ESC) {
				slip.write(SLIP_ESC);
				b = SLIP_ESC_ESC;
			}
			slip.write(b);
		}
		slip.write(SLIP_END);
		return slip.toByteArray();
	}
}
