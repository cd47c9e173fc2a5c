/*
 * Long-click handler that always returns true, so every long press on its view is consumed and no
 * default long-press action runs.
 */
package com.garnonix.wallet.sdk.widget;

import android.view.View;

class WebViewLongClickListener implements View.OnLongClickListener {

    final CustomWebView webView;

    WebViewLongClickListener(CustomWebView customWebView) {
        this.webView = customWebView;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
