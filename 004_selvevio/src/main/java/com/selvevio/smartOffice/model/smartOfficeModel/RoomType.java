/*
 * JPA entity for a room type: a label paired with a room template and a visualization template,
 * which many rooms can share. A named query lists every type, and getAsJsonObjectNode turns a type
 * into a small Jackson object.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.smartOfficeWeb.model.buildingStatus.RoomTemplate;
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
 * Type of a room (e.g. UNDEFINED, MVP1): the template of its data points and its visualization.
 */
@Entity
@Table(schema = "APP", name = "RoomType")
@NamedQuery(name = "RoomType.findAll", query = "select t from RoomType t")
public class RoomType {

	/**
	 * Null until the type is persisted, because the database assigns it on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String label;

	@ManyToOne
	@JoinColumn(name = "room_template_id")
	private RoomTemplate roomTemplate;

	@ManyToOne
	@JoinColumn(name = "visualization_template_id")
	private NodeVisualizationTemplate roomVisualizationTemplate;

	/**
	 * No-argument constructor needed by JPA.
	 */
	public RoomType() {
	}

	/**
	 * Only the label is set; both templates stay null until their setters are called.
	 */
	public RoomType(String label) {
		this.label = label;
	}

	public Long getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public RoomTemplate getRoomTemplate() {
		return roomTemplate;
	}

	public void setRoomTemplate(RoomTemplate roomTemplate) {
		this.roomTemplate = roomTemplate;
	}

	public NodeVisualizationTemplate getRoomVisualizationTemplate() {
		return roomVisualizationTemplate;
	}

	public void setRoomVisualizationTemplate(NodeVisualizationTemplate roomVisualizationTemplate) {
		this.roomVisualizationTemplate = roomVisualizationTemplate;
	}

	/**
	 * A null mapper is replaced by a new one. The output holds only id, label and
	 * visualizationTemplateId; the room template is left out. An unsaved type (null id) or a
	 * missing visualization template gives JSON null values.
	 */
	public ObjectNode getAsJsonObjectNode(ObjectMapper mapper) {
		if (mapper == null) {
			mapper = new ObjectMapper();
		}
		ObjectNode node = mapper.createObjectNode();
		node.put("id", id);
		node.put("label", label);
		node.put("visualizationTemplateId", roomVisualizationTemplate != null ? roomVisualizationTemplate.getId() : null);
		return node;
	}
}
