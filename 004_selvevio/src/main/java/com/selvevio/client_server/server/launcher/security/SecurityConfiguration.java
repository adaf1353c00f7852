package com.selvevio.client_server.server.launcher.security;

import javax.servlet.Filter;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.ProviderNotFoundException;
import org.springframework.security.web.DefaultSecurityFilterChain;
import org.springframework.security.web.FilterChainProxy;
import org.springframework.security.web.util.matcher.AnyRequestMatcher;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * Spring context of the /security/auth/ web context (Jetty): login and logout are open to every
 * request; the password check is done by LoginController itself.
 */
@Configuration
@EnableWebMvc
public class SecurityConfiguration {

	@Bean(name = "springSecurityFilterChain")
	public Filter springSecurityFilterChain() {
		return new FilterChainProxy(new DefaultSecurityFilterChain(AnyRequestMatcher.INSTANCE));
	}

	/** Authentication goes through LoginController, not through Spring's managers. */
	@Bean
	public AuthenticationManager authenticationManager() {
		return authentication -> {
			throw new ProviderNotFoundException("Use the login of the NMP server");
		};
	}
}
