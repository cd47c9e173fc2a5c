/*
 * Handles the result of creating a single-ticket order for BuyTicketFrament. Each handler
 * dismisses the loading dialog, and errors produce toasts or the activity's result message.
 * Success stores the order on the fragment. It then either calls submitPayment or hands the order
 * straight to handleOrderResult, depending on whether BizApplication already holds a token.
 */
package com.telrodex.csmetro.home.page;

import android.text.TextUtils;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class GenerateOrderCallback implements GatewayClient.ResponseCallback<GenerateTicketorderRs>{

    final BuyTicketFrament owner;

    GenerateOrderCallback(BuyTicketFrament frament){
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
    public void onSuccess(GenerateTicketorderRs response) {
        // Logs under the fragment's tag, so these entries group with BuyTicketFrament's own logs.
        Logger.log("BuyTicketFrament", "PayOrderSuccess");
        owner.dismissLoading2();
        // The order is saved before the token check so GarnonixTokenCallback can resume with it
        // once a token arrives.
        owner.orderResult = response;
        // An empty or null token routes to submitPayment. Any non-empty token sends this response
        // directly to handleOrderResult, which skips the token step entirely.
        if (TextUtils.isEmpty(BizApplication.getInstance().getGarnonixToken())) {
            owner.submitPayment();
        } else {
            owner.handleOrderResult(response);
        }
    }

    @Override
    public void onStart() {
        owner.dismissLoading2();
        ToastUtils.showNetworkError(owner.activity);
    }

    @Override
    public void onFinish() {
        owner.dismissLoading2();
        owner.placeOrder();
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
