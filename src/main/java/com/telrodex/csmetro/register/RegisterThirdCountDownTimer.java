/*
 * Countdown for the code button of RegisterThirdUserActivity. Each tick writes the whole seconds
 * left into verifyCodeButton, and when it finishes it calls setVerifyCodeEnabled(true).
 */
package com.telrodex.csmetro.register;

import android.os.CountDownTimer;

class RegisterThirdCountDownTimer extends CountDownTimer {

    final RegisterThirdUserActivity activity;

    RegisterThirdCountDownTimer(RegisterThirdUserActivity activity, long millisInFuture, long countDownInterval) {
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
