/*
 * Exposes HTTP endpoints under /server/v1.0/g345/data that pass device reads, the list of data
 * names and device updates straight to the injected G345DeviceAdapter. The two GET handlers wrap
 * the adapter call and turn any exception into an empty 500 response. The PUT handler has no such
 * catch, so its failures fall through to Spring's own error handling.
 */
package com.selvevio.client_server.server.restApi.g345.com.controller;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.G345DeviceAdapter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceData;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/server/v1.0/g345/data")
@RequiredArgsConstructor
public class DeviceDataController {
    private static final Logger log = LoggerFactory.getLogger(DeviceDataController.class);
    /**
     * Final field filled through the Lombok-generated constructor, so Spring injects the adapter
     * when it builds the controller.
     */
    private final G345DeviceAdapter g345DeviceAdapter;
    /**
     * Any exception from the adapter is logged and answered with an internal server error status.
     */
    @GetMapping
    public ResponseEntity<DeviceData> getDeviceData(@RequestParam String ipAddress, @RequestParam String name) {
        try {
            log.info("Get device data: " + name + ", for device with ip address: " + ipAddress);
            return ResponseEntity.ok(g345DeviceAdapter.getDeviceData(ipAddress, name));
        } catch (Exception e) {
            log.error("Failed to get device data: " + name + ", for device with ip address: " + ipAddress, e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
    }

    /**
     * Takes no parameters and returns the adapter's names list as the body, or an empty 500
     * response if the adapter throws.
     */
    @GetMapping("/names")
    public ResponseEntity<List<String>> getDeviceDataNames() {
        try {
            log.info("Get device data names");
            return ResponseEntity.ok(g345DeviceAdapter.getDeviceDataNames());
        } catch (Exception e) {
            log.error("Failed to get device data names", e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
    }

    /**
     * Returns void, so a successful update is answered with status 200 and no body; ipAddress and
     * name are required query parameters, and the request body is bound to DeviceChanges.
     */
    @PutMapping
    public void putDeviceData(@RequestParam String ipAddress, @RequestParam String name, @RequestBody DeviceChanges deviceChanges) {
        log.info("Update G345 device with ip address: " + ipAddress + " . Update for tab name: " + name);
        g345DeviceAdapter.updateDevice(ipAddress, name, deviceChanges);
    }
}
