/*
 * Relays the outcome of an inbox message deletion to the caller's ResponseCallback. onResult
 * judges parsed replies by their result code. HTTP failures and the no-network case go to the
 * owning InboxGateway, whose inherited onFailed starts an automatic login on a 401 instead of
 * calling onFailure.
 */
package com.telrodex.csmetro.gateway;

import com.telrodex.csmetro.gateway.model.inbox.DeleteInboxMessageRs;
import com.telrodex.framework.http.ResponseHandler;
import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

class DeleteInboxMessageHandler extends ResponseHandler {

    final InboxGateway inbox;
    final GatewayClient.ResponseCallback callback;

    DeleteInboxMessageHandler(InboxGateway inbox, Class<?> clazz, GatewayClient.ResponseCallback callback) {
        super(clazz);
        this.inbox = inbox;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(int statusCode, Header[] headers, Response response) {
        onResult(statusCode, headers, (DeleteInboxMessageRs) response);
    }

    @Override
    public void handleFail(int statusCode, Header[] headers, byte[] bytes, Throwable err) {
        inbox.onFailed(statusCode, headers, callback);
    }

    public void onResult(int statusCode, Header[] headers, DeleteInboxMessageRs result) {
        // With a null callback every outcome is dropped. Code 0 means success; a null reply
        // reaches onError as null, and any other code passes its Result.
        if (callback != null) {
            if (result != null && result.getResult().getCode() == 0) {
                callback.onSuccess(result);
            } else {
                callback.onError(result == null ? null : result.getResult());
            }
        }
    }

    @Override
    public void handleNoNetwork() {
        inbox.onNoNetwork(callback);
    }
}
