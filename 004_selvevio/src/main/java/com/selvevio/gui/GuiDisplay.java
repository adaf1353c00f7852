package com.selvevio.gui;

import org.eclipse.swt.widgets.Display;

/**
 * Holds the one SWT display of the application; every window and worker thread reaches the GUI through it.
 */
public class GuiDisplay
{
	private static Display display = null;

	public static synchronized Display getDisplayInstance()
	{
		if (display == null || display.isDisposed())
		{
			display = Display.getDefault();
		}
		return display;
	}
}
