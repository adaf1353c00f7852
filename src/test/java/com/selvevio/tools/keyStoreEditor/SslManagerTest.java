package com.selvevio.tools.keyStoreEditor;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.selvevio.client_server.server.ServerSettings;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class SslManagerTest {

	// a custom truststore that is switched on but whose file is gone or not named: the server's own
	// keystore is used
	@Test
	void aMissingCustomTruststoreFallsBack() {
		Properties cfg = ServerSettings.getServerSettingsInstance().getConfiguration();
		cfg.setProperty("custom_truststore", "true");
		cfg.setProperty("custom_truststore_path", "./resources/no-such-truststore.jks");
		try {
			assertNull(SslManager.getSSLManager().init());
			cfg.setProperty("custom_truststore_path", "");
			assertNull(SslManager.getSSLManager().init());
		} finally {
			cfg.remove("custom_truststore");
			cfg.remove("custom_truststore_path");
		}
	}
}
