/*
 * JPA entity for floor types in table APP.FloorType, each with a label, an optional visualization
 * template and a JSON view for the web side. The database generates the id on insert, so it is
 * null until the entity is persisted.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization.NodeVisualizationTemplate;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Type of a floor (e.g. UNDEFINED) and the visualization its floors use.
 */
@Entity
@Table(schema = "APP", name = "FloorType")
@NamedQuery(name = "FloorType.findAll", query = "select t from FloorType t")
public class FloorType {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String label;

	@ManyToOne
	@JoinColumn(name = "visualization_template_id")
	private NodeVisualizationTemplate floorVisualizationTemplate;

	public FloorType() {
	}

	public FloorType(String label) {
		this.label = label;
	}

	public Long getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public NodeVisualizationTemplate getFloorVisualizationTemplate() {
		return floorVisualizationTemplate;
	}

	public void setFloorVisualizationTemplate(NodeVisualizationTemplate floorVisualizationTemplate) {
		this.floorVisualizationTemplate = floorVisualizationTemplate;
	}

	/**
	 * A null mapper is replaced by a new one, so callers may pass none. The id is written as JSON
	 * null before the entity is persisted. The template id is null when no template is set.
	 */
	public ObjectNode getAsJsonObjectNode(ObjectMapper mapper) {
		if (mapper == null) {
			mapper = new ObjectMapper();
		}
		ObjectNode node = mapper.createObjectNode();
		node.put("id", id);
		node.put("label", label);
		node.put("visualizationTemplateId", floorVisualizationTemplate != null ? floorVisualizationTemplate.getId() : null);
		return node;
	}
}
