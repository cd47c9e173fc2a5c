/*
 * Rebuilds PayWithCouponActivity's coupon lists from the server response and shows the count of
 * usable coupons. notUsedCoupons and discardCoupons are cleared first. Each results entry becomes
 * a Coupon, and its status routes it into one of the two lists. The label in couponAmountView is
 * then set from the size of notUsedCoupons. Failure closes the loading dialog and shows the error
 * without touching either list.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.bean.Coupon;

import org.json.JSONArray;
import org.json.JSONObject;

class CouponListHandler extends BaseResponseHandler {
    final PayWithCouponActivity activity;

    CouponListHandler(PayWithCouponActivity activity) {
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
        // Clearing before parsing means the lists reflect only this response. If results is
        // missing or empty, both lists stay empty and the "none" text is shown.
        activity.notUsedCoupons.clear();
        activity.discardCoupons.clear();
        if (!response.isNull("results")) {
            JSONArray array = response.optJSONArray("results");
            if (array != null && array.length() > 0) {
                Coupon coupon;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    coupon = new Coupon();
                    // Each field checks isNull first, so an absent or JSON-null value becomes null
                    // for strings, 0 for amount and -1 for status. The -1 status then falls into
                    // the default branch of the switch below.
                    coupon.setCouponCode(obj.isNull("couponCode") ? null : obj.optString("couponCode"));
                    coupon.setAmount(obj.isNull("amount") ? 0 : obj.optInt("amount"));
                    coupon.setStatus(obj.isNull("status") ? -1 : obj.optInt("status"));
                    coupon.setName(obj.isNull("name") ? null : obj.optString("name"));
                    coupon.setPayWay(obj.isNull("payWay") ? null : obj.optString("payWay"));
                    coupon.setDtStart(obj.isNull("dtStart") ? null : obj.optString("dtStart"));
                    coupon.setDtEnd(obj.isNull("dtEnd") ? null : obj.optString("dtEnd"));
                    coupon.setMemo(obj.isNull("memo") ? null : obj.optString("memo"));
                    coupon.setArea(obj.isNull("area") ? null : obj.optString("area"));
                    coupon.setBelongMerchants(obj.isNull("belongMerchants") ? null : obj.optString("belongMerchants"));

                    // Status 0 goes to notUsedCoupons and status 2 to discardCoupons. Any other
                    // status, including -1 for a missing one, is parsed and then dropped.
                    switch (coupon.getStatus()) {
                        case 0:
                            activity.notUsedCoupons.add(coupon);
                            break;
                        case 2:
                            activity.discardCoupons.add(coupon);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // With three unused coupons the format_coupon_num pattern receives 3. With none, the
        // format_coupon_num_none string is used as it is, without formatting.
        String countText = activity.notUsedCoupons.size() > 0 ? String.format(activity.activity.getString(AppResources.StringRes.format_coupon_num), activity.notUsedCoupons
                .size()) : activity.getString(AppResources.StringRes.format_coupon_num_none);
        activity.couponAmountView.setText(countText);
    }
}
