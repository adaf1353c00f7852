/*
 * JPA entity for one row of the EVENTS table. getAsJsonObject turns it into a flat JSON object
 * whose keys are the column names.
 */
package com.selvevio.eventManager.repository.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;

/** A row of the EVENTS table, written by the event manager's database recipient and the rules. */
@Entity
@Table(name = "EVENTS")
@Getter
@Setter
public class Events {

	/**
	 * The identity column assigns this on insert, so it is null on an unsaved event, which the
	 * JSON shows as -1.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "EVENT_ID")
	private Long EVENT_ID;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "EVENT_TIME")
	private Date EVENT_TIME;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "EVENT_ACK_TIME")
	private Date EVENT_ACK_TIME;

	@Column(name = "EVENT_ACK_USER_ID")
	private String EVENT_ACK_USER_ID;

	/**
	 * Relevance, severity, source and type are numeric codes stored as primitives, so an unset
	 * value is 0 and never null.
	 */
	@Column(name = "EVENT_RELEVANCE")
	private long EVENT_RELEVANCE;

	@Column(name = "EVENT_SEVERITY")
	private long EVENT_SEVERITY;

	@Column(name = "EVENT_SRC")
	private int EVENT_SRC;

	@Column(name = "EVENT_SRC_ID")
	private String EVENT_SRC_ID;

	@Column(name = "EVENT_TYPE")
	private int EVENT_TYPE;

	@Column(name = "EVENT_MESSAGE", length = 4000)
	private String EVENT_MESSAGE;

	/**
	 * The three link IDs are nullable and are left out of the JSON when null.
	 */
	@Column(name = "DATAPOINT_ID")
	private Long DATAPOINT_ID;

	@Column(name = "RULE_ID")
	private Long RULE_ID;

	@Column(name = "SCHEDULE_TASK_ID")
	private Long SCHEDULE_TASK_ID;

	public JsonObject getAsJsonObject() {
		// SimpleDateFormat is not thread-safe, so each call makes its own.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		JsonObjectBuilder b = Json.createObjectBuilder();
		b.add("EVENT_ID", EVENT_ID != null ? EVENT_ID : -1);
		// Dates use dd.MM.yyyy HH:mm:ss in the JVM's default time zone, and a null time gives
		// empty text.
		b.add("EVENT_TIME", EVENT_TIME != null ? sdf.format(EVENT_TIME) : "");
		b.add("EVENT_ACK_TIME", EVENT_ACK_TIME != null ? sdf.format(EVENT_ACK_TIME) : "");
		b.add("EVENT_ACK_USER_ID", EVENT_ACK_USER_ID != null ? EVENT_ACK_USER_ID : "");
		b.add("EVENT_RELEVANCE", EVENT_RELEVANCE);
		b.add("EVENT_SEVERITY", EVENT_SEVERITY);
		b.add("EVENT_SRC", EVENT_SRC);
		b.add("EVENT_SRC_ID", EVENT_SRC_ID != null ? EVENT_SRC_ID : "");
		b.add("EVENT_TYPE", EVENT_TYPE);
		b.add("EVENT_MESSAGE", EVENT_MESSAGE != null ? EVENT_MESSAGE : "");
		// Unlike the other keys, these appear only when set, so readers must treat a missing key
		// as no link.
		if (DATAPOINT_ID != null) b.add("DATAPOINT_ID", DATAPOINT_ID);
		if (RULE_ID != null) b.add("RULE_ID", RULE_ID);
		if (SCHEDULE_TASK_ID != null) b.add("SCHEDULE_TASK_ID", SCHEDULE_TASK_ID);
		return b.build();
	}
}
