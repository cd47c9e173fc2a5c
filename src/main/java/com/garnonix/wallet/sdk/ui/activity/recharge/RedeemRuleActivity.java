/*
 * Shows a product's redemption rules in a web view and reuses the income-rule layout; the article
 * URL comes from ProductApi with the key "redemptionRules" and the "proCode" intent extra.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.ProductApi;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.CustomWebView;

public class RedeemRuleActivity extends BaseActionBarActivity {
    private CustomWebView webView;
    private Context context = this;
    private String rules;
    private String proCode;


    private void initWebView() {
        webView = (CustomWebView) findViewById(R.id.webview);

    }


    private void loadRules() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, proCode stays null and is passed to ProductApi as is.
            proCode = intent.getStringExtra("proCode");
        }

        rules = ProductApi.getProductDetailArticleUrl(context, "redemptionRules", proCode);
        webView.loadUrl(rules);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDialogWithBackButton(getResources().getString(R.string.title_activity_redeem_rule));
        setContentView(R.layout.activity_income_rule);
        // Must run after setContentView and before loadRules, which calls loadUrl on the view
        // found here.
        initWebView();
        loadRules();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
