package com.selvevio.licenseManager.v2.licenseManagerGUI;

/**
 * Sorts the licence records table by the text shown in the chosen column; choosing the same column again reverses the order.
 */
public class LicenseRecordsComparator extends LicenseFileEntriesComparator {
}
