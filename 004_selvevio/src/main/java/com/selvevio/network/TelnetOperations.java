package com.selvevio.network;

import com.selvevio.log.NmpLogManager;

import java.io.InputStream;
import java.io.PrintStream;

import org.apache.commons.net.telnet.TelnetClient;

/**
 * Telnet console session with a switch or an SNMP agent: connect, log in, send commands and read their answers up to
 * the console prompt.
 */
public class TelnetOperations
{
	private static final int TIMEOUT = 5000;

	private final TelnetClient telnet = new TelnetClient();
	private InputStream in = null;
	private PrintStream out = null;
	private boolean connection = false;
	private String telnetPrompt = ">";

	/**
	 * Connects on port 23 and returns the greeting (or the error text).
	 */
	public String connect(String host)
	{
		try
		{
			telnet.setConnectTimeout(TIMEOUT);
			telnet.connect(host, 23);
			telnet.setSoTimeout(TIMEOUT);
			in = telnet.getInputStream();
			out = new PrintStream(telnet.getOutputStream());
			connection = true;
			return readUntil("ogin:", "assword:", telnetPrompt);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			connection = false;
			return e.getMessage() == null ? "connection error" : e.getMessage();
		}
	}

	public boolean getConnection()
	{
		return connection;
	}

	public void setTelnetPrompt(String telnetPrompt)
	{
		this.telnetPrompt = telnetPrompt;
	}

	/**
	 * Logs in to a switch console, which asks for the password only; false if the answer contains failText.
	 */
	public boolean loginUserSwitch(String password, String failText)
	{
		write(password);
		String answer = readUntil(telnetPrompt, failText);
		return answer.contains(telnetPrompt) && !answer.contains(failText);
	}

	/**
	 * Logs in with user and password; false if the answer contains failText.
	 */
	public boolean loginUserAgent(String user, String password, String failText)
	{
		readUntil("ogin:", "ser:");
		write(user);
		readUntil("assword:");
		write(password);
		String answer = readUntil(telnetPrompt, failText);
		return answer.contains(telnetPrompt) && !answer.contains(failText);
	}

	/**
	 * Sends the command and returns the answer up to the prompt, null without a connection.
	 */
	public String sendCommand(String command)
	{
		if (!connection) return null;
		write(command);
		return readUntil(telnetPrompt);
	}

	/**
	 * Sends the text (as a line) without waiting for an answer.
	 */
	public void write(String text)
	{
		if (out == null) return;
		out.print(text + "\r\n");
		out.flush();
	}

	public void disconnect()
	{
		try
		{
			connection = false;
			telnet.disconnect();
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Reads until one of the texts arrived, the stream ended or nothing came for the timeout.
	 */
	private String readUntil(String... texts)
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			int c;
			while ((c = in.read()) != -1)
			{
				sb.append((char) c);
				for (String text : texts)
				{
					if (text != null && !text.isEmpty() && sb.toString().endsWith(text)) return sb.toString();
				}
			}
		}
		catch (Exception e)
		{
			// timeout: the answer so far
		}
		return sb.toString();
	}
}
