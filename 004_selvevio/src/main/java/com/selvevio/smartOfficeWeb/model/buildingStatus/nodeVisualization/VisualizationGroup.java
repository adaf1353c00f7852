/*
 * Persists one group of a visualization template as a JPA row, with its settings kept in a long
 * text column. A template can hold many groups.
 */
package com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * One SVG group of a visualization template, with the data points (JSON) it shows.
 */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "VisualizationGroup")
public class VisualizationGroup {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String groupId;
	private String name;
	@Lob
	private String configuration;

	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "template_id")
	private NodeVisualizationTemplate parentTemplate;
}
