package com.selvevio.client_server.server.launcher.security;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;

class JwtUtilTest {

	// a token the browser kept from a server with another key (e.g. before a restart) logs nobody in
	@Test
	void tokenSignedWithAnotherKeyGivesNoUser() {
		String token = JwtUtil.generateToken("anotherKey", "admin", -1, 1);
		assertNull(JwtUtil.getUserFromToken(Arrays.asList(new Cookie("token", token)), "signingKey"));
	}
}
