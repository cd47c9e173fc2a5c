package com.garnonix.wallet.business.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话点击监听器。
 *
 */
final class CallPhoneClickListener implements DialogInterface.OnClickListener {
    final String phoneNumber;
    final Activity activity;

    CallPhoneClickListener(String phoneNumber, Activity activity) {
        this.phoneNumber = phoneNumber;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission. Without it
        // startActivity throws SecurityException.
        Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(dialIntent);
        // The dialog is dismissed only after a successful launch. If startActivity throws, the
        // dialog stays open.
        dialog.dismiss();
    }
}
