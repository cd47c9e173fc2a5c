/*
 * Confirm-button handler for the unbind success dialog. It opens MyWalletMainActivity, dismisses
 * the dialog and finishes the ByQuestionsResetActivity reached through the callback, so going back
 * does not return to it.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import android.content.DialogInterface;
import android.content.Intent;

import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;

class WalletMainDialogListener implements DialogInterface.OnClickListener
{
  final UnbindCardCallback callback;

  WalletMainDialogListener(UnbindCardCallback callback) {
    this.callback=callback;
  }
  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    Intent intent=new Intent(callback.activity.activity,MyWalletMainActivity.class);
    callback.activity.startActivity(intent);
    dialogInterface.dismiss();
    callback.activity.finish();
  }
}
