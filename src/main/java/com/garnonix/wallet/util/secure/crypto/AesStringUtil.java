/*
 * Encrypts and decrypts strings with AES using a raw key byte array, and carries the ciphertext as
 * Base64 text with no padding or line breaks. It can also make random AES keys or derive keys from
 * a password. encryptString turns UTF-8 text into cipher bytes and then into Base64, and
 * decryptString reverses both steps. Both sides must therefore use the same key bytes and the same
 * Base64 flags, which toBase64 and fromBase64 share. Neither string method throws: any failure is
 * logged and the method returns null.
 */
package com.garnonix.wallet.util.secure.crypto;

import android.util.Base64;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import com.garnonix.wallet.util.LogUtils;

public class AesStringUtil {


    /**
     * For non-empty input, a key of the wrong length, bad Base64 or a ciphertext made with other
     * key bytes all end in the catch below, so callers must treat a null result as failure.
     */
    public static String decryptString(final String encrypted, final byte[] keyBytes) {
        if (encrypted == null || encrypted.length() == 0) {
            return encrypted;
        }

        String cleartextString = null;

        try {
            final Cipher aesCipher = Cipher.getInstance("AES");
            final Key key = new SecretKeySpec(keyBytes, "AES");
            aesCipher.init(Cipher.DECRYPT_MODE, key);
            final byte[] cleartext = aesCipher.doFinal(fromBase64(encrypted));
            // Decoding as UTF-8 matches the getBytes("UTF-8") in encryptString, so multi-byte
            // characters survive the round trip.
            cleartextString = new String(cleartext, "UTF-8");
        } catch (final Exception e) {
            LogUtils.warn(AesStringUtil.class.getName(), "decrypt", e);
        }

        return cleartextString;
    }


    /**
     * Null and empty input pass through unchanged, so an empty string round-trips as empty rather
     * than as a cipher block.
     */
    public static String encryptString(final String cleartext, final byte[] keyBytes) {
        if (cleartext == null || cleartext.length() == 0) {
            return cleartext;
        }

        String encrypted = null;

        try {
            final Cipher aesCipher = Cipher.getInstance("AES");
            final Key key = new SecretKeySpec(keyBytes, "AES");
            aesCipher.init(Cipher.ENCRYPT_MODE, key);
            final byte[] ciphertext = aesCipher.doFinal(cleartext.getBytes("UTF-8"));
            encrypted = toBase64(ciphertext);
        } catch (final Exception e) {
            LogUtils.warn(AesStringUtil.class.getName(), "encrypt", e);
        }

        return encrypted;
    }

    public static SecretKey generateAesKey() throws NoSuchAlgorithmException {
        final SecureRandom random = new SecureRandom();

        final KeyGenerator generator = KeyGenerator.getInstance("AES");
        // Key sizes are tried from largest to smallest, and each size the provider rejects falls
        // through to the next one. If 128 bits is also rejected, that exception propagates from
        // the inner catch.
        try {
            // Try to use 256 bit keys
            generator.init(256, random);
        } catch (final Exception e) {
            try {
                // Try using 192 bit keys
                generator.init(192, random);
            } catch (final Exception e2) {
                // Default to 128 bit keys
                generator.init(128, random);
            }
        }

        return generator.generateKey();
    }

    /**
     * The password and salt go into a PBEKeySpec that asks for 1000 iterations and 256 bits of
     * output. Whether these parameters are accepted depends on the algorithm string passed to
     * getInstance.
     */
    public static SecretKey deriveKey(char[] password, byte[] roundSalt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        final SecretKeyFactory factory = SecretKeyFactory.getInstance("");
        final int ITERATION_COUNT = 1000;
        final int KEY_LENGTH = 256;
        final KeySpec keySpec = new PBEKeySpec(password, roundSalt, ITERATION_COUNT, KEY_LENGTH);
        final SecretKey key = factory.generateSecret(keySpec);
        return key;
    }

    public static String toBase64(byte[] bytes) {
        // NO_PADDING drops the trailing '=' characters, so fromBase64 must pass the same flags to
        // read the text back.
        return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static byte[] fromBase64(String base64) {
        return Base64.decode(base64, Base64.NO_PADDING | Base64.NO_WRAP);
    }

}
