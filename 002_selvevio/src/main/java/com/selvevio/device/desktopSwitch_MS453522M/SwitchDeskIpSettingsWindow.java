/*
 * Shows a dialog for the switch's DHCP flag, address, mask, gateway, DNS mode and DNS server, each
 * pre-filled from the polled value looked up by object name or OID through
 * SwitchDeskAdditionalActions.value. The two mode check boxes share one listener that enables the
 * address fields only when their mode is off. When the Runnable handed to open runs, both mode
 * flags are put in the write, each enabled address must pass the IPv4 check, and the values go out
 * through SwitchDeskAdditionalActions.send before the window closes.
 */
package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * IP settings of the MS453522M desktop switch: DHCP (0 disabled, 1 enabled), address, mask,
 * gateway, DNS mode (0 manual, 1 auto) and DNS server, the values the info tab shows.
 * Their OIDs are shown nowhere in the code: they are taken as the six objects of the IP group
 * that every poll reads in one bulk (BASE.1.2.1.0 .. BASE.1.2.6.0), in the order the info tab
 * lists them.
 */
public class SwitchDeskIpSettingsWindow {

	/**
	 * NAMES[i] and oids[i] describe the same object, so this order is relied on everywhere: 0
	 * DHCP, 1 to 3 address, mask, gateway, 4 DNS mode, 5 DNS server.
	 */
	private static final String[] NAMES = { "ms453522mDhcpSetting.0", "ms453522mIPAddress.0", "ms453522mNetMask.0",
			"ms453522mDefaultGateway.0", "ms453522mDnsSetting.0", "ms453522mDnsServer.0" };

	public void displayGbEDeskSwitchIpSettings(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final String[] oids = new String[NAMES.length];
		// Index i gives BASE.1.2.(i+1).0, e.g. index 4 gives BASE.1.2.5.0, the DNS mode.
		for (int i = 0; i < oids.length; i++)
			oids[i] = SwitchDeskAdditionalActions.BASE + ".1.2." + (i + 1) + ".0";

		final Shell sh = SwitchDeskAdditionalActions.createShell(parentShell, "IP " + al.bundle.getString("popup.dev.txt2"), device);
		Group grp = SwitchDeskAdditionalActions.createGroup(sh, null, 2);
		final Button btDhcp = new Button(grp, SWT.CHECK);
		btDhcp.setText("DHCP");
		btDhcp.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));
		btDhcp.setSelection(SwitchDeskAdditionalActions.value(device, NAMES[0], oids[0]).equals("1"));
		String[] labels = { al.bundle.getString("ipReq.ip"), al.bundle.getString("ipReq.mask"), al.bundle.getString("ipReq.gate") };
		final Text[] txt = new Text[3];
		for (int i = 0; i < 3; i++) {
			SwitchDeskAdditionalActions.label(grp, labels[i]);
			txt[i] = new Text(grp, SWT.BORDER);
			txt[i].setLayoutData(new GridData(120, SWT.DEFAULT));
			txt[i].setText(SwitchDeskAdditionalActions.value(device, NAMES[i + 1], oids[i + 1]));
			// Fields start disabled when DHCP is polled as "1", the same rule the listener applies
			// later.
			txt[i].setEnabled(!btDhcp.getSelection());
		}
		final Button btDnsAuto = new Button(grp, SWT.CHECK);
		btDnsAuto.setText(al.bundle.getString("switchDesk.dnsAuto"));
		btDnsAuto.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));
		btDnsAuto.setSelection(SwitchDeskAdditionalActions.value(device, NAMES[4], oids[4]).equals("1"));
		SwitchDeskAdditionalActions.label(grp, al.bundle.getString("switchDesk.dnsServer"));
		final Text txtDns = new Text(grp, SWT.BORDER);
		txtDns.setLayoutData(new GridData(120, SWT.DEFAULT));
		txtDns.setText(SwitchDeskAdditionalActions.value(device, NAMES[5], oids[5]));
		txtDns.setEnabled(!btDnsAuto.getSelection());
		// Both boxes recompute both enable states, so it does not matter which box fired.
		SelectionAdapter modes = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				for (Text t : txt)
					t.setEnabled(!btDhcp.getSelection());
				txtDns.setEnabled(!btDnsAuto.getSelection());
			}
		};
		btDhcp.addSelectionListener(modes);
		btDnsAuto.addSelectionListener(modes);

		SwitchDeskAdditionalActions.open(sh, new Runnable() {
			public void run() {
				HashMap<String, String> data = new HashMap<String, String>();
				data.put(oids[0], "i" + (btDhcp.getSelection() ? 1 : 0));
				data.put(oids[4], "i" + (btDnsAuto.getSelection() ? 1 : 0));
				// addresses are sent only where the switch does not take them from DHCP
				for (int i = 0; i < 4; i++) {
					// Indexes 0 to 2 take txt[i] and oids[i+1]; index 3 takes txtDns and oids[5],
					// skipping oids[4], which holds the DNS mode.
					Text t = i < 3 ? txt[i] : txtDns;
					if (!t.getEnabled())
						continue;
					if (!al.isValidIPv4(t.getText())) {
						SwitchDeskAdditionalActions.error(sh, al.bundle.getString("global.error2"));
						// Returning before send writes nothing and leaves the window open for
						// correction.
						return;
					}
					data.put(oids[i < 3 ? i + 1 : 5], "a" + t.getText());
				}
				HashMap<String, String> keys = new HashMap<String, String>();
				// Only OIDs present in data get a name; e.g. with DHCP on and DNS manual, the keys
				// are oids[0], oids[4] and oids[5].
				for (int i = 0; i < oids.length; i++)
					if (data.containsKey(oids[i]))
						keys.put(oids[i], NAMES[i]);
				SwitchDeskAdditionalActions.send(device, data, keys, " [IP]", true, null);
				sh.close();
			}
		});
	}
}
