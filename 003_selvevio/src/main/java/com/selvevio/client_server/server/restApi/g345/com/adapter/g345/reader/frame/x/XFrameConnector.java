/*
 * Declares accessors that each take a whole raw X frame byte array and decode one field from it,
 * such as local time, timezone, flags or SNTP settings.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.x;

import java.util.List;

/**
 *	Class for getting data for X frame from datagram
 */
public interface XFrameConnector {
	int getLocalTime(byte[] xFrame);

	int getTimeStatus(byte[] xFrame);

	int getTimezoneOffset(byte[] xFrame);

	List<Boolean> getGlobalFlags(byte[] xFrame);

	int getDaylightSavingTimeOffset(byte[] xFrame);

	boolean getSntpSupportMode(byte[] xFrame);

	String getSntpIpAddress(byte[] xFrame);

	int getSntpSyncInterval(byte[] xFrame);

	int getSntpServerStatus(byte[] xFrame);

	boolean isDstSupported(byte[] xFrame);
}
