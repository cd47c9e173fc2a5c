/*
 * Receives the outcome of the token request and stores it in the owning PluginRequest as a JSON
 * object with a code and a message.
 */
package com.garnonix.wallet.sdk;

import android.text.TextUtils;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.exception.ErrorCodeException;
import com.garnonix.wallet.util.LogUtils;

import org.json.JSONObject;

class PluginRequestCallback extends BaseResponseHandler<JSONObject> {

    final PluginRequest request;
    PluginRequestCallback(PluginRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Throwable error) {
        // For an ErrorCodeException only its message is kept, so code 4001 with "fail" becomes
        // code -1 with message "fail"; other errors use their toString.
        if (error instanceof ErrorCodeException) {
            ErrorCodeException errorCodeException = (ErrorCodeException) error;
            int errorCode = errorCodeException.getCode();
            String errorMsg = errorCodeException.getErrorMessage();
            request.result = request.buildResultJson(-1, errorMsg);
        } else {
			request.result = request.buildResultJson(-1, error.toString());
        }
    }

    @Override
    public void onSuccess(final JSONObject dataJson) {
        // optString returns an empty string when "token" is missing, so the result then becomes
        // code 1 with an empty message.
        String token = dataJson.optString("token");
        request.token = token;

        LogUtils.error("TestTask", TextUtils.isEmpty(request.token) ? "empty token" : "token received");
        request.result = request.buildResultJson(1, request.token);
    }
}
