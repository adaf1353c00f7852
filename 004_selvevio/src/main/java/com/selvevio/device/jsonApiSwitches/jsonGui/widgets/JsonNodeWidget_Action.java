/*
 * Renders one action entry from a device's JSON API metadata as a push button and, when pressed,
 * sends that action to the device. The metadata node supplies the label, URL, HTTP method and a
 * "body" schema. An empty body is sent at once, and a body that holds only a form-data file field
 * opens a file picker and uploads. Any other body builds a modal form whose controls write into a
 * shared ObjectNode that Apply serializes and sends. Every path ends in processResponseData, which
 * reports the reply and, for entry add, edit and delete actions, saves, re-polls and asks the
 * enclosing view to redraw.
 */
package com.selvevio.device.jsonApiSwitches.jsonGui.widgets;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.util.RawValue;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.jsonApiSwitches.StaticJsonApiUrls;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.JsonApiHttpClient;
import com.selvevio.tools.helpers.CustomToolTip;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class JsonNodeWidget_Action extends JsonNodeWidget {
	
	/**
	 * HTTP verbs an action's metadata may name; UNKNOWN stands for a missing or unrecognised verb
	 * and makes the prompt dialog refuse to run the action.
	 */
	private enum ActionMethod {
		PUT, POST, DELETE, UNKNOWN;

		/**
		 * Matches case-insensitively against the constant names, so "post" and "POST" both give
		 * POST; null or any text that matches no constant gives UNKNOWN.
		 */
		public static ActionMethod fromString(String value) {
			if (value != null) {
				for (ActionMethod method : ActionMethod.values()) {
					if (method.name().toLowerCase().equals(value.toLowerCase())) {
						return method;
					}
				}
			}
			return ActionMethod.UNKNOWN;
		}
	}
	
	/**
	 * Created in createControl and read by every later step: dialogs take its shell as parent, and
	 * result views are placed at its screen position. It is typed as Control, so button calls cast
	 * it.
	 */
	private Control button = null;
	/**
	 * Captured in createControl so listeners and processResponseData can parent error and result
	 * dialogs after the creating call has returned.
	 */
	private Shell parentShell = null;
	/**
	 * Supplies the management mode that enables the button and is the target of every request and
	 * config save.
	 */
	private DeviceObject device = null;

	public JsonNodeWidget_Action(String jsonPath, String fieldName, JsonNode valueJsonNode, String parent_api_url, JsonNode metaJsonNode, DeviceObject device) {
		super(jsonPath, fieldName, valueJsonNode, parent_api_url, metaJsonNode);
		this.device = device;
	}

	/**
	 * When set, body fields whose names are keys of arrayIndexes are pre-filled with the mapped
	 * value and disabled, so the user cannot change the index that picks the array entry.
	 */
	private boolean indexed = false;
	private HashMap<String, String> arrayIndexes = null;

	/**
	 * Call before createControl's button is pressed; the map is read each time the prompt dialog
	 * is built.
	 */
	public void setIndexed(HashMap<String, String> arrayIndexes) {
		indexed = true;
		this.arrayIndexes = arrayIndexes;
	}

	/**
	 * In edit mode the prompt dialog starts each control from the matching field of editArrayItem
	 * rather than from its default; a null item leaves all defaults in place.
	 */
	private boolean edit = false;
	private JsonNode editArrayItem = null;

	public void setEditValues(JsonNode editArrayItem) {
		edit = true;
		this.editArrayItem = editArrayItem;
	}

	/**
	 * Builds the button, enabled only when the device's management mode is RW, and chooses among
	 * three ways of running the action each time it is pressed.
	 */
	@Override
	public Control createControl(Composite parentContainer, boolean isStatus) {
		
		parentShell = parentContainer.getShell();

		button = new Button(parentContainer, SWT.PUSH);
		((Button) button).setText(getActionLabel());
		((Button) button).setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW));
		new CustomToolTip(button, this.getTooltipText());
		((Button) button).addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// DO ACTION
				JsonNode actionBodyMetaJsonNode = getActionBodyJson();
				// An empty "body" object means the action takes no input, so it is sent straight
				// away with "{}" as the body text; a missing body is not this case and falls
				// through to the prompt, which then reports that the action cannot run.
				if (actionBodyMetaJsonNode != null && actionBodyMetaJsonNode.size() == 0) {
					String actionUrl = getActionURL();
					if (actionUrl != null) {
						// A null response or one that fails isValid counts as failure and only the
						// generic error is shown; otherwise the reply goes through the same
						// handling as every other path.
						JsonApiResponseData responseData = JsonApiActions.getJsonApiActions(device).executeAction(actionUrl, fieldName, metaJsonNode, actionBodyMetaJsonNode.toString());
						boolean test = (responseData != null && responseData.isValid());
						if (!test) {
							MessageDialog.openError(parentContainer.getShell(), device.getDeviceAddressx(), "Action execution error!");
						} else {
							processResponseData(responseData);
						}
					} else {
						MessageDialog.openError(parentContainer.getShell(), device.getDeviceAddressx(), "No Action URL!");
					}
				} else if (actionBodyMetaJsonNode != null && 
							(actionBodyMetaJsonNode.size() == 1 &&
									(
										(actionBodyMetaJsonNode.has("path") && 
										 actionBodyMetaJsonNode.get("path").has("type") && 
										 actionBodyMetaJsonNode.get("path").get("type").asText().equals("form-data")) 
										 ||
										(actionBodyMetaJsonNode.has("file") && 
										 actionBodyMetaJsonNode.get("file").has("type") && 
										 actionBodyMetaJsonNode.get("file").get("type").asText().equals("form-data"))
									)
							)) {
					
					String actionUrl = getActionURL();
					ActionMethod actionMethod = getActionMethod();
	
					// The outer condition guarantees that one of the two fields qualifies, so the
					// key sent with the upload is the name of the qualifying field; "path" wins
					// when both names could apply.
					String formDataKey = "file";
					if (actionBodyMetaJsonNode.has("path") && actionBodyMetaJsonNode.get("path").has("type") && actionBodyMetaJsonNode.get("path").get("type").asText().equals("form-data")) {
						formDataKey = "path";
					} else if (actionBodyMetaJsonNode.has("file") && actionBodyMetaJsonNode.get("file").has("type") && actionBodyMetaJsonNode.get("file").get("type").asText().equals("form-data")) {
						formDataKey = "file";
					}
					formDataAction(actionUrl, actionMethod, formDataKey);
	
				} else {
	
					// Any other body shape, including a missing body, is handled by the form
					// dialog.
					actionPromptWindow();
					
				}

			}
		});
		
		return button;
	}
	
	
	/**
	 * Uses the metadata "label" when present, otherwise the field name, for the button text and
	 * for dialog titles.
	 */
	private String getActionLabel() {
		return (metaJsonNode != null && metaJsonNode.has("label")) ? metaJsonNode.get("label").asText() : fieldName;
	}

	/**
	 * Returns null when the metadata has no "url"; callers treat null as "No Action URL!".
	 */
	private String getActionURL() {
		return (metaJsonNode != null && metaJsonNode.has("url")) ? metaJsonNode.get("url").asText() : null;
	}
	
	/**
	 * Returns null, not UNKNOWN, when the metadata has no "method" key; UNKNOWN is returned only
	 * for a "method" value that matches no constant.
	 */
	private ActionMethod getActionMethod() {
		return (metaJsonNode != null && metaJsonNode.has("method")) ? ActionMethod.fromString(metaJsonNode.get("method").asText()) : null;
	}

	/**
	 * Returns the body schema node: an object whose keys are request fields and whose values
	 * describe each field's type, limits and options.
	 */
	private JsonNode getActionBodyJson() {
		return (metaJsonNode != null && metaJsonNode.has("body")) ? metaJsonNode.get("body") : null;
	}


	/**
	 * Builds a modal two-column form: one label and one input per body field, then Apply and
	 * Cancel. Each input's listener keeps actionBodyObjectNode in step with what is shown, so
	 * Apply only has to serialize that node. The method returns as soon as the dialog is open;
	 * sending happens later inside the Apply listener.
	 */
	private void actionPromptWindow() {

		Shell shell = new Shell(button.getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText("Action: " + getActionLabel());
		shell.setImage(button.getShell().getImage());
		GridLayout layout = new GridLayout(2, false);
		shell.setLayout(layout);

		// Cleared when the schema cannot drive the form, which leaves Apply disabled so only
		// Cancel remains.
		boolean actionCanBePerformed = true;

		JsonNode actionBodyMetaJsonNode = getActionBodyJson();
		// Request body under construction. Every field branch below writes an initial value right
		// after creating its control, so the body holds every field even if the user never touches
		// it.
		ObjectNode actionBodyObjectNode = JsonNodeFactory.instance.objectNode();

		ActionMethod actionMethod = getActionMethod();
		String actionUrl = getActionURL();

		// The form is built only with a body schema, a method other than UNKNOWN and a URL;
		// otherwise a red "Cannot perform action!" label takes the field area.
		if (actionBodyMetaJsonNode != null && actionMethod != ActionMethod.UNKNOWN && actionUrl != null) {
			Iterator<Map.Entry<String, JsonNode>> fields = actionBodyMetaJsonNode.fields();
			while (fields.hasNext()) {
				Map.Entry<String, JsonNode> bodyFieldEntry = fields.next();
				JsonNode bodyFieldEntryJsonNode = bodyFieldEntry.getValue();
				String bodyFieldName = bodyFieldEntry.getKey();

				Label l = new Label(shell, SWT.NONE);
				// A field is marked optional only when its "required" entry reads exactly "false";
				// a missing entry shows no marker.
				l.setText(bodyFieldName + (
						(bodyFieldEntryJsonNode.has("required") && bodyFieldEntryJsonNode.get("required").asText().equals("false")) ? " (optional)" : ""
						)
				);

				GridData gd = new GridData();
				// Default width for single-value text inputs; the comma-separated list branch
				// raises it to 250.
				gd.widthHint = 150;

				// Boolean field: a check box whose state is stored as a raw JSON value, so the
				// body carries true or false as literals rather than the strings "true" or
				// "false".
				if (bodyFieldEntryJsonNode.has("type") && JsonNodeWidget.Type.fromString(bodyFieldEntryJsonNode.get("type").asText()).equals(JsonNodeWidget.Type.BOOLEAN)) {

					Button btValueBool = new Button(shell, SWT.CHECK);
					btValueBool.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							actionBodyObjectNode.putRawValue(bodyFieldEntry.getKey(), new RawValue(Boolean.valueOf(btValueBool.getSelection()).toString()));
						}
					});

					// Seeds the body with the unchecked state (false) before any edit value is
					// applied.
					actionBodyObjectNode.putRawValue(bodyFieldName, new RawValue(Boolean.valueOf(btValueBool.getSelection()).toString()));

					if (edit) {
						btValueBool.setSelection((editArrayItem != null && editArrayItem.has(bodyFieldName) && editArrayItem.get(bodyFieldName).isBoolean()) ? editArrayItem.get(bodyFieldName).asBoolean() : false);
						// setSelection alone does not run the selection listener, so notifying it
						// writes the loaded edit value into the body.
						btValueBool.notifyListeners(SWT.Selection, null);
					}

				} else if (bodyFieldEntryJsonNode.has("type")&& JsonNodeWidget.Type.fromString(bodyFieldEntryJsonNode.get("type").asText()).equals(JsonNodeWidget.Type.ENUM) && bodyFieldEntryJsonNode.has("enumOptions")) {

					// ENUM OPTIONS
					JsonNode enumOptionsJsonNode = bodyFieldEntryJsonNode.get("enumOptions");
					// enumOptions maps the value sent to the device to the name shown to the user.
					// Both arrays are filled in the same iteration order, so index i of the combo
					// names the value at index i; for {"a":"Alpha","b":"Beta"}, picking "Beta"
					// sends "b".
					Iterator<String> enumOptionsJsonNodeFildNames = enumOptionsJsonNode.fieldNames();
					String[] enumOptionsNames = new String[enumOptionsJsonNode.size()];
					String[] enumOptionsValues = new String[enumOptionsJsonNode.size()];
					int idx = 0;
					while (enumOptionsJsonNodeFildNames.hasNext()) {
						String optionValue = enumOptionsJsonNodeFildNames.next();
						enumOptionsValues[idx] = optionValue;
						String optionName = enumOptionsJsonNode.get(optionValue).asText();
						enumOptionsNames[idx] = optionName;
						idx++;
					}

					// Combo
					Combo cbValueEnum = new Combo(shell, SWT.READ_ONLY);
					cbValueEnum.setItems(enumOptionsNames);
					// Selecting the first option makes getSelectionIndex valid for the initial
					// body value written below.
					cbValueEnum.select(0);

					cbValueEnum.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							actionBodyObjectNode.put(bodyFieldEntry.getKey(), enumOptionsValues[cbValueEnum.getSelectionIndex()]);
						}
					});
					
					actionBodyObjectNode.put(bodyFieldName, enumOptionsValues[cbValueEnum.getSelectionIndex()]);

					if (edit) {
						// Uses the edit item's value only if it is one of the option values; any
						// other or missing value falls back to the first option.
						cbValueEnum.select((editArrayItem != null && editArrayItem.has(bodyFieldName) && ArrayUtils.contains(enumOptionsValues, editArrayItem.get(bodyFieldName).asText())) ? ArrayUtils.indexOf(enumOptionsValues, editArrayItem.get(bodyFieldName).asText()) : 0);
						cbValueEnum.notifyListeners(SWT.Selection, null);
					}
					// A field fixed by the index map stays on the value chosen above and cannot be
					// changed.
					if (indexed && arrayIndexes.containsKey(bodyFieldName)) {
						cbValueEnum.setEnabled(false);
					}


				} else if (bodyFieldEntryJsonNode.has("type") && bodyFieldEntryJsonNode.get("type").asText().equals("form-data") && (bodyFieldName.equals("path") || bodyFieldName.equals("file"))) {
					
					// Form-data file field: the chosen path is not sent as a body field. It is
					// held under the two control keys "file-path" and "form-data-key", which Apply
					// looks for to switch from a JSON request to a file upload.
					Button btValueFileSelect = new Button(shell, SWT.PUSH);
					btValueFileSelect.setText("Select file");
					
					btValueFileSelect.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							FileDialog fd = new FileDialog(button.getShell(), SWT.OPEN);
							String filePath = fd.open();
							if (filePath != null) {
								// Cancelling the file dialog returns null and leaves the previous
								// path, or the "null" placeholder, in place.
								actionBodyObjectNode.put("file-path", filePath);
							}
							
						}
					});

					// set default values
					actionBodyObjectNode.put("file-path", "null");
					// The field name becomes the multipart key the file is uploaded under.
					actionBodyObjectNode.put("form-data-key", bodyFieldName);
					
				} else if (bodyFieldEntryJsonNode.has("type") && (bodyFieldEntryJsonNode.get("type").asText().equals("integer") || bodyFieldEntryJsonNode.get("type").asText().equals("unsignedinteger") || bodyFieldEntryJsonNode.get("type").asText().equals("double") || bodyFieldEntryJsonNode.get("type").asText().equals("float"))) {

					// Numeric field. min and max are parsed only to build the hint text; they are
					// not used to check input. A bound that is absent or does not parse stays at
					// -255.
					boolean hasMin = bodyFieldEntryJsonNode.has("min");
					boolean hasMax = bodyFieldEntryJsonNode.has("max");

					double minVal = -255;
					if (hasMin) {
						try {
							minVal = Double.parseDouble(bodyFieldEntryJsonNode.get("min").asText());
						} catch (Exception ex) {
							NmpLogManager.getLogManager().debugLog(ex);
						}
					}
					double maxVal = -255;
					if (hasMax) {
						try {
							maxVal = Double.parseDouble(bodyFieldEntryJsonNode.get("max").asText());
						} catch (Exception ex) {
							NmpLogManager.getLogManager().debugLog(ex);
						}
					}
					// For min "0" and max "100" this gives "min = 0.0 max = 100.0", since doubles
					// print with a fractional part; with only max it gives "max = 100.0".
					String rangeInfo = (hasMin ? "min = " + minVal : "") + (hasMax ? ((hasMin) ? " " : "") + "max = " + maxVal
							: "");

					Text txtValue = new Text(shell, SWT.BORDER);
					// The hint shows "mustbe" when present, otherwise the type name, followed by
					// the range text.
					txtValue.setMessage(((bodyFieldEntryJsonNode.has("mustbe")) ? bodyFieldEntryJsonNode.get("mustbe").asText()
							: ((bodyFieldEntryJsonNode.has("type")) ? bodyFieldEntryJsonNode.get("type").asText() : "")) + ((!rangeInfo.equals("")) ? (" " + rangeInfo) : "")
					);
					// Only a scalar schema entry has its own text used as a default; an object
					// schema is skipped here.
					if (bodyFieldEntryJsonNode.isValueNode()) {
						txtValue.setText(bodyFieldEntryJsonNode.asText());
					}

					// An index-map value overrides any default and locks the field.
					if (indexed && arrayIndexes.containsKey(bodyFieldName)) {
						txtValue.setEnabled(false);
						txtValue.setText(arrayIndexes.get(bodyFieldName));
					}

					txtValue.setLayoutData(gd);
					// Each edit is parsed according to the schema type: integer and
					// unsignedinteger use Integer.parseInt, double and float use
					// Double.parseDouble. Text that does not parse, such as a lone "-" or an empty
					// field, opens an error dialog and leaves the last parsed value in the body.
					txtValue.addModifyListener(new ModifyListener() {
						@Override
						public void modifyText(ModifyEvent e) {
							try {
								if (bodyFieldEntryJsonNode.get("type").asText().equals("integer") || bodyFieldEntryJsonNode.get("type").asText().equals("unsignedinteger")) {
									int value = Integer.parseInt(txtValue.getText());
									actionBodyObjectNode.put(bodyFieldName, value);
								} else if (bodyFieldEntryJsonNode.get("type").asText().equals("double") || bodyFieldEntryJsonNode.get("type").asText().equals("float")) {
									double value = Double.parseDouble(txtValue.getText());
									actionBodyObjectNode.put(bodyFieldName, value);
								}
							} catch (Exception ex) {
								MessageDialog.openError(parentShell, device.getDeviceAddress(), "Numeric value only! (" + bodyFieldName + ")");
							}
						}
					});
					if (edit) {
						// A missing edit value clears the field; the following notify runs the
						// parser on the loaded text.
						txtValue.setText((editArrayItem != null && editArrayItem.has(bodyFieldName)) ? editArrayItem.get(bodyFieldName).asText() : "");
						txtValue.notifyListeners(SWT.Modify, null);
					}
					
					// Sets the starting body value from whatever the field now shows: the parsed
					// number, or -1 when the text is blank or does not parse. For example, an
					// empty field sends -1 and "42" sends 42.
					if (bodyFieldEntryJsonNode.get("type").asText().equals("integer") || bodyFieldEntryJsonNode.get("type").asText().equals("unsignedinteger")) {
						try {
							if (!txtValue.getText().isBlank()) {
								int value = Integer.parseInt(txtValue.getText());
								actionBodyObjectNode.put(bodyFieldName, value);
							} else {
								actionBodyObjectNode.put(bodyFieldName, -1);
							}
						} catch (Exception ex) {
							actionBodyObjectNode.put(bodyFieldName, -1);
						}
					} else if (bodyFieldEntryJsonNode.get("type").asText().equals("double") || bodyFieldEntryJsonNode.get("type").asText().equals("float")) {
						try {
							if (!txtValue.getText().isBlank()) {
								double value = Double.parseDouble(txtValue.getText());
								actionBodyObjectNode.put(bodyFieldName, value);
							} else {
								actionBodyObjectNode.put(bodyFieldName, -1);
							}
						} catch (Exception ex) {
							actionBodyObjectNode.put(bodyFieldName, -1);
						}
					}

				} else if (bodyFieldEntryJsonNode.has("type") && bodyFieldEntryJsonNode.get("type").asText().equals("array") && bodyFieldEntryJsonNode.has("_child")) {
					JsonNode arrayChildJsonNode = bodyFieldEntryJsonNode.get("_child");

					if (!arrayChildJsonNode.isArray() && arrayChildJsonNode.isObject() &&
							((arrayChildJsonNode.size() == 1 && arrayChildJsonNode.has("type")) ||
									(arrayChildJsonNode.size() == 2 && arrayChildJsonNode.has("type") && arrayChildJsonNode.has("format")) ||
									(arrayChildJsonNode.size() == 2 && arrayChildJsonNode.has("type") && arrayChildJsonNode.has("accessmode"))
							)) {

						// As for single numbers, the bounds only feed the hint text and stay at
						// -255 when absent or unparsable.
						boolean hasMin = bodyFieldEntryJsonNode.has("min");
						boolean hasMax = bodyFieldEntryJsonNode.has("max");

						double minVal = -255;
						if (hasMin) {
							try {
								minVal = Double.parseDouble(bodyFieldEntryJsonNode.get("min").asText());
							} catch (Exception ex) {
								NmpLogManager.getLogManager().debugLog(ex);
							}
						}
						double maxVal = -255;
						if (hasMax) {
							try {
								maxVal = Double.parseDouble(bodyFieldEntryJsonNode.get("max").asText());
							} catch (Exception ex) {
								NmpLogManager.getLogManager().debugLog(ex);
							}
						}
						String rangeInfo = (hasMin ? "min = " + minVal : "") + (hasMax ? ((hasMin) ? " " : "") + "max = " + maxVal
								: "");

						gd.widthHint = 250;
						Text txtValue = new Text(shell, SWT.BORDER);
						// For a child {"type":"integer","format":"hex"} the hint reads "comma
						// separated list of integer [hex]", followed by any range text.
						txtValue.setMessage("comma separated list of " 
								+ ((arrayChildJsonNode.has("type")) ? (arrayChildJsonNode.get("type").asText() + 
										((arrayChildJsonNode.has("format")) ? " [" + arrayChildJsonNode.get("format").asText() + "]" : "")
										) : "?") 
								+ ((!rangeInfo.equals("")) ? (" " + rangeInfo) : "")
						);
						txtValue.setLayoutData(gd);
						txtValue.addModifyListener(new ModifyListener() {
							@Override
							public void modifyText(ModifyEvent e) {

								String arrayValue = txtValue.getText();
								// Text ending in a comma is treated as still being typed, so the
								// array keeps its last full content until another character
								// follows.
								if (!arrayValue.endsWith(",")) {

									// The same array node is reused and rebuilt from scratch on
									// every change, so the body always mirrors the whole text.
									// With an integer child, "1,2,3" becomes [1,2,3].
									ArrayNode arrayNode = (actionBodyObjectNode.has(bodyFieldEntry.getKey())) ? (ArrayNode) actionBodyObjectNode.get(bodyFieldEntry.getKey()) : actionBodyObjectNode.putArray(bodyFieldEntry.getKey());
									arrayNode.removeAll();

									String[] items = arrayValue.split(",");
									if (items != null && items.length > 0) {
										for (String item : items) {
											if (item.equals("")) {
												// An empty item, as in "1,,2", is kept as an empty
												// string and never parsed, so only real entries can
												// raise the numeric error.
												arrayNode.add(item);
											} else if (arrayChildJsonNode.has("type") && (arrayChildJsonNode.get("type").asText().equalsIgnoreCase("integer") || arrayChildJsonNode.get("type").asText().equalsIgnoreCase("unsignedinteger"))) {
												try {
													arrayNode.add(Integer.parseInt(item));
												} catch (Exception ex) {
													MessageDialog.openError(parentShell, device.getDeviceAddress(), "Numeric value only! (" + bodyFieldName + ")");
												}
											} else if (arrayChildJsonNode.has("type") && (arrayChildJsonNode.get("type").asText().equalsIgnoreCase("double") || arrayChildJsonNode.get("type").asText().equalsIgnoreCase("float"))) {
												try {
													arrayNode.add(Double.parseDouble(item));
												} catch (Exception ex) {
													MessageDialog.openError(parentShell, device.getDeviceAddress(), "Numeric value only! (" + bodyFieldName + ")");
												}
											} else {
												// Item types other than the numeric ones are stored
												// as the literal text between commas, with no
												// trimming.
												arrayNode.add(item);
											}
										}
									}
								}
							}
						});
						if (edit) {
							if (editArrayItem != null && editArrayItem.has(bodyFieldName) && editArrayItem.get(bodyFieldName).isArray()) {
								JsonNode arrayNode = editArrayItem.get(bodyFieldName);
								Iterator<JsonNode> arrayElements = arrayNode.elements();
								// Joins the edit array's elements as text with commas and drops
								// the last comma, so [1,2] becomes "1,2"; the notify then rebuilds
								// the body array from it.
								String val = "";
								while (arrayElements.hasNext()) {
									val += arrayElements.next().asText() + ",";
								}
								val = (val.length() > 0) ? val.substring(0, (val.length() - 1)) : val;

								txtValue.setText(val);
								txtValue.notifyListeners(SWT.Modify, null);
							} 

						}
						// An empty field starts the body with an empty array; an edit value filled
						// in above keeps the array its listener built.
						if (txtValue.getText().equals("")) actionBodyObjectNode.putArray(bodyFieldName);
						
					} else if (!arrayChildJsonNode.isArray() && arrayChildJsonNode.isObject() && arrayChildJsonNode.size() >= 1){
						// ARRAY
						
						final int[] rowId = new int[1];
						
						// The array node is created once; each "Add" press appends one object to
						// it and wires that row's controls to write only into their own object.
						ArrayNode actionBodyArrayNode = actionBodyObjectNode.putArray(bodyFieldName);

						// Array composite
						Composite actionArrayComposite = new Composite(shell, SWT.NONE);
						// One grid column per child field, so each added row fills exactly one
						// grid line under the header labels.
						actionArrayComposite.setLayout(new GridLayout(arrayChildJsonNode.size(), false));

						// Labels
						Iterator<String> arrayChildJsonNodeFieldNames = arrayChildJsonNode.fieldNames();
						while (arrayChildJsonNodeFieldNames.hasNext()) {
							String fieldName = arrayChildJsonNodeFieldNames.next();
							l = new Label(actionArrayComposite, SWT.NONE);
							l.setText(fieldName);
						}
						// Separator (start)
						Label separatorStart = new Label(actionArrayComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
						// New row controls are moved above separatorEnd, so rows pile up between
						// the two separators and the Add button stays last.
						separatorStart.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, arrayChildJsonNode.size(), 1));
						// Separator (end)
						Label separatorEnd = new Label(actionArrayComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
						separatorEnd.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, arrayChildJsonNode.size(), 1));
						// Button 'add row'
						Button btAddArrayEntry = new Button(actionArrayComposite, SWT.PUSH);
						btAddArrayEntry.setText("Add " + bodyFieldName);
						btAddArrayEntry.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false, arrayChildJsonNode.size(), 1));

						btAddArrayEntry.addSelectionListener(new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent e) {

								// rowId counts rows already added. It is held in a one-element
								// array so this listener can read and increment it, and it picks
								// which element of the edit array the new row loads from.
								ObjectNode actionBodyArrayNodeItemNone = actionBodyArrayNode.addObject();
								
								// Columns widgets
								Iterator<Map.Entry<String, JsonNode>> arrayChildJsonNodeFields = arrayChildJsonNode.fields();
								while (arrayChildJsonNodeFields.hasNext()) {

									Map.Entry<String, JsonNode> arrayChildJsonNodeField = arrayChildJsonNodeFields.next();

									String arrayChildJsonNodeFieldName = arrayChildJsonNodeField.getKey();
									JsonNode arrayChildJsonNodeFieldJsonNode = arrayChildJsonNodeField.getValue();

									// Type: BOOL
									if (arrayChildJsonNodeFieldJsonNode.has("type") && JsonNodeWidget.Type.fromString(arrayChildJsonNodeFieldJsonNode.get("type").asText()).equals(JsonNodeWidget.Type.BOOLEAN)) {
										Button btValueBool = new Button(actionArrayComposite, SWT.CHECK);
										// Without moveAbove the new control would be created after
										// the Add button and land in the wrong grid cell.
										btValueBool.moveAbove(separatorEnd);
										btValueBool.addSelectionListener(new SelectionAdapter() {
											@Override
											public void widgetSelected(SelectionEvent e) {
												actionBodyArrayNodeItemNone.putRawValue(arrayChildJsonNodeFieldName, new RawValue(Boolean.valueOf(btValueBool.getSelection()).toString()));
											}
										});
										
										// Edit
										if (edit) {
											// path() is used so a missing row or field yields a
											// missing node rather than null; isBoolean then fails
											// and the box stays unchecked.
											btValueBool.setSelection((editArrayItem != null && editArrayItem.has(bodyFieldName) && editArrayItem.get(bodyFieldName).isArray() && editArrayItem.get(bodyFieldName).path(rowId[0]).path(arrayChildJsonNodeFieldName).isBoolean()) ? 
													editArrayItem.get(bodyFieldName).get(rowId[0]).get(arrayChildJsonNodeFieldName).asBoolean() : false);
											btValueBool.notifyListeners(SWT.Selection, null);
										}

										// Stores the final check state as a raw literal whether or
										// not edit data was applied.
										actionBodyArrayNodeItemNone.putRawValue(arrayChildJsonNodeFieldName, new RawValue(Boolean.valueOf(btValueBool.getSelection()).toString()));
									
									// Type: ENUM
									} else if (arrayChildJsonNodeFieldJsonNode.has("type") && JsonNodeWidget.Type.fromString(arrayChildJsonNodeFieldJsonNode.get("type").asText()).equals(JsonNodeWidget.Type.ENUM) && arrayChildJsonNodeFieldJsonNode.has("enumOptions")){
										// ENUM OPTIONS
										JsonNode enumOptionsJsonNode = arrayChildJsonNodeFieldJsonNode.get("enumOptions");
										Iterator<String> enumOptionsJsonNodeFildNames = enumOptionsJsonNode.fieldNames();
										String[] enumOptionsNames = new String[enumOptionsJsonNode.size()];
										String[] enumOptionsValues = new String[enumOptionsJsonNode.size()];
										int idx = 0;
										while (enumOptionsJsonNodeFildNames.hasNext()) {
											String optionValue = enumOptionsJsonNodeFildNames.next();
											enumOptionsValues[idx] = optionValue;
											String optionName = enumOptionsJsonNode.get(optionValue).asText();
											enumOptionsNames[idx] = optionName;
											idx++;
										}

										// Combo
										Combo cbValueEnum = new Combo(actionArrayComposite, SWT.READ_ONLY);
										cbValueEnum.setItems(enumOptionsNames);
										cbValueEnum.select(0);
										cbValueEnum.moveAbove(separatorEnd);
										
										cbValueEnum.addSelectionListener(new SelectionAdapter() {
											@Override
											public void widgetSelected(SelectionEvent e) {
												actionBodyArrayNodeItemNone.put(arrayChildJsonNodeFieldName, enumOptionsValues[cbValueEnum.getSelectionIndex()]);
											}
										});
										
										// EDIT
										if (edit) {
											// A row value that is not one of the option values
											// selects the first option instead.
											cbValueEnum.select((editArrayItem != null && editArrayItem.has(bodyFieldName) && editArrayItem.get(bodyFieldName).isArray() && ArrayUtils.contains(enumOptionsValues, editArrayItem.get(bodyFieldName).path(rowId[0]).path(arrayChildJsonNodeFieldName).asText())) ? ArrayUtils.indexOf(enumOptionsValues, editArrayItem.get(bodyFieldName).path(rowId[0]).path(arrayChildJsonNodeFieldName).asText()) : 0);
											cbValueEnum.notifyListeners(SWT.Selection, null);
										}
										
										actionBodyArrayNodeItemNone.put(arrayChildJsonNodeFieldName, enumOptionsValues[cbValueEnum.getSelectionIndex()]);

									} else {
										// Text column: minlen and maxlen are held in one-element
										// arrays so the focus listener below can read them; a
										// bound that is absent or unparsable stays at -255.
										boolean hasMinlen = arrayChildJsonNodeFieldJsonNode.has("minlen");
										boolean hasMaxlen = arrayChildJsonNodeFieldJsonNode.has("maxlen");

										double[] minLen = new double[]{-255};
										if (hasMinlen) {
											try {
												minLen[0] = Double.parseDouble(arrayChildJsonNodeFieldJsonNode.get("minlen").asText());
											} catch (Exception ex) {
												NmpLogManager.getLogManager().debugLog(ex);
											}
										}
										double[] maxLen = new double[]{-255};
										if (hasMaxlen) {
											try {
												maxLen[0] = Double.parseDouble(arrayChildJsonNodeFieldJsonNode.get("maxlen").asText());
											} catch (Exception ex) {
												NmpLogManager.getLogManager().debugLog(ex);
											}
										}
										String rangeInfo = (hasMinlen ? "minlen = " + minLen[0] : "") + (hasMaxlen ? ((hasMinlen) ? " " : "") + "maxlen = " + maxLen[0]: "");

										// A child type of "password" masks the input; every text
										// column stores its value as a JSON string.
										Text txtValue = new Text(actionArrayComposite, SWT.BORDER | ((arrayChildJsonNodeFieldJsonNode.has("type") && arrayChildJsonNodeFieldJsonNode.get("type").asText().equals("password")) ? SWT.PASSWORD : SWT.NONE));
										txtValue.setMessage(((arrayChildJsonNodeFieldJsonNode.has("mustbe")) ? arrayChildJsonNodeFieldJsonNode.get("mustbe").asText()
												: ((arrayChildJsonNodeFieldJsonNode.has("type")) ? arrayChildJsonNodeFieldJsonNode.get("type").asText() : "")) + ((!rangeInfo.equals("")) ? (" " + rangeInfo) : "")
												+ ((arrayChildJsonNodeFieldJsonNode.has("mustmatch")) ? " RegExp: " + arrayChildJsonNodeFieldJsonNode.get("mustmatch").asText() : "")
										);
										// The tooltip repeats the hint so the constraints stay
										// visible once text covers the placeholder.
										txtValue.setToolTipText(txtValue.getMessage());
										txtValue.moveAbove(separatorEnd);
										if (arrayChildJsonNodeFieldJsonNode.isValueNode()) {
											txtValue.setText(arrayChildJsonNodeFieldJsonNode.asText());
										}

										if (indexed && arrayIndexes.containsKey(bodyFieldName)) {
											txtValue.setEnabled(false);
											txtValue.setText(arrayIndexes.get(bodyFieldName));
										}

										txtValue.setLayoutData(gd);
										txtValue.addModifyListener(new ModifyListener() {
											@Override
											public void modifyText(ModifyEvent e) {
												actionBodyArrayNodeItemNone.put(arrayChildJsonNodeFieldName, txtValue.getText());
											}
										});
										txtValue.addFocusListener(new FocusAdapter() {
											public void focusLost(FocusEvent e) {
												String newValue = txtValue.getText();
												// Checked when focus leaves the field, with lengths
												// compared to the parsed bounds: minlen 3 with "ab"
												// shows "Wrong text length". The dialog only warns
												// and the text stays in the body.
												if ((hasMinlen && newValue.length() < minLen[0])||(hasMaxlen && newValue.length() > maxLen[0])  ){
													MessageDialog.openError(shell, shell.getText(), "Wrong text length");
												} else if (arrayChildJsonNodeFieldJsonNode.has("mustmatch")) {
													try {
														// String.matches requires the whole text to match; a
														// pattern that does not compile throws and is only
														// logged.
														boolean regExpTest = newValue.matches(arrayChildJsonNodeFieldJsonNode.get("mustmatch").textValue());
														if (!regExpTest){
															MessageDialog.openError(shell, shell.getText(), "Text must match: " + arrayChildJsonNodeFieldJsonNode.get("mustmatch").textValue());
														}
													} catch (Exception ex) {
														NmpLogManager.getLogManager().debugLog(ex);
													}

												}
											}
										});
										if (edit) {
											// path(rowId[0]) reads row n of the edit array; a
											// missing row or field gives empty text.
											txtValue.setText((editArrayItem != null && editArrayItem.has(bodyFieldName) && editArrayItem.get(bodyFieldName).isArray()) ? editArrayItem.get(bodyFieldName).path(rowId[0]).path(arrayChildJsonNodeFieldName).asText() : "");
											txtValue.notifyListeners(SWT.Modify, null);
										} 
										
										actionBodyArrayNodeItemNone.put(arrayChildJsonNodeFieldName, txtValue.getText());
										
									}

								}

								// Relayout and repack both the table and the dialog so the window
								// grows to show the new row.
								actionArrayComposite.layout();
								actionArrayComposite.pack();
								shell.layout();
								shell.pack();

								// Advanced last, so the edit lookups above see this row's own
								// index.
								rowId[0]++;

							}
						});
						// In edit mode with an existing field, one row is added per element of the
						// edit array, none when it is empty; otherwise a single blank row starts
						// the table.
						if (edit && editArrayItem != null && editArrayItem.has(bodyFieldName) && editArrayItem.get(bodyFieldName).size() >= 0) {
							for (int i = 0; i < editArrayItem.get(bodyFieldName).size(); i++) {
								btAddArrayEntry.notifyListeners(SWT.Selection, null);
							}
						} else {
							
							btAddArrayEntry.notifyListeners(SWT.Selection, null);
						}

					} else {
						// Array fields with an array-valued, scalar or empty-object child schema
						// cannot be edited here and show a red notice instead of an input.
						l = new Label(shell, SWT.NONE);
						l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_RED));
						l.setText("Unsupported action array type!");
					}

				} else {

					// Default branch for strings and unrecognised types: free text with optional
					// length and regular-expression checks, stored in the body as a string.
					boolean hasMinlen = bodyFieldEntryJsonNode.has("minlen");
					boolean hasMaxlen = bodyFieldEntryJsonNode.has("maxlen");

					double[] minLen = new double[]{-255};
					if (hasMinlen) {
						try {
							minLen[0] = Double.parseDouble(bodyFieldEntryJsonNode.get("minlen").asText());
						} catch (Exception ex) {
							NmpLogManager.getLogManager().debugLog(ex);
						}
					}
					double[] maxLen = new double[]{-255};
					if (hasMaxlen) {
						try {
							maxLen[0] = Double.parseDouble(bodyFieldEntryJsonNode.get("maxlen").asText());
						} catch (Exception ex) {
							NmpLogManager.getLogManager().debugLog(ex);
						}
					}
					String rangeInfo = (hasMinlen ? "minlen = " + minLen[0] : "") + (hasMaxlen ? ((hasMinlen) ? " " : "") + "maxlen = " + maxLen[0]: "");

					// A field type of "password" masks the input.
					Text txtValue = new Text(shell, SWT.BORDER | ((bodyFieldEntryJsonNode.has("type") && bodyFieldEntryJsonNode.get("type").asText().equals("password")) ? SWT.PASSWORD : SWT.NONE));
					txtValue.setMessage(((bodyFieldEntryJsonNode.has("mustbe")) ? bodyFieldEntryJsonNode.get("mustbe").asText()
							: ((bodyFieldEntryJsonNode.has("type")) ? bodyFieldEntryJsonNode.get("type").asText() : "")) + ((!rangeInfo.equals("")) ? (" " + rangeInfo) : "")
							+ ((bodyFieldEntryJsonNode.has("mustmatch")) ? " RegExp: " + bodyFieldEntryJsonNode.get("mustmatch").asText() : "")
							);
					txtValue.setToolTipText(txtValue.getMessage());
					if (bodyFieldEntryJsonNode.isValueNode()) {
						txtValue.setText(bodyFieldEntryJsonNode.asText());
					}

					if (indexed && arrayIndexes.containsKey(bodyFieldName)) {
						txtValue.setEnabled(false);
						txtValue.setText(arrayIndexes.get(bodyFieldName));
					}

					txtValue.setLayoutData(gd);
					// Every change writes the raw text, so the body always holds a string for this
					// field whatever the text is.
					txtValue.addModifyListener(new ModifyListener() {
						@Override
						public void modifyText(ModifyEvent e) {
							actionBodyObjectNode.put(bodyFieldEntry.getKey(), txtValue.getText());
						}
					});
					txtValue.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							String newValue = txtValue.getText();
							// Runs when focus leaves; it only warns, so text that breaks the
							// length or "mustmatch" rules can still be sent with Apply.
							if ((hasMinlen && newValue.length() < minLen[0])||(hasMaxlen && newValue.length() > maxLen[0])  ){
								MessageDialog.openError(shell, shell.getText(), "Wrong text length");
							} else if (bodyFieldEntryJsonNode.has("mustmatch")) {
								try {
									boolean regExpTest = newValue.matches(bodyFieldEntryJsonNode.get("mustmatch").textValue());
									if (!regExpTest){
										MessageDialog.openError(shell, shell.getText(), "Text must match: " + bodyFieldEntryJsonNode.get("mustmatch").textValue());
									}
								} catch (Exception ex) {
									NmpLogManager.getLogManager().debugLog(ex);
								}

							}
						}
					});
					if (edit) {
						txtValue.setText((editArrayItem != null && editArrayItem.has(bodyFieldName)) ? editArrayItem.get(bodyFieldName).asText() : "");
						txtValue.notifyListeners(SWT.Modify, null);
					}
					
					// Seeds the body with the shown text: an index-map value, a loaded edit value,
					// a scalar default or empty.
					actionBodyObjectNode.put(bodyFieldName, txtValue.getText());
					
				}

			}
		} else {

			// Disables Apply below and leaves the form with only the notice and Cancel.
			actionCanBePerformed = false;

			Label label = new Label(shell, SWT.NONE);
			label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false, 2, 1));
			label.setText("Cannot perform action!");
			label.setForeground(label.getDisplay().getSystemColor(SWT.COLOR_RED));
		}

		// SEPARATOR
		new Label(shell, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));

		// APPLY - CANCEL
		Composite cmpActions = new Composite(shell, SWT.NONE);
		cmpActions.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		GridLayout glCmpActions = new GridLayout(2, false);
		glCmpActions.marginWidth = 0;
		glCmpActions.marginTop = 0;
		glCmpActions.marginRight = 0;
		glCmpActions.marginLeft = 0;
		glCmpActions.marginHeight = 0;
		glCmpActions.marginBottom = 0;
		cmpActions.setLayout(glCmpActions);

		Button btApply = new Button(cmpActions, SWT.NONE);
		btApply.setText("Apply");
		btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
		btApply.setEnabled(actionCanBePerformed);
		btApply.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// Both control keys are present only when the form has a form-data file field,
				// which turns Apply into a file upload with the other fields sent as parameters.
				if (actionBodyObjectNode.has("file-path") && actionBodyObjectNode.has("form-data-key")) {
					
					HashMap<String, String> params = new HashMap<String, String>();
					
					String filePath = actionBodyObjectNode.get("file-path").textValue();
					String formDataKey = actionBodyObjectNode.get("form-data-key").textValue();
					
					// "null" is the text placed there when the field was built, so this means no
					// file was chosen yet; the form stays open for another try.
					if (filePath.equals("null")) {
						MessageDialog.openWarning(parentShell, device.getDeviceAddressx(), "File not selected!");
						return;
					}
					
					JsonFactory factory = new JsonFactory();
					StringWriter jsonObjectWriter = new StringWriter();
					JsonGenerator generator = null;
					try {
						generator = factory.createGenerator(jsonObjectWriter);
						generator.setCodec(new ObjectMapper());
						// Serializing and parsing the body back gives one plain tree to read;
						// every field except the two control keys is then copied as text into the
						// upload parameters.
						generator.writeObject(actionBodyObjectNode);
					} catch (IOException e1) {
						NmpLogManager.getLogManager().debugLog(e1);
					}
					
					JsonNode node = JsonHandler.getJsonHandler().resourceToJson(jsonObjectWriter.toString().getBytes());
					Iterator<String> fieldNames = node.fieldNames();
					while (fieldNames.hasNext()) {
						String fieldName = fieldNames.next();
						if (!fieldName.equals("file-path") && !fieldName.equals("form-data-key")) {
							params.put(fieldName, node.get(fieldName).asText());
						}
					}

					JsonApiCommunicationController client = new JsonApiCommunicationController(device);
					
					// Progress window
					Shell shellProgress = new Shell(button.getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
					shellProgress.setText(getActionLabel());
					GridLayout glProgress = new GridLayout(1, false);
					shellProgress.setLayout(glProgress);
					Label l = new Label(shellProgress, SWT.NONE);
					l.setText("Uploading file. Please wait...");
					ProgressBar bar = new ProgressBar(shellProgress, SWT.SMOOTH | SWT.INDETERMINATE);
					bar.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
					
					shellProgress.pack();
			        shellProgress.setLocation(button.toDisplay(0, 0));
			        shellProgress.open();
					
					new Thread() {
						public void run() {
							try {
								
								// execute the upload
								JsonApiResponseData[] responseData = new JsonApiResponseData[1];
								// Importing a configuration from a local file goes through its own
								// call, with auto-reboot on only when that parameter's text is
								// exactly "true". Its boolean result is wrapped as a 200 or 500
								// response with a small JSON result so it can be reported like any
								// reply.
								if (actionUrl.equals(StaticJsonApiUrls.getStaticJsonApiUrls(device).api_url_maintenance_systemconfig_import_local)) {
									boolean test = JsonApiActions.getJsonApiActions(device).configImportFromFile(filePath, (params != null && params.containsKey(StaticJsonApiUrls.getStaticJsonApiUrls(device).api_action_key_auto_reboot) && params.get(StaticJsonApiUrls.getStaticJsonApiUrls(device).api_action_key_auto_reboot).equals("true")));
									responseData[0] = new JsonApiResponseData((test) ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_INTERNAL_ERROR, new String((test) ? "{\"result\":\"ok\"}" : "{\"result\":\"error\"}" ).getBytes());
								} else {
									File file = new File(filePath);
									// Other URLs upload the file under the form-data key, with the
									// file's own name, and pass the parameters only when there is
									// at least one.
									responseData[0] = client.uploadFile(actionUrl, JsonApiHttpClient.HttpMethod.fromString(actionMethod.name()), file, formDataKey, file.getName(), (params != null && params.size() > 0) ? params : null);
								}
								
								// Widgets may only be touched on the UI thread, so closing the
								// progress window and reporting the result are run there through
								// syncExec.
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {

									@Override
									public void run() {
										
										if (shellProgress != null && !shellProgress.isDisposed()) {
											shellProgress.close();
										}
										
										processResponseData(responseData[0]);
										
									}
								});
							} catch (Exception e) {
								// An exception from either upload call is only logged.
								NmpLogManager.getLogManager().debugLog(e);
							}
						}
					}.start();
					
					// Runs the event loop here until the progress window is disposed, so this
					// listener waits for the upload while the UI keeps redrawing and the worker's
					// syncExec can run.
					while (!shellProgress.isDisposed()) {
						if (!shellProgress.getDisplay().readAndDispatch()) {
							shellProgress.getDisplay().sleep();
						}
					}

					// The form closes only after the upload has finished and been reported.
					shell.close();
					return;
				}
				
				// Plain JSON path: the body is written with an ObjectMapper codec so raw values
				// come out as literals. A check box and a text field give, for example,
				// {"enabled":true,"name":"x"}.
				JsonFactory factory = new JsonFactory();
				StringWriter jsonObjectWriter = new StringWriter();
				JsonGenerator generator = null;
				try {
					generator = factory.createGenerator(jsonObjectWriter);
					generator.setCodec(new ObjectMapper());
					generator.writeObject(actionBodyObjectNode);
				} catch (IOException e1) {
					NmpLogManager.getLogManager().debugLog(e1);
				}

				// execute the action!
				JsonApiResponseData responseData = JsonApiActions.getJsonApiActions(device).executeAction(actionUrl, fieldName, metaJsonNode, jsonObjectWriter.toString());
				processResponseData(responseData);
				
				shell.close();
			}
		});

		Button btCancel = new Button(cmpActions, SWT.NONE);
		btCancel.setText("Cancel");
		btCancel.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btCancel.setFocus();
		btCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		
		// Cancel is the default button and also gets focus, so pressing Enter closes the form
		// without sending.
		shell.setDefaultButton(btCancel);
		
		shell.pack();
		// Opens at the action button's screen position.
		shell.setLocation(button.toDisplay(0, 0));
		shell.open();
		btCancel.setFocus();

	}
	
	/**
	 * Picks a file and uploads it under formDataKey with no extra parameters, showing a progress
	 * window while a background thread works. Like the upload in the form, it spins the event loop
	 * until the worker closes that window.
	 */
	private void formDataAction(String actionUrl, ActionMethod actionMethod, String formDataKey) {
		if (actionUrl != null) {
			FileDialog fd = new FileDialog(button.getShell(), SWT.OPEN);
			// A null path means the file dialog was cancelled; nothing is sent and no message is
			// shown.
			String filePath = fd.open();
			if (filePath != null) {
				
				JsonApiCommunicationController client = new JsonApiCommunicationController(device);
				
				// Progress window
				Shell shell = new Shell(button.getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
				shell.setText(getActionLabel());
				GridLayout gl = new GridLayout(1, false);
				shell.setLayout(gl);
				Label l = new Label(shell, SWT.NONE);
				l.setText("Uploading file. Please wait...");
				ProgressBar bar = new ProgressBar(shell, SWT.SMOOTH | SWT.INDETERMINATE);
				bar.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
				
				shell.pack();
		        shell.setLocation(button.toDisplay(0, 0));
		        shell.open();
				
				new Thread() {
					public void run() {
						try {
							
							// execute the upload
							File file = new File(filePath);
							// The metadata method name is mapped to the HTTP client's verb enum by
							// its name.
							JsonApiResponseData responseData = client.uploadFile(actionUrl, JsonApiHttpClient.HttpMethod.fromString(actionMethod.name()), file, formDataKey, file.getName(), null);
							
							// Closing the progress window on the UI thread also ends the wait loop
							// below.
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {

								@Override
								public void run() {
									
									if (shell != null && !shell.isDisposed()) {
										shell.close();
									}
									
									processResponseData(responseData);
									
								}
							});
						} catch (Exception e) {
							NmpLogManager.getLogManager().debugLog(e);
						}
					}
				}.start();
				
				while (!shell.isDisposed()) {
					if (!shell.getDisplay().readAndDispatch()) {
						shell.getDisplay().sleep();
					}
				}
				
			}
		} else {
			MessageDialog.openError(button.getShell(), device.getDeviceAddressx(), "No Action URL!");
		}
	}


	/**
	 * Reports a device reply. For a valid reply it parses the data and builds one "key: value"
	 * line per top-level field, then shows the lines in a scrollable window for URLs listed as
	 * long-response actions or in an information dialog otherwise.
	 */
	private void processResponseData(JsonApiResponseData responseData) {
		boolean test = (responseData != null && responseData.isValid());
		if (test) {
			JsonNode responseJsonNode = JsonHandler.getJsonHandler().resourceToJson(responseData.getData());
			if (responseJsonNode != null) {

				String reply = "";
				Iterator<Map.Entry<String, JsonNode>> iter = responseJsonNode.fields();
				while (iter.hasNext()) {
					Map.Entry<String, JsonNode> entry = iter.next();
					// Hypermedia keys "_links", "_embedded" and "_meta" are left out. Scalar
					// values appear as plain text and objects or arrays as JSON, so
					// {"result":"ok","n":2} gives "result: ok" and "n: 2".
					if (!(entry.getKey().equals("_links")||entry.getKey().equals("_embedded")||entry.getKey().equals("_meta"))) {
						reply += entry.getKey() + ": " + ((entry.getValue().isValueNode()) ? entry.getValue().asText() : entry.getValue().toString()) + "\n";
					}
				}
				
				JsonApiCommunicationController jsonApiCommunicationController = new JsonApiCommunicationController(device);
				// Actions listed as having long replies get a resizable read-only text window, and
				// return before the entry-refresh step below.
				if (ArrayUtils.contains(jsonApiCommunicationController.staticJsonApiUrls.actions_with_long_response, getActionURL())) {
					Shell responseDialog = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
					responseDialog.setText(device.getDeviceAddressx());
					responseDialog.setImage(parentShell.getImage());
					responseDialog.setLayout(new GridLayout(1, false));
	
					GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
					gd.widthHint = 250;
					gd.heightHint = 300;
					Text txt = new Text(responseDialog, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.BORDER
							| SWT.READ_ONLY);
					txt.setLayoutData(gd);
					// An empty reply, when every field was skipped, falls back to the whole JSON
					// text.
					txt.setText((reply.equals("") ? responseJsonNode.toString() : reply));
	
					new Label(responseDialog, SWT.HORIZONTAL | SWT.SEPARATOR);
					Button btClose = new Button(responseDialog, SWT.PUSH);
					btClose.setText("Close");
					btClose.setLayoutData(new GridData(GridData.END, SWT.BEGINNING, true, false));
					btClose.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							responseDialog.close();
						}
					});
	
					responseDialog.pack();
					responseDialog.open();
					return;
				}
				// Entry-changing actions are persisted with saveConfig and the parent resource is
				// re-polled, so the displayed list matches the device before the redraw request.
				if (fieldName.equals("addEntry") || fieldName.equals("editEntry") || fieldName.equals("deleteEntry")) {
					JsonApiActions.getJsonApiActions(device).saveConfig();
					jsonApiCommunicationController.pollJson(parent_api_url);
					Event e = new Event();
					e.data = "actionRrefresh";
					if (fieldName.equals("addEntry")) {
						// An added entry refreshes the button's direct parent, while edit and
						// delete refresh the grandparent; listeners there can tell this repaint
						// from others by the event data.
						button.getParent().notifyListeners(SWT.Paint, e);
					} else if (fieldName.equals("editEntry") || fieldName.equals("deleteEntry")) {
						button.getParent().getParent().notifyListeners(SWT.Paint, e);
					}
				}
				
				MessageDialog.openInformation(parentShell, device.getDeviceAddressx(), (reply.equals("") ? responseJsonNode.toString() : reply));
			}
		} else {
			// An invalid reply with code 404 gets its own message; a null or any other failing
			// response gets the generic error.
			if (responseData != null && responseData.getResponseCode() == 404) {
				MessageDialog.openError(parentShell, device.getDeviceAddressx(), "Not Found (404)");
			} else {
				MessageDialog.openError(parentShell, device.getDeviceAddressx(), "Action execution error!");
			}
		} 
	}

	/**
	 * Returns null until createControl has run.
	 */
	@Override
	public Control getControl() {
		return button;
	}

	/**
	 * Reports in range unconditionally, since the widget holds no value of its own to check.
	 */
	@Override
	public boolean testRange() {
		return true;
	}

	@Override
	public boolean isModified() {
		return false;
	}
	
	/**
	 * An action has no value to read, so this is always null.
	 */
	public String getValue() {
		return null;
	}
}
