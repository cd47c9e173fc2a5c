/*
 * Runnable that, when run, passes a loaded PurchaseOrder to the detailFragment field of
 * STPayTicketCompleteActivity. It does nothing if that field is still null.
 */
package com.telrodex.csmetro.singleticket.order.detail;

import com.telrodex.csmetro.gateway.model.singleticket.PurchaseOrder;

/**
 * Hands the loaded order to the page's detail fragment.
 */
class SetPurchaseOrderTask implements Runnable {
    final STPayTicketCompleteActivity activity;
    final PurchaseOrder order;

    SetPurchaseOrderTask(STPayTicketCompleteActivity activity, PurchaseOrder order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {
        if (activity.detailFragment != null) {
            activity.detailFragment.setPurchaseOrder(order);
        }
    }
}
