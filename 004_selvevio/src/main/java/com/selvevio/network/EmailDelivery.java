package com.selvevio.network;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.userManager.UserManager;
import com.selvevio.log.NmpLogManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

/**
 * Sends the e-mail notifications over SMTP with the settings of the application (of the server in server mode):
 * smtpAddr, smtpPort, smtpEncrypt (0 none, 1 SSL, 2 STARTTLS), smtpAuthReq, smtpUser, smtpPass, the sender smtpMail and
 * the recipients smtpRec1..3 (and, on the server, the users' e-mail addresses).
 */
public class EmailDelivery
{
	private static EmailDelivery emailDelivery = null;

	private Session session = null;
	private String sender = null;
	private final ArrayList<String> recipients = new ArrayList<String>();

	/**
	 * The e-mail delivery; renew gives a new one.
	 */
	public static synchronized EmailDelivery getEmailDelivery(boolean renew)
	{
		if (emailDelivery == null || renew) emailDelivery = new EmailDelivery();
		return emailDelivery;
	}

	private String setting(String key)
	{
		if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
		{
			return ServerSettings.getServerSettingsInstance().getConfiguration().getProperty(key, "");
		}
		Map<String, String> config = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData();
		return config.get(key) == null ? "" : config.get(key);
	}

	/**
	 * Takes the current SMTP settings.
	 */
	public synchronized void setupEmailDelivery()
	{
		Properties props = new Properties();
		props.put("mail.smtp.host", setting("smtpAddr"));
		props.put("mail.smtp.port", setting("smtpPort").isEmpty() ? "25" : setting("smtpPort"));
		props.put("mail.smtp.connectiontimeout", "10000");
		props.put("mail.smtp.timeout", "10000");
		if ("1".equals(setting("smtpEncrypt"))) props.put("mail.smtp.ssl.enable", "true");
		if ("2".equals(setting("smtpEncrypt"))) props.put("mail.smtp.starttls.enable", "true");
		final boolean auth = "1".equals(setting("smtpAuthReq"));
		props.put("mail.smtp.auth", String.valueOf(auth));
		final String user = setting("smtpUser");
		final String pass = setting("smtpPass");
		session = Session.getInstance(props, auth ? new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication()
			{
				return new PasswordAuthentication(user, pass);
			}
		} : null);
		sender = setting("smtpMail");
		recipients.clear();
		for (String key : new String[] {"smtpRec1", "smtpRec2", "smtpRec3"})
		{
			if (!setting(key).trim().isEmpty()) recipients.add(setting(key).trim());
		}
		// the server also mails its users that have an e-mail address
		if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
		{
			for (String address : UserManager.getUserManager().getUserEmailRecipients().split(","))
			{
				if (!address.isEmpty() && !recipients.contains(address)) recipients.add(address);
			}
		}
	}

	/**
	 * Sends the message to the recipients; returns null when it was sent, else the reason.
	 */
	public synchronized String sendMessageNow(String subject, String text)
	{
		if (session == null) setupEmailDelivery();
		if (recipients.isEmpty()) return "No recipient";
		try
		{
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(sender));
			for (String recipient : recipients)
			{
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
			}
			message.setSubject(subject, "UTF-8");
			message.setText(text, "UTF-8");
			Transport.send(message);
			return null;
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return e.getMessage() == null ? e.toString() : e.getMessage();
		}
	}
}
