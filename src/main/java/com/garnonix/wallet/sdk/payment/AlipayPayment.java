/*
 * Alipay variant of PaymentBase with pay type "0": startPayment runs an AlipayTask on a new
 * thread, and the result returns through resultHandler.
 */
package com.garnonix.wallet.sdk.payment;

import android.app.Activity;
import android.os.Handler;

public class AlipayPayment extends PaymentBase {

    /**
     * Binds to the looper of the thread that constructs the payment.
     */
    Handler resultHandler = new AlipayHandler(this);

    public AlipayPayment(Activity a) {
        super(a);
    }

    @Override
    protected String getPayType() {
        return "0";
    }

    @Override
    protected String formatTimeout(String timeout) {
        if (timeout==null) {
            return "";
        }

        return timeout+"";
    }

    @Override
    protected void startPayment(String orderInfo) {
        AlipayTask alipayTask = new AlipayTask(this, orderInfo);
        new Thread(alipayTask).start();
    }

}
