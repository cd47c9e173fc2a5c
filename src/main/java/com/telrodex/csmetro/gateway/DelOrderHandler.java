/*
 * Turns the outcome of one gateway request into calls on a ResponseCallback. A parsed reply is
 * cast to DelOrderRs and sorted by result code in deliverResult. Request failures and a missing
 * network are passed, with the callback, to the TicketService supplied at construction.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.singleticket.DelOrderRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class DelOrderHandler extends ResponseHandler {

    final TicketService gateway;
    final GatewayClient.ResponseCallback mCallback;

    /**
     * clazz goes to ResponseHandler, while handleSuccess casts to DelOrderRs, so passing any other
     * class makes that cast throw.
     */
    DelOrderHandler(TicketService gateway, Class clazz, GatewayClient.ResponseCallback callback) {
        super(clazz);
        this.gateway = gateway;
        this.mCallback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        deliverResult(statusCode, headers, (DelOrderRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] rawResponse, Throwable error) {
        // Status and headers are all that reach the TicketService; the body bytes and error are
        // dropped.
        gateway.onFailed(statusCode, headers, mCallback);
    }

    public void deliverResult(int statusCode, Header[] headers, DelOrderRs response) {
        // With no callback the reply is discarded. Code 0 means success, and any other code passes
        // its Result to onError.
        if (null != mCallback) {
            if (null != response && response.getResult().getCode() == 0) {
                mCallback.onSuccess(response);
            } else {
                // When no reply arrived, onError receives null rather than a Result.
                mCallback.onError(response == null ? null : response.getResult());
            }
        }
    }

    @Override
    public void handleNoNetwork() {
        gateway.onNoNetwork(mCallback);
    }
}
