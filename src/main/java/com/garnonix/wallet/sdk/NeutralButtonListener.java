/*
 * Click handler for a dialog neutral button; it runs the activity's onNeutralAction hook.
 */
package com.garnonix.wallet.sdk;

import android.view.View;

class NeutralButtonListener implements View.OnClickListener {
	final BaseActionBarActivity activity;

	NeutralButtonListener(BaseActionBarActivity act) {
		activity = act;
	}

	public void onClick(View view) {
		activity.onNeutralAction();
	}
}
