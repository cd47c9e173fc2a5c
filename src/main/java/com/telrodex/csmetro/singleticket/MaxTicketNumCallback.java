/*
 * Handles the request for the largest number of single tickets that may be bought. On success it
 * clears maxNumList, stores the maximum, sets the selected count to 1 when any ticket may be
 * bought and to 0 otherwise, shows the count and recomputes the total. Errors are shown as toasts
 * or messages.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetBuySinlgeTicketMaxNumRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * Get max ticket number callbcak
 */
class MaxTicketNumCallback implements GatewayClient.ResponseCallback<GetBuySinlgeTicketMaxNumRs> {
    final STBookByPriceActivity activity;

    MaxTicketNumCallback(STBookByPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onFinish() {
        activity.refreshPriceList();
    }

    @Override
    public void onCancel() {
        activity.showChangeCardDialog();
    }

    @Override
    public void onSuccess(GetBuySinlgeTicketMaxNumRs res) {
        activity.maxNumList.clear();
        activity.maxTicketNum = res.getBuySinlgeTicketMaxNum();
        // For example, a maximum of 5 sets the count to 1, and a maximum of 0 or below sets it to
        // 0, which makes the total 0.
        if (activity.maxTicketNum > 0) {
            activity.ticketCount = 1;
        } else {
            activity.ticketCount = 0;
        }
        // Appending "" turns the int into text, since setText with an int is read as a string
        // resource id.
        activity.ticketCountView.setText(activity.ticketCount + "");
        // The total is recomputed after ticketCount changes so that it matches the count just
        // shown.
        activity.updateTotalPrice();
    }

    @Override
    public void onFailure(int code, Header[] headerArray) {
        ToastUtils.showConnectFailed(activity);
    }

    @Override
    public void onError(Result result) {
        ToastUtils.showResultError(activity, result);
    }

    @Override
    public void onBusinessError(Result result) {
        activity.showResultMessage(result);
    }
}
