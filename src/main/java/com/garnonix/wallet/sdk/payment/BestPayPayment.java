/*
 * Pay type "5" variant of PaymentBase: startPayment passes the signed order string to the client
 * field built from the activity.
 */
package com.garnonix.wallet.sdk.payment;

import android.app.Activity;

import com.bestpay.app.x;

public class BestPayPayment extends PaymentBase {

    private final x bestPayClient;

    public BestPayPayment(Activity a) {
        super(a);
        bestPayClient = new x(a);
    }

    @Override
    protected String getPayType() {
        return "5";
    }

    @Override
    protected void startPayment(String orderInfo) {
        bestPayClient.a(orderInfo);
    }
}
