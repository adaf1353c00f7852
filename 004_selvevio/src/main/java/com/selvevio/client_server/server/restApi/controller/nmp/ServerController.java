/*
 * Serves the server's administrative REST endpoints under /server/v1.0. They read and change two
 * logger levels, read and write server configuration, and list local IPv4 and IPv6 addresses. They
 * also report status, init logs, release info and the event severity style. The controller keeps
 * no state of its own: each handler fetches process-wide singletons such as ServerSettings,
 * NmpLogManager, ApplicationLogic, ReleaseInfo, EventManager and Backup on every call.
 * Configuration writes go through ServerSettings.setProperties and are followed by an EventManager
 * reload, and backup-related keys also restart the backup procedure. The test-email endpoint
 * stores its submitted settings the same way before sending.
 */
package com.selvevio.client_server.server.restApi.controller.nmp;

import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.applicationLogic.Versionization;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.backup.Backup;
import com.selvevio.eventManager.EventManager;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.client_server.server.restApi.model.nmp.ServerStatusDto;
import com.selvevio.eventManager.ServerInitLog;
import com.selvevio.eventManager.ServerInitLogs;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.EmailDelivery;

import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.logging.Level;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/server/v1.0")
public class ServerController {

    public ServerController() {
    }

    @GetMapping(value = {"/logging-parameters"})
    public List<String> getLoggingParameters() {
        // Collects the name of each Level the log manager reports, in the order of the returned
        // array; an empty array gives an empty list.
        List<String> levels = new ArrayList<>();
        Level[] levelArray = NmpLogManager.getLogManager().getLevels();
        int length = levelArray.length;

        for(int i = 0; i < length; ++i) {
            Level level = levelArray[i];
            levels.add(level.getName());
        }

        return levels;
    }

    @GetMapping(value = {"/logging"})
    public Map<String, String> getLoggingValues() {
        Map<String, String> paramsMap = new HashMap();
        // A null level from getLevel is reported as OFF rather than failing on toString. The map
        // keys match the request parameter names that changeLoggingSettings takes.
        paramsMap.put("deviceDiscovery", Objects.requireNonNullElse(NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceDiscovery.name()).getLevel(), Level.OFF).toString());
        paramsMap.put("devicePoll", Objects.requireNonNullElse(NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DevicePoll.name()).getLevel(), Level.OFF).toString());
        return paramsMap;
    }

    @PutMapping(
            value = {"/logging"}
    )
    public void changeLoggingSettings(@RequestParam String devicePoll, @RequestParam String deviceDiscovery) {
        // Discovery is set before poll, and nothing is rolled back: if the second call throws, the
        // discovery level stays changed. Any exception becomes CustomException SE0002 with 406 Not
        // Acceptable.
        try {
            NmpLogManager.getLogManager().setLoggerLevel(NmpLogManager.DefaultLogger.DeviceDiscovery.name(), deviceDiscovery);
            NmpLogManager.getLogManager().setLoggerLevel(NmpLogManager.DefaultLogger.DevicePoll.name(), devicePoll);
        } catch (Exception e) {
            throw new CustomException(ExceptionCode.SE0002, HttpStatus.NOT_ACCEPTABLE);
        }
    }

    @GetMapping(
            value = {"/server-configuration"}
    )
    @ResponseBody
    public ResponseEntity<Properties> serverConfiguration(@RequestParam List<String> params) {
        try {
            Properties serverProps = ServerSettings.getServerSettingsInstance().getConfiguration();
            Properties props = new Properties();
            Iterator iterator = params.iterator();

            // Only the requested names are returned. Properties.get reads direct entries only, so
            // a value held only in defaults counts as missing. A missing name still appears in the
            // result with an empty string: params [a, b] with only a set gives {a=<value>, b=}.
            // Duplicate names collapse into one key.
            while(iterator.hasNext()) {
                String param = (String)iterator.next();
                Object value = serverProps.get(param);
                if (value != null) {
                    props.put(param, value);
                } else {
                    props.put(param, "");
                }
            }

            return ResponseEntity.ok(props);
        } catch (Exception e) {
            // Any exception is logged at debug level and answered with 422 and no body.
            NmpLogManager.getLogManager().debugLog(e);
            return new ResponseEntity(HttpStatus.UNPROCESSABLE_ENTITY);
        }
    }

    @GetMapping(
            value = {"/events-configuration"}
    )
    @ResponseBody
    public ResponseEntity<Properties> eventsConfiguration() {
        try {
            // Entries are copied into a fresh Properties, so the two removals below change only
            // the response and not the object that getConfiguration returned.
            Properties serverProps = new Properties();
            serverProps.putAll(ServerSettings.getServerSettingsInstance().getConfiguration());
            // The FTP backup password and database password keys are dropped before the map is
            // sent; every other copied entry is returned.
            serverProps.remove("ftpBackupPass");
            serverProps.remove("dbPass");
            return new ResponseEntity(serverProps, HttpStatus.OK);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return new ResponseEntity(HttpStatus.UNPROCESSABLE_ENTITY);
        }
    }

    @PostMapping(
            value = {"/server-configuration"}
    )
    public boolean changeConfiguration(@RequestBody Map<String, String> attributes) {
        // Set once any backup-related key is seen, so the backup procedure restarts at most once
        // per request however many such keys arrive.
        boolean initBackupProcedure = false;
        Properties properties = new Properties();

        String key;
        for(Iterator iterator = attributes.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = (Map.Entry)iterator.next();
            key = entry.getKey();
            // -1 marks an ordinary key. Each case checks the key's hashCode and then confirms with
            // equals, so a different key that happens to share a hash still ends at -1 and is
            // stored unchanged by the default branch.
            byte keyIndex = -1;
            switch(key.hashCode()) {
                case -2000775641:
                    if (key.equals("ftpBackupServer")) {
                        keyIndex = 3;
                    }
                    break;
                case -1296142305:
                    if (key.equals("ftpServerType")) {
                        keyIndex = 0;
                    }
                    break;
                case -934175481:
                    if (key.equals("backupPath")) {
                        keyIndex = 1;
                    }
                    break;
                case -404485753:
                    if (key.equals("ftpBackupMode")) {
                        keyIndex = 11;
                    }
                    break;
                case -404409355:
                    if (key.equals("ftpBackupPass")) {
                        keyIndex = 5;
                    }
                    break;
                case -404409335:
                    if (key.equals("ftpBackupPath")) {
                        keyIndex = 9;
                    }
                    break;
                case -404395931:
                    if (key.equals("ftpBackupPort")) {
                        keyIndex = 6;
                    }
                    break;
                case -404243537:
                    if (key.equals("ftpBackupUser")) {
                        keyIndex = 4;
                    }
                    break;
                case 1170592621:
                    if (key.equals("nmpsManagerStartupPassword")) {
                        keyIndex = 2;
                    }
            }

            // Backup settings restart the backup procedure; the startup password is stored encrypted
            switch(keyIndex) {
                case 0:
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 9:
                case 11:
                    // These eight backup keys are stored as sent, the FTP password included, and
                    // each sets the restart flag.
                    properties.setProperty(key, entry.getValue());
                    initBackupProcedure = true;
                    break;
                case 2:
                    // key is read again from the same entry and so keeps its value. The startup
                    // password is encrypted with a DesEncrypter built from a constant string, and
                    // only the encrypted text is stored.
                    key = entry.getKey();
                    String value = entry.getValue();
                    DesEncrypter decrypter = new DesEncrypter("nmpspass");
                    String valueEncrypted = decrypter.encrypt(value);
                    properties.setProperty(key, valueEncrypted);
                    break;
                default:
                    properties.setProperty(key, entry.getValue());
            }
        }

        // All collected properties are written in one setProperties call. Its result is what the
        // endpoint returns, but the event reload and any backup restart run afterwards regardless
        // of that result. An empty body still stores an empty Properties and still triggers the
        // reload.
        boolean stored = ServerSettings.getServerSettingsInstance().setProperties(properties);
        EventManager.getEventManager().loadConfiguration();
        if (initBackupProcedure) {
            Backup backup = Backup.getBackup();
            // Called with a null argument, after the store, so it runs against the updated
            // settings.
            backup.startBackupProcedure(null);
        }

        return stored;
    }

    @GetMapping(
            value = {"/server-configuration/clientServerCommunicationIpV4interfaces"}
    )
    public List<String> getClientServerCommunicationIpv4Interfaces() {
        List<String> nets_list_string = new ArrayList();
        // && binds tighter than ||, so addresses are listed when the release is SBM, or when the
        // license is neither the standard nor the professional variant. A non-SBM standard or
        // professional install gets only the loopback address below.
        if (ReleaseInfo.getReleaseInfo().isSBM() || !Nmpv2LicenseManager.getLicenseManager().isStandardVariant() && !Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant()) {
            ArrayList nets_list = null;

            try {
                Enumeration nets = NetworkInterface.getNetworkInterfaces();

                for(nets_list = Collections.list(nets); nets_list != null; nets_list = Collections.list(nets)) {
                    Iterator interfaceIterator = nets_list.iterator();

                    while(true) {
                        while(interfaceIterator.hasNext()) {
                            NetworkInterface netint = (NetworkInterface)interfaceIterator.next();
                            Enumeration inetAddresses = netint.getInetAddresses();
                            Iterator addressIterator = Collections.list(inetAddresses).iterator();

                            while(addressIterator.hasNext()) {
                                InetAddress inetAddress = (InetAddress)addressIterator.next();
                                if (inetAddress instanceof Inet4Address) {
                                    nets_list_string.add(inetAddress.toString().replaceAll("/", ""));
                                }
                            }
                        }

                        nets_list_string.add("0.0.0.0");
                        return nets_list_string;
                    }
                }
            } catch (SocketException e) {
                return nets_list_string;
            }

            return nets_list_string;
        } else {
            nets_list_string.add("127.0.0.1");
            return nets_list_string;
        }
    }

    @GetMapping(
            value = {"/server-configuration/ipV4interfaces"}
    )
    public List<String> getIpv4Interfaces() {
        ArrayList nets_list = null;
        List<String> nets_list_string = new ArrayList();

        try {
            Enumeration nets = NetworkInterface.getNetworkInterfaces();

            for(nets_list = Collections.list(nets); nets_list != null; nets_list = Collections.list(nets)) {
                Iterator interfaceIterator = nets_list.iterator();

                while(true) {
                    while(interfaceIterator.hasNext()) {
                        NetworkInterface netint = (NetworkInterface)interfaceIterator.next();
                        Enumeration inetAddresses = netint.getInetAddresses();
                        Iterator addressIterator = Collections.list(inetAddresses).iterator();

                        while(addressIterator.hasNext()) {
                            InetAddress inetAddress = (InetAddress)addressIterator.next();
                            if (inetAddress instanceof Inet4Address) {
                                nets_list_string.add(inetAddress.toString().replaceAll("/", ""));
                            }
                        }
                    }

                    nets_list_string.add("0.0.0.0");
                    return nets_list_string;
                }
            }

            return nets_list_string;
        } catch (SocketException e) {
            // A SocketException returns the partial list, without the wildcard entry.
            return nets_list_string;
        }
    }

    @GetMapping(
            value = {"/server-configuration/ipV6interfaces"}
    )
    public List<String> getIpv6Interfaces() {
        ArrayList nets_list = null;
        List<String> nets_list_string = new ArrayList();

        try {
            Enumeration nets = NetworkInterface.getNetworkInterfaces();

            for(nets_list = Collections.list(nets); nets_list != null; nets_list = Collections.list(nets)) {
                Iterator interfaceIterator = nets_list.iterator();

                while(true) {
                    while(interfaceIterator.hasNext()) {
                        NetworkInterface netint = (NetworkInterface)interfaceIterator.next();
                        Enumeration inetAddresses = netint.getInetAddresses();
                        Iterator addressIterator = Collections.list(inetAddresses).iterator();

                        while(addressIterator.hasNext()) {
                            InetAddress inetAddress = (InetAddress)addressIterator.next();
                            // Only Inet6Address entries are kept; IPv4 addresses are skipped in
                            // this listing.
                            if (inetAddress instanceof Inet6Address) {
                                // Cut off the scope id; the offset accounts for the removed slash
                                if (inetAddress.toString().indexOf("%") != -1) {
                                    // Example: /fe80:0:0:0:0:0:0:1%2 has % at index 19, so the
                                    // substring end is 18. The stripped fe80:0:0:0:0:0:0:1%2 is
                                    // then cut to fe80:0:0:0:0:0:0:1.
                                    nets_list_string.add(inetAddress.toString().replaceAll("/", "").substring(0, inetAddress.toString().indexOf("%") - 1));
                                } else {
                                    nets_list_string.add(inetAddress.toString().replaceAll("/", ""));
                                }
                            }
                        }
                    }

                    nets_list_string.add("0:0:0:0:0:0:0:0");
                    return nets_list_string;
                }
            }

            return nets_list_string;
        } catch (SocketException e) {
            return nets_list_string;
        }
    }

    @GetMapping(
            value = {"/server-init-logs"}
    )
    public List<ServerInitLog> getServerLogs() {
        // Returns the list from the ServerInitLogs singleton with no filtering or paging applied
        // here.
        ServerInitLogs serverLogs = ServerInitLogs.getServerInitLogs();
        return serverLogs.getServerInitLogsList();
    }

    @GetMapping(
            value = {"/server-status"}
    )
    public ServerStatusDto getServerStatus() {
        ServerStatusDto serverStatusDto = new ServerStatusDto();
        // Start time and uptime come directly from ServerSettings. The database size is the total
        // byte size of the database folder under the app data path, formatted by
        // humanReadableByteCount with true as its second argument.
        serverStatusDto.setServerStartTime(ServerSettings.getServerSettingsInstance().getServerStartTimeStamp());
        serverStatusDto.setServerUptime(ServerSettings.getServerSettingsInstance().getServerUptime());
        serverStatusDto.setServerDatabaseSize(ApplicationLogic.humanReadableByteCount(FileUtils.sizeOfDirectory(new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/database")), true));
        return serverStatusDto;
    }

    @ApiOperation(
            value = "Get events severity style",
            notes = "Possible error codes: []"
    )
    @GetMapping(
            value = {"/events-severity-style"}
    )
    public String getEventSeverityStyle() {
        String severityStyle = null;
        ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
        // In server mode the value comes from the server configuration key eventsSeverityStyle and
        // falls back to SYSLOG when unset. Otherwise it is read from the application config data
        // under eventSeverityStyle, with no fallback applied here.
        if (al.nmpServerMode) {
            severityStyle = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("eventsSeverityStyle", "SYSLOG");
        } else {
            severityStyle = al.getApplicationConfigData().get("eventSeverityStyle");
        }

        return severityStyle;
    }

    @ApiOperation(
            value = "Send test email",
            notes = "Possible error codes: []"
    )
    @PostMapping(
            value = {"/send-test-email"}
    )
    public void sendTestEmail(@RequestBody Map<String, String> attributes, HttpServletResponse res) {
        // The submitted attributes are saved into the server settings before delivery is set up.
        // They therefore stay saved whatever the send result, and setupEmailDelivery runs after
        // they are stored.
        Properties properties = new Properties();
        Iterator iterator = attributes.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry)iterator.next();
            properties.setProperty(entry.getKey(), entry.getValue());
        }

        ServerSettings.getServerSettingsInstance().setProperties(properties);
        EmailDelivery ed = EmailDelivery.getEmailDelivery(false);
        ed.setupEmailDelivery();
        String mailMessage = "Test message from " + ReleaseInfo.getReleaseInfo().getSoftwareClassName() + " Server...";
        String test = ed.sendMessageNow("Message from " + Versionization.getBrandingData("company") + ReleaseInfo.getReleaseInfo().getSoftwareClassName() + " Server", mailMessage);
        // A non-null result from sendMessageNow is treated as failure and answered with 409
        // Conflict; null gives 200.
        if (test != null) {
            res.setStatus(409);
        } else {
            res.setStatus(200);
        }

    }

    @ApiOperation(
            value = "Get release info",
            notes = "Possible error codes: []"
    )
    @GetMapping(
            value = {"/release-info"}
    )
    public ReleaseInfo getReleaseInfo() {
        // The ReleaseInfo singleton itself is returned as the response body.
        return ReleaseInfo.getReleaseInfo();
    }

    @GetMapping(
            value = {"/release-info/is-sbm"}
    )
    public boolean isSbm() {
        return ReleaseInfo.getReleaseInfo().isSBM();
    }
}
