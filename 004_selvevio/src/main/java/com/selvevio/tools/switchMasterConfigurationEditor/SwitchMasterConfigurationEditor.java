/*
 * Opens a modal SWT window for editing a master copy of a switch configuration, split into
 * category tabs, and saves or loads that copy as a Java-serialized file. The editor works on a
 * byte-level copy of the source device's data frames. The source device object decides which tabs
 * appear and is passed to each settings panel together with the copy and the shared change map.
 * One content composite is reused by every tab: on each tab switch it is emptied and rebuilt,
 * either as the info view or as a category panel that writes into the master object and the change
 * map. The constructors that open the window block in its event loop until it is disposed. Saving
 * serializes the editor itself, and loading restores it through a stream that accepts only a
 * limited set of class names.
 */
package com.selvevio.tools.switchMasterConfigurationEditor;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.CdpSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.DeviceSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.IgmpSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.IpSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.PacSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.PoeSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.PortSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.PrioritizationSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.RadiusSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.RtcSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.SettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.SnmpSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.SnmpSmallSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.SnmpTrapsSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.StpSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.SyslogSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.UserInterfacesSettingsPanel;
import com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels.VlanSettingsPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * The editor object is the saved document. Only the non-transient instance fields are written: the
 * change map, the master device, the description, the three firmware settings and userPass.
 * Widgets, the application logic handle, the original device, the Tmp firmware fields and the mode
 * flag are transient, so a deserialized instance has them as null or false. The static images are
 * never written.
 */
public class SwitchMasterConfigurationEditor implements Serializable{
	private static final long serialVersionUID = 1L;

   //fields:
   private HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges = null;
   /**
    * Working copy that the panels edit and that is saved. In the device-based constructors it is
    * built from copied frames; after a load it is the object read from the file.
    */
   private DeviceObject masterDeviceObject = null;
   private String userDescription = "";
   
   private transient ApplicationLogic al = null;
   /**
    * Device the editor was opened for. Tab visibility and the SNMP panel choice read its frames.
    * When the editor starts from a file, it is set to the same object as masterDeviceObject.
    */
   private transient DeviceObject orginalDeviceObject = null;
   /**
    * Panel currently shown, or null while the info tab is shown. Save and Apply All call its
    * savePanel first, so edits still held in the visible panel reach the master object and change
    * map before they are used.
    */
   private transient SettingsPanel currentSettingsPanel = null;
   
 //constructor:
   /**
    * Creates the editor with a copy of the configuration of the given device.
    * @param parentShell
    * @param orginalDeviceObject
    */
   public SwitchMasterConfigurationEditor(Shell parentShell, DeviceObject orginalDeviceObject){
      al = ApplicationLogic.getApplicationLogicInstance();
      
      masterConfigurationChanges = new HashMap<>();
      this.orginalDeviceObject = orginalDeviceObject;
      // The new object gets the same address and device type, and a deep copy of the frames. Edits
      // to the master therefore never write into the original device's byte arrays.
      this.masterDeviceObject = new DeviceObject(orginalDeviceObject.getDeviceAddress());
      this.masterDeviceObject.setDeviceType(orginalDeviceObject.getDeviceType());
      this.masterDeviceObject.setDeviceUdpDataMap(copyDeviceConfiguration(this.orginalDeviceObject));
      // Field initializers run before this body, including userPass = null declared at the end of
      // the class. So the check always finds null here and creates an empty map.
      if(userPass == null)userPass = new HashMap<Integer, String[]>();
      createToolShell(parentShell, false);
   }
   
   /**
    * Creates the editor from a master configuration file.
    * @param parentShell
    * @param pathToMasterConfiguration
    * @param createForDhcpAutoconfig
    */
   public SwitchMasterConfigurationEditor(Shell parentShell, String pathToMasterConfiguration, boolean createForDhcpAutoconfig){
      al = ApplicationLogic.getApplicationLogicInstance();
      // Must be set before loading, because the loader copies the firmware settings only in
      // autoconfig mode, and createToolShell reads the flag for the button layout.
      this.createForDhcpAutoconfig=createForDhcpAutoconfig;
       //Load master configuration from file:
      int code = loadMasterConfigurationToInitEditor(pathToMasterConfiguration);
      
      // Load codes: 0 means loaded, 1 means the device type check failed and errorMessage holds
      // details, anything else means the file was missing or unreadable. A message box is shown
      // for every code, parented on parentShell because the tool window does not exist yet.
      int messageBoxStyle = SWT.ICON_INFORMATION;
      String displayedMessage = "";
      
      if(code == 0){
      	displayedMessage = al.bundle.getString("info.txt1125");
      	messageBoxStyle = SWT.ICON_INFORMATION;
      }
      else if(code == 1){
      	displayedMessage = al.bundle.getString("info.txt1126");
      	if(errorMessage != null)displayedMessage += "\n\n"+errorMessage;
      	messageBoxStyle = SWT.ICON_ERROR;
      }
      else{
      	displayedMessage = al.bundle.getString("info.txt1127");
      	messageBoxStyle = SWT.ICON_ERROR;
      }
      if(!displayedMessage.equals("")){
         MessageBox mb = new MessageBox(parentShell, messageBoxStyle);
         mb.setText(al.bundle.getString("info.txt1120"));
         mb.setMessage(displayedMessage);
         mb.open();
      }
      // Cleared so that a later Load failure does not append this stale text.
      errorMessage = null;
      if(userPass == null)userPass = new HashMap<Integer, String[]>();
      // The window is only built on a successful load. Passing true marks tabs that already have
      // recorded changes once the window is open.
      if(code == 0)
         createToolShell(parentShell, true);
   }
   
   
   //panel fields:
   private transient Shell toolShell = null;
   /**
    * The single content composite. Tab selection moves it to the selected tab and rebuilds its
    * children.
    */
   private transient Composite categoryPanelComposite = null;
   private transient TabFolder folder = null;
   /**
    * Description field of the info view. It is recreated on each info rebuild, and the loader
    * writes into it when no category panel is active.
    */
   private transient Text infoTxt = null;
   
   /**
    * Static, so every editor instance shares these images. They are reloaded each time a window is
    * built and disposed when any editor window closes.
    */
   public static transient Image update_indicator = null;
	public static transient Image update_indicator_disabled  = null;
   
   //methods:
   private void createToolShell(final Shell parentShell, final boolean refreshIndicators){
      try{
         // A missing resource gives a null stream and the image is not created, so tabs may end up
         // with a null icon. An IOException from closing a stream is swallowed.
         InputStream is = this.getClass().getResourceAsStream("/images/app_img/updated_green.png");
         if(is != null){
            update_indicator = new Image(GuiDisplay.getDisplayInstance(), is);
            is.close();
         }
         
         is = this.getClass().getResourceAsStream("/images/app_img/updated.png");
         if(is != null){
            update_indicator_disabled = new Image(GuiDisplay.getDisplayInstance(), is);
            is.close();
         }
      }catch(IOException e1){}
      
		//Init main shell and panels:
		toolShell = new Shell(parentShell, 
								    		(SWT.APPLICATION_MODAL |
								    		 SWT.MIN |
								    		 SWT.MAX |
				                 SWT.CLOSE |
				                 SWT.TITLE |
				                 SWT.RESIZE));
	   
		toolShell.setText(al.bundle.getString("info.txt1120"));
		toolShell.setImage(parentShell.getImage());
		
		// Frees the native images when the window closes, and nulls them so the next window loads
		// fresh copies instead of using disposed ones.
		toolShell.addDisposeListener(new DisposeListener(){
         @Override
         public void widgetDisposed(DisposeEvent e){
            if((update_indicator != null) &&
               (!update_indicator.isDisposed())){
               update_indicator.dispose();
               update_indicator = null;
            }
            if((update_indicator_disabled != null) &&
               (!update_indicator_disabled.isDisposed())){
               update_indicator_disabled.dispose();
               update_indicator_disabled = null;
            }
         }
      });
		
      // One column: the tab folder fills the space above and the button row sits below it. The
      // layout is attached to the shell only after all children exist.
      GridLayout gl = new GridLayout(1, false);
      
		//configuration categories:
      String[] categories = {al.bundle.getString("popup.dev.txt13")+" "+al.bundle.getString("popup.dev.txt2"),
                             al.bundle.getString("info.txt151"),
                             al.bundle.getString("popup.dev.txt26"),
                             "PoE",
                             al.bundle.getString("popup.dev.txt9"),
                             "VLAN",
                             "SNMP - "+al.bundle.getString("main.menu.appSett.sett"),
                             "SNMP - Traps",
                             al.bundle.getString("popup.dev.txt11"),
                             "RADIUS",
                             "Syslog",
                             "STP",
                             "Multicast Snooping",
                             al.bundle.getString("info.txt255"),
                             "CDP",
                             "RTC"};
      
      // Parallel to categories by index: entry i decides whether tab i is created. Example: the
      // PoE entry is true only when the article number reports more than zero PoE ports. The STP
      // entry is true when frame B exists or B/EN7 equals "1". All other conditional tabs depend
      // on one frame each, from V through X.
      boolean[] categoriesEnable = {true,
                                    true,
                                    true,
                                    (Switch.getPoePortCount(orginalDeviceObject.getUdpData("M", "ARTNO")) > 0),
                                    true,
                                    (orginalDeviceObject.checkDeviceUdpDataFrame("V")),
                                    (orginalDeviceObject.checkDeviceUdpDataFrame("P")),
                                    (orginalDeviceObject.checkDeviceUdpDataFrame("T")),
                                    (orginalDeviceObject.checkDeviceUdpDataFrame("A")),
                                    (orginalDeviceObject.checkDeviceUdpDataFrame("C")),
                                    (orginalDeviceObject.checkDeviceUdpDataFrame("D")),
                                    (orginalDeviceObject.checkDeviceUdpDataFrame("B") || orginalDeviceObject.getUdpData("B", "EN7").equals("1")),
                                    (orginalDeviceObject.checkDeviceUdpDataFrame("J")),
                                    (orginalDeviceObject.checkDeviceUdpDataFrame("G")),
                                    (orginalDeviceObject.checkDeviceUdpDataFrame("H")),
                                    (orginalDeviceObject.checkDeviceUdpDataFrame("X"))};
		
		// The tab folder grows in both directions and takes all extra space in the shell.
		folder = new TabFolder(toolShell, SWT.NONE);
		folder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
      categoryPanelComposite = new Composite(folder, SWT.BORDER);
		categoryPanelComposite.setBackground(categoryPanelComposite.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		
		// The info tab is created first, so it is always index 0 and the initial selection. It
		// owns the composite right away.
		TabItem tiInfo = new TabItem(folder, SWT.NONE);
		tiInfo.setText(al.bundle.getString("info.txt1121"));
		
		createInfoPanel();
			
		tiInfo.setControl(categoryPanelComposite);
		
		//Create folder tabs:
		for(int i=0; i<categories.length; i++){
		   // Disabled categories get no tab at all, so tab positions do not follow array indexes.
		   // All later code identifies a tab only by its caption text.
		   if(categoriesEnable[i]){
		      TabItem ti = new TabItem(folder, SWT.NONE);
		      ti.setText(categories[i]);
		      // Every category tab starts with the grey indicator. The green one is set only by
		      // the change checks below and by the loader.
		      ti.setImage(update_indicator_disabled);
		   }
		}
		
		//Add Folder listener:
		folder.addSelectionListener(new SelectionAdapter(){
			// Detaches the composite from every tab first, so only the selected tab owns it. The
			// panel is then chosen by caption: the info caption rebuilds the info view, any other
			// caption goes to createCategoryPanel, and the composite is attached to the selected
			// tab last.
			public void widgetSelected(SelectionEvent e){
			   for(TabItem tabItem : folder.getItems()){
               tabItem.setControl(null);
            }
            if(((TabItem)e.item).getText().equals(al.bundle.getString("info.txt1121")))
               createInfoPanel();
            else
               createCategoryPanel((TabItem)e.item, ((TabItem)e.item).getText());
				((TabItem)e.item).setControl(categoryPanelComposite);
			}
		});
		
		//Add action button composite:
		Composite actionButtonComposite = new Composite(toolShell, SWT.NONE);
		actionButtonComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		// Three equal columns in autoconfig mode, where Apply All is not created, and four
		// otherwise, so the buttons fill the row evenly.
		actionButtonComposite.setLayout(new GridLayout(createForDhcpAutoconfig ? 3 : 4, true));
		
		Button save = new Button(actionButtonComposite, SWT.NONE);
		save.setText(al.bundle.getString("global.save"));
		save.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		save.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
			   // The firmware name is checked only in autoconfig mode and only when it is not
			   // blank; a blank or all-space name passes. Example: x5324V12345a.bin matches
			   // (listed code, V, five digits, optional letter, then bin). 5324v1234.bin fails
			   // because it has four digits.
			   boolean validFirmwareName= true;
			   if(createForDhcpAutoconfig){
			      if((requestedFirmwareFileNameTmp != null) && (!requestedFirmwareFileNameTmp.replaceAll(" ", "").equals(""))){
			         String regex = ".*(5313|5324|5331|7018|7014|9135)(v|V)[0-9]{5}[a-zA-Z]?(.bin).*";
			         validFirmwareName = requestedFirmwareFileNameTmp.matches(regex);
			      }
			   }
			   if(validFirmwareName){
   				String[] filterExtensions = new String[1];
   				FileDialog fd = null;
   
   				filterExtensions[0] = "*.nmpmc";
   				fd = new FileDialog(toolShell, SWT.SAVE);
   				fd.setText(al.bundle.getString("info.txt1120"));
   				fd.setFileName("masterConfiguration");
   				fd.setFilterExtensions(filterExtensions);
   
   				String path = fd.open();
   				if(path != null){
   				   // Appends the extension when the dialog returns a path without it, for example
   				   // master becomes master.nmpmc. The boolean result picks both the icon and the
   				   // message.
   				   boolean test = saveMasterConfiguration((path.endsWith(".nmpmc")) ? path : (path+".nmpmc"));
   				   MessageBox mb = new MessageBox(toolShell, 
   				                                  (test) ? SWT.ICON_INFORMATION : SWT.ICON_ERROR);
   				   mb.setText(al.bundle.getString("info.txt1120"));
   				   
                  mb.setMessage((test) ? al.bundle.getString("info.txt1122") : al.bundle.getString("info.txt1123"));
   				   mb.open();
   				}
				}
			   else{
			      // Shown instead of the file dialog, so nothing is written while the firmware
			      // name fails the pattern.
			      MsgBox.displayBox(toolShell, SWT.ICON_WARNING, al.bundle.getString("info.txt1061"), al.bundle.getString("wrongFirmwareFileNameFormatMsg"));
			   }
			}
		});
		
		Button load = new Button(actionButtonComposite, SWT.NONE);
		load.setText(al.bundle.getString("info.txt1124"));
		load.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		load.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
			   String[] filterExtensions = new String[1];
				FileDialog fd = null;

				filterExtensions[0] = "*.nmpmc";
				fd = new FileDialog(toolShell, SWT.OPEN);
				fd.setText(al.bundle.getString("info.txt1120"));
				fd.setFilterExtensions(filterExtensions);
				String path = fd.open();
				if(path != null){			      
	            // Replaces the editor state in place and refreshes the visible tab. The return
	            // codes mean the same as in the file-based constructor.
	            int code = loadMasterConfiguration(path);
	            int messageBoxStyle = SWT.ICON_INFORMATION;
	            String displayedMessage = "";
	            
	            if(code == 0){
	            	displayedMessage = al.bundle.getString("info.txt1125");
	            	messageBoxStyle = SWT.ICON_INFORMATION;
	            }
	            else if(code == 1){
	            	displayedMessage = al.bundle.getString("info.txt1126");
	            	if(errorMessage != null)displayedMessage += "\n\n"+errorMessage;
	            	messageBoxStyle = SWT.ICON_ERROR;
	            }
	            else{
	            	displayedMessage = al.bundle.getString("info.txt1127");
	            	messageBoxStyle = SWT.ICON_ERROR;
	            }
	            if(!displayedMessage.equals("")){
   	            MessageBox mb = new MessageBox(toolShell, messageBoxStyle);
   	            mb.setText(al.bundle.getString("info.txt1120"));
   	            mb.setMessage(displayedMessage);
   	            mb.open();
	            }
				}
				// Runs even when the dialog was cancelled, so errorMessage never carries over to
				// the next attempt.
				errorMessage = null;
			}
		});
		
      if(!createForDhcpAutoconfig){
   		// Created only outside autoconfig mode.
   		Button btApplyAll = new Button(actionButtonComposite, SWT.PUSH);
   		btApplyAll.setText(al.bundle.getString("info.txt1128"));
   		btApplyAll.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
   		btApplyAll.addSelectionListener(new SelectionAdapter(){
   			public void widgetSelected(SelectionEvent e){
   			   //save config changes:
   			   if(currentSettingsPanel != null)
   			      currentSettingsPanel.savePanel();
   			   
   			   //test if changes exist:
   			   boolean testChanges = false;
   			   
   			   // Scans the whole change map and stops at the first true flag. testChanges holds
   			   // the last flag visited, so after the loops it is true only if some flag was true.
   			   // Example: a map whose only flags are false and false ends false and shows the
   			   // warning. An empty map never assigns it and also shows the warning.
   			   Iterator<String> panelsIterator = masterConfigurationChanges.keySet().iterator();
   			   while(panelsIterator.hasNext()){
   			      String panelName = panelsIterator.next();
   			      HashMap<String, HashMap<String, Boolean>> panelChanges = masterConfigurationChanges.get(panelName);
   			      Iterator<String> framesIterator = panelChanges.keySet().iterator();
   			      while(framesIterator.hasNext()){
   			         String frameName = framesIterator.next();
   			         HashMap<String, Boolean> frameChanges = panelChanges.get(frameName);
   			         Iterator<String> frameChangesIterator = frameChanges.keySet().iterator();
   			         while(frameChangesIterator.hasNext()){
   			            String keyName = frameChangesIterator.next();
   			            testChanges = frameChanges.get(keyName);
   			            if(testChanges)break;
   			         }
   			         if(testChanges)break;
   			      }
   			      if(testChanges)break;
   			   }
   			   
   			   if(testChanges){
   			      // The sender receives the master device, the live change map and userPass, with
   			      // this window as parent.
   			      new SwitchMasterConfigurationSender(toolShell,
                                                  null,
                                                  masterDeviceObject, 
                                                  masterConfigurationChanges,
                                                  userPass);
   			   }
   			   else{
   			      //show no changes found:
   			      MessageBox mb = new MessageBox(toolShell, SWT.ICON_WARNING);
   	            mb.setText(al.bundle.getString("info.txt1061"));
   	            mb.setMessage(al.bundle.getString("info.txt1129"));
   	            mb.open();
   			   }
   			}
   		});
      }
		
		Button btClose = new Button(actionButtonComposite, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		btClose.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Closing disposes the shell, which ends the event loop below and runs the image
				// dispose listener.
				toolShell.close();
			}
		});
		// Packs the button row before the shell layout is set, so its preferred size is known when
		// the shell is sized.
		actionButtonComposite.pack();
		
		toolShell.setLayout(gl);
		
		// Uses the size computed by GuiActions when there is one. A null result falls back to the
		// packed size.
		Point windowSize = GuiActions.calculateWindowSize(toolShell);
		
		if(windowSize == null)
		   toolShell.pack();
		else
		   toolShell.setSize(windowSize);
		
		toolShell.setMinimumSize(600, 300);
		toolShell.open();
		
		//Add update indicators if config has changes (from master config):
       if(refreshIndicators){
          // A tab gets the green icon when its caption is a top-level key and at least one frame
          // map under it is non-empty. The check counts entries, not their values, so a recorded
          // false flag still marks the tab.
          for(TabItem tabItem : folder.getItems()){
             if(masterConfigurationChanges.containsKey(tabItem.getText())){
                HashMap<String, HashMap<String, Boolean>> frames = masterConfigurationChanges.get(tabItem.getText());
                if(frames != null){
                   if(frames.size() > 0){
                      for(Object frameKey : frames.keySet().toArray()){
                         if(frames.get(frameKey).size() > 0){
                            tabItem.setImage(update_indicator);
                            break;
                         }
                      }
                   }
                }
             }
          }
       }

		// Standard SWT dispatch loop. The constructor that called createToolShell does not return
		// until the window is disposed.
		while(!toolShell.isDisposed()){
			if(!toolShell.getDisplay().readAndDispatch())
				toolShell.getDisplay().sleep();
		}
	}
	
	/**
	 * Rebuilds the shared composite as the info view: a read-only summary of the master device's
	 * article, type and ports, the editable description and, in autoconfig mode, the firmware
	 * settings. It is hidden during the rebuild to avoid visible flicker of partly built controls.
	 */
	private void createInfoPanel(){
      //clear panel, init:      
      categoryPanelComposite.setVisible(false);
      // Disposes whatever the previous tab built. Entries that are null or already disposed are
      // skipped.
      for(Control control : categoryPanelComposite.getChildren()){
         if((control == null) || (control.isDisposed()))continue;
         control.dispose();
      }
      
      // Category panels leave the composite with no layout, so a FillLayout is set here to make
      // the scrolled composite fill it.
      categoryPanelComposite.setLayout(null);
      categoryPanelComposite.setLayout(new FillLayout());
      ScrolledComposite sc = new ScrolledComposite(categoryPanelComposite, SWT.H_SCROLL | SWT.V_SCROLL);
      
      Composite parentControl = new Composite(sc, SWT.NONE);
      GridLayout gl = new GridLayout(2, false);
      gl.horizontalSpacing = 15;
      parentControl.setLayout(gl);
      
      Label label = new Label(parentControl, SWT.NONE);
      label.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false, 2, 1));
      label.setText(al.bundle.getString("info.txt1130"));
      
      label = new Label(parentControl, SWT.SEPARATOR | SWT.HORIZONTAL);
      label.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
      
      label = new Label(parentControl, SWT.NONE);
      label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
      label.setText(al.bundle.getString("ipReq.art")+":");
      
      label = new Label(parentControl, SWT.NONE);
      label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
      label.setText(masterDeviceObject.getUdpData("M", "ARTNO"));
      
      label = new Label(parentControl, SWT.NONE);
      label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
      label.setText(al.bundle.getString("info.txt1003")+":");
      
      // Switch types come in pairs that share a caption, for example type 3 or 4 gives Industrial
      // FastEthernet Switch. Types 13 to 17 share one caption, and any other value keeps the
      // bundle's fallback text.
      int type = Switch.getSwitchType(masterDeviceObject.getUdpData("M", "ARTNO"));
      String deviceType = al.bundle.getString("info.txt67");
      if(type == 1 || type == 2)
         deviceType = "Industrial GigabitEthernet Switch";
      else if(type == 3 || type == 4)
         deviceType = "Industrial FastEthernet Switch";
      else if(type == 5 || type == 6)
         deviceType = "FTTO FastEthernet Switch";
      else if(type == 7 || type == 8)
         deviceType = "FTTO GigabiEthernet Switch";
      else if(type == 9 || type == 10)
         deviceType = "FTTO Switch with FastEthernet and GigabitEthernet ports";
      else if(type == 11 || type == 12)
         deviceType = "Desktop switch";
      else if(type == 13 || type == 14 || type == 15 || type == 16 || type == 17)
         deviceType = "Industrial Switch";
      
      label = new Label(parentControl, SWT.NONE);
      label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
      label.setText(deviceType);
      
      label = new Label(parentControl, SWT.NONE);
      label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
      label.setText(al.bundle.getString("info.txt1132")+":");
      int portCount = Switch.getPortCount(masterDeviceObject.getUdpData("M", "ARTNO"));
      
      // portCount + 1 columns: column 0 holds the row caption and columns 1..n the ports. The
      // three loops below fill three rows in creation order. Example: 8 ports give 9 columns and
      // 27 labels, with the first row reading 1 through 8.
      GridLayout pgl = new GridLayout(portCount+1, false);
      pgl.horizontalSpacing = 15;
      Composite ports = new Composite(parentControl, SWT.NONE);
      ports.setLayout(pgl);
      ports.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
      
      for(int i=0; i<=portCount; i++){
         label = new Label(ports, SWT.NONE);
         if(i == 0){
            label.setText(al.bundle.getString("info.txt69")+":");
            label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
         }
         else{
            label.setText(""+i);
            label.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
         }
      }
      for(int i=0; i<=portCount; i++){
         label = new Label(ports, SWT.NONE);
         if(i == 0){
            label.setText(al.bundle.getString("info.txt282")+":");
            label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
         }
         else{
            // Connector text comes from the article number alone. The speed row below also passes
            // the device object.
            label.setText(Switch.getPortConnector(masterDeviceObject.getUdpData("M", "ARTNO"), i));
            label.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
         }
      }
      for(int i=0; i<=portCount; i++){
         label = new Label(ports, SWT.NONE);
         if(i != 0){
            String[] speed = Switch.getPortSpeed(
                  masterDeviceObject.getUdpData("M", "ARTNO"), i, masterDeviceObject);
            String speedString = "";
            // Joins the speed strings with slashes, for example {"10","100","1000"} becomes
            // 10/100/1000. An empty array leaves the label blank.
            for(String s : speed){
               speedString = speedString.equals("") ? s : (speedString+"/"+s);
            }
            label.setText(speedString);
            label.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
         }
         else{
            label.setText(al.bundle.getString("info.txt105")+":");
            label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
         }
      }
      
      label = new Label(parentControl, SWT.SEPARATOR | SWT.HORIZONTAL);
      label.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
      
      // Read-only, wrapped text with the widget background, so it looks like a label but keeps
      // long text inside the 700-pixel width hint.
      Text noticeTxt = new Text(parentControl, SWT.READ_ONLY | SWT.MULTI | SWT.WRAP);
      noticeTxt.setBackground(noticeTxt.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
      GridData gd = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 2, 1);
      gd.widthHint = 700;
      noticeTxt.setLayoutData(gd);
      noticeTxt.setText("\n\n\n\n"+al.bundle.getString("info.txt1133")+":\n\n"+
                        al.bundle.getString("info.txt1134")+"\n\n"+
                        al.bundle.getString("info.txt1135"));
      
      label = new Label(parentControl, SWT.SEPARATOR | SWT.HORIZONTAL);
      label.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
      
      label = new Label(parentControl, SWT.NONE);
      label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
      label.setText(al.bundle.getString("config.txt16")+":");
      
      
      infoTxt = new Text(parentControl, SWT.BORDER |
            SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL);
      gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
      gd.heightHint = 100;
      infoTxt.setLayoutData(gd);
      //fill with old or empty info
      infoTxt.setText(userDescription);
      //add listener to handle change
      infoTxt.addModifyListener(new ModifyListener(){
         @Override
         public void modifyText(ModifyEvent e){
            //change description
            userDescription = infoTxt.getText();
         }
      });
      
      if(createForDhcpAutoconfig){
         label = new Label(parentControl, SWT.SEPARATOR | SWT.HORIZONTAL);
         label.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
         
         label = new Label(parentControl, SWT.NONE);
         label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
         label.setText(al.bundle.getString("dhcpAutoconfigTool")+" - "+al.bundle.getString("label.firmwareUpdate")+":");
         
         label = new Label(parentControl, SWT.NONE);
         label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
         label.setText(al.bundle.getString("info.txt590")+":");
         
         // Edits only requestedFirmwareFileNameTmp. The persisted name is copied from it at save
         // time, so the getter keeps the old value until then.
         firmwareFileName = new Text(parentControl, SWT.BORDER);
         gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
         gd.widthHint = 150;
         firmwareFileName.setLayoutData(gd);
         firmwareFileName.setText((requestedFirmwareFileNameTmp != null)?requestedFirmwareFileNameTmp:"");
         firmwareFileName.addModifyListener(new ModifyListener(){
            @Override
            public void modifyText(ModifyEvent e){
               //save requested firmware file:
               requestedFirmwareFileNameTmp = firmwareFileName.getText();
            }
         });
         
         // Index 0 is the upgrade flag and index 1 the downgrade flag. The loaders address them by
         // these indexes and require length 2.
         firmwareUpdateFlags = new Button[2];
         firmwareUpdateFlags[0] = new Button(parentControl, SWT.CHECK);
         firmwareUpdateFlags[0].setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
         firmwareUpdateFlags[0].setText(al.bundle.getString("masterConfigurationEditor.dhcpAutoCfg.firmwareUpdate"));
         // Initialized from the Tmp values, so unsaved choices survive leaving and reopening the
         // info tab.
         firmwareUpdateFlags[0].setSelection(uploadFirmwareIfCurrentVersionIsLowerTmp);
         firmwareUpdateFlags[0].addSelectionListener(new SelectionAdapter(){
            public void widgetSelected(SelectionEvent e){
               uploadFirmwareIfCurrentVersionIsLowerTmp = firmwareUpdateFlags[0].getSelection();
            }
         });
         
         firmwareUpdateFlags[1] = new Button(parentControl, SWT.CHECK);
         firmwareUpdateFlags[1].setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
         firmwareUpdateFlags[1].setText(al.bundle.getString("masterConfigurationEditor.dhcpAutoCfg.firmwareDowngrade"));
         firmwareUpdateFlags[1].setSelection(uploadFirmwareIfCurrentVersionIsHigherTmp);
         firmwareUpdateFlags[1].addSelectionListener(new SelectionAdapter(){
            public void widgetSelected(SelectionEvent e){
               uploadFirmwareIfCurrentVersionIsHigherTmp = firmwareUpdateFlags[1].getSelection();
            }
         });
      }
      
      parentControl.pack();
      // The content is packed before it is handed over, so the scrolled composite scrolls over its
      // full preferred size.
      sc.setContent(parentControl);
      
	   // No SettingsPanel exists for the info view, so save and Apply All skip the savePanel call.
	   currentSettingsPanel = null;
      categoryPanelComposite.layout();
      categoryPanelComposite.pack();
      categoryPanelComposite.setVisible(true);
	}
	
	/**
	 * Clears the shared composite and fills it with the settings panel whose caption matches
	 * categoryType. The original device, the master copy, the change map and the mode flag are
	 * passed to each panel. An unknown caption leaves the composite empty and currentSettingsPanel
	 * null.
	 */
	private void createCategoryPanel(TabItem categoryTabItem, String categoryType){
		//clear panel, init;
		categoryPanelComposite.setVisible(false);
		for(Control control : categoryPanelComposite.getChildren()){
		   if((control == null) ||
		      (control.isDisposed()))continue;
		   control.dispose();
		}
		categoryPanelComposite.setLayout(null);
		// Stores the owning tab under the key TabItem, so code holding only the composite can
		// reach the tab.
		categoryPanelComposite.setData("TabItem", categoryTabItem);
		
		if(categoryType.equals(al.bundle.getString("popup.dev.txt13")+" "+al.bundle.getString("popup.dev.txt2")))
		   currentSettingsPanel = new IpSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals(al.bundle.getString("info.txt151")))
		   currentSettingsPanel = new PortSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals(al.bundle.getString("popup.dev.txt26")))
		   currentSettingsPanel = new DeviceSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals(al.bundle.getString("popup.dev.txt9")))
		   currentSettingsPanel = new PrioritizationSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals("VLAN"))
		   currentSettingsPanel = new VlanSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals("SNMP - "+al.bundle.getString("main.menu.appSett.sett")))
		{
		   // Without frame T the smaller SNMP panel is used. The full panel additionally receives
		   // this editor.
		   if(!orginalDeviceObject.checkDeviceUdpDataFrame("T"))
		      currentSettingsPanel = new SnmpSmallSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		   else
		      currentSettingsPanel = new SnmpSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig, this);
		}
		else if(categoryType.equals("SNMP - Traps"))
		   currentSettingsPanel = new SnmpTrapsSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals(al.bundle.getString("popup.dev.txt11")))
		   currentSettingsPanel = new PacSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals("PoE"))
		   currentSettingsPanel = new PoeSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals("RADIUS"))
		   currentSettingsPanel = new RadiusSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals("Syslog"))
		   currentSettingsPanel = new SyslogSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals("STP"))
		   currentSettingsPanel = new StpSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals("Multicast Snooping"))
		   currentSettingsPanel = new IgmpSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals(al.bundle.getString("info.txt255")))
		   currentSettingsPanel = new UserInterfacesSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals("CDP"))
		   currentSettingsPanel = new CdpSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else if(categoryType.equals("RTC"))
		   currentSettingsPanel = new RtcSettingsPanel(categoryType, categoryPanelComposite, orginalDeviceObject, masterDeviceObject, masterConfigurationChanges, createForDhcpAutoconfig);
		else
		   currentSettingsPanel = null;
		
		// Layout, pack and then show, matching the hide at the start, so the new panel appears in
		// one step.
		categoryPanelComposite.layout();
		categoryPanelComposite.pack();
		categoryPanelComposite.setVisible(true);
	}
	
	//Master configuration miscellaneous interfaces:
	public DeviceObject getMasterDeviceObject(){
	   // Returns the live working object, so changes made through it also change what is saved.
	   return this.masterDeviceObject;
	}
	
	public HashMap<String, HashMap<String, HashMap<String, Boolean>>> getMasterConfigurationChangesMap(){
      // Returns the live map shared with the panels, not a copy.
      return this.masterConfigurationChanges;
   }
   
   /**
    * Builds a new map whose byte arrays are independent copies of the device's frames. A null
    * source map gives an empty map, and keys whose value is null are left out of the copy.
    */
   private HashMap<String, byte[]> copyDeviceConfiguration(DeviceObject orginalDevice){
      HashMap<String, byte[]> orginal = orginalDevice.getDeviceUdpDataMap();
      HashMap<String, byte[]> copy = new HashMap<String, byte[]>();
      if(orginal != null){
         // Iterates over a snapshot of the keys taken with toArray.
         for(Object key : orginal.keySet().toArray()){
            byte[] cfgTab = orginal.get(key);
            if(cfgTab != null){
               // Copies the full length, so later writes into the master's arrays do not reach the
               // original device.
               byte[] cfgTabCopy = Arrays.copyOf(cfgTab, cfgTab.length);
               copy.put((String)key, cfgTabCopy);
            }
         }
         return copy;
      }
      else
         return copy;
   }
   
   //Save master configuration to file:
   private boolean saveMasterConfiguration(String path){
      // Serializes this editor to a file and returns true on success. Any exception is logged and
      // turns into false.
      try{
         if(createForDhcpAutoconfig){
            // Pending firmware choices become the persisted fields only here, so they are written
            // and the getters return them from now on.
            requestedFirmwareFileName = requestedFirmwareFileNameTmp;
            uploadFirmwareIfCurrentVersionIsLower= uploadFirmwareIfCurrentVersionIsLowerTmp;
            uploadFirmwareIfCurrentVersionIsHigher = uploadFirmwareIfCurrentVersionIsHigherTmp;
         }
         // Pushes edits still held in the visible panel into the master object and change map
         // before writing.
         if(currentSettingsPanel != null)currentSettingsPanel.savePanel();
         // A null path falls back to a fixed file in the application data folder. The Save button
         // always passes a chosen path.
         File file =(path == null) ? new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath()+"/masterConfiguration.nmpmc") : new File(path);
         FileOutputStream fos = new FileOutputStream(file);
         ObjectOutputStream oos = new ObjectOutputStream(fos);
         // Writes the whole editor. Transient fields, including all widgets and the original
         // device, are skipped by serialization.
         oos.writeObject(this);
         oos.flush();
         oos.close();
         fos.flush();
         fos.close();
      }catch(Exception e){
         NmpLogManager.getLogManager().debugLog(e);
         return false;
      }
      return true;
   }
   
   //Opens a stream that only resolves JDK and application classes:
   private static ObjectInputStream createConfigurationInputStream(InputStream in) throws IOException{
      // ObjectInputStream that checks each class name before resolving it. Primitive arrays and
      // names under java. or com.selvevio. are resolved normally; any other name throws
      // InvalidClassException, which the loaders catch and report as code 2.
      return new ObjectInputStream(in){
         @Override
         protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException{
            // Counts leading [ characters to strip array dimensions. Example: [[Ljava.lang.String;
            // has two dimensions, element Ljava.lang.String;, which becomes java.lang.String and
            // is allowed.
            String name = desc.getName();
            int dims = 0;
            while(dims < name.length() && name.charAt(dims) == '[')dims++;
            String element = name.substring(dims);
            // A single-character element after at least one [ is a primitive array, for example
            // [B, which is resolved without a package check.
            if(dims > 0 && element.length() == 1)
               return super.resolveClass(desc);
            if(dims > 0 && element.startsWith("L") && element.endsWith(";"))
               element = element.substring(1, element.length()-1);
            if(!element.startsWith("java.") && !element.startsWith("com.selvevio."))
               throw new InvalidClassException(name, "Class not permitted in master configuration");
            return super.resolveClass(desc);
         }
      };
   }
   
   //Load master configuration from file:
   private int loadMasterConfiguration(String path){
      // Returns 0 when the file is read and the device types match. It returns 1 when the types
      // differ, after setting errorMessage. It returns 2 when the file is missing, unreadable, not
      // an editor, or lacks the master device or change map.
      try{
         File file = new File(path);
         if(!file.exists())return 2;
         
         FileInputStream fis = new FileInputStream(file);
         ObjectInputStream ois = createConfigurationInputStream(fis);
         Object o = ois.readObject();
         
         fis.close();
         ois.close();
         
         // A null object, another type, or missing required fields fall through to the final
         // return of 2.
         if((o != null) && (o instanceof SwitchMasterConfigurationEditor)){
            SwitchMasterConfigurationEditor tmp = (SwitchMasterConfigurationEditor)o;
            if((tmp.masterDeviceObject != null) &&
               (tmp.masterConfigurationChanges != null)){
               // The firmware settings are copied before the device type check, so a file rejected
               // with code 1 still updates them. The widgets are updated only if they currently
               // exist.
               if(createForDhcpAutoconfig){
                  uploadFirmwareIfCurrentVersionIsLower = tmp.uploadFirmwareIfCurrentVersionIsLower;
                  uploadFirmwareIfCurrentVersionIsHigher = tmp.uploadFirmwareIfCurrentVersionIsHigher;
                  uploadFirmwareIfCurrentVersionIsLowerTmp = tmp.uploadFirmwareIfCurrentVersionIsLower;
                  uploadFirmwareIfCurrentVersionIsHigherTmp = tmp.uploadFirmwareIfCurrentVersionIsHigher;
                  requestedFirmwareFileName = tmp.requestedFirmwareFileName;
                  requestedFirmwareFileNameTmp = tmp.requestedFirmwareFileName;
                  if(firmwareFileName != null && !firmwareFileName.isDisposed())
                     firmwareFileName.setText(requestedFirmwareFileName);
                  if(firmwareUpdateFlags != null && firmwareUpdateFlags.length == 2){
                     if(firmwareUpdateFlags[0] != null && !firmwareUpdateFlags[0].isDisposed())
                        firmwareUpdateFlags[0].setSelection(uploadFirmwareIfCurrentVersionIsLower);
                     if(firmwareUpdateFlags[1] != null && !firmwareUpdateFlags[1].isDisposed())
                        firmwareUpdateFlags[1].setSelection(uploadFirmwareIfCurrentVersionIsHigher);
                  }
               }
               // Compares the editor's current master with the loaded one. On a match, the saved
               // state replaces the current state, including the change map that the panels will
               // receive from now on.
               if(isTheSameDeviceType(masterDeviceObject, tmp.masterDeviceObject)){
                  masterDeviceObject = tmp.masterDeviceObject;
                  masterConfigurationChanges = tmp.masterConfigurationChanges;
                  userDescription = tmp.userDescription;
                  userPass = tmp.userPass;
                  
                  //Any differences detected:
                  for(TabItem tabItem : folder.getItems()){
                     if(masterConfigurationChanges.containsKey(tabItem.getText())){
                        HashMap<String, HashMap<String, Boolean>> frames = masterConfigurationChanges.get(tabItem.getText());
                        if(frames != null){
                           if(frames.size() > 0){
                              for(Object frameKey : frames.keySet().toArray()){
                                 if(frames.get(frameKey).size() > 0){
                                    tabItem.setImage(update_indicator);
                                    break;
                                 }
                              }
                           }
                        }
                     }
                  }
                  
                  // With a category panel open, the panel reloads from the new objects. The
                  // selection event is then fired again, so the tab is rebuilt through the normal
                  // selection path. With the info view open, only the description field is
                  // refreshed.
                  if(currentSettingsPanel != null){
                     currentSettingsPanel.reloadPanel(masterDeviceObject, masterConfigurationChanges);
                     if(folder.getSelection() != null &&
                        folder.getSelection().length == 1 &&
                        folder.getSelection()[0] != null){
                        Event ev = new Event();
                        ev.item = folder.getSelection()[0];
                        folder.notifyListeners(SWT.Selection, ev);
                     }
                  }
                  else{
                     if(infoTxt != null)
                        infoTxt.setText(userDescription);
                  }                  
                  return 0;
               }
               else{
                  setDifferentDeviceTypeErrorMessage(tmp.masterDeviceObject);
                  return 1;
               }
            }
         }
         return 2;
      }catch(Exception e){
         NmpLogManager.getLogManager().debugLog(e);
         return 2;
      }
   }
   
   //Load master configuration to init editor:
   private int loadMasterConfigurationToInitEditor(String path){
      // Same checks and codes as loadMasterConfiguration, but used before any window exists, so no
      // widgets or tab icons are touched.
      try{
         File file = new File(path);
         if(!file.exists())return 2;
         
         FileInputStream fis = new FileInputStream(file);
         ObjectInputStream ois = createConfigurationInputStream(fis);
         Object o = ois.readObject();
         
         fis.close();
         ois.close();
         
         if((o != null) && (o instanceof SwitchMasterConfigurationEditor)){
            SwitchMasterConfigurationEditor tmp = (SwitchMasterConfigurationEditor)o;
            if((tmp.masterDeviceObject != null) &&
               (tmp.masterConfigurationChanges != null)){
               // The loaded master becomes both the original and the master. Tab visibility and
               // panel choices therefore follow the file instead of a live device.
               this.masterConfigurationChanges = tmp.masterConfigurationChanges;
               this.orginalDeviceObject = tmp.masterDeviceObject;
               this.masterDeviceObject = tmp.masterDeviceObject;
               if(createForDhcpAutoconfig){
                  uploadFirmwareIfCurrentVersionIsLower = tmp.uploadFirmwareIfCurrentVersionIsLower;
                  uploadFirmwareIfCurrentVersionIsHigher = tmp.uploadFirmwareIfCurrentVersionIsHigher;
                  uploadFirmwareIfCurrentVersionIsLowerTmp = tmp.uploadFirmwareIfCurrentVersionIsLower;
                  uploadFirmwareIfCurrentVersionIsHigherTmp = tmp.uploadFirmwareIfCurrentVersionIsHigher;
                  requestedFirmwareFileName = tmp.requestedFirmwareFileName;
                  requestedFirmwareFileNameTmp = tmp.requestedFirmwareFileName;
                  if(firmwareFileName != null && !firmwareFileName.isDisposed())
                     firmwareFileName.setText(requestedFirmwareFileName);
                  if(firmwareUpdateFlags != null && firmwareUpdateFlags.length == 2){
                     if(firmwareUpdateFlags[0] != null && !firmwareUpdateFlags[0].isDisposed())
                        firmwareUpdateFlags[0].setSelection(uploadFirmwareIfCurrentVersionIsLower);
                     if(firmwareUpdateFlags[1] != null && !firmwareUpdateFlags[1].isDisposed())
                        firmwareUpdateFlags[1].setSelection(uploadFirmwareIfCurrentVersionIsHigher);
                  }
               }
               // Both arguments are now the same object. The check passes whenever that object has
               // frame M, and returns 1 only when frame M is missing.
               if(isTheSameDeviceType(masterDeviceObject, tmp.masterDeviceObject)){
                  userDescription = tmp.userDescription;
                  userPass = tmp.userPass;
                  return 0;
               }
               else{
                  setDifferentDeviceTypeErrorMessage(tmp.masterDeviceObject);
                  return 1;
               }
            }
         }
         return 2;
      }catch(Exception e){
         NmpLogManager.getLogManager().debugLog(e);
         return 2;
      }
   }
   
   //Tool interface:
   public static boolean isTheSameDeviceType(DeviceObject currentDevice, DeviceObject masterDevice){
      // Returns false unless both devices exist and carry frame M. Equal article numbers return
      // true at once. Otherwise the devices must have the same device type and port count, an
      // equal connector on every port, and equal speed arrays on every port.
      if((currentDevice != null) && (currentDevice.checkDeviceUdpDataFrame("M")) &&
         (masterDevice != null) && (masterDevice.checkDeviceUdpDataFrame("M"))){
         String currentArticleNumber = currentDevice.getUdpData("M", "ARTNO");
         String masterArticleNumber = masterDevice.getUdpData("M", "ARTNO");
         if(currentArticleNumber.equals(masterArticleNumber))return true;
         else{
            boolean test = true;
            
            // Example: two 8-port articles of the same device type whose port 3 connectors differ
            // stop in the connector loop with false, and the speed loop is never reached.
            if(currentDevice.getDeviceType() == masterDevice.getDeviceType()){
               if(Switch.getPortCount(currentArticleNumber) ==
                  Switch.getPortCount(masterArticleNumber)){
                  
                  int portCount = Switch.getPortCount(currentArticleNumber);
                  for(int i=1; i<=portCount; i++){
                     boolean portConnectorTest =
                        Switch.getPortConnector(currentArticleNumber, i).equals(Switch.getPortConnector(masterArticleNumber, i));
                     if(!portConnectorTest){
                        test = false;
                        break;
                     }
                  }
                  
                  if(test){
                     for(int i=1; i<=portCount; i++){
                        String[] currentSpeed = Switch.getPortSpeed(currentArticleNumber, i, currentDevice);
                        String[] masterSpeed = Switch.getPortSpeed(masterArticleNumber, i, masterDevice);
                        // A null speed array on either side, or a different count of speed values
                        // for a port, ends the comparison with false.
                        if(currentSpeed == null || masterSpeed == null ||
                           currentSpeed.length != masterSpeed.length){
                           test = false;
                           break;
                        }
                        
                        boolean speedTest =
                           Arrays.equals(currentSpeed, masterSpeed);
                        if(!speedTest){
                           test = false;
                           break;
                        }
                     }
                  }
               }
               else
                  test = false;
            }
            else
               test = false;
            
            return test;
         }
      }
      else
         return false;
   }
   
   /**
    * Persisted firmware settings for autoconfig mode. The getters return them, and they change
    * only on save or load.
    */
   private String requestedFirmwareFileName = "";
   private boolean uploadFirmwareIfCurrentVersionIsLower = true;
   private boolean uploadFirmwareIfCurrentVersionIsHigher = true;
   
   /**
    * Transient, so it is never written to a file. The first constructor leaves it false.
    */
   transient boolean createForDhcpAutoconfig = false;
   
   /**
    * Widgets that exist only while the info view is built in autoconfig mode. They are null before
    * the first build and disposed after a tab switch.
    */
   private transient Text firmwareFileName = null;
   private transient Button[] firmwareUpdateFlags = null;
   /**
    * Pending values edited by the info view. Field initializers run in declaration order, so they
    * start as "", true and true. On a deserialized instance they are null and false, which is why
    * the loaders copy from the persisted fields.
    */
   private transient String requestedFirmwareFileNameTmp = requestedFirmwareFileName;
   private transient boolean uploadFirmwareIfCurrentVersionIsLowerTmp = uploadFirmwareIfCurrentVersionIsLower;
   private transient boolean uploadFirmwareIfCurrentVersionIsHigherTmp = uploadFirmwareIfCurrentVersionIsHigher;
   
   //DHCP autoconfig auxiliary constructor:
   public SwitchMasterConfigurationEditor(Shell parentShell, 
                                          DeviceObject orginalDeviceObject, 
                                          boolean createForDhcpAutoconfig){
      // Builds the same device copy as the first constructor. The mode flag is set before
      // createToolShell, which reads it for the button row and the info view fields.
      al = ApplicationLogic.getApplicationLogicInstance();
      
      this.createForDhcpAutoconfig=createForDhcpAutoconfig;
      
      masterConfigurationChanges = new HashMap<String, HashMap<String,HashMap<String,Boolean>>>();
      this.orginalDeviceObject = orginalDeviceObject;
      this.masterDeviceObject = new DeviceObject(orginalDeviceObject.getDeviceAddress());
      this.masterDeviceObject.setDeviceType(orginalDeviceObject.getDeviceType());
      this.masterDeviceObject.setDeviceUdpDataMap(copyDeviceConfiguration(this.orginalDeviceObject));
      createToolShell(parentShell, false);
   }
   
   /**
    * @return if firmware will be uploaded if current version is lower
    */
   public boolean isUploadFirmwareIfCurrentVersionIsLower(){
      // Returns the value from the last save or load, not the current checkbox state.
      return this.uploadFirmwareIfCurrentVersionIsLower;
   }
   
   /**
    * @return if firmware will be uploaded if current version is higher
    */
   public boolean isUploadFirmwareIfCurrentVersionIsHigher(){
      return this.uploadFirmwareIfCurrentVersionIsHigher;
   }
   
   public String getRequestedFirmwareFileName(){
      // Returns "" until a save or a load in autoconfig mode sets it.
      return this.requestedFirmwareFileName;
   }
   /**
    * Set only when a device type check fails. Callers append it to their message and then reset it
    * to null.
    */
   private transient String errorMessage = null;
   
   /**
    * Builds a two-line text: the loaded file's article number, and a type caption derived with the
    * same pair mapping as the info view, but from the switch type of this editor's current master.
    * A null argument leaves errorMessage unchanged.
    */
   private void setDifferentDeviceTypeErrorMessage(DeviceObject loadedMasterDeviceObject){
      String tmp = null;
      if(loadedMasterDeviceObject != null){
         tmp = al.bundle.getString("ipReq.art")+":\t"+loadedMasterDeviceObject.getUdpData("M", "ARTNO")+"\n";
         int type = Switch.getSwitchType(masterDeviceObject.getUdpData("M", "ARTNO"));
         String deviceType = al.bundle.getString("info.txt67");
         if(type == 1 || type == 2)
            deviceType = "Industrial GigabitEthernet Switch";
         else if(type == 3 || type == 4)
            deviceType = "Industrial FastEthernet Switch";
         else if(type == 5 || type == 6)
            deviceType = "FTTO FastEthernet Switch";
         else if(type == 7 || type == 8)
            deviceType = "FTTO GigabiEthernet Switch";
         else if(type == 9 || type == 10)
            deviceType = "FTTO Switch with FastEthernet and GigabitEthernet ports";
         else if(type == 11 || type == 12)
            deviceType = "Desktop switch";
         else if(type == 13 || type == 14 || type == 15 || type == 16 || type == 17)
            deviceType = "Industrial Switch";
         
         tmp += al.bundle.getString("info.txt1003")+":\t\t"+deviceType;
         errorMessage = tmp;
      }
   }
   
   /**
    * Map from Integer keys to String arrays. It is serialized with the editor, replaced on a
    * successful load, and handed to the sender by Apply All.
    */
   public HashMap<Integer, String[]> userPass = null;
}
