/*
 * Posts request parameters to endpoint paths under one base URL. It chooses a blocking or a
 * callback client depending on whether the calling thread has a Looper.
 */
package com.garnonix.wallet.http;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.garnonix.wallet.util.LogUtils;

public class RestfulClient {
	
	private static AsyncHttpClient syncClient = new SyncHttpClient(false, 80, 443);
	private static AsyncHttpClient asyncClient = new AsyncHttpClient(false, 80, 443);
	
	static {
		// Both clients allow 5 seconds to connect and 30 seconds for a response, with no retries.
		syncClient.setTimeout(5000);
		syncClient.setResponseTimeout(30000);
		syncClient.setMaxRetriesAndTimeout(0, 0);
		asyncClient.setTimeout(5000);
		asyncClient.setResponseTimeout(30000);
		asyncClient.setMaxRetriesAndTimeout(0, 0);
	}
	
	// Threads without a Looper cannot receive async callbacks, so they use the synchronous client
	private static AsyncHttpClient getClient() {
		return (Looper.myLooper() == null) ? syncClient: asyncClient;
	}
	
	private static String buildUrl(String postfix) {
		
		String baseUrl = "https://plugin.wallet.example/";
		// Paths are appended as given, so "account/getToken.do" becomes the base followed by that
		// path. A leading slash would produce a double slash.
		return baseUrl + postfix;
	}
	
	public static RequestHandle post2(Context context, String path, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		
		// Unlike postAsync, this returns the RequestHandle so the caller can cancel the request.
		return getClient().post(buildUrl(path), params, responseHandler);
	}
	
	public static void postAsync(String path, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		
		LogUtils.error("RestfulClient", "post method, client:" + getClient());
		LogUtils.error("RestfulClient", "post method, url:" + buildUrl(path));
		// Despite its name, this blocks when called from a thread without a Looper, since
		// getClient then returns the synchronous client.
		getClient().post(buildUrl(path), params, responseHandler);
	}
}
