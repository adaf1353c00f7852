/*
 * Builds a modal SWT dialog that shows a switch's VLAN configuration, read from the device's
 * cached UDP data frames, and on Send writes the edited values back into those frames and sends
 * them to the device on a background thread. The window has three groups: basic settings (global
 * enable, a force-default-VID control whose form depends on "VEEXF", and optional "L"-frame
 * management VIDs), a VLAN table with one row per VLAN and a membership column per port plus the
 * CPU port, and a per-port table. The per-port default-VID combos list the VIDs of enabled table
 * rows, and the table's listeners keep those items in step by row position. The method does not
 * return until the dialog is disposed, because it runs its own event loop.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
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
 * Class: SwitchVlanSettingsWindow<br>
 * Description: Displays Switch VLAN settings window<br>
 */
public class SwitchVlanSettingsWindow {

	/**
	 * Display VLAN port settings window
	 * @param parentShell
	 * @param device
	 */
	public void displayVlanSettingsWindow(final Shell parentShell, final DeviceObject device) {

		// Retrieve device properties
		final String articleNumber = device.getUdpData("M", "ARTNO");
		final String firmwareVersion = device.getUdpData("M", "SREV");
		// portCount sizes every per-port array; arrays that also cover the CPU port get one extra
		// slot at index portCount.
		final int portCount = Switch.getPortCount(articleNumber);

		// Retrieve application logic instance
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		// Create VLAN settings dialog window
		final Shell shell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
		shell.setText("VLAN " + al.bundle.getString("main.menu.appSett.sett") + " " + device.getDeviceAddress());
		// Places the dialog 20 pixels right of and below the parent's top-left corner.
		shell.setLocation(parentShell.getLocation().x + 20, parentShell.getLocation().y + 20);
		shell.setImage(parentShell.getImage());

		// Prepare composite class data
		GridLayout shellGl = new GridLayout();
		// The shell grid has two columns: scMain takes the first cell and the action group below
		// spans both.
		shellGl.numColumns = 2;
		shellGl.makeColumnsEqualWidth = false;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 5;

		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = SWT.FILL;

		// Create main scrolled composite
		final ScrolledComposite scMain = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
		scMain.setLayoutData(shellGd);

		// Create container composite
		GridLayout containerGl = new GridLayout();
		// container is a two-column grid: grpBasic sits top-left, grpVlanTab fills the right
		// column across two rows, and grpPort falls into the left cell of the second row.
		containerGl.numColumns = 2;
		containerGl.makeColumnsEqualWidth = false;
		containerGl.marginHeight = 5;
		containerGl.marginWidth = 5;
		containerGl.horizontalSpacing = 5;

		final Composite container = new Composite(scMain, SWT.NONE);
		container.setLayout(containerGl);

		GridData containerGd = new GridData();
		containerGd.grabExcessVerticalSpace = false;
		containerGd.grabExcessHorizontalSpace = true;
		containerGd.horizontalAlignment = SWT.FILL;


		// Create basic settings composite
		Group grpBasic = new Group(container, SWT.NONE);
		grpBasic.setText(al.bundle.getString("info.txt178"));
		grpBasic.setLayoutData(containerGd);

		GridLayout basicGl = new GridLayout();
		basicGl.horizontalSpacing = 15;
		basicGl.numColumns = 2;
		basicGl.makeColumnsEqualWidth = false;
		grpBasic.setLayout(basicGl);

		GridData basicGd = new GridData();
		// Span 2 lets the global enable check box take a whole row of grpBasic's two-column grid;
		// a new GridData is built for each control because SWT layout data must not be shared
		// between controls.
		basicGd.horizontalSpan = 2;


		// Create basic VLAN switch settings
		final Button btVlanEn = new Button(grpBasic, SWT.CHECK);
		btVlanEn.setText(al.bundle.getString("info.txt193"));
		btVlanEn.setLayoutData(basicGd);
		// Checked only when "VEE" is exactly "1"; any other value, including an empty string,
		// shows it unchecked.
		btVlanEn.setSelection(device.getUdpData("V", "VEE").equals("1"));


		/** Force default VID */
		final Button[] btForceDefVid = new Button[1];
		final Button[] btForceDefVidNew = new Button[3];

		// Old forced default VID method
		if (device.getUdpData("V", "VEEXF").equals("0") || device.getUdpData("V", "VEEXF").equals("1")) {

			// Create basic settings
			basicGd = new GridData();
			basicGd.horizontalSpan = 2;

			// Create control to enable force default VID settings -> old solution
			btForceDefVid[0] = new Button(grpBasic, SWT.CHECK);
			btForceDefVid[0].setLayoutData(basicGd);
			btForceDefVid[0].setText(al.bundle.getString(Switch.getForceDefaultVlanString(articleNumber, firmwareVersion)));
			btForceDefVid[0].setSelection(device.getUdpData("V", "NR").equals("1"));

		// Forced default VID new solution
		} else if (device.getUdpData("V", "VEEXF").equals("2")) {

			// Force default VID label
			basicGd = new GridData();

			// The label takes the first column and the radio composite the second, filling one row
			// of grpBasic.
			Label l = new Label(grpBasic, SWT.NONE);
			l.setText(al.bundle.getString("info.txt1060"));
			l.setLayoutData(basicGd);

			// Create composite for new solution
			basicGd = new GridData();

			Composite c = new Composite(grpBasic, SWT.NONE);
			c.setLayoutData(basicGd);
			c.setLayout(new RowLayout (SWT.HORIZONTAL));

			// Force default VID - never
			btForceDefVidNew[0] = new Button(c, SWT.RADIO);
			btForceDefVidNew[0].setText(al.bundle.getString("info.txt1059"));
			// Each radio matches one "NR" value; if "NR" holds none of "0", "1" or "2", no radio
			// starts selected and Send writes "0".
			btForceDefVidNew[0].setSelection(device.getUdpData("V", "NR").equals("0"));

			// Force default VID - untagged only
			btForceDefVidNew[1] = new Button(c, SWT.RADIO);
			btForceDefVidNew[1].setText(al.bundle.getString("info.txt1058"));
			btForceDefVidNew[1].setSelection(device.getUdpData("V", "NR").equals("1"));

			// Force defalt VID - always
			btForceDefVidNew[2] = new Button(c, SWT.RADIO);
			btForceDefVidNew[2].setText(al.bundle.getString("info.txt1057"));
			btForceDefVidNew[2].setSelection(device.getUdpData("V", "NR").equals("2"));
		}


		// Create text control for different management interfaces
		final Text[] txtVoiceVlan = new Text[1];
		final Text[] txtRstpVlan = new Text[1];
		final Text[] txtUnAuthVlan = new Text[1];

		// Modifier listener for VLAN management interfaces
		ModifyListener ml = new ModifyListener() {
			public void modifyText(ModifyEvent e) {

				// Retrieve modified text
				Text txt = (Text) e.widget;

				// Parse modified text
				try {
					// Retrieve entered VID and check if valid
					int x = Integer.parseInt(txt.getText());
					if (x > 4095 || x < 0) {
						// Notify user on wrong VLAN generator settings
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt199"));
						mb.open();

						// Restore default VLAN VID
						txt.setText("0");
						return;
					}

				} catch (NumberFormatException ex) {

					// An empty field is let through so the user can clear it while typing; any
					// other non-numeric text, such as "abc", is reported and reset to "0".
					if (!txt.getText().equals("")) {
						// Notify user on wrong VLAN generator settings
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt199"));
						mb.open();

						// Restore default VLAN VID
						txt.setText("0");
					}
					return;
				}
			}
		};


		// Create dedicated voice VLAN interface
		if (device.checkDeviceUdpDataFrame("L")) {

			// Create label control
			basicGd = new GridData();
			Label l = new Label(grpBasic, SWT.NONE);
			l.setLayoutData(basicGd);
			l.setText(al.bundle.getString("info.txt947"));

			// Create voice VLAN text control
			basicGd = new GridData();
			basicGd.widthHint = 50;
			txtVoiceVlan[0] = new Text(grpBasic, SWT.BORDER);
			txtVoiceVlan[0].setLayoutData(basicGd);
			txtVoiceVlan[0].setText(device.getUdpData("L", "VVID"));
			txtVoiceVlan[0].addModifyListener(ml);


			// Create label control
			basicGd = new GridData();
			l = new Label(grpBasic, SWT.NONE);
			l.setLayoutData(basicGd);
			l.setText("RSTP VLAN ID");

			// Create primary RSTP VLAN
			basicGd = new GridData();
			basicGd.widthHint = 50;
			txtRstpVlan[0] = new Text(grpBasic, SWT.BORDER);
			txtRstpVlan[0].setLayoutData(basicGd);
			txtRstpVlan[0].setText(device.getUdpData("L", "RSTPVID"));
			txtRstpVlan[0].addModifyListener(ml);


			// Create label control
			basicGd = new GridData();
			l = new Label(grpBasic, SWT.NONE);
			l.setLayoutData(basicGd);
			l.setText(al.bundle.getString("info.txt948"));

			// Create unauthorized VLAN
			basicGd = new GridData();
			basicGd.widthHint = 50;
			txtUnAuthVlan[0] = new Text(grpBasic, SWT.BORDER);
			txtUnAuthVlan[0].setLayoutData(basicGd);
			txtUnAuthVlan[0].setText(device.getUdpData("L", "UVID"));
			txtUnAuthVlan[0].addModifyListener(ml);
		}

		// Pack the widgets inside the container
		grpBasic.pack();


		/** Create VLAN table settings */
		containerGd = new GridData();
		containerGd.grabExcessVerticalSpace = true;
		containerGd.verticalAlignment = SWT.FILL;
		// verticalSpan 2 makes the VLAN table fill the right column next to both the basic and
		// port groups.
		containerGd.verticalSpan = 2;

		Group grpVlanTab = new Group(container, SWT.NONE);
		grpVlanTab.setText("VLAN " + al.bundle.getString("info.txt197"));
		grpVlanTab.setLayoutData(containerGd);

		GridLayout vlanTableGl = new GridLayout();
		vlanTableGl.makeColumnsEqualWidth = false;
		vlanTableGl.numColumns = 1;
		grpVlanTab.setLayout(vlanTableGl);

		GridData vlanTabGd = new GridData();
		vlanTabGd.grabExcessHorizontalSpace = true;
		vlanTabGd.horizontalAlignment = GridData.CENTER;
		// heightHint 600 limits the visible height of the inner scrolled table; rows beyond it are
		// reached by scrolling.
		vlanTabGd.heightHint = 600;

		// Check if W data frame is available
		int vlanNo = 16;
		if (device.checkDeviceUdpDataFrame("L") && device.checkDeviceUdpDataFrame("W")) {
			try {
				vlanNo = Integer.parseInt(device.getUdpData("L", "VLF"));
			} catch (Exception ex) {
				// Do nothing - use default VLAN number
			}
		}
		// Final copy so the listeners and Send handler see the row count chosen above.
		final int vlanNoFin = vlanNo;

		// Create scrolled composite for vlan table settings
		ScrolledComposite sc = new ScrolledComposite(grpVlanTab, SWT.V_SCROLL);
		sc.setLayoutData(vlanTabGd);

		// Create composite for settings
		Composite c = new Composite(sc, SWT.NONE);

		// Set a layout manager to the child composite
		GridLayout vlanCGl = new GridLayout();
		vlanCGl.makeColumnsEqualWidth = false;
		// Six fixed columns (name, enable, VID, alias, override check, override priority), one per
		// port, and one for the CPU port; with 8 ports that is 15 columns, and the two header
		// labels below span 6 and portCount + 1.
		vlanCGl.numColumns = 6 + portCount + 1;
		c.setLayout(vlanCGl);

		GridData vlanCGd = new GridData();
		vlanCGd.grabExcessHorizontalSpace = true;
		vlanCGd.horizontalAlignment = GridData.CENTER;
		vlanCGd.horizontalSpan = 6;

		// Create VLAN number label
		Label l = new Label(c, SWT.NONE);
		l.setText(al.bundle.getString("info.txt198"));
		l.setLayoutData(vlanCGd);

		vlanCGd = new GridData();
		vlanCGd.grabExcessHorizontalSpace = true;
		vlanCGd.horizontalAlignment = GridData.CENTER;
		vlanCGd.horizontalSpan = portCount + 1;

		// Create VLANs label
		l = new Label(c, SWT.NONE);
		l.setText(al.bundle.getString("info.txt200"));
		l.setLayoutData(vlanCGd);

		vlanCGd = new GridData();
		vlanCGd.grabExcessHorizontalSpace = true;
		vlanCGd.horizontalAlignment = SWT.FILL;
		vlanCGd.horizontalSpan = 6 + portCount + 1;

		// Create horizontal separator
		l = new Label(c, SWT.HORIZONTAL | SWT.SEPARATOR);
		l.setLayoutData(vlanCGd);


		// Prepare combo objects to display current VID settings
		final Combo[] comboVid = new Combo[portCount + 1];

		// Together with trunk and mode
		final Button[] btTrunk = new Button[portCount];
		final Combo[] comboMode = new Combo[portCount];

		// VLAN priority combo
		final Combo[] comboPrio = new Combo[portCount + 1];

		// Remove VLAN Tag on egress
		final Button[] btRemTag = new Button[portCount];
		final Button[] btForcePortDefVid = new Button[portCount];

		// Button to enable VLAN priority override
		final Button[] btPriorityOverride = new Button[portCount];


		// Table VLAN lists
		final Button[] btFilVlan = new Button[vlanNo];
		final Text[] txtFilVlan = new Text[vlanNo];
		final Text[] txtFilVlanAlias = new Text[vlanNo];

		// VLAN priority override
		final Button[] btPriOver = new Button[vlanNo];
		final Combo[] cbPriOver = new Combo[vlanNo];

		// VLAN membership buttons
		final Button[][] btMemb = new Button[vlanNo][portCount + 1];


		// Empty header cell above the VLAN name column.
		vlanCGd = new GridData();
		l = new Label(c, SWT.NONE);
		l.setText("");
		l.setLayoutData(vlanCGd);

		vlanCGd = new GridData();
		vlanCGd.grabExcessHorizontalSpace = true;
		vlanCGd.horizontalAlignment = GridData.CENTER;
		l = new Label(c, SWT.NONE);
		l.setText(al.bundle.getString("global.enable"));
		l.setLayoutData(vlanCGd);

		vlanCGd = new GridData();
		vlanCGd.grabExcessHorizontalSpace = true;
		vlanCGd.horizontalAlignment = GridData.CENTER;
		l = new Label(c, SWT.NONE);
		l.setText("VID");
		l.setLayoutData(vlanCGd);

		vlanCGd = new GridData();
		vlanCGd.grabExcessHorizontalSpace = true;
		vlanCGd.horizontalAlignment = GridData.CENTER;
		l = new Label(c, SWT.NONE);
		l.setText(al.bundle.getString("info.txt243"));
		l.setLayoutData(vlanCGd);

		// This header spans the override check box and override priority columns.
		vlanCGd = new GridData();
		vlanCGd.grabExcessHorizontalSpace = true;
		vlanCGd.horizontalAlignment = GridData.CENTER;
		vlanCGd.horizontalSpan = 2;
		l = new Label(c, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1056"));
		l.setLayoutData(vlanCGd);


		/** Create the dynamic part of table */
		for (int i = 1; i <= portCount; i++) {

			vlanCGd = new GridData();
			vlanCGd.grabExcessHorizontalSpace = true;
			vlanCGd.horizontalAlignment = GridData.CENTER;
			l = new Label(c, SWT.NONE);
			l.setText("" + i);
			l.setLayoutData(vlanCGd);
		}

		vlanCGd = new GridData();
		vlanCGd.grabExcessHorizontalSpace = true;
		vlanCGd.horizontalAlignment = GridData.CENTER;
		l = new Label(c, SWT.NONE);
		l.setText(al.bundle.getString("info.txt201"));
		l.setLayoutData(vlanCGd);


		// Loop through each VLAN
		for (int vlanNum = 1; vlanNum <= vlanNo; vlanNum++) {

			// Final copy of VLAN index for listeners
			final int j = vlanNum - 1;

			// VLAN
			vlanCGd = new GridData();
			l = new Label(c, SWT.NONE);
			l.setText("VLAN " + vlanNum);
			l.setLayoutData(vlanCGd);

			// Filter VLAN enable button
			vlanCGd = new GridData();
			vlanCGd.horizontalAlignment = GridData.CENTER;
			vlanCGd.grabExcessHorizontalSpace = true;
			btFilVlan[vlanNum - 1] = new Button(c, SWT.CHECK);
			btFilVlan[vlanNum - 1].setLayoutData(vlanCGd);
			// Without a "W" frame the row is read from "V" keys numbered from 1 (such as "VF1");
			// with it, from "W" keys numbered from 0 (such as "FLAG0_ENTRY0"). VID, alias and
			// membership follow the same split.
			if (!device.checkDeviceUdpDataFrame("W"))
				btFilVlan[vlanNum - 1].setSelection(device.getUdpData("V", "VF" + vlanNum).equals("1"));
			else
				btFilVlan[vlanNum - 1].setSelection(device.getUdpData("W", "FLAG0_ENTRY" + (vlanNum - 1)).equals("1"));

			// VID
			vlanCGd = new GridData();
			vlanCGd.widthHint = 30;
			txtFilVlan[vlanNum - 1] = new Text(c, SWT.BORDER);
			txtFilVlan[vlanNum - 1].setLayoutData(vlanCGd);

			// Add modifier listener to table's VID field
			txtFilVlan[vlanNum - 1].addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {

					// Parse modified text
					try {
						// Retrieve entered VID and check if valid
						int x = Integer.parseInt(txtFilVlan[j].getText());
						if (x > 4095 || x < 0) {
							// Notify user on wrong VLAN generator settings
							MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
							mb.setText(al.bundle.getString("global.error"));
							mb.setMessage(al.bundle.getString("info.txt199"));
							mb.open();

							// Restore default VLAN VID
							txtFilVlan[j].setText("0");
							txtFilVlan[j].setData("VID", "0");
						}

						// Loop through each combo to update membership combo values
						for (int i = 0; i < comboVid.length; i++) {

							// Counts enabled VID fields up to and including this row, starting at
							// -1. For example with rows 0 and 2 enabled, editing row 2 gives -1 →
							// 0 at row 0, unchanged at row 1, 1 at row 2, so combo item 1 is
							// replaced.
							int enabledIndex = -1;
							for (int enIndex = 0; enIndex < vlanNoFin; enIndex++) {
								if (txtFilVlan[enIndex].isEnabled())
									enabledIndex++;
								if (txtFilVlan[enIndex].equals(txtFilVlan[j]))
									break;
							}

							// Check if correct combo and object is set
							if (comboVid[i] != null && txtFilVlan[j].getData("VID") != null)
								// Check if correct membership index is set
								if (enabledIndex > -1 && enabledIndex < comboVid[i].getItemCount())
									// Modify combo item
									comboVid[i].setItem(enabledIndex, txtFilVlan[j].getText());
						}
						// The only read of the "VID" data key in this method is the null test
						// above, which tells construction apart from user edits.
						txtFilVlan[j].setData("VID", txtFilVlan[j].getText());

					} catch (NumberFormatException ex) {

						// Empty text returns without touching the combos; other unparsable text is
						// reported, reset to "0" and stored as "0".
						if (!txtFilVlan[j].getText().equals("")) {
							// Notify user on wrong VLAN generator settings
							MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
							mb.setText(al.bundle.getString("global.error"));
							mb.setMessage(al.bundle.getString("info.txt199"));
							mb.open();

							// Restore default VLAN VID
							txtFilVlan[j].setText("0");
							txtFilVlan[j].setData("VID", "0");
						}
						return;
					}
				}
			});

			// Write VID
			if (!device.checkDeviceUdpDataFrame("W")) {
				// setData is called after setText so the first modify event finds no "VID" data
				// and skips the combo update.
				txtFilVlan[vlanNum - 1].setText(device.getUdpData("V", "VID" + vlanNum));
				txtFilVlan[vlanNum - 1].setData("VID", device.getUdpData("V", "VID" + vlanNum));
			} else {
				txtFilVlan[vlanNum - 1].setText(device.getUdpData("W", "VID_ENTRY" + (vlanNum - 1)));
				txtFilVlan[vlanNum - 1].setData("VID", device.getUdpData("W", "VID_ENTRY" + (vlanNum - 1)));
			}
			// The VID field's enabled state mirrors the enable check box, and the position
			// arithmetic and combo filling read that state to decide which rows count as present.
			txtFilVlan[vlanNum - 1].setEnabled(btFilVlan[vlanNum - 1].getSelection());

			// Alias
			vlanCGd = new GridData();
			vlanCGd.widthHint = 100;
			txtFilVlanAlias[vlanNum - 1] = new Text(c, SWT.BORDER);
			txtFilVlanAlias[vlanNum - 1].setLayoutData(vlanCGd);
			// Aliases are limited to 16 characters.
			txtFilVlanAlias[vlanNum - 1].setTextLimit(16);
			// The alias is editable only when the row is enabled and "VEEXF" is "1" or "2"; for
			// other "VEEXF" values the text is shown blank. The enable listener later uses a
			// different test: the alias is enabled whenever "VEEXF" is not "0".
			txtFilVlanAlias[vlanNum - 1].setEnabled(
					btFilVlan[vlanNum - 1].getSelection() &
					(device.getUdpData("V", "VEEXF").equals("1") || device.getUdpData("V", "VEEXF").equals("2")));
			if (!device.checkDeviceUdpDataFrame("W"))
				txtFilVlanAlias[vlanNum - 1].setText(
						!device.getUdpData("V", "VEEXF").equals("1") && !device.getUdpData("V", "VEEXF").equals("2")
						? "" : device.getUdpData("V", "AVID" + vlanNum));
			else
				txtFilVlanAlias[vlanNum - 1].setText(
						!device.getUdpData("V", "VEEXF").equals("1") && !device.getUdpData("V", "VEEXF").equals("2")
						? "" : device.getUdpData("W", "ALIAS_ENTRY" + (vlanNum - 1)));

			// VLAN override button
			vlanCGd = new GridData();
			btPriOver[vlanNum - 1] = new Button(c, SWT.CHECK);
			btPriOver[vlanNum - 1].setLayoutData(vlanCGd);
			// Priority override controls are usable only with a "W" frame; without it the check
			// box stays unchecked and the combo has no selection.
			btPriOver[vlanNum - 1].setEnabled(device.checkDeviceUdpDataFrame("W"));
			btPriOver[vlanNum - 1].setSelection(
					device.checkDeviceUdpDataFrame("W") && device.getUdpData("W", "FLAG1_ENTRY" + (vlanNum - 1)).equals("1"));

			// VLAN override priority combo
			vlanCGd = new GridData();
			cbPriOver[vlanNum - 1] = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
			// Items are 0 to 7 in order, so a combo index equals the priority value, which is how
			// "VPRIO_ENTRY" is read here and written back on Send.
			for (int xx = 0; xx <= 7; xx++)
				cbPriOver[vlanNum - 1].add("" + xx);
			cbPriOver[vlanNum - 1].setLayoutData(vlanCGd);
			cbPriOver[vlanNum - 1].setEnabled(device.checkDeviceUdpDataFrame("W"));

			// Write override priority value to combo
			if (device.checkDeviceUdpDataFrame("W")) {
				try {
					int index = Integer.parseInt(device.getUdpData("W", "VPRIO_ENTRY" + (vlanNum - 1)));
					cbPriOver[vlanNum - 1].select(index);
				} catch (Exception ex) {
					// A non-numeric "VPRIO_ENTRY" selects priority 0; a numeric index outside 0–7
					// is ignored by Combo.select and leaves nothing selected.
					cbPriOver[vlanNum - 1].select(0);
				}
			}

			// Loop through each port
			for (int i = 1; i <= portCount; i++) {

				vlanCGd = new GridData();
				vlanCGd.grabExcessHorizontalSpace = true;
				vlanCGd.horizontalAlignment = GridData.CENTER;

				// Create membership button
				btMemb[vlanNum - 1][i - 1] = new Button(c, SWT.CHECK);
				btMemb[vlanNum - 1][i - 1].setLayoutData(vlanCGd);
				btMemb[vlanNum - 1][i - 1].setEnabled(btFilVlan[vlanNum - 1].getSelection());
				if (!device.checkDeviceUdpDataFrame("W"))
					btMemb[vlanNum - 1][i - 1].setSelection(
							Switch.getPortVlanMemberBitNo(articleNumber, i) < 8 ?
									device.getUdpData("V", "PMV" + vlanNum + "_" +
											Switch.getPortVlanMemberBitNo(articleNumber, i)).equals("1") :
												device.getUdpData("V", "EPMV" + vlanNum + "_" +
														(Switch.getPortVlanMemberBitNo(articleNumber, i) - 8)).equals("1"));
				else
					btMemb[vlanNum - 1][i - 1].setSelection(
							device.getUdpData("W", "PMV_" + (Switch.getPortVlanMemberBitNo(articleNumber, i)) + "ENTRY" + (vlanNum - 1)).equals("1"));
			}

			vlanCGd = new GridData();
			vlanCGd.grabExcessHorizontalSpace = true;
			vlanCGd.horizontalAlignment = GridData.CENTER;

			// Create membership button
			btMemb[vlanNum - 1][portCount] = new Button(c, SWT.CHECK);
			btMemb[vlanNum - 1][portCount].setLayoutData(vlanCGd);
			btMemb[vlanNum - 1][portCount].setEnabled(btFilVlan[vlanNum - 1].getSelection());
			if (!device.checkDeviceUdpDataFrame("W"))
				btMemb[vlanNum - 1][portCount].setSelection(
						Switch.getPortVlanMemberBitNo(articleNumber, 0) < 8 ?
								device.getUdpData("V", "PMV" + vlanNum + "_" +
										Switch.getPortVlanMemberBitNo(articleNumber, 0)).equals("1") :
											device.getUdpData("V", "EPMV" + vlanNum + "_" +
													(Switch.getPortVlanMemberBitNo(articleNumber, 0) - 8)).equals("1"));
			else
				btMemb[vlanNum - 1][portCount].setSelection(
						device.getUdpData("W", "PMV_" + (Switch.getPortVlanMemberBitNo(articleNumber, 0)) + "ENTRY" + (vlanNum - 1)).equals("1"));

			// Add selection listener to filter VLAN enable button
			btFilVlan[vlanNum - 1].addSelectionListener(new SelectionAdapter() {
				// Fires after the check box has changed but before the VID field's enabled state
				// is updated, so the count below still reflects the old state.
				public void widgetSelected(SelectionEvent e) {

					// When disabling, this row is still enabled and the count gives its own combo
					// position. When enabling, it is still disabled, and the count plus one gives
					// the insert position: with row 0 and row 2 enabled, enabling row 1 yields -1
					// → 0, then 1, so the VID goes between them.
					int enabledIndex = -1;
					for (int enIndex = 0; enIndex < vlanNoFin; enIndex++) {
						if (txtFilVlan[enIndex].isEnabled())
							enabledIndex++;
						if (txtFilVlan[enIndex].equals(txtFilVlan[j]))
							break;
					}

					// Validate if VLAN can be removed
					boolean test = true;
					for (int jj = 0; jj < comboVid.length; jj++)
						if (comboVid[jj] != null && comboVid[jj].getText().equals(txtFilVlan[j].getText())) {
							test = false;
							break;
						}

					// Enable or disable each control
					if (btFilVlan[j].getSelection()) {
						// Enable controls
						enabledIndex++;

						// Enable common controls
						txtFilVlan[j].setEnabled(true);
						// Check if alias field is enabled
						if (device.getUdpData("V", "VEEXF").equals("0"))
							txtFilVlanAlias[j].setEnabled(false);
						else
							txtFilVlanAlias[j].setEnabled(true);

						// Enable each button
						for (int jj = 0; jj < portCount + 1; jj++)
							btMemb[j][jj].setEnabled(true);

						// Check if VLAN should be added to combo
						if (enabledIndex > -1)
							for (int jj = 0; jj < comboVid.length; jj++) {
								// Every combo exists once the dialog is open; the VID is inserted
								// at its position, or appended when the position is past the end.
								if (enabledIndex < comboVid[jj].getItemCount())
									// Insert VID at its position
									comboVid[jj].add(txtFilVlan[j].getText(), enabledIndex);
								else
									// Append VID
									comboVid[jj].add(txtFilVlan[j].getText());
							}

					} else if (test) {
						// Disable controls

						// Disable each button
						for (int jj = 0; jj < portCount + 1; jj++)
							btMemb[j][jj].setEnabled(false);

						// Remove item from combo
						for (int jj = 0; jj < comboVid.length; jj++)
							if (enabledIndex < comboVid[jj].getItemCount())
								comboVid[jj].remove(enabledIndex);

						txtFilVlan[j].setEnabled(false);
						txtFilVlanAlias[j].setEnabled(false);

					} else {
						// Set button and notify user
						btFilVlan[j].setSelection(true);

						MessageBox mb = new MessageBox(shell, SWT.ICON_INFORMATION);
						mb.setMessage(al.bundle.getString("info.txt703"));
						mb.open();
					}
				}

			});
		}


		// Pack the widgets inside the container
		Point pt = c.computeSize(SWT.DEFAULT, SWT.DEFAULT); // width and height
		c.setSize(pt);

		// Set the child to the scrolled composite
		sc.setContent(c);

		// Pack the widgets inside the container
		grpVlanTab.pack();



		/** Create VLAN port settings */
		containerGd = new GridData();
		containerGd.grabExcessVerticalSpace = true;
		containerGd.verticalAlignment = SWT.FILL;
		containerGd.grabExcessHorizontalSpace = true;
		containerGd.horizontalAlignment = SWT.FILL;

		// Create Port settings group
		Group grpPort = new Group(container, SWT.NONE);
		grpPort.setText(al.bundle.getString("info.txt142"));
		grpPort.setLayoutData(containerGd);

		GridLayout portGl = new GridLayout();
		portGl.makeColumnsEqualWidth = false;
		portGl.horizontalSpacing = 10;

		// The result picks the port table form: 6 columns with trunk and remove-tag check boxes,
		// or 7 columns with a mode combo, a force-default-VID check box and a priority override
		// check box; headers and row controls must match in count.
		boolean old = Switch.isVlanTrunkButton(articleNumber, firmwareVersion);

		// Additional Trunk and remove VLAN tag on egress buttons for old devices
		if (old) {
			portGl.numColumns = 6;
			grpPort.setLayout(portGl);

			// Set port settings labels
			String[] ls = new String[] {
					al.bundle.getString("info.txt151"),
					al.bundle.getString("info.txt243"),
					"trunk",
					"VID",
					al.bundle.getString("info.txt108"),
					al.bundle.getString("info.txt102")};

			// Create labels for port settings composite
			for (int lsIdx = 0; lsIdx < ls.length; lsIdx++) {

				GridData gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.CENTER;
				l = new Label(grpPort, SWT.NONE);
				l.setText(ls[lsIdx]);
				l.setLayoutData(gd);
			}

		} else {
			portGl.numColumns = 7;
			grpPort.setLayout(portGl);

			// Set port settings labels
			String[] ls = new String[] {
					al.bundle.getString("info.txt151"),
					al.bundle.getString("info.txt243"),
					al.bundle.getString("info.txt103"),
					"VID",
					"Force default VID",
					al.bundle.getString("info.txt108"),
					"Priority VID Override"};

			// Create labels for port settings composite
			for (int lsIdx = 0; lsIdx < ls.length; lsIdx++) {

				GridData gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.CENTER;
				l = new Label(grpPort, SWT.NONE);
				l.setText(ls[lsIdx]);
				l.setLayoutData(gd);
			}
		}


		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// The separator spans every column of whichever form was chosen.
		gd.horizontalSpan = portGl.numColumns;

		// Create horizontal separator
		l = new Label(grpPort, SWT.HORIZONTAL | SWT.SEPARATOR);
		l.setLayoutData(gd);

		// Loop through each port
		for (int portNo = 1; portNo <= portCount; portNo++) {

			// Final copy of port number for listeners
			final int j = portNo;

			// Port Number
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.CENTER;
			l = new Label(grpPort, SWT.NONE);
			// Shows the port number followed by its connector name in brackets.
			l.setText(portNo + " [" + Switch.getPortConnector(articleNumber, portNo) + "]");
			l.setLayoutData(gd);

			// Port Alias
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.CENTER;
			l = new Label(grpPort, SWT.NONE);
			l.setText(Switch.getPortAlias_Settings(device, portNo));
			l.setLayoutData(gd);


			if (old) {
				// Trunk button
				gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.CENTER;
				// Trunk state is read from "TI<bit>" or "ETI<bit-8>", depending on whether the bit
				// number is below 8.
				btTrunk[portNo - 1] = new Button(grpPort, SWT.CHECK);
				btTrunk[portNo - 1].setLayoutData(gd);
				btTrunk[portNo - 1].setSelection(
						Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8 ?
								device.getUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1") :
									device.getUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8)).equals("1"));
			} else {
				// Port mode
				gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.CENTER;
				comboMode[portNo - 1] = new Combo(grpPort, SWT.BORDER | SWT.READ_ONLY);
				comboMode[portNo - 1].setLayoutData(gd);
				comboMode[portNo - 1].add("Access");
				comboMode[portNo - 1].add("Hybrid");
				comboMode[portNo - 1].add("Trunk");

				// Mode comes from the "TI"/"TR" pair: 0/1 is Access, 1/1 is Hybrid, 1/0 is Trunk,
				// and any other pair, such as 0/0, falls back to Access. Send writes the pair back
				// from the selection, so an unmatched pair is saved as 0/1.
				int selection = 0;
				if (Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8)
					if (device.getUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("0") &&
							device.getUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1"))
						selection = 0;
					else if (device.getUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1") &&
							device.getUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1"))
						selection = 1;
					else if (device.getUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1") &&
							device.getUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("0"))
						selection = 2;
					else
						;
				else
					if (device.getUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8)).equals("0") &&
							device.getUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8)).equals("1"))
						selection = 0;
					else if (device.getUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8)).equals("1") &&
							device.getUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8)).equals("1"))
						selection = 1;
					else if (device.getUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8)).equals("1") &&
							device.getUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8)).equals("0"))
						selection = 2;
				comboMode[portNo - 1].select(selection);
			}


			// PPVID
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.CENTER;
			gd.widthHint = 60;
			// Lists the distinct texts of enabled rows in row order, so item positions line up
			// with the enabled-row counting in the table listeners.
			comboVid[portNo - 1] = new Combo(grpPort, SWT.BORDER | SWT.READ_ONLY);
			comboVid[portNo - 1].setLayoutData(gd);

			for (int x = 0; x < vlanNo; x++)
				if (txtFilVlan[x].isEnabled())
					if (comboVid[portNo - 1].indexOf(txtFilVlan[x].getText()) == -1)
						comboVid[portNo - 1].add(txtFilVlan[x].getText());
			// "DVID" keys use bit number plus one; on a read-only combo the text is selected only
			// if it matches a listed VID.
			comboVid[portNo - 1].setText(
					device.getUdpData("V", "DVID" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) + 1)));


			if (!old) {
				//Button to enable forced default VID for given port
				gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.CENTER;
				btForcePortDefVid[portNo - 1] = new Button(grpPort, SWT.CHECK);
				// "FVID" and "PROV" are keyed by port number minus one, not by bit number, and are
				// editable only when "VEEXF" is "2".
				btForcePortDefVid[portNo - 1].setSelection(device.getUdpData("V", "FVID" + (portNo - 1)).equals("1"));
				btForcePortDefVid[portNo - 1].setLayoutData(gd);
				btForcePortDefVid[portNo - 1].setEnabled(device.getUdpData("V", "VEEXF").equals("2"));
			}


			// Port priority
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.CENTER;
			comboPrio[portNo - 1] = new Combo(grpPort, SWT.BORDER | SWT.READ_ONLY);
			comboPrio[portNo - 1].setLayoutData(gd);
			// Priorities are listed from 7 down to 0; "VPRIO<bit+1>" selects the matching item.
			comboPrio[portNo - 1].add("7");
			comboPrio[portNo - 1].add("6");
			comboPrio[portNo - 1].add("5");
			comboPrio[portNo - 1].add("4");
			comboPrio[portNo - 1].add("3");
			comboPrio[portNo - 1].add("2");
			comboPrio[portNo - 1].add("1");
			comboPrio[portNo - 1].add("0");
			comboPrio[portNo - 1].setText(
					device.getUdpData("V", "VPRIO" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) + 1)));


			// Display Tag removing button for old devices
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.CENTER;

			if (old) {
				// Remove VLAN tag button
				btRemTag[portNo - 1] = new Button(grpPort, SWT.CHECK);
				btRemTag[portNo - 1].setLayoutData(gd);
				btRemTag[portNo - 1].setSelection(
						Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8 ?
								device.getUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1") :
									device.getUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8)).equals("1"));
			} else {
				// Create PRV button
				btPriorityOverride[portNo - 1] = new Button(grpPort, SWT.CHECK);
				btPriorityOverride[portNo - 1].setLayoutData(gd);
				btPriorityOverride[portNo - 1].setSelection(device.getUdpData("V", "PROV" + (portNo - 1)).equals("1"));
				btPriorityOverride[portNo - 1].setEnabled(device.getUdpData("V", "VEEXF").equals("2"));
			}


			// Add selection listener to trunk buttons
			if (old) {
				// Check trunk selection
				if (btTrunk[portNo - 1].getSelection()) {
					comboVid[portNo - 1].setEnabled(false);
					comboPrio[portNo - 1].setEnabled(false);
					btRemTag[portNo - 1].setSelection(false);
				}

				btTrunk[portNo - 1].addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {

						// Check trunk selection
						if (((Button) e.widget).getSelection()) {
							comboVid[j - 1].setEnabled(false);
							comboPrio[j - 1].setEnabled(false);
							btRemTag[j - 1].setSelection(false);
						} else {
							comboVid[j - 1].setEnabled(true);
							comboPrio[j - 1].setEnabled(true);
							btRemTag[j - 1].setSelection(true);
						}
					}
				});
			}
		}


		// Add listener
		if (btForceDefVidNew[0] != null)
			btForceDefVidNew[0].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Set up each port forced default VID
					if (!((Button) e.widget).getSelection())
						return;
					for (int i = 0; i < btForcePortDefVid.length; i++)
						btForcePortDefVid[i].setSelection(false);
				}
			});

		// Add listener
		if (btForceDefVidNew[1] != null)
			btForceDefVidNew[1].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Set up each port forced default VID
					if (!((Button) e.widget).getSelection())
						return;
					for (int i = 0; i < btForcePortDefVid.length; i++)
						btForcePortDefVid[i].setSelection(true);
				}
			});

		// CPU port row
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.CENTER;
		l = new Label(grpPort, SWT.NONE);
		l.setText(al.bundle.getString("info.txt201"));
		l.setLayoutData(gd);

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.CENTER;
		l = new Label(grpPort, SWT.NONE);
		l.setLayoutData(gd);

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.CENTER;
		l = new Label(grpPort, SWT.NONE);
		l.setLayoutData(gd);

		// PPVID
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.CENTER;
		gd.widthHint = 60;
		comboVid[portCount] = new Combo(grpPort, SWT.BORDER | SWT.READ_ONLY);
		comboVid[portCount].setLayoutData(gd);

		for (int x = 0; x < vlanNo; x++)
			if (txtFilVlan[x].isEnabled())
				if (comboVid[portCount].indexOf(txtFilVlan[x].getText()) == -1)
					comboVid[portCount].add(txtFilVlan[x].getText());
		// CPU port default VID and priority use the bit number of port 0 plus one in their keys.
		comboVid[portCount].setText(
				device.getUdpData("V", "DVID" + (Switch.getPortVlanMemberBitNo(articleNumber, 0) + 1)));


		if (!old) {
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.CENTER;
			l = new Label(grpPort, SWT.NONE);
			l.setLayoutData(gd);
		}

		// Port priority
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.CENTER;
		comboPrio[portCount] = new Combo(grpPort, SWT.BORDER | SWT.READ_ONLY);
		comboPrio[portCount].setLayoutData(gd);
		comboPrio[portCount].add("7");
		comboPrio[portCount].add("6");
		comboPrio[portCount].add("5");
		comboPrio[portCount].add("4");
		comboPrio[portCount].add("3");
		comboPrio[portCount].add("2");
		comboPrio[portCount].add("1");
		comboPrio[portCount].add("0");
		comboPrio[portCount].setText(
				device.getUdpData("V", "VPRIO" + (Switch.getPortVlanMemberBitNo(articleNumber, 0) + 1)));

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.CENTER;
		l = new Label(grpPort, SWT.NONE);
		l.setLayoutData(gd);


		// Pack the widgets inside the container
		container.pack();

		// Set the child to the scrolled composite
		scMain.setContent(container);

		/** Create buttons */
		shellGd = new GridData();
		shellGd.horizontalAlignment = SWT.FILL;
		shellGd.horizontalSpan = 2;

		// The action group spans both shell columns below the scrolled area.
		Group grpAction = new Group(shell, SWT.NONE);
		grpAction.setLayoutData(shellGd);

		GridLayout actionGl = new GridLayout();
		actionGl.numColumns = 2;
		actionGl.makeColumnsEqualWidth = true;
		actionGl.horizontalSpacing = 15;
		actionGl.marginHeight = 5;
		actionGl.marginWidth = 5;

		grpAction.setLayout(actionGl);

		GridData actionGd = new GridData();
		actionGd.grabExcessHorizontalSpace = true;
		actionGd.horizontalAlignment = SWT.FILL;

		// Create send button
		final Button btSend = new Button(grpAction, SWT.PUSH);
		btSend.setText(al.bundle.getString("bt.1"));
		btSend.setLayoutData(actionGd);

		// Add selection listener to 'Send' button
		btSend.addSelectionListener(new SelectionAdapter() {
			// Copies every widget value into the device's data frames, closes the dialog, then
			// sends on a new thread; all widget reads must happen before shell.close(), because
			// the thread uses only the device and the application logic.
			public void widgetSelected(SelectionEvent e) {

				// Update VLAN enable button
				device.setDeviceUdpData("V", "VEE", btVlanEn.getSelection() ? "1" : "0");

				// Set forced default VID method
				if ((device.getUdpData("V", "VEEXF").equals("0") || device.getUdpData("V", "VEEXF").equals("1")) && btForceDefVid[0] != null) {
					device.setDeviceUdpData("V", "NR", btForceDefVid[0].getSelection() ? "1" : "0");
				} else if (device.getUdpData("V", "VEEXF").equals("2") && btForceDefVidNew[0] != null && btForceDefVidNew[1] != null && btForceDefVidNew[2] != null) {
					// If no radio is selected, "NR" is written as "0".
					String data = "0";
					if (btForceDefVidNew[0].getSelection())
						data = "0";
					else if (btForceDefVidNew[1].getSelection())
						data = "1";
					else if (btForceDefVidNew[2].getSelection())
						data = "2";

					device.setDeviceUdpData("V", "NR", data);
				}

				// Set up dedicated VLAN interface's VIDs
				if (txtVoiceVlan[0] != null)
					device.setDeviceUdpData("L", "VVID", txtVoiceVlan[0].getText());
				if (txtRstpVlan[0] != null)
					device.setDeviceUdpData("L", "RSTPVID", txtRstpVlan[0].getText());
				if (txtUnAuthVlan[0] != null)
					device.setDeviceUdpData("L", "UVID", txtUnAuthVlan[0].getText());


				// Without a "W" frame the row count stayed 16, so the fixed loop covers every row;
				// keys here are numbered from 1.
				if (!device.checkDeviceUdpDataFrame("W")) {
					// Loop through each VLAN and set VLAN buttons
					for (int i = 0; i < 16; i++) {

						// Update VLAN table
						device.setDeviceUdpData("V", "VF" + (i + 1), btFilVlan[i].getSelection() ? "1" : "0");
						device.setDeviceUdpData("V", "VID" + (i + 1), txtFilVlan[i].getText());
						// Aliases are written only when "VEEXF" is "1" or "2", the same values
						// that show alias text.
						if (device.getUdpData("V", "VEEXF").equals("1") || device.getUdpData("V", "VEEXF").equals("2"))
							device.setDeviceUdpData("V", "AVID" + (i + 1), txtFilVlanAlias[i].getText());

						// Update all of the ports
						for (int portNo = 1; portNo <= portCount; portNo++)
							if (Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8)
								device.setDeviceUdpData("V", "PMV" + (i + 1) + "_" + Switch.getPortVlanMemberBitNo(articleNumber, portNo), btMemb[i][portNo - 1].getSelection() ? "1" : "0");
							else
								device.setDeviceUdpData("V", "EPMV" + (i + 1) + "_" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8), btMemb[i][portNo - 1].getSelection() ? "1" : "0");

						// Update CPU port's membership
						if (Switch.getPortVlanMemberBitNo(articleNumber, 0) < 8)
							device.setDeviceUdpData("V", "PMV" + (i + 1) + "_" + Switch.getPortVlanMemberBitNo(articleNumber, 0), btMemb[i][portCount].getSelection() ? "1" : "0");
						else
							device.setDeviceUdpData("V", "EPMV" + (i + 1) + "_" + (Switch.getPortVlanMemberBitNo(articleNumber, 0) - 8), btMemb[i][portCount].getSelection() ? "1" : "0");
					}

				} else {

					// Send filtering conditions
					for (int i = 0; i < vlanNoFin; i++) {

						// Update VLAN table
						device.setDeviceUdpData("W", "FLAG0_ENTRY" + (i), btFilVlan[i].getSelection() ? "1" : "0");

						device.setDeviceUdpData("W", "FLAG1_ENTRY" + (i), btPriOver[i].getSelection() ? "1" : "0");

						device.setDeviceUdpData("W", "ALIAS_ENTRY" + (i), txtFilVlanAlias[i].getText());
						device.setDeviceUdpData("W", "VID_ENTRY" + (i), txtFilVlan[i].getText());

						// The selection index is written as the priority, which works because the
						// items are 0 to 7 in order.
						device.setDeviceUdpData("W", "VPRIO_ENTRY" + (i), "" + cbPriOver[i].getSelectionIndex());


						// Update ports' membership
						for (int portNo = 1; portNo <= portCount; portNo++) {
							// Update port's membership
							device.setDeviceUdpData("W", "PMV_" + Switch.getPortVlanMemberBitNo(articleNumber, portNo) + "ENTRY" + (i - 0), btMemb[i][portNo - 1].getSelection() ? "1" : "0");
						}

						// Update CPU port's membership
						device.setDeviceUdpData("W", "PMV_" + Switch.getPortVlanMemberBitNo(articleNumber, 0) + "ENTRY" + (i - 0), btMemb[i][portCount].getSelection() ? "1" : "0");
					}
				}


				// Loop through each port
				for (int portNo = 1; portNo <= portCount; portNo++) {

					// Update trunk buttons
					if (old) {
						if (Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8) {
							device.setDeviceUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, portNo), btTrunk[portNo - 1].getSelection() ? "1" : "0");
							device.setDeviceUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, portNo), btRemTag[portNo - 1].getSelection() ? "1" : "0");
						} else {
							device.setDeviceUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8), btTrunk[portNo - 1].getSelection() ? "1" : "0");
							device.setDeviceUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8), btRemTag[portNo - 1].getSelection() ? "1" : "0");
						}

					} else {
						// Access writes 0/1, Hybrid 1/1 and Trunk 1/0 to the port's "TI"/"TR"
						// pair.
						int selection = comboMode[portNo - 1].getSelectionIndex();
						if (Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8) {
							if (selection == 0) {
								device.setDeviceUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, portNo), "0");
								device.setDeviceUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, portNo), "1");

							} else if (selection == 1) {
								device.setDeviceUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, portNo), "1");
								device.setDeviceUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, portNo), "1");

							} else if (selection == 2) {
								device.setDeviceUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, portNo), "1");
								device.setDeviceUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, portNo), "0");

							}
						} else {
							if (selection == 0) {
								device.setDeviceUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8), "0");
								device.setDeviceUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8), "1");

							} else if (selection == 1) {
								device.setDeviceUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8), "1");
								device.setDeviceUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8), "1");

							} else if (selection == 2) {
								device.setDeviceUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8), "1");
								device.setDeviceUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8), "0");

							}
						}
					}

					// Update PVID
					device.setDeviceUdpData("V", "DVID" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) + 1), comboVid[portNo - 1].getText());

					// Update port priority
					device.setDeviceUdpData("V", "VPRIO" + (Switch.getPortVlanMemberBitNo(articleNumber, portNo) + 1), comboPrio[portNo - 1].getText());

					// Check if forced default VID buttons are set
					if (btForcePortDefVid[portNo - 1] != null)
						device.setDeviceUdpData("V", "FVID" + (portNo - 1), btForcePortDefVid[portNo - 1].getSelection() ? "1" : "0");

					// Check if priority override button is set
					if (btPriorityOverride[portNo - 1] != null)
						device.setDeviceUdpData("V", "PROV" + (portNo - 1), btPriorityOverride[portNo - 1].getSelection() ? "1" : "0");
				}

				// Update CPU port
				device.setDeviceUdpData("V", "DVID" + (Switch.getPortVlanMemberBitNo(articleNumber, 0) + 1), comboVid[portCount].getText());
				device.setDeviceUdpData("V", "VPRIO" + (Switch.getPortVlanMemberBitNo(articleNumber, 0) + 1), comboPrio[portCount].getText());


				// Close window
				shell.close();

				// Start data sender thread
				Thread t = new Thread() {
					// Logs the start, checks reachability, sends the frames with retries and
					// verification, and logs the outcome; it reads the device data written above.
					public void run() {

						// Update device event
						EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),
								device, 7, al.bundle.getString("msg.txt36") + " [VLAN]", false);

						// Result of the last send operation (-1 = no error)
						int returnCode = -1;

						// Check device's availability
						boolean status = true;
						// In client mode reachability is asked through ClientCommands, and any
						// exception counts as unreachable; otherwise the device is checked
						// directly with device.isAccesible(5).
						if (al.nmpClientMode) {
							try {
								status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
							} catch (Exception e) {
								status = false;
							}
						} else {
							status = device.isAccesible(5);
						}

						// Send data if device is accessible
						if (status) {

							// Send basic and extended VLAN table data (for new devices)
							DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);

							// Each attempt sends "L", then "V", then the "W" parts if present,
							// then "M", each only while returnCode is still -1; an error ends the
							// loop at once. With a retry count of zero or less the body never
							// runs, status stays true and returnCode stays -1.
							for (int i = 1; i <= device.getSnmpRetriesCount(); i++) {

								// Send data frame - continue only if no errors occure
								returnCode = sender.sendDeviceFrameSettings("L", device.getDeviceUdpDataSendFrame("L"));
								returnCode = returnCode == -1 ? sender.sendDeviceFrameSettings("V", device.getDeviceUdpDataSendFrame("V")) : returnCode;

								// Check if extended VLAN table should be sent
								if (device.checkDeviceUdpDataFrame("W"))
									for (int x = 0; x < 4; x++) {
										// The "W" data goes out as four parts taken from "W0" to
										// "W3", stopping at the first error.
										returnCode = returnCode == -1 ? sender.sendDeviceFrameSettings("W", device.getDeviceUdpDataSendFrame("W" + x)) : returnCode;
										if (returnCode != -1) break;
									}
								// If no error occured send remaining data frames (only data from M frame - system & management data)
								returnCode = returnCode == -1 ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : returnCode;

								// Finish if any of the "returnCode" errors occured
								if (returnCode != -1) break;

								// Suspend run for 5s
								try { Thread.sleep(5 * 1000); } catch (Exception ex) { /** Do nothing */ }

								// Replace frame on the last retry
								boolean replaceFrame = i == device.getSnmpRetriesCount();
								// Verify if updated device settings are same as in application
								status = al.checkSwitchDataSend(device, 4, replaceFrame);

								// Finish if data is successfully sent and saved
								if (status) break;
							}

						} else {
							// Add device request
							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
						}

						// Show secured session error warning message
						if (returnCode != -1) {

							// Update event
							EventManager.getEventManager().deviceEvent(device, 6,
									Switch.resolveSecuredSessionResponseCode(returnCode), false);
							// Request device poll
							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);

							GuiApplicationMain gam = GuiApplicationMain.getGuiApplicationMainInstance();
							MsgBox.displayBox(gam.getApplicationShell(), SWT.ICON_ERROR, al.bundle.getString("global.error"),
									al.bundle.getString("switchSecuredSession.warningMessage") + ": "
											+ device.getDeviceName() + " " + "(" + device.getDeviceAddress() + ")");
						}

						// Success needs a reachable device, no send error and, when sending ran, a
						// passing verification; any other case logs a failure.
						if (status && returnCode == -1) {
							// Log successful settings update
							EventManager.getEventManager().deviceEvent(device, 8,
									al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + "[VLAN]", false);

						} else {
							// Log failed settings update
							EventManager.getEventManager().deviceEvent(device, 9,
									al.bundle.getString("msg.txt37") + " "	+ al.bundle.getString("msg.txt41") + "[VLAN]", false);
						}
					}
				};

				// Start thread
				t.start();
			}
		});

		GridData actionGd1 = new GridData();
		actionGd1.grabExcessHorizontalSpace = true;
		actionGd1.horizontalAlignment = SWT.FILL;

		// Create close button
		final Button btClose = new Button(grpAction, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(actionGd1);

		// Add selection listener to 'Close' button
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Close window
				shell.close();
			}
		});


		// Pack window and open it
		shell.setLayout(shellGl);

		// Assign unbounded window to shell
		Point windowSize = GuiActions.calculateWindowSize(shell);
		// When no window size is calculated, the shell is packed to its preferred size instead.
		if (windowSize == null)
			shell.pack();
		else
			shell.setSize(windowSize);
		// The window cannot be resized smaller than 400 by 300 pixels.
		shell.setMinimumSize(400, 300);

		// Open dialog window
		shell.open();
		// Dispatches events until the dialog is disposed, by Send or Close, and sleeps when none
		// are pending.
		while (!shell.isDisposed())
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
	}
}
