/*
 * Click handler that opens WalletRedeemActivity from the given context and then dismisses the
 * dialog given at construction.
 */
package com.garnonix.wallet.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garnonix.wallet.sdk.ui.activity.recharge.WalletRedeemActivity;

/**
 * 打开赎回界面事件监听类
 * 
 */
final class OpenRedeemListener implements View.OnClickListener {

    final Context context;
    final Dialog dialog;

    OpenRedeemListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, WalletRedeemActivity.class);
        // No extras are passed; the activity starts before the dialog is closed.
        context.startActivity(intent);
        dialog.dismiss();
    }
}
