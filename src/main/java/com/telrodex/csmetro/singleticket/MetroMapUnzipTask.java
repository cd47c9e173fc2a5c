/*
 * Unpacks the downloaded <cityCode>.zip in the metro cache directory into that same directory,
 * then deletes the archive whether unpacking succeeded or failed. It then posts back to the UI
 * thread through the fragment's activity. On success it posts MapLoadedNotifier, and on failure it
 * posts UnzipFailureNotifier. If the fragment no longer has an activity, nothing is posted.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.downloadlibrary.DownloadConstants;

import android.app.Activity;

import java.io.File;

/**
 * 负责对地图文件进行解压的工作
 */
class MetroMapUnzipTask implements Runnable {

    /**
     * Gives access to the fragment; both notifiers reach the fragment through this task's owner
     * field.
     */
    final STBookByStationFragment.MapDownloadCallback owner;

    final MetroMap metroMap;

    MetroMapUnzipTask(STBookByStationFragment.MapDownloadCallback owner, MetroMap metroMap) {
        this.owner = owner;
        this.metroMap = metroMap;
    }

    @Override
    public void run() {
        //解压下载完成的zip文件
        String parentPath = DownloadConstants.getMetroCacheDir(owner.fragment.getActivity()).getPath();
        // Example: for city code 4401 the archive is <cache>/4401.zip, and the version file logged
        // below is <cache>/4401/version.
        String orgPath = parentPath + File.separator + metroMap.getCityCode() + ".zip";

        Logger.debug("STBookByStationFragment", "parentPath = " + parentPath +
                "\norgPath = " + orgPath + "\nunZipPath = " + parentPath);
        try {
            AppStateUtil.unZip(orgPath, parentPath);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("STBookByStationFragment", "UnZip file occur an error::", e);
            AppStateUtil.deleteFile(orgPath);
            Activity activity = owner.fragment.getActivity();
            // Fragment.getActivity returns null once the fragment is detached, so the UI callback
            // is skipped in that case.
            if (activity != null) {
                activity.runOnUiThread(new UnzipFailureNotifier(this));
            }
            return;
        }
        AppStateUtil.deleteFile(orgPath);

        String cacheDirPath = parentPath + File.separator + metroMap.getCityCode() + File.separator + "version";
        // Only logs the unpacked version; MapCheckTask later reads this same file.
        Logger.debug("STBookByStationFragment", "complete all version = " + AppStateUtil.readFile(cacheDirPath));
        Activity activity = owner.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new MapLoadedNotifier(this));
        }
    }

}
