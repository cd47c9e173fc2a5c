/*
 * Routes the outcome of a notice detail request to one ResponseCallback.
 * NoticeService.getNoticesInfo creates one for each request. Parsed replies are sorted here by
 * result code, and HTTP failures or a missing network are handed back to that NoticeService with
 * the callback.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.notice.GetNoticesInfoRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

/**
 * 获取消息详情
 *
 */
class GetNoticesInfoHandler extends ResponseHandler {

    final NoticeService service;
    final GatewayClient.ResponseCallback callback;

    GetNoticesInfoHandler(NoticeService service, Class responseClass, GatewayClient.ResponseCallback callback) {
        super(responseClass);
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        // The cast needs the parsed reply to be a GetNoticesInfoRs, the response class that
        // getNoticesInfo passes to the constructor. Any other type throws ClassCastException here.
        onGetNoticesInfoSuccess(statusCode, headers, (GetNoticesInfoRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        service.onFailed(statusCode, headers, callback);
    }

    public void onGetNoticesInfoSuccess(int statusCode, Header[] headers, GetNoticesInfoRs response) {
        if (callback != null) {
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
