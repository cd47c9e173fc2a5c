/*
 * Shows the pull state for a PtrFrameLayout that calls it as a PtrUIHandler: onUIPositionChange as
 * the offset moves, onUIRefreshBegin when a refresh starts and onUIRefreshComplete when it ends.
 * The state line follows the pull until the progress bar appears. Completing a refresh stores the
 * current time under the chosen key, and later position changes read that time back and show it.
 * Until setLastUpdateTimeKey or setLastUpdateTimeRelateObject supplies a key, no time is read or
 * saved.
 */
package com.telrodex.csmetro.view.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrodex.csmetro.R;

/**
 * Default pull header: a state line ("pull", "release", "refreshing") and the last update time,
 * which is kept per key in shared preferences.
 */
public class PtrClassicDefaultHeader extends LinearLayout implements PtrUIHandler {

	private static final String PREFS = "ptr_classic_last_update";
	private final TextView stateText;
	private final TextView timeText;
	private final ProgressBar progressBar;
	private String lastUpdateTimeKey;

	public PtrClassicDefaultHeader(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// Twelve density-independent pixels in px, e.g. 24 at density 2; it is both the vertical
		// padding and half the progress bar's side.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(GONE);
		stateText = new TextView(context);
		stateText.setText(R.string.ptr_pull_down);
		timeText = new TextView(context);
		timeText.setVisibility(GONE);
		addView(progressBar, new LayoutParams(pad * 2, pad * 2));
		addView(stateText);
		addView(timeText);
	}

	public void setLastUpdateTimeKey(String key) {
		// Empty or null keys are ignored, so an earlier key stays in force.
		if (!TextUtils.isEmpty(key)) {
			lastUpdateTimeKey = key;
		}
	}

	public void setLastUpdateTimeRelateObject(Object object) {
		// The object's class name becomes the key, so all instances of one class share one
		// last-update time; a null object throws NullPointerException.
		setLastUpdateTimeKey(object.getClass().getName());
	}

	private SharedPreferences prefs() {
		return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean overThreshold) {
		// While the progress bar shows, the state line keeps its refreshing text instead of
		// following the pull.
		if (progressBar.getVisibility() == GONE) {
			stateText.setText(overThreshold ? R.string.ptr_release_to_refresh : R.string.ptr_pull_down);
		}
		// A missing key and a stored 0 both mean no time, so the time line stays hidden until a
		// refresh has completed once under this key.
		long last = lastUpdateTimeKey == null ? 0 : prefs().getLong(lastUpdateTimeKey, 0);
		if (last > 0) {
			timeText.setText(getResources().getString(R.string.ptr_last_update,
					DateFormat.format("MM-dd HH:mm", last)));
			timeText.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		progressBar.setVisibility(VISIBLE);
		stateText.setText(R.string.ptr_refreshing);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		progressBar.setVisibility(GONE);
		stateText.setText(R.string.ptr_pull_down);
		if (lastUpdateTimeKey != null) {
			// apply writes in the background; the stored wall-clock milliseconds are what the next
			// position change formats as month-day hour:minute.
			prefs().edit().putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
		}
	}
}
