/*
 * Handles the reply to a third-party login request. On a zero result code it records the mno and
 * the device iccid and then calls onStart; in every other case it calls onError.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

/**
 * 第三方自动登入 handler
 */
class ThirdpartyLoginHandler extends ResponseHandler {

    final GatewayClient gateway;
    final GatewayClient.LoginCallback callback;

    ThirdpartyLoginHandler(GatewayClient gateway, Class responseClass, GatewayClient.LoginCallback callback) {
        super(responseClass);
        this.gateway = gateway;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        RequestThirdpartyLoginRs rs = (RequestThirdpartyLoginRs) response;
        // With a null callback a success does nothing at all, so the mno and iccid are not saved
        // either.
        if (callback == null) {
            return;
        }
        if (rs == null || rs.getResult().getCode() != 0) {
            // onError gets the server result when a body came back, and null when the body was
            // missing.
            callback.onError(rs == null ? null : rs.getResult());
        } else {
            // State is saved before onStart so that the next login step can see it. The iccid
            // comes from the device, not from the response.
            BizApplication.getInstance().setMno(rs.getMno());
            PreferenceUtil.putString(gateway.mApp, "iccid", AppInfo.getIccid(gateway.mApp));
            callback.onStart();
        }
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        if (callback != null) {
            // Transport failure and no network both report null, so callers must accept a null
            // result.
            callback.onError(null);
        }
    }

    @Override
    public void handleNoNetwork() {
        if (callback != null) {
            callback.onError(null);
        }
    }
}
