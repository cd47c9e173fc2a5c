/*
 * Thin static wrappers over android.util.Log, one per level, that pass the tag through unchanged.
 */
package com.garnonix.wallet.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text null, so every wrapper still logs a
        // line.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
