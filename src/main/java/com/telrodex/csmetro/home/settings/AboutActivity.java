/*
 * Shows the About screen: a title bar, the app version name read at creation, and an underlined
 * contact line whose taps go to ContactClickListener. The activity adds itself to BizApplication
 * in onCreate and removes itself in onDestroy. onResume and onPause send a matching page start and
 * page end to StatisticsHelper under the same page-name string. The title bar back button finishes
 * the screen. The menu button is labelled "more" but its handler is empty.
 */
package com.telrodex.csmetro.home.settings;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.csmetro.view.TitleBarView.TitleBarListener;
import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.util.Logger;

public class AboutActivity extends BaseActivity implements TitleBarListener {
	private static final String TAG = "AboutActivity";
	private TitleBarView titleBar;
	TextView contactView;
	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Paired with removeActivity in onDestroy, so the application's list of activities
		// includes this screen only while it is alive.
		BizApplication.getInstance().addActivity(this);
		
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.about));
		titleBar.setMenuName(getString(R.string.more));
		titleBar.setOnTitleBarClickListener(this);
		versionView = (TextView) findViewById(R.id.version);
		// The version text is read from the app package each time the screen is created.
		versionView.setText(AppInfo.getVersionName(AboutActivity.this));
		
		contactView = (TextView) findViewById(R.id.tv_contact);
		// setFlags replaces the paint's whole flag set with just the underline flag.
		contactView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The listener is given this activity so it can act on the screen when the contact line is
		// tapped.
		contactView.setOnClickListener(new ContactClickListener(this));
	}

	@Override
	public void onBackClicked(View v) {
		finish();
	}

	@Override
	public void onMenuClicked(View v) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug(TAG, "onResume");
		// The page name must match the one in onPause so start and end pair up in the statistics.
		StatisticsHelper.onPageStart(AboutActivity.this, getString(R.string.statistic_AboutActivity));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.debug(TAG, "onPause");
		StatisticsHelper.onPageEnd(AboutActivity.this, getString(R.string.statistic_AboutActivity));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BizApplication.getInstance().removeActivity(this);
	}

}
