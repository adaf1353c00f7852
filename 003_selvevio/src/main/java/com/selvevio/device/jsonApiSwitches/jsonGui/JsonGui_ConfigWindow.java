/*
 * Shows one JSON API resource of a device as editable widgets in a modal SWT dialog and writes the
 * edited values back to the device. config_window creates the shell, createPanel adds the
 * scrollable widget panel and the button row, and createControlsPanel fills the panel from
 * jsonNode and metaJsonNode through the inherited processJsonNode. The button handlers call
 * apply_action, which range-checks every widget, turns the widget tree into a JSON object with
 * buildJsonObject, sends it with putData and reports the outcome. config_window must run before
 * the buttons or the refresh listener are used, since they read the shell and sc fields it sets.
 */
package com.selvevio.device.jsonApiSwitches.jsonGui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_Action;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_Array;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_Boolean;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_Integer;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_Number;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_Object;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_String;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiLogicAndAdditionalWindows;
import com.selvevio.gui.MsgBox;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class JsonGui_ConfigWindow extends JsonGui
{
	private ApplicationLogic al = null;
	
	/**
	 * Current resource data; the refresh listener replaces it with a fresh read from JsonHandler
	 * before rebuilding the panel.
	 */
	private JsonNode jsonNode = null;
	private JsonNode metaJsonNode = null;
	
	/**
	 * Only decides whether the Apply To Many button is created, so it has to be set before
	 * config_window builds the button row.
	 */
	private boolean show_apply_to_many = true;
	/**
	 * Read only when the button row is built; config_window sets shell first, so on that path the
	 * Cancel button is created whatever this flag holds.
	 */
	private boolean show_cancel = true;
		
	/**
	 * Passes false to the JsonGui constructor and starts an empty inherited widget list, which the
	 * button checks, apply_action and buildJsonObject later walk.
	 */
	public JsonGui_ConfigWindow(DeviceObject device, String api_json_id, JsonNode jsonNode, JsonNode metaJsonNode)
	{
		super(device, false, api_json_id);
		
		al = ApplicationLogic.getApplicationLogicInstance();
		
		this.jsonNode = jsonNode;
		this.metaJsonNode = metaJsonNode;
		
		jsonNodeWidget_list = new ArrayList<JsonNodeWidget>();
	}

	public void setShow_apply_to_many(boolean show_apply_to_many) {
		this.show_apply_to_many = show_apply_to_many;
	}

	public void setShow_cancel(boolean show_cancel) {
		this.show_cancel = show_cancel;
	}

	/**
	 * Set by config_window and read by the button handlers, apply_action and the refresh listener.
	 */
	private Shell shell = null;
	private ScrolledComposite sc = null;
	
	public void config_window(Shell parentShell)
	{
		// APPLICATION_MODAL blocks input to the application's other windows while this dialog is
		// open.
		shell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(JsonHandler.getNameFromApiUrl(api_json_id)+" - "+device.getDeviceAddress()+" ("+device.getDeviceName()+")");
		shell.setImage(parentShell.getImage());
		
		GridLayout shellLayout = new GridLayout(2, true);
		shell.setLayout(shellLayout);
		
		createPanel(shell);

		shell.layout();
        shell.pack();
        // pack gives the natural size first; when the helper returns null, that packed size is
        // kept.
        Rectangle rect = GuiActions.calculateWindowSizeAndPosition(shell);
        if (rect != null) {
        	shell.setSize(rect.width, rect.height);
        }
        	
		shell.open();
	}
	
	/**
	 * Returns false and adds no separator or buttons when createControlsPanel returns null.
	 */
	private boolean createPanel(Composite top_container)
	{
		sc = new ScrolledComposite(top_container, SWT.H_SCROLL | SWT.V_SCROLL);
		
		GridData shellGd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		sc.setLayoutData(shellGd);
		
		Composite mainControlsContainer = createControlsPanel(sc);
		
		if (mainControlsContainer != null)
		{
			sc.setContent(mainControlsContainer);
			
			new Label(top_container, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
			
			Composite actionButtonsComposite = new Composite(top_container, SWT.NONE);
			actionButtonsComposite.setLayout(new GridLayout(3, false));
			actionButtonsComposite.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false, 2, 1));
			
			// In client mode the login manager's edit rights decide; otherwise the admin login
			// status does.
			boolean enable_apply = al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus();
			
			// A panel made of a single array edited through its own entry actions gets no apply buttons
			if (jsonNodeWidget_list != null)
				if ((device.getDeviceType() == 117) || (device.getDeviceType() == 116)
						|| (device.getDeviceType() == 114) || (device.getDeviceType() == 113))
				{
					boolean hasAddEntry = false;
					boolean hasEditEntry = false;
					boolean onlyOneArrayWidget = false;
					
					// Only the first addEntry action counts; the first array widget sets
					// onlyOneArrayWidget and its rows are searched for a child named editEntry; a
					// second array clears the flag and ends the scan. Example: [addEntry, table]
					// gives hasAddEntry and onlyOneArrayWidget both true, so the apply buttons are
					// disabled; [table, table2] leaves the flag false.
					for (JsonNodeWidget jsonNodeWidget : jsonNodeWidget_list)
					{
						if ((jsonNodeWidget instanceof JsonNodeWidget_Action) && (jsonNodeWidget.getFieldName().equals("addEntry")) && (!hasAddEntry))
						{
							hasAddEntry = true;
							
							continue;
						}
						
						if ((jsonNodeWidget instanceof JsonNodeWidget_Array) && (!onlyOneArrayWidget))
						{
							onlyOneArrayWidget = true;
							
							ArrayList<ArrayList<JsonNodeWidget>> children = ((JsonNodeWidget_Array)jsonNodeWidget).getArrayChildWidgets();
							
							if (children != null)
								childLoop: for (ArrayList<JsonNodeWidget> arrayList : children)
									for (JsonNodeWidget jsonNodeWidgetChild : arrayList)
									{
										// Overwritten for each child until one matches, so it ends
										// true only when the labelled break is taken.
										hasEditEntry = jsonNodeWidgetChild.getFieldName().equals("editEntry");
										
										if (hasEditEntry)
											break childLoop;
									}
							
							continue;
						}
						
						if ((jsonNodeWidget instanceof JsonNodeWidget_Array) && (onlyOneArrayWidget))
						{
							onlyOneArrayWidget = false;	
							break;
						}
					}
					
					// Apply, Apply To Many and OK are disabled for these device types only when
					// exactly one array widget exists and an add action or a per-row edit action
					// is present. With no such action, or with two arrays, the rights-based value
					// from above is kept.
					boolean isSingleEditableArray = ((hasAddEntry) || (hasEditEntry)) && onlyOneArrayWidget;
					
					enable_apply = enable_apply && !isSingleEditableArray;
				}
			
			// Apply is both disabled and hidden without rights, while Apply To Many below is only
			// disabled and stays visible.
			Button btApply = new Button(actionButtonsComposite, SWT.NONE);
			btApply.setText("Apply");
			btApply.setFont(GuiLogicAndAdditionalWindows.getInstance().textInfoFont);
			btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btApply.setEnabled(enable_apply);
			btApply.setVisible(enable_apply);
			btApply.addSelectionListener(new SelectionAdapter() 
			{
				@Override
				public void widgetSelected(SelectionEvent e) 
				{
					apply_action(shell, true);
				}
			});
			
			if (show_apply_to_many)
			{
				Button btApplyToMany = new Button(actionButtonsComposite, SWT.NONE);
				btApplyToMany.setText("Apply To Many");
				btApplyToMany.setFont(GuiLogicAndAdditionalWindows.getInstance().textInfoFont);
				btApplyToMany.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
				btApplyToMany.setEnabled(enable_apply);
				btApplyToMany.addSelectionListener(new SelectionAdapter() 
				{
					@Override
					public void widgetSelected(SelectionEvent e) 
					{
						apply_action(shell, false);
					}
					
				});
			}
			
			Button btOk = new Button(actionButtonsComposite, SWT.NONE);
			btOk.setText("OK");
			btOk.setFont(GuiLogicAndAdditionalWindows.getInstance().textInfoFont);
			btOk.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btOk.setEnabled(enable_apply);
			btOk.setVisible(enable_apply);
			btOk.addSelectionListener(new SelectionAdapter() 
			{
				@Override
				public void widgetSelected(SelectionEvent e) 
				{
					// The window closes only when apply_action reports success, so a range error
					// or failed write keeps the dialog and its edits open.
					boolean test = apply_action(shell, true);
										
					if (test)
						shell.close();
				}
				
			});
			
			if ((show_cancel) || (shell != null))
			{
				Button btCancel = new Button(actionButtonsComposite, SWT.NONE);
				btCancel.setText("Cancel");
				btCancel.setFont(GuiLogicAndAdditionalWindows.getInstance().textInfoFont);
				btCancel.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
				btCancel.addSelectionListener(new SelectionAdapter() 
				{
					@Override
					public void widgetSelected(SelectionEvent e) 
					{
						// When shell was never set or is already disposed, the containing Shell,
						// if the panel sits directly in one, is closed instead.
						if ((shell == null) || (shell.isDisposed()))
						{
							if (top_container instanceof Shell)
								((Shell)top_container).close();
						}
						else
							shell.close();
					}
				});
				
				// Enter activates Cancel, so pressing Enter closes the dialog without sending
				// anything.
				if (shell != null)
					shell.setDefaultButton(btCancel);
			}
			
			return true;
		}
		
		return false;
	}
		
	/**
	 * Lays the widgets out in two columns with 15 pixels between them; processJsonNode starts at
	 * the resource root with no parent widget.
	 */
	protected Composite createControlsPanel(Composite parent_control)
	{		
		GridLayout contentLayout = new GridLayout(2, false);
		contentLayout.horizontalSpacing = 15;
		
		final Composite mainControlsContainer = new Composite(parent_control, SWT.NONE);
		mainControlsContainer.setLayout(contentLayout);		
	
		processJsonNode(mainControlsContainer, null, api_json_id, null, jsonNode, metaJsonNode, false, null, null);
				
		mainControlsContainer.pack();
		
		// A paint event carrying the data string "actionRrefresh" triggers a full rebuild: the old
		// container is disposed, jsonNode is read again, and a new container made by a recursive
		// call becomes the scrolled content. This relies on sc and shell being set by createPanel
		// and config_window.
		mainControlsContainer.addPaintListener(new PaintListener() 
		{
			@Override
			public void paintControl(PaintEvent e)
			{
				if ((e.data != null) && (e.data.equals("actionRrefresh")))
				{
					mainControlsContainer.dispose();
					
					jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_json_id);
					
					Composite mainControlsContainer = createControlsPanel(sc);
					sc.setContent(mainControlsContainer);
					sc.update();
					
					shell.layout();
				}
			}
		});
		
		return mainControlsContainer;
	}
	 
	/**
	 * Returns true only when the range check passes and the device write, plus saveConfig where it
	 * applies, succeeds; each outcome is logged as a device event and shown in a message box.
	 */
	private boolean apply_action(Shell shell, boolean single_mode)
	{
		boolean applyTest = true;
		
		// test range
		boolean rangeTest = true;
		if (jsonNodeWidget_list != null)
		{
			for (JsonNodeWidget jsonNodeWidget : jsonNodeWidget_list)
			{
				// The non-short-circuit &= makes testRange run on every widget, not just up to the
				// first failure.
				rangeTest &= jsonNodeWidget.testRange();
			}
			
			if (rangeTest)
			{
				ObjectNode jsonNode = JsonNodeFactory.instance.objectNode();
				buildJsonObject(jsonNode, jsonNodeWidget_list);
			
				JsonApiCommunicationController g7CommunicationController = new JsonApiCommunicationController(device);					
				JsonApiResponseData responseData = g7CommunicationController.putData(api_json_id, jsonNode);
									
				boolean ipChange = false;
				
				// For the IPv4 and IPv6 configuration resources a response code of -255 with the
				// body "TIMEOUT" also counts as success, and saveConfig is not called.
				if ((api_json_id.endsWith("/ip/v4/configuration")) || (api_json_id.endsWith("/ip/v6/configuration")))
				{
					// a timeout is expected here, since the device may change its address
					applyTest = (responseData != null) && (responseData.isValid() || 
							((responseData.getResponseCode() == -255) && (responseData.getData() != null) && ((new String(responseData.getData())).equals("TIMEOUT"))));					
					
					if (api_json_id.endsWith("/ip/v4/configuration"))
					{
						// ipChange is set when the submitted ipAddress differs from the address
						// the device is currently reached at; it is only checked for IPv4.
						if ((jsonNode.has("ipAddress")) && (!jsonNode.get("ipAddress").asText().equals(device.getDeviceAddress())))
							ipChange = true;
					}
				}
				else
				{
					// Here the write counts only if the response is valid and the following
					// saveConfig call also succeeds.
					applyTest = (responseData != null) && responseData.isValid();
				
					if (applyTest)						
						applyTest = JsonApiActions.getJsonApiActions(device).saveConfig();
				}
				
				if (applyTest)
				{
					// Success is reported as device event code 8 and failure as code 9 below, each
					// with the resource name in brackets.
					EventManager.getEventManager().deviceEvent(device, 8, 
						al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+JsonHandler.getNameFromApiUrl(api_json_id)+"]", false);
					
					if ((shell != null) && (!shell.isDisposed()))
						MsgBox.displayBox(shell, SWT.ICON_INFORMATION | SWT.OK, "", al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+JsonHandler.getNameFromApiUrl(api_json_id)+"]");
					
					// After an address change the device is not polled, since the old address held
					// by device may no longer answer.
					if (!ipChange)
						g7CommunicationController.pollJson(api_json_id);
				}
				else
				{
					EventManager.getEventManager().deviceEvent(device, 9, 
						al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+JsonHandler.getNameFromApiUrl(api_json_id)+"]", false);
					
					if ((shell != null) && (!shell.isDisposed()))
						MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, "", al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+JsonHandler.getNameFromApiUrl(api_json_id)+"]");
				}
				
				return applyTest;
			}
			else
			{
				applyTest = false;
				
				if (!rangeTest)
					MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, "Value range error", "Some of the values are out of defined range. Please check the parameters marked with red color.");
			}
		}
		
		// With a null widget list nothing is sent and applyTest keeps its initial true, so OK
		// would close the window.
		return applyTest;
	}
	
	/**
	 * Recursively mirrors the widget tree into parentJsonObjectNode, one field per widget under
	 * its field name. If two widgets share a name, Jackson's put replaces the earlier value, so
	 * the later widget wins.
	 */
	private void buildJsonObject(ObjectNode parentJsonObjectNode, ArrayList<JsonNodeWidget> jsonNodeWidget_list)
	{
		if (jsonNodeWidget_list != null)
		{
			for (JsonNodeWidget jsonNodeWidget : jsonNodeWidget_list)
			{
				// Scalar widgets whose getValue returns null are left out of the object entirely
				// rather than written as JSON null.
				if (jsonNodeWidget instanceof JsonNodeWidget_String)
				{
					String newValue = ((JsonNodeWidget_String)jsonNodeWidget).getValue();
					
					if (newValue != null)
					{
						parentJsonObjectNode.put(jsonNodeWidget.getFieldName(), newValue);
					}
				}
				else if (jsonNodeWidget instanceof JsonNodeWidget_Integer)
				{
					Integer newValue = ((JsonNodeWidget_Integer)jsonNodeWidget).getValue();
					
					if (newValue != null)
						parentJsonObjectNode.put(jsonNodeWidget.getFieldName(), newValue);
				}
				else if (jsonNodeWidget instanceof JsonNodeWidget_Number)
				{
					Double newValue = ((JsonNodeWidget_Number)jsonNodeWidget).getValue();
					
					if (newValue != null)
						parentJsonObjectNode.put(jsonNodeWidget.getFieldName(), newValue);
				}
				else if (jsonNodeWidget instanceof JsonNodeWidget_Boolean)
				{
					Boolean newValue = ((JsonNodeWidget_Boolean)jsonNodeWidget).getValue();	
					
					if (newValue != null)
						parentJsonObjectNode.put(jsonNodeWidget.getFieldName(), newValue);
				}
				else if (jsonNodeWidget instanceof JsonNodeWidget_Object)
				{
					// An object widget becomes a nested object built from its child widgets by the
					// same method.
					ObjectNode objectNode = parentJsonObjectNode.putObject(jsonNodeWidget.getFieldName());
					
					buildJsonObject(objectNode, ((JsonNodeWidget_Object)jsonNodeWidget).getChildWidgets());						
				}
				else if (jsonNodeWidget instanceof JsonNodeWidget_Array)
				{	
					// Two-dimensional arrays become an array of objects, one per row, each built
					// from that row's widgets; a null row list gives an empty array.
					if ((((JsonNodeWidget_Array)jsonNodeWidget).getArrayType() == JsonNodeWidget_Array.ARRAY_TYPE.TWO_DIMENSIONAL_VALUE_NODES_ARRAY) ||
							(((JsonNodeWidget_Array)jsonNodeWidget).getArrayType() == JsonNodeWidget_Array.ARRAY_TYPE.TWO_DIMENSIONAL_VALUE_NODES_WITH_LISTS_ARRAY))
					{
						ArrayNode arrayNode = parentJsonObjectNode.putArray(jsonNodeWidget.getFieldName());
						
						ArrayList<ArrayList<JsonNodeWidget>> arrayJsonNodeWidget_list = ((JsonNodeWidget_Array)jsonNodeWidget).getArrayChildWidgets();
						if (arrayJsonNodeWidget_list != null)
						{
							for (ArrayList<JsonNodeWidget> arrayRowJsonNodeWidget : arrayJsonNodeWidget_list)
							{
								ObjectNode rowObjectNode = arrayNode.addObject();
								buildJsonObject(rowObjectNode, arrayRowJsonNodeWidget);						
							}							
						}
					}
					else if (((JsonNodeWidget_Array)jsonNodeWidget).getArrayType() == JsonNodeWidget_Array.ARRAY_TYPE.LIST)
					{
						// LIST arrays hold plain strings and skip empty entries, so values "a",
						// "", "b" become ["a","b"]. EMPTY arrays are written as []; any other
						// array type, like any unsupported widget class below, is reported on
						// stderr and its field is omitted.
						ArrayNode arrayNode = parentJsonObjectNode.putArray(jsonNodeWidget.getFieldName());
						
						String[] newValue = ((JsonNodeWidget_Array)jsonNodeWidget).getValue();
						if (newValue != null)
							for (String value : newValue)
								if (value.length() != 0)
									arrayNode.add(value);
					}
					else if (((JsonNodeWidget_Array)jsonNodeWidget).getArrayType() == JsonNodeWidget_Array.ARRAY_TYPE.EMPTY)
						parentJsonObjectNode.putArray(jsonNodeWidget.getFieldName());
					else
						System.err.println("buildJsonObject: unsupported array type ("+jsonNodeWidget.getFieldName()+", "+jsonNodeWidget.getJsonPath()+", "+((JsonNodeWidget_Array)jsonNodeWidget).getArrayType()+")");
				}
				else
					System.err.println("buildJsonObject: unsupported widget ("+jsonNodeWidget.getFieldName()+")");
			}
		}
		else
			System.err.println("child widget list is null");
	}
}
