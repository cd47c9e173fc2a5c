/*
 * Passes the IPOS result, carried as a String in msg.obj, to IPOSPayment.onPayResult for IPOS_PAY
 * messages; other codes are ignored.
 */
package com.garnonix.wallet.sdk.payment;

import android.os.Handler;
import android.os.Message;

class IPOSHandler extends Handler {

    final static int IPOS_PAY=622890;

    final IPOSPayment payment;

    IPOSHandler(IPOSPayment aPayment) {
        payment = aPayment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case IPOS_PAY: {
                String result = (String) msg.obj;

                payment.onPayResult(result);
            } break;
            default:
                break;
        }
    }

}
