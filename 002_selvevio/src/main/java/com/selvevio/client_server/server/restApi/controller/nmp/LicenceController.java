/*
 * Exposes the licence manager over REST under /server/v1.0: a licence summary, the installed
 * licence files and their records, the licence agreement text, file deletion and upload of a new
 * licence file. Every handler reads or changes state held by the shared Nmpv2LicenseManager
 * singleton, and the summary also reads ReleaseInfo; the controller keeps no state of its own. An
 * upload is copied to a temporary file and checked by the manager, and it is installed only when
 * the check returns FILE_OK.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.selvevio.ReleaseInfo;
import com.selvevio.client_server.server.restApi.model.licence.LicenceInfo;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.LICENSE_FILE_STATUS;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.SOFTWARE_VARIANT;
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
@RequestMapping(value = "/server/v1.0")
public class LicenceController {

    @GetMapping(value = "/licence_info")
    public LicenceInfo getLicenceInfo() {
        LicenceInfo licInfo = new LicenceInfo();
        // The release string goes through SOFTWARE_CLASS.valueOf and back through name(), so a
        // value that is not a constant of that enum throws IllegalArgumentException instead of
        // being passed through.
        licInfo.setSoftwareClass(SOFTWARE_CLASS.valueOf(ReleaseInfo.getReleaseInfo().getSoftwareClass()).name());
        // SBM releases report the fixed text "SBM" and skip the variant lookup; all others are
        // checked against SOFTWARE_VARIANT the same way as the class.
        licInfo.setSoftwareVariant((ReleaseInfo.getReleaseInfo().isSBM()) ? "SBM" : SOFTWARE_VARIANT.valueOf(
           ReleaseInfo.getReleaseInfo().getSoftwareVariant()).name());
        // The client is told an update is possible exactly when the manager reports the software
        // is still inside its maintenance period.
        licInfo.setIsSoftwareUpdatePossible(Nmpv2LicenseManager.getLicenseManager().isSoftwareInMaintenancePeriod());
        licInfo.setEndOfSoftwareMaintenance(Nmpv2LicenseManager.getLicenseManager().getEndOfSoftwareMaintenanceDate());
        licInfo.setMaxPossibleNumberOfManagedDevices(Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices());
        licInfo.setMaxDevicesForMaintenance(Nmpv2LicenseManager.getLicenseManager().getMaxDevicesForMaintenance());
        licInfo.setCurrentNumberOfManagedDevices(Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDevices());
        licInfo.setMaxPossibleNumberOfManagedDatapoints(Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDatapoints());
        licInfo.setMaxDatapointsForMaintenance(Nmpv2LicenseManager.getLicenseManager().getMaxDatapointsForMaintenance());
        licInfo.setCurrentNumberOfManagedDatapoints(Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDatapoints());
        // With no USB key present, the text is LicenseManagerGUI_60 if any licence needs USB
        // activation, else Nmpv2LicenseManager_84. With a key present it is the key number, and
        // Nmpv2LicenseManager_84 is appended in parentheses when no licence needs USB activation,
        // e.g. key 1234 gives "1234 (" + that text + ")".
        licInfo.setUsbKeyId((!Nmpv2LicenseManager.getLicenseManager().isUsbKeyPresent())
                ? Nmpv2LicenseManager.getLicenseManager().isAnyLicenseWithUsbKeyActivation()
                ? Localization.LicenseManagerGUI_60
                : Localization.Nmpv2LicenseManager_84 : Integer.toString(Nmpv2LicenseManager.getLicenseManager().getUsedUsbKey(false))
                + (Nmpv2LicenseManager.getLicenseManager().isAnyLicenseWithUsbKeyActivation() ? "" : " (" + Localization.Nmpv2LicenseManager_84 + ")"));
        // A null system key is shown as the LicenseManagerGUI_60 text.
        licInfo.setSystemKeyId((Nmpv2LicenseManager.getLicenseManager().getUsedSystemKey() == null)
                ? Localization.LicenseManagerGUI_60
                : Nmpv2LicenseManager.getLicenseManager().getUsedSystemKey());

        licInfo.setLifeTime(Nmpv2LicenseManager.getLicenseManager().isLifetimeProductMaintenance());

        return licInfo;
    }

    @GetMapping(value = "/licences_files")
    public List<LicenseEntry> getLicencesFiles() {
        return Nmpv2LicenseManager.getLicenseManager().getLicenseEntries();
    }

    @DeleteMapping(value = "/licences_files/{licence_file_name}")
    public boolean deleteLicenceFile(@PathVariable String licence_file_name) {
        // The name from the URL path is handed to the manager unchanged, and the manager's boolean
        // result becomes the response body.
        return Nmpv2LicenseManager.getLicenseManager().deleteLicenseFile(licence_file_name);
    }

    @GetMapping(value = "/licences_records")
    public List<RecordEntry> getLicencesRecords() {
        return Nmpv2LicenseManager.getLicenseManager().getLicenseRecords();
    }

    @GetMapping(value = "/licence_records/{licence_file_name}")
    public List<RecordEntry> getLicenceRecords(@PathVariable String licence_file_name) {
        // Looks up the licence entry whose file name matches the path value exactly
        // (case-sensitive String.equals); the first match wins.
        LicenseEntry licence = Nmpv2LicenseManager.getLicenseManager()
                .getLicenseEntries().stream()
                .filter(lic -> lic.getFile_name().equals(licence_file_name))
                .findFirst().orElse(null);
        if (licence == null) {
            // An unknown file name yields an empty list rather than an error status.
            return new ArrayList<RecordEntry>();
        } else {
            List<RecordEntry> recordsOfLicence = Nmpv2LicenseManager.getLicenseManager()
                    .getLicenseRecords().stream()
                    .filter(record -> {
                        // Which records belong to the licence is decided by
                        // RecordEntry.isRecordOf.
                        return record.isRecordOf(licence);
                    }).collect(Collectors.toList());
            return recordsOfLicence;
        }
    }

    @GetMapping(value = "/licence_agreement")
    public @ResponseBody byte[] getLicenceAgreement() {
        byte[] license = null;
        try {
            // The path is relative to the process working directory.
            license = Files.readAllBytes(Paths.get("./license/LICENSE.TXT"));
        } catch (Exception e) {
            // Any failure to read the file falls back to the localized text, encoded with the
            // platform default charset.
            license = Localization.LicenseManagerGUI_120.getBytes();
        }
        return license;
    }

    @PostMapping(value = "/licence")
    public LICENSE_FILE_STATUS addNewLicence(@RequestBody MultipartFile multipartFile) throws IllegalStateException, IOException {

        // Splits the uploaded name into everything but the last four characters and those four,
        // e.g. "site.lic" gives "site" and ".lic", so the temporary file keeps the extension.
        // File.createTempFile requires a prefix of at least three characters.
        String prefix = multipartFile.getOriginalFilename().substring(0, multipartFile.getOriginalFilename().length() - 4);
        String suffix = multipartFile.getOriginalFilename().substring(multipartFile.getOriginalFilename().length() - 4);
        File file = File.createTempFile(prefix, suffix);
        multipartFile.transferTo(file);

        LICENSE_FILE_STATUS license_file_status = Nmpv2LicenseManager.getLicenseManager().checkLicenseFile(file, false);

        // Any status other than FILE_OK goes back to the client and nothing is installed.
        if (license_file_status != LICENSE_FILE_STATUS.FILE_OK) {
            return license_file_status;
        }

        Path path = Paths.get(file.getAbsolutePath());
        // Installation reads from the temporary file's absolute path; the returned status is then
        // FILE_OK.
        Nmpv2LicenseManager.getLicenseManager().installLicenseFile(path);

        return license_file_status;

    }

}
