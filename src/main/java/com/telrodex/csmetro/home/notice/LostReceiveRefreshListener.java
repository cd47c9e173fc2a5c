/*
 * Connects the pull-to-refresh frame to the lost-and-found screen. A pull is allowed only when
 * PtrDefaultHandler reports that the activity's listView can be pulled down. Starting a refresh
 * calls requestList with type 1, which LostReceiveCallback treats as replacing the list.
 */
package com.telrodex.csmetro.home.notice;

import android.view.View;

import com.telrodex.csmetro.view.ptr.PtrDefaultHandler;
import com.telrodex.csmetro.view.ptr.PtrFrameLayout;
import com.telrodex.csmetro.view.ptr.PtrHandler;
import com.telrodex.framework.util.Logger;

class LostReceiveRefreshListener implements PtrHandler {
    final LostReceiveActivity activity;

    LostReceiveRefreshListener(LostReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the activity's listView rather than the content argument, so the list's own
        // scroll position decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Logger.log("LostReceiveActivity", "onRefresh Begin");
        activity.requestList(1);
    }
}
