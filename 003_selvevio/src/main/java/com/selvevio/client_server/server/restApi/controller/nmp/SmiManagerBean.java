/*
 * Holds one SmiManager backed by an in-memory MIB repository, and on construction installs it as
 * SNMP4J's process-wide formatter for OID and variable text.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.snmp4j.smi.SmiManager;
import com.snmp4j.smi.util.MemRepositoryDriver;

import org.osgi.service.component.annotations.Component;
import org.snmp4j.SNMP4JSettings;

@Component
public class SmiManagerBean {
	private SmiManager smiManager = new SmiManager(
			"<SMI_LICENSE_KEY>", new MemRepositoryDriver());

	public SmiManagerBean() {
		SNMP4JSettings.setOIDTextFormat(smiManager);
        SNMP4JSettings.setVariableTextFormat(smiManager);
	}

	public SmiManager getSmiManager() {
		return smiManager;
	}
}
