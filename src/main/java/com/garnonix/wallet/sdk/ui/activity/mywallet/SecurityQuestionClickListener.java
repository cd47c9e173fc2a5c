/*
 * Click handler for the security question entry in the settings popup. After closing the popup, it
 * sends a user with no question set to PresetCheckActivity and a user with one to
 * ResetWaysSelectActivity. It relies on the flag that refreshAccountStatus read on the last
 * onResume.
 */
package com.garnonix.wallet.sdk.ui.activity.mywallet;

import android.content.Intent;
import android.view.View;

import com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions.PresetCheckActivity;
import com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions.ResetWaysSelectActivity;

class SecurityQuestionClickListener implements View.OnClickListener {

    final MyWalletMainActivity activity;
    SecurityQuestionClickListener(MyWalletMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
        if (!activity.hasSecurityQuestion) {
            Intent intent = new Intent(activity.activity, PresetCheckActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.activity, ResetWaysSelectActivity.class);
            activity.startActivity(intent);
        }
    }
}
