/*
 * Displays an agreement in a web view under the passed title. Content passed in as agreementSign
 * is rendered as HTML directly. Otherwise the agreement is fetched by agreementCode through
 * CommonApi, and the response goes to an AgreementContentHandler bound to this activity.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.app.Activity;
import android.os.Bundle;

import com.garnonix.wallet.R;
import com.garnonix.wallet.business.CommonApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.widget.CustomWebView;
import com.garnonix.wallet.util.FormatUtils;

/**
 * Shows the text of an agreement.
 */
public class XieYiActivity extends BaseActionBarActivity {
    Activity self = this;

	private String agreementCode;
	private String agreementTitle;
	private String agreementSign;
	
    private void loadAgreement() {
    	BaseJsonResponseHandler baseJsonResponseHandler = new BaseJsonResponseHandler(new AgreementContentHandler(this));
    	CommonApi.getAgreement(self, agreementCode, baseJsonResponseHandler);
    }
    
    CustomWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		agreementCode = extras.getString("agreementCode");
		agreementTitle = extras.getString("agreementTitle");
		agreementSign = extras.getString("agreementSign");
		String title;
		// A missing title becomes an empty string, so showDialogWithBackButton never receives
		// null.
		if (agreementTitle==null) {
			title = "";
		} else {
			title = agreementTitle;
		}
    	showDialogWithBackButton(title);
        setContentView(R.layout.activity_xie_yi);

        webView = (CustomWebView) findViewById(R.id.agreement_text);
        // Show the agreement content passed in, otherwise load it.
        if (FormatUtils.isValidString(agreementSign)) {
        	// The charset is given in the MIME type, and the null encoding means the text is not
        	// treated as base64.
        	webView.loadData(agreementSign, "text/html; charset=UTF-8", null);
        } else {
        	loadAgreement();
		}
        
    }
	
}
