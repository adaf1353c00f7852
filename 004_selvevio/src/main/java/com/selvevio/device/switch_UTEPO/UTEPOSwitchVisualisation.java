package com.selvevio.device.switch_UTEPO;

import com.selvevio.device.nonSelvevioSnmp.NonSelvevioDeviceVisualization;

/**
 * Visualisation of the UTEPO switches. The switch answers the standard interface table (ifDescr, ifOperStatus ...) over SNMP, so its
 * ports are drawn as for any SNMP device.
 */
public class UTEPOSwitchVisualisation extends NonSelvevioDeviceVisualization {
}
