package com.selvevio.device.nonSelvevioSnmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.device.SnmpSwitchResponder;

import java.util.List;

import org.junit.jupiter.api.Test;

class NonSelvevioDeviceVlanSettingsWindowTest {

	// a port untagged in the first VLAN shows mode Access, a tagged one Trunk
	@Test
	void untaggedPortShowsAccess() {
		assertEquals(List.of("Access", "Trunk"), SnmpSwitchResponder.vlanPortModes((parent, device) -> new NonSelvevioDeviceVlanSettingsWindow().displayVlanSettingsWindow(parent, device)));
	}
}
