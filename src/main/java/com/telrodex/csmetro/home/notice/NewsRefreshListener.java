/*
 * Connects the pull-to-refresh frame to the news screen. A pull is allowed only when the
 * activity's listView can be pulled down, and a started refresh calls requestList(1), which
 * NewsListCallback treats as replacing the list.
 */
package com.telrodex.csmetro.home.notice;

import android.view.View;

import com.telrodex.csmetro.view.ptr.PtrDefaultHandler;
import com.telrodex.csmetro.view.ptr.PtrFrameLayout;
import com.telrodex.csmetro.view.ptr.PtrHandler;
import com.telrodex.framework.util.Logger;

class NewsRefreshListener implements PtrHandler {
    final NewsActivity activity;

    NewsRefreshListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the activity's listView rather than the content argument to decide whether pulling
        // is possible.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Logger.log(NewsActivity.TAG11, "onRefresh Begin");
        activity.requestList(1);
    }
}
