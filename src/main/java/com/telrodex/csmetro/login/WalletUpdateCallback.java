/*
 * Handles the wallet update check for the splash activity. A success logs the channel meta-data
 * value, stores the returned download URL in preferences and passes the response to checkUpgrade.
 * The error handlers show their message in the activity's info dialog unless the activity is
 * exiting.
 */
package com.telrodex.csmetro.login;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.CheckWalletUpdateRs;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.http.model.Result;
import com.telrodex.framework.util.AppStateUtil;
import com.telrodex.framework.util.Logger;

import org.apache.http.Header;

class WalletUpdateCallback implements GatewayClient.ResponseCallback<CheckWalletUpdateRs> {

	final SplashActivity activity;

	WalletUpdateCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CheckWalletUpdateRs response) {
		Logger.debug("SplashActivity", "onSuccess");
		String channel = AppStateUtil.getMetaData(activity, "UMENG_CHANNEL");
		Logger.debug("SplashActivity", "###Channel = " + channel);
		// Saved through the application context rather than the activity, and before checkUpgrade
		// runs.
		PreferenceUtil.putString(activity.getApplicationContext(), "download_url", response.getDownloadUrl());
		activity.checkUpgrade(response);
	}
	
	@Override
	public void onStart() {
		// The exiting check keeps a dialog from being shown on an activity that is already
		// leaving.
		if (!activity.exiting) {
			//string/network_exception
			activity.infoDialog.showContent(activity.getString(R.string.network_exception));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers) {
		if (!activity.exiting) {
			//string/connect_server_failed
			activity.infoDialog.showContent(activity.getString(R.string.connect_server_failed));
		}
	}

	@Override
	public void onError(Result result) {
		if (!activity.exiting) {
			activity.infoDialog.showContent(result.getMessage());
		}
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
