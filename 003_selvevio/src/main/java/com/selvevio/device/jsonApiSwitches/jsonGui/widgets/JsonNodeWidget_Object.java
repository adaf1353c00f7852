/*
 * Groups the widgets of a JSON object's fields. createControl makes the group, and the caller
 * supplies the children through addChildWidget. testRange and isModified then fold over those
 * children in the order they were added. An object with no children passes testRange and counts as
 * unmodified.
 */
package com.selvevio.device.jsonApiSwitches.jsonGui.widgets;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.tools.helpers.CustomToolTip;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

/**
 * A JSON object inside a resource: a group named after the field, holding the widgets of its
 * fields, which JsonGui adds as child widgets.
 */
public class JsonNodeWidget_Object extends JsonNodeWidget {

	private Group group = null;
	/**
	 * Filled only through addChildWidget. getChildWidgets hands out this same list, not a copy, so
	 * callers see later additions.
	 */
	private final ArrayList<JsonNodeWidget> childWidgets = new ArrayList<JsonNodeWidget>();

	public JsonNodeWidget_Object(String jsonPath, String fieldName, JsonNode jsonNode, String parent_api_url, JsonNode metaJsonNode) {
		super(jsonPath, fieldName, jsonNode, parent_api_url, metaJsonNode);
	}

	@Override
	public Control createControl(Composite parent, boolean exposedMode) {
		group = new Group(parent, SWT.NONE);
		group.setText(getFieldName());
		// The group has two columns inside, and its layout data spans two cells of the parent, so
		// the parent's grid needs at least two columns.
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		new CustomToolTip(group, getTooltipText());
		return group;
	}

	@Override
	public Control getControl() {
		return group;
	}

	@Override
	public void addChildWidget(JsonNodeWidget jsonNodeWidget) {
		childWidgets.add(jsonNodeWidget);
	}

	@Override
	public ArrayList<JsonNodeWidget> getChildWidgets() {
		return childWidgets;
	}

	/**
	 * Every child is tested, so each failing field gets marked.
	 */
	@Override
	public boolean testRange() {
		boolean test = true;
		for (JsonNodeWidget jsonNodeWidget : childWidgets) {
			// The &= keeps the loop going after a failure. Example: with three children whose
			// first fails, test turns false but the other two are still tested.
			test &= jsonNodeWidget.testRange();
		}
		return test;
	}

	@Override
	public boolean isModified() {
		for (JsonNodeWidget jsonNodeWidget : childWidgets) {
			// Stops at the first modified child, so later children are not asked.
			if (jsonNodeWidget.isModified()) {
				return true;
			}
		}
		return false;
	}
}
