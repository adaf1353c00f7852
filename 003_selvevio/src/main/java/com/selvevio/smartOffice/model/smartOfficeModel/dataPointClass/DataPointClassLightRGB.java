/*
 * Data point class for light colour, held as a string value with an empty unit. It has no numeric
 * range and no unit conversion.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Light colour as RGB text.
 */
@Entity
@DiscriminatorValue("LightRGB")
public class DataPointClassLightRGB extends DataPointClass {

	public DataPointClassLightRGB() {
		super(DataPointClassName.LightRGB, DataType.STRING, "");
	}

	public static DataPointClassLightRGB createDefaultInstance() {
		return new DataPointClassLightRGB();
	}
}
