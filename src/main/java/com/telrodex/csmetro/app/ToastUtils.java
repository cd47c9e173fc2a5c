/*
 * Static helpers that show short toasts using the caller's context. showResultError does nothing
 * for a null result, unlike BaseActivity.showResultMessage, which still calls onRequestFailed.
 */
package com.telrodex.csmetro.app;

import android.content.Context;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.framework.http.model.Result;

/**
 * 
 * 功能描述：各种toast弹出方式
 */
public class ToastUtils {
	
	public static void showNetworkError(Context context) {
		Toast.makeText(context, context.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
	}
	
	public static void showResultError(Context context, Result result) {
		if (result != null) {
			Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void showConnectFailed(Context context) {
		Toast.makeText(context, context.getString(R.string.connect_server_failed), Toast.LENGTH_SHORT).show();
	}
	
	public static void showMessage(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
}
