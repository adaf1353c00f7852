package com.selvevio.lmmpProcessor.client;

import com.selvevio.lmmpProcessor.LmmpCodes;
import com.selvevio.lmmpProcessor.LmmpProcessor;
import com.selvevio.log.NmpLogManager;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * LMMP client connection of the NMP to a device (TCP, LmmpProcessor.LMMP_PORT); LmmpNmpClientThread
 * reads the incoming bytes until stop() ends the connection.
 */
public class LmmpNmpClient implements LmmpCodes {

	private Socket socket = null;
	private LmmpNmpClientThread clientThread = null;

	public LmmpNmpClient(String address) {
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(address, LmmpProcessor.LMMP_PORT), 3000);
			clientThread = new LmmpNmpClientThread(this, socket);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Closes the connection; the reading thread ends.
	 */
	public void stop() {
		if (clientThread != null)
			clientThread.close();
		else if (socket != null) // the thread could not open the stream while being made
			try {
				socket.close();
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
	}
}
