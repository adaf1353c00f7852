package com.selvevio.client_server.server.launcher;

import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.applicationLogic.controller.UserAccessLevelsController;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevel;
import com.selvevio.smartOfficeWeb.controller.navigation.NavigationItemsController;

import java.util.List;

/**
 * Keeps the predefined data of the server database in step with this release when the smart
 * office model starts: the six predefined user access levels and, on a database without users,
 * the first administrator.
 */
public class PredefinedDataController {

	/** Login and password of the administrator created on first start; the password is to be changed at first login. */
	public static final String DEFAULT_ADMIN_LOGIN = "admin";
	public static final String DEFAULT_ADMIN_PASSWORD = "admin";

	/**
	 * Predefined access levels stored by an older release get the products of this one.
	 */
	public void beforeRootSelection() {
		UserAccessLevelsController.getUserAccessLevelsController().checkForUpdatesInPredefinedUserAccessLevels();
	}

	/**
	 * On first start the predefined access levels are stored over the navigation items and every
	 * user gets the level matching its rights; a database without users gets the first administrator.
	 */
	public void managePredefinedData() {
		UserAccessLevelsController controller = UserAccessLevelsController.getUserAccessLevelsController();
		List<UserAccessLevel> levels = controller.getPredefinedUserAccessLevels();
		if (levels == null || levels.isEmpty()) {
			levels = controller.storePredefinedAccessLevels(NavigationItemsController.getNaviItemsController().getNavigationItems());
			if (UsersController.getUsers().isEmpty()) {
				addDefaultAdministrator();
			}
			controller.assignToUsersPredefinedAccessLevels(levels);
		}
	}

	/**
	 * A system administrator (rights 0), its password stored as LoginManager checks it.
	 */
	private void addDefaultAdministrator() {
		Users admin = new Users();
		admin.setLogin(DEFAULT_ADMIN_LOGIN);
		admin.setPassword(new DesEncrypter("nmp_server").encrypt(DEFAULT_ADMIN_PASSWORD));
		admin.setName("Administrator");
		admin.setSurname("");
		admin.setEmail("");
		admin.setRights(0);
		admin.setPass_change_request(true);
		UsersController.addUser(admin, null);
	}
}
