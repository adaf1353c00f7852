/*
 * Runs a small SNMP agent over UDP on an address's port 161 that answers from a table sorted by
 * OID. It also offers static SWT helpers for tests that drive windows. The responder thread and
 * get share the table under its own lock. waitFor pumps the display until a condition holds,
 * controls walks a window's widget tree, and press, text and vlanPortModes build on that walk.
 */
package com.selvevio.device;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Test helper: a switch stand-in on a loopback address at the SNMP port 161 (the port the SNMP
 * helper uses), answering GET, GETNEXT, GETBULK and SET from its table; and window helpers.
 */
public class SnmpSwitchResponder implements AutoCloseable {

	/**
	 * A TreeMap keeps OIDs in SNMP order, so higherEntry gives the successor that GETNEXT and
	 * GETBULK need; processPdu and get both lock the map itself.
	 */
	public final TreeMap<OID, Variable> table = new TreeMap<OID, Variable>();
	private final Snmp snmp;

	public SnmpSwitchResponder(String address) throws Exception {
		snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(address + "/161")));
		snmp.addCommandResponder(new CommandResponder() {
			public <A extends Address> void processPdu(CommandResponderEvent<A> e) {
				PDU request = e.getPDU(), response = new PDU();
				response.setType(PDU.RESPONSE);
				response.setRequestID(request.getRequestID());
				synchronized (table) {
				for (VariableBinding vb : request.getVariableBindings()) {
					// GETBULK walks each binding maxRepetitions times, and at least once when that
					// is 0. With 10 repetitions and 3 OIDs after the binding, it returns those 3
					// and then endOfMibView.
					int count = request.getType() == PDU.GETBULK ? Math.max(1, request.getMaxRepetitions()) : 1;
					OID oid = vb.getOid();
					for (int i = 0; i < count; i++) {
						// A SET stores the value first, so the GET branch below echoes the stored
						// value back.
						if (request.getType() == PDU.SET)
							table.put(oid, vb.getVariable());
						if (request.getType() == PDU.GET || request.getType() == PDU.SET) {
							Variable v = table.get(oid);
							// An OID missing from the table answers noSuchObject; break ends the
							// loop because GET and SET take a single step.
							response.add(new VariableBinding(oid, v != null ? v : Null.noSuchObject));
							break;
						}
						Map.Entry<OID, Variable> next = table.higherEntry(oid);
						// Past the last OID, the requested OID comes back with endOfMibView and
						// this binding's walk stops.
						if (next == null) {
							response.add(new VariableBinding(oid, Null.endOfMibView));
							break;
						}
						response.add(new VariableBinding(next.getKey(), next.getValue()));
						oid = next.getKey();
					}
				}
				}
				try {
					// The reply reuses the request's security parameters and state reference; a
					// failure is rethrown unchecked because processPdu declares no checked
					// exceptions.
					e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(), e.getSecurityName(),
							e.getSecurityLevel(), response, e.getMaxSizeResponsePDU(), e.getStateReference(), new StatusInformation());
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
				e.setProcessed(true);
			}
		});
		snmp.listen();
	}

	/** The stand-in, or null where port 161 cannot be bound (not root). */
	public static SnmpSwitchResponder start(String address) {
		try {
			return new SnmpSwitchResponder(address);
		} catch (Exception notPermitted) {
			return null;
		}
	}

	public Variable get(String oid) {
		synchronized (table) {
			return table.get(new OID(oid));
		}
	}

	public void close() throws Exception {
		snmp.close();
	}

	/** Runs the display until the condition holds or the time is up. */
	public static boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		// readAndDispatch returns false when no event is pending, and only then does the loop
		// sleep 10 ms. An interrupt gives false. The condition is checked once more after the
		// deadline.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return false;
				}
		return condition.getAsBoolean();
	}

	/** The controls of the window, in their order, of the given class. */
	public static <T extends Control> java.util.List<T> controls(Composite parent, Class<T> type) {
		java.util.ArrayList<T> found = new java.util.ArrayList<T>();
		// Depth first: each control comes before its children, and a matching Composite is both
		// added and searched.
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Composite)
				found.addAll(controls((Composite) c, type));
		}
		return found;
	}

	/** Presses the window's button with the text. */
	public static void press(Shell window, String text) {
		// Only the first button with that text is fired, through its Selection listeners; with no
		// match nothing happens.
		for (Button b : controls(window, Button.class))
			if (text.equals(b.getText())) {
				b.notifyListeners(SWT.Selection, new Event());
				return;
			}
	}

	public static Text text(Shell window, int index) {
		return controls(window, Text.class).get(index);
	}

	/**
	 * The modes a VLAN settings window, opened by open on a switch whose first VLAN holds ports 1 and 2 with port 1
	 * untagged, shows for its ports; the window is closed after 300 ms.
	 */
	public static java.util.List<String> vlanPortModes(BiConsumer<Shell, DeviceObject> open) {
		DeviceObject device = new DeviceObject("127.0.0.27");
		java.util.HashMap<String, String> data = new java.util.HashMap<String, String>();
		data.put(".1.3.6.1.2.1.17.7.1.4.3.1.1.1", "default");
		data.put(".1.3.6.1.2.1.17.7.1.4.3.1.2.1", "03:00:00:00");
		data.put(".1.3.6.1.2.1.17.7.1.4.3.1.4.1", "01:00:00:00");
		for (int port = 1; port <= 2; port++) {
			data.put(".1.3.6.1.2.1.17.7.1.4.5.1.1." + port, "1");
			data.put(".1.3.6.1.2.1.17.7.1.4.5.1.2." + port, "1");
			data.put(".1.3.6.1.2.1.17.7.1.4.5.1.3." + port, "2");
		}
		device.setDeviceHashMapDataSNMP(data);
		Display display = GuiDisplay.getDisplayInstance();
		Shell parent = new Shell(display);
		final java.util.List<String> modes = new java.util.ArrayList<String>();
		// Scheduled before open is called, so it fires while the window's event loop runs; the
		// last shell in the display's list is taken to be the opened window.
		display.timerExec(300, () -> {
			Shell dialog = display.getShells()[display.getShells().length - 1];
			// A combo whose first item is Access counts as a port mode choice, and its current
			// text is recorded in widget order.
			for (Combo mode : controls(dialog, Combo.class))
				if (mode.getItemCount() > 0 && mode.getItem(0).equals("Access"))
					modes.add(mode.getText());
			dialog.close();
		});
		open.accept(parent, device);
		// modes stays empty if the timer never ran or found no such combo.
		parent.dispose();
		return modes;
	}
}
