package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Holding register of a modbus device: readable and writable.
 */
@Entity
@DiscriminatorValue("MODBUS_HR")
public class DataPointModBusHr extends DataPointModBus {

	@Override
	public boolean isReadWrite() {
		return true;
	}
}
