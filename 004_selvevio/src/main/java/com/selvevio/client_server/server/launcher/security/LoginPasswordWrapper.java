package com.selvevio.client_server.server.launcher.security;

import lombok.Getter;
import lombok.Setter;

/** The body of a login request. */
@Getter
@Setter
public class LoginPasswordWrapper {
	private String login;
	private String password;
}
