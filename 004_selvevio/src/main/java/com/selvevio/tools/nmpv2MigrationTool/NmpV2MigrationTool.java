package com.selvevio.tools.nmpv2MigrationTool;

import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NmpV2MigrationTool {

	private ApplicationLogic al=null;
	private String defaultDataFolder_nmpv1=null;
	private String checkFile_nmpv1=null;
	private String defaultDataFolder_brivano=null;
	private String checkFile_brivano=null;
	private String customDataFolder_brivano=null;
	
	public NmpV2MigrationTool()
	{
		al=ApplicationLogic.getApplicationLogicInstance();
		init();
	}
	
	private void init()
	{
		// In SBM builds every path field stays null. isMigratedx returns before using them in that
		// case.
		if(!ReleaseInfo.getReleaseInfo().isSBM())
		{
			if (al.nmpServerMode) {
				defaultDataFolder_nmpv1=
						System.getProperty("user.home")+System.getProperty("file.separator")+"NMP Server"+System.getProperty("file.separator");
				checkFile_nmpv1=defaultDataFolder_nmpv1+"Settings.properties";
				// In server mode the v2 data lives under the application's static path, not under
				// user.home like the other modes.
				defaultDataFolder_brivano=al.getStaticAppPath()+System.getProperty("file.separator");
				checkFile_brivano=defaultDataFolder_brivano+"Settings.properties";
				// The custom folder starts out equal to the default, so migrating without picking
				// a directory copies into the default folder.
				customDataFolder_brivano=defaultDataFolder_brivano;
			}
			else if (al.nmpClientMode) {
				defaultDataFolder_nmpv1=
						System.getProperty("user.home")+System.getProperty("file.separator")+"NMP"+System.getProperty("file.separator");
				checkFile_nmpv1=defaultDataFolder_nmpv1+"config.nmpcfg";
				defaultDataFolder_brivano=
						System.getProperty("user.home")+System.getProperty("file.separator")+"NMPv3 Client"+System.getProperty("file.separator");
				checkFile_brivano=defaultDataFolder_brivano+"config.nmpcfg";
				customDataFolder_brivano=defaultDataFolder_brivano;
			}
			else {
				defaultDataFolder_nmpv1=
						System.getProperty("user.home")+System.getProperty("file.separator")+"NMP"+System.getProperty("file.separator");
				checkFile_nmpv1=defaultDataFolder_nmpv1+"config.nmpcfg";
				defaultDataFolder_brivano=
						System.getProperty("user.home")+System.getProperty("file.separator")+"BrivaNo"+System.getProperty("file.separator");
				checkFile_brivano=defaultDataFolder_brivano+"config.nmpcfg";
				customDataFolder_brivano=defaultDataFolder_brivano;
			}
		}
	}
	
	/**
	 * Returns false, if migration is needed! True otherwise.
	 */
	public boolean isMigratedx()
	{
		// SBM builds and client mode never report that migration is needed, even when v1 files
		// exist.
		if (ReleaseInfo.getReleaseInfo().isSBM() || al.nmpClientMode) {
			return true;
		}
		
		// migration is needed if v1 config exists but v2 config does not
		File v1CheckFile=new File(checkFile_nmpv1);
		File v2CheckFile=new File(checkFile_brivano);
		// Migration is needed only when the v1 check file exists and the v2 one does not. Once
		// migration has copied the settings file, later calls return true.
		if(v1CheckFile.exists() && !v2CheckFile.exists())
			return false;
		else
			return true;
	}
	
	
	
	private Image imgShellIcon=null;
	private Image imgWindowIcon=null;
	/**
	 * Opens migration tool window. Blocks until user decision.
	 */
	public void openMigrationToolWindow()
	{
		Display.getDefault().syncExec(new Runnable() {
			
			@Override
			public void run() {
				// load images
				try {
					// Images are kept in fields so that the dispose listener can free them. A
					// missing resource leaves the field null, and a null image is skipped
					// everywhere below. An IOException from close is swallowed, so the dialog
					// still opens without icons.
					InputStream is = getClass().getResourceAsStream("/images/app_img/settings_small.png");
					if(is !=null) {
						imgShellIcon=new Image(Display.getDefault(), is);
						is.close();
					}
					is = getClass().getResourceAsStream("/images/app_img/settings.png");
					if(is !=null) {
						imgWindowIcon=new Image(Display.getDefault(), is);
						is.close();
					}
				} catch (IOException e1) { }
				
				// The shell, the nested event loop and the images all live inside this syncExec,
				// so the calling thread stays blocked until the shell is disposed by Migrate or
				// Cancel.
				final Shell sh = new Shell(Display.getDefault(), SWT.DIALOG_TRIM);
				if(imgShellIcon !=null)
					sh.setImage(imgShellIcon);
				sh.setText("NMP v1.x data migration");
				sh.setLayout(new GridLayout(1, true));
				
				// Info text
				Composite c = new Composite(sh, SWT.NONE);
				c.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
				c.setLayout(new GridLayout(2, false));
				
				String v1DataPath=getV1DataPath();
				Label l = new Label(c, SWT.NONE);
				l.setText("The former version of NMP "+(al.nmpServerMode?"Server":"")+" was detected (v1.x)."
						+"\n\nIf you want to take over the data from the previous version it is recommended"
						+" to migrate the data."
						+"\n\nIf migration is omitted, user has to configure BrivaNo from scratch."
						+"\n\nNote: Migration will not delete the data from previous version."
						+"\nIf necessary you need to delete the data folder manually."
						+(v1DataPath ==null ?"":"\n(location: "+v1DataPath+")")
						+"\n\nDo you want to migrate data and use it with new NMP "+(al.nmpServerMode?"Server v3":"v2")+"?");
				
				CLabel icon=new CLabel(c, SWT.NONE);
				icon.setLayoutData(new GridData(GridData.END, SWT.BEGINNING, false, true));
				if(imgWindowIcon !=null)
					icon.setImage(imgWindowIcon);
				
				// migration folder selection
				l = new Label(c, SWT.NONE);
				l.setText("\n\nPath for NMP "+(al.nmpServerMode ?"Server v3":"v2")+" data:");
				l.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
				
				// The field is read-only, so the target folder can change only through the
				// directory dialog, which also updates customDataFolder_brivano.
				final Text txtPath = new Text(c, SWT.BORDER|SWT.READ_ONLY);
				txtPath.setText(defaultDataFolder_brivano);
				txtPath.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
				
				final Button btSelectPath = new Button(c, SWT.PUSH);
				btSelectPath.setText("Select directory");
				btSelectPath.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
				btSelectPath.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						DirectoryDialog dialog = new DirectoryDialog(sh, SWT.NONE);
						dialog.setText("Select root directory");
					    dialog.setMessage("Select the NMP "+(al.nmpServerMode ?"Server v3":"v2")+" data root directory");
					    dialog.setFilterPath(defaultDataFolder_brivano);
					    String folder=dialog.open();
					    if (folder!=null) {
					    	txtPath.setText(folder);
					    	// The trailing separator is required because later code appends file
					    	// names directly, for example customDataFolder_brivano+"LogArchive". A
					    	// cancelled dialog returns null and keeps the previous folder.
					    	customDataFolder_brivano=folder+System.getProperty("file.separator");
					    }
					}
				});
				
				// line
				new Label(sh, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
				
				// buttons
				c = new Composite(sh, SWT.NONE);
				c.setLayoutData(new GridData(GridData.END, SWT.BEGINNING, false, false));
				c.setLayout(new GridLayout(2, false));

				Button btMigrate = new Button(c, SWT.PUSH);
				btMigrate.setText("Migrate data");
				btMigrate.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						boolean status = migrateData();
						// The style value depends on status, so the message box looks different
						// for success and failure. The shell closes whatever the result.
						MsgBox.displayBox(sh,
								0x20 | (status ? 2 : 1),
								sh.getText(),
								status?"Data migrated successfully!":"Data could not be migrated! Contact SELVEVIO support.");
						
						sh.close();
					}
				});

				Button btCancel = new Button(c, SWT.PUSH);
				btCancel.setText("Cancel");
				btCancel.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						sh.close();
					}
				});
				
				// handle resources
				sh.addDisposeListener(new DisposeListener() {
					
					@Override
					public void widgetDisposed(DisposeEvent e) {
						if(imgShellIcon !=null && !imgShellIcon.isDisposed())
							imgShellIcon.dispose();
						if(imgWindowIcon !=null && !imgWindowIcon.isDisposed())
							imgWindowIcon.dispose();
					}
				});
				
				sh.pack();
				sh.open();
				
				// block calling thread
				while(!sh.isDisposed()) {
					if (!sh.getDisplay().readAndDispatch())
						sh.getDisplay().sleep();
				}
			}
		});
	}
	
	/**
	 * Tries to migrate data depending on NMP mode.
	 * Checks with existence of settings file. Considers custom path.
	 * 
	 * @return TRUE if files copied over to new data path
	 */
	public boolean migrateData()
	{
		// Client mode copies nothing and still reports success.
		if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
			return migrateNmpServer();
		else if(ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
			return true;
		else
			return migrateStandalone();
	}
	
	/**
	 * Tries to migrate data by copying the files to NMP v2 server data location. 
	 * The files considered are:
	 * - database folder
	 * - devicesList.nmpdl
	 * - scheduler.nmp
	 * May be used when standalone server application is installed as service or as standalone application.
	 * @return TRUE if files copied over
	 */
	private boolean migrateNmpServer()
	{
		try {
			File v1DefaultDataFolder = new File(defaultDataFolder_nmpv1);
			File v2DefaultDataFolder = new File(defaultDataFolder_brivano);
			File v2CustomDataFolder = new File(customDataFolder_brivano);
			
			// copy v1 settings.properties file to v2 default data path
			File v1Settings = new File(v1DefaultDataFolder, "Settings.properties");
			if(!v1Settings.exists())
				return false;
			
			// Order matters: Settings.properties must land in the v2 default folder before
			// reloadConfiguration, because the reload is what exposes the v1 dataDir to this
			// method.
			FileUtils.copyFileToDirectory(v1Settings, v2DefaultDataFolder);
			
			// reload configuration to read the v1 dataDir
			ServerSettings.getServerSettingsInstance().reloadConfiguration();
			String v1DataFolderPath=ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir");
			// A dataDir that no longer exists on disk falls back to the v1 default folder, so the
			// copy steps below still find data left in the standard location.
			File v1DataFolder = new File(v1DataFolderPath);
			if(!v1DataFolder.exists())
				v1DataFolder=v1DefaultDataFolder;
			
			// copy v1 database folder to v2 custom data path
			File v1Database = new File(v1DataFolder, "database");
			if(v1Database.exists())
				FileUtils.copyDirectoryToDirectory(v1Database, v2CustomDataFolder);
			
			// copy v1 devicesList.nmpdl to v2 custom data path
			File v1DeviceList = new File(v1DataFolder, "devicesList.nmpdl");
			if(v1DeviceList.exists())
				FileUtils.copyFileToDirectory(v1DeviceList, v2CustomDataFolder);
			
			// copy v1 scheduler.nmp to v2 custom data path
			File v1Scheduler = new File(v1DataFolder, "scheduler.nmp");
			if(v1Scheduler.exists())
				FileUtils.copyFileToDirectory(v1Scheduler, v2CustomDataFolder);
			
			// set new dataDir property after data has been copied
			ServerSettings.getServerSettingsInstance().getConfiguration().setProperty("dataDir", customDataFolder_brivano);
			
			// if backupPath property was the default one, change it to the new location
			Path backupLocation = Paths.get(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("backupPath"));
			Path backupLocationDefault = Paths.get(
					System.getProperty("user.home")+System.getProperty("file.separator")+"NMP Server");
			
			if(backupLocation.equals(backupLocationDefault)) {
				ServerSettings.getServerSettingsInstance().getConfiguration().setProperty("backupPath", customDataFolder_brivano);
			}

			
			// if logsArchivePath property was the default one, change it to the new location
			Path logsArchiveLocation = Paths.get(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("logsArchivePath"));
			Path logsArchiveLocationDefault = Paths.get(
					System.getProperty("user.home")+System.getProperty("file.separator")+"NMP Server"+System.getProperty("file.separator")+"LogArchive");
			
			if(logsArchiveLocation.equals(logsArchiveLocationDefault)) {
				// The string is built by concatenation, so it relies on customDataFolder_brivano
				// ending with a separator. init and the directory dialog both append one.
				ServerSettings.getServerSettingsInstance().getConfiguration().setProperty("logsArchivePath",
						customDataFolder_brivano+"LogArchive");
			}
			
		} catch (IOException e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
		return true;
	}
	
	/**
	 * Tries to migrate data by copying the files to NMP v2 data location.
	 * The files considered are:
	 * - devicesList.nmpdl
	 * - scheduler.nmp
	 * - msfm.dat
	 * May be used when standalone application is used to manage local or remote nmp server.
	 * Provided custom config directory only considers NMP folder for application data.
	 * @return TRUE if files copied over
	 */
	private boolean migrateStandalone()
	{
		try {
			File v1DefaultDataFolder = new File(defaultDataFolder_nmpv1);
			File v2DefaultDataFolder = new File(defaultDataFolder_brivano);
			File v2CustomDataFolder = new File(customDataFolder_brivano);
			
			// copy v1 config.nmpcfg file to v2 default data path
			File v1Settings = new File(v1DefaultDataFolder, "config.nmpcfg");
			if(!v1Settings.exists())
				return false;
			
			// Order matters: config.nmpcfg is copied to the v2 default folder before
			// loadApplicationConfigData runs, so the v1 app_path is what getAppDataPath returns
			// next.
			FileUtils.copyFileToDirectory(v1Settings, v2DefaultDataFolder);
			
			// load v1 config data to get custom application data folder path
			al.loadApplicationConfigData();
			String v1DataFolderPath=al.getAppDataPath()+System.getProperty("file.separator")+"NMP";
			File v1DataFolder = new File(v1DataFolderPath);
			if(!v1DataFolder.exists())
				v1DataFolder=v1DefaultDataFolder;
			
			// copy v1 devicesList.nmpdl to v2 custom data path
			File v1DeviceList = new File(v1DataFolder, "devicesList.nmpdl");
			if(v1DeviceList.exists())
				FileUtils.copyFileToDirectory(v1DeviceList, v2CustomDataFolder);
			
			// copy v1 msfm.dat to v2 custom data path
			File v1MsfmData = new File(v1DataFolder, "msfm.dat");
			if(v1MsfmData.exists())
				FileUtils.copyFileToDirectory(v1MsfmData, v2CustomDataFolder);
			
			// copy v1 scheduler.nmp to v2 custom data path
			File v1Scheduler = new File(v1DataFolder, "scheduler.nmp");
			if(v1Scheduler.exists())
				FileUtils.copyFileToDirectory(v1Scheduler, v2CustomDataFolder);
			
			// re-init application path with default value then set v2 custom data path as application data path
			al.initApplicationPath();
			al.setAppDataPath(customDataFolder_brivano);
			al.getApplicationConfigData().put("app_path", customDataFolder_brivano);
			
			
		} catch (IOException e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null in client mode. The info label then leaves out the location line.
	 */
	private String getV1DataPath()
	{
		if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
			return getV1ServerDataPath();
		else if(ApplicationLogic.getApplicationLogicInstance().nmpClientMode)
			return null;
		else
			return getV1StandaloneDataPath();
	}
	
	/**
	 * Returns null when the v1 settings file is absent, cannot be read, or has no dataDir entry.
	 */
	private String getV1ServerDataPath()
	{
		String data_folder_path =null;
		
		File f=new File(checkFile_nmpv1);
		if(f.exists())
		{
			// open file and read out previously stored data
			Properties prop = new Properties();
			InputStream input = null;
			
			try {
				input = new FileInputStream(f);
				prop.load(input);
				
				if(input !=null){
					input.close();
				}
				
				data_folder_path=prop.getProperty("dataDir");
			
			} catch (IOException e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		return data_folder_path;
	}
	
	@SuppressWarnings("unchecked")
	private String getV1StandaloneDataPath()
	{
		String data_folder_path =null;
		
		// The v1 standalone config is a serialized Java object, not a properties file.
		File f=new File(checkFile_nmpv1);
		if(f.exists())
		{
			// open file and read out previously stored data
			FileInputStream fis=null;
			ObjectInputStream ois=null;
			try {
				fis=new FileInputStream (f);
				ois=new ObjectInputStream(fis);
				
				Object o=ois.readObject();

				// Any content other than a HashMap leaves the result null. The cast cannot check
				// the key and value types, which is why the unchecked warning is suppressed.
				if(o instanceof HashMap<?, ?>)
				{
					HashMap<String,String> tmpConfig=(HashMap<String,String>)o;
					data_folder_path=tmpConfig.get("app_path")+System.getProperty("file.separator")+"NMP";
				}
				
				if (ois!=null){
					ois.close();
				}
				if (fis!=null){
					fis.close();
				}
			} 
			catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		return data_folder_path;
	}
}
