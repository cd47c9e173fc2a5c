/*
 * Methods exposed to page script through @JavascriptInterface; each one logs its call and then
 * opens another screen. One launches another app's home activity and finishes the current one. One
 * routes the stored account to the pay-password or bank flow, and one opens coupon amount
 * selection.
 */
package com.garnonix.wallet.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.garnonix.wallet.business.payment.PaymentNavigator;
import com.garnonix.wallet.sdk.ui.activity.coupon.CouponAmountSelectActivity;
import com.garnonix.wallet.sdk.widget.CustomWebView;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.LogUtils;

public class WebViewJavaScriptInterface {

	private final String logTag = WebViewJavaScriptInterface.class.getSimpleName();
	private Activity activity;
	private CustomWebView webView;

	public WebViewJavaScriptInterface(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Always true, so page script can tell it runs inside the Android client.
	 */
	@JavascriptInterface
	public boolean isAndroid(){
		return true;
	}

	@JavascriptInterface
	public void CallJS_Jump2ShankePhone() {
		LogUtils.verbose(logTag, "CallJS_Jump2ShankePhone");

	Intent intent = new Intent();
	ComponentName componentName = new ComponentName("com.telrodex.shankephone",
	        "com.telrodex.shankephone.home.HomeActivity");
	intent.setComponent(componentName);
	// The explicit component plus CLEAR_TOP and SINGLE_TOP reuse an existing instance of that
	// activity instead of stacking a new one; this activity then finishes.
	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	intent.setAction("com.telrodex.shankephone.ACTION_LAUNCH_HOME_BY_GARNONIX");
	activity.startActivity(intent);
	activity.finish();
	}

	@JavascriptInterface
	public void CallJS_BuyGarnoNix() {
		LogUtils.verbose(logTag, "CallJS_BuyGarnoNix");
		// The account comes from the name saved in preferences when account info was loaded.
		String account = AppPreferences.getAccountName(activity);
		PaymentNavigator.routeToPayPassOrBank((Context) activity, account);
	}

	/**
	 * 兑换优惠券
	 */
	@JavascriptInterface
	public void CallJS_exchangeCouponFromCM() {
		LogUtils.verbose(logTag, "CallJS_exchangeCouponFromCM");
		Intent intent = new Intent(activity, CouponAmountSelectActivity.class);
		activity.startActivity(intent);
	}

	public void setWebview(CustomWebView webview) {
		this.webView = webview;
	}
}
