/*
 * Fetches agreement JSON and shows its "content" field as HTML in the activity's WebView; failures
 * go to the shared error dialog.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

class AgreementContentHandler extends BaseResponseHandler<JSONObject> {
    final XieYiActivity activity;

    AgreementContentHandler(XieYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        ErrorDialogHelper.showError(error, this.activity.self);
    }

    @Override
    public void onSuccess(JSONObject response) {
        String content = response.optString("content");
        response.optString("agreementId");
        response.optString("title");
        response.optString("version");
        // A missing "content" key gives an empty string through optString, so the WebView shows a
        // blank page rather than failing.
        this.activity.webView.loadData(content, "text/html; charset=UTF-8", null);
    }
}
