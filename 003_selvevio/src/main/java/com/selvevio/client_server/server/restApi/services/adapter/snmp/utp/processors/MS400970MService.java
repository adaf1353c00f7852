/*
 * Binds this switch model to its MIB module; all behaviour comes from UtpAbstractAdapter.
 */
package com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.processors;

import com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.UtpAbstractAdapter;

import org.springframework.stereotype.Service;

/** The MS400970M switch: MIB module "MS400970M". */
@Service
public class MS400970MService extends UtpAbstractAdapter {

	@Override
	protected String getModuleName() {
		return "MS400970M";
	}
}
