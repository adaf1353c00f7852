/*
 * Serves three REST endpoints under /server/v1.0/device-management that read and change a network
 * device's MIB-based data. Each handler looks the device up by its ipAddress query parameter in
 * the shared DevicesList singleton's device map and answers 404 if it is absent. Otherwise it
 * hands the device to MibFilesController (reads) or MibDataProcessor (writes), together with the
 * SmiManager held by this controller's SmiManagerBean. Any exception thrown on the way is logged
 * through NmpLogManager at debug level and turned into a bare 500 response.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.DeviceData;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.mibProcessor.MibDataProcessor;
import com.selvevio.deviceOperationLogic.mibProcessor.MibFilesController;
import com.selvevio.log.NmpLogManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/server/v1.0/device-management")
public class DeviceManagementController {
	/**
	 * Built with new rather than injected, so each controller instance owns one SmiManager, and
	 * building it resets SNMP4J's process-wide text formats.
	 */
	private SmiManagerBean smiManagerBean = new SmiManagerBean();

	@GetMapping("/mib-names")
	public @ResponseBody ResponseEntity<List<String>> getMibRootChildNames(@RequestParam(value = "ipAddress") String ipAddress) {
		try {
			ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
					.getDevicesList();
			// The lookup uses the query string exactly as given, with no normalisation, so an
			// address written differently from the map's key finds nothing and gives 404.
			DeviceObject device = devicesMap.get(ipAddress);
			
			if (device == null) {
				return new ResponseEntity<>(HttpStatus.NOT_FOUND);
			}

			List<String> names = MibFilesController.loadMibRootChildNames(device, smiManagerBean.getSmiManager());
			return new ResponseEntity<>(names, HttpStatus.OK);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}

	@GetMapping
	public @ResponseBody ResponseEntity<DeviceData> getDeviceData(@RequestParam(value = "ipAddress") String ipAddress,
			@RequestParam(value = "tabName") String tabName) {

		try {
			ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
					.getDevicesList();
			DeviceObject device = devicesMap.get(ipAddress);
			if (device == null) {
				return new ResponseEntity<>(HttpStatus.NOT_FOUND);
			}

			DeviceData deviceData = MibFilesController.loadDeviceData(smiManagerBean.getSmiManager(), device, tabName);
			// A null result gets the same 404 as an unknown device, so the client cannot tell an
			// unknown tabName from a missing device.
			if (deviceData == null) {
				return new ResponseEntity<>(HttpStatus.NOT_FOUND);
			}

			return new ResponseEntity<>(deviceData, HttpStatus.OK);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
		}

	}

	@PutMapping
	public @ResponseBody ResponseEntity<Void> putDeviceData(@RequestParam(value = "ipAddress") String ipAddress,
			@RequestParam(value = "tabName") String tabName, @RequestBody DeviceChanges deviceChanges) {

		try {
			ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
					.getDevicesList();
			DeviceObject device = devicesMap.get(ipAddress);
			// A missing request body is reported with the same 404 as an unknown device.
			if (device == null || deviceChanges == null) {
				return new ResponseEntity<>(HttpStatus.NOT_FOUND);
			}

			// A false result from setDeviceData is also reported as 404; only a thrown exception
			// yields 500.
			if (MibDataProcessor.setDeviceData(device, deviceChanges, smiManagerBean.getSmiManager())) {
				return new ResponseEntity<>(HttpStatus.OK);
			} else {
				return new ResponseEntity<>(HttpStatus.NOT_FOUND);
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
}
