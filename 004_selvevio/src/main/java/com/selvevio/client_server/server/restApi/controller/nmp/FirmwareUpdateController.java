/*
 * Serves REST endpoints that store, list and delete firmware images under the "dataDir" setting's
 * Store/Firmware folder, and that start firmware updates on switches. Upload, remove and list work
 * on one subfolder per device type, and upload and remove pass every path built from client input
 * through requireInside before touching the disk. Upload and list describe each image as a JSON
 * object with path, fileName, size, deviceTypeFolder and version. The update endpoints copy
 * FirmwareUpdateWrapper fields into an updater chosen by generation, start it and answer 202 with
 * an empty body. File endpoint failures are logged and answered with 404 and a null body.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.restApi.model.nmp.device.FirmwareUpdateWrapper;
import com.selvevio.device.jsonApiSwitches.firmwareUpdate.JsonApiSwitchFirmwareUpdateForWebClient;
import com.selvevio.device.switch_Ruijie.MS400991M.tools.SwitchMS400991FirmwareUpdate;
import com.selvevio.device.switch_UTEPO.tools.UtepoFirmwareUpdate;
import com.selvevio.device.xmlG6Switches.firmwareUpdate.G6FirmwareInfoHelper;
import com.selvevio.device.xmlG6Switches.firmwareUpdate.G6SwitchFirmwareUpdate;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/sbm/v1.0/firmware-update")
public class FirmwareUpdateController {

	/**
	 * Shared by all handlers, and used only to build JSON nodes that are serialized with toString.
	 */
	private ObjectMapper mapper = new ObjectMapper();

	/**
	 * Checks that file resolves to base itself or to something below it, and returns file
	 * unchanged so calls can be nested; otherwise it throws IOException, which the handlers turn
	 * into 404.
	 */
	private static File requireInside(File base, File file) throws IOException {
		// Canonical paths resolve ".." and symbolic links, so with base /d/Store/Firmware a
		// request for /d/Store/Firmware/../x becomes /d/Store/x and is rejected.
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Adding the separator keeps a sibling such as /d/Store/FirmwareOld from passing the
		// prefix test just because it shares the base name.
		if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
			throw new IOException("Path outside of firmware directory: " + file.getPath());
		}
		return file;
	}

	/**
	 * Saves the multipart file as file_directory/file_name under the firmware root and answers
	 * with its JSON description.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/upload-firmware")
	public @ResponseBody String uploadFirmwareFile(@RequestParam("file") MultipartFile file,
			@RequestParam("file_name") String fileName, @RequestParam("file_directory") String fileDirectory,
			HttpServletRequest httpServletRequest, HttpServletResponse res) {
		String fileDestinationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir")
				+ "/Store/Firmware";
		try {
			File directory = new File(fileDestinationPath);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			// The subfolder is checked against the root before mkdir, so a file_directory like
			// "../x" fails before any folder is created.
			File directory2 = requireInside(directory, new File(fileDestinationPath + "/" + fileDirectory));
			if (!directory2.exists()) {
				directory2.mkdir();
			}
			// Spaces and plus signs become underscores, so "fw v1+2.bin" is stored as
			// "fw_v1_2.bin"; the cleaned name is used on disk and in the reply.
			fileName = fileName.replaceAll(" ", "_").replaceAll("\\+", "_");
			String pathFile = fileDestinationPath + "/" + fileDirectory + "/" + fileName;
			// The file is checked against its subfolder, not only the root, so a file_name with
			// ".." cannot reach a sibling device folder.
			File fileToWrite = requireInside(directory2, new File(pathFile));

			if (!new File(fileDestinationPath).exists()) {
				new File(fileDestinationPath).mkdir();
			}

			file.transferTo(fileToWrite);

			String firmwareVersion = "-";

			// Only the exact folder name "G6" reads the version out of the stored image; every
			// other folder reports the cleaned file name as the version.
			if (fileDirectory.equals("G6")) {
				G6FirmwareInfoHelper firmwareFileHelper = new G6FirmwareInfoHelper();
				firmwareVersion = firmwareFileHelper.getNewFirmwareReleaseInfo(fileToWrite);
			} else {
				firmwareVersion = fileName;
			}

			ObjectNode builder = mapper.createObjectNode();
			// The path is relative to dataDir, and size is the raw byte count here, while the
			// listing endpoint sends a display string.
			builder.put("path", "/Store/Firmware/" + fileDirectory + "/" + fileName);
			builder.put("fileName", fileName);
			builder.put("size", file.getSize());
			builder.put("deviceTypeFolder", fileDirectory);
			builder.put("version", firmwareVersion);

			return builder.toString();
		} catch (IllegalStateException | IOException e) {
			// Path check and write failures end here with a null body and 404.
			NmpLogManager.getLogManager().debugLog(e);

			res.setStatus(HttpServletResponse.SC_NOT_FOUND);

			return null;
		}
	}

	/**
	 * Deletes one stored image and then deletes its device folder if that leaves the folder empty.
	 */
	@RequestMapping(method = RequestMethod.DELETE, value = "/remove-firmware")
	public @ResponseBody String removeFirmwareFile(@RequestParam("file_name") String fileName,
			@RequestParam("file_directory") String directory, HttpServletRequest httpServletRequest,
			HttpServletResponse res) {
		String fileDestinationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir")
				+ "/Store/Firmware";
		try {
			String pathFileDirectory = fileDestinationPath + "/" + directory;
			// Both the folder and the file are checked before anything is deleted, so a rejected
			// path removes nothing and returns 404.
			File fileDirectory = requireInside(new File(fileDestinationPath), new File(pathFileDirectory));

			String pathFile = fileDestinationPath + "/" + directory + "/" + fileName;
			File fileToRemove = requireInside(fileDirectory, new File(pathFile));
			if (fileToRemove.exists()) {
				fileToRemove.delete();
			}

			// The isDirectory guard matters because listFiles returns null for a path that is not
			// a directory.
			if (fileDirectory.isDirectory()) {
				if (!(fileDirectory.listFiles().length > 0)) {
					fileDirectory.delete();
				}
			}

			// The reply echoes the requested file name, and it is sent whether or not a file
			// existed.
			ObjectNode builder = mapper.createObjectNode();
			builder.put("fileName", fileName);

			return builder.toString();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);

			return null;
		}
	}

	/**
	 * Lists the files in each device folder under the firmware root as a JSON array, optionally
	 * limited to one folder.
	 */
	@RequestMapping(method = RequestMethod.GET, value = "/get-firmware-files")
	public @ResponseBody String getFirmwareFiles(
			@RequestParam(name = "generation", required = false, defaultValue = "") String generation,
			HttpServletRequest httpServletRequest, HttpServletResponse res) {
		String fileDestinationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir")
				+ "/Store/Firmware";
		try {
			G6FirmwareInfoHelper firmwareFileHelper = new G6FirmwareInfoHelper();

			File directory = new File(fileDestinationPath);
			ArrayNode builder = mapper.createArrayNode();
			// If the root is missing the reply is an empty array "[]", not 404.
			if (directory.exists() && directory.isDirectory()) {
				for (File fileDirectory : directory.listFiles()) {
					// only list files of requested generation
					if (generation.equals("") || fileDirectory.getName().equals(generation)) {

						if (fileDirectory.exists() && fileDirectory.isDirectory()) {
							for (File firmwareFile : fileDirectory.listFiles()) {
								if (firmwareFile.isFile()) {
									String firmwareVersion = "-";

									// The choice depends on the request parameter, not the folder,
									// so a listing without a generation shows G6 images with their
									// file names as versions.
									if (generation.equals("G6") || generation.equals("G6HwV2")) {
										firmwareVersion = firmwareFileHelper.getNewFirmwareReleaseInfo(firmwareFile);
									} else {
										firmwareVersion = firmwareFile.getName();
									}

									ObjectNode builderFile = mapper.createObjectNode();
									builderFile.put("path", "/Store/Firmware/" + fileDirectory.getName() + "/"
											+ firmwareFile.getName());
									builderFile.put("fileName", firmwareFile.getName());
									builderFile.put("size",
											FileUtils.byteCountToDisplaySize(FileUtils.sizeOf(firmwareFile)));
									builderFile.put("deviceTypeFolder", fileDirectory.getName());
									builderFile.put("version", firmwareVersion);
									// Entries follow the order of listFiles, which has no defined
									// sort order.
									builder.add(builderFile);
								}
							}
						}
					}
				}
			}
			return builder.toString();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);

			return null;
		}
	}

	/**
	 * Picks an updater class from generation, builds it from the wrapper fields and starts it;
	 * scheduledTask is always false and the last constructor argument is always null.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/firmware-update")
	public @ResponseBody String updateFirmware(@RequestParam("generation") String generation,
			@RequestBody FirmwareUpdateWrapper wrapper, HttpServletRequest httpServletRequest,
			HttpServletResponse res) {
		boolean scheduledTask = false;

		switch (generation) {
		case "G6":
		case "G6HwV2":
			G6SwitchFirmwareUpdate firmwareG6Update = new G6SwitchFirmwareUpdate(wrapper.getFirmwareFilePath(),
					wrapper.getIpList(), wrapper.isHttps(), wrapper.isMultiThread(), wrapper.isExternalFileServer(),
					wrapper.isReboot(), wrapper.isDeleteFirmware(), wrapper.getExternalFtpWrapper(), scheduledTask,
					null);

			firmwareG6Update.initStartUpdateProcedure();
			break;
		case "G7X":
		case "G7Combo":
		case "G7MACsec":
			JsonApiSwitchFirmwareUpdateForWebClient firmwareUpdate = new JsonApiSwitchFirmwareUpdateForWebClient(
					wrapper.getFirmwareFilePath(), wrapper.getIpList(), wrapper.isHttps(),
					wrapper.isMultiThread(), wrapper.isExternalFileServer(), wrapper.getExternalFtpWrapper(),
					scheduledTask, null);

			firmwareUpdate.initStartUpdateProcedure();
			break;
		case "MS400970M":
		case "MS400980M":
		case "MS400981M":
		case "MS400990M":
		case "MS657308PMX":
			// These models use the TFTP wrapper and start a TFTP procedure, while the G6 and G7
			// branches take the FTP wrapper and HTTPS flag.
			UtepoFirmwareUpdate firmwareUtepoUpdate = new UtepoFirmwareUpdate(wrapper.getFirmwareFilePath(),
					wrapper.getIpList(), wrapper.isMultiThread(), wrapper.isExternalFileServer(),
					wrapper.getExternalTFTPWrapper(), scheduledTask, null);

			firmwareUtepoUpdate.initTftpFirmwareUpdateProcedure();
			break;

		case "MS400991M":
			SwitchMS400991FirmwareUpdate firmwareUpdate2 = new SwitchMS400991FirmwareUpdate(
					wrapper.getFirmwareFilePath(), wrapper.getIpList(), wrapper.isMultiThread(),
					wrapper.isExternalFileServer(),
					wrapper.getExternalTFTPWrapper(), scheduledTask, null);

			firmwareUpdate2.initTftpFirmwareUpdateProcedure();
			break;
		// A generation that matches no case starts nothing, but the request still gets 202.
		default:
			break;
		}

		res.setStatus(HttpServletResponse.SC_ACCEPTED);
		return "";
	}

	/**
	 * Starts the same G6 updater as the G6 branch of updateFirmware, without a generation
	 * parameter.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/firmware-g6-update")
	public @ResponseBody String updateFirmwareG6(@RequestBody FirmwareUpdateWrapper wrapper,
			HttpServletRequest httpServletRequest, HttpServletResponse res) {
		boolean scheduledTask = false;
		G6SwitchFirmwareUpdate firmwareG6Update = new G6SwitchFirmwareUpdate(wrapper.getFirmwareFilePath(),
				wrapper.getIpList(), wrapper.isHttps(), wrapper.isMultiThread(), wrapper.isExternalFileServer(),
				wrapper.isReboot(), wrapper.isDeleteFirmware(), wrapper.getExternalFtpWrapper(), scheduledTask, null);

		firmwareG6Update.initStartUpdateProcedure();
		res.setStatus(HttpServletResponse.SC_ACCEPTED);
		return "";
	}

	/**
	 * Starts the same JSON API updater as the G7 branches of updateFirmware, without a generation
	 * parameter.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "/firmware-g7-g6s-update")
	public @ResponseBody String updateFirmwareG6sG7(@RequestBody FirmwareUpdateWrapper wrapper,
			HttpServletRequest httpServletRequest, HttpServletResponse res) {
		boolean scheduledTask = false;
		JsonApiSwitchFirmwareUpdateForWebClient firmwareG6sG7Update = new JsonApiSwitchFirmwareUpdateForWebClient(
				wrapper.getFirmwareFilePath(), wrapper.getIpList(), wrapper.isHttps(),
				wrapper.isMultiThread(), wrapper.isExternalFileServer(), wrapper.getExternalFtpWrapper(),scheduledTask, null);

		firmwareG6sG7Update.initStartUpdateProcedure();
		res.setStatus(HttpServletResponse.SC_ACCEPTED);
		return "";
	}
}
