/*
 * Shows the crash toast from a new thread; Looper.prepare gives the thread a message queue, and
 * Looper.loop keeps it running.
 */
package com.telrodex.csmetro.app;

import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread {
	
	final CommonExceptionHandler handler;
	
	ToastThread(CommonExceptionHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(handler.context, "客户端操作失败", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
	
}
