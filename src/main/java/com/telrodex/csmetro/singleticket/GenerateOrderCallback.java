/*
 * Handles the ticket order creation request from STBookByPriceActivity. A successful response
 * becomes the activity's ticketOrder, and payment starts at once through
 * STBookByPriceActivity.startPayment. Connection failures, result errors and business errors
 * dismiss the loading indicator and then show a toast or message.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * Generate order callback
 */
class GenerateOrderCallback implements GatewayClient.ResponseCallback<GenerateTicketorderRs> {
    final STBookByPriceActivity activity;

    GenerateOrderCallback(STBookByPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.dismissLoading();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onFinish() {
        activity.retryOrder();
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
        activity.showChangeCardDialog();
    }

    @Override
    public void onSuccess(GenerateTicketorderRs res) {
        // The response is logged through its string form before any other handling.
        Logger.debug("STBookByPriceActivity", "res=" + res);
        activity.dismissLoading();
        // The order is stored before payment starts so GarnonixPayTask and the token callback can
        // reuse it.
        activity.ticketOrder = res;
        STBookByPriceActivity.startPayment(activity, res);
    }

    @Override
    public void onFailure(int code, Header[] headerArray) {
        activity.dismissLoading();
        // The HTTP code and headers are ignored; any failure shows the same connection-failed
        // toast.
        ToastUtils.showConnectFailed(activity);
    }

    @Override
    public void onError(Result result) {
        activity.dismissLoading();
        ToastUtils.showResultError(activity, result);
    }

    @Override
    public void onBusinessError(Result result) {
        activity.dismissLoading();
        activity.showResultMessage(result);
    }
}
