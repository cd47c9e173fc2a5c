/*
 * Turns the HTTP outcome of a cancel-order call into listener callbacks. A parsed response goes to
 * deliverResult, which calls onSuccess when the result code is 0 and onError otherwise. Failure
 * and no-network cases are handed to the TicketService together with the listener.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.singleticket.CancelOrderRs;
import com.telrodex.framework.http.HttpResponseHandler;

import org.apache.http.Header;

class CancelOrderHandler extends HttpResponseHandler<CancelOrderRs> {
    final TicketService handler;
    final GatewayClient.ResponseCallback<CancelOrderRs> listener;

    CancelOrderHandler(final TicketService handler,
                       Class<CancelOrderRs> clazz, final GatewayClient.ResponseCallback<CancelOrderRs> listener) {
        super(clazz);
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void handleSuccess(final int statusCode, final Header[] headers, final CancelOrderRs rs) {
        deliverResult(statusCode, headers, rs);
    }

    @Override
    public void handleFail(final int statusCode, final Header[] headers, final byte[] errorResponse,
                           final Throwable t) {
        handler.onFailed(statusCode, headers, listener);
    }

    public void deliverResult(final int statusCode, final Header[] headers, final CancelOrderRs rs) {
        if (listener != null) {
            // For example, code 0 gives onSuccess(rs), while code 3 gives onError with the same
            // result object. A null rs reaches neither callback.
            if (rs != null && rs.getResult().getCode() == 0) {
                listener.onSuccess(rs);
            } else if (rs != null) {
                listener.onError(rs.getResult());
            }
        }
    }

    @Override
    public void handleNoNetwork() {
        handler.onNoNetwork(listener);
    }
}
