/*
 * Handles the submit button on CouponAmountSelectActivity, forwarding the selected exchange and
 * converted amounts to CouponExchangingConfirmActivity as int extras, or showing a toast if
 * nothing is selected.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import android.content.Intent;
import android.view.View;

import com.garnonix.wallet.R;

class ExchangeClickListener implements View.OnClickListener  {
    final CouponAmountSelectActivity activity;

    ExchangeClickListener(CouponAmountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A selectedAmount of 0, the initial value, means no item has been tapped yet.
        if (activity.selectedAmount > 0) {
            Intent intent = new Intent(activity, CouponExchangingConfirmActivity.class);
            intent.putExtra("amountToExchange", activity.selectedAmount);
            intent.putExtra("cmAmountExchanged", activity.selectedCmAmount);
            activity.startActivity(intent);
        } else {
            activity.showToast(R.string.coupon_select_amount_unselected);
        }
    }
}
