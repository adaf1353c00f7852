/*
 * Stores, loads, updates and deletes TechnicCard entities with JPA, together with their tree of
 * TechnicFolderNode folders. Every method uses the one entity manager taken from the factory at
 * construction. Before a card is persisted or merged, the folder tree is walked so each folder
 * points to its parent and each canvas element points to its folder. Deletion clears the card's
 * link to its building node and the tree's back references before removing it. Assign and unassign
 * set or clear the card/node link on both sides and flush straight away.
 */
package com.selvevio.client_server.server.restApi.services.transactions;

import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.web.common.model.technics.TechnicCard;
import com.selvevio.web.common.model.technics.TechnicFolderNode;
import com.selvevio.web.common.model.technics.elements.TechnicCanvasElement;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TechnicCardEntityService {

    /**
     * The field is filled by the constructor from the factory's common entity manager, and every
     * method here shares that instance.
     */
    @PersistenceContext
    private final EntityManager entityManager;

    @Autowired
    public TechnicCardEntityService(SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory) {
        this.entityManager = jpaEntityManagerFactory.getCommonEntityManager();
    }

    @Transactional
    public TechnicCard findTechnicCardById(Long id) {
        return entityManager.find(TechnicCard.class, id);
    }

    /**
     * Depth-first walk. For a root R with child A, and A with child B, A gets parent R and B gets
     * parent A. Each folder's canvas elements get that folder as their configuration node.
     * getCanvasElements must not be null on any folder, while a null children list ends the
     * branch.
     */
    private void updateFoldersRelationsRecursively(TechnicFolderNode rootNode) {
        if (rootNode != null) {
            rootNode.getCanvasElements().forEach(techCanvEl -> techCanvEl.setTechnicNodeConfiguration(rootNode));
            if (rootNode.getChildren() != null) {
                rootNode.getChildren().forEach(folder -> {
                    folder.setParentFolder(rootNode);
                    updateFoldersRelationsRecursively(folder);
                });
            }
        }
    }

    /**
     * Detaches every descendant folder from its parent and card. It unlinks the descendants'
     * canvas elements and sets their lists to null. For the folder passed in, only its parent and
     * card links are cleared. getChildren must not be null at any level.
     */
    private void cleanFolderRecursiveData(TechnicFolderNode folder) {

        if (folder != null) {
            for (TechnicFolderNode f : folder.getChildren()) {
                f.setParentFolder(null);
                f.setParentTechnicCard(null);


                for (TechnicCanvasElement technicCanvasElement : f.getCanvasElements()) {
                    technicCanvasElement.setTechnicNodeConfiguration(null);
                }

                f.setCanvasElements(null);
                cleanFolderRecursiveData(f);
            }
            folder.setParentFolder(null);
            folder.setParentTechnicCard(null);
        }

    }

    @Transactional
    public void saveTechnicCardWithRelationships(TechnicCard technicCard) {

        // The root and the whole tree get their back references before persist, so the stored
        // relations match the in-memory tree.
        if (technicCard.getRootNode() != null) {
            technicCard.getRootNode().setParentTechnicCard(technicCard);

            if (technicCard.getRootNode() != null) {
                technicCard.getRootNode().setParentTechnicCard(technicCard);
                updateFoldersRelationsRecursively(technicCard.getRootNode());
            }
        }

        entityManager.persist(technicCard);
    }

    @Transactional
    public void updateTechnicCards(List<TechnicCard> allTechnicCards) {
        // The managed copies returned by merge are discarded, so the objects in the list stay
        // detached.
        allTechnicCards.forEach(entityManager::merge);
    }

    @Transactional
    public List<TechnicCard> getAllTechnicCards() {
        return entityManager.createQuery("SELECT tc FROM TechnicCard tc", TechnicCard.class).getResultList();
    }

    // Method to delete a TechnicCard by its ID
    @Transactional
    public void deleteTechnicCard(Long technicCardId) {
        // Find the TechnicCard by its ID
        TechnicCard technicCard = entityManager.find(TechnicCard.class, technicCardId);

        // If the TechnicCard exists, delete it
        if (technicCard != null) {

            // Any failure during removal is logged and rethrown, so the caller is told that the
            // delete did not happen.
            try {


                // The link is cleared on both sides: the node held by the model controller loses
                // the card and is merged, and the card loses the node.
                if (technicCard.getBuildingTechnicNode() != null) {
                    SmartOfficeNode nodeByTechCardId =
                            SmartOfficeModelController.getSmartOfficeModelController()
                                    .findNodeById(technicCard.getBuildingTechnicNode().getId());
                    if (nodeByTechCardId != null) {
                        nodeByTechCardId.setTechnicCard(null);
                        entityManager.merge(nodeByTechCardId);
                    }
                    technicCard.setBuildingTechnicNode(null);
                }

                if (technicCard.getRootNode() != null) {
                    cleanFolderRecursiveData(technicCard.getRootNode());
                }

                // The root is set to null only after its tree links have been cleared, and the
                // card is removed after that.
                technicCard.setRootNode(null);
                entityManager.remove(technicCard);
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
                throw new IllegalStateException("Technic card could not be deleted: " + technicCardId, e);
            }


        }
    }

    @Transactional
    public TechnicCard updateTechnicCard(TechnicCard technicCard) {
        // Find the existing TechnicCard by its ID
        TechnicCard existingTechnicCard = findTechnicCardById(technicCard.getId());

        // The card must already exist, because findTechnicCardById returns null for an unknown id
        // and this line would then throw. The incoming object takes the stored building node, so a
        // client cannot change that link through an update.
        technicCard.setBuildingTechnicNode(existingTechnicCard.getBuildingTechnicNode()); // Retain the buildingTechnicNode
        if (technicCard.getRootNode() != null) {
            technicCard.getRootNode().setParentTechnicCard(technicCard);
            updateFoldersRelationsRecursively(technicCard.getRootNode());
        }

        TechnicCard merge = entityManager.merge(technicCard);
// point the building node to the merged technicCard

        if (existingTechnicCard.getBuildingTechnicNode() != null) {
            // The model's node is pointed at the managed copy returned by merge, not at the
            // detached argument.
            SmartOfficeNode nodeByTechCardId =
                    SmartOfficeModelController.getSmartOfficeModelController()
                            .findNodeById(existingTechnicCard.getBuildingTechnicNode().getId());
            if (nodeByTechCardId != null) {
                nodeByTechCardId.setTechnicCard(merge);
            }
        }

        return merge;
    }

    @Transactional
    public void assignCardToNode(SmartOfficeNode node, TechnicCard card) {
        // If the node already holds a card, that card is loaded and its building node is cleared
        // before the new card is linked.
        if (node.getTechnicCard() != null) {


            TechnicCard techCard = findTechnicCardById(node.getTechnicCard().getId());
            techCard.setBuildingTechnicNode(null);
            node.setTechnicCard(null);
            entityManager.merge(card);
        }


        node.setTechnicCard(card);
        card.setBuildingTechnicNode(node);
        entityManager.merge(card);
        // Flushing writes the changes now, so database errors surface inside this call and not at
        // commit.
        entityManager.flush();
    }

    @Transactional
    public void unassignCardFromNode(SmartOfficeNode node, TechnicCard card) {
        card.setBuildingTechnicNode(null);
        node.setTechnicCard(null);
        entityManager.merge(card);
        entityManager.flush();
    }


    /**
     * Exposes the shared entity manager to callers outside this service.
     */
    public EntityManager getEntityManager() {
        return entityManager;
    }
}
