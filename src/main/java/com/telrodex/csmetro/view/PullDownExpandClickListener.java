/*
 * Handles footer taps by reading and writing PullDownExpandView's hasMore, loading, footer views
 * and pullDownListener directly.
 */
package com.telrodex.csmetro.view;

import android.view.View;

import com.telrodex.csmetro.R;

/**
 * A tap on PullDownExpandView's footer loads the next page while more remain.
 */
class PullDownExpandClickListener implements View.OnClickListener {

	final PullDownExpandView view;

	PullDownExpandClickListener(PullDownExpandView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The loading flag blocks repeat taps until it is cleared, as PullDownExpandHandler does
		// on message 5.
		if (view.hasMore && !view.loading) {
			view.loading = true;
			view.footerText.setText(R.string.pulldown_loading);
			view.footerProgress.setVisibility(View.VISIBLE);
			view.pullDownListener.onLoadMore();
		}
	}
}
