/*
 * Creates MessageDigest instances and hashes byte arrays. digestDecoded hashes a string by passing
 * its decodeHex bytes to digest3.
 */
package com.garnonix.wallet.util.secure.signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.StringUtils;

public class MessageDigestUtil {

    private static MessageDigest defaultDigest() {
        // A new instance is made on each call, so no digest state carries over between calls or
        // threads.
        return getDigest("");
    }

    static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked with only its message, so callers need
            // no throws clause.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digest3(byte[] msg) {
        return defaultDigest().digest(msg);
    }

    public static byte[] digestDecoded(String msg) {
        return digest3(decodeHex(msg));
    }

    private static byte[] decodeHex(String msgHex) {
        // Returns the string's UTF-8 bytes as they are, with no hex parsing: "ab" gives the two
        // bytes 0x61 0x62.
        return StringUtils.getBytesUtf8(msgHex);
    }
}
