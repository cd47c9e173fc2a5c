/*
 * Applies PullDownExpandView's end-of-load changes when messages arrive, so the view updates run
 * on the thread of this handler's looper.
 */
package com.telrodex.csmetro.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telrodex.csmetro.R;

/**
 * Ends PullDownExpandView's loads on the main thread: message 5 ends a load-more, 3 a refresh.
 */
class PullDownExpandHandler extends Handler {

	final PullDownExpandView view;

	PullDownExpandHandler(PullDownExpandView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 5) {
			view.loading = false;
			view.footerProgress.setVisibility(View.GONE);
			// The footer text follows hasMore as it stands when the message is handled.
			view.footerText.setText(view.hasMore ? R.string.pulldown_footer_text : R.string.no_more);
		} else if (msg.what == 3) {
			// Clears the static refresh flag shared by all ScrollOverExpandListView instances,
			// then jumps the list back to its first row.
			ScrollOverExpandListView.pendingRefresh = false;
			view.listView.setSelection(0);
		}
	}
}
