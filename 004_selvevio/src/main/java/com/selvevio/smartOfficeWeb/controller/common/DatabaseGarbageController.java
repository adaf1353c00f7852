package com.selvevio.smartOfficeWeb.controller.common;

import com.selvevio.client_server.server.restApi.model.sbm.tree.RoomAutomationPallett;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization.NodeVisualizationTemplate;
import com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization.VisualizationTemplateType;

import java.util.Arrays;

import javax.persistence.EntityManager;

/**
 * Removes the stored data that refers to a node about to be deleted (and to the nodes below it):
 * global charts, scheduled tasks and individual visualization templates.
 */
public class DatabaseGarbageController {

	private final SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();

	/**
	 * Deletes the rows of entity whose pallett and pallettDataId name the node or a node below it.
	 */
	private void deleteByPallett(String entity, String palett, int palettId, SmartOfficeNode node) {
		if (Arrays.stream(RoomAutomationPallett.values()).anyMatch(p -> p.name().equals(palett))) {
			EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
			entitymanager.getTransaction().begin();
			entitymanager.createQuery("delete from " + entity + " e where e.pallett = :pallett and e.pallettDataId = :id")
					.setParameter("pallett", RoomAutomationPallett.valueOf(palett)).setParameter("id", palettId).executeUpdate();
			entitymanager.getTransaction().commit();
		}
		for (SmartOfficeNode child : node.getChildren()) {
			deleteByPallett(entity, child.getClass().getSimpleName(), child.getId(), child);
		}
	}

	public void findAndCleanupGlobalChartsOnNodeDeleted(String palett, int palettId, SmartOfficeNode node) {
		deleteByPallett("GlobalSummaryChart", palett, palettId, node);
	}

	public void findAndCleanupTaskOnNodeDeleted(String palett, int palettId, SmartOfficeNode node) {
		deleteByPallett("ScheduleTask", palett, palettId, node);
	}

	/**
	 * Unlinks and deletes the individual templates of the node and of the nodes below it.
	 */
	public void removeIndividualVisualizationTemplates(SmartOfficeNode node) {
		NodeVisualizationTemplate template = node.getVisualizationTemplate();
		if (template != null && template.getTemplateType() != VisualizationTemplateType.ROOMTEMPLATE) {
			node.setVisualizationTemplate(null);
			SmartOfficeModelController.getSmartOfficeModelController().persistNode(node);
			EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
			entitymanager.getTransaction().begin();
			entitymanager.remove(entitymanager.merge(template));
			entitymanager.getTransaction().commit();
		}
		for (SmartOfficeNode child : node.getChildren()) {
			removeIndividualVisualizationTemplates(child);
		}
	}
}
