package com.selvevio.tools.keyStoreEditor;

import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.io.FileInputStream;
import java.net.Socket;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

import nl.altindag.ssl.SSLFactory;

import org.apache.commons.net.util.KeyManagerUtils;
import org.apache.commons.net.util.TrustManagerUtils;
import org.apache.ftpserver.ssl.SslConfiguration;
import org.apache.ftpserver.ssl.SslConfigurationFactory;

public class SslManager {

	/**
	 * this is singleton class
	 */
	private static SslManager sslManagerInstance = null;

	/**
	 * The default keystore location
	 */
	private static String defaultSystemKeyStorePath = "./resources/nmpserver.jks";

	/**
	 * the default keystore password
	 */
	private static String defaultSystemKeyStorePassword = "<keystore-password>";


	/**
	 * used to create the ssl sockets
	 */
	private SSLFactory sslFactory = null;

	/**
	 * hidden default constructor, use the static method getSSLManager to get an instance of this class
	 */
	private SslManager() {}

	/**
	 * @return the only class to use to work with SslManager
	 */
	public static SslManager getSSLManager() {
		if (sslManagerInstance == null) {
			sslManagerInstance = new SslManager();
		}
		return sslManagerInstance;
	}

	/**
	 * Will initialize the ssl manager
	 * @return an error message or null if all is ok.
	 */
	public String init() {
		try {
			boolean custom_trust_store = false;
			ServerSettings serverCfg = ServerSettings.getServerSettingsInstance();
			custom_trust_store = serverCfg.getConfiguration().getProperty("custom_truststore", "false").equals("true");
			String custom_trust_store_path = serverCfg.getConfiguration().getProperty("custom_truststore_path");
			String custom_trust_store_password = serverCfg.getConfiguration().getProperty("custom_truststore_password");
			String decrypted_custom_trust_store_password = ((custom_trust_store_password==null || custom_trust_store_password.trim().equals("")) ? "" : new DesEncrypter("<des-key>").decrypt(custom_trust_store_password));
			if ((custom_trust_store) && (custom_trust_store_path!=null) && (!custom_trust_store_path.trim().equals(""))) {					
				if (Paths.get(custom_trust_store_path).toFile().exists()) {
					try {
						FileInputStream fis = new FileInputStream(custom_trust_store_path);
						KeyStore keyStore = KeyStore.getInstance("JKS");//other algos:BCFKS,PKCS11,PKCS12,JCEKS
						keyStore.load(fis, decrypted_custom_trust_store_password.toCharArray());
						fis.close();
					} catch (Exception e) {
						NmpLogManager.getLogManager().debugLog(e);
						custom_trust_store = false;
					}
				} else {
					custom_trust_store = false;
				}
			} else {
				custom_trust_store = false;
			}

			if (custom_trust_store) {
				this.sslFactory = SSLFactory.builder()
						.withIdentityMaterial(Paths.get(defaultSystemKeyStorePath), defaultSystemKeyStorePassword.toCharArray(), "JKS")//other algos:BCFKS,PKCS11,PKCS12,JCEKS
						.withDefaultTrustMaterial()
						.withTrustMaterial(Paths.get(defaultSystemKeyStorePath), defaultSystemKeyStorePassword.toCharArray(), "JKS")//other algos:BCFKS,PKCS11,PKCS12,JCEKS
						.withSystemTrustMaterial()
						.withTrustMaterial(Paths.get(custom_trust_store_path), decrypted_custom_trust_store_password.toCharArray(), "JKS")//other algos:BCFKS,PKCS11,PKCS12,JCEKS		
						.build();
			} else {
				this.sslFactory = SSLFactory.builder()
						.withIdentityMaterial(Paths.get(defaultSystemKeyStorePath), defaultSystemKeyStorePassword.toCharArray(), "JKS")//other algos:BCFKS,PKCS11,PKCS12,JCEKS
						.withTrustMaterial(Paths.get(defaultSystemKeyStorePath), defaultSystemKeyStorePassword.toCharArray(), "JKS")//other algos:BCFKS,PKCS11,PKCS12,JCEKS
						.withDefaultTrustMaterial()
						.withSystemTrustMaterial()
						.build();
			}

			final SSLContext sslContext = sslFactory.getSslContext();  
			SSLContext.setDefault(sslContext);    		
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return e.getMessage();
		}
		return null;
	}

	/**
	 * Will reinitialize the ssl manager, use it if you changed the trust  or key store of the server
	 * @return an error message or null if all is ok.
	 */
	public String reload() {
		return init();
	}

	/**
	 * this method is using keystore path and password provided by defaultSystemKeyStorePath and defaultSystemKeyStorePassword variables.
	 * @return an ftpserver specific object to use with the ftps server.
	 */
	public static SslConfiguration getFtpsServerSslConfig() {
		SslConfigurationFactory ssl = new SslConfigurationFactory();
		File f = new File(defaultSystemKeyStorePath);
		ssl.setKeystoreFile(f);
		ssl.setKeystorePassword(defaultSystemKeyStorePassword);
		ssl.setSslProtocol("TLSv1.3");			
		ssl.setClientAuthentication("yes");
		return ssl.createSslConfiguration();
	}	

	/**
	 * The key an FTPS client shows to the ftps server, which asks for it (getFtpsServerSslConfig): the key of the same
	 * keystore. Null if the keystore can't be read.
	 */
	public static KeyManager getFtpsClientKeyManager() {
		try {
			return KeyManagerUtils.createClientKeyManager(new File(defaultSystemKeyStorePath), defaultSystemKeyStorePassword);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	/**
	 * The certificates an FTPS client trusts in the ftps server (getFtpsServerSslConfig): those of the same keystore. Null
	 * if the keystore can't be read.
	 */
	public static TrustManager getFtpsClientTrustManager() {
		try (FileInputStream in = new FileInputStream(defaultSystemKeyStorePath)) {
			KeyStore keyStore = KeyStore.getInstance("JKS");
			keyStore.load(in, defaultSystemKeyStorePassword.toCharArray());
			return TrustManagerUtils.getDefaultTrustManager(keyStore);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	private SSLContext sslContextWithTrustingAllCertificatesWithoutValidation = null;

	private void initSllContextWithTrustingAllCertificatesWithoutValidation() { 
		try {
			sslContextWithTrustingAllCertificatesWithoutValidation = SSLContext.getInstance("TLS");
			sslContextWithTrustingAllCertificatesWithoutValidation.init( null, new TrustManager[]{new X509ExtendedTrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {}
				public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {}
				public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {}
				public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {}
				public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {}
				public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {}
				public X509Certificate[] getAcceptedIssuers() { return null; }
			}}, null);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	public SSLContext getSllContextWithTrustingAllCertificatesWithoutValidation() {
		if (sslContextWithTrustingAllCertificatesWithoutValidation == null) {
			initSllContextWithTrustingAllCertificatesWithoutValidation();
		}
		return sslContextWithTrustingAllCertificatesWithoutValidation;
	}
}
