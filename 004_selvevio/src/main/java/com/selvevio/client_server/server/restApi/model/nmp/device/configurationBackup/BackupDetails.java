package com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup;

import lombok.Data;

/** A configuration backup request: its name, and either the devices or a whole tree node (folder). */
@Data
public class BackupDetails {
	private String configurationId;
	private String nodeId;
	private boolean backupWholeDirectory;
	private boolean overwriteExisting;
}
