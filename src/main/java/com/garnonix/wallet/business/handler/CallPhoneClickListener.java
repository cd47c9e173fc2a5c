/*
 * Dialog button listener that opens the phone dialer with the stored number, then closes the
 * dialog.
 */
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
        // ACTION_DIAL opens the dialer with the number filled in and needs no permission.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(dialIntent);
        // The dialog is dismissed only after the dialer has been started.
        dialog.dismiss();
    }
}
