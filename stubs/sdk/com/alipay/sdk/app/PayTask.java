// Stand-in for the Alipay SDK (payment service, not rebuilt). pay() answers "not paid" (status
// 6001, cancelled) unless a test has set result itself.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Test hook: the next answer of pay(). */
    public static String result = "resultStatus={6001};memo={};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored; Alipay's pay() runs a payment for orderInfo and
        // blocks until it ends.
        return result;
    }
}
