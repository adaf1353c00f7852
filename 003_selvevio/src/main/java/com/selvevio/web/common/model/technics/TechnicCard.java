/*
 * Persistent card that owns the root of a folder-node tree and is linked one-to-one to a
 * smart-office node.
 */
package com.selvevio.web.common.model.technics;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import lombok.Data;

@Data
@Entity
public class TechnicCard {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String title;
    private String customIconName;
    /**
     * This is the inverse side, keyed by the technicCard field of SmartOfficeNode; it is hidden
     * from JSON but still cascades every operation to that node.
     */
    @JsonIgnore
    @OneToOne(mappedBy = "technicCard", cascade = CascadeType.ALL)
    private SmartOfficeNode buildingTechnicNode;

    /**
     * This is the owning side; the unique column ties each root folder to one card, and saves and
     * deletes cascade to the root.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "root_folder_node_id", unique = true)
    private TechnicFolderNode rootNode;

}
