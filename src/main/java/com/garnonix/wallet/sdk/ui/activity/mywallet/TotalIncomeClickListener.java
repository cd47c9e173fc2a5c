/*
 * Click handler for the total-income button in the profit popup. It closes the popup, then opens
 * WebviewActivity with a page URL and the total income string as the title.
 */
package com.garnonix.wallet.sdk.ui.activity.mywallet;

import android.content.Intent;
import android.view.View;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.sdk.ui.activity.WebviewActivity;

class TotalIncomeClickListener implements View.OnClickListener {

    final MyWalletMainActivity activity;
    TotalIncomeClickListener(MyWalletMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
        Intent intent = new Intent(activity.activity,WebviewActivity.class);
        // userId is appended to the URL as is; it holds the value read in the last onResume, and a
        // null userId becomes the text "null".
        intent.putExtra("url", "https://plugin.wallet.example/queryVolumeForAll.jsp?userId="+activity.userId);
        intent.putExtra("title",activity.getString(AppResources.StringRes.leiji_shouyi));
        activity.startActivity(intent);
    }
}
