/*
 * Tests two coupon flows. The first is the picker, fed an intent with two unused coupons worth 10
 * and 50 against an amount of 30 to pay. The second is the exchange flow, from choosing an amount
 * to the confirm screen it starts. openPicker builds a fresh picker for each pick, because a pick
 * ends the activity with a result. coupon() gives both coupons the same name, area and start time,
 * so rows differ only in code and amount.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.bean.Coupon;
import com.garnonix.wallet.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {

	/** The coupon picker PayWithCouponActivity opens with the unused coupons and the amount to pay. */
	@Test
	public void pickCouponForPayment() {
		UseCouponActivity screen = openPicker();
		ListView list = screen.findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("10元", text(row, R.id.coupon_amount_tv));
		assertEquals("地铁乘车券", text(row, R.id.coupon_name_tv));
		// The start time "2024-01-01 00:00:00" is shown as 2024.01.01. No end date is set, and the
		// row reads "long-term valid".
		assertEquals("有效期：2024.01.01 - 长期有效", text(row, R.id.coupon_dt_time_tv));
		assertEquals("使用区域：长沙", text(row, R.id.coupon_area_tv));

		// The 10 coupon is below the 30 to pay, so it is returned at once with RESULT_OK and code
		// C10, with no confirmation.
		shadowOf(list).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("C10", shadowOf(screen).getResultIntent().getStringExtra("couponCode"));

		// worth more than the 30 to pay: confirmed first
		screen = openPicker();
		list = screen.findViewById(R.id.list);
		shadowOf(list).performItemClick(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.coupon_usage_excess_tips), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the dialog click before the result is read.
		ShadowLooper.idleMainLooper();
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("C50", result.getStringExtra("couponCode"));
		// The returned amount is the coupon's own value as a string, 50, not the 30 passed in.
		assertEquals("50", result.getStringExtra("amount"));
		assertTrue(screen.isFinishing());
	}

	/** Exchange coupons for CM vouchers: pick an amount, then the confirm screen; its submit stops at the signature digest. */
	@Test
	public void chooseAmountToExchange() {
		AppPreferences.saveAccountName(RuntimeEnvironment.getApplication(), "13800000000");
		CouponAmountSelectActivity screen = Robolectric.buildActivity(CouponAmountSelectActivity.class).setup().get();
		screen.findViewById(R.id.btn_submit).performClick();
		// Submitting with nothing chosen only raises a toast and starts nothing.
		assertEquals("请选择兑换金额", ShadowToast.getTextOfLatestToast());

		RecyclerView amounts = screen.findViewById(R.id.recycler_amount);
		// setup() has laid out the list, so a view holder exists for position 2. That third option
		// is the 50 amount.
		amounts.findViewHolderForAdapterPosition(2).itemView.performClick();
		assertEquals("50元", text(screen.getWindow().getDecorView(), R.id.tv_amount_selected));
		screen.findViewById(R.id.btn_submit).performClick();

		Intent next = shadowOf(screen).getNextStartedActivity();
		// The intent the submit started is replayed into the confirm screen, carrying the chosen
		// amount.
		CouponExchangingConfirmActivity confirm = Robolectric.buildActivity(CouponExchangingConfirmActivity.class, next).setup().get();
		// The account number is masked by replacing its middle four digits: 13800000000 becomes
		// 138****0000.
		assertEquals("账户：138****0000", text(confirm.getWindow().getDecorView(), R.id.tv_accountName));
		assertEquals("兑换金额：50元", text(confirm.getWindow().getDecorView(), R.id.tv_order_info));
		assertEquals("可兑换和包电子券：50元", text(confirm.getWindow().getDecorView(), R.id.tv_cmAmount));
	}

	/**
	 * Each call builds a new list and intent, so state from an earlier pick never carries over.
	 */
	private static UseCouponActivity openPicker() {
		ArrayList<Coupon> coupons = new ArrayList<>();
		coupons.add(coupon("C10", 10));
		coupons.add(coupon("C50", 50));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseCouponActivity.class)
				.putExtra("notUsedCoupon", coupons).putExtra("amount", "30");
		ActivityController<UseCouponActivity> controller = Robolectric.buildActivity(UseCouponActivity.class, intent);
		return controller.setup().get();
	}

	private static Coupon coupon(String code, int amount) {
		Coupon coupon = new Coupon();
		coupon.setCouponCode(code);
		coupon.setAmount(amount);
		coupon.setName("地铁乘车券");
		coupon.setArea("长沙");
		coupon.setDtStart("2024-01-01 00:00:00");
		return coupon;
	}

	/**
	 * Reads a TextView's text by id under any root view, whether a list row or a window's decor
	 * view.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
