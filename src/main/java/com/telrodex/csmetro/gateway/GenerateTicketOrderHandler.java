/*
 * Turns the outcome of one gateway request into calls on a ResponseCallback. A parsed reply is
 * cast to GenerateTicketorderRs and sorted by result code in deliverResult. Failed requests and a
 * missing network are sent, with the callback, to the TicketService given at construction.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class GenerateTicketOrderHandler extends ResponseHandler {

    final TicketService gateway;
    final GatewayClient.ResponseCallback mCallback;

    /**
     * ResponseHandler gets clazz, and handleSuccess casts to GenerateTicketorderRs, so a different
     * class causes a ClassCastException.
     */
    GenerateTicketOrderHandler(TicketService gateway, Class clazz, GatewayClient.ResponseCallback callback) {
        super(clazz);
        this.gateway = gateway;
        this.mCallback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        deliverResult(statusCode, headers, (GenerateTicketorderRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] rawResponse, Throwable error) {
        // The TicketService receives only status and headers; rawResponse and error go no further.
        gateway.onFailed(statusCode, headers, mCallback);
    }

    public void deliverResult(int statusCode, Header[] headers, GenerateTicketorderRs response) {
        // Without a callback the reply is lost. Result code 0 is success, and any other code goes
        // to onError.
        if (null != mCallback) {
            if (null != response && response.getResult().getCode() == 0) {
                mCallback.onSuccess(response);
            } else {
                // A null reply becomes onError(null), so the callback cannot rely on a Result
                // being present.
                mCallback.onError(response == null ? null : response.getResult());
            }
        }
    }

    @Override
    public void handleNoNetwork() {
        gateway.onNoNetwork(mCallback);
    }
}
