package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.app.BizApplication;

class GarnonixPayRunnable implements Runnable {

    final STBookByPriceFragment fragment;

    final int position;

    GarnonixPayRunnable(STBookByPriceFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // Pays only once an order exists, using its Garnonix pay info order number and the app's
        // current city code.
        if (fragment.ticketOrder != null) {
            fragment.orderManager.startPay(position, fragment.ticketOrder.getGarnonixPayInfo().getOrderNo(), BizApplication.getInstance().getCityCode());
        }
    }
}
