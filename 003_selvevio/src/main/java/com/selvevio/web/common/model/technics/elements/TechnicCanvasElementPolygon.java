package com.selvevio.web.common.model.technics.elements;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;

/**
 * A coloured area on the canvas; areaId links it to the area node of the same id, which takes its
 * colour. points holds the outline as the client sends it.
 */
@Getter
@Setter
@Entity
@DiscriminatorValue("POLYGON")
public class TechnicCanvasElementPolygon extends TechnicCanvasElement {
    private String areaId;
    private String color;
    @Column(length = 32000)
    private String points;
}
