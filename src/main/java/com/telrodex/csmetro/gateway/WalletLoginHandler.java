/*
 * Processes the reply to a wallet login request and reports it to a LoginCallback. On result code
 * 0 it stores the returned mno in the BizApplication instance, saves the value from
 * AppInfo.getIccid to preferences under the key iccid, and then calls onStart. A non-zero code, a
 * null reply, an HTTP failure and a missing network all end in onError, and only the non-zero code
 * passes the reply's result. Unlike the other handlers, failures are not handed to the gateway.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

/**
 * Wallet 登入 handler
 *
 */
class WalletLoginHandler extends ResponseHandler {

    final GatewayClient gateway;
    final GatewayClient.LoginCallback callback;

    WalletLoginHandler(GatewayClient gateway, Class responseClass, GatewayClient.LoginCallback callback) {
        super(responseClass);
        this.gateway = gateway;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        onWalletLoginSuccess(statusCode, headers, (RequestWalletLoginRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        // 失败处理
        if (callback != null) {
            callback.onError(null);
        }
    }

    public void onWalletLoginSuccess(int statusCode, Header[] headers, RequestWalletLoginRs response) {
        if (callback != null) {
            if (response == null || response.getResult().getCode() != 0) {
                callback.onError(response == null ? null : response.getResult());
            } else {
                // success
                // 保存 mno
                BizApplication.getInstance().setMno(response.getMno());
                response.getWalletSubscriptionState();
                // 保存 iccid
                PreferenceUtil.putString(gateway.mApp, "iccid", AppInfo.getIccid(gateway.mApp));

                callback.onStart();
            }
        }
    }

    @Override
    public void handleNoNetwork() {
        if (callback != null) {
            callback.onError(null);
        }
    }
}
