/*
 * Shows a modal dialog that changes passwords on one device or on every device under a group
 * picked in a tree, then logs a line per device. createSShell builds the widgets: input groups for
 * three switch families, a log table, a progress bar and Apply/Close buttons. The Apply handler
 * checks the inputs, collects the target tree nodes and starts a worker thread. The worker picks
 * the telnet, XML or JSON path from each device's type and status. It touches widgets only through
 * Display.syncExec. The Apply button's label doubles as the run state, and Apply flips to an abort
 * prompt while the worker runs.
 */
package com.selvevio.tools.switchPassChanger;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.ServerDevice;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.StaticJsonApiUrls;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.TelnetOperations;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

/**
 * Dialog whose constructor blocks until the shell is disposed. Build it on the UI thread; its
 * widgets are reused across runs until then.
 */
public class Window {

	private Shell sShell = null;
	private ScrolledComposite sc = null;
    /**
     * Content of the scrolled composite. Holds the info group, the optional tree, the three input
     * groups and the log table, in that order.
     */
    private Composite container = null; 
	private Group groupInfo = null;
	/**
	 * Reassigned by each create*Group method, so after construction it refers only to the JSON
	 * group.
	 */
	private Group group = null;
	/**
	 * Created only when no device is passed in. Otherwise it stays null and the Apply handler does
	 * not read it.
	 */
	private Tree nmpTree = null;
	/**
	 * Current admin password for the telnet login. It is shared by every telnet device in one run.
	 */
	private Text textCurrPass = null;
	private Text textNewAdmin = null;
	private Text textNewAdminRetype = null;
	private Text textNewUser = null;
	private Text textNewUserRetype = null;
	private Text textNewPublic = null;
	private Text textNewPublicRetype = null;
	/**
	 * New admin password sent over the XML action path. Success there is judged by comparing the
	 * response code with this value's length.
	 */
	private Text textNewG6Admin = null;
	private Text textNewG6AdminRetype = null;
    /**
     * Plain (non-password) field naming which account's password the JSON path changes.
     */
    private Text textJsonUserName = null;
    private Text textNewJsonUserPass = null;
    private Text textNewJsonUserPassRetype = null;
	private Button buttonOk = null;
	private Button buttonExit = null;
	/**
	 * Run log shown in the dialog. Each line written here is also written to log.txt under the
	 * application data path.
	 */
	private Table tableLog = null;
	/**
	 * Maximum is set to the number of collected nodes. It advances once per node whose device
	 * object is not null.
	 */
	private ProgressBar progressBar = null;
	private ApplicationLogic al;
	private DeviceObject device = null;
	/**
	 * Set by the abort prompt on the UI thread and read by the worker after each device. The
	 * worker resets it when it stops, and Apply resets it before a new run.
	 */
	private boolean breakProcess = false;
	/**
	 * Worker for the latest run. A new Thread is assigned on each Apply.
	 */
	private Thread thread = null;
	
	/**
	 * Stores the target device (null means pick a group from the tree), builds and opens the
	 * shell, then pumps events until the shell is disposed. The call therefore returns only after
	 * the dialog is closed.
	 */
	public Window(Shell parentShell, DeviceObject device){	
		al = ApplicationLogic.getApplicationLogicInstance();
		this.device = device;
		
		createSShell(parentShell);
		sShell.open();
		
		// Local event loop: readAndDispatch returns false when no event is pending, and sleep then
		// waits for the next one instead of spinning.
		while (!sShell.isDisposed()) {
			if (!sShell.getDisplay().readAndDispatch())
				sShell.getDisplay().sleep();
		}
	}

	/**
	 * Builds the whole UI. The shell's two-column grid holds the scrolled area and the progress
	 * bar at full width, with Apply and Close side by side below them. The Apply and Close
	 * listeners are attached here too.
	 */
	private void createSShell(Shell parentShell) {
		if(parentShell != null) {
			// With a parent the shell is modal to it and reuses its icon. Without one, a top-level
			// modal shell is created.
			sShell = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.TITLE | SWT.RESIZE);
			sShell.setImage(parentShell.getImage());
		}else {
			sShell = new Shell(SWT.APPLICATION_MODAL | SWT.TITLE | SWT.RESIZE);
		}
		// Appends " - <address>" to the localized title only when a single device was passed in.
		sShell.setText(al.bundle.getString("info.txt725") + (device != null ? " - " + device.getDeviceAddress() : ""));
		sShell.setLayout(new GridLayout(2, true));
		
	    // Scrolling lets the stacked groups and log table fit smaller screens. Because the
	    // container is packed before setContent, the scroll range follows the container's natural
	    // size.
	    sc = new ScrolledComposite(sShell, SWT.H_SCROLL | SWT.V_SCROLL);
	    sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
	  
		container = new Composite(sc, SWT.NONE);
	    // Zero margins keep the inner grid flush with the scrolled composite's edges.
	    GridLayout gl = new GridLayout(2, true);
	    gl.marginWidth = 0;
	    gl.marginTop = 0;
	    gl.marginRight = 0;
	    gl.marginLeft = 0;
	    gl.marginHeight = 0;
	    gl.marginBottom = 0;
	    container.setLayout(gl);
		
		// Creation order is layout order: info, optional tree, telnet fields, XML fields, JSON
		// fields, then the log table.
		createInfo();
		// The tree is shown only in group mode, where the targets come from the selected tree
		// item.
		if (device == null) {
			createTreeGroup();
		}
		createUdpGroup();
		createXmlGroup();
		createJsonGroup();
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
		gd.heightHint = 100;
		tableLog = new Table(container, SWT.BORDER);
		tableLog.setHeaderVisible(false);
		tableLog.setLayoutData(gd);
		tableLog.setLinesVisible(false);
		
		// Pack must run before setContent so the container has a size the ScrolledComposite can
		// scroll over.
		container.pack();
		sc.setContent(container);

		// The progress bar and buttons sit in the shell, not in the scrolled container, so they
		// stay visible while the content scrolls.
		progressBar = new ProgressBar(sShell, SWT.BORDER);
		progressBar.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		
		buttonOk = new Button(sShell, SWT.NONE);
		buttonOk.setText(al.bundle.getString("global.buttonApply"));
		buttonOk.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		buttonOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The button text is the run-state switch. When it equals the Apply label a new
				// run starts; otherwise (during a run the label is info.txt205) the click asks
				// whether to abort.
				if(buttonOk.getText().equals(al.bundle.getString("global.buttonApply"))) {
					breakProcess = false;
					final SimpleDateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy HH:mm:ss");
					// Warns and returns when there is nothing to do. Spaces are removed before
					// each emptiness test, so a field of only spaces counts as blank. The telnet
					// part counts as blank if the current password is blank or all three new
					// passwords are blank. Example: current "x", new admin "", user "", public "",
					// G6 "", JSON password "Ab1!abcd" is not blank, so the run continues.
					if((textCurrPass.getText().replaceAll(" ", "").equals("") || (textNewAdmin.getText().replaceAll(" ", "").equals("") && textNewUser.getText().replaceAll(" ", "").equals("") && textNewPublic.getText().replaceAll(" ", "").equals(""))) 
							&& textNewG6Admin.getText().replaceAll(" ", "").equals("") && textNewJsonUserPass.getText().replaceAll(" ", "").equals("")) {
						MessageBox mb = new MessageBox(sShell, SWT.ICON_WARNING);
						mb.setMessage(al.bundle.getString("info.txt726_10") + ".\n" + al.bundle.getString("info.txt726_11") + ".");
						mb.open();
						return;
					}
					// One-element array so the worker's inner classes can replace the prompt. A
					// prompt read from one device stays in place for the later devices of the same
					// run.
					final String[] prompt = {"Console#"};
					// Snapshots every field on the UI thread, because the worker must not read
					// widgets directly. These raw values (not space-stripped) are what get sent.
					final String currentAdmin = textCurrPass.getText();
					final String newAdmin = textNewAdmin.getText();
					final String newUsr = textNewUser.getText();
					final String newPublic = textNewPublic.getText();
					final String newAdminRetyped = textNewAdminRetype.getText();
					final String newUsrRetyped = textNewUserRetype.getText();
					final String newPublicRetyped = textNewPublicRetype.getText();
					final String newG6Admin = textNewG6Admin.getText();
					final String newG6AdminRetyped = textNewG6AdminRetype.getText();
                    final String jsonUser = textJsonUserName.getText();
                    final String jsonUserPassword = textNewJsonUserPass.getText();
                    final String jsonUserPasswordRetyped = textNewJsonUserPassRetype.getText();
					// All five new/retype pairs must match exactly; two empty fields count as a
					// match. Otherwise the warning at the else branch lists the mismatches.
					if(newAdmin.equals(newAdminRetyped) && newUsr.equals(newUsrRetyped) && newPublic.equals(newPublicRetyped) && newG6Admin.equals(newG6AdminRetyped) && jsonUserPassword.equals(jsonUserPasswordRetyped)) {
						ArrayList<DevicesLogicTree.TreeNode> childDeviceNodesList = new ArrayList<DevicesLogicTree.TreeNode>();
						// In group mode, nodes are collected only when exactly one live tree item
						// is selected and it carries "node" data. Otherwise the list stays empty,
						// the loop does nothing, and the finish message still appears.
						if (device == null) {
							if(nmpTree.getSelection() != null && nmpTree.getSelectionCount() == 1 && nmpTree.getSelection()[0] != null && !nmpTree.getSelection()[0].isDisposed() && nmpTree.getSelection()[0].getData("node") != null) {
								((DevicesLogicTree.TreeNode)nmpTree.getSelection()[0].getData("node")).getChildDeviceNodesList(childDeviceNodesList);
							}
						}else {
							// Single-device mode targets only the given device's tree node.
							childDeviceNodesList.add((DevicesLogicTree.TreeNode) device.getTreeNode());
						}
					
						// Device calls block, so they run here off the UI thread. Each widget
						// update is marshalled back with syncExec, which waits for the UI thread
						// before the worker continues.
						thread = new Thread() {
							@Override
							public void run() {
								// Switches Apply into abort mode and locks Close plus the five
								// telnet password fields for the length of the run.
								Display.getDefault().syncExec(new Runnable() {
									@Override
									public void run() {
										buttonOk.setText(al.bundle.getString("info.txt205"));
										buttonExit.setEnabled(false);
										textCurrPass.setEnabled(false);
										textNewAdmin.setEnabled(false);
										textNewAdminRetype.setEnabled(false);
										textNewUser.setEnabled(false);
										textNewUserRetype.setEnabled(false);
										// Example: three collected nodes give maximum 3, and each
										// handled device advances the bar by one.
										progressBar.setMaximum(childDeviceNodesList.size());
										progressBar.setSelection(0);
									}
								});
								// Processes nodes in order. Nodes whose device object is null are
								// skipped without a log line or a progress step.
								for(int i = 0; i < childDeviceNodesList.size(); i++) {
									DevicesLogicTree.TreeNode node = childDeviceNodesList.get(i);
									DeviceObject devObject = node.getDeviceObject();
									if(devObject != null) {
										// Only devices in RW management mode are touched; any
										// other mode gets a READ-ONLY log line.
										if(devObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
											final String switchAddress = devObject.getDeviceAddress();
											// online G5 devices are handled via telnet, online G6 devices via XML, the rest via the JSON API
											if(!((devObject.getDeviceType() == 100 || devObject.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || devObject.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) && devObject.getDeviceStatus() == 3) && 
											   !((devObject.getDeviceType() == 110 || devObject.getDeviceType() == 115) && devObject.getDeviceStatus() == 3)) {
												// Reached for devices outside both type groups
												// tested above (or with a status other than 3).
												// Types 112, 113, 114, 116 and 117 with status 3
												// take the JSON path; every other device only gets
												// the "not available or not supported" line.
												if(!((devObject.getDeviceType() == 112 || devObject.getDeviceType() == 113 || devObject.getDeviceType() == 114 || devObject.getDeviceType() == 116 || devObject.getDeviceType() == 117) && devObject.getDeviceStatus() == 3)) {
													Display.getDefault().syncExec(new Runnable() {
														@Override
														public void run() {
															if(!sShell.isDisposed()) {
																TableItem ti = new TableItem(tableLog, SWT.NONE);
																ti.setText(formatter.format(System.currentTimeMillis()) + " - " + switchAddress + " : device not available or not supported by this tool");
																Logic.WriteToFile(switchAddress + " : device not available or not supported by this tool", ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
																tableLog.showItem(ti);
															}
														}
													});
												}else {
                                                    // The JSON change runs only when both the user name
                                                    // and the new password are non-empty. Otherwise this
                                                    // device gets no log line at all.
                                                    if (!jsonUser.equals("") && !jsonUserPassword.equals("")) {
                                                        boolean test = JsonApiActions.getJsonApiActions(devObject).changePassword(StaticJsonApiUrls.getStaticJsonApiUrls(devObject).api_url_user_password_change,
                                                                StaticJsonApiUrls.getStaticJsonApiUrls(devObject).action_user_password_json_body, jsonUser, jsonUserPassword);
                                                        if (test) {
                                                            // The stored session password is replaced only when
                                                            // the changed account is the one the session logs in
                                                            // with. Only then is saveConfig called, and its
                                                            // result becomes the reported outcome. For any other
                                                            // account, changePassword's result alone is
                                                            // reported.
                                                            if (devObject.getSecuredSessionUserNameG6().equals(jsonUser)) {
                                                                devObject.setSecuredSessionUserPasswordG6(jsonUserPassword);
                                                                test = JsonApiActions.getJsonApiActions(devObject).saveConfig();
                                                            }
                                                        }
                                                        // Copied to a final local so the syncExec runnable
                                                        // can capture it.
                                                        final boolean testFin = test;
                                                        Display.getDefault().syncExec(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (!sShell.isDisposed()) {
                                                                    TableItem ti = new TableItem(tableLog, SWT.NONE);
                                                                    ti.setText(formatter.format(System.currentTimeMillis()) + " - " + switchAddress + " : " + (testFin ? "Password changed" : "Password not changed"));
                                                                    tableLog.showItem(ti);
                                                                    Logic.WriteToFile(switchAddress + " : " + (testFin ? "Password changed" : "Password not changed"), ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
											}else {
												// Types 110 and 115 with status 3 go through the XML
												// action, and only when a new G6 admin password was
												// entered.
												if((devObject.getDeviceType() == 110 || devObject.getDeviceType() == 115) && devObject.getDeviceStatus() == 3) {
													if(!newG6Admin.equals("")) {
														// Action parameters are fixed apart from p4, which
														// carries the new password for the "admin" account.
														HashMap<String, String> parameters = new HashMap<String, String>();
														parameters.put("p1", "iaction");
														parameters.put("p2", "access.user.enter_password");
														parameters.put("p3", "admin");
														parameters.put("p4", newG6Admin);
														G6Actions action = new G6Actions(devObject);
														final G6XmlResponse response = action.fireAction(parameters);
														// Success is taken as a response code equal to the
														// new password's length. Example: "Secret12" has
														// length 8, so code 8 counts as changed and the
														// stored session password is updated. Any other code
														// logs the response message.
														if(response.getResponseCode() == newG6Admin.length())
															devObject.setSecuredSessionUserPasswordG6(newG6Admin);
														Display.getDefault().syncExec(new Runnable() {
															@Override
															public void run() {
																if(!sShell.isDisposed()) {
																	TableItem ti = new TableItem(tableLog, SWT.NONE);
																	ti.setText(formatter.format(System.currentTimeMillis()) + " - " + switchAddress + " : " + (response.getResponseCode() == newG6Admin.length() ? "Password changed" : ("Password not changed: " + response.getResponseMessage())));
																	tableLog.showItem(ti);
																	Logic.WriteToFile(switchAddress + " : " + (response.getResponseCode() == newG6Admin.length() ? "Password changed" : ("Password not changed: " + response.getResponseMessage())), ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
																}
															}
														});
													}
												}else {
													// Remaining case: types 100, SNMP_CONV_12_NEW or
													// SNMP_CONV_24_NEW with status 3, changed over
													// telnet either locally or through the server.
													Display.getDefault().syncExec(new Runnable() {
														@Override
														public void run() {
															if(!sShell.isDisposed()) {
																TableItem ti = new TableItem(tableLog, SWT.NONE);
																ti.setText(formatter.format(System.currentTimeMillis()) + " - " + switchAddress + " : Processing...");
																tableLog.showItem(ti);
																Logic.WriteToFile(switchAddress + " : Processing...", ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
															}
														}
													});
													
													// In client mode the telnet work is delegated to the
													// server's device object, and each returned message
													// becomes one log line. A null result is logged as
													// an error. Exceptions in this branch add no log
													// line.
													if(al.nmpClientMode) {
														try {
															ServerDevice remoteDevice = ClientCommands.getClientCommands().getRemoteDevice();
															if(remoteDevice != null) {
																// The server receives the current and all three new
																// passwords in one call, including empty ones.
																final ArrayList<String> results = remoteDevice.changeDeviceTelnetPasswords(switchAddress, currentAdmin, newAdmin, newUsr, newPublic);
																if(results != null) {
																	Display.getDefault().syncExec(new Runnable() {
																		@Override
																		public void run() {
																			if(!sShell.isDisposed()) {
																				for(String message : results) {
																					TableItem ti = new TableItem(tableLog, SWT.NONE);
																					ti.setText(formatter.format(System.currentTimeMillis()) + " - " + message);
																					Logic.WriteToFile(message, ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
																					tableLog.showItem(ti);
																				}
																			}
																		}
																	});
																}else {
																	Display.getDefault().syncExec(new Runnable() {
																		@Override
																		public void run() {
																			if(!sShell.isDisposed()) {
																				TableItem ti = new TableItem(tableLog, SWT.NONE);
																				ti.setText(formatter.format(System.currentTimeMillis()) + " - " + switchAddress + " : error, passwords not changed");
																				Logic.WriteToFile(switchAddress + " : error, passwords not changed", ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
																				tableLog.showItem(ti);
																			}
																		}
																	});
																}
															}
														} catch (Exception e1) {
														}
													}else {
														// Local telnet session: connect, log in with the
														// current admin password, send one command per
														// non-empty new password, save, log out.
														try {
															TelnetOperations telnet = new TelnetOperations();
															// The connect reply is logged even when the
															// connection then turns out not to be usable.
															final String message = telnet.connect(switchAddress);
															Display.getDefault().syncExec(new Runnable() {
																@Override
																public void run() {
																	if(!sShell.isDisposed() && message != null) {
																		TableItem ti = new TableItem(tableLog, SWT.NONE); 
																		// The prompt text is removed and line breaks become
																		// spaces so the reply fits on one log row.
																		// replaceAll treats the prompt as a regular
																		// expression.
																		ti.setText(formatter.format(System.currentTimeMillis()) + " - " + switchAddress + " : " + message.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' '));
																		tableLog.showItem(ti);
																		Logic.WriteToFile(switchAddress + " : " + message.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' '), ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
																	}
																}
															});
															// Without a connection, only the connect message is
															// logged and the device ends with the separator
															// line.
															if(telnet.getConnection()) {
																// Type 100 devices report their console prompt
																// through getUdpData("M", "CONSP"). An empty answer
																// keeps the current prompt.
																if(devObject.getDeviceType() == 100) {
																	String tmp = devObject.getUdpData("M", "CONSP");
																	if(!tmp.equals(""))
																		prompt[0] = tmp;
																}else if(devObject.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || devObject.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) {
																	// these converter types keep the default prompt
																}
																telnet.setTelnetPrompt(prompt[0]);
																// The prompt must be set before login so the session
																// knows what to wait for. A false result logs the
																// "not logged in" line and skips every command.
																boolean loginTest = telnet.loginUserSwitch(currentAdmin, "login incorrect!");
																if(loginTest) {
																	if(!newAdmin.equals("")) {
																		// Each sendCommand reply is logged through the same
																		// cleanup as the connect reply, plus removal of
																		// terminal formatting codes.
																		final String message1 = telnet.sendCommand("set password admin " + newAdmin);
																		Display.getDefault().syncExec(new Runnable() {
																			@Override
																			public void run() {
																				if(!sShell.isDisposed() && message1 != null) {
																					TableItem ti = new TableItem(tableLog, SWT.NONE); 
																					ti.setText(formatter.format(System.currentTimeMillis()) + " - " + switchAddress + " : " + message1.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' ').replace((char)Integer.parseInt("1b", 16), ' ').replace('[', ' ').replaceAll("1m", "").replaceAll("0m", "").replaceAll("10m", ""));
																					tableLog.showItem(ti);
																					Logic.WriteToFile(switchAddress + " : " + message1.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' ').replace((char)Integer.parseInt("1b", 16), ' ').replace('[', ' ').replaceAll("1m", "").replaceAll("0m", "").replaceAll("10m", ""), ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
																				}
																			}
																		});	
																	}	
																	if(!newUsr.equals("")) {
																		final String message2 = telnet.sendCommand("set password user " + newUsr);
																		Display.getDefault().syncExec(new Runnable() {
																			@Override
																			public void run() {
																				if(!sShell.isDisposed() && message2 != null) {
																					TableItem ti = new TableItem(tableLog, SWT.NONE); 
																					ti.setText(formatter.format(System.currentTimeMillis()) + " - " + switchAddress + " : " + message2.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' ').replace((char)Integer.parseInt("1b", 16), ' ').replace('[', ' ').replaceAll("1m", "").replaceAll("0m", "").replaceAll("10m", ""));
																					tableLog.showItem(ti);
																					Logic.WriteToFile(switchAddress + " : " + message2.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' ').replace((char)Integer.parseInt("1b", 16), ' ').replace('[', ' ').replaceAll("1m", "").replaceAll("0m", "").replaceAll("10m", ""), ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
																				}
																			}
																		});
																	}
																	if(!newPublic.equals("")) {
																		final String message2 = telnet.sendCommand("set password public " + newPublic);
																		Display.getDefault().syncExec(new Runnable() {
																			@Override
																			public void run() {
																				if(!sShell.isDisposed() && message2 != null) {
																					TableItem ti = new TableItem(tableLog, SWT.NONE); 
																					ti.setText(formatter.format(System.currentTimeMillis()) + " - " + switchAddress + " : " + message2.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' ').replace((char)Integer.parseInt("1b", 16), ' ').replace('[', ' ').replaceAll("1m", "").replaceAll("0m", "").replaceAll("10m", ""));
																					tableLog.showItem(ti);
																					Logic.WriteToFile(switchAddress + " : " + message2.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' ').replace((char)Integer.parseInt("1b", 16), ' ').replace('[', ' ').replaceAll("1m", "").replaceAll("0m", "").replaceAll("10m", ""), ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
																				}
																			}
																		});
																	}
																	// Settings are saved only when at least one set
																	// password command was sent. A login with all three
																	// new fields empty just logs out.
																	if(!newAdmin.equals("") || !newUsr.equals("") || !newPublic.equals("")) {
																		final String message3 = telnet.sendCommand("save settings");
																		Display.getDefault().syncExec(new Runnable() {
																			@Override
																			public void run() {
																				if(!sShell.isDisposed() && message3 != null) {
																					TableItem ti = new TableItem(tableLog, SWT.NONE); 
																					ti.setText(formatter.format(System.currentTimeMillis()) + " - " + switchAddress + " : " + message3.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' ').replace((char)Integer.parseInt("1b", 16), ' ').replace('[', ' ').replaceAll("1m", "").replaceAll("0m", "").replaceAll("10m", ""));
																					tableLog.showItem(ti);
																					Logic.WriteToFile(switchAddress + " : " + message3.replaceAll(prompt[0], "").replace('\n', ' ').replace('\r', ' ').replace((char)Integer.parseInt("1b", 16), ' ').replace('[', ' ').replaceAll("1m", "").replaceAll("0m", "").replaceAll("10m", ""), ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
																				}
																			}
																		});
																	}
																	// The logout reply is not logged. The disconnect
																	// happens only on the successful-login path.
																	telnet.sendCommand("logout");
																	telnet.disconnect();
																}else {
																	// A failed login leaves the telnet session without
																	// the logout and disconnect calls made on the
																	// success path.
																	Display.getDefault().syncExec(new Runnable() {
																		@Override
																		public void run() {
																			if(!sShell.isDisposed()) {
																				TableItem ti = new TableItem(tableLog, SWT.NONE);
																				ti.setText(formatter.format(System.currentTimeMillis()) + " - " + switchAddress + " : admin password incorrect - not logged in");
																				Logic.WriteToFile(switchAddress + " : admin password incorrect - not logged in", ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
																				tableLog.showItem(ti);
																			}
																		}
																	});
																}
															}
														} catch (Exception e1) {
															// Exceptions from the local telnet path go to the
															// debug log only, not to the run log table.
															NmpLogManager.getLogManager().debugLog(e1);
														} 
													}
													// A separator row follows each telnet device,
													// whatever the outcome, so the log of one device is
													// visually grouped.
													Display.getDefault().syncExec(new Runnable() {
														@Override
														public void run() {
															if(!sShell.isDisposed()) {
																TableItem ti = new TableItem(tableLog, SWT.SEPARATOR); 
																tableLog.showItem(ti);
															}
														}
													});
												}
											}
										}else {
											// Uses the address from the device object, since
											// switchAddress is only assigned for RW devices.
											Display.getDefault().syncExec(new Runnable() {
												@Override
												public void run() {
													if(!sShell.isDisposed()) {
														TableItem ti = new TableItem(tableLog, SWT.NONE);
														ti.setText(formatter.format(System.currentTimeMillis()) + " - " + devObject.getDeviceAddress() + " : READ-ONLY device");
														Logic.WriteToFile(devObject.getDeviceAddress() + " : READ-ONLY device", ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/log.txt");
														tableLog.showItem(ti);
													}
												}
											});
										}
									
										// The progress step runs after every non-null device
										// object, whichever path it took.
										Display.getDefault().syncExec(new Runnable() {
											@Override
											public void run() {
												if(!sShell.isDisposed()) {
													progressBar.setSelection(progressBar.getSelection() + 1);
												}									
											}
										});
										// The abort is checked only between devices, so the
										// current device finishes first. The flag is reset so the
										// next run starts clean.
										if(breakProcess) {
											breakProcess = false;
											break;
										}
									}
								}
								
								// Restores the Apply label, re-enables Close and the same five
								// fields locked at the start, then reports where log.txt lives.
								// All of this is skipped if the shell is already disposed.
								Display.getDefault().syncExec(new Runnable() {
									@Override
									public void run() {
										if(!sShell.isDisposed()) {
											buttonOk.setText(al.bundle.getString("global.buttonApply"));
											buttonOk.setEnabled(true);
											buttonExit.setEnabled(true);
											textCurrPass.setEnabled(true);
											textNewAdmin.setEnabled(true);
											textNewUser.setEnabled(true);
											textNewAdminRetype.setEnabled(true);
											textNewUserRetype.setEnabled(true);
											// Forces a full bar even when the run was aborted or
											// some nodes were skipped.
											progressBar.setSelection(progressBar.getMaximum());
											MessageBox mb = new MessageBox(sShell, SWT.ICON_INFORMATION);
											mb.setMessage(al.bundle.getString("info.txt726_9") + " " + ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "\\log.txt");
											mb.open();
										}
									}
								});
							}
						};
						thread.start();
					}else {
						// Builds one warning that lists which pairs differ. A mismatch in either
						// the telnet admin pair or the G6 admin pair adds the same line.
						String message = al.bundle.getString("message.editPassword");
						if(!newAdmin.equals(newAdminRetyped) || !newG6Admin.equals(newG6AdminRetyped))
							message += "\n - " + al.bundle.getString("config.txt39");
						if(!newUsr.equals(newUsrRetyped))
							message+= "\n - " + al.bundle.getString("config.txt40");
						if(!newPublic.equals(newPublicRetyped))
							message+= "\n - " + al.bundle.getString("retypeError.publicPasswordsDifferent");
						MessageBox mb = new MessageBox(sShell, SWT.ICON_WARNING);
						mb.setMessage(message);
						mb.open();
					}
				}else {
					// Runs only while a worker is active. Answering yes sets the flag; the worker
					// stops after the device it is working on.
					int response = MsgBox.displayBox(sShell, SWT.YES | SWT.NO | SWT.ICON_QUESTION, al.bundle.getString("info.txt725"), al.bundle.getString("devicePasswordChanger.abortTaskQuestion"));
					if(response == SWT.YES) {
						breakProcess = true;
					}
				}
			}
		});
		
		buttonExit = new Button(sShell, SWT.NONE);
		buttonExit.setText(al.bundle.getString("global.buttonClose"));
		buttonExit.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		buttonExit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Closing disposes the shell, which ends the event loop in the constructor so it
				// returns.
				sShell.close();
			}
		});
		// Aligns with the parent horizontally and puts the dialog 20 pixels from the top of the
		// screen.
		if(parentShell != null)
			sShell.setLocation(parentShell.getLocation().x, 20);
		// Uses the size GuiActions computes for this shell. When it returns null, the shell falls
		// back to its packed size.
		Point windowSize = GuiActions.calculateWindowSize(sShell);
		if(windowSize == null) sShell.pack();
		else sShell.setSize(windowSize);
	}
	
	/**
	 * Fills the top info box with localized help text. The extra lines are shown only in group
	 * mode, when the tree is present.
	 */
	private void createInfo() {
		groupInfo = new Group(container, SWT.NONE);
		groupInfo.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		groupInfo.setLayout(new FillLayout());
		Label l = new Label(groupInfo, SWT.NONE);
		if(device == null) {
			l.setText(al.bundle.getString("info.txt726_1") + " (" + al.bundle.getString("info.txt726_2") + ").\n" + al.bundle.getString("info.txt726_3") + 
					"\n" + al.bundle.getString("info.txt726_4") + " " + al.bundle.getString("info.txt726_5"));	
		}else {
			l.setText(al.bundle.getString("info.txt726_1") + " (" + al.bundle.getString("info.txt726_2") + ").\n" + al.bundle.getString("info.txt726_3"));
		}
	}
	
	/**
	 * Single-selection tree filled from the device list's root nodes. The Apply handler expects
	 * the selected item to carry a "node" data entry holding a DevicesLogicTree.TreeNode.
	 */
	private void createTreeGroup() {
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
		gd.heightHint = 150;
		nmpTree = new Tree(container, SWT.SINGLE | SWT.BORDER);
		nmpTree.setLayoutData(gd);
		GuiActions.getGuiActionsInstance().createGroupsTree(DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList(), nmpTree);
	}
	
	/**
	 * Four equal columns put the G6 admin label, field, retype label and retype field on one row.
	 * Both text fields are password-masked.
	 */
	private void createXmlGroup() {
		GridLayout grpGl = new GridLayout(4, true);
		grpGl.horizontalSpacing = 15;
		group = new Group(container, SWT.NONE);
		group.setLayout(grpGl);
		group.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		group.setText(al.bundle.getString("deviceFamily.msG6Switches"));
		
		Label label = new Label(group, SWT.NONE);
		label.setText(al.bundle.getString("info.txt726_7") + ":");
		GridData gd = new GridData();
		gd.widthHint = 180;
		textNewG6Admin = new Text(group, SWT.BORDER | SWT.PASSWORD);
		textNewG6Admin.setLayoutData(gd);
		
		label = new Label(group, SWT.NONE);
		label.setText(al.bundle.getString("config.txt3") + ":");
		gd = new GridData();
		gd.widthHint = 180;
		textNewG6AdminRetype = new Text(group, SWT.BORDER | SWT.PASSWORD);
		textNewG6AdminRetype.setLayoutData(gd);
		
	}
	
	/**
	 * Six unequal columns put the user name, new password and retype (each with its label) on a
	 * single row.
	 */
	private void createJsonGroup() {
		GridLayout grpGl = new GridLayout(6, false);
		grpGl.horizontalSpacing = 15;
		group = new Group(container, SWT.NONE);
		group.setLayout(grpGl);
		group.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		group.setText(al.bundle.getString("deviceFamily.msG7Switches") + "/" + al.bundle.getString("deviceFamily.msG6sSwitches"));
		
		Label label = new Label(group, SWT.NONE);
		label.setText(al.bundle.getString("accessLevel.user") + ":");
		GridData gd = new GridData();
		gd.widthHint = 120;
		textJsonUserName = new Text(group, SWT.BORDER);
		textJsonUserName.setLayoutData(gd);
		
		label = new Label(group, SWT.NONE);
		label.setText(al.bundle.getString("info.txt726_8") + ":");
		gd = new GridData();
		gd.widthHint = 120;
		textNewJsonUserPass = new Text(group, SWT.BORDER | SWT.PASSWORD);
		textNewJsonUserPass.setLayoutData(gd);
		// Checks the new JSON password when focus leaves the field. It only shows an error dialog;
		// it does not clear the field or block Apply. An empty field is not checked.
		textNewJsonUserPass.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                String newValue = textNewJsonUserPass.getText();
                if (!newValue.isEmpty()) {
                    if (newValue.length() >= 8 && newValue.length() <= 32) {
                        try {
                            // Needs at least one lowercase letter, one uppercase letter, one digit
                            // and one of @$!%*?&, and no other characters. Example: "Abcdef1!"
                            // passes; "abcdef12" fails, with no uppercase letter and no special
                            // character.
                            boolean regExpTest = newValue.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[@$!%*?&])[A-Za-z0-9@$!%*?&]{8,32}$");
                            if (!regExpTest) {
                                MessageDialog.openError(textNewJsonUserPass.getShell(), textNewJsonUserPass.getShell().getText(), "Text must match: ^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[@$!%*?&])[A-Za-z0-9@$!%*?&]{8,32}$");
                            }
                        } catch (Exception ex) {
                            NmpLogManager.getLogManager().debugLog(ex);
                        }
                    } else {
                        // Lengths outside 8 to 32 get this message before the pattern is tried.
                        // Example: "Ab1!" (length 4) lands here.
                        MessageDialog.openError(textNewJsonUserPass.getShell(), textNewJsonUserPass.getShell().getText(), "Wrong text length {8,32}");
                    }
                }
            }
        });
		
		label = new Label(group, SWT.NONE);
		label.setText(al.bundle.getString("config.txt5") + ":");
		gd = new GridData();
		gd.widthHint = 120;
		textNewJsonUserPassRetype = new Text(group, SWT.BORDER | SWT.PASSWORD);
		textNewJsonUserPassRetype.setLayoutData(gd);
		
	}
	
	/**
	 * Builds the telnet input group: the current admin password, then new/retype pairs for admin,
	 * user and public. Each pair fills one four-column row.
	 */
	private void createUdpGroup() {
		GridLayout grpGl = new GridLayout(4, true);
		grpGl.horizontalSpacing = 15;
		group = new Group(container, SWT.NONE);
		group.setLayout(grpGl);
		group.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		group.setText(al.bundle.getString("deviceFamily.msG5Switches"));
		
		Label label = new Label(group, SWT.NONE);
		label.setText(al.bundle.getString("info.txt726_6") + ":");
		GridData gd = new GridData();
		gd.widthHint = 180;
		// Spanning three columns makes the current-password row end here, so the new/retype pairs
		// start on fresh rows.
		gd.horizontalSpan = 3;
		textCurrPass = new Text(group, SWT.BORDER | SWT.PASSWORD);
		textCurrPass.setLayoutData(gd);
		
		label = new Label(group, SWT.NONE);
		label.setText(al.bundle.getString("info.txt726_7") + ":");
		gd = new GridData();
		gd.widthHint = 180;
		textNewAdmin = new Text(group, SWT.BORDER | SWT.PASSWORD);
		textNewAdmin.setLayoutData(gd);
		
		label = new Label(group, SWT.NONE);
		label.setText(al.bundle.getString("config.txt3") + ":");
		gd = new GridData();
		gd.widthHint = 180;
		textNewAdminRetype = new Text(group, SWT.BORDER | SWT.PASSWORD);
		textNewAdminRetype.setLayoutData(gd);
		
		label = new Label(group, SWT.NONE);
		label.setText(al.bundle.getString("info.txt726_8") + ":");
		gd = new GridData();
		gd.widthHint = 180;
		textNewUser = new Text(group, SWT.BORDER | SWT.PASSWORD);
		textNewUser.setLayoutData(gd);
		
		label = new Label(group, SWT.NONE);
		label.setText(al.bundle.getString("config.txt5") + ":");
		gd = new GridData();
		gd.widthHint = 180;
		textNewUserRetype = new Text(group, SWT.BORDER | SWT.PASSWORD);
		textNewUserRetype.setLayoutData(gd);
		
		label = new Label(group, SWT.NONE);
		label.setText(al.bundle.getString("password.newPublicPassword") + ":");
		gd = new GridData();
		gd.widthHint = 180;
		textNewPublic = new Text(group, SWT.BORDER | SWT.PASSWORD);
		textNewPublic.setLayoutData(gd);
		
		label = new Label(group, SWT.NONE);
		label.setText(al.bundle.getString("password.newPublicPasswordRetype") + ":");
		gd = new GridData();
		gd.widthHint = 180;
		textNewPublicRetype = new Text(group, SWT.BORDER | SWT.PASSWORD);
		textNewPublicRetype.setLayoutData(gd);
	}
}
