/*
 * Serves licence data over REST by delegating every call to the license manager singleton. It
 * covers a summary of class, variant, maintenance, device and datapoint limits and key ids, plus
 * the installed licence files and their records. It also serves the licence agreement text and
 * installs an uploaded licence. The controller keeps no state, so each request reads the manager
 * afresh.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.selvevio.ReleaseInfo;
import com.selvevio.client_server.server.restApi.model.licence.LicenceInfo;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.licenseManager.v2.licenseContainer.LicenseEntry;
import com.selvevio.licenseManager.v2.licenseContainer.RecordEntry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import resources.Localization;

@RestController
@RequestMapping("/server/v1.0")
public class LicenceController {

    @GetMapping("/licence_info")
    public LicenceInfo getLicenceInfo() {
        LicenceInfo licInfo = new LicenceInfo();
        // valueOf followed by name() yields the same string, but throws IllegalArgumentException
        // when the release's software class is not a SOFTWARE_CLASS constant.
        licInfo.setSoftwareClass(Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS.valueOf(ReleaseInfo.getReleaseInfo().getSoftwareClass()).name());
        // SBM releases always report 'SBM'; otherwise the licensed variant's enum name is
        // lowercased.
        licInfo.setSoftwareVariant(ReleaseInfo.getReleaseInfo().isSBM() ? "SBM" : Nmpv2LicenseManager.getLicenseManager().getSoftwareVariant().name().toLowerCase());
        licInfo.setIsSoftwareUpdatePossible(Nmpv2LicenseManager.getLicenseManager().isSoftwareInMaintenancePeriod());
        licInfo.setEndOfSoftwareMaintenance(Nmpv2LicenseManager.getLicenseManager().getEndOfSoftwareMaintenanceDate());
        licInfo.setMaxPossibleNumberOfManagedDevices(Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices());
        licInfo.setMaxDevicesForMaintenance(Nmpv2LicenseManager.getLicenseManager().getMaxDevicesForMaintenance());
        licInfo.setCurrentNumberOfManagedDevices(Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDevices());
        licInfo.setMaxPossibleNumberOfManagedDatapoints(Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDatapoints());
        licInfo.setMaxDatapointsForMaintenance(Nmpv2LicenseManager.getLicenseManager().getMaxDatapointsForMaintenance());
        licInfo.setCurrentNumberOfManagedDatapoints(Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDatapoints());

        // Without a USB key, the field holds one of two localized messages, chosen by whether any
        // licence needs USB activation. With a key, it is the key number, followed by the second
        // message in parentheses when no licence needs USB activation. For example, key 1234 gives
        // '1234 (' + that message + ')'.
        licInfo.setUsbKeyId(
                !Nmpv2LicenseManager.getLicenseManager().isUsbKeyPresent() ?
                        (Nmpv2LicenseManager.getLicenseManager().isAnyLicenseWithUsbKeyActivation() ?
                                Localization.LicenseManagerGUI_60 :
                                Localization.Nmpv2LicenseManager_84) :
                        Integer.toString(Nmpv2LicenseManager.getLicenseManager().getUsedUsbKey(false)) + (Nmpv2LicenseManager.getLicenseManager().isAnyLicenseWithUsbKeyActivation() ?
                                "" :
                                " (" + Localization.Nmpv2LicenseManager_84 + ")"));
        // A null system key shows the same localized text as the no-USB-key case with
        // USB-activated licences.
        licInfo.setSystemKeyId((Nmpv2LicenseManager.getLicenseManager().getUsedSystemKey() == null)
                ? Localization.LicenseManagerGUI_60
                : Nmpv2LicenseManager.getLicenseManager().getUsedSystemKey());

        licInfo.setLifeTime(Nmpv2LicenseManager.getLicenseManager().isLifetimeProductMaintenance());

        return licInfo;
    }

    @GetMapping("/licences_files")
    public List<LicenseEntry> getLicencesFiles() {
        return Nmpv2LicenseManager.getLicenseManager().getLicenseEntries();
    }

    @DeleteMapping("/licences_files/{licence_file_name}")
    public boolean deleteLicenceFile(@PathVariable String licence_file_name) {
        return Nmpv2LicenseManager.getLicenseManager().deleteLicenseFile(licence_file_name);
    }

    @GetMapping("/licences_records")
    public List<RecordEntry> getLicencesRecords() {
        return Nmpv2LicenseManager.getLicenseManager().getLicenseRecords();
    }

    @GetMapping("/licence_records/{licence_file_name}")
    public List<RecordEntry> getLicenceRecords(@PathVariable String licence_file_name) {
        // Matches on the exact file name and takes the first hit; an unknown name returns an empty
        // list rather than an error.
        LicenseEntry licence = Nmpv2LicenseManager.getLicenseManager().getLicenseEntries().stream().filter(lic -> lic.getFile_name().equals(licence_file_name)).findFirst().orElse(null);
        if (licence == null) {
            return new ArrayList<>();
        }
        // Keeps only the records that isRecordOf ties to that licence entry.
        List<RecordEntry> recordsOfLicence = Nmpv2LicenseManager.getLicenseManager().getLicenseRecords().stream().filter(record -> record.isRecordOf(licence)).collect(Collectors.toList());
        return recordsOfLicence;
    }

    @GetMapping("/licence_agreement")
    public @ResponseBody byte[] getLicenceAgreement() {
        byte[] license = null;

        try {
            // Path is relative to the process working directory. On any failure the localized
            // fallback text is returned, encoded with the platform default charset.
            license = Files.readAllBytes(Paths.get("./license/LICENSE.TXT"));
        } catch (Exception e) {
            license = Localization.LicenseManagerGUI_120.getBytes();
        }

        return license;
    }

    @PostMapping("/licence")
    public Nmpv2LicenseManager.Definitions.LICENSE_FILE_STATUS addNewLicence(@RequestBody MultipartFile multipartFile) throws IllegalStateException, IOException {
        /*
        * 1) transfer multipart file as temp file
        * 2) checkLicenseFile
        * 3) installLicense
        */
        String prefix = multipartFile.getOriginalFilename().substring(0, multipartFile.getOriginalFilename().length() - 4);
        // The original name is split before its last four characters, e.g. 'site.lic' into prefix
        // 'site' and suffix '.lic'. A name shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String suffix = multipartFile.getOriginalFilename().substring(multipartFile.getOriginalFilename().length() - 4, multipartFile.getOriginalFilename().length());
        // createTempFile inserts generated characters between prefix and suffix. It throws
        // IllegalArgumentException when the prefix is under three characters, so a name like
        // 'a.lic' fails here.
        File file = File.createTempFile(prefix, suffix);
        multipartFile.transferTo(file);

        // The check runs on the temp copy, and any status other than FILE_OK is returned without
        // installing.
        Nmpv2LicenseManager.Definitions.LICENSE_FILE_STATUS license_file_status = Nmpv2LicenseManager.getLicenseManager().checkLicenseFile(file, false);
        if (license_file_status != Nmpv2LicenseManager.Definitions.LICENSE_FILE_STATUS.FILE_OK) {
            return license_file_status;
        }

        final Path path = Paths.get(file.getAbsolutePath());
        // Installs from the temp file's absolute path; the status returned afterwards is always
        // FILE_OK.
        Nmpv2LicenseManager.getLicenseManager().installLicenseFile(path);
        return license_file_status;
    }

}
