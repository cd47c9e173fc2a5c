/*
 * Handles the unbind-card reply. On success it closes the loading dialog, stores bind flag "2" for
 * the activity's phone and shows a confirm dialog whose WalletMainDialogListener leads to the
 * wallet main screen. On failure it shows the SMS error and closes the loading dialog.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import org.json.JSONObject;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;
import com.garnonix.wallet.util.AppPreferences;

class UnbindCardCallback extends BaseResponseHandler
{
  final ByQuestionsResetActivity activity;

  UnbindCardCallback(ByQuestionsResetActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onFailure(Throwable throwable) {
    ErrorDialogHelper.showSmsError(throwable,activity.activity);
    activity.loadingDialog.closeDialog();
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
    activity.loadingDialog.closeDialog();
    AppPreferences.saveBindFlag(activity.activity,"2",activity.phone);
    new ConfirmDialog(activity.activity)
            .showConfirm(activity.getString(AppResources.StringRes.unbind_bank_card_success),new WalletMainDialogListener(this));
  }
}
