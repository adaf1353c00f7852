/*
 * Builds a modal SWT dialog around a working list of connections copied from the channel, so
 * adding and removing rows leaves the channel untouched until Save. The connection editor fills
 * its combos as a chain from device to node, unit, module and port, each step clearing and
 * refilling the ones after it. save writes the name, description and list back. It then moves the
 * device links from the old connections to the new ones and hands the channel to the main window
 * and GuiActions.
 */
package com.selvevio.gui;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Window of the end-to-end monitoring tab that defines a channel: name, description and the chain of its connections
 * (a module port of a managed device, a third party device or a passive element, each with a note). It opens for a
 * new channel (channel null), for editing, or read only (editable false). Save puts the channel into the logic tree
 * (kept with the devices list), links the connections to their devices, redraws the channel and polls its devices.
 */
public class ChannelDefinitionWindow
{
	/**
	 * The index is the kind: comboKind's selection index and fillTable both rely on this order of
	 * managed, third party, passive.
	 */
	private static final String[] KINDS = {"Managed device", "Third party device", "Passive element"};

	private final Composite channelsComposite;
	private final Composite channelComposite;
	private final DevicesLogicTree.Channel channel;
	/**
	 * Add and remove change this list; only save replaces the channel's own list with it.
	 */
	private final ArrayList<DevicesLogicTree.ChannelConnection> connections = new ArrayList<DevicesLogicTree.ChannelConnection>();
	private final Shell shell;
	private final Text txtName, txtDescription;
	private final Table table;
	private Text txtNote;
	private Combo comboKind, comboDevice, comboNode, comboUnit, comboModule, comboPort;
	/**
	 * Holds slot numbers in the order of comboModule's items, so item i belongs to slot
	 * moduleSlots.get(i).
	 */
	private ArrayList<Integer> moduleSlots = new ArrayList<Integer>();

	public ChannelDefinitionWindow(Composite channelsComposite, DevicesLogicTree.Channel channel, Composite channelComposite, boolean editable)
	{
		this.channelsComposite = channelsComposite;
		this.channelComposite = channelComposite;
		// A null channel means a new one, which save adds to the logic tree.
		this.channel = channel != null ? channel : new DevicesLogicTree.Channel();
		connections.addAll(this.channel.getConnections());

		shell = new Shell(channelsComposite.getShell(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.RESIZE);
		shell.setText("End-to-end monitoring channel");
		shell.setLayout(new GridLayout(2, false));

		new Label(shell, SWT.NONE).setText("Name:");
		txtName = new Text(shell, SWT.BORDER);
		txtName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(shell, SWT.NONE).setText("Description:");
		txtDescription = new Text(shell, SWT.BORDER);
		txtDescription.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (this.channel.getChannelName() != null) txtName.setText(this.channel.getChannelName());
		if (this.channel.getChannelDescription() != null) txtDescription.setText(this.channel.getChannelDescription());
		txtName.setEditable(editable);
		txtDescription.setEditable(editable);

		table = new Table(shell, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd.heightHint = 150;
		table.setLayoutData(gd);
		for (String column : new String[] {"No.", "Kind", "Device", "Module", "Port", "Note"})
			new TableColumn(table, SWT.NONE).setText(column);
		fillTable();

		// In read-only mode the combos and note field stay null, and only listeners created in the
		// editor use them.
		if (editable) createConnectionEditor();

		Composite buttons = new Composite(shell, SWT.NONE);
		buttons.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 2, 1));
		buttons.setLayout(new FillLayout());
		if (editable)
		{
			Button btnSave = new Button(buttons, SWT.PUSH);
			btnSave.setText("Save");
			btnSave.addListener(SWT.Selection, e -> save());
		}
		Button btnClose = new Button(buttons, SWT.PUSH);
		// Close writes nothing; only Save changes the channel.
		btnClose.setText(editable ? "Cancel" : "Close");
		btnClose.addListener(SWT.Selection, e -> shell.close());

		shell.pack();
		shell.open();
	}

	private void fillTable()
	{
		table.removeAll();
		int no = 1;
		for (DevicesLogicTree.ChannelConnection c : connections)
		{
			// Managed means active and not third party. Kind 1 connections are both active and
			// third party, and kind 2 connections are neither.
			boolean managed = c.isActiveDevice() && !c.isThirdPartyDevice();
			String kind = managed ? KINDS[0] : c.isActiveDevice() ? KINDS[1] : KINDS[2];
			String port = "";
			if (managed)
			{
				DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(c.getDeviceIp());
				String[] ports = device != null ? device.getModulePorts(c.getModuleArt()) : null;
				// Shows the port's name when the number is a valid index into the module's ports,
				// else the number itself, so port 5 on a module with 3 port names shows "5".
				port = ports != null && c.getPortNo() >= 0 && c.getPortNo() < ports.length ? ports[c.getPortNo()] : "" + c.getPortNo();
			}
			new TableItem(table, SWT.NONE).setText(new String[] {"" + no++, kind, managed ? c.getDeviceIp() : "",
					managed ? c.getModuleNo() + " (" + c.getModuleArt() + ")" : "", port, c.getNote() != null ? c.getNote() : ""});
		}
		for (TableColumn column : table.getColumns())
			column.pack();
	}

	private Combo addCombo(Composite parent, String label)
	{
		new Label(parent, SWT.NONE).setText(label);
		// Read only, so whenever an item is selected the text is one of the listed items and
		// selectedNumber can parse it.
		Combo combo = new Combo(parent, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return combo;
	}

	private void createConnectionEditor()
	{
		Group grp = new Group(shell, SWT.NONE);
		grp.setText("Connection");
		grp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		grp.setLayout(new GridLayout(4, false));
		comboKind = addCombo(grp, "Kind:");
		comboKind.setItems(KINDS);
		comboKind.select(0);
		comboDevice = addCombo(grp, "Device:");
		// TreeSet sorts the device keys of the logic tree's list, and selectedDevice looks them up
		// again by this text.
		comboDevice.setItems(new TreeSet<String>(DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().keySet()).toArray(new String[0]));
		comboNode = addCombo(grp, "Node:");
		comboUnit = addCombo(grp, "Unit:");
		comboModule = addCombo(grp, "Module:");
		comboPort = addCombo(grp, "Port:");
		new Label(grp, SWT.NONE).setText("Note:");
		txtNote = new Text(grp, SWT.BORDER);
		txtNote.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		Composite buttons = new Composite(grp, SWT.NONE);
		buttons.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 4, 1));
		buttons.setLayout(new FillLayout());
		Button btnAdd = new Button(buttons, SWT.PUSH);
		btnAdd.setText("Add connection");
		btnAdd.addListener(SWT.Selection, e -> addConnection());
		Button btnRemove = new Button(buttons, SWT.PUSH);
		btnRemove.setText("Remove connection");
		btnRemove.addListener(SWT.Selection, e -> {
			if (table.getSelectionIndex() == -1) return;
			// The row index is the list index because fillTable adds rows in list order.
			connections.remove(table.getSelectionIndex());
			fillTable();
		});

		comboKind.addListener(SWT.Selection, e -> {
			// Only managed devices need a device, node, unit, module and port, so those combos are
			// disabled for the other kinds.
			boolean managed = comboKind.getSelectionIndex() == 0;
			for (Combo combo : new Combo[] {comboDevice, comboNode, comboUnit, comboModule, comboPort})
				combo.setEnabled(managed);
		});
		comboDevice.addListener(SWT.Selection, e -> {
			// chassis (LMMP) devices list their modules per node and unit
			comboNode.removeAll();
			DeviceObject device = selectedDevice();
			// Only chassis devices have nodes. For others the node combo stays empty, and node and
			// unit count as 0.
			Iterator<Integer> nodes = device != null && device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE ? device.getLmmpDeviceNodeIds() : null;
			while (nodes != null && nodes.hasNext())
				comboNode.add("" + nodes.next());
			// Selecting the first node lets fillUnits fill units right away.
			if (comboNode.getItemCount() > 0) comboNode.select(0);
			fillUnits();
		});
		comboNode.addListener(SWT.Selection, e -> fillUnits());
		comboUnit.addListener(SWT.Selection, e -> fillModules());
		comboModule.addListener(SWT.Selection, e -> fillPorts());
	}

	private DeviceObject selectedDevice()
	{
		return comboDevice.getSelectionIndex() == -1 ? null : DevicesList.getDevicesListInstance().getDeviceObject(comboDevice.getText());
	}

	private int selectedNumber(Combo combo)
	{
		// No selection counts as 0, which is what non-chassis devices are stored with.
		return combo.getSelectionIndex() == -1 ? 0 : Integer.parseInt(combo.getText());
	}

	private void fillUnits()
	{
		comboUnit.removeAll();
		DeviceObject device = selectedDevice();
		// Units need a chosen node. Without one the list stays empty, and fillModules still runs.
		Iterator<Integer> units = device != null && comboNode.getSelectionIndex() != -1 ? device.getLmmpDeviceUnitIds(selectedNumber(comboNode)) : null;
		while (units != null && units.hasNext())
			comboUnit.add("" + units.next());
		if (comboUnit.getItemCount() > 0) comboUnit.select(0);
		fillModules();
	}

	private void fillModules()
	{
		comboModule.removeAll();
		moduleSlots.clear();
		DeviceObject device = selectedDevice();
		HashMap<Integer, String> modules = null;
		if (device != null)
			modules = device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE ? device.getLmmpDeviceModulesList(selectedNumber(comboNode), selectedNumber(comboUnit)) : device.getModulesList();
		if (modules != null)
		{
			// Slots are sorted, so a map {3=A, 1=B} gives items "1 (B)" and "3 (A)" and
			// moduleSlots [1, 3].
			moduleSlots.addAll(new TreeSet<Integer>(modules.keySet()));
			for (Integer slot : moduleSlots)
				comboModule.add(slot + " (" + modules.get(slot) + ")");
		}
		// The map is kept on the combo so selectedModuleArt can turn a selection back into a
		// module art.
		comboModule.setData(modules);
		fillPorts();
	}

	@SuppressWarnings("unchecked")
	private String selectedModuleArt()
	{
		HashMap<Integer, String> modules = (HashMap<Integer, String>) comboModule.getData();
		return comboModule.getSelectionIndex() == -1 || modules == null ? null : modules.get(moduleSlots.get(comboModule.getSelectionIndex()));
	}

	private void fillPorts()
	{
		comboPort.removeAll();
		DeviceObject device = selectedDevice();
		// The item index in comboPort is used as the port number of a new connection, matching how
		// fillTable indexes the names.
		String[] ports = device != null && selectedModuleArt() != null ? device.getModulePorts(selectedModuleArt()) : null;
		if (ports != null) comboPort.setItems(ports);
	}

	private void addConnection()
	{
		int kind = comboKind.getSelectionIndex();
		if (kind == 0)
		{
			DeviceObject device = selectedDevice();
			// A managed connection needs a module and port, and the module list is empty until the
			// device has been polled.
			if (device == null || comboModule.getSelectionIndex() == -1 || comboPort.getSelectionIndex() == -1)
			{
				MsgBox.displayBox(shell, SWT.ICON_WARNING | SWT.OK, shell.getText(), "Choose a device, its module and port (the module list needs polled device data).");
				return;
			}
			// The arguments are active and not third party, device address and type, node, unit,
			// slot, module art, port index and note.
			connections.add(new DevicesLogicTree.ChannelConnection(channel, true, false, device.getDeviceAddress(), device.getDeviceType(), selectedNumber(comboNode),
					selectedNumber(comboUnit), moduleSlots.get(comboModule.getSelectionIndex()), selectedModuleArt(), comboPort.getSelectionIndex(), txtNote.getText()));
		}
		else
			connections.add(new DevicesLogicTree.ChannelConnection(channel, kind == 1, kind == 1, null, -1, 0, 0, 0, null, -1, txtNote.getText()));
		// Clearing the note keeps it from carrying over to the next connection.
		txtNote.setText("");
		fillTable();
	}

	private void save()
	{
		// A blank name or an empty list keeps the window open with a warning.
		if (txtName.getText().trim().isEmpty() || connections.isEmpty())
		{
			MsgBox.displayBox(shell, SWT.ICON_WARNING | SWT.OK, shell.getText(), "A channel needs a name and at least one connection.");
			return;
		}
		DevicesLogicTree tree = DevicesList.getDevicesListInstance().getLogicTree();
		// This runs while the channel still holds its old connections, so every old one is
		// unlinked from its device before the list is replaced. Otherwise removed connections
		// would stay linked.
		for (DevicesLogicTree.ChannelConnection c : channel.getConnections())
			if (c.getDeviceIp() != null && tree.getDevicesList().get(c.getDeviceIp()) != null)
				tree.getDevicesList().get(c.getDeviceIp()).removeChannelConnection(c);
		channel.setChannelName(txtName.getText().trim());
		channel.setChannelDescription(txtDescription.getText());
		channel.getConnections().clear();
		channel.getConnections().addAll(connections);
		// Connections without an address, or whose device is not in the tree, such as passive
		// elements, are not linked to any device.
		for (DevicesLogicTree.ChannelConnection c : connections)
			if (c.getDeviceIp() != null && tree.getDevicesList().get(c.getDeviceIp()) != null)
				tree.getDevicesList().get(c.getDeviceIp()).addChannelConnection(c);
		// The check keeps an edited channel from being added twice.
		if (!tree.getChannels().contains(channel))
			tree.getChannels().add(channel);
		// Marks the devices list for saving, since the channel is kept with it.
		DevicesList.getDevicesListInstance().setSaveDevicesList(true);
		shell.close();
		// Redraws the channel only after the window has closed, then refreshes the data of its
		// devices.
		GuiApplicationMain.getGuiApplicationMainInstance().createChannelVisualization(channel, channelsComposite, channelComposite, true);
		GuiActions.getGuiActionsInstance().refreshChannelData(channel);
	}
}
