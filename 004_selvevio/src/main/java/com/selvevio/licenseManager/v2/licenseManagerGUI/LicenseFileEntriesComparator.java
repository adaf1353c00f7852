package com.selvevio.licenseManager.v2.licenseManagerGUI;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * Sorts the licence files table by the text shown in the chosen column; choosing the same column again reverses the order.
 */
public class LicenseFileEntriesComparator extends ViewerComparator {

	private int column = -1;
	private boolean ascending = true;

	public void setColumn(int column) {
		if (column == this.column) {
			ascending = !ascending;
		} else {
			this.column = column;
			ascending = true;
		}
	}

	/**
	 * SWT.UP for ascending, SWT.DOWN for descending order.
	 */
	public int getDirection() {
		return ascending ? SWT.UP : SWT.DOWN;
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		if (column < 0 || !(((TableViewer) viewer).getLabelProvider(column) instanceof ColumnLabelProvider)) {
			return 0;
		}
		ColumnLabelProvider provider = (ColumnLabelProvider) ((TableViewer) viewer).getLabelProvider(column);
		String t1 = provider.getText(e1) == null ? "" : provider.getText(e1);
		String t2 = provider.getText(e2) == null ? "" : provider.getText(e2);
		int result = t1.compareToIgnoreCase(t2);
		return ascending ? result : -result;
	}
}
