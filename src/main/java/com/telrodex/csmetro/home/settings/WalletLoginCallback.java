/*
 * Handles the wallet login request that CheckPasswordActivity uses to verify the entered password.
 * Success hides progress, sets the activity's verified flag to true and calls onVerified. Failures
 * and general errors hide progress, show a toast and clear the password field so the user types it
 * again. onFinish, onBusinessError and onCancel have empty bodies.
 */
package com.telrodex.csmetro.home.settings;

import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * 请求回调
 */
class WalletLoginCallback implements GatewayClient.ResponseCallback<RequestWalletLoginRs> {
    final CheckPasswordActivity activity;

    WalletLoginCallback(CheckPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestWalletLoginRs response) {
        // 取消进度条
        activity.hideProgress();
        // verified is set before onVerified runs, so that method already sees the password as
        // checked.
        activity.verified = true;
        activity.onVerified();
    }

    @Override
    public void onStart() {
        // 取消进度条
        activity.hideProgress();
        // 提示信息
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
        // 清空密码
        activity.clearPassword();
    }

    @Override
    public void onFailure(int errorCode, Header[] headers) {
        // 取消进度条
        activity.hideProgress();
        // 提示信息
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.connect_server_failed), Toast.LENGTH_SHORT).show();
        // The failure code itself is not shown; every failure code gets the same
        // connect_server_failed message.
        activity.clearPassword();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Result error) {
        // 取消进度条
        activity.hideProgress();
        // 提示信息
        Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        activity.clearPassword();
    }

    @Override
    public void onBusinessError(Result error) {

    }

    @Override
    public void onCancel() {

    }
}
