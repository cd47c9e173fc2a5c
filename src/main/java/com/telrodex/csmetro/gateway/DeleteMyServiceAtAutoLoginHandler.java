/*
 * Response handler for a delete-my-service call made during automatic login. It carries the login
 * callback and returns control to it once the call ends, whatever the result.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.spservice.DeleteMyServiceRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

/**
 * 删除我的服务 handler
 *
 */
class DeleteMyServiceAtAutoLoginHandler extends ResponseHandler {

    final GatewayClient gateway;
    /**
     * The login callback that every outcome resumes.
     */
    final GatewayClient.LoginCallback callback;

    /**
     * responseClass must be DeleteMyServiceRs or a subtype, because handleSuccess casts the parsed
     * response to it.
     */
    DeleteMyServiceAtAutoLoginHandler(GatewayClient gateway, Class responseClass, GatewayClient.LoginCallback callback) {
        super(responseClass);
        this.gateway = gateway;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        onDeleteMyServiceSuccess(statusCode, headers, (DeleteMyServiceRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        // Failure, success and no network all call onStart, so the flow goes on whatever the
        // delete outcome. callback must be non-null.
        callback.onStart();
    }

    /**
     * Public, so it can also be called directly; it reads neither the status nor the response.
     */
    public void onDeleteMyServiceSuccess(int statusCode, Header[] headers, DeleteMyServiceRs response) {
        // 成功与失败都继续同一流程
        callback.onStart();
    }

    @Override
    public void handleNoNetwork() {
        callback.onStart();
    }
}
