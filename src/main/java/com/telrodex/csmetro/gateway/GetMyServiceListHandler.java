/*
 * Routes the outcome of a my-service list request to one ResponseCallback. Parsed replies are
 * sorted here by result code. HTTP failures and a missing network are handed to the GatewayClient
 * given at construction, along with the callback.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.spservice.GetMyServiceListRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

/**
 * 我的服务列表 handler
 *
 */
class GetMyServiceListHandler extends ResponseHandler {

    final GatewayClient gateway;
    final GatewayClient.ResponseCallback callback;

    GetMyServiceListHandler(GatewayClient gateway, Class responseClass, GatewayClient.ResponseCallback callback) {
        super(responseClass);
        this.gateway = gateway;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        onGetMyServiceListSuccess(statusCode, headers, (GetMyServiceListRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        gateway.onFailed(statusCode, headers, callback);
    }

    public void onGetMyServiceListSuccess(int statusCode, Header[] headers, GetMyServiceListRs response) {
        // With a null callback the parsed reply is dropped silently, but handleFail and
        // handleNoNetwork still pass the null callback on to the gateway.
        if (callback != null) {
            // Only result code 0 counts as success, and a null reply reaches onError as null.
            if (response == null || response.getResult().getCode() != 0) {
                callback.onError(response == null ? null : response.getResult());
            } else {
                callback.onSuccess(response);
            }
        }
    }

    @Override
    public void handleNoNetwork() {
        gateway.onNoNetwork(callback);
    }
}
