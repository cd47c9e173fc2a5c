// Stand-in for the BestPay payment SDK (payment service, not rebuilt): the payment app is not
// installed, so a() opens nothing and no result comes back. The order is kept for tests.
package com.bestpay.app;

import android.app.Activity;

public class x {
    /** The last order handed to a(). */
    public static String lastOrder;

    public x(Activity activity) {
    }

    public void a(String orderInfo) {
        lastOrder = orderInfo;
    }
}
