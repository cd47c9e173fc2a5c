/*
 * Handles the wallet login reply for LoginHelper, and every handler dismisses the helper's loading
 * indicator. A zero result code marks the application logged in, saves the user data, runs the
 * after-login step and notifies success. Any other code goes to onWalletLoginError. Network,
 * connection and result errors show a toast and notify failure.
 */
package com.telrodex.csmetro.login;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.Logger;

import org.apache.http.Header;

class WalletLoginCallback implements GatewayClient.ResponseCallback<RequestWalletLoginRs> {

	final LoginHelper loginManager;
	
	WalletLoginCallback(LoginHelper manager) {
		this.loginManager = manager;
	}
	
	@Override
	public void onSuccess(RequestWalletLoginRs response) {
		response.getWalletSubscriptionState();
		// Stored login info is cleared on every reply that reaches onSuccess, before the code is
		// checked, so a non-zero code also leaves no earlier login info behind.
		PreferenceUtil.clearLoginInfo(loginManager.context);
		loginManager.dismissLoading();
		if (response.getResult().getCode() == 0) {
			BizApplication.getInstance().setLoggedIn(true);
			// Order matters here: flag, then save, then the after-login step, then notification.
			// Listeners hear of success only after the user data is stored.
			loginManager.saveUserData(response);
			Logger.debug("LoginManager", "LOGIN STATUS ACTIVATE");
			loginManager.afterLoginSuccess();
			loginManager.notifyLoginSuccess();
		} else {
			Logger.debug("LoginManager", "LOGIN STATUS NOT ACTIVATE");
			loginManager.onWalletLoginError(response);
		}
	}

	@Override
	public void onStart() {
		loginManager.dismissLoading();
		ToastUtils.showNetworkError(loginManager.context);
		loginManager.notifyLoginFailed();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers) {
		ToastUtils.showConnectFailed(loginManager.context);
		loginManager.dismissLoading(); 
		loginManager.notifyLoginFailed();
	}

	@Override
	public void onError(Result result) {
		loginManager.dismissLoading();
		ToastUtils.showResultError(loginManager.context, result);
		loginManager.notifyLoginFailed();
	}
	
	@Override
	public void onFinish() {
		loginManager.dismissLoading();
	}

	@Override
	public void onBusinessError(Result result) {
    	loginManager.dismissLoading();
	}

	@Override
	public void onCancel() {
		loginManager.dismissLoading();
	}
}
