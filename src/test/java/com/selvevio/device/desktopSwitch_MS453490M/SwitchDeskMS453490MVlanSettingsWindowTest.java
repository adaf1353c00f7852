package com.selvevio.device.desktopSwitch_MS453490M;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.device.SnmpSwitchResponder;

import java.util.List;

import org.junit.jupiter.api.Test;

class SwitchDeskMS453490MVlanSettingsWindowTest {

	// a port untagged in the first VLAN shows mode Access, a tagged one Trunk
	@Test
	void untaggedPortShowsAccess() {
		assertEquals(List.of("Access", "Trunk"), SnmpSwitchResponder.vlanPortModes((parent, device) -> new SwitchDeskMS453490MVlanSettingsWindow().displayVlanSettingsWindow(parent, device)));
	}
}
