/*
 * Holds the response class that HttpGateway parses each body into, and declares the callbacks it
 * invokes. The constructor and dispatchSuccess are package-private, so only classes in this
 * package extend it directly.
 */
package com.telrodex.framework.http;

import org.apache.http.Header;

/**
 * HttpGateway 的应答处理基类：按应答类解析，再交给子类的三个回调之一。
 * 字段均为私有，方法名不与子类所在外部类的方法同名（匿名子类会调用外部类的 onFailed/onNoNetwork）。
 */
public abstract class GatewayHandler {

	private final Class<?> responseType;

	GatewayHandler(Class<?> responseType) {
		this.responseType = responseType;
	}

	Class<?> responseType() {
		return responseType;
	}

	abstract void dispatchSuccess(int statusCode, Header[] headers, Object response);

	public abstract void handleFail(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	public abstract void handleNoNetwork();
}
