/*
 * Compiles a small MIB text with the SmiManager from SmiManagerBean and checks name to OID
 * resolution, the object tree, object kinds, access and syntax. It also checks that a MIB with a
 * syntax error is reported and never loaded. compileAndLoad writes the text to a temporary file,
 * compiles it, and loads the module only when the single result has no errors.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.snmp4j.smi.CompilationResult;
import com.snmp4j.smi.SmiManager;
import com.snmp4j.smi.SmiObject;
import com.snmp4j.smi.SmiObjectType;
import com.snmp4j.smi.SmiType;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snmp4j.smi.OID;

class SmiManagerBeanTest {

	/**
	 * The module sits at enterprises 3181 10, with ms at .1, the scalar sysIp at ms.2 and
	 * portTable at ms.3, whose entry holds the columns portIndex (1) and portState (2). The --
	 * inside the quoted CONTACT-INFO must not be read as a comment, while the one after sysIp is a
	 * comment.
	 */
	private static final String MIB = "TEST-MIB DEFINITIONS ::= BEGIN\n"
			+ "IMPORTS MODULE-IDENTITY, OBJECT-TYPE, Integer32, IpAddress, enterprises FROM SNMPv2-SMI\n"
			+ "    DisplayString FROM SNMPv2-TC;\n"
			+ "testMib MODULE-IDENTITY LAST-UPDATED \"202001010000Z\" ORGANIZATION \"x\"\n"
			+ "    CONTACT-INFO \"a -- b\" DESCRIPTION \"Test.\" ::= { enterprises 3181 10 }\n"
			+ "ms OBJECT IDENTIFIER ::= { testMib 1 }\n"
			+ "EnableState ::= TEXTUAL-CONVENTION STATUS current DESCRIPTION \"\"\n"
			+ "    SYNTAX INTEGER { disable(0), enable(1) }\n"
			+ "sysIp OBJECT-TYPE SYNTAX IpAddress MAX-ACCESS read-only STATUS current\n"
			+ "    DESCRIPTION \"IP.\" ::= { ms 2 }   -- a comment\n"
			+ "portTable OBJECT-TYPE SYNTAX SEQUENCE OF PortEntry MAX-ACCESS not-accessible\n"
			+ "    STATUS current DESCRIPTION \"\" ::= { ms 3 }\n"
			+ "portEntry OBJECT-TYPE SYNTAX PortEntry MAX-ACCESS not-accessible STATUS current\n"
			+ "    DESCRIPTION \"\" INDEX { portIndex } ::= { portTable 1 }\n"
			+ "PortEntry ::= SEQUENCE { portIndex Integer32, portState EnableState }\n"
			+ "portIndex OBJECT-TYPE SYNTAX Integer32 (1..16) MAX-ACCESS read-only STATUS current\n"
			+ "    DESCRIPTION \"\" ::= { portEntry 1 }\n"
			+ "portState OBJECT-TYPE SYNTAX EnableState MAX-ACCESS read-write STATUS current\n"
			+ "    DESCRIPTION \"State.\" DEFVAL { enable } ::= { portEntry 2 }\n"
			+ "END\n";

	@TempDir
	Path dir;

	private SmiManager compileAndLoad(String text) throws Exception {
		File mib = Files.writeString(dir.resolve("TEST-MIB.mib"), text).toFile();
		SmiManager smiManager = new SmiManagerBean().getSmiManager();
		// Compiling one file gives one result, and its error list is null only when the MIB has no
		// errors.
		List<CompilationResult> results = smiManager.compile(new File[]{mib}, null, true, true, false);
		assertEquals(1, results.size());
		if (results.get(0).getSmiErrorList() == null)
			smiManager.loadModule("TEST-MIB");
		return smiManager;
	}

	@Test
	void compiledMibResolvesNamesToOids() throws Exception {
		SmiManager smiManager = compileAndLoad(MIB);

		// names parse through the OID text format the bean installs
		assertEquals("1.3.6.1.4.1.3181.10.1", new OID("ms").toDottedString());
		// portState.5 is portTable (3), entry (1), column portState (2) and row index 5, appended
		// to the OID of ms.
		assertEquals("1.3.6.1.4.1.3181.10.1.3.1.2.5", new OID("TEST-MIB::portState.5").toDottedString());

		SmiObject ms = smiManager.findSmiObject(new OID("ms"));
		// The children of ms come in OID order: sysIp (.2), then portTable (.3).
		assertEquals(List.of("sysIp", "portTable"), ms.getChildren().stream().map(SmiObject::getObjectName).collect(Collectors.toList()));
		SmiObject entry = smiManager.findSmiObject("TEST-MIB", "portEntry");
		assertEquals(SmiType.OBJECT_TYPE_TABLE_ENTRY, entry.getType());
		// Child 1 of the entry is portState, its second column.
		assertEquals(SmiType.OBJECT_TYPE_COLUMN, entry.getChildren().get(1).getType());
		assertEquals(SmiType.OBJECT_TYPE_SCALAR, smiManager.findSmiObject("TEST-MIB", "sysIp").getType());
		assertEquals(64, smiManager.findSmiObject("TEST-MIB", "sysIp").getSmiSyntax());
	}

	@Test
	void objectTypeCarriesAccessAndTextualConventionSyntax() throws Exception {
		SmiManager smiManager = compileAndLoad(MIB);

		SmiObjectType portState = smiManager.findSmiObjectType(new OID("portState"));
		assertEquals("read-write", portState.getMaxAccess().getSmiValue());
		// portState's type is the EnableState convention, so its syntax elements are that
		// convention's enumeration, with enable holding the value 1.
		assertEquals(2, portState.getSmiSyntax());
		assertEquals("[disable(0), enable(1)]", portState.getSyntax().getElements().toString());
		assertEquals(1L, portState.getSyntax().getElements().get(1).getValue());
		// The Integer32 range constraint appears as a single element, 1..16.
		assertEquals("[1..16]", smiManager.findSmiObjectType(new OID("portIndex")).getSyntax().getElements().toString());
	}

	@Test
	void brokenMibIsReportedAndNotStored() throws Exception {
		// Dropping the braces around sysIp's OID value makes the MIB invalid, so the compile
		// reports errors and compileAndLoad skips loading.
		SmiManager smiManager = compileAndLoad(MIB.replace("::= { ms 2 }", "::= ms 2"));

		assertFalse(smiManager.isModuleLoaded("TEST-MIB"));
		assertEquals(0, smiManager.listModules().length);
		assertNull(smiManager.findSmiObject("TEST-MIB", "ms"));
		// The root of the object tree is still found after the failed compile.
		assertNotNull(smiManager.findRootSmiObject());
	}
}
