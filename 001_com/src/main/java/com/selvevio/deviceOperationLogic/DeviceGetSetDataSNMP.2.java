package com.selvevio.deviceOperationLogic;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.mibFactory.MibFactory;
import com.selvevio.mibFactory.MibParser;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceGetSetDataSNMP {

	private String address, port="161", debug="OFF", version="2c", getCommunity="public", retries="2", timeout="5000";
	private DeviceObject device = null;

	/** (GTDM MUX)
	 * get the data from device
	 * @param deviceType device type used unless the device reports its channel count
	 * @return data of the device
	 */
	private HashMap<String, String> getTdmMuxData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;

		// version = 1
		SnmpRequest si = new SnmpRequest(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
				"-v", "1", "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
				"1.3.6.1.4.1.3181.8.2.2.1.1.0"});

		HashMap<String, String> response = si.performSnmpOperation(null);
		if(response != null && response.size() == 1) {
			Object[] tempX = response.keySet().toArray();
			String valueX = response.get(tempX[0]);
			if(!valueX.equals("Null") && !valueX.equals("null") && !valueX.equals("noSuchInstance") && !valueX.equals("noSuchObject")) {
				try {
					// devices with 2, 4 or 8 channels
					int xx = -1;
					try {
						xx = Integer.parseInt(valueX);
						if(xx == 2) {
							deviceType = DeviceTypeAndStatus.GTDM_MUX_2;
							device.setDeviceType(deviceType);
						} else if (xx == 4) {
							deviceType = DeviceTypeAndStatus.GTDM_MUX_4;
							device.setDeviceType(deviceType);
						} else if (xx == 8) {
							deviceType = DeviceTypeAndStatus.GTDM_MUX_8;
							device.setDeviceType(deviceType);
						} else {
							deviceType = -1;
							device.setDeviceType(deviceType);
						}
					} catch(NumberFormatException nfe) {
						deviceType = -1;
						device.setDeviceType(deviceType);
					}
				} catch(NumberFormatException nfe) {
					deviceType = -1;
					device.setDeviceType(deviceType);
				}
			}
		}

		deviceHashMap = new HashMap<String, String>();
		if(deviceType != -1){
			MibParser mp = MibFactory.getMibFactory().getMibParser("selvevio-gbe1e3tdm.mib");
			ArrayList<String[]> commands = new ArrayList<String[]>();
			for(int i = 4; i <= 6; i++)
				commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
						"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
						"1.3.6.1.2.1.1." + i + ".0"});
			// system
			for(int i=1;i<=4;i++)
				commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port), "1.3.6.1.4.1.3181.8.2.1." + i + ".0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.2.1.1.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.2.1.2.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.2.2"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.2.3"});
			// power supplies
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.3.1.1.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.3.1.2.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.3.2"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.3.3"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.3.4"});
			// fans
			for(int i=1;i<=3;i++) {
				commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port), "1.3.6.1.4.1.3181.8.2.4.1." + i + ".0"});
			}
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.4.3"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.4.4"});
			// device type, BPHL, PERWARNING
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.5.2.1.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.8.2.5.2.2.0"});
			// items in status
			for(int i=1;i<=9;i++) {
				commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port), "1.3.6.1.4.1.3181.8.2.5.10." + i + ".0"});
			}
			HashMap<String, String> temp;

			for(int i=0;i<commands.size();i++) {
				temp = si.performSnmpOperation(commands.get(i), mp);
				if(temp == null) {
					deviceHashMap = null;
					temp = null;
					break;
				} else {
					deviceHashMap.putAll(temp);
					temp.clear();
					temp = null;
				}
			}

			mp = null;

			return deviceHashMap;
		} else
			return deviceHashMap;
	}

	/** (NEW MPC)
	 * get the data from device
	 * @param deviceType device type used unless the device reports its port count
	 * @return data of the device
	 */
	private HashMap<String, String> getMpcNewData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;

		SnmpRequest si = new SnmpRequest(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
				"-v", "1", "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
				"1.3.6.1.4.1.3181.3.10.5.1.0"});
		HashMap<String, String> response = si.performSnmpOperation(null);
		if(response != null && response.size() == 1){
			Object[] tempResponse = response.keySet().toArray();
			String value = response.get(tempResponse[0]);
			if(!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
				try {
					int portCount=Integer.parseInt(value);
					if(portCount == 24) {
						deviceType = DeviceTypeAndStatus.SNMP_CONV_24_NEW;
						device.setDeviceType(deviceType);
					} else if(portCount == 12) {
						deviceType = DeviceTypeAndStatus.SNMP_CONV_12_NEW;
						device.setDeviceType(deviceType);
					} else {
						deviceType = -1;
						device.setDeviceType(deviceType);
					}
				} catch (NumberFormatException nfe) {
					deviceType = -1;
					device.setDeviceType(deviceType);
				}
			}
		}

		if(deviceType != -1){
			MibParser mp = MibFactory.getMibFactory().getMibParser("mcMPnew24");
			ArrayList<String[]> commands = new ArrayList<String[]>();

			// information
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.1"});
			// cards
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.2"});
			// power supplies
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.1.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", this.version, "-c", this.getCommunity, "-p", "GET", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.2.0"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.2"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.3"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.4"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.5"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.6"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.7"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.8"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.9"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.10"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.11"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.3.5.1.12"});
			// fans
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.4"});
			// alarms
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.2"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.3"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.4"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.5"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.6"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.7"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.8"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.9"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.10"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.11"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.12"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.13"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.14"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.5.2.1.15"});
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.10"});
			// network management
			commands.add(new String[] {"-d", this.debug, "-r", this.retries, "-t", this.timeout,
					"-v", "1", "-c", this.getCommunity, "-p", "GETNEXT", "-Ow", (this.address + "/" + this.port),
					"1.3.6.1.4.1.3181.3.10.11"});

			deviceHashMap = new HashMap<String, String>();
			HashMap<String, String> temp;

			for(int i=0;i<commands.size();i++) {
				temp = si.performSnmpOperation(commands.get(i), mp);
				if(temp == null) {
					deviceHashMap = null;
					temp = null;
					break;
				} else {
					deviceHashMap.putAll(temp);
					temp.clear();
					temp = null;
				}
			}

			mp = null;

			return deviceHashMap;
		} else {
			return deviceHashMap;
		}
	}

	/** (RAMAN)
	 * get the data from device
	 * @param deviceType device type
	 * @return data of the device
	 */
	private HashMap<String, String> getRamanData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;

		MibParser mp = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();
		// system
		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.22468"});

		deviceHashMap = new HashMap<String, String>();
		HashMap<String, String> temp;
		SnmpRequest si = new SnmpRequest(commands.get(0));

		for(int i=0;i<commands.size();i++) {
			temp = si.performSnmpOperation(commands.get(i), mp);
			if(temp == null) {
				deviceHashMap = null;
				temp = null;
				break;
			} else {
				deviceHashMap.putAll(temp);
				temp.clear();
				temp = null;
			}
		}

		mp = null;
		return deviceHashMap;
	}

	/** (SMART IO MODULE)
	 * get the data from device
	 * @param deviceType device type
	 * @return data of the device
	 */
	private HashMap<String, String> getSmartIoModuleData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;

		MibParser mp = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();
		// system
		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GET",
				(this.address + "/" + this.port), "1.3.6.1.2.1.2.1.0"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.2.1.2.2.1"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.17491.1.1"});

		deviceHashMap = new HashMap<String, String>();
		HashMap<String, String> temp;
		SnmpRequest si = new SnmpRequest(commands.get(0));

		for(int i=0;i<commands.size();i++) {
			temp = si.performSnmpOperation(commands.get(i), mp);
			if(temp == null) {
				deviceHashMap = null;
				temp = null;
				break;
			} else {
				deviceHashMap.putAll(temp);
				temp.clear();
				temp = null;
			}
		}

		mp = null;
		return deviceHashMap;
	}

	/** (FM100)
	 * get the data from device
	 * @param deviceType device type
	 * @return data of the device
	 */
	private HashMap<String, String> getFisecFm100ModuleData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;

		MibParser mp = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();

		// system
		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GET",
				(this.address + "/" + this.port), "1.3.6.1.2.1.2.1.0"});

		// device type, serial number, temperature, phase rotation, optical status
		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.27418.1.1.1"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.27418.1.1.2"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.27418.1.1.3"});

		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.27418.1.1.4"});

		// all system values
		commands.add(new String[] {"-d", this.debug, "-r", this.retries,
				"-t", this.timeout, "-v", this.version, "-c", this.getCommunity, "-p", "GETNEXT",
				"-Ow", (this.address + "/" + this.port), "1.3.6.1.4.1.27418.1.1.5.1"});

		deviceHashMap = new HashMap<String, String>();
		HashMap<String, String> temp;
		SnmpRequest si = new SnmpRequest(commands.get(0));

		for(int i=0;i<commands.size();i++) {
			temp = si.performSnmpOperation(commands.get(i), mp);
			if(temp == null) {
				deviceHashMap = null;
				temp = null;
				break;
			} else {
				deviceHashMap.putAll(temp);
				temp.clear();
				temp = null;
			}
		}

		mp = null;
		return deviceHashMap;
	}

}
