/*
 * Runs CLI scripts on G6 switches through the shared JSON API script executor window, replacing
 * only its per-device action. The file's bytes are uploaded under the file's own name, then the
 * switch is told to execute that name. Each stage fails with its own message, and any exception
 * becomes a failed result instead of being thrown.
 */
package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.device.jsonApiSwitches.JsonApiSwitchCliScriptExecutor;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.log.NmpLogManager;

import java.nio.file.Files;
import java.util.ArrayList;

/**
 * CLI script executor window for G6 switches: the script is uploaded over HTTPS and then run by
 * the switch.
 */
public class G6CliScriptExecutor extends JsonApiSwitchCliScriptExecutor {

	/**
	 * Type code handed to the parent by both constructors.
	 */
	private static final int G6_SWITCH = 110;

	public G6CliScriptExecutor(TreeNode node) {
		super(G6_SWITCH, node);
	}

	public G6CliScriptExecutor(ArrayList<TreeNode> nodesList) {
		super(G6_SWITCH, nodesList);
	}

	@Override
	protected ActionResult cliScriptUploadAction(DeviceObject device) {
		try {
			G6XmlResponse response = new DeviceHttpGetSetData(device).uploadCliScriptFile(device.getDeviceAddress(), cliScriptFile.getName(),
					Files.readAllBytes(cliScriptFile.toPath()));
			// The upload counts as failed on a negative code, or when the message contains ERROR
			// even with a non-negative code.
			if (!response.isPositiveResponse() || response.getResponseMessage().indexOf("ERROR") != -1)
				return new ActionResult(false, "CLI script was not uploaded (" + response.getResponseMessage() + ")");
			// Execution is requested only after a good upload, by the same file name.
			if (!new G6Actions(device).fireAction_execute_cli_script(cliScriptFile.getName()))
				return new ActionResult(false, "CLI script was not executed");
			return new ActionResult(true, "CLI script was executed");
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return new ActionResult(false, "CLI script was not executed (" + e.getMessage() + ")");
		}
	}
}
