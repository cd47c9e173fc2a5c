/*
 * Click handler for the monthly-income button in the profit popup. It closes the popup, then opens
 * WebviewActivity with a page URL and the month income string as the title.
 */
package com.garnonix.wallet.sdk.ui.activity.mywallet;

import android.content.Intent;
import android.view.View;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.sdk.ui.activity.WebviewActivity;

class MonthIncomeClickListener implements View.OnClickListener {

    final MyWalletMainActivity activity;
    MonthIncomeClickListener(MyWalletMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
        Intent intent = new Intent(activity.activity,WebviewActivity.class);
        // userId is appended to the URL as is; it holds the value read in the last onResume, and a
        // null userId becomes the text "null".
        intent.putExtra("url", "https://plugin.wallet.example/queryVolumeForDay.jsp?userId="+activity.userId);
        intent.putExtra("title",activity.getString(AppResources.StringRes.month_shouyi));
        activity.startActivity(intent);
    }
}
