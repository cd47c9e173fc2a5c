/*
 * Turns the outcome of one gateway request into calls on a ResponseCallback. A parsed reply is
 * cast to GetCityInfoRs and checked in deliverResult. Failures and a missing network are handed,
 * with the callback, to the TicketService given at construction.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.singleticket.GetCityInfoRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class CityInfoHandler extends ResponseHandler {

    final TicketService gateway;
    final GatewayClient.ResponseCallback mCallback;

    CityInfoHandler(TicketService gateway, Class clazz, GatewayClient.ResponseCallback callback) {
        // ResponseHandler receives clazz, and handleSuccess casts to GetCityInfoRs, so the two
        // must agree or the cast throws.
        super(clazz);
        this.gateway = gateway;
        this.mCallback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        deliverResult(statusCode, headers, (GetCityInfoRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] rawResponse, Throwable error) {
        // The raw body and the Throwable are not forwarded; the TicketService sees only status and
        // headers.
        gateway.onFailed(statusCode, headers, mCallback);
    }

    public void deliverResult(int statusCode, Header[] headers, GetCityInfoRs response) {
        // A null callback drops the reply. A reply with code 0 goes to onSuccess, a reply with
        // code 5 sends its Result to onError, and a null reply calls onError(null).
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
