/*
 * Click handler that closes the wallet main screen's popup and then opens the security-way
 * selection screen, passing the extra "from" set to "find_trade_password".
 */
package com.garnonix.wallet.sdk.ui.activity.mywallet;

import android.content.Intent;
import android.view.View;

import com.garnonix.wallet.sdk.ui.activity.safe.tradepwd.SecurityWaysSelectActivity;

class FindTradePwdClickListener implements View.OnClickListener {
    final MyWalletMainActivity activity;

    FindTradePwdClickListener(MyWalletMainActivity act){
        this.activity=act;
    }
    @Override
    public void onClick(View v) {
        activity.dismissPopup();
        Intent intent=new Intent(activity.activity, SecurityWaysSelectActivity.class);
        intent.putExtra("from", "find_trade_password");
        activity.startActivity(intent);
    }
}
