/*
 * Runs PaymentNavigator's two routes from one Robolectric activity through three bind flags for
 * one account, reading which activity each route started. The steps build on each other: the trade
 * password saved in the first block stays set for the later ones, so the order of the blocks
 * matters.
 */
package com.garnonix.wallet.business.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.garnonix.wallet.sdk.ui.activity.bankcard.BankInfoModifyActivity;
import com.garnonix.wallet.sdk.ui.activity.bankcard.MyPayAddBankActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.WalletBuyActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.WalletRedeemActivity;
import com.garnonix.wallet.sdk.ui.activity.safe.tradepwd.PayPassSettingActivity;
import com.garnonix.wallet.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Where the wallet home's Buy and Withdraw lead, by the account's bind flag and trade password. */
@RunWith(RobolectricTestRunner.class)
public class PaymentNavigatorTest {

	private static final String ACCOUNT = "13800000000";
	private final Activity home = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void buyAndWithdrawFollowTheBindState() {
		AppPreferences.saveBindFlag(home, "0", ACCOUNT);
		assertEquals(PayPassSettingActivity.class.getName(), buy());
		// With flag "0", redeem starts nothing, which assertNull checks on the next started
		// intent.
		PaymentNavigator.routeToRedeem(home, ACCOUNT);
		assertNull(shadowOf(home).getNextStartedActivity());
		AppPreferences.saveSettedTradePwd(home, true, ACCOUNT);
		// Saving the trade password under the same account changes Buy's target while the flag
		// stays "0".
		assertEquals(MyPayAddBankActivity.class.getName(), buy());

		AppPreferences.saveBindFlag(home, "2", ACCOUNT);
		// Flag "2" sends both routes to the same activity.
		assertEquals(BankInfoModifyActivity.class.getName(), buy());
		PaymentNavigator.routeToRedeem(home, ACCOUNT);
		assertEquals(BankInfoModifyActivity.class.getName(), next());

		AppPreferences.saveBindFlag(home, "1", ACCOUNT);
		assertEquals(WalletBuyActivity.class.getName(), buy());
		PaymentNavigator.routeToRedeem(home, ACCOUNT);
		assertEquals(WalletRedeemActivity.class.getName(), next());
	}

	private String buy() {
		PaymentNavigator.routeByGarnonixStatus(home, ACCOUNT);
		return next();
	}

	private String next() {
		// getNextStartedActivity removes the intent it returns, so each check sees only the start
		// made since the previous one.
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}
}
