/*
 * Starts the NMP server either without a window or behind an SWT settings window. main sets the
 * application mode, logging and licence check, then in service mode starts NmpServer straight from
 * the stored settings and parks the main thread; otherwise open() builds the form and runs the
 * event loop until the window closes, after which the server is stopped and the process exits. The
 * Start button gathers form and stored values into startServer, which saves them to ServerSettings
 * and starts NmpServer on a background thread. Other threads reach the widgets only through
 * asyncExec/syncExec, and ServerInitLogs messages reach the list through a listener set only while
 * the window is open.
 */
package com.selvevio.client_server.server.launcher;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.replication.Replication;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.ServerInitLog;
import com.selvevio.eventManager.ServerInitLogs;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;

import java.beans.PropertyChangeEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Start class of the NMP server. With -service it starts the server without a window and runs
 * until the process ends; otherwise it opens the launcher window with the main settings, the
 * replication mode, start/stop and the start messages.
 */
public class Launcher {

	/**
	 * Null until open() runs; most methods test it together with isDisposed to tell whether a
	 * window exists, and startServer uses that to choose a direct start or a threaded one.
	 */
	public Shell sh = null;
	Text txtHttpPort, txtInterface, txtRadiusServerPort, txtRadiusBackupServerPort, txtTacacsServerPort, txtTacacsBackupServerPort;
	private Button btSecuredHttp, btStart, btStop;
	private Combo cReplicationMode;
	private Label lReplicationStatus;
	private List logList;
	/**
	 * Set from main; startServer ORs it with its own argument when it starts without a window.
	 */
	private final boolean serviceMode;

	public Launcher(boolean serviceMode) {
		this.serviceMode = serviceMode;
	}

	public static void main(String[] args) {
		// Only a first argument that is exactly "-service" selects the windowless mode; anything
		// else opens the window.
		boolean service = args.length > 0 && args[0].equals("-service");
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		al.nmpServerMode = true;
		al.nmpServerServiceMode = service;
		al.initApplicationPath();
		NmpLogManager.getLogManager().init();

		Nmpv2LicenseManager lm = Nmpv2LicenseManager.getLicenseManager();
		lm.initLicenseManager();
		// The licence is checked before any service starts; no window listener exists yet, so the
		// message only goes to ServerInitLogs before exit code 1.
		if (!lm.isValidProductRecordAvailable()) {
			ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.FATAL,
					"NMP Server: no valid product licence found in " + al.getStaticAppPath());
			System.exit(1);
		}

		Launcher launcher = new Launcher(service);
		if (service) {
			// Exit code 2 when NmpServer reports failure, that is when the database or the web
			// server did not start.
			if (!NmpServer.getNmpServerInstance().startServer(true, launcher)) System.exit(2);
			Runtime.getRuntime().addShutdownHook(new Thread(() -> NmpServer.getNmpServerInstance().stopServer()));
			try {
				// No reference to this latch is kept, so nothing counts it down: the main thread
				// waits until the process ends or the thread is interrupted.
				new CountDownLatch(1).await();
			} catch (InterruptedException e) {
			}
		} else {
			// open() blocks until the window is disposed; the server is then stopped whether or
			// not it was ever started.
			launcher.open();
			NmpServer.getNmpServerInstance().stopServer();
			System.exit(0);
		}
	}

	/**
	 * Adds one label/text row to the two-column grid, prefilled from the stored property or its
	 * default; the property key is kept under "key" so startServer and addPortCheck write back to
	 * the same property.
	 */
	private Text addText(String label, String key, String def) {
		new Label(sh, SWT.NONE).setText(label);
		Text t = new Text(sh, SWT.BORDER);
		t.setText(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty(key, def));
		t.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		t.setData("key", key);
		return t;
	}

	/** A port text normalises its value when it loses the focus (see the *PortTask classes). */
	private void addPortCheck(Text t, java.util.function.Function<PropertyChangeEvent, Runnable> task) {
		// The key and current text travel as a PropertyChangeEvent with no old value, and the task
		// is queued with asyncExec so it runs after the focus event has finished.
		t.addListener(SWT.FocusOut, e -> sh.getDisplay().asyncExec(task.apply(new PropertyChangeEvent(t, (String) t.getData("key"), null, t.getText()))));
	}

	public void open() {
		Display display = Display.getDefault();
		sh = new Shell(display);
		sh.setText("NMP Server");
		sh.setLayout(new GridLayout(2, false));
		ServerSettings settings = ServerSettings.getServerSettingsInstance();

		txtInterface = addText("Interface address", "clientServerCommunicationInterface", "127.0.0.1");
		txtHttpPort = addText("HTTP port", "httpPort", "8080");
		new Label(sh, SWT.NONE).setText("Secured HTTP");
		btSecuredHttp = new Button(sh, SWT.CHECK);
		btSecuredHttp.setSelection(settings.getConfiguration().getProperty("securedHttp", "false").equals("true"));
		txtRadiusServerPort = addText("RADIUS server port", "radiusServerAuthPort", "1812");
		txtRadiusBackupServerPort = addText("RADIUS backup server port", "radiusBackupServerAuthPort", "1812");
		txtTacacsServerPort = addText("TACACS+ server port", "tacacsServerPort", "49");
		txtTacacsBackupServerPort = addText("TACACS+ backup server port", "tacacsBackupServerPort", "49");
		addPortCheck(txtRadiusServerPort, e -> new RadiusServerPortTask(this, e));
		addPortCheck(txtRadiusBackupServerPort, e -> new RadiusBackupServerPortTask(this, e));
		addPortCheck(txtTacacsServerPort, e -> new TacacsServerPortTask(this, e));
		addPortCheck(txtTacacsBackupServerPort, e -> new TacacsBackupServerPortTask(this, e));

		new Label(sh, SWT.NONE).setText("Replication");
		cReplicationMode = new Combo(sh, SWT.READ_ONLY);
		// Index 0 means replication off, 1 master, 2 slave; startServer and
		// updateReplicationModeSelector rely on this order.
		cReplicationMode.setItems("No replication", "Master", "Slave");
		new Label(sh, SWT.NONE).setText("Replication status");
		lReplicationStatus = new Label(sh, SWT.NONE);
		lReplicationStatus.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Both updates are queued with asyncExec, so they take effect once the event loop below
		// starts.
		updateReplicationModeSelector();
		updateReplicationStatus();

		btStart = new Button(sh, SWT.PUSH);
		btStart.setText("Start");
		btStart.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btStop = new Button(sh, SWT.PUSH);
		btStop.setText("Stop");
		btStop.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btStart.addListener(SWT.Selection, e -> {
			Properties p = settings.getConfiguration();
			// With no selection the index is -1, which like 0 turns replication off.
			int mode = cReplicationMode.getSelectionIndex();
			try {
				// Only the interface and HTTP port come from the form; the rest comes from the
				// stored settings with defaults, and the interface text doubles as the replication
				// interface.
				startServer(false, p.getProperty("deviceInterfaceAddress", "127.0.0.1"), txtInterface.getText(), Integer.parseInt(txtHttpPort.getText().trim()),
						btSecuredHttp.getSelection(), Integer.parseInt(p.getProperty("commandsPort", "4000")), Integer.parseInt(p.getProperty("ftpPort", "4001")),
						p.getProperty("ftpUser", "msserverftp"), p.getProperty("ftpPass", ""), Integer.parseInt(p.getProperty("dbPort", "1527")), mode > 0,
						Integer.parseInt(p.getProperty("replicationServerPort", "4003")), txtInterface.getText(),
						p.getProperty("remoteReplicationServerIp", "127.0.0.1"), Integer.parseInt(p.getProperty("replicationRemoteServerCommunicationPort", "4000")));
			} catch (NumberFormatException ex) {
				// A port such as "80a" makes parseInt throw, so nothing is saved or started and
				// only this message appears.
				ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.ERROR,
						"NMP Server: invalid port number: " + ex.getMessage());
			}
		});
		btStop.addListener(SWT.Selection, e -> {
			stopServer();
			// Unlike NmpServer.stopServer, which keeps the replication controller for failover,
			// the Stop button also ends it.
			if (Replication.getReplicationController() != null) Replication.getReplicationController().destroyReplication();
		});

		logList = new List(sh, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd.heightHint = 250;
		gd.widthHint = 600;
		logList.setLayoutData(gd);
		// showLog can be called from any thread, so it hands its work to the display thread.
		ServerInitLogs.getServerInitLogs().setListener(this::showLog);
		// Also sets Start from the server's current state, since the queued task reads
		// isActiveStatus.
		setStopButtonStatus(false);

		sh.pack();
		sh.open();
		while (!sh.isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
		// Removed so log messages after the window is gone don't reach a disposed list.
		ServerInitLogs.getServerInitLogs().setListener(null);
	}

	private void showLog(ServerInitLog log) {
		// The text is built in the calling thread, starting with the message time as HH:mm:ss.
		String line = new SimpleDateFormat("HH:mm:ss").format(new Date(log.getTime())) + " [" + log.getSeverity() + "] " + log.getMessage();
		if (sh != null && !sh.isDisposed()) sh.getDisplay().asyncExec(() -> {
			if (!logList.isDisposed()) {
				logList.add(line);
				// Keeps the newest line in view.
				logList.setTopIndex(logList.getItemCount() - 1);
			}
		});
	}

	/** Messages of the replication: type 3 is an error, 6 a success, others information. */
	public void logMessage(String message, int type) {
		// Type 3 maps to NEGATIVE/ERROR, 6 to POSITIVE/INFO, any other value to INFO/NOTICE.
		ServerInitLogs.getServerInitLogs().addMessage(type == 3 ? EventsConfig.Relevance.NEGATIVE : type == 6 ? EventsConfig.Relevance.POSITIVE : EventsConfig.Relevance.INFO,
				type == 3 ? EventsConfig.Severity.ERROR : type == 6 ? EventsConfig.Severity.INFO : EventsConfig.Severity.NOTICE, message);
	}

	public void setStopButtonStatus(boolean enabled) {
		// Callable from any thread; without an open window it does nothing.
		if (sh == null || sh.isDisposed()) return;
		sh.getDisplay().asyncExec(() -> {
			if (btStop.isDisposed()) return;
			btStop.setEnabled(enabled);
			// Start is enabled from the server's state at the time the task runs, not from the
			// argument.
			btStart.setEnabled(!NmpServer.getNmpServerInstance().isActiveStatus());
		});
	}

	/** Saves the given start settings and starts the server (in a background thread when a window is open). */
	public void startServer(boolean serviceMode, String deviceInterfaceAddress, String clientServerCommunicationInterface, int httpPort, boolean securedHttp,
			int commandsPort, int ftpPort, String ftpUser, String ftpPass, int dbPort, boolean replication, int replicationServerPort,
			String replicationInterface, String remoteReplicationServerIp, int replicationRemoteServerCommunicationPort) {
		// Holds only the keys this start sets.
		Properties p = new Properties();
		p.setProperty("deviceInterfaceAddress", deviceInterfaceAddress);
		p.setProperty("clientServerCommunicationInterface", clientServerCommunicationInterface);
		p.setProperty("httpPort", Integer.toString(httpPort));
		p.setProperty("securedHttp", Boolean.toString(securedHttp));
		p.setProperty("commandsPort", Integer.toString(commandsPort));
		p.setProperty("ftpPort", Integer.toString(ftpPort));
		p.setProperty("ftpUser", ftpUser);
		p.setProperty("ftpPass", ftpPass);
		p.setProperty("dbPort", Integer.toString(dbPort));
		p.setProperty("replication", replication ? "enable" : "disable");
		// a start with replication off (the failover's, with port -1) keeps the configured port
		if (replication) p.setProperty("replicationServerPort", Integer.toString(replicationServerPort));
		p.setProperty("remoteReplicationServerIp", remoteReplicationServerIp);
		p.setProperty("replicationRemoteServerCommunicationPort", Integer.toString(replicationRemoteServerCommunicationPort));
		if (sh != null && !sh.isDisposed()) {
			// With replication off no replicationMode is put into p, so no new mode is written.
			if (cReplicationMode.getSelectionIndex() > 0) p.setProperty("replicationMode", cReplicationMode.getSelectionIndex() == 1 ? "master" : "slave");
			// The RADIUS and TACACS+ port texts are saved as typed, under the keys addText stored.
			for (Text t : new Text[] { txtRadiusServerPort, txtRadiusBackupServerPort, txtTacacsServerPort, txtTacacsBackupServerPort })
				p.setProperty((String) t.getData("key"), t.getText());
		}
		// the failover's start (replication off, port -1) turns replication off in memory only: the saved settings stay
		if (!replication && replicationServerPort < 0) ServerSettings.getServerSettingsInstance().getConfiguration().putAll(p);
		else ServerSettings.getServerSettingsInstance().setProperties(p);
		// Without a window (service or failover start) the server starts synchronously in the
		// calling thread.
		if (sh == null || sh.isDisposed()) {
			NmpServer.getNmpServerInstance().startServer(serviceMode || this.serviceMode, this);
			return;
		}
		// Start stays disabled while the background thread runs, which stops a second click from
		// starting again; afterwards Stop reflects the result.
		btStart.setEnabled(false);
		new Thread(() -> {
			NmpServer.getNmpServerInstance().startServer(serviceMode, this);
			setStopButtonStatus(NmpServer.getNmpServerInstance().isActiveStatus());
		}, "NmpServerStart").start();
	}

	public void stopServer() {
		// Runs synchronously in the caller's thread, the UI thread when it comes from the Stop
		// button.
		NmpServer.getNmpServerInstance().stopServer();
		setStopButtonStatus(false);
	}

	public void updateReplicationModeSelector() {
		if (sh == null || sh.isDisposed()) return;
		Properties p = ServerSettings.getServerSettingsInstance().getConfiguration();
		sh.getDisplay().asyncExec(() -> {
			if (cReplicationMode.isDisposed()) return;
			// Replication disabled gives 0; otherwise a replicationMode of "master" (the default)
			// gives 1 and any other value 2.
			cReplicationMode.select(!Replication.isReplicationEnabled() ? 0 : p.getProperty("replicationMode", "master").equals("master") ? 1 : 2);
		});
	}

	public void updateReplicationStatus() {
		if (sh == null || sh.isDisposed()) return;
		sh.getDisplay().asyncExec(() -> {
			if (lReplicationStatus.isDisposed()) return;
			Replication r = Replication.getReplicationController();
			// No controller gives "not active"; otherwise the controller's status picks "running"
			// or "not running".
			lReplicationStatus.setText(r == null ? "not active" : r.getReplicationStatus() ? "running" : "not running");
		});
	}

	/** Asks which database is kept when master and slave are out of sync: SWT.YES for the local (master) one. */
	public int displayOutOfSyncMessage(String message) {
		// Needs the open window, as it uses sh; syncExec blocks the caller until the user answers,
		// and SWT.NO is the answer if the box sets none.
		final int[] response = { SWT.NO };
		sh.getDisplay().syncExec(() -> {
			MessageBox mb = new MessageBox(sh, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
			mb.setText("Replication");
			mb.setMessage(message + "\n\nUse the local (master) database?");
			response[0] = mb.open();
		});
		return response[0];
	}
}
