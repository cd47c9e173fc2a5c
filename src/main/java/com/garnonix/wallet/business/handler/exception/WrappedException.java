/*
 * Checked exception that wraps another throwable as its cause and adds no fields.
 */
package com.garnonix.wallet.business.handler.exception;

public class WrappedException extends Exception {
    public WrappedException(Throwable e) {
        super(e);
    }

    public String toString() {
        return super.toString();
    }
}
