/*
 * Checks that MibParser, given a MIB module as text, maps a numeric OID to an object name followed
 * by the remaining index. mic sits under enterprises 3181, so artNo is 1.3.6.1.4.1.3181.5.1.2, and
 * the trailing 4 becomes ".4".
 */
package com.selvevio.mibFactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.snmp4j.smi.OID;

class MibParserTest {

	// SNMP results of devices with a MIB are stored as "objectName.index"
	@Test
	void namesOidsAfterTheMibObjects() {
		MibParser mp = new MibParser("none");
		mp.parse("MIC-MOD DEFINITIONS ::= BEGIN\nIMPORTS\n MODULE-IDENTITY, OBJECT-TYPE, enterprises FROM SNMPv2-SMI;\n"
				+ "mic MODULE-IDENTITY LAST-UPDATED \"0801010000Z\" ::= { enterprises 3181 }\n"
				+ "modTable OBJECT-TYPE SYNTAX SEQUENCE OF ModEntry ::= { mic 5 } -- modules\n"
				+ "modEntry OBJECT-TYPE SYNTAX ModEntry INDEX { modIndex } ::= { modTable 1 }\n"
				+ "artNo OBJECT-TYPE SYNTAX DisplayString MAX-ACCESS read-only ::= { modEntry 2 }\nEND");
		assertEquals("artNo.4", mp.getObjectName(new OID("1.3.6.1.4.1.3181.5.1.2.4")));
		// An OID that falls under no parsed object gives null.
		assertNull(mp.getObjectName(new OID("1.3.6.1.4.1.9.1")));
	}
}
