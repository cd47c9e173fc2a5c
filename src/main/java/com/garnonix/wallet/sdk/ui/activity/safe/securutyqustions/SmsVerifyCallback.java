/*
 * After the SMS code is verified, opens SettingQuestionsActivity on the bySms path and then closes
 * PresetCheckActivity. It hands over the trade password given at construction plus the activity's
 * phone and smsCode, under the extra keys that screen reads. Failure closes the loading dialog,
 * re-enables nextButton and shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.content.Intent;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

class SmsVerifyCallback extends BaseResponseHandler
{
  final PresetCheckActivity activity;
  final String tradePwd;

  SmsVerifyCallback(PresetCheckActivity activity, String tradePwd){
    this.activity=activity;
    this.tradePwd=tradePwd;
  }

  @Override
  public void onFailure(Throwable throwable) {
    activity.loadingDialog.closeDialog();
    activity.nextButton.setEnabled(true);
    ErrorDialogHelper.showError(throwable,activity.activity);
  }

  @Override
  public void onSuccess(JSONObject json) {
    activity.loadingDialog.closeDialog();
    Intent intent=new Intent(activity.activity,SettingQuestionsActivity.class);
    intent.putExtra("byWays","bySms");
    intent.putExtra("tradePWD",this.tradePwd);
    intent.putExtra("accountName",activity.phone);
    intent.putExtra("authCode",activity.smsCode);
    activity.startActivity(intent);
    activity.finish();
    activity.nextButton.setEnabled(true);
  }
}
