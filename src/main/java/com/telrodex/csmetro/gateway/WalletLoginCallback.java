/*
 * Adapts wallet login events onto a ResponseCallback. A login error goes to onBusinessError with
 * its result, the login's onStart goes to the callback's onFinish, and the login's onFinish goes
 * to onCancel.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.framework.http.model.Result;

/**
 * Wallet 登入 callback 接口
 *
 */
class WalletLoginCallback implements GatewayClient.LoginCallback<RequestWalletLoginRs> {

    final GatewayClient gateway;
    /**
     * Must be non-null, since every method calls it without a check, unlike the response handlers.
     */
    final GatewayClient.ResponseCallback callback;

    WalletLoginCallback(GatewayClient gateway, GatewayClient.ResponseCallback callback) {
        this.gateway = gateway;
        this.callback = callback;
    }


    @Override
    public void onError(Result result) {
        callback.onBusinessError(result);
    }

    @Override
    public void onStart() {
        callback.onFinish();
    }

    @Override
    public void onFinish() {
        callback.onCancel();
    }
}
