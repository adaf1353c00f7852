/*
 * Keeps one shared, in-memory copy of the building topology tree and a cached list of device
 * nodes, and persists changes to them through JPA entity managers. init runs either a client path,
 * which only loads the root and device list, or a server path, which also creates a missing root,
 * stamps and rebalances data points, and seeds floor types, room types and data point classes.
 * Node edits, data point assignment, Modbus and MQTT CSV imports, and paged, filtered data point
 * queries all read and update the fields rootNode, smartDevicesList and the type caches. The
 * server init path has to run before getFloorType, getRoomType or the type add and delete methods,
 * because those read lists that init fills.
 */
package com.selvevio.smartOffice.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.DataCollector;
import com.selvevio.client_server.server.launcher.MqttClient;
import com.selvevio.client_server.server.launcher.NmpServer;
import com.selvevio.client_server.server.launcher.PredefinedDataController;
import com.selvevio.client_server.server.launcher.websockets.tree.TreeServletController;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.model.sbc.socd.buildingDpWrappers.SceneWrapper;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DataPointSummaryType;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.gui.GuiActions;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.smartStatistics.NodeConfigController;
import com.selvevio.smartOffice.model.smartAccess.SmartAdminGroup;
import com.selvevio.smartOffice.model.smartAccess.SmartUserGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.AreaNode;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointDefinition;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointFilterModel;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointFilterParams;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointMqttTopic;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorScene;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNodeProperties;
import com.selvevio.smartOffice.model.smartOfficeModel.FloorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FloorNodeProperties;
import com.selvevio.smartOffice.model.smartOfficeModel.FloorType;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderBuildingRoomAutomationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderBuildingTechnicsNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderNode;
import com.selvevio.smartOffice.model.smartOfficeModel.LocationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.ModbusControllerNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNodeProperties;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomType;
import com.selvevio.smartOffice.model.smartOfficeModel.RootNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartDirectorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode.GeneralNodeStatus;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass.DataPointClassName;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassBlindPosition;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassCardReader;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassCo2Content;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassCo2Saving;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassCounter;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassDewPointDetected;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassDoorState;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassElectricalCurrent;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassElectricalPower;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassFanState;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassFrequency;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassGasConsumption;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassHumidity;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassIsPressState;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassLightBrightness;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassLightColourTemp;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassLightDimLevel;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassLightRGB;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassLightStatus;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassMotionDetected;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassOther;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassPowerConsumption;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassRoomStatus;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassScene;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassSwitchedDevice;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassTemperature;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassTreeSaving;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassValvePosition;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassValveState;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassVoltage;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassWallMoisture;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassWaterConsumption;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassWaterPressure;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassWindSpeed;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClassWindowState;
import com.selvevio.smartOfficeWeb.content.controller.SmartOfficeJsonTreeController;
import com.selvevio.smartOfficeWeb.controller.buildingStatus.RoomTemplateController;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.ModbusHashMapObjectWrapper;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDatapointModel;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDefinitionCsvModel;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.modbus.ModbusDeviceModel;
import com.selvevio.smartOfficeWeb.model.buildingStatus.RoomTemplate;
import com.selvevio.web.common.model.technics.TechnicCard;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.security.core.context.SecurityContextHolder;

import resources.Localization;

/**
 * Controller for the complete SmartOffice topology model.
 */
public class SmartOfficeModelController
{
    /**
     * Created on the first call to getSmartOfficeModelController and handed back to every later
     * caller; the constructor is private, so no other instance can be made.
     */
    private static SmartOfficeModelController smartOfficeModelController = null;
    /**
     * Application logic instance whose nmpClientMode and nmpServerMode flags pick the branch in
     * init, persistNode, pollSmartDeviceNode and the saving of data points.
     */
    private ApplicationLogic al = null;
    /**
     * Supplies the shared common entity manager, which is kept open across calls, and local entity
     * managers, which the methods here close themselves once their transaction is done.
     */
    private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
    /**
     * In-memory root of the tree, or null until init has run; most tree operations do nothing or
     * return null while it is null.
     */
    private SmartOfficeNode rootNode = null;
    /**
     * Cache of device nodes read with the "getDevicesIPList" query. Lookups by IP address and by
     * ancestor scan this list instead of the database. addNode and addNewDeviceNodeToRoot append
     * to it, and the sync methods reload it.
     */
    private List<DeviceNode> smartDevicesList = null;
    
    /**
     * Set to true for the length of syncClientModel and syncServerModel so callers can tell a
     * refresh is in progress.
     */
    private boolean modelIsBeeingRefreshed = false;
    /**
     * The value -255 means "never computed". setManagedDataPoints stores the data point count it
     * last balanced here and skips the work while the count and the limit stay the same.
     */
    private int lastNoOfDataPointObjects = -255;
    /**
     * The licence limit used in the last balancing run, with -255 as the "not yet" marker; see
     * lastNoOfDataPointObjects.
     */
    private int lastNumberOfManagedDataPoints = -255;
    /**
     * Label of the fallback floor type and room type. Floors and rooms whose type is deleted are
     * moved to it, and init creates it when it is missing.
     */
    public final String UNDEFINED = "UNDEFINED";
    /**
     * Cached floor types, filled by initFloorTypes and getFloorTypes and changed in place by
     * addFloorType and deleteFloorType; lookups by label read only this list.
     */
    private List<FloorType> floorTypes;
    /**
     * Cached room types, filled by initRoomTypes, initAutoconfiguredType and getRoomTypes;
     * getRoomType, isRoomTypeExists and assignRoomTemplate read only this list.
     */
    private List<RoomType> roomTypes;
    /**
     * Room type label that initRoomTypes seeds only when the release bundle is MVP, together with
     * MVP2.
     */
    public final String MVP1 = "MVP1";
    public final String MVP2 = "MVP2";
    //Extra room type which is used only for device autoconfiguration
    public final String AUTOCONFIGURED = "AUTOCONFIGURED";

    /**
     * Cached data point classes, reloaded by getDataPointClasses and loaded lazily by
     * getDataPointClass when still null.
     */
    private List<DataPointClass> dataPointClasses;

    /**
     * Class names that getAggregationDpClassNames hands out as the classes used for aggregation.
     */
    private final DataPointClassName[] aggregationClassesNames = { DataPointClassName.Co2Saving,
            DataPointClassName.ElectricalPower, DataPointClassName.GasConsumption, DataPointClassName.PowerConsumption,
            DataPointClassName.TreeSaving, DataPointClassName.WaterConsumption };

    /**
     * Private, so the only way to get an instance is the static getter. Both the application logic
     * and the entity manager factory are fetched once here.
     */
    private SmartOfficeModelController()
    {
        al = ApplicationLogic.getApplicationLogicInstance();
        jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
    }

    /**
     * Lazily creates the single controller. The model itself stays empty until init is called on
     * the returned instance.
     */
    public static SmartOfficeModelController getSmartOfficeModelController()
    {
        if (smartOfficeModelController == null)
        {
            smartOfficeModelController = new SmartOfficeModelController();
        }

        return smartOfficeModelController;
    }

    /**
     * Initialize the topology model.
     * 
     * @return <code>true</code> if the model was successfully initialized (should be same as checking <code>getRoot() != null</code>,
     *         <code>false</code> otherwise.
     */
    public boolean init()
    {
        // Stays false when neither client mode nor server mode is set, so the method then reports
        // failure without loading anything.
        boolean initStatus = false;

        if (al.nmpClientMode)
        {
            initStatus = initClient();
        } else if (al.nmpServerMode) {
            // The server path either finds or creates a root, so success is reported without
            // checking rootNode.
            initServer();
            initStatus = true;
        }

        return initStatus;
    }

    /**
     * Loads the stored model and starts the client trap handler. Success depends only on whether a
     * root node was found.
     */
    private boolean initClient()
    {
        SmartOfficeController.logInfo("SmartOfficeModelController.initClient -> Init Client Model");
        loadModel();
        // The trap handler is started even when no root was found.
        SmartOfficeSnmpTrapHandler.getSmartOfficeSnmpTrapHandler().startClientTrapHandlerTask();

        if (rootNode != null)
            return true;

        return false;
    }

    /**
     * Builds the server model. The order of steps matters: predefined data is prepared before the
     * root lookup and managed after it, and data point timestamps are filled in before
     * setManagedDataPoints sorts by them.
     */
    private void initServer()
    {
        SmartOfficeController.logInfo("SmartOfficeModelController.initServer -> Init Server Model");
        PredefinedDataController predefinedDataCtrl = new PredefinedDataController();

        predefinedDataCtrl.beforeRootSelection();

        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();

        // Load the tree before looking up the root node
        entitymanager.createNamedQuery("getTree").getResultList();

        // The root is always the node with id 1. When it is missing, a fresh RootNode is persisted
        // and becomes the model root.
        rootNode = entitymanager.find(SmartOfficeNode.class, 1);

        if (rootNode == null)
        {
            // This local variable hides the field; the field is set only after the commit
            // succeeds.
            RootNode rootNode = new RootNode();
            entitymanager.getTransaction().begin();
            entitymanager.persist(rootNode);
            entitymanager.getTransaction().commit();
            this.rootNode = rootNode;
            SmartOfficeController.logInfo("SmartOfficeModelController.initServer -> Root Node created");
        } else {
            // The device list is loaded only when a root already existed. On a fresh database it
            // stays null until addNode or addNewDeviceNodeToRoot creates it.
            smartDevicesList = entitymanager.createNamedQuery("getDevicesIPList", DeviceNode.class).getResultList();
        }

        // Must come before setManagedDataPoints, which orders data points oldest first by creation
        // timestamp.
        updateDataPointsWithoutCreationTimestamp();
        // Balances managed and unmanaged data points against the maintenance limit from the
        // licence manager.
        setManagedDataPoints(Nmpv2LicenseManager.getLicenseManager().getMaxDatapointsForMaintenance());

        predefinedDataCtrl.managePredefinedData();

        // The three init calls below fill the floor type, room type and data point class caches
        // that later lookups depend on.
        initFloorTypes();
        initRoomTypes();
        initDatapointClasses();
        createConfigDirectory();

        // Guest data for rooms is cleaned up only after the whole model is ready.
        RoomGuestController.getRoomGuestController().cleanRoomGuestsOnStartup();
    }
    
    /**
     * mkdir creates only the last path element, so the app data directory must already exist for
     * the config folder to appear.
     */
    private void createConfigDirectory() {
        // create config directory if it does not exist
        File dir = new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + File.separator + "config");
        if(!dir.exists())
            dir.mkdir();
    }

    /**
     * Client-side load. Unlike the server path, it does not run the "getTree" query first, and it
     * never creates a root, so rootNode stays null on an empty database.
     */
    private void loadModel()
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        rootNode = entitymanager.find(RootNode.class, 1);
        SmartOfficeController.logInfo("SmartOfficeModelController.loadModel -> rootNode = " + rootNode);
        smartDevicesList = entitymanager.createNamedQuery("getDevicesIPList", DeviceNode.class).getResultList();
        SmartOfficeController.logInfo("SmartOfficeModelController.loadModel -> smartDirectorsList = " + smartDevicesList);
    }

    /**
     * Returns the root node of the topology model.
     * 
     * @return the root node or <code>null</code> if the model was not initialized yet or if there was an exception during the
     *         initialization.
     */
    public SmartOfficeNode getRoot()
    {
        SmartOfficeController.logInfo("SmartOfficeModelController.getRoot -> Root = " + rootNode);
        return rootNode;
    }

    /**
     * Synchronizes the model with the current "database" data on the client side.
     */
    public void syncClientModel()
    {
        modelIsBeeingRefreshed = true;
        SmartOfficeController.logInfo("SmartOfficeModelController.syncClientModel");
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        // refresh replaces the root's in-memory state with what the database holds now, so any
        // uncommitted in-memory edits to it are lost.
        entitymanager.refresh(rootNode);
        // The device cache is rebuilt from the database, so devices added to it only in memory are
        // dropped.
        smartDevicesList = entitymanager.createNamedQuery("getDevicesIPList", DeviceNode.class).getResultList();
        modelIsBeeingRefreshed = false;
    }

    /**
     * Synchronizes the model with the current "database" data on the server side.
     */
    public void syncServerModel()
    {
        modelIsBeeingRefreshed = true;
        SmartOfficeController.logInfo("SmartOfficeModelController.syncServerModel");
        
        // With no root yet, only the refresh flag is set and cleared and nothing is loaded.
        if(rootNode != null)
        {
            try 
            {
                EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
                entitymanager.refresh(rootNode);
                smartDevicesList = entitymanager.createNamedQuery("getDevicesIPList", DeviceNode.class).getResultList();
            } catch(Exception e) { 
                NmpLogManager.getLogManager().debugLog(e);
            }
        }
        modelIsBeeingRefreshed = false;
    }

    /**
     * If the topology model is currently being refreshed, this flag will be set<br>
     * Can be used to prevent GUI operations while a sync of the model is happening.
     * 
     * @return
     */
    public boolean isModelIsBeeingRefreshed()
    {
        return modelIsBeeingRefreshed;
    }

    /**
     * Adds a new node to the <u>parentNode</u>. The type of the new node is passed by a string:
     * "LOCATION", "BUILDING", "FLOOR", "ROOM", "AREA" or "FOLDER".<br>
     * A new building node additionally gets a room automation folder and a technics folder.
     * 
     * @param parentNode
     * @param nodeType
     * @param nodeName
     * @return the new node or <code>null</code> if the type is unknown
     */
    public SmartOfficeNode addNode(SmartOfficeNode parentNode, String nodeType, String nodeName)
    {
        SmartOfficeNode newNode = null;

        // Unknown type strings fall to the default branch, which leaves newNode null so that
        // nothing is added and null is returned.
        switch (nodeType) {
        case "LOCATION":
            newNode = new LocationNode();
            break;

        case "BUILDING":
            newNode = new BuildingNode();
            break;

        case "FLOOR":
            newNode = new FloorNode();
            break;

        case "ROOM":
            newNode = new RoomNode();
            break;

        case "AREA":
            newNode = new AreaNode();
            break;

        case "FOLDER":
            newNode = new FolderNode();
            break;

        default:
            break;
        }

        if (newNode != null)
        {
            newNode.setLabel(nodeName);
            // The two-argument addNode can skip the insert without a word, for example when a
            // child with the same label exists. This method still returns the new node, which is
            // then not attached to the tree.
            addNode(parentNode, newNode);
            
            // A building always gets two fixed child folders, one for room automation and one for
            // technics. Later path lookups rely on them through getRoomAutomationNode and
            // getTechnicsNode.
            if(newNode instanceof BuildingNode) {
                FolderBuildingRoomAutomationNode folderRoomAutomation = new FolderBuildingRoomAutomationNode();
                folderRoomAutomation.setLabel(Localization.SmartOfficeModelController_13);
                
                addNode(newNode, folderRoomAutomation);
                
                FolderBuildingTechnicsNode folderTechnics = new FolderBuildingTechnicsNode();
                folderTechnics.setLabel(Localization.SmartOfficeModelController_14);
                
                addNode(newNode, folderTechnics);
            }
        }

        return newNode;
    }

    /**
     * Adds a new node to the <u>parentNode</u>. The <u>newNode</u> can be a valid {@link SmartOfficeNode} or derived type.<br>
     * <br>
     * Example for a valid {@link SmartOfficeNode} type: {@link LocationNode}<br>
     * 
     * @param parentNode
     * @param newNode
     */
    public void addNode(SmartOfficeNode parentNode, SmartOfficeNode newNode)
    {
        // A null node is ignored.
        if (newNode == null)
            return;
        // Check if parentNode.canBeChild(newNode.getClass()) and check if nodes does not already exist somewhere else avoiding
        // root node
        else if (parentNode != null && parentNode.findChildByLabel(newNode.getLabel()) == null && parentNode.canBeChild(newNode.getClass())
                || parentNode == null && rootNode != null && rootNode.findChildByLabel(newNode.getLabel()) == null)
        {
            EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
            // Linking and persisting happen in one transaction, so the parent link and the new row
            // are committed together.
            entitymanager.getTransaction().begin();

            if (parentNode == null)
            {
                if (rootNode != null)
                {
                    // The child is linked to its parent before persist, so the parent relation is
                    // written with the insert.
                    rootNode.addChild(newNode);
                    entitymanager.persist(newNode);
                }
            }
            else
            {
                parentNode.addChild(newNode);
                entitymanager.persist(newNode);
            }
            entitymanager.flush();
            entitymanager.getTransaction().commit();

            // The cache can still be null on a fresh server database, so it is created here before
            // any device is added.
            if (smartDevicesList == null)
            {
                smartDevicesList = new ArrayList<DeviceNode>();
            }

            // New device nodes go into the cache right away, so lookups by IP and by parent find
            // them without a resync.
            if (newNode instanceof DeviceNode)
            {
                smartDevicesList.add((DeviceNode) newNode);
            }
        }
    }

    /**
     * Attaches a device node directly under the root and returns the managed copy that lives in
     * the shared context; callers should keep using that returned object and not the argument.
     * Returns null when either the node or the root is missing.
     */
    public DeviceNode addNewDeviceNodeToRoot(DeviceNode deviceNode)
    {
        if (deviceNode != null && rootNode != null)
        {
            SmartOfficeNode nodeWithTheSameLabel = rootNode.findChildByLabel(deviceNode.getLabel());

            if (nodeWithTheSameLabel != null)
            {
                // A clashing label is made unique by adding "_" and a random UUID, so "Director"
                // becomes "Director_" followed by the 36-character UUID text.
                deviceNode.setLabel(deviceNode.getLabel() + "_" + UUID.randomUUID());
            }

            // The insert runs in its own local entity manager with its own RootNode instance. That
            // manager is closed after commit, so deviceNode is detached afterwards.
            EntityManager entitymanager = jpaEntityManagerFactory.getLocalEntityManager();

            SmartOfficeNode rootNode = entitymanager.find(RootNode.class, 1);
            entitymanager.getTransaction().begin();

            rootNode.addChild(deviceNode);
            entitymanager.persist(deviceNode);
            
            entitymanager.flush();
            entitymanager.getTransaction().commit();

            entitymanager.close();

            entitymanager = jpaEntityManagerFactory.getCommonEntityManager();

            // merge brings the stored device into the common context. The managed copy is then
            // added to the long-lived root and to the cache so both refer to the same instance.
            DeviceNode mergedDeviceNode = entitymanager.merge(deviceNode);

            this.rootNode.addChild(mergedDeviceNode);

            if (smartDevicesList == null)
            {
                smartDevicesList = new ArrayList<DeviceNode>();
            }

            smartDevicesList.add(mergedDeviceNode);

            return mergedDeviceNode;
        }

        return null;
    }

    /**
     * Stores the custom Id for the specified node if not already existing.<br>
     * The custom Id is a business identifier which can be customized by the user.
     * 
     * @param node
     * @param newCustomId
     */
    public void setCustomIdForNode(SmartOfficeNode node, String newCustomId)
    {
        // Because && binds tighter than ||, this writes either when the node is non-null and the
        // new id is null, or when the node's current id differs from the new one and no other
        // stored node already uses it. Setting the same id again does nothing.
        if (node != null && newCustomId == null || (node.getCustom_id() == null || !node.getCustom_id().equals(newCustomId))
                && !containsSmartOfficeNodeWithCustomId(newCustomId, node))
        {
            node.setCustom_id(newCustomId);
            EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
            entitymanager.getTransaction().begin();
            entitymanager.persist(node);
            entitymanager.getTransaction().commit();
        }
    }

    /**
     * Persists the given node.
     * 
     * @param node
     */
    public void persistNode(SmartOfficeNode node)
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();

        // Server mode also flushes before commit; client mode relies on the commit alone to write
        // the change.
        if (al.nmpServerMode)
        {
            entitymanager.persist(node);
            entitymanager.flush();
        } else {
            entitymanager.persist(node);
        }

        entitymanager.getTransaction().commit();
    }

    /**
     * Persists changes to the given dataPoint. This merges the changes with them which were currently in the db. 
     * 
     * @param dp
     */
    public void saveDatapoint(DataPoint dp)
    {
        // In server mode an inactive server neither writes nor broadcasts, so the change stays
        // only in the caller's object.
        if(al.nmpServerMode && !NmpServer.getNmpServerInstance().isActiveStatus())
            return;
        
        // A short-lived local manager merges the caller's state into the database. The caller's
        // object is not made managed by this, and the manager is closed afterwards.
        EntityManager entitymanager = jpaEntityManagerFactory.getLocalEntityManager();
        entitymanager.getTransaction().begin();
        entitymanager.merge(dp);
        entitymanager.flush();
        entitymanager.getTransaction().commit();
        entitymanager.close();
        // The change is broadcast only after the commit, so listeners read what is already stored.
        dp.broadcastChangeInDataPoint();
    }

    /**
     * Persists changes to the given dataPoints. This merges the changes with them which were currently in the db. 
     * 
     * @param dps list of DataPoints
     */
    public void saveDatapoints(List<DataPoint> dps)
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getLocalEntityManager();
        
        if(al.nmpServerMode && !NmpServer.getNmpServerInstance().isActiveStatus())
            return;
        
        // A transaction is begun only if this manager's transaction is not already active, and one
        // commit covers the whole list.
        EntityTransaction tx = entitymanager.getTransaction();
        if(!tx.isActive())
            tx.begin();
        
        for (DataPoint dp : dps)
        {
            entitymanager.merge(dp);
            entitymanager.flush();
            // Each data point is flushed and broadcast inside the loop, so listeners hear about it
            // before the final commit.
            dp.broadcastChangeInDataPoint();
        }
        tx.commit();
        entitymanager.close();
    }

    /**
     * Persists a new dataPoint into the db. If the dataPoint already exists in the db, this will NOT replace it with the given one. 
     * If you have already dataPoint with the same id as the given one you should call saveDatapoint.
     * 
     * @param dp
     */
    public void persistDatapoint(DataPoint dp)
    {
        // As in saveDatapoint, an inactive server in server mode skips both storing and
        // broadcasting.
        if(al.nmpServerMode && !NmpServer.getNmpServerInstance().isActiveStatus())
            return;
        
        EntityManager entitymanager = jpaEntityManagerFactory.getLocalEntityManager();
        entitymanager.getTransaction().begin();
        // persist inserts a new row. For an entity that already exists, JPA rejects the call
        // instead of replacing it, which is why saveDatapoint exists for updates.
        entitymanager.persist(dp);
        entitymanager.flush();
        entitymanager.getTransaction().commit();
        dp.broadcastChangeInDataPoint();
        entitymanager.close();
    }

    /**
     * Persists new dataPoints into the db. If dataPoints already exist in the db, this will NOT replace them with the given one. 
     * If you have already dataPoint with the same id as the given one you should call saveDatapoint per dp.
     * 
     * @param dps list of DataPoints
     */
    public void persistDatapoints(List<DataPoint> dps)
    {
        Instant instant = Instant.now();
        // Microseconds since the epoch. For 1,000 seconds plus 500,000 nanoseconds this gives
        // 1,000,000,000 + 500 = 1,000,000,500, and three data points then get 1,000,000,500,
        // 1,000,000,501 and 1,000,000,502, which keeps their list order when later sorted by
        // timestamp.
        long timestamp = instant.getEpochSecond() * 1000000L + instant.getNano() / 1000;
        
        EntityManager entitymanager = jpaEntityManagerFactory.getLocalEntityManager();
        EntityTransaction tx = entitymanager.getTransaction();
        
        if(!tx.isActive())
            tx.begin();
        
        // All data points share one transaction and one flush after the loop, but each is
        // broadcast while still uncommitted. Unlike persistDatapoint, no check of the server's
        // active status is made here.
        for (DataPoint dp : dps)
        {
            dp.setCreationTimestamp(timestamp++);
            entitymanager.persist(dp);
            dp.broadcastChangeInDataPoint();
        }
        entitymanager.flush();
        tx.commit();
        entitymanager.close();
    }

    /**
     * Change the <u>parent</u> node.
     * 
     * @param newParentNode
     * @param child
     */
    public void changeParent(SmartOfficeNode newParentNode, SmartOfficeNode child, int newIndex)
    {
        // Nodes whose canBeMoved returns false are left where they are.
        if(!child.canBeMoved())
            return;
        
        SmartOfficeNode oldParentNode = child.getParent();
        // The child leaves its old parent in memory before it joins the new one, so it is never
        // listed under both.
        oldParentNode.removeChild(child);

        // A null new parent means "move to the root"; newIndex is then ignored and the child goes
        // in at the root's default position.
        if (newParentNode == null)
        {
            if (rootNode != null)
            {
                rootNode.addChild(child);
            }
        } else {
            newParentNode.addChild(child, newIndex);
        }

        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();
        // Both affected parents are persisted in one transaction, so the commit writes both sides
        // of the move.
        entitymanager.persist(newParentNode == null ? rootNode : newParentNode);
        entitymanager.persist(oldParentNode);
        entitymanager.getTransaction().commit();
    }

    /**
     * Removes a node including all of its children.
     * 
     * @param node
     */
    public void removeNode(SmartOfficeNode node)
    {
        if(!node.canBeDeleted())
            return;
        
        // Cached device nodes are never deleted here; they are moved back under the root and keep
        // their data.
        if (smartDevicesList != null && node instanceof DeviceNode && smartDevicesList.contains(node))
        {
            changeParent(null, node, -1);
        }
        else
        {
            DbConnector conector = DbConnector.getDbConnectorInstance();
            Connection dbConnection = null;
            
            if (conector != null)
            {
                // Server mode uses the local database connection, client mode the remote one;
                // config cleanup runs only when a connection is available.
                dbConnection = al.nmpServerMode ? conector.getDbConnection() : conector.getRemoteDbConnection();

            }
            if(dbConnection != null) {
                try {
                    // Stored node configuration is removed and nested cached devices are moved to
                    // the root before the node entity is deleted, so those devices are not deleted
                    // along with it. A failure here is only logged, and the entity is still
                    // removed below.
                    removeNodesRecursively(node, dbConnection);
                    dbConnection.close();
                } catch (Exception e) {
                    NmpLogManager.getLogManager().debugLog(e);
                }
            }
            EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
            
            // The node's data points are unassigned first, so they stay in the database as
            // unassigned points when the node row is removed.
            node.unassignAllDataPoints();
            SmartOfficeNode parent = node.getParent();
            // The node leaves its parent's children in memory before removal, so the live tree no
            // longer lists it.
            parent.removeChild(node);

            entitymanager.getTransaction().begin();
            entitymanager.remove(node);
            entitymanager.getTransaction().commit();
        }
    }

    //Removes the stored node configuration data recursively and moves contained devices back to the root
    private void removeNodesRecursively(SmartOfficeNode removedNode, Connection conn) {
        // Runs for each visited node. Device nodes are collected during the loop and moved only
        // after it, because changeParent calls removeChild on the very children list being
        // iterated.
        NodeConfigController.checkAndDeleteConfig(conn, removedNode);

        if(removedNode == null || !removedNode.hasChildren())
            return;

        List<SmartOfficeNode> nodesToRemove = new ArrayList<>();
        for (SmartOfficeNode child : removedNode.getChildren()) {
            if (child instanceof DeviceNode)
            {
                // Devices that are not in the cache are not moved and go away together with their
                // branch.
                if (smartDevicesList != null && smartDevicesList.contains(child))
                    nodesToRemove.add(child);
            }
            else
                removeNodesRecursively(child, conn);
        }
        
        for (SmartOfficeNode nodeToRemove : nodesToRemove)
            changeParent(null, nodeToRemove, -1);
    }

    /**
     * Registers every CSV row's register on its Modbus device. A row marked as double word takes
     * two registers and other rows take one, so register 40010 with double word set becomes
     * addModBusRegister(type, 40010, 2).
     */
    private void updateModbusRegisters(HashMap<ModBusDeviceObject, ModbusHashMapObjectWrapper> modelsMapByDeviceAddress) {
        for (Map.Entry<ModBusDeviceObject, ModbusHashMapObjectWrapper> entry : modelsMapByDeviceAddress.entrySet() ) {
            ModBusDeviceObject modbusDeviceObject = entry.getKey();
            ModbusHashMapObjectWrapper wrapper = entry.getValue();

            wrapper.getCsvModels().forEach(model -> {
                ModbusDatapointModel modbusDpModel = model.getModbusDatapointModel();
                modbusDeviceObject.addModBusRegister(modbusDpModel.getRegisterType(),
                        modbusDpModel.getRegister_no(),
                        modbusDpModel.isDoubleWord() ? 2 : 1);
            });
        }
    }

    /**
     * Hands each device's grouped CSV rows to its controller node, which builds the data points.
     * The cast holds because createModbusDeviceBasedOnModel only stores wrappers whose controller
     * node passed an instanceof ModbusControllerNode check.
     */
    private void updateAndCreateModbusDatapoints(HashMap<ModBusDeviceObject, ModbusHashMapObjectWrapper> modelsMapByDeviceAddress) {
        for (Map.Entry<ModBusDeviceObject, ModbusHashMapObjectWrapper> entry : modelsMapByDeviceAddress.entrySet ()) {

            ModBusDeviceObject modbusDeviceObject = entry.getKey();
            ModbusHashMapObjectWrapper wrapper = entry.getValue();
            DeviceNode modbusControllerNode = wrapper.getModbusControllerNode();
            ((ModbusControllerNode)modbusControllerNode).addDataPointModels(wrapper.getCsvModels(), modbusDeviceObject);
        }
    }

    /**
     * Groups CSV rows by their Modbus device in a first pass, then registers all registers and
     * only after that creates the data points. The controller node for each device is found
     * through the cached device list by IP address.
     */
    public void createModbusDeviceBasedOnModel(List<ModbusDefinitionCsvModel> modbusDefinitionsModelList){
        HashMap<ModBusDeviceObject, ModbusHashMapObjectWrapper> modelsMapByDeviceAddress = new HashMap<>();
        ModbusHelperMethods helperMethods = new ModbusHelperMethods();
        ArrayList<String> deviceIps = new ArrayList<>();
        for (ModbusDefinitionCsvModel model : modbusDefinitionsModelList) {
            try {
                ModbusDeviceModel modbusDeviceModel = model.getModbusDeviceModel();
                ModbusDatapointModel modbusDatapointModel = model.getModbusDatapointModel();

                // Check if the device is already in the list so we don't recreate the device
                boolean deviceHasBeenAlreadyProcessed = deviceIps.contains(modbusDeviceModel.getModbusIpAddress());

                ModBusDeviceObject modbusDeviceObjectOld = helperMethods.getAndUpdateIfNeededModbusDevice(modbusDeviceModel, false, !deviceHasBeenAlreadyProcessed);
                // When the helper finds no existing device, a new device object is created from
                // the row's device model.
                ModBusDeviceObject modbusDeviceObject = modbusDeviceObjectOld != null ? modbusDeviceObjectOld : helperMethods.createModbusDeviceObject(modbusDeviceModel, null);

                DeviceNode modbusControllerNode = null;

                // When device did NOT exist, update the status of the newly created one.
                if(modbusDeviceObjectOld == null){
                    SmartOfficeController.getSmartOfficeController().updateSmartDeviceStatus(modbusDeviceObject);
                }

                // The first cached device node with this IP address serves as the controller node.
                // If there is none, the row is not grouped, so no registers or data points come
                // from it.
                List<DeviceNode> deviceNodes = getSmartOfficeModelController().getSmartDeviceNodesByIp(modbusDeviceModel.getModbusIpAddress());
                if(deviceNodes != null && deviceNodes.size() > 0){
                    modbusControllerNode = deviceNodes.get(0);
                }

                // This instanceof check works as a null check, because the variable is already
                // declared as that type.
                if(modbusDeviceObject != null &&  modbusDeviceObject instanceof ModBusDeviceObject){
                    // The row's context path is resolved to a node in the building structure, and
                    // that node becomes the parent recorded on the device model.
                    SmartOfficeNode parentNode = helperMethods.createContextAndAssigntToBuildingStructure(modbusDatapointModel.getContext());

                    if(parentNode != null && modbusDeviceObject != null && modbusControllerNode != null){
                        if(modbusControllerNode instanceof ModbusControllerNode){
                            modbusDeviceModel.setParentNodeId(parentNode.getId());

                            // Rows of the same device object share one wrapper, so the map's key
                            // matching decides which rows end up grouped together.
                            if(modelsMapByDeviceAddress.containsKey(modbusDeviceObject)){
                                modelsMapByDeviceAddress.get(modbusDeviceObject).getCsvModels().add(model);
                            }else{
                                List<ModbusDefinitionCsvModel> newList = new ArrayList<>();
                                newList.add(model);
                                ModbusHashMapObjectWrapper wrapper = new ModbusHashMapObjectWrapper(modbusDeviceObject, parentNode, modbusControllerNode, newList);

                                modelsMapByDeviceAddress.put(modbusDeviceObject, wrapper);
                            }
                        }
                    }
                    // The IP address is marked as processed only when a device object exists, so
                    // later rows for an IP whose first row failed still count as first.
                    if(!deviceHasBeenAlreadyProcessed){
                        deviceIps.add(modbusDeviceModel.getModbusIpAddress());
                    }
                }

            } catch (CustomException e) {
               NmpLogManager.getLogManager().debugLog(e);
            } catch (Exception e){
                NmpLogManager.getLogManager().debugLog(e);
            }
        }
        // Registers must exist before the controller nodes build data points from the same rows.
        updateModbusRegisters(modelsMapByDeviceAddress);
        updateAndCreateModbusDatapoints(modelsMapByDeviceAddress);
    }

    /**
     * Returns the validation errors as a JSON array when any row is invalid, in which case nothing
     * is created. Returns null both after a successful import and after a read failure.
     */
    public ArrayNode importDataPointModbussDefinition(InputStream csvModbus){

        Reader in = new InputStreamReader(csvModbus);

        try {
            ObjectMapper mapper = new ObjectMapper();
            ArrayNode errorsArray = mapper.createArrayNode();

            // The Excel format with a comma delimiter takes the first line as the header, so later
            // code reads each column by its header name.
            Iterable<CSVRecord> records = CSVFormat.EXCEL.withDelimiter(',').withFirstRecordAsHeader().parse(in);
            ModbusHelperMethods helperMethods = new ModbusHelperMethods();
            List<ModbusDefinitionCsvModel> modbusDefinitionsModelList = helperMethods.buildModbusDefinitionModelList(records, mapper, errorsArray);

            if(!errorsArray.isEmpty()){
                return errorsArray;
            }

            createModbusDeviceBasedOnModel(modbusDefinitionsModelList);

            in.close();
        } catch (IOException e) {
            NmpLogManager.getLogManager().debugLog(e);
        }

        return null;
    }

    /**
     * Checks for valid MQTT-topic definition CSV-file entries
     * 
     * @param records iterable of MQTT-topic definition CSV-file records
     * @return null if validation was successful or a json text containing all issues found if validation failed.
     */
    public String validateMqttTopicDefinitions(Iterable<CSVRecord> records)
    {
        // Checks every row and collects errors without stopping at the first one. The result looks
        // like [{"rowIndex":2,"errors":{"MQTT-Topic":"MqttErrorTopic"}}], one entry per faulty
        // row, plus one entry for duplicate topics.
        ObjectMapper mapper = new ObjectMapper();
        ArrayNode errorsArrayRow = mapper.createArrayNode();
        List<String> listOfAllTopics = new ArrayList<String>();

        // Counts data rows from 1, because the header line is already consumed by the parser;
        // rowIndex 0 is kept for the duplicate-topic error.
        int rowIndex = 1;
        for (CSVRecord record : records)
        {
            ObjectNode rowObjectNode = mapper.createObjectNode();

            // Values are stored by enum ordinal, so the order of the enum constants decides this
            // array's layout. record.get by header name throws when a column is missing from the
            // header line, which ends validation for the whole file.
            String[] recordValues = new String[CsvDataPointMqttTopicDefinitionsHeader.values().length];

            for (CsvDataPointMqttTopicDefinitionsHeader header : CsvDataPointMqttTopicDefinitionsHeader.values())
            {
                String value = record.get(header.getHeader());

                recordValues[header.ordinal()] = value;
            }

            String name = recordValues[CsvDataPointMqttTopicDefinitionsHeader.Name.ordinal()];
            String dpClassString = recordValues[CsvDataPointMqttTopicDefinitionsHeader.DataPointClass.ordinal()];
            // The class check further down also fails when the parsed class name differs from the
            // text, ignoring case, so only exact class names pass.
            DataPointClassName dataPointClass = DataPointClassName.fromString(dpClassString);
            // BooleanUtils accepts words such as "true", "yes" and "on" and their opposites,
            // ignoring case, and returns null for anything else, such as "maybe", which the checks
            // below report as an error.
            Boolean rwMode = BooleanUtils.toBooleanObject(recordValues[CsvDataPointMqttTopicDefinitionsHeader.RWMode.ordinal()]);
            // Missing or non-numeric min or max values fall back to -255.0, as in the import.
            double minValue = NumberUtils.toDouble(recordValues[CsvDataPointMqttTopicDefinitionsHeader.MinValue.ordinal()], -255.0);
            double maxValue = NumberUtils.toDouble(recordValues[CsvDataPointMqttTopicDefinitionsHeader.MaxValue.ordinal()], -255.0);
            Boolean saveHistory = BooleanUtils.toBooleanObject(recordValues[CsvDataPointMqttTopicDefinitionsHeader.SaveHistory.ordinal()]);
            Boolean logOnValueChange = BooleanUtils.toBooleanObject(recordValues[CsvDataPointMqttTopicDefinitionsHeader.LogOnValueChange.ordinal()]);
            String mqttTopic = recordValues[CsvDataPointMqttTopicDefinitionsHeader.MqttTopic.ordinal()];
            // Every topic is collected, empty and null ones too, for the duplicate check after the
            // loop.
            listOfAllTopics.add(mqttTopic);
            Boolean mqttRetained = BooleanUtils.toBooleanObject(recordValues[CsvDataPointMqttTopicDefinitionsHeader.MqttRetained.ordinal()]);
            String context = recordValues[CsvDataPointMqttTopicDefinitionsHeader.Context.ordinal()];

            if (name == null || name.isEmpty())
            {
                // Each problem is stored under its column header. A second error for the same
                // column would overwrite the first, because ObjectNode.put replaces an existing
                // key.
                rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.Name.getHeader(), "MqttErrorName");
            }

            if (dataPointClass == null || !dataPointClass.getName().equalsIgnoreCase(dpClassString))
            {
                rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.DataPointClass.getHeader(), "MqttErrorDpClass");
            }

            if (mqttTopic == null || mqttTopic.isEmpty())
            {
                rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.MqttTopic.getHeader(), "MqttErrorTopic");
            }

            if (rwMode == null)
            {
                rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.RWMode.getHeader(), "MqttRwMode");
            }

            if (saveHistory == null)
            {
                rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.SaveHistory.getHeader(), "MqttErrorSaveHistory");
            }

            if (logOnValueChange == null)
            {
                rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.LogOnValueChange.getHeader(), "MqttErrorLogOnValueChange");
            }

            if (mqttRetained == null)
            {
                rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.MqttRetained.getHeader(), "MqttErrorMqttRetained");
            }

            // A minimum below -2,147,483,648 is rejected, so -3e9 fails. The fallback value -255.0
            // passes.
            if (minValue < Integer.MIN_VALUE)
            {
                rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.MinValue.getHeader(), "MqttErrorMinValue");
            }

            // A maximum above 2,147,483,647 is rejected, so 3e9 fails.
            if (maxValue > Integer.MAX_VALUE)
            {
                rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.MaxValue.getHeader(), "MqttErrorMaxValue");
            }

            if (context == null || context.isEmpty())
            {
                rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.Context.getHeader(), "MqttErrorContextEmpty");
            } else {
                String[] nodes = null;

                if (context.contains("bt://"))
                {
                    nodes = context.replaceFirst("bt://", "").split("/");

                    if (nodes.length > 4)
                    {
                        rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.Context.getHeader(), "MqttErrorContextTooLong");
                    }

                    if (nodes.length < 2)
                    {
                        rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.Context.getHeader(), "MqttErrorContextTooShort");
                    }
                } else if (context.contains("tt://")) {
                    nodes = context.replaceFirst("tt://", "").split("/");

                    if (nodes.length < 3)
                    {
                        rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.Context.getHeader(), "MqttErrorContextTechnicTooShort");
                    }
                } else {
                    rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.Context.getHeader(), "MqttErrorContextFormat");
                }

            }

            // Only rows that have errors are added to the result.
            if (!rowObjectNode.isEmpty())
            {
                ObjectNode rowError = mapper.createObjectNode();
                rowError.put("rowIndex", rowIndex);
                rowError.set("errors", rowObjectNode);
                errorsArrayRow.add(rowError);
            }

            rowIndex++;
        }

        // A topic that occurs more than once makes the distinct count smaller than the list size.
        // This yields one overall error under the Context key with rowIndex 0, and it does not say
        // which rows clash.
        boolean hasDuplicates = listOfAllTopics.stream().distinct().count() != listOfAllTopics.size();

        if (hasDuplicates)
        {
            ObjectNode rowError = mapper.createObjectNode();
            ObjectNode rowObjectNode = mapper.createObjectNode();

            rowObjectNode.put(CsvDataPointMqttTopicDefinitionsHeader.Context.getHeader(), "MqttErrorDuplicateTopic");
            rowError.put("rowIndex", 0);
            rowError.set("errors", rowObjectNode);
            errorsArrayRow.add(rowError);
        }

        // null means every row passed, which is what callers test for before importing.
        if (errorsArrayRow.isEmpty())
            return null;

        return errorsArrayRow.toString();
    }

    /**
     * Creates or updates one MQTT data point per row and places it in the tree along its context
     * path, creating any missing nodes. A failing row is logged and the next row continues.
     * Optional columns fall back to defaults: an empty name, class Other, and -255.0 for min and
     * max.
     */
    public void importDataPointMqttTopicDefinitions(Iterable<CSVRecord> records)
    {
        try
        {
            ArrayList<DataPoint> dps_new = new ArrayList<DataPoint>();
            ArrayList<DataPoint> dps_existing = new ArrayList<DataPoint>();

            for (CSVRecord record : records)
            {
                try
                {
                    String name = record.isSet(CsvDataPointMqttTopicDefinitionsHeader.Name.getHeader()) ? record.get(CsvDataPointMqttTopicDefinitionsHeader.Name.getHeader()) : "";
                    DataPointClassName dpClassName = record.isSet(CsvDataPointMqttTopicDefinitionsHeader.DataPointClass.getHeader()) ? DataPointClassName.fromString(record.get(CsvDataPointMqttTopicDefinitionsHeader.DataPointClass.getHeader())) : DataPointClassName.Other;
                    Boolean isReadWrite = BooleanUtils.toBooleanObject(record.get(CsvDataPointMqttTopicDefinitionsHeader.RWMode.getHeader()));
                    double minValue = record.isSet(CsvDataPointMqttTopicDefinitionsHeader.MinValue.getHeader()) && NumberUtils.isCreatable(record.get(CsvDataPointMqttTopicDefinitionsHeader.MinValue.getHeader())) ? Double.parseDouble(record.get(CsvDataPointMqttTopicDefinitionsHeader.MinValue.getHeader())) : -255.0;
                    double maxValue = record.isSet(CsvDataPointMqttTopicDefinitionsHeader.MaxValue.getHeader()) && NumberUtils.isCreatable(record.get(CsvDataPointMqttTopicDefinitionsHeader.MaxValue.getHeader())) ? Double.parseDouble(record.get(CsvDataPointMqttTopicDefinitionsHeader.MaxValue.getHeader())) : -255.0;
                    Boolean isSaveHistory = BooleanUtils.toBooleanObject(record.get(CsvDataPointMqttTopicDefinitionsHeader.SaveHistory.getHeader()));
                    Boolean isLogOnValueChange = BooleanUtils.toBooleanObject(record.get(CsvDataPointMqttTopicDefinitionsHeader.LogOnValueChange.getHeader()));
                    String mqtt_topic = record.isSet(CsvDataPointMqttTopicDefinitionsHeader.MqttTopic.getHeader()) && StringUtils.isNotBlank(record.get(CsvDataPointMqttTopicDefinitionsHeader.MqttTopic.getHeader())) ? record.get(CsvDataPointMqttTopicDefinitionsHeader.MqttTopic.getHeader()) : null;
                    Boolean mqtt_retained = BooleanUtils.toBooleanObject(record.get(CsvDataPointMqttTopicDefinitionsHeader.MqttRetained.getHeader()));
                    String context = record.isSet(CsvDataPointMqttTopicDefinitionsHeader.Context.getHeader()) ? record.get(CsvDataPointMqttTopicDefinitionsHeader.Context.getHeader()) : null;
                    
                    // Rows without a usable topic or with an empty name are skipped without an
                    // error.
                    if (mqtt_topic == null || name.equals(""))
                        continue;

                    // The topic identifies the data point: an existing point with this topic is
                    // updated in place, otherwise a new one is built.
                    DataPointMqttTopic dpMqttTopic = findDataPointByMqttTopic(mqtt_topic);
                    boolean isNewDataPoint = dpMqttTopic == null;

                    if (isNewDataPoint)
                    {
                        dpMqttTopic = new DataPointMqttTopic();
                    }

                    dpMqttTopic.setName(name);
                    dpMqttTopic.setDataPointClassName(dpClassName);
                    dpMqttTopic.setReadWrite(isReadWrite);
                    dpMqttTopic.setMinValue(minValue);
                    dpMqttTopic.setMaxValue(maxValue);
                    dpMqttTopic.setSaveHistory(isSaveHistory);
                    dpMqttTopic.setLogOnValueChange(isLogOnValueChange);
                    dpMqttTopic.setMqtt_topic(mqtt_topic);
                    dpMqttTopic.setMqtt_retained(mqtt_retained);

                    if (isNewDataPoint)
                    {
                        dps_new.add(dpMqttTopic);
                    } else {
                        dps_existing.add(dpMqttTopic);
                    }

                    if (context != null)
                    {
                        String[] nodes = null;

                        // Unlike validation, only a context that starts with a prefix is used. Any
                        // other context leaves nodes null, so the data point is not placed in the
                        // tree.
                        if (context.startsWith("bt://"))
                        {
                            nodes = context.replaceFirst("bt://", "").split("/");
                        } else if (context.startsWith("tt://")) {
                            nodes = context.replaceFirst("tt://", "").split("/");
                        }

                        if (nodes != null && nodes.length > 0)
                        {
                            SmartOfficeNode parentNode = getRoot();

                            for (int i = 0; i < nodes.length; i++)
                            {

                                if (parentNode instanceof BuildingNode)
                                {
                                    if (context.startsWith("bt://"))
                                    {
                                        parentNode = ((BuildingNode) parentNode).getRoomAutomationNode();
                                    } else {
                                        parentNode = ((BuildingNode) parentNode).getTechnicsNode();
                                    }
                                }

                                SmartOfficeNode childNode = parentNode.findChildByLabel(nodes[i]);

                                if (childNode == null)
                                {
                                    String smartOfficeNodeType = "FOLDER";

                                    if (i == 0)
                                    {
                                        smartOfficeNodeType = "LOCATION";
                                    } else if (i == 1) {
                                        smartOfficeNodeType = "BUILDING";
                                    } else if (i == 2) {
                                        if (context.startsWith("bt://"))
                                        {
                                            smartOfficeNodeType = "FLOOR";
                                        } else {
                                            smartOfficeNodeType = "FOLDER";
                                        }
                                    } else if (i == 3) {
                                        if (context.startsWith("bt://"))
                                        {
                                            smartOfficeNodeType = "ROOM";
                                        } else {
                                            smartOfficeNodeType = "FOLDER";
                                        }
                                    } else {
                                        smartOfficeNodeType = "FOLDER";
                                    }

                                    // Missing nodes are created through addNode, which persists
                                    // them and gives buildings their two folders at once.
                                    childNode = addNode(parentNode, smartOfficeNodeType, nodes[i]);
                                }

                                parentNode = childNode;
                            }

                            // The data point is assigned to the last node of the path, and that
                            // node is then persisted.
                            parentNode.assignDataPoint(dpMqttTopic);
                            getSmartOfficeModelController().persistNode(parentNode);
                        }
                    }

                    
                } catch (Exception e) {
                    NmpLogManager.getLogManager().debugLog(e);
                }
            }
            
            // WebSocket clients are told about the change once, after all rows, not once per row.
            TreeServletController.getInstance().updateWebSocketClients("MqttImport");

            // Only new topics are subscribed, since existing data points already had their topics.
            for (DataPoint dataPoint : dps_new)
            {
                MqttClient.getInstance().subscribe_topic(((DataPointMqttTopic) dataPoint).getMqtt_topic());
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    /**
     * Adds a new DataPointMqttTopic if no data point with the given mqtt topic exists yet
     * 
     * @param name name of the new data point
     * @param dataPointClassName class of the data point
     * @param isReadWrite read/write or read only data point
     * @param customId custom business id
     * @param minValue minimal value
     * @param maxValue maximal value
     * @param isSaveHistory saves history
     * @param isLogOnValueChange logs on value change
     * @param mqtt_topic mqtt topic of the data point
     * @param mqtt_retained retained flag of the mqtt topic
     * @return data points id or -255 if the datapoint already exists
     */
    public long addDataPointMqttTopic(String name, DataPointClassName dataPointClassName, boolean isReadWrite, String customId, double minValue, double maxValue,
                                      boolean isSaveHistory, boolean isLogOnValueChange, String mqtt_topic, boolean mqtt_retained)
    {
        // The topic is the key: when a data point with this topic already exists, nothing changes
        // and -255 is returned.
        DataPointMqttTopic dpMqttTopic = findDataPointByMqttTopic(mqtt_topic);

        if (dpMqttTopic == null)
        {
            dpMqttTopic = new DataPointMqttTopic();
            dpMqttTopic.setName(name);
            dpMqttTopic.setDataPointClassName(dataPointClassName);
            dpMqttTopic.setReadWrite(isReadWrite);
            dpMqttTopic.setCustomId(customId);
            dpMqttTopic.setMinValue(minValue);
            dpMqttTopic.setMaxValue(maxValue);
            dpMqttTopic.setSaveHistory(isSaveHistory);
            dpMqttTopic.setLogOnValueChange(isLogOnValueChange);
            dpMqttTopic.setMqtt_topic(mqtt_topic);
            dpMqttTopic.setMqtt_retained(mqtt_retained);

            persistDatapoint(dpMqttTopic);

            // The topic is subscribed only after persistDatapoint has returned.
            MqttClient.getInstance().subscribe_topic(mqtt_topic);

            return dpMqttTopic.getId();
        }

        return -255;
    }

    /**
     * Gives every data point that lacks a creation timestamp one, using the same consecutive
     * microsecond scheme as persistDatapoints. No transaction is begun here, so the new values
     * stay in the shared context until something commits it.
     */
    private void updateDataPointsWithoutCreationTimestamp()
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        List<DataPoint> listObjects = entitymanager.createNamedQuery("getDataPointsWithoutCreationTimestamp", DataPoint.class).getResultList();
        
        Instant instant = Instant.now();
        long timestamp = instant.getEpochSecond() * 1000000L + instant.getNano() / 1000;
        
        for (DataPoint dataPoint : listObjects)
            dataPoint.setCreationTimestamp(timestamp++);
    }
    
    //allowedNoOfManagedDataPoints - max available datapoints to manage
    public void setManagedDataPoints(int allowedNoOfManagedDataPoints)
    {
        // Runs only for a lifetime product maintenance licence; in any other case every data point
        // keeps its current mode.
        if (!Nmpv2LicenseManager.getLicenseManager().isLifetimeProductMaintenance())
            return;

        ArrayList<DataPoint> manageableDataPointsList = getDataPointsAll();
        // Oldest first, so when the limit shrinks the oldest data points lose their managed state
        // first.
        manageableDataPointsList.sort((o1, o2) -> Long.compare(o1.getCreationTimestamp(), o2.getCreationTimestamp()));

        // Rebalancing runs only for a non-negative limit, and only on the first call or when the
        // data point count or the limit changed since the last run.
        if(allowedNoOfManagedDataPoints >= 0 && (lastNoOfDataPointObjects == -255 ||
                                                 lastNoOfDataPointObjects != manageableDataPointsList.size()  ||
                                                 lastNumberOfManagedDataPoints == -255 || 
                                                 lastNumberOfManagedDataPoints != allowedNoOfManagedDataPoints))
        {
            ArrayList<DataPoint> managedDataPointsList = new ArrayList<DataPoint>(); 
            ArrayList<DataPoint> unmanagedDataPointsList = new ArrayList<DataPoint>();
            
            // Data points in any mode other than MANAGED or UNMANAGED are left out of both lists
            // and never change.
            manageableDataPointsList.forEach(dataPopint -> {
                if(dataPopint.getManagementMode().equals(DataPoint.ManagementMode.MANAGED))
                    managedDataPointsList.add(dataPopint);
                else if(dataPopint.getManagementMode().equals(DataPoint.ManagementMode.UNMANAGED))
                    unmanagedDataPointsList.add(dataPopint);
            });
            
            managedDataPointsList.sort((o1, o2) -> Long.compare(o1.getCreationTimestamp(), o2.getCreationTimestamp()));
            unmanagedDataPointsList.sort((o1, o2) -> Long.compare(o1.getCreationTimestamp(), o2.getCreationTimestamp()));
            
            // The surplus is computed from the total number of data points and applied oldest
            // first. With 10 data points, all managed, and a limit of 6, excessCount is 4 and the
            // four oldest become UNMANAGED.
            if(managedDataPointsList.size() > allowedNoOfManagedDataPoints) {
                // set first datapoints in list to UNMANAGED state to provide maxDatapoints for maintenance
                
                int excessCount = manageableDataPointsList.size() - allowedNoOfManagedDataPoints;
                int cnt = 0;
                
                for (DataPoint dataPoint : manageableDataPointsList) {
                    dataPoint.setManagementMode(DataPoint.ManagementMode.UNMANAGED);
                    cnt++;
                    
                    if(cnt == excessCount)
                        break;
                }
            } else if(managedDataPointsList.size() < allowedNoOfManagedDataPoints &&
                     unmanagedDataPointsList.size() > 0) {
            
                int missingCount = allowedNoOfManagedDataPoints - managedDataPointsList.size();
                int cnt = 0;
                
                for (DataPoint dataPoint : unmanagedDataPointsList) {
                    dataPoint.setManagementMode(DataPoint.ManagementMode.MANAGED);
                    cnt++;
                    
                    if(cnt == missingCount)
                        break;
                }
            }
            
            // The mode changes above are made only on the in-memory entities. These two values
            // record the state just balanced so the next call can skip unchanged input.
            lastNoOfDataPointObjects = manageableDataPointsList.size();
            lastNumberOfManagedDataPoints = allowedNoOfManagedDataPoints;
        }
    }
    
    public int getNumberOfDatapoints() 
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        // Going through Number accepts whatever numeric type the provider returns for the count.
        int dpsCount = ((Number) entitymanager.createNamedQuery("getDataPointsCount").getSingleResult()).intValue();
        
        return dpsCount;
    }
   
    /**
     * Get all data points. If needed you can get the corresponding parentNode by getParentNode from dataPoint and you can 
     * get parentDeviceNode by calling getParentDeviceNode by dataPoint. 
     * @return
     */
    public ArrayList<DataPoint> getDataPointsAll()
    {
        ArrayList<DataPoint> list = new ArrayList<DataPoint>();
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        List<DataPoint> listObjects = entitymanager.createNamedQuery("getDataPointsAll", DataPoint.class).getResultList();
        // The results are copied into a new ArrayList, so callers can change the returned list
        // without touching the query result.
        list.addAll(listObjects);

        return list;
    }

    /**
     * Selects a list of datapoints by passed DataPoint ID's
     * @param dpsIds
     * @return
     */
    public ArrayList<DataPoint> getDataPointsByIds(List<Long> dpsIds)
    { 
        ArrayList<DataPoint> list = new ArrayList<DataPoint>();
        
        // A null or empty id list returns an empty list at once, without sending an IN query with
        // no values.
        if(dpsIds == null || dpsIds.isEmpty()) return list;
        
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        List<DataPoint> listObjects = entitymanager.createNamedQuery("getDataPointsByIds", DataPoint.class).setParameter("dpsIds", dpsIds).getResultList();
        list.addAll(listObjects);

        return list;
    }
    
    /**
     * Selects a list of datapoints by passed DataPoint class names
     * @param dpClassNames
     * @return
     */
    public ArrayList<DataPoint> getDataPointsByClassNames(List<DataPointClassName> dpClassNames)
    { 
        ArrayList<DataPoint> list = new ArrayList<DataPoint>();
        
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        List<DataPoint> listObjects = entitymanager.createNamedQuery("getDataPointsByClassNames", DataPoint.class).setParameter("dpClassNames", dpClassNames).getResultList();
        list.addAll(listObjects);

        return list;
    }

    public ArrayList<DataPoint> getDataPointsAssignedToSmartOfficeNodesSpecificClass(List<Integer> parentNodesIds, DataPointClassName className){
        ArrayList<DataPoint> list = new ArrayList<DataPoint>();

        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        // Returns only history-saving data points of one class whose parent node is in the given
        // id list.
        List<DataPoint> listObjects = entitymanager.createQuery("SELECT n FROM DataPoint n where n.parentNode IN :parentNodes and n.dpClassName = :dpClassName and n.saveHistory=1", DataPoint.class)
                .setParameter("parentNodes", parentNodesIds)
                .setParameter("dpClassName", className)
                .getResultList();

        //filtering out the aggregated datapoints
        List<DataPoint> filtered = listObjects.stream().filter(dp -> !dp.getName().contains("_All")).collect(Collectors.toList());
        list.addAll(filtered);
        return list;
    }

    /**
     * Get all datapoints assigned to smart offce node.
     * 
     * @return
     */
    public ArrayList<DataPoint> getDataPointsAllAssigned()
    {
        ArrayList<DataPoint> list = new ArrayList<DataPoint>();
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        List<DataPoint> listObjects = entitymanager.createNamedQuery("getDataPointsAllAssigned", DataPoint.class).getResultList();
        list.addAll(listObjects);
        
        return list;
    }
   
    /**
     * Get all datapoints which are not assigned to smart offce node.
     * 
     * @return
     */
    public ArrayList<DataPoint> getDataPointsAllUnassigned()
    {
        ArrayList<DataPoint> list = new ArrayList<DataPoint>();
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        List<DataPoint> listObjects = entitymanager.createNamedQuery("getDataPointsAllUnassigned", DataPoint.class).getResultList();
        list.addAll(listObjects);
        
        return list;
    }
    
    public ArrayList<String> getDataPointMqttTopics()
    {
        ArrayList<String> list = new ArrayList<String>();
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        List<String> mqttTopics = entitymanager.createNamedQuery("getDataPointMqttTopics", String.class).getResultList();
        list.addAll(mqttTopics);

        return list;
    }
    
    /**
     * Returns false only when the target node is not found. Unknown data point ids are skipped,
     * and each found data point is reassigned without a conflict check and saved on its own.
     */
    public boolean setDataPointsParentNode(long[] dp_ids, long parent_node_id){
        SmartOfficeNode smartOfficeNode = findNodeById(parent_node_id);
        
        if(smartOfficeNode != null)
        {
            for (long dp_id : dp_ids)
            {
                DataPoint dataPoint = findDataPointById(dp_id);

                if (dataPoint != null)
                {
                    smartOfficeNode.assignDataPoint(dataPoint);
                    saveDatapoint(dataPoint);
                }

            }

            return true;
        } 

        return false;
    }
    
    public boolean unassignDataPoints(long[] dp_ids)
    {
        for (long dp_id : dp_ids)
        {
            DataPoint dataPoint = findDataPointById(dp_id);

            if (dataPoint != null)
            {
                SmartOfficeNode parentNode = dataPoint.getParentNode();
                
                if(parentNode != null)
                    parentNode.unassignDataPoint(dataPoint);
                
                // Saved even when it had no parent, so the stored state always matches the
                // in-memory one.
                saveDatapoint(dataPoint);
            }
        }

        return true;
    }
    
    public boolean unassignDataPoints(ArrayList<DataPoint> dps)
    {
        for (DataPoint dataPoint : dps)
        {
            if (dataPoint != null)
            {
                SmartOfficeNode parentNode = dataPoint.getParentNode();
                
                if(parentNode != null)
                    parentNode.unassignDataPoint(dataPoint);
                
                saveDatapoint(dataPoint);
            }
        }

        return true;
    }

    /**
     * Returns the data points that were not moved. Without forceSet, a data point that already has
     * a parent counts as a conflict, unless that parent is a SmartDirectorNode placed directly
     * under the root. Every other data point is moved from its old parent to the target and saved.
     */
    public ArrayList<DataPoint> checkAndSetDataPointsParentNode(long[] dp_ids, long parent_node_id, boolean forceSet){
        ArrayList<DataPoint> conflictList = new ArrayList<DataPoint>();
        SmartOfficeNode smartOfficeNode = findNodeById(parent_node_id);
        
        if(smartOfficeNode != null)
        {
            for (long dp_id : dp_ids)
            {
                DataPoint dataPoint = findDataPointById(dp_id);
                
                if(dataPoint != null){
                    SmartOfficeNode dpParenNode = dataPoint.getParentNode();
                    boolean hasParentNode = dpParenNode != null;
                    // For example, a data point under a smart director that sits directly under
                    // the root is moved without a conflict, while one under a director already
                    // placed in a room is reported.
                    boolean isParentDeviceAndAssignedDirectorToRoot = dataPoint.getParentNode() != null && dataPoint.getParentNode() instanceof SmartDirectorNode && dataPoint.getParentNode().getParent() != null && dataPoint.getParentNode().getParent() instanceof RootNode;

                    if(!forceSet && hasParentNode && !isParentDeviceAndAssignedDirectorToRoot) {
                        conflictList.add(dataPoint);
                    } else {
                        if (dpParenNode != null)
                            dpParenNode.unassignDataPoint(dataPoint);
                        smartOfficeNode.assignDataPoint(dataPoint);
                        saveDatapoint(dataPoint);
                    }
                }
            }

            return conflictList;
        } 

        return conflictList;
    }
    
    
    /**
     * Finds the data point with the passed unique id.
     * 
     * @param id
     *            the searched id
     * @return the data point or <code>null</code> if not found
     */
    public DataPoint findDataPointById(long id)
    {
        // Any failure, including "no result" from getSingleResult, gives null, so callers cannot
        // tell a missing data point apart from a query error.
        try 
        {
            EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
            DataPoint dataPoint = entitymanager.createNamedQuery("getDataPointById", DataPoint.class).setParameter("id", id).getSingleResult();
            return dataPoint;
        } catch(Exception e) {
            return null;
        }
    }
    
    /**
     * Finds the {@link DataPointMqttTopic} potential {@link DataPoint} with the passed mqtt topic.
     * 
     * @param mqttTopic
     *            the searched mqtt topic
     * @return the data point or <code>null</code> if not found
     */
    public DataPointMqttTopic findDataPointByMqttTopic(String mqttTopic)
    {
        try
        {
           // Both branches pick the common manager, so the mode makes no difference here.
           EntityManager entitymanager = al.nmpServerMode ? jpaEntityManagerFactory.getCommonEntityManager() : jpaEntityManagerFactory.getCommonEntityManager();
            
            // getSingleResult throws when there is no match or more than one, and both cases end
            // in null below.
            DataPointMqttTopic dataPoint = entitymanager.createNamedQuery("getDataPointByMqttTopic", DataPointMqttTopic.class).setParameter("mqttTopic", mqttTopic).getSingleResult();
            
            return dataPoint;
        } catch(Exception e) {
            return null;    
        }
    }

    /**
     * Removes this dataPoint from his parent (node) and deletes it from the db. 
     * @param dp
     */
    public void removeDataPoint(DataPoint dp) 
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        
        SmartOfficeNode parentNode = dp.getParentNode();
        
        // The data point is detached from its tree node and from its device node in memory before
        // the row is deleted, so neither keeps a stale reference.
        if(parentNode != null)
            parentNode.unassignDataPoint(dp);
        
        DeviceNode parentDeviceNode = dp.getParentDeviceNode(); 
        if(parentDeviceNode != null)
            parentDeviceNode.removeDataPoint(dp);

        entitymanager.getTransaction().begin();
        entitymanager.remove(dp);
        entitymanager.getTransaction().commit();
    }
    
    /**
     * Removes this dataPoint from his parent (node) and deletes it from the db. 
     * @param dp_id
     */
    public void removeDataPoint(long dp_id)
    {
        DataPoint dataPoint = findDataPointById(dp_id);
        
        if(dataPoint != null) {
            removeDataPoint(dataPoint);
        }
    }
    
    /**
     * Removes these dataPoints from their parent (node) and deletes them from the db. 
     * @param dp_ids
     */
    public void removeDataPoints(long[] dp_ids)
    {
        ArrayList<DataPoint> dps = new ArrayList<DataPoint>();
        for (long dp_id : dp_ids)
        {
            DataPoint dataPoint = findDataPointById(dp_id);
            
            if(dataPoint != null) {
                dps.add(dataPoint);
            }
        }
        
        if(dps.size() > 0)
            removeDataPoints(dps);
    }
    
    /**
     * Removes these dataPoints from their parent (node) and deletes them from the db. 
     * @param dps
     */
    public void removeDataPoints(List<DataPoint> dps) 
    {
        // The whole batch shares one transaction, so the deletions are committed together.
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        
        entitymanager.getTransaction().begin();
        for (DataPoint dp : dps)
        {
            SmartOfficeNode parentNode = dp.getParentNode();
            
            if(parentNode != null)
                parentNode.unassignDataPoint(dp);
            
            DeviceNode parentDeviceNode = dp.getParentDeviceNode(); 
            if(parentDeviceNode != null)
                parentDeviceNode.removeDataPoint(dp);

            entitymanager.remove(dp);
        }
        entitymanager.flush();
        entitymanager.getTransaction().commit();
    }
    
    /**
     * Refreshes the given node from the database.
     * 
     * @param node
     */
    public void refreshNode(SmartOfficeNode node)
    {
        try {
            EntityManager em = jpaEntityManagerFactory.getCommonEntityManager();
            // Refresh calls on the shared manager are serialised by locking on the manager object
            // itself. A failure is logged and leaves the node as it was.
            synchronized(em) {
                em.refresh(node);
            }
        } catch(Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }
    
    /**
     * Find the structure items ids and add them to ids list
     * 
     * @param node
     * @param ids
     */
    public void findStructureChildrenIds(SmartOfficeNode node, ArrayList<Integer> ids)
    {
        // Collects the ids of nodes that hold data points, going down the tree. A room ends the
        // descent: it adds its own id only when it has data points, and adds the ids of its direct
        // area children in every case.
        if(node == null || node instanceof RoomNode) {
                if(node != null) {
                    if(!node.getDataPoints().isEmpty())
                        ids.add(node.getId());
                    
                    ids.addAll(getRoomAreaIds(node));
                }
            
            return;
        }
        
        // A node other than a room adds its id only when it has data points, but its children are
        // visited either way.
        if(!node.getDataPoints().isEmpty())
            ids.add(node.getId());

        node.getChildren().forEach(child -> findStructureChildrenIds(child, ids));
    }
    
    /**
     * Returns the ids of the direct AreaNode children of a room, or an empty list for anything
     * that is not a room.
     */
    private ArrayList<Integer> getRoomAreaIds(SmartOfficeNode node) 
    {
        ArrayList<Integer> idList = new ArrayList<Integer>();
        
        if(node == null || !(node instanceof RoomNode) || node.getChildren() == null)
            return idList;
        
        for (SmartOfficeNode child : node.getChildren()){
            if(child instanceof AreaNode)
                idList.add(child.getId());
        }
        
        return idList;
    }
    
    /**
     * Turns the structure filter into the node ids that findFilteredDataPoints matches data points
     * against. An id of null or "-1" means no structure filter and gives null, and so does an
     * empty result.
     */
    public List<Integer> findDevicesIdsByBuildingStructure(DataPointFilterParams filterParam)
    {
        String id = filterParam.getBuildingStructureID();
        
        if (id == null || id.equals("-1"))
            return null;
        
        // A non-numeric id throws here. The Integer argument is unboxed and widened to long, so
        // the single-id database lookup is called, not the varargs path lookup.
        Integer sID = Integer.valueOf(id);
        SmartOfficeNode node = getSmartOfficeModelController().findNodeById(sID);
        
        ArrayList<Integer> idsList = new ArrayList<Integer>();
        
        // In direct-child mode only the node itself and its areas count, and the device scan below
        // is skipped.
        if(filterParam.getDirectChildOnly() && node != null) {
            idsList.add(node.getId());
            idsList.addAll(getRoomAreaIds(node));
            
            return idsList;
        } else {
            findStructureChildrenIds(node, idsList);
        }

        if (node != null) {
            // Devices placed anywhere below the node are added from the cache, since their data
            // points hang on the device nodes.
            List<DeviceNode> deviceNodes = getDeviceNodesOfParentNode(node);
            if (deviceNodes != null && !deviceNodes.isEmpty()) {
                deviceNodes.stream().forEach(dev -> idsList.add(dev.getId()));
            }
            
            idsList.addAll(getRoomAreaIds(node));
        }

        if (idsList.isEmpty())
            return null;

        return idsList;
    }
    
    /**
     * Collects ids for every room of the given room type that the logged-in user sees in the tree.
     * A room with devices contributes its devices' ids, a room without devices contributes its own
     * id, and both add their area ids. Returns null when nothing is found or a step fails.
     */
    public List<Integer> findDevicesIdsByRoomNodes(int roomType)
    {
        try {
            List<Integer> devicesIds = new ArrayList<Integer>();
            
            // The user name comes from the current Spring Security context, so this needs a caller
            // with an authenticated request.
            String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
            SmartOfficeJsonTreeController treeController = new SmartOfficeJsonTreeController(contextUser);
            List<RoomNode> rNodes = treeController.findRoomsByRoomType(roomType);
            
            rNodes.forEach(r -> {
                if (r.anyDevices()) {
                    getDeviceNodesOfParentNode(r).stream().forEach(dev -> devicesIds.add(dev.getId()));
                } else
                    devicesIds.add(r.getId());
                
                devicesIds.addAll(getRoomAreaIds(r));
            });
            
            if (!devicesIds.isEmpty())
                return devicesIds;
        } catch(Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }

        return null;
    }

    /**
     * Builds one JPA criteria query from the filter parameters and returns a page of data points
     * with the total count. Search text and custom sort columns are handled in Java on the full
     * result, and everything else is sorted and paged by the database. Any exception is logged and
     * gives null.
     */
    public DataPointFilterModel findFilteredDataPoints(DataPointFilterParams filterParams, List<Integer> smartOfficeNodeIds)
    {
        try {
            String id = filterParams.getBuildingStructureID();

            // A structure id was given but no node ids were found for it, so no data point can
            // match and null is returned.
            if (smartOfficeNodeIds == null && (id != null && !id.equals("-1")))
                return null;

            // Pages count from 1: page 3 with 20 rows skips 40 results.
            int firstResult = (filterParams.getPage() - 1) * filterParams.getRows();

            EntityManager entityManager  = jpaEntityManagerFactory.getCommonEntityManager();
            CriteriaBuilder cb = entityManager.getCriteriaBuilder();
            CriteriaQuery<DataPoint> cq = cb.createQuery(DataPoint.class);

            Root<DataPoint> root = cq.from(DataPoint.class);

            List<Predicate> predicates = new ArrayList<Predicate>();

            DataPointSummaryType type = filterParams.getType();

            // A specific summary type limits results to that entity subtype, by comparing the JPA
            // type of each row; All adds no condition.
            if (type != DataPointSummaryType.All)
            {
                Predicate p1;
                if (type.equals(DataPointSummaryType.DataPointSmartDirectorActor))
                {
                    p1 = cb.equal(root.type(), DataPointSmartDirectorActor.class);
                    predicates.add(p1);
                } else if (type.equals(DataPointSummaryType.DataPointSmartDirectorActorGroup)) {
                    p1 = cb.equal(root.type(), DataPointSmartDirectorActorGroup.class);
                    predicates.add(p1);
                } else if (type.equals(DataPointSummaryType.DataPointSmartDirectorSensor)) {
                    p1 = cb.equal(root.type(), DataPointSmartDirectorSensor.class);
                    predicates.add(p1);
                } else if (type.equals(DataPointSummaryType.DataPointSmartDirectorSensorGroup)) {
                    p1 = cb.equal(root.type(), DataPointSmartDirectorSensorGroup.class);
                    predicates.add(p1);
                } else if (type.equals(DataPointSummaryType.DataPointMqttTopic)) {
                    p1 = cb.equal(root.type(), DataPointMqttTopic.class);
                    predicates.add(p1);
                }
            }
            
            Boolean isGroupOnly = filterParams.getIsGroupOnly();
            // Group-only mode allows either group subtype and is combined with the type condition
            // above.
            if (isGroupOnly) {
                Predicate p1 = cb.equal(root.type(), DataPointSmartDirectorSensorGroup.class);
                Predicate p2 = cb.equal(root.type(), DataPointSmartDirectorActorGroup.class);
                
                predicates.add(cb.or(p1, p2));
            }
            
            String dpID = filterParams.getDpID();
            // A single data point id restricts the query to that one id; "-1" means no id filter.
            if (dpID != null && !dpID.equals("-1")) {
                Path<Integer> pathParentNode = root.get("id");
                Predicate predicateEventSource;
                
                predicateEventSource = pathParentNode.in(dpID);
                
                predicates.add(predicateEventSource);
            }

            Boolean showUnassigned = filterParams.getShowUnassigned();
            // Without showUnassigned the results are limited to the given nodes. With
            // showUnassigned set, only data points without a parent are returned, and the node ids
            // are ignored.
            if (smartOfficeNodeIds != null && !showUnassigned) {
                Path<Integer> pathParentNode = root.get("parentNode");
                Predicate predicateEventSource;
                
                predicateEventSource = pathParentNode.in(smartOfficeNodeIds);
                
                predicates.add(predicateEventSource);
            } else if(showUnassigned) {
                Path<Integer> pathParentNode = root.get("parentNode");
                Predicate predicateEventSource;
                
                predicateEventSource = pathParentNode.isNull();
                predicates.add(predicateEventSource);
            }

            List<String> dpClassName = filterParams.getDpClassName();
            // "All" as the first entry disables class filtering. When "Other" is among the names,
            // data points with no class at all also match, so for example ["Other"] matches both
            // class Other and a null class.
            if (dpClassName != null && !dpClassName.isEmpty() && !dpClassName.get(0).equals("All") && !dpClassName.get(0).equals(null)) {
                boolean []containsOther = new boolean[1]; 
                List<DataPointClassName> dpClasses = new ArrayList<>();
                
                    dpClassName.forEach(name -> {
                        if(name.equals(DataPointClassName.Other.name()))
                            containsOther[0] = true;
                        
                        dpClasses.add(DataPointClassName.fromString(name));  
                });
                
                Path<DataPointClassName> pathClassName = root.get("dpClassName");
                
                if(containsOther[0]) {
                    Predicate predicateClassName = pathClassName.in(dpClasses);
                    Predicate predicateClassNameNull = pathClassName.isNull();
                    predicates.add(cb.or(predicateClassNameNull, predicateClassName));
                } else {
                    Predicate predicateClassName = pathClassName.in(dpClasses);
                    predicates.add(predicateClassName);
                }
            }


            Boolean isSaveHistory = filterParams.getIsSaveHistory();
            // Only a true flag filters, to history-saving data points; false means no filter at
            // all, not "only without history".
            if (isSaveHistory ) {
                Path<Boolean> pathSaveHistory = root.get("saveHistory");
                Predicate predicateAttribute = pathSaveHistory.in(isSaveHistory);
                predicates.add(predicateAttribute);
            }

            String sortBy = filterParams.getSort();

             String sortColumnName = "";
             String sortDirection = "";
             String isCustomColumn = null;
             Boolean isAllRows = filterParams.getIsAllRows();
            
            if (sortBy != null) {
                // The sort string has three comma-separated parts: column, direction and a marker,
                // for example "unit,ASCENDING,custom". Any other shape leaves sorting off.
                String [] sortValues = sortBy.split(",");
                if(sortValues.length == 3){
                    sortColumnName = sortValues[0];
                    sortDirection = sortValues[1];
                    isCustomColumn = sortValues[2];
                }
            }

            String searchingText = filterParams.getSearch();

            // Custom columns are not sorted by the database: all matching rows are loaded, then
            // filtered and sorted in memory.
            if (isCustomColumn != null && isCustomColumn.equals("custom")){
                cq.select(root);
                cq.where(predicates.toArray(new Predicate[0]));
                TypedQuery<DataPoint> typedQuery;
                Long filteredAmount;
                typedQuery = entityManager.createQuery(cq);

                List<DataPoint> dps = typedQuery.getResultList();

                // searching and sorting of custom columns is done in java on the query result
                if (searchingText != null && !searchingText.equals("")) {
                    searchingText = searchingText.toLowerCase();
                    String searchInLowerCase = searchingText;
                    // Text search matches case-insensitively against context path, data path, name
                    // or class name; "temp" matches a data point named "Room Temp".
                    dps = dps.stream().filter(dp ->
                            dp.getContextPath().toLowerCase().contains(searchInLowerCase) ||
                                    dp.getDataPath().toLowerCase().contains(searchInLowerCase) ||
                                    dp.getName().toLowerCase().contains(searchInLowerCase) ||
                                    dp.getDataPointClassName().getName().toString().toLowerCase().contains(searchInLowerCase)
                    ).collect(Collectors.toList());
                }
                try {
                    switch (sortColumnName) {
                        case "dpClassName":
                            dps.sort(Comparator.comparing(DataPoint::getDataPointClassName, Comparator.nullsLast(Comparator.naturalOrder())));
                            break;
                        case "custom_id":
                            dps.sort(Comparator.comparing(DataPoint::getCustomId, Comparator.nullsLast(Comparator.naturalOrder())));
                            break;
                        case "unit":
                            dps.sort(Comparator.comparing(DataPoint::getUnit, Comparator.nullsLast(Comparator.naturalOrder())));
                            break;
                        case "value":
                            dps.sort(Comparator.comparingDouble(DataPoint::getNumericValue));
                            break;
                        case "value_range_max":
                            // These comparators put o2 before o1, so their base order is highest
                            // first; a DESCENDING direction reverses that to lowest first. The
                            // managementMode case below works the same way.
                            Collections.sort(dps, (o1, o2) -> Double.compare(o2.getMaxValue(), o1.getMaxValue()));
                            break;
                        case "value_range_min":
                            Collections.sort(dps, (o1, o2) -> Double.compare(o2.getMinValue(), o1.getMinValue()));
                            break;
                        case "name":
                            dps.sort(Comparator.comparing(DataPoint::getName, Comparator.nullsLast(Comparator.naturalOrder())));
                            break;
                        case "state":
                            dps.sort(Comparator.comparing(DataPoint::getStateName, Comparator.nullsLast(Comparator.naturalOrder())));
                            break;
                        case "managementMode":
                            Collections.sort(dps, (o1, o2) -> Integer.compare(o2.getManagementMode().getId(), o1.getManagementMode().getId()));
                            break;
                        case "mode":
                            Collections.sort(dps, (o1, o2) -> Boolean.compare(o1.isReadWrite(), o2.isReadWrite()));
                            break;
                        case "history":
                            Collections.sort(dps, (o1, o2) -> Boolean.compare(o1.isSaveHistory(), o2.isSaveHistory()));
                            break;
                        case "logOnValueChange":
                            Collections.sort (dps, (o1,o2) -> Boolean.compare(o1.isLogOnValueChange(), o2.isLogOnValueChange()));
                            break;
                        case "last_update":
                            Collections.sort(dps, (o1, o2) -> Long.compare(o1.getLastUpdateTimestamp(), o2.getLastUpdateTimestamp()));
                            break;
                        case "contextPath":
                            dps.sort(Comparator.comparing(DataPoint::getContextPath, Comparator.nullsLast(Comparator.naturalOrder())));
                            break;
                        case "dataPath":
                            dps.sort(Comparator.comparing(DataPoint::getDataPath, Comparator.nullsLast(Comparator.naturalOrder())));
                            break;
                    }
                }catch(Exception e){
                    NmpLogManager.getLogManager().debugLog(e);
                }
                if (sortDirection.equals("DESCENDING")) {
                    Collections.reverse(dps);
                }
                // The total is counted after searching and before paging, so with 45 matches, page
                // 3 and 20 rows, five data points come back with a total of 45.
                filteredAmount = Long.valueOf(dps.size());

                if(!isAllRows)
                    dps = dps.stream().skip(firstResult).limit(filterParams.getRows()).collect(Collectors.toList());

                return new DataPointFilterModel(filteredAmount, dps);
            }

            // With search text but no custom column, filtering is also done in memory. Only name
            // and class name can be sorted on this path, and other columns keep query order.
            if (searchingText != null && !searchingText.isEmpty()){
                cq.select(root);
                cq.where(predicates.toArray(new Predicate[0]));
                TypedQuery<DataPoint> typedQuery;
                Long filteredAmount;
                typedQuery = entityManager.createQuery(cq);

                List<DataPoint> dps = typedQuery.getResultList();
                String searchInLowerCase = searchingText.toLowerCase();
                dps = dps.stream().filter(dp ->
                        dp.getContextPath().toLowerCase().contains(searchInLowerCase) ||
                                dp.getDataPath().toLowerCase().contains(searchInLowerCase) ||
                                dp.getName().toLowerCase().contains(searchInLowerCase) ||
                                dp.getDataPointClassName().getName().toString().toLowerCase().contains(searchInLowerCase)
                ).collect(Collectors.toList());

                if(sortColumnName.equalsIgnoreCase("name")){
                    Collections.sort(dps, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                } else if(sortColumnName.equalsIgnoreCase("dpClassName")){
                    Collections.sort(dps, (o1, o2) -> o1.getDataPointClassName().getName().compareTo(o2.getDataPointClassName().getName()));
                }
                if(sortDirection.toUpperCase().equals("DESCENDING")){
                    Collections.reverse(dps);
                }
                filteredAmount = Long.valueOf(dps.size());
                if(!isAllRows)
                    dps = dps.stream().skip(firstResult).limit(filterParams.getRows()).collect(Collectors.toList());

                return new DataPointFilterModel(filteredAmount, dps);

            }

            // Without search or custom sorting, ordering and paging are left to the database and
            // the column name is used directly as an entity attribute.
            List<Order> orderList = new ArrayList<Order>();

            if(!sortColumnName.equals("")) {
                Path<Object> sortByColumn = root.get(sortColumnName);

                if (sortDirection.equals("ASCENDING")) {
                    orderList.add(cb.asc(sortByColumn));
                } else if (sortDirection.equals("DESCENDING")) {
                    orderList.add(cb.desc(sortByColumn));
                }
            }

            cq.select(root);
            cq.where(predicates.toArray(new Predicate[0]));
            cq.orderBy(orderList);

            TypedQuery<DataPoint> typedQuery = entityManager.createQuery(cq);

            if (!isAllRows) {
                typedQuery.setFirstResult(firstResult);
                typedQuery.setMaxResults(filterParams.getRows());
            }

            List<DataPoint> dps = typedQuery.getResultList();

            // The count query reuses the same predicates, so the total matches the filter no
            // matter which page is requested.
            CriteriaQuery<Long> countQuery = cb.createQuery(Long.class);
            countQuery.where(predicates.toArray(new Predicate[0]));
            countQuery.select(cb.count(root));
            Long filteredAmount = entityManager.createQuery(countQuery).getSingleResult();

            return new DataPointFilterModel(filteredAmount, dps);
        }
        catch(Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return null;
        }
    }

    /**
     * Checks if a node with the same <u>customId</u> already exists in the database.
     * 
     * @param newCustomId
     * @param currentNode
     * @return <code>true</code> if already existing, <code>false</code> otherwise.
     */
    public boolean containsSmartOfficeNodeWithCustomId(String newCustomId, SmartOfficeNode currentNode)
    {
        // The named query receives both the new custom id and the current node's id, and any
        // non-zero count counts as "already taken".
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        Query query = entitymanager.createNamedQuery("containsNodeWithCustomId");
        query.setParameter("newCustomId", newCustomId);
        query.setParameter("nodeId", currentNode.getId());

        if ((long) query.getSingleResult() != 0)
            return true;
        else
            return false;
    }

    /**
     * Finds the node by following the passed path of node ids starting at the root node.
     * 
     * @param ids
     *            the node ids along the path
     * @return the node or <code>null</code> if not found
     */
    public SmartOfficeNode findNodeById(long... ids)
    {
        // Walks from the root one id per level. When an id is not a direct child of a building,
        // the search first steps into the building's room automation folder, so ids (5, 12, 30)
        // find building 5, floor 12 inside its room automation folder, and room 30. Calling with a
        // single long picks the non-varargs overload below, so this path is used for zero, two or
        // more ids, or an explicit array; zero ids would end at the root, which gives null.
        if (rootNode != null)
        {
            SmartOfficeNode foundNode = rootNode;

            for (long id : ids)
            {
                if (foundNode instanceof BuildingNode && foundNode.findChildById(id) == null && ((BuildingNode) foundNode).getRoomAutomationNode() != null)
                    foundNode = ((BuildingNode) foundNode).getRoomAutomationNode();
                foundNode = foundNode.findChildById(id);

                if (foundNode == null)
                    break;
            }

            return foundNode != null && !foundNode.equals(rootNode) ? foundNode : null;
        }
        return null;
    }

    /**
     * Finds the node with the passed unique node id.
     * 
     * @param id
     *            the searched node id
     * @return the node or <code>null</code> if not found
     */
    public SmartOfficeNode findNodeById(long id)
    {
        // Finds any node by its id with one query, at any depth; a missing node or a query error
        // gives null.
        try {
            EntityManager entitymanager = al.nmpServerMode ? jpaEntityManagerFactory.getCommonEntityManager() : jpaEntityManagerFactory.getCommonEntityManager();
            SmartOfficeNode smartOfficeNode = entitymanager.createNamedQuery("findNodeById", SmartOfficeNode.class).setParameter("nodeId", id).getSingleResult();
            return smartOfficeNode;
        } catch(Exception e) {
            return null;
        }
    }

    public RoomNode findRoomNodeByRoomNumber(String roomNumber)
    {
        try
        {
            EntityManager entitymanager = al.nmpServerMode ? jpaEntityManagerFactory.getCommonEntityManager() : jpaEntityManagerFactory.getCommonEntityManager();
            // getSingleResult throws when there is no match or more than one room with this
            // number, and both end in null.
            RoomNode roomNode = entitymanager.createNamedQuery("RoomNode.findByRoomNo", RoomNode.class).setParameter("roomNumber", roomNumber).getSingleResult();
            return roomNode;
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Finds Reserved rooms
     */
    public List<RoomNode> findReservedRooms()
    {
        try
        {
            EntityManager entitymanager = al.nmpServerMode ? jpaEntityManagerFactory.getCommonEntityManager() : jpaEntityManagerFactory.getCommonEntityManager();
            List<RoomNode> roomNodesList = entitymanager.createNamedQuery("RoomNode.findAllReserved", RoomNode.class).getResultList();
            return roomNodesList;
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Sets the background id for a node.<br>
     * <b>Remark:</b> Should be used together with {@link #setTopologyPosition(SmartOfficeNode, int, int)}.
     * 
     * @param node
     *            a valid {@link SmartOfficeNode}
     * @param bgId
     *            the background id
     */
    public void setTopologyBackgroundId(SmartOfficeNode node, long bgId)
    {
        // Setting a new background also clears the node's map data, so the old position does not
        // carry over to the new background.
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        node.setBackgroundId(bgId);
        node.clearMapData();
        entitymanager.getTransaction().begin();
        entitymanager.persist(node);
        entitymanager.getTransaction().commit();
    }

    /**
     * Sets the element specific topology position for the node.<br>
     * <b>Remark:</b> Should be used together with {@link #setTopologyBackgroundId(SmartOfficeNode, long)}.
     * 
     * @param node
     *            a valid {@link SmartOfficeNode}
     * @param xPos
     *            the x position in the topology view
     * @param yPos
     *            the y position in the topology view
     */
    public void setTopologyPosition(SmartOfficeNode node, int xPos, int yPos)
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        node.setxPosition(xPos);
        node.setyPosition(yPos);
        entitymanager.getTransaction().begin();
        entitymanager.persist(node);
        entitymanager.getTransaction().commit();
    }

    public void setTopologyRegion(SmartOfficeNode node, int[] region)
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        node.setRegion(region);
        entitymanager.getTransaction().begin();
        entitymanager.persist(node);
        entitymanager.getTransaction().commit();
    }

    /**
     * Removes the topology position data for the specified node.
     * 
     * @param node
     */
    public void removeFromTopology(SmartOfficeNode node)
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        // Only the position data is cleared; the node stays in the tree.
        node.clearMapPosition();
        entitymanager.getTransaction().begin();
        entitymanager.persist(node);
        entitymanager.getTransaction().commit();
    }

    public boolean containsSmartDeviceNode(String deviceIPAddress)
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        Query query = entitymanager.createNamedQuery("containsSmartDeviceNodeWithIp");
        query.setParameter("ip", deviceIPAddress);

        // The count query's result is cast to long, and any non-zero count means a device node
        // with this IP address exists.
        if ((long) query.getSingleResult() != 0)
            return true;
        else
            return false;
    }

    /**
     * Scans only the cache. Returns null when the cache was never loaded, and an empty list when
     * no device has this IP address.
     */
    public List<DeviceNode> getSmartDeviceNodesByIp(String deviceIPAddress)
    {
        if (smartDevicesList != null)
        {
            ArrayList<DeviceNode> smartDevices = new ArrayList<DeviceNode>();

            for (DeviceNode deviceNode : smartDevicesList)
            {
                if (deviceNode.getDeviceIpAddress().equals(deviceIPAddress))
                {
                    smartDevices.add(deviceNode);
                }
            }

            return smartDevices;
        }

        return null;
    }

    public ArrayList<DeviceObject> getSmartDeviceNodesDeviceObjects()
    {
        if (smartDevicesList != null)
        {
            ArrayList<DeviceObject> smartDevices = new ArrayList<DeviceObject>();

            for (DeviceNode deviceNode : smartDevicesList)
            {
                // Device nodes without a device object are skipped.
                DeviceObject device = deviceNode.getDeviceObject();

                if (device != null)
                {
                    smartDevices.add(device);
                }
            }

            return smartDevices;
        }

        return null;
    }

    /**
     * The client hands polling to the GUI actions, while the server asks the data collector
     * directly; with neither mode set, nothing happens.
     */
    public void pollSmartDeviceNode(DeviceNode deviceNode)
    {
        if (al.nmpClientMode)
        {
            ArrayList<DeviceObject> devices = new ArrayList<DeviceObject>();
            devices.add(deviceNode.getDeviceObject());
            GuiActions.getGuiActionsInstance().startDevicePolling(devices);
        } else if (al.nmpServerMode) {
            DataCollector.getDataCollector().pollRequest(deviceNode.getDeviceObject());
        }
    }

    public List<DeviceNodeProperties> getDeviceNodePropertiesBySpanOfControl(SmartOfficeNode spanOfControlNode)
    {
        List<DeviceNodeProperties> deviceNodeProperties = null;
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();

        deviceNodeProperties = entitymanager.createNamedQuery("getDeviceNodePropertiesBySpanOfControlNode", DeviceNodeProperties.class).setParameter("spanOfControlNode", spanOfControlNode).getResultList();

        return deviceNodeProperties;
    }

    public List<ModbusControllerNode> getModbusControllerNodes()
    {
        List<ModbusControllerNode> modbusControllerNodesList = null;
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();

        modbusControllerNodesList = entitymanager.createNamedQuery("getModbusControllerNodes", ModbusControllerNode.class).getResultList();

        return modbusControllerNodesList;
    }

    /**
     * A director counts when parentNode appears anywhere in its chain of ancestors, so directors
     * at any depth below it are found, but parentNode itself never is. Returns null when the cache
     * is not loaded.
     */
    public List<SmartDirectorNode> getSmartDirectorNodesOfParentNode(SmartOfficeNode parentNode)
    {
        if (smartDevicesList != null)
        {
            List<SmartDirectorNode> smartDevices = new ArrayList<SmartDirectorNode>();

            for (DeviceNode deviceNode : smartDevicesList)
            {
                if (deviceNode instanceof SmartDirectorNode && deviceNode != null)
                {
                    SmartOfficeNode parent = deviceNode.getParent();

                    while (parent != null)
                    {
                        if (parent.equals(parentNode))
                        {
                            smartDevices.add((SmartDirectorNode) deviceNode);
                        }

                        parent = parent.getParent();
                    }
                }
            }

            return smartDevices;
        }

        return null;
    }

    /**
     * Same ancestor walk as above, but for every device node type.
     */
    public List<DeviceNode> getDeviceNodesOfParentNode(SmartOfficeNode parentNode)
    {
        if (smartDevicesList != null)
        {
            List<DeviceNode> smartDevices = new ArrayList<DeviceNode>();

            for (DeviceNode deviceNode : smartDevicesList)
            {
                if (deviceNode instanceof DeviceNode && deviceNode != null)
                {
                    SmartOfficeNode parent = deviceNode.getParent();

                    while (parent != null)
                    {
                        if (parent.equals(parentNode))
                        {
                            smartDevices.add(deviceNode);
                        }

                        parent = parent.getParent();
                    }
                }
            }
        
            return smartDevices;
        }
    
        return null;
    }

    public DeviceNode findDeviceNodeByCustomId(String custom_id)
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        // Returns the first match only, so when several devices share a custom id the query's
        // order decides which one comes back.
        List<DeviceNode> deviceNodes = entitymanager.createNamedQuery("getSmartDeviceNodeByCustomId", DeviceNode.class).setParameter("custom_id", custom_id).getResultList();

        if (deviceNodes != null && deviceNodes.size() > 0)
        {
            return deviceNodes.get(0);
        }

        return null;
    }

    public boolean updateSmartDeviceStatus(DeviceNode smartDeviceNode)
    {
        boolean statusChanged = false;

        if (smartDeviceNode != null)
        {
            boolean prevStatus = smartDeviceNode.status();
            boolean newStatus = smartDeviceNode.updateStatus();
            // XOR is true only when the status before and after the update differ, so "online
            // before and after" reports no change.
            statusChanged = prevStatus ^ newStatus;
        }

        return statusChanged;
    }

    public HashMap<Long, GeneralNodeStatus> getSmartDevicesStatusList()
    {
        HashMap<Long, GeneralNodeStatus> smartDevicesStatusMap = new HashMap<Long, GeneralNodeStatus>();

        if (smartDevicesList != null)
        {
            for (DeviceNode deviceNode : smartDevicesList)
            {
                // The IP address, turned into a number by ipToLong, is the map key, so two devices
                // with the same IP address leave one entry, the last one in the cache.
                smartDevicesStatusMap.put(al.ipToLong(deviceNode.getDeviceIpAddress()), deviceNode.getGeneralNodeStatus());
            }

            return smartDevicesStatusMap;
        }

        return smartDevicesStatusMap;
    }

    /**
     * Rights values 6 and 7 grant everything. A director follows its parent. A Modbus controller
     * needs rights 4. A room checks group membership. Any other node is accessible when at least
     * one descendant is, so a building with one permitted room is accessible, and a node without
     * children is not.
     */
    public boolean isNodeUserAccessible(SmartOfficeNode node)
    {
        int userRights = ClientLoginManager.getInstance().getRights();

        if (userRights == 6 || userRights == 7)
            return true;

        if (node instanceof SmartDirectorNode)
        {
            return isNodeUserAccessible(node.getParent());
        } else if (node instanceof ModbusControllerNode) {

            if (userRights == 4)
                return true;
            else
                return false;

        } else if (node instanceof RoomNode) {

            Users user = ClientLoginManager.getInstance().getUserObject();

            // With rights 4, a room is accessible when the user's admin group is among the room's
            // admin groups.
            if (userRights == 4)
            {
                SmartAdminGroup smartAdminGroup = user.getSmartAdminGroup();
                List<SmartAdminGroup> nodeSAGroups = node.getSmartAdminGroups();

                if (nodeSAGroups != null && nodeSAGroups.contains(smartAdminGroup))
                {
                    return true;
                }
            } else if (userRights == 5 || userRights == 8) {
                // With rights 5 or 8, one shared user group between the user and the room is
                // enough. Any other rights value not handled above makes every room accessible.
                List<SmartUserGroup> smartUserGroups = user.getUserGroups();
                List<SmartUserGroup> nodeSUGroups = node.getSmartUserGroups();

                if (nodeSUGroups != null && smartUserGroups != null)
                {
                    boolean accessible = false;

                    for (SmartUserGroup nodeSUgroup : nodeSUGroups)
                    {
                        if (smartUserGroups.contains(nodeSUgroup))
                        {
                            accessible = true;
                            break;
                        }
                    }

                    return accessible;
                }
            } else {
                return true;
            }

            return false;
        } else {
            List<SmartOfficeNode> children = node.getChildren();
            boolean accessible = false;

            for (SmartOfficeNode child : children)
            {
                // The loop stops at the first accessible child, so the rest of the subtree is not
                // checked.
                accessible = accessible | isNodeUserAccessible(child);

                if (accessible)
                {
                    break;
                }
            }

            return accessible;
        }
    }

    /**
     * Returns list of all FloorTypes
     * 
     * @return
     */
    public List<FloorType> getFloorTypes()
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();

        TypedQuery<FloorType> query = entitymanager.createNamedQuery("FloorType.findAll", FloorType.class);
        // Replaces the cached list with the current database contents.
        floorTypes = query.getResultList();

        return floorTypes;
    }

    /**
     * Returns floor type based on name
     * @param label name of floor
     * @return null or FloorType object
     */
    public FloorType getFloorType(String label) {
        // Reads only the cache, so this returns null when the type was added to the database in
        // some other way and the cache has not been reloaded.
        for(FloorType floorType : floorTypes) {
            if((floorType.getLabel() != null && floorType.getLabel().equals(label)))
                return floorType;
        }

        return null;
    }

    /**
     * Loads the floor types into the cache and makes sure UNDEFINED exists, both in the cache and
     * in the database.
     */
    private void initFloorTypes()
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();

        TypedQuery<FloorType> query = entitymanager.createNamedQuery("FloorType.findAll", FloorType.class);
        floorTypes = query.getResultList();

        entitymanager.getTransaction().begin();

        //add Undefined type
        if(!isFloorTypeExists(UNDEFINED)) {
            FloorType fType = new FloorType(UNDEFINED);
            floorTypes.add(fType);

            entitymanager.persist(fType);
            entitymanager.flush();
            entitymanager.merge(fType);
            entitymanager.flush();
        }

        entitymanager.getTransaction().commit();
    }

    /**
     * Returns true if Floor type exists, false otherwise
     * @param label
     * @return true if Floor type exists, false otherwise
     */
    public boolean isFloorTypeExists(String label) {
        for(FloorType floorType : floorTypes) {
            // Reads only the cache and matches labels exactly, case included.
            if(floorType.getLabel().equals(label))
                return true;
        }

        return false;
    }

    /**
     * Adds new floor type to floorTypes list and updates the DB
     * @param label
     * @return
     */
    public String addFloorType(String label)
    {
        // The new type goes into the cache and the database, and its JSON form is returned to the
        // caller.
        FloorType newFloorType = new FloorType(label);
        this.floorTypes.add(newFloorType);
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();
        entitymanager.persist(newFloorType);
        entitymanager.getTransaction().commit();

        return newFloorType.getAsJsonObjectNode(null).toString();
    }

    /**
     * Updates floor type in the NMP database
     * @param floorType the floor type to be updated
     */
    public void updateFloorType(FloorType floorType)
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();
        entitymanager.merge(floorType);
        entitymanager.getTransaction().commit();
    }

    /**
     * Deletes floor type form floorTypes list and updates the DB
     * @param label
     * @return
     */
    public boolean deleteFloorType(String label)
    {
        // Floors using the deleted type are moved to UNDEFINED in the same transaction as the
        // delete. Deleting UNDEFINED itself removes it from the cache before the lookup, so its
        // floors are not reassigned.
        FloorType toDelete = null;
        for(FloorType floorType : floorTypes) {
            if(floorType.getLabel() != null && floorType.getLabel().equals(label)) {
                toDelete = floorType;
                break;
            }
        }

        if(toDelete != null) {
            floorTypes.remove(toDelete);

            EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
            entitymanager.getTransaction().begin();

            // floors of the deleted type are moved to the undefined type
            FloorType undefined = getFloorType(UNDEFINED);

            if(undefined != null) {
                TypedQuery<FloorNodeProperties> query = entitymanager.createNamedQuery("FloorType.findByFloorType", FloorNodeProperties.class).setParameter("floorType", toDelete);
                if(query != null && query.getResultList() != null && query.getResultList().size() > 0) {
                    for(FloorNodeProperties floorProperties: query.getResultList()) {
                        floorProperties.setFloorType(undefined);
                        entitymanager.persist(floorProperties);
                    }
                }
            }

            entitymanager.remove(toDelete);
            entitymanager.getTransaction().commit();

            return true;
        }

        return false;
    }

    /**
     * Returns list of all RoomTypes
     * 
     * @return
     */
    public List<RoomType> getRoomTypes()
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();

        TypedQuery<RoomType> query = entitymanager.createNamedQuery("RoomType.findAll", RoomType.class);
        roomTypes = query.getResultList();

        return roomTypes;
    }

    /**
     * Returns room type based on name
     * @param label name of room
     * @return null or RoomType object
     */
    public RoomType getRoomType(String label) {
        for(RoomType roomType : roomTypes) {
            if(roomType.getLabel().equals(label))
                return roomType;
        }

        return null;
    }

    /**
     * Loads the room types into the cache and makes sure UNDEFINED exists and has its template. In
     * the MVP bundle MVP1 and MVP2 are handled the same way. New types are persisted before their
     * template is set and merged, and everything is committed together at the end.
     */
    private void initRoomTypes()
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();

        TypedQuery<RoomType> query = entitymanager.createNamedQuery("RoomType.findAll", RoomType.class);
        roomTypes = query.getResultList();

        entitymanager.getTransaction().begin();

        RoomTemplateController controller = RoomTemplateController.getRoomTemplateController();

        //add Undefined type
        if(!isRoomTypeExists(UNDEFINED)) {
            RoomType rType = new RoomType(UNDEFINED);
            roomTypes.add(rType);

            entitymanager.persist(rType);
            entitymanager.flush();

            rType.setRoomTemplate(controller.getUndefinedTemplate());
            entitymanager.merge(rType);
            entitymanager.flush();
        } else {
            // An existing type only gets a template when it has none, through assignRoomTemplate,
            // inside this transaction.
            assignRoomTemplate(UNDEFINED, entitymanager);
        }

        if(ReleaseInfo.getReleaseInfo().getBundle() == ReleaseInfo.Bundle.MVP) {
            if(!isRoomTypeExists(MVP1)) {
                RoomType rType = new RoomType(MVP1);
                roomTypes.add(rType);

                entitymanager.persist(rType);
                entitymanager.flush();

                rType.setRoomTemplate(controller.getMVP1Template());
                entitymanager.merge(rType);
                entitymanager.flush();
            } else {
                assignRoomTemplate(MVP1, entitymanager);
            }

            if(!isRoomTypeExists(MVP2)) {
                RoomType rType = new RoomType(MVP2);
                roomTypes.add(rType);

                entitymanager.persist(rType);
                entitymanager.flush();

                rType.setRoomTemplate(controller.getMVP2Template());
                entitymanager.merge(rType);
                entitymanager.flush();
            } else {
                assignRoomTemplate(MVP2, entitymanager);
            }
        }

        entitymanager.getTransaction().commit();
    }

    /**
     * Same pattern as initRoomTypes, but for the AUTOCONFIGURED type only. It reloads the cache
     * first, so it can run at any time after startup.
     */
    public void initAutoconfiguredType() {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();

        TypedQuery<RoomType> query = entitymanager.createNamedQuery("RoomType.findAll", RoomType.class);
        roomTypes = query.getResultList();

        entitymanager.getTransaction().begin();

        RoomTemplateController controller = RoomTemplateController.getRoomTemplateController();

        if (!getSmartOfficeModelController().isRoomTypeExists(AUTOCONFIGURED)) {
            RoomType rType = new RoomType(AUTOCONFIGURED);
            roomTypes.add(rType);

            entitymanager.persist(rType);
            entitymanager.flush();
            rType.setRoomTemplate(controller.createAutoconfiguredTemplate());
            entitymanager.merge(rType);
            entitymanager.flush();
        } else {
            assignRoomTemplate(AUTOCONFIGURED, entitymanager);
        }

        entitymanager.getTransaction().commit();
    }

    /**
     * Returns true if Room type exists, false otherwise
     * @param label
     * @return true if Room type exists, false otherwise
     */
    public boolean isRoomTypeExists(String label) {
        for(RoomType roomType : roomTypes) {
            if(roomType.getLabel().equals(label))
                return true;
        }

        return false;
    }

    /**
     * Sets a template only for a type with this label whose template is null, and only for the
     * four built-in labels. The change is merged within the caller's transaction, and user-defined
     * types are never changed.
     */
    public void assignRoomTemplate(String label, EntityManager entitymanager) {
        RoomTemplate template;

        for(RoomType roomType : roomTypes) {
            String roomTypeLabel = roomType.getLabel();

            if(roomTypeLabel.equals(label)) {
                template = roomType.getRoomTemplate();
                boolean anyChange = false;

                if(template == null) {
                    if(roomTypeLabel.equals(MVP1)) {
                        roomType.setRoomTemplate(RoomTemplateController.getRoomTemplateController().getMVP1Template());
                        anyChange = true;
                    } else if(roomTypeLabel.equals(MVP2)) {
                        roomType.setRoomTemplate(RoomTemplateController.getRoomTemplateController().getMVP2Template());
                        anyChange = true;
                    } else if(roomTypeLabel.equals(UNDEFINED)) {
                        roomType.setRoomTemplate(RoomTemplateController.getRoomTemplateController().getUndefinedTemplate());
                        anyChange = true;
                    } else if (roomTypeLabel.equals(AUTOCONFIGURED)) {
                        roomType.setRoomTemplate(RoomTemplateController.getRoomTemplateController().createAutoconfiguredTemplate());
                        anyChange = true;
                    }
                }

                if(anyChange) {
                    entitymanager.merge(roomType);
                    entitymanager.flush();
                }
            }
        }
    }

    /**
     * Adds new room type to roomTypes list and updates the DB
     * @param label room type name
     * @return
     */
    public String addRoomType(String label)
    {
        // The new type is added to the cache and persisted without a template; its JSON form is
        // returned.
        RoomType newRoomType = new RoomType(label);
        this.roomTypes.add(newRoomType);
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();
        entitymanager.persist(newRoomType);
        entitymanager.getTransaction().commit();

        return newRoomType.getAsJsonObjectNode(null).toString();
    }

    /**
     * Updates room type in the NMP database
     * @param roomType the room type to be updated
     */
    public void updateRoomType(RoomType roomType)
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();
        entitymanager.merge(roomType);
        entitymanager.getTransaction().commit();
    }

    /**
     * Deletes room type form roomTypes list and updates the DB
     * @param label
     * @return
     */
    public boolean deleteRoomType(String label)
    {
        // Rooms using the deleted type are moved to UNDEFINED before the type is removed, all in
        // one transaction.
        RoomType toDelete = null;
        for(RoomType roomType : roomTypes) {
            if(roomType.getLabel().equals(label)) {
                toDelete = roomType;
                break;
            }
        }

        if(toDelete != null) {
            roomTypes.remove(toDelete);

            EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
            entitymanager.getTransaction().begin();

            // rooms of the deleted type are moved to the undefined type
            RoomType undefined = getRoomType(UNDEFINED);

            if(undefined != null) {
                TypedQuery<RoomNodeProperties> query = entitymanager.createNamedQuery("RoomType.findByRoomType", RoomNodeProperties.class).setParameter("roomType", toDelete);
                if(query != null && query.getResultList() != null && query.getResultList().size() > 0) {
                    for(RoomNodeProperties roomProperties: query.getResultList()) {
                        roomProperties.setRoomType(undefined);
                        entitymanager.persist(roomProperties);
                    }
                }
            }

            entitymanager.remove(toDelete);
            entitymanager.getTransaction().commit();

            return true;
        }

        return false;
    }

    /**
     * Creates datapoint classes if they do not exist in database
     */
    private void initDatapointClasses()
    {
        // Persists a default instance for every class name in the enum that has no stored class
        // yet. A failure for one class is logged and the others still go ahead.
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();

        TypedQuery<DataPointClass> query = entitymanager.createNamedQuery("GetAllDataPointClasses", DataPointClass.class);
        dataPointClasses = query.getResultList();

        entitymanager.getTransaction().begin();

        for (DataPointClassName dataPointClassName : DataPointClassName.values())
        {
            if(!isDataPointClassExists(dataPointClassName)) {
                try {
                    DataPointClass dpClass = createDefaultInstanceOfDataPointClass(dataPointClassName);
                    
                    // Names that the factory switch does not map give null and are skipped.
                    if(dpClass != null)
                        entitymanager.persist(dpClass);
                } catch(Exception e) {
                    NmpLogManager.getLogManager().debugLog(e);
                }
            }
        }

        entitymanager.flush();
        entitymanager.getTransaction().commit();
        // the cache holds the classes just created too
        getDataPointClasses();
    }

    /**
     * Compares with == because class names are enum constants.
     */
    private boolean isDataPointClassExists(DataPointClassName dataPointClassName) {
        for(DataPointClass dataPointClass : dataPointClasses) {
            if(dataPointClass.getClassName() == dataPointClassName)
                return true;
        }

        return false;
    }

    public List<DataPointClass> getDataPointClasses()
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();

        TypedQuery<DataPointClass> query = entitymanager.createNamedQuery("GetAllDataPointClasses", DataPointClass.class);
        dataPointClasses = query.getResultList();

        return dataPointClasses;
    }

    /**
     * Loads the cache on first use. Returns null for a class that was never stored.
     */
    public DataPointClass getDataPointClass(DataPointClassName dataPointClassName)
    {
        if(dataPointClasses == null)
            getDataPointClasses();

        for(DataPointClass dataPointClass : dataPointClasses) {
            if(dataPointClass.getClassName() == dataPointClassName)
                return dataPointClass;
        }

        return null;
    }

    public DataPointClassOther getDataPointClassOther()
    {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        // Looks up the Other class by the fixed id 1.
        DataPointClassOther dataPointClassOther = entitymanager.find(DataPointClassOther.class, 1);

        return dataPointClassOther;
    }
    
    /**
     * Maps each class name to its default instance; names not listed fall to default and give
     * null.
     */
    private DataPointClass createDefaultInstanceOfDataPointClass(DataPointClassName dataPointClassName) 
    {
        switch (dataPointClassName) {
            case Other:
                return DataPointClassOther.createDefaultInstance();
    
            case Temperature:
                return DataPointClassTemperature.createDefaultInstance();
                
            case Humidity:
                return DataPointClassHumidity.createDefaultInstance();
                
            case MotionDetected:
                return DataPointClassMotionDetected.createDefaultInstance();
                
            case BlindPosition:
                return DataPointClassBlindPosition.createDefaultInstance();
                
            case WindowState:
                return DataPointClassWindowState.createDefaultInstance();
                
            case DoorState:
                return DataPointClassDoorState.createDefaultInstance();
                
            case LightBrightness:
                return DataPointClassLightBrightness.createDefaultInstance();
                
            case LightColourTemp:
                return DataPointClassLightColourTemp.createDefaultInstance();
                
            case LightRGB:
                return DataPointClassLightRGB.createDefaultInstance();
                
            case LightStatus:
                return DataPointClassLightStatus.createDefaultInstance();
                
            case LightDimLevel:
                return DataPointClassLightDimLevel.createDefaultInstance();
                
            case WallMoisture:
                return DataPointClassWallMoisture.createDefaultInstance();
                
            case Co2Content:
                return DataPointClassCo2Content.createDefaultInstance();
    
            case DewPointDetected:
                return DataPointClassDewPointDetected.createDefaultInstance();
            
            case PowerConsumption:
                return DataPointClassPowerConsumption.createDefaultInstance();
            
            case WaterConsumption:
                return DataPointClassWaterConsumption.createDefaultInstance();
            
            case GasConsumption:
                return DataPointClassGasConsumption.createDefaultInstance();
            
            case ElectricalPower:
                return DataPointClassElectricalPower.createDefaultInstance();
            
            case ElectricalCurrent:
                return DataPointClassElectricalCurrent.createDefaultInstance();
    
            case FanState:
                return DataPointClassFanState.createDefaultInstance();
            
            case ValveState:
                return DataPointClassValveState.createDefaultInstance();
                
            case ValvePosition:
                return DataPointClassValvePosition.createDefaultInstance();
    
            case WaterPressure:
                return DataPointClassWaterPressure.createDefaultInstance();
    
            case IsPressState:
                return DataPointClassIsPressState.createDefaultInstance();
                
            case SwitchedDevice:
                return DataPointClassSwitchedDevice.createDefaultInstance();
                
            case Voltage:
                return DataPointClassVoltage.createDefaultInstance();
                
            case Frequency:
                return DataPointClassFrequency.createDefaultInstance();
                
            case Co2Saving:
                return DataPointClassCo2Saving.createDefaultInstance();
                
            case TreeSaving:
                return DataPointClassTreeSaving.createDefaultInstance();
    
            case CardReader:
                return DataPointClassCardReader.createDefaultInstance();
            case RoomStatus:
                return DataPointClassRoomStatus.createDefaultInstance();
            case WindSpeed:
                return DataPointClassWindSpeed.createDefaultInstance();
            case Counter:
                return DataPointClassCounter.createDefaultInstance();
            case Scene:
                return DataPointClassScene.createDefaultInstance();
            default:
                return null;
        }
    }

    public boolean saveDataPointClass(DataPointClass dataPointClass)
    {
        if(dataPointClass != null) {
            EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
            entitymanager.getTransaction().begin();
            entitymanager.persist(dataPointClass);
            entitymanager.getTransaction().commit();

            return true;
        }

        return false;
    }

    /**
     * Marks the later copy of each pair of equal data points for deletion. If ids 10 and 15 are
     * equal and 15 does not save history, 15 is marked; if 15 saves history, neither is. A data
     * point that is already marked is not used as the reference for further comparisons.
     */
    public List<DataPoint> findDuplicatedDataPoints(DeviceNode deviceNode) 
    {
        List<DataPoint> dps = deviceNode.getDataPoints();
        List<DataPoint> dpsToDelete = new ArrayList<DataPoint>(); 
        
        for(int i = 0; i < dps.size(); i++) {
            DataPoint dp  = dps.get(i);
            
            if(dpsToDelete.contains(dp))
                continue;
            
            for(int j = 0; j < dps.size(); j++) {
                DataPoint tmp  = dps.get(j);
                
                // equals rules out comparing a data point with itself, while isEqual decides
                // whether two different data points count as duplicates.
                if(!tmp.equals(dp) && tmp.isEqual(dp)) {
                    if(!tmp.isSaveHistory() && tmp.getId() > dp.getId()) {
                        dpsToDelete.add(tmp);
                    }
                }
            }
        }
        
        return dpsToDelete;
    }

    public List<DataPoint> findOrphanDataPoints(DeviceNode deviceNode) 
    {
        List<DataPoint> dps = deviceNode.getDataPoints();
        List<DataPoint> dpsToDelete = new ArrayList<DataPoint>(); 
        
        for(int i = 0; i < dps.size(); i++) {
            DataPoint dp  = dps.get(i);
            
            // Only data points in the ORPHAN state are returned; the caller decides what to
            // delete.
            if(dp.getState() == DataPoint.State.ORPHAN)
                dpsToDelete.add(dp);
        }
        
        return dpsToDelete;
    }

    /**
     * Returns names of the data point classes used for data aggregations
     * 
     * @return
     */
    public List<DataPointClassName> getAggregationDpClassNames()
    {
        // The list is a fixed-size view over the array, so add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(aggregationClassesNames);
    }


    public List<SmartOfficeNode> findNodesByIds(List<Long> nodesIds) {
        // The local manager is closed before returning, so the nodes come back detached from any
        // persistence context.
        EntityManager entitymanager = jpaEntityManagerFactory.getLocalEntityManager();
        List<SmartOfficeNode> smartOfficeNodes = entitymanager.createNamedQuery("findNodesByIds", SmartOfficeNode.class).setParameter("nodesIds", nodesIds).getResultList();
        entitymanager.close();
        return smartOfficeNodes;
    }

    /**
     * For each definition, in order, collects the data points that match it and removes them from
     * allDps, so each data point is matched at most once and the earliest definition wins. allDps
     * must be a mutable list, and the caller sees it shrink. Group points match by name and class,
     * single actors and sensors by device, instance and class, MQTT points by topic and name, and
     * scenes by name only. The group checks come first, so a data point that is an instance of
     * several of these types follows the first branch that matches.
     */
    public List<DataPoint> findMatchedDps(List<DataPoint> allDps, List<DataPointDefinition> definitionsDps){
        List<DataPoint> dps = new ArrayList<>();

        definitionsDps.forEach(definitionDp -> {
            List<DataPoint> founddps = allDps.stream().filter(dp ->
            {
                if(dp instanceof DataPointSmartDirectorActorGroup) {
                    if(Objects.equals(dp.getName(), definitionDp.getName()) &&
                            Objects.equals(dp.getDataPointClassName().getName(), definitionDp.getDpClassName()))
                    return true;
                } else if(dp instanceof DataPointSmartDirectorSensorGroup){
                    if(Objects.equals(dp.getName(), definitionDp.getName()) &&
                            Objects.equals(dp.getDataPointClassName().getName(), definitionDp.getDpClassName()))
                        return true;
                } else if(dp instanceof DataPointSmartDirectorActor){
                    DataPointSmartDirectorActor dpActor = (DataPointSmartDirectorActor) dp;
                    if(Objects.equals(dpActor.getDevice(), definitionDp.getDevice()) &&
                            Objects.equals(dpActor.getInstance(), definitionDp.getInstance()) &&
                            Objects.equals(dpActor.getDataPointClassName().getName(), definitionDp.getDpClassName()))
                        return true;
                } else if(dp instanceof DataPointSmartDirectorSensor){
                    DataPointSmartDirectorSensor dpSensor = (DataPointSmartDirectorSensor) dp;
                    if(Objects.equals(dpSensor.getDevice(), definitionDp.getDevice()) &&
                            Objects.equals(dpSensor.getInstance(), definitionDp.getInstance()) &&
                            Objects.equals(dpSensor.getDataPointClassName().getName(), definitionDp.getDpClassName()))
                        return true;
                } else if(dp instanceof DataPointMqttTopic){
                    if(Objects.equals(((DataPointMqttTopic)dp).getMqtt_topic(), definitionDp.getMqttTopic()) &&
                            Objects.equals(dp.getName(), definitionDp.getName()))
                        return true;
                } else if(dp instanceof DataPointSmartDirectorScene) {
                    return Objects.equals(dp.getName(), definitionDp.getName());
                }
               return false;

            }).collect(Collectors.toList());
            dps.addAll(founddps);
            allDps.removeAll(founddps);
        });

        return dps;
    }

    /**
     * Matches scene data points by name and by their "visible" parameter, which counts as true
     * when it is not set. Matched scenes are removed from allDps in the same way as in
     * findMatchedDps.
     */
    public List<DataPoint> findMatchedScenes(List<DataPoint> allDps, List<SceneWrapper> sceneDps) {
        List<DataPoint> dps = new ArrayList<>();

        if(sceneDps == null || sceneDps.isEmpty())
            return dps;

        sceneDps.forEach(sceneDp -> {
            List<DataPoint> founddps = allDps.stream().filter(dp ->
            {
                if(dp instanceof DataPointSmartDirectorScene) {
                    if(Objects.equals(dp.getName(), sceneDp.getName()) &&
                            Objects.equals(((DataPointSmartDirectorScene) dp).getParameterValue("visible", true), sceneDp.getVisible()))
                        return true;
                }
                return false;

            }).collect(Collectors.toList());
            dps.addAll(founddps);
            allDps.removeAll(founddps);
        });

        return dps;
    }

    public List<Long> getDpsIdsOfSelectedNode(SmartOfficeNode foundNode) {
        List<Long> dpsIds = new ArrayList<>();
        if (foundNode != null){
            // Uses the getDataPoints(false) variant; a null node gives an empty list.
            List<DataPoint> allNodeDps = foundNode.getDataPoints(false);
            dpsIds = allNodeDps.stream().map(dp -> dp.getId()).collect(Collectors.toList());
        }
        return dpsIds;
    }

    /**
     * Loads every data point, loads them again by id, and keeps those whose class enum constant
     * name is in the array. The test uses name(), not getName(), so the strings must match the
     * constants exactly.
     */
    public List<Long> getDataPointsByClassNames(String []dpClassesNamesStrings) {
        List<String> names = Arrays.asList(dpClassesNamesStrings);
        List<Long> idsAll = getSmartOfficeModelController().getDataPointsAll().stream().map(dp -> dp.getId()).collect(Collectors.toList());
        ArrayList<DataPoint> dps = getSmartOfficeModelController().getDataPointsByIds(idsAll);
        List<DataPoint> dpsByClass = dps.stream().filter(dp -> names.contains(dp.getDataPointClassName().name())).collect(Collectors.toList());
        List<Long> ids = dpsByClass.stream().map(dp -> dp.getId()).collect(Collectors.toList());
        return ids;
    }

    /**
     * Collects the smart director assigned to each room at or below the node into the given list,
     * going down through every other node type, and returns that same list.
     */
    public List<DeviceNode> getDevicesOfSelectedNode(SmartOfficeNode node, List<DeviceNode> devices) 
    {
        if(node instanceof RoomNode) {
            if(((RoomNode)node).getAssignedSmartDirector() != null)
                devices.add(((RoomNode)node).getAssignedSmartDirector());
            
            return devices;
        }

        if (node.getChildren() == null)
            return devices;

        for (SmartOfficeNode smartOfficeNode : node.getChildren()) {
            if(node instanceof RoomNode) {
                RoomNode room = (RoomNode)node;
                
                if(room.getAssignedSmartDirector() != null)
                    devices.add(room.getAssignedSmartDirector());
                
                continue;
            }
                
            getDevicesOfSelectedNode(smartOfficeNode, devices);
        }

        return devices;
    }

    /**
     * @param node the selectedNode
     * @param ids ids of the node and all of its descendants
     */
    public void getChildsIds(SmartOfficeNode node, List<Integer>ids) {
        // Adds the node's id first and then its descendants in depth-first order, so the selected
        // node is always at index 0.
        if (node == null)
            return;

        ids.add(node.getId());
        if (node.getChildren() == null || node.getChildren().isEmpty())
            return;

        node.getChildren().forEach(e -> getChildsIds(e, ids));
    }


    /**
     * @param name Datapoint name with index.
     * @return the first numeric part of the name separated by "_" or -1 if there is none
     */
    public int getDatapointIndexValueFromName(String name) {
        // Returns the first "_"-separated part that parses as an integer. "Temp_3_B" gives 3,
        // "Temp_07" gives 7, "Temp_-2" gives -2, and "Temp" gives -1.
        String []splitted = name.split("_");
        int index = -1;
        for (String token : splitted) {
            try {
                index = Integer.parseInt(token);
                return index;
            } catch (NumberFormatException e) {
                continue;
            }
        }
        return index;
    }

    /**
     * Unlinks a technics card from its building node and merges the change through a local
     * manager, so the node can then be removed without the card still pointing at it. A failure is
     * only logged.
     */
    public void cleanNodeCardBeforeRemove(TechnicCard cardOfNode) {
        try {
            if (cardOfNode == null)
                return;

            cardOfNode.setBuildingTechnicNode(null);
            EntityManager entitymanager = jpaEntityManagerFactory.getLocalEntityManager();
            EntityTransaction tx = entitymanager.getTransaction();
            tx.begin();
            entitymanager.merge(cardOfNode);
            entitymanager.flush();
            tx.commit();
        } catch(Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    /**
     * Maps each MQTT definition column to its CSV header text. validateMqttTopicDefinitions uses
     * the constants' ordinals as array indexes, so reordering them changes that array's layout.
     */
    private enum CsvDataPointMqttTopicDefinitionsHeader
    {
        /**
         * The header texts must match the CSV header line exactly, for example "MQTT-Topic" and
         * "ReadWriteMode", because columns are looked up by these names.
         */
        Name("Name"), DataPointClass("DataPointClass"), RWMode("ReadWriteMode"), MinValue("MinValue"), MaxValue("MaxValue"), SaveHistory("SaveHistory"), LogOnValueChange("LogOnValueChange"),
        MqttTopic("MQTT-Topic"), MqttRetained("MQTT-Retained"), Context("Context");

        private final String header;

        private CsvDataPointMqttTopicDefinitionsHeader(String header)
        {
            this.header = header;
        }

        public String getHeader()
        {
            return header;
        }
    }

}
