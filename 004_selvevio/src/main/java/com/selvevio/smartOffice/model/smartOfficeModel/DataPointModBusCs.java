package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Coil status of a modbus device: readable and writable (0 / 1).
 */
@Entity
@DiscriminatorValue("MODBUS_CS")
public class DataPointModBusCs extends DataPointModBus {

	@Override
	public boolean isReadWrite() {
		return true;
	}
}
