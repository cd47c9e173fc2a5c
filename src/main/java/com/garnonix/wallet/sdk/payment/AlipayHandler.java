/*
 * Receives the Alipay result on the handler's thread and passes the "payResult" bundle string to
 * AlipayPayment.onPayResult; other message codes are ignored.
 */
package com.garnonix.wallet.sdk.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garnonix.wallet.util.LogUtils;

class AlipayHandler extends Handler {

    final AlipayPayment payment;

    AlipayHandler(AlipayPayment aPayment) {
        payment = aPayment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AlipayTask.PAY_RESULT: {
                Bundle data = msg.getData();
                // This key must match the one AlipayTask writes.
                String result = data.getString("payResult");
                LogUtils.debug("Alipay", "alipay result:" + result);
                payment.onPayResult(result);
            } break;
            default:
                break;
        }
    }

}
