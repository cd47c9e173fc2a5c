/*
 * Shows the next earnings time from the server in WalletBuyActivity's preIncomeTimeView, using the
 * pre_income_time string as a format pattern. Failures close the loading dialog and show the
 * error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.text.TextUtils;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;

import org.json.JSONObject;

class EarningsTimeHandler extends BaseResponseHandler {
    final WalletBuyActivity activity;

    EarningsTimeHandler(WalletBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, activity.activity);
    }

    @Override
    public void onSuccess(Object response) {
        onSuccess((JSONObject) response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loadingDialog.closeDialog();
        String earningsTime = response.optString("nextEarningsTime");
        // TextUtils.isEmpty covers null as well as empty text, so the pattern always receives a
        // non-null argument. A response without nextEarningsTime formats with empty text.
        if (TextUtils.isEmpty(earningsTime)) earningsTime = "";
        String earnTime = String.format(activity.getResources().getString(AppResources.StringRes.pre_income_time), earningsTime);
        activity.preIncomeTimeView.setText(earnTime);

    }
}
