/*
 * Serves REST endpoints that list, upload and delete MIB files kept on disk, and reads MIB root
 * child names for a known device. Custom files live in one directory per device under the custom
 * store, with the main file named after that directory; predefined files sit in a separate flat
 * store. The listing and upload endpoints build their replies through the same directory scan, and
 * every path built from request input is checked with the canonical containment test before
 * anything is written or deleted. Failures set an HTTP status on the response and are logged
 * rather than thrown.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.selvevio.client_server.server.restApi.model.nmp.device.MibFileData;
import com.selvevio.client_server.server.restApi.model.nmp.device.MibFileType;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.mibProcessor.MibFilesController;
import com.selvevio.deviceOperationLogic.mibProcessor.MibNames;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOfficeWeb.controller.technics.ExternalPageManager;
import com.snmp4j.smi.SmiManager;
import com.snmp4j.smi.util.MemRepositoryDriver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.snmp4j.SNMP4JSettings;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/nmp/mibs-store/")
public class MibFilesRestApiController {

	/**
	 * Tells whether the target lies below the base directory
	 */
	private static boolean isInside(File base, File target) throws IOException {
		// Canonical paths resolve ".." and links before comparing, so base /store with target
		// /store/../etc becomes /etc and fails the prefix test.
		Path basePath = base.getCanonicalFile().toPath();
		Path targetPath = target.getCanonicalFile().toPath();
		// Equality is excluded so an empty name, which resolves to the base itself, counts as
		// outside.
		return !targetPath.equals(basePath) && targetPath.startsWith(basePath);
	}

	
	/**
	 * 
	 * Scan files into directory provided by parameter
	 * and returns list of MIB files
	 */
	private List<MibFileData> getMibFiles(String locationPath, String mainFileName) {
		List<MibFileData> mibFiles = new ArrayList<>();
		File directory = new File(locationPath);
		List<File> deviceFiles = Arrays.asList(directory.listFiles());
		deviceFiles.forEach(devFile -> {
			// Keeps the text before the first ".mib", so "router.mib" gives "router"; a name
			// without ".mib" is kept whole.
			String fileName = devFile.getName().split("\\.mib")[0];
			// In directory "router", router.mib becomes the main library with parent "-", and
			// ext.mib becomes an additional library with parent "router".
			boolean isMain = fileName.equals(mainFileName);
			MibFileType fileType = MibFileType.AdditionalDeviceLibrary;
			String parentName = mainFileName;
			if (isMain) {
				fileType = MibFileType.MainDeviceLibrary;
				parentName = "-";
			}
			MibFileData mfd = new MibFileData(fileName, parentName, fileType);
			mibFiles.add(mfd);
		});
		return mibFiles;
	}

	/**
	 * Returns entire list of predefined MIB library files
	 */
	private List<MibFileData> getPredefinedMibNames() {
		String path = MibNames.PREDEFINED_MIB_STORE;
		File store = new File(path);
		// Predefined names keep their extension and have no parent.
		List<MibFileData> predefinedMibs = Arrays.asList(store.listFiles()).stream()
				.map(file -> new MibFileData(file.getName(), "-", MibFileType.PredefinedDeviceLibrary))
				.collect(Collectors.toList());
		return predefinedMibs;
	}

	@GetMapping(value="mib-files", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody List<MibFileData> getMibFileNames(
			HttpServletResponse res,
			@RequestParam(value="without-additional-libraries", defaultValue = "false", required = false) boolean withoutAdditional
			) {
		try {
			List<MibFileData> mibFiles = new ArrayList<>();
			String customMibFilesPath = MibNames.CUSTOM_MIB_STORE;
			File store = new File(customMibFilesPath);
			if (store != null && store.exists()) {
				List<File> deviceDirectories = Arrays.asList(store.listFiles());
				deviceDirectories.forEach(devDir -> {
					// In this mode each store entry, directory or not, becomes one main entry
					// named after it, and nothing inside is scanned.
					if (withoutAdditional) {
						mibFiles.add(new MibFileData(devDir.getName(), "-", MibFileType.MainDeviceLibrary));
					} else {
						// Only directories are expanded; plain files in the store are skipped
						// here.
						if (devDir.isDirectory()) {
							mibFiles.addAll(getMibFiles(customMibFilesPath + File.separator + devDir.getName(), devDir.getName()));
						}
					}
				});
			}
			
			// Predefined entries always follow the custom ones in the reply.
			mibFiles.addAll(this.getPredefinedMibNames());

			return mibFiles;
		} catch (Exception e) {
			res.setStatus(500);
			NmpLogManager.getLogManager().debugLog(e);
			// A failure yields status 500 with a null body.
			return null;
		}
	}

	@PostMapping(value="mib-files", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8", consumes = "multipart/form-data")
	public @ResponseBody List<MibFileData> uploadMibFiles(
			@RequestPart("files") List<MultipartFile> files,
			@RequestParam("main-file-name") String mainFileName,
			HttpServletResponse response
			) {
		// check if current mib file is already predefined
		List<MibFileData> predefinedMibs = this.getPredefinedMibNames();
		// The name is compared with predefined file names as listed, extension included, and a
		// match is refused with 406.
		if (predefinedMibs.stream().filter(mib -> mib.getName().equals(mainFileName)).findAny().orElse(null) != null) {
			response.setStatus(406);
			return  new ArrayList<>();
		}
		String locationPath = MibNames.CUSTOM_MIB_STORE;
		try {
			
			File store = new File(locationPath);
			if (!store.exists()) {
				store.mkdirs();
			}
			
			// create directory for these files
			String filesDirectoryPath = locationPath + File.separator + mainFileName;
			File filesDirectory = new File(filesDirectoryPath);
			// Names that escape the store, or an empty name that resolves to the store itself, are
			// refused with 400 before any directory is created or removed.
			if (!isInside(store, filesDirectory)) {
				response.setStatus(400);
				return new ArrayList<>();
			}
			if (!filesDirectory.exists()) {
				filesDirectory.mkdir();
			} else {
				// The existing directory and its files are removed, so only the new upload remains.
				ExternalPageManager.deleteDirectory(filesDirectory);
				filesDirectory.mkdir();
			}
			
			
// write files
			files.forEach(file -> {
		
				// The client-supplied file name is joined to the device directory and checked for
				// containment below.
				File fileToWrite = new File(filesDirectoryPath + File.separator + file.getOriginalFilename());
				try {
					// A name that escapes the directory is skipped, and so is a repeated name
					// within one upload, because the first copy already exists.
					if (isInside(filesDirectory, fileToWrite) && !fileToWrite.exists()) {
						fileToWrite.createNewFile();
						file.transferTo(fileToWrite);
					}
				} catch (IllegalStateException | IOException e1) {
					// A failed file is logged and the loop continues, so the reply can still be
					// 200 with that file absent from the listing.
					NmpLogManager.getLogManager().debugLog(e1);
				}
			});

			response.setStatus(200);

			// The response lists the whole directory.
			return this.getMibFiles(filesDirectoryPath, mainFileName);
		} catch (Exception e) {
			response.setStatus(500);
			NmpLogManager.getLogManager().debugLog(e);
			return new ArrayList<>();
		}
	}

	@DeleteMapping(value = "mib-file", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody List<MibFileData> removeMibFile(
			@RequestParam(value="file-name") String fileName,
			@RequestParam(value="main-file-name") String mainFileName,
			HttpServletResponse response
	) {
		try {
			List<MibFileData> removedMibs = new ArrayList<>();
			String pathName = MibNames.CUSTOM_MIB_STORE + File.separator + fileName;
			File deviceDirectory = new File(pathName);
			File store = new File(MibNames.CUSTOM_MIB_STORE);
			// An empty main name means the whole device directory is removed; its files are listed
			// first because they cannot be scanned after deletion.
			if (deviceDirectory.exists() && mainFileName.equals("") && isInside(store, deviceDirectory)) {
				removedMibs.addAll(this.getMibFiles(pathName, fileName));
				ExternalPageManager.deleteDirectory(deviceDirectory);
				response.setStatus(200);
				return removedMibs;
			} else {
				// Otherwise one additional library is targeted at main/file.mib, with the
				// extension appended here.
				pathName = MibNames.CUSTOM_MIB_STORE + File.separator + mainFileName + File.separator + fileName + ".mib";
				File mibLibrary = new File(pathName);
				if (mibLibrary.exists() && isInside(store, mibLibrary)) {
					// The removed entry carries no file type.
					removedMibs.add(new MibFileData(fileName, mainFileName, null));
					mibLibrary.delete();
					response.setStatus(200);
					return removedMibs;
				} else {
					// A missing target, or one that resolves outside the store, gives 404 with an
					// empty list.
					response.setStatus(404);
					return removedMibs;
				}
			}
		} catch (Exception error) {
			NmpLogManager.getLogManager().debugLog(error);
			response.setStatus(500);
			return new ArrayList<>();
		}
	}

	@GetMapping(value = "mib-root-child-names", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
	public @ResponseBody List<String> getMibRootChildNames(
		HttpServletResponse res,
		@RequestParam(value="ip-address") String ipAddress
		) {
		try {
// extract device from list of devices
			ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
					.getDevicesList();
			// Devices are keyed by IP address string, so the address must match the stored key
			// exactly.
			DeviceObject device = devicesMap.get(ipAddress);
			if (device == null) {
				res.setStatus(404);
				return null;
			}
// extracting root child name of device's MIB
			SmiManager smiManager = new SmiManager("YOUR_SMI_LICENSE_KEY", new MemRepositoryDriver());
			// These settings are global to SNMP4J, so OID and variable text everywhere in the
			// process is formatted through this latest manager.
			SNMP4JSettings.setOIDTextFormat(smiManager);
			SNMP4JSettings.setVariableTextFormat(smiManager);
			List<String> names = MibFilesController.loadMibRootChildNames(device, smiManager);
			res.setStatus(200);
			return names;
		} catch (Exception e) {
			res.setStatus(500);
			NmpLogManager.getLogManager().debugLog(e);
			// As in the listing endpoint, errors return 500 with a null body.
			return null;
		}
	}

}
