/*
 * Lists the error codes the REST layer can report, each constant pairing a short code with a fixed
 * English message. Some messages appear under more than one code: BC005 and BC007, UM003 and
 * UM005, and UM008 and DM002. A message alone therefore does not identify its constant, so compare
 * constants, not message text. The constants carry no other data or behaviour, and their
 * declaration order sets their ordinal values.
 */
package com.selvevio.client_server.server.restApi.exceptions;

public enum ExceptionCode {


	BC001("The name has to be unique within the scope of the node"),
	BC002("The name cannot be empty"),
	BC003("Node cannot be deleted"),
	BC004("At least one localized name must be set."),
	BC005("Node cannot be null"),
	BC006("Devices not found"),
	BC007("Node cannot be null"),
	BC008("Node must be instance of RoomNode"),
	BC009("Selected SmartDevice is already assigned."),
	BC010("Node must be instance of BuildingNode"),
	BC011("Input/Output Exception"),
	BC012("Uploaded folder doesn't contain index.html file"),

	BP001("Body cannot be empty"),
	BP002("Bad user id. User not found"),
	BP003("Bad user rights id! Only rights of SBM users are supported"),
	BP004("It is no possible to update admin groups by SO Admin. Only user groups can be updated by user with that rights"),
	BP005("SmartOfficeNodes cannot be empty"),
	BP006("Bad group id. Group not found"),

	DD001("Bad instance of found node"),
	SE0001("SERVER EXCEPTION"),
	SE0002("Logging change failure"),
	UAL001("Not correctly filled body data"),
	UAL002("Navigation item not found"),
	UAL003("Navigation item with that name is already exists"),
	UAL004("User has no rights to do that operation"),

	UM001("User with given login already exists"),
	UM002("User password cannot be empty"),
	UM003("User login cannot be empty"),
	UM004("Lack of privilege to add user"),
	UM005("User login cannot be empty"),
	UM006("User cannot remove himself"),
	UM007("Lack of privilege to remove user"),
	UM008("Super Admin cannot be removed"),
	UM009("Cannot find user with given login"),
	UM010("Cannot update user data"),
	UM011("Cannot unlock device list, the firmware update procedure is already started"),

	DM001("Wrong tree node data"),
	DM002("Super Admin cannot be removed"),
	DM003("Wrong device config data"),
	DM004("Cannot start device discovery"),
	DM005("Wrong csv file"),
	DM006("Cannot find tree node with given id"),
	DM007("Wrong device data"),
	DM008("Wrong ip range"),
	DM009("End IP is lower then start IP"),
	DM010("Device configuration failed"),
	DM011("Device is not supported"),
	DM012("Cannot rename a device with a status other than OK"),
	DM013("Device name too long"),
	DM014("Cannot find device with given ip address"),
	DM015("Cannot get device list file"),
	DM016("Cannot upload device list file"),
	DM017("Cannot get device image"),

	TM001("The device list is locked by another user"),
	TM003("The device list is not locked by this user"),

	FU001("info.txt882"),
	MD001("Device already exists");

	/**
	 * Has no access modifier and no accessor is declared, so only code in this package can read
	 * it, directly by field name.
	 */
	String message;

	/**
	 * Enum constructors are implicitly private, so each message is set only once, by its
	 * constant's declaration when the enum class is initialized.
	 */
	ExceptionCode(String message) {
		this.message = message;
	}

}
