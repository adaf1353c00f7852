package com.selvevio.device.xmlG6Switches.gui;

/**
 * Work a caller adds to the Apply or Cancel of an XML configuration window.
 */
public interface XMLAdditionalAction {

	void executeAdditionalAction();
}
