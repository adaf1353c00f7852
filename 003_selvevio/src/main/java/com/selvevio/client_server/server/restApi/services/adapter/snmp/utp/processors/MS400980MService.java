/*
 * Binds this switch model to its MIB module; all behaviour comes from UtpAbstractAdapter.
 */
package com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.processors;

import com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.UtpAbstractAdapter;

import org.springframework.stereotype.Service;

/** The MS400980M switch: MIB module "MS400980M". */
@Service
public class MS400980MService extends UtpAbstractAdapter {

	@Override
	protected String getModuleName() {
		return "MS400980M";
	}
}
