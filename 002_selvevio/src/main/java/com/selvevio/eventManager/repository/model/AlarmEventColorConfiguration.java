/*
 * Persists one set of colour settings for alarms and events: a background and a font colour for
 * each of nine severities and three relevances, as #RRGGBB strings, with Lombok supplying getters
 * and setters for every field. A freshly constructed object carries the defaults shown here, and
 * getAsJsonObject turns the twenty-four colours into a flat JSON object keyed by field name.
 */
package com.selvevio.eventManager.repository.model;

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

/**
 * Colours (background and font) of alarms and events per severity and relevance in the alarm events
 * center (a single row). A new object holds the default colours.
 */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "AlarmEventColorConfiguration")
public class AlarmEventColorConfiguration {

	/**
	 * Generated by the database on insert; it stays null on a new object until it is persisted,
	 * and it is left out of the JSON.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String disabledSeverityColor = "#BDBDBD";
	private String debugSeverityColor = "#E0E0E0";
	private String informationSeverityColor = "#B3E5FC";
	private String noticeSeverityColor = "#C8E6C9";
	private String warningSeverityColor = "#FFF59D";
	private String errorSeverityColor = "#FFCC80";
	private String criticalSeverityColor = "#EF9A9A";
	private String alertSeverityColor = "#E57373";
	private String emergencySeverityColor = "#D32F2F";
	/**
	 * The relevance backgrounds reuse severity values: positive matches notice, negative matches
	 * critical, and information matches information severity.
	 */
	private String positiveRelevanceColor = "#C8E6C9";
	private String negativeRelevanceColor = "#EF9A9A";
	private String informationRelevanceColor = "#B3E5FC";

	private String disabledSeverityFontColor = "#000000";
	private String debugSeverityFontColor = "#000000";
	private String informationSeverityFontColor = "#000000";
	private String noticeSeverityFontColor = "#000000";
	private String warningSeverityFontColor = "#000000";
	private String errorSeverityFontColor = "#000000";
	private String criticalSeverityFontColor = "#000000";
	/**
	 * Only alert and emergency default to a different font colour from the other ten, #FFFFFF
	 * instead of #000000.
	 */
	private String alertSeverityFontColor = "#FFFFFF";
	private String emergencySeverityFontColor = "#FFFFFF";
	private String positiveRelevanceFontColor = "#000000";
	private String negativeRelevanceFontColor = "#000000";
	private String informationRelevanceFontColor = "#000000";

	/**
	 * Keeps Jackson from writing this getter as a property named asJsonObject when the entity
	 * itself is serialised.
	 */
	@JsonIgnore // not a property: the JSON of this object itself
	public JsonObject getAsJsonObject() {
		// Every colour must be non-null, because JsonObjectBuilder.add throws NullPointerException
		// for a null value; a setter given null therefore makes this call fail.
		return Json.createObjectBuilder()
				.add("disabledSeverityColor", disabledSeverityColor)
				.add("debugSeverityColor", debugSeverityColor)
				.add("informationSeverityColor", informationSeverityColor)
				.add("noticeSeverityColor", noticeSeverityColor)
				.add("warningSeverityColor", warningSeverityColor)
				.add("errorSeverityColor", errorSeverityColor)
				.add("criticalSeverityColor", criticalSeverityColor)
				.add("alertSeverityColor", alertSeverityColor)
				.add("emergencySeverityColor", emergencySeverityColor)
				.add("positiveRelevanceColor", positiveRelevanceColor)
				.add("negativeRelevanceColor", negativeRelevanceColor)
				.add("informationRelevanceColor", informationRelevanceColor)
				.add("disabledSeverityFontColor", disabledSeverityFontColor)
				.add("debugSeverityFontColor", debugSeverityFontColor)
				.add("informationSeverityFontColor", informationSeverityFontColor)
				.add("noticeSeverityFontColor", noticeSeverityFontColor)
				.add("warningSeverityFontColor", warningSeverityFontColor)
				.add("errorSeverityFontColor", errorSeverityFontColor)
				.add("criticalSeverityFontColor", criticalSeverityFontColor)
				.add("alertSeverityFontColor", alertSeverityFontColor)
				.add("emergencySeverityFontColor", emergencySeverityFontColor)
				.add("positiveRelevanceFontColor", positiveRelevanceFontColor)
				.add("negativeRelevanceFontColor", negativeRelevanceFontColor)
				.add("informationRelevanceFontColor", informationRelevanceFontColor)
				.build();
	}
}
