/*
 * Process-wide crash handler. init stores the context, saves the previous default handler and
 * installs this singleton. On an uncaught exception it shows a toast from a separate thread, saves
 * device and crash info, then exits the app after a two-second pause.
 */
package com.telrodex.csmetro.app;

import android.content.Context;

import com.telrodex.framework.util.Logger;

public class CommonExceptionHandler implements Thread.UncaughtExceptionHandler {
	
	private static final String TAG = "CommonExceptionHandler";
    private static CommonExceptionHandler INSTANCE = new CommonExceptionHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    Context context;

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		Logger.error(TAG, "an error occur ...", ex);
		
		// handleException returns false only for a null throwable, so the saved handler runs only
		// in that case and only if one exists. Every other case exits the app.
		if (!handleException(ex) && defaultHandler != null) {
			Logger.debug(TAG, "## trace1");
			defaultHandler.uncaughtException(thread, ex);
		} else {
			Logger.debug(TAG, "## trace2");
			BizApplication.getInstance().exitApp();
			try {
				// The pause gives the toast thread time to show its message before exit.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			CrashUtils.exitApp(context);
		}
		
	}
	
	public static CommonExceptionHandler getInstance() {
        return INSTANCE;
    }
	
	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		new ToastThread(this).start();
		CrashUtils.collectDeviceInfo(context);
		CrashUtils.saveCrashInfo(context, ex, TAG);
		
		return true;
	}

}
