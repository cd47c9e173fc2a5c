/*
 * Turns the outcome of one gateway request into calls on a ResponseCallback. A parsed reply is
 * cast to GetLineCodeListRs and checked in deliverResult. Failures and a missing network go, with
 * the callback, to the TicketService given at construction.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.singleticket.GetLineCodeListRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class LineCodeListHandler extends ResponseHandler {

    final TicketService gateway;
    final GatewayClient.ResponseCallback mCallback;

    /**
     * clazz is passed to ResponseHandler, and handleSuccess casts to GetLineCodeListRs, so the two
     * must match.
     */
    LineCodeListHandler(TicketService gateway, Class clazz, GatewayClient.ResponseCallback callback) {
        super(clazz);
        this.gateway = gateway;
        this.mCallback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        deliverResult(statusCode, headers, (GetLineCodeListRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] rawResponse, Throwable error) {
        // Only status and headers are forwarded; the raw body and Throwable are dropped.
        gateway.onFailed(statusCode, headers, mCallback);
    }

    public void deliverResult(int statusCode, Header[] headers, GetLineCodeListRs response) {
        // With no callback the reply is lost. Code 0 calls onSuccess; code 7, for example, sends
        // its Result to onError, and a null reply gives onError(null).
        if (null != mCallback) {
            if (null != response && response.getResult().getCode() == 0) {
                mCallback.onSuccess(response);
            } else {
                mCallback.onError(response == null ? null : response.getResult());
            }
        }
    }

    @Override
    public void handleNoNetwork() {
        gateway.onNoNetwork(mCallback);
    }
}
