package com.selvevio.client_server.server.restApi.model.sbc.socd.buildingDpWrappers;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A SmartDirector scene of a SOCD building description, found again by its name and its
 * resolved "visible" parameter text.
 */
@Data
@NoArgsConstructor
public class SceneWrapper {
	private String name;
	private String visible;
}
