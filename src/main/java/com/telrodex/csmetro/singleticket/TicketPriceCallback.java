/*
 * Handles the ticket price reply for STCloudGateActivity. On success it stores the price in
 * mTicketPrice and shows it, formatted and preceded by the activity's priceLabel, in both
 * priceText and payPriceText. The other handlers hide the loading indicator and report the problem
 * in the same ways as TicketOrderCallback.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketPriceByStationRs;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class TicketPriceCallback implements GatewayClient.ResponseCallback<GetTicketPriceByStationRs> {

    final STCloudGateActivity activity;

    TicketPriceCallback(STCloudGateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Result result) {
        activity.dismissLoading();
        ToastUtils.showResultError(activity, result);
    }

    @Override
    public void onFailure(int errorCode, Header[] headers) {
        activity.dismissLoading();
        ToastUtils.showConnectFailed(activity);
    }

    @Override
    public void onSuccess(GetTicketPriceByStationRs response) {
        activity.dismissLoading();
        // The price is kept as received; the conversion to display units happens only when the
        // text is built below.
        activity.mTicketPrice = response.getTicketPrice();
        Logger.debug("STCloudGateActivity", "mTicketPrice=" + activity.mTicketPrice);
        // Example: a stored price of 350 is divided by 100.0 to give 3.5 before
        // AppStateUtil.formatMoney formats it, and the same text goes to both the price and the
        // pay price views.
        activity.priceText.setText(activity.priceLabel + " " + AppStateUtil.formatMoney(activity.mTicketPrice / 100.0));
        activity.payPriceText.setText(activity.priceLabel + " " + AppStateUtil.formatMoney(activity.mTicketPrice / 100.0));
    }

    @Override
    public void onStart() {
        activity.dismissLoading();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
        activity.requestTicketPrice();
    }

    @Override
    public void onBusinessError(Result errorResult) {
        activity.dismissLoading();
        activity.showResultMessage(errorResult);
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
        activity.showChangeCardDialog();
    }
}
