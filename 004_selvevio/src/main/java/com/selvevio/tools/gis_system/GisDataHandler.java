package com.selvevio.tools.gis_system;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Failure points of the GIS view, by device IP address.
 */
public class GisDataHandler
{
	private static final GisDataHandler instance = new GisDataHandler();

	private final Set<String> failurePoints = ConcurrentHashMap.newKeySet();

	public static GisDataHandler get()
	{
		return instance;
	}

	/**
	 * @return true when a failure point stood at this address
	 */
	public boolean removeFailurePoint(String ip)
	{
		return failurePoints.remove(ip);
	}
}
