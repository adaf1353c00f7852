/*
 * Checks the static tables of ModulesDescriptor_10G: port names by module type, monitor parameter
 * keys by slot and port, and the version rule for a cold reset. get10GmodulePortName is reached
 * through Modular10GSystemAdditionlActions and keyed by image file name. Unknown module types give
 * null rather than an empty result.
 */
package com.selvevio.device.modular10GSystem;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ModulesDescriptor_10GTest {

	// ports are named by the module's layout: lines X1.., clients S1..
	@Test
	void namesPortsByModuleLayout() {
		assertArrayEquals(new String[] {"X1 - Line 1", "S1 - Client 1", "S2 - Client 2", "S3 - Client 3", "S4 - Client 4"},
				ModulesDescriptor_10G.getModulePortList("msXTP10GTDM4"));
		// Index 1 is the second port, which on this image is the second line port. An image the
		// table lacks falls back to "Port" plus the index plus one, so index 2 gives "Port 3".
		assertEquals("X2 - Line 2", new Modular10GSystemAdditionlActions().get10GmodulePortName("e10_2g.jpg", 1));
		assertEquals("Port 3", new Modular10GSystemAdditionlActions().get10GmodulePortName("unknown10g.jpg", 2));
		assertNull(ModulesDescriptor_10G.getModulePortList("PM-AC"));
	}

	// the monitor menu of a link offers the transceiver values of that port
	@Test
	void monitorParametersPointAtThePortsTransceiver() {
		// The slot argument becomes the "slot3_" key prefix. Port 2 yields a client transceiver
		// key, and port 0 yields a line transceiver key from a different table.
		assertEquals("slot3_.1.3.6.1.4.1.20044.3.3.2.48.1.2.1",
				ModulesDescriptor_10G.getModulePortMonitorParameters("msXTP10GTDM8", 3, 2).get("Client transceiver RX power [dBm]"));
		assertEquals("slot3_.1.3.6.1.4.1.20044.3.3.3.212.1.2.0",
				ModulesDescriptor_10G.getModulePortMonitorParameters("msXTP10GTDM8", 3, 0).get("Line transceiver RX power [dBm]"));
		assertNull(ModulesDescriptor_10G.getModulePortMonitorParameters("msXTPAPC", 3, 0));
	}

	@Test
	void coldResetWhenModuleFirmwareIsOlderOrUnknown() {
		// The result is true when the second version is below the first (2.12 against V2.13). It
		// is false when the two are equal apart from a trailing .0, or when the second is higher
		// (3.1). It is true when the first is null, and a leading V on either side is ignored.
		assertTrue(ModulesDescriptor_10G.coldResetProcedure("V2.13", "2.12"));
		assertFalse(ModulesDescriptor_10G.coldResetProcedure("2.13", "V2.13.0"));
		assertFalse(ModulesDescriptor_10G.coldResetProcedure("2.13", "3.1"));
		assertTrue(ModulesDescriptor_10G.coldResetProcedure(null, "3.1"));
	}
}
