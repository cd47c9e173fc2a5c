/*
 * Builds the web view in code rather than from a layout, sets the back-button title bar, then
 * loads the page. Both values come from the starting Intent, so an omitted extra arrives as null.
 */
package com.garnonix.wallet.sdk.ui.activity;

import android.os.Bundle;

import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.CustomWebView;

/**
 * 网页展示页：加载 extra "url"，标题为 extra "title"。
 */
public class WebviewActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomWebView webView = new CustomWebView(this);
        setContentView(webView);
        showDialogWithBackButton(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
