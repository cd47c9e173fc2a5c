/*
 * Adds a non-selectable footer from pulldown_footer and watches its own scrolling. When loading is
 * enabled and idle, reaching the last row shows the loading text and calls onLoadMore once.
 * loading then stays set until stopLoadMore, stopRefresh or setPullLoadEnable clears it.
 * showNoMoreData turns loading off and leaves the footer showing no more until
 * setPullLoadEnable(true) is called.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrodex.csmetro.R;

/**
 * ListView that asks its listener for the next page when scrolled to the end. It adds only a
 * footer (not selectable), so item positions equal data positions.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface XListViewListener {
		void onLoadMore();
	}

	private XListViewListener listener;
	private final View footerView;
	private final TextView footerText;
	private final View footerProgress;
	private boolean pullLoadEnable;
	private boolean loading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = LayoutInflater.from(context).inflate(R.layout.pulldown_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
		footerProgress = footerView.findViewById(R.id.pulldown_footer_loading);
		addFooterView(footerView, null, false);
		// The footer row stays in the list, but its text, spinner and divider line are hidden
		// until loading is enabled.
		setFooter(false, R.string.pulldown_footer_text);
		// The view is registered through super as its own scroll listener. A later
		// setOnScrollListener call on this view replaces it and stops load-more.
		super.setOnScrollListener(this);
	}

	private void setFooter(boolean visible, int textRes) {
		footerText.setVisibility(visible ? VISIBLE : GONE);
		footerText.setText(textRes);
		// The spinner shows only with the loading text, so any other text hides it.
		footerProgress.setVisibility(visible && textRes == R.string.pulldown_loading ? VISIBLE : GONE);
		// The line view is looked up on each call instead of being cached like the other footer
		// views.
		footerView.findViewById(R.id.line).setVisibility(visible ? VISIBLE : GONE);
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Re-enabling also clears a loading flag still set from an earlier request, so the next
		// time the end is reached a load starts.
		loading = false;
		setFooter(enable, R.string.pulldown_footer_text);
	}

	/** The last page is in: no further load until the list is reloaded. */
	public void showNoMoreData() {
		pullLoadEnable = false;
		setFooter(true, R.string.no_more);
	}

	public void stopLoadMore() {
		loading = false;
		// After showNoMoreData, pullLoadEnable is false, so the no-more text stays in place.
		if (pullLoadEnable) {
			setFooter(true, R.string.pulldown_footer_text);
		}
	}

	/** The first page has been (re)loaded: any pending page load is over. */
	public void stopRefresh() {
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount > 1 skips a list that holds only the footer. For example, with 20 rows
		// including the footer, first 15 plus 5 visible reaches 20 and triggers a load.
		if (pullLoadEnable && !loading && listener != null && totalItemCount > 1
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			setFooter(true, R.string.pulldown_loading);
			listener.onLoadMore();
		}
	}
}
