/*
 * Keeps the application's shared push connection alive for as long as this started service lives.
 * onCreate takes the push manager from the application singleton, initializes it and then
 * connects. onDestroy disconnects, stops and releases that same manager, in that order.
 */
package com.telrodex.csmetro.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.framework.util.Logger;

public class CssPushService extends Service {

	private static final String LOG_TAG = "CssPushService";
	
	private BizApplication application;
	private PushManager2 pushManager;
	
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log(LOG_TAG, "onCreate");
		
		this.application = BizApplication.getInstance();
		this.pushManager = BizApplication.getInstance().getPushManager();
		// Bring up the push connection while the service is alive
		BizApplication.getInstance().getPushManager().initialize();
		BizApplication.getInstance().getPushManager().connect();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log(LOG_TAG, "onStartCommand");
		// START_STICKY asks the system to recreate the service after killing it, so onCreate runs
		// again and reconnects.
		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.log(LOG_TAG, "onBind");
		// Binding yields no interface, so clients can only start the service.
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log(LOG_TAG, "onDestroy");
		// Tear down the push connection
		BizApplication.getInstance().getPushManager().disconnect();
		BizApplication.getInstance().getPushManager().stop();
		BizApplication.getInstance().getPushManager().release();
	}
	
}
