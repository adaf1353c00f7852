package com.selvevio.client_server.server.launcher;

import com.selvevio.applicationLogic.controller.UserAccessLevelsController;
import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevel;
import com.selvevio.smartOfficeWeb.controller.navigation.NavigationItemsController;

import java.util.List;

/**
 * Keeps the predefined data of the server database in step with this release when the smart
 * office model starts: the six predefined user access levels.
 */
public class PredefinedDataController {

	/**
	 * Predefined access levels stored by an older release get the products of this one.
	 */
	public void beforeRootSelection() {
		UserAccessLevelsController.getUserAccessLevelsController().checkForUpdatesInPredefinedUserAccessLevels();
	}

	/**
	 * On first start the predefined access levels are stored over the navigation items and every
	 * user gets the level matching its rights.
	 */
	public void managePredefinedData() {
		UserAccessLevelsController controller = UserAccessLevelsController.getUserAccessLevelsController();
		List<UserAccessLevel> levels = controller.getPredefinedUserAccessLevels();
		if (levels == null || levels.isEmpty()) {
			levels = controller.storePredefinedAccessLevels(NavigationItemsController.getNaviItemsController().getNavigationItems());
			controller.assignToUsersPredefinedAccessLevels(levels);
		}
	}
}
