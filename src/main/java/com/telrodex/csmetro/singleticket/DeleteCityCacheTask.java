/*
 * Runs off the UI thread after a map delete is confirmed. It removes the city's folder under the
 * metro cache directory and clears the saved "choiceCityCode" preference when it names the same
 * city. It then sends message 105 to the activity's handler so the UI side can react.
 */
package com.telrodex.csmetro.singleticket;

import android.text.TextUtils;

import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.downloadlibrary.DownloadConstants;

import java.io.File;

class DeleteCityCacheTask implements Runnable {
    final MapDeleteListener outerListener;

    DeleteCityCacheTask(MapDeleteListener listener) {
        this.outerListener = listener;
    }

    @Override
    public void run() {
        // For example, city code "X" gives the folder <metro cache dir>/X.
        String fileDir = DownloadConstants.getMetroCacheDir(outerListener.activity)
                .getPath() + File.separator + outerListener.map.getCityCode();
        File mapPathDir = new File(fileDir);
        AppStateUtil.deleteDir(mapPathDir);
        String preCityCode = PreferenceUtil.getString(outerListener.activity,
                "choiceCityCode");
        // TextUtils.isEmpty is true for null, so a missing preference never reaches equals.
        if (!TextUtils.isEmpty(preCityCode) && preCityCode.equals(outerListener.map.getCityCode())) {
            PreferenceUtil.remove(outerListener.activity, "choiceCityCode");
        }
        outerListener.activity.handler.sendEmptyMessage(105);
    }
}
