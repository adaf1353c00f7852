/*
 * Builds a modal SWT dialog that registers or unregisters the server as a Windows service through
 * the WinRun4J launcher executable. The constructor sets the service identity. It picks the JVM
 * DLL path from the package specification version, reads the host name as the default domain, and
 * switches between NMP and SBM names depending on which server jar is in the working directory.
 * The install and uninstall buttons each write the service ini file with writeIniFile first, then
 * run the launcher with a register or unregister switch. The launcher's output is streamed into
 * the dialog's log table through logMessage. After the launcher finishes, install rewrites the ini
 * file once more without the password.
 */
package com.selvevio.client_server.server.launcher;

import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.Versionization;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.InetAddress;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * This class is used to manage the Server as a windows service.
 * It handle the configuration, installation and uninstallation of the program
 * as a Windows service.
 * 
 * Actually the program is based in WinRun4J Project to execute the Java program
 * as a windows service.
 * 
 */
public class ServerServiceController {
	
	/**
	 * All paths are built from the working directory, so the jars, the JRE and the launcher
	 * executable are expected next to the directory the server was started from.
	 */
	private String currentDir = System.getProperty("user.dir");
	private String fileSeparator = System.getProperty("file.separator");
	private String lineSeparator = System.getProperty("line.separator");
	
	/**
	 * By default the JVM DLL is taken from the JRE's client folder; the constructor may replace
	 * this path.
	 */
	private String jvmDllPath = currentDir+fileSeparator+"jre"+fileSeparator+"bin"+fileSeparator+"client"+fileSeparator+"jvm.dll";
	
	/**
	 * These defaults describe the NMP server. The constructor overwrites them with the same NMP
	 * values, or with SBM values when only the SBM jar exists. The launcher executable and the ini
	 * file are both named after serviceId, e.g. NmpServerService.exe and NmpServerService.ini.
	 */
	private String serviceId = "NmpServerService";
	private String serviceName = Versionization.getBrandingData("company")+" NMP Server Service";
	private String serviceDescription = Versionization.getBrandingData("company")+" Network Management Platform Server Service";
	private String exeServiceController = serviceId+".exe";
	private String serverJarFile = "NMPServer.jar";
	
	/**
	 * Holds the local machine's host name, offered as the default domain; it stays empty when the
	 * lookup fails.
	 */
	private String userDomain = ""; 
	
	public ServerServiceController () {
		try {
			// A specification version of exactly "32" selects the client JVM folder. Any other
			// non-null value selects server, and a null version keeps the client default.
			if (ServerServiceController.class.getPackage().getSpecificationVersion() != null)
				jvmDllPath = currentDir+fileSeparator+"jre"+fileSeparator+"bin"+fileSeparator+(ServerServiceController.class.getPackage().getSpecificationVersion().equals("32")?"client":"server")+fileSeparator+"jvm.dll";
			// If the host lookup throws, the catch below runs before the jar checks, so the NMP
			// defaults from the field initialisers stay in place.
			InetAddress localaddr = InetAddress.getLocalHost();
			userDomain = localaddr.getHostName();
			
			File nmps = new File(currentDir+fileSeparator+"NMPServer.jar");
			File sbms = new File(currentDir+fileSeparator+"SBMServer.jar");
			
			// Prefer the NMP server jar, fall back to the SBM server jar
			if (nmps.exists()) {
				serviceId = "NmpServerService";
				serviceName = Versionization.getBrandingData("company")+" NMP Server Service";
				serviceDescription = Versionization.getBrandingData("company")+" Network Management Platform Server Service";
				exeServiceController = serviceId+".exe";
				serverJarFile = "NMPServer.jar";
			} else if (sbms.exists()) {
				serviceId = "SbmServerService";
				serviceName = Versionization.getBrandingData("company")+" SBM Server Service";
				serviceDescription = Versionization.getBrandingData("company")+" Smart Building Management Server Service";
				exeServiceController = serviceId+".exe";
				serverJarFile = "SBMServer.jar";				
			}
		} catch (Exception e) {
			userDomain = "";
		}
	}
	/**
	 * Both are set only when the dialog opens, and logMessage discards messages while logTable is
	 * null.
	 */
	private Shell toolShell = null;
	private Table logTable = null;
	
	public void openServiceControllerWindow (Shell parentShell) {
		
		// Only OK goes on to build the dialog; any other response returns without creating a
		// shell.
		int response =MsgBox.displayBox(parentShell, SWT.ICON_INFORMATION | SWT.OK | SWT.CANCEL, serviceName+" Control", "In order to install/uninstall "+serviceName+" You must start server as System Administrator.\nProceed if server is started from System Administrator account or cancel and restart server with System Administrator rights.");
		
		if (response == SWT.OK) {
			
		toolShell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		toolShell.setText(serviceName+" Control");
		// The layout has two equal columns, with labels on the left and inputs on the right.
		// Full-width rows span both columns.
		toolShell.setLayout(new GridLayout(2,true));
		Text t = new Text(toolShell, SWT.MULTI);
		t.setBackground(t.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		t.setText("If the "+serviceName+" was installed, Windows \"net\" command can be used to control the service.\n" +
			"- net start "+serviceId+" (to start service)\n" +
			"- net stop "+serviceId+" (to stop service)\n\n" +
			"Service is installed with \"auto\" start type. To configure service use Windows Service tool (Control Panel\\Administrative tool\\Services).\n\n" +
			"Server should be configured before starting the service.\n" +
			"In other case Server service will start with default settings.");
		t.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
		
		new Label(toolShell, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2,1));
		
		Label l = new Label(toolShell, SWT.NONE);
				l.setText("Local user account:");
				l.setLayoutData(new GridData());
		Button btLocalUser = new Button(toolShell, SWT.CHECK);
				GridData gd = new GridData(GridData.CENTER, GridData.CENTER, true, false);
						 gd.widthHint = 150;
				btLocalUser.setLayoutData(gd);
		l = new Label(toolShell, SWT.NONE);
				l.setText("User specified to execute the service:");
				l.setLayoutData(new GridData());
		// The user field is always disabled and filled with the current OS user name, so the
		// service account is always the account running the server.
		final Text userTxt = new Text(toolShell, SWT.BORDER);
				userTxt.setEnabled(false);
				userTxt.setText(System.getProperty("user.name"));
				gd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
					 gd.widthHint = 150;
				userTxt.setLayoutData(gd);
					 		
		l = new Label(toolShell, SWT.NONE);
				l.setText("Specified user password:");
				l.setLayoutData(new GridData());
		final Text userPass = new Text(toolShell, SWT.BORDER |SWT.PASSWORD);
				gd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
					 gd.widthHint = 150;
				userPass.setLayoutData(gd);
				
		l = new Label(toolShell, SWT.NONE);
			l.setText("Specified user domain:");
			l.setLayoutData(new GridData());
		// This local variable shadows the field of the same name; the field only supplies the
		// initial text.
		final Text userDomain = new Text(toolShell, SWT.BORDER);
			userDomain.setText(this.userDomain);
			gd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
				 gd.widthHint = 150;
			userDomain.setLayoutData(gd);
			  	
		
		btLocalUser.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				userDomain.setEnabled(!btLocalUser.getSelection());
			}	
		});
			 	
		Button btInstallService = new Button(toolShell, SWT.PUSH);
		btInstallService.setText("Install "+serviceName);
		btInstallService.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false, 2, 1));
		
		btInstallService.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The domain text is passed even for a local account; writeIniFile uses it only
				// when localAccount is false.
				install_WinRun4JService(userTxt.getText(), userDomain.getText(),userPass.getText(), btLocalUser.getSelection());
			}
		});	
			
		new Label(toolShell, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2,1));
		
		Button btUnInstallService = new Button(toolShell, SWT.PUSH);
		btUnInstallService.setText("Uninstall "+serviceName);
		btUnInstallService.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false, 2, 1));
		
		btUnInstallService.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				uninstall_WinRun4JService();	
			}
		});		
		
		new Label(toolShell, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2,1));
		
		logTable = new Table(toolShell, SWT.BORDER);
		logTable.setLinesVisible(false);
		logTable.setHeaderVisible(false);
			gd = new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1);
					 gd.heightHint = 150;
			logTable.setLayoutData(gd);
			
		new Label(toolShell, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2,1));
			
		Button btCancel = new Button(toolShell, SWT.PUSH);
			btCancel.setText("Cancel");
			btCancel.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false, 2, 1));
			btCancel.addSelectionListener(new SelectionAdapter(){
				@Override
				public void widgetSelected(SelectionEvent e) {
					toolShell.close();
				}
			});
			
		toolShell.pack();
		
		toolShell.open();
		// Runs a nested event loop, so this method blocks until the dialog is closed, for example
		// by Cancel, which closes and disposes the shell.
		while (!toolShell.isDisposed()) {
			if (!toolShell.getDisplay().readAndDispatch())
				toolShell.getDisplay().sleep();
		}
	} else return;
	}
	
	private void install_WinRun4JService(String user, String domain, String password, boolean localAccount) {
		
		logMessage("Trying to install service");
		/*	Write down the Ini file */
		boolean status = writeIniFile(user, domain, password, localAccount);
			
		if (status) {	/* if properly written */
			/*	Register the service through the WinRun4J launcher */
			String[] commands = {exeServiceController, "--WinRun4J:RegisterService"};
			try {
				// The launcher reads the freshly written ini file with the same base name. Its
				// output lines are copied into the log table until the stream ends, and then the
				// process is awaited.
				Process p = Runtime.getRuntime().exec(commands);
				
				BufferedReader input = 
					    new BufferedReader
					      (new InputStreamReader(p.getInputStream()));
					    String line;

					    while ((line = input.readLine()) != null)
					    	logMessage(line);
	
					  p.waitFor();
					  input.close();
				
			} catch (Exception e) {
				// Launch or read failures go only to the debug log, not to the dialog table, and
				// they do not stop the ini rewrite below.
				NmpLogManager.getLogManager().debugLog(e);
			} 
			
			// Rewriting with a null password drops the service.password line and keeps the user
			// and all other settings.
			writeIniFile(user, domain, null, localAccount);
			
		} else return;
		
	}
	
	private void uninstall_WinRun4JService() {
		logMessage("Trying to uninstall service");
		/*	Write down the Ini file */
		boolean status = writeIniFile(null, null, null, false);
		if (status) {
			String[] commands = {exeServiceController, "--WinRun4J:UnregisterService"};
			try {
				Process p = Runtime.getRuntime().exec(commands);
				
				BufferedReader input = 
					    new BufferedReader
					      (new InputStreamReader(p.getInputStream()));
					    String line;

					    while ((line = input.readLine()) != null)
					    	logMessage(line);
					    	
					  p.waitFor();
					  input.close();
				
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			} 
		} else return;
	}
	
	/* Write the ini file to be used by WinRun4j  */
	private boolean writeIniFile(String user, String domain, String password,boolean localAccount)
	{
		try {
			
			// FileWriter truncates any existing ini file, and the relative name resolves against
			// the working directory. The method returns true only when every line was written; any
			// exception is shown in the table and yields false.
			BufferedWriter out = new BufferedWriter(new FileWriter(serviceId+".ini"));
			out.write("working.directory=.\\"+lineSeparator);
						
			out.write("classpath.1="+serverJarFile+lineSeparator);
			out.write("classpath.2=WinRun4J.jar"+lineSeparator);
			
			out.write("vm.location="+jvmDllPath+lineSeparator);
			
			out.write("arg.1=start"+lineSeparator);
			
			out.write("service.class=com.WinRun4JNmpServerService"+lineSeparator);
			out.write("service.id="+serviceId+lineSeparator);
			out.write("service.name="+serviceName+lineSeparator);
			out.write("service.description="+serviceDescription+lineSeparator);
			out.write("service.startup=auto"+lineSeparator);
			
			if (user != null) {
				// Example: user "admin" with domain "HOST1" gives "admin@HOST1", while with
				// localAccount the result is ".\admin".
				String userAccount = localAccount?".\\"+user:user+"@"+domain;
				out.write("service.user="+userAccount+lineSeparator);
			}
			
			// A null password leaves the password entry out of the file entirely.
			if (password != null && !password.equals(null))
				out.write("service.password="+password+lineSeparator);
			
			out.write("vmarg.1=-Xms256M"+lineSeparator);
			// 32-bit builds get a fixed 1024 MB maximum heap, and other builds cap the heap at 80
			// percent of physical memory.
			if (ReleaseInfo.getReleaseInfo().getCpuArchVersion().equals("32bit")) {
				out.write("vmarg.2=-Xmx1024M"+lineSeparator);
			} else {
				out.write("vmarg.2=-XX:MaxRAMPercentage=80"+lineSeparator);
			}
			out.write("vmarg.3=-XX:MinHeapFreeRatio=20"+lineSeparator);
			out.write("vmarg.4=-XX:MaxHeapFreeRatio=30"+lineSeparator);
			out.write("vmarg.5=-XX:+UseSerialGC"+lineSeparator);			
	            			
			out.write("vmarg.6=-javaagent:./lib/openEJB/openejb-javaagent-8.0.9.jar" +lineSeparator);			
			
			// One JKS file serves as both the key store and the trust store for the service JVM's
			// SSL connections.
			out.write("vmarg.7=-Djavax.net.ssl.keyStore=./resources/nmpclient.jks"+lineSeparator);
			out.write("vmarg.8=-Djavax.net.ssl.trustStore=./resources/nmpclient.jks"+lineSeparator);
			out.write("vmarg.9=-Djavax.net.ssl.keyStorePassword=KEYSTORE_PASSWORD_PLACEHOLDER"+lineSeparator);
			out.write("vmarg.10=-Djavax.net.ssl.trustStorePassword=KEYSTORE_PASSWORD_PLACEHOLDER"+lineSeparator);
			out.write("vmarg.11=-Djavax.net.ssl.keyStoreType=JKS"+lineSeparator);
			out.write("vmarg.12=-Djavax.net.ssl.trustStoreType=JKS"+lineSeparator);
			
			// The launcher log file name is the same whether the NMP or the SBM service is chosen.
			out.write("log="+"nmps"+"_service.log"+lineSeparator);
			out.write("log.level=info"+lineSeparator);
			out.write("log.overwrite=true"+lineSeparator);
			// This is the last entry, so it is written without a trailing line separator.
			out.write("log.roll.size=10");
			
			out.flush();
			out.close();
			
			return true;
			
		} catch (Exception ex) { 
			logMessage(ex.getMessage());
			return false;
		}
	}
	
	/**
	 * Appends a row to the log table and scrolls it into view; when no dialog is open, the message
	 * is discarded.
	 */
	private void logMessage(String message) { 
		if (logTable != null) {
			TableItem ti= new TableItem(logTable, SWT.NONE);
			ti.setText(message);
			logTable.showItem(ti);
		}
	}
	
}
