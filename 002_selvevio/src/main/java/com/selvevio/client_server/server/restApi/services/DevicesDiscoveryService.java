/*
 * Runs network discovery and relays its results: runDeviceDiscovery starts background threads that
 * search over UDP, SNMP and other channels and returns at once. sendDataToSubscribers takes one
 * parsed discovery reply, given as a field array plus its raw bytes, and builds a DiscoveryDto
 * from it. It then pushes the DTO as JSON to every websocket client through the
 * DeviceDiscoveryServletController singleton. updateDeviceData turns DTOs back into the same field
 * layout to send IP requests to devices, and addDevicesToScanResultsList registers unknown IPs in
 * the shared DevicesList singleton.
 */
package com.selvevio.client_server.server.restApi.services;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.websockets.deviceDiscovery.DeviceDiscoveryServletController;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.client_server.server.restApi.model.nmp.discovery.DiscoveryDto;
import com.selvevio.device.teraMileChassis.utilities.Msp1000IpOperations;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.UdpDatagramOperations;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class DevicesDiscoveryService {
    /**
     * Shared by all instances, and used to log each start of a discovery run.
     */
    private static Logger loggerDeviceDiscovery = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceDiscovery);

    /**
     * tab must hold 13 fields in the order rebuilt by getDatasFromDiscoveryDto; indexes 0 and 8 to
     * 11 are parsed as ints, so a non-numeric field throws NumberFormatException. A null or empty
     * tab is ignored and sends nothing.
     */
    public void sendDataToSubscribers(String[] tab, byte[] tmp) {
        if (tab != null && tab.length > 0) {
            String deviceType = checkDeviceType(tab, tmp);
            boolean isDeviceOnList = false;
            // The IP address in tab[1] is the key into the shared device list.
            DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(tab[1]);
            String password = "";
            // Picks a default password from the detected type; an unknown type gets the same
            // default as G6.
            switch (deviceType) {
                case "G6":
                    password = "administrator";
                    break;
                case "G5":
                    password = "admin";
                    break;
                default:
                    password = "administrator";
                    break;
            }
            // A device already on the list uses its stored G6 session password instead of the
            // default, whatever type was detected.
            if (device != null) {
                isDeviceOnList = true;
                password = device.getSecuredSessionUserPasswordG6();
            }
            // The raw reply bytes ride along in the DTO so updateDeviceData can hand them back
            // when sending an IP request.
            DiscoveryDto discoveredDevice = new DiscoveryDto(Integer.parseInt(tab[0]),
                    tab[1],
                    tab[2],
                    tab[3],
                    tab[4],
                    tab[5],
                    tab[6],
                    tab[7],
                    password,
                    Integer.parseInt(tab[8]),
                    Integer.parseInt(tab[9]),
                    Integer.parseInt(tab[10]),
                    Integer.parseInt(tab[11]),
                    tab[12],
                    tmp,
                    isDeviceOnList);
            DeviceDiscoveryServletController servletController = DeviceDiscoveryServletController.getInstance();
            // The JSON object is built from the DTO's bean getters, so its keys follow those
            // getter names.
            JSONObject obj = new JSONObject(discoveredDevice);
            servletController.updateWebSocketClients(obj.toString());
        }
    }

    /**
     * Turns on all six discovery channels, including the search for non-MS SNMP devices.
     */
    public void runDeviceDiscovery() {
        deviceDiscovery(true, true, true, true, true, true);
    }

    /**
     * Classifies a reply by its leading bytes: a first byte of 89 gives G6; otherwise the first
     * four bytes must match a fixed sequence for G5, so a reply shorter than four bytes that
     * doesn't start with 89 throws ArrayIndexOutOfBoundsException.
     */
    private String checkDeviceType(String[] data, byte[] buforIn) {
        if (buforIn[0] == 89) {
            return "G6";
        } else if (buforIn[0] == 4 && buforIn[1] == -14 && buforIn[2] == -41 && buforIn[3] == 92) {
            return "G5";
        } else {
            return "unknown";
        }
    }

    /**
     * Starts up to two threads and returns without waiting for them; the catch only sees failures
     * while starting them, because exceptions inside run() stay on those threads.
     */
    private void deviceDiscovery(boolean searchForNonMsSnmpDevices, boolean macDiscovery, boolean udpDiscovery, boolean utepoDiscovery, boolean snmpDiscovery, boolean msp1000Discovery) {
        loggerDeviceDiscovery.info("[DevicesDiscoveryService.deviceDiscovery] discovery initiated by client");

        try {
            // The first thread runs the UDP-based searches one after another in the order shown.
            if (macDiscovery || udpDiscovery || utepoDiscovery) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (macDiscovery)
                            new UdpDatagramOperations().releaseSwitchIpRequest();
                        if (utepoDiscovery)
                            new UdpDatagramOperations().releaseUtpDiscovery();
                        if (udpDiscovery)
                            new UdpDatagramOperations().autoDiscovery(null);

                    }
                }).start();
            }
            if (snmpDiscovery || msp1000Discovery) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs before the SNMP scan so the import comes ahead of the reads of the
                        // default SNMP values below.
                        ApplicationLogic.getApplicationLogicInstance().importServerDefaultNewDeviceSettings(ServerSettings.getServerSettingsInstance().getConfiguration());

                        if (snmpDiscovery) {
                            // The SNMP credentials and context come from the application config
                            // map under the defSnmp keys; a missing key yields null.
                            new DeviceGetSetDataSNMP(null, ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpGet"),
                                    ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpSet"),
                                    ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpUsmUser"),
                                    ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpAuthAlg"),
                                    ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpAuthPass"),
                                    ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpPrivAlg"),
                                    ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpPrivPass"),
                                    ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpContext"),
                                    1, 10, ApplicationLogic.getApplicationLogicInstance()).scanForSnmpDevices(null, searchForNonMsSnmpDevices);
                        }
                        // The MSP1000 search runs on the same thread, after any SNMP scan
                        // finishes.
                        if (msp1000Discovery)
                            new Msp1000IpOperations().autoDiscovery(null);
                    }
                }).start();

            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            // Any startup failure reaches the client as DM004 with HTTP 500.
            throw new CustomException(ExceptionCode.DM004, HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Sends one IP request per non-null DTO in list order; the first failure stops the loop, so
     * earlier requests stay sent, and the error becomes DM003 with HTTP 422. A null list also ends
     * up as DM003.
     */
    public void updateDeviceData(List<DiscoveryDto> datas) {
        try {
            for (DiscoveryDto data : datas
            ) {
                if (data != null) {
                    UdpDatagramOperations udpOperations = new UdpDatagramOperations();
                    udpOperations.sendIpRequest(getDatasFromDiscoveryDto(data), data.getTmp(), data.getAdminPassword());
                }
            }
        } catch (Exception e) {
            throw new CustomException(ExceptionCode.DM003, HttpStatus.UNPROCESSABLE_ENTITY);
        }
    }

    private String[] getDatasFromDiscoveryDto(DiscoveryDto data) {
        // Rebuilds the 13-field layout that sendDataToSubscribers reads, so the two methods must
        // change together.
        String[] tabs = new String[13];
        tabs[0] = String.valueOf(data.getDhcpMode());
        tabs[1] = data.getIpAddress();
        tabs[2] = data.getSubnetMask();
        tabs[3] = data.getGateway();
        tabs[4] = data.getDeviceName();
        tabs[5] = data.getMacAddress();
        tabs[6] = data.getArticleNo();
        tabs[7] = data.getSerialNo();
        tabs[8] = String.valueOf(data.getTid1());
        tabs[9] = String.valueOf(data.getTid2());
        tabs[10] = String.valueOf(data.getTid3());
        tabs[11] = String.valueOf(data.getTid4());
        // A missing extended article number is sent as an empty string instead of null.
        tabs[12] = data.getExtendedArtNo() != null ? data.getExtendedArtNo() : "";
        return tabs;
    }

    /**
     * Only IPs not already on the device list are added; the map keys on IP, so duplicate entries
     * in the input collapse to one.
     */
    public void addDevicesToScanResultsList(List<DiscoveryDto> devices) {
        HashMap<String, DeviceObject> foundDevices = new HashMap<String, DeviceObject>();
        for (DiscoveryDto device : devices
        ) {
            if (DevicesList.getDevicesListInstance().getDeviceObject(device.getIpAddress()) == null) {
                DeviceObject dev = new DeviceObject(device.getIpAddress());
                foundDevices.put(device.getIpAddress(), dev);
            }
        }

        DevicesList.getDevicesListInstance().addScanResultsToList(foundDevices, 3);
        // Runs after the scan results are added to the shared list.
        DevicesList.getDevicesListInstance().setDeviceListId();
    }
}
