/*
 * Receives the wallet update check result for SettingsActivity; every callback first dismisses the
 * loading indicator. When an update exists it stores the mandatory flag, download URL and app name
 * on the activity, saves the URL under "download_url" in preferences and shows the update dialog;
 * otherwise a toast says the app is current. Errors, HTTP failures, business errors, finish and
 * cancel are handed to the activity's own methods.
 */
package com.telrodex.csmetro.home.settings;

import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.wallet.CheckWalletUpdateRs;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.http.model.Result;

import org.apache.http.Header;

class UpdateCheckCallback implements GatewayClient.ResponseCallback<CheckWalletUpdateRs> {
	final SettingsActivity activity;

	UpdateCheckCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Result result) {
		this.activity.dismissLoading();
		Toast.makeText(this.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers) {
		this.activity.dismissLoading();
		this.activity.handleHttpFailure(statusCode);
	}

	@Override
	public void onSuccess(CheckWalletUpdateRs response) {
		this.activity.dismissLoading();
		// Only "Y" in either case counts as an update; any other value, such as "N", shows the
		// latest-version toast.
		if (response.getExistsUpdateVersion().equalsIgnoreCase("Y")) {
			// DownloadDialogListener and DownloadActionReceiver read these fields later, so they
			// must be set before updateDialog.show().
			this.activity.mandatoryUpdate = response.getMandatoryYn().equalsIgnoreCase("Y")? true : false;
			this.activity.downloadUrl = response.getDownloadUrl();
			this.activity.appName = this.activity.getString(R.string.shankephone_app_name);

			String version = response.getUpdateVersion();
			PreferenceUtil.putString(this.activity, "download_url", this.activity.downloadUrl);

			// The title is the same in both branches; a mandatory update prefixes the release
			// notes with the mandatory-update notice and a blank line.
			if (this.activity.mandatoryUpdate) {
				this.activity.updateDialog.setTitleText(this.activity.getString(R.string.find_new_version) + " " + version);
				this.activity.updateDialog.setContentText(this.activity.getString(R.string.mendatory_update) + "\n\n" + response.getAppversionDesc());
			} else {
				this.activity.updateDialog.setTitleText(this.activity.getString(R.string.find_new_version) + " " + version);
				this.activity.updateDialog.setContentText(response.getAppversionDesc());
			}
			this.activity.updateDialog.show();
		} else {
			Toast.makeText(this.activity, this.activity.getString(R.string.settings_latest_version), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onStart() {
		this.activity.dismissLoading();
		Toast.makeText(this.activity, this.activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		this.activity.dismissLoading();
		this.activity.onRequestFinished();
	}

	@Override
	public void onBusinessError(Result result) {
		this.activity.dismissLoading();
		this.activity.handleBusinessError(result);
	}

	@Override
	public void onCancel() {
		this.activity.dismissLoading();
		this.activity.onRequestCancelled();
	}
}
