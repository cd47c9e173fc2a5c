/*
 * Applies the maximum single-ticket count returned by the gateway to STBookByPriceFragment: the
 * pool-id list is cleared, the count and its label are reset, and a refresh is scheduled; onFinish
 * reloads the default price pools.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetBuySinlgeTicketMaxNumRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class MaxNumCallback2 implements GatewayClient.ResponseCallback<GetBuySinlgeTicketMaxNumRs> {

    final STBookByPriceFragment fragment;

    MaxNumCallback2(STBookByPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Result result) {
        ToastUtils.showResultError(fragment.activity, result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        ToastUtils.showConnectFailed(fragment.activity);
    }

    @Override
    public void onSuccess(GetBuySinlgeTicketMaxNumRs res) {
        fragment.pricePoolIds.clear();
        fragment.maxTicketCount = res.getBuySinlgeTicketMaxNum();
        // The starting count follows the limit: a maximum of 4 starts the count at 1, a maximum of
        // 0 or less leaves it at 0, so the label reads "1" or "0".
        if (fragment.maxTicketCount > 0) {
            fragment.ticketCount = 1;
        } else {
            fragment.ticketCount = 0;
        }
        fragment.countView.setText(fragment.ticketCount + "");
        fragment.scheduleRefresh();
    }

    @Override
    public void onStart() {
        ToastUtils.showNetworkError(fragment.activity);
    }

    @Override
    public void onFinish() {
        fragment.loadDefaultPricePools();
    }

    @Override
    public void onBusinessError(Result result) {
        fragment.activity.showResultMessage(result);
    }

    @Override
    public void onCancel() {
        fragment.activity.showChangeCardDialog();
    }
}
