/*
 * Handles the reply to registerUser from RegisterUserActivity, and keeps the phone number the
 * request used. On success it leaves the loading dialog up. It encrypts the custom keyboard's
 * current text again and passes it, with the phone number, to loginAfterRegister, so the dialog
 * stays up through the automatic login. onStart, onFailure and onError call hideLoading and show a
 * toast. onFinish, onCancel and onBusinessError are empty.
 */
package com.telrodex.csmetro.register;

import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.RegisterUserRs;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.AppStateUtil;

import org.apache.http.Header;

class RegisterUserCallback implements GatewayClient.ResponseCallback<RegisterUserRs> {

    final RegisterUserActivity activity;

    final String phoneNumber;

    RegisterUserCallback(RegisterUserActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onStart() {
        activity.hideLoading();
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(RegisterUserRs response) {
        activity.loginAfterRegister(phoneNumber, AppStateUtil.encrypt(activity.keyboardController.getInputText()));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers) {
        activity.hideLoading();
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.connect_server_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Result error) {
        activity.hideLoading();
        // The toast text is the message carried in the Result.
        Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBusinessError(Result error) {
    }


}
