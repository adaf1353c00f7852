/*
 * Reads a byte stream from one socket on its own thread, undoes SLIP escaping and collects each
 * frame into a 256-slot buffer. When a frame end arrives, the bytes gathered so far are wrapped in
 * an LmmpMsg, and frames whose first byte is 7 are passed to the LmmpProcessor's
 * handleLmmpMessage. The loop runs while both this receiver's flag and the processor report
 * running. close() clears the flag and closes the stream, and setSocket() swaps the source stream
 * and restarts the frame at slot 0.
 */
package com.selvevio.lmmpProcessor;

import com.selvevio.log.NmpLogManager;

import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class LmmpNetReceiver extends Thread implements Runnable, LmmpCodes {
    private LmmpProcessor lmmpProcessor = null;
    private Socket lmmpSocket = null;
    private boolean isRunning = false;
    private InputStream inputStream = null;
    private int[] rxBuffer = new int[256];
    /**
     * Next free slot in rxBuffer, and so the length of the frame being built; it is reset to 0
     * after each frame end.
     */
    int rxBufferCursor;

    public LmmpNetReceiver(LmmpProcessor lmmpProcessor, Socket s) {
        this.lmmpProcessor = lmmpProcessor;
        this.lmmpSocket = s;

        try {
            this.inputStream = this.lmmpSocket.getInputStream();
            rxBufferCursor = 0;
            // Set only once the stream is obtained, so a receiver whose getInputStream failed
            // skips the read loop in run().
            this.isRunning = true;
            if (Lmmp.debugMode)
                System.out.println("LmmpNetReceiver created for " + s.getInetAddress().getHostAddress());
        } catch (Exception e) {
            if (Lmmp.debugMode)
                System.out.println("LmmpNetReceiver not created for" + s.getInetAddress().getHostAddress());
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    public void setSocket(Socket s) {
        this.lmmpSocket = s;
        try {

            this.inputStream = this.lmmpSocket.getInputStream();
            rxBufferCursor = 0;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    public void close() {
        // Closing the stream as well as clearing the flag lets a read() blocked inside run() fail,
        // so the loop breaks instead of waiting for more data.
        this.isRunning = false;
        try {
            if (inputStream != null)
                inputStream.close();
        } catch (Exception e) {
        }
    }


    public void run() {
        int in;
        boolean wasSlipEsc = false;
        boolean discardFrame = false;

        if (Lmmp.debugMode)
            System.out.println("LmmpNetReceiver Boot...");

        while (this.isRunning && this.lmmpProcessor.isRunning()) {
            try {

                if ((lmmpSocket.isClosed()) || (!lmmpSocket.isConnected()))
                    in = -1;
                else
                    in = inputStream.read();

            } catch (SocketTimeoutException ioe) {
                // A read timeout is not an error; the loop just polls again and rechecks both
                // running flags.
                continue;
            } catch (Exception ioe) {
                NmpLogManager.getLogManager().debugLog(ioe);
                break;
            }

            // -1 means no byte (socket closed or end of stream); nothing is stored and the loop
            // keeps polling.
            if (in == -1)
                continue;

            // SLIP decoding: 0xDB escapes the next byte, 0xC0 ends a frame
            if (wasSlipEsc) {
                // The byte after an escape is stored as data: ESC_ESC becomes ESC, ESC_END becomes
                // END, and any other value is kept as read, so an escaped byte never ends the
                // frame.
                wasSlipEsc = false;
                if (in == LmmpProcessor.SLIP_ESC_ESC)
                    in = LmmpProcessor.SLIP_ESC;
                if (in == LmmpProcessor.SLIP_ESC_END)
                    in = LmmpProcessor.SLIP_END;
            } else {
                if (in == LmmpProcessor.SLIP_ESC) {
                    wasSlipEsc = true;
                    continue;
                }
                if (in == LmmpProcessor.SLIP_END) {
                    if (discardFrame) {
                        // frame exceeded the receive buffer, drop it
                        discardFrame = false;
                        rxBufferCursor = 0;
                        continue;
                    }
                    LmmpMsg dataReceived = new LmmpMsg();
                    dataReceived.setMsg(this.rxBuffer, this.rxBufferCursor);
                    rxBufferCursor = 0;
                    // Only frames starting with 7 are dispatched, and then the whole buffer is
                    // zeroed; for other frames the cursor is reset but the old bytes stay in
                    // place.
                    if (rxBuffer[0] == 7) {
                        this.lmmpProcessor.handleLmmpMessage(dataReceived);
                        for (int i = 0; i < rxBuffer.length; i++) {
                            rxBuffer[i] = 0;
                        }
                    }
                    continue;
                }
            }
            if (discardFrame)
                continue;
            // Once 256 bytes are held, the next byte sets discardFrame and everything up to the
            // next END is skipped, so an oversized frame is dropped whole rather than overflowing
            // the array.
            if (this.rxBufferCursor >= this.rxBuffer.length) {
                discardFrame = true;
                continue;
            }
            this.rxBuffer[this.rxBufferCursor] = in;
            this.rxBufferCursor++;

        }

        try {
            this.inputStream.close();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }
}
