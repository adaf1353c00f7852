package com.selvevio.mibFactory;

import java.util.HashMap;

/**
 * Gives the MibParser of a MIB module by its name; each MIB is read once.
 */
public class MibFactory {

	private static MibFactory mibFactory = null;

	private final HashMap<String, MibParser> parsers = new HashMap<String, MibParser>();

	private MibFactory() {
	}

	public static synchronized MibFactory getMibFactory() {
		if (mibFactory == null) {
			mibFactory = new MibFactory();
		}
		return mibFactory;
	}

	public synchronized MibParser getMibParser(String mibName) {
		MibParser mp = parsers.get(mibName);
		if (mp == null) {
			mp = new MibParser(mibName);
			parsers.put(mibName, mp);
		}
		return mp;
	}
}
