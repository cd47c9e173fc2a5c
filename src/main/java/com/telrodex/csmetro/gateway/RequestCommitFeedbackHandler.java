/*
 * Reports the outcome of a feedback submission to the caller's ResponseCallback. onResult accepts
 * result code 0 as success and sends every other parsed outcome to onError. Transport failures and
 * the no-network case are handed back to GatewayClient, which runs automatic login on HTTP 401.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.wallet.RequestCommitFeedbackRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class RequestCommitFeedbackHandler extends ResponseHandler {

    final GatewayClient gateway;
    final GatewayClient.ResponseCallback callback;

    RequestCommitFeedbackHandler(GatewayClient gateway, Class<?> clazz, GatewayClient.ResponseCallback callback) {
        super(clazz);
        this.gateway = gateway;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        // The cast holds because requestCommitFeedback creates this handler with
        // RequestCommitFeedbackRs.class.
        onResult(statusCode, headers, (RequestCommitFeedbackRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] bytes, Throwable err) {
        gateway.onFailed(statusCode, headers, callback);
    }

    public void onResult(int statusCode, Header[] headers, RequestCommitFeedbackRs result) {
        if (callback != null) {
            // A null reply yields onError(null), and a code such as 5 yields onError with that
            // Result.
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
