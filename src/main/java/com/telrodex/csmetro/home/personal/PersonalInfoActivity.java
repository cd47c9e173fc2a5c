/*
 * Shows the personal info screen as an activity: the user id, real-name status and phone number,
 * plus rows for changing the password, binding a phone, the wallet, coupons and settings. onCreate
 * builds the WalletGateway and GarnoNixManager, inflates the layout and wires the views. The
 * automatic refresh then goes through PersonalActivityRefreshHandler to the token info request
 * that GarnonixTokenCallback renders. Wallet and coupon taps need a login and a bound phone; they
 * use the token cached in BizApplication, or request one through requestGarnonixToken, whose
 * GarnonixLaunchCallback calls back into launchGarnonix. onResume rereads the login state from
 * LoginHelper and PreferenceUtil each time the screen returns.
 */
package com.telrodex.csmetro.home.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.home.settings.PwdManagerActivity;
import com.telrodex.csmetro.home.settings.SettingsActivity;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.register.RegisterThirdUserActivity;
import com.telrodex.csmetro.spservice.GarnoNixManager;
import com.telrodex.csmetro.view.NumBerBadgeView;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.csmetro.view.ptr.PtrClassicFrameLayout;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页个人资料界面
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, TitleBarView.TitleBarListener {
	/**
	 * Package-private so PersonalActivityRefreshHandler logs under the same tag.
	 */
	static String TAG13 = "PersonalInfoActivity";
	/**
	 * Read by PersonalActivityRefreshHandler to decide whether a pull may start.
	 */
	LinearLayout parentLayout;
	private NumBerBadgeView badgeView;
	private TextView badgeTextView;
	private LinearLayout spareLayout;
	/**
	 * Package-private because GarnonixTokenCallback writes the real-name status and not-logged-in
	 * text into them.
	 */
	TextView userIdView, certifiedView;
	private View changePasswordView;
	private PtrClassicFrameLayout refreshLayout;
	private boolean garnonixPending = false;
	private GarnoNixManager garnonixLauncher;
	/**
	 * Only launchGarnonix writes to it, always the same key with -1 before each launchWallet call,
	 * so repeated taps keep a single entry.
	 */
	Map<String, Integer> garnonixParams = new HashMap<>();
	private TextView phoneNumberView,registerPhoneView; //注册手机号
	private ImageView bindArrow;
	private WalletGateway gateway4;
	
	/** 
	 * Called when the activity is first created. 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The gateway must exist before initViews starts the auto refresh, whose handler may call
		// requestGarnonixInfo.
		gateway4 = new WalletGateway(this);
		garnonixLauncher = new GarnoNixManager(this, null);
		setContentView(R.layout.fragment_personal_info);
		Logger.debug(TAG13,"onCreate=="+TAG13);
		BizApplication.getInstance().addActivity(this);
		initViews();
	}

	private void initViews() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.personal_info);
		titleBar.setOnTitleBarClickListener(this);
		userIdView = (TextView) findViewById(R.id.tv_user_id);
		certifiedView = (TextView) findViewById(R.id.tv_certified);
		findViewById(R.id.change_password).setOnClickListener(this);
		changePasswordView = findViewById(R.id.change_password);
		findViewById(R.id.ll_register_number).setOnClickListener(this);
		registerPhoneView = (TextView) findViewById(R.id.tv_register_phone);
		phoneNumberView = (TextView) findViewById(R.id.tv_phone_number);
		bindArrow = (ImageView)findViewById( R.id.ic_bind_arrow);
		findViewById(R.id.lly_garnonix).setOnClickListener(this);
		findViewById(R.id.lly_mycoupon).setOnClickListener(this);
		findViewById(R.id.ll_register_number).setOnClickListener(this);
		findViewById(R.id.lly_setting).setOnClickListener(this);
		badgeTextView = (TextView) findViewById(R.id.img_badge);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
		parentLayout = (LinearLayout)findViewById(R.id.lly_parent);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PersonalActivityRefreshHandler(this));
		BizApplication.getInstance().initRefreshHeader(refreshLayout);
		// Starts a refresh on opening, so a logged-in user gets the real-name status without
		// pulling; when logged out, the handler ends the refresh at once.
		refreshLayout.autoRefresh();
		// Created after the refresh starts; updateBadge skips its work while this is still null.
		badgeView = new NumBerBadgeView(this);
	}
	
	@Override
	public void onBackClicked(View view){
		finish();
	}
	
	@Override
	public void onMenuClicked(View view){}

	/**
	 * The response is handled by GarnonixTokenCallback, which fills certifiedView and ends the
	 * refresh.
	 */
	final void requestGarnonixInfo() {
		gateway4.getGarnonixToken(new GarnonixTokenCallback(this));
	}

	/**
	 * Ends the pull-to-refresh animation. Every path in GarnonixTokenCallback calls it.
	 */
	final void stopRefresh() {
		refreshLayout.refreshComplete();
	}
	
	private void goLogin() {
		startActivity(new Intent(PersonalInfoActivity.this, LoginActivity.class));
	}
	
	@Override
	public void onClick(View view) {
		// 防止控件连续点击
		if (AppStateUtil.isFastDoubleClick()) {
			return;
		}
		Intent intent = null;
		switch (view.getId()) {
		// 修改密码
		case R.id.change_password:
			if (!BizApplication.getInstance().isLogin()) {
				goLogin();
			} else {
				intent = new Intent(this,PwdManagerActivity.class);
				startActivity(intent);
			}
			break;
		// Wallet row: a logged-out user goes to login, a logged-in user without a bound phone gets
		// the bind dialog, and only a bound phone reaches launchGarnonix.
		case R.id.lly_garnonix:// 磐石电子钱包
			if (BizApplication.getInstance().isLogin()) {
				if (LoginHelper.isPhoneBound(this)) {
					garnonixPending = true;
					this.launchGarnonix();
				} else {
					//绑定账户
					showBindPhoneDialog(this);
				}
			}else {
				intent = new Intent(this, LoginActivity.class);
				this.startActivity(intent);
			}
			break;
		case R.id.ll_register_number:
			if (BizApplication.getInstance().isLogin()) {
				// Only a logged-in user with no stored phone number is sent to register one; when
				// a number is stored, the tap does nothing.
				if(TextUtils.isEmpty(LoginHelper.getPhoneNumber(this)))
					startActivity(new Intent(this,RegisterThirdUserActivity.class));
			} else {
				goLogin();
			}
			break;
		case R.id.lly_mycoupon: // 优惠券
			if (BizApplication.getInstance().isLogin()) {
				if (LoginHelper.isPhoneBound(this)) {
					this.garnonixPending = true;
					this.openGarnonixByToken();
				} else {
					showBindPhoneDialog(this);
				}
			} else {
				this.startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.lly_setting: // 设置
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
    	Logger.debug(TAG13,"onResume");
		StatisticsHelper.onPageStart(getString(R.string.statistic_PersonalInfoFragment));
		updateBadge(HomeActivity.getCurrentTab());
		// Cleared on each resume; the wallet and coupon taps set it again.
		garnonixPending = false;
		refreshPlaceholder();
		refreshUserInfo();
		refreshBindState();
	}
	
	/**
	 * A phone login shows the phone number, and a third-party login shows the nickname saved under
	 * THIRD_LOGIN_NICKNAME. Any other logged-in state leaves the text as it was. When logged out,
	 * the id shows the not-logged-in text, and the status and badge are cleared.
	 */
	private void refreshUserInfo() {
		if (BizApplication.getInstance().isLogin()) {
			if (LoginHelper.isPhoneLogin(this)) {
				userIdView.setText(LoginHelper.getPhoneNumber(this));
			} else {
				if (LoginHelper.isThirdPartyLogin(this)) {
					userIdView.setText(PreferenceUtil.getString(this,
							"THIRD_LOGIN_NICKNAME"));
				}
			}
		} else {
			userIdView.setText(getString(R.string.un_login));
			certifiedView.setText("");
			badgeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Null-checked so that a call before initViews creates badgeView does nothing.
	 */
	public void updateBadge(int count) {
		if (badgeView != null) {
			badgeView.setBadgeCount(count);
			badgeView.setBackgroundResource(R.drawable.ic_badge);
			badgeView.setBadgeMargin(0, 0, 36, 0);
		}
	}

	private void refreshPlaceholder() {
	}

	/**
	 * With a cached token, it shows progress and asks GarnoNixManager for the coupon of the bound
	 * phone; without one, it falls back to requestGarnonixToken.
	 */
	private void openGarnonixByToken() {
		String token = BizApplication.getInstance().getGarnonixToken();
		Logger.debug(TAG13, "GarnonixToken empty = " + TextUtils.isEmpty(token));
		if (TextUtils.isEmpty(token)) {
			this.requestGarnonixToken();
		} else {
			this.showProgress();
			String phone = LoginHelper.getPhoneNumber(this);
			garnonixLauncher.fetchCoupon(phone, token);
		}
	}

	/**
	 * GarnonixLaunchCallback dismisses this progress on every outcome. On success with a token, it
	 * continues with launchGarnonix for both the wallet and the coupon taps.
	 */
	final void requestGarnonixToken() {
		this.showProgress();
		gateway4.getGarnonixToken(new GarnonixLaunchCallback(PersonalInfoActivity.this));
	}
	
	/**
	 * Package-private so GarnonixLaunchCallback can call it after a token arrives. An empty cached
	 * token sends another token request instead of launching.
	 */
	final void launchGarnonix() {
		String token = BizApplication.getInstance().getGarnonixToken();
		Logger.debug(TAG13, "GarnonixToken empty = " + TextUtils.isEmpty(token));
		if (TextUtils.isEmpty(token)) {
			this.requestGarnonixToken();
		} else {
			this.garnonixParams.put("4100", -1);
			this.garnonixLauncher.launchWallet(this.garnonixParams, token);
		}
	}
	
	private void showProgress() {
		BizApplication.getInstance().getLoadingDialog(this, false).show();
		Logger.debug(TAG13,"### show progressview");
	}

	/**
	 * Package-private for GarnonixLaunchCallback. BizApplication holds the dialog, so no context
	 * is needed to dismiss it.
	 */
	final void dismissProgress() {
		BizApplication.getInstance().dismissLoadingDialog();
	}

	/**
	 * When logged in, the arrow marks the bind row as actionable only when no phone number is
	 * stored, matching onClick. A phone login shows the saved account; a third-party login shows
	 * the phone number only once THIRD_RIGESTER_PHONENUMBER is set. Otherwise, and when logged
	 * out, the views keep their text.
	 */
	private void refreshBindState() {
		Logger.debug(TAG13,LoginHelper.getPhoneNumber(this));
		if (BizApplication.getInstance().isLogin()) {
			if(TextUtils.isEmpty(LoginHelper.getPhoneNumber(this))){
				bindArrow.setVisibility(View.VISIBLE);
			}else{
				bindArrow.setVisibility(View.GONE);
			}
			if (LoginHelper.isPhoneLogin(this)) {// 手机号登录
				phoneNumberView.setText(PreferenceUtil.getAccount(this));
			} else {
				if (!TextUtils.isEmpty(PreferenceUtil.getString(
						this.getApplicationContext(),
						"THIRD_RIGESTER_PHONENUMBER"))) {
					phoneNumberView.setText(LoginHelper.getPhoneNumber(this));
				}
			}
		} 
	}
}
