package com.selvevio.gui;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.network.SnmpTrapReceiver;
import com.selvevio.tools.services.logic.deviceSupport.DeviceService;
import java.util.ArrayList;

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
 * Builds dialogs that act on the devices of the device list.
 */
public class GuiActions {
	
	/**
	 * Shared application state: resource bundle, client mode and admin login status are read
	 * through it.
	 */
	private ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	
	//display communication parameters of a device, a group or all devices
	public void displayDeviceCommunicationParametersWindow(final Shell parentShell, final DevicesLogicTree.TreeNode treeNode) {
		
		// Edits SNMP, FTP, switch login, timeout, retries and auto refresh for one device, or for
		// every device below a group, or all devices when treeNode is null; blocks until the
		// window is closed.
		final Shell shell = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.SHELL_TRIM);
		// device is null both for a group and for all devices; treeNode alone tells them apart
		// below.
		final DeviceObject device = (treeNode != null && treeNode.isDevice()) ? treeNode.getDeviceObject() : null;
		if (device != null) {
			shell.setText(al.bundle.getString("main.menu.allDev.comm") + " - " + device.getDeviceAddress());
		}
		else if (treeNode == null) {
			//mean all devices selected
			shell.setText(al.bundle.getString("main.menu.allDev.comm") + " - all devices");
		}
		else {
			//mean that group or folder is selected
			shell.setText(al.bundle.getString("main.menu.allDev.comm") + " - " + treeNode.getTreeNodeName());
		}
		// Places the window 300 px left of the parent's horizontal centre, 20 px below its top,
		// e.g. parent x=100, width=800 gives x=200.
		shell.setLocation(parentShell.getLocation().x+parentShell.getSize().x/2-300,parentShell.getLocation().y+20);
		shell.setImage(parentShell.getImage());
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = true;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing=5;
		shell.setLayout(shellGl);
		GridLayout snmpGl = new GridLayout();
		snmpGl.numColumns = 1;
		snmpGl.makeColumnsEqualWidth = false;
		snmpGl.marginHeight = 5;
		snmpGl.marginWidth = 5;
		GridData shellGd = new GridData ();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = GridData.FILL;
		final ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL|SWT.V_SCROLL);
		sc.setLayoutData(shellGd);	
		RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill=true;
        final Composite container = new Composite(sc, SWT.NONE);
        container.setLayout(rl);
		shellGd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(container, SWT.NONE);
		grp.setText(al.bundle.getString("main.menu.allDev.auth"));
		grp.setLayoutData(new RowData());
		snmpGl = new GridLayout();
		snmpGl.numColumns = 2;
		snmpGl.makeColumnsEqualWidth = true;
		snmpGl.marginHeight = 5;
		snmpGl.marginWidth = 5;
		snmpGl.horizontalSpacing=10;
		grp.setLayout(snmpGl);
		Label infoSeparator = new Label(grp, SWT.NONE);
		infoSeparator.setText("SNMPv3");
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
		infoSeparator  = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		GridData snmpGd = new GridData();
		
		Label l = new Label(grp, SWT.NONE);
		l.setText("USM "+al.bundle.getString("info.txt788"));
		l.setLayoutData(snmpGd);
								
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Text txtUsmUser = new Text(grp, SWT.BORDER);
		if (device != null) 
			txtUsmUser.setText(device.getSnmpUsmUser());
		txtUsmUser.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt927"));
		l.setLayoutData(snmpGd);
						
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Combo cbAuthAlg = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		cbAuthAlg.add("NoAuth");
		cbAuthAlg.add("MD5");
		cbAuthAlg.add("SHA");
		if (device != null) {
			// A stored algorithm not in the list falls back to NoAuth.
			if(cbAuthAlg.indexOf(device.getSnmpAuthAlgorithm()) != -1) {
				cbAuthAlg.select(cbAuthAlg.indexOf(device.getSnmpAuthAlgorithm()));
			} else
				cbAuthAlg.select(0);
		} else {
			//group selected, so empty string
			cbAuthAlg.add("");
			// Index 3 is the empty entry just added, so a group or all-devices selection starts
			// with no algorithm shown; the auth listener treats index 3 as "leave unchanged" and
			// Apply skips an empty algorithm.
			cbAuthAlg.select(3);
		}
		cbAuthAlg.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt928"));
		l.setLayoutData(snmpGd);
							
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Text txtAuthPass = new Text(grp, SWT.BORDER);
		txtAuthPass.setEchoChar('*');
		if (device != null) 
			txtAuthPass.setText(device.getSnmpAuthPass());
		else
			txtAuthPass.setEnabled(false);
		txtAuthPass.addMouseListener(new MouseListener(){
			
			public void mouseDoubleClick(MouseEvent e) {
				//toggle password visibility for permitted users
				if (al.nmpClientMode ? (ClientLoginManager.getInstance().getRights()<2) : al.getAdminLoggedStatus()){
					if (((Text) e.widget).getEchoChar()=='*')
					((Text) e.widget).setEchoChar('\0');					
					else
						((Text) e.widget).setEchoChar('*');		
				}
			}
			
			public void mouseDown(MouseEvent e) {
			}
			
			public void mouseUp(MouseEvent e) {
			}});
		txtAuthPass.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt929"));
		l.setLayoutData(snmpGd);
								
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Combo cbPrivAlg = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		cbPrivAlg.add("NoPriv");
		cbPrivAlg.add("DES");
		cbPrivAlg.add("AES");
		cbPrivAlg.add("AES192");
		cbPrivAlg.add("AES256");
		cbPrivAlg.add("3DES");

		if (device != null) {
			// A stored algorithm not in the list falls back to NoPriv.
			if(cbPrivAlg.indexOf(device.getSnmpPrivAlgorithm()) != -1) {
				cbPrivAlg.select(cbPrivAlg.indexOf(device.getSnmpPrivAlgorithm()));
			} else
				cbPrivAlg.select(0);
		} else {
			//group selected, so empty string
			cbPrivAlg.add("");
			// Index 6 is the empty entry appended after the six algorithms, matching the index-6
			// branch of the priv listener.
			cbPrivAlg.select(6);
		}
		cbPrivAlg.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt930"));
		l.setLayoutData(snmpGd);
									
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Text txtPrivPass = new Text(grp, SWT.BORDER);
		txtPrivPass.setEchoChar('*');
		if (device != null) 
			txtPrivPass.setText(device.getSnmpPrivPass());
		else
			txtPrivPass.setEnabled(false);
		txtPrivPass.addMouseListener(new MouseListener(){
			
			public void mouseDoubleClick(MouseEvent e) {
				//toggle password visibility for permitted users
				if (al.nmpClientMode ? (ClientLoginManager.getInstance().getRights()<2) : al.getAdminLoggedStatus()){
					if (((Text) e.widget).getEchoChar() == '*')
					((Text) e.widget).setEchoChar('\0');					
					else
						((Text) e.widget).setEchoChar('*');		
				}
			}
			
			public void mouseDown(MouseEvent e) {
			}
			
			public void mouseUp(MouseEvent e) {
			}});
		txtPrivPass.setLayoutData(snmpGd);
									
		snmpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt931"));
		l.setLayoutData(snmpGd);
									
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Text txtContext = new Text(grp, SWT.BORDER);
		if (device != null) 
			txtContext.setText(device.getSnmpContext());
		txtContext.setLayoutData(snmpGd);
			
		//second part - v1v2c password's
		
		infoSeparator = new Label(grp, SWT.NONE);
		infoSeparator.setText("SNMPv1 / SNMPv2c");
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
		infoSeparator  = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		
		snmpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("snmp.get"));
		l.setLayoutData(snmpGd);
						
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Text txtGetCom = new Text(grp, SWT.BORDER);
		if (device != null) 
			txtGetCom.setText(device.getSnmpGetCommunityString());
		txtGetCom.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("snmp.set"));
		l.setLayoutData(snmpGd);
						
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Text txtSetCom = new Text(grp, SWT.BORDER);
		txtSetCom.setEchoChar('*');
		if (device != null) 
			txtSetCom.setText(device.getSnmpSetCommunityString());
		txtSetCom.addMouseListener(new MouseListener(){
			
			public void mouseDoubleClick(MouseEvent e) {
				//toggle password visibility for permitted users
				if (al.nmpClientMode ? (ClientLoginManager.getInstance().getRights()<2) : al.getAdminLoggedStatus()){
					if (((Text) e.widget).getEchoChar() == '*')
					((Text) e.widget).setEchoChar('\0');					
					else
						((Text) e.widget).setEchoChar('*');		
				}
			}
			
			public void mouseDown(MouseEvent e) {
			}
			
			public void mouseUp(MouseEvent e) {
			}});
		txtSetCom.setLayoutData(snmpGd);
		
		//part third - this is now FTP mainly
				
		cbAuthAlg.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (cbAuthAlg.getSelectionIndex() == 0) {
					txtAuthPass.setText("");
					txtAuthPass.setEnabled(false);
					
					// NoAuth rules out privacy too; select() does not fire the priv listener, so
					// the priv password is cleared and disabled here directly.
					cbPrivAlg.select(0);
					cbPrivAlg.setEnabled(false);
					txtPrivPass.setText("");
					txtPrivPass.setEnabled(false);
				} else if (cbAuthAlg.getSelectionIndex() == 3) {
					// Empty group entry: no auth password can be given, but the priv combo keeps
					// its current state.
					txtAuthPass.setText("");
					txtAuthPass.setEnabled(false);
				} else {
					txtAuthPass.setEnabled(true);
					cbPrivAlg.setEnabled(true);
					// A programmatic select does not fire listeners, so the priv listener is run
					// by hand to re-derive whether the priv password is enabled after the priv
					// combo comes back.
					cbPrivAlg.notifyListeners(SWT.Selection, null);
				}
			}});
		cbPrivAlg.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// NoPriv: no priv password is sent, so the field is cleared and locked.
				if (cbPrivAlg.getSelectionIndex() == 0) {
					txtPrivPass.setText("");
					txtPrivPass.setEnabled(false);
				} else if (cbPrivAlg.getSelectionIndex() == 6) {
					
					// Empty group entry: priv password cannot be given and is not applied.
					txtPrivPass.setText("");
					txtPrivPass.setEnabled(false);
				} else
					txtPrivPass.setEnabled(true);
			}
		});
	    
		// Sync the enabled state once with the preloaded values, auth first: the auth listener may
		// reset the priv combo to NoPriv and disable it, and the priv listener then sees the final
		// selection.
		cbAuthAlg.notifyListeners(SWT.Selection, null);
		cbPrivAlg.notifyListeners(SWT.Selection, null);
		
		
		infoSeparator = new Label(grp, SWT.NONE);
		infoSeparator.setText("FTP (Access Management Module: Ms416020-B)");
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
		infoSeparator  = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		
		GridData ftpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText("FTP " + al.bundle.getString("ftp.login") + ":");
		l.setLayoutData(ftpGd);
								
		ftpGd = new GridData();
		ftpGd.widthHint=150;
	
		final Text txtFtpLogin = new Text(grp, SWT.BORDER);
		if(device != null)
			txtFtpLogin.setText(device.getFtpLogin());
		txtFtpLogin.setLayoutData(ftpGd);
		
		ftpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("FTP " + al.bundle.getString("ftp.pass") + ":");
		l.setLayoutData(ftpGd);
						
		ftpGd = new GridData();
		ftpGd.widthHint=150;
	
		final Text txtFtpPass = new Text(grp, SWT.BORDER);
		txtFtpPass.setEchoChar('*');
		if(device != null)
			txtFtpPass.setText(device.getFtpPass());
		txtFtpPass.addMouseListener(new MouseListener(){
			
			public void mouseDoubleClick(MouseEvent e) {
				//toggle password visibility for permitted users
				if (al.nmpClientMode ? (ClientLoginManager.getInstance().getRights()<2) : al.getAdminLoggedStatus()){
					if (((Text) e.widget).getEchoChar() == '*')
					((Text) e.widget).setEchoChar('\0');					
					else
						((Text) e.widget).setEchoChar('*');		
				}
			}
			
			public void mouseDown(MouseEvent e) {
			}
			
			public void mouseUp(MouseEvent e) {
			}});
		txtFtpPass.setLayoutData(ftpGd);
		
		//FTP login stays editable only for groups and for SNMP_2, SNMP_3, SNMP_14, SNMP_28, CWDM_8 and type -1 devices
		if((device != null && device.getDeviceType() != DeviceTypeAndStatus.SNMP_2 && device.getDeviceType() != DeviceTypeAndStatus.SNMP_3 && 
			    device.getDeviceType() != DeviceTypeAndStatus.SNMP_14 && device.getDeviceType() != DeviceTypeAndStatus.SNMP_28 && device.getDeviceType() != DeviceTypeAndStatus.CWDM_8 && device.getDeviceType() != -1)) {
			txtFtpLogin.setEnabled(false);
			txtFtpPass.setEnabled(false);
		}
		
		infoSeparator = new Label(grp, SWT.NONE);
		infoSeparator.setText(al.bundle.getString("deviceFamily.msG5Switches"));
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
		infoSeparator  = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		
		GridData umacGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("accessLevel.user"));
		l.setLayoutData(umacGd);
								
		umacGd = new GridData();
		umacGd.widthHint=150;
	
		final Text txtUmacUser = new Text(grp, SWT.BORDER);
		txtUmacUser.setText("local");
			txtUmacUser.setEnabled(false);
			txtUmacUser.setLayoutData(umacGd);
		
		umacGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("login.password"));
		l.setLayoutData(umacGd);
						
		umacGd = new GridData();
		umacGd.widthHint=150;
	
		final Text txtUmacPass = new Text(grp, SWT.BORDER);
		txtUmacPass.setEchoChar('*');
		if (device != null) {
			// A device with no stored password is shown "admin", which Apply then saves to the
			// device.
			txtUmacPass.setText((device.getSecuredSessionUserPassword() != null) ? 
					device.getSecuredSessionUserPassword() : "admin");
		}
		txtUmacPass.addMouseListener(new MouseListener(){
			
			public void mouseDoubleClick(MouseEvent e) {
				//toggle password visibility for permitted users
				if (al.nmpClientMode ? (ClientLoginManager.getInstance().getRights()<2) : al.getAdminLoggedStatus()){
					if (((Text) e.widget).getEchoChar() == '*')
					((Text) e.widget).setEchoChar('\0');					
					else
						((Text) e.widget).setEchoChar('*');		
				}
			}
			
			public void mouseDown(MouseEvent e) {
			}
			
			public void mouseUp(MouseEvent e) {
			}});
		txtUmacPass.setLayoutData(umacGd);
		
		infoSeparator = new Label(grp, SWT.NONE);
		infoSeparator.setText(al.bundle.getString("deviceFamily.msG6G7G6sSwitches"));
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
		infoSeparator  = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		
		umacGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("accessLevel.user"));
		l.setLayoutData(umacGd);
								
		umacGd = new GridData();
		umacGd.widthHint=150;
	
		final Text txtUmacUserG6 = new Text(grp, SWT.BORDER);
		if (device != null) { 
			// Null user name is shown as "admin", and saved as such on Apply.
			txtUmacUserG6.setText((device.getSecuredSessionUserNameG6() != null) ? 
					device.getSecuredSessionUserNameG6() : "admin");

		}
		txtUmacUserG6.setLayoutData(umacGd);
		
		umacGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("login.password"));
		l.setLayoutData(umacGd);
						
		umacGd = new GridData();
		umacGd.widthHint=150;
	
		final Text txtUmacPassG6 = new Text(grp, SWT.BORDER);
		if (device != null) {
			// Null password is shown as "administrator", and saved as such on Apply.
			txtUmacPassG6.setText((device.getSecuredSessionUserPasswordG6() != null) ?
				device.getSecuredSessionUserPasswordG6() : "administrator");
		}
		txtUmacPassG6.setEchoChar('*');
		txtUmacPassG6.addMouseListener(new MouseListener(){
			
			public void mouseDoubleClick(MouseEvent e) {
				//toggle password visibility for permitted users
				if (al.nmpClientMode ? (ClientLoginManager.getInstance().getRights()<2) : al.getAdminLoggedStatus()){
					if (((Text) e.widget).getEchoChar() == '*')
					((Text) e.widget).setEchoChar('\0');					
					else
						((Text) e.widget).setEchoChar('*');		
				}
			}
			
			public void mouseDown(MouseEvent e) {
			}
			
			public void mouseUp(MouseEvent e) {
			}});
		txtUmacPassG6.setLayoutData(umacGd);
		
		//fourth part - Timeout and retries
		grp = new Group(container, SWT.NONE);
		grp.setLayoutData(new RowData());
		grp.setText(al.bundle.getString("main.menu.allDev.comm"));
		snmpGl = new GridLayout();
		snmpGl.numColumns = 2;
		snmpGl.makeColumnsEqualWidth = false;
		snmpGl.marginHeight = 5;
		snmpGl.marginWidth = 5;
		grp.setLayout(snmpGl);
		
		snmpGd = new GridData();
		
		final Label lTime = new Label(grp, SWT.NONE);
		lTime.setText(al.bundle.getString("config.txt7") + " [sec]:");
		lTime.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		snmpGd.grabExcessHorizontalSpace = false;		
		snmpGd.horizontalAlignment = GridData.BEGINNING;
	
		final Combo timeCombo = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		timeCombo.add("1");
		timeCombo.add("2");
		timeCombo.add("3");
		timeCombo.add("4");
		timeCombo.add("5");
		timeCombo.add("6");
		if (device != null){
			// Read-only combo: a stored timeout outside 1..6 matches no item and leaves nothing
			// selected.
			timeCombo.setText(""+device.getSnmpTimeoutSec());
		} else {
			// multiple selection
			timeCombo.add("");
			timeCombo.setText("");
		}
		timeCombo.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		
		final Label l1Time = new Label(grp, SWT.NONE);
		l1Time.setText(al.bundle.getString("config.txt8") + ":");
		l1Time.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		snmpGd.grabExcessHorizontalSpace = false;		
		snmpGd.horizontalAlignment = GridData.BEGINNING;
	
		final Combo retCombo = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		retCombo.add("1");
		retCombo.add("2");
		retCombo.add("3");
		retCombo.add("4");
		retCombo.add("5");
		retCombo.add("6");
		if (device != null) {
			retCombo.setText(""+device.getSnmpRetriesCount());
		} else {
			// multiple selection
			retCombo.add("");
			retCombo.setText("");
		}
		retCombo.setLayoutData(snmpGd);
		
		//fiveth - autorefrash
		snmpGd = new GridData();
		final Label lT = new Label(grp, SWT.NONE);
		lT.setText(al.bundle.getString("autoRef.msg1") + ":");
		lT.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		snmpGd.grabExcessHorizontalSpace = false;
		snmpGd.horizontalAlignment = GridData.BEGINNING;
		
		Button btEnable = new Button(grp, SWT.CHECK);
		btEnable.setText(al.bundle.getString("global.enable"));
		btEnable.setLayoutData(snmpGd);
		if (device != null) {
			if(device.getAutoRefresh())
				btEnable.setSelection(true);
		} else
			btEnable.setSelection(false);
		
		snmpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("addNew.txt2") + ":");
		l.setLayoutData(snmpGd); 
		
		snmpGd = new GridData();
		snmpGd.grabExcessHorizontalSpace = false;
		snmpGd.horizontalAlignment = GridData.BEGINNING;

		final boolean isServiceDevice  = DeviceService.isServiceDevice(device);
		
		final String[] valuesTxt = {"1 min", "5 min", "10 min", "15 min", "20 min", 
				"30 min", "45 min", "1 h", "2 h", "3 h", "4 h", "5 h", "6 h", "12 h", "24 h"};
		final int[] valuesMin =   {1, 5, 10, 15, 20, 30, 45, 60, 120, 180, 240, 300, 360, 720, 1440};
		//Combo with auto refresh intervals; service devices only offer the first two
		final Combo comboAuto = new  Combo(grp, SWT.BORDER|SWT.READ_ONLY);
		for (int i=0; i < valuesTxt.length; i++) {
			// Service devices only get "1 min" and "5 min"; valuesMin indexes stay aligned with
			// combo indexes because items are only cut from the end.
			if(isServiceDevice && i>1) break;
				comboAuto.add(valuesTxt[i]);
		}
		
		if (device != null) {
			// Default before the lookup: 5 min for service devices, 10 min otherwise; a stored
			// interval found in valuesMin replaces it.
			comboAuto.select(isServiceDevice ? 1 : 2);
			try {
				int currentValue = device.getAutoRefreshInterval();
				boolean test = ArrayUtils.contains(valuesMin, currentValue);
				if(test){
					// For a service device the combo has only two items, so a stored interval at
					// index 2 or higher selects nothing and the default above stays.
					int index = ArrayUtils.indexOf(valuesMin, currentValue);
					if (index != -1) 
						comboAuto.select(index);
				}
			} catch(Exception e) {}
		} else {
			//multiselection
			comboAuto.add("");
			comboAuto.setText("");
		}
		comboAuto.setLayoutData(snmpGd);
		// The interval is only editable while auto refresh is checked; for groups the checkbox
		// starts unchecked, so the combo starts disabled.
		if (!btEnable.getSelection()) 
			comboAuto.setEnabled(false);
		
		// Service devices cannot toggle auto refresh; Apply forces it on for them.
		if (isServiceDevice) 
			btEnable.setEnabled(false);
		
		//ACTION LISTENER
		btEnable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
					if(btEnable.getSelection()){
						comboAuto.setEnabled(true);
					} else {
						comboAuto.setEnabled(false);
					}
			}
		});		
		
		// Pack before setContent so the scrolled composite knows the container's full size and can
		// show scroll bars.
		grp.pack();
		container.pack();
		sc.setContent(container);
		
		//part five - buttons
		shellGd = new GridData ();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		//Group object
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		//Group layout
		snmpGl = new GridLayout();
		snmpGl.numColumns = 2;
		snmpGl.makeColumnsEqualWidth = true;
		snmpGl.marginHeight = 5;
		snmpGl.marginWidth = 5;
		grp.setLayout(snmpGl);
		
		snmpGd = new GridData();
		snmpGd.grabExcessHorizontalSpace = true;
		snmpGd.horizontalAlignment = GridData.FILL;
		final Button appBt = new Button(grp, SWT.PUSH);
		appBt.setText(al.bundle.getString("global.buttonApply"));
		appBt.setLayoutData(snmpGd);
		
		appBt.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				// In client mode saving needs edit rights and an unlocked device list; standalone
				// always allows it.
				boolean doIt = (al.nmpClientMode) ? (ClientLoginManager.getInstance().getDeviceListEditRights() && 
						!DevicesList.getDevicesListInstance().isDeviceListLocked()) : true;
				if (!doIt) {
					// With edit rights the refusal can only come from the lock, so the message
					// tells which case applies; the window then closes without saving.
					String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : 
						al.bundle.getString("info.txt1148");
					MsgBox.displayBox(parentShell, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
					shell.close();
					return;
				} 
				boolean test = true;
				// Only enabled password fields are checked, so NoAuth, NoPriv and the empty group
				// entries skip the 8-character minimum; on failure the window stays open for
				// correction.
				if ((txtAuthPass.isEnabled() && txtAuthPass.getText().length()<8) || (txtPrivPass.isEnabled() && txtPrivPass.getText().length()<8)) {
					MessageBox mb = new MessageBox (shell, SWT.ICON_ERROR);
					mb.setText (al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt932"));
					mb.open();
					test = false;
				}
				if (test) {

					if (device == null) {
						//set for all devices in folder
						ArrayList<DevicesLogicTree.TreeNode> childDeviceNodesList = new ArrayList<DevicesLogicTree.TreeNode>(); 
						if (treeNode == null) {
							DevicesList.getDevicesListInstance().getLogicTree().getChildDeviceNodesList(childDeviceNodesList);
							
						} else {
							treeNode.getChildDeviceNodesList(childDeviceNodesList);
						}
						//for each device, change communication parameters
						for (int i = 0; i < childDeviceNodesList.size(); ++i) {
							// Group mode: an empty field or combo text means "keep each device's
							// own value", so only filled fields overwrite; null device objects in
							// the list are skipped.
							DeviceObject tmpDev = childDeviceNodesList.get(i).getDeviceObject();
							if (tmpDev != null) {
								//set retries count and timeout
								if (!timeCombo.getText().equals("")){
									// Items "1".."6" sit at indexes 0..5, so index + 1 is the
									// seconds value, e.g. "3" at index 2 stores 3; the empty group
									// entry is filtered out by the text check above.
									tmpDev.setSnmpTimeoutSec(timeCombo.getSelectionIndex()+1);
								}
								if (!retCombo.getText().equals(""))	
									tmpDev.setSnmpRetriesCount(retCombo.getSelectionIndex()+1);
								
								if (!txtFtpLogin.getText().equals("")){
									tmpDev.setFtpLogin(txtFtpLogin.getText()); }
								if (!txtFtpPass.getText().equals("")){
									tmpDev.setFtpPass(txtFtpPass.getText());}
								if (!txtGetCom.getText().equals("")){
									tmpDev.setSnmpGetCommunityString(txtGetCom.getText());}
								if (!txtSetCom.getText().equals("")){
									tmpDev.setSnmpSetCommunityString(txtSetCom.getText());}
								if (!txtUmacUser.getText().equals("")){
									// This field is fixed to "local" and disabled, so it is never
									// empty and always overwrites the user name of every device.
									tmpDev.setSecuredSessionUserName(txtUmacUser.getText());}
								if (!txtUmacPass.getText().equals("")){
									tmpDev.setSecuredSessionUserPassword(txtUmacPass.getText()); }
								if (!txtUmacUserG6.getText().equals("")){
									tmpDev.setSecuredSessionUserNameG6(txtUmacUserG6.getText());}
								if (!txtUmacPassG6.getText().equals("")){
									tmpDev.setSecuredSessionUserPasswordG6(txtUmacPassG6.getText());}
								
								if (!txtUsmUser.getText().equals("")){
									tmpDev.setSnmpUsmUser(txtUsmUser.getText());}
								if (!cbAuthAlg.getText().equals("")){
									// The text is empty only for the group entry at index 3;
									// NoAuth is a real value and is written to every device.
									tmpDev.setSnmpAuthAlgorithm(cbAuthAlg.getText());}
								if (!txtAuthPass.getText().equals("")){
									tmpDev.setSnmpAuthPass(txtAuthPass.getText()); }
								if (!cbPrivAlg.getText().equals("")){
									tmpDev.setSnmpPrivAlgorithm(cbPrivAlg.getText()); }
								if (!txtPrivPass.getText().equals("")){
									tmpDev.setSnmpPrivPass(txtPrivPass.getText()); }
								if (!txtContext.getText().equals("")){
									tmpDev.setSnmpContext(txtContext.getText()); }
								//if TrapReceiver already in action let him know
								if(SnmpTrapReceiver.getTrapReceiverInstance(false) != null)
									SnmpTrapReceiver.getTrapReceiverInstance(false).addUSMUser(tmpDev.getDeviceAddress(), 
											tmpDev.getSnmpUsmUser(), tmpDev.getSnmpAuthPass(),
											tmpDev.getSnmpAuthAlgorithm(), tmpDev.getSnmpPrivPass(),
											tmpDev.getSnmpPrivAlgorithm());
								// autorefresh
								boolean isServiceDevice = DeviceService.isServiceDevice(tmpDev);
								if (isServiceDevice) {
									// For service devices only index 1 passes, so "5 min" is the
									// only interval stored and "1 min" keeps the current one; auto
									// refresh is then forced on regardless of the checkbox.
									if (comboAuto.getSelectionIndex() < 2 && comboAuto.getSelectionIndex() > 0)
										tmpDev.setAutoRefreshInterval(valuesMin[comboAuto.getSelectionIndex()]);									
									// Auto refresh is set on every service device in the group,
									// even if the checkbox is unchecked.
									tmpDev.setAutoRefresh(true);
								} else {
									if (!comboAuto.getText().equals("")){
										try {
											// With no selection the index is -1 and the array
											// access throws, which falls back to valuesMin[2], 10
											// minutes.
											tmpDev.setAutoRefreshInterval(valuesMin[comboAuto.getSelectionIndex()]);
										} catch(Exception ex) {
											tmpDev.setAutoRefreshInterval(valuesMin[2]);
										}
									}
									tmpDev.setAutoRefresh(btEnable.getSelection());
								}
								//changes made - refresh device icon
								tmpDev.refreshTreeNodes(false, false);
							}
						}
					} else {
						//set for this single device
						//set retries count and timeout
						device.setSnmpTimeoutSec(timeCombo.getSelectionIndex()+1);
						// Index + 1 gives the count; a stored value matching no item leaves the
						// read-only combo unselected, so index -1 would store 0.
						device.setSnmpRetriesCount(retCombo.getSelectionIndex()+1);
						//FTP login, community strings and session credentials
						device.setFtpLogin(txtFtpLogin.getText());
						device.setFtpPass(txtFtpPass.getText());
						device.setSnmpGetCommunityString(txtGetCom.getText());
						device.setSnmpSetCommunityString(txtSetCom.getText());
						device.setSecuredSessionUserName(txtUmacUser.getText());					
						device.setSecuredSessionUserPassword(txtUmacPass.getText());
						device.setSecuredSessionUserNameG6(txtUmacUserG6.getText());					
						device.setSecuredSessionUserPasswordG6(txtUmacPassG6.getText());
						
						device.setSnmpUsmUser(txtUsmUser.getText());
						device.setSnmpAuthAlgorithm(cbAuthAlg.getText());
						device.setSnmpAuthPass(txtAuthPass.getText());
						device.setSnmpPrivAlgorithm(cbPrivAlg.getText());
						device.setSnmpPrivPass(txtPrivPass.getText());
						device.setSnmpContext(txtContext.getText());
						//if TrapReceiver already in action let him know
						if(SnmpTrapReceiver.getTrapReceiverInstance(false) != null) {
						    SnmpTrapReceiver.getTrapReceiverInstance(false).addUSMUser(device.getDeviceAddress(), 
										device.getSnmpUsmUser(), device.getSnmpAuthPass(),
										device.getSnmpAuthAlgorithm(), device.getSnmpPrivPass(),
										device.getSnmpPrivAlgorithm());
						}
						//autorefrash
						try {
							// Same fallback as in group mode: no selection gives index -1, which
							// throws and stores valuesMin[2], 10 minutes.
							device.setAutoRefreshInterval(valuesMin[comboAuto.getSelectionIndex()]);
						} catch(Exception ex) {
							device.setAutoRefreshInterval(valuesMin[2]);
						}
						
						// For a single device the checkbox is always written, even for service
						// devices whose checkbox is disabled.
						device.setAutoRefresh(btEnable.getSelection());
						//changes made - refresh device icon
						device.refreshTreeNodes(false, false);
					}
					// Reached only after successful validation; failed validation leaves the
					// window open.
					shell.close();
				}
		}	});
		
		snmpGd = new GridData();
		snmpGd.grabExcessHorizontalSpace = true;
		snmpGd.horizontalAlignment = GridData.FILL;
		final Button closeBt = new Button(grp, SWT.PUSH);
		closeBt.setText(al.bundle.getString("global.buttonClose"));
		closeBt.setLayoutData(snmpGd);
		closeBt.setFocus();
		closeBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		
		shell.setDefaultButton(appBt);
		// When no size comes back, the shell falls back to its packed preferred size.
		Point windowSize = calculateWindowSize(shell);
		if (windowSize == null)
			shell.pack();
		else
			shell.setSize(windowSize);
		shell.setMinimumSize(400, 300);
		shell.open();
		// Modal event loop: this method returns only after the shell is closed by Apply, Close or
		// the window frame.
		while (!shell.isDisposed()) {
			if (!parentShell.getDisplay().readAndDispatch())
				parentShell.getDisplay().sleep();
		}
	}

}
