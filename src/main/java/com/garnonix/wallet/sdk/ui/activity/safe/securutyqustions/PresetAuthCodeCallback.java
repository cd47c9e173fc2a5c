/*
 * Does the same job as AuthCodeCallback, but for PresetCheckActivity. A returned authCode is
 * written into codeEdit and shown in a message dialog, and failures go through the SMS error
 * dialog.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import org.json.JSONObject;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;

class PresetAuthCodeCallback extends BaseResponseHandler
{
  final PresetCheckActivity activity;

  PresetAuthCodeCallback(PresetCheckActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onFailure(Throwable throwable) {
    ErrorDialogHelper.showSmsError(throwable,activity.activity);
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
      // A reply without an authCode key is ignored.
      if (jsonObject.has("authCode")) {
        String text = jsonObject.optString("authCode");
        activity.codeEdit.setText(text);
        new ConfirmDialog(activity.activity).showMessage(activity.getString(AppResources.StringRes.sms_code), text, false);
      }
  }
}
