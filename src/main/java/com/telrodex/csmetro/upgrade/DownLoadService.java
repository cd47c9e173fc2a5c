/*
 * Bound service that downloads a URL on a new thread per startDownLoad call. It reports start,
 * progress, finish or failure to one registered callback on the main thread. Every report goes
 * through post, which maps 102 to start, 100 to progress, 101 to finished and anything else, 103
 * here, to error. Bytes go to a .part file that is renamed when complete, and a finished APK's
 * package name is broadcast locally.
 */
package com.telrodex.csmetro.upgrade;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.telrodex.framework.download.DownloadInfo;
import com.telrodex.framework.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务：在后台线程把DownloadInfo的地址下载到文件，进度在主线程回调。下载的id即下载地址。
 */
public class DownLoadService extends Service {

	private static final String TAG = "DownLoadService";

	public interface DownLoadCallback {
		void onDownLoadStart(String id);

		void onDownLoadProgress(String id, int current, int total);

		void onDownLoadError(String id);

		void onDownLoadFinished(String id, String fileName);
	}

	public class DownLoadBinder extends Binder {
		public void registerCallback(DownLoadCallback cb, DownloadInfo info) {
			// Registering replaces the previous callback; only one listener is kept.
			callback = cb;
		}

		public void startDownLoad(DownloadInfo info) {
			new Thread(new DownLoadTask(info)).start();
		}
	}

	private final DownLoadBinder binder = new DownLoadBinder();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Written by registerCallback and read when each posted event runs; volatile makes the latest
	 * value visible across threads.
	 */
	private volatile DownLoadCallback callback;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private void post(final int state, final String id, final int current, final int total, final String file) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The callback is read at delivery, not at post time. Events go to whichever
				// callback is registered when they run, and are dropped if none is.
				DownLoadCallback cb = callback;
				if (cb == null) {
					return;
				}
				switch (state) {
					case 102:
						cb.onDownLoadStart(id);
						break;
					case 100:
						cb.onDownLoadProgress(id, current, total);
						break;
					case 101:
						cb.onDownLoadFinished(id, file);
						break;
					default:
						cb.onDownLoadError(id);
						break;
				}
			}
		});
	}

	private class DownLoadTask implements Runnable {
		final DownloadInfo info;

		DownLoadTask(DownloadInfo info) {
			this.info = info;
		}

		@Override
		public void run() {
			String id = info.getDownloadUrl();
			post(102, id, 0, 0, null);
			HttpURLConnection conn = null;
			try {
				File dir = new File(getFilesDir(), "download");
				dir.mkdirs();
				// The name is the last segment of the URL path, without the query; a path
				// /app/v2.apk saves as v2.apk. A path ending in '/' gives an empty name, which
				// falls back to download.apk.
				String path = new URL(id).getPath();
				String name = path.substring(path.lastIndexOf('/') + 1);
				File done = new File(dir, name.isEmpty() ? "download.apk" : name);
				// Writing to name.part keeps a half-written file from carrying the final name.
				File file = new File(dir, done.getName() + ".part");
				conn = (HttpURLConnection) new URL(id).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				// getResponseCode sends the request; any non-2xx status becomes an exception and
				// so an error report.
				if (conn.getResponseCode() / 100 != 2) {
					throw new java.io.IOException("HTTP " + conn.getResponseCode());
				}
				// -1 when the server sends no length. Percent then stays 0, so only the first
				// chunk posts a progress event.
				int total = conn.getContentLength();
				int current = 0;
				int lastPercent = -1;
				byte[] buffer = new byte[8192];
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						current += n;
						int percent = total > 0 ? (int) (current * 100L / total) : 0;
						// Posting only when the percent changes caps progress events at 101 per
						// download instead of one per 8 KB chunk.
						if (percent != lastPercent) {
							lastPercent = percent;
							post(100, id, current, total, null);
						}
					}
				} finally {
					// Streams are closed before the rename so the file is complete on disk.
					out.close();
					in.close();
				}
				file.renameTo(done);
				// The finished event carries the renamed file's absolute path.
				post(101, id, current, total, done.getAbsolutePath());
				notifyDownloaded(done.getAbsolutePath());
			} catch (Exception e) {
				Logger.error(TAG, "download failed: " + id, e);
				post(103, id, 0, 0, null);
			} finally {
				if (conn != null) {
					// Runs on success and failure alike.
					conn.disconnect();
				}
			}
		}
	}

	/**
	 * 下载的是插件安装包时，通知服务列表该插件已下载完成。
	 */
	private void notifyDownloaded(String path) {
		// getPackageArchiveInfo gives null when the file cannot be read as an APK, and then
		// nothing is broadcast.
		PackageInfo pi = getPackageManager().getPackageArchiveInfo(path, 0);
		if (pi != null) {
			Intent intent = new Intent("com.telrodex.shankephone.action.DM_SP_PLUGIN_INSTALLED");
			intent.putExtra("package_name", pi.packageName);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}
}
