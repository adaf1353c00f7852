package com.selvevio.client_server.client;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.DeviceListExchange;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.gui.MsgBox;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * NMP client: synchronizes the devices list with the NMP server's (DeviceListExchange bean). The local sync
 * takes the server's list as the local list (saved as serverList.nmpdl); the remote sync sends the local list
 * to the server.
 */
public class ClientDeviceListOperations
{
	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	private final boolean localSync;
	private final boolean silent;

	/**
	 * @param localSync - true: the server's list replaces the local one; false: the local list replaces the server's
	 * @param silent - no message when the sync succeeded
	 */
	public ClientDeviceListOperations(boolean localSync, boolean silent)
	{
		this.localSync = localSync;
		this.silent = silent;
	}

	/**
	 * Runs the sync (busy cursor meanwhile) and tells its result; returns when it is done.
	 * @param unlockList - the local list is unlocked for editing after the sync
	 * @param refreshTree - the devices tree shows the new list after a local sync
	 * @param confirm - the user confirms the sync first
	 */
	public void openDeviceListSyncInterface(Shell parentShell, boolean unlockList, boolean refreshTree, boolean confirm)
	{
		String title = al.bundle.getString(localSync ? "nmpClient.devListSyncCommand_1" : "nmpClient.devListSyncCommand_2");
		if (confirm && MsgBox.displayBox(parentShell, SWT.ICON_QUESTION | SWT.YES | SWT.NO, title, title + "?") != SWT.YES)
			return;

		final boolean[] result = new boolean[1];
		final boolean[] done = new boolean[1];
		final Display display = parentShell.getDisplay();
		new Thread(() -> {
			result[0] = sync();
			done[0] = true;
			display.wake();
		}, "ClientDeviceListSync").start();
		BusyIndicator.showWhile(display, () -> {
			while (!done[0]) {
				if (!display.readAndDispatch()) display.sleep();
			}
		});

		if (result[0])
		{
			if (localSync && refreshTree)
				DevicesGuiTree.getDevicesTreeInstance().setTreeData(DevicesList.getDevicesListInstance().getLogicTree());
			if (unlockList)
				DevicesList.getDevicesListInstance().unlockDeviceList();
			if (!silent)
				MsgBox.displayBox(parentShell, SWT.ICON_INFORMATION | SWT.OK, title, title + ": OK");
		}
		else
			MsgBox.displayBox(parentShell, SWT.ICON_WARNING | SWT.OK, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
	}

	/**
	 * The transfer itself; false if the server could not be reached or refused the list.
	 */
	private boolean sync()
	{
		try
		{
			DeviceListExchange exchange = ClientCommands.getClientCommands().getDeviceListExchange();
			if (exchange == null)
				return false;
			DevicesList devicesList = DevicesList.getDevicesListInstance();
			if (!localSync)
				return exchange.updateDevicesLogicTree(devicesList.getLogicTree(), ClientLoginManager.getInstance().getUser());

			DevicesLogicTree tree = exchange.getDevicesLogicTree();
			if (tree == null)
				return false;
			// as loadDevicesList does for a list read from file
			devicesList.checkDevicesList(tree);
			tree.removeDynamicGroups();
			tree.applyAclListRules(ClientLoginManager.getInstance().getUser(), ClientLoginManager.getInstance().getRights());
			devicesList.copyExistingDeviceDataToNewLogicTree(tree);
			devicesList.setLogicTree(tree);
			devicesList.saveDevicesList(null);
			Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();
			return true;
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}
}
