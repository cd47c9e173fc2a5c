/*
 * Drives the resend countdown on PresetCheckActivity. Each tick shows the remaining whole seconds
 * in countView, and onFinish hides the countdown and re-enables getCodeButton.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.os.CountDownTimer;
import android.view.View;

class SmsCountdownTimer extends CountDownTimer
{
  final PresetCheckActivity activity;

  SmsCountdownTimer(PresetCheckActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture,countDownInterval);
    this.activity=activity;
  }

  @Override
  public void onFinish() {
    activity.getCodeButton.setEnabled(true);
    activity.secondLayout.setVisibility(View.GONE);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    activity.secondLayout.setVisibility(View.VISIBLE);
    // Integer division drops the fraction; for example, 59999 ms left shows 59.
    activity.countView.setText((millisUntilFinished / 1000) +"");
  }
}
