package com.selvevio.applicationLogic.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * The account locking and auto logout settings of the server: after how many failed logins users and admins are
 * locked, how long an admin stays locked (seconds) and the session time of the auto logout (minutes).
 */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "UsersAccessConfiguration")
public class UsersAccessConfiguration {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private boolean lockUsers = false;
	private int usersPossibleAttempts = 5;
	private boolean lockAdmins = false;
	private int adminsPossibleAttempts = 5;
	private int adminsLockTime = 300;
	private boolean autoLogoutActive = false;
	private int sessionTime = 30;
}
