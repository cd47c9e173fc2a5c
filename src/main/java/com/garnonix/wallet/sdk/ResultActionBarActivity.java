/*
 * Action-bar result screen that wakes one thread waiting on WalletTask.lock when it finishes, and
 * records a cancelled result when back is pressed.
 */
package com.garnonix.wallet.sdk;

public class ResultActionBarActivity extends BaseActionBarActivity {
	@Override public void finish() {
		synchronized (WalletTask.lock) {
			try {
				WalletTask.lock.notify();
			} catch (Exception e) {
			}
		}
		super.finish();
	}

	@Override public void onBackPressed() {
		PayResponse.lastResult = PayResponse.cancelledResult();
		finish();
	}
}
