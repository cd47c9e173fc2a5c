/*
 * Adapts the async HTTP library's JSON callbacks to a BaseResponseHandler. A JSON body is passed
 * to the callback's onSuccess only when its resCode is 0. Any other code, a missing resCode, a
 * null body or an exception during dispatch becomes an ErrorCodeException. Transport failures
 * become HttpErrorException or WrappedException and go to onFailure. Start, finish, progress,
 * retry and cancel events are forwarded unchanged to the same callback.
 */
package com.garnonix.wallet.business.handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garnonix.wallet.business.handler.exception.ErrorCodeException;
import com.garnonix.wallet.business.handler.exception.HttpErrorException;
import com.garnonix.wallet.business.handler.exception.WrappedException;
import com.garnonix.wallet.util.LogUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * JSON 响应处理器基类。
 *
 * <p>
 * 解析服务器返回的 JSON 数据，根据 resCode 分派到
 * {@link com.garnonix.wallet.business.handler.BaseResponseHandler#onSuccess(org.json.JSONObject)}
 * 或 {@link com.garnonix.wallet.business.handler.BaseResponseHandler#onFailure(Throwable)}。
 *
 */
public class BaseJsonResponseHandler extends JsonHttpResponseHandler {
    /**
     * Single receiver for every outcome. It is set once in the constructor and used without a null
     * check, so it must not be null.
     */
    protected BaseResponseHandler callback;

    protected final String resCodeKey = "resCode";
    protected final String resMsgKey = "resMsg";

    /**
     * Only 0 and -1 are compared with the server's resCode; -2 and -3 are produced locally, so all
     * four share the code space read by ErrorDialogHelper.
     */
    protected final int successCode = 0;
    protected final int serverErrorCode = -1;
    protected final int invalidResponseCode = -2;
    protected final int parseErrorCode = -3;

    public BaseJsonResponseHandler(BaseResponseHandler callback) {
        this.callback = callback;
    }

    private void dispatchResponse(JSONObject response) {
        if (null == response) {
            callback.onFailure(new ErrorCodeException(invalidResponseCode, "返回 JSON 对象为空"));
            return;
        }
        try {
            if (response.has(resCodeKey)) {
                // Only reached when the key exists. Example: {"resCode":5,"resMsg":"x"} gives code
                // 5 and leads to onFailure with ErrorCodeException(5, "x").
                int resCode = response.optInt(resCodeKey);

                if (resCode == successCode) {
                    callback.onSuccess(response);
                } else if (resCode == serverErrorCode) {
                    if (response.has(resMsgKey)) {
                        // Without resMsg the message is an empty string, so anything that displays
                        // it shows blank text.
                        callback.onFailure(new ErrorCodeException(resCode, response.optString(resMsgKey)));
                    } else {
                        callback.onFailure(new ErrorCodeException(resCode, ""));
                    }
                } else {
                    if (response.has(resMsgKey)) {
                        callback.onFailure(new ErrorCodeException(resCode, response.optString(resMsgKey)));
                    } else {
                        callback.onFailure(new ErrorCodeException(resCode, ""));
                    }
                }
            } else {
                // A body without resCode is reported as -2, the same code as a null body, and only
                // the message text tells the two apart.
                callback.onFailure(new ErrorCodeException(invalidResponseCode, "返回 JSON 对象没有 resCode 字段"));
            }
        } catch (Exception e) {
            // This also catches exceptions thrown from inside callback.onSuccess, so a callback
            // can receive onFailure with code -3 after its onSuccess has already started.
            callback.onFailure(new ErrorCodeException(parseErrorCode, e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * handle failure message
     *
     * @param error
     */
    public void handleFailure(Throwable error) {
        LogUtils.error("BaseJsonResponseHandler", "Response error: " + error.toString());
        callback.onFailure(error);
    }

    /**
     * handle success message
     *
     * @param response
     */
    public void handleResponse(JSONObject response) {
        LogUtils.error("BaseJsonResponseHandler", "Response: " + response.toString());
        dispatchResponse(response);
    }

    @Override
    public void onCancel() {
        callback.onCancel();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Keeps the status code and raw body text but drops the throwable.
        handleFailure(new HttpErrorException(statusCode, responseString));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Keeps only the throwable; the status code and any JSON error body are discarded.
        handleFailure(new WrappedException(throwable));
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }

    @Override
    public void onProgress(long current, long total) {
        callback.onProgress(current, total);
    }

    @Override
    public void onRetry(int retryNo) {
        callback.onRetry(retryNo);
    }

    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Success at the HTTP level only means a JSON object arrived; dispatchResponse still
        // decides between onSuccess and onFailure from resCode.
        handleResponse(response);
    }
}
