/*
 * Persists a node visualization template with its SVG groups and canvas elements. Both child lists
 * are mapped by their parentTemplate field, cascade every operation, drop any child removed from
 * the list, and load eagerly. A fetched template is therefore complete, and getAsJsonObjectNode
 * can serialize it with its children in a single conversion.
 */
package com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.restApi.model.sbm.tree.TreeNodeType;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Visualization of a node in the building status view: an uploaded background (fileName,
 * extension), its SVG groups and the canvas elements drawn on it.
 */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "NodeVisualizationTemplate")
@NamedQuery(name = "NodeVisualizationTemplate.findAll", query = "select t from NodeVisualizationTemplate t")
public class NodeVisualizationTemplate {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;
	private String fileName;
	private String extension;
	private String userName;
	private Timestamp lastUpdate;

	@Enumerated(EnumType.STRING)
	private TreeNodeType nodeType;

	/**
	 * New templates default to ROOMTEMPLATE. The type is stored by enum name, so renaming a
	 * constant leaves existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	private VisualizationTemplateType templateType = VisualizationTemplateType.ROOMTEMPLATE;

	// Node of an individual template
	private int individualNodeId;

	/**
	 * A child added here also needs its parentTemplate set, because the join column is written
	 * from the child's side.
	 */
	@OneToMany(mappedBy = "parentTemplate", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
	private List<VisualizationGroup> svgGroups = new ArrayList<>();

	@OneToMany(mappedBy = "parentTemplate", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
	private List<CanvasElement> canvasElements = new ArrayList<>();

	/**
	 * Uses a fresh ObjectMapper when none is passed. valueToTree reads the Lombok getters, and the
	 * JsonIgnore on CanvasElement.parentTemplate stops the conversion from cycling back to this
	 * template.
	 */
	public ObjectNode getAsJsonObjectNode(ObjectMapper mapper) {
		if (mapper == null) {
			mapper = new ObjectMapper();
		}
		return mapper.valueToTree(this);
	}
}
