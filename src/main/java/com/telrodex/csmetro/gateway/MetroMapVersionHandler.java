/*
 * Turns the outcome of one gateway request into calls on a ResponseCallback. A parsed reply is
 * cast to CheckMetroMapInfoVersionRs, and deliverResult sends code 0 to onSuccess and other codes
 * to onError. Failures and a missing network are passed, with the callback, to the TicketService
 * given at construction.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.singleticket.CheckMetroMapInfoVersionRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class MetroMapVersionHandler extends ResponseHandler {

    final TicketService gateway;
    final GatewayClient.ResponseCallback mCallback;

    /**
     * clazz must yield CheckMetroMapInfoVersionRs, the type handleSuccess casts to.
     */
    MetroMapVersionHandler(TicketService gateway, Class clazz, GatewayClient.ResponseCallback callback) {
        super(clazz);
        this.gateway = gateway;
        this.mCallback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        deliverResult(statusCode, headers, (CheckMetroMapInfoVersionRs) response);

    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] rawResponse, Throwable error) {
        // Only status and headers are forwarded; rawResponse and error stop here.
        gateway.onFailed(statusCode, headers, mCallback);
    }

    public void deliverResult(int statusCode, Header[] headers, CheckMetroMapInfoVersionRs response) {
        // A null response is dropped just like a null callback, so onError is never called with
        // null here and the callback gets no call at all.
        if (null != mCallback && null != response) {
            if (response.getResult().getCode() == 0) {
                mCallback.onSuccess(response);
            } else {
                mCallback.onError(response.getResult());
            }
        }
    }

    @Override
    public void handleNoNetwork() {
        gateway.onNoNetwork(mCallback);
    }
}
