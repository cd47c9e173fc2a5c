/*
 * Names the Metro folder under the app's storage directory, which AppStateUtil.getStorageDir
 * creates if it is missing.
 */
package com.telrodex.framework.downloadlibrary;

import android.content.Context;

import com.telrodex.framework.util.AppStateUtil;

import java.io.File;

/**
 * 下载相关目录。
 */
public class DownloadConstants {

	/**
	 * 地铁图缓存目录：&lt;dir&gt;/&lt;cityCode&gt;/version、&lt;dir&gt;/&lt;cityCode&gt;.zip。
	 */
	public static File getMetroCacheDir(Context context) {
		return AppStateUtil.getStorageDir(context, "Metro");
	}
}
