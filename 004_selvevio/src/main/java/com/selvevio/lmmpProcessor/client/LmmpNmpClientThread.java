/*
 * Listens on a socket for its client on a thread that the constructor starts itself, storing each
 * byte read into a 256-slot buffer that wraps to the start when full. A pattern of 0, 0, 0, 0xf7
 * in the first four slots resets the write position and clears the fourth slot. The loop stops
 * when close() closes and nulls the socket, or on any read error other than a timeout.
 */
package com.selvevio.lmmpProcessor.client;

import com.selvevio.lmmpProcessor.LmmpCodes;
import com.selvevio.log.NmpLogManager;

import java.io.DataInputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class LmmpNmpClientThread extends Thread implements LmmpCodes {

    private Socket socket = null;
    private LmmpNmpClient client = null;
    private DataInputStream dataIn = null;
    private int[] rxBuffer = new int[256];
    private int rxBufferCursor;


    public LmmpNmpClientThread(LmmpNmpClient _client, Socket _socket) {
        super();
        this.client = _client;
        this.socket = _socket;
        this.setName("LmmpNmpClient_listen");
        this.rxBufferCursor = 0;
        // open() runs before start() so dataIn is set before run() reads from it; if open() fails,
        // it stops the client.
        this.open();
        this.start();
    }

    public void open() {
        try {
            dataIn = new DataInputStream(socket.getInputStream());
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            client.stop();
        }
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }

            if (dataIn != null) {
                dataIn.close();
                dataIn = null;
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    private boolean isRunning() {
        // close() from another thread nulls the socket, which ends the run loop at its next check.
        if ((socket == null) || (socket.isClosed()))
            return false;
        return true;
    }

    public void run() {
        int in;

        while (this.isRunning()) {
            try {
                if ((!this.isRunning()) || (!socket.isConnected()))
                    in = -1;
                else
                    in = dataIn.read();
            } catch (SocketTimeoutException ioe) {
                continue;
            } catch (Exception ioe) {
                NmpLogManager.getLogManager().debugLog(ioe);
                break;
            }

            if (in == -1)
                continue;


            // The check runs before the new byte is stored, so the byte that arrives after a
            // complete 0, 0, 0, 0xf7 is dropped and the cursor returns to 0. Clearing slot 3 keeps
            // the pattern from matching again until it is rewritten.
            if ((rxBuffer[0] == 0) && (rxBuffer[1] == 0) && (rxBuffer[2] == 0) && (rxBuffer[3] == 0xf7)) {
                rxBufferCursor = 0;
                int[] data = new int[30];
                System.arraycopy(rxBuffer, rxBufferCursor, data, 0, data.length);
                rxBuffer[3] = 0;
                continue;
            }

            // Writing wraps to slot 0 instead of overflowing; for example, the 257th byte lands in
            // slot 0.
            if (rxBufferCursor >= rxBuffer.length)
                rxBufferCursor = 0;
            rxBuffer[rxBufferCursor] = in;
            rxBufferCursor++;

        }
    }

}
