package com.selvevio.gui;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.AclView;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.network.SnmpTrapReceiver;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * GuiActions - class for handling main menu actions.
 */
public class GuiActions {
	
	/**
	 * Shared application-wide instance; provides the resource bundle, the configuration map and
	 * the mode flags.
	 */
	private ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();		// pointer to the main logic of the application

	/**
	 * The method displays window for adding new device(s).
	 * 
	 * @param parentShell - parent window
	 */
	public void displayAddNewDeviceWindow(final Shell parentShell) {
		// Stays empty unless the operation is refused, and is shown only in that case.
		String message = "";																										// info message
		// In client mode, adding needs device-list edit rights and an unlocked list. In standalone
		// mode it is always allowed.
		boolean doIt = al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked()) : true;		// flag that indicates if add device operation should be done
		// If edit rights exist, the refusal can only be caused by the locked list, so the two
		// cases get different messages.
		if (!doIt)
			message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149"): al.bundle.getString("info.txt1148");						// no access
		if (doIt && al.nmpClientMode) {																																// check nmp requests in case of nmp client
			// check if a group node is selected in the tree
			DevicesLogicTree.TreeNode parentDeviceNode = null;
			// The parent for the access check is chosen in this order. First, a single selected
			// group node that is not below a device. Second, the parent of a single selected
			// device, if that parent has a tree item. Third, the first root node, if it is a
			// group. If none of these applies, the parent stays null and no access check is made.
			if (DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelectionCount() == 1 && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("parentDeviceNode") == null && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node") != null && !((DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node")).isDevice())
				parentDeviceNode = (DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node");
			else if (DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelectionCount() == 1 && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("parentDeviceNode") == null && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node") != null && ((DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node")).isDevice() && ((DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node")).getParentTreeNode() != null && ((DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node")).getParentTreeNode().getNodeTreeItem() != null)
				parentDeviceNode = ((DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node")).getParentTreeNode();
			else if (DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList() != null && DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList().size() > 0 && !((DevicesLogicTree.TreeNode)DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList().get(0)).isDevice())
				parentDeviceNode = (DevicesLogicTree.TreeNode)DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList().get(0);
			// check if a selected parent has RW access
			if (parentDeviceNode != null) {
				// Only read-write access on the chosen parent allows adding. Any other mode shows
				// "[NO ACCESS]" instead of the window.
				doIt = parentDeviceNode.getAccessMode() == AclView.ACCESS_MODE_READ_WRITE;
				if (!doIt)
					message = "[NO ACCESS]";
			}
		}
		// When the operation is refused, no window is built and only the message box below is
		// shown.
		if (doIt) {
			// create a new window
			final Shell shell = new Shell(parentShell, SWT.MIN | SWT.MAX | SWT.CLOSE | SWT.TITLE | SWT.RESIZE | SWT.APPLICATION_MODAL);
			shell.setText(al.bundle.getString("main.menu.add.addNew"));
			// The window is assumed to be 600 pixels wide and is centred on the parent, 20 pixels
			// below its top. Example: parent at x=100 with width 1000 gives x = 100 + 500 - 300 =
			// 300.
			shell.setLocation(parentShell.getLocation().x + (parentShell.getSize().x/2 - 300), parentShell.getLocation().y + 20);			// 300 - half of the window width
			shell.setImage(parentShell.getImage());
			// layout of the window
			GridLayout shellGl = new GridLayout();
			shellGl.numColumns = 1;
			shellGl.makeColumnsEqualWidth = true;
			shellGl.marginHeight = 5;
			shellGl.marginWidth = 5;
			shellGl.horizontalSpacing = 5;
			shell.setLayout(shellGl);
			// grid data
			GridData shellGd = new GridData();
			shellGd.grabExcessHorizontalSpace = true;
			shellGd.horizontalAlignment = GridData.FILL;
			shellGd.grabExcessVerticalSpace = true;
			shellGd.verticalAlignment = GridData.FILL;
			// scroll pane
			final ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
			sc.setLayoutData(shellGd);
			// container composite
			final RowLayout rl = new RowLayout(SWT.VERTICAL);
			rl.fill = true;
			final Composite container = new Composite(sc, SWT.NONE);			// composite will contain only groups of data which will be wrapped
			container.setLayout(rl);
			/*	ADD ITEMS TO THE WINDOW */
			Group grp;
			Label l;
			Label infoSeparator;
			/* IP ADDRESS */
			grp = new Group(container, SWT.NONE);
			grp.setText(al.bundle.getString("ipReq.ip"));
			grp.setLayoutData(new RowData());
			GridLayout ipGl = new GridLayout(); 
			ipGl.marginHeight = 5;
			ipGl.marginWidth = 5;
			ipGl.makeColumnsEqualWidth = true;
			ipGl.numColumns = 2;
			grp.setLayout(ipGl);
			GridData ipGd = new GridData();
			l = new Label(grp,SWT.NONE);
			l.setText(al.bundle.getString("ipReq.ip")+":");
			l.setLayoutData(ipGd);
			ipGd = new GridData();
			ipGd.widthHint = 150;
			final Text txtIp = new Text(grp, SWT.BORDER);
			// The placeholder address is selected so that typing replaces it.
			txtIp.setText("1.1.1.1");
			txtIp.setLayoutData(ipGd); 
			txtIp.selectAll();
			/* AUTHENTICATION (SNMP) */
			grp = new Group(container, SWT.NONE);
			grp.setText(al.bundle.getString("main.menu.allDev.auth"));
			grp.setLayoutData(new RowData());
			final GridLayout autGl = new GridLayout();
			autGl.numColumns = 2;
			autGl.makeColumnsEqualWidth = true;
			autGl.marginHeight = 5;
			autGl.marginWidth = 5;
			grp.setLayout(autGl);
			// info separator
			infoSeparator = new Label(grp, SWT.NONE);
			infoSeparator.setText("SNMPv3");
			infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			// Section captions and separator lines span both columns of the group's grid.
			infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));
			infoSeparator = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
			infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER , true, false, 2, 1));
			// USM username
			GridData autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText("USM "+al.bundle.getString("info.txt788"));
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtUsmUser = new Text(grp, SWT.BORDER); 
			txtUsmUser.setText((String)al.getApplicationConfigData().get("defSnmpUsmUser"));
			txtUsmUser.setLayoutData(autGd); 
			// auth algorithm
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt927"));
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			// This combo is editable, so typed text that is not in the list reaches the device
			// through getText. Typing does not fire the selection listener.
			final Combo cbAuthAlg = new Combo(grp, SWT.BORDER);
			cbAuthAlg.add("NoAuth");
			cbAuthAlg.add("MD5");
			cbAuthAlg.add("SHA");
			// The configured algorithm is selected only if it matches a list entry exactly.
			// Otherwise index 0 (NoAuth) is used.
			if (cbAuthAlg.indexOf((String)al.getApplicationConfigData().get("defSnmpAuthAlg")) != -1)
				cbAuthAlg.select(cbAuthAlg.indexOf((String)al.getApplicationConfigData().get("defSnmpAuthAlg")));
			else
				cbAuthAlg.select(0);
			cbAuthAlg.setLayoutData(autGd);
			// auth password
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt928"));
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtAuthPass = new Text(grp, SWT.BORDER);
			txtAuthPass.setEchoChar('*');
			txtAuthPass.addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					// A double click toggles plain-text display only for client rights below 2, or
					// in standalone mode when an admin is logged in. The echo character '\0' shows
					// the text.
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : (al.getAdminLoggedStatus())) {
						if (((Text)e.widget).getEchoChar() == '*')
							((Text)e.widget).setEchoChar('\0');
						else
							((Text)e.widget).setEchoChar('*');
					}
				}
			});
			txtAuthPass.setText((String)al.getApplicationConfigData().get("defSnmpAuthPass"));
			txtAuthPass.setLayoutData(autGd);
			// priv algorithm
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt929"));
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Combo cbPrivAlg = new Combo(grp, SWT.BORDER);
			cbPrivAlg.add("NoPriv");
			cbPrivAlg.add("DES");
			cbPrivAlg.add("AES");
			cbPrivAlg.add("AES192");
			cbPrivAlg.add("AES256");
			cbPrivAlg.add("3DES");
			// Same rule as for the auth algorithm: an unknown configured value falls back to
			// "NoPriv".
			if (cbPrivAlg.indexOf((String)al.getApplicationConfigData().get("defSnmpPrivAlg")) != -1)
				cbPrivAlg.select(cbPrivAlg.indexOf((String)al.getApplicationConfigData().get("defSnmpPrivAlg")));
			else
				cbPrivAlg.select(0);
			cbPrivAlg.setLayoutData(autGd);
			// priv password
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt930"));
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtPrivPass = new Text(grp, SWT.BORDER);
			txtPrivPass.setEchoChar('*');
			txtPrivPass.addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					// Same reveal rule as the auth password field.
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : (al.getAdminLoggedStatus())) {
						if (((Text)e.widget).getEchoChar() == '*')
							((Text)e.widget).setEchoChar('\0');
						else
							((Text)e.widget).setEchoChar('*');
					}
				}
			});
			txtPrivPass.setText((String)al.getApplicationConfigData().get("defSnmpPrivPass"));
			txtPrivPass.setLayoutData(autGd);
			// without authentication no password and no privacy are used
			cbAuthAlg.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Index 0 is "NoAuth". The programmatic select(0) on the privacy combo does
					// not fire its listener, so the privacy password is cleared and disabled here
					// directly.
					if (cbAuthAlg.getSelectionIndex() == 0) {
						txtAuthPass.setText("");
						txtAuthPass.setEnabled(false);
						cbPrivAlg.select(0);
						cbPrivAlg.setEnabled(false);
						txtPrivPass.setText("");
						txtPrivPass.setEnabled(false);
					}
					else {
						txtAuthPass.setEnabled(true);
						cbPrivAlg.setEnabled(true);
					}
				}
			});
			// without privacy no privacy password is used
			cbPrivAlg.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Index 0 is "NoPriv", which needs no privacy password.
					if (cbPrivAlg.getSelectionIndex() == 0) {
						txtPrivPass.setText("");
						txtPrivPass.setEnabled(false);
					}
					else
						txtPrivPass.setEnabled(true);
				}
			});
			// apply the initial selections to the dependent fields
			cbAuthAlg.notifyListeners(SWT.Selection, null);
			// The dependent-field listeners are added only after the fields are filled from the
			// configuration. This call and the one above apply them once to those initial values.
			// Auth must go first: with NoAuth it forces privacy to index 0, and the privacy
			// listener then clears and disables the privacy password.
			cbPrivAlg.notifyListeners(SWT.Selection, null);
			// context
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt931"));
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtContext = new Text(grp, SWT.BORDER);
			txtContext.setText((String)al.getApplicationConfigData().get("defSnmpContext"));
			txtContext.setLayoutData(autGd);
			// info separator
			infoSeparator = new Label(grp, SWT.NONE);
			infoSeparator.setText("SNMPv1 / SNMPv2c");
			infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));
			infoSeparator = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
			infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER , true, false, 2, 1));
			// get community
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("snmp.get")+":");
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtGetCom = new Text(grp, SWT.BORDER); 
			txtGetCom.setText((String)al.getApplicationConfigData().get("defSnmpGet"));
			txtGetCom.setLayoutData(autGd); 
			// set community
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("snmp.set")+":");
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtSetCom = new Text(grp, SWT.BORDER); 
			txtSetCom.setEchoChar('*');
			txtSetCom.addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					// Same reveal rule. The set community is masked, but the get community is not.
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : (al.getAdminLoggedStatus())) {
						if (((Text)e.widget).getEchoChar() == '*')
							((Text)e.widget).setEchoChar('\0');
						else
							((Text)e.widget).setEchoChar('*');
					}
				}
			});
			txtSetCom.setText((String)al.getApplicationConfigData().get("defSnmpSet"));
			txtSetCom.setLayoutData(autGd); 
			// info separator
			infoSeparator = new Label(grp, SWT.NONE);
			infoSeparator.setText("FTP (Access Management Module: MS416020-B)");
			infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));
			infoSeparator = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
			infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER , true, false, 2, 1));
			// FTP username
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText("FTP "+al.bundle.getString("ftp.login")+":");
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtFtpLog = new Text(grp, SWT.BORDER);
			txtFtpLog.setText((String)al.getApplicationConfigData().get("defFtpLog")); 
			txtFtpLog.setLayoutData(autGd); 
			// FTP password
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText("FTP "+al.bundle.getString("ftp.pass")+":");
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtFtpPass = new Text(grp, SWT.BORDER);
			txtFtpPass.setEchoChar('*');
			txtFtpPass.addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					// Same reveal rule as the other password fields.
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : (al.getAdminLoggedStatus())) {
						if (((Text)e.widget).getEchoChar() == '*')
							((Text)e.widget).setEchoChar('\0');
						else
							((Text)e.widget).setEchoChar('*');
					}
				}
			});
			txtFtpPass.setText((String)al.getApplicationConfigData().get("defFtpPass"));
			txtFtpPass.setLayoutData(autGd); 
			// info separator
			infoSeparator = new Label(grp, SWT.NONE);
			infoSeparator.setText(al.bundle.getString("deviceFamily.msG5Switches"));
			infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));
			infoSeparator = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
			infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER , true, false, 2, 1));
			// umac session username
			GridData umacGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("communicationParameters.securedSessionUserName"));
			l.setLayoutData(umacGd);
			umacGd = new GridData();
			umacGd.widthHint = 150;
			final Text txtUmacUser = new Text(grp, SWT.BORDER); 
			// The secured-session user name for this device family is always "local" and cannot be
			// edited.
			txtUmacUser.setText("local");
			txtUmacUser.setEnabled(false);
			txtUmacUser.setLayoutData(umacGd); 
			// umac sesion password
			umacGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("communicationParameters.securedSessionUserPass"));
			l.setLayoutData(umacGd);
			umacGd = new GridData();
			umacGd.widthHint = 150;
			final Text txtUmacPass = new Text(grp, SWT.BORDER); 
			txtUmacPass.setEchoChar('*');
			txtUmacPass.addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					// Same reveal rule as the other password fields.
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : (al.getAdminLoggedStatus())) {
						if (((Text)e.widget).getEchoChar() == '*')
							((Text)e.widget).setEchoChar('\0');
						else
							((Text)e.widget).setEchoChar('*');
					}
				}
			});
			txtUmacPass.setText((String)al.getApplicationConfigData().get("ssPass"));
			txtUmacPass.setLayoutData(umacGd); 
			// info separator
			infoSeparator = new Label(grp, SWT.NONE);
			infoSeparator.setText(al.bundle.getString("deviceFamily.msG6G7G6sSwitches"));
			infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));
			infoSeparator = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
			infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER , true, false, 2, 1));
			// umac session username (G6)
			umacGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("communicationParameters.securedSessionUserName"));
			l.setLayoutData(umacGd);
			umacGd = new GridData();
			umacGd.widthHint = 150;
			final Text txtUmacUserG6 = new Text(grp, SWT.BORDER); 
			txtUmacUserG6.setText((String)al.getApplicationConfigData().get("ssUnameG6"));
			txtUmacUserG6.setLayoutData(umacGd); 
			// umac sesion password (G6)
			umacGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("communicationParameters.securedSessionUserPass"));
			l.setLayoutData(umacGd);
			umacGd = new GridData();
			umacGd.widthHint = 150;
			final Text txtUmacPassG6 = new Text(grp, SWT.BORDER); 
			txtUmacPassG6.setEchoChar('*');
			txtUmacPassG6.addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					// Same reveal rule as the other password fields.
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : (al.getAdminLoggedStatus())) {
						if (((Text)e.widget).getEchoChar() == '*')
							((Text)e.widget).setEchoChar('\0');
						else
							((Text)e.widget).setEchoChar('*');
					}
				}
			});
			txtUmacPassG6.setText((String)al.getApplicationConfigData().get("ssPassG6"));
			txtUmacPassG6.setLayoutData(umacGd); 
			
			/* NETWORK PARAMETERS */
			grp = new Group(container, SWT.NONE);
			grp.setText(al.bundle.getString("main.menu.allDev.comm"));
			grp.setLayoutData(new RowData());
			GridLayout netGl = new GridLayout();
			netGl.numColumns = 2;
			netGl.makeColumnsEqualWidth = false;
			netGl.marginHeight = 5;
			netGl.marginWidth = 5;
			grp.setLayout(netGl);
			// timeout
			GridData netGd = new GridData();
			Label timeout = new Label(grp, SWT.NONE);
			timeout.setText(al.bundle.getString("config.txt7")+" [sec]:");
			timeout.setLayoutData(netGd);
			netGd = new GridData();
			final Combo comboTimeOut = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			for (int i=1; i<=6; i++)
				comboTimeOut.add(""+i);
			// defSnmpTO must hold an integer string, otherwise parseInt throws. Values 1..6 map to
			// indexes 0..5; for example "3" selects index 2.
			comboTimeOut.select(Integer.parseInt((String)al.getApplicationConfigData().get("defSnmpTO")) - 1);
			comboTimeOut.setLayoutData(netGd);
			// retransmission 
			netGd = new GridData();
			Label ret = new Label(grp, SWT.NONE);
			ret.setText(al.bundle.getString("config.txt8")+":");
			ret.setLayoutData(netGd);
			netGd = new GridData();
			final Combo comboRet = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			for (int i=1; i<=6; i++)
				comboRet.add(""+i);
			// Same mapping as the timeout: a retransmission count of 1..6 selects index count - 1.
			comboRet.select(Integer.parseInt((String)al.getApplicationConfigData().get("defSnmpRet")) - 1);
			comboRet.setLayoutData(netGd);
			// auto refresh 
			netGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("config.txt9")+":");
			l.setLayoutData(netGd);
			netGd = new GridData();
			final Button btEnAuto = new Button(grp, SWT.CHECK);
			btEnAuto.setText(al.bundle.getString("global.enable"));
			btEnAuto.setLayoutData(netGd);
			// Auto refresh starts enabled only when poolAuto is exactly "1".
			if (((String)al.getApplicationConfigData().get("poolAuto")).equals("1"))
				btEnAuto.setSelection(true);
			// interval 
			netGd = new GridData();
			Label inter = new Label(grp, SWT.NONE);
			inter.setText(al.bundle.getString("addNew.txt2")+" [min]:");
			inter.setLayoutData(netGd);
			netGd = new GridData();
			// Labels and values are parallel arrays, and a combo index selects from both. Example:
			// "2 h" is index 8, which is 120 minutes.
			String [] valuesTxt = {"1 min", "5 min", "10 min", "15 min", "20 min", "30 min", "45 min", "1 h", "2 h", "3 h", "4 h", "5 h", "6 h", "12 h", "24 h"};
			int [] valuesMin    = {1, 5, 10, 15, 20, 30, 45, 60, 120, 180, 240, 300, 360, 720, 1440};
			final Combo comboAuto = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			for (int i=0; i<valuesTxt.length; i++)
				comboAuto.add(valuesTxt[i]);
			// Index 2 (10 min) stays selected when poolAutoInt is missing, is not a number, or is
			// not one of the listed minute values.
			comboAuto.select(2);
			try {
				// A parse failure is caught below and leaves the default selection unchanged.
				int currentValue = Integer.parseInt((String)al.getApplicationConfigData().get("poolAutoInt"));
				boolean test = ArrayUtils.contains(valuesMin, currentValue);			// contains() method - a convenience method to detect if an array contains a value
				if (test) {
					int index = ArrayUtils.indexOf(valuesMin, currentValue);			// indexOf() method - a convenience method to return the index of a value within a array
					if (index != -1)
						comboAuto.select(index);
				}
			}
			catch (Exception e) {}
			// The interval combo stays disabled while auto refresh is off. The listener below
			// keeps the two in step.
			if (!btEnAuto.getSelection())	comboAuto.setEnabled(false);
			if (!btEnAuto.getSelection())	comboAuto.setEnabled(false);
			btEnAuto.addSelectionListener(new SelectionAdapter() {							// Selection Listener
				public void widgetSelected(SelectionEvent e) {
					if (btEnAuto.getSelection())	comboAuto.setEnabled(true);
					else							comboAuto.setEnabled(false);
				}
			});
			
			/* WINDOW CONTENTS */
			container.pack();
			// The container was packed to its preferred size first. The scrolled composite shows
			// scrollbars whenever the window is smaller than that.
			sc.setContent(container);
			// button composite
			shellGd = new GridData();
			shellGd.grabExcessHorizontalSpace = true;
			shellGd.horizontalAlignment = GridData.FILL;
			grp = new Group(shell, SWT.NONE);
			grp.setLayoutData(shellGd); 
			GridLayout acGl = new GridLayout();
			acGl.numColumns = 2;
			acGl.makeColumnsEqualWidth = true;
			acGl.marginHeight = 5;
			acGl.marginBottom = 5;
			grp.setLayout(acGl);
			// add button
			GridData acGd = new GridData();
			acGd.grabExcessHorizontalSpace = true;
			acGd.horizontalAlignment = GridData.FILL;
			final Button btAdd = new Button(grp, SWT.PUSH);
			btAdd.setText(al.bundle.getString("addNew.button"));
			btAdd.setLayoutData(acGd);
			btAdd.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// check nmp request for the client mode
					boolean doIt = al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked()) : true;							// flag that indicates if add device operation should be done
					if (!doIt) {
						String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149"): al.bundle.getString("info.txt1148");						// no access
						MsgBox.displayBox(parentShell, SWT.OK | SWT.ICON_WARNING, al.bundle.getString("info.txt1150"), message);																					// display info
						shell.close();
						return;
					}
					
					// check the license
					int maxDevices = Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices();
					// validate fields
					if (!(al.isValidIPv4(txtIp.getText()) || al.isValidIPv6(txtIp.getText()))) {
						// Accepts either an IPv4 or an IPv6 address.
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error1"));
						mb.setMessage(al.bundle.getString("global.error2"));
						mb.open();
					}
					else if (DevicesList.getDevicesListInstance().getDevicesListSize() >= maxDevices) {
						// The device limit comes from the license. Example: with a limit of 50 and
						// 50 devices already listed, nothing is added.
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt731") + " = " + maxDevices);
						mb.open();
					}
					else if (DevicesList.getDevicesListInstance().containsDevice(txtIp.getText())) {
						// The IP is already in the list. Answering Yes adds a copy of that device
						// to the tree instead of a new device.
						MessageBox mb = new MessageBox(shell, SWT.YES | SWT.NO | SWT.ICON_WARNING);
						mb.setText(al.bundle.getString("global.error4"));
						mb.setMessage(al.bundle.getString("addNew.error1") + "\n" + al.bundle.getString("addNewDevice.addDeviceCopy"));
						int answer = mb.open();
						// add device's copy to the tree
						if (answer == SWT.YES)
							DevicesGuiTree.getDevicesTreeInstance().createDeviceCopy(txtIp.getText());
					}
					else if ((txtAuthPass.isEnabled() && (txtAuthPass.getText().length() < 8)) || (txtPrivPass.isEnabled() && (txtPrivPass.getText().length() < 8))) {
						// The 8-character minimum applies only to enabled password fields.
						// Disabled ones were emptied by the listeners above.
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt932"));
						mb.open();
					}
					// add device's configuration to the list
					else {
						// create a device
						DeviceObject device = new DeviceObject(txtIp.getText(), txtGetCom.getText(), txtSetCom.getText(), comboRet.getSelectionIndex()+1,
															   comboTimeOut.getSelectionIndex()+2, txtFtpLog.getText(), txtFtpPass.getText(),
															   "", "", btEnAuto.getSelection(), valuesMin[2]);
						// The SNMPv3, secured-session and context values are set after
						// construction, because the constructor takes only the SNMPv1/v2c, FTP and
						// refresh fields.
						device.setSnmpUsmUser(txtUsmUser.getText());
						device.setSnmpAuthAlgorithm(cbAuthAlg.getText());
						device.setSnmpAuthPass(txtAuthPass.getText());
						device.setSnmpPrivAlgorithm(cbPrivAlg.getText());
						device.setSnmpPrivPass(txtPrivPass.getText());
						device.setSnmpContext(txtContext.getText());
						device.setSecuredSessionUserName(txtUmacUser.getText());
						device.setSecuredSessionUserPassword(txtUmacPass.getText());
						device.setSecuredSessionUserNameG6(txtUmacUserG6.getText());
						device.setSecuredSessionUserPasswordG6(txtUmacPassG6.getText());
						
						// USM credentials are registered with the trap receiver only when an
						// instance is returned. With null, nothing is registered.
						if (SnmpTrapReceiver.getTrapReceiverInstance(false) != null)
							SnmpTrapReceiver.getTrapReceiverInstance(false).addUSMUser(device.getDeviceAddress(), device.getSnmpUsmUser(), device.getSnmpAuthPass(), device.getSnmpAuthAlgorithm(), device.getSnmpPrivPass(), device.getSnmpPrivAlgorithm());
						// getSelectionIndex returns -1 when nothing is selected. The array access
						// then throws, and the 10-minute entry is used instead.
						try { device.setAutoRefreshInterval(valuesMin[comboAuto.getSelectionIndex()]); }
						catch (Exception ex) { device.setAutoRefreshInterval(valuesMin[2]); }
						// add device information to the device list
						DevicesGuiTree.getDevicesTreeInstance().addTreeDevice(device);
						// document new device as managed
						Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();
					}
					// Every branch of the handler ends here. The window closes after an error
					// message as well as after a device is added.
					shell.close();
				}
			});
			// close button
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
			// Pressing Enter in any field triggers Add.
			shell.setDefaultButton(btAdd);
			// open the window
			final Point windowSize = calculateWindowSize(shell);
			// When no size can be calculated, the window takes its packed preferred size.
			if (windowSize == null)
				shell.pack();
			else
				shell.setSize(windowSize);
			// The window cannot be resized below 350 x 300.
			shell.setMinimumSize(350,300);
			shell.open();								// open a window
			// keep the window open until it is closed
			while (!shell.isDisposed()) {
				// This loop blocks the caller until the modal window is disposed by Add, Close or
				// the title bar.
				if (!shell.getDisplay().readAndDispatch())
					shell.getDisplay().sleep();
			}
		}
		else
			MsgBox.displayBox(parentShell, SWT.OK | SWT.ICON_WARNING, al.bundle.getString("info.txt1150"), message);		// display error box
	}

}
