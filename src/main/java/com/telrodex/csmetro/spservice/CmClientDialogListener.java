/*
 * Handles the two buttons of a notice dialog. The left button asks the manager to start a download
 * of the stored URL, labelled with the cm_client string. The right button does nothing.
 */
package com.telrodex.csmetro.spservice;

import android.view.View;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.dialog.NoticeDialog;

class CmClientDialogListener implements NoticeDialog.OnButtonClickListener {
	
    final SpServiceManager manager;
    final String downloadUrl;
	
	CmClientDialogListener(SpServiceManager manager, String downloadUrl) {
		this.manager = manager;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onRightButtonClicked(View view) {
	}

	@Override
	public void onLeftButtonClicked(View view) {
		// The label is read from the manager's activity at click time, so that activity must still
		// be set when the button is pressed.
		manager.startDownload(false, downloadUrl, manager.activity.getString(R.string.cm_client), true);
	}
}
