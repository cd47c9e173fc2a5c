/*
 * Click handler for a dialog confirm button; it runs the activity's onNeutralAction hook.
 */
package com.garnonix.wallet.sdk;

import android.view.View;

class ConfirmButtonListener implements View.OnClickListener {
	final BaseActionBarActivity activity;

	ConfirmButtonListener(BaseActionBarActivity act) {
		activity = act;
	}

	public void onClick(View view) {
		activity.onNeutralAction();
	}
}
