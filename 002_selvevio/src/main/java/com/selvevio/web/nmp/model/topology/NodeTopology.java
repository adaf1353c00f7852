/*
 * Holds the topology of one node as a JPA entity. It has a generated key, a node id string and two
 * flags. It keeps separate lists for general, physical, off-map and custom edges, plus per-device
 * data. Every list starts empty, and each getter returns the live list, so a caller that adds to
 * it changes the entity directly. Setters replace a list wholesale and may store null. The off-map
 * connection list is transient, so it is not persisted and any code that needs it must fill it
 * again after a load.
 */
package com.selvevio.web.nmp.model.topology;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Transient;

@Entity
public class NodeTopology {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String nodeId;
    private boolean customConnections;
    private boolean createdManually;
    private List<TopologyEdge> edges = new ArrayList<>();
    private List<TopologyEdge> physicalEdges = new ArrayList<>();
    private List<TopologyEdge> offMapEdges = new ArrayList<>();
    private List<TopologyEdge> customEdges = new ArrayList<>();
    //This is only for custom added edges

    private List<TopologyDeviceData> devicesData = new ArrayList<>();
    
    @Transient
    private List<NodesOffMapConnection> nodesOffMapConnections = new ArrayList<>();

    public NodeTopology() {
    }

    public List<TopologyDeviceData> getDevicesData() {
        return devicesData;
    }

    public void setDevicesData(List<TopologyDeviceData> devicesData) {
        this.devicesData = devicesData;
    }

    public boolean isCustomConnections() {
        return customConnections;
    }

    public void setCustomConnections(boolean customConnections) {
        this.customConnections = customConnections;
    }

    public List<TopologyEdge> getPhysicalEdges() {
        return physicalEdges;
    }

    public void setPhysicalEdges(List<TopologyEdge> physicalEdges) {
        this.physicalEdges = physicalEdges;
    }

    public List<TopologyEdge> getEdges() {
        return edges;
    }

    public void setEdges(List<TopologyEdge> edges) {
        this.edges = edges;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isCreatedManually() {
        return createdManually;
    }

    public void setCreatedManually(boolean createdManually) {
        this.createdManually = createdManually;
    }

    public List<TopologyEdge> getOffMapEdges() {
        return offMapEdges;
    }

    public void setOffMapEdges(List<TopologyEdge> offMapEdges) {
        this.offMapEdges = offMapEdges;
    }

    public List<NodesOffMapConnection> getNodesOffMapConnections() {
        return nodesOffMapConnections;
    }

    public void setNodesOffMapConnections(List<NodesOffMapConnection> nodesOffMapConnections) {
        this.nodesOffMapConnections = nodesOffMapConnections;
    }

	public List<TopologyEdge> getCustomEdges() {
		
		// This is the only getter that guards against null. When the field is null, the empty list
		// it returns is a new one and is not stored back, so adding to that list leaves the entity
		// unchanged.
		return customEdges == null ? new ArrayList<>(): customEdges;
	}

	public void setCustomEdges(List<TopologyEdge> customEdges) {
		this.customEdges = customEdges;
	}



}
