/*
 * Exercises the MIB file controller against a temporary data directory. An upload for a device
 * must replace whatever was stored earlier in that device's folder of the custom MIB store. The
 * predefined MIB library must be listed and must give a registered switch's root tab names. The
 * second test puts a device straight into the shared device list, then restores that list and
 * SNMP4J's global text formats afterwards.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.restApi.model.nmp.device.MibFileData;
import com.selvevio.client_server.server.restApi.model.nmp.device.MibFileType;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.deviceOperationLogic.mibProcessor.MibNames;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snmp4j.SNMP4JSettings;
import org.snmp4j.util.SimpleOIDTextFormat;
import org.snmp4j.util.SimpleVariableTextFormat;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

class MibFilesRestApiControllerTest {

	@TempDir
	static Path home;

	@BeforeAll
	static void dataDir() {
		// The app path is set before the configuration reload so the reloaded configuration is
		// read from the temporary directory.
		ApplicationLogic.getApplicationLogicInstance().setStaticAppPath(home.toString());
		ServerSettings.getServerSettingsInstance().reloadConfiguration();
	}

	// uploading a device's MIB files again replaces the files stored for it before
	@Test
	void uploadReplacesTheDevicesOldFiles() throws Exception {
		// A stale file sits in the DEV-MIB folder; after DEV-MIB.mib is uploaded only DEV-MIB may
		// be listed, so OLD-LIB must be gone.
		File old = new File(MibNames.CUSTOM_MIB_STORE, "DEV-MIB" + File.separator + "OLD-LIB.mib");
		old.getParentFile().mkdirs();
		Files.writeString(old.toPath(), "old");
		MockHttpServletResponse res = new MockHttpServletResponse();
		List<MibFileData> files = new MibFilesRestApiController().uploadMibFiles(
				List.of(new MockMultipartFile("files", "DEV-MIB.mib", null, "new".getBytes())), "DEV-MIB", res);
		assertEquals(200, res.getStatus());
		assertEquals(List.of("DEV-MIB"), files.stream().map(MibFileData::getName).collect(Collectors.toList()));
	}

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
		// The device goes directly into the tree's map keyed by the IP address that
		// getMibRootChildNames is given; the finally block takes it out again.
		DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().put("10.9.8.6", device);
		try {
			// Compared as a list, so the tab names must come back in exactly this order.
			assertEquals(List.of("oneKeySmart", "systemInfo", "systemManagement"), controller.getMibRootChildNames(res, "10.9.8.6"));
		} finally {
			DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().remove("10.9.8.6");
			// SNMP4J's text formats are static settings for the whole JVM; resetting them to the
			// simple ones stops a format set while reading the MIB from reaching later tests.
			SNMP4JSettings.setOIDTextFormat(new SimpleOIDTextFormat());
			SNMP4JSettings.setVariableTextFormat(new SimpleVariableTextFormat());
		}
	}
}
