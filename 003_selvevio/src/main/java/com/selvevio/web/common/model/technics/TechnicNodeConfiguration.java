/*
 * Abstract root of the node-configuration hierarchy: all subclasses share one table, told apart by
 * the technic_type string column, and each owns a list of canvas elements.
 */
package com.selvevio.web.common.model.technics;

import com.selvevio.web.common.model.technics.elements.TechnicCanvasElement;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;

import lombok.Data;

@Data
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "technic_type", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("NODE_CONFIGURATION")
public abstract class TechnicNodeConfiguration {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The element side owns this link through its technicNodeConfiguration field; because of
     * cascade and orphan removal, saving or deleting a node does the same to its elements, and
     * dropping one from the list deletes it.
     */
    @OneToMany(mappedBy = "technicNodeConfiguration", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<TechnicCanvasElement> canvasElements = new ArrayList<>();

}
