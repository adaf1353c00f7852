package com.selvevio.applicationLogic;

import com.selvevio.log.NmpLogManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of user data kept in the database (login, name, password, e-mail); the result is
 * Base64 text.
 */
public class AESUtil {

	private static final String PASSPHRASE = "<AES_PASSPHRASE>";

	private static SecretKeySpec key() throws Exception {
		return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(PASSPHRASE.getBytes(StandardCharsets.UTF_8)), "AES");
	}

	/**
	 * Returns the encrypted text, or null if it can't be encrypted.
	 */
	public static String encrypt(String str) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key());
			return Base64.getEncoder().encodeToString(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	/**
	 * Returns the decrypted text, or null if the text is no text encrypted here (e.g. stored before
	 * encryption was used).
	 */
	public static String decrypt(String str) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key());
			return new String(cipher.doFinal(Base64.getDecoder().decode(str)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
