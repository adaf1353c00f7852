/*
 * Opens the print dialog and draws the text line by line through one GC on the chosen printer.
 */
package com.selvevio.tools.printer;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Shell;

/**
 * Prints plain text on a printer the user chooses: one-inch margins, lines wrapped to the page width, new pages as needed.
 */
public class TextPrinter
{
	private final Shell shell;

	public TextPrinter(Shell shell)
	{
		this.shell = shell;
	}

	public void printText(String text)
	{
		PrinterData data = new PrintDialog(shell).open();
		// Null means the user cancelled the dialog.
		if (data == null) return;
		Printer printer = new Printer(data);
		try
		{
			if (!printer.startJob("NMP")) return;
			Rectangle area = printer.getClientArea();
			// The horizontal DPI is one inch in printer pixels, used for all four margins.
			int margin = printer.getDPI().x;
			int left = margin, top = margin, right = area.width - margin, bottom = area.height - margin;
			GC gc = new GC(printer);
			int lineHeight = gc.getFontMetrics().getHeight();
			int y = top;
			printer.startPage();
			// The split limit of -1 keeps trailing empty lines, so blank lines still print.
			for (String paragraph : text.replace("\t", "    ").split("\n", -1))
			{
				String rest = paragraph;
				do
				{
					// The width loop shortens the piece one character at a time until it fits. It
					// stops at one character, so each pass consumes at least one, and an empty
					// paragraph still takes a line.
					int end = rest.length();
					while (end > 1 && gc.textExtent(rest.substring(0, end)).x > right - left) end--;
					if (y + lineHeight > bottom)
					{
						printer.endPage();
						printer.startPage();
						y = top;
					}
					gc.drawString(rest.substring(0, end), left, y, true);
					y += lineHeight;
					rest = rest.substring(end);
				}
				while (!rest.isEmpty());
			}
			printer.endPage();
			printer.endJob();
			gc.dispose();
		}
		finally
		{
			// Runs even when the job fails to start.
			printer.dispose();
		}
	}
}
