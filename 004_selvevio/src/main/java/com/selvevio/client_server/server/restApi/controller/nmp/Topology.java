/*
 * Serves REST endpoints under /nmp/topology/ to read, create, update, delete and scan a node's
 * topology, and to look up third-party device data by IP. Each handler delegates to the
 * TopologyController singleton and sets the HTTP status on the servlet response instead of
 * returning a ResponseEntity. Handlers that return a topology call updateTopologyData on it first:
 * with true only when a client-supplied topology is being saved, and with false otherwise.
 * Failures are logged at debug level and mostly answered with 500 and a null body; the read
 * endpoint answers with 404 instead.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.selvevio.log.NmpLogManager;
import com.selvevio.web.nmp.controller.topology.TopologyController;
import com.selvevio.web.nmp.model.topology.NodeTopology;
import com.selvevio.web.nmp.model.topology.ThirdPartyDevicesData;

import io.swagger.annotations.ApiOperation;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.cxf.jaxrs.ext.multipart.Attachment;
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

@RestController
@RequestMapping({"/nmp/topology/"})
public class Topology {
    public Topology() {
    }

    @ApiOperation(
            value = "Get topology data",
            notes = "Possible error codes: []"
    )
    @GetMapping(
            value = {"topology-data"}
    )
    public MultipartBody getTopologyData(HttpServletResponse res, @RequestParam(name = "node-id",defaultValue = "") String nodeId) {
        // Starts as null so the catch block can still attach whatever was found before the
        // failure.
        NodeTopology topology = null;
        List<Attachment> attachments = new LinkedList();
        TopologyController ctrl = TopologyController.getTopologyController();

        try {
            // An omitted node-id arrives as an empty string and is passed to the lookup unchanged.
            topology = ctrl.getTopologyByNodeId(nodeId);
            if (topology != null ) {
                ctrl.updateTopologyData(topology, false);
                // The topology goes first, as a JSON part named topology.
                // assignBackgroundImageToTopology receives the same list, and the multipart body
                // is built only after that call.
                attachments.add(new Attachment("topology", "application/json", topology));
                ctrl.assignBackgroundImageToTopology(attachments, topology);
                res.setStatus(200);
                return new MultipartBody(attachments, true);
            } else {
                // A missing topology is not treated as an error: the status is 200 and the body is
                // null.
                res.setStatus(200);
                return null;
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            // The second setStatus replaces the first, so clients see 404. The body still carries
            // a topology part, which holds null if the lookup itself threw.
            res.setStatus(404);
            attachments.add(new Attachment("topology", "application/json", topology));
            return new MultipartBody(attachments, true);
        }
    }

    @ApiOperation(
            value = "Initialize topology",
            notes = "Possible error codes: []"
    )
    @PostMapping(
            value = {"topology-data"}
    )
    public NodeTopology initializeTopology(@RequestParam(name = "node-id" ,defaultValue = "") String nodeId, @RequestParam(name = "manually-created",defaultValue = "false") boolean manuallyCreated, @RequestParam(name = "create-for-subgroups",defaultValue = "false") boolean createForSubgroups, HttpServletResponse res) {
        try {
            TopologyController ctrl = TopologyController.getTopologyController();
            // The two flags are passed as given and both default to false. The new topology is
            // refreshed with false before it is returned with 200.
            NodeTopology topology = ctrl.initializeNewTopology(nodeId, manuallyCreated, createForSubgroups);
            ctrl.updateTopologyData(topology, false);
            res.setStatus(200);
            return topology;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return null;
        }
    }

    @ApiOperation(
            value = "Update topology data",
            notes = "Possible error codes: []"
    )
    @PostMapping(
            value = {"update-topology-data"},
            produces = {"application/json;charset=UTF-8"},
            consumes = {"application/json", "multipart/form-data"}
    )
    public NodeTopology updateTopologyData(@RequestPart(value = "json") NodeTopology topology, @RequestPart(required = false,value = "image",name = "image") MultipartFile file, @RequestParam(name = "remove-old-image", defaultValue = "false") boolean removeOldImage, HttpServletResponse res) {
        try {
            TopologyController ctrl = TopologyController.getTopologyController();
            // The image is handled first: it is stored, or the old one is treated according to
            // remove-old-image. Then come the refresh with true and updateTopology, whose returned
            // object, not the request's topology, is the response. The image part is optional, so
            // file may be null.
            ctrl.storeNodeTopologyImage(file, topology.getNodeId(), removeOldImage);
            ctrl.updateTopologyData(topology, true);
            NodeTopology updated = ctrl.updateTopology(topology);
            res.setStatus(200);
            return updated;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return null;
        }
    }

    @ApiOperation(
            value = "Remove topology data",
            notes = "Possible error codes: []"
    )
    @DeleteMapping(
            value = {"topology-data"}
    )
    public void removeTopologyData(@RequestParam(name = "node-id" ,defaultValue = "") String nodeId, HttpServletResponse res) {
        try {
            // The background image is removed before the topology itself. An unknown node gives
            // 404 and nothing is removed.
            NodeTopology topology = TopologyController.getTopologyController().getTopologyByNodeId(nodeId);
            if (topology != null) {
                TopologyController.getTopologyController().removeBackgroundImage(topology.getNodeId());
                TopologyController.getTopologyController().removeTopology(topology);
                res.setStatus(200);
            } else {
                res.setStatus(404);
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
        }

    }

    @ApiOperation(
            value = "Scan topology",
            notes = "Possible error codes: []"
    )
    @PostMapping(
            value = {"scan-topology"},
            produces = {"application/json;charset=UTF-8"},
            consumes = {"application/json", "multipart/form-data"}
    )
    public NodeTopology scanTopology(@RequestBody NodeTopology topology, HttpServletResponse res) {
        try {
            // Edges are filled into the request's own topology object. After the refresh, that
            // same object is returned with 200.
            TopologyController.getTopologyController().initializeTopologyEdgesUsingLLDP(topology.getNodeId(), topology);
            TopologyController.getTopologyController().updateTopologyData(topology, false);
            res.setStatus(200);
            return topology;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return null;
        }
    }

    @ApiOperation(
            value = "Third party devices",
            notes = "Possible error codes: []"
    )
    @GetMapping(
            value = {"third-party-devices-data"}
    )
    public ThirdPartyDevicesData getThirdPartyDevices(@RequestParam(name = "devices-ips") List<String> devicesIps, HttpServletResponse res) {
        try {
            // devices-ips is a required parameter. A new ThirdPartyDevicesData is created for each
            // request and loaded from those IPs; any exception gives 500 and a null body.
            ThirdPartyDevicesData thirdPartyDeviceData = new ThirdPartyDevicesData();
            thirdPartyDeviceData.loadDevicesData(devicesIps);
            res.setStatus(200);
            return thirdPartyDeviceData;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return null;
        }
    }
}
