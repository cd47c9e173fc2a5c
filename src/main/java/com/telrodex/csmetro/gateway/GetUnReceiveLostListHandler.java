/*
 * Routes the outcome of a request for unclaimed lost-and-found items to one ResponseCallback.
 * NoticeService.getUnReceiveLostList creates one for each page request. Replies are sorted by
 * result code, and HTTP failures or no network go to that NoticeService together with the
 * callback.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.notice.GetUnReceiveLostListRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

/**
 * 查询未领取的失物招领列表 handler
 *
 */
class GetUnReceiveLostListHandler extends ResponseHandler {

    /**
     * Receives the failure and no-network reports; it is the same NoticeService that sent the
     * request.
     */
    final NoticeService service;
    final GatewayClient.ResponseCallback callback;

    GetUnReceiveLostListHandler(NoticeService service, Class responseClass, GatewayClient.ResponseCallback callback) {
        super(responseClass);
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        onGetUnReceiveLostListSuccess(statusCode, headers, (GetUnReceiveLostListRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        service.onFailed(statusCode, headers, callback);
    }

    public void onGetUnReceiveLostListSuccess(int statusCode, Header[] headers, GetUnReceiveLostListRs response) {
        if (callback != null) {
            // Result code 0 is the only success value, and a non-null reply must hold a result.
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
