/*
 * Handles the station-to-station ticket price lookup for STBookByStationDetailActivity. Each
 * outcome first calls resetApp; success stores the returned price, shows it as the unit price and
 * loads the fare rules, while onFinish calls loadStationPrices.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketPriceByStationRs;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class TicketPriceByStationCallback implements GatewayClient.ResponseCallback<GetTicketPriceByStationRs> {

    final STBookByStationDetailActivity activity;

    TicketPriceByStationCallback(STBookByStationDetailActivity activity) {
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
    public void onSuccess(GetTicketPriceByStationRs res) {
        activity.resetApp();
        // The price is kept in the field named ticketType, and the unit-price label is built as
        // currencyUnit, a space, then AppStateUtil.formatAmount of that price.
        activity.ticketType = res.getTicketPrice();
        Logger.debug("STBookByStationDetailActivity", "mTicketPrice=" + activity.ticketType);
        activity.unitPriceView.setText(activity.currencyUnit + " " + AppStateUtil.formatAmount(activity.ticketType));
        // Fare rules load only after the price is stored and shown, so ticketType is already set
        // when they start.
        activity.loadFareRules();
    }

    @Override
    public void onStart() {
        activity.resetApp();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onFinish() {
        activity.resetApp();
        activity.loadStationPrices();
    }

    @Override
    public void onBusinessError(Result result) {
        activity.resetApp();
        activity.showResultMessage(result);
    }

    @Override
    public void onCancel() {
        activity.resetApp();
        activity.showChangeCardDialog();
    }
}
