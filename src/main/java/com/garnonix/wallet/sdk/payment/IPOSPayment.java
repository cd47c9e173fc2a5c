/*
 * Pay type "1" variant of PaymentBase that wraps the signed order in an ORDERSESSION element and
 * hands it to the injected IPOSUtils, which reports back through IPOSHandler.
 */
package com.garnonix.wallet.sdk.payment;

import android.app.Activity;
import android.os.Handler;

import com.hisun.b2c.api.core.IPOSUtils;
import com.garnonix.wallet.util.FormatUtils;

public class IPOSPayment extends PaymentBase {

    private final IPOSUtils posUtils;
    private Handler resultHandler=new IPOSHandler(this);

    public IPOSPayment(Activity a, IPOSUtils posUtils) {
       super(a);
        this.posUtils = posUtils;
   }

   @Override
   protected String getPayType() {
      return "1";
   }

    @Override
    protected void startPayment(String orderInfo) {
        // An order failing FormatUtils.isValidString is dropped, and exceptions from iPay are only
        // printed, so in both cases onPayResult is never reached.
        if (FormatUtils.isValidString(orderInfo)) {
            try {
                String xmlOrder = "<ORDERSESSION>" + orderInfo + "</ORDERSESSION>";

                posUtils.iPay(xmlOrder, IPOSHandler.IPOS_PAY, resultHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
