/*
 * Starts payment of the activity's stored ticket order with the chosen method and then closes the
 * activity; if no order is stored, it does nothing.
 */
package com.telrodex.csmetro.singleticket;

class PayOrderRunnable implements Runnable {

    final STCloudGateActivity activity;
    final int payMethod;

    PayOrderRunnable(STCloudGateActivity activity, int payMethod) {
        this.activity = activity;
        this.payMethod = payMethod;
    }

    @Override
    public void run() {
        if (activity.ticketOrderRs != null) {//开始支付
            // Hands payHelper the order number from the order's Garnonix pay info, along with the
            // activity's city code.
            activity.payHelper.startPay(payMethod, activity.ticketOrderRs.getGarnonixPayInfo().getOrderNo(), activity.cityCode);
            activity.finish();
        }
    }
}
