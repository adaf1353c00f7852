/*
 * Compiles a small MIB module into the manager of a new SmiManagerBean and checks that SNMP4J then
 * parses OID names through that manager.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.snmp4j.smi.SmiManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snmp4j.smi.OID;

class SmiManagerBeanTest {

	@TempDir
	Path dir;

	// a module compiled into the bean's manager names the OIDs of SNMP4J: the bean installs its manager as OID format
	@Test
	void compiledMibResolvesNamesToOids() throws Exception {
		File mib = Files.writeString(dir.resolve("TEST-MIB.mib"), "TEST-MIB DEFINITIONS ::= BEGIN\n"
				+ "IMPORTS OBJECT-TYPE, IpAddress, enterprises FROM SNMPv2-SMI;\n"
				+ "ms OBJECT IDENTIFIER ::= { enterprises 3181 10 1 }\n"
				+ "sysIp OBJECT-TYPE SYNTAX IpAddress MAX-ACCESS read-only STATUS current DESCRIPTION \"\" ::= { ms 2 }\n"
				+ "END\n").toFile();
		SmiManager smiManager = new SmiManagerBean().getSmiManager();
		smiManager.compile(new File[]{mib}, null, true, true, false);
		smiManager.loadModule("TEST-MIB");

		// enterprises is 1.3.6.1.4.1, so { enterprises 3181 10 1 } gives 1.3.6.1.4.1.3181.10.1.
		// sysIp is { ms 2 }, and the instance suffix .0 is appended after it. Both names parse
		// only if the bean's manager is the active OID text format.
		assertEquals("1.3.6.1.4.1.3181.10.1", new OID("ms").toDottedString());
		assertEquals("1.3.6.1.4.1.3181.10.1.2.0", new OID("TEST-MIB::sysIp.0").toDottedString());
	}
}
