/*
 * Dialog button listener that closes the dialog and then opens MyWalletMainActivity from the
 * Activity it was built with.
 */
package com.garnonix.wallet.business.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;

/**
 * 开通钱包点击监听器。
 *
 */
final class OpenWalletClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    OpenWalletClickListener(Activity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first means the dialog is already closed when the new screen starts.
        dialog.dismiss();
        Intent intent = new Intent(activity, MyWalletMainActivity.class);
        activity.startActivity(intent);
    }
}
