/*
 * Shows one JSON boolean as a check box and reports whether the user changed it. createControl
 * must run first: until a live button exists, getValue gives null and isModified gives false.
 */
package com.selvevio.device.jsonApiSwitches.jsonGui.widgets;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.tools.helpers.CustomToolTip;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A boolean value of a JSON resource as a check box.
 */
public class JsonNodeWidget_Boolean extends JsonNodeWidget {

	private Button btValue = null;

	public JsonNodeWidget_Boolean(String jsonPath, String fieldName, JsonNode jsonNode, String parent_api_url, JsonNode metaJsonNode) {
		super(jsonPath, fieldName, jsonNode, parent_api_url, metaJsonNode);
	}

	@Override
	public Control createControl(Composite parent, boolean exposedMode) {
		btValue = new Button(parent, SWT.CHECK);
		// A missing node shows as unchecked, so isModified compares the box against false in that
		// case.
		btValue.setSelection(jsonNode != null && jsonNode.asBoolean());
		btValue.setEnabled(!exposedMode && !isReadOnly());
		new CustomToolTip(btValue, getTooltipText());
		return btValue;
	}

	@Override
	public Control getControl() {
		return btValue;
	}

	/**
	 * The value to send: null for a read-only field.
	 */
	public Boolean getValue() {
		if (btValue == null || btValue.isDisposed() || isReadOnly()) {
			return null;
		}
		return btValue.getSelection();
	}

	@Override
	public boolean testRange() {
		// A check box cannot hold an out-of-range value, so this check always passes.
		return true;
	}

	@Override
	public boolean isModified() {
		Boolean value = getValue();
		// The Boolean is unboxed before the comparison; a null value counts as unmodified.
		// Example: node true and box cleared gives false against true, so the field is modified.
		return value != null && value != (jsonNode != null && jsonNode.asBoolean());
	}
}
