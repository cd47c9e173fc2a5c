/*
 * Click handler for the back button of neutral dialogs; it hides the keyboard, then goes back.
 */
package com.garnonix.wallet.sdk;

import android.view.View;

class HideKeyboardListener implements View.OnClickListener {
	final BaseActionBarActivity activity;

	HideKeyboardListener(BaseActionBarActivity act) {
		activity = act;
	}

	public void onClick(View view) {
		activity.hideKeyboardAndGoBack();
	}
}
