package com.selvevio.device.desktopSwitch_MS453490M;

import com.selvevio.device.nonSelvevioSnmp.NonSelvevioDeviceVisualization;

/**
 * Visualisation of the MS453490M desktop switch. The switch answers the standard interface table (ifDescr, ifOperStatus ...) over SNMP, so its
 * ports are drawn as for any SNMP device.
 */
public class SwitchDeskMS453490MVisualisation extends NonSelvevioDeviceVisualization {
}
