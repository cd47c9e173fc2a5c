/*
 * Countdown that shows the remaining seconds while the get-code area is disabled, then hides the
 * counter and enables that area again.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Count down and enable the get code button.
 *
 */
class VerifyCodeCountDown extends CountDownTimer {
    final PhoneCheckActivity activity;

    VerifyCodeCountDown(PhoneCheckActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeLayout.setEnabled(true);
        activity.secondLayout.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.secondLayout.setVisibility(View.VISIBLE);
        // Integer division gives whole seconds: 59,500 ms left shows "59".
        activity.countText.setText(millisUntilFinished / 1000 + "");
    }

}
