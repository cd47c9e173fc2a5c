/*
 * Drives login requests through WalletGateway and turns gateway callbacks into LoginListener
 * events. Callback objects hold this helper and call back into its package-level methods. The
 * static queries read the saved login state from preferences. Account login marks a phone user by
 * saving both account and password. Third-party login clears both and sets a status flag, so the
 * two checks below tell the modes apart.
 */
package com.telrodex.csmetro.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.WalletGateway;
import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.csmetro.util.PreferenceUtil;

/**
 * 登录管理：账号密码登录、第三方登录、第三方用户注册手机号，以及保存的登录状态查询。
 * 结果通过LoginListener通知；监听者在onWalletLoginResult/onThirdPartyLoginResult中保存凭据。
 */
public class LoginHelper {

	final Context context;
	private final WalletGateway gateway;
	/**
	 * Only the most recently set listener is notified, and a null listener silently drops every
	 * event.
	 */
	private LoginListener loginListener;

	public LoginHelper(Activity activity) {
		this.context = activity;
		this.gateway = new WalletGateway(activity);
	}

	public void setLoginListener(LoginListener listener) {
		this.loginListener = listener;
	}

	/**
	 * @param pwd 已加密的登录密码
	 */
	public void login(String account, String pwd) {
		gateway.requestWalletLogin(account, pwd, "", new WalletLoginCallback(this));
	}

	/**
	 * 第三方登录。uidType为空时使用保存的第三方平台类型。
	 */
	public void loginThirdParty(String uid, String nickname, String gender, String iconUrl, String uidType) {
		if (TextUtils.isEmpty(uidType)) {
			uidType = PreferenceUtil.getString(context, "THIRD_LOGIN_UIDTYPE");
		}
		// The user data given to this method is not sent with the login request; it is carried by
		// the callback so that a not-registered answer can register the same identity.
		gateway.requestThirdpartyLogin(uidType, uid, "", "", "",
				new ThirdPartyLoginCallback(this, uid, nickname, gender, iconUrl, uidType));
	}

	/**
	 * 注册第三方用户（首次第三方登录时服务器答未注册）；成功后以同一第三方身份重新登录。
	 */
	void registerThirdUser(String uid, String nickname, String gender, String iconUrl, String uidType) {
		gateway.registerThirdUser(uid, "", "", "", uidType,
				new ThirdUserRegisterCallback(this, uid, nickname, gender, iconUrl, uidType));
	}

	void dismissLoading() {
		BizApplication.getInstance().dismissLoadingDialog();
	}

	void notifyLoginSuccess() {
		if (loginListener != null) {
			loginListener.onLoginSuccess();
		}
	}

	void notifyLoginFailed() {
		if (loginListener != null) {
			loginListener.onLoginError();
		}
	}

	void onWalletLoginError(RequestWalletLoginRs response) {
		if (loginListener != null) {
			loginListener.onWalletLoginError(response);
		}
	}

	void saveUserData(RequestWalletLoginRs response) {
		if (loginListener != null) {
			loginListener.onWalletLoginResult(response);
		}
	}

	/**
	 * 第三方登录成功：清除账号密码，标记第三方登录状态。
	 */
	void saveThirdPartyData(RequestThirdpartyLoginRs response) {
		// Clearing the account and password makes isPhoneLogin false, and makes getPhoneNumber
		// fall back to the phone number registered for the third-party user.
		PreferenceUtil.clearAccount(context);
		PreferenceUtil.clearPassword(context);
		PreferenceUtil.putString(context, "THIRD_LOGIN_STATUE", "1");
		if (loginListener != null) {
			loginListener.onThirdPartyLoginResult(response);
		}
	}

	/**
	 * 登录成功后向服务器绑定推送的clientId（推送未就绪时没有clientId，不绑定）。
	 */
	void afterLoginSuccess() {
		String clientId = PushManager.getInstance().getClientid(context);
		if (!TextUtils.isEmpty(clientId)) {
			// The bind is sent without a callback, so its outcome is never reported and cannot
			// hold up the login result.
			gateway.bindPushClientId(clientId, null);
		}
	}

	/** 登录用的手机号：账号登录时为账号，第三方登录时为其注册的手机号。 */
	public static String getPhoneNumber(Context context) {
		String account = PreferenceUtil.getAccount(context);
		// The account wins when set. A third-party user with no registered number gets whatever
		// the preference returns for the missing key.
		return TextUtils.isEmpty(account) ? PreferenceUtil.getString(context, "THIRD_RIGESTER_PHONENUMBER") : account;
	}

	public static String getUserId(Context context) {
		// Returns the same value as getPhoneNumber, so a third-party user without a bound number
		// has no usable user id.
		return getPhoneNumber(context);
	}

	public static boolean isPhoneBound(Context context) {
		return !TextUtils.isEmpty(getPhoneNumber(context));
	}

	public static boolean isPhoneLogin(Context context) {
		// Both values must be present; having an account alone, as after clearPassword, does not
		// count as a phone login.
		return !TextUtils.isEmpty(PreferenceUtil.getAccount(context)) && !TextUtils.isEmpty(PreferenceUtil.getPassword(context));
	}

	public static boolean isThirdPartyLogin(Context context) {
		return !TextUtils.isEmpty(PreferenceUtil.getString(context, "THIRD_LOGIN_STATUE"));
	}
}
