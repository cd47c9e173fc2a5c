/*
 * Handles the response of a token request made while buying a ticket and, when a token is present,
 * continues the pending purchase. Every handler first dismisses BuyTicketFrament's loading dialog.
 * Errors and connection failures show toasts, and business errors go to the activity's result
 * message. Success checks the token stored in BizApplication and then passes the order saved
 * earlier by GenerateOrderCallback to handleOrderResult.
 */
package com.telrodex.csmetro.home.page;

import android.text.TextUtils;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.GetGarnonixTokenRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class GarnonixTokenCallback implements GatewayClient.ResponseCallback<GetGarnonixTokenRs>{

    final BuyTicketFrament owner;

    GarnonixTokenCallback(BuyTicketFrament frament){
        owner=frament;
    }
    
    @Override
    public void onError(Result errorResult) {
        owner.dismissLoading2();
        Toast.makeText(owner.activity, owner.getString(R.string.get_token_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int errorCode, Header[] headers) {
        owner.dismissLoading2();
        ToastUtils.showConnectFailed(owner.activity);
    }

    @Override
    public void onSuccess(GetGarnonixTokenRs response) {
        owner.dismissLoading2();
        // The response object is not read. Success is judged by the token already held in
        // BizApplication, so an empty or null token is reported as a failed fetch even though the
        // request itself succeeded.
        if (TextUtils.isEmpty(BizApplication.getInstance().getGarnonixToken())) {
            Toast.makeText(owner.activity, owner.getString(R.string.get_token_failed), Toast.LENGTH_SHORT).show();
        } else {
            // orderResult stays null if no order was saved on the fragment, and then nothing
            // further happens after the token arrives.
            if(owner.orderResult!=null) {
                owner.handleOrderResult(owner.orderResult);
            }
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
        owner.submitPayment();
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
