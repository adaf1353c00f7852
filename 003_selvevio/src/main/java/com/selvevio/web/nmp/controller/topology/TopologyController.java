/*
 * Keeps network-map topologies in a JPA store and builds their links from neighbor data that
 * devices report. Each NodeTopology belongs to a tree node and holds three edge lists: custom,
 * physical and off-map. Neighbor data from XML, JSON, UDP or SNMP sources is turned into pairs of
 * local and remote port indexes, which createEdge converts into TopologyEdge objects. An edge with
 * only one end inside a group is off-map, and a NodesOffMapConnection row links it to the topology
 * at its other end. After the device tree changes, updateTopologiesByTree reconciles those rows
 * and every topology's edges on a background thread, and background images are stored as files
 * named after the node id.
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
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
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

/**
 * Lazily created singleton; every persistence method relies on the static entity manager factory
 * that the private constructor sets.
 */
public class TopologyController {
	
	/**
	 * Application logic used here only for isValidIPv4 checks on neighbor addresses before they
	 * become map keys.
	 */
	private ApplicationLogic al = null;
	/**
	 * Static but assigned in the instance constructor, so it stays null until
	 * getTopologyController has been called once.
	 */
	private static SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	private static TopologyController topologyController;

	
	private TopologyController() {
		jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
		al = ApplicationLogic.getApplicationLogicInstance();
	}
	
	/**
	 * Loads every stored topology and returns null instead of a list when the query throws;
	 * updateTopologiesByTree iterates this result directly.
	 */
	public List<NodeTopology> getNodeTopologies() {
		EntityManager entityManager = null;
		  try {
			entityManager = jpaEntityManagerFactory.getCommonEntityManager();
			List<NodeTopology> topologies = entityManager
					.createQuery("SELECT e FROM NodeTopology e", NodeTopology.class)
					.getResultList();
			
			return topologies;
		  } catch (Exception e) {
			  // Unlike the other lookups, the failure is not logged, so callers can tell only from
			  // the null result.
			  return null;
		  }
	}
	
	public static TopologyController getTopologyController() {
		if (topologyController == null) {
			topologyController = new TopologyController();
		}
		return topologyController;
	}
	
	/**
	 * Returns the transaction of the common entity manager without starting it; the caller must
	 * begin and commit it.
	 */
	public EntityTransaction getEntityTransaction() {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        return entitymanager.getTransaction();
	}
	
	/**
	 * Deletes the topology in its own committed transaction, then cleans up its off-map
	 * connections. Each cleanup step opens further transactions through updateTopology and
	 * removeNodesOffMapConection, so a failure there leaves the topology already deleted.
	 */
	public void removeTopology(NodeTopology topology) {
    	EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
    	entitymanager.getTransaction().begin();
    	entitymanager.remove(topology);
		entitymanager.flush();
		entitymanager.getTransaction().commit();
		// Runs after the commit and looks up connections by the deleted topology's node id, so it
		// still finds rows that point at it.
		cleanNodesOffMapConnection(topology);
	}

	/**
	 * Persists one connection in its own transaction; storeOffMapConnections calls this once per
	 * pending connection.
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
	 * Compares only endpoint ids and ignores direction, so an edge from A to B equals one from B
	 * to A whatever their ports, ids or types.
	 */
	private boolean areEdgesEqual(TopologyEdge edge, TopologyEdge edge2) {
		if (
			(edge.getFrom().equals(edge2.getFrom()) && edge.getTo().equals(edge2.getTo()))
			||
			(edge.getFrom().equals(edge2.getTo()) && edge.getTo().equals(edge2.getFrom()))
			) {
				return true;
		}
		return false;
	}

	/**
	 * Everything runs in one transaction. For each connection, the matching edge is stripped from
	 * the topologies at both ends and each is merged; then the connection itself is removed. A
	 * topology that is not found is skipped, and an empty list still begins and commits an empty
	 * transaction.
	 */
	public void removeNodesOffMapConections(List<NodesOffMapConnection> connections) {
    	EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
    	entitymanager.getTransaction().begin();
    	connections.forEach(connection -> {
    		NodeTopology top1 = getTopologyByNodeId(connection.getTopologyNodeIdFrom());
    		if (top1 != null) {
    			top1.getEdges().removeIf(edge -> areEdgesEqual(edge, connection.getEdge()));
				entitymanager.merge(top1);
			}
    		NodeTopology top2 = getTopologyByNodeId(connection.getTopologyNodeIdTo());
    		if (top2 != null) {
    			top2.getEdges().removeIf(edge -> areEdgesEqual(edge, connection.getEdge()));
				entitymanager.merge(top2);
    		}
			entitymanager.remove(connection);
    	});
		
		entitymanager.flush();
		entitymanager.getTransaction().commit();
	}
	
	/**
	 * Returns the managed copy produced by merge, or null for a null topology. Callers that edit
	 * the topology again must use the returned instance.
	 */
	private NodeTopology removeEdgeFromTopology(NodeTopology topology, TopologyEdge edge, EntityManager entityManager) {
		if (topology != null) {
			topology.getEdges().removeIf(e -> areEdgesEqual(e, edge));
			return entityManager.merge(topology);
		}
		return null;
	}
	
	/**
	 * Works inside the caller's transaction. If an edge equal in either direction already exists,
	 * only its type changes to CUSTOM; otherwise the given edge is marked CUSTOM and appended. A
	 * null topology is ignored.
	 */
	private void updateOrCreateEdgeInTopology(NodeTopology topology, TopologyEdge edge, EntityManager entityManager) {
		if (topology != null) {
			// update state if connection already exists
			TopologyEdge foundConnection = topology.getEdges().stream().filter(e -> e != null && areEdgesEqual(e, edge)).findFirst().orElse(null);
			if (foundConnection != null) {
				foundConnection.setType("CUSTOM");
			} else {
				edge.setType("CUSTOM");
					topology.getEdges().add(edge);
			}
			entityManager.merge(topology);
		}
	}
	
	/**
	 * Applies the newIdFrom and newIdTo that updateOffMapConnections set on each connection. When
	 * both new ids name the same group, the link is now internal: it leaves the old topologies,
	 * becomes a CUSTOM edge of that group, and the connection row is deleted. Otherwise the edge
	 * leaves each topology whose id changed and the row is rewritten with the new ids. All of this
	 * is one transaction; an exception is printed and the commit is skipped.
	 */
	public void updateNodesOffMapConections(List<NodesOffMapConnection> connections) {
		try {
			// An empty list returns before a transaction is opened.
			if (connections.isEmpty()) {
				return;
			}
			EntityManager entityManager = jpaEntityManagerFactory.getLocalEntityManager();
			entityManager.getTransaction().begin();
			for (NodesOffMapConnection connection: connections) {
				String oldIdFrom = connection.getTopologyNodeIdFrom();
				String oldIdTo = connection.getTopologyNodeIdTo();
				String newIdFrom = connection.getNewIdFrom();
				String newIdTo =  connection.getNewIdTo();
				// Skips any connection that lacks an edge, an old id or a new id, rather than
				// half-updating it.
				if (newIdFrom == null || newIdTo == null || connection == null || connection.getEdge() == null ||
			      oldIdFrom == null || oldIdTo == null) {
			    	continue;
			    }
			    TopologyEdge connectionEdge = connection.getEdge();
			    NodeTopology topologyFrom = getTopologyByNodeId(oldIdFrom);
				NodeTopology topologyTo = getTopologyByNodeId(oldIdTo);
				// Example: edge d1 to d2 is stored with groups G1 and G2, and d2 moves into G1, so
				// both new ids are G1. The edge is removed from G2's topology, since the old to-id
				// changed, and is then added or updated as CUSTOM in G1's topology.
				if (newIdFrom.equals(newIdTo)) {
					// remove from old group
					if (!newIdFrom.equals(oldIdFrom)) {
						topologyFrom = removeEdgeFromTopology(topologyFrom, connectionEdge, entityManager);
					}
					if (!newIdTo.equals(oldIdTo)) {
						topologyTo = removeEdgeFromTopology(topologyTo, connectionEdge, entityManager);
					}
					// add edge to group
					
					NodeTopology topology = getTopologyByNodeId(newIdTo);
					if (newIdTo.equals(oldIdFrom)) {
						topology = topologyFrom;
					}
					
					if (newIdTo.equals(oldIdTo)) {
						topology = topologyTo;
					}
					
					updateOrCreateEdgeInTopology(topology, connectionEdge, entityManager);
					
					// remove needs a managed instance, so the connection loaded elsewhere is
					// merged into this manager first and the merged copy is deleted.
					NodesOffMapConnection managedConnection = entityManager.merge(connection);
					entityManager.remove(managedConnection);
				} else {
					// modify off map nodes id's in offmap connection relation resource
					if (!newIdFrom.equals(oldIdFrom)) {
						//remove edge from old
						removeEdgeFromTopology(topologyFrom, connectionEdge, entityManager);
						//set new from id
						connection.setTopologyNodeIdFrom(newIdFrom);
					}
					if (!newIdTo.equals(oldIdTo)) {
						//remove edge from old
						removeEdgeFromTopology(topologyTo, connectionEdge, entityManager);
						//set new To id
						connection.setTopologyNodeIdTo(newIdTo);
					}
					// Merges the connection so its rewritten group ids are stored; the edge
					// removals above were already merged by removeEdgeFromTopology.
					entityManager.merge(connection);
				}
			}
			
			entityManager.flush();
			entityManager.getTransaction().commit();
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For each stored connection touching this topology, the mirrored edge is removed from the
	 * topology at the other end and the row is deleted, each in its own transaction. A null or
	 * empty lookup result does nothing.
	 */
	private void cleanNodesOffMapConnection(NodeTopology topology) {
		List<NodesOffMapConnection> connections = getNodesOffMapConnections(topology.getNodeId());
		if (connections == null || connections.isEmpty()) {
			return;
		}
		Iterator<NodesOffMapConnection> iterator = connections.iterator();
        while (iterator.hasNext()) {
        	NodesOffMapConnection conn = iterator.next();
        	removeEdgeFromTheSecondSide(conn, topology.getNodeId());
        	removeNodesOffMapConection(conn);
        }
	}
	
	/**
	 * Persists the connections carried on the topology, then replaces that list with an empty one
	 * so the same connections are not persisted again on a later call.
	 */
	public void storeOffMapConnections(NodeTopology topology) {
		List<NodesOffMapConnection> connections = topology.getNodesOffMapConnections();
		if (connections != null && !connections.isEmpty()) {
			connections.forEach(connection -> persistNodesOffMapConection(connection));
		}
		topology.setNodesOffMapConnections(new ArrayList<>());
	}
	
	/**
	 * Order matters: pending off-map connections are stored first, then the topology is merged.
	 * The managed merged instance is returned, not the argument.
	 */
	public NodeTopology updateTopology(NodeTopology topology) {
		storeOffMapConnections(topology);
		
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
    	entitymanager.getTransaction().begin();
		NodeTopology mergedTopology = entitymanager.merge(topology);
		entitymanager.flush();
		entitymanager.getTransaction().commit();
		return mergedTopology;
	}
	
	/**
	 * Inserts a new topology in its own transaction; initializeNewTopology calls this for the node
	 * and for each folder it builds.
	 */
	public void persistTopology(NodeTopology topology) {
    	EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
    	entitymanager.getTransaction().begin();
		entitymanager.persist(topology);
		entitymanager.flush();
		entitymanager.getTransaction().commit();
	}
	
	/**
	 * Applies the same direction-free rule as areEdgesEqual, but to raw node ids; returns the
	 * first match or null.
	 */
	private TopologyEdge findEdge(String from, String to, List<TopologyEdge> edges) {
		TopologyEdge foundEdge = edges.stream()
				  .filter(edge -> (edge.getFrom().equals(from) && edge.getTo().equals(to)) || (edge.getFrom().equals(to) && edge.getTo().equals(from)))
				  .findFirst()
				  .orElse(null);
		return foundEdge;
	}
	
	/**
	 * Builds edges for a single device node. getConnectedDevices gives a map from neighbor IP to
	 * {local port, remote port}, and each neighbor is resolved to its DeviceObject and tree node.
	 * The pair then either becomes a new edge or completes an edge that the neighbor's own scan
	 * already added to the shared list. A node without a device, an unknown neighbor, or a
	 * neighbor with no tree node adds nothing, and exceptions are logged per neighbor.
	 */
	private void createEdge(TreeNode foundNode, List<TopologyEdge> edges) {
		HashMap<String, int[]> hmap = new HashMap<>();
		
	    if (foundNode != null && foundNode.getDeviceObject() != null) {
			hmap = getConnectedDevices(foundNode.getDeviceObject());
			DeviceObject deviceFrom = foundNode.getDeviceObject();
			hmap.forEach((deviceToIpAddress, ports) -> {
			  // Every producer in getConnectedDevices stores two-element arrays, but any other
			  // length is skipped here.
			  if (ports != null && ports.length == 2) {
			    try {
			      DeviceObject deviceTo = DevicesList.getDevicesListInstance().getDeviceObject(deviceToIpAddress);
					if (deviceTo != null) {
					  TreeNode node = (TreeNode) deviceTo.getTreeNode();
	                  if (node != null) {
						// A match here means the neighbor was scanned earlier in the same pass and
						// created the edge with itself as from, so this device is that edge's to
						// end.
						TopologyEdge existingEdge = this.findEdge(foundNode.getId(), node.getId(), edges);
	                    if (existingEdge == null) {
	                      int portFrom = ports[0];
	                      int portTo = ports[1];
	                      String portFromName = getPortString(deviceFrom, portFrom);
	                      String portToName = getPortString(deviceTo, portTo);
	                      boolean portFromStatus = deviceFrom.checkDeviceLinkStatus(-1, -1, -1, portFrom);
	                      boolean portToStatus = deviceTo.checkDeviceLinkStatus(-1, -1, -1, portTo);
	                      // A fresh random id; initializeTopologyEdgesUsingLLDP later separates
	                      // off-map edges from physical ones by id, so ids must not collide within
	                      // a pass.
	                      String edgeId = UUID.randomUUID().toString();
	                      TopologyEdge edge = new TopologyEdge(edgeId, foundNode.getId(), node.getId(), portFromName, portToName, portFrom, portTo, deviceFrom.getDeviceAddress(), deviceToIpAddress, portFromStatus, portToStatus);
						  edges.add(edge);
	                    } else {
	                      // Ports are swapped because the existing edge starts at the neighbor.
	                      // Example: A created edge A to B earlier. Scanning B gives {bLocal,
	                      // aRemote}, so portFrom = aRemote on device A and portTo = bLocal on B.
	                      // An unresolved -1 slot is filled only on the end whose IP equals this
	                      // device's address, and the link statuses are then checked in the same
	                      // orientation.
	                      int portFrom = ports[1];
	                      int portTo = ports[0];
	                      String portFromName = getPortString(deviceTo, portFrom);
	                      String portToName = getPortString(deviceFrom, portTo);
	                      if (existingEdge.getPortFrom() == -1 && existingEdge.getIpAddressFrom().equals(deviceFrom.getDeviceAddress())) {
	                        existingEdge.setPortFrom(portFrom);
	                        existingEdge.setPortFromName(portFromName);
	                      } else if (existingEdge.getPortTo() == -1 && existingEdge.getIpAddressTo().equals(deviceFrom.getDeviceAddress())) {
	                        existingEdge.setPortTo(portTo);
	                        existingEdge.setPortToName(portToName);
	                      }
	                      boolean portFromStatus = deviceTo.checkDeviceLinkStatus(-1, -1, -1, portFrom);
	                      boolean portToStatus = deviceFrom.checkDeviceLinkStatus(-1, -1, -1, portTo);
	                      existingEdge.setPortFromStatus(portFromStatus);
	                      existingEdge.setPortToStatus(portToStatus);
	                    }
					  }
					}
	              } catch (Exception e) {
	            	NmpLogManager.getLogManager().debugLog(e);
	              }
			    }
			  });
	      }
    
  }
	
	/**
	 * Scans a device node, or each direct child of a group node, to collect discovered edges. It
	 * then splits them: an edge with exactly one end among the node's devices becomes OFF_MAP, and
	 * all others become physical. Both lists are replaced on the topology, except when the node id
	 * is not in the tree.
	 */
	public void initializeTopologyEdgesUsingLLDP(String nodeId, NodeTopology topology) {
		List<TopologyEdge> edges = new ArrayList<>();
		List<TopologyEdge> physicalEdges = new ArrayList<>();
		List<TopologyEdge> offMapEdges = new ArrayList<>();
		try {
			DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
			TreeNode foundNode = deviceLogicTree.findTreeNodeById(nodeId);
			if (foundNode == null) {
				// Returns before the setters, so the topology's existing physical and off-map
				// lists stay as they were.
				return;
			}
			
	    	if (foundNode.isDevice()) {
	    		createEdge(foundNode, edges);
	    	} else if(foundNode.getChildNodes() != null) {
	    		foundNode.getChildNodes().forEach(dev -> {
				  createEdge(dev, edges);
				});
	    	}
	    	List<TreeNode> devices = deviceLogicTree.getDevicesOfNode(foundNode);
			List<String> devicesIds = devices.stream().map(dev -> dev.getId()).collect(Collectors.toList());
			// Exclusive membership test. Example: with devices {d1, d2}, edge d1 to d2 stays
			// physical, while d1 to x and x to d2 are off-map.
			offMapEdges = edges.stream().filter(edge -> (!devicesIds.contains(edge.getFrom()) && devicesIds.contains(edge.getTo())) || (!devicesIds.contains(edge.getTo()) && devicesIds.contains(edge.getFrom()))).collect(Collectors.toList());
			offMapEdges.forEach(edge -> edge.setType("OFF_MAP"));
			List<String> offMapIds = offMapEdges.stream().map(edge -> edge.getId()).collect(Collectors.toList());
			// Physical edges are the complement by id, which is why createEdge gives every edge a
			// unique UUID.
			physicalEdges = edges.stream().filter(edge -> !offMapIds.contains(edge.getId())).collect(Collectors.toList());
	    } catch (Exception e) {
	    	NmpLogManager.getLogManager().debugLog(e);
	    }
		// Reached even after a caught exception, so the topology gets whatever lists were assigned
		// by then, which are empty if the split was not reached.
		topology.setPhysicalEdges(physicalEdges);
		topology.setOffMapEdges(offMapEdges);
	}

	/**
	 * Returns the first topology with this node id, or null when none matches or the query throws
	 * (the error is logged).
	 */
	public NodeTopology getTopologyByNodeId(String nodeId) {
		  EntityManager entityManager = null;
		  try {
			entityManager = jpaEntityManagerFactory.getCommonEntityManager();
			  Optional<NodeTopology> result = entityManager.createQuery("SELECT e FROM NodeTopology e WHERE e.nodeId =:nodeId", NodeTopology.class)
					  .setParameter("nodeId", nodeId)
					  .getResultStream()
					  .findFirst();
			if (result.isPresent()) {
				return result.get();
		    } else {
		    	return null;
		    }
			
		  } catch (Exception e) {
			  NmpLogManager.getLogManager().debugLog(e);
			  return null;
		  }
	  }
	
	/**
	 * Finds connections where the node is either end; returns null rather than an empty list when
	 * the query throws.
	 */
	public List<NodesOffMapConnection> getNodesOffMapConnections(String nodeId) {
		  EntityManager entityManager = null;
		  try {
			entityManager = jpaEntityManagerFactory.getCommonEntityManager();
			List<NodesOffMapConnection> result = entityManager.createQuery("SELECT e FROM NodesOffMapConnection e WHERE e.topologyNodeIdFrom =:nodeId OR e.topologyNodeIdTo =:nodeId", NodesOffMapConnection.class)
					  .setParameter("nodeId", nodeId)
					  .getResultList();
			return result;
		  } catch (Exception e) {
			  NmpLogManager.getLogManager().debugLog(e);
			  return null;
		  }
	  }

	/**
	 * Loads every stored connection; the result is null on failure, and updateOffMapConnections
	 * iterates it as is.
	 */
	public List<NodesOffMapConnection> getNodesOffMapConnections() {
	  EntityManager entityManager = null;
	  try {
		entityManager = jpaEntityManagerFactory.getCommonEntityManager();
		List<NodesOffMapConnection> result = entityManager.createQuery("SELECT n FROM NodesOffMapConnection n", NodesOffMapConnection.class)

				  .getResultList();
		return result;
	  } catch (Exception e) {
		  NmpLogManager.getLogManager().debugLog(e);
		  return null;
	  }
	}
	
	/**
	 * Returns a new edge oriented for topology t1. When t1 is the connection's from side, the
	 * orientation is kept; otherwise ends, IPs, ports and port names are swapped. Id and type are
	 * copied, but link statuses and the alarm flag are not.
	 */
	public TopologyEdge fitEdgeToTopology(TopologyEdge copy, NodeTopology t1, NodesOffMapConnection conn) {
		String from;
		String to;
		String ipFrom;
		String ipTo;
		String portFromName;
		String portToName;
		int portFrom;
		int portTo;
		// A connection with no from-id counts as not matching, so the edge comes back reversed.
		boolean isFrom = (conn.getTopologyNodeIdFrom() != null) && conn.getTopologyNodeIdFrom().equals(t1.getNodeId());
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
	 * Takes the connection end that is not topologyNodeId. If topologyNodeId matches neither end,
	 * the from side is used. It removes the matching edge from that topology and saves it through
	 * updateTopology in a separate transaction.
	 */
	public void removeEdgeFromTheSecondSide(NodesOffMapConnection conn, String topologyNodeId) {
		String id = (conn.getTopologyNodeIdFrom().equals(topologyNodeId)) ? conn.getTopologyNodeIdTo() : conn.getTopologyNodeIdFrom();
		NodeTopology topologyWithRelation = getTopologyByNodeId(id);
		if (topologyWithRelation != null) {
			TopologyEdge edge = conn.getEdge();
			if (edge != null) {
				TopologyEdge foundEdgeToRemove = findEdge(edge.getFrom(), edge.getTo(), topologyWithRelation.getEdges());
				TopologyEdge copy = findEdge(edge.getFrom(), edge.getTo(), topologyWithRelation.getEdges());
				// Saves only when a matching edge was found, so a topology without the edge is not
				// written.
				if (foundEdgeToRemove != null || copy != null) {
					topologyWithRelation.getEdges().remove(foundEdgeToRemove);
					topologyWithRelation.getEdges().remove(copy);
					updateTopology(topologyWithRelation);
				}
			}
		}
	}

	/**
	 * Rebuilds topology.getEdges as the off-map edges followed by all other typed edges. In read
	 * mode (updateMode false), stored connections whose edge is missing are added, oriented by
	 * fitEdgeToTopology, when they touch a device under groupNode. In update mode, the current
	 * off-map list is taken as the truth: connections whose edge id is absent are deleted, along
	 * with the mirrored edge at the other side. With no stored connections the edges are left
	 * untouched.
	 */
	public void initializeTopologyCustomOffMapEdges(NodeTopology topology, boolean updateMode, TreeNode groupNode) {
		  List<NodesOffMapConnection> offMapConnections = getNodesOffMapConnections(topology.getNodeId());
		  if (offMapConnections == null || offMapConnections.isEmpty()) {
			  return;
		  } else {
			  // Edges with a null type fall into neither list, so they disappear when the edges
			  // are reset at the end.
			  List<TopologyEdge> edges = topology.getEdges().stream().filter(edge -> edge.getType() != null && !edge.getType().equals("OFF_MAP")).collect(Collectors.toList());
			  List<TopologyEdge> customEdges = topology.getEdges().stream().filter(edge -> edge.getType() != null && edge.getType().equals("OFF_MAP")).collect(Collectors.toList());
			  if (!updateMode) {
				  List<String> ids = customEdges.stream().map(edge -> edge.getId()).collect(Collectors.toList());
				  // In read mode, a missing group node or one with no devices returns early and
				  // leaves the edge list unchanged.
				  if (groupNode == null) {
					  return;
	              }
				  ArrayList<TreeNode> treeDevicesList = new ArrayList<>();
				  groupNode.getChildDeviceNodesList(treeDevicesList);
				  if (treeDevicesList == null || treeDevicesList.isEmpty()) {
					  return;
				  }
				  List<String> treeDevicesIds = treeDevicesList.stream().map(TreeNode::getId).collect(Collectors.toList());
				  offMapConnections.forEach(conn -> {
					if (conn.getEdge() == null) { return; }
					// Example: connection edge e1 joins d1 in this group to x elsewhere. If e1's
					// id is not already among this topology's off-map edges, a copy oriented with
					// this side as from is appended.
					if (!ids.contains(conn.getEdge().getId()) && anyDeviceOnTreeOfEdge(treeDevicesIds, conn.getEdge())) {
						customEdges.add(this.fitEdgeToTopology(conn.getEdge(), topology, conn));
					}
				  });
			  }
			  if (updateMode) {
				  List<String> currentIds = customEdges.stream().map(edge -> edge.getId()).collect(Collectors.toList());
				  Iterator<NodesOffMapConnection> connectionIterator = offMapConnections.iterator();
			      while (connectionIterator.hasNext()) {
			          NodesOffMapConnection connection = connectionIterator.next();
					  TopologyEdge edge = connection.getEdge();
					  // A connection whose edge was removed from the topology's off-map list in
					  // the editor is cleaned up both in storage and on the other side's map.
					  if (edge != null && !currentIds.contains(edge.getId())) {
						  NodesOffMapConnection offMapConnection = offMapConnections.stream().filter(conn -> conn.getEdge().getId() == edge.getId()).findFirst().orElse(null);
						  if (offMapConnection != null) {
							removeEdgeFromTheSecondSide(offMapConnection, topology.getNodeId());
							removeNodesOffMapConection(offMapConnection);
						  }
						  // Also drops the connection from the in-memory list that the while loop
						  // is walking, using the iterator so the loop stays valid.
						  connectionIterator.remove();
					  }
			      }
			  }
			  // Off-map edges come first in the rebuilt list, followed by the custom and physical
			  // ones.
			  customEdges.addAll(edges);
			  topology.setEdges(customEdges);
		  }
	}
	
	/**
	 * Runs the same query as getNodeTopologies and likewise returns null without logging on
	 * failure.
	 */
	public List<NodeTopology> getTopologies() {
		EntityManager entityManager = null;
		  try {
			entityManager = jpaEntityManagerFactory.getCommonEntityManager();
			List<NodeTopology> topologies = entityManager.createQuery("SELECT e FROM NodeTopology e", NodeTopology.class)
					.getResultList();
			
			return topologies;
		  } catch (Exception e) {
			  return null;
		  }
	}
	
	/**
	 * Creates one TopologyDeviceData for each direct child of the node, folders included, and
	 * places each one against those already placed. The topology's list is replaced; a null node
	 * or a node without children gives an empty list.
	 */
	private void setDevicesData(TreeNode foundNode, NodeTopology topology) {
		List<TopologyDeviceData> devsData = new ArrayList<TopologyDeviceData>();
		if (foundNode != null && foundNode.getChildNodes() != null) {
		  foundNode.getChildNodes().forEach(tNode -> {
			TopologyDeviceData data = new TopologyDeviceData();
			data.setDeviceId(tNode.getId());
			placeNode(devsData, data);
			devsData.add(data);
		  });
		}
		topology.setDevicesData(devsData);
	}
	
	 /**
	  * Minimum distance between placed node centers in map coordinates; placeNode also grows its
	  * spiral by 7% of it (7.35) per collision.
	  */
	 final int MIN_DISTANCE = 105;

	  /**
	   * Searches outward along a spiral from the origin. Each try advances the angle by 20
	   * degrees, and the radius grows by 7.35 only after a collision, until the point is at least
	   * 105 from every placed node. Example: the first node lands at (0,0). The second collides 15
	   * times, so radius reaches 110.25 at 300 degrees, giving (55.125, -95.48), which is stored
	   * as (55, -95).
	   */
	  private void placeNode(List<TopologyDeviceData> devsData, TopologyDeviceData newNode) {
	    double angle = 0;
	    double radius = 0;
	    boolean collision;

	    do {
	      collision = false;
	      double x = radius * Math.cos(angle);
	      double y = radius * Math.sin(angle);

	      for (TopologyDeviceData data : devsData) {
	        // Collision is tested with the unrounded coordinates against the stored integer
	        // positions of earlier nodes.
	        if (calculateDistance(x, y, data.getX(), data.getY()) < MIN_DISTANCE) {
	          collision = true;
	          break;
	        }
	      }

	      if (!collision) {
	    	  // The int cast truncates toward zero, so stored coordinates can be up to one unit
	    	  // closer than the tested point.
	    	  newNode.setX((int) x);
	    	  newNode.setY((int) y);
	      } else {
	        radius += MIN_DISTANCE * 0.07; 
	      }

	      // The angle advances on every try, including the successful one, but after success the
	      // loop ends and the value is discarded.
	      angle += Math.toRadians(20); 
	    } while (collision);
	  }

	  /**
	   * Plain Euclidean distance between two points.
	   */
	  private static double calculateDistance(double x1, double y1, double x2, double y2) {
	    return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
	  }
	
	
	/**
	 * With createForSubgroups, every folder under the node gets its topology rebuilt: an existing
	 * one is loaded, otherwise a new one is made. Each gets fresh device positions and discovered
	 * edges, is marked as not manual, and is persisted on its own. The node's own topology is
	 * always a new object. It is auto-filled unless manuallyCreated, in which case only the flag
	 * is set, and it is persisted and returned.
	 */
	public NodeTopology initializeNewTopology(String nodeId, boolean manuallyCreated, boolean createForSubgroups) {
		NodeTopology topology = new NodeTopology();
		topology.setNodeId(nodeId);
		DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
		TreeNode foundNode = deviceLogicTree.findTreeNodeById(nodeId);
		if (createForSubgroups && foundNode != null) {
			List<TreeNode> folders = new ArrayList<TreeNode>();
			deviceLogicTree.getAllFoldersOfNode(foundNode, folders);
			folders.forEach(folder -> {
				NodeTopology folderTopology = TopologyController.getTopologyController().getTopologyByNodeId(folder.getId());
				if (folderTopology == null) {
					folderTopology = new NodeTopology();
					folderTopology.setNodeId(folder.getId());
				}
				setDevicesData(folder, folderTopology);
				folderTopology.setCreatedManually(false);
				initializeTopologyEdgesUsingLLDP(folder.getId(), folderTopology);
				persistTopology(folderTopology);
			});
		}
		if (!manuallyCreated) {
			initializeTopologyEdgesUsingLLDP(nodeId, topology);
			// For a node id not in the tree, foundNode is null here and setDevicesData produces an
			// empty device list.
			setDevicesData(foundNode, topology);
		} else {
			topology.setCreatedManually(manuallyCreated);
		}
		persistTopology(topology);
		return topology;
	}
	
	/**
	 * Turns a port label for the device at deviceIp into a zero-based port index and returns -1
	 * when it cannot be resolved. The parse rule depends on that device's type in the device list.
	 * Carriage returns and line feeds are stripped first because reported labels can carry them.
	 */
	private int resolvePortId(String deviceIp, String portId) {
	  deviceIp = deviceIp.replaceAll("\n", "").replaceAll("\r","");
	  portId = portId.replaceAll("\n", "").replaceAll("\r","");
	  // Type 100 with a label containing "Port": the spaces and the word are removed, so "Port 3"
	  // gives 2.
	  if (portId.contains("Port") && DevicesList.getDevicesListInstance().getDeviceObject(deviceIp) != null && DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == 100) {
		  try {
			int portNo = Integer.parseInt(portId.replaceAll("Port", "").replaceAll(" ", ""))-1;
			return portNo;
		  } catch (Exception e) {
			  return -1;
		  }
		  
	  } else if (portId.matches("\\d+/\\d+") && DevicesList.getDevicesListInstance().containsDevice(deviceIp) && DevicesList.getDevicesListInstance().getDeviceObject(deviceIp) != null && (DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == 110 || DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == 115)) {
		  // Type 110 or 115 with a slot/port label. Slot 1 gives port-1 and slot 2 gives port;
		  // slot 3 and above add six ports per slot beyond 2, and slot 0 gives -1. Examples: "1/4"
		  // is 3, "2/4" is 4, "3/2" is 2 + 6 = 8.
		  String tmp[] = portId.split("/");
		  if (tmp.length == 2) {
			  int slot, port;
			  try {
				  slot = Integer.parseInt(tmp[0]);
				  port = Integer.parseInt(tmp[1]);
				  if (slot == 1) {
					  return port-1;
				  } else if (slot == 2) {
					  return port;
				  } else if (slot < 3) {
					  return -1;
				  } else {
					  return port + (slot-2)*6;
				  }
			  } catch (Exception e){
				  return -1;
			  }
		  }
		  return -1;
	  } else if (portId.matches("^.*\\d+/\\d+.*$") && DevicesList.getDevicesListInstance().containsDevice(deviceIp) && DevicesList.getDevicesListInstance().getDeviceObject(deviceIp) != null && (DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M 
		  || DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M 
		  || DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M 
		  || DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX 
		  || DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
		  || DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
		  || DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M
		  )) {
		  // Pulls a digits/digits fragment out of a longer label. Both slot cases return port-1,
		  // so only the number after the slash matters: "GigabitEthernet 1/12" gives 11.
		  Pattern pattern = Pattern.compile("^.*(\\d+/\\d+).*$");
		  Matcher matcher = pattern.matcher(portId);
		  if (matcher.matches()) {
			  portId = matcher.group(1);
			  String tmp[] = portId.split("/");
			  if (tmp.length == 2) {
				  int slot, port;
				  try {
					  slot = Integer.parseInt(tmp[0]);
					  port = Integer.parseInt(tmp[1]);
					  if (slot == 0) {
						  return port-1;
					  } else {
						  return port-1;
					  }
				  } catch (Exception e){
					  return -1;
				  }
			  }
			  return -1;
		  }
		  return -1;
	  } else if (DevicesList.getDevicesListInstance().containsDevice(deviceIp) && DevicesList.getDevicesListInstance().getDeviceObject(deviceIp) != null && (DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_NON_SELVEVIO || DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX || DevicesList.getDevicesListInstance().getDeviceObject(deviceIp).getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M)) {
			// For these SNMP types, the remote device's own SNMP map is searched for a key with
			// the given prefix whose value equals the label. The rest of that key is parsed as the
			// index, and index-1 is returned. No matching value, or a suffix that is not a plain
			// integer, gives -1.
			DeviceObject remoteDevice = DevicesList.getDevicesListInstance().getDeviceObject(deviceIp);
			if (remoteDevice.getDeviceHashMapDataSNMP() != null) {
				try {
					Iterator<String> keysIterator = remoteDevice.getDeviceHashMapDataSNMP().keySet().iterator();
					while (keysIterator.hasNext()) {
						String oid = keysIterator.next();
						if (oid.startsWith(".1.0.8802.1.1.2.1.3.7.1.3.")) {
							if (remoteDevice.getDeviceHashMapDataSNMP().get(oid).equals(portId)) {
								int portIndex = Integer.parseInt(oid.replace(".1.0.8802.1.1.2.1.3.7.1.3.", ""));
								return portIndex - 1;
							}
						}
					}
				} catch (Exception e) {
					return -1;
				}
			}
			return -1;
	    } else {
			// Fallback for unknown devices and all other types: a plain number is one-based, so
			// "7" gives 6; anything else gives -1.
			try {
				int portNo = Integer.parseInt(portId);
				return portNo-1;
			} catch (Exception e) {
				return -1;
			}
			
		}
	}
	
	/**
	 * Converts a zero-based index back into a display name. Types 110 and 115 ask the XML handler;
	 * all others, and a null device, get the one-based number, so index 1 becomes "2".
	 */
	private String getPortString(DeviceObject deviceObject, int portIndex) {
        if (deviceObject != null) {
            if ((deviceObject.getDeviceType() == 110) || (deviceObject.getDeviceType() == 115)) {
                return XmlHandler.getXmlHandlerInstance().getPortIndex(deviceObject, "" + portIndex);
            } else {
                return String.valueOf(portIndex + 1);
            }
        } else {
            return String.valueOf(portIndex + 1);
        }
    }
	

	  /**
	   * Returns a map from neighbor IPv4 to {local port index, remote port index}, both zero-based
	   * with -1 when unresolved. Because the map is keyed by IP, a neighbor seen on several ports
	   * keeps only the last pair stored. The branch is chosen by device type; all branches read
	   * data already held on the device except the UDP one, which queries it. Unsupported types
	   * get an empty map.
	   */
	  public HashMap<String, int[]> getConnectedDevices(DeviceObject startDevice) {

	    HashMap<String, int[]> ip_list = new HashMap<String, int[]>();

          // XML branch: types 110 and 115, plus LMMP_DEVICE when its "Y" UDP frame is present.
          if ((startDevice.getDeviceType() == 110) || (startDevice.getDeviceType() == 115) || (startDevice.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && startDevice.checkDeviceUdpDataFrame("Y"))) // XML
          {

              // Needs the lldp_config frame with either enable flag set to "1", and the
              // lldp_status frame; otherwise the map stays empty.
              if ((startDevice.checkDeviceXmlDataFrame("lldp_config"))
                      && (XmlHandler.getXmlHandlerInstance().getValue_stax(startDevice, "lldp_config", XmlHandler.xpath_config_lldp_config_enable_lldp).equals("1")
                      || XmlHandler.getXmlHandlerInstance().getValue_stax(startDevice, "lldp_config", XmlHandler.xpath_config_lldp_config_enable_cdp).equals("1"))
                      && startDevice.checkDeviceXmlDataFrame("lldp_status")) {
                  int portCount = 0;
                  try {
                      // If the port count cannot be read it stays 0, and no ports are scanned.
                      portCount = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(startDevice, "hardware_status", XmlHandler.xpath_status_hardware_num_of_ports));
                  } catch (Exception e) { }
                  for (int i = 0; i < portCount; i++) {
                      String remoteIp = null;
                      // Two data layouts exist: a per-port management IP list indexed by port, or
                      // a remote management table whose local_port values are port bitmasks.
                      if (XmlHandler.getXmlHandlerInstance().isXmlNodeExists(startDevice, "lldp_status", XmlHandler.xpath_status_lldp_received_overview_mgmt_ip)) {
                          remoteIp = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(startDevice, "lldp_status", XmlHandler.xpath_status_lldp_received_overview_mgmt_ip, i);
                      } else {
                          HashMap<String, HashMap<Integer, String>> lldpRemoteMgntData = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(startDevice, "lldp_status", XmlHandler.xpath_status_lldp_received_remote_mgmt);
                          if (lldpRemoteMgntData.containsKey("local_port") && (lldpRemoteMgntData.containsKey("mgmt_address"))) {
                              HashMap<Integer, String> lldpRemoteMgntData_localPort = lldpRemoteMgntData.get("local_port");
                              for (int idx : lldpRemoteMgntData_localPort.keySet()) {
                                  boolean portIsIncludedAtPortMask = false;
                                  String val = lldpRemoteMgntData_localPort.get(idx);
                                  if (val != null) {
                                      // The mask may be hex with a 0x prefix or decimal. Example:
                                      // "0x4" is 4, which has bit 2 set, so it matches port index
                                      // 2 and that row's mgmt_address is used.
                                      portIsIncludedAtPortMask = ((val.indexOf("0x") != -1 ? Long.parseLong(val.substring(2), 16) : Long.parseLong(val))
                                              & (int) Math.pow(2, i)) != 0;
                                  }
                                  if (portIsIncludedAtPortMask) {
                                      HashMap<Integer, String> lldpRemoteMgntData_mgmtAddress = lldpRemoteMgntData.get("mgmt_address");
                                      remoteIp = lldpRemoteMgntData_mgmtAddress.get(idx);
                                      break;
                                  }
                              }
                          }
                      }
                      if (remoteIp == null) {
                          continue;
                      }
                      String remotePortId = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(startDevice, "lldp_status", XmlHandler.xpath_status_lldp_received_overview_port_identification, i);
                      // The remote port is resolved against the neighbor's own type rules, while
                      // the local port is simply the loop index.
                      int remotePortNo = resolvePortId(remoteIp, remotePortId);
                      if (al.isValidIPv4(remoteIp)) {
                          ip_list.put(remoteIp, new int[]{i + 0, remotePortNo + 0});
                      }
                  }                    
			  }
          } else if (startDevice.getDeviceType() == 112) { //JSON API (CDP and LLDP neighbor information)
              	// Type 112: the CDP neighbor list is read first, then the LLDP remote list. LLDP
              	// entries overwrite CDP ones for the same IP because they are stored later. Only
              	// the first address of each neighbor is used, and both local and remote labels go
              	// through resolvePortId.
              	try {
					if (startDevice.checkDeviceJsonDataFrame("/api/v1/discovery/cdp/neighbor-information") || startDevice.checkDeviceJsonDataFrame("/api/v1/discovery/lldp/neighbor-information")) {
						JsonNode cdpNeighborInformationJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(startDevice, "/api/v1/discovery/cdp/neighbor-information");
						if (cdpNeighborInformationJsonNode != null && cdpNeighborInformationJsonNode.has("list")) {
                    		JsonNode cdpNeighborInformationListJsonNode = cdpNeighborInformationJsonNode.get("list");
                    		if (cdpNeighborInformationListJsonNode != null && cdpNeighborInformationListJsonNode.isArray()) {
	                    		Iterator<JsonNode> elementsList = cdpNeighborInformationListJsonNode.elements();
								while (elementsList.hasNext()) {
		                    		JsonNode neighborInformationJsonNode = elementsList.next();
		                    		if (neighborInformationJsonNode.has("address") && neighborInformationJsonNode.has("portNo") && neighborInformationJsonNode.has("portThroughInterface")) {
		                    			JsonNode remoteAddressJsonNode = neighborInformationJsonNode.get("address");
		                    			if (remoteAddressJsonNode != null && remoteAddressJsonNode.has("ip") && remoteAddressJsonNode.get("ip").isArray()) {
		                    				JsonNode remoteAddressIpJsonNode = remoteAddressJsonNode.get("ip").elements().next();
		                    				if (remoteAddressIpJsonNode.has("addr") && al.isValidIPv4(remoteAddressIpJsonNode.get("addr").asText())) {
		                    					String remoteIp = remoteAddressIpJsonNode.get("addr").asText();
		                    					String localPortId = neighborInformationJsonNode.get("portNo").asText();
	                    						int localPortNo = resolvePortId(startDevice.getDeviceAddress(), localPortId);

	                    						String remotePortId = neighborInformationJsonNode.get("portThroughInterface").asText();
	                    						int remotePortNo = resolvePortId(remoteIp, remotePortId);
	                    						
		                    					ip_list.put(remoteIp, new int[]{localPortNo + 0, remotePortNo + 0});
		                    				}
		                    			}
		                    		}
	                            }
                            }
						}
						JsonNode lldpNeighborInformationJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(startDevice, "/api/v1/discovery/lldp/neighbor-information");
						if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("remote")) {
                    		JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("remote");
                    		if (lldpNeighborInformationListJsonNode != null && lldpNeighborInformationListJsonNode.isArray()) {
	                    		Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements();
								while (elementsList.hasNext()) {
		                    		JsonNode neighborInformationJsonNode = elementsList.next();
		                    		if (neighborInformationJsonNode.has("mgmtIP") && neighborInformationJsonNode.has("portNo") && neighborInformationJsonNode.has("portIdentification")) {
		                    			JsonNode remoteAddressJsonNode = neighborInformationJsonNode.get("mgmtIP");
		                    			if (remoteAddressJsonNode != null && remoteAddressJsonNode.isArray()) {
		                    				JsonNode remoteAddressIpJsonNode = remoteAddressJsonNode.elements().next();
		                    				if (remoteAddressIpJsonNode != null && al.isValidIPv4(remoteAddressIpJsonNode.asText())) {
		                    					String remoteIp = remoteAddressIpJsonNode.asText();
		                    					String localPortId = neighborInformationJsonNode.get("portNo").asText();
	                    						int localPortNo = resolvePortId(startDevice.getDeviceAddress(), localPortId);

	                    						String remotePortId = neighborInformationJsonNode.get("portIdentification").asText();
	                    						int remotePortNo = resolvePortId(remoteIp, remotePortId);
	                    						
		                    					ip_list.put(remoteIp, new int[]{localPortNo + 0, remotePortNo + 0});
		                    				}
	                    				}
		                    		}
	                    		}
							  // Returns only when the LLDP list was read; otherwise control falls
							  // through to the final return with whatever CDP added.
							  return ip_list;
							}
						}
					}
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
          } else if ((startDevice.getDeviceType() == 113) || (startDevice.getDeviceType() == 114) || (startDevice.getDeviceType() == 116) || (startDevice.getDeviceType() == 117)) { //JSON API
              	// Types 113, 114, 116 and 117 read one LLDP document in one of two shapes: a
              	// "ports" array with nested neighbourInfo, or else a "remote" array. Entries
              	// without a valid management IPv4 are skipped.
              	try {
					if (startDevice.checkDeviceJsonDataFrame("/api/v1/discovery/lldp/neighbors")) {
						JsonNode lldpNeighborInformationJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(startDevice, "/api/v1/discovery/lldp/neighbors");
						if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("ports")) {
                    		JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("ports");
                    		if (lldpNeighborInformationListJsonNode != null && lldpNeighborInformationListJsonNode.isArray()) {
	                    		Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements();
								while (elementsList.hasNext()) {
		                    		JsonNode neighborInformationJsonNode = elementsList.next();
		                    		if (neighborInformationJsonNode.has("port") && neighborInformationJsonNode.has("neighbourInfo")) {
		                    			JsonNode neighbourInfo = neighborInformationJsonNode.get("neighbourInfo");
		                    			// asText("") turns a missing or null value into an empty
		                    			// string, which fails the IPv4 check instead of throwing.
		                    			if (neighbourInfo != null && neighbourInfo.has("manageIpv4") && al.isValidIPv4(neighbourInfo.get("manageIpv4").asText("")) && neighbourInfo.has("portID")) {
	                    					String remoteIp = neighbourInfo.get("manageIpv4").asText();
	                    					String localPortId = neighborInformationJsonNode.get("port").asText();
											int localPortNo = resolvePortId(startDevice.getDeviceAddress(), localPortId);
	
											String remotePortId = neighbourInfo.get("portID").asText();
											int remotePortNo = resolvePortId(remoteIp, remotePortId);
											
		                    				ip_list.put(remoteIp, new int[]{localPortNo + 0, remotePortNo + 0});
	                    				}
		                    		}
	                            }
							  return ip_list;
                            }
						} else if (lldpNeighborInformationJsonNode != null && lldpNeighborInformationJsonNode.has("remote")) {
                    		JsonNode lldpNeighborInformationListJsonNode = lldpNeighborInformationJsonNode.get("remote");
                    		if (lldpNeighborInformationListJsonNode != null && lldpNeighborInformationListJsonNode.isArray()) {
	                    		Iterator<JsonNode> elementsList = lldpNeighborInformationListJsonNode.elements();
								while (elementsList.hasNext()) {
		                    		JsonNode neighborInformationJsonNode = elementsList.next();
		                    		if (neighborInformationJsonNode.has("portNo") && neighborInformationJsonNode.has("mgmtIP") && al.isValidIPv4(neighborInformationJsonNode.get("mgmtIP").asText("")) && neighborInformationJsonNode.has("portIdentification")) {
		                    			String remoteIp = neighborInformationJsonNode.get("mgmtIP").asText();
		                    			String localPortId = neighborInformationJsonNode.get("portNo").asText();
	                    				int localPortNo = resolvePortId(startDevice.getDeviceAddress(), localPortId);

	                    				String remotePortId = neighborInformationJsonNode.get("portIdentification").asText();
	                    				int remotePortNo = resolvePortId(remoteIp, remotePortId);
	                    						
		                    			ip_list.put(remoteIp, new int[]{localPortNo + 0, remotePortNo + 0});
		                    		}
	                    		}
							  return ip_list;
							}
						}
					}
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
          } else if ((startDevice.getDeviceType() == 100) && (startDevice.checkDeviceUdpDataFrame("H"))) { //UDP API
              // Type 100: the number of neighbor entries is the sum of three counters from the "H"
              // frame, and it stays 0 if any counter is missing or unparsable.
              int entryCount = 0;
              try {
            	  entryCount = Integer.parseInt(startDevice.getUdpData("H", "START_SET")) + Integer.parseInt(startDevice.getUdpData("H", "USED_SETS")) + Integer.parseInt(startDevice.getUdpData("H", "LEFT_SETS"));
              } catch (Exception e) {
            	  
              }
              DeviceSelvevioUdpGetSetData getData = new DeviceSelvevioUdpGetSetData(startDevice);
              byte[] buforIn;

              // A secured session is opened before the per-entry reads and closed after the loop;
              // every getCdpSwitchEntryInfo call depends on it.
              getData.startSecuredSession(1000, false);
              String articleNumber = startDevice.getUdpData("M", "ARTNO");
              for (int j=0;j<entryCount;j++) {
                  buforIn = getData.getCdpSwitchEntryInfo(j);
                  if (buforIn != null) {
                      String remoteIp = getData.getDataFrom_CDP_ENTRY_I_frame("IP_ADDRESS", buforIn);
                      // The four octets are reversed, and the result is kept only when it is a
                      // valid IPv4; otherwise the reported string stays.
                      if (articleNumber.startsWith("MS450")) { // these devices report the address in reversed byte order
                          try {
                              String newIp = "";
                              String[] ipAddressBytes = remoteIp.split("\\.");
                              if ((ipAddressBytes != null) && (ipAddressBytes.length == 4)) {
                                  for (int x=3;x>=0;x--) {
                                      newIp += ipAddressBytes[x];
                                      if (x != 0) {
                                          newIp += ".";
                                      }
                                  }
                                  if (al.isValidIPv4(newIp)) {
                                      remoteIp = newIp;
                                  }

                              }
                          } catch (Exception e) {

                          }
                      }
                      int localPortNo = -1;
                      try {
                        // Each entry has its own one-based port key in the "H" frame. An entry
                        // whose local port cannot be read stays at -1 and is skipped by the check
                        // below.
                        localPortNo = Integer.parseInt(startDevice.getUdpData("H", "PORT_NUMBER_ENTRY" + j))-1;
                      } catch (Exception e) {
                    	  
                      }
                      String remotePortId = getData.getDataFrom_CDP_ENTRY_I_frame("PORT_ID", buforIn);
                      int remotePortNo = resolvePortId(remoteIp, remotePortId);

                      if ((localPortNo != -1) && (al.isValidIPv4(remoteIp))) {
                          ip_list.put(remoteIp, new int[]{localPortNo + 0, remotePortNo + 0});
                      }
                  }
              }
              getData.closeSecuredSession();
		  } else if (startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX || startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP || startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP || startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M || startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M || startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M || startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M) {
		    // SNMP branch: each key with the remote-entry prefix gives an index suffix. That
		    // suffix is reused to look up the remote address, the local port label and the remote
		    // port label under their own prefixes. Failures are logged per entry, and missing
		    // labels leave -1.
		    if (startDevice.getDeviceHashMapDataSNMP() != null) {
				Iterator<String> keysIterator =  startDevice.getDeviceHashMapDataSNMP().keySet().iterator();
				while( keysIterator.hasNext()){
					String oid = keysIterator.next();
					if (oid.startsWith(".1.0.8802.1.1.2.1.4.1.1.4.")) {
						try {
							String index = oid.replaceAll(".1.0.8802.1.1.2.1.4.1.1.4.", "");
							String remoteIp = startDevice.getDeviceHashMapDataSNMP().getOrDefault(".1.0.8802.1.1.2.1.4.2.1.2."+index, "");
							// Trailing line breaks are removed so the IPv4 check and later device
							// lookups match.
							remoteIp = remoteIp.replaceAll("\n", "");
							int localPortNo = -1;
							int remote_Port_No = -1;
							if (startDevice.getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.3.7.1.3."+index)) {
								localPortNo = resolvePortId(startDevice.getDeviceAddress(), startDevice.getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.3.7.1.3."+index));
							}
							if (startDevice.getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.7."+index)) {
								remote_Port_No = resolvePortId(remoteIp, startDevice.getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.7."+index));
							}
							
							if (al.isValidIPv4(remoteIp)) {
								ip_list.put(remoteIp, new int[]{localPortNo, remote_Port_No});
							}
							
						} catch (Exception e) {
							NmpLogManager.getLogManager().debugLog(e);
						}
					}
				}
				return ip_list;
		    } 
	  	} else if (startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M) {
			// Here the remote IP is not a value but is encoded in a key: the address prefix, the
			// index, ".1." and then four dot-separated octets. For example, the suffix
			// ".1.a.b.c.d" gives "a.b.c.d".
			if (startDevice.getDeviceHashMapDataSNMP() != null) {
				Iterator<String> keysIterator =  startDevice.getDeviceHashMapDataSNMP().keySet().iterator();
				while( keysIterator.hasNext()){
					String oid = keysIterator.next();					
					if (oid.startsWith(".1.0.8802.1.1.2.1.4.1.1.4.")) {
						try {
							String index = oid.replaceAll(".1.0.8802.1.1.2.1.4.1.1.4.", "");
							int localPortNo = -1;
							int remote_Port_No = -1;
							String remoteIp = null;
							Iterator<String> keysIterator_tmp =  startDevice.getDeviceHashMapDataSNMP().keySet().iterator();
							while( keysIterator_tmp.hasNext()){
								String oid_tmp = keysIterator_tmp.next();
								if (oid_tmp.startsWith(".1.0.8802.1.1.2.1.4.2.1.3." + index + ".1.")) {
									String tmp[] = oid_tmp.replaceAll(".1.0.8802.1.1.2.1.4.2.1.3."+index+".1.", "").split("\\.");
									if (tmp != null && tmp.length == 4) {
										remoteIp =  tmp[0]+"."+tmp[1]+"."+tmp[2]+"."+tmp[3];
									}
									break;
								}
							}
							// Uses a three-part index, taking its middle part minus one as the
							// local port: index "0.5.3" gives local port 4.
							if (index.split("\\.").length == 3) {
								localPortNo = Integer.parseInt(index.split("\\.")[1]) - 1;
							}
							if (startDevice.getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.7."+index)) {
								remote_Port_No = resolvePortId(remoteIp, startDevice.getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.7."+index));
							}
							
							if (al.isValidIPv4(remoteIp)) {
								ip_list.put(remoteIp, new int[]{localPortNo, remote_Port_No});
							}
							
						} catch (Exception e) {
							NmpLogManager.getLogManager().debugLog(e);
						}
					}
				}
				return ip_list;
		    }
		} else if (startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_NON_SELVEVIO || startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX) {
			// Like the branch above, but the key suffix after ".1." has five parts whose first is
			// "4". One type keeps the next four in order; the other reverses them.
			if (startDevice.getDeviceHashMapDataSNMP() != null) {
				Iterator<String> keysIterator =  startDevice.getDeviceHashMapDataSNMP().keySet().iterator();
				while( keysIterator.hasNext()){
					String oid = keysIterator.next();
					
					if (oid.startsWith(".1.0.8802.1.1.2.1.4.1.1.4.")) {
						try {
							String index = oid.replaceAll(".1.0.8802.1.1.2.1.4.1.1.4.", "");
							int localPortNo = -1;
							int remote_Port_No = -1;
							String remoteIp = null;
							Iterator<String> keysIterator_tmp =  startDevice.getDeviceHashMapDataSNMP().keySet().iterator();
							while( keysIterator_tmp.hasNext()){
								String oid_tmp = keysIterator_tmp.next();
								
								if (oid_tmp.startsWith(".1.0.8802.1.1.2.1.4.2.1.3."+index+".1.")) {
									String tmp[] = oid_tmp.replaceAll(".1.0.8802.1.1.2.1.4.2.1.3."+index+".1.", "").split("\\.");
									if (tmp != null && tmp.length == 5 && tmp[0].equals("4")) {
										if (startDevice.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX) {
											remoteIp =  tmp[1]+"."+tmp[2]+"."+tmp[3]+"."+tmp[4];
										} else {
											remoteIp = tmp[4]+"."+tmp[3]+"."+tmp[2]+"."+tmp[1];
										}
									}
									break;
								}
							}
							if (index.split("\\.").length == 3) {
								localPortNo = Integer.parseInt(index.split("\\.")[1]) - 1;
							}
							if (startDevice.getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.7."+index)) {
								remote_Port_No = resolvePortId(remoteIp, startDevice.getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.7."+index));
							}
							
							if (al.isValidIPv4(remoteIp)) {
								ip_list.put(remoteIp, new int[]{localPortNo, remote_Port_No});
							}
							
						} catch (Exception e) {
							NmpLogManager.getLogManager().debugLog(e);
						}
					}
				}
				return ip_list;
		    }
		}
	    // Reached by the XML, UDP and JSON branches that did not return, by unsupported types, and
	    // by SNMP types whose SNMP map is null.
	    return ip_list;
	}


	/**
	 * Saves an uploaded background under dataDir/custom/topology/backgrounds, creating the folder
	 * if needed. The file keeps its uploaded name, but getNodeBackgroundImage finds images by base
	 * name equal to nodeId, so the upload is found later only if named nodeId plus an extension.
	 * With no file, the old image is deleted when removeOldImage is set, and errors are only
	 * logged.
	 */
	public void storeNodeTopologyImage(MultipartFile file, String nodeId, boolean removeOldImage) {
		String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/topology/backgrounds";
		try {
			File directory = new File(locationPath); 
			if (!directory.exists()){
			    directory.mkdirs();
			}
	           // First save the file locally
		    if(file != null) {
		      // FilenameUtils.getName drops any directory part of the client-supplied name, so the
		      // file lands directly in the backgrounds folder.
		      File fileToWrite = new File(locationPath + "/" + FilenameUtils.getName(file.getOriginalFilename()));
		      try {
		    	// remove image if another extension exists
		    	removeBackgroundImage(nodeId);
		    	// createNewFile does nothing when the file already exists; transferTo then writes
		    	// the upload's content.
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
					NmpLogManager.getLogManager().debugLog(e);
				}
		    }
		} catch (IllegalStateException e1) {
			  NmpLogManager.getLogManager().debugLog(e1);
		}
	}
	
	/**
	 * Returns the first file whose name without extension equals nodeId, so "g1.png" matches node
	 * "g1". Returns null when the folder does not exist or no name matches.
	 */
	public File getNodeBackgroundImage(String nodeId) {
		File folder = new File(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/topology/backgrounds");
		if (folder != null && folder.exists()) {
			File[] listOfFiles = folder.listFiles();
			List<File> list = Arrays.asList(listOfFiles);
			File backgroundImage = list.stream().filter(file -> file.getName() != null && FilenameUtils.removeExtension(file.getName()).equals(nodeId)).findFirst().orElse(null);
			
			return backgroundImage;
		}
		return null;
	}
	
	/**
	 * Makes at most 25 delete attempts, waiting 200 ms and requesting garbage collection after
	 * each. It throws IOException if the file still exists after about five seconds.
	 */
	public void removeBackgroundImage(String nodeId) throws IOException, InterruptedException {
		File found = getNodeBackgroundImage(nodeId);
		if (found != null) {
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
	 * Read path for showing a map. A topology whose node is no longer in the tree comes back
	 * untouched. Otherwise stored off-map connections are merged into its edges and link states
	 * are refreshed. The states are set on the edge objects themselves, so the returned argument
	 * reflects them even though updateEdgesState's return value is not used.
	 */
	public NodeTopology updateTopologyData(NodeTopology topology, boolean updateMode) {
		DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
		TreeNode foundNode = deviceLogicTree.findTreeNodeById(topology.getNodeId());
		if (foundNode == null) {
			return topology;
		}
		initializeTopologyCustomOffMapEdges(topology, updateMode, foundNode);
		updateEdgesState(topology, foundNode);
		return topology;
	}

	/**
	 * Mutates and returns the same edge. When either end's IP is not in the device list, the
	 * statuses and the alarm are left as they were. The alarm is set when either device reports
	 * status 2.
	 */
	private TopologyEdge updateEdgeStatus(TopologyEdge edge) {
		DeviceObject deviceFrom = DevicesList.getDevicesListInstance().getDeviceObject(edge.getIpAddressFrom());
		DeviceObject deviceTo = DevicesList.getDevicesListInstance().getDeviceObject(edge.getIpAddressTo());
		if (deviceTo != null 
			&& deviceFrom != null) {
			boolean statusFrom = deviceFrom.checkDeviceLinkStatus(-1, -1, -1, edge.getPortFrom());
			boolean statusTo = deviceTo.checkDeviceLinkStatus(-1, -1, -1, edge.getPortTo());
			edge.setPortFromStatus(statusFrom);
			edge.setPortToStatus(statusTo);
			edge.setDeviceAlarm((deviceFrom.getDeviceStatus() == 2) || (deviceTo.getDeviceStatus() == 2));
		}
		return edge;
	}

	/**
	 * A group node has its three edge lists refreshed in place on the topology. A device node
	 * instead gets a new NodeTopology containing only the edges that touch that device; the node
	 * id and other fields stay unset. Null arguments are returned unchanged.
	 */
	public NodeTopology updateEdgesState(NodeTopology topology, TreeNode foundNode) {
		if (foundNode == null || topology == null) {
			return topology;
		}
		if (!foundNode.isDevice()) {
			List<TopologyEdge> updatedEdges = topology.getEdges().stream().map(edge -> updateEdgeStatus(edge)).collect(Collectors.toList());
			topology.setEdges(updatedEdges);
			List<TopologyEdge> updatedOffMapEdges = topology.getOffMapEdges().stream().map(edge -> updateEdgeStatus(edge)).collect(Collectors.toList());
			topology.setOffMapEdges(updatedOffMapEdges);
			List<TopologyEdge> updatedPhysicalEdges = topology.getPhysicalEdges().stream().map(edge -> updateEdgeStatus(edge)).collect(Collectors.toList());
			topology.setPhysicalEdges(updatedPhysicalEdges);
			return topology;
		} else {
			NodeTopology copy = new NodeTopology();
			List<TopologyEdge> updatedEdges = topology.getEdges().stream().map(edge -> {
				if (edge.getFrom().equals(foundNode.getId()) || edge.getTo().equals(foundNode.getId())) {
					return updateEdgeStatus(edge);
				}
				return null;
			}).filter(e -> e!=null).collect(Collectors.toList());
			copy.setEdges(updatedEdges);
			List<TopologyEdge> updatedOffMapEdges = topology.getOffMapEdges().stream().map(edge -> {
				if (edge.getFrom().equals(foundNode.getId()) || edge.getTo().equals(foundNode.getId())) {
					return updateEdgeStatus(edge);
				}
				return null;
			}).filter(e -> e!=null).collect(Collectors.toList());
			copy.setOffMapEdges(updatedOffMapEdges);
			List<TopologyEdge> updatedPhysicalEdges = topology.getPhysicalEdges().stream().map(edge -> {
				if (edge.getFrom().equals(foundNode.getId()) || edge.getTo().equals(foundNode.getId())) {
					return updateEdgeStatus(edge);
				}
				return null;
			}).filter(e -> e!=null).collect(Collectors.toList());
			copy.setPhysicalEdges(updatedPhysicalEdges);
			return copy;
		}
	}
	
	/**
	 * Appends the node's background image, read fully into memory, as an attachment named "image".
	 * Its MIME type is probed from the file path and can be null when the platform cannot tell.
	 * Without an image the list is left as it is.
	 */
	public void assignBackgroundImageToTopology(List<Attachment> attachements, NodeTopology topology) throws IOException {
		File backgroundImage = getNodeBackgroundImage(topology.getNodeId());
		if (backgroundImage != null && backgroundImage.exists()) {
	        byte[] arrayData;
	        try (InputStream in = new FileInputStream(backgroundImage)) {
	            arrayData = IOUtils.toByteArray(in);
	        }
	        Path path = backgroundImage.toPath();
	        String mimeType = Files.probeContentType(path);
	        attachements.add(new Attachment("image", mimeType, arrayData));
		}
	}


	/**
	 * True only when both ends of the edge are among the map's device ids.
	 */
	private boolean isConnectedOnThisMap(List<String> ids, TopologyEdge edge) {
		if (ids.contains(edge.getFrom()) && ids.contains(edge.getTo())) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * True when at least one end of the edge is among the given ids.
	 */
	private boolean anyDeviceOnTreeOfEdge(List<String> ids, TopologyEdge edge) {
		if (ids.contains(edge.getFrom()) || ids.contains(edge.getTo())) {
			return true;
		}
		return false;
	}

	/**
	 * Reconciles one topology with the current tree. A node missing from the tree leaves the
	 * topology untouched, and a node with no devices under it has all three lists cleared.
	 * Otherwise custom edges are filtered, and physical and off-map edges trade places as devices
	 * moved.
	 */
	private void updateTopologyEdges(NodeTopology topology, DevicesLogicTree deviceLogicTree) {
		  TreeNode treeNode = deviceLogicTree.findTreeNodeById(topology.getNodeId());
		  if (treeNode == null) {
			  return;
		  }
		  ArrayList<TreeNode> treeDevicesList = new ArrayList<>();
		  treeNode.getChildDeviceNodesList(treeDevicesList);
		  // map/topology does not contain any devices in tree
		  if (treeDevicesList.isEmpty()) {
				clearTopologyEdges(topology);
	      } else {
		    List<String> treeDevicesIds = treeDevicesList.stream().map(TreeNode::getId).collect(Collectors.toList());
		    List<TopologyEdge> physical = topology.getPhysicalEdges();
		    List<TopologyEdge> custom = topology.getEdges();
		    List<TopologyEdge> offMap = topology.getOffMapEdges();

		    updateCustomEdges(treeDevicesIds, custom, topology);
          	updatePhysicalAndOffMapEdges(treeDevicesIds, physical, offMap);
	      }
	}

	private void clearTopologyEdges(NodeTopology topology) {
          topology.setEdges(new ArrayList<>());
          topology.setPhysicalEdges(new ArrayList<>());
          topology.setOffMapEdges(new ArrayList<>());
	}

    /**
     * Edges with neither end on the map are dropped. An OFF_MAP edge whose ends are now both on
     * the map becomes CUSTOM. Any other edge with only one end on the map is dropped. Example:
     * with devices {d1, d2}, OFF_MAP d1 to d2 turns CUSTOM, CUSTOM d1 to x is dropped, and OFF_MAP
     * d1 to x stays.
     */
    private void updateCustomEdges(List<String> treeDevicesIds, List<TopologyEdge> customEdges, NodeTopology topology) {
		List<TopologyEdge> edgesUpdated = topology.getEdges().stream().map(edge -> {
			boolean isOffMap = edge.getType().equals("OFF_MAP");
			boolean connectedOnThisMap = isConnectedOnThisMap(treeDevicesIds, edge);
			if (!treeDevicesIds.contains(edge.getFrom()) && !treeDevicesIds.contains(edge.getTo())) {
				return null;
			}
			if (isOffMap && connectedOnThisMap) {
				edge.setType("CUSTOM");
			} else if (!isOffMap && !connectedOnThisMap) {
				return null;
			}
			return edge;
		}).collect(Collectors.toList());
		edgesUpdated.removeIf(e -> (e == null));
		topology.setEdges(edgesUpdated);
	}

	/**
	 * Normalizes the list in place so every remaining edge starts on this map. An edge whose from
	 * end is off the map gets its ends, IPs, ports and port names swapped, and edges with neither
	 * end on the map are removed. Every kept edge is typed OFF_MAP.
	 */
	public void updateOffMapEdges(List<String> treeDevicesIds, List<TopologyEdge> edges) {
		edges.replaceAll(edge -> {
			if (!treeDevicesIds.contains(edge.getFrom()) && !treeDevicesIds.contains(edge.getTo())) {
				return null;
			}
			if (!treeDevicesIds.contains(edge.getFrom())) {
				String from = edge.getTo();
				String ipFrom = edge.getIpAddressTo();
				String portFromName = edge.getPortToName();
				String to = edge.getFrom();
				String ipTo = edge.getIpAddressFrom();
				String portToName = edge.getPortFromName();
				int portFrom = edge.getPortTo();
				int portTo = edge.getPortFrom();
				edge.setFrom(from);
				edge.setTo(to);
				edge.setPortFrom(portFrom);
				edge.setPortTo(portTo);
				edge.setPortToName(portToName);
				edge.setPortFromName(portFromName);
				edge.setIpAddressFrom(ipFrom);
				edge.setIpAddressTo(ipTo);
			}
			edge.setType("OFF_MAP");
			return edge;
		});
		edges.removeIf(e -> (e == null));
	}

	/**
	 * Only retypes each edge as PHYSICAL; the id list is not consulted.
	 */
	private void updatePhysicalEdges(List<String> treeDevicesIds, List<TopologyEdge> edges) {
		edges.replaceAll(edge -> {
			edge.setType("PHYSICAL");
			return edge;
		});
	}

	/**
	 * Checks both edge IPs against the tree's device list; an absent or empty list gives false.
	 */
	public boolean areBothDevicesExistingInTree(TopologyEdge edge) {
		DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
		if (deviceLogicTree == null || deviceLogicTree.getDevicesList() == null || deviceLogicTree.getDevicesList().isEmpty()) {
			return false;
		}
		if (deviceLogicTree.getDevicesList().get(edge.getIpAddressFrom()) != null && deviceLogicTree.getDevicesList().get(edge.getIpAddressTo()) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Physical edges that now leave the map, but whose two devices still exist, move to the
	 * off-map list; off-map edges now fully on the map move to physical. Moved edges are oriented
	 * and retyped before being added. Example: d2 leaves a group of {d1, d2}, so edge d2 to d1
	 * becomes off-map edge d1 to d2.
	 */
	private void updatePhysicalAndOffMapEdges(List<String> treeDevicesIds, List<TopologyEdge> physicalEdges, List<TopologyEdge> offMapEdges) {
		List<TopologyEdge> toAddAsOffMap = physicalEdges.stream().filter(edge -> !isConnectedOnThisMap(treeDevicesIds, edge) && areBothDevicesExistingInTree(edge)).collect(Collectors.toList());
		List<TopologyEdge> toAddAsPhysical = offMapEdges.stream().filter(edge -> isConnectedOnThisMap(treeDevicesIds, edge)).collect(Collectors.toList());
		physicalEdges.removeAll(toAddAsOffMap); offMapEdges.removeAll(toAddAsPhysical);
		
      	updateOffMapEdges(treeDevicesIds, toAddAsOffMap);
      	offMapEdges.addAll(toAddAsOffMap);

		// Keeps only off-map edges whose from end is on the map, which matches the orientation
		// updateOffMapEdges gives moved edges.
		offMapEdges.removeIf(edge -> !treeDevicesIds.contains(edge.getFrom()));

      	updatePhysicalEdges(treeDevicesIds, toAddAsPhysical);
		physicalEdges.addAll(toAddAsPhysical);

		// Physical edges are removed only when neither end remains on the map.
		physicalEdges.removeIf(edge -> !treeDevicesIds.contains(edge.getFrom()) && !treeDevicesIds.contains(edge.getTo()));
	}

    /**
     * Merges all topologies in one transaction on the local entity manager; an empty list returns
     * before any transaction.
     */
    public void updateTopologies(List<NodeTopology> topologies) {
        if (topologies.isEmpty()) {
			return;
		}
		EntityManager entitymanager = jpaEntityManagerFactory.getLocalEntityManager();
		entitymanager.getTransaction().begin();
		topologies.forEach(topology -> {
			entitymanager.merge(topology);
		});
		entitymanager.flush();
		entitymanager.getTransaction().commit();
    }

	/**
	 * Compares each stored connection with the current tree. If both edge devices exist, their
	 * parent groups are compared with the stored ids, and moved connections are queued for update
	 * with the new ids. If a device is gone, the connection is queued for removal. Removals are
	 * applied before updates. A null connection or edge, or a device without a parent, returns at
	 * once and applies neither queue.
	 */
	private void updateOffMapConnections() {
		  DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
		  List<NodesOffMapConnection> toRemove = new ArrayList<>();
		  List<NodesOffMapConnection> toUpdate = new ArrayList<>();
		  List<NodesOffMapConnection> connections = getNodesOffMapConnections();
		  for (NodesOffMapConnection connection: connections) {
			  if (connection == null || connection.getEdge() == null) {
			    return;
			  }
			  String topologyGroupNodeIdFrom = connection.getTopologyNodeIdFrom();
			  String topologyGroupNodeIdTo = connection.getTopologyNodeIdTo();
			  TopologyEdge edge = connection.getEdge();
			  String from = edge.getFrom();
			  String to = edge.getTo();
			  TreeNode nodeFrom = deviceLogicTree.findTreeNodeById(from);
			  TreeNode nodeTo = deviceLogicTree.findTreeNodeById(to);
			  if (nodeFrom != null && nodeTo != null) {
				TreeNode parentFrom = nodeFrom.getParentTreeNode();
				TreeNode parentTo = nodeTo.getParentTreeNode();
				if (parentFrom != null && parentTo != null) {
					String parentIdFrom = parentFrom.getId();
					String parentIdTo = parentTo.getId();
					// Example: edge d1 to d2 stored under groups G1 and G2, with d2 now under G3,
					// is queued with new ids G1 and G3.
					if (!parentIdFrom.equals(topologyGroupNodeIdFrom) || !parentIdTo.equals(topologyGroupNodeIdTo)) {
						connection.setNewIdFrom(parentIdFrom);
						connection.setNewIdTo(parentIdTo);
						toUpdate.add(connection);
						continue;
					}
				} else {
					return;
				}
			  } else {
				toRemove.add(connection);
			  }
		  }

		  removeNodesOffMapConections(toRemove);
		  updateNodesOffMapConections(toUpdate);
	}

	/**
	 * Runs on a new thread and returns without waiting. Off-map connections are reconciled first
	 * so the topologies reloaded next reflect them. Then every topology's edges are rebuilt
	 * against the tree, and all are saved in one batch.
	 */
	public void updateTopologiesByTree() {
      Thread thread = new Thread(() -> {
        updateOffMapConnections();
        DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
        List<NodeTopology> topologies = getNodeTopologies();
        List<NodeTopology> topologiesToUpdate = new ArrayList<>();
        for (NodeTopology topology : topologies) {
          updateTopologyEdges(topology, deviceLogicTree);
          topologiesToUpdate.add(topology);
        }
        updateTopologies(topologiesToUpdate);
      });
      thread.start();
    }

}
