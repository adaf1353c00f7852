package com.selvevio.client_server.server.launcher.websockets.firmwareProgressTester;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** This class implements the controllers of the progress tester of other switches while firmware update on G6 switches.
 * 
 *
 */
public class FirmwareProgressTesterServletController {
	private List<FirmwareProgressTesterSocket> clients = new CopyOnWriteArrayList<FirmwareProgressTesterSocket>();
	private static FirmwareProgressTesterServletController instance;
	ObjectMapper mapper = new ObjectMapper();


	private FirmwareProgressTesterServletController()
	{

	}

	/**
	 * This method returns FirmwareProgressTesterServletController instance.
	 * @return a FirmwareProgressTesterServletController instance of the class FirmwareProgressTesterServletController
	 */
	public static FirmwareProgressTesterServletController getInstance()
	{
		if (instance == null)
		{
			instance = new FirmwareProgressTesterServletController();
		}
		return instance;
	}

	/**
	 * This method returns the active clients list data.
	 * @return a list of the socket struct of the clients.
	 */
	public List<FirmwareProgressTesterSocket> getClients()
	{
		return clients;
	}

	/**
	 * This method is adding client to the active clients.
	 * @param client
	 */
	public void addClient(FirmwareProgressTesterSocket client)
	{
		clients.add(client);
	}

	public void removeClient(FirmwareProgressTesterSocket client)
	{
		if(clients.contains(client))
		{
			clients.remove(client);
		}
	}

	
	public void updateFirmwareProgressStatus(String key, Object value)
	{
		ObjectNode msgBuilder = mapper.createObjectNode();
		msgBuilder.put("key", key);
		if (value instanceof String)
			msgBuilder.put("value", (String) value);
		if (value instanceof Boolean)
			msgBuilder.put("value", (boolean) value);

		String message = msgBuilder.toString();
		//send nothing if nmp is not running in server mode
		if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
		{
			return;
		}
		clients.forEach(client -> {
			updateClient(client,message);
		});
	}


	public void updateClientMemoryData(FirmwareProgressTesterSocket client)
	{
		clients.forEach(cl -> {
			if (cl == client)
				cl = client;
		});
	}
	
	/**This method send a message to the given client.
	 * @param client : Client to which the message need to be send.
	 * @param message : The message the shall be send to the client.
	 */
	public void updateClient(FirmwareProgressTesterSocket client,String message)
	{
		//send nothing if nmp is not running in server mode
		if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
		{
			return;
		}
		if (client.getSession() != null && client.getSession().isOpen())
		{
			client.getSession().getRemote().sendStringByFuture(message);
		}
	}

}
