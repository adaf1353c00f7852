package com.selvevio.deviceOperationLogic.mibProcessor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.restApi.controller.nmp.SmiManagerBean;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.snmp4j.smi.SmiManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MibFilesControllerTest {

	@TempDir
	Path dir;

	@TempDir
	static Path home;

	@BeforeAll
	static void dataDir() {
		ApplicationLogic.getApplicationLogicInstance().setStaticAppPath(home.toString());
		ServerSettings.getServerSettingsInstance().reloadConfiguration();
	}

	// the modules of a custom device MIB uploaded to the store are named, so they can be loaded
	@Test
	void customDeviceMibModulesAreNamed() throws Exception {
		File custom = new File(MibNames.CUSTOM_MIB_STORE, "MS-TEST");
		custom.mkdirs();
		Files.writeString(new File(custom, "MS-TEST.mib").toPath(), "MS-TEST DEFINITIONS ::= BEGIN\n"
				+ "IMPORTS OBJECT-TYPE, enterprises FROM SNMPv2-SMI;\n"
				+ "ms OBJECT IDENTIFIER ::= { enterprises 3181 10 }\n"
				+ "END\n");
		assertEquals(List.of("MS-TEST"), MibFilesController.readCustomDeviceMibFiles(new SmiManagerBean().getSmiManager(), "MS-TEST"));
	}

	// the root "ms" is looked up in the manager holding the device's modules, even when another
	// manager was registered as SNMP4J's OID text format after it
	@Test
	void rootChildNamesComeFromTheGivenManager() throws Exception {
		File mib = Files.writeString(dir.resolve("MS-TEST.mib"), "MS-TEST DEFINITIONS ::= BEGIN\n"
				+ "IMPORTS OBJECT-TYPE, Integer32, enterprises FROM SNMPv2-SMI;\n"
				+ "ms OBJECT IDENTIFIER ::= { enterprises 3181 10 }\n"
				+ "sysPorts OBJECT-TYPE SYNTAX Integer32 MAX-ACCESS read-only STATUS current DESCRIPTION \"\" ::= { ms 1 }\n"
				+ "END\n").toFile();
		SmiManager smiManager = new SmiManagerBean().getSmiManager();
		smiManager.compile(new File[]{mib}, null, true, true, false);
		smiManager.loadModule("MS-TEST");
		new SmiManagerBean();
		assertEquals(List.of("sysPorts"), MibFilesController.loadMibRootChildNames(new DeviceObject("127.0.0.9"), smiManager));
	}
}
