/*
 * Data point class for a card reader state. The value is boolean with an empty unit, and there is
 * no numeric range because the class does not implement the numeric interface.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Card in the reader or not.
 */
@Entity
@DiscriminatorValue("CardReader")
public class DataPointClassCardReader extends DataPointClass {

	public DataPointClassCardReader() {
		super(DataPointClassName.CardReader, DataType.BOOLEAN, "");
	}

	public static DataPointClassCardReader createDefaultInstance() {
		return new DataPointClassCardReader();
	}
}
