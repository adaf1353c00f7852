/*
 * Declares Spring REST mappings under /nmp/topology/ for a node's topology: reading, creating and
 * deleting topology data on one path, a multipart update with an optional image, and a request for
 * auto connections. Every request parameter has a default, so a client may leave any of them out.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.selvevio.web.nmp.model.topology.NodeTopology;

import javax.servlet.http.HttpServletResponse;

import org.apache.cxf.jaxrs.ext.multipart.MultipartBody;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import io.swagger.annotations.ApiOperation;

/**
 * The prefix ends with a slash and the method paths do not, so they join as
 * /nmp/topology/topology-data and so on.
 */
@RequestMapping("/nmp/topology/")
@RestController
public class Topology {

   /**
    * If the parameters are absent, node-id becomes an empty string, view-type becomes 0 and
    * custom-connections becomes false. A view-type that is not an integer fails Spring's
    * conversion before this handler runs.
    */
   @ApiOperation
   @GetMapping(value = "topology-data")
   public MultipartBody getTopologyData(HttpServletResponse response,
   @RequestParam(name = "node-id", defaultValue = "") String nodeId,
   @RequestParam(name = "view-type", defaultValue = "0") int viewType,
   @RequestParam(name = "custom-connections", defaultValue = "false") boolean customConnections) {
      return null;
   }

   /**
    * This shares its path with the GET and DELETE handlers; Spring picks the handler by HTTP
    * method alone.
    */
   @ApiOperation
   @PostMapping(value = "topology-data")
   public NodeTopology initializeTopology(
       @RequestParam(name = "node-id", defaultValue = "") String nodeId,
       @RequestParam(name = "view-type", defaultValue = "0") int viewType,
       @RequestParam(name = "manually-created", defaultValue = "false") boolean manuallyCreated,
       @RequestParam(name = "create-for-subgroups", defaultValue = "false") boolean createForSubgroups,
       HttpServletResponse response) {
      return null;
   }

  /**
   * The NodeTopology comes from the multipart part named "json". The image part is optional, so an
   * update without a picture binds file as null.
   */
  @ApiOperation
  @PostMapping(value = "update-topology-data",
  produces = "application/json;charset=UTF-8",
  consumes = { "application/json", "multipart/form-data" })
  public NodeTopology updateTopologyData(@RequestPart(name = "json", value = "json") NodeTopology topology,
      @RequestPart(name = "image", required = false, value = "") MultipartFile file,
      @RequestParam(name = "view-type", defaultValue = "0") int viewType,
      @RequestParam(name = "remove-old-image", defaultValue = "false") boolean removeOldImage,
      HttpServletResponse response) {
    return null;
  }

   /**
    * If node-id is absent it defaults to an empty string, the same as in the GET and POST
    * handlers.
    */
   @ApiOperation
   @DeleteMapping(value = "topology-data")
   public void removeTopologyData(@RequestParam(name = "node-id", defaultValue = "") String nodeId,
    HttpServletResponse response) {

   }

  @ApiOperation
  @PostMapping(value = "topology-auto-connections-data",
  produces = "application/json;charset=UTF-8",
  consumes = { "application/json", "multipart/form-data" })
  public NodeTopology getTopologyAutoConnectionsData(@RequestBody NodeTopology topology,
      @RequestParam(name = "view-type", defaultValue = "0") int viewType, HttpServletResponse response) {
    return null;
  }

}
