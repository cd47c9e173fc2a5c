/*
 * Declares a single-method callback that hands one integer result back to its caller.
 */
package com.telrodex.csmetro.app;

/**
 * 接收一个整数值的回调
 */
public interface IntCallback {
    void onResult(int result);
}
