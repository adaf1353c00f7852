/*
 * Builds an SWT tool that asks for a root password, lists the devices under a chosen tree node
 * with a status column, and runs the lines of a chosen script file on each device over SSH.
 * initGui blocks on the password dialog and only builds the tool window once a password is
 * entered. The Start button points the rescue logger at the chosen log path and starts a
 * background thread. That thread opens one JSch session per entry in rescue_status_container and
 * runs each script line on its own exec channel. It reports progress through DeviceRescueStatus,
 * which pushes text and colour into the table row on the UI thread, while inProgress and the Start
 * button's enabled state track whether a run is active.
 */
package com.selvevio.tools.g6RescueTool;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class G6RescueTool
{
	/**
	 * Starts a JSch run without building any window, so shell and bt_start stay null and the null
	 * checks on them skip the widget updates.
	 */
	public static void main(String[] args)
	{
		G6RescueTool tool = new G6RescueTool();
		tool.startRescue_JSCH();
	}
	
	/**
	 * One JSch instance creates the sessions for every device.
	 */
	private JSch jsch = null;
	/**
	 * Keyed by device address; putting the same address twice keeps only the later status object,
	 * while the earlier table row stays and is never updated.
	 */
	private HashMap<String, DeviceRescueStatus> rescue_status_container = null;
	
	static Logger log = LogManager.getLogger(G6RescueTool.class.getName());
	
	public G6RescueTool()
	{
		jsch = new JSch();
		rescue_status_container = new HashMap<String, DeviceRescueStatus>();
	}
	
	/**
	 * passwordPrompt only returns after its dialog is disposed, and an empty password means Close
	 * was pressed, so no tool window is built.
	 */
	public void initGui(final Shell parentShell, TreeNode treeNode)
	{					
		passwordPrompt(parentShell);
		
		if(password.equals(""))
			return;
		
		createToolWindow(parentShell, treeNode);
	}

	/**
	 * Written by the prompt's buttons and read by both rescue paths; the empty string stands for
	 * no password given.
	 */
	private String password = "";
	/**
	 * Runs its own event loop until the dialog is disposed, which makes the prompt modal for
	 * initGui. Apply accepts only non-empty text and Close resets the field to empty. Closing
	 * through the title bar leaves whatever value the field already held.
	 */
	private void passwordPrompt(final Shell parenShell)
	{
		final Shell shell = new Shell(parenShell, SWT.DIALOG_TRIM | SWT.TOOL);
		shell.setLayout(new GridLayout(2, true));
		shell.setText("Password prompt");
		shell.setImage(parenShell.getImage());
		
		Label l = new Label(shell, SWT.NONE);
		l.setText("Enter 'root' password");
		
		GridData gd = new GridData();
		gd.widthHint = 100;
		final Text password_txt = new Text(shell, SWT.BORDER | SWT.PASSWORD | SWT.SINGLE);
		password_txt.setLayoutData(gd);
		
		Label l_fill = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
		l_fill.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		
		Button bt_apply = new Button(shell, SWT.PUSH);
		bt_apply.setText("Apply");
		bt_apply.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		bt_apply.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Empty input keeps the dialog open and only shows a warning, so Apply can never
				// store an empty password.
				if(!password_txt.getText().equals(""))
				{
					password = password_txt.getText();
					shell.close();
				}
				else
				{
					MsgBox.displayBox(parenShell, SWT.ICON_WARNING | SWT.OK, "Password error", "Password cannot be empty!");
				}
			}
		});
		
		Button bt_close = new Button(shell, SWT.PUSH);
		bt_close.setText("Close");
		bt_close.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		bt_close.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				password = "";
				shell.close();
			}
		});
		
		// Pressing Enter in the text field triggers Apply.
		shell.setDefaultButton(bt_apply);
		
		shell.pack();

		shell.open();		

		// Pumps events until Apply or Close disposes the dialog, keeping the parent UI responsive
		// while this method blocks.
		while (!shell.isDisposed())
		{
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
	}

	private Shell shell = null;
	private Table table_status = null;
	private Button bt_start = null;
	private Button bt_close = null;
	/**
	 * Stays null until a file is picked, and Start refuses to run while it is null.
	 */
	private File scriptFile= null;
	/**
	 * Relative default; a directory choice replaces it with that directory plus the separator and
	 * "rescue.log".
	 */
	private String logFile = "./rescue.log";
	
	/**
	 * Builds the non-modal tool window, fills one table row and one DeviceRescueStatus per device,
	 * and returns right after opening it.
	 */
	private void createToolWindow(final Shell parentShell, TreeNode treeNode)
	{
		shell  = new Shell(parentShell, SWT.TITLE | SWT.CLOSE | SWT.MAX | SWT.MIN | SWT.RESIZE | SWT.TOOL);
		shell.setText("G6/PLM Rescue Tool");
		shell.setLayout(new GridLayout(2, true));
		shell.addDisposeListener(new DisposeListener()
		{	
			@Override
			public void widgetDisposed(DisposeEvent e)
			{
				
			}
		});
		
		Button btSelectLog = new Button(shell, SWT.PUSH);
		btSelectLog.setText("Select Log File Path");
		
		Text txtLogFile = new Text(shell, SWT.BORDER);
		txtLogFile.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		txtLogFile.setEditable(false);
		txtLogFile.setText(logFile);
		
		btSelectLog.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				final DirectoryDialog fd = new DirectoryDialog(shell, SWT.OPEN);
	            fd.setText("Select Log File");
	            String selected = fd.open();
	            if(selected != null)
	            {
	            	// For example, choosing /var/tmp on a Unix host gives /var/tmp/rescue.log,
	            	// shown here and stored in logFile.
	            	txtLogFile.setText(selected + System.getProperty("file.separator") + "rescue.log");
	            	logFile = selected + System.getProperty("file.separator") + "rescue.log";
	            }
			}
		});
		
		Button btSelectScript = new Button(shell, SWT.PUSH);
		btSelectScript.setText("Select Script File");
		
		Text txtScriptFile = new Text(shell, SWT.BORDER);
		txtScriptFile.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		txtScriptFile.setEditable(false);
		txtScriptFile.setText("no script selected");
		
		btSelectScript.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				final FileDialog fd = new FileDialog(shell, SWT.OPEN);
                fd.setText("Select Script File");
                
                String selected = fd.open();
                
                if(selected != null)
                {
                	txtScriptFile.setText(selected);
                	scriptFile = new File(selected);
                }
			}
		});
		

		Label l_fill = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
		l_fill.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
		gd.heightHint = 200;
		gd.widthHint = 550;
		table_status = new Table(shell, SWT.HIDE_SELECTION | SWT.SINGLE);
		table_status.setHeaderVisible(true);
		table_status.setLinesVisible(true);			
		table_status.setLayoutData(gd);
		
		String columns[] = {"Device IP", "Status"};
		for(String column : columns)
		{
			TableColumn tc = new TableColumn(table_status, SWT.NULL);
			tc.setText(column);
		}
		
		// A non-device node, or a device node without a device object, is expanded into its device
		// descendants; descendants without a device object are skipped. Otherwise the single
		// device gets the only row.
		if(!treeNode.isDevice() || treeNode.getDeviceObject() == null)
		{
			ArrayList<TreeNode> deviceNodes = new ArrayList<DevicesLogicTree.TreeNode>();		
			treeNode.getChildDeviceNodesList(deviceNodes);
			
			for(TreeNode deviceNode : deviceNodes)
			{
				if(!deviceNode.isDevice() || deviceNode.getDeviceObject() == null)
					continue;
				
				String ip = deviceNode.getDeviceObject().getDeviceAddress();
				TableItem status_row = new TableItem(table_status, SWT.NONE);
				status_row.setText(0, ip);
				
				DeviceRescueStatus status = new DeviceRescueStatus(ip);				
				status.setTableStatusRow(status_row);
				rescue_status_container.put(ip, status);
			}
		}
		else
		{
			String ip = treeNode.getDeviceObject().getDeviceAddress();
			TableItem status_row = new TableItem(table_status, SWT.NONE);
			status_row.setText(0, ip);
			
			DeviceRescueStatus status = new DeviceRescueStatus(ip);				
			status.setTableStatusRow(status_row);
			rescue_status_container.put(ip, status);
		}
		
		// Packed after the rows exist so the widths fit the addresses.
		for(TableColumn tc : table_status.getColumns())
		{
			tc.pack();
		}
		
		l_fill = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
		l_fill.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		
		bt_start = new Button(shell, SWT.PUSH);
		bt_start.setText("Start");
		bt_start.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		bt_start.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if(scriptFile != null)
				{
					// The logger is reconfigured on every Start so a changed log path takes effect
					// before the first line is written.
					NmpLogManager.getLogManager().configureG6RescueToolLogger(logFile);
					
					log.info("============= G6RescueTool started ============");
							
					startRescue_JSCH();
					
				}
				else
				{
					MsgBox.displayBox(shell, SWT.ICON_WARNING | SWT.OK, "No Script File", 
										"Select script file before starting the rescue tool");
				}
			}
		});
		
		bt_close = new Button(shell, SWT.PUSH);
		bt_close.setText("Close");
		bt_close.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		bt_close.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// While a run is active the user must confirm; answering No leaves both the thread
				// and the window running.
				if(inProgress)
				{
					int response = MsgBox.displayBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO, "In progress", 
																		"Rescue procedure is in proegess. Do You want to stop it and close the tool?");
					if(response == SWT.YES && rescue_thread != null)
					{
						rescue_thread.stop();
						shell.close();
					}
				}
				else
				{
					shell.close();
				}
			}
		});
		
		
		shell.pack();

		shell.open();		
	}
		
	/**
	 * SSH login name used by the JSch path.
	 */
	private String user = "root";	
	private Thread rescue_thread = null;
	/**
	 * Set true on the UI thread right after the worker starts and set false by the worker when it
	 * finishes.
	 */
	boolean inProgress = false;
	/**
	 * Runs plink per host instead of JSch. The first command goes through cmd and pipes "y" into
	 * plink so its first-connect prompt is answered, then exits. The second runs the whole script
	 * file remotely with -m.
	 */
	private void startRescue_PUTTY()
	{
		rescue_thread = new Thread(new Runnable()
		{			
			@Override
			public void run()
			{
				try
				{						
					if(scriptFile != null && scriptFile.exists())
					{		
						for(Object host : rescue_status_container.keySet().toArray())
						{
							DeviceRescueStatus status =rescue_status_container.get(host);
							status.updateMessage("In progress....", SWT.COLOR_BLUE);
							
							log.info(">>>>>> START DEVICE: " + status.ip);
							
							String command_init = "cmd /c echo y | ./putty/plink -ssh root@" + host + " -pw " + password + " exit";
							String command = "./putty/plink -ssh root@" + host + " -pw " + password + " -batch -m " + scriptFile.getAbsolutePath();
							Process p;
													
							if(command != null)
							{								
								Runtime r = Runtime.getRuntime();
								
								p = r.exec(command_init);								
								InputStream std = p.getInputStream();
								p.getOutputStream();
								InputStream err = p.getErrorStream();
								
								// Only output that arrived within this one second is read;
								// anything written later is not logged.
								Thread.sleep(1000);
								
								int value = 0;
								String std_string = "";
								// Drains byte by byte while bytes are available, turning each byte
								// into a char.
								if(std.available()>0)
								{
									value = std.read();
									std_string += (char)value;
									
									while (std.available() > 0)
									{
										value = std.read();
										std_string += (char)value;	
									}
								}
								if(!std_string.equals(""))
								{
									log.info(std_string);
								}
								
								value = 0;
								String err_string = "";
								if(err.available()>0)
								{
									value = err.read();
									err_string += (char)value;
									
									while(err.available() > 0)
									{
										value = err.read();
										err_string += (char)value;	
									}
								}
								if(!err_string.equals(""))
								{
									log.error(err_string);
								}
								
								
								p = r.exec(command);								
								std = p.getInputStream();
								p.getOutputStream();
								err = p.getErrorStream();
								
								Thread.sleep(1000);
								
								value = 0;
								std_string = "";
								if(std.available()>0)
								{
									value = std.read();
									std_string += (char)value;
									
									while (std.available() > 0)
									{
										value = std.read();
										std_string += (char)value;	
									}
								}
								if(!std_string.equals(""))
								{
									log.info(std_string);
								}
								
								value = 0;
								err_string = "";
								if(err.available()>0)
								{
									value = err.read();
									err_string += (char)value;
									
									while(err.available() > 0)
									{
										value = err.read();
										err_string += (char)value;	
									}
								}
								// Any stderr text from the script run marks the row red, whatever
								// the exit code.
								if(!err_string.equals(""))
								{
									log.error(err_string);
									status.updateMessage("Processed with error....", SWT.COLOR_RED);
								}
								else
								{
									status.updateMessage("Processed....", SWT.COLOR_BLUE);
								}
								
								p.destroy();								
							}
							
							log.info("<<<<<<<< END DEVICE: " + status.ip + "\n\n");
						}
						
					}
					else
					{
						MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, "File error", "Selected script file does not contain any commands!");
						log.error("FileReadError: no commands");
					}
				}
				catch(Exception e)
				{
					MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, "File read error", e.getMessage());
					log.error("FileReadError: " + e.getMessage());
				}
				
				// Widgets may only be touched on the UI thread, so re-enabling Start goes through
				// syncExec.
				inProgress = false;
				if(bt_start != null && !bt_start.isDisposed())
				{
					bt_start.getDisplay().syncExec(new Runnable()
					{						
						@Override
						public void run()
						{
							bt_start.setEnabled(true);
						}
					});
				}
			}
		});
		
		// The thread is started before inProgress is set and Start is disabled.
		rescue_thread.start();
		inProgress = true;
		bt_start.setEnabled(false);
	}
	
/**
 * Reads the script once, keeping lines that are neither empty nor start with '#'. For example, "#
 * reboot", "" and "ls /" leave only "ls /". Then hosts are handled one after another: a session is
 * opened, every kept line is executed, and the session is disconnected. An empty command list
 * shows an error and contacts no device.
 */
private void startRescue_JSCH()
{
	rescue_thread = new Thread(new Runnable()
	{			
	@Override
	public void run()
	{
	try
	{
	FileInputStream fstream = new FileInputStream(scriptFile);
	// Get the object of DataInputStream
	DataInputStream in = new DataInputStream(fstream);
	BufferedReader br = new BufferedReader(new InputStreamReader(in));
	String strLine = null;
	ArrayList<String> lines = new ArrayList<String>();
	while ((strLine = br.readLine()) != null)
	{
		if(strLine != null && !strLine.equals("") && !strLine.startsWith("#"))
			lines.add(strLine);
	}
	br.close();
	in.close();
	
	if(lines.size() != 0)
	{
		// Iterates a snapshot of the keys, so hosts run in hash-map order, not table order.
		for(Object host : rescue_status_container.keySet().toArray())
		{
			DeviceRescueStatus status =rescue_status_container.get(host);
			status.updateMessage("Processing....", SWT.COLOR_BLUE);
			
			log.info(">>>>>> START DEVICE: " + status.ip);
			
			// A null session means the connect failed; the row already shows the exception text in
			// red, and the loop moves on to the next host.
			Session session = initSshSession(status, user, (String)host, password);
			if(session != null)
			{
				execute(status, session, lines);
				session.disconnect();
			}
			
			log.info("<<<<<<<< END DEVICE: " + status.ip + "\n\n");
		}
	}
	else
	{
		MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, "File error", "Selected script file does not contain any commands!");
		log.error("FileReadError: no commands");
	}
	}
	catch(Exception e)
	{
		MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, "File read error", e.getMessage());
		log.error("FileReadError: " + e.getMessage());
	}
	
	inProgress = false;
	if(bt_start != null && !bt_start.isDisposed())
	{
		bt_start.getDisplay().syncExec(new Runnable()
		{						
		@Override
		public void run()
		{
			bt_start.setEnabled(true);
		}
		});
	}
	}
	});
	
	// bt_start is null when the run comes from main, hence the check.
	rescue_thread.start();
	inProgress = true;
	if(bt_start != null)
		bt_start.setEnabled(false);
}

	/**
	 * Opens an SFTP channel on the session and uploads the local ./testled.sh under the same file
	 * name into the remote default directory. Any failure only goes to the debug log.
	 */
	private void fileTransfer(Session session)
	{
		try
		{		
			Channel channel =  session.openChannel( "sftp" );
		    channel.connect();
		    ChannelSftp channelSftp = (ChannelSftp) channel;
		   
		    File f = new File("./testled.sh");
		    
		    channelSftp.put(new FileInputStream(f), f.getName());
		    
		    channelSftp.disconnect();
		}
		catch(Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
		
	}
	
	/**
	 * Opens a fresh exec channel per command, since an exec channel runs one command. It polls its
	 * output until the channel closes, then logs the exit status and the collected stdout. A
	 * channel that cannot be opened ends the method, skipping the remaining commands. Any
	 * exception stops the rest of the commands and is only debug-logged. The row shows
	 * "Processed...." after each command whatever its exit status.
	 */
	private void execute(DeviceRescueStatus status, Session session, ArrayList<String> commands)
	{
		try
		{		
			for(String command : commands)
			{		
				Channel channel =  initSshChannel(status, session);
				if(channel == null)
					return;
				
				status.updateMessage("Executing command: " + command, SWT.COLOR_BLUE);
				((ChannelExec)channel).setCommand(command);
				
				// No stdin is sent, and stderr goes to the process console, so message holds
				// stdout only.
				channel.setInputStream(null);								
				((ChannelExec)channel).setErrStream(System.err);								
				// The stream is taken before connect so output produced right after the command
				// starts is not lost.
				InputStream in = channel.getInputStream();				
				channel.connect();
				
				String message = "";
				byte[] tmp = new byte[1024];
				while(true)
				{
					while(in.available() > 0)
					{
						int i = in.read(tmp, 0, 1024);
						// A negative count means end of stream, which ends this drain pass.
						if (i < 0)
							break;
							
						// Bytes are decoded with the platform default charset, one 1024-byte chunk
						// at a time.
						message += new String(tmp, 0, i);
					}
					if(channel.isClosed())
					{
						// A closed channel can still have buffered output, so the loop drains it
						// before reporting.
						if(in.available() > 0)
							continue;
						else
						{	
							log.info(status.ip + " : ExitStauts = " + channel.getExitStatus());
							status.updateMessage("Processed....", SWT.COLOR_BLUE);
							log.info(status.ip + " : " + message);
							channel.disconnect();
							break;
						}
					}
					try
					{
						// Polls once per second, so even a quick command costs up to a second.
						Thread.sleep(1000);
					}
					catch (Exception e)
					{
						NmpLogManager.getLogManager().debugLog(e);
					}
				}
			}	
		}
		catch(Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
	
	/**
	 * Connects on port 22 with a 5000 ms timeout. With StrictHostKeyChecking set to "no", unknown
	 * host keys are accepted without a prompt. On any failure the row shows the exception message
	 * in red and null is returned.
	 */
	private Session initSshSession(DeviceRescueStatus status, String user, String host, String password)
	{
		try
		{
			Session session = jsch.getSession(user, host, 22);
			session.setPassword(password);
			session.setConfig("StrictHostKeyChecking", "no");
			session.connect(5000);
			
			status.updateMessage("SSH Session opened", SWT.COLOR_BLUE);
			return session;
		}		
		catch(Exception e)
		{ 
			status.updateMessage(e.getMessage(), SWT.COLOR_RED);
			return null;
		}
	}

	/**
	 * Returns null on failure after writing the exception message into the row in red.
	 */
	private Channel initSshChannel(DeviceRescueStatus status, Session session)
	{		
		try
		{
			return session.openChannel( "exec" );
		}
		catch(Exception e)
		{ 
			status.updateMessage(e.getMessage(), SWT.COLOR_RED);
			return null;
		}
	}
	
	/**
	 * Pairs a device address with its table row so worker code can report progress without knowing
	 * about widgets.
	 */
	private class DeviceRescueStatus
	{
		private String ip = null;
		
		public DeviceRescueStatus(String ip)
		{
			this.ip  = ip;
		}
		
		private TableItem status_row= null;
		
		public void setTableStatusRow(TableItem status_row)
		{
			this.status_row = status_row;
		}
		
		/**
		 * Callable from any thread. syncExec blocks the caller until the UI thread has applied the
		 * text and colour. The disposal check is repeated inside because the row can be disposed
		 * between scheduling and running. color is an SWT.COLOR_* constant resolved through
		 * getSystemColor.
		 */
		public void updateMessage(final String message, final int color)
		{			
			if(shell != null && !shell.isDisposed() 
					&& status_row != null && !status_row.isDisposed())
			{
				shell.getDisplay().syncExec(new Runnable()
				{					
					@Override
					public void run()
					{
						if(status_row != null && !status_row.isDisposed())
						{
							status_row.setText(1, message);
							status_row.setForeground(shell.getDisplay().getSystemColor(color));
							
							// Repacks the columns so long status messages stay fully visible.
							for(TableColumn tc : table_status.getColumns())
							{
								tc.pack();
							}
						}
					}
				});
			}
		}
	}
}
