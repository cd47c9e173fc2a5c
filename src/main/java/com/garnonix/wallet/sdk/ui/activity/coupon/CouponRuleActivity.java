/*
 * Displays the static coupon rule layout under a back-button title bar; it does nothing beyond
 * inflating the layout and setting the title.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import android.os.Bundle;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.BaseActionBarActivity;

public class CouponRuleActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_rule);
        showDialogWithBackButton(getString(R.string.title_activity_coupon_rule));
    }

}
