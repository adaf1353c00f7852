package com.selvevio.device.smartIoModule;

import com.selvevio.device.nonSelvevioSnmp.NonSelvevioDeviceVisualization;

/**
 * Visualisation of the smart I/O modules. The module answers the standard interface table
 * (ifDescr, ifOperStatus ...) over SNMP, so its ports are drawn as for any SNMP device.
 */
public class SmartIoVisualisation extends NonSelvevioDeviceVisualization {
}
