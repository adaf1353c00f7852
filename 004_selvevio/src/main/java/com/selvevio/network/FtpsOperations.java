package com.selvevio.network;

import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.keyStoreEditor.SslManager;

import java.io.OutputStream;

import javax.net.ssl.KeyManager;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.io.CopyStreamListener;
import org.apache.commons.net.util.TrustManagerUtils;

/**
 * FTPS client for uploads to the NMP server (implicit FTPS), whose certificate must be one of the keystore it shares
 * with its clients, and to the user's own backup server (explicit FTPS), whose certificate is accepted as it is; the data
 * channel is protected too.
 */
public class FtpsOperations extends FTPSClient
{
	public FtpsOperations(boolean implicit)
	{
		super(implicit);
		setTrustManager(implicit ? SslManager.getFtpsClientTrustManager() : TrustManagerUtils.getAcceptAllTrustManager());
		// the NMP server's FTPS asks for the client's certificate
		KeyManager keyManager = SslManager.getFtpsClientKeyManager();
		if (keyManager != null) setKeyManager(keyManager);
	}

	/**
	 * Connects, logs in and protects the data channel; false if the server refuses.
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
			if (!login(user, password)) return false;
			execPBSZ(0);
			execPROT("P");
			return true;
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
		return FtpOperations.upload(this, localPath, out, listener);
	}
}
