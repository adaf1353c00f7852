/*
 * Serves the REST endpoints under /sbm/building-status/ for node visualization templates and for
 * the floor and room types they can be attached to. Each handler gets the singletons
 * NodeVisualizationController and SmartOfficeModelController, reads or changes model objects,
 * saves them through those controllers, and writes JSON built with the shared Jackson mapper.
 * Handlers set status codes directly on the servlet response, and most failures are logged and
 * answered with 500 and a null body. Templates link to individual nodes and to floor or room
 * types, so the update, assign and remove handlers clear old links before setting new ones or
 * deleting a template.
 */
package com.selvevio.client_server.server.restApi.controller.sbm.buildingStatus;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.client_server.server.restApi.model.sbm.tree.FloorTypeWrapper;
import com.selvevio.client_server.server.restApi.model.sbm.tree.NodeTypeTemplateWrapper;
import com.selvevio.client_server.server.restApi.model.sbm.tree.TreeNodeType;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.FloorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FloorNodeProperties;
import com.selvevio.smartOffice.model.smartOfficeModel.FloorType;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomType;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.controller.buildingStatus.NodeVisualizationController;
import com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization.CanvasElement;
import com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization.NodeVisualizationTemplate;
import com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization.VisualizationGroup;
import com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization.VisualizationTemplateType;

import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every handler takes the raw servlet response so it can set the HTTP status itself while still
 * returning the body as a plain string.
 */
@RestController
@RequestMapping("/sbm/building-status/")
public class BuildingStatus {
	
	/**
	 * The only field, shared by all handlers to create the Jackson object and array nodes that
	 * become response bodies.
	 */
	private ObjectMapper mapper=new ObjectMapper();

	/**
	 * Tells whether file resolves to a location under baseDir, comparing canonical paths so that
	 * "..", "." and symbolic links are resolved before the prefix test.
	 */
	private static boolean isInsideDirectory(File baseDir, File file) {
		try {
			// The trailing separator stops a sibling directory from matching: for base
			// /d/node_visualizations, the path /d/node_visualizations2/a.svg does not start with
			// "/d/node_visualizations/", so it returns false.
			String basePath=baseDir.getCanonicalPath()+File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		}catch(IOException e) {
			// Any path that cannot be resolved counts as outside, so the caller skips the
			// deletion.
			return false;
		}
	}

	@ApiOperation(value = "Get node visualization template", notes = "Possible error codes: []")
	@GetMapping(value = "node-visualization-template", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody String getNodeVisualizationTemplate(HttpServletRequest req, HttpServletResponse res, @RequestParam long nodeVisualizationId) {
		try {
			NodeVisualizationTemplate template=NodeVisualizationController.getNodeVisualizationController().getNodeVisualizationTemplateById(nodeVisualizationId);
			if(template!=null) {
				res.setStatus(HttpStatus.OK.value());
				return template.getAsJsonObjectNode(mapper).toString();
			}else {
				res.setStatus(HttpStatus.NOT_FOUND.value());
				return null;
			}			
		}catch(Exception e) {
			// Unlike most handlers in this class, this one does not log the exception before
			// answering 500.
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			return null;
		}
	}
	
	@ApiOperation(value = "Get node visualization templates", notes = "Possible error codes: []")
	@GetMapping(value = "node-visualization-templates", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody String getNodeVisualizationTemplates(HttpServletRequest req, HttpServletResponse res) {	
		try {
			List<NodeVisualizationTemplate> templates=NodeVisualizationController.getNodeVisualizationController().getNodeVisualizationTemplates();
			// A null list gives 404. An empty list gives 200 with the body "[]".
			if(templates!=null) {
				res.setStatus(HttpStatus.OK.value());
				ArrayNode list=mapper.createArrayNode();
				templates.forEach(template->list.add(template.getAsJsonObjectNode(mapper)));
				return list.toString();
			}else {
				res.setStatus(HttpStatus.NOT_FOUND.value());
				return null;
			}	
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			return null;
		}
	}

	@ApiOperation(value = "Add node visualization template", notes = "Possible error codes: []")
	@PostMapping(value = "node-visualization-template", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8", consumes = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody String addNodeVisualizationTemplate(HttpServletRequest req, HttpServletResponse res, @RequestBody NodeVisualizationTemplate nodeVisualizationTemplate){
		try {
			List<VisualizationGroup> svgGroups=nodeVisualizationTemplate.getSvgGroups();
			// Each SVG group and canvas element gets its parent reference set to the template
			// before the save, so the children saved with it point back at it.
			if(!svgGroups.isEmpty()) {
				svgGroups.forEach(group->group.setParentTemplate(nodeVisualizationTemplate));
			}
			List<CanvasElement> canvasElements=nodeVisualizationTemplate.getCanvasElements();
			if(!canvasElements.isEmpty()) {
				canvasElements.forEach(el->el.setParentTemplate(nodeVisualizationTemplate));
			}
			// The response is built from the same object that was passed to persist, so it shows
			// any state persist set on it.
			NodeVisualizationController.getNodeVisualizationController().persistNodeVisualizationTemplate(nodeVisualizationTemplate);
			res.setStatus(HttpStatus.OK.value());
			return nodeVisualizationTemplate.getAsJsonObjectNode(mapper).toString();
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			return null;
		}
	}
	
	@ApiOperation(value = "Add node visualization template", notes = "Possible error codes: []")
	@PostMapping(value = "node-visualization-template-individual/{nodeId}", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8", consumes = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody String addIndividualNodeVisualizationTemplate(HttpServletRequest req, HttpServletResponse res, @PathVariable int nodeId, @RequestBody NodeVisualizationTemplate nodeVisualizationTemplate){
		try {
			List<VisualizationGroup> svgGroups=nodeVisualizationTemplate.getSvgGroups();
			if(!svgGroups.isEmpty()) {
				svgGroups.forEach(group->group.setParentTemplate(nodeVisualizationTemplate));
			}
			List<CanvasElement> canvasElements=nodeVisualizationTemplate.getCanvasElements();
			if(!canvasElements.isEmpty()) {
				canvasElements.forEach(el->el.setParentTemplate(nodeVisualizationTemplate));
			}
			// The template is saved before the node lookup, so an unknown nodeId still leaves the
			// template stored, unlinked, and the call answers 200.
			NodeVisualizationController.getNodeVisualizationController().persistNodeVisualizationTemplate(nodeVisualizationTemplate);
			SmartOfficeNode node=SmartOfficeModelController.getSmartOfficeModelController().findNodeById(nodeId);
			if(node!=null) {
				node.setVisualizationTemplate(nodeVisualizationTemplate);
				SmartOfficeModelController.getSmartOfficeModelController().persistNode(node);
			}
			res.setStatus(HttpStatus.OK.value());
			return nodeVisualizationTemplate.getAsJsonObjectNode(mapper).toString();
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			return null;
		}
	}
	
	@ApiOperation(value = "Add node visualization template", notes = "Possible error codes: []")
	@PutMapping(value = "node-visualization-template-individual/{nodeId}/{oldNodeId}", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8", consumes = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody String editIndividualNodeVisualizationTemplate(HttpServletRequest req, HttpServletResponse res, @PathVariable int nodeId, @PathVariable int oldNodeId, @RequestBody NodeVisualizationTemplate template){
		try {
			// A null body or a body without an id is answered with 404, because only existing
			// templates can be updated.
			if(template!=null && template.getId()!=null) {
				//ZAMIANA SVG na spezinowáne listy
				List<VisualizationGroup> svgGroups=template.getSvgGroups();
				// The children are copied into new lists because the template's own lists are
				// cleared below, and the copies are reattached after the first update.
				List<VisualizationGroup> groupsCopied=new ArrayList<>();
				if(!svgGroups.isEmpty()) {
					// Clearing each child's parent reference means no child points at the
					// request-body instance while the children-less version is saved.
					svgGroups.forEach(group->group.setParentTemplate(null));
					groupsCopied.addAll(svgGroups);
				}
				// After this clear, the first update call sees a template with no SVG groups.
				template.getSvgGroups().clear();
				
				//ZAMIANA CAnvas elements na spezinowáne listy
				List<CanvasElement> canvasElements=template.getCanvasElements();
				List<CanvasElement> canvasElementsCopied=new ArrayList<>();
				if(!canvasElements.isEmpty()) {
					canvasElements.forEach(el->el.setParentTemplate(null));
					canvasElementsCopied.addAll(canvasElements);
				}
				template.getCanvasElements().clear();
				
				//EDYCJA PIERWSZY ZAPIS BEZ SVG i Canvas
				NodeVisualizationTemplate updatedTemplate=NodeVisualizationController.getNodeVisualizationController().updateNodeVisualizationTemplate(template);
				
				// The children are attached to the instance returned by the first update, not to
				// the request body. That returned object is the one saved again and returned.
				groupsCopied.forEach(e->{e.setParentTemplate(updatedTemplate);});
				// The group list is always replaced, even when empty, so a request with no groups
				// saves the template with an empty group list.
				updatedTemplate.setSvgGroups(groupsCopied);
				
				// Canvas elements are set only when the request had some. Otherwise the returned
				// template keeps whatever canvas list the first update gave it.
				if(!canvasElementsCopied.isEmpty()) {
					canvasElementsCopied.forEach(el->el.setParentTemplate(updatedTemplate));
					updatedTemplate.setCanvasElements(canvasElementsCopied);
				}
				
				//NADPISANIE ZMIAN I SVG I Canvas
				NodeVisualizationTemplate updatedAndSavedWithGroups=NodeVisualizationController.getNodeVisualizationController().updateNodeVisualizationTemplate(updatedTemplate);
				
				//zdjœcie szablonu z node
				SmartOfficeNode oldNode=SmartOfficeModelController.getSmartOfficeModelController().findNodeById(oldNodeId);
				// The template is removed from the previous node first. When nodeId equals
				// oldNodeId, that node is cleared here and then linked again just below, so it
				// ends up linked.
				if(oldNode != null) {
					oldNode.setVisualizationTemplate(null);
					SmartOfficeModelController.getSmartOfficeModelController().persistNode(oldNode);
				}
								
				//Przypisanie szablonu do node
				SmartOfficeNode node=SmartOfficeModelController.getSmartOfficeModelController().findNodeById(nodeId);
				// An unknown nodeId is skipped silently and the call still answers 200.
				if(node!=null) {
					node.setVisualizationTemplate(updatedAndSavedWithGroups);
					SmartOfficeModelController.getSmartOfficeModelController().persistNode(node);
				}
				
				res.setStatus(HttpStatus.OK.value());
				return updatedAndSavedWithGroups.getAsJsonObjectNode(mapper).toString();			
			}else {
				res.setStatus(HttpStatus.NOT_FOUND.value());
				return null;
			}
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			return null;
		}
	}
	
	@ApiOperation(value = "Remove node visualization template", notes = "Possible error codes: []")
	@DeleteMapping(value = "node-visualization-template", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody void removeNodeVisualizationTemplate(HttpServletRequest req, HttpServletResponse res, @RequestParam Long templateId) {
		try {		
			NodeVisualizationTemplate template=NodeVisualizationController.getNodeVisualizationController().getNodeVisualizationTemplateById(templateId);
			if(template!=null) {
				// Templates of any type other than ROOMTEMPLATE are tied to one node through
				// getIndividualNodeId, and that node's link is cleared first.
				if(!template.getTemplateType().equals(VisualizationTemplateType.ROOMTEMPLATE)) {
					SmartOfficeNode node=SmartOfficeModelController.getSmartOfficeModelController().findNodeById(template.getIndividualNodeId());
					if(node!=null) {
						node.setVisualizationTemplate(null);
						SmartOfficeModelController.getSmartOfficeModelController().persistNode(node);
					}
				}
				// For floor templates, every floor type whose template has this id is updated to
				// have none. Ids are compared as long values, not as Long references.
				if(template.getNodeType().equals(TreeNodeType.FLOOR)) {
					SmartOfficeModelController controller=SmartOfficeModelController.getSmartOfficeModelController();
					List<FloorType> floorTypes=controller.getFloorTypes();
					floorTypes.forEach(ft->{
						if(ft.getFloorVisualizationTemplate()!=null && ft.getFloorVisualizationTemplate().getId().longValue()==templateId.longValue()) {
							ft.setFloorVisualizationTemplate(null);
							controller.updateFloorType(ft);
						}
					});	
				}else if(template.getNodeType().equals(TreeNodeType.ROOM)) {
					// Same clearing for room types when the template is a room template.
					SmartOfficeModelController controller=SmartOfficeModelController.getSmartOfficeModelController();
					List<RoomType> roomTypes=controller.getRoomTypes();
					roomTypes.forEach(rt->{
						if(rt.getRoomVisualizationTemplate()!=null && rt.getRoomVisualizationTemplate().getId().longValue()==templateId.longValue()) {
							rt.setRoomVisualizationTemplate(null);
							controller.updateRoomType(rt);
						}
					});	
				}
				// The upload directory is derived from the dataDir configuration property, for
				// example dataDir /srv/data gives /srv/data/custom/upload/node_visualizations.
				String locationPath=ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload/node_visualizations";
				// The file name is read before the template is removed, so it is still available
				// for the file deletion below.
				String fileName=template.getFileName();
				NodeVisualizationController.getNodeVisualizationController().removeNodeVisualizationTemplate(template);
				try {
					// The extension is appended directly with no dot added: fileName "plan" and
					// extension ".svg" give .../node_visualizations/plan.svg.
					File fileToRemove = new File(locationPath+"/"+fileName+template.getExtension());
					// The file is deleted only when it exists and its canonical path lies under
					// the upload directory. Otherwise the template record is already gone but the
					// file stays.
					if(fileToRemove.exists() && isInsideDirectory(new File(locationPath), fileToRemove)) {
						fileToRemove.delete();
					}
				}catch(IllegalStateException e) {
					// The status set here is followed at once by the 200 on the next line.
					res.setStatus(HttpStatus.NOT_FOUND.value());
				}
				res.setStatus(HttpStatus.OK.value());
			}else {
				// This exception is caught by the catch below, so an unknown templateId ends as
				// 500 rather than 404.
				throw new CustomException(HttpStatus.NOT_FOUND);
			}			
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
		}
	}
	
	@ApiOperation(value = "Update node visualization template", notes = "Possible error codes: []")
	@PutMapping(value = "node-visualization-template", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8", consumes = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody String updateNodeVisualizationTemplate(HttpServletRequest req, HttpServletResponse res, @RequestBody NodeVisualizationTemplate template){
		try {
			// Requests without an id are answered with 404. Creating templates goes through the
			// POST handler instead.
			if(template!=null && template.getId()!=null) {
				//ZAMIANA SVG na spezinowáne listy
				List<VisualizationGroup> svgGroups=template.getSvgGroups();
				List<VisualizationGroup> groupsCopied=new ArrayList<>();
				if(!svgGroups.isEmpty()) {
					svgGroups.forEach(group->group.setParentTemplate(null));
					groupsCopied.addAll(svgGroups);
				}
				template.getSvgGroups().clear();
				
				//ZAMIANA CAnvas elements na spezinowáne listy
				List<CanvasElement> canvasElements=template.getCanvasElements();
				List<CanvasElement> canvasElementsCopied=new ArrayList<>();
				if(!canvasElements.isEmpty()) {
					canvasElements.forEach(el->el.setParentTemplate(null));
					canvasElementsCopied.addAll(canvasElements);
				}
				template.getCanvasElements().clear();
				
				//EDYCJA PIERWSZY ZAPIS BEZ SVG i Canvas
				NodeVisualizationTemplate updatedTemplate=NodeVisualizationController.getNodeVisualizationController().updateNodeVisualizationTemplate(template);
				
				// The children are attached to the object returned by the first update, so the
				// second update saves them with that instance as their parent.
				groupsCopied.forEach(e->{e.setParentTemplate(updatedTemplate);});
				updatedTemplate.setSvgGroups(groupsCopied);
				
				// When the request had no canvas elements, the second save keeps whatever canvas
				// list the first update returned.
				if(!canvasElementsCopied.isEmpty()) {
					canvasElementsCopied.forEach(el->el.setParentTemplate(updatedTemplate));
					updatedTemplate.setCanvasElements(canvasElementsCopied);
				}
				
				//NADPISANIE ZMIAN I SVG I Canvas
				NodeVisualizationTemplate updatedAndSavedWithGroups=NodeVisualizationController.getNodeVisualizationController().updateNodeVisualizationTemplate(updatedTemplate);
				
				// The body is the result of the second update, which includes the reattached
				// children.
				res.setStatus(HttpStatus.OK.value());
				return updatedAndSavedWithGroups.getAsJsonObjectNode(mapper).toString();			
			}else {
				res.setStatus(HttpStatus.NOT_FOUND.value());
				return null;
			}
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			return null;
		}
	}
	
	@ApiOperation(value = "Get floor type", notes = "Possible error codes: []")
	@GetMapping(value = "floor-type", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody String getFloorType(HttpServletRequest req, HttpServletResponse res, @RequestParam String label) {
		try {
			FloorType type=SmartOfficeModelController.getSmartOfficeModelController().getFloorType(label);
			if(type!=null) {
				res.setStatus(HttpStatus.OK.value());
				return type.getAsJsonObjectNode(mapper).toString();
			}else {
				res.setStatus(HttpStatus.NOT_FOUND.value());
				return null;
			}	
		}catch(Exception e) {
			// Like the single-template GET, the exception is not logged here.
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			return null;
		}
	}


	@ApiOperation(value = "Delete floor type", notes = "Possible error codes: []")
	@DeleteMapping(value = "floor-type", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody void removeFloorType(@RequestParam("label") String label, HttpServletRequest req, HttpServletResponse res) {
		try {
			boolean status = SmartOfficeModelController.getSmartOfficeModelController().deleteFloorType(label);
			if(status) {
				res.setStatus(HttpStatus.OK.value());
			}else {
				res.setStatus(HttpStatus.NOT_FOUND.value());
			}
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
		}
	}

	@ApiOperation(value = "Add floor type", notes = "Possible error codes: []")
	@PostMapping(value = "floor-type", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody String addFloorType(@RequestBody FloorTypeWrapper floorType, HttpServletRequest req, HttpServletResponse res) {
		try {
			// The status is set to 200 before the call. A failure then replaces it with 500.
			res.setStatus(HttpStatus.OK.value());
			return SmartOfficeModelController.getSmartOfficeModelController().addFloorType(floorType.getLabel());
		}catch(Exception e) {
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			return null;
		}
	}

	@ApiOperation(value = "Get floor types", notes = "Possible error codes: []")
	@GetMapping(value = "floor-types", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody String getFloorTypes(HttpServletRequest req, HttpServletResponse res) {
		try {
			List<FloorType> types = SmartOfficeModelController.getSmartOfficeModelController().getFloorTypes();
			ArrayNode jArray = mapper.createArrayNode();
			types.forEach(ft -> jArray.add(ft.getAsJsonObjectNode(mapper)));
			return jArray.toString();
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			return null;
		}
	}

	@ApiOperation(value = "Assign floor type to selected floor", notes = "It is possible to set floor type. Error codes: []")
	@PutMapping(value = "assign_floor_type_to_floor/{floorId}/{floorType}", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody
	String assignFloorTypeToFloor(@PathVariable int floorId, @PathVariable String floorType, HttpServletRequest req, HttpServletResponse res) {
		try {
			SmartOfficeNode node = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(floorId);
			// A missing node, or a node that is not a FloorNode, gives BC008 with 400.
			if (node == null || !(node instanceof FloorNode)) {
				throw new CustomException(ExceptionCode.BC008, HttpStatus.BAD_REQUEST);
			} else {
				FloorNode floorNode = (FloorNode) node;
				FloorNodeProperties floorProperties = floorNode.getFloorNodeProperties();
				// Properties are created and attached on first use, so a floor without properties
				// can still get a type.
				if (floorProperties == null) {
					floorProperties = new FloorNodeProperties();
					floorNode.setFloorNodeProperties(floorProperties);
				}
				FloorType rType = SmartOfficeModelController.getSmartOfficeModelController().getFloorType(floorType);
				// An unknown type label leaves the current type in place, but the node is still
				// saved and returned with 200.
				if (rType != null) {
					floorProperties.setFloorType(rType);
				}
				SmartOfficeModelController.getSmartOfficeModelController().persistNode(floorNode);
				return floorNode.getAsJsonObject().toString();
			}
		}catch(CustomException ce) {
			// Rethrown so the coded error leaves the method instead of being turned into 500 by
			// the general catch below.
			throw ce;
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
		}
		return null;
	}

	@ApiOperation(value = "Assign floor type to many floors", notes = "It is possible to set floor type for many floors.")
	@PutMapping(value = "assign_floor_type_to_many_floors/{floorType}", produces = MediaType.APPLICATION_JSON_VALUE +";charset=UTF-8")
	public @ResponseBody
	String assignFloorTypeToManyFloors( @RequestBody Long[] floorIds, @PathVariable String floorType, HttpServletRequest req, HttpServletResponse res) {
		try {
			JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
			boolean status=true;

			// Invalid ids only set the flag. The loop goes on, so every valid floor in the array
			// is saved before any error is raised.
			for(Long floorId : floorIds) {
				SmartOfficeNode node = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(floorId);
				if (node == null || !(node instanceof FloorNode)) {
					status=false;
				} else {
					FloorNode floorNode = (FloorNode) node;
					FloorNodeProperties floorNodeProperties = floorNode.getFloorNodeProperties();
					if (floorNodeProperties == null) {
						floorNodeProperties = new FloorNodeProperties();
						floorNode.setFloorNodeProperties(floorNodeProperties);
					}
					FloorType rType = SmartOfficeModelController.getSmartOfficeModelController().getFloorType(floorType);
					if (rType != null) {
						floorNodeProperties.setFloorType(rType);
					}
					SmartOfficeModelController.getSmartOfficeModelController().persistNode(floorNode);
					jsonArrayBuilder.add(floorNode.getAsJsonObject());
				}
			}
			// The error is raised after all saves: for ids [1, 2] where 2 is not a floor, floor 1
			// keeps its new type and the caller still gets BC008 with 400.
			if(!status) {
				throw new CustomException(ExceptionCode.BC008, HttpStatus.BAD_REQUEST);
			}else {
				return jsonArrayBuilder.build().toString();
			}
		} catch(CustomException ce) {
			throw ce;
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
		}
		return null;
	}
	
	@ApiOperation(value = "Get room types", notes = "Possible error codes: []")
	@GetMapping(value = "room-types", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody String getRoomTypes(HttpServletRequest req, HttpServletResponse res){
		try {
			List<RoomType> roomTypes=SmartOfficeModelController.getSmartOfficeModelController().getRoomTypes();
			ArrayNode jArray = mapper.createArrayNode();
			roomTypes.forEach(rt -> jArray.add(rt.getAsJsonObjectNode(mapper)));
			res.setStatus(HttpStatus.OK.value());
			return jArray.toString();
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			return null;
		}
	}

	@ApiOperation(value = "Assign visualization template with node types", notes = "Possible error codes: []")
	@PutMapping(value = "assign-visualization-template-with-node-types", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody void assignVisualizationTemplateWithNodeTypes(@RequestBody NodeTypeTemplateWrapper wrapper, HttpServletRequest req, HttpServletResponse res) {
		try {
			// The id -1 is rejected with 406 before any lookup.
			if(wrapper.getNodeVisualizationId()==-1L) {
				res.setStatus(HttpStatus.NOT_ACCEPTABLE.value());
				return;
			}
			SmartOfficeModelController controller=SmartOfficeModelController.getSmartOfficeModelController();
			List<NodeVisualizationTemplate> templates=NodeVisualizationController.getNodeVisualizationController().getNodeVisualizationTemplates();
			// With a non-empty id list, only the listed types get the template.
			if(wrapper.getNodeTypesIds()!=null && !wrapper.getNodeTypesIds().isEmpty()) {
				if(wrapper.getNodeType()!=null && wrapper.getNodeType().equals(TreeNodeType.FLOOR)) {
					List<FloorType> types = controller.getFloorTypes();
					List<FloorType> floorTypes = null;
					// Type ids are turned into int so they match the wrapper's id list. Ids [3, 5]
					// against types 3, 4 and 5 select 3 and 5.
					floorTypes = types.stream().filter(type -> wrapper.getNodeTypesIds().contains(type.getId().intValue())).collect(Collectors.toList());
					// get() throws when no template has the id, and the catch below turns that
					// into 500.
					NodeVisualizationTemplate floorVisTemplate=templates.stream().filter(template->template.getId()==wrapper.getNodeVisualizationId()).findFirst().get();
					if(floorVisTemplate!=null && floorTypes!=null) {
						floorTypes.forEach(floorType->{
							floorType.setFloorVisualizationTemplate(floorVisTemplate);
							controller.updateFloorType(floorType);
						});
						res.setStatus(HttpStatus.OK.value());
					}
				}else if(wrapper.getNodeType()!=null && wrapper.getNodeType().equals(TreeNodeType.ROOM)) {
					List<RoomType> types = controller.getRoomTypes();
					List<RoomType> roomTypes = null;
					roomTypes = types.stream().filter(type -> wrapper.getNodeTypesIds().contains(type.getId().intValue())).collect(Collectors.toList());
					NodeVisualizationTemplate roomVisTemplate=templates.stream().filter(template->template.getId()==wrapper.getNodeVisualizationId()).findFirst().get();
					if(roomVisTemplate!=null && roomTypes!=null) {
						roomTypes.forEach(roomType->{
							roomType.setRoomVisualizationTemplate(roomVisTemplate);
							controller.updateRoomType(roomType);
						});
						res.setStatus(HttpStatus.OK.value());
					}
				}else {
					// Node types other than FLOOR and ROOM give 501.
					res.setStatus(HttpStatus.NOT_IMPLEMENTED.value());
				}
			}else {
				// A null or empty id list means detach: every floor type currently using this
				// template is cleared.
				if(wrapper.getNodeType()!=null && wrapper.getNodeType().equals(TreeNodeType.FLOOR)) {
					List<FloorType> floorTypes = controller.getFloorTypes();
					if(floorTypes!=null) {
						floorTypes.forEach(floorType->{
							if(floorType.getFloorVisualizationTemplate()!=null && floorType.getFloorVisualizationTemplate().getId()==wrapper.getNodeVisualizationId()) {
								floorType.setFloorVisualizationTemplate(null);
								controller.updateFloorType(floorType);
								// 200 is set only when at least one type matched. Otherwise the
								// status is left unchanged.
								res.setStatus(HttpStatus.OK.value());
							}
						});
					}
				}else if(wrapper.getNodeType()!=null && wrapper.getNodeType().equals(TreeNodeType.ROOM)) {
					// Same detach rule for room types.
					List<RoomType> roomTypes = controller.getRoomTypes();
					if(roomTypes!=null) {
						roomTypes.forEach(roomType->{
							if(roomType.getRoomVisualizationTemplate()!=null && roomType.getRoomVisualizationTemplate().getId()==wrapper.getNodeVisualizationId()) {
								roomType.setRoomVisualizationTemplate(null);
								controller.updateRoomType(roomType);
								res.setStatus(HttpStatus.OK.value());
							}
						});
					}
				}else {
					res.setStatus(HttpStatus.NOT_IMPLEMENTED.value());
				}
			}
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
		}
	}
	
	@ApiOperation(value = "Assign visualization template with node type", notes = "Possible error codes: [BC005, DD001]")
	@PutMapping(value = "assign-visualization-template-with-node-type", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody void assignVisualizationTemplateWithNodeType(@RequestBody NodeTypeTemplateWrapper wrapper, HttpServletRequest req, HttpServletResponse res){
		try {
			if(wrapper.getNodeType()!=null && wrapper.getNodeType().equals(TreeNodeType.FLOOR)) {
				SmartOfficeModelController controller=SmartOfficeModelController.getSmartOfficeModelController();
				List<NodeVisualizationTemplate> templates=NodeVisualizationController.getNodeVisualizationController().getNodeVisualizationTemplates();
				List<FloorType> types = controller.getFloorTypes();
				// get() throws when the type id or template id is unknown, so either case ends as
				// 500 through the catch below.
				FloorType floorType=types.stream().filter(type->type.getId().intValue()==wrapper.getNodeTypeId()).findFirst().get();
				NodeVisualizationTemplate nodeVisualizatonTemplate=templates.stream().filter(template->template.getId()==wrapper.getNodeVisualizationId()).findFirst().get();
				if(floorType!=null && nodeVisualizatonTemplate!=null) {
					floorType.setFloorVisualizationTemplate(nodeVisualizatonTemplate);
					controller.updateFloorType(floorType);
					res.setStatus(HttpStatus.OK.value());
				}
			}else if(wrapper.getNodeType()!=null && wrapper.getNodeType().equals(TreeNodeType.ROOM)) {
				SmartOfficeModelController controller=SmartOfficeModelController.getSmartOfficeModelController();
				List<NodeVisualizationTemplate> templates=NodeVisualizationController.getNodeVisualizationController().getNodeVisualizationTemplates();
				List<RoomType> types = controller.getRoomTypes();
				// This variable holds a RoomType despite its name. The room branch mirrors the
				// floor branch.
				RoomType floorType=types.stream().filter(type->type.getId().intValue()==wrapper.getNodeTypeId()).findFirst().get();
				NodeVisualizationTemplate nodeVisualizatonTemplate=templates.stream().filter(template->template.getId()==wrapper.getNodeVisualizationId()).findFirst().get();
				if(floorType!=null && nodeVisualizatonTemplate!=null) {
					floorType.setRoomVisualizationTemplate(nodeVisualizatonTemplate);
					controller.updateRoomType(floorType);
					res.setStatus(HttpStatus.OK.value());
				}
			}else {
				// A null node type, or one other than FLOOR and ROOM, gives 404.
				res.setStatus(HttpStatus.NOT_FOUND.value());
			}
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
		}
	}
	
	@ApiOperation(value = "Unnassign visualization template from node type", notes = "Possible error codes: [BC005, DD001]")
	@PutMapping(value = "unnassign-visualization-template-from-node-type", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody void unassignVisualizationTemplateFromNodeType(@RequestParam("nodeType") TreeNodeType nodeType, @RequestParam("id") int nodeTypeId, HttpServletRequest req, HttpServletResponse res){
		try {
			if(nodeType!=null && nodeType.equals(TreeNodeType.ROOM)) {
				SmartOfficeModelController controller=SmartOfficeModelController.getSmartOfficeModelController();
				List<RoomType> types = controller.getRoomTypes();
				// orElse(null) turns an unknown id into 404 instead of an exception.
				RoomType roomType=types.stream().filter(type->type.getId().intValue()==nodeTypeId).findFirst().orElse(null);
				if(roomType!=null) {
					roomType.setRoomVisualizationTemplate(null);
					controller.updateRoomType(roomType);
					res.setStatus(HttpStatus.OK.value());
				}else {
					res.setStatus(HttpStatus.NOT_FOUND.value());
				}
			}else if(nodeType!=null && nodeType.equals(TreeNodeType.FLOOR)) {
				SmartOfficeModelController controller=SmartOfficeModelController.getSmartOfficeModelController();
				List<FloorType> types = controller.getFloorTypes();
				// Same lookup for floor types: an unknown id gives 404.
				FloorType floorType=types.stream().filter(type->type.getId().intValue()==nodeTypeId).findFirst().orElse(null);
				if(floorType!=null) {
					floorType.setFloorVisualizationTemplate(null);
					controller.updateFloorType(floorType);
					res.setStatus(HttpStatus.OK.value());
				}else {
					res.setStatus(HttpStatus.NOT_FOUND.value());
				}
			}else {
				// Node types other than ROOM and FLOOR give 404.
				res.setStatus(HttpStatus.NOT_FOUND.value());
			}
		}catch(Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
		}
	}
	
}
