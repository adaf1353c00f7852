/*
 * JPA entity for a guest in a hotel room: a name, a check-in time and the channel that performed
 * the check-in, exposed through getters and setters, while the id is set only by the database.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Guest checked in to a hotel room, and where the check-in came from.
 */
@Entity
@Table(schema = "APP", name = "RoomGuest")
public class RoomGuest {

	public static enum CheckInOrigin {
		NONE, WEB, CARD_READER
	}

	/**
	 * Primitive long, so it reads 0 until the database assigns the identity on insert; there is no
	 * setter.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private String name;

	/**
	 * Stored as the constant's name text, so renaming a constant leaves existing rows unreadable;
	 * a new guest starts with NONE.
	 */
	@Enumerated(EnumType.STRING)
	private CheckInOrigin check_in_origin = CheckInOrigin.NONE;

	/**
	 * Stored with both date and time, and null until set.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date check_in_time;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CheckInOrigin getCheck_in_origin() {
		return check_in_origin;
	}

	public void setCheck_in_origin(CheckInOrigin check_in_origin) {
		this.check_in_origin = check_in_origin;
	}

	public Date getCheck_in_time() {
		return check_in_time;
	}

	public void setCheck_in_time(Date check_in_time) {
		this.check_in_time = check_in_time;
	}
}
