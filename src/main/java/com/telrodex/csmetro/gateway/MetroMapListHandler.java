/*
 * Turns the outcome of one gateway request into calls on a ResponseCallback. A parsed reply is
 * cast to GetMetroMapListRs and sorted by result code in deliverResult. Request failures and a
 * missing network are handed, with the callback, to the TicketService given at construction.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.singleticket.GetMetroMapListRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class MetroMapListHandler extends ResponseHandler {

    final TicketService gateway;
    final GatewayClient.ResponseCallback mCallback;

    /**
     * ResponseHandler receives clazz, while handleSuccess casts to GetMetroMapListRs, so any other
     * class makes that cast throw.
     */
    MetroMapListHandler(TicketService gateway, Class clazz, GatewayClient.ResponseCallback callback) {
        super(clazz);
        this.gateway = gateway;
        this.mCallback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        deliverResult(statusCode, headers, (GetMetroMapListRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] rawResponse, Throwable error) {
        // The body bytes and the Throwable are not passed to the TicketService.
        gateway.onFailed(statusCode, headers, mCallback);
    }

    public void deliverResult(int statusCode, Header[] headers, GetMetroMapListRs response) {
        // A null callback drops the reply. A non-zero result code sends the Result to onError.
        if (null != mCallback) {
            if (null != response && response.getResult().getCode() == 0) {
                mCallback.onSuccess(response);
            } else {
                // A reply that never arrived reaches onError as null instead of a Result.
                mCallback.onError(response == null ? null : response.getResult());
            }
        }

    }

    @Override
    public void handleNoNetwork() {
        gateway.onNoNetwork(mCallback);
    }
}
