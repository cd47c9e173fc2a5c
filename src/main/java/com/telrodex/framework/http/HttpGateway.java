/*
 * Each sendRequest checks connectivity first, then serializes the request with Gson and posts it
 * through the shared AsyncHttpClient. The reply handler runs on the main looper, parses the body
 * and calls the GatewayHandler's dispatchSuccess, which hands the result to the subclass's typed
 * handleSuccess. The requester context tags each request so cancelRequests can drop one caller's
 * requests together. Retries and timeouts apply to every request from this gateway.
 */
package com.telrodex.framework.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telrodex.framework.http.model.Request;
import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.util.Logger;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

import java.nio.charset.StandardCharsets;

/**
 * 应用网关：把请求模型以 JSON 对象 POST 到绝对地址，把应答 JSON 解析为处理器的应答类，
 * 在主线程回调 handleSuccess（2xx 且可解析）、handleFail（其它状态，含 401，或无法解析）
 * 或 handleNoNetwork（无网络，不发送请求）。
 */
public class HttpGateway {

	private static final String TAG = "HttpGateway";

	private final Context context;
	private final AsyncHttpClient client = new AsyncHttpClient();
	private final Gson gson = new Gson();

	public HttpGateway(Context context) {
		// The application context keeps the gateway from holding on to an activity.
		this.context = context.getApplicationContext();
	}

	public void sendRequest(Context requester, String url, Request request, final GatewayHandler handler) {
		if (!AppInfo.isNetworkAvailable(context)) {
			// Posted rather than called directly, so handleNoNetwork always runs on the main
			// thread after sendRequest has returned.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					handler.handleNoNetwork();
				}
			});
			return;
		}
		String body = gson.toJson(request);
		Logger.debug(TAG, url + " <- " + body);
		client.post(requester, url, new StringEntity(body, StandardCharsets.UTF_8), "application/json",
				new AsyncHttpResponseHandler(Looper.getMainLooper()) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// An empty or absent body becomes the empty string, which Gson parses to
						// null, so handleSuccess can receive a null response.
						String text = responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8);
						Logger.debug(TAG, url + " -> " + text);
						Object response;
						try {
							response = gson.fromJson(text, handler.responseType());
						} catch (RuntimeException e) {
							// A body that does not fit the response class goes to handleFail with
							// the success status code and the parse exception.
							handler.handleFail(statusCode, headers, responseBody, e);
							return;
						}
						handler.dispatchSuccess(statusCode, headers, response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Logger.debug(TAG, url + " failed: " + statusCode);
						handler.handleFail(statusCode, headers, responseBody, error);
					}
				});
	}

	public void cancelRequests(Context requester, boolean mayInterruptIfRunning) {
		client.cancelRequests(requester, mayInterruptIfRunning);
	}

	public void setRetryAndTimeout(int retries, int timeout) {
		client.setMaxRetriesAndTimeout(retries, timeout);
	}
}
