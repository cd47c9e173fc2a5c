/*
 * Routes the outcome of a notice list request to one ResponseCallback.
 * NoticeService.getNoticesList builds one for each page request. A reply with result code 0
 * reaches onSuccess, while any other code or a null reply reaches onError. HTTP failures or no
 * network are passed to that NoticeService.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.notice.GetNoticesListRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

/**
 * 获取消息列表
 *
 */
class GetNoticesListHandler extends ResponseHandler {

    final NoticeService service;
    final GatewayClient.ResponseCallback callback;

    GetNoticesListHandler(NoticeService service, Class responseClass, GatewayClient.ResponseCallback callback) {
        super(responseClass);
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        onGetNoticesListSuccess(statusCode, headers, (GetNoticesListRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        // The raw body and the throwable are not forwarded: only the status code, headers and
        // callback reach the service.
        service.onFailed(statusCode, headers, callback);
    }

    public void onGetNoticesListSuccess(int statusCode, Header[] headers, GetNoticesListRs response) {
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
