/*
 * Converts between dotted IPv4 text and its numeric form so that addresses can be compared or
 * stored as numbers.
 */
package com.selvevio.client_server.server.restApi.services;

import com.selvevio.log.NmpLogManager;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.validator.routines.InetAddressValidator;
import org.springframework.stereotype.Service;

@Service
public class DeviceHelpers {
	
	public long ipToLong(String ipAddress) {
		
		InetAddressValidator ipValidator = InetAddressValidator.getInstance();
		BigInteger ip = null;
		if(ipValidator.isValid(ipAddress)) {
			try {
				// address bytes are read as an unsigned number
				ip = new BigInteger(1, InetAddress.getByName(ipAddress).getAddress());
			} catch (UnknownHostException e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
			return ip.longValue();
		}
		return 0;
	}
	
	public String longToIp(long i) {
		
		return ((i >> 24 ) & 0xFF) + "." +
	                       ((i >> 16 ) & 0xFF) + "." +
	                       ((i >>  8 ) & 0xFF) + "." +
	                       ( i        & 0xFF);
	}
}
