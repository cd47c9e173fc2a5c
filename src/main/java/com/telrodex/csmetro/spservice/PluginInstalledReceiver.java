/*
 * Listens for a plugin-installed broadcast. When the package it reports matches the app package of
 * the manager's current service, it shows a short toast naming that service, followed by a
 * download-complete message. The manager's service and activity are read fresh each time a
 * broadcast arrives, so they reflect whatever the manager holds at that moment.
 */
package com.telrodex.csmetro.spservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.framework.util.Logger;

class PluginInstalledReceiver extends BroadcastReceiver {
	
	final SpServiceManager manager;
	
	PluginInstalledReceiver(SpServiceManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.debug("SpServiceManager", "action = " + action);
		if (action.equals("com.telrodex.shankephone.action.DM_SP_PLUGIN_INSTALLED")) {
			String packageName = intent.getStringExtra("package_name");
			Logger.debug("SpServiceManager", "onReceive packageName = " + packageName);
			// No toast is shown when the manager has no service or when the package_name extra is
			// missing or empty. For example, a broadcast without that extra is logged and then
			// ignored.
			if (null != manager.service && !TextUtils.isEmpty(packageName) && packageName.equals(manager.service.getAppPackageName())) {
				Toast.makeText(manager.activity, "\"" + manager.service.getServiceName() + "\"" 
						+ manager.activity.getString(R.string.plugin_download_complete), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
