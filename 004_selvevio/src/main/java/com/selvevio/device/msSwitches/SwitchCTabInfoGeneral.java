/*
 * Builds the general-information tab for a switch from the UDP data frames held in a DeviceObject.
 * Frames are picked by one-letter or digit keys through getUdpData, and Switch helpers turn raw
 * codes into display text. A scrollable composite gets a text group of identity and network
 * values, a PoE table when the license manager reports production mode, and a status text group
 * when status labels exist. Each text group is one read-only StyledText with two label/value pairs
 * per line, split by tabs, and a blue StyleRange over each value. The finished composite becomes
 * the tab item's control, the tab is selected, and mouse-enter listeners return focus to the
 * scroller.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class SwitchCTabInfoGeneral {

	/**
	 * Creates widgets as children of cTabFolder, so it must run on the SWT UI thread, and it
	 * replaces whatever control cTabFolderItem held before.
	 */
	public void createTextInfo(DeviceObject device, CTabFolder cTabFolder, CTabItem cTabFolderItem, Font textInfoFont) {

		// LOAD THE APPLICATION LOGIC
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		// 250 is kept for any language other than the four listed; tabStops1 places the value
		// column of the general group and tabStops2 that of the status group, both in pixels.
		int tabStops1 = 250;
		int tabStops2 = 250;

		// A null lang value would throw a NullPointerException on the equals calls below.
		String locale = al.getApplicationConfigData().get("lang");
		
		// en, de and pl share 150/175; fr gets wider stops of 175/220.
		if( locale.equals("en") ) {
			tabStops1 = 150;
			tabStops2 = 175;
		}
		else if( locale.equals("de") ) {
			tabStops1 = 150;
			tabStops2 = 175;
		}
		else if( locale.equals("fr") ) {
			tabStops1 = 175;
			tabStops2 = 220;
		}
		else if( locale.equals("pl") ) {
			tabStops1 = 150;
			tabStops2 = 175;
		}

		GridLayout glGeneralInfo = new GridLayout();
		glGeneralInfo.numColumns = 1;
		glGeneralInfo.makeColumnsEqualWidth = true;
		glGeneralInfo.marginHeight = 7;
		glGeneralInfo.marginWidth = 7;
		glGeneralInfo.horizontalSpacing = 20;

		ScrolledComposite scrolledGeneralInfo = new ScrolledComposite(cTabFolder, SWT.H_SCROLL | SWT.V_SCROLL);
		Composite compositGeneralInfo = new Composite(scrolledGeneralInfo, SWT.NONE);
		compositGeneralInfo.setLayout(glGeneralInfo);

		// GENERAL LABELS AND KEYS
		// keys starting with "#" are read from the L frame, all others from the M frame
		String[] labelsDet = new String[] { 
				al.bundle.getString("config.txt16"), al.bundle.getString("info.txt232"),
				al.bundle.getString("info.txt203"), al.bundle.getString("info.txt204"),
				al.bundle.getString("ipReq.art"), al.bundle.getString("ipReq.ser"),
				al.bundle.getString("info.txt323"), al.bundle.getString("info.txt946"),
				al.bundle.getString("info.txt17"), al.bundle.getString("ipReq.ip"),
				al.bundle.getString("ipReq.gate"), al.bundle.getString("ipReq.mask"),
				al.bundle.getString("ipReq.mac"), al.bundle.getString("info.txt37") };
		// Index-aligned with labelsDet; both hold 14 entries, an even count, so the loop below
		// ends on a newline and the IPv6 block starts on a fresh line.
		String[] keysDet = new String[] { 
				"UDS", "GRP", "CONTACT", "LOCATION", "ARTNO", "SERNO", "#HWS", "#IS", 
				"DHCP", "IP", "GATE", "MASK", "MAC", "SREV" };

		// Read from the M frame without checking that it exists; both values choose the status
		// labels and the PoE port layout.
		String articleNumber = device.getUdpData("M", "ARTNO");
		String firmwareVersion = device.getUdpData("M", "SREV");

		// STATUS LABELS AND KEYS
		String[] labelsStat = Switch.getSwitchStatusLabels(device, articleNumber, firmwareVersion).get(0);
		// Index 0 holds the labels and index 1 the keys; the status loop walks labelsStat's length
		// and indexes keysStat with it, so the two arrays must stay aligned.
		String[] keysStat = Switch.getSwitchStatusLabels(device, articleNumber, firmwareVersion).get(1);

		// OPEN NEW GROUP
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		GridLayout grpLayout = new GridLayout();
		grpLayout.numColumns = 4;
		Group grp = new Group(compositGeneralInfo, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt36"));
		grp.setLayoutData(gd);
		grp.setLayout(grpLayout);

		ArrayList<StyleRange> styleRangesList = new ArrayList<StyleRange>();
		StyledText txt = new StyledText(grp, SWT.MULTI | SWT.READ_ONLY);
		txt.setFont(textInfoFont);
		// The single StyledText spans all four grid columns, so column layout inside the group
		// comes only from tab stops.
		txt.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 4, 1));
		txt.setBackground(txt.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		// StyledText repeats the last tab stop interval, so one stop of 150 yields stops at 150,
		// 300 and 450: label, value, label, value on each line.
		txt.setTabStops(new int[] { tabStops1 } );
		String info = "";
		// For i=0 with label "Name" and value "SW1", info becomes "Name\t" so start is 5, then
		// "Name\tSW1" so length is 3; only the value turns blue.
		for( int i = 0; i < labelsDet.length; i++ ) {
			info += labelsDet[i] + "\t";
			StyleRange styleRange = new StyleRange();
			styleRange.start = info.length();
			// Keys without "#" need the M frame; keys with "#" need the L frame and are read
			// without the "#", so "#HWS" reads "HWS" from L; anything else shows the placeholder
			// text.
			if( !(keysDet[i].startsWith("#")) && device.checkDeviceUdpDataFrame("M") ) {
				if( keysDet[i].equals("DHCP") ) {
					info += Switch.dhcpModeResolver(device.getUdpData("M", keysDet[i])); 
				}
				else {
				info += device.getUdpData("M", keysDet[i] ); 
				}
			}
			else if( keysDet[i].startsWith("#") && device.checkDeviceUdpDataFrame("L") ) {
				info += device.getUdpData("L", keysDet[i].substring(1) );
			}
			else {
				info += al.bundle.getString("info.txt23");
			}
			// Length is taken before the separator is appended, so the tab or newline stays
			// unstyled.
			styleRange.length = info.length() - styleRange.start;
			styleRange.foreground = txt.getDisplay().getSystemColor(SWT.COLOR_BLUE);
			styleRangesList.add(styleRange);
			// Odd positions (i=1, 3, …) end their line, giving two pairs per line.
			if( (i+1) % 2 == 0 ) {
				info += "\n";
			}
			else {
				info += "\t";
			}
		}
		// The IPv6 block is added only when the L frame's SF2_14 value is "1" and frame 7 is
		// present.
		if( device.getUdpData("L", "SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7") ) {
			labelsDet = new String[] { al.bundle.getString("info.txt1215"),
					al.bundle.getString("info.txt1216"), al.bundle.getString("info.txt1217"), al.bundle.getString("info.txt1221"), al.bundle.getString("info.txt1222"),
					al.bundle.getString("info.txt1223"), al.bundle.getString("info.txt1224"), al.bundle.getString("info.txt1225") };
			// Eight keys, again an even count, continuing the same two-pairs-per-line pattern.
			keysDet = new String[] { "STATIC_DEV_IPV6", "PRFX", "STATIC_GATE_IPV6", "APRFX", "AUTO_GATE_IPV6",
					"LINK_LOCAL_IPV6", "STATELESS_IPV6", "STATEFULL_IPV6" };
			for( int i = 0; i < labelsDet.length; i++ ) {
				info += labelsDet[i] + "\t";
				StyleRange styleRange = new StyleRange();
				styleRange.start = info.length();
				if( device.checkDeviceUdpDataFrame("7") ) {
					info += device.getUdpData("7", keysDet[i]);
				}
				else {
					info += al.bundle.getString("info.txt23");
				}
				styleRange.length = info.length() - styleRange.start;
				styleRange.foreground = txt.getDisplay().getSystemColor(SWT.COLOR_BLUE);
				styleRangesList.add(styleRange);
				if( (i+1) % 2 == 0 ) {
					info += "\n";
				}
				else {
					info += "\t";
				}
			}
		}
		// Text must be set before the ranges, because setStyleRanges rejects ranges that reach
		// past the current content.
		txt.setText(info);

		StyleRange[] rangesTable = new StyleRange[styleRangesList.size()];
		txt.setStyleRanges(styleRangesList.toArray(rangesTable));

		// check also production mode of the NMP
		if( Nmpv2LicenseManager.getLicenseManager().isModeProduction() ) {

			// OPEN NEW GROUP FOR POE INFORMATION
			gd = new GridData();
			// Fills the width of the scrolled composite; FillLayout lets the table take the whole
			// group.
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.FILL;
			grp = new Group(compositGeneralInfo, SWT.NONE);
			grp.setText("PoE");
			grp.setLayoutData(gd);
			grp.setLayout(new FillLayout());

			Table poeTable = new Table(grp, SWT.SINGLE
					| SWT.FULL_SELECTION);
			poeTable.setLinesVisible(true);
			poeTable.setHeaderVisible(true);
			poeTable.setBackground(cTabFolder.getDisplay().getSystemColor(SWT.COLOR_WHITE));
			if( textInfoFont != null )
				poeTable.setFont(textInfoFont);

			String[] headers = new String[] {
					al.bundle.getString("info.txt69"),
					"PoE " + al.bundle.getString("info.txt103"),
					"PoE " + al.bundle.getString("global.status"),
					"PoE " + al.bundle.getString("info.txt109"),
					"PoE " + al.bundle.getString("info.txt110"), 
					"Max. PSE " + al.bundle.getString("info.txt110"),
					"Max. PD " + al.bundle.getString("info.txt109") };

			// Columns are packed before any rows exist, so each width follows only its header text
			// and stays fixed.
			for (int i = 0; i < headers.length; i++) {
				TableColumn column = new TableColumn(poeTable, SWT.LEFT);
				column.setText(headers[i]);
				column.setResizable(false);
				column.pack();
			}

			// Row j (1-based) maps to the device port returned by getPoePortNumber, and that
			// number is the suffix of each M key, e.g. port 5 reads "POLPM5".
			int poePorts = Switch.getPoePortCount(articleNumber);

			for (int j = 1; j <= poePorts; j++) {
				TableItem ti = new TableItem(poeTable, SWT.NONE);
				ti.setText(0, Switch.getPoePortNumber(articleNumber, j) + " [" + Switch.getPortConnector(articleNumber, Switch.getPoePortNumber(articleNumber, j)) + "]");

				// poe modes
				String[] modes = { "disabled", "802.3af", "forced" };

				// poe status
				String[] status = { "off", "discovering", "powered", "fault", "disabled", "rejected", "unknown",
						"unknown", "over-current", "unknown" };

				// poe classes
				String[] classes = { "0 (max. 15.4 W)", "1 (max. 4.0 W)", "2 (max. 7.0 W)", "3 (max. 15.4 W)", "4 (reserved)" };
				try {
					// The parsed code indexes modes: "1" gives "802.3af", while "7" is past the
					// array and gives "unknown".
					int selection = Integer.parseInt(device.getUdpData("M", "POLPM" + Switch.getPoePortNumber(articleNumber, j)));
					ti.setText(1, modes.length > selection ? modes[selection] : "unknown");

					// Status codes 0 to 9 map onto the ten-entry array, e.g. "2" gives "powered".
					selection = Integer.parseInt(device.getUdpData("M", "POLPS" + Switch.getPoePortNumber(articleNumber, j)));
					ti.setText(2, status.length > selection ? status[selection] : "unknown");

					selection = Integer.parseInt(device.getUdpData("M", "POLPCS" + Switch.getPoePortNumber(articleNumber, j)));
					ti.setText(3, classes.length > selection ? classes[selection] : "unknown");

					// Columns 4 and 5 are text from Switch helpers and are not parsed.
					ti.setText(4, Switch.getPortPoePsePower_Status(device, articleNumber, Switch.getPoePortNumber(articleNumber, j)));

					ti.setText(5, Switch.getPortPoePsePower_Settings(device, articleNumber, Switch.getPoePortNumber(articleNumber, j)));

					selection = Integer.parseInt(device.getUdpData("M", "POLPCM" + Switch.getPoePortNumber(articleNumber, j)));
					ti.setText(6, classes.length > selection ? classes[selection] : "unknown");
				} catch (NumberFormatException e) {
					ti.setText(1, "unknown");
					ti.setText(2, "unknown");
					ti.setText(3, "unknown");
					ti.setText(4, "unknown");
					ti.setText(5, "unknown");
					ti.setText(6, "unknown");
				}
			}
		}

		// The status group is built only when the label array is non-null and non-empty.
		if( labelsStat != null && labelsStat.length > 0 ) {

			// OPEN NEW GROUP
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.FILL;
			grpLayout = new GridLayout();
			grpLayout.numColumns = 4;
			grp = new Group(compositGeneralInfo, SWT.NONE);
			grp.setText(al.bundle.getString("info.txt48"));
			grp.setLayoutData(gd);
			grp.setLayout(grpLayout);

			// True when the last separator was a tab, meaning the current line holds one pair and
			// awaits a second; the extra entries below use it to keep the two-per-line layout.
			boolean tabLast = false;
			styleRangesList = new ArrayList<StyleRange>();
			txt = new StyledText(grp, SWT.MULTI | SWT.READ_ONLY);
			txt.setFont(textInfoFont);
			txt.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 4, 1));
			txt.setBackground(txt.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			// A fresh range list and StyledText; the general group's widget already has its ranges
			// applied.
			txt.setTabStops(new int[] { tabStops2 } );
			info = "";
			for( int i = 0; i < labelsStat.length; i++ ) {
				info += labelsStat[i] + "\t";
				StyleRange styleRange = new StyleRange();
				styleRange.start = info.length();
				// A value is shown when the M frame exists and either this key has a non-empty M
				// value or the A frame has a non-empty EN, so an empty M value can still reach the
				// resolvers when A/EN is set.
				if( device.checkDeviceUdpDataFrame("M")
						&& (!device.getUdpData("M", keysStat[i]).equals("")
						|| (device.checkDeviceUdpDataFrame("A")
						&& !device.getUdpData("A", "EN").equals("")) ) ) {
					// Most resolvers receive the raw M value; TEMP and the RCLM_* keys receive the
					// whole device, and enAuth reads EN from the A frame instead.
					if( keysStat[i].equals("VPRIO") ) {
						info += Switch.vlanPrioResolver(device.getUdpData("M", keysStat[i]));
					} 
					else if( keysStat[i].equals("DSP") ) {
						info += Switch.diffSrvPrioResolver(device.getUdpData("M", keysStat[i]));
					} 
					else if( keysStat[i].equals("ALM") ) {
						info += Switch.fefiResolver(device.getUdpData("M", keysStat[i]));
					} 
					else if( keysStat[i].equals("PRS") ) {
						info += Switch.powerSuppResolver(device.getUdpData("M", keysStat[i]));
					} 
					else if( keysStat[i].equals("MOMDE") ) {
						info += Switch.portMonitorignModeResolver(device.getUdpData("M", keysStat[i]));
					} 
					else if( keysStat[i].equals("ARS") ) {
						info += Switch.alarmRelaisResolver(device.getUdpData("M", keysStat[i]));
					} 
					else if( keysStat[i].equals("RIM1") || keysStat[i].equals("RIM2") ) {
						info += Switch.ringModeResolver(device.getUdpData("M", keysStat[i]));
					} 
					else if( keysStat[i].equals("RIC1") || keysStat[i].equals("RIC2") ) {
						info += Switch.ringCfgResolver(device.getUdpData("M", keysStat[i]));
					} 
					else if( keysStat[i].equals("RS1") || keysStat[i].equals("RS2") ) {
						info += Switch.ringStatResolver(device.getUdpData("M", keysStat[i]));
					} 
					else if( keysStat[i].equals("TEMP") ) {
						info += Switch.temperatureLevelResolver(device);
					} 
					else if( keysStat[i].equals("RCLM_EN") ) {
						info += Switch.couplingDataResolver(device, keysStat[i]);
					} 
					else if( keysStat[i].equals("RCLM_CC") ) {
						info += Switch.couplingDataResolver(device, keysStat[i]);
					}
					else if( keysStat[i].equals("RCLM_CPF") ) {
						info += Switch.couplingDataResolver(device, keysStat[i]);
					}
					else if( keysStat[i].equals("RCLM_VS") ) {
						info += Switch.couplingDataResolver(device, keysStat[i]);
					}
					else if( keysStat[i].equals("enAuth") ) {
						info += Switch.authorizationEnabledResolver(device.getUdpData("A", "EN"));
					}
					else {
						info += device.getUdpData("M", keysStat[i] ); 
					}
				}
				else {
					info += al.bundle.getString("info.txt23");
				}
				styleRange.length = info.length() - styleRange.start;
				styleRange.foreground = txt.getDisplay().getSystemColor(SWT.COLOR_BLUE);
				styleRangesList.add(styleRange);
				if( (i+1) % 2 == 0 ) {
					info += "\n";
					tabLast = false;
				}
				else {
					info += "\t";
					tabLast = true;
				}
			}
			// Uptime, STP and the X-frame entries are appended only when their frame exists; there
			// is no placeholder for them.
			if( device.checkDeviceUdpDataFrame("G")) {
				info += al.bundle.getString("info.txt11") + "\t";
				StyleRange styleRange = new StyleRange();
				styleRange.start = info.length();
				info += device.getUdpData("G", "UPT");
				// With five status labels the loop ends after i=4 with a tab, so tabLast is true
				// and uptime becomes the second pair on that line, ending with a newline.
				if( tabLast ) {
					info += "\n";
					tabLast = false;
				}
				else {
					info += "\t";
					tabLast = true;					
				}
				// Here length is taken after the separator, so the range also covers the trailing
				// tab or newline.
				styleRange.length = info.length() - styleRange.start;
				styleRange.foreground = txt.getDisplay().getSystemColor(SWT.COLOR_BLUE);
				styleRangesList.add(styleRange);	
			}

			if( device.checkDeviceUdpDataFrame("B")) {
				info += "STP " + al.bundle.getString("info.txt103") + "\t";
				StyleRange styleRange = new StyleRange();
				styleRange.start = info.length();
				info += Switch.stpDataResolver(device, "EN0");
				if( tabLast ) {
					info += "\n";
					tabLast = false;
				}
				else {
					info += "\t";
					tabLast = true;					
				}
				styleRange.length = info.length() - styleRange.start;
				styleRange.foreground = txt.getDisplay().getSystemColor(SWT.COLOR_BLUE);
				styleRangesList.add(styleRange);
			}

			// The X frame adds two entries, LT and TS, each flipping tabLast in turn.
			if( device.checkDeviceUdpDataFrame("X")) {
				info += al.bundle.getString("info.txt1087") + "\t";
				StyleRange styleRange = new StyleRange();
				styleRange.start = info.length();
				info += device.getUdpData("X", "LT");
				if( tabLast ) {
					info += "\n";
					tabLast = false;
				}
				else {
					info += "\t";
					tabLast = true;					
				}
				styleRange.length = info.length() - styleRange.start;
				styleRange.foreground = txt.getDisplay().getSystemColor(SWT.COLOR_BLUE);
				styleRangesList.add(styleRange);	

				info += al.bundle.getString("info.txt1088") + "\t";
				styleRange = new StyleRange();
				styleRange.start = info.length();
				info += device.getUdpData("X", "TS");
				if( tabLast ) {
					info += "\n";
					tabLast = false;
				}
				else {
					info += "\t";
					tabLast = true;					
				}
				styleRange.length = info.length() - styleRange.start;
				styleRange.foreground = txt.getDisplay().getSystemColor(SWT.COLOR_BLUE);
				styleRangesList.add(styleRange);
			}
		}

		// When the status group was built, txt and info refer to it; otherwise they still hold the
		// general group's widget and text, which are set again unchanged.
		txt.setText(info);

		rangesTable = new StyleRange[styleRangesList.size()];
		txt.setStyleRanges(styleRangesList.toArray(rangesTable));

		compositGeneralInfo.setLayout(glGeneralInfo);
		// Packing sizes the composite to its preferred size, so the ScrolledComposite shows
		// scrollbars when that exceeds the tab area; setContent comes after the size is known.
		compositGeneralInfo.pack();

		scrolledGeneralInfo.setContent(compositGeneralInfo);
		cTabFolderItem.setControl(scrolledGeneralInfo);
		cTabFolder.setSelection(cTabFolderItem);
		// Focus on the scroller lets scrolling input go to it right after the tab opens.
		scrolledGeneralInfo.forceFocus();


		// One shared listener returns focus to the scroller whenever the pointer enters a
		// registered widget.
		MouseTrackAdapter mouseEnter = new MouseTrackAdapter() {
			@Override
			public void mouseEnter(MouseEvent e) {
				scrolledGeneralInfo.forceFocus();
			}
		};

		scrolledGeneralInfo.addMouseTrackListener(mouseEnter);
		compositGeneralInfo.addMouseTrackListener(mouseEnter);
		// getChildren returns only direct children, so the groups get the listener but the
		// StyledText and table inside them do not.
		for (Control control : compositGeneralInfo.getChildren()) {
			control.addMouseTrackListener(mouseEnter);
		}
	}
}
