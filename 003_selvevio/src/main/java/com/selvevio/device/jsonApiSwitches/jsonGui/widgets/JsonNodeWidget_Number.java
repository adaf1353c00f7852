package com.selvevio.device.jsonApiSwitches.jsonGui.widgets;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.tools.helpers.CustomToolTip;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * A float or double value of a JSON resource in a text box; "min" and "max" of the meta object
 * bound it.
 */
public class JsonNodeWidget_Number extends JsonNodeWidget {

	private Text txtValue = null;

	public JsonNodeWidget_Number(String jsonPath, String fieldName, JsonNode jsonNode, String parent_api_url, JsonNode metaJsonNode) {
		super(jsonPath, fieldName, jsonNode, parent_api_url, metaJsonNode);
	}

	@Override
	public Control createControl(Composite parent, boolean exposedMode) {
		boolean editable = !exposedMode && !isReadOnly();
		txtValue = new Text(parent, SWT.BORDER);
		txtValue.setText(((jsonNode != null && !jsonNode.isNull()) ? jsonNode.asText() : "") + (!editable && unit != Unit.UNKNOWN ? " " + unit : ""));
		txtValue.setEditable(editable);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.widthHint = 150;
		txtValue.setLayoutData(gd);
		new CustomToolTip(txtValue, getTooltipText() + getRangeText());
		return txtValue;
	}

	private String getRangeText() {
		return (metaJsonNode != null && metaJsonNode.has("min") ? "\nMin: " + metaJsonNode.get("min").asText() : "") +
				(metaJsonNode != null && metaJsonNode.has("max") ? "\nMax: " + metaJsonNode.get("max").asText() : "");
	}

	@Override
	public Control getControl() {
		return txtValue;
	}

	/**
	 * The value to send: null for a read-only field or text that is no number.
	 */
	public Double getValue() {
		if (txtValue == null || txtValue.isDisposed() || isReadOnly()) {
			return null;
		}
		try {
			return Double.valueOf(txtValue.getText().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Text that is no number or lies outside min/max gets a red background.
	 */
	@Override
	public boolean testRange() {
		if (txtValue == null || txtValue.isDisposed() || !txtValue.getEditable()) {
			return true;
		}
		Double value = getValue();
		boolean test = value != null
				&& !(metaJsonNode != null && metaJsonNode.has("min") && value < metaJsonNode.get("min").asDouble())
				&& !(metaJsonNode != null && metaJsonNode.has("max") && value > metaJsonNode.get("max").asDouble());
		txtValue.setBackground(test ? null : txtValue.getDisplay().getSystemColor(SWT.COLOR_RED));
		return test;
	}

	@Override
	public boolean isModified() {
		Double value = getValue();
		return value != null && (jsonNode == null || value != jsonNode.asDouble());
	}
}
