/*
 * Completes the second step of paying for a ticket in STCloudGateActivity. TicketOrderCallback has
 * already stored the order in ticketOrderRs, and on success this callback resumes payment from
 * that stored order. It does so only if BizApplication now holds a non-empty token. The other
 * handlers hide the loading indicator and then report the problem through a toast,
 * handleErrorCode, a result message or the change-card dialog.
 */
package com.telrodex.csmetro.singleticket;

import android.text.TextUtils;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.GetGarnonixTokenRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * Handles the token request that is made when an order exists but no Garnonix token is held.
 */
class GarnonixTokenCallback implements GatewayClient.ResponseCallback<GetGarnonixTokenRs> {

    /**
     * The activity is shared with TicketOrderCallback, which fills activity.ticketOrderRs before
     * this token request is made.
     */
    final STCloudGateActivity activity;

    GarnonixTokenCallback(STCloudGateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Result result) {
        activity.dismissLoading();
        Toast.makeText(activity, activity.getString(R.string.get_token_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int errorCode, Header[] headers) {
        activity.dismissLoading();
        activity.handleErrorCode(errorCode);
    }

    @Override
    public void onSuccess(GetGarnonixTokenRs response) {
        activity.dismissLoading();
        // The response object itself is not read. Success is judged only by whether BizApplication
        // now holds a non-empty token, and an empty token is reported with the same toast as
        // onError.
        if (TextUtils.isEmpty(BizApplication.getInstance().getGarnonixToken())) {
            Toast.makeText(activity, activity.getString(R.string.get_token_failed), Toast.LENGTH_SHORT).show();
        } else {
            // If no order is stored, a successful token reply does nothing beyond hiding the
            // loading indicator.
            if (activity.ticketOrderRs != null) {
                activity.startPay(activity.ticketOrderRs);
            }
        }
    }

    @Override
    public void onStart() {
        activity.dismissLoading();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
        activity.requestGarnonixToken();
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
