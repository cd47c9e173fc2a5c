/*
 * WebView whose constructor turns on JavaScript and DOM storage and installs a plain
 * WebViewClient.
 */
package com.telrodex.csmetro.event;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for event and notice pages: JavaScript on, links open inside the view.
 */
public class ShankeWebView extends WebView {

	public ShankeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		// Lets loaded pages use localStorage and sessionStorage.
		getSettings().setDomStorageEnabled(true);
		setWebViewClient(new WebViewClient());
	}
}
