package com.selvevio.web.common.model.scheduler;

import lombok.Data;

/** The external TFTP server switches load a firmware from: its address and the file on it. */
@Data
public class ExternalTFTPWrapper {
	private String tftpServerIp;
	private String filePath;
	private String firmwareName;
}
