/*
 * Opens WebviewActivity from SelectPayWayFragment to show the supported banks page. It passes the
 * page address under the "url" extra and the support_bank string under "title".
 */
package com.garnonix.wallet.sdk.ui.activity.recharge;

import android.content.Intent;
import android.view.View;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.sdk.ui.activity.WebviewActivity;

class SupportBankClickListener implements View.OnClickListener {
    final SelectPayWayFragment fragment;

    SupportBankClickListener(SelectPayWayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String title = fragment.getString(AppResources.StringRes.support_bank);
        Intent intent = new Intent(fragment.activity, WebviewActivity.class);
        intent.putExtra("url", "https://plugin.wallet-sdk.example//supportbank/supportbank.html");
        intent.putExtra("title", title);
        fragment.startActivity(intent);
    }
}
