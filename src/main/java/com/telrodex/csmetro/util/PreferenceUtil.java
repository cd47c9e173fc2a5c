/*
 * Static helpers over one private SharedPreferences file, plus named accessors for the saved
 * account, password, update-reminder choice, per-page guide flags and third-party login keys.
 * Every write uses apply: it reaches disk asynchronously but is visible at once to later reads in
 * this process. clearUserInfo is the logout path and removes the account, the password and all
 * third-party keys.
 */
package com.telrodex.csmetro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用偏好存取（SharedPreferences）。字符串读取缺省返回 ""，每个键只存一种类型。
 */
public class PreferenceUtil {

    private static final String NAME = "csmetro_prefs";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_NOT_REMIND_UPDATE = "not_remind_update";
    private static final String KEY_NOT_REMIND_VERSION = "not_remind_version";
    /** 第三方登录保存的信息 */
    private static final String[] THIRD_LOGIN_KEYS = {"THIRD_LOGIN_STATUE", "THIRD_LOGIN_UID",
            "THIRD_LOGIN_NICKNAME", "THIRD_LOGIN_GENDER", "THIRD_LOGIN_ICONURL", "THIRD_LOGIN_UIDTYPE"};

    private static SharedPreferences prefs(Context context) {
        // Using the application context means any Context, activity or service, reaches the same
        // file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0, so a stored 0 and no value look alike.
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static String getAccount(Context context) {
        return getString(context, KEY_ACCOUNT);
    }

    public static void saveAccount(Context context, String account) {
        putString(context, KEY_ACCOUNT, account);
    }

    public static void clearAccount(Context context) {
        remove(context, KEY_ACCOUNT);
    }

    /** 保存的是已编码的登录密码 */
    public static String getPassword(Context context) {
        return getString(context, KEY_PASSWORD);
    }

    public static void savePassword(Context context, String password) {
        putString(context, KEY_PASSWORD, password);
    }

    public static void clearPassword(Context context) {
        remove(context, KEY_PASSWORD);
    }

    /** 清除第三方登录信息 */
    public static void clearLoginInfo(Context context) {
        // All six removals share one editor and one apply, so they are committed together.
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : THIRD_LOGIN_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** 清除账号、密码和第三方登录信息（登出） */
    public static void clearUserInfo(Context context) {
        // Three separate applies, one per key group.
        clearAccount(context);
        clearPassword(context);
        clearLoginInfo(context);
    }

    public static boolean isNotRemindUpdate(Context context) {
        // Defaults to false, so reminders show until turned off.
        return prefs(context).getBoolean(KEY_NOT_REMIND_UPDATE, false);
    }

    public static void setNotRemindUpdate(Context context, boolean notRemind) {
        putBoolean(context, KEY_NOT_REMIND_UPDATE, notRemind);
    }

    public static String getNotRemindVersion(Context context) {
        return getString(context, KEY_NOT_REMIND_VERSION);
    }

    public static void setNotRemindVersion(Context context, String version) {
        putString(context, KEY_NOT_REMIND_VERSION, version);
    }

    public static boolean shouldShowGuide(Context context, String page) {
        // The key is "guide_" plus the page name, so page "home" is tracked under guide_home; an
        // unmarked page returns true.
        return !prefs(context).getBoolean("guide_" + page, false);
    }

    public static void markGuideShown(Context context, String page) {
        // Once marked, shouldShowGuide returns false for that page until the key is removed.
        putBoolean(context, "guide_" + page, true);
    }
}
