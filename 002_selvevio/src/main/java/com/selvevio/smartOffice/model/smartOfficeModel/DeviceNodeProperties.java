/*
 * Device-specific node properties holding a reference to the smart office node a device controls,
 * stored in span_of_control_node_id, plus a named query that finds the properties pointing at a
 * given node.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;

/**
 * Properties of a device node: the node (room, area...) the device controls.
 */
@Entity
@DiscriminatorValue("DEVICE")
@NamedQuery(name = "getDeviceNodePropertiesBySpanOfControlNode", query = "select p from DeviceNodeProperties p where p.span_of_control_node = :spanOfControlNode")
public class DeviceNodeProperties extends NodeProperties {

	/**
	 * Many properties rows may point to the same node; the named query's :spanOfControlNode
	 * parameter must be bound to a SmartOfficeNode entity, and the column may stay null when no
	 * node is set.
	 */
	@ManyToOne
	@JoinColumn(name = "span_of_control_node_id")
	private SmartOfficeNode span_of_control_node;

	public SmartOfficeNode getSpan_of_control_node() {
		return span_of_control_node;
	}

	public void setSpan_of_control_node(SmartOfficeNode span_of_control_node) {
		this.span_of_control_node = span_of_control_node;
	}
}
