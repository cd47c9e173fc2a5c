/*
 * Receives the reply to a crash-log upload and takes no action on success, failure or a missing
 * network, so no caller is told the outcome. It holds no callback, only the GatewayClient that
 * sent the request.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.wallet.RequestCommitClientExceptionRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class CrashLogHandler  extends ResponseHandler {

    final GatewayClient gateway;

    CrashLogHandler(GatewayClient gateway, Class<?> clazz) {
        super(clazz);
        this.gateway = gateway;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        // The cast relies on the constructor having been given
        // RequestCommitClientExceptionRs.class.
        onResult(statusCode, headers, (RequestCommitClientExceptionRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] bytes, Throwable err) {

    }

    public void onResult(int statusCode, Header[] headers, RequestCommitClientExceptionRs result) {
    }

    @Override
    public void handleNoNetwork() {

    }
}
