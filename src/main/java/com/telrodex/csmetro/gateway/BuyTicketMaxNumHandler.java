/*
 * Turns the outcome of one gateway request into calls on a ResponseCallback. A parsed reply is
 * cast to GetBuySinlgeTicketMaxNumRs and sorted by its result code in deliverResult. Failed
 * requests and a missing network go, with the callback, to the TicketService given at
 * construction.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.singleticket.GetBuySinlgeTicketMaxNumRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class BuyTicketMaxNumHandler extends ResponseHandler {

    final TicketService gateway;
    final GatewayClient.ResponseCallback mCallback;

    /**
     * clazz is handed to ResponseHandler, and handleSuccess casts each Response it receives to
     * GetBuySinlgeTicketMaxNumRs, so any other class here ends in a ClassCastException.
     */
    BuyTicketMaxNumHandler(TicketService gateway, Class clazz, GatewayClient.ResponseCallback callback) {
        super(clazz);
        this.gateway = gateway;
        this.mCallback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        deliverResult(statusCode, headers, (GetBuySinlgeTicketMaxNumRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] rawResponse, Throwable error) {
        // Only the status and headers are passed on; the raw body and the Throwable stop here.
        gateway.onFailed(statusCode, headers, mCallback);
    }

    public void deliverResult(int statusCode, Header[] headers, GetBuySinlgeTicketMaxNumRs response) {
        // A null callback discards the reply. Only result code 0 reaches onSuccess; other codes
        // pass the Result to onError.
        if (null != mCallback) {
            if (null != response && response.getResult().getCode() == 0) {
                mCallback.onSuccess(response);
            } else {
                // A missing reply reaches onError as null, so the callback must accept a null
                // Result.
                mCallback.onError(response == null ? null : response.getResult());
            }
        }
    }

    @Override
    public void handleNoNetwork() {
        gateway.onNoNetwork(mCallback);
    }
}
