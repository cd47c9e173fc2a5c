/*
 * Drives pull-to-refresh on the travel guide detail screen: a pull is allowed only when the list
 * view is at its top, and a refresh clears the shown data and reloads the current category.
 */
package com.telrodex.csmetro.home;

import android.text.TextUtils;
import android.view.View;

import com.telrodex.csmetro.view.ptr.PtrDefaultHandler;
import com.telrodex.csmetro.view.ptr.PtrFrameLayout;
import com.telrodex.csmetro.view.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {
    final TravelGuideDetailActivity activity;

    PullRefreshHandler(TravelGuideDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.levelOneInfos != null || activity.items != null) {
            activity.levelOneInfos.clear();
            activity.items.clear();
            activity.adapter.notifyDataSetChanged();
        }
        // With no category code there is nothing to reload, so the lists stay cleared.
        if (!TextUtils.isEmpty(activity.categoryCode)) {
            activity.loadDetail(activity.categoryCode);
        }

    }
}
