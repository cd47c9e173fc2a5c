/*
 * Static lookups that read system services, package info and display metrics on every call;
 * nothing is cached. String results pass through nonNull. The telephony lookups catch
 * SecurityException, which the platform throws when the phone-state permission is missing.
 */
package com.telrodex.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telrodex.framework.app.MApplication;

/**
 * 设备与应用信息。取不到的值返回空串。
 */
public class AppInfo {

	public static String getVersionName(Context context) {
		try {
			// Any failure, including a missing package entry, yields the empty string.
			return nonNull(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getModelName() {
		return nonNull(Build.MODEL);
	}

	public static String getDeviceId() {
		// Uses the application instance, so it needs no context argument; it returns the empty
		// string before MApplication.onCreate has run.
		Context context = MApplication.getAppInstance();
		return context == null ? "" : nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public static String getImei(Context context) {
		try {
			return nonNull(telephony(context).getImei());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			return nonNull(telephony(context).getSubscriberId());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getIccid(Context context) {
		try {
			return nonNull(telephony(context).getSimSerialNumber());
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 安全元件 (SE) 标识；本机没有可读的 SE 时为空串。
	 */
	public static String getSeId(Context context) {
		return "";
	}

	public static boolean isStorageAvailable() {
		// MEDIA_MOUNTED means external storage is present with read and write access, so read-only
		// media count as unavailable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only a connected active network counts; one that is still connecting does not.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getScreenWidth(Context context) {
		// Pixels in the current configuration, so the value changes with orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}
}
