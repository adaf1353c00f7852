package com.selvevio.tools.services.view.panel;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.tools.helpers.SwtHelper;
import com.selvevio.tools.helpers.SwtHelper.Mode;
import com.selvevio.tools.services.logic.deviceSupport.DevicePorts;
import com.selvevio.tools.services.logic.deviceSupport.DevicePorts.ModulesType;
import com.selvevio.tools.services.logic.objects.ActiveDeviceObject;
import com.selvevio.tools.services.view.service.composites.ActiveDeviceComposite.PortSWTType;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolTip;

public class DevicePanel 
{
	private Composite cmp;
	private Combo comboDevice, comboDeviceChilds;
	private Combo comboDevicePortLeft, comboDevicePortRight;
	private Text textDevicePortLeft, textDevicePortRight;
	private DeviceObject device;
	private ActiveDeviceObject activeDevObj;
	private Button btnFlip;
	private PortSWTType currentPortType = PortSWTType.COMBO;
	private SwtHelper.Mode windowMode;
	private ModulesType modulesType;

	/**
	 * Inserting GUI controls to the ACTIVE tab
	 * @param cmp
	 * @param mode - (ADD or VIEW)
	 * @param modulesType
	 */
	public void insertControls(Composite cmp, Mode mode, ModulesType modulesType) 
	{
		this.cmp = cmp;
		windowMode = mode;
		this.modulesType = modulesType;
		
		// Activate area
		comboDevice = new Combo(cmp, SWT.READ_ONLY);
		comboDeviceChilds = new Combo(cmp, SWT.READ_ONLY);
		Composite cmpPorts = new Composite(cmp, SWT.CENTER);
		Label lblPort1 = new Label(cmpPorts, SWT.CENTER);
		btnFlip = new Button(cmpPorts, SWT.PUSH);
		Label lblPort2 = new Label(cmpPorts, SWT.CENTER);
		comboDevicePortLeft = new Combo(cmp, SWT.READ_ONLY);
		comboDevicePortRight = new Combo(cmp, SWT.READ_ONLY);
		
		// set general layout data
		cmpPorts.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
		cmpPorts.setLayout(new GridLayout(3, true));
		btnFlip.setText("Flip");
		// Flip stays disabled until a device with ports is chosen, and it is hidden in VIEW mode.
		btnFlip.setEnabled(false);
		if (windowMode == Mode.VIEW)
			btnFlip.setVisible(false);
		btnFlip.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				flipPorts();
			}

		});
		lblPort1.setText("Port:");
		lblPort1.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
				true, false, 1, 1));
		lblPort2.setText("Port:");
		lblPort2.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
				true, false, 1, 1));
		comboDevice.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		comboDevice.setItems(DevicePorts.getIPList(modulesType));
		comboDevice.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				setDeviceDetails();
			}

		});
		comboDeviceChilds.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		comboDeviceChilds.setEnabled(false);
		comboDeviceChilds.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						getModulePorts();
					}

				});
		
		// PORTS
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd.widthHint = 36;
		GridData gd2 = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd2.widthHint = 36;
		comboDevicePortLeft.setLayoutData(gd);
		comboDevicePortLeft.setEnabled(false);
		comboDevicePortRight.setLayoutData(gd2);
		comboDevicePortRight.setEnabled(false);
	}

	
	/**
	 * Swap the two PORTS LEFT and RIGHT
	 */
	protected void flipPorts() 
	{
		if (currentPortType == PortSWTType.COMBO)
		{
			// The left text is saved first because the left side is overwritten before the right
			// side is set.
			String textLeft = comboDevicePortLeft.getText();
			
			comboDevicePortLeft.setSelection(comboDevicePortRight.getSelection());
			SwtHelper.findAndSelect(comboDevicePortLeft, comboDevicePortRight.getText(), windowMode);
			SwtHelper.findAndSelect(comboDevicePortRight, textLeft, windowMode);
		}
		else if (currentPortType == PortSWTType.TEXT) 
		{
			String textLeft = textDevicePortLeft.getText();

			textDevicePortLeft.setText(textDevicePortRight.getText());
			textDevicePortRight.setText(textLeft);
		}
	}

	
	/**
	 * Changing port type - for TEXT or COMBO
	 * @param type
	 */
	private void changePortsComboOrText(PortSWTType type) 
	{
		// Replacing widgets is skipped when the type is unchanged, so repeated calls keep the
		// current values and selections.
		if (type == currentPortType)
			return;

		// Text fields get a wider hint than combos (50 vs 36 pixels) so a typed port name of up to
		// 10 characters stays readable.
		int widthHint = 36;
		if (type == PortSWTType.TEXT)
			widthHint = 50;

		GridData gd = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd.widthHint = widthHint;
		GridData gd2 = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd2.widthHint = widthHint;

		if (type == PortSWTType.COMBO) 
		{
			comboDevicePortLeft = new Combo(cmp, SWT.READ_ONLY);
			comboDevicePortRight = new Combo(cmp, SWT.READ_ONLY);
			comboDevicePortLeft.setLayoutData(gd);
			comboDevicePortRight.setLayoutData(gd2);
			// New widgets are created at the end of cmp, so each is moved directly below the
			// widget it replaces to keep its grid cell. This must happen before the old one is
			// disposed, since moveBelow needs a live sibling.
			comboDevicePortLeft.moveBelow(textDevicePortLeft);
			comboDevicePortRight.moveBelow(textDevicePortRight);
			textDevicePortLeft.dispose();
			textDevicePortRight.dispose();
		}
		else if (type == PortSWTType.TEXT) 
		{
			textDevicePortLeft = new Text(cmp, SWT.BORDER | SWT.CENTER);
			textDevicePortRight = new Text(cmp, SWT.BORDER | SWT.CENTER);
			// Free-text ports are capped at 10 characters.
			textDevicePortLeft.setTextLimit(10);
			textDevicePortRight.setTextLimit(10);
			textDevicePortLeft.setLayoutData(gd);
			textDevicePortRight.setLayoutData(gd2);
			textDevicePortLeft.moveBelow(comboDevicePortLeft);
			textDevicePortRight.moveBelow(comboDevicePortRight);
			comboDevicePortLeft.dispose();
			comboDevicePortRight.dispose();
		}

		// The type is recorded only after the swap, so flipPorts, updateValues and the
		// verification always read the widget pair that currently exists.
		currentPortType = type;
		// The grandparent is laid out again because the swapped widgets change the size of the
		// area.
		reloadGUI();
	}

	
	/**
	 * Reloading the GUI ACTIVE TAB
	 */
	private void reloadGUI() 
	{
		// Reloads the Active tab UI
		cmp.getParent().getParent().layout();
	}

	
	/**
	 * Updating and configuring the ACTIVE GUI with device info
	 */
	private void setDeviceDetails() 
	{
		// The device is looked up using the selected combo text, which is an IP from
		// DevicePorts.getIPList, as the key.
		device = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList()
				.get(comboDevice.getText());
		// If the device isn't found - returns
		if (device == null) 
		{
			reloadGUI();
			return;
		}

		// Try to get parent device ports
		String[] ports = DevicePorts.getPorts(device, null);

		// Device isn't supported
		if (!DevicePorts.isSupportedDevice(device)) 
		{
			// Unsupported devices get free-text ports and show only their article number.
			changePortsComboOrText(PortSWTType.TEXT);
			setArticleNo(device.getDeviceArticleNo());
			btnFlip.setEnabled(true);
		}
		// Device is supported and has TERAMILES
		else if (device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE) 
		{
			// Get terameles modules
			String[] childs = DevicePorts.getTeraMilesChilds(device, modulesType);
			// A null module list means the device has no modules, so the ports fall back to free
			// text.
			if (childs != null)
			{
				comboDeviceChilds.setItems(childs);
				comboDeviceChilds.setEnabled(true);
				changePortsComboOrText(PortSWTType.COMBO);
				comboDevicePortLeft.setEnabled(false);
				comboDevicePortRight.setEnabled(false);
				btnFlip.setEnabled(false);
			} 
			else 
			{
				comboDeviceChilds.setEnabled(false);
				comboDeviceChilds.deselectAll();
				setArticleNo(device.getDeviceArticleNo());
				changePortsComboOrText(PortSWTType.TEXT);
				btnFlip.setEnabled(true);
			}
		}
		// Device is supported and has ports (default)
		else if (ports != null) 
		{
			setComboPorts(ports);
			setArticleNo(device.getDeviceArticleNo());
		}
		// Default
		else 
		{
			changePortsComboOrText(PortSWTType.TEXT);
			setArticleNo(device.getDeviceArticleNo());
			btnFlip.setEnabled(true);
		}

		reloadGUI();
	}

	
	/**
	 * Updating the ACTIVE TAB info with the ArticleNo
	 * @param articleNo
	 */
	private void setArticleNo(String articleNo) 
	{
		// A single disabled entry shows the article number. Because it is disabled, the
		// verification does not require a selection, and updateValues stores the article number
		// instead of module details.
		comboDeviceChilds.setItems(new String[] { articleNo });
		comboDeviceChilds.select(0);
		comboDeviceChilds.setEnabled(false);
	}

	
	/**
	 * Changing and configuring the ACTIVE TAB to Combo and updating with ports info 
	 * @param ports [0..n]
	 */
	private void setComboPorts(String[] ports) 
	{
		// Set correct view - combo ports
		changePortsComboOrText(PortSWTType.COMBO);
		// Insert the ports names in the port combos
		comboDevicePortLeft.setItems(ports);
		comboDevicePortRight.setItems(ports);
		comboDevicePortLeft.setEnabled(true);
		comboDevicePortRight.setEnabled(true);
		btnFlip.setEnabled(true);
	}

	
	/**
	 * Configuring and getting module ports (for example TERAMILES)
	 */
	private void getModulePorts() 
	{
		// Try to get module ports
		String[] ports = DevicePorts.getPorts(device, comboDeviceChilds.getText());
		// If no ports - set default text (not modul)
		if (ports == null)
			changePortsComboOrText(PortSWTType.TEXT);
		else
			setComboPorts(ports);
		reloadGUI();
	}

	
	/**
	 * Verifying and returns the warning message
	 * @return error message [String]
	 */
	public String verfifyAndGetWarnString() 
	{
		// If no active device is selected
		if (device == null) 
		{
			cmp.getParent().setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_RED));
			return "Device is unavalible";
		}
		// The module combo is required only while it is enabled. A disabled combo holds just the
		// article number.
		if (comboDevice.getSelectionIndex() == -1 || (comboDeviceChilds.getEnabled() && comboDeviceChilds.getSelectionIndex() == -1)) 
		{
			cmp.getParent().setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_RED));
			return "Active details isn't configure";
		}
		// Disabled port combos are not required. Free-text ports are never checked.
		if (currentPortType == PortSWTType.COMBO
				&& ((comboDevicePortLeft.getEnabled() && comboDevicePortLeft
						.getSelectionIndex() == -1) || (comboDevicePortRight
						.getEnabled() && comboDevicePortRight
						.getSelectionIndex() == -1))) 
		{
			cmp.getParent().setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_RED));
			return "Device details isn't configure";
		}

		cmp.getParent().setBackground(null);
		return null;
	}

	
	/**
	 * Setting the variable with DEVICE data
	 * @param activeDevObj
	 */
	public void setObjectData(ActiveDeviceObject activeDevObj) 
	{
		if (activeDevObj == null)
			return;
		this.activeDevObj = activeDevObj;

		// IP
		SwtHelper.findAndSelect(comboDevice, activeDevObj.getIpAddress(), windowMode);
		setDeviceDetails();
		// Any device status other than 3 marks the panel red. The panel is also marked red when no
		// device matches the IP.
		if (device == null || device.getDeviceStatus() != 3)
			cmp.getParent().setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_RED));
		// Module
		if (comboDeviceChilds.isEnabled()) 
		{
			SwtHelper.findAndSelect(comboDeviceChilds, activeDevObj.getModuleDetials(), windowMode);
			getModulePorts();
		}
		// Port setup
		if (currentPortType == PortSWTType.COMBO) 
		{
			SwtHelper.findAndSelect(comboDevicePortLeft, activeDevObj.getPortLeftSide(), windowMode);
			SwtHelper.findAndSelect(comboDevicePortRight, activeDevObj.getPortRightSide(), windowMode);
		} 
		else 
		{
			textDevicePortLeft.setText(activeDevObj.getPortLeftSide());
			textDevicePortRight.setText(activeDevObj.getPortRightSide());
		}
		// Port view mode
		if (windowMode == Mode.VIEW) 
		{
			CLabel infoMsg = SwtHelper.getCLabel(cmp.getParent().getChildren());
			// Port links are built only for combo ports, and only while the parent is not already
			// red from the device check above.
			if (currentPortType == PortSWTType.COMBO
					&& !cmp.getParent().getBackground().equals(cmp.getDisplay()
							.getSystemColor(SWT.COLOR_RED)))
				portViewMode();
			if (activeDevObj.getStatus() == false
					&& infoMsg != null) 
			{
				// The image list keeps the error image at index 1 and the warning image at index
				// 0.
				infoMsg.setImage(getArrayImages().get(1));
				infoMsg.setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_RED));
				infoMsg.setToolTipText(activeDevObj.getErrorMsg());
				cmp.getParent().setToolTipText(activeDevObj.getErrorMsg());

			} 
			else if (activeDevObj.getErrorMsg() != null && infoMsg != null) 
			{
				infoMsg.setImage(getArrayImages().get(0));
				infoMsg.setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
				infoMsg.setToolTipText(activeDevObj.getErrorMsg());
				cmp.getParent().setToolTipText(activeDevObj.getErrorMsg());
			}

		}
		reloadGUI();
	}

	
	/**
	 * Returns the images stored as data of the grandparent composite
	 * @return array of images
	 */
	private ArrayList<Image> getArrayImages() 
	{
		if (cmp.getParent().getParent().getData() instanceof ArrayList<?>)
			return (ArrayList<Image>) cmp.getParent().getParent().getData();
		return null;
	}

	
	/**
	 * This function switches from combo to link, when activate under VIEW mode
	 */
	private void portViewMode() 
	{
		final ToolTip tip = new ToolTip(cmp.getShell(), SWT.NONE);
		// Auto-hide is off, so the tip stays until another link click hides it and shows it again
		// with new content.
		tip.setAutoHide(false);

		GridData gd = new GridData(SWT.CENTER, SWT.CENTER,
				false, false);
		GridData gd2 = new GridData(SWT.CENTER, SWT.CENTER,
				false, false);

		// construct the 2 links
		Link linkPortLeft = new Link(cmp, SWT.NONE);
		Link linkPortRigth = new Link(cmp, SWT.NONE);

		// setup Link left details
		linkPortLeft.setText(" <a>" + activeDevObj.getPortLeftSide() + "</a> ");
		// set index of the port for details
		linkPortLeft.setData(comboDevicePortLeft.getSelectionIndex());
		linkPortLeft.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e)
			{
				// returns if port toolTip is disposed
				if (tip.isDisposed())
					return;
				// hide the tool tip
				tip.setVisible(false);
				// the clicked link
				Link link = (Link) e.widget;
				// Setup tooltip form data
				tip.setText("Port: "
						+ link.getText().substring(4,
								link.getText().length() - 5));
				// setup tip text tooltip form data
				tip.setMessage(DevicePorts.getPortDetails(device, comboDeviceChilds.getText(),
								(Integer) link.getData()));

				tip.setVisible(true);
			}
		});

		// setup Link right details
		linkPortRigth.setText(" <a>" + activeDevObj.getPortRightSide() + "</a> ");
		// set index of the port for details
		linkPortRigth.setData(comboDevicePortRight.getSelectionIndex());
		linkPortRigth.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
				// returns if port toolTip is disposed
				if (tip.isDisposed())
					return;
				// hide the tool tip
				tip.setVisible(false);
				// the clicked link
				Link link = (Link) e.widget;
				// Setup tooltip form data
				tip.setText("Port: "
						+ link.getText().substring(4,
								link.getText().length() - 5));
				// setup tip text tooltip form data
				tip.setMessage(DevicePorts.getPortDetails(device, comboDeviceChilds.getText(),
						(Integer) link.getData()));
				DevicePorts.getPortDetails(device, comboDeviceChilds.getText(),
						(Integer) link.getData());

				tip.setVisible(true);
			}
		});

		// setup left side port data
		linkPortLeft.setLayoutData(gd);
		// setup right side port data
		linkPortRigth.setLayoutData(gd2);
		// move the links under the combos
		linkPortLeft.moveBelow(comboDevicePortLeft);
		linkPortRigth.moveBelow(comboDevicePortRight);

		// define local variable
		StringBuilder sbRigthPort;
		// setup string from ports details
		sbRigthPort = new StringBuilder();
		// If isPortStatus returns false, the port is marked red. If it returns true but writes
		// text into the builder, the port is marked yellow. An empty builder leaves the colour
		// unchanged.
		if (!DevicePorts.isPortStatus(device, comboDeviceChilds.getText(), comboDevicePortLeft
				.getSelectionIndex(), sbRigthPort)) 
		{
			cmp.getParent().setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_RED));
			linkPortLeft.setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_RED));
		}
		else if (sbRigthPort.length() > 0) 
		{
			cmp.getParent().setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
			linkPortLeft.setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
		}

		// define local variable
		StringBuilder sbLeftPort;
		// setup string from ports details
		sbLeftPort = new StringBuilder();
		if (!DevicePorts.isPortStatus(device, comboDeviceChilds.getText(), comboDevicePortRight
				.getSelectionIndex(), sbLeftPort)) 
		{
			cmp.getParent().setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_RED));
			linkPortRigth.setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_RED));
		}
		else if (sbLeftPort.length() > 0)
		{
			cmp.getParent().setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
			linkPortRigth.setBackground(cmp.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
		}

		// remove combos
		comboDevicePortLeft.dispose();
		comboDevicePortRight.dispose();

	}

	
	/**
	 * Copies the selected values into the active device object
	 */
	private void updateValues() 
	{
		activeDevObj.setIpAdress(comboDevice.getText());
		// Module details are stored when a module was selectable, otherwise the device's article
		// number is stored.
		if (comboDeviceChilds.isEnabled())
			activeDevObj.setModuleDetials(comboDeviceChilds.getText());
		else
			activeDevObj.setArticleNo(device.getDeviceArticleNo());

		if (currentPortType == PortSWTType.COMBO) 
		{
			activeDevObj.setPortLeftSide(comboDevicePortLeft.getText());
			activeDevObj.setPortRightSide(comboDevicePortRight.getText());
		} 
		else 
		{
			activeDevObj.setPortLeftSide(textDevicePortLeft.getText());
			activeDevObj.setPortRightSide(textDevicePortRight.getText());
		}
	}

	
	/**
	 * @return the activeDevObj
	 */
	public ActiveDeviceObject getServicePart() 
	{
		// In ADD mode each call builds a fresh object. In other modes the object given to
		// setObjectData is updated in place, so that method must have been called first.
		if (windowMode == Mode.ADD)
			activeDevObj = new ActiveDeviceObject();
		updateValues();

		return activeDevObj;
	}
}
