/*
 * Turns the framework's callbacks for an eligibility-check request into calls on the caller's
 * ResponseCallback. A parsed reply goes through onResult, which reports success only when the
 * result code is 0. Transport failures and a missing network are passed to the owning
 * GatewayClient, whose onFailed starts an automatic login on HTTP 401.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.spservice.CheckEligibilityRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class CheckEligibilityHandler extends ResponseHandler {

    final GatewayClient gateway;
    final GatewayClient.ResponseCallback callback;

    CheckEligibilityHandler(GatewayClient gateway, Class<?> clazz, GatewayClient.ResponseCallback callback) {
        super(clazz);
        this.gateway = gateway;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        // The cast holds because GatewayClient.checkEligibility builds this handler with
        // CheckEligibilityRs.class.
        onResult(statusCode, headers, (CheckEligibilityRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] bytes, Throwable err) {
        gateway.onFailed(statusCode, headers, callback);
    }

    public void onResult(int statusCode, Header[] headers, CheckEligibilityRs result) {

        // A null reply, or any non-zero code such as 3, goes to onError; in the null case onError
        // receives null.
        if (result != null && result.getResult().getCode() == 0) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }else {
            if (callback != null) {
                callback.onError(result == null ? null : result.getResult());
            }
        }
    }

    @Override
    public void handleNoNetwork() {
        gateway.onNoNetwork(callback);
    }
}
