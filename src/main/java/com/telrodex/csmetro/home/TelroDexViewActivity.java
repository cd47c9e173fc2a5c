/*
 * Shows a web page in ShankeWebView. onCreate reads a title and an address from the intent extras
 * under EXTRA_TITLE and EXTRA_URL, initViews binds the web view and title bar, and onResume loads
 * the address. The title bar's back button closes the screen.
 */
package com.telrodex.csmetro.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.event.ShankeWebView;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.Logger;

/**
 * WebView
 */
public class TelroDexViewActivity extends BaseActivity implements TitleBarView.TitleBarListener {
	private static final String TAG = TelroDexViewActivity.class.getSimpleName();
	public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
	
	private String title, url;
	
	private ShankeWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log(TAG, "onCreate");
		setContentView(R.layout.activity_css_webview);
		title = getIntent().getStringExtra(EXTRA_TITLE);
		url = getIntent().getStringExtra(EXTRA_URL);
		
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.log(TAG, "onResume");
		// Runs on every resume, so the page loads again whenever the screen returns to the
		// foreground. A missing or empty address leaves the view unloaded.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.log(TAG, "onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log(TAG, "onDestroy");
	}

	private void initViews() {
		// Must run in onCreate, because onResume uses webView right after.
		webView = (ShankeWebView) findViewById(R.id.webview);
		
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.shankephone_app_name));
		titleBar.setOnTitleBarClickListener(this);
	}

	@Override
	public void onBackClicked(View v) {
		finish();
	}

	@Override
	public void onMenuClicked(View v) {

	}

	
}
