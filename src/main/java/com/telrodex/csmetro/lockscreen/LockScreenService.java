/*
 * A started service that listens for screen on, screen off and an app-defined check broadcast for
 * as long as it exists. On any of these it decides whether the app must ask for the pattern again.
 * The receiver is registered in onCreate and removed in onDestroy. The receiver calls back into
 * checkLockScreen, which sets the application-wide lock flag that the unlock screen later clears.
 */
package com.telrodex.csmetro.lockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.framework.app.MApplication;

/**
 * 手势密码锁定服务：亮屏、灭屏时检查应用是否已退到后台，是则下次回到前台时要求解锁。
 */
public class LockScreenService extends Service {

	private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction("com.telrodex.shankephone.action_CHECK_NEED_LOCKSCREEN");
		// On API 33 and newer, the receiver is registered as not exported, so only broadcasts the
		// system or this app sends reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(screenReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(screenReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	void checkLockScreen() {
		// run() is called directly, so the task finishes on this thread before the background
		// state is read below.
		new BackgroundStateTask(this).run();
		// The lock is demanded only when the app is in the background and a pattern has been
		// saved. Without a saved pattern the flag is left unchanged.
		if (MApplication.getAppInstance().isBackgroundRunning()
				&& BizApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
			BizApplication.getInstance().setLockRequired(true);
		}
	}
}
