/*
 * Maps a successful state-query reply onto PaymentCallback. It reads the reply's "state" string
 * and calls onNotOpened for any value other than "0" or "1", and onOpened otherwise. Failures are
 * ignored, and a null callback is tolerated.
 */
package com.garnonix.wallet.business.payment;

import com.garnonix.wallet.business.handler.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 状态查询结果处理器。
 *
 * <p>
 * 解析响应 JSON 中的 state 字段，
 * 回调 {@link com.garnonix.wallet.business.payment.PaymentNavigator.PaymentCallback}。
 * 
 */
final class PaymentResultHandler extends BaseResponseHandler {
    final PaymentNavigator.PaymentCallback callback;

    PaymentResultHandler(PaymentNavigator.PaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // isNull is true both for a missing key and for JSON null, so both become "" and lead to
        // onNotOpened.
        String state = response.isNull("state") ? "" : response.optString("state");
        if (state != null) {
            if (PaymentNavigator.isUnknownState(state)) {
                if (callback != null) {
                    callback.onNotOpened();
                }
            } else if (callback != null) {
                callback.onOpened();
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // 失败时不做处理
    }
}
