/*
 * Loads the user's coupons for PayConfirmActivity, sorts them into the activity's notUsedCoupons
 * and discardCoupons lists by status, then calls routeToPay.
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.sdk.bean.Coupon;

class CouponQueryHandler extends BaseResponseHandler {
    final PayConfirmActivity payConfirmActivity;

    CouponQueryHandler(PayConfirmActivity payConfirmActivity) {
        this.payConfirmActivity = payConfirmActivity;
    }

    /**
     * A failed query does nothing here: both lists keep their previous contents and routeToPay is
     * not called.
     */
    @Override
    public void onFailure(Throwable error) {
    }

    @Override
    public void onSuccess(JSONObject obj) {
        // Both lists are cleared first, so a repeated query replaces earlier results rather than
        // adding to them.
        this.payConfirmActivity.notUsedCoupons.clear();
        this.payConfirmActivity.discardCoupons.clear();
        // routeToPay still runs when "results" is missing, null or empty, and both lists are then
        // empty.
        if (!obj.isNull("results")) {
            JSONArray jsonCoupons = obj.optJSONArray("results");
            if (jsonCoupons != null && jsonCoupons.length() > 0) {
                for (int i = 0; i < jsonCoupons.length(); i++) {
                    JSONObject item = jsonCoupons.optJSONObject(i);
                    Coupon coupon = new Coupon();
                    // Each absent or null field maps to a fixed default: null for text, 0 for
                    // amount and -1 for status.
                    coupon.setCouponCode(item.isNull("couponCode") ? null : item.optString("couponCode"));
                    coupon.setAmount(item.isNull("amount") ? 0 : item.optInt("amount"));
                    coupon.setStatus(item.isNull("status") ? -1 : item.optInt("status"));
                    coupon.setName(item.isNull("name") ? null : item.optString("name"));
                    coupon.setPayWay(item.isNull("payWay") ? null : item.optString("payWay"));
                    coupon.setDtStart(item.isNull("dtStart") ? null : item.optString("dtStart"));
                    coupon.setDtEnd(item.isNull("dtEnd") ? null : item.optString("dtEnd"));
                    coupon.setMemo(item.isNull("memo") ? null : item.optString("memo"));
                    coupon.setArea(item.isNull("area") ? null : item.optString("area"));
                    coupon.setBelongMerchants(item.isNull("belongMerchants") ? null : item.optString("belongMerchants"));
                    // status 0: not used yet, status 2: discarded
                    switch (coupon.getStatus()) {
                        case 0:
                            this.payConfirmActivity.notUsedCoupons.add(coupon);
                            break;
                        case 2:
                            this.payConfirmActivity.discardCoupons.add(coupon);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        this.payConfirmActivity.routeToPay();
    }

    @Override
    public void onSuccess(Object obj) {
        onSuccess((JSONObject) obj);
    }
}
