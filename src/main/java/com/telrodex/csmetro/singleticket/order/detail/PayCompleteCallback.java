/*
 * Common error handling for the requests made by STPayTicketCompleteActivity. Subclasses supply
 * onSuccess and retry, and this class sends each remaining outcome to the activity. Business
 * errors go to showResultMessage and result errors to a toast. HTTP failures go to handleErrorCode
 * and cancellation to the change-card dialog. In the subclasses shown, retry calls loadOrder for
 * the order and refund submission, and loadRefundAmount for the refund amount.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.framework.http.model.Response;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * The pay-complete page's requests: every outcome first closes the loading dialog; each request
 * handles its own success and says how it is sent again.
 */
abstract class PayCompleteCallback<T extends Response> implements GatewayClient.ResponseCallback<T> {
    final STPayTicketCompleteActivity activity;

    PayCompleteCallback(STPayTicketCompleteActivity activity) {
        this.activity = activity;
    }

    /** Sends the request again. */
    abstract void retry();

    @Override
    public void onStart() {
        activity.hideLoading();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onBusinessError(Result result) {
        activity.hideLoading();
        activity.showResultMessage(result);
    }

    @Override
    public void onError(Result result) {
        activity.hideLoading();
        ToastUtils.showResultError(activity, result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        activity.hideLoading();
        // The HTTP status code is passed unchanged to the activity's handleErrorCode.
        activity.handleErrorCode(statusCode);
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        activity.showChangeCardDialog();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
        retry();
    }
}
