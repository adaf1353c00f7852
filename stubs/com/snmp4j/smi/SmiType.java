package com.snmp4j.smi;

/**
 * Stand-in for the commercial SNMP4J-SMI library (not served by any registry): the kinds of nodes
 * in a compiled MIB tree.
 */
public enum SmiType {
	OBJECT_NAME,
	MODULE_IDENTITY,
	OBJECT_IDENTITY,
	OBJECT_TYPE_SCALAR,
	OBJECT_TYPE_TABLE,
	OBJECT_TYPE_TABLE_ENTRY,
	OBJECT_TYPE_COLUMN,
	NOTIFICATION_TYPE,
	OBJECT_GROUP,
	NOTIFICATION_GROUP,
	MODULE_COMPLIANCE,
	AGENT_CAPABILITIES
}
