package com.selvevio.tools.gis_system.gpx;

import java.util.logging.Logger;

/**
 * Parser of the GPX track files of the GIS view. The program only uses its logger (NmpLogManager switches it off).
 */
public class GPXParser
{
	static final Logger logger = Logger.getLogger(GPXParser.class.getName());
}
