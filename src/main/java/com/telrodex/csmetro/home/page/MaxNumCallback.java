/*
 * Receives the maximum number of single tickets allowed per purchase and prepares
 * BuyTicketFrament's count state. On success it clears the chosen ticket ids and stores the limit.
 * It fills in a starting count when the count field is empty and then asks the fragment to
 * schedule a refresh. Failures show as toasts or as the activity's result message.
 */
package com.telrodex.csmetro.home.page;

import android.text.TextUtils;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetBuySinlgeTicketMaxNumRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class MaxNumCallback implements GatewayClient.ResponseCallback<GetBuySinlgeTicketMaxNumRs>{

    final BuyTicketFrament owner;

    MaxNumCallback(BuyTicketFrament frament){
        owner=frament;
    }
    
    @Override
    public void onError(Result errorResult) {
        ToastUtils.showResultError(owner.activity, errorResult);
    }

    @Override
    public void onFailure(int errorCode, Header[] headers) {
        ToastUtils.showConnectFailed(owner.activity);
    }

    @Override
    public void onSuccess(GetBuySinlgeTicketMaxNumRs maxNumRs) {
        owner.ticketIds.clear();
        owner.maxTicketCount = maxNumRs.getBuySinlgeTicketMaxNum();
        // A count of 1 is written only when the field is blank, so a count already entered is
        // kept. That default also satisfies the ticketCount > 0 check in TotalPriceUpdater.
        if (TextUtils.isEmpty(owner.countView.getText())) {
            owner.ticketCount = 1;
            owner.countView.setText(owner.ticketCount +"");
        }
        owner.scheduleRefresh();
    }

    @Override
    public void onStart() {
        ToastUtils.showNetworkError(owner.activity);
    }

    @Override
    public void onFinish() {
        owner.loadTicketRules();
    }

    @Override
    public void onBusinessError(Result businessErrorResult) {
        owner.activity.showResultMessage(businessErrorResult);
    }

    @Override
    public void onCancel() {
        owner.activity.showChangeCardDialog();
    }

}
