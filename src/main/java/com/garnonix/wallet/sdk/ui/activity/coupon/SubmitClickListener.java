/*
 * Handles the confirm screen's submit button, starting the dynamic-password request unless
 * ClickUtils reports the tap as a fast repeat click.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import android.view.View;

import com.garnonix.wallet.util.ClickUtils;

class SubmitClickListener implements View.OnClickListener {
    final CouponExchangingConfirmActivity activity;

    SubmitClickListener(CouponExchangingConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isFastClick()) {
            activity.requestExchange();
        }
    }
}
