/*
 * Listener that ends every refresh and load-more request right away through the view's
 * finishRefresh and finishLoad, so no request waits for a result.
 */
package com.telrodex.csmetro.view;

/**
 * Default listener of PullDownExpandView until one is set: it ends each refresh and load at once.
 */
class PullDownExpandListenerAdapter implements PullDownExpandView.PullDownListener {

	final PullDownExpandView view;

	PullDownExpandListenerAdapter(PullDownExpandView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		view.finishRefresh();
	}

	@Override
	public void onLoadMore() {
		view.finishLoad();
	}
}
