/*
 * Persists the default language and theme of the web interface, and getAsJsonObject hands both to
 * clients as one JSON object.
 */
package com.selvevio.smartOfficeWeb.model.buildingCustomization;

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
 * Default language and theme of the web interface (a single row).
 */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "LookAndFeelConfiguration")
public class LookAndFeelConfiguration {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String defaultLanguage;
	private String defaultTheme;

	/**
	 * Both fields must be set, because JsonObjectBuilder.add throws a NullPointerException on a
	 * null value.
	 */
	public JsonObject getAsJsonObject() {
		return Json.createObjectBuilder().add("defaultLanguage", defaultLanguage).add("defaultTheme", defaultTheme).build();
	}
}
