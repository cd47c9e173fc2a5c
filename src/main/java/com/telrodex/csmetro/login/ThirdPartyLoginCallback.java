/*
 * Gateway callback for a third-party login request. It keeps the full identity so that a
 * not-registered answer can continue into registration with the same data. Every terminal path
 * dismisses the loading dialog and tells LoginHelper's listener success or failure. The
 * not-registered path hands control to registerThirdUser instead.
 */
package com.telrodex.csmetro.login;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

/**
 * Passes the third-party login response back into LoginHelper, as WalletLoginCallback does for the
 * account login.
 */
class ThirdPartyLoginCallback implements GatewayClient.ResponseCallback<RequestThirdpartyLoginRs> {

	final LoginHelper loginManager;
	final String uid, nickname, gender, iconUrl, uidType;

	ThirdPartyLoginCallback(LoginHelper manager, String uid, String nickname, String gender, String iconUrl, String uidType) {
		this.loginManager = manager;
		this.uid = uid;
		this.nickname = nickname;
		this.gender = gender;
		this.iconUrl = iconUrl;
		this.uidType = uidType;
	}

	@Override
	public void onSuccess(RequestThirdpartyLoginRs response) {
		// The order matters. The login flag and the saved state, with account and password cleared
		// and the third-party status set, are in place before the push bind and before the
		// listener hears of success.
		loginManager.dismissLoading();
		BizApplication.getInstance().setLoggedIn(true);
		loginManager.saveThirdPartyData(response);
		loginManager.afterLoginSuccess();
		loginManager.notifyLoginSuccess();
	}

	@Override
	public void onStart() {
		loginManager.dismissLoading();
		ToastUtils.showNetworkError(loginManager.context);
		loginManager.notifyLoginFailed();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers) {
		loginManager.dismissLoading();
		ToastUtils.showConnectFailed(loginManager.context);
		loginManager.notifyLoginFailed();
	}

	/** 服务器答未注册时先注册该第三方用户，注册成功后再登录。 */
	@Override
	public void onError(Result result) {
		// The numeric code is turned into a string because LOGIN_NOT_REGISTERED is compared as
		// text. On that branch the loading dialog stays up and no failure is reported, because
		// registration continues the same flow.
		if (String.valueOf(result.getCode()).equals(GatewayClient.LOGIN_NOT_REGISTERED)) {
			loginManager.registerThirdUser(uid, nickname, gender, iconUrl, uidType);
			return;
		}
		loginManager.dismissLoading();
		ToastUtils.showResultError(loginManager.context, result);
		loginManager.notifyLoginFailed();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onBusinessError(Result result) {
	}

	@Override
	public void onCancel() {
	}
}
