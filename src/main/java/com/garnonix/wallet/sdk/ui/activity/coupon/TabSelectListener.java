/*
 * Maps the selected tab of MyCouponActivity to one of its three coupon lists and shows it by
 * installing a fresh adapter.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garnonix.wallet.adapter.CouponAdapter;

class TabSelectListener implements OnTabSelectListener {
    final MyCouponActivity activity;

    TabSelectListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onTabSelect(int position) {

        // Positions other than 0 to 2 keep the current adapter, which is then set again.
        switch (position) {
            case 0:
                activity.couponAdapter = new CouponAdapter(activity.activity, activity.canUseList);
                break;
            case 1:
                activity.couponAdapter = new CouponAdapter(activity.activity, activity.usedList);
                break;
            case 2:
                activity.couponAdapter = new CouponAdapter(activity.activity, activity.cannotUseList);
                break;
        }
        activity.listView.setAdapter(activity.couponAdapter);
        activity.couponAdapter.notifyDataSetChanged();
    }
}
