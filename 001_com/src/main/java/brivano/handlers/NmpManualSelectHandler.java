/*
 * Opens the language's user manual PDF, SBM or NMP edition per the release info, in the desktop's
 * default viewer, and shows an error box when the file is missing, the desktop is unsupported or
 * opening throws.
 */
package brivano.handlers;

import com.selvevio.ReleaseInfo;
import com.selvevio.gui.MsgBox;

import java.awt.Desktop;
import java.io.File;

import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

import resources.Localization;

public class NmpManualSelectHandler {
	

	@Execute
	public void openManual(@Named("language") String language, Shell shell) {
		boolean isSBM = ReleaseInfo.getReleaseInfo().isSBM();
		
		try {

			// Relative to the working directory; language "de" on a non-SBM release gives
			// manuals/User_Manual_NMP_DE.pdf.
			File manualFile = new File("manuals/User_Manual_" + (isSBM ? "SBM" : "NMP") +"_" + language.toUpperCase() + ".pdf");
			
			if (manualFile.exists()) {
				if (Desktop.isDesktopSupported()) {
					Desktop.getDesktop().open(manualFile);
				} else {
					MsgBox.displayBox(shell, SWT.ICON_ERROR, isSBM ? "SBM" : "NMP", Localization.NmpManualSelectHandler_7+"\n"+Localization.NmpManualSelectHandler_9+" ("+manualFile.getAbsolutePath()+")");
				}
			} else {
				MsgBox.displayBox(shell, SWT.ICON_ERROR, isSBM ? "SBM" : "NMP", Localization.NmpManualSelectHandler_14);
			}
			
			
		} catch (Exception e) {
			String dirSeparator = System.getProperty("file.separator");
			// An empty path resolves to the working directory, so the message shows the absolute
			// location of the file looked for.
			File manualFile = new File("");
			String filePath = manualFile.getAbsolutePath() + dirSeparator + "manuals" + dirSeparator + "User_Manual_"+(isSBM ? "SBM" : "NMP")+"_"
					+ language.toUpperCase() + ".pdf";
			
			MsgBox.displayBox(shell, SWT.ICON_ERROR, isSBM ? "SBM" : "NMP", Localization.NmpManualSelectHandler_25+"\n"+Localization.NmpManualSelectHandler_27+"("+filePath+")");
		}
	}
}
