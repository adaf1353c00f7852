package com.selvevio.client_server.server.restApi.controller.nmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.client_server.server.restApi.model.nmp.device.MibFileType;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.snmp4j.SNMP4JSettings;
import org.snmp4j.util.SimpleOIDTextFormat;
import org.snmp4j.util.SimpleVariableTextFormat;
import org.springframework.mock.web.MockHttpServletResponse;

class MibFilesRestApiControllerTest {

	// the predefined store shipped in resources/mibsStore is listed, and an MS400990M's MIB tabs are read from it
	@Test
	void predefinedStoreIsListedAndGivesTheSwitchTabs() {
		MibFilesRestApiController controller = new MibFilesRestApiController();
		MockHttpServletResponse res = new MockHttpServletResponse();
		assertTrue(controller.getMibFileNames(res, false).stream()
				.anyMatch(m -> m.getName().equals("MS400990M") && m.getType() == MibFileType.PredefinedDeviceLibrary));
		assertEquals(200, res.getStatus());

		DeviceObject device = new DeviceObject("10.9.8.6");
		device.setDeviceType(DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M);
		DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().put("10.9.8.6", device);
		try {
			assertEquals(List.of("oneKeySmart", "systemInfo", "systemManagement"), controller.getMibRootChildNames(res, "10.9.8.6"));
		} finally {
			DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().remove("10.9.8.6");
			SNMP4JSettings.setOIDTextFormat(new SimpleOIDTextFormat());
			SNMP4JSettings.setVariableTextFormat(new SimpleVariableTextFormat());
		}
	}
}
