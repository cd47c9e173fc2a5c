/*
 * Static getters and setters over one private SharedPreferences file. Session values such as the
 * token, user id and server time difference use fixed keys. Per-user flags and ids build the key
 * from a prefix, an underscore and the account or user id the caller gives, so each user keeps a
 * separate value for the same flag. Every call looks the file up again through the context, and
 * every write goes through apply.
 */
package com.garnonix.wallet.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 钱包本地存储。Per-account values are stored under "key_account".
 */
public class AppPreferences {
    /**
     * Name of the preferences file; renaming it would leave earlier values unread.
     */
    private static final String NAME = "garnonix_wallet";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // An absent key gives null.
        return prefs(context).getString(key, null);
    }

    private static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but the next read in this process sees the new
        // value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    private static boolean getBoolean(Context context, String key) {
        // An absent flag reads as false, so an unknown account looks like one with nothing set.
        return prefs(context).getBoolean(key, false);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getToken(Context context) {
        return getString(context, "token");
    }

    public static void saveToken(Context context, String token) {
        putString(context, "token", token);
    }

    public static long getTimeDiff(Context context, long defValue) {
        // defValue comes back until a time difference has been saved.
        return prefs(context).getLong("timeDiff", defValue);
    }

    public static void saveTimeDiff(Context context, long timeDiff) {
        prefs(context).edit().putLong("timeDiff", timeDiff).apply();
    }

    public static String getUserId(Context context) {
        return getString(context, "userId");
    }

    public static void saveUserId(Context context, String userId) {
        putString(context, "userId", userId);
    }

    public static String getAccountName(Context context) {
        return getString(context, "accountName");
    }

    public static void saveAccountName(Context context, String accountName) {
        putString(context, "accountName", accountName);
    }

    public static String getRealName(Context context) {
        return getString(context, "realName");
    }

    public static void saveRealName(Context context, String realName) {
        putString(context, "realName", realName);
    }

    public static String getBindFlag(Context context, String account) {
        // Account abc reads key bindFlag_abc; a null account becomes bindFlag_null through string
        // concatenation.
        return getString(context, "bindFlag_" + account);
    }

    public static void saveBindFlag(Context context, String bindFlag, String account) {
        // The value comes before the account in the arguments, the reverse of their order in the
        // key.
        putString(context, "bindFlag_" + account, bindFlag);
    }

    public static boolean isSettedTradePwd(Context context, String account) {
        return getBoolean(context, "tradePwd_" + account);
    }

    public static void saveSettedTradePwd(Context context, boolean setted, String account) {
        putBoolean(context, "tradePwd_" + account, setted);
    }

    public static boolean isQuestionSetted(Context context, String account) {
        return getBoolean(context, "question_" + account);
    }

    public static void saveQuestionSetted(Context context, boolean setted, String account) {
        putBoolean(context, "question_" + account, setted);
    }

    public static boolean isWalletOpened(Context context, String account) {
        return getBoolean(context, "walletOpened_" + account);
    }

    public static void saveWalletOpened(Context context, boolean opened, String account) {
        putBoolean(context, "walletOpened_" + account, opened);
    }

    public static String getAuthCertId(Context context, String account) {
        return getString(context, "authCertId_" + account);
    }

    public static void saveAuthCertId(Context context, String authCertId, String account) {
        putString(context, "authCertId_" + account, authCertId);
    }

    public static String getBankCardId(Context context, String userId) {
        // These entries are keyed by user id rather than account, so callers must pass the
        // matching id to read back what was saved.
        return getString(context, "bankCardId_" + userId);
    }

    public static void saveBankCardId(Context context, String bankCardId, String userId) {
        putString(context, "bankCardId_" + userId, bankCardId);
    }

    public static String getPayStatus(Context context, String userId) {
        return getString(context, "payStatus_" + userId);
    }

    public static void setPayStatus(Context context, String payStatus, String userId) {
        putString(context, "payStatus_" + userId, payStatus);
    }

    public static void setBankCardBound(Context context, boolean bound, String userId) {
        putBoolean(context, "bankCardBound_" + userId, bound);
    }

    public static void setCertificateNo(Context context, String certificateNo, String userId) {
        putString(context, "certificateNo_" + userId, certificateNo);
    }
}
