/*
 * Keeps backups of two LMMP frames, message types 16 and 18, for each module slot of a chassis
 * device, and stores the whole set in one file through Java serialization. A backup walks the
 * device's nodes, units and slots, requests any missing frame up to five times, and records a slot
 * only when both frames arrive. An SWT dialog lists the stored entries, highlights the ones that
 * match a destination slot, and sends a chosen entry's saved frames to that slot with their first
 * byte rewritten. configurationMap is the state shared by file loading, backup and the dialog; it
 * stays null until a load or a backup creates it.
 */
package com.selvevio.device.teraMileChassis;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;
import com.selvevio.lmmpProcessor.Lmmp;
import com.selvevio.lmmpProcessor.LmmpMsg;
import com.selvevio.lmmpProcessor.LmmpProcessor;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class LmmpConfigurationManager {
	private ApplicationLogic al;
	
	private DeviceObject device = null;
	private String configurationFolderPath = "";
	private String configurationFileName = null;
	private LmmpProcessor lmmpProcessor = null;
	/**
	 * Keys are "node:unit:slot", or "node:unit:slot:moduleName" when frame 26 was available, and
	 * each value maps message type 16 and 18 to its frame. The map also holds a
	 * "CONFIG_TYPE_MSP1000" entry whose value is null.
	 */
	private HashMap<String,HashMap<Integer,LmmpMsg>> configurationMap = null;
	
	/**
	 * Loads any saved map from folder/fileName at once, so the dialog can list stored entries
	 * before a backup has run.
	 */
	public LmmpConfigurationManager(DeviceObject device,String configurationFolderPath,String configurationFileName) {
		al = ApplicationLogic.getApplicationLogicInstance();
		this.device = device;
		this.configurationFolderPath = configurationFolderPath;
		this.configurationFileName = configurationFileName;
		lmmpProcessor = Lmmp.lmmpInstance().getLmmpProcessor(device);
		loadConfiguration_FromFile();
	}
	
	/**
	 * Builds a manager without reading a file; al, the folder path and the file name keep their
	 * field defaults here.
	 */
	public LmmpConfigurationManager(DeviceObject device) {
		this.device = device;
		lmmpProcessor = Lmmp.lmmpInstance().getLmmpProcessor(device);
	}
	
	/**
	 * Rebuilt on each call to openConfigurationSelector; fillConfigurationsTable and the listeners
	 * use the latest table.
	 */
	private Table cfgTab = null;
	
	public void openConfigurationSelector(final Shell parenShell,int destinationNodeId,int destinationUnitId,int destinationSlotNo) {
		// A one-element array lets the anonymous listener read a final reference while the key is
		// still extended below. Example: node 1, unit 2, slot 3 gives "1:2:3", and "1:2:3:X" if
		// frame 26 resolves to module name X.
		final String destinationKey[] = {destinationNodeId+":"+destinationUnitId+":"+destinationSlotNo};
		String moduleType = null;
		// Byte 1 of frame 26 is resolved to a module name the same way updateConfigurationMap does
		// it, so this key has the same form as the stored keys.
		LmmpMsg ledsMsg = device.isLmmpFrameAvailable(destinationNodeId, destinationUnitId, destinationSlotNo, 26) ?
				device.getTeraMileDeviceData(destinationNodeId, destinationUnitId, destinationSlotNo, 26) : null;
		if( ledsMsg != null ) {
			moduleType = Lmmp.resolveModuleName(ledsMsg.getBit8At(1), true);
			destinationKey[0] = destinationNodeId+":"+destinationUnitId+":"+destinationSlotNo+":"+moduleType;
		}
		final Shell sh = new Shell(parenShell,SWT.DIALOG_TRIM|SWT.APPLICATION_MODAL);
		sh.setText(al.bundle.getString("selectConfiguration"));
		sh.setImage(parenShell.getImage());
		sh.setLayout(new GridLayout(2,true));
		Label l = new Label(sh,SWT.NONE);
		// When frame 26 is missing, moduleType is null and string concatenation shows it as
		// "1:2:3:null".
		l.setText(al.bundle.getString("selectConfigurationForModule")+" ["+destinationNodeId+":"+destinationUnitId+":"+destinationSlotNo+":"+moduleType+"]");
		l.setLayoutData(new GridData(SWT.FILL,SWT.BEGINNING,true,false,2,1));
		GridData gd = new GridData(SWT.FILL,SWT.BEGINNING,true,false,2,1); gd.widthHint = 300; gd.heightHint = 200;
		cfgTab = new Table(sh, SWT.SINGLE|SWT.BORDER|SWT.FULL_SELECTION);
		cfgTab.setLayoutData(gd); cfgTab.setLinesVisible (true); cfgTab.setHeaderVisible (true);
		TableColumn tableColumn = new TableColumn(cfgTab, SWT.CENTER);
		tableColumn.setText(al.bundle.getString("node")+" ID"); tableColumn.pack();
		tableColumn = new TableColumn(cfgTab, SWT.CENTER);
		tableColumn.setText(al.bundle.getString("unit")+" ID"); tableColumn.pack();
		tableColumn = new TableColumn(cfgTab, SWT.CENTER);
		tableColumn.setText(al.bundle.getString("slot")+" ID"); tableColumn.pack();
		tableColumn = new TableColumn(cfgTab, SWT.CENTER);
		tableColumn.setText(al.bundle.getString("info.txt1199")); tableColumn.pack();

		// Rows are added after all four columns exist, because TableItem.setText(String[]) fills
		// the columns by index.
		fillConfigurationsTable(destinationKey[0]);
		
		new Label(sh, SWT.HORIZONTAL|SWT.SEPARATOR).setLayoutData(new GridData(SWT.FILL,SWT.BEGINNING,true,false,2,1));
		final Button btLoad = new Button(sh, SWT.PUSH);
		btLoad.setText(al.bundle.getString("writeConfigurationToModule")); btLoad.setLayoutData(new GridData(SWT.FILL,SWT.BEGINNING,true,false));
		// Stays disabled until the table listener below sees exactly one selected row.
		btLoad.setEnabled(false);
		btLoad.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (cfgTab.getSelectionCount()==1) {
					String key     = (String) cfgTab.getSelection()[0].getData("key");
					String key_split[] = key.split(":");
					String destination_key_split[] = destinationKey[0].split(":");
					// The module-type check runs only when both keys carry a name; if either key
					// has three parts, the frames are sent without it.
					if( key_split.length == 4 && destination_key_split.length == 4 && !key_split[3].equals(destination_key_split[3])) {
						MsgBox.displayBox(sh,SWT.ICON_ERROR|SWT.OK,"Configuration","Selected configuration comes from different module type and cannot be applied.");
					}else {
						// The key comes from the row data, which fillConfigurationsTable took from
						// configurationMap's own keys.
						HashMap<Integer, LmmpMsg> module_configurations = configurationMap.get(key);
						if( module_configurations.containsKey(16) ) {
							LmmpMsg savedMsg = module_configurations.get(16);
							if( savedMsg != null ) {
								// The new message goes to the destination slot, not the slot in
								// the stored key, so an entry backed up from one slot can be
								// written to another.
								LmmpMsg msg = new LmmpMsg(destinationNodeId, destinationUnitId, destinationSlotNo, true);
								msg.setMessageType(16, 0, false);
								// Copies the saved bytes, puts 195 in byte 0, and sets the length
								// one below the saved length.
								msg.setMsg(savedMsg.getMsg(), savedMsg.getMsg().length);
								msg.setBit8At(0, 195); // 0xC3
								msg.setMsgLength(savedMsg.getMsgLength()-1);
								lmmpProcessor.sendLmmpMessage(msg);
							}
						}
						// Frame 18 is sent after frame 16, each only if it is present and not
						// null.
						if( module_configurations.containsKey(18) ) {
							LmmpMsg savedMsg = module_configurations.get(18);
							if( savedMsg != null ) {
								LmmpMsg msg = new LmmpMsg(destinationNodeId, destinationUnitId, destinationSlotNo, true);
								msg.setMessageType(18, 0, false);
								msg.setMsg(savedMsg.getMsg(), savedMsg.getMsg().length);
								msg.setBit8At(0, 0x21);
								msg.setMsgLength(savedMsg.getMsgLength()-1);
								lmmpProcessor.sendLmmpMessage(msg);
							}
						}
					}
				}
			}
		});
		
		Button btClose = new Button(sh, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose")); btClose.setLayoutData(new GridData(SWT.FILL,SWT.BEGINNING,true,false));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		
		cfgTab.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (cfgTab.getSelectionCount()==1) {
					btLoad.setEnabled(true);
				}
				else {
					btLoad.setEnabled(false);
				}
			}
		});
		
		sh.pack();
		sh.open();
	}

	/**
	 * Does nothing when the map is null, which leaves the table empty. Example with destination
	 * "1:2:3:X": key "1:2:3:X" gets the whole row green, and key "4:5:6:X" gets only column 3
	 * green.
	 */
	private void fillConfigurationsTable(String destinationKey) {
		if( configurationMap == null ) return;
		String[] destination_key_split = destinationKey.split(":");
		TableItem ti;
		// Rows follow the HashMap's iteration order, so they are not sorted.
		for(String key : configurationMap.keySet().toArray(new String[0])) {
			if( key.equals("CONFIG_TYPE_MSP1000")) continue;
			String[] key_split = key.split(":");
			ti = new TableItem(cfgTab, SWT.CENTER); 
			// A three-part key leaves the fourth column empty.
			ti.setText(key_split);
			ti.setData("key", key);
			if( key.equals(destinationKey)) {
				ti.setBackground(GuiApplicationMain.cPastelLightGreen);
			}
			if( destination_key_split.length == key_split.length && key_split.length == 4 ) {
				if( destination_key_split[3].equals(key_split[3])) {
					ti.setBackground(3,GuiApplicationMain.cPastelLightGreen);
				}
			}
		}
	}
	
	/**
	 * With separateThread the method returns true at once and drops the background result.
	 * Otherwise the file is saved only if every slot backed up, and the result reports both steps.
	 */
	public boolean backupConfiguration(boolean separateThread) {
		boolean backupTest = true;
		if( separateThread ) {
			new Thread(new Runnable() {
				public void run() {
					backupDevice();
					saveConfiguration_ToFile();
				}
			}).start();
		}else {
			backupTest = backupDevice();
			if( backupTest ) backupTest = saveConfiguration_ToFile();
		}
		return backupTest;
	}
	
	/**
	 * Unlike the whole-device backup, this saves the file even when some slots fail, and no result
	 * is returned.
	 */
	public void backupConfiguration(final int nodeId,boolean separateThread) {
		if( separateThread ) {
			new Thread(new Runnable() {
				public void run() {
					backupNode(nodeId);
					saveConfiguration_ToFile();
				}
			}).start();
		}else {
			backupNode(nodeId);
			saveConfiguration_ToFile();
		}
	}

	public void backupConfiguration(final int nodeId,int unitId,boolean separateThread) {
		if( separateThread ) {
			new Thread(new Runnable() {
				public void run() {
					backupUnit(nodeId,unitId);
					saveConfiguration_ToFile();
				}
			}).start();
		}else {
			backupUnit(nodeId,unitId);
			saveConfiguration_ToFile();
		}
	}
	
	/**
	 * Backs up one slot, then saves the whole map.
	 */
	public void backupConfiguration(final int nodeId,final int unitId,final int slotNo,boolean separateThread) {
		if( separateThread ) {
			new Thread(new Runnable() {
				public void run() {
					updateConfigurationMap(nodeId,unitId,slotNo);
					saveConfiguration_ToFile();
				}
			}).start();
		}else {
			updateConfigurationMap(nodeId,unitId,slotNo);
			saveConfiguration_ToFile();
		}
	}
	
	/**
	 * Skips node and unit ids of -1 and stops at the first slot whose frames could not be fetched.
	 * A device with no nodes returns true.
	 */
	private boolean backupDevice() {
		boolean backupTest = true;
		for( Iterator<Integer> nodeIds = device.getLmmpDeviceNodeIds(); nodeIds.hasNext(); ) {
			int nodeId = nodeIds.next();
			if( nodeId == -1 ) continue;
			for( Iterator<Integer> unitIds = device.getLmmpDeviceUnitIds(nodeId); unitIds.hasNext(); ) {
				int unitId = unitIds.next();
				if( unitId == -1 ) continue;
				HashMap<Integer, String> slots = device.getLmmpDeviceModulesList(nodeId, unitId);
				for(int slotNo : slots.keySet())
					if( (backupTest = updateConfigurationMap(nodeId, unitId, slotNo)) == false ) break;
				if( backupTest == false )break; 
			}
			if( backupTest == false )break; 
		}
		return backupTest;
	}

	private void backupNode(int nodeId) {
		for( Iterator<Integer> unitIds = device.getLmmpDeviceUnitIds(nodeId); unitIds.hasNext(); ) {
			int unitId = unitIds.next();
			if( unitId == -1 ) continue;
			HashMap<Integer, String> slots = device.getLmmpDeviceModulesList(nodeId, unitId);
			for(int slotNo : slots.keySet())
				updateConfigurationMap(nodeId, unitId, slotNo);
		}
	}

	private void backupUnit(int nodeId, int unitId) {
		HashMap<Integer, String> slots = device.getLmmpDeviceModulesList(nodeId, unitId);
		for(int slotNo : slots.keySet())
			updateConfigurationMap(nodeId, unitId, slotNo);
	}

	/**
	 * Returns false only when frame 16 or 18 never arrived; skipped module types return true.
	 * Without frame 26, moduleTypeNo stays -1, which is not on the skip list, so the slot is
	 * backed up under its three-part key.
	 */
	private boolean updateConfigurationMap(int nodeId, int unitId, int slotNo) {
		boolean backupTest = true;
		String configurationKey = nodeId+":"+unitId+":"+slotNo;
		String moduleType = null;
		int moduleTypeNo = -1;
		LmmpMsg ledsMsg = device.isLmmpFrameAvailable(nodeId, unitId, slotNo, 26) ?
				device.getTeraMileDeviceData(nodeId, unitId, slotNo, 26) : null;
		if( ledsMsg != null ) {
			moduleTypeNo = ledsMsg.getBit8At(1);
			moduleType = Lmmp.resolveModuleName(moduleTypeNo, true);
			configurationKey = nodeId+":"+unitId+":"+slotNo+":"+moduleType;
		}	
		// these module types are skipped
		if( moduleTypeNo != 2 && moduleTypeNo != 115 && moduleTypeNo != 116 && 
			moduleTypeNo != 3 && moduleTypeNo != 100 && moduleTypeNo != 117 && 
			moduleTypeNo != 98 && moduleTypeNo != 1 && moduleTypeNo != 112) {
			// request frame 16 until it is available
			boolean testCfg = false;
			// Up to five requests, each followed by a 500 ms wait, so one frame can block the
			// calling thread for about 2.5 s and a slot for about 5 s.
			if( !device.isLmmpFrameAvailable(nodeId, unitId, slotNo, 16) ) {
				for(int i=0;i<5;i++) {
					LmmpMsg msg = new LmmpMsg(nodeId, unitId, slotNo, true);
					msg.setMessageType(16, 0, true);
					// The type-16 request uses byte 0 of 194 with data length 1; the type-18
					// request below uses 32 with length 2.
					msg.setBit8At(0, 194); // 0xC2
					msg.setDataFieldLength(1);
					lmmpProcessor.sendLmmpMessage(msg);
					// An interrupt only cuts the current wait short, and the loop keeps retrying.
					try { Thread.sleep(500); } catch (InterruptedException e) {}
					if( device.isLmmpFrameAvailable(nodeId, unitId, slotNo, 16) ) { testCfg = true; break; }
				}
			}else testCfg = true;
			// request frame 18 until it is available
			boolean testNms = false;
			if( !device.isLmmpFrameAvailable(nodeId, unitId, slotNo, 18) ) {
				for(int i=0;i<5;i++) {
					LmmpMsg msg = new LmmpMsg(nodeId, unitId, slotNo, true);
					msg.setMessageType(18, 0, false);
					msg.setBit8At(0, 32); // 0x20
					msg.setDataFieldLength(2);
					lmmpProcessor.sendLmmpMessage(msg);
					try { Thread.sleep(500); } catch (InterruptedException e) {}
					if( device.isLmmpFrameAvailable(nodeId, unitId, slotNo, 18) ) { testNms = true; break; }
				}
			}else testNms = true;
			// Both frames are stored together, so the dialog always finds a pair for this key; an
			// older entry under the same key is replaced.
			if( testCfg && testNms ) {
				HashMap<Integer,LmmpMsg> messages = new HashMap<Integer,LmmpMsg>();
				messages.put(18, device.getTeraMileDeviceData(nodeId, unitId, slotNo, 18));
				messages.put(16, device.getTeraMileDeviceData(nodeId, unitId, slotNo, 16));
				if( configurationMap == null ) configurationMap = new HashMap<String,HashMap<Integer,LmmpMsg>>();
				configurationMap.put(configurationKey, messages);
			}else backupTest = false;
		}
		// The marker is added on every call, even for skipped types, so the map is never null
		// after a backup; fillConfigurationsTable hides the marker.
		if( configurationMap == null ) configurationMap = new HashMap<String,HashMap<Integer,LmmpMsg>>();
		// marker entry, not listed as a configuration
		configurationMap.put("CONFIG_TYPE_MSP1000", null);
		return backupTest;
	}
	
	/**
	 * Returns the live map, not a copy, so changes made by the caller show up in later saves.
	 */
	public HashMap<String,HashMap<Integer,LmmpMsg>> getConfigurationMap(){
		return configurationMap;
	}
	
	@SuppressWarnings("unchecked")
	private void loadConfiguration_FromFile() {
		try {
			File f = new File(configurationFolderPath+"/"+configurationFileName);
			if( f.exists() ) {
				FileInputStream fis = new FileInputStream(f);
				ObjectInputStream ois = new ObjectInputStream(fis);
				Object o = ois.readObject();
				if( o instanceof HashMap) {
					configurationMap = (HashMap<String,HashMap<Integer,LmmpMsg>>) o;
				}
				fis.close();
				ois.close();
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
	
	/**
	 * Overwrites the file with the current map and returns false on any exception, without logging
	 * it.
	 */
	private boolean saveConfiguration_ToFile() {
		try {
			FileOutputStream fos= new FileOutputStream(configurationFolderPath+"/"+configurationFileName);
			ObjectOutputStream oos= new ObjectOutputStream(fos);
			oos.writeObject(configurationMap);
			oos.close(); fos.close();
		}catch(Exception e) {
			return false;
		}
		return true;
	}
	

}
