package com.selvevio.device.scalance;

import com.selvevio.device.nonSelvevioSnmp.NonSelvevioDeviceVisualization;

/**
 * Visualisation of the SCALANCE switches. The switch answers the standard interface table (ifDescr, ifOperStatus ...) over SNMP, so its
 * ports are drawn as for any SNMP device.
 */
public class ScalanceVisualisation extends NonSelvevioDeviceVisualization {
}
