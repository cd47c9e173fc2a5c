/*
 * On success, posts message 0 to timerHandler after 100 ms, the message ResetStepHandler treats as
 * the submit step. On failure, it closes the loading dialog, re-enables saveButton and shows the
 * error.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

class RetryMessageCallback extends BaseResponseHandler {

    final ByQuestionsResetActivity activity;

    RetryMessageCallback(ByQuestionsResetActivity activity) {
        this.activity=activity;

    }

    @Override
    public void onFailure(Throwable throwable) {
        activity.loadingDialog.closeDialog();
        activity.saveButton.setEnabled(true);
        ErrorDialogHelper.showError(throwable,activity.activity);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        activity.timerHandler.sendEmptyMessageDelayed(0,100);
    }
}
