package com.selvevio.client_server.client;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.beans.ServerConfiguration;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;

import java.net.InetAddress;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The NMP client's login at its start: login and password are checked by the NMP server (ServerConfiguration bean),
 * which registers the client; the accepted user goes to ClientLoginManager. A refused login asks again.
 */
public class ClientLoginWindow
{
	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * Asks until the server accepts a login; false if the user gave up.
	 */
	public boolean open()
	{
		Display display = GuiDisplay.getDisplayInstance();
		while (true)
		{
			String[] credentials = ask(display);
			if (credentials == null)
				return false;
			ServerConfiguration configuration = ClientCommands.getClientCommands().getRemoteConfiguration();
			if (configuration == null)
			{
				MsgBox.displayBox(null, SWT.ICON_WARNING | SWT.OK, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
				continue;
			}
			Users user = null;
			try
			{
				user = configuration.loginNmpClient(credentials[0], credentials[1], InetAddress.getLocalHost().getHostAddress());
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
			}
			if (user != null)
			{
				ClientLoginManager.getInstance().setUserObject(user);
				return true;
			}
			MsgBox.displayBox(null, SWT.ICON_ERROR | SWT.OK, al.bundle.getString("login.errorTitle"), al.bundle.getString("nmpClient.login.refused"));
		}
	}

	/** The login window; {login, password}, or null if closed. */
	private String[] ask(Display display)
	{
		final String[] credentials = new String[2];
		final boolean[] ok = new boolean[1];
		final Shell shell = new Shell(display, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(al.bundle.getString("nmpClient.login") + " - " + ClientCommands.getClientCommands().getNmps_ip_address());
		shell.setLayout(new GridLayout(2, false));

		new Label(shell, SWT.NONE).setText(al.bundle.getString("nmpClient.login.user"));
		final Text txtLogin = new Text(shell, SWT.BORDER);
		GridData gd = new GridData();
		gd.widthHint = 180;
		txtLogin.setLayoutData(gd);

		new Label(shell, SWT.NONE).setText(al.bundle.getString("login.password"));
		final Text txtPassword = new Text(shell, SWT.BORDER | SWT.PASSWORD);
		gd = new GridData();
		gd.widthHint = 180;
		txtPassword.setLayoutData(gd);

		Button btOk = new Button(shell, SWT.PUSH);
		btOk.setText("OK");
		btOk.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		btOk.addListener(SWT.Selection, e -> {
			credentials[0] = txtLogin.getText();
			credentials[1] = txtPassword.getText();
			ok[0] = true;
			shell.close();
		});
		Button btCancel = new Button(shell, SWT.PUSH);
		btCancel.setText("Cancel");
		btCancel.addListener(SWT.Selection, e -> shell.close());
		shell.setDefaultButton(btOk);

		shell.pack();
		shell.open();
		while (!shell.isDisposed())
		{
			if (!display.readAndDispatch())
				display.sleep();
		}
		return ok[0] ? credentials : null;
	}
}
