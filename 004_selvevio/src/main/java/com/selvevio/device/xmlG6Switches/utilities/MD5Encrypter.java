package com.selvevio.device.xmlG6Switches.utilities;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.Md5Crypt;

/**
 * MD5 based crypt of the switch passwords ("$1$salt$hash").
 */
public class MD5Encrypter {

	public String md5CryptWithSalt(String password, String salt) {
		return Md5Crypt.md5Crypt(password.getBytes(StandardCharsets.UTF_8), "$1$" + salt);
	}
}
