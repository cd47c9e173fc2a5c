/*
 * Fetches the inbox unread count, stores it in the static HomeActivity.sCurrentTab and, when the
 * activity's current tab is 3, pushes it to the personal info fragment's badge. Whatever the
 * outcome, onFinish then calls loadUserInfo, so user info loading follows this request.
 */
package com.telrodex.csmetro.home;

import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.inbox.GetInboxMessageUnreadCntRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class HomeUnreadCallback implements GatewayClient.ResponseCallback<GetInboxMessageUnreadCntRs> {
    final HomeActivity activity;

    HomeUnreadCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(GetInboxMessageUnreadCntRs response) {
        // Stored statically before the tab check, so the count is kept even when tab 3 is not the
        // current tab.
        HomeActivity.sCurrentTab = response.getUnreadCount();
        if (3 == activity.currentTab) {
            activity.personalInfoFragment.updateBadge(HomeActivity.sCurrentTab);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        Logger.log("HomeActivity", "Get unread msg onHttpFailed::" + statusCode);
        activity.handleErrorCode(statusCode);
    }

    @Override
    public void onError(Result result) {
        Logger.log("HomeActivity", "Get unread msg failed::" + result.getMessage());
    }

    @Override
    public void onBusinessError(Result result) {
        activity.showResultMessage(result);
    }

    @Override
    public void onCancel() {
        activity.showChangeCardDialog();
    }

    @Override
    public void onFinish() {
        activity.loadUserInfo();
    }
}
