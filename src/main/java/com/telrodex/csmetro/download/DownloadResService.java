/*
 * Holds one process-wide set of cancelled resource ids, shared across threads through a
 * synchronized set.
 */
package com.telrodex.csmetro.download;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 资源下载的取消登记：cancelDownload记下资源id，下载线程通过isCancelled查询并中止。
 */
public class DownloadResService {

	private static final Set<String> cancelled = Collections.synchronizedSet(new HashSet<String>());

	public static void cancelDownload(Context context, String resourceId) {
		cancelled.add(resourceId);
	}

	/** 查询并清除取消标记。 */
	public static boolean isCancelled(String resourceId) {
		// Only the first check after a cancel returns true, because the check also removes the id.
		return cancelled.remove(resourceId);
	}
}
