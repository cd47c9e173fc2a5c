/*
 * Collects the text from one edit box and sends it with the stored phone number through
 * GatewayClient.requestCommitFeedback. FeedbackSubmitListener handles the send button, and
 * FeedbackTitleBarListener handles the title bar. commitFeedback shows a progress view before the
 * request. FeedbackCallback gets the activity so it can call hideProgress and enableSend
 * afterwards. Page statistics are reported in onResume and onPause, and the activity registers
 * with BizApplication for its lifetime.
 */
package com.telrodex.csmetro.home.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.csmetro.view.TitleBarView.TitleBarListener;
import com.telrodex.framework.util.Logger;

/**
 * Sends the text of contentEdit as feedback together with the user's phone number.
 */
public class FeedbackActivity extends BaseActivity {
	private static final String TAG = "FeedbackActivity";
	EditText contentEdit;
	private Button sendButton;
	private View progressView;
	private GatewayClient feedbackGateway;
	/**
	 * Built with this activity so the click can call commitFeedback and the other package-level
	 * members.
	 */
	private View.OnClickListener sendClickListener = new FeedbackSubmitListener(this);
	TitleBarListener titleBarListener = new FeedbackTitleBarListener(this);
	private TitleBarView titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		BizApplication.getInstance().addActivity(this);
		
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.feedback));
		titleBar.setOnTitleBarClickListener(titleBarListener);
		titleBar.setMenuHidden(true);
		contentEdit = (EditText) findViewById(R.id.edt_content);
		progressView = findViewById(R.id.progressView);
		// A single gateway is made per screen and reused for each submission.
		feedbackGateway = new GatewayClient(this);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(sendClickListener);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug(TAG, "onResume");
		StatisticsHelper.onPageStart(FeedbackActivity.this, getString(R.string.statistic_FeedbackActivity));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.debug(TAG, "onPause");
		StatisticsHelper.onPageEnd(FeedbackActivity.this, getString(R.string.statistic_FeedbackActivity));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BizApplication.getInstance().removeActivity(this);
	}
	 
	/**
	 * 显示进度条
	 */
	private void showProgress() {
		progressView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏进度条
	 */
	final void hideProgress() {
		progressView.setVisibility(View.GONE);
	}

	/**
	 * Package-level so the callback or listeners can turn the send button back on.
	 */
	final void enableSend() {
		sendButton.setEnabled(true);
	}

	final void commitFeedback() {
		// The phone number saved at login identifies the sender.
		String token = LoginHelper.getPhoneNumber(getApplicationContext());
		// The progress view is shown before the request starts, so it is up before any callback
		// can run hideProgress.
		showProgress();
		// The content is trimmed, so text made only of spaces is sent as an empty string.
		feedbackGateway.requestCommitFeedback(token, contentEdit.getText().toString().trim(), new FeedbackCallback(this));
	}
 
}
