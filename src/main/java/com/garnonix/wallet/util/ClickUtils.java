/*
 * A single static time is shared by every caller, so clicks on different buttons throttle each
 * other.
 */
package com.garnonix.wallet.util;

import android.os.SystemClock;

/**
 * 防止按钮重复点击
 */
public class ClickUtils {
    private static long lastClickTime;

    /** True when called again within 800 ms of the previous accepted click. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 800) {
            return true;
        }
        // Rejected taps leave lastClickTime alone. Taps at 1000, 1500 and 1900 ms give false,
        // true, false.
        lastClickTime = now;
        return false;
    }
}
