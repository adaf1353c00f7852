/*
 * Binds this switch model to its MIB module; all behaviour comes from UtpAbstractAdapter.
 */
package com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.processors;

import com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.UtpAbstractAdapter;

import org.springframework.stereotype.Service;

/** The MS400981M switch: MIB module "MS400981M". */
@Service
public class MS400981MService extends UtpAbstractAdapter {

	@Override
	protected String getModuleName() {
		return "MS400981M";
	}
}
