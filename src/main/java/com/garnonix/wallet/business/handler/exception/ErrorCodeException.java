/*
 * Checked exception that carries a numeric error code. getErrorMessage returns the bare message,
 * while the inherited message joins the code and the message.
 */
package com.garnonix.wallet.business.handler.exception;

public class ErrorCodeException extends Exception {
    /**错误码*/
    private int    code;
    /**错误消息*/
    private String message;

    /**
     * <p>创建异常实例</p>
     *
     * @param code     错误码
     * @param message  错误消息
     */
    public ErrorCodeException(int code, String message) {
        // For example, code 4001 with message "fail" gives the base message "4001-fail".
        super(code + "-" + message);
        this.code = code;
        this.message = message;
    }

    /**
     * <p>异常代码</p>
     */
    public int getCode() {
        return code;
    }

    /**
     * <p>异常信息</p>
     */
    public String getErrorMessage() {
        return message;
    }

    /**
     * Puts the message first and the code in parentheses, for example "fail(4001)".
     */
    public String toString() {
        return message + "(" + code + ")";
    }
}
