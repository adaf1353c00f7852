package com.selvevio.gui;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import java.util.ArrayList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class GuiApplicationMain {
	/**
	 * Must be assigned before either method runs; its tab folder, bundle and font are used without
	 * a null check.
	 */
	public GuiLogicAndAdditionalWindows glanw=null;

	public static Color cPastelLightRed;

	private void createSelectedGroupInfo(CTabItem generalInfoTabItem, TreeNode treeNode){
		Composite composite = new Composite(glanw.cTabFolderText, SWT.BORDER);			
		
		composite.setBackground(composite.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		composite.setLayout(new GridLayout());
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.grabExcessVerticalSpace=true;
		gd.horizontalAlignment=GridData.CENTER;
		gd.verticalAlignment=GridData.CENTER;
		
		StyledText styledTextInfo = new StyledText(composite,SWT.READ_ONLY);
		styledTextInfo.setBackground(styledTextInfo.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		int length1 = -1, index1 = -1;
		int length2 = -1, index2 = -1;
		int length3 = -1, index3 = -1;
		String stat = "";
		ArrayList<TreeNode> childDeviceNodesList = new ArrayList<TreeNode>();
		if (treeNode != null) {
			treeNode.getChildDeviceNodesList(childDeviceNodesList);
			// Each style range below is measured from the same three pieces that build this text,
			// so any change to a piece here must be mirrored in length1 to length3. For example, a
			// node named "Hall" gives "[Hall] " with length1 7, so index2 is 7. Three devices with
			// a seven-letter word give "3 xxxxxxx, " with length2 11, so index3 is 18.
			stat = "[" + treeNode.getTreeNodeName() + "] " + childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", " + treeNode.alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".";
			
			length1 = ("[" + treeNode.getTreeNodeName() + "] ").length(); index1 = 0;
			length2 = (childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", ").length(); index2 = length1;
			length3 = (treeNode.alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".").length(); index3 = length1 + length2;
			generalInfoTabItem.setText(treeNode.getTreeNodeName());
		}
		else {

			// With no node selected, the summary covers the whole logic tree. The device count
			// comes from the tree and the alarm count is the sum over its root nodes, or 0 when
			// the root list is null.
			DevicesList.getDevicesListInstance().getLogicTree().getChildDeviceNodesList(childDeviceNodesList);
			ArrayList<TreeNode> roots = DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList();
			int alarmCounter = 0;
			if (roots!=null) for (TreeNode tmp : roots) alarmCounter += tmp.alarmCounter;
			stat = "[" + glanw.al.bundle.getString("info.txt994")+ "] " + childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", " + alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".";
			// These lengths must match the piece widths in stat above, in the same order, or the
			// bold and colour ranges land on the wrong characters.
			length1 = ("[" + glanw.al.bundle.getString("info.txt994") + "] ").length(); index1 = 0;
			length2 = (childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", ").length(); index2 = length1;
			length3 = (alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".").length(); index3 = length1 + length2;
			generalInfoTabItem.setText(glanw.al.bundle.getString("info.txt994"));

		}
		// The text is set before any style range is applied, because setStyleRange needs the range
		// to lie inside the current text.
		styledTextInfo.setText(stat);

		if (index1 != -1 && length1 != -1) {
	        StyleRange styleRange = new StyleRange();
	        styleRange.start = index1;
	        styleRange.length = length1;
	        styleRange.fontStyle = SWT.BOLD;
	        styledTextInfo.setStyleRange(styleRange);
			
		}
		if (index2 != -1 && length2 != -1) {
	        StyleRange styleRange = new StyleRange();
	        styleRange.start = index2;
	        styleRange.length = length2;
	        styleRange.fontStyle = SWT.BOLD;
	        styleRange.foreground= styledTextInfo.getDisplay().getSystemColor(SWT.COLOR_BLUE);
	        styledTextInfo.setStyleRange(styleRange);			
		}
		if (index2 != -1 && length2 != -1) {
	        StyleRange styleRange = new StyleRange();
	        styleRange.start = index3;
	        styleRange.length = length3;
	        styleRange.fontStyle = SWT.BOLD;
	        // The alarm count is drawn in cPastelLightRed. While that static is null, StyleRange
	        // falls back to the widget's default foreground.
	        styleRange.foreground= cPastelLightRed;
	        styledTextInfo.setStyleRange(styleRange);			
		}

		styledTextInfo.pack();
		// The layout data centres the packed text in the white composite in both directions.
		styledTextInfo.setLayoutData(gd);
		generalInfoTabItem.setControl(composite);
		glanw.cTabFolderText.setSelection(0);
	}
	
	/**
	 * Creates snmp data overview for selected device
	 * @param device - device bean object
	 */
	private void createDeviceGeneralInfoSelvevioSnmp(DeviceObject device,CTabItem generalInfoTabItem){
		GridLayout glGeneralInfo = new GridLayout();
		glGeneralInfo.numColumns=2;
		glGeneralInfo.makeColumnsEqualWidth=false;
		glGeneralInfo.marginHeight=10;
		glGeneralInfo.marginWidth=10;
		glGeneralInfo.horizontalSpacing=20;			
		ScrolledComposite scrolledGeneralInfo = new ScrolledComposite(glanw.cTabFolderText,SWT.H_SCROLL | SWT.V_SCROLL);
		Composite compositGeneralInfo = new Composite(scrolledGeneralInfo,SWT.NONE);
		compositGeneralInfo.setLayout(glGeneralInfo);
		// Empty defaults mean a device type matched by none of the branches below gets no
		// label/value rows, only an empty scrolled area.
		String labels[] = {};	
		String keys[] = {};
		// labels and keys are parallel arrays. Row i shows labels[i] next to the value stored
		// under keys[i], so both must keep the same length and order. A shorter keys array throws
		// in the loop below.
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_2 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_3 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_14 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_28) {
				
			String labelsSnmp[] = {			
					glanw.al.bundle.getString("config.txt16"),			//#1
					glanw.al.bundle.getString("info.txt10"),
					glanw.al.bundle.getString("info.txt11"),
					glanw.al.bundle.getString("info.txt12"),
					glanw.al.bundle.getString("info.txt13"),
					glanw.al.bundle.getString("info.txt14"),			//#6

					glanw.al.bundle.getString("ipReq.mac")				//#7
			};
			// The dotted keys are standard MIB-2 system group objects (sysDescr, sysObjectID,
			// sysUpTime, sysContact, sysName, sysLocation). The last one is ifPhysAddress of
			// interface index 2.
			String keysSnmp[] = {				
					".1.3.6.1.2.1.1.1.0",
					".1.3.6.1.2.1.1.2.0",
					".1.3.6.1.2.1.1.3.0",
					".1.3.6.1.2.1.1.4.0",
					".1.3.6.1.2.1.1.5.0",
					".1.3.6.1.2.1.1.6.0",								//#6
					
					".1.3.6.1.2.1.2.2.1.6.2"
			};
			labels = labelsSnmp;
			keys = keysSnmp;
		}
		else if (device.getDeviceType() == DeviceTypeAndStatus.CWDM_8) {
			
			String labelsSnmp[] = {			
					glanw.al.bundle.getString("config.txt16"),
					glanw.al.bundle.getString("info.txt10"),
					glanw.al.bundle.getString("info.txt11"),
					glanw.al.bundle.getString("info.txt12"), //4

					glanw.al.bundle.getString("info.txt13"),
					glanw.al.bundle.getString("info.txt14"),
					
					glanw.al.bundle.getString("ipReq.mac")
			};
			
			String keysSnmp[] = {				
					".1.3.6.1.2.1.1.1.0",
					".1.3.6.1.2.1.1.2.0",
					".1.3.6.1.2.1.1.3.0",
					".1.3.6.1.2.1.1.4.0", //4
					
					".1.3.6.1.2.1.1.5.0",
					".1.3.6.1.2.1.1.6.0",

					".1.3.6.1.2.1.2.2.1.6.2" //MAC
			};

			labels = labelsSnmp;
			keys = keysSnmp;
		}
		else if (device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8) {
			
			String labelsSnmp[] = {		
					glanw.al.bundle.getString("config.txt16"),		//1
					
					glanw.al.bundle.getString("info.txt13"),
					glanw.al.bundle.getString("info.txt14"),
					glanw.al.bundle.getString("info.txt12"),
					
					glanw.al.bundle.getString("info.txt37"), //GTDMFWVER

					glanw.al.bundle.getString("ipReq.ser"), //6
					
					glanw.al.bundle.getString("info.txt265"), //status uplink
					glanw.al.bundle.getString("info.txt273"), //ethernet mode
					glanw.al.bundle.getString("info.txt273_1"), //interfaces mode
					
					glanw.al.bundle.getString("info.txt41") + " 1", //power supply
					glanw.al.bundle.getString("info.txt41") + " 2",
					
					glanw.al.bundle.getString("info.txt293") //last firmware update status
					
			};
			
			
			// Here the label order differs from the standard block, so each label must stay beside
			// its own key: sysName, sysLocation, then sysContact.
			String keysSnmp[] = {				
					"gtdmDeviceName.0",
					
					".1.3.6.1.2.1.1.5.0",
					".1.3.6.1.2.1.1.6.0",
					".1.3.6.1.2.1.1.4.0", //sysContact

					"gtdmDeviceSoftwareRevision.0",

					"gtdmDeviceSerialNumber.0", //6

					"gtdmActiveUplink.0",
					"gtdmEthernetMode.0",
					"gtdmInterfacesMode.0",
					
					"unitPowerSupply1Status.0",
					"unitPowerSupply2Status.0",
					
					"tftpLastUpdateResult.0"
					

			};
			
			labels = labelsSnmp;
			keys = keysSnmp;
		}
		else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M) {
			
			String labelsSnmp[] = {		
					glanw.al.bundle.getString("config.txt16"),		//1
					
					glanw.al.bundle.getString("info.txt13"),
					glanw.al.bundle.getString("info.txt12"),
					glanw.al.bundle.getString("info.txt14"),

					glanw.al.bundle.getString("info.txt11"),
					
					glanw.al.bundle.getString("info.txt120"),

					glanw.al.bundle.getString("ipReq.ser"),	//7
					glanw.al.bundle.getString("ipReq.mac"),	//8
					
					glanw.al.bundle.getString("info.txt17"), //DHCP
					glanw.al.bundle.getString("ipReq.ip"),
					glanw.al.bundle.getString("ipReq.mask"),
					glanw.al.bundle.getString("ipReq.gate"),
					
					"DNS - " + glanw.al.bundle.getString("info.txt103"),//DNS
					"DNS - " + glanw.al.bundle.getString("info.txt290"),	//DNS Server

					
			};
			
			
			String keysSnmp[] = {				
					".1.3.6.1.2.1.1.1.0", //sysDescr
					
					".1.3.6.1.2.1.1.5.0",
					".1.3.6.1.2.1.1.4.0", //sysContact
					".1.3.6.1.2.1.1.6.0", //sysLocation

					".1.3.6.1.2.1.1.3.0", //sysUpTime

					"ms453522mDevicePort.0",
					"ms453522mSerialNumber.0", //serial number //7
					
					"ms453522mHostMacAddress.0", //8
					
					"ms453522mDhcpSetting.0", //DHCP
					"ms453522mIPAddress.0",
					"ms453522mNetMask.0",
					"ms453522mDefaultGateway.0",
					
					"ms453522mDnsSetting.0", //DNS
					"ms453522mDnsServer.0", //DNS Server

			};
			
			labels = labelsSnmp;
			keys = keysSnmp;
		}
		
	
		// Two grid columns: each pass adds a label cell and then a blue value cell.
		for (int i=0;i<labels.length;i++) {
			Label l = new Label(compositGeneralInfo,SWT.NONE);
			if (glanw.textInfoFont!=null) l.setFont(glanw.textInfoFont);
			l.setText(labels[i]);
			l.pack(); 
			GridData gd = new GridData();
			// The width hint is fixed at the packed text size, so the columns size to their
			// longest entry.
			gd.widthHint = l.getSize().x;
			gd.horizontalAlignment=GridData.BEGINNING;
			l.setLayoutData(gd);
			
			l = new Label(compositGeneralInfo,SWT.NONE);
			l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			if (glanw.textInfoFont!=null) l.setFont(glanw.textInfoFont);

			// For the three MUX types, only the five listed status keys are translated by the
			// resolver. All three variants are resolved as GTDM_MUX_2. Other present values are
			// shown as stored. Map values are cast to String, so a non-String value here would
			// throw ClassCastException.
			if (device.getDeviceHashMapDataSNMP()!=null && (device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8) && device.getDeviceHashMapDataSNMP().get(keys[i])!=null) {
				if (keys[i].equals("unitPowerSupply1Status.0") || keys[i].equals("unitPowerSupply2Status.0") || keys[i].equals("gtdmActiveUplink.0") || keys[i].equals("gtdmEthernetMode.0") || keys[i].equals("gtdmInterfacesMode.0")) {
					l.setText(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver((String) device.getDeviceHashMapDataSNMP().get(keys[i]),keys[i].toString(),DeviceTypeAndStatus.GTDM_MUX_2));
				}
				else {
					l.setText((String) device.getDeviceHashMapDataSNMP().get(keys[i]));					
				}
			}
			else if (device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(keys[i])!=null && (keys[i].equals("telnet") || keys[i].equals("www"))){		
				l.setText(SelvevioMibDataResolver.portStatusResolver((String) device.getDeviceHashMapDataSNMP().get(keys[i])));
			}
			else if (!keys[i].equals("")) l.setText(glanw.al.bundle.getString("info.txt23"));
			
			l.pack();
			GridData gd1 = new GridData();
			gd1.widthHint = l.getSize().x;
			gd1.horizontalAlignment=GridData.BEGINNING;
			l.setLayoutData(gd1);			
		}
		
		// The CWDM block spans both outer columns and uses four inner columns, that is two
		// label/value pairs per row.
		if (device.getDeviceHashMapDataSNMP()!=null && device.getDeviceType() == DeviceTypeAndStatus.CWDM_8) {
		
			GridData g1 = new GridData();
			g1.grabExcessHorizontalSpace=true;
			g1.horizontalAlignment = GridData.FILL;
			g1.horizontalSpan = 2;
			Group grp = new Group(compositGeneralInfo,SWT.NONE);
			grp.setLayoutData(g1);
			GridLayout glGrpConv = new GridLayout();
			glGrpConv.horizontalSpacing=20;
			glGrpConv.makeColumnsEqualWidth=false;
			glGrpConv.numColumns = 4;
			grp.setLayout(glGrpConv);

			String labelsConv[] = {
					"CWDM - " + glanw.al.bundle.getString("ipReq.art"),
					"CWDM - " + glanw.al.bundle.getString("ipReq.ser"),
					
					"Temperature [C]",
					"Temperature Alarm Treshold [C]",
					"Temperature alarm",
					
					"Temperature shutdown",
					"Transceiver Board Power Failure",
					"Minor Alarm",
					"Major Alarm"
			};
			
			// Keys end in ".1", the first table row. They must stay index-aligned with labelsConv.
			String keysConv[] = {
					"deviceArtNo.1",
					"deviceSerNo.1",
					
					"deviceTemperature.1",
					"deviceTempAlarmThreshold.1",
					"deviceTempAlarm.1",					

					"deviceTempShutdown.1",
					"deviceTrPowerFailureAlarm.1",
					"deviceMinorAlarm.1",
					"deviceMajorAlarm.1"
			};
			
			for (int i=0;i<labelsConv.length;i++){
				
				Label l = new Label(grp,SWT.NONE);
				if (glanw.textInfoFont != null) l.setFont(glanw.textInfoFont);
				l.setText(labelsConv[i]);

				l.pack(); 
				GridData gd = new GridData();
				gd.widthHint = l.getSize().x;
				gd.horizontalAlignment=GridData.BEGINNING;
				l.setLayoutData(gd);
				
				l = new Label(grp, SWT.NONE);
				l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				if (glanw.textInfoFont != null) l.setFont(glanw.textInfoFont);

				if (device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(keysConv[i])!=null) {
					l.setText(SelvevioMibDataResolver.compactCwdmDataResolver((String) device.getDeviceHashMapDataSNMP().get(keysConv[i]),keysConv[i].toString()));
					//filter alarms show in red..
					if (l.getText().equals("alarm") || l.getText().indexOf("channel")!=-1)	l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
					else if (l.getText().equals("no alarm")) l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_DARK_GREEN));
				}				
				else if (!keysConv[i].equals("")) l.setText(glanw.al.bundle.getString("info.txt23"));

				l.pack(); 
				gd = new GridData();
				gd.widthHint = l.getSize().x;
				gd.horizontalAlignment=GridData.BEGINNING;
				l.setLayoutData(gd);		
			
			}
		}
		// Packing first gives the content its preferred size. ScrolledComposite shows the content
		// at its own size and scrolls when it is larger than the tab.
		compositGeneralInfo.pack();
		scrolledGeneralInfo.setContent(compositGeneralInfo);
		generalInfoTabItem.setControl(scrolledGeneralInfo);
		glanw.cTabFolderText.setSelection(generalInfoTabItem);
	}
	
}
