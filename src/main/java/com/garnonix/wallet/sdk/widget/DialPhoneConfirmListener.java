/*
 * Positive-button handler for the service-phone prompt: it opens the system dialer prefilled with
 * the number through ACTION_DIAL, which does not place the call, then dismisses the dialog.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneConfirmListener implements DialogInterface.OnClickListener {

    final ServicePhoneClickListener parent;
    final String phoneNumber;

    DialPhoneConfirmListener(ServicePhoneClickListener parent, String phoneNumber) {
        this.parent = parent;
        this.phoneNumber = phoneNumber;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 调用系统自带的拨打电话程序
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // The context comes from the ServicePhoneClickListener that created this listener.
        parent.context.startActivity(intent);
        dialog.dismiss();

    }
}
