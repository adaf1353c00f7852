package com.selvevio.client_server.server.restApi.configuration;

import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/** Spring context of the /api web context (Jetty): the REST controllers and their services. */
@Configuration
@EnableWebMvc
@EnableTransactionManagement
// beans are named by their full class name: classes of the same name stand in several packages
@ComponentScan(value = "com.selvevio.client_server.server.restApi", nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class RestApiConfiguration {

	@Bean
	public SmartOfficeModelJpaEntityManagerFactory smartOfficeModelJpaEntityManagerFactory() {
		return SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}

	/** Handles the services' javax.transaction.Transactional on the common entity manager they use. */
	@Bean
	public PlatformTransactionManager transactionManager(SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory) {
		return new CommonEntityManagerTransactionManager(jpaEntityManagerFactory);
	}
}
