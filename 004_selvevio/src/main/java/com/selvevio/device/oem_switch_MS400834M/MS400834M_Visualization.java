package com.selvevio.device.oem_switch_MS400834M;

import com.selvevio.device.nonSelvevioSnmp.NonSelvevioDeviceVisualization;

/**
 * Visualisation of the MS400834M switch. The switch answers the standard interface table (ifDescr, ifOperStatus ...) over SNMP, so its
 * ports are drawn as for any SNMP device.
 */
public class MS400834M_Visualization extends NonSelvevioDeviceVisualization {
}
