/*
 * Gson fills result from the reply's result object; it is null when that object is absent.
 */
package com.telrodex.framework.http.model;

/**
 * 所有应答模型的基类：{"result":{"code":0,"message":"..."}, ...}。
 */
public class Response {

	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}
}
