/*
 * Records the city that the gateway reports in shared preferences, then hands the stored wallet
 * info to the splash activity's wallet update request when the call finishes. On success, a
 * changed city code overwrites the stored code and name and clears the prompt flag. An unchanged
 * code sets that flag instead. The error handlers only show toasts.
 */
package com.telrodex.csmetro.login;

import com.telrodex.csmetro.app.ToastUtils;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.singleticket.GetCityInfoRs;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.Logger;

import org.apache.http.Header;

class CityInfoCallback implements GatewayClient.ResponseCallback<GetCityInfoRs> {

	final SplashActivity activity;
	/**
	 * Held only so that onFinish can pass it unchanged to requestWalletUpdate.
	 */
	final String walletInfo;

	CityInfoCallback(SplashActivity activity, String walletInfo) {
		this.activity = activity;
		this.walletInfo = walletInfo;
	}

	@Override
	public void onSuccess(GetCityInfoRs response) {
		String mCityCode = response.getCityCode();
		String mCityName = response.getCityName();
		Logger.debug("SplashActivity", "mCityCode=" + mCityCode);
		Logger.debug("SplashActivity", "mCityName=" + mCityName);
		String currentCode = PreferenceUtil.getString(activity, "localCityCode");
		// Example: with "A" stored, receiving "B" saves B's code and name and sets localisprompt
		// to false. Receiving "A" again leaves the name as it is and sets the flag to true.
		if(!currentCode.equals(mCityCode)){
			PreferenceUtil.putString(activity, "localCityCode", mCityCode);
			PreferenceUtil.putString(activity, "localCityName", mCityName);
			PreferenceUtil.putBoolean(activity, "localisprompt", false);
		}else{
			PreferenceUtil.putBoolean(activity, "localisprompt", true);
		}
	}

	@Override
	public void onStart() {
		ToastUtils.showNetworkError(activity);
	}

	@Override
	public void onFinish() {
		// Chains the next splash step, so the wallet update check starts only after the city
		// lookup has ended.
		activity.requestWalletUpdate(walletInfo);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers) {
		ToastUtils.showConnectFailed(activity);
	}

	@Override
	public void onError(Result result) {
		ToastUtils.showResultError(activity, result);
	}

	@Override
	public void onBusinessError(Result result) {
	}

	@Override
	public void onCancel() {
	}
}
