/*
 * Click handler for a dialog back button; it hides the keyboard and goes back through its
 * activity.
 */
package com.garnonix.wallet.sdk;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final BaseActionBarActivity activity;

	BackButtonListener(BaseActionBarActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.hideKeyboardAndGoBack();
	}
}
