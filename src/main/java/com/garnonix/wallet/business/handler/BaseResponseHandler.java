/*
 * Gives a server-call callback whose event methods all default to doing nothing, so a subclass
 * overrides only the events it handles.
 */
package com.garnonix.wallet.business.handler;

import org.json.JSONObject;

/**
 * Callback of a wallet server call. BaseJsonResponseHandler forwards the parsed reply and every
 * lifecycle event here; subclasses override only what they need.
 */
public abstract class BaseResponseHandler<T> {

    public void onSuccess(T result) {
    }

    @SuppressWarnings("unchecked")
    public void onSuccess(JSONObject result) {
        // The unchecked cast forwards the same JSONObject unchanged as T.
        onSuccess((T) (Object) result);
    }

    public void onFailure(Throwable error) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onCancel() {
    }

    public void onRetry(int retryNo) {
    }

    public void onProgress(long current, long total) {
    }
}
