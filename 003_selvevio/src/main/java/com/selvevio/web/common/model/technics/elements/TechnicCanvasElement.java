/*
 * Base JPA entity for canvas elements, kept in one table whose element_type column picks the
 * subclass, and mapped to JSON where the type property picks it. Each element belongs to one
 * technic node configuration.
 */
package com.selvevio.web.common.model.technics.elements;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.selvevio.web.common.enums.technics.TechnicElementType;
import com.selvevio.web.common.model.technics.TechnicNodeConfiguration;

import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

/**
 * One element drawn on the canvas of a technic node, at x/y. The JSON "type" picks the kind of
 * element; all kinds are stored in one table.
 */
@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "element_type", discriminatorType = DiscriminatorType.STRING)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        // These names must equal the subclasses' DiscriminatorValue. Because the property is also
        // read into the type field, each name must also be a TechnicElementType constant.
        @JsonSubTypes.Type(value = TechnicCanvasElementImage.class, name = "IMAGE"),
        @JsonSubTypes.Type(value = TechnicCanvasElementPolygon.class, name = "POLYGON")
})
public abstract class TechnicCanvasElement {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    // Because the type info is visible, this field is filled from JSON as well; it is stored as
    // the constant name.
    @Enumerated(EnumType.STRING)
    private TechnicElementType type;

    private double x;
    private double y;

    /**
     * The owning side of the configuration's canvasElements list.
     */
    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "technic_node_configuration_id")
    private TechnicNodeConfiguration technicNodeConfiguration;
}
