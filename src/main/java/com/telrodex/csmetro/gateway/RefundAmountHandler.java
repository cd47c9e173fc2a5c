package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.singleticket.GetRefundAmountRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

/**
 * Turns the outcome of one gateway request into calls on a ResponseCallback. A parsed reply is
 * cast to GetRefundAmountRs and checked in deliverResult. Request failures and a missing network
 * are handed, with the callback, to the TicketService given at construction.
 */
class RefundAmountHandler extends ResponseHandler {

    final TicketService gateway;
    final GatewayClient.ResponseCallback mCallback;

    /**
     * ResponseHandler gets clazz, and handleSuccess casts to GetRefundAmountRs, so a mismatched
     * class throws on the cast.
     */
    RefundAmountHandler(TicketService gateway, Class clazz, GatewayClient.ResponseCallback callback) {
        super(clazz);
        this.gateway = gateway;
        this.mCallback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        deliverResult(statusCode, headers, (GetRefundAmountRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] rawResponse, Throwable error) {
        // The raw body and Throwable are not forwarded.
        gateway.onFailed(statusCode, headers, mCallback);
    }

    public void deliverResult(int statusCode, Header[] headers, GetRefundAmountRs response) {
        // Without a callback the reply is discarded. Code 0 calls onSuccess, code 4 would send its
        // Result to onError, and a null reply calls onError(null).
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
