/*
 * Carries one device's connection and polling settings as a Jackson-mapped request/response body.
 * An instance is filled in one of three ways: the no-argument constructor plus setters, the
 * all-arguments constructor, or a copy from a DeviceObject. Because of NON_NULL, unset String
 * fields are left out of the JSON. The int and boolean fields are always written, as 0 or false
 * when never set. The class keeps no state beyond its own fields and needs no call order.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.selvevio.deviceDataBeans.DeviceObject;

/**
 * Model for requests related to a particular device.
 * The following read-only fields are not part of this model:
 * - MAC
 * - lastPollTime
 * - lastResponseTime
 * - status
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeviceModel {
    /**
     * device connection settings
     */
    private String ipAddress;
    /**
     * Together with the fields below, these come from the SNMP, FTP and secured-session getters of
     * DeviceObject in the copy constructor; each one stays null, and so is left out of the JSON,
     * unless it is set.
     */
    private String usmUser;
    private String authAlgorithm;
    private String authPassword;
    private String privacyAlgorithm;
    private String privacyPassword;
    private String contextName;
    private String snmpGetCommunityString;
    private String snmpSetCommunityString;
    private String ftpLogin;
    private String ftpPassword;
    /**
     * The G345 and G6 pairs are separate credentials; the copy constructor fills the G345 pair
     * from getSecuredSessionUserName/Password and the G6 pair from the getters ending in G6.
     */
    private String securedSessionUserNameG345;
    private String securedSessionPasswordG345;
    private String securedSessionUserNameG6;
    private String securedSessionPasswordG6;
    /**
     * Primitive ints, so a request that omits them leaves 0 here rather than null, and NON_NULL
     * still writes them out.
     */
    private int connectionTimeOut;
    private int connectionRetries;

    /**
     * device polling settings
     */
    private boolean autorefresh;
    /**
     * Primitive, so it reads as 0 when never set; the copy constructor takes it from
     * getAutoRefreshInterval.
     */
    private int dataAutoPollTimeInterval;
    /**
     * Null when the device has none, in which case it is dropped from the serialized body.
     */
    private String customMibName;

    /**
     * Lets Jackson create an empty instance and then fill it through the setters.
     */
    public DeviceModel() {
    }

    /**
     * Arguments are assigned in declaration order, so callers must pass the G345 credentials
     * before the G6 ones and the timeout before the retry count, or values land in the wrong
     * fields.
     */
    public DeviceModel(String ipAddress, String usmUser, String authAlgorithm, String authPassword,
                       String privacyAlgorithm, String privacyPassword, String contextName,
                       String snmpGetCommunityString, String snmpSetCommunityString,
                       String ftpLogin, String ftpPassword,
                       String securedSessionUserNameG345, String securedSessionPasswordG345,
                       String securedSessionUserNameG6, String securedSessionPasswordG6,
                       int connectionTimeOut, int connectionRetries,
                       boolean autorefresh, int dataAutoPollTimeInterval, String customMibName) {
        this.ipAddress = ipAddress;
        this.usmUser = usmUser;
        this.authAlgorithm = authAlgorithm;
        this.authPassword = authPassword;
        this.privacyAlgorithm = privacyAlgorithm;
        this.privacyPassword = privacyPassword;
        this.contextName = contextName;
        this.snmpGetCommunityString = snmpGetCommunityString;
        this.snmpSetCommunityString = snmpSetCommunityString;
        this.ftpLogin = ftpLogin;
        this.ftpPassword = ftpPassword;
        this.securedSessionUserNameG345 = securedSessionUserNameG345;
        this.securedSessionPasswordG345 = securedSessionPasswordG345;
        this.securedSessionUserNameG6 = securedSessionUserNameG6;
        this.securedSessionPasswordG6 = securedSessionPasswordG6;
        this.connectionTimeOut = connectionTimeOut;
        this.connectionRetries = connectionRetries;
        this.autorefresh = autorefresh;
        this.dataAutoPollTimeInterval = dataAutoPollTimeInterval;
        this.customMibName = customMibName;
    }

    /**
     * Copies settings out of a live device object so they can be returned to a client;
     * deviceObject must not be null, since every line dereferences it.
     */
    public DeviceModel(DeviceObject deviceObject) {
        this.ipAddress = deviceObject.getDeviceAddress();
        this.usmUser = deviceObject.getSnmpUsmUser();
        this.authAlgorithm = deviceObject.getSnmpAuthAlgorithm();
        this.authPassword = deviceObject.getSnmpAuthPass();
        this.privacyAlgorithm = deviceObject.getSnmpPrivAlgorithm();
        this.privacyPassword = deviceObject.getSnmpPrivPass();
        this.contextName = deviceObject.getSnmpContext();
        this.snmpGetCommunityString = deviceObject.getSnmpGetCommunityString();
        this.snmpSetCommunityString = deviceObject.getSnmpSetCommunityString();
        this.ftpLogin = deviceObject.getFtpLogin();
        this.ftpPassword = deviceObject.getFtpPass();
        this.securedSessionUserNameG345 = deviceObject.getSecuredSessionUserName();
        this.securedSessionPasswordG345 = deviceObject.getSecuredSessionUserPassword();
        this.securedSessionUserNameG6 = deviceObject.getSecuredSessionUserNameG6();
        this.securedSessionPasswordG6 = deviceObject.getSecuredSessionUserPasswordG6();
        // The timeout value is whatever getSnmpTimeoutSec returns, with no unit conversion.
        this.connectionTimeOut = deviceObject.getSnmpTimeoutSec();
        this.connectionRetries = deviceObject.getSnmpRetriesCount();
        // Assigned to a primitive boolean, so the getter's result is unboxed if it is a wrapper
        // type.
        this.autorefresh = deviceObject.getAutoRefresh();
        this.dataAutoPollTimeInterval = deviceObject.getAutoRefreshInterval();
        this.customMibName = deviceObject.getCustomMibName();
    }

    /**
     * Jackson derives the JSON property names from these getter names, for example getIpAddress
     * becomes ipAddress.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    public String getUsmUser() {
        return usmUser;
    }

    public String getAuthAlgorithm() {
        return authAlgorithm;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public String getPrivacyAlgorithm() {
        return privacyAlgorithm;
    }

    public String getPrivacyPassword() {
        return privacyPassword;
    }

    public String getContextName() {
        return contextName;
    }

    public String getSnmpGetCommunityString() {
        return snmpGetCommunityString;
    }

    public String getSnmpSetCommunityString() {
        return snmpSetCommunityString;
    }

    public String getFtpLogin() {
        return ftpLogin;
    }

    public String getFtpPassword() {
        return ftpPassword;
    }

    public String getSecuredSessionUserNameG345() {
        return securedSessionUserNameG345;
    }

    public String getSecuredSessionPasswordG345() {
        return securedSessionPasswordG345;
    }

    public String getSecuredSessionUserNameG6() {
        return securedSessionUserNameG6;
    }

    public String getSecuredSessionPasswordG6() {
        return securedSessionPasswordG6;
    }

    public int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    public int getConnectionRetries() {
        return connectionRetries;
    }

    /**
     * Uses the is-prefix for the boolean, so the JSON property is named autorefresh.
     */
    public boolean isAutorefresh() {
        return autorefresh;
    }

    public int getDataAutoPollTimeInterval() {
        return dataAutoPollTimeInterval;
    }

    public String getCustomMibName() {
        return customMibName;
    }

    /**
     * Plain assignments with no validation; null, empty or out-of-range values are stored as
     * given.
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setUsmUser(String usmUser) {
        this.usmUser = usmUser;
    }

    public void setAuthAlgorithm(String authAlgorithm) {
        this.authAlgorithm = authAlgorithm;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    public void setPrivacyAlgorithm(String privacyAlgorithm) {
        this.privacyAlgorithm = privacyAlgorithm;
    }

    public void setPrivacyPassword(String privacyPassword) {
        this.privacyPassword = privacyPassword;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public void setSnmpGetCommunityString(String snmpGetCommunityString) {
        this.snmpGetCommunityString = snmpGetCommunityString;
    }

    public void setSnmpSetCommunityString(String snmpSetCommunityString) {
        this.snmpSetCommunityString = snmpSetCommunityString;
    }

    public void setFtpLogin(String ftpLogin) {
        this.ftpLogin = ftpLogin;
    }

    public void setFtpPassword(String ftpPassword) {
        this.ftpPassword = ftpPassword;
    }

    public void setSecuredSessionUserNameG345(String securedSessionUserNameG345) {
        this.securedSessionUserNameG345 = securedSessionUserNameG345;
    }

    public void setSecuredSessionPasswordG345(String securedSessionPasswordG345) {
        this.securedSessionPasswordG345 = securedSessionPasswordG345;
    }

    public void setSecuredSessionUserNameG6(String securedSessionUserNameG6) {
        this.securedSessionUserNameG6 = securedSessionUserNameG6;
    }

    public void setSecuredSessionPasswordG6(String securedSessionPasswordG6) {
        this.securedSessionPasswordG6 = securedSessionPasswordG6;
    }

    public void setConnectionTimeOut(int connectionTimeOut) {
        this.connectionTimeOut = connectionTimeOut;
    }

    public void setConnectionRetries(int connectionRetries) {
        this.connectionRetries = connectionRetries;
    }

    public void setAutorefresh(boolean autorefresh) {
        this.autorefresh = autorefresh;
    }

    public void setDataAutoPollTimeInterval(int dataAutoPollTimeInterval) {
        this.dataAutoPollTimeInterval = dataAutoPollTimeInterval;
    }

    public void setCustomMibName(String customMibName) {
        this.customMibName = customMibName;
    }
}
