/*
 * Static helpers used across the app for input, hashing, formatting, files and process state. They
 * work only on their arguments and the given Context, except isFastDoubleClick, which keeps the
 * last click time in a static field under the class lock. Most failures come back as empty strings
 * or defaults rather than exceptions; encrypt, parseColor and unZip are the ones that throw.
 */
package com.telrodex.framework.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 应用状态、输入法、文件与金额格式等通用方法。
 */
public class AppStateUtil {

	/**
	 * Window, in milliseconds of the elapsed-realtime clock, within which a second click counts as
	 * a repeat.
	 */
	private static final int CLICK_INTERVAL = 500;

	/**
	 * Elapsed-realtime time of the previous click, shared by the whole process. It starts at 0,
	 * which means no click yet, so the first click is never fast.
	 */
	private static long lastClickTime;

	/** 用户界面对话框的占位类型 */
	public static class DialogHelper {
	}

	/**
	 * 两次点击间隔小于 500ms 时视为重复点击。
	 */
	public static synchronized boolean isFastDoubleClick() {
		// elapsedRealtime keeps counting during deep sleep and is not moved by wall-clock changes,
		// so a clock adjustment cannot make the interval negative.
		long now = SystemClock.elapsedRealtime();
		boolean fast = lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL;
		// Updated even for a fast click, so a rapid burst stays blocked. Clicks at 1000, 1300 and
		// 1700 ms give false, true, true, because each is measured from the one before.
		lastClickTime = now;
		return fast;
	}

	/**
	 * 登录密码的唯一编码方式：SHA-256 十六进制。
	 */
	public static String encrypt(String text) {
		try {
			// Wrapped in try because getInstance declares NoSuchAlgorithmException. A null text
			// also throws here and ends up as IllegalStateException.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// b & 0xff yields the byte as an int from 0 to 255, so %02x prints exactly two
				// lowercase digits, for example -1 gives ff and 10 gives 0a. The 32 digest bytes
				// give 64 characters.
				sb.append(String.format(Locale.US, "%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getChannelCode(Context context) {
		// The channel is the manifest meta-data entry under that key, so an absent entry gives an
		// empty string rather than null.
		return getMetaData(context, "UMENG_CHANNEL");
	}

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the application declares no meta-data at all, which is why it
			// is checked before the lookup.
			Bundle data = info.metaData;
			Object value = data == null ? null : data.get(key);
			// Non-string values come back through String.valueOf, so an integer entry 123 gives
			// "123". A missing key or bundle gives an empty string.
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A null view has no window token to pass, so the call is skipped. Flags 0 adds no extra
		// hide conditions.
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void setShowSoftInputOnFocus(EditText editText, boolean show) {
		// EditText.setShowSoftInputOnFocus is public from API level 21, so callers must run on
		// that level or above.
		editText.setShowSoftInputOnFocus(show);
	}

	/**
	 * 分转元，保留两位小数。
	 */
	public static String formatAmount(int cents) {
		// Dividing by 100.0 keeps the fraction: 1500 gives "15.00" and 5 gives "0.05", whereas
		// integer division by 100 would drop the cents.
		return formatMoney(cents / 100.0);
	}

	public static String formatMoney(double yuan) {
		// Locale.US pins the decimal point, so a device locale that uses a comma still yields
		// "3.00". The value is rounded half-up to two places.
		return String.format(Locale.US, "%.2f", yuan);
	}

	public static int parseColor(String color) {
		// Accepts "ff0000" as well as "#ff0000". Color.parseColor throws IllegalArgumentException
		// for text it cannot read, and a null color fails before that.
		return Color.parseColor(color.startsWith("#") ? color : "#" + color);
	}

	/**
	 * 读取整个文本文件；文件不存在或读取失败时返回空串。
	 */
	public static String readFile(String path) {
		try {
			// Read as UTF-8 and trimmed, so surrounding whitespace and newlines are dropped. A
			// missing file and an empty file both give "".
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
		} catch (Exception e) {
			return "";
		}
	}

	public static void deleteFile(String path) {
		new File(path).delete();
	}

	public static void deleteDir(File dir) {
		// listFiles is null for a plain file or an unreadable folder, so the same method also
		// removes single files.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		// Runs after the children because File.delete removes only empty directories.
		dir.delete();
	}

	/**
	 * 解压 zip 到目录 dir。
	 */
	public static void unZip(String zipPath, String dir) throws Exception {
		ZipFile zip = new ZipFile(zipPath);
		try {
			// The canonical root gets a trailing separator, so a sibling folder such as out2 next
			// to out cannot pass the prefix test below.
			String root = new File(dir).getCanonicalPath() + File.separator;
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(dir, entry.getName());
				// An entry name such as ../x resolves outside root and stops the extraction with
				// IOException. Files written before that entry stay on disk.
				if (!target.getCanonicalPath().startsWith(root)) {
					throw new IOException("Entry outside the target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Parents are created here as well, because an archive may list a file without its
				// directory entry, or before it.
				target.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buf = new byte[8192];
					int n;
					// read returns -1 at the end of the entry; until then the loop copies chunks
					// of up to 8 KB.
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
					out.close();
				}
			}
		} finally {
			zip.close();
		}
	}

	public static File getStorageDir(Context context, String name) {
		// getExternalFilesDir gives null when shared storage is not available, and the internal
		// files folder is used instead.
		File root = context.getExternalFilesDir(null);
		File dir = new File(root != null ? root : context.getFilesDir(), name);
		// The mkdirs result is not used, so a folder that already exists is returned as it is.
		dir.mkdirs();
		return dir;
	}

	/**
	 * 本应用进程不在前台时返回 true。
	 */
	public static boolean isRunningInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningAppProcesses can return null, which is treated like not finding the process.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only the process named after the package is checked, so other processes of the
				// app do not count.
				if (process.processName.equals(context.getPackageName())) {
					// Any importance other than FOREGROUND, including VISIBLE, is reported as
					// background.
					return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		// Having no process list, or no matching process, also reports background.
		return true;
	}
}
