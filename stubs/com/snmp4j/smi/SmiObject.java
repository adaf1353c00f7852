package com.snmp4j.smi;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.OID;

/**
 * Stand-in for the commercial SNMP4J-SMI library (not served by any registry): a named node of
 * the MIB tree, placed by its OBJECT IDENTIFIER value.
 */
public class SmiObject {
	String name;
	SmiType type;
	String description;
	int smiSyntax;
	OID oid;
	final List<SmiObject> children = new ArrayList<>();
	// the OID value as written: parent name (null for a numeric start) and the sub-identifiers
	String parentName;
	int[] subIds;

	public String getObjectName() {
		return name;
	}

	public SmiType getType() {
		return type;
	}

	public OID getOID() {
		return oid;
	}

	public List<? extends SmiObject> getChildren() {
		return children;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The BER tag of the object's base type (2 INTEGER, 4 OCTET STRING, 64 IpAddress, ...), 0 if
	 * it has none.
	 */
	public int getSmiSyntax() {
		return smiSyntax;
	}
}
