package com.selvevio.client_server.beans;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.device.teraMileChassis.utilities.Msp1000IpOperations;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.UdpDatagramOperations;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.ejb.Remote;
import javax.ejb.Remove;
import javax.ejb.Stateful;

/**
 * 
 *         ServerDeviceDiscoveryBean is used to collect devices discovered by
 *         RMA.
 */
@Remote
@Stateful
public class ServerDeviceDiscoveryBean implements ServerDeviceDiscovery {

	private static Logger loggerDeviceDiscovery = NmpLogManager.getLogManager()
	.getLogger(NmpLogManager.DefaultLogger.DeviceDiscovery);
	
	
	/**
	 * The beans whose discovery runs (from deviceDiscovery to finishDiscoveryProcedure): the discovery
	 * listeners give each of them the devices they find
	 */
	public static final Set<ServerDeviceDiscoveryBean> serverDeviceDiscoveries = ConcurrentHashMap.newKeySet();

	/**
	 * Map object containing all discovered devices
	 */
	public HashMap<String[], byte[]> ipRequests = null;

	/**
	 * Launches RMA's Device Discovery Procedure
	 * @param searchForNonMsSnmpDevices - will find non-Selvevio SNMP devices
	 * @param macDiscovery - use Mac Address Discovery method
	 * @param udpDiscovery - use UDP Broadcast Discovery method
	 * @param utepoDiscovery - use UTEPO Discovery method
	 * @param snmpDiscovery - use SNMP Discovery method
	 * @param msp1000Discovery - use MSP1000 Discovery method
	 */
	@Override
	public void deviceDiscovery(final boolean searchForNonMsSnmpDevices, 
			final boolean macDiscovery,	final boolean udpDiscovery, final boolean utepoDiscovery, 
			final boolean snmpDiscovery,final boolean msp1000Discovery) {
		loggerDeviceDiscovery.info("discovery initiated by client");
		try {
			serverDeviceDiscoveries.add(this);
			ipRequests = new HashMap<String[], byte[]>();
			if (macDiscovery || udpDiscovery || utepoDiscovery) {
				new Thread(new Runnable() {

					public void run() {
						if (macDiscovery) {
							new UdpDatagramOperations()
									.releaseSwitchIpRequest();
						}
						if (utepoDiscovery) {
							new UdpDatagramOperations().releaseUtpDiscovery();
						}

						if (udpDiscovery) {
							new UdpDatagramOperations().autoDiscovery(null);
						}
					}
				}).start();
			}
			if (snmpDiscovery || msp1000Discovery) {
				new Thread(new Runnable() {

					public void run() {
						ApplicationLogic.getApplicationLogicInstance().importServerDefaultNewDeviceSettings(ServerSettings.getServerSettingsInstance().getConfiguration());
						if (snmpDiscovery) {
							new DeviceGetSetDataSNMP(null,
									ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpGet"),
									ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpSet"), 
									ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpUsmUser"),
									ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpAuthAlg"),
									ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpAuthPass"), 
									ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpPrivAlg"), 
									ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpPrivPass"),
									ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpContext"), 1,10,
									ApplicationLogic.getApplicationLogicInstance()).scanForSnmpDevices(null, searchForNonMsSnmpDevices);
						}
						if(msp1000Discovery)
							new Msp1000IpOperations().autoDiscovery(null);
					}
				}).start();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @return map priorly collected with deviceDiscovery data
	 * @see ServerDeviceDiscoveryBean#deviceDiscovery(boolean, boolean, boolean, boolean, boolean, boolean)
	 */
	@Override
	public HashMap<String[], byte[]> getDiscoveryResults() {
		try {
			if (ipRequests != null){
				loggerDeviceDiscovery.info("discovery found " + ipRequests.size() + " devices");
				return ipRequests;
			} else {
				return null;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Sends an IP Request
	 * @param data - device related data
	 * @param buforIn - device related data
	 * @param password - IP Request password
	 * @return true if there was no exception during command execution
	 */
	@Override
	public boolean sendIpRequest(String[] data, byte[] buforIn,
			String password) {
		try {
			new UdpDatagramOperations().sendIpRequest(data, buforIn, password);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Sends an IP Request using the UTEPO Protocol
	 * @param data - device related data
	 * @param password - IP Request password
	 * @return true if there was no exception during command execution
	 */
	@Override
	public boolean sendUtpIpRequest(String[] data,
			String password) {
		try {
			new UdpDatagramOperations().sendUtpIpRequest(data, password);
			return true;
		} catch (Exception e) {
		}
		return false;
	} 

	/**
	 * Adds device data to global devices list
	 * @param buforIn - data related to device
	 * @param device_data - device's specific data
	 */
	public void addDiscoveredDeviceEntry(byte[] buforIn, String[] device_data) {
		synchronized (ipRequests) {
			try {
				if (ipRequests != null) {
					boolean alreadyAdded = false;
					for (Object data : ipRequests.keySet().toArray()) {
						// an 'S' entry matching an existing entry at index 1 is not added
						if (buforIn[0] == 'S' && (((String[]) data)[1])
								.equals(device_data[1])) {
							alreadyAdded = true;
							break;
						}
						// for the same device (index 5) keep the entry of the preferred packet type
						if ((((String[]) data)[5]).equals(device_data[5])) {
							alreadyAdded = true;
							if ((ipRequests.get(data)[0] == 'M'
									&& buforIn[0] == 4 && buforIn[1] == -14
									&& buforIn[2] == -41 && buforIn[3] == 92)
									|| (ipRequests.get(data)[0] == 'S'
											&& buforIn[0] == 4
											&& buforIn[1] == -14
											&& buforIn[2] == -41 && buforIn[3] == 92)
									|| (ipRequests.get(data)[0] == 'S' && buforIn[0] == 'M')
									|| (ipRequests.get(data)[0] == 'M' && buforIn[0] == 'Y')
									|| (ipRequests.get(data)[0] == 'S' && buforIn[0] == 'Y')) {
								ipRequests.remove(data);
								ipRequests.put(device_data, buforIn);
							}
							break;
						}
					}
					if (!alreadyAdded)
						ipRequests.put(device_data, buforIn);
				}
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
	}
	
	/**
	 * Removes this RMA's session
	 */
	@Remove
	@Override
	public void finishDiscoveryProcedure() {
		try {
			if(ipRequests != null)
				ipRequests.clear();
			ipRequests = null;
			serverDeviceDiscoveries.remove(this);
		} catch (Exception e) {
		}
	}
}
