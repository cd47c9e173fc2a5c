/*
 * Static wrapper over the Umeng MobclickAgent for page statistics: activities report resume and
 * pause through it. The page start and end overloads that take a Context delegate to the
 * single-argument forms, so both call styles reach the same handler.
 */
package com.telrodex.csmetro.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计（友盟）。
 */
public class StatisticsHelper {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onPageStart(Context context, String page) {
        onPageStart(page);
    }

    public static void onPageEnd(Context context, String page) {
        onPageEnd(page);
    }
}
