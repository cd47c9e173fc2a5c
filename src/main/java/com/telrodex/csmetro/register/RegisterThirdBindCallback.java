/*
 * Routes every outcome of the phone-bind request back into RegisterThirdUserActivity. Success goes
 * to onBound. HTTP failures go to handleErrorCode with the status code. Server errors show their
 * message, and business errors go to showResultMessage. All handlers except onSuccess and onCancel
 * dismiss the loading dialog themselves.
 */
package com.telrodex.csmetro.register;

import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.RegistertGarnonixUserRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * Handles the result of binding the phone number on the third-party register page. After an
 * expired session is renewed by auto-login, the bind is sent again.
 */
class RegisterThirdBindCallback implements GatewayClient.ResponseCallback<RegistertGarnonixUserRs> {

    final RegisterThirdUserActivity activity;

    RegisterThirdBindCallback(RegisterThirdUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RegistertGarnonixUserRs response) {
        activity.onBound();
    }

    @Override
    public void onStart() {
        activity.dismissLoading();
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        activity.dismissLoading();
        // The HTTP status code is passed through unchanged, so the activity decides how each
        // status is handled.
        activity.handleErrorCode(statusCode);
    }

    @Override
    public void onError(Result error) {
        activity.dismissLoading();
        Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBusinessError(Result error) {
        activity.dismissLoading();
        activity.showResultMessage(error);
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
        // The loading dialog is dismissed before submitBind is called again.
        activity.submitBind();
    }

    @Override
    public void onCancel() {
    }
}
