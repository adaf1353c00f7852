/*
 * Builds an SWT table of SFP module details for one device and installs it as the content of a
 * given tab item. The module count comes from the device's "4" data group and falls back to three.
 * Column 0 holds row labels, and each module gets its own column after it. Eleven information rows
 * read per-module keys of the form "SET<i>SFP_...", with flags turned into words. A heading row
 * and five warning/alarm rows follow. Columns are packed once all rows exist, so their widths fit
 * the final text.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class SwitchCTabInfoSfp {
	
	

	/**
	 * The table is parented to the folder itself, not the tab item, because a CTabItem can only
	 * show a control that is a child of its folder. A null font leaves the table's default font in
	 * place.
	 */
	public void createTextInfo (DeviceObject device, CTabFolder cTabFolder, CTabItem cTabFolderItem,Font textInfoFont ) {    

		

		
		Table sfpTable = new Table(cTabFolder, SWT.SINGLE | SWT.FULL_SELECTION );
				 sfpTable.setLinesVisible (true);
				 sfpTable.setHeaderVisible (true);
				 sfpTable.setBackground(sfpTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
				 
				 if (textInfoFont!=null) sfpTable.setFont(textInfoFont);
				
		//number of sfp modules
				 int sfpCount=3;
				 // Any exception from the lookup or from parseInt is swallowed, so sfpCount stays
				 // 3. A zero or negative value adds no module columns, and every per-module loop
				 // below runs zero times.
				 try {sfpCount = Integer.parseInt(device.getUdpData("4", "SFPCNT"));} catch (Exception e) {}
		
		TableColumn column = new TableColumn (sfpTable, SWT.LEFT);
				 column.setText ("SFPs");
				 column.setResizable(false);

		// Module i lives in column i+1 because column 0 holds the labels. Its header is built from
		// that module's SFP_PN value, for example "at port " followed by the value of key
		// SET0SFP_PN for module 0.
		for (int i=0; i<sfpCount;i++) {
				column = new TableColumn (sfpTable, SWT.CENTER);
				column.setText ("at port "+device.getUdpData("4", "SET"+i+"SFP_PN"));				
				column.setResizable(false);		 
		}

		String[] infos = {"Plugged","Connector","nominal bitrate (Mbps)","Wavelength (nm)",
							"Diagnostic Monitoring","Calibration type","Temperature (℃)",
							"Voltage (V)","Bias current (mA)","TX-Power (W / dBm)","RX-Power (W / dBm)"
							};
		
		// Row j's data comes from the j branch below, so the order of infos must match the order
		// of those branches. Only column 0 is shaded gray.
		for (int j=0; j<infos.length;j++) {
			TableItem ti = new TableItem (sfpTable, SWT.NULL);
					  ti.setText (0, infos[j]);
					  ti.setBackground(0, sfpTable.getDisplay().getSystemColor(SWT.COLOR_GRAY));	
			
			for (int i=0; i<sfpCount;i++) {
				
				// Only the exact string "1" counts as set. Any other value shows "no" here and
				// "not supported" in row 4.
				if (j==0)  ti.setText (i+1, (device.getUdpData("4", "SET"+i+"SFP_DETECT").equals("1")) ? "yes" : "no");				
				else  if (j==1)  ti.setText (i+1, device.getUdpData("4", "SET"+i+"SFP_CONNECTOR"));
				else  if (j==2)  ti.setText (i+1, device.getUdpData("4", "SET"+i+"SFP_BITRATE"));
				else  if (j==3)  ti.setText (i+1, device.getUdpData("4", "SET"+i+"SFP_WAVELENGTH"));
				else  if (j==4)  ti.setText (i+1, (device.getUdpData("4", "SET"+i+"SFP_DMIMPLEMENTED").equals("1")) ? "supported" : "not supported");
				
				else  if (j==5) {
					// The checks run in order and stop at the first hit. Internal wins when both
					// flags are "1", and neither being "1" gives "unknown".
					String calibration=null;
					if (calibration==null) calibration = (device.getUdpData("4", "SET"+i+"SFP_INTERNALCAL").equals("1")) ? "internal" : null;
					if (calibration==null) calibration = (device.getUdpData("4", "SET"+i+"SFP_EXTERNALCAL").equals("1")) ? "external" : null;					
					if (calibration==null) calibration = "unknown";
					ti.setText (i+1, calibration);
				}
				else  if (j==6)  ti.setText (i+1, device.getUdpData("4", "SET"+i+"SFP_TEMP"));
				else  if (j==7)  ti.setText (i+1, device.getUdpData("4", "SET"+i+"SFP_VOLT"));
				else  if (j==8)  ti.setText (i+1, device.getUdpData("4", "SET"+i+"SFP_BIAS"));
				else  if (j==9)  ti.setText (i+1, device.getUdpData("4", "SET"+i+"SFP_TXPOW_W")+" / "+device.getUdpData("4", "SET"+i+"SFP_TXPOW_dBm"));
				else  if (j==10) ti.setText (i+1, device.getUdpData("4", "SET"+i+"SFP_RXPOW_W")+" / "+device.getUdpData("4", "SET"+i+"SFP_RXPOW_dBm"));
				
			}				
		}
		
		//warning flags
		TableItem ti = new TableItem (sfpTable, SWT.NULL);
		  // Unlike the data rows, the whole heading row is shaded dark gray, and its module cells
		  // stay empty.
		  ti.setText (0, "Warning/Alarm");
		  ti.setBackground(sfpTable.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		  
		  
		  String[] alarms = {"Temperature", "Vcc", "TX Bias", "TX Out", "RX Input"};
		  // Each alarm row reads a pair of flag numbers. Temperature uses 14/15, Vcc 12/13, TX
		  // Bias 10/11, TX Out 8/9 and RX Input 6/7, with the lower number meaning Low and the
		  // higher meaning High.
		  for (int j=0; j<alarms.length;j++) {
				ti = new TableItem (sfpTable, SWT.NULL); 
			  	ti.setText (0, alarms[j]);
			  	ti.setBackground(0, sfpTable.getDisplay().getSystemColor(SWT.COLOR_GRAY));

			for (int i=0; i<sfpCount;i++) {
				//temp
				if (j==0) {
					String warn=null;
						   // Low is checked before High, so Low wins if both are set. The cell
						   // shows "warning / alarm", so warning flag 15 = "1" with no alarm flags
						   // gives "High / no".
						   warn = (device.getUdpData("4", "SET"+i+"SFP_WARNING_FLAG14").equals("1")) ? "Low" : null;
					if (warn==null)   warn = (device.getUdpData("4", "SET"+i+"SFP_WARNING_FLAG15").equals("1")) ? "High" : null;
					if (warn==null)   warn= "no";
	
					String alm=null;
						   alm = (device.getUdpData("4", "SET"+i+"SFP_ALARM_FLAG14").equals("1")) ? "Low" : null;
					if (alm==null)		alm = (device.getUdpData("4", "SET"+i+"SFP_ALARM_FLAG15").equals("1")) ? "High" : null;
					if (alm==null)		alm= "no";
					
					ti.setText (i+1, warn+" / "+alm);
				}
				//Vcc
				else if (j==1) {
			
					String warn=null;
						   warn = (device.getUdpData("4", "SET"+i+"SFP_WARNING_FLAG12").equals("1")) ? "Low" : null;
					if (warn==null)   warn = (device.getUdpData("4", "SET"+i+"SFP_WARNING_FLAG13").equals("1")) ? "High" : null;
					if (warn==null)   warn= "no";
	
					String alm=null;
						   alm = (device.getUdpData("4", "SET"+i+"SFP_ALARM_FLAG12").equals("1")) ? "Low" : null;
					if (alm==null)		alm = (device.getUdpData("4", "SET"+i+"SFP_ALARM_FLAG13").equals("1")) ? "High" : null;
					if (alm==null)		alm= "no";
					
					ti.setText (i+1, warn+" / "+alm);					
				}		
				
				//TX Bias
				else if (j==2) { 

					String warn=null;
						   warn = (device.getUdpData("4", "SET"+i+"SFP_WARNING_FLAG10").equals("1")) ? "Low" : null;
					if (warn==null)   warn = (device.getUdpData("4", "SET"+i+"SFP_WARNING_FLAG11").equals("1")) ? "High" : null;
					if (warn==null)   warn= "no";
	
					String alm=null;
						   alm = (device.getUdpData("4", "SET"+i+"SFP_ALARM_FLAG10").equals("1")) ? "Low" : null;
					if (alm==null)		alm = (device.getUdpData("4", "SET"+i+"SFP_ALARM_FLAG11").equals("1")) ? "High" : null;
					if (alm==null)		alm= "no";
					
					ti.setText (i+1, warn+" / "+alm);					

				}				
				//TX Out
				else if (j==3) { 

					String warn=null;
						   warn = (device.getUdpData("4", "SET"+i+"SFP_WARNING_FLAG8").equals("1")) ? "Low" : null;
					if (warn==null)   warn = (device.getUdpData("4", "SET"+i+"SFP_WARNING_FLAG9").equals("1")) ? "High" : null;
					if (warn==null)   warn= "no";
	
					String alm=null;
						   alm = (device.getUdpData("4", "SET"+i+"SFP_ALARM_FLAG8").equals("1")) ? "Low" : null;
					if (alm==null)		alm = (device.getUdpData("4", "SET"+i+"SFP_ALARM_FLAG9").equals("1")) ? "High" : null;
					if (alm==null)		alm= "no";
					
					ti.setText (i+1, warn+" / "+alm);					

				}					
				//RX Input
				else if (j==4) {

					String warn=null;
						   warn = (device.getUdpData("4", "SET"+i+"SFP_WARNING_FLAG6").equals("1")) ? "Low" : null;
					if (warn==null)   warn = (device.getUdpData("4", "SET"+i+"SFP_WARNING_FLAG7").equals("1")) ? "High" : null;
					if (warn==null)   warn= "no";
	
					String alm=null;
						   alm = (device.getUdpData("4", "SET"+i+"SFP_ALARM_FLAG6").equals("1")) ? "Low" : null;
					if (alm==null)		alm = (device.getUdpData("4", "SET"+i+"SFP_ALARM_FLAG7").equals("1")) ? "High" : null;
					if (alm==null)		alm= "no";
					
					ti.setText (i+1, warn+" / "+alm);					
								
				}				
				
			}				
		  }
		  
	
		  
		  
		  
		// Packing must come after every row is filled, or widths would fit only the headers. The
		// columns are not resizable, so the packed width is the one users see.
		for (int i = 0; i < sfpTable.getColumnCount(); i++) sfpTable.getColumn (i).pack(); 
		
		// This hands the finished table to the tab. Until this call, the tab item has no content
		// to show.
		cTabFolderItem.setControl(sfpTable);     
				
	}


	


}
