/*
 * Keeps one process-wide connection to an InfluxDB server and writes DataPoint values into it as
 * points. getInfluxDbClient() lazily builds the single instance, whose constructor pulls the
 * enabled flag and server URL from SwitchDB. connect() opens the link, verifies it with a ping, a
 * user query and a database lookup, and turns on batching so that write() calls are buffered.
 * isConnected() is the check callers make before writing, and reload() swaps the shared instance
 * for a freshly configured one.
 */
package com.selvevio.client_server.server.launcher;

import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.influxdb.InfluxDB;
import org.influxdb.InfluxDBException;
import org.influxdb.InfluxDBFactory;
import okhttp3.OkHttpClient;
import org.influxdb.dto.Point;
import org.influxdb.dto.Pong;
import org.influxdb.dto.Query;
import org.influxdb.dto.QueryResult;

public class InfluxDbClient {

    /**
     * The shared instance; reload() replaces it, so references taken earlier keep pointing at the
     * old object.
     */
    private static InfluxDbClient influxDbClient = null;
    private InfluxDB influxDB;
    private String dbUrl;
    private String dbUser;
    private String dbPassword;
    private String dbName;
    /**
     * False unless SwitchDB supplies a config that enables it; while false, isConnected() reports
     * true and connect() only logs.
     */
    private boolean isInfluxDbUsed;

    private InfluxDbClient() {
        loadConfiguration();
    }

    private void loadConfiguration() {
        // If SwitchDB has no config, every field keeps its Java default: the flag stays false and
        // the URL, name, user and password stay null.
        if(SwitchDB.getSwitchDB() != null) {
            isInfluxDbUsed = SwitchDB.getSwitchDB().isInfluxDbEnabled();
            this.dbUrl = SwitchDB.getSwitchDB().getInfluxDbUrl();
            this.dbName = "MSNMP";
            this.dbUser = "dbuser";
            this.dbPassword = "<INFLUXDB_PASSWORD>";
        }
    }

    public static InfluxDbClient getInfluxDbClient() {
        if (influxDbClient == null) {
            influxDbClient = new InfluxDbClient();
        }

        return influxDbClient;
    }

    /**
     * Returns true on a verified connection or when InfluxDB is switched off, and false when the
     * link or a check fails, an exception is thrown, or a connection already exists. For example,
     * two calls in a row with InfluxDB enabled and the server reachable give true, then false.
     */
    public boolean connect() {
        boolean messageSend = true;
        if(isInfluxDbUsed && !isConnected()) {
            ElasticSearchLogger.getElasticSearchLogger().info("Conecting to InfluxDB...");
            try {
                // Timeouts of 5 seconds for connect, write and read bound how long an unreachable
                // server can block this call.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS);
                if(influxDB == null) influxDB = InfluxDBFactory.connect(dbUrl, dbUser, dbPassword, builder);
                else influxDB = InfluxDBFactory.connect(dbUrl,dbUser,dbPassword);

                // The ping must succeed before the queries, because checkAuthorization() and
                // isDbExists() send their queries through the same client.
                if (isConnected()) {
                    // Checking response about authentication and authorization
                    if(checkAuthorization() && isDbExists()) {
                        // Enabling batch writes
                        influxDB.setLogLevel(InfluxDB.LogLevel.BASIC);
                        // From here on the library buffers the points that write() passes in and
                        // sends them in batches rather than one request per point.
                        influxDB.enableBatch();
                        ElasticSearchLogger.getElasticSearchLogger().info("Successfully Connected to InfluxDB!");
                    }
                    else {
                        ElasticSearchLogger.getElasticSearchLogger().warning("Failed to connect InfluxDB!");
                        messageSend = false;
                    }
                }
                else {
                    ElasticSearchLogger.getElasticSearchLogger().warning("Failed to connect InfluxDB!");
                    messageSend = false;
                }
            } catch (Exception e) {
                // Any exception, including ones from the ping or queries that are not
                // InfluxDBException, ends here and makes the result false.
                ElasticSearchLogger.getElasticSearchLogger().warning("Error occurred during InfluxDB connecting");
                ElasticSearchLogger.getElasticSearchLogger().warning(e);
                messageSend = false;
            }
        }
        else if(isInfluxDbUsed && isConnected()) {
            ElasticSearchLogger.getElasticSearchLogger().warning("Connection to InfluxDB is already established");
            messageSend = false;
        }
        else if(!isInfluxDbUsed) {
            ElasticSearchLogger.getElasticSearchLogger().info("InfluxDb support is switched off. Switch on InfluxDB to write messages");
            messageSend = true;
        }

        return messageSend;
    }

    public void disconnect() {
        if(isInfluxDbUsed && isConnected()) {
            ElasticSearchLogger.getElasticSearchLogger().info("Disconecting from InfluxDB...");
            influxDB.close();
        }
    }

    /**
     * Disconnects this instance, then builds a new shared instance. The constructor already loads
     * the configuration, so the explicit loadConfiguration() call reads SwitchDB a second time.
     * The result is the new instance's connect() result, and callers must call getInfluxDbClient()
     * again to reach that instance.
     */
    public boolean reload() {
        disconnect();
        influxDbClient = null;
        influxDbClient = new InfluxDbClient();
        influxDbClient.loadConfiguration();
        return influxDbClient.connect();
    }

    /**
     * Connected means a ping returned a Pong whose version is not "unknown". With InfluxDB
     * switched off this always answers true, so writers pass through without a server.
     */
    public boolean isConnected() {
        boolean isConnected = false;
        if(isInfluxDbUsed) {
            Pong response = influxDB != null ? influxDB.ping() : null;
            if (response == null || response.getVersion().equalsIgnoreCase("unknown")) {
                isConnected = false;
            } else {
                isConnected = true;
            }
        }
        else isConnected = true;
        return isConnected;
    }

    /**
     * Runs "show users" as a probe: only an InfluxDBException counts as unauthorized, and any
     * other exception propagates to connect()'s catch.
     */
    public boolean checkAuthorization() {
        Query query = new Query("show users" , dbName);
        boolean isAuthorized=true;
        try {
            influxDB.query(query);
        }
        catch (InfluxDBException e) {
            isAuthorized=false;
            ElasticSearchLogger.getElasticSearchLogger().warning("Invalid authorization, please check your InfluxDB configuration in Micro Settings");
        }

        return isAuthorized;
    }

    /**
     * Lists every database and compares each name with the configured one ignoring case, so a name
     * that differs only in letter case still counts as found.
     */
    public boolean isDbExists() {
        Query query = new Query("show databases" , dbName);
        boolean isDbExists=false;
        try {
            QueryResult queryResult = influxDB.query(query);
            for(QueryResult.Result result: queryResult.getResults()){
                for(QueryResult.Series s: result.getSeries()){
                    // each row holds one database name
                    for(List<Object> values: s.getValues()){
                        // The first column of each row holds the database name; every name found
                        // is logged, not just the match.
                        String dbName = String.valueOf(values.get(0));
                        ElasticSearchLogger.getElasticSearchLogger().warning(new StringBuilder(dbName).append(" db exists.").toString());
                        if(dbName.equalsIgnoreCase(this.dbName)) isDbExists=true;
                    }
                }
            }
            if(!isDbExists) {
                ElasticSearchLogger.getElasticSearchLogger().warning("Invalid InfluxBd database name. Please check your InfluxDb configuration in Micro Settings");
            }
        }
        catch (InfluxDBException e) {
            ElasticSearchLogger.getElasticSearchLogger().warning("Invalid InfluxBd database name. Please check your InfluxDb configuration in Micro Settings");
        }

        return isDbExists;
    }

    public boolean isInfluxDbUsed() {
        return isInfluxDbUsed;
    }

    // write message to influx db
    public void write(DataPoint dataToSend) {
        // A null DataPoint is ignored. The field key and the deviceId tag both take the point's
        // name, networkId takes the device name, the name tag takes the data type, and the
        // timestamp is read as milliseconds.
        if (dataToSend != null && isInfluxDbUsed) {
            Point point = Point.measurement(dataToSend.getMeasurement())
                    .time(dataToSend.getTime(), TimeUnit.MILLISECONDS)
                    .addField(dataToSend.getName(), dataToSend.getValue())
                    .tag("unit", dataToSend.getUnit())
                    .tag("deviceId", dataToSend.getName())
                    .tag("networkId", dataToSend.getDeviceName())
                    .tag("name", dataToSend.getDataType())
                    .build();

            // influxDB is still null if connect() never created a client, so the point is dropped
            // with a warning instead of throwing.
            if(influxDB != null) influxDB.write(point);
            else ElasticSearchLogger.getElasticSearchLogger().warning("Batch points cannot be written to InfluxDB. Influx user or password is invalid. Check influx db configuration in SETTINGS.INI file");
        } else if (dataToSend != null && !isInfluxDbUsed) {
            Point point = Point.measurement(dataToSend.getMeasurement())
                    .time(dataToSend.getTime(), TimeUnit.MILLISECONDS)
                    .addField(dataToSend.getName(), dataToSend.getValue())
                    .tag("unit", dataToSend.getUnit())
                    .tag("deviceId", dataToSend.getName())
                    .tag("networkId", dataToSend.getDeviceName())
                    .tag("name", dataToSend.getDataType())
                    .build();

            if(influxDB != null) influxDB.write(point);
            else ElasticSearchLogger.getElasticSearchLogger().warning("Batch points cannot be written to InfluxDB. Influx user or password is invalid. Check influx db configuration in SETTINGS.INI file");
            
            this.disconnect();
        }
    }
}
