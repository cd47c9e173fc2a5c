/*
 * Wraps a ListView with a zero-height header TextView and a footer, and drives refresh and
 * load-more from touch and scroll. onInterceptTouchEvent takes over a downward drag that starts
 * while the list is at its top. onTouchEvent then sizes the header to half the drag and calls
 * onRefresh on release once threshold is reached. onScroll and footer taps both go through
 * loadMore, which hasMore and loading gate. Callers end each request with notifyRefreshComplete or
 * notifyLoadMoreComplete, since refreshing and loading block new requests until then.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrodex.csmetro.R;

/**
 * A ListView with a pull-down header (one header row, so item positions are data positions + 1)
 * and a load-more footer. Pulling the list down past the header height calls onRefresh; scrolling
 * to the end or tapping the footer while more pages remain calls onLoadMore.
 */
public class PullDownView extends LinearLayout implements View.OnClickListener, AbsListView.OnScrollListener {

	public interface OnPullDownListener {
		void onRefresh();

		void onLoadMore();
	}

	private final ListView listView;
	private final TextView headerView;
	private final View footerView;
	private final TextView footerText;
	private final View footerProgress;
	private OnPullDownListener listener;
	/**
	 * The refresh trigger height is 60dp in pixels, for example 180px at density 3. The header is
	 * held at this height while a refresh runs.
	 */
	private final int threshold;
	private boolean headerEnabled = true;
	private boolean hasMore;
	private boolean loading;
	private boolean refreshing;
	private boolean pulling;
	private float downY;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		listView = new ListView(context);
		headerView = new TextView(context);
		headerView.setGravity(android.view.Gravity.CENTER);
		headerView.setHeight(0);
		listView.addHeaderView(headerView, null, false);
		footerView = LayoutInflater.from(context).inflate(R.layout.pulldown_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
		footerProgress = footerView.findViewById(R.id.pulldown_footer_loading);
		footerView.setOnClickListener(this);
		listView.addFooterView(footerView, null, false);
		listView.setOnScrollListener(this);
		addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The footer starts hidden with hasMore false, so no load-more can fire until
		// setShowFooter or setFooterTextView is called.
		setHideFooter();
	}

	public void setOnPullDownListener(OnPullDownListener l) {
		listener = l;
	}

	public ListView getListView() {
		return listView;
	}

	public void setShowHeader() {
		headerEnabled = true;
	}

	public void setHideHeader() {
		headerEnabled = false;
		// Also collapses a header that is mid-pull or showing the refreshing text.
		headerView.setHeight(0);
	}

	public void setShowFooter() {
		showLoadMore(true, 0);
	}

	public void setHideFooter() {
		hasMore = false;
		footerText.setVisibility(GONE);
		footerProgress.setVisibility(GONE);
	}

	/** Mode 0 shows that no more pages remain; any other mode offers loading more. */
	public void setFooterTextView(int mode) {
		hasMore = mode != 0;
		footerText.setVisibility(VISIBLE);
		footerText.setText(hasMore ? R.string.pulldown_footer_text : R.string.no_more);
		footerProgress.setVisibility(GONE);
	}

	/** Shows the footer offering more pages, or hides it; the list needs no bottom offset. */
	public void showLoadMore(boolean show, int bottomPosition) {
		if (show) {
			setFooterTextView(1);
		} else {
			setHideFooter();
		}
	}

	public void notifyRefreshComplete() {
		refreshing = false;
		headerView.setHeight(0);
	}

	public void notifyLoadMoreComplete() {
		loading = false;
		footerProgress.setVisibility(GONE);
		// This always restores the load-more text. To show the no-more text instead, call
		// setFooterTextView(0) after this.
		footerText.setText(R.string.pulldown_footer_text);
	}

	private void loadMore() {
		// loading is set before the callback, so a listener that calls notifyLoadMoreComplete
		// synchronously leaves it cleared.
		if (hasMore && !loading && listener != null) {
			loading = true;
			footerText.setText(R.string.pulldown_loading);
			footerProgress.setVisibility(VISIBLE);
			listener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Fires when the last row, the footer, comes into view and the rows do not all fit on
		// screen. For example, first 9 plus 3 visible reaches a total of 12. The loading flag
		// absorbs repeated scroll callbacks.
		if (visible < total && first + visible >= total) {
			loadMore();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Every gesture records its start y and drops any earlier pull state.
			downY = ev.getY();
			pulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && headerEnabled && !refreshing
				&& ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
				&& !listView.canScrollVertically(-1)) {
			pulling = true;
		}
		// Returning true takes the rest of the gesture away from the ListView, and its events then
		// arrive at onTouchEvent.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		// The header grows at half the finger distance. With a 180px threshold, a 400px drag gives
		// 200px and shows the release text. Dragging back above the start clamps the height to 0.
		int height = (int) Math.max(0, (ev.getY() - downY) / 2);
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			headerView.setHeight(height);
			headerView.setText(height >= threshold ? R.string.ptr_release_to_refresh : R.string.ptr_pull_down);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			pulling = false;
			// With no listener set, the header just collapses even past the threshold.
			if (height >= threshold && listener != null) {
				refreshing = true;
				// The header stays at threshold height until notifyRefreshComplete sets it back to
				// 0.
				headerView.setHeight(threshold);
				headerView.setText(R.string.ptr_refreshing);
				listener.onRefresh();
			} else {
				headerView.setHeight(0);
			}
		}
		return true;
	}
}
