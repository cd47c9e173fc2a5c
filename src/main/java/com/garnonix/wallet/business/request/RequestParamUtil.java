/*
 * Builds the shared parameter maps every request starts from, signs them and encrypts passwords.
 * buildBaseParams supplies the device fields, buildTimestampParams adds an offset-adjusted
 * timestamp, and buildTokenParams adds the login token. Callers add their own keys and then call
 * withSign last, which stamps the signature and wraps the map for posting.
 */
package com.garnonix.wallet.business.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garnonix.wallet.sdk.device.DeviceFingerprint;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.LogUtils;
import com.garnonix.wallet.util.secure.crypto.AesStringUtil;
import com.garnonix.wallet.util.secure.crypto.AesUtil;
import com.garnonix.wallet.util.secure.signature.SignatureUtil;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class RequestParamUtil {

    public static RequestParams withSign(Map map) {
        // A map that already has sign keeps it, so calling withSign a second time does not re-sign
        // keys added since.
        if (!map.containsKey("sign")) {
            String sign = SignatureUtil.sign(map, decodeLiteral("cGFuY2hhbi1zaGFua2VwaG9uZSQhI0BkPyYl"));
            map.put("sign", sign);
        }
        RequestParams requestParams = new RequestParams(map);

        return requestParams;
    }

    public static String encryptPassword(String tradePwd) {
        String result = null;

        try {
            // Returns the AES result as hex. If encryption throws, the error is logged and null is
            // returned.
            result = AesUtil.encryptToHex(tradePwd, decodeLiteral("ZmluYWNlLXBvcnRhbCZ0ZXN0JV4m"));
        } catch (Exception e) {
            LogUtils.error("RequestParamsUtil", "encrypt password error:" + e.getMessage());
        }

        return result;
    }

    private static String decodeLiteral(String value) {
        String result = "";
        try {
            // Decodes the Base64 text to bytes and reads them as ASCII; on an encoding failure the
            // empty default is returned.
            result = new String(AesStringUtil.fromBase64(value), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String createTimestamp(Context context) {
        String timestamp = "";
        // A null context yields an empty timestamp rather than failing.
        if (context != null) {
            // With no stored offset the default 0 applies and local time is sent. With an offset
            // of 1500, a local 1700000000000 becomes "1700000001500".
            long timeDiff = AppPreferences.getTimeDiff(context, 0L);
            Calendar calendar = Calendar.getInstance();
            timestamp = String.valueOf(timeDiff + calendar.getTimeInMillis());
        }
        return timestamp;
    }

    public static Map buildTimestampParams(Context context) {
        Map requestParams = RequestParamUtil.buildBaseParams(context);

        String curTimestamp = createTimestamp(context);
        requestParams.put("timestamp", curTimestamp);

        return requestParams;
    }

    public static Map buildTokenParams(Context context) {
        Map requestParams = RequestParamUtil.buildTimestampParams(context);
        requestParams.put("token", AppPreferences.getToken(context));
        return requestParams;
    }

    public static Map buildBaseParams(Context context) {
        String udid = DeviceFingerprint.getInstance().getFingerprint(context);
        String sysUID = "01";
        String source = "9";
        Map params = new HashMap<String, String>();
        params.put("sysUID", sysUID);
        params.put("udid", udid);
        params.put("source", source);
        return params;
    }
}
