/*
 * Builds a signature from a parameter map. It writes the pairs that have non-empty values, sorted,
 * as "name=value&", appends "key=<key>", hashes the result with MessageDigestUtil.digestDecoded
 * and returns the digest as lower-case hex.
 */
package com.garnonix.wallet.util.secure.signature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.codec.binary.Hex;

import com.garnonix.wallet.util.LogUtils;

public class SignatureUtil {

    public static String sign(Map map, String key) {
        // 自然排序
        Map treeMap = new TreeMap();

        if (map != null) {
            treeMap.putAll(map);
        }

        List paras = new ArrayList();
        if (map != null) {
            Set<Map.Entry<String, String>> entrySet = treeMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // Pairs with empty values are skipped: {b=2, a=1, c=""} gives "a=1&b=2&".
                if (entry.getValue() == null || entry.getValue().length() == 0) {
                    continue;
                }
                SignatureParam dat1 = new SignatureParam();
                dat1.setName(entry.getKey());
                dat1.setValue(entry.getValue());
                paras.add(dat1);
            }
        }
        // The TreeMap has already ordered the unique names, so sorting by name and then value
        // keeps the same order.
        Collections.sort(paras);
        final StringBuilder sb = new StringBuilder();
        for (Object para : paras) {
            final SignatureParam param = (SignatureParam) para;
            sb.append(param.getName() + "=" + param.getValue() + "&");
        }

        // the signing key is kept out of the log
        final String unkeyedText = sb.toString();
        // The key follows the trailing '&', as in "a=1&b=2&key=k". A null or empty map gives just
        // "key=k".
        sb.append("key=" + key);

        LogUtils.debug("SignatureUtil", "To sign: " + unkeyedText + "key=***");

        final byte[] digest = MessageDigestUtil.digestDecoded(sb.toString());

        // Hex.encodeHex produces lower-case hex characters, two per digest byte.
        return new String(Hex.encodeHex(digest));
    }



}
