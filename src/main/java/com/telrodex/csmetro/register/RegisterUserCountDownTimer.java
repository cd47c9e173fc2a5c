/*
 * Countdown behind RegisterUserActivity's code button. Each tick shows the whole seconds left.
 * When it finishes it calls setVerifyCodeEnabled(true), which restores the button's label,
 * background and clickability.
 */
package com.telrodex.csmetro.register;

import android.os.CountDownTimer;

class RegisterUserCountDownTimer extends CountDownTimer {

    final RegisterUserActivity activity;

    RegisterUserCountDownTimer(RegisterUserActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, so 42900 ms left shows as "( 42s )".
        activity.verifyCodeButton.setText("( " + (millisUntilFinished / 1000) + "s )");
    }

    @Override
    public void onFinish() {
        activity.setVerifyCodeEnabled(true);
    }
}
