/*
 * Thin wrapper over the Getui PushManager singleton for one context. initialize starts the SDK,
 * connect reads the current client id, disconnect turns push off, and stop stops the push service.
 * release only forgets the cached id. connect may read an empty id if the SDK has not registered
 * yet.
 */
package com.telrodex.csmetro.push;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.telrodex.framework.util.Logger;

/**
 * 个推推送的封装，由CssPushService在存活期间连接和断开。
 */
public class PushManager2 {

	private static final String TAG = "PushManager2";

	private final Context context;

	private String clientId;

	public PushManager2(Context context) {
		this.context = context;
	}

	public void initialize() {
		PushManager.getInstance().initialize(context);
	}

	public void connect() {
		clientId = PushManager.getInstance().getClientid(context);
		Logger.debug(TAG, "clientId = " + clientId);
	}

	public void disconnect() {
		PushManager.getInstance().turnOffPush(context);
	}

	public void stop() {
		PushManager.getInstance().stopService(context);
	}

	public void release() {
		clientId = null;
	}
}
