/*
 * Displays the static coupon usage layout under a back-button title bar; MyCouponActivity opens it
 * from its neutral action.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import android.os.Bundle;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.BaseActionBarActivity;

public class CouponUsageActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_usage);
        showDialogWithBackButton(getString(R.string.title_activity_coupon_usage));
    }

}
