/*
 * Routes the outcome of a city code list request to one ResponseCallback. A parsed reply is judged
 * by its result code. HTTP failures and a missing network go to the owning TicketService together
 * with the callback, and that service decides how to report them.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.singleticket.GetCityCodeListRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

/**
 * 获取城市code列表
 *
 */
class GetCityCodeListHandler extends ResponseHandler {

    final TicketService service;
    final GatewayClient.ResponseCallback callback;

    GetCityCodeListHandler(TicketService service, Class responseClass, GatewayClient.ResponseCallback callback) {
        super(responseClass);
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        onGetCityCodeListSuccess(statusCode, headers, (GetCityCodeListRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        service.onFailed(statusCode, headers, callback);
    }

    public void onGetCityCodeListSuccess(int statusCode, Header[] headers, GetCityCodeListRs response) {
        if (callback != null) {
            // Code 0 gives onSuccess, and any other code, such as 5, gives onError with that
            // result. A null reply gives onError(null). A non-null reply must carry a result,
            // because its code is read without a check.
            if (response == null || response.getResult().getCode() != 0) {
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
