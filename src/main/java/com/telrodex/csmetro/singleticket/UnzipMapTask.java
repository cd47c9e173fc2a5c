/*
 * Unpacks a downloaded city map archive, <cityCode>.zip in the metro cache directory, into that
 * same directory. On failure the error is logged, the archive is deleted, message 102 goes to the
 * activity's handler and the downloaded map's status becomes 0. On success the archive is deleted,
 * the city folder's version file is logged, the status becomes 6 and message 101 is sent.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.downloadlibrary.DownloadConstants;

import java.io.File;

class UnzipMapTask implements Runnable {
    final DownloadMapTilesActivity.DownloadTaskContext context;
    final MetroMap metroMap;
    /**
     * Only this map's status is changed; metroMap supplies just the city code.
     */
    final MetroMap downloadedMap;

    UnzipMapTask(DownloadMapTilesActivity.DownloadTaskContext context, MetroMap metroMap, MetroMap downloadedMap) {
        this.context = context;
        this.metroMap = metroMap;
        this.downloadedMap = downloadedMap;
    }

    @Override
    public void run() {
        String parentPath = DownloadConstants.getMetroCacheDir(context.activity.getApplicationContext()).getPath();
        // For example, city code "X" gives <cache>/X.zip, and the version file is read afterwards
        // from <cache>/X/version.
        String orgPath = parentPath + File.separator + metroMap.getCityCode() + ".zip";
        // The archive is extracted into the cache root, so the version path read below only exists
        // if the archive holds its own city folder.
        String unZipPath = parentPath;
        Logger.debug("DownloadMapTilesActivity", "parentPath = " + parentPath + "\n" +
                "orgPath = " + orgPath + "\n" +
                "unZipPath = " + unZipPath);
        try {
            AppStateUtil.unZip(orgPath, unZipPath);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("DownloadMapTilesActivity", "UnZip file occur an error::", e);
            // The archive is removed whether or not extraction succeeds, so no zip is left behind
            // in either case.
            AppStateUtil.deleteFile(orgPath);
            context.activity.handler.sendEmptyMessage(102);
            downloadedMap.setStatus(0);
            return;
        }
        AppStateUtil.deleteFile(orgPath);
        Logger.debug("DownloadMapTilesActivity", "complete all version = " + AppStateUtil.readFile(
                parentPath + File.separator + metroMap.getCityCode() + File.separator + "version"));
        downloadedMap.setStatus(6);
        context.activity.handler.sendEmptyMessage(101);
    }
}
