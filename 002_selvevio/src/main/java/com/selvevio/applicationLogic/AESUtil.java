package com.selvevio.applicationLogic;

import com.selvevio.log.NmpLogManager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of user data kept in the database (login, name, password, e-mail); the result is
 * Base64 text of a random IV and the AES/GCM text, so equal values are stored differently. Values
 * stored earlier with AES/ECB are still read.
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
			byte[] iv = new byte[12];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
			byte[] data = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + data.length).put(iv).put(data).array());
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
			byte[] data = Base64.getDecoder().decode(str);
			try {
				Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
				cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, 12));
				return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
			} catch (Exception e) {
				// stored with AES/ECB, without an IV
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, key());
				return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			return null;
		}
	}
}
