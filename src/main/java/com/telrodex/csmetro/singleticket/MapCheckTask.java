/*
 * Scans the metro map cache directory for per-city subdirectories and fills the activity's
 * mapCheckList. Each directory whose "version" file gives non-empty content through
 * AppStateUtil.readFile yields one MetroMapCheck, which pairs the directory name, as city code,
 * with that version. Every path through run ends by sending message 103 to the activity's handler.
 * This includes the cases where the cache directory is null or contains nothing.
 */
package com.telrodex.csmetro.singleticket;

import android.text.TextUtils;

import com.telrodex.csmetro.gateway.model.singleticket.MetroMapCheck;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.downloadlibrary.DownloadConstants;

import java.io.File;

/**
 * 地图版本检查
 */
class MapCheckTask implements Runnable {

    final DownloadMapTilesActivity activity;

    MapCheckTask(DownloadMapTilesActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        int length;
        // The list is cleared before the cache is checked, so a missing or empty cache leaves an
        // empty list rather than the results of an earlier run.
        activity.mapCheckList.clear();
        File cacheDir = DownloadConstants.getMetroCacheDir(activity.getApplicationContext());
        if (cacheDir == null) {
            activity.handler.sendEmptyMessage(103);
            return;
        }
        File[] files = cacheDir.listFiles();
        if (files != null && (length = files.length) > 0) {
            Logger.debug("DownloadMapTilesActivity", "#cacheCitySize = " + length);
            for (int i = 0; i < length; i++) {
                // Plain files are skipped, such as the <cityCode>.zip archives that
                // MetroMapUnzipTask unpacks into this same directory.
                if (!files[i].isDirectory()) {
                    continue;
                }
                String cityCode = files[i].getName().trim();
                // Example: a subdirectory named 4401 is read at <cache>/4401/version, the same
                // path that MetroMapUnzipTask logs after unpacking.
                String lastMetroMapVersion = AppStateUtil.readFile(cacheDir.getPath() +
                        File.separator + cityCode + File.separator + "version");
                Logger.debug("DownloadMapTilesActivity", "file name = " + files[i].getName() + "#versionInfo = " + lastMetroMapVersion);
                // A city whose version content is empty or null is left out of the check list.
                if (!TextUtils.isEmpty(lastMetroMapVersion)) {
                    MetroMapCheck metroMapCheck = new MetroMapCheck();
                    metroMapCheck.setCityCode(cityCode);
                    metroMapCheck.setCurrentMetroMapVersion(lastMetroMapVersion);
                    activity.mapCheckList.add(metroMapCheck);
                }
            }
            activity.handler.sendEmptyMessage(103);
        } else {
            activity.handler.sendEmptyMessage(103);
        }
    }

}
