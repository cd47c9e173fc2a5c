/*
 * Handles the reply to the SMS auth-code request made from RegisterThirdUserActivity. Every
 * callback with a body first calls dismissLoading and then shows a toast. onStart, onFailure and
 * onError also call setVerifyCodeEnabled(true) to hand the code button back to the user. onSuccess
 * leaves the button as it is. onFinish, onCancel and onBusinessError are empty.
 */
package com.telrodex.csmetro.register;

import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.SendAuthCodeBySmsRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class RegisterThirdSendCodeCallback implements GatewayClient.ResponseCallback<SendAuthCodeBySmsRs> {

    final RegisterThirdUserActivity activity;

    RegisterThirdSendCodeCallback(RegisterThirdUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.dismissLoading();
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
        activity.setVerifyCodeEnabled(true);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(SendAuthCodeBySmsRs response) {
        activity.dismissLoading();
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.send_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        activity.dismissLoading();
        activity.setVerifyCodeEnabled(true);
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.connect_server_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Result error) {
        activity.dismissLoading();
        activity.setVerifyCodeEnabled(true);
        // Here the toast text is the message carried in the Result, not a string resource.
        Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBusinessError(Result error) {
    }


}
