/*
 * Handles the map update prompt raised by VersionCheckCallback: the right button does nothing, and
 * the left button resets the fragment's version check and starts downloading the map described by
 * the version response.
 */
package com.telrodex.csmetro.singleticket;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.model.singleticket.CheckMetroMapInfoVersionRs;
import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;

/**
 * Handles the buttons of the map update dialog; the left button downloads the new map.
 */
class MapUpdateDialogListener implements NoticeDialog.OnButtonClickListener {
    final VersionCheckCallback parent;
    final CheckMetroMapInfoVersionRs versionInfo;
    
    MapUpdateDialogListener(VersionCheckCallback parent, CheckMetroMapInfoVersionRs versionInfo) {
        this.parent = parent;
        this.versionInfo = versionInfo;
    }
    
    @Override
    public void onRightButtonClicked(View view) {
    }
    @Override
    public void onLeftButtonClicked(View view) {
    	parent.fragment.resetVersionCheck(0);
        
    	// Only width, height and download URL come from the response; the city code is a fixed
    	// value, so every map started from this dialog carries that same code.
    	MetroMap metroMap = new MetroMap();
    	metroMap.setCityCode("4100");
        metroMap.setWidth(versionInfo.getWidth());
        metroMap.setHeight(versionInfo.getHeight());
        metroMap.setDownloadMetroMapUrl(versionInfo.getDownloadMetroMapUrl());
        
        // start to download map
        parent.fragment.startMapDownload(0, versionInfo.getDownloadMetroMapUrl(), metroMap);
    }
}
