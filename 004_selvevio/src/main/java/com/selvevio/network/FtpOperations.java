package com.selvevio.network;

import com.selvevio.log.NmpLogManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamListener;
import org.apache.commons.net.io.Util;

/**
 * FTP client for firmware and file uploads to devices.
 */
public class FtpOperations extends FTPClient
{
	/**
	 * Connects and logs in; false if the server refuses either.
	 */
	public boolean connectAndLogin(String host, int port, String user, String password)
	{
		try
		{
			connect(host, port);
			if (!FTPReply.isPositiveCompletion(getReplyCode()))
			{
				disconnect();
				return false;
			}
			return login(user, password);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	public void setPassiveMode(boolean passive)
	{
		if (passive) enterLocalPassiveMode();
		else enterLocalActiveMode();
	}

	public boolean binary()
	{
		try
		{
			return setFileType(FTP.BINARY_FILE_TYPE);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/**
	 * Writes the local file into the stream opened by storeFileStream and completes the transfer; the listener (may be null) follows the progress.
	 */
	public boolean uploadFile(String localPath, OutputStream out, CopyStreamListener listener)
	{
		return upload(this, localPath, out, listener);
	}

	static boolean upload(FTPClient ftp, String localPath, OutputStream out, CopyStreamListener listener)
	{
		try (InputStream in = new FileInputStream(localPath))
		{
			Util.copyStream(in, out, Util.DEFAULT_COPY_BUFFER_SIZE, new java.io.File(localPath).length(), listener);
			out.close();
			return ftp.completePendingCommand();
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}
}
