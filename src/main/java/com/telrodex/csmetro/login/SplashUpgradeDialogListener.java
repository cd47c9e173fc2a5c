/*
 * Handles the splash upgrade dialog's buttons using the activity's mandatoryUpdate flag and
 * downloadUrl.
 */
package com.telrodex.csmetro.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.upgrade.DownLoadActivity;
import com.telrodex.framework.download.DownloadInfo;

class SplashUpgradeDialogListener implements NoticeDialog.OnButtonClickListener {

	final SplashActivity activity;

	SplashUpgradeDialogListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightButtonClicked(View v) {
		// If the update is mandatory, declining finishes the splash activity. Otherwise the
		// preference is saved and the activity goes on to resolve the login state.
		if (activity.mandatoryUpdate) {
			activity.finish();
		} else {
			activity.saveUpdatePreference();
			activity.resolveLoginState();
		}
	}

	@Override
	public void onLeftButtonClicked(View v) {
		activity.saveUpdatePreference();
		DownloadInfo di = new DownloadInfo();
		di.setDownloadUrl(activity.downloadUrl);
		di.setName(activity.getString(R.string.shankephone_app_name));
		di.setMandatory(activity.mandatoryUpdate);
		Bundle b = new Bundle();
		// The DownloadInfo goes into a Bundle under this key, and that Bundle goes onto the intent
		// under the same key, so a reader must look up the key twice.
		b.putSerializable("download_download_info", di);
		Intent it = new Intent(activity, DownLoadActivity.class);
		it.putExtra("download_download_info", b);
		it.putExtra("is_mendetory", activity.mandatoryUpdate);
		activity.startActivity(it);
	}

}
