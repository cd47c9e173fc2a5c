/*
 * Decrypts hex-encoded data with an RSA public key under PKCS#1 padding, and loads that key from
 * Base64 X.509 bytes. decrypt wraps hexToBytes and decryptBytes and swallows errors. decryptBytes
 * and loadPublicKey throw instead, so callers such as PayUtil decide how to handle failure.
 */
package com.garnonix.wallet.util.secure.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA related util
 * 
 */
public class RsaUtil {
	
	// Returns the input unchanged when decryption fails.
	public static String decrypt(String enData, PublicKey key) {
		try {
			final byte[] data = hexToBytes(enData);
			String deData = decryptBytes(data, key).trim();

			return deData;

		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		// Reached only through the catch, so a caller cannot tell a failed decryption from
		// plaintext that happens to equal the input.
		return enData;
	}

	public static String decryptBytes(byte[] data, PublicKey key)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// The PKCS#1 padding check rejects data not made with the matching private key, raising
		// BadPaddingException.
		return new String(cipher.doFinal(data), "UTF-8");
	}

	public static PublicKey loadPublicKey(String key)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		// The input must be Base64 of DER-encoded X.509 key bytes. Anything else fails in
		// generatePublic with InvalidKeySpecException.
		final byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
		final X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
		final KeyFactory factory = KeyFactory.getInstance("RSA");
		final PublicKey publicKey = factory.generatePublic(spec);
		return publicKey;
	}

	public static byte[] hexToBytes(String hex) {
		// Each pair of characters becomes one byte. length / 2 rounds down, so an odd trailing
		// character is ignored; "a1f" gives one byte.
		byte[] bts = new byte[hex.length() / 2];
		for (int i = 0; i < hex.length() / 2; i++) {
			// The value is the high digit times 16 plus the low digit. "ff" gives 15*16+15 = 255,
			// which the cast stores as -1. A non-hex character throws NumberFormatException.
			bts[i] = (byte) (0xff & (byte) ((Integer.parseInt(
					hex.substring(2 * i, 2 * i + 1), 0x10)) * 16 + (Integer
					.parseInt(hex.substring(2 * i + 1, 2 * i + 2), 0x10))));
		}
		Arrays.toString(bts);
		return bts;
	}
}
