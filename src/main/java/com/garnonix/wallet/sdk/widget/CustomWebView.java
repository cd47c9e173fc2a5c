package com.garnonix.wallet.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garnonix.wallet.AppResources;

/**
 * An WebView component that supports custom WebView client and custom WebChrome client to use as component of
 * the application
 */
public class CustomWebView extends LinearLayout {
	WebView webView;
	ProgressBar progressBar;
	TitleHookListener titleHookListener;
	PageFinishedListener pageFinishedListener;

	public CustomWebView(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	/**
	 * The layout must contain ids wv and progress_bar1. Otherwise findViewById returns null and
	 * the setup calls below throw.
	 */
	private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(AppResources.LayoutRes.my_webview, this, true);

		webView = (WebView) findViewById(AppResources.IdRes.wv);
		progressBar = (ProgressBar) findViewById(AppResources.IdRes.progress_bar1);
		// setup my webview client otherwise, app will launch a window to ask
		// for what app should load current URL
		webView.setWebViewClient(new CustomWebViewClient(this));
		webView.setWebChromeClient(new CustomWebChromeClient(this));

		// ------ webview settings -----
		WebSettings settings = webView.getSettings();

		// Scripts run on every page this view loads, including calls to any object added through
		// addJavascriptInterface.
		settings.setJavaScriptEnabled(true);
		// for window.open() in JS to work
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		// Adds pinch zoom together with the wide viewport set below.
		settings.setBuiltInZoomControls(true);

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// support the viewport meta tag and a wide viewport
		settings.setUseWideViewPort(true);

		// for viewport adjustment for webpages with tag
		settings.setLoadWithOverviewMode(true);

		// Passwords and form data are never stored by the WebView.
		settings.setSavePassword(false);
		settings.setSaveFormData(false);

		// enable geolocation
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        // Enables localStorage and sessionStorage for pages.
        settings.setDomStorageEnabled(true);
        // custom long-click handling
		webView.setOnLongClickListener(new WebViewLongClickListener(this));
	}

	public void goBack() {
		webView.goBack();
	}

    /**
     * Adds a javascript interface to the web view.
     *
     * @param object        the object whose methods are exposed to the page
     * @param interfaceName the name under which the object is exposed
     */
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String interfaceName) {
        // The object becomes visible to JavaScript only after the next page load.
        webView.addJavascriptInterface(object, interfaceName);
    }

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public void loadData(String data, String mimeType, String encoding) {
		webView.loadData(data, mimeType, encoding);
	}

	public String getUrl() {
		return webView.getUrl();
	}

	public void setDownloadListener(DownloadListener listener) {
		webView.setDownloadListener(listener);
	}

	public void setPageFinishedListener(PageFinishedListener listener) {
		this.pageFinishedListener = listener;
	}

	public void setTitleHookListener(TitleHookListener listener) {
		this.titleHookListener = listener;
	}

	public interface TitleHookListener {
		void setTitle(String title);

		String getTitle();
	}

	public interface PageFinishedListener {
		void onPageFinished(WebView view, String url);
	}

	/**
	 * Replaces the client from initView, the one that was given this layout.
	 */
	public void setWebChromeClient(WebChromeClient client) {
		webView.setWebChromeClient(client);
	}

	/**
	 * Replaces the client from initView, the one that was given this layout.
	 */
	public void setWebClient(WebViewClient client) {
		webView.setWebViewClient(client);
	}
}
