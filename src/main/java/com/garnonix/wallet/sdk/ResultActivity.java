/*
 * Plain result screen that wakes one waiter on WalletTask.lock when it finishes, and tracks
 * analytics sessions.
 */
package com.garnonix.wallet.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class ResultActivity extends Activity implements View.OnClickListener {
	private Context context = this;

	@Override public void finish() {
		// notify requires holding the monitor; it wakes one thread blocked in WalletTask.pay.
		synchronized (WalletTask.lock) {
			try {
				WalletTask.lock.notify();
			} catch (Exception e) {
			}
		}
		super.finish();
	}

	@Override public void onClick(View v) {
	}

	@Override public void onBackPressed() {
		// Set before finish so the woken waiter reads the cancelled result.
		PayResponse.lastResult = PayResponse.cancelledResult();
		finish();
	}

	@Override protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
