/*
 * Turns the outcome of one gateway request into calls on a ResponseCallback. It takes the same
 * GenerateTicketorderRs reply as GenerateTicketOrderHandler and handles it the same way: code 0
 * goes to onSuccess, and other outcomes go to onError. Transport failures and a missing network
 * are passed to the TicketService given at construction.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class GenerateTicketOrderAltHandler extends ResponseHandler {

    final TicketService gateway;
    final GatewayClient.ResponseCallback mCallback;

    /**
     * clazz must yield GenerateTicketorderRs, because handleSuccess casts to it.
     */
    GenerateTicketOrderAltHandler(TicketService gateway, Class clazz, GatewayClient.ResponseCallback callback) {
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
        // The raw body and Throwable are not passed on.
        gateway.onFailed(statusCode, headers, mCallback);
    }

    public void deliverResult(int statusCode, Header[] headers, GenerateTicketorderRs response) {
        // No callback means the reply is discarded. For example, code 0 calls onSuccess, code 2
        // calls onError with its Result, and a null reply calls onError(null).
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
