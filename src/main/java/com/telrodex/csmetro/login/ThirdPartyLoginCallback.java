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

	ThirdPartyLoginCallback(LoginHelper manager) {
		this.loginManager = manager;
	}

	@Override
	public void onSuccess(RequestThirdpartyLoginRs response) {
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

	@Override
	public void onError(Result result) {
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
