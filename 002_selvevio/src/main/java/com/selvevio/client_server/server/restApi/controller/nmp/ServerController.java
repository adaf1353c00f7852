package com.selvevio.client_server.server.restApi.controller.nmp;

import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.backup.Backup;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.client_server.server.restApi.model.nmp.ServerStatusDto;
import com.selvevio.eventManager.ServerInitLog;
import com.selvevio.eventManager.ServerInitLogs;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.logging.Level;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import io.swagger.annotations.ApiOperation;

@RequestMapping(value = "/server/v1.0")
@RestController
public class ServerController {

	/**
	 * 
	 * <p>
	 * Method to get all avaible logging parameters/levels
	 * 
	 * 
	 * 
	 * 
	 * 
	 * @return List<String> list of logging parameters - name of a level in a simple
	 *         strings,
	 *         not a level instance - this shouldn't be used by javascript in a
	 *         client - string is for humans.
	 * 
	 * 
	 */
	@GetMapping("/logging-parameters")
	public List<String> getLoggingParameters() {
		List<String> levels = new ArrayList<String>();
		for (Level level : NmpLogManager.getLogManager().getLevels()) {
			levels.add(level.getName());
		}
		return levels;
	}

	/**
	 * 
	 * <p>
	 * Simple method to get logging levels
	 * <p>
	 * In a simple key - value - "loggerName" - name of the default logger and the
	 * value will be string - name of the current logging level in that logger e.g.
	 * "INFO", "OFF", "FINE"... etc, similler to "getLoggingParameters()"
	 * <p>
	 * Example of JSON to receive :
	 * <p>
	 * { deviceDiscovery:"INFO", devicePoll:"FINE" }
	 * 
	 * @return Map<String, String> loggerName -> logger level name
	 */

	@GetMapping("/logging")
	public Map<String, String> getLoggingValues() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("deviceDiscovery",
				Objects.requireNonNullElse(NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceDiscovery.name()).getLevel(), Level.OFF)
						.toString());
		paramsMap.put("devicePoll",
				Objects.requireNonNullElse(NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DevicePoll.name()).getLevel(), Level.OFF)
						.toString());
		return paramsMap;
	}

	/**
	 * 
	 * <p>
	 * Method to set specific logger level - here we should provide a name of the
	 * logger and logging level name.
	 * 
	 * 
	 * @param devicePoll      - String - name of the logging level for device poll
	 *                        logger
	 * @param deviceDiscovery - String - name of the logging level for device
	 *                        discovery service
	 * 
	 */
	@PutMapping("/logging")
	public void changeLoggingSettings(@RequestParam String devicePoll, @RequestParam String deviceDiscovery) {
		try {
			NmpLogManager.getLogManager().setLoggerLevel(NmpLogManager.DefaultLogger.DeviceDiscovery.name(), deviceDiscovery);
			NmpLogManager.getLogManager().setLoggerLevel(NmpLogManager.DefaultLogger.DevicePoll.name(), devicePoll);
		} catch (Exception e) {
			throw new CustomException(ExceptionCode.SE0002, HttpStatus.NOT_ACCEPTABLE);
		}
	}

	/**
	 * <p>
	 * Method to get the full server configuration.
	 * </p>
	 * 
	 * 
	 * @param res - HTTP response
	 * @return Properties server configuration
	 * 
	 */
	@GetMapping(value = "/server_configuration", produces = { "application/json;charset=UTF-8" })
	public @ResponseBody Properties server_configuration(HttpServletResponse res) {
			return ServerSettings.getServerSettingsInstance().getConfiguration();
	}

	/**
	 * 
	 * <p>
	 * Method to change server configuration settings.
	 * </p>
	 * 
	 * @param attributes Map<String, String> list of parameters e.g.
	 *                   "nmpServerIp": "127.0.0.1"; changing any backup
	 *                   parameter starts the backup procedure.
	 * @return boolean value - success - value true if all modifications are
	 *         successful
	 */
	@PostMapping(value = "/server_configuration")
	public boolean changeConfiguration(@RequestBody Map<String, String> attributes) {
		boolean initBackupProcedure = false;
		Properties properties = new Properties();

		for (Map.Entry<String, String> entry : attributes.entrySet()) {
			switch (entry.getKey()) {
			case "nmpsManagerStartupPassword":
				properties.setProperty(entry.getKey(), new DesEncrypter("<DES_PASSPHRASE>").encrypt(entry.getValue()));
				break;
			case "backupPath":
			case "ftpServerType":
			case "ftpBackupServer":
			case "ftpBackupPort":
			case "ftpBackupUser":
			case "ftpBackupPass":
			case "ftpBackupMode":
			case "ftpBackupPath":
				properties.setProperty(entry.getKey(), entry.getValue());
				initBackupProcedure = true;
				break;
			default:
				properties.setProperty(entry.getKey(), entry.getValue());
			}
		}
		if (initBackupProcedure) {
			Backup backup = Backup.getBackup();
			backup.startBackupProcedure(null);
		}

		return ServerSettings.getServerSettingsInstance().setProperties(properties);
	}

	/**
	 * 
	 * Method to check is this SBM product
	 * 
	 * 
	 * 
	 * 
	 * 
	 * @return - boolean - true if this is an SBM release
	 */
	@GetMapping("/release_info")
	public boolean isSbm() {
		return ReleaseInfo.getReleaseInfo().isSBM();
	}

	/**
	 * <p>
	 * Returns the list of IPv4 addresses of server interfaces
	 * <p>
	 * 
	 * @return List<String> list of ipv4 addresses of server interfaces
	 */
	@GetMapping(value = ("/server_configuration/ipV4interfaces"))
	public List<String> getIpv4Interfaces() {

		ArrayList<NetworkInterface> nets_list = null;
		List<String> nets_list_string = new ArrayList<String>();

		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();

			nets_list = Collections.list(nets);
			if (nets_list != null) {
				for (NetworkInterface netint : nets_list) {
					Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();
					for (InetAddress inetAddress : Collections.list(inetAddresses)) {
						if (inetAddress instanceof Inet4Address) {
							nets_list_string.add(inetAddress.toString().replaceAll("/", ""));
						}
					}
				}
			} else {
				return nets_list_string;
			}
		} catch (SocketException e) {
			return nets_list_string;
		}
		nets_list_string.add("0.0.0.0");
		return nets_list_string;
	}

	/**
	 * <p>
	 * Returns the list of IPv6 addresses of server interfaces
	 * <p>
	 * 
	 * @return List<String> list of ipv6 addresses of server interfaces
	 */
	@GetMapping(value = ("/server_configuration/ipV6interfaces"))
	public List<String> getIpv6Interfaces() {
		ArrayList<NetworkInterface> nets_list = null;
		List<String> nets_list_string = new ArrayList<String>();
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
			nets_list = Collections.list(nets);

			if (nets_list != null) {
				for (NetworkInterface netint : nets_list) {
					Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();
					for (InetAddress inetAddress : Collections.list(inetAddresses)) {
						if (inetAddress instanceof Inet6Address) {
							if (inetAddress.toString().indexOf("%") != -1) {
								// strip the scope id
								nets_list_string.add(inetAddress.toString().replaceAll("/", "").substring(0, inetAddress.toString().indexOf("%") - 1));
							} else {
								nets_list_string.add(inetAddress.toString().replaceAll("/", ""));
							}
						}
					}
				}
			} else {
				return nets_list_string;
			}
		} catch (SocketException e) {
			return nets_list_string;
		}
		nets_list_string.add("0:0:0:0:0:0:0:0");
		return nets_list_string;
	}

	/**
	 * 
	 * <p>
	 * Method to get the server init logs.
	 * </p>
	 * 
	 * 
	 * @return Object with severity, message and time values
	 * 
	 */
	@GetMapping(value = "/server-init-logs")
	public List<ServerInitLog> getServerLogs() {
		ServerInitLogs serverLogs = ServerInitLogs.getServerInitLogs();
		return serverLogs.getServerInitLogsList();
	}

	/**
	 * <p>
	 * Method to get server information nessesary for client
	 * 
	 * @return Server information object with start time, uptime and database size
	 * 
	 */
	@GetMapping(value = "/server-status")
	public ServerStatusDto getServerStatus() {
		ServerStatusDto serverStatusDto = new ServerStatusDto();
		serverStatusDto.setServerStartTime(ServerSettings.getServerSettingsInstance().getServerStartTimeStamp());
		serverStatusDto.setServerUptime(ServerSettings.getServerSettingsInstance().getServerUptime());
		serverStatusDto.setServerDatabaseSize(ApplicationLogic.humanReadableByteCount(FileUtils.sizeOfDirectory(new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/database")), true));

		return serverStatusDto;
	}

	@ApiOperation
	@GetMapping("/events-severity-style")
	public String getEventSeverityStyle() {
		return null;
	}

	@ApiOperation
	@PostMapping("/send-test-email")
	public void sendTestEmail(@RequestBody Map<String, String> map, HttpServletResponse response) {
	}

	@ApiOperation
	@GetMapping("/release-info")
	public ReleaseInfo getReleaseInfo() {
		return null;
	}

}
