/*
 * Shows a text value of a JSON resource in an SWT control and reads it back. createControl builds
 * either a read-only combo of enum option names, for an editable enum, or a bordered text field,
 * and keeps it in control. getValue turns the control's contents back into the value to send, and
 * both testRange and isModified go through it. Before createControl has run, or once its control
 * is disposed, getValue is null, isModified is false and testRange is true.
 */
package com.selvevio.device.jsonApiSwitches.jsonGui.widgets;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.helpers.CustomToolTip;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * A text value of a JSON resource (text, addresses, date/time, password). An enum is shown as a
 * combo of its enumOptions names and sent as the option key. minlen, maxlen and mustmatch of the
 * meta object are checked by testRange.
 */
public class JsonNodeWidget_String extends JsonNodeWidget {

	private Control control = null;

	public JsonNodeWidget_String(String jsonPath, String fieldName, JsonNode jsonNode, String parent_api_url, JsonNode metaJsonNode) {
		super(jsonPath, fieldName, jsonNode, parent_api_url, metaJsonNode);
	}

	/**
	 * A missing node or a JSON null becomes an empty string, so getValue and isModified never
	 * compare against null.
	 */
	private String getOriginalValue() {
		return (jsonNode != null && !jsonNode.isNull()) ? jsonNode.asText() : "";
	}

	@Override
	public Control createControl(Composite parent, boolean exposedMode) {
		String value = getOriginalValue();
		// In exposed mode or for a read-only field even an enum gets a non-editable text field,
		// and only then is the unit appended to the shown text.
		boolean editable = !exposedMode && !isReadOnly();

		if (type == Type.ENUM && editable) {
			Combo cbValue = new Combo(parent, SWT.READ_ONLY);
			cbValue.setItems(getEnumOptionsNames(metaJsonNode));
			String name = getEnumOptionName(value, metaJsonNode);
			// A value with no matching option name is shown as the raw key.
			cbValue.setText(name != null ? name : value);
			control = cbValue;
		} else {
			Text txtValue = new Text(parent, SWT.BORDER | (type == Type.PASSWORD ? SWT.PASSWORD : SWT.NONE));
			String name = (type == Type.ENUM) ? getEnumOptionName(value, metaJsonNode) : null;
			txtValue.setText((name != null ? name : value) + (!editable && unit != Unit.UNKNOWN ? " " + unit : ""));
			txtValue.setEditable(editable);
			control = txtValue;
		}
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.widthHint = 150;
		control.setLayoutData(gd);
		new CustomToolTip(control, getTooltipText());
		return control;
	}

	@Override
	public Control getControl() {
		return control;
	}

	/**
	 * The value to send: null for a read-only field, the option key for an enum.
	 */
	public String getValue() {
		if (control == null || control.isDisposed() || isReadOnly()) {
			return null;
		}
		if (control instanceof Combo) {
			String name = ((Combo) control).getText();
			String key = getEnumOptionValue(name, metaJsonNode);
			// The key is sent only if its option name is the selected text; otherwise the original
			// value is kept unchanged.
			return (key != null && name.equals(getEnumOptionName(key, metaJsonNode))) ? key : getOriginalValue();
		}
		// A non-editable text may carry the unit suffix, so its text is never sent back.
		return ((Text) control).getEditable() ? ((Text) control).getText() : getOriginalValue();
	}

	/**
	 * A failing value gets a red background.
	 */
	@Override
	public boolean testRange() {
		String value = getValue();
		// A null value, meaning read-only or no live control, always passes.
		boolean test = value == null || testRange(value);
		if (control instanceof Text && !control.isDisposed()) {
			// A null background restores the control's default colour.
			control.setBackground(test ? null : control.getDisplay().getSystemColor(SWT.COLOR_RED));
		}
		return test;
	}

	@Override
	protected boolean testRange(String value) {
		// -255 marks an unset limit; with minLength 3, "ab" fails here.
		if ((minLength != -255 && value.length() < minLength) || (maxLength != -255 && value.length() > maxLength)) {
			return false;
		}
		try {
			return mustmatch == null || value.matches(mustmatch);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return true;
		}
	}

	@Override
	public boolean isModified() {
		String value = getValue();
		// Read-only fields and fields without a control never count as modified.
		return value != null && !value.equals(getOriginalValue());
	}
}
