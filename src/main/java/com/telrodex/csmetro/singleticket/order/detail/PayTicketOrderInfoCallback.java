package com.telrodex.csmetro.singleticket.order.detail;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketOrderInfoRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * Fills the pay-complete page with the loaded order. Every outcome first closes the loading dialog.
 */
class PayTicketOrderInfoCallback implements GatewayClient.ResponseCallback<GetTicketOrderInfoRs> {
    final STPayTicketCompleteActivity activity;

    PayTicketOrderInfoCallback(STPayTicketCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.hideLoading();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onSuccess(GetTicketOrderInfoRs res) {
        activity.hideLoading();
        activity.showOrder(res.getPurchaseOrder());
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
