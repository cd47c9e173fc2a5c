package com.telrodex.csmetro.singleticket.order.detail;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.RequestRefundTicketRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * After the refund request, tells the user and reloads the order. Every outcome first closes the loading dialog.
 */
class RefundTicketCallback implements GatewayClient.ResponseCallback<RequestRefundTicketRs> {
    final STPayTicketCompleteActivity activity;

    RefundTicketCallback(STPayTicketCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.hideLoading();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onSuccess(RequestRefundTicketRs res) {
        activity.hideLoading();
        ToastUtils.showMessage(activity, activity.getString(R.string.st_refund_submitted));
        activity.loadOrder();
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
        activity.loadOrder();
    }
}
