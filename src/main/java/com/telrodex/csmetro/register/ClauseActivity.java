/*
 * Shows the clause screen with a title bar and an agree button whose click handling is delegated
 * to ClauseConfirmListener. The activity is kept in the application's activity list from creation
 * to destruction. Page start and end are reported to statistics on resume and pause under one
 * shared page name. Back on the title bar closes the screen.
 */
package com.telrodex.csmetro.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.Logger;

public class ClauseActivity extends BaseActivity implements TitleBarView.TitleBarListener {

	private static final String LOG_TAG = "ClauseActivity";

	private TitleBarView titleBar;
	private Button agreeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clause);
		
		// Paired with removeActivity in onDestroy, so the application's list does not keep this
		// activity after it is destroyed.
		BizApplication.getInstance().addActivity(this);
		
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setOnTitleBarClickListener(this);
		titleBar.setTitle(getString(R.string.clause));
		
		agreeButton = (Button) findViewById(R.id.btn_agree);
		agreeButton.setOnClickListener(new ClauseConfirmListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.log(LOG_TAG, "onResume");
		// Uses the same string resource as onPageEnd, so the start and end events name the same
		// page.
		StatisticsHelper.onPageStart(this, getString(R.string.statistic_ClauseActivity));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.log(LOG_TAG, "onPause");
		StatisticsHelper.onPageEnd(this, getString(R.string.statistic_ClauseActivity));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BizApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onBackClicked(View view) {
		finish();
	}

	@Override
	public void onMenuClicked(View view) {
	}

}
