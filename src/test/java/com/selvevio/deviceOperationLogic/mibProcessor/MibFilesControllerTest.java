package com.selvevio.deviceOperationLogic.mibProcessor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.client_server.server.restApi.controller.nmp.SmiManagerBean;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.snmp4j.smi.SmiManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MibFilesControllerTest {

	@TempDir
	Path dir;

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
