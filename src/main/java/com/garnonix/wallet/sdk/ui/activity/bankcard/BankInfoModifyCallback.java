/*
 * Forwards the payment navigator's two outcomes to BankInfoModifyActivity by calling
 * handleNotOpened or handleOpened, so the activity decides what each outcome means.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import com.garnonix.wallet.business.payment.PaymentNavigator;

class BankInfoModifyCallback implements PaymentNavigator.PaymentCallback {
	final BankInfoModifyActivity activity;

	BankInfoModifyCallback(BankInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotOpened() {
		activity.handleNotOpened();
	}

	@Override
	public void onOpened() {
		activity.handleOpened();
	}

}
