/*
 * The response class must be Response or a subclass, because dispatchSuccess casts the parsed
 * object to Response and throws ClassCastException otherwise; a null response passes through.
 */
package com.telrodex.framework.http;

import com.telrodex.framework.http.model.Response;

import org.apache.http.Header;

/**
 * 以 Response 交付应答的处理器，子类自行转换为具体应答类。
 */
public abstract class ResponseHandler extends GatewayHandler {

	public ResponseHandler(Class<?> responseClass) {
		super(responseClass);
	}

	@Override
	void dispatchSuccess(int statusCode, Header[] headers, Object response) {
		handleSuccess(statusCode, headers, (Response) response);
	}

	public abstract void handleSuccess(int statusCode, Header[] headers, Response response);
}
