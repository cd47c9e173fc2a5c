/*
 * The cast in dispatchSuccess matches because HttpGateway parsed the body with the same class that
 * was given to the constructor.
 */
package com.telrodex.framework.http;

import org.apache.http.Header;

/**
 * 以具体应答类 T 交付应答的处理器。
 */
public abstract class HttpResponseHandler<T> extends GatewayHandler {

	public HttpResponseHandler(Class<T> responseClass) {
		super(responseClass);
	}

	@SuppressWarnings("unchecked")
	@Override
	void dispatchSuccess(int statusCode, Header[] headers, Object response) {
		handleSuccess(statusCode, headers, (T) response);
	}

	public abstract void handleSuccess(int statusCode, Header[] headers, T response);
}
