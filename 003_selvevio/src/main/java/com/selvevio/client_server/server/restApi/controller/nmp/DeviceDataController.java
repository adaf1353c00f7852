/*
 * Serves device data over REST under /server/v1.0/device-data, reading and writing device settings
 * for the devices held in the shared DevicesList logic tree. Each handler looks the device up by
 * its IP address, asks isDeviceSnmpDevice which backend handles it, and passes the work to either
 * SnmpDeviceService or G345DeviceAdapter. A missing device, a null body, a device kind with no
 * backend, or a false or null service result becomes 404. Any exception is logged through
 * NmpLogManager's debug log and becomes 500. The three table-record endpoints have only an SNMP
 * branch, so UDP devices always get 404 there.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChanges;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChangesKey;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceData;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.Table;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.TableRecord;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.service.SnmpDeviceService;
import com.selvevio.client_server.server.restApi.services.adapter.udp.G345DeviceAdapter;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.log.NmpLogManager;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/server/v1.0/device-data")
public class DeviceDataController {

    /**
     * Adapter for SWITCH_SELVEVIO_UDP devices, set once by the constructor and shared by all
     * requests.
     */
    private final G345DeviceAdapter g345DeviceAdapter;
    private final SnmpDeviceService snmpService;

    /**
     * These two values are compile-time constants, which lets the handlers use them as switch case
     * labels. isDeviceSnmpDevice returns one of them, or an empty string.
     */
    private static final String SNMP_DEVICES = "SNMP";
    private static final String UDP_DEVICES = "UDP";


    /**
     * For SNMP the headings come from the service for this particular device. For UDP the adapter
     * is called without the device, so every UDP device gets the same list of names.
     */
    @GetMapping(value = "/heading-names")
    @ResponseBody
    public ResponseEntity<List<String>> getHeadingNames(@RequestParam("ipAddress") String ipAddress) {
        try {
            // The map is keyed by the exact IP string the client sends, so an address written
            // differently from the stored key is not found and gives 404.
            ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
            DeviceObject device = devicesMap.get(ipAddress);
            if (device == null) {
                return new ResponseEntity<>(HttpStatus.NOT_FOUND);
            }
            // An empty string from isDeviceSnmpDevice matches neither case, so control falls
            // through to the 404 below. If the device type string is not an enum constant, valueOf
            // throws, and that exception becomes a 500 instead.
            switch (isDeviceSnmpDevice(device)) {
                case SNMP_DEVICES -> {
                    return ResponseEntity.ok(snmpService.getHeadings(device));
                }
                case UDP_DEVICES -> {
                    return ResponseEntity.ok(g345DeviceAdapter.getDeviceDataNames());
                }
            }

            return new ResponseEntity<>(HttpStatus.NOT_FOUND);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Reads the data of one tab. Both backends receive tabName, and a null DeviceData from either
     * one becomes 404.
     */
    @GetMapping()
    @ResponseBody
    public ResponseEntity<DeviceData> getDeviceData(@RequestParam("ipAddress") String ipAddress, @RequestParam("tabName") String tabName) {
        try {
            ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
            DeviceObject device = devicesMap.get(ipAddress);
            if (device == null) {
                return new ResponseEntity<>(HttpStatus.NOT_FOUND);
            }
            switch (isDeviceSnmpDevice(device)) {
                case SNMP_DEVICES -> {
                    DeviceData deviceData = snmpService.getDeviceData(device, tabName);
                    if (deviceData == null) {
                        return new ResponseEntity<>(HttpStatus.NOT_FOUND);
                    }
                    return ResponseEntity.ok(deviceData);

                }
                case UDP_DEVICES -> {
                    DeviceData deviceData = g345DeviceAdapter.getDeviceData(ipAddress,tabName);
                    if (deviceData == null) {
                        return new ResponseEntity<>(HttpStatus.NOT_FOUND);
                    }
                    return ResponseEntity.ok(deviceData);
                }
            }

            return new ResponseEntity<>(HttpStatus.NOT_FOUND);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Writes changes to a device. The SNMP service also gets saveToFlashMemory, while the UDP
     * adapter gets tabName.
     */
    @PutMapping()
    @ResponseBody
    public ResponseEntity<Void> putDeviceData(@RequestParam("ipAddress") String ipAddress, @RequestParam("tabName") String tabName, @RequestParam("saveToFlashMemory") boolean saveToFlashMemory,
                                              @RequestBody DeviceChanges deviceChanges) {
        try {
            ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
            DeviceObject device = devicesMap.get(ipAddress);
            // A missing body is answered with 404 here, the same status as an unknown device.
            if (device == null || deviceChanges == null) {
                return new ResponseEntity<>(HttpStatus.NOT_FOUND);
            }
            switch (isDeviceSnmpDevice(device)) {
                case SNMP_DEVICES -> {
                    // The SNMP service reports failure by returning false, and that false becomes
                    // 404.
                    if (!snmpService.setDeviceData(device, deviceChanges, saveToFlashMemory)) {
                        return new ResponseEntity<>(HttpStatus.NOT_FOUND);
                    }
                    return new ResponseEntity<>(HttpStatus.OK);
                }
                case UDP_DEVICES -> {
                    // The UDP update returns no result to check, so this branch answers 200
                    // whenever updateDevice returns without throwing.
                    g345DeviceAdapter.updateDevice(ipAddress,tabName,deviceChanges);
                    return new ResponseEntity<>(HttpStatus.OK);
                }
            }
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);

        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    @PostMapping("/table")
    public ResponseEntity<Table> addTableRecord(@RequestParam("ipAddress") String ipAddress, @RequestParam("tabName") String tabName, @RequestParam("saveToFlashMemory") boolean saveToFlashMemory,
                                                @RequestBody TableRecord newTableRecord) {
        try {
            ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
            DeviceObject device = devicesMap.get(ipAddress);
            if (device == null || newTableRecord == null) {
                return new ResponseEntity<>(HttpStatus.NOT_FOUND);
            }
            switch (isDeviceSnmpDevice(device)) {
                case SNMP_DEVICES -> {
                    // The updated table returned by the service is sent back as the body, so the
                    // client can refresh without another GET. With saveToFlashMemory the device
                    // then saves, as a setDeviceData without changes does.
                    Table table = snmpService.addTableRecord(device, newTableRecord);
                    // An empty change map turns setDeviceData into a call that only triggers the
                    // flash save.
                    DeviceChanges noChanges = new DeviceChanges();
                    noChanges.setDeviceComponentsChanges(Map.of());
                    // Short-circuit order matters here: the save runs only when the service
                    // returned a table and the flag is set. A null table skips the save and is
                    // still returned as a 200 with an empty body.
                    if (table != null && saveToFlashMemory && !snmpService.setDeviceData(device, noChanges, true)) {
                        return new ResponseEntity<>(HttpStatus.NOT_FOUND);
                    }
                    return ResponseEntity.ok(table);
                }
            }
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);

        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Deletes one row, which is identified by a table key and a row id. tabName is accepted as a
     * parameter but plays no part in choosing the row.
     */
    @DeleteMapping("/table")
    public ResponseEntity<Void> removeTableRecord(@RequestParam("ipAddress") String ipAddress, @RequestParam("tabName") String tabName, @RequestParam("tableKey") String tableKey, @RequestParam("rowId") String rowId) {

        try {
            ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
            DeviceObject device = devicesMap.get(ipAddress);
            if (device == null || Optional.of(rowId).isEmpty() || Optional.of(tableKey).isEmpty()) {
                return new ResponseEntity<>(HttpStatus.NOT_FOUND);
            }
            switch (isDeviceSnmpDevice(device)) {
                case SNMP_DEVICES -> {
                    // The key and rowId are wrapped in a DeviceChangesKey, the same key type used
                    // to address entries in DeviceChanges. A false result from the service becomes
                    // 404.
                    if (!snmpService.removeTableRecord(device, DeviceChangesKey.builder().key(tableKey).rowId(rowId).build())) {
                        return new ResponseEntity<>(HttpStatus.NOT_FOUND);
                    }
                    return new ResponseEntity<>(HttpStatus.OK);
                }
            }
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);

        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    @PutMapping("/table")
    public ResponseEntity<Void> updateTableRecord(@RequestParam("ipAddress") String ipAddress, @RequestParam("tabName") String tabName, @RequestParam("saveToFlashMemory") boolean saveToFlashMemory,
                                                  @RequestBody TableRecord updatedTableRecord) {
        try {
            ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
            DeviceObject device = devicesMap.get(ipAddress);
            if (device == null || updatedTableRecord == null) {
                return new ResponseEntity<>(HttpStatus.NOT_FOUND);
            }
            switch (isDeviceSnmpDevice(device)) {
                case SNMP_DEVICES -> {
                    // As with setDeviceData, false from the service becomes a 404. With
                    // saveToFlashMemory the device then saves, as a setDeviceData without changes does.
                    DeviceChanges noChanges = new DeviceChanges();
                    noChanges.setDeviceComponentsChanges(Map.of());
                    // The update always runs first, and the save runs only if the update succeeded
                    // and the flag is set. For example, a successful update with the flag set to
                    // false returns 200 without saving, while a successful update whose save fails
                    // returns 404.
                    if (!snmpService.updateTableRecord(device, updatedTableRecord) || (saveToFlashMemory && !snmpService.setDeviceData(device, noChanges, true))) {
                        return new ResponseEntity<>(HttpStatus.NOT_FOUND);
                    }
                    return new ResponseEntity<>(HttpStatus.OK);
                }
            }
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);

        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    // Tells which adapter handles the device: SNMP, UDP, or none (empty string)
    private final String isDeviceSnmpDevice(DeviceObject device) {
        // The device's type string is converted to the DeviceType enum by exact name. A null type
        // or an unknown name throws here, and the calling handler turns that into a 500.
        switch (DeviceTypeAndStatus.DeviceType.valueOf(device.getDeviceType())) {
            // These eight switch models are all handled by the SNMP service.
            case SNMP_SWITCH_UTP_MS400996M, SNMP_SWITCH_UTP_MS400995M,
                    SNMP_SWITCH_UTP_MS400991M, SNMP_SWITCH_UTP_MS657308PMX, SNMP_SWITCH_UTP_MS400981M,
                    SNMP_SWITCH_UTP_MS400990M, SNMP_SWITCH_UTP_MS400980M, SNMP_SWITCH_UTP_MS400970M -> {
                return SNMP_DEVICES;
            }
            case SWITCH_SELVEVIO_UDP -> {
                return UDP_DEVICES;
            }
            default -> {
                // Any other device type gets an empty string, which matches no case label in the
                // callers.
                return "";
            }
        }
    }

    /**
     * This is the class's only constructor, so Spring uses it to inject both collaborators. The
     * fields are final, so they cannot be replaced after construction.
     */
    public DeviceDataController(G345DeviceAdapter g345DeviceAdapter, SnmpDeviceService snmpService) {
        this.g345DeviceAdapter = g345DeviceAdapter;
        this.snmpService = snmpService;
    }
}
