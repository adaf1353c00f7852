package com.selvevio.client_server.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AdditionalFunctionsTest {

	// user data from RADIUS/TACACS+ goes into the users table without quotes or statement ends
	@Test
	void dropsSqlQuotingCharacters() {
		assertEquals("OBrien x-- DROP TABLE users", AdditionalFunctions.remoweMySQLSpecialCharacters("O'Brien\" x`--; DROP TABLE users\\"));
	}
}
