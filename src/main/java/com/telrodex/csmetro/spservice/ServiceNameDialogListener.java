/*
 * Handles dialog buttons for one given service. The left button starts a download of the supplied
 * URL, labelled with the service's name. The right button does nothing.
 */
package com.telrodex.csmetro.spservice;

import android.view.View;

import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.model.spservice.Service;

class ServiceNameDialogListener implements NoticeDialog.OnButtonClickListener {

	final SpServiceManager manager;
	final Service service;
	final String url;
	
	ServiceNameDialogListener(SpServiceManager manager, Service service, String url) {
		this.manager = manager;
		this.service = service;
		this.url = url;
	}

	@Override
	public void onRightButtonClicked(View view) {
	}

	@Override
	public void onLeftButtonClicked(View view) {
		// The URL comes from the constructor rather than from the service itself.
		manager.startDownload(false, url, service.getServiceName(), true);
	}
	
}
