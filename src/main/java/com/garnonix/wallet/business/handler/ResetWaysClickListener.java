/*
 * Dialog button listener that opens ResetWaysSelectActivity from the stored Activity. Unlike the
 * other listeners here, it does not dismiss the dialog itself.
 */
package com.garnonix.wallet.business.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions.ResetWaysSelectActivity;

/**
 * 重置方式选择点击监听器。
 *
 */
final class ResetWaysClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ResetWaysClickListener(Activity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetWaysSelectActivity.class);
        activity.startActivity(intent);
    }
}
