/*
 * Starts payment for the order already held by STBookByPriceActivity. It passes the chosen pay
 * type, the order number from the order's Garnonix pay info and the application's current city
 * code to the activity's payHelper.
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.framework.util.Logger;

class GarnonixPayTask implements Runnable {
    final STBookByPriceActivity activity;
    final int payType;

    GarnonixPayTask(STBookByPriceActivity activity, int payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void run() {
        // ticketOrder is assigned in GenerateOrderCallback.onSuccess; until then this task does
        // nothing.
        if (activity.ticketOrder != null) {
            Logger.debug("STBOOK的值是===BizApplication.getInstance().getCityCode() ",
                    BizApplication.getInstance().getCityCode());
            activity.payHelper.startPay(payType,
                    activity.ticketOrder.getGarnonixPayInfo().getOrderNo(),
                    BizApplication.getInstance().getCityCode());
        }
    }
}
