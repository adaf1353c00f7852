/*
 * Binds this switch model to its MIB module; all behaviour comes from UtpAbstractAdapter.
 */
package com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.processors;

import com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.UtpAbstractAdapter;

import org.springframework.stereotype.Service;

/** The MS400990M switch: MIB module "MS400990M". */
@Service
public class MS400990MService extends UtpAbstractAdapter {

	@Override
	protected String getModuleName() {
		return "MS400990M";
	}
}
