/*
 * Disables the get-code area before requesting the SMS code and starting the countdown;
 * VerifyCodeCountDown.onFinish enables it again, which blocks repeated taps in the meantime.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.view.View;

/**
 * Requests the SMS code (again) and starts the countdown.
 */
class SendCodeClickListener implements View.OnClickListener {
    final PhoneCheckActivity activity;

    SendCodeClickListener(PhoneCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getCodeLayout.setEnabled(false);
        activity.requestSmsCode();
        activity.startCountdown();
    }
}
