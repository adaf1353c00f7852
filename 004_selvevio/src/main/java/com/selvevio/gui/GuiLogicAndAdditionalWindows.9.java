package com.selvevio.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.Versionization;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceOperationLogic.SelvevioUdpFunctionMap;
import com.selvevio.eventManager.EventManager;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.network.EmailDelivery;
import com.selvevio.network.NetworkInterfaces;
import com.selvevio.tools.SoundPlayer;

import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Builds dialogs on top of the ApplicationLogic in al, which must be set before any method is
 * called. Every setting is read from and written to al.getApplicationConfigData() as a String.
 */
public class GuiLogicAndAdditionalWindows {
	public ApplicationLogic al;	// main application logic

	/**
	 * Builds and runs the application settings dialog, covering the administrator and user
	 * passwords, SNMP defaults, e-mail, logging, alarm, sound and topology tool-tip options.
	 */
	public void displayApplicationSettingsWindow(final Shell parentShell, int selectTab) {

		// Start panel with application settings
		int client_rights = -255;
		// client_rights keeps -255 outside client mode and when the client is not connected. In
		// client mode each rights-gated field below is enabled only for rights 0, 1 or 7, so a
		// disconnected client sees all of them disabled. The server's default device settings are
		// imported here, before any field reads its initial value.
		if (al.nmpClientMode && ClientCommands.getClientCommands().connectionStatus) {
			client_rights = ClientLoginManager.getInstance().getRights();

			// Update MAIN properties to have same default device settings as server
			Properties serverProperties = ClientCommands.getClientCommands().getRemoteConfiguration().getServerProperties(false, false);
			al.importServerDefaultNewDeviceSettings(serverProperties);
		}

		// Create window itself
		final Shell shell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
		shell.setImage(parentShell.getImage());
		shell.setText(al.bundle.getString("main.menu.appSett"));
		// The x position centres a 600-pixel span on the parent, e.g. a parent at x 100 and 1200
		// wide gives 100 + 600 - 300 = 400. The window always opens 10 pixels from the top of the
		// screen.
		shell.setLocation(parentShell.getLocation().x + parentShell.getSize().x / 2 - 300, 10);

		// Main layout
		GridLayout gl = new GridLayout();
		gl.marginHeight = 5;
		gl.marginWidth = 5;
		gl.makeColumnsEqualWidth = true;
		gl.numColumns = 1;
		shell.setLayout(gl);

		// Grid Data
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;

		// Folder
		final CTabFolder folder = new CTabFolder(shell, SWT.NONE);
		folder.setSimple(false);
		folder.setLayoutData(gd);

		// SECURITY
		final Text[] txtAdminPass = new Text[1];
		final Text[] txtAdminPassRe = new Text[1];
		final Text[] txtUserPass = new Text[1];
		final Text[] txtUserPassRe = new Text[1];
		if (!al.nmpClientMode) {
			CTabItem item = new CTabItem(folder, SWT.NONE);
			item.setText(al.bundle.getString("config.txt1"));
			Composite composite = new Composite(folder, SWT.NONE);
			item.setControl(composite);

			GridLayout cGl = new GridLayout();
			cGl.numColumns = 1;
			composite.setLayout(cGl);
			GridData cGd = new GridData();
			cGd.grabExcessHorizontalSpace = true;
			cGd.grabExcessVerticalSpace = true;
			cGd.horizontalAlignment = GridData.CENTER;
			cGd.verticalAlignment = GridData.CENTER;

			// Security
			Group secGroup = new Group(composite, SWT.NONE);
			secGroup.setLayoutData(cGd);
			GridLayout secGl = new GridLayout();
			secGl.numColumns = 2;
			secGl.marginHeight = 5;
			secGl.marginWidth = 5;
			secGl.horizontalSpacing = 10;
			secGl.verticalSpacing = 15;
			secGroup.setLayout(secGl);

			GridData secGd = new GridData();
			Label l = new Label(secGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt2") + ":");
			l.setLayoutData(secGd);

			secGd = new GridData();
			secGd.widthHint = 150;
			secGd.horizontalAlignment = GridData.FILL;
			txtAdminPass[0] = new Text(secGroup, SWT.BORDER);
			txtAdminPass[0].setEchoChar('*');
			// Double-click toggles between masked and plain text, where '\0' shows the text as
			// typed. It reacts in client mode only for rights below 2, and outside client mode
			// only while the administrator is logged in; otherwise the text stays masked. The same
			// rule is repeated on every password field in this dialog.
			txtAdminPass[0].addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
						if (((Text) e.widget).getEchoChar() == '*') {
							((Text) e.widget).setEchoChar('\0');
						} else {
							((Text) e.widget).setEchoChar('*');
						}
					}
				}
			});
			// Config values are cast to String and, for most keys, used straight away with equals
			// or parseInt. Those keys must therefore exist before the dialog opens; only the
			// topology tooltip keys have defaults.
			txtAdminPass[0].setText((String) al.getApplicationConfigData().get("admPass"));
			txtAdminPass[0].setLayoutData(secGd);

			secGd = new GridData();
			l = new Label(secGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt3") + ":");
			l.setLayoutData(secGd);

			secGd = new GridData();
			secGd.widthHint = 150;
			secGd.horizontalAlignment = GridData.FILL;
			txtAdminPassRe[0] = new Text(secGroup, SWT.BORDER);
			txtAdminPassRe[0].setEchoChar('*');
			txtAdminPassRe[0].addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
						if (((Text) e.widget).getEchoChar() == '*') {
							((Text) e.widget).setEchoChar('\0');
						} else {
							((Text) e.widget).setEchoChar('*');
						}
					}
				}
			});
			txtAdminPassRe[0].setText((String) al.getApplicationConfigData().get("admPass"));
			txtAdminPassRe[0].setLayoutData(secGd);

			secGd = new GridData();
			l = new Label(secGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt4") + ":");
			l.setLayoutData(secGd);

			secGd = new GridData();
			secGd.widthHint = 150;
			secGd.horizontalAlignment = GridData.FILL;
			txtUserPass[0] = new Text(secGroup, SWT.BORDER);
			txtUserPass[0].setEchoChar('*');
			txtUserPass[0].addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
						if (((Text) e.widget).getEchoChar() == '*') {
							((Text) e.widget).setEchoChar('\0');
						} else {
							((Text) e.widget).setEchoChar('*');
						}
					}
				}
			});
			txtUserPass[0].setText((String) al.getApplicationConfigData().get("usrPass"));
			txtUserPass[0].setLayoutData(secGd);

			secGd = new GridData();
			l = new Label(secGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt5") + ":");
			l.setLayoutData(secGd);

			secGd = new GridData();
			secGd.widthHint = 150;
			secGd.horizontalAlignment = GridData.FILL;
			txtUserPassRe[0] = new Text(secGroup, SWT.BORDER);
			txtUserPassRe[0].setEchoChar('*');
			txtUserPassRe[0].addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
						if (((Text) e.widget).getEchoChar() == '*') {
							((Text) e.widget).setEchoChar('\0');
						} else {
							((Text) e.widget).setEchoChar('*');
						}
					}
				}
			});
			txtUserPassRe[0].setText((String) al.getApplicationConfigData().get("usrPass"));
			txtUserPassRe[0].setLayoutData(secGd);

			// Resize composite
			secGroup.pack();
		}

		// DEVICES SETTINGS
		CTabItem item = new CTabItem(folder, SWT.NONE);
		item.setText(al.bundle.getString("config.txt6"));
		ScrolledComposite sc = new ScrolledComposite(folder, SWT.H_SCROLL | SWT.V_SCROLL);
		item.setControl(sc);
		Composite composite = new Composite(sc, SWT.NONE);

		GridLayout cGl = new GridLayout();
		cGl.numColumns = 1;
		composite.setLayout(cGl);
		GridData cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.CENTER;

		// Dev settings
		Group devGroup = new Group(composite, SWT.NONE);
		devGroup.setLayoutData(cGd);
		devGroup.setText(al.bundle.getString("main.menu.allDev.auth"));

		GridLayout devGl = new GridLayout();
		devGl.numColumns = 2;
		devGl.makeColumnsEqualWidth = false;
		devGl.marginHeight = 5;
		devGl.marginWidth = 5;
		devGl.horizontalSpacing = 30;
		devGroup.setLayout(devGl);

		Label infoSeparator = new Label(devGroup, SWT.NONE);
		infoSeparator.setText("SNMPv3");
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));

		infoSeparator = new Label(devGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		GridData devGd = new GridData();
		Label l = new Label(devGroup, SWT.NONE);
		l.setText("USM " + al.bundle.getString("info.txt788"));
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		Text txtUsmUser = new Text(devGroup, SWT.BORDER);
		txtUsmUser.setText((String) al.getApplicationConfigData().get("defSnmpUsmUser"));
		// Outside client mode, every device field is editable. In client mode, only rights 0, 1 or
		// 7 enable it.
		txtUsmUser.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtUsmUser.setLayoutData(devGd);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt927"));
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		final Combo cbAuthAlg = new Combo(devGroup, SWT.READ_ONLY | SWT.BORDER);
		cbAuthAlg.add("NoAuth");
		cbAuthAlg.add("MD5");
		cbAuthAlg.add("SHA");
		cbAuthAlg.setLayoutData(devGd);
		// A stored algorithm that is not in the list falls back to NoAuth. Apply stores the combo
		// text as it is, so the key holds "MD5" or "SHA", not an index.
		if (cbAuthAlg.indexOf((String) al.getApplicationConfigData().get("defSnmpAuthAlg")) != -1) {
			cbAuthAlg.select(cbAuthAlg.indexOf((String) al.getApplicationConfigData().get("defSnmpAuthAlg")));
		} else {
			cbAuthAlg.select(0);
		}
		cbAuthAlg.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt928"));
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		final Text txtAuthPass = new Text(devGroup, SWT.BORDER);
		txtAuthPass.setEchoChar('*');
		txtAuthPass.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {
				if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
					if (((Text) e.widget).getEchoChar() == '*') {
						((Text) e.widget).setEchoChar('\0');
					} else {
						((Text) e.widget).setEchoChar('*');
					}
				}
			}
		});
		txtAuthPass.setText((String) al.getApplicationConfigData().get("defSnmpAuthPass"));
		// The auth password also needs an algorithm other than NoAuth. The privacy combo follows
		// the same rule, and the privacy password also needs a privacy algorithm other than
		// NoPriv.
		txtAuthPass.setEnabled((al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true) && cbAuthAlg.getSelectionIndex() != 0);
		txtAuthPass.setLayoutData(devGd);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt929"));
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		final Combo cbPrivAlg = new Combo(devGroup, SWT.READ_ONLY | SWT.BORDER);
		cbPrivAlg.add("NoPriv");
		cbPrivAlg.add("DES");
		cbPrivAlg.add("AES");
		cbPrivAlg.add("AES192");
		cbPrivAlg.add("AES256");
		cbPrivAlg.add("3DES");
		// A stored privacy algorithm that is not listed falls back to NoPriv. Like the auth
		// algorithm, it is saved by name.
		if (cbPrivAlg.indexOf((String) al.getApplicationConfigData().get("defSnmpPrivAlg")) != -1) {
			cbPrivAlg.select(cbPrivAlg.indexOf((String) al.getApplicationConfigData().get("defSnmpPrivAlg")));
		} else {
			cbPrivAlg.select(0);
		}
		cbPrivAlg.setLayoutData(devGd);
		cbPrivAlg.setEnabled((al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true) && cbAuthAlg.getSelectionIndex() != 0);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt930"));
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		final Text txtPrivPass = new Text(devGroup, SWT.BORDER);
		txtPrivPass.setEchoChar('*');
		txtPrivPass.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {
				if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
					if (((Text) e.widget).getEchoChar() == '*') {
						((Text) e.widget).setEchoChar('\0');
					} else {
						((Text) e.widget).setEchoChar('*');
					}
				}
			}
		});
		txtPrivPass.setText((String) al.getApplicationConfigData().get("defSnmpPrivPass"));
		txtPrivPass.setEnabled((al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true) && cbAuthAlg.getSelectionIndex() != 0 && cbPrivAlg.getSelectionIndex() != 0);
		txtPrivPass.setLayoutData(devGd);

		// client_rights is reassigned above, so the anonymous listeners cannot capture it. This
		// final copy keeps the rights value fixed at the moment the dialog was built.
		final int client_rights_fin = client_rights;
		cbAuthAlg.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Choosing NoAuth forces NoPriv and locks both passwords and the privacy combo,
				// since privacy is offered only together with authentication. Choosing an auth
				// algorithm re-enables only the auth password and the privacy combo, under the
				// same rights rule as the other fields. The privacy password is left to the
				// privacy combo's own listener.
				if (cbAuthAlg.getSelectionIndex() == 0) {
					txtAuthPass.setEnabled(false);
					cbPrivAlg.select(0);
					cbPrivAlg.setEnabled(false);
					txtPrivPass.setEnabled(false);
				} else {
					txtAuthPass.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights_fin == 0 || client_rights_fin == 1 || client_rights_fin == 7)) : true);
					cbPrivAlg.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights_fin == 0 || client_rights_fin == 1 || client_rights_fin == 7)) : true);
				}
			}
		});

		cbPrivAlg.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (cbPrivAlg.getSelectionIndex() == 0) {
					txtPrivPass.setEnabled(false);
				} else {
					txtPrivPass.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights_fin == 0 || client_rights_fin == 1 || client_rights_fin == 7)) : true);
				}
			}
		});

		// Combo.select does not send Selection events, so both dependency listeners are fired by
		// hand to bring the password fields in line with the loaded algorithms. The auth listener
		// must run first: on NoAuth it resets privacy to NoPriv, and the privacy listener then has
		// to run on that reset value.
		cbAuthAlg.notifyListeners(SWT.Selection, null);
		cbPrivAlg.notifyListeners(SWT.Selection, null);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt931"));
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		final Text txtContext = new Text(devGroup, SWT.BORDER);
		txtContext.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtContext.setText((String) al.getApplicationConfigData().get("defSnmpContext"));
		txtContext.setLayoutData(devGd);

		infoSeparator = new Label(devGroup, SWT.NONE);
		infoSeparator.setText("SNMPv1 / SNMPv2c");
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));

		infoSeparator = new Label(devGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("global.default") + " " + al.bundle.getString("snmp.get") + ":");
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		final Text txtGetComm = new Text(devGroup, SWT.BORDER);
		txtGetComm.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtGetComm.setText((String) al.getApplicationConfigData().get("defSnmpGet"));
		txtGetComm.setLayoutData(devGd);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("global.default") + " " + al.bundle.getString("snmp.set") + ":");
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		final Text txtSetComm = new Text(devGroup, SWT.BORDER);
		txtSetComm.setEchoChar('*');
		txtSetComm.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {
				if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
					if (((Text) e.widget).getEchoChar() == '*') {
						((Text) e.widget).setEchoChar('\0');
					} else {
						((Text) e.widget).setEchoChar('*');
					}
				}
			}
		});
		txtSetComm.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtSetComm.setText((String) al.getApplicationConfigData().get("defSnmpSet"));
		txtSetComm.setLayoutData(devGd);

		infoSeparator = new Label(devGroup, SWT.NONE);
		infoSeparator.setText("FTP (Access Management Module: MS416020-B)");
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));

		infoSeparator = new Label(devGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("ftp.login.def") + ":");
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		Text txtFtpLog = new Text(devGroup, SWT.BORDER);
		txtFtpLog.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtFtpLog.setText((String) al.getApplicationConfigData().get("defFtpLog"));
		txtFtpLog.setLayoutData(devGd);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("ftp.pass.def") + ":");
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		Text txtFtpPass = new Text(devGroup, SWT.BORDER);
		txtFtpPass.setEchoChar('*');
		txtFtpPass.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {
				if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
					if (((Text) e.widget).getEchoChar() == '*') {
						((Text) e.widget).setEchoChar('\0');
					} else {
						((Text) e.widget).setEchoChar('*');
					}
				}
			}
		});
		txtFtpPass.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtFtpPass.setText((String) al.getApplicationConfigData().get("defFtpPass"));
		txtFtpPass.setLayoutData(devGd);

		infoSeparator = new Label(devGroup, SWT.NONE);
		infoSeparator.setText(al.bundle.getString("deviceFamily.msG5Switches"));
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));

		infoSeparator = new Label(devGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		GridData umacGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("communicationParameters.securedSessionUserName"));
		l.setLayoutData(umacGd);

		umacGd = new GridData();
		umacGd.widthHint = 150;
		Text txtUmacUser = new Text(devGroup, SWT.BORDER);
		txtUmacUser.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		// The G5 secured-session user is fixed to "local" and locked, and Apply stores this text
		// under ssUname.
		txtUmacUser.setText("local");
		txtUmacUser.setEnabled(false);
		txtUmacUser.setLayoutData(umacGd);

		umacGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("communicationParameters.securedSessionUserPass"));
		l.setLayoutData(umacGd);

		umacGd = new GridData();
		umacGd.widthHint = 150;
		Text txtUmacPass = new Text(devGroup, SWT.BORDER);
		txtUmacPass.setEchoChar('*');
		txtUmacPass.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {
				if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
					if (((Text) e.widget).getEchoChar() == '*') {
						((Text) e.widget).setEchoChar('\0');
					} else {
						((Text) e.widget).setEchoChar('*');
					}
				}
			}
		});
		txtUmacPass.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtUmacPass.setText((String) al.getApplicationConfigData().get("ssPass"));
		txtUmacPass.setLayoutData(umacGd);

		infoSeparator = new Label(devGroup, SWT.NONE);
		infoSeparator.setText(al.bundle.getString("deviceFamily.msG6Switches"));
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));

		infoSeparator = new Label(devGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		umacGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("communicationParameters.securedSessionUserName"));
		l.setLayoutData(umacGd);

		umacGd = new GridData();
		umacGd.widthHint = 150;
		Text txtUmacUserG6 = new Text(devGroup, SWT.BORDER);
		txtUmacUserG6.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtUmacUserG6.setText((String) al.getApplicationConfigData().get("ssUnameG6"));
		txtUmacUserG6.setLayoutData(umacGd);

		umacGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("communicationParameters.securedSessionUserPass"));
		l.setLayoutData(umacGd);

		umacGd = new GridData();
		umacGd.widthHint = 150;
		Text txtUmacPassG6 = new Text(devGroup, SWT.BORDER);
		txtUmacPassG6.setEchoChar('*');
		txtUmacPassG6.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {
				if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
					if (((Text) e.widget).getEchoChar() == '*') {
						((Text) e.widget).setEchoChar('\0');
					} else {
						((Text) e.widget).setEchoChar('*');
					}
				}
			}
		});
		txtUmacPassG6.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtUmacPassG6.setText((String) al.getApplicationConfigData().get("ssPassG6"));
		txtUmacPassG6.setLayoutData(umacGd);

		// Other dev
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.CENTER;
		devGroup = new Group(composite, SWT.NONE);
		devGroup.setLayoutData(cGd);
		devGroup.setText(al.bundle.getString("main.menu.allDev.comm"));

		devGl = new GridLayout();
		devGl.numColumns = 3;
		devGl.makeColumnsEqualWidth = false;
		devGl.marginHeight = 5;
		devGl.marginWidth = 5;
		devGl.horizontalSpacing = 30;
		devGroup.setLayout(devGl);

		devGd = new GridData();
		Label lSt = new Label(devGroup, SWT.NONE);
		lSt.setText(al.bundle.getString("config.txt7") + " [sec]:");
		lSt.setLayoutData(devGd);

		devGd = new GridData();
		devGd.horizontalAlignment = GridData.BEGINNING;
		devGd.horizontalSpan = 2;
		Combo comboTimeOut = new Combo(devGroup, SWT.READ_ONLY | SWT.BORDER);
		comboTimeOut.add("1");
		comboTimeOut.add("2");
		comboTimeOut.add("3");
		comboTimeOut.add("4");
		comboTimeOut.add("5");
		comboTimeOut.add("6");
		// The six items are the numbers 1 to 6, so the stored seconds value minus one is the
		// index, e.g. "3" selects index 2. The value must parse as an integer. Apply writes the
		// item text back, so the round trip stays exact.
		comboTimeOut.select(Integer.parseInt((String) al.getApplicationConfigData().get("defSnmpTO")) - 1);
		comboTimeOut.setLayoutData(devGd);
		comboTimeOut.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);

		devGd = new GridData();
		Label lSr = new Label(devGroup, SWT.NONE);
		lSr.setText(al.bundle.getString("config.txt8") + ":");
		lSr.setLayoutData(devGd);

		devGd = new GridData();
		devGd.horizontalAlignment = GridData.BEGINNING;
		devGd.horizontalSpan = 2;
		Combo comboRet = new Combo(devGroup, SWT.READ_ONLY | SWT.BORDER);
		comboRet.add("1");
		comboRet.add("2");
		comboRet.add("3");
		comboRet.add("4");
		comboRet.add("5");
		comboRet.add("6");
		// Same value-minus-one mapping as the timeout, for retries from 1 to 6.
		comboRet.select(Integer.parseInt((String) al.getApplicationConfigData().get("defSnmpRet")) - 1);
		comboRet.setLayoutData(devGd);
		comboRet.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("config.txt9") + ":");
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.horizontalSpan = 2;
		final Button btAutoRef = new Button(devGroup, SWT.CHECK);
		btAutoRef.setText(al.bundle.getString("global.enable"));
		btAutoRef.setLayoutData(devGd);
		btAutoRef.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		if (((String) al.getApplicationConfigData().get("poolAuto")).equals("1")) {
			btAutoRef.setSelection(true);
		}

		devGd = new GridData();
		Label lSa = new Label(devGroup, SWT.NONE);
		lSa.setText(al.bundle.getString("addNew.txt2") + ":");
		lSa.setLayoutData(devGd);

		devGd = new GridData();
		devGd.horizontalAlignment = GridData.BEGINNING;
		devGd.horizontalSpan = 2;
		// valuesTxt and valuesMin are parallel arrays: combo item i stands for valuesMin[i]
		// minutes, e.g. "1 h" at index 7 is 60. Both must keep the same length and order, since
		// loading and Apply both translate through the index.
		String[] valuesTxt = new String[] { "1 min", "5 min", "10 min", "15 min", "20 min", "30 min", "45 min", "1 h", "2 h", "5 h", "12 h", "24 h" };
		int[] valuesMin = new int[] { 1, 5, 10, 15, 20, 30, 45, 60, 120, 300, 720, 1440 };
		final Combo comboAuto = new Combo(devGroup, SWT.READ_ONLY | SWT.BORDER);
		for (int i = 0; i < valuesTxt.length; i++) {
			comboAuto.add(valuesTxt[i]);
		}

		// Index 2 (10 minutes) is the fallback when poolAutoInt is missing, not a number, or not
		// one of the listed minute values. Parse errors are swallowed here and leave that fallback
		// selected.
		comboAuto.select(2);
		try {
			int currentValue = Integer.parseInt((String) al.getApplicationConfigData().get("poolAutoInt"));
			boolean test = ArrayUtils.contains(valuesMin, currentValue);
			if (test) {
				int index = ArrayUtils.indexOf(valuesMin, currentValue);
				if (index != -1) {
					comboAuto.select(index);
				}
			}
		} catch (Exception e1) {}

		comboAuto.setLayoutData(devGd);
		comboAuto.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		// The interval combo is also locked while auto refresh is off. The listener below makes it
		// follow the checkbox from then on.
		if (!btAutoRef.getSelection()) {
			comboAuto.setEnabled(false);
		}

		btAutoRef.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (btAutoRef.getSelection()) {
					comboAuto.setEnabled(true);
				} else {
					comboAuto.setEnabled(false);
				}
			}
		});

		// Resize composite
		devGroup.pack();

		// Pack to clients
		composite.pack();
		// Without expand flags, a ScrolledComposite shows its content at the content's own size,
		// so the composite is packed first. Scroll bars appear when the tab is smaller than that
		// size.
		sc.setContent(composite);

		// APP SETTINGS
		item = new CTabItem(folder, SWT.NONE);
		item.setText(al.bundle.getString("main.menu.appSett"));
		sc = new ScrolledComposite(folder, SWT.H_SCROLL | SWT.V_SCROLL);
		item.setControl(sc);
		composite = new Composite(sc, SWT.NONE);

		cGl = new GridLayout();
		cGl.numColumns = 1;
		composite.setLayout(cGl);
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.FILL;

		// Application path options
		Group pathGroup = new Group(composite, SWT.NONE);
		pathGroup.setLayoutData(cGd);

		GridLayout pathGl = new GridLayout();
		pathGl.numColumns = 3;
		pathGl.makeColumnsEqualWidth = false;
		pathGl.marginHeight = 5;
		pathGl.marginWidth = 5;
		pathGl.verticalSpacing = 15;
		pathGl.horizontalSpacing = 10;
		pathGroup.setLayout(pathGl);

		GridData pathGd = new GridData();
		l = new Label(pathGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt829") + ": ");
		l.setLayoutData(pathGd);

		pathGd = new GridData();
		pathGd.widthHint = 200;
		final Text pathTxt = new Text(pathGroup, SWT.BORDER | SWT.READ_ONLY);
		pathTxt.setLayoutData(pathGd);
		pathTxt.setText(al.getAppDataPath());

		pathGd = new GridData();
		Button pathBt = new Button(pathGroup, SWT.PUSH);
		pathBt.setLayoutData(pathGd);
		pathBt.setText(al.bundle.getString("info.txt830"));
		pathBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dlg = new DirectoryDialog(shell);
				dlg.setText(al.bundle.getString("info.txt830"));
				dlg.setMessage(al.bundle.getString("info.txt831"));
				String path = dlg.open();
				if (path != null) {
					String oldPath = al.getAppDataPath();
					// The old MapsBg directory is taken before the path changes. The new path is
					// set first so checkAppDataPath tests it, and on failure the old path is
					// restored and an error shown. On success, map backgrounds are copied only if
					// the old directory lists at least one entry; File.list gives null when it is
					// not a directory. app_path is stored right away, not on Apply, so Close does
					// not undo it.
					File mapBgDir = new File(oldPath + "/MapsBg");
					al.setAppDataPath(path);
					boolean test = al.checkAppDataPath();
					if (test) {
						String[] bgList = mapBgDir.list();
						if (bgList != null && bgList.length > 0) {
							al.copyDirectory(mapBgDir, new File(path + "/MapsBg"));
						}
						al.getApplicationConfigData().put("app_path", path);
						pathTxt.setText(path);
					} else {
						al.setAppDataPath(oldPath);
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt832"));
						mb.open();
					}
				}
			}
		});

		pathGd = new GridData();
		l = new Label(pathGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1167") + ": ");
		l.setLayoutData(pathGd);

		pathGd = new GridData();
		pathGd.horizontalSpan = 2;
		final Button btDlAutoSave = new Button(pathGroup, SWT.CHECK);
		btDlAutoSave.setLayoutData(pathGd);
		if (((String) al.getApplicationConfigData().get("dlAutosave")).equals("1")) {
			btDlAutoSave.setSelection(true);
		}

		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.FILL;

		// Other options
		Group appGroup = new Group(composite, SWT.NONE);
		appGroup.setLayoutData(cGd);

		GridLayout appGl = new GridLayout();
		appGl.numColumns = 2;
		appGl.makeColumnsEqualWidth = false;
		appGl.marginHeight = 5;
		appGl.marginWidth = 5;
		appGl.verticalSpacing = 15;
		appGl.horizontalSpacing = 10;
		appGroup.setLayout(appGl);

		GridData appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText("[IPv4] " + al.bundle.getString("config.txt13") + ":");
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.grabExcessHorizontalSpace = false;
		appGd.horizontalAlignment = GridData.BEGINNING;
		final Combo cbIPv4Interf = new Combo(appGroup, SWT.READ_ONLY | SWT.BORDER);
		cbIPv4Interf.setLayoutData(appGd);
		cbIPv4Interf.add("0.0.0.0");
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();

			for (NetworkInterface netint : Collections.list(nets)) {
				Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();

				for (InetAddress inetAddress : Collections.list(inetAddresses)) {
					if (inetAddress instanceof Inet4Address) {
						if (inetAddress.toString().indexOf("127.0.0.1") == -1) {
							cbIPv4Interf.add(inetAddress.toString().replaceAll("/", ""));
						}
					}
				}
			}
		} catch (SocketException e1) {}
		// On a read-only combo, setText only selects an item that matches exactly. A stored
		// address that is not in the list leaves the combo without a selection.
		cbIPv4Interf.setText((String) al.getApplicationConfigData().get("defSnmpTrapInterface"));

		appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText("[IPv6] " + al.bundle.getString("config.txt13") + ":");
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.grabExcessHorizontalSpace = false;
		appGd.horizontalAlignment = GridData.BEGINNING;
		final Combo cbIPv6Interf = new Combo(appGroup, SWT.READ_ONLY | SWT.BORDER);
		cbIPv6Interf.setLayoutData(appGd);
		// Index 0 is the localized entry that Apply maps to ipv6Enabled "0", and index 1 is the
		// IPv6 wildcard. Addresses of this host follow from index 2.
		cbIPv6Interf.add(al.bundle.getString("info.txt425"));
		cbIPv6Interf.add("0:0:0:0:0:0:0:0");
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();

			for (NetworkInterface netint : Collections.list(nets)) {
				Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();

				for (InetAddress inetAddress : Collections.list(inetAddresses)) {
					if (inetAddress instanceof Inet6Address) {
						// IPv6 loopback is filtered in both its full and its compressed spelling.
						if (inetAddress.toString().indexOf("0:0:0:0:0:0:0:1") == -1 && inetAddress.toString().indexOf("::1") == -1) {
							if (inetAddress.toString().indexOf("%") != -1) {
								// For a scoped address, the text from '%' on is cut off. The raw
								// string starts with "/", which the stripped string lacks, so the
								// '%' position is reduced by one. Example:
								// "/fe80:0:0:0:1a2b:3c4d:5e6f:7081%eth0" has '%' at 31, and
								// substring(0, 30) of the stripped text gives
								// "fe80:0:0:0:1a2b:3c4d:5e6f:7081".
								cbIPv6Interf.add(inetAddress.toString().replaceAll("/", "").substring(0, inetAddress.toString().indexOf("%") - 1));
							} else {
								cbIPv6Interf.add(inetAddress.toString().replaceAll("/", ""));
							}
						}
					}
				}
			}
		} catch (SocketException e1) {}

		// With IPv6 enabled, the stored interface is selected, falling back to the wildcard at
		// index 1 when it is not listed. With IPv6 disabled, index 0 is shown.
		if (((String) al.getApplicationConfigData().get("ipv6Enabled")).equals("1")) {
			int ifIdx = cbIPv6Interf.indexOf((String) al.getApplicationConfigData().get("ipv6Interface"));
			if (ifIdx != -1) {
				cbIPv6Interf.select(ifIdx);
			} else {
				cbIPv6Interf.select(1);
			}
		} else {
			cbIPv6Interf.select(0);
		}

		// Options
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.FILL;

		// Created only outside client mode; Apply skips the null elements in client mode.
		final Button[] btEnTrap = new Button[1];
		final Button[] btEnBootpListener = new Button[1];
		if (!al.nmpClientMode) {
			appGroup = new Group(composite, SWT.NONE);
			appGroup.setLayoutData(cGd);

			appGl = new GridLayout();
			appGl.numColumns = 2;
			appGl.makeColumnsEqualWidth = false;
			appGl.marginHeight = 5;
			appGl.marginWidth = 5;
			appGl.verticalSpacing = 15;
			appGl.horizontalSpacing = 10;
			appGroup.setLayout(appGl);

			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt11") + ":");
			l.setLayoutData(appGd);

			appGd = new GridData();
			appGd.widthHint = 150;
			btEnTrap[0] = new Button(appGroup, SWT.CHECK);
			btEnTrap[0].setLayoutData(appGd);
			if (((String) al.getApplicationConfigData().get("defSnmpTrapStart")).equals("1")) {
				btEnTrap[0].setSelection(true);
			}

			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt42") + ":");
			l.setLayoutData(appGd);

			appGd = new GridData();
			appGd.widthHint = 150;
			btEnBootpListener[0] = new Button(appGroup, SWT.CHECK);
			btEnBootpListener[0].setLayoutData(appGd);
			if (((String) al.getApplicationConfigData().get("defBootpListenerStart")).equals("1")) {
				btEnBootpListener[0].setSelection(true);
			}
		}

		// In client mode only maxThreadSpin, btSearchForNonMsSnmpDevices and
		// btVlanManagerDataOnPoll are created here. The other elements stay null, and Apply checks
		// each one before use.
		final Button[] btUseCommandMap = new Button[1];
		final Spinner[] maxThreadSpin = new Spinner[1];
		final Button[] btSearchForNonMsSnmpDevices = new Button[1];
		final Combo[] cbAutoDiscoveryIpv4Interface = new Combo[1];
		final Combo[] cbAutoDiscoveryIpv6Interface = new Combo[1];
		final Button[] btVlanManagerDataOnPoll = new Button[1];
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.CENTER;

		appGroup = new Group(composite, SWT.NONE);
		appGroup.setLayoutData(cGd);

		appGl = new GridLayout();
		appGl.numColumns = 2;
		appGl.makeColumnsEqualWidth = false;
		appGl.marginHeight = 5;
		appGl.marginWidth = 5;
		appGl.verticalSpacing = 15;
		appGl.horizontalSpacing = 10;
		appGroup.setLayout(appGl);

		if (!al.nmpClientMode) {
			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText(al.bundle.getString("info.txt834"));
			l.setLayoutData(appGd);

			appGd = new GridData();
			appGd.grabExcessHorizontalSpace = true;
			appGd.horizontalAlignment = GridData.CENTER;
			btUseCommandMap[0] = new Button(appGroup, SWT.CHECK);
			btUseCommandMap[0].setLayoutData(appGd);
			if (((String) al.getApplicationConfigData().get("swCommandMapUse")).equals("1")) {
				btUseCommandMap[0].setSelection(true);
			}

			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText(al.bundle.getString("info.txt835"));
			l.setLayoutData(appGd);

			appGd = new GridData();
			appGd.grabExcessHorizontalSpace = true;
			appGd.horizontalAlignment = GridData.CENTER;
			Button btClearCommandMap = new Button(appGroup, SWT.PUSH);
			btClearCommandMap.setText(al.bundle.getString("info.txt836"));
			btClearCommandMap.setLayoutData(appGd);
			btClearCommandMap.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The command map is cleared at once; neither Close nor Apply restores it.
					SelvevioUdpFunctionMap.getSelvevioUdpFunctionMapInstance().pmMap.clear();
				}
			});
		}
		appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt837"));
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.grabExcessHorizontalSpace = true;
		appGd.horizontalAlignment = GridData.CENTER;
		maxThreadSpin[0] = new Spinner(appGroup, SWT.BORDER);
		maxThreadSpin[0].setMinimum(1);
		// Client mode allows at most 10 poll threads, otherwise 200. Spinner.setSelection clamps
		// to this range, so a stored 150 shows as 10 in client mode.
		maxThreadSpin[0].setMaximum(al.nmpClientMode ? 10 : 200);
		maxThreadSpin[0].setIncrement(1);
		maxThreadSpin[0].setPageIncrement(1);
		maxThreadSpin[0].setLayoutData(appGd);
		try {
			int val = Integer.parseInt((String) al.getApplicationConfigData().get("maxPollThread"));
			maxThreadSpin[0].setSelection(val);
		} catch (NumberFormatException e1) {
			// Integer.parseInt(null) also throws NumberFormatException, so a missing key falls
			// back here too: 5 in client mode, 150 otherwise.
			maxThreadSpin[0].setSelection(al.nmpClientMode ? 5 : 150);
		}

		if (!al.nmpClientMode) {
			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText("[IPv4] " + al.bundle.getString("info.txt1155_1") + ":");
			l.setLayoutData(appGd);

			appGd = new GridData();
			appGd.grabExcessHorizontalSpace = false;
			appGd.horizontalAlignment = GridData.BEGINNING;
			cbAutoDiscoveryIpv4Interface[0] = new Combo(appGroup, SWT.READ_ONLY | SWT.BORDER);
			cbAutoDiscoveryIpv4Interface[0].setLayoutData(appGd);
			cbAutoDiscoveryIpv4Interface[0].add("0.0.0.0");
			try {
				Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();

				for (NetworkInterface netint : Collections.list(nets)) {
					Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();

					for (InetAddress inetAddress : Collections.list(inetAddresses)) {
						if (inetAddress instanceof Inet4Address) {
							if (inetAddress.toString().indexOf("127.0.0.1") == -1) {
								cbAutoDiscoveryIpv4Interface[0].add(inetAddress.toString().replaceAll("/", ""));
							}
						}
					}
				}
			} catch (SocketException e1) {}
			// As with the trap interface, a stored discovery address that is not listed leaves
			// this read-only combo unselected.
			cbAutoDiscoveryIpv4Interface[0].setText((String) al.getApplicationConfigData().get("ipv4DiscoveryInterface"));

			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText("[IPv6] " + al.bundle.getString("info.txt1155_1") + ":");
			l.setLayoutData(appGd);

			appGd = new GridData();
			appGd.grabExcessHorizontalSpace = false;
			appGd.horizontalAlignment = GridData.BEGINNING;
			cbAutoDiscoveryIpv6Interface[0] = new Combo(appGroup, SWT.READ_ONLY | SWT.BORDER);
			cbAutoDiscoveryIpv6Interface[0].setLayoutData(appGd);
			cbAutoDiscoveryIpv6Interface[0].add(al.bundle.getString("info.txt425"));
			cbAutoDiscoveryIpv6Interface[0].add("0:0:0:0:0:0:0:0");
			try {
				Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();

				for (NetworkInterface netint : Collections.list(nets)) {
					Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();

					for (InetAddress inetAddress : Collections.list(inetAddresses)) {
						if (inetAddress instanceof Inet6Address) {
							if (inetAddress.toString().indexOf("0:0:0:0:0:0:0:1") == -1 && inetAddress.toString().indexOf("::1") == -1) {
								if (inetAddress.toString().indexOf("%") != -1) {
									cbAutoDiscoveryIpv6Interface[0].add(inetAddress.toString().replaceAll("/", "").substring(0, inetAddress.toString().indexOf("%") - 1));
								} else {
									cbAutoDiscoveryIpv6Interface[0].add(inetAddress.toString().replaceAll("/", ""));
								}
							}
						}
					}
				}
			} catch (SocketException e1) {}

			// Same selection rule as the IPv6 trap interface: the stored interface, else the
			// wildcard at index 1, or index 0 when discovery over IPv6 is off.
			if (((String) al.getApplicationConfigData().get("ipv6DiscoveryEnabled")).equals("1")) {
				int ifIdx = cbAutoDiscoveryIpv6Interface[0].indexOf((String) al.getApplicationConfigData().get("ipv6DiscoveryInterface"));
				if (ifIdx != -1) {
					cbAutoDiscoveryIpv6Interface[0].select(ifIdx);
				} else {
					cbAutoDiscoveryIpv6Interface[0].select(1);
				}
			} else {
				cbAutoDiscoveryIpv6Interface[0].select(0);
			}
		}

		appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText(al.bundle.getString("appSettings.searchForNonMsSnmpDevices"));
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.grabExcessHorizontalSpace = true;
		appGd.horizontalAlignment = GridData.CENTER;
		btSearchForNonMsSnmpDevices[0] = new Button(appGroup, SWT.CHECK);
		btSearchForNonMsSnmpDevices[0].setLayoutData(appGd);
		// This key, spelled as it stands, holds "true" or "false" rather than the "1" or "0" used
		// by the flags around it. Apply writes the same forms back.
		if (((String) al.getApplicationConfigData().get("disoverNonMsSnmpDevices")).equals("true")) {
			btSearchForNonMsSnmpDevices[0].setSelection(true);
		}

		appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText("VLAN Manager Data on Poll");
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.grabExcessHorizontalSpace = true;
		appGd.horizontalAlignment = GridData.CENTER;
		btVlanManagerDataOnPoll[0] = new Button(appGroup, SWT.CHECK);
		btVlanManagerDataOnPoll[0].setLayoutData(appGd);
		// Like the key above, this flag is stored as "true" or "false".
		if (((String) al.getApplicationConfigData().get("vlanManagerDataOnPoll")).equals("true")) {
			btVlanManagerDataOnPoll[0].setSelection(true);
		}

		// Window
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.CENTER;
		appGroup = new Group(composite, SWT.NONE);
		appGroup.setLayoutData(cGd);

		appGl = new GridLayout();
		appGl.numColumns = 2;
		appGl.makeColumnsEqualWidth = false;
		appGl.marginHeight = 5;
		appGl.marginWidth = 5;
		appGl.verticalSpacing = 15;
		appGl.horizontalSpacing = 10;
		appGroup.setLayout(appGl);

		appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText(al.bundle.getString("guiTree.expandOnDragOver") + ":");
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.widthHint = 150;
		final Button btExpanTreeOnDragOver = new Button(appGroup, SWT.CHECK);
		btExpanTreeOnDragOver.setLayoutData(appGd);
		if (((String) al.getApplicationConfigData().get("expTreeOnDragOver")).equals("1")) {
			btExpanTreeOnDragOver.setSelection(true);
		}

		appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText(al.bundle.getString("config.txt15") + ":");
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.widthHint = 150;
		Combo comboDispIp = new Combo(appGroup, SWT.READ_ONLY);
		comboDispIp.add(al.bundle.getString("ipReq.ip"));
		comboDispIp.add(al.bundle.getString("info.txt708"));
		comboDispIp.add(al.bundle.getString("ipReq.ip") + "/" + al.bundle.getString("info.txt708"));
		comboDispIp.add(al.bundle.getString("label.hostname"));
		comboDispIp.add(al.bundle.getString("ipReq.ip") + "/" + al.bundle.getString("label.hostname"));
		// displayTree holds index + 1 as text: "1" maps to 0, "2" to 1, and so on up to "5" to 4.
		// Any other value shows index 0 and is written back as "1" on Apply.
		if (((String) al.getApplicationConfigData().get("displayTree")).equals("3")) {
			comboDispIp.select(2);
		} else if (((String) al.getApplicationConfigData().get("displayTree")).equals("2")) {
			comboDispIp.select(1);
		} else if (((String) al.getApplicationConfigData().get("displayTree")).equals("4")) {
			comboDispIp.select(3);
		} else if (((String) al.getApplicationConfigData().get("displayTree")).equals("5")) {
			comboDispIp.select(4);
		} else {
			comboDispIp.select(0);
		}
		appGroup.pack();

		// Client settings
		final Button[] btAutoLockDeviceList = new Button[1];
		if (al.nmpClientMode) {
			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = true;
			cGd.grabExcessVerticalSpace = true;
			cGd.horizontalAlignment = GridData.FILL;
			cGd.verticalAlignment = GridData.CENTER;
			appGroup = new Group(composite, SWT.NONE);
			appGroup.setLayoutData(cGd);

			appGl = new GridLayout();
			appGl.numColumns = 2;
			appGl.makeColumnsEqualWidth = false;
			appGl.marginHeight = 5;
			appGl.marginWidth = 5;
			appGl.verticalSpacing = 15;
			appGl.horizontalSpacing = 10;
			appGroup.setLayout(appGl);

			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText(al.bundle.getString("autoLockDeviceList") + ":");
			l.setLayoutData(appGd);

			btAutoLockDeviceList[0] = new Button(appGroup, SWT.CHECK);
			btAutoLockDeviceList[0].setLayoutData(new GridData());
			if (((String) al.getApplicationConfigData().get("autoLockDeviceList")).equals("1")) {
				btAutoLockDeviceList[0].setSelection(true);
			}

			appGroup.pack();
		}

		// Pack to clients
		composite.pack();
		sc.setContent(composite);

		// SYS LOG
		item = new CTabItem(folder, SWT.NONE);
		item.setText(al.nmpClientMode ? al.bundle.getString("config.txt21_1") : al.bundle.getString("config.txt21"));
		sc = new ScrolledComposite(folder, SWT.H_SCROLL | SWT.V_SCROLL);
		item.setControl(sc);
		composite = new Composite(sc, SWT.NONE);

		cGl = new GridLayout();
		cGl.numColumns = 1;
		composite.setLayout(cGl);
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.FILL;

		// Logging
		Group logGroup = new Group(composite, SWT.NONE);
		logGroup.setLayoutData(cGd);

		GridLayout logGl = new GridLayout();
		logGl.numColumns = 2;
		logGl.makeColumnsEqualWidth = false;
		logGl.marginHeight = 5;
		logGl.marginWidth = 5;
		logGl.verticalSpacing = 15;
		logGl.horizontalSpacing = 10;
		logGroup.setLayout(logGl);

		GridData logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("config.txt22") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData();
		final Button btEnLog = new Button(logGroup, SWT.CHECK);
		btEnLog.setLayoutData(logGd);
		if (((String) al.getApplicationConfigData().get("logEnabled")).equals("1")) {
			btEnLog.setSelection(true);
		}

		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("config.txt23") + " [MB]:");
		l.setLayoutData(logGd);

		logGd = new GridData();
		logGd.widthHint = 25;
		final Spinner spinLogSize = new Spinner(logGroup, SWT.BORDER);
		spinLogSize.setLayoutData(logGd);
		// The log size range is 50 to 200 MB. setSelection clamps a stored value outside it, and a
		// missing or non-numeric value gives 50.
		spinLogSize.setMinimum(50);
		spinLogSize.setMaximum(200);
		try {
			spinLogSize.setSelection(Integer.parseInt((String) al.getApplicationConfigData().get("logSize")));
		} catch (NumberFormatException e1) {
			spinLogSize.setSelection(50);
		}

		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("config.txt24_1"));
		l.setLayoutData(logGd);

		logGd = new GridData();
		logGd.widthHint = 25;
		final Spinner spinLogFilesCount = new Spinner(logGroup, SWT.BORDER);
		// Between 5 and 20 log files are kept, and a missing or non-numeric value gives 5.
		// Out-of-range stored values are clamped by the spinner.
		spinLogFilesCount.setMinimum(5);
		spinLogFilesCount.setMaximum(20);
		spinLogFilesCount.setLayoutData(logGd);
		try {
			spinLogFilesCount.setSelection(Integer.parseInt((String) al.getApplicationConfigData().get("logFileCount")));
		} catch (NumberFormatException e1) {
			spinLogFilesCount.setSelection(5);
		}

		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("config.txt27") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData();
		Combo comboLog = new Combo(logGroup, SWT.READ_ONLY);
		comboLog.add(al.bundle.getString("config.txt30"));
		comboLog.add(al.bundle.getString("config.txt29"));
		comboLog.select(0);
		comboLog.setLayoutData(logGd);
		// logType "1" is index 0 and "2" is index 1. Other values keep index 0 from above, and
		// Apply writes "1" for them.
		if (((String) al.getApplicationConfigData().get("logType")).equals("1")) {
			comboLog.select(0);
		} else if (((String) al.getApplicationConfigData().get("logType")).equals("2")) {
			comboLog.select(1);
		}

		// This initial enable state mirrors the listener below, so both must change together.
		if (!btEnLog.getSelection()) {
			spinLogSize.setEnabled(false);
			spinLogFilesCount.setEnabled(false);
			comboLog.setEnabled(false);
		}

		btEnLog.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (!btEnLog.getSelection()) {
					spinLogSize.setEnabled(false);
					spinLogFilesCount.setEnabled(false);
					comboLog.setEnabled(false);
				} else {
					spinLogSize.setEnabled(true);
					spinLogFilesCount.setEnabled(true);
					comboLog.setEnabled(true);
				}
			}
		});

		// Mail
		final Button[] btEnMail = new Button[1];
		final Text[] txtSmtpServ = new Text[1];
		final Text[] txtSMTPUser = new Text[1];
		final Text[] txtSMTPPass = new Text[1];
		final Button[] btAuthRequired = new Button[1];
		final Combo[] cbSmtpEncryption = new Combo[1];
		final Text[] txtSMTPPort = new Text[1];
		final Text[] txtSMTPEmailFrom = new Text[1];
		final Text[] txtSMTPEmailRec1 = new Text[1];
		final Text[] txtSMTPEmailRec2 = new Text[1];
		final Text[] txtSMTPEmailRec3 = new Text[1];
		if (!al.nmpClientMode) {
			// Mail group
			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = true;
			cGd.grabExcessVerticalSpace = true;
			cGd.horizontalAlignment = GridData.FILL;
			cGd.verticalAlignment = GridData.FILL;
			logGroup = new Group(composite, SWT.NONE);
			logGroup.setLayoutData(cGd);

			logGl = new GridLayout();
			logGl.numColumns = 3;
			logGl.makeColumnsEqualWidth = false;
			logGl.marginHeight = 5;
			logGl.marginWidth = 5;
			logGl.verticalSpacing = 15;
			logGl.horizontalSpacing = 10;
			logGroup.setLayout(logGl);

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt31") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.grabExcessHorizontalSpace = true;
			btEnMail[0] = new Button(logGroup, SWT.CHECK);
			btEnMail[0].setLayoutData(logGd);
			// Without the professional license the mail checkbox is cleared and locked. The
			// disabling step below therefore always runs, and neither the mail fields nor the test
			// button can be enabled. The "pro" marker image is set only if it was loaded.
			if (!Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant()) {
				btEnMail[0].setSelection(false);
				btEnMail[0].setEnabled(false);

				if (GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null)
					btEnMail[0].setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
			} else {
				if (((String) al.getApplicationConfigData().get("smtpEnable")).equals("1")) {
					btEnMail[0].setSelection(true);
				}
			}

			logGd = new GridData();
			logGd.grabExcessHorizontalSpace = false;
			logGd.horizontalAlignment = GridData.END;
			Button btTestEmail = new Button(logGroup, SWT.PUSH);
			btTestEmail.setText(al.bundle.getString("info.txt1072"));
			btTestEmail.setLayoutData(logGd);

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt33") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSmtpServ[0] = new Text(logGroup, SWT.BORDER);
			txtSmtpServ[0].setLayoutData(logGd);
			txtSmtpServ[0].setText((String) al.getApplicationConfigData().get("smtpAddr"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt34") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPUser[0] = new Text(logGroup, SWT.BORDER);
			txtSMTPUser[0].setLayoutData(logGd);
			txtSMTPUser[0].setText((String) al.getApplicationConfigData().get("smtpUser"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt35") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPPass[0] = new Text(logGroup, SWT.BORDER | SWT.PASSWORD);
			txtSMTPPass[0].setLayoutData(logGd);
			txtSMTPPass[0].setText((String) al.getApplicationConfigData().get("smtpPass"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("emailNotification.authenticationRequired") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			btAuthRequired[0] = new Button(logGroup, SWT.CHECK);
			btAuthRequired[0].setLayoutData(logGd);
			if (((String) al.getApplicationConfigData().get("smtpAuthReq")).equals("1")) {
				btAuthRequired[0].setSelection(true);
			}

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("emailNotification.encryptionMethod") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			cbSmtpEncryption[0] = new Combo(logGroup, SWT.READ_ONLY | SWT.BORDER);
			cbSmtpEncryption[0].setLayoutData(logGd);
			cbSmtpEncryption[0].add("NO_ENCRYPTION");
			cbSmtpEncryption[0].add("SSL");
			cbSmtpEncryption[0].add("TLS");
			// smtpEncrypt holds the combo index as text, "0" to "2", and any other value shows
			// NO_ENCRYPTION. Apply and the test button store getSelectionIndex in the same form.
			if (((String) al.getApplicationConfigData().get("smtpEncrypt")).equals("0")) {
				cbSmtpEncryption[0].select(0);
			} else if (((String) al.getApplicationConfigData().get("smtpEncrypt")).equals("1")) {
				cbSmtpEncryption[0].select(1);
			} else if (((String) al.getApplicationConfigData().get("smtpEncrypt")).equals("2")) {
				cbSmtpEncryption[0].select(2);
			} else {
				cbSmtpEncryption[0].select(0);
			}

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("emailNotification.smtpPort") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPPort[0] = new Text(logGroup, SWT.BORDER);
			txtSMTPPort[0].setLayoutData(logGd);
			txtSMTPPort[0].setText((String) al.getApplicationConfigData().get("smtpPort"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("emailNotification.senderEmailAddress") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPEmailFrom[0] = new Text(logGroup, SWT.BORDER);
			txtSMTPEmailFrom[0].setLayoutData(logGd);
			txtSMTPEmailFrom[0].setText((String) al.getApplicationConfigData().get("smtpMail"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt37") + " 1 " + al.bundle.getString("config.txt38") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPEmailRec1[0] = new Text(logGroup, SWT.BORDER);
			txtSMTPEmailRec1[0].setLayoutData(logGd);
			txtSMTPEmailRec1[0].setText((String) al.getApplicationConfigData().get("smtpRec1"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt37") + " 2 " + al.bundle.getString("config.txt38") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPEmailRec2[0] = new Text(logGroup, SWT.BORDER);
			txtSMTPEmailRec2[0].setLayoutData(logGd);
			txtSMTPEmailRec2[0].setText((String) al.getApplicationConfigData().get("smtpRec2"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt37") + " 3 " + al.bundle.getString("config.txt38") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPEmailRec3[0] = new Text(logGroup, SWT.BORDER);
			txtSMTPEmailRec3[0].setLayoutData(logGd);
			txtSMTPEmailRec3[0].setText((String) al.getApplicationConfigData().get("smtpRec3"));

			// Initial enable state for the mail fields. It matches the checkbox listener below,
			// which must list the same widgets.
			if (!btEnMail[0].getSelection()) {
				txtSmtpServ[0].setEnabled(false);
				txtSMTPUser[0].setEnabled(false);
				txtSMTPPass[0].setEnabled(false);
				btAuthRequired[0].setEnabled(false);
				cbSmtpEncryption[0].setEnabled(false);
				txtSMTPPort[0].setEnabled(false);
				txtSMTPEmailFrom[0].setEnabled(false);
				txtSMTPEmailRec1[0].setEnabled(false);
				txtSMTPEmailRec2[0].setEnabled(false);
				txtSMTPEmailRec3[0].setEnabled(false);
				btTestEmail.setEnabled(false);
			}

			btEnMail[0].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (!btEnMail[0].getSelection()) {
						txtSmtpServ[0].setEnabled(false);
						txtSMTPUser[0].setEnabled(false);
						txtSMTPPass[0].setEnabled(false);
						btAuthRequired[0].setEnabled(false);
						cbSmtpEncryption[0].setEnabled(false);
						txtSMTPPort[0].setEnabled(false);
						txtSMTPEmailFrom[0].setEnabled(false);
						txtSMTPEmailRec1[0].setEnabled(false);
						txtSMTPEmailRec2[0].setEnabled(false);
						txtSMTPEmailRec3[0].setEnabled(false);
						btTestEmail.setEnabled(false);
					} else {
						txtSmtpServ[0].setEnabled(true);
						txtSMTPUser[0].setEnabled(true);
						txtSMTPPass[0].setEnabled(true);
						btAuthRequired[0].setEnabled(true);
						cbSmtpEncryption[0].setEnabled(true);
						txtSMTPPort[0].setEnabled(true);
						txtSMTPEmailFrom[0].setEnabled(true);
						txtSMTPEmailRec1[0].setEnabled(true);
						txtSMTPEmailRec2[0].setEnabled(true);
						txtSMTPEmailRec3[0].setEnabled(true);
						btTestEmail.setEnabled(true);
					}
				}
			});

			// The test sends with whatever is typed now. The SMTP fields are written into the
			// configuration map first and stay there even if the dialog is then closed without
			// Apply. The enable flag is not written here.
			btTestEmail.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Save data
					al.getApplicationConfigData().put("smtpAddr", txtSmtpServ[0].getText());
					al.getApplicationConfigData().put("smtpUser", txtSMTPUser[0].getText());
					al.getApplicationConfigData().put("smtpPass", txtSMTPPass[0].getText());
					al.getApplicationConfigData().put("smtpAuthReq", btAuthRequired[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("smtpEncrypt", "" + cbSmtpEncryption[0].getSelectionIndex());
					// A port that does not parse falls back to the usual port for the chosen
					// encryption: 25 with none, 465 with SSL, 587 with TLS. For example, an empty
					// field with TLS stores "587".
					try {
						int port = Integer.parseInt(txtSMTPPort[0].getText());
						al.getApplicationConfigData().put("smtpPort", "" + port);
					} catch (Exception ex) {
						if (cbSmtpEncryption[0].getSelectionIndex() == 0) {
							al.getApplicationConfigData().put("smtpPort", "25");
						} else if (cbSmtpEncryption[0].getSelectionIndex() == 1) {
							al.getApplicationConfigData().put("smtpPort", "465");
						} else if (cbSmtpEncryption[0].getSelectionIndex() == 2) {
							al.getApplicationConfigData().put("smtpPort", "587");
						}
					}
					al.getApplicationConfigData().put("smtpMail", txtSMTPEmailFrom[0].getText());
					al.getApplicationConfigData().put("smtpRec1", txtSMTPEmailRec1[0].getText());
					al.getApplicationConfigData().put("smtpRec2", txtSMTPEmailRec2[0].getText());
					al.getApplicationConfigData().put("smtpRec3", txtSMTPEmailRec3[0].getText());

					// Sending runs on its own thread, so the dialog's event loop keeps running
					// while the SMTP exchange blocks. A null result from sendMessageNow counts as
					// success; any other value is shown as the error detail.
					new Thread(new Runnable() {
						@Override
						public void run() {
							String mailMessage = "Test message from NMP...";
							EmailDelivery ed = EmailDelivery.getEmailDelivery(false);
							ed.setupEmailDelivery();
							String test = ed.sendMessageNow("Message from " + Versionization.getBrandingData("company") + " NMP", mailMessage);
							if (test != null) {
								MsgBox.displayBox(parentShell, 1, "Error", "Couldn't send email notification... Check SMTP settings (maybe your server needs authentication to send email).\n\n" + test);
							} else {
								MsgBox.displayBox(parentShell, 2, "Ok", "Email notification sent...");
							}
						}
					}).start();
				}
			});
		}

		// Alarm and log table options
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = false;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.BEGINNING;
		logGroup = new Group(composite, SWT.NONE);
		logGroup.setLayoutData(cGd);

		logGl = new GridLayout();
		logGl.numColumns = 2;
		logGl.makeColumnsEqualWidth = false;
		logGl.marginHeight = 5;
		logGl.marginWidth = 5;
		logGl.verticalSpacing = 15;
		logGl.horizontalSpacing = 10;
		logGroup.setLayout(logGl);

		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("label.focusLogTableOnUnackMsg") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
		final Button btFocusLogTable = new Button(logGroup, SWT.CHECK);
		btFocusLogTable.setLayoutData(logGd);
		if (((String) al.getApplicationConfigData().get("focusLogTable")).equals("1")) {
			btFocusLogTable.setSelection(true);
		}

		// Blink alarm
		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1158") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
		final Button btEnBlinkingAlarmIndicator = new Button(logGroup, SWT.CHECK);
		btEnBlinkingAlarmIndicator.setLayoutData(logGd);
		if (((String) al.getApplicationConfigData().get("blinkAlarm")).equals("1")) {
			btEnBlinkingAlarmIndicator.setSelection(true);
		}

		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1165") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
		final Button btAutoCreateAlarmList = new Button(logGroup, SWT.CHECK);
		btAutoCreateAlarmList.setLayoutData(logGd);
		if (!Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant()) {
			btAutoCreateAlarmList.setSelection(false);
			btAutoCreateAlarmList.setEnabled(false);

			if (GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null)
				btAutoCreateAlarmList.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
		} else {
			if (((String) al.getApplicationConfigData().get("autoAlarmList")).equals("1")) {
				btAutoCreateAlarmList.setSelection(true);
			}
		}

		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1166") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
		final Button btAutoRemoveAlarmList = new Button(logGroup, SWT.CHECK);
		btAutoRemoveAlarmList.setLayoutData(logGd);
		// The remove option depends on the create option, so it is enabled from the loaded create
		// state before the license check. Without the license, both checkboxes end up cleared and
		// locked.
		btAutoRemoveAlarmList.setEnabled(btAutoCreateAlarmList.getSelection());
		if (!Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant()) {
			btAutoRemoveAlarmList.setSelection(false);
			btAutoRemoveAlarmList.setEnabled(false);

			if (GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null)
				btAutoRemoveAlarmList.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
		} else {
			if (((String) al.getApplicationConfigData().get("autoRemoveAlarmList")).equals("1")) {
				btAutoRemoveAlarmList.setSelection(true);
			}
		}

		// Only the enabled state follows the create checkbox. A disabled remove checkbox keeps its
		// selection, and Apply saves it as it is.
		btAutoCreateAlarmList.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				btAutoRemoveAlarmList.setEnabled(btAutoCreateAlarmList.getSelection());
			}
		});

		// Simple options
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = false;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.BEGINNING;
		logGroup = new Group(composite, SWT.NONE);
		logGroup.setLayoutData(cGd);

		logGl = new GridLayout();
		logGl.numColumns = 2;
		logGl.makeColumnsEqualWidth = false;
		logGl.marginHeight = 5;
		logGl.marginWidth = 5;
		logGl.verticalSpacing = 15;
		logGl.horizontalSpacing = 10;
		logGroup.setLayout(logGl);

		// Alarm sound
		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1153") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
		final Button btEnSoundAlarm = new Button(logGroup, SWT.CHECK);
		btEnSoundAlarm.setLayoutData(logGd);
		if (((String) al.getApplicationConfigData().get("soundAlarm")).equals("1")) {
			btEnSoundAlarm.setSelection(true);
		}

		// Error sound
		Composite sndBar = new Composite(logGroup, SWT.NONE);
		sndBar.setLayout(new GridLayout(3, false));
		sndBar.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false, 2, 1));
		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		Button btErrorSound = new Button(sndBar, SWT.PUSH);
		btErrorSound.setText(al.bundle.getString("info.txt1156"));
		btErrorSound.setLayoutData(logGd);
		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		Button btDefaultErrorSound = new Button(sndBar, SWT.PUSH);
		btDefaultErrorSound.setText(al.bundle.getString("global.default"));
		btDefaultErrorSound.setLayoutData(logGd);
		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		Button btTestSound = new Button(sndBar, SWT.PUSH);
		btTestSound.setText(al.bundle.getString("info.txt1154"));
		btTestSound.setLayoutData(logGd);
		btTestSound.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				SoundPlayer.playError();
			}
		});

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1);
		final Label errorSoundFileName = new Label(logGroup, SWT.NONE);
		if (!((String) al.getApplicationConfigData().get("soundErrorPath")).equals("")) {
			errorSoundFileName.setText(al.bundle.getString("info.txt291") + ": " + al.pathLengthShortener((String) al.getApplicationConfigData().get("soundErrorPath"), 80));
		} else {
			errorSoundFileName.setText(al.bundle.getString("info.txt291") + ": " + al.bundle.getString("global.default"));
		}
		errorSoundFileName.setLayoutData(logGd);

		btDefaultErrorSound.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// An empty soundErrorPath is what the label shows as the default sound. pack()
				// resizes the label so the new text is not clipped. The change is stored at once,
				// not on Apply.
				al.getApplicationConfigData().put("soundErrorPath", "");
				errorSoundFileName.setText(al.bundle.getString("global.default"));
				errorSoundFileName.pack();
			}
		});

		btErrorSound.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog fd = new FileDialog(shell, SWT.OPEN);
				fd.setText(al.bundle.getString("info.txt1156"));
				// Only .wav files are offered. The chosen path is stored at once, so Close does
				// not undo it.
				fd.setFilterExtensions(new String[] { "*.wav" });
				String path = fd.open();
				if (path != null) {
					al.getApplicationConfigData().put("soundErrorPath", path);
					errorSoundFileName.setText(al.pathLengthShortener(path, 80));
					errorSoundFileName.pack();
				}
			}
		});

		// Alarm sound
		sndBar = new Composite(logGroup, SWT.NONE);
		sndBar.setLayout(new GridLayout(3, false));
		sndBar.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false, 2, 1));
		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		Button btAlarmSound = new Button(sndBar, SWT.PUSH);
		btAlarmSound.setText(al.bundle.getString("info.txt1157"));
		btAlarmSound.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		Button btDefaultAlarmSound = new Button(sndBar, SWT.PUSH);
		btDefaultAlarmSound.setText(al.bundle.getString("global.default"));
		btDefaultAlarmSound.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		btTestSound = new Button(sndBar, SWT.PUSH);
		btTestSound.setText(al.bundle.getString("info.txt1154"));
		btTestSound.setLayoutData(logGd);
		btTestSound.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				SoundPlayer.playAlarm();
			}
		});

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1);
		final Label alarmSoundFileName = new Label(logGroup, SWT.NONE);
		if (!((String) al.getApplicationConfigData().get("soundAlarmPath")).equals("")) {
			alarmSoundFileName.setText(al.bundle.getString("info.txt291") + ": " + al.pathLengthShortener((String) al.getApplicationConfigData().get("soundAlarmPath"), 80));
		} else {
			alarmSoundFileName.setText(al.bundle.getString("info.txt291") + ": " + al.bundle.getString("global.default"));
		}
		alarmSoundFileName.setLayoutData(logGd);

		btDefaultAlarmSound.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// An empty soundAlarmPath means the default alarm sound. Like the error sound, it
				// is stored immediately rather than on Apply.
				al.getApplicationConfigData().put("soundAlarmPath", "");
				alarmSoundFileName.setText(al.bundle.getString("global.default"));
				alarmSoundFileName.pack();
			}
		});

		btAlarmSound.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog fd = new FileDialog(shell, SWT.OPEN);
				fd.setText(al.bundle.getString("info.txt1157"));
				fd.setFilterExtensions(new String[] { "*.wav" });
				String path = fd.open();
				if (path != null) {
					al.getApplicationConfigData().put("soundAlarmPath", path);
					alarmSoundFileName.setText(al.pathLengthShortener(path, 80));
					alarmSoundFileName.pack();
				}
			}
		});

		// Resize composite
		logGroup.pack();

		// Pack to clients
		composite.pack();
		sc.setContent(composite);

		////////////////////////////////////////
		// Topology Manager Settings
		////////////////////////////////////////
		item = new CTabItem(folder, SWT.NONE);
		item.setText("Misc");
		// A plain container with a grid layout holds the scrolled composite, so the Misc content
		// can be centred in the tab instead of filling it.
		Composite container = new Composite(folder, SWT.NONE);
		container.setLayout(new GridLayout(1, true));
		item.setControl(container);
		sc = new ScrolledComposite(container, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, true));
		composite = new Composite(sc, SWT.NONE);

		cGl = new GridLayout();
		cGl.numColumns = 1;
		composite.setLayout(cGl);
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.FILL;

		// Topology manager
		Group topologyManagerGroup = new Group(composite, SWT.NONE);
		topologyManagerGroup.setLayoutData(cGd);
		topologyManagerGroup.setText(al.bundle.getString("main.menu.tools.topology"));

		GridLayout topologyManagerGroupGl = new GridLayout();
		topologyManagerGroupGl.numColumns = 2;
		topologyManagerGroupGl.marginHeight = 5;
		topologyManagerGroupGl.marginWidth = 5;
		topologyManagerGroupGl.horizontalSpacing = 15;
		topologyManagerGroupGl.verticalSpacing = 5;
		topologyManagerGroup.setLayout(topologyManagerGroupGl);

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText(al.bundle.getString("tmLinkTooltipDataColumns"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1));

		l = new Label(topologyManagerGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
		l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt708"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipDeviceNameBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		// getOrDefault with "1" turns each tooltip column on when its key has never been stored.
		miscTmToolTipDeviceNameBt[0].setSelection(((String) al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_DEVICENAME", "1")).equals("1"));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1199"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipModuleBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		miscTmToolTipModuleBt[0].setSelection(((String) al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_MODULE", "1")).equals("1"));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText(al.bundle.getString("slot"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipSlotBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		miscTmToolTipSlotBt[0].setSelection(((String) al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_SLOT", "1")).equals("1"));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt151"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipPortBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		miscTmToolTipPortBt[0].setSelection(((String) al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_PORT", "1")).equals("1"));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt712"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipPortAliasBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		miscTmToolTipPortAliasBt[0].setSelection(((String) al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_PORTALIAS", "1")).equals("1"));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText("TX " + al.bundle.getString("info.txt110"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipTxPowerBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		miscTmToolTipTxPowerBt[0].setSelection(((String) al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_TXPOWER", "1")).equals("1"));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText("RX " + al.bundle.getString("info.txt110"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipRxPowerBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		miscTmToolTipRxPowerBt[0].setSelection(((String) al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_RXPOWER", "1")).equals("1"));

		// Resize composite
		topologyManagerGroup.pack();

		// Pack to clients
		composite.pack();
		sc.setContent(composite);

		////////////////////////////////////////
		// Setup folder
		////////////////////////////////////////
		int tabCount = folder.getItemCount();
		// selectTab is a raw folder index. In client mode the security tab is not built, so index
		// 0 there is the device settings tab. When the folder holds exactly six tabs, a requested
		// index of 2 or more is moved up by one, e.g. 2 selects the tab at index 3 and 4 selects
		// index 5. With fewer tabs the index is used as given.
		if (tabCount == 6 && selectTab >= 2) {
			selectTab += 1;
		}
		folder.setSelection(selectTab);

		// Buttons
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = false;
		gd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(gd);

		GridLayout acGl = new GridLayout();
		acGl.makeColumnsEqualWidth = true;
		acGl.marginHeight = 5;
		acGl.marginWidth = 5;
		acGl.numColumns = 2;
		grp.setLayout(acGl);

		GridData acGd = new GridData();
		acGd.grabExcessHorizontalSpace = true;
		acGd.horizontalAlignment = GridData.FILL;
		Button btApply = new Button(grp, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(acGd);
		btApply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The checks run in order: administrator passwords, user passwords, then SNMPv3
				// password length. The first failure shows its message and returns without saving
				// anything, leaving the dialog open. In client mode the security fields are null,
				// so the first two checks are skipped.
				if (txtAdminPass[0] != null && txtAdminPassRe[0] != null && !txtAdminPass[0].getText().equals(txtAdminPassRe[0].getText())) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("config.txt39"));
					mb.open();
				} else if (txtUserPass[0] != null && txtUserPassRe[0] != null && !txtUserPass[0].getText().equals(txtUserPassRe[0].getText())) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("config.txt40"));
					mb.open();
				} else if ((txtAuthPass.isEnabled() && txtAuthPass.getText().length() < 8) || (txtPrivPass.isEnabled() && txtPrivPass.getText().length() < 8)) {
					// SNMPv3 pass phrases shorter than 8 characters are refused, but only for
					// fields that are enabled, so a locked auth or privacy password is never
					// length-checked.
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt932"));
					mb.open();
				} else {
					// Apply
					if (txtAdminPass[0] != null) {
						// Passwords are saved only where the security fields exist, that is
						// outside client mode.
						al.getApplicationConfigData().put("admPass", txtAdminPass[0].getText());
					}

					if (txtUserPass[0] != null) {
						al.getApplicationConfigData().put("usrPass", txtUserPass[0].getText());
					}
					// The item text is the number itself, which matches the value-minus-one lookup
					// used when loading.
					al.getApplicationConfigData().put("defSnmpTO", "" + comboTimeOut.getText());
					al.getApplicationConfigData().put("defSnmpRet", "" + comboRet.getText());
					al.getApplicationConfigData().put("defSnmpUsmUser", txtUsmUser.getText());
					al.getApplicationConfigData().put("defSnmpAuthAlg", cbAuthAlg.getText());
					al.getApplicationConfigData().put("defSnmpAuthPass", txtAuthPass.getText());
					al.getApplicationConfigData().put("defSnmpPrivAlg", cbPrivAlg.getText());
					al.getApplicationConfigData().put("defSnmpPrivPass", txtPrivPass.getText());
					al.getApplicationConfigData().put("defSnmpContext", txtContext.getText());
					al.getApplicationConfigData().put("defSnmpGet", txtGetComm.getText());
					al.getApplicationConfigData().put("defSnmpSet", txtSetComm.getText());

					if (btAutoRef.getSelection()) {
						al.getApplicationConfigData().put("poolAuto", "1");
					} else {
						al.getApplicationConfigData().put("poolAuto", "0");
					}
					try {
						// The stored interval is the minutes value at the selected index, e.g. "2
						// h" at index 8 stores "120". With no selection the index is -1, the array
						// access throws, and 10 minutes (valuesMin[2]) is stored instead.
						al.getApplicationConfigData().put("poolAutoInt", "" + valuesMin[comboAuto.getSelectionIndex()]);
					} catch (Exception ex) {
						al.getApplicationConfigData().put("poolAutoInt", "" + valuesMin[2]);
					}

					String oldInterface_v4 = (String) al.getApplicationConfigData().get("defSnmpTrapInterface");
					al.getApplicationConfigData().put("defSnmpTrapInterface", cbIPv4Interf.getText());

					// IPv6
					String ipv6_prevState = (String) al.getApplicationConfigData().get("ipv6Enabled");
					String ipv6_prevInterface = (String) al.getApplicationConfigData().get("ipv6Interface");
					if (cbIPv6Interf.getSelectionIndex() == 0) {
						al.getApplicationConfigData().put("ipv6Enabled", "0");
					} else {
						al.getApplicationConfigData().put("ipv6Enabled", "1");
						al.getApplicationConfigData().put("ipv6Interface", cbIPv6Interf.getText());
					}
					String ipv6_newState = (String) al.getApplicationConfigData().get("ipv6Enabled");
					String ipv6_newInterface = (String) al.getApplicationConfigData().get("ipv6Interface");

					// The device communication interface is restarted when the IPv4 trap interface
					// text has changed. It is also restarted when IPv6 is on after Apply and was
					// off before or bound to another interface. Turning IPv6 off alone does not
					// set the flag: prev "1", new "0" gives false, while prev "0", new "1" gives
					// true.
					boolean restartDeviceCommnuicationInterface = !oldInterface_v4.equals(cbIPv4Interf.getText()) || (ipv6_newState.equals("1") && (!ipv6_newState.equals(ipv6_prevState) || !ipv6_prevInterface.equals(ipv6_newInterface)));

					boolean restartSnmpTrapListener = false;
					if (!al.nmpClientMode) {
						if (btEnTrap[0] != null) {
							boolean prevState = ((String) al.getApplicationConfigData().get("defSnmpTrapStart")).equals("1");
							if (btEnTrap[0].getSelection()) {
								al.getApplicationConfigData().put("defSnmpTrapStart", "1");
							} else {
								al.getApplicationConfigData().put("defSnmpTrapStart", "0");
							}
							// XOR marks a restart only when the checkbox differs from the stored
							// state, e.g. stored "1" and still checked gives false, and stored "0"
							// now checked gives true.
							restartSnmpTrapListener = (prevState ^ btEnTrap[0].getSelection());
						}
					}
					// BOOTP listener
					boolean restartBootPListener = false;
					if (!al.nmpClientMode) {
						if (btEnBootpListener[0] != null) {
							boolean prevState = ((String) al.getApplicationConfigData().get("defBootpListenerStart")).equals("1");
							if (btEnBootpListener[0].getSelection()) {
								al.getApplicationConfigData().put("defBootpListenerStart", "1");
							} else {
								al.getApplicationConfigData().put("defBootpListenerStart", "0");
							}
							restartBootPListener = (prevState ^ btEnBootpListener[0].getSelection());
						}
					}
					if (btDlAutoSave.getSelection()) {
						al.getApplicationConfigData().put("dlAutosave", "1");
					} else {
						al.getApplicationConfigData().put("dlAutosave", "0");
					}
					if (btUseCommandMap[0] != null) {
						if (btUseCommandMap[0].getSelection()) {
							al.getApplicationConfigData().put("swCommandMapUse", "1");
						} else {
							al.getApplicationConfigData().put("swCommandMapUse", "0");
						}
					}
					if (maxThreadSpin[0] != null) {
						al.getApplicationConfigData().put("maxPollThread", "" + maxThreadSpin[0].getSelection());
						// Besides being stored, the new thread limit is applied at once.
						GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(maxThreadSpin[0].getSelection());
					}
					boolean restartDeviceDiscoveryListeners = false;
					if (!al.nmpClientMode) {
						if (cbAutoDiscoveryIpv4Interface[0] != null) {
							String oldDiscoveryInterface_v4 = (String) al.getApplicationConfigData().get("ipv4DiscoveryInterface");
							al.getApplicationConfigData().put("ipv4DiscoveryInterface", cbAutoDiscoveryIpv4Interface[0].getText());
							// A changed IPv4 discovery interface text marks the discovery
							// listeners for restart. The IPv6 check below can only add to this
							// flag, never clear it.
							restartDeviceDiscoveryListeners = !oldDiscoveryInterface_v4.equals(cbAutoDiscoveryIpv4Interface[0].getText());
						}
						if (cbAutoDiscoveryIpv6Interface[0] != null) {
							String ipv6_discovery_prevState = (String) al.getApplicationConfigData().get("ipv6DiscoveryEnabled");
							String ipv6_discovery_prevInterface = (String) al.getApplicationConfigData().get("ipv6DiscoveryInterface");
							if (cbAutoDiscoveryIpv6Interface[0].getSelectionIndex() == 0) {
								al.getApplicationConfigData().put("ipv6DiscoveryEnabled", "0");
							} else {
								al.getApplicationConfigData().put("ipv6DiscoveryEnabled", "1");
								al.getApplicationConfigData().put("ipv6DiscoveryInterface", cbAutoDiscoveryIpv6Interface[0].getText());
							}
							String ipv6_discovery_newState = (String) al.getApplicationConfigData().get("ipv6DiscoveryEnabled");
							String ipv6_discovery_newInterface = (String) al.getApplicationConfigData().get("ipv6DiscoveryInterface");

							// Same rule as for the trap interface: a restart is needed only if
							// IPv6 discovery is on after Apply and was off before or used another
							// interface.
							restartDeviceDiscoveryListeners = restartDeviceDiscoveryListeners || (ipv6_discovery_newState.equals("1") && (!ipv6_discovery_newState.equals(ipv6_discovery_prevState) || !ipv6_discovery_prevInterface.equals(ipv6_discovery_newInterface)));
						}
					}
					if (btSearchForNonMsSnmpDevices[0] != null) {
						if (btSearchForNonMsSnmpDevices[0].getSelection()) {
							al.getApplicationConfigData().put("disoverNonMsSnmpDevices", "true");
						} else {
							al.getApplicationConfigData().put("disoverNonMsSnmpDevices", "false");
						}
					}
					if (btVlanManagerDataOnPoll[0] != null) {
						if (btVlanManagerDataOnPoll[0].getSelection()) {
							al.getApplicationConfigData().put("vlanManagerDataOnPoll", "true");
						} else {
							al.getApplicationConfigData().put("vlanManagerDataOnPoll", "false");
						}
					}
					if (btExpanTreeOnDragOver.getSelection()) {
						al.getApplicationConfigData().put("expTreeOnDragOver", "1");
					} else {
						al.getApplicationConfigData().put("expTreeOnDragOver", "0");
					}
					// Inverse of the load mapping: index i is stored as i + 1, and anything
					// unexpected is stored as "1".
					if (comboDispIp.getSelectionIndex() == 2) {
						al.getApplicationConfigData().put("displayTree", "3");
					} else if (comboDispIp.getSelectionIndex() == 1) {
						al.getApplicationConfigData().put("displayTree", "2");
					} else if (comboDispIp.getSelectionIndex() == 3) {
						al.getApplicationConfigData().put("displayTree", "4");
					} else if (comboDispIp.getSelectionIndex() == 4) {
						al.getApplicationConfigData().put("displayTree", "5");
					} else {
						al.getApplicationConfigData().put("displayTree", "1");
					}
					if (btAutoLockDeviceList[0] != null) {
						if (btAutoLockDeviceList[0].getSelection()) {
							al.getApplicationConfigData().put("autoLockDeviceList", "1");
						} else {
							al.getApplicationConfigData().put("autoLockDeviceList", "0");
						}
					}
					if (btEnLog.getSelection()) {
						al.getApplicationConfigData().put("logEnabled", "1");
						// Logging is switched on or off through the event manager right away, not
						// only stored.
						EventManager.getEventManager().registerRecipient_logFile(EventManager.EVENT_RECIPIENT_STANDARD_NMP_LOG_FILE_ID);
					} else {
						al.getApplicationConfigData().put("logEnabled", "0");
						EventManager.getEventManager().unregisterRecipient(EventManager.EVENT_RECIPIENT_STANDARD_NMP_LOG_FILE_ID);
					}
					al.getApplicationConfigData().put("logSize", "" + spinLogSize.getSelection());
					al.getApplicationConfigData().put("logFileCount", "" + spinLogFilesCount.getSelection());
					if (comboLog.getSelectionIndex() == 0) {
						al.getApplicationConfigData().put("logType", "1");
					} else if (comboLog.getSelectionIndex() == 1) {
						al.getApplicationConfigData().put("logType", "2");
					} else {
						al.getApplicationConfigData().put("logType", "1");
					}

					// Mail keys are written only outside client mode. Only there is the mail group
					// built, so btEnMail[0] and the SMTP fields are set.
					if (!al.nmpClientMode) {
						if (btEnMail[0].getSelection()) {
							al.getApplicationConfigData().put("smtpEnable", "1");
						} else {
							al.getApplicationConfigData().put("smtpEnable", "0");
						}
						al.getApplicationConfigData().put("smtpAddr", txtSmtpServ[0].getText());
						al.getApplicationConfigData().put("smtpUser", txtSMTPUser[0].getText());
						al.getApplicationConfigData().put("smtpPass", txtSMTPPass[0].getText());
						al.getApplicationConfigData().put("smtpAuthReq", btAuthRequired[0].getSelection() ? "1" : "0");
						al.getApplicationConfigData().put("smtpEncrypt", "" + cbSmtpEncryption[0].getSelectionIndex());
						// Same port fallback as the test button: 25, 465 or 587 by encryption
						// index when the field does not parse.
						try {
							int port = Integer.parseInt(txtSMTPPort[0].getText());
							al.getApplicationConfigData().put("smtpPort", "" + port);
						} catch (Exception ex) {
							if (cbSmtpEncryption[0].getSelectionIndex() == 0) {
								al.getApplicationConfigData().put("smtpPort", "25");
							} else if (cbSmtpEncryption[0].getSelectionIndex() == 1) {
								al.getApplicationConfigData().put("smtpPort", "465");
							} else if (cbSmtpEncryption[0].getSelectionIndex() == 2) {
								al.getApplicationConfigData().put("smtpPort", "587");
							}
						}
						al.getApplicationConfigData().put("smtpMail", txtSMTPEmailFrom[0].getText());
						al.getApplicationConfigData().put("smtpRec1", txtSMTPEmailRec1[0].getText());
						al.getApplicationConfigData().put("smtpRec2", txtSMTPEmailRec2[0].getText());
						al.getApplicationConfigData().put("smtpRec3", txtSMTPEmailRec3[0].getText());
					}

					al.getApplicationConfigData().put("defFtpLog", txtFtpLog.getText());
					al.getApplicationConfigData().put("defFtpPass", txtFtpPass.getText());
					al.getApplicationConfigData().put("ssUname", txtUmacUser.getText());
					al.getApplicationConfigData().put("ssPass", txtUmacPass.getText());
					al.getApplicationConfigData().put("ssUnameG6", txtUmacUserG6.getText());
					al.getApplicationConfigData().put("ssPassG6", txtUmacPassG6.getText());
					if (btFocusLogTable.getSelection()) {
						al.getApplicationConfigData().put("focusLogTable", "1");
					} else {
						al.getApplicationConfigData().put("focusLogTable", "0");
					}
					if (btEnBlinkingAlarmIndicator.getSelection()) {
						al.getApplicationConfigData().put("blinkAlarm", "1");
						// The tree timer behind the blinking indicator is started or stopped
						// immediately.
						DevicesGuiTree.getDevicesTreeInstance().startTreeTimer();
					} else {
						al.getApplicationConfigData().put("blinkAlarm", "0");
						DevicesGuiTree.getDevicesTreeInstance().stopTreeTimer();
					}
					if (btAutoCreateAlarmList.getSelection()) {
						al.getApplicationConfigData().put("autoAlarmList", "1");
					} else {
						al.getApplicationConfigData().put("autoAlarmList", "0");
					}
					if (btAutoRemoveAlarmList.getSelection()) {
						al.getApplicationConfigData().put("autoRemoveAlarmList", "1");
					} else {
						al.getApplicationConfigData().put("autoRemoveAlarmList", "0");
					}
					if (btEnSoundAlarm.getSelection()) {
						al.getApplicationConfigData().put("soundAlarm", "1");
					} else {
						al.getApplicationConfigData().put("soundAlarm", "0");
					}

					// The tree text is refreshed so a changed display mode shows without
					// reopening. Mail delivery is set up again from the values just stored.
					DevicesGuiTree.getDevicesTreeInstance().updateTreeItemsText();
					EmailDelivery.getEmailDelivery(false).setupEmailDelivery();

					// Network service restart
					if (restartDeviceCommnuicationInterface || restartSnmpTrapListener || restartBootPListener || restartDeviceDiscoveryListeners) {
						// Services are restarted only when at least one flag is set, and only
						// after all the keys above have been written. Each service has its own
						// flag.
						NetworkInterfaces.restartNmpProfessionalNetworkServices(restartDeviceCommnuicationInterface, restartSnmpTrapListener, restartBootPListener, restartDeviceDiscoveryListeners);
					}

					// Topology manager
					al.getApplicationConfigData().put("TM_TOOLTIP_DEVICENAME", miscTmToolTipDeviceNameBt[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("TM_TOOLTIP_MODULE", miscTmToolTipModuleBt[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("TM_TOOLTIP_SLOT", miscTmToolTipSlotBt[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("TM_TOOLTIP_PORTALIAS", miscTmToolTipPortAliasBt[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("TM_TOOLTIP_PORT", miscTmToolTipPortBt[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("TM_TOOLTIP_TXPOWER", miscTmToolTipTxPowerBt[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("TM_TOOLTIP_RXPOWER", miscTmToolTipRxPowerBt[0].getSelection() ? "1" : "0");

					// Send new NEW DEVICE setup settings to server (if applicable)
					if (al.nmpClientMode && ClientCommands.getClientCommands().connectionStatus) {
						// Rights are read again at Apply time instead of reusing the value from
						// when the dialog opened. Only rights 0, 1 or 7 push the new-device
						// defaults to the server.
						int client_rights = ClientLoginManager.getInstance().getRights();
						if (client_rights == 0 || client_rights == 1 || client_rights == 7) {
							Properties defaultNewDeviceProperties = al.exportDefaultNewDeviceSettingsToProperties();
							ClientCommands.getClientCommands().getRemoteConfiguration().setServerDefaultNewDeviceProperties(defaultNewDeviceProperties);
						}
					}

					// Close
					shell.close();
				}
			}
		});
		acGd = new GridData();
		acGd.grabExcessHorizontalSpace = true;
		acGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(acGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		// Set size and open
		Point windowSize = GuiActions.calculateWindowSize(shell);
		// calculateWindowSize may return null, and the shell is then sized to its contents. The
		// 400 x 300 minimum applies either way.
		if (windowSize == null) {
			shell.pack();
		} else {
			shell.setSize(windowSize);
		}
		shell.setMinimumSize(400, 300);
		shell.open();

		// This local event loop makes the method return only after the dialog is disposed, whether
		// by Apply, Close or the window frame.
		while (!shell.isDisposed()) {
			if (!parentShell.getDisplay().readAndDispatch())
				parentShell.getDisplay().sleep();
		}
	}
}
