/*
 * Persists a room template and its icons and panels as JPA entities, and converts a template to a
 * Jackson JSON object. The children own the link through their parentTemplate field and are loaded
 * eagerly with the template.
 */
package com.selvevio.smartOfficeWeb.model.buildingStatus;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * What the building status shows for the rooms of a room type: icons and panels, each bound to a
 * data point class. The built-in templates are named after their room type (UNDEFINED, MVP1,
 * MVP2, AUTOCONFIGURED).
 */
@Getter
@Setter
@NoArgsConstructor
@Entity
@Table(schema = "APP", name = "RoomTemplate")
@NamedQuery(name = "RoomTemplate.findAll", query = "select t from RoomTemplate t")
public class RoomTemplate {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	/**
	 * Changes cascade to the icons, and an icon taken out of this list is deleted; an icon is
	 * linked only when its parentTemplate is set to this template.
	 */
	@OneToMany(mappedBy = "parentTemplate", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
	private List<RoomTemplateIcon> icons = new ArrayList<>();

	@OneToMany(mappedBy = "parentTemplate", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
	private List<RoomTemplatePanel> panels = new ArrayList<>();

	public RoomTemplate(String name) {
		this.name = name;
	}

	/**
	 * A null mapper is replaced by a new one; id is still null until the template is first
	 * persisted.
	 */
	public ObjectNode getAsJsonObjectNode(ObjectMapper objectMapper) {
		final ObjectMapper mapper = objectMapper != null ? objectMapper : new ObjectMapper();
		ObjectNode node = mapper.createObjectNode();
		node.put("id", id);
		node.put("name", name);
		ArrayNode iconsNode = node.putArray("icons");
		// Icons and panels serialize without their parentTemplate because it is JsonIgnore, which
		// keeps the conversion from looping back to this template.
		icons.forEach(icon -> iconsNode.add(mapper.valueToTree(icon)));
		ArrayNode panelsNode = node.putArray("panels");
		panels.forEach(panel -> panelsNode.add(mapper.valueToTree(panel)));
		return node;
	}
}
