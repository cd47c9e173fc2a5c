/*
 * Has no setters; Gson fills the private fields from the reply.
 */
package com.telrodex.framework.http.model;

/**
 * 应答结果：code 为 0 表示成功。
 */
public class Result {

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
