/*
 * Runs after each page finishes loading in the wallet web view. When the URL contains the trade
 * detail page path, it switches the title bar to a back button showing the page title and hides
 * the native mainPageBar; handleBackNavigation shows the bar again.
 */
package com.garnonix.wallet.sdk.ui.activity.mywallet;

import android.view.View;
import android.webkit.WebView;

import com.garnonix.wallet.sdk.widget.CustomWebView;

class WalletPageFinishedListener implements CustomWebView.PageFinishedListener {

    final MyWalletMainActivity activity;

    WalletPageFinishedListener(MyWalletMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url != null && url.contains("/myWallet_tradeDetail.jsp")) {
            activity.showDialogWithBackButton(view.getTitle());
            activity.mainPageBar.setVisibility(View.GONE);
        }
    }
}
