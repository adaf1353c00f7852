/*
 * Exposes a Smart Director human centric lighting struct as a writable data point with its own
 * data path, and hands each parameter write to the shared struct writer in
 * DataPointSmartDirectorHotelRoomStatus.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Human centric lighting setup of a Smart Director (smartdirector_config human_centric_lighting);
 * its parameters are written to the device struct.
 */
@Entity
@DiscriminatorValue("SD_HCL")
public class DataPointSmartDirectorHumanCentricLighting extends DataPoint {

	@Override
	public boolean isReadWrite() {
		return true;
	}

	/**
	 * Builds the dot string app.smartdirector.human_centric_lighting.<par>; the cached XML changes
	 * only on a confirmed write, and every attempt is logged for user.
	 */
	public boolean writeValue(String par, String val, String user) {
		return DataPointSmartDirectorHotelRoomStatus.writeStructValue(this, XmlHandler.xpath_config_smartdirector_human_centric_lighting,
				"human_centric_lighting", par, val, user);
	}

	@Override
	public String getDataPath() {
		return super.getDataPath() + "/smartdirector/human_centric_lighting";
	}

	@Override
	public boolean isEqual(Object o) {
		// No per-instance key is compared beyond the base check.
		return o instanceof DataPointSmartDirectorHumanCentricLighting && super.isEqual(o);
	}
}
