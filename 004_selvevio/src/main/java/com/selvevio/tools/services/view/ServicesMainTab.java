/*
 * Builds the Services tab from two lists, services and cables, each with a row of action buttons.
 * Every button works on the lists held by the shared ServicesLogicHandler and then saves and
 * rebuilds both lists. List rows are filled in the handler's order, so a selection index is used
 * directly as an index into the handler's arrays. The service window is a modal shell built on
 * each call: devices are stacked as DevicePanels with a cable combo between each pair. Saving
 * validates the input, appends a new ServiceObject, saves it and checks its devices at once.
 */
package com.selvevio.tools.services.view;

import com.selvevio.deviceList.DevicesList;
import com.selvevio.gui.MsgBox;
import com.selvevio.tools.helpers.SwtHelper.Mode;
import com.selvevio.tools.services.ServicesLogicHandler;
import com.selvevio.tools.services.logic.VerifyServiceDevice;
import com.selvevio.tools.services.logic.deviceSupport.DevicePorts.ModulesType;
import com.selvevio.tools.services.logic.objects.ActiveDeviceObject;
import com.selvevio.tools.services.logic.objects.CableObject;
import com.selvevio.tools.services.logic.objects.ServiceObject;
import com.selvevio.tools.services.view.cable.CableWindow;
import com.selvevio.tools.services.view.panel.DevicePanel;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The Services tab: the services (chains of active devices joined by cables) with their state from the last device
 * polls, and the cables they use. Services are added and viewed in a service window, cables in the CableWindow; every
 * change is saved by the ServicesLogicHandler.
 */
public class ServicesMainTab
{
	/**
	 * Shared singleton; the tab keeps no copy of the services or cables and reads them from here
	 * on every refresh.
	 */
	private final ServicesLogicHandler handler = ServicesLogicHandler.getInstance();
	private final List listServices;
	private final List listCables;

	public ServicesMainTab(Composite parent)
	{
		// Two equal-width columns, the services group on the left and the cables group on the
		// right.
		parent.setLayout(new GridLayout(2, true));

		listServices = createList(parent, "Services");
		addButton(listServices.getParent(), "Add", () -> openService(null));
		addButton(listServices.getParent(), "View", () -> {
			// The row index equals the service's index in getArrayServices because refresh adds
			// the rows in that order; with nothing selected the index is -1 and nothing opens.
			if (listServices.getSelectionIndex() != -1) openService(handler.getArrayServices().get(listServices.getSelectionIndex()));
		});
		addButton(listServices.getParent(), "Delete", () -> {
			if (listServices.getSelectionIndex() == -1) return;
			handler.getArrayServices().remove(listServices.getSelectionIndex());
			saveAndRefresh();
		});
		addButton(listServices.getParent(), "Refresh", this::refresh);

		listCables = createList(parent, "Cables");
		addButton(listCables.getParent(), "Add", () -> {
			// A null result means the window was left without a cable, so nothing is added or
			// saved.
			CableObject cable = new CableWindow().openGUI(parent.getShell(), Mode.ADD, null);
			if (cable == null) return;
			handler.getArrayCables().add(cable);
			saveAndRefresh();
		});
		addButton(listCables.getParent(), "Edit", () -> {
			if (listCables.getSelectionIndex() == -1) return;
			// Saves only when the window returns a cable; a null result is taken as a cancel and
			// leaves the list as it is.
			if (new CableWindow().openGUI(parent.getShell(), Mode.EDIT, handler.getArrayCables().get(listCables.getSelectionIndex())) != null)
				saveAndRefresh();
		});
		addButton(listCables.getParent(), "View", () -> {
			if (listCables.getSelectionIndex() != -1) new CableWindow().openGUI(parent.getShell(), Mode.VIEW, handler.getArrayCables().get(listCables.getSelectionIndex()));
		});
		addButton(listCables.getParent(), "Delete", () -> {
			if (listCables.getSelectionIndex() == -1) return;
			CableObject cable = handler.getArrayCables().get(listCables.getSelectionIndex());
			// A cable still in any service's cable list cannot be deleted, and the warning names
			// the first such service. contains compares by identity, so only the very same
			// instance counts as in use.
			for (ServiceObject service : handler.getArrayServices())
				if (service.getCables().contains(cable))
				{
					MsgBox.displayBox(parent.getShell(), SWT.ICON_WARNING | SWT.OK, "Services", "The cable is used by the service " + service.getName() + ".");
					return;
				}
			handler.getArrayCables().remove(cable);
			saveAndRefresh();
		});
		refresh();
	}

	private List createList(Composite parent, String title)
	{
		Group grp = new Group(parent, SWT.NONE);
		grp.setText(title);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Four columns: the list spans all of them and the buttons added afterwards fill the row
		// below. Each group gets exactly four buttons, so each row of buttons fits on one line.
		grp.setLayout(new GridLayout(4, false));
		List list = new List(grp, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
		list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		return list;
	}

	private void addButton(Composite parent, String text, Runnable action)
	{
		Button btn = new Button(parent, SWT.PUSH);
		btn.setText(text);
		btn.addListener(SWT.Selection, e -> action.run());
	}

	private void saveAndRefresh()
	{
		// Every change to the handler lists goes through here, so the stored data and both lists
		// stay in step.
		handler.save();
		refresh();
	}

	private void refresh()
	{
		// A service shows ERROR if any device's last check failed, WARNING if none failed but one
		// carries an error message, and otherwise OK, which also covers a service with no devices.
		// For example, devices (ok), (ok with message), (failed) move the state from OK to WARNING
		// to ERROR. A later ok device with a message cannot lower ERROR, since WARNING is only set
		// from OK.
		listServices.removeAll();
		for (ServiceObject service : handler.getArrayServices())
		{
			String state = "OK";
			for (ActiveDeviceObject activeDevice : service.getActiveDevices())
				if (!activeDevice.getStatus()) state = "ERROR";
				else if (activeDevice.getErrorMsg() != null && state.equals("OK")) state = "WARNING";
			listServices.add(service.getName() + "  [" + state + "]");
		}
		listCables.removeAll();
		for (CableObject cable : handler.getArrayCables())
			listCables.add(cable.getName() + "  (" + cable.getLength() + " km, " + CableWindow.CableType.values()[cable.getType()] + ")");
	}

	/**
	 * Opens the service window: a new service (ADD) when service is null, else the service with the state of its
	 * devices (VIEW).
	 */
	private void openService(ServiceObject service)
	{
		// In ADD mode the controls are editable, and the Add device and Save buttons are added.
		// VIEW shows a stored service read-only, with only Close.
		final Mode mode = service == null ? Mode.ADD : Mode.VIEW;
		final Shell shell = new Shell(listServices.getShell(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.RESIZE);
		shell.setText("Service");
		shell.setLayout(new GridLayout(2, false));
		new Label(shell, SWT.NONE).setText("Name: ");
		final Text txtName = new Text(shell, SWT.BORDER);
		txtName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		txtName.setTextLimit(250);

		ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd.widthHint = 700;
		gd.heightHint = 300;
		sc.setLayoutData(gd);
		final Composite chain = new Composite(sc, SWT.NONE);
		chain.setLayout(new GridLayout(1, false));
		// DevicePanel takes the state images (0 warning, 1 error) from here
		ArrayList<Image> images = new ArrayList<Image>();
		images.add(shell.getDisplay().getSystemImage(SWT.ICON_WARNING));
		images.add(shell.getDisplay().getSystemImage(SWT.ICON_ERROR));
		chain.setData(images);
		sc.setContent(chain);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		// These two lists stay in step: each device after the first is preceded by one combo, so
		// cableCombos.size() is always panels.size() - 1, and combo i sits between panels i and
		// i+1.
		final ArrayList<DevicePanel> panels = new ArrayList<DevicePanel>();
		final ArrayList<Combo> cableCombos = new ArrayList<Combo>();
		Runnable addDevice = () -> {
			if (!panels.isEmpty())
			{
				Combo combo = new Combo(chain, SWT.READ_ONLY);
				// Items are added in the order of getArrayCables, so in ADD mode a combo's
				// selection index is that cable's index in the list; Save relies on this.
				for (CableObject cable : handler.getArrayCables())
					combo.add("Cable: " + cable.getName());
				combo.setEnabled(mode == Mode.ADD);
				cableCombos.add(combo);
			}
			Composite box = new Composite(chain, SWT.BORDER);
			box.setLayout(new GridLayout(2, false));
			box.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			new CLabel(box, SWT.NONE).setText("Device " + (panels.size() + 1));
			Composite cmp = new Composite(box, SWT.NONE);
			cmp.setLayout(new GridLayout(2, true));
			cmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			DevicePanel panel = new DevicePanel();
			panel.insertControls(cmp, mode, ModulesType.ACTIVE);
			panels.add(panel);
			// The scrolled content is resized after each panel so that the new device can be
			// reached by scrolling.
			sc.setMinSize(chain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
			chain.layout(true, true);
		};

		if (service != null)
		{
			txtName.setText(service.getName());
			txtName.setEditable(false);
			for (int i = 0; i < service.getActiveDevices().size(); i++)
			{
				addDevice.run();
				panels.get(i).setObjectData(service.getActiveDevices().get(i));
				// In VIEW the service's own cable is inserted at position 0 of the combo, above
				// the full cable list, and selected. For example, with i = 2, combo 1 shows the
				// service's cable 1. A gap beyond the stored cables is left unselected.
				if (i > 0 && i - 1 < service.getCables().size())
				{
					Combo combo = cableCombos.get(i - 1);
					combo.add("Cable: " + service.getCables().get(i - 1).getName(), 0);
					combo.select(0);
				}
			}
		}
		else
			addDevice.run();

		Composite buttons = new Composite(shell, SWT.NONE);
		buttons.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 2, 1));
		buttons.setLayout(new FillLayout());
		if (mode == Mode.ADD)
		{
			addButton(buttons, "Add device", addDevice);
			addButton(buttons, "Save", () -> {
				// The checks run in this order, and a later check can replace an earlier message.
				// Too few devices overrides any name problem, while panel and cable checks run
				// only when nothing has been found yet. For example, an empty name with one device
				// shows the two-devices message.
				String warning = txtName.getText().trim().isEmpty() ? "Service name is empty" : null;
				// The comparison uses the trimmed input and is case-sensitive.
				for (ServiceObject other : handler.getArrayServices())
					if (other.getName().equals(txtName.getText().trim())) warning = "Service name already exists";
				if (panels.size() < 2) warning = "A service needs at least two devices";
				for (DevicePanel panel : panels)
					if (warning == null) warning = panel.verfifyAndGetWarnString();
				for (Combo combo : cableCombos)
					if (warning == null && combo.getSelectionIndex() == -1) warning = "Choose the cables between the devices";
				if (warning != null)
				{
					MsgBox.displayBox(shell, SWT.ICON_WARNING | SWT.OK, shell.getText(), warning);
					return;
				}
				// Devices and cables are added in panel and combo order, so cable k joins device k
				// and device k+1.
				ServiceObject newService = new ServiceObject(txtName.getText().trim());
				for (DevicePanel panel : panels)
					newService.getActiveDevices().add(panel.getServicePart());
				for (Combo combo : cableCombos)
					newService.getCables().add(handler.getArrayCables().get(combo.getSelectionIndex()));
				handler.getArrayServices().add(newService);
				// The service is saved before its devices are checked; the refresh after the
				// checks shows any state they changed.
				saveAndRefresh();
				// check the devices of the new service at once
				for (ActiveDeviceObject activeDevice : newService.getActiveDevices())
					if (DevicesList.getDevicesListInstance().getDeviceObject(activeDevice.getIpAddress()) != null)
						VerifyServiceDevice.verifyDeviceInParentServices(DevicesList.getDevicesListInstance().getDeviceObject(activeDevice.getIpAddress()));
				refresh();
				shell.close();
			});
		}
		// Closing here stores nothing; in ADD mode a service exists only after Save passes every
		// check.
		addButton(buttons, mode == Mode.ADD ? "Cancel" : "Close", shell::close);

		shell.pack();
		shell.open();
	}
}
