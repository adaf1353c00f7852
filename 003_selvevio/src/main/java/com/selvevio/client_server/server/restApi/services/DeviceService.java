/*
 * Spring service behind the REST device endpoints that reads and changes the shared device list
 * held by the DevicesList singleton and its DevicesLogicTree. Methods that add or import devices
 * end by saving the tree, in this order: refresh the list id, write to the database through
 * DbDeviceListLoader, save the devices list, then rebuild topologies through TopologyController.
 * Other methods look devices up by IP address, rename a device by pushing the new name over XML or
 * JSON depending on its type, and turn device lists or single devices into Java-serialized byte
 * arrays for download and upload.
 */
package com.selvevio.client_server.server.restApi.services;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.DataCollector;
import com.selvevio.client_server.server.deviceList.DbDeviceListLoader;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceModel;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceSummary;
import com.selvevio.client_server.server.restApi.repository.DevicesChangesRepository;
import com.selvevio.client_server.server.restApi.xmlparser.data.Array;
import com.selvevio.client_server.server.restApi.xmlparser.data.Par;
import com.selvevio.client_server.server.restApi.xmlparser.data.Xml;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.StaticJsonApiUrls;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.web.nmp.controller.topology.TopologyController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class DeviceService {

    /**
     * Spring supplies this through the constructor; only sortByFieldName uses it, for IP address
     * conversion.
     */
    private DeviceHelpers deviceHelpers;

    public DeviceService(DeviceHelpers deviceHelpers) {
        this.deviceHelpers = deviceHelpers;
    }

    /**
     * Sorts a copy of the list by a DeviceSummary field picked by name through reflection; a name
     * with no such declared field throws NoSuchFieldException before any sorting.
     */
    public List<DeviceSummary> sortByFieldName(List<DeviceSummary> list, String fieldName, String direction) throws NoSuchFieldException {
        Field field = DeviceSummary.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        // The comparison depends on the field: status, dataAutoPollIntervalTime and deviceType
        // compare as Integer, ipAddress compares by the long values from deviceHelpers.ipToLong
        // rather than as text, and every other field is cast to String. A null value in the chosen
        // field throws NullPointerException from unboxing or compareTo.
        List<DeviceSummary> sortedList = list.stream().sorted((o1,o2)-> {
            try {
                switch (field.getName()) {
                    case "status":
                    case "dataAutoPollIntervalTime":
                    case "deviceType":
                        return Integer.compare((Integer) field.get(o1), (Integer) field.get(o2));
                    case "ipAddress":
                        return Long.compare(deviceHelpers.ipToLong((String) field.get(o1)), deviceHelpers.ipToLong((String) field.get(o2)));
                    default:
                        return ((String) field.get(o1)).compareTo((String) field.get(o2));
                }
            } catch (IllegalAccessException e) {
                // A reflection access failure inside the comparator is wrapped, since the lambda
                // cannot throw checked exceptions.
                throw new RuntimeException("Error", e);
            }
        }).collect(Collectors.toList());
        // "ASC" and any unknown direction return ascending order; only "DSC" reverses. For
        // example, deviceType values 3, 1, 2 give 1, 2, 3 for "ASC" and 3, 2, 1 for "DSC".
        if (direction.equals("ASC"))
            return sortedList;
        if (direction.equals("DSC")) {
            Collections.reverse(sortedList);
            return sortedList;
        }
        return sortedList;
    }

    /**
     * Returns false for every input.
     */
    public boolean checkIfDeviceAlreadyExist(DeviceModel device) {
        return false;
    }

    /**
     * Validation runs first, so nothing is created on failure: a null or empty folder id or an
     * unknown folder gives DM006, and a null device or empty IP gives DM007, each with 422.
     */
    public void addNewDevice(DeviceModel device, String treeNodeId) {
        if ((treeNodeId == null) || (treeNodeId.equals(""))) {
            throw new CustomException(ExceptionCode.DM006, HttpStatus.UNPROCESSABLE_ENTITY);
        }
        if ((device == null) || (device.getIpAddress() == null) || (device.getIpAddress().equals(""))) {
            throw new CustomException(ExceptionCode.DM007, HttpStatus.UNPROCESSABLE_ENTITY);
        }

        // get folder by id and add the device to this folder
        DevicesLogicTree deviceLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
        DevicesLogicTree.TreeNode foundTreeNode = deviceLogicTree.findTreeNodeById(treeNodeId);
        if (foundTreeNode == null) {
            throw new CustomException(ExceptionCode.DM006, HttpStatus.UNPROCESSABLE_ENTITY);
        }
        // Null SNMP community strings and FTP credentials become empty strings. The folder name is
        // passed as the device's group.
        DeviceObject deviceObject = new DeviceObject(device.getIpAddress(),
                Optional.ofNullable(device.getSnmpGetCommunityString()).orElse(""),
                Optional.ofNullable(device.getSnmpSetCommunityString()).orElse(""),
                device.getConnectionRetries(),
                device.getConnectionTimeOut(),
                Optional.ofNullable(device.getFtpLogin()).orElse(""),
                Optional.ofNullable(device.getFtpPassword()).orElse(""), foundTreeNode.getTreeNodeName(), "",
                device.isAutorefresh(), device.getDataAutoPollTimeInterval());


        deviceObject.setSnmpUsmUser( Optional.ofNullable(device.getUsmUser()).orElse(""));
        deviceObject.setSnmpAuthAlgorithm(device.getAuthAlgorithm());
        deviceObject.setSnmpAuthPass(Optional.ofNullable(device.getAuthPassword()).orElse(""));
        deviceObject.setSnmpPrivAlgorithm(device.getPrivacyAlgorithm());
        deviceObject.setSnmpPrivPass(Optional.ofNullable(device.getPrivacyPassword()).orElse(""));
        deviceObject.setSnmpContext(Optional.ofNullable(device.getContextName()).orElse(""));

          // A missing G345 user name defaults to "local" and a missing password to an empty
          // string.
          deviceObject.setSecuredSessionUserName( Optional.ofNullable(device.getSecuredSessionUserNameG345()).orElse("local"));
          deviceObject.setSecuredSessionUserPassword( Optional.ofNullable(device.getSecuredSessionPasswordG345()).orElse(""));


          // A missing G6 credential falls back to the value the new DeviceObject already holds, so
          // the constructor default is kept.
          deviceObject.setSecuredSessionUserNameG6(Optional.ofNullable(device.getSecuredSessionUserNameG6()).orElse(deviceObject.getSecuredSessionUserNameG6()));
          deviceObject.setSecuredSessionUserPasswordG6(Optional.ofNullable(device.getSecuredSessionPasswordG6()).orElse(deviceObject.getSecuredSessionUserPasswordG6()));
        // The device becomes a child of the found folder, named after its IP, with a fresh random
        // UUID as the node id.
        DevicesLogicTree.TreeNode deviceTreeNode = foundTreeNode.addChildNode(device.getIpAddress(), true, UUID.randomUUID().toString());

        // Device and node are linked both ways so each can reach the other.
        deviceObject.addTreeNode(deviceTreeNode);

        deviceTreeNode.setDeviceObject(deviceObject, true);
        // The license management mode is recomputed after the managed device count changes, before
        // the list is saved.
        Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();
        DevicesList.getDevicesListInstance().setDeviceListId();
        new DbDeviceListLoader().saveDeviceListIntoDb(DevicesList.getDevicesListInstance().getLogicTree());
        DevicesList.getDevicesListInstance().saveDevicesList(null);
        TopologyController.getTopologyController().updateTopologiesByTree();
    }

    /**
     * Passes the raw CSV bytes to DevicesList for import; a failure reading the upload is logged
     * and reported as DM005 with 422.
     */
    public void uploadDeviceFromCsvFile(MultipartFile file) {
        try {
            DevicesList.getDevicesListInstance().importCsvDeviceList(file.getBytes());
        } catch (IOException e) {
            NmpLogManager.getLogManager().debugLog(e);
            throw new CustomException(ExceptionCode.DM005, HttpStatus.UNPROCESSABLE_ENTITY);
        }
    }

    /**
     * IPs already in the list are skipped, and repeated IPs in the input collapse into one map
     * entry. The list is saved even when no new device remains.
     */
    public void addNewDevicesByIpAddress(List<String> ipAddresses) {
        HashMap<String, DeviceObject> devices = new HashMap<>();
        for (String ipAddress : ipAddresses) {
            if(DevicesList.getDevicesListInstance().getDeviceObject(ipAddress) != null) continue;
            DeviceObject device = new DeviceObject(ipAddress);
            devices.put(ipAddress,device);
        }
        DevicesList.getDevicesListInstance().addScanResultsToList(devices, 4);
        DevicesList.getDevicesListInstance().setDeviceListId();
        new DbDeviceListLoader().saveDeviceListIntoDb(DevicesList.getDevicesListInstance().getLogicTree());
        DevicesList.getDevicesListInstance().saveDevicesList(null);
        TopologyController.getTopologyController().updateTopologiesByTree();
    }

    /**
     * A null or empty list returns without doing anything.
     */
    public void addNewDevicesByIpAddressWithCredentialsG6(List<String> ipAddresses,String userName, String password) {
        if(ipAddresses == null || ipAddresses.size() <= 0) return;
        DataCollector dc = DataCollector.getDataCollector();
        HashMap<String, DeviceObject> devices = new HashMap<>();
        for (String ipAddress : ipAddresses) {
            // A device that already exists is not changed. It is polled on a new thread instead,
            // so the given credentials reach only devices created here.
            DeviceObject devObj = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
            if(devObj == null) {
                DeviceObject device = new DeviceObject(ipAddress);
                device.setSecuredSessionUserNameG6(userName);
                device.setSecuredSessionUserPasswordG6(password);
                devices.put(ipAddress,device);
            }
            else{
                dc.devicePollAction_newThread(devObj);
            }
        }
        // Saving and topology rebuilding happen only when at least one new device was created.
        if(devices.size() > 0) {
            DevicesList.getDevicesListInstance().addSocdResultsToList(devices);
            DevicesList.getDevicesListInstance().setDeviceListId();
            new DbDeviceListLoader().saveDeviceListIntoDb(DevicesList.getDevicesListInstance().getLogicTree());
            DevicesList.getDevicesListInstance().saveDevicesList(null);
            TopologyController.getTopologyController().updateTopologiesByTree();
        }
    }

    /**
     * Prints each key of the device map and the address of its device to standard output; it
     * returns nothing.
     */
    public void getDuplicatedDevices() {
        ConcurrentHashMap<String, DeviceObject> devicesMap = com.selvevio.deviceList.DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
        for (Map.Entry<String, DeviceObject> entry : devicesMap.entrySet()) {
            System.out.println("KEY: "+entry.getKey());
            System.out.println("VALUE: "+entry.getValue().getDeviceAddress());
        }
    }

    /**
     * Builds "slot/port" labels from a status XML. The count comes from the first value of the
     * num_of_ports par, and the labels come from the user_slot and user_port pars inside the
     * DEVICE_NO_OF_PORTS array. Null is returned if any of these is missing.
     */
    public List<String> getDevicePorts(Xml xml) {
        Optional<Par> maxNumOfPorts = xml.getStatus().getGroup().getPar().stream().filter(p -> p.getName().equals("num_of_ports")).findFirst();
        Optional<Array> array = xml.getStatus().getGroup().getArray().stream().filter(a -> a.getName().equals("DEVICE_NO_OF_PORTS")).findFirst();
        if (!array.isPresent() || !maxNumOfPorts.isPresent()) return null;
        Optional<Par> userSlotPar = array.get().getStruct().getPar().stream().filter(p -> p.getName().equals("user_slot")).findFirst();
        Optional<Par> userPortPar = array.get().getStruct().getPar().stream().filter(p -> p.getName().equals("user_port")).findFirst();
        List<String> ports = new ArrayList<>();
        if (userSlotPar.isPresent() && userPortPar.isPresent()) {
            // Example: num_of_ports 2, user_slot values 1, 1 and user_port values 1, 2 give
            // ["1/1", "1/2"]. A count of 0 gives an empty list, and a count larger than either
            // value list throws IndexOutOfBoundsException.
            for (int i = 0; i < Integer.valueOf(maxNumOfPorts.get().getVal().get(0).getText()); i++) {
                ports.add(userSlotPar.get().getVal().get(i).getText() + "/" + userPortPar.get().getVal().get(i).getText());
            }
        } else
            return null;
        return ports;
    }

    /**
     * Plain map lookup keyed by IP address; returns null when the address is unknown.
     */
    public DeviceObject getDeviceObjectByIpAddress(String ipAddress) {
        ConcurrentHashMap<String, DeviceObject> devicesMap = com.selvevio.deviceList.DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
        return devicesMap.get(ipAddress);
    }

    /**
     * Checks run in a fixed order: an unknown IP gives DM014, a status other than 3 gives DM012,
     * and a name longer than 32 characters gives DM013. Exactly 32 characters is accepted.
     */
    public void changeDeviceName(String ipAddress, String deviceName) {
        DeviceObject device = getDeviceObjectByIpAddress(ipAddress);
        if (device != null) {
            if (device.getDeviceStatus() != 3) {
                throw new CustomException(ExceptionCode.DM012, HttpStatus.NOT_ACCEPTABLE);
            }
            if (deviceName.length() > 32) {
                throw new CustomException(ExceptionCode.DM013, HttpStatus.UNPROCESSABLE_ENTITY);
            }
            // Types 110 and 115, and LMMP devices whose UDP data frame check for "Y" passes, take
            // the name through the XML snmp_config path. The config is sent on a separate thread,
            // so this method does not wait for the device.
            if (device.getDeviceType() == 110 ||
                    device.getDeviceType() == 115 ||
                    (device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y"))) {
                XmlHandler.getXmlHandlerInstance().setValue(device, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_name, deviceName);
                XmlHandler.getXmlHandlerInstance().sendConfig_new_thread(device, "snmp_config");
            } else if (device.getDeviceType() == 112 ||
                    device.getDeviceType() == 113 ||
                    device.getDeviceType() == 114 ||
                    device.getDeviceType() == 116 ||
                    device.getDeviceType() == 117) {
                // Types 112, 113, 114, 116 and 117 take the name through the JSON API put-and-save
                // call. Any other type skips the device push but still gets the local update
                // below.
                JsonApiActions.getJsonApiActions(device).putAndSaveConfig(
                        StaticJsonApiUrls.getStaticJsonApiUrls(device).api_url_sys_name,
                        StaticJsonApiUrls.getStaticJsonApiUrls(device).api_key_sys_name_json_body, deviceName);
            }

            // The local description, tree nodes and change record are updated for every accepted
            // device, whichever push path ran.
            device.setDeviceDescription(deviceName);
            device.refreshTreeNodes(false, false);
            // Records the new summary so the change shows up in later change queries.
            DevicesChangesRepository.getInstance().putChangedDeviceData(new DeviceSummary(device));
        } else {
            throw new CustomException(ExceptionCode.DM014, HttpStatus.NOT_ACCEPTABLE, ipAddress);
        }
    }

    /**
     * Writes the live tree to a file named with the current milliseconds in the application data
     * folder, then reads it back. The result is an independent copy, so the changes below do not
     * touch the live tree.
     */
    public byte[] getNmpDeviceListFile() throws IOException, ClassNotFoundException {
        DevicesLogicTree devicesLogicTree = DevicesList.getDevicesListInstance().getLogicTree();
        File file = new File( ApplicationLogic.getApplicationLogicInstance().getAppDataPath()+ "/" + System.currentTimeMillis() + "devicesList.nmpdl");
        FileOutputStream fos = new FileOutputStream(file);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(devicesLogicTree);
        oos.close();
        fos.close();
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(fis);

            final Object object = ois.readObject();

            fis.close();
            ois.close();
            // The file is deleted once read; it only serves the copy.
            file.delete();

            if (object != null && object instanceof DevicesLogicTree) {

                final DevicesLogicTree devicesLogicTreeTmp = (DevicesLogicTree) object;
                // The copy has its device objects initialised, its dynamic groups removed and its
                // version number set to 1, then it is serialized to the returned bytes. Null is
                // returned if the file is gone or the read object is not a DevicesLogicTree.
                devicesLogicTreeTmp.initDeviceObjects();
                devicesLogicTreeTmp.removeDynamicGroups();
                devicesLogicTreeTmp.setVersionNumber(1);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream os = new ObjectOutputStream(bos);
                try {
                    os.writeObject(devicesLogicTreeTmp);
                    os.flush();
                    bos.flush();
                    return bos.toByteArray();
                } catch (Exception e) {
                    NmpLogManager.getLogManager().debugLog(e);
                    throw e;
                } finally {
                    oos.close();
                    bos.close();
                }
            }
        }
        return null;
    }

    /**
     * Deserializes an uploaded device list. The ObjectInputFilter built from the
     * ApplicationLogic.DEVICES_LIST_CLASSES pattern limits which classes the stream may create.
     * Any exception is logged and rethrown.
     */
    public void uploadNmpDeviceListFile(byte[] file) throws IOException, ClassNotFoundException {
        try {
            DevicesLogicTree devicesLogicTree = com.selvevio.deviceList.DevicesList.getDevicesListInstance().getLogicTree();
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(file));
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(ApplicationLogic.DEVICES_LIST_CLASSES));
            DevicesLogicTree uploadedDevicesLogicTree = (DevicesLogicTree) ois.readObject();
            // The logged-in user's name and Users record drive the ACL rules applied below.
            String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
            Users usr = UsersController.getUserByLogin(contextUser);

            if (uploadedDevicesLogicTree != null) {

                DevicesList.getDevicesListInstance().checkDevicesList(uploadedDevicesLogicTree);

                ArrayList<DevicesLogicTree.TreeNode> roots = uploadedDevicesLogicTree.getAllTreeRootNodesList();

                //  unique id for each treenode
                uploadedDevicesLogicTree.setUniqeIds();

                // A single root with no children counts as an empty tree. That case also passes
                // the roots.size() > 0 check below, so both blocks run in order.
                if ((roots != null) && (roots.size() == 1) && (roots.get(0) != null) && (roots.get(0).getAllChildNodesCount() == 0)) {
                    //  there is empty tree root node -> treat as empty logic tree

                    long oldDevListId = devicesLogicTree.getId();
                    devicesLogicTree = uploadedDevicesLogicTree;

                    // The previous id is kept when the uploaded id is 0. In client mode it is also
                    // kept when both ids are non-zero and differ.
                    if (devicesLogicTree.getId() == 0 || ((ApplicationLogic.getApplicationLogicInstance().nmpClientMode) && (oldDevListId != devicesLogicTree.getId() && oldDevListId != 0))) {

                        devicesLogicTree.setId(oldDevListId);
                    }
                    // Outside client mode, no user name is given and -255 is passed as the rights
                    // value.
                    devicesLogicTree.applyAclListRules(ApplicationLogic.getApplicationLogicInstance().nmpClientMode ? contextUser : null, ApplicationLogic.getApplicationLogicInstance().nmpClientMode ? usr.getRights() : -255);


                    com.selvevio.deviceList.DevicesList.getDevicesListInstance().setDeviceListId();
                    new DbDeviceListLoader().saveDeviceListIntoDb(DevicesList.getDevicesListInstance().getLogicTree());
                    DevicesList.getDevicesListInstance().saveDevicesList(null);
                    TopologyController.getTopologyController().updateTopologiesByTree();
                }

                if ((roots != null) && (roots.size() > 0)) {
                    // A new root named "Imported devices lists" with a random UUID id receives
                    // copies of every uploaded root node; ACL rules for the current user follow,
                    // and then the list is saved.
                    DevicesLogicTree.TreeNode importedLocalRootNode = devicesLogicTree.addTreeRootNode("Imported devices lists", false);
                    importedLocalRootNode.setId(UUID.randomUUID().toString());
                    DevicesList.getDevicesListInstance().copyNodeListToNewLocalNode(importedLocalRootNode, uploadedDevicesLogicTree.getAllTreeRootNodesList());

                    devicesLogicTree.applyAclListRules(contextUser, usr.getRights());
                    DevicesList.getDevicesListInstance().setDeviceListId();
                    new DbDeviceListLoader().saveDeviceListIntoDb(DevicesList.getDevicesListInstance().getLogicTree());
                    DevicesList.getDevicesListInstance().saveDevicesList(null);

                    TopologyController.getTopologyController().updateTopologiesByTree();
                } else {
                    devicesLogicTree = uploadedDevicesLogicTree;

                    devicesLogicTree.applyAclListRules(contextUser, usr.getRights());
                }
                // The license management mode is recomputed once a non-null tree was read, on
                // either branch.
                Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            throw e;
        }
    }

    /**
     * A null or empty IP returns null, and an unknown IP gives DM014 with 406. Otherwise the
     * device is Java-serialized to bytes after its virtual local data maps are initialised.
     */
    public byte[] getDeviceImage(String ipAddress) throws Exception {
        if ((ipAddress != null) && !ipAddress.equals("")) {
            DeviceObject device = getDeviceObjectByIpAddress(ipAddress);
            if (device == null) {
                throw new CustomException(ExceptionCode.DM014, HttpStatus.NOT_ACCEPTABLE, ipAddress);
            }
            device.initVirtualDeviceLocalDataMaps();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            try {
                os.writeObject(device);
                os.flush();
                bos.flush();
                return bos.toByteArray();
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
                throw e;
            } finally {
                os.close();
                bos.close();
            }
        }
        return null;
    }

    public void addDeviceImage(byte[] image) {
        //--- find a free address for the new temp device
        String address = "";
        for (int i = 1; i < 255; i++) {
            address = "191.167.0." + i;
            if(!DevicesList.getDevicesListInstance().containsDevice(address)) break;
        }

        //--- parse device from image and add to device list
        DeviceObject img = ApplicationLogic.getApplicationLogicInstance().loadDeviceImage(image);
        if(img != null){
            img.setDeviceAddress(address);
            img.setAutoRefresh(false);
            img.initVirtualDeviceDataStorage();
            HashMap<String, DeviceObject> data = new HashMap<>();
            data.put(address, img);
            DevicesList.getDevicesListInstance().addScanResultsToList(data, 5);
            // Unlike the add methods above, this one refreshes the list id and topologies without
            // writing to the database or calling saveDevicesList.
            DevicesList.getDevicesListInstance().setDeviceListId();
            TopologyController.getTopologyController().updateTopologiesByTree();
        }
    }

    /**
     * Uses the same free-address search as addDeviceImage; the address is handed to the snapshot
     * builder rather than set afterwards.
     */
    public void addDeviceFromG6Snapshot(byte[] file) {
        //--- find a free address for the new temp device
        String address = "";
        for (int i = 1; i < 255; i++) {
            address = "191.167.0." + i;
            if(!DevicesList.getDevicesListInstance().containsDevice(address)) break;
        }

        //--- build device from snapshot and add to device list
        DeviceObject img = ApplicationLogic.getApplicationLogicInstance().createG6DeviceImageFromSnapshot(address,file);
        // A null result from the snapshot builder adds nothing. A built device is added with mode
        // 5, followed by a list id refresh and a topology update.
        if(img != null){
            HashMap<String, DeviceObject> data = new HashMap<>();
            data.put(address, img);
            DevicesList.getDevicesListInstance().addScanResultsToList(data, 5);
            DevicesList.getDevicesListInstance().setDeviceListId();
            TopologyController.getTopologyController().updateTopologiesByTree();
        }
    }
}
