/*
 * Fetches one city's map archive with a plain HttpURLConnection, on a new thread for each call.
 * The outcome is handed back on the main looper. save copies the response body into the target
 * file in 8192-byte chunks and checks the city's cancel mark in DownloadResService before each
 * write. Every failure becomes false, and download only routes that boolean to onTilesDownloaded
 * or onTilesFailed.
 */
package com.telrodex.csmetro.singleticket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telrodex.csmetro.download.DownloadResService;
import com.telrodex.framework.downloadlibrary.DownloadConstants;
import com.telrodex.framework.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a city's map tile archive to <metro cache>/<cityCode>.zip on its own thread and
 * reports on the UI thread. DownloadResService.cancelDownload(ctx, cityCode) stops it (reported as failed).
 */
class MapTileCache {

    interface CacheCallback {
        void onTilesDownloaded();

        void onTilesFailed();
    }

    private final Context context;
    /**
     * Main-looper handler, so callbacks always run on the UI thread, whichever thread finished the
     * download.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    MapTileCache(Context context) {
        // Keeping the application context means the download thread does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    void download(final String url, final String cityCode, final CacheCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadResService.isCancelled(cityCode); // drops a stale cancel mark of an earlier download
                // The archive is named after the city, e.g. cityCode "ab" gives ab.zip in the
                // metro cache dir.
                final boolean ok = save(url, cityCode, new File(DownloadConstants.getMetroCacheDir(context), cityCode + ".zip"));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onTilesDownloaded();
                        } else {
                            callback.onTilesFailed();
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean save(String url, String cityCode, File target) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200, redirects included, is reported as a failure with nothing
            // written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // Creates the cache dir on first use.
            target.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    // The cancel mark is checked before each chunk is written. A cancel that comes
                    // after the last read keeps the file and still returns true.
                    if (DownloadResService.isCancelled(cityCode)) {
                        // A cancelled download removes its partial file.
                        target.delete();
                        return false;
                    }
                    out.write(buf, 0, n);
                }
            } finally {
                // Both streams are closed on the cancel return too.
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            Logger.error("MapTileCache", "download failed: " + url, e);
            return false;
        }
    }
}
