/*
 * Stores an element placed on a visualization template. Its data point definitions live in the
 * separate CanvasElementDps table and load eagerly with the element. The link to the parent
 * template is the owning side of the template's canvasElements relation, and it is left out of
 * JSON so that serializing a template does not recurse back into it.
 */
package com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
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
 * Element drawn on a visualization template at (x, y) with its size; it shows the data points
 * matching its definitions, states holds its display states (JSON).
 */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "CanvasElement")
public class CanvasElement {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;
	private String sourceId;
	private String sourceType;
	private double x;
	private double y;
	private double width;
	private double height;
	@Lob
	private String states;

	/**
	 * These rows are keyed by element_id and are stored and removed only together with the
	 * element, since an element collection has no identity of its own.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(schema = "APP", name = "CanvasElementDps", joinColumns = @JoinColumn(name = "element_id"))
	private List<DataPointDefinition> definitionsDps = new ArrayList<>();

	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "template_id")
	private NodeVisualizationTemplate parentTemplate;
}
