/*
 * Click handler for the My Card entry in the settings popup. It asks PaymentNavigator about the
 * service status for the account, with an empty third argument, and gives the answer to a new
 * AuthCallback tied to this listener.
 */
package com.garnonix.wallet.sdk.ui.activity.mywallet;

import android.view.View;

import com.garnonix.wallet.business.payment.PaymentNavigator;

class MyCardClickListener implements View.OnClickListener {

    final MyWalletMainActivity activity;

    MyCardClickListener(MyWalletMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PaymentNavigator.requestWithCallback(
                activity.activity,
                activity.accountId,
                "",
                new AuthCallback(this)
        );
    }
}
