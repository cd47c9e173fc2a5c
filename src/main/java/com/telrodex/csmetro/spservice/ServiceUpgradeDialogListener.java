/*
 * Handles the upgrade prompt for one service. The left button downloads from the service's own app
 * URL. The right button launches the installed service instead, unless its upgrade is marked
 * mandatory.
 */
package com.telrodex.csmetro.spservice;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.model.spservice.Service;

class ServiceUpgradeDialogListener implements NoticeDialog.OnButtonClickListener {
	
	final SpServiceManager manager;
	final Service service;
	
	ServiceUpgradeDialogListener(SpServiceManager manager, Service service) {
		this.manager = manager;
		this.service = service;
	}

	@Override
	public void onRightButtonClicked(View view) {
		try {
			// Skipping the upgrade is only allowed when it is not mandatory
			if (!service.getUpgradeMandatoryYn().equalsIgnoreCase("Y")) {
				manager.launchByClassName(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLeftButtonClicked(View view) {
		manager.startDownload(false, service.getAppDownloadUrl(), service.getServiceName(), true);
	}
	
}
