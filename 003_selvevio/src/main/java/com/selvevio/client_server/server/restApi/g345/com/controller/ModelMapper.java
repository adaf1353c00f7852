/*
 * Declares a bean factory method that creates a new instance of this same class.
 */
package com.selvevio.client_server.server.restApi.g345.com.controller;

import org.springframework.context.annotation.Bean;

public class ModelMapper {
    @Bean
    public ModelMapper modelMapper(){
        return new ModelMapper();
    }
}
