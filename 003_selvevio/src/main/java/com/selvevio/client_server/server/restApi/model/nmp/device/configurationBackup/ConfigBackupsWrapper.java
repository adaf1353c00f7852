package com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of configuration backups and the total number of stored backups.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ConfigBackupsWrapper {
    private long amount;
    private List<ConfigurationBackup> backups;
}
