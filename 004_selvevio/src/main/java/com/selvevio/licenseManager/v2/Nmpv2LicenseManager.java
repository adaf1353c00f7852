package com.selvevio.licenseManager.v2;

import Key.KeyObj;

import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.client_server.server.launcher.NmpServer;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.eventManager.EventManager;
import com.selvevio.licenseManager.v2.license.License;
import com.selvevio.licenseManager.v2.license.Records;
import com.selvevio.licenseManager.v2.licenseContainer.LicenseEntry;
import com.selvevio.licenseManager.v2.licenseContainer.LicensesContainer;
import com.selvevio.licenseManager.v2.licenseContainer.RecordEntry;
import com.selvevio.licenseManager.v2.licenseManagerGUI.LicenseManagerGUI;
import com.selvevio.licenseactivationcodegenerator.LicenseActivationCode;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.taskExecutorService.NmpThreadExecutorService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.time.DateUtils;

import resources.Localization;

public class Nmpv2LicenseManager
{
    private static Nmpv2LicenseManager manager = null;
    
    /**
     * Supported software licensing models.
     */
    private Definitions.LICENSING_MODEL[]  supportedLicensingModels  = ReleaseInfo.getReleaseInfo().isSBM()?
                                                                             new Definitions.LICENSING_MODEL[]{Definitions.LICENSING_MODEL.V2, Definitions.LICENSING_MODEL.V3}:
                                                                             new Definitions.LICENSING_MODEL[]{Definitions.LICENSING_MODEL.V3};
    /**
     * Class representing representing the licenses container with the license entries and records.
     */
    private LicensesContainer    licensesContainer  = null;
    
    /**
     * Folder in the NMP which contains the licensing data.
     */
    private final String         license_directory_name  = "licenses";
    
    /**
     *  Full path of the folder in the NMP which contains the licensing data.
     */
    private String               licenses_folder_path;
    
    /**
     * Instance of the class responsible for displaying information about thhe provided licenses.
     */
    private LicenseManagerGUI    licenseManagerGUI = null;
    
    /**
     * Parameter defining the system time validity.
     */
    private Definitions.TIME_STATUS systemTimeStatus  = Definitions.TIME_STATUS.UNINITIALIZED;
    
    /**
     * Last know time of the NMP.
     */
    private long                 lastTimestamp = 0;
    
    /**
     * Timestamp of the beginning of the license violation period.
     */
    private static int           NO_LICENSE_VIOLATION = 0;          
    private long                 licenseViolationStartTimestamp  = NO_LICENSE_VIOLATION;
    
    /**
     * Name of the file in the NMP licenses folder, which contains software time critical data.
     */
    private String               timeFileName = ".licenses";
    
    /**
     * Real value of the USB hardware key if it was used during the startup procedure. Otherwise it is USB_KEY_NOT_PRESENT.
     */
    public static int                   USB_KEY_NOT_PRESENT                 = -1;
    private int                         usedUsbKey     = USB_KEY_NOT_PRESENT;
    
    /**
     * Windows USB hardware key library file name and MD5 checksum.
     */
    private String dllFileName           = "KeyJava.dll";
    private String referenceDllFileHash  = "b84b08cbd45770846d97a2af0737aa24";
    /**
     * Linux USB hardware key library file name and MD5 checksum.
     */
    private String soFileName = "./jre/lib/amd64/libKeyJava.so";
    private String referenceSoFileHash = "be381ba36cf761135304c1898bc4b061";
    
    /**
     * Production mode and the name of the file which activates it.
     */
    private boolean modeProduction         = false;
    private String  productionKeyFileName  = ".production";
    
    /**
     *  Object for the USB hardware key library file.
     */
    private KeyObj mUniKey = null;
    
    /**
     * Is software licensing violated?
     */
    private boolean              isLicenseViolated  = false;
    
    private Nmpv2LicenseManager()
    {
        licensesContainer = new LicensesContainer(this);
    }
    
    /**
     * Return the object of the Nmpv2LicenenseManager class.
     * 
     * @return Returns the object of the Nmpv2LicenenseManager class.
     */
    public static Nmpv2LicenseManager getLicenseManager()
    {
        if (manager == null)
        {
            manager = new Nmpv2LicenseManager();
        }
        
        return manager;
    }
    
    /**
     * Initialize the licensing management classes. This function will be invoked during the startup procedure independently on the operational mode: NMP stand alone or Client-Server.
     */
    public void initLicenseManager()
    {
        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
        {
            /*
             * If NMP Client is running, try to get the NMP Server licensing data at the startup.
             * Schedule the task which will periodically check whether the server licensing is violated.
             */
            getServerLicenseContainerData();
            scheduleTestNmpClientLicenseViolationTask();
        }
        else // Standalone mode or NMP server.
        {
            mUniKey = new KeyObj();
            initLicensesFolder();
            checkSystemTime();
            setUsedUsbKey(true);
            scanLicensesFolder();
            initLicensesFolderWatcher();
            scheduleTestRecordsMaintenancePeriodTask();
            scheduleTestLicenseViolationTask();
            setSpecialModes();
        }
        
        if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
        {
            /*
             *  If NMP server is not running, schedule a one-time check whether there 
             *  are software records which will expire soon.
             */
            scheduleRecordsMaintenanceEndWarning();
        }
    }
    
    /**
     * Initialize the path to the licenses folder and create it if it is not existing.
     */
    private void initLicensesFolder()
    {
        licenses_folder_path = ApplicationLogic.getApplicationLogicInstance().getStaticAppPath() + "/" + license_directory_name;
        
        try
        {
            Path licensesFolderPath = Paths.get(licenses_folder_path);
          
            if (!Files.exists(licensesFolderPath, new LinkOption[]{ LinkOption.NOFOLLOW_LINKS }))
            {
                Files.createDirectory(licensesFolderPath);
            }
        } 
        catch (Exception e) 
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }
    
    /**
     * Test, whether the provided parameter describing the licensing model is contained in the table of supported licensing models.
     * 
     * @param  licensingModel  provided licensing model.
     * 
     * @return Returns true if provided licensing model is supported by the licensing platform.
     */
    public boolean isLicensingModelSupported(Definitions.LICENSING_MODEL licensingModel)
    {
        return ArrayUtils.contains(supportedLicensingModels, licensingModel);
    }
    
    /**
     * Determine the licensing model which needs to be applied for the current combination of available records,
     * 
     * @return  Licensing model which needs to be applied for the current combination of available records.
     */
    public Definitions.LICENSING_MODEL getUsedLicensingModel()
    {
        return licensesContainer.getUsedLicensingModel();
    }
    
    /**
     * Function returns the theoretically maximal possible number of managed devices based on the software variant.
     * 
     * @return  The theoretically maximal possible number of managed devices based on the software variant.
     */
    public int getMaxPossibleDeviceListSize()
    {
        switch (getSoftwareVariant())
        {
            case ENTERPRISE:
                {
                    if (isEvaluation()) // Evaluation
                    {
                        return isSoftwareInMaintenancePeriod()? 10 : 0;
                    }
                    else // Commercial
                    {
                        return -255;
                    }
                }
            case PROFESSIONAL:
                {
                    if (isEvaluation()) // Evaluation
                    {
                        return isSoftwareInMaintenancePeriod()? 10 : 0;
                    }
                    else // Commercial
                    {
                        return -255;
                    }
                }
            case STANDARD:
                {
                    if (isEvaluation()) // Evaluation
                    {
                        return isSoftwareInMaintenancePeriod()? 10 : 0;
                    }
                    else // Commercial
                    {
                        return 50;
                    }
                }
            default: return 0;
        }
    }
    
    /**
     * Function returns the maximal possible number of managed devices based on the software variant.
     * 
     * @return  The maximal possible number of managed devices based on the software variant.
     */
    public int getMaxPossibleNumberOfManagedDevices()
    {
        return (isLifetimeProductMaintenance() && !isEvaluation())?
               (getMaxPossibleDeviceListSize() == -255? Integer.MAX_VALUE : getMaxPossibleDeviceListSize()):
                licensesContainer.getMaxPossibleManagedDevicesCounter();
    }
    
    /**
     * Function returns the maximum number of devices that can be managed, based on the software variant and the licensing model.
     * 
     * @return  The maximum number of devices that can be managed.
     */
    public int getMaxDevicesForMaintenance()
    {
        return licensesContainer.getMaxDevicesForMaintenance();
    }
    
    /**
     * Function sets the number of managed devices ant datapoints table based on the software variant.
     */
    private void setManagementModeForManagedObjects()
    {
        setManagementModeForManagedDevices();
        setManagementModeForManagedDataPoints();
    }
    
    public void setManagementModeForManagedDevices()
    {
        if (!ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
        {
            if (isEvaluation() || (isLifetimeProductMaintenance() && !ReleaseInfo.getReleaseInfo().isSBM()))
            {
                DevicesList.getDevicesListInstance().setManagedDevices(getMaxPossibleNumberOfManagedDevices(), getMaxDevicesForMaintenance());
            }
            else
            {
                DevicesList.getDevicesListInstance().setManagedDevices(getMaxPossibleNumberOfManagedDevices(), -1);
            }
        }
    }
    
    public void setManagementModeForManagedDataPoints()
    {
        if (ReleaseInfo.getReleaseInfo().isSBM())
        {
            if (NmpServer.getNmpServerInstance().isActiveStatus())
            {
                if (isEvaluation() || isLifetimeProductMaintenance())
                {
                    SmartOfficeModelController.getSmartOfficeModelController().setManagedDataPoints(getMaxDatapointsForMaintenance());
                }    
            }
        }
    }
    
    /**
     * Function returns the current number of managed devices.
     * 
     * @return  The current number of managed devices.
     */
    public int getCurrentNumberOfManagedDevices()
    {
        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
        {
            try 
            {
                return ClientCommands.getClientCommands().getNmpServerLicense().getNmpServerNumberOfManagedDevices();
            } 
            catch (Exception e) 
            {
                return -1;
            }
        }
        else
        {
            return DevicesList.getDevicesListInstance().getNumberOfManagedDevices();
        }
    }
    
    /**
     * Function returns 'true' if the maximum allowed number of devices is violated. Otherwise 'false' is returned.
     * 
     * @return Returns 'true' if the maximum allowed number of devices is violated. Otherwise 'false' is returned.
     */
    public boolean isNumberOfManagedDevicesViolated()
    {
        int allowedManagedDevicesCount = ((isLifetimeProductMaintenance() && !isEvaluation())?
                                          getMaxPossibleNumberOfManagedDevices():
                                          getMaxDevicesForMaintenance());
        
        int currentManagedDevicesCount = getCurrentNumberOfManagedDevices();
        
        if (currentManagedDevicesCount > allowedManagedDevicesCount)
        {   
            return true;
        }
        
        return false;
    }
    
    /**
     * Function returns the theoretically maximal possible number of managed datapoints based on the software variant.
     * 
     * @return  The theoretically maximal possible number of managed datapoints based on the software variant.
     */
    public int getMaxPossibleDataPointListSize()
    {
        switch (getSoftwareVariant())
        {
            case ENTERPRISE:
                {
                    if (isEvaluation()) // Evaluation
                    {
                        return isSoftwareInMaintenancePeriod()? 50 : 0;
                    }
                    else // Commercial
                    {
                        return -255;
                    }
                }
            default: return 0;
        }
    }
    
    /**
     * Function returns the maximal possible number of managed datapoints based on the software variant.
     * 
     * @return  The maximal possible number of managed datapoints based on the software variant.
     */
    public int getMaxPossibleNumberOfManagedDatapoints()
    {
        return (isLifetimeProductMaintenance() && !isEvaluation())?
               (getMaxPossibleDataPointListSize() == -255? Integer.MAX_VALUE : getMaxPossibleDataPointListSize()):
                licensesContainer.getMaxPossibleManagedDatapointsCounter();
    }
    
    /**
     * Function returns the maximum number of datapoints that can be managed, based on the software variant and the licensing model.
     * 
     * @return  The maximum number of datapoints that can be managed.
     */
    public int getMaxDatapointsForMaintenance()
    {
        return licensesContainer.getMaxDatapointsForMaintenance();
    }
    
    /**
     * Function returns the current number of managed datapoints.
     * 
     * @return  The current number of managed datapoints.
     */
    public int getCurrentNumberOfManagedDatapoints()
    {
        if (!ReleaseInfo.getReleaseInfo().isSBM())
        {
            return 0;
        }
        
        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
        {
            try 
            {
                return ClientCommands.getClientCommands().getNmpServerLicense().getNmpServerNumberOfManagedDevices();
            } 
            catch (Exception e) 
            {
                return -1;
            }
        }
        else
        {
            return NmpServer.getNmpServerInstance().isActiveStatus()? 
                   SmartOfficeModelController.getSmartOfficeModelController().getNumberOfDatapoints() : 
                   -1;
        }
    }
    
    /**
     * Function returns 'true' if the maximum allowed number of datapoints is violated. Otherwise 'false' is returned.
     * 
     * @return Returns 'true' if the maximum allowed number of datapoints is violated. Otherwise 'false' is returned.
     */
    public boolean isNumberOfManagedDatapointsViolated()
    {
        if (!ReleaseInfo.getReleaseInfo().isSBM())
        {
            return false;
        }
            
        int allowedManagedDatapointsCount = ((isLifetimeProductMaintenance() && !isEvaluation())?
                                             getMaxPossibleNumberOfManagedDatapoints():
                                             licensesContainer.getMaxDatapointsForMaintenance());
        
        if (isLifetimeProductMaintenance() || isEvaluation())
        {
            int currentManagedDatapointsCount = getCurrentNumberOfManagedDatapoints();
            
            if (currentManagedDatapointsCount > allowedManagedDatapointsCount)
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Returns the date of expiration of the software maintenance in the "yyyy-MM-dd" format. 
     * 
     * @return  The date of expiration of the software maintenance in the "yyyy-MM-dd" format. 
     */
    public String getEndOfSoftwareMaintenanceDate()
    {
        if (isLifetimeProductMaintenance() && !isEvaluation())
        {
            return "Lifetime";
        }
        
        long endOfMaintenanceTimestamp = licensesContainer.getEndOfProductMaintenanceTimestamp();
        Date endOfMaintenance = new Date(endOfMaintenanceTimestamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");       
        
        return format.format(endOfMaintenance);
    }
    
    /**
     * If current NMP date is within the software maintenance activation period, return "true". Otherwise return "false".
     * 
     * @return  Returns "true" if current NMP date is within the software maintenance activation period, otherwise "false".
     */
    public boolean isSoftwareInMaintenancePeriod()
    {
        if (isLifetimeProductMaintenance() && !isEvaluation())
        {
            return true;
        }
        
        try
        {
            long now = Calendar.getInstance().getTimeInMillis();
            long endOfMaintenanceTimestamp = licensesContainer.getEndOfProductMaintenanceTimestamp();
            
            if (now < endOfMaintenanceTimestamp)
            {   
                return true;
            }
            
            return false;
        }
        catch (Exception e) 
        {
            NmpLogManager.getLogManager().debugLog(e);
            
            return false;
        }
    }
    
    /**
     * Function returns true if the provided software release can be used with the available license. 
     * 
     * @return  true if the provided software release can be used with the available license. 
     */
    public boolean isSoftwareReleaseUsagePossible(long releaseDate)
    {
        if (isEvaluation())
        {
            return isSoftwareInMaintenancePeriod();
        }
        
        if (isLifetimeProductMaintenance())
        {
            return true;
        }
        
        try
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");  
            long softwareReleaseTimestamp = format.parse(Long.toString(releaseDate)).getTime();
            long endOfMaintenanceTimestamp = licensesContainer.getEndOfProductMaintenanceTimestamp();
            
            if (softwareReleaseTimestamp < endOfMaintenanceTimestamp)
            {   
                return true;
            }
            
            return false;
        }
        catch (Exception e) 
        {
            NmpLogManager.getLogManager().debugLog(e);
            
            return false;
        }
    }
    
    /**
     * Function returns true if no license activation key is allowed.
     * 
     * @return  true if no license activation key is allowed.
     */
    public boolean isNoLicenseActivationKeyAllowed()
    {
        return licensesContainer.isNoLicenseActivationKeyAllowed();
    }
    
    /**
     * Function returns true if there is at least one license with usb hardware key activation.
     * 
     * @return  true if at least one license requires USB hardware key activation.
     */
    public boolean isAnyLicenseWithUsbKeyActivation()
    {
        return licensesContainer.isAnyLicenseWithUsbKeyActivation();
    }
    
    /**
     * If system is in evaluation mode, return "true". Otherwise return "false".
     * 
     * @return  Returns "true" if system is in evaluation mode, otherwise "false".
     */
    public boolean isEvaluation()
    {
        return licensesContainer.isEvaluation();
    }
    
    /**
     * If system is in product maintenance lifetime mode, return "true". Otherwise return "false".
     * 
     * @return  Returns "true" if system is in product maintenance lifetime mode, otherwise "false".
     */
    public boolean isLifetimeProductMaintenance()
    {
        return licensesContainer.isLifetimeProductMaintenance();
    }
    
    /**
     * Function returns the remaining days till the end of the NMP maintenance activation.
     * 
     * @return  The remaining days till the end of the NMP maintenance activation.
     */
    public long getRemainingProductMaintenanceDays()
    {
        Date date = new Date(licensesContainer.getEndOfProductMaintenanceTimestamp());

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        
        LocalDate now = LocalDate.now();
        LocalDate maintenance_end = LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

        if (now.compareTo(maintenance_end) < 0)
        {
            return ChronoUnit.DAYS.between(now, maintenance_end);
        }

        return 0;
    }
  
    /**
     * Function returns the days/months/years after the NMP maintenance has expired.
     * 
     * @return The days/months/years after the NMP maintenance has expired or 0.
     */
    public long getProductOutOfMaintenanceDays(ChronoUnit unit)
    {
        Date date = new Date(licensesContainer.getEndOfProductMaintenanceTimestamp());

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        
        LocalDate now = LocalDate.now();
        LocalDate maintenance_end = LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

        if (now.compareTo(maintenance_end) > 0)
        {
            return unit.between(maintenance_end, now);
        }

        return 0;
    }
    
    /**
     * Test, whether the provided maintenance start date is in the allowed range.
     * 
     * @param maintenance_start_date_timestamp  Provided maintenance start date timestamp.
     * 
     * @return  Returns 'true' if the provided maintenance start date is in the allowed range.
     */
    public boolean isMaintenanceStartDateInRange(long maintenance_start_date_timestamp)
    {
        return isMaintenanceStartDateInRange(licensesContainer.getEndOfProductMaintenanceTimestamp(), maintenance_start_date_timestamp);
    }
    
    /**
     * Test, whether the provided maintenance start date is in the allowed range. Every start date is currently accepted.
     * 
     * @param maintenance_end_date_timestamp    Completion timestamp of the current maintenance period.
     * @param maintenance_start_date_timestamp  Provided maintenance start date timestamp.
     * 
     * @return  Always 'true'.
     */
    public boolean isMaintenanceStartDateInRange(long maintenance_end_date_timestamp, long maintenance_start_date_timestamp)
    {
        return true;
    }
    
    /**
     * Return the software class of the current license or the software class of the release if no license is available.
     * 
     * @return  Return the software class of the current license or the software class of the release if no license is available.
     */
    public Definitions.SOFTWARE_CLASS getSoftwareClass()
    {
        Definitions.SOFTWARE_CLASS license_software_class = licensesContainer.getSoftwareClass();
        if (license_software_class != null)
        {
            return license_software_class;
        }
        
        return Definitions.SOFTWARE_CLASS.valueOf(ReleaseInfo.getReleaseInfo().getSoftwareClass());
    }
    
    /**
     * Return the software variant of the current license or the unknown variant if no license is available.
     * 
     * @return  Return the software variant of the current license or the unknown variant if no license is available.
     */
    public Definitions.SOFTWARE_VARIANT getSoftwareVariant()
    {
        Definitions.SOFTWARE_VARIANT license_software_variant = licensesContainer.getSoftwareVariant();
        if (license_software_variant != null)
        {
            return license_software_variant;
        }
        
        return Definitions.SOFTWARE_VARIANT.UNKNOWN;
    }
    
    /**
     * Return the software branding of the current license or OEM if no license is available.
     * 
     * @return  Return the software branding of the current license or OEM if no license is available.
     */
    public Definitions.SOFTWARE_BRANDING getSoftwareBranding()
    {
        Definitions.SOFTWARE_BRANDING license_software_branding = licensesContainer.getSoftwareBranding();
        if (license_software_branding != null)
        {
            return license_software_branding;
        }
        
        return Definitions.SOFTWARE_BRANDING.OEM;
    }
    
    /**
     * Test, whether the NMP client and NMP server are of the same software class.
     * 
     * @return  Return true if both client and server are of the same software class.
     */
    public boolean isClientServerSoftwareClassMatch()
    {
        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
        {
            int softwareClass_client = ReleaseInfo.getReleaseInfo().getSoftwareClass();
            int softwareClass_server = ClientCommands.getClientCommands().getNmpServerLicense().getNmpServerSoftwareClass();
            
            if (softwareClass_client == softwareClass_server)
            {
                return true;
            }
            
            return false;
        }
        
        return true;
    }
    
    /**
     * Test, whether the active license belongs to the STANDARD software variant.
     * 
     * @return  Returns True, if the active license belongs to the STANDARD software variant.
     */
    public boolean isStandardVariant()
    {
        return Definitions.SOFTWARE_VARIANT.STANDARD.equals(getSoftwareVariant());
    }
    
    /**
     * Test, whether the active license belongs to the PROFESSIONAL software variant.
     * 
     * @return  Returns True, if the active license belongs to the PROFESSIONAL software variant.
     */
    public boolean isProfessionalVariant()
    {
        return Definitions.SOFTWARE_VARIANT.PROFESSIONAL.equals(getSoftwareVariant());
    }
    
    /**
     * Test, whether software licensing is violated.  
     * 
     * @return  Returns 'true' if software licensing is violated. Returns 'false' on no violation.
     */
    public boolean isLicenseViolated()
    {
        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
        {
            try 
            {
                return ClientCommands.getClientCommands().getNmpServerLicense().isServerLicenseVilated();
            } 
            catch (Exception e) 
            {
                return false;
            }
        }
        else
        {
            boolean licenseViolation_numberOfManagedDevices = isNumberOfManagedDevicesViolated();
            boolean licenseViolation_numberOfManagedDatapoints = isNumberOfManagedDatapointsViolated();
            boolean licenseViolation_releaseUsageRights = !isSoftwareReleaseUsagePossible(ReleaseInfo.getReleaseInfo().getReleaseDate());
            
            if (licenseViolation_numberOfManagedDevices ||
                licenseViolation_numberOfManagedDatapoints ||
                licenseViolation_releaseUsageRights)
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * For each license record check whether it will expire in the certain (exact or less than provided) number of days.
     * return 'true' if at least one license record will expire.
     * 
     * @param exactDays 'true' for the warning message if a product/expansion pack will expire in the exact number of days.
     *                  'false' for the warning message if a product/expansion pack will expire in less than the required number of days.
     * 
     * @return 'true' if at least one license record will expire.
     */
    public boolean anyRecordExpireInNumberOfDays(int days, boolean exactDays)
    {   
        boolean expirationWarning = licensesContainer.anyRecordExpireInNumberOfDays(days, exactDays);
        
        return expirationWarning;
    }

    /**
     * Return the license entries.
     * 
     * @return  Return the license entries.
     */
    public List<LicenseEntry> getLicenseEntries()
    {
        return licensesContainer.getLicenseEntries();
    }

    /**
     * Return the license records.
     * 
     * @return  Return the license records.
     */
    public List<RecordEntry> getLicenseRecords()
    {
        return licensesContainer.getLicenseRecords();
    }

    /**
     * Returns the product license holder.
     * 
     * @return Returns the product license holder.
     */
    public String getProductLicenseHolder()
    {
        return licensesContainer.getProductLicenseHolder();
    }
    
    /**
     * Returns true if there is a valid product record available.
     * 
     * @return Returns true if there is a valid product record available.
     */
    public boolean isValidProductRecordAvailable()
    {
        return licensesContainer.isValidProductLicenseAvailable();
    }
    
    /**
     * Query the NMP server in case of the NMP client mode to get the needed licensing information.
     */
    private void getServerLicenseContainerData()
    {
        try 
        {
            getUsedUsbKey(false);
            
            Object[] licenseContainerData = ClientCommands.getClientCommands().getNmpServerLicense().getNmpServerLicenseContainerData();
            licensesContainer.setLicenseEntriesList((List<LicenseEntry>)licenseContainerData[0]);
            licensesContainer.setLicenseRecordsList((List<RecordEntry>)licenseContainerData[1]);
            licensesContainer.updateUsageRights();
        } 
        catch (Exception e) 
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    /**
     * Register the instance of the class, responsible for display information about the licenses status.
     * 
     * @param licenseManagerGUI  Instance of the class, responsible for display information about the licenses status.
     */
    public void registerLicenseManagerGUI(LicenseManagerGUI licenseManagerGUI)
    {	
        this.licenseManagerGUI = licenseManagerGUI;
    }

    /**
     * Unregister the instance of the class, responsible for display information about the licenses status.
     */
    public void unregisterLicenseManagerGUI()
    {	
        this.licenseManagerGUI = null;
    }

    /**
     * Update the view of Nmpv2LicenseManager GUI if registered.
     */
    private void updateLicenseManagerGUI()
    {
        if (licenseManagerGUI != null)
        {
            licenseManagerGUI.refresh();
        }
    }

    /**
     * Return the status of the Nmpv2LicenseManager GUI registration.
     * 
     * @return  true if Nmpv2LicenseManager GUI is registered.
     */
    public boolean isLicenseManagerGUIRegistered()
    {	
        if (licenseManagerGUI != null)
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Update the license container structure in the memory according to the source license file event.
     * 
     * @param filePath          Path to the license file.
     * @param mode     Type of the licensing file event.
     * 
     * @return Return the status of the new license entry addition.
     */
    public Definitions.RETURN_CODE updateLicensesContainer(Path filePath, Definitions.LICENSE_ENTRY_UPDATE_MODE mode)
    {
        Definitions.RETURN_CODE status = Definitions.RETURN_CODE.UNKNOWN;
       
        if (filePath.getFileName().toString().equals(timeFileName)     || // Ignore the special files related to software licensing.
            filePath.getFileName().toString().equals(productionKeyFileName))
        {
            return status;
        }

        if (mode == Definitions.LICENSE_ENTRY_UPDATE_MODE.ENTRY_CREATE || 
            mode == Definitions.LICENSE_ENTRY_UPDATE_MODE.ENTRY_MODIFY)
        {
            // Add / modify the license entry.
            License license = readLicenseFile(filePath.toFile());
            if (license != null)
            {
                switch (mode)
                {
                    case ENTRY_CREATE:
                        status = licensesContainer.createLicense(filePath.getFileName().toString(), license);
                        updateLicenseManagerGUI();
                        break;
                        
                    case ENTRY_MODIFY:
                        status = licensesContainer.modifyLicense(filePath.getFileName().toString(), license);
                        updateLicenseManagerGUI();
                        break;
                        
                    default:
                        break;
                    }
            }
            else
            {
                status = Definitions.RETURN_CODE.WRONG_FILE_FORMAT;
            }
        }
        else if (mode == Definitions.LICENSE_ENTRY_UPDATE_MODE.ENTRY_DELETE)
        {
            // Delete the license entry.
            status = licensesContainer.deleteLicense(filePath.getFileName().toString());
            updateLicenseManagerGUI();
        }

        /*
         * Report about the operation result.
         */
        if (status == Definitions.RETURN_CODE.ADDED)
        {
            setManagementModeForManagedObjects();
            EventManager.getEventManager().licenseManagerEvent(1, Localization.Nmpv2LicenseManager_4 + ": " + filePath.getFileName().toString());
        }
        else if (status == Definitions.RETURN_CODE.ADDED_COPY)
        {
            EventManager.getEventManager().licenseManagerEvent(0, Localization.Nmpv2LicenseManager_6 + ": " + filePath.getFileName().toString());
        }
        else if (status == Definitions.RETURN_CODE.ALREADY_ADDED)
        {
            EventManager.getEventManager().licenseManagerEvent(0, Localization.Nmpv2LicenseManager_8 + ": " + filePath.getFileName().toString());
        }
        else if (status == Definitions.RETURN_CODE.MODIFIED)
        {
            setManagementModeForManagedObjects();
            EventManager.getEventManager().licenseManagerEvent(0, Localization.Nmpv2LicenseManager_10 + ": " + filePath.getFileName().toString());
        }
        else if (status == Definitions.RETURN_CODE.WRONG_FILE_FORMAT)
        {
            EventManager.getEventManager().licenseManagerEvent(2, Localization.Nmpv2LicenseManager_12 + ": " + filePath.getFileName().toString());
        }
        else if (status == Definitions.RETURN_CODE.DELETED)
        {
            setManagementModeForManagedObjects();
            EventManager.getEventManager().licenseManagerEvent(0, Localization.Nmpv2LicenseManager_14 + ": " + filePath.getFileName().toString());
        }
        
        return status;
    }
    
    /**
     * Scan the folder for the licensing files on startup.
     */
    private void scanLicensesFolder()
    {
        File licensesFolder = new File(licenses_folder_path);
        
        if (licensesFolder != null)
        {
            if (licensesFolder.exists())
            {
                for (File file : licensesFolder.listFiles())
                {
                    if (file.isFile())
                    {
                        
                        updateLicensesContainer(Paths.get(file.getAbsolutePath()), Definitions.LICENSE_ENTRY_UPDATE_MODE.ENTRY_CREATE);
                    }
                }
            }
        }  
    }

    /**
     * Read the file and return the corresponding licence structure.
     * 
     * @param licenseFile  License file.
     * 
     * @return Return the corresponding licence structure.
     */
    private License readLicenseFile(File licenseFile)
    {
        License license = null;

        if (licenseFile != null)
        {
            if (licenseFile.exists())
            {
                try
                {
                    byte[] encrypted_xml_license_file = Files.readAllBytes(Paths.get(licenseFile.getPath()));
                    byte[] decrypted_xml_license_file = decrypt(encrypted_xml_license_file);
                    
                    if (decrypted_xml_license_file != null)
                    {
                        decrypted_xml_license_file = (new String(decrypted_xml_license_file)).trim().getBytes();
                        JAXBContext jaxbContext = JAXBContext.newInstance(License.class);
                        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
                        license = (License) jaxbUnmarshaller.unmarshal(new ByteArrayInputStream(decrypted_xml_license_file));
                    }
                }
                catch (Exception e) 
                {
                    NmpLogManager.getLogManager().debugLog(e);
                }
            }
        }

        return license;
    }
    
    /**
     * Decrypt the license file.
     * 
     * @param encrypted  Encrypted file.
     * 
     * @return Decrypted file or null on failure.
     */
    private byte[] decrypt(byte[] encrypted)
    {
        byte[] decrypted = null;
        
        /*
         * Try RSA first.
         */
        decrypted = decrypt_rsa(encrypted);
        
        if (decrypted == null)    
        {
            /*
             *  Try AES.
             */
            decrypted = decrypt_aes(encrypted);
        }
        
        return decrypted;
    }
    
    /**
     * Decrypt the license file. - RSA version
     * 
     * @param encrypted  Encrypted file.
     * 
     * @return Decrypted file or null on failure.
     */
    private byte[] decrypt_rsa(byte[] encrypted)
    {
        try
        {
            /*
             *  Convert  to bytes.
             */
            byte[] bytes_encrypted = Base64.getDecoder().decode(encrypted);
            
            /*
             * Split into chunks.
             */
            int chunksize = 256;
            byte[][] chunks_encrypted = new byte[(int)Math.ceil(bytes_encrypted.length / (double)chunksize)][chunksize];
            int start = 0;
            for(int i = 0; i < chunks_encrypted.length;i++) 
            {
                chunks_encrypted[i] = Arrays.copyOfRange(bytes_encrypted, start, start + chunksize);
                start += chunksize;
            }
            
            /*
             * Read the RSA public key and make sure it has the correct format.
             */
            byte[] keyBytes = Files.readAllBytes(new File("./resources/public_licgen_key.pem").toPath());
            keyBytes = Base64.getMimeDecoder().decode(keyBytes);
            
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey)kf.generatePublic(spec);
            
            /*
             * Decrypt the chunks.
             */
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            cipher.init (Cipher.DECRYPT_MODE, publicKey);
            
            ByteArrayOutputStream byteArrayoOutputStream = new ByteArrayOutputStream();
            for(int i = 0; i < chunks_encrypted.length;i++) 
            {
                byteArrayoOutputStream.write(cipher.doFinal(chunks_encrypted[i]));
            }
            byte[] decrypted = byteArrayoOutputStream.toByteArray();
            
            return decrypted;
        }
        catch (Exception e)
        {
            NmpLogManager.getLogManager().debugLog(e);
        }

        return null;
    }
    
    /**
     * Decrypt the license file. - AES version
     * 
     * @param encrypted  Encrypted file.
     * 
     * @return Decrypted file or null on failure.
     */
    private byte[] decrypt_aes(byte[] encrypted)
    {
        try
        {
            String secret = "<AES_SECRET_KEY>";
            String iv  =    "<AES_INIT_VECTR>";

             SecretKeySpec keySpec = new SecretKeySpec(secret.getBytes(), "AES");
             IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
             Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
             cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
             byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted));

            return decrypted;
        }
        catch (Exception e)
        {
            NmpLogManager.getLogManager().debugLog(e);
        }

        return null;
    }

    /**
     * Delete the license file from licenses directory.
     * 
     * @param entry  Reference to the license entry related to the removed file.
     */
    public void deleteLicenseFile(LicenseEntry entry)
    {
        try 
        {
            String fileName = entry.getFile_name();
            
            if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
            {
                ClientCommands.getClientCommands().getNmpServerLicense().deleteLicenseFile(fileName);
                
                /*
                 * Wait one second before fetching the updated licensing data from the NMP server.
                 */
                try
                {
                    Thread.sleep(1000); // [ms]
                }
                catch(Exception e)
                {
                    ;
                }
                getServerLicenseContainerData();
                updateLicenseManagerGUI();
            }
            else
            {
                Files.deleteIfExists(Paths.get(licenses_folder_path + "/" + fileName));
            }
        }
        catch (Exception e) 
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }
    
    /**
     * Delete the license file from licenses directory.
     * 
     * @param fileName  Name of the license file to be removed.
     * 
     * @return Returns true if no error occurred during the deletion, otherwise false.
     * 
     */
    public boolean deleteLicenseFile(String fileName)
    {
        try 
        {
           Files.deleteIfExists(Paths.get(licenses_folder_path + "/" + fileName));
        }
        catch (Exception e) 
        {  
          NmpLogManager.getLogManager().debugLog(e);
          
          return false;
        }
        
        return true;
    }
    
    /**
     * Add license file to license directory.
     * 
     * @param licenseFilePath  Path to the file container lincese data.
     * 
     * @return Return a stringified information about the success or the operation failure during installation of the new license.
     */
    public String installLicenseFile(Path licenseFilePath)
    {
        try
        {
            File file = licenseFilePath.toFile();
            
            if (file == null)
            {
                return "NULL file!";
            }
            
            License license = readLicenseFile(file);

            if (license != null)
            {
                /*
                 * Check whether the installation of the new license is allowed or not.
                 */
                boolean newLicenseCanBeInstalled = true;
                String errorMessage = null;
                
                if (!isValidProductRecordAvailable())
                {
                    /*
                     * Software currently does not have the valid product record. Test, whether the new license can be installed.
                     */
                    LicenseEntry licenseEntry = new LicenseEntry(file.getName(), license);
                    
                    if (licenseEntry.getType() == Definitions.LICENSE_TYPE.EVALUATION)    
                    {
                        /*
                         * Maintenance state of the EVALUATION license is defined by its product or product lifetime record.
                         */
                        boolean isInMaintenancePeriod = true;
                        List<com.selvevio.licenseManager.v2.license.Record> records = license.getRecords().getRecords_list();
                            
                        for (com.selvevio.licenseManager.v2.license.Record record : records)
                        {
                            RecordEntry recordEntry = new RecordEntry(licenseEntry, record);
                            
                            if (recordEntry.getRecordType() == Definitions.RECORD_TYPE.PRODUCT_LIFETIME)
                            {
                                isInMaintenancePeriod = recordEntry.isInMaintenancePeriod();
                                break;
                            }
                            else if(recordEntry.getRecordType() == Definitions.RECORD_TYPE.PRODUCT)
                            {
                                isInMaintenancePeriod = recordEntry.isInMaintenancePeriod();
                                break;    
                            }
                        }
                        
                        if (!isInMaintenancePeriod)
                        {
                            errorMessage = Localization.Nmpv2LicenseManager_19;
                            newLicenseCanBeInstalled = false;
                        }
                    }
                    else
                    {
                        /*
                         * New commercial license installation is allowed only if it contains a product or product lifetime record!
                         */
                        boolean newLicenseContainsValidProductRecord = false;
                        List<com.selvevio.licenseManager.v2.license.Record> records = license.getRecords().getRecords_list();
                        
                        for (com.selvevio.licenseManager.v2.license.Record record : records)
                        {
                            if (Definitions.RECORD_TYPE.valueOf(record.getRecord_type()) == Definitions.RECORD_TYPE.PRODUCT ||
                                Definitions.RECORD_TYPE.valueOf(record.getRecord_type()) == Definitions.RECORD_TYPE.PRODUCT_LIFETIME)
                            {
                                newLicenseContainsValidProductRecord = true;
                                break;
                            }
                        }
                        
                        if (!newLicenseContainsValidProductRecord)
                        {
                            errorMessage = Localization.Nmpv2LicenseManager_20;
                            newLicenseCanBeInstalled = false;
                        }
                    }
                }
                
                if (newLicenseCanBeInstalled)
                {
                    if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
                    {
                        byte[] bytes = FileUtils.readFileToByteArray(file);
                        
                        String result = ClientCommands.getClientCommands().getNmpServerLicense().installNewLicense(file.getName(), bytes);
                        if (result == null)
                        {
                            getServerLicenseContainerData();
                            updateLicenseManagerGUI();
                        }
                        
                        return result;
                    }
                    else
                    {
                        Files.copy(licenseFilePath, Paths.get(licenses_folder_path + "/" + licenseFilePath.getFileName().toString()));
                        EventManager.getEventManager().licenseManagerEvent(0, Localization.Nmpv2LicenseManager_30 + ": " + licenseFilePath.getFileName().toString());
                        
                        /*
                         * Wait one second after copying the license file.
                         */
                        try
                        {
                            Thread.sleep(1000); // [ms]
                        }
                        catch(Exception e)
                        {
                            ;
                        }
                    }
                }
                else
                {
                    return errorMessage;
                }
            }
            else 
            {
                return Localization.Nmpv2LicenseManager_16 + ": " + file.getName();
            }
        }
        catch (Exception e) 
        {
           return e.getClass().getSimpleName()  + "\n" + e.getMessage();
        }
        
        return null;
    }
    
    /**
     * Add license file to license directory.
     * 
     * @param fileName          Name of the file container lincese data.
     * @param licenseFileBytes  Bytes of the file container lincese data.
     * 
     * @return Return a stringified information about the success or the operation failure during installation of the new license.
     */
    public String installLicenseFile(String fileName, byte[] licenseFileBytes)
    {
        try
        {
           ByteArrayInputStream bais = new ByteArrayInputStream(licenseFileBytes);
           
           Files.copy(bais, Paths.get(licenses_folder_path + "/" + fileName)); 
           
           EventManager.getEventManager().licenseManagerEvent(0, Localization.Nmpv2LicenseManager_35 + ": " + fileName);
           
           /*
            * Wait one second after copying the license file.
            */
           try
           {
               Thread.sleep(1000); // [ms]
           }
           catch(Exception e)
           {
               ;
           }
           
           bais.close();
        } 
        catch (Exception e) 
        {
           return e.getClass().getSimpleName() + "\n" + e.getMessage();
        }
        
        return null;
    }
    
    /**
     * Verify whether a single license file can be applied.
     * 
     * @param licenseFile  Source license file.
     * @param validProductRecordRequired  'true' if the license file must contain a valid product record.
     * 
     * @return Returns the verification status of the license file.
     */
    public Definitions.LICENSE_FILE_STATUS checkLicenseFile(File licenseFile, boolean validProductRecordRequired)
    {
        if (licenseFile != null)
        {
            License license = readLicenseFile(licenseFile);

            if (license != null)
            {
                if (license.getUnique_system_key() != null)
                {
                    if (!license.getUnique_system_key().equals(getUsedSystemKey()))
                    {
                        return Definitions.LICENSE_FILE_STATUS.UNIQUE_SYSTEM_KEY_ACTIVATION_KEY_MISMATCH;
                    }
                }
                
                if (license.getUsb_key() != -1 && license.getUsb_key() != 0)
                {
                    if (license.getUsb_key() != getUsedUsbKey(true))
                    {
                        return Definitions.LICENSE_FILE_STATUS.USB_ACTIVATION_KEY_MISMATCH;
                    }
                }

                if (license.getMeta().getSoftware_class() != -1 && license.getMeta().getSoftware_class() != ReleaseInfo.getReleaseInfo().getSoftwareClass())
                {
                    return Definitions.LICENSE_FILE_STATUS.SOFTWARE_CLASS_MISMATCH;
                }
                
                if (validProductRecordRequired)
                {
                    LicenseEntry licenseEntry = new LicenseEntry(null, license);
                    Records records = license.getRecords();
                    
                    if (records != null)
                    {
                        List<com.selvevio.licenseManager.v2.license.Record> records_list = records.getRecords_list();
                        
                        if (records_list != null)
                        {
                            RecordEntry productRecordEntry = null;
                            
                            for (com.selvevio.licenseManager.v2.license.Record record : records_list)
                            {
                                RecordEntry recordEntry = new RecordEntry(licenseEntry, record);
                                
                                if (recordEntry.getRecordType().equals(Definitions.RECORD_TYPE.PRODUCT) ||
                                    recordEntry.getRecordType().equals(Definitions.RECORD_TYPE.PRODUCT_LIFETIME))
                                {
                                    productRecordEntry = recordEntry;
                                    break;
                                }
                            }
                
                            /*
                             * The check succeeds for a PRODUCT LIFETIME record, or for a PRODUCT record
                             * whose maintenance end is not before the release date of the software in use.
                             */
                            if (productRecordEntry != null)
                            {
                                if (productRecordEntry.getRecordType().equals(Definitions.RECORD_TYPE.PRODUCT_LIFETIME))
                                {
                                    return Definitions.LICENSE_FILE_STATUS.FILE_OK;
                                }
                                else
                                {
                                    try
                                    {
                                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");  
                                        long softwareReleaseTimestamp = format.parse(Long.toString(ReleaseInfo.getReleaseInfo().getReleaseDate())).getTime();
                                        long endOfMaintenanceTimestamp = productRecordEntry.getMaintenance_end_date_timestamp();
                                        
                                        return (softwareReleaseTimestamp > endOfMaintenanceTimestamp)?
                                                Definitions.LICENSE_FILE_STATUS.OUT_OF_MAINTENANCE:
                                                Definitions.LICENSE_FILE_STATUS.FILE_OK;
                                    }
                                    catch (Exception e) 
                                    {
                                        NmpLogManager.getLogManager().debugLog(e);
                                        
                                        return Definitions.LICENSE_FILE_STATUS.OUT_OF_MAINTENANCE;
                                    }
                                }
                            }
                        }
                    }
                        
                    return Definitions.LICENSE_FILE_STATUS.NO_VALID_PRODUCT_RECORD;
                }
                
                return Definitions.LICENSE_FILE_STATUS.FILE_OK;
            }
        }
        
        return Definitions.LICENSE_FILE_STATUS.WRONG_FILE;
    }
    
    /**
     * Function returns true if system time is valid (not manipulated).
     * 
     * @return  true if system time is valid (not manipulated).
     */
    public boolean isSystemTimeValid()
    {
        if (systemTimeStatus == Definitions.TIME_STATUS.VALID)
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Check whether the system time appears to be correct by validating that the current time is not earlier
     * than the stored one.
     * 
     * The system time will be considered to be incorrect only if it is back dated by more than 12 hours.
     * A newer current time is stored as the last known timestamp.
     */
    private void checkSystemTime() 
    {
        Date current = new Date();
        Date current_withToleration = DateUtils.addHours(current, 12);
        long currentTimestamp = current.getTime();
        long currentTimestamp_withOffset = current_withToleration.getTime();
        
        if (systemTimeStatus == Definitions.TIME_STATUS.UNINITIALIZED)
        {
            readTimestampsFile();
            
            if (lastTimestamp == Definitions.TIME_STATUS.NO_TIME_FILE.getValue())
            {
                lastTimestamp = currentTimestamp;
            }
        }
        
        if (currentTimestamp_withOffset < lastTimestamp)
        {
            /*
             * System time was set back.
             */
            systemTimeStatus = Definitions.TIME_STATUS.INVALID;
        }
        else
        {
            systemTimeStatus = Definitions.TIME_STATUS.VALID;
            
            if (currentTimestamp > lastTimestamp) 
            {
                setCurrentTimestamp(currentTimestamp);
            }
        }
    }
    
    /**
     * Store the current timestamp.
     * 
     * @param currentTimestamp  Current timestamp. 
     */
    private void setCurrentTimestamp(long currentTimestamp)
    {
        lastTimestamp = currentTimestamp;
        writeTimestampsFile();
    }

    /**
     * Set the starting date of the license violation period by storing the current time stamp in the file.
     */
    private void setLicenseViolationStartTimestamp()
    {
        /*
         * Store the current timestamp. 
         */
        Date current = new Date();
        long currentTimestamp = current.getTime();
        licenseViolationStartTimestamp = currentTimestamp;
        
        writeTimestampsFile();
    }

    /**
     * Mark the end of the license violation period by clearing the corresponding record in the file.
     */
    private void clearLicenseViolationStartTimestamp()
    {
        /*
         * Clear the timestamp of the violation period. 
         */
        licenseViolationStartTimestamp = NO_LICENSE_VIOLATION;
        
        writeTimestampsFile();
    }
    
    /**
     * Get the duration of the licensing violation period in days.
     * 
     * @return  Return the duration of the licensing violation period in days. If no license violation period
     *          has been started, return 0.
     */
    public long getLicenseViolationPeriod()
    {
        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
        {
            try 
            {
                return ClientCommands.getClientCommands().getNmpServerLicense().getLicenseViolationPeriod();
            } 
            catch (Exception e) 
            {
                return NO_LICENSE_VIOLATION;
            }
        }
        else
        {
            if (licenseViolationStartTimestamp != NO_LICENSE_VIOLATION)
            {
                Date startLicenseViolationDate = new Date(licenseViolationStartTimestamp);
                Calendar startLicenseViolationCal = Calendar.getInstance();
                startLicenseViolationCal.setTime(startLicenseViolationDate);
                
                LocalDate now = LocalDate.now();
                LocalDate startViolation = LocalDate.of(startLicenseViolationCal.get(Calendar.YEAR), startLicenseViolationCal.get(Calendar.MONTH) + 1, startLicenseViolationCal.get(Calendar.DAY_OF_MONTH));

                if (now.compareTo(startViolation) > 0)
                {
                    return ChronoUnit.DAYS.between(startViolation, now);
                }
            }
        }
      
        return NO_LICENSE_VIOLATION;
    }

    /**
     * Store the last noted timestamp and the starting date of the license violation period in the file.
     */
    private void writeTimestampsFile()
    {
        try
        {
            Path timeFilePath = Paths.get(licenses_folder_path + "/" + timeFileName);
            
            if (!Files.exists(timeFilePath, new LinkOption[]{ LinkOption.NOFOLLOW_LINKS }))
            {
                Files.createFile(timeFilePath);
                Files.setAttribute(timeFilePath, "dos:hidden", Boolean.TRUE, new LinkOption[]{ LinkOption.NOFOLLOW_LINKS });
            }
            
            if (Files.exists(timeFilePath, new LinkOption[]{ LinkOption.NOFOLLOW_LINKS }))
            {
                DesEncrypter des = new DesEncrypter("<DES_PASSPHRASE>");
                String encryptedLastTimestamp = des.encrypt(Long.toHexString(lastTimestamp));
                String encryptedViolationTimestamp = des.encrypt(Long.toHexString(licenseViolationStartTimestamp));
                
                List<String> timestamps = new ArrayList<String>();
                timestamps.add(encryptedLastTimestamp);
                timestamps.add(encryptedViolationTimestamp);
                
                Files.write(timeFilePath , timestamps);
            }
        }
        catch (Exception e) 
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }
    
    /**
     * Read the last noted timestamp and the starting date of the license violation period from the file.
     */
    private void readTimestampsFile()
    {
        long lastTimestamp = Definitions.TIME_STATUS.NO_TIME_FILE.getValue();
        long licenseViolationStartTimestamp = NO_LICENSE_VIOLATION;
        
        try
        {
            Path timeFilePath = Paths.get(licenses_folder_path + "/" + timeFileName);
            
            if (Files.exists(timeFilePath, new LinkOption[]{LinkOption.NOFOLLOW_LINKS}))
            {
                List<String> lines  = Files.readAllLines(timeFilePath);
                
                if(lines.size() >= 2)
                {
                    DesEncrypter des = new DesEncrypter("<DES_PASSPHRASE>");
                    
                    String decryptedLastTimestamp = des.decrypt(lines.get(0));
                    lastTimestamp = Long.parseLong(decryptedLastTimestamp, 16);
                    
                    String decryptedLicenseViolationStartTimestamp = des.decrypt(lines.get(1));
                    licenseViolationStartTimestamp = Long.parseLong(decryptedLicenseViolationStartTimestamp, 16);
                }
            }
        }
        catch (Exception e) 
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
        
        this.lastTimestamp             = lastTimestamp;
        this.licenseViolationStartTimestamp = licenseViolationStartTimestamp;
    }
    
    /**
     * Return the activation code/ID.
     * 
     * @return Return the activation code/ID.
     */
    public String getUsedSystemKey()
    {
        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
        {
            try 
            {
                String server_used_system_key = ClientCommands.getClientCommands().getNmpServerLicense().getNmpServerUsedSystemKey();
                return server_used_system_key;
            }
            catch (Exception e) 
            {
                return null;
            }
        }
        else
        {
            return LicenseActivationCode.getlicenseActivationCodeInstance().getActivationCode();
        }       
    }
    
    /**
     * If any license requires USB key activation or 'forceUsbHardwareRead' is 'true', set the Usb Key parameter with
     * the ID of the USB hardware key connected with NMP, or with the USB_KEY_NOT_PRESENT constant if the key library
     * file is not valid. Otherwise the parameter stays unchanged.
     * 
     * @param  forceUsbHardwareRead  'true' if it is required to check, wether USB harware key is presented in the system.
     */
    private void setUsedUsbKey(boolean forceUsbHardwareRead)
    {
        if (isAnyLicenseWithUsbKeyActivation() || forceUsbHardwareRead)
        {
            boolean dllFileTest = checkUsbKeyLibraryFile();
            
            if (dllFileTest)
            {
                usedUsbKey = getUsbKeyId();
            }
            else
            {
                usedUsbKey = USB_KEY_NOT_PRESENT;
            }
        }
    }
    
    /**
     * Return the ID of the USB hardware key connected with NMP. In the NMP client mode the value is queried from
     * the NMP server. Otherwise, if 'forceUsbHardwareRead' is 'true', the key is read again before the cached
     * value is returned.
     * 
     * @param  forceUsbHardwareRead  'true' if it is required to check, wether USB harware key is presented in the system.
     * 
     * @return Value of the USB hardware key.
     */
    public int getUsedUsbKey(boolean forceUsbHardwareRead)
    {
        if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
        {
            try 
            {
                int server_used_hardwar_key = ClientCommands.getClientCommands().getNmpServerLicense().getNmpServerUsedUsbKey(forceUsbHardwareRead);
                usedUsbKey = server_used_hardwar_key;
                
                return server_used_hardwar_key;
            }
            catch (Exception e) 
            {
                return USB_KEY_NOT_PRESENT;
            }
        }
        else
        {
            if (forceUsbHardwareRead)
            {
                setUsedUsbKey(true);
            }
            
            return usedUsbKey;
        }       
    }
    
    /**
     * If the Usb Key parameter is different from the USB_KEY_NOT_PRESENT constant, return 'true',
     * otherwise return 'false'.
     * 
     * @return 'true' if the Usb Key parameter is different from the USB_KEY_NOT_PRESENT constant, otherwise return 'false'.
     */
    public boolean isUsbKeyPresent()
    {
        if (usedUsbKey != USB_KEY_NOT_PRESENT)
        {
            return true;    
        }
        
        return false;
    }
    
    
    /**
     * Test the USB hardware Key library file for correctness and existence.
     * 
     * @return true if the USB hardware Key library file is correct and exists.
     */
    private boolean checkUsbKeyLibraryFile()
    { 
        boolean isLinux = SystemUtils.IS_OS_LINUX;
        
        try
        {
            String uniKeyFileName = isLinux? soFileName : dllFileName;
            String uniKeyReferenceFileHash = isLinux? referenceSoFileHash : referenceDllFileHash;
            
            /*
             * Test file existence and MD5 checksum.
             */
            File libFile = new File(uniKeyFileName);

            if (!libFile.exists())
            {
                /*
                 * Wait and test again a few times before giving up.
                 */
                for (int i = 0; i < 3; i++)
                {
                    try
                    {
                        Thread.sleep(1000); // [ms]
                    }
                    catch(Exception e)
                    {
                        ;
                    }
                    
                    if (libFile.exists())
                    {
                        break;
                    }
                }
            }
            
            if (libFile.exists())
            {
                FileInputStream fis = new FileInputStream(libFile);
                String md5 = DigestUtils.md5Hex(fis);
                fis.close();
                
                return md5.equals(uniKeyReferenceFileHash);
            }
            
            return false;
        }
        catch (FileNotFoundException e)
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
        catch (IOException e)
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
        
        return false;
    }
    
    /**
     * Get the ID of the USB hardware key, connected with NMP. If it is not successful finally return USB_KEY_NOT_PRESENT.
     * 
     * @return Id value of the USB hardware key.
     */
    private int getUsbKeyId()
    {
        short[] handle = new short[1];                             // Handle to the keys.
        int[]   usbId = new int[]{ USB_KEY_NOT_PRESENT };         // ID of the USB Key
        int[]   numberOfDonglesAttached = new int[1];              // Number of attached USB devices. 
        
        mUniKey.UniKey_Find(handle, usbId, numberOfDonglesAttached);
        
        if (usbId[0] == USB_KEY_NOT_PRESENT)
        {
            /*
             * Retry if the key was not found.
             */
            mUniKey.UniKey_Find(handle, usbId, numberOfDonglesAttached);
        }
        
        if (usbId[0] == USB_KEY_NOT_PRESENT)
        {
            mUniKey.UniKey_Find(handle, usbId, numberOfDonglesAttached);
        }
        
        return usbId[0];
    }

    /**
     * Set special modes.
     */
    private void setSpecialModes()
    {
        Path productionFilePath = Paths.get(licenses_folder_path + "/" + productionKeyFileName);
    
        modeProduction = Files.exists(productionFilePath, new LinkOption[]{ LinkOption.NOFOLLOW_LINKS });
    }
    
    /**
     * Returns the production mode status.
     * 
     * @return  Returns true if production mode is activated.
     */
    public boolean isModeProduction()
    {
        return modeProduction;
    }
    
    /**
     * Start the directory watcher.
     */
    private void initLicensesFolderWatcher()
    {
        try
        {
        	NmpThreadExecutorService.getNmpThreadExecutorService().executeSingleBackgroundTask(new LicenseDirectoryScanner(licenses_folder_path));
        }
        catch (IOException e)
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    /**
     * Schedule the task which will periodically (every 15 minutes) check whether there are license entries
     * that need to be updated because they should be active or inactive based on their activation
     * and expiration dates.
     */
    private void scheduleTestRecordsMaintenancePeriodTask()
    {
    	LocalDateTime currentTime = LocalDateTime.now();
        
        long initialDelay = currentTime.until(currentTime.plusMinutes(1), ChronoUnit.MILLIS);
        
        Runnable task = new Runnable()
        {
            public void run()
            {
                licensesContainer.updateLicenseEntriesStatus();
                updateLicenseManagerGUI();
                
                setManagementModeForManagedObjects();
                
                boolean expirationWarning = licensesContainer.anyRecordExpireInNumberOfDays(1, true);
                if (expirationWarning)
                {
                    EventManager.getEventManager().licenseManagerEvent(2, Localization.Nmpv2LicenseManager_58);
                }
                else
                {
                    expirationWarning = licensesContainer.anyRecordExpireInNumberOfDays(5, true);
                    if (expirationWarning)
                    {
                        EventManager.getEventManager().licenseManagerEvent(27, Localization.Nmpv2LicenseManager_59);
                    }
                    else
                    {
                        expirationWarning = licensesContainer.anyRecordExpireInNumberOfDays(10, true);
                        if (expirationWarning)
                        {
                        	EventManager.getEventManager().licenseManagerEvent(27, Localization.Nmpv2LicenseManager_60);
                        }                     	
                    }
                }
            }
        };
        NmpThreadExecutorService.getNmpThreadExecutorService().scheduleAtFixedRate(task, initialDelay, 15*60*1000, TimeUnit.MILLISECONDS);
    }
    
    /**
     * Schedule the task which will periodically check whether software licensing is violated every 60 seconds.
     */
    private void scheduleTestLicenseViolationTask()
    {
        Runnable task = new Runnable()
        {
            public void run()
            {
            	Definitions.TIME_STATUS lastSystemTimeStatus = systemTimeStatus;
            	checkSystemTime();
            	
            	int lastUsedHardwareKey = usedUsbKey;
            	setUsedUsbKey(false);
            	
            	if (lastSystemTimeStatus != systemTimeStatus || lastUsedHardwareKey != usedUsbKey)
            	{
            		licensesContainer.updateLicenseEntriesStatus();	
                    updateLicenseManagerGUI();
            	}
                

                boolean licenseViolation_numberOfManagedDevices = isNumberOfManagedDevicesViolated();
                boolean licenseViolation_numberOfManagedDatapoints = isNumberOfManagedDatapointsViolated();
                boolean licenseViolation_releaseUsageRights = !isSoftwareReleaseUsagePossible(ReleaseInfo.getReleaseInfo().getReleaseDate());
                
                boolean isLicenseViolatedPrev = isLicenseViolated;
                isLicenseViolated = licenseViolation_numberOfManagedDevices ||
                                    licenseViolation_numberOfManagedDatapoints ||
                                    licenseViolation_releaseUsageRights;
                
                if(lastSystemTimeStatus != systemTimeStatus)
                {
                	if(lastSystemTimeStatus == Definitions.TIME_STATUS.VALID && systemTimeStatus == Definitions.TIME_STATUS.INVALID)
                	{
                		EventManager.getEventManager().licenseManagerEvent(2, Localization.Nmpv2LicenseManager_62);
                	}
                	else if(lastSystemTimeStatus == Definitions.TIME_STATUS.INVALID && systemTimeStatus == Definitions.TIME_STATUS.VALID)
                	{
                		EventManager.getEventManager().licenseManagerEvent(1, Localization.Nmpv2LicenseManager_63);
                	}
                }
                
                if(lastUsedHardwareKey != usedUsbKey)
                {
                	if(lastUsedHardwareKey != USB_KEY_NOT_PRESENT && usedUsbKey == USB_KEY_NOT_PRESENT)
                	{
                		EventManager.getEventManager().licenseManagerEvent(2, Localization.Nmpv2LicenseManager_64);
                	}
                	else if(lastUsedHardwareKey == USB_KEY_NOT_PRESENT && usedUsbKey != USB_KEY_NOT_PRESENT)
                	{
                		EventManager.getEventManager().licenseManagerEvent(1, Localization.Nmpv2LicenseManager_65);
                	}
                }
                
                if (isLicenseViolatedPrev != isLicenseViolated)
                {
                    if (isLicenseViolated)
                    {
                        setLicenseViolationStartTimestamp();
                    }
                    else
                    {
                        clearLicenseViolationStartTimestamp();
                    }
                    
                    if (licenseViolation_numberOfManagedDevices)
                    {
                        EventManager.getEventManager().licenseManagerEvent(2, Localization.Nmpv2LicenseManager_66);
                    }
                    
                    if (licenseViolation_numberOfManagedDatapoints)
                    {
                        EventManager.getEventManager().licenseManagerEvent(2, Localization.Nmpv2LicenseManager_13);
                    }
                    
                    if (licenseViolation_releaseUsageRights)
                    {
                        EventManager.getEventManager().licenseManagerEvent(2, Localization.Nmpv2LicenseManager_67);
                    }
                }
                
            }
        };
        
        NmpThreadExecutorService.getNmpThreadExecutorService().scheduleAtFixedRate(task, 30, 60, TimeUnit.SECONDS);
    }
    
    /**
     * Schedule the task which will periodically check whether software licensing is violated every 300 seconds.
     */
    private void scheduleTestNmpClientLicenseViolationTask()
    {
        Runnable task = new Runnable()
        {
            public void run()
            {
                boolean isLicenseViolatedPrev = isLicenseViolated;
                isLicenseViolated = isLicenseViolated();
                
                if (isLicenseViolatedPrev != isLicenseViolated)
                {
                    getServerLicenseContainerData();
                }
            }
        };
        
        NmpThreadExecutorService.getNmpThreadExecutorService().scheduleAtFixedRate(task, 30, 300, TimeUnit.SECONDS);
    }

    /**
     * Schedule the task which will check once after 5 minutes whether there are records
     * that will expire within the next 10 days.
     */
    private void scheduleRecordsMaintenanceEndWarning()
    {
        Runnable task = new Runnable()
        {
            public void run()
            {
                boolean expirationWarning = anyRecordExpireInNumberOfDays(10, false);
               
                if (expirationWarning)
                {
                    LicenseManagerGUI gui = new LicenseManagerGUI();
                    gui.displayLicenseRecordsMaintenanceEndMessage();
                }
            }
        };
        
        NmpThreadExecutorService.getNmpThreadExecutorService().schedule(task, 5*60, TimeUnit.SECONDS);
    }
    
    
    /**
     * Class combining common definitions.
     */
    public static class Definitions
    {
    	/**
         * Policy enforcement type.
         */
        public static enum LICENSE_ACTIVATION_MODE
        {
            NONE        ("N"),
            SYSTEM_KEY  ("S"),
            USB_KEY     ("U");

            private String mode;

            private LICENSE_ACTIVATION_MODE(String mode)
            {
                this.mode = mode; 
            }
            
            @Override
            public String toString()
            {
                return mode;
            }
        }
        
        /**
         * Status of the USB hardware key.
         */
        public static enum HARDWARE_KEY_STATUS
        {
            HARDWARE_KEY_NOT_PRESENT,
            HARDWARE_KEY_ID_ERROR,
            HARDWARE_KEY_ID_OK
        }
        
        /**
         * Licensing file event modes.
         */
    	public static enum LICENSE_ENTRY_UPDATE_MODE
        {
            ENTRY_CREATE,
            ENTRY_DELETE,
            ENTRY_MODIFY
        }
        
        /**
         * Possible verification states of the software licensing files.
         */
    	public static enum LICENSE_FILE_STATUS 
        {
            WRONG_FILE,
            USB_ACTIVATION_KEY_MISMATCH,
            UNIQUE_SYSTEM_KEY_ACTIVATION_KEY_MISMATCH,
            SOFTWARE_CLASS_MISMATCH,
            SOFTWARE_VARIANT_MISMATCH,
            NO_VALID_PRODUCT_RECORD,
            OUT_OF_MAINTENANCE,
            FILE_OK
        }
        
        /**
         * Possible types of the system time check procedure.
         */
        public static enum TIME_STATUS 
        {     
            UNINITIALIZED(-4),
            NO_TIME_FILE (-3),
            VALID        (-2),
            INVALID      (-1);
         
            private final int id;

            private TIME_STATUS(int id)
            {
                this.id = id;
            }

            private int getValue()
            {
                return id;
            }
        }
    	
        /**
    	 * Possible status of the software licensing files.
    	 */
    	public static enum LICENSE_ENTRY_STATUS
        {
            UNKNOWN                   (Localization.Nmpv2LicenseManager_76),
            OK                        (Localization.Nmpv2LicenseManager_77),
            COPY                      (Localization.Nmpv2LicenseManager_78),
            TIME_MANIPULATION         (Localization.Nmpv2LicenseManager_79),
            ACTIVATION_KEY_MISMATCH   (Localization.Nmpv2LicenseManager_80),
            SOFTWARE_CLASS_MISMATCH   (Localization.Nmpv2LicenseManager_81),
            SOFTWARE_VARIANT_MISMATCH (Localization.Nmpv2LicenseManager_82),
            MAINTENANCE_RANGE_ERROR   (Localization.Nmpv2LicenseManager_17);
        
            private String name;
        
            private LICENSE_ENTRY_STATUS(String name)
            {
                this.name = name; 
            }
            
            @Override
            public String toString()
            {
                return name;
            }
        }

        /**
         * Possible status of the license records as a part of the license entry with respect to the maintenance period.
         */
        public static enum LICENSE_RECORD_STATUS
        {
            IN_USE               (Localization.Nmpv2LicenseManager_83),
            NOT_USED             (Localization.Nmpv2LicenseManager_84),
            OUT_OF_MAINTENANCE   (Localization.Nmpv2LicenseManager_85),
            WRONG_LICENSING_MODEL("Unsupported licensing model");
        
            private String name;
        
            private LICENSE_RECORD_STATUS(String name)
            {
                this.name = name; 
            }
            
            @Override
            public String toString()
            {
                return name;
            }
        }
        
        /**
         * Possible types of the license entry.
         */
        public static enum LICENSE_TYPE
        {
            COMMERCIAL         (Localization.Nmpv2LicenseManager_68),
            EVALUATION         (Localization.Nmpv2LicenseManager_69),
            UNKNOWN            (Localization.Nmpv2LicenseManager_70);
            
            private String name;
        
            private LICENSE_TYPE(String name)
            {
                this.name = name; 
            }
            
            @Override
            public String toString()
            {
                return name;
            }
            
            private static final LICENSE_TYPE[] values = values();
            
            public static final LICENSE_TYPE valueOf(int value)
            {
                try
                {
                    return values[value];
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    return UNKNOWN;
                }
            }
        }
        
        /**
         * Types of the time unit used for the product description and maintenance record.
         */
        public static enum MAINTENANCE_PERIOD_RESOLUTION
        {
            YEARS,
            MONTHS,
            DAYS,
            UNKNOWN;
            
            private static final MAINTENANCE_PERIOD_RESOLUTION[] values = values();
            
            public static final MAINTENANCE_PERIOD_RESOLUTION valueOf(int value)
            {
                try
                {
                    return values[value];
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    return UNKNOWN;
                }
            }
        }

        /**
         * Supported types of the maintenance records.
         */
        public static enum RECORD_TYPE
        {
            PRODUCT                      (0, LICENSING_MODEL.V2, Localization.Nmpv2LicenseManager_71),
            PRODUCT_MAINTENANCE          (1, LICENSING_MODEL.V2, Localization.Nmpv2LicenseManager_72),
            EXPANSION_PACK               (2, LICENSING_MODEL.V2, Localization.Nmpv2LicenseManager_73),
            EXPANSION_PACK_MAINTENANCE   (3, LICENSING_MODEL.V2, Localization.Nmpv2LicenseManager_74),
            UNKNOWN                      (-1,LICENSING_MODEL.UNKNOWN, Localization.Nmpv2LicenseManager_75),
            PRODUCT_LIFETIME             (4, LICENSING_MODEL.V3, "Product base"),
            DEVICE_LICENSE               (5, LICENSING_MODEL.V3, "Device License"),
            DATA_POINT_LICENSE           (6, LICENSING_MODEL.V3, "Data Point License");
            
            private int id;
            private LICENSING_MODEL licensingModel;
            private String name;
        
            private RECORD_TYPE(int id, LICENSING_MODEL licensingModel, String name)
            {
                this.id = id; 
                this.licensingModel = licensingModel;
                this.name = name;
            }
            
            @Override
            public String toString() 
            {
               return name;
            }
            
            public static final RECORD_TYPE valueOf(int value)
            {
                switch (value)
                {
                    case 0: return PRODUCT;
                    case 1: return PRODUCT_MAINTENANCE;
                    case 2: return EXPANSION_PACK;
                    case 3: return EXPANSION_PACK_MAINTENANCE;
                    case 4: return PRODUCT_LIFETIME;
                    case 5: return DEVICE_LICENSE;
                    case 6: return DATA_POINT_LICENSE;
                    default: return UNKNOWN;
                }
            }
            
            public int getId()
            {
                return id;    
            }
            
            public LICENSING_MODEL getLicensingModel()
            {
                return licensingModel;
            }
        }
        
    	/**
         * Type of the licensing software variant.
         */
        public static enum SOFTWARE_VARIANT
        {
            ENTERPRISE         (0),
            PROFESSIONAL       (1),
            STANDARD           (2),
            UNKNOWN            (-1),
            ANY                (-255);
            
            private int id;

            private SOFTWARE_VARIANT(int id)
            {
                this.id = id; 
            }
            
            public static final SOFTWARE_VARIANT valueOf(int value)
            {
                switch (value)
                {
                    case -255: return ANY;
                    case 0: return ENTERPRISE;
                    case 1: return PROFESSIONAL;
                    case 2: return STANDARD;
                    default: return UNKNOWN;
                }
            }
            
            public int getId()
            {
                return id;    
            }
        }
        
        /**
         * Type of the licensing software class.
         */
        public static enum SOFTWARE_CLASS
        {
            NMP,
            SBM,
            UNKNOWN;
            
            private static final SOFTWARE_CLASS[] values = values();
            
            public static final SOFTWARE_CLASS valueOf(int value)
            {
                try
                {
                    return values[value];
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    return UNKNOWN;
                }
            }
        }

        /**
         * Type of the licensing software branding - OEM or Selvevio.
         */
        public static enum SOFTWARE_BRANDING
        {
            SELVEVIO,
            OEM;
            
            private static final SOFTWARE_BRANDING[] values = values();
            
            public static final SOFTWARE_BRANDING valueOf(int value)
            {
                try
                {
                    return values[value];
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    return SELVEVIO;
                }
            }
        }
        
        /**
         * Type of the licensing model.
         */
        public static enum LICENSING_MODEL
        {
            UNKNOWN,
            V2,        // Product, product maintenance and expansion pack records
            V3        // Product lifetime, device license and data point license records
        }

        /**
         * Return codes utilized by the license files monitoring tasks.
         */
        public static enum RETURN_CODE
        {
            UNKNOWN,
            WRONG_FILE_FORMAT,
            NOT_EXISTS,
            ADDED,
            ADDED_COPY,
            ALREADY_ADDED,
            MODIFIED,
            DELETED
        }
    }
}
