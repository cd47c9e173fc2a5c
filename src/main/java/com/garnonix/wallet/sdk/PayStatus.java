/*
 * Status codes and messages used in payment results: 9000 is success, 6001 is user cancel, 4001 to
 * 4003 are failure and bad arguments, 8000 is awaiting confirmation, and -1 is unknown.
 */
package com.garnonix.wallet.sdk;

public enum PayStatus {
	SUCCSESSFUL(9000, "支付响应成功"),
	ERR_6001(6001, "用户取消"),
	FAILED(4001, "支付失败; 系统异常"),
	ARGUMENT_IS_EMPTY(4002, "参数不能为空"),
	ARGUMENT_INVALID(4003, "参数值无效"),
	UNCONFIRMED(8000, "等待确认中"),
	UNKNOWN(-1, "发生未知错误");

	private int code;
	private  String message;

	PayStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public final int getCode() {
		return code;
	}

	public final String getMessage() {
		return message;
	}

}
