/*
 * Handles the reply to registering a third-party account. On a zero result code it logs that
 * account in through LoginHelper, using the profile values captured at construction. Network,
 * connection and result errors show a toast and report login failure to the helper. A null
 * response or a non-zero code does nothing further, so no failure is reported in those cases.
 */
package com.telrodex.csmetro.login;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.RegisterThirdUserRs;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.Logger;

import org.apache.http.Header;

/**
 * 第三方用户注册响应结果回调
 */
class ThirdUserRegisterCallback implements GatewayClient.ResponseCallback<RegisterThirdUserRs> {

	final LoginHelper loginManager;
	final String uid;
	final String nickname;
	final String gender;
	final String iconUrl;
	/**
	 * All five profile values are handed unchanged, in constructor order, to loginThirdParty once
	 * registration succeeds.
	 */
	final String uidType;
	
	ThirdUserRegisterCallback(LoginHelper manager, 
			String uid, String nickname, String gender, String iconUrl, String uidType) {
		this.loginManager = manager;
		this.uid = uid;
		this.nickname = nickname;
		this.gender = gender;
		this.iconUrl = iconUrl;
		this.uidType = uidType;
	}
	
	@Override
	public void onSuccess(RegisterThirdUserRs response) {
		//请求成功处理
		Logger.debug("LoginManager", "第三方注册服务器返回response:" + response);
		if (response != null) {
			int code = response.getResult().getCode();
			if (code == 0) {
				//钱包注册成功
				loginManager.loginThirdParty(uid, nickname, gender, iconUrl, uidType);
			}
		}
	}

	@Override
	public void onStart() {
		ToastUtils.showNetworkError(loginManager.context);
		loginManager.notifyLoginFailed();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers) {
		ToastUtils.showConnectFailed(loginManager.context);
    	loginManager.notifyLoginFailed();
	}

	@Override
	public void onError(Result result) {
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
