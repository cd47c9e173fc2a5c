/*
 * Passes the text entered in the password dialog straight to submitExchange on
 * CouponExchangingConfirmActivity, which sends it as the payment password.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import com.garnonix.wallet.sdk.widget.ConfirmDialog;

class PasswordInputListener implements ConfirmDialog.TextInputCallback {
    final CouponExchangingConfirmActivity activity;

    PasswordInputListener(CouponExchangingConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextInput(String edittext) {
        activity.submitExchange(edittext);
    }
}
