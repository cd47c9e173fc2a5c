package com.garnonix.wallet.sdk.widget;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garnonix.wallet.util.LogUtils;

/**
 * WebView callbacks for a CustomWebView. Page-finished events go to its optional listener, and
 * link loads are kept inside the wrapped view.
 */
class CustomWebViewClient extends WebViewClient {

    final CustomWebView webView;

    CustomWebViewClient(CustomWebView customWebView) {
        this.webView = customWebView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.verbose("CustomWebView", "onPageFinished, url:" + url + ", title:" + view.getTitle());

        // The listener is optional. With none set, only the log line runs.
        if (webView.pageFinishedListener != null) {
            webView.pageFinishedListener.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.verbose("CustomWebView", "onReceivedError, errorCode:" + errorCode + ", description:" + description
                + ", failingUrl:" + failingUrl);
        view.loadUrl("file:///android_asset/errorSuccess.html");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LogUtils.verbose("CustomWebView", "onReceivedSslError, error:" + error);

        // Do not load pages whose certificate failed validation
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.verbose("CustomWebView", "shouldOverrideUrlLoading, url:" + url);

        // Returning true tells WebView this method took over the load. A null URL, or one
        // containing "tel:" anywhere, returns false so WebView handles it itself.
        boolean handled = false;
        if (url != null && url.indexOf("tel:") < 0) { // contains no "tel:"
            // The load goes to the inner view held by the wrapper, not to the view passed to this
            // callback.
            webView.webView.loadUrl(url);
            handled = true;
        }
        
        return handled;
    }

}
