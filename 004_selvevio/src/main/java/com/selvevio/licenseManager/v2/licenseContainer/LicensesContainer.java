/*
 * Keeps the loaded license files and the individual records they carry, and turns them into the
 * usage rights the rest of the license manager reads: device and datapoint limits, maintenance
 * end, evaluation and lifetime flags, and the V2 or V3 licensing model. createLicense,
 * modifyLicense and deleteLicense work on LicenseEntry objects, and each entry gets an entry
 * status from a fixed chain of checks against the license manager. Only an entry whose status is
 * OK adds its records to the record list, and leaving or regaining OK removes or adds them again.
 * Every change to the record list reruns updateUsageRights, which rebuilds all record statuses and
 * the cached totals that the getters return.
 */
package com.selvevio.licenseManager.v2.licenseContainer;

import com.selvevio.ReleaseInfo;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.licenseManager.v2.license.License;
import com.selvevio.licenseManager.v2.license.Record;
import com.selvevio.licenseManager.v2.license.Records;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * License manager v2 license container, used to add / delete / modify licenses.
 */

public class LicensesContainer {

    // class variables
    //==========================================================================

    private Nmpv2LicenseManager licenseManager = null;
    /**
     * License entries, kept sorted by ascending maintenance end timestamp when added through
     * addLicenseEntry; holds OK entries, copies and entries that failed a check alike.
     */
    private List<LicenseEntry> licenseEntriesList = null;
    /**
     * Records of the entries whose status is OK, kept sorted by ascending maintenance end
     * timestamp by addRecordEntries; updateUsageRights reads this order, and the first-match
     * getters rely on it.
     */
    private List<RecordEntry> recordEntriesList = null;

    /**
     * Stays UNKNOWN until the first updateUsageRights run, which always sets either V3 (a lifetime
     * product record exists) or V2.
     */
    private Nmpv2LicenseManager.Definitions.LICENSING_MODEL licensingModel = Nmpv2LicenseManager.Definitions.LICENSING_MODEL.UNKNOWN;
    private boolean isEvaluation = false;
    private boolean isLifetimeProductMaintenance = false;
    /**
     * Initial -1 means no product maintenance end is known; updateUsageRights also writes -1 back
     * when no product record is chosen.
     */
    private long endOfProductMaintenanceTimestamp = -1;
    /**
     * Starts at 0, but the usage rights calculation can also leave 0 here when only an evaluation
     * product outside its maintenance period is available.
     */
    private int maxPossibleManagedDevices = 0;
    /**
     * Sum of the device counts of the records that are inside their maintenance period, as opposed
     * to the overall maximum in maxPossibleManagedDevices.
     */
    private int maxDevicesForMaintenance = 0;
    private int maxPossibleManagedDatapoints = 0;
    private int maxDatapointsForMaintenance = 0;


    // constructor
    //==========================================================================

    /**
     * Internal used license manager v2 license container constructor, used to manage stored licenses and its records.
     * @param licenseManager License manager
     */
    public LicensesContainer(Nmpv2LicenseManager licenseManager) {

        // Kept for the per-entry checks: system time validity, the USB key and system key in use.
        // Some checks go through the static Nmpv2LicenseManager.getLicenseManager() instead of
        // this field.
        this.licenseManager = licenseManager;

        // Both lists start empty; no usage rights are calculated here, so the cached totals keep
        // their field defaults until a license is added or updateUsageRights is called.
        licenseEntriesList = new ArrayList<>();
        recordEntriesList = new ArrayList<>();
    }


    // methods
    //==========================================================================

    /**
     * Create new license
     * @param file_name File name
     * @param license License object
     * @return License Manager v2 return code
     */
    public Nmpv2LicenseManager.Definitions.RETURN_CODE createLicense(String file_name, License license){

        // The two lookups decide the outcome: the file name must be new, and a known license file
        // id marks the new entry as a copy.
        boolean existByName = exists(file_name);
        boolean existByLicenseId = exists(license.getLicense_file_id());

        // Example: file name "a.lic" with id 7 on an empty container finds neither, so the entry
        // is added as a regular license and its checks run.
        if (!existByName && !existByLicenseId) {
            addLicenseEntry(file_name, license, false);
            return Nmpv2LicenseManager.Definitions.RETURN_CODE.ADDED;

        } else if (!existByName && existByLicenseId){
            // Same license id under a different file name: the entry is stored as COPY, takes no
            // status checks and adds no records until the original is deleted.
            addLicenseEntry(file_name, license, true);
            return Nmpv2LicenseManager.Definitions.RETURN_CODE.ADDED_COPY;
        } else {
            // A known file name wins regardless of the id, so nothing is changed and no entry is
            // replaced.
            return Nmpv2LicenseManager.Definitions.RETURN_CODE.ALREADY_ADDED;
        }
    }

    /**
     * Modify existing license
     * @param file_name File name
     * @param license License object
     * @return License Manager v2 return code
     */
    public Nmpv2LicenseManager.Definitions.RETURN_CODE modifyLicense(String file_name, License license){

        // Both the file name and the license file id must match one stored entry; a changed id
        // under the same name does not count as the same entry.
        LicenseEntry licenseEntry = findEntry(file_name, license.getLicense_file_id());

        if (licenseEntry == null) {
            // Falls back to creation, which returns ALREADY_ADDED when the name is taken by an
            // entry with a different id, so the stored entry stays unchanged.
            return createLicense(file_name, license);
        } else {
            // Updates the matched entry in place, keeping its position in the list.
            modifyLicenseEntry(licenseEntry, file_name, license);
            return Nmpv2LicenseManager.Definitions.RETURN_CODE.MODIFIED;
        }
    }

    /**
     * Delete existing license
     * @param file_name File name
     * @return License Manager v2 return code
     */
    public Nmpv2LicenseManager.Definitions.RETURN_CODE deleteLicense(String file_name){

        // Looks up by file name only; the first match is taken, and createLicense keeps names
        // unique.
        LicenseEntry LicenseEntry = findEntry(file_name);
        if (LicenseEntry != null){
            deleteLicenseEntry(LicenseEntry);
            return Nmpv2LicenseManager.Definitions.RETURN_CODE.DELETED;
        }
        return Nmpv2LicenseManager.Definitions.RETURN_CODE.NOT_EXISTS;
    }


    /**
     * Add license entry.
     * @param file_name File name
     * @param license License object
     * @param copy Copy of license in storage
     */
    private void addLicenseEntry(String file_name, License license, boolean copy) {

        // The activation mode is fixed from the license itself: a system key wins over a USB key,
        // and a USB key of -1 or 0 counts as no key.
        LicenseEntry entry = new LicenseEntry(file_name, license);

        // update activation mode (systemKey, USB-key, None)
        if (license.getUnique_system_key() != null) {
            // Example: a license with system key "X" and USB key 5 still gets SYSTEM_KEY, so its
            // USB key is never compared.
            entry.setActivationMode(Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.SYSTEM_KEY);
        } else if (license.getUsb_key() != -1 && license.getUsb_key() != 0) {
            entry.setActivationMode(Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.USB_KEY);
        } else {
            entry.setActivationMode(Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.NONE);
        }

        // update status (copy, systemTime, usbKey, systemKey, softwareClass, inRange, ok)
        if (copy) {
            // A copy skips all checks and adds no records, so the same license is not counted
            // twice.
            entry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.COPY);
        } else {
            // The checks run in priority order and the first failing one sets the status: time,
            // USB key, system key, software class, then the maintenance range for commercial
            // licenses.
            if (!licenseManager.isSystemTimeValid()){
                entry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.TIME_MANIPULATION);
            } else if (entry.getActivationMode() == Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.USB_KEY
                    && license.getUsb_key() != licenseManager.getUsedUsbKey(false)) {
                // USB key entries must carry exactly the key the license manager reports as used.
                entry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.ACTIVATION_KEY_MISMATCH);
            } else if (entry.getActivationMode() == Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.SYSTEM_KEY
                    && (licenseManager.getUsedSystemKey() == null || !license.getUnique_system_key().equals(licenseManager.getUsedSystemKey()))) {
                // A system key entry fails both when no system key is in use and when the keys
                // differ.
                entry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.ACTIVATION_KEY_MISMATCH);
            } else if (license.getMeta().getSoftware_class() != -1 && license.getMeta().getSoftware_class() != ReleaseInfo.getReleaseInfo().getSoftwareClass()){
                // A software class of -1 on the license matches any release; any other value must
                // equal the running release's software class.
                entry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.SOFTWARE_CLASS_MISMATCH);
            } else if (Nmpv2LicenseManager.Definitions.LICENSE_TYPE.valueOf(license.getLicense_type()) == Nmpv2LicenseManager.Definitions.LICENSE_TYPE.COMMERCIAL) {
                // if commercial license maintenance start date must be in range
                if (entry.isMaintenanceUpdate() && !Nmpv2LicenseManager.getLicenseManager().isMaintenanceStartDateInRange(entry.getMaintenance_start_date_timestamp())){
                    // Only commercial licenses that are maintenance updates are range-checked; an
                    // entry that fails keeps its records out of the record list.
                    entry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.MAINTENANCE_RANGE_ERROR);
                } else {
                    entry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK);
                    // The records of an OK entry go into the record list right away, which also
                    // reruns updateUsageRights.
                    addRecordEntries(entry);
                }
            } else {
                entry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK);
                addRecordEntries(entry);
            }
        }
        // The entry is kept whatever its status, so failed entries and copies stay visible to the
        // getters and to info.
        licenseEntriesList.add(entry);
        // Keeps entries ordered by ascending maintenance end timestamp; List.sort is stable, so
        // entries with equal end dates keep their insertion order.
        licenseEntriesList.sort(Comparator.comparing(LicenseEntry::getMaintenance_end_date_timestamp));

        // Rechecks all non-copy entries; the new OK entry goes from OK to OK there, so its records
        // are not added a second time.
        updateLicenseEntriesStatus();
    }

    /**
     * Modify license entry.
     * @param licenseEntry License entry
     * @param file_name File name
     * @param license License object
     */
    private void modifyLicenseEntry(LicenseEntry licenseEntry, String file_name, License license) {

        // first remove old record entries
        if (licenseEntry.getEntryStatus() == Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK) {
            // The old records are removed only when the entry had them, which is only when its
            // status was OK.
            deleteRecordEntries(licenseEntry);
        }

        // set new file name / new license
        licenseEntry.setFile_name(file_name);
        // File name and license are replaced before the checks below, so the checks see the new
        // license data.
        licenseEntry.setLicense(license);

        // update activation mode (systemKey, USB-key, None)
        if (license.getUnique_system_key() != null) {
            // Same activation mode rule as in addLicenseEntry: system key first, then a USB key
            // other than -1 and 0, else none.
            licenseEntry.setActivationMode(Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.SYSTEM_KEY);
        } else if (license.getUsb_key() != -1 && license.getUsb_key() != 0) {
            licenseEntry.setActivationMode(Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.USB_KEY);
        } else {
            licenseEntry.setActivationMode(Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.NONE);
        }

        // update status (systemTime, usbKey, systemKey, softwareClass, inRange, ok)
        if (!licenseManager.isSystemTimeValid()){
            // Unlike addLicenseEntry, the passing branches below never set OK: an entry that
            // passes all checks keeps its previous status, and no COPY status is assigned here.
            licenseEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.TIME_MANIPULATION);
        } else if (licenseEntry.getActivationMode() == Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.USB_KEY
                && license.getUsb_key() != licenseManager.getUsedUsbKey(false)) {
            licenseEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.ACTIVATION_KEY_MISMATCH);
        } else if (licenseEntry.getActivationMode() == Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.SYSTEM_KEY
                && (licenseManager.getUsedSystemKey() == null || !license.getUnique_system_key().equals(licenseManager.getUsedSystemKey()))) {
            licenseEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.ACTIVATION_KEY_MISMATCH);
        } else if (license.getMeta().getSoftware_class() != -1 && license.getMeta().getSoftware_class() != ReleaseInfo.getReleaseInfo().getSoftwareClass()){
            licenseEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.SOFTWARE_CLASS_MISMATCH);
        } else if (Nmpv2LicenseManager.Definitions.LICENSE_TYPE.valueOf(license.getLicense_type()) == Nmpv2LicenseManager.Definitions.LICENSE_TYPE.COMMERCIAL) {
            // if commercial license maintenance start date must be in range
            if (licenseEntry.isMaintenanceUpdate() && !Nmpv2LicenseManager.getLicenseManager().isMaintenanceStartDateInRange(licenseEntry.getMaintenance_start_date_timestamp())){
                licenseEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.MAINTENANCE_RANGE_ERROR);
            } else if (licenseEntry.getEntryStatus() == Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK) {
                // Records are added back only when the entry's status is still OK from before,
                // which replaces the records removed at the top with those of the new license.
                addRecordEntries(licenseEntry);
            }
        } else {
            // Non-commercial licenses follow the same rule: records come back only for an entry
            // that is already OK.
            if (licenseEntry.getEntryStatus() == Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK) {
                addRecordEntries(licenseEntry);
            }
        }

    }

    /**
     * Delete license entry.
     * @param licenseEntry License entry
     */
    private void deleteLicenseEntry(LicenseEntry licenseEntry) {

        // Only an OK entry owns records, so only then is a copy with the same license id promoted
        // to take its place.
        if (licenseEntry.getEntryStatus() == Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK) {
            // The copy is the first entry with the same license file id under a different file
            // name; further copies stay COPY.
            LicenseEntry copyOfEntry = findCopyOfEntry(licenseEntry);
            if (copyOfEntry != null) {
                // The promoted copy becomes OK directly, without running the status checks, and
                // its records are added before the original's records are removed.
                copyOfEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK);
                addRecordEntries(copyOfEntry);
            }
        }

        // Called even for entries that are not OK; it then removes nothing and only reruns
        // updateUsageRights.
        deleteRecordEntries(licenseEntry);

        // The entry leaves the list only after its records are gone, so no record is left pointing
        // at a removed entry.
        licenseEntriesList.remove(licenseEntry);

        // Recomputes the totals without the deleted records, then rechecks all remaining entries,
        // which can move records in or out again.
        updateUsageRights();
        updateLicenseEntriesStatus();
    }


    /**
     * Rechecks every non-copy entry with the same chain as addLicenseEntry and syncs the record
     * list with each status change; call it when the system time, USB key or system key may have
     * changed.
     */
    public void updateLicenseEntriesStatus() {

        for (LicenseEntry licenseEntry : licenseEntriesList) {

            // skip license entry copys
            Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS previousEntryStatus = licenseEntry.getEntryStatus();
            // Copies keep COPY, are never rechecked here and never gain records; only
            // deleteLicenseEntry promotes them.
            if (previousEntryStatus == Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.COPY)
                continue;

            // UNKNOWN is only a start value; every branch below replaces it.
            Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS newEntryStatus = Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.UNKNOWN;
            if (!licenseManager.isSystemTimeValid()) {
                newEntryStatus = Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.TIME_MANIPULATION;
            } else if (licenseEntry.getActivationMode() == Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.USB_KEY
                    && licenseEntry.getLicense().getUsb_key() != -1 && licenseEntry.getLicense().getUsb_key() != 0
                    && licenseEntry.getLicense().getUsb_key() != licenseManager.getUsedUsbKey(false)) {
                // Unlike the add and modify paths, the USB check here also skips licenses whose
                // key is -1 or 0, so a USB_KEY entry with such a key does not fail this check.
                newEntryStatus = Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.ACTIVATION_KEY_MISMATCH;
            } else if (licenseEntry.getActivationMode() == Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.SYSTEM_KEY
                    && (licenseManager.getUsedSystemKey() == null || (licenseEntry.getLicense().getUnique_system_key() != null && !licenseEntry.getLicense().getUnique_system_key().equals(licenseManager.getUsedSystemKey())))) {
                // A missing system key in use fails every SYSTEM_KEY entry; a license without its
                // own system key fails only in that case.
                newEntryStatus = Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.ACTIVATION_KEY_MISMATCH;
            } else if (licenseEntry.getLicense().getMeta().getSoftware_class() != -1 && licenseEntry.getLicense().getMeta().getSoftware_class() != ReleaseInfo.getReleaseInfo().getSoftwareClass()){
                newEntryStatus = Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.SOFTWARE_CLASS_MISMATCH;
            } else if (Nmpv2LicenseManager.Definitions.LICENSE_TYPE.valueOf(licenseEntry.getLicense().getLicense_type()) == Nmpv2LicenseManager.Definitions.LICENSE_TYPE.COMMERCIAL) {
                // if commercial license maintenance start date must be in range
                if (licenseEntry.isMaintenanceUpdate() && !Nmpv2LicenseManager.getLicenseManager().isMaintenanceStartDateInRange(licenseEntry.getMaintenance_start_date_timestamp())){
                    newEntryStatus = Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.MAINTENANCE_RANGE_ERROR;
                } else {
                    newEntryStatus = Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK;
                }
            } else {
                newEntryStatus = Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK;
            }
            // The status is written before the record sync, so the code below compares the old and
            // new values instead of reading the entry again.
            licenseEntry.setEntryStatus(newEntryStatus);

            // status changed from OK to another state, so delete record entries
            if (previousEntryStatus == Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK
                    && newEntryStatus != Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK) {
                // Leaving OK removes the entry's records, so they stop counting in the usage
                // rights.
                deleteRecordEntries(licenseEntry);
            }

            // status changed from another state to OK, so add record entries
            else if (previousEntryStatus != Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK
                    && newEntryStatus == Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_STATUS.OK) {
                // Reaching OK adds the records; OK to OK and non-OK to non-OK leave the record
                // list untouched, which keeps records from being duplicated.
                addRecordEntries(licenseEntry);
            }
            // Runs once per entry inside the loop, so the totals are also refreshed for entries
            // whose status did not change.
            updateUsageRights();
        }
    }

    /**
     * Add / delete license entry records
     */
    private void addRecordEntries(LicenseEntry licenseEntry){
        // Every record of the license becomes one RecordEntry tied to this license entry; callers
        // pass only entries that are OK.
        License license = licenseEntry.getLicense();
        Records records = license.getRecords();

        // A license without records adds nothing and does not rerun updateUsageRights.
        if (records != null) {
            List<Record> records_list = records.getRecords_list();
            for (Record record : records_list) {
                recordEntriesList.add(new RecordEntry(licenseEntry, record));
            }
            // Sorting by ascending maintenance end makes the newest-record search in
            // updateUsageRights meet later-ending records last.
            recordEntriesList.sort(Comparator.comparing(RecordEntry::getMaintenance_end_date_timestamp));
            // Recomputes the totals right away, so the getters reflect the added records without a
            // separate call.
            updateUsageRights();
        }
    }

    /**
     * Removes every record tied to the given entry through isRecordOf and then recomputes the
     * usage rights.
     */
    private void deleteRecordEntries(LicenseEntry licenseEntry){

        // Removes through the iterator so the list is not changed structurally during the for-each
        // style walk.
        Iterator<RecordEntry> recordEntriesIterator = recordEntriesList.iterator();
        while (recordEntriesIterator.hasNext()) {
            RecordEntry recordEntry = recordEntriesIterator.next();
            if (recordEntry.isRecordOf(licenseEntry))
                recordEntriesIterator.remove();
        }
        // Runs even when nothing was removed, so the totals are recalculated on every call.
        updateUsageRights();
    }

    /**
     * Set list of license entries, used to load license entries from storage
     * @param licenseEntries License entries list
     */
    public void setLicenseEntriesList(List<LicenseEntry> licenseEntries){
        // Stores the given list itself, not a copy, and neither re-sorts nor rechecks it; the
        // cached totals stay unchanged until updateUsageRights or updateLicenseEntriesStatus runs.
        licenseEntriesList = licenseEntries;
    }

    /**
     * Set list of license records, used to load license records from storage
     * @param licenseRecords License records list
     */
    public void setLicenseRecordsList(List<RecordEntry> licenseRecords){
        // Stores the given list itself; record statuses and totals are only rebuilt by the next
        // updateUsageRights call.
        recordEntriesList = licenseRecords;
    }

    /**
     * Update license entry records with the following rules:
     * Find newest valid product record, check if maintenance period, search another product record with longer maintenance period,
     * eventually search a product maintenance record. Updates also number of managed objects.
     */
    public void updateUsageRights() {

        // records with wrong licensing model become always status WRONG_LICENSING_MODEL
        // this check has higher priority as a valid maintenance period of a record
        for (RecordEntry recordEntry : recordEntriesList) {
            // Every record is reset first, so no record keeps a status from an earlier run; all
            // later passes skip records marked WRONG_LICENSING_MODEL, and all others start as
            // NOT_USED.
            if (!Nmpv2LicenseManager.getLicenseManager().isLicensingModelSupported(recordEntry.getRecordLicensingModel())) {
                recordEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.WRONG_LICENSING_MODEL);
            } else {
                recordEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.NOT_USED);
            }
        }

        // Local totals are built from scratch and copied into the fields only at the end.
        long maxProductMaintenanceTimestamp = -1;

        boolean isEvaluation = false;
        boolean isLifetimeProductMaintenance = false;
        boolean isProductRecord = false;
        boolean isProductRecordInMaintenance = false;
        int maxPossibleManagedDevices = 0;
        // Datapoint totals start at -1 rather than 0, so with no product record they end as -1
        // while the device totals end as 0.
        int maxPossibleManagedDatapoints = -1;
        int maxDevicesForMaintenance = 0;
        int maxDatapointsForMaintenance = -1;

        // Evaluation and non-evaluation products are tracked apart, because a non-evaluation
        // product is preferred later even when the evaluation one ends later.
        RecordEntry newestEvaluationProductRecordEntry = null;
        RecordEntry newestNonEvaluationProductRecordEntry = null;
        RecordEntry newestNonEvaluationProductMaintenanceRecordEntry = null;

        // first check if there is a lifetime product license
        for (RecordEntry recordEntry : recordEntriesList) {
            // This pass has to finish before the product search, because PRODUCT and
            // PRODUCT_MAINTENANCE records are ignored as soon as any supported lifetime record
            // exists anywhere in the list.
            if (recordEntry.getEntryStatus() == Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.WRONG_LICENSING_MODEL)
                continue;

            // One supported PRODUCT_LIFETIME record is enough to switch the whole calculation to
            // the lifetime rules and the V3 model.
            if (recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT_LIFETIME) {
                isLifetimeProductMaintenance = true;
                break;
            }
        }

        // find product records
        for (RecordEntry recordEntry : recordEntriesList) {
            if (recordEntry.getEntryStatus() == Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.WRONG_LICENSING_MODEL)
                continue;

            // Lifetime product records are always candidates; plain PRODUCT and
            // PRODUCT_MAINTENANCE records only count when no lifetime record was found.
            if (recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT_LIFETIME) {

                if (recordEntry.isEvaluation()) {
                    // A record replaces the current pick only when its maintenance end is strictly
                    // later; on equal ends the record seen first is kept.
                    newestEvaluationProductRecordEntry = (newestEvaluationProductRecordEntry != null
                            && recordEntry.getMaintenance_end_date_timestamp() <= newestEvaluationProductRecordEntry.getMaintenance_end_date_timestamp())
                            ? newestEvaluationProductRecordEntry : recordEntry; // <= newer license is preferred

                } else {
                    newestNonEvaluationProductRecordEntry = (newestNonEvaluationProductRecordEntry != null
                            && recordEntry.getMaintenance_end_date_timestamp() <= newestNonEvaluationProductRecordEntry.getMaintenance_end_date_timestamp())
                            ? newestNonEvaluationProductRecordEntry : recordEntry; // <= newer license is preferred
                }

            }
            // if there is no lifetime product license, search newest product license
            else if (recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT && !isLifetimeProductMaintenance) {

                // Example: non-evaluation products ending at 100 and 200 are seen in that order,
                // so 200 replaces 100; a later record ending at 200 would not replace it.
                if (recordEntry.isEvaluation()) {
                    newestEvaluationProductRecordEntry = (newestEvaluationProductRecordEntry != null
                            && recordEntry.getMaintenance_end_date_timestamp() <= newestEvaluationProductRecordEntry.getMaintenance_end_date_timestamp()) ?
                            newestEvaluationProductRecordEntry : recordEntry; // <= newer license is preferred

                } else {
                    newestNonEvaluationProductRecordEntry = (newestNonEvaluationProductRecordEntry != null
                            && recordEntry.getMaintenance_end_date_timestamp() <= newestNonEvaluationProductRecordEntry.getMaintenance_end_date_timestamp())
                            ? newestNonEvaluationProductRecordEntry : recordEntry; // <= newer license is preferred
                }
            }
            // if there is no lifetime product record, search valid product maintenance record
            else if (recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT_MAINTENANCE && !isLifetimeProductMaintenance) {
                // Starts as true, so a maintenance record counts as in range when the range check
                // throws.
                boolean isMaintenanceProductRecordInMaintenanceRange = true;
                try {
                    // The range is checked against the end of the maintenance record picked so
                    // far, else the non-evaluation product picked so far, else 0; with the list
                    // sorted by end, this is the latest end met before this record.
                    isMaintenanceProductRecordInMaintenanceRange = Nmpv2LicenseManager.getLicenseManager().isMaintenanceStartDateInRange(
                            (newestNonEvaluationProductMaintenanceRecordEntry != null) ? newestNonEvaluationProductMaintenanceRecordEntry.getMaintenance_end_date_timestamp() : (newestNonEvaluationProductRecordEntry != null) ? newestNonEvaluationProductRecordEntry.getMaintenance_end_date_timestamp() : 0,
                            recordEntry.getMaintenance_start_date_timestamp());

                } catch (Exception e ) {
                    // do nothing
                }

                // Maintenance records outside the range are skipped and keep NOT_USED; the others
                // compete by latest maintenance end like the products.
                if (isMaintenanceProductRecordInMaintenanceRange) {
                    newestNonEvaluationProductMaintenanceRecordEntry = (newestNonEvaluationProductMaintenanceRecordEntry != null
                            && recordEntry.getMaintenance_end_date_timestamp() <= newestNonEvaluationProductMaintenanceRecordEntry.getMaintenance_end_date_timestamp())
                            ? newestNonEvaluationProductMaintenanceRecordEntry : recordEntry; // <= newer license is preferred
                }
            }
        }

        // set usage rights for product record
        if (newestEvaluationProductRecordEntry != null || newestNonEvaluationProductRecordEntry != null) {

            // A non-evaluation product always wins over an evaluation product, whatever their end
            // dates.
            RecordEntry usedProductEntry = (newestNonEvaluationProductRecordEntry != null) ? newestNonEvaluationProductRecordEntry : newestEvaluationProductRecordEntry;

            isProductRecord = true;
            isEvaluation = usedProductEntry.isEvaluation();
            isProductRecordInMaintenance = usedProductEntry.isInMaintenancePeriod();
            // An evaluation product outside its maintenance period grants 0 devices and 0
            // datapoints; any other chosen product grants its own counts.
            maxPossibleManagedDevices = (isEvaluation && !isProductRecordInMaintenance) ? 0 : usedProductEntry.getManagedDevices();
            maxPossibleManagedDatapoints = (isEvaluation && !isProductRecordInMaintenance) ? 0 : usedProductEntry.getManagedDatapoints();
            maxProductMaintenanceTimestamp = usedProductEntry.getMaintenance_end_date_timestamp();
            // The maintenance counts come from the product only while it is in maintenance;
            // otherwise they start at 0, and maintenance or pack records may add to them below.
            maxDevicesForMaintenance = isProductRecordInMaintenance ? usedProductEntry.getManagedDevices() : 0;
            maxDatapointsForMaintenance = isProductRecordInMaintenance ? usedProductEntry.getManagedDatapoints() : 0;
            // The chosen product is marked IN_USE or OUT_OF_MAINTENANCE; the other product records
            // keep NOT_USED.
            usedProductEntry.setEntryStatus(isProductRecordInMaintenance ? Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.IN_USE : Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.OUT_OF_MAINTENANCE);
        }

        // if non-evaluation product record available, search for product maintenance record
        if (isProductRecord && !isEvaluation && newestNonEvaluationProductRecordEntry != null){
            // > if not in maintenace, change status of already used product record to NOT_USED
            // > use existing maintenance/expansion pack records and update managed objects
            if (!isProductRecordInMaintenance && newestNonEvaluationProductMaintenanceRecordEntry != null) {
                // An expired non-evaluation product with a matching product maintenance record
                // takes that record's end date and maintenance counts, while the product's maximum
                // counts stay as set above.
                isProductRecord = true;
                maxProductMaintenanceTimestamp =  newestNonEvaluationProductMaintenanceRecordEntry.getMaintenance_end_date_timestamp();
                isProductRecordInMaintenance = newestNonEvaluationProductMaintenanceRecordEntry.isInMaintenancePeriod();
                maxDevicesForMaintenance = isProductRecordInMaintenance ? newestNonEvaluationProductMaintenanceRecordEntry.getManagedDevices() : 0;
                maxDatapointsForMaintenance = isProductRecordInMaintenance ? newestNonEvaluationProductMaintenanceRecordEntry.getManagedDatapoints() : 0;
                newestNonEvaluationProductMaintenanceRecordEntry.setEntryStatus(isProductRecordInMaintenance ? Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.IN_USE : Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.OUT_OF_MAINTENANCE);

                // The product record is marked NOT_USED even though its maximum counts still
                // apply, since the maintenance record now carries the maintenance rights.
                newestNonEvaluationProductRecordEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.NOT_USED);
            }

            // get valid maintenance/expansion pack records
            int maxExpansionPackRecords = 0;
            // maxExpansionPackRecords counts the packs and add-on licenses that are counted,
            // validExpansionPackRecords those in maintenance; the gap decides whether pack
            // maintenance records are searched.
            int validExpansionPackRecords = 0;

            // first DEVICES and DATAPOINTS
            for (RecordEntry recordEntry : recordEntriesList) {

                if (recordEntry.getEntryStatus() == Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.WRONG_LICENSING_MODEL)
                    continue;

                if (recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.DEVICE_LICENSE || recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.DATA_POINT_LICENSE) {

                    // Device and datapoint licenses only count under the lifetime model; under V2
                    // they are marked NOT_USED and add nothing.
                    if (!isLifetimeProductMaintenance) {
                        recordEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.NOT_USED);
                        continue;
                    }
                    maxExpansionPackRecords++;
                    maxPossibleManagedDevices += recordEntry.getManagedDevices();
                    // A datapoint count of -1 on a record adds 0; device counts are added as they
                    // stand.
                    maxPossibleManagedDatapoints += (recordEntry.getManagedDatapoints() != -1) ? recordEntry.getManagedDatapoints() : 0;

                    // A record outside its maintenance period still raises the maximum counts but
                    // adds nothing to the maintenance counts.
                    if (recordEntry.isInMaintenancePeriod()) {
                        validExpansionPackRecords++;
                        maxDevicesForMaintenance += recordEntry.getManagedDevices();
                        maxDatapointsForMaintenance += (recordEntry.getManagedDatapoints() != -1) ? recordEntry.getManagedDatapoints() : 0;
                        recordEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.IN_USE);

                    } else {
                        recordEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.OUT_OF_MAINTENANCE);
                    }
                }
            }

            // then EXPANSION_PACKS
            for (RecordEntry recordEntry : recordEntriesList) {

                if (recordEntry.getEntryStatus() == Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.WRONG_LICENSING_MODEL)
                    continue;

                if (recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.EXPANSION_PACK) {

                    // Expansion packs are the V2 counterpart of the device and datapoint licenses,
                    // so under the lifetime model they are marked NOT_USED.
                    if (isLifetimeProductMaintenance) {
                        recordEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.NOT_USED);

                    } else {
                        // Example: a product granting 10 devices plus packs of 5 and 3 devices,
                        // only the 5 in maintenance, gives maxPossibleManagedDevices 18 and adds 5
                        // to the maintenance devices.
                        maxExpansionPackRecords++;
                        maxPossibleManagedDevices += recordEntry.getManagedDevices();
                        maxPossibleManagedDatapoints += (recordEntry.getManagedDatapoints() != -1) ? recordEntry.getManagedDatapoints() : 0;

                        if (recordEntry.isInMaintenancePeriod()) {
                            validExpansionPackRecords++;
                            maxDevicesForMaintenance += recordEntry.getManagedDevices();
                            maxDatapointsForMaintenance += (recordEntry.getManagedDatapoints() != -1) ? recordEntry.getManagedDatapoints() : 0;
                            recordEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.IN_USE);

                        } else {
                            recordEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.OUT_OF_MAINTENANCE);
                        }
                    }
                }
            }

            // Pack maintenance records are only looked at while some counted packs are out of
            // maintenance; they add to the maintenance counts but never to the maximum counts.
            if (validExpansionPackRecords < maxExpansionPackRecords) {
                // then search EXPANSION_PACK_MAINTENANCE records, only while not all expansion packs are in maintenance
                for (RecordEntry recordEntry : recordEntriesList) {

                    if (recordEntry.getEntryStatus() == Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.WRONG_LICENSING_MODEL)
                        continue;

                    if (recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.EXPANSION_PACK_MAINTENANCE) {

                        if (isLifetimeProductMaintenance) {
                            recordEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.NOT_USED);
                        } else {
                            // Each pack maintenance record in its period adds its counts and
                            // raises the valid count by one; ones out of their period are marked
                            // OUT_OF_MAINTENANCE and add nothing.
                            if (recordEntry.isInMaintenancePeriod()) {
                                validExpansionPackRecords++;
                                maxDevicesForMaintenance += recordEntry.getManagedDevices();
                                maxDatapointsForMaintenance += (recordEntry.getManagedDatapoints() != -1) ? recordEntry.getManagedDatapoints() : 0;
                                recordEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.IN_USE);
                            } else {
                                recordEntry.setEntryStatus(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.OUT_OF_MAINTENANCE);
                            }
                            // Example: 3 packs, 1 in maintenance; the first two in-period pack
                            // maintenance records bring the count to 3 and end the search, so any
                            // later ones keep NOT_USED.
                            if (validExpansionPackRecords == maxExpansionPackRecords) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The fields are only written here, after all passes, so the getters never see a
        // half-built result from this method.
        this.isEvaluation = isEvaluation;
        this.isLifetimeProductMaintenance = isLifetimeProductMaintenance;
        this.endOfProductMaintenanceTimestamp = maxProductMaintenanceTimestamp;
        this.maxPossibleManagedDevices = maxPossibleManagedDevices;
        this.maxDevicesForMaintenance = maxDevicesForMaintenance;
        this.maxPossibleManagedDatapoints = maxPossibleManagedDatapoints;
        this.maxDatapointsForMaintenance = maxDatapointsForMaintenance;

        // Example: with no records at all the result is V2, no evaluation, maintenance end -1, 0
        // devices and -1 datapoints.
        if (isLifetimeProductMaintenance) {
            licensingModel = Nmpv2LicenseManager.Definitions.LICENSING_MODEL.V3;
        } else {
            licensingModel = Nmpv2LicenseManager.Definitions.LICENSING_MODEL.V2;
        }
    }


    // getter + setter commands
    //==========================================================================

    /**
     * Returns used licensing model V2 or V3
     * @return Licensing model
     */
    public Nmpv2LicenseManager.Definitions.LICENSING_MODEL getUsedLicensingModel() {
        // Reflects the last updateUsageRights run; UNKNOWN before the first run.
        return licensingModel;
    }

    /**
     * @return Maximum possible managed devices
     */
    public int getMaxPossibleManagedDevicesCounter() {
        // Includes the chosen product plus every counted pack or add-on license, whether or not
        // those are in maintenance.
        return maxPossibleManagedDevices;
    }

    /**
     * @return Maximum managed devices in maintenance
     */
    public int getMaxDevicesForMaintenance() {
        return maxDevicesForMaintenance;
    }

    /**
     * @return Maximum possible managed datapoints
     */
    public int getMaxPossibleManagedDatapointsCounter() {
        // Can be -1 when no product record was chosen, as the datapoint totals start from -1 in
        // updateUsageRights.
        return maxPossibleManagedDatapoints;
    }

    /**
     * @return Maximum managed datapoints in maintenance
     */
    public int getMaxDatapointsForMaintenance() {
        return maxDatapointsForMaintenance;
    }

    /**
     * -1 when no product record was chosen; otherwise the end of the chosen product or of the
     * product maintenance record that replaced it.
     */
    public long getEndOfProductMaintenanceTimestamp() {
        return endOfProductMaintenanceTimestamp;
    }

    /**
     * @return Product license holder
     */
    public String getProductLicenseHolder() {

        // Takes the first product or lifetime record in list order, regardless of its record
        // status, so it can be a record marked NOT_USED or WRONG_LICENSING_MODEL.
        for (RecordEntry recordEntry : recordEntriesList) {
            if (recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT
                || recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT_LIFETIME) {
                return recordEntry.getLicenseHolder();
            }
        }
        // "-" is returned when no product or lifetime record is in the record list.
        return "-";
    }

    /**
     * Check if record expire in number of days
     * @param days Number of days
     * @param exactDays Check if mainentance remaining days equals exactly the number of days or below
     * @return True = at least one record expire in number of days
     */
    public boolean anyRecordExpireInNumberOfDays(int days, boolean exactDays) {

        // Only records that are IN_USE and inside their maintenance period are tested; the first
        // match ends the search.
        for (RecordEntry recordEntry : recordEntriesList) {
            if (recordEntry.isInMaintenancePeriod() && recordEntry.getEntryStatus().equals(Nmpv2LicenseManager.Definitions.LICENSE_RECORD_STATUS.IN_USE)) {

                long record_remaining_days = recordEntry.getMaintenance_remaining_days();
                // Example with days 30: 12 remaining days match when exactDays is false, but only
                // exactly 30 remaining days match when it is true.
                if ((!exactDays && record_remaining_days <= days) || (exactDays && record_remaining_days == days)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get licensed software class
     * @return Software class, null if no valid license found.
     */
    public Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS getSoftwareClass() {

        // Same first-match rule as getProductLicenseHolder; the class comes from the license entry
        // that owns the record, not from the record.
        for (RecordEntry recordEntry : recordEntriesList) {
            if (recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT
                || recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT_LIFETIME) {
                return recordEntry.getLicenseEntry().getSoftwareClass();
            }
        }
        return null;
    }

    /**
     * Get software variant of product license
     * @return Software variant, null if no valid license found.
     */
    public Nmpv2LicenseManager.Definitions.SOFTWARE_VARIANT getSoftwareVariant() {

        for (RecordEntry recordEntry : recordEntriesList) {
            if (recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT
                || recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT_LIFETIME) {
                return recordEntry.getLicenseEntry().getSoftwareVariant();
            }
        }
        return null;
    }


    /**
     * Get software branding of product license
     * @return Software branding definition, null if no valid license found.
     */
    public Nmpv2LicenseManager.Definitions.SOFTWARE_BRANDING getSoftwareBranding() {

        for (RecordEntry recordEntry : recordEntriesList) {
            if (recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT
                    || recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT_LIFETIME) {
                return recordEntry.getLicenseEntry().getSoftwareBranding();
            }
        }
        return null;
    }

    /**
     * This method checks if there is at least one product or product lifetime license available.
     * @return true if at least one product or product lifetime license is available, false otherwise.
     */
    public boolean isValidProductLicenseAvailable() {

        // True for any product or lifetime record in the list, whatever its record status; the
        // list only holds records of OK entries added through this class.
        for (RecordEntry recordEntry : recordEntriesList) {
            if (recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT
                    || recordEntry.getRecordType() == Nmpv2LicenseManager.Definitions.RECORD_TYPE.PRODUCT_LIFETIME) {

                return true;
            }
        }
        return false;
    }

    /**
     * This method checks if a commercial license is available, which allows license activation key NONE (0).
     * @return true if no license activation key is needed, false otherwise.
     */
    public boolean isNoLicenseActivationKeyAllowed() {

        // Checks every license entry whatever its status, copies included; a USB key of exactly 0
        // counts, -1 does not.
        for (LicenseEntry licenseEntry : licenseEntriesList) {
            if (licenseEntry.getType() == Nmpv2LicenseManager.Definitions.LICENSE_TYPE.COMMERCIAL
                    && licenseEntry.getLicense().getUsb_key() == 0){

                return true;
            }
        }
        return false;
    }

    /**
     * This method checks if there is at least one commercial license available which checks the USB key activation.
     * @return true if USB key check is needed, false otherwise.
     */
    public boolean isAnyLicenseWithUsbKeyActivation() {

        // Looks at the activation mode set when the entry was added or modified, for every entry
        // whatever its status.
        for (LicenseEntry licenseEntry : licenseEntriesList) {
            if (licenseEntry.getType() == Nmpv2LicenseManager.Definitions.LICENSE_TYPE.COMMERCIAL
            && licenseEntry.getActivationMode() == Nmpv2LicenseManager.Definitions.LICENSE_ACTIVATION_MODE.USB_KEY){

                return true;
            }
        }
        return false;
    }

    /**
     * Value from the last updateUsageRights run: true only when the chosen product record is an
     * evaluation record.
     */
    public boolean isEvaluation() {
        return isEvaluation;
    }

    /**
     * Value from the last updateUsageRights run: true when any supported PRODUCT_LIFETIME record
     * was found.
     */
    public boolean isLifetimeProductMaintenance() {
        return isLifetimeProductMaintenance;
    }


    // tools
    //==========================================================================

    /**
     *  Print license container information
     */
    public void info() {

        // Writes to standard output: each license entry, each record, then the maintenance device
        // and datapoint totals, but not the maximum totals.
        System.out.println("==================================================================================");

        System.out.println("\n--== LICENSE ENTRIES LIST ==--");
        for (LicenseEntry entry : licenseEntriesList) {
            System.out.println(entry.getLicense().getLicense_file_id()
                    + "\t" + entry.getEntryStatus()
                    + "\t" + entry.getFile_name()
                    + "\t" + entry.getLicense().getUsb_key()
                    + "\t" + entry.getMaintenance_start_date_timestamp() + " (" + entry.getLicense().getMaintenance_start_date() + ")");
        }

        System.out.println("\n--== RECORDS ENTRIES LIST ==--");
        for (RecordEntry entry : recordEntriesList) {
            System.out.println(entry.getLicenseFileId()
                        + "\t" + entry.getRecordType()
                    + "\t" + entry.isInMaintenancePeriod()
                    + "\t" + entry.getMaintenance_end_date_timestamp()
                    + "\t" + entry.getManagedDevices()
                    + "\t" + entry.getManagedDatapoints());
        }

        System.out.println("\n--== MANAGED OBJECTS ==--");
        // These are the cached fields from the last updateUsageRights run, not values computed for
        // this printout.
        System.out.println("MgntDevices =  " + maxDevicesForMaintenance);
        System.out.println("MgntDatapoints =  " + maxDatapointsForMaintenance);

        System.out.println("\n**********************************************************************************");
    }


    // internal tools
    //==========================================================================

    private boolean exists(long license_file_id){

        // Linear scan over all entries, copies and failed entries included.
        for (LicenseEntry entry: licenseEntriesList){
            if (entry.getLicense().getLicense_file_id() == license_file_id){
                return true;
            }
        }
        return false;
    }

    /**
     * Compares with String.equals on the stored name, so the match is case-sensitive.
     */
    private boolean exists(String file_name){

        for (LicenseEntry entry: licenseEntriesList){
            if (entry.getFile_name().equals(file_name)){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first entry with this file name, or null when there is none.
     */
    private LicenseEntry findEntry(String file_name){

        for (LicenseEntry entry: licenseEntriesList){
            if (entry.getFile_name().equals(file_name)){
                return entry;
            }
        }
        return null;
    }

    /**
     * Both the file name and the license file id must match; used by modifyLicense to find the
     * entry to change in place.
     */
    private LicenseEntry findEntry(String file_name, long license_file_id){

        for (LicenseEntry entry: licenseEntriesList){
            if (entry.getFile_name().equals(file_name) && entry.getLicense().getLicense_file_id() == license_file_id){
                return entry;
            }
        }
        return null;
    }

    /**
     * A copy is the first other entry with the same license file id under a different file name;
     * null when there is none.
     */
    private LicenseEntry findCopyOfEntry(LicenseEntry master){

        for (LicenseEntry entry: licenseEntriesList){
            if (!entry.getFile_name().equals(master.getFile_name()) && entry.getLicense().getLicense_file_id() == master.getLicense().getLicense_file_id()){
                return entry;
            }
        }
        return null;
    }


    // getter + setter (internal)
    //==========================================================================

    public List<LicenseEntry> getLicenseEntries() {
        // Returns the live list, not a copy, so changes made through it skip the status and usage
        // rights updates.
        return licenseEntriesList;
    }


    /**
     * Returns the live record list; changes through it are not reflected in the totals until
     * updateUsageRights runs.
     */
    public List<RecordEntry> getLicenseRecords(){
        return recordEntriesList;
    }
}
