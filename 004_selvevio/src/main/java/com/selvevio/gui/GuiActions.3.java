package com.selvevio.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.ServerDevice;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree.Channel;
import com.selvevio.deviceList.DevicesLogicTree.ChannelConnection;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.eventManager.EventManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeItem;

public class GuiActions{
	
	private ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	
	public boolean isSuspended = false;
	private int currentInProgress = 0;
	private long alreadyProcessed = 0L;
	private PriorityBlockingQueue<Runnable> queue = null;
	private LinkedBlockingQueue<String> queuedAddresses = null;
	
	public void devicePollRequest(DeviceObject device, boolean forcePoll, boolean groupPoll) {
		// This is set even when no task is created.
		device.advancedCounter=-2;
		Runnable task = createPollTask(device, forcePoll, groupPoll);
		if (task != null) {
	        runTask(task);
		}
	}
	
	public  void suspend(boolean suspend) {
		isSuspended = suspend;
	}
	
	public void clearTasksQueue() {
		try {
			// Both queues are cleared, and any exception during clearing is ignored.
			if(queue != null) {queue.clear();}
			if( queuedAddresses != null) {queuedAddresses.clear();}
		}catch(Exception e) {
		}
	}
	
	public boolean isAtThePollQueue(String ip) {
		// This returns false while the address queue has not been created.
		if(queuedAddresses != null && queuedAddresses.contains(ip)) {
			return true;
		}else {
			return false;
		}
	}
	
	public String queueInfo() {return "A Queue: "+queuedAddresses.size()+", TQueue: "+queue.size()+", InProgress: "+currentInProgress+", Procesed: "+alreadyProcessed;}
	
	public void startGroupPolling(ArrayList<TreeNode> treeNodes) {
		if(treeNodes!=null) {
			// Polling runs on a new thread so the caller returns at once. The list is read later,
			// so changes made to it afterwards are seen.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					pollDevicesGroup(treeNodes);
				}
		    });
		    t.start();
		}
	}
	
	private void pollDevicesGroup(ArrayList<TreeNode> treeNodes) {
		if(treeNodes!=null) {
			for (int i = 0; i < treeNodes.size(); i++) {
				if(treeNodes.get(i)!=null) {
					// Stack unit nodes are skipped together with any children they have.
					if(!treeNodes.get(i).isStackUnitDevice()) {
						if(treeNodes.get(i).isDevice()&& treeNodes.get(i).getDeviceObject()!=null) {
							// forcePoll is set only when the list holds exactly one node and
							// groupPoll only when it holds more. In the recursion the child list's
							// size decides, so a group containing a single device is force-polled.
							devicePollRequest(treeNodes.get(i).getDeviceObject(),(treeNodes.size()==1),(treeNodes.size()>1));
						}else if (!treeNodes.get(i).isDevice() && treeNodes.get(i).getChildNodesCount()!=0) {
							ArrayList<TreeNode> devicesList = new ArrayList<TreeNode>();
							treeNodes.get(i).getChildDeviceNodesList(devicesList);
							pollDevicesGroup(devicesList);
						}
					}
				}
				
			}
		}
	}
	
	public void startDevicePolling(ArrayList<DeviceObject> devices) {
		if(devices!=null) {
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < devices.size(); i++) {
						devicePollRequest(devices.get(i),(devices.size()==1),(devices.size()>1));
					}
				}
		    });
		    t.start();
		}
	}
	
	int counter=0;
	public void remoteDeviceRefreshAction_NoThreaded(DeviceObject device) {
		if(!GuiDisplay.getDisplayInstance().isDisposed()) {
			String deviceAddress = device.getDeviceAddress();
			// Status 1 is set before the remote data is fetched.
			device.setDeviceStatus(1, true);
			
			ServerDevice remoteDevice = null;
			try{
				remoteDevice =ClientCommands.getClientCommands().getRemoteDevice();
			}catch(Exception e1) {}
			
			if(remoteDevice!=null) {
				int[] remoteStatus = remoteDevice.getRemoteDeviceStatus(deviceAddress);
				// A usable reply has exactly three entries: type, status, additional user alarm
				// status. Any other reply marks the device as status 0.
				if (remoteStatus != null && remoteStatus.length == 3) {
					device.setDeviceType(remoteStatus[0]);
					device.setDeviceAdditionalUserAlarmStatus(remoteStatus[2], false);
					// The status is set last, after the type and alarm status it depends on.
					device.setDeviceStatus(remoteStatus[1], true);
				}else{
					device.setDeviceStatus(0, true);
				}
				
				// copy the remote device data into the local device object
				if ((device.getDeviceStatus() == 3 || device.getDeviceStatus() == 8)&& device.getDeviceType() != -1) {
					if (device.getDeviceType() == 100) {
						HashMap<String, byte[]> orginal = remoteDevice.getRemoteUdpDeviceDataMap(deviceAddress);
						device.setDeviceUdpDataMap(orginal);
					}else if (device.getDeviceType() == 110 || device.getDeviceType() == 115 || device.getDeviceType() == 111) {
						HashMap<String, byte[]> orginalUdp = remoteDevice.getRemoteUdpDeviceDataMap(deviceAddress);
						device.setDeviceUdpDataMap(orginalUdp);
						HashMap<String, byte[]> orginalXml = remoteDevice.getRemoteXmlDeviceDataMap(deviceAddress);
						device.setDeviceXmlDataMap(orginalXml);
					}else {
						HashMap<String, String> orginal = remoteDevice.getRemoteSnmpDeviceDataMap(deviceAddress);
						device.setDeviceHashMapDataSNMP(orginal);
					}
					
					HashMap<String, String> orginal = remoteDevice.getRemoteDevicePortDescriptionMap(deviceAddress);
					device.setDevicePortDescHashMapDataSNMP(orginal);
					
					HashMap<Integer, ArrayList<Boolean>> orginal2 = remoteDevice.getRemoteDevicePortLinkAlarms(deviceAddress);
					device.setDevicePortLinkAlarms(orginal2);
				}
				
				if (device.getDeviceStatus() == 0) {
					device.advancedCounter = System.currentTimeMillis() + 30*1000;
				}else if (device.getDeviceType() != -1 && device.getDeviceStatus() != 2) {
						if(!GuiDisplay.getDisplayInstance().isDisposed()) {
							if (device.getDeviceStatus() == 3) {
								EventManager.getEventManager().deviceEvent(device, 4, al.bundle.getString("msg.txt22"),true);
								DevicesGuiTree.getDevicesTreeInstance().removeFromAlarmList(device);
							}else if(device.getDeviceStatus() == 8) {
								EventManager.getEventManager().deviceEvent(device, 6, "Authorization error, please check device communication parameters.",true);
							}
						}
				} else {
					if(device.deviceAccessible) {
						EventManager.getEventManager().deviceEvent(device, 16,  al.bundle.getString("msg.txt22_3"),true);
					}else {
						EventManager.getEventManager().deviceEvent(device,
								(device.isGlobalAlarmConfirmed()?5:5),  al.bundle.getString("msg.txt22_2"),true);
					}
					device.setAlarmIndicator(true);
					DevicesGuiTree.getDevicesTreeInstance().addToAlarmList(device);
				}
				
				// refresh the view if this device is the only selected tree item
				if(!GuiDisplay.getDisplayInstance().isDisposed() && !DevicesGuiTree.getDevicesTreeInstance().isTreeDisposed()) {
					// syncExec blocks this thread until the UI thread has run the block. The tree
					// is checked again inside because it can be disposed in between.
					GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
						public void run() {
							if(!DevicesGuiTree.getDevicesTreeInstance().isTreeDisposed()) {
								TreeItem[] items = DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();
								if (items != null) {
									if (items.length == 1 && items[0]!=null && !items[0].isDisposed()) {
										if((TreeNode) items[0].getData("node")!=null) {
											if(((TreeNode) items[0].getData("node")).isDevice()) {
												if(((TreeNode) items[0].getData("node")).getDeviceObject()!=null
														&&((TreeNode) items[0].getData("node")).getDeviceObject().equals(device)) {
													// Firing Selection without changing the selection
													// makes the selection listeners redraw the details
													// of the refreshed device.
													DevicesGuiTree.getDevicesTreeInstance().getGuiTree().notifyListeners(SWT.Selection, null);
												}
											}
										}
									}
								}
							}
						}
					});
				}
				
				// positive interval: minutes plus up to one minute of jitter; otherwise: seconds
				int interval_ms = (device.getAutoRefreshInterval() > 0 ? (60000 * device.getAutoRefreshInterval()) + (new Random().nextInt(60000)) : -1000 * device.getAutoRefreshInterval());
				// Worked numbers: an interval of 5 gives 300000 ms plus 0 to 59999 ms of jitter;
				// an interval of -30 gives 30000 ms; 0 makes the device due at once.
				device.advancedCounter = System.currentTimeMillis() + interval_ms;
				
				remoteDevice=null;
			}else {
				// When no remote server object is available, the device is marked status 0 and
				// retried in 30 seconds.
				device.setDeviceStatus(0, true);
				device.advancedCounter = System.currentTimeMillis() + 30*1000;
			}
		}
	}
	
	 public void refreshChannelData(Channel ch ) {
		ArrayList<ChannelConnection> connections = ch.getConnections();
		if(connections!=null && connections.size()>0) {
			for (ChannelConnection channelConnection : connections) {
				if (channelConnection.isActiveDevice()) {
					// Only active connections whose IP resolves to a known device are polled.
					if (channelConnection.getDeviceIp() != null && DevicesList.getDevicesListInstance().getDeviceObject(channelConnection.getDeviceIp()) != null) {
						// The connection is shown as -1 and its control updated before the forced
						// poll is queued.
						channelConnection.connectionStatus = -1;
						GuiApplicationMain.getGuiApplicationMainInstance().updateConnectionControl(channelConnection);
						devicePollRequest(DevicesList.getDevicesListInstance().getDeviceObject(channelConnection.getDeviceIp()),true,false);
					}
				}
			}
		}
	}
}
