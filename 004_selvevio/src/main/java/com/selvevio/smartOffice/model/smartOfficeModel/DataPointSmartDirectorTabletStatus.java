package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Tablet status of a Smart Director (smartdirector_config tables_status); the value is the
 * possibly_stolen flag, read only.
 */
@Entity
@DiscriminatorValue("SD_TABLET_STATUS")
public class DataPointSmartDirectorTabletStatus extends DataPoint {

	@Override
	public String getDataPath() {
		return super.getDataPath() + "/smartdirector/tables_status";
	}

	// Only one tablet status exists per director.
	@Override
	public boolean isEqual(Object o) {
		return o instanceof DataPointSmartDirectorTabletStatus && super.isEqual(o);
	}
}
