/*
 * Coordinates smart office configuration in both client and server mode. It holds a config ID,
 * where -1 means uninitialized, the server uses 0 and the client copies the server's ID. It also
 * holds an edit lock that a single UserData can own on the server, and an inactivity listener with
 * a reminder timer. updateSmartDeviceStatus is the main path: devices that are not smart office
 * types only refresh nodes they already have. Smart office devices first pass through
 * SmartDevicesController.updateSmartDevicesList, then either get their existing nodes refreshed or
 * get a new node placed under root. unlockConfig syncs the model to the server before it clears
 * the lock.
 */
package com.selvevio.smartOffice.controller;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.client_server.server.launcher.websockets.wholeApp.WholeAppServletController;
import com.selvevio.client_server.server.userManager.UserData;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartDevices.SmartDevice;
import com.selvevio.smartOffice.model.smartDevices.SmartDevicesModel;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.ModbusControllerNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartDirectorNode;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Controller used on both ends : client and server
 */
public class SmartOfficeController {


	/**
	 * Created lazily by getSmartOfficeController, and that one instance is shared by client and
	 * server code.
	 */
	private static SmartOfficeController smartOfficeController = null;

	private ApplicationLogic al = null;
	/**
	 * The sentinel -1 makes isConfigInitialized false. Initialization sets 0 on the server, or the
	 * fetched server ID on the client.
	 */
	private long smartOfficeConfigId = -1;
	/**
	 * lockConfig sets this together with smartOfficeConfigLock, and unlockConfig clears both.
	 * isConfigLocked reads only the flag.
	 */
	private UserData smartOfficeConfigLocker = null;

	private boolean smartOfficeConfigLock = false;

	/**
	 * Created in startReminderTimer and set back to null in stopReminderTimer, as are the task and
	 * the listener.
	 */
	private Timer reminderTimer = null;

	private TimerTask reminderTimerTask = null;

	private ActivitiListener activitiListener = null;

	private boolean boxDisplayed = false;

	/**
	 * While this is false, logInfo and logError write nothing, but the message strings at each
	 * call site are still built.
	 */
	private static boolean debug = false;

	private SmartOfficeController() {
		this.al = ApplicationLogic.getApplicationLogicInstance();
	}

	public static SmartOfficeController getSmartOfficeController() {
		if (smartOfficeController == null) {
			smartOfficeController = new SmartOfficeController();
		}
		return smartOfficeController;
	}

	public boolean isConfigInitialized() {
		if (this.smartOfficeConfigId != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Server-mode and client-mode flags select the init path, client first. If neither flag is
	 * set, nothing is initialized.
	 */
	public void init() {  // enough in both server and client mode

		if (al.nmpClientMode) {
			this.initClientConfig();
		} else if (al.nmpServerMode) {
			this.initServerConfig();
		}


	}

	/**
	 * Client mode - init model and set configuration Id
	 */
	private void initClientConfig() {

		// The guard makes repeated calls do nothing once an ID is set. If model init returns
		// false, the ID stays -1 and a later init tries again.
		if (!this.isConfigInitialized()) {
			boolean initTest = SmartOfficeModelController.getSmartOfficeModelController().init();
			if (initTest) {
				// If fetching the server ID fails, -1 is stored, so the config still counts as
				// uninitialized.
				this.setConfigId(getServerConfigId());
				this.logInfo("SmartOfficeController.initClientConfig -> config ID = " + smartOfficeConfigId);
			}
		}
	}


	/**
	 * Server mode - init model and set configuration Id (0L)
	 */
	private void initServerConfig() {
		// The server ignores the model init result and always marks the config as initialized with
		// ID 0.
		if (!this.isConfigInitialized()) {
			//init model
			SmartOfficeModelController.getSmartOfficeModelController().init();
			this.setConfigId(0l);
		}
	}

	/**
	 * Despite its name, this only logs the comparison and returns nothing. Example: a local ID of
	 * 3 against a server ID of 5 logs "not in sync".
	 */
	public void isInSyncWithServer() {  // asks if client has synced config

		if (this.isConfigInitialized()) {
			long serverConfigId = getServerConfigId();

			if (serverConfigId != -1) {
				if (this.smartOfficeConfigId != serverConfigId) {
					this.logInfo("SmartOfficeController.isInSyncWithServer -> Config not in sync. ServerId = " + serverConfigId + ", LocalID = " + smartOfficeConfigId);
				} else {
					this.logInfo("SmartOfficeController.isInSyncWithServer -> Config in sync.");
				}
			} else {
				this.logError("SmartOfficeController.isInSyncWithServer -> Could not get server config ID");
			}
		} else {
			this.logInfo("SmartOfficeController.isInSyncWithServer -> Client Config not inititialized");
			//client config is not inititialized at all!
		}
	}

	/**
	 * Gives config ID from server
	 *
	 * @return server config ID, or -1 if it could not be fetched
	 */
	private long getServerConfigId() {
		// Stays -1 when the remote call throws, which is how callers detect failure.
		long id = -1l;
		try {
			id = ClientCommands.getClientCommands().getDeviceListExchange().getSmartOfficeConfigId();
			this.logInfo("SmartOfficeController.getServerConfigId -> id = " + id);

		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			this.logError("SmartOfficeController.getServerConfigId -> " + e.getMessage());

		}
		return id;

	}

	public long getConfigId() {
		this.logInfo("SmartOfficeController.getConfigId -> id = " + smartOfficeConfigId);
		return this.smartOfficeConfigId;
	}

	public void setConfigId(long newId) {
		this.logInfo("SmartOfficeController.setConfigId -> id = " + newId);
		this.smartOfficeConfigId = newId;
	}

	/**
	 * The first user to call wins and gets true. Any other call returns false until unlockConfig
	 * runs, and in client mode the call always returns false.
	 */
	public boolean lockConfig(UserData user) {
		if (this.al.nmpServerMode) {
			if (this.smartOfficeConfigLocker == null) {
				this.smartOfficeConfigLocker = user;
				this.smartOfficeConfigLock = true;
				this.logInfo("SmartOfficeController.lockConfig -> config locked by " + this.smartOfficeConfigLocker.getLogin());
				// notify web interface of new locker
				WholeAppServletController.getInstance().updateDeviceListStatus(user.getLogin(), true);
				return true;
			} else {
				this.logInfo("SmartOfficeController.lockConfig -> config already locked by " + this.smartOfficeConfigLocker.getLogin());
				return false;
			}
		} else {
			// locking is only possible in server mode
			return false;
		}
	}

	public void unlockConfig() {
		// The timer is stopped even when no lock is held.
		this.stopReminderTimer();
		if (this.isConfigLocked()) {

			//compare and send to server here
			SmartOfficeModelController.getSmartOfficeModelController().syncServerModel();

			// notify web interface of removed locker
			WholeAppServletController.getInstance().updateDeviceListStatus("", false);

			this.smartOfficeConfigLocker = null;
			this.smartOfficeConfigLock = false;
			this.logInfo("SmartOfficeController.unlockConfig");
		}
	}

	public boolean isConfigLocked() {
		return this.smartOfficeConfigLock;
	}

	public UserData getConfigLocker() {
		return this.smartOfficeConfigLocker;
	}

	/**
	 * Returns false only when the logged-in user has SO_ADMIN rights and no smart admin group.
	 * Every other case returns true.
	 */
	public boolean isUserAllowedToSetLock() {

		int useRights = ClientLoginManager.getInstance().getRights();
		if (UsersController.isActivityPermitted(useRights, UsersController.ActivityDefinitions.SO_ADMIN) && ClientLoginManager.getInstance().getUserObject().getSmartAdminGroup() == null) {
			return false;
		}
		return true;
	}

	/**
	 * Tracks mouse movement on the default SWT Display to measure inactivity. Pair this with
	 * stopReminderTimer, which removes the filter and cancels the timer.
	 */
	public void startReminderTimer() {
		this.activitiListener = new ActivitiListener();
		Display.getDefault().addFilter(SWT.MouseMove, this.activitiListener);

		//init timer task:
		this.reminderTimerTask = new TimerTask() {

			int seconds = 0;

			@Override
			public void run() {
			}
		};

		this.reminderTimer = new Timer("UnlockedDeviceListReminderTimer");
		// The task first runs after 1 s and then every 1 s on the Timer's own thread, not the SWT
		// thread.
		this.reminderTimer.scheduleAtFixedRate(this.reminderTimerTask, 1000, 1000);
	}

	public void stopReminderTimer() {

		// The null checks let this run when no timer was ever started.
		if (this.reminderTimerTask != null) {
			this.reminderTimerTask.cancel();
		}

		if (this.reminderTimer != null) {
			this.reminderTimer.cancel();
		}

		this.reminderTimer = null;
		this.reminderTimerTask = null;
		if (this.activitiListener != null) {
			Display.getDefault().removeFilter(SWT.MouseMove, this.activitiListener);
			this.activitiListener = null;
		}

	}

	/**
	 * Records when the mouse last moved. For example, a last move at 10000 ms and a query at 13500
	 * ms give 3500 ms of inactivity.
	 */
	class ActivitiListener implements Listener {

		private long lastActiviti = -1;

		public ActivitiListener() {
			// The clock starts at construction, so inactivity is measured from the moment the
			// timer is started.
			lastActiviti = System.currentTimeMillis();
		}

		public void handleEvent(Event e) {
			lastActiviti = System.currentTimeMillis();
		}

		public long getInactivitiTimeMilis() {
			return System.currentTimeMillis() - lastActiviti;
		}
	}

	public void updateSmartDeviceStatus(DeviceObject smartDeviceObject) {


		this.logInfo("SmartOfficeController.updateSmartDeviceStatus: " + ((smartDeviceObject != null) ? smartDeviceObject.getDeviceAddress() + " => is smart office type: " + smartDeviceObject.isSmartOfficeDeviceType() + ", is assigned already as smart device: " + this.isDeviceAssignedAsSmartDevice(smartDeviceObject) : "null object"));

		// Devices that are not smart office types are never added to the lists here. Only nodes
		// that already exist at their address are refreshed.
		if (!smartDeviceObject.isSmartOfficeDeviceType()) {

			if (this.isDeviceAssignedAsSmartDevice(smartDeviceObject)) {
				//if smart device > return all device nodes with that IP ADDRESS
				List<DeviceNode> smartDeviceNodes = SmartOfficeModelController.getSmartOfficeModelController().getSmartDeviceNodesByIp(smartDeviceObject.getDeviceAddressx());
				if (smartDeviceNodes != null && smartDeviceNodes.size() > 0) {
					for (DeviceNode smartDeviceNode : smartDeviceNodes) {
						boolean statusChanged = SmartOfficeModelController.getSmartOfficeModelController().updateSmartDeviceStatus(smartDeviceNode);
						this.logInfo("SmartOfficeController.updateSmartDeviceStatus: " + smartDeviceObject.getDeviceAddress() + "  => update device node " + smartDeviceNode + ", isStatusChanged = " + statusChanged);
					}
				}
			}

			//do not process here any further (not smart device)
			return;
		}


		// This must run before the node lookup because it may add or remove the address in
		// SmartDevicesModel. The status it returns gates the node updates below.
		SmartDevicesController.SmartDeviceStatus smartDeviceStatus = SmartDevicesController.getSmartDevicesController().updateSmartDevicesList(smartDeviceObject); // update unassigned list
		List<DeviceNode> smartDeviceNodes = SmartOfficeModelController.getSmartOfficeModelController().getSmartDeviceNodesByIp(smartDeviceObject.getDeviceAddressx());

		this.logInfo("SmartOfficeController.updateSmartDeviceStatus: " + smartDeviceObject.getDeviceAddress() + "  => smartDeviceStatus = " + smartDeviceStatus + ", smartDeviceNodes = " + ((smartDeviceNodes != null) ? smartDeviceNodes.size() : "null"));

		if (smartDeviceNodes != null && smartDeviceNodes.size() > 0) {
			this.logInfo("SmartOfficeController.updateSmartDeviceStatus: " + smartDeviceObject.getDeviceAddress() + "  => already assigned");

			for (DeviceNode smartDeviceNode : smartDeviceNodes) {
				if (smartDeviceNode != null) {

					// The server updates every node, while a client updates only the nodes its
					// user may access.
					if (this.al.nmpServerMode || (this.al.nmpClientMode && SmartOfficeModelController.getSmartOfficeModelController().isNodeUserAccessible(smartDeviceNode))) { // if server mode or client has rights

						boolean statusChanged = false;

						// A REMOVED status skips the refresh even when nodes exist. Exceptions are
						// logged so the remaining nodes are still processed.
						if (smartDeviceStatus == SmartDevicesController.SmartDeviceStatus.ADDED || smartDeviceStatus == SmartDevicesController.SmartDeviceStatus.UPDATED) {
							try {
								statusChanged = SmartOfficeModelController.getSmartOfficeModelController().updateSmartDeviceStatus(smartDeviceNode);
							} catch (Exception e) {
								NmpLogManager.getLogManager().debugLog(e);
							}
						}
					}
				}
			}
		} else if (smartDeviceStatus == SmartDevicesController.SmartDeviceStatus.ADDED || smartDeviceNodes == null || smartDeviceNodes.size() == 0) {
			this.logInfo("SmartOfficeController.updateSmartDeviceStatus: " + smartDeviceObject.getDeviceAddress() + "  => not yet assigned, assign to root by default");
			//new device, still has not been assigned -> add to root
			SmartDevice smartDevice = SmartDevicesModel.getSmartDevicesModelInstance().getSmartDevice(smartDeviceObject.getDeviceAddressx());
			this.logInfo("SmartOfficeController.updateSmartDeviceStatus: " + smartDeviceObject.getDeviceAddress() + " => get smart device from list by IP: " + ((smartDevice != null) ? (smartDevice.getName() + ", " + smartDevice.getIpAddress()) : "null"));
			DeviceNode newSmartDeviceNode;
			// MODBUS_CONTROLLER gets a ModbusControllerNode, and every other type gets a
			// SmartDirectorNode.
			switch (smartDevice.getType()) {
				case MODBUS_CONTROLLER:
					newSmartDeviceNode = new ModbusControllerNode();
					break;
				case SMART_DIRECTOR:		// anything other than a modbus controller becomes a director node
				default:
					newSmartDeviceNode = new SmartDirectorNode();
					break;
			}
			newSmartDeviceNode.setLabel(smartDevice.getName() + " [" + smartDevice.getIpAddress() + "]");
			newSmartDeviceNode.setDeviceIpAddress(smartDevice.getIpAddress());

			this.logInfo("SmartOfficeController.updateSmartDeviceStatus: " + smartDeviceObject.getDeviceAddress() + " => adding to root node");
			// The node returned by addNewDeviceNodeToRoot replaces the local one, and that
			// returned node is the one whose status is updated next.
			newSmartDeviceNode = SmartOfficeModelController.getSmartOfficeModelController().addNewDeviceNodeToRoot(newSmartDeviceNode);
			this.logInfo("SmartOfficeController.updateSmartDeviceStatus: " + smartDeviceObject.getDeviceAddress() + " => added to root node: " + (newSmartDeviceNode != null ? newSmartDeviceNode.getLabel() : "null"));

			boolean state = SmartOfficeModelController.getSmartOfficeModelController().updateSmartDeviceStatus(newSmartDeviceNode);

			this.logInfo("SmartOfficeController.updateSmartDeviceStatus: " + smartDeviceObject.getDeviceAddress() + " => new node state: " + state);
		} else {
			this.logError("SmartOfficeController.updateSmartDeviceStatus: " + smartDeviceObject.getDeviceAddress() + "  => unknown condition");
		}
	}

	/**
	 * A device counts as assigned when the smart office model holds a node for its address.
	 */
	public boolean isDeviceAssignedAsSmartDevice(DeviceObject device) {
		return SmartOfficeModelController.getSmartOfficeModelController().containsSmartDeviceNode(device.getDeviceAddressx());

	}

	/**
	 * Drops SmartDevicesModel entries whose IP address is no longer in DevicesList, so only
	 * devices that are still discovered remain.
	 */
	public void syncSmartDevicesList() {
		if (SmartDevicesController.getSmartDevicesController().getModel() != null) {

			List<SmartDevice> smartDevices = SmartDevicesController.getSmartDevicesController().getModel().getSmartDevices();
			for (SmartDevice smartDevice : smartDevices) {
				if (!DevicesList.getDevicesListInstance().containsDevice(smartDevice.getIpAddress())) {
					SmartDevicesController.getSmartDevicesController().removeSmartDevice(smartDevice);
				}
			}
		}
	}


	/**
	 * These are static but called through this, and output goes at FINE or SEVERE level only while
	 * debug is true.
	 */
	public static void logInfo(String msg) {

		if (debug) {
			NmpLogManager.getLogManager().debugLog(SmartOfficeController.class, "[SmartOffice]: " + msg, Level.FINE);
		}
	}

	public static void logError(String msg) {

		if (debug) {
			NmpLogManager.getLogManager().debugLog(SmartOfficeController.class, "[SmartOffice]: " + msg, Level.SEVERE);
		}
	}

}
