/*
 * Click handler for the change-trade-password entry in the settings popup. It closes the popup
 * through the wallet activity, then opens ChangeTradePwdActivity; it is attached only when a trade
 * password is set.
 */
package com.garnonix.wallet.sdk.ui.activity.mywallet;

import android.content.Intent;
import android.view.View;

import com.garnonix.wallet.sdk.ui.activity.safe.tradepwd.ChangeTradePwdActivity;

class ChangeTradePwdClickListener implements View.OnClickListener {

    final MyWalletMainActivity activity;
    ChangeTradePwdClickListener(MyWalletMainActivity activity) {super();this.activity = activity;}

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
        Intent intent = new Intent(activity.activity, ChangeTradePwdActivity.class);
        activity.startActivity(intent);
    }
}
