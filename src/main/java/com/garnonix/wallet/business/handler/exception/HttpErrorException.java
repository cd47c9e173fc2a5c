/*
 * Checked exception for an HTTP status and its error text; the base message is "status-text", for
 * example "200-no results".
 */
package com.garnonix.wallet.business.handler.exception;

public class HttpErrorException extends Exception {
    private String errMsg;
    private int    httpStatusCode;

    public HttpErrorException(int httpStatusCode, String errMsg) {
        super(httpStatusCode + "-" + errMsg);
        this.httpStatusCode = httpStatusCode;
        this.errMsg = errMsg;
    }

    /**
     * Renders both fields in braces, for example {httpStatusCode:200, errMsg:no results}.
     */
    public String toString() {
        return "{httpStatusCode:" + httpStatusCode + ", errMsg:" + errMsg + "}";
    }
}
