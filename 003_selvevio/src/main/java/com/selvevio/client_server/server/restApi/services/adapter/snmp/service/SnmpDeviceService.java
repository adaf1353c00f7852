/*
 * Routes each SNMP adapter operation to one of eight model-specific processor services. It picks
 * the processor by turning the device's type string into a DeviceType constant and switching on
 * it. Every method repeats this dispatch and passes its arguments through unchanged, so the chosen
 * processor alone decides what is read from or written to the device. The class holds no state
 * beyond the injected processors and sets no call order of its own. Types without a matching case
 * reach a default: null for reads, false for writes, and an exception when adding a table record.
 */
package com.selvevio.client_server.server.restApi.services.adapter.snmp.service;

import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceVisualization;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChanges;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChangesKey;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceData;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.Table;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.TableRecord;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.interfaces.SnmpAdapterInterface;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.rui.processors.MS400991MService;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.rui.processors.MS400995MService;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.rui.processors.MS400996MService;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.processors.MS400970MService;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.processors.MS400980MService;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.processors.MS400981MService;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.processors.MS400990MService;
import com.selvevio.client_server.server.restApi.services.adapter.snmp.utp.processors.MS657308PMXService;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

/**
 * Spring bean. Lombok's RequiredArgsConstructor generates a constructor over all eight final
 * fields, and Spring fills them with the processor beans, so none of them is null once the service
 * is built.
 */
@Service
@RequiredArgsConstructor
public class SnmpDeviceService implements SnmpAdapterInterface {
    /**
     * Processors from the utp package, one per matching case label. Each takes part in every
     * operation, addTableRecord included.
     */
    final private MS400970MService ms400970mService;
    final private MS400980MService ms400980mService;
    final private MS400981MService ms400981mService;
    final private MS400990MService ms400990mService;
    final private MS657308PMXService ms657308pmxService;

    /**
     * Processor from the rui package. It takes part in every operation except addTableRecord.
     */
    final private MS400991MService ms400991mService;

    /**
     * Two more rui-package processors with the same coverage as the one above: no addTableRecord
     * case exists for them.
     */
    final private MS400995MService ms400995mService;
    final private MS400996MService ms400996mService;

    @Override
    public List<String> getHeadings(DeviceObject device) {
        // Enum valueOf throws IllegalArgumentException when the string names no DeviceType
        // constant, and NullPointerException when it is null. So default is reached only by a
        // recognised type that has no case here, and the same holds in every method below.
        switch (DeviceTypeAndStatus.DeviceType.valueOf(device.getDeviceType())){
            case SNMP_SWITCH_UTP_MS400996M -> {return ms400996mService.getHeadings(device);}
            case SNMP_SWITCH_UTP_MS400995M -> {return ms400995mService.getHeadings(device);}
            case SNMP_SWITCH_UTP_MS400991M -> {return ms400991mService.getHeadings(device);}
            case SNMP_SWITCH_UTP_MS657308PMX -> {return ms657308pmxService.getHeadings(device);}
            case SNMP_SWITCH_UTP_MS400981M -> {return ms400981mService.getHeadings(device);}
            case SNMP_SWITCH_UTP_MS400990M -> {return ms400990mService.getHeadings(device);}
            case SNMP_SWITCH_UTP_MS400980M -> {return ms400980mService.getHeadings(device);}
            case SNMP_SWITCH_UTP_MS400970M -> {return ms400970mService.getHeadings(device);}
            // A known type with no processor yields null rather than an empty list, so callers
            // must check for null before iterating.
            default -> {return null;}
        }
    }

    /**
     * tabName is forwarded untouched. Which tab names are valid and what a tab contains are
     * decided by the selected processor.
     */
    @Override
    public DeviceData getDeviceData(DeviceObject device, String tabName) {
        switch (DeviceTypeAndStatus.DeviceType.valueOf(device.getDeviceType())){
            case SNMP_SWITCH_UTP_MS400996M -> {return ms400996mService.getDeviceData(device, tabName);}
            case SNMP_SWITCH_UTP_MS400995M -> {return ms400995mService.getDeviceData(device, tabName);}
            case SNMP_SWITCH_UTP_MS400991M -> {return ms400991mService.getDeviceData(device, tabName);}
            case SNMP_SWITCH_UTP_MS657308PMX -> {return ms657308pmxService.getDeviceData(device, tabName);}
            case SNMP_SWITCH_UTP_MS400981M -> {return ms400981mService.getDeviceData(device, tabName);}
            case SNMP_SWITCH_UTP_MS400990M -> {return ms400990mService.getDeviceData(device, tabName);}
            case SNMP_SWITCH_UTP_MS400980M -> {return ms400980mService.getDeviceData(device, tabName);}
            case SNMP_SWITCH_UTP_MS400970M -> {return ms400970mService.getDeviceData(device, tabName);}
            // Null again for an unhandled type, so callers cannot tell it apart from a processor
            // that itself returns null.
            default -> {return null;}
        }
    }

    /**
     * Same dispatch as getHeadings. The visualization object comes straight from the processor,
     * without checks or wrapping.
     */
    @Override
    public DeviceVisualization getDeviceVisualizationData(DeviceObject device) {
        switch (DeviceTypeAndStatus.DeviceType.valueOf(device.getDeviceType())){
            case SNMP_SWITCH_UTP_MS400996M -> {return ms400996mService.getDeviceVisualizationData(device);}
            case SNMP_SWITCH_UTP_MS400995M -> {return ms400995mService.getDeviceVisualizationData(device);}
            case SNMP_SWITCH_UTP_MS400991M -> {return ms400991mService.getDeviceVisualizationData(device);}
            case SNMP_SWITCH_UTP_MS657308PMX -> {return ms657308pmxService.getDeviceVisualizationData(device);}
            case SNMP_SWITCH_UTP_MS400981M -> {return ms400981mService.getDeviceVisualizationData(device);}
            case SNMP_SWITCH_UTP_MS400990M -> {return ms400990mService.getDeviceVisualizationData(device);}
            case SNMP_SWITCH_UTP_MS400980M -> {return ms400980mService.getDeviceVisualizationData(device);}
            case SNMP_SWITCH_UTP_MS400970M -> {return ms400970mService.getDeviceVisualizationData(device);}
            default -> {return null;}
        }
    }

    /**
     * Writes the requested changes through the processor. saveToFlashMemory is passed on as given,
     * and this method neither inspects it nor alters the outcome.
     */
    @Override
    public boolean setDeviceData(DeviceObject device, DeviceChanges deviceChanges, boolean saveToFlashMemory) {
        switch (DeviceTypeAndStatus.DeviceType.valueOf(device.getDeviceType())){
            case SNMP_SWITCH_UTP_MS400996M -> {return ms400996mService.setDeviceData(device, deviceChanges, saveToFlashMemory);}
            case SNMP_SWITCH_UTP_MS400995M -> {return ms400995mService.setDeviceData(device, deviceChanges, saveToFlashMemory);}
            case SNMP_SWITCH_UTP_MS400991M -> {return ms400991mService.setDeviceData(device, deviceChanges, saveToFlashMemory);}
            case SNMP_SWITCH_UTP_MS657308PMX -> {return ms657308pmxService.setDeviceData(device, deviceChanges, saveToFlashMemory);}
            case SNMP_SWITCH_UTP_MS400981M -> {return ms400981mService.setDeviceData(device, deviceChanges, saveToFlashMemory);}
            case SNMP_SWITCH_UTP_MS400990M -> {return ms400990mService.setDeviceData(device, deviceChanges, saveToFlashMemory);}
            case SNMP_SWITCH_UTP_MS400980M -> {return ms400980mService.setDeviceData(device, deviceChanges, saveToFlashMemory);}
            case SNMP_SWITCH_UTP_MS400970M -> {return ms400970mService.setDeviceData(device, deviceChanges, saveToFlashMemory);}
            // An unhandled type reports false, which looks the same to the caller as a processor
            // that rejected the write.
            default -> {return false;}
        }
    }

    /**
     * Only five device types can add table records, and the three rui-package types are absent
     * from this switch. For example, a device of type SNMP_SWITCH_UTP_MS400996M passes valueOf,
     * matches no case and goes to default.
     */
    @Override
    public Table addTableRecord(DeviceObject device, TableRecord newTableRecords){
        switch (DeviceTypeAndStatus.DeviceType.valueOf(device.getDeviceType())){
            case SNMP_SWITCH_UTP_MS657308PMX -> {return ms657308pmxService.addTableRecord(device, newTableRecords);}
            case SNMP_SWITCH_UTP_MS400981M -> {return ms400981mService.addTableRecord(device, newTableRecords);}
            case SNMP_SWITCH_UTP_MS400990M -> {return ms400990mService.addTableRecord(device, newTableRecords);}
            case SNMP_SWITCH_UTP_MS400980M -> {return ms400980mService.addTableRecord(device, newTableRecords);}
            case SNMP_SWITCH_UTP_MS400970M -> {return ms400970mService.addTableRecord(device, newTableRecords);}
            // Unlike the other methods, the default here throws instead of returning a neutral
            // value. The CustomException carries HttpStatus.SERVICE_UNAVAILABLE, so an unsupported
            // type surfaces as that status wherever the exception is handled.
            default -> throw new CustomException(HttpStatus.SERVICE_UNAVAILABLE);
        }
    }

    /**
     * All eight types are handled here, the rui-package ones included. The boolean is the
     * processor's own success flag.
     */
    @Override
    public boolean updateTableRecord(DeviceObject device, TableRecord tableRecords) {
        switch (DeviceTypeAndStatus.DeviceType.valueOf(device.getDeviceType())){
            case SNMP_SWITCH_UTP_MS400996M -> {return ms400996mService.updateTableRecord(device, tableRecords);}
            case SNMP_SWITCH_UTP_MS400995M -> {return ms400995mService.updateTableRecord(device, tableRecords);}
            case SNMP_SWITCH_UTP_MS400991M -> {return ms400991mService.updateTableRecord(device, tableRecords);}
            case SNMP_SWITCH_UTP_MS657308PMX -> {return ms657308pmxService.updateTableRecord(device, tableRecords);}
            case SNMP_SWITCH_UTP_MS400981M -> {return ms400981mService.updateTableRecord(device, tableRecords);}
            case SNMP_SWITCH_UTP_MS400990M -> {return ms400990mService.updateTableRecord(device, tableRecords);}
            case SNMP_SWITCH_UTP_MS400980M -> {return ms400980mService.updateTableRecord(device, tableRecords);}
            case SNMP_SWITCH_UTP_MS400970M -> {return ms400970mService.updateTableRecord(device, tableRecords);}
            // False for a recognised type without a case, matching setDeviceData and
            // removeTableRecord.
            default -> {return false;}
        }
    }

    /**
     * The record is identified only by a DeviceChangesKey rather than a full TableRecord. How the
     * key is matched against the device's table is left to the processor.
     */
    @Override
    public boolean removeTableRecord(DeviceObject device, DeviceChangesKey removedTableRecordKey) {
        switch (DeviceTypeAndStatus.DeviceType.valueOf(device.getDeviceType())){
            case SNMP_SWITCH_UTP_MS400996M -> {return ms400996mService.removeTableRecord(device, removedTableRecordKey);}
            case SNMP_SWITCH_UTP_MS400995M -> {return ms400995mService.removeTableRecord(device, removedTableRecordKey);}
            case SNMP_SWITCH_UTP_MS400991M -> {return ms400991mService.removeTableRecord(device, removedTableRecordKey);}
            case SNMP_SWITCH_UTP_MS657308PMX -> {return ms657308pmxService.removeTableRecord(device, removedTableRecordKey);}
            case SNMP_SWITCH_UTP_MS400981M -> {return ms400981mService.removeTableRecord(device, removedTableRecordKey);}
            case SNMP_SWITCH_UTP_MS400990M -> {return ms400990mService.removeTableRecord(device, removedTableRecordKey);}
            case SNMP_SWITCH_UTP_MS400980M -> {return ms400980mService.removeTableRecord(device, removedTableRecordKey);}
            case SNMP_SWITCH_UTP_MS400970M -> {return ms400970mService.removeTableRecord(device, removedTableRecordKey);}
            // False for an unhandled type. As with the other write methods, a missing processor
            // looks the same to the caller as a failed removal.
            default -> {return false;}
        }
    }
}
