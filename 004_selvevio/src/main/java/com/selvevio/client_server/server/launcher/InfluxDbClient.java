/*
 * Sends smart-office data point values to an InfluxDB server as time-stamped points, tagged by
 * where each point sits in the building or Modbus tree. A single lazily created instance reads its
 * URL, credentials and database name from the server settings. connect() builds the InfluxDB
 * handle that write() and the query methods use, and records whether it succeeded in a flag that
 * isInfluxDbUsed() reports. reload() closes the connection, rereads the settings and reconnects
 * only when the influxdb_client setting is "true".
 */
package com.selvevio.client_server.server.launcher;

import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;
import com.selvevio.eventManager.ServerInitLogs;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointModBus;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.ModbusControllerNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartDirectorNode;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.influxdb.InfluxDB;
import org.influxdb.InfluxDBException;
import org.influxdb.InfluxDBFactory;
import org.influxdb.dto.Point;
import org.influxdb.dto.Pong;
import org.influxdb.dto.Query;
import org.influxdb.dto.QueryResult;

public class InfluxDbClient {
    /**
     * The one shared instance, built on the first call of getInfluxDbClient().
     */
    private static InfluxDbClient influxDbClient = null;
    private String dbUrl = "http://127.0.0.1:8086";
    /**
     * An empty user or password makes connect() open the connection without credentials.
     */
    private String dbUser = "";
    private String dbPassword = "";
    private String dbName = "sbmdb";
    /**
     * Set true only when connect() gets a ping answer and finds the database; disconnect() and a
     * failed connect() set it false.
     */
    private boolean isInfluxDbUsed = false;
    /**
     * Null until connect() runs, and set back to null when connect() throws.
     */
    private InfluxDB influxDB;

    /**
     * Settings are read once here; only reload() reads them again.
     */
    private InfluxDbClient() {
        loadConfiguration();
    }

    private void loadConfiguration() {

        ServerSettings configuration = ServerSettings.getServerSettingsInstance();

        // an absent setting keeps the field's value, its default at the first load
        this.dbUrl = configuration.getConfiguration().getProperty("influxdb_url", this.dbUrl);
        this.dbUser = configuration.getConfiguration().getProperty("influxdb_user", this.dbUser);
        this.dbPassword = configuration.getConfiguration().getProperty("influxdb_password", this.dbPassword);
        this.dbName = configuration.getConfiguration().getProperty("influxdb_dbname", this.dbName);
    }

    public static InfluxDbClient getInfluxDbClient() {
        if (InfluxDbClient.influxDbClient == null) {
            InfluxDbClient.influxDbClient = new InfluxDbClient();
        }
        return InfluxDbClient.influxDbClient;
    }

    /**
     * Returns true only when the handle was built, the server answered a ping and the configured
     * database was listed; every outcome is written to the server init log.
     */
    public boolean connect() {

        try {
            boolean status;

            ServerInitLogs.getServerInitLogs().addMessage(Relevance.INFO, Severity.NOTICE,
                    "InfluxDB Client: starting...");

            // Only URLs beginning with "https" go through the OkHttp builder; any other URL takes
            // the plain branch below.
            if (this.dbUrl.startsWith("https")) {
                // the server's certificate and host name are checked against the JVM's trusted certificates
                final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Credentials are sent only when both are non-null and still non-empty after
                // spaces are removed, so user "admin" with password "  " connects without
                // credentials.
                if (this.dbUser != null && (this.dbUser == null || !this.dbUser.replaceAll(" ", "").equals("")) &&
                        this.dbPassword != null && (this.dbPassword == null || !this.dbPassword.replaceAll(" ", "")
                        .equals(""))) {
                    this.influxDB = InfluxDBFactory.connect(this.dbUrl, this.dbUser, this.dbPassword, builder);
                } else {
                    this.influxDB = InfluxDBFactory.connect(this.dbUrl, builder);
                }
            } else {
                // If either value is blank once spaces are removed, no credentials are sent at
                // all: user "" with password "secret" connects anonymously.
                if (this.dbUser.replaceAll(" ", "").equals("") || this.dbPassword.replaceAll(" ", "").equals("")) {
                    this.influxDB = InfluxDBFactory.connect(this.dbUrl);
                } else {
                    this.influxDB = InfluxDBFactory.connect(this.dbUrl, this.dbUser, this.dbPassword);
                }
            }

            // Points are buffered and sent when 100 have gathered or 200 ms have passed, whichever
            // comes first, so write() does not wait on the server.
            this.influxDB.enableBatch(100, 200, TimeUnit.MILLISECONDS);
            // Makes dbName the default database for later writes and queries that name none.
            this.influxDB.setDatabase(this.dbName);

            // the database (influxdb_dbname) must exist on the InfluxDB server; the client does not create it
            status = this.isConnected() && this.isDbExists();

            this.isInfluxDbUsed = status;


            ServerInitLogs.getServerInitLogs().addMessage(status ? Relevance.POSITIVE : Relevance
                    .NEGATIVE, status ? Severity.INFO : Severity.ERROR, status ? "InfluxDB Client: started" : "InfluxDB " +
                    "Client: not started");

            return status;

        } catch (Exception e) {
            // Drops the half-built handle, so later calls do not use a connection that failed
            // during setup.
            this.influxDB = null;
            this.isInfluxDbUsed = false;
            NmpLogManager.getLogManager().debugLog(e);

            ServerInitLogs.getServerInitLogs().addMessage(Relevance.NEGATIVE, Severity.ERROR,
                    "InfluxDB Client: not started. " + e.getMessage());
        }

        // Reached only after an exception, because the try block returns on every other path.
        return false;
    }


    /**
     * The flag is cleared before closing, so isInfluxDbUsed() reports false even when close()
     * throws.
     */
    public void disconnect() {
        try {
            this.isInfluxDbUsed = false;

            if (this.influxDB != null) {
                ServerInitLogs.getServerInitLogs().addMessage(Relevance.INFO, Severity.NOTICE, "InfluxDB Client: stop");

                this.influxDB.close();
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            ServerInitLogs.getServerInitLogs().addMessage(Relevance.NEGATIVE, Severity.ERROR, "InfluxDB Client: " + e
                    .getMessage());
        }
    }

    /**
     * Returns true when the client is disabled in the settings, and otherwise the result of
     * connect(); with influxdb_client absent it returns true without connecting.
     */
    public boolean reload() {
        boolean status = true;


        this.disconnect();
        this.loadConfiguration();

        // The setting must equal "true" exactly, so "TRUE" or "yes" leaves the client
        // disconnected.
        if (ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("influxdb_client",
                "false").equals("true")) {
            status = this.connect();
        }

        return status;
    }

    /**
     * A reported version of "unknown" counts as no connection, and any exception during the ping,
     * including a missing handle, also yields false.
     */
    public boolean isConnected() {
        try {
            Pong response = this.influxDB.ping();

            if (!response.getVersion().equalsIgnoreCase("unknown")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);

        }
        return false;
    }


    /**
     * Only an authorization failure gives false; other exceptions from the query reach the caller.
     */
    public boolean checkAuthorization() {
        try {
            Query query = new Query("SHOW DATABASES");
            this.influxDB.query(query);
        } catch (InfluxDBException.AuthorizationFailedException e) {
            NmpLogManager.getLogManager().debugLog(e);
            return false;
        }

        return true;
    }

    /**
     * Looks for dbName in the text of each SHOW DATABASES result, matching it as a substring
     * rather than by exact name, so "sbm" is also found when only "sbmdb" exists.
     */
    public boolean isDbExists() {
        try {
            Query query = new Query("SHOW DATABASES");
            QueryResult qResult = this.influxDB.query(query);

            if (qResult != null) {
                for (QueryResult.Result result : qResult.getResults()) {

                    if (result != null) {
                        if (result.toString().contains(this.dbName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (InfluxDBException.AuthorizationFailedException e) {
            // A failed authorization is reported as a missing database; any other exception
            // reaches the caller.
            NmpLogManager.getLogManager().debugLog(e);
            return false;
        }

        return false;
    }


    public boolean isInfluxDbUsed() {
        return this.isInfluxDbUsed;
    }


    /**
     * Picks a point layout from the parent node type and the data point subtype; points of other
     * node types are silently skipped.
     */
    public void write(DataPoint dataPoint) {
        if (dataPoint == null || dataPoint.getParentDeviceNode() == null) {
            return;
        }

        try {

            if (dataPoint.getParentDeviceNode() instanceof SmartDirectorNode) {

                // Group points need a name because it becomes the dpName tag.
                if ((dataPoint instanceof DataPointSmartDirectorSensorGroup || dataPoint instanceof
                        DataPointSmartDirectorActorGroup) && dataPoint.getName() != null) {
                    // The measurement is the name of the data point's class enum, and the
                    // timestamp is the time of writing, not of the reading.
                    Point.Builder
                            pBuilder =
                            Point.measurement(dataPoint.getDataPointClassName().name()).time(System
                                    .currentTimeMillis(), TimeUnit.MILLISECONDS);


                    // The floor comes from the label of the parent node's grandparent and the room
                    // from the label of the parent node's parent, so a parent node needs two
                    // ancestors.
                    pBuilder =
                            pBuilder
                                    .tag("floor", dataPoint.getParentDeviceNode().getParent().getParent()
                                            .getLabel())
                                    .tag("room", dataPoint.getParentDeviceNode().getParent().getLabel());

                    pBuilder =
                            pBuilder.tag("dpType", dataPoint instanceof DataPointSmartDirectorSensorGroup ?
                                    "sensorGroup" : "actorGroup");
                    pBuilder = pBuilder.tag("dpName", dataPoint.getName());

                    // The reading is always stored in one field named "value".
                    pBuilder = pBuilder.addField("value", dataPoint.getValue());

                    Point p = pBuilder.build();
                    // Goes into the batch buffer set up in connect() and reaches the server on the
                    // next flush.
                    this.influxDB.write(p);

                } else if (dataPoint instanceof DataPointSmartDirectorSensor || dataPoint instanceof
                        DataPointSmartDirectorActor) {
                    Point.Builder
                            pBuilder =
                            Point.measurement(dataPoint.getDataPointClassName().name()).time(System
                                    .currentTimeMillis(), TimeUnit.MILLISECONDS);


                    pBuilder =
                            pBuilder
                                    .tag("floor", dataPoint.getParentDeviceNode().getParent().getParent()
                                            .getLabel())
                                    .tag("room", dataPoint.getParentDeviceNode().getParent().getLabel());


                    // Single sensors and actors add their device and instance as tags, which group
                    // points do not have.
                    if (dataPoint instanceof DataPointSmartDirectorSensor) {
                        pBuilder =
                                pBuilder
                                        .tag("device", ((DataPointSmartDirectorSensor) dataPoint).getDevice())
                                        .tag("instance", ((DataPointSmartDirectorSensor) dataPoint).getInstance());
                        pBuilder = pBuilder.tag("dpType", "sensor");
                    } else if (dataPoint instanceof DataPointSmartDirectorActor) {
                        pBuilder =
                                pBuilder
                                        .tag("device", ((DataPointSmartDirectorActor) dataPoint).getDevice())
                                        .tag("instance", ((DataPointSmartDirectorActor) dataPoint).getInstance());
                        pBuilder = pBuilder.tag("dpType", "actor");
                    }

                    pBuilder = pBuilder.addField("value", dataPoint.getValue());


                    Point p = pBuilder.build();
                    this.influxDB.write(p);
                }
            } else if (dataPoint.getParentDeviceNode() instanceof ModbusControllerNode) {
                // Modbus points use the data point's own name as the measurement, unlike the
                // SmartDirector branch, which uses the class name.
                String measurement = dataPoint.getName();

                // The register number is stored as a string tag and the runtime class name as the
                // type tag; the cast expects a DataPointModBus, and any other class throws inside
                // the try.
                Point p = Point.measurement(measurement).time(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                        .tag("technic_node_name", dataPoint.getParentDeviceNode().getParent().getLabel())
                        .tag("modbus_controller_name", dataPoint.getParentDeviceNode().getLabel())
                        .tag("register_no", Integer.toString(((DataPointModBus) dataPoint).getRegister_no()))
                        .tag("type", dataPoint.getClass().getSimpleName())
                        .addField("value", dataPoint.getValue()).build();

                this.influxDB.write(p);
            }

        } catch (Exception e) {
            // A failed build or write is only logged, so that value is lost with no retry.
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

}
