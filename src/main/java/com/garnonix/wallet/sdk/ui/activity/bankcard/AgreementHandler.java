/*
 * Handles the agreement query response. It closes the loading dialog, stores the agreement id,
 * title and content on the add-card activity, and shows the title in quotes. A failure closes the
 * dialog and shows an error.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

/**
 * Processes the response for the agreement query.
 *
 */
class AgreementHandler extends BaseResponseHandler {
    final MyPayAddBankActivity activity;

    AgreementHandler(MyPayAddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e) {
        activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(e, activity.context2);
    }

    @Override
    public void onSuccess(Object jsonObjectObject) {
        onSuccess((JSONObject)jsonObjectObject);
    }

    @Override
    public void onSuccess(final JSONObject response) {
        activity.loadingDialog.closeDialog();
        // extraInfo is later sent as agreementId, and tempText2 as agreementSign, when
        // BankInfoCheckHandler opens the phone check screen.
        activity.extraInfo = response.optString("agreementId");
        activity.tempText = response.optString("title");
        activity.agreementText.setText("“" + activity.tempText + "”");
        activity.tempText2 = response.optString("content");
    }

}
