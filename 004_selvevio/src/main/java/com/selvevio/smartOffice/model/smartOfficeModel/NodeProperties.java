/*
 * JPA entity holding a node's extra data in one table, where the PROPERTIES_TYPE column tells the
 * subclasses apart. The label translations go to a separate NodeLocalization table, keyed by
 * locale. SmartOfficeNode owns one instance through a one-to-one link that cascades every
 * operation.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;
import javax.persistence.Table;

/**
 * Additional properties of a node: the translations of its label (language code -> text). Room,
 * floor and device nodes use subclasses with their own properties.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "PROPERTIES_TYPE")
@Table(schema = "APP", name = "NodeProperties")
public class NodeProperties {

	/**
	 * The database assigns it on insert, so it is 0 until the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	protected int nodePropertiesId;

	/**
	 * Loaded eagerly with the entity. A map has one row per locale, so a second text for the same
	 * locale replaces the first.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(schema = "APP", name = "NodeLocalization", joinColumns = @JoinColumn(name = "node_properties_id"))
	@MapKeyColumn(name = "locale")
	@Column(name = "text")
	protected Map<String, String> localization = new HashMap<>();

	public int getNodePropertiesId() {
		return nodePropertiesId;
	}

	public Map<String, String> getLocalization() {
		return localization;
	}

	public void setLocalization(Map<String, String> localization) {
		this.localization = localization;
	}
}
