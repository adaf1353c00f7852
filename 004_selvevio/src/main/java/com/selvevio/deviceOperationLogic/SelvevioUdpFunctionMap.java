package com.selvevio.deviceOperationLogic;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Remembers, per device address, which UDP frames a switch answered, so that later polls request
 * only those (used when the application setting swCommandMapUse is 1; the settings window clears it).
 */
public class SelvevioUdpFunctionMap {

	private static SelvevioUdpFunctionMap instance = null;

	public HashMap<String, ArrayList<String>> pmMap = new HashMap<String, ArrayList<String>>();

	public static synchronized SelvevioUdpFunctionMap getSelvevioUdpFunctionMapInstance() {
		if (instance == null) {
			instance = new SelvevioUdpFunctionMap();
		}
		return instance;
	}
}
