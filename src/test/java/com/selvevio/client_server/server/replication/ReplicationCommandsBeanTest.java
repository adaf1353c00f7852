/*
 * Puts an FTP user and port into the shared server configuration and starts an EJB host over the
 * replication package on port 0. It then looks up the remote bean through an ejbds naming context,
 * the way a replication partner connects, and checks that the bean hands back those two values and
 * the no-replication mode.
 */
package com.selvevio.client_server.server.replication;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.client_server.server.ServerSettings;

import java.util.Properties;

import javax.naming.InitialContext;

import org.apache.openejb.server.ejbd.EjbServer;
import org.junit.jupiter.api.Test;

class ReplicationCommandsBeanTest {

	@Test
	void thePartnerReadsTheFtpsAccountThroughTheBeanHost() throws Exception {
		Properties cfg = ServerSettings.getServerSettingsInstance().getConfiguration();
		// These values are written into the singleton's live configuration, and the bean's answers
		// at the end must match them.
		cfg.setProperty("ftpUser", "syncuser");
		cfg.setProperty("ftpPort", "4101");
		EjbServer host = EjbServer.start("127.0.0.1", 0, "com.selvevio.client_server.server.replication");

		// as Replication connects to its partner
		Properties properties = new Properties();
		properties.setProperty("java.naming.factory.initial", "org.apache.openejb.client.RemoteInitialContextFactory");
		// Port 0 above leaves the choice of port to the host, so the URL takes the port the host
		// reports.
		properties.setProperty("java.naming.provider.url", "ejbds://127.0.0.1:" + host.getPort());
		InitialContext context = new InitialContext(properties);
		try {
			ReplicationCommands partner = (ReplicationCommands) context.lookup("ReplicationCommandsBeanRemote");
			assertEquals("syncuser", partner.getRemoteServerFtpUser());
			assertEquals(4101, partner.getRemoteServerFtpPort());
			assertEquals(Replication.REPLICATION_MODE_NO_REPLICATION, partner.getRemoteReplicationMode());
		} finally {
			context.close();
			// Reloading drops the two values set at the start, so later tests see the
			// configuration as stored.
			ServerSettings.getServerSettingsInstance().reloadConfiguration();
		}
	}
}
