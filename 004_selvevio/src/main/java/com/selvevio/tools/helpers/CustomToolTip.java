package com.selvevio.tools.helpers;

import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

/**
 * Tool tip for long (multi-line) help texts of a control; it stays until the mouse leaves. A new tool tip replaces the
 * control's previous one.
 */
public class CustomToolTip extends DefaultToolTip
{
	private static final String KEY = "customToolTip";

	public CustomToolTip(Control control, String text)
	{
		super(control);
		if (control.getData(KEY) instanceof CustomToolTip) ((CustomToolTip) control.getData(KEY)).deactivate();
		control.setData(KEY, this);
		setText(text == null ? "" : text);
		setPopupDelay(500);
		setHideDelay(0);
		setShift(new Point(10, 10));
	}
}
