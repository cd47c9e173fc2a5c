/*
 * Handles the response after a trade password is set for the coupon payment. It marks hasTradePwd
 * on PayWithCouponActivity and persists that flag for the activity's mobile through
 * AppPreferences. It then calls checkPwdAndPay to continue. Failure closes the loading dialog and
 * shows the error.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.util.AppPreferences;

import org.json.JSONObject;

class CouponBindHandler extends BaseResponseHandler {
    final PayWithCouponActivity activity;

    CouponBindHandler(PayWithCouponActivity activity) {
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
        // The in-memory flag and the stored preference are both updated before payment continues.
        activity.hasTradePwd = true;
        AppPreferences.saveSettedTradePwd(activity.activity, true, activity.mobile);
        activity.checkPwdAndPay();

    }
}
