package com.selvevio.eventManager.activeAlarms.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.json.Json;
import javax.json.JsonObject;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/** A category that event rules give their alarms (eventAction.alarmCategory of the rule outcome). */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "AlarmCategory")
public class AlarmCategory {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long alarmCategoryID;
	private String categoryName;

	@JsonIgnore // not a property: the JSON of this object itself
	public JsonObject getAsJsonObject() {
		return Json.createObjectBuilder().add("alarmCategoryID", alarmCategoryID != null ? alarmCategoryID : -1).add("categoryName", categoryName != null ? categoryName : "")
				.build();
	}
}
