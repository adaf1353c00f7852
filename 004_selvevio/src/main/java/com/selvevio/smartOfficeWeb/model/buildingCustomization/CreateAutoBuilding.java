package com.selvevio.smartOfficeWeb.model.buildingCustomization;

import lombok.Data;

/**
 * Request to generate a building with noFloors floors of noRoomsOnFloor rooms of one room type.
 */
@Data
public class CreateAutoBuilding {
	private String buildingName;
	private int noFloors;
	private int noRoomsOnFloor;
	private String roomType;
}
