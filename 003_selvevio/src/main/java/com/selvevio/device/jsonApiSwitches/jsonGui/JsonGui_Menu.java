package com.selvevio.device.jsonApiSwitches.jsonGui;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * The settings menu of a JSON API switch, built from the resources polled from it: a resource
 * that links to items is a submenu of them, any other opens its config window.
 */
public class JsonGui_Menu {

	public void createSettingsMenu(DeviceObject device, Menu menu) {
		for (String api_url : JsonApiCommunicationController.getApiRootItems(device)) {
			addMenuItem(device, menu, api_url);
		}
	}

	private void addMenuItem(DeviceObject device, Menu menu, String api_url) {
		JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_url);
		if (jsonNode == null) {
			return;
		}
		String name = api_url.substring(api_url.lastIndexOf("/") + 1);
		JsonNode items = jsonNode.path("_links").path("items");

		if (items.isArray() && items.size() > 0) {
			MenuItem menuItem = new MenuItem(menu, SWT.CASCADE);
			menuItem.setText(name);
			Menu subMenu = new Menu(menu);
			menuItem.setMenu(subMenu);
			for (JsonNode item : items) {
				if (item.has("href")) {
					String href = item.get("href").asText();
					// the same url the poll stored the item under
					addMenuItem(device, subMenu, api_url + (href.startsWith("/") ? "" : "/") + href);
				}
			}
		}
		else {
			MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
			menuItem.setText(name);
			menuItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					JsonNode resourceJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device, api_url);
					if (resourceJsonNode != null) {
						new JsonGui_ConfigWindow(device, api_url, resourceJsonNode, resourceJsonNode.get("_meta")).config_window(menu.getShell());
					}
				}
			});
		}
	}
}
