/*
 * Persists one icon of a room template: the data point class it shows, its position and the
 * template that owns it.
 */
package com.selvevio.smartOfficeWeb.model.buildingStatus;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass.DataPointClassName;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * An icon on the room's tile showing the room's data point of one class.
 */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "RoomTemplateIcon")
public class RoomTemplateIcon {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * The column holds the enum constant name, so the constant names must keep matching the stored
	 * rows.
	 */
	@Enumerated(EnumType.STRING)
	private DataPointClassName dataPointClassName;

	private int position;

	/**
	 * This is ignored in JSON so that serializing an icon does not recurse into its template.
	 */
	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "template_id")
	private RoomTemplate parentTemplate;
}
