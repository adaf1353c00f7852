package com.selvevio.device.jsonApiSwitches.jsonGui.widgets;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.tools.helpers.CustomToolTip;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A JSON array inside a resource. A list of values is edited as one comma-separated text; an
 * array of objects is a table of rows, one widget list per row, which JsonGui fills through
 * addArrayRow and addChildWidget.
 */
public class JsonNodeWidget_Array extends JsonNodeWidget {

	public enum ARRAY_TYPE {
		EMPTY,
		LIST,
		TWO_DIMENSIONAL_VALUE_NODES_ARRAY,
		TWO_DIMENSIONAL_VALUE_NODES_WITH_LISTS_ARRAY
	}

	private ARRAY_TYPE arrayType = ARRAY_TYPE.EMPTY;
	private Control control = null;
	private final ArrayList<ArrayList<JsonNodeWidget>> arrayChildWidgets = new ArrayList<ArrayList<JsonNodeWidget>>();

	/**
	 * All value elements make a LIST; otherwise the elements are rows, WITH_LISTS when a row holds
	 * an array.
	 */
	public JsonNodeWidget_Array(String jsonPath, String fieldName, JsonNode jsonNode, String parent_api_url, JsonNode metaJsonNode) {
		super(jsonPath, fieldName, jsonNode, parent_api_url, metaJsonNode);

		if (jsonNode != null && jsonNode.isArray() && jsonNode.size() > 0) {
			arrayType = ARRAY_TYPE.LIST;
			for (JsonNode element : jsonNode) {
				if (!element.isValueNode()) {
					arrayType = ARRAY_TYPE.TWO_DIMENSIONAL_VALUE_NODES_ARRAY;
				}
			}
			if (arrayType != ARRAY_TYPE.LIST) {
				for (JsonNode element : jsonNode) {
					for (JsonNode rowValue : element) {
						if (rowValue.isArray()) {
							arrayType = ARRAY_TYPE.TWO_DIMENSIONAL_VALUE_NODES_WITH_LISTS_ARRAY;
						}
					}
				}
			}
		}
	}

	public ARRAY_TYPE getArrayType() {
		return arrayType;
	}

	/**
	 * A text for a LIST, otherwise a label with the number of entries (the rows follow it).
	 */
	@Override
	public Control createControl(Composite parent, boolean exposedMode) {
		if (arrayType == ARRAY_TYPE.LIST) {
			Text txtValue = new Text(parent, SWT.BORDER);
			String value = "";
			for (JsonNode element : jsonNode) {
				value += (value.isEmpty() ? "" : ",") + element.asText();
			}
			txtValue.setText(value);
			txtValue.setEditable(!exposedMode && !isReadOnly());
			GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gd.widthHint = 250;
			txtValue.setLayoutData(gd);
			control = txtValue;
		} else {
			Label label = new Label(parent, SWT.NONE);
			label.setText(arrayType == ARRAY_TYPE.EMPTY ? "(empty)" : "(" + jsonNode.size() + ")");
			control = label;
		}
		new CustomToolTip(control, getTooltipText());
		return control;
	}

	@Override
	public Control getControl() {
		return control;
	}

	/**
	 * Starts the widget list of the next row.
	 */
	public void addArrayRow() {
		arrayChildWidgets.add(new ArrayList<JsonNodeWidget>());
	}

	/**
	 * Adds to the row started last.
	 */
	@Override
	public void addChildWidget(JsonNodeWidget jsonNodeWidget) {
		if (arrayChildWidgets.isEmpty()) {
			addArrayRow();
		}
		arrayChildWidgets.get(arrayChildWidgets.size() - 1).add(jsonNodeWidget);
	}

	public ArrayList<ArrayList<JsonNodeWidget>> getArrayChildWidgets() {
		return arrayChildWidgets;
	}

	/**
	 * The list values, split at the commas and trimmed; null when this is no list.
	 */
	public String[] getValue() {
		if (arrayType != ARRAY_TYPE.LIST || control == null || control.isDisposed()) {
			return null;
		}
		String[] values = ((Text) control).getText().split(",");
		for (int i = 0; i < values.length; i++) {
			values[i] = values[i].trim();
		}
		return values;
	}

	@Override
	public boolean testRange() {
		boolean test = true;
		for (ArrayList<JsonNodeWidget> row : arrayChildWidgets) {
			for (JsonNodeWidget jsonNodeWidget : row) {
				test &= jsonNodeWidget.testRange();
			}
		}
		return test;
	}

	@Override
	public boolean isModified() {
		if (arrayType == ARRAY_TYPE.LIST) {
			String[] values = getValue();
			if (values == null) {
				return false;
			}
			if (values.length != jsonNode.size()) {
				return true;
			}
			for (int i = 0; i < values.length; i++) {
				if (!values[i].equals(jsonNode.get(i).asText())) {
					return true;
				}
			}
			return false;
		}
		for (ArrayList<JsonNodeWidget> row : arrayChildWidgets) {
			for (JsonNodeWidget jsonNodeWidget : row) {
				if (jsonNodeWidget.isModified()) {
					return true;
				}
			}
		}
		return false;
	}
}
