package com.telrodex.csmetro.singleticket.order.detail;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetRefundAmountRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * Shows the refund rule once the refundable amount is known. Every outcome first closes the loading dialog.
 */
class RefundRequestCallback implements GatewayClient.ResponseCallback<GetRefundAmountRs> {
    final STPayTicketCompleteActivity activity;

    RefundRequestCallback(STPayTicketCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.hideLoading();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onSuccess(GetRefundAmountRs res) {
        activity.hideLoading();
        activity.showRefundRule(res);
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
        activity.loadRefundAmount();
    }
}
