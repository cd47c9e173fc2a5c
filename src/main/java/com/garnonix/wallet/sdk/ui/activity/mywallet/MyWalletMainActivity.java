/*
 * Hosts the wallet home screen: a web view showing a signed page URL, plus four native menu
 * buttons. onCreate binds the views and restores the card balance map from saved state or the
 * intent. Each onResume re-reads the account flags and userId, measures the screen and reloads the
 * page, so these values are current every time the screen returns. The profit and setting buttons
 * open popups that share the one popupWindow field, and the helper listener classes in this
 * package read the package-private fields and call dismissPopup. Both the back key and the toolbar
 * back action go through handleBackNavigation.
 */
package com.garnonix.wallet.sdk.ui.activity.mywallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.garnonix.wallet.AppResources;
import com.garnonix.wallet.business.request.RequestParamUtil;
import com.garnonix.wallet.business.payment.PaymentNavigator;
import com.garnonix.wallet.sdk.BaseActionBarActivity;
import com.garnonix.wallet.sdk.WebViewJavaScriptInterface;
import com.garnonix.wallet.sdk.ui.activity.WebviewActivity;
import com.garnonix.wallet.sdk.widget.CustomWebView;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.FormatUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyWalletMainActivity extends BaseActionBarActivity
{
	private Button buyButton;
	private Button withdrawalsButton;
	private Button profitButton;
	private Button settingButton;

	/**
	 * These are filled by refreshAccountStatus and onResume, and read by the popups, AuthCallback
	 * and the income listeners. Until the first onResume they hold their defaults, false or null.
	 */
	boolean hasTradePassword;
	boolean hasSecurityQuestion;
	String accountId;
	String userId;
	String bankStatus;

	/**
	 * Only one popup is held at a time: whichever of showProfitPopup or showSettingPopup ran last
	 * owns this field. dismissPopup and both content touch listeners set it back to null.
	 */
	PopupWindow popupWindow;
	private int screenWidth;
	private int screenHeight;

	FrameLayout mainPageBar;

	private CustomWebView webView;
	private WebViewJavaScriptInterface jsInterface;
	Activity activity = this;

	/**
	 * Maps a String card key to an Integer balance, where -999 marks a balance that could not be
	 * read. It comes from the launching intent or from saved state, and may be null.
	 */
	private HashMap cardBalanceMap = null;
	/**
	 * Builds key_value pairs joined by "and". For example, entries A=1250 and B=-999 give "A_"
	 * plus centsToYuan(1250), then "andB_-999". A null map gives an empty string. Entry order
	 * follows HashMap iteration, so it is not fixed.
	 */
	private String joinCardBalances(HashMap map) {
		if (map == null) return "";
		StringBuffer sb = new StringBuffer();
		Iterator i = map.entrySet().iterator();
		int index = 0;
		while (i.hasNext()) {
			if (index != 0 ) {
				sb.append("and");
			}
			Map.Entry entry = (Map.Entry)i.next();
			// -999 表示未查询到余额，原样拼接
			if (((Integer)entry.getValue()).intValue() != -999) {
				sb.append(((String)(entry.getKey())) + "_" + FormatUtils.centsToYuan(((Integer) entry.getValue()).intValue()));
			} else {
				sb.append(((String)(entry.getKey())) + "_" + entry.getValue());
			}
			index++;
		}
		return sb.toString();
	}

	/**
	 * Re-reads three values for accountId: the bind flag, the trade-password flag and the
	 * security-question flag. The withdraw and profit buttons are disabled and grayed only when
	 * bankStatus is exactly "0"; any other value, null included, enables them.
	 */
	private void refreshAccountStatus() {
		bankStatus = AppPreferences.getBindFlag(activity,accountId);
		hasTradePassword = AppPreferences.isSettedTradePwd(activity,accountId);
		if ("0".equals(bankStatus)) { // 未绑定支付
			withdrawalsButton.setClickable(false);
			profitButton.setClickable(false);
			withdrawalsButton.setTextColor(getResources().getColor(AppResources.ColorRes.toolbar_line_gray));
			profitButton.setTextColor(getResources().getColor(AppResources.ColorRes.toolbar_line_gray));
		} else { // 已绑定支付
			withdrawalsButton.setClickable(true);
			profitButton.setClickable(true);
			withdrawalsButton.setTextColor(getResources().getColor(AppResources.ColorRes.black));
			profitButton.setTextColor(getResources().getColor(AppResources.ColorRes.black));
		}
		hasSecurityQuestion = AppPreferences.isQuestionSetted(activity,accountId);
	}

	private void bindViews() {
		buyButton = (Button) findViewById(AppResources.IdRes.menu_buy);
		withdrawalsButton =(Button)findViewById(AppResources.IdRes.menu_withdrawals);
		profitButton = (Button) findViewById(AppResources.IdRes.menu_profit);
		settingButton = (Button) findViewById(AppResources.IdRes.menu_setting);

		webView = (CustomWebView) findViewById(AppResources.IdRes.webview);

		mainPageBar = (FrameLayout) findViewById(AppResources.IdRes.main_page_bar);
	}

	/**
	 * All four buttons share this activity's onClick, which picks the action by view id.
	 */
	private void bindClickListeners() {
		buyButton.setOnClickListener(this);
		withdrawalsButton.setOnClickListener(this);
		profitButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
	}

	/**
	 * Runs on every onResume, so each return creates a new JS bridge and reloads the page with the
	 * current userId and balances.
	 */
	private void loadMainPage() {
		webView.setPageFinishedListener(new WalletPageFinishedListener(this));

		this.jsInterface = new WebViewJavaScriptInterface(activity);
		jsInterface.setWebview(this.webView);
		webView.addJavascriptInterface(jsInterface, "");

		// userId and the joined balances are put into the token map before withSign is called on
		// it, so the signed query includes them.
		Map <String,String>params= RequestParamUtil.buildTokenParams(activity);
		params.put("userId",userId);
		params.put("", "");
		params.put("city", joinCardBalances(this.cardBalanceMap));
		String url = "https://plugin.wallet.example/trade/forwardMyWallet.do?"+RequestParamUtil.withSign(params).toString();

		webView.loadUrl(url);
	}

	/***
	 * 关闭弹窗
	 * */
	final void dismissPopup() {
		// Only a popup that is showing gets dismissed and cleared; one that exists but is hidden
		// keeps its reference.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	}

	public void showProfitPopup(String title1, String title2,int width ) {

		// The popup size is chosen from the screen size measured in onResume. A branch applies
		// only when both width and height fall strictly inside its ranges. For example, 720x1280
		// takes the first branch (240x180), while 720x1520 matches none and gets the default
		// 230x180.
		View view = getLayoutInflater().inflate(
					  AppResources.LayoutRes.popview_item_profit, null, false);

		// 根据屏幕尺寸定制popview
		if (screenWidth>700&&screenWidth<800&&screenHeight>1150&&screenHeight<1300){
			popupWindow = new PopupWindow(view, 240, 180);
		}
		else if (screenWidth>1000&&screenWidth<1200&&screenHeight>1750&&screenHeight<2000){
			popupWindow = new PopupWindow(view, 360, 280);
		}
		else if (screenWidth>500&&screenWidth<600&&screenHeight>900&&screenHeight<1000){
			popupWindow = new PopupWindow(view, 180, 150);
		}
		else if (screenWidth>1350&&screenWidth<1500&&screenHeight>2400&&screenHeight<2600){
			popupWindow = new PopupWindow(view, 430, 370);
		}
		else{
			popupWindow = new PopupWindow(view, 230, 180);

		}

		// Because setOutsideTouchable is true, touches outside the popup reach the interceptor as
		// ACTION_OUTSIDE and dismiss it. Touches on the content dismiss it through
		// PopupDismissTouchListener.
		popupWindow.setTouchInterceptor(new ProfitPopupTouchInterceptor(this));
		popupWindow.setOutsideTouchable(true);

		view.setOnTouchListener(new PopupDismissTouchListener(this));
		Button button1=(Button) view.findViewById(AppResources.IdRes.incoming_all);
		Button button2=(Button) view.findViewById(AppResources.IdRes.incoming_month);
		button1.setOnClickListener(new TotalIncomeClickListener(this));
		button2.setOnClickListener(new MonthIncomeClickListener(this));
	}

	public void showSettingPopup(String title1, String title2, String title3, String title4, int width) {

		View view = getLayoutInflater().inflate(
					  AppResources.LayoutRes.popview_item_setting, null, false);
		// 根据屏幕尺寸定制popview

		if (screenWidth>700&&screenWidth<800&&screenHeight>1150&&screenHeight<1300){
			// Uses the same screen ranges as the profit popup but taller sizes; the default
			// 230x180 is the same in both.
			popupWindow = new PopupWindow(view, 230, 373);
		}
		else if (screenWidth>1000&&screenWidth<1200&&screenHeight>1750&&screenHeight<2000){
			popupWindow = new PopupWindow(view, 350, 573);
		}
		else if (screenWidth>500&&screenWidth<600&&screenHeight>900&&screenHeight<1000){
			popupWindow = new PopupWindow(view, 180, 293);
		}
		else if (screenWidth>1350&&screenWidth<1500&&screenHeight>2400&&screenHeight<2600){
			popupWindow = new PopupWindow(view, 450, 750);
		}
		else{
			popupWindow = new PopupWindow(view, 230, 180);
		}
		popupWindow.setTouchInterceptor(new SettingPopupTouchInterceptor(this));
		popupWindow.setOutsideTouchable(true);

		view.setOnTouchListener(new SettingPopupDismissListener(this));
		Button button1=(Button) view.findViewById(AppResources.IdRes.changeTransationPWD);
		Button button2=(Button) view.findViewById(AppResources.IdRes.findpwd);
		Button button3=(Button) view.findViewById(AppResources.IdRes.settingQuestion);
		Button button4 = (Button) view.findViewById(AppResources.IdRes.myCard);
		// Without a trade password, the first three entries are grayed and get no listener, so
		// only My Card responds. button4 gets its listener in both cases.
		if (!hasTradePassword) { // 未设置交易密码
			button1.setClickable(false);
			button2.setClickable(false);
			button3.setClickable(false);
			button1.setTextColor(getResources().getColor(AppResources.ColorRes.toolbar_line_gray));
			button2.setTextColor(getResources().getColor(AppResources.ColorRes.toolbar_line_gray));
			button3.setTextColor(getResources().getColor(AppResources.ColorRes.toolbar_line_gray));
		} else {
			button1.setOnClickListener(new ChangeTradePwdClickListener(this));
			button2.setOnClickListener(new FindTradePwdClickListener(this));
			button3.setOnClickListener(new SecurityQuestionClickListener(this));
		}
		button4.setOnClickListener(new MyCardClickListener(this));
	}

	@Override
	public void hideKeyboardAndGoBack() {
		handleBackNavigation();
	}

	@Override
	public void onNeutralAction() {
		super.onNeutralAction();
		Intent intent = new Intent(activity,WebviewActivity.class);
		intent.putExtra("title", getString(AppResources.StringRes.about_garnonix));
		intent.putExtra("url", "https://plugin.wallet.example/wdpc_gypc.html");
		startActivity(intent);
	}

	/**
	 * Both branches restore the main title with its right-side button, show mainPageBar again
	 * (WalletPageFinishedListener hides it on the trade detail page) and step the web view back.
	 * The first branch also calls finish when the current URL contains one of the listed
	 * fragments. The method always returns false.
	 */
	public boolean handleBackNavigation () {
		String url = webView.getUrl();
		if (url != null
				&& (url.contains("") || url.contains("errorSuccess.html")
				|| url.contains("") || url.contains("")
				|| url.contains("forwardMyWallet.do"))) {
			finish();
			showDialogWithNeutralButton(getResources().getString(AppResources.StringRes.title_activity_my_wallet_main), AppResources.DrawableRes.right);
			mainPageBar.setVisibility(View.VISIBLE);
			webView.goBack();
		} else {
			showDialogWithNeutralButton(getResources().getString(AppResources.StringRes.title_activity_my_wallet_main), AppResources.DrawableRes.right);
			mainPageBar.setVisibility(View.VISIBLE);
			webView.goBack();
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == AppResources.IdRes.menu_buy){
			com.garnonix.wallet.business.payment.PaymentNavigator.routeByGarnonixStatus(activity, accountId);
		}else if(id == AppResources.IdRes.menu_withdrawals){
			PaymentNavigator.routeToRedeem(activity, accountId);
		}else if(id == AppResources.IdRes.menu_profit){//收益
			// A popup already showing is dismissed before the field is replaced, so the old window
			// does not stay on screen. Either way, the new popup drops below the tapped button, 5
			// pixels down.
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
				showProfitPopup(getResources().getString(AppResources.StringRes.leiji_shouyi),
								getResources().getString(AppResources.StringRes.month_shouyi), 1);
				popupWindow.showAsDropDown(v, 0, 5);
			} else {
				showProfitPopup(getResources().getString(AppResources.StringRes.leiji_shouyi),
								getResources().getString(AppResources.StringRes.month_shouyi), 1);
				popupWindow.showAsDropDown(v, 0, 5);
			}
		}else if (id == AppResources.IdRes.menu_setting){// 设置
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
				showSettingPopup(	getResources().getString(AppResources.StringRes.modify_trade_pwd),
									getResources().getString(AppResources.StringRes.find_trade_pwd),
									getResources().getString(AppResources.StringRes.title_activity_setting_questions),
									getResources().getString(AppResources.StringRes.my_card), 1);
				popupWindow.showAsDropDown(v, 0, 5);
			} else {
				showSettingPopup(	getResources().getString(AppResources.StringRes.modify_trade_pwd),
									getResources().getString(AppResources.StringRes.find_trade_pwd),
									getResources().getString(AppResources.StringRes.title_activity_setting_questions),
									getResources().getString(AppResources.StringRes.my_card), 1);
				popupWindow.showAsDropDown(v, 0, 5);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_my_wallet_main);
		
		showDialogWithNeutralButton(getResources().getString(AppResources.StringRes.title_activity_my_wallet_main), AppResources.DrawableRes.right);
		// accountId is read once, here; the flags that depend on it are re-read on every onResume.
		accountId = AppPreferences.getAccountName(activity);
		
		bindViews();

		bindClickListeners();		
		// Saved state is checked before the intent, so the balances survive when the activity is
		// recreated. onSaveInstanceState writes the same key.
		if (savedInstanceState != null) {
			cardBalanceMap = (HashMap) savedInstanceState.getSerializable("cardBalanceMap");
		} else {
			cardBalanceMap = (HashMap) getIntent().getSerializableExtra("cardBalanceMap");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("cardBalanceMap", cardBalanceMap);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Every key returns false: the back key runs handleBackNavigation, and the event is still
	 * reported as not handled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode==KeyEvent.KEYCODE_BACK) {
			handleBackNavigation();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshAccountStatus();
		// The screen is re-measured on every resume because both popups choose their size from
		// these pixel values.
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		userId = AppPreferences.getUserId(activity);
		loadMainPage();
	}
}
