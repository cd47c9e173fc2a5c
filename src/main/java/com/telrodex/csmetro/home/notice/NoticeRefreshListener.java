/*
 * Connects the pull-to-refresh frame to NoticeFrament. A pull is allowed only when the fragment's
 * listView can be pulled down, and a started refresh calls loadNotices(1), which resets the page
 * to 1 and replaces the list.
 */
package com.telrodex.csmetro.home.notice;

import android.view.View;

import com.telrodex.csmetro.view.ptr.PtrDefaultHandler;
import com.telrodex.csmetro.view.ptr.PtrFrameLayout;
import com.telrodex.csmetro.view.ptr.PtrHandler;
import com.telrodex.framework.util.Logger;

class NoticeRefreshListener implements PtrHandler {
    final NoticeFrament fragment;

    NoticeRefreshListener(NoticeFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the fragment's listView rather than the content argument, so the list's own
        // scroll position decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Logger.log("NoticeFrament", "onRefresh Begin");
        fragment.loadNotices(1);
    }
}
