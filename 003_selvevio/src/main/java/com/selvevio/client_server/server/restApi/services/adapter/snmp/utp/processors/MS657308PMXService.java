/*
 * Binds this switch model to its MIB module; all behaviour comes from UtpAbstractAdapter.
 */
package com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.processors;

import com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.UtpAbstractAdapter;

import org.springframework.stereotype.Service;

/** The MS657308PMX switch: MIB module "MS657308PMX". */
@Service
public class MS657308PMXService extends UtpAbstractAdapter {

	@Override
	protected String getModuleName() {
		return "MS657308PMX";
	}
}
