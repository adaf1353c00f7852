package com.selvevio.client_server.client;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.beans.ServerConfiguration;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;
import com.selvevio.taskExecutorService.NmpThreadExecutorService;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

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
 * which registers the client (kept while it runs, logged out at its end); the accepted user goes to
 * ClientLoginManager. A refused login asks again.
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
				keepRegistered(configuration, user.getLogin());
				return true;
			}
			MsgBox.displayBox(null, SWT.ICON_ERROR | SWT.OK, al.bundle.getString("login.errorTitle"), al.bundle.getString("nmpClient.login.refused"));
		}
	}

	/**
	 * While the client runs it tells the server so every minute, well within the 5 minutes after which the server's
	 * UserManager drops an idle NMP client (and the devices list lock it holds); at its end it logs out.
	 */
	private void keepRegistered(final ServerConfiguration configuration, final String login)
	{
		NmpThreadExecutorService.getNmpThreadExecutorService().scheduleAtFixedRate(() -> {
			try
			{
				if (!configuration.setActiveNmpClientUser(login))
					NmpLogManager.getLogManager().getDebugLogger().warning("NMP client: " + login + " is no longer registered on the NMP server");
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
			}
		}, 60, 60, TimeUnit.SECONDS);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try
			{
				configuration.logoutNmpClient(login);
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
			}
		}, "NmpClientLogout"));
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
