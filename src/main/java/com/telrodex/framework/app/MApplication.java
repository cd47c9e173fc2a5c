/*
 * Records the application instance in onCreate for static access through getAppInstance, which
 * returns null before that, and holds a background flag that only callers set.
 */
package com.telrodex.framework.app;

import android.app.Application;

/**
 * 应用基类：保存应用实例和前后台状态。
 */
public class MApplication extends Application {

	private static MApplication appInstance;

	private boolean backgroundRunning;

	@Override
	public void onCreate() {
		super.onCreate();
		appInstance = this;
	}

	public static MApplication getAppInstance() {
		return appInstance;
	}

	public boolean isBackgroundRunning() {
		return backgroundRunning;
	}

	public void setBackgroundRunning(boolean backgroundRunning) {
		this.backgroundRunning = backgroundRunning;
	}
}
