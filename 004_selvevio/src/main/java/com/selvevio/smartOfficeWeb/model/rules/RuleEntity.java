package com.selvevio.smartOfficeWeb.model.rules;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvevio.log.NmpLogManager;

import java.io.StringReader;

import javax.json.Json;
import javax.json.JsonObject;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Event rule: when expression (over data point values, in namespace) holds, outcome (JSON: event
 * action, alarm category ...) is executed. The editor JSONs keep the rule as the web editors
 * built it.
 */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "RuleEntity")
public class RuleEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long ruleEntityID;

	private String name;
	@Lob
	private String expression;
	@Lob
	private String outcome;
	private int priority;
	private String namespace;
	private String description;
	@Lob
	private String jsonStructure;
	@Lob
	private String ruleEditorJSON;
	@Lob
	private String eventEditorJSON;
	private String ruleActiveMode;
	private String version;

	@JsonIgnore // not a property: the JSON of this object itself
	public JsonObject getAsJsonObject() {
		try {
			return Json.createReader(new StringReader(new ObjectMapper().writeValueAsString(this))).readObject();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return Json.createObjectBuilder().build();
		}
	}
}
