/*
 * Calls the Alipay PayTask off the main thread, then posts its result string to the payment's
 * resultHandler as a PAY_RESULT message under "payResult".
 */
package com.garnonix.wallet.sdk.payment;

import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable {

    final AlipayPayment payment;

    final static int PAY_RESULT=1;
    final String orderInfo;

    AlipayTask(AlipayPayment aPayment, String add) {
        payment = aPayment;
        orderInfo = add;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(payment.activity);
        // Blocks this worker thread until the payment flow returns a result string.
        String result = alipay.pay(orderInfo, true);
        Message msg = new Message();
        msg.what = PAY_RESULT;
        Bundle data = new Bundle();
        data.putString("payResult", result);
        msg.setData(data);
        payment.resultHandler.sendMessage(msg);
    }
}
