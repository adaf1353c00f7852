package com.selvevio.client_server.server.restApi.configuration;

import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/** Spring context of the /api web context (Jetty): the REST controllers and their services. */
@Configuration
@EnableWebMvc
@ComponentScan("com.selvevio.client_server.server.restApi")
public class RestApiConfiguration {

	@Bean
	public SmartOfficeModelJpaEntityManagerFactory smartOfficeModelJpaEntityManagerFactory() {
		return SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}
}
