package com.selvevio.client_server.server.launcher.websockets.firmwareProgressTester;

import com.selvevio.device.xmlG6Switches.firmwareUpdate.G6FirmwareProgressTester;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.log.NmpLogManager;

import java.io.StringReader;
import java.util.concurrent.ConcurrentHashMap;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonStructure;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

/** This class implements the socket structure for progress testing of other switches while firmware update on G6 switches.
 * 
 *
 */
public class FirmwareProgressTesterSocket extends WebSocketAdapter {
	private Session session;
	private G6FirmwareProgressTester g6firmwareProgressTester = null;


	@Override
	public void onWebSocketConnect(Session sess)
	{
		super.onWebSocketConnect(sess);
		setSession(sess);
		FirmwareProgressTesterServletController.getInstance().addClient(this);
	}

	
	@Override
	public void onWebSocketText(String message)
	{
		JsonStructure structure = Json.createReader(new StringReader(message)).read();
		JsonObject object = (JsonObject) structure;
		String deviceIpAddress = object.getString("deviceIpAddress");
		String logFile = object.getString("logFile");
		if((deviceIpAddress!=null)&&(logFile!=null))
		{
			// received switch data map
			ConcurrentHashMap<String, DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree()
					.getDevicesList();

			//get the switch object for progress testing
			DeviceObject deviceObject = devicesMap.get(deviceIpAddress);
			if(deviceObject!=null)
			{
				try {
					//create progress tester for the device before start the firmware
					g6firmwareProgressTester = new G6FirmwareProgressTester(deviceObject,logFile);
					//start progress tester execution
					g6firmwareProgressTester.startActionExecuteStatusTester();
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
		}
		super.onWebSocketText(message);
	}
	
	@Override
	public void onWebSocketClose(int statusCode, java.lang.String reason)
	{
		super.onWebSocketClose(statusCode, reason);
		try {
			if(g6firmwareProgressTester!=null)
				g6firmwareProgressTester.stopActionExecuteTester();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		FirmwareProgressTesterServletController.getInstance().removeClient(this);
	}


	@Override
	public void onWebSocketError(Throwable cause)
	{
		super.onWebSocketError(cause);
		FirmwareProgressTesterServletController.getInstance().removeClient(this);
		NmpLogManager.getLogManager().debugLog(cause);
	}


	public Session getSession()
	{
		return session;
	}

	/**
	 * This method set the client session to the class memory
	 * @param session: session of the new client.
	 */
	public void setSession(Session session)
	{
		this.session = session;
	}
}
