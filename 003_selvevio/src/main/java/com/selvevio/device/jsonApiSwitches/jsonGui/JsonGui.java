package com.selvevio.device.jsonApiSwitches.jsonGui;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_Action;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_Array;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_Boolean;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_Integer;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_Number;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_Object;
import com.selvevio.device.jsonApiSwitches.jsonGui.widgets.JsonNodeWidget_String;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Builds the widgets of one JSON API resource of a device (api_json_id): a name label and a value
 * widget per field, chosen by the "type" of the field's meta object or else by the JSON value,
 * a group per object, a row group per array entry, and a button per action of the meta object.
 */
public abstract class JsonGui {

	protected DeviceObject device;
	/** Shows the values only, none can be edited. */
	protected boolean statusMode;
	protected String api_json_id;
	protected ArrayList<JsonNodeWidget> jsonNodeWidget_list = null;

	public JsonGui(DeviceObject device, boolean statusMode, String api_json_id) {
		this.device = device;
		this.statusMode = statusMode;
		this.api_json_id = api_json_id;
	}

	/**
	 * With fieldName null, jsonNode is an object (the resource, an object field or an array row)
	 * whose fields, and the actions its meta object adds, are built into parent. Otherwise the
	 * widget of that one field is built. A widget goes to parentWidget, or to jsonNodeWidget_list
	 * when that is null; the list is emptied when the whole resource is built again. arrayItem is
	 * the row an action of an array row works on.
	 */
	protected void processJsonNode(Composite parent, String jsonPath, String api_url, String fieldName, JsonNode jsonNode, JsonNode metaJsonNode,
			boolean exposedMode, JsonNodeWidget parentWidget, JsonNode arrayItem) {

		exposedMode |= statusMode;

		if (fieldName == null) {
			if (jsonPath == null && parentWidget == null) {
				if (jsonNodeWidget_list == null) {
					jsonNodeWidget_list = new ArrayList<JsonNodeWidget>();
				}
				jsonNodeWidget_list.clear();
			}
			if (jsonNode != null) {
				Iterator<Map.Entry<String, JsonNode>> fields = jsonNode.fields();
				while (fields.hasNext()) {
					Map.Entry<String, JsonNode> field = fields.next();
					if (!field.getKey().startsWith("_")) {
						processJsonNode(parent, (jsonPath != null ? jsonPath : "") + "/" + field.getKey(), api_url, field.getKey(), field.getValue(),
								metaJsonNode != null ? metaJsonNode.get(field.getKey()) : null, exposedMode, parentWidget, arrayItem);
					}
				}
			}
			// actions are described in the meta object only
			if (metaJsonNode != null) {
				Iterator<Map.Entry<String, JsonNode>> metaFields = metaJsonNode.fields();
				while (metaFields.hasNext()) {
					Map.Entry<String, JsonNode> metaField = metaFields.next();
					if ((jsonNode == null || !jsonNode.has(metaField.getKey())) && metaField.getValue().path("type").asText().equalsIgnoreCase("action")) {
						processJsonNode(parent, (jsonPath != null ? jsonPath : "") + "/" + metaField.getKey(), api_url, metaField.getKey(), null,
								metaField.getValue(), exposedMode, parentWidget, arrayItem);
					}
				}
			}
			return;
		}

		JsonNodeWidget.Type type = (metaJsonNode != null && metaJsonNode.has("type")) ? JsonNodeWidget.Type.fromString(metaJsonNode.get("type").asText()) : JsonNodeWidget.Type.UNKNOWN;
		JsonNodeWidget jsonNodeWidget;

		if (type == JsonNodeWidget.Type.ACTION) {
			JsonNodeWidget_Action actionWidget = new JsonNodeWidget_Action(jsonPath, fieldName, jsonNode, api_url, metaJsonNode, device);
			if (arrayItem != null) {
				if (fieldName.equals("editEntry")) {
					actionWidget.setEditValues(arrayItem);
				}
				actionWidget.setIndexed(getArrayIndexes(arrayItem, parentWidget));
			}
			new Label(parent, SWT.NONE);
			actionWidget.createControl(parent, exposedMode);
			jsonNodeWidget = actionWidget;
		}
		else if (jsonNode != null && jsonNode.isObject()) {
			jsonNodeWidget = new JsonNodeWidget_Object(jsonPath, fieldName, jsonNode, api_url, metaJsonNode);
			Composite group = (Composite) jsonNodeWidget.createControl(parent, exposedMode);
			processJsonNode(group, jsonPath, api_url, null, jsonNode, metaJsonNode, exposedMode, jsonNodeWidget, arrayItem);
		}
		else if (type == JsonNodeWidget.Type.ARRAY || (jsonNode != null && jsonNode.isArray())) {
			JsonNodeWidget_Array arrayWidget = new JsonNodeWidget_Array(jsonPath, fieldName, jsonNode, api_url, metaJsonNode);
			arrayWidget.createFieldNameLabel(parent);
			arrayWidget.createControl(parent, exposedMode);
			if (arrayWidget.getArrayType() == JsonNodeWidget_Array.ARRAY_TYPE.TWO_DIMENSIONAL_VALUE_NODES_ARRAY
					|| arrayWidget.getArrayType() == JsonNodeWidget_Array.ARRAY_TYPE.TWO_DIMENSIONAL_VALUE_NODES_WITH_LISTS_ARRAY) {
				JsonNode rowMetaJsonNode = metaJsonNode != null ? metaJsonNode.get("_child") : null;
				for (int i = 0; i < jsonNode.size(); i++) {
					arrayWidget.addArrayRow();
					// rows are children of parent itself: the entry actions repaint their
					// row's parent to refresh the window
					Group row = new Group(parent, SWT.NONE);
					row.setText(fieldName + " [" + i + "]");
					row.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
					GridLayout rowLayout = new GridLayout(1, false);
					rowLayout.horizontalSpacing = 10;
					row.setLayout(rowLayout);
					processJsonNode(row, jsonPath + "/" + i, api_url, null, jsonNode.get(i), rowMetaJsonNode, exposedMode, arrayWidget, jsonNode.get(i));
					// one line per row
					int columns = 0;
					for (Control control : row.getChildren()) {
						columns += (control.getLayoutData() instanceof GridData) ? ((GridData) control.getLayoutData()).horizontalSpan : 1;
					}
					rowLayout.numColumns = Math.max(columns, 1);
				}
			}
			jsonNodeWidget = arrayWidget;
		}
		else {
			if (type == JsonNodeWidget.Type.BOOLEAN || (type == JsonNodeWidget.Type.UNKNOWN && jsonNode != null && jsonNode.isBoolean())) {
				jsonNodeWidget = new JsonNodeWidget_Boolean(jsonPath, fieldName, jsonNode, api_url, metaJsonNode);
			}
			else if (type == JsonNodeWidget.Type.INTEGER || type == JsonNodeWidget.Type.UNSIGNEDINTEGER || (type == JsonNodeWidget.Type.UNKNOWN && jsonNode != null && jsonNode.isIntegralNumber())) {
				jsonNodeWidget = new JsonNodeWidget_Integer(jsonPath, fieldName, jsonNode, api_url, metaJsonNode);
			}
			else if (type == JsonNodeWidget.Type.FLOAT || type == JsonNodeWidget.Type.DOUBLE || (type == JsonNodeWidget.Type.UNKNOWN && jsonNode != null && jsonNode.isNumber())) {
				jsonNodeWidget = new JsonNodeWidget_Number(jsonPath, fieldName, jsonNode, api_url, metaJsonNode);
			}
			else {
				jsonNodeWidget = new JsonNodeWidget_String(jsonPath, fieldName, jsonNode, api_url, metaJsonNode);
			}
			jsonNodeWidget.createFieldNameLabel(parent);
			jsonNodeWidget.createControl(parent, exposedMode);
		}

		if (parentWidget != null) {
			parentWidget.addChildWidget(jsonNodeWidget);
		}
		else {
			jsonNodeWidget_list.add(jsonNodeWidget);
		}
	}

	/**
	 * The read-only values of the row, which identify the entry an action of the row works on.
	 */
	private HashMap<String, String> getArrayIndexes(JsonNode arrayItem, JsonNodeWidget parentWidget) {
		HashMap<String, String> arrayIndexes = new HashMap<String, String>();
		if (parentWidget instanceof JsonNodeWidget_Array) {
			ArrayList<ArrayList<JsonNodeWidget>> rows = ((JsonNodeWidget_Array) parentWidget).getArrayChildWidgets();
			for (JsonNodeWidget rowWidget : rows.get(rows.size() - 1)) {
				if (rowWidget.isReadOnly() && arrayItem.has(rowWidget.getFieldName()) && arrayItem.get(rowWidget.getFieldName()).isValueNode()) {
					arrayIndexes.put(rowWidget.getFieldName(), arrayItem.get(rowWidget.getFieldName()).asText());
				}
			}
		}
		return arrayIndexes;
	}
}
