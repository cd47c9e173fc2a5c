/*
 * Chrome client for CustomWebView that ties page events to the owner's widgets. Loading progress
 * drives its progress bar, and received titles go to the optional titleHookListener. Geolocation
 * requests are answered through an AlertDialogHelper prompt, and custom full-screen views are
 * hidden again at once. It reads the owner's package-visible fields webView, progressBar and
 * titleHookListener directly.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.util.LogUtils;

/**
 * 自定义webChromeClient客户端
 * 
 */
class CustomWebChromeClient extends WebChromeClient {

    final CustomWebView webView;

    /** Video poster image */
    private Bitmap defaultVideoPoster;

    CustomWebChromeClient(CustomWebView customWebView) {
        this.webView = customWebView;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Decoded on the first request and cached for later calls.
        if (defaultVideoPoster == null) {
            defaultVideoPoster = BitmapFactory.decodeResource(webView.getResources(),
                    AppResources.DrawableRes.default_video_poster);
        }
        return defaultVideoPoster;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;

        AlertDialogHelper helper = new AlertDialogHelper(webView.webView.getContext());
        // Null title and button labels make AlertDialogHelper use its default strings. The
        // positive button grants the origin and the negative denies it; both pass false, so the
        // choice is not retained. Outside touches cannot cancel the prompt.
        helper.showTwoButtonDialog(null, requestOrigin + " 请求获取您的位置信息", null, null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, true, false);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, false, false);
                        dialog.dismiss();
                    }
                }, true);
    }

    @Override
    public void onHideCustomView() {
        webView.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtils.error("CustomWebView", "onProgressChanged, newProgress:" + newProgress);

        // The bar is shown again at the start of each load and hidden when progress reaches 100.
        if (webView.progressBar.getVisibility() == View.GONE) {
            webView.progressBar.setVisibility(View.VISIBLE);
        }

        webView.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            webView.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        LogUtils.verbose("CustomWebView", "onReceivedTitle, title:" + title);

        // A non-empty title already held by the listener takes precedence and is set again;
        // otherwise the page title from the WebView is used.
        if (webView.titleHookListener != null) {
            String viewTitle = webView.titleHookListener.getTitle();
            if (TextUtils.isEmpty(viewTitle)) {
                webView.titleHookListener.setTitle(view.getTitle());
            } else {
                webView.titleHookListener.setTitle(viewTitle);
            }
        }
    }

    @Override
    public void onShowCustomView(android.view.View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
        webView.webView.setVisibility(View.GONE);

        // A non-null custom view is declined at once: the callback is told it was hidden and the
        // web view is made visible again. With a null view, the web view stays hidden.
        if (view != null) {
            callback.onCustomViewHidden();
            webView.webView.setVisibility(View.VISIBLE);
        }
    }
}
