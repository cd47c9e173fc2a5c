/*
 * Reacts to the answer of PaymentNavigator.requestWithCallback, started from the My Card entry. If
 * the service is not opened, it shows a notice whose only button closes it. If the service is
 * opened, it closes the settings popup and picks the next screen from two values the wallet
 * activity reloads on every onResume: whether a trade password is set, and the bank bind status
 * string.
 */
package com.garnonix.wallet.sdk.ui.activity.mywallet;

import android.content.Intent;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.payment.PaymentNavigator;
import com.garnonix.wallet.sdk.bean.AppFlowManager;
import com.garnonix.wallet.sdk.ui.activity.bankcard.BankInfoModifyActivity;
import com.garnonix.wallet.sdk.ui.activity.bankcard.MyPayActivity;
import com.garnonix.wallet.sdk.ui.activity.bankcard.MyPayAddBankActivity;
import com.garnonix.wallet.sdk.ui.activity.safe.tradepwd.PayPassSettingActivity;
import com.garnonix.wallet.sdk.widget.ConfirmDialog;

class AuthCallback implements PaymentNavigator.PaymentCallback {

    final MyCardClickListener parent;

    AuthCallback(MyCardClickListener listener) {this.parent = listener;}

    @Override
    public void onNotOpened() {
        new ConfirmDialog(parent.activity.activity)
                .showMessage(
                        parent.activity.getString(AppResources.StringRes.bankcard_find_auth_apply_waiting),
                        parent.activity.getString(AppResources.StringRes.btn_change_mobile_cancel),
                        new DismissClickListener(this)
                );
    }

    @Override
    public void onOpened() {
        parent.activity.dismissPopup();
        // A user without a trade password is sent to set one first, with the flow type set to
        // MyBank, whatever bankStatus holds.
        if (parent.activity.hasTradePassword) {
            if ("1".equals(parent.activity.bankStatus)) { // 已绑定支付
                Intent intent = new Intent(parent.activity.activity, MyPayActivity.class);
                parent.activity.startActivity(intent);
            } else if ("0".equals(parent.activity.bankStatus)) { // 未绑定支付
                AppFlowManager.getInstance().setFlowType(AppFlowManager.FlowType.MyBank);
                Intent intent = new Intent(parent.activity.activity, MyPayAddBankActivity.class);
                parent.activity.startActivity(intent);
            } else if ("2".equals(parent.activity.bankStatus)) {
                Intent intent = new Intent(parent.activity.activity, BankInfoModifyActivity.class);
                parent.activity.activity.startActivity(intent);
            }
        } else {
            AppFlowManager.getInstance().setFlowType(AppFlowManager.FlowType.MyBank);
            Intent intent = new Intent(parent.activity.activity, PayPassSettingActivity.class);
            parent.activity.startActivity(intent);
        }
    }
}
