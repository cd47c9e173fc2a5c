/*
 * Screen showing the clause layout with a title bar and an agree button. Agreeing ends it with
 * RESULT_OK through ClauseAgreeListener, while back only finishes. It registers with
 * BizApplication for its lifetime and reports page start and end to statistics while visible.
 */
package com.telrodex.csmetro.spservice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.Logger;

/**
 * 商户条约
 */
public class SpClauseActivity extends BaseActivity implements TitleBarView.TitleBarListener {

	private static final String TAG = "SpClauseActivity";
	private TitleBarView titleBar;
	private Button agreeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sp_clause);
        // Paired with removeActivity in onDestroy so the application's activity registry doesn't
        // keep a finished screen.
        BizApplication.getInstance().addActivity(this);

		titleBar = (TitleBarView)findViewById(R.id.title_bar);
		titleBar.setOnTitleBarClickListener(this);
		titleBar.setTitle(getString(R.string.clause_short));

		agreeButton = (Button)findViewById(R.id.btn_agree);
		// The listener sets RESULT_OK and finishes this activity.
		agreeButton.setOnClickListener(new ClauseAgreeListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug(TAG, "onResume");
		// Paired with onPageEnd in onPause under the same string resource, so each visible stretch
		// is reported once.
		StatisticsHelper.onPageStart(this, getString(R.string.statistic_ClauseActivity));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.debug(TAG, "onPause");
		StatisticsHelper.onPageEnd(this, getString(R.string.statistic_ClauseActivity));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        BizApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onBackClicked(View v) {
		// Finishes without setResult, so a caller waiting for a result receives RESULT_CANCELED.
		finish();
	}

	@Override
	public void onMenuClicked(View v) {
		
	}

}
