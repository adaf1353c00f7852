package com.selvevio.applicationLogic;

import com.selvevio.log.NmpLogManager;

import java.nio.charset.StandardCharsets;
import java.security.spec.KeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password based DES encryption of short texts (stored passwords, communities, timestamps); the result is Base64 text.
 */
public class DesEncrypter
{
	private static final byte[] SALT = {(byte)0xA9, (byte)0x9B, (byte)0xC8, (byte)0x32, (byte)0x56, (byte)0x35, (byte)0xE3, (byte)0x03};
	private static final int ITERATION_COUNT = 19;

	private Cipher ecipher;
	private Cipher dcipher;

	public DesEncrypter(String passPhrase)
	{
		try
		{
			KeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), SALT, ITERATION_COUNT);
			SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);
			PBEParameterSpec paramSpec = new PBEParameterSpec(SALT, ITERATION_COUNT);
			ecipher = Cipher.getInstance(key.getAlgorithm());
			dcipher = Cipher.getInstance(key.getAlgorithm());
			ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
			dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Returns the encrypted text, or null if it can't be encrypted.
	 */
	public String encrypt(String str)
	{
		try
		{
			return Base64.getEncoder().encodeToString(ecipher.doFinal(str.getBytes(StandardCharsets.UTF_8)));
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	/**
	 * Returns the decrypted text, or null if the text is no text encrypted with this pass phrase.
	 */
	public String decrypt(String str)
	{
		try
		{
			return new String(dcipher.doFinal(Base64.getDecoder().decode(str)), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}
}
