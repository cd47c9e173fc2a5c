/*
 * Loads the list of fixed ticket prices into BuyTicketFrament, then moves on to loading the ticket
 * rules. Error paths dismiss the loading dialog and report through toasts or the activity's result
 * message.
 */
package com.telrodex.csmetro.home.page;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketPriceListRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class TicketPriceListCallback implements GatewayClient.ResponseCallback<GetTicketPriceListRs>{

    final BuyTicketFrament owner;
    /**
     * Station name given at construction and handed to owner.queryPriceForCity when the request
     * finishes.
     */
    final String stationName;

    TicketPriceListCallback(BuyTicketFrament frament,String name){
        owner=frament;
        stationName=name;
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
    public void onSuccess(GetTicketPriceListRs priceRs) {
        // The pool is cleared and selectedCount reset before the new prices are added. This keeps
        // entries from an earlier response out of the list and stops any earlier selection from
        // still being counted.
        owner.fixedPricePools.clear();
        owner.selectedCount = 0;
        owner.fixedPricePools.addAll(priceRs.getTicketPriceList());
        owner.loadTicketRules();
    }

    @Override
    public void onStart() {
        owner.dismissLoading2();
        ToastUtils.showNetworkError(owner.activity);
    }

    @Override
    public void onFinish() {
        owner.queryPriceForCity(stationName);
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
