/*
 * Handles the first check in PresetCheckActivity. Success moves straight on to checkTradePassword,
 * while failure closes the loading dialog, re-enables nextButton so the user can try again, and
 * shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

class PresetSuccessCallback extends BaseResponseHandler
{
  final PresetCheckActivity activity;

  PresetSuccessCallback(PresetCheckActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onFailure(Throwable throwable) {
    activity.loadingDialog.closeDialog();
    activity.nextButton.setEnabled(true);
    ErrorDialogHelper.showError(throwable,activity.activity);
  }

  @Override
  public void onSuccess(JSONObject json) {
      activity.checkTradePassword();
  }
}
