/*
 * Routes each outcome of the token request back into STBookByPriceFragment. Every callback first
 * calls clearSession and then reacts: failures and cancels show a toast, a result message or the
 * change-card dialog, onFinish requests a signature, and success resumes payment.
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
 * Handles the Garnonix token request; on success payment resumes with the order already stored on
 * the fragment.
 */
class GarnonixTokenCallback3 implements GatewayClient.ResponseCallback<GetGarnonixTokenRs> {

    final STBookByPriceFragment fragment;

    GarnonixTokenCallback3(STBookByPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Result result) {
        fragment.clearSession();
        Toast.makeText(fragment.activity, fragment.getString(R.string.get_token_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        fragment.clearSession();
        ToastUtils.showConnectFailed(fragment.activity);
    }

    @Override
    public void onSuccess(GetGarnonixTokenRs res) {
        fragment.clearSession();
        // Success is judged by the token held in BizApplication, not by the response object; an
        // empty token counts as a failure and shows the get-token-failed toast.
        if (TextUtils.isEmpty(BizApplication.getInstance().getGarnonixToken())) {
            Toast.makeText(fragment.activity, fragment.getString(R.string.get_token_failed), Toast.LENGTH_SHORT).show();
        } else {
            // Payment resumes only with an order already stored on the fragment; with none,
            // success ends without any message.
            if (fragment.ticketOrder != null) {
                fragment.callPay(fragment.ticketOrder);
            }
        }
    }

    @Override
    public void onStart() {
        fragment.clearSession();
        ToastUtils.showNetworkError(fragment.activity);
    }

    @Override
    public void onFinish() {
        fragment.clearSession();
        fragment.requestSignature();
    }

    @Override
    public void onBusinessError(Result result) {
        fragment.clearSession();
        fragment.activity.showResultMessage(result);
    }

    @Override
    public void onCancel() {
        fragment.clearSession();
        // A cancel ends with the host activity's change-card dialog.
        fragment.activity.showChangeCardDialog();
    }
}
