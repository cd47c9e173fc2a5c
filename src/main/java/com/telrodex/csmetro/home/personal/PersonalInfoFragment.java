/*
 * Shows the personal info page as a tab inside HomeActivity, with password, wallet, coupon,
 * settings, login-header and order rows. The inflated view is kept in rootView across view
 * recreation: onCreateView builds and wires it only once, onDestroyView detaches it from its old
 * parent, and onDestroy drops it. Pull-to-refresh goes through PersonalFragmentRefreshHandler to
 * requestUserInfo. Wallet, coupon and order taps need a login and a bound phone, and the wallet
 * and coupon flows use the cached BizApplication token or request one. garnonixPending is set by
 * those taps and cleared in onResume; while set, it makes onPause dismiss the loading dialog.
 */
package com.telrodex.csmetro.home.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseFragment;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.statistics.StatisticsHelper;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.home.settings.PwdManagerActivity;
import com.telrodex.csmetro.home.settings.SettingsActivity;
import com.telrodex.csmetro.login.LoginActivity;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.singleticket.order.STMyOrderListActivity;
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
public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener, TitleBarView.TitleBarListener{
	private static final String TAG = "PersonalInfoFragment";
	private View rootView;
	private View changePasswordView;
	TextView userIdView, certifiedView;
	private NumBerBadgeView badgeView;
	private LinearLayout badgeTargetLayout;
	private TextView badgeTextView;
	/**
	 * Set in onCreate by casting the host, so the fragment can only be attached to a HomeActivity;
	 * any other host throws ClassCastException.
	 */
	HomeActivity homeActivity;
	/**
	 * Tells onPause whether a wallet or coupon tap may have left the loading dialog open.
	 */
	private boolean garnonixPending = false;
	private WalletGateway gateway;
	private GarnoNixManager garnonixLauncher;
	/**
	 * Passed unchanged to launchWallet; nothing in this class puts entries in it.
	 */
	Map<String, Integer> garnonixParams = new HashMap<>();
	private PtrClassicFrameLayout refreshLayout;
	/**
	 * Read by PersonalFragmentRefreshHandler to decide whether a pull may start.
	 */
	LinearLayout parentLayout;
	/**
	 * Sets no arguments, so it is the same as calling the constructor.
	 */
	public static PersonalInfoFragment newInstance() {
		PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
		return personalInfoFragment;
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		this.homeActivity = (HomeActivity)getActivity();
		// Built here because onCreate runs before onCreateView, whose automatic refresh can reach
		// requestUserInfo and so needs the gateway.
		this.gateway = new WalletGateway(homeActivity);
		this.garnonixLauncher = new GarnoNixManager(homeActivity, null);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Logger.debug(TAG,"onCreateView");
		// A later onCreateView, such as after the tab's view was destroyed and shown again,
		// returns the kept view. Listeners are therefore set, and autoRefresh runs, only on the
		// first inflation.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_personal_info, container, false);
			TitleBarView titleBar = (TitleBarView) rootView.findViewById(R.id.title_bar);
			titleBar.setTitle(R.string.personal_info);
			titleBar.setOnTitleBarClickListener(this);
			userIdView = (TextView) rootView.findViewById(R.id.tv_user_id);
			certifiedView = (TextView) rootView.findViewById(R.id.tv_certified);
			rootView.findViewById(R.id.change_password).setOnClickListener(this);
			changePasswordView = rootView.findViewById(R.id.change_password);
			rootView.findViewById(R.id.lly_garnonix).setOnClickListener(this);
			rootView.findViewById(R.id.lly_mycoupon).setOnClickListener(this);
			rootView.findViewById(R.id.lly_setting).setOnClickListener(this);
			rootView.findViewById(R.id.ll_person_bg).setOnClickListener(this);
			rootView.findViewById(R.id.ll_my_order).setOnClickListener(this);
			badgeTextView = (TextView) rootView.findViewById(R.id.img_badge);
			badgeTargetLayout = (LinearLayout) rootView.findViewById(R.id.lly_setting);
			refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_web_view_frame);
			parentLayout = (LinearLayout)rootView.findViewById(R.id.lly_parent);
			refreshLayout.setLastUpdateTimeRelateObject(this);
			refreshLayout.setPtrHandler(new PersonalFragmentRefreshHandler(this));
			BizApplication.getInstance().initRefreshHeader(refreshLayout);
			refreshLayout.autoRefresh();
			badgeView = new NumBerBadgeView(homeActivity);
			// The badge is placed on the settings row, at its end and vertically centred.
			badgeView.setTargetView(badgeTargetLayout);
			badgeView.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		}
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.debug(TAG,"onResume");
		StatisticsHelper.onPageStart(getString(R.string.statistic_PersonalInfoFragment));
		updateBadge(HomeActivity.getCurrentTab());
		garnonixPending = false;
		refreshBindState();
		refreshUserInfo();
	}
	@Override
	public void onPause() {
		super.onPause();
		Logger.debug(TAG,"onPause");
		StatisticsHelper.onPageEnd(getString(R.string.statistic_PersonalInfoFragment));
		// Only dismisses after a wallet or coupon tap since the last resume; otherwise the dialog
		// is left alone.
		if (garnonixPending) {
			dismissProgress();
		}
	}
	/**
	 * Removes the kept rootView from its old parent so the next onCreateView can return it;
	 * Android refuses to add a view that still has a parent.
	 */
	@Override
	public void onDestroyView() {
		((ViewGroup) rootView.getParent()).removeView(rootView);
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the kept view makes a new onCreateView inflate again instead of reusing views
		// of a destroyed fragment.
		rootView = null;
	}
	/**
	 * Both title bar callbacks do nothing in this fragment.
	 */
	@Override
	public void onBackClicked(View view) {
	}
	@Override
	public void onMenuClicked(View view) {
	}
	@Override
	public void onClick(View view) {
		// 防止控件连续点击
		if (AppStateUtil.isFastDoubleClick()) {
			return;
		}
		Intent intent = null;
		switch (view.getId()) {
			// The header row only leads to login; for a logged-in user the tap does nothing.
			case R.id.ll_person_bg:
				if (!BizApplication.getInstance().isLogin()) {
					intent = new Intent(homeActivity, LoginActivity.class);
					startActivity(intent);
				}
				break;
			// 修改密码
			case R.id.change_password:
				if (!BizApplication.getInstance().isLogin()) {
					goLogin();
				} else {
					intent = new Intent(homeActivity,PwdManagerActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.lly_garnonix:// 磐石电子钱包
				if (BizApplication.getInstance().isLogin()) {
					if (LoginHelper.isPhoneBound(homeActivity)) {
						this.garnonixPending = true;
						this.openGarnonix();
					} else {
						homeActivity.showBindPhoneDialog(homeActivity);
					}
				}else {
					intent = new Intent(homeActivity, LoginActivity.class);
					this.startActivity(intent);
				}
				break;
			case R.id.ll_my_order:// 我的订票
				// Orders need a login and a bound phone, like the wallet and coupon rows.
				if (BizApplication.getInstance().isLogin()) {
					if (LoginHelper.isPhoneBound(homeActivity)) {
						Intent myOrderIntent = new Intent(homeActivity,STMyOrderListActivity.class);
						startActivity(myOrderIntent);
					} else {
						homeActivity.showBindPhoneDialog(homeActivity);
					}
				}else {
					intent = new Intent(homeActivity, LoginActivity.class);
					this.startActivity(intent);
				}
				break;
			case R.id.lly_mycoupon: // 优惠券
				if (BizApplication.getInstance().isLogin()) {
					if (LoginHelper.isPhoneBound(homeActivity)) {
						this.garnonixPending = true;
						this.openMyCoupon();
					} else {
						homeActivity.showBindPhoneDialog(homeActivity);
					}
				} else {
					this.startActivity(new Intent(homeActivity, LoginActivity.class));
				}
				break;
			case R.id.lly_setting: // 设置
				startActivity(new Intent(homeActivity, SettingsActivity.class));
				break;
			default:
				break;
		}
	}
	/**
	 * Null-checked so that a call before onCreateView creates badgeView does nothing.
	 */
	public void updateBadge(int count) {
		if (badgeView != null) {
			badgeView.setBadgeCount(count);
			badgeView.setBackgroundResource(R.drawable.ic_badge);
			badgeView.setBadgeMargin(0, 0, 36, 0);
		}
	}
	/**
	 * Progress is shown even when the wallet is already launched. It is then left to onPause to
	 * dismiss, because garnonixPending was set by onClick.
	 */
	final void openGarnonix() {
		String token = BizApplication.getInstance().getGarnonixToken();
		Logger.debug(TAG,"GarnonixToken empty = " + TextUtils.isEmpty(token));
		if (TextUtils.isEmpty(token)) {
			// Without a cached token the wallet is not opened directly; requestGarnonixToken shows
			// progress and asks the gateway for a token.
			this.requestGarnonixToken();
		} else {
			this.showProgress();
			if (!BizApplication.getInstance().isGarnonixLaunched()) {
				this.garnonixLauncher.launchWallet(this.garnonixParams, token);
			}
		}
	}
	/**
	 * 点击我的优惠券界面
	 */
	private void openMyCoupon() {
		// With a cached token, it shows progress and asks GarnoNixManager for the coupon of the
		// bound phone; without one, it requests a token first.
		String token = BizApplication.getInstance().getGarnonixToken();
		Logger.debug(TAG,"GarnonixToken empty = " + TextUtils.isEmpty(token));
		if (TextUtils.isEmpty(token)) {
			this.requestGarnonixToken();
		} else {
			this.showProgress();
			String phone = LoginHelper.getPhoneNumber(homeActivity);
			garnonixLauncher.fetchCoupon(phone, token);
		}
	}
	private void showProgress() {
		// The dialog is built on the host activity, so it needs onCreate to have set homeActivity.
		BizApplication.getInstance().getLoadingDialog(homeActivity, false).show();
		Logger.debug(TAG,"### show progressview");
	}
	/**
	 * BizApplication holds the dialog, so closing it needs no context; onPause uses this when
	 * garnonixPending is set.
	 */
	final void dismissProgress() {
		BizApplication.getInstance().dismissLoadingDialog();
	}
	
	/**
	 * The result is handled by GarnonixTokenLaunchCallback.
	 */
	final void requestGarnonixToken() {
		this.showProgress();
		gateway.getGarnonixToken(new GarnonixTokenLaunchCallback(this));
	}
	
	/**
	 * 获取用户信息的请求
	 */
	final void requestUserInfo() {
		// Called by PersonalFragmentRefreshHandler when a logged-in user pulls to refresh. The
		// response is handled by GarnonixTokenAuthCallback.
		gateway.getGarnonixToken(new GarnonixTokenAuthCallback(this));
	}
	
	/**
	 * Called by PersonalFragmentRefreshHandler when a logged-out user pulls, since no request is
	 * sent in that case.
	 */
	final void stopRefresh() {
		refreshLayout.refreshComplete();
	}
	private void goLogin() {
		startActivity(new Intent(homeActivity, LoginActivity.class));
	}
	
	/**
	 * A phone login shows the phone number, and a third-party login shows the nickname saved under
	 * THIRD_LOGIN_NICKNAME; other logged-in states leave the id unchanged. When logged out, the id
	 * shows the not-logged-in text, and the status and badge are cleared. getActivity() and
	 * homeActivity are the same object here.
	 */
	private void refreshUserInfo() {
		if (BizApplication.getInstance().isLogin()) {
			if (LoginHelper.isPhoneLogin(getActivity())) {
				userIdView.setText(LoginHelper.getPhoneNumber(homeActivity));
			} else {
				if (LoginHelper.isThirdPartyLogin(homeActivity)) {
					userIdView.setText(PreferenceUtil.getString(getActivity(),
							"THIRD_LOGIN_NICKNAME"));
				}
			}
		} else {
			userIdView.setText(getString(R.string.un_login));
			certifiedView.setText("");
			badgeView.setVisibility(View.GONE);
		}
	}
	//两种登录方式都显示修改密码入口
	private void refreshBindState(){
		if(LoginHelper.isPhoneLogin(getActivity())){
			changePasswordView.setVisibility(View.VISIBLE);
		}
		else{
			changePasswordView.setVisibility(View.VISIBLE);
		}
	}
	
}
