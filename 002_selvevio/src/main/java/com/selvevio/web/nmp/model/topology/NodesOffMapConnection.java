/*
 * Records one connection between two topology nodes, with a generated id and the edge it stands
 * for. The stored from and to node ids sit beside transient new ids, so a caller can hold
 * replacement ids without those values being saved.
 */
package com.selvevio.web.nmp.model.topology;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Transient;

@Entity
public class NodesOffMapConnection {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String topologyNodeIdFrom, topologyNodeIdTo;

    /**
     * The full edge, with its ports and addresses, is attached to the connection. The node ids
     * above are kept separately from the edge's own from and to values, and nothing here keeps the
     * two in step.
     */
    private TopologyEdge edge;

    /**
     * The topology group nodes the connection moves to when its devices changed groups; not
     * stored.
     */
    @Transient
    private String newIdFrom, newIdTo;

    public NodesOffMapConnection() {
    }

    public TopologyEdge getEdge() {
        return edge;
    }

    public void setEdge(TopologyEdge edge) {
        this.edge = edge;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTopologyNodeIdFrom() {
        return topologyNodeIdFrom;
    }

    public void setTopologyNodeIdFrom(String topologyNodeIdFrom) {
        this.topologyNodeIdFrom = topologyNodeIdFrom;
    }

    public String getTopologyNodeIdTo() {
        return topologyNodeIdTo;
    }

    public void setTopologyNodeIdTo(String topologyNodeIdTo) {
        this.topologyNodeIdTo = topologyNodeIdTo;
    }

    public String getNewIdFrom() {
        return newIdFrom;
    }

    public void setNewIdFrom(String newIdFrom) {
        this.newIdFrom = newIdFrom;
    }

    public String getNewIdTo() {
        return newIdTo;
    }

    public void setNewIdTo(String newIdTo) {
        this.newIdTo = newIdTo;
    }

}
