/*
 * Encrypts UTF-8 text with AES in ECB mode with PKCS5 padding and renders the cipher bytes as
 * upper-case hex. encryptToHex chains encrypt and toHex. encrypt gets its key from toKeySpec, so a
 * key string of any length yields a 16-byte AES key. There is no IV, so the same text and key
 * always give the same output.
 */
package com.garnonix.wallet.util.secure.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * AES 加密工具类
 * 
 */
public class AesUtil {

	public static String toHex(byte[] buf) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			// Masking with 0xFF maps a negative byte into 0..255, so (byte)-1 gives "ff" and not
			// "ffffffff". A single digit such as "a" is padded to "0a", so each byte takes two
			// characters.
			String tmp = Integer.toHexString(buf[i] & 0xFF);
			if (tmp.length() == 1) {
				tmp = "0" + tmp;
			}
			result.append(tmp.toUpperCase());
		}
		return result.toString();
	}

	/**
	 * The UTF-8 bytes of the key are zero-padded or truncated to 16 bytes.
	 */
	private static SecretKeySpec toKeySpec(String key)
			throws UnsupportedEncodingException {
		byte[] bkey = new byte[16];

		Arrays.fill(bkey, (byte)0);
		// For example, the key "abc" fills the first 3 bytes and leaves 13 zeros. A key whose
		// UTF-8 form is longer than 16 bytes keeps only its first 16.
		final byte[] array = key.getBytes("UTF-8");
		System.arraycopy(array, 0, bkey, 0,
				array.length < bkey.length ? array.length : bkey.length);
		SecretKeySpec skeySpec = new SecretKeySpec(bkey, "AES");
		return skeySpec;
	}

	public static byte[] encrypt(final String source, final String key)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		SecretKeySpec skeySpec = toKeySpec(key);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		// PKCS5 padding rounds the output up to the next multiple of 16: 5 input bytes give 16,
		// and exactly 16 give 32.
		return cipher.doFinal(source.getBytes("UTF-8"));
	}

	public static String encryptToHex(final String source, final String key)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		return toHex(encrypt(source, key));
	}
}
