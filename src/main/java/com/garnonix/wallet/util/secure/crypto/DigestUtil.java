/*
 * Hashes a string's UTF-8 bytes with a MessageDigest and returns lower-case hex. If the algorithm
 * or the charset is unavailable, it prints the stack trace and returns null.
 */
package com.garnonix.wallet.util.secure.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * digest
 */
public class DigestUtil {

    public static String digest2(String msg) {
        byte[] hashBytes = null;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            // A null msg throws NullPointerException here, and neither catch handles it.
            hashBytes = md.digest(msg.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return toHex(hashBytes);
    }

    private static String toHex(byte[] bytes) {
        final StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (final byte aByte : bytes) {
            // Values below 0x10 get a leading zero so that each byte gives exactly two digits;
            // 0x0a becomes "0a".
            if ((aByte & 0xFF) < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(aByte & 0xFF));
        }
        return sb.toString();
    }

}
