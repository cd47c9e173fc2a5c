/*
 * Handles the update dialog's buttons: the left one packs the download URL, app name and mandatory
 * flag stored on SettingsActivity into a DownloadInfo and opens DownLoadActivity, and the right
 * one exits only for a mandatory update.
 */
package com.telrodex.csmetro.home.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.upgrade.DownLoadActivity;
import com.telrodex.framework.download.DownloadInfo;

class DownloadDialogListener implements NoticeDialog.OnButtonClickListener {
	final SettingsActivity activity;

	DownloadDialogListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClicked(View v) {
		DownloadInfo info = new DownloadInfo();
		info.setDownloadUrl(this.activity.downloadUrl);
		info.setName(this.activity.appName);
		info.setMandatory(this.activity.mandatoryUpdate);

		Bundle bundle = new Bundle();
		// The same key names both the Bundle inside the intent and the DownloadInfo inside that
		// Bundle.
		bundle.putSerializable("download_download_info", info);

		Intent intent = new Intent(this.activity, DownLoadActivity.class);
		intent.putExtra("download_download_info", bundle);
		this.activity.startActivity(intent);
	}

	@Override
	public void onRightButtonClicked(View v) {
		if (this.activity.mandatoryUpdate) {
			this.activity.exitApplication(true);
		}
	}
}
