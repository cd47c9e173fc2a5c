/*
 * Handles the Garnonix token request made from STBookByPriceActivity, and every method dismisses
 * the loading indicator first. On success the response body is not read: the token held by
 * BizApplication decides the outcome. An empty token shows the get_token_failed toast, and
 * otherwise payment starts for the stored ticket order, if there is one. Connection failures,
 * result errors and business errors each show their own toast or message.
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
 * Garnonix get token callback
 */
class GarnonixTokenCallback2 implements GatewayClient.ResponseCallback<GetGarnonixTokenRs> {
    final STBookByPriceActivity activity;

    GarnonixTokenCallback2(STBookByPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.dismissLoading();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
        activity.retryGarnonixToken();
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
        activity.showChangeCardDialog();
    }

    @Override
    public void onSuccess(GetGarnonixTokenRs res) {
        activity.dismissLoading();
        // Success is judged by the token in BizApplication, not by res; a null or empty token
        // counts as failure.
        if (TextUtils.isEmpty(BizApplication.getInstance().getGarnonixToken())) {
            Toast.makeText(activity, activity.getString(R.string.get_token_failed), Toast.LENGTH_SHORT).show();
        } else {
            // With a valid token but no stored order, no payment starts and nothing is shown.
            if (activity.ticketOrder != null) {
                STBookByPriceActivity.startPayment(activity, activity.ticketOrder);
            }
        }
    }

    @Override
    public void onFailure(int code, Header[] headerArray) {
        activity.dismissLoading();
        ToastUtils.showConnectFailed(activity);
    }

    @Override
    public void onError(Result result) {
        activity.dismissLoading();
        // Result errors reuse the same token-failed text as an empty token, not the text carried
        // in result.
        Toast.makeText(activity, activity.getString(R.string.get_token_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBusinessError(Result result) {
        activity.dismissLoading();
        activity.showResultMessage(result);
    }
}
