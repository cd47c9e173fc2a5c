/*
 * Checks a signature by decrypting its hex form with an RSA public key and comparing the trimmed
 * plaintext with the expected text. RsaUtil does the hex decoding, key loading and decryption.
 */
package com.garnonix.wallet.util.secure.crypto;

import android.text.TextUtils;

import com.garnonix.wallet.util.LogUtils;

public class PayUtil {

    /**
     * Returns true only when both inputs are non-empty and the decrypted text equals text exactly.
     * A malformed key, bad hex or failed decryption is logged in the catch and gives false.
     */
    public static boolean verifySignature(String signData, String text, String publicKey) {
        boolean isVerified = false;
        LogUtils.error("PayUtil", "Sign data: " + signData);
        if (TextUtils.isEmpty(signData)) {
            LogUtils.warn("PayUtil", "Signature verification quit, because the sign data is empty");
            return false;
        }
        if (TextUtils.isEmpty(text)) {
            LogUtils.warn("PayUtil", "Signature verification quit, because the data to verified is empty");
            return false;
        }
        LogUtils.error("PayUtil", "Text to be verified: " + text);
        try {
            String srcText = RsaUtil.decryptBytes(RsaUtil.hexToBytes(signData),
                    RsaUtil.loadPublicKey(publicKey)).trim();
            LogUtils.error("PayUtil", "Source text:" + srcText);
            // Only the decrypted side is trimmed, so a text with leading or trailing spaces never
            // matches.
            if (srcText.equals(text)) {
                isVerified = true;
            }
        } catch (Exception e) {
            LogUtils.error("PayUtil", "Signature verified error: " + e.getMessage());
        }
        return isVerified;
    }
}
