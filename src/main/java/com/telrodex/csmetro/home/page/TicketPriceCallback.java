/*
 * Handles the fare lookup for the selected stations in BuyTicketFrament. Each handler dismisses
 * the loading dialog, and error paths report through toasts or the activity's result message.
 * Success stores the fare and asks the fragment to schedule a refresh.
 */
package com.telrodex.csmetro.home.page;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketPriceByStationRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class TicketPriceCallback implements GatewayClient.ResponseCallback<GetTicketPriceByStationRs>{

    final BuyTicketFrament owner;

    TicketPriceCallback(BuyTicketFrament frament){
        owner=frament;
    }
    
    @Override
    public void onError(Result errorResult) {
        owner.dismissLoading2();
        ToastUtils.showResultError(owner.activity, errorResult);
    }

    @Override
    public void onFailure(int errorCode, Header[] headers) {
        owner.dismissLoading2();
        ToastUtils.showConnectFailed(owner.activity);
    }

    @Override
    public void onSuccess(GetTicketPriceByStationRs response) {
        owner.dismissLoading2();
        // The fare is kept in ticketType despite the name. TotalPriceUpdater multiplies it by
        // ticketCount to get priceAmount; for example, a fare of 2 and a count of 3 give 6.
        owner.ticketType = response.getTicketPrice();
        Logger.log("BuyTicketFrament", "mTicketPrice="+owner.ticketType);
        owner.scheduleRefresh();
    }

    @Override
    public void onStart() {
        owner.dismissLoading2();
        ToastUtils.showNetworkError(owner.activity);
    }

    @Override
    public void onFinish() {
        owner.dismissLoading2();
        owner.queryPrice();
    }

    @Override
    public void onBusinessError(Result businessErrorResult) {
        owner.dismissLoading2();
        owner.activity.showResultMessage(businessErrorResult);
    }

    @Override
    public void onCancel() {
        owner.dismissLoading2();
        owner.activity.showChangeCardDialog();
    }

}
