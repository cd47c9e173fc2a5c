/*
 * Click handler that opens XieYiActivity with a fixed agreement code, plus the title and content
 * that the agreement query stored in tempText and tempText2.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import android.content.Intent;
import android.view.View;

/**
 * Displays the user agreement in WebView.
 *
 */
class AgreementClickListener implements View.OnClickListener {
    final MyPayAddBankActivity activity;

    AgreementClickListener(MyPayAddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("agreementCode", "open_garnonix_agreement");
        // XieYiActivity shows agreementSign directly when it is a valid string, and otherwise
        // fetches the text by agreementCode.
        intent.putExtra("agreementTitle", activity.tempText);
        intent.putExtra("agreementSign", activity.tempText2);
        intent.setClass(activity.context2, XieYiActivity.class);
        activity.startActivity(intent);
    }

}
