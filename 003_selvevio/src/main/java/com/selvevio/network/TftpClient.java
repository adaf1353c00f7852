package com.selvevio.network;

import com.selvevio.applicationLogic.FirmwareUpdateProgressBarInterface;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.commons.net.tftp.TFTP;

/**
 * Sends a firmware file to a device over TFTP (binary mode, port 69), under the file's own name.
 * Result codes: 0 sent, 1 no socket, 2 transfer failed, 3 the device stopped answering,
 * 4 the file cannot be read.
 */
public class TftpClient
{
	private final String deviceAddress;
	private final String filePath;

	public TftpClient(String deviceAddress, String filePath)
	{
		this.deviceAddress = deviceAddress;
		this.filePath = filePath;
	}

	public int sendFile()
	{
		return sendFile(null);
	}

	/**
	 * The progress (percent of the file sent) goes to the given bar, if any.
	 */
	public int sendFile(FirmwareUpdateProgressBarInterface progressBar)
	{
		File file = new File(filePath);
		if (!file.isFile() || !file.canRead())
			return 4;

		org.apache.commons.net.tftp.TFTPClient tftp = new org.apache.commons.net.tftp.TFTPClient();
		tftp.setDefaultTimeout(10000);
		try
		{
			tftp.open();
		}
		catch (SocketException e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return 1;
		}

		long size = Math.max(1, file.length());
		try (InputStream in = new FilterInputStream(new FileInputStream(file))
		{
			private long sent = 0;

			@Override
			public int read(byte[] b, int off, int len) throws IOException
			{
				int n = super.read(b, off, len);
				if (n > 0 && progressBar != null)
				{
					sent += n;
					progressBar.updateProgressBar((int) (sent * 100 / size));
				}
				return n;
			}
		})
		{
			tftp.sendFile(file.getName(), TFTP.BINARY_MODE, in, InetAddress.getByName(deviceAddress));
			return 0;
		}
		catch (SocketTimeoutException e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return 3;
		}
		catch (IOException e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return 2;
		}
		finally
		{
			tftp.close();
		}
	}
}
