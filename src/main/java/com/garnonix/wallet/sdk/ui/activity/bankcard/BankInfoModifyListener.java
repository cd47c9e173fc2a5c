/*
 * Adapts PaymentNavigator's opened/not-opened callback to BankInfoModifyActivity, forwarding each
 * outcome to the matching handleOpened or handleNotOpened method with no extra logic.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.business.payment.PaymentNavigator;

class BankInfoModifyListener implements PaymentNavigator.PaymentCallback {
    final BankInfoModifyActivity activity;

    BankInfoModifyListener(BankInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened() {
        this.activity.handleOpened();
    }

    @Override
    public void onNotOpened() {
        this.activity.handleNotOpened();
    }
}
