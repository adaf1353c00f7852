/*
 * Compiles MIB files for a device and loads the resulting modules into an SmiManager, then reads
 * object data or child names from the loaded tree. Both public entry points, loadDeviceData and
 * loadMibRootChildNames, first call loadToMemoryMibDeviceFiles. That method picks predefined files
 * by device type, or a custom store directory by name. Compiling through readMibFiles or
 * readCustomDeviceMibFiles comes before loading modules into the repository. The passed manager is
 * the shared state, so compiled and loaded modules stay in it across calls. Compilation errors are
 * written to the debug log rather than thrown.
 */
package com.selvevio.deviceOperationLogic.mibProcessor;

import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.DeviceData;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.log.NmpLogManager;
import com.snmp4j.smi.CompilationResult;
import com.snmp4j.smi.SmiError;
import com.snmp4j.smi.SmiManager;
import com.snmp4j.smi.SmiModule;
import com.snmp4j.smi.SmiObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snmp4j.smi.OID;

public class MibFilesController {

	/**
	 * An empty or null custom MIB name selects the predefined files by device type. A non-empty
	 * name is used only for SNMP_NON_SELVEVIO devices; any other combination loads nothing.
	 */
	private static void loadToMemoryMibDeviceFiles(DeviceObject device, SmiManager smiManager) throws IOException {

		String customMibName = device.getCustomMibName();
		int deviceType = device.getDeviceType();

		if (customMibName==null || customMibName.equals("") ){

			if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M) {
				MibFilesController.readPredefinedDeviceMibFiles(smiManager, MibNames.NAME_MS400990M);
				MibFilesController.loadPredefinedDeviceCompiledModulesIntoRepository(smiManager, MibNames.NAME_MS400990M);
			}else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX) {
				MibFilesController.readPredefinedDeviceMibFiles(smiManager, MibNames.NAME_MS657308PMX);
				MibFilesController.loadPredefinedDeviceCompiledModulesIntoRepository(smiManager, MibNames.NAME_MS657308PMX);
			}

		}else{
			if (deviceType == DeviceTypeAndStatus.SNMP_NON_SELVEVIO) {
				// The returned list holds the module names compiled from the custom MIB directory.
				List<String> fileNames = MibFilesController.readCustomDeviceMibFiles(smiManager, customMibName);
				MibFilesController.loadCustomDeviceCompiledModulesIntoRepository(smiManager, fileNames);
			}
		}
	}





	public static DeviceData loadDeviceData(SmiManager smiManager, DeviceObject device, String tabName) throws Exception{

		// Modules are loaded first so that tabName, parsed into an OID, can resolve to an object
		// in them.
		MibFilesController.loadToMemoryMibDeviceFiles(device, smiManager);
		SmiObject smiObject = smiManager.findSmiObject(new OID(tabName));
		// Null is returned both when no object matches and when the object is not a folder node.
		if (smiObject != null && MibDataProcessor.isFolderNode(smiObject))
			return MibDataProcessor.processObjectData(smiManager, device.getDeviceHashMapDataSNMP(), smiObject);
		return null;


	}



	/**
	 * Only the NAME_MS400990M name reads files here; any other name returns without work, as does
	 * the module-loading helper below.
	 */
	public static void readPredefinedDeviceMibFiles(SmiManager smiManager, String deviceName) throws IOException{
		if (deviceName.equals(MibNames.NAME_MS400990M)){
			readMibFiles(smiManager, MibNames.PATH_MS400990M_FILES);
		}
	}


	public static void loadPredefinedDeviceCompiledModulesIntoRepository(SmiManager smiManager, String deviceName) {
		if (deviceName.equals(MibNames.NAME_MS400990M)) {

			// The SNMP library modules are loaded before the device module. Each load is skipped
			// when the module is already in the manager, so repeated device queries do not reload
			// it.
			if(!smiManager.isModuleLoaded(MibNames.MIB_LIBRARY_SNMPV2))
				smiManager.loadModule(MibNames.MIB_LIBRARY_SNMPV2);
			if(!smiManager.isModuleLoaded(MibNames.MIB_LIBRARY_SNMP))
				smiManager.loadModule(MibNames.MIB_LIBRARY_SNMP);
			if(!smiManager.isModuleLoaded(MibNames.MIB_LIBRARY_SNMP_TC))
				smiManager.loadModule(MibNames.MIB_LIBRARY_SNMP_TC);
			if (!smiManager.isModuleLoaded(MibNames.NAME_MS400990M))
				smiManager.loadModule(MibNames.NAME_MS400990M);
		}
	}


	/**
	 * The first store entry whose name equals customMibName is used. The result is an empty list
	 * when the store is missing, nothing matches, or the entry is unreadable.
	 */
	public static List<String> readCustomDeviceMibFiles(SmiManager smiManager, String customMibName) throws IOException{
		List<String> fileNames = new ArrayList<String>();
		File store = new File(MibNames.CUSTOM_MIB_STORE);
		if (store.exists()){
			List<File> directories = Arrays.asList(store.listFiles());
			File deviceDirectory = directories.stream().filter(f->f.getName().equals(customMibName)).findFirst().orElse(null);
			if (deviceDirectory != null && deviceDirectory.canRead()) {
				// The entry is compiled twice: this call logs per-file results, and the compile
				// below collects module names.
				MibFilesController.readMibFiles(smiManager, deviceDirectory.getPath());
				// A plain file with the custom name is compiled on its own.
				File[] files = deviceDirectory.isDirectory() ? deviceDirectory.listFiles() : new File[]{deviceDirectory};
				if (files != null)
					for (CompilationResult result : smiManager.compile(files, null, true, true, false))
						if (result.getModuleNames() != null)
							fileNames.addAll(result.getModuleNames());
			}
		}
		return fileNames;
	}


	/**
	 * Modules are loaded one by one; a failing module is logged and the remaining names are still
	 * tried.
	 */
	public static void loadCustomDeviceCompiledModulesIntoRepository(SmiManager smiManager, List<String> fileNames){
		fileNames.forEach(
				f -> {
					try{
						smiManager.loadModule(f);
					}catch (Exception e){
						NmpLogManager.getLogManager().debugLog(e);
					}
				}

		);
	}


	public static void loadModules(SmiManager smiManager, List<String> modulePatterns)
			throws IOException {
		String[] availableModules = smiManager.listModules();
		for (String modulePattern : modulePatterns) {
			// Patterns must match the whole module name: "SNMPv2-.*" matches "SNMPv2-MIB" but not
			// "MY-SNMPv2-MIB".
			Pattern p = Pattern.compile(modulePattern);
			boolean matched = false;
			for (String availableModule : availableModules) {
				Matcher m = p.matcher(availableModule);
				if (m.matches()) {
					// When several modules match, the flag holds only the result of the last load.
					matched = smiManager.loadModule(availableModule);
				}
			}
			if (!matched) {
				NmpLogManager.getLogManager().getDebugLogger().fine("No module loaded for pattern '"+modulePattern+"'");
			}
		}
	}

	/**
	 * Loads MIB files.
	 * @param fname the file or directory name. If a directory is specified
	 *              all files in that directory will be compiled.
	 * @throws IOException in case loading of MIB modules failed due to I/O
	 *                     errors.
	 */
	public static void readMibFiles(SmiManager smiManager, String fname) throws IOException {
		File f = new File(fname);

		if (f.exists() && f.canRead()){
			File[] files;
			if (f.isDirectory())
				files = f.listFiles();
			else {
				files = new File[1];
				files[0] = f;
			}

			java.util.List<CompilationResult> results = smiManager.compile(files, null, true, true, false);
			int ok = 0;
			for (CompilationResult result : results) {
				// A result with a null error list counts all its module names as correct. For
				// example, three results, two error-free with one module each, give ok=2 and a
				// logged error count of 3-2=1.
				if (result.getSmiErrorList() == null) {
					ok += result.getModuleNames().size();
				}
			}
			NmpLogManager.getLogManager().getDebugLogger().fine(f+" contains ");
			NmpLogManager.getLogManager().getDebugLogger().fine(" "+ok+" syntactically correct MIB modules and");
			NmpLogManager.getLogManager().getDebugLogger().fine(" "+(results.size()-ok)+" MIB modules with errors.");
			String lastFile = null;
			for (CompilationResult result : results) {
				java.util.List<SmiError> smiErrors = result.getSmiErrorList();
				String n = result.getFileName();
				// Only the part after the last '/' is kept, so "/mibs/X.mib" becomes "X.mib".
				n = n.substring(n.lastIndexOf('/')+1);
				// The header is printed only when the file name differs from the previous
				// result's, so consecutive results from one file share a single header.
				if ((lastFile == null) || (!lastFile.equals(n))) {
					NmpLogManager.getLogManager().getDebugLogger().fine("------ "+n+" ------");
					lastFile = n;
				}
				if (smiErrors != null) {
					for (int j=0; j<smiErrors.size(); j++) {
						SmiError error = smiErrors.get(j);
						String txt = n+" #"+(j+1)+": "+error.getMessage();
						NmpLogManager.getLogManager().getDebugLogger().fine(txt);
					}
				} else {
					String txt = n+": "+"OK";
					NmpLogManager.getLogManager().getDebugLogger().fine(txt);
				}
			}
		}else{
			NmpLogManager.getLogManager().getDebugLogger().fine("Cannot access MIB file '"+fname+"'");
		}
	}

	/**
	 * Returns the loaded MS400990M module, or null if it is not loaded.
	 */
	public static SmiModule findModuleInFile(SmiManager smiManager) throws IOException {
		java.util.List<SmiModule> modules = smiManager.getLoadedSmiModules();
		SmiModule deviceModule = modules.stream().filter(mo -> mo.getModuleName().equals( MibNames.NAME_MS400990M)).findFirst().orElse(null);
		return deviceModule;
	}


	public static List<String> loadMibRootChildNames(DeviceObject device, SmiManager smiManager) throws Exception{

		// An empty list is returned when the start object is missing or has no children.
		List<String> names = new ArrayList<String>();
		MibFilesController.loadToMemoryMibDeviceFiles(device, smiManager);
		// Devices needing the predefined files start from the object named "ms"; all others start
		// from the MIB root. The name is parsed by this manager, which holds the loaded modules (the
		// OID text format of SNMP4J is the manager registered last, maybe another one).
		SmiObject smiObject = MibDataProcessor.requirePredefinedMSFiles(device)? smiManager.findSmiObject(new OID(smiManager.parse("ms"))) : smiManager.findRootSmiObject();

		if ( smiObject != null && smiObject.getChildren()!=null && !smiObject.getChildren().isEmpty() )
			smiObject.getChildren().forEach(tab -> names.add( tab.getObjectName() ));

		return names;


	}



}
