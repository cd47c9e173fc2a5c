/*
 * Requests a new SMS code for PresetCheckActivity and starts the countdown. getCodeButton is
 * disabled first, and SmsCountdownTimer.onFinish is what enables it again.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.view.View;

class ResendClickListener implements View.OnClickListener
{
  final PresetCheckActivity activity;

  ResendClickListener(PresetCheckActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View view) {
    activity.getCodeButton.setEnabled(false);
    activity.requestSmsCode();
    activity.startCountDown();
  }
}
