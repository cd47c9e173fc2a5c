/*
 * Routes the outcome of a ticket order detail request to one ResponseCallback.
 * TicketService.getTicketOrderInfo creates one for each order number it asks about. The parsed
 * reply is sorted by result code, and HTTP failures or a missing network go back to that
 * TicketService with the callback.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.singleticket.GetTicketOrderInfoRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

/**
 * 获取订单详情
 *
 */
class GetTicketOrderInfoHandler extends ResponseHandler {

    final TicketService service;
    final GatewayClient.ResponseCallback callback;

    GetTicketOrderInfoHandler(TicketService service, Class responseClass, GatewayClient.ResponseCallback callback) {
        super(responseClass);
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        onGetTicketOrderInfoSuccess(statusCode, headers, (GetTicketOrderInfoRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        service.onFailed(statusCode, headers, callback);
    }

    public void onGetTicketOrderInfoSuccess(int statusCode, Header[] headers, GetTicketOrderInfoRs response) {
        if (callback != null) {
            if (response == null || response.getResult().getCode() != 0) {
                // A null reply has no result, so onError receives null. A non-zero code passes the
                // reply's own result, so the caller can read that code.
                callback.onError(response == null ? null : response.getResult());
            } else {
                callback.onSuccess(response);
            }
        }
    }

    @Override
    public void handleNoNetwork() {
        service.onNoNetwork(callback);
    }
}
