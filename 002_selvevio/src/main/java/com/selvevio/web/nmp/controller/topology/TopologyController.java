/*
 * Builds and stores topology views of the device logic tree. It works out links between devices
 * from the neighbour data each device reports, turns them into edges, and keeps NodeTopology
 * records, user-drawn off-map connections and per-node background images. getConnectedDevices
 * reads a device's neighbour table from XML, JSON, UDP or SNMP data, depending on device type,
 * into a map from neighbour address to a local and remote port pair. resolvePortId turns port
 * labels into zero-based numbers. createEdge and updateTopologyEdgesData turn those maps into
 * physical and off-map edges on a topology. Each persistence method runs its own transaction on
 * the factory's common entity manager, and the single instance comes from getTopologyController.
 */
package com.selvevio.web.nmp.controller.topology;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.web.nmp.model.topology.NodeTopology;
import com.selvevio.web.nmp.model.topology.NodesOffMapConnection;
import com.selvevio.web.nmp.model.topology.TopologyDeviceData;
import com.selvevio.web.nmp.model.topology.TopologyEdge;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.cxf.jaxrs.ext.multipart.Attachment;
import org.springframework.web.multipart.MultipartFile;

public class TopologyController {

    /**
     * Instance handle taken in the constructor; the type-100 neighbour branch uses it for IPv4
     * checks, while other branches call getApplicationLogicInstance directly.
     */
    private ApplicationLogic applicationLogic = null;

    /**
     * Static, yet assigned only by the constructor, so it stays null until getTopologyController
     * has been called once; every database method depends on it.
     */
    private static SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;

    private static TopologyController topologyController;

    private TopologyController() {
        jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
        applicationLogic = ApplicationLogic.getApplicationLogicInstance();
    }

    /**
     * Lazily creates the single instance on first call and returns the same one afterwards; this
     * first call is also what initialises the static entity manager factory.
     */
    public static TopologyController getTopologyController() {
        if (topologyController == null) {
            topologyController = new TopologyController();
        }
        return topologyController;
    }

    /**
     * Only hands out the transaction of the factory's common entity manager; the caller must begin
     * and commit it, as no method here uses it.
     */
    public EntityTransaction getEntityTransaction() {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        return entitymanager.getTransaction();
    }

    /**
     * Deletes the topology in its own transaction and, after the commit, prunes off-map
     * connections whose partner topology no longer exists. JPA remove only accepts an entity
     * managed by this entity manager, so pass an instance loaded or merged through it.
     */
    public void removeTopology(NodeTopology topology) {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();
        entitymanager.remove(topology);
        entitymanager.flush();
        entitymanager.getTransaction().commit();
        cleanNodesOffMapConnection(topology);
    }

    /**
     * Stores one connection in its own committed transaction; handleOffMapConnections calls it
     * once per pending connection, so each connection is committed separately.
     */
    public void persistNodesOffMapConection(NodesOffMapConnection connection) {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();
        entitymanager.persist(connection);
        entitymanager.flush();
        entitymanager.getTransaction().commit();
    }

    public void removeNodesOffMapConection(NodesOffMapConnection connection) {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();
        entitymanager.remove(connection);
        entitymanager.flush();
        entitymanager.getTransaction().commit();
    }

    /**
     * Called after a topology has been removed. A stored connection is deleted only when the
     * topology at its other end is also gone, so a connection survives while its partner topology
     * still exists.
     */
    private void cleanNodesOffMapConnection(NodeTopology t1) {
        List<NodesOffMapConnection> connections = getNodesOffMapConnections(t1.getNodeId());
        if (connections != null && !connections.isEmpty()) {
            Iterator<NodesOffMapConnection> iterator = connections.iterator();
            while (iterator.hasNext()) {
                NodesOffMapConnection conn = iterator.next();
                // A connection is undirected from the point of view of this cleanup: the id used
                // is whichever end is not the removed topology.
                String id = conn.getTopologyNodeIdFrom().equals(t1.getNodeId()) ? conn.getTopologyNodeIdTo() : conn.getTopologyNodeIdFrom();
                NodeTopology t2 = getTopologyByNodeId(id);
                // getTopologyByNodeId also returns null on a query error, in which case the
                // connection is removed as well.
                if (t2 == null) {
                    removeNodesOffMapConection(conn);
                }
            }
        }
    }

    /**
     * Writes out the connections the client attached to the topology, then clears the list so the
     * later merge of the topology does not carry them.
     */
    public void handleOffMapConnections(NodeTopology topology) {
        List<NodesOffMapConnection> connections = topology.getNodesOffMapConnections();
        if (connections != null && !connections.isEmpty()) {
            connections.forEach(connection -> persistNodesOffMapConection(connection));
        }
        // Replacing the list with an empty one means the topology object passed in no longer holds
        // its pending connections after this call.
        topology.setNodesOffMapConnections(new ArrayList());
    }

    /**
     * The connections are persisted in their own transactions before the merge transaction begins,
     * so they stay committed even if the merge fails. The returned merged instance, not the
     * argument, is the managed one.
     */
    public NodeTopology updateTopology(NodeTopology topology) {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        handleOffMapConnections(topology);
        entitymanager.getTransaction().begin();
        NodeTopology mergedTopology = entitymanager.merge(topology);
        entitymanager.flush();
        entitymanager.getTransaction().commit();
        return mergedTopology;
    }

    /**
     * Inserts the topology in its own transaction; initializeNewTopology calls it for the node and
     * for each folder topology it builds.
     */
    public void persistTopology(NodeTopology topology) {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();
        entitymanager.persist(topology);
        entitymanager.flush();
        entitymanager.getTransaction().commit();
    }

    /**
     * Treats edges as undirected: an edge from A to B also counts as present when asked about B to
     * A, which stops two devices that list each other from producing two edges.
     */
    private boolean isEdgeAdded(String from, String to, List<TopologyEdge> edges) {
        boolean added = edges.stream().anyMatch(edge -> (edge.getFrom().equals(from) && edge.getTo().equals(to)) || (edge.getFrom().equals(to) && edge.getTo().equals(from)));
        return added;
    }

    /**
     * Adds one edge for each neighbour of the node's device that is itself a known device with a
     * tree node. Ports come from getConnectedDevices as a pair of local port and remote port, and
     * nodes without a device object add nothing.
     */
    private void createEdge(DevicesLogicTree.TreeNode foundNode, List<TopologyEdge> edges) {
        HashMap<String, int[]> hmap = new HashMap<>();
        if (foundNode != null && foundNode.getDeviceObject() != null) {
            hmap = getConnectedDevices(foundNode.getDeviceObject());
            DeviceObject deviceFrom = foundNode.getDeviceObject();
            hmap.forEach((String deviceToIpAddress, int[] ports) -> {
                if (ports != null) {
                    // Only a two-element pair of local and remote port can be read below; any
                    // other shape is skipped.
                    if (ports.length == 2) {
                        try {
                            DeviceObject deviceTo = DevicesList.getDevicesListInstance().getDeviceObject(deviceToIpAddress);
                            if (deviceTo != null) {
                                DevicesLogicTree.TreeNode node1 = (DevicesLogicTree.TreeNode) deviceTo.getTreeNode();
                                if (node1 != null) {
                                    // Shares one edges list across calls, so when a neighbour
                                    // later reports the same link back, this check drops the
                                    // second copy.
                                    if (!isEdgeAdded(foundNode.getId(), node1.getId(), edges)) {
                                        int portFrom = ports[0];
                                        int portTo = ports[1];
                                        // The zero-based port number is passed as a decimal
                                        // string, for example port 3 as "3", and the XML handler
                                        // maps it to a display name per device.
                                        String portFromName = XmlHandler.getXmlHandlerInstance().getPortIndex(deviceFrom, String.format("%d", portFrom));
                                        String portToName = XmlHandler.getXmlHandlerInstance().getPortIndex(deviceTo, String.format("%d", portTo));
                                        // Link state is read separately for each end, so the two
                                        // status flags of one edge may differ.
                                        boolean portFromStatus = deviceFrom.checkDeviceLinkStatus(-1, -1, -1, portFrom);
                                        boolean portToStatus = deviceTo.checkDeviceLinkStatus(-1, -1, -1, portTo);
                                        // A fresh random id on every call means edges rebuilt by
                                        // updateTopologyEdgesData never keep the ids of a previous
                                        // build.
                                        String edgeId = UUID.randomUUID().toString();
                                        TopologyEdge edge = new TopologyEdge(edgeId, foundNode.getId(), node1.getId(), portFromName, portToName, portFrom, portTo, deviceFrom.getDeviceAddress(), deviceToIpAddress, portFromStatus, portToStatus);
                                        edges.add(edge);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure for one neighbour is logged and only that edge is lost;
                            // the loop continues with the others.
                            NmpLogManager.getLogManager().debugLog(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Instance constants for the viewType argument; any value other than
     * VIEW_TYPE_TOPOLOGY_STRUCTURAL takes the all-devices branch.
     */
    public final int VIEW_TYPE_TOPOLOGY_ALL_DEVICES = 1;
    public final int VIEW_TYPE_TOPOLOGY_STRUCTURAL = 2;

    /**
     * Rebuilds the topology's physical and off-map edge lists from live neighbour data. In the
     * structural view it covers one node; in any other view it covers every device under every
     * root, and every edge counts as physical there.
     */
    public void updateTopologyEdgesData(String nodeId, int viewType, NodeTopology topology) {
        List<TopologyEdge> edges = new ArrayList<>();
        List<TopologyEdge> physicalEdges = new ArrayList<>();
        List<TopologyEdge> offMapEdges = new ArrayList<>();
        try {
            DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
            if (viewType == this.VIEW_TYPE_TOPOLOGY_STRUCTURAL) {
                DevicesLogicTree.TreeNode foundNode = deviceLogicTree.findTreeNodeById(nodeId);
                if (foundNode == null) {
                    // Returning here skips the setters at the end, so an unknown node id leaves
                    // the topology's current edges untouched.
                    return;
                }
                if (foundNode.isDevice()) {
                    // A device node contributes its own links, while a folder contributes the
                    // links of its direct children. Children that have no device object add
                    // nothing in createEdge.
                    createEdge(foundNode, edges);
                } else {
                    if (foundNode.getChildNodes() != null) {
                        foundNode.getChildNodes().forEach(dev -> {
                            createEdge(dev, edges);
                        });
                    }
                }
                // An edge is off-map when exactly one end is among the node's devices. Example:
                // devices {A, B} with edges A–B and A–C gives A–C as OFF_MAP and A–B as physical.
                List<DevicesLogicTree.TreeNode> devices = deviceLogicTree.getDevicesOfNode(foundNode);
                List<String> devicesIds = devices.stream().map(dev -> dev.getId()).collect(Collectors.toList());
                offMapEdges = edges.stream().filter(edge -> ((!devicesIds.contains(edge.getFrom())) && devicesIds.contains(edge.getTo())) || ((!devicesIds.contains(edge.getTo())) && devicesIds.contains(edge.getFrom()))).collect(Collectors.toList());
                offMapEdges.forEach(edge -> edge.setType("OFF_MAP"));
                List<String> offMapIds = offMapEdges.stream().map(edge -> edge.getId()).collect(Collectors.toList());
                // Physical edges are all edges whose id is not in the off-map set; the ids are
                // unique random UUIDs, so this filter splits the list cleanly.
                physicalEdges = edges.stream().filter(edge -> (!offMapIds.contains(edge.getId()))).collect(Collectors.toList());
            } else {
                // In this view devices are gathered from every root node, so the edge list spans
                // the whole tree and offMapEdges stays empty.
                ArrayList<DevicesLogicTree.TreeNode> devices = new ArrayList<>();
                ArrayList<DevicesLogicTree.TreeNode> allRoots = deviceLogicTree.getTreeRootNodesList();
                allRoots.forEach(el -> {
                    ArrayList<DevicesLogicTree.TreeNode> devicesOfNode = new ArrayList<>();
                    el.getChildDeviceNodesList(devicesOfNode);
                    devices.addAll(devicesOfNode);
                });
                devices.forEach(dev -> {
                    createEdge(dev, edges);
                });
                physicalEdges = edges;
            }
        } catch (Exception e) {
            // On a failure both lists keep whatever had been assigned before it, which can be
            // empty lists, and they are still written to the topology below.
            NmpLogManager.getLogManager().debugLog(e);
        }
        topology.setPhysicalEdges(physicalEdges);
        topology.setOffMapEdges(offMapEdges);
    }

    /**
     * Returns the first stored topology for the node id, or null when none exists or the query
     * throws, so callers cannot tell those two cases apart.
     */
    public NodeTopology getTopologyByNodeId(String nodeId) {
        EntityManager entityManager = null;
        try {
            entityManager = jpaEntityManagerFactory.getCommonEntityManager();
            Optional<NodeTopology> result = entityManager.createQuery("SELECT e FROM NodeTopology e WHERE e.nodeId =:nodeId", NodeTopology.class).setParameter("nodeId", nodeId).getResultStream().findFirst();
            if (!result.isPresent()) {
                return null;
            }
            return result.get();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return null;
        }
    }

    /**
     * Returns connections in which the node is either end; the result is null on a query error and
     * may be empty, which is why callers check for both.
     */
    public List<NodesOffMapConnection> getNodesOffMapConnections(String nodeId) {
        EntityManager entityManager = null;
        try {
            entityManager = jpaEntityManagerFactory.getCommonEntityManager();
            List<NodesOffMapConnection> result = entityManager.createQuery("SELECT e FROM NodesOffMapConnection e WHERE e.topologyNodeIdFrom =:nodeId OR e.topologyNodeIdTo =:nodeId", NodesOffMapConnection.class).setParameter("nodeId", nodeId).getResultList();
            return result;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return null;
        }
    }

    /**
     * Returns a new edge built from the stored one, oriented for topology t1. When t1 is the
     * connection's from-node the edge keeps its direction; otherwise the from and to ids,
     * addresses, ports and port names are swapped. Id and type are copied, port status flags are
     * not, and the stored edge is left unchanged.
     */
    public TopologyEdge fitEdgeToTopology(TopologyEdge copy, NodeTopology t1, NodesOffMapConnection conn) {
        boolean isFrom = conn.getTopologyNodeIdFrom() != null && conn.getTopologyNodeIdFrom().equals(t1.getNodeId());
        String from;
        String portFromName;
        String ipFrom;
        String to;
        String ipTo;
        String portToName;
        int portFrom;
        int portTo;
        if (isFrom) {
            from = copy.getFrom();
            portFromName = copy.getPortFromName();
            ipFrom = copy.getIpAddressFrom();
            to = copy.getTo();
            ipTo = copy.getIpAddressTo();
            portToName = copy.getPortToName();
            portFrom = copy.getPortFrom();
            portTo = copy.getPortTo();
        } else {
            from = copy.getTo();
            ipFrom = copy.getIpAddressTo();
            portFromName = copy.getPortToName();
            to = copy.getFrom();
            ipTo = copy.getIpAddressFrom();
            portToName = copy.getPortFromName();
            portFrom = copy.getPortTo();
            portTo = copy.getPortFrom();
        }
        TopologyEdge newEdge = new TopologyEdge();
        newEdge.setId(copy.getId());
        newEdge.setType(copy.getType());
        newEdge.setTo(to);
        newEdge.setFrom(from);
        newEdge.setIpAddressTo(ipTo);
        newEdge.setIpAddressFrom(ipFrom);
        newEdge.setPortTo(portTo);
        newEdge.setPortFrom(portFrom);
        newEdge.setPortFromName(portFromName);
        newEdge.setPortToName(portToName);
        return newEdge;
    }

    /**
     * Reconciles the topology's OFF_MAP custom edges with its stored connections: it drops edges
     * that no stored connection refers to and adds oriented copies of stored edges that are
     * missing. Nothing changes when the node has no stored connections or the lookup fails.
     */
    public void getUserOffMapConnections(NodeTopology topology) {
        List<NodesOffMapConnection> offMapConnections = getNodesOffMapConnections(topology.getNodeId());
        if (offMapConnections != null && !offMapConnections.isEmpty()) {
            // Only OFF_MAP edges are kept in this list, and it replaces customEdges at the end, so
            // custom edges of any other type are not in the result.
            List<TopologyEdge> edges = topology.getCustomEdges().stream().filter(edge -> (edge.getType() != null && edge.getType().equals("OFF_MAP"))).collect(Collectors.toList());
            if (!edges.isEmpty()) {
                // Collects the ids of edges attached to stored connections; connections without an
                // edge are ignored here.
                List<String> existingIds = offMapConnections.stream().filter(conn -> conn.getEdge() != null).collect(Collectors.toList()).stream().map(conn -> conn.getEdge().getId()).collect(Collectors.toList());
                Iterator<TopologyEdge> edgesIterator = edges.iterator();
                while (edgesIterator.hasNext()) {
                    TopologyEdge edge = edgesIterator.next();
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // filtering the collected list in place.
                    if (edge != null && !existingIds.contains(edge.getId())) {
                        edgesIterator.remove();
                    }
                }
                List<String> ids = edges.stream().map(edge -> edge.getId()).collect(Collectors.toList());
                // The ids are taken after the filtering, so only stored edges not already shown
                // are added, each oriented by fitEdgeToTopology.
                offMapConnections.forEach(conn -> {
                    if (conn.getEdge() != null) {
                        if (!ids.contains(conn.getEdge().getId())) {
                            edges.add(fitEdgeToTopology(conn.getEdge(), topology, conn));
                        }
                    }
                });
            } else {
                // With no OFF_MAP edges on the topology, every stored connection's edge is added.
                offMapConnections.forEach(conn -> {
                    edges.add(fitEdgeToTopology(conn.getEdge(), topology, conn));
                });
            }
            topology.setCustomEdges(edges);
        }
    }

    /**
     * Loads every stored topology; a query failure returns null without logging.
     */
    public List<NodeTopology> getTopologies() {
        try {
            EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();
            List<NodeTopology> topologies = entityManager.createQuery("SELECT e FROM NodeTopology e", NodeTopology.class).getResultList();
            return topologies;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces the topology's device data with one fresh entry per direct child of the node,
     * discarding any earlier data; handleDevicesData is the variant that keeps existing entries.
     */
    private void setDevicesData(DevicesLogicTree.TreeNode foundNode, NodeTopology topology) {
        List<TopologyDeviceData> devsData = new ArrayList<>();
        foundNode.getChildNodes().forEach(tNode -> {
            TopologyDeviceData data = new TopologyDeviceData();
            data.setDeviceId(tNode.getId());
            devsData.add(data);
        });
        topology.setDevicesData(devsData);
    }

    /**
     * Creates and persists the topology for nodeId. If createForSubgroups is set, it first builds
     * or refreshes one automatic topology for each folder below the node. A manual topology gets
     * no edges and is flagged as having custom connections.
     */
    public NodeTopology initializeNewTopology(String nodeId, int viewType, boolean manuallyCreated, boolean createForSubgroups) {
        NodeTopology topology = new NodeTopology();
        topology.setNodeId(nodeId);
        DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
        DevicesLogicTree.TreeNode foundNode = deviceLogicTree.findTreeNodeById(nodeId);
        if (createForSubgroups) {
            List<DevicesLogicTree.TreeNode> folders = new ArrayList<>();
            // getAllFoldersOfNode fills the list passed in rather than returning one.
            deviceLogicTree.getAllFoldersOfNode(foundNode, folders);
            folders.forEach(folder -> {
                // An existing folder topology is reused and overwritten with fresh device data,
                // edges and an automatic flag before it is written again.
                NodeTopology folderTopology = getTopologyController().getTopologyByNodeId(folder.getId());
                if (folderTopology == null) {
                    folderTopology = new NodeTopology();
                    folderTopology.setNodeId(folder.getId());
                }
                setDevicesData(folder, folderTopology);
                folderTopology.setCreatedManually(false);
                updateTopologyEdgesData(folder.getId(), viewType, folderTopology);
                persistTopology(folderTopology);
            });
        }
        if (!manuallyCreated) {
            // Automatic topologies get computed edges, but device data only in the structural
            // view; the all-devices view leaves device data unset.
            updateTopologyEdgesData(nodeId, viewType, topology);
            if (viewType == this.VIEW_TYPE_TOPOLOGY_STRUCTURAL) {
                setDevicesData(foundNode, topology);
            }
        } else {
            topology.setCreatedManually(manuallyCreated);
            topology.setCustomConnections(true);
        }
        // Persisted in both the manual and automatic cases; the returned object is the same
        // instance that was persisted.
        persistTopology(topology);
        return topology;
    }

    /**
     * Turns a port label reported for a device into a zero-based port number, choosing the rule by
     * the device's type in DevicesList; -1 means it could not be resolved. Both arguments must be
     * non-null, because the first statements dereference them.
     */
    private int resolvePortId(String deviceIp, String portId) {
        // Line breaks are stripped first; left in place, they would make the matches and integer
        // parses below fail.
        deviceIp = deviceIp.replaceAll("\n", "").replaceAll("\r", "");
        portId = portId.replaceAll("\n", "").replaceAll("\r", "");
        // For type 100, labels containing "Port" lose that word and all spaces before parsing.
        // Example: "Port 12" becomes 11, while an unparsable rest gives -1.
        if (portId.contains("Port") && (DevicesList.getDevicesListInstance().getDeviceObject(deviceIp) != null && (DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == 100))) {
            try {
                return Integer.parseInt(portId.replaceAll("Port", "").replaceAll(" ", "")) - 1;
            } catch (Exception e) {
                return -1;
            }
        } else {
            // Type 110 only takes labels that are exactly digits, a slash and digits, in the form
            // a/b.
            if (portId.matches("\\d+/\\d+") && DevicesList.getDevicesListInstance().containsDevice(deviceIp) && (DevicesList.getDevicesListInstance().getDeviceObject(deviceIp) != null && DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == 110)) {
                String[] tmp = portId.split("/");
                if (tmp.length == 2) {
                    try {
                        int a = Integer.parseInt(tmp[0]);
                        int b = Integer.parseInt(tmp[1]);
                        // Worked values: "1/4" gives 3, "2/4" gives 4, "3/2" gives 2 + 1*6 = 8,
                        // and "4/1" gives 1 + 2*6 = 13.
                        if (a == 1) {
                            return b - 1;
                        }
                        if (a == 2) {
                            return b;
                        }
                        // After the checks for 1 and 2, only first parts of 0 or below reach here,
                        // and they give -1.
                        if (a < 3) {
                            return -1;
                        }
                        return b + (a - 2) * 6;
                    } catch (Exception e) {
                        return -1;
                    }
                }
                return -1;
            } else {
                // For the listed UTEPO types, any label that contains digits, a slash and digits
                // is accepted, so prefixed names also qualify.
                if (portId.matches("^.*\\d+/\\d+.*$") && DevicesList.getDevicesListInstance().containsDevice(deviceIp) && (DevicesList.getDevicesListInstance().getDeviceObject(deviceIp) != null &&
                        (DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M ||
                                DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M ||
                                DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M ||
                                DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX ||
                                DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP ||
                                DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP ||
                                DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)
                )) {
                    // The leading .* is greedy, so the group is the last digits/digits run.
                    // Example: "GE1/0/12" yields "0/12".
                    Pattern pattern = Pattern
                            .compile("^.*(\\d+/\\d+).*$");
                    Matcher matcher = pattern.matcher(portId);
                    if (matcher.matches()) {
                        portId = matcher.group(1);
                        String[] tmp = portId.split("/");
                        if (tmp.length == 2) {
                            try {
                                int a = Integer.parseInt(tmp[0]);
                                int b = Integer.parseInt(tmp[1]);
                                // Both outcomes return the number after the slash minus one, so
                                // the part before the slash does not affect the result; "0/12"
                                // gives 11.
                                if (a == 0) {
                                    return b - 1;
                                }
                                return b - 1;
                            } catch (Exception e) {
                                return -1;
                            }
                        }
                        return -1;
                    }
                    return -1;
                } else if (DevicesList.getDevicesListInstance().containsDevice(deviceIp) && (DevicesList.getDevicesListInstance().getDeviceObject(deviceIp) != null && (DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_NON_SELVEVIO || DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX))) {
                    // For these SNMP types the label is looked up in the remote device's own SNMP
                    // table, which is read from DevicesList.
                    DeviceObject remoteDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIp);
                    if (remoteDevice.getDeviceHashMapDataSNMP() != null) {
                        try {
                            Iterator<String> keysIterator = remoteDevice.getDeviceHashMapDataSNMP().keySet().iterator();
                            while (keysIterator.hasNext()) {
                                String oid = keysIterator.next();
                                // The port number is the OID suffix after the prefix, taken from
                                // the first key whose value equals the label. Example: prefix +
                                // "5" holding the label gives 4; no match gives -1.
                                if (oid.startsWith(".1.0.8802.1.1.2.1.3.7.1.3."))
                                    if (remoteDevice.getDeviceHashMapDataSNMP().get(oid).equals(portId)) {
                                        int portIndex = Integer.parseInt(oid.replace(".1.0.8802.1.1.2.1.3.7.1.3.", ""));
                                        return portIndex - 1;
                                    }
                            }
                            return -1;
                        } catch (Exception e) {
                            return -1;
                        }
                    }
                    return -1;
                } else {
                    // Fallback for every other case, including unknown devices: a plain integer
                    // label such as "7" gives 6, and anything else gives -1.
                    try {
                        int portNo = Integer.parseInt(portId);
                        return portNo - 1;
                    } catch (Exception e) {
                        return -1;
                    }
                }
            }
        }
    }

    /**
     * Returns a map from neighbour IPv4 address to {localPort, remotePort}, both zero-based with
     * -1 meaning unresolved. The source depends on device type: XML LLDP status, JSON neighbour
     * endpoints, a UDP session, or the SNMP table. Because it is keyed by address, a later entry
     * for the same neighbour replaces an earlier one. Types with no branch, or missing data, give
     * an empty map.
     */
    public HashMap<String, int[]> getConnectedDevices(DeviceObject startDevice) {
        HashMap<String, int[]> ip_list = new HashMap<>();
        if (startDevice.getDeviceType() == 110 || (startDevice.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && startDevice.checkDeviceUdpDataFrame("Y"))) {
            // Neighbour rows are read only when the lldp_config frame exists and either the LLDP
            // or the CDP enable value is "1".
            if (startDevice.checkDeviceXmlDataFrame("lldp_config") && (XmlHandler.getXmlHandlerInstance().getValue_stax(startDevice, "lldp_config", XmlHandler.xpath_config_lldp_config_enable_lldp).equals("1") || XmlHandler.getXmlHandlerInstance().getValue_stax(startDevice, "lldp_config", XmlHandler.xpath_config_lldp_config_enable_cdp).equals("1"))) {
                if (startDevice.checkDeviceXmlDataFrame("lldp_status")) {
                    int portCount = 0;
                    try {
                        // A missing or non-numeric port count leaves 0, so no rows are read.
                        portCount = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(startDevice, "hardware_status", XmlHandler.xpath_status_hardware_num_of_ports));
                    } catch (Exception e) {
                    }
                    for (int i = 0; i < portCount; i++) {
                        // Row i of the received overview belongs to local port i, so the row index
                        // itself is the local port number.
                        String remoteIp = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(startDevice, "lldp_status", XmlHandler.xpath_status_lldp_received_overview_mgmt_ip, i);
                        String remotePortId = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(startDevice, "lldp_status", XmlHandler.xpath_status_lldp_received_overview_port_identification, i);
                        int remotePortNo = resolvePortId(remoteIp, remotePortId);
                        // Rows with an invalid or empty address are skipped; resolvePortId is
                        // still called for them first.
                        if (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteIp)) {
                            ip_list.put(remoteIp, new int[]{i, remotePortNo});
                        }
                    }
                }
            }
        } else {
            if (startDevice.getDeviceType() == 112) {
                try {
                    // Passes when either endpoint has data; both are then read, and the null
                    // checks below skip the one that is absent.
                    if (startDevice.checkDeviceJsonDataFrame("/api/v1/discovery/cdp/neighbor-information") || startDevice.checkDeviceJsonDataFrame("/api/v1/discovery/lldp/neighbor-information")) {
                        JsonNode cdpNeighborInformationJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(startDevice, "/api/v1/discovery/cdp/neighbor-information");
                        if (cdpNeighborInformationJsonNode != null) {
                            if (cdpNeighborInformationJsonNode.has("list")) {
                                JsonNode cdpNeighborInformationListJsonNode = cdpNeighborInformationJsonNode.get("list");
                                if (cdpNeighborInformationListJsonNode != null && cdpNeighborInformationListJsonNode.isArray()) {
                                    Iterator<JsonNode> elementsList = cdpNeighborInformationListJsonNode.elements();
                                    while (elementsList.hasNext()) {
                                        JsonNode neighborInformationJsonNode = elementsList.next();
                                        if (neighborInformationJsonNode.has("address") && (neighborInformationJsonNode.has("portNo") && neighborInformationJsonNode.has("portThroughInterface"))) {
                                            JsonNode remoteAddressJsonNode = neighborInformationJsonNode.get("address");
                                            if (remoteAddressJsonNode != null && remoteAddressJsonNode.has("ip") && remoteAddressJsonNode.get("ip").isArray()) {
                                                // Only the first entry of the neighbour's address
                                                // array is used.
                                                JsonNode remoteAddressIpJsonNode = remoteAddressJsonNode.get("ip").elements().next();
                                                if (remoteAddressIpJsonNode.has("addr") && ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteAddressIpJsonNode.get("addr").asText())) {
                                                    String remoteIp = remoteAddressIpJsonNode.get("addr").asText();
                                                    String localPortId = neighborInformationJsonNode.get("portNo").asText();
                                                    int localPortNo = resolvePortId(startDevice.getDeviceAddress(), localPortId);
                                                    String remotePortId = neighborInformationJsonNode.get("portThroughInterface").asText();
                                                    int remotePortNo = resolvePortId(remoteIp, remotePortId);
                                                    // CDP results are stored first; LLDP results below
                                                    // overwrite any entry for the same address.
                                                    ip_list.put(remoteIp, new int[]{localPortNo, remotePortNo});
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        JsonNode lldpNeighborInformationJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(startDevice, "/api/v1/discovery/lldp/neighbor-information");
                        if (lldpNeighborInformationJsonNode != null) {
                            if (lldpNeighborInformationJsonNode.has("remote")) {
                                JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("remote");
                                if (lldpNeighborInformationListJsonNode != null && lldpNeighborInformationListJsonNode.isArray()) {
                                    Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements();
                                    while (elementsList.hasNext()) {
                                        JsonNode neighborInformationJsonNode = elementsList.next();
                                        if (neighborInformationJsonNode.has("mgmtIP") && (neighborInformationJsonNode.has("portNo") && neighborInformationJsonNode.has("portIdentification"))) {
                                            JsonNode remoteAddressJsonNode = neighborInformationJsonNode.get("mgmtIP");
                                            if (remoteAddressJsonNode != null && remoteAddressJsonNode.isArray()) {
                                                JsonNode remoteAddressIpJsonNode = remoteAddressJsonNode.elements().next();
                                                if (remoteAddressIpJsonNode != null && ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteAddressIpJsonNode.asText())) {
                                                    String remoteIp = remoteAddressIpJsonNode.asText();
                                                    String localPortId = neighborInformationJsonNode.get("portNo").asText();
                                                    int localPortNo = resolvePortId(startDevice.getDeviceAddress(), localPortId);
                                                    String remotePortId = neighborInformationJsonNode.get("portIdentification").asText();
                                                    int remotePortNo = resolvePortId(remoteIp, remotePortId);
                                                    ip_list.put(remoteIp, new int[]{localPortNo, remotePortNo});
                                                }
                                            }
                                        }
                                    }
                                    // This return happens only when the LLDP list is present;
                                    // otherwise control reaches the final return with whatever CDP
                                    // produced.
                                    return ip_list;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    NmpLogManager.getLogManager().debugLog(e);
                }
            } else if (startDevice.getDeviceType() == 113 || startDevice.getDeviceType() == 114) {
                try {
                    // Types 113 and 114 read a single LLDP endpoint whose "ports" array holds one
                    // element per local port.
                    if (startDevice.checkDeviceJsonDataFrame("/api/v1/discovery/lldp/neighbors")) {
                        JsonNode lldpNeighborInformationJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(startDevice, "/api/v1/discovery/lldp/neighbors");
                        if (lldpNeighborInformationJsonNode != null) {
                            if (lldpNeighborInformationJsonNode.has("ports")) {
                                JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("ports");
                                if (lldpNeighborInformationListJsonNode != null && lldpNeighborInformationListJsonNode.isArray()) {
                                    Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements();
                                    while (elementsList.hasNext()) {
                                        JsonNode neighborInformationJsonNode = elementsList.next();
                                        if (neighborInformationJsonNode.has("port") && neighborInformationJsonNode.has("neighbourInfo")) {
                                            JsonNode neighbourInfo = neighborInformationJsonNode.get("neighbourInfo");
                                            if (neighbourInfo != null) {
                                                if (neighbourInfo.has("manageIpv4")) {
                                                    // The address is validated before portID is checked,
                                                    // so entries without a usable IPv4 address are
                                                    // skipped.
                                                    if (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(neighbourInfo.get("manageIpv4").asText(""))) {
                                                        if (neighbourInfo.has("portID")) {
                                                            String remoteIp = neighbourInfo.get("manageIpv4").asText();
                                                            String localPortId = neighborInformationJsonNode.get("port").asText();
                                                            int localPortNo = resolvePortId(startDevice.getDeviceAddress(), localPortId);
                                                            String remotePortId = neighbourInfo.get("portID").asText();
                                                            int remotePortNo = resolvePortId(remoteIp, remotePortId);
                                                            ip_list.put(remoteIp, new int[]{localPortNo, remotePortNo});
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    return ip_list;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    NmpLogManager.getLogManager().debugLog(e);
                }
            } else if (startDevice.getDeviceType() == 100 && startDevice.checkDeviceUdpDataFrame("H")) {
                // The number of CDP entries to request is the sum of the three H-frame counters;
                // if any of them fails to parse, the sum stays 0 and no entries are requested.
                int entryCount = 0;
                try {
                    entryCount = Integer.parseInt(startDevice.getUdpData("H", "START_SET")) + Integer.parseInt(startDevice.getUdpData("H", "USED_SETS")) + Integer.parseInt(startDevice.getUdpData("H", "LEFT_SETS"));
                } catch (Exception e) {
                }
                DeviceSelvevioUdpGetSetData getData = new DeviceSelvevioUdpGetSetData(startDevice);
                // One session is opened before the loop and closed after it, and every entry is
                // fetched through it by index.
                getData.startSecuredSession(1000, false);
                String articleNumber = startDevice.getUdpData("M", "ARTNO");
                for (int j = 0; j < entryCount; j++) {
                    byte[] buforIn = getData.getCdpSwitchEntryInfo(j);
                    // A null response for an index skips only that entry.
                    if (buforIn != null) {
                        String remoteIp = getData.getDataFrom_CDP_ENTRY_I_frame("IP_ADDRESS", buforIn);
                        // MS450 devices deliver the address octets in reverse order
                        if (articleNumber.startsWith("MS450")) {
                            try {
                                String newIp = "";
                                String[] ipAddressBytes = remoteIp.split("\\.");
                                if (ipAddressBytes != null && ipAddressBytes.length == 4) {
                                    for (int x = 3; x >= 0; x--) {
                                        newIp += ipAddressBytes[x];
                                        if (x != 0) {
                                            newIp += ".";
                                        }
                                    }
                                    if (applicationLogic.isValidIPv4(newIp)) {
                                        remoteIp = newIp;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        int localPortNo = -1;
                        try {
                            // The local port comes from the H-frame key for entry j, minus one; if
                            // it is missing or unparsable, it stays -1 and the entry is dropped at
                            // the check below.
                            localPortNo = Integer.parseInt(startDevice.getUdpData("H", "PORT_NUMBER_ENTRY" + j)) - 1;
                        } catch (Exception e) {
                        }
                        String remotePortId = getData.getDataFrom_CDP_ENTRY_I_frame("PORT_ID", buforIn);
                        int remotePortNo = resolvePortId(remoteIp, remotePortId);
                        if (localPortNo != -1) {
                            if (applicationLogic.isValidIPv4(remoteIp)) {
                                ip_list.put(remoteIp, new int[]{localPortNo, remotePortNo});
                            }
                        }
                    }
                }
                getData.closeSecuredSession();
                return ip_list;
            } else if (startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX ||
                    startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP ||
                    startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP ||
                    startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M ||
                    startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M ||
                    startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M ||
                    startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M) {
                // Each key with the first prefix marks one neighbour entry, and its suffix is the
                // index used to build the sibling keys for address, local port label and remote
                // port label.
                if (startDevice.getDeviceHashMapDataSNMP() != null) {
                    Iterator<String> keysIterator = startDevice.getDeviceHashMapDataSNMP().keySet().iterator();
                    while (keysIterator.hasNext()) {
                        String oid = keysIterator.next();
                        if (oid.startsWith(".1.0.8802.1.1.2.1.4.1.1.4.")) {
                            try {
                                // Leaves the index suffix. Example: prefix + "0.3.1" gives index
                                // "0.3.1".
                                String index = oid.replaceAll(".1.0.8802.1.1.2.1.4.1.1.4.", "");
                                // A missing address entry gives "", which fails the IPv4 check, so
                                // the entry is skipped.
                                String remoteIp = startDevice.getDeviceHashMapDataSNMP().
                                        getOrDefault(".1.0.8802.1.1.2.1.4.2.1.2." + index, "")
                                        .replaceAll("\n", "");
                                // Port labels are resolved through resolvePortId when their keys
                                // exist, and -1 otherwise; the remote label is resolved against
                                // the remote address.
                                int localPortNo = startDevice.getDeviceHashMapDataSNMP()
                                        .containsKey(".1.0.8802.1.1.2.1.3.7.1.3." + index) ? resolvePortId(startDevice.getDeviceAddress(), startDevice.getDeviceHashMapDataSNMP()
                                        .get(".1.0.8802.1.1.2.1.3.7.1.3." + index)) : -1;
                                int remotePortNo = startDevice.getDeviceHashMapDataSNMP()
                                        .containsKey(".1.0.8802.1.1.2.1.4.1.1.7." + index) ? resolvePortId(remoteIp, startDevice.getDeviceHashMapDataSNMP()
                                        .get(".1.0.8802.1.1.2.1.4.1.1.7." + index)) : -1;
                                if (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteIp)) {
                                    ip_list.put(remoteIp, new int[]{localPortNo, remotePortNo});
                                }
                            } catch (Exception e) {
                                NmpLogManager.getLogManager().debugLog(e);
                            }
                        }
                    }
                }
                return ip_list;
            } else if (startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_NON_SELVEVIO || startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX) {
                if (startDevice.getDeviceHashMapDataSNMP() != null) {
                    Iterator<String> keysIterator = startDevice.getDeviceHashMapDataSNMP().keySet().iterator();
                    while (keysIterator.hasNext()) {
                        String oid = keysIterator.next();
                        if (oid.startsWith(".1.0.8802.1.1.2.1.4.1.1.4.")) {
                            try {
                                String index = oid.replaceAll(".1.0.8802.1.1.2.1.4.1.1.4.", "");
                                int localPortNo = -1;
                                int remotePortNo = -1;
                                String remoteIp = null;
                                Iterator<String> keysIterator_tmp = startDevice.getDeviceHashMapDataSNMP().keySet().iterator();
                                // The scan stops at the first key with the index prefix, even if
                                // that key's suffix does not yield an address.
                                while (keysIterator_tmp.hasNext()) {
                                    String oid_tmp = keysIterator_tmp.next();
                                    if (oid_tmp.startsWith(".1.0.8802.1.1.2.1.4.2.1.3." + index + ".1.")) {
                                        String[] tmp = oid_tmp.replaceAll(".1.0.8802.1.1.2.1.4.2.1.3." + index + ".1.", "").split("\\.");
                                        // The suffix must have five dot-separated parts with the
                                        // first equal to "4"; the remaining four are the octets.
                                        if (tmp != null && tmp.length == 5) {
                                            if (tmp[0].equals("4")) {
                                                if (startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX) {
                                                    remoteIp = tmp[1] + "." + tmp[2] + "." + tmp[3] + "." + tmp[4];
                                                } else {
                                                    remoteIp = tmp[4] + "." + tmp[3] + "." + tmp[2] + "." + tmp[1];
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                                // The local port comes only from a three-part index, using its
                                // middle part minus one. Example: "0.3.1" gives 2, and any other
                                // shape leaves -1.
                                if (index.split("\\.").length == 3) {
                                    localPortNo = Integer.parseInt(index.split("\\.")[1]) - 1;
                                }
                                if (startDevice.getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.7." + index)) {
                                    remotePortNo = resolvePortId(remoteIp, startDevice.getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.7." + index));
                                }
                                // If no address was found, remoteIp is still null at this check.
                                if (ApplicationLogic.getApplicationLogicInstance().isValidIPv4(remoteIp)) {
                                    ip_list.put(remoteIp, new int[]{localPortNo, remotePortNo});
                                }
                            } catch (Exception e) {
                                NmpLogManager.getLogManager().debugLog(e);
                            }
                        }
                    }
                }
                return ip_list;
            }
        }
        // Reached for types without a branch and whenever a branch's required data is missing,
        // returning an empty or partly filled map.
        return ip_list;
    }

    /**
     * Saves an uploaded background under dataDir/custom/topology/backgrounds, deleting the node's
     * previous image first. With no file, it only deletes the old image when removeOldImage is
     * set.
     */
    public void storeNodeTopologyImage(MultipartFile file, String nodeId, boolean removeOldImage) {
        String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/topology/backgrounds";
        try {
            File directory = new File(locationPath);
            if (!directory.exists()) {
                // mkdirs creates any missing parent directories too; its result is not checked.
                directory.mkdirs();
            }
            if (file != null) {
                // FilenameUtils.getName keeps only the last path segment of the client's filename.
                // getNodeBackgroundImage later finds the file only when that name without its
                // extension equals the node id, for example "n42.png" for node "n42".
                File fileToWrite = new File(locationPath + "/" + FilenameUtils.getName(file.getOriginalFilename()));
                try {
                    // The old image is removed before the new file is written, so an upload with a
                    // different extension does not leave two matching files.
                    removeBackgroundImage(nodeId);
                    fileToWrite.createNewFile();
                    file.transferTo(fileToWrite);
                } catch (IllegalStateException | IOException | InterruptedException e) {
                    NmpLogManager.getLogManager().debugLog(e);
                }
            } else {
                try {
                    if (removeOldImage) {
                        removeBackgroundImage(nodeId);
                    }
                } catch (IOException | InterruptedException e) {
                    // Delete failures, including the IOException after the retry limit, are logged
                    // here and not passed to the caller.
                    NmpLogManager.getLogManager().debugLog(e);
                }
            }
        } catch (IllegalStateException e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    /**
     * Returns the first file in the backgrounds folder whose name without its extension equals
     * nodeId, or null. File.listFiles gives no guaranteed order, so with several matching
     * extensions the one returned is not fixed.
     */
    public File getNodeBackgroundImage(String nodeId) {
        File folder = new File(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/topology/backgrounds");
        File[] listOfFiles;
        if (folder != null && folder.exists()) {
            listOfFiles = folder.listFiles();
            List<File> list = Arrays.asList(listOfFiles);
            File backgroundImage = list.stream()
                    .filter(file -> file.getName() != null && FilenameUtils.removeExtension(file.getName()).equals(nodeId))
                    .findFirst()
                    .orElse(null);
            return backgroundImage;
        }
        return null;
    }

    public void removeBackgroundImage(String nodeId) throws IOException, InterruptedException {
        // Does nothing when no image exists; the exceptions are passed to the caller.
        File found = getNodeBackgroundImage(nodeId);
        if (found != null) {
            // Deletion is retried every 200 ms until the file is gone, with a garbage collection
            // between attempts; after 25 failed attempts an IOException is thrown.
            int tries = 0;
            while (found.exists()) {
                if (++tries > 25) {
                    throw new IOException("Could not delete " + found);
                }
                found.delete();
                Thread.sleep(200);
                System.gc();
            }
        }
    }

    /**
     * Keeps the topology's device data in step with the node's current direct children: existing
     * entries are kept, children without one get a new entry, and entries for devices that are no
     * longer children are dropped.
     */
    private void handleDevicesData(NodeTopology topology, DevicesLogicTree.TreeNode foundNode) {
        List<TopologyDeviceData> devsDataOrig = topology.getDevicesData();
        // Example: stored [A, B] with children [B, C] first becomes [A, B, C] in the topology's
        // own list, and filtering then gives [B, C]; the order of existing entries is kept.
        if (!devsDataOrig.isEmpty()) {
            List<String> nodesIds = foundNode.getChildNodes().stream().map(node -> node.getId()).collect(Collectors.toList());
            nodesIds.forEach(nodeId -> {
                TopologyDeviceData foundNodeData = devsDataOrig.stream().filter(data -> data.getDeviceId().equals(nodeId)).findFirst().orElse(null);
                if (foundNodeData == null) {
                    devsDataOrig.add(new TopologyDeviceData(nodeId));
                }
            });
            List<TopologyDeviceData> filtered = devsDataOrig.stream().filter(data -> nodesIds.contains(data.getDeviceId())).collect(Collectors.toList());
            topology.setDevicesData(filtered);
        } else {
            // With no stored data, one entry is created per child, in the order of the child
            // nodes.
            List<TopologyDeviceData> newDevsData = new ArrayList<>();
            foundNode.getChildNodes().forEach(tNode -> {
                newDevsData.add(new TopologyDeviceData(tNode.getId()));
            });
            topology.setDevicesData(newDevsData);
        }
    }

    /**
     * Recomputes edges for the stored topology and, outside the all-devices view, refreshes device
     * data and merges user off-map edges. It changes and returns the same instance without saving
     * it.
     */
    public NodeTopology updateTopologyData(NodeTopology topology, boolean allDevicesViewType, int viewType) {
        updateTopologyEdgesData(topology.getNodeId(), viewType, topology);
        DevicesLogicTree.TreeNode foundNode = DevicesList.getDevicesListInstance().getLogicTree().findTreeNodeById(topology.getNodeId());
        if (!allDevicesViewType && foundNode != null) {
            // Device data is synced only for topologies without custom connections; off-map edges
            // are merged in both cases.
            boolean automaticConnections = !topology.isCustomConnections();
            if (automaticConnections) {
                handleDevicesData(topology, foundNode);
            }
            getUserOffMapConnections(topology);
        }
        return topology;
    }

    /**
     * Adds the node's background image, if one exists, to the given list as an attachment named
     * "image".
     */
    public void assignBackgroundImageToTopology(List<Attachment> attachements, NodeTopology topology) throws IOException {
        File backgroundImage = getNodeBackgroundImage(topology.getNodeId());
        if (backgroundImage != null) {
            if (backgroundImage.exists()) {
                byte[] arrayData;
                // The whole file is read into memory, and try-with-resources closes the stream
                // even if the read fails.
                try (InputStream in = new FileInputStream(backgroundImage)) {
                    arrayData = IOUtils.toByteArray(in);
                }
                Path path = backgroundImage.toPath();
                // Files.probeContentType can return null when the type is not recognised, and that
                // value is passed to the attachment as it is.
                String mimeType = Files.probeContentType(path);
                attachements.add(new Attachment("image", mimeType, arrayData));
            }
        }
    }

}
