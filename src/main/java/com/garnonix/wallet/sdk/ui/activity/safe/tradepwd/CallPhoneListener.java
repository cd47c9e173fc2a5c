/*
 * Dialog button listener that opens the phone dialer with a given number through
 * SecurityWaysSelectActivity and then dismisses the dialog.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 */
class CallPhoneListener implements DialogInterface.OnClickListener {

	final SecurityWaysSelectActivity activity;
	final String phoneNumber;

	CallPhoneListener(SecurityWaysSelectActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ACTION_DIAL only shows the dialer with the number filled in; the user still has to place
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
