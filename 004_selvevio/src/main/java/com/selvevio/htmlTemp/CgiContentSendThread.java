/*
 * Sends the content as a form POST to the given URL on a worker thread. It reads the whole reply,
 * and any IOException marks the send as failed. It then hands the outcome to the GUI thread, which
 * shows an info or error box and closes the shell.
 */
package com.selvevio.htmlTemp;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Posts the form content of a device web page (e.g. the SNMP settings of AgentSnmpSettingsHtml) to
 * the form action of the device, then tells the result and closes the settings window.
 */
public class CgiContentSendThread extends Thread
{
    /**
     * url is the POST target; address appears only in the message text.
     */
    private String address, url, content;
    private Shell sShell;
    
    public CgiContentSendThread(String address, String url, String content, Shell sShell)
    {
        this.address=address;
        this.url=url;
        this.content=content;
        this.sShell=sShell;
    }
    
    public void run()
    {
        boolean success=true;
        
        try
        {
            URLConnection connection = new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            // A connect or read timeout raises an IOException and is reported as a failed send.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(4000);
            DataOutputStream printout = new DataOutputStream(connection.getOutputStream());
            // writeBytes keeps only the low byte of each char, so content must already be ASCII,
            // url-encoded text.
            printout.writeBytes(content);
            printout.flush();
            printout.close();
            
            //read the answer so the device completes the request
            BufferedReader read_data = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            while(read_data.readLine()!=null);
            read_data.close();
        }
        catch(IOException e)
        {
            success=false;
        }
        
        // Final copy so the anonymous Runnable can capture the outcome.
        final boolean sent=success;
        if(!sShell.isDisposed())
        {
            sShell.getDisplay().asyncExec(new Runnable()
            {
                public void run()
                {
                    // Checked again because the window may be closed before the GUI thread runs
                    // this.
                    if(sShell.isDisposed())
                        return;
                    MessageBox mb = new MessageBox(sShell,sent ? SWT.ICON_INFORMATION : SWT.ICON_ERROR);
                    mb.setText(sent ? "SNMP settings" : "Web Server connection error");
                    mb.setMessage(sent ? "Settings sent to "+address : "Check Web Server Status on "+address);
                    mb.open();
                    // Runs after the modal box returns, on success and on failure alike.
                    sShell.close();
                }
            });
        }
    }
}
