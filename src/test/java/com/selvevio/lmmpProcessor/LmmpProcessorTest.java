package com.selvevio.lmmpProcessor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class LmmpProcessorTest {

	// the device on 127.0.0.1 sends back the frame the processor sent it; LmmpNetReceiver decodes
	// it and the device data holds it under its module address with the same fields. A copy with a
	// changed byte (wrong checksum) sent first is dropped. A text read at the data field's end stops
	// there. When the device closes the connection the processor ends, so that the next poll
	// connects again.
	@Test
	void aSentFrameIsReceivedWithTheSameFields() throws Exception {
		LmmpProcessor processor = null;
		try (ServerSocket deviceSide = new ServerSocket(LmmpProcessor.LMMP_PORT, 1, InetAddress.getByName("127.0.0.1"))) {
			DeviceObject device = new DeviceObject("127.0.0.1");
			processor = Lmmp.lmmpInstance().getLmmpProcessor(device);
			assertNotNull(processor);
			try (Socket s = deviceSide.accept()) {
				LmmpMsg sent = new LmmpMsg(2, 3, 5, true);
				sent.setMessageType(14, 0, false);
				sent.setBit16At(0, 0xC0DB); // bytes SLIP has to escape
				sent.setBit8At(2, 0x42);
				sent.setDataFieldLength(3);
				processor.sendLmmpMessage(sent);

				InputStream in = s.getInputStream();
				ByteArrayOutputStream wire = new ByteArrayOutputStream();
				wire.write(in.read());
				for (int b; (b = in.read()) != 0xC0;)
					wire.write(b);
				wire.write(0xC0);
				byte[] frame = wire.toByteArray();
				assertEquals("db dc db dd", String.format("%02x %02x %02x %02x", frame[9], frame[10], frame[11], frame[12]));

				OutputStream out = s.getOutputStream();
				byte[] corrupt = frame.clone();
				corrupt[5] = 3; // message type 3 instead of 14
				out.write(corrupt);
				out.write(frame);
				out.flush();

				HashMap<Integer, LmmpMsg> slot = null;
				for (int i = 0; i < 50 && slot == null; i++) {
					Thread.sleep(100);
					try {
						slot = device.getTeraMileDeviceData().get(2).get(3).get(5);
					} catch (NullPointerException notYet) {
					}
				}
				assertNotNull(slot);
				LmmpMsg received = slot.get(14);
				assertTrue(received.isSourceFrontModule());
				assertEquals(0xC0DB, received.getBit16At(0));
				assertEquals(0x42, received.getBit8At(2));
				assertEquals("B", received.getStringAt(2, 8)); // 0x42, without the checksum byte after it
				assertFalse(slot.containsKey(3));
			}
			for (int i = 0; i < 50 && processor.isRunning(); i++)
				Thread.sleep(100);
			assertFalse(processor.isRunning());
		} finally {
			if (processor != null)
				processor.stop();
		}
	}

	// a chassis without msp1000_status XML is asked on the default node and rack
	@Test
	void aChassisWithoutStatusXmlIsDiscovered() throws Exception {
		LmmpProcessor processor = null;
		try (ServerSocket deviceSide = new ServerSocket(LmmpProcessor.LMMP_PORT, 1, InetAddress.getByName("127.0.0.1"))) {
			processor = Lmmp.lmmpInstance().getLmmpProcessor(new DeviceObject("127.0.0.1"));
			try (Socket s = deviceSide.accept()) {
				s.setSoTimeout(5000);
				processor.setUsedNodeId();
				processor.discover();
				InputStream in = s.getInputStream();
				byte[] start = in.readNBytes(4);
				assertEquals("c0 07 01 01", String.format("%02x %02x %02x %02x", start[0], start[1], start[2], start[3]));
			}
		} finally {
			if (processor != null)
				processor.stop();
		}
	}
}
