/*
 * Records which coupon amount the user tapped on CouponAmountSelectActivity, copying the matching
 * exchange and converted values into the activity's fields and echoing the tapped item's text into
 * its selection label.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import android.view.View;
import android.widget.TextView;

class AmountSelectListener implements CouponAmountSelectActivity.CouponAmountAdapter.OnAmountClickListener {
    final CouponAmountSelectActivity activity;

    AmountSelectListener(CouponAmountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAmountClick(View view, int selectedPosition) {
        activity.selectedAmount = 0;
        activity.selectedCmAmount = 0;
        activity.selectedAmountView.setText("");
        // The position indexes both parallel arrays, which initResources requires to have equal
        // length.
        activity.selectedAmount = activity.exchangeValues[selectedPosition];
        activity.selectedCmAmount = activity.cmValues[selectedPosition];
        activity.selectedAmountView.setText(((TextView) view).getText());
    }
}
