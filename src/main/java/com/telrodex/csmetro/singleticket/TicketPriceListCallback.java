/*
 * Loads the city's single-ticket price list for STBookByPriceActivity. On success the activity's
 * priceList is refilled in place with the response's list, the adapter is notified and
 * refreshPriceList runs. Connection failures, result errors and business errors dismiss the
 * loading indicator and show a toast or message.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketPriceListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * Callback for getting ticket price list
 */
class TicketPriceListCallback implements GatewayClient.ResponseCallback<GetTicketPriceListRs> {
    final STBookByPriceActivity activity;
    final String cityCode;

    TicketPriceListCallback(STBookByPriceActivity activity, String cityCode) {
        this.activity = activity;
        this.cityCode = cityCode;
    }

    @Override
    public void onStart() {
        activity.dismissLoading();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onFinish() {
        STBookByPriceActivity.fetchTicketPrices(activity, cityCode);
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
        activity.showChangeCardDialog();
    }

    @Override
    public void onSuccess(GetTicketPriceListRs res) {
        // The list is changed in place, so anything holding the same priceList reference sees the
        // new prices once notifyDataSetChanged is called.
        activity.priceList.clear();
        activity.priceList.addAll(res.getTicketPriceList());
        activity.priceAdapter.notifyDataSetChanged();
        // The refresh runs after the list and adapter are updated, so it works on the new prices.
        activity.refreshPriceList();
    }

    @Override
    public void onFailure(int code, Header[] headerArray) {
        activity.dismissLoading();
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
