/*
 * Receives the coupon-list response for MyCouponActivity and fills that activity's three coupon
 * lists, grouping each entry of the results array by its status. Both callbacks close the
 * activity's loading dialog first. On failure, an error dialog is shown. On success, the lists are
 * rebuilt, each non-empty list sets a count on its matching tab, and the coupon adapter is told to
 * redraw. The handler keeps no data of its own: it writes straight into the fields of the activity
 * passed to its constructor.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import com.flyco.tablayout.widget.MsgView;
import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.sdk.bean.Coupon;

import org.json.JSONArray;
import org.json.JSONObject;

class CouponListHandler extends BaseResponseHandler {

    final MyCouponActivity activity;

    CouponListHandler(MyCouponActivity activity) {this.activity = activity;}

    @Override
    public void onFailure(Throwable error) {
        activity.loadingDialog.closeDialog();
        ErrorDialogHelper.showError(error, activity.activity);
    }

    @Override
    public void onSuccess(Object result) {
        // Casts the untyped result and hands it to the JSONObject overload; a result of any other
        // type throws ClassCastException here.
        onSuccess((JSONObject)result);
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.loadingDialog.closeDialog();
        // The lists are cleared before parsing, so a repeated response replaces the old coupons
        // instead of adding to them. They stay empty when results is missing or JSON null.
        activity.canUseList.clear();
        activity.usedList.clear();
        activity.cannotUseList.clear();
        if (!response.isNull("results")) {
            JSONArray couponList = response.optJSONArray("results");
            if (couponList != null && couponList.length() > 0) {
                for (int i = 0; i < couponList.length(); i++) {
                    JSONObject o = couponList.optJSONObject(i);
                    Coupon c = new Coupon();
                    // Each field has a fallback when its key is absent or JSON null: amount
                    // becomes 0, status becomes -1, and every string field becomes null.
                    c.setAmount(o.isNull("amount") ? 0 : o.optInt("amount"));
                    c.setArea(o.isNull("area") ? null : o.optString("area"));
                    c.setDtStart(o.isNull("dtStart") ? null : o.optString("dtStart"));
                    c.setMemo(o.isNull("memo") ? null : o.optString("memo"));
                    c.setStatus(o.isNull("status") ? -1 : o.optInt("status"));
                    c.setName(o.isNull("name") ? null : o.optString("name"));
                    c.setCouponCode(o.isNull("couponCode") ? null : o.optString("couponCode"));
                    c.setPayWay(o.isNull("payWay") ? null : o.optString("payWay"));
                    c.setDtEnd(o.isNull("dtEnd") ? null : o.optString("dtEnd"));
                    c.setBelongMerchants(o.isNull("belongMerchants") ? null : o.optString("belongMerchants"));
                    // A status of -1 (missing), or any value other than 0, 1 or 2, falls to
                    // default: that coupon is built but added to no list.
                    switch (c.getStatus()) {
                        case 0: activity.canUseList.add(c); break;
                        case 1: activity.usedList.add(c); break;
                        case 2: activity.cannotUseList.add(c); break;
                        default: break;
                    }
                }
                // Tab indexes 0, 1 and 2 pair with canUseList, usedList and cannotUseList. The
                // method a is called only for a list holding at least one coupon, with the tab
                // index and the list size.
                if (activity.canUseList.size() > 0) activity.tabLayout.a(0, activity.canUseList.size());
                if (activity.usedList.size() > 0) {
                    // e can return null, so the gray background is set only when a MsgView comes
                    // back. Only tabs 1 and 2 get this color; tab 0 keeps its own.
                    MsgView msg = activity.tabLayout.e(1);
                    if (msg != null) {
                        msg.setBackgroundColor(activity.getResources().getColor(AppResources.ColorRes.font_gray_3));
                    }
                    activity.tabLayout.a(1, activity.usedList.size());
                }
                if (activity.cannotUseList.size() > 0) {
                    MsgView msg = activity.tabLayout.e(2);
                    if (msg != null) {
                        msg.setBackgroundColor(activity.getResources().getColor(AppResources.ColorRes.font_gray_3));
                    }
                    activity.tabLayout.a(2, activity.cannotUseList.size());
                }
            }
        }
        // Runs on every success, including a missing or empty results, so the adapter also shows
        // the cleared lists.
        activity.couponAdapter.notifyDataSetChanged();
    }
}
