package com.selvevio.web.common.model.technics.elements;

import java.io.File;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;

/**
 * An uploaded image (see TechnicUtils.getUploadedFilesDirectory) shown on the canvas.
 */
@Getter
@Setter
@Entity
@DiscriminatorValue("IMAGE")
public class TechnicCanvasElementImage extends TechnicCanvasElement {
    private File file;
    private double width;
    private double height;
}
