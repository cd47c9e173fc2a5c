/*
 * Receives the create-order result for STBookByStationDetailActivity. Every outcome starts with
 * activity.resetApp(); failures then toast through ToastUtils, a cancel opens the change-card
 * dialog, onFinish calls submitOrder, and success stores the order and either loads user info or
 * offers Garnonix payment.
 */
package com.telrodex.csmetro.singleticket;

import android.text.TextUtils;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class GenerateTicketStationCallback implements GatewayClient.ResponseCallback<GenerateTicketorderRs> {

    /**
     * Activity whose state the callback reads and writes: ticketOrderResult is set on success, and
     * resetApp, loadUserInfo, showPayForGarnonix and submitOrder are called on it.
     */
    final STBookByStationDetailActivity activity;

    GenerateTicketStationCallback(STBookByStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Result result) {
        activity.resetApp();
        ToastUtils.showResultError(activity, result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        activity.resetApp();
        ToastUtils.showConnectFailed(activity);
    }

    @Override
    public void onSuccess(GenerateTicketorderRs res) {
        Logger.debug("STBookByStationDetailActivity", "PayOrderSuccess");
        activity.resetApp();
        // Stored before branching so GarnonixPayStationRunnable can read the order number when the
        // user pays.
        activity.ticketOrderResult = res;
        // Without a Garnonix token the user info is loaded first; with one, payment is offered
        // straight away.
        if (TextUtils.isEmpty(BizApplication.getInstance().getGarnonixToken())) {
            activity.loadUserInfo();
        } else {
            activity.showPayForGarnonix(res);
        }
    }

    @Override
    public void onStart() {
        activity.resetApp();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onFinish() {
        activity.resetApp();
        activity.submitOrder();
    }

    @Override
    public void onBusinessError(Result result) {
        // Business errors end after the reset, with no message shown.
        activity.resetApp();
    }

    @Override
    public void onCancel() {
        activity.resetApp();
        activity.showChangeCardDialog();
    }
}
