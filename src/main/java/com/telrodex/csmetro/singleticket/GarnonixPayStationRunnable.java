/*
 * Starts payment for the order stored on STBookByStationDetailActivity, passing payType, the
 * order's Garnonix order number and the literal "4100", then closes the activity; nothing happens
 * while no order is stored.
 */
package com.telrodex.csmetro.singleticket;

class GarnonixPayStationRunnable implements Runnable {

    final STBookByStationDetailActivity activity;

    final int payType;

    GarnonixPayStationRunnable(STBookByStationDetailActivity activity, int payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void run() {
        if (activity.ticketOrderResult != null) {
            activity.payResultListener.startPay(payType, activity.ticketOrderResult.getGarnonixPayInfo().getOrderNo(), "4100");
            activity.finish();
        }
    }
}
