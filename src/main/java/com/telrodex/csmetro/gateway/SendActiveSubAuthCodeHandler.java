/*
 * Passes the reply to an auth-code send request to the caller's ResponseCallback. HTTP failures go
 * straight to onFailure with their status code, which bypasses the 401 auto-login in
 * GatewayClient.onFailed. A missing network is forwarded to WalletGateway.onNoNetwork.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.wallet.SendActiveSubAuthCodeRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class SendActiveSubAuthCodeHandler extends ResponseHandler {

    final WalletGateway gateway;
    final GatewayClient.ResponseCallback callback;

    SendActiveSubAuthCodeHandler(WalletGateway gateway, Class<?> clazz, GatewayClient.ResponseCallback callback) {
        super(clazz);
		this.gateway = gateway;
		this.callback = callback;
	}

	@Override
	public void handleSuccess(int statusCode, Header[] headers, Response response) {
		// The cast assumes the handler was created with SendActiveSubAuthCodeRs.class.
		onResult(statusCode, headers, (SendActiveSubAuthCodeRs)response);
	}

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] bytes, Throwable err) {
        // A 401 is reported like any other code, for example as onFailure(401, headers).
        if (callback != null) {
            callback.onFailure(statusCode, headers);
        }
    }	

	public void onResult(int statusCode, Header[] headers, SendActiveSubAuthCodeRs result) {
        if (callback != null) {
            // Success needs result code 0; a null reply gives onError(null).
            if (result != null && result.getResult().getCode() == 0) {
                callback.onSuccess(result);
            } else {
                callback.onError(result == null ? null : result.getResult());
            }
        }
	}

    @Override
    public void handleNoNetwork() {
        gateway.onNoNetwork(callback);
	}
}
