package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Folder of the technics part of a building: holds sub folders and at most one modbus controller.
 */
@Entity
@DiscriminatorValue("FOLDER")
public class FolderNode extends SmartOfficeNode {

	@Override
	public boolean canBeChild(Class<? extends Object> contentClass) {
		return contentClass == FolderNode.class || (contentClass == ModbusControllerNode.class && getAssignedDeviceNode() == null);
	}

	public DeviceNode getAssignedDeviceNode() {
		for (SmartOfficeNode child : getChildren()) {
			if (child instanceof DeviceNode) {
				return (DeviceNode) child;
			}
		}
		return null;
	}

	public boolean isTechnicNode() {
		for (SmartOfficeNode node = getParent(); node != null; node = node.getParent()) {
			if (node instanceof FolderBuildingTechnicsNode) {
				return true;
			}
		}
		return false;
	}

	// Technic folders are addressed by their ids below .../technic, e.g. .../technic/12/15.
	@Override
	protected String getRestApiNodeUrlPath() {
		return getParent().getRestApiNodeUrlPath() + "/" + getId();
	}
}
