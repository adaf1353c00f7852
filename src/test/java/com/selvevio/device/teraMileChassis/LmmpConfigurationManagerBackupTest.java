/*
 * Checks that a chassis backup holds each configurable module's answered configuration. A local
 * LMMP device answers from a script file, and the processor discovers the chassis modules.
 * LmmpConfigurationManager then backs them up into a temporary directory and writes a non-empty
 * file. The LMMP device and the directory are cleaned up in a finally block.
 */
package com.selvevio.device.teraMileChassis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.lmmpProcessor.Lmmp;
import com.selvevio.lmmpProcessor.LmmpMsg;
import com.selvevio.lmmpProcessor.LmmpProcessor;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import devices.LmmpDevice;

class LmmpConfigurationManagerBackupTest {

	// the discover finds the modules of the chassis (stand-in from stubs/devices/teramile-lmmp.txt
	// on TCP 4010) in the rack its msp1000 status names; a backup then holds each configurable
	// module's configuration (16) and NMS settings (18) as the module answered them
	@Test
	void backupHoldsTheModuleConfigurations() throws Exception {
		String address = "127.0.0.66";
		// Answers LMMP requests on LMMP_PORT at this address with replies taken from the file.
		LmmpDevice stand_in = new LmmpDevice(address, "stubs/devices/teramile-lmmp.txt", LmmpProcessor.LMMP_PORT);
		File dir = Files.createTempDirectory("lmmp-backup").toFile();
		try {
			DeviceObject device = new DeviceObject(address);
			// The status frame gives node id 1 and local rack 1, and the module list is then
			// looked up for rack and node (1, 1).
			device.setDeviceXmlByteDataFrame("msp1000_status", ("<xml><status><group name=\"msp1000\"><struct name=\"system_status\">"
					+ "<par name=\"used_node_id\"><val>1</val></par><par name=\"local_rack\"><val>1</val></par>"
					+ "</struct></group></status></xml>").getBytes(), false);
			LmmpProcessor processor = Lmmp.lmmpInstance().getLmmpProcessor(device);
			assertNotNull(processor);
			// The used node id is set before discover, which relies on it.
			processor.setUsedNodeId();
			processor.discover();
			// Waits at most 50 × 100 ms = 5 s for the frame that discovery brings in.
			for (int i = 0; i < 50 && !device.isLmmpFrameAvailable(1, 1, 5, 26); i++)
				Thread.sleep(100);
			assertEquals(3, device.getLmmpDeviceModulesList(1, 1).size());

			LmmpConfigurationManager manager = new LmmpConfigurationManager(device, dir.getPath(), "chassis.cfg");
			assertTrue(manager.backupConfiguration(false));
			// Modules are keyed by a colon-joined prefix and the resolved module name, and each
			// module maps message numbers to messages.
			HashMap<Integer, LmmpMsg> module = manager.getConfigurationMap().get("1:1:3:" + Lmmp.resolveModuleName(0x36, true));
			assertNotNull(module);
			// The values the module answered must appear at these offsets of messages 16 and 18.
			assertEquals(0x0a0b, module.get(16).getBit16At(7));
			assertEquals(0x64, module.get(18).getBit8At(4));
			assertTrue(new File(dir, "chassis.cfg").length() > 0);
		} finally {
			stand_in.close();
			// The files are removed first because a directory must be empty before it can be
			// deleted.
			for (File f : dir.listFiles())
				f.delete();
			dir.delete();
		}
	}
}
