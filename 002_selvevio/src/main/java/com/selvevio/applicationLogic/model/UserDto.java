package com.selvevio.applicationLogic.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A user as sent to the web client, with the network views assigned to it (no password).
 */
@Getter
@Setter
public class UserDto {
	private Integer id;
	private String login;
	private String name;
	private String surname;
	private String email;
	private List<String> views = new ArrayList<>();
}
